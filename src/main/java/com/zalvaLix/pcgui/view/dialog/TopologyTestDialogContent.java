package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.view.DialogContent;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Comparator;
import java.util.HashMap;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Dialog content for the topology test table. The column layout depends on how many hop columns
 * are shown, from none up to eight, and each layout is a fixed descriptor array below.
 */
public class TopologyTestDialogContent extends DialogContent {
    
    /**
     * The hop indexes run on without gaps, so HOPn sits at index n + 3, from 4 for HOP1 to 11 for
     * HOP8.
     */
    private static final int SELECT_COLUMN_INDEX = 0;
    private static final int CO_MLP_COLUMN_INDEX = 1;
    private static final int PORT_ID_COLUMN_INDEX = 2;
    private static final int PFU_PORT_COLUMN_INDEX = 3;    
    private static final int HOP1_COLUMN_INDEX = 4;
    private static final int HOP2_COLUMN_INDEX = 5;
    private static final int HOP3_COLUMN_INDEX = 6;
    private static final int HOP4_COLUMN_INDEX = 7;
    private static final int HOP5_COLUMN_INDEX = 8;
    private static final int HOP6_COLUMN_INDEX = 9;
    private static final int HOP7_COLUMN_INDEX = 10;
    private static final int HOP8_COLUMN_INDEX = 11;
    
    private static final int SELECT_COLUMN_SIZE = 22;
    private static final int PORT_ID_COLUMN_SIZE = 74;
    private static final int STATUS_COLUMN_SIZE = 115;
    private static final int CPE_PORT_ID_COLUMN_SIZE = 80;
    private static final int PFU_PORT_COLUMN_SIZE = 120;
    private static final int HOP_COLUMN_SIZE = 80;
    private static final String HISTORY = "HISTORY"; 
   
    /**
     * This is the sum of the fixed widths with no hop column: 22 + 74 + 115 + 120 + 80 = 411. If a
     * base column size changes, these totals must change with it.
     */
    private static final int TABLE_SIZE         = 411;
    /**
     * Each TABLE_HOPn_SIZE adds n hop columns of HOP_COLUMN_SIZE (80) to TABLE_SIZE. For example,
     * 491 = 411 + 80 and 1051 = 411 + 8 * 80.
     */
    private static final int TABLE_HOP1_SIZE    = 491;
    private static final int TABLE_HOP2_SIZE    = 571;    
    private static final int TABLE_HOP3_SIZE    = 651;
    private static final int TABLE_HOP4_SIZE    = 731;
    private static final int TABLE_HOP5_SIZE    = 811;
    private static final int TABLE_HOP6_SIZE    = 891;
    private static final int TABLE_HOP7_SIZE    = 971;
    private static final int TABLE_HOP8_SIZE    = 1051;
    
    private static final int TABLE_HEADER_HEIGHT = 22;
    private static final int TABLE_ROW_HEIGHT   = 16;
    /**
     * MAX_TABLE_HEIGHT below is derived from this row count, TABLE_ROW_HEIGHT and
     * TABLE_HEADER_HEIGHT. If any of them changes, recompute it by hand.
     */
    private static final int MAX_ROWS_FOR_VIEW          = 8;
    private static final int MAX_TABLE_HEIGHT           = 150;   // 16 * 8 = 128 + TABLE_HEADER_HEIGHT = 150
    private static final int MAX_HEIGHT                  = 340;
    
    /**
     * All four values are milliseconds, the unit javax.swing.Timer takes. This one is 25 seconds.
     */
    public static final int REFRESH_INTERVAL    = 25000;
    public static final int PWR_TIMEOUT             = 30000;        // 30 second
    public static final int PROCESS_WINDOW_TIMEOUT  = 60000;        // 1 min
    public static final int INTERVAL_FOR_WAITING    = 5000;         // 5 sec
  
    /**
     * Every column key is this name plus a dot and a suffix, for example "TopologyTestTable.Hop1".
     * Renaming it changes every key at once.
     */
    private static final String TABLE_NAME      = "TopologyTestTable";    
    private static final String SELECT_COLUMN   = TABLE_NAME + ".Select";
    private static final String STATUS_COLUMN   = TABLE_NAME + ".TestStatus";
    private static final String PORT_ID_COLUMN  = TABLE_NAME + ".PortId";
    private static final String CPE_PORT_ID_COLUMN  = TABLE_NAME + ".CPEportId";
    private static final String PFU_PORT_COLUMN  = TABLE_NAME + ".PfuPort";
    
