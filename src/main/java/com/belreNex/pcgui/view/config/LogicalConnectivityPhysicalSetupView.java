/*
 * Shows the settings and states of the two ports at each end of a logical connection, for up to
 * two network elements, as read-only text cells. A header panel of fourteen labels sits to the
 * left of two value panels, one for each network element, and each value panel has two value
 * columns, one for each of the ports chosen in the parent view. refreshFromModel, or a direct
 * refresh call, reads the NE keys and ports currently selected in the parent
 * LogicalConnectionView's combo boxes. It passes each pair to setSetupValuesNeAccordingPort, which
 * queries the MultiNeConnectionTreeModel and writes localized text into the matching cells. A
 * missing model or port blanks those cells through clearValues instead. The panels are built once
 * in the constructor and dropped by destroy, so every refresh has to happen between those two
 * calls.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The COLUMN_ constants below are indexes into the fourteen header labels built in
 * setSetupTabPanel, and that array lists its entries in the same order. Adding or reordering a
 * setting means changing the constant, the header array and clearValues together, or values land
 * under the wrong label.
 */
public class LogicalConnectivityPhysicalSetupView extends ConfigView {
    /**
     * The scroll pane's content, laid out with GridBagLayout: the header panel sits at grid x 0,
     * the NE1 values at x 1 and the NE2 values at x 2.
     */
    private final JPanel panelBottomPhysicalSetup = new JPanel(new FlowLayout());
    /**
     * These three panels are public fields, so other classes can reach them directly, and destroy
     * sets them to null.
     */
    public LabelsToTablePanel panelNE1PhysicalSetupParamaters = new LabelsToTablePanel(this);
    public LabelsToTablePanel  panelNE2PhysicalSetupParamaters = new LabelsToTablePanel(this);
    public LabelsToTablePanel  columnsPanel = new LabelsToTablePanel(this);
    /**
     * Width in pixels given to the header panel; its height is copied from the NE1 panel so the
     * label rows line up.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
    private static final int COLUMN_PORT_ADMIN_STATE = 0;
    private static final int COLUMN_PORT_OPERATE_STATE = 1;
    private static final int COLUMN_PORT_STP_STATE = 2;
    private static final int COLUMN_PORT_MODE = 3;
    private static final int COLUMN_PORT_DUPLEX_MODE = 4;
    private static final int COLUMN_PORT_PINOUT = 5;
    private static final int COLUMN_PORT_FLOW_CONTROL = 6;
    private static final int COLUMN_EFM_OAM_CONFIG = 7;
    private static final int COLUMN_EFM_OAM_MODE = 8;
    private static final int COLUMN_EFM_OAM_TIMEOUT = 9;
    private static final int COLUMN_PORT_BELONG_TO_LAG = 10;
    private static final int COLUMN_PORT_LOAD_BALANCE = 11;
    private static final int COLUMN_PORT_LLCF_TRIGGER = 12;
    private static final int COLUMN_PORT_IFALIAS = 13;
    /**
     * Supplies the NE and port selections that refresh reads; when it is null, refresh writes
     * nothing.
     */
    private final LogicalConnectionView logicalViewParanet;

    /**
     * The parent must be passed before jbInit runs, although only later refresh calls read it.
     */
    public LogicalConnectivityPhysicalSetupView(LogicalConnectionView newLogicalViewParanet) {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        // The title pattern is loaded from a localized resource rather than built in code.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.TitleFormat"));
        logicalViewParanet =newLogicalViewParanet;
        // Any exception thrown while building the layout is printed and swallowed, so the view can
        // still be constructed with a partial layout.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the outer layout: a scroll pane that fills and stretches in both directions at grid
     * row 0, and an empty panel at grid row 2 that only stretches horizontally (weighty 0). Then
     * it fills the scroll pane's content through setSetupTabPanel.
     */
    private void jbInit() throws Exception {
        FlowLayout flowLayout1 = new FlowLayout();
        JPanel panelButtonBottom = new JPanel();
        CustomScrollPane scrollBottomPanel = new CustomScrollPane();
        this.setLayout(new GridBagLayout());
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
        panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
        panelBottomPhysicalSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
        flowLayout1.setHgap(10);

        panelBottomPhysicalSetup.setOpaque(true);
        panelBottomPhysicalSetup.setLayout(new GridBagLayout());
        // A minimum of 340 by 130 pixels keeps the scroll pane from collapsing when the window
        // shrinks; scroll bars appear instead.
        scrollBottomPanel.setMinimumSize(new Dimension(340,130));
        // A non-opaque viewport lets the dialog background show around the content panel.
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomPhysicalSetup);
        scrollBottomPanel.getViewport().add(panelBottomPhysicalSetup);

        this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        setSetupTabPanel();
    }


