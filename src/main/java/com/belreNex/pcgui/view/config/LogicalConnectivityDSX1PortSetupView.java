/*
 * Shows, side by side, the setup parameters of the DSX1 or PWE ports selected for up to two NEs in
 * a parent connectivity view, and marks values that differ between the two NEs. The constructor
 * picks the layout: the TDM parent constructor sets isPwe before jbInit, which builds the scroll
 * area and link bar and then calls setSetupTabPanel to assign the column indexes and header
 * labels. refresh reads the NE and port combo selections from the parent's panels and passes each
 * port to setSetupValuesNeAccordingPort. That method either clears the slot or picks the NE1 or
 * NE2 fill method, in its plain or PWE variant. The fill methods query
 * MultiNeDSx1ConnectionTreeModel and write text and background colours into the shared
 * LabelsToTablePanel tables, using this view's COLUMN_* indexes and the current mismatch colour.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.belreNex.pcgui.model.config.DSx1PortListModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The model comes from ConfigView's model field and getModel, and setSetupValuesNeAccordingPort
 * casts it to MultiNeDSx1ConnectionTreeModel. A model of any other type raises ClassCastException
 * there.
 */
public class LogicalConnectivityDSX1PortSetupView extends ConfigView {

	/**
	 * Holds the header column and the two NE value tables in one GridBagLayout row. It is the view
	 * of the scroll pane, so wide tables scroll instead of being clipped.
	 */
	private final JPanel panelBottomDsx1PortSetup = new JPanel(new FlowLayout());

	/**
	 * Value table for the first NE. Its cells are addressed by a COLUMN_* index and a locate
	 * value: refresh writes locate 1 for the internal port and 0 for the external port. It is
	 * public, so code outside this class can reach it directly.
	 */
	public LabelsToTablePanel panelNE1SetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Value table for the second NE. The mismatch painting in setDSX1Port1 and the DSX1 reset in
	 * setSetupValuesNeAccordingPort address its cells at slot 1.
	 */
	public LabelsToTablePanel panelNE2SetupParamaters = new LabelsToTablePanel(this) ;
	/**
	 * Rule and port links for each NE carry a navigation action command. They start disabled and
	 * are enabled only once setSetupValuesNeAccordingPort has both a model and a port.
	 */
	private final LinkButton buttonRuleLinkNE1 = new LinkButton();
	private final LinkButton buttonRuleLinkNE2 = new LinkButton();
	private final LinkButton buttonDsx1LinkNE1 = new LinkButton();
	private final LinkButton buttonDsx1LinkNE2 = new LinkButton();
	/**
	 * Height in pixels of each of the three cells in the link bar.
	 */
	private static final int HEIGHT_DESCRIPTION = 30;


	/**
	 * Header column with one label per entry of columnsSetupTable, placed to the left of the two
	 * value tables.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Background used to mark differing values. Every setSetupValuesNeAccordingPort call that has
	 * a model and a port resets it: white when no second NE is selected, so the marks blend in, or
	 * yellow otherwise.
	 */
	private Color colorMismatche = Color.yellow;
	/**
	 * Neutral background painted by the DSX1 reset before the fill methods run their mismatch
	 * checks again.
	 */
	private final Color colorWhite = Color.white;


	/**
	 * Header texts, rebuilt by setSetupTabPanel. Its length sets the cell count of all three
	 * tables, so every COLUMN_* index that gets written must be below that length.
	 */
	private String[] columnsSetupTable ;
	/**
	 * Width of the header column. The left spacer in the link bar is this width plus 55, that is
	 * 120 pixels.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	/**
	 * Minimum height of the scroll pane that holds the tables.
	 */
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
    /**
     * These indexes belong to each view, so the PWE renumbering in setSetupTabPanel affects only
     * that view; each index must
     * match the position of its header in columnsSetupTable.
     */
    private int COLUMN_PORT_ADMIN_STATE = 0 ;
	/**
	 * The defaults describe the plain layout, whose ten headers take indexes 0 through 9.
	 * COLUMN_DSX1_TYPE (10) and COLUMN_PWE_CONTENT (11) are written only on paths guarded by
	 * isPwe, and setSetupTabPanel renumbers both into range first.
	 */
	private int COLUMN_PORT_OPERATE_STATE = 1;
	private int COLUMN_CLOCK_ROLE = 2 ;
	private int COLUMN_ECID = 3 ;
	private int COLUMN_FORMAT = 4 ;
	private int COLUMN_DSO_INUSE = 5 ;
	private int COLUMN_LINE_CODE = 6 ;
	private int COLUMN_LINE_MODE = 7 ;
	private int COLUMN_LBO = 8 ;
	private int COLUMN_LPBK_TYPE = 9 ;
	private int COLUMN_DSX1_TYPE = 10;
	private int COLUMN_PWE_CONTENT= 11; 


