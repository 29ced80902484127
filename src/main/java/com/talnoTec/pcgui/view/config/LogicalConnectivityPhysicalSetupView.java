/*
 * Displays a read-only grid of physical Ethernet port parameters for the two network elements
 * (NEs) of a logical connection. The constructor builds a scroll pane holding three
 * LabelsToTablePanel tables side by side: a column of parameter names, then one value table per
 * NE, with two value slots per parameter. refresh, which runs after refreshFromModel, reads the
 * selected NE and its internal and external ports from the parent LogicalConnectionView's combo
 * boxes. It passes them to setSetupValuesNeAccordingPort, which queries MultiNeConnectionTreeModel
 * and writes localized text, while clearValues blanks a slot. The parameter indices in the names
 * array, the COLUMN_ constants and the literal indices in the fill code must stay in step.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * A ConfigView of type LOGICAL_CONNECTIVITY that only shows values. It takes its model through
 * getModel and its port selection from the parent view passed to the constructor.
 */
public class LogicalConnectivityPhysicalSetupView extends ConfigView
{

	// ------------------------------ Bottom Logical panel -------------------------------

	// Bottom Setup Physical Tab
	private final JPanel panelBottomPhysicalSetup = new JPanel(new FlowLayout());

	/**
	 * Value table for the first NE, sized in setSetupTabPanel to one row per parameter and two
	 * value slots. Slot 1 holds the internal port and slot 0 the external port, as refresh passes
	 * them.
	 */
	public LabelsToTablePanel panelNE1PhysicalSetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Value table for the second NE, with the same shape and slot meaning as the NE1 table.
	 * refresh fills it only when the parent reports a CPE.
	 */
	public LabelsToTablePanel panelNE2PhysicalSetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Holds only the parameter names. It is built with initOnlyColumnsLabelsInTables and pinned to
	 * WIDTH_COLUMN_PANEL while taking the NE1 table's height.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

	/**
	 * Fixed width of the names column. setSetupTabPanel uses it for both the preferred and the
	 * minimum size.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	/**
	 * Minimum height of the scroll pane, so the grid keeps some visible rows when the dialog
	 * shrinks.
	 */
	private static final int         HEIGHT_SCROLL_COLUMN_PANEL = 130;

	// Physical Setup Tab
	private static final int         COLUMN_PORT_ADMIN_STATE = 0;
	/**
	 * Parameter indices used by clearValues. They match the order of the names array in
	 * setSetupTabPanel and the literal indices 0 to 13 in setSetupValuesNeAccordingPort.
	 */
	private static final int         COLUMN_PORT_OPERATE_STATE = 1;
	private static final int         COLUMN_PORT_STP_STATE = 2;
	private static final int         COLUMN_PORT_MODE = 3;
	private static final int         COLUMN_PORT_DUPLEX_MODE = 4;
	private static final int         COLUMN_PORT_PINOUT = 5;
	private static final int         COLUMN_PORT_FLOW_CONTROL = 6;

	/**
	 * The three EFM OAM indices sit between flow control (6) and LAG membership (10). The names
	 * array and the fill code use this same order.
	 */
	private static final int         COLUMN_EFM_OAM_CONFIG = 7;
	private static final int         COLUMN_EFM_OAM_MODE = 8;
	private static final int         COLUMN_EFM_OAM_TIMEOUT = 9;

	private static final int         COLUMN_PORT_BELONG_TO_LAG = 10;
	private static final int         COLUMN_PORT_LOAD_BALANCE = 11;
	private static final int         COLUMN_PORT_LLCF_TRIGGER = 12;
	private static final int         COLUMN_PORT_IFALIAS = 13;

	/**
	 * Parent view and source of the NE and port combo boxes and the hasCpe flag. refresh skips all
	 * work when it is null.
	 */
	private final LogicalConnectionView logicalViewParanet;

	/**
	 * Builds the view for the given parent. The title format is set before jbInit so the
	 * superclass can use it once the layout exists.
	 */
	public LogicalConnectivityPhysicalSetupView(final LogicalConnectionView newLogicalViewParanet)
	{
        	super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);

	        titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityPhysicalSetupView.TitleFormat"));

