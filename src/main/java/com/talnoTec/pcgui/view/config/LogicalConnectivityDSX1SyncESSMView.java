/*
 * Shows synchronization and SSM settings of ports on up to two network elements, as two value
 * tables next to a shared column-header panel. The constructor builds the layout through jbInit,
 * which calls setSetupTabPanel. refreshFromModel then calls refresh, which reads the NE and port
 * selections from the parent view's combo boxes and hands each pair to
 * setSetupValuesNeAccordingPort. That method blanks the row when the model or port is missing, and
 * otherwise hands off to the NE1 or NE2 filler, which queries the MultiNeDSx1ConnectionTreeModel
 * and writes localized text into fixed columns. Each NE table has two rows: row 0 for the external
 * port and row 1 for the internal port.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class LogicalConnectivityDSX1SyncESSMView extends ConfigView {


	/**
	 * Holds the header panel and both NE tables side by side; jbInit gives it a GridBagLayout and
	 * places it at grid row 2 of this view.
	 */
	private final JPanel panelBottomSyncESSMParamaters = new JPanel(new FlowLayout());
	
	/**
	 * NE1 table, written only by setNe1PortsValues and clearValues; it is the only NE table that
	 * also receives the header texts.
	 */
	public LabelsToTablePanel panelNE1SyncESSMParamaters = new LabelsToTablePanel(this);
	/**
	 * NE2 table, written only by setNe2PortsValues and clearValues; it gets value borders but no
	 * header texts.
	 */
	public LabelsToTablePanel panelNE2SyncESSMParamaters = new LabelsToTablePanel(this);
	/**
	 * Header-only panel placed left of the NE1 table; its height is copied from that table in
	 * setSetupTabPanel.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	
	
	/**
	 * Column indexes shared by both NE tables; they must stay in the same order as the header
	 * array built in setSetupTabPanel, or values land under the wrong headers.
	 */
	private static final int COLUMN_STATE = 0;
	private static final int COLUMN_STATUS = 1;
	private static final int COLUMN_ETHERNET_RX = 2;
	private static final int COLUMN_ETHERNET_TX = 3;
	private static final int COLUMN_CLOCK_SOURCE = 4;
	private static final int COLUMN_SSM_QALITY_LEVEL = 5;
	/**
	 * Actual incoming quality level reported for the port itself.
	 */
	private static final int COLUMN_SSM_QL_ACTUAL_INPUT = 6;
	private static final int COLUMN_SSM_QL_OUTPUT = 7;
	/**
	 * Filled from a clock-wide query rather than a per-port one, so both rows of one NE show the
	 * same value.
	 */
	private static final int COLUMN_SSM_QL_ACTUAL_OUTPUT = 8;
	

	
	
	/**
	 * Height, in pixels, of the three small panels sized in jbInit.
	 */
	private static final int HEIGHT_DESCRIPTION = 20;
	/**
	 * Fixed width of the header panel; its height is not fixed here but taken from the NE1 table.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 20;
	

	
	/**
	 * Parent view whose logicalViewPanel supplies the NE and port combo boxes; refresh checks it
	 * for null, but the two fill methods dereference it without a check.
	 */
	private final ClockSynchConnectionView logicalViewParanet;
	/**
	 * Construct the view
	 * @param newLogicalViewParanet 
	 */
	public LogicalConnectivityDSX1SyncESSMView(final ClockSynchConnectionView newLogicalViewParanet) 
	{
		// Registers the view under the clock-synch connectivity type; the title is a MessageFormat
		// pattern read from the localized resources.
		super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.TitleFormat"));
		logicalViewParanet = newLogicalViewParanet;  	
		// Any exception from jbInit is only printed, so construction still returns a view,
		// possibly with an incomplete layout.
		try 
		{
			jbInit();
		}
		catch(final Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Component initialization
	 * @throws Exception
	 */
	private void jbInit() throws Exception 
	{
		final FlowLayout flowLayout1 = new FlowLayout();
		
		final JPanel panelButton0 = new JPanel();
		final JPanel panelButton1 = new JPanel();
		final JPanel panelButton2 = new JPanel();

		final JPanel panelButtonBottom = new JPanel(new FlowLayout());

		// GridBagLayout is needed because the parameter panel is added below with
		// GridBagConstraints.
		this.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());

		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomSyncESSMParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
				
		flowLayout1.setHgap(10);		
		panelBottomSyncESSMParamaters.setOpaque(true);
		// The parameter panel must have its GridBagLayout before setSetupTabPanel runs, since that
		// call adds the three tables to it with GridBagConstraints.
		panelBottomSyncESSMParamaters.setLayout(new GridBagLayout());

		// init NE set up panels	
		setSetupTabPanel();
		
		// Each small panel gets the same preferred and minimum size, so GridBagLayout will not
		// shrink it below that width.
		panelButton0.setPreferredSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelButton0.setMinimumSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelButton1.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton1.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton2.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelButton2.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));

		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());

		
		// Three equally weighted cells in one row; the second gets an 8-pixel left gap, the third
		// 20 pixels on both sides.
		panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 
				1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 
				1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 8, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 
				1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 20, 0, 20), 0, 0));

				
		// Placed at grid row 2, anchored to the top and stretched horizontally only.
		this.add(panelBottomSyncESSMParamaters, new GridBagConstraints(0, 2, 1, 1, 1.0,
			1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 0, 0));
	
	}
	
	
	
	/**
	 * init the columns panel and the NE value tables
	 * and add them to the bottom panel
	 */
	public void setSetupTabPanel()
	{	
		// Nine localized headers, in the same order as the COLUMN_ constants: state, status, SyncE
		// Rx, SyncE Tx, clock source, quality level, actual input, QL output, actual output.
		final String[] columnsSetupTable = {GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.State"),
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.Status") ,
								
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.synchRX"),
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.synchTX"),
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.clockSource"),
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQalityLevel"),
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQLInActual"),
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQLOut"),
								
								GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ColumnsSyncESSMTable.ssmQOutState"),
								};
		// Row 0 holds the external port and row 1 the internal port, as chosen by refresh.
		final int numRows  = 2;

		
		// Both NE tables get nine columns by two rows, one column per header.
		panelNE1SyncESSMParamaters.initLabelsInTables(columnsSetupTable.length, numRows,false,false,null);
		panelNE2SyncESSMParamaters.initLabelsInTables(columnsSetupTable.length, numRows,false,false,null);
		
		
		// init columns panel and add columns 
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true,false,true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		// Reads the NE1 table's preferred height, so NE1 must be initialized before this line.
		// Giving the same size for preferred, minimum and maximum keeps the header panel 65 pixels
		// wide and as tall as the NE1 table.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1SyncESSMParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1SyncESSMParamaters.getPreferredSize().height));
		columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1SyncESSMParamaters.getPreferredSize().height));
	
		 
		panelNE1SyncESSMParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		// Only NE1 receives the header texts; NE2 shows values alone, next to it.
		panelNE1SyncESSMParamaters.setColumnsFields(columnsSetupTable);
		panelNE1SyncESSMParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		panelNE1SyncESSMParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);

		
		panelNE2SyncESSMParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelNE2SyncESSMParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);

		
		
		// Grid columns 0, 1 and 2 hold the header panel, NE1 and NE2; NE2 gets a 20-pixel left gap
		// to separate the two elements.
		panelBottomSyncESSMParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1,
				1, 1.0,1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
		
		panelBottomSyncESSMParamaters.add(panelNE1SyncESSMParamaters, new GridBagConstraints(1, 0, 1,
				1, 1.0,1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));

		panelBottomSyncESSMParamaters.add(panelNE2SyncESSMParamaters, new GridBagConstraints(2, 0, 1,
				1, 1.0,1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

		

	}
	
	/**
	 * Runs the base refresh first and then refills both NE tables from the current model and combo
	 * selections.
	 */
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		refresh();
	
	}
	
	
	
	/**
	 * Fills up to four rows: NE1 internal and external, then NE2 internal and external. Nothing is
	 * done when the parent view is null.
	 */
	public void refresh()
	{
		
		

		if(logicalViewParanet != null)
		{
			// NE1 internal port goes to row 1.
			setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEIntPort.getSelectedItem());
		}
		
		if(logicalViewParanet != null)
		{
			// NE1 external port goes to row 0.
			setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNEExtPort.getSelectedItem());
		}
		
		if(logicalViewParanet != null)
		{
			// The NE2 rows are refilled only when NE1's NE combo box has more than one entry;
			// otherwise they keep whatever they showed before, since this path does not clear
			// them.
			if(logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() > 1)
			{
				setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEIntPort.getSelectedItem());
				setSetupValuesNeAccordingPort((String) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, (CAid) logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getSelectedItem());
			}
		}
	
	}	
	

	
	@Override
	public void setModelObject(final ConfigScreenModel model) 
	{
		super.setModelObject(model);
	}
	
	/**
	 * Reads through the inherited model field, with no null check here.
	 */
	public IMetaLightNE getMetaLightNE()
	{
		return model.getMetaLightNE();
	}
	

	/**
	 * Version support does not change this view's layout or values.
	 */
	@Override
	public void setVersionSupport(final MLSupport ver) 
	{
			
	}
	
	/**
	 * Fills or blanks one row (locate 0 or 1) of one NE table (neIndex 1 for NE1, any other value
	 * for NE2). The fill methods take the NE key again from the parent's combo box instead of from
	 * the key argument.
	 */
	public void setSetupValuesNeAccordingPort(final String key,final int neIndex,final int locate ,final CAid port) 
	{
        // The cast fails with ClassCastException if the view's model is of any other type.
        final MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
        
        // With no model or no selected port, the row is blanked rather than left showing the
        // previous port's values.
        if(model == null || port == null)
        {
        	clearValues(neIndex, locate);
        	return;
        }
        else if (neIndex == 1)
        {
        	setNe1PortsValues(locate, port, model);
        }
        else
        {
        	setNe2PortsValues(locate, port, model);
        }
	}

				

	/**
	 * Writes every column of one NE1 row. It queries the model for admin state, status, SyncE
	 * capabilities, SSM levels and clock-source role, using the NE key selected in the NE1 combo
	 * box.
	 */
	private void setNe1PortsValues(final int locate, final CAid port, final MultiNeDSx1ConnectionTreeModel model) {
		
		
		// The key comes from the NE1 combo box, so it matches the NE whose ports refresh passed
		// in.
		final String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem();

		//state value
        final boolean state = model.getPortAdminState(key2, port);
        // Column 0 shows Enabled when the admin state is true, Disabled otherwise.
        panelNE1SyncESSMParamaters.setValueText(0,locate, state ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
			
		model.getPortAdminState(key2, port);
        final StringEnumeration portStatus = model.getPortStatus(key2, port);
		// Only DSX1 ports that report DOWN get the secondary state appended. For example a status
		// described as "Down" with secondary state "X" shows "Down: X". Every other case shows
		// just the description, or the not-available text when the status is null.
		if(port.getPrefix().equals(AIDPrefix.DSX1))
        {
	        if (portStatus != null && portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue()))
	        {
	        	String sst = model.getPortSST(key2,port);
	            panelNE1SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, portStatus == null ? 
	            		model.getNotAvailableString() : model.getStringEnumerationDescription(key2, portStatus )+": "+sst);
	        }
	        else
	        {
	        	panelNE1SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, portStatus == null ? 
	            		model.getNotAvailableString() : model.getStringEnumerationDescription(key2, portStatus ));
	        }
        }
        else
        {
        	panelNE1SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, portStatus == null ? 
            		model.getNotAvailableString() : model.getStringEnumerationDescription(key2, portStatus ));
        }
        
		// Both capability values are expected to be BoolYN when present.
		final Object synchRx = model.getPortSynceincap(key2, port);
        final Object synchTx = model.getPortSynceoutcap(key2, port);

		// A missing capability gives an empty cell; a present one shows Capable or Uncapable
		// according to its BoolYN value.
		if(synchRx != null)
		{

			// A non-BoolYN value here would throw ClassCastException.
			final String strSynchEInCap = (synchRx == null)
					? GlobalResources.getLocalString("GeneralState.Uncapable")
					: ((BoolYN)synchRx).booleanValue() == true
					? GlobalResources.getLocalString("GeneralState.Capable")
					: GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX,locate,  strSynchEInCap);
		}
		else
		{
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX,locate,  "");
		}

		if(synchTx != null)
		{
			final String strSynchEoutCap = (synchTx == null)
					? GlobalResources.getLocalString("GeneralState.Uncapable")
					: ((BoolYN)synchTx).booleanValue() == true
					? GlobalResources.getLocalString("GeneralState.Capable")
					: GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX,locate,  strSynchEoutCap);
		}
		else
		{
			panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX,locate,  "");
		}
		
        // Quality level, actual input and QL-output permission are per port, while the actual
        // output is read for the whole NE.
        final Object ssmQl = model.getPortSsmql(key2, port);
        final Object ssmQlIn = model.getPortAssmqlin(key2, port);       
        final Object ssmQlActOut = model.getClockSsmQualityOut(key2);
        
        
        final Object ssmQlOutput = model.getPortAllowssmout(key2, port);
		
        // For DSX1 ports and external clocks the level is shown through the "ForcedTo" pattern
        // with the level as its argument; any other entity shows just the localized level. The
        // tooltip below always shows the plain localized level.
        if(model.getNE(key2).getMetaLightNE().getEntity(port) instanceof IDSX1Port 
        		|| model.getNE(key2).getMetaLightNE().getEntity(port) instanceof IExteranlClock)
        {
            panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, ssmQl == null ? "" : MessageFormat.format(GlobalResources.getLocalString("DSX1View.label.ForcedTo"),ssmQl));
        }
        else
        {
        	panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, ssmQl == null ? "" : GlobalResources.getLocalString(ssmQl));
        }
        panelNE1SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL, locate, ssmQl == null ? "" : GlobalResources.getLocalString(ssmQl));
        
        
        // The cell shows the raw value while the tooltip shows its localized form; null gives
        // empty text for both.
        panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate, ssmQlIn == null ? "" : ssmQlIn);
        panelNE1SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_INPUT, locate, ssmQlIn == null ? "" : GlobalResources.getLocalString(ssmQlIn));
        
        panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, ssmQlActOut == null ? "" : ssmQlActOut);
        panelNE1SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, ssmQlActOut == null ? "" : GlobalResources.getLocalString(ssmQlActOut));
        
        // Null leaves the cell empty; otherwise the BoolYN value picks Allowed or NotAllowed.
        panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT,locate, (ssmQlOutput == null) 
				? "" : (((BoolYN)ssmQlOutput).booleanValue() == true)
				? GlobalResources.getLocalString("GeneralState.Allowed")
				: GlobalResources.getLocalString("GeneralState.NotAllowed"));
        
        
        //get the clock source status
        boolean isClkSource = model.isDSX1UsedInClock(key2,port);
 
        // Stays NotInUse when the port is not used by the clock, or when it is used but matches
        // neither configured source.
        String clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.NotInUse");
        if(isClkSource)
        {

        	//check if secondary source
        	CAid aid = model.getCESClkSecondarySource(key2);
        	if(aid != null && aid.equals(port))
        	{
        		clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Secondary");
        	}
        	
        	//check if primary source
        	aid = model.getCESClkPrimarySource(key2);
        	// Primary is checked after secondary, so a port that matches both ends up labelled
        	// Primary.
        	if(aid != null && aid.equals(port))
        	{
        		clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Primary");
        	}

        }
       
        
        // Clock source is written last, after the SSM columns.
        panelNE1SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE, locate,clkSource);

		
	}

	/**
	 * Same steps as setNe1PortsValues, written into the NE2 table and keyed by the NE selected in
	 * the NE2 combo box.
	 */
	private void setNe2PortsValues(final int locate, final CAid port, final MultiNeDSx1ConnectionTreeModel model) {

		final String key2 = (String)logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem();

		
		//state value
        final boolean state = model.getPortAdminState(key2, port);
        panelNE2SyncESSMParamaters.setValueText(0,locate,  state ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
			
        final StringEnumeration portStatus = model.getPortStatus(key2, port);
        // DSX1 ports that report DOWN get ": " and the secondary state appended to the status
        // description; all other ports show only the description or the not-available text.
        if(port.getPrefix().equals(AIDPrefix.DSX1))
        {
	        if (portStatus != null && portStatus.getValue().equals(DSX1SecondaryState.DOWN.getValue()))
	        {
	        	String sst = model.getPortSST(key2,port);
	        	
	        	panelNE2SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, portStatus == null ? 
	            		model.getNotAvailableString() : model.getStringEnumerationDescription(key2, portStatus )+": "+sst);
	        }
	        else
	        {
	        	panelNE2SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, portStatus == null ? 
	            		model.getNotAvailableString() : model.getStringEnumerationDescription(key2, portStatus ));
	        }
        }
        else
        {
        	panelNE2SyncESSMParamaters.setValueTextAndValueToolTip(1, locate, portStatus == null ? 
            		model.getNotAvailableString() : model.getStringEnumerationDescription(key2, portStatus ));
        }
        
        // Null capabilities give empty cells; present ones must be BoolYN and show Capable or
        // Uncapable.
        final Object synchRx = model.getPortSynceincap(key2, port);
        final Object synchTx = model.getPortSynceoutcap(key2, port);

		if(synchRx != null)
		{
			final String strSynchEInCap = (synchRx == null)
					? GlobalResources.getLocalString("GeneralState.Uncapable")
					: ((BoolYN)synchRx).booleanValue() == true
					? GlobalResources.getLocalString("GeneralState.Capable")
					: GlobalResources.getLocalString("GeneralState.Uncapable");
			
			
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX,locate,  strSynchEInCap);
		}
		else
		{
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX,locate,  "");
		}

		if(synchTx != null)
		{
			final String strSynchEoutCap = (synchTx == null)
					? GlobalResources.getLocalString("GeneralState.Uncapable")
					: ((BoolYN)synchTx).booleanValue() == true
					? GlobalResources.getLocalString("GeneralState.Capable")
					: GlobalResources.getLocalString("GeneralState.Uncapable");
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX,locate,  strSynchEoutCap);
		}
		else
		{
			panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX,locate,  "");
		}
		
		
        final Object ssmQl = model.getPortSsmql(key2, port);
        final Object ssmQlIn = model.getPortAssmqlin(key2, port);       
        final Object ssmQlOutput = model.getPortAllowssmout(key2, port);
        
        
        // NE-wide value, so both NE2 rows show the same actual output.
        final Object ssmQlActOut = model.getClockSsmQualityOut(key2);
        
        // DSX1 ports and external clocks use the "ForcedTo" pattern; other entities show the plain
        // localized level.
        if(model.getNE(key2).getMetaLightNE().getEntity(port) instanceof IDSX1Port
        		|| model.getNE(key2).getMetaLightNE().getEntity(port) instanceof IExteranlClock)
        {
            panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, ssmQl == null ? "" : MessageFormat.format(GlobalResources.getLocalString("DSX1View.label.ForcedTo"),ssmQl));
        }
        else
        {
        	panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, ssmQl == null ? "" : GlobalResources.getLocalString(ssmQl));
        }
        panelNE2SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QALITY_LEVEL, locate, ssmQl == null ? "" : GlobalResources.getLocalString(ssmQl));
       

        panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate, ssmQlIn == null ? "" : ssmQlIn);
        panelNE2SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_INPUT, locate, ssmQlIn == null ? "" : GlobalResources.getLocalString(ssmQlIn));
        
        panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, ssmQlActOut == null ? "" : ssmQlActOut);
        panelNE2SyncESSMParamaters.setValueToolTip(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, ssmQlActOut == null ? "" : GlobalResources.getLocalString(ssmQlActOut));
        
        
        panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, (ssmQlOutput == null) 
				? "" : (((BoolYN)ssmQlOutput).booleanValue() == true)
				? GlobalResources.getLocalString("GeneralState.Allowed")
				: GlobalResources.getLocalString("GeneralState.NotAllowed"));
       
 
        //get the clock source status
        boolean isClkSource = model.isDSX1UsedInClock(key2,port);
 
        String clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.NotInUse");
        // Secondary is checked before primary, so a port matching both is labelled Primary; no
        // match leaves NotInUse.
        if(isClkSource)
        {
        
        	//check if secondary source
        	CAid aid = model.getCESClkSecondarySource(key2);
        	if(aid != null && aid.equals(port))
        	{
        		clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Secondary");
        	}
        	
        	//check if primary source
        	aid = model.getCESClkPrimarySource(key2);
        	if(aid != null && aid.equals(port))
        	{
        		clkSource = GlobalResources.getLocalString("LogicalConnectivityDSX1SyncESSMView.ClockSource.Primary");
        	}
        	
        }
       
        
        // Same column as NE1, so both tables stay aligned under the shared headers.
        panelNE2SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE, locate,clkSource);

	}
	
	/**
	 * Blanks one row of the chosen NE table, where neIndex 1 means NE1 and any other value means
	 * NE2. Both branches blank every column, including columns 0 and 1 (state and status).
	 */
	public void clearValues(final int neIndex,final int locate)
	{
		if(neIndex == 1)
		{
			 // Cells are set to empty strings, not the model's not-available text, so a cleared
			 // row looks blank.
			 panelNE1SyncESSMParamaters.setValueText(0,locate,  "");
			 panelNE1SyncESSMParamaters.setValueText(1,locate,  "");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX,locate,  "");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX,locate,  "");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE,locate,  "");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, "");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate,"");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, "");
			 panelNE1SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, "");

		}
		else
		{
			 panelNE2SyncESSMParamaters.setValueText(0,locate,  "");
			 panelNE2SyncESSMParamaters.setValueText(1,locate,  "");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_RX,locate,  "");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_ETHERNET_TX,locate,  "");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_CLOCK_SOURCE,locate,  "");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QALITY_LEVEL, locate, "");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_INPUT, locate,"");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_ACTUAL_OUTPUT, locate, "");
			 panelNE2SyncESSMParamaters.setValueText(COLUMN_SSM_QL_OUTPUT, locate, "");

		}
	}
}
