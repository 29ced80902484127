/*
 * Builds the dialog content for a repeater topology line test. The main table has one SRULine row
 * per assigned MLP, with columns for the port, the test status, the PFU port, one column per hop
 * and the CPE port. Buttons start, continue or stop the test, suspend or resume an MLP, switch a
 * PFU port, set the MLP duo and run TDR. setModelObject loads the table through a ProcessWindow,
 * picks the columns from the model's repeater count, starts a 25 s Swing timer and registers for
 * agent changes; the timer, agentChanged and the start, continuity and stop commands all end in
 * setTableHopsData. The checkbox column decides which MLPs the commands act on, and several
 * methods treat a row index as an index into getAssignedMlps.
 */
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
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.table.TableCellEditor;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.mlenum.MLPLineTestLoopBack;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.pcgui.ControlDialog;
import java.awt.Component;
import java.text.MessageFormat;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import com.dalmetro.mlenum.CAid;
import java.awt.Color;
import javax.swing.JComponent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.TDR;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.util.DebugUtil;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.AbstractAction;
import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.pcgui.ProcessWindow;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.ParserTl1Error;
import com.talnoTec.formatter.properties.MLPProperty;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.version.MLSupport;
import java.util.BitSet;
import java.util.StringTokenizer;
import javax.swing.Action;
import com.dalmetro.formatter.Property;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDType;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.dialog.TDRStatisticDialogModel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Dialog content of the topology test: constants, column descriptors, hop comparators
 * and fields of the topology test dialog.
 */
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {


    /**
     * Hop numbers passed to SRULine.getHop and used as keys of oddLines and evenLines. The
     * renderer for column HopN passes HOPN, and setHopsValue compares that number with the value
     * hops gives for the MLP's test source. So NEND (1) reports in Hop1 and LINE_4 (3) in Hop3.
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
     * Marker stored in fendMap against the last termination point of the configured chain. It is
     * one above HOP8, the same value hops gives LINE_16. The CPE renderer derives a failure or
     * progress text only when the MLP's test source maps to this marker.
     */
    private static final int FEND = 9;

    /**
     * Model column of the Boolean checkbox. isSelected, getSelectedPortIdList, getSelectRows,
     * getRow and getAid all read this column to decide which rows the test commands act on. The
     * table's isCellEditable allows editing in this column alone.
     */
    private static final int SELECT_COLUMN_INDEX = 0;

    private static final int CO_MLP_COLUMN_INDEX = 1;
    private static final int PORT_ID_COLUMN_INDEX = 2;
    private static final int PFU_PORT_COLUMN_INDEX = 3;
    /**
     * View positions of the hop columns, compared with the renderer's column in updateBackground.
     * In every coColumnsHopN array the hops follow Select, PortId, TestStatus and PfuPort (index
     * 3), so HopN sits at index 3 + N, e.g. Hop3 at 6.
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
     * Base column widths in pixels. The descriptor arrays add per-layout offsets, larger when
     * fewer hop columns share the row: PortId is 74 + 65 = 139 with no hops and 74 + 10 = 84 with
     * three.
     */
    private static final int SELECT_COLUMN_SIZE = 22;

    private static final int PORT_ID_COLUMN_SIZE = 74;
    private static final int STATUS_COLUMN_SIZE = 115;
    private static final int CPE_PORT_ID_COLUMN_SIZE = 80;
    private static final int PFU_PORT_COLUMN_SIZE = 120;
    private static final int HOP_COLUMN_SIZE = 80;
    /**
     * Data validity value of an SRULine whose readings are historic. getIcons,
     * setHistoryEnableDisable and the TDR auto-test check compare against the same literal text.
     */
    private static final String HISTORY = "HISTORY";
    /**
     * PFU port command characters. In operatePWR a command of "1" is treated as power on and
     * switched to "0". setPFUPortsOff and setPFUPortsOn write these two characters into a PFU
     * command string.
     */
    private static final String TURN_OFF = "0";
    private static final String TURN_ON = "1";
    /**
     * Scroll pane widths per hop count: 411 with no hop column, then 80 more per hop, the width of
     * one hop column (74 + 6). For three hops that is 411 + 3 × 80 = 651. setColumns picks one
     * from the repeater count.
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
     * Header plus eight 16 px rows: 22 + 8 × 16 = 150 px. This is the fixed viewport height, so a
     * ninth row needs the scroll bar.
     */
    private static final int MAX_TABLE_HEIGHT = TABLE_HEADER_HEIGHT + MAX_ROWS_FOR_VIEW * TABLE_ROW_HEIGHT;
    /**
     * Preferred height of the additional-info panel that holds the two port selectors with their
     * MLP and hop tables.
     */
    private static final int MAX_HEIGHT = 340;
    /**
     * Refresh period in milliseconds. createRefreshTimer and the polling sleeps in TestSteps use
     * the same 25 s as literals.
     */
    public final static int REFRESH_INTERVAL = 25000;
    public static final int PWR_TIMEOUT = 20000;
    public static final int PROCESS_WINDOW_TIMEOUT = 60000;
    /**
     * The 5 s pause TestSteps takes after each stop or start command, and the interval
     * TestAutoStarted waits between timeout polls.
     */
    public static final int INTERVAL_FOR_WAITING = 5000;
    /**
     * Prefix of every column key. The constructor registers its renderers under the resulting
     * names, such as TopologyTestTable.Hop1, so these strings and the literal names there must
     * stay equal.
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
     * Sorts rows by their first hop value. Two null hops are equal, a null hop sorts before a
     * non-null one, and two texts compare ignoring case: null against "12" gives -1. Both
     * arguments are cast to SRULine, which holds because the hop columns retrieve the row entity
     * itself.
     */
    private static final Comparator<Object> HOP1_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (((SRULine) o1).getHop1() == null && ((SRULine) o2).getHop1() == null)
                return 0;
            else if (((SRULine) o1).getHop1() != null && ((SRULine) o2).getHop1() == null)
                return 1;
            else if (((SRULine) o1).getHop1() == null && ((SRULine) o2).getHop1() != null)
                return -1;
            return ((SRULine) o1).getHop1().compareToIgnoreCase(((SRULine) o2).getHop1());
        }


        public boolean equals(Object o) {
            return false;
        }
    };
    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop2. The six comparators below repeat it for
     * hops 3 to 8.
     */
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
     * Columns used when the model's repeater count is outside 1 to 8 (the default branch of
     * setColumns). There is no hop column, and PortId, PfuPort and CPEportId are widened by 65 px,
     * giving 22 + 139 + 115 + 185 + 145 = 606 px.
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
     * One-hop layout. A Hop1 column is placed before CPEportId and carries HOP1_COPARATOR, so a
     * header sort compares hop texts. The widening offset drops to 40 px to make room.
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
    /**
     * Each further layout inserts the next hop column before CPEportId, with its own comparator,
     * and shrinks the offsets. From four hops on, the base widths are used unchanged and each hop
     * column is 74 + 6 = 80 px.
     */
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
     * Alarm icons keyed by one-letter codes. getIcons looks up "G" and "R"; the empty key it uses
     * when no hop text is given returns a null icon.
     */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    /**
     * oddLines maps hop number N to LINE_(2N-1) and evenLines maps it to LINE_2N, so hop 3 pairs
     * LINE_5 with LINE_6. getIcons and setHistoryEnableDisable use them to find the two
     * termination points behind a hop column.
     */
    private static final HashMap<Integer, TerminationPoint> oddLines;
    private static final HashMap<Integer, TerminationPoint> evenLines;
    /**
     * Maps a test source point to its hop column number. NEND is 1 and LINE_2N is N + 1, so an MLP
     * whose LNTESTSRC is LINE_6 shows its status in Hop4.
     */
    private final HashMap<TerminationPoint, Integer> hops = new HashMap<TerminationPoint, Integer>();
    /**
     * For a termination point, gives the test source the MLP reports while that point is under
     * test. Both lines of a hop map to the even line before them (LINE_5 and LINE_6 to LINE_4),
     * and NEND, LINE_1 and LINE_2 map to NEND. TestSteps polls until LNTESTSRC equals this value.
     */
    private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<TerminationPoint, TerminationPoint>();
    /**
     * Maps a termination point to the Location handed to executeTDR after an automatic test. Only
     * NEND and the even lines are present, so any other key yields a null location.
     */
    private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<TerminationPoint, Location>();
    /**
     * Auto-test durations in milliseconds, from 2 to 16 minutes in steps of two (120000 ms = 2 ×
     * 60000).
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
     * Per test source, the expected length of an automatic test. It is the ProcessWindow close
     * delay in TestAutoStarted and, divided by 60000, the minutes shown by permitAutoTest. LINE_14
     * and LINE_16 both get sixteen minutes.
     */
    private final HashMap<TerminationPoint, Integer> timers = new HashMap<TerminationPoint, Integer>();
    /**
     * Marks the far-end test source for the configured repeater count, e.g. LINE_4 for two
     * repeaters. setColumns puts one FEND entry per call, and the CPE renderer reads it.
     */
    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();
    /**
     * Swing timer that reloads the table. setModelObject creates and starts it, and test commands
     * stop and restart it so no periodic reload fires while the command runs. dispose sets it to
     * null.
     */
    private Timer refreshTimer;
    /**
     * Source of getMetaLightNE, which returns null while this field, its pair model or that
     * model's CO is null.
     */
    private VersionNetworkElement networkElement;
    private static FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Panel below the table with two port selectors, each followed by an MLP table and a hop
     * table. setChoicePort1 and setChoicePort2 fill these tables from the combo box selections.
     */
    private final JPanel panelAddInfo = new JPanel();
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();
    /**
     * Port choosers that list CEthAid.NONE first and then the checked aids, so index 1 is the
     * first checked line.
     */
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    /**
     * Scroll pane around the main table. jbInit gives it TABLE_SIZE width, and setColumns replaces
     * the size once the repeater count is known.
     */
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final DynamicButton buttonAddInfo = new DynamicButton();
    private static final String expendText = GlobalResources.getLocalString("TopologyTestDialogContent.expendText");
    /**
     * After the base refresh, enabledRestoreButtonNotInTestAccess narrows the button's enabled
     * state. It turns the button off for an MLP in test access and otherwise keeps what the base
     * refresh set.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        public void refresh() {
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };
    /**
     * Suspend/resume labels: the selection listener shows restoreText when the MLP is OOS_MT and
     * removeText otherwise.
     */
    private static final String restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
    private static final String removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
    private final DynamicButton buttonStopTest = new DynamicButton();
    private static final String stopText = GlobalResources.getLocalString("TopologyTestDialogContent.stopText");
    /**
     * The start button's label doubles as state: startText until a test is started, continuityText
     * afterwards. buttonStartTestActionPerformed chooses startTest or continuityTest from it, and
     * StateCellEditor allows checkbox edits only while it reads startText.
     */
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.startText");
    private static final String continuityText = GlobalResources.getLocalString("TopologyTestDialogContent.continuityText");
    private static final String setDuoText = GlobalResources.getLocalString("TopologyTestDialogContent.SetMLPDuo");
    private final DynamicButton buttonSelectLines = new DynamicButton();

        
	/**
	 * Fills the static icon table and the two hop-to-line maps once, when the class is loaded.
	 */
	static
	{
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
                
		oddLines = new HashMap<Integer, TerminationPoint>();

		oddLines.put(1, TerminationPoint.LINE_1);
		oddLines.put(2, TerminationPoint.LINE_3);
		oddLines.put(3, TerminationPoint.LINE_5);
		oddLines.put(4, TerminationPoint.LINE_7);
		oddLines.put(5, TerminationPoint.LINE_9);
		oddLines.put(6, TerminationPoint.LINE_11);
		oddLines.put(7, TerminationPoint.LINE_13);
		oddLines.put(8, TerminationPoint.LINE_15);

		evenLines = new HashMap<Integer, TerminationPoint>();
                
		evenLines.put(1, TerminationPoint.LINE_2);
		evenLines.put(2, TerminationPoint.LINE_4);
		evenLines.put(3, TerminationPoint.LINE_6);
		evenLines.put(4, TerminationPoint.LINE_8);
		evenLines.put(5, TerminationPoint.LINE_10);
		evenLines.put(6, TerminationPoint.LINE_12);
		evenLines.put(7, TerminationPoint.LINE_14);
		evenLines.put(8, TerminationPoint.LINE_16);      
	}

           
	/**
	 * Fills the four instance maps that turn a termination point into its hop column, expected
	 * test source, TDR location and auto-test time. The constructor calls it after jbInit in the
	 * same try, so an exception from jbInit leaves all four maps empty.
	 */
	private void initHopsMaps()
	{
		//add hops round trip
		hops.put(TerminationPoint.NEND, 1);
		hops.put(TerminationPoint.LINE_2, 2);
		hops.put(TerminationPoint.LINE_4, 3);
		hops.put(TerminationPoint.LINE_6, 4);
		hops.put(TerminationPoint.LINE_8, 5);
		hops.put(TerminationPoint.LINE_10, 6);
		hops.put(TerminationPoint.LINE_12, 7);
		hops.put(TerminationPoint.LINE_14, 8);
		hops.put(TerminationPoint.LINE_16, 9);
                
		//must be in conjuction with test src
		lnTestSrc.put(TerminationPoint.NEND, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_1, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_2, TerminationPoint.NEND);
		lnTestSrc.put(TerminationPoint.LINE_3, TerminationPoint.LINE_2);
		lnTestSrc.put(TerminationPoint.LINE_4, TerminationPoint.LINE_2);
		lnTestSrc.put(TerminationPoint.LINE_5, TerminationPoint.LINE_4);
		lnTestSrc.put(TerminationPoint.LINE_6, TerminationPoint.LINE_4);
		lnTestSrc.put(TerminationPoint.LINE_7, TerminationPoint.LINE_6);
		lnTestSrc.put(TerminationPoint.LINE_8, TerminationPoint.LINE_6);
		lnTestSrc.put(TerminationPoint.LINE_9, TerminationPoint.LINE_8);
		lnTestSrc.put(TerminationPoint.LINE_10, TerminationPoint.LINE_8);
		lnTestSrc.put(TerminationPoint.LINE_11, TerminationPoint.LINE_10);
		lnTestSrc.put(TerminationPoint.LINE_12, TerminationPoint.LINE_10);
		lnTestSrc.put(TerminationPoint.LINE_13, TerminationPoint.LINE_12);
		lnTestSrc.put(TerminationPoint.LINE_14, TerminationPoint.LINE_12);
		lnTestSrc.put(TerminationPoint.LINE_15, TerminationPoint.LINE_14);
		lnTestSrc.put(TerminationPoint.LINE_16, TerminationPoint.LINE_14);
		
                //test will be run from local
		convertPoitToLocal.put(TerminationPoint.NEND, Location.NEND);
		convertPoitToLocal.put(TerminationPoint.LINE_2, Location.LINE_2);
		convertPoitToLocal.put(TerminationPoint.LINE_4, Location.LINE_4);
		convertPoitToLocal.put(TerminationPoint.LINE_6, Location.LINE_6);
		convertPoitToLocal.put(TerminationPoint.LINE_8, Location.LINE_8);
		convertPoitToLocal.put(TerminationPoint.LINE_10, Location.LINE_10);
		convertPoitToLocal.put(TerminationPoint.LINE_12, Location.LINE_12);
		convertPoitToLocal.put(TerminationPoint.LINE_14, Location.LINE_14);
		convertPoitToLocal.put(TerminationPoint.LINE_16, Location.LINE_16);	
			
                //set reference time for each port on topology
		timers.put(TerminationPoint.NEND, TWO_MINUTES);
		timers.put(TerminationPoint.LINE_2, FOUR_MINUTES);
		timers.put(TerminationPoint.LINE_4, SIX_MINUTES);
		timers.put(TerminationPoint.LINE_6, EIGHT_MINUTES);
		timers.put(TerminationPoint.LINE_8, TEN_MINUTES);
		timers.put(TerminationPoint.LINE_10, TWELVE_MINUTES);
		timers.put(TerminationPoint.LINE_12, FOURTEEN_MINUTES);
		timers.put(TerminationPoint.LINE_14, SIXTEEN_MINUTES);
		timers.put(TerminationPoint.LINE_16, SIXTEEN_MINUTES);	
	}

	/**
	 * Starts a TDR on the selected line. jbInit disables it; the selection listener and
	 * refreshEntityTableData enable it, or hide it when TDR is not supported.
	 */
	private final DynamicButton buttonTDR = new DynamicButton();

	/**
	 * Hidden button whose action command names a dialog class after the invokedialog: prefix.
	 * executeTDR presses it with doClick on network elements below TL1 6.0.
	 */
	private final DynamicButton b_TdrCommand = new DynamicButton();

	/**
	 * Toggles the PFU power of the selected line's port. Its label shows offText when the port
	 * command is "1" and onText otherwise.
	 */
	private final DynamicButton buttonPWR = new DynamicButton();

	private final DynamicButton buttonSetMlpDuo = new DynamicButton();

        
	private static final String onText =  GlobalResources.getLocalString("TopologyTestDialogContent.onText");

	private static final String offText =  GlobalResources.getLocalString("TopologyTestDialogContent.offText");

	/**
	 * Text setHopsValue returns when no status applies. The hop renderers compare against it to
	 * decide whether to keep the raw hop value.
	 */
	private static final String EMPTY = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Empty");

        
	/**
	 * Status texts for a failed or running test. The CPE renderer and setHopsValue check for them
	 * in the same order: PFU fault, incomplete duo pair, no signal, traffic fault, hardware fault,
	 * then no sync.
	 */
	private static final String NoSignal = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSignal");

	private static final String NoSync = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSync");

	private static final String PfuFlt = GlobalResources.getLocalString("TopologyTestDialogContent.Table.PfuFlt");

	private static final String InProgress = GlobalResources.getLocalString("TopologyTestDialogContent.Table.InProgress");

	private static final String TrafficFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.TrafficFLT");

	private static final String HWFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.HWFLT");

	private static final String InComplete = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Incomplete");

        
	/**
	 * Typed copy of model, set by setModelObject. The TDR action, the duo setup, isTDRAllowed and
	 * enabledRestoreButtonNotInTestAccess read it; most other methods cast model again.
	 */
	private TopologyTestDialogModel thisModel;

    
    /**
     * Combo box listeners. buttonSelectLinesActionPerformed and addSelectLines detach them while
     * rebuilding the item lists, so clearing and refilling does not call setChoicePort1 or
     * setChoicePort2 on partial lists.
     */
    private ItemListener comboboxPortsItemListener1 = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent evt)
        {
        	setChoicePort1();
        }
    };

    
    private ItemListener comboboxPortsItemListener2 = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent evt)
        {
        	setChoicePort2();
        }
    };

    
    /**
     * One checkbox editor shared by every column through getDefaultEditor; setModelObject sets it
     * again on the select column.
     */
    private StateCellEditor stateCellEditor=new StateCellEditor();


    /**
     * Main table. Every editor request returns stateCellEditor, and editing is limited to column 0
     * while the model accepts the commands listed by getTl1Command.
     */
    private final EntityTable table = new EntityTable() {
        @Override
        public TableCellEditor getDefaultEditor(Class<?> columnClass)
        {
        	return stateCellEditor;
        }

        private boolean isThresholdColumn(int column)
        {
        	return column == 0;
        }

        // only the first column is editable, and only when the model allows the test commands
        @Override
        public boolean isCellEditable(int row, int column)
        {
        	if (isThresholdColumn(column) && model.isEditable(getTl1Command()))
        		return true;
        	return false;
        }
    };

		
	/**
	 * Renders a Boolean cell value as a checkbox.
	 */
	private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

		// Border for rows without focus
		private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

		public CheckCellRenderer() {
			super();
			setOpaque(true);

			// Set offset for check item
			setLocation(1, 1);
		}

		/**
		 * Shows a Boolean value as the check state; a non-Boolean value leaves the state drawn for
		 * the previous cell, since one renderer instance draws all cells. A selected cell that
		 * also has focus keeps the normal table colours.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int col) {

			if (value instanceof Boolean) {
				Boolean bool = (Boolean) value;
				setSelected(bool.booleanValue());
			}

			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			return this;
		}

	}

	
	/**
	 * Constructor.
	 * 
	 * @param newControlDialog The enclosing dialog.
	 */
	public TopologyTestDialogContent(ControlDialog newControlDialog) {
		// Builds the layout and the maps, then installs one renderer per named column and a
		// selection listener. The renderers read the model only when they draw, and the model
		// arrives later through setModelObject.
		super(newControlDialog);

		// Single selection, so getSelectedEntity's first selected entity is the only one, and the
		// row index in the selection listener names a single MLP.
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		try {
			jbInit();
			initHopsMaps();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// add the checkbox renderer to the table
		table.setColumnRenderer("TopologyTestTable.Select", new CheckCellRenderer());
		
		// TestStatus text for the row's MLP, found by comparing aids with each assigned MLP.
		// Checks run in priority order: under test, loopback, tone, test access, TDR, maintenance
		// (only when MAINT_WARNING is supported), then enabled or disabled.
		table.setColumnRenderer("TopologyTestTable.TestStatus", new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					SRULine line = (SRULine) value;
				
					MLP[] mlps = thisModel.getAssignedMlps();
					for (MLP mlp : mlps) {
						if (mlp.getAid().equals(line.getAid())) {
							if (mlp.isTested())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_Test"));
							else if (mlp.isLoopbackOperated())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_Lpbk"));
							else if (mlp.isToneOperated())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_Tone"));
							else if (mlp.isInTestAccess())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_TestAccess"));
							else if (mlp.isTDROperated()) {
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_TDR"));
							}
							// take maint state into account
							else if (thisModel.getMetaLightNE().getProductSupport()
									.isSupported(SupportItem.MAINT_WARNING)
									&& mlp.isMaintenance()) {
								setText(GlobalResources
										.getLocalString("PrimaryState.Suspended"));
							}
							else if (mlp.isEnabled())
								setText(GlobalResources
										.getLocalString("MLPView.PrimaryStateEnabled"));
							else
								setText(GlobalResources
										.getLocalString("MLPView.PrimaryStateDisabled"));
						}
					}
				}
				
			}
		});

		// PortId text is the row's aid inserted into the PortIDForCOMLP pattern; a line without an
		// aid gets an empty cell.
		table.setColumnRenderer("TopologyTestTable.PortId", new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					
					SRULine line = (SRULine) value;
					
					if (line.getAid() != null) {
						setText(MessageFormat
								.format(GlobalResources
										.getLocalString("LineViewDialogContent.PortIDForCOMLP"),
										line.getAid()));

						MLP[] mlps = thisModel.getAssignedMlps();
						for (MLP mlp : mlps) {
							if (mlp.getAid().equals(line.getAid())) {
								if (mlp.getPrimaryState().equals(
										PrimaryState.OOS_MT)) {
								}
							}
						}
					} else
						setText("");
				}
				
			}

			// Draws the cell normally first, then lets updateBackground repaint it yellow for a
			// failed test. The PFU, CPE and hop renderers use the same pair of calls.
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component component = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row,
						column, component);
				return component;
			}
		});
		
		
		// CPEportId text is the CPE port id, prefixed by a status only when the row's MLP has a
		// failed or running test whose source is the far-end point in fendMap. With two repeaters,
		// fendMap holds LINE_4. An MLP that failed at source LINE_4 with no PFU fault, no faulty
		// duo partner and loss of signal shows NoSignal with its id; the same failure at LINE_2
		// shows only the id.
		table.setColumnRenderer("TopologyTestTable.CPEportId", new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				if (value == null){
					setText("");						
					setToolTipText("");					
				}
				else if (value instanceof SRULine) {					
					
				
				SRULine line = (SRULine) value;
				String status ="";
				// isTextSet stays true when no status was derived, which clears text and tooltip
				// before the id is written. flag records that the duo check already chose
				// InComplete, so the signal checks are skipped.
				boolean isTextSet = true;
				boolean flag = false;
				TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
				MLP[] mlps = thisModel.getAssignedMlps();
				
				// find mlp that corresponds to the SRULine
				for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
					MLP mlp = mlps[i];
					if (mlp.getAid().equals(line.getAid())) {
						flag = false;
						if(mlp.isTestFailed()) {
							// fendMap.get is tested for null first because the map holds a single
							// point; for any other source no failure status is derived here.
							if(fendMap.get(mlp.getLntestsrc()) != null && FEND == fendMap.get(mlp.getLntestsrc())){
								boolean pfuFail = true;
								
								//check Pfu first
								String st_pfu = mlp.getPFUPort();
								
								// A PFU port string is split at "-": field 1 is the PFU number and
								// field 2 the port, so a value such as x-3-5 names port 5 of PFU
								// 3. "NONE", in any letter case, means no PFU.
								if (!st_pfu.equalsIgnoreCase("NONE")) {
									String[] splitPFU = st_pfu.split("-");
									String pfuNumber = splitPFU[1];

									int number = new Integer(pfuNumber);

									PFU pfu = ((SRULine) value).getMetaLightNE()
											.getPFU(number);

									if (pfu != null) {
										// a returned description means a PFU fault
										if (pfu.getDescription() != null
												&& !pfu.getDescription().equals(
														PFUAlarmsType.EMPTY)) {
											status= PfuFlt;									
											pfuFail=false;
											isTextSet = false;
										} else {
											// Without a PFU-wide description, a monitoring entry
											// for this exact port string with a fault other than
											// EMPTY also yields PfuFlt.
											PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
											if(pfuLines != null){
												for(int j = 0; j < pfuLines.length; j++){
													if((pfuLines[j].getPort().toString().equals(mlp.getPFUPort())) && pfuLines[j].getFlt()!= null && !pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)) {
														status= PfuFlt;									
														pfuFail=false;
														isTextSet = false;
													}
												}
											}
											
										}
									}
									
									
								}
								
								
								// no PFU fault found
								if (pfuFail) {
									// check the pfu of the DUO line
									if (mlp.getDuo() != null
											&& mlp.getAduo() == null) {
										// For a duo without an aduo, the partner is found by
										// comparing its aid text with getDuo; for an aduo, the aid
										// objects are compared. A PFU fault on the partner gives
										// InComplete.
										for (int j = 0; j < mlps.length; j++) {

											if (mlps[j].getAid().toString()
													.equals(mlp.getDuo())) {
												// check the pfu

												if (isPFUFail(mlps[j]
														.getPFUPort())) {
													status= InComplete;									
													flag=true;
													isTextSet = false;	
												}												

											}
										}
									} else if (mlp.getAduo() != null) {
										for (int j = 0; j < mlps.length; j++) {

											if (mlps[j].getAid().equals(
													mlp.getAduo())) {
												// check the pfu
												if (isPFUFail(mlps[j]
														.getPFUPort())) {
													status= InComplete;									
													flag=true;
													isTextSet = false;
													
												}
												

											}
										}
									}

									// Signal checks in order: loss of signal, then loopback result
									// FACFLT, then EQPTFLT, and NoSync when none applies.
									if (!flag) {
										if (mlp.isLos()) {
											status = NoSignal;
											isTextSet = false;
										} else if (mlp.getLinetestLpbk() != null
												&& mlp.getLinetestLpbk()
														.equals(MLPLineTestLoopBack.FACFLT)) {
											status = TrafficFLT;
											isTextSet = false;
										} else if (mlp.getLinetestLpbk() != null
												&& mlp.getLinetestLpbk()
														.equals(MLPLineTestLoopBack.EQPTFLT)) {
											status = HWFLT;
											isTextSet = false;
										}								
										
										else {
											status = NoSync;
											isTextSet = false;
										}
									}
								}
							}
							
						}
						
						// a test in progress overrides the failure status
						if(fendMap.get(mlp.getLntestsrc()) != null && FEND == fendMap.get(mlp.getLntestsrc()) && mlp.isTestInProgress() ){
							// A null progress value gives an empty status, so the cell then shows
							// only the CPE id.
							status= mlp.getLineTestRepProgress()== null ? "" : mlp.getLineTestRepProgress().toString();		
							isTextSet = false;
						}
					}

					
				}
				
				if(isTextSet){
					setText("");
					setToolTipText("");
				}	
				
				
				
				// A status other than empty and InProgress is combined with the CPE id in both
				// text and tooltip. Otherwise the id alone is shown, and a line without a CPE id
				// keeps whatever was set above.
				if ((line.getCPEportId() != null) && !status.equals("")
						&& !status.equals(InProgress)) {
					setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"),
									status,
									line.getCPEportId()));
					setToolTipText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"),
									status, line.getCPEportId()));					
				}else if (line.getCPEportId() != null){
				    setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
									line.getCPEportId()));
					setToolTipText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),								
									line.getCPEportId()));					
				}
				
				} else {					
					// A non-SRULine value is formatted directly as the CPE id, for both text and
					// tooltip.
					setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
									value));
					setToolTipText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),								
									value));					
				}
			}

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
				return component;
			}
		});
		
		// PfuPort text. For an SRULine, the matching MLP's PFU port is parsed. An OOS_AU PFU shows
		// PFUOff, a disabled one shows PFUDisabled, and an enabled one shows its number and port,
		// refined below by fault and switch state.
		table.setColumnRenderer("TopologyTestTable.PfuPort", new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
					return;
				}
				
				// needed for the last else part as well
				TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
				
				if (value instanceof SRULine) {
					SRULine line = (SRULine) value;
					if (line.getAid() != null) {
						MLP[] mlps = thisModel.getAssignedMlps();
						// find mlp that corresponds to the SRULine, we need this
						// to get the PFU port
						for (int i = 0; i < mlps.length; i++) {
							MLP mlp = mlps[i];
							if (mlp.getAid().equals(line.getAid())) {
								try {
									String st_pfu = mlp.getPFUPort();
									if (st_pfu.equalsIgnoreCase("NONE")) {
										setText(GlobalResources
												.getLocalString("RepeaterTopologyDialogContent.PFU.None"));
									} else {
										String[] splitPFU = st_pfu.split("-");
										String pfuNumber = splitPFU[1];
										String pfuPort = splitPFU[2];

										int number = new Integer(pfuNumber);
										int port = new Integer(pfuPort);

										PFU pfu = ((SRULine) value).getMetaLightNE()
												.getPFU(number);

										if (pfu != null) {
											if (!pfu.getPrimaryState().equals(
													PrimaryState.OOS_AU)) {
												if (pfu.isEnabled()) {
													setText(MessageFormat
															.format(
																	GlobalResources
																			.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
																	pfuNumber, pfuPort));

													// a returned description means a PFU fault
													if (pfu.getDescription() != null
															&& (pfu.getDescription() == null || !pfu
																	.getDescription().equals(
																			PFUAlarmsType.EMPTY))) {
														// Reached for a non-null description other than
														// EMPTY. The port's operational flag picks OnFault
														// for "1" and OffFault for anything else.
														if ("1".equals(pfu
																.getOperational(port))) {
															setText(MessageFormat
																	.format(
																			GlobalResources
																					.getLocalString("TopologyTestDialogContent.PFU.OnFault"),
																			pfuNumber, pfuPort));
														}

														else {
															setText(MessageFormat
																	.format(
																			GlobalResources
																					.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
																			pfuNumber, pfuPort));
														}
													} else {
														// Without a fault, an operational port whose
														// dipswitch is "1" shows OnRemote when the
														// remote-control dipswitch is 1 and the port command
														// is "1", or OnDipSW when remote control is not 1.
														// Other combinations keep the plain port text.
														if ("1".equals(pfu
																.getOperational(port))) {
															if ("1".equals(pfu
																	.getDipswitches(port))) {
																if (pfu
																		.getRemoteControlDipswitch()
																		.intValue() == 1) {
																	if ("1".equals(pfu
																			.getCommands(port))) {
																		setText(MessageFormat
																				.format(
																						GlobalResources
																								.getLocalString("TopologyTestDialogContent.PFU.OnRemote"),
																						pfuNumber, pfuPort));
																	}
																} else {
																	setText(MessageFormat
																			.format(
																					GlobalResources
																							.getLocalString("TopologyTestDialogContent.PFU.OnDipSW"),
																					pfuNumber, pfuPort));
																}
															}

														}

														else {
															// For a port that is not operational with its
															// dipswitch "1" and remote control 1, a command of
															// "0" shows OffRemote and any other OffFault. A
															// dipswitch other than "1" shows OffDipSW, and
															// dipswitch "1" without remote control keeps the
															// plain port text.
															if ("1".equals(pfu
																	.getDipswitches(port))) {
																if (pfu
																		.getRemoteControlDipswitch()
																		.intValue() == 1) {
																	if ("0".equals(pfu
																			.getCommands(port))) {
																		setText(MessageFormat
																				.format(
																						GlobalResources
																								.getLocalString("TopologyTestDialogContent.PFU.OffRemote"),
																						pfuNumber, pfuPort));
																	} else {
																		setText(MessageFormat
																				.format(
																						GlobalResources
																								.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
																						pfuNumber, pfuPort));
																	}
																}
															} else {
																setText(MessageFormat
																		.format(
																				GlobalResources
																						.getLocalString("TopologyTestDialogContent.PFU.OffDipSW"),
																				pfuNumber, pfuPort));
															}
														}
													}
												} else {
													setText(GlobalResources
															.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
												}
											} else {
												setText(GlobalResources
														.getLocalString("TopologyTestDialogContent.PFU.PFUOff"));
											}
										}
									}

								} catch (StringIndexOutOfBoundsException e) {
									setText(mlp.getPFUPort());
								}
							}

						}

					}

				}
				else{	
					
					// A value that is not an SRULine is taken to be the PFU port string itself and
					// parsed the same way; only the enabled check is applied to it.
					try {
						String st_pfu = (String) value;

						if (st_pfu.equalsIgnoreCase("NONE")) {
							setText("");
						} else {
							String[] splitPFU = st_pfu.split("-");
							String pfuNumber = splitPFU[1];
							String pfuPort = splitPFU[2];

							int number = new Integer(pfuNumber);
							int port = new Integer(pfuPort);

							PFU pfu = thisModel.getMetaLightNE().getPFU(number);

							if (pfu != null) {
								if (pfu.isEnabled()) {
									setText(MessageFormat
											.format(
													GlobalResources
															.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
													pfuNumber, pfuPort));
									if (thisModel
											.getMetaLightNE()
											.getPFU(number)
											.getStatus(port) != null
											&& thisModel.getMetaLightNE()
													.getPFU(number).getStatus(port)
													.equals("")) {
									}
								} else {
									setText(GlobalResources
											.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
								}
							}
						}
					} catch (StringIndexOutOfBoundsException e) {
						setText((String) value);
					}
				}		
			}

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component component = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row,
						column, component);
				return component;
			}
		});
		
		// Hop1 cell. setEnabled(true) first undoes a greyed state left by an earlier cell, since
		// the renderer instance is reused. The tooltip always carries setHopsValue's result, and
		// setHistoryEnableDisable greys the cell when the hop's odd line holds history data.
		table.setColumnRenderer("TopologyTestTable.Hop1",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							// setText starts as EMPTY so the equals test below keeps the raw hop
							// value when no status applies.
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								// The raw hop value is written first and stays when setHopsValue
								// returns EMPTY. An MLP tested from NEND reports its status in
								// this column.
								if(line.getHop(HOP1) != null){
									setText(String.valueOf(line.getHop(HOP1)));									
								}
								setText = setHopsValue(value, HOP1);
								setToolTipText(setHopsValue(value, HOP1));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, HOP1, this);
							}
							else{
								// A non-SRULine value must be a String here; the cast throws for
								// anything else.
								setText(String.valueOf((String)value));
							}	
							
						}
					}
				});

		// Same flow as the Hop1 renderer with HOP2; an MLP tested from LINE_2 reports its status
		// in this column.
		table.setColumnRenderer("TopologyTestTable.Hop2",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP2) != null){
									setText(String.valueOf(line.getHop(HOP2)));									
								}
								setText = setHopsValue(value, HOP2);
								setToolTipText(setHopsValue(value, HOP2));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}								
								setHistoryEnableDisable(line, HOP2, this);
							}
							else{
								setText(String.valueOf((String)value));
							}									
						}
					}
				});

		// Same flow with HOP3; an MLP whose test source is LINE_4 reports its status here.
		table.setColumnRenderer("TopologyTestTable.Hop3",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP3) != null){
									setText(String.valueOf(line.getHop(HOP3)));									
								}
								setText = setHopsValue(value, HOP3);
								setToolTipText(setHopsValue(value, HOP3));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, HOP3, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		// Same flow with HOP4; test source LINE_6 reports here.
		table.setColumnRenderer("TopologyTestTable.Hop4",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP4) != null){
									setText(String.valueOf(line.getHop(HOP4)));									
								}
								setText = setHopsValue(value, HOP4);			
								setToolTipText(setHopsValue(value, HOP4));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, HOP4, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		// Same flow with HOP5; test source LINE_8 reports here.
		table.setColumnRenderer("TopologyTestTable.Hop5",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP5) != null){
									setText(String.valueOf(line.getHop(HOP5)));									
								}
								setText = setHopsValue(value, HOP5);			
								setToolTipText(setHopsValue(value, HOP5));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, HOP5, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		// Same flow with HOP6; test source LINE_10 reports here.
		table.setColumnRenderer("TopologyTestTable.Hop6",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP6) != null){
									setText(String.valueOf(line.getHop(HOP6)));									
								}
								setText = setHopsValue(value, HOP6);															
								setToolTipText(setHopsValue(value, HOP6));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}					
								setHistoryEnableDisable(line, HOP6, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		// Same flow with HOP7; test source LINE_12 reports here.
		table.setColumnRenderer("TopologyTestTable.Hop7",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP7) != null){
									setText(String.valueOf(line.getHop(HOP7)));									
								}
								setText = setHopsValue(value, HOP7);		
								setToolTipText(setHopsValue(value, HOP7));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, HOP7, this);
							}
							else{
								setText(String.valueOf((String)value));
							}									
						}
					}
				});

		// Same flow with HOP8; test source LINE_14 reports here.
		table.setColumnRenderer("TopologyTestTable.Hop8",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(HOP8) != null){
									setText(String.valueOf(line.getHop(HOP8)));									
								}
								setText = setHopsValue(value, HOP8);	
								setToolTipText(setHopsValue(value, HOP8));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, HOP8, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		// refresh the buttons when the selected row changes
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {

					// Runs once the selection settles and a model is set. The MLP is taken by
					// position, as the one whose index in getAssignedMlps equals the selected row,
					// so rows must be in the same order as that array.
					public void valueChanged(ListSelectionEvent evt) {
						if (!evt.getValueIsAdjusting() && model!= null) {
							TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
							IAgentEntity[] entities = table.getSelectedEntities();

							if (entities.length == 0)
								return;

							MLP[] mlps = thisModel.getAssignedMlps();
							for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {

								MLP mlp = mlps[i];

								if (i == table.getSelectedRow()) {
									// A tested MLP disables suspend/resume and power. Otherwise
									// power is enabled and suspend/resume follows whether TDR is
									// running, but the test-access check further down sets the
									// final enabled state of buttonRemoveRestore.
									if (mlp.isTested()) {
										buttonRemoveRestore.setEnabled(false);
										buttonPWR.setEnabled(false);
									} else {
										buttonRemoveRestore.setEnabled(!mlp
												.isTDROperated());
										buttonPWR.setEnabled(true);

									}

									if (mlp.getPrimaryState()
											.equals(PrimaryState.OOS_MT)) {
										buttonRemoveRestore.setText(restoreText);
									} else {
										buttonRemoveRestore.setText(removeText);
									}
									if (mlp.isInTestAccess()) {
										buttonRemoveRestore.setEnabled(false);										
									} else {
										buttonRemoveRestore.setEnabled(true);
									}

									//get the pfu of the mlp
									String st_pfu = mlp.getPFUPort();
									
									// When the PFU is enabled and its remote-control dipswitch is
									// 1, the power label follows the port command: "1" offers
									// offText, anything else onText. In other cases the label
									// keeps its previous text.
									if (!st_pfu.equalsIgnoreCase("NONE")) {
										String[] splitPFU = st_pfu.split("-");
										String pfuNumber = splitPFU[1];
										String pfuPort = splitPFU[2];
										
										int number = new Integer(pfuNumber);
										
										PFU pfu = thisModel.getMetaLightNE().getPFU(number);
										
										if (pfu != null && pfu.isEnabled() && 
												thisModel.getRemoteControlDipswitch(pfuNumber) != null && 
												thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1){
											String status = thisModel.getCommands(pfuNumber, pfuPort);
											if("1".equals(status))
												buttonPWR.setText(offText);
											else
												buttonPWR.setText(onText);
										}
										} 
									
									// With SupportItem.TDR the TDR button is enabled, and without
									// it hidden, in both outcomes of the readiness test.
									MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
									
									if (thisModel.isTDRSupported(mlu, mlp) && !mlp.isLoopbackOperated() && !mlp.isToneOperated()
											&& (!thisModel.isCardMlt(mlp) || !mlp.isInTestAccess()) && thisModel.getMetaLightNE().getTDR(mlp.getAid()) ==  null){
										if(thisModel.isSupported(SupportItem.TDR))
											buttonTDR.setEnabled(true);
										else
											buttonTDR.setVisible(false);	
									} else {
										if(thisModel.isSupported(SupportItem.TDR))
											buttonTDR.setEnabled(true);
										else
											buttonTDR.setVisible(false);	
									}
										
									
								}
							}

						}

						

					}
				});

		buttonRemoveRestore.setEntityTable(table);
		buttonRemoveRestore.setEnableCriterion(0);
		buttonRemoveRestore.setEnabledWhenEntityDisabled(false);

		buttonPWR.setEntityTable(table);
		buttonPWR.setEnableCriterion(0);
		buttonPWR.setEnabledWhenEntityDisabled(false);

	}

    
    /**
     * Two icons and a hop text for one hop cell. As getIcons fills it, ico1 stands for the hop's
     * odd line and ico2 for its even line.
     */
    class IconPair {
        public Icon ico1; // left icon
        public Icon ico2; // right icon
        public String str1; // hop value text
        public String str2;
        public boolean status1; // true if even line data valid
        
        /**
         * Icon keys are looked up in icons; an unknown key such as the empty string gives a null
         * icon.
         */
        IconPair(String str, String ico1, String ico2, boolean enable) {
            this.ico1 = icons.get(ico1);
            this.ico2 = icons.get(ico2);
            this.str1 = str;
            this.status1 = enable;
        }
    }

    
    /**
     * Builds the icon pair for one hop: with hop text both icons start red, without it both keys
     * are empty. If the MLP at index row has this line's aid, its SRU lines are scanned. The hop's
     * odd point with non-history data turns the first icon green; the even point turns the second
     * green and sets status1. For example, column 2 checks LINE_3 and LINE_4.
     */
    public IconPair getIcons(int column, Object value, String hop, int row) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        SRULine line = (SRULine) value;
        MLP[] mlps = thisModel.getAssignedMlps();
        boolean status = false;
        final String GROEN = "G";
        final String ROOD = "R";
        String first = "";
        String second = "";
        IconPair iconP;
        
        if (hop != null) {
            iconP = new IconPair(hop, GROEN, ROOD, false);
            first = ROOD;
            second = ROOD;
        }
        else {
            iconP = new IconPair("","","", true);
        }
        // row indexes getAssignedMlps directly, so rows must follow that array's order; on a
        // mismatch both icons keep their initial colour.
        if (mlps[row].getAid().equals(line.getAid())) {
            SRULine[] lines = thisModel.getMetaLightNE().getSruLineSet().getSRULine(mlps[row].getAid());
            for (int i=0; i<lines.length; i++) {
                if (lines[i] != null) {
                    if ((lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(oddLines.get(column)))
                            && (lines[i].getDataValidity() !=null && !lines[i].getDataValidity().equals("HISTORY"))){
                        first=GROEN;
                    }
                    if ((lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(evenLines.get(column)))
                            && (lines[i].getDataValidity() !=null && !lines[i].getDataValidity().equals("HISTORY"))){
                        second=GROEN;
                        status = true;
                    } 
                }
            } 
        }
        iconP.ico1 = icons.get(first);
        iconP.ico2 = icons.get(second);
        iconP.status1 = status;
        return iconP;
    }

    
    /**
     * Returns the status for one hop cell, or EMPTY unless hops maps the MLP's test source to this
     * column; source LINE_4 maps to 3, so only Hop3 gets a status. Own PFU fault gives PfuFlt. A
     * failed test gives InComplete for a faulty duo partner, else NoSignal, TrafficFLT, HWFLT or
     * NoSync. A running test gives its progress text, and a completed test the hop value.
     */
    private String setHopsValue(Object value, int column) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        String str = EMPTY;
        boolean flag = false;
        setEnabled(true);
        MLP[] mlps = thisModel.getAssignedMlps(); 
        SRULine lineTemp = (SRULine) value;
        for (MLP mlp : mlps){
            if (mlp.getAid().equals(lineTemp.getAid())){
                try {
                    if (hops != null && mlp != null && mlp.getLntestsrc()!= null && hops.get(mlp.getLntestsrc())!= null 
                            && column == hops.get(mlp.getLntestsrc())) {
                        String string = "";
                        // Reset for each matching MLP so a duo result from an earlier MLP does not
                        // suppress the signal checks for this one.
                        flag = false;
                        try {
                            if (isPFUFail(mlp.getPFUPort()))
                            {
                                string = PfuFlt;
                                if (lineTemp.getHop(column)== null) {
                                    str = string;
                                }
                                else {
                                    // When the line has a hop value, the status and that value are
                                    // joined through the ValueCell pattern; otherwise the status
                                    // alone is returned.
                                    str = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"),string,String.valueOf(lineTemp.getHop(column)));
                                }
                            }
                            else if (mlp.isTestFailed()) {
                                if (mlp.getDuo() != null && mlp.getAduo() == null) {
                                    for(MLP mlpDuo : mlps) {
                                        if (mlpDuo.getAid().toString().equals(mlp.getDuo()) && isPFUFail(mlpDuo.getPFUPort())) {
                                            string = InComplete;
                                            flag = true;
                                        }
                                    }
                                }
                                else if (mlp.getAduo()!=null) {
                                    for(MLP mlpAduo : mlps) {
                                        if (mlpAduo.getAid().equals(mlp.getAduo()) && isPFUFail(mlpAduo.getPFUPort())) {
                                            string = InComplete;
                                            flag = true;
                                        }
                                    } 
                                }
                                if (!flag) {
                                    if (mlp.isLos()){
                                        string = NoSignal;
                                    }
                                    else if (mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)) {
                                        string = TrafficFLT;
                                    }
                                    else if(mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) {
                                        string = HWFLT;
                                    }
                                    else {
                                        string = NoSync;
                                    }
                                }
                                if (lineTemp.getHop(column)== null) {
                                    str = string;
                                }
                                else {
                                    str = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"),string,String.valueOf(lineTemp.getHop(column)));
                                }
                            }
                            else if (mlp.isTestInProgress()) {
                                str = mlp.getLineTestRepProgress() == null ? "" : mlp.getLineTestRepProgress().toString();
                            }
                            else if (mlp.isTestCompleted() && lineTemp.getHop(column)!= null) {
                                str = String.valueOf(lineTemp.getHop(column));
                            }
                            // Drawing the matching hop cell of a synchronised MLP disables the
                            // start button.
                            if (mlp.isSync()) {
                                buttonStartTest.setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } 
        return str;
    }

    
    /**
     * Greys out comp when the line inventory entry for this hop's odd point has HISTORY validity,
     * and enables it for any other validity. With several matching entries the last decides; with
     * none, the caller's state is kept.
     */
    private void setHistoryEnableDisable(SRULine lineTemp, int column, JComponent comp) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        MLP[] mlps = thisModel.getAssignedMlps();
        for (MLP mlp : mlps){
            if (mlp.getAid().equals(lineTemp.getAid())){
                SRULine[] linetemps = thisModel.getLineInvData(mlp.getAid());
                if (linetemps != null) {
                    for (int j=0; j< linetemps.length; j++) {
                        if (linetemps[j] != null && linetemps[j].getTerPoint()!= null && 
                                linetemps[j].getTerPoint().equals(oddLines.get(column))) {
                            if (linetemps[j].getDataValidity()!= null && 
                                    linetemps[j].getDataValidity().equalsIgnoreCase("HISTORY")){
                                comp.setEnabled(false); 
                            }
                            else{
                                comp.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }

    
    /**
     * Sets the cell's normal or selection colours. Then, for a checked row whose MLP (index equal
     * to row) is among the checked aids, it paints failure cells yellow. A failed test or PFU
     * fault marks the source's hop column and the one before it: source LINE_4 marks Hop3 and
     * Hop2, and source NEND marks Hop1, column 1 and the PFU column. An EQPTFLT result marks only
     * the source's hop column.
     */
    private void updateBackground(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column, Component component) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        Integer[] rows = getSelectRows();
        CAid[]  aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        boolean isFailed = false;
        boolean isHWFailed = false;
        component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        
        // The nested loops run through checked rows × MLPs × checked aids for every painted cell.
        for(int count=0;count<rows.length;count++){
            if(row == rows[count].intValue()) {
                int mlpLength = mlps.length;
                for (int i=0; i< mlpLength; i++){
                    for (int j=0; j<aids.length; j++){
                        MLP mlp = mlps[i];
                        if(mlp.getAid().equals(aids[j])){
                            // Both flags are reset for each matching MLP, so the colour chosen
                            // below depends on this MLP alone.
                            isFailed = false;
                            isHWFailed = false;
                            if(mlp.getLntestsrc()!= null){
                                if(mlp.getLntestsrc().equals(TerminationPoint.NEND)){
                                    if(column==HOP1_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)){
                                    if(column==HOP2_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)){
                                    if(column==HOP3_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)){
                                    if(column==HOP4_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)){
                                    if(column==HOP5_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)){
                                    if(column==HOP6_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)){
                                    if(column==HOP7_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)){
                                    if(column==HOP8_COLUMN_INDEX && i==row){
                                        setTestReport(component,mlp);
                                    }
                                }
                            }
                            try {
                                
                                // A PFU fault counts as a failure even when the test itself has
                                // not failed. An EQPTFLT loopback result is kept out of isFailed
                                // and handled by isHWFailed instead.
                                if ((mlp.isTestFailed() || isPFUFail(mlp.getPFUPort())) && 
                                        ((mlp.getLinetestLpbk() != null && !mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) || mlp.getLinetestLpbk() == null)) {
                                    isFailed = true;
                                }
                                if ((mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))) {
                                    isHWFailed = true; 
                                }               
                                if (isFailed){
                                    if(mlp.getLntestsrc()!= null){
                                        if(mlp.getLntestsrc().equals(TerminationPoint.NEND)){
                                            if((column==HOP1_COLUMN_INDEX && i==row) || (column==1 && i==row) 
                                                    || (column==PFU_PORT_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)){
                                            if((column==HOP2_COLUMN_INDEX && i==row) || (column==HOP1_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)){
                                            if((column==HOP3_COLUMN_INDEX && i==row) || (column==HOP2_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)){
                                            if((column==HOP4_COLUMN_INDEX && i==row) || (column==HOP3_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }                                                    
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)){
                                            if((column==HOP5_COLUMN_INDEX && i==row) || (column==HOP4_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)){
                                            if((column==HOP6_COLUMN_INDEX && i==row) || (column==HOP5_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }                                                            
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)){
                                            if((column==HOP7_COLUMN_INDEX && i==row) || (column==HOP6_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)){
                                            if((column==HOP8_COLUMN_INDEX && i==row) || (column==HOP7_COLUMN_INDEX && i==row)){
                                                component.setBackground(Color.yellow);
                                            }
                                        }
                                    }
                                }
                                else if (isHWFailed) {
                                    if(mlp.getLntestsrc()!= null){
                                        if(mlp.getLntestsrc().equals(TerminationPoint.NEND)){
                                            if(column==HOP1_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)){
                                            if(column==HOP2_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)){
                                            if(column==HOP3_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)){
                                            if(column==HOP4_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }                                                        
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)){
                                            if(column==HOP5_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)){
                                            if(column==HOP6_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }                                                            
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)){
                                            if(column==HOP7_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        }else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)){
                                            if(column==HOP8_COLUMN_INDEX && i==row){
                                                component.setBackground(Color.yellow);
                                            }
                                        } 
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } 
            }  
        }
    }

    /**
     * True when the PFU behind st_pfu reports a fault. "NONE", or a PFU number with no PFU object,
     * gives false; a PFU description other than EMPTY gives true. Otherwise a monitoring entry for
     * this exact port with a current or last fault other than EMPTY, UNDERLOAD or UNBALANCE gives
     * true, so a port whose only alarm is UNDERLOAD is not failed.
     */
    private final boolean isPFUFail(String st_pfu) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        boolean pfuFail = false;
        if (!st_pfu.equalsIgnoreCase("NONE") ){
            String[] splitPFU = st_pfu.split("-");
            String pfuNumber = splitPFU[1];
            int number = new Integer(pfuNumber).intValue();
            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
            if (pfu != null){
                if (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY)){
                    pfuFail = true;  
                }
                else {
                    PFULine[] lines = pfu.getLineMonitoring().getData();
                    if (lines != null){
                        for (int j=0; j<lines.length; j++){
                            if (lines[j].getPort().toString().equals(st_pfu) && 
                                    ((lines[j].getFlt()!= null && !lines[j].getFlt().equals(PFUAlarmsType.EMPTY) 
                                    && !lines[j].getFlt().equals(PFUAlarmsType.UNDERLOAD) && !lines[j].getFlt().equals(PFUAlarmsType.UNBALANCE)) 
                                    || (lines[j].getLastFlt() != null && !lines[j].getLastFlt().equals(PFUAlarmsType.EMPTY) && !lines[j].getLastFlt().equals(PFUAlarmsType.UNDERLOAD) 
                                    && !lines[j].getLastFlt().equals(PFUAlarmsType.UNBALANCE)))){
                                pfuFail = true;
                            }
                        }
                    }
                }
            }
        }
        return pfuFail;
    }


    private void setTestReport(Component component, MLP mlp){
        if (mlp.isTestCompleted() || mlp.isTestFailed()){
            
        }
    }

	/**
	 * Builds the layout: the table across the top, the test buttons left and the line buttons
	 * right below it, a note row, and the two port panels at the bottom. It also wires the button
	 * listeners. The start, stop, suspend/resume, power and duo listeners first ask the model
	 * whether their TL1 command is permitted, and otherwise show an error dialog.
	 */
	private void jbInit() throws Exception {
        FlowLayout flowLayout2 = new FlowLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        CustomScrollPane scrollHop1Panel = new CustomScrollPane();
        CustomScrollPane scrollHop2Panel = new CustomScrollPane();
        JPanel panelHop1 = new JPanel(new FlowLayout());
        JPanel panelHop2 = new JPanel(new FlowLayout());
        DialogSubGroupPanel panelButtonsUp = new DialogSubGroupPanel();
        JPanel panelButtonsDown = new JPanel();
        JPanel panelDescription = new JPanel(new FlowLayout());
        DialogPlainLabel labelPort1 = new DialogPlainLabel();
        DialogPlainLabel labelPort2 = new DialogPlainLabel();
        DialogSubGroupPanel panelSingleLine = new DialogSubGroupPanel();
        DialogSubGroupPanel panelTest = new DialogSubGroupPanel();
        DialogPlainLabel labelTest = new DialogPlainLabel();
        DialogPlainLabel labelLine = new DialogPlainLabel();
        DialogBoldLabel l_titleNote = new DialogBoldLabel();
        JPanel panelNote = new JPanel(new GridBagLayout());
        DialogNoteLabel l_Note=new DialogNoteLabel();
        this.setLayout(gridBagLayout);
        this.setCancelButtonLabel(GlobalResources
                .getLocalString("MLPListDetailsDialogContent.Close"));

        // TABLE_SIZE fits the layout with no hop column; setColumns later resizes the scroll pane
        // for the repeater count.
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(TABLE_SIZE, MAX_TABLE_HEIGHT));
        panelAddInfo.setPreferredSize(new Dimension(731, MAX_HEIGHT));
        panelDescription.setPreferredSize(new Dimension(330, 15));
        table.setBackground(Color.white);
        panelTest.setTitle("");
        panelTest.setPreferredSize(new Dimension(340, 65));
        panelTest.setMaximumSize(new Dimension(340, 65));
        panelTest.setMinimumSize(new Dimension(340, 65));
        panelButtonsUp.setTitle("");
        panelButtonsUp.setPreferredSize(new Dimension(290, 65));
        panelButtonsUp.setMaximumSize(new Dimension(290, 65));
        panelButtonsUp.setMinimumSize(new Dimension(290, 65));
        buttonPWR.setPreferredSize(new Dimension(120, 20));
        buttonPWR.setMaximumSize(new Dimension(120, 20));
        buttonPWR.setMinimumSize(new Dimension(120, 20));
        panelNote.setOpaque(false);
        panelSingleLine.setOpaque(false);
        panelSingleLine.setLayout(gridBagLayout4);
		panelTest.setLayout(gridBagLayout);
		buttonSelectLines.setText("Refresh Selected Lines");
		buttonRemoveRestore.setText(removeText);
		buttonTDR.setText(GlobalResources.getLocalString("TopologyTestDialogContent.buttonTDR"));
		// Stays disabled until the selection listener or a table reload enables it.
		buttonTDR.setEnabled(false);
		buttonPWR.setText(onText);
		buttonAddInfo.setText(expendText);
		buttonStartTest.setText(startText);
		buttonStopTest.setText(stopText);
		buttonSetMlpDuo.setText(setDuoText);
		l_titleNote.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Note"));
		l_Note.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Notes"));
		l_Note.setPreferredSize(new Dimension(468, 60));
		l_Note.setMinimumSize(new Dimension(468, 60));
		l_Note.setMaximumSize(new Dimension(468, 60));
        panelAddInfo.setLayout(gridBagLayout1);
        panelHop1.setLayout(gridBagLayout2);
        panelDescription.setLayout(gridBagLayout3);
        panelDescription.setBackground(com.talnoTec.pcgui.UIResources
                .getColorResource("Dialog.Window.BG"));
        panelDescription.setOpaque(true);
        panelDescription.setVisible(true);
        panelAddInfo.setBackground(com.talnoTec.pcgui.UIResources
                .getColorResource("Dialog.Window.BG"));
        comboboxPorts1.setMinimumSize(new Dimension(80, 20));
        comboboxPorts2.setMinimumSize(new Dimension(80, 20));
        panelAddInfo.setOpaque(true);
        panelAddInfo.setVisible(true);
        //-----------------------------------------------------------------------------
        scrollHop1Panel.setMinimumSize(new Dimension(140, 130));
        scrollHop1Panel.getViewport().setOpaque(false);
        scrollHop1Panel.setViewportView(panelHop1);
        scrollHop1Panel.getViewport().add(panelHop1);
        scrollHop2Panel.setMinimumSize(new Dimension(140, 130));
        scrollHop2Panel.getViewport().setOpaque(false);
        scrollHop2Panel.setViewportView(panelHop2);
        scrollHop2Panel.getViewport().add(panelHop2);

        panelButtonsUp.setOpaque(false);
        panelButtonsUp.setLayout(gridBagLayout);
        panelButtonsDown.setOpaque(false);
        panelButtonsDown.setLayout(flowLayout2);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        labelPort1.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.labelPort1"));
        labelPort2.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.labelPort1"));
        labelTest.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.ButtonsTest"));
        labelLine.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.Buttons"));
        buttonRemoveRestore.setPreferredSize(new Dimension(80, 20));
        buttonPWR.setPreferredSize(new Dimension(120, 20));
        // labelPort1 and comboboxPorts1 share grid cell (0, 0), and the combo box's 80 px left
        // inset places it after the label. The second selector repeats this in row 2.
        panelAddInfo.add(labelPort1, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(comboboxPorts1, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 80, 0, 0), 0, 0));
        // Rows 1 and 3 hold the MLP tables in column 0 and the hop tables in column 1, each below
        // its port selector.
        panelAddInfo.add(mlpTable1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(labelPort2, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(comboboxPorts2, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop1Table, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop2Table, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        // Outer grid: row 0 holds the table across both columns, row 1 the test panel (column 0)
        // and the line buttons (column 1), row 2 the note and row 3 the port panel.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 4, 0), 0, 0));
        this.add(panelButtonsUp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelNote, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelAddInfo, new GridBagConstraints(0, 3, 2, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        //------------------------------------------------------------------------------
        panelTest.add(buttonStartTest, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(buttonStopTest, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(buttonSetMlpDuo, new GridBagConstraints(2, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(labelTest, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2, 30, 2, 2), 0, 0));
        // colIndex is pre-incremented, so the three line buttons go into columns 1 to 3 and the
        // label below spans columns 0 to 3.
        int colIndex = 0;
        panelButtonsUp.add(buttonRemoveRestore, new GridBagConstraints(++colIndex,0,1,1,1.0,0.0,
        		GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
        panelButtonsUp.add(buttonPWR, new GridBagConstraints(++colIndex,0,1,1,1.0,0.0,
        		GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
        panelButtonsUp.add(buttonTDR, new GridBagConstraints(++colIndex,0,1,1,1.0,0.0,
        		GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
        panelButtonsUp.add(labelLine, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 50, 2, 2), 0, 0));
 
		panelNote.add(l_titleNote, new GridBagConstraints(0,0,1,1,0.0,0.0,
				GridBagConstraints.NORTH,GridBagConstraints.NONE, new Insets(2,2,2,15),0,0));
		panelNote.add(l_Note, new GridBagConstraints(1,0,1,1,0.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(2,2,2,2),0,0));
		buttonSelectLines.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonSelectLinesActionPerformed(evt);
			}
		});
        // The permission check receives both START-TEST-LINE and CONT-TEST-LINE, since the same
        // button issues either command. After the start or continuity handler, the port selectors
        // are rebuilt from the current checks.
        buttonStartTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.START,
                        CommandModifier.TEST, CommandModifier.LINE), Tl1CommandBuilder.getCommand(
                                 CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE) )){
                    buttonStartTestActionPerformed(evt);
                    buttonSelectLinesActionPerformed(evt);
                 }else
                     MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));   
            }
        });
        buttonStopTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(
                        CommandVerb.STOP, CommandModifier.TEST, 
                        CommandModifier.LINE)))
                    buttonStopTestActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
                
            }
        });
        // The check receives both RMV-MLP and RLS-MLP. An MLP in test access is refused with its
        // own error before removeRestore runs.
        buttonRemoveRestore.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP),
	            Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP))) {
					SRULine sruLine = getSelectedEntity();
					MLP mlp = null;
					if(sruLine != null)
						mlp = sruLine.getMlp();
					if(mlp != null && mlp.isInTestAccess()) {
						MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
								GlobalResources.getLocalString("TopologyTestDialogContent.Error.Restore"));
						return;
					}
					buttonRemoveRestoreActionPerformed(evt);
                }else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted")); 
            }
        });
        buttonPWR.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.PFU)))
                    buttonPWRActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted")); 
            }
        });
        buttonSetMlpDuo.addActionListener(new ActionListener(){
            @Override
			public void actionPerformed(ActionEvent evt){
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.MLP)))
                    buttonSetMLPDuoActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });
        buttonTDR.setAction(new AbstractAction("TDR"){
        	@Override
			public void actionPerformed(ActionEvent evt){    
                if(model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.TDR)))
                {
                    if(isTDRAllowed())
                    {
                    	boolean isAutoTest = false;
                		SRULine sruLine = getSelectedEntity();
        				MLP mlp = null;
        				if(sruLine != null)
        					mlp = sruLine.getMlp();
        				// Automatic test for a failed MLP: find the inventory line whose
        				// termination point equals LNTESTSRC, the last one if several. If that
        				// point is not FEND, its data is HISTORY and the user accepts the warning,
        				// the refresh timer stops and TestAutoStarted runs. FEND is tested first,
        				// so timers, which has no FEND key, is not read for it.
        				if(mlp != null && mlp.isTestFailed())
        				{
        					TerminationPoint lastLineSrc = mlp.getLntestsrc();
        					SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
        					if(lines != null && lines.length > 0)
        					{
        						SRULine maxPoint = null;
        						for(SRULine line : lines)
        						{
        							if(line.getTerPoint().equals(lastLineSrc))
        								maxPoint = line;
        						}
        						if(maxPoint != null && maxPoint.getTerPoint() != null 
        								&& !maxPoint.getTerPoint().equals(TerminationPoint.FEND) 
        								&& maxPoint.getDataValidity() != null 
        								&& maxPoint.getDataValidity().equals("HISTORY") 
        								&& permitAutoTest(timers.get(maxPoint.getTerPoint())))
        						{
        							refreshTimer.stop();
        							isAutoTest = true;
        							DebugUtil.println("Test Status - Stop refresh Timer ", 5);
        							TestAutoStarted(maxPoint.getTerPoint());
        						}
        					}
        				}
        				// A plain TDR without a location runs when no automatic test was started,
        				// including when the user declines the warning.
        				if(!isAutoTest)
        				{
	                 		DebugUtil.println("Test Status - TDR", 5);
	                 		executeTDR(null);
        				}
                     }else
                    	 MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted")); 
                }
            }
        });
		// Kept invisible; on older network elements executeTDR presses it to trigger the action
		// command that names the TDR statistics dialog class.
		b_TdrCommand.setEnabled(true);
		b_TdrCommand.setVisible(false);
		b_TdrCommand.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.TDRStatisticDialogContent5_2");
    }

    
    /**
     * Returns the point further along the chain by getNumber; ties go to point1, so LINE_4 against
     * LINE_12 gives LINE_12 and FEND (20) beats any line. A null line or a line with a null
     * termination point loses.
     */
    public SRULine getMaxPoint(SRULine point1, SRULine point2)
    {
    	SRULine max = null;
		if(point1 == null && point2 == null)
			max = point1;
		else if(point1 != null && point2 == null)
			max = point1;
		else if(point1 == null && point2 != null)
			max = point2;
		else if(point1.getTerPoint() == null && point2.getTerPoint() == null)
			max = point1;
		else if(point1.getTerPoint() != null && point2.getTerPoint() == null)
			max = point1;
		else if(point1.getTerPoint() == null && point2.getTerPoint() != null)
			max = point2;
		else
		{
			int number1 = getNumber(point1);
			int number2 = getNumber(point2);
			if(number1 >= number2)
				max = point1;
			else
				max = point2;
		} 
		return max;
    }

    
    // Orders termination points: NEND is 0, FEND is 20, others use the digits of their name.
    private int getNumber(SRULine point)
    {
		int number;
		String str = point.getTerPoint().toString();
		StringBuffer buf = new StringBuffer();
		// Digits are gathered in order, so a point text with 1 then 2 gives 12. NEND and FEND take
		// fixed values below instead of their digits.
		for(int i = 0; i < str.length(); i++)
		{
			if(Character.isDigit(str.charAt(i)))
				buf.append(str.charAt(i));
		}
		if(point.getTerPoint().equals(TerminationPoint.NEND))
			number = 0;
		else if(point.getTerPoint().equals(TerminationPoint.FEND))
			number = 20;
		else
			number = new Integer(buf.toString());
		return number;
    }

    
    /**
     * Asks the user to accept an automatic test of time milliseconds, shown in whole minutes, e.g.
     * 360000 / 60000 = 6, and returns the warning dialog's answer.
     */
    public boolean permitAutoTest(Integer time)
    {
    	return MessageDialog.showWarningDialog(this, MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.AutoTest"), 
    			Integer.valueOf(time / 60000)));
    }

    
    /**
     * For the MLP chosen in the first selector, selects its aduo in the second selector when that
     * aduo is among the checked lines; the second listener then fills the lower panel. Nothing
     * changes when the MLP has no aduo or the aduo is unchecked.
     */
    private void ChoiceAduo()
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        CAid selectAid = (CAid)comboboxPorts1.getSelectedItem();
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        for(MLP mlp : mlps)
        {
            if(mlp.getAid().equals(selectAid))
                for(int j=0 ; j<aids.length; j++)
                {
                    if(mlp.getAduo() != null){
                        if(mlp.getAduo().equals(aids[j]))
                            comboboxPorts2.setSelectedItem(aids[j]);
                    }
                }
        }
    }


	/**
	 * Rebuilds both selectors from the checked lines. When one or more is checked, it selects the
	 * first in the first selector (index 1, after NONE), which fires setChoicePort1, then moves
	 * the second selector to that MLP's aduo. Does nothing when no row is checked.
	 */
	private void buttonSelectLinesActionPerformed(ActionEvent evt) {
		if (isSelected()) {
			comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
			comboboxPorts2.removeItemListener(comboboxPortsItemListener2);

			comboboxPorts1.removeAllItems();
			comboboxPorts2.removeAllItems();
			List<Object> list = new ArrayList<Object>();
			list.add(CEthAid.NONE());
			CAid[] aids = this.getSelectedPortIdList();

			for (int i = 0; i < aids.length; i++) {
				list.add(aids[i]);
			}

			comboboxPorts1.setItems(list);
			comboboxPorts2.setItems(list);

			comboboxPorts1.addItemListener(comboboxPortsItemListener1);
			comboboxPorts2.addItemListener(comboboxPortsItemListener2);

			if (aids.length >= 1) {
				comboboxPorts1.setSelectedIndex(1);
				this.ChoiceAduo();
			}
		}

	}


	/**
	 * Like buttonSelectLinesActionPerformed, but both selectors start on the first checked line
	 * rather than on the aduo; setModelObject calls it.
	 */
	private void addSelectLines() {
		if (isSelected()) {
			comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
			comboboxPorts2.removeItemListener(comboboxPortsItemListener2);

			comboboxPorts1.removeAllItems();
			comboboxPorts1.addItem(CEthAid.NONE());
			comboboxPorts2.removeAllItems();
			List<Object> list = new ArrayList<Object>();
			list.add(CEthAid.NONE());
			CAid[] aids = this.getSelectedPortIdList();

			for (int i = 0; i < aids.length; i++) {
				list.add(aids[i]);
			}

			comboboxPorts2.setItems(list);
			comboboxPorts1.setItems(list);

			comboboxPorts1.addItemListener(comboboxPortsItemListener1);
			comboboxPorts2.addItemListener(comboboxPortsItemListener2);

			if (aids.length >= 1) {
				comboboxPorts1.setSelectedIndex(1);
				comboboxPorts2.setSelectedIndex(1);
			}
		}
	}


	/**
	 * First validates the checked lines with isTestStarted, which shows its own error, then
	 * requires a checked row. The first press runs startTest, turns the button into the continuity
	 * button and enables stop; later presses run continuityTest. With no checked row isTestStarted
	 * passes (zero is even) and the Select error follows.
	 */
	private void buttonStartTestActionPerformed(ActionEvent evt) {
		if (isTestStarted()) {
			if (isSelected()) {
				if (buttonStartTest.getText().equals(startText)) {
					startTest();
					buttonStartTest.setText(continuityText);
					buttonStopTest.setEnabled(true);
				} else {
					continuityTest();
				}
			} else {
				MessageDialog
						.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.Select"));
			}
		}
	}


	/**
	 * Validates the checked lines before a test. An odd number of checks fails at once, e.g. three
	 * lines. Otherwise each checked MLP is tested in order: PFU assigned, OOS_MT state, no earlier
	 * failure, no loopback, tone, test access or TDR, then duo and aduo, then PFU health. A later
	 * error replaces an earlier one, so only the last is shown. Returns true when nothing failed.
	 */
	private boolean isTestStarted() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		String error = "";
		String warning = "";
		boolean testStart = true;

		if (aids.length % 2 == 1) {
			error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.Odd");
			testStart = false;
		} else {
			for (MLP mlp : mlps) {
				for (int j = 0; j < aids.length; j++) {
					if (mlp.getAid().equals(aids[j])) {
						String st_pfu = mlp.getPFUPort();
						if (mlp.getPFUPort().equals("NONE")) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUAssigned");
							testStart = false;
						} else if (!mlp.getPrimaryState().equals(PrimaryState.OOS_MT)) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPsSuspended");
							testStart = false;
						} else if (mlp.isTestFailed()) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isTestFailed");
							testStart = false;
						} else if (mlp.isLoopbackOperated() || mlp.isToneOperated() || mlp.isInTestAccess()
								|| mlp.isTDROperated()) {
							error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPinOperation");
							testStart = false;
						} else {
							// Duo rules: no duo with aduo NONE is an error, and no duo otherwise a
							// warning; a duo that differs from the aduo is a warning; a tested MLP
							// without an aduo is an error. The PFU checks run only when none of
							// these applies.
							if (mlp.getDuo() == null || mlp.getDuo().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
								if (mlp.getAduo() != null
										&& mlp.getAduo().toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
									error = GlobalResources
											.getLocalString("TopologyTestDialogContent.Error.isDuoAndAduoNotAssigned");
									testStart = false;
								} else {
									warning = GlobalResources
											.getLocalString("TopologyTestDialogContent.Warning.isDuoNotAssigned");
								}
							} else if (mlp.getAduo() != null && !mlp.getDuo().equals(mlp.getAduo().toString())) {
								warning = GlobalResources
										.getLocalString("TopologyTestDialogContent.Warning.isDuoNotQualsAduo");
							} else if (mlp.isTested() && mlp.getAduo() == null) {
								error = GlobalResources
										.getLocalString("TopologyTestDialogContent.Error.isAduoNotAssigned");
								testStart = false;
							} else // check PFU assigning & status
							if (!st_pfu.equalsIgnoreCase("NONE")) {
								String[] splitPFU = st_pfu.split("-");
								String pfuNumber = splitPFU[1];
								String pfuPort = splitPFU[2];
								int port = new Integer(pfuPort);
								int number = new Integer(pfuNumber);
								PFU pfu = thisModel.getMetaLightNE().getPFU(number);
								// A PFU number with no PFU object skips to the next checked aid
								// instead of failing the MLP.
								if (pfu == null) {
									continue;
								}
								if (pfu.getDescription() != null
										&& !pfu.getDescription().equals(PFUAlarmsType.EMPTY)) {
									error = MessageFormat.format(
											GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUDescription"),
											pfu.getDescription());
									testStart = false;
								} else if (pfu.getPrimaryState().equals(PrimaryState.OOS_AU)) {
									error = GlobalResources.getLocalString(
											"TopologyTestDialogContent.Error.isPFURemoteControlProblem");
									testStart = false;
								} else if (pfu.getRemoteControlDipswitch() != null
										&& pfu.getRemoteControlDipswitch().intValue() == 0) {
									error = GlobalResources
											.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlBloced");
									testStart = false;
								} else if ("0".equals(pfu.getOperational(port))) {
									if ("1".equals(pfu.getDipswitches(port))
											&& "0".equals(pfu.getCommands(port))) {
										error = GlobalResources
												.getLocalString("TopologyTestDialogContent.Error.isPFUOff");
										testStart = false;
									}
								} else if (mlp.isTestCompleted()) {// check PFU
																	// status and
																	// lines
																	// status
									int lineCount = 0;
									PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
									if (pfuLines != null) {
										while (lineCount < pfuLines.length) {
											if (pfuLines[lineCount].getPort().toString().equals(st_pfu)) {
												if (pfuLines[lineCount].getFlt() != null
														&& !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.EMPTY)
														&& !pfuLines[lineCount].getFlt()
																.equals(PFUAlarmsType.UNDERLOAD)
														&& !pfuLines[lineCount].getFlt()
																.equals(PFUAlarmsType.UNBALANCE)) {
													error = MessageFormat.format(
															GlobalResources
																	.getLocalString("TopologyTestDialogContent.Error.PFUFlt"),
															GlobalResources.getLocalString(
																	pfuLines[lineCount].getFlt()));
													testStart = false;
												}
												if (testStart != false
														&& pfuLines[lineCount].getLastFlt() != null
														&& !pfuLines[lineCount].getLastFlt()
																.equals(PFUAlarmsType.EMPTY)
														&& !pfuLines[lineCount].getLastFlt()
																.equals(PFUAlarmsType.UNDERLOAD)
														&& !pfuLines[lineCount].getLastFlt()
																.equals(PFUAlarmsType.UNBALANCE)) {
													error = MessageFormat.format(
															GlobalResources
																	.getLocalString("TopologyTestDialogContent.Error.PFULastFlt"),
															GlobalResources.getLocalString(
																	pfuLines[lineCount].getLastFlt()));
													testStart = false;
												}
											}
											lineCount = lineCount + 1;// Next Line
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The warning is shown once, after every MLP is checked, and declining it cancels the
		// start even without an error; only the last warning text is kept.
		if (!warning.equals("") && !MessageDialog.showWarningDialog(warning)) {
			testStart = false;
		}

		if (!testStart) {
			if (error != null && !error.equals(""))
				MessageDialog.showErrorDialog(error);
		}
		return testStart;
	}


	/**
	 * True when one or more checked MLPs have an aduo.
	 */
	private boolean isHaveAduo() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		boolean isHaveAduo = false;

		for (MLP mlp : mlps) {
			for (int j = 0; j < aids.length; j++) {
				if (mlp.getAid().equals(aids[j]) && mlp.getAduo() != null) {
					isHaveAduo = true;
				}
			}
		}

		return isHaveAduo;
	}


	/**
	 * True unless some checked MLP lacks an aduo. The scan stops after the first MLP that does,
	 * and with no checked rows the result stays true.
	 */
	private boolean isAllHaveAduo() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();
		MLP[] mlps = thisModel.getAssignedMlps();
		boolean isHaveAduo = true;
		int i = 0;
		int mlpLength = mlps.length;

		while ((i < mlpLength) && (isHaveAduo == true)) {
			for (int j = 0; j < aids.length; j++) {
				MLP mlp = mlps[i];
				if (mlp.getAid().equals(aids[j]) && (mlp.getAduo() == null)) {
					isHaveAduo = false;
				}
			}
			i++;
		}

		return isHaveAduo;
	}


	/**
	 * Runs TestSteps for point in a ProcessWindow whose close delay is timers.get(point). When the
	 * steps end, the window is marked finished, the TDR for the matching Location is queued on the
	 * event thread and the refresh timer restarts. While the window then reports a timeout, it
	 * waits 5 s; if still timed out it shows the timeout error once and leaves the loop.
	 */
	private void TestAutoStarted(final TerminationPoint point) {
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement(),
				true);
		processWindow.setDelayTimerForClose(timers.get(point));
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				TestSteps(point);
				processWindow.setFinished(true);

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						executeTDR(convertPoitToLocal.get(point));
					}
				});
				refreshTimer.start();
				DebugUtil.println("Test Status - Start refresh Timer ", 5);
			}
		}, GlobalResources.getLocalString("TopologyTestDialogContent.ProcessWindow.MSG"), this, 0, false);

		// Poll while the process window reports a timeout
		while (processWindow.isTimeOut()) {
			try {
				Thread.sleep(INTERVAL_FOR_WAITING);
				if (!processWindow.isTimeOut()) {
					continue;
				}
				MessageDialog.showErrorDialog(this,
						GlobalResources.getLocalString("TDRStatisticDialogContent.TimeOut"));
				break;
			} catch (Exception e) {
				DebugUtil.println("TDRStatisticDialogContent::createTDR " + e.toString());
			}
		}
	}


	/**
	 * Drives the automatic test with blocking sleeps, so TestAutoStarted runs it as a
	 * ProcessWindow task. A tested MLP is stopped first; an untested one gets a PFU power cycle
	 * and a new start. It then polls every 25 s, issuing a continuity test whenever a stage
	 * completes, until LNTESTSRC equals lnTestSrc.get(point); point LINE_4 waits for source
	 * LINE_2. A failed test returns at once.
	 */
	public void TestSteps(TerminationPoint point) {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		CAid[] aids = this.getSelectedPortIdList();

		SRULine sruLine = this.getSelectedEntity();
		MLP mlp = null;
		if (sruLine != null) {
			mlp = sruLine.getMlp();
		}

		if (mlp.isTested()) // if mlp was tested from before, stop test
		{
			try {
				thisModel.StopTest(aids);
				Thread.sleep(INTERVAL_FOR_WAITING);
				refreshForAuto();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Checked again after the stop branch, so an MLP that is no longer tested at this point is
		// started in the same call.
		if (!mlp.isTested()) {
			try {
				pfuPortsOffOn();
				thisModel.StartTest(aids);
				Thread.sleep(INTERVAL_FOR_WAITING);
				thisModel.getMetaLightNE().refreshEntities(aids);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// while LNTESTSRC has not reached the expected source for this point
		while (mlp.getLntestsrc() != null && !mlp.getLntestsrc().equals(lnTestSrc.get(point))) {
			try {
				refreshForAuto();
				// checking every (x) sec
				Thread.sleep(25000);
				// End of test (no errors)
				if (mlp.isTestCompleted()) // if test complete trigger continuity
											// test
				{
					// A completed stage triggers the next continuity test before the following
					// poll.
					thisModel.ContinuityTest(aids);
				}
				if (mlp.isTestFailed()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// LNTESTSRC has reached the expected source, or is null; now wait until the running stage
		// ends or fails, then take one last 25 s pause and refresh.
		while (mlp.isTestInProgress()) {
			try {
				// test in progress
				refreshForAuto();
				// checking every (x) sec
				Thread.sleep(25000);
				if (mlp.isTestFailed()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			Thread.sleep(25000);
			refreshForAuto();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Switches the selected row's PFU port, then redraws the table.
	 */
	private void buttonPWRActionPerformed(ActionEvent evt) {
		int row = table.getSelectedRow();
		this.operatePWR(row);
		this.refreshThisTable();
	}


	/**
	 * Stops the test for the checked lines and restores the start label; nothing happens when no
	 * row is checked.
	 */
	private void buttonStopTestActionPerformed(ActionEvent evt) {
		if (isSelected()) {
			this.StopTest();
			buttonStartTest.setText(startText);
			buttonStopTest.setEnabled(false);
		}
	}


	public void buttonRemoveRestoreActionPerformed(ActionEvent e) {
		int row = table.getSelectedRow();
		this.removeRestore(row);
		this.refreshThisTable();

	}


	/**
	 * Sets the duo of the checked MLPs. It shows an error when none has an aduo and a warning,
	 * with no command, when only some have one. When all have one, it runs setMLPDuo in a
	 * ProcessWindow with a 30 s limit argument.
	 */
	private void buttonSetMLPDuoActionPerformed(ActionEvent evt) {
		if (isHaveAduo()) {
			if (!isAllHaveAduo()) {
				MessageDialog
						.showWarningDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.MLPDoesn'tHaveAduo"));
			} else {
				final ProcessWindow processWindow = new ProcessWindow(
						model.getMetaLightNE().getPair().getNetworkElement());
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						CAid[] aids = getSelectedPortIdList();
						thisModel.setMLPDuo(aids);
					}
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 30000 /* 30 sec. */);
			}
		} else {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.AllMLPDoesn'tHaveAduo"));
		}
	}


	/**
	 * True as soon as one row's checkbox is set; an empty table gives false.
	 */
	public boolean isSelected() {
		for (int k = 0; k < table.getRowCount(); k++) // check for assign Line
		{
			Boolean amount = (Boolean) table.getValueAt(k, SELECT_COLUMN_INDEX);
			if (amount)
				return true;
		}
		return false;
	}


	/**
	 * Starts the test for the checked lines in a ProcessWindow task. The refresh timer is stopped
	 * while the PFU ports are power-cycled and the start command runs, then restarted and the
	 * table reloaded. A timeout stops the window, restarts the timer and shows the error on the
	 * event thread. A TL1 error restarts the timer, lists the error lines and stops the window.
	 */
	public void startTest() {
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					refreshTimer.stop();
					if (thisModel == null)
						return;
					CAid[] aids = getSelectedPortIdList();
					pfuPortsOffOn();
					thisModel.StartTest(aids);
					refreshTimer.start();
					refreshEntityTableData(false);
				} catch (final TimeoutException ex) {
					processWindow.stop();
					refreshTimer.start();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				} catch (TL1ErrorException ex) {
					refreshTimer.start();
					exceptionParser(ex);
					processWindow.stop();
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000 /* 20 sec. */);
	}


	/**
	 * Same shape as startTest for the continuity command, without the PFU power cycle. The timer
	 * is restarted before the command, so neither error path restarts it.
	 */
	public void continuityTest() {
		final ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					refreshTimer.stop();
					if (thisModel == null)
						return;
					CAid[] aids = getSelectedPortIdList();
					refreshTimer.start();
					thisModel.ContinuityTest(aids);
					refreshEntityTableData(false);
				} catch (final TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				} catch (TL1ErrorException ex) {
					exceptionParser(ex);
					processWindow.stop();
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000 /* 20 sec. */);
	}


	/**
	 * Stops the test for the checked lines while the refresh timer is stopped. After the reload,
	 * the window is closed here only when no checked row's MLP is still tested; otherwise it is
	 * left open. The timer is restarted on every path except a null model.
	 */
	public void StopTest() {
		final ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					refreshTimer.stop();
					if (thisModel == null)
						return;
					CAid[] aids = getSelectedPortIdList();
					thisModel.StopTest(aids);
					refreshTimer.stop();
					refreshEntityTableData(false);
					boolean isTestInProgress = false;
					MLP mlps[] = thisModel.getAssignedMlps();
					Integer[] rows = getSelectRows();
					int i = 0;
					int mlpLength = mlps.length;
					while (i < mlpLength) {
						MLP mlp = mlps[i];
						for (int j = 0; j < rows.length; j++) {
							if (i == rows[j] && mlp.isTested()) {
								isTestInProgress = true;
							}
						}
						i++;
					}
					if (!isTestInProgress) {
						processWindow.stop();
					}
					refreshTimer.start();
				} catch (final TimeoutException ex) {
					processWindow.stop();
					refreshTimer.start();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				} catch (TL1ErrorException ex) {
					processWindow.stop();
					refreshTimer.start();
					exceptionParser(ex);
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000 /* 20 sec. */);
	}


	/**
	 * Queues a PFU refresh on the TL1 worker: PFU 1 alone when PFU_CARD is supported, all PFUs for
	 * PFU_IN_P2MP, nothing otherwise. TL1 error lines are joined one per line into a single error
	 * dialog.
	 */
	public void refreshSelectedLines() {
		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					if (thisModel == null)
						return;
					if (model.isSupported(SupportItem.PFU_CARD))
						thisModel.getMetaLightNE().getPFU(1).refresh();
					else if (model.isSupported(SupportItem.PFU_IN_P2MP))
						thisModel.getMetaLightNE().refreshPFUs(false);
				} catch (TL1ErrorException ex) {
					CLine[] lines = ex.getTL1Error().getLines();
					String msg = "";
					for (int i = 0; i < lines.length; i++)
						msg += "\n" + lines[i].toString();
					MessageDialog.showErrorDialog(msg);
				}
			}
		});
	}

    
    /**
     * Calls RemoveRestore on the model for the line in the given row.
     ***/
    public void removeRestore(int row)
    {
        ProcessWindow processWindow = new ProcessWindow(
                    model.getMetaLightNE().getPair().getNetworkElement());
		
        processWindow.start(new Runnable() {
				public void run() {
					try {
                        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                        if (thisModel == null)
                            return;
                        // The row's value in column 2 is read as the SRULine; a line without an
                        // aid sends no command. A TimeoutException stops the window and reports it
                        // on the event thread.
                        SRULine line = (SRULine) table.getValueAt(row, 2);
                        if(line.getAid() != null)
                            thisModel.RemoveRestore(line.getAid());
                    }
                    catch (TimeoutException ex) {
						processWindow.stop();
						SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
								}});
						return;
					} 
					
				}}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

   
    /**
     * This method operates command on PFU device only.
     ***/
    public void operatePWR(int row)
    {
        ProcessWindow processWindow = new ProcessWindow(
                    model.getMetaLightNE().getPair().getNetworkElement());
		
        processWindow.start(new Runnable() {
				public void run() {
					try {
                        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                        if (thisModel == null)
                            return;
                  
                        // get MLP
                        SRULine sruLine = getSelectedEntity();
                        MLP mlp = null;
                        if(sruLine != null) {
                            mlp = sruLine.getMlp();
                        }
                        
                        // get PFU info
                        if(mlp != null) {
                            try {
                                String st_pfu = mlp.getPFUPort();
                                if(!st_pfu.equalsIgnoreCase("NONE")){
                           
                                    String[] splitPFU = st_pfu.split("-");
                                    String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                                    String pfuPort = splitPFU[2];
                           
                                    int number = (new Integer(pfuNumber)).intValue();
                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                           
                                    if(pfu != null && pfu.isEnabled()){
                                        String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                        if(status.equals("1")){
                                            String command = thisModel.getCommands(pfuNumber, pfuPort);
                                            if(command.equals("1")){  //Power ON
                                                thisModel.setCommand(pfuNumber, pfuPort, "0");
                                            }else{                    //Power OFF
                                                thisModel.setCommand(pfuNumber, pfuPort, "1");
                                            }
                                        }
                                       thisModel.sendCommandPFUPortStatus(pfuNumber, pfuPort);
                                    }
                                }
                            } catch(StringIndexOutOfBoundsException e) { }
                        }
                        
                        refreshThisTable();
                        
                    }
                    catch (TimeoutException ex) {
						processWindow.stop();
						SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
								}});
						return;
					} 
					
				}}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 20000);
    }

    
    /**
     * Builds one line per TL1 error row, except rows reporting COMPLD, in the form "aid -
     * description". The code is the first "-" token, lower-cased. When the error has no lines, its
     * overall description is used instead. The dialog is shown only when the built text is not
     * empty.
     */
    public void exceptionParser(TL1ErrorException exc)
    {
        String msg="";
    	
        CLine[] lines = exc.getTL1Error().getLines();

        StringBuffer buff = new StringBuffer();
        if(lines.length > 0)
        {
            for(int i=0; i<lines.length; i++)
            {
                String errorDesc = (String)lines[i].getPropertyValue(MLPProperty.ERR_DESC);
                String error = "";

                // A code is taken only when the description has two or more "-" tokens, so
                // "abc-def" yields "abc"; a one-token row adds nothing.
                StringTokenizer token = new StringTokenizer(errorDesc, "-");

                if(!errorDesc.equalsIgnoreCase("COMPLD")) {
                    MLPAid aid = (MLPAid)lines[i].getPropertyValue(MLPProperty.ENTITY_VER);

                    if(token.countTokens()>=2) {
                        error = (token.nextToken()).toString().trim().toLowerCase();
                        buff.append(aid);
                        buff.append(" - ");
                        // The code text is replaced by ParserTl1Error's description for it before
                        // it is appended.
                        buff.append(error.replaceAll(error, ParserTl1Error.getErrorDesc(error)));

                        buff.append("\n");
                    }
                }
            }
        }
        else
        {
            buff.append(exc.getTL1Error().getErrorDescription().trim());
        }
        
        msg = buff.toString();
        if(!msg.equals(""))
            MessageDialog.showNotificationDialog(msg);
    }


    /**
     * Collects, in row order, the aid of each checked row's SRULine read from column 2, skipping
     * checked rows whose value is null. Most test commands act on this list.
     */
    public CAid[] getSelectedPortIdList() {
        ArrayList<CAid> list = new ArrayList<CAid>();
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, SELECT_COLUMN_INDEX);
            if (amount.booleanValue()) {
                SRULine line = (SRULine) table.getValueAt(k, 2);
		if(line != null)
                    list.add(line.getAid());
            }
        }

        CAid[] aids = new CAid[list.size()];
        list.toArray(aids);
        return aids;
    }

    
    /**
     * First selected entity cast to SRULine. With an empty selection the array access throws
     * instead of returning null.
     */
    public SRULine getSelectedEntity() {
        return (SRULine) table.getSelectedEntities()[0];
   }

    
    public void getSelectedPfuPort() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        SRULine sruLine = getSelectedEntity();
        MLP mlp = sruLine.getMlp();
        
        try {
            String st_pfu = mlp.getPFUPort();
            if(!st_pfu.equalsIgnoreCase("NONE")){
                           
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                String pfuPort = splitPFU[2];
                           
                int number = (new Integer(pfuNumber)).intValue();
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                           
                if(pfu != null && pfu.isEnabled()){
                    if(thisModel.getRemoteControlDipswitch(pfuNumber) != null && 
                                thisModel.getRemoteControlDipswitch(pfuNumber).intValue()==1) {
                        String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                        if(status.equals("1")){}
                   }
                }
            }
        } catch(StringIndexOutOfBoundsException e) { }
       
   }

    
    /**
     * Aid of the selected row when its checkbox is set, null otherwise.
     */
    public CAid getSelectedPortId() {
        CAid aid= null;
        Boolean amount = (Boolean) table.getValueAt(table.getSelectedRow(), SELECT_COLUMN_INDEX);
        if (amount.booleanValue()) {
            SRULine line = (SRULine)table.getValueAt(table.getSelectedRow(), 2);
            return line.getAid();
        }
        return aid;
    }

    
    /**
     * Index of the last checked row whose aid equals aid, or -1.
     */
    public int getRow(CAid aid) {
        int ret = -1;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, SELECT_COLUMN_INDEX);
            if (amount.booleanValue()) {
                SRULine line = (SRULine)table.getValueAt(k, 2);
                if(line.getAid().equals(aid))
                    ret = k;
            }
        }
        return ret;
    }

    
    /**
     * Aid of row when that row is checked, else null; the loop visits every row, but only row can
     * match.
     */
    public CAid getAid(int row) {
        CAid aid= null;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, SELECT_COLUMN_INDEX);
            if (amount.booleanValue() && k==row) {
                aid = ((SRULine)table.getValueAt(k, 2)).getAid();
            }
        }
        return aid;
    }


    /**
     * Indices of checked rows, ascending. updateBackground, StopTest and refreshEntityTableData
     * compare them with positions in getAssignedMlps.
     */
    public Integer[] getSelectRows() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) table.getValueAt(k, SELECT_COLUMN_INDEX);
            if (amount.booleanValue()) {
                list.add(k);
            }
        }
        Integer[] rows = new Integer[list.size()];
        list.toArray(rows);
        return rows;
    }

    

    /**
     * Shows the first selector's line in the upper MLP and hop tables, passing true as the last
     * argument.
     */
    public void setChoicePort1() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        mlpTable1.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem(), true);
        hop1Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
    }


    public void setChoicePort2() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        
        // The flag passed to the lower table is true only when both selectors show the same item.
        // A null selection makes equals throw, which leaves the flag false.
        boolean refrehsPFU = false;
        try{
            refrehsPFU = comboboxPorts1.getSelectedItem().equals(comboboxPorts2.getSelectedItem());
        } catch(Exception e){}
        
        mlpTable2.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem(), refrehsPFU);
        hop2Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem());
    }

    
    /**
     * Adds a fresh eight-bit BitSet for each enabled PFU used by a checked MLP; a PFU shared by
     * two MLPs keeps one entry. pfuPortsOffOn sets the port bits afterwards.
     */
    public HashMap<PFU, BitSet> initMap(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        int mlpLength = mlps.length;
        for (int i = 0; i < mlpLength; i++) {
            for (int j = 0; j < aids.length; j++) {
                MLP mlp = mlps[i];
                if (mlp.getAid().equals(aids[j])){
                    try {
                        String st_pfu = mlp.getPFUPort();
                        if(!st_pfu.equalsIgnoreCase("NONE")){
                            String[] splitPFU = st_pfu.split("-");
                            String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                       
                            int number = (new Integer(pfuNumber)).intValue();
                            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                       
                            if(pfu != null && pfu.isEnabled()){
                                map.put(pfu, new BitSet(8));
                            }
                        }
                    } catch(StringIndexOutOfBoundsException e) { }
                }
            }
        }
        return map;
    }


    /**
     * Turns the PFU ports of the selected lines off and then on again.
     **/
    public void pfuPortsOffOn() {
        // Power-cycles the ports of the checked lines that are currently on. Each enabled PFU port
        // with command "1" gets its bit set; those ports are switched off, the table redrawn,
        // switched on, redrawn, and the PFU faults reset. If ports 2 and 5 of one PFU are on, bits
        // 2 and 5 are set, and a port already off stays off. map.get finds an entry because
        // initMap added keys under the same conditions.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
       
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        
        HashMap<PFU, BitSet> map = new HashMap<PFU, BitSet>(8);
        map = initMap(map);
       
        int mlpLength = mlps.length;
        for (int i = 0; i < mlpLength; i++) {
            for (int j = 0; j < aids.length; j++) {
                MLP mlp = mlps[i];
                if (mlp.getAid().equals(aids[j])){
                    try {
                        String st_pfu = mlp.getPFUPort();
                        if(!st_pfu.equalsIgnoreCase("NONE")){
                                
                            String[] splitPFU = st_pfu.split("-");
                            String pfuNumber = splitPFU[1];   // ### Be careful the format of string ###
                            String pfuPort = splitPFU[2];
                           
                            int number = (new Integer(pfuNumber)).intValue();
                            int port = (new Integer(pfuPort)).intValue();
                            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                           
                            if(pfu != null && pfu.isEnabled() &&
                                    "1".equals(pfu.getCommands(port))){
                                    map.get(pfu).set(port);
                            }
                        }
                    } catch(StringIndexOutOfBoundsException e) { }
                }
            }
        }
        setPFUPortsOff(map);
        refreshThisTable();
        setPFUPortsOn(map);
        refreshThisTable();
        initFltPFU(map);
    }

    
    /**
     * For each enabled PFU in the map, writes "0" at every set bit from 1 to 8 of its command
     * string and sends the whole string. "11111111" with bit 3 set becomes "11011111".
     */
    public void setPFUPortsOff(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int pfuCount = thisModel.getMetaLightNE().getPFUCount();
        
        for (int count = 1; count <= pfuCount; count++) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if (pfu != null && pfu.isEnabled()){
                if (map.containsKey(pfu)) {
                    String commands = pfu.getCommands();
                    for(int index=1; index<=8; index++) {
                        if (map.get(pfu).get(index))
                            commands = setCommand(commands, index, "0");
                    }
                    pfu.setCommand(commands);
                }
            }
        }
    }


    /**
     * Mirror of setPFUPortsOff that writes "1"; bit 0 is not read, since ports count from 1.
     */
    public void setPFUPortsOn(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int pfuCount = thisModel.getMetaLightNE().getPFUCount();
        
        for (int count = 1; count <= pfuCount; count++) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if (pfu != null && pfu.isEnabled()){
                if (map.containsKey(pfu)) {
                    String commands = pfu.getCommands();
                    for(int index=1; index<=8; index++) {
                        if (map.get(pfu).get(index))
                            commands = setCommand(commands, index, "1");
                    }
                    pfu.setCommand(commands);
                }
            }
        }
    }

    
    /**
     * Resets the fault state of each enabled PFU listed in the map.
     */
    public void initFltPFU(HashMap<PFU, BitSet> map) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int pfuCount = thisModel.getMetaLightNE().getPFUCount();
        
        for (int count = 1; count <= pfuCount; count++) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if (pfu != null && pfu.isEnabled()){
                if (map.containsKey(pfu)) {
                    pfu.initFlt();
                }
            }
        }
    }

    
    /**
     * Returns commands with the character at position index - 1 replaced by command, so ports
     * count from 1: "1010" with index 2 and "1" gives "1110". An index outside 1 to length returns
     * the string unchanged, and a multi-character command lengthens it.
     */
    public String setCommand(final String commands, int index, String command) {
        String commandsPfu = commands;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < commandsPfu.length(); i++) {
            if (i == index - 1){
                buf.append(command);
            } else {
                buf.append(commandsPfu.charAt(i));
            }
        }
        commandsPfu = buf.toString();
        return commandsPfu;
    }


    /**
     * When any assigned MLP has a test source, the start button becomes the continuity button, and
     * the stop button is enabled exactly then. The label is not reset when no MLP has one.
     */
    public void getFromModel() {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        boolean isContinuite = false;
        MLP[] mlps = mlpModel.getAssignedMlps();
        int mlpLength = mlps.length;
        for (int i = 0; i < mlpLength; i++) {
            MLP mlp = mlps[i];
            if (mlp.getLntestsrc() != null) {
                buttonStartTest.setText(continuityText);
                isContinuite = true;
            }
        }
        buttonStopTest.setEnabled(isContinuite);
    }


    public Class<? extends DialogModel> getModelClass() {
        return TopologyTestDialogModel.class;
    }


    public boolean performEdit() {
        return ((TopologyTestDialogModel) model).performEdit();
    }


    /**
     * The table info returned here is discarded. setEntityTableData calls this first and then
     * loads the table through setEntryTableData.
     */
    public void performRefresh() {
        ((TopologyTestDialogModel) model).getTableInfo(false);
    }


    public boolean isRefreshEnabled() {
        return true;
    }


    /**
     * Order matters. The model is stored, the table load starts, and the refresh timer is created
     * before anything can start or stop it. setColumns then fills fendMap and the column layout
     * from the repeater count, the checkbox editor is attached and the selectors are filled. Only
     * then does the content listen for agent changes.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        thisModel = (TopologyTestDialogModel) model;
        setEntityTableData();
        createRefreshTimer();
        refreshTimer.start();
        setColumns(table);
        table.getColumnModel().getColumn(SELECT_COLUMN_INDEX).setCellEditor(stateCellEditor);
        addSelectLines();
        if (model != null) {
            model.addAgentListener(this);
        }
    }


    /**
     * Creates the timer that refreshes the entity table periodically.
    **/
    private void createRefreshTimer() {
        // javax.swing.Timer fires on the event thread. The action only queues
        // refreshEntityTableData(true), which does its work on the TL1 worker and skips the PFU
        // refresh.
        refreshTimer = new Timer(25000, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DebugUtil.println("Test status - Refresh Entity Table Data", 5);
                refreshEntityTableData(true);
            }
        });
    }


    /**
     * Stops and drops the timer, stops listening for agent changes and clears the table data;
     * after this, refreshTimer is null.
     */
    public void dispose() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        model.removeAgentListener(this);
        table.setEntityTableData(null);
    }


    /**
     * Performance data of the first selected entity, cast to MLP.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }


    public MetaLightNE getMetaLightNE() {
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getCO() != null) {
            return (MetaLightNE) networkElement.getPairModel().getCO();
        }
        return null;
    }


    @Override
    public void setVersionSupport(MLSupport ver) {}


    /**
     * Sets the table columns and sizes according to the number of repeaters.
    **/
    private void setColumns(EntityTable table) {
        TopologyTestDialogModel model = (TopologyTestDialogModel) this.model;
        switch (model.getMaxRepeaters()) {
            case 1:
                table.setColumns(coColumnsHop1);
                fendMap.put(TerminationPoint.LINE_2, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP1_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP1_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP1_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(731, MAX_HEIGHT));
                break;
            case 2:
                table.setColumns(coColumnsHop2);
                fendMap.put(TerminationPoint.LINE_4, FEND);
                jScrollPane1.setMinimumSize(new Dimension(TABLE_HOP2_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP2_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP2_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(731, MAX_HEIGHT));
                break;
            case 3:
                table.setColumns(coColumnsHop3);
                fendMap.put(TerminationPoint.LINE_6, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP3_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP3_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP3_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(731, MAX_HEIGHT));
                break;
            case 4:
                table.setColumns(coColumnsHop4);
                fendMap.put(TerminationPoint.LINE_8, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP4_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_HEIGHT));
                break;
            case 5:
                table.setColumns(coColumnsHop5);
                fendMap.put(TerminationPoint.LINE_10, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP5_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP5_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP5_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP5_SIZE, MAX_HEIGHT));
                break;
            case 6:
                table.setColumns(coColumnsHop6);
                fendMap.put(TerminationPoint.LINE_12, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP6_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP6_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP6_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP6_SIZE, MAX_HEIGHT));
                break;
            case 7:
                table.setColumns(coColumnsHop7);
                fendMap.put(TerminationPoint.LINE_14, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP7_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP7_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP7_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP7_SIZE, MAX_HEIGHT));
                break;
            case 8:
                table.setColumns(coColumnsHop8);
                fendMap.put(TerminationPoint.LINE_16, FEND);
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP8_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP8_SIZE, MAX_TABLE_HEIGHT));
                jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP8_SIZE, MAX_TABLE_HEIGHT));
                panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP8_SIZE, MAX_HEIGHT));
                break;
            default:
                table.setColumns(columnsWithPFU);
                fendMap.put(TerminationPoint.NEND, FEND);
                break;
        }
    }


    /**
     * Dialog buttons: a refresh that reloads everything through setEntityTableData, and the
     * dialog's cancel action.
     */
    public Action[] getActions() {
        int i = 0;
        Action[] actions = new Action[2];
        actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed(ActionEvent evt) {
                setEntityTableData();
            }
        };
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }


    /**
     * Full reload in a ProcessWindow task: performRefresh, then setEntryTableData. A timeout stops
     * the window and reports it on the event thread.
     */
    public void setEntityTableData() {
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {

            @Override
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
                    if (thisModel == null) {
                        return;
                    }

                    performRefresh();
                    setEntryTableData(thisModel);
                } catch (final TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }


    /**
     * Queues a reload on the TL1 worker, then sets the start button from the checked rows' MLPs,
     * taken by position in getAssignedMlps. It is disabled while a test runs or an MLP is
     * synchronised, and enabled with the start label when none has a test source. Otherwise it is
     * enabled and TDR is enabled too. Both port panels are then refilled, and TL1 error lines
     * without COMPLD are shown as entity and description pairs.
     */
    public void refreshEntityTableData(final boolean fromAutoRefresh) {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;

        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    DebugUtil.println("refreshEntityTableData ... of Topology test", 5);
                    boolean isTestInProgress = false;
                    boolean isSync = false;
                    boolean isInTest = false;

                    if (thisModel == null) {
                        return;
                    }
                    setTableData(thisModel, fromAutoRefresh);
                    MLP[] mlps = thisModel.getAssignedMlps();
                    Integer[] rows = getSelectRows();
                    for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
                        MLP mlp = mlps[i];
                        for (int j = 0; j < rows.length; j++) {
                            if (i == rows[j].intValue()) {
                                if (mlp.isTestInProgress()) {
                                    isTestInProgress = true;
                                }
                                if (mlp.isSync()) {
                                    isSync = true;
                                }
                                if(mlp.getLntestsrc() != null) {
                                    isInTest= true;
                                }
                            }
                        }
                    }
                    if (isTestInProgress) {
                        buttonStartTest.setEnabled(false);
                    } else if (isSync) {
                        buttonStartTest.setEnabled(false);
                    } else if(!isInTest){
                        buttonStartTest.setEnabled(true);
                        buttonStartTest.setText(startText);
                    } else {
                        buttonStartTest.setEnabled(true);
                        buttonTDR.setEnabled(true);
                    }
                    setChoicePort1();
                    setChoicePort2();
                } catch (TL1ErrorException ex) {
                    String msg = "";
                    StringBuffer buff = new StringBuffer();
                    CLine[] lines = ex.getTL1Error().getLines();
                    if (lines.length > 0) {
                        for (int i = 0; i < lines.length; i++) {
                            if (lines[i].toString().indexOf("COMPLD") == -1) {
                                buff.append((String)lines[i].getPropertyValue(Property.ENTITY) + " - "
                                        + (String)lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                            }
                        }
                        msg = buff.toString();
                    } else {
                        msg = ex.getTL1Error().getErrorDescription().trim();
                    }
                    MessageDialog.showErrorDialog(msg);
                }
            }
        });
    }


    /**
     * Synchronous counterpart of refreshEntityTableData for the TestSteps thread. It reloads with
     * the PFU refresh and updates no buttons; TL1 errors are shown in the same format.
     */
    public void refreshForAuto() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        try {
            DebugUtil.println("refreshForAuto ... ", 5);
            if (thisModel == null) {
                return;
            }
            setTableData(thisModel, false);

        } catch (TL1ErrorException ex) {
            String msg = "";
            StringBuffer buff = new StringBuffer();
            CLine[] lines = ex.getTL1Error().getLines();
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                        buff.append((String)lines[i].getPropertyValue(Property.ENTITY) + " - "
                                + (String)lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                    }
                }
                msg = buff.toString();
            } else {
                msg = ex.getTL1Error().getErrorDescription().trim();
            }
            MessageDialog.showErrorDialog(msg);
        }
    }

    
    /**
     * Refreshes each enabled PFU used by an assigned MLP once, even when several MLPs share it. A
     * port string that raises StringIndexOutOfBoundsException is skipped.
     */
    public void refreshAssignedPFU(TopologyTestDialogModel thisModel) {
        MLP[] mlps = thisModel.getAssignedMlps();
        ArrayList<PFU> list = new ArrayList<PFU>();
        for (MLP mlp:mlps) {
            try {
                String st_pfu = mlp.getPFUPort();
                if (!st_pfu.equalsIgnoreCase("NONE")) {
                    String[] splitPFU = st_pfu.split("-");
                    String pfuNumber = splitPFU[1];
                    int number = new Integer(pfuNumber);
                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                    if (pfu != null && pfu.isEnabled() && !list.contains(pfu)) {
                        list.add(pfu);
                    }
                } 
            } catch (StringIndexOutOfBoundsException ex) {
                continue;
            }
        }
        for (int i=0;i<list.size();i++) {
            list.get(i).refresh();
        }
    }


    /**
     * Timer-driven reloads skip the PFU refresh; other reloads refresh PFU 1 or the assigned PFUs,
     * depending on support, before fetching the table lines.
     */
    public void setTableData(TopologyTestDialogModel thisModel, boolean fromAutoRefresh) {
        if (fromAutoRefresh == false) {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                thisModel.getMetaLightNE().getPFU(1).refresh();
            } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
                refreshAssignedPFU(thisModel);
            }
        }
        SRULine[] lines = thisModel.getTableInfo(fromAutoRefresh);
        setTableHopsData(lines);
    }


    /**
     * Carries checks over to the new lines; the checked aids are read from the current table
     * before it is replaced. With nothing checked, each line's check is set to whether its MLP is
     * tested or the model recorded a check for that row index. Otherwise only lines among the
     * checked aids get that value. A null array leaves the table as it is.
     */
    private void setTableHopsData(SRULine[] lines) {
        CAid[] aids = getSelectedPortIdList();
        if (lines == null) {
            return;
        }
        for (int row = 0; row < lines.length; row++) {
            if (aids.length == 0) {
                lines[row].setSelect(lines[row].getMlp().isTested()
                        || ((TopologyTestDialogModel)model).isCheckBoxSelected(row));
            } else {
                for (int count = 0; count < aids.length; count++) {
                    if (lines[row].getAid().equals(aids[count])) {
                        lines[row].setSelect(lines[row].getMlp().isTested()
                                || ((TopologyTestDialogModel)model).isCheckBoxSelected(row));
                    }
                }
            }
        }

        table.setEntityTableData(new EntityTableData(lines));
        setRetrieveLogic();
        refreshThisTable();
    }


    /**
     * Initial load: refreshes the assigned MLPs and the PFUs, then installs getEntryTableInfo's
     * lines without the check carry-over done in setTableHopsData.
     */
    public void setEntryTableData(TopologyTestDialogModel thisModel) {
        CAid[] aids = thisModel.getAssignedMlpsAids();
        thisModel.getMetaLightNE().refreshEntities(aids);
        if (thisModel.isSupported(SupportItem.PFU_CARD)) {
            thisModel.getMetaLightNE().getPFU(1).refresh();
        } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
            thisModel.getMetaLightNE().refreshPFUs(false);
        }
        table.setEntityTableData(new EntityTableData(thisModel.getEntryTableInfo(aids)));
        setRetrieveLogic();
        refreshThisTable();
    }


    /**
     * Each named column retrieves the row entity itself, so renderers and comparators receive the
     * SRULine and derive their text from it. setTableHopsData and setEntryTableData call this
     * right after installing a new EntityTableData, where the logic is stored.
     */
    private void setRetrieveLogic() {
        table.getEntityTableData().setRetrieveLogic("PortId", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("CPEportId", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop1", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop2", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop3", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop4", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop5", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop6", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop7", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop8", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("PfuPort", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("TestStatus", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
    }


    /**
     * Opens a TDR unless the TDR instance count has reached its maximum. On TL1 6.0 and up it
     * opens TDRFromTopologyTest for point, which is null when started from the button; older
     * versions press the hidden b_TdrCommand.
     */
    public void executeTDR(Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;
        }
        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            TDRFromTopologyTest content = new TDRFromTopologyTest(getControlDialog(), true);
            initTDR(content, point);
            content.toFront();
        } else {
            b_TdrCommand.doClick(1);
        }
    }


    /**
     * Builds a TDRStatisticDialogModel from the network element, the location and the selected
     * MLP, links the model and the content both ways, and shows the dialog at 700 × 740.
     */
    public void initTDR(TDRFromTopologyTest content, Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)this.model;
        TDRStatisticDialogModel model = new TDRStatisticDialogModel();
        model.initNetworkElementFromDialog(thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement());
        model.initLocationFromDialog(point);
        SRULine sruLine = getSelectedEntity();
        if (sruLine != null) {
            MLP mlp = sruLine.getMlp();
            model.initFromDialog(mlp, this);
        }
        content.setModelObject(model);
        model.setContent(content);
        content.setVisible(true);
        content.setSize(700, 740);
        content.toFront();
    }


    /**
     * Two labels separated by a 5 px gap; setIcons writes only the hop text and the enabled state
     * into the first label.
     */
    private class RendererPanel extends JPanel {
        private final JLabel tf1;
        private final JLabel tf2;

        RendererPanel(Color bg) {
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            tf1 = new JLabel();
            tf2 = new JLabel();
            add(tf1);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(tf2);

            setBackground(bg);
            boolean c = isFocusable();
            if (c) {
                setForeground(table.getForeground());
            }
        }

        public void setIcons(IconPair value) {
            tf1.setText(value.str1);
            tf1.setEnabled(value.status1);
        }
    }


    /**
     * Checkbox editor for the select column. When editing starts, it records in the model the
     * negation of the current value, so an unchecked row is stored as true; setTableHopsData reads
     * this back through isCheckBoxSelected. Exceptions from a non-Boolean value are ignored, and
     * losing focus commits the edit.
     */
    private class StateCellEditor extends AbstractCellEditor implements
            TableCellEditor, FocusListener {

        private final JCheckBox editorField = new JCheckBox();

        public StateCellEditor() {
            editorField.addFocusListener(this);
        }

        @Override
        public Object getCellEditorValue() {
            return Boolean.valueOf(editorField.isSelected());
        }

        @Override
        public Component getTableCellEditorComponent(JTable jTable, Object value,
                boolean selected, int row, int column) {

            setCellEditorValue(value);
            try {
                ((TopologyTestDialogModel)model).setMapSelectedCheckbox(row, !((Boolean)value).booleanValue());
            } catch (Exception e) {}

            return editorField;
        }

        /**
         * to set the CellEditorValue according to the value clicked in the client table
         */
        private void setCellEditorValue(Object value) {
            editorField.setSelected(((Boolean)value).booleanValue());

        }

        /**
         * Edits are allowed only while the start button still shows startText, so the checks are
         * fixed once a test has started.
         */
        @Override
        public boolean isCellEditable(EventObject evt) {
            if (buttonStartTest.getText().equals(startText)) {
                if (evt instanceof MouseEvent) {
                    return true;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public void focusGained(FocusEvent focusEvent) {}

        @Override
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }
    }


    private void refreshThisTable() {
        table.refresh();
    }


    /**
     * Checks whether TDR may run on the selected line's MLP; the first failing rule sets the
     * error. The MLP must be in maintenance, free of loopback, test access (here or on another
     * MLP) and tone, and not on an MLU16 card. It must also have no running TDR or line test, no
     * HSL calibration and no TDR on another MLP, and its MLU must be ready. A failure shows the
     * error and returns false; without an MLP the method returns true.
     */
    public boolean isTDRAllowed() {
        String error = "";
        boolean tdr = true;
        MLP mlp = null;
        SRULine sruLine = getSelectedEntity();
        if (sruLine != null) {
            mlp = sruLine.getMlp();
        }
        if (mlp != null) {
            MLU mlu = (MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
            if (!mlp.isMaintenance()) { // out of service
                error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
                tdr = false;
            } else if (mlp.isLoopbackOperated()) { // Loop
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
                tdr = false;
            } else if (mlp.isInTestAccess() || thisModel.getMlpInTestAccess() != null && thisModel.getMlpInTestAccess() != mlp) { // In test access
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
                tdr = false;
            } else if (mlp.isToneOperated()) { // Tone
                error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
                tdr = false;
            } else if (CardType.isMLU16(mlu.getCTypeConfig())) { // MLU16
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
                tdr = false;
            } else if (mlp.isTDROperated()) { // Already operated
                error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
                tdr = false;
            } else if (mlp.isTestInProgress()) { // Test in progress
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
                tdr = false;
            } else if (mlp.isHslInCalibration()) { // HSL calibration in progress
                error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
                tdr = false;
            } else if (thisModel.getMetaLightNE() != null && thisModel.getMlpInTDR() != null && thisModel.getMlpInTDR() != mlp) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
                tdr = false;
            } else if (mlp.isTestInProgress()) { // Test in progress
                error = GlobalResources.getLocalString("TDRStatisticDialogContent.Error.TDR.TestInProgress");
                tdr = false;
            } else if (mlu.isMluNotReady()) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
                tdr = false;
            }
        }

        if (!tdr) {
            MessageDialog.showErrorDialog(error);
        }
        return tdr;
    }

    
    /**
     * Picks the MLP at the selected row's position. It returns false for an MLP in test access and
     * otherwise the button's current state, so it can only narrow the enabled state.
     */
    private boolean enabledRestoreButtonNotInTestAccess() {
        MLP mlp = null;
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
            if (i == table.getSelectedRow()) {
                mlp = mlps[i];
            }
        }

        if (mlp != null) {
            if (mlp.isInTestAccess()) {
                return false;
            } else {
                return buttonRemoveRestore.isEnabled();
            }
        } else {
            return buttonRemoveRestore.isEnabled();
        }
    }


    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }


    /**
     * The six MLP and line-test commands this dialog issues; the table's isCellEditable passes
     * them to model.isEditable.
     */
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, AIDType.MLP),
                Tl1CommandBuilder.getCommand(CommandVerb.RST, AIDType.MLP),
                Tl1CommandBuilder.getCommand(CommandVerb.RMV, AIDType.MLP),
                Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.TEST, CommandModifier.LINE),
                Tl1CommandBuilder.getCommand(CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE),
                Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.TEST, CommandModifier.LINE), };
    }


    /**
     * Rebuilds the table from updateTableHops once columns exist, i.e. after setColumns in
     * setModelObject; events that arrive earlier are ignored.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        if(table.getColumnCount() > 0) {
            setTableHopsData(thisModel.updateTableHops(thisModel.getAssignedMlps()));
        }
    }
}
