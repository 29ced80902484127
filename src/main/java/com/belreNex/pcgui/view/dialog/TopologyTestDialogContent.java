package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.Location;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.view.DialogContent;
import java.awt.FlowLayout;
import java.util.Comparator;
import java.util.HashMap;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

    /**
     * Hop counts 1 to 8 select the column layout with that many hop columns. FEND follows directly
     * after the last hop.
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
     * Model indexes of the fixed columns. The hop columns continue from index 4, so hop n sits at
     * index n + 3.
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

    private static final String TURN_OFF = "0";
    private static final String TURN_ON = "1";

    /**
     * Base width without hop columns: 22 + 115 + 120 + 80 + 74 = 411.
     */
    private static final int TABLE_SIZE = SELECT_COLUMN_SIZE + STATUS_COLUMN_SIZE + PFU_PORT_COLUMN_SIZE + CPE_PORT_ID_COLUMN_SIZE + PORT_ID_COLUMN_SIZE;
    /**
     * Each visible hop adds one 80-wide column, e.g. 411 + 80 = 491 for one hop and 411 + 8 * 80 =
     * 1051 for eight.
     */
    private static final int TABLE_HOP1_SIZE = TABLE_SIZE + (1 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP2_SIZE = TABLE_SIZE + (2 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP3_SIZE = TABLE_SIZE + (3 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP4_SIZE = TABLE_SIZE + (4 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP5_SIZE = TABLE_SIZE + (5 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP6_SIZE = TABLE_SIZE + (6 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP7_SIZE = TABLE_SIZE + (7 * HOP_COLUMN_SIZE);
    private static final int TABLE_HOP8_SIZE = TABLE_SIZE + (8 * HOP_COLUMN_SIZE);
    private static final int TABLE_HEADER_HEIGHT = 22;
    private static final int TABLE_ROW_HEIGHT = 16;
    private static final int MAX_ROWS_FOR_VIEW = 8;
    /**
     * Height that shows eight rows before scrolling: 8 * 16 + 22 = 150.
     */
    private static final int MAX_TABLE_HEIGHT = MAX_ROWS_FOR_VIEW * TABLE_ROW_HEIGHT + TABLE_HEADER_HEIGHT;
    private static final int MAX_HEIGHT = 340;

    /**
     * All timing values are in milliseconds, e.g. 25000 is 25 seconds and 120000 is two minutes.
     */
    public static final int REFRESH_INTERVAL = 25000;
    public static final int PWR_TIMEOUT = 20000;
    public static final int PROCESS_WINDOW_TIMEOUT = 60000;
    public static final int INTERVAL_FOR_WAITING = 5000;
    /**
     * Steps of two minutes up to sixteen, one step for each of the eight hops.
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
     * The column keys below all start with this table name followed by a dot, e.g.
     * "TopologyTestTable.Hop1".
     */
    private static final String TABLE_NAME = "TopologyTestTable";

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
     * Orders rows by hop 1 ignoring case. A row with no hop 1 value sorts before any row that has
     * one, and two such rows compare equal. Each row object must be an SRULine, or the cast throws
     * ClassCastException.
     */
    private static final Comparator<Object> HOP1_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            // Both values are null, so the rows tie and neither is placed ahead.
            if (((SRULine) obj1).getHop1() == null && ((SRULine) obj2).getHop1() == null) {
                return 0;
            }
            // A present value sorts after a missing one, which puts empty hops first in ascending
            // order.
            if (((SRULine) obj1).getHop1() != null && ((SRULine) obj2).getHop1() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop1() == null && ((SRULine) obj2).getHop1() != null) {
                return -1;
            }
            // Both values are non-null here, so compareToIgnoreCase cannot fail on a null
            // argument.
            return ((SRULine) obj1).getHop1().compareToIgnoreCase(((SRULine) obj2).getHop1());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 2 value.
     */
    private static final Comparator<Object> HOP2_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop2() == null && ((SRULine) obj2).getHop2() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop2() != null && ((SRULine) obj2).getHop2() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop2() == null && ((SRULine) obj2).getHop2() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop2().compareToIgnoreCase(((SRULine) obj2).getHop2());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 3 value.
     */
    private static final Comparator<Object> HOP3_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop3() == null && ((SRULine) obj2).getHop3() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop3() != null && ((SRULine) obj2).getHop3() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop3() == null && ((SRULine) obj2).getHop3() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop3().compareToIgnoreCase(((SRULine) obj2).getHop3());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 4 value.
     */
    private static final Comparator<Object> HOP4_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop4() == null && ((SRULine) obj2).getHop4() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop4() != null && ((SRULine) obj2).getHop4() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop4() == null && ((SRULine) obj2).getHop4() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop4().compareToIgnoreCase(((SRULine) obj2).getHop4());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 5 value.
     */
    private static final Comparator<Object> HOP5_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop5() == null && ((SRULine) obj2).getHop5() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop5() != null && ((SRULine) obj2).getHop5() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop5() == null && ((SRULine) obj2).getHop5() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop5().compareToIgnoreCase(((SRULine) obj2).getHop5());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 6 value.
     */
    private static final Comparator<Object> HOP6_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop6() == null && ((SRULine) obj2).getHop6() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop6() != null && ((SRULine) obj2).getHop6() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop6() == null && ((SRULine) obj2).getHop6() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop6().compareToIgnoreCase(((SRULine) obj2).getHop6());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 7 value.
     */
    private static final Comparator<Object> HOP7_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop7() == null && ((SRULine) obj2).getHop7() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop7() != null && ((SRULine) obj2).getHop7() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop7() == null && ((SRULine) obj2).getHop7() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop7().compareToIgnoreCase(((SRULine) obj2).getHop7());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to the hop 8 value.
     */
    private static final Comparator<Object> HOP8_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop8() == null && ((SRULine) obj2).getHop8() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop8() != null && ((SRULine) obj2).getHop8() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop8() == null && ((SRULine) obj2).getHop8() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop8().compareToIgnoreCase(((SRULine) obj2).getHop8());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Layout with no hop columns. The text columns get 65 extra each to fill the width, giving 22
     * + 139 + 115 + 185 + 145 = 606.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithPFU = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 65),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 65),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 65)
    };

    /**
     * Layouts for one to three hops widen the columns by a smaller margin as hop columns are
     * added. For one hop that is 40 each: 22 + 114 + 115 + 160 + 120 + 120 = 651.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop1 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 40),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 40),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE + 40, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 40)
    };

    /**
     * Two hops: each text and hop column gets 33 extra.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop2 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 33),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 33),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE + 33, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE + 33, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 33)
    };

    /**
     * Three hops: the padding is uneven, with 10 on port id, 28 on PFU port and 20 on each hop and
     * the CPE column.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop3 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 10),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 28),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE + 20, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE + 20, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE + 20, TopologyTestDialogContent.HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 20)
    };

    /**
     * From four hops up, the columns use their base widths with no padding, e.g. 22 + 74 + 115 +
     * 120 + 4 * 80 + 80 = 731.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsHop4 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };

    private static final EntityTable.ColumnDescriptor[] coColumnsHop5 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };

    private static final EntityTable.ColumnDescriptor[] coColumnsHop6 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP6_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP6_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };

    private static final EntityTable.ColumnDescriptor[] coColumnsHop7 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP6_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP6_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP7_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP7_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };

    private static final EntityTable.ColumnDescriptor[] coColumnsHop8 = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(HOP1_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP1_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP2_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP2_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP3_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP3_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP4_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP4_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP5_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP5_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP6_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP6_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP7_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP7_COPARATOR),
        new EntityTable.ColumnDescriptor(HOP8_COLUMN, HOP_COLUMN_SIZE, TopologyTestDialogContent.HOP8_COPARATOR),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE)
    };
    /**
     * Shared by all instances because it is static, so any icon placed here is visible to every
     * dialog.
     */
    private static final HashMap<String, Icon> icons = new HashMap<>();
    /**
     * These static finals have no initializer, so a static block must assign each of them exactly
     * once before the class is used.
     */
    private static final HashMap<Integer, TerminationPoint> oddLines;
    private static final HashMap<Integer, TerminationPoint> evenLines;

    /**
     * Per-dialog state keyed by termination point. Each dialog instance has its own maps.
     */
    private final HashMap<TerminationPoint, Integer> hops = new HashMap<>();
    private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<>();
    private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<>();

    /**
     * Per termination point integer values, kept alongside the FEND values in fendMap.
     */
    private final HashMap<TerminationPoint, Integer> timers = new HashMap<>();
    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<>();
    /**
     * Swing Timer, so its actions run on the event dispatch thread.
     */
    private Timer refreshTimer;
    private VersionNetworkElement networkElement;
    /**
     * Static, so one layout object is shared across all instances of this dialog.
     */
    private static FlowLayout flowLayout1;

    private final JPanel panelAddInfo = new JPanel();
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();

    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();

    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    private final DynamicButton buttonAddInfo = new DynamicButton();
    /**
     * Button captions are static finals without an initializer, so they must be set in the static
     * initializer.
     */
    private static final String expendText;
    /**
     * Calls super.refresh() first, then sets the enabled state. This way the restore check decides
     * the final state, and whatever the base refresh set is overwritten.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            // Uses the outer dialog's check, so the button reads the dialog's current state each
            // time it refreshes.
            setEnabled(TopologyTestDialogContent.this.enabledRestoreButtonNotInTestAccess());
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
