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
import com.dalmetro.pcgui.UIResources;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.table.TableCellEditor;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.pcgui.ControlDialog;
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
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.util.DebugUtil;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.ProcessWindow;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.ParserTl1Error;
import com.belreNex.formatter.properties.MLPProperty;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.version.MLSupport;
import java.awt.event.ActionListener;
import java.util.BitSet;
import java.util.StringTokenizer;
import javax.swing.Action;
import com.dalmetro.formatter.Property;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.metalight.TDR;
import com.belreNex.mlenum.CardType;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.dialog.TDRStatisticDialogModel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Implements AgentChangeListener so that, once setModelObject registers it with the model, agent
 * changes rebuild the hop data through agentChanged.
 */
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

    /**
     * Hop numbers 1 to 8 are the values returned by the model's getMaxRepeaters that setColumns
     * switches on. They are also the column argument given to SRULine.getHop, setHopsValue and the
     * oddLines/evenLines lookups.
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
     * Marker stored as the value in fendMap for the last termination point of the configured
     * chain. It equals the hop number that initHopsMaps gives LINE_16, so setHopsValue renders the
     * far-end status in no hop column. Instead, the CPE column renderer shows it.
     */
    private static final int FEND = 9;

    /**
     * View column positions in the hop layouts below: select at 0, then port, status and PFU
     * columns, with the first hop column at 4. updateBackground compares the renderer's column
     * argument with these numbers to pick the cells it paints yellow.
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

    /**
     * Base pixel widths of the fixed columns. The layouts below add padding to them when fewer hop
     * columns share the width.
     */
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
     * Width of the fixed columns alone: 22 + 115 + 120 + 80 + 74 = 411, the same width jbInit
     * gives the table's scroll pane before any hop columns are known.
     */
    private static final int TABLE_SIZE = SELECT_COLUMN_SIZE + STATUS_COLUMN_SIZE + PFU_PORT_COLUMN_SIZE + CPE_PORT_ID_COLUMN_SIZE + PORT_ID_COLUMN_SIZE;
    /**
     * Each hop column adds 80 pixels: one hop gives 411 + 80 = 491, and eight hops give 411 + 640
     * = 1051. These are the same widths setColumns applies to the scroll pane.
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
     * Eight visible rows of 16 pixels plus a 22-pixel header give 8 * 16 + 22 = 150, the scroll
     * pane height used in jbInit and setColumns.
     */
    private static final int MAX_TABLE_HEIGHT = MAX_ROWS_FOR_VIEW * TABLE_ROW_HEIGHT + TABLE_HEADER_HEIGHT;
    private static final int MAX_HEIGHT = 340;

    /**
     * Times are in milliseconds. 25000 is the period used by createRefreshTimer and by the polling
     * sleeps in TestSteps, and 5000 is the short wait after start or stop commands.
     */
    public static final int REFRESH_INTERVAL = 25000;
    public static final int PWR_TIMEOUT = 20000;
    public static final int PROCESS_WINDOW_TIMEOUT = 60000;
    public static final int INTERVAL_FOR_WAITING = 5000;
    /**
     * Per-termination-point waits assigned in initHopsMaps: two minutes for NEND, rising by two
     * minutes per hop, with LINE_14 and LINE_16 both at sixteen. permitAutoTest shows them as
     * whole minutes, and TestAutoStarted uses them as the ProcessWindow close delay.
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
     * Prefix for the column keys. The constructor registers the renderers under literal strings
     * that spell out the same keys, such as "TopologyTestTable.Hop1", so renaming a constant here
     * also needs the literal changed there.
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
     * Orders rows by their first-hop text: two null hops compare equal, a null hop sorts before
     * any text, and texts compare case-insensitively. The casts require every cell value in the
     * column to be an SRULine, which setRetrieveLogic arranges by returning the entity itself.
     * equals returns false for every argument, including the comparator itself.
     */
    private static final Comparator<Object> HOP1_COPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            if (((SRULine) obj1).getHop1() == null && ((SRULine) obj2).getHop1() == null) {
                return 0;
            }
            if (((SRULine) obj1).getHop1() != null && ((SRULine) obj2).getHop1() == null) {
                return 1;
            }
            if (((SRULine) obj1).getHop1() == null && ((SRULine) obj2).getHop1() != null) {
                return -1;
            }
            return ((SRULine) obj1).getHop1().compareToIgnoreCase(((SRULine) obj2).getHop1());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as HOP1_COPARATOR, applied to getHop2().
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
     * Same ordering as HOP1_COPARATOR, applied to getHop3().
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
     * Same ordering as HOP1_COPARATOR, applied to getHop4().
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
     * Same ordering as HOP1_COPARATOR, applied to getHop5().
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
     * Same ordering as HOP1_COPARATOR, applied to getHop6().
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
     * Same ordering as HOP1_COPARATOR, applied to getHop7().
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
     * Same ordering as HOP1_COPARATOR, applied to getHop8().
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
     * Layout used by the default branch of setColumns, when the repeater count is not 1 to 8. It
     * has no hop columns, so four of the columns are widened by 65 pixels each. For example, the
     * port column becomes 74 + 65 = 139.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithPFU = new EntityTable.ColumnDescriptor[]{
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE + 65),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, PFU_PORT_COLUMN_SIZE + 65),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 65)
    };

    /**
     * One-hop layout. The hop column sits between the PFU and CPE columns, and the widened columns
     * get 40 extra pixels each. Only the hop columns carry a comparator.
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
     * Two-hop layout with 33 pixels of padding on the widened columns.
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
     * Three-hop layout. The padding differs per column: 10 on the port column, 28 on the PFU
     * column and 20 on the hop and CPE columns.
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
     * From four hops up, the columns use their base widths. The total 411 + 4 * 80 = 731 matches
     * the width setColumns gives the scroll pane for four hops.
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

    /**
     * Five-hop layout, total width 411 + 5 * 80 = 811.
     */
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

    /**
     * Six-hop layout, total width 891.
     */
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

    /**
     * Seven-hop layout, total width 971.
     */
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

    /**
     * Eight-hop layout, total width 1051. This is the widest layout setColumns can choose.
     */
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
     * Maps the one-letter keys that getIcons produces to table alarm icons. A key outside these
     * four, including the empty string used when no hop label is given, returns a null icon.
     */
    private static final HashMap<String, Icon> icons = new HashMap<>();
    static 
    {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE); //$NON-NLS-1$
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE); //$NON-NLS-1$
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE); //$NON-NLS-1$
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE); //$NON-NLS-1$
    }
    /**
     * For hop column n, oddLines gives LINE_(2n-1) and evenLines gives LINE_2n. For example,
     * column 3 pairs LINE_5 with LINE_6. getIcons reads both maps, and setHistoryEnableDisable
     * reads only oddLines.
     */
    private static final HashMap<Integer, TerminationPoint> oddLines;
    private static final HashMap<Integer, TerminationPoint> evenLines;
    static
    {
        oddLines = new HashMap<Integer, TerminationPoint>();
        oddLines.put(1, TerminationPoint.LINE_1); 
        oddLines.put(2, TerminationPoint.LINE_3); 
        oddLines.put(3, TerminationPoint.LINE_5); 
        oddLines.put(4, TerminationPoint.LINE_7); 
        oddLines.put(5, TerminationPoint.LINE_9); 
        oddLines.put(6, TerminationPoint.LINE_11); 
        oddLines.put(7, TerminationPoint.LINE_13); 
        oddLines.put(8, TerminationPoint.LINE_15); 

        evenLines = new HashMap<>();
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
     * hops gives the hop column where a test-source point's status is drawn, lnTestSrc gives the
     * test source that TestSteps waits for, and convertPoitToLocal gives the Location that
     * TestAutoStarted passes to executeTDR. All three are filled once by initHopsMaps from the
     * constructor.
     */
    private final HashMap<TerminationPoint, Integer> hops = new HashMap<>();
    private final HashMap<TerminationPoint, TerminationPoint> lnTestSrc = new HashMap<>();
    private final HashMap<TerminationPoint, Location> convertPoitToLocal = new HashMap<>();

    /**
     * timers holds the wait in milliseconds for each point. fendMap holds only the last point of
     * the configured chain, added by setColumns. For example, with two repeaters it holds LINE_4
     * -> FEND, so an MLP whose test source is LINE_4 has its result shown in the CPE column.
     */
    private final HashMap<TerminationPoint, Integer> timers = new HashMap<>();
    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<>();
    /**
     * Created and started in setModelObject, stopped and restarted around test commands, and set
     * to null by dispose.
     */
    private Timer refreshTimer;

    /**
     * Returns whichever line has the higher termination-point number. Null lines and lines with a
     * null point lose to the other argument, and ties return point1. For example, LINE_3 against
     * LINE_12 compares 3 with 12 and returns point2. FEND counts as 20, so it beats every line.
     */
    public SRULine getMaxPoint(SRULine point1, SRULine point2) {
        SRULine max = null;
        if ((point1 == null) && (point2 == null)) {
            max = point1;
        } else if ((point1 != null) && (point2 == null)) {
            max = point1;
        } else if ((point1 == null) && (point2 != null)) {
            max = point2;
        } else if (point1.getTerPoint() == null && point2.getTerPoint() == null) {
            max = point1;
        } else if (point1.getTerPoint() != null && point2.getTerPoint() == null) {
            max = point1;
        } else if (point1.getTerPoint() == null && point2.getTerPoint() != null) {
            max = point2;
        } else {
            int number1 = getNumber(point1);
            int number2 = getNumber(point2);
            if (number1 >= number2) {
                max = point1;
            } else {
                max = point2;
            }
        }
        return max;
    }

    /**
     * Builds a number from the digits in the point's name, so LINE_12 yields "12" and then 12.
     * NEND is fixed at 0 and FEND at 20 whatever their names contain. Any other name without
     * digits makes the Integer constructor throw NumberFormatException.
     */
    private int getNumber(SRULine point) {
        String str = point.getTerPoint().toString();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                buf.append(str.charAt(i));
            }
        }
        int number;
        if (point.getTerPoint().equals(TerminationPoint.NEND)) {
            number = 0;
        } else if (point.getTerPoint().equals(TerminationPoint.FEND)) {
            number = 20;
        } else {
            number = new Integer(buf.toString());
        }
        return number;
    }

    /**
     * Asks the user to confirm an automatic test, showing the wait as whole minutes. For example,
     * 240000 ms / 60000 = 4 is placed in the localized message. The result is the user's answer
     * from the warning dialog.
     */
    public boolean permitAutoTest(Integer time) {
        boolean isTest = MessageDialog
                .showWarningDialog(
                        this,
                        MessageFormat
                                .format(GlobalResources
                                        .getLocalString("TopologyTestDialogContent.Warning.AutoTest"),
                                        time / (1000 * 60)));
        return isTest;
    }
    /**
     * Read only by getMetaLightNE, which returns null unless this field, its pair model and that
     * model's CO are all set.
     */
    private VersionNetworkElement networkElement;
    /**
     * Static, so every instance of this dialog shares it, and each jbInit call sets its gaps to 4
     * horizontal and 0 vertical.
     */
    private static FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Detail area below the main table. It holds the two port combos, the two MLP panels and the
     * two hop panels, all placed by jbInit.
     */
    private final JPanel panelAddInfo = new JPanel();
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();

    /**
     * Both combos list a NONE entry followed by the aids of the checked rows. Changing the
     * selection calls setChoicePort1 or setChoicePort2 through the item listeners.
     */
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();

    /**
     * Scroll pane that hosts the main table. jbInit gives it a width of 411, and setColumns later
     * widens it for the chosen hop count.
     */
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Its caption comes from the static expendText below. jbInit sets the caption and no handler
     * is attached to it in this class.
     */
    private final DynamicButton buttonAddInfo = new DynamicButton();
    /**
     * Button captions are static finals, read once from the bundle.
     */
    private static final String expendText = GlobalResources.getLocalString("TopologyTestDialogContent.expendText");
    /**
     * After the base refresh recomputes the button's state, the enabled flag is filtered through
     * enabledRestoreButtonNotInTestAccess. An MLP in test access therefore cannot be suspended or
     * resumed from here.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            setEnabled(TopologyTestDialogContent.this.enabledRestoreButtonNotInTestAccess());
        }
    };

    // #########################################################################
    // #
    // # CTOR & HELPERS
    // #
    // #########################################################################
    public TopologyTestDialogContent(ControlDialog newControlDialog) {
        // The table field is declared near the end of the class, but field initializers run before
        // this constructor body, so it already exists when its selection mode is set. A single
        // selected row is what getSelectedEntity and the selection listener read.
        super(newControlDialog);

        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // If jbInit throws, the stack trace is printed and initHopsMaps is skipped. The renderers
        // are still registered below, but the hop maps stay empty.
        try {
            jbInit();
            initHopsMaps();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Renderers are bound by the column keys built from TABLE_NAME. Every data column receives
        // the row's SRULine, as set up by setRetrieveLogic, so each renderer derives its own text
        // from that line.
        this.table.setColumnRenderer("TopologyTestTable.Select", new CheckCellRenderer());
        // Status column. The renderer finds the assigned MLP whose aid matches the line and takes
        // the first state that applies, in this order: tested, loopback, tone, test access, TDR,
        // maintenance, and finally enabled or disabled. The maintenance text appears only when the
        // product supports MAINT_WARNING.
        this.table.setColumnRenderer("TopologyTestTable.TestStatus", new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    // The model is read again on every paint, so the status follows the latest
                    // refresh without rebuilding the renderer.
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    SRULine line = (SRULine) value;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    for (MLP mlp : mlps) {
                        if (mlp.getAid().equals(line.getAid())) {
                            if (mlp.isTested()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Test"));
                            } else if (mlp.isLoopbackOperated()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Lpbk"));
                            } else if (mlp.isToneOperated()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Tone"));
                            } else if (mlp.isInTestAccess()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TestAccess"));
                            }	else if (mlp.isTDROperated()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TDR"));
                            } else if (thisModel.getMetaLightNE().getProductSupport().
                                    isSupported(SupportItem.MAINT_WARNING) &&
                                    mlp.isMaintenance()) {
                                setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
                            } else {
                                setText(mlp.isEnabled() ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") : 
                                    GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
                            }
                        }
                    }
                }
            }
        });

        // Port column. It shows the line's aid through the localized port-id pattern and shows an
        // empty cell for a line without an aid.
        table.setColumnRenderer("TopologyTestTable.PortId", new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    SRULine line = (SRULine) value;
                    if (line.getAid() != null) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                        MLP[] mlps = thisModel.getAssignedMlps();
                        for (final MLP mlp : mlps) {
                            if (mlp.getAid().equals(line.getAid())) {
                                if (mlp.getPrimaryState().equals(PrimaryState.OOS_MT)) {
                                }
                            }
                        }
                    } else {
                        setText("");
                    }
                }
            }
            
            @Override
            public Component getTableCellRendererComponent (JTable table, 
            Object value, 
            boolean isSelected, 
            boolean hasFocus, 
            int row, 			 
            int column) {
                // super.getTableCellRendererComponent calls setValue, which sets the text.
                // updateBackground runs afterwards, so its colors replace the defaults.
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }		
        });

        // CPE port column. It shows the CPE port id and, for the last point of the chain, the test
        // outcome. An outcome is produced only for an MLP whose lntestsrc maps to FEND in fendMap,
        // so with two repeaters only MLPs tested from LINE_4 get a status here.
        this.table.setColumnRenderer("TopologyTestTable.CPEportId", new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                    setToolTipText("");
                } else if (value instanceof SRULine) {
                    // thisModel here is the field assigned in setModelObject, because the local
                    // variable of the same name is declared only a few lines below.
                    boolean isSupportLineTestProgress = thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp();
                    SRULine line = (SRULine) value;
                    String status = "";
                    // isTextSet stays true when no outcome was chosen, and flag marks that the duo
                    // partner's PFU decided the outcome.
                    boolean isTextSet = true;
                    boolean flag = false;
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    for (final MLP mlp : mlps) {
                        if (mlp.getAid().equals(line.getAid())) {
                            flag = false;
                            // A failed far-end test is explained in this order. A PFU card alarm
                            // or a fault on the matching PFU line gives PfuFlt. Otherwise a failed
                            // PFU on the duo partner gives InComplete. Otherwise the
                            // loss-of-signal and loopback states decide.
                            if (mlp.isTestFailed() && (fendMap.get(mlp.getLntestsrc()) != null) && (FEND == (fendMap.get(mlp.getLntestsrc()))) ) {
                                boolean pfuFail = true;
                                String st_pfu = mlp.getPFUPort();
                                // A PFU port of "NONE" leaves pfuFail true, so the cause is taken
                                // from the duo partner or from the MLP's own state.
                                if(st_pfu.equalsIgnoreCase("NONE"))
                                {

                                }
                                else
                                {
                                    // The PFU port string is split on '-', and the second field is
                                    // the PFU number. For example, a value "A-2-7" gives ["A",
                                    // "2", "7"] and PFU 2.
                                    String[] splitPFU = st_pfu.split("-");
                                    String pfuNumber = splitPFU[1];
                                    int number = new Integer(pfuNumber);
                                    PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);
                                    if(pfu != null)
                                    {
                                        // A PFU description other than EMPTY is a card-level
                                        // alarm, and it takes priority over per-line faults.
                                        if(pfu.getDescription()!=null && !(pfu.getDescription().equals(PFUAlarmsType.EMPTY)))
                                        {
                                            status = PfuFlt;
                                            pfuFail = false;
                                            isTextSet= false;
                                        }
                                        else
                                        {
                                            PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
                                            if(pfuLines != null) {													
                                                for (int j=0;j<pfuLines.length;j++)
                                                {	
                                                    // The PFU line is matched by comparing its port text
                                                    // with the MLP's whole PFU port string.
                                                    if(((pfuLines[j].getPort().toString()).equals(mlp.getPFUPort())) && pfuLines[j].getFlt()!= null)
                                                    {
                                                        if (!(pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)))
                                                        {
                                                            status = PfuFlt;
                                                            pfuFail = false;
                                                            isTextSet= false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                if (pfuFail) {
                                    // When only getDuo is set, the partner is found by comparing
                                    // each MLP's aid text with the duo string. When getAduo is
                                    // set, the partner is found by comparing aids directly.
                                    if (mlp.getDuo() != null && (mlp.getAduo() == null)) {
                                        for (int j = 0; j < mlps.length; j++) {
                                            if ((mlps[j].getAid().toString()).equals(mlp.getDuo())) {
                                                if(isPFUFail(mlps[j].getPFUPort()))
                                                {
                                                    status = InComplete;
                                                    flag = true;
                                                    isTextSet = false;
                                                }					
                                            }
                                        }
                                    } else if (mlp.getAduo() != null) {
                                        for (int j = 0; j < mlps.length; j++) {
                                            if ((mlps[j].getAid()).equals(mlp.getAduo())) {
                                                if(isPFUFail(mlps[j].getPFUPort()))
                                                {
                                                    status = InComplete;
                                                    flag = true;
                                                    isTextSet = false;
                                                }
                                            }
                                        }
                                    }
                                    // With no PFU or partner cause, the MLP's own state decides:
                                    // loss of signal, then facility loopback fault, then equipment
                                    // fault, and no sync when none of these apply.
                                    if(flag == false)
                                    {
                                        if (mlp.isLos()) {
                                            status = NoSignal;
                                            isTextSet = false;	
                                        } else if (mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)) {
                                            status = TrafficFLT;
                                            isTextSet = false;
                                        } else if (mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) {
                                            status = HWFLT;
                                            isTextSet = false;
                                        } else {
                                            status = NoSync;
                                            isTextSet = false;
                                        }	
                                    }
                                }
                            } 	 
                            // A test still in progress replaces any earlier outcome. From TL1
                            // version 7.3, the element's own progress text is shown, which may be
                            // empty; older versions show the fixed InProgress text.
                            if (fendMap.get(mlp.getLntestsrc()) != null && (FEND == (fendMap.get(mlp.getLntestsrc()))) && mlp.isTestInProgress()) {
                                if (isSupportLineTestProgress) {
                                    status = mlp.getLineTestRepProgress()==null ? "" : mlp.getLineTestRepProgress().toString();
                                } else {
                                    status = InProgress;
                                }							
                                isTextSet = false;
                            }					 
                        }
                    }
                    // No outcome was chosen, so the text and tooltip are cleared before the CPE id
                    // branches below may set them again.
                    if (isTextSet) {
                        setText("");
                        setToolTipText("");
                    }
                    // An outcome is placed next to the CPE id unless it is empty or exactly
                    // InProgress. The progress text from TL1 7.3 and later is not InProgress, so
                    // it is shown with the id.
                    if (line.getCPEportId() != null && !status.equals("") && !status.equals(InProgress)) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"), status, line.getCPEportId()));
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"), status, line.getCPEportId()));	
                    } else if (line.getCPEportId() != null) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getCPEportId()));
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getCPEportId()));
                    } 
                } else {
                    // A non-SRULine value is formatted directly as the CPE port id.
                    setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), value));
                    setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), value));	
                }
            }	
            
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }	 
        });

        // PFU port column. "NONE" shows the localized none text. Otherwise the PFU number and port
        // are parsed and the PFU's state picks the text. A PFU in OOS_AU shows as off, a disabled
        // PFU shows as disabled, and an enabled PFU shows its number and port, refined by faults
        // and switches.
        this.table.setColumnRenderer("TopologyTestTable.PfuPort", new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        String pfuNumber, pfuPort;
                        if (line.getAid() != null) {
                            MLP[] mlps = thisModel.getAssignedMlps();
                            for (int i = 0; i < mlps.length; i++) {
                                MLP mlp = mlps[i];
                                if (mlp.getAid().equals(line.getAid())) {
                                    try
                                    {
                                        String st_pfu = mlp.getPFUPort();
                                        if(st_pfu.equalsIgnoreCase("NONE"))
                                        {
                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.None"));
                                        }
                                        else 
                                        {
                                            // Fields 1 and 2 of the '-'-split string are the PFU
                                            // number and port. For example, "A-2-7" gives PFU 2,
                                            // port 7, and both are turned into ints for the PFU
                                            // getters.
                                            String[] splitPFU = st_pfu.split("-");
                                            pfuNumber = splitPFU[1];
                                            pfuPort = splitPFU[2];
                                            int number = new Integer(pfuNumber);
                                            int port = new Integer(pfuPort);

                                            PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);
                                            if(pfu != null) {
                                                if(!(pfu.getPrimaryState().equals(PrimaryState.OOS_AU)))
                                                {
                                                    if(pfu.isEnabled())
                                                    {
                                                        setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), 
                                                                pfuNumber,pfuPort));
                                                        // With a card alarm, the text depends only on
                                                        // whether the port reports operational "1", which
                                                        // gives the on-fault text, or not, which gives the
                                                        // off-fault text.
                                                        if(pfu.getDescription()!=null && !(pfu.getDescription().equals(PFUAlarmsType.EMPTY)))
                                                        {	
                                                            if("1".equals(pfu.getOperational(port)))
                                                            {
                                                                setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnFault"), 
                                                                        pfuNumber,pfuPort));
                                                            }
                                                            else
                                                            {
                                                                setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"), 
                                                                        pfuNumber,pfuPort));
                                                            }
                                                        }
                                                        else 
                                                        {
                                                            // Without an alarm, an operational port with
                                                            // dipswitch "1" shows OnRemote when the
                                                            // remote-control dipswitch is 1 and the port command
                                                            // is "1". It shows OnDipSW when remote control is
                                                            // not 1.
                                                            if("1".equals(pfu.getOperational(port)))
                                                            {
                                                                if("1".equals(pfu.getDipswitches(port)))
                                                                {
                                                                    if(pfu.getRemoteControlDipswitch() == 1)
                                                                    {
                                                                        if("1".equals(pfu.getCommands(port)))
                                                                        {
                                                                            setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnRemote"), 
                                                                                    pfuNumber,pfuPort));
                                                                        }
                                                                    }
                                                                    else
                                                                    {
                                                                        setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnDipSW"), pfuNumber,pfuPort));
                                                                    }
                                                                }
                                                            }
                                                            else if("1".equals(pfu.getDipswitches(port)))
                                                            {
                                                                if(pfu.getRemoteControlDipswitch() == 1)
                                                                {
                                                                    if("0".equals(pfu.getCommands(port)))
                                                                    {
                                                                        setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffRemote"), 
                                                                                pfuNumber,pfuPort));
                                                                    }
                                                                    else
                                                                    {
                                                                        setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"), 
                                                                                pfuNumber,pfuPort));
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {	
                                                                setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffDipSW"), 
                                                                        pfuNumber,pfuPort));
                                                            }
                                                        }

                                                    }
                                                    else
                                                    {
                                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                                    }
                                                }
                                                else
                                                {
                                                    setText(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.PFUOff"));
                                                }
                                            }
                                        }
                                    }
                                    catch(StringIndexOutOfBoundsException e)
                                    {
                                        setText(mlp.getPFUPort());
                                    }
                                }
                            }
                        }
                    } else {
                        // A plain String value is parsed the same way. "NONE" shows an empty cell
                        // here rather than the none text, and an existing PFU shows only its port
                        // text or the disabled text.
                        try
                        {
                            String st_pfu = (String)value;
                            String pfuNumber, pfuPort;
                            if(st_pfu.equalsIgnoreCase("NONE"))
                            {
                                setText("");
                            }
                            else
                            {
                                String[] splitPFU = st_pfu.split("-");
                                pfuNumber = splitPFU[1];
                                pfuPort = splitPFU[2];
                                int number = new Integer(pfuNumber);
                                int port = new Integer(pfuPort);
                                PFU pfu = thisModel.getMetaLightNE().getPFU(number);

                                if(pfu != null) {
                                    if(pfu.isEnabled())
                                    {
                                        setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), 
                                                pfuNumber,pfuPort));
                                        if(thisModel.getMetaLightNE().getPFU(number).getStatus(port) != null)
                                        {
                                            if(thisModel.getMetaLightNE().getPFU(number).getStatus(port).equals(""))
                                            {

                                            }	
                                        }

                                    }
                                    else
                                    {	
                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                    }
                                }
                            }
                        }
                        catch(StringIndexOutOfBoundsException e)
                        {
                            setText((String) value);
                        }
                    }
                }
            }
            
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
        }); 

        // Hop 1 column. Text is built in three steps: the raw hop value, then setHopsValue's test
        // status (which replaces it unless the status is EMPTY), and then HISTORY greying through
        // setHistoryEnableDisable.
        this.table.setColumnRenderer("TopologyTestTable.Hop1", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
                        
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    // The renderer component is reused for every cell, so it is enabled again
                    // before setHistoryEnableDisable decides whether this cell is greyed.
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP1) != null) {
                            setText(String.valueOf(line.getHop(HOP1)));
                        }
                        // setHopsValue is called twice, once for the text and once for the
                        // tooltip. The tooltip therefore holds the status text, or EMPTY when this
                        // column is not the test source.
                        setText = setHopsValue(value, HOP1);
                        setToolTipText(setHopsValue(value, HOP1));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP1, this);
                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 2.
        this.table.setColumnRenderer("TopologyTestTable.Hop2", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP2) != null) {
                            setText(String.valueOf(line.getHop(HOP2)));
                        }
                        setText = setHopsValue(value, HOP2);
                        setToolTipText(setHopsValue(value, HOP2));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP2, this);
                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 3.
        this.table.setColumnRenderer("TopologyTestTable.Hop3", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP3) != null) {
                            setText(String.valueOf(line.getHop(HOP3)));
                        }
                        setText = setHopsValue(value, HOP3);
                        setToolTipText(setHopsValue(value, HOP3));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP3, this);
                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 4.
        this.table.setColumnRenderer("TopologyTestTable.Hop4", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP4) != null) {
                            setText(String.valueOf(line.getHop(HOP4)));
                        }
                        setText = setHopsValue(value, HOP4);
                        setToolTipText(setHopsValue(value, HOP4));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP4, this);

                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 5.
        this.table.setColumnRenderer("TopologyTestTable.Hop5", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP5) != null) {
                            setText(String.valueOf(line.getHop(HOP5)));
                        }				
                        setText = setHopsValue(value, HOP5);
                        setToolTipText(setHopsValue(value, HOP5));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP5, this);

                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 6.
        this.table.setColumnRenderer("TopologyTestTable.Hop6", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP6) != null) {
                            setText(String.valueOf(line.getHop(HOP6)));
                        }
                        setText = setHopsValue(value, HOP6);
                        setToolTipText(setHopsValue(value, HOP6));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP6, this);

                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 7.
        this.table.setColumnRenderer("TopologyTestTable.Hop7", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP7) != null) {
                            setText(String.valueOf(line.getHop(HOP7)));
                        }
                        setText = setHopsValue(value, HOP7);
                        setToolTipText(setHopsValue(value, HOP7));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP7, this);

                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Same rendering as the Hop 1 column, using hop 8.
        this.table.setColumnRenderer("TopologyTestTable.Hop8", new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
            
                return component;
            }
            
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText = EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP8) != null) {
                            setText(String.valueOf(line.getHop(HOP8)));
                        }
                        setText = setHopsValue(value, HOP8);
                        setToolTipText(setHopsValue(value, HOP8));
                        if (!setText.equals(EMPTY)) {
                            setText(setText);
                        }
                        setHistoryEnableDisable(line, HOP8, this);
                    } else {
                        setText(String.valueOf((String) value));
                    }
                }
            }
        });

        // Updates the row buttons once a selection settles. The MLP is found by position: the
        // assigned MLP whose index equals the selected row, which requires getAssignedMlps to be
        // in table row order.
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged (final ListSelectionEvent evt) {
                if (evt.getValueIsAdjusting() == false && model != null) {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    IAgentEntity[] entities = table.getSelectedEntities();
                    if (entities.length != 0) {
                        final MLP[] mlps = thisModel.getAssignedMlps();
                        for (int i=0, mlpLength=mlps.length; i<mlpLength; i++) {
                            MLP mlp = mlps[i];
                            if (i == table.getSelectedRow()) {
                                // A tested MLP disables suspend/resume and power. Otherwise
                                // suspend/resume depends on TDR activity and power is enabled.
                                if (mlp.isTested()) {
                                    buttonRemoveRestore.setEnabled(false);
                                    buttonPWR.setEnabled(false);
                                } else {
                                    buttonRemoveRestore.setEnabled(!mlp.isTDROperated());
                                    buttonPWR.setEnabled(true);
                                }

                                //here we put the button text according to state
                                if (mlp.getPrimaryState().equals(PrimaryState.OOS_MT)) {
                                    buttonRemoveRestore.setText(restoreText);
                                } else {
                                    buttonRemoveRestore.setText(removeText);
                                }

                                // This runs after the tested/TDR choice above and sets the
                                // suspend/resume button from test access alone.
                                if (mlp.isInTestAccess()) {
                                    buttonRemoveRestore.setEnabled(false);
                                } else {
                                    buttonRemoveRestore.setEnabled(true);
                                }

                                // The power button caption follows the port's current command, but
                                // only for an enabled PFU under remote control (dipswitch value
                                // 1). Command "1" offers Off and any other value offers On.
                                String st_pfu = mlp.getPFUPort();
                                String pfuNumber, pfuPort;
                                if(st_pfu.equalsIgnoreCase("NONE"))
                                {

                                }
                                else
                                {
                                    String[] splitPFU = st_pfu.split("-");
                                    pfuNumber = splitPFU[1];
                                    pfuPort = splitPFU[2];
                                    int number = new Integer(pfuNumber);
                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);

                                    if(pfu != null) 
                                    {
                                        if(pfu.isEnabled())
                                        {
                                            if(null != thisModel.getRemoteControlDipswitch(pfuNumber))
                                            {
                                                if(thisModel.getRemoteControlDipswitch(pfuNumber) == 1)
                                                {
                                                    String status = thisModel.getCommands(pfuNumber, pfuPort);
                                                    if("1".equals(status))
                                                    {
                                                        buttonPWR.setText(offText);
                                                    }
                                                    else
                                                    {
                                                        buttonPWR.setText(onText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // The TDR button is enabled when the product supports TDR and
                                // hidden when it does not. Both branches of the MLU/MLP condition
                                // lead to that same result.
                                MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
                                if(thisModel.isTDRSupported(mlu, mlp) && !mlp.isLoopbackOperated() && !mlp.isToneOperated()
                                        && !(thisModel.isCardMlt(mlp) && mlp.isInTestAccess())
                                        && thisModel.getMetaLightNE().getTDR(mlp.getAid()) == null) 
                                {
                                    if (thisModel.isSupported(SupportItem.TDR)) 
                                    {
                                        buttonTDR.setEnabled(true);
                                    }
                                    else
                                    {
                                        buttonTDR.setVisible(false);
                                    }
                                } else if (thisModel.isSupported(SupportItem.TDR)) 
                                {
                                    buttonTDR.setEnabled(true);
                                }
                                else
                                {
                                    buttonTDR.setVisible(false);
                                }
                            }
                        }
                    }
                }
            }
        });
        // Both buttons watch this table with DynamicButton's single-selection criterion, and both
        // are set not to be enabled for a disabled entity.
        this.buttonRemoveRestore.setEntityTable(this.table);
        this.buttonRemoveRestore.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        this.buttonRemoveRestore.setEnabledWhenEntityDisabled(false);

        this.buttonPWR.setEntityTable(this.table);
        this.buttonPWR.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        this.buttonPWR.setEnabledWhenEntityDisabled(false);
    }
    /**
     * Captions for the suspend/resume button, chosen in the selection listener from the MLP's
     * primary state.
     */
    private static final String restoreText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume");
    private static final String removeText = GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend");
    private final DynamicButton buttonStopTest = new DynamicButton();
    /**
     * Caption for the Stop button. Starting a test swaps the Start caption to continuityText, and
     * that caption is what buttonStartTestActionPerformed and StateCellEditor test.
     */
    private static final String stopText = GlobalResources.getLocalString("TopologyTestDialogContent.stopText");
    private final DynamicButton buttonStartTest = new DynamicButton();
    /**
     * Carries two icons, a label and an enabled flag for RendererPanel. The constructor looks the
     * icons up by their one-letter keys in icons.
     */
    class IconPair {
        public Icon ico1;
        public Icon ico2;
        public String str1;
        public String str2;
        public boolean status1;
        
        IconPair (String str,String ico1, String ico2, boolean enable) {
            this.ico1 = icons.get(ico1);
            this.ico2 = icons.get(ico2);		
            this.str1 = str;
            this.status1 = enable;	
        }
    }
    
    /**
     * With a hop label, both icons default to "R" and are switched to "G" when the matching odd or
     * even line has data that is not HISTORY. Without a label, the letters stay empty and both
     * icons come back null. For example, for column 2 with LINE_3 current and LINE_4 HISTORY, the
     * result is G, R with status false.
     */
    public IconPair getIcons(int column,Object value,String hop,int row) {
        String first="", second="";
        boolean status=false;
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        SRULine line = (SRULine)value;		
        MLP[] mlps = thisModel.getAssignedMlps();
        IconPair iconP;		
        if (hop != null) {
            iconP = new IconPair(hop,"G","R",false);
            first = "R";
            second = "R";			
        } else {
            iconP = new IconPair("","","",true);
        }
        /**
         * Checks if the line is mapped to the MLP of this row.
         */
        if(mlps[row].getAid().equals(line.getAid())) {
            //get the lines for that mlp
            SRULine[] lines = thisModel.getMetaLightNE().getSruLineSet().getSRULine(mlps[row].getAid());
            // mlps[row] ties the MLP to the table row by position, so row must be below the number
            // of assigned MLPs. The HISTORY match here is case-sensitive, while
            // setHistoryEnableDisable ignores case.
            for(int i = 0;i < lines.length;i++) {							
                if(lines[i] == null)continue;
                //dont show data that has the status of HISTORY				
                if(lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(oddLines.get(column))) {					
                    if(lines[i].getDataValidity() != null) {
                        if(!lines[i].getDataValidity().equals("HISTORY"))
                            first = "G";
                    }						
                }
                //check the even line of this column
                if(lines[i].getTerPoint() != null && lines[i].getTerPoint().equals(evenLines.get(column))) {
                    if(lines[i].getDataValidity() != null) {
                        if(!lines[i].getDataValidity().equals("HISTORY")) {
                            second = "G";
                            status=true;
                        }
                    }					
                }
                    
            }
        } 
        iconP.ico1 = icons.get(first);
        iconP.ico2 = icons.get(second);
        // status1 ends up true only when the even line of the column has current data, whatever
        // value the constructor set.
        iconP.status1 = status;
        return iconP;
    }
    private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.startText");
    private static final String continuityText = GlobalResources.getLocalString("TopologyTestDialogContent.continuityText");
    private static final String setDuoText = GlobalResources.getLocalString("TopologyTestDialogContent.SetMLPDuo");

    /**
     * Localized outcome texts shared by the CPE renderer and setHopsValue. EMPTY is also the
     * marker that setHopsValue returns when a column carries no status, so hop renderers compare
     * their text with it.
     */
    private static final String onText = GlobalResources.getLocalString("TopologyTestDialogContent.onText");
