/*
 * Shows one MLP's state as a one-column, 32-row label table with three highlighted header rows:
 * MLP port data, PFU port data and PFU unit data. The constructor builds the table once through
 * jbInit and setMLPTablel and places it in a scroll pane. setValues then fills the rows from the
 * MLP found in the dialog model, its near-end SRU line, the PFU unit and port parsed from the
 * MLP's PFU port string, and that port's line monitoring entry. The COLUMN_* constants are the row
 * indices both steps share. With no MLP, clearValues resets every row.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Panel displaying the MLP, PFU port and PFU unit data of an MLP in a table.
 *
 */
public class		TopologyMLPTablePanelNew
extends				JPanel
{
	/**
	 * Content of the scroll pane; its GridBagLayout holds the parameter table.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());
	
	/**
	 * Passed to the table's constructor below, so it must be initialised first; field initialisers
	 * run in source order.
	 */
	private ConfigView parentView = new ConfigView();
	public LabelsToTablePanel panelMLPParameters = new LabelsToTablePanel(parentView);
	/**
	 * Shown in any value cell whose data is missing. Header rows get an empty string instead, so
	 * the two must stay distinct.
	 */
	private 						static final String EMPTY						  = "N/A";
	

	/**
	 * Shares index 0 with COLUMN_MLP_PORT_INFO, so both names address the first row, the MLP
	 * header.
	 */
	private static final int LOCATE = 0;
	
	/**
	 * Each COLUMN_* value is the row index of the matching entry in the label array in
	 * setMLPTablel. Rows 0, 10 and 21 are section headers.
	 */
	private static final int COLUMN_MLP_PORT_INFO = 0;
	
	private static final int COLUMN_MLP_AID = 1;
	private static final int COLUMN_OPER_STATE = 2;
	private static final int COLUMN_MLP_STATUS = 3;
	private static final int COLUMN_MLP_DUO = 4;
	private static final int COLUMN_MLP_ADUO = 5;
	
	private static final int COLUMN_MLP_SNR = 6;
	private static final int COLUMN_MLP_EWL = 7;
	private static final int COLUMN_MLP_ATTN = 8;
	private static final int COLUMN_MLP_ERR = 9;
	
	private static final int COLUMN_PFU_PORT_INFO = 10;
	
	private static final int COLUMN_PFU_PORT = 11;
	private static final int COLUMN_PFU_PORT_STATUS = 12;
	private static final int COLUMN_PFU_PORT_FLT_FLTIME = 13;
	private static final int COLUMN_PFU_PORT_PWR_STATUS = 14;
	private static final int COLUMN_PFU_PORT_PWR_REQUEST = 15;
	private static final int COLUMN_PFU_PORT_PWR_DS = 16;
	private static final int COLUMN_PFU_RC_DS = 17;
	private static final int COLUMN_PFU_PORT_CURR = 18;
	private static final int COLUMN_CURRENT_DURING_TEST = 19;
	private static final int COLUMN_PFU_PORT_VO_VOP_VON_UNB = 20;
	
	private static final int COLUMN_PFU_UNIT_INFO = 21;
	private static final int COLUMN_PFU = 22;
	private static final int COLUMN_PFU_STATUS_LED = 23;
	private static final int COLUMN_PFU_DESCRIPTION = 24; 
	private static final int COLUMN_PFU_UP_TIME = 25;
	private static final int COLUMN_PFU_CARD_TYPE = 26;
	private static final int COLUMN_PFU_HW_VER = 27;
	private static final int COLUMN_PFU_SW_VER = 28;
	
	private static final int COLUMN_PFU_POWER_A = 29;
	private static final int COLUMN_PFU_POWER_B = 30;
	private static final int COLUMN_PFU_TEMPERATURE = 31;
	
	
	/**
	 * Maps single-letter status codes from the PFU to table alarm icons. Lookup is case-sensitive,
	 * and a letter outside these four keys gets null from the map.
	 */
	private final static HashMap<String, Icon> icons = new HashMap<String, Icon>();
	static
	{
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O",  UIResources.ICON_ALARM_NA_TABLE);
	}	
	private final static HashMap<CardType, String> type = new HashMap<CardType, String>();
	static{
		type.put(CardType.PFU_8,"120V");
		type.put(CardType.PFU_8E,"60V");
	}
	
	private final static HashMap<TerminationPoint, String> evenLines = new HashMap<TerminationPoint, String>();
	static{
		evenLines.put(TerminationPoint.LINE_2,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop1"));
		evenLines.put(TerminationPoint.LINE_4,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop2"));
		evenLines.put(TerminationPoint.LINE_6,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop3"));
		evenLines.put(TerminationPoint.LINE_8,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop4"));
		evenLines.put(TerminationPoint.LINE_10,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop5"));
		evenLines.put(TerminationPoint.LINE_12,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop6"));
		evenLines.put(TerminationPoint.LINE_14,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop7"));
		evenLines.put(TerminationPoint.LINE_16,GlobalResources.getLocalString("TopologyHOPTablePanel.Hop8"));
	}
	
	/** 
	 * constructor - builds the panel
	 */
	public TopologyMLPTablePanelNew()
	{
		// Any exception from building the components is printed and swallowed, so construction
		// never fails but the panel may be left partly built.
		try{
			jbInit();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Initializes the components added to the panel
	 * 
	 * @throws Exception
	 */
	private void jbInit()
	throws Exception
	{
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		// The panel holds only the scroll pane, placed at grid row 1 below.
		this.setLayout(new GridBagLayout());
		panelMLP.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelMLP.setOpaque(true);
		panelMLP.setLayout(new GridBagLayout());
		
		setMLPTablel();
		// Keeps the scroll pane at least 130 by 130 pixels when the dialog shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(130, 130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelMLP);
		scrollBottomPanel.getViewport().add(panelMLP);		
		
		// Weight 1.0 in both directions with HORIZONTAL fill stretches the scroll pane to the
		// panel's width but keeps its preferred height.
		this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Builds the MLP parameters table
	 */
	public void setMLPTablel(){
		
		// Order here fixes row order: entry n becomes row n, so it must match the COLUMN_*
		// constants, 32 entries from 0 to 31.
		String[] columnsSetupTable ={
				GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAID"), 
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnOperState"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPStatus"), 
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPDuo"), 
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAduo"), 
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPSnr"), 
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPEql"), 				
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPAttn"), 
				GlobalResources.getLocalString("TopologyMLPTablePanel.ColumnMLPErr"),
				
				GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_STATUS"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_FLT_FLTTIME"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_STATUS"),					
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_REQUEST"),					
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_PWR_DS"),				
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_RC_DS"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_CURR"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_CURRENT_DURING_TEST"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_PORT_VO_VOP_VON_UNB"),
				
				GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_STATUS_LED"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_DESCRIPTION"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_UP_TIME"),				
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_CARD_TYPE"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_HW_VER"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_SW_VER"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_A"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_POWER_B"),
				GlobalResources.getLocalString("TopologyMLPTablePanel.COLUMN_PFU_TEMPERATURE")
		};
		
		// One row per label and a single value column, which is why every later call uses column
		// index 0.
		panelMLPParameters.initLabelsInTables(columnsSetupTable.length, 1, true,true,null);
		panelMLPParameters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyMLPTablePanel.MainColumnLabelText"));
		panelMLPParameters.setColumnsFields(columnsSetupTable);
		
		// section header rows are highlighted
		for (int i = 0; i < panelMLPParameters.getLabelsColumns().length; i++) {
			// A header row is recognised by its label text, compared case-insensitively with the
			// localized header string after a leading space is prepended.
			if (panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO"))||
					panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO"))||
					panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO"))||
					panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))||
					panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))){
				panelMLPParameters.getLabelsColumns()[i].setBackground(Color.lightGray);
				
				// The value cell of the same row is grayed too, so the header shades across the
				// whole row.
				panelMLPParameters.setValueLabelBackground(i, 0, Color.lightGray);
			}
		}
		
		// set border for the value labels
		panelMLPParameters.setValueLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		// set border for the column labels
		panelMLPParameters.setColumnLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		// The table goes into the scroll pane's content panel at grid column 1, row 0.
		panelMLP.add(panelMLPParameters,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));	
	}
	
	
		/**
		 * Fills all 32 rows for the MLP whose CAid is value2. The row order is MLP rows, then PFU
		 * unit rows, then PFU port rows from line monitoring. refreshPFU is passed to the PFU
		 * line-monitoring fetch. A null MLP from the model clears the table instead.
		 */
		public void setValues(final MetaLightNE ne, final TopologyTestDialogModel model, Object value2,boolean refreshPFU)
		{
			// number and port stay 0 unless a PFU port string is parsed; 0 means no PFU unit or no
			// port and selects the N/A branches below.
			int number = 0;
			int port = 0;
			SRULine line = null;
			PFU pfu = null;
			SRULine[] lines = null;
			
			

			// value2 must be a CAid, or the cast throws ClassCastException.
			MLP mlp = model.getMlp((CAid) value2);
			
			if (mlp != null) 
			{
				MLPStatus mlpOperStatus;
				String operState = EMPTY;
				// Default status text: the localized operational status with no rate filled in. It
				// is replaced below when a rate is known or the MLP is syncing.
				String mlpStatus = GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp));
				
	
				// Line data comes first from the model's cache for this AID.
				if (mlp.getAid()!=null && model!=null)
						lines = model.getLineData(mlp.getAid());
				
				// no cached line data - refresh it from the NE
				if (lines==null){
					// Only on a cache miss is the NE asked to refresh line data for this one AID,
					// after which the lines are read back from its SRU line set.
					ne.getSruLineSet().refreshLineData(new CAid[]{(CAid)value2}, true, false);
					lines = ne.getSruLineSet().getSRULine(mlp.getAid());
				}
					
					// Row 0 is the MLP section header, so it gets an empty value rather than N/A.
					panelMLPParameters.setValueTextAndValueToolTip(LOCATE, 0, "");
					
	
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_AID, 0, (mlp.getAid()) != null ? mlp.getAid() : EMPTY);
					
						// Checked in priority order, so an MLP under test and in loopback shows as
						// suspended for test. operState holds a resource key, not text, until it
						// is localized below.
						if (mlp.isTested())
						{
							operState = "TopologyTestDialogContent.Suspended_Test";
						}
						else if (mlp.isLoopbackOperated())
						{
							operState = "TopologyTestDialogContent.Suspended_Lpbk";
						}
						else if (mlp.isToneOperated())
						{
							operState = "TopologyTestDialogContent.Suspended_Tone";
						}
						else if (mlp.isInTestAccess())
						{	
							operState = "TopologyTestDialogContent.Suspended_TestAccess";
						}
						else if (mlp.isTDROperated())
						{
							operState = "TopologyTestDialogContent.Suspended_TDR";
						}
						else if (mlp.isMaintenance())
						{
							operState = "PrimaryState.Suspended";
						}
						else if (mlp.isEnabled())
						{
							operState = "MLPView.PrimaryStateEnabled";
						}
						else
						{
							operState = "MLPView.PrimaryStateDisabled";
						}
	
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_OPER_STATE, 0, GlobalResources.getLocalString(operState));
					mlpOperStatus = MLPStatus.getOperationalStatus(mlp);
					// With a rate, the status template is filled with the rate, then wrapped in
					// the MLU status format together with 1 if the MLP is protected or 0 if not.
					// With no rate, SYNC or TRYSYNC gets its own text and any other status keeps
					// the default.
					if (mlp.getCurrentRate() != null)
					{					
						String status =
							MessageFormat.format(
								GlobalResources.getLocalString(
									MLPStatus.getOperationalStatus(
										mlp)),
										mlp.getCurrentRate());
										
						mlpStatus =
							MessageFormat.format(
											GlobalResources.getLocalString(
												"MLPDetailsDialog.Value.MLUStatusFormat"),
												status,
												(MLPStatus.isProtected(mlp) ? new Integer(1) : new Integer(0)));
					}
					else if (MLPStatus.SYNC.equals(mlpOperStatus) || MLPStatus.TRYSYNC.equals(mlpOperStatus))						{
						mlpStatus = GlobalResources.getLocalString("com.talnoTec.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE");
					}
					
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_STATUS, 0, mlpStatus);	
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_DUO, 0, (mlp.getDuo()) != null ? mlp.getDuo() : EMPTY);
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ADUO, 0, (mlp.getAduo()) != null ? mlp.getAduo() : EMPTY);
					
					// Row 10 is the PFU port section header and, like row 0, is left blank.
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_INFO, 0, "");
					
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT, 0, (mlp.getPFUPort()) != null ? mlp.getPFUPort() : EMPTY);					
					
							// The near-end line is taken from the lines. If several lines are
							// near-end, the last one wins. With no near-end line, the SNR, EWL,
							// attenuation and error rows show N/A.
							for (int i=COLUMN_MLP_SNR; i<=COLUMN_MLP_ERR; i++)
								panelMLPParameters.setValueTextAndValueToolTip(i, 0, EMPTY);
							if (lines!=null && lines.length!=0){
								for (int count = 0; count < lines.length; count++) {
									if (lines[count] != null && lines[count].getLocation().equals(TerminationPoint.NEND)){
										line = lines[count];
									}
								}		
								if (line!=null)
								{
									panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_SNR, 0, (line.getSnrm()) != null ? line.getSnrm(): EMPTY);
									panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_EWL, 0, (line.getEwl()) != null ? line.getEwl(): EMPTY);
									panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ATTN, 0, (line.getAttn()) != null ? line.getAttn() : EMPTY);
									panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ERR, 0, (line.getCrc()) != null ? line.getCrc() : EMPTY);
								}
								
						}
					
					// the PFU port AID holds the PFU unit number and the port number
					String st_pfu = mlp.getPFUPort();
					// A missing port or "NONE" in any letter case leaves number and port at 0.
					// Otherwise at least three dash-separated parts are needed: "x-2-7" gives unit
					// 2 and port 7.
					if (st_pfu != null && !st_pfu.equalsIgnoreCase("NONE")){
					String[] splitPFU= st_pfu.split("-");
					String pfuNumber= splitPFU[1];
					String pfuPort= splitPFU[2];
					// The Integer constructor parses the text and the result is unboxed; text that
					// is not numeric throws NumberFormatException out of this method.
					number= new Integer (pfuNumber);
					port= new Integer (pfuPort);
				}
					// PFU units are numbered from 1 to getPFUCount(). A unit is used only if it
					// exists and is enabled, so a disabled unit or a number past the count leaves
					// pfu null and sends the unit and port rows to N/A.
					if (number != 0)
					{
						int pfuCount = ne.getPFUCount();
						
						for (int i=1; i<=pfuCount; i++)
						{
							PFU pfu1 = ne.getPFU(i);
							
							if (pfu1!=null && pfu1.isEnabled() && i==number ){
								 pfu= pfu1;
								}
						}
					}
					
					if (pfu!=null)
					{
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU, 0, (pfu.getAID()) != null ? pfu.getAID() : EMPTY);
						
						// The remote-control dipswitch text is run through
						// ParseUtil.valueOfTl1Enum with BoolOnOff before display.
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_RC_DS, 0, (pfu.getRemoteControlDipswitch()) != null ?
								ParseUtil.valueOfTl1Enum(BoolOnOff.class,pfu.getRemoteControlDipswitch().toString()): EMPTY);
						
						// A null LED code shows the N/A icon. A non-null code is looked up in
						// icons, which yields null for a letter it does not hold.
						panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, 0, (pfu.getStatusLED()) != null ? icons.get(pfu.getStatusLED())
										: UIResources.ICON_ALARM_NA_TABLE);
							
								CardType pfuCardType = pfu.getCTypeInventory();
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_CARD_TYPE, 0, pfuCardType != null ?
										pfuCardType : EMPTY);
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UP_TIME, 0, (pfu.getUpTime()) != null ? pfu.getUpTime() : EMPTY);
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_A, 0, (pfu.getPowerA()) != null ? pfu.getPowerA() : EMPTY);
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_B, 0, (pfu.getPowerB()) != null ? pfu.getPowerB() : EMPTY);
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_TEMPERATURE, 0, (pfu.getTemperature())!= null ? pfu.getTemperature() : EMPTY);
								
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_DESCRIPTION, 0, (pfu.getDescription()) != null ? pfu.getDescription() : EMPTY);
								
								// An empty version string counts as missing and shows N/A, as does
								// null.
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_HW_VER, 0, (pfu.getHWVersion())!=null && 
										!pfu.getHWVersion().equals("") ? pfu.getHWVersion():EMPTY);
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_SW_VER, 0, (pfu.getSWVersion())!=null && 
										!pfu.getSWVersion().equals("")	? pfu.getSWVersion(): EMPTY);
									
									// Per-port status, power state, power request and power
									// dipswitch need a parsed port number; port 0 sends rows 12 to
									// 16 to their N/A state.
									if ( port != 0){
										String staus = pfu.getStatus(port);
										panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, 0, staus != null ? icons.get(staus)
																: UIResources.ICON_ALARM_NA_TABLE);
										
										String pfuOperational = pfu.getOperational(port);
										panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_STATUS, 0, pfuOperational != null ?
												ParseUtil.valueOfTl1Enum(BoolOnOff.class, pfuOperational.toString()): EMPTY);
											
										String command = pfu.getCommands(port);
										panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_REQUEST, 0, command != null ?
												ParseUtil.valueOfTl1Enum(BoolOnOff.class, command.toString()): EMPTY);
										
										String fipswitch = pfu.getDipswitches(port);
										panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_DS, 0, fipswitch != null ? 
												ParseUtil.valueOfTl1Enum(BoolOnOff.class, fipswitch.toString()): EMPTY);
										
												
									} else {
										// Row 12 takes the N/A icon and rows 13 to 16 the N/A
										// text. Row 13, the fault row, may be overwritten by line
										// monitoring below.
										for (int i=COLUMN_PFU_PORT_STATUS; i<=COLUMN_PFU_PORT_PWR_DS; i++)
										{
											if (i==COLUMN_PFU_PORT_STATUS){
												panelMLPParameters.setIcon( i, 0, UIResources.ICON_ALARM_NA_TABLE);
											}
											else{
												panelMLPParameters.setValueText(i, 0, EMPTY);
												}
										}
									}
										// refreshPFU is passed straight to the line-monitoring
										// fetch.
										PFULine[] pfuLines = pfu.getLineMonitoring().getLineData(refreshPFU);
										
										if (pfuLines!=null)
										{
											PFULine pfuline = null;

											for (int i = 0; i < pfuLines.length; i++) {								
												 pfuline = pfuLines[i];
												// The entry is matched by comparing its port's
												// string form with the MLP's PFU port string. If no
												// entry matches, rows 13 and 18 to 20 keep the
												// values they held before this call.
												if (pfuline.getPort().toString().equals(mlp.getPFUPort()))
												{
													
													String curr = pfuline.getCurr();
													panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_CURR, 0, curr != null ? curr : EMPTY);
													// After a completed test, the current reading is
													// stored in the MLP's current history under its test
													// source.
													if (mlp!=null && mlp.isTestCompleted())
														mlp.setCurrentHistory(mlp.getLntestsrc(), curr);
													// The current-during-test row is always set to N/A
													// on this path.
													panelMLPParameters.setValueTextAndValueToolTip(COLUMN_CURRENT_DURING_TEST, 0, EMPTY);
													
													String vo = pfuline.getVo();
													String vop = pfuline.getVop();
													String	von = pfuline.getVon();
													String	unb = pfuline.getUnb();											
													// The four voltage readings fill placeholders 0 to 3
													// of one localized template; each missing reading
													// becomes N/A.
													String s = MessageFormat.format(
															GlobalResources.getLocalString(
															"TopologyMLPTablePanel.Value.COLUMN_PFU_PORT_VO_VOP_VON_UNB"),
															vo!=null ? vo : EMPTY, 
															vop!=null ? vop : EMPTY, 
															von!=null ? von : EMPTY, 
															unb!=null ? unb : EMPTY); 
													
													panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VO_VOP_VON_UNB, 0, s);
													
													// Fault text priority: an active fault uses the
													// current template, else a recorded last fault uses
													// the last template, else the no-fault text.
													String	fault="";
													PFUAlarmsType pfuAlarmType = pfuline.getFlt();
													PFUAlarmsType pfuLastAlarmType = pfuline.getLastFlt();
													if (pfuAlarmType!=null){
														fault = MessageFormat.format(
														GlobalResources.getLocalString(
														"TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_CURRENT"),
														GlobalResources.getLocalString(pfuAlarmType));													
													}else if (pfuLastAlarmType!=null){
														fault = MessageFormat.format(
														GlobalResources.getLocalString(
														"TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_LAST"),
														GlobalResources.getLocalString(pfuLastAlarmType));		
													}else{
														fault = GlobalResources.getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_NO_FAULT");
													}
													Date lastTime = pfuline.getLastTime();
													String flt;
													// With a last fault time, the fault text and the
													// localized time are combined in one template.
													// Without one, the fault text is shown alone.
													if (lastTime!=null){
														flt = MessageFormat.format(
																GlobalResources.getLocalString(
																"TopologyMLPTablePanel.Value.COLUMN_PFU_PORT_FLT_FLTTIME"),
																fault, GlobalResources.getLocalString(lastTime));
													}else{
														flt = fault;
													}
													panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLT_FLTIME, 0, flt);		
												}
											}
										}else{
											// Without line monitoring data, rows 18 to 20
											// (current, current during test, voltages) show N/A;
											// the fault row keeps what the port branch set.
											for (int j=COLUMN_PFU_PORT_CURR; j<=COLUMN_PFU_PORT_VO_VOP_VON_UNB; j++)
											{
												panelMLPParameters.setValueText(j, 0, EMPTY);
											}
										}
										
										if (pfu.getCTypeConfig()!=null){
									}	
					}else{
						// No usable PFU: rows 12 to 31 reset. The two icon rows get the N/A icon,
						// the unit header row 21 is blanked and the rest show N/A. Rows 10 and 11
						// were already set above from the MLP itself.
						for (int i=COLUMN_PFU_PORT_STATUS; i<=COLUMN_PFU_TEMPERATURE; i++)
						{
							if (i==COLUMN_PFU_PORT_STATUS){
								panelMLPParameters.setIcon( i, 0, UIResources.ICON_ALARM_NA_TABLE);
							}
							else if (i==COLUMN_PFU_STATUS_LED){
								panelMLPParameters.setIcon( i, 0, UIResources.ICON_ALARM_NA_TABLE);
							}
							else if (i==COLUMN_PFU_UNIT_INFO){
								panelMLPParameters.setValueTextAndValueToolTip(i, 0, "");
							}
							else{
								panelMLPParameters.setValueText(i, 0, EMPTY);
								}
						}
					}
			}
			else
			{
				// Reached only when the model has no MLP for this CAid.
				clearValues();
			}
		}
		
		/**
		 * Resets rows 0 through COLUMN_PFU_TEMPERATURE (0 to 31). Header rows become empty, icon
		 * rows get the N/A icon, and the rest become N/A.
		 */
		public void clearValues()
		{
			
			for (int i=LOCATE; i<=COLUMN_PFU_TEMPERATURE; i++)
			{
				if (i==COLUMN_PFU_PORT_STATUS)
					panelMLPParameters.setIcon( i, 0, UIResources.ICON_ALARM_NA_TABLE);
				else if (i==COLUMN_PFU_STATUS_LED){
					panelMLPParameters.setIcon( i, 0, UIResources.ICON_ALARM_NA_TABLE);
				}	
				else if (i==LOCATE || i==COLUMN_PFU_PORT_INFO || i==COLUMN_PFU_UNIT_INFO){
					panelMLPParameters.setValueTextAndValueToolTip(i, 0, "");
				}
				else
					panelMLPParameters.setValueText(i, 0, EMPTY);
			}
		}
		
}
