/*
 * Builds and runs a Swing dialog that shows a line's repeater chain as a row of device panels: the
 * CO element, the repeaters and the CPE, each holding one or two EntityTables of SRULine rows. The
 * constructor lays out the panels in jbInit and then installs the column renderers. setModelObject
 * loads the data through setEntityTableData, starts the refresh timer and fills the view, filter
 * and EWL-unit combos. Their listeners rebuild every table's columns through setColumnsForCO,
 * setColumnsForRep and setColumnsForCPE. Most column keys are mapped to the row entity itself, so
 * renderers get whole SRULine objects and derive text, icons and backgrounds from them and the
 * shared dialog model. Version flags from getFromModel, plus a live 7.3 check, decide which
 * columns and filter entries exist.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICard;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.graphics.ResourceLoader;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.PwrPortResult;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Table indexes follow a fixed layout. Table 0 is the CO end and table TABLES_COUNT-1 is the CPE
 * end. Each odd middle index i is the CO-facing side of repeater (i+1)/2, and the next even index
 * is that repeater's CPE-facing side. So tables 1 and 2 both sit in device panel 1, and tables 3
 * and 4 in device panel 2.
 */
public class RepeaterTopologyDialogContent extends DialogContent 
{
    /**
     * One table per Location value, covering both line ends and both sides of every repeater hop.
     */
    private static final int TABLES_COUNT = Location.getAllValues().length;

    /**
     * Two end devices plus one repeater per pair of middle locations. With eight locations: (8 -
     * 2) / 2 + 2 = 5 panels, namely CO, three repeaters and CPE.
     */
    private static final int DEVICES_COUNT = ((Location.getAllValues().length - 2) / 2) + 2;
    private static final int PORT_ID_COLUMN_SIZE = 53;
    private static final int PFU_COLUMN_SIZE = 87;
    private static final int PFU_PORT_COLUMN_SIZE = 58;
    private static final int RATE_COLUMN_SIZE = 42;
    private static final int SN_COLUMN_SIZE = 85;
    private static final int PN_COLUMN_SIZE = 74;
    private static final int MODEL_COLUMN_SIZE = 54;
    private static final int HW_COLUMN_SIZE = 59;
    private static final int SW_COLUMN_SIZE = 59;
    private static final int COLUMN_SIZE = 50;
    private static final int PORT_PWR_COLUMN_SIZE = 80;
    private static final int DS_COLUMN_SIZE = 40;
    private static final int DS3_COLUMN_SIZE = 75;
    private static final int DS4_COLUMN_SIZE = 75;
    private static final int DSS_COLUMN_SIZE = 83;
    private static final int ERATES_COLUMN_SIZE = 100;
    private static final int DRB_COLUMN_SIZE = 125;
    /**
     * Base width of a repeater table in inventory view before 7.0. With Erates on 6.1 it grows by
     * ERATES_COLUMN_SIZE, to 257 + 100 = 357.
     */
    private static final int MAX_INVENTOTY_TABLE_WIDTH = 257;
    /**
     * Repeater table width in inventory view on 7.0 and up, where the Erates, DSS and DRB columns
     * are added.
     */
    private static final int MAX_INVENTOTY_REP_TABLE_WIDTH = 588;
    private static final int MAX_NE_TABLE_WIDTH = 290;
    /**
     * CO/CPE width for the full performance column set when the PBO column is present (6.1 and
     * up), 50 more than MAX_NE_TABLE_ALL_WIDTH.
     */
    private static final int MAX_NE_TABLE_ALL_WIDTH_VER_6_1 = 490;
    private static final int MAX_NE_TABLE_ALL_WIDTH = 440;
    private static final int MAX_NE_TABLE_HEIGHT = 278;
    /**
     * A repeater table's default width is a single metric column (50), which fits the one-column
     * filtered views. The "all" views widen it explicitly.
     */
    private static final int MAX_REP_TABLE_WIDTH = COLUMN_SIZE;
    private static final int MAX_REP_TABLE_ALL_WIDTH = 350;
    private static final int MAX_REP_TABLE_ALL_WIDTH_VER_6_1 = 250;
    private static final int MAX_REP_TABLE_HEIGHT = 278;
    private static final int MAX_REP_DS_TABLE_WIDTH = 310;
    /**
     * Starts and stops the periodic refresh timer through the item listener added in
     * addRefresh15Listener.
     */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    /**
     * Shows the element's last-update time, written by updateDate after each refresh.
     */
    private final ValueLabel l_timer = new ValueLabel();

    /**
     * Indexed like Location. Each table gets its own scroll pane at the same index in tablePane1.
     */
    private final EntityTable table[] = new EntityTable[TABLES_COUNT];
    private final JScrollPane tablePane1[] = new JScrollPane[TABLES_COUNT];

    /**
     * Indexed by device: 0 is the CO, DEVICES_COUNT-1 is the CPE, and 1..DEVICES_COUNT-2 are
     * repeaters. setEntityTableData shows or hides the repeater panels to match the repeater
     * count.
     */
    private final JPanel devicePane1[] = new JPanel[DEVICES_COUNT];
    private final JLabel l_graphics[] = new JLabel[DEVICES_COUNT];
    /**
     * Per-table caption. The CO table gets the NEND text, the CPE table the FEND text, and the
     * repeater sides get the LineCO or LineCPE caption.
     */
    private final FieldLabel l_loc[] = new FieldLabel[TABLES_COUNT];
    private final FieldLabel l_name[] = new FieldLabel[DEVICES_COUNT];
    /**
     * Under the two end devices this label carries the network element title that getFromModel
     * looks up by TID. For repeaters it stays empty.
     */
    private FieldLabel l_Fake[] = new FieldLabel[DEVICES_COUNT];
    /**
     * Numbered line labels for the middle tables, filled in getFromModel. The first and last
     * entries are created but never placed in a panel.
     */
    private FieldLabel l_HopLocation[] = new FieldLabel[TABLES_COUNT];
    private final FieldLabel l_col = new FieldLabel();
    private final DialogComboBox cb_columnFilter = new DialogComboBox();

    private final DialogSubGroupPanel panelDescr = new DialogSubGroupPanel(); 
    private final DialogTextArea ta_Descr = new DialogTextArea();
    private final DialogComboBox cb_ewl = new DialogComboBox();
    /**
     * Holds the last EWL value converted to meters by the EWL renderer. It is overwritten on every
     * cell it paints.
     */
    private Integer meters;
    private final DialogComboBox cb_view = new DialogComboBox();

    /**
     * Refresh period in milliseconds: 60000 ms, one minute between automatic performRefresh calls.
     */
    public static final int REFRESH_INTERVAL = 60000;
    private Timer timer;
    
    private VersionNetworkElement networkElement;
    /**
     * The CPE's attached element, resolved in getFromModel from the model's CPE key. While it is
     * null, the CPE PFU renderers in point-to-multipoint mode leave their cells blank.
     */
    private IMetaLightNE cpeNE = null;
    /**
     * The repeater count last applied to panel visibility. It starts at -1 so the first data load
     * always sets the visibility.
     */
    private int lastMaxRep = -1;
    /**
     * Set in getFromModel from the element's TL1 version support. It gates the PBO and Erates
     * columns and filter entries.
     */
    private boolean isSupport_6_1;
    /**
     * Set only when 6.1 is also supported. It gates the PFU inventory layout and the DSS/DRB
     * columns.
     */
    private boolean isSupport_7_0;

    /**
     * Prefix for both the resource keys of the column and filter captions and the column
     * identifiers, so a filter entry and its column share a key.
     */
    private static final String TABLE_NAME = "RepeaterTopologyTable";
    /**
     * Bare property names. Together with TABLE_NAME they form the column ids, and they are the
     * keys whose retrieve logic setEntityTableData overrides.
     */
    private static final String PFU = "PfuStatus";
    private static final String PFU_PORT = "PfuPort";
    private static final String PFU_STATE = "PfuState";
    private static final String PFU_CPE = "PfuCpeStatus";
    private static final String PFU_CPE_PORT = "PfuCpePort";
    private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";
    private static final String RATE_COLUMN = TABLE_NAME + ".Rate";
    private static final String PFU_COLUMN = TABLE_NAME + "." + PFU;
    private static final String PFU_PORT_COLUMN = TABLE_NAME + "." + PFU_PORT;
    private static final String SNRM_COLUMN = TABLE_NAME + ".Snrm";
    private static final String ATTN_COLUMN = TABLE_NAME + ".Attn";
    private static final String CRC_COLUMN = TABLE_NAME + ".Crc";
    private static final String EWL_COLUMN = TABLE_NAME + ".Ewl";
    private static final String PBO_COLUMN = TABLE_NAME + ".Pbo";
    private static final String PORT_PWR_COLUMN = TABLE_NAME + ".APowerAct";
    private static final String DS1_COLUMN = TABLE_NAME + ".Ds1";
    private static final String DS2_COLUMN = TABLE_NAME + ".Ds2";
    private static final String DS3_COLUMN = TABLE_NAME + ".Ds3";
    private static final String DS4_COLUMN = TABLE_NAME + ".Ds4";
    private static final String DSS_COLUMN = TABLE_NAME + ".Dss";

