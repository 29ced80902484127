/*
 * Shows the CES clock settings and state of up to two network elements side by side, in a DSX1
 * layout or, when built from a clock synchronization view, in a SynchE layout that adds SSM rows.
 * The constructor sets the mode and calls jbInit, which calls setSetupTabPanel to build a label
 * column and one value panel per NE, and keeps that layout's row indices in instance fields.
 * refresh reads the NE selections from the parent logical view, sets the link buttons' navigation
 * commands and calls setSetupValuesNe for NE2 and then NE1. setSetupValuesNe clears one NE's cells
 * through clearValues, fills them from the MultiNeDSx1ConnectionTreeModel and marks several rows
 * yellow where the two NEs differ. The switch-clock buttons open a clock switch dialog once
 * initButtonsActions has attached their listeners.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.model.config.CESClockModel;
import com.talnoTec.pcgui.model.config.DSx1PortListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Extends ConfigView, which supplies getModel, the model field, titleFormat and doInvokeDialog;
 * every NE selection is read from the parent view given to the constructor.
 */
public class LogicalConnectivityDSX1CESClkView extends ConfigView   {
	
	// Sub Swing controls
	private final JPanel panelBottomCESClkParamaters = new JPanel(new FlowLayout());
	
	// User controls
	public LabelsToTablePanel panelNE1CESClkParamaters = new LabelsToTablePanel(this);
	/**
	 * All three panels are built with the same row count, taken from the label array, so one row
	 * index means the same field in the label column and in both NE value panels.
	 */
	public LabelsToTablePanel panelNE2CESClkParamaters = new LabelsToTablePanel(this);
	/**
	 * Holds only the row labels; refresh may replace the texts of rows 1 and 2 for an NE1 without
	 * PWE support.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	
	/**
	 * These start disabled. refresh and setSetupValuesNe enable one only for an NE whose version
	 * key equals GlobalResources.getFirstElemntkey(), and initButtonsActions attaches a click
	 * handler only when the SYNCSW permission check passes.
	 */
	final DynamicButton buttonSwitchClockNE1= new DynamicButton();
	final DynamicButton buttonSwitchClockNE2= new DynamicButton();
	
	/**
	 * The action command of each link button is rebuilt on every refresh as a navigatePhysical
	 * string, or for NE2 in one case a showerr string; the button text reads clock or DSX1
	 * depending on isSynchE.
	 */
	private final LinkButton buttonDsx1LinkNE1 = new LinkButton();
	private final LinkButton buttonDsx1LinkNE2 = new LinkButton();
	
	/**
	 * These row indices belong to each view and are not final. setSetupTabPanel reassigns most of
	 * them when it builds the SynchE layout, for that view only.
	 */
	private int COLUMN_DSX1_TYPE = 0;
	/**
	 * In the DSX1 layout, indices 0 to 11 match the twelve labels that setSetupTabPanel builds,
	 * from DSX1 type down to ClockPllTrkBW.
	 */
	private int COLUMN_CES_LOAD_TYPE= 1;
	private int COLUMN_CES_JBUF_SIZE = 2;
	private int COLUMN_PRIMARY_CLOCK = 3;
	private int COLUMN_SECONDARY_CLOCK = 4;
	private int COLUMN_INPUT_CLOCK  = 5;
	private int COLUMN_SELECTED_CLOCK= 6;
	private int COLUMN_STATUS_OF_SELECTED_CLOCK = 7;
	private int COLUMN_LAST_CLOCK_SWITCH_TIME = 8;
	private int COLUMN_CLOCK_SWITCH_REASON = 9;
	private int COLUMN_CLOCK_SWITCH_DATE = 10;
	private int COLUMN_CLOCK_PLL_TRK_BW = 11;
	/**
	 * The three SSM indices matter only in SynchE, where setSetupTabPanel moves them to rows 3, 5
	 * and 6. With their default values 12 to 14 they lie past the twelve DSX1 rows, and they are
	 * written only when isSynchE is set.
	 */
	private int COLUMN_PRI_CLOCK_SSM = 12;
	private int COLUMN_SEC_CLOCK_SSM = 13;
	private int COLUMN_SSM_QALITY_LEVEL_OUT = 14;

	// -------------------------------------------------------------------------
    // Static Constants
    // -------------------------------------------------------------------------
    private static final int HEIGHT_DESCRIPTION = 30;	
    /**
     * Fixed width of the label column. setSetupTabPanel copies the height from NE1's value panel
     * so both columns have the same height.
     */
    private static final int WIDTH_COLUMN_PANEL = 65;
    /**
     * Minimum height of the scroll pane that holds the three-column table.
     */
    private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
	/**
	 * Unit suffix for a load size counted in frames. For example, 8 is shown as "8 (" +
	 * FRAMES_STRING + ")".
	 */
	private static final String FRAMES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
	/**
	 * Unit suffix for a load size counted in bytes, used the same way. For example, 64 is shown as
	 * "64 (" + BYTES_STRING + ")".
	 */
	private static final String BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");
	/**
	 * Cell background for a value that differs between NE1 and NE2. setSetupValuesNe resets the
	 * DSX1 type, load and JBuf cells to colorWhite before it compares them again.
	 */
	private final Color colorMismatche = Color.yellow;
	private final Color colorWhite = Color.WHITE;
	