//$NON-NLS-1$
    private static final String offText = GlobalResources.getLocalString("TopologyTestDialogContent.offText");
//$NON-NLS-1$
    private static final String EMPTY=GlobalResources.getLocalString("TopologyTestDialogContent.Table.Empty");
//$NON-NLS-1$
    private static final String NoSignal= GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSignal");
//$NON-NLS-1$
    private static final String NoSync=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSync");
//$NON-NLS-1$
    private static final String PfuFlt=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.PfuFlt");
//$NON-NLS-1$
    private static final String InProgress=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.InProgress");
//$NON-NLS-1$
    private static final String TrafficFLT=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.TrafficFLT");
//$NON-NLS-1$
    private static final String HWFLT=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.HWFLT");
//$NON-NLS-1$
    private static final String InComplete=  GlobalResources.getLocalString("TopologyTestDialogContent.Table.Incomplete");
    
    /**
     * Returns a status only for the hop column given by hops for the MLP's test source. For
     * example, an lntestsrc of LINE_4 maps to 3, so only the Hop 3 column shows it. A PFU fault
     * wins first; a failed test is explained by the duo partner or the line state; a running test
     * shows progress; and a completed test shows the hop value. Any other column gets EMPTY.
     */
    private String setHopsValue(Object value,int column) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        String setText = EMPTY;
        boolean flag=false;
        // This setEnabled belongs to the dialog content component, not to the renderer being
        // painted.
        setEnabled(true);		
        MLP[] mlps=thisModel.getAssignedMlps();	
        SRULine line=(SRULine)value;
        final boolean isSupportLineTestProgress = thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp();
        for (MLP mlp : mlps) {
            if(mlp.getAid().equals(line.getAid())) {
                
            
            try{
                if((hops != null) && (mlp != null) && (mlp.getLntestsrc() != null)){					
                    Integer lineSrc=hops.get(mlp.getLntestsrc());
                    if((lineSrc != null) && (column == lineSrc)) {
                        
                            try {
                                String valueCell="";
                                flag=false;
                                    
                                // A PFU fault is reported alone when the line has no hop value.
                                // Otherwise the ValueCell pattern combines the fault with that
                                // value.
                                if(isPFUFail(mlp.getPFUPort())){
                                    valueCell=PfuFlt;
                                    if (line.getHop(column) == null){
                                        setText = valueCell;
                                    }
                                    else{
                                        setText = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell,String.valueOf(line.getHop(column)));
                                    }
                                    
                                }else
                                if (mlp.isTestFailed()) {
                                    // The duo partner is matched by aid text when only getDuo is
                                    // set and by aid when getAduo is set, the same rules the CPE
                                    // renderer uses.
                                    if((mlp.getDuo() != null)&&(mlp.getAduo() == null)){//the unit belongs in a duo
                                        for (MLP mlp2:mlps){
                                            if( mlp2.getAid().toString().equals(mlp.getDuo())){
                                                if(isPFUFail(mlp2.getPFUPort())){
                                                    valueCell=InComplete;
                                                    flag=true;
                                                }
                                            }
                                        }
                                    }else if(mlp.getAduo() != null){//the unit belongs in a duo									
                                        for (MLP mlp2:mlps){
                                            if( mlp2.getAid().equals(mlp.getAduo())){
                                                if(isPFUFail(mlp2.getPFUPort())){
                                                    valueCell=InComplete;
                                                    flag=true;
                                        }
                                    }
                                }
                            }
                            // flag is reset for each matching MLP, so only this MLP's partner
                            // check can skip the loss-of-signal and loopback classification.
                            if(!flag){
                                if(mlp.isLos()){
                                    valueCell = NoSignal;	
                                }else								
                                    if(((mlp.getLinetestLpbk() != null) && (mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)))){
                                        valueCell = TrafficFLT;
                                }else if((mlp.getLinetestLpbk()!=null)&&(mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))){
                                    valueCell = HWFLT;
                                }else valueCell =	NoSync;
                            }
                            if (line.getHop(column) == null){
                                setText = valueCell;
                            }
                            else{
                                setText = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell,String.valueOf(line.getHop(column)));
                            }
                        } else if (mlp.isTestInProgress()) {
                                // From TL1 version 7.3, the element's progress text is used, which
                                // may be empty; earlier versions show the fixed InProgress text.
                                if (isSupportLineTestProgress) {
                                    setText = (mlp.getLineTestRepProgress() == null) ? "" : mlp.getLineTestRepProgress().toString();
                                } else {
                                    setText = InProgress;
                                }
                        } else if (mlp.isTestCompleted()) {
                            if (line.getHop(column) != null) {
                                setText = String.valueOf(line.getHop(column));
                            }
                        }
                        // A synchronizing MLP disables Start Test as a side effect of painting its
                        // source column.
                        if (mlp.isSync()) {
                            buttonStartTest.setEnabled(false);
                        } 
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    }
    return setText;
}
      
