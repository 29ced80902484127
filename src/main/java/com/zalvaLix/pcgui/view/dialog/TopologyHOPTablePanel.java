/*
 * Shows one hop of a network element's line-monitoring data as a one-column Swing label table of
 * unit and port parameters. The constructor builds the layout once through jbInit, which calls
 * setMLPTablel to create one row per localized label. setValues then finds the MLP whose aid
 * matches, picks entries from the end of its SRULine array for the customer-side rows and for the
 * hop line, and writes each row by its fixed index. The COLUMN_* and XR239_* constants are row
 * positions and must stay in the same order as the label array in setMLPTablel. clearValues resets
 * every row.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Table panel showing the unit and port information of a single hop
 */
public class TopologyHOPTablePanel extends JPanel
{


	/**
	 * Holds the label table and is the view of the scroll pane built in jbInit.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());
	private ConfigView parentView;
	/**
	 * Label table whose rows are addressed by the constants below and whose single value column is
	 * addressed by LOCATE.
	 */
	public LabelsToTablePanel panelMLPParamaters = new LabelsToTablePanel(parentView);
	/**
	 * Text written into any cell whose source value is null or unavailable.
	 */
	private static final String EMPTY = "N/A";
	/**
	 * Value column index used in every cell write, since the table is created with one value
	 * column.
	 */
	private static final int LOCATE = 0;


	/**
	 * Row indices 0 to 9 form the unit section, and row 0 is its gray header, which always gets an
	 * empty string.
	 */
	private static final int XR239_UNIT_INFO = 0;
	private static final int COLUMN_HOP = 1;
	private static final int COLUMN_DATAVALIDITY = 2;
	private static final int COLUMN_SERIALID = 3;
	private static final int COLUMN_MODEL = 4;
	private static final int COLUMN_CLEICODE = 5;
	private static final int COLUMN_HWVER = 6;
	private static final int COLUMN_SWVER = 7;
	private static final int COLUMN_LBREASON = 8;
	private static final int COLUMN_LBTIME = 9;

	/**
	 * Row indices 10 to 21 form the port section and network-side values, and row 10 is its gray
	 * header.
	 */
	private static final int XR239_PORT_INFO = 10;
	private static final int COLUMN_PORTID = 11;
	private static final int COLUMN_APOWERACT = 12;
	private static final int COLUMN_ATWINPOWERACT = 13;
	private static final int COLUMN_DS1 = 14;
	private static final int COLUMN_DS2 = 15;
	private static final int COLUMN_DS3 = 16;
	private static final int COLUMN_DS4 = 17;
	private static final int COLUMN_SNRM_NET = 18;
	private static final int COLUMN_EWL_NET = 19;
	private static final int COLUMN_ATTN_NET = 20;
	private static final int COLUMN_CRC_NET = 21;

	/**
	 * Rows 22 to 25 are filled from the customer-side entry, which setValues may take from a
	 * different SRULine than the rows above.
	 */
	private static final int COLUMN_SNRM_CUST = 22;
	private static final int COLUMN_EWL_CUST = 23;
	private static final int COLUMN_ATTN_CUST = 24;
	private static final int COLUMN_CRC_CUST = 25;

	/**
	 * Maps one-letter codes to alarm table icons from UIResources.
	 */
	private final static HashMap icons;
	static
	{
		icons = new HashMap();
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}