	private static final String  MPBS_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.label.Mbps");
	/**
	 * Labels for the active and standby clock roles, looked up once when the class loads. The NONE
	 * role and unknown roles use the localized AIDPrefix.NONE text instead.
	 */
	private static final String ACTIVE_CLK_CARRIER = GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ClockRole.ActiveClkCarrier");
	private static final String STANDBY_CLK_CARRIER = GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ClockRole.StandbyClkCarrier");


	/**
	 * Parent connectivity view. Its logicalViewPanel supplies the NE and port combos that refresh
	 * and every fill method read. Both constructors store their argument here, so
	 * DSX1ConnectionView and TDMConnectionView are both assignable to this type.
	 */
	private final DSX1LogicalView logicalViewParanet;
	/**
	 * True only when the TDM constructor is used. It selects the twelve-column PWE layout and
	 * turns on the PWE content, LBO and DSX1 type cells.
	 */
	boolean isPwe = false;

	/**
	 * Builds the plain DSX1 layout. Any exception from jbInit is printed and dropped, so the
	 * object is still returned with whatever parts were built before the failure.
	 */
	public LogicalConnectivityDSX1PortSetupView(DSX1ConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.TitleFormat"));
		this.logicalViewParanet = newLogicalViewParanet;
		try {
			jbInit();  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the PWE layout for a TDM parent. Its title format and exception handling match the
	 * DSX1 constructor.
	 */
	public LogicalConnectivityDSX1PortSetupView(TDMConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.TDM_CONNECTIVITY);
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.TitleFormat"));
		this.logicalViewParanet = newLogicalViewParanet;
		// Must be set before jbInit, because jbInit ends by calling setSetupTabPanel, which reads
		// isPwe to choose the column order and headers.
		isPwe = true; 
		
		try {
			jbInit();  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assembles the view: the scroll pane of tables goes in grid row 0 and the link bar in grid
	 * row 2, both stretching horizontally, and setSetupTabPanel then fills the tables.
	 */
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();
		JPanel panelButton1 = new JPanel();
		JPanel panelButton2 = new JPanel();
		CustomScrollPane scrollBottomPanel =new CustomScrollPane();

		setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());

		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomDsx1PortSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		flowLayout1.setHgap(10);
		panelBottomDsx1PortSetup.setOpaque(true);
		panelBottomDsx1PortSetup.setLayout(new GridBagLayout());

		// Minimum size is 240 by 130 pixels (130 + 110 wide), so the tables keep a usable area
		// when the dialog shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(130 + 110,HEIGHT_SCROLL_COLUMN_PANEL));
		// A transparent viewport lets the dialog background show around the tables.
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomDsx1PortSetup);
		scrollBottomPanel.getViewport().add(panelBottomDsx1PortSetup);

		buttonRuleLinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Rule"));
		buttonRuleLinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Rule"));
		buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Port"));
		buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Port"));


		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());
		
