/*
 * Shows the bridge, QoS and IGMP settings of the two network elements picked in a parent logical
 * connection view as a side-by-side table, with link buttons that lead to each element's bridge
 * and IGMP screens. jbInit builds the fixed frame once: a scrollable table area above a strip
 * holding the left and right buttons. setSetupTabPanel rebuilds the label tables, adding an IGMP
 * column when either element supports IGMP. refresh then reads the NE and port combos of the
 * parent and passes each pair to setSetupValuesNeAccordingPort, which writes one value slot per
 * port. The clearValues methods blank a side or a single slot.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.model.config.IGMPModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.logic.RedRenderer;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Each element side has its own value table with two slots per field, written with locate 1 for
 * the internal port and locate 0 for the external port. A shared label column sits to their left.
 */
public class LogicalConnectivitySetupView extends ConfigView {

	/**
	 * Holds the label column and both NE value tables in one GridBagLayout row, and is the view of
	 * the scroll pane built in jbInit.
	 */
	private final JPanel panelBottomConnectivitySetup = new JPanel(new FlowLayout()); 
	/**
	 * Value table of the left element, filled from the NE1 selection of the parent; destroy sets
	 * it to null, and setSetupValuesNeAccordingVlan returns early when it is null.
	 */
	public LabelsToTablePanel panelNE1ConnectivitySetupParamaters = new LabelsToTablePanel(this); 
	public LabelsToTablePanel panelNE2ConnectivitySetupParamaters = new LabelsToTablePanel(this); 
	/**
	 * Header table that only shows the field names; its width is fixed by WIDTH_COLUMN_PANEL and
	 * its height is copied from the left value table.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this); 

	/**
	 * Holds the left IGMP and bridge link buttons under the left value table; panelNE2ViewIGMP
	 * does the same for the right side.
	 */
	private JPanel panelNE1ViewIGMP = new JPanel(new FlowLayout());
	/**
	 * All four link buttons start disabled; initLeftButtonPanel and initRightButtonPanel enable
	 * them and give them a navigation command once an element key is selected.
	 */
	private final LinkButton buttonIGMPLinkLeft = new LinkButton();
	private final LinkButton buttonIGMPLinkRight = new LinkButton();
	private final LinkButton buttonBridgeLinkLeft = new LinkButton(); 
	private final LinkButton buttonBridgeLinkRight = new LinkButton(); 

	private JPanel panelNE2ViewIGMP=new JPanel(new FlowLayout());
	private static final int WIDTH_COLUMN_PANEL = 65;
	/**
	 * Minimum height of the scroll pane, so the table area keeps some height when the dialog
	 * shrinks.
	 */
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
	/**
	 * Row indices into the value tables, in the same order as the localized names built in
	 * setSetupTabPanel; COLUMN_IGMP_STATE (9) only exists when the IGMP name is appended as the
	 * tenth entry.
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
	private static final int COLUMN_IGMP_STATE = 9; 

	/**
	 * Parent view whose logicalViewPanel supplies the selected NE keys and the NE and port combo
	 * boxes that this view reads.
	 */
	private final LogicalConnectionView logicalViewParanet;


