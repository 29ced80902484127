/*
 * Shows VLAN setup values for two network elements side by side, NE1 on the left and NE2 on the
 * right, each with two value columns and its own add, edit and delete buttons. refresh reads the
 * selected NEs, VLAN and ports from the parent logical connection view and fills both tables from
 * the MultiNeConnectionTreeModel when the NE's VLAN mode is DOT1Q. Each button handler checks the
 * VLAN mode, stores the selected VLAN as the connectivity object on the NE's top frame, opens a
 * dialog whose name depends on the NE, and then clears the model's dialog version. The class's own
 * button-state methods finish by disabling all of that side's buttons.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DynamicButton;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Bound to MultiNeConnectionTreeModel through getModelClass; every method here casts getModel() to
 * that type. The parent view passed to the constructor is the only source of NE, VLAN and port
 * selections.
 */
public class LogicalConnectivityVLANSetupView extends ConfigView {

	/**
	 * Holds the left add, edit and delete buttons; jbInit places it in grid column 1 of the bottom
	 * button panel.
	 */
	private JPanel panelNE1ConfigureVLAN = new JPanel(new FlowLayout());
	private DynamicButton editLeftButton = new DynamicButton();
	private DynamicButton deleteLeftButton = new DynamicButton();
	private DynamicButton addLeftButton = new DynamicButton();
	/**
	 * Holds the right buttons; placed in grid column 2 of the bottom button panel.
	 */
	private JPanel panelNE2ConfigureVLAN = new JPanel(new FlowLayout());
	private DynamicButton editRightButton = new DynamicButton();
	private DynamicButton deleteRightButton = new DynamicButton();
	private DynamicButton addRightButton  = new DynamicButton();
	private IMetaLightNE selectedNe;
	/**
	 * Overwritten by each add, edit or delete click with that side's selected VLAN, just before it
	 * is handed to the NE's top frame.
	 */
	private IVLAN selectedVlan;
	private JPanel panelBottomVLANSetup = new JPanel(new FlowLayout());
	
	/**
	 * Each NE table has three fields (VID, membership, type) and two value columns, addressed by
	 * the locate argument of setSetupValuesNeAccordingVLAN.
	 */
	public LabelsToTablePanel panelNE1VLANSetupParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2VLANSetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Shows only the field names VID, Membership and Type. It sits in grid column 0, to the left
	 * of both NE tables.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	
	// columnsPanel
	private static final int WIDTH_COLUMN_PANEL = 67;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 20;
	/**
	 * Field indices 0, 1 and 2 in the setup tables. They are passed as the first argument of
	 * setValueText, with locate as the second.
	 */
	private static final int COLUMN_VLAN_VID = 0;
	private static final int COLUMN_VLAN_MEMBERSHIP = COLUMN_VLAN_VID + 1;
	private static final int COLUMN_VLAN_TYPE = COLUMN_VLAN_MEMBERSHIP + 1;
	// Local translations
	private static final String UNTAGGED = GlobalResources.getLocalString(
			"LogicalConnectivityVLANSetupView.Untagged");
	/**
	 * Membership labels, chosen by setSetupValuesNeAccordingVLAN from the model's tagged, untagged
	 * and stacked checks.
	 */
	private static final String TAGGED = GlobalResources.getLocalString(
			"LogicalConnectivityVLANSetupView.Tagged");
	private static final String STACKED = GlobalResources.getLocalString(
		"LogicalConnectivityVLANSetupView.Stacked");
	
	/**
	 * Parent view. It supplies the selected NEs, their VLANs and ports, and hasCpe(), which
	 * decides whether the NE2 side is filled or disabled.
	 */
	private final LogicalConnectionView logicalViewParanet;
	