		logicalViewParanet = newLogicalViewParanet;
		try
		{
			// jbInit also calls setSetupTabPanel, so all three tables are filled with labels
			// before the constructor returns.
			jbInit();
		}
		catch (Exception e)
		{
			// An exception from jbInit is only printed, and the constructor still returns. The
			// view may then be only partly laid out.
			e.printStackTrace();
		}
	}
  /**
   * Lays out the view on a GridBagLayout: the scroll pane in row 0 takes all extra space, and a
   * button strip sits in row 2 with only horizontal stretch. It then builds the three tables.
   */
  private void jbInit() throws Exception
  {
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel panelButtonBottom = new JPanel();
    CustomScrollPane scrollBottomPanel = new CustomScrollPane();

    setLayout(new GridBagLayout());
    setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelBottomPhysicalSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    flowLayout1.setHgap(10);

    panelBottomPhysicalSetup.setOpaque(true);
    // The inner panel uses GridBagLayout so that setSetupTabPanel can place the three tables in
    // columns 0 to 2 of row 0.
    panelBottomPhysicalSetup.setLayout(new GridBagLayout());
    scrollBottomPanel.setMinimumSize(new Dimension(340, HEIGHT_SCROLL_COLUMN_PANEL));
    // A non-opaque viewport lets the window background show around the tables.
    scrollBottomPanel.getViewport().setOpaque(false);
    scrollBottomPanel.setViewportView(panelBottomPhysicalSetup);
    scrollBottomPanel.getViewport().add(panelBottomPhysicalSetup);

    // Weights of 1.0 in both directions together with BOTH fill give the scroll pane all spare
    // space, so the grid grows with the dialog.
    add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
    , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Weighty 0.0 keeps the button strip at its preferred height at the bottom while the scroll
    // pane takes the rest.
    add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // create the 3 panels, 1 with names and 2 with values
    setSetupTabPanel();
  }
	/**
	 * Builds the names column and both value tables and adds them to the scroll content. Each call
	 * adds the three tables again, so it is meant to run once from jbInit. The number of rows
	 * comes from the length of the names array, which is 14 here.
	 */
	public void setSetupTabPanel()
	{
		// columns names
		final String [] columnsSetupTable = {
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

		// Physical Setup TAB
		panelNE1PhysicalSetupParamaters.initLabelsInTables (columnsSetupTable.length, 2, false, false, null);
		// Both NE tables get one row per name with two value slots, so the calls that fill values
		// can use locate 0 or 1.
		panelNE2PhysicalSetupParamaters.initLabelsInTables (columnsSetupTable.length, 2, false, false, null);
		// The names table must be set up after the NE1 table, because the following lines copy
		// NE1's preferred height onto it so that the rows line up.
		columnsPanel.initOnlyColumnsLabelsInTables (columnsSetupTable.length, false, true, false, true);

		// set the fields names
		columnsPanel.setColumnsFields (columnsSetupTable);

		// The shared frame colour and 1-pixel border make the names column look like part of the
		// same grid as the value tables.
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// Reads NE1's preferred height, so this only works after NE1's initLabelsInTables has run.
		// With the fixed width, for example 65 by NE1's height, the names column stays narrow and
		// matches the value rows.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1PhysicalSetupParamaters.getPreferredSize().height));

		panelNE1PhysicalSetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// NE1 also gets the column names and a column-label border, on top of the value border
		// that both NE tables receive.
		panelNE1PhysicalSetupParamaters.setColumnsFields (columnsSetupTable);
		panelNE1PhysicalSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1PhysicalSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE2PhysicalSetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelNE2PhysicalSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		// add the tables to the panels
		panelBottomPhysicalSetup.add(columnsPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
		// NE1 goes in grid column 1 with no inset, so it sits right against the names column.
		panelBottomPhysicalSetup.add(panelNE1PhysicalSetupParamaters,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// NE2 goes in grid column 2 with a 20-pixel left inset, which separates the two NEs
		// visually.
		panelBottomPhysicalSetup.add(panelNE2PhysicalSetupParamaters,new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
	}
	/****************************refreshing of the model object in the panels***********************************/

	// ------------------------- implemented model interface -------------------------
	@Override
	public void refreshFromModel ()
	{
		// The superclass refresh runs first, so the model that refresh reads through getModel is
		// already current.
		super.refreshFromModel ();
		refresh();
	}
	
	/**
	 * Fills NE1's internal slot (locate 1) and external slot (locate 0), then does the same for
	 * NE2 or blanks it. The selected port items are cast to CAid, and a null selection makes the
	 * fill method clear that slot.
	 */
	public void refresh()
	{
		if (logicalViewParanet != null)
		{
			// NE1 internal port goes to locate 1, using the NE key string selected in NE1's combo
			// box.
			setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1 , (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
		}

		if (logicalViewParanet != null)
		{
			// NE1 external port goes to locate 0, using the same NE key as the internal port.
			setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0 , (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
		}

		// NE2 is filled only when the connection has a CPE. Without one, the NE2 columns are
		// blanked.
		if (logicalViewParanet != null && logicalViewParanet.hasCpe())
		{
			// NE2 uses its own NE combo box and ports, with the same slot mapping: internal port
			// to 1 and external port to 0.
			setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1 , (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
			
			setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0 , (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
		}
		else if (logicalViewParanet != null)
		{
			// With no CPE, both NE2 slots are blanked so that values from an earlier selection do
			// not stay on screen.
			clearValues(2, 1);
			clearValues(2, 0);
		}
	}

        /**
         * Only passes the model on to the superclass. The view reads it later through getModel in
         * setSetupValuesNeAccordingPort.
         */
        @Override
        public void setModelObject(ConfigScreenModel model) {
            super.setModelObject(model);
            
        }

        
	/**
	 * Returns the metadata from the model field held by the superclass.
	 */
	public IMetaLightNE getMetaLightNE()
	{
		return model.getMetaLightNE();
	}

    /**
     * Left empty, so version changes have no effect here. Feature checks are done per NE in the
     * fill code through isSupported instead.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
    }

	/**
	 * Writes the 14 parameters for one port into the slot given by locate of the NE table chosen
	 * by neIndex (1 picks NE1, any other value picks NE2). key names the NE in the model. If the
	 * model is not a MultiNeConnectionTreeModel the cast fails. If the model or the port is null,
	 * the slot is cleared instead.
	 */
	public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate, CAid ethernetPort)
	{
                MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		if (model != null && ethernetPort != null)
		{
			if (neIndex == 1)
			{
				// Row 0 shows Enabled when the model reports the admin state as true, and Disabled
				// otherwise.
				panelNE1PhysicalSetupParamaters.setValueText(0, locate, model.getPortAdminState(key, ethernetPort) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));

				//set the status enumeration
				StringEnumeration portStatus = model.getPortStatus(key, ethernetPort);
				// When a mirror status exists it is appended after a comma, for example "Up,
				// Mirrored". If the main status is null, the row shows the not-available text in
				// either case.
				StringEnumeration portMirrorStatus = model.getPortMirrorStatus(key, ethernetPort);
				if (portMirrorStatus == null)
					panelNE1PhysicalSetupParamaters.setValueText(1, locate, portStatus == null? model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus));
				else
					panelNE1PhysicalSetupParamaters.setValueText(1, locate, portStatus == null? model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus) + ", " + model.getStringEnumerationDescription(key, portMirrorStatus));

				// A port in maintenance overwrites row 1 with Suspended, replacing any mirror
				// text. A null maintenance flag counts as not in maintenance.
				if (model.isPortInMaintenance(key, ethernetPort) != null && model.isPortInMaintenance(key, ethernetPort) == true)
					panelNE1PhysicalSetupParamaters.setValueText(1, locate, portStatus == null? model.getNotAvailableString():GlobalResources.getLocalString("PrimaryState.Suspended"));

				//set the STP State enumeration
				StringEnumeration stpPortState = model.getPortSTPState(key, ethernetPort);
				// The tooltip is read back from the cell just written, so long STP descriptions
				// can still be read in full.
				panelNE1PhysicalSetupParamaters.setValueText(2, locate, stpPortState == null? model.getNotAvailableString():model.getStringEnumerationDescription(key, stpPortState));
				//TOOLTIP:
				panelNE1PhysicalSetupParamaters.setLabelValueToolTip(2, locate, panelNE1PhysicalSetupParamaters.getValueText(2, locate));

				// Rows 3 to 5 follow the same pattern: a null enumeration shows the not-available
				// text, and otherwise the model turns it into a description for this NE.
				final StringEnumeration portMode = model.getPortMode(key, ethernetPort);
				panelNE1PhysicalSetupParamaters.setValueText(3, locate, portMode == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portMode));

				//set the auto mode enumeration
				final StringEnumeration autoMode = model.getPortAutoMode(key, ethernetPort);
				panelNE1PhysicalSetupParamaters.setValueText(4, locate, autoMode == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, autoMode));

				//set the mdi type enumeration
				final StringEnumeration mdiType = model.getPortPinout(key, ethernetPort);
				panelNE1PhysicalSetupParamaters.setValueText(5, locate, mdiType == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, mdiType));

				// Flow control has three states: null shows not-available, YES shows On, and any
				// other value shows Off.
				final BoolYN flowControl = model.getPortFlowControl(key, ethernetPort);
                                
        String boolFlow = "";
        if (flowControl == null)
            boolFlow = model.getNotAvailableString();
        else if (flowControl == BoolYN.YES)
            boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.On");
        else
            boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.Off");

        panelNE1PhysicalSetupParamaters.setValueText(6, locate, boolFlow);

				// A port with no LAG is reported as CEthAid.NONE and is shown with the
				// EthernetPortView.Unlimited label. Any other LAG is shown through its toString.
				final CAid lagPort = model.getPortConnectToLAG(key, ethernetPort);
				String lagName = "";
				if (lagPort == null)
					lagName = model.getNotAvailableString();
				else if (lagPort.equals(CEthAid.NONE()))
					lagName = GlobalResources.getLocalString("EthernetPortView.Unlimited");
				else
					lagName = lagPort.toString();

				panelNE1PhysicalSetupParamaters.setValueText(10, locate, lagName);

				// The LLCF and ifalias rows are written only when the NE and its metadata are
				// present. Otherwise those slots keep whatever text they had.
				if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null)
				{
					// NEs that support LLCF triggers show the model's trigger string. Older NEs
					// fall back to a yes/no LLCF flag shown as On or Off.
					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.ETH_LLCF_TRIGGER))
					{
						String trigger = model.getPortLLCFTrigger(key, ethernetPort);
						panelNE1PhysicalSetupParamaters.setValueText(12, locate, trigger == null? model.getNotAvailableString():trigger);
					}
					else
					{
						final BoolYN llcfTrigger = model.getPortLLCF(key, ethernetPort);
						String trigger = "";
						if (llcfTrigger == null)
							trigger = model.getNotAvailableString();
						else if (llcfTrigger == BoolYN.YES)
							trigger = GlobalResources.getLocalString("SystemConfigDialogContent.On");
						else
							trigger = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
						panelNE1PhysicalSetupParamaters.setValueText(12, locate, trigger);
					}
					// The ifalias row is written only on NEs that support it. On other NEs that
					// slot is not touched.
					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.ETH_IFALIAS))
					{
						String ifalias = model.getPortIfalias(key, ethernetPort);
						panelNE1PhysicalSetupParamaters.setValueText(13, locate, ifalias == null ? model.getNotAvailableString() : ifalias);
					}
				}
				// The balance type is passed as a plain Object for the description lookup. The
				// same text is used for the tooltip.
				final Object balanceType = model.getPortLAGBalance(key, ethernetPort);
				panelNE1PhysicalSetupParamaters.setValueText(11, locate, balanceType == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, balanceType));
				//TOOLTIP:
				panelNE1PhysicalSetupParamaters.setLabelValueToolTip(11, locate, balanceType == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, balanceType));

				// EFM OAM support is checked per NE: without a feature, rows 7 to 9 show the
				// not-available text instead of querying the model.
				if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null)
				{
					// The value returned by isOamEfmEnable is used as a localization key, so the
					// row shows the translated text for that key.
					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.OAM_EFM_ETH_PORT))
						panelNE1PhysicalSetupParamaters.setValueText(7, locate, GlobalResources.getLocalString(model.isOamEfmEnable(key, ethernetPort)));
					else
						panelNE1PhysicalSetupParamaters.setValueText(7, locate, model.getNotAvailableString());

					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.OAM_EFM_PARAMETERS))
					{
						final StringEnumeration oamMode = model.getOamEfmMode(key, ethernetPort);
						panelNE1PhysicalSetupParamaters.setValueText(8, locate, oamMode == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, oamMode));
						// A timeout of 0 is shown as the Disabled label, and any other number is
						// shown as it is. For example, 0 shows Disabled and 5 shows "5".
						final Integer oamEfmTimeOut = model.getOamEfmTimeout(key, ethernetPort);
						if (oamEfmTimeOut != null)
							panelNE1PhysicalSetupParamaters.setValueText(9, locate, oamEfmTimeOut == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : oamEfmTimeOut.toString());
						else
							panelNE1PhysicalSetupParamaters.setValueText(9, locate, model.getNotAvailableString());
					}
					else
					{
						panelNE1PhysicalSetupParamaters.setValueText(8, locate, model.getNotAvailableString());
						panelNE1PhysicalSetupParamaters.setValueText(9, locate, model.getNotAvailableString());
					}
				}
			}
			// for NE2
			else
			{
				// The NE2 branch repeats the NE1 logic row for row but writes into the NE2 table.
				// Any change to one branch has to be made in the other.
				panelNE2PhysicalSetupParamaters.setValueText(0, locate, model.getPortAdminState(key, ethernetPort) ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));

				//set the status enumeration
				StringEnumeration portStatus = model.getPortStatus(key, ethernetPort);
				StringEnumeration portMirrorStatus = model.getPortMirrorStatus(key, ethernetPort);
				if (portMirrorStatus == null)
					panelNE2PhysicalSetupParamaters.setValueText(1, locate, portStatus == null? model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus));
				else
					panelNE2PhysicalSetupParamaters.setValueText(1, locate, portStatus == null? model.getNotAvailableString():model.getStringEnumerationDescription(key, portStatus) + ", " + model.getStringEnumerationDescription(key, portMirrorStatus));

				// As for NE1, maintenance replaces the status text with Suspended only when a
				// status was read.
				if (model.isPortInMaintenance(key, ethernetPort) != null && model.isPortInMaintenance(key, ethernetPort) == true)
					panelNE2PhysicalSetupParamaters.setValueText(1, locate, portStatus == null? model.getNotAvailableString():GlobalResources.getLocalString("PrimaryState.Suspended"));

				//set the STP State enumeration
				StringEnumeration stpPortState = model.getPortSTPState(key, ethernetPort);
				panelNE2PhysicalSetupParamaters.setValueText(2, locate, stpPortState == null? model.getNotAvailableString():model.getStringEnumerationDescription(key, stpPortState));
				//TOOLTIP:
				panelNE2PhysicalSetupParamaters.setLabelValueToolTip(2, locate, panelNE2PhysicalSetupParamaters.getValueText(2, locate));

				final StringEnumeration portMode = model.getPortMode(key, ethernetPort);
				panelNE2PhysicalSetupParamaters.setValueText(3, locate, portMode == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portMode));

				//set the auto mode enumeration
				final StringEnumeration autoMode = model.getPortAutoMode(key, ethernetPort);
				panelNE2PhysicalSetupParamaters.setValueText(4, locate, autoMode == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, autoMode));

				//set the mdi type enumeration
				final StringEnumeration mdiType = model.getPortPinout(key, ethernetPort);
				panelNE2PhysicalSetupParamaters.setValueText(5, locate, mdiType == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, mdiType));

				final BoolYN flowControl = model.getPortFlowControl(key, ethernetPort);
                                
        String boolFlow = "";
        if (flowControl == null)
            boolFlow = model.getNotAvailableString();
        else if (flowControl == BoolYN.YES)
            boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.On");
        else
            boolFlow = GlobalResources.getLocalString("SystemConfigDialogContent.Off");

        panelNE2PhysicalSetupParamaters.setValueText(6, locate, boolFlow);

				final CAid lagPort = model.getPortConnectToLAG(key, ethernetPort);
				String lagName = "";
				if (lagPort == null)
					lagName = model.getNotAvailableString();
				else if (lagPort.equals(CEthAid.NONE()))
					lagName = GlobalResources.getLocalString("EthernetPortView.Unlimited");
				else
					lagName = lagPort.toString();

				panelNE2PhysicalSetupParamaters.setValueText(10, locate, lagName);

				// As in the NE1 branch, the LLCF and ifalias rows stay unchanged when the NE or
				// its metadata is missing.
				if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null)
				{
					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.ETH_LLCF_TRIGGER))
					{
						String trigger = model.getPortLLCFTrigger(key, ethernetPort);
						panelNE2PhysicalSetupParamaters.setValueText(12, locate, trigger == null? model.getNotAvailableString():trigger);
					}
					else
					{
						final BoolYN llcfTrigger = model.getPortLLCF(key, ethernetPort);
                                                String trigger = "";
                                                if (llcfTrigger == null)
                                                    trigger = model.getNotAvailableString();
                                                else if (llcfTrigger == BoolYN.YES)
                                                    trigger = GlobalResources.getLocalString("SystemConfigDialogContent.On");
                                                else
                                                    trigger = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
								
						panelNE2PhysicalSetupParamaters.setValueText(12, locate, trigger);
					}
					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.ETH_IFALIAS))
					{
						String ifalias = model.getPortIfalias(key, ethernetPort);
						panelNE2PhysicalSetupParamaters.setValueText(13, locate, ifalias == null ? model.getNotAvailableString() : ifalias);
					}
				}
				final Object balanceType = model.getPortLAGBalance(key, ethernetPort);
				panelNE2PhysicalSetupParamaters.setValueText(11, locate, balanceType == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, balanceType));
				//TOOLTIP:
				panelNE2PhysicalSetupParamaters.setLabelValueToolTip(11, locate, balanceType == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, balanceType));

				// EFM OAM rows 7 to 9 for NE2 depend on the same two feature checks as for NE1.
				if (model.getNE(key) != null && model.getNE(key).getMetaLightNE() != null)
				{
					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.OAM_EFM_ETH_PORT))
						panelNE2PhysicalSetupParamaters.setValueText(7, locate, GlobalResources.getLocalString(model.isOamEfmEnable(key, ethernetPort)));
					else
						panelNE2PhysicalSetupParamaters.setValueText(7, locate, model.getNotAvailableString());

					if (model.getNE(key).getMetaLightNE().isSupported(com.dalmetro.version.SupportItem.OAM_EFM_PARAMETERS))
					{
						final StringEnumeration oamMode = model.getOamEfmMode(key, ethernetPort);
						panelNE2PhysicalSetupParamaters.setValueText(8, locate, oamMode == null? model.getNotAvailableString(): model.getStringEnumerationDescription(key, oamMode));
						final Integer oamEfmTimeOut = model.getOamEfmTimeout(key, ethernetPort);
						if (oamEfmTimeOut != null)
							panelNE2PhysicalSetupParamaters.setValueText(9, locate, oamEfmTimeOut == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : oamEfmTimeOut.toString());
						else
							panelNE2PhysicalSetupParamaters.setValueText(9, locate, model.getNotAvailableString());
					}
					else
					{
						panelNE2PhysicalSetupParamaters.setValueText(8, locate, model.getNotAvailableString());
						panelNE2PhysicalSetupParamaters.setValueText(9, locate, model.getNotAvailableString());
					}
				}
			}
		}
		else
			clearValues(neIndex, locate);
	}

	/**
	 * Sets every parameter of one slot to an empty string, using the COLUMN_ indices. neIndex 1
	 * picks NE1 and any other value picks NE2, the same rule the fill method uses.
	 */
	public void clearValues (int neIndex, int locate)
	{
		if (neIndex == 1)
		{
			panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
			panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, "");
			panelNE1PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, "");
			// The STP tooltip is set to null because that cell is the only one whose tooltip is
			// copied from its text.
			panelNE1PhysicalSetupParamaters.setLabelValueToolTip(2, locate, null);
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
		}
		else
		{
			panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
			panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_OPERATE_STATE, locate, "");
			panelNE2PhysicalSetupParamaters.setValueText(COLUMN_PORT_STP_STATE, locate, "");
			panelNE2PhysicalSetupParamaters.setLabelValueToolTip(2, locate, null);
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

	// ------------------------- implemented window interface -------------------------
	@Override
	public void destroy ()
	{
		// Releases the superclass resources first, then drops the table references. Any refresh
		// after destroy would then fail on those null fields.
		super.destroy ();
		if (panelNE1PhysicalSetupParamaters != null)
			panelNE1PhysicalSetupParamaters = null;
		if (panelNE2PhysicalSetupParamaters != null)
			panelNE2PhysicalSetupParamaters = null;
		if (columnsPanel != null)
			columnsPanel = null;
	}
}
