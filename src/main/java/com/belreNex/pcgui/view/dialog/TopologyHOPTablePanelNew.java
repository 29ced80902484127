/*
 * Shows one row of unit and port readings for the hop at the end of an MLP's line chain, laid out
 * as a 27-column label table inside a scroll pane. The constructor builds the layout through
 * jbInit, which calls setMLPTablel to create the header labels. After that, setValues fills the
 * single value row and clearValues resets it. Each cell is addressed by a ColumnIndex ordinal, so
 * the enum order and the header array in setMLPTablel must stay in step. setValues reads the MLP's
 * SRULine array and picks one line for the network-side, port and unit columns, and sometimes
 * another line for the customer-side columns, writing N/A wherever a value is missing.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.view.ConfigView;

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

/**
 * Holds panelMLP as the scroll pane's view and panelMLPParamaters as the table inside it; both are
 * field-initialized before the constructor body runs, so jbInit can use them.
 */
public class TopologyHOPTablePanelNew extends JPanel {

	/**
	 * Starts with a FlowLayout, but jbInit replaces it with a GridBagLayout; this inner panel
	 * becomes the scroll pane's view and holds the table.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());
	private ConfigView parentView;
	/**
	 * Single-row label table whose cells are addressed by ColumnIndex ordinal and the row index
	 * LOCATE.
	 */
	public LabelsToTablePanel panelMLPParamaters = new LabelsToTablePanel(parentView);

	/**
	 * Placeholder text written to any cell whose source value is null, and to every data cell by
	 * clearValues.
	 */
	private static final String EMPTY = "N/A";
	/**
	 * Row index for every cell write; setMLPTablel creates exactly one value row, so this is the
	 * only valid row.
	 */
	private static final int LOCATE = 0; 
	
	/**
	 * Ordinals are column indices into panelMLPParamaters and must follow the header order in
	 * setMLPTablel. XR239_UNIT_INFO and XR239_PORT_INFO are section header columns that are shaded
	 * grey and hold an empty value. clearValues loops up to COLUMN_CRC_CUST, so that constant must
	 * stay last.
	 */
	enum ColumnIndex {
		XR239_UNIT_INFO, COLUMN_HOP, COLUMN_DATAVALIDITY, COLUMN_SERIALID, COLUMN_MODEL, COLUMN_CLEICODE, COLUMN_PARTNUMBER, COLUMN_HWVER, COLUMN_SWVER, COLUMN_LBREASON, COLUMN_LBTIME, 
		COLUMN_DS1, COLUMN_DS2, COLUMN_DS3, COLUMN_DS4, XR239_PORT_INFO, COLUMN_PORTID, COLUMN_APOWERACT, COLUMN_ATWINPOWERACT, COLUMN_SNRM_NET,  COLUMN_EWL_NET, COLUMN_ATTN_NET, COLUMN_CRC_NET,
		COLUMN_SNRM_CUST, COLUMN_EWL_CUST, COLUMN_ATTN_CUST, COLUMN_CRC_CUST}
private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
	static {
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}
	
	/**
	 * Maps the odd termination points LINE_1 to LINE_15 to the hop labels Hop1 to Hop8; for
	 * example, LINE_5 gives Hop3. setValues looks up the chosen line here for the HOP cell, so
	 * only a line ending on an odd point gets a label from this map.
	 */
	private final static HashMap<TerminationPoint, String> oddLines = new HashMap<TerminationPoint, String>();
	static {
		oddLines.put(TerminationPoint.LINE_1,GlobalResources.getLocalString("TopologyTestTable.Hop1"));
		oddLines.put(TerminationPoint.LINE_3,GlobalResources.getLocalString("TopologyTestTable.Hop2"));
		oddLines.put(TerminationPoint.LINE_5,GlobalResources.getLocalString("TopologyTestTable.Hop3"));
		oddLines.put(TerminationPoint.LINE_7,GlobalResources.getLocalString("TopologyTestTable.Hop4"));
		oddLines.put(TerminationPoint.LINE_9,GlobalResources.getLocalString("TopologyTestTable.Hop5"));
		oddLines.put(TerminationPoint.LINE_11,GlobalResources.getLocalString("TopologyTestTable.Hop6"));
		oddLines.put(TerminationPoint.LINE_13,GlobalResources.getLocalString("TopologyTestTable.Hop7"));
		oddLines.put(TerminationPoint.LINE_15,GlobalResources.getLocalString("TopologyTestTable.Hop8"));
	}