    /**
     * Creates the fourteen localized header strings and sizes all three label panels to that
     * count. Each NE panel gets two value columns, indexed 0 and 1 by the locate argument of the
     * setters. Calling this method again adds the three panels to the content panel a second time.
     */
    public void setSetupTabPanel(){
        // Array order must match the COLUMN_ constants: index 0 is admin state and index 13 is
        // ifalias. For example, setValueText(COLUMN_PORT_MODE, ...) writes under element 3, the
        // port mode header.
        String[] columnsSetupTable = {GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.AdminState"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.OperationalState"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.STPState"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.PortMode"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.PortDuplexMode"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.Pinout"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.FlowControl"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsLogicalSetupTable.EFMOAMConfig"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsLogicalSetupTable.EFMOAMMode"),
                GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.EFMOAMTimeout"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.BelongToLAG"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.LoadBalancing"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.LLCFTrigger"),
                GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.Ifalias")};

        // The first argument, 14, gives the number of labels; the second, 2, gives the two value
        // columns for the internal and external ports.
        panelNE1PhysicalSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);
        panelNE2PhysicalSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);

        // The header panel holds only the column label cells, without value cells.
        columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length,false, true, false, true);
        columnsPanel.setColumnsFields(columnsSetupTable);
        columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        // The header height is taken from the NE1 panel's preferred size, so the NE1 panel must
        // already be initialized, as it is on the line above. Otherwise the rows would not line
        // up.
        columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));

        panelNE1PhysicalSetupParamaters.setBackground((UIResources.getColorResource("Dialog.Window.BG"))); //$NON-NLS-1$
        // Only the NE1 panel gets the header strings here; the separate header panel supplies the
        // visible labels for all rows.
        panelNE1PhysicalSetupParamaters.setColumnsFields(columnsSetupTable);
        panelNE1PhysicalSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1PhysicalSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE2PhysicalSetupParamaters.setBackground((UIResources.getColorResource("Dialog.Window.BG"))); //$NON-NLS-1$

        panelNE2PhysicalSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

        panelBottomPhysicalSetup.add(columnsPanel,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelBottomPhysicalSetup.add(panelNE1PhysicalSetupParamaters,   new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The 20-pixel left inset separates the NE2 values visually from the NE1 values.
        panelBottomPhysicalSetup.add(panelNE2PhysicalSetupParamaters,   new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

    }

    /**
     * Refreshes the base view first, then repaints every port cell from the current model and
     * selections.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
     	  refresh();
    }

    /**
     * Fills up to four cell columns: NE1 internal and external always, and NE2 internal and
     * external only when the parent reports a CPE. It reads the live combo box selections each
     * time, so it should run after any selection change.
     */
    public void refresh(){
		// The NE1 internal port goes to value column 1, keyed by the NE chosen in the NE1 panel; a
		// null selected port clears that column.
		if (logicalViewParanet!=null) setSetupValuesNeAccordingPort(
		        (String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
				1, 1,(CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
        if (logicalViewParanet!=null) {
            // The NE1 external port goes to value column 0 of the same panel, with the same NE
            // key.
            setSetupValuesNeAccordingPort(
                    (String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
                    1, 0,
                    (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
        }
		// NE2 is refreshed only when a CPE is present, and both of its ports use the NE key chosen
		// in the NE2 panel. Without a CPE its columns are blanked.
		if (logicalViewParanet!=null && logicalViewParanet.hasCpe()){
			setSetupValuesNeAccordingPort(
			        (String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
			        2,1,
                    (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
			setSetupValuesNeAccordingPort(
                    (String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
                    2,0,
                    (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
		}
		else if (logicalViewParanet!=null) {
			// Both NE2 columns are emptied so no values from an earlier CPE remain.
			clearValues(2,1);
			clearValues(2,0);
		}

    }


    /**
     * Only delegates to the base class; refresh reads the model through getModel each time.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }

    /**
     * Returns the NE metadata held by the inherited model field, so a model must be set first.
     */
    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Intentionally has no body, so version support changes leave the layout and headers
     * unchanged.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {

    }

    /**
     * neIndex 1 selects the NE1 panel and any other value selects the NE2 panel; locate picks the
     * value column. With a model and a port present, each setting is read from the model and
     * written as text, and a null result shows the model's not-available string. A null model or
     * null port falls through to clearValues for that column.
     */
    public void setSetupValuesNeAccordingPort(String key, int neIndex,int locate, CAid ethernetPort){
    	//locate - panelLocation 1 is internal, 0 is external
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)(this.getModel());
        if (model != null && ethernetPort !=null){
            StringEnumeration portStatus;
            StringEnumeration portMirrorStatus;
            // The NE1 and NE2 branches below are the same apart from the target panel, so a change
            // to one should be copied to the other.
            if (neIndex == 1) {
                // getPortAdminState is used directly as a condition, so it yields a boolean; true
                // shows Enabled and false shows Disabled.
                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, model.getPortAdminState(key, ethernetPort) ?
                        GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
                portStatus = model.getPortStatus(key, ethernetPort);
                portMirrorStatus = model.getPortMirrorStatus(key, ethernetPort);
                // The operational state shows the status description, and when a mirror status
                // exists it is appended after a comma. For example, status description A and
                // mirror description B give "A, B". A null status shows not-available even if a
                // mirror status exists.
                if (portMirrorStatus==null)
                    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE,locate, portStatus==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus));
                else
                    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE,locate, portStatus==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus)+", "+model.getStringEnumerationDescription(key, portMirrorStatus));

                // The null check comes before the Boolean is unboxed. A port in maintenance
                // overwrites the text just written with Suspended, but only when the status is
                // non-null.
                if (model.isPortInMaintenance(key,ethernetPort) != null && model.isPortInMaintenance(key,ethernetPort))
                    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE,locate, portStatus==null?model.getNotAvailableString():GlobalResources.getLocalString("PrimaryState.Suspended"));

                StringEnumeration stpPortState =  model.getPortSTPState(key, ethernetPort);
                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, stpPortState==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, stpPortState));
                // The tooltip repeats the displayed STP text, so a long value can still be read
                // when the cell is narrow.
                panelNE1PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate, panelNE1PhysicalSetupParamaters.getValueText(COLUMN_PORT_STP_STATE, locate));
                StringEnumeration portMode = model.getPortMode(key, ethernetPort);

                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, portMode==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, portMode));
                StringEnumeration autoMode = model.getPortAutoMode(key, ethernetPort);
                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, autoMode==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, autoMode));
                StringEnumeration mdiType = model.getPortPinout(key, ethernetPort);
                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, mdiType==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, mdiType));
                // Flow control has three outcomes: null shows not-available, YES shows On, and any
                // other value shows Off.
                BoolYN flowControl = model.getPortFlowControl(key, ethernetPort);
                String boolFlow ="";
                if (flowControl == null) boolFlow = model.getNotAvailableString(); else{
                	 if (flowControl == BoolYN.YES) boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.On") ;
                	 else boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
                }

                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate,boolFlow);
                // The LAG cell shows not-available for null, the Unlimited resource text when the
                // value equals CEthAid.NONE(), and otherwise the port's toString.
                CAid lagPort = model.getPortConnectToLAG(key, ethernetPort);
                String lagName="";
                if (lagPort == null) lagName = model.getNotAvailableString();
                else{
                    if (lagPort.equals(CEthAid.NONE())) lagName = GlobalResources.getLocalString("EthernetPortView.Unlimited");
                    else lagName = lagPort.toString();
                }
                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, lagName);
                // When the NE or its metadata cannot be found, the LLCF trigger and ifalias cells
                // are not written, so they keep whatever they held before this call.
                if (model.getNE(key)!=null && model.getNE(key).getMetaLightNE()!=null){
                    // NEs that support a trigger string show it as is; others fall back to the
                    // yes/no LLCF flag, which is mapped to On/Off like flow control.
                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
                        String trigger = model.getPortLLCFTrigger(key, ethernetPort);
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, (trigger == null) ? model.getNotAvailableString() : trigger);
                    }else{
                        BoolYN llcfTrigger = model.getPortLLCF(key, ethernetPort);
                        String trigger = "";
                        if (llcfTrigger == null) trigger = model.getNotAvailableString();
                        else{
                            if (llcfTrigger == BoolYN.YES) trigger = GlobalResources.getLocalString("SystemConfigDialogContent.On") ;
                            else trigger= GlobalResources.getLocalString("SystemConfigDialogContent.Off");
                        }
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER,locate,trigger );
                    }
                    // Without ifalias support this cell is not touched, so it keeps its earlier
                    // text; clearValues empties it.
                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)) {
                        String ifalias = model.getPortIfalias(key, ethernetPort);
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate, (ifalias == null) ? model.getNotAvailableString() : ifalias);
                    }
                }
                // The balance type is read as a plain Object and passed straight to
                // getStringEnumerationDescription; the same text is also set as the tooltip.
                Object balanceType = model.getPortLAGBalance(key, ethernetPort);
                panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, balanceType==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, balanceType));
                panelNE1PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_LOAD_BALANCE, locate, balanceType==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, balanceType));
                // The NE and metadata are looked up again here. If either is missing, the three
                // EFM OAM cells are left untouched, as with the LLCF cells above.
                if (model.getNE(key)!= null && model.getNE(key).getMetaLightNE()!=null) {
                    // With EFM support, the value returned by isOamEfmEnable is used as the
                    // resource key for the displayed text.
                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT))
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, GlobalResources.getLocalString(model.isOamEfmEnable(key, ethernetPort)));
                    else
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, model.getNotAvailableString());

                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
                        StringEnumeration oamMode = model.getOamEfmMode(key, ethernetPort);
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, oamMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, oamMode));
                        Integer oamEfmTimeOut = model.getOamEfmTimeout(key, ethernetPort);
                        // A timeout of 0 shows the localized Disabled text, any other value shows
                        // its number (5 shows "5"), and null shows not-available.
                        if (oamEfmTimeOut != null)
                            panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, oamEfmTimeOut == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : oamEfmTimeOut.toString());
                        else
                            panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
                    } else {
                        // Without EFM parameter support, mode and timeout both show not-available
                        // rather than being left blank.
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, model.getNotAvailableString());
                        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
                    }
                }
            } else {
                // From here to the end of the branch the NE2 panel mirrors the NE1 logic above,
                // using the same model calls and null handling.
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, model.getPortAdminState(key, ethernetPort) ?
                        GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
                portStatus = model.getPortStatus(key, ethernetPort);
                portMirrorStatus = model.getPortMirrorStatus(key, ethernetPort);
                if (portMirrorStatus==null)
                    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE,locate, portStatus==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus));
                else
                    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE,locate, portStatus==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus)+", "+model.getStringEnumerationDescription(key, portMirrorStatus));

                // The same maintenance rule as NE1 applies: Suspended replaces the operational
                // text only when the port status is non-null.
                if (model.isPortInMaintenance(key,ethernetPort) != null && model.isPortInMaintenance(key,ethernetPort))
                    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE,locate, portStatus==null?model.getNotAvailableString():GlobalResources.getLocalString("PrimaryState.Suspended"));

                StringEnumeration stpPortState =  model.getPortSTPState(key, ethernetPort);
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, stpPortState==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, stpPortState));
                panelNE2PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE,locate, panelNE2PhysicalSetupParamaters.getValueText(COLUMN_PORT_STP_STATE, locate));
                StringEnumeration portMode = model.getPortMode(key, ethernetPort);

                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, portMode==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, portMode));
                StringEnumeration autoMode = model.getPortAutoMode(key, ethernetPort);
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, autoMode==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, autoMode));
                StringEnumeration mdiType = model.getPortPinout(key, ethernetPort);
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, mdiType==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, mdiType));
                BoolYN flowControl = model.getPortFlowControl(key, ethernetPort);
                String boolFlow ="";
                if (flowControl == null) boolFlow = model.getNotAvailableString(); else{
                    if (flowControl == BoolYN.YES) boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.On") ;
                    else boolFlow= GlobalResources.getLocalString("SystemConfigDialogContent.Off");
                }
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, boolFlow);
                CAid lagPort = model.getPortConnectToLAG(key, ethernetPort);
                String lagName="";
                if (lagPort == null) lagName = model.getNotAvailableString();
                else{
                    if (lagPort.equals(CEthAid.NONE())) lagName = GlobalResources.getLocalString("EthernetPortView.Unlimited");
                    else lagName = lagPort.toString();
                }
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate,lagName );
                // As for NE1, an unknown NE or missing metadata leaves the LLCF and ifalias cells
                // unchanged.
                if (model.getNE(key)!=null && model.getNE(key).getMetaLightNE()!=null) {
                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
                        String trigger = model.getPortLLCFTrigger(key, ethernetPort);
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, (trigger == null) ? model.getNotAvailableString() : trigger);
                    }else{
                        BoolYN llcfTrigger = model.getPortLLCF(key, ethernetPort);
                        String trigger = "";
                        if (llcfTrigger == null) trigger = model.getNotAvailableString();
                        else{
                            if (llcfTrigger == BoolYN.YES) trigger = GlobalResources.getLocalString("SystemConfigDialogContent.On") ;
                            else trigger= GlobalResources.getLocalString("SystemConfigDialogContent.Off");
                        }
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER,locate,trigger );
                    }
                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)) {
                        String ifalias = model.getPortIfalias(key, ethernetPort);
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate, (ifalias == null) ? model.getNotAvailableString() : ifalias);
                    }
                }
                Object balanceType = model.getPortLAGBalance(key, ethernetPort);
                panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, balanceType==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, balanceType));
                panelNE2PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_LOAD_BALANCE,locate, balanceType==null?model.getNotAvailableString():model.getStringEnumerationDescription(key, balanceType));
                // As for NE1, the EFM OAM cells are written only when the NE and its metadata are
                // found.
                if (model.getNE(key)!= null && model.getNE(key).getMetaLightNE()!=null) {
                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT))
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, GlobalResources.getLocalString(model.isOamEfmEnable(key, ethernetPort)));
                    else
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, model.getNotAvailableString());

                    if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
                        StringEnumeration oamMode = model.getOamEfmMode(key, ethernetPort);
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, oamMode == null ? model.getNotAvailableString()
                                : model.getStringEnumerationDescription(key, oamMode));
                        Integer oamEfmTimeOut = model.getOamEfmTimeout(key, ethernetPort);
                        if (oamEfmTimeOut != null)
                            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, oamEfmTimeOut == 0 ?
                                    GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : oamEfmTimeOut.toString());
                        else
                            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
                    } else {
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, model.getNotAvailableString());
                        panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
                    }
                }
            }

        }
    	else{
    		// Reached when the model is not a tree model instance available yet or no port is
    		// selected; it blanks only the given NE and column.
    		clearValues(neIndex, locate);
    	}

    }
    /**
     * Sets every one of the fourteen cells in one value column of the chosen panel to an empty
     * string and removes the STP tooltip. neIndex 1 targets NE1 and any other value targets NE2,
     * matching setSetupValuesNeAccordingPort.
     */
    public void clearValues(int neIndex, int locate){

    	if (neIndex == 1){
	    	panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, ""); //$NON-NLS-1$
          panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, ""); //$NON-NLS-1$
            // The STP tooltip is set to null because it was copied from the cell text and would
            // otherwise show a stale value.
            panelNE1PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate,null);
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, ""); //$NON-NLS-1$
            panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, ""); //$NON-NLS-1$
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, "");
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, "");
	        panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, "");
            panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate,"");
    	}else{
    		// The same clearing for NE2; the order of the EFM timeout and mode lines here has no
    		// effect, since each cell is set on its own.
    		panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate,null);
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, ""); //$NON-NLS-1$
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, "");
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, "");
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, "");
            panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate,"");
    	}
    }

    /**
     * Lets the base view release its resources first, then drops the three label panels. refresh
     * and clearValues use these fields, so they must not run after this call.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (panelNE1PhysicalSetupParamaters !=null) panelNE1PhysicalSetupParamaters = null;
        if (panelNE2PhysicalSetupParamaters !=null) panelNE2PhysicalSetupParamaters = null;
        if (columnsPanel != null) columnsPanel = null;

    }



}
