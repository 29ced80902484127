/*
 * Builds and fills a Swing panel that sets the port setup parameters of two selected network
 * elements side by side, with a shared column of row headers on the left and a row of navigation
 * links below. The constructor used fixes the layout as DSX1 or PWE. The PWE layout adds DSX1
 * type, PWE content and LBO rows and renumbers the row indices to match its header order. On
 * refresh, the code reads the NE and port selections from the parent view's combo boxes, asks the
 * tree model for each value and writes it into the NE1 or NE2 table. Where the two NEs differ on
 * admin state, DSO in use or DSX1 type, it paints both cells in the mismatch color. The link
 * buttons stay disabled until a port is shown, and their action commands are built from the NE key
 * and the model version to load.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.model.config.DSx1PortListModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * This class shows the port setup parameters of the two connected NEs.
 * It shows the DSX1 setup at the case of DSX1 connectivity.
 * And it shows the PWE setup at the case of TDM connectivity.
 */

public class LogicalConnectivityDSX1PortSetupView extends ConfigView {

	/**
	 * The panel show the dsx1 ports.
	 */
	private final JPanel panelBottomDsx1PortSetup = new JPanel(new FlowLayout());
	/**
	 * The logical view parent panel include: Port panels of the selected connected NEs
	 *                                  ,Scrolling panel of the connection between the selected NEs and the Icon of the selected NEs.
	 *                                                          
	 */
	private final DSX1LogicalView logicalViewParanet;
	
	/** 
	 * The DSX1 is primary or PWE.
	 */
	boolean isPwe = false;

	/**
	 * The setup parameters panel of NE1.
	 */
	public LabelsToTablePanel panelNE1SetupParamaters = new LabelsToTablePanel(this);

	/**
	 * The setup parameters panel of NE2.
	 */
	public LabelsToTablePanel panelNE2SetupParamaters = new LabelsToTablePanel(this);
	
	/**
     * This button used to navigate to the rule list configuration view of NE1.
     */
	private final LinkButton buttonRuleLinkNE1 = new LinkButton();
	
	/**
	 * This button used to navigate to the rule list configuration view of NE2.
	 */
	private final LinkButton buttonRuleLinkNE2  = new LinkButton();

	/**
	 * This button used to navigate to the DSX1 ports configuration view of NE1.
	 */
	private final LinkButton buttonDsx1LinkNE1 = new LinkButton();
	
	/**
	 * This button used to navigate to the DSX1 ports configuration view of NE2.
	 */
	private final LinkButton buttonDsx1LinkNE2 = new LinkButton();

	/**
	 * Height in pixels of the spacer and link panels in the button row beneath the tables.
	 */
	private static final int HEIGHT_DESCRIPTION = 30;

	/**
	 * The Columns panel.
	 */
	 public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	
	 /**
	  * Highlight for cells whose values differ between the two NEs. setSetupValuesNeAccordingPort
	  * resets it before every fill: yellow when a second NE is selected, white when none is. So
	  * with a single NE, no difference marking shows.
	  */
	 private Color colorMismatche = Color.yellow;
	
	 /**
	  * Background written back to the admin state, format and DSO cells of DSX1 ports before each
	  * comparison, so only mismatches found in the current pass keep the highlight.
	  */
	 private final Color  colorWhite = Color.white;
    
	 /**
	  * 
	  *  Columns fields String.
	  */
	 private String[] columnsSetupTable;
	 
	 /**
	  * Width of the row header panel. The scroll pane's minimum width adds 175 to it, giving 240
	  * pixels.
	  */
	 private final static  int WIDTH_COLUMN_PANEL = 65;
	 /**
	  * Minimum height of the scroll pane that holds the header panel and both NE tables.
	  */
	 private final static int HEIGHT_SCROLL_COLUMN_PANEL = 130;
	 /**
	  * Row indices shared by the header panel and both NE tables. They are not final because
	  * setSetupTabPanel renumbers them for the PWE layout. In the DSX1 layout, 0 to 9 line up with
	  * the ten headers. DSX1 type (10) and PWE content (11) are written only on paths guarded by
	  * isPwe.
	  */
	 private int COLUMN_PORT_ADMIN_STATE = 0;
	 private int COLUMN_PORT_OPERATE_STATE = 1;
	 private int COLUMN_CLOCK_ROLE  = 2;
	 private int COLUMN_ECID  = 3;
	 private int COLUMN_FORMAT = 4;
	 private int COLUMN_DSO_INUSE = 5;
	 private int COLUMN_LINE_CODE = 6;
	 private int COLUMN_LINE_MODE = 7;
	 private int COLUMN_LBO = 8;
	 private int COLUMN_LPBK_TYPE  = 9;
	 private int COLUMN_DSX1_TYPE = 10;
	 private int COLUMN_PWE_CONTENT = 11;
	
	 
	  /**
	   * Localized label shown in the clock role row when the model reports role 2. It is looked up
	   * once, when the class is loaded.
	   */
	  private final static String ACTIVE_CLK_CARRIER =
			            GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ClockRole.ActiveClkCarrier");
	  
