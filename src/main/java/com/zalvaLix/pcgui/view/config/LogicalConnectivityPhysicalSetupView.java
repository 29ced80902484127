/*
 * Shows the physical Ethernet port settings of the two network elements (NEs) of a logical
 * connection as a table. A fixed-width label column lists fourteen parameters, and each NE has its
 * own value panel with two value columns: locate 1 is filled from the NE's internal-port combo and
 * locate 0 from its external-port combo. refresh() reads the selected NE key and ports from the
 * parent LogicalConnectionView. It then calls setSetupValuesNeAccordingPort for each cell group,
 * which queries the MultiNeConnectionTreeModel and writes the text. clearValues blanks a group
 * when there is no model, no port, or, for NE2, no CPE.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The view is registered under ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY and reads nothing from
 * its own widgets. Every displayed value comes from the model, keyed by the NE and port selections
 * held in the parent view.
 */
public class LogicalConnectivityPhysicalSetupView extends ConfigView {

    //	Bottom Panel
    private final JPanel panelBottomPhysicalSetup = new JPanel(new FlowLayout());

    /**
     * Value table for NE1; cells are addressed by a parameter index (the COLUMN_ constants) and a
     * locate value, where 0 is the external port and 1 is the internal port.
     */
    public LabelsToTablePanel panelNE1PhysicalSetupParamaters = new LabelsToTablePanel(this);
    /**
     * Value table for NE2, laid out like the NE1 table; refresh fills it only when the parent
     * connection has a CPE.
     */
    public LabelsToTablePanel panelNE2PhysicalSetupParamaters = new LabelsToTablePanel(this);
    /**
     * Label-only column that names each parameter row, placed to the left of both value tables.
     */
    public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

    /**
     * Fixed width in pixels of the label column; setSetupTabPanel uses it as preferred, minimum
     * and maximum width so the column never grows or shrinks.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

    /**
     * Parameter indices used as the first argument of setValueText. Each must equal the position
     * of its label in the array built in setSetupTabPanel, e.g. COLUMN_EFM_OAM_CONFIG = 7 is the
     * eighth label, EFMOAMConfig, so reordering one without the other puts values under the wrong
     * names.
     */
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
     * Source of the selected NEs and ports; when it is null, refresh writes nothing at all.
     */
    private final LogicalConnectionView logicalViewParanet;

    /**
     * Creates the physical setup view of a logical connection.
     *
     * @param newLogicalViewParanet the logical connection view holding the selected NEs and ports
     */
    public LogicalConnectivityPhysicalSetupView(LogicalConnectionView newLogicalViewParanet) {
	// The title pattern is loaded before jbInit, so it is already set if building the components
	// fails.
	super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);

	titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.TitleFormat"));
	logicalViewParanet = newLogicalViewParanet;