	/**
	 * Sets the title format, builds the layout, then queues the disabling of all six buttons. Any
	 * exception from jbInit is printed and not rethrown, so the view is still constructed,
	 * possibly with a partial layout.
	 */
	public LogicalConnectivityVLANSetupView(LogicalConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString(
					"LogicalConnectivityVLANSetupView.TitleFormat"));
		logicalViewParanet = newLogicalViewParanet;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The disable runs on the event thread after the constructor returns, so it also overrides
		// any button state set during jbInit.
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					editLeftButton.setEnabled(false);
					deleteLeftButton.setEnabled(false);
					addLeftButton.setEnabled(false);
					editRightButton.setEnabled(false);
					deleteRightButton.setEnabled(false);
					addRightButton.setEnabled(false);
				}
			});
	}
	
	/**
	 * Builds two rows. Row 0 is a scroll pane wrapping the label column and the two NE tables. Row
	 * 2 is a button strip: a fixed spacer in column 0, then the NE1 and NE2 button panels in
	 * columns 1 and 2, matching the table order above.
	 */
	private void jbInit() throws Exception {

		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();
		
		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));		
		panelButtonBottom.setLayout(new GridBagLayout());
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelBottomVLANSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomVLANSetup.setLayout(new GridBagLayout());
		
		scrollBottomPanel.setMinimumSize(new Dimension(220, 20));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomVLANSetup);
		scrollBottomPanel.getViewport().add(panelBottomVLANSetup); 
		
		// Tables and buttons are configured before their containers are added to this view.
		setSetupTabPanel();
		initLeftButtonPanel();
		initRightButtonPanel();

		// The scroll pane has weighty 0 and the button strip has weighty 1.0, so extra vertical
		// space goes below the tables and the tables stay at the top.
		this.add(scrollBottomPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 10), 0, 0));
		this.add(panelButtonBottom,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// Fixed 105 by 30 size, so the spacer keeps its width when the strip is resized.
		panelButton0.setPreferredSize(new Dimension(105, 30));
		panelButton0.setMinimumSize(new Dimension(105, 30));
		// The bottom inset of 50 leaves a gap under each button row.
		panelButtonBottom.add(panelButton0,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 50, 0), 0, 0));
		panelButtonBottom.add(panelNE1ConfigureVLAN,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 50, 0), 0, 0));
		panelButtonBottom.add(panelNE2ConfigureVLAN,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 50, 0), 0, 0));
	}

	/**
	 * Labels the right buttons, gives them small margins and wires them to the shared handlers
	 * with isRight true. It is called once from jbInit. Calling it again would add the buttons a
	 * second time and register a second listener, so each click would run its handler twice.
	 */
	public void initRightButtonPanel() {
		panelNE2ConfigureVLAN.setOpaque(false);
		addRightButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
		editRightButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
		deleteRightButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
		addRightButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
		editRightButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
		deleteRightButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
		panelNE2ConfigureVLAN.add(addRightButton, null);
		panelNE2ConfigureVLAN.add(editRightButton, null);
		panelNE2ConfigureVLAN.add(deleteRightButton, null);
		addRightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e, true);
			}
		});

		editRightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editButton_actionPerformed(e, true);
			}
		});

		deleteRightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteButton_actionPerformed(e, true);
			}
		});
	}

	/**
	 * Left-side counterpart of initRightButtonPanel; every listener passes isRight false.
	 */
	public void initLeftButtonPanel() {
		panelNE1ConfigureVLAN.setOpaque(false);
		addLeftButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
		editLeftButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
		deleteLeftButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
		addLeftButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
		editLeftButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
		deleteLeftButton.setMargin(new java.awt.Insets(1, 2, 1, 2));
		panelNE1ConfigureVLAN.add(addLeftButton, null);
		panelNE1ConfigureVLAN.add(editLeftButton, null);
		panelNE1ConfigureVLAN.add(deleteLeftButton, null);
		addLeftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e, false);
			}
		});

		editLeftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editButton_actionPerformed(e, false);
			}
		});

		deleteLeftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteButton_actionPerformed(e, false);
			}
		});
	}

	/**
	 * Builds the label column and both NE tables with three fields each, two value columns per NE
	 * table. The label column is fixed at WIDTH_COLUMN_PANEL wide and as tall as the NE1 table's
	 * preferred height, so its rows line up with the table rows.
	 */
	public void setSetupTabPanel(){
		
		String[] columnsSetupTable = {
				GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.VID"),
				GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.Membership"),
				GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.Type")
		};
		
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		// The second argument, 2, is the number of value columns, so locate may be 0 or 1.
		panelNE1VLANSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);
		panelNE2VLANSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false, null);
		
		// The height is read after initLabelsInTables, because the NE1 table has no row content to
		// measure before that.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1VLANSetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1VLANSetupParamaters.getPreferredSize().height));
		columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1VLANSetupParamaters.getPreferredSize().height));
		
		panelNE1VLANSetupParamaters.setColumnsFields(columnsSetupTable);

		panelNE1VLANSetupParamaters.setValueLabelBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		panelNE1VLANSetupParamaters.setColumnLabelBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE2VLANSetupParamaters.setValueLabelBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		// Grid columns 0, 1 and 2 hold the labels, NE1 and NE2. NE2 has a 20-pixel left inset to
		// separate the two NEs.
		panelBottomVLANSetup.add(columnsPanel, 
			     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
			     new Insets(0, 0, 0, 0), 0, 0));
		
		panelBottomVLANSetup.add(panelNE1VLANSetupParamaters, 
			     new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
			     new Insets(0, 0, 0, 0), 0, 0));
		
		panelBottomVLANSetup.add(panelNE2VLANSetupParamaters, 
			     new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
			    		 new Insets(0, 20, 0, 0), 0, 0));
	}
	
	/**
	 * Class of the model this view expects; refresh and the handlers cast getModel() to it.
	 */
	public Class getModelClass() {
		return MultiNeConnectionTreeModel.class;
	}
	
	/** Called when view is to be display, refresh values from model (if any). */
	public  void refreshFromModel() {
		super.refreshFromModel();

		// A hidden view is not refreshed here. It keeps its old values until refresh runs again.
		if (isShowing()) {
			refresh();
		}
	}
	
	/** Gets current VLAN list and set a view */
    public void refresh(){
    	// Fills the tables from NE1's selected VLAN. NE1 gets its external port in column 0 and
    	// its internal port in column 1. NE2 gets its internal port in column 1 and its external
    	// port in column 0, still looked up with NE1's VLAN. A mode other than DOT1Q or DOT1D
    	// leaves that side's table and buttons as they were.
    	MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();
    	// Without a model there is nothing to read, so the tables and buttons are left unchanged.
    	if (model == null) {
    		return;
    	}
    	// Calling equals on the constant means a null VLAN mode for NE1 simply fails both checks.
    	if(VlanMode.DOT1Q.equals(model.getVlanMode((String) logicalViewParanet.logicalViewPanel.getSelectedNE1()))){
    		setVlansNE1ButtonsState(true);
			setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0, 
				logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(),
				logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedExtPort());   			
			
			setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 1,
				logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(),
				logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedIntPort());   
    	}
    	else if(VlanMode.DOT1D.equals(model.getVlanMode((String) logicalViewParanet.logicalViewPanel.getSelectedNE1()))){
    		setVlansNE1ButtonsState(false);
    	}
    	// Without hasCpe() the NE2 table is not filled here. Its buttons are only disabled when
    	// the NE2 combo box is empty.
    	if (logicalViewParanet.hasCpe()) {
    		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null && 
    				model.getVlanMode((String) logicalViewParanet.logicalViewPanel.getSelectedNE2()).equals(VlanMode.DOT1Q)) {
    			setVlansNE2ButtonsState(true);
    			// The VLAN comes from getPanelNe1(), not getPanelNe2, so NE2 is shown for the same
    			// VLAN as NE1.
    			setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 1, 
        				logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(),
        				logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedIntPort());
    			setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0, 
    					logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(),
    					logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedExtPort());
    		}
    		else if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null && 
        			model.getVlanMode((String) logicalViewParanet.logicalViewPanel.getSelectedNE2()).equals(VlanMode.DOT1D)) {
        		setVlansNE2ButtonsState(false);
        	}
    	}
    	else {
    		if (logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getItemCount() < 1) {
    			setVlansNE2ButtonsState(false);
    		}
    	}
    }
    
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}
	
	/**
	 * Reads from the inherited model field rather than through getModel().
	 */
	public IMetaLightNE getMetaLightNE(){
    	return model.getMetaLightNE();
    }
	
	public void setVersionSupport(MLSupport ver) {
	}
	
	/**
	 * @param neIndex ne1 / n2
	 * @param locate left / right
	 */
	public void  setSetupValuesNeAccordingVLAN(String key, int neIndex, int locate, Object vlan, Object aid) {
		// If the model, VLAN or port is null, the column is cleared instead. Otherwise it writes
		// the VID, a membership label and the VLAN type description into column locate of the
		// table picked by neIndex (1 for NE1, anything else for NE2). Example: VID 100 on a tagged
		// port with type MGMT shows 100, the Tagged label and the model's description of MGMT, and
		// disables that side's delete button.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		if (model == null || vlan == null || aid == null) {
			clearValues(neIndex, locate);
			return;
		}
		// vlan must be an IVLAN and aid a CAid; the casts throw ClassCastException otherwise.
		Integer vid = ((IVLAN)vlan).getVID();
		CAid ethAid = (CAid)aid;
		if (neIndex == 1) {
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, vid) ;
			
			if (aid != null) {
				String membership = null;
				// Checks run in the order tagged, untagged, stacked and the first match wins. A
				// port the model reports as both tagged and untagged shows as Tagged.
				if (model.isPortTagged(key, vid, ethAid)) {
					membership = TAGGED;
				}
				else if (model.isPortUnTagged(key, vid, ethAid)) {
					membership = UNTAGGED;
				}
				else if (model.isPortStacked(key, vid, ethAid)) {
					membership = STACKED;
				}
				// If no check matches, the cell shows the model's not-available string instead of
				// staying blank.
				panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, (membership == null)? model.getNotAvailableString(): membership) ;
			}
			StringEnumeration type = model.getVLANType(key, vid);
			// The type is matched by its toString value. MGMT only disables delete; any other
			// type, or a null type, calls setVlansNE1ButtonsState(true).
			if (type != null && "MGMT".equals(type.toString())) {
				deleteLeftButton.setEnabled(false);
			}
			else {
				setVlansNE1ButtonsState(true);
			}
			
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, (type == null)? model.getNotAvailableString(): model.getStringEnumerationDescription(key, type)) ;
		}
		else {
			// NE2 branch. Same lookups as NE1, but the buttons are updated only when the model
			// returns a type.
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, vid) ;
			
			if (aid != null) {
				String membership = null;
				if (ethAid != null) {
					if (model.isPortTagged(key, vid, ethAid)) {
						membership = TAGGED;
					}
					else if (model.isPortUnTagged(key, vid, ethAid)) {
						membership = UNTAGGED;
					}
					else if (model.isPortStacked(key, vid, ethAid)) {
						membership = STACKED;
					}
				}
				panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, (membership == null)? model.getNotAvailableString(): membership) ;
			}
			StringEnumeration type = model.getVLANType(key, vid);
			// A null type leaves the NE2 buttons as they were and shows the not-available string.
			if (type != null){ 
			if (type != null && "MGMT".equals(type.toString())) {
				deleteRightButton.setEnabled(false);
			}
			else {
				setVlansNE2ButtonsState(true);
			}
			}
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, (type == null)? model.getNotAvailableString(): model.getStringEnumerationDescription(key, type)) ;
		}
		// Runs after either branch, so without hasCpe() the NE2 buttons end disabled even when NE1
		// was filled.
		if (!logicalViewParanet.hasCpe()) {
			setVlansNE2ButtonsState(false);
		}
	}
	
	/** clear the setup parameters, due to there is no connection */
	public void clearValues(int neIndex, int locate) {
		// Blanks the three fields of column locate. Only clearing column 0 updates that side's
		// buttons; clearing column 1 leaves them as they are.
		if (neIndex == 1) {
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_VID,locate, "") ;
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP,locate, "") ;
			panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE,locate, "") ;
			if (locate == 0 ) {
				setVlansNE1ButtonsState(false);
			}
		}
		else {
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_VID,locate, "") ;
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP,locate, "") ;
			panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE,locate, "") ;
			if (locate == 0 ) {
				setVlansNE2ButtonsState(false);
			}
		}
	}

	/** @return Comma separated string form of ports. */
	private String getPortsAsString(CAid[] value) {
		if (value != null) {
			CAid[] aids = value;
			CAid hsl = null;
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < aids.length; i++) {
				if (buff.length() > 0)
					buff.append(", ");
				buff.append(aids[i].toString());
			}
			if (hsl != null && buff.length() > 0)
				return MessageFormat.format(
						GlobalResources.getLocalString("VLANTable.Format.Ports"),
						new Object[] { buff, hsl });
			else if (hsl != null)
				return "(" + hsl + ")";
			else
				return buff.toString();
		}
		return "";
	}
	
	public IVLAN getLeftVlan() {
		// The cast of a null selection yields null, so this returns null when no VLAN is selected
		// on the NE1 panel.
		IVLAN leftVlan = (IVLAN) logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan();
		return leftVlan;
	}
	
	public IVLAN getRightVlan() {
		IVLAN rightVlan = (IVLAN) logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan();
		return rightVlan;
	}
	
	public String getLeftNEKey() { 
		// Key of the NE selected on the NE1 panel; the model uses it for every per-NE lookup.
		return (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedNE();
	}
	
	public String getRightNEKey() { 
		return (String)logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedNE();
	}
	
	public boolean checkVlanModeAsDOT1Qbridge(String neKey) {
		// Compares the mode's toString with DOT1Q's. A null mode shows the DOT1D error dialog and
		// returns false. A non-null mode other than DOT1Q, such as DOT1D, returns false with no
		// dialog.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		if (model.getVlanMode(neKey) != null) {
			if (model.getVlanMode(neKey).toString().equals(VlanMode.DOT1Q.toString())) { 
				return true;
			}
		}
		else {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ErrorMsg.DOT1D"));
		}
		return false;
	}
	
	
	/** Chooses the VLAN dialog content according to the jar version of the NE. */
	public String getVlanDialog(String neKey) {
		// Compares without regard to case, so "ver5" also picks the configuration content. A null
		// jar version falls through to the add content.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		if ("Ver5".equalsIgnoreCase(model.getJarVersion(neKey))) {
			return "VLANConfigurationDialogContent";
		}
		return "AddVLANDialogContent";
	}
	public void addButton_actionPerformed(ActionEvent evt, boolean isRight) {
		// Check the side's mode; on failure, update that side's buttons with false and return
		// before the model's dialog version is cleared. Otherwise resolve the dialog name through
		// the model, set the selected VLAN as the NE's connectivity object, invoke the dialog,
		// then reset the object to null. The boolean passed to doInvokeDialog matches isRight.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		String dialogToLoad = "";
		
		if (isRight) {
			if (!checkVlanModeAsDOT1Qbridge(getRightNEKey())) {
				setVlansNE2ButtonsState(false);    	    
				return;
			}
			setVlansNE2ButtonsState(true);
			selectedVlan = getRightVlan();
			String neKey = getRightNEKey();
			// getVlanDialog gives the base content name; getDialogVersionToLoad maps it for this
			// NE.
			dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));
			//add should add Connectivity object
			model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
			doInvokeDialog(getRightNEKey(), model.getNE(neKey), true, new String[]{dialogToLoad}, this);
			//Clear connectivity object
			model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
	    }
	    else {
	    	if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey())) {
	    		setVlansNE1ButtonsState(false);
	    		return;
	    	}
	    	setVlansNE1ButtonsState(true);
	    	String neKey = getLeftNEKey();
	    	selectedVlan = getLeftVlan();
			dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));
	    		 model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
	        doInvokeDialog(neKey, model.getNE(neKey), false, new String[]{dialogToLoad}, this);
	    		 model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
	    }
	    // Reached only after a dialog was invoked on either side, so the model's stored dialog
	    // version is cleared once per successful click.
	    model.clearDialogVertionToLoad();
    }
	
	public void editButton_actionPerformed(ActionEvent evt, boolean isRight) {
		// Same flow as add, but passes "EDIT" as a second dialog argument. Unlike add and delete,
		// it leaves the connectivity object set on the top frame after doInvokeDialog returns.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		String dialogToLoad = "";
		
		if (isRight) {
			
			if (!checkVlanModeAsDOT1Qbridge(getRightNEKey())) {
				setVlansNE2ButtonsState(false);
				return;
			}
			setVlansNE2ButtonsState(true);
			
			String neKey = getRightNEKey();
			selectedVlan = getRightVlan();
			dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));
		    model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
		    //to tell add or edit we add EDIT as string to dialog window
			doInvokeDialog(getRightNEKey(), model.getNE(neKey), true, new String[]{dialogToLoad, "EDIT"}, this);
	    }
	    else {
	    	if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey())) {
	    		setVlansNE1ButtonsState(false);
	    		return;
	    	}
	    	setVlansNE1ButtonsState(true);
	    	String neKey = getLeftNEKey();
	    	selectedVlan = getLeftVlan();
	  
			dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));
	        //pass the connectivityObject to Dialog
    		model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
    		doInvokeDialog(neKey, model.getNE(neKey), false, new String[]{dialogToLoad, "EDIT"}, this);
	    }
	    model.clearDialogVertionToLoad();
	}
	 
	public void deleteButton_actionPerformed(ActionEvent evt, boolean isRight) {
		// Same flow as add, but always asks the model for the DeleteVLANDialogContent version,
		// whatever the NE's jar version. The right NE key is read again from the parent view for
		// each call.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		String dialogToLoad = "";
		if (isRight) {
		    if (!checkVlanModeAsDOT1Qbridge(getRightNEKey())) {
		    	setVlansNE2ButtonsState(false);
		    	return;
		    } 
		    setVlansNE2ButtonsState(true);
		    selectedVlan = getRightVlan();
		    dialogToLoad = model.getDialogVersionToLoad(getRightNEKey(), "DeleteVLANDialogContent");
	        model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
	        doInvokeDialog(getRightNEKey(), model.getNE(getRightNEKey()), true, new String[]{dialogToLoad}, this);
			model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
		} 
		else {
			if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey())) {
				setVlansNE1ButtonsState(false);
				return;
			} 
			setVlansNE1ButtonsState(true);
			selectedVlan = getLeftVlan();
			dialogToLoad = model.getDialogVersionToLoad(getLeftNEKey(), "DeleteVLANDialogContent");
			model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
	        doInvokeDialog(getLeftNEKey(), model.getNE(getLeftNEKey()), false, new String[]{dialogToLoad}, this);
			model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);

		}
		model.clearDialogVertionToLoad();
	}
	
	/**
	 * First sets add to isEnable, and sets edit and delete to isEnable only when NE1 has a
	 * selected VLAN (false otherwise). The last three lines then override this. Example: isEnable
	 * true with a VLAN selected briefly enables all three buttons, then leaves them all disabled.
	 */
	public void setVlansNE1ButtonsState(boolean isEnable) { 
		addLeftButton.setEnabled(isEnable);
		if (logicalViewParanet.logicalViewPanel.getSelectedNE1VLAN() != null ) {
			editLeftButton.setEnabled(isEnable);
			deleteLeftButton.setEnabled(isEnable);
		}
		else {
			editLeftButton.setEnabled(false);
			deleteLeftButton.setEnabled(false);
		}
		// the buttons are kept disabled whatever the state above
		editLeftButton.setEnabled(false);
		deleteLeftButton.setEnabled(false);
		addLeftButton.setEnabled(false);
	}
	
	/**
	 * NE2 counterpart of setVlansNE1ButtonsState, keyed on getSelectedNE2VLAN. It too ends with
	 * all three right buttons disabled, whatever the argument.
	 */
	public void setVlansNE2ButtonsState(boolean isEnable) { 
		addRightButton.setEnabled(isEnable);
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2VLAN() != null ) {
			editRightButton.setEnabled(isEnable);
			deleteRightButton.setEnabled(isEnable);
		}
		else {
			editRightButton.setEnabled(false);
			deleteRightButton.setEnabled(false);
		}
		// the buttons are kept disabled whatever the state above
		editRightButton.setEnabled(false);
		deleteRightButton.setEnabled(false);
		addRightButton.setEnabled(false);
	}
}