	// -------------------------------------------------------------------------
    // Data Members
    // -------------------------------------------------------------------------
    private final DSX1LogicalView logicalViewParanet;
    /**
     * Selects the SynchE layout. The second constructor sets it before calling jbInit, because
     * jbInit and setSetupTabPanel read it to choose labels, row order and link texts.
     */
    private boolean isSynchE = false;
    // -------------------------------------------------------------------------
    // Construction
    // -------------------------------------------------------------------------
    public LogicalConnectivityDSX1CESClkView( DSX1ConnectionView newLogicalViewParanet)
    {
        // DSX1 mode: isSynchE stays false, so the table keeps the default row indices and the link
        // commands use the DSx1PortListModel version.
        super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
        // Both constructors use the same title pattern; only the view type and isSynchE differ.
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString(
                		"LogicalConnectivityDSX1CESClkView.TitleFormat"));
        logicalViewParanet = newLogicalViewParanet;
        
        try
        {
        	// Builds the whole component tree. An exception is only printed, which leaves the view
        	// with whatever was built before it.
        	jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public LogicalConnectivityDSX1CESClkView( ClockSynchConnectionView newLogicalViewParanet)
    {
        // SynchE mode for the clock synchronization parent, which is stored in the same
        // DSX1LogicalView field.
        super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString(
                		"LogicalConnectivityDSX1CESClkView.TitleFormat"));
        logicalViewParanet = newLogicalViewParanet;
        // Must come before jbInit, which reads this flag when it builds the labels and reorders
        // the row indices.
        isSynchE = true;
        try
        {
        	jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception
    {
    	FlowLayout flowLayout1 = new FlowLayout();
    	CustomScrollPane scrollBottomPanel = new CustomScrollPane();
	    JPanel panelButton0 = new JPanel();
	    JPanel panelButton1 = new JPanel();
	    JPanel panelButton2 = new JPanel();
	    JPanel panelButtonBottom = new JPanel(new FlowLayout());
     
    	// Outer grid: the scrolling table at row 0 takes all extra space (weighty 1.0), and the
    	// button bar at row 2 keeps its preferred height (weighty 0).
    	this.setLayout(new GridBagLayout());
	panelButtonBottom.setLayout(new GridBagLayout());
        this.setBackground(UIResources.getColorResource(
	      "Dialog.Window.BG"));
        panelButtonBottom.setBackground(UIResources.getColorResource(
        	      "Dialog.Window.BG"));
        panelBottomCESClkParamaters.setBackground(UIResources.getColorResource(
  	      "Dialog.Window.BG"));
        panelButton0.setBackground(UIResources.getColorResource(
  	      "Dialog.Window.BG"));
        panelButton1.setBackground(UIResources.getColorResource(
  	      "Dialog.Window.BG"));
        panelButton2.setBackground(UIResources.getColorResource(
  	      "Dialog.Window.BG"));
        
        flowLayout1.setHgap(10);
        
        panelBottomCESClkParamaters.setOpaque(true);
        panelBottomCESClkParamaters.setLayout(new GridBagLayout());
        // Fills panelBottomCESClkParamaters before it is placed in the scroll pane; it also sets
        // the switch button texts.
        setSetupTabPanel();
        
        // The scroll pane never shrinks below 240 by HEIGHT_SCROLL_COLUMN_PANEL pixels.
        scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelBottomCESClkParamaters);
        scrollBottomPanel.getViewport().add(panelBottomCESClkParamaters);
        
        // panelButton0 is an empty 45-pixel spacer in bar column 0, below the label column.
        // panelButton1 and panelButton2 are 120 pixels wide and sit in bar columns 1 and 2,
        // matching the NE1 and NE2 table columns.
        panelButton0.setPreferredSize(new Dimension(45, HEIGHT_DESCRIPTION));
        panelButton0.setMinimumSize(new Dimension(45, HEIGHT_DESCRIPTION));
        panelButton1.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelButton1.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelButton2.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
        panelButton2.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
        
        panelButton0.setLayout(new GridBagLayout());
        panelButton1.setLayout(new GridBagLayout());
        panelButton2.setLayout(new GridBagLayout());
        
        // All four buttons start disabled until refresh or setSetupValuesNe finds a selected NE
        // that qualifies.
        buttonSwitchClockNE1.setEnabled(false);
        buttonSwitchClockNE2.setEnabled(false);
        
        buttonDsx1LinkNE1.setEnabled(false);
        buttonDsx1LinkNE2.setEnabled(false);
        
        // The link text follows the mode. refresh uses the same flag to pick the target model
        // version: CESClockModel in SynchE, DSx1PortListModel otherwise.
        if (isSynchE) {
        	buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Clock"));
        	buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Clock"));
        }
        else{
        	buttonDsx1LinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Dsx1"));
        	buttonDsx1LinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDsx1CESClkView.Link.Dsx1"));
        }
        
        // Each NE button panel holds its link button at grid x 0 and its switch button at grid x
        // 1, both aligned to the west.
        panelButton1.add(buttonDsx1LinkNE1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
        panelButton1.add(buttonSwitchClockNE1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
        panelButton2.add(buttonDsx1LinkNE2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
        panelButton2.add(buttonSwitchClockNE2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
        
        panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        
        panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
        
        this.add(scrollBottomPanel,        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Grid row 1 is left empty; the bar sits at row 2, anchored south-east and stretched
        // horizontally.
        this.add(panelButtonBottom,        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));        
    }

    /**
     * Builds the label column and both NE value panels for the current mode. In SynchE mode it
     * first rewrites the row index fields to match its label order. The length of the label array
     * sets the row count of all three panels, so any added label needs a matching index field.
     */
    public void setSetupTabPanel()
    {
        String[] columnsSetupTable = null;
        // DSX1 layout: the twelve labels follow the default indices 0 to 11.
        if (isSynchE == false) {
        	columnsSetupTable = new String[]{
    				GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.PWELoadSize"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.JBufSize"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PrimaryClock"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecondaryClock"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockQuality"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SelectedClock"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.StatusSelectedClock"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.TimeOfSelection"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockSwitchReason"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockSwitchDateTime"),
    				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockPllTrkBW")
    				};
        }
        else {
        	// SynchE layout: the index fields are rewritten in label order. COLUMN_DSX1_TYPE,
        	// COLUMN_CES_LOAD_TYPE and COLUMN_CES_JBUF_SIZE keep 0, 1 and 2, so they address the
        	// same rows as the selected clock, its status and the primary clock. In
        	// setSetupValuesNe, whichever of those writes comes last is what the row shows.
        	COLUMN_SELECTED_CLOCK = 0;
        	COLUMN_STATUS_OF_SELECTED_CLOCK = 1;
        	COLUMN_PRIMARY_CLOCK = 2;
        	COLUMN_PRI_CLOCK_SSM = 3;
        	COLUMN_SECONDARY_CLOCK = 4;
        	COLUMN_SEC_CLOCK_SSM = 5;
        	COLUMN_SSM_QALITY_LEVEL_OUT = 6;
        	COLUMN_INPUT_CLOCK = 7;
        	COLUMN_CLOCK_PLL_TRK_BW = 8;
        	COLUMN_CLOCK_SWITCH_DATE = 9;
        	COLUMN_CLOCK_SWITCH_REASON = 10;
        	COLUMN_LAST_CLOCK_SWITCH_TIME = 11;

    		columnsSetupTable = new String[]{
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.clockSource"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.clockStatus"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PrimaryClock"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PriClockSSM"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecondaryClock"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecClockSSM"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SSMQulityLevelOut"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.inputClock"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockTrkBW"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.clockSourceUptime"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.lastClockSwitchReason"),
    			GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.lastClockSwitchTime")
    			};

        }

        // The switch button text is the same for both NEs and both modes.
        buttonSwitchClockNE1.setText(
            GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.button.SwitchClock"));
        buttonSwitchClockNE2.setText(
                GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.button.SwitchClock"));

        // set columns Table
        columnsPanel.initOnlyColumnsLabelsInTables(
        		columnsSetupTable.length, false, true, false, true);
        // The label texts come from the same array that sized the panel, so label i sits at row i.
        columnsPanel.setColumnsFields(columnsSetupTable);
        columnsPanel.setColumnLabelBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        // set Values table
        panelNE1CESClkParamaters.initLabelsInTables(
        		columnsSetupTable.length, 1, false, false, null);
        panelNE2CESClkParamaters.initLabelsInTables(
        		columnsSetupTable.length, 1, false, false, null);
        // Runs after the value panels are initialised, because the label column takes NE1's
        // preferred height as its own.
        columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL,
        		panelNE1CESClkParamaters.getPreferredSize().height));
        columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL,
        		panelNE1CESClkParamaters.getPreferredSize().height));
        
        // NE1's panel also receives the label texts and a column label border; NE2's panel
        // receives only the value border.
        panelNE1CESClkParamaters.setColumnsFields(columnsSetupTable);
        panelNE1CESClkParamaters.setValueLabelBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE1CESClkParamaters.setColumnLabelBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        panelNE2CESClkParamaters.setValueLabelBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
        
        // Table grid: labels at x 0, NE1 at x 1, and NE2 at x 2 with a 20-pixel left gap that
        // matches the gap in the button bar. All three are anchored to the top.
        panelBottomCESClkParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));        
        panelBottomCESClkParamaters.add(panelNE1CESClkParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));  
        panelBottomCESClkParamaters.add(panelNE2CESClkParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));             
    }

    
    // -------------------------------------------------------------------------
    // Model Binding
    // -------------------------------------------------------------------------
    @Override
    public void refreshFromModel()
    {
        // The superclass refresh runs first; then both value columns are redrawn from the current
        // model.
        super.refreshFromModel();
       	refresh();
    }
    
    /**
     * Re-reads the NE1 and NE2 selections from the parent, enables the buttons an NE qualifies
     * for, rebuilds the link commands and then redraws both value columns. It returns without
     * changes when there is no model or NE1's combo has no selection.
     */
    public void refresh()
    {
    	MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
    	if (model == null)
    		return;
    	
    	// Prefix of every link command. A full command reads navigatePhysical:<version
    	// key>:attached:<model version>; for example, key K and version V give
    	// navigatePhysical:K:attached:V.
    	final String navigate= "navigatePhysical:";
    	// NE1's key is read from its combo box here, while the later steps use getSelectedNE1.
    	final String neKey = (String) logicalViewParanet.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
    	if(neKey == null  || neKey.isEmpty())
    		return;
    	final String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
    	// Enables the switch button only for an NE whose version key equals the first element key;
    	// this method never disables it.
    	if (GlobalResources.getFirstElemntkey().equals(tidToKey)) {
    		 buttonSwitchClockNE1.setEnabled(true);
    	}
    	// Shown unconditionally here. When NE1 is redrawn, clearValues and setSetupValuesNe reset
    	// this visibility from CES clock support.
    	buttonDsx1LinkNE1.setVisible(true);
    	if(isSynchE) {
    	    buttonDsx1LinkNE1.setActionCommand(navigate+
                    tidToKey+":"+"attached" + ":"+
                    model.getModelVersionToLoad(neKey,CESClockModel.class.getSimpleName()));
    	}
    	else {
    		buttonDsx1LinkNE1.setActionCommand(navigate+
                    tidToKey+":"+"attached" + ":"+
                    model.getModelVersionToLoad(neKey,DSx1PortListModel.class.getSimpleName()));
    	}
    	final String COKey = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
    	// In the DSX1 layout, versions without PWE support get CES-specific labels on rows 1 and 2.
    	if(!isSynchE && !model.isSupportPWE(COKey)) {
    		// if the version doesn't support PWE, change the string to CES.
    		columnsPanel.setColumnValueLabel(1,GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.CESLoadSize"));
    		columnsPanel.setColumnValueLabel(2,GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.CESJBufSize"));
    	}
    	// NE2 is optional. With no NE2 selection, its buttons keep their previous state and only
    	// NE1 is redrawn.
    	if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
    		final String neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
    		final String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
    		
    		if (GlobalResources.getFirstElemntkey().equals(tidToKey2)) {
    			buttonSwitchClockNE2.setEnabled(true);
    			buttonDsx1LinkNE2.setEnabled(true);
        	}
    		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
    			if (model.isSupportCESClock(logicalViewParanet.logicalViewPanel.getSelectedNE2().toString())) {
    				// When the model reports CES clock support for NE2, the link carries a showerr
    				// command naming the message key
    				// LogicalConnectivityDSX1CESClkView.ErrMsg.notSupportDSX1. Otherwise it gets a
    				// navigatePhysical command built like NE1's.
    				buttonDsx1LinkNE2.setActionCommand("showerr:"+
    						"LogicalConnectivityDSX1CESClkView.ErrMsg" + "." + "notSupportDSX1");
    			}
        		else if (isSynchE) {
        			buttonDsx1LinkNE2.setActionCommand(navigate+tidToKey2+":"+"attached" + ":"+
        					model.getModelVersionToLoad(neKey2,CESClockModel.class.getSimpleName()));
        		}
        		else {
        			buttonDsx1LinkNE2.setActionCommand(navigate+tidToKey2+":"+"attached" + ":"+
        					model.getModelVersionToLoad(neKey2,DSx1PortListModel.class.getSimpleName()));
        		}
        	}
    		else {
    			buttonDsx1LinkNE2.setEnabled(false);
    		}
    		// NE2 is drawn before NE1. Each setSetupValuesNe call also rebuilds both link commands
    		// and updates both NEs' button states.
    		setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0);
        }
	    // NE1 is drawn last. Its comparisons read NE2's values from the model, not from NE2's
	    // cells.
	    setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0);
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }
    
    /**
     * Reads the inherited model field, so a model must be set before this is called.
     */
    public IMetaLightNE getMetaLightNE()
    {
        return model.getMetaLightNE();
    }
    /**
     * Does nothing. Support in this view is checked per NE key through the model: isSupportPWE,
     * isSupportCESClock and getNotSupportedString.
     */
    @Override
    public void setVersionSupport(MLSupport ver){
    }	
    /**
     * Redraws one NE's value column at column index locate. neIndex 1 fills NE1 and any other
     * value fills NE2, and each compares against the other NE's model values. Before filling, it
     * clears that NE's cells, resets three mismatch backgrounds and rebuilds both link commands
     * and button states from the parent's current selections.
     */
    public void setSetupValuesNe(String key,  int neIndex, int locate) {
    	MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
    	final String navigate= "navigatePhysical:";
    	// Runs before the model null check; clearValues catches its own exceptions.
    	clearValues(neIndex);
    	if (model == null) {
    		return;
    	}
    	
    	// Resets the three rows that the DSX1 type, load and JBuf comparisons below can mark, on
    	// both NE panels.
    	panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorWhite);
    	panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorWhite);
    	panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorWhite);
    	panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorWhite); 
    	panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorWhite);
    	panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorWhite);
    	String neKey1 ="";
    	String neKey2 ="";
    	// NE1's link command is rebuilt on every call, whichever NE is being drawn.
    	if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null) {
    		neKey1 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
    		final String tidToKey = GlobalResources.convertNeTidToVerKey(neKey1);
    		if(isSynchE)
    			buttonDsx1LinkNE1.setActionCommand(navigate+
    					tidToKey+":"+"attached" + ":"+
                    model.getModelVersionToLoad(neKey1,CESClockModel.class.getSimpleName()));
    		else
    			buttonDsx1LinkNE1.setActionCommand(navigate+
    					tidToKey+":"+"attached" + ":"+
                    model.getModelVersionToLoad(neKey1,DSx1PortListModel.class.getSimpleName()));
    		// NE1's switch button needs both the first element key and CES clock support. It is
    		// not disabled here, but clearValues(1) disables it whenever NE1 is the NE being
    		// drawn.
    		if (GlobalResources.getFirstElemntkey().equals(tidToKey)) {
    			if (model.isSupportCESClock(neKey1)) {
    				buttonSwitchClockNE1.setEnabled(true);
    			}
    		}
    	}
    	else {
    		clearValues(1);
    	}
    	
    	if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
    		neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
    		final String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
    		if(isSynchE)
    			buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2+":"+"attached" + ":"+
        				model.getModelVersionToLoad(neKey2,CESClockModel.class.getSimpleName()));
    		else
    			buttonDsx1LinkNE2.setActionCommand(navigate + tidToKey2+":"+"attached" + ":"+
            				model.getModelVersionToLoad(neKey2,DSx1PortListModel.class.getSimpleName()));
    		// NE2's link is enabled whenever NE2 is selected. Its switch button also needs the
    		// first element key and CES clock support, and is disabled otherwise.
    		if (GlobalResources.getFirstElemntkey().equals(tidToKey2) && model.isSupportCESClock(neKey2)) {
    			buttonSwitchClockNE2.setEnabled(true);
    			buttonDsx1LinkNE2.setEnabled(true);
    		}
    		else {
    			buttonSwitchClockNE2.setEnabled(false);
				buttonDsx1LinkNE2.setEnabled(true);
    		}
    	}
    	else {
    		clearValues(2);
    	}
    	// neIndex 1 draws NE1; every other value falls to the NE2 branch below.
    	if (neIndex == 1) {
        	// An NE without CES clock support keeps the blank cells left by clearValues and gets
        	// no further updates.
        	if (model.isSupportCESClock(neKey1) == false)
        		return;
        	buttonDsx1LinkNE1.setVisible(model.isSupportCESClock(neKey1));
        	buttonDsx1LinkNE1.setEnabled(true);
        	// DSX1 type is shown localised. A different NE2 type marks both cells, but only in the
        	// DSX1 layout.
        	Object dsx1Type = model.getDSX1TypeSystem(neKey1);
        	panelNE1CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, locate,GlobalResources.getLocalString(dsx1Type));
        	final Object dsx1Type2 = model.getDSX1TypeSystem(neKey2);
        	if (dsx1Type2 != null) {
        		if (dsx1Type.equals(dsx1Type2) == false) {
        			if (isSynchE == false) {
        				panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorMismatche);
        				panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorMismatche);
        			}
        		}
        	}
        	// Load size may come as bytes or as frames. Frames is written after bytes, so when
        	// both are present the frames text replaces the bytes text; for example, 64 bytes and
        	// 8 frames show "8 (" + FRAMES_STRING + ")".
        	Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
        	Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
        	if (loadSizeBytes == null && loadSizeFrames == null) {
        		panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,"");
        	}
        	else if (loadSizeBytes != null) {
        		panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
            			"" + loadSizeBytes.intValue() + " (" + BYTES_STRING + ")");
            	final Integer loadSizeBytes2 = model.getCESSystemLoadSizeBytes(neKey2);
            	// A bytes mismatch marks only NE1's cell, and only in the DSX1 layout. A frames
            	// mismatch below marks both cells in either mode.
            	if (loadSizeBytes2!=null && loadSizeBytes.equals(loadSizeBytes2) == false) {
            		if (isSynchE == false) {
            			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            		}
            	}
        	}
        	if (loadSizeFrames != null) {
        		panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
            			"" + loadSizeFrames.intValue() + " (" + FRAMES_STRING + ")");
            	final Integer loadSizeFrames2 = model.getCESSystemLoadSizeFrames(neKey2);
            	if (loadSizeFrames2!=null && loadSizeFrames.equals(loadSizeFrames2) == false) {
            		panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            		panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            	}
        	}
        	
        	// JBuf size is shown as its localised value followed by the localised cesJBufSizeMs
        	// label. Different sizes on the two NEs mark both cells, but only when both values are
        	// present.
        	Object cesJBufsize = model.getCESJBufSize(neKey1);
        	if (cesJBufsize != null) {
        		panelNE1CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, locate,GlobalResources.getLocalString(cesJBufsize) + 
        				" " + GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
        	}
        	Object cesJBufsize2 = model.getCESJBufSize(neKey2);
        	if (cesJBufsize2 != null) {
        		if (cesJBufsize != null && cesJBufsize.equals(cesJBufsize2) == false) {
        			panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorMismatche);
        			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorMismatche);
        		}
        	}
        	// A source whose AID prefix is AIDPrefix.NONE shows the localised NONE text, and any
        	// other CAid is passed to setValueText as it is. A null source leaves the cell
        	// cleared. primSource is reused for the secondary source.
        	CAid primSource;
        	primSource = model.getCESClkPrimarySource(neKey1);
        	if(primSource!= null){
        		if (primSource.getPrefix().equals(AIDPrefix.NONE)) {
        			panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,
        					locate,GlobalResources.getLocalString(AIDPrefix.NONE));
        		}
        		else
        			panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,
        					locate,primSource);
        	}
        	primSource = model.getCESClkSecondarySource(neKey1);
        	if(primSource!= null){
        		if (primSource.getPrefix().equals(AIDPrefix.NONE)) {
        			panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,
        					locate,GlobalResources.getLocalString(AIDPrefix.NONE));
        		}
        		else
        			panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,
        					locate,primSource);
        	}
        	// Input clock quality is read for the interface port selected in NE1's port combo, not
        	// for the selected clock source.
        	CAid aid = (CAid)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem();
        	if(model.getCESClkSrcQuality(neKey1,aid)!=null)
        		panelNE1CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK,
        				locate,GlobalResources.getLocalString(model.getCESClkSrcQuality(neKey1,aid)));
        	else
        		panelNE1CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK,
        				locate,"");
        	// A null localised source name is replaced by an empty string.
        	final String selSource = GlobalResources.getLocalString(model.getCESClkSelectedSource(neKey1));
        	panelNE1CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK,
        			locate,
					selSource==null?"":selSource);
        	// The switch date is formatted with GlobalResources.fullFormatDate. The reason and
        	// status below fall back to empty text when null.
        	if(model.getCESClkSwitchDate(neKey1)!= null)
        		panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,
        				locate, GlobalResources.fullFormatDate(model.getCESClkSwitchDate(neKey1)));
        	else
        		panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,
        				locate, "");
        	
        	panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON,
        			locate,model.getCESClkSWReason(neKey1)==null?"":GlobalResources.getLocalString(model.getCESClkSWReason(neKey1)));
        	final Object status = model.getCESClkStatus(neKey1);
    		panelNE1CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, locate,
    				status==null?"":status);
        	// getCESClkTime is scaled by 1000 into Date milliseconds; for example, 90 gives new
        	// Date(90000). The product is int arithmetic, so any value above 2147483 wraps around.
        	// The unscaled value is passed as well to getCounterTimeWithDays.
        	if (model.getCESClkTime(neKey1) != null) {
        		final int lastSyncMinute = Math.round(model.getCESClkTime(neKey1).intValue() * 1000);
        		panelNE1CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME,
        				locate, GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), model.getCESClkTime(neKey1)));
        	}
        	else
        		panelNE1CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME,
    				locate, "");
        	// The ClkPllTrkBW value is localised when present; otherwise the cell is set empty.
        	if (model.getCESClkPllTrkBW(neKey1) != null) {
        		panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW,
            			locate, GlobalResources.getLocalString(model.getCESClkPllTrkBW(neKey1)));
        	}
    		else
    			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW,
    				locate, "");
        	
        	// SynchE only. Each SSM cell checks getPrimarySSMQualityIn first: a value other than
        	// AUTO is shown with the SSMQLInNotAuto pattern. AUTO, or no value at all, falls back
        	// to getPriClkSsmQualityLevel shown with the SSMQLInAuto pattern. When both are null,
        	// the model's not-supported text for SupportItem.SSM is shown.
        	if (isSynchE) {
            	if(model.getPrimarySSMQualityIn(neKey1) != null) {
            		// AUTO with no received level leaves the cell empty, as clearValues has reset
            		// the SSM rows.
            		if (model.getPrimarySSMQualityIn(neKey1).equals(SSMQLevel.AUTO) == false) {
	            		panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"), 
	                			model.getPrimarySSMQualityIn(neKey1)));
            		}
	            	else if(model.getPriClkSsmQualityLevel(neKey1) != null) {
	            		panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
	            				model.getPriClkSsmQualityLevel(neKey1)));
	            	}
            	}
            	else if(model.getPriClkSsmQualityLevel(neKey1) != null) {
            		panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
                					model.getPriClkSsmQualityLevel(neKey1)));
            	}
            	else {
            		panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
                			locate,model.getNotSupportedString(neKey1,SupportItem.SSM));
            	}
            	
            	// The secondary SSM cell follows the same cases using the secondary getters.
            	if(model.getSecondarySSMQualityIn(neKey1) != null) {
            		if (model.getSecondarySSMQualityIn(neKey1).equals(SSMQLevel.AUTO) == false) {
            			panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
                    			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"), 
                    			model.getSecondarySSMQualityIn(neKey1)));
            		}
                	else if(model.getSecClkSsmQualityLevel(neKey1) != null) {
                		panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
                    			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
                    			model.getSecClkSsmQualityLevel(neKey1)));
                	}
            	}
            	else if(model.getSecClkSsmQualityLevel(neKey1) != null) {
            		panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
            				model.getSecClkSsmQualityLevel(neKey1)));
            	}
            	else {
            		panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
                			locate,model.getNotSupportedString(neKey1,SupportItem.SSM));
            	}
            	
            	// The getClockSsmQualityOut value is shown raw, with its localised text as the
            	// tooltip; when it is null, the not-supported text is shown.
            	if(model.getClockSsmQualityOut(neKey1) != null) {
            		panelNE1CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT,
            				locate,model.getClockSsmQualityOut(neKey1));
            		panelNE1CESClkParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL_OUT,
            				locate, GlobalResources.getLocalString(model.getClockSsmQualityOut(neKey1)));
            	}
            	else {
            		panelNE1CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT,
                			locate,model.getNotSupportedString(neKey1,SupportItem.SSM));
            	}
        	}
	    } 
    	else {
    		// NE2 branch, drawn like NE1's, but here the DSX1 type and load mismatches mark both
    		// cells whatever the mode.
    		if (model.isSupportCESClock(neKey2) == false)
    			return;
    		buttonDsx1LinkNE2.setEnabled(true);
    		final Object dsx1Type = model.getDSX1TypeSystem(neKey2);
        	panelNE2CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, locate,GlobalResources.getLocalString(dsx1Type));
        	final Object dsx1Type1 = model.getDSX1TypeSystem(neKey1);
        	if (dsx1Type1 != null) {
        		if (dsx1Type.equals(dsx1Type1) == false) {
        			panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorMismatche);
        			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE, locate, colorMismatche);
        		}
        	}
        	final Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
        	final Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
        	// Bytes are checked before frames, so when both are present NE2 shows bytes while NE1
        	// shows frames.
        	if (loadSizeBytes != null) {
        		panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
            			"" + loadSizeBytes.intValue() + " (" + BYTES_STRING + ")");
            	final Integer loadSizeBytes1 = model.getCESSystemLoadSizeBytes(neKey1);
            	if (loadSizeBytes1!=null && loadSizeBytes.equals(loadSizeBytes1) == false) {
            		panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            		panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            	}
        	}
        	else if (loadSizeFrames != null) {
        		panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,
            			"" + loadSizeFrames.intValue() + " (" + FRAMES_STRING + ")");
            	final Integer loadSizeFrames1 = model.getCESSystemLoadSizeFrames(neKey1);
            	if (loadSizeFrames1!=null && loadSizeFrames.equals(loadSizeFrames1) == false) {
            		panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            		panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE, locate, colorMismatche);
            	}
        	}
        	else {
        		panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, locate,"");
        	}
        	
        	// The mismatch mark needs both NEs' sizes to be present.
        	Object cesJBufsize = model.getCESJBufSize(neKey2);
        	panelNE2CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, locate,GlobalResources.getLocalString(cesJBufsize) + 
        			" " + GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
        	final Object cesJBufsize1 = model.getCESJBufSize(neKey1);
        	if (cesJBufsize1 != null) {
        		if (cesJBufsize != null && cesJBufsize.equals(cesJBufsize1) == false) {
        			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorMismatche);
        			panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE, locate, colorMismatche);
        		}
        			
        	}
        	// Same NONE handling as for NE1.
        	CAid primSource;
        	if(model.getCESClkPrimarySource(neKey2)!= null){
        		primSource = model.getCESClkPrimarySource(neKey2);
        		if (primSource.getPrefix().equals(AIDPrefix.NONE)) {
        			panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,
        					locate,GlobalResources.getLocalString(AIDPrefix.NONE));
        		}
        		else
        			panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,
        					locate,primSource);
        	}
        	if(model.getCESClkSecondarySource(neKey2)!= null){
        		primSource = model.getCESClkSecondarySource(neKey2);
        		if (primSource.getPrefix().equals(AIDPrefix.NONE)) {
        			panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,
        					locate,GlobalResources.getLocalString(AIDPrefix.NONE));
        		}
        		else
        			panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,
        					locate,primSource);
        	}
        	final String selSource = GlobalResources.getLocalString(model.getCESClkSelectedSource(neKey2));
        	panelNE2CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK,
        			locate,
					selSource);
        	if(model.getCESClkSwitchDate(neKey2)!= null)
        		panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,
        				locate, GlobalResources.fullFormatDate(model.getCESClkSwitchDate(neKey2)));
        	else
            		panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,
            				locate, "");
        	
        	panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON,
        			locate,model.getCESClkSWReason(neKey2)==null?"":GlobalResources.getLocalString(model.getCESClkSWReason(neKey2)));
        	final Object status = model.getCESClkStatus(neKey2);
        	panelNE2CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, locate,
    				status==null?"":status);
        	// Input clock quality uses the port selected in NE2's own combo.
        	final CAid aid = (CAid)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem();
        	if(model.getCESClkSrcQuality(neKey2,aid)!=null)
        		panelNE2CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK,
        				locate,GlobalResources.getLocalString(model.getCESClkSrcQuality(neKey2,aid)));
        	else
        		panelNE2CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK,
        				locate,"");
        	// Same scaling into milliseconds as for NE1; for example, 3600 gives new
        	// Date(3600000).
        	if (model.getCESClkTime(neKey2) != null) {
        		final int lastSyncMinute = Math.round(model.getCESClkTime(neKey2).intValue() * 1000);
        		panelNE2CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME,
        				locate, GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute), model.getCESClkTime(neKey2)));
        	}
        	else
        			panelNE2CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME,
        				locate, "");
        	if (model.getCESClkPllTrkBW(neKey2) != null) {
        		panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW,
            			locate, GlobalResources.getLocalString(model.getCESClkPllTrkBW(neKey2)));
        	}
    		else
    			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW,
    				locate, "");
    		
    		if (isSynchE) {
	        	if(model.getPrimarySSMQualityIn(neKey2) != null) {
	        		if (model.getPrimarySSMQualityIn(neKey2).equals(SSMQLevel.AUTO) == false) {
	            		panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"), 
	                			model.getPrimarySSMQualityIn(neKey2)));
	        		}
	            	else if(model.getPriClkSsmQualityLevel(neKey2) != null) {
	            		panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
	            				model.getPriClkSsmQualityLevel(neKey2)));
	            	}
	        	}
	        	else if(model.getPriClkSsmQualityLevel(neKey2) != null) {
	        		panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
	                					model.getPriClkSsmQualityLevel(neKey2)));
	        	}
	        	else {
	        		panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM,
	                			locate,model.getNotSupportedString(neKey2,SupportItem.SSM));
	        	}
	        	
	        	if(model.getSecondarySSMQualityIn(neKey2) != null) {
	        		if (model.getSecondarySSMQualityIn(neKey2).equals(SSMQLevel.AUTO) == false) {
	        			panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInNotAuto"), 
	                			model.getSecondarySSMQualityIn(neKey2)));
	        		}
	            	else if(model.getSecClkSsmQualityLevel(neKey2) != null) {
	            		panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
	                			model.getSecClkSsmQualityLevel(neKey2)));
	            	}
	        	}
	        	else if(model.getSecClkSsmQualityLevel(neKey2) != null) {
	        		panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
	                			locate,MessageFormat.format(GlobalResources.getLocalString("CESClockView.MessageForamt.SSMQLInAuto"), 
	                					model.getSecClkSsmQualityLevel(neKey2)));
	        	}
	        	else {
	        		panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM,
	                			locate,model.getNotSupportedString(neKey2,SupportItem.SSM));
	        	}
	        	
	        	// The getClockSsmQualityOut comparison runs only while NE2 is drawn, and a
	        	// difference marks both NEs' cells. The background reset at the top of this method
	        	// does not include this row.
	        	final Object clockQuality1 = model.getClockSsmQualityOut(neKey1);
	        	final Object clockQuality2 = model.getClockSsmQualityOut(neKey2);
	        	if(clockQuality2 != null && clockQuality1 != null) {
	        		if (clockQuality1.equals(clockQuality2) == false) {
	            		panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_SSM_QALITY_LEVEL_OUT, locate, colorMismatche);
	            		panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_SSM_QALITY_LEVEL_OUT, locate, colorMismatche);
	            	}
	        	}
	        	
	        	if(clockQuality2 != null) {
	        		panelNE2CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT,
	        				locate,clockQuality2);
	        		panelNE2CESClkParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL_OUT,
	        				locate, GlobalResources.getLocalString(clockQuality2));
	        	}
	        	else {
	        		panelNE2CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT,
	                			locate,model.getNotSupportedString(neKey2,SupportItem.SSM));
	        	}
    		}
    	}
    }
    
    /**
     * Opens the clock switch dialog for NE1. The model picks the CesClockSwitchDialogContent
     * version for that key, doInvokeDialog shows it for this view, and clearDialogVertionToLoad
     * runs once that call returns.
     */
    public void buttonSwitchClockNE1_actionPerformed(ActionEvent e) {
    	MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
    	
    	final String key =
            (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
    	final String dialogToLoad = model.getDialogVersionToLoad(key,"CesClockSwitchDialogContent");
    	
    	doInvokeDialog(key, model.getNE(key), true,new String[]{dialogToLoad}, this);
    	model.clearDialogVertionToLoad();
    }
    
    /**
     * Same steps as the NE1 handler, using the key from getSelectedNE2.
     */
    public void buttonSwitchClockNE2_actionPerformed(ActionEvent e) {
    	MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
    	final String key =
            (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
    	
    	final String dialogToLoad = model.getDialogVersionToLoad(key,"CesClockSwitchDialogContent");
    	
    	doInvokeDialog(key, model.getNE(key), true,new String[]{dialogToLoad}, this);
    	model.clearDialogVertionToLoad();
    }

    /**
     * Blanks the clock, DSX1, load and input rows of one NE, and its SSM rows in SynchE. Any
     * exception, such as one from a null NE1 selection, is printed and the remaining clears are
     * skipped.
     */
    public void clearValues(int neIndex) {
    	// When there is no model, the isSupportCESClock call below throws and the catch absorbs
    	// it.
    	final MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
    	try{
    		if(neIndex == 1) {
    			buttonSwitchClockNE1.setEnabled(false);
    			// Link visibility follows CES clock support of the current NE1 selection.
    			buttonDsx1LinkNE1.setVisible(model.isSupportCESClock(
    					logicalViewParanet.logicalViewPanel.getSelectedNE1().toString()));
    			
    			// Rows are always cleared at column 0, whatever locate the caller passed to
    			// setSetupValuesNe.
    			panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, 0, "");
    			panelNE1CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, 0, "");
    			// The SSM rows are cleared only in SynchE mode.
    			if (isSynchE) {
    				panelNE1CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, 0, "");
    				panelNE1CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, 0, "");
    				panelNE1CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, 0, "");
    			}
    			// Sets the panel background, not the cell backgrounds; setSetupValuesNe resets the
    			// cell mismatch marks.
    			panelNE1CESClkParamaters.setBackground(Color.white);
    		}
    		else {
    			buttonSwitchClockNE2.setEnabled(false);
    			// NE2's link stays enabled whenever NE2 is selected, even while its values are
    			// blank.
    			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
    				buttonDsx1LinkNE2.setEnabled(true);
    			else
    				buttonDsx1LinkNE2.setEnabled(false);
    			panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_LAST_CLOCK_SWITCH_TIME, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_PLL_TRK_BW, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_DSX1_TYPE, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE, 0, "");
    			panelNE2CESClkParamaters.setValueText(COLUMN_INPUT_CLOCK, 0, "");
    			if (isSynchE) {
    				panelNE2CESClkParamaters.setValueText(COLUMN_PRI_CLOCK_SSM, 0, "");
    				panelNE2CESClkParamaters.setValueText(COLUMN_SEC_CLOCK_SSM, 0, "");
    				panelNE2CESClkParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL_OUT, 0, "");
    			}
    			panelNE2CESClkParamaters.setBackground(Color.white);
    		}
    	} 
    	catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each switch handler is attached only if the button passes checkPermission for the OPR SYNCSW
	 * command. Without that, this method gives the button no listener, so a later setEnabled(true)
	 * does not start the switch dialog from here.
	 */
	@Override
	public void initButtonsActions() {
		if (buttonSwitchClockNE1.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.OPR,
						CommandModifier.SYNCSW)))
			buttonSwitchClockNE1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buttonSwitchClockNE1_actionPerformed(e);
				}
			});
		if (buttonSwitchClockNE2.checkPermission(
				Tl1CommandBuilder.getCommand(CommandVerb.OPR,
						CommandModifier.SYNCSW)))
			buttonSwitchClockNE2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					buttonSwitchClockNE2_actionPerformed(e);
				}
			});
	}
}
