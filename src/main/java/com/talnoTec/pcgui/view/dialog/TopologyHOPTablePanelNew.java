/*
 * Shows one MLP entity's SRU line data as a label table inside a scrollable panel, one table row
 * per ColumnIndex entry, with each value written to a single cell. The constructor builds the
 * layout once through jbInit and setMLPTablel. The header strings there must stay in ColumnIndex
 * order, because each enum ordinal is the row index passed to the table's setters. setValues looks
 * up the MLP by aid and picks one SRU entry for the unit, hop and network-side rows, and possibly
 * another for the customer-side rows; it writes each field or "N/A", and clearValues resets every
 * row. The static maps turn termination points into hop labels and DS flags into localized text.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.view.ConfigView;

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
 * Panel using a GridBag layout that holds one scroll pane, whose view is panelMLP with the label
 * table inside it.
 */
public class TopologyHOPTablePanelNew extends JPanel {

	/**
	 * Container that becomes the scroll pane's view; setMLPTablel adds the label table to it.
	 */
	private final JPanel panelMLP = new JPanel(new FlowLayout());

	private ConfigView parentView ;
	/**
	 * Label table whose rows follow ColumnIndex ordinals; every value goes to column LOCATE of its
	 * row.
	 */
	public LabelsToTablePanel panelMLPParamaters= new LabelsToTablePanel(parentView);
	/**
	 * Text shown in a value cell when the source field is null, when no SRU entry supplies the
	 * row, or after clearValues.
	 */
	private final static String EMPTY = "N/A";
	/**
	 * Column index of the value cell; calls that pass a literal 0 address the same cell.
	 */
	private final static int LOCATE = 0;
	/**
	 * Ordinals are row indices in the label table, so this order must match columnsSetupTable in
	 * setMLPTablel entry for entry. The loops in setValues and clearValues also rely on it: the
	 * four _CUST rows are the last ordinals (23 to 26), and XR239_UNIT_INFO through COLUMN_CRC_NET
	 * covers everything before them. The two XR239 entries are section header rows that are shaded
	 * and kept blank.
	 */
	enum ColumnIndex {
		XR239_UNIT_INFO,
		COLUMN_HOP,
		COLUMN_DATAVALIDITY,
		COLUMN_SERIALID,
		COLUMN_MODEL,
		COLUMN_CLEICODE,//clei
		COLUMN_PARTNUMBER,
		COLUMN_HWVER,
		COLUMN_SWVER,
		COLUMN_LBREASON,//last boot reason
		COLUMN_LBTIME,//last boot time
		COLUMN_DS1,
		COLUMN_DS2,
		COLUMN_DS3,
		COLUMN_DS4,
		XR239_PORT_INFO,
		COLUMN_PORTID,
		COLUMN_APOWERACT,
		COLUMN_ATWINPOWERACT,
		COLUMN_SNRM_NET,
		COLUMN_EWL_NET,
		COLUMN_ATTN_NET,
		COLUMN_CRC_NET,
		COLUMN_SNRM_CUST,
		COLUMN_EWL_CUST,
		COLUMN_ATTN_CUST,
		COLUMN_CRC_CUST
	};