/**
 * Greys the component when the odd line for this column, from the model's line inventory for the
 * row's MLP, holds HISTORY data, compared ignoring case. The even line of the column is not
 * checked here.
 */
private void setHistoryEnableDisable(SRULine line,int column,JComponent comp) {
    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
    MLP[] mlps = thisModel.getAssignedMlps();
    for(MLP mlp:mlps) {
        if(mlp.getAid().equals(line.getAid())) {
            SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
            if(lines == null)continue;
            for(int i = 0;i < lines.length;i++) {							
                if(lines[i] == null)continue;
                //dont show data that has the status of HISTORY
                if(lines[i].getTerPoint() != null) {
                    if(lines[i].getTerPoint().equals(oddLines.get(column))) {
                        if(lines[i].getDataValidity() != null && lines[i].getDataValidity().equalsIgnoreCase("HISTORY"))
                            comp.setEnabled(false);
                        else
                            comp.setEnabled(true);
                    }
                }
            }
        }
    }
}
/**
 * This function sets the background color 
 * according to the line test source termination point.
 */
private void updateBackground(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column,Component c){
    
    // Every cell starts with the table's normal or selection colors. A failing checked row then
    // turns specific cells yellow: the test-source column and its neighbour for a line or PFU
    // failure, and only the source column for an equipment fault.
    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
    final Integer[] rows = getSelectRows();
    final CAid[] aids =  this.getSelectedPortIdList();
    MLP[] mlps = thisModel.getAssignedMlps();
    boolean isFailed = false;
    boolean isHWFailed = false;
    
    c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    c.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    
    // Only checked rows are examined. The MLP must match one of the checked aids and also sit at
    // the same index as the row, since i == row is required before painting.
    for (int count = 0; count < rows.length; count++) {	
        if(row == rows[count]) {
            for (int i = 0 ;i <mlps.length; i++) {
                for(int j = 0;j < aids.length;j++) {
                    MLP mlp = mlps[i];
                    if(mlp.getAid().equals(aids[j])) {
                        
                        isFailed = false;
                        isHWFailed = false;
                        //set test report for the line test source column
                        if(mlp.getLntestsrc() != null) {
                            if(mlp.getLntestsrc().equals(TerminationPoint.NEND)) {
                                if(column == HOP1_COLUMN_INDEX && i == row) // NEND column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)) {
                                if(column == HOP2_COLUMN_INDEX && i == row) // line 2 column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)) {
                                if(column == HOP3_COLUMN_INDEX && i == row) // line 4 column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)) {
                                if(column == HOP4_COLUMN_INDEX && i == row) // line 6 column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)) {
                                if(column == HOP5_COLUMN_INDEX && i == row) // line 8 column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)) {
                                if(column == HOP6_COLUMN_INDEX && i == row) // line 10 column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)) {
                                if(column == HOP7_COLUMN_INDEX && i == row) // line 12 column
                                    setTestReport(c, mlp);
                            } else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)) {
                                if(column == HOP8_COLUMN_INDEX && i == row) // line 14 column
                                    setTestReport(c, mlp);
                            }
                        }
                        //change color of long line fault
                        try {
                        // Read as (failed or PFU failed) and (loopback not EQPTFLT or loopback
                        // null), because && binds tighter than ||. Equipment faults are therefore
                        // handled by the isHWFailed branch instead.
                        if((mlp.isTestFailed() == true || isPFUFail(mlp.getPFUPort())) && (mlp.getLinetestLpbk() != null && !mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT) || mlp.getLinetestLpbk() == null))
                            isFailed = true;						
                        if(mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))
                            isHWFailed = true;
                        if(isFailed) {
        					if(mlp.getLntestsrc() != null) {
        						// For an NEND source, the cells painted are Hop 1, column 1 and
        						// the PFU port column. For LINE_2n the cells painted are Hop n+1
        						// and Hop n. For example, LINE_6 paints Hop 4 and Hop 3, at view
        						// columns 7 and 6. continue moves to the next checked aid once a
        						// cell is painted.
        						if(mlp.getLntestsrc().equals(TerminationPoint.NEND)) {
        							if((column == HOP1_COLUMN_INDEX && i == row) || (column == 1 && i == row)||(column == PFU_PORT_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)) {
        							if((column == HOP2_COLUMN_INDEX && i == row) || (column == HOP1_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)) {
        							if((column == HOP3_COLUMN_INDEX && i == row) || (column == HOP2_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)) {
        							if((column == HOP4_COLUMN_INDEX && i == row) || (column == HOP3_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)) {
        							if((column == HOP5_COLUMN_INDEX && i == row) || (column == HOP4_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)) {
        							if((column == HOP6_COLUMN_INDEX && i == row) || (column == HOP5_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)) {
        							if((column == HOP7_COLUMN_INDEX && i == row) || (column == HOP6_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)) {
        							if((column == HOP8_COLUMN_INDEX && i == row) || (column == HOP7_COLUMN_INDEX && i == row)) {
                						c.setBackground(Color.yellow);
                						continue;
                					}
        						}		
        					}
        				} else if (isHWFailed) {
        						// An equipment fault paints only the test-source column, using the
        						// same point-to-column pairs as above.
        						if(mlp.getLntestsrc() != null) {
            						if(mlp.getLntestsrc().equals(TerminationPoint.NEND)) {
            							if(column == HOP1_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_2)) {
            							if(column == HOP2_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_4)) {
            							if(column == HOP3_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_6)) {
            							if(column == HOP4_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_8)) {
            							if(column == HOP5_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_10)) {
            							if(column == HOP6_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_12)) {
            							if(column == HOP7_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						} else if(mlp.getLntestsrc().equals(TerminationPoint.LINE_14)) {
            							if(column == HOP8_COLUMN_INDEX && i == row) {
                    						c.setBackground(Color.yellow);
                    						continue;
                    					}
            						}
            					}
        				}
        			} catch(Exception e) {
    				e.printStackTrace();				
    				}				
                    }
                }
            }
        }
    }
}
/**
 * This method checks if the pfu associated to the line failed
 */
private final boolean isPFUFail(String st_pfu){
    // A PFU port of "NONE" or an unknown PFU number gives false. Otherwise a card description
    // other than EMPTY, or a current or last fault on the PFU line whose port text equals the
    // whole port string, gives true. UNDERLOAD and UNBALANCE do not count as failures.
    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
    int number;
    PFULine[] pfuLines;
    PFU pfu;
    boolean pfuFail=false;
    
    if(!st_pfu.equalsIgnoreCase("NONE")){
        String[] splitPFU=st_pfu.split("-");
        String pfuNumber = splitPFU[1]; //extracts the pfu number
        number = new Integer(pfuNumber);
        pfu=thisModel.getMetaLightNE().getPFU(number);
        if(pfu != null) {
            //check if Pfu failure in the device(if yes the line fails)
        	if(pfu.getDescription() != null &&  !pfu.getDescription().equals(PFUAlarmsType.EMPTY))
        		pfuFail=true;
        	else{
        		// Line data comes from getData here, while the renderers and isTestStarted read
        		// getLineData.
        		pfuLines=pfu.getLineMonitoring().getData();
        		if (pfuLines != null){
        			for (int j=0; j< pfuLines.length; j++) {
                    //check if Pfu failure in the device
        				if((pfuLines[j].getPort().toString().equals(st_pfu))){
        					// The current-fault test and the last-fault test are alternatives
        					// joined by ||, each excluding EMPTY, UNDERLOAD and UNBALANCE.
        					if((pfuLines[j].getFlt() != null) && (!pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)) && !(pfuLines[j].getFlt().equals(PFUAlarmsType.UNDERLOAD))
        							&& !(pfuLines[j].getFlt().equals(PFUAlarmsType.UNBALANCE)) ||	pfuLines[j].getLastFlt() != null && !(pfuLines[j].getLastFlt().equals((PFUAlarmsType.EMPTY))) && !(pfuLines[j].getLastFlt().equals(PFUAlarmsType.UNDERLOAD)) && !(pfuLines[j].getLastFlt().equals((PFUAlarmsType.UNBALANCE))))
        						pfuFail=true;
        				}
        			}
        		}
        	}
        }
    }
    return(pfuFail);
}
    
    private void setTestReport(Component c,MLP mlp) {
        if(mlp.isTestCompleted() || mlp.isTestFailed()) {
        }
    }
//$NON-NLS-1$


    private final DynamicButton buttonTDR = new DynamicButton();
    /**
     * Hidden button that executeTDR clicks for TL1 versions below 6.0. jbInit gives it the action
     * command string that opens the TDR dialog through DynamicButton.
     */
    private final DynamicButton b_TdrCommand = new DynamicButton();
    private final DynamicButton buttonPWR = new DynamicButton();
    private final DynamicButton buttonSetMlpDuo = new DynamicButton();


    /**
     * Set in setModelObject and read directly by the CPE renderer, isTDRAllowed,
     * enabledRestoreButtonNotInTestAccess and the duo and TDR actions. Most other methods cast
     * model again instead.
     */
    private TopologyTestDialogModel thisModel;

    /**
     * Initial and manual load, run inside a ProcessWindow: the model's table info is fetched, then
     * the entities and PFUs are refreshed and the table is filled. On a timeout the window is
     * closed and the error dialog is posted to the event thread.
     */
    public void setEntityTableData() {
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

                    if (thisModel == null) {
                        return;
                    }

                    performRefresh();

                    setEntryTableData(thisModel);

                } catch (TimeoutException ex) {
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
     * Queued on the element's TL1 worker so network calls stay off the event thread. The table is
     * reloaded, then the checked rows decide Start Test: disabled when running or synchronizing,
     * enabled with the start caption when no row has a test source, and enabled together with TDR
     * otherwise. The side panels are then redrawn.
     */
    public void refreshEntityTableData(final boolean fromAutoRefresh) {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DebugUtil.println("refreshEntityTableData ... of Topology test", 5);
                            boolean isTestInProgress = false, isSync = false, isInTest = false;
                            if (thisModel == null) {
                                return;
                            }

                            // fromAutoRefresh is true only for timer ticks, which lets
                            // setTableData skip the PFU refresh on TL1 7.3 and later.
                            setTableData(thisModel, fromAutoRefresh);

                            MLP[] mlps = thisModel.getAssignedMlps();
                            Integer[] rows = getSelectRows();
                            for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
                                MLP mlp = mlps[i];
                                for (int j = 0; j < rows.length; j++) {
                                    if (i == rows[j]) {
                                        if (mlp.isTestInProgress()) {
                                            isTestInProgress = true;
                                        }
                                        if (mlp.isSync()) {
                                            isSync = true;
                                        }
                                        if (mlp.getLntestsrc() != null) {
                                            isInTest = true;
                                        }
                                    }
                                }
                            }
                            if (isTestInProgress) {
                                buttonStartTest.setEnabled(false);
                            } else if (isSync) {
                                buttonStartTest.setEnabled(false);
                            } else if (!isInTest) {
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
                            CLine lines[] = ex.getTL1Error().getLines();
                            if (lines.length > 0) {
                                for (int i = 0; i < lines.length; i++) {
                                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                                        buff.append((String) lines[i].getPropertyValue(Property.ENTITY)
                                                + " - "
                                                + (String) lines[i].getPropertyValue(Property.ERR_DESC)
                                                + "\n");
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
     * Synchronous version of the table reload for callers already off the event thread, such as
     * the polling loop in TestSteps. It always refreshes PFUs because it passes false.
     */
    public void refreshForAuto() {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        try {
            DebugUtil.println("refreshForAuto ... ", 5);
            if (thisModel == null) {
                return;
            }

            setTableData(thisModel, false);

        } catch (TL1ErrorException ex) {
            String msg = "";
            StringBuffer buff = new StringBuffer();
            CLine lines[] = ex.getTL1Error().getLines();
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                        buff.append((String) lines[i].getPropertyValue(Property.ENTITY)
                                + " - "
                                + (String) lines[i].getPropertyValue(Property.ERR_DESC)
                                + "\n");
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
     * Refreshes each enabled PFU referenced by an assigned MLP exactly once. For example, two MLPs
     * on PFU 2 cause a single refresh. MLPs with "NONE", or whose port string is too short to
     * parse, are skipped.
     */
    public void refreshAssignedPFU(TopologyTestDialogModel thisModel) {
        MLP[] mlps = thisModel.getAssignedMlps();
        ArrayList<PFU> list = new ArrayList<PFU>();
        for (MLP mlp : mlps) {
            String st_pfu = "";
            try {
                st_pfu = mlp.getPFUPort();
                if (st_pfu.equalsIgnoreCase("NONE")) {
                    continue;
                }
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                int number = new Integer(pfuNumber);
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                if (pfu != null && pfu.isEnabled()) {
                    if (!list.contains(pfu)) {
                        list.add(pfu);
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {

            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).refresh();
        }

    }

    /**
     * PFU state is refreshed first, so that the renderers read current faults when the new lines
     * are painted. Auto refreshes on TL1 7.3 and later skip this step. A PFU card product
     * refreshes only PFU 1, and point-to-multipoint products refresh the PFUs of the assigned
     * MLPs.
     */
    public void setTableData(TopologyTestDialogModel thisModel, boolean fromAutoRefresh) {
        // refresh PFU
        if (thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp() && fromAutoRefresh) {
            // no need to refresh in auto refresh in TL1 ver => 7.3
        } else {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                thisModel.getMetaLightNE().getPFU(1).refresh();
            } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
                refreshAssignedPFU(thisModel);
            }

        }
        // set hops info to table
        SRULine[] lines = thisModel.getTableInfo(fromAutoRefresh);
        setTableHopsData(lines);
    }

    /**
     * The select flag of each new line is restored from its MLP being tested or from the model's
     * checkbox map. When some rows are already checked, only lines whose aid was checked are
     * updated. A null array leaves the table untouched.
     */
    private void setTableHopsData(SRULine[] lines) {
        // The checked aids are read before the table data is replaced, so they describe the rows
        // as they were before this refresh.
        CAid[] aids = this.getSelectedPortIdList();
        if (lines == null) {
            return;
        }
        for (int row = 0; row < lines.length; row++) {
            if (aids.length == 0) {
                lines[row].setSelect(lines[row].getMlp().isTested() || ((TopologyTestDialogModel) model).isCheckBoxSelected(row));
            } else {
                for (int count = 0; count < aids.length; count++) {
                    if (lines[row].getAid().equals(aids[count])) {
                        lines[row].setSelect(lines[row].getMlp().isTested() || ((TopologyTestDialogModel) model).isCheckBoxSelected(row));
                    }
                }
            }
        }

        // Retrieve logic belongs to the table data object, so it is installed again after each new
        // EntityTableData.
        table.setEntityTableData(new EntityTableData(lines));

        setRetrieveLogic();
        refreshThisTable();
    }

    /**
     * Refreshes the assigned MLP entities and the PFUs, then fills the table from the model's
     * entry table info for those aids.
     */
    public void setEntryTableData(TopologyTestDialogModel thisModel) {
        CAid aids[] = thisModel.getAssignedMlpsAids();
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
     * Each data column returns the row entity itself, so every cell value is the row's SRULine.
     * This lets getValueAt(row, 2) yield an SRULine elsewhere and lets each renderer and hop
     * comparator compute its own text.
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
     * Refuses a new TDR when the TDR instance count has reached its limit. On TL1 6.0 and later it
     * opens a TDRFromTopologyTest window at the given location, which is null when started from
     * the TDR button. On older versions it clicks the hidden command button.
     */
    public void executeTDR(Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                    GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;
        }

        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            // new version
            TDRFromTopologyTest content = null;
            content = new TDRFromTopologyTest(this.getControlDialog(), true);
            initTDR(content, point);
            content.toFront();

        } else {
            // old version
            b_TdrCommand.doClick(1);
        }

    }

    /**
     * Builds a fresh TDRStatisticDialogModel from the element and location and, when a row is
     * selected, from that row's MLP. The model and the content are linked in both directions
     * before the 700x740 window is shown.
     */
    public void initTDR(TDRFromTopologyTest content, Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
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
     * Panel with two labels separated by a 5-pixel gap. setIcons copies only the first label's
     * text and enabled flag from an IconPair.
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
     * Builds the fixed layout. The table and its scroll pane span the top row; the test buttons
     * sit below on the left and the line buttons on the right, with the note row under them and
     * the detail panel at the bottom.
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
        DialogNoteLabel l_Note = new DialogNoteLabel();

        // The same GridBagLayout instance is also given to panelTest and panelButtonsUp.
        // GridBagLayout keeps constraints per component, so each container still lays out its own
        // children.
        setLayout(gridBagLayout);
        setCancelButtonLabel(GlobalResources
                .getLocalString("MLPListDetailsDialogContent.Close"));
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(411, 150));
        panelAddInfo.setPreferredSize(new Dimension(731, 340));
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
        buttonTDR.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.buttonTDR"));
        buttonTDR.setEnabled(false);

        buttonPWR.setText(onText);
        buttonAddInfo.setText(expendText);
        buttonStartTest.setText(startText);
        buttonStopTest.setText(stopText);
        buttonSetMlpDuo.setText(setDuoText);

        l_titleNote
                .setText(GlobalResources
                        .getLocalString("TopologyTestDialogContent.Note"));
        l_Note.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.Notes"));
        l_Note.setPreferredSize(new Dimension(468, 60));
        l_Note.setMinimumSize(new Dimension(468, 60));
        l_Note.setMaximumSize(new Dimension(468, 60));
        panelAddInfo.setLayout(gridBagLayout1);
        panelHop1.setLayout(gridBagLayout2);
        panelDescription.setLayout(gridBagLayout3);
        panelDescription.setBackground(com.belreNex.pcgui.UIResources
                .getColorResource("Dialog.Window.BG"));
        panelDescription.setOpaque(true);
        panelDescription.setVisible(true);
        panelAddInfo.setBackground(com.belreNex.pcgui.UIResources
                .getColorResource("Dialog.Window.BG"));
        comboboxPorts1.setMinimumSize(new Dimension(80, 20));
        comboboxPorts2.setMinimumSize(new Dimension(80, 20));
        panelAddInfo.setOpaque(true);
        panelAddInfo.setVisible(true);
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
        labelTest
                .setText(GlobalResources
                        .getLocalString("TopologyTestDialogContent.ButtonsTest"));
        labelLine.setText(GlobalResources
                .getLocalString("TopologyTestDialogContent.Buttons"));
        buttonRemoveRestore.setPreferredSize(new Dimension(80, 20));
        buttonPWR.setPreferredSize(new Dimension(120, 20));

        // labelPort1 and comboboxPorts1 share grid cell (0,0). The combo's left inset of 80 moves
        // it to the right of the label, and the second label and combo pair is placed the same way
        // in row 2.
        panelAddInfo.add(labelPort1, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(comboboxPorts1, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable1, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(labelPort2, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(comboboxPorts2, new GridBagConstraints(0, 2, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable2, new GridBagConstraints(0, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop1Table, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop2Table, new GridBagConstraints(1, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));

        add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
                        0, 0, 4, 0), 0, 0));
        add(panelButtonsUp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        add(panelTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        add(panelNote, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        add(panelAddInfo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

        // buttons Line Test set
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

        // colIndex is pre-incremented, so the three line buttons take columns 1 to 3 and the label
        // under them spans columns 0 to 3.
        int colIndex = 0;
        panelButtonsUp.add(buttonRemoveRestore, new GridBagConstraints(
                ++colIndex, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(buttonPWR, new GridBagConstraints(++colIndex, 0, 1,
                1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(buttonTDR, new GridBagConstraints(++colIndex, 0, 1,
                1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(labelLine, new GridBagConstraints(0, 1, 4, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 50, 2, 2), 0, 0));

        panelNote.add(l_titleNote, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 15), 0, 0));
        panelNote.add(l_Note, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        2, 2, 2), 0, 0));

        buttonSelectLines.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSelectLinesActionPerformed(evt);
            }
        });
        // Start needs the START or CONT TEST LINE command to be permitted. After starting, the
        // port combos are rebuilt from the checked rows.
        buttonStartTest.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                if (model
                        .isTl1CommandPermmited(
                                Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.TEST,
                                        CommandModifier.LINE),
                                Tl1CommandBuilder.getCommand(CommandVerb.CONT, CommandModifier.TEST,
                                        CommandModifier.LINE))) {
                    buttonStartTestActionPerformed(evt);
                    buttonSelectLinesActionPerformed(evt);
                } else
                    MessageDialog.showErrorDialog(GlobalResources
                            .getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });
        buttonStopTest.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                if (model
                        .isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.TEST,
                                CommandModifier.LINE)))
                    buttonStopTestActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources
                            .getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });
        // Suspend/resume needs the RMV or RLS MLP command to be permitted, and is refused with an
        // error for an MLP in test access.
        buttonRemoveRestore.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                if (model
                        .isTl1CommandPermmited(
                                Tl1CommandBuilder.getCommand(CommandVerb.RMV, CommandModifier.MLP),
                                Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.MLP))) {
                    SRULine sruLine = getSelectedEntity();
                    MLP mlp = null;
                    if (sruLine != null) {
                        mlp = sruLine.getMlp();
                    }
                    if (mlp != null && mlp.isInTestAccess()) {
                        MessageDialog
                                .showErrorDialog(
                                        GlobalResources.getComTopFrame(),
                                        GlobalResources
                                                .getLocalString("TopologyTestDialogContent.Error.Restore"));
                    } else {
                        buttonRemoveRestoreActionPerformed(evt);
                    }
                } else
                    MessageDialog.showErrorDialog(GlobalResources
                            .getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });
        buttonPWR.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.PFU)))
                    buttonPWRActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources
                            .getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });
        buttonSetMlpDuo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                if (model
                        .isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.MLP)))
                    buttonSetMLPDuoActionPerformed(evt);
                else
                    MessageDialog.showErrorDialog(GlobalResources
                            .getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        });

        // setAction copies the action's name and enabled state onto the button, so its caption
        // becomes "TDR" after the text set earlier in this method. After a failed test, the TDR
        // flow may first offer an automatic test.
        buttonTDR.setAction(new AbstractAction("TDR") {

            @Override
            public void actionPerformed(ActionEvent evt) {

                if (model
                        .isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.TDR))) {

                    if (isTDRAllowed()) {
                        SRULine maxPoint = null;
                        boolean isAutoTest = false;

                        SRULine sruLine = getSelectedEntity();
                        MLP mlp = null;
                        if (sruLine != null) {
                            mlp = sruLine.getMlp();
                        }
                        if (mlp != null) {
                            // The automatic test is offered only when the line at the last test
                            // source holds HISTORY data and is not FEND. The wait for that point
                            // is shown in the confirmation dialog. Accepting stops the refresh
                            // timer and hands the point to TestAutoStarted, which opens TDR itself
                            // when it finishes.
                            if (mlp.isTestFailed()) {
                                // After a failed test, offer to restart it automatically from the last tested point
                                TerminationPoint lastLineSrc = mlp.getLntestsrc();
                                SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
                                if (lines != null && lines.length > 0) {
                                    maxPoint = null;
                                    for (SRULine line : lines) {
                                        if (line.getTerPoint().equals(lastLineSrc)) {
                                            maxPoint = line;
                                        }
                                    }
                                    if (maxPoint != null && maxPoint.getTerPoint() != null
                                            && !maxPoint.getTerPoint().equals(TerminationPoint.FEND)
                                            && maxPoint.getDataValidity() != null
                                            && maxPoint.getDataValidity().equals("HISTORY")) {
                                        if (permitAutoTest(timers.get(maxPoint.getTerPoint()))) {
                                            refreshTimer.stop();
                                            isAutoTest = true;
                                            DebugUtil.println("Test Status - Stop refresh Timer ", 5);
                                            TestAutoStarted(maxPoint.getTerPoint());
                                        }
                                    }
                                }
                            }
                        }

                        // Without an automatic test, TDR opens with no location.
                        if (!isAutoTest) {
                            DebugUtil.println("Test Status - TDR", 5);
                            executeTDR(null);
                        }
                    } else
                        MessageDialog.showErrorDialog(GlobalResources
                                .getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

                }
            }
        });

        b_TdrCommand.setEnabled(true);
        b_TdrCommand.setVisible(false);

        // Command string that DynamicButton acts on when executeTDR clicks this hidden button.
        b_TdrCommand.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.TDRStatisticDialogContent5_2");

    }

    /**
     * Finds the MLP chosen in the first port combo and, when its aduo is among the checked aids,
     * selects that aduo in the second combo.
     */
    private void ChoiceAduo() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
        CAid selectAid = (CAid) comboboxPorts1.getSelectedItem();
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        for (MLP mlp : mlps) {
            if (mlp.getAid().equals(selectAid)) {
                for (int j = 0; j < aids.length; j++) {
                    if ((mlp.getAduo() != null) && (mlp.getAduo().equals(aids[j]))) {
                        comboboxPorts2.setSelectedItem(aids[j]);
                    }
                }

            }
        }

    }

    // #########################################################################
    // #
    // # Misc inner classes
    // #
    // #########################################################################

    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        /**
         * Draws the select column as a checkbox. A non-Boolean value leaves the previous checked
         * state, and selection colors are used only when the cell is selected without focus.
         */
        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

        public CheckCellRenderer() {
            super();
            setOpaque(true);
            setLocation(1, 1);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                setSelected(bool);
            }

            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());

            return this;
        }
    }

    /**
     * Editor for the select column. When editing starts, the toggled value (the opposite of the
     * current one) is written to the model's checkbox map, so setTableHopsData can restore it
     * after the next refresh. Losing focus stops editing.
     */
    private class StateCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {

        private final JCheckBox editorField;

        public StateCellEditor() {
            editorField = new JCheckBox();
            editorField.addFocusListener(this);
        }

        @Override
        public Object getCellEditorValue() {
            return editorField.isSelected() ? true : false;
        }

        @Override
        public Component getTableCellEditorComponent(JTable jTable, Object value,
                boolean selected, final int row, int column) {
            // A value that is not a Boolean makes the cast fail. The exception is ignored, so the
            // map keeps its previous entry.
            setCellEditorValue(value);
            try {
                ((TopologyTestDialogModel) model).setMapSelectedCheckbox(row, !((Boolean) value));
            } catch (Exception e) {

            }
            return editorField;
        }

        private void setCellEditorValue(Object value) {
            editorField.setSelected(((Boolean) value).booleanValue());
        }

        @Override
        public boolean isCellEditable(EventObject evt) {
            // Checkboxes can be edited only while Start still shows its start caption. After a
            // test starts, the checked set stays fixed until Stop restores the caption.
            if (buttonStartTest.getText().equals(startText)) {
                if (evt instanceof MouseEvent) {
                    return true;
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void focusGained(FocusEvent focusEvent) {
        }

        @Override
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }
    }

    private void refreshThisTable() {
        table.refresh();
    }

    /**
     * Returns true when no row is selected, or when the selected MLP passes every check. Otherwise
     * the first failing reason is shown and false is returned. The checks, in order: not in
     * maintenance, loopback, test access here or on another MLP, tone, MLU16 card, TDR active,
     * line test running, HSL calibration, TDR on another MLP, MLU not ready.
     */
    public boolean isTDRAllowed() {
        String error = "";
        boolean tdr = true;
        SRULine sruLine = getSelectedEntity();
        MLP mlp = null;
        MLU mlu = null;
        if (sruLine != null) {
            mlp = sruLine.getMlp();
        }
        if (mlp != null) {
            mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
            if (!mlp.isMaintenance()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
            } else if (mlp.isLoopbackOperated()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
            } else if (mlp.isInTestAccess() || (thisModel.getMetaLightNE().getMlpInTestAccess() != null
                    && thisModel.getMetaLightNE().getMlpInTestAccess() != mlp)) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
            } else if (mlp.isToneOperated()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
            } else if (CardType.isMLU16(mlu.getCTypeConfig())) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
            } else if (mlp.isTDROperated()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
            } else if (mlp.isTestInProgress()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
            } else if (mlp.isHslInCalibration()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
            } else if (thisModel.getMetaLightNE() != null && thisModel.getMetaLightNE().getMlpInTDR() != null && thisModel.getMetaLightNE().getMlpInTDR() != mlp) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
            } else if (mlp.isTestInProgress()) {
                tdr = false;
                error = GlobalResources.getLocalString("TDRStatisticDialogContent.Error.TDR.TestInProgress");
            } else if (mlu.isMluNotReady()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
            }
        }
        if (!tdr) {
            MessageDialog.showErrorDialog(error);
        }
        return tdr;
    }

    private boolean enabledRestoreButtonNotInTestAccess() {
        MLP mlp = null;
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
            if (i == table.getSelectedRow()) {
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

    /**
     * Lists the TL1 commands this dialog uses: enter, restore and remove MLP, plus start, continue
     * and stop line test. The table also passes this list to model.isEditable to decide whether
     * checkboxes can be edited.
     */
    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    public static String[] getTl1Command() {
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, AIDType.MLP),
                    Tl1CommandBuilder.getCommand(CommandVerb.RST, AIDType.MLP),
                    Tl1CommandBuilder.getCommand(CommandVerb.RMV, AIDType.MLP),
                    Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.TEST, CommandModifier.LINE),
                    Tl1CommandBuilder.getCommand(CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE),
                    Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.TEST, CommandModifier.LINE)};
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // Rebuilds the hop data from the assigned MLPs, but only once setColumns has given the
        // table its columns.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
        if (table.getColumnCount() > 0) {
            setTableHopsData(thisModel.updateTableHops(thisModel.getAssignedMlps()));
        }
    }



    /**
     * Redraws the matching side panels when a combo selection changes. Both listeners are removed
     * while the combos are repopulated, so that filling the lists does not trigger redraws.
     */
    private ItemListener comboboxPortsItemListener1 = new java.awt.event.ItemListener() {
        @Override
        public void itemStateChanged(java.awt.event.ItemEvent evt) {
            setChoicePort1();
        }
    };
    private ItemListener comboboxPortsItemListener2 = new java.awt.event.ItemListener() {
        @Override
        public void itemStateChanged(java.awt.event.ItemEvent evt) {
            setChoicePort2();
        }
    };


    /** This Event Handler starts when Select MLP lines button is clicked.*/
    private void buttonSelectLinesActionPerformed(final ActionEvent evt) {

        // Runs only when at least one row is checked. Both combos get NONE followed by the checked
        // aids; the first checked aid is selected in combo 1 and its aduo, if checked, in combo 2.
        // Because the listeners are attached first, these selections redraw the panels.
        if (isSelected()) {			
            comboboxPorts1.removeItemListener(comboboxPortsItemListener1);	
            comboboxPorts2.removeItemListener(comboboxPortsItemListener2);	
            comboboxPorts1.removeAllItems();
            comboboxPorts2.removeAllItems();
            List<Object> list = new ArrayList<Object>();
            list.add(CEthAid.NONE());
            CAid[] aids = getSelectedPortIdList();			
            for (int i = 0; i < aids.length; i++){
                list.add(aids[i]);
            }

            comboboxPorts1.setItems(list);
            comboboxPorts2.setItems(list);
            comboboxPorts1.addItemListener(comboboxPortsItemListener1);
            comboboxPorts2.addItemListener(comboboxPortsItemListener2);

            if (aids.length >= 1) {
                comboboxPorts1.setSelectedIndex(1);
                ChoiceAduo();
            }
        }
    }


    /** This method performs clicking the Select MLP lines button in abstract model before window open.*/	
    private void addSelectLines() {

        // Same filling as the Select Lines handler, used when the model is set. It selects the
        // first checked aid in both combos instead of looking up the aduo.
        if (isSelected()) {
            comboboxPorts1.removeItemListener(comboboxPortsItemListener1);	
            comboboxPorts2.removeItemListener(comboboxPortsItemListener2);	
            comboboxPorts1.removeAllItems();
            comboboxPorts1.addItem(CEthAid.NONE());
            comboboxPorts2.removeAllItems();	
            List<Object> list = new ArrayList<Object>();
            list.add(CEthAid.NONE());				
            CAid[] aids = getSelectedPortIdList();

            for (int i = 0; i < aids.length; i++){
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

    /** This Event Handler starts when Start Test button is clicked.*/
    private void buttonStartTestActionPerformed(ActionEvent evt) {	
        // Validates the checked MLPs first. The Start caption then decides the step: the start
        // caption starts the test, switches to the continuity caption and enables Stop, and any
        // other caption runs a continuity test.
        if(isTestStarted()) {
            if (isSelected()) {
                if ( buttonStartTest.getText().equals(startText)) {
                    startTest();	   
                    buttonStartTest.setText(continuityText);	
                    buttonStopTest.setEnabled(true);

                } else {
                    continuityTest();
                }
            } else { //else for isSelected()					
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.Select"));
            } 	
        }
    }

    /** This method checks if it is possible to execute the test according to Testing option. 
     */	
    private boolean isTestStarted() {
        // Checks the checked MLPs one by one. A failing check clears testStart for good, but each
        // later message overwrites error and warning, so only the last one is shown. A warning the
        // user declines also cancels the test.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        String error = "";
        String warning = "";
        boolean testStart = true;

        /** Checking selected by user option */
        if (aids.length % 2 == 1) {
            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.Odd");
            testStart = false;
        } else

            /** Checking if MLP entity can be tested */
            for (MLP mlp : mlps) {  
                for (int j = 0; j < aids.length; j++) {
                    if (mlp.getAid().equals(aids[j])) {
                        String st_pfu = mlp.getPFUPort();
                        if (mlp.getPFUPort().equals("NONE")) {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUAssigned"); 
                            testStart = false;
                        } else if (!mlp.getPrimaryState().equals(PrimaryState.OOS_MT)){ 
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPsSuspended"); 
                            testStart = false;				
                        } else if (mlp.isTestFailed()) {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isTestFailed");
                            testStart = false;	
                        } else if (mlp.isLoopbackOperated() || mlp.isToneOperated() || mlp.isInTestAccess() || mlp.isTDROperated()) {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPinOperation"); 
                            testStart = false;	

                            /** Checking if entity have DUO */
                        } else if (mlp.getDuo() == null || mlp.getDuo().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                            if (mlp.getAduo()!=null && mlp.getAduo().toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                                error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoAndAduoNotAssigned"); 
                                testStart = false;
                            } else {
                                warning = GlobalResources.getLocalString("TopologyTestDialogContent.Warning.isDuoNotAssigned");											
                            }
                        } else if  (mlp.getAduo()!=null && !mlp.getDuo().equals(mlp.getAduo().toString())){
                            warning = GlobalResources.getLocalString("TopologyTestDialogContent.Warning.isDuoNotQualsAduo");

                        } else if (mlp.isTested() && mlp.getAduo() == null){
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isAduoNotAssigned"); 
                            testStart = false;

                            /** Checking current port */
                        } else {
                            // PFU checks: a card alarm, OOS_AU state, or remote control switched
                            // off block the test. An unknown PFU number skips to the next checked
                            // aid through continue.
                            if (!st_pfu.equalsIgnoreCase("NONE")) {
                                String[] splitPFU = st_pfu.split("-");
                                String pfuNumber = splitPFU[1];  
                                String pfuPort = splitPFU[2]; 
                                int port =  new Integer(pfuPort);
                                int number = new Integer(pfuNumber);
                                PFU pfu = thisModel.getMetaLightNE().getPFU(number); 
                                if (pfu == null) {
                                    continue;
                                } else /** Checking PFU card description */ 
                                    if (pfu.getDescription()!=null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY)) {
                                        error = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUDescription"), pfu.getDescription());
                                        testStart = false;
                                    } else if (pfu.getPrimaryState().equals(PrimaryState.OOS_AU)) {
                                        error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlProblem");
                                        testStart = false;
                                    } else if (pfu.getRemoteControlDipswitch()!=null && pfu.getRemoteControlDipswitch()==0) {
                                        error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlBloced");
                                        testStart = false;
                                        /** Checking if PFU is working */
                                    } else if ("0".equals(pfu.getOperational(port))){
                                        if ("1".equals(pfu.getDipswitches(port)) && "0".equals(pfu.getCommands(port))){
                                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUOff"); 
                                            testStart = false;	
                                        }
                                        /** Checking if PFU shows a fault */
                                    } else if (mlp.isTestCompleted()){
                                        PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
                                        if (pfuLines != null)								
                                            for (int lineCount = 0; lineCount < pfuLines.length;  lineCount++){
                                                if (pfuLines[lineCount].getPort().toString().equals(st_pfu)) {
                                                    if (pfuLines[lineCount].getFlt()!= null && !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.EMPTY)
                                                            && !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.UNDERLOAD) && !pfuLines[lineCount].getFlt().equals(PFUAlarmsType.UNBALANCE)) {
                                                        error = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUFlt"), GlobalResources.getLocalString(pfuLines[lineCount].getFlt()));
                                                        testStart = false;	

                                                    } if (testStart && pfuLines[lineCount].getLastFlt() != null && !pfuLines[lineCount].getLastFlt().equals(PFUAlarmsType.EMPTY) && 
                                                            !pfuLines[lineCount].getLastFlt().equals(PFUAlarmsType.UNDERLOAD) && !pfuLines[lineCount].getLastFlt().equals(PFUAlarmsType.UNBALANCE)) {
                                                        error = MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFULastFlt"), GlobalResources.getLocalString(pfuLines[lineCount].getLastFlt()));
                                                        testStart = false;
                                                    }	  
                                                }
                                            }
                                    }
                            }  
                        }
                    }
                }
            }					  
        if ((!warning.equals("")) && (!MessageDialog.showWarningDialog(warning))) {
            testStart = false;	  	
        }
        if (!testStart && error!= null && !error.equals("")) {
            MessageDialog.showErrorDialog(error);
        }
        return testStart;
    }


    /** This method checks if at least one selected MLP has an Aduo unit. 
     * @return <code>true</code> when at least one selected MLP has an Aduo unit.
     */
    private boolean isHaveAduo() {
        // Returns true as soon as any checked MLP has an aduo. With no rows checked it returns
        // false.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        boolean isHaveAduo = false;

        for (MLP mlp : mlps) {
            for (int j = 0; j < aids.length; j++) {
                if (mlp.getAid().equals(aids[j])){
                    if (mlp.getAduo() != null){
                        isHaveAduo = true;
                        continue;
                    }
                }
            }
        }
        return isHaveAduo;
    }


    /** This method checks if all selected MLPs have Aduo units. 
     * @return <code>true</code> if all selected MLPs have Aduo units.
     */
    private boolean isAllHaveAduo() {
        // Returns false if any checked MLP lacks an aduo. With no rows checked it returns true.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        boolean isHaveAduo = true;

        for (MLP mlp : mlps) {
            for (int j = 0; j < aids.length; j++) {
                if (mlp.getAid().equals(aids[j])){
                    if (mlp.getAduo()==null){
                        isHaveAduo = false;
                        continue;
                    }
                }
            }
        }
        return isHaveAduo;
    }


    /** This method prepares Process Window and send it to Test Steps.
     * @param point the MLP entity easy understandable code
    */
    private void TestAutoStarted(final TerminationPoint point) {
        // The ProcessWindow's close delay is the wait time for the point, for example 240000 ms
        // for LINE_2. When TestSteps returns, the window is marked finished, TDR is opened on the
        // event thread at the point's Location, and the refresh timer is started again.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement(), true);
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
                DebugUtil.println("Test Status - Start refresh Timer ",5);
            }
        }, GlobalResources.getLocalString("TopologyTestDialogContent.ProcessWindow.MSG"), this, 0, false);

        // While the window reports a timeout, this waits 5 seconds and checks again. If the
        // timeout is still reported, one error is shown and the loop ends.
        while (processWindow.isTimeOut())
            try{
                Thread.sleep( 5000 );
                if(processWindow.isTimeOut())
                {
                    MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("TDRStatisticDialogContent.TimeOut"));
                    break;
                }
            }catch(Exception exp)
            {
                DebugUtil.println("TDRStatisticDialogContent::createTDR " +exp.toString());
            }

    }


    /** This is test realization according to Testing option.
     * @param point the MLP entity easy understandable code
     * */
    public void TestSteps(TerminationPoint point) {

        // Automatic test sequence for the checked rows, run inside TestAutoStarted's window. A
        // running test is stopped first, then the test is started after switching the PFU ports
        // off and on. Continuity steps are then repeated until the selected MLP reports the test
        // source lnTestSrc gives for the point, and finally the loop waits for the result.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
        CAid[] aids = getSelectedPortIdList();
        SRULine sruLine = getSelectedEntity();
        MLP mlp = null;
        if (sruLine != null){
            mlp = sruLine.getMlp();
        }

        /** If MLP is in testing 
         * stopping the test */

        if (mlp.isTested()) {
            try {
                thisModel.StopTest(aids);
                Thread.sleep(5000);
                refreshForAuto(); 
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Starting the test */

        if (!mlp.isTested()) {
            try {
                pfuPortsOffOn();	    	
                thisModel.StartTest(aids);
                Thread.sleep(5000);
                thisModel.getMetaLightNE().refreshEntities(aids);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Checking if test needs Continuity testing */

        while (mlp.getLntestsrc()!= null && !mlp.getLntestsrc().equals(lnTestSrc.get(point))) {
            try {
                /** Refresh and waiting for execute Continuity testing*/

                refreshForAuto();
                Thread.sleep(25000);

                /** This is a Continuity testing*/

                if (mlp.isTestCompleted()) {
                    thisModel.ContinuityTest(aids);
                }

                if (mlp.isTestFailed()){		
                    return;			
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Waiting for test result*/

        while (mlp.isTestInProgress())
            try {
                /** refresh and waiting */
                refreshForAuto();
                Thread.sleep(25000);

                if (mlp.isTestFailed()){
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        /** Last refresh */

        try {
            Thread.sleep(25000);
            refreshForAuto();
        } catch (Exception e) {
            e.printStackTrace();	
        }
    }





    /** This Event Handler starts when Power button is clicked.*/
    private void buttonPWRActionPerformed(java.awt.event.ActionEvent evt) {

        // The power toggle uses the selected row's entity. The table is redrawn right away, while
        // the command itself runs inside the ProcessWindow.
        int row = table.getSelectedRow();		    	
        operatePWR(row);    	   
        refreshThisTable();
    }





    /** This Event Handler starts when Stop Test button is clicked.*/
    @SuppressWarnings("unused")
    private void buttonStopTestActionPerformed(ActionEvent evt) {
        // Runs only when some row is checked. Restoring the start caption reopens checkbox editing
        // and lets the next click start a new test.
        if (isSelected()) {
            StopTest();
            buttonStartTest.setText(startText);
            buttonStopTest.setEnabled(false);
        }
    }




    /** This Event Handler starts when Remove button is clicked.*/
    public void buttonRemoveRestoreActionPerformed(final ActionEvent e) {

        // Suspends or resumes the MLP in the selected row through the model. The model chooses the
        // direction.
        int row = table.getSelectedRow();				
        removeRestore(row);
        refreshThisTable();
    }




    /** This Event Handler starts when Set MLP Duo button is clicked.*/
    @SuppressWarnings("unused")
    private void buttonSetMLPDuoActionPerformed(final ActionEvent evt) {

        // Every checked MLP must have an aduo. A partial set only produces a warning, and none at
        // all produces an error. When all have one, the duo setting runs inside a ProcessWindow
        // with a 30000 ms limit.
        if (isHaveAduo()) {
            if (!isAllHaveAduo()) {
                MessageDialog.showWarningDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.MLPDoesn'tHaveAduo"));
            } 
            else {
                final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
                processWindow.start(new Runnable() {
                    @Override
                    public void run() {	
                        CAid[] aids = getSelectedPortIdList();
                        thisModel.setMLPDuo(aids);			
                    }
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 30000);
            }
        }

        else {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.AllMLPDoesn'tHaveAduo"));
        }
    }




    // Testing 

    /** This method checks if entity is selected. (The checkbox checked)
     * @return <code>true</code> when at least one entity is selected
     */
    public boolean isSelected(){

        // Reads column 0 of each row as a Boolean and returns on the first true value.
        for(int k=0; k< table.getRowCount(); k++){
            Boolean amount = (Boolean) table.getValueAt(k, 0);
            if(amount == true){
                return true;
            }
        }
        return false;
    }

    /** This method starts Test */


    public void startTest()
    {
        // Inside a ProcessWindow with a 20000 ms limit, the refresh timer is paused, the PFU ports
        // are switched off and on, the test is started, and the timer is resumed before a table
        // refresh is queued. The timer is resumed on timeout and on TL1 errors too. TL1 errors are
        // reported through exceptionParser.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
                    refreshTimer.stop();
                    if (thisModel == null) {return;}	
                    CAid[] aids = getSelectedPortIdList();
                    pfuPortsOffOn();	    	
                    thisModel.StartTest(aids);
                    refreshTimer.start();
                    refreshEntityTableData(false);
                } 
                catch (TimeoutException exc) {
                    processWindow.stop();
                    refreshTimer.start();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                } // catch (timeout)
                catch (TL1ErrorException exc) {
                    refreshTimer.start();
                    exceptionParser(exc);
                    processWindow.stop();
                } // catch (TL1 error)	    	 
            } // run				 
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000);
    }




    /** This method performs Continuity Test.*/


    public void continuityTest()
    {
        // Sends the continuity step for the checked rows inside a ProcessWindow, then queues a
        // table refresh. The refresh timer is resumed before the command is sent.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
                    refreshTimer.stop();
                    if (thisModel == null) {return;}	
                    CAid[] aids = getSelectedPortIdList();
                    refreshTimer.start();
                    thisModel.ContinuityTest(aids);
                    refreshEntityTableData(false);
                } 
                catch (TimeoutException exc) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                } // catch (timeout)
                catch (TL1ErrorException exc) {
                    exceptionParser(exc);
                    processWindow.stop();
                } // catch (TL1 error)	    	 
            } // run				 
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000);
    }



    /** This method performs Stop Test.*/


    public void StopTest()
    {		
        // Stops the test for the checked rows. The window is closed here only when no checked
        // row's MLP is still marked tested, and the refresh timer is resumed on every path.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
                    refreshTimer.stop();
                    if (thisModel == null) {return;}
                    CAid[] aids = getSelectedPortIdList();
                    thisModel.StopTest(aids);
                    refreshTimer.stop();
                    refreshEntityTableData(false);					    	
                    boolean isTestInProgress = false;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    Integer[] rows = getSelectRows();				
                    for (int i = 0; i < mlps.length; i++) {
                        for (int j = 0; j < rows.length; j++) {
                            if (i == rows[j].intValue() && mlps[i].isTested()) {
                                isTestInProgress = true;
                            }
                        }
                    }
                    if (!isTestInProgress) {
                        processWindow.stop();
                    }
                    refreshTimer.start();
                }
                catch (TimeoutException exc) {
                    processWindow.stop();
                    refreshTimer.start();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                } // catch (timeout)
                catch (TL1ErrorException exc) {
                    processWindow.stop();
                    refreshTimer.start();
                    exceptionParser(exc);
                } // catch (TL1 error)	    	 
            } // run				 
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 20000);
    }



    /** This method refresh selected PFU ports. */
    public void refreshSelectedLines() {
        // Refreshes PFU state on the TL1 worker: only PFU 1 for PFU card products, all PFUs for
        // point-to-multipoint products. Errors are shown with one response line per row.
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;		  
        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()  {
            @Override
            public void run() {
                try{
                    if (thisModel == null) {return;}
                    if (model.isSupported(SupportItem.PFU_CARD)) {
                        thisModel.getMetaLightNE().getPFU(1).refresh();
                    }
                    else if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
                        thisModel.getMetaLightNE().refreshPFUs(false); 
                    }
                }
                catch (TL1ErrorException exc) {
                    String msg = "";
                    CLine[] lines = exc.getTL1Error().getLines();
                    for (int i = 0; i < lines.length; i++) {
                        msg += "\n" + lines[i].toString();
                    }
                    MessageDialog.showErrorDialog(msg);
                }
            }	
        });
    }

    /**
     * Shared by the select column and, through the table's getDefaultEditor override, by every
     * column class.
     */
    private StateCellEditor stateCellEditor = new StateCellEditor();

    /**
     * Reads the row's SRULine from column 2, which holds the entity itself, and passes its aid to
     * the model's RemoveRestore. A line without an aid is skipped.
     */
    public void removeRestore(final int row) {
        ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    SRULine line = (SRULine) table.getValueAt(row, 2);
                    if (line.getAid() != null) {
                      thisModel.RemoveRestore(line.getAid());  
                    }                   
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(
                                    GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString(
                "ProcessWindow.MSG.Preparing"), this);
    }
    
    /**
     * For the selected MLP's enabled PFU port with dipswitch "1", flips the stored command between
     * "1" and "0", for example from "1" to "0". The port status command is sent afterwards
     * whatever the dipswitch value.
     */
    public void operatePWR(final int row) {
        ProcessWindow processWindow = new ProcessWindow(
                model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    TopologyTestDialogModel thisModel =
                            (TopologyTestDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    SRULine sruLine = getSelectedEntity();
                    MLP mlp = null;
                    if(sruLine != null) {
                        mlp = sruLine.getMlp();
                    }
                    if(mlp != null) {
                        try {
                            String st_pfu = mlp.getPFUPort();
                            if(!st_pfu.equalsIgnoreCase("NONE")) {
                                String[] splitPFU = st_pfu.split("-");
                                String pfuNumber = splitPFU[1];
                                String pfuPort = splitPFU[2];
                                int number = new Integer(pfuNumber);
                                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                                if(pfu != null && pfu.isEnabled()) {
                                    String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                    if(status.equals("1")) {
                                        String command = thisModel.getCommands(pfuNumber, pfuPort);  
                                        if(command.equals("1")) {
                                             thisModel.setCommand(pfuNumber, pfuPort, "0");
                                        } else {
                                            thisModel.setCommand(pfuNumber, pfuPort, "1");
                                       }
                                    }   
                                    thisModel.sendCommandPFUPortStatus(pfuNumber, pfuPort);
                                }
                            }
                        } catch (StringIndexOutOfBoundsException sioobe) {}
                         
                    }  
                        
                    refreshThisTable();
                } catch (TimeoutException ex) {
                    processWindow.stop();   
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(
                                    GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString(
                                    "ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString(
                "ProcessWindow.MSG.Preparing"), this, 20000);
    }
    
    /**
     * Builds one "aid - description" line for each response line whose ERR_DESC is not COMPLD and
     * contains at least two '-'-separated tokens. The first token, trimmed, is replaced by the
     * text from ParserTl1Error.getErrorDesc. For example, "E1-detail" yields the token "E1".
     * Nothing is shown when the buffer stays empty.
     */
    public void exceptionParser(TL1ErrorException exc) {
        String msg = "";
        CLine[] lines = exc.getTL1Error().getLines();
        StringBuffer buff = new StringBuffer();
        if (lines.length > 0) {
            for (int i = 0; i < lines.length; i++) {
                String errorDesc =
                        (String) lines[i].getPropertyValue(MLPProperty.ERR_DESC);
                String error = "";
                StringTokenizer token = new StringTokenizer(errorDesc, "-");
                if (!errorDesc.equalsIgnoreCase("COMPLD")) {
                    MLPAid aid = (MLPAid) lines[i].getPropertyValue(
                            MLPProperty.ENTITY_VER);
                    if (token.countTokens() >= 2) {
                        error = token.nextToken().toString().trim();
                        buff.append(aid);
                        buff.append(" - ");
                        buff.append(error.replaceAll(error,
                                ParserTl1Error.getErrorDesc(error)));
                        buff.append("\n");
                    }
                }
            }
        } else {
            buff.append(exc.getTL1Error().getErrorDescription().trim());
        }
        if (!buff.toString().isEmpty()) {
            MessageDialog.showNotificationDialog(buff.toString());
        }
    }
    
    /**
     * Returns the aids of the checked rows in row order. Column 2 holds the SRULine, as arranged
     * by setRetrieveLogic.
     */
    public CAid[] getSelectedPortIdList() {
        ArrayList<CAid> list = new ArrayList<CAid>();
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) (table.getValueAt(k, 0));
            if (amount == true) {
                SRULine line = (SRULine) table.getValueAt(k, 2);
                if(line != null) {
                    list.add(line.getAid());
                }
            }
        }
        CAid[] aids = new CAid[list.size()];
        list.toArray(aids);
        return aids;
    }

    /**
     * Returns the first selected row's entity. With nothing selected, indexing the empty array
     * throws ArrayIndexOutOfBoundsException.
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
            if(!st_pfu.equalsIgnoreCase("NONE")) {
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                String pfuPort = splitPFU[2];

                int number = new Integer(pfuNumber);
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                if(pfu != null && pfu.isEnabled()) {                          
                    if (thisModel.getRemoteControlDipswitch(pfuNumber)!= null && thisModel.getRemoteControlDipswitch(pfuNumber) == 1) { 
                        String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                        if(status.equals("1")) {  
    
                        }
                    }
                }
            }
        } catch (StringIndexOutOfBoundsException sioobe) {}     
    }
    
    /**
     * Returns the selected row's aid only if that row is checked, and null otherwise.
     */
    public CAid getSelectedPortId() {
        CAid aid = null;
        Boolean amount = (Boolean) (table.getValueAt(table.getSelectedRow(), 0));
        if (amount) {
            SRULine line = (SRULine) table.getValueAt(table.getSelectedRow(), 2);
            return line.getAid();
        }
        return aid;
    }
    
    /**
     * Returns the last checked row whose aid matches, or -1 when no checked row has that aid.
     */
    public int getRow(CAid aid) {
        int ret = -1;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) (table.getValueAt(k, 0));
            if (amount) {
                SRULine line = (SRULine) table.getValueAt(k, 2);
                if (line.getAid().equals(aid)) {
                    ret = k;
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns the aid of the given row only if that row is checked, and null otherwise.
     */
    public CAid getAid(int row) {
        CAid aid = null;
        for (int k = 0; k < table.getRowCount(); k++) {
            Boolean amount = (Boolean) (table.getValueAt(k, 0));
            if (amount == true) {
                if ( k == row) {
                    aid = ((SRULine) table.getValueAt(k, 2)).getAid();
                }
            }
        }
        return aid;
    }
    
    /**
     * Returns the indexes of the checked rows. For example, rows 0 and 3 checked give [0, 3].
     * updateBackground and the refresh code compare these with MLP positions.
     */
    public Integer[] getSelectRows() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for ( int k = 0; k < table.getRowCount(); k++ ) {
            Boolean amount = (Boolean) (table.getValueAt( k, 0 ));
            if (amount) {
                list.add( k );
            }
        }
        Integer[] rows = new Integer[ list.size() ];
        list.toArray( rows );
        return rows;
    }
    
        /**
         * The first panels are always redrawn with the PFU refresh flag true.
         */
        public void setChoicePort1() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        mlpTable1.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem(), true);
        hop1Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
    }

       public void setChoicePort2() {
          TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
          // The second panels ask for the PFU refresh only when both combos show the same item. A
          // null selection in the first combo makes equals throw, and the flag then stays false.
          boolean refrehsPFU = false;
          try {
              refrehsPFU = comboboxPorts1.getSelectedItem().equals(comboboxPorts2.getSelectedItem());
          } catch (Exception ex) {}    
          mlpTable2.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem(), refrehsPFU); 
          hop2Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem()); 
      }

      /**
       * Adds an empty BitSet for each enabled PFU used by a checked MLP. pfuPortsOffOn then marks
       * that PFU's ports in it. A PFU shared by several MLPs keeps a single entry.
       */
      public HashMap<PFU, BitSet> initMap(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
        	  (TopologyTestDialogModel) model;
          MLP[] mlps = thisModel.getAssignedMlps();
          CAid[] aids = getSelectedPortIdList();
          int mlpLength = mlps.length;     
      for (int i = 0; i < mlpLength; i++) { 
              for( int j = 0; j < aids.length; j++) {
                  MLP mlp = mlps[i]; 
                  if(mlp.getAid().equals(aids[j])) { 
                      try {
                          String st_pfu = mlp.getPFUPort();
                          if(!st_pfu.equalsIgnoreCase("NONE")) {
                              String[] splitPFU = st_pfu.split("-");
                              String pfuNumber = splitPFU[1];
                              int number = new Integer(pfuNumber);
                              PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                              if(pfu != null && pfu.isEnabled()) {
                                  map.put(pfu, new BitSet(8) );    
                              }
                          }
                      } catch (StringIndexOutOfBoundsException sioobe) {} 
                  }
              }
          }
          return map;
      }
      
      /**
       * Records, for each PFU, the ports of the checked MLPs whose command is "1". It then sends
       * off commands for those ports, then on commands, redrawing the table after each, and
       * finally resets the PFU faults. For example, ports 3 and 5 on PFU 2 give bits {3, 5}, so
       * positions 3 and 5 of its command string go to "0" and then back to "1".
       */
      public void pfuPortsOffOn() {
          TopologyTestDialogModel thisModel =
        	  (TopologyTestDialogModel) model;
          MLP[] mlps = thisModel.getAssignedMlps();
          CAid[] aids = getSelectedPortIdList();
          HashMap<PFU, BitSet> map =  new HashMap<PFU, BitSet>(8);
          map = initMap(map);         
          int mlpLength = mlps.length;     
      for (int i = 0; i < mlpLength; i++) { 
              for( int j = 0; j < aids.length; j++) {
                  MLP mlp = mlps[i]; 
                  if(mlp.getAid().equals(aids[j])) { 
                      try {
                          String st_pfu = mlp.getPFUPort();
                          if(!st_pfu.equalsIgnoreCase("NONE")) {
                              String[] splitPFU = st_pfu.split("-");
                              String pfuNumber = splitPFU[1];
                              String pfuPort = splitPFU[2];
                              int number = new Integer(pfuNumber);
                              int port = new Integer(pfuPort);
                              PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                              if(pfu != null && pfu.isEnabled()) {
                                   if("1".equals(pfu.getCommands(port))){
                                      // map.get(pfu) is not null here because initMap added every
                                      // enabled PFU of the checked MLPs under the same conditions.
                                      map.get(pfu).set(port);
                                  }
                              }
                          }
                      } catch (StringIndexOutOfBoundsException sioobe) {} 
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
       * Walks the PFU numbers 1 to getPFUCount. For each mapped PFU, the command characters at
       * positions 1 to 8 whose bit is set become "0", and the whole string is sent with
       * setCommand. Bit 0 is never read because port numbers start at 1.
       */
      public void setPFUPortsOff(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
                (TopologyTestDialogModel) model;
          int pfuCount = thisModel.getMetaLightNE().getPFUCount();
          for(int count = 1; count <= pfuCount; count++) {
              PFU pfu = thisModel.getMetaLightNE().getPFU(count);  
              if(pfu != null && pfu.isEnabled()) {
                  if(map.containsKey(pfu)) {
                      String commands = pfu.getCommands();
                      for(int index = 1; index <= 8; index++) {
                          if(map.get(pfu).get(index)) {
                              commands = setCommand(commands, index, "0");
                          }
                      }
                      pfu.setCommand(commands);
                  }
              }
          }   
      }
      
      /**
       * Mirror of setPFUPortsOff that writes "1" at the marked positions.
       */
      public void setPFUPortsOn(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
                (TopologyTestDialogModel) model;
          int pfuCount = thisModel.getMetaLightNE().getPFUCount();
          for(int count = 1; count <= pfuCount; count++) {
              PFU pfu = thisModel.getMetaLightNE().getPFU(count);  
              if(pfu != null && pfu.isEnabled()) {
                  if(map.containsKey(pfu)) {
                      String commands = pfu.getCommands();
                      for(int index = 1; index <= 8; index++) {
                          if(map.get(pfu).get(index)) {
                              commands = setCommand(commands, index, "1");
                          }
                      }
                      pfu.setCommand(commands);
                  }
              }
          }   
      }
   
    /**
     * Resets the stored faults of every PFU that was switched, so old faults are cleared before
     * the new test starts.
     */
    public void initFltPFU(HashMap<PFU, BitSet> map) {
          TopologyTestDialogModel thisModel =
                (TopologyTestDialogModel) model;
          int pfuCount = thisModel.getMetaLightNE().getPFUCount();
          for(int count = 1; count <= pfuCount; count++) {
              PFU pfu = thisModel.getMetaLightNE().getPFU(count);  
              if(pfu != null && pfu.isEnabled()) {
                  if(map.containsKey(pfu)) {
                      pfu.initFlt();
                  }
              }
          }   
      }
      
    /** Returns commands with the character at the 1-based index replaced by command. */
    public String setCommand(String commands, int index, String command) {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < commands.length(); i++) {
            if(i == index - 1) {
                buf.append(command);
            } else {
                buf.append(commands.charAt(i));
            }
        }
        return commands = buf.toString();
    }
    
    @Override
    public void getFromModel() {
        // If any assigned MLP already has a test source, the test is treated as started: Start
        // shows the continuity caption and Stop is enabled. Otherwise Stop is disabled.
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        boolean isContinuite = false;
        MLP[] mlps = mlpModel.getAssignedMlps();
        int mlpLength = mlps.length; 
    for (int i = 0; i < mlpLength; i++) { 
            MLP mlp = mlps[i];
            if(mlp.getLntestsrc() != null) {
               buttonStartTest.setText(continuityText);  
               isContinuite = true;
            }
        }
        buttonStopTest.setEnabled(isContinuite);
      
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return TopologyTestDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        // Editing is delegated entirely to the model.
        return ((TopologyTestDialogModel) model).performEdit();
    }

    @Override
    public void performRefresh() {
        ((TopologyTestDialogModel) model).getTableInfo(false);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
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
     * Every 25000 ms the Swing Timer calls refreshEntityTableData(true) on the event thread, which
     * queues the actual work on the TL1 worker.
     */
    private void createRefreshTimer() {
        refreshTimer = new Timer(25000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                DebugUtil.println("Test status - Refresh Entity Table Data", 5);
                refreshEntityTableData(true);
            }
        });
    }

    @Override
    public void dispose() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        model.removeAgentListener(this);
        table.setEntityTableData(null);
    }

    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    /**
     * Returns the CO of the network element's pair model, or null when any link in that chain is
     * missing.
     */
    public MetaLightNE getMetaLightNE() {
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getCO() != null) {
            return (MetaLightNE) networkElement.getPairModel().getCO();
        }
        return null;
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        //currently there is no such thing
    }

    /**
     * Chooses the column layout, the far-end point and the widths from the repeater count. For
     * example, 3 gives coColumnsHop3, LINE_6 -> FEND and a scroll pane 651 pixels wide. Any count
     * outside 1 to 8 uses the layout without hop columns and marks NEND as the far end.
     */
    private void setColumns(EntityTable table) {
        TopologyTestDialogModel model = (TopologyTestDialogModel) this.model;
        switch (model.getMaxRepeaters()) {
            case HOP1:
                table.setColumns(coColumnsHop1);
                fendMap.put(TerminationPoint.LINE_2, FEND);
                jScrollPane1.setPreferredSize(new Dimension(491, 150));
                jScrollPane1.setMaximumSize(new Dimension(491, 150));
                jScrollPane1.setPreferredSize(new Dimension(491, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case HOP2:
                table.setColumns(coColumnsHop2);
                fendMap.put(TerminationPoint.LINE_4, FEND);
                jScrollPane1.setMinimumSize(new Dimension(571, 150));
                jScrollPane1.setMaximumSize(new Dimension(571, 150));
                jScrollPane1.setPreferredSize(new Dimension(571, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case HOP3:
                table.setColumns(coColumnsHop3);
                fendMap.put(TerminationPoint.LINE_6, FEND);
                jScrollPane1.setPreferredSize(new Dimension(651, 150));
                jScrollPane1.setMaximumSize(new Dimension(651, 150));
                jScrollPane1.setPreferredSize(new Dimension(651, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case HOP4:
                table.setColumns(coColumnsHop4);
                fendMap.put(TerminationPoint.LINE_8, FEND);
                jScrollPane1.setPreferredSize(new Dimension(731, 150));
                jScrollPane1.setMaximumSize(new Dimension(731, 150));
                jScrollPane1.setPreferredSize(new Dimension(731, 150));
                panelAddInfo.setPreferredSize(new Dimension(731, 340));
                break;
            case HOP5:
                table.setColumns(coColumnsHop5);
                fendMap.put(TerminationPoint.LINE_10, FEND);
                jScrollPane1.setPreferredSize(new Dimension(811, 150));
                jScrollPane1.setMaximumSize(new Dimension(811, 150));
                jScrollPane1.setPreferredSize(new Dimension(811, 150));
                panelAddInfo.setPreferredSize(new Dimension(811, 340));
                break;
            case HOP6:
                table.setColumns(coColumnsHop6);
                fendMap.put(TerminationPoint.LINE_12, FEND);
                jScrollPane1.setPreferredSize(new Dimension(891, 150));
                jScrollPane1.setMaximumSize(new Dimension(891, 150));
                jScrollPane1.setPreferredSize(new Dimension(891, 150));
                panelAddInfo.setPreferredSize(new Dimension(891, 340));
                break;
            case HOP7:
                table.setColumns(coColumnsHop7);
                fendMap.put(TerminationPoint.LINE_14, FEND);
                jScrollPane1.setPreferredSize(new Dimension(971, 150));
                jScrollPane1.setMaximumSize(new Dimension(971, 150));
                jScrollPane1.setPreferredSize(new Dimension(971, 150));
                panelAddInfo.setPreferredSize(new Dimension(971, 340));
                break;
            case HOP8:
                table.setColumns(coColumnsHop8);
                fendMap.put(TerminationPoint.LINE_16, FEND);
                jScrollPane1.setPreferredSize(new Dimension(1051, 150));
                jScrollPane1.setMaximumSize(new Dimension(1051, 150));
                jScrollPane1.setPreferredSize(new Dimension(1051, 150));
                panelAddInfo.setPreferredSize(new Dimension(1051, 340));
                break;
            default:
                table.setColumns(columnsWithPFU);
                fendMap.put(TerminationPoint.NEND, FEND);
                break;
        }
    }

    @Override
    public Action[] getActions() {
        // Two actions: Refresh reloads the table through setEntityTableData, and the second is the
        // control dialog's cancel action.
        int i = 0;
        Action[] actions = new Action[2];
        actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEntityTableData();
            }
        };
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    /**
     * Every column class gets the checkbox editor, but isCellEditable allows editing only in the
     * select column and only when the model allows this dialog's TL1 commands.
     */
    private final EntityTable table = new EntityTable() 
    {
        @Override		
        public TableCellEditor getDefaultEditor(Class<?> columnClass) 
        {						
            return stateCellEditor;						
        }	
        
        private boolean isThresholdColumn(int column)
        {
            if(column == SELECT_COLUMN_INDEX)				
                return true;			

            return false;
        }	


        @Override
        public boolean isCellEditable(int row, int column)
        {		
            if (isThresholdColumn(column) && TopologyTestDialogContent.this.model.isEditable(getTl1Command()))
                return true;

            return false;
        }

    };

    // Fills the per termination point hop counts, test sources, locations and timeouts (ms)
    private void initHopsMaps()
    {
        // NEND maps to 1 and each LINE_2n maps to n+1, ending with LINE_16 at 9, the FEND value.
        // lnTestSrc sends both LINE_5 and LINE_6 to LINE_4. Only NEND and the even points have
        // Locations and waits, and LINE_14 and LINE_16 share sixteen minutes.
        hops.put(TerminationPoint.NEND, 1);
        hops.put(TerminationPoint.LINE_2, 2);
        hops.put(TerminationPoint.LINE_4, 3);
        hops.put(TerminationPoint.LINE_6, 4);
        hops.put(TerminationPoint.LINE_8, 5);
        hops.put(TerminationPoint.LINE_10, 6);
        hops.put(TerminationPoint.LINE_12, 7);
        hops.put(TerminationPoint.LINE_14, 8);
        hops.put(TerminationPoint.LINE_16, 9);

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

        convertPoitToLocal.put(TerminationPoint.NEND, Location.NEND);
        convertPoitToLocal.put(TerminationPoint.LINE_2, Location.LINE_2);
        convertPoitToLocal.put(TerminationPoint.LINE_4, Location.LINE_4);
        convertPoitToLocal.put(TerminationPoint.LINE_6, Location.LINE_6);
        convertPoitToLocal.put(TerminationPoint.LINE_8, Location.LINE_8);
        convertPoitToLocal.put(TerminationPoint.LINE_10, Location.LINE_10);
        convertPoitToLocal.put(TerminationPoint.LINE_12, Location.LINE_12);
        convertPoitToLocal.put(TerminationPoint.LINE_14, Location.LINE_14);
        convertPoitToLocal.put(TerminationPoint.LINE_16, Location.LINE_16);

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
     * Wired in jbInit to rebuild the port combos. It is declared last but created before the
     * constructor body, like every field initializer.
     */
    private final DynamicButton buttonSelectLines = new DynamicButton();

}