	// A failure while building the components is only printed; the constructor still returns a
	// usable but possibly incomplete view.
	try{
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    private void  jbInit() throws Exception {
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel panelButtonBottom = new JPanel();
	CustomScrollPane scrollBottomPanel = new CustomScrollPane();

	// The view stacks the scrollable table at grid row 0 above a button panel at row 2.
	this.setLayout(new GridBagLayout());
	this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	panelBottomPhysicalSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	flowLayout1.setHgap(10);
	panelBottomPhysicalSetup.setOpaque(true);
	panelBottomPhysicalSetup.setLayout(new GridBagLayout());

	// The minimum size of 340 by 130 keeps the table area visible when the surrounding layout is
	// short of space.
	scrollBottomPanel.setMinimumSize(new Dimension(340, 130));
	scrollBottomPanel.getViewport().setOpaque(false);
	scrollBottomPanel.setViewportView(panelBottomPhysicalSetup);
	scrollBottomPanel.getViewport().add(panelBottomPhysicalSetup);

	// Weight y of 0.0 keeps the table at its own height, while the button panel below has weight y
	// 1.0 and takes all extra vertical space.
	this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	// Built last, after the scroll pane already wraps panelBottomPhysicalSetup, so the three table
	// panels are added into the container that is shown.
	setSetupTabPanel();

    }

    public void setSetupTabPanel() {

	// Label order must match the COLUMN_ index constants one to one; fourteen labels give fourteen
	// rows in each table.
	String columnsSetupTable[] = {
		GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.AdminState"),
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
		GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.ColumnsPhysicalSetupTable.Ifalias")
	};

	// Both value tables get one row per label and 2 as the second argument, matching the two
	// locate values, 0 and 1, used by refresh.
	panelNE1PhysicalSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);
	panelNE2PhysicalSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);
	// The label column is initialised with the same count as the value tables so its rows line up
	// with theirs.
	columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);
	columnsPanel.setColumnsFields(columnsSetupTable);
	columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
	// The label column copies the NE1 table's preferred height, which is read only after NE1 is
	// initialised, so both columns end at the same height.
	columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));
	columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));
	columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));

	panelNE1PhysicalSetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	panelNE1PhysicalSetupParamaters.setColumnsFields(columnsSetupTable);
	panelNE1PhysicalSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
	panelNE1PhysicalSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

	panelNE2PhysicalSetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	panelNE2PhysicalSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

	// All three panels share row 0: labels at x 0, NE1 at x 1 and NE2 at x 2. NE2 has a 20-pixel
	// left inset to separate the two NEs.
	panelBottomPhysicalSetup.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	panelBottomPhysicalSetup.add(panelNE1PhysicalSetupParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	panelBottomPhysicalSetup.add(panelNE2PhysicalSetupParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
    }

    /**
     * setSetupValuesNeAccordingPort casts getModel() to this class, so a model of any other type
     * would fail there.
     */
    public Class getModelClass() {
	return MultiNeConnectionTreeModel.class;
    }

    @Override
    public void refreshFromModel() {
	// The superclass refresh runs first, so the model state is updated before the table cells are
	// rewritten from it.
	super.refreshFromModel();
	this.refresh();
    }

    //General function to refresh fields at Panel
    public void refresh() {
	//****** refresh Setup Tab *******
	// NE1 internal and external ports
	if (logicalViewParanet != null) {
	    // The internal port goes to locate 1; the selected NE item is used as the model key for
	    // every lookup.
	    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
	}

	if (logicalViewParanet != null) {
	    // The external port goes to locate 0; a null port selection makes the callee blank that
	    // value column.
	    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
	}

	// The NE2 columns are only refreshed when the connection has a CPE. Otherwise they are
	// blanked.
	if (logicalViewParanet != null && logicalViewParanet.hasCpe()) {
	    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
	    setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
	} else if (logicalViewParanet != null) {
	    clearValues(2, 1);
	    clearValues(2, 0);
	}

    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
	// Only delegates to the superclass; the table is not refreshed here but in refreshFromModel.
	super.setModelObject(model);

    }

    public IMetaLightNE getMetaLightNE() {
	// Uses the model held by the superclass, so a call before a model is set depends on how that
	// field is initialised.
	return model.getMetaLightNE();
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Writes one value column of one NE table. neIndex 1 selects the NE1 table and any other value
     * selects NE2. locate picks the internal (1) or external (0) column, and key names the NE in
     * the model. Without a model, or with a null port, the column is cleared instead. Most missing
     * values show the model's not-available string, while several cells are written only when the
     * NE's support object permits.
     */
    public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate, CAid ethernetPort) {
	MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
	if (model != null) {
	    if (ethernetPort == null) {
		clearValues(neIndex, locate);
	    } else {

		if (neIndex == 1) {
		    // get physical setup parameters in according get method
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, model.getPortAdminState(key, ethernetPort) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));

		    // Operational state combines port status and mirror status. With a mirror status the
		    // cell reads the status description, a comma and a space, then the mirror description.
		    // With no status the cell shows not-available whatever the mirror status is.
		    StringEnumeration portStatus = model.getPortStatus(key, ethernetPort);
		    StringEnumeration portMirrorStatus = model.getPortMirrorStatus(key, ethernetPort);

		    if(portMirrorStatus == null){
			panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, portStatus == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, portStatus));
		    } else{
			panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, portStatus == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, portStatus) + ", " + model.getStringEnumerationDescription(key, portMirrorStatus));

		    }

		    // Maintenance is checked after the normal text is written and replaces it with the
		    // Suspended text. The Boolean is tested for null first, so a null result leaves the
		    // operational text as it was.
		    if(model.isPortInMaintenance(key, ethernetPort)!=null && model.isPortInMaintenance(key, ethernetPort)){
			panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, portStatus == null ? model.getNotAvailableString() : GlobalResources.getLocalString("PrimaryState.Suspended"));
		    }

		    StringEnumeration stpPortState = model.getPortSTPState(key, ethernetPort);
		    // The STP text is stored once and used for both the cell and its tooltip, so the two
		    // always agree.
		    String stpStateStr = stpPortState == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, stpPortState);
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, stpStateStr);
		    panelNE1PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate, stpStateStr);
		    StringEnumeration portMode = model.getPortMode(key, ethernetPort);
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, portMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, portMode));
		    StringEnumeration autoMode = model.getPortAutoMode(key, ethernetPort);
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, autoMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, autoMode));
		    StringEnumeration mdiType = model.getPortPinout(key, ethernetPort);
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, mdiType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, mdiType));
		    // Flow control maps null to not-available, YES to On, and every other value to Off.
		    BoolYN flowControl = model.getPortFlowControl(key, ethernetPort);
		    String boolFlow = "";
		    if (flowControl == null) {
			boolFlow = model.getNotAvailableString();
		    } else if (flowControl == BoolYN.YES) {
			boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.On");
		    } else {
			boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
		    }
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, boolFlow);
		    // LAG membership maps null to not-available. A port equal to CEthAid.NONE() shows the
		    // localised EthernetPortView.Unlimited text, and any other port shows its own toString
		    // text.
		    CAid lagPort = model.getPortConnectToLAG(key, ethernetPort);
		    String lagName = "";
		    if (lagPort == null) {
			lagName = model.getNotAvailableString();
		    } else if (lagPort.equals(CEthAid.NONE())) {
			lagName = GlobalResources.getLocalString("EthernetPortView.Unlimited");
		    } else {
			lagName = lagPort.toString();
		    }
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, lagName);

		    // The LLCF and Ifalias cells are written only when the NE and its support object
		    // exist; otherwise this method leaves those cells untouched.
		    if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null) {
			// LLCF trigger: text value when supported, otherwise an on/off flag
			if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			    // When ETH_LLCF_TRIGGER is supported, the trigger is shown as the model's text;
			    // otherwise the on/off flag from getPortLLCF is shown, mapped like flow control.
			    String trigger = model.getPortLLCFTrigger(key, ethernetPort);
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, trigger == null ? model.getNotAvailableString() : trigger);
			} else {
			    BoolYN llcfTrigger = model.getPortLLCF(key, ethernetPort);
			    String trigger = "";
			    if (llcfTrigger == null) {
				trigger = model.getNotAvailableString();
			    } else if (llcfTrigger == BoolYN.YES) {
				trigger = GlobalResources.getLocalString("SystemConfigDialogContent.On");
			    } else {
				trigger = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
			    }
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, trigger);
			}
			// The Ifalias cell is written only when the NE supports ETH_IFALIAS, and a null alias
			// shows not-available.
			if(model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)){
			    String ifalias = model.getPortIfalias(key, ethernetPort);
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate, ifalias == null ? model.getNotAvailableString() : ifalias);
			}
		    }

		    // Load balancing is typed as Object and passed to getStringEnumerationDescription; the
		    // same text is also set as the cell's tooltip.
		    Object balanceType = model.getPortLAGBalance(key, ethernetPort);
		    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, balanceType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, balanceType));
		    panelNE1PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_LOAD_BALANCE, locate, balanceType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, balanceType));

		    // The EFM OAM cells need the NE and its support object; if either is missing, all
		    // three EFM cells keep their previous text.
		    if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null) {
			// EFM OAM configuration
			if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			    // The result of isOamEfmEnable is used as a resource key, and the localised text
			    // for that key is shown.
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, GlobalResources.getLocalString(model.isOamEfmEnable(key, ethernetPort)));
			} else {
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, model.getNotAvailableString());
			}

			// EFM OAM mode and timeout
			if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
			    StringEnumeration oamMode = model.getOamEfmMode(key, ethernetPort);
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, oamMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, oamMode));

			    Integer oamEfmTimeOut = model.getOamEfmTimeout(key, ethernetPort);
			    if (oamEfmTimeOut != null) {
				// A timeout of 0 shows the localised Disabled text; any other value shows the
				// number itself, e.g. 5 shows "5".
				panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, oamEfmTimeOut.intValue() == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : oamEfmTimeOut.toString());
			    } else {
				panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
			    }
			} else {
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, model.getNotAvailableString());
			    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
			}
		    }

		} else {
		    // get physical setup parameters in according get method
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, model.getPortAdminState(key, ethernetPort) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));

		    // The NE2 branch repeats the NE1 branch step by step with the NE2 table as target. A
		    // change to how one cell is derived must be made in both branches, or the two NEs will
		    // show the same port data differently.
		    StringEnumeration portStatus = model.getPortStatus(key, ethernetPort);
		    StringEnumeration portMirrorStatus = model.getPortMirrorStatus(key, ethernetPort);

		    if(portMirrorStatus == null){
			panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, portStatus == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, portStatus));
		    }else{
			panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, portStatus == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, portStatus) + ", " + model.getStringEnumerationDescription(key, portMirrorStatus));

		    }

		    // As for NE1, maintenance overrides the operational text only when the Boolean is
		    // non-null and true and a port status exists.
		    if(model.isPortInMaintenance(key, ethernetPort)!=null && model.isPortInMaintenance(key, ethernetPort)){
			panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, portStatus == null ? model.getNotAvailableString() : GlobalResources.getLocalString("PrimaryState.Suspended"));
		    }

		    StringEnumeration stpPortState = model.getPortSTPState(key, ethernetPort);
		    String stpStateStr = stpPortState == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, stpPortState);
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, stpStateStr);
		    panelNE2PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate, stpStateStr);
		    StringEnumeration portMode = model.getPortMode(key, ethernetPort);
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, portMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, portMode));
		    StringEnumeration autoMode = model.getPortAutoMode(key, ethernetPort);
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, autoMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, autoMode));
		    StringEnumeration mdiType = model.getPortPinout(key, ethernetPort);
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, mdiType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, mdiType));
		    BoolYN flowControl = model.getPortFlowControl(key, ethernetPort);
		    String boolFlow = "";
		    if (flowControl == null) {
			boolFlow = model.getNotAvailableString();
		    } else if (flowControl == BoolYN.YES) {
			boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.On");
		    } else {
			boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
		    }
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, boolFlow);
		    // The LAG mapping matches NE1: null, the NONE aid, or the aid's own text.
		    CAid lagPort = model.getPortConnectToLAG(key, ethernetPort);
		    String lagName = "";
		    if (lagPort == null) {
			lagName = model.getNotAvailableString();
		    } else if (lagPort.equals(CEthAid.NONE())) {
			lagName = GlobalResources.getLocalString("EthernetPortView.Unlimited");
		    } else {
			lagName = lagPort.toString();
		    }
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, lagName);

		    // The LLCF and Ifalias cells of NE2 are likewise left untouched when the NE or its
		    // support object is missing.
		    if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null) {
			// LLCF trigger: text value when supported, otherwise an on/off flag
			if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			    String trigger = model.getPortLLCFTrigger(key, ethernetPort);
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, trigger == null ? model.getNotAvailableString() : trigger);
			} else {
			    BoolYN llcfTrigger = model.getPortLLCF(key, ethernetPort);
			    String trigger = "";
			    if (llcfTrigger == null) {
				trigger = model.getNotAvailableString();
			    } else if (llcfTrigger == BoolYN.YES) {
				trigger = GlobalResources.getLocalString("SystemConfigDialogContent.On");
			    } else {
				trigger = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
			    }
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, trigger);
			}
			if(model.getNE(key).getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)){
			    String ifalias = model.getPortIfalias(key, ethernetPort);
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate, ifalias == null ? model.getNotAvailableString() : ifalias);
			}
		    }

		    // The load-balance text is again set as both the cell value and its tooltip.
		    Object balanceType = model.getPortLAGBalance(key, ethernetPort);
		    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, balanceType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, balanceType));
		    panelNE2PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_LOAD_BALANCE, locate, balanceType == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, balanceType));

		    // The EFM OAM cells of NE2 follow the same two support checks as NE1.
		    if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null) {
			// EFM OAM configuration
			if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, GlobalResources.getLocalString(model.isOamEfmEnable(key, ethernetPort)));
			} else {
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, model.getNotAvailableString());
			}

			// EFM OAM mode and timeout
			if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
			    StringEnumeration oamMode = model.getOamEfmMode(key, ethernetPort);
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, oamMode == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, oamMode));

			    Integer oamEfmTimeOut = model.getOamEfmTimeout(key, ethernetPort);
			    // A timeout of 0 again shows the Disabled text rather than the number.
			    if (oamEfmTimeOut != null) {
				panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, oamEfmTimeOut.intValue() == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : oamEfmTimeOut.toString());
			    } else {
				panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
			    }
			} else {
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, model.getNotAvailableString());
			    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, model.getNotAvailableString());
			}
		    }
		}
	    }
	} else {
	    // A missing model blanks the column rather than leaving values from a previous model.
	    clearValues(neIndex, locate);
	}
    }

    /**
     * Sets all fourteen cells of one value column to the empty string, in the NE1 table for
     * neIndex 1 and in NE2 for any other value. Only the STP tooltip is also reset, to null.
     */
    public void clearValues(int neIndex, int locate) {

	// The NE1 and NE2 branches must list the same fourteen indices, or a cleared column would keep
	// stale text in the row that was left out.
	if (neIndex == 1) {
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, "");
	    panelNE1PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate, null);
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, "");
	    panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate, "");
	} else {
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, "");
	    // The null tooltip matches the NE1 branch, so the STP tooltip is removed together with the
	    // cleared text.
	    panelNE2PhysicalSetupParamaters.setLabelValueToolTip(COLUMN_PORT_STP_STATE, locate, null);
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_MODE, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_DUPLEX_MODE, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_PINOUT, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_FLOW_CONTROL, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_BELONG_TO_LAG, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LLCF_TRIGGER, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_LOAD_BALANCE, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_CONFIG, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_TIMEOUT, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_EFM_OAM_MODE, locate, "");
	    panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_IFALIAS, locate, "");

	}
    }

}