	private static final HashMap<String, Icon> icons = new HashMap<>();
    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);      
    }

    /**
     * Maps the odd LINE points 1 to 15 to the hop labels Hop1 to Hop8 for the HOP row, so an entry
     * whose point is NEND, FEND or an even line gets null from the lookup.
     */
    private static final HashMap<TerminationPoint, String> oddLines;
    static {
    	oddLines = new HashMap<TerminationPoint, String>();
    	oddLines.put(TerminationPoint.LINE_1, GlobalResources.getLocalString("TopologyTestTable.Hop1"));
    	oddLines.put(TerminationPoint.LINE_3, GlobalResources.getLocalString("TopologyTestTable.Hop2"));
    	oddLines.put(TerminationPoint.LINE_5, GlobalResources.getLocalString("TopologyTestTable.Hop3"));
    	oddLines.put(TerminationPoint.LINE_7, GlobalResources.getLocalString("TopologyTestTable.Hop4"));
    	oddLines.put(TerminationPoint.LINE_9, GlobalResources.getLocalString("TopologyTestTable.Hop5"));
    	oddLines.put(TerminationPoint.LINE_11, GlobalResources.getLocalString("TopologyTestTable.Hop6"));
    	oddLines.put(TerminationPoint.LINE_13, GlobalResources.getLocalString("TopologyTestTable.Hop7"));
    	oddLines.put(TerminationPoint.LINE_15, GlobalResources.getLocalString("TopologyTestTable.Hop8"));
    }
    
    /**
     * Same hop labels keyed by the even LINE points; setValues only checks its keys, to decide
     * whether the last SRU entry's readings go into the customer-side rows.
     */
    private static final HashMap<TerminationPoint, String> evenLines;
    static {
    	evenLines = new HashMap<TerminationPoint, String>();
    	evenLines.put(TerminationPoint.LINE_2, GlobalResources.getLocalString("TopologyTestTable.Hop1"));
    	evenLines.put(TerminationPoint.LINE_4, GlobalResources.getLocalString("TopologyTestTable.Hop2"));
    	evenLines.put(TerminationPoint.LINE_6, GlobalResources.getLocalString("TopologyTestTable.Hop3"));
    	evenLines.put(TerminationPoint.LINE_8, GlobalResources.getLocalString("TopologyTestTable.Hop4"));
    	evenLines.put(TerminationPoint.LINE_10, GlobalResources.getLocalString("TopologyTestTable.Hop5"));
    	evenLines.put(TerminationPoint.LINE_12, GlobalResources.getLocalString("TopologyTestTable.Hop6"));
    	evenLines.put(TerminationPoint.LINE_14, GlobalResources.getLocalString("TopologyTestTable.Hop7"));
    	evenLines.put(TerminationPoint.LINE_16, GlobalResources.getLocalString("TopologyTestTable.Hop8"));
    }
    
    /**
     * Maps a DS1 flag of Y or N, in either case, to localized text; ds2 to ds4 below do the same
     * for their flags, and any other flag value gives null from the lookup.
     */
    private static final HashMap<String, String> ds1;
    static {
    	ds1 = new HashMap<>();
    	ds1.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
    	ds1.put("y", GlobalResources.getLocalString("TopologyTestTable.DS1_Y"));
    	ds1.put("N", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));
    	ds1.put("n", GlobalResources.getLocalString("TopologyTestTable.DS1_N"));
    }
    private static final HashMap<String, String> ds2;
    static {
    	ds2 = new HashMap<>();
    	ds2.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
    	ds2.put("y", GlobalResources.getLocalString("TopologyTestTable.DS2_Y"));
    	ds2.put("N", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));
    	ds2.put("n", GlobalResources.getLocalString("TopologyTestTable.DS2_N"));
    }
    
    private static final HashMap<String, String> ds3;
    static {
    	ds3 = new HashMap<>();
    	ds3.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
    	ds3.put("y", GlobalResources.getLocalString("TopologyTestTable.DS3_Y"));
    	ds3.put("N", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));
    	ds3.put("n", GlobalResources.getLocalString("TopologyTestTable.DS3_N"));
    }
    
    private static final HashMap<String, String> ds4;
    static {
    	ds4 = new HashMap<>();
    	ds4.put("Y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
    	ds4.put("y", GlobalResources.getLocalString("TopologyTestTable.DS4_Y"));
    	ds4.put("N", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));
    	ds4.put("n", GlobalResources.getLocalString("TopologyTestTable.DS4_N"));
    }

	/**
	 * Any exception from jbInit is printed and swallowed, so construction always returns, possibly
	 * with a partly built panel.
	 */
	public TopologyHOPTablePanelNew() {		
		try {
			jbInit();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * The label table is built inside panelMLP before panelMLP becomes the scroll pane's view. The
	 * scroll pane then goes at grid row 1, stretched horizontally with both weights at 1.0.
	 */
	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();		
		this.setLayout(new GridBagLayout());
		panelMLP.setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);
		panelMLP.setOpaque(true);
		panelMLP.setLayout(new GridBagLayout());
		setMLPTablel();
		// GridBagLayout falls back to minimum sizes when space is short, so this keeps 100 by 130
		// pixels for the table area.
		scrollBottomPanel.setMinimumSize(new Dimension(100,130));
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelMLP);
		this.add(scrollBottomPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
						0, 0));

	}

	/**
	 * Creates the 27 rows from localized header strings listed in ColumnIndex order and applies
	 * the frame colour to value and label borders. It then shades the two section header rows and
	 * places the table in panelMLP at grid column 1.
	 */
	public void setMLPTablel(){

		String columnsSetupTable[] ={GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"),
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
				GlobalResources.getLocalString("TopologyHOPTablePanel.COLUMN_CRC_CUST")
		};

		// The row count comes from the header array, so it matches the ColumnIndex size only while
		// both lists are edited together.
		panelMLPParamaters.initLabelsInTables(columnsSetupTable.length, 1, true, true,null);
		panelMLPParamaters.setMainColumnLabelText(GlobalResources.getLocalString("TopologyHOPTablePanel.MainColumnLabelText"));
		panelMLPParamaters.setColumnsFields(columnsSetupTable);
		panelMLPParamaters.setValueLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		panelMLPParamaters.setColumnLabelBorder(com.talnoTec.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1);
		// Header rows are found by text rather than by ordinal. The comparison ignores case and
		// prepends a space to each localized string, so it matches only while the label text
		// carries that leading space.
		for(int i = 0; i<panelMLPParamaters.getLabelsColumns().length ;i++){
			if (panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239PortINFO"))||panelMLPParamaters.getLabelsColumns()[i].getText().equalsIgnoreCase(" "+GlobalResources.getLocalString("TopologyHOPTablePanel.XR239UnitINFO"))) {
				panelMLPParamaters.getLabelsColumns()[i].setBackground(Color.lightGray);
				// The header row's value cell gets the same grey as its label.
				panelMLPParamaters.setValueLabelBackground(i, 0,Color.lightGray);
			}
		}



		panelMLP.add(panelMLPParamaters,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
				0, 0));
	}

	/**
	 * aid must be a CAid that resolves to an MLP or to null, since both casts are unchecked; null
	 * sends every row through clearValues. The customer-side rows come from the last SRU entry or
	 * the one before it, or else show N/A. A separate entry, data, supplies every other row.
	 */
	public void setValues(MetaLightNE mlNE, Object entity,Object aid) {
		MLP mLP = (MLP)mlNE.getEntity((CAid)aid);
		SRULine data = null;
		if(mLP != null){
			// Stays N/A unless data's termination point and aid or port id yield one of the
			// formats below.
			String port_st = EMPTY;
			SRULine[] sruLine = mlNE.getSruLineSet().getSRULine(mLP.getAid());
			// Index of the last entry; with a single entry it is 0 and the else branch below runs,
			// where a lone entry is taken as the hop. An empty array gives -1 and takes the
			// same branch.
			int nextLine = sruLine.length -1;
			// Example with three entries, nextLine 2: if entry 2 is on LINE_4, the customer rows
			// take entry 2 and data is entry 1. If entry 2 is FEND, the customer rows take entry 1
			// and data is entry 0. For any other point the customer rows get N/A and data is entry
			// 2. A null last entry takes the else branch.
			if ((nextLine >0)&&(sruLine[nextLine]!= null)) {
				if (evenLines.containsKey(sruLine[nextLine].getTerPoint())) {
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SNRM_CUST.ordinal(),LOCATE, (sruLine[nextLine].getSnrm()!=null)?sruLine[nextLine].getSnrm():EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_EWL_CUST.ordinal(),LOCATE, (sruLine[nextLine].getEwl()!=null)?sruLine[nextLine].getEwl():EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATTN_CUST.ordinal(),LOCATE, (sruLine[nextLine].getAttn()!=null)?sruLine[nextLine].getAttn():EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CRC_CUST.ordinal(),LOCATE, (sruLine[nextLine].getCrc()!=null)?sruLine[nextLine].getCrc():EMPTY);
					// The even-line entry itself filled the customer rows, so the entry before it
					// supplies the rest.
					data = sruLine[nextLine - 1];
				}else if (TerminationPoint.FEND.equals(sruLine[nextLine].getTerPoint())) {
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SNRM_CUST.ordinal(),LOCATE, (sruLine[nextLine -1].getSnrm()!=null)?sruLine[nextLine -1].getSnrm():EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_EWL_CUST.ordinal(),LOCATE, (sruLine[nextLine -1].getEwl()!=null)?sruLine[nextLine -1].getEwl():EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATTN_CUST.ordinal(),LOCATE, (sruLine[nextLine -1].getAttn()!=null)?sruLine[nextLine -1].getAttn():EMPTY);
					panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CRC_CUST.ordinal(),LOCATE, (sruLine[nextLine -1].getCrc()!=null)?sruLine[nextLine -1].getCrc():EMPTY);
					// With only two entries (nextLine 1) there is no third-last entry, so data is
					// entry 0, the same entry that just filled the customer rows.
					if (nextLine >= 2) {
						data = sruLine[nextLine - 2];
					}else {
						data = sruLine[nextLine - 1];
					}		
				}else {
					for(int i = (ColumnIndex.COLUMN_SNRM_CUST.ordinal()) ; i <= (ColumnIndex.COLUMN_CRC_CUST.ordinal()) ; i++)
						panelMLPParamaters.setValueTextAndValueToolTip(i,LOCATE,EMPTY);
					data = sruLine[nextLine];
				}
			}else {
				// Only a single entry is used here; for an empty array or a null last entry, data
				// stays null and the N/A branch further down fills the remaining rows.
				if (nextLine == 0) data = sruLine[0];
				// The range 23 to 26 holds no header row, so each customer row is set to N/A
				// through setValueText.
				for(int i = (ColumnIndex.COLUMN_SNRM_CUST.ordinal()) ; i <= (ColumnIndex.COLUMN_CRC_CUST.ordinal()) ; i++){
					if ((i != (ColumnIndex.XR239_PORT_INFO.ordinal())&&(i != ColumnIndex.XR239_UNIT_INFO.ordinal())))
						panelMLPParamaters.setValueText(i,LOCATE,EMPTY);
					else {
						panelMLPParamaters.setValueTextAndValueToolTip(i,LOCATE,"");
					}
				}
			}
			// The unit header row is blanked whichever branch ran above.
			panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.XR239_UNIT_INFO.ordinal(),LOCATE,"");
			if (data != null) {
				// The hop label comes from oddLines, so only an entry on an odd LINE point gets a
				// hop name here.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_HOP.ordinal(),LOCATE,(data.getTerPoint()!=null)?oddLines.get(data.getTerPoint()):EMPTY);
				if (data.getTerPoint()!=null) {
					// NEND formats the entry's aid, FEND its port id, and any other point derives
					// the text from the port id.
					if (data.getTerPoint().equals(TerminationPoint.NEND)) {
						if (data.getAid()!=null)
							port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), data.getAid());
					}
					else if (data.getTerPoint().equals(TerminationPoint.FEND)) {
						if (data.getPortId()!=null)
							port_st = MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP") , data.getPortId());
					}else {
						if (data.getPortId()!=null) {
							// The port id is split by position: the part before the first "-" is
							// the index and the third character is the side, so "3-N" gives index
							// "3", side "N" and the SRUNet format. A port id without "-" makes
							// substring throw, and a side other than C or N leaves port_st at N/A.
							String index = data.getPortId().substring(0, data.getPortId().indexOf("-"));
							String side = data.getPortId().substring(2,3);
							if (side.equals("C")){
								port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUCPE"), index);
							}
							else if (side.equals("N")){
								port_st = MessageFormat.format(GlobalResources.getLocalString("TopologyHOPTablePanel.PortIDForSRUNet"), index);
							}
						}
					}
				}
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.XR239_PORT_INFO.ordinal(),LOCATE,"");
				// Written even when port_st is still N/A, so a previous port text is always
				// replaced.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_PORTID.ordinal(), 0,port_st);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SNRM_NET.ordinal(), 0, (data.getSnrm() !=null)?data.getSnrm():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATTN_NET.ordinal(), 0, (data.getAttn() !=null)?data.getAttn():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CRC_NET.ordinal(), 0, (data.getCrc() !=null)?data.getCrc():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_EWL_NET.ordinal(), 0, (data.getEwl() !=null)?data.getEwl():EMPTY);
				// The last boot time value is used as a localization key and not shown directly.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_LBTIME.ordinal(), 0, (data.getLbTime()!=null)?GlobalResources.getLocalString(data.getLbTime()):EMPTY);
				// The last boot reason is shown through its toString.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_LBREASON.ordinal(), 0, (data.getLbReason() !=null)?data.getLbReason().toString():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SERIALID.ordinal(), 0, (data.getSerialNumber()!=null)?data.getSerialNumber():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_CLEICODE.ordinal(), 0, (data.getCleiCode()!=null)?data.getCleiCode():EMPTY);
				String partNumber= data.getPartNumber();
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_PARTNUMBER.ordinal(), 0, (partNumber!=null)?partNumber:EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_MODEL.ordinal(), 0, (data.getModel()!=null)?data.getModel():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_HWVER.ordinal(), 0, (data.getHwVersion()!=null)?data.getHwVersion():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_SWVER.ordinal(), 0, (data.getSwVersion()!=null)?data.getSwVersion():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_APOWERACT.ordinal(), 0, (data.getAPowerAct()!=null)?data.getAPowerAct():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_ATWINPOWERACT.ordinal(), 0, (data.getATwinPowerAct()!=null)?data.getATwinPowerAct():EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DATAVALIDITY.ordinal(),LOCATE,(data.getDataValidity()!=null)?data.getDataValidity():EMPTY);
				// Each DS row is translated through its own map, ds1 for DS1 through ds4 for DS4.
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS1.ordinal(), 0, (data.getDs1()!=null)?ds1.get(data.getDs1()):EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS2.ordinal(), 0, (data.getDs2()!=null)?ds2.get(data.getDs2()):EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS3.ordinal(), 0, (data.getDs3()!=null)?ds3.get(data.getDs3()):EMPTY);
				panelMLPParamaters.setValueTextAndValueToolTip(ColumnIndex.COLUMN_DS4.ordinal(), 0, (data.getDs4()!=null)?ds4.get(data.getDs4()):EMPTY);
			}else {
				// No entry supplied data, so every row from the unit header through CRC_NET is
				// reset: N/A for fields and blank for the two header rows. The customer rows were
				// already set above.
				for(int i = (ColumnIndex.XR239_UNIT_INFO.ordinal()) ; i <= (ColumnIndex.COLUMN_CRC_NET.ordinal()) ; i++){
					if((i != ( ColumnIndex.XR239_PORT_INFO.ordinal() )&&(i != ColumnIndex.XR239_UNIT_INFO.ordinal())))
						panelMLPParamaters.setValueText(i,LOCATE,EMPTY);
					else {
						panelMLPParamaters.setValueTextAndValueToolTip(i,LOCATE,"");
					}
				}
			}
		}
		else 
			clearValues();
	}


	/**
	 * Resets all 27 rows: the header rows are blanked through the tooltip-setting call and every
	 * other row gets N/A through setValueText. setValues falls back to this when no MLP is found
	 * under the aid.
	 */
	public void clearValues(){
		for(int i = (ColumnIndex.XR239_UNIT_INFO.ordinal()) ; i <= (ColumnIndex.COLUMN_CRC_CUST.ordinal()) ; i++){
			if ((i != (ColumnIndex.XR239_PORT_INFO.ordinal())&&(i != ColumnIndex.XR239_UNIT_INFO.ordinal())))
				panelMLPParamaters.setValueText(i,LOCATE,EMPTY);
			else {
				panelMLPParamaters.setValueTextAndValueToolTip(i,LOCATE,"");
			}
		}
	}
}
