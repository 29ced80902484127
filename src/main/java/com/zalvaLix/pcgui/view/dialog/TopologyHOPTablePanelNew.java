/*
 * Shows the hop details of one MLP as a table of 26 labelled fields with a single value column,
 * inside a scroll pane, with two gray section header fields for unit and port data. The
 * constructor builds the layout through jbInit and setMLPTablel, which fixes the field order that
 * the COLUMN_ and XR239_ index constants refer to. setValues picks the MLP by its aid. From its
 * line monitoring data it chooses one entry for the unit and network fields and one for the
 * customer fields, and writes text through the shared panelMLPParamaters. clearValues resets every
 * field, and static maps turn termination points and Y/N flags into localized text.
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

import javax.swing.Icon;
import javax.swing.JPanel;

public class TopologyHOPTablePanelNew extends JPanel {
	
	/**
	 * Holds the label table and becomes the scroll pane's view, so it is the part that scrolls.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());
	private ConfigView parentView;

	/**
	 * Shared by every method here; each write passes a field index first and 0 second, matching
	 * the single value column set up in initLabelsInTables.
	 */
	public LabelsToTablePanel panelMLPParamaters = new LabelsToTablePanel(parentView); 
	/**
	 * Placeholder text for any value that is null or unavailable; the two section header fields
	 * get an empty string instead.
	 */
	private static final String  EMPTY = "N/A";
	
	
	/**
	 * Base offset for the field indices below; each constant equals its entry's position in the
	 * header array built in setMLPTablel, so the two must be reordered together.
	 */
	private static final int LOCATE = 0;

	/**
	 * Fields 0 and 14 are section headers with no data, and every method that writes them sets
	 * them to an empty string.
	 */
	private static final int XR239_UNIT_INFO = 0;
	private static final int COLUMN_HOP = LOCATE + 1;
	private static final int COLUMN_DATAVALIDITY = LOCATE + 2;
	private static final int COLUMN_SERIALID = LOCATE + 3;
	private static final int COLUMN_MODEL = LOCATE + 4; 
	private static final int COLUMN_CLEICODE = LOCATE + 5; 
	private static final int COLUMN_HWVER = LOCATE + 6; 
	private static final int COLUMN_SWVER = LOCATE + 7; 
	private static final int COLUMN_LBREASON = LOCATE + 8; 
	private static final int COLUMN_LBTIME = LOCATE + 9; 
	private static final int COLUMN_DS1 = LOCATE + 10; 
	private static final int COLUMN_DS2 = LOCATE + 11; 
	private static final int COLUMN_DS3 = LOCATE + 12; 
	private static final int COLUMN_DS4 = LOCATE + 13; 
	private static final int XR239_PORT_INFO = LOCATE + 14; 
	private static final int COLUMN_PORTID = LOCATE + 15; 
	private static final int COLUMN_APOWERACT = LOCATE + 16; 
	private static final int COLUMN_ATWINPOWERACT = LOCATE + 17; 
	private static final int COLUMN_SNRM_NET = LOCATE + 18; 
	private static final int COLUMN_EWL_NET = LOCATE + 19; 
	private static final int COLUMN_ATTN_NET = LOCATE + 20; 
	private static final int COLUMN_CRC_NET = LOCATE + 21; 
	/**
	 * Fields 22 to 25 hold the customer-side readings, which setValues may take from a different
	 * line entry than the network fields 18 to 21.
	 */
	private static final int COLUMN_SNRM_CUST = LOCATE + 22; 
	private static final int COLUMN_EWL_CUST = LOCATE + 23; 
	private static final int COLUMN_ATTN_CUST = LOCATE + 24; 
	private static final int COLUMN_CRC_CUST = LOCATE + 25; 
    
    private static final HashMap<String, Icon> icons = new HashMap<>();
    private static final HashMap<TerminationPoint, String> oddLines;
    private static final HashMap<TerminationPoint, String> evenLines;
    /**
     * Each flag map accepts Y, y, N and n; any other flag value looks up to null.
     */
    private static final HashMap<String, String> ds1;
    private static final HashMap<String, String> ds2;
    private static final HashMap<String, String> ds3;
    private static final HashMap<String, String> ds4;

    static {
		
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);

		oddLines = new HashMap<>();
		oddLines.put(TerminationPoint.LINE_1, GlobalResources.getLocalString("TopologyTestTable.Hop1"));
		oddLines.put(TerminationPoint.LINE_3, GlobalResources.getLocalString("TopologyTestTable.Hop2"));
		oddLines.put(TerminationPoint.LINE_5, GlobalResources.getLocalString("TopologyTestTable.Hop3"));
		oddLines.put(TerminationPoint.LINE_7, GlobalResources.getLocalString("TopologyTestTable.Hop4"));
		oddLines.put(TerminationPoint.LINE_9, GlobalResources.getLocalString("TopologyTestTable.Hop5"));
		oddLines.put(TerminationPoint.LINE_11, GlobalResources.getLocalString("TopologyTestTable.Hop6"));
		oddLines.put(TerminationPoint.LINE_13, GlobalResources.getLocalString("TopologyTestTable.Hop7"));
		oddLines.put(TerminationPoint.LINE_15, GlobalResources.getLocalString("TopologyTestTable.Hop8"));

		evenLines = new HashMap<>();
		evenLines.put(TerminationPoint.LINE_2, GlobalResources.getLocalString("TopologyTestTable.Hop1"));
		evenLines.put(TerminationPoint.LINE_4, GlobalResources.getLocalString("TopologyTestTable.Hop2"));
		evenLines.put(TerminationPoint.LINE_6, GlobalResources.getLocalString("TopologyTestTable.Hop3"));
		evenLines.put(TerminationPoint.LINE_8, GlobalResources.getLocalString("TopologyTestTable.Hop4"));
		evenLines.put(TerminationPoint.LINE_10, GlobalResources.getLocalString("TopologyTestTable.Hop5"));
		evenLines.put(TerminationPoint.LINE_12, GlobalResources.getLocalString("TopologyTestTable.Hop6"));
		evenLines.put(TerminationPoint.LINE_14, GlobalResources.getLocalString("TopologyTestTable.Hop7"));
		evenLines.put(TerminationPoint.LINE_16, GlobalResources.getLocalString("TopologyTestTable.Hop8"));

		ds1 = new HashMap<>();
		ds1.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
		ds1.put("y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
		ds1.put("N", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));
		ds1.put("n", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));

		ds2 = new HashMap<>();
		ds2.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
		ds2.put("y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
		ds2.put("N", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));
		ds2.put("n", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));

		ds3 = new HashMap<>();
		ds3.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
		ds3.put("y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
		ds3.put("N", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));
		ds3.put("n", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));

		ds4 = new HashMap<>();
		ds4.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
		ds4.put("y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
		ds4.put("N", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));
		ds4.put("n", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));

    }
	
    /**
     * Any exception from building the layout is printed and swallowed, so construction still
     * succeeds but the panel may be left partly built.
     */
    public TopologyHOPTablePanelNew(){
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
	
		setLayout(new GridBagLayout());
		panelMLP.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
        // panelMLP paints the dialog background itself while the scroll viewport is made
        // non-opaque, so the visible background comes from panelMLP.
        panelMLP.setOpaque(true);
        panelMLP.setLayout(new GridBagLayout());
        // Fills panelMLP with the label table before the panel is handed to the scroll pane as its
        // view.
        setMLPTablel();
        scrollBottomPanel.setMinimumSize(new Dimension(100, 130));
        scrollBottomPanel.getViewport().setOpaque(false);
        scrollBottomPanel.setViewportView(panelMLP);
        // The only child of this panel; weights of 1.0 with fill BOTH let the scroll pane take all
        // the space the dialog gives it.
        add(scrollBottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
	
	/**
	 * Builds 26 localized labels whose positions in columnsSetupTable are the field indices named
	 * by the COLUMN_ and XR239_ constants; entries 0 and 14 are the section headers.
	 */
	public void setMLPTablel(){

		String[] columnsSetupTable = new String[]{
				GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"),	
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_HOP"), 
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_DATAVALIDITY"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_SERIALID"), 
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_MODEL"),
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CLEICODE"),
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
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_CUST")};
				
		// Sizes the table from the array length, with one value column.
		panelMLPParamaters.initLabelsInTables(columnsSetupTable.length, 1, true, true, null);
		panelMLPParamaters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyHOPTablePanel.MainColumnLabelText"));
		panelMLPParamaters.setColumnsFields(columnsSetupTable);
		panelMLPParamaters.setValueLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelMLPParamaters.setColumnLabelBorder(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// section header rows are shown in gray
		for (int i = 0; i < panelMLPParamaters.getLabelsColumns().length; i++) {
			// Matches header labels by their text: it prepends a space to the localized string and
			// ignores case, so a header is found only if its label text carries that leading
			// space. The value cell in column 0 of a matched header is grayed as well.
			if(panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO")) ||
                    panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))){
                panelMLPParamaters.getLabelsColumns()[i].setBackground(Color.lightGray);
                panelMLPParamaters.setValueLabelBackground(i, 0, Color.lightGray);
            }
        }

		// Placed at grid x 1 and stretched in both directions to fill panelMLP.
		panelMLP.add(panelMLPParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	}


	/**
	 * Looks up the MLP whose aid equals value2, which must be a CAid or null because of the cast;
	 * value1 is not read. If no MLP matches, every field is reset through clearValues.
	 */
	public void setValues(MetaLightNE ne, Object value1, Object value2) {
			
		MLP mlp = null ;
		SRULine line = null;
		MLP[] mlps = ne.getMlps();
		// The loop does not stop at a match, so when several MLPs share the aid the last one wins.
		for (int i = 0; i < mlps.length; i++) {
			if(mlps[i].getAid().equals((CAid)value2))
				mlp = mlps[i];
		}

	    if(mlp != null){
			String port_st = EMPTY;
		    SRULine[] lines = mlp.getLineMonitoring().getLineAllData();
			// length is the index of the last entry, or -1 for an empty array.
			int length = lines.length-1;
			// Needs at least two entries so that lines[length-1] exists; with one or none, the
			// customer rows are reset, and a lone entry is taken as the hop.
			if(length > 0 && lines[length] != null){
				 // Example with four entries, length 3: if lines[3] is an even line such as
				 // LINE_2, the customer fields come from lines[3] and the unit and network fields
				 // from lines[2].
				 if( evenLines.containsKey(lines[length].getTerPoint())){
				 	//update customer side
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST,0,lines[length].getSnrm() != null ? lines[length].getSnrm() : EMPTY);
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST,0,lines[length].getEwl() != null ? lines[length].getEwl(): EMPTY);
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST,0,lines[length].getAttn() != null ? lines[length].getAttn(): EMPTY);
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST,0,lines[length].getCrc() != null ? lines[length].getCrc(): EMPTY);
					 line = lines[length-1];
				 }
				 else if (TerminationPoint.FEND.equals(lines[length].getTerPoint())){ //CPE
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_CUST,0,lines[length-1].getSnrm() != null ? lines[length-1].getSnrm() : EMPTY);
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_CUST,0,lines[length-1].getEwl() != null ? lines[length-1].getEwl(): EMPTY);
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_CUST,0,lines[length-1].getAttn() != null ? lines[length-1].getAttn(): EMPTY);
					 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_CUST,0,lines[length-1].getCrc() != null ? lines[length-1].getCrc(): EMPTY);
					 if(length >= 2)
						line = lines[length-2];
					 else
						line = lines[length-1];
				}
				 else {
					 // The last entry is neither an even line nor FEND, so the customer fields are
					 // set to N/A and the last entry itself supplies the unit and network data.
					 for (int i = COLUMN_SNRM_CUST; i <= COLUMN_CRC_CUST; i++)
						 panelMLPParamaters.setValueTextAndValueToolTip(i,0,EMPTY);
					line = lines[length];
				 }
			}
		else {  //no lines - update customer view fields only
				 // An empty array, or a null last entry when there are two or more entries, leaves
				 // line null, so the unit and network fields are cleared further down.
				 if (length == 0) line = lines[0];
				 // Customer fields here are written with setValueText rather than the
				 // text-and-tooltip setter used in the branches above.
				 for (int i = COLUMN_SNRM_CUST; i <= COLUMN_CRC_CUST; i++) {
					 if(i == XR239_PORT_INFO || i == XR239_UNIT_INFO)
						 panelMLPParamaters.setValueTextAndValueToolTip(i,0,"");
					 else
						 panelMLPParamaters.setValueText(i,0,EMPTY);
				 }
			 }
			 // Field 0, the unit section header, is blanked on every call that finds the MLP.
			 panelMLPParamaters.setValueTextAndValueToolTip(0,0,"");
			 if (line != null){
				 // Only odd lines have an entry in oddLines, so for NEND, FEND or an even line the
				 // hop text passed is null.
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HOP,0,line.getTerPoint() != null?oddLines.get(line.getTerPoint()) : EMPTY);
				 if(line.getTerPoint() != null) {
					 // The port text format depends on the termination point: NEND uses the line
					 // aid, FEND uses the port id, and anything else is treated as an SRU port.
					 if (line.getTerPoint().equals(TerminationPoint.NEND)) {   //MLP
						 if (line.getAid() != null)
							 port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid());
					 } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {  //CPE
						 if (line.getPortId() != null)
							 port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId());
					 } else {  // SRU - Network / customer
						 if (line.getPortId() != null) {
							 // The SRU port id is split by position: the text before the first '-'
							 // is the index and the third character is the side, so 12N-4 gives
							 // index 12 and side N. The id must contain '-' and have at least
							 // three characters, or substring throws; a side other than C or N
							 // leaves the text as N/A.
							 String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
							 String side = line.getPortId().substring(2, 3);
							 if (side.equals("C"))
								 port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUCPE"), index);
							 else if (side.equals("N"))
								 port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUNet"), index);
						 }
					 }
				 }
				 panelMLPParamaters.setValueTextAndValueToolTip(XR239_PORT_INFO,0,"");
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_PORTID,0,port_st);

				 //NetworkView
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SNRM_NET,0,line.getSnrm() != null ? line.getSnrm(): EMPTY );
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATTN_NET,0,line.getAttn() != null ? line.getAttn(): EMPTY );
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CRC_NET,0,line.getCrc() != null ? line.getCrc(): EMPTY );
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_EWL_NET,0,line.getEwl() != null ? line.getEwl(): EMPTY );

				 // The loopback time and reason arrive as resource keys and are shown as their
				 // localized strings.
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBTIME,0,line.getLbTime() != null ? GlobalResources.getLocalString(line.getLbTime()): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_LBREASON,0,line.getLbReason() != null ? GlobalResources.getLocalString(line.getLbReason()): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SERIALID,0,line.getSerialNumber() != null ? line.getSerialNumber(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_CLEICODE,0,line.getCleiCode() != null ? line.getCleiCode(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_MODEL,0,line.getModel() != null ? line.getModel(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_HWVER,0,line.getHwVersion() != null ? line.getHwVersion(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_SWVER,0,line.getSwVersion() != null ? line.getSwVersion(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_APOWERACT,0,line.getAPowerAct() != null ? line.getAPowerAct(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_ATWINPOWERACT,0,line.getATwinPowerAct() != null ? line.getATwinPowerAct(): EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DATAVALIDITY,0,line.getDataValidity()!= null ? line.getDataValidity(): EMPTY);

				 //ds
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS1,0,line.getDs1() != null ? ds1.get(line.getDs1()) : EMPTY );
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS2,0,line.getDs2() != null ? ds2.get(line.getDs2()) : EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS3,0,line.getDs3() != null ? ds3.get(line.getDs3()) : EMPTY);
				 panelMLPParamaters.setValueTextAndValueToolTip(COLUMN_DS4,0,line.getDs4() != null ? ds4.get(line.getDs4()) : EMPTY);

			 }
			 else{  //no line - clear unit and network fields
				 // Clears fields 0 to 21, the unit and network data up to COLUMN_CRC_NET; the
				 // customer fields 22 to 25 keep what was written above.
				 for (int i = 0; i <= 21; i++) {
					 if(i == XR239_PORT_INFO || i == XR239_UNIT_INFO)
						 panelMLPParamaters.setValueTextAndValueToolTip(i,0,"");
					 else
						 panelMLPParamaters.setValueText(i,0,EMPTY);
				 }
			 }
		}
		else
			clearValues();
	}


	/**
	 * Resets every field from 0 to COLUMN_CRC_CUST: the two section headers get an empty string
	 * and all others get N/A through setValueText.
	 */
	public void clearValues(){
		for (int i = 0; i <= COLUMN_CRC_CUST; i++) {
			if(i == XR239_PORT_INFO || i == XR239_UNIT_INFO)
				panelMLPParamaters.setValueTextAndValueToolTip(i,0,"");
			else
				panelMLPParamaters.setValueText(i,0,EMPTY);

		}
	}
	
}