	/**
	 * Maps odd termination points LINE_1 to LINE_15 to the localized hop labels Hop1 to Hop8, for
	 * example LINE_5 to Hop3. setValues uses it for the COLUMN_HOP row, and any termination point
	 * not in the map yields null from get.
	 */
	private final static HashMap oddLines;
	static
	{
		oddLines = new HashMap();
		oddLines.put(TerminationPoint.LINE_1, GlobalResources.getLocalString("TopologyTestTable." + "Hop1"));
		oddLines.put(TerminationPoint.LINE_3, GlobalResources.getLocalString("TopologyTestTable." + "Hop2"));
		oddLines.put(TerminationPoint.LINE_5, GlobalResources.getLocalString("TopologyTestTable." + "Hop3"));
		oddLines.put(TerminationPoint.LINE_7, GlobalResources.getLocalString("TopologyTestTable." + "Hop4"));
		oddLines.put(TerminationPoint.LINE_9, GlobalResources.getLocalString("TopologyTestTable." + "Hop5"));
		oddLines.put(TerminationPoint.LINE_11, GlobalResources.getLocalString("TopologyTestTable." + "Hop6"));
		oddLines.put(TerminationPoint.LINE_13, GlobalResources.getLocalString("TopologyTestTable." + "Hop7"));
		oddLines.put(TerminationPoint.LINE_15, GlobalResources.getLocalString("TopologyTestTable." + "Hop8"));
	}
	/**
	 * Maps even termination points LINE_2 to LINE_16 to the same hop labels. setValues only tests
	 * membership, and a hit means the last line entry carries the customer-side values.
	 */
	private final static HashMap evenLines;
	static
	{
		evenLines = new HashMap();
		evenLines.put(TerminationPoint.LINE_2, GlobalResources.getLocalString("TopologyTestTable." + "Hop1"));
		evenLines.put(TerminationPoint.LINE_4, GlobalResources.getLocalString("TopologyTestTable." + "Hop2"));
		evenLines.put(TerminationPoint.LINE_6, GlobalResources.getLocalString("TopologyTestTable." + "Hop3"));
		evenLines.put(TerminationPoint.LINE_8, GlobalResources.getLocalString("TopologyTestTable." + "Hop4"));
		evenLines.put(TerminationPoint.LINE_10, GlobalResources.getLocalString("TopologyTestTable." + "Hop5"));
		evenLines.put(TerminationPoint.LINE_12, GlobalResources.getLocalString("TopologyTestTable." + "Hop6"));
		evenLines.put(TerminationPoint.LINE_14, GlobalResources.getLocalString("TopologyTestTable." + "Hop7"));
		evenLines.put(TerminationPoint.LINE_16, GlobalResources.getLocalString("TopologyTestTable." + "Hop8"));
	}
	/**
	 * Maps a DS1 code of Y or N, in either case, to localized text; any other code yields null
	 * from get.
	 */
	private static final HashMap ds1;
	static
	{
		ds1 = new HashMap();
		ds1.put("Y", GlobalResources.getLocalString("TopologyTestTable." + "DS1_Y"));
		ds1.put("y", GlobalResources.getLocalString("TopologyTestTable." + "DS1_Y"));
		ds1.put("N", GlobalResources.getLocalString("TopologyTestTable." + "DS1_N"));
		ds1.put("n", GlobalResources.getLocalString("TopologyTestTable." + "DS1_N"));
	}
	/**
	 * Same pattern as ds1 for DS2, and ds3 and ds4 below follow it as well.
	 */
	private static final HashMap ds2;
	static
	{
		ds2 = new HashMap();
		ds2.put("Y", GlobalResources.getLocalString("TopologyTestTable." + "DS2_Y"));
		ds2.put("y", GlobalResources.getLocalString("TopologyTestTable." + "DS2_Y"));
		ds2.put("N", GlobalResources.getLocalString("TopologyTestTable." + "DS2_N"));
		ds2.put("n", GlobalResources.getLocalString("TopologyTestTable." + "DS2_N"));
	}
	private static final HashMap ds3;
	static
	{
		ds3 = new HashMap();
		ds3.put("Y", GlobalResources.getLocalString("TopologyTestTable." + "DS3_Y"));
		ds3.put("y", GlobalResources.getLocalString("TopologyTestTable." + "DS3_Y"));
		ds3.put("N", GlobalResources.getLocalString("TopologyTestTable." + "DS3_N"));
		ds3.put("n", GlobalResources.getLocalString("TopologyTestTable." + "DS3_N"));
	}
	private static final HashMap ds4;
	static
	{
		ds4 = new HashMap();
		ds4.put("Y", GlobalResources.getLocalString("TopologyTestTable." + "DS4_Y"));
		ds4.put("y", GlobalResources.getLocalString("TopologyTestTable." + "DS4_Y"));
		ds4.put("N", GlobalResources.getLocalString("TopologyTestTable." + "DS4_N"));
		ds4.put("n", GlobalResources.getLocalString("TopologyTestTable." + "DS4_N"));
	}