	  /**
	   * Localized label shown in the clock role row when the model reports role 3.
	   */
	  private final static String STANDBY_CLK_CARRIER =
			            GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ClockRole.StandbyClkCarrier");
	 
	/**
	 * This is the constructor for DSX1 connectivity.
	 * @param newLogicalViewParanet
	 *            This is the logical view parent panel include: Port panels of the selected connected NEs
	 *                                  ,Scrolling panel of the connection between the selected NEs and the Icon of the selected NEs.
	 */
	
	public LogicalConnectivityDSX1PortSetupView( DSX1ConnectionView newLogicalViewParanet )
	{
		// DSX1 connectivity layout. isPwe keeps its default of false, so setSetupTabPanel builds
		// the ten-row table.
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);

		titleFormat =  new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.TitleFormat"));
		// The parent supplies the NE and port combo boxes that refresh and the fill methods read
		// on every update.
		this.logicalViewParanet = newLogicalViewParanet;
		try
		{
			// Builds all components, including the tables, through setSetupTabPanel.
			jbInit();
		}
		catch (Exception e)
		{
			// Any exception while building is printed and swallowed. The constructor still
			// returns, with only the components created before the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * This is the constructor for PWE (TDM) connectivity.
	 * @param newLogicalViewParanet
	 *            This is the logical view parent panel include: Port panels of the selected connected NEs
	 *                                  ,Scrolling panel of the connection between the selected NEs and the Icon of the selected NEs.
	 */
	
	public LogicalConnectivityDSX1PortSetupView( TDMConnectionView newLogicalViewParanet )
	{
		// Same construction as the DSX1 constructor, but with the TDM connectivity view type.
		super(ConfigViewTypeSpecifier.TDM_CONNECTIVITY);

		titleFormat =  new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.TitleFormat"));
		this.logicalViewParanet = newLogicalViewParanet;
		// isPwe must be true before jbInit runs, because setSetupTabPanel reads it to choose the
		// twelve-row PWE order and headers.
		isPwe = true;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This function create the setup parameters panel of ne1 and ne2. 
	 * @throws Exception
	 *             .
	 */
	
	private void jbInit() throws Exception
	{
		FlowLayout flowLayout1 = new FlowLayout();
		JPanel panelButtonBottom = new JPanel();
		JPanel panelButton0 = new JPanel();
		JPanel panelButton1 = new JPanel();
		JPanel panelButton2 = new JPanel();
		// This scroll pane holds the header column and both NE tables. It sits in grid row 0 of
		// this view, and the link row sits in grid row 2.
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		this.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout( new GridBagLayout()) ;
		this.setBackground( UIResources.getColorResource("Dialog.Window.BG") );
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.panelBottomDsx1PortSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelBottomDsx1PortSetup.setOpaque(true);
		panelBottomDsx1PortSetup.setLayout( new GridBagLayout());
	
		// Minimum of 240 by 130 pixels keeps part of the tables visible when the surrounding
		// window shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL + 175, HEIGHT_SCROLL_COLUMN_PANEL ) );
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomDsx1PortSetup);
		scrollBottomPanel.getViewport().add(panelBottomDsx1PortSetup);
		
		
		buttonRuleLinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Rule"));
		buttonRuleLinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Rule"));
		buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Port"));
		buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.Link.Port"));
		
		
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG") );
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG") );
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG") );
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG") );
		
		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());
		
		// The first cell of the button row is a 120-pixel panel with no children. The two link
		// panels that follow are 240 pixels wide each.
		panelButton0.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton0.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton1.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton1.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton2.setPreferredSize(new Dimension(240, HEIGHT_DESCRIPTION));
		panelButton2.setMinimumSize(new Dimension(240, HEIGHT_DESCRIPTION));
		
	    
		// The links start disabled. setSetupValuesNeAccordingPort enables them once a model and a
		// port are present, and clearValues disables them again.
		buttonRuleLinkNE1.setEnabled(false);
		buttonRuleLinkNE2.setEnabled(false);
		buttonDsx1LinkNE1.setEnabled(false);
		buttonDsx1LinkNE2.setEnabled(false);
		
		// In the NE1 panel the port link sits in grid column 0 and the rule link in column 1. The
		// NE2 panel reverses this, so the two pairs mirror each other.
		panelButton1.add(buttonRuleLinkNE1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelButton1.add(buttonDsx1LinkNE1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		
		panelButton2.add(buttonRuleLinkNE2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		panelButton2.add(buttonDsx1LinkNE2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		
		panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		
		this.add( scrollBottomPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0 , 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (0, 0, 0, 0), 0, 0 ));
		this.add( panelButtonBottom, new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0 , 
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0 ));
		
		// The tables are built last, so panelBottomDsx1PortSetup is already inside the scroll pane
		// when they are added to it.
		setSetupTabPanel();
	}

	
	/**
	 * This function creates and draws the setup tab of the general parameters of the port.
	 * In PWE mode the DSX1 type, PWE content and LBO columns are used as well.
     */
	public void setSetupTabPanel() {	
		
		  // In the PWE layout the DSX1 type row moves to the top and PWE content is inserted after
		  // ECID, which pushes format through loopback type down by one or two rows.
		  if (isPwe) {
			  
				// The column indices belong to each view, so switching to the PWE layout here
				// changes them for this view only; the order set here must match the order of the
				// header strings below.
				COLUMN_DSX1_TYPE = 0;
				COLUMN_PORT_ADMIN_STATE = 1;
				COLUMN_PORT_OPERATE_STATE = 2;
				COLUMN_CLOCK_ROLE  = 3;
				COLUMN_ECID  = 4;
				COLUMN_PWE_CONTENT = 5;
				COLUMN_FORMAT = 6;
				COLUMN_DSO_INUSE = 7;
				COLUMN_LINE_CODE = 8;
				COLUMN_LINE_MODE = 9;
				COLUMN_LBO = 10;
				COLUMN_LPBK_TYPE  = 11;
			  
			 // Twelve headers. The position of each must equal the COLUMN_ index assigned above;
			 // for example, the PWE CID header at position 4 matches COLUMN_ECID = 4.
			 columnsSetupTable = new String[] {  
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
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LpbkType")
						
			 };
		  }else
		  {
			  
			 // Ten headers in the default index order 0 to 9. The header at position 4 reads
			 // Framing and labels the COLUMN_FORMAT row.
			 columnsSetupTable = new String[] {  
					    GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsSetupTable.AdminState"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.OperationalState"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.ClkRole"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.ECID"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.Framing"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.DsoInUse"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineCode"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsTable.LineMode"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LBO"),
						GlobalResources.getLocalString("LogicalConnectivityDSX1PortSetupView.ColumnsLogicalSetupTable.LpbkType")
						
			 };
		  }

		  
		   // Each NE table gets one row per header and 2 value cells per row. The locate argument
		   // of the fill methods chooses among these cells: refresh passes 0 for the external port
		   // and 1 for the internal port.
		   panelNE1SetupParamaters.initLabelsInTables(columnsSetupTable.length,2, false ,false,null);
		   panelNE2SetupParamaters.initLabelsInTables(columnsSetupTable.length,2, false ,false,null);
		   
		    // The header panel shows only the row captions, one per entry of columnsSetupTable.
		    columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false ,true,false,true);
	   	    columnsPanel.setColumnsFields(columnsSetupTable);
			columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
			// The header panel takes its height from the NE1 table's preferred height so that its
			// rows line up. This must therefore run after the NE1 table has been initialized.
			columnsPanel.setPreferredSize(new Dimension( WIDTH_COLUMN_PANEL,panelNE1SetupParamaters.getPreferredSize().height ));
			columnsPanel.setMinimumSize(new Dimension( WIDTH_COLUMN_PANEL,panelNE1SetupParamaters.getPreferredSize().height ));
			
		   
		panelNE1SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		// Only the NE1 table receives the row captions and caption borders. The NE2 table gets
		// value borders only.
		panelNE1SetupParamaters.setColumnsFields(columnsSetupTable);
		
		 panelNE1SetupParamaters.setValueLabelBorder( UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR") , 1 );
		 panelNE1SetupParamaters.setColumnLabelBorder( UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR") , 1 );
		 panelNE2SetupParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		 panelNE2SetupParamaters.setValueLabelBorder( UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR") , 1 );
		 
		 // Header panel, NE1 table and NE2 table fill grid columns 0, 1 and 2 of the scrolled
		 // panel. The NE2 table is inset 20 pixels on the left.
		 panelBottomDsx1PortSetup.add(columnsPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0 , 
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0) );
		 
		 panelBottomDsx1PortSetup.add(panelNE1SetupParamaters, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0 , 
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets (0, 0, 0, 0), 0, 0) );
		 
		 panelBottomDsx1PortSetup.add(panelNE2SetupParamaters, new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0 , 
					GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets (0, 20, 0, 0), 0, 0) );
		
		// Hands the current model field to the superclass directly, not through this class's
		// override that drops null.
		super.setModelObject(model);
	}

	/**
	 * This function calls from the model refresh. It will fill all the fields in the panel.
	 *   
	 * 
	 */
	public void refreshFromModel() 
	{
		// Without a model, nothing is refreshed and the superclass refresh is not called either.
		if (model == null)
		{
			return;
		}
		super.refreshFromModel();
		// The superclass refresh runs first, then the four table fills in refresh.
		refresh();
	}

	/**
	 * This function will update the setup parameters fields of both NE's Tables on the screen, according to the DSX1 General and the selected Ports.
	 *   
	 * 
	 */
	public void refresh()
	{
		// Four fills in order: NE1 internal port into cell 1, NE1 external port into cell 0, then
		// the same two for NE2. Each fill reads the NE key and port from the matching combo box at
		// call time.
		if (logicalViewParanet != null ) {
			  setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1 ,1,
					  				(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem() );
		}
		if (logicalViewParanet != null ) {
			  setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1 ,0,
					  				(CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem() ); 
		}
		// NE2 is filled only when NE1's NE combo holds more than one item. With a single item, the
		// NE2 cells are neither filled nor cleared here.
		if ( logicalViewParanet != null && logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() > 1 ) {
			  setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1 ,
					  				(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem() );
			  setSetupValuesNeAccordingPort((String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0 ,
	  				(CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem() );
		}
	}

	/**
	 * Sets the model object; a null model is ignored.
	 *
	 * 
	 */ 
	public void setModelObject(ConfigScreenModel model) 
	{
		// A null model is dropped, and the previously set model stays in place.
		if (model == null)
		{
			return;
		}
		super.setModelObject(model);
	}

	/**
	 * This function returns the meta light NE of the model.
	 * @return the meta light NE.    
	 */
	public IMetaLightNE getMetaLightNE() {
	// Delegates to the model, so a model must already be set.
	return model.getMetaLightNE();
	}
	/**
	 * Version support is not used by this view.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// Ignores the given version support.
		return;
	}
	
	/**
	 * This function fills the setup fields of the given NE according to the selected port,
	 * or clears them when there is no model or no port.
	 */
	
	public void setSetupValuesNeAccordingPort(String key, int neIndex,int locate ,CAid port  ) {
	 
		// The view's model must be a MultiNeDSx1ConnectionTreeModel; any other model type fails
		// this cast with a ClassCastException.
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel)getModel();
		
		// With no model or no selected port, the cells at locate for this NE are emptied and its
		// links disabled, and nothing else is filled.
		if ( model == null || port == null ){
		  clearValues(neIndex ,locate);
		  return;
		}else
		{
			if ( logicalViewParanet.logicalViewPanel.getSelectedNE2() == null )
				this.colorMismatche = Color.white;
			else
				this.colorMismatche = Color.yellow;
			
			// For a DSX1 port, resets the admin state, format and DSO cells to white: value cell 0
			// in NE1 and value cell 1 in NE2. The comparisons that follow can then repaint only
			// current mismatches.
			if (port.getPrefix().equals(AIDPrefix.DSX1))
			{	
				 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE , 0, colorWhite);
				 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE , 1, colorWhite);
				 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_FORMAT , 0, colorWhite);
				 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_FORMAT , 1, colorWhite);
				 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , 0, colorWhite);
				 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , 1, colorWhite);
			}
			// All four links are enabled here. The NE2 pair is disabled again below when no second
			// NE is selected.
			buttonRuleLinkNE1.setEnabled(true);
		 	buttonRuleLinkNE2.setEnabled(true);
		 	buttonDsx1LinkNE1.setEnabled(true);
			buttonDsx1LinkNE2.setEnabled(true);
		// Each action command has the form "navigatePhysical:" plus the NE's version key, then
		// ":attached:", then the model version to load for the rule list or the DSx1 port list.
		String navigate = "navigatePhysical:";
		  //Set Rule Link on NE1
		final String neKey = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
		final String tidToKey = GlobalResources.convertNeTidToVerKey( neKey );
		buttonRuleLinkNE1.setActionCommand(	navigate + tidToKey + ":" + "attached" + ":"
					+ model.getModelVersionToLoad( neKey, RuleListModel.class.getSimpleName() ));
		
		buttonDsx1LinkNE1.setActionCommand(	navigate + tidToKey + ":" + "attached" + ":"
				+ model.getModelVersionToLoad( neKey, DSx1PortListModel.class.getSimpleName() ));
			
		// The NE2 commands use the parent's selected NE2. Without a selected NE2, its two links
		// stay disabled.
		if ( logicalViewParanet.logicalViewPanel.getSelectedNE2() != null ) 
		{
			//Set Rule Link on NE2
			final String neKey2 = (String)logicalViewParanet.logicalViewPanel.getSelectedNE2();
			final String tidToKey2 = GlobalResources.convertNeTidToVerKey( neKey2 );
			buttonRuleLinkNE2.setActionCommand(	navigate + tidToKey2 + ":" + "attached" + ":"
					+ model.getModelVersionToLoad( neKey2, RuleListModel.class.getSimpleName() ));
			
			buttonDsx1LinkNE2.setActionCommand(	navigate + tidToKey2 + ":" + "attached" + ":"
				+ model.getModelVersionToLoad( neKey2, DSx1PortListModel.class.getSimpleName() ));
		}
		else
		{
			buttonRuleLinkNE2.setEnabled(false);
			buttonDsx1LinkNE2.setEnabled(false);
		}
		
		// neIndex 1 fills the NE1 table, and any other value fills NE2. The plain fill still
		// writes the PWE content and LBO rows in the PWE layout, because those writes depend only
		// on isPwe.
		if (neIndex == 1)
		{			
			// The PWE fields are filled only in the PWE layout and when the model reports PWE
			// support for this NE.
			if ( isPwe && model.isSupportPWE(key) ) {
				setDSX1PWEPort1(key ,locate , port, model);
			}
			else {
				setDSX1Port1(key ,locate , port, model);
			}
		}else
		{
			if ( isPwe && model.isSupportPWE(key) ) {
				setDSX1PWEPort2(key ,locate , port, model);
			}
			else {
			 setDSX1Port2(key ,locate , port, model);
			}
		}
	}
	}
		
	/**
	 * This function sets the PWE setup fields of the selected port on the first NE,
	 * including the DSX1 type of the NE.
	 */
	
   private void setDSX1PWEPort1(String key, int locate, CAid port, MultiNeDSx1ConnectionTreeModel model)
   {
	   // The key passed in is not used: the NE key is re-read from NE1's combo. The plain fill
	   // runs first, then the DSX1 type row is written.
	   String key1 = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem();
	   setDSX1Port1(key1, locate, port, model);
	   
	   // Only a DSX1 port shows the NE's DSX1 type. For any other port prefix, the cell is set to
	   // an empty string.
	   if (( AIDPrefix.DSX1.equals( port.getPrefix())))
	   {
		   Object dsx1Type1 = model.getDSX1TypeSystem(key1);
		   panelNE1SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, GlobalResources.getLocalString(dsx1Type1));
		   
		   String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem();
		   Object dsx1Type2 = model.getDSX1TypeSystem(key2);
		   // A mismatch is shown only when NE2 reports a DSX1 type; the NE2 cell is painted at
		   // value column 1.
		   if ( dsx1Type2 != null && (!(dsx1Type2.equals(dsx1Type1))) ) { 
				   panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE , locate, colorMismatche);
				   panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE , 1, colorMismatche);
		   }	 
	   }else 
			panelNE1SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, "");		   
   }
   
   /**
	 * This function sets the PWE setup fields of the selected port on the second NE,
	 * including the DSX1 type of the NE.
	 */
   
   private void setDSX1PWEPort2(String key, int locate, CAid port, MultiNeDSx1ConnectionTreeModel model)
   {
	    // The key is re-read from NE2's combo and used for both the plain fill and the DSX1 type
	    // lookup.
	    String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem();
	    setDSX1Port2(key2, locate, port, model);

	   if (( AIDPrefix.DSX1.equals( port.getPrefix())))
	   {
		    Object dsx1Type2 = model.getDSX1TypeSystem(key2);
		   
			// The NE's DSX1 type is localized before it is shown in the NE2 table.
			panelNE2SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, GlobalResources.getLocalString(dsx1Type2));
			
			Object dsx1Type1 = model.getDSX1TypeSystem(key2);
			if (dsx1Type1 != null && !((dsx1Type2.equals(dsx1Type1))) )
			{
				panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE , locate, colorMismatche);
				panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE , locate, colorMismatche);
			}	
	   }else
	   {
		   // A port that is not DSX1 gets an empty DSX1 type cell in the NE2 table.
		   panelNE2SetupParamaters.setValueText(COLUMN_DSX1_TYPE, locate, "");
	   }
   }
	
	/**
	 * This function sets the setup fields of the selected port on the second NE
	 * and marks the fields that differ from the first NE.
	 */
	
	private void setDSX1Port2(String key,int locate ,CAid port, MultiNeDSx1ConnectionTreeModel model)	 {
	    // The comparison partner is NE1's selected NE and the port in NE1's external-port combo,
	    // whichever locate is being filled.
	    String key1 = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem();
	    CAid port1 = (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem();
		  
	   //Set Admin state - Enable/Disable
	     boolean state = model.getPortAdminState(key, port);
	     panelNE2SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE , locate,  state ? GlobalResources.getLocalString("PrimaryState.Enabled")
				:GlobalResources.getLocalString("PrimaryState.Disabled"));
		 
		 // The admin state of the NE1 partner port is compared with this one. A difference is
		 // marked only when this port is DSX1, painting this cell and NE1's value cell 0.
		 boolean state1 = model.getPortAdminState(key1, port1);
		 if (port.getPrefix().equals(AIDPrefix.DSX1) && (state != state1))
		 {    
			 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE , locate, colorMismatche);
			 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE , 0, colorMismatche);
		 }
		 
		 // Set the Operate status
		 StringEnumeration portStatus = model.getPortStatus(key, port);
			// The DOWN suffix depends here on the prefix of NE1's external port. When that is DSX1
			// and the status is DOWN, the cell shows the description, then ": ", then the port's
			// SST text.
			if (port1 != null && AIDPrefix.DSX1.equals(port1.getPrefix())){
				if (portStatus != null &&
						portStatus.getValue().equals(DSX1SecondaryState.DOWN
								.getValue())) {
					String sst = model.getPortSST(key, port);
					panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, portStatus==null ?   model.getNotAvailableString() :  
						(model.getStringEnumerationDescription(key, portStatus) + ": " + sst));
				} else
					panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, portStatus==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, portStatus));
			} else
					panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, portStatus==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, portStatus));
			 
			 // A port in maintenance overrides the operate-state cell with the Suspended text, or
			 // with the not-available string if the status is null. A null answer counts as not in
			 // maintenance.
			 if (model.isPortInMaintenance(key, port) != null &&
						 model.isPortInMaintenance(key, port))
				 panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,
						 							locate, portStatus==null ?   model.getNotAvailableString() :  GlobalResources.getLocalString("PrimaryState.Suspended"));
			
		//Set Clock role: 2 = active carrier, 3 = standby carrier, otherwise none	
			int clkRole = model.getClockRole(key, port);
			// Role 2 shows the active carrier label and role 3 the standby carrier label. Role 1
			// and any other number, for example 0, show the localized NONE text.
			String clkRoleStr = "";
			switch (clkRole) {
			case 1:
				clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
				break;
			case 2:
				clkRoleStr = ACTIVE_CLK_CARRIER;
				break;
			case 3:
				clkRoleStr = STANDBY_CLK_CARRIER;
				break;
			default:
				clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
				break;
			}
			panelNE2SetupParamaters.setValueText(COLUMN_CLOCK_ROLE ,locate, clkRoleStr);
			
		//Set Clock Only	
			String clockOnly = model.getNotAvailableString();
			if ( model.getClockOnly(key, port) != null ) 
			{
				if ( model.getClockOnly(key, port).equals(BoolYN.YES) )
					clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
				else
					clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
			} 
			if (isPwe)
				panelNE2SetupParamaters.setValueText(COLUMN_PWE_CONTENT ,locate, clockOnly);
			
			// A non-null ECID is formatted by setECIDValue, so any value that is not an Integer
			// shows as an empty string.
			panelNE2SetupParamaters.setValueText(COLUMN_ECID ,locate, model.getDSX1ECId(key, port) == null ?   model.getNotAvailableString() :  setECIDValue(model.getDSX1ECId(key, port)));
			
			// The format value is turned into a description for this NE's key. A null value shows
			// the not-available string.
			Object fmt = model.getDSX1FMT(key, port);	
			panelNE2SetupParamaters.setValueText(COLUMN_FORMAT ,locate, fmt == null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, fmt));
			
			// Set DSO In use String
			String channels = 	
					model.getDSX1ChannelsAsStr(key,  port);
			
			// The partner's channel list is read from NE1's selected NE and external port, for the
			// DSO comparison below.
			String channels1 = 	
					model.getDSX1ChannelsAsStr(key1,  port1);
			 // A null or empty channel list is shown as the not-available string, but the raw
			 // value is still used in the comparison.
			 panelNE2SetupParamaters.setValueText(COLUMN_DSO_INUSE ,locate, channels != null && !channels.equals("") ?   channels :  model.getNotAvailableString());
			
			 // Both non-null and unequal, for example "1-24" against "1-12", marks both cells.
			 // Exactly one null is caught by the next branch. Both null marks nothing, and so does
			 // any port that is not DSX1.
			 if ( port.getPrefix().equals(AIDPrefix.DSX1) &&  (channels1 != null && channels != null && !channels.equals(channels1)) ) {
				 	panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , locate, colorMismatche);
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , 0, colorMismatche);
			 }
			 else 
					if (port.getPrefix().equals(AIDPrefix.DSX1) &&
						(((channels1 == null) && (channels != null)) ||
						 ((channels1 != null) && (channels == null))) ) {
					 	panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , locate, colorMismatche);
						panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , 0, colorMismatche);
					}	
			 
			 // Set Line Code
			 StringEnumeration lineCode = model.getDSX1LineCode(key, port); 	
				// The line code is shown through the model's description for this NE's key. A null
				// value shows the not-available string.
				panelNE2SetupParamaters.setValueText(COLUMN_LINE_CODE , locate, lineCode==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, lineCode));
			
				 // Set Line Mode
				 StringEnumeration lineMode = model.getDSX1LineMode(key, port); 	
					panelNE2SetupParamaters.setValueText(COLUMN_LINE_MODE , locate, lineMode==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, lineMode));
					
					// In the PWE layout, the LBO row shows the long or the short LBO setting,
					// chosen by whether the model reports long line mode for this port.
					if (isPwe) {
					 		if ( model.isLineModeLong(key, port) ) 
					 			panelNE2SetupParamaters.setValueText(COLUMN_LBO , locate, model.getDSX1LBOLongSet(key, port) == null ?   model.getNotAvailableString() :  GlobalResources.getLocalString(model.getDSX1LBOLongSet(key, port)));
					 		else
					 			panelNE2SetupParamaters.setValueText(COLUMN_LBO , locate, model.getDSX1LBOShortSet(key, port) == null ? model.getNotAvailableString() :  GlobalResources.getLocalString(model.getDSX1LBOShortSet(key, port)));
					}	
			 // Set Loopback Type
			 StringEnumeration lpbkType = model.getDSX1LoopbackType (key, port); 	
			  // The loopback type is written as both text and tooltip, localized directly and not
			  // through the model's description.
			  panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_LPBK_TYPE ,locate, lpbkType==null ?   model.getNotAvailableString() :  GlobalResources.getLocalString(lpbkType));
					
			 
	 }
	
	/**
	 * This function sets the setup fields of the selected port on the first NE
	 * and marks the fields that differ from the second NE.
	 */
	
	private void setDSX1Port1(String key,int locate ,CAid port, MultiNeDSx1ConnectionTreeModel model) {
		// The comparison partner is NE2's selected NE and the port in NE2's internal-port combo.
		String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem();
		CAid port2 = (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem();
	
		// Set admin state
		 boolean state = model.getPortAdminState(key, port);
		 panelNE1SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE ,locate,  state ? GlobalResources.getLocalString("PrimaryState.Enabled")
					:GlobalResources.getLocalString("PrimaryState.Disabled"));
		 
		 // Admin state follows the same rule as in setDSX1Port2, with the roles swapped: the NE2
		 // cell painted is value cell 1.
		 boolean state2 = model.getPortAdminState(key2, port2);
		 if (port.getPrefix().equals(AIDPrefix.DSX1) && (state != state2))
		 {    
			 panelNE1SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE , locate, colorMismatche);
			 panelNE2SetupParamaters.setValueLabelBackground(COLUMN_PORT_ADMIN_STATE , 1, colorMismatche);
		 }
			
		 // Set the Operate status
		   StringEnumeration portStatus = model.getPortStatus(key, port);
			// Unlike setDSX1Port2, the DOWN suffix here depends on this port's own prefix.
			if (port.getPrefix().equals(AIDPrefix.DSX1)) {
				if (portStatus != null &&
						portStatus.getValue().equals(DSX1SecondaryState.DOWN
								.getValue())) {
					String sst = model.getPortSST(key, port);
					panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, portStatus==null ?   model.getNotAvailableString() :  
						(model.getStringEnumerationDescription(key, portStatus) + ": " + sst));
				} else
					panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, portStatus==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, portStatus));
			} else
					panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, portStatus==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, portStatus));
			 
			 // Maintenance overrides the operate-state cell exactly as it does for NE2.
			 if (model.isPortInMaintenance(key, port) != null &&
						 model.isPortInMaintenance(key, port))
				 panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,
						 							locate, portStatus==null ?   model.getNotAvailableString() :  GlobalResources.getLocalString("PrimaryState.Suspended"));
			
		 //Set Clock role: 2 = active carrier, 3 = standby carrier, otherwise none	
			int clkRole = model.getClockRole(key, port);
			String clkRoleStr = "";
			switch (clkRole) {
			case 1:
				clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
				break;
			case 2:
				clkRoleStr = ACTIVE_CLK_CARRIER;
				break;
			case 3:
				clkRoleStr = STANDBY_CLK_CARRIER;
				break;
			default:
				clkRoleStr = GlobalResources.getLocalString(AIDPrefix.NONE);
				break;
			}
			panelNE1SetupParamaters.setValueText(COLUMN_CLOCK_ROLE ,locate, clkRoleStr);
			
			//Set Clock Only	
			String clockOnly = model.getNotAvailableString();
			if ( model.getClockOnly(key, port) != null ) 
			{
				if ( model.getClockOnly(key, port).equals(BoolYN.YES) )
					clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
				else
					clockOnly = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
			} 
			if (isPwe)
				panelNE1SetupParamaters.setValueText(COLUMN_PWE_CONTENT ,locate, clockOnly);
			 
			 // The ECID uses the same null handling and formatting as the NE2 fill.
			 panelNE1SetupParamaters.setValueText(COLUMN_ECID ,locate, model.getDSX1ECId(key, port) == null ?   model.getNotAvailableString() :  setECIDValue(model.getDSX1ECId(key, port)));
				
			Object fmt = model.getDSX1FMT(key, port);	
		   panelNE1SetupParamaters.setValueText(COLUMN_FORMAT ,locate, fmt == null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, fmt));
		   
		   // Set DSO in use String
			String channels = 	
					model.getDSX1ChannelsAsStr(key,  port);
			
			String channels2 = 	
					model.getDSX1ChannelsAsStr(key2,  port2);
			 panelNE1SetupParamaters.setValueText(COLUMN_DSO_INUSE ,locate, channels != null && !channels.equals("") ?   channels :  model.getNotAvailableString());
			
			 
			 // Same DSO mismatch rules as for NE2, with NE2's value cell 1 painted alongside this
			 // cell.
			 if ( port.getPrefix().equals(AIDPrefix.DSX1) &&  (channels2 != null && channels != null && !channels.equals(channels2)) ) {
			 	panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , locate, colorMismatche);
				panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , 1, colorMismatche);
			 }
			 else 
				if (port.getPrefix().equals(AIDPrefix.DSX1) &&
					(((channels2 == null) && (channels != null)) ||
					 ((channels2 != null) && (channels == null))) ) {
					panelNE1SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , locate, colorMismatche);
					panelNE2SetupParamaters.setValueLabelBackground(COLUMN_DSO_INUSE , 1, colorMismatche);
				}
					
		 // Set Line Code
		 StringEnumeration lineCode = model.getDSX1LineCode(key, port); 	
			panelNE1SetupParamaters.setValueText(COLUMN_LINE_CODE ,locate, lineCode==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, lineCode));
		
			// Set Line Mode
			StringEnumeration lineMode = model.getDSX1LineMode(key, port); 	
			       panelNE1SetupParamaters.setValueText(COLUMN_LINE_MODE ,locate, lineMode==null ?   model.getNotAvailableString() :  model.getStringEnumerationDescription(key, lineMode));
					
					if (isPwe) {
					 		if ( model.isLineModeLong(key, port) ) 
					 				panelNE1SetupParamaters.setValueText(COLUMN_LBO ,locate, model.getDSX1LBOLongSet(key, port) == null ?   model.getNotAvailableString() :  GlobalResources.getLocalString(model.getDSX1LBOLongSet(key, port)));
					 		else
					 				panelNE1SetupParamaters.setValueText(COLUMN_LBO ,locate, model.getDSX1LBOShortSet(key, port) == null ?   model.getNotAvailableString() :  GlobalResources.getLocalString(model.getDSX1LBOShortSet(key, port)));
					}
					
			 // Set Loopback Type
			 StringEnumeration lpbkType = model.getDSX1LoopbackType (key, port); 	
			      panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_LPBK_TYPE ,locate, lpbkType==null ?   model.getNotAvailableString() :  GlobalResources.getLocalString(lpbkType));
		
	}
	
	
	  /**
	   * Formats an ECID for display. The Integer 5 gives "5(DSX1-1-5)", while null or any
	   * non-Integer value gives an empty string.
	   */
	  public String setECIDValue(Object value) {
		    String id = "";
		    if ( value != null && value instanceof Integer ) {
		      id = value + "(DSX1-1-" + value + ")";
		    }
		    return id;
		  }
	
	/**
	 * This function clears the setup fields of the given NE and disables its links.
	 *                                   
	 */
	public void clearValues(int neIndex , int locate) {
		// neIndex 1 clears the NE1 table and any other value clears NE2. Only cells at locate are
		// emptied, and the PWE content and LBO rows are cleared only in the PWE layout.
		if (neIndex == 1) {
			this.buttonRuleLinkNE1.setEnabled(false);
			this.buttonDsx1LinkNE1.setEnabled(false);
			this.panelNE1SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE ,locate, "");
			this.panelNE1SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE , locate,"");
			this.panelNE1SetupParamaters.setValueText(COLUMN_ECID ,locate, "");
			if (this.isPwe)
				this.panelNE1SetupParamaters.setValueText(COLUMN_PWE_CONTENT ,locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_FORMAT ,locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_DSO_INUSE ,locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_LINE_CODE ,locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_LINE_MODE ,locate, "");
			if (this.isPwe)
				this.panelNE1SetupParamaters.setValueText(COLUMN_LBO ,locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_CLOCK_ROLE ,locate, "");
			this.panelNE1SetupParamaters.setValueText(COLUMN_LPBK_TYPE ,locate, "");
			// The NE1 table's whole panel background is set to white, not only the emptied cells.
			this.panelNE1SetupParamaters.setBackground(Color.white);
			
		}
		else
		{
			this.buttonRuleLinkNE2.setEnabled(false);
			this.buttonDsx1LinkNE2.setEnabled(false);
			this.panelNE2SetupParamaters.setValueText(COLUMN_PORT_ADMIN_STATE ,locate, "");
			this.panelNE2SetupParamaters.setValueTextAndValueToolTip(COLUMN_PORT_OPERATE_STATE ,locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_ECID ,locate, "");
			if (this.isPwe)
				this.panelNE2SetupParamaters.setValueText(COLUMN_PWE_CONTENT ,locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_FORMAT ,locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_DSO_INUSE ,locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_LINE_CODE ,locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_LINE_MODE ,locate, "");
			if (this.isPwe)
				this.panelNE2SetupParamaters.setValueText(COLUMN_LBO ,locate, "");	
			this.panelNE2SetupParamaters.setValueText(COLUMN_LPBK_TYPE ,locate, "");
			this.panelNE2SetupParamaters.setValueText(COLUMN_CLOCK_ROLE ,locate, "");
			// The NE2 table's whole panel background is set to white, mirroring the NE1 branch.
			this.panelNE2SetupParamaters.setBackground(Color.white);
		}	
	}
	
	
}