	public LogicalConnectivitySetupView(LogicalConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		// The title pattern is loaded from resources before jbInit so it is set even if layout
		// building fails; such a failure is only printed and the object is still constructed.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivitySetupView.TitleFormat"));		

		logicalViewParanet = newLogicalViewParanet;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the static layout only; the tables are empty until setSetupTabPanel runs.
	 */
	private void jbInit()throws Exception 
	{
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

		// The viewport is made non-opaque so the dialog background set on the inner panel shows
		// through.
		scrollBottomPanel.setMinimumSize(new Dimension(240,HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomConnectivitySetup);
		scrollBottomPanel.getViewport().add(panelBottomConnectivitySetup);

		// Each button strip uses a left-aligned FlowLayout with a fixed 120x30 preferred and
		// minimum size, so the strips keep their size when the buttons are hidden.
		panelNE1ViewIGMP.setOpaque(false);
		FlowLayout flowLayout1 = new FlowLayout();
		flowLayout1.setAlignment(FlowLayout.LEFT);
		FlowLayout flowLayout2 = new FlowLayout();
		flowLayout2.setAlignment(FlowLayout.LEFT);
		panelNE1ViewIGMP.setLayout(flowLayout1);
		panelNE1ViewIGMP.add(buttonIGMPLinkLeft, null);
		panelNE1ViewIGMP.add(buttonBridgeLinkLeft, null);
		panelNE2ViewIGMP.setOpaque(false);
		panelNE2ViewIGMP.setLayout(flowLayout2);
		panelNE1ViewIGMP.setPreferredSize(new Dimension(120, 30));
		panelNE1ViewIGMP.setMinimumSize(new Dimension(120, 30));
		panelNE2ViewIGMP.setPreferredSize(new Dimension(120, 30));
		panelNE2ViewIGMP.setMinimumSize(new Dimension(120, 30));
		panelNE2ViewIGMP.add(buttonIGMPLinkRight, null);
		panelNE2ViewIGMP.add(buttonBridgeLinkRight, null);

		buttonIGMPLinkLeft.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.IGMPSnooping"));
		buttonBridgeLinkLeft.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.Bridge"));
		buttonIGMPLinkRight.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.IGMPSnooping"));
		buttonBridgeLinkRight.setText(GlobalResources.getLocalString("LogicalConnectivitySetupView.LinkButton.Bridge"));
		buttonIGMPLinkLeft.setEnabled(false);
		buttonIGMPLinkRight.setEnabled(false);
		buttonBridgeLinkLeft.setEnabled(false);
		buttonBridgeLinkRight.setEnabled(false);

		// panelButton0 is an empty spacer in grid column 0, under the label column, so the left
		// and right button strips line up with the two value tables.
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setPreferredSize(new Dimension(45,30));
		panelButton0.setMinimumSize(new Dimension(50,30));

		panelButtonBottom.add(panelButton0,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,0,25,0), 0, 0));
		panelButtonBottom.add(panelNE1ViewIGMP,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,0,25,0), 0, 0));
		panelButtonBottom.add(panelNE2ViewIGMP,new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,0,25,0), 0, 0));

		// The scroll pane takes all spare space (weights 1.0/1.0, fill BOTH), while the button
		// strip at grid row 2 only stretches horizontally.
		this.add(scrollBottomPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
		this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
	}


	/**
	 * Returns true when either the left or the right element is known to the model and reports
	 * IGMP support. So if only one side supports it, both tables still get the IGMP row, and the
	 * other side shows the not-available text there or keeps it blank.
	 */
	private boolean isSupportIGMP() 
	{
		return (model.getNE(this.getLeftNEKey()) != null && model.getNE(this.getLeftNEKey()).getMetaLightNE().isSupported(SupportItem.IGMP)) || (model.getNE(this.getRightNEKey()) != null && model.getNE(this.getRightNEKey()).getMetaLightNE().isSupported(SupportItem.IGMP));
	}



	/**
	 * Rebuilds the label column and both value tables from scratch. The removeAll calls drop old
	 * cells, so changing the IGMP decision between calls changes the row count: 9 rows without
	 * IGMP and 10 with it. Any later value writes at COLUMN_IGMP_STATE are guarded by
	 * isSupportIGMP to match.
	 */
	public void setSetupTabPanel() 
	{

		// The buttons are refreshed first, so their enabled state follows the current NE selection
		// even before any values are loaded.
		initLeftButtonPanel();
		initRightButtonPanel();

		columnsPanel.removeAll();
		panelNE1ConnectivitySetupParamaters.removeAll();
		panelNE2ConnectivitySetupParamaters.removeAll();

		// columns data
		String columnsLogicalSetupTable [] = { 
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.BridgeMode"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.MACLearning"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.MACAging"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.Classification"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.SchedulerType"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.QueueSizeControl"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.Multicast_Broadcast"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.IngressRate"),
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.EgressRate")};
		String columnsLogicalIGMPSetupTable [] = {
				GlobalResources.getLocalString("LogicalConnectivitySetupView.ColumnsLogicalSetupTable.IGMPState")};
		String tempColumn[] = columnsLogicalSetupTable;
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		// Example: the base array has 9 names and the IGMP array has 1, so tempColumn gets length
		// 10. The second arraycopy places the IGMP name at index 9, which is COLUMN_IGMP_STATE.
		if (this.isSupportIGMP()) 
		{
			tempColumn = new String[columnsLogicalSetupTable.length + columnsLogicalIGMPSetupTable.length];
			System.arraycopy(columnsLogicalSetupTable, 0, tempColumn, 0,columnsLogicalSetupTable.length);
			System.arraycopy(columnsLogicalIGMPSetupTable, 0, tempColumn, columnsLogicalSetupTable.length,columnsLogicalIGMPSetupTable.length);
		}
		// The same length is passed to all three tables, so row i of the label column lines up
		// with row i of each value table.
		columnsPanel.initOnlyColumnsLabelsInTables(tempColumn.length,false, true, false, true);
		columnsPanel.setColumnsFields(tempColumn);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// The argument 2 gives two value slots per field, which are the internal (locate 1) and
		// external (locate 0) port positions used by refresh.
		panelNE1ConnectivitySetupParamaters.initLabelsInTables(tempColumn.length,2,false,false,null);
		panelNE1ConnectivitySetupParamaters.setColumnsFields(tempColumn);
		panelNE2ConnectivitySetupParamaters.initLabelsInTables(tempColumn.length,2,false,false,null);
		panelNE1ConnectivitySetupParamaters.setColumnsFields(tempColumn);

		// The label column is given the left table's preferred height so both line up; this must
		// run after the left table has been initialized, or the height would not match the new row
		// count.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1ConnectivitySetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,panelNE1ConnectivitySetupParamaters.getPreferredSize().height));
		panelNE1ConnectivitySetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1ConnectivitySetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2ConnectivitySetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelBottomConnectivitySetup.add(columnsPanel,  new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,new Insets(0,0,1,0),0,0));
		panelBottomConnectivitySetup.add(panelNE1ConnectivitySetupParamaters, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,new Insets(0,0,1,0),0,0));
		// The right table gets a 20-pixel left inset to separate it visually from the left table.
		panelBottomConnectivitySetup.add(panelNE2ConnectivitySetupParamaters, new GridBagConstraints(2,0,1,1,1.0,1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,new Insets(0,20,1,0),0,0));
	}

	/**
	 * Returns the element key selected in the NE1 panel of the parent, cast to String; it may be
	 * null when nothing is selected.
	 */
	public String getLeftNEKey()
	{
		return (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedNE();
	}
	public String getRightNEKey()
	{
		return (String)logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedNE();
	}


	/**
	 * Enables the left bridge button for any non-empty key, and the IGMP button only when the
	 * model knows the element and it supports IGMP; otherwise both are disabled. The old command
	 * is reset before each new one is set.
	 */
	public void initLeftButtonPanel() 
	{
		String navigate = "navigatePhysical:";

		String neKey = this.getLeftNEKey();

		if (neKey != null && !neKey.isEmpty()) 
		{
			this.buttonBridgeLinkLeft.setEnabled(true);
			String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
			this.buttonBridgeLinkLeft.resetCurrentCommand();
			// The command has the form navigatePhysical:<version key>:attached:<model version>,
			// where the version key comes from the element key and the model version is looked up
			// by the BridgeModel simple name.
			this.buttonBridgeLinkLeft.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"+ model.getModelVersionToLoad(neKey, BridgeModel.class.getSimpleName()));
			if (neKey != null && model.getNE(neKey) != null && model.getNE(neKey).getMetaLightNE().isSupported(SupportItem.IGMP)) 
			{
				this.buttonIGMPLinkLeft.setEnabled(true);
				this.buttonIGMPLinkLeft.resetCurrentCommand();
				// Same command layout as the bridge button, but the model version is looked up by
				// the IGMPModel simple name.
				this.buttonIGMPLinkLeft.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"	+ model.getModelVersionToLoad(neKey, IGMPModel.class.getSimpleName()));
			}
			else 
				buttonIGMPLinkLeft.setEnabled(false);
		} 
		else
		{
			this.buttonIGMPLinkLeft.setEnabled(false);
			this.buttonBridgeLinkLeft.setEnabled(false);
		}
	}

	/**
	 * Right-side counterpart of initLeftButtonPanel, using the NE2 selection and the right
	 * buttons.
	 */
	public void initRightButtonPanel() 
	{
		String navigate = "navigatePhysical:";

		String neKey = this.getRightNEKey();
		// Unlike the left side, the version key is computed before the null and empty check, so
		// convertNeTidToVerKey is also called when the key is null.
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);

		if (neKey != null && !neKey.isEmpty()) 
		{
			this.buttonBridgeLinkRight.setEnabled(true);
			{
				buttonBridgeLinkRight.resetCurrentCommand();
				this.buttonBridgeLinkRight.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"+ model.getModelVersionToLoad(neKey, BridgeModel.class.getSimpleName()));
			}
			if (neKey != null && model.getNE(neKey) != null && model.getNE(neKey).getMetaLightNE().isSupported(SupportItem.IGMP)) 
			{
				buttonIGMPLinkRight.setEnabled(true);
				{
					buttonIGMPLinkRight.resetCurrentCommand();
					this.buttonIGMPLinkRight.setActionCommand(navigate + tidToKey + ":" + "attached" + ":"+ model.getModelVersionToLoad(neKey,	IGMPModel.class.getSimpleName()));
				}
			} 
			else
				buttonIGMPLinkRight.setEnabled(false);
		} 
		else 
		{
			this.buttonIGMPLinkRight.setEnabled(false);
			this.buttonBridgeLinkRight.setEnabled(false);
		}
	}

	/**
	 * Opens the IGMP dialog for the right element when isRight is true and for the left element
	 * otherwise. The dialog version is looked up under the IGMPDynamicDialogContent name and
	 * passed with the key as dialog arguments.
	 */
	public void viewIgmpButton_actionPerformed(ActionEvent evt,boolean isRight) 
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		String dialogToLoad = "";
		if (isRight) 
		{
			dialogToLoad = model.getDialogVersionToLoad(this.getRightNEKey(),"IGMPDynamicDialogContent");
			doInvokeDialog(this.getRightNEKey(), model.getNE(getRightNEKey()), true, new String[] { dialogToLoad, this.getRightNEKey() }, this);
		} 
		else 
		{
			dialogToLoad = model.getDialogVersionToLoad(this.getLeftNEKey(),"IGMPDynamicDialogContent");
			doInvokeDialog(this.getLeftNEKey(), model.getNE(getLeftNEKey()), false, new String[] { dialogToLoad, this.getLeftNEKey() }, this);
		}
		// The pending dialog version is cleared after either branch, so the next dialog request
		// starts from a fresh lookup.
		model.clearDialogVertionToLoad();
	}


	public void setStatusTabPanel() {}



	@Override
	public void refreshFromModel() 
	{
		super.refreshFromModel();
		// Values are only reloaded while the view is visible; a hidden view keeps its old values
		// until refresh is called.
		if (this.isVisible()) {
			this.refresh();
		}
	}

	/**
	 * Fills four value slots: for each side (1 = left, 2 = right), the internal port combo goes to
	 * locate 1 and the external port combo to locate 0. Does nothing when no parent is set.
	 */
	public void refresh() 
	{
		if (logicalViewParanet == null)
			return;
		initLeftButtonPanel();
		initRightButtonPanel();
		// A null port selection reaches setSetupValuesNeAccordingPort as a null CAid, which blanks
		// just that slot.
		this.setSetupValuesNeAccordingPort(
				(String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),1,1,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
		this.setSetupValuesNeAccordingPort(
				(String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),1, 0,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
		this.setSetupValuesNeAccordingPort(
				(String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),2,1,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
		this.setSetupValuesNeAccordingPort(
				(String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),2, 0,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
	}

	@Override
	public void setModelObject(ConfigScreenModel model) 
	{
		super.setModelObject(model);
	}

	/**
	 * Delegates to the model held by the base class.
	 */
	public IMetaLightNE getMetaLightNE() 
	{
		return model.getMetaLightNE();
	}

	@Override
	public void setVersionSupport(MLSupport ver) {}


	/**
	 * Writes the VLAN id as text into the COLUMN_MAC_AGING row at the given slot, after refreshing
	 * that side's buttons. neIndex 1 selects the left table and any other value the right one; vid
	 * is unboxed by Integer.toString, so it must not be null.
	 */
	public void setSetupValuesNeAccordingVlan(int neIndex,int locate, Integer vid)
	{
		if (panelNE1ConnectivitySetupParamaters == null || panelNE2ConnectivitySetupParamaters == null)
			return;
		if (neIndex == 1){
			initLeftButtonPanel();
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MAC_AGING ,locate,Integer.toString(vid));
		}
		else{
			initRightButtonPanel();
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MAC_AGING ,locate,Integer.toString(vid));
		}
	}

	/**
	 * Loads one port's settings for one element into one slot of the chosen table. neIndex 1 means
	 * the left table and any other value the right one; locate picks the slot. Every field falls
	 * back to the model's not-available string when its value is null.
	 */
	public void setSetupValuesNeAccordingPort(String key, int neIndex, int locate,CAid ethernetPort) 
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		// With no model or no port, only this slot is blanked, and the button visibility is
		// updated by clearValues.
		if (model == null || ethernetPort==null) 
		{
			clearValues(neIndex, locate);
			return;
		}
		if (neIndex == 1) 
		{
			// An unknown key clears every value on this side, both slots, and leaves the buttons
			// unchanged.
			if (!model.isKeyExist(key)) 
			{
				clearValues(1);
				return;
			}

			initLeftButtonPanel();
			
			//VLAN mode,Ethernet MAC learning, Bridge's SchedulerType  //Bridge Ageing Time, SchedulingAlgorithm, Ethernet MAC Learning
			VlanMode vlanMode = model.getVlanMode(key);
			// The bridge mode row shows the VLAN mode of the whole element and does not depend on
			// the port.
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE,locate,vlanMode == null ? model.getNotAvailableString() : vlanMode.toString());
			// Elements with FRWDB_MACLIMIT support show the per-port learning type; the others
			// show the bridge-wide MAC learning flag.
			if (model.getNE(key) != null && model.getNE(key).getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT))
			{
				StringEnumeration ethLearningType = model.getEthLearning(key, ethernetPort);
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING,locate,ethLearningType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, ethLearningType));
			} 
			else 
			{
				BoolYN macLearning = model.getBridgeMACLearning(key);
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING,locate,macLearning== null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, macLearning));
			}
			// The aging time is bridge-wide and written as an Integer object, not as formatted
			// text.
			Integer agingTime = model.getBridgeAgeingTime(key);
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING,locate,	agingTime == null ? model.getNotAvailableString(): agingTime);
			
			Object ethInLimitType = model.getIngressLimitType(key,ethernetPort);
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST,locate,ethInLimitType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, ethInLimitType));
			
			String portPriority = model.getPortPriority(key,ethernetPort);
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION,locate,	portPriority == null ? model.getNotAvailableString(): portPriority);
			
			// The scheduler type is bridge-wide; its description is used both as the cell text and
			// as the tooltip, so long names stay readable.
			StringEnumeration schedType = model.getBridgeScheduleType(key);
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE,locate,	schedType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, schedType));
			panelNE1ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE,locate,schedType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, schedType));

			// The random early drop flag is rendered as text by RedRenderer.
			BoolYN red = model.getRandomEarlyDrop(key,ethernetPort);
			panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT,locate,red == null ? model.getNotAvailableString(): RedRenderer.getRedRenderer(red, false));
			// An ingress limit of 0 is shown as the localized unlimited text; any other value, for
			// example 1000, is passed as argument 0 to the localized Kbps pattern. A null limit
			// shows the not-available text.
			Integer ingresSize = model.getIngressLimitSize(key,ethernetPort);
			if (ingresSize != null)
			{
				String ingressStr = "";
				if (ingresSize == 0) 
				{
					ingressStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
				} 
				else 
				{
					ingressStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), ingresSize);}
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE,locate,ingressStr);
			} 
			else 
			{
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE,locate,model.getNotAvailableString());
			}
			// The egress limit follows the same rules as ingress: 0 means unlimited, other values
			// use the Kbps pattern, and null gives the not-available text.
			Integer egresSize = model.getEgressLimitSize(key,ethernetPort);
			if (egresSize != null) 
			{
				String egresStr = "";
				if (egresSize == 0) 
				{
					egresStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
				} 
				else 
				{
					egresStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), egresSize);
				}
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE,locate,egresStr);
			} 
			else 
			{
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE,locate,model.getNotAvailableString());
			}
			// The IGMP row is only written when setSetupTabPanel created it, which depends on the
			// same isSupportIGMP test.
			if(isSupportIGMP())
			{
				// On the left side the model reloads the IGMP data for this key before the state
				// is read.
				model.refreshIGMP(key);
				BoolYN igmpState = model.getIGMPState(key);
				panelNE1ConnectivitySetupParamaters.setValueText(COLUMN_IGMP_STATE,locate,igmpState == null ? model.getNotAvailableString(): GlobalResources.getLocalString(igmpState));
			}
		}
		else 
		{
			if (! model.isKeyExist(key)) 
			{
				clearValues(2);
				return;
			}
			
			// The right branch writes the same rows in the same order to the right table.
			initRightButtonPanel();
			
			VlanMode vlanMode = model.getVlanMode(key);
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_BRDIGEMODE,locate,vlanMode == null ? model.getNotAvailableString() : vlanMode.toString());
			if (model.getNE(key) != null && model.getNE(key).getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)) 
			{
				StringEnumeration ethLearningType = model.getEthLearning(key, ethernetPort);
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING,locate,ethLearningType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, ethLearningType));
			} 
			else 
			{
				BoolYN macLearning = model.getBridgeMACLearning(key);
				// Here the bridge-wide MAC learning flag is rendered through the localized string
				// for the BoolYN value, not through the model's enumeration description.
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_LEARNING,locate,macLearning == null ? model.getNotAvailableString(): GlobalResources.getLocalString(macLearning));
			}
			Integer agingTime = model.getBridgeAgeingTime(key);
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MAC_AGING,locate,agingTime == null ? model.getNotAvailableString() : agingTime);
			Object ethInLimitType = model.getIngressLimitType(key,ethernetPort);
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_MULTI_BROAD_CAST,locate,ethInLimitType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, ethInLimitType));
			String portPriority = model.getPortPriority(key,ethernetPort);
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_CLASSIFICATION,locate,portPriority == null ? model.getNotAvailableString() : portPriority);
			StringEnumeration schedType = model.getBridgeScheduleType(key);
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_SCHEDULER_TYPE,locate,schedType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, schedType));
			panelNE2ConnectivitySetupParamaters.setLabelValueToolTip(COLUMN_SCHEDULER_TYPE,locate,schedType == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, schedType));
			
			BoolYN red = model.getRandomEarlyDrop(key,ethernetPort);
			panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_QUEUE_MGMT,locate,red == null ? model.getNotAvailableString(): RedRenderer.getRedRenderer(red, false));
			Integer ingresSize = model.getIngressLimitSize(key,ethernetPort);
			if (ingresSize != null) 
			{
				String ingressStr = "";
				if (ingresSize == 0) 
				{
					ingressStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
				} 
				else 
				{
					ingressStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),ingresSize);	
				}
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE,locate,ingressStr);
			} 
			else 
			{
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_INGRESS_RATE,locate,model.getNotAvailableString());
			}
			Integer egresSize = model.getEgressLimitSize(key,ethernetPort);
			if (egresSize != null) 
			{
				String egresStr = "";
				if (egresSize == 0) 
				{
					egresStr = GlobalResources.getLocalString("EthernetPortView.Unlimited");
				} 
				else 
				{
					egresStr = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),egresSize);
				}
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE,locate,egresStr);
			} 
			else 
			{
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_EGRESS_RATE,locate,model.getNotAvailableString());
			}
			// The right side reads the IGMP state without first asking the model to reload IGMP
			// data.
			if (this.isSupportIGMP())
			{
				BoolYN igmpState = model.getIGMPState(key);
				panelNE2ConnectivitySetupParamaters.setValueText(COLUMN_IGMP_STATE,locate,igmpState == null ? model.getNotAvailableString(): GlobalResources.getLocalString(igmpState));
			}
		}
	}


	/**
	 * Blanks every value cell of one side: 1 means left, any other value right.
	 */
	public void clearValues(int neIndex) {
		if (neIndex == 1) 
			panelNE1ConnectivitySetupParamaters.clearAllValuesText();
		else 
			panelNE2ConnectivitySetupParamaters.clearAllValuesText();
	}

	/**
	 * Blanks one slot on one side and sets the link buttons from the parent's selection. With an
	 * element selected, both buttons are shown and IGMP is enabled only when the element supports
	 * it; with none selected, they are hidden and IGMP is disabled. The bridge button's enabled
	 * state is not touched here.
	 */
	public void clearValues(int neIndex, int locate) 
	{
		if (neIndex == 1) 
		{

			if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null) 
			{
				// The IGMP check runs against the selected NE key, while the branch above was
				// chosen by getSelectedNE1 of the parent panel.
				if (this.getLeftNEKey() != null && model.getNE(this.getLeftNEKey()) != null && model.getNE(this.getLeftNEKey()).getMetaLightNE().isSupported(SupportItem.IGMP)) {
					this.buttonIGMPLinkLeft.setEnabled(true);
				} 
				else {
					buttonIGMPLinkLeft.setEnabled(false);
				}
				this.buttonIGMPLinkLeft.setVisible(true);
				this.buttonBridgeLinkLeft.setVisible(true);
			} 
			else 
			{
				this.buttonIGMPLinkLeft.setEnabled(false);
				this.buttonIGMPLinkLeft.setVisible(false);
				this.buttonBridgeLinkLeft.setVisible(false);
			}
			this.buttonIGMPLinkLeft.setVisible(this.buttonIGMPLinkLeft.isVisible());

			// The scheduler tooltip is cleared along with the text, since it was set from the same
			// value.
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_BRDIGEMODE,locate,"");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MAC_LEARNING,locate,"");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MAC_AGING, locate, "");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MULTI_BROAD_CAST,locate,"");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_CLASSIFICATION,locate,"");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_SCHEDULER_TYPE, locate, "");
			panelNE1ConnectivitySetupParamaters.setLabelValueToolTip(LogicalConnectivitySetupView.COLUMN_SCHEDULER_TYPE,locate,"");
			
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_QUEUE_MGMT,locate,"");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_INGRESS_RATE,locate,"");
			panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_EGRESS_RATE,locate,"");
			// The IGMP cell is only cleared when the IGMP row exists, matching how
			// setSetupTabPanel built the table.
			if(isSupportIGMP()){
				panelNE1ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_IGMP_STATE,locate,"");
			}

		} 
		else
		{
			// Right-side counterpart, using getSelectedNE2 and the right buttons and table.
			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) 
			{
				if (this.getRightNEKey() != null && model.getNE(this.getRightNEKey()) != null && model.getNE(this.getRightNEKey()).getMetaLightNE().isSupported(SupportItem.IGMP))
				{
					this.buttonIGMPLinkRight.setEnabled(true);
				} 
				else
					buttonIGMPLinkRight.setEnabled(false);
				this.buttonIGMPLinkRight.setVisible(true);
				this.buttonBridgeLinkRight.setVisible(true);
			} 
			else 
			{
				this.buttonIGMPLinkRight.setEnabled(false);
				this.buttonIGMPLinkRight.setVisible(false);
				this.buttonBridgeLinkRight.setVisible(false);
			}
			this.buttonIGMPLinkRight.setVisible(this.buttonIGMPLinkRight.isVisible());

			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_BRDIGEMODE, locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MAC_LEARNING,locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MAC_AGING,locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_MULTI_BROAD_CAST,locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_CLASSIFICATION,locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_SCHEDULER_TYPE,locate,"");
			panelNE2ConnectivitySetupParamaters.setLabelValueToolTip(LogicalConnectivitySetupView.COLUMN_SCHEDULER_TYPE,locate,"");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_QUEUE_MGMT,locate,"");
			
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_INGRESS_RATE,locate, "");
			panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_EGRESS_RATE, locate, "");
			if(isSupportIGMP())
			{
				panelNE2ConnectivitySetupParamaters.setValueText(LogicalConnectivitySetupView.COLUMN_IGMP_STATE,locate,"");
			}
		}
		return;
	}

	/**
	 * After the base class cleans up, the three table fields are set to null; any later value
	 * write other than setSetupValuesNeAccordingVlan, which checks for null first, would then fail
	 * on a null table.
	 */
	@Override
	public void destroy() {
		super.destroy();
		
		if(panelNE1ConnectivitySetupParamaters != null){
			panelNE1ConnectivitySetupParamaters = null;
		}
		if(panelNE2ConnectivitySetupParamaters != null){
			panelNE2ConnectivitySetupParamaters = null;
		}
		if(columnsPanel != null){
			columnsPanel = null;
		}
	}

}//end class LogicalConnectivitySetupView