	/**
	 * This method creates a constructor class instance
	 */
	public TopologyHOPTablePanel()
	{
		// Any exception from jbInit is printed and not rethrown, so construction returns even if
		// the layout was only partly built.
		try
		{
			// Init graphic components
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method performs actual graphic components initialization
	 */
	private void jbInit() throws Exception
	{

		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();

		// Both this panel and panelMLP use GridBagLayout, because setMLPTablel adds the table with
		// GridBagConstraints.
		this.setLayout(new GridBagLayout());
		panelMLP.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);

		panelMLP.setOpaque(true);
		panelMLP.setLayout(new GridBagLayout());



		// Runs after panelMLP has its layout, so the table is inside panelMLP before panelMLP is
		// wrapped in the scroll pane below.
		setMLPTablel();

		// A 100 by 130 minimum keeps the scroll area visible when the dialog shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(100, 130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelMLP);

		// Add objects to panel
		this.add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Builds the 26 row labels in the exact order of the row constants, so index 0 is the unit
	 * header and index 25 is COLUMN_CRC_CUST. Inserting or moving a label here shifts every row
	 * that setValues writes.
	 */
	public void setMLPTablel()
	{

		String[] columnsSetupTable =
		{ GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HOP"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DATAVALIDITY"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SERIALID"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_MODEL"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CLEICODE"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HWVER"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SWVER"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBREASON"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBTIME"),

				GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_PORTID"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_APOWERACT"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATWINPOWERACT"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS1"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS2"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS3"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS4"),

				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_NET"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_NET"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_NET"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_NET"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_CUST"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_CUST"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_CUST"), GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_CUST") };
		// Sizes the table from the label array length, so the row count follows the array.
		panelMLPParamaters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);
		panelMLPParamaters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyHOPTablePanel.MainColumnLabelText"));
		panelMLPParamaters.setColumnsFields(columnsSetupTable);
		panelMLPParamaters.setValueLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelMLPParamaters.setColumnLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// Shades the two section header rows gray, on both the label and the value cell. The
		// header strings are compared with a space prepended, so a row matches only if the table
		// stores its label text with that leading space.
		for (int i = 0; i < panelMLPParamaters.getLabelsColumns().length; i++)
		{
			if (panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO")) || panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO")))
			{
				panelMLPParamaters.getLabelsColumns()[i].setBackground(Color.lightGray);
				panelMLPParamaters.setValueLabelBackground(i, LOCATE, Color.lightGray);
			}
		}

		// Places the table at grid cell 1,0 of panelMLP, stretched horizontally.
		panelMLP.add(panelMLPParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}

	/**
	 * Finds the MLP in ne whose aid equals value2 cast to CAid. If several match, the last one
	 * wins. If none match, every row is cleared.
	 */
	public void setValues(MetaLightNE ne, Object value1, Object value2)
	{
		MLP mlp = null;
		SRULine line = null;
		MLP[] mlps = ne.getMlps();
		for (int i = 0; i < mlps.length; i++)
		{
			if (mlps[i].getAid().equals((CAid) value2))
			{
				mlp = mlps[i];
			}
		}
		if (mlp != null)
		{
			String port_st = EMPTY;
			// length is the index of the last monitoring entry, so the branch below needs at least
			// two entries and a non-null last one.
			SRULine[] lines = mlp.getLineMonitoring().getLineAllData();
			int length = lines.length - 1;
			if (length > 0 && lines[length] != null)
			{
				// When the last entry is an even line, it supplies the customer rows and the entry
				// before it is the hop line. For example, with 4 entries, length is 3, lines[3] is
				// LINE_4, and line becomes lines[2].
				if (evenLines.containsKey(lines[length].getTerPoint()))
				{
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST, LOCATE,lines[length].getSnrm() != null ? lines[length].getSnrm() : EMPTY );
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST, LOCATE, lines[length].getEwl() != null ? lines[length].getEwl() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST, LOCATE,lines[length].getAttn() != null ? lines[length].getAttn() : EMPTY );
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST, LOCATE,lines[length].getCrc() != null ? lines[length].getCrc() : EMPTY);

					line = lines[length - 1];
				}
				else if (lines[length].getTerPoint().equals(TerminationPoint.FEND))
				{
					// When the last entry is FEND, the customer rows come from the entry before
					// it.
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST, LOCATE, lines[length - 1].getSnrm() != null ? lines[length - 1].getSnrm() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST, LOCATE,lines[length - 1].getEwl() != null ? lines[length - 1].getEwl() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST, LOCATE,lines[length - 1].getAttn() != null ? lines[length - 1].getAttn() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST, LOCATE,lines[length - 1].getCrc() != null ? lines[length - 1].getCrc() : EMPTY);
					// The hop line is two entries back when that index exists. With only 2
					// entries, length is 1, so both the customer rows and the hop line use
					// lines[0].
					if (length >= 2)
					{
						line = lines[length - 2];
					}
					else
					{
						line = lines[length - 1];
					}
				}
				else
				{
					// For any other last entry, the customer rows show N/A and the last entry
					// itself is the hop line.
					for (int i = COLUMN_SNRM_CUST; i <= COLUMN_CRC_CUST; i++)
					{
						panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, EMPTY);
					}
					line = lines[length];
				}
			}
			else
			{
				// Reached with fewer than two entries or a null last one. Only rows 22 to 25 are
				// visited, so the header test never matches, and line stays null so the rows above
				// are reset further down.
				for (int i = COLUMN_SNRM_CUST; i <= COLUMN_CRC_CUST; i++)
				{
					if (i == XR239_PORT_INFO || i == XR239_UNIT_INFO)
					{
						panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, "");
					}
					else
					{
						panelMLPParamaters.setValueText(i, LOCATE, EMPTY);
					}
				}
			}
			// The unit header is blanked on every call that found an MLP.
			panelMLPParamaters.setValueTextAndValueToolTip(XR239_UNIT_INFO, LOCATE, "");
			if (line != null)
			{
				// The hop label comes from oddLines. A termination point that is not an odd line,
				// such as NEND, FEND or an even line, gives null here.
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HOP, LOCATE, (line.getTerPoint() != null )  ? (String) oddLines.get(line.getTerPoint()) : EMPTY);
				if (line.getTerPoint() != null)
				{
					// port_st starts as N/A and stays so unless a branch below formats it. NEND
					// uses the line's aid, and FEND uses its portId.
					if (line.getTerPoint().equals(TerminationPoint.NEND))
					{
						if (line.getAid() != null )
						{
							port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()) ;
						}
					}
					else if (line.getTerPoint().equals(TerminationPoint.FEND))
					{
						if ( line.getPortId() != null )
						{
							port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId());
						}
					}
					else
					{
						if ( line.getPortId() != null )
						{
							// For other lines, the hop index is the text before the first dash and
							// the side is the character at position 2. For example, "3-N" gives
							// index "3" and side "N", so the network format is used; a side other
							// than C or N leaves N/A.
							String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
							String side = line.getPortId().substring(2, 3);
							if (side.equals("C"))
							{
								port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUCPE"), index);
							}
							else if (side.equals("N"))
							{
								port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUNet"), index);
							}
						}
						
					}
				}
				panelMLPParamaters.setValueTextAndValueToolTip(XR239_PORT_INFO, LOCATE, "");
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_PORTID, LOCATE, port_st);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_NET, LOCATE,line.getSnrm() != null ? line.getSnrm() : EMPTY );
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_NET, LOCATE,line.getAttn() != null ? line.getAttn() : EMPTY );
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_NET, LOCATE,line.getCrc() != null ? line.getCrc() : EMPTY );
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_NET, LOCATE,line.getEwl() != null ? line.getEwl() : EMPTY );
				// The loopback time and reason are treated as resource keys and localized, while
				// the other values are shown as stored.
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBTIME, LOCATE,line.getLbTime() != null ? GlobalResources.getLocalString(line.getLbTime()) : EMPTY );
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBREASON, LOCATE, line.getLbReason() != null ? GlobalResources.getLocalString(line.getLbReason()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SERIALID, LOCATE,line.getSerialNumber() != null ? line.getSerialNumber() : EMPTY );
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CLEICODE, LOCATE,line.getCleiCode() != null ? line.getCleiCode() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_MODEL, LOCATE,line.getModel() != null ? line.getModel() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HWVER, LOCATE, line.getHwVersion() != null ? line.getHwVersion() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SWVER, LOCATE, line.getSwVersion() != null ? line.getSwVersion() : EMPTY);
				// DS codes are translated through the ds maps, and a code other than Y or N gives
				// null text.
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS1, LOCATE, line.getDs1() != null ? (String) ds1.get(line.getDs1()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS2, LOCATE, line.getDs2() != null ? (String) ds2.get(line.getDs2()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS3, LOCATE, line.getDs3() != null ? (String) ds3.get(line.getDs3()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS4, LOCATE, line.getDs4() != null ? (String) ds4.get(line.getDs4()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_APOWERACT, LOCATE, line.getAPowerAct() != null ? line.getAPowerAct() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATWINPOWERACT, LOCATE,line.getATwinPowerAct() != null ? line.getATwinPowerAct() : EMPTY );
				panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DATAVALIDITY, LOCATE, line.getDataValidity() != null ? line.getDataValidity() : EMPTY);
			}
			else
			{
				// With no hop line, rows 0 to 21 are reset and the customer rows keep whatever the
				// earlier branch wrote. Header rows get an empty string, and the others get N/A
				// through setValueText, which leaves their tooltips as they were.
				for (int i = XR239_UNIT_INFO; i <= COLUMN_CRC_NET; i++)
				{
					if (i == XR239_PORT_INFO || i == XR239_UNIT_INFO)
					{
						panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, "");
					}
					else
					{
						panelMLPParamaters.setValueText(i, LOCATE, EMPTY);
					}
				}
			}

		}
		else
		{
			// No MLP matched value2, so all rows are reset.
			clearValues();
		}
	}

	/**
	 * Resets all 26 rows. Both headers get an empty string with its tooltip, and every other row
	 * gets N/A through setValueText only, so earlier tooltips are not overwritten.
	 */
	public void clearValues()
	{
		for (int i = XR239_UNIT_INFO; i <= COLUMN_CRC_CUST; i++)
		{
			if (i == XR239_PORT_INFO || i == XR239_UNIT_INFO)
			{
				panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, "");
			}
			else
			{
				panelMLPParamaters.setValueText(i, LOCATE, EMPTY);
			}
		}
		return;
	}
}
