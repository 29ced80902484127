/*
 * Shows, side by side, the bridge and port setup values of the two network elements selected in a
 * parent logical connection view. A header table lists the row names, and two value tables, one
 * per element, each hold two value slots per row. refresh reads the element keys and port
 * selections from the parent panels and calls setSetupValuesNeAccordingPort once per element and
 * port; that method reads the typed model and writes each row through the COLUMN_ indices.
 * setSetupTabPanel must build the tables before values are written, because its row count fixes
 * which COLUMN_ indices exist. Link buttons under each value table carry navigation commands built
 * from the element key and model version, and are enabled only for a selected element.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.IGMPModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.logic.RedRenderer;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class LogicalConnectivitySetupView  extends ConfigView {
	/**
	 * Holds the header table and the two value tables in one GridBagLayout row, and is the view of
	 * the scroll pane made in jbInit.
	 */
	private final JPanel panelBottomConnectivitySetup = new JPanel(new FlowLayout());
	/**
	 * Value table for the left element; its two slots per row are filled by refresh, slot 0 from
	 * the external port and slot 1 from the internal port.
	 */
	public LabelsToTablePanel panelNE1ConnectivitySetupParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2ConnectivitySetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Header-only table whose labels name the rows of both value tables, so its row count must
	 * match theirs.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Holds the IGMP and bridge link buttons for the left element; panelNE2ViewIGMP does the same
	 * for the right one.
	 */
	private JPanel panelNE1ViewIGMP = new JPanel(new FlowLayout());
	private final LinkButton buttonIGMPLinkLeft = new LinkButton();
	private final LinkButton buttonIGMPLinkRight = new LinkButton();
	private final LinkButton buttonBridgeLinkLeft = new LinkButton();
	private final LinkButton buttonBridgeLinkRight = new LinkButton();
	private JPanel panelNE2ViewIGMP = new JPanel(new FlowLayout());

	/**
	 * Fixed width of the header table; its height is copied from the left value table in
	 * setSetupTabPanel so the rows line up.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
	/**
	 * Row indices into the tables, in the same order as the header names built in
	 * setSetupTabPanel; changing one means changing that array too.
	 */
	private static final int COLUMN_BRDIGEMODE = 0;
	private static final int COLUMN_MAC_LEARNING = 1;
	private static final int COLUMN_MAC_AGING = 2;
	private static final int COLUMN_CLASSIFICATION = 3;
	private static final int COLUMN_SCHEDULER_TYPE = 4;
	private static final int COLUMN_QUEUE_MGMT = 5;
	private static final int COLUMN_MULTI_BROAD_CAST = 6;
	private static final int COLUMN_INGRESS_RATE = 7;
	private static final int COLUMN_EGRESS_RATE = 8;
	/**
	 * Index 9 equals the length of the nine base header names, so this row exists only when
	 * setSetupTabPanel appends the IGMP name, which happens when isSupportIGMP is true.
	 */
	private static final int COLUMN_IGMP_STATE = 9;//must be the last

	/**
	 * Parent view that supplies the selected element keys, the port combo boxes and the
	 * selected-element checks used throughout.
	 */
	private final LogicalConnectionView logicalViewParanet;


	/**
	 * Constructor
	 *
	 * @param newLogicalViewParanet
	 */
	public LogicalConnectivitySetupView(LogicalConnectionView newLogicalViewParanet) {
		// The title pattern is loaded before the parent is stored; jbInit only builds components
		// and does not read the parent.
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivitySetupView.TitleFormat"));
		this.logicalViewParanet = newLogicalViewParanet;

		// A failure while building components is printed and construction still completes, leaving
		// a partly built view.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Initializer: create all GUI components
	 */
	private void jbInit() throws Exception {
		// Builds the fixed layout: the scrollable table area in row 0 and, in row 2, a bar of link
		// buttons under the tables.
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();
		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setLayout(new GridBagLayout());
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomConnectivitySetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomConnectivitySetup.setOpaque(true);
		panelBottomConnectivitySetup.setLayout(new GridBagLayout());
		// The 130 pixel minimum height keeps the table area visible when the parent squeezes this
		// view.
		scrollBottomPanel.setMinimumSize(new Dimension(240,HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomConnectivitySetup);
		scrollBottomPanel.getViewport().add(panelBottomConnectivitySetup);

		panelNE1ViewIGMP.setOpaque(false);
		FlowLayout flowLayout1 = new FlowLayout();
		flowLayout1.setAlignment(FlowLayout.LEFT); // left
		FlowLayout flowLayout2 = new FlowLayout();
		flowLayout2.setAlignment(FlowLayout.LEFT); // left

		panelNE1ViewIGMP.setLayout(flowLayout1);
		panelNE1ViewIGMP.add(buttonIGMPLinkLeft,null);
		panelNE1ViewIGMP.add(buttonBridgeLinkLeft, null);

		panelNE2ViewIGMP.setOpaque(false);
		panelNE2ViewIGMP.setLayout(flowLayout2);
		// Both link panels get the same 120 by 30 size so the left and right button groups take
		// equal width.
		panelNE1ViewIGMP.setPreferredSize(new Dimension(120, 30));
		panelNE1ViewIGMP.setMinimumSize(new Dimension(120, 30));
		panelNE2ViewIGMP.setPreferredSize(new Dimension(120, 30));
		panelNE2ViewIGMP.setMinimumSize(new Dimension(120, 30));

		panelNE2ViewIGMP.add(buttonIGMPLinkRight,null); // igmp right link
		panelNE2ViewIGMP.add(buttonBridgeLinkRight, null);

		buttonIGMPLinkLeft.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.IGMPSnooping"));
		buttonBridgeLinkLeft.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.Bridge"));

		buttonIGMPLinkRight.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.IGMPSnooping"));
		buttonBridgeLinkRight.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.Bridge"));

		// All four link buttons start disabled; initLeftButtonPanel and initRightButtonPanel
		// enable them once an element is selected.
		buttonIGMPLinkLeft.setEnabled(false);
		buttonIGMPLinkRight.setEnabled(false);

		buttonBridgeLinkLeft.setEnabled(false);
		buttonBridgeLinkRight.setEnabled(false);

		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// Empty spacer in column 0 of the button bar, under the header table, so the link panels
		// in columns 1 and 2 sit under the matching value tables.
		panelButton0.setPreferredSize(new Dimension(45,30));
		panelButton0.setMinimumSize(new Dimension(50,30));

		// Columns 0, 1 and 2 here mirror the header table, left value table and right value table
		// in panelBottomConnectivitySetup.
		panelButtonBottom.add(panelButton0,	new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,0,25,0),0, 0));
		panelButtonBottom.add(panelNE1ViewIGMP,	new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,0,25,0),0, 0));
		panelButtonBottom.add(panelNE2ViewIGMP,	new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,0,25,0),0, 0));

		// Only the scroll pane has vertical weight, so extra height goes to the tables and the
		// button bar keeps its preferred height.
		this.add(scrollBottomPanel,	new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0,0,0,0), 0, 0));
		this.add(panelButtonBottom,	new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(0,0,0,0), 0, 0));
	}

	/**
	 * Checks whether either of the selected NEs supports IGMP.
	 */
	private boolean isSupportIGMP(){
		// True when at least one of the two selected elements exists in the model and reports IGMP
		// support; the table then gets the IGMP row for both sides, even when only one element
		// supports it.
		return (model.getNE(getLeftNEKey())!=null && model.getNE(getLeftNEKey())
				.getMetaLightNE()
				.isSupported(SupportItem.IGMP)) || 
				(model.getNE(getRightNEKey())!=null && model.getNE(getRightNEKey())
				.getMetaLightNE()
				.isSupported(SupportItem.IGMP));
	}

	/**
	 * Rebuilds all three tables for the current selection: refreshes the link buttons, clears old
	 * labels, picks the header names, then sizes and re-adds the tables; values are filled later
	 * by refresh.
	 */
	public void setSetupTabPanel() {
		initLeftButtonPanel();
		initRightButtonPanel();
		// Clearing first stops labels from a previous selection being left in the tables when the
		// row count changes between 9 and 10.
		columnsPanel.removeAll();
		panelNE1ConnectivitySetupParamaters.removeAll();
		panelNE2ConnectivitySetupParamaters.removeAll();

		// initialize bridge Table
        String[] columnsLogicalSetupTable = { GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.BridgeMode"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.MACLearning"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.MACAging"),  GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.Classification"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.SchedulerType"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.QueueSizeControl"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.Multicast_Broadcast"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.IngressRate"), GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.EgressRate")};
        String[] columnsLogicalIGMPSetupTable = { GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.IGMPState")};
        String[] tempColumn = columnsLogicalSetupTable;
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
        
        // With IGMP the arrays are joined into 10 names, 9 base names followed by the IGMP name,
        // so index 9 matches COLUMN_IGMP_STATE; without it tempColumn stays the 9 base names.
        if (isSupportIGMP()){
            tempColumn = new String[columnsLogicalSetupTable.length + columnsLogicalIGMPSetupTable.length];
            System.arraycopy(columnsLogicalSetupTable, 0, tempColumn, 0, columnsLogicalSetupTable.length);
            System.arraycopy(columnsLogicalIGMPSetupTable, 0, tempColumn, columnsLogicalSetupTable.length, columnsLogicalIGMPSetupTable.length);
        }
        // Set the setup columns names panels
        columnsPanel.initOnlyColumnsLabelsInTables(tempColumn.length,false,  true, false, true);
		columnsPanel.setColumnsFields(tempColumn);
		// Set the values panels
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// Each value table gets one row per name and 2 value slots per row, matching the locate
		// values 0 and 1 used by refresh.
		panelNE1ConnectivitySetupParamaters.initLabelsInTables(tempColumn.length,
				2, false, false,null);
		panelNE1ConnectivitySetupParamaters.setColumnsFields(tempColumn);
		panelNE2ConnectivitySetupParamaters.initLabelsInTables(tempColumn.length,
				2, false, false,null);
		panelNE1ConnectivitySetupParamaters.setColumnsFields(tempColumn);
		
		// Copying the left value table's preferred height keeps header rows aligned with value
		// rows; the width stays fixed at 65.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1ConnectivitySetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1ConnectivitySetupParamaters.getPreferredSize().height));
		panelNE1ConnectivitySetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1ConnectivitySetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2ConnectivitySetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		// Re-adding on each call does not duplicate the tables, because AWT removes a component
		// from its current parent before adding it again.
		this.panelBottomConnectivitySetup.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0),0, 0));
		this.panelBottomConnectivitySetup.add(panelNE1ConnectivitySetupParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0),0, 0));
		// The 20 pixel left inset separates the right element's table from the left one.
		this.panelBottomConnectivitySetup.add(panelNE2ConnectivitySetupParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 1, 0),0, 0));
	}

	/**
	 * Provide the key of the left NE
	 * */
	public String getLeftNEKey(){
		// Cast of the left selection in the parent panel to a String key; the key is passed to the
		// model lookups and to the link commands.
		return (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedNE();
	}
	public String getRightNEKey(){
		return (String)logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedNE();
	}


	/**
	 * Initialize the left link buttons
	 */

	public void initLeftButtonPanel(){
		// Sets the left link buttons from the left key: both disabled for a null or empty key,
		// otherwise the bridge link is enabled and the IGMP link is enabled only if the element
		// supports IGMP.
		String navigate = "navigatePhysical:";

		String neKey = getLeftNEKey();
		if (neKey == null || neKey.isEmpty()) {
			buttonIGMPLinkLeft.setEnabled(false);
			buttonBridgeLinkLeft.setEnabled(false);
		} else {
			buttonBridgeLinkLeft.setEnabled(true);
			String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
			// The command is reset before being set, so it holds only the current key; it reads
			// navigatePhysical:, the converted key, :attached: and the model version, e.g. key K
			// with version V gives navigatePhysical:K:attached:V.
			buttonBridgeLinkLeft.resetCurrentCommand();
			buttonBridgeLinkLeft.setActionCommand(navigate + tidToKey+":"+ "attached" + ":"+
					model.getModelVersionToLoad(neKey, BridgeModel.class.getSimpleName()));

			// The IGMP link points to the same element with the IGMP model version; an element
			// missing from the model leaves it disabled.
			if (neKey != null && model.getNE(neKey) != null && model.getNE(neKey).getMetaLightNE().isSupported(SupportItem.IGMP)) {
				buttonIGMPLinkLeft.setEnabled(true);

				buttonIGMPLinkLeft.resetCurrentCommand();
				buttonIGMPLinkLeft.setActionCommand(navigate + tidToKey + ":" + "attached" + ":" +
						model.getModelVersionToLoad(neKey, IGMPModel.class.getSimpleName()));

			}else{
				buttonIGMPLinkLeft.setEnabled(false);
			}
		}
	}
	/**
	 * Initialize the right link buttons
	 */
	public void initRightButtonPanel(){
		
		// Right-hand twin of initLeftButtonPanel, using the right key and the right buttons.
		String navigate = "navigatePhysical:";

		String neKey = getRightNEKey();
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
		if (neKey == null || neKey.isEmpty()) {
			buttonIGMPLinkRight.setEnabled(false);
			buttonBridgeLinkRight.setEnabled(false);
		} else {
			buttonBridgeLinkRight.setEnabled(true);
			buttonBridgeLinkRight.resetCurrentCommand();
			buttonBridgeLinkRight.setActionCommand(navigate + tidToKey + ":" + "attached" + ":" +
					model.getModelVersionToLoad(neKey, BridgeModel.class.getSimpleName()));
			if (neKey != null && model.getNE(neKey) != null && model.getNE(neKey).getMetaLightNE()
					.isSupported(SupportItem.IGMP)) {

				buttonIGMPLinkRight.setEnabled(true);
				buttonIGMPLinkRight.resetCurrentCommand();
				buttonIGMPLinkRight.setActionCommand(navigate + tidToKey + ":" + "attached" +
						":" + model.getModelVersionToLoad(neKey, IGMPModel.class.getSimpleName()));

			}else{
				buttonIGMPLinkRight.setEnabled(false);
			}
		}
	}

	/**
	* Listener of igmp
	 */
	public void viewIgmpButton_actionPerformed(ActionEvent evt, boolean isRight) {
		// Opens the IGMP dialog for the right element when isRight is true, otherwise for the left
		// one, passing the dialog version the model picks for that key and the key itself.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		String dialogToLoad = "";
		if(isRight) {
			dialogToLoad = model.getDialogVersionToLoad(getRightNEKey(), "IGMPDynamicDialogContent"); 
			doInvokeDialog(getRightNEKey(),model.getNE(getRightNEKey()),true,new String[]{dialogToLoad, getRightNEKey()},this);
		}else {
			dialogToLoad = model.getDialogVersionToLoad(getLeftNEKey(), "IGMPDynamicDialogContent"); 
			doInvokeDialog(getLeftNEKey(),model.getNE(getLeftNEKey()),false,new String[]{dialogToLoad, getLeftNEKey()},this);
		}
		// Runs after either branch, so a later dialog request does not reuse the version chosen
		// here.
		model.clearDialogVertionToLoad();
	}

	public void setStatusTabPanel() {

	}
	
	@Override
	public void refreshFromModel() {
		// The model update always reaches the superclass; the tables are reloaded only while the
		// view is visible.
		super.refreshFromModel();
		if(isVisible()){
			refresh();
		}
	}


	public void refresh (){

		// Without the parent there are no key or port selections to read.
		if (logicalViewParanet==null)
			return;
		initLeftButtonPanel();
		initRightButtonPanel();
		
		// Four calls fill both tables: left internal port into slot 1, left external port into
		// slot 0, then the same two for the right element; a null port combo selection clears that
		// slot.
		setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
		setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
		setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
		setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());

	}

	@Override
	public void setModelObject(ConfigScreenModel model){
        super.setModelObject(model);
    }

	/**
	 * Delegates to the inherited model for the element metadata.
	 */
	public IMetaLightNE getMetaLightNE(){
		return model.getMetaLightNE();
	}

	/**
	 * Intentionally does nothing; this view changes no layout by version.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * Set the setup values of the given NE
	 *
	 * @param neIndex    - the index of the NE  (1 for the first one, 2 for the second one)
	 * @param locate    - the position of the Vlan in the column (the left Vlan is at location 0, etc)
	 * @param vid    - the vlanID of the vlan in the locate position
	 */
	public void setSetupValuesNeAccordingVlan(int neIndex, int locate, Integer vid) {

		// Both tables are null only after destroy, so this returns early once the view is torn
		// down.
		if ((panelNE1ConnectivitySetupParamaters==null) || (panelNE2ConnectivitySetupParamaters==null))
			return;
		if (neIndex == 1) {
			initLeftButtonPanel();
			// Writes the decimal text of vid to slot locate of the COLUMN_MAC_AGING row; a null
			// vid throws on unboxing in Integer.toString.
			panelNE1ConnectivitySetupParamaters.setValueText(
					COLUMN_MAC_AGING, locate, Integer.toString(vid));						
		}
		else {
			initRightButtonPanel();
			panelNE2ConnectivitySetupParamaters.setValueText(
					COLUMN_MAC_AGING, locate, Integer.toString(vid));
		}
	}

	/**
	 * Set the setup values of the given NE according to port
	 *
	 * @param neIndex    - the index of the NE  (1 for the first one, 2 for the second one)
	 * @param locate    - the position of the Vlan in the column (the left Vlan is at location 0, etc)
	 */
	public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate, CAid ethernetPort) {
		// Fills one slot of one table from the model: neIndex 1 writes the left table, any other
		// value the right; locate picks the slot; key and ethernetPort select the element and
		// port.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();


		// set the values
		if (model!= null && ethernetPort !=null){
			BoolYN macLearning = null;
			Integer macAging=null;
			VlanMode vlanMode;
			String portPriority;
			StringEnumeration schedType;
			Integer ingresSize;
			Integer egresSize;

			if (neIndex == 1) {
				// A key unknown to the model clears every slot in the left table, not just this
				// one, and writes nothing.
				if(!model.isKeyExist(key)){
					clearValues(1);
					return;
				}
				initLeftButtonPanel();
				
				vlanMode = model.getVlanMode(key);
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate,
						vlanMode==null ?model.getNotAvailableString():vlanMode.toString());

				// Elements with the FRWDB_MACLIMIT item show the per-port learning type; others
				// show the bridge-wide MAC learning flag.
				if(model.getNE(key)!=null && model.getNE(key).getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)){
					StringEnumeration ethLearningType = model.getEthLearning(key, ethernetPort);						 
					panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate,
							ethLearningType==null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, ethLearningType));
				}else{
					macLearning = model.getBridgeMACLearning(key);						
					panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate,
							macLearning==null?model.getNotAvailableString(): model.getStringEnumerationDescription(key, macLearning));
				}
                macAging  =  model.getBridgeAgeingTime(key);
                panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, 
                        (macAging==null ? model.getNotAvailableString() : macAging));
                
                // Each lookup below falls back to the model's not-available text when the model
                // returns null, so each row of the slot is always overwritten.
                Object  ethInLimitType  =  model.getIngressLimitType(key, ethernetPort);
                panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate, 
                        (ethInLimitType==null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, ethInLimitType)));

                portPriority = model.getPortPriority(key, ethernetPort);
                panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate, 
                        portPriority==null ? model.getNotAvailableString() : portPriority);

                schedType = model.getBridgeScheduleType(key);
                panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate, 
                        (schedType==null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType)));
                // The scheduler text is also set as the tooltip, so long descriptions can be read
                // when the label is cut off.
                panelNE1ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate,
            			(schedType==null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType)));

                // The queue management row shows the RED flag rendered by RedRenderer instead of
                // its raw value.
                BoolYN red  =model.getRandomEarlyDrop(key, ethernetPort);
                panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate, 
                        red==null ? model.getNotAvailableString() :RedRenderer.getRedRenderer(red, false));

                // A size of 0 shows the localized unlimited text; any other size fills the Kbps
                // pattern, e.g. 2000 gives the pattern with 2,000 in an English locale, since
                // MessageFormat groups digits.
                ingresSize = model.getIngressLimitSize(key, ethernetPort);
                if(ingresSize !=null){
                    String ingressStr = "";
                	if(ingresSize == 0)
                    	ingressStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
                    else    
                    	ingressStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),ingresSize); 
                	panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, ingressStr);
                }else{
                	panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate,model.getNotAvailableString());
                }
                
                egresSize = model.getEgressLimitSize(key, ethernetPort);
                if(egresSize !=null){
                    String egresStr = "";
                    if(egresSize == 0)
                    	egresStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
                    else
                    	egresStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),egresSize);
                	panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, egresStr);
                }else{
                	panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate,model.getNotAvailableString());
                }
                // The IGMP row is written only if it was created, under the same isSupportIGMP
                // test used to build the table; the model's IGMP data for the key is refreshed
                // before it is read.
                if (isSupportIGMP()){
                    model.refreshIGMP(key);
                	BoolYN igmpState = model.getIGMPState(key);                    
                    panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_IGMP_STATE, locate, 
                    		(igmpState==null ? model.getNotAvailableString() : GlobalResources.getLocalString(igmpState)));
                }
			}
			else {
				// Right-hand branch, the same steps as the left but writing the right table and
				// clearing it on an unknown key.
				if(!model.isKeyExist(key)){
					clearValues(2);
					return;
				}
				initRightButtonPanel();
				vlanMode = model.getVlanMode(key);
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate,
						vlanMode==null ?model.getNotAvailableString():vlanMode.toString());
				
				if(model.getNE(key)!=null && model.getNE(key).getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)){
					StringEnumeration ethLearningType = model.getEthLearning(key, ethernetPort);						 
					panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate,
							ethLearningType==null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, ethLearningType));
				}else{
					macLearning = model.getBridgeMACLearning(key);						
					panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate,
							macLearning==null?model.getNotAvailableString(): GlobalResources.getLocalString(macLearning));
				}
                macAging  =  model.getBridgeAgeingTime(key);
                panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, 
                        (macAging==null ? model.getNotAvailableString() : macAging)); 
                
				 Object  ethInLimitType  =  model.getIngressLimitType(key, ethernetPort);
                 panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate, 
                         (ethInLimitType==null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, ethInLimitType)));
				
				portPriority = model.getPortPriority(key, ethernetPort);
                panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate, 
                        portPriority==null ? model.getNotAvailableString() : portPriority);

                schedType = model.getBridgeScheduleType(key);
                panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate, 
                        (schedType==null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType)));
                panelNE2ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate,
            			(schedType==null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, schedType)));

                BoolYN red  =model.getRandomEarlyDrop(key, ethernetPort);
                panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate, 
                        red==null ? model.getNotAvailableString() : RedRenderer.getRedRenderer(red, false));

                ingresSize = model.getIngressLimitSize(key, ethernetPort);
                if(ingresSize !=null){
                    String ingressStr = "";
                	if(ingresSize == 0)
                    	ingressStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
                    else    
                    	ingressStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),ingresSize); 
                	panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, ingressStr);
                }else{
                	panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, model.getNotAvailableString());
                }
                
                egresSize = model.getEgressLimitSize(key, ethernetPort);
                if(egresSize !=null){
                    String egresStr = "";
                    if(egresSize == 0)
                    	egresStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
                    else
                    	egresStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),egresSize);
                	panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, egresStr);
                }else{
                	panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate,  model.getNotAvailableString());
                }
                if (isSupportIGMP()){
                	BoolYN igmpState = model.getIGMPState(key);                    
                    panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_IGMP_STATE, locate, 
                            (igmpState==null ? model.getNotAvailableString()  : GlobalResources.getLocalString(igmpState)));
                }
			}
		}else{
			// Reached when the model or port is null; only this slot is blanked.
			clearValues(neIndex, locate);
		}
	}

	/**
	 * Clear the given NE values
	 */
	public void clearValues(int neIndex){
		// Blanks every value in one table; neIndex 1 picks the left table and any other value the
		// right.
		if (neIndex == 1) {
			panelNE1ConnectivitySetupParamaters.clearAllValuesText();
		}
		else {
			panelNE2ConnectivitySetupParamaters.clearAllValuesText();
		}
	}

	/**
	 *  Clear the given NE locate
	 */
	public void clearValues(int neIndex, int locate){
		// Blanks one slot of one table and sets that side's link buttons from the parent's current
		// selection.
		if (neIndex == 1 ) {
			// With a selected element both links are shown, and the IGMP link is enabled only for
			// a key whose element is in the model and supports IGMP; with none selected both links
			// are hidden and IGMP is disabled.
			if(logicalViewParanet.logicalViewPanel.getSelectedNE1()!=null){
				if((getLeftNEKey()!=null) && (model.getNE(getLeftNEKey())!=null) && (model.getNE(getLeftNEKey()).getMetaLightNE().isSupported(SupportItem.IGMP)))
					buttonIGMPLinkLeft.setEnabled(true);
				else
					buttonIGMPLinkLeft.setEnabled(false);
				buttonIGMPLinkLeft.setVisible(true);
				buttonBridgeLinkLeft.setVisible(true);
			}else{
				buttonIGMPLinkLeft.setEnabled(false);
				buttonIGMPLinkLeft.setVisible(false);
				buttonBridgeLinkLeft.setVisible(false);
			}
			buttonIGMPLinkLeft.setVisible(buttonIGMPLinkLeft.isVisible());
			// Every base row is set to an empty string, including the scheduler tooltip, so no
			// stale text or tooltip stays in the slot.
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate, "");
			panelNE1ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, "");
			// The IGMP row is blanked only when it exists, under the same test that created it.
			if (isSupportIGMP())
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_IGMP_STATE, locate, ""); // igmp left
		}
		else {
			// Right-hand twin of the branch above, driven by the parent's second selected element.
			if(logicalViewParanet.logicalViewPanel.getSelectedNE2()!=null){
				if((getRightNEKey()!=null) && (model.getNE(getRightNEKey())!=null) && (model.getNE(getRightNEKey()).getMetaLightNE().isSupported(SupportItem.IGMP)))
					buttonIGMPLinkRight.setEnabled(true);
				else
					buttonIGMPLinkRight.setEnabled(false);
				buttonIGMPLinkRight.setVisible(true);
				buttonBridgeLinkRight.setVisible(true);
			}else{
				buttonIGMPLinkRight.setEnabled(false);
				buttonIGMPLinkRight.setVisible(false);
				buttonBridgeLinkRight.setVisible(false);
			}
			buttonIGMPLinkRight.setVisible(buttonIGMPLinkRight.isVisible());
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE, locate, "");
			panelNE2ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE, locate, "");
            if (isSupportIGMP())
                panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_IGMP_STATE, locate, ""); // igmp right  

		}
	}

	@Override
	public void destroy() {
		// After the superclass teardown the table references are dropped, so
		// setSetupValuesNeAccordingVlan stops at its null check from then on.
		super.destroy();
		if (panelNE1ConnectivitySetupParamaters != null)
			panelNE1ConnectivitySetupParamaters = null;
		if (panelNE2ConnectivitySetupParamaters != null)
			panelNE2ConnectivitySetupParamaters = null;
		if (columnsPanel != null)
			columnsPanel = null;
	}
	
	
}
