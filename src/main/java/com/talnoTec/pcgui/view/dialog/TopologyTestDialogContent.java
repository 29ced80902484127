package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.Location;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.FlowLayout;
import java.util.Comparator;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 * Dialog content of the topology test: constants, column descriptors, hop comparators
 * and fields of the topology test dialog.
 */
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {


    /**
     * Hop numbers run from 1 to 8 in order, matching the HOPn_COLUMN names and HOPn_COLUMN_INDEX
     * values.
     */
    private static final int HOP1 = 1;
    private static final int HOP2 = 2;
    private static final int HOP3 = 3;
    private static final int HOP4 = 4;
    private static final int HOP5 = 5;
    private static final int HOP6 = 6;
    private static final int HOP7 = 7;
    private static final int HOP8 = 8;
    /**
     * FEND takes the value right after the last hop number. Adding a ninth hop would collide with
     * it.
     */
    private static final int FEND = 9;

    private static final int SELECT_COLUMN_INDEX = 0;

    private static final int CO_MLP_COLUMN_INDEX = 1;
    private static final int PORT_ID_COLUMN_INDEX = 2;
    private static final int PFU_PORT_COLUMN_INDEX = 3;
    /**
     * Each hop's column index is its HOP number plus 3, so hop 1 sits at index 4 and hop 8 at
     * index 11.
     */
    private static final int HOP1_COLUMN_INDEX = 4;
    private static final int HOP2_COLUMN_INDEX = 5;
    private static final int HOP3_COLUMN_INDEX = 6;
    private static final int HOP4_COLUMN_INDEX = 7;
    private static final int HOP5_COLUMN_INDEX = 8;
    private static final int HOP6_COLUMN_INDEX = 9;
    private static final int HOP7_COLUMN_INDEX = 10;
    private static final int HOP8_COLUMN_INDEX = 11;

    /**
     * The select column stays at 22 pixels in every layout.
     */
    private static final int SELECT_COLUMN_SIZE = 22;

    private static final int PORT_ID_COLUMN_SIZE = 74;
    /**
     * The status column has one width shared by every layout, and it never gets extra width.
     */
    private static final int STATUS_COLUMN_SIZE = 115;
    private static final int CPE_PORT_ID_COLUMN_SIZE = 80;
    private static final int PFU_PORT_COLUMN_SIZE = 120;
    private static final int HOP_COLUMN_SIZE = 80;
    private static final String HISTORY = "HISTORY";
    /**
     * These are string flags, "0" for off and "1" for on, not booleans.
     */
    private static final String TURN_OFF = "0";
    private static final String TURN_ON = "1";
    /**
     * This is the base table width with no hops. Each added hop adds one HOP_COLUMN_SIZE of 80
     * pixels, so n hops give 411 + n * 80. For example, three hops give 651 and eight give 1051.
     * Keep these values in step with HOP_COLUMN_SIZE.
     */
    private static final int TABLE_SIZE = 411;
    private static final int TABLE_HOP1_SIZE = 491;
    private static final int TABLE_HOP2_SIZE = 571;
    private static final int TABLE_HOP3_SIZE = 651;
    private static final int TABLE_HOP4_SIZE = 731;
    private static final int TABLE_HOP5_SIZE = 811;
    private static final int TABLE_HOP6_SIZE = 891;
    private static final int TABLE_HOP7_SIZE = 971;
    private static final int TABLE_HOP8_SIZE = 1051;
    private static final int TABLE_HEADER_HEIGHT = 22;
    private static final int TABLE_ROW_HEIGHT = 16;
    private static final int MAX_ROWS_FOR_VIEW = 8;
    /**
     * Height of the header plus eight visible rows: 22 + 8 * 16 = 150 pixels. Rows past the eighth
     * need scrolling.
     */
    private static final int MAX_TABLE_HEIGHT = TABLE_HEADER_HEIGHT + MAX_ROWS_FOR_VIEW * TABLE_ROW_HEIGHT;
    private static final int MAX_HEIGHT = 340;
    /**
     * This delay is in milliseconds, so it is 25 seconds. It sits next to refreshTimer, which is a
     * javax.swing.Timer.
     */
    public final static int REFRESH_INTERVAL = 25000;
    /**
     * These values are in milliseconds: the power timeout is 20 seconds, the process window 60
     * seconds, and the wait interval 5 seconds.
     */
    public static final int PWR_TIMEOUT = 20000;
    public static final int PROCESS_WINDOW_TIMEOUT = 60000;
    public static final int INTERVAL_FOR_WAITING = 5000;
    private static final String TABLE_NAME = "TopologyTestTable";
    /**
     * Column keys are built on TABLE_NAME. Renaming the table changes every column key.
     */
    private static final String SELECT_COLUMN = TABLE_NAME + ".Select";
    private static final String STATUS_COLUMN = TABLE_NAME + ".TestStatus";
    private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";
    private static final String CPE_PORT_ID_COLUMN = TABLE_NAME + ".CPEportId";
    private static final String PFU_PORT_COLUMN = TABLE_NAME + ".PfuPort";
    private static final String HOP1_COLUMN = TABLE_NAME + ".Hop1";
    private static final String HOP2_COLUMN = TABLE_NAME + ".Hop2";
    private static final String HOP3_COLUMN = TABLE_NAME + ".Hop3";
    private static final String HOP4_COLUMN = TABLE_NAME + ".Hop4";
    private static final String HOP5_COLUMN = TABLE_NAME + ".Hop5";
    private static final String HOP6_COLUMN = TABLE_NAME + ".Hop6";
    private static final String HOP7_COLUMN = TABLE_NAME + ".Hop7";
    private static final String HOP8_COLUMN = TABLE_NAME + ".Hop8";
    /**
     * Sorts rows by their first hop, ignoring case. A row with no first hop sorts before any row
     * that has one, and two rows without one compare as equal. Every element passed in must be an
     * SRULine, or the cast throws ClassCastException. The HOP2 to HOP8 comparators below follow
     * the same rule for their own hop.
     */
    private static final Comparator<Object> HOP1_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop1() == null && ((SRULine) o2).getHop1() == null)
                return 0;
            else if (((SRULine) o1).getHop1() != null && ((SRULine) o2).getHop1() == null)
                return 1;
            else if (((SRULine) o1).getHop1() == null && ((SRULine) o2).getHop1() != null)
                return -1;
            // Both hops are non-null by this point, so the case-insensitive compare cannot throw
            // NullPointerException.
            return ((SRULine) o1).getHop1().compareToIgnoreCase(((SRULine) o2).getHop1());
        }


        // Always returns false, even when this comparator is compared with itself. Code that tests
        // comparators for equality will therefore treat every instance as different. The same
        // holds for the other hop comparators.
        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP2_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop2() == null && ((SRULine) o2).getHop2() == null)
                return 0;
            else if (((SRULine) o1).getHop2() != null && ((SRULine) o2).getHop2() == null)
                return 1;
            else if (((SRULine) o1).getHop2() == null && ((SRULine) o2).getHop2() != null)
                return -1;

            return ((SRULine) o1).getHop2().compareToIgnoreCase(((SRULine) o2).getHop2());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP3_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop3() == null && ((SRULine) o2).getHop3() == null)
                return 0;
            else if (((SRULine) o1).getHop3() != null && ((SRULine) o2).getHop3() == null)
                return 1;
            else if (((SRULine) o1).getHop3() == null && ((SRULine) o2).getHop3() != null)
                return -1;

            return ((SRULine) o1).getHop3().compareToIgnoreCase(((SRULine) o2).getHop3());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP4_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop4() == null && ((SRULine) o2).getHop4() == null)
                return 0;
            else if (((SRULine) o1).getHop4() != null && ((SRULine) o2).getHop4() == null)
                return 1;
            else if (((SRULine) o1).getHop4() == null && ((SRULine) o2).getHop4() != null)
                return -1;

            return ((SRULine) o1).getHop4().compareToIgnoreCase(((SRULine) o2).getHop4());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP5_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop5() == null && ((SRULine) o2).getHop5() == null)
                return 0;
            else if (((SRULine) o1).getHop5() != null && ((SRULine) o2).getHop5() == null)
                return 1;
            else if (((SRULine) o1).getHop5() == null && ((SRULine) o2).getHop5() != null)
                return -1;

            return ((SRULine) o1).getHop5().compareToIgnoreCase(((SRULine) o2).getHop5());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP6_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop6() == null && ((SRULine) o2).getHop6() == null)
                return 0;
            else if (((SRULine) o1).getHop6() != null && ((SRULine) o2).getHop6() == null)
                return 1;
            else if (((SRULine) o1).getHop6() == null && ((SRULine) o2).getHop6() != null)
                return -1;

            return ((SRULine) o1).getHop6().compareToIgnoreCase(((SRULine) o2).getHop6());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP7_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop7() == null && ((SRULine) o2).getHop7() == null)
                return 0;
            else if (((SRULine) o1).getHop7() != null && ((SRULine) o2).getHop7() == null)
                return 1;
            else if (((SRULine) o1).getHop7() == null && ((SRULine) o2).getHop7() != null)
                return -1;

            return ((SRULine) o1).getHop7().compareToIgnoreCase(((SRULine) o2).getHop7());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    private static final Comparator<Object> HOP8_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop8() == null && ((SRULine) o2).getHop8() == null)
                return 0;
            else if (((SRULine) o1).getHop8() != null && ((SRULine) o2).getHop8() == null)
                return 1;
            else if (((SRULine) o1).getHop8() == null && ((SRULine) o2).getHop8() != null)
                return -1;

            return ((SRULine) o1).getHop8().compareToIgnoreCase(((SRULine) o2).getHop8());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    /**
     * Columns for the view that shows the PFU port and no hop columns. Each text column gets 65
     * pixels over its base width, so the total is 22 + 139 + 115 + 185 + 145 = 606.
     */
    private final static EntityTable.ColumnDescriptor[] columnsWithPFU =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 65),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 65),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 65)
            };
    /**
     * With fewer than four hops, the port, PFU and CPE columns are widened to fill the space.
     * These totals do not follow the 80-per-hop step. For one hop: 22 + 114 + 115 + 160 + 120 +
     * 120 = 651.
     */
    private final static EntityTable.ColumnDescriptor[] coColumnsHop1 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 40),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 40),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 46, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 40)
            };
    private final static EntityTable.ColumnDescriptor[] coColumnsHop2 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 33),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 33),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 39, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 39, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 33)
            };
    /**
     * The extra width here differs by column: 10 for the port, 28 for PFU, 26 per hop and 20 for
     * CPE. Check the other descriptors when you change one of these.
     */
    private final static EntityTable.ColumnDescriptor[] coColumnsHop3 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 10),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 28),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 26, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 26, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP3_COLUMN, PORT_ID_COLUMN_SIZE + 26, HOP3_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 20)
            };
    /**
     * With four or more hops, each column keeps its base width and each hop column gets 80 pixels.
     * The total then equals the matching TABLE_HOPn_SIZE. For four hops: 22 + 74 + 115 + 120 + 4 *
     * 80 + 80 = 731.
     */
    private final static EntityTable.ColumnDescriptor[] coColumnsHop4 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP3_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP3_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP4_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP4_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
            };

    private final static EntityTable.ColumnDescriptor[] coColumnsHop5 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP3_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP3_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP4_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP4_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP5_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP5_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
            };

    private final static EntityTable.ColumnDescriptor[] coColumnsHop6 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP3_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP3_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP4_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP4_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP5_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP5_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP6_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP6_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
            };
    private final static EntityTable.ColumnDescriptor[] coColumnsHop7 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP3_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP3_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP4_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP4_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP5_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP5_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP6_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP6_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP7_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP7_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
            };
    /**
     * This is the widest layout, at 22 + 74 + 115 + 120 + 8 * 80 + 80 = 1051, which matches
     * TABLE_HOP8_SIZE.
     */
    private final static EntityTable.ColumnDescriptor[] coColumnsHop8 =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(HOP1_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP1_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP2_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP2_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP3_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP3_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP4_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP4_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP5_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP5_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP6_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP6_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP7_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP7_COPARATOR),
                    new EntityTable.ColumnDescriptor(HOP8_COLUMN, PORT_ID_COLUMN_SIZE + 6, HOP8_COPARATOR),
                    new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
            };
    /**
     * This icon map is static, so every instance of the dialog shares it.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    private static final HashMap<Integer, TerminationPoint> oddLines;
    private static final HashMap<Integer, TerminationPoint> evenLines;
    /**
     * These maps are per dialog instance and keyed by TerminationPoint, so each termination point
     * holds at most one entry in each map.
     */
    private final HashMap<TerminationPoint, Integer> hops = new HashMap<TerminationPoint, Integer>();
    private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<TerminationPoint, TerminationPoint>();
    private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<TerminationPoint, Location>();
    /**
     * These are durations in milliseconds, spaced two minutes apart. For example, 120000 ms is 2
     * minutes and 960000 ms is 16 minutes. They are whole multiples of TWO_MINUTES.
     */
    public static final int TWO_MINUTES = 120000;
    public static final int FOUR_MINUTES = 240000;
    public static final int SIX_MINUTES = 360000;
    public static final int EIGHT_MINUTES = 480000;
    public static final int TEN_MINUTES = 600000;
    public static final int TWELVE_MINUTES = 720000;
    public static final int FOURTEEN_MINUTES = 840000;
    public static final int SIXTEEN_MINUTES = 960000;
    /**
     * This map holds one Integer per termination point, and a new put replaces the old value.
     */
    private final HashMap<TerminationPoint, Integer> timers = new HashMap<TerminationPoint, Integer>();
    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();
    private Timer refreshTimer;
    private VersionNetworkElement networkElement;
    /**
     * This layout is static, so every dialog instance shares the same FlowLayout reference.
     */
    private static FlowLayout flowLayout1;
    private final JPanel panelAddInfo = new JPanel();
    /**
     * There are two MLP tables and two hop tables, each built once per dialog. They are final and
     * are never replaced.
     */
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    /**
     * The scroll pane comes from EntityTable's factory rather than a plain JScrollPane
     * constructor.
     */
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final DynamicButton buttonAddInfo = new DynamicButton();
    private static final String expendText;
    /**
     * Super.refresh() runs first, and then the enabled state is set again here. As a result, the
     * enablement from enabledRestoreButtonNotInTestAccess() is the one that wins.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        public void refresh() {
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };
    private static final String restoreText;
    private static final String removeText;
    private final DynamicButton buttonStopTest = new DynamicButton();
    private static final String stopText;
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText;
    private static final String continuityText;
    private static final String setDuoText;
    private final DynamicButton buttonSelectLines = new DynamicButton();


}