    private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
    private static final String PN_COLUMN = TABLE_NAME + ".PartNumber";
    private static final String MODEL_COLUMN = TABLE_NAME + ".Model";
    private static final String HW_VERSION_COLUMN = TABLE_NAME + ".HwVersion";
    private static final String SW_VERSION_COLUMN = TABLE_NAME + ".SwVersion";
    private static final String PFU_CPE_COLUMN = TABLE_NAME + "." + PFU_CPE;
    private static final String PFU_CPE_PORT_COLUMN = TABLE_NAME + "." + PFU_CPE_PORT;
    private static final String ERATES_COLUMN = TABLE_NAME + ".Erates";
    private static final String DRB_COLUMN = TABLE_NAME + ".Drb";
    private static final String CPEDRB_COLUMN = TABLE_NAME + ".CPEDrb";

 
    /**
     * Full CO column set with the PFU columns, used when the performance filter is ALL and the
     * element has PFU support but no PBO.
     */
    private static final ColumnDescriptor coColumnsWithPFU[] = 
    {
        new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
        new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
        new ColumnDescriptor(PFU_PORT_COLUMN,PFU_PORT_COLUMN_SIZE),
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE)
    };

    private static final ColumnDescriptor coColumnsWithPFUAndPBO[] = 
    {
        new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
        new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
        new ColumnDescriptor(PFU_PORT_COLUMN,PFU_PORT_COLUMN_SIZE),
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE)
    };

    /**
     * Full CO performance column set for elements without PFU and without PBO.
     */
    private static final ColumnDescriptor coColumns[] = 
    {
        new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE)
    };

    private static final ColumnDescriptor coColumnsWithPBO[] = 
    {
        new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE)
    };

    /**
     * CPE columns mirror the CO order so the port id sits on the outer right edge of the CPE
     * panel.
     */
    private static final ColumnDescriptor cpeColumns[] = 
    {
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PORT_ID_COLUMN,PORT_ID_COLUMN_SIZE)
    };

    private static final ColumnDescriptor cpeColumnsWithPBO[] = 
    {
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PORT_ID_COLUMN,PORT_ID_COLUMN_SIZE)
    };

    private static final ColumnDescriptor cpeColumnsWithPFU[] = 
    {
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PFU_CPE_PORT_COLUMN,PFU_PORT_COLUMN_SIZE),
        new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE),
        new ColumnDescriptor(PORT_ID_COLUMN,PORT_ID_COLUMN_SIZE)
    };

    private static final ColumnDescriptor cpeColumnsWithPFUAndPBO[] = 
    {
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PFU_CPE_PORT_COLUMN,PFU_PORT_COLUMN_SIZE),
        new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE),
        new ColumnDescriptor(PORT_ID_COLUMN,PORT_ID_COLUMN_SIZE)
    };

    /**
     * Repeater columns carry only the metrics. Port id and rate are shown by the CO and CPE tables
     * alone.
     */
    private static final ColumnDescriptor repColumns[] = 
    {
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE)
    };

    private static final ColumnDescriptor repColumnsWithPBO[] = 
    {
        new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE),
        new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE)
    };

    /**
     * Repeater inventory columns used before 6.1. From 6.1 the variant with Erates replaces it.
     */
    private static final ColumnDescriptor repInvColumns[] = 
    {
        new ColumnDescriptor(SN_COLUMN,SN_COLUMN_SIZE),
        new ColumnDescriptor(PN_COLUMN,PN_COLUMN_SIZE),
        new ColumnDescriptor(MODEL_COLUMN,MODEL_COLUMN_SIZE),
        new ColumnDescriptor(HW_VERSION_COLUMN,HW_COLUMN_SIZE),
        new ColumnDescriptor(SW_VERSION_COLUMN,SW_COLUMN_SIZE)
    };
    /**
     * Columns for the power-status view of a repeater: the port power result and the four dip
     * switch states.
     */
    private static final ColumnDescriptor repDsColumns[] = 
    {
    	new ColumnDescriptor(PORT_PWR_COLUMN,PORT_PWR_COLUMN_SIZE),
        new ColumnDescriptor(DS1_COLUMN,DS_COLUMN_SIZE),
        new ColumnDescriptor(DS2_COLUMN,DS_COLUMN_SIZE),
        new ColumnDescriptor(DS3_COLUMN,DS3_COLUMN_SIZE),
        new ColumnDescriptor(DS4_COLUMN,DS4_COLUMN_SIZE)
    };
    private static final ColumnDescriptor repInvColumnsWithErates[] = 
    {
        new ColumnDescriptor(SN_COLUMN,SN_COLUMN_SIZE),
        new ColumnDescriptor(PN_COLUMN,PN_COLUMN_SIZE),
        new ColumnDescriptor(MODEL_COLUMN,MODEL_COLUMN_SIZE),
        new ColumnDescriptor(HW_VERSION_COLUMN,HW_COLUMN_SIZE),
        new ColumnDescriptor(SW_VERSION_COLUMN,SW_COLUMN_SIZE),
        new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE)
   };
    
    /**
     * Maps single-letter PFU status values to table alarm icons. A status outside the four keys
     * gives a null icon, so the cell shows no icon.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    static
    {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }
    
    /**
     * Localized caption of the third view entry. cbViewActionPerformed compares the combo
     * selection against this string to choose the power-status layout.
     */
    private static final String POWER_STATUS_FILTER = 	GlobalResources.getLocalString("RepeaterTopologyDialogContent.DipSwitch");
    
    /** Creates new RepeaterTopologyDialogContent */
    public RepeaterTopologyDialogContent(ControlDialog newControlDialog)
    {
        // Layout must exist before renderers are installed, because setColumnsRenderers writes
        // into the tables that jbInit creates. A failure in either step is only printed, leaving
        // the dialog partly built.
        super(newControlDialog);
        try {
            jbInit();
            setColumnsRenderers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs one renderer per column id on every table. Each renderer captures the table index,
     * so it can treat the CO table (index 0) differently from repeater and CPE tables.
     */
    private void setColumnsRenderers()
    {
    	
        for (int i = 0; i < table.length; i++) {
            // Copied into a final local so the anonymous renderers below can read the loop index.
            final int index = i;
            table[i].setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer(){

                // NEND rows show the CO port-id format with the AID and FEND rows the CPE format
                // with the port id. Any other termination point prints the AID directly. A rule
                // without a termination point prints the CO format only in the CO table and is
                // blank elsewhere.
                public void setValue(Object value) {  	
                	if (value == null) {
                    	setText("");
                    } else {
                    	SRULine line = ((SRULine) value);
                    	if(line.getTerPoint() != null) {
                    		if(line.getTerPoint().equals(TerminationPoint.NEND)){
                    			if(line.getAid() != null) {
                    				setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                    			} else {
                                    setText("");
                                }
                    		} else if(line.getTerPoint().equals(TerminationPoint.FEND)){
                    			if(line.getPortId() != null) {
                    				setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId()));
                    			} else {
                                    setText("");
                                }
                    		} else {
                    			setText(line.getAid().toString());	
                    		}
                    	} else {
                    		if(index == 0){
	       	        			setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
	       	        		} else {
                    			setText("");
                    		}
                    	}
                    }
                }

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                    // Striping needs the dialog model. Before a model is set, the cell keeps the
                    // plain default look.
                    RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;

                    if (thisModel == null)
                    {
                        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    }
                   
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    setDefaultBackground(row, component, table.getBackground());

                    return component;
                }
            });
            
            table[i].setColumnRenderer(RATE_COLUMN, new DefaultTableCellRenderer(){
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        // This is true only for rows without a termination point in a table other
                        // than the CO one, so such rows show no rate. A row that passes but has no
                        // rate shows the NoRate text instead of blank.
                        if(line.getTerPoint() == null && (line.getTerPoint() != null || index != 0)) {
                            setText("");
    	       	        } else if(line.getRate() == null){
    	       	        	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NoRate"));
    	       	        } else {
    	       	        	setText(line.getRate().toString());
                      	}
                    } else {
                        setText("");
                    }
                }

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // PFU status cell for the CO side. Without point-to-multipoint PFU support it reads
            // PFU 1 of the row's element and shows an icon for the line's PFU status. With that
            // support it finds the row's assigned MLP and reports the state of the PFU card named
            // by that MLP's PFU port.
            table[i].setColumnRenderer(PFU_COLUMN, new DefaultTableCellRenderer(){
            	 public void setValue(Object value) {
            		 if (value == null) {
                         setIcon(null);
                         setText("");
                         return;
             		}
            		 // Icon and text are cleared first because renderer components are reused
            		 // across cells, so an earlier cell's icon must not stay.
            		 RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
            		 setIcon(null);
            		 setText("");
            		if (!model.isSupported(SupportItem.PFU_IN_P2MP)) {           		
            		PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
            		SRULine sruLine = (SRULine)value;
                    if(sruLine.getTerPoint() == null && (sruLine.getTerPoint() != null || index != 0)) {
        		        setText("");
        	        } else if (pfu != null) {
        		 		// Enabled PFU with a non-empty status letter: icon only. Enabled with no
        		 		// status: the PFUOff text. Disabled: the PFUDisabled text.
        		 		if(pfu.isEnabled()){
        		 			if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals("")) {
            		 			setText("");
        		        		setIcon(icons.get(sruLine.getPfuStatus()));
        		 			} else {
        				    	setIcon(null);
        		 				setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
        		 			}
        			    } else {
        				    	setIcon(null);
        			    	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
        			    }
                    }
        		    }else {
                        if(value instanceof SRULine) {
     		       	        SRULine line = ((SRULine)value);
     		       	        if(line.getTerPoint() == null && (line.getTerPoint() != null || index != 0)) {
     		       	        	setText("");
     		       	        } else if (line.getAid() != null) {
     					        // Matches by AID against the MLPs assigned to this line. A row
     					        // with no matching MLP stays blank from the reset above.
     					        MLP mlps[] = thisModel.getAssignedMlps();
     							for (int i = 0; i < mlps.length; i++) {
     								if (mlps[i].getAid().equals(line.getAid())) {
     									try {
     										String st_pfu = mlps[i].getPFUPort();
     										// The port string NONE (any case) means the MLP has no
     										// PFU, so the cell stays empty.
     										if (st_pfu.equalsIgnoreCase("NONE")) {
     											setText("");
     											setIcon(null);
     										} else {
										        // The model turns the port string into the PFU card
										        // number used to fetch that card from the row's
										        // element.
										        int number = thisModel.getPfuNumber(st_pfu);
										        PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(number);
     
										        if (pfu != null) {
										        	if(pfu.isEnabled()){
										        		 // Card status decides the text in this order: AINS
										        		 // gives Unknown, FLT gives Failure, HWFLT gives
										        		 // HWFailure. Otherwise a remote-control dip switch
										        		 // reading 0 gives LocalOK, and anything else,
										        		 // including a null reading, gives OK.
										        		 if (CardStatus.AINS.equals(CardStatus.getCardStatus(pfu))) {
											                	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unknown"));
											                } else if (CardStatus.FLT.equals(CardStatus.getCardStatus(pfu))) {
											                	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Failure"));
											                } else if (CardStatus.HWFLT.equals(CardStatus.getCardStatus(pfu))) {
											                	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.HWFailure"));
										                } else if (pfu != null) {
										                        if(pfu.getRemoteControlDipswitch() != null &&
																   pfu.getRemoteControlDipswitch().intValue() == 0) {
										                        	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.LocalOK"));
										                        } else {
										                        	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.OK"));
										                        }
										                }
										        		setIcon(null);
										        	} else {
										        			// A disabled PFU in point-to-multipoint mode gets
										        			// the NA alarm icon as well as the disabled text,
										        			// unlike the icon-less healthy states above.
										        			setIcon(UIResources.ICON_ALARM_NA_TABLE);
										        			setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
										        	}
										        }
     										}			
     									} catch (StringIndexOutOfBoundsException e) {
     										// When parsing the PFU port string fails with an index
     										// error, the raw port string is shown with the icon
     										// for the line's PFU status.
     										setText(mlps[i].getPFUPort());								    		
  								    		setIcon(icons.get(line.getPfuStatus()));
     									}
     								}
     							}	            				
     				 	       }
                        }
            		}
            }

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());

                    return component;
                }
            });
   
            // PFU status cell for the CPE side. The non-point-to-multipoint path matches the CO
            // renderer, but the point-to-multipoint path reads the CPE element held in cpeNE and
            // only fills rows whose termination point is FEND.
            table[i].setColumnRenderer(PFU_CPE_COLUMN, new DefaultTableCellRenderer(){
           	 public void setValue(Object value) {
	       		  setText("");
	       		  setIcon(null);
	       		  if (value == null) {
	       			  return;
	       		  }
	       		  RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
	       		  if (!model.isSupported(SupportItem.PFU_IN_P2MP)) {           		
	       			  PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
	                  SRULine sruLine = (SRULine)value;	       			  
	       		 		if(pfu != null) {
	       		 			if(pfu.isEnabled()){
	       		 				if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals("")) {
	    		 			    	setText("");
	    		        			setIcon(icons.get(sruLine.getPfuStatus()));
	       		 				} else { 
	       		 					setIcon(null);
	    		 				    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
	       		 				}
	       			   		} else {
	       			   			setIcon(null);
	       			    		setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
	       		   			}
	       		 		}
	       		  } else {
           		  	if (value instanceof SRULine) {
           		       	SRULine line = ((SRULine)value);
           		       	// CPE MLPs are matched by the text of their AID against the row's port id,
           		       	// because FEND rows carry the port id rather than an AID.
           		       	if(line.getTerPoint() != null && line.getTerPoint().equals(TerminationPoint.FEND)){
           			        if (line.getPortId() != null && cpeNE != null) {
           			            MLP mlps[] = thisModel.getCpeAssignedMlps(cpeNE);
						        for (int i = 0; i < mlps.length; i++) {
						        	if (mlps[i].getAid().toString().equals(line.getPortId())) {
						        		try {
						        			String st_pfu = mlps[i].getPFUPort();
						        			if (st_pfu.equalsIgnoreCase("NONE")) {
						        				setText("");
						        				setIcon(null);
						        				return;
						        			} else {
										        int number = thisModel.getPfuNumber(st_pfu);
										        ICard pfu = cpeNE.getIPFU(number);
										        if (pfu != null) {
										        	if(pfu.isEnabled()){
										        		 // The CPE element computes the card status. The same
										        		 // AINS, FLT, HWFLT, then dip-switch order as on the
										        		 // CO side picks the text.
										        		 if (cpeNE.getPFUStatus(pfu).equals(CardStatus.AINS)) {
											                	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Unknown"));
											                } else if (cpeNE.getPFUStatus(pfu).equals(CardStatus.FLT)) {
											                	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Failure"));
											                } else if (cpeNE.getPFUStatus(pfu).equals(CardStatus.HWFLT)) {
											                	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.HWFailure"));
										                } else {
										                        if(pfu.getRemoteControlDipswitch() != null &&
																   pfu.getRemoteControlDipswitch().intValue() == 0) {
										                        	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.LocalOK"));
										                        } else {
										                        	setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.OK"));
										                        }
										                }
										        		setIcon(null);
										        		// Returns on the first matching MLP, so a later MLP
										        		// with the same AID cannot overwrite the cell.
										        		return;
										        	} else {
										        			setIcon(UIResources.ICON_ALARM_NA_TABLE);
										        			setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
										        			return;
										        	}
										        }
     										}			
     									} catch (StringIndexOutOfBoundsException e) {
     										setText(mlps[i].getPFUPort());								    		
  								    		setIcon(icons.get(line.getPfuStatus()));
  								    		return;
     									}
	       		   					}
	       		   				}	            				
	       			 	    }
	       			 	    }
           		    } 
	       		  }
           	 }
	 	
                 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                     Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                     updateBackground(component, row, index, value, table.getBackground());

                     return component;
                 }
             });
      
            // PFU port cell for the CPE side. In point-to-multipoint mode it shows a formatted PFU
            // number and port with a status icon. Otherwise it repeats the single-PFU status
            // display.
            table[i].setColumnRenderer(PFU_CPE_PORT_COLUMN, new DefaultTableCellRenderer(){
              	 public void setValue(Object value) {
              		  setIcon(null);
              		  setText("");
              		  if (value == null) {
              			  return; 
              		  }
              		  RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
              		  if (!model.isSupported(SupportItem.PFU_IN_P2MP)) {           		
              			  PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
                           SRULine sruLine = (SRULine)value;	       			  
              		 		if(pfu != null) {
              		 			if(pfu.isEnabled()){
              		 				if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals("")) {
           		 			    	setText("");
           		        			setIcon(icons.get(sruLine.getPfuStatus()));
              		 				} else {   
              		 					setIcon(null);
           		 				    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
              		 				}
              			   		} else {
              			   			setIcon(null);
              			    		setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
              		   			}
              		 		}
              		  } else {
                 		  	if (value instanceof SRULine) {
                 		       	SRULine line = ((SRULine)value);
                 		       	if(line.getTerPoint() != null && line.getTerPoint().equals(TerminationPoint.FEND)){
                 			        if (line.getPortId() != null && cpeNE != null) {
                 			            MLP mlps[] = thisModel.getCpeAssignedMlps(cpeNE);
      						        for (int i = 0; i < mlps.length; i++) {
      						        	if (mlps[i].getAid().toString().equals(line.getPortId())) {
      						        		try {
      						        			String st_pfu = mlps[i].getPFUPort();
      						        			if (st_pfu.equalsIgnoreCase("NONE")) {
      						        				setText("");
      						        				setIcon(null);
      						        			} else {
      							                	// Parses the PFU port string. The number is the
      							                	// single character after the first dash and the port
      							                	// is everything after the last dash. For A-2-5 that
      							                	// gives number 2 and port 5, but for A-12-5 only the
      							                	// 1 is read as the number.
      							                	int shiftNumber = st_pfu.indexOf("-");
      							        			String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);	
      							        			int shiftPort = st_pfu.lastIndexOf("-");
      							        			String pfuPort = st_pfu.substring(shiftPort + 1);	
      										        int number = new Integer(pfuNumber);
      										        int port = new Integer(pfuPort);
      							                	ICard pfu = cpeNE.getIPFU(number);
      							                	if(pfu != null) {
      									        		if(pfu.isEnabled()){		
  									        				setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), pfuNumber, pfuPort));
  	      										        	// A non-empty per-port status from the line picks
  	      										        	// the icon through the model's CPE status lookup. An
  	      										        	// empty or missing status falls back to the NA alarm
  	      										        	// icon.
  	      										        	if(line.getPfuPortStatus(number,port) != null && !line.getPfuPortStatus(number,port).equals("")){
  	      										        		setIcon(icons.get(thisModel.getPfuStatus(cpeNE, pfuNumber, pfuPort)));
  	      										        	} else {
  	      										        		setIcon(UIResources.ICON_ALARM_NA_TABLE);
  	      										        	}
      									        		} else {
      									        			setIcon(null);
      									        			setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
      									        		}
      							                	}
      						        			}			
      			                			} catch (StringIndexOutOfBoundsException e) {
      			    							// Index errors from a port string too short for the
      			    							// substrings land here and show the raw string
      			    							// instead.
      			    							setText(mlps[i].getPFUPort());								    		
      								    		setIcon(icons.get(line.getPfuStatus()));
      			                			}	
      			                		}
      			                	}
                 		        }
                 		        }
                 		    } 
              		  }
              	 }
      	 	
                      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                          Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                          updateBackground(component, row, index, value, table.getBackground());

                          return component;
                      }
                  });
            
            // PBO values keep the default text conversion. Only the alternating row background is
            // applied.
            table[i].setColumnRenderer(PBO_COLUMN, new DefaultTableCellRenderer(){

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());

                    return component;
                }
            });

            table[i].setColumnRenderer(ERATES_COLUMN, new DefaultTableCellRenderer() {
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        // An Erates value is shown through its localized text.
                        setText(GlobalResources.getLocalString((Erates)value));
                    }
                }
                     
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                                                                                
                    return component;
                }
            });
            
            // SNRM, attenuation and CRC cells keep the default text and only get the row striping.
            table[i].setColumnRenderer(SNRM_COLUMN, new DefaultTableCellRenderer(){

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());

                    return component;
                }
            });

            table[i].setColumnRenderer(ATTN_COLUMN, new DefaultTableCellRenderer(){

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());

                    return component;
                }
            });

            table[i].setColumnRenderer(CRC_COLUMN, new DefaultTableCellRenderer(){

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());

                    return component;
                }
            });

            // -------- inventory column renderers specific ----------------
            
            table[i].setColumnRenderer(SN_COLUMN, new DefaultTableCellRenderer(){
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // The stripe is applied first and setSerialHopsBackground runs after it, so a
                    // serial-number mismatch with the sister hop turns the cell yellow over the
                    // stripe.
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                	if (value == null) {
                		updateBackground(component, row, index, value, table.getBackground());
                	} else {                    
	                    updateBackground(component, row, index, ((SRULine)value).getSerialNumber() , table.getBackground());
	                    setSerialHopsBackground(table, value, isSelected, row, index, component);
                	}
                    return component;
                }
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else if (value instanceof SRULine) {
                        SRULine line = ((SRULine) value);
                        // For any row with a termination point, the serial number is shown when
                        // the row has a port id, and the cell is blank otherwise. Rows without a
                        // termination point are blank.
                        if(line.getTerPoint() != null) {
                            if(!line.getTerPoint().equals(TerminationPoint.NEND) || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if(line.getPortId() != null) {
                                    if (line.getSerialNumber() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getSerialNumber()));
                                    }
                                } else {
                                    setText("");
                                }
                            }
                        } else {
                            setText("");
                        }
                    } else {
                        // Non-SRULine values fall back to their own string form.
                        setText(value.toString());
                    }
                }
            });

            table[i].setColumnRenderer(PN_COLUMN, new DefaultTableCellRenderer(){
                // Part number cell. It follows the serial-number rules except for the yellow
                // mismatch marking.
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                	if (value == null) {
                		updateBackground(component, row, index, value, table.getBackground());
                	} else {                    
	                    updateBackground(component, row, index, ((SRULine)value).getPartNumber() , table.getBackground());
                	}
                    return component;
                }
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = ((SRULine) value);
                        // With a termination point and a port id, the part number or blank is
                        // shown. Without a termination point the cell is blank.
                        if(line.getTerPoint() != null) {
                            if(!line.getTerPoint().equals(TerminationPoint.NEND) || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if(line.getPortId() != null) {
                                    String partNumber = line.getPartNumber();
                                    if (partNumber == null) {
                                        setText("");
                                    } else {
                                        setText(partNumber);
                                    }
                                } else {
                                    setText("");
                                }
                            }
                        } else {
                            setText("");
                        }
                    }
                }
            });
            // Model cell, using the same termination point and port id rules as the serial-number
            // column.
            table[i].setColumnRenderer(MODEL_COLUMN, new DefaultTableCellRenderer(){
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                	if (value == null) {
                		updateBackground(component, row, index, value, table.getBackground());
                	} else {                    
	                    updateBackground(component, row, index, ((SRULine)value).getModel() , table.getBackground());
                	}
                    return component;
                }
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = ((SRULine) value);
                        if(line.getTerPoint() != null) {
                            if(!line.getTerPoint().equals(TerminationPoint.NEND) || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if(line.getPortId() != null) {
                                    if (line.getModel() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getModel()));
                                    }
                                } else {
                                    setText("");
                                }
                            }
                        } else {
                            setText("");
                        }
                    }
                }
            });
            // Hardware version cell, using the same termination point and port id rules.
            table[i].setColumnRenderer(HW_VERSION_COLUMN, new DefaultTableCellRenderer(){
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                	if (value == null) {
                		updateBackground(component, row, index, value, table.getBackground());
                	} else {                    
	                    updateBackground(component, row, index, ((SRULine)value).getHwVersion() , table.getBackground());
                	}
                    return component;
                }
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = ((SRULine) value);
                        if(line.getTerPoint() != null) {
                            if(!line.getTerPoint().equals(TerminationPoint.NEND) || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if(line.getPortId() != null) {
                                    if (line.getHwVersion() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getHwVersion()));
                                    }
                                } else {
                                    setText("");
                                }
                            }
                        } else {
                            setText("");
                        }
                    }
                }
            });
            // Software version cell, using the same termination point and port id rules.
            table[i].setColumnRenderer(SW_VERSION_COLUMN, new DefaultTableCellRenderer(){
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                	if (value == null) {
                		updateBackground(component, row, index, value, table.getBackground());
                	} else {                    
	                    updateBackground(component, row, index, ((SRULine)value).getSwVersion() , table.getBackground());
                	}
                    return component;
                }
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = ((SRULine) value);
                        if(line.getTerPoint() != null) {
                            if(!line.getTerPoint().equals(TerminationPoint.NEND) || !line.getTerPoint().equals(TerminationPoint.FEND)) {
                                if(line.getPortId() != null) {
                                    if (line.getSwVersion() == null) {
                                        setText("");
                                    } else {
                                        setText(String.valueOf(line.getSwVersion()));
                                    }
                                } else {
                                    setText("");
                                }
                            }
                        } else {
                            setText("");
                        }
                    }
                }
            });
               
            // The named renderer classes receive the table index for striping. The DSS, Erates and
            // DRB ones also get this dialog, used by their yellow marking.
            table[i].setColumnRenderer(PORT_PWR_COLUMN, new PwrPortResultRenderer(index));
            table[i].setColumnRenderer(DS1_COLUMN, new DipSwitchRenderer(index));
            table[i].setColumnRenderer(DS2_COLUMN, new DipSwitchRenderer(index));
            table[i].setColumnRenderer(DS3_COLUMN, new DS3Renderer(index));
            table[i].setColumnRenderer(DS4_COLUMN, new DS4Renderer(index));
            // DSS cells turn yellow when the model reports the DSSCAPMIS secondary state. See
            // SSTMisRenderer.
            table[i].setColumnRenderer(DSS_COLUMN, new DSSRenderer(index,this));
            table[i].setColumnRenderer(ERATES_COLUMN, new EratesRenderer(index,this));
            // Only the CPE DRB column gets its renderer here. The plain DRB column receives one
            // when the inventory column sets are built.
            table[i].setColumnRenderer(CPEDRB_COLUMN, new DRBRenderer(index,this));
            table[i].setColumnRenderer(PFU_PORT_COLUMN, new PfuPortRenderer(index,this));
        }
    }
  
    /**
     * Even rows keep the table's own background and odd rows take the configured entity-table
     * selection colour. For example, row 3 gets the configured colour.
     */
    private void setDefaultBackground(int row, Component component, Color color) {
        if(row % 2 == 0){
        	component.setBackground(color);
        } else {
        	component.setBackground(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        } 
    }
    /**
     * Does nothing until a model is set. Otherwise it applies the even/odd stripe. The index and
     * value arguments do not change the result.
     */
    private void updateBackground(Component component, int row, int index, Object value, Color tableBackground) {
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
        if (thisModel == null) {
        	return;
        }
        setDefaultBackground(row, component, tableBackground);
    }

    /**
     * Paints the cell in the given colour, which SSTMisRenderer passes as yellow, but only once a
     * model is set.
     */
    private void setYellowBackground(Component component, int row, int index, Object value, Color tableBackground) {
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
        if (thisModel == null) {
        	return;
        }
        component.setBackground(tableBackground);
    }
    
    /**
     * Builds the static layout: a scrolled strip of device panels above a bottom pane holding the
     * description box, view and filter combos, the legend notes, the EWL unit combo and the
     * refresh controls.
     */
    private void jbInit() throws Exception {
        final JPanel p_main = new JPanel(new FlowLayout());
        CustomScrollPane scroll = new CustomScrollPane();
        CustomScrollPane descScroll = new CustomScrollPane();
        JPanel bottomPane1 = new JPanel();
        JPanel bottomFilterPane1 = new JPanel();
        FieldLabel l_view= new FieldLabel();
        DialogPlainLabel l_SNRNote= new DialogPlainLabel();
        DialogPlainLabel l_SNR1Note= new DialogPlainLabel();
        DialogPlainLabel l_AttnNote= new DialogPlainLabel();
        DialogPlainLabel l_Attn1Note= new DialogPlainLabel();
        DialogPlainLabel l_ErrNote= new DialogPlainLabel();
        DialogPlainLabel l_Err1Note= new DialogPlainLabel();
        DialogPlainLabel l_EWLNote= new DialogPlainLabel();
        DialogPlainLabel l_EWL1Note= new DialogPlainLabel();
        DialogPlainLabel l_PBONote= new DialogPlainLabel();
        DialogPlainLabel l_PBO1Note= new DialogPlainLabel();
        DialogPlainLabel l_RateNote= new DialogPlainLabel();
        DialogPlainLabel l_Rate1Note= new DialogPlainLabel();
        DialogPlainLabel l_NetNote= new DialogPlainLabel();
        DialogPlainLabel l_Net1Note= new DialogPlainLabel();
        DialogPlainLabel l_CustNote= new DialogPlainLabel();
        DialogPlainLabel l_Cust1Note= new DialogPlainLabel();
        DialogPlainLabel l_Red1Note= new DialogPlainLabel();
        DialogPlainLabel l_Red2Note= new DialogPlainLabel();
        DialogPlainLabel l_Red3Note= new DialogPlainLabel();
        DialogPlainLabel l_Red4Note= new DialogPlainLabel();
        DialogPlainLabel l_Red5Note= new DialogPlainLabel();
        DialogNoteLabel l_YellowNote= new DialogNoteLabel();        
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FieldLabel l_LegendNote= new FieldLabel();

        setLayout(gridBagLayout1);
        p_main.setOpaque(false);
        // The device strip and its scroll pane are held at 840 × 380 so the bottom legend keeps a
        // fixed position.
        p_main.setMinimumSize(new Dimension(840, 380));
        scroll.setPreferredSize(new Dimension(840, 380));
        scroll.setMinimumSize(new Dimension(840, 380));
        scroll.setOpaque(false);
        p_main.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        scroll.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        l_col.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Filter"));
        l_view.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineView"));
        l_SNRNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.SNRNote"));
        l_SNR1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.SNR1Note"));
        l_AttnNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.AttnNote"));
        l_Attn1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Attn1Note"));
        l_ErrNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.ErrNote"));
        l_Err1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Err1Note"));
        l_EWLNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.EWLformat"));
        l_EWL1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.EWL1format"));
        l_PBONote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PBONote"));
        l_PBO1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PBO1Note"));
        l_LegendNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LegendNote"));
        l_RateNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RateNote"));
        l_Rate1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rate1Note"));
        l_NetNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NetNote"));
        l_Net1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Net1Note"));
        l_CustNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.CustNote"));
        l_Cust1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Cust1Note"));
        l_Red1Note.setForeground(Color.red);
        l_Red1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
        l_Red2Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
        l_Red3Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
        l_Red4Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
        l_Red5Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red5Note"));
        bottomFilterPane1.setOpaque(false);
        bottomPane1.setOpaque(false);
        bottomPane1.setLayout(new GridBagLayout());
        bottomFilterPane1.setLayout(new GridBagLayout());
        bottomPane1.setMinimumSize(new Dimension(840, 380));
        // The same GridBagLayout instance also lays out panelDescr. It keeps constraints per
        // component, so the two containers do not collide.
        panelDescr.setLayout(gridBagLayout1);
        panelDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));

        cb_view.addActionListener (new ActionListener(){
		
            // Changing the view rebuilds the filter entries and the columns of every table.
            public void actionPerformed(ActionEvent evt) {
            	cbViewActionPerformed();  
                      }	});  
        
        cb_columnFilter.addActionListener (new ActionListener(){
		
            public void actionPerformed(ActionEvent evt) {
            	cbColActionPerformed();  
                      }	});  
        
        cb_ewl.setVisible(true);
        cb_ewl.addActionListener (new ActionListener(){
		
            // The EWL renderer must be re-created before the columns are rebuilt, so the unit
            // change is visible right after the selection.
            public void actionPerformed(ActionEvent evt) {
            	cbEwlActionPerformed();
            	cbColActionPerformed();
                      }	});

     
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RefreshEvery15sec"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));

        l_YellowNote.setText(GlobalResources.getLocalString   ("RepeaterTopologyDialogContent.yellowNote"));

     	scroll.setViewportView(p_main);

        scroll.getViewport().setOpaque(false);
        descScroll.setPreferredSize(new Dimension(532, 45));
        descScroll.setMinimumSize(new Dimension(532, 45));
        descScroll.setOpaque(false);
        descScroll.setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        descScroll.setViewportView(ta_Descr);
        descScroll.getViewport().setOpaque(false);
        ta_Descr.setMaximumSize(new Dimension(532, 45));
        ta_Descr.setMinimumSize(new Dimension(532, 45));
        ta_Descr.setPreferredSize(new Dimension(532, 45));
        ta_Descr.setColumns(45);
        ta_Descr.setLineWrap(true);
        ta_Descr.setRows(22);
        ta_Descr.setAutoscrolls(true);
        add(scroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(bottomPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        bottomPane1.add(panelDescr, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        bottomPane1.add(bottomFilterPane1, new GridBagConstraints(0, 1, 6, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
      panelDescr.add(descScroll, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

        // These four components share grid cell (4,1) and are placed side by side only by their
        // left insets (60, 185, 350 and 530).
        bottomPane1.add(l_view, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 60, 0, 0), 0, 0));
        bottomPane1.add(cb_view, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 185, 0, 0), 0, 0));
        bottomPane1.add(l_col, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 350, 0, 0), 0, 0));
        bottomPane1.add(cb_columnFilter, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 530, 0, 0), 0, 0));
 
        bottomPane1.add(l_LegendNote, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        bottomPane1.add(l_NetNote, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
        bottomPane1.add(l_Net1Note, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        bottomPane1.add(l_CustNote, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
        bottomPane1.add(l_Cust1Note, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        
        bottomPane1.add(l_RateNote, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Rate1Note, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        bottomPane1.add(l_SNRNote, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_SNR1Note, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        bottomPane1.add(l_AttnNote, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Attn1Note, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        bottomPane1.add(l_ErrNote, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Err1Note, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        bottomPane1.add(l_EWLNote, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_EWL1Note, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        // The unit combo sits in the EWL legend's cell, shifted 560 pixels to the right, so it
        // appears next to the EWL note.
        bottomPane1.add(cb_ewl, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 560, 0, 0), 0, 0));        
        bottomPane1.add(l_PBONote, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 10, 3, 0), 0, 0));
        bottomPane1.add(l_PBO1Note, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 2, 3, 0), 0, 0));

       
        // The first red note is coloured red explicitly. The other red-note labels keep the
        // default colour.
        bottomPane1.add(l_Red1Note, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Red2Note, new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        bottomPane1.add(l_Red3Note, new GridBagConstraints(4, 9, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));
        bottomPane1.add(l_YellowNote, new GridBagConstraints(0, 8, 5, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
        
        // Refresh checkbox and last-update label share row 11, below the legend.
        bottomPane1.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        bottomPane1.add(l_timer, new GridBagConstraints(2, 11, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
// start building devices panels 
        int j = 0;
        // Creates every device panel with its icon label, name label and title label. Panels are
        // added to the strip here in index order, and tables are attached in the next loop.
        for (int i = 0; i <  devicePane1.length; i++) {
        	devicePane1[i] = new JPanel();
        	devicePane1[i].setOpaque(false);
    		devicePane1[i].setLayout(new GridBagLayout());
    		l_graphics[i] = new JLabel();
    		Dimension dimenstion = new Dimension(140,80);
    		l_graphics[i].setMinimumSize(dimenstion);
    		l_graphics[i].setMaximumSize(dimenstion);
    		l_graphics[i].setPreferredSize(dimenstion);
    		l_name[i] = new FieldLabel();
    		l_Fake[i] = new FieldLabel();
    		l_Fake[i].setText("");
    		p_main.add(devicePane1[i]);
        }
        Insets insetsGraphic = new Insets(10, 0, 0, 0);
        Insets insetsName = new Insets(0, 0, 20, 0);
        // j counts device panels while i walks tables. j advances after the CO table, after each
        // even middle table and after the CPE table, so tables 1 and 2 share panel 1.
        for (int i = 0; i <  table.length; i++) {
          	table[i] = new EntityTable();
           	table[i].setRowSelectionAllowed(false);
           	tablePane1[i] = EntityTable.createScrollPaneForEntityTable();
        	tablePane1[i].setViewportView(table[i]);
        	tablePane1[i].setOpaque(false);
        	l_loc[i] = new FieldLabel();
        	l_HopLocation[i] = new FieldLabel();
        	// The CO panel stacks icon, name, title, caption and table in a single grid column.
        	if (i == 0) {
	        	
        		l_loc[i].setText(GlobalResources.getLocalString(Location.NEND));
        		devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsGraphic, 0, 0));
        		devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsName, 0, 0));
        		devicePane1[j].add(l_Fake[j], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        	} else if (i == TABLES_COUNT - 1) {
        		l_loc[i].setText(GlobalResources.getLocalString(Location.FEND));
        		devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsGraphic, 0, 0));
        		devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsName, 0, 0));
        		devicePane1[j].add(l_Fake[j], new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            	devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        	} else {
        		// The CO-facing side of a repeater is placed in grid column 0. The icon and name
        		// span both columns so they sit centred over the two tables.
        		if(i % 2 == 1) {
        			l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
        			l_graphics[j].setIcon(UIResources.ICON_TOPOLOGY_VIEW_REP_XR239);
        			devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsGraphic, 0, 0));
        			devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insetsName, 0, 0));
        			devicePane1[j].add(l_HopLocation[i], new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        			devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 3, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                	devicePane1[j].add(tablePane1[i], new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        		} else {
        			// The CPE-facing side goes in grid column 1 of the same panel. Only this
        			// branch advances j, which closes the repeater panel.
        			l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCPE"));
        			devicePane1[j].add(l_HopLocation[i], new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        			devicePane1[j].add(l_loc[i], new GridBagConstraints(1, 3, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                	devicePane1[j++].add(tablePane1[i], new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));	
        		}
        	}
        }

    }

    public void getFromModel() {
    	RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
    	// The 7.0 flag is evaluated only when 6.1 holds. Below 6.1 both flags are cleared.
    	if(thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()){
    		isSupport_6_1 = true;
    		if(thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()){
    			isSupport_7_0 = true;
        	}
    	} else { 
    		isSupport_6_1 = false;
    		isSupport_7_0 = false;
    	}
        // The CO icon and name come from the product model. The CPE ones come from the model's CPE
        // model and are refreshed again in performRefresh.
        setIconModel(thisModel.getProductSupport().getModel(), l_graphics[0], l_name[0]);
	     
	 	// The end titles appear only when a network element is registered under the TID. Otherwise
	 	// the title labels stay empty.
	 	IVersionNetworkElement verElement = GlobalResources.getNEByTID(thisModel.getMetaLightNE().getTID());
	 	if(verElement != null) {
	 		l_Fake[0].setText(verElement.getTitle());
	 	}
	 	
	 	verElement = GlobalResources.getNEByTID(thisModel.getCpeTID());
	 	if(verElement != null) {
	 		l_Fake[DEVICES_COUNT -1].setText(verElement.getTitle());
	 	}

	 	setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT -1], l_name[DEVICES_COUNT -1]);
        // Repeater panels are numbered 1..DEVICES_COUNT-2 through the Rep format string.
        for(int i = 1; i < DEVICES_COUNT - 1; i++){
        	l_name[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rep"), new Integer(i)));
        }
		for (int i = 1; i <  TABLES_COUNT - 1; i++) {
			l_HopLocation[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LINE"), new Integer(i)));
    	}
		// The long description is loaded only when the element supports it. Otherwise the text
		// area keeps its previous content.
		if(model.isSupported(SupportItem.HSL_LONG_DESCRIPTION)){
     		ta_Descr.setText(thisModel.getDesc());
     	}
        // cpeNE stays null when no network element is registered under the CPE key, which disables
        // the point-to-multipoint CPE PFU cells.
        String key = thisModel.getCpeKey();
        IVersionNetworkElement ver = GlobalResources.getNE(key);
        if ( ver != null)
        	cpeNE = ver.getAttached();
 
	 	updateDate();
        
    }

    public Class<? extends DialogModel> getModelClass() {
        return RepeaterTopologyDialogModel.class;
    }

    public boolean performEdit() {
        RepeaterTopologyDialogModel model = (RepeaterTopologyDialogModel) this.model;
        // The description is pushed to the model only when it differs ignoring case, so a pure
        // case change is not sent.
        if (false == this.ta_Descr.getText().equalsIgnoreCase(model.getDesc())){
        	model.setHslDescription(ta_Descr.getText());
        }
        return model.performEdit();
    }



    /**
     * Runs on the refresh button and on every timer tick: it updates the CPE icon, the last-update
     * time and all table data.
     */
    public void performRefresh() {
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;

        if (thisModel == null) {
            return;
        }
        setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT -1], l_name[DEVICES_COUNT -1]);
        updateDate();
        setEntityTableData();

    }

    public boolean isRefreshEnabled() {
        return true;
    }  
   
    public void setModelObject(DialogModel model) {
        // Data loading starts right after the model is set, before any combo has been filled. The
        // columns are laid out later, when cb_view is selected at the end.
        super.setModelObject(model);
        setEntityTableData();
        
        // The listener must be in place and the timer created before setSelected(true), because
        // that selection change is what starts the timer.
        addRefresh15Listener();
        createTimer();
        refreshEvery15CheckBox.setSelected(true);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".ALL"), 0);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Snrm"), 1);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Attn"), 2);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Crc"), 3);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Ewl"), 4);
        // isSupport_6_1 is set only in getFromModel, so this check sees false until that method
        // has run.
        if (isSupport_6_1) {
        	cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Pbo"), 5);
        }
        cb_columnFilter.setSelectedItem(GlobalResources.getLocalString(TABLE_NAME + ".ALL"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
        // Selecting the stored unit index fires the cb_ewl listener, which installs the EWL
        // renderer and lays out the columns.
        int ewlIndex = ((RepeaterTopologyDialogModel) model).getEwlIndex();
        cb_ewl.setSelectedIndex(ewlIndex);
        
        cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"), 0);
        cb_view.insertItemAt(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"), 1);
        // The power-status view is offered only from 6.0 and only when the line has at least one
        // repeater.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
        	int maxRep = ((RepeaterTopologyDialogModel) model).getMaxRepeaters();
        	if(maxRep > 0){
        		cb_view.insertItemAt(POWER_STATUS_FILTER, 2);
        	}
        }
        // Selecting the first view fires cbViewActionPerformed, which builds the filter entries
        // and the initial column layout for every table.
        cb_view.setSelectedIndex(0);
    }

    private void createTimer() {
        // Fires every REFRESH_INTERVAL ms. It is started and stopped only through the checkbox
        // listener and stopped in dispose.
        this.timer = new Timer(REFRESH_INTERVAL, new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                performRefresh();
            }
        });
    }

    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    // The timer field must already exist when this fires, which setModelObject
                    // ensures by calling createTimer before selecting the box.
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        });
    }

    public void dispose() {
        if (timer != null) {
            timer.stop();
        }
    }
	
    public boolean isCpeHSLSSTMis(HSLSecondaryState... secondaryState) {
		
		// Delegates to the model. SSTMisRenderer uses the result to decide whether its whole
		// column is painted yellow.
		return ((RepeaterTopologyDialogModel) model).isCpeHSLSSTMis(secondaryState);
    }
 
    public IMetaLightNE getMetaLightNE() 
    {
    	// Returns null while networkElement is unset. Otherwise it returns the CO element of its
    	// pair model.
    	return networkElement != null ? networkElement.getPairModel().getCO() : null;
    }
    public void setVersionSupport(MLSupport ver) {
		
    	// The description panel and text area are shown only when the long-description support
    	// level equals 3.
    	panelDescr.setVisible(ver.getLongDescriptionSupport() == 3);
        ta_Descr.setSupport(ver.getLongDescriptionSupport());
        ta_Descr.setVisible(ver.getLongDescriptionSupport() == 3);
		
	}
    public Action[] getActions() {
        int i = 0;
        // Three actions in button order: refresh now, cancel, then OK from the control dialog.
        Action[] actions = new Action[3];

        actions[i++] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed(ActionEvent evt) {
                performRefresh();
            }
        };
        actions[i++] = controlDialog.CANCEL_ACTION;
        actions[i++] = controlDialog.OK_ACTION;

        return actions;
    }

    public void setEntityTableData() {

        // The whole reload runs inside a ProcessWindow tied to the element, which shows the
        // preparing message while it runs.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {

            public void run() {
            
            	try {
                    final RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) RepeaterTopologyDialogContent.this.model;

                    if (thisModel == null) {
                        return;
                    }
                    // PFU state is refreshed before reading rows, so the PFU renderers see current
                    // values. With a PFU card only PFU 1 is refreshed. With point-to-multipoint
                    // PFU, the equipment alarms and all PFUs are refreshed.
                    if(model.isSupported(SupportItem.PFU_CARD)){
                        final PFU pfu = thisModel.getMetaLightNE().getPFU(1);
                        pfu.refresh();
                    } else if(model.isSupported(SupportItem.PFU_IN_P2MP)) {
                    	thisModel.getMetaLightNE().refreshAlarmedEntity(AIDType.EQPT);
                        thisModel.getMetaLightNE().refreshPFUs(true);
                    }
        
                    // One row array per table, in table order. A null result clears every table
                    // and skips the visibility update.
                    final SRULine[][] lines = thisModel.getAllTableInfo();
                    if (lines == null) {
                        for (int i = 0; i < TABLES_COUNT; i++) {
                            table[i].setEntityTableData(null);
                        }
                        return;
                    }
    
                    // Panels are re-toggled only when the repeater count changes. For maxRep = 2
                    // all middle panels are hidden, panels 1 and 2 are shown, and the CPE panel is
                    // shown. With 0 repeaters the CPE panel's visibility is left as it was.
                    final int maxRep = thisModel.getMaxRepeaters();
                    if (lastMaxRep != maxRep) {
	                	for(int i = 1; i < DEVICES_COUNT - 1; i++){
	                		devicePane1[i].setVisible(false);
	                	}
	                	if (maxRep > 0){
	                		for (int i = 1; i <= maxRep; i++) {
	                			devicePane1[i].setVisible(true);
	                		}
	                		devicePane1[DEVICES_COUNT - 1].setVisible(true);
	                	}
                	lastMaxRep = maxRep;
                	}
    
                    // Only as many tables as the model returns arrays for are refilled. Any
                    // further tables keep their previous data.
                    for (int i = 0; i < lines.length; i++) {
                        table[i].setEntityTableData(new EntityTableData(lines[i]));
                        // Each of these keys returns the row entity itself instead of a property,
                        // so the renderers for those columns receive the whole SRULine and compute
                        // their text from it.
                        table[i].getEntityTableData().setRetrieveLogic(PFU, new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_CPE, new RetrieveLogic() {
                             public Object getEntityProperty(IAgentEntity ent) {
                                 if (ent == null)
                                     return null;
                                 return ent;
                             }
                         });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_CPE_PORT, new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_PORT, new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic(PFU_STATE, new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                          table[i].getEntityTableData().setRetrieveLogic("PortId", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                         table[i].getEntityTableData().setRetrieveLogic("Ewl", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });

                        table[i].getEntityTableData().setRetrieveLogic("SerialNumber", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("PartNumber", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("Model", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("HwVersion", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("SwVersion", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("Drb", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("Dss", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("Erates", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        table[i].getEntityTableData().setRetrieveLogic("Rate", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null)
                                    return null;
                                return ent;
                            }
                        });
                        // Repaints the table with the new data and retrieve logic.
                        table[i].refresh();
                    }
                	}
                	catch (TimeoutException ex) {
						// On a TL1 timeout the progress window is closed and an error dialog is
						// queued on the event thread. Tables not yet refilled keep their old data.
						processWindow.stop();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
										GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
							}
						});
						return;
					}
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

	/**
	 * Chooses the CO table's columns and size from the selected view and filter. The panel width
	 * defaults to MAX_NE_TABLE_WIDTH and is widened only for the performance ALL set. Elements
	 * without any PFU support never get PFU columns.
	 */
	private void setColumnsForCO(EntityTable table, JScrollPane tablePanel) {
		tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
		tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
		tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
	
		RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
		final String viewSelected = (String) cb_view.getSelectedItem();
		if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))) {
        	if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE)
		        });
       		} else {
       			// On 7.0 and up, the inventory view uses the wide PFU/Erates/DSS/DRB layout shared
       			// with the CPE table.
       			if(isSupport_7_0) {
       				setInventoryColumns(table, tablePanel, 1);
       			}
       			else {
       				table.setColumns (new ColumnDescriptor[] {
       	                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
       	                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
       	                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE)
       	            });
       			}
       		}
       	} else if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"))) {
    		// Each single-metric filter shows port id, rate, optionally the PFU status, and that
    		// one metric. The Pbo entry is honoured only on 6.1, and any other selection falls
    		// through to the full set.
    		final String colSelected = (String) cb_columnFilter.getSelectedItem();
					
			if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Snrm"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE)
		        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE)
			        });
				}
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Attn"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE)
		        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE)
			        });
				}
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Crc"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE)
		        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE)
			        });
				}
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ewl"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE)
		        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE)
			        });
				}
			} else if (isSupport_6_1 && colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Pbo"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE)
		        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE)
			        });
				}
			} else {
				// The ALL set widens the panel: 490 with PBO on 6.1, 440 without.
				if (isSupport_6_1) {
					tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
				} else {
					tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
				}
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
					if (isSupport_6_1) {
						table.setColumns (coColumnsWithPBO);
					} else {
						table.setColumns (coColumns);
					}
				} else {
					if (isSupport_6_1) {
							table.setColumns (coColumnsWithPFUAndPBO);
					} else {
						table.setColumns (coColumnsWithPFU);
					}
				} 
			}
		} else {
			// The remaining view is power status, where the CO table shows the port, the rate and,
			// with PFU support, the PFU status and PFU port.
			if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)){
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE)
		        });
			} else {
				table.setColumns (new ColumnDescriptor[] {
						new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
		                new ColumnDescriptor(PFU_PORT_COLUMN,PFU_PORT_COLUMN_SIZE)
		        });
			}
		}
	}
	
	/**
	 * Builds the PFU inventory layout at a fixed 557-pixel width. From 7.3 the CPE DRB column
	 * replaces the plain DRB column. The filter then narrows it to Erates, DSS or DRB, and any
	 * other entry, including ALL, gives the full set.
	 */
	private void setInventoryColumns(EntityTable table, JScrollPane tablePanel, int indexTable) {

		final String colSelected = (String) cb_columnFilter.getSelectedItem();
		
		tablePanel.setMinimumSize(new Dimension(557, MAX_NE_TABLE_HEIGHT));
		tablePanel.setMaximumSize(new Dimension(557, MAX_NE_TABLE_HEIGHT));
		tablePanel.setPreferredSize(new Dimension(557, MAX_NE_TABLE_HEIGHT));
		if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
			table.setColumns (new ColumnDescriptor[] {
					new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
	                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
	                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
	                new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE),
	                new ColumnDescriptor(DSS_COLUMN,DSS_COLUMN_SIZE),
	                new ColumnDescriptor(CPEDRB_COLUMN,DRB_COLUMN_SIZE)
	        });
		} else {
			table.setColumns (new ColumnDescriptor[] {
	                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
	                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
	                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
	                new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE),
	                new ColumnDescriptor(DSS_COLUMN,DSS_COLUMN_SIZE),
	                new ColumnDescriptor(DRB_COLUMN,DRB_COLUMN_SIZE)
	        });
			// The plain DRB column gets its renderer here, since the constructor registers one
			// only for the CPE DRB column. indexTable is the value the caller passes.
			table.setColumnRenderer(DRB_COLUMN, new DRBRenderer(indexTable,this));
		}
		// With a filter selected, the columns are always reset below, so the block above only
		// stands when no filter item is selected.
		if (colSelected != null) {
			if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Erates"))) {
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
		                new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE),
		        });
			} else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Dss"))) {
				table.setColumns (new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
		                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
		                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
		                new ColumnDescriptor(DSS_COLUMN,DSS_COLUMN_SIZE)
		        });
			} else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Drb"))) {
				if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(CPEDRB_COLUMN,DRB_COLUMN_SIZE)
			        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(DRB_COLUMN,DRB_COLUMN_SIZE)
			        });
					table.setColumnRenderer(DRB_COLUMN, new DRBRenderer(indexTable,this));
				}
			} else {
				if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE),
			                new ColumnDescriptor(DSS_COLUMN,DSS_COLUMN_SIZE),
			                new ColumnDescriptor(CPEDRB_COLUMN,DRB_COLUMN_SIZE)
			        });
				} else {
					table.setColumns (new ColumnDescriptor[] {
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
			                new ColumnDescriptor(RATE_COLUMN,RATE_COLUMN_SIZE),
			                new ColumnDescriptor(PFU_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE),
			                new ColumnDescriptor(DSS_COLUMN,DSS_COLUMN_SIZE),
			                new ColumnDescriptor(DRB_COLUMN,DRB_COLUMN_SIZE)
			        });
					table.setColumnRenderer(DRB_COLUMN, new DRBRenderer(indexTable,this));
				}
			}
		}
	}
	/**
	 * Chooses the CPE table's columns, mirroring setColumnsForCO but with the metric first and the
	 * port id last. The CPE PFU columns replace the CO PFU columns.
	 */
	private void setColumnsForCPE(EntityTable table, JScrollPane tablePanel, int indexTable) {
		
		RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
		tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
		tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
		tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
		final String viewSelected = (String) cb_view.getSelectedItem();
		if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))) {
			// Without PFU support, inventory shows the port id, plus Erates from 6.1.
			if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				if(isSupport_6_1) {
					table.setColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE), 
							new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE)
					});
				} else {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
				});
				}
			} else {
				// With PFU on 7.0 and up, the CPE table uses the same inventory layout as the CO
				// table.
				if(isSupport_7_0) {
					setInventoryColumns(table, tablePanel, indexTable);
				}
					else {
						if(isSupport_6_1) {
							table.setColumns(new ColumnDescriptor[] {
									new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE), 
					                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
									new ColumnDescriptor(ERATES_COLUMN,ERATES_COLUMN_SIZE)
					        });
						} else {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE), 
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
				});
						}
				}
			}
		} else if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"))) {
			final String colSelected = (String) cb_columnFilter.getSelectedItem();
						
			// Single-metric filters: the metric, optionally the CPE PFU status, then the port id.
			// Pbo again requires 6.1.
			if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Snrm"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE),
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
				});
				} else {
					table.setColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(SNRM_COLUMN,COLUMN_SIZE), 
							new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE), 
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
			        });
				}
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Attn"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE), 
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
				});
				} else {
					table.setColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(ATTN_COLUMN,COLUMN_SIZE), 
							new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE), 
			                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
			        });
				}
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Crc"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE), 
		                new ColumnDescriptor(PORT_ID_COLUMN)
				});
				} else {
					table.setColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(CRC_COLUMN,COLUMN_SIZE), 
							new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE), 
			                new ColumnDescriptor(PORT_ID_COLUMN)
			        });
				}
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ewl"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE), 
		                new ColumnDescriptor(PORT_ID_COLUMN)
				});
				} else {
					table.setColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(EWL_COLUMN,COLUMN_SIZE), 
							new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(PORT_ID_COLUMN)
			        });
				}
			} else if (isSupport_6_1 && colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Pbo"))) {
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE), 
		                new ColumnDescriptor(PORT_ID_COLUMN)
				});
				} else {
					table.setColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(PBO_COLUMN,COLUMN_SIZE), 
							new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE),
			                new ColumnDescriptor(PORT_ID_COLUMN)
			        });
				}
			} else { 
				// The ALL set widens the panel exactly as for the CO table.
				if (isSupport_6_1) {
					tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH_VER_6_1, MAX_NE_TABLE_HEIGHT));
				} else {
					tablePanel.setMinimumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
				}
				if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
					if (isSupport_6_1) {
						table.setColumns (cpeColumnsWithPBO);
					} else {
						table.setColumns (cpeColumns);
					}
				} else {
					if (isSupport_6_1) {	
						table.setColumns (cpeColumnsWithPFUAndPBO);
					} else {
					table.setColumns (cpeColumnsWithPFU);
					}
				}
			}
		} else {
			// Power-status view: port id, plus the CPE PFU port and status when PFU is supported.
			if(!thisModel.isSupported(SupportItem.PFU_CARD) && !thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
		        });
			} else {
				table.setColumns(new ColumnDescriptor[] {
						new ColumnDescriptor(PFU_CPE_PORT_COLUMN,PFU_PORT_COLUMN_SIZE), 
						new ColumnDescriptor(PFU_CPE_COLUMN,PFU_COLUMN_SIZE), 
		                new ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE)
		        });
			}
		}
	}
	
	/**
	 * Chooses a repeater table's columns. Inventory filters pick one identity field or the full
	 * identity set, the performance filter picks one metric or all of them, and the power-status
	 * view picks one dip switch or all of them. Panel widths track each case.
	 */
	private void setColumnsForRep(EntityTable table, JScrollPane tablePanel, int indexTable) {

		tablePanel.setMinimumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
		tablePanel.setMaximumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
		tablePanel.setPreferredSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
		final String viewSelected = (String) cb_view.getSelectedItem();
	   	if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))) {
			// Single-column inventory views use a 105-pixel panel. With no filter item selected,
			// only that width changes and the columns stay as they were.
			tablePanel.setMinimumSize(new Dimension(105, MAX_REP_TABLE_HEIGHT));
			tablePanel.setMaximumSize(new Dimension(105, MAX_REP_TABLE_HEIGHT));
			tablePanel.setPreferredSize(new Dimension(105, MAX_REP_TABLE_HEIGHT));
			
			final String colSelected = (String) cb_columnFilter.getSelectedItem();
			if(colSelected == null) return;
			if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".SerialNumber"))) {
			table.setColumns(new ColumnDescriptor[] {
	                new ColumnDescriptor(SN_COLUMN)
	        });
		} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".PartNumber"))) {
			table.setColumns(new ColumnDescriptor[] {
	                new ColumnDescriptor(PN_COLUMN)
	        });
		} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Model"))) {
			table.setColumns(new ColumnDescriptor[] {
	                new ColumnDescriptor(MODEL_COLUMN)
	        });
		} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".HwVersion"))) {
			table.setColumns(new ColumnDescriptor[] {
	                new ColumnDescriptor(HW_VERSION_COLUMN)
	        });
		} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".SwVersion"))) {
			table.setColumns(new ColumnDescriptor[] {
	                new ColumnDescriptor(SW_VERSION_COLUMN)
	        });
		} else if (colSelected != null && isSupport_6_1 && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Erates"))) {
			table.setColumns(new ColumnDescriptor[] {
	                new ColumnDescriptor(ERATES_COLUMN)
	        });
		} else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Dss"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(DSS_COLUMN,DSS_COLUMN_SIZE)
		        });
		} else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Drb"))) {
			if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(CPEDRB_COLUMN,DRB_COLUMN_SIZE)
		        });
			} else {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(DRB_COLUMN,DRB_COLUMN_SIZE)
		        });
			}
		} else {
			// The full inventory set: 7.0 adds DSS and DRB at width 588, 6.1 gets Erates at 357,
			// and older elements get the plain set at 257.
			if(isSupport_7_0) {
				tablePanel.setMinimumSize(new Dimension(MAX_INVENTOTY_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
				tablePanel.setMaximumSize(new Dimension(MAX_INVENTOTY_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
				tablePanel.setPreferredSize(new Dimension(MAX_INVENTOTY_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
				table.setColumns (repInvColumnsWithErates);
				if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
					table.addColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(DSS_COLUMN, DSS_COLUMN_SIZE),
							new ColumnDescriptor(CPEDRB_COLUMN, DRB_COLUMN_SIZE)
					});
				} else {
					table.addColumns(new ColumnDescriptor[] {
							new ColumnDescriptor(DSS_COLUMN, DSS_COLUMN_SIZE),
							new ColumnDescriptor(DRB_COLUMN, DRB_COLUMN_SIZE)
					});
				table.setColumnRenderer(DRB_COLUMN, new DRBRenderer(indexTable,this));
				}
			} else {
				if(isSupport_6_1) {
					tablePanel.setMinimumSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH+ERATES_COLUMN_SIZE, MAX_REP_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH+ERATES_COLUMN_SIZE, MAX_REP_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH+ERATES_COLUMN_SIZE, MAX_REP_TABLE_HEIGHT));
					table.setColumns (repInvColumnsWithErates);
				} else {
					tablePanel.setMinimumSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_INVENTOTY_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
					table.setColumns (repInvColumns);
				}
		    }
		}
		} else if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"))) {
			final String colSelected = (String) cb_columnFilter.getSelectedItem();
			
			if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Snrm"))) {				
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(SNRM_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Attn"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(ATTN_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Crc"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(CRC_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ewl"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(EWL_COLUMN)
		        });
			} else if (isSupport_6_1 && colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Pbo"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(PBO_COLUMN)
		        });
			} else {
				// The full performance set uses 250 with PBO on 6.1 and 350 otherwise.
				if (isSupport_6_1) {
					tablePanel.setMinimumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH_VER_6_1, MAX_REP_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH_VER_6_1, MAX_REP_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH_VER_6_1, MAX_REP_TABLE_HEIGHT));
			   		table.setColumns(repColumnsWithPBO);
				} else {
					tablePanel.setMinimumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
					tablePanel.setMaximumSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
					tablePanel.setPreferredSize(new Dimension(MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
			   		table.setColumns(repColumns);
				}
				
			}
		} else {
			// Power-status view: single dip-switch columns fit 85 pixels, and the full set uses
			// MAX_REP_DS_TABLE_WIDTH.
			tablePanel.setMinimumSize(new Dimension(85, MAX_REP_TABLE_HEIGHT));
			tablePanel.setMaximumSize(new Dimension(85, MAX_REP_TABLE_HEIGHT));
			tablePanel.setPreferredSize(new Dimension(85, MAX_REP_TABLE_HEIGHT));

        	final String colSelected = (String) cb_columnFilter.getSelectedItem();
   		
			if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ds1"))) {				
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(DS1_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ds2"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(DS2_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ds3"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(DS3_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".Ds4"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(DS4_COLUMN)
		        });
			} else if (colSelected != null && colSelected.equals(GlobalResources.getLocalString(TABLE_NAME +".APowerAct"))) {
				table.setColumns(new ColumnDescriptor[] {
		                new ColumnDescriptor(PORT_PWR_COLUMN)
		        });
			} else {
				tablePanel.setMinimumSize(new Dimension(MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
				tablePanel.setMaximumSize(new Dimension(MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
				tablePanel.setPreferredSize(new Dimension(MAX_REP_DS_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
				table.setColumns(repDsColumns);
			}
		}
	}
    
    /**
     * Rebuilds every table's columns for the current view and filter. Repeater and CPE tables
     * receive i + 1 as the index later passed to any DRB renderer created for them.
     */
    private void cbColActionPerformed() {
		for (int i = 0; i <  table.length; i++) {
			if (i ==0) {
				setColumnsForCO(table[i], tablePane1[i]);	
			} else if (i == TABLES_COUNT - 1) {
				setColumnsForCPE(table[i], tablePane1[i], i + 1);
			} else {
				setColumnsForRep(table[i], tablePane1[i], i + 1);
			} 
		}	
		// toggle visibility of the shown device panels to refresh the UI
		for (int j = 0; j < DEVICES_COUNT; j++) {
			if (devicePane1[j].isVisible()) {
				devicePane1[j].setVisible(false);
				devicePane1[j].setVisible(true);
			}
		}	
    }

    /**
     * Sets a device's name and icon. A null model yields the ML42, OneAccess or Unknown name,
     * depending on the line type the model reports. Icons are picked by model family, and some
     * families load a GIF whose name encodes the backplane size and Ethernet support.
     */
    void setIconModel(NEModel iconModel, JLabel label, FieldLabel name) {
        boolean isBPL23 = false;
        boolean isSupportGigaEth = true;
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
        if (iconModel == null) {
            if (thisModel.isHslML40()) {
                name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.ML42"));
            } else if (thisModel.isHSLOneAccess()) {
                name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.OneAccess"));
            } else {
                name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Unknown"));
            }
        } else {
            name.setText(GlobalResources.getLocalString(iconModel));
        }
        // The G suffix for GIF names is used only when the element supports SFP cards.
        if (!model.isSupported(SupportItem.SFP_CARD)) {
            isSupportGigaEth = false;
        }
        // isBPL23 is set whenever MLxx cards are unsupported and the backplane type can be read.
        // Any exception while reading it leaves the flag false.
        try {
            if (!thisModel.isSupported(SupportItem.MLxx_CARD) && (!thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19)
                    || !thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19MT)
                    || !thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000_19)
                    || !thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000B_19))) {
                isBPL23 = true;
            }
        } catch (Exception e) {
            isBPL23 = false;
        }
        // These four models use a backplane-specific GIF, and every other model, including null,
        // goes through the family checks below.
        if (iconModel != NEModel.ML3000 && iconModel != NEModel.ML1300 && iconModel != NEModel.ML1300_OLD
                && iconModel != NEModel.ML2300) {
            if (iconModel == null) {
                if (!thisModel.isHslML40() && !thisModel.isHSLOneAccess()) {
                    label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
                } else {
                    label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_42_BIG);
                }
            } else if (NEModel.isModel50(iconModel)) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
            } else if (NEModel.isModel58R(iconModel)) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_58R_BIG);
            } else if (!NEModel.isModel650(iconModel) && !NEModel.isModel750(iconModel)) {
                if (NEModel.isModel62xi(iconModel)) {
                    label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_62xi_BIG);
                } else if (NEModel.isModel60(iconModel)) {
                    label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
                } else if (NEModel.isModel740(iconModel)) {
                    label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
                } else if (iconModel != NEModel.ML130 && iconModel != NEModel.ML230) {
                    label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
                } else {
                    // ML130 and ML230 load Metalight130 plus an optional G. For example, with SFP
                    // support the file is Metalight130G.gif.
                    String giga = isSupportGigaEth ? "G" : "";
                    String iconName = "Metalight130" + giga + ".gif";
                    label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
                }
            } else {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_650_BIG);
            }
        } else {
            // Builds the file name from the backplane size and Ethernet support. For example,
            // isBPL23 with SFP support gives Metalight1300-23G.gif. SDU4xx products use a fixed
            // icon instead.
            int bpl = isBPL23 ? 23 : 19;
            String giga = isSupportGigaEth ? "G" : "";
            String iconName = "Metalight1300-" + bpl + giga + ".gif";
            if (model.getMetaLightNE().getIProductSupport().isSDU4xx()) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_400);
            } else {
                label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
            }
        }
    }

    /**
     * A combo-box renderer showing ON or OFF for a line's PFU dip switch, based on the
     * remote-control setting and the dip switch state the model reports.
     */
    private class StateBox extends DialogComboBox implements TableCellRenderer {
        private StateBox() {
            super(BoolOnOff.class);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null cell always shows OFF.
            if (value == null) {
                setSelectedItem(BoolOnOff.OFF);
                return this;
            }
            // The state is resolved only while nothing is selected. Once an item is chosen, later
            // cells reuse that selection unchanged.
            if (getSelectedItem() == null) {
                RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) RepeaterTopologyDialogContent.this.model;
                SRULine line = (SRULine) value;
                if (line.getAid() != null) {
                    MLP mlps[] = thisModel.getAssignedMlps();
                    for (int i = 0; i < mlps.length; i++) {
                        if (mlps[i].getAid().equals(line.getAid())) {
                            try {
                                String st_pfu = mlps[i].getPFUPort();
                                if (st_pfu.equalsIgnoreCase("NONE")) {
                                    setSelectedItem(BoolOnOff.OFF);
                                } else {
                                    // Same PFU port parsing as the CPE port renderer: one digit
                                    // after the first dash, and the port after the last dash.
                                    int shiftNumber = st_pfu.indexOf("-");
                                    String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                    int shiftPort = st_pfu.lastIndexOf("-");
                                    String pfuPort = st_pfu.substring(shiftPort + 1);
                                    int number = new Integer(pfuNumber);
                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                                    if (pfu != null) {
                                        if (pfu.isEnabled()) {
                                            // The dip switch state is read only when the PFU's
                                            // remote-control dip switch reads 1. A status of "1"
                                            // means ON, and anything else means OFF.
                                            if (thisModel.getRemoteControlDipswitch(pfuNumber) != null
                                                    && thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1) {
                                                String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                                if (status.equals("1")) {
                                                    setSelectedItem(BoolOnOff.ON);
                                                } else {
                                                    setSelectedItem(BoolOnOff.OFF);
                                                }
                                            }
                                        } else {
                                            setSelectedItem(BoolOnOff.OFF);
                                        }
                                    }
                                }
                            } catch (StringIndexOutOfBoundsException e) {
                                // An unparsable port string shows OFF.
                                setSelectedItem(BoolOnOff.OFF);
                            }
                        }
                    }
                }
            }
            return this;
        }
    }
    
    /**
     * Renders the first two dip switch columns. A value equal to YES is shown as On, any other
     * value as Off, and null as blank.
     */
    private class DipSwitchRenderer extends DefaultTableCellRenderer {

    	private int index;
		public DipSwitchRenderer(int index) {
				this.index = index;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if(value.toString().equals(BoolYN.YES.toString())){
                	return GlobalResources.getLocalString("OnOffRenderer.On");
                } else {
                	return GlobalResources.getLocalString("OnOffRenderer.Off");
                }
            }
            return "";
        }
	}
    
    /**
     * DS3 column: YES shows the CO power-side text, any other value the CPE power-side text, and
     * null stays blank.
     */
    private class DS3Renderer extends DefaultTableCellRenderer {

    	private int index;
		public DS3Renderer(int index) {
				this.index = index;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if(value.toString().equals(BoolYN.YES.toString())){
                	return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.PwrSideCo");
                } else {
                	return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.PwrSideCpe");
                }
            }
            return "";
        }
	}
    /**
     * Port power column: a LOOP result shows Loop, any other value Forward, and null stays blank.
     */
    private class PwrPortResultRenderer extends DefaultTableCellRenderer {

    	private int index;
		public PwrPortResultRenderer(int index) {
				this.index = index;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if(value.toString().equals(PwrPortResult.LOOP.toString())){
                	return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Loop");
                } else {
                	return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Forward");
                }
            }
            return "";
        }
	}
    
    /**
     * DS4 column: YES shows Loop, any other value Forward, and null stays blank.
     */
    private class DS4Renderer extends DefaultTableCellRenderer {

    	private int index;
		public DS4Renderer(int index) {
				this.index = index;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                if(value.toString().equals(BoolYN.YES.toString())){
                	return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Loop");
                } else {
                	return GlobalResources.getLocalString("RepeaterTopologyDialogContent.Renderer.Forward");
                }
            }
            return "";
        }
	}
    
    /**
     * PFU port cell for the CO side. In point-to-multipoint mode it formats the PFU number and
     * port of the row's assigned MLP with a status icon. Otherwise it repeats the PFU 1 status
     * display.
     */
    private class PfuPortRenderer extends DefaultTableCellRenderer {
    	 int index;
		public PfuPortRenderer(int index, RepeaterTopologyDialogContent content1) {
			this.index = index;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            updateBackground(component, row, index, value, table.getBackground());
            return component;
        }

		  public void setValue(Object value) {
	       		  if (value == null) {
	       			  setIcon(null);
	       			  setText("");
	       			  return;
	       		  }
	       		  RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
	       		  setIcon(null);
	       		  setText("");
	       		  if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
	                  if(value instanceof SRULine) {
	     		       	SRULine line = ((SRULine)value);
	     		       	if (line.getAid() != null) {
	     					MLP mlps[] = thisModel.getAssignedMlps();
	     					for (int i = 0; i < mlps.length; i++) {
	     						if (mlps[i].getAid().equals(line.getAid())) {
	     							try {
	     								String st_pfu = mlps[i].getPFUPort();
	     								if (st_pfu.equalsIgnoreCase("NONE")) {
	     									setText("");
	     									setIcon(null);
	     								} else {
	     				                	// Parses the port string the same way as the CPE port
	     				                	// renderer, so A-2-5 gives PFU 2 and port 5.
	     				                	int shiftNumber = st_pfu.indexOf("-");
	     				        			String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);	
	     				        			int shiftPort = st_pfu.lastIndexOf("-");
	     				        			String pfuPort = st_pfu.substring(shiftPort + 1);	
	     							        int number = new Integer(pfuNumber);
	     							        int port = new Integer(pfuPort);
	     							        PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(number);
	     			        
	     							        if (pfu != null) {
	     							        	if(pfu.isEnabled()){
	     										setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), pfuNumber, pfuPort));
	     										// A non-empty per-port status from the line selects
	     										// the icon through the model. An empty or missing
	     										// status shows the NA icon.
	     										if(line.getPfuPortStatus(number,port) != null && !line.getPfuPortStatus(number,port).equals("")){
	     											setIcon(icons.get(thisModel.getPfuStatus( pfuNumber, pfuPort)));
	     								    	} else {
	     							        		setIcon(UIResources.ICON_ALARM_NA_TABLE);
	     							        	}
	     								        		} else {
	     								        			setIcon(null);
	     								        			setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
	     								        		}
	     							        	}
	     								} 	
	     					    	} catch (StringIndexOutOfBoundsException e) {
	     								// Index errors from parsing show the raw port string with
	     								// the line's status icon.
	     								setText(mlps[i].getPFUPort());								    		
	     					    		setIcon(icons.get(line.getPfuStatus()));
	     						}
	     					}
	     				}	            				
	     		         }
	              	}
	       		  } else {
        		PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
        		SRULine sruLine = (SRULine)value;
 		 		if(pfu != null) {
 		 			if(pfu.isEnabled()){
 		 				if(sruLine.getPfuStatus() != null && !sruLine.getPfuStatus().equals("")) {
		 			    	setText("");
		        			setIcon(icons.get(sruLine.getPfuStatus()));
 		 				} else { 
 		 					setIcon(null);
		 				    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
 		 				}
 			   		} else {
 			   			setIcon(null);
 			    		setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
 		   			}
 		 		}
	       		  }
	       	 }
	 	}
    
    /**
     * Erates column renderer with yellow marking for the ERATECAPMIS state.
     */
    private class EratesRenderer extends SSTMisRenderer {

    	int indexErates;
    	public EratesRenderer(int index, RepeaterTopologyDialogContent content1) {
			super(index, content1, HSLSecondaryState.ERATECAPMIS);
			indexErates = index;
		}
		public void setValue(Object value) {
	        if (value == null) {
	            setText("");
	        } else {
	        	if(value instanceof SRULine) {
		        	SRULine line = ((SRULine)value);
		        	// Rows without a termination point are blank outside the CO table. Otherwise
		        	// the line's own Erates value is localized.
		        	if(line.getTerPoint() == null && (line.getTerPoint() != null || indexErates != 0)) {
		        		setText("");
			       	} else if (value instanceof Erates){
			       		setText(GlobalResources.getLocalString((Erates)value));
			       	} else if (value instanceof SRULine) {
			       		setText(GlobalResources.getLocalString( ((SRULine)value).getErates()));
	                }
	        	} else {
	        		// Non-SRULine values are cast to Erates directly.
	        		setText(GlobalResources.getLocalString((Erates)value));
	        	}
	        }
	    }
    }
  
    /**
     * DSS column renderer with yellow marking for the DSSCAPMIS state.
     */
    private class DSSRenderer extends SSTMisRenderer {
    	
    	int indexDss;
    	public DSSRenderer(int index, RepeaterTopologyDialogContent content1) {
			super(index, content1, HSLSecondaryState.DSSCAPMIS);
			indexDss = index;
		}
		public void setValue(Object value) {
	        if (value == null) {
	            setText("");
	        } else {
	        	SRULine line = ((SRULine)value);
	        	// Rows without a termination point are blank outside the CO table. A DSS value of
	        	// YES shows Supported, and any other value, including null, shows NotSupported.
	        	if(line.getTerPoint() == null && (line.getTerPoint() != null || indexDss != 0)) {
	        		setText("");
		       	} else if (!BoolYN.YES.equals(line.getDss())) {
		       		setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
		       	} else {
		       		setText(GlobalResources.getLocalString("GeneralState.Supported"));
	        	}
	        }
	    } 	
    } 
    
    /**
     * DRB column renderer with yellow marking when either DRB mismatch state is reported.
     */
    private class DRBRenderer extends SSTMisRenderer {
    	
    	int indexDrb;
    	public DRBRenderer(int index, RepeaterTopologyDialogContent content1) {
			super(index, content1, HSLSecondaryState.DRBCAPMIS, HSLSecondaryState.DRBFRNDCAPMIS);
			indexDrb = index;
		}
		public void setValue(Object value) {
	        if (value == null) {
	            setText("");
	        } else if (value instanceof SRULine) {
		        	SRULine line = ((SRULine)value);
		        	DRBLevel drb = ((SRULine)value).getDrb();
		        	Object cpedrb = ((SRULine)value).getCPEDrb();
		        	// Checks in order: no termination point gives blank, then a CPE DRB value is
		        	// shown as text. Next, an H, L or M level or DRB_AVAILABLE shows Supported, NA
		        	// shows NotSupported and other levels print as they are. Finally, a repeater
		        	// row without any DRB value shows NotSupported.
		        	if(line.getTerPoint() == null){
		       	        	setText("");
		       	        } else if (cpedrb != null){
		       	        	setText(cpedrb.toString());
		       	        } else if(line.getTerPoint() == null && (line.getTerPoint() != null || indexDrb != 0)) {
		       	        	setText("");
			       	} else if (drb != null && drb instanceof DRBLevel) {
	                    if (drb.getTl1value().equals(DRBLevel.H.getTl1value()) ||
	                           	drb.getTl1value().equals(DRBLevel.L.getTl1value()) ||
	                           	drb.getTl1value().equals(DRBLevel.M.getTl1value()) ||
	                           	drb.equals(DRBLevel.DRB_AVAILABLE)) {
	                        	setText(GlobalResources.getLocalString("GeneralState.Supported"));
	                        } else if(DRBLevel.NA.equals(drb)) {
	                           	setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
	                        } else {
	                        	setText(drb.toString());
	                        }
			       	} else if (TerminationPoint.isLineRepeater(line.getTerPoint())) {
			        	setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
			        }
	        } else if (value instanceof CPEDRBLevel) {
	        	CPEDRBLevel cpedrb = ((CPEDRBLevel)value);
       	        if (cpedrb != null){
       	        	setText(cpedrb.toString());
       	        } 
	        } else {
	        	setText(value.toString());
	        }
	    } 	
    } 
    
     /**
      * Base renderer that paints the whole column yellow while the model reports any of the given
      * CPE secondary states. Otherwise it applies the normal stripe. Only the states are kept, and
      * the index and dialog arguments are not stored.
      */
     private class SSTMisRenderer extends DefaultTableCellRenderer {
    	 
    	HSLSecondaryState[] secondaryState;
		public SSTMisRenderer(int index, RepeaterTopologyDialogContent model, HSLSecondaryState ... secondaryState) {
	          this.secondaryState = secondaryState;
	    }
 
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The check does not depend on the row, so every cell in the column shares the same
            // marking.
            if(!RepeaterTopologyDialogContent.this.isCpeHSLSSTMis(secondaryState)) {
            	updateBackground(component, row, column, value, table.getBackground());
            }else {
            	setYellowBackground(component, row, column, value, Color.YELLOW);
            }
            return component;
        }
	}
     
    public void updateDate() 
    {
    	RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
    	// Reading the system date goes through the element's TL1 worker. A call from the event
    	// thread reschedules itself there and returns at once, so the UI is not blocked.
    	if(SwingUtilities.isEventDispatchThread())
    	{
    		thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
	    		public void run() {
	    			updateDate();
				}
	    	});

            return;
    	}
    	
    	// Refreshes the element's system date before reading it, so the label shows the current
    	// time.
    	thisModel.getMetaLightNE().getSystemDate().refresh();
    	Date date = thisModel.getDate();
		l_timer.setText(MessageFormat.format(
				GlobalResources.getLocalString("RepeaterTopologyDialogContent.LastUpdate"), 
				GlobalResources.formatShortTime(date)));
    }
    /**
     * Lets the dialog skip the edit step when the user changed nothing.
     */
    public boolean skipEditWhenNoUserInput() {
        return true;
    }

    /**
     * This dialog has no enabled checkbox, so changeEnabled below has nothing to update.
     */
    public boolean isSupportEnabledCheckBox() {
     	return false;
    }

    public void changeEnabled(Boolean isEnabled) {
     }
    
        
    /**
     * Installs a new EWL renderer on every table each time the unit changes. The values are
     * treated as feet: feet shows the raw value, and meters divides by 3.281 and truncates.
     */
    void cbEwlActionPerformed() {
    	for (int i = 0; i < table.length; i++) {
    	    final int index = i;
    		 table[i].setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer() {
    			 
    			 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    		            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		            // The row is striped as usual. Only the value passed to the background
    		            // helper differs.
    		            if (value == null) {
    		            	updateBackground(component, row, index, value, table.getBackground());
    		            } else if (value instanceof SRULine) {
    		            	updateBackground(component, row, index, ((SRULine)value).getEwl(), table.getBackground());
    		            } else {
    		            	updateBackground(component, row, index, value, table.getBackground());
    		            }
    		            return component;
    		        }
    			 
                 public void setValue(Object value) {
                     if (value == null) {
                         setText("");
                     } else if (value instanceof SRULine){
                     	SRULine line = ((SRULine)value);
                     	if(line.getTerPoint() != null) {
                     		// NEND rows show the EWL in the chosen unit and FEND rows show the NA
                     		// text. Repeater rows are decided by their port id.
                     		if(line.getTerPoint().equals(TerminationPoint.NEND)){
                     			if(line.getEwl() == null) {
                     			setText("");
                     			} else if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                     				setText(String.valueOf(line.getEwl()));
                     			} else {
                     				// Conversion truncates toward zero: 1000 feet / 3.281 = 304.8,
                     				// which shows as 304.
                     				meters = new Integer((int)(((SRULine) value).getEwl().intValue()/3.281));
                     				setText(String.valueOf(meters));
                     			}
                    		} else if(line.getTerPoint().equals(TerminationPoint.FEND)){
                    			setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                     		} else if(line.getPortId() != null) { 
                     			// The third character of the port id marks the side. C shows the
                     			// EWL value in the chosen unit, N shows NA, and anything else
                     			// leaves the cell blank.
                     			String side = line.getPortId().substring(2, 3);
                     			if(side.equals("C")) {
                     				if(line.getEwl() == null) {
                     					setText("");
                     					} else if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                     						setText(String.valueOf(line.getEwl()));
                     					} else {
                                     		 meters = new Integer((int)(((SRULine) value).getEwl().intValue()/3.281));
                                     		 setText(String.valueOf(meters));
                         				}
                     			} else if (side.equals("N")) {
                     				setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                         		} else {
                         			setText("");
                         		}
                     		} else {
                     			setText("");
                     		}
                     	} else {
                     		setText("");
                     	}
                     	} 
                     }
             });
    }
    }
    
    /**
     * Rebuilds the filter entries for the new view. On lines with repeaters it also shows or hides
     * each repeater's CPE-facing table and labels. It then rebuilds all table columns.
     */
    private void cbViewActionPerformed() {
		final String viewSelected = (String) cb_view.getSelectedItem();
    	final RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
		int maxRep = thisModel.getMaxRepeaters();
		
		// Filter entries are refilled for the view first. Changing the combo's selection fires its
		// listener, so columns may be rebuilt several times before the final loop.
		setComboColumnsFilter(); 
		// Without repeaters, only the ALL filter is reselected and no panel parts change.
		if(maxRep == 0) {
			if (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))) {
				cb_columnFilter.setSelectedItem(GlobalResources.getLocalString(TABLE_NAME + ".ALL"));
			} else if (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Performance"))) {
				cb_columnFilter.setSelectedItem(GlobalResources.getLocalString(TABLE_NAME + ".ALL"));
			}
		} else {
			// Inventory and power-status views show one table per repeater, so the CPE-facing
			// halves are hidden.
			if (viewSelected != null && (viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory")) 
					|| viewSelected.equals(POWER_STATUS_FILTER))) {
				// toggle visibility of the shown device panels to refresh the UI, hiding the CPE side line labels
				for (int j = 0; j < DEVICES_COUNT; j++) {
					if (devicePane1[j].isVisible()) {
						devicePane1[j].setVisible(false);
						devicePane1[j].setVisible(true);
						l_Fake[j].setVisible(false);
						if(j != 0) {
							// Device j's CPE-facing table is table 2j: repeater 1 uses tables 1
							// and 2. For the CPE panel, 2j reaches past the last table and is
							// skipped. With eight tables, j = 4 gives 8, which is not below 8.
							int i = j*2;
							if(i < TABLES_COUNT){
								if((i % 2) == 1){
								} else {
									// Hides the CPE-facing caption, table and both hop labels, and
									// clears the CO-facing caption.
									l_loc[i].setVisible(false);
									l_loc[i-1].setText("");
									l_HopLocation[i-1].setVisible(false);
									l_HopLocation[i].setVisible(false);
									tablePane1[i].setVisible(false);
								}
							}
						}
					}
				}	
				// Replaces the entries set by setComboColumnsFilter with the repeater lists: dip
				// switches and port power for the power-status view, or identity fields for
				// inventory, with Erates from 6.1 and DSS/DRB from 7.0.
				cb_columnFilter.removeAllItems();
				int index = 0;
				if(viewSelected.equals(POWER_STATUS_FILTER)) {
					cb_columnFilter.removeAllItems();
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".ALL"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Ds1"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Ds2"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Ds3"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Ds4"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".APowerAct"), index++);
				} else {
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".ALL"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".SerialNumber"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".PartNumber"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Model"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".HwVersion"), index++);
					cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".SwVersion"), index++);
				    if(isSupport_6_1){
				    	cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Erates"), index++);
				    }
				    if(isSupport_7_0){
				    	cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Dss"), index++);
				    	cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Drb"), index++);
				    }
				}
				// Selecting ALL fires the filter listener, which lays out the columns for the new
				// entries.
				cb_columnFilter.setSelectedItem(GlobalResources.getLocalString(TABLE_NAME + ".ALL"));
				
			} else {	
				// toggle visibility of the shown device panels to refresh the UI, showing the CPE side line labels
				for (int j = 0; j < DEVICES_COUNT; j++) {
					if (devicePane1[j].isVisible()) {
						devicePane1[j].setVisible(false);
						devicePane1[j].setVisible(true);
						l_Fake[j].setVisible(true);
						if(j != 0) {
							int i = j*2;
							if(i < TABLES_COUNT){
								if((i % 2) == 1){
								} else {
									// Back in performance view, the CPE-facing parts are shown
									// again and the CO-facing caption gets its LineCO text back.
									l_loc[i].setVisible(true);
									l_HopLocation[i].setVisible(true);
									l_HopLocation[i-1].setVisible(true);
									l_HopLocation[i+1].setVisible(true);
									l_loc[i-1].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
									tablePane1[i].setVisible(true);
								}
							}
						}
					}
				}		
				setComboColumnsFilter(); 
			}
		}
		// Final layout pass for the selected view and filter, with the same index scheme as
		// cbColActionPerformed.
		for (int i = 0; i <  table.length; i++) {
			if (i ==0) {
				setColumnsForCO(table[i], tablePane1[i]);	
			} else if (i == TABLES_COUNT - 1) {
				setColumnsForCPE(table[i], tablePane1[i], i + 1);
			} else {
				setColumnsForRep(table[i], tablePane1[i], i + 1);
			} 
		}		
	}
    /**
     * Fills the filter combo for the current view. Inventory on 7.0 offers ALL, Erates, Dss and
     * Drb. Older inventory only disables the combo and keeps its entries. Every other view gets
     * the performance list, always including Pbo.
     */
    private void setComboColumnsFilter() {
    	final String viewSelected = (String) cb_view.getSelectedItem(); 
		if (viewSelected != null && viewSelected.equals(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Inventory"))) {
	    	if(this.model.getProductSupport().isTl1VerSupport_7_0andUp()){
	    		cb_columnFilter.setEnabled(true);    		
	    		cb_columnFilter.removeAllItems();
				cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".ALL"), 0);
				cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Erates"), 1);  
				cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Dss"), 2);
				cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Drb"), 3);
				cb_columnFilter.setSelectedItem(GlobalResources.getLocalString(TABLE_NAME + ".ALL"));
			} else {
				cb_columnFilter.setEnabled(false);
			}
		} else {
		cb_columnFilter.setEnabled(true);    		
		cb_columnFilter.removeAllItems();
		cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".ALL"), 0);
		cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Snrm"), 1);
		cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Attn"), 2);
		cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Crc"), 3);
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Ewl"), 4);
        // On elements below 6.1 the column setters check isSupport_6_1 for Pbo, so choosing it
        // there shows the full column set.
        cb_columnFilter.insertItemAt(GlobalResources.getLocalString(TABLE_NAME + ".Pbo"), 5);
		cb_columnFilter.setSelectedItem(GlobalResources.getLocalString(TABLE_NAME + ".ALL"));
		}
    }
    
    public void addNotify() 
    {
    	// The dialog is made resizable once it is attached. This requires a JDialog ancestor at
    	// that point.
    	super.addNotify();
    	JDialog d = (JDialog)
		SwingUtilities.getAncestorOfClass(JDialog.class,this);
    	d.setResizable(true);
    }
    
    // marks the cell yellow when the sister hop of the same termination point reports a different serial number
    private void setSerialHopsBackground(JTable table, Object value, boolean isSelected, int row, int index, Component comp) {
    	// Yellow marking needs the assigned MLP list, the cell's line and that line's MLP. Any of
    	// them being null leaves the stripe unchanged.
    	MLP mlps[] = ((RepeaterTopologyDialogModel)model).getAssignedMlps();
    	if (mlps == null) 
    		return;
    	SRULine lineValue = (SRULine) value;
    	if (lineValue == null)
    		return;
    	MLP mlp = lineValue.getLineMLP();
    	if (mlp == null)
    		return;
    	CAid mlpDuoOrAduo = null;
    	
    	for (int j = 0; j < mlps.length; j++) {
			// The sister MLP is the duo AID when present, otherwise the aduo. Without either,
			// nothing is compared.
			if (mlp.getDuoAid() != null) 
				mlpDuoOrAduo = mlp.getDuoAid();
			else if (mlp.getAduo() != null)
				mlpDuoOrAduo = mlp.getAduo();
			if(mlpDuoOrAduo != null){
				if (mlps[j].getAid().equals(mlpDuoOrAduo)) {
					// Only the sister MLP's lines are compared, and missing line arrays are
					// skipped.
					SRULine lines[] = ((RepeaterTopologyDialogModel)model).getSRULines(mlps[j].getAid());
					if (lines == null) 
						continue;
					for (int i = 0; i < lines.length; i++) {
						SRULine lineTemp = lines[i];
						if (lines[i] == null) 
							continue;
	
						if (lineTemp.getTerPoint() == null ||  lineValue.getTerPoint() == null)
							continue;
	
						// Lines are paired by the TL1 value of their termination point. A pair is
						// marked only when both serial numbers exist and differ.
						if (lineTemp.getTerPoint().getTl1value().equals(lineValue.getTerPoint().getTl1value())) {
							if (lineValue.getSerialNumber() == null || lineTemp.getSerialNumber() == null)  
								continue;
							if (lineValue.getSerialNumber().equals(lineTemp.getSerialNumber())) 
								continue;
							comp.setBackground(Color.yellow);
						}
					}
				}
			}
		}
    }

    public String[] getTl1OperationConmmands() {
        // Returns a one-element array whose single entry is the null from getTl1Command.
        return new String[] {getTl1Command()};
    }

    public static String getTl1Command() {
        // No TL1 command string is associated with this dialog.
        return null;
    }
    
}
