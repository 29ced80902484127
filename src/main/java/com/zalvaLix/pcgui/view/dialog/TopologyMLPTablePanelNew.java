/*
 * Shows one MLP and the PFU unit and port that power it as a single-value-column table of labelled
 * rows. The constructor runs jbInit, which lays out the panel, has setMLPTablel build the 32
 * localized rows, and wraps them in a scroll pane. setValues finds the MLP whose AID equals the
 * given value among the model's assigned MLPs. It fills the MLP state and near-end line rows, then
 * parses the MLP's PFU port string to pick a PFU and port for the remaining rows. clearValues
 * resets every row. The COLUMN_ constants index the entries of columnsSetupTable, so both must
 * keep the same order.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.BoolOnOff;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPanel;

public class TopologyMLPTablePanelNew extends JPanel
{
	/**
	 * Holds the table panel; jbInit replaces this FlowLayout with a GridBagLayout before the table
	 * is added.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());
	/**
	 * Declared before panelMLPParameters on purpose: field initializers run in textual order, so
	 * moving it below would hand null to the LabelsToTablePanel constructor.
	 */
	private ConfigView parentView = new ConfigView();
	/**
	 * The table itself: one label per COLUMN_ index and a single value cell at index LOCATE for
	 * each.
	 */
	public LabelsToTablePanel panelMLPParameters = new LabelsToTablePanel(parentView);
	
	/**
	 * Placeholder text written into any cell whose source value is null, and into cells reset by
	 * clearValues.
	 */
	private static final String EMPTY = "N/A";
	/**
	 * Index of the only value column, also reused as a GridBag grid coordinate in jbInit and
	 * setMLPTablel.
	 */
	private static final int LOCATE = 0;
	
	
	/**
	 * Rows 0–9 describe the MLP, 10–20 the PFU port and 21–31 the PFU unit; rows 0, 10 and 21 are
	 * section headers whose value cell is always blank. The fill loops walk contiguous ranges
	 * (6–9, 12–16, 18–20, 12–31, 0–31), so inserting a row must keep each group contiguous.
	 */
	private static final int COLUMN_MLP_PORT_INFO = 0;
	private static final int COLUMN_MLP_AID = 1;
	private static final int COLUMN_OPER_STATE = 2;
	private static final int COLUMN_MLP_STATUS = 3;
	private static final int COLUMN_MLP_DUO= 4;
	private static final int COLUMN_MLP_ADUO = 5;
	private static final int COLUMN_MLP_SNR = 6;
	private static final int COLUMN_MLP_EWL = 7;
	private static final int COLUMN_MLP_ATTN = 8;
	private static final int COLUMN_MLP_ERR = 9;
	/**
	 * Header row for the PFU port section; its value is set to an empty string, never to N/A.
	 */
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
	/**
	 * Header row for the PFU unit section; blank value like the other headers.
	 */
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
	
	// icons
	private final static HashMap icons = new HashMap();
	/**
	 * Maps PFU LED and port status codes to alarm icons; a code outside R, G, Y and O makes get
	 * return null, which is passed on to setIcon unchanged.
	 */
	static
	{
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}
	
	/**
	 * Maps the two PFU card types to their voltage labels.
	 */
	private final static HashMap type = new HashMap();
	static
	{
		type.put(CardType.PFU_8, "120V");
		type.put(CardType.PFU_8E, "60V");
	}
	
	/**
	 * Maps each even termination point from LINE_2 to LINE_16 to a localized hop label, LINE_2 to
	 * Hop1 through LINE_16 to Hop8.
	 */
	private final static HashMap evenLines = new HashMap();
	static
	{
		evenLines.put(TerminationPoint.LINE_2, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop1"));
		evenLines.put(TerminationPoint.LINE_4, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop2"));
		evenLines.put(TerminationPoint.LINE_6, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop3"));
		evenLines.put(TerminationPoint.LINE_8, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop4"));
		evenLines.put(TerminationPoint.LINE_10, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop5"));
		evenLines.put(TerminationPoint.LINE_12, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop6"));
		evenLines.put(TerminationPoint.LINE_14, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop7"));
		evenLines.put(TerminationPoint.LINE_16, GlobalResources.getLocalString("TopologyHOPTablePanel.Hop8"));
	}
	
	
	/**
	 * Any exception from jbInit is printed and swallowed, so construction never fails and may
	 * leave a partly built panel.
	 */
	public TopologyMLPTablePanelNew()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * panelMLP must get its GridBagLayout before setMLPTablel adds the table with
	 * GridBagConstraints; after that the filled panel is placed in the scroll pane.
	 */
	private void jbInit() throws Exception
	{
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		
		setLayout(new GridBagLayout());
		panelMLP.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);

		panelMLP.setOpaque(true);
		panelMLP.setLayout(new GridBagLayout());
		setMLPTablel();
		
		// The 130x130 minimum keeps the scroll pane from collapsing when the GridBag parent is
		// short of space.
		scrollBottomPanel.setMinimumSize(new Dimension(130, 130));
		// A non-opaque viewport lets the parent show through around panelMLP.
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelMLP);
		scrollBottomPanel.getViewport().add(panelMLP);
		
		// Cell (0,1) with both weights 1.0, but fill is HORIZONTAL only, so extra height is not
		// given to the scroll pane.
		this.add(scrollBottomPanel, new GridBagConstraints(LOCATE, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	
	/**
	 * Builds the table structure only: one localized label per COLUMN_ index in the same order,
	 * one value column, shaded header rows and frame borders, then adds the table to panelMLP.
	 */
	public void setMLPTablel()
	{
		// table labels
		String[] columnsSetupTable = {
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
		
		// create table by default - 1 column + labels
		panelMLPParameters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);
		// The corner label text above the row labels.
		panelMLPParameters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyMLPTablePanel.MainColumnLabelText"));
		panelMLPParameters.setColumnsFields(columnsSetupTable);
		
		// set colors and other properties
		for(int i=0; i<panelMLPParameters.getLabelsColumns().length; i++)
		{
			// The comparison adds a leading space to each localized header text, so it matches
			// only while the table stores labels with that space prefix. A matching row gets both
			// its label and its value cell shaded light gray.
			if(panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.MLPPortINFO")) ||
			   panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.PFUPortINFO")) ||
			   panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyMLPTablePanel.PFUUnitINFO")) ||
			   panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO")) ||
			   panelMLPParameters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " +GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO")))
			{
				panelMLPParameters.getLabelsColumns()[i].setBackground(Color.lightGray);
				panelMLPParameters.setValueLabelBackground(i, 0, Color.lightGray);
			}
		}
		
		// set values border
		panelMLPParameters.setValueLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelMLPParameters.setColumnLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		// Table sits at grid column 1, row LOCATE (0), and stretches horizontally.
		panelMLP.add(panelMLPParameters, new GridBagConstraints(1, LOCATE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}


	/**
	 * value2 is cast to CAid and compared with each assigned MLP's AID; with no match, or with a
	 * match but no line data, every row is reset via clearValues. ne is only read once a PFU
	 * number has been parsed.
	 */
	public void setValues(MetaLightNE ne, TopologyTestDialogModel model, Object value2)
	{
		int number=0;
		int port=0;
		MLP mlp = null;
		SRULine line = null;
		PFU pfu = null;	
		SRULine[] lines = null;
		
		// The loop does not stop at a match, so if two MLPs share an AID the last one is shown.
		MLP[] mlps = model.getAssignedMlps();
		for (int i=0; i < mlps.length; i++)
		{
			if(mlps[i].getAid().equals((CAid)value2))
				mlp = mlps[i];
		}

		if(mlp != null)
		{	
			String operState = EMPTY;
			// Default status text; replaced below when the MLP reports a current rate, or when it
			// is syncing without one.
			String mlpStatus = GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp));
			if(mlp.getAid() != null && model != null)
			{
				// Line data from the model takes precedence; the MLP's own monitoring data is used
				// only when the model returns null. An empty, non-null array skips the fallback
				// and leads to clearValues.
				lines = model.getLineData(mlp.getAid());
			}
			
			if(lines == null)
				lines = mlp.getLineMonitoring().getLineData();
			
			// Without any line data the whole table is cleared, even though an MLP was found.
			if(lines != null && lines.length != 0)
			{
				for (int count = 0; count < lines.length; count++)
				{
					// Only the near-end (NEND) line feeds the SNR, EWL, attenuation and error
					// cells. If there is none, those cells show N/A.
					if(lines[count] != null && lines[count].getLocation().equals(TerminationPoint.NEND))
						line = lines[count];
				}
				
				// Header row of the MLP section: blank value.
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_PORT_INFO, LOCATE, "");
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_AID, LOCATE, (mlp.getAid() != null ? mlp.getAid() : EMPTY));
				
				// The first true flag wins, so an MLP both tested and in loopback shows
				// Suspended_Test. Each branch stores a resource key, which is localized when the
				// row is written.
				if(mlp.isTested())
					operState = "TopologyTestDialogContent.Suspended_Test";
				else if(mlp.isLoopbackOperated())
					operState = "TopologyTestDialogContent.Suspended_Lpbk";
				else if(mlp.isToneOperated())
					operState = "TopologyTestDialogContent.Suspended_Tone";
				else if(mlp.isInTestAccess())
					operState = "TopologyTestDialogContent.Suspended_TestAccess";
				else if(mlp.isTDROperated())
					operState = "TopologyTestDialogContent.Suspended_TDR";
				else if(mlp.isMaintenance())
					operState = "PrimaryState.Suspended";
				else if(mlp.isEnabled())
					operState = "MLPView.PrimaryStateEnabled";
				else
					operState = "MLPView.PrimaryStateDisabled";
				
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_OPER_STATE, LOCATE, GlobalResources.getLocalString(operState));

				// The status template gets the rate as its first argument. That text and a 1 or 0
				// for protection then fill MLUStatusFormat. With no rate, only SYNC or TRYSYNC get
				// the special without-rate text; other statuses keep the default.
				if(mlp.getCurrentRate() != null)
				{
				    String status = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)), new Object[] {mlp.getCurrentRate()});
				    mlpStatus = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), new Object[] {status, MLPStatus.isProtected(mlp) ? new Integer(1) : new Integer(0)});
				}
				else if(MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)||MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.TRYSYNC))
					mlpStatus = GlobalResources.getLocalString("com.zalvaLix.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE");

				
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_STATUS, LOCATE, mlpStatus);
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_DUO, LOCATE, (mlp.getDuo() != null ? mlp.getDuo() : EMPTY));
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ADUO, LOCATE, (mlp.getAduo() != null ? mlp.getAduo() : EMPTY));

				// The PFU port row shows the raw port string, or N/A when it is null.
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_INFO, LOCATE, "");
				panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT, LOCATE, (mlp.getPFUPort() != null ? mlp.getPFUPort() : EMPTY));
				// Rows 6–9 are reset to N/A first, so values from an earlier call do not survive
				// when no near-end line exists.
				for(int i=COLUMN_MLP_SNR; i<=COLUMN_MLP_ERR;i++)
					panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE, EMPTY);
				if(line != null)
				{
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_SNR, LOCATE, (line.getSnrm() != null ? line.getSnrm(): EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_EWL, LOCATE, (line.getEwl() != null ? line.getEwl() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ATTN, LOCATE, (line.getAttn() != null ? line.getAttn() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_MLP_ERR, LOCATE, (line.getCrc() != null ? line.getCrc() : EMPTY));
				}

				// PFU port info
				String st_pfu =mlp.getPFUPort();
				// For a value such as X-3-5, indexOf gives 1 and the single character after it
				// yields PFU number 3, while the text after the last hyphen yields port 5. Only
				// one digit of the unit number is read, and non-numeric text makes the Integer
				// constructor throw NumberFormatException. A null or NONE port leaves number and
				// port at 0.
				if(st_pfu != null && !st_pfu.equalsIgnoreCase("NONE"))
				{
					int shiftNumber = st_pfu.indexOf("-");
					String pfuNumber = st_pfu.substring(shiftNumber+1,shiftNumber+2);
					int shiftPort = st_pfu.lastIndexOf("-");
					String pfuPort = st_pfu.substring(shiftPort+1);
					number = new Integer(pfuNumber).intValue();
					port = new Integer(pfuPort).intValue();
				}
				if(number!=0)
				{
					// PFUs are numbered from 1 to getPFUCount; a disabled or missing PFU at the
					// parsed number leaves pfu null, and it is then treated like no PFU.
					for(int i=1; i<=ne.getPFUCount();i++)
					{
						if(ne.getPFU(i)!=null && ne.getPFU(i).isEnabled() && i == number)
						{
							pfu = ne.getPFU(i);
						}
					}
				}
				// Rows 10 and 11 were already written above; the branches below fill or reset rows
				// 12–31.
				if(pfu!=null)
				{
					// PFU unit info
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU, LOCATE, (pfu.getAID() != null ? pfu.getAID() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_RC_DS, LOCATE, (pfu.getRemoteControlDipswitch() != null ? BoolOnOff.valueOf(pfu.getRemoteControlDipswitch()) : EMPTY));
					// A null LED code shows the N/A icon; other codes go through the icons map.
					panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE, (pfu.getStatusLED() != null ? (Icon)icons.get(pfu.getStatusLED()) : UIResources.ICON_ALARM_NA_TABLE));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_CARD_TYPE, LOCATE, (pfu.getCTypeInventory() != null? pfu.getCTypeInventory() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UP_TIME, LOCATE, (pfu.getUpTime() != null ? pfu.getUpTime() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_A, LOCATE, (pfu.getPowerA() != null ? pfu.getPowerA() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_POWER_B, LOCATE, (pfu.getPowerB() != null ? pfu.getPowerB() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_TEMPERATURE, LOCATE, (pfu.getTemperature() != null? pfu.getTemperature() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_DESCRIPTION, LOCATE, (pfu.getDescription() != null? pfu.getDescription() : EMPTY));
					// Hardware and software versions show N/A for an empty string as well as for
					// null.
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_HW_VER, LOCATE, (pfu.getHWVersion() != null && !pfu.getHWVersion().equals("") ? pfu.getHWVersion() : EMPTY));
					panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_SW_VER, LOCATE, (pfu.getSWVersion() != null && !pfu.getSWVersion().equals("") ? pfu.getSWVersion() : EMPTY));
					

					// PFU port info
					if(port != 0)
					{		
						// Each per-port value is wrapped in an Integer and turned into on/off text
						// by BoolOnOff.valueOf; a null value shows N/A.
						panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, (pfu.getStatus(port) != null ? (Icon)icons.get(pfu.getStatus(port)) : UIResources.ICON_ALARM_NA_TABLE));
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_STATUS, LOCATE, (pfu.getOperational(port) != null ? BoolOnOff.valueOf(new Integer(pfu.getOperational(port))) : EMPTY));
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_REQUEST, LOCATE, (pfu.getCommands(port) != null ? BoolOnOff.valueOf(new Integer(pfu.getCommands(port))) : EMPTY));
						panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_PWR_DS, LOCATE, (pfu.getDipswitches(port) != null ? BoolOnOff.valueOf(new Integer(pfu.getDipswitches(port))) : EMPTY));		
					}
					else
					{
						// With no port number, rows 12–16 are reset: row 12 gets the N/A icon and
						// the rest get N/A text.
						for(int i=COLUMN_PFU_PORT_STATUS; i<=COLUMN_PFU_PORT_PWR_DS;i++)
						{
						   	if(i==COLUMN_PFU_PORT_STATUS)
						   				panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
						   	else
						   		panelMLPParameters.setValueText(i, LOCATE, EMPTY);
						}	
					}
					
					// A line matches when its port's string form equals the MLP's PFU port string.
					// Rows 13 and 18–20 are written only for such a match.
					PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
					if(pfuLines != null)
					{
						for(int i=0; i<pfuLines.length; i++)
						{
							if(pfuLines[i].getPort().toString().equals(mlp.getPFUPort()))
							{
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_CURR, LOCATE, (pfuLines[i].getCurr() != null ? pfuLines[i].getCurr() : EMPTY));
								
								// Side effect on the MLP: once its test has completed, the current
								// port reading is recorded in its history under its test source.
								if(mlp.isTestCompleted())
									mlp.setCurrentHistory(mlp.getLntestsrc(), pfuLines[i].getCurr());
								
								// Row 19 is always N/A on this path.
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_CURRENT_DURING_TEST, LOCATE, EMPTY);
								
								// Four port voltages fill one templated cell; each missing value
								// becomes N/A on its own, so one null does not blank the whole
								// cell.
								String s = MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.Value.COLUMN_PFU_PORT_VO_VOP_VON_UNB"), 
										                        new Object[] {(pfuLines[i].getVo() != null ? pfuLines[i].getVo() : EMPTY),
                                												  (pfuLines[i].getVop() != null ? pfuLines[i].getVop() : EMPTY) ,
                                                                                      (pfuLines[i].getVon() != null ? pfuLines[i].getVon() : EMPTY),
                                                                                      (pfuLines[i].getUnb() != null ? pfuLines[i].getUnb() : EMPTY)});
								
								
								
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_VO_VOP_VON_UNB, LOCATE, s);
								
								// Fault text priority: the current fault, else the last fault,
								// else the no-fault text. Fault codes are used as resource keys
								// and localized.
								String fault ="";
								if(pfuLines[i].getFlt()!=null)
								{
									fault = MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_CURRENT"),
								                                 new Object[] {GlobalResources.getLocalString(pfuLines[i].getFlt())}); 
								}
								else if(pfuLines[i].getLastFlt()!=null)
								{
									fault = MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_LAST"),
                                                                 new Object[] {GlobalResources.getLocalString(pfuLines[i].getLastFlt())});
								}
								else
								{
									fault = GlobalResources.getLocalString("TopologyMLPTablePanel.Value.PFU_PORT_FLT_FLTTIME_NO_FAULT");
								}
								String flt;
								// With a last-fault time, the fault text is the first argument and
								// the localized time the second; without one the fault text is
								// shown alone.
								if(pfuLines[i].getLastTime()!=null)
								{
									flt = MessageFormat.format(GlobalResources.getLocalString("TopologyMLPTablePanel.Value.COLUMN_PFU_PORT_FLT_FLTTIME"),
							                                   new Object[] {fault , GlobalResources.getLocalString(pfuLines[i].getLastTime())});
								}
								else
								{
									flt = fault;
								}
								panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_PORT_FLT_FLTIME, LOCATE, flt);	
							}	
						}
					}
					else
					{
						// Without PFU line data, rows 18–20 get N/A.
						for(int i=COLUMN_PFU_PORT_CURR; i<=COLUMN_PFU_PORT_VO_VOP_VON_UNB;i++)
						   	panelMLPParameters.setValueText(i, LOCATE, EMPTY);		
					}
				}
				else
				{
					// PFU unit info not available
					for(int i=COLUMN_PFU_PORT_STATUS; i<=COLUMN_PFU_TEMPERATURE;i++)
				   	{
				   		// No usable PFU: rows 12–31 are reset, the two icon rows 12 and 23 get the
				   		// N/A icon, and header row 21 is blanked.
				   		if(i==COLUMN_PFU_PORT_STATUS)
				   			panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
				   		else if(i==COLUMN_PFU_STATUS_LED)
				   			panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
				   		else if(i==COLUMN_PFU_UNIT_INFO)
				   			panelMLPParameters.setValueTextAndValueToolTip(COLUMN_PFU_UNIT_INFO, LOCATE, "");
				   		
				   		else
				   			panelMLPParameters.setValueText(i, LOCATE, EMPTY);
				   	}
				}
			}
			else
			{
				// An MLP was found but has no line data, so the whole table is reset.
				clearValues();
			}
		}
		else
			clearValues();

	}

	/**
	 * Resets all rows 0–31: headers 0, 10 and 21 get an empty string, icon rows 12 and 23 get the
	 * N/A icon, and every other row gets N/A text.
	 */
	public void clearValues()
	{
		// set empty fields
	   	for(int i=COLUMN_MLP_PORT_INFO; i<=COLUMN_PFU_TEMPERATURE;i++)
	   	{
	   		if(i==COLUMN_PFU_PORT_STATUS)
	   			panelMLPParameters.setIcon(COLUMN_PFU_PORT_STATUS, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
	   		else if(i==COLUMN_PFU_STATUS_LED)
	   			panelMLPParameters.setIcon(COLUMN_PFU_STATUS_LED, LOCATE, UIResources.ICON_ALARM_NA_TABLE);
	   		else if(i==COLUMN_MLP_PORT_INFO || i==COLUMN_PFU_PORT_INFO || i==COLUMN_PFU_UNIT_INFO)
	   			panelMLPParameters.setValueTextAndValueToolTip(i, LOCATE, "");
	   		else
	   			panelMLPParameters.setValueText(i, LOCATE, EMPTY);
	   	}
	}
}