	/**
	 * Pairs the even points LINE_2 to LINE_16 with the same hop labels, but setValues only tests
	 * membership: when the last line ends on an even point, that line supplies the customer-side
	 * columns and the line before it supplies the rest.
	 */
	private final static HashMap<TerminationPoint, String> evenLines = new HashMap<TerminationPoint, String>();
	static {
		evenLines.put(TerminationPoint.LINE_2,GlobalResources.getLocalString("TopologyTestTable.Hop1"));
		evenLines.put(TerminationPoint.LINE_4,GlobalResources.getLocalString("TopologyTestTable.Hop2"));
		evenLines.put(TerminationPoint.LINE_6,GlobalResources.getLocalString("TopologyTestTable.Hop3"));
		evenLines.put(TerminationPoint.LINE_8,GlobalResources.getLocalString("TopologyTestTable.Hop4"));
		evenLines.put(TerminationPoint.LINE_10,GlobalResources.getLocalString("TopologyTestTable.Hop5"));
		evenLines.put(TerminationPoint.LINE_12,GlobalResources.getLocalString("TopologyTestTable.Hop6"));
		evenLines.put(TerminationPoint.LINE_14,GlobalResources.getLocalString("TopologyTestTable.Hop7"));
		evenLines.put(TerminationPoint.LINE_16,GlobalResources.getLocalString("TopologyTestTable.Hop8"));
	}