    private static final String HOP1_COLUMN     = TABLE_NAME + ".Hop1";
    private static final String HOP2_COLUMN     = TABLE_NAME + ".Hop2";
    private static final String HOP3_COLUMN     = TABLE_NAME + ".Hop3";
    private static final String HOP4_COLUMN     = TABLE_NAME + ".Hop4";
    private static final String HOP5_COLUMN     = TABLE_NAME + ".Hop5";
    private static final String HOP6_COLUMN     = TABLE_NAME + ".Hop6";
    private static final String HOP7_COLUMN     = TABLE_NAME + ".Hop7";
    private static final String HOP8_COLUMN     = TABLE_NAME + ".Hop8";

    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();

    private Timer refreshTimer;
    private VersionNetworkElement networkElement;

    /**
     * The hop numbers run from 1 to 8, and FEND takes 9, the next value after HOP8.
     */
    private static final int HOP1 = 1;
    private static final int HOP2 = 2;
    private static final int HOP3 = 3;
    private static final int HOP4 = 4;
    private static final int HOP5 = 5;
    private static final int HOP6 = 6;
    private static final int HOP7 = 7;
    private static final int HOP8 = 8;
    private static final int FEND = 9;
    
    /**
     * Sorts rows by their first hop, ignoring case. A null hop sorts before any value, and two
     * nulls compare equal. Rows must be SRULine, or the cast throws ClassCastException.
     */
    private static final Comparator HOP1_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop1() == null && ((SRULine) obj2).getHop1() == null){
                return 0;
            } else if(((SRULine) obj1).getHop1() != null && ((SRULine) obj2).getHop1() == null){
                return 1;
            } else if(((SRULine) obj1).getHop1() == null && ((SRULine) obj2).getHop1() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop1().compareToIgnoreCase(((SRULine) obj2).getHop1());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop2().
     */
    private static final Comparator HOP2_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop2() == null && ((SRULine) obj2).getHop2() == null){
                return 0;
            } else if(((SRULine) obj1).getHop2() != null && ((SRULine) obj2).getHop2() == null){
                return 1;
            } else if(((SRULine) obj1).getHop2() == null && ((SRULine) obj2).getHop2() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop2().compareToIgnoreCase(((SRULine) obj2).getHop2());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop3().
     */
    private static final Comparator HOP3_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop3() == null && ((SRULine) obj2).getHop3() == null){
                return 0;
            } else if(((SRULine) obj1).getHop3() != null && ((SRULine) obj2).getHop3() == null){
                return 1;
            } else if(((SRULine) obj1).getHop3() == null && ((SRULine) obj2).getHop3() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop3().compareToIgnoreCase(((SRULine) obj2).getHop3());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop4().
     */
    private static final Comparator HOP4_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop4() == null && ((SRULine) obj2).getHop4() == null){
                return 0;
            } else if(((SRULine) obj1).getHop4() != null && ((SRULine) obj2).getHop4() == null){
                return 1;
            } else if(((SRULine) obj1).getHop4() == null && ((SRULine) obj2).getHop4() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop4().compareToIgnoreCase(((SRULine) obj2).getHop4());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop5().
     */
    private static final Comparator HOP5_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop5() == null && ((SRULine) obj2).getHop5() == null){
                return 0;
            } else if(((SRULine) obj1).getHop5() != null && ((SRULine) obj2).getHop5() == null){
                return 1;
            } else if(((SRULine) obj1).getHop5() == null && ((SRULine) obj2).getHop5() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop5().compareToIgnoreCase(((SRULine) obj2).getHop5());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop6().
     */
    private static final Comparator HOP6_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop6() == null && ((SRULine) obj2).getHop6() == null){
                return 0;
            } else if(((SRULine) obj1).getHop6() != null && ((SRULine) obj2).getHop6() == null){
                return 1;
            } else if(((SRULine) obj1).getHop6() == null && ((SRULine) obj2).getHop6() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop6().compareToIgnoreCase(((SRULine) obj2).getHop6());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop7().
     */
    private static final Comparator HOP7_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop7() == null && ((SRULine) obj2).getHop7() == null){
                return 0;
            } else if(((SRULine) obj1).getHop7() != null && ((SRULine) obj2).getHop7() == null){
                return 1;
            } else if(((SRULine) obj1).getHop7() == null && ((SRULine) obj2).getHop7() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop7().compareToIgnoreCase(((SRULine) obj2).getHop7());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop8().
     */
    private static final Comparator HOP8_COPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if(((SRULine) obj1).getHop8() == null && ((SRULine) obj2).getHop8() == null){
                return 0;
            } else if(((SRULine) obj1).getHop8() != null && ((SRULine) obj2).getHop8() == null){
                return 1;
            } else if(((SRULine) obj1).getHop8() == null && ((SRULine) obj2).getHop8() != null){
                return -1;
            } else{
                return ((SRULine) obj1).getHop8().compareToIgnoreCase(((SRULine) obj2).getHop8());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * The layout without hop columns stretches the base widths. Port id is 22 + 74 + 43 = 139, the
     * PFU port is 411 - 22 - 74 - 115 - 80 + 65 = 185, and the CPE port is 80 + 65 = 145, so the
     * columns total 606.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithPFU = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, SELECT_COLUMN_SIZE + PORT_ID_COLUMN_SIZE + 43),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, TABLE_SIZE - SELECT_COLUMN_SIZE - PORT_ID_COLUMN_SIZE - STATUS_COLUMN_SIZE - CPE_PORT_ID_COLUMN_SIZE + 65),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 65)
    };
    
    /**
     * Integer division drops the remainder. The shared share is (491 - 74 - 80) / 4 = 337 / 4 =
     * 84, giving port id 114, PFU 160, hop 120 and CPE 120, for a total of 651.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop1 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, SELECT_COLUMN_SIZE + (TABLE_HOP1_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 4 + 8),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, (TABLE_HOP1_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 4 + 76),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, (TABLE_HOP1_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 4 + 36, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, (TABLE_HOP1_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 4 + 36)
    };
    
    /**
     * The share here is (571 - 154) / 5 = 83, giving port id 107, PFU 153, and 113 for each hop
     * and for CPE, for a total of 736.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop2 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, SELECT_COLUMN_SIZE + (TABLE_HOP2_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 5 + 2),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, (TABLE_HOP2_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 5 + 70),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, (TABLE_HOP2_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 5 + 30, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, (TABLE_HOP2_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 5 + 30, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, (TABLE_HOP2_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 5 + 30)
    };
    
    /**
     * The share here is (651 - 154) / 6 = 82. Port id gets 22 + 82 - 20 = 84, PFU gets 148, and
     * each hop and CPE get 100, for a total of 769.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop3 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, SELECT_COLUMN_SIZE + (TABLE_HOP3_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 6 - 20),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, (TABLE_HOP3_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 6 + 66),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, (TABLE_HOP3_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 6 + 18, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, (TABLE_HOP3_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 6 + 18, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, (TABLE_HOP3_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 6 + 18, HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, (TABLE_HOP3_SIZE - PORT_ID_COLUMN_SIZE - HOP_COLUMN_SIZE) / 6 + 18),

    };
    
    /**
     * From four hops on, the fixed widths are used unchanged. They sum to 22 + 74 + 115 + 120 + 4
     * * 80 + 80 = 731, which equals TABLE_HOP4_SIZE, and each later array adds one 80-wide hop
     * column.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop4 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };

    private static final EntityTable.ColumnDescriptor[] coColumnsHop5 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };
    
    private static final EntityTable.ColumnDescriptor[] coColumnsHop6 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP6_COLUMN, HOP_COLUMN_SIZE, HOP6_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };
    
    private static final EntityTable.ColumnDescriptor[] coColumnsHop7 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP6_COLUMN, HOP_COLUMN_SIZE, HOP6_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP7_COLUMN, HOP_COLUMN_SIZE, HOP7_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };
    
    /**
     * Widest layout, with eight hop columns totalling 1051, the same as TABLE_HOP8_SIZE.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop8 = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP6_COLUMN, HOP_COLUMN_SIZE, HOP6_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP7_COLUMN, HOP_COLUMN_SIZE, HOP7_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP8_COLUMN, HOP_COLUMN_SIZE, HOP8_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };
    
    private static final HashMap icons = new HashMap();
    private static final HashMap oddLines;
    private static final HashMap evenLines;
    private static final HashMap<TerminationPoint, Integer> hops;
    private static final HashMap lnTestSrc;
    private static final HashMap convertPoitToLocal;

    /**
     * Durations in milliseconds in two-minute steps, for example 120000 = 2 * 60 * 1000 and 960000
     * = 16 * 60 * 1000.
     */
    public static final int TWO_MINUTES       = 120000;
    public static final int FOUR_MINUTES      = 240000;
    public static final int SIX_MINUTES       = 360000;
    public static final int EIGHT_MINUTES     = 480000;
    public static final int TEN_MINUTES       = 600000;
    public static final int TWELVE_MINUTES    = 720000;
    public static final int FOURTEEN_MINUTES  = 840000;
    public static final int SIXTEEN_MINUTES   = 960000;
    private static final HashMap<TerminationPoint, Integer> timers;

    private final JPanel panelAddInfo = new JPanel();
    private static FlowLayout flowLayout1;
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();

    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();    

    private static final Dimension panelTestSize;
}