		// The spacer under the header column is 65 + 55 = 120 pixels wide, and each NE cell after
		// it is 120 * 2 = 240 pixels wide.
		panelButton0.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL + 55, HEIGHT_DESCRIPTION));
		panelButton0.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL + 55, HEIGHT_DESCRIPTION));
		
		panelButton1.setPreferredSize(new Dimension(120 * 2, HEIGHT_DESCRIPTION));
		panelButton1.setMinimumSize(new Dimension(120 * 2, HEIGHT_DESCRIPTION));
		panelButton2.setPreferredSize(new Dimension(120 * 2, HEIGHT_DESCRIPTION));
		panelButton2.setMinimumSize(new Dimension(120 * 2, HEIGHT_DESCRIPTION));

		// The links stay disabled until a model and a port are available.
		// setSetupValuesNeAccordingPort enables them, and clearValues disables the pair for the NE
		// it clears.
		buttonRuleLinkNE1.setEnabled(false);
		buttonRuleLinkNE2.setEnabled(false);
		buttonDsx1LinkNE1.setEnabled(false);
		buttonDsx1LinkNE2.setEnabled(false);

		// In the NE1 cell the port link sits at grid x 0 and the rule link at x 1. The NE2 cell
		// below swaps them, with the rule link first.
		panelButton1.add(buttonRuleLinkNE1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelButton1.add(buttonDsx1LinkNE1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

		panelButton2.add(buttonRuleLinkNE2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

		panelButton2.add(buttonDsx1LinkNE2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		
		//empty panel
		panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		

		// The three bar cells take grid x 0, 1 and 2, lining up with the header column and the two
		// NE tables above them.
		panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(0, 0, 0, 0), 0, 0));

		// Grid row 2 with a SOUTH anchor keeps the link bar under the scroll pane, and nothing is
		// placed in grid row 1.
		add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL , new Insets(0, 0, 0, 0), 0, 0));

		// Runs last, so the tables it sets up are added to panelBottomDsx1PortSetup after that
		// panel is already inside the scroll pane.
		setSetupTabPanel();
	}

	/**
	 * init columns panel
	 */
	public void setSetupTabPanel() {
		
		// In the PWE layout the DSX1 type moves to index 0 and PWE content is inserted after ECID.
		// Admin state through ECID shift up by one, and format through loopback type shift up by
		// two. The header array below uses the same order, with twelve entries from 0 to 11.
		if(isPwe){
			  COLUMN_DSX1_TYPE= 0;
			 COLUMN_PORT_ADMIN_STATE = 1 ;
			COLUMN_PORT_OPERATE_STATE = 2;
			COLUMN_CLOCK_ROLE = 3 ;
			COLUMN_ECID = 4 ;
            COLUMN_PWE_CONTENT = 5; 
            COLUMN_FORMAT = 6 ;
			COLUMN_DSO_INUSE = 7 ;
			COLUMN_LINE_CODE = 8 ;
			COLUMN_LINE_MODE = 9 ;
			COLUMN_LBO = 10 ;
			COLUMN_LPBK_TYPE = 11 ;
			columnsSetupTable = new String[]{
					GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsSetupTable.AdminState"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.OperationalState"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.ClkRole"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.PWECID"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.PWEContent"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.Format"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.DsoInUseForPWE"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineCode"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineMode"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LBO"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LpbkType")};
		}else{
			// Plain layout: ten headers in the default COLUMN_* order. The framing label sits at
			// COLUMN_FORMAT and the ECID label at COLUMN_ECID.
			columnsSetupTable = new String[]{
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsSetupTable.AdminState"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.OperationalState"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.ClkRole"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.ECID"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.Framing"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.DsoInUse"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineCode"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineMode"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LBO"),
					GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LpbkType")};

		}
		// Both value tables are sized from the header count with the argument 2, and refresh
		// writes locate values 0 and 1 into them. The header column is built with labels only.
		panelNE1SetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false,false, null);
		panelNE2SetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false,false, null);
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false,true,false, true);

		columnsPanel.setColumnsFields(columnsSetupTable);

		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// The header column takes the NE1 table's preferred height. NE1 must therefore be
		// initialized before this line so the header labels line up with its cells.
		columnsPanel.setPreferredSize( new Dimension(WIDTH_COLUMN_PANEL, panelNE1SetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize( new Dimension(WIDTH_COLUMN_PANEL, panelNE1SetupParamaters.getPreferredSize().height));

		panelNE1SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// Only the NE1 table receives the header texts and the column-label border. The NE2 table
		// receives only the value-label border.
		panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
		panelNE1SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1SetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE2SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelNE2SetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		// Header column, NE1 table and NE2 table sit at grid x 0, 1 and 2 of the scrolled panel.
		// The 20-pixel left inset on the third cell separates the two NEs.
		panelBottomDsx1PortSetup.add(columnsPanel,new GridBagConstraints(0,0,1,1,1.0,1.0
				,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL , new Insets(0,0,0,0),0,0));
		panelBottomDsx1PortSetup.add(panelNE1SetupParamaters,new GridBagConstraints(1,0,1,1,1.0,1.0
				,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL , new Insets(0,0,0,0),0,0));
		panelBottomDsx1PortSetup.add(panelNE2SetupParamaters,new GridBagConstraints(2,0,1,1,1.0,1.0
				,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL , new Insets(0,20,0,0),0,0));

		// Calls ConfigView's setModelObject directly with the inherited model field, so the null
		// check in this class's override does not apply to this call.
		super.setModelObject(model);
	}

	/**
	 * Refreshes this component from the underlying model. This can be called either after user editing has completed, or if the model has been changed independently of this
	 * component (e.g. by another component). Implementations may assume that no user editing is currently taking place.
	 */
	public void refreshFromModel() {
		// The base class refresh runs first. refresh then rewrites every port slot from the
		// parent's current combo selections.
		super.refreshFromModel();
		refresh();
	} 

	/**
	 * refresh setup parameter table.
	 */
	public void refresh(){
		// Fills NE1 for the internal port at locate 1, then for the external port at locate 0.
		// Each call passes the selected CAid, and a null selection makes
		// setSetupValuesNeAccordingPort clear that slot. Each block is skipped when there is no
		// parent.
		if (logicalViewParanet != null) {
			setSetupValuesNeAccordingPort(
					(String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
					1,1,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem()); 
		}
		if (logicalViewParanet != null) {
			setSetupValuesNeAccordingPort(
					(String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
					1,0,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());                                  
		}
		// The NE2 slots are filled only when the NE1 NE combo holds more than one entry. Otherwise
		// they are neither filled nor cleared here and keep what they last showed.
		if (logicalViewParanet != null 
				&& logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() > 1) {
			setSetupValuesNeAccordingPort(
					(String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
					2,1,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem()); 
			setSetupValuesNeAccordingPort(
					(String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
					2,0,(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem()); 
		}
	} 

	@Override
	public void setModelObject(ConfigScreenModel objectModel) {
		// A null model is ignored, so the previous model stays attached.
		if(objectModel==null)
			return;
		super.setModelObject(objectModel);
	}
	/**
	 * Delegates to the current model, so a model must already be set before this is called.
	 */
	public IMetaLightNE getMetaLightNE(){
		return model.getMetaLightNE();
	} 

	@Override
	public void setVersionSupport(MLSupport ver) {
	}
	/**
	 * Fills the setup values of the given NE and port, or clears them when there is no model or port.
	 * @param nekey
	 * @param neIndex
	 * @param locate
	 * @param port
	 */
	public void setSetupValuesNeAccordingPort(String nekey, int neIndex, int locate,CAid port){

		// The cast assumes the view's model is a MultiNeDSx1ConnectionTreeModel. With no model or
		// no port, clearValues empties the slot and disables that NE's links, and nothing else in
		// this method runs.
		MultiNeDSx1ConnectionTreeModel  model=(MultiNeDSx1ConnectionTreeModel) getModel();
		if (model==null || port==null){
			clearValues(neIndex, locate);
			return;
		}
		
		//mismatches are highlighted only when a second NE is selected.
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() == null) {
			this.colorMismatche  = Color.white;
		} else {
			this.colorMismatche  = Color.yellow;
		}	
		
		// For a DSX1 port, the admin state, format and DS0 cells are reset to white in both tables
		// before the fill methods check them again. NE1 is reset at slot 0 and NE2 at slot 1, the
		// same slots the cross-table mismatch painting uses.
		if ( port.getPrefix().equals(AIDPrefix.DSX1)) {
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, 0, this.colorWhite);
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, 1, this.colorWhite);
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_FORMAT, 0, this.colorWhite);
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_FORMAT, 1, this.colorWhite);
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, 0, this.colorWhite);
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, 1, this.colorWhite);
		}  
		
		// All four links are enabled here. The NE2 pair is disabled again below when no second NE
		// is selected.
		buttonRuleLinkNE1.setEnabled(true);
		buttonRuleLinkNE2.setEnabled(true);
		buttonDsx1LinkNE1.setEnabled(true);
		buttonDsx1LinkNE2.setEnabled(true);

		// Action commands have the form navigatePhysical:<key>:attached:<version>. The key is the
		// NE TID converted by GlobalResources, and the version is the model version of the rule
		// list or DSx1 port list for that NE.
		String navigate = "navigatePhysical:";
		// The NE1 links always use the NE1 combo selection, not the nekey argument. They are
		// therefore rewritten on every call, including calls made for NE2.
		String neKey = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
		      
		buttonRuleLinkNE1.setActionCommand(navigate+ tidToKey + ":" + "attached" + ":"+ 
				model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));

		buttonDsx1LinkNE1.setActionCommand(navigate+ tidToKey + ":" + "attached" + ":" +
				model.getModelVersionToLoad(neKey, DSx1PortListModel.class.getSimpleName()));

		if(logicalViewParanet.logicalViewPanel.getSelectedNE2() != null){

			// The NE2 links use the second NE selected in the parent panel.
			neKey = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
			tidToKey = GlobalResources.convertNeTidToVerKey(neKey);

			buttonRuleLinkNE2.setActionCommand(navigate + tidToKey + ":" + "attached" + ":" + 
					model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName()));

			buttonDsx1LinkNE2.setActionCommand(navigate+ tidToKey + ":" + "attached" + ":" + 
					model.getModelVersionToLoad(neKey, DSx1PortListModel.class.getSimpleName()));
		}
		else{
			buttonRuleLinkNE2.setEnabled(false);
			buttonDsx1LinkNE2.setEnabled(false);
		}


		// neIndex 1 fills the NE1 panel and any other value fills NE2; the PWE variant is chosen
		// only in this view's PWE layout, and then per NE by the model.
		if(neIndex == 1){
			if(isPwe && model.isSupportPWE(nekey)){
			setDSX1PWEPort1(nekey, locate, port, model);
			}else{
				setDSX1Port1(nekey, locate, port, model);
			}
		}
		else{	
			if(isPwe && model.isSupportPWE(nekey)){
				setDSX1PWEPort2(nekey, locate, port , model); 
				}else{
					setDSX1Port2(nekey, locate, port , model);
				}
		}
	}
	
	/**
	 * this function will show for each dsx1 port the PWE setup data.
	 * @param key
	 * @param locate
	 * @param port
	 * @param model
	 */
	private void setDSX1PWEPort1(String key, int locate, CAid port, MultiNeDSx1ConnectionTreeModel model){
		// Fills all the common cells through setDSX1Port1, keyed by the NE1 combo selection rather
		// than the key argument, then adds the DSX1 type cell.
		String key1 = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() ;
		setDSX1Port1(key1, locate, port, model);
		if (AIDPrefix.DSX1.equals(port.getPrefix())){
			// The type returned by getDSX1TypeSystem is displayed as its localized string.
			Object dsx1Type = model.getDSX1TypeSystem(key1);
			this.panelNE1SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, GlobalResources
					.getLocalString(dsx1Type));
			String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() ;
			Object dsx1Type1 = model.getDSX1TypeSystem(key2);
			// The DSX1 type is compared with that of the NE selected in the NE2 combo; a null NE2
			// type is not treated as a mismatch. The NE2 cell is painted at value column 1.
			if (dsx1Type1 != null && !dsx1Type1.equals(dsx1Type))  {      
					this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, this.colorMismatche);
					this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, 1, this.colorMismatche);				
			}
		}else{
			// A non-DSX1 port has no DSX1 type, so its type cell is emptied.
			this.panelNE1SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, "");
		}
	}
	
	/**
	 * this function will show for each dsx1 port the PWE setup data.
	 * @param key
	 * @param locate
	 * @param port
	 * @param model
	 */
	private void setDSX1PWEPort2(String key, int locate, CAid port, MultiNeDSx1ConnectionTreeModel model){
		// Same flow as setDSX1PWEPort1, applied to the NE2 table and keyed by the NE2 combo
		// selection.
		String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() ;
		setDSX1Port2(key2, locate, port, model);
		if (AIDPrefix.DSX1.equals(port.getPrefix())){
			// The NE2 type cell shows the localized system DSX1 type of the NE selected in the NE2
			// combo.
			Object dsx1Type = model.getDSX1TypeSystem(key2);
			this.panelNE2SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, GlobalResources
					.getLocalString(dsx1Type));
			Object dsx1Type1 = model.getDSX1TypeSystem(key2);
			if (dsx1Type1 != null && !dsx1Type.equals(dsx1Type1))  {      
				this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, this.colorMismatche);
				this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, this.colorMismatche);				

			}
		}else{
			// A non-DSX1 port empties the NE2 type cell.
			this.panelNE2SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, "");
		}
	}

	/**
	 * this function will get the data from the model of DSX1 port in NE2.
	 * @param key
	 * @param locate
	 * @param port
	 */
	private void setDSX1Port2(String key, int locate, CAid port, MultiNeDSx1ConnectionTreeModel model) {
		// NE2 values are compared against NE1's external port, the one shown in NE1's locate 0
		// slot and selected in the NE1 panel.
		String key1 = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() ;
		CAid port1 =(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem();
		// Admin state is shown as Enabled or Disabled. For DSX1 ports it is compared with NE1's
		// external port; on a difference, the NE2 cell at locate and the NE1 cell at slot 0 get
		// the mismatch colour.
		boolean state = model.getPortAdminState(key,port);
		this.panelNE2SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate,
				state ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));

		boolean state1 = model.getPortAdminState(key1, port1);
		if (port.getPrefix().equals(AIDPrefix.DSX1) && (state != state1)){     
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, locate, this.colorMismatche);
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, 0, this.colorMismatche);
		}                 

		// The operational cell shows the status description. When NE1's external port is a DSX1
		// port and this port's status value equals DSX1SecondaryState.DOWN, the text becomes the
		// description, a colon and the secondary state. A null status shows the not-available
		// text.
		StringEnumeration portStatus = model.getPortStatus(key,port);      
		/* Display SST  when DSX1 port is in Down Status*/
		if (port1 != null && AIDPrefix.DSX1.equals(port1.getPrefix())) {
			if (portStatus != null
					&&portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue())) { 
				String sst =model.getPortSST(key,port);
				this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
						portStatus== null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portStatus)+ ": "+sst);
			} else {
				this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
						portStatus== null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portStatus));
			}
		} else {
			this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
					portStatus == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portStatus)); 
		}
		// isPortInMaintenance returns a Boolean, so the null check guards the unboxing. A port in
		// maintenance overwrites the operational cell with Suspended, or with the not-available
		// text when the status is null.
		if (model.isPortInMaintenance(key, port) !=null && model.isPortInMaintenance(key, port)) {
			this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
					portStatus == null ? model.getNotAvailableString(): GlobalResources.getLocalString("PrimaryState.Suspended"));
		}

		// Clock role codes map to text. The NONE code and any unknown code both show the localized
		// NONE label.
		int clkRole = model.getClockRole(key,port);
		String clkRoleStr = "";
		switch(clkRole){
		case  MultiNeDSx1ConnectionTreeModel.CLK_ROLE_NONE : clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE); break;
		case  MultiNeDSx1ConnectionTreeModel.CLK_ROLE_ACTIVE : clkRoleStr = ACTIVE_CLK_CARRIER; break;
		case  MultiNeDSx1ConnectionTreeModel.CLK_ROLE_STANDBY : clkRoleStr = STANDBY_CLK_CARRIER; break;
		default : clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
		}
		this.panelNE2SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, clkRoleStr);

		model.getBandwidth(key,port);
		// PWE content: YES from getClockOnly shows clock only, any other non-null value shows
		// clock and data, and null shows the not-available text. The cell is written only in the
		// PWE layout.
		String clockOnly = model.getNotAvailableString(); ;
		if(model.getClockOnly(key,port) != null){
		if(model.getClockOnly(key,port).equals(BoolYN.YES)){
			clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
		} else{
			clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");

		}
		}
		if(isPwe){
			this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_CONTENT, locate, clockOnly);
		}

		// ECID is formatted by setECIDValue, so an Integer 7 shows as 7(DSX1-1-7). A null id shows
		// the not-available text.
		this.panelNE2SetupParamaters.setValueText(COLUMN_ECID, locate,  model.getDSX1ECId(key,port) == null ? model.getNotAvailableString() : setECIDValue(model.getDSX1ECId(key,port)));
		// Format shows the enumeration description from getDSX1FMT, or the not-available text when
		// that is null.
		Object fmt = model.getDSX1FMT(key,port);
		this.panelNE2SetupParamaters.setValueText(COLUMN_FORMAT, locate, fmt == null ?model.getNotAvailableString():
			model.getStringEnumerationDescription(key, fmt));
		model.getDSX1TimingReference(key,port);
		// DS0 channel strings are read for this port and for NE1's external port, for the
		// comparison below.
		String dsoInUse = model.getDSX1ChannelsAsStr(key,port);
		String dsoInUse1 = model.getDSX1ChannelsAsStr(key1,port1);
		// A null or empty channel string is displayed as not-available, but the mismatch check
		// below uses the raw strings.
		this.panelNE2SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate, dsoInUse == null || dsoInUse.equals("") ? model.getNotAvailableString(): dsoInUse);
		// DSX1 ports only: two non-null strings that differ, or exactly one null, are marked. An
		// empty string counts as a value here, so an empty string against null is marked too.
		if (port.getPrefix().equals(AIDPrefix.DSX1) && dsoInUse1 != null && dsoInUse != null &&
				!dsoInUse.equals(dsoInUse1)){
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, this.colorMismatche);
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, 0, this.colorMismatche);
		}
		else if (port.getPrefix().equals(AIDPrefix.DSX1) && ((dsoInUse1 == null && dsoInUse != null) || 
				(dsoInUse1 != null && dsoInUse == null))){
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, this.colorMismatche);
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, 0, this.colorMismatche);
		}
		// Line code and line mode show their enumeration descriptions, or the not-available text
		// when null.
		StringEnumeration lineCode = model.getDSX1LineCode(key,port);
		this.panelNE2SetupParamaters.setValueText(COLUMN_LINE_CODE, locate, lineCode == null ?model.getNotAvailableString():
			model.getStringEnumerationDescription(key, lineCode));

		StringEnumeration lineMode = model.getDSX1LineMode(key,port);
		this.panelNE2SetupParamaters.setValueText(COLUMN_LINE_MODE, locate, lineMode == null ?model.getNotAvailableString():
			model.getStringEnumerationDescription(key, lineMode));
		// LBO is written only in the PWE layout. isLineModeLong selects the long or the short LBO
		// setting, and a null setting shows the not-available text.
		if(isPwe){
			if (model.isLineModeLong(key,port)){
				this.panelNE2SetupParamaters.setValueText(COLUMN_LBO, locate, model.getDSX1LBOLongSet(key,port) == null? 
						model.getNotAvailableString(): GlobalResources.getLocalString(model.getDSX1LBOLongSet(key,port)));
			}else{
				this.panelNE2SetupParamaters.setValueText(COLUMN_LBO, locate, model.getDSX1LBOShortSet(key,port) == null? 
						model.getNotAvailableString(): GlobalResources.getLocalString(model.getDSX1LBOShortSet(key,port)));
			}
		}
		// Loopback type is set as both text and tooltip, localized from its enumeration, or the
		// not-available text when null.
		StringEnumeration  lpbkType = model.getDSX1LoopbackType(key,port);
		this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_LPBK_TYPE, locate, lpbkType == null ?model.getNotAvailableString():GlobalResources.getLocalString(lpbkType));
	}

	/**
	 * this function will get the data from the model of DSX1 port in NE1.
	 * @param key
	 * @param locate
	 * @param port
	 */
	private void setDSX1Port1(String key, int locate, CAid port, MultiNeDSx1ConnectionTreeModel model) {
		// NE1 values are compared against NE2's internal port, the one shown in NE2's locate 1
		// slot and selected in the NE2 panel.
		String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() ;
		CAid port2 =(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem();
		// Admin state is shown as Enabled or Disabled. For DSX1 ports only, a difference from
		// NE2's internal port marks this cell and the NE2 cell at slot 1.
		boolean state = model.getPortAdminState(key,port);
		this.panelNE1SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate,  state ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		boolean state2 = model.getPortAdminState(key2, port2);
		if (port.getPrefix().equals(AIDPrefix.DSX1) && (state != state2)){     
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, locate, this.colorMismatche);
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE, 1, this.colorMismatche);
		} 

		StringEnumeration portStatus = model.getPortStatus(key,port);
		// Here the DOWN check tests this port's own prefix. For a DSX1 port whose status value
		// equals DOWN, the cell reads the description, a colon and the secondary state from
		// getPortSST.
		if (port.getPrefix().equals(AIDPrefix.DSX1)) {
			if (portStatus != null
					&&portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue())) { 
				String sst =model.getPortSST(key,port);
				this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
						portStatus== null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portStatus)+ ": "+sst);
			} else {
				this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
						portStatus== null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portStatus));
			}
		} else {
			this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
					portStatus == null ? model.getNotAvailableString(): model.getStringEnumerationDescription(key, portStatus));
		}
		// A port in maintenance overrides the operational text with Suspended. The Boolean null
		// check avoids unboxing a null result.
		if (model.isPortInMaintenance(key, port) !=null && model.isPortInMaintenance(key, port)) {
			this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, 
					portStatus == null ? model.getNotAvailableString(): GlobalResources.getLocalString("PrimaryState.Suspended"));
		}

		// Same clock role mapping as the NE2 path: NONE and any unknown code both fall back to the
		// localized NONE label.
		int clkRole = model.getClockRole(key,port);
		String clkRoleStr = "";
		switch(clkRole){
		case  MultiNeDSx1ConnectionTreeModel.CLK_ROLE_NONE : clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE); break;
		case  MultiNeDSx1ConnectionTreeModel.CLK_ROLE_ACTIVE : clkRoleStr = ACTIVE_CLK_CARRIER; break;
		case  MultiNeDSx1ConnectionTreeModel.CLK_ROLE_STANDBY : clkRoleStr = STANDBY_CLK_CARRIER; break;
		default : clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
		}
		this.panelNE1SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, clkRoleStr);

		model.getBandwidth(key,port);
        // Same PWE content mapping as the NE2 path, written only in the PWE layout.
        String clockOnly = model.getNotAvailableString(); 
        if(model.getClockOnly(key,port) != null){
        if(model.getClockOnly(key,port).equals(BoolYN.YES)){
        	clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
        }else{
        	clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
        }
        }
        if(isPwe){
        this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_CONTENT, locate, clockOnly);
        }

		// ECID uses setECIDValue for a non-null id and the not-available text otherwise.
		this.panelNE1SetupParamaters.setValueText(COLUMN_ECID, locate,  model.getDSX1ECId(key,port) == null ? model.getNotAvailableString() : setECIDValue(model.getDSX1ECId(key,port)));
		Object fmt = model.getDSX1FMT(key,port);
		this.panelNE1SetupParamaters.setValueText(COLUMN_FORMAT, locate,  fmt == null ?model.getNotAvailableString(): model.getStringEnumerationDescription(key, fmt));
		String dsoInUse = model.getDSX1ChannelsAsStr(key,port);
		model.getDSX1TimingReference(key,port);
		// DS0 channels of NE2's internal port, used by the comparison below.
		String dsoInUse1 = model.getDSX1ChannelsAsStr(key2,port2);

		// A null or empty channel string is displayed as not-available, while the mismatch check
		// that follows works on the raw strings.
		this.panelNE1SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate, dsoInUse == null || dsoInUse.equals("") ? model.getNotAvailableString(): dsoInUse);
		// DSX1 ports only: differing strings, or exactly one null, mark this cell and the NE2 cell
		// at slot 1.
		if (port.getPrefix().equals(AIDPrefix.DSX1) && dsoInUse1 != null && dsoInUse != null &&
				!dsoInUse.equals(dsoInUse1)){
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, this.colorMismatche);
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, 1, this.colorMismatche);
		}
		else if (port.getPrefix().equals(AIDPrefix.DSX1) && ((dsoInUse1 == null && dsoInUse != null) || 
				(dsoInUse1 != null && dsoInUse == null))){
			this.panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, locate, this.colorMismatche);
			this.panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE, 1, this.colorMismatche);
		}
		 
		StringEnumeration lineCode = model.getDSX1LineCode(key,port);
		this.panelNE1SetupParamaters.setValueText(COLUMN_LINE_CODE, locate, lineCode == null ?model.getNotAvailableString():
			model.getStringEnumerationDescription(key, lineCode));

		StringEnumeration lineMode = model.getDSX1LineMode(key,port);
		this.panelNE1SetupParamaters.setValueText(COLUMN_LINE_MODE, locate, lineMode == null ?model.getNotAvailableString():model.getStringEnumerationDescription(key, lineMode));
		// LBO comes from the long or the short set, depending on isLineModeLong, and is written
		// only in the PWE layout.
		if(isPwe){
			if (model.isLineModeLong(key,port)){
				this.panelNE1SetupParamaters.setValueText(COLUMN_LBO, locate, model.getDSX1LBOLongSet(key,port) == null? 
						model.getNotAvailableString(): GlobalResources.getLocalString(model.getDSX1LBOLongSet(key,port)));
			}else{
				this.panelNE1SetupParamaters.setValueText(COLUMN_LBO, locate, model.getDSX1LBOShortSet(key,port) == null? 
						model.getNotAvailableString(): GlobalResources.getLocalString(model.getDSX1LBOShortSet(key,port)));
			}
		}
		// Loopback type is set as both text and tooltip, localized, or the not-available text when
		// null.
		StringEnumeration lpbkType = model.getDSX1LoopbackType(key,port);
		this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_LPBK_TYPE, locate, lpbkType == null ?model.getNotAvailableString():GlobalResources.getLocalString(lpbkType));
	}
	
	/**
	 * Builds the ECID text. An Integer value v becomes v followed by (DSX1-1-v), so 12 gives
	 * 12(DSX1-1-12), while null or any non-Integer value yields an empty string.
	 */
	public String setECIDValue(Object value) {
		String id = "";
		if (value != null && value instanceof Integer) {
			id = value +  "(DSX1-1-" + value  +")";
		}
		return id;
	}


	/**
	 * If there is no DSX1 port.
	 */
	public void clearValues(int neIndex, int locate){
		// neIndex 1 clears the NE1 slot at locate and disables the NE1 links, and any other value
		// does the same for NE2. The PWE content and LBO cells are cleared only in the PWE layout,
		// which is where the fill methods write them.
		if(neIndex == 1){
			buttonRuleLinkNE1.setEnabled(false);
			buttonDsx1LinkNE1.setEnabled(false);
			this.panelNE1SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate,  "");
			this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_ECID, locate, "");
			if(isPwe){
				this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_CONTENT, locate, "");
			}
			this.panelNE1SetupParamaters.setValueText(COLUMN_FORMAT, locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_LINE_CODE, locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_LINE_MODE, locate, "");
			if(isPwe){
				this.panelNE1SetupParamaters.setValueText(COLUMN_LBO, locate, "");
			}
			this.panelNE1SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_LPBK_TYPE, locate, "");
			// After the cells are emptied, the whole NE1 table background is set to white.
			this.panelNE1SetupParamaters.setBackground(Color.white);
		}else{
			buttonRuleLinkNE2.setEnabled(false);
			buttonDsx1LinkNE2.setEnabled(false);
			this.panelNE2SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE, locate, "");
			this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE, locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_ECID, locate, "");
			if(isPwe){
				this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_CONTENT, locate, "");
			}
			this.panelNE2SetupParamaters.setValueText(COLUMN_FORMAT, locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_DSO_INUSE, locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_LINE_CODE, locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_LINE_MODE, locate, "");
			if(isPwe){
				this.panelNE2SetupParamaters.setValueText(COLUMN_LBO, locate, "");
			}
			this.panelNE2SetupParamaters.setValueText(COLUMN_LPBK_TYPE, locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_CLOCK_ROLE, locate, "");
			// After the cells are emptied, the whole NE2 table background is set to white.
			this.panelNE2SetupParamaters.setBackground(Color.white);
		}
	}
}