	/**
	 * Translates a DS1 flag of Y or N, in either case, into its localized text; any other flag
	 * value finds no entry.
	 */
	private final static HashMap<String, String> ds1 = new HashMap<String, String>();
	static {
		ds1.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
		ds1.put("y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
		ds1.put("N", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));
		ds1.put("n", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));
	}
	
	/**
	 * Same case-insensitive Y/N lookup for the DS2 flag.
	 */
	private final static HashMap<String, String> ds2 = new HashMap<String, String>();
	static {
		ds2.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
		ds2.put("y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
		ds2.put("N", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));
		ds2.put("n", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));
	}
	
	/**
	 * Same case-insensitive Y/N lookup for the DS3 flag.
	 */
	private final static HashMap<String, String> ds3 = new HashMap<String, String>();
	static {
		ds3.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
		ds3.put("y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
		ds3.put("N", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));
		ds3.put("n", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));
	}
	
	/**
	 * Same case-insensitive Y/N lookup for the DS4 flag.
	 */
	private final static HashMap<String, String> ds4 = new HashMap<String, String>();
	static {
		ds4.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
		ds4.put("y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
		ds4.put("N", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));
		ds4.put("n", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));
	}

	/**
	 * Default Constructor
	 */
	public TopologyHOPTablePanelNew() 
	{
		try {
			// Any Exception from jbInit is printed and not rethrown, so construction continues,
			// possibly with a partly built panel.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes Panel
	 * 
	 * @throws Exception
	 *             if there is an error
	 */
	private void jbInit() throws Exception 
	{
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();

		setLayout(new GridBagLayout());
		// panelMLP is opaque with the dialog background colour; the viewport is made transparent
		// below so that this colour shows through the scroll pane.
		panelMLP.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelMLP.setOpaque(true);
		panelMLP.setLayout(new GridBagLayout());

		// Add the XR239 Tables
		setMLPTablel();

		// Keeps the scroll pane at least 100 by 130 pixels when the GridBagLayout shrinks it.
		scrollBottomPanel.setMinimumSize(new Dimension(100, 130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelMLP);

		// Placed in grid row 1 with full weight, stretching horizontally only.
		add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	/**
	 * Creates and Adds the HOP Labels To Table
	 * 
	 */
	public void setMLPTablel() 
	{
		// Header texts in the exact order of ColumnIndex; adding or moving an entry here needs the
		// same change in the enum, or setValues and clearValues will write into the wrong cells.
		String[] columnsSetupTable = { 
										GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HOP"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DATAVALIDITY"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SERIALID"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_MODEL"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CLEICODE"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN.PARTNUMBER"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HWVER"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SWVER"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBREASON"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_LBTIME"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS1"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS2"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS3"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DS4"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_PORTID"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_APOWERACT"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATWINPOWERACT"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_NET"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_NET"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_NET"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_NET"),
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SNRM_CUST"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_EWL_CUST"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_ATTN_CUST"), 
										GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_CUST") };

		int rows = 1;
		// One value row, so row 0 (LOCATE) is the only row the other methods write to.
		panelMLPParamaters.initLabelsInTables(columnsSetupTable.length, rows, true, true, null);
		panelMLPParamaters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyHOPTablePanel.MainColumnLabelText"));
		panelMLPParamaters.setColumnsFields(columnsSetupTable);
		panelMLPParamaters.setValueLabelBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelMLPParamaters.setColumnLabelBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		
		// setting the unit info and port info in grey
		for(int i=0; i<panelMLPParamaters.getLabelsColumns().length; i++) {
			// Compares each column label's text, ignoring case, with the localized section title
			// preceded by one space; a matching column gets both its header label and its row-0
			// value cell shaded light grey.
			if(panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+ GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))) {
				panelMLPParamaters.getLabelsColumns()[i].setBackground(Color.lightGray);;
				panelMLPParamaters.setValueLabelBackground(i, 0, Color.lightGray);
			} else if(panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" " + GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))) {
				panelMLPParamaters.getLabelsColumns()[i].setBackground(Color.lightGray);;
				panelMLPParamaters.setValueLabelBackground(i, 0, Color.lightGray);;
			}
		}
		
		// The table goes in grid column 1 of panelMLP, filling horizontally.
		panelMLP.add(panelMLPParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Set the Values To the Table
	 */
	public void setValues(final MetaLightNE ne, Object value1, Object value2)
	{
		// value2 must be a CAid, and the entity it names is cast to MLP; value1 is not read.
		MLP mlp = (MLP) ne.getEntity((CAid) value2);
		// line ends up as the SRULine that feeds the hop, port, unit and network-side columns; it
		// stays null when no line qualifies.
		SRULine line = null; // this is the line set for terminating in odd HOP
		if (mlp != null)
		{
			String port_st = EMPTY;
			SRULine[] lines = ne.getSruLineSet().getSRULine(mlp.getAid());

			// check if even line
			// assuming we shall need only last odd line
			int length = lines.length-1;
			// This branch needs at least two lines with a non-null last entry, so lines[length-1]
			// always exists below.
			if(length > 0 && lines[length]!= null) {
				// The last line ends on an even point, so it supplies the customer-side columns
				// and the line just before it becomes line. For example, lines ending on LINE_3
				// and LINE_4 take their customer values from LINE_4 and the hop label Hop2 from
				// LINE_3.
				if(evenLines.containsKey(lines[length].getTerPoint())) {
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SNRM_CUST.ordinal(), LOCATE, lines[length].getSnrm() != null ? lines[length].getSnrm() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_EWL_CUST.ordinal(), LOCATE, lines[length].getEwl() != null ? lines[length].getEwl() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATTN_CUST.ordinal(), LOCATE, lines[length].getAttn() != null ? lines[length].getAttn() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CRC_CUST.ordinal(), LOCATE, lines[length].getCrc() != null ? lines[length].getCrc() : EMPTY);
					line = lines[length-1];
				}  else if (TerminationPoint.FEND.equals(lines[length].getTerPoint())) {
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SNRM_CUST.ordinal(), LOCATE, lines[length-1].getSnrm() != null ? lines[length-1].getSnrm() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_EWL_CUST.ordinal(), LOCATE, lines[length-1].getEwl() != null ? lines[length-1].getEwl() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATTN_CUST.ordinal(), LOCATE, lines[length-1].getAttn() != null ? lines[length-1].getAttn() : EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CRC_CUST.ordinal(), LOCATE, lines[length-1].getCrc() != null ? lines[length-1].getCrc() : EMPTY);
					if(length>=2) {
						line = lines[length-2];
					} else {
						line = lines[length-1];
					}
				} else {
					// Any other last termination point gives no customer-side data, so those four
					// columns show N/A and the last line itself becomes line.
					for (int i = ColumnIndex.COLUMN_SNRM_CUST.ordinal(); i <= ColumnIndex.COLUMN_CRC_CUST.ordinal(); i++)
						panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, EMPTY);
					line = lines[length];
				}
				
			} else { // set all to N/A; a lone line still supplies the hop and network values
				// Exactly one line is used as line; an empty array or a null last entry leaves
				// line null.
				if (length == 0) line = lines[0];
				// This loop covers only the four customer columns, none of which is a section
				// header, so each gets N/A as text alone.
				for (int i = ColumnIndex.COLUMN_SNRM_CUST.ordinal(); i <= ColumnIndex.COLUMN_CRC_CUST.ordinal(); i++) {
					 if(i == ColumnIndex.XR239_PORT_INFO.ordinal() || i == ColumnIndex.XR239_UNIT_INFO.ordinal()) {
						 panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, "");
					 }
					 else {
						 panelMLPParamaters.setValueText(i, LOCATE, EMPTY);
					 }
				}
			}
			// The unit-info section header cell is blanked on every path that has an MLP.
			panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.XR239_UNIT_INFO.ordinal(), LOCATE, "");
			if(line != null) {
				// A termination point with no entry in oddLines gets no hop label from this
				// lookup.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_HOP.ordinal(), LOCATE, (line.getTerPoint() != null) ? oddLines.get(line.getTerPoint()) : EMPTY);
				if (line.getTerPoint() != null) {
					// Port text depends on where the line ends: NEND formats the line's aid, FEND
					// formats its port ID, and other points parse the port ID. Without usable
					// data, port_st stays N/A.
					if (line.getTerPoint().equals(TerminationPoint.NEND)) {
						if (line.getAid() != null) {
							port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid());
						}
					} else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
						if (line.getPortId() != null) {
							port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId());
						}
					} else {
						if (line.getPortId() != null) {
							// The port ID is read as an index before the first hyphen and a side
							// letter at position 2. For example, "3-N" gives index "3" with the
							// network format, "3-C" gives the CPE format, and any other letter
							// leaves N/A. An ID with no hyphen, or shorter than three characters,
							// throws StringIndexOutOfBoundsException.
							String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
							String side = line.getPortId().substring(2,3);
							if (side.equals("C")) {
								port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUCPE"), index);
							} else if (side.equals("N")) {
								port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUNet"), index);
							}
						}
					}
				}
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.XR239_PORT_INFO.ordinal(), LOCATE, ""); 
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_PORTID.ordinal(), LOCATE, port_st); 
				// The network-side columns always come from line, while the customer-side ones
				// were already written by the branch above.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SNRM_NET.ordinal(), LOCATE, line.getSnrm() != null ? line.getSnrm() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATTN_NET.ordinal(), LOCATE, line.getAttn() != null ? line.getAttn() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CRC_NET.ordinal(), LOCATE, line.getCrc() != null ? line.getCrc() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_EWL_NET.ordinal(), LOCATE, line.getEwl() != null ? line.getEwl() : EMPTY);
				
				// The stored LB time is used as a resource key for localization rather than shown
				// as it is.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_LBTIME.ordinal(), LOCATE, line.getLbTime() != null ? GlobalResources.getLocalString(line.getLbTime()) : EMPTY); 
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_LBREASON.ordinal(), LOCATE, line.getLbReason() != null ? line.getLbReason().toString() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SERIALID.ordinal(), LOCATE, line.getSerialNumber() != null ? line.getSerialNumber() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CLEICODE.ordinal(), LOCATE, line.getCleiCode() != null ? line.getCleiCode() : EMPTY); 
				String partNumber = line.getPartNumber();
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_PARTNUMBER.ordinal(), LOCATE, partNumber != null ? partNumber : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_MODEL.ordinal(), LOCATE, line.getModel() != null ? line.getModel() : EMPTY); 
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_HWVER.ordinal(), LOCATE, line.getHwVersion() != null ? line.getHwVersion() : EMPTY); 
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SWVER.ordinal(), LOCATE, line.getSwVersion() != null ? line.getSwVersion() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_APOWERACT.ordinal(), LOCATE, line.getAPowerAct() != null ? line.getAPowerAct() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATWINPOWERACT.ordinal(), LOCATE, line.getATwinPowerAct() != null ? line.getATwinPowerAct() : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DATAVALIDITY.ordinal(), LOCATE, line.getDataValidity() != null ? line.getDataValidity() : EMPTY);
				
				// Each DS flag goes through its matching map; a flag other than Y or N, in either
				// case, yields no mapped text.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS1.ordinal(), LOCATE, line.getDs1() != null ? ds1.get(line.getDs1()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS2.ordinal(), LOCATE, line.getDs2() != null ? ds2.get(line.getDs2()) : EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS3.ordinal(), LOCATE, line.getDs3() != null ? ds3.get(line.getDs3()) : EMPTY);				
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS4.ordinal(), LOCATE, line.getDs4() != null ? ds4.get(line.getDs4()) : EMPTY);
			} else { // set all to N/A
				// With no line, every column from unit info to COLUMN_CRC_NET is reset: section
				// headers get empty text and tooltip, the rest get N/A text only. The customer
				// columns keep what the branch above wrote.
				for (int i = ColumnIndex.XR239_UNIT_INFO.ordinal(); i <= ColumnIndex.COLUMN_CRC_NET.ordinal(); i++) {
					 if(i == ColumnIndex.XR239_PORT_INFO.ordinal() || i == ColumnIndex.XR239_UNIT_INFO.ordinal()) {
						 panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, "");
					 }
					 else {
						 panelMLPParamaters.setValueText(i, LOCATE, EMPTY);
					 }
				}
			}
		}
		else
		{
			// No MLP exists for the given aid, so the whole row is reset.
			clearValues();
		}
	}

	/**
	 * Clear the Values in the Table
	 */
	public void clearValues() {
		// Walks every ColumnIndex from first to last. The two section header cells get empty text
		// and tooltip, and the others get N/A through setValueText, which takes no tooltip
		// argument.
		for (int i = ColumnIndex.XR239_UNIT_INFO.ordinal(); i <= ColumnIndex.COLUMN_CRC_CUST.ordinal(); i++) {
			 if(i == ColumnIndex.XR239_PORT_INFO.ordinal() || i == ColumnIndex.XR239_UNIT_INFO.ordinal()) {
				 panelMLPParamaters.setValueTextAndValueToolTip(i, LOCATE, "");
			 }
			 else {
				 panelMLPParamaters.setValueText(i, LOCATE, EMPTY);
			 }
		}
	}
}
