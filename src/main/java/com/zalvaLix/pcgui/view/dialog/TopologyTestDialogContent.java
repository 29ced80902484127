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
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.mlenum.MLPLineTestLoopBack;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.pcgui.ControlDialog;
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
import javax.swing.Icon;
import javax.swing.JComponent;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.util.DebugUtil;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.AbstractAction;
import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.ProcessWindow;
import javax.swing.SwingUtilities;
import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.formatter.properties.MLPProperty;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.version.MLSupport;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.StringTokenizer;
import com.dalmetro.formatter.Property;
import com.zalvaLix.metalight.TDR;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.dialog.TDRStatisticDialogModel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import com.zalvaLix.pcgui.MessageDialog;

/**
 * Extends DialogContent, which supplies the model and controlDialog fields used throughout and the
 * lifecycle hooks overridden below: setModelObject, getFromModel, performEdit, performRefresh and
 * dispose.
 */
public class TopologyTestDialogContent extends DialogContent {
    
    /**
     * View column positions for code that addresses cells by number: column 0 holds each row's
     * Boolean tick, and updateBackground compares the renderer's column argument with
     * PFU_PORT_COLUMN_INDEX and the HOP indexes. Hop n sits at index n + 3, matching the
     * descriptor arrays below, where Select, PortId, TestStatus and PfuPort come before the hop
     * columns.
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
     * Pixel widths fed into the descriptor arrays; the one-, two- and three-hop layouts derive
     * their widths from them, while coColumnsHop4 to coColumnsHop8 use them as they stand.
     */
    private static final int SELECT_COLUMN_SIZE = 22;
    private static final int PORT_ID_COLUMN_SIZE = 74;
    private static final int STATUS_COLUMN_SIZE = 115;
    private static final int CPE_PORT_ID_COLUMN_SIZE = 80;
    private static final int PFU_PORT_COLUMN_SIZE = 120;
    private static final int HOP_COLUMN_SIZE = 80;
    private static final String HISTORY = "HISTORY"; 
   
    /**
     * Scroll pane widths per layout: each step adds one HOP_COLUMN_SIZE of 80 to the base 411, so
     * TABLE_HOP3_SIZE is 411 + 3 × 80 = 651. setColumns picks one from the model's repeater count.
     */
    private static final int TABLE_SIZE         = 411;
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
    private static final int MAX_ROWS_FOR_VIEW          = 8;
    private static final int MAX_TABLE_HEIGHT           = 150;   // 16 * 8 = 128 + TABLE_HEADER_HEIGHT = 150
    /**
     * Preferred height of panelAddInfo, the lower panel holding the two port choosers and their
     * MLP and hop detail tables.
     */
    private static final int MAX_HEIGHT                  = 340;
    
    /**
     * Delay of the Swing refresh timer and the pause between polls in TestSteps, so an automatic
     * test re-reads line state every 25 seconds.
     */
    public static final int REFRESH_INTERVAL    = 25000;
    /**
     * Timeout handed to the ProcessWindow in operatePWR.
     */
    public static final int PWR_TIMEOUT             = 30000;        // 30 second
    /**
     * Timeout handed to the ProcessWindow in startTest and continuityTest; StopTest passes 20000
     * instead.
     */
    public static final int PROCESS_WINDOW_TIMEOUT  = 60000;        // 1 min
    /**
     * Pause after StopTest or StartTest inside TestSteps, and the wait between time-out checks in
     * TestAutoStarted.
     */
    public static final int INTERVAL_FOR_WAITING    = 5000;         // 5 sec
  
    /**
     * Full column names handed to EntityTable.ColumnDescriptor. The constructor attaches renderers
     * with the same strings written out as literals, so a rename here has to be repeated there;
     * the part after the dot matches the retrieve-logic names in setRetrieveLogic.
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

    /**
     * Termination points that count as the far end for the current column layout, each mapped to
     * FEND. setColumns adds the entry, e.g. three repeaters store LINE_6 → 9; the CPE port
     * renderer only works out fault wording for a failed test whose test source is such a point.
     */
    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();

    /**
     * Created in setModelObject; the test commands stop it while they talk to the element and
     * start it again afterwards, and dispose stops and clears it, so it is null before
     * setModelObject and after dispose.
     */
    private Timer refreshTimer;
    private VersionNetworkElement networkElement;

    /**
     * Hop numbers passed to SRULine.getHop, setHopsValue and setHistoryEnableDisable; they are
     * also the keys of oddLines and evenLines and the values stored in hops.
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
     * Marker stored as the value in fendMap; it lies outside the hop numbers 1 to 8.
     */
    private static final int FEND = 9;
    
    /**
     * Orders two SRULines by their Hop1 text, ignoring case; a row without a Hop1 value sorts
     * before any row with one, and two rows without one compare equal. Attached to the Hop1 column
     * descriptors below. Any argument that is not an SRULine fails the cast.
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
     * Same ordering on getHop2: rows with no value first, then case-insensitive text, so "ab" and
     * "AB" compare as 0.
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
     * Hop3 ordering: null before non-null, otherwise compareToIgnoreCase on the Hop3 strings.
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
     * Hop4 ordering with the same rule: null first, then case-insensitive comparison.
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
     * Hop5 ordering: two nulls are equal, a null sorts before a value, values compare ignoring
     * case.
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
     * Hop6 ordering, identical in form to the Hop1 comparator but reading getHop6.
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
     * Hop7 ordering: getHop7 values, null first, case ignored.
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
     * Hop8 ordering: getHop8 values, null first, case ignored; used only by coColumnsHop8.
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
     * Layout for lines without repeaters, chosen for any repeater count outside 1 to 8. Widths:
     * Select 22, PortId 22 + 74 + 43 = 139, TestStatus 115, PfuPort 411 − 22 − 74 − 115 − 80 + 65
     * = 185 and CPE port 80 + 65 = 145, 606 pixels in all.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithPFU = {
        new EntityTable.ColumnDescriptor(SELECT_COLUMN, SELECT_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, SELECT_COLUMN_SIZE + PORT_ID_COLUMN_SIZE + 43),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(PFU_PORT_COLUMN, TABLE_SIZE - SELECT_COLUMN_SIZE - PORT_ID_COLUMN_SIZE - STATUS_COLUMN_SIZE - CPE_PORT_ID_COLUMN_SIZE + 65),
        new EntityTable.ColumnDescriptor(CPE_PORT_ID_COLUMN, CPE_PORT_ID_COLUMN_SIZE + 65)
    };
    
    /**
     * One-hop layout. The base share is (491 − 74 − 80) / 4 = 337 / 4 = 84 with integer division,
     * giving PortId 22 + 84 + 8 = 114, PfuPort 84 + 76 = 160, and 84 + 36 = 120 each for Hop1 and
     * the CPE port; TestStatus stays at 115.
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
     * Two-hop layout: (571 − 154) / 5 = 417 / 5 = 83, so PortId 22 + 83 + 2 = 107, PfuPort 83 + 70
     * = 153, and Hop1, Hop2 and the CPE port 83 + 30 = 113 each.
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
     * Three-hop layout: (651 − 154) / 6 = 497 / 6 = 82, so PortId 22 + 82 − 20 = 84, PfuPort 82 +
     * 66 = 148, and each hop and the CPE port 82 + 18 = 100. The trailing comma in the initializer
     * is legal Java.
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
     * From four hops on every column takes its fixed constant: 22 + 74 + 115 + 120 + 4 × 80 + 80 =
     * 731, equal to TABLE_HOP4_SIZE.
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

    /**
     * Five hops: one more 80-pixel column than the four-hop layout, 811 in total, equal to
     * TABLE_HOP5_SIZE.
     */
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
    
    /**
     * Six hops: 891 pixels, equal to TABLE_HOP6_SIZE.
     */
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
    
    /**
     * Seven hops: 971 pixels, equal to TABLE_HOP7_SIZE.
     */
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
     * Eight hops, the widest layout: 1051 pixels, equal to TABLE_HOP8_SIZE.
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
    
    /**
     * Single-letter keys mapped to alarm table icons; getIcons uses the "G" and "R" keys, and a
     * key with no entry yields a null icon.
     */
    private static final HashMap icons = new HashMap();
    private static final HashMap oddLines;
    private static final HashMap evenLines;
    private static final HashMap<TerminationPoint, Integer> hops;
    private static final HashMap lnTestSrc;
    private static final HashMap convertPoitToLocal;

    /**
     * Auto-test durations in milliseconds, two minutes apart; the timers map assigns them to
     * termination points, e.g. 480000 / 60000 = 8 minutes.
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

    /**
     * Lower panel with the two port choosers and their MLP and hop detail tables; setColumns sets
     * its preferred width together with the table's.
     */
    private final JPanel panelAddInfo = new JPanel();
    private static FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Detail panels for the first and second chooser; setChoicePort1 and setChoicePort2 refill
     * them on each chooser change and on each periodic refresh.
     */
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();

    /**
     * Port choosers: item 0 is CEthAid.NONE() and the following items are the AIDs of the ticked
     * rows in table order.
     */
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();    

    private static final Dimension panelTestSize = new Dimension(140, 80);

    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }

    static {
        // oddLines: hop n → LINE_(2n − 1), e.g. 4 → LINE_7. getIcons and setHistoryEnableDisable
        // use it to find the monitoring entry that belongs to a hop column.
        oddLines = new HashMap();
        oddLines.put(1, TerminationPoint.LINE_1);
        oddLines.put(2, TerminationPoint.LINE_3);
        oddLines.put(3, TerminationPoint.LINE_5);
        oddLines.put(4, TerminationPoint.LINE_7);
        oddLines.put(5, TerminationPoint.LINE_9);
        oddLines.put(6, TerminationPoint.LINE_11);
        oddLines.put(7, TerminationPoint.LINE_13);
        oddLines.put(8, TerminationPoint.LINE_15);
    }

    static {
        // evenLines: hop n → LINE_(2n), e.g. 4 → LINE_8; getIcons reads it for the second icon and
        // the status flag.
        evenLines = new HashMap();
        evenLines.put(1, TerminationPoint.LINE_2);
        evenLines.put(2, TerminationPoint.LINE_4);
        evenLines.put(3, TerminationPoint.LINE_6);
        evenLines.put(4, TerminationPoint.LINE_8);
        evenLines.put(5, TerminationPoint.LINE_10);
        evenLines.put(6, TerminationPoint.LINE_12);
        evenLines.put(7, TerminationPoint.LINE_14);
        evenLines.put(8, TerminationPoint.LINE_16);
    }

    static {
        // hops: current test source → the hop column that shows the test status. NEND belongs to
        // Hop1 and LINE_2k to Hop k + 1, e.g. LINE_4 → 3; setHopsValue writes status text only
        // into that column. Odd lines and LINE_16 have no entry.
        hops = new HashMap();
        hops.put(TerminationPoint.NEND, 1);
        hops.put(TerminationPoint.LINE_2, 2);
        hops.put(TerminationPoint.LINE_4, 3);
        hops.put(TerminationPoint.LINE_6, 4);
        hops.put(TerminationPoint.LINE_8, 5);
        hops.put(TerminationPoint.LINE_10, 6);
        hops.put(TerminationPoint.LINE_12, 7);
        hops.put(TerminationPoint.LINE_14, 8);
    }

    static {
        // lnTestSrc: termination point → the test source the MLP must report before that point
        // counts as reached. Each odd/even pair waits on the even line below it, e.g. LINE_5 and
        // LINE_6 both on LINE_4, while NEND, LINE_1 and LINE_2 wait on NEND. TestSteps polls until
        // the source equals this value.
        lnTestSrc = new HashMap();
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
    }

    static {
        // convertPoitToLocal: NEND and the even lines → the Location of the same name, handed to
        // executeTDR once an automatic test ends; points not listed give null.
        convertPoitToLocal = new HashMap();
        convertPoitToLocal.put(TerminationPoint.NEND, Location.NEND);
        convertPoitToLocal.put(TerminationPoint.LINE_2, Location.LINE_2);
        convertPoitToLocal.put(TerminationPoint.LINE_4, Location.LINE_4);
        convertPoitToLocal.put(TerminationPoint.LINE_6, Location.LINE_6);
        convertPoitToLocal.put(TerminationPoint.LINE_8, Location.LINE_8);
        convertPoitToLocal.put(TerminationPoint.LINE_10, Location.LINE_10);
        convertPoitToLocal.put(TerminationPoint.LINE_12, Location.LINE_12);
        convertPoitToLocal.put(TerminationPoint.LINE_14, Location.LINE_14);
        convertPoitToLocal.put(TerminationPoint.LINE_16, Location.LINE_16);
    }

    static {
        // timers: termination point → time allowed for an automatic test to reach it, two minutes
        // more per step, from NEND at 2 minutes to LINE_14 at 16. Used as the ProcessWindow close
        // delay and, divided by 60000, as the minutes shown by permitAutoTest.
        timers = new HashMap();
        timers.put(TerminationPoint.NEND, TWO_MINUTES);
        timers.put(TerminationPoint.LINE_2, FOUR_MINUTES);
        timers.put(TerminationPoint.LINE_4, SIX_MINUTES);
        timers.put(TerminationPoint.LINE_6, EIGHT_MINUTES);
        timers.put(TerminationPoint.LINE_8, TEN_MINUTES);
        timers.put(TerminationPoint.LINE_10, TWELVE_MINUTES);
        timers.put(TerminationPoint.LINE_12, FOURTEEN_MINUTES);
        timers.put(TerminationPoint.LINE_14, SIXTEEN_MINUTES);
    }

    /**
     * Scroll pane around the main table; jbInit gives it 411 × 150 and setColumns widens it to the
     * chosen layout.
     */
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    private final DynamicButton buttonAddInfo = new DynamicButton();

    private static final String expendText = GlobalResources
            .getLocalString("TopologyTestDialogContent.expendText");

    /**
     * Suspend/Resume button. Its refresh first applies the DynamicButton rules configured at the
     * end of the constructor and then, through enabledRestoreButtonNotInTestAccess, keeps it
     * disabled while the selected line is in test access.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            this.setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };

    private static final String restoreText = GlobalResources
            .getLocalString("RemoveRestoreDialogContent.Resume");

    private static final String removeText = GlobalResources
            .getLocalString("RemoveRestoreDialogContent.Suspend");

    private final DynamicButton buttonStopTest = new DynamicButton();

    private static final String stopText = GlobalResources.getLocalString("TopologyTestDialogContent.stopText");

    /**
     * Start button whose label doubles as state: startText until a test is started from here, then
     * continuityText. buttonStartTestActionPerformed, buttonStopTestActionPerformed and
     * StateCellEditor all branch on that label.
     */
    private final DynamicButton buttonStartTest = new DynamicButton();

    private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.startText");

    private static final String continuityText = GlobalResources.getLocalString("TopologyTestDialogContent.continuityText");

    private final DynamicButton buttonSelectLines = new DynamicButton();

    /**
     * Opens TDR for the selected row through the action set in jbInit; hidden when the product
     * lacks TDR support.
     */
    private final DynamicButton buttonTDR = new DynamicButton();

    /**
     * Hidden button pressed by executeTDR for elements below TL1 version 6.0; its action command,
     * set in jbInit, names the TDR statistic dialog to open.
     */
    private final DynamicButton b_TdrCommand = new DynamicButton();

    /**
     * Toggles the remote power command of the selected line's PFU port; its label shows onText or
     * offText from that port's current command.
     */
    private final DynamicButton buttonPWR = new DynamicButton();

    private static final String onText = GlobalResources.getLocalString("TopologyTestDialogContent.onText");

    private static final String offText = GlobalResources.getLocalString("TopologyTestDialogContent.offText");

    /**
     * Localized marker returned by setHopsValue when a hop cell has no test status; the hop
     * renderers keep their plain hop text whenever the result equals it.
     */
    private static final String EMPTY = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Empty");

    /**
     * Localized status words for the CPE port and hop cells. setHopsValue and the CPE port
     * renderer pick among them in the same order: PfuFlt, then InComplete, then NoSignal,
     * TrafficFLT, HWFLT and finally NoSync, with InProgress for a running test.
     */
    private static final String NoSignal = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSignal");

    private static final String NoSync = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSync");

    private static final String PfuFlt = GlobalResources.getLocalString("TopologyTestDialogContent.Table.PfuFlt");

    private static final String InProgress = GlobalResources.getLocalString("TopologyTestDialogContent.Table.InProgress");

    private static final String TrafficFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.TrafficFLT");

    private static final String HWFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.HWFLT");

    private static final String InComplete = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Incomplete");

    /**
     * Typed copy of model kept by setModelObject; the button actions, isTDRAllowed,
     * enabledRestoreButtonNotInTestAccess and dispose read it, while the renderers and most
     * methods cast model again into a local of the same name.
     */
    private TopologyTestDialogModel thisModel;

    /**
     * Chooser listeners that refresh the matching detail panel. They are detached while a chooser
     * is refilled, because removeAllItems and addItem change the selection and would fire them at
     * each step. A JComboBox reports both the deselected and the newly selected item, so one
     * change calls the handler twice.
     */
    private ItemListener comboboxPortsItemListener1 = new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            setChoicePort1();
        }
    };

    private ItemListener comboboxPortsItemListener2 = new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            setChoicePort2();
        }
    };

    /**
     * One editor instance serves every column: the table's getDefaultEditor override returns it
     * for any class, and setModelObject also sets it on column 0.
     */
    private StateCellEditor stateCellEditor = new StateCellEditor();

    /**
     * Main table; only column 0, the tick box, is editable, and only while the model reports
     * itself editable.
     */
    private final EntityTable table = new EntityTable() {

        public TableCellEditor getDefaultEditor(Class columnClass) {
            return stateCellEditor;
        }

        private boolean isThresholdColumn(int column) {
            return column == 0;
        }

        public boolean isCellEditable(int row, int column) {
            if (isThresholdColumn(column) && model.isEditable()) {
                return true;
            }
            return false;
        }
    };

    
    
    /**
     * Renderer which display check box in tables.
     */
    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        /**
         * Default border to draw around non-focused cells.
         */
        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);
        
        public CheckCellRenderer() {
            super();
            // Opaque so the background chosen for each cell is actually painted.
            setOpaque(true);
            setLocation(1, 1);
        }


        /**
         * Shows a Boolean cell as a ticked or unticked box; any other value keeps the previous
         * tick state. Selection colours apply only when the cell is selected without focus, so the
         * focused cell keeps the table's normal colours.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                setSelected(bool);
            }
            setBackground(isSelected && !hasFocus ?
            table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ?
                    table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            return this;
        }
    }

    /**
     * Builds the layout, registers a renderer per column name and wires row selection to the
     * Suspend/Resume and power buttons. No model is set yet, so everything that reads model runs
     * later, at paint or event time.
     */
    public TopologyTestDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        
        // We allow only to select one line from the table.
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        try {
            // A failure in jbInit is only printed, so the dialog still opens with whatever layout
            // was built before the exception.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
                
        // Renderers are bound by column name, not position, so they follow the columns whichever
        // descriptor array setColumns installs later.
        table.setColumnRenderer("TopologyTestTable.Select", new CheckCellRenderer());
        
        // Renderer for the Test Status column.
        table.setColumnRenderer("TopologyTestTable.TestStatus", new DefaultTableCellRenderer() {

            //value - > SRULine instance
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                
                    // The cell value is the row's SRULine, and the text comes from the assigned
                    // MLP with the same AID. Priority: under test, loopback, tone, test access,
                    // TDR, then maintenance (only when the product supports MAINT_WARNING); only a
                    // line in none of these shows its enabled or disabled state.
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    SRULine line = (SRULine) value;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    for (int i = 0; i < mlps.length; i++) {
                        if (mlps[i].getAid().equals(line.getAid())) {
                            if (mlps[i].isTested()) {
                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Test"));
                            } else {
                                if (mlps[i].isLoopbackOperated()) {                            
                                    setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Lpbk"));                            
                                } else {
                                    if (mlps[i].isToneOperated()) {
                                        setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Tone"));
                                    } else {
                                        if (mlps[i].isInTestAccess()) {
                                            setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TestAccess"));
                                        } else {
                                            if (mlps[i].isTDROperated()) {
                                                setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TDR"));
                                            } else {                                            
                                                if (thisModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && mlps[i].isMaintenance()) {
                                                    setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
                                                } else {                                            
                                                    setText(mlps[i].isEnabled()
                                                            ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled")
                                                            : GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
                                                    }
                                            }
                                        }
                                    }
                                }
                            }     
                        }     
                    }
                }
            }});
        
        
        // Renderer for the COMLP column.
        table.setColumnRenderer("TopologyTestTable.PortId", new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    SRULine line = (SRULine) value;
                    if (line.getAid() != null) {
                        // Shows the AID through the LineViewDialogContent.PortIDForCOMLP pattern.
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
                        MLP[] mlps = thisModel.getAssignedMlps();
                        for (int i = 0; i < mlps.length; i++) {
                            if (mlps[i].getAid().equals(line.getAid())) {
                                if (mlps[i].getPrimaryState().equals(PrimaryState.OOS_MT)) {
                                }
                            }
                        }
                    } else {
                        setText("");
                    }
                }
            }
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // super calls setValue and applies the default colours first; updateBackground
                // then may paint the cell yellow, so it has to run after super.
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }
        }
    );
        
        // Renderer for the CP EPORT column.
        table.setColumnRenderer("TopologyTestTable.CPEportId", new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                // Null clears the tooltip as well as the text, so a reused renderer does not carry
                // the previous row's tooltip.
                if (value == null) {
                    setText("");
                    setToolTipText("");
                } else if (value instanceof SRULine) {
                    SRULine line = (SRULine) value;
                    // status collects the fault word to append; isTextSet stays true while no
                    // status was chosen and then clears the cell before the port ID is written;
                    // flag records that the partner check already chose Incomplete.
                    String status = "";
                    boolean isTextSet = true;
                    boolean flag = false;
                    
                   
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    for (int i = 0; i < mlps.length; i++) {
                        if (mlps[i].getAid().equals(line.getAid())) {
                            flag = false;
                            // Fault wording is worked out only for a failed test whose current
                            // test source is the far-end point recorded in fendMap.
                            if (mlps[i].isTestFailed()) { //to control PFU failure
                                
                                // 9 marks a failed FEND in fendMap
                                if (fendMap.get(mlps[i].getLntestsrc()) != null && FEND == Integer.valueOf(fendMap.get(mlps[i].getLntestsrc())).intValue()) {
                                    
                                    boolean pfuFail=true;
                                        
                                        // The port string is split at its dashes: the single
                                        // character after the first dash is the PFU number and
                                        // everything after the last dash is the port, e.g. "P-2-7"
                                        // gives PFU 2 and port 7.
                                        final String st_pfu = mlps[i].getPFUPort();  
                                        if (!st_pfu.equalsIgnoreCase("NONE")) {
                                        int shiftNumber = st_pfu.indexOf("-");
                                        final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                                        int shiftPort = st_pfu.lastIndexOf("-");
                                        final String pfuPort = st_pfu.substring(shiftPort + 1);
                                        final int number = new Integer(pfuNumber).intValue();
                                        PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);     
                                        if (pfu != null) {
                                        // A PFU-level alarm (description other than EMPTY) wins
                                        // first; otherwise the monitoring entry for this exact
                                        // port string is checked. Unlike isPFUFail, only the
                                        // current fault counts here, and UNDERLOAD or UNBALANCE
                                        // count as well.
                                        if (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY)) {
                                            status=PfuFlt;        
                                            pfuFail=false;
                                            isTextSet = false;
                                        } else {
                                                    
                                            PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
                                            if (pfuLines!=null) {
                                                for (int j = 0; j < pfuLines.length; j++) {
                                                    if (pfuLines[j].getPort().toString().equals(mlps[i].getPFUPort())) {
                                                        if (pfuLines[j].getFlt() != null && !pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)) {
                                                            status=PfuFlt;                                
                                                            pfuFail=false;
                                                            isTextSet = false;
                                                        }
                                                    }
                                                }                
                                            }
                                                }   
                                            }    
                                    }
                                    
                                    if (pfuFail) {//to control Incomplete
                                        //If the line has been selected as a line out of four instead of a line out of two,
                                        //and there is a PFU exception on its duplication partner, the “Incomplete” error
                                        // has to be reported, because that test is partial.
                                        if(mlps[i].getDuo() != null && mlps[i].getAduo() == null) {
                                            // The DUO partner is found by comparing AID strings,
                                            // since getDuo yields a String; the ADUO branch below
                                            // compares AIDs directly.
                                            for (int j = 0; j < mlps.length; j++) {
                                                if (mlps[j].getAid().toString().equals(mlps[i].getDuo())) {
                                                    if (isPFUFail(mlps[j].getPFUPort())) {
                                                        status = InComplete;
                                                        flag=true;
                                                        isTextSet = false;
                                                    }
                                                }
                                            }
                                        }else{
                                            if (mlps[i].getAduo() != null) {
                                                for (int j = 0; j < mlps.length; j++) {
                                                    if (mlps[j].getAid().equals(mlps[i].getAduo())) {
                                                        if (isPFUFail(mlps[j].getPFUPort())) {
                                                            status = InComplete;
                                                            flag=true;
                                                            isTextSet = false;
                                                        }
                                                    }  
                                                }
                                            }
                                        }    
                                        // With no partner fault the word follows the line itself:
                                        // LOS first, then the loopback result FACFLT or EQPTFLT,
                                        // and NoSync for any other failure.
                                        if(!flag){
                                        
                                            if (mlps[i].isLos()) {
                                                status = NoSignal;
                                                isTextSet = false;
                                            } else {
                                                if (mlps[i].getLinetestLpbk() != null && mlps[i].getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)) {
                                                    status = TrafficFLT;
                                                    isTextSet = false;
                                                } else if (mlps[i].getLinetestLpbk()!=null && mlps[i].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) {
                                                    status = HWFLT;
                                                    isTextSet = false;
                                                } else {
                                                    status = NoSync;
                                                    isTextSet = false;
                                                }
                                            }
                                        }    
                                    }
                                }
                            }                   
                            // A test still running toward the far end overrides any fault word
                            // with InProgress, which the formatting below treats like no status,
                            // so the cell then shows only the CPE port ID.
                            if (fendMap.get(mlps[i].getLntestsrc()) != null && FEND == Integer.valueOf(fendMap.get(mlps[i].getLntestsrc())).intValue()) {
                                if (mlps[i].isTestInProgress()) {
                                    status = InProgress;                                
                                    isTextSet = false;
                                }       
                            }
                        }                    
                    }  
                    // No status chosen: clear text and tooltip first, so a line without a CPE port
                    // ID shows an empty cell.
                    if (isTextSet) {                    
                        setText("");                        
                        setToolTipText("");
                    }
                   
                    // Example: status NoSignal with CPE port ID X fills PortIDForCPEMLPAndStatus
                    // with both; InProgress or no status falls through to PortIDForCPEMLP with the
                    // ID alone. The tooltip repeats the text.
                    if (line.getCPEportId() != null && (!status.equals("")) && !status.equals(InProgress)) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"), 
                                                       status, line.getCPEportId()));
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"),
                                                           status, line.getCPEportId()));
                    } else if (line.getCPEportId() != null) {
                        setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                line.getCPEportId()));
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                                line.getCPEportId()));
                    }
                    
                } else {
                    // A value that is not an SRULine is treated as the CPE port ID itself.
                    setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                        value));
                    setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
                        value));
                }
            }  
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }
                
        });
        
        
        // Renderer for the PFU Port column.
        table.setColumnRenderer("TopologyTestTable.PfuPort", new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    // Two value forms: an SRULine, resolved through its MLP's PFU port, or a bare
                    // port string.
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getAid() != null) {
                            MLP[] mlps = thisModel.getAssignedMlps();
                            for (int i = 0; i < mlps.length; i++) {
                                if (mlps[i].getAid().equals(line.getAid())) {
                                    try {
                                        // Text for an SRULine row by precedence: NONE gives the
                                        // localized None text; a PFU out of service (OOS_AU) gives
                                        // PFUOff; a disabled PFU gives PFUDisabled; otherwise the
                                        // port text, which the checks below may replace. A missing
                                        // PFU sets no text.
                                        final String st_pfu = mlps[i].getPFUPort();         
                                        if (st_pfu.equalsIgnoreCase("NONE")) {
                                            setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.None"));
                                        } else {                                
                                            int shiftNumber = st_pfu.indexOf("-");
                                            final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);                    
                                            int shiftPort = st_pfu.lastIndexOf("-");
                                            final String pfuPort = st_pfu.substring(shiftPort + 1);                       
                                            final int number = new Integer(pfuNumber).intValue();
                                            final int port = new Integer(pfuPort).intValue();                      
                                            PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);     
                                            if (pfu != null) {                                        
                                                if (pfu.getPrimaryState().equals(PrimaryState.OOS_AU)) {
                                                    // no need for others                                            
                                                    setText(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.PFUOff"));
                                                } else {
                                                    if (pfu.isEnabled()) {                                
                                                        setText(
                                                                MessageFormat.format(
                                                                    GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
                                                                    pfuNumber,
                                                                    pfuPort)
                                                               );                    
                                                        // With a PFU alarm the only choice left is OnFault
                                                        // or OffFault, decided by whether the port's
                                                        // operational flag is "1".
                                                        if (pfu.getDescription() != null && (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY))) {
                                                            if (pfu.getOperational(port).equals("1")) {
                                                                setText(
                                                                        MessageFormat.format(
                                                                            GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnFault"),
                                                                            pfuNumber,
                                                                            pfuPort)
                                                                       );                    
                                                            } else {
                                                                setText(
                                                                        MessageFormat.format(
                                                                            GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
                                                                            pfuNumber,
                                                                            pfuPort)
                                                                        );                                                        
                                                            }
                                                        } else {
                                                            // Without an alarm, an operational port with its
                                                            // dipswitch at "1" reads OnRemote when remote
                                                            // control is 1 and the command is "1", or OnDipSW
                                                            // when remote control is not 1; other combinations
                                                            // keep the plain port text.
                                                            if (pfu.getOperational(port).equals("1")) {
                                                                if (pfu.getDipswitches(port).equals("1")) {                                                        
                                                                    if (pfu.getRemoteControlDipswitch().intValue()==1) {
                                                                        if (pfu.getCommands(port).equals("1")) {
                                                                            setText(
                                                                                    MessageFormat.format(
                                                                                        GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnRemote"),
                                                                                        pfuNumber, 
                                                                                        pfuPort)
                                                                                    );                        
                                                                        }                        
                                                                    } else {                                                        
                                                                        setText(
                                                                                MessageFormat.format(
                                                                                    GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnDipSW"),
                                                                                    pfuNumber, 
                                                                                    pfuPort)                                                    
                                                                                );                     
                                                                    }                       
                                                                }
                                                            } else {
                                                                // A non-operational port with its dipswitch at "1"
                                                                // and remote control 1 reads OffRemote for command
                                                                // "0" and OffFault for any other command; dipswitch
                                                                // "1" with remote control off keeps the port text,
                                                                // and a dipswitch other than "1" reads OffDipSW.
                                                                if (pfu.getDipswitches(port).equals("1")) {                                                      
                                                                    if (pfu.getRemoteControlDipswitch().intValue()==1) {
                                                                        if (pfu.getCommands(port).equals("0")) {
                                                                            setText(
                                                                                    MessageFormat.format(
                                                                                        GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffRemote"),
                                                                                        pfuNumber, 
                                                                                        pfuPort)
                                                                                    );
                                                                        } else {
                                                                            setText(
                                                                                MessageFormat.format(
                                                                                    GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
                                                                                    pfuNumber, 
                                                                                    pfuPort)                                                      
                                                                                );
                                                                        }                       
                                                                    }
                                                                } else {
                                                                    setText(
                                                                            MessageFormat.format(
                                                                                GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffDipSW"),
                                                                                pfuNumber, 
                                                                                pfuPort)
                                                                            );                       
                                                                }
                                                            }
                                                        }                                                              
                                                    } else {                                               
                                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                                    }                                                
                                                }
                                            }
                                        }         
                                    } catch (StringIndexOutOfBoundsException e) {
                                        // Malformed PFU port: show it as it is.
                                        setText(mlps[i].getPFUPort());
                                    }
                                }
                            }
                        }
                    } else { 
                        try {
                            // Bare string form: NONE shows nothing; otherwise the same split as
                            // above, showing the port text for an enabled PFU and PFUDisabled for
                            // a disabled one. The value must be a String, since it is cast.
                            final String st_pfu = (String)value;
                            if (st_pfu.equalsIgnoreCase("NONE")) {
                                setText("");
                            } else {
                                
                                int shiftNumber = st_pfu.indexOf("-");
                                final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                                int shiftPort = st_pfu.lastIndexOf("-");
                                final String pfuPort = st_pfu.substring(shiftPort + 1);
                            
                                final int number = new Integer(pfuNumber).intValue();
                                final int port = new Integer(pfuPort).intValue();

                                PFU pfu = thisModel.getMetaLightNE().getPFU(number);        
                                if (pfu != null) {
                                    if (pfu.isEnabled()) {                                   
                                        setText(MessageFormat.format(
                                                GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
                                                pfuNumber,
                                                pfuPort
                                               )
                                               );                    

                                        if (thisModel.getMetaLightNE().getPFU(number).getStatus(port) != null && thisModel.getMetaLightNE().getPFU(number).getStatus(port).equals("")) {                            
                                        }                                                    
                                    } else {                            
                                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                                    }
                                }
                            }                    
                        } catch (StringIndexOutOfBoundsException e) {
                            // A string too short to split is shown as it stands.
                            setText((String)value);
                        }
                    }
                }
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                // updateBackground runs after the default rendering so its yellow highlight is not
                // overwritten by the table colours.
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }             
        }
    );
     

        
        // Renderer for the Hop1 column.
        table.setColumnRenderer("TopologyTestTable.Hop1", new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else {
                    // Re-enables the renderer first because setHistoryEnableDisable may have
                    // greyed it out while another row was painted.
                    setEnabled(true);
                    setText("");
                    // The local named setText is a String, separate from the setText method. The
                    // cell first shows the raw hop value, then setHopsValue's status text replaces
                    // it unless the result is the EMPTY marker.
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP1) != null) {
                            setText(String.valueOf(line.getHop(HOP1)));
                        }
                        // setHopsValue runs twice per paint, once for the text and once for the
                        // tooltip, so its loop and its effect on the Start button run twice as
                        // well.
                        setText=setHopsValue(value, HOP1);
                        setToolTipText(setHopsValue(value, HOP1));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        // Greys the cell when the LINE_1 monitoring entry (oddLines for hop 1)
                        // carries HISTORY data validity.
                        setHistoryEnableDisable(line, HOP1, this);
                    } else {
                        // A value that is not an SRULine must be a String, since it is cast before
                        // display.
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop2 column.
        table.setColumnRenderer("TopologyTestTable.Hop2", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }
    
                    @Override
                    public void setValue(Object value) {
                // Hop 2: status text appears while the test source is LINE_2 (hops), the cell
                // greys on HISTORY data for LINE_3 (oddLines), and updateBackground addresses it
                // as column 5.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP2) != null) {
                            setText(String.valueOf(line.getHop(HOP2)));
                        }
                        setText=setHopsValue(value, HOP2);
                        setToolTipText(setHopsValue(value, HOP2));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, HOP2, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop3 column.
        table.setColumnRenderer("TopologyTestTable.Hop3", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                // Hop 3: status while the source is LINE_4, greyed on HISTORY data for LINE_5,
                // column 6 for highlighting.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP3) != null) {
                            setText(String.valueOf(line.getHop(HOP3)));
                        }
                        setText=setHopsValue(value, HOP3);
                        setToolTipText(setHopsValue(value, HOP3));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, HOP3, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop4 column.
        table.setColumnRenderer("TopologyTestTable.Hop4", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                // Hop 4: status while the source is LINE_6, greyed on HISTORY data for LINE_7,
                // column 7 for highlighting.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP4) != null) {
                            setText(String.valueOf(line.getHop(HOP4)));
                        }
                        setText=setHopsValue(value, HOP4);
                        setToolTipText(setHopsValue(value, HOP4));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, HOP4, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop5 column.
        table.setColumnRenderer("TopologyTestTable.Hop5", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                // Hop 5: status while the source is LINE_8, greyed on HISTORY data for LINE_9,
                // column 8 for highlighting.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP5) != null) {
                            setText(String.valueOf(line.getHop(HOP5)));
                        }
                        setText=setHopsValue(value, HOP5);
                        setToolTipText(setHopsValue(value, HOP5));
                        if(!setText.equals(EMPTY)){
                            setText(setText);                            
                        }
                        
                        setHistoryEnableDisable(line, HOP5, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }}
        );
    
        // Renderer for the Hop6 column.
        table.setColumnRenderer("TopologyTestTable.Hop6", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                // Hop 6: status while the source is LINE_10, greyed on HISTORY data for LINE_11,
                // column 9 for highlighting.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP6) != null) {
                            setText(String.valueOf(line.getHop(HOP6)));
                        }
                        setText=setHopsValue(value, HOP6);
                        setToolTipText(setHopsValue(value, HOP6));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, HOP6, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
        
        // Renderer for the Hop7 column.
        table.setColumnRenderer("TopologyTestTable.Hop7", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                // Hop 7: status while the source is LINE_12, greyed on HISTORY data for LINE_13,
                // column 10 for highlighting.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP7) != null) {
                            setText(String.valueOf(line.getHop(HOP7)));
                        }
                        setText=setHopsValue(value, HOP7);
                        setToolTipText(setHopsValue(value, HOP7));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, HOP7, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }}
        );
        
        // Renderer for the Hop8 column.
        table.setColumnRenderer("TopologyTestTable.Hop8", new DefaultTableCellRenderer() {
            
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                updateBackground(table, value, isSelected, hasFocus, row, column, component);
                return component;
            }

            @Override
            public void setValue(Object value) {
                // Hop 8: status while the source is LINE_14, greyed on HISTORY data for LINE_15,
                // column 11 for highlighting.
                if (value == null) {
                    setText("");
                } else {
                    setEnabled(true);
                    setText("");
                    String setText=EMPTY;
                    if (value instanceof SRULine) {
                        SRULine line = (SRULine) value;
                        if (line.getHop(HOP8) != null) {
                            setText(String.valueOf(line.getHop(HOP8)));
                        }
                        setText=setHopsValue(value, HOP8);
                        setToolTipText(setHopsValue(value, HOP8));
                        if(!setText.equals(EMPTY)){
                            setText(setText);
                        }
                        
                        setHistoryEnableDisable(line, HOP8, this);
                    } else {
                        setText(String.valueOf((String)value));
                    }
                }
            }});
        
          
        // This is a table selection listener.
        final ListSelectionListener listener = new ListSelectionListener() {
            
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Acts once per finished selection change and only after a model is set; with
                    // nothing selected the buttons keep their current state.
                    if (!e.getValueIsAdjusting() && model != null) { 
                        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                        //  Get the selected entities.
                        final IAgentEntity[] selectedEntities = table.getSelectedEntities();
                                 
                        // If no selection => no relevant buttons to be enabled.
                        if (selectedEntities.length == 0) {
                            return;
                        }
                        
                        MLP[] mlps = thisModel.getAssignedMlps();
                        for (int i = 0; i < mlps.length; i++) {              
                            // The MLP is picked by array index, so the model's assigned MLP array
                            // has to list lines in table row order.
                            if (i == table.getSelectedRow()) {
                                // A line under test can neither be suspended/resumed nor
                                // power-cycled; otherwise Suspend/Resume depends on TDR activity
                                // and power is allowed.
                                if (mlps[i].isTested()) {
                                    buttonRemoveRestore.setEnabled(false);
                                    buttonPWR.setEnabled(false);
                                } else {
                                    buttonRemoveRestore.setEnabled(!mlps[i].isTDROperated());
                                    buttonPWR.setEnabled(true);
                                }
                                // The label follows the primary state: OOS_MT shows restoreText,
                                // any other state removeText.
                                if (mlps[i].getPrimaryState().equals(PrimaryState.OOS_MT)) {
                                    buttonRemoveRestore.setText(restoreText);
                                } else {
                                    buttonRemoveRestore.setText(removeText);
                                }
                       
                              
                                if (mlps[i].isInTestAccess()) {
                                    buttonRemoveRestore.setEnabled(false);
                                } else {
                                    buttonRemoveRestore.setEnabled(true);
                                }
                                
                                // The power button label follows the remote command of the line's PFU port.
                                final String st_pfu = mlps[i].getPFUPort();         
                                if (!st_pfu.equalsIgnoreCase("NONE")) {
                                
                                    int shiftNumber = st_pfu.indexOf("-");
                                    // Same split as in the renderers: one character after the
                                    // first dash for the PFU number, the rest after the last dash
                                    // for the port.
                                    final String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                                    int shiftPort = st_pfu.lastIndexOf("-");
                                    final String pfuPort = st_pfu.substring(shiftPort + 1);
                                
                                    final int number = new Integer(pfuNumber).intValue();

                                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);        
                                    // The label changes only when the PFU exists, is enabled and
                                    // its remote-control dipswitch reads 1; command "1" gives
                                    // offText, anything else onText.
                                    if (pfu!=null && pfu.isEnabled() && thisModel.getRemoteControlDipswitch(pfuNumber)!= null && thisModel.getRemoteControlDipswitch(pfuNumber).intValue()==1) {                                                                    
                                        final String status = thisModel.getCommands(pfuNumber, pfuPort);
                                        if (status.equals("1")) {
                                            buttonPWR.setText (offText);
                                        } else {
                                            buttonPWR.setText (onText);
                                        }
                                    } 
                                }
                            
                                MLU mlu = (MLU) mlps[i].getMetaLightNE().getEntity(mlps[i].getMLUAid());
                                if (thisModel.isTDRSupported(mlu, mlps[i]) && !mlps[i].isLoopbackOperated() 
                                        && !mlps[i].isToneOperated() && !(thisModel.isCardMlt(mlps[i]) 
                                                && mlps[i].isInTestAccess()) && (thisModel.getMetaLightNE().getTDR(
                                                        mlps[i].getAid()) == null)) {                                    
                                    if (thisModel.isSupported(SupportItem.TDR)) {
                                        buttonTDR.setEnabled(true);
                                        } else  {
                                        buttonTDR.setVisible(false);
                                    }
                                } else {
                                    if (thisModel.isSupported(SupportItem.TDR)) {
                                        buttonTDR.setEnabled(true);
                                        } else  {
                                        buttonTDR.setVisible(false);
                                    }
                                }
                            }
                        }        
                    }
                }            
            };
            
        table.getSelectionModel().addListSelectionListener(listener); 
        
        // Binds the Suspend/Resume and power buttons to the table's selection; they stay disabled
        // while the selected entity is disabled.
        buttonRemoveRestore.setEntityTable(table);
        buttonRemoveRestore.setEnableCriterion(0);        
        buttonRemoveRestore.setEnabledWhenEntityDisabled(false);
       
        buttonPWR.setEntityTable(table);
        buttonPWR.setEnableCriterion(0);        
        buttonPWR.setEnabledWhenEntityDisabled(false);        
    }

  /**
   * Pair of icons with text and a status flag, returned by getIcons; icon keys are looked up in
   * icons, so an unknown key leaves the icon null.
   */
  class IconPair{
	  public Icon ico1, ico2;
	  public String str1;
	  public String str2;
	  public boolean status1;
	 IconPair(String str1, String ic1, String ic2, boolean b){
		 this.ico1=(Icon)(icons.get(ic1));
		 this.ico2=(Icon)(icons.get(ic2));
		 this.str1=str1;
		 this.status1=b;
	 }
  }

  /**
   * Builds the icon pair for hop column col of the row at index curFR. With str1 given both icons
   * start from the "R" key, without it both start with no icon. A live (non-HISTORY) monitoring
   * entry for the hop's odd line switches the first icon to "G"; one for the even line switches
   * the second to "G" and sets status1. Example: col 2 with a live LINE_4 entry gives ico2 from
   * "G" and status1 true. curFR must index the assigned MLPs.
   */
  public IconPair getIcons (int col, Object value, String str1, int curFR){

	  TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

		SRULine sLine = (SRULine) value;
	   	MLP[] myLines =thisModel.getAssignedMlps();
	    boolean status=false;
	    String ic1="", ic2="";
	    IconPair iconP;
	    if (str1 != null) {
	    	iconP=new IconPair(str1, "G", "R", false);;
	    	ic1="R";
	    	ic2="R";
	    }
	    else{
	    	iconP=new IconPair("","","", true);
	    }


	   // Only updates when the MLP at curFR is the row's line; otherwise the starting icons stand.
	   if (myLines[curFR].getAid().equals(sLine.getAid())){
			SRULine[] mm =myLines[curFR].getLineMonitoring().getData();
			for (int k=0; k<mm.length;k++) {

				if (mm[k] != null) {

					if ((mm[k].getTerPoint()!= null) && (mm[k].getTerPoint().equals(oddLines.get(col)))) {
							// An entry with null validity or validity exactly "HISTORY" leaves the
							// icon as it was.
							if ((mm[k].getDataValidity() != null)&&(!mm[k].getDataValidity().equals("HISTORY") )) {

									ic1="G";
					      }
					}
					if ((mm[k].getTerPoint()!= null) && (mm[k].getTerPoint().equals(evenLines.get(col)))) {
							if ((mm[k].getDataValidity() != null)&&(!mm[k].getDataValidity().equals("HISTORY") )) {

									ic2="G";
									status=true;
					      }
					}

				}
			}

		}

	    iconP.ico1 = ((Icon)(icons.get(ic1)));
	    iconP.ico2 = ((Icon)(icons.get(ic2)));
	    iconP.status1 = status;


	   return iconP;

}

  /**
   * Returns the status text for hop column col of the given SRULine, or EMPTY. Text is produced
   * only for the MLP with the same AID and only in the column hops assigns to its current test
   * source, e.g. source LINE_6 → Hop4. Priority: PFU fault, then for a failed test Incomplete from
   * the partner line, LOS, FACFLT, EQPTFLT or NoSync, then InProgress, then the hop value of a
   * completed test.
   */
  private String setHopsValue(Object value,  int col) {
	  TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	  String setText = TopologyTestDialogContent.EMPTY;
	  boolean failFlag=false;

      // Enables this content panel, not a renderer, even though the callers are renderers in the
      // middle of painting.
      setEnabled(true);
	  MLP myLines [] = thisModel.getAssignedMlps();
	  SRULine sLine=(SRULine) value;
	  for (int j=0;j<myLines.length; j++){
	      if (myLines [j].getAid().equals(sLine.getAid())){
		      // The test source must be one of the keys of hops (NEND or LINE_2 to LINE_14),
		      // because the looked-up Integer is unboxed.
		      if((hops !=null) && (myLines[j]!=null) && (myLines[j].getLntestsrc()!=null)&&(col==hops.get(myLines[j].getLntestsrc()).intValue())){

		          String valueCell="";
		          failFlag=false;
		          try{
			          // A PFU fault outranks everything else; with a hop value present the
			          // TopologyTestDialogContent.ValueCell pattern joins the word and the value,
			          // otherwise the word stands alone.
			          if (isPFUFail(myLines[j].getPFUPort())) {
			        	  valueCell=TopologyTestDialogContent.PfuFlt;
					      if (sLine.getHop(col) == null) {
					    	  setText=valueCell;

					      } else {
					    	  setText= MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell, String.valueOf(sLine.getHop(col))) ;

					      }
			          } else {
					          if (myLines[j].isTestFailed()) {
					        	  // the test is incomplete when the paired MLP has a PFU failure
					        	  if ((myLines[j].getDuo()!=null)&&(myLines[j].getAduo()==null)) {
						        	  for (int k=0; k< myLines.length; k++) {
						        		  if ((myLines[k].getAid().toString().equals(myLines[j].getDuo()))&&(isPFUFail(myLines[k].getPFUPort()))) {
						        			  valueCell=TopologyTestDialogContent.InComplete;
						        			  failFlag=true;
						        		  }
						        	  }
						          } else {
						        	  if (myLines[j].getAduo()!=null) {
						        		  for (int k=0; k< myLines.length; k++) {
							        		  if ((myLines[k].getAid().equals(myLines[j].getAduo()))&&(isPFUFail(myLines[k].getPFUPort()))) {
							        			  valueCell=TopologyTestDialogContent.InComplete;
							        			  failFlag=true;
							        		  }
							        	  }
						        	  }
						          }
						       // Only when the partner check chose nothing does the line's own
						       // failure decide the word.
						       if (!failFlag){
					              if (myLines[j].isLos()) {
					            	valueCell=TopologyTestDialogContent.NoSignal;
					              } else if ((myLines[j].getLinetestLpbk() != null)&& (myLines[j].getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT))){
					            	valueCell=TopologyTestDialogContent.TrafficFLT;
					              } else if ((myLines[j].getLinetestLpbk() != null)&& (myLines[j].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))) {
					            	valueCell=TopologyTestDialogContent.HWFLT;
					              } else {

					            	valueCell= TopologyTestDialogContent.NoSync;
						          }
						      }

					          // A failed test with a recorded hop value shows both through
					          // ValueCell; without one, only the word.
					          if (sLine.getHop(col) == null) {
					        	  setText=valueCell;
						      } else {
						    	  setText= MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.ValueCell"), valueCell, String.valueOf(sLine.getHop(col))) ;

						      }

					      } else if (myLines [j].isTestInProgress()) {
					          // A running test shows InProgress alone, a completed one the raw hop
					          // value; any other state returns EMPTY, so the renderer keeps its
					          // own text.
					          setText = TopologyTestDialogContent.InProgress;
					      } else if (myLines [j].isTestCompleted()) {
					    	  if (sLine.getHop(col) != null) {
							          setText = String.valueOf(sLine.getHop(col));
					    	  }
					      }

			          }
		          // A line reporting sync disables Start while its cell is painted;
		          // refreshEntityTableData sets the button again from the ticked rows on each
		          // refresh.
		          if (myLines[j].isSync()) {
		        	  buttonStartTest.setEnabled(false);
		          }
		          } catch (Exception e) {
		        	  // Errors such as an unparsable PFU port are printed, and the text chosen so
		        	  // far is returned.
		        	  e.printStackTrace();
		          }
		      }
	      }
	  }
	  return setText;

}

  /**
   * Enables or greys label for hop column col from the inventory data of the row's MLP: among
   * entries for the hop's odd line (oddLines), the last one decides, greyed when its validity is
   * HISTORY in any case and enabled otherwise. Without inventory data or a matching entry the
   * label keeps the state it had, which the hop renderers reset to enabled beforehand.
   */
  private void setHistoryEnableDisable (SRULine sLine, int col, JComponent label){

	  TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	  MLP[] myLines =thisModel.getAssignedMlps();

   	  for (int i=0; i<myLines.length;i++) {

   		  if (myLines[i].getAid().equals(sLine.getAid())){

   			SRULine[] tsrules=thisModel.getLineInvData(myLines[i].getAid());
       	  if (tsrules != null) {
       		  for (int k=0; k<tsrules.length;k++) {
       			  if (tsrules[k] != null){
       				if ((tsrules[k].getTerPoint()!= null) && (tsrules[k].getTerPoint().equals(oddLines.get(col)))) {
       					if ((tsrules[k].getDataValidity() != null)&&(tsrules[k].getDataValidity().equalsIgnoreCase("HISTORY") )) {

       						 label.setEnabled(false);
       			      }
       					else {
       						label.setEnabled(true);
       					}
       			} }
       		  }
			}

   		  }
   	  	}

}

  /**
   * Resets the component to the table's normal or selection colours, then paints it yellow when
   * the row is ticked, its MLP has a fault and the column belongs to the current test source. The
   * MLP at array index i is matched to table row i, so the array order has to equal the row order.
   */
  private void updateBackground (JTable table, Object value,
      boolean isSelected, boolean hasFocus,
      int row, int column, Component component) {

		TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
		Integer[] rows = getSelectRows();
		CAid[] aids=getSelectedPortIdList();
		MLP[] myLines =thisModel.getAssignedMlps();
		boolean fault=false, hwFLT=false;

	    // Set the component's background and foreground to
	    // match table colors.
	    component.setBackground(isSelected ?
	      table.getSelectionBackground() : table.getBackground());
	    component.setForeground(isSelected ?
	      table.getSelectionForeground() : table.getForeground());

		// Only ticked rows are considered; the inner loops then find the MLP whose AID is among
		// the ticked AIDs.
		for (int count=0; count < rows.length; count++) {

			if (row == rows[count].intValue()) {

				for (int i=0; i<myLines.length; i++) {
					for (int j=0; j<aids.length;j++) {
						if (myLines[i].getAid().equals(aids[j])) {
							// fault and hwFLT are reset for every matched MLP, so one line's state
							// does not carry into another's.
							fault=false;
							hwFLT=false;
							if (myLines[i].getLntestsrc() != null) {
								if (myLines [i].getLntestsrc().equals(TerminationPoint.NEND)) {
									 if (( column == HOP1_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_2)) {
									 if (( column == HOP2_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_4)) {
									 if (( column == HOP3_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_6)) {
									 if (( column == HOP4_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_8)) {
									 if (( column == HOP5_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_10)) {
									 if (( column == HOP6_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_12)) {
									 if (( column == HOP7_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_14)) {
									 if (( column == HOP8_COLUMN_INDEX) && (i == row)) {
										 setTestReport( component, myLines[i]);
									 }
								 }
							}
							try {
								// fault: the test failed or the PFU has a fault, and the loopback
								// result is not EQPTFLT (null included); hwFLT: the loopback
								// result is EQPTFLT. The two never hold together.
								if (((myLines[i].isTestFailed())||(isPFUFail(myLines[i].getPFUPort()))) &&
										((myLines[i].getLinetestLpbk() != null)&& !myLines[i].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)||
										(myLines[i].getLinetestLpbk() == null))) {
									  fault=true;
								  }
								if ((myLines[i].getLinetestLpbk() != null)&&(myLines[i].getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT))){
									hwFLT=true;
								}

								// For fault the current hop column and the one before it turn
								// yellow, e.g. source LINE_4 colours Hop3 at index 6 and Hop2 at
								// index 5; for source NEND it is Hop1, column 1 and the PFU port
								// column.
								if (fault) {
									if (myLines[i].getLntestsrc() != null) {
										if (myLines [i].getLntestsrc().equals(TerminationPoint.NEND)) {
											 if ((( column == HOP1_COLUMN_INDEX) && (i == row))|| ((( column == 1) && (i == row)))
													 || ((( column == PFU_PORT_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_2)) {
											 if ((( column == HOP2_COLUMN_INDEX) && (i == row))|| ((( column == HOP1_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_4)) {
											 if ((( column == HOP3_COLUMN_INDEX) && (i == row))|| ((( column == HOP2_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_6)) {
											 if ((( column == HOP4_COLUMN_INDEX) && (i == row))|| ((( column == HOP3_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_8)) {
											 if ((( column == HOP5_COLUMN_INDEX) && (i == row))|| ((( column == HOP4_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_10)) {
											 if ((( column == HOP6_COLUMN_INDEX) && (i == row))|| ((( column == HOP5_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_12)) {
											 if ((( column == HOP7_COLUMN_INDEX) && (i == row))|| ((( column == HOP6_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_14)) {
											 if ((( column == HOP8_COLUMN_INDEX) && (i == row))|| ((( column == HOP7_COLUMN_INDEX) && (i == row)))) {
												 component.setBackground(Color.yellow);
											 }
										 }
									}

								} else if (hwFLT) {
									// For an EQPTFLT result only the current hop column turns
									// yellow, e.g. source LINE_8 colours Hop5 at index 8.
									if (myLines[i].getLntestsrc() != null) {
										if (myLines [i].getLntestsrc().equals(TerminationPoint.NEND)) {
											 if (( column == HOP1_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_2)) {
											 if (( column == HOP2_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_4)) {
											 if (( column == HOP3_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_6)) {
											 if (( column == HOP4_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_8)) {
											 if (( column == HOP5_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_10)) {
											 if (( column == HOP6_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_12)) {
											 if (( column == HOP7_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 } else if (myLines [i].getLntestsrc().equals(TerminationPoint.LINE_14)) {
											 if (( column == HOP8_COLUMN_INDEX) && (i == row)) {
												 component.setBackground(Color.yellow);
											 }
										 }
									}
								}
							} catch (Exception e){
								// Any error, such as a malformed PFU port in isPFUFail, is printed
								// and leaves the colours already set.
								e.printStackTrace();
							}

						}
					}

				}
			}

		}


 }

/**
 * Reports whether the PFU behind a port string has a fault. "NONE" in any case gives false;
 * otherwise a PFU-level description alarm counts, and failing that, the monitoring entry for this
 * exact port string counts if its current or last fault is neither EMPTY, UNDERLOAD nor UNBALANCE.
 * A missing PFU or missing line data gives false. PFUPort must not be null.
 */
private final boolean isPFUFail(String PFUPort){

	TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
	boolean pfuFail=false;

	if (!PFUPort.equalsIgnoreCase("NONE")) {
		 // the PFU number is the single digit following the dash in the port name
		 int k = PFUPort.indexOf("-");
		 String num=PFUPort.substring(k+1, k+2);
		 // Only one character is read, so "P-2-7" gives PFU 2; a non-digit there throws
		 // NumberFormatException.
		 int number =new Integer(num).intValue();
		 PFU myPFU=thisModel.getMetaLightNE().getPFU(number);
		 if (myPFU != null) {
			 if ((myPFU.getDescription() != null)&&(!myPFU.getDescription().equals(PFUAlarmsType.EMPTY))){
				 pfuFail=true;
			 } else {
	            	PFULine pfuLines[] = myPFU.getLineMonitoring().getLineData();
	            	if (pfuLines != null) {
						for (int j=0; j<pfuLines.length;j++) {
							if (pfuLines [j].getPort().toString().equals(PFUPort)) {
					            if (((pfuLines [j].getFlt() != null)&&(!pfuLines [j].getFlt().equals(PFUAlarmsType.EMPTY))&&
					            		(!pfuLines [j].getFlt().equals(PFUAlarmsType.UNDERLOAD))&&
					            		(!pfuLines [j].getFlt().equals(PFUAlarmsType.UNBALANCE)))||
					            		((pfuLines [j].getLastFlt() != null)&&(!pfuLines [j].getLastFlt().equals(PFUAlarmsType.EMPTY))&&
					            		(!pfuLines [j].getLastFlt().equals(PFUAlarmsType.UNDERLOAD))&&
					            		(!pfuLines [j].getLastFlt().equals(PFUAlarmsType.UNBALANCE)))
					            		) {
					            		pfuFail=true;
					            }
					         }
			            }

	            	}
	            }
	     }
	   }


	return pfuFail;
	}

private void setTestReport(Component comp, MLP myMlp) {

	if ((myMlp.isTestCompleted())||(myMlp.isTestFailed())) {

	}

}

    /**
     * Builds the fixed layout: the table on top, the Start/Stop panel and the Suspend/Resume,
     * power and TDR panel side by side below it, then the note, then panelAddInfo with the two
     * port choosers; also attaches the button actions.
     */
    private void jbInit() throws Exception {
        FlowLayout flowLayout2 = new FlowLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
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
        this.setLayout(gridBagLayout);



        // The dialog's cancel button is relabelled with the Close text.
        this.setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        jScrollPane1.setViewportView(table);
        // Initial size for the layout without hops; setColumns replaces the width once the model's
        // repeater count is known.
        jScrollPane1.setPreferredSize(new Dimension(TABLE_SIZE, MAX_TABLE_HEIGHT));
        panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_HEIGHT));
        panelDescription.setPreferredSize(new Dimension(330, 15));
        table.setBackground(Color.white);
        panelTest.setTitle("");
        panelTest.setPreferredSize(new Dimension(260, 65));
        panelTest.setMaximumSize(new Dimension(260, 65));
        panelTest.setMinimumSize(new Dimension(260, 65));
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
        // TDR stays disabled until a periodic refresh enables it.
        buttonTDR.setEnabled(false);
        buttonPWR.setText(onText);
        buttonAddInfo.setText(expendText);
        buttonStartTest.setText(startText);
        buttonStopTest.setText(stopText);
        l_titleNote.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Note"));
        l_Note.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Notes"));
        l_Note.setPreferredSize(new Dimension(468, 60));
        l_Note.setMinimumSize(new Dimension(468, 60));
        l_Note.setMaximumSize(new Dimension(468, 60));

        panelAddInfo.setLayout(gridBagLayout1);
        panelHop1.setLayout(gridBagLayout2);
        panelDescription.setLayout(gridBagLayout3);
        panelDescription.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        panelDescription.setOpaque(true);
        panelDescription.setVisible(true);
        panelAddInfo.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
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
        labelPort1.setText(GlobalResources.getLocalString("TopologyTestDialogContent.labelPort1"));
        labelPort2.setText(GlobalResources.getLocalString("TopologyTestDialogContent.labelPort1"));
        labelTest.setText(GlobalResources.getLocalString("TopologyTestDialogContent.ButtonsTest"));
        labelLine.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Buttons"));
        buttonRemoveRestore.setPreferredSize(new Dimension(80, 20));
        buttonPWR.setPreferredSize(new Dimension(120, 20));

        // labelPort1 and comboboxPorts1 share grid cell (0,0); the combo box's 80-pixel left inset
        // places it after the label. The second pair does the same in row 2.
        panelAddInfo.add(labelPort1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(comboboxPorts1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
        // Rows 1 and 3 hold the MLP tables in grid column 0 and the hop tables in column 1, under
        // the chooser they belong to.
        panelAddInfo.add(mlpTable1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        panelAddInfo.add(labelPort2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(comboboxPorts2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop1Table, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop2Table, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        // Top-level grid: row 0 the table, row 1 the test panel in column 0 and the line buttons
        // in column 1, row 2 the note, row 3 panelAddInfo; rows 0, 2 and 3 span both columns.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
        this.add(panelButtonsUp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelButtonsUp.add(buttonRemoveRestore, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(buttonPWR, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(buttonTDR, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

        panelButtonsUp.add(labelLine, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 50, 2, 2), 0, 0));
        this.add(panelTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelTest.add(buttonStartTest, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(buttonStopTest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(labelTest, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 30, 2, 2), 0, 0));
        this.add(panelNote, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelNote.add(l_titleNote, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 15), 0, 0));
        panelNote.add(l_Note, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

        this.add(panelAddInfo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));


        buttonSelectLines.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSelectLinesActionPerformed(evt);
            }
        });

        buttonStartTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // After starting or continuing a test the port choosers are rebuilt from the
                // ticked rows, which also refreshes the detail panels.
                buttonStartTestActionPerformed(evt);
                buttonSelectLinesActionPerformed(evt);
            }
        });

        buttonStopTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonStopTestActionPerformed(evt);
            }
        });

        buttonRemoveRestore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                MLP[] mlps = thisModel.getAssignedMlps();
                // Uses the selected row as an index into the assigned MLPs, so a row must be
                // selected; a line in test access is refused with an error instead of being
                // suspended or resumed.
                if (mlps[table.getSelectedRow()].isInTestAccess()) {
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("TopologyTestDialogContent.Error.Restore"));
                } else {
                    buttonRemoveRestoreActionPerformed(evt);
                }
            }
        });

        buttonPWR.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPWRActionPerformed(evt);
            }
        });

        buttonTDR.setAction(new AbstractAction("TDR") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // TDR action: after isTDRAllowed, a failed test may first be continued
                // automatically up to the furthest recorded point; otherwise TDR starts at once
                // with no location.
                if (isTDRAllowed()) {
                    boolean isAutoTest = false;     // press button TDR or automatic button Start TDR
                    MLP mlp = null;
                    MLP[] mlps = thisModel.getAssignedMlps();

                    for (int i = 0; i < mlps.length; i++) {
                        if (i == table.getSelectedRow()) {
                            mlp = mlps[i];
                        }
                    }

                    if (mlp != null) {
                        if (mlp.isTestFailed()) {
                            // For a failed test the furthest termination point in the line's
                            // inventory data is found with getMaxPoint, e.g. entries NEND, LINE_2
                            // and LINE_4 give LINE_4.
                            SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
                            SRULine MaxPoint = null;
                            if (lines != null) {
                                if (lines.length > 0) {
                                    MaxPoint = lines[0];
                                    for (int i = 1; i < lines.length; i++) {
                                        if (lines[i] != null) {
                                            MaxPoint = getMaxPoint(MaxPoint, lines[i]);
                                        }
                                    }
                                    // Auto-test is offered only when that point is not FEND, its
                                    // data is HISTORY and the user accepts the time from timers;
                                    // the refresh timer is stopped because TestAutoStarted
                                    // refreshes on its own and restarts it when done.
                                    if (MaxPoint.getTerPoint() != null && !MaxPoint.getTerPoint().equals(TerminationPoint.FEND)) {
                                        if (MaxPoint.getDataValidity() != null) {
                                            if (MaxPoint.getDataValidity().equals("HISTORY")) {
                                                if (permitAutoTest(timers.get(MaxPoint.getTerPoint()))) {
                                                    refreshTimer.stop();    // stop refresh timer
                                                    isAutoTest = true;
                                                    DebugUtil.println("Test Status - Stop refresh Timer ", 5);
                                                    TestAutoStarted(MaxPoint.getTerPoint());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Manual path, also taken when the user declines the auto-test: executeTDR
                    // with no location.
                    if (!isAutoTest) {
                        DebugUtil.println("Test Status - TDR", 5);
                        executeTDR(null);
                    }
                }
            }
        });

        b_TdrCommand.setEnabled(true);
        b_TdrCommand.setVisible(false);
        b_TdrCommand.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TDRStatisticDialogContent5_2");

    }

    /**
     * Returns the SRULine lying further along the line: a null line or a null termination point
     * loses to a non-null one, otherwise the larger getNumber wins and ties return point1.
     * Example: LINE_6 (6) against FEND (20) returns the FEND line.
     */
    public SRULine getMaxPoint(SRULine point1, SRULine point2) {
        SRULine max = null;
        if (point1 == null && point2 == null) {
            max = point1;
        } else if (point1 != null && point2 == null) {
            max = point1;
        } else if (point1 == null && point2 != null) {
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
     * Orders termination points: NEND is 0, FEND 20, any other point the digits of its name, e.g.
     * LINE_12 → 12. The digits are gathered for every point but used only in the last case.
     */
    private int getNumber(SRULine point) {
        String str = point.getTerPoint().toString();
        StringBuffer buf = new StringBuffer();
        int number = 0;

        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                buf.append(str.charAt(i));
            }
        }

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
     * Asks for confirmation showing time in whole minutes, e.g. 480000 → 8, and returns the
     * warning dialog's boolean result.
     */
    public boolean permitAutoTest(Integer time) {
        return MessageDialog.showWarningDialog(this, MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.AutoTest"), time / (60 * 1000)));
    }

    /**
     * Sets the second chooser to the ADUO partner of the line picked in the first, when that
     * partner is among the ticked AIDs; because the listener is attached, the change also
     * refreshes the second detail panel.
     */
    private void ChoiceAduo() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        CAid selectAid = (CAid) comboboxPorts1.getSelectedItem();
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i].getAid().equals(selectAid)) {
                for (int j = 0; j < aids.length; j++) {
                    if (mlps[i].getAduo() != null) {
                        if (mlps[i].getAduo().equals(aids[j])) {
                            comboboxPorts2.setSelectedItem(aids[j]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both choosers from the ticked rows, then selects the first ticked AID in the first
     * chooser and its ADUO partner in the second; does nothing when no row is ticked.
     */
    private void buttonSelectLinesActionPerformed(ActionEvent evt) {
        if (isSelected()) {
            // Listeners come off before clearing and refilling and go back on afterwards, so the
            // detail panels refresh only for the final selection.
            comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
            comboboxPorts2.removeItemListener(comboboxPortsItemListener2);
            comboboxPorts1.removeAllItems();
            comboboxPorts1.addItem(CEthAid.NONE());
            comboboxPorts2.removeAllItems();
            comboboxPorts2.addItem(CEthAid.NONE());
            CAid[] aids = getSelectedPortIdList();
            for (int i = 0; i < aids.length; i++) {
                comboboxPorts1.addItem(aids[i]);
                comboboxPorts2.addItem(aids[i]);
            }

            comboboxPorts1.addItemListener(comboboxPortsItemListener1);
            comboboxPorts2.addItemListener(comboboxPortsItemListener2);
            if (aids.length >= 1) {
                // Index 1 is the first ticked AID, index 0 being NONE; the guard keeps that index
                // in range.
                comboboxPorts1.setSelectedIndex(1);
                ChoiceAduo();
            }
        }
    }

    /**
     * Same rebuild as buttonSelectLinesActionPerformed, used by setModelObject, except that both
     * choosers start on the first ticked AID instead of pairing the second with its ADUO.
     */
    private void addSelectLines()
    {
        if (isSelected())
        {
            comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
            comboboxPorts2.removeItemListener(comboboxPortsItemListener2);
            comboboxPorts1.removeAllItems();
            comboboxPorts1.addItem(CEthAid.NONE());
            comboboxPorts2.removeAllItems();
            comboboxPorts2.addItem(CEthAid.NONE());

            CAid[] aids = getSelectedPortIdList();
            for (int i = 0; i < aids.length; i++)
            {
                comboboxPorts1.addItem(aids[i]);
                comboboxPorts2.addItem(aids[i]);
            }
            comboboxPorts1.addItemListener(comboboxPortsItemListener1);
            comboboxPorts2.addItemListener(comboboxPortsItemListener2);

            if (aids.length >= 1)
            {
                comboboxPorts1.setSelectedIndex(1);
                comboboxPorts2.setSelectedIndex(1);
            }
        }
    }

    private void buttonStartTestActionPerformed(ActionEvent evt)
    {
        // Validates the ticked lines with isTestStarted, which shows its own error. The first
        // press then starts a test, switches the label to continuityText and enables Stop; later
        // presses run a continuity step. The else binds to the isSelected check, so the Select
        // error appears only when validation passed with nothing ticked: zero rows give 0 % 2 = 0,
        // no per-line checks run and validation passes.
        if (isTestStarted())
            if(isSelected())
            {
                if(buttonStartTest.getText().equals(startText)){
                    startTest();
                    buttonStartTest.setText(continuityText);
                    buttonStopTest.setEnabled(true);
                }else{
                    continuityTest(); //TEST CONTINUITY
                }
            }
            else
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.Select"));
    }

    /**
     * Checks that the ticked lines can be tested and shows the last error found. The count must be
     * even, e.g. three ticked lines give 3 % 2 = 1 and the Odd error. Each ticked MLP then runs
     * one chain in which the first failing condition sets the error: no PFU port, primary state
     * not OOS_MT, failed test, loopback/tone/test access/TDR active, DUO missing, ADUO differing
     * from DUO, tested without ADUO, then PFU state. A later line's error overwrites an earlier
     * one, and testStart once false stays false.
     */
    private boolean isTestStarted()
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        String error = "";
        boolean testStart = true;

        if (aids.length % 2 == 1)
        {
            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.Odd");
            testStart = false;
        }
        else
            for (int i = 0; i < mlps.length; i++)
                for (int j = 0; j < aids.length; j++)
                    if (mlps[i].getAid().equals(aids[j]))
                    {
                        String st_pfu = mlps[i].getPFUPort();
                        // Exact match on "NONE" here, while the PFU branch below uses a
                        // case-insensitive test.
                        if (mlps[i].getPFUPort().equals("NONE"))
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUAssigned");
                            testStart = false;
                        }
                        else if (!mlps[i].getPrimaryState().equals(PrimaryState.OOS_MT))
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPsSuspended");
                            testStart = false;
                        }
                        else if (mlps[i].isTestFailed())
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isTestFailed");
                            testStart = false;
                        }
                        else if (mlps[i].isLoopbackOperated() || mlps[i].isToneOperated()
                                 || mlps[i].isInTestAccess() || mlps[i].isTDROperated())
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPinOperation");
                            testStart = false;
                        }
                        else if (mlps[i].getDuo() == null || mlps[i].getDuo().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                        {
                            // With DUO missing, an ADUO explicitly set to NONE selects the
                            // both-missing message; otherwise the DUO-missing one.
                            if(mlps[i].getAduo() != null && mlps[i].getAduo().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                            {
                                error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoAndAduoNotAssigned");
                                testStart =  false;
                            }
                            else
                            {
                                error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoNotAssigned");
                                testStart = false;
                            }
                        }
                        else if (mlps[i].getAduo() != null && !mlps[i].getDuo().equals(mlps[i].getAduo().toString()))
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoNotQualsAduo");
                            testStart = false;
                        }
                        else if (mlps[i].isTested() && mlps[i].getAduo() == null)
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isAduoNotAssigned");
                            testStart = false;
                        }
                        else if (!st_pfu.equalsIgnoreCase("NONE"))
                        {
                            // PFU checks in order: alarm description (included in the message),
                            // PFU out of service OOS_AU, remote-control dipswitch 0, and a port
                            // that is not operational with dipswitch "1" and command "0". A
                            // missing PFU passes.
                            int shiftNumber = st_pfu.indexOf ("-");
                            String pfuNumber = st_pfu.substring (shiftNumber + 1, shiftNumber + 2);
                            int shiftPort = st_pfu.lastIndexOf ("-");
                            String pfuPort = st_pfu.substring (shiftPort + 1);
                            int port = new Integer (pfuPort);
                            int number = new Integer (pfuNumber);
                            PFU pfu = thisModel.getMetaLightNE().getPFU (number);
                            if (pfu != null)
                            {
                                if (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY))
                                {
                                    error = MessageFormat.format (GlobalResources.getLocalString ("TopologyTestDialogContent.Error.PFUDescription"),
                                                                  pfu.getDescription());
                                    testStart = false;
                                }
                                else if (pfu.getPrimaryState().equals (PrimaryState.OOS_AU))
                                {
                                    error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlProblem");
                                    testStart = false;
                                }
                                else if (pfu.getRemoteControlDipswitch().intValue() == 0)
                                {
                                    error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlBloced");
                                    testStart = false;
                                }
                                else if (pfu.getOperational (port).equals ("0"))
                                {
                                    if (pfu.getDipswitches (port).equals ("1") && pfu.getCommands (port).equals("0"))
                                    {
                                        error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUOff");
                                        testStart = false;
                                    }
                                }
                                else
                                    if (mlps[i].isTestCompleted())
                                    {
                                        // For an operational port on a line whose previous test
                                        // completed, the port's monitoring entry must show no
                                        // current fault and then no last fault other than EMPTY,
                                        // UNDERLOAD or UNBALANCE. The last-fault check runs only
                                        // while testStart is still true, which includes failures
                                        // found on earlier lines.
                                        PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
                                        if(pfuLines != null)
                                        {
                                            for (int lineCount = 0; lineCount < pfuLines.length; lineCount++)
                                            {
                                                if (pfuLines[lineCount].getPort().toString().equals(st_pfu))
                                                {
                                                    if (pfuLines[lineCount].getFlt() != null
                                                        && !pfuLines[lineCount].getFlt().equals (PFUAlarmsType.EMPTY)
                                                        && !pfuLines[lineCount].getFlt().equals (PFUAlarmsType.UNDERLOAD)
                                                        && !pfuLines[lineCount].getFlt().equals (PFUAlarmsType.UNBALANCE))
                                                    {
                                                        error = MessageFormat.format (GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUFlt"),
                                                                                      GlobalResources.getLocalString (pfuLines[lineCount].getFlt()));
                                                        testStart = false;
                                                    }
                                                    if(testStart)
                                                        if (pfuLines[lineCount].getLastFlt() != null
                                                            && !pfuLines[lineCount].getLastFlt().equals (PFUAlarmsType.EMPTY)
                                                            && !pfuLines[lineCount].getLastFlt().equals (PFUAlarmsType.UNDERLOAD)
                                                            && !pfuLines[lineCount].getLastFlt().equals (PFUAlarmsType.UNBALANCE))
                                                        {
                                                            error = MessageFormat.format (GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFULastFlt"),
                                                                                          GlobalResources.getLocalString (pfuLines[lineCount].getLastFlt()));
                                                            testStart = false;
                                                        }
                                                }
                                            }
                                        }
                            }
                        }
                    }
                }
        if (!testStart)
            MessageDialog.showErrorDialog(error);
        return testStart;
    }

/* Test automatisation */

    private void TestAutoStarted(final TerminationPoint point)
    {
        // Automatic test toward point: the ProcessWindow closes after that point's timers delay,
        // e.g. 8 minutes for LINE_6. Its runnable walks the test with TestSteps, marks the window
        // finished, queues executeTDR at the matching Location on the event thread and restarts
        // the refresh timer stopped by the TDR action.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement(), true);
        processWindow.setDelayTimerForClose(timers.get(point).intValue());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                TestSteps(point);
                processWindow.setFinished(true);

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        executeTDR((Location) convertPoitToLocal.get(point));
                    }
                });

                refreshTimer.start();
                DebugUtil.println("Test Status - Start refresh Timer ", 5);
            }
        },
        GlobalResources.getLocalString("TopologyTestDialogContent.ProcessWindow.MSG"),
        this,
        0, false);

        // On the calling thread: while the window reports a time-out, wait INTERVAL_FOR_WAITING;
        // if it still reports one, show the time-out error and return, and once it no longer does,
        // the loop ends.
        while (processWindow.isTimeOut())
        {
            try
            {
                Thread.sleep (INTERVAL_FOR_WAITING);
                if (!processWindow.isTimeOut())
                    continue;
                MessageDialog.showErrorDialog (this,
                                               GlobalResources.getLocalString ("TDRStatisticDialogContent.TimeOut"));
                return;
            }
            catch (Exception e)
            {
                DebugUtil.println ("TDRStatisticDialogContent::createTDR " + e.toString());
            }
        }
    }

    /**
     * Drives one automatic run for the selected row's line toward point, blocking the calling
     * thread with sleeps. A line already under test is stopped first; a line not under test has
     * its PFU ports cycled and the test started on the ticked AIDs. It then polls every
     * REFRESH_INTERVAL until the test source equals lnTestSrc.get(point), issuing ContinuityTest
     * whenever a step completes, then waits for the run to stop; a failed test ends it early. A
     * row must be selected, since mlp is dereferenced.
     */
    public void TestSteps(TerminationPoint point)
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP mlp = null;
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        for (int i = 0; i < mlps.length; i++)
            if (i == table.getSelectedRow())
                mlp = mlps[i];
//Test Start
        if (mlp.isTested())
        {
            try
            {
                thisModel.StopTest(aids);
                Thread.sleep(INTERVAL_FOR_WAITING);
                refreshForAuto();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Checked again after the refresh above, so a line that was just stopped is started fresh.
        if (!mlp.isTested())
        {
            try
            {
                pfuPortsOffOn();
                thisModel.StartTest(aids);
                Thread.sleep(INTERVAL_FOR_WAITING);
                thisModel.getMetaLightNE().refreshEntities(aids);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

//Waiting for lnTestSrc change
        while (mlp.getLntestsrc() != null && !mlp.getLntestsrc().equals(lnTestSrc.get(point)))
        {
            try
            {
                // Example: point LINE_6 keeps polling until the source reads LINE_4, each
                // completed step triggering the next continuity step; a null source also ends the
                // wait.
                refreshForAuto();
                Thread.sleep(REFRESH_INTERVAL);
                if (mlp.isTestCompleted())
                    thisModel.ContinuityTest(aids);
                if (mlp.isTestFailed())
                    return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
//Waiting for isTest stop
        while (mlp.isTestInProgress())
        {
            try
            {
                // Then waits until the last step stops running, returning early on failure.
                refreshForAuto();
                Thread.sleep(REFRESH_INTERVAL);
                if (mlp.isTestFailed())
                    return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // A final pause and reload so the table shows the end state before the caller opens TDR.
        try{ Thread.sleep(REFRESH_INTERVAL); refreshForAuto(); }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Toggles power for the selected row's PFU port, then repaints the table.
     */
    private void buttonPWRActionPerformed(ActionEvent evt)
    {
        int row = table.getSelectedRow();
        operatePWR(row);
        refreshThisTable();
    }

    /**
     * Stops the test on the ticked lines and resets the Start label, which also lets
     * StateCellEditor change ticks again.
     */
    private void buttonStopTestActionPerformed(ActionEvent evt)
    {
        if (isSelected())
        {
            StopTest();
            buttonStartTest.setText(startText);
            buttonStopTest.setEnabled(false);
        }
    }

    /**
     * Suspends or resumes the selected row's line, then repaints.
     */
    public void buttonRemoveRestoreActionPerformed(ActionEvent e)
    {
        int row = table.getSelectedRow();
        removeRestore(row);
        refreshThisTable();
    }

    /**
     * True when any row's tick is set; column 0 must hold a non-null Boolean for every row, since
     * it is unboxed.
     */
    public boolean isSelected()
    {
        for(int k=0; k < table.getRowCount(); k++)
            {
                Boolean amount = (Boolean)table.getValueAt(k,SELECT_COLUMN_INDEX);
                if(amount) {return true;}
            }
        return false;
    }

    /**
     * Runs inside a ProcessWindow with PROCESS_WINDOW_TIMEOUT: stops the refresh timer, cycles the
     * PFU ports of the ticked lines, issues StartTest, restarts the timer and queues a reload. A
     * time-out closes the window and shows the error on the event thread; a TL1 error is reported
     * through exceptionParser.
     */
    public void startTest()
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    // Stopping the timer first keeps periodic reloads from running between the PFU
                    // commands and the start command.
                    refreshTimer.stop();
                    if (thisModel == null)
                        return;
                    CAid[] aids = getSelectedPortIdList();
                    pfuPortsOffOn();
                    thisModel.StartTest(aids);
                    refreshTimer.start();
                    refreshEntityTableData();
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    refreshTimer.start();
                    SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                              GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                            }
                        });
                    return;
                }
                catch (TL1ErrorException ex)
                {
                    refreshTimer.start();
                    exceptionParser(ex);
                    processWindow.stop();
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        this,
        PROCESS_WINDOW_TIMEOUT);
    }

    /**
     * Same frame as startTest for the next test step, without PFU cycling; here the timer is
     * restarted before ContinuityTest rather than after it.
     */
    public void continuityTest()
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    refreshTimer.stop();
                    if (thisModel == null)
                        return;
                    CAid[] aids = getSelectedPortIdList();
                    refreshTimer.start();
                    thisModel.ContinuityTest(aids);
                    refreshEntityTableData();
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
                catch (TL1ErrorException ex)
                {
                    exceptionParser(ex);
                    processWindow.stop();
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        this,
        PROCESS_WINDOW_TIMEOUT);
    }

    /**
     * Stops the test on the ticked lines inside a ProcessWindow given 20000 ms. After the stop and
     * a queued reload, the window is closed at once only when no ticked row's MLP still reports
     * isTested; otherwise it is left open.
     */
    public void StopTest()
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    refreshTimer.stop();
                    if (thisModel == null)
                        return;
                    CAid[] aids = getSelectedPortIdList();
                    thisModel.StopTest(aids);
                    refreshTimer.start();
                    refreshEntityTableData();

                    boolean isTestInProgress = false;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    Integer[] rows = getSelectRows();
                    for (int i = 0; i < mlps.length; i++)
                        for (int j = 0; j < rows.length; j++)
                            if (i == rows[j].intValue())
                                if (mlps[i].isTested())
                                    isTestInProgress = true;
                    if (!isTestInProgress)
                        processWindow.stop();
                    refreshTimer.start();
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    refreshTimer.start();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
                catch (TL1ErrorException ex)
                {
                    processWindow.stop();
                    refreshTimer.start();
                    exceptionParser(ex);
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        this,
        20000);
    }

    /**
     * Called by performRefresh; queued on the element's TL1 worker, it refreshes PFU 1 when
     * PFU_CARD is supported, or every enabled PFU up to getPFUCount when PFU_IN_P2MP is. TL1
     * errors are joined line by line into one error dialog.
     */
    public void refreshSelectedLines()
    {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (thisModel == null)
                        return;
                    if(model.isSupported(SupportItem.PFU_CARD))
                    {
                        thisModel.getMetaLightNE().getPFU(1).refresh();
                    }
                    else if(model.isSupported(SupportItem.PFU_IN_P2MP))
                    {
                        for (int i = 1; i <= thisModel.getMetaLightNE().getPFUCount(); i++)
                            if (thisModel.getMetaLightNE().getPFU(i) != null)
                                if(thisModel.getMetaLightNE().getPFU(i).isEnabled())
                                    thisModel.getMetaLightNE().getPFU(i).refresh();
                    }
                    getSelectRows();
                }
                catch (TL1ErrorException ex)
                {
                    String msg = "";
                    CLine[] lines = ex.getTL1Error().getLines();
                        for (int i = 0; i < lines.length; i++)
                                 msg += "\n" + lines[i].toString();
                    MessageDialog.showErrorDialog(msg);
                }
            }
        });
    }

    /**
     * Reads the row's SRULine from column 2 and asks the model to RemoveRestore its AID inside a
     * ProcessWindow; a time-out closes the window and shows the error.
     */
    public void removeRestore(final int row)
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel == null)
                        return;

                    SRULine line = (SRULine) table.getValueAt(row, 2);
                    if (line.getAid()!= null)
                      thisModel.RemoveRestore (line.getAid());
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
        this);
    }

    /**
     * For the MLP at row, splits its PFU port; when the PFU exists and is enabled and the port's
     * dipswitch reads "1", flips the port command between "1" and "0". The PFU is refreshed
     * whenever it is enabled, dipswitch or not, and a malformed port string is ignored.
     */
    public void operatePWR(final int row)
    {

        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {

            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel != null)
                    {
                        MLP[] mlps = thisModel.getAssignedMlps();
                        int number;
                        int i;
                        for (i = 0; i < mlps.length; i++)
                        {
                            if (i == row)
                            {
                                try
                                {
                                    String st_pfu = mlps[i].getPFUPort();
                                    if (!(st_pfu.equalsIgnoreCase("NONE")))
                                    {
                                        int shiftNumber = st_pfu.indexOf("-");
                                        String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                                        int shiftPort = st_pfu.lastIndexOf("-");
                                        String pfuPort = st_pfu.substring(shiftPort + 1);

                                        number = new Integer(pfuNumber).intValue();
                                        PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                                        if ((pfu != null) && (pfu.isEnabled() == true))
                                        {
                                            String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                            if (status.equals("1"))
                                            {
                                                String command = thisModel.getCommands(pfuNumber, pfuPort);
                                                if (command.equals("1"))
                                                {
                                                    thisModel.setCommand(pfuNumber, pfuPort, "0");
                                                }
                                                else
                                                {
                                                    thisModel.setCommand(pfuNumber, pfuPort, "1");
                                                }
                                            }
                                            pfu.refresh();
                                        }
                                    }
                                }
                                catch (StringIndexOutOfBoundsException e)
                                {
                                }
                            }
                        }
                        // Repaints after the loop whether or not a command was sent.
                        refreshThisTable();
                    }
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {

                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.
                                                          getLocalString(
                                                          "ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, PWR_TIMEOUT);
    }

    
    /**
     * Turns a TL1 error into a notification: each response line whose error description is not
     * COMPLD and splits into at least two dash-separated tokens adds "<entity> is <first token>.",
     * the token trimmed and lower-cased, e.g. "IN USE-X" gives "... is in use.". With no lines the
     * error's own description is used, and an empty result shows nothing.
     */
    public void exceptionParser(TL1ErrorException exc)
    {
        String msg = "";
        CLine[] lines;
        lines = exc.getTL1Error().getLines();

        if (lines.length > 0)
        {

            for (int i = 0; i < lines.length; i++)
            {
                String errorDesc = (String) lines[i].getPropertyValue(MLPProperty.ERR_DESC);
                String error = "";
                StringTokenizer token = new StringTokenizer(errorDesc, "-");
                if (!errorDesc.equalsIgnoreCase("COMPLD"))
                {
                    MLPAid aid = (MLPAid) lines[i].getPropertyValue(MLPProperty.ENTITY);

                    if (token.countTokens() >= 2)
                    {
                        error = (token.nextToken()).toString().trim().toLowerCase();
                        msg += "\n" + aid + " is " + error.replaceAll("MLP", "") + ".";
                    }
                }

            }
        }
        else
        {
            msg = exc.getTL1Error().getErrorDescription().trim();
        }
        if (!msg.isEmpty())
        {
            MessageDialog.showNotificationDialog(msg);
        }
    }

    /**
     * AIDs of the ticked rows in row order, read from the SRULine at column 2; rows whose cell is
     * null are skipped, and nothing ticked gives an empty array.
     */
    public CAid[] getSelectedPortIdList()
    {
        CAid[] aids;
        ArrayList list = new ArrayList();

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, SELECT_COLUMN_INDEX);
            if (amount == true)
            {
                SRULine line = (SRULine) table.getValueAt(i, 2);
                if (line != null)
                {
                    list.add(line.getAid());
                }
            }
        }
        aids = new CAid[list.size()];

        list.toArray(aids);
        return aids;
    }

    public void getSelectedPfuPort()
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP[] mlps = thisModel.getAssignedMlps();
        int number;
        int i;
        for (i = 0; i < mlps.length; i++)
        {
            if (i == table.getSelectedRow())
            {
                try
                {
                    String st_pfu = mlps[i].getPFUPort();
                    if (!(st_pfu.equalsIgnoreCase("NONE")))
                    {
                        int shiftNumber = st_pfu.indexOf("-");
                        String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                        int shiftPort = st_pfu.lastIndexOf("-");
                        String pfuPort = st_pfu.substring(shiftPort + 1);

                        number = new Integer(pfuNumber).intValue();
                        PFU pfu = thisModel.getMetaLightNE().getPFU(number);

                        if (pfu != null && pfu.isEnabled() == true)
                        {
                            if (thisModel.getRemoteControlDipswitch(pfuNumber) != null && thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1)
                            {
                                String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                if (status.equals("1"))
                                {
                                }
                            }
                        }
                    }
                }
                catch (StringIndexOutOfBoundsException e)
                {
                }
            }
        }
    }

    /**
     * AID of the selected row when it is also ticked, else null; a row must be selected, since its
     * index is used directly.
     */
    public CAid getSelectedPortId()
    {
        CAid aid = null;
        Boolean amount = (Boolean) table.getValueAt(table.getSelectedRow(), SELECT_COLUMN_INDEX);
        if (amount == true)
        {
            SRULine line = (SRULine) table.getValueAt(table.getSelectedRow(), 2);

            aid = line.getAid();
            return aid;
        }
        return aid;
    }

    /**
     * Index of the last ticked row whose AID equals aid, or -1 when none does.
     */
    public int getRow(CAid aid)
    {
        int ret = -1;

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, SELECT_COLUMN_INDEX);
            if (amount == true)
            {
                SRULine line = (SRULine) table.getValueAt(i, 2);
                if (line.getAid().equals(aid))
                {
                    ret = i;
                }
            }
        }
        return ret;
    }

    /**
     * AID of row when that row is ticked, else null.
     */
    public CAid getAid(int row)
    {
        CAid aid = null;

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, SELECT_COLUMN_INDEX);
            if ((amount == true) && (i == row))
            {
                SRULine line = (SRULine) table.getValueAt(i, 2);
                aid = line.getAid();

            }
        }
        return aid;
    }

    /**
     * Indexes of ticked rows in ascending order; callers match them against the MLP array by
     * position.
     */
    public Integer[] getSelectRows()
    {
        Integer[] rows;
        ArrayList list = new ArrayList();

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, 0);
            if (amount == true)
            {
                list.add(new Integer(i));
            }
        }
        rows = new Integer[list.size()];

        list.toArray(rows);
        return rows;
    }

    /**
     * Passes the chooser's current item, which may be the NONE entry, to both panels along with
     * the element and the model.
     */
    public void setChoicePort1() // refresh the MLP and hop tables for the selected port.
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        mlpTable1.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
        hop1Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
    }

    public void setChoicePort2() // refresh the MLP and hop tables for the selected port.
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        mlpTable2.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem());
        hop2Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem());
    }

    /**
     * Adds an empty eight-bit BitSet to map for each enabled PFU serving a ticked line, keyed by
     * the PFU object from getPFU, so lines on the same PFU share one entry when getPFU returns the
     * same PFU. Port strings that cannot be split are skipped; the same map is returned.
     */
    public HashMap initMap(HashMap map)
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        PFU pfu;
        int number;

        for (int i = 0; i < mlps.length; i++) // for each port - check if there an attach PFU Port
        {
            for (int j = 0; j < aids.length; j++)
            {
                if (mlps[i].getAid().equals(aids[j])) // if the port was selected
                {
                    try
                    {
                        String st_pfu = mlps[i].getPFUPort();
                        if (!(st_pfu.equalsIgnoreCase("NONE")))
                        {
                            int shiftNumber = st_pfu.indexOf("-");
                            String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                            st_pfu.lastIndexOf("-");

                            number = new Integer(pfuNumber).intValue();
                            pfu = thisModel.getMetaLightNE().getPFU(number);
                            if (pfu != null && pfu.isEnabled() == true)
                            {
                                map.put(pfu, new BitSet(8));
                            }

                        }
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                    }
                }
            }
        }
        return map;
    }

    /**
     * Records only ports whose command is currently "1", with bit index = port number (port 5 sets
     * bit 5), so ports already off stay off. Off commands go out for every recorded port, the
     * table is repainted, on commands follow, and the faults of those PFUs are reset with initFlt.
     * The map has to be built before the off step changes the commands.
     */
    public void pfuPortsOffOn()// turn the pfu ports off and on again
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        int number;
        int port;

        PFU pfu;
        HashMap map = new HashMap(8);
        map = initMap(map);

        for (int i = 0; i < mlps.length; i++) // for each port - check if there is an attach PFU Port
        {
            for (int j = 0; j < aids.length; j++)
            {
                if (mlps[i].getAid().equals(aids[j])) // if the port was selected
                {
                    try
                    {
                        String st_pfu = mlps[i].getPFUPort();
                        if (!(st_pfu.equalsIgnoreCase("NONE")))
                        {
                            int shiftNumber = st_pfu.indexOf("-");
                            String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                            int shiftPort = st_pfu.lastIndexOf("-");
                            String pfuPort = st_pfu.substring(shiftPort + 1);

                            number = new Integer(pfuNumber).intValue();
                            port = new Integer(pfuPort).intValue();
                            pfu = thisModel.getMetaLightNE().getPFU(number);
                            if (pfu != null && pfu.isEnabled() == true)
                            {
                                String command = pfu.getCommands(port);
                                if (command.equals("1"))
                                {
                                    ((BitSet) map.get(pfu)).set(port);
                                }

                            }
                        }
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                    }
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
     * For PFU numbers 1 to 8 present in map, rewrites the PFU's command string with "0" at each
     * recorded port 1 to 8 and sends it in one setCommand, e.g. "11111111" with bits 2 and 5
     * becomes "10110111".
     */
    public void setPFUPortsOff(HashMap map)// turn off the pfu ports
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int index;
        String commands;
        int count;

        for (count = 1; count <= 8; count++)
        {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if ((pfu != null) && (pfu.isEnabled() == true) && (map.containsKey(pfu) == true))
            {
                commands = pfu.getCommands();

                for (index = 1; index <= 8; index++)
                {

                    if (((BitSet) map.get(pfu)).get(index) == true)
                    {
                        commands = setCommand(commands, index, "0");
                    }

                }
                pfu.setCommand(commands);
            }
        }
    }

    /**
     * Mirror of setPFUPortsOff writing "1" at the recorded ports, which restores them after the
     * off step; other ports keep whatever the PFU reports.
     */
    public void setPFUPortsOn(HashMap map)// turn on the pfu ports
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int index;
        String commands;
        int count;

        for (count = 1; count <= 8; count++)
        {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if ((pfu != null) && (pfu.isEnabled() == true) && (map.containsKey(pfu) == true))
            {
                commands = pfu.getCommands();
                for (index = 1; index <= 8; index++)
                {
                    if (((BitSet) map.get(pfu)).get(index) == true)
                    {
                        commands = setCommand(commands, index, "1");
                    }
                }
                pfu.setCommand(commands);
            }
        }
    }

    /**
     * Limited to PFU numbers 1 to 8 that appear in map.
     */
    public void initFltPFU(HashMap map)// init the faults of the pfus in the map
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int count;

        for (count = 1; count <= 8; count++)
        {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);

            if ((pfu != null) && (pfu.isEnabled() == true) && (map.containsKey(pfu) == true))
            {
                pfu.initFlt();
            }
        }
    }

    /**
     * Returns commands with the character at 1-based position index replaced by command, e.g.
     * ("1101", 2, "0") → "1001". An index of 0 or past the end returns the string unchanged, and
     * the length is kept only when command is one character.
     */
    public String setCommand(String commands, int index, String command)
    {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < commands.length(); i++)
        {
            if (i == index - 1)
            {
                buf.append(command);
            }
            else
            {
                buf.append(commands.charAt(i));
            }
        }
        commands = buf.toString();
        return commands;
    }

    /**
     * Seeds both choosers with NONE before attaching their listeners, so that first insertion does
     * not refresh the detail panels. If any assigned MLP already has a test source, a test is
     * under way: Start is relabelled for continuity and Stop is enabled.
     */
    @Override
    public void getFromModel()
    {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        boolean isContinuite = false;

        comboboxPorts1.addItem(CEthAid.NONE());
        comboboxPorts1.addItemListener(comboboxPortsItemListener1);

        comboboxPorts2.addItem(CEthAid.NONE());
        comboboxPorts2.addItemListener(comboboxPortsItemListener2);

        MLP[] mlps = mlpModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++)
        {
            if (mlps[i].getLntestsrc() != null)
            {
                buttonStartTest.setText(continuityText);
                isContinuite = true;
            }
        }
        buttonStopTest.setEnabled(isContinuite);

    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return TopologyTestDialogModel.class;
    }

    @Override
    public boolean performEdit()
    {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        return mlpModel.performEdit();
    }

    /**
     * The dialog's refresh reloads PFU state only; the table itself is reloaded by the timer and
     * by the Refresh action.
     */
    @Override
    public void performRefresh()
    {
        refreshSelectedLines();
    }

    @Override
    public boolean isRefreshEnabled()
    {
        return true;
    }

    /**
     * Order matters: thisModel is set before anything reads it, the table load is queued in a
     * ProcessWindow, the refresh timer exists before any test command can stop or start it,
     * setColumns reads the repeater count from the model, the tick editor goes on column 0 after
     * the columns exist, and the choosers are filled last from the ticked rows.
     */
    @Override
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
        thisModel = (TopologyTestDialogModel) model;

        setEntityTableData();

        createRefreshTimer();
        refreshTimer.start();
        setColumns(table);

        table.getColumnModel().getColumn(0).setCellEditor(stateCellEditor);

        addSelectLines();

    }

    /**
     * Swing timer firing every REFRESH_INTERVAL on the event thread; each tick only queues
     * refreshEntityTableData work on the TL1 worker.
     */
    private void createRefreshTimer()
    {
        refreshTimer = new javax.swing.Timer(REFRESH_INTERVAL, new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                DebugUtil.println("Test status - Refresh Entity Table Data", 5);
                refreshEntityTableData();
            }
        });
    }

    /**
     * Stops and drops the timer so no further reload is queued, clears the table data, then
     * destroys the model held in thisModel.
     */
    @Override
    public void dispose()
    {
        if (refreshTimer != null)
        {
            refreshTimer.stop();
            refreshTimer = null;
        }
        table.setEntityTableData(null);

        thisModel.destroy();
    }

    /**
     * Performance data of the first selected entity, cast to MLP; a row must be selected.
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    public MetaLightNE getMetaLightNE()
    {
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getCO() != null)
        {
            return (MetaLightNE) networkElement.getPairModel().getCO();
        }
        return null;
    }

    @Override
    public void setVersionSupport(MLSupport ver)
    {
    }

    /**
     * Chooses the column layout from getMaxRepeaters (1 to 8; any other value gets the layout
     * without hops), records the far-end point in fendMap and sizes the scroll pane and lower
     * panel. Example: 5 repeaters → coColumnsHop5, LINE_10 → FEND, table and panelAddInfo both 811
     * wide; for 1 to 4 repeaters panelAddInfo stays 731 wide.
     */
    private void setColumns(EntityTable table)
    {
        TopologyTestDialogModel model = (TopologyTestDialogModel) this.model;
        if (model.getMaxRepeaters() == 1)
        {
            table.setColumns(coColumnsHop1);
            // The far end for n repeaters is LINE_(2n), here 1 → LINE_2.
            fendMap.put(TerminationPoint.LINE_2, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP1_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP1_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP1_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_HEIGHT));
        }
        else if (model.getMaxRepeaters() == 2)
        {
            table.setColumns(coColumnsHop2);
            fendMap.put(TerminationPoint.LINE_4, FEND);
            jScrollPane1.setMinimumSize(new Dimension(TABLE_HOP2_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP2_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP2_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_HEIGHT));

        }
        else if (model.getMaxRepeaters() == 3)
        {
            table.setColumns(coColumnsHop3);
            fendMap.put(TerminationPoint.LINE_6, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP3_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP3_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP3_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_HEIGHT));
        }
        else if (model.getMaxRepeaters() == 4)
        {
            table.setColumns(coColumnsHop4);
            fendMap.put(TerminationPoint.LINE_8, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP4_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP4_SIZE, MAX_HEIGHT));
        }
        else if (model.getMaxRepeaters() == 5)
        {
            table.setColumns(coColumnsHop5);
            fendMap.put(TerminationPoint.LINE_10, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP5_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP5_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP5_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP5_SIZE, MAX_HEIGHT));
        }
        else if (model.getMaxRepeaters() == 6)
        {
            table.setColumns(coColumnsHop6);
            fendMap.put(TerminationPoint.LINE_12, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP6_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP6_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP6_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP6_SIZE, MAX_HEIGHT));
        }
        else if (model.getMaxRepeaters() == 7)
        {
            table.setColumns(coColumnsHop7);
            fendMap.put(TerminationPoint.LINE_14, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP7_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP7_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP7_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP7_SIZE, MAX_HEIGHT));
        }
        else if (model.getMaxRepeaters() == 8)
        {
            table.setColumns(coColumnsHop8);
            fendMap.put(TerminationPoint.LINE_16, FEND);
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP8_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setMaximumSize(new Dimension(TABLE_HOP8_SIZE, MAX_TABLE_HEIGHT));
            jScrollPane1.setPreferredSize(new Dimension(TABLE_HOP8_SIZE, MAX_TABLE_HEIGHT));
            panelAddInfo.setPreferredSize(new Dimension(TABLE_HOP8_SIZE, MAX_HEIGHT));
        }
        else
        {
            table.setColumns(columnsWithPFU);
            // Without repeaters NEND itself is recorded as the far end.
            fendMap.put(TerminationPoint.NEND, FEND);
        }
    }

    /**
     * Two dialog actions: Refresh, which reloads the table through setEntityTableData, and the
     * dialog's cancel action.
     */
    public Action[] getActions() {
        int i = 0;
        Action[] actions = new Action[2];
        actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed(ActionEvent evt) {
                TopologyTestDialogContent.this.setEntityTableData();
            }
        };
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    /**
     * Loads the table inside a ProcessWindow from getEntryTableInfo for the ticked AIDs; used at
     * model set-up and by the Refresh action. A time-out closes the window and reports on the
     * event thread.
     */
    public void setEntityTableData() {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    setEntryTableData(thisModel);
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }

        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    /**
     * Periodic reload queued on the TL1 worker: reloads table data keeping ticks, then over the
     * ticked rows disables Start while any line is running a test or reports sync, and otherwise
     * enables Start and TDR; both detail panels are refreshed last. TL1 errors list each
     * non-COMPLD line as "entity - description".
     */
    public void refreshEntityTableData() {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                try {
                    DebugUtil.println("refreshEntityTableData ... ", 5);
                    boolean isTestInProgress = false;
                    boolean isSync = false;
                    if (thisModel == null) {
                        return;
                    }
                    setTableData(thisModel);
                    MLP mlps[] = thisModel.getAssignedMlps();
                    final Integer[] rows = getSelectRows();
                    for (int i = 0; i < mlps.length; i++) {
                        for (int j = 0; j < rows.length; j++) {
                            if (i == rows[j].intValue()) {
                                if (mlps[i].isTestInProgress()) {
                                    isTestInProgress = true;
                                }
                                if (mlps[i].isSync()) {
                                    isSync = true;
                                }
                            }
                        }
                    }
                    if (isTestInProgress) {
                        buttonStartTest.setEnabled(false);
                    } else if (isSync) {
                        buttonStartTest.setEnabled(false);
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
                                buff.append((String) lines[i].getPropertyValue(Property.ENTITY) + " - " + (String) lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                            }
                        }
                        msg = buff.toString();
                    } else {
                        msg = ex.getTL1Error().getErrorDescription().trim();
                    }

                    MessageDialog.showErrorDialog(msg);
                    return;
                }
            }

        });
    }

    /**
     * Reloads table data on the calling thread without the button updates; used by TestSteps
     * between polls.
     */
    public void refreshForAuto() {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        try {
            DebugUtil.println("refreshForAuto ... ", 5);
            if (thisModel == null) {
                return;
            }
            setTableData(thisModel);

        } catch (TL1ErrorException ex) {
            String msg = "";
            StringBuffer buff = new StringBuffer();
            CLine[] lines = ex.getTL1Error().getLines();
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                        buff.append((String) lines[i].getPropertyValue(Property.ENTITY) + " - " + (String) lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                    }
                }
                msg = buff.toString();
            } else {
                msg = ex.getTL1Error().getErrorDescription().trim();
            }
            MessageDialog.showErrorDialog(msg);
            return;
        }

    }

    /**
     * Refreshes once each enabled PFU serving any assigned line, ticked or not: PFUs are gathered
     * into a list without duplicates by equals, then refreshed. Port strings without a usable
     * number are skipped.
     */
    public void refreshAssignedPFU(TopologyTestDialogModel thisModel) {
        MLP[] mlps = thisModel.getAssignedMlps();
        java.util.ArrayList<PFU> list = new java.util.ArrayList<PFU>();
        for (int i = 0; i < mlps.length; i++) {
            try {
                String st_pfu = mlps[i].getPFUPort();
                if (!st_pfu.equalsIgnoreCase("NONE")) {


                    int shiftNumber = st_pfu.indexOf("-");
                    String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                    int number = new Integer(pfuNumber).intValue();
                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                    if (pfu == null) {
                        continue;
                    }
                    if (pfu.isEnabled()) {
                        if (!list.contains(pfu)) {
                            list.add(pfu);
                        }
                    }
                }
            } catch (StringIndexOutOfBoundsException ex) {
                continue;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            PFU pfu = list.get(i);
            pfu.refresh();
        }

    }

    /**
     * Refreshes PFU state, fetches fresh rows and, before installing them, marks as selected each
     * row whose AID is ticked in the current table, so ticks survive the reload. A null row array
     * leaves the old data in place. Retrieve logic is set again because it belongs to the new
     * EntityTableData.
     */
    public void setTableData(TopologyTestDialogModel thisModel) {
        if (thisModel.isSupported(SupportItem.PFU_CARD)) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(1);
            pfu.refresh();
        } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
            refreshAssignedPFU(thisModel);
        }
        SRULine[] lines = thisModel.getTableInfo();
        // Read before the table data is replaced; afterwards the old ticks are gone.
        CAid[] aids = getSelectedPortIdList();
        if (lines == null) {
            return;
        }

        // mark the rows whose port is currently selected
        for (int row = 0; row < lines.length; row++) {
            for (int count = 0; count < aids.length; count++) {
                if (lines[row].getAid().equals(aids[count])) {
                    lines[row].setSelect(true);
                }
            }
        }

        table.setEntityTableData(new EntityTableData(lines));
        setRetrieveLogic();
        refreshThisTable();


    }

    /**
     * Initial load: the same PFU refresh as refreshSelectedLines, then rows built by the model
     * from the ticked AIDs.
     */
    public void setEntryTableData(TopologyTestDialogModel thisModel) {
        if (thisModel.isSupported(SupportItem.PFU_CARD)) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(1);
            pfu.refresh();
        } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
            for (int i = 1; i <= thisModel.getMetaLightNE().getPFUCount(); i++) {
                if (thisModel.getMetaLightNE().getPFU(i) == null) {
                    continue;
                }
                if (thisModel.getMetaLightNE().getPFU(i).isEnabled()) {
                    thisModel.getMetaLightNE().getPFU(i).refresh();
                }
            }
        }

        CAid[] aids = getSelectedPortIdList();
        table.setEntityTableData(new EntityTableData(thisModel.getEntryTableInfo(aids)));
        setRetrieveLogic();
        refreshThisTable();


    }

    /**
     * Every named column returns the whole entity, so each renderer receives the row's SRULine and
     * derives its own text; a null entity gives a null cell, which the renderers show as empty.
     */
    private void setRetrieveLogic() {

        table.getEntityTableData().setRetrieveLogic("PortId", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("CPEportId", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop1", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop2", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop3", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop4", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop5", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop6", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop7", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop8", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("PfuPort", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("TestStatus", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
    }

    /**
     * Opens TDR for the selected row at point, null meaning none: refused with an error once the
     * TDR instance counter reaches its maximum; when isTl1VerSupport_6_0andUp holds a
     * TDRFromTopologyTest dialog is built and shown, otherwise the hidden b_TdrCommand button is
     * pressed for 1 ms.
     */
    public void executeTDR(Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;
        }

        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            final TDRFromTopologyTest content = new TDRFromTopologyTest(getControlDialog(), true);
            initTDR(content, point);
            content.toFront();
        } else // prev versions
        {
            b_TdrCommand.doClick(1);
        }
    }

    /**
     * Builds a TDRStatisticDialogModel from the element's network element, the location and the
     * MLP at the selected row, links model and content both ways, and shows the dialog at 700 ×
     * 740.
     */
    public void initTDR(TDRFromTopologyTest content, Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        TDRStatisticDialogModel model = new TDRStatisticDialogModel();
        MLP[] mlps = thisModel.getAssignedMlps();


        model.initNetworkElementFromDialog(thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement());
        model.initLocationFromDialog(point);

        for (int i = 0; i < mlps.length; i++) {
            if (i == table.getSelectedRow()) {
                model.initFromDialog(mlps[i], this);
            }

        }

        content.setModelObject(model);
        model.setContent(content);
        content.setVisible(true);
        content.setSize(700, 740);
        content.toFront();

    }

    /**
     * Panel with two labels 5 pixels apart on a horizontal BoxLayout; setIcons copies only the
     * text and status flag of an IconPair into the first label.
     */
    private class RendererPanel extends JPanel {
        private final JLabel tf1, tf2;

        RendererPanel(Color bg) {
            super();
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
     * Tick-box editor for the select column; losing focus commits the edit.
     */
    private class StateCellEditor extends AbstractCellEditor
            implements TableCellEditor, FocusListener {

        private final JCheckBox editorField = new JCheckBox();

        public StateCellEditor() {
            editorField.addFocusListener(this);
        }

        /**
         * Returns the Boolean tick state that the table stores in column 0.
         */
        public Object getCellEditorValue() {

            return editorField.isSelected();


        }

        public Component getTableCellEditorComponent(final JTable jTable, Object value,
                                                     boolean selected, int row, int column) {
            setCellEditorValue(value);
            return editorField;
        }

        private void setCellEditorValue(Object value) {
            // value must be a non-null Boolean, since it is unboxed.
            editorField.setSelected((Boolean) value);


        }

        /**
         * Ticks can change only while the Start button still shows startText, that is before a
         * test is started from this dialog; any click starts editing.
         */
        public boolean isCellEditable(EventObject evt) {
            if (buttonStartTest.getText().equals(startText)) {
                if (evt instanceof MouseEvent) {

                    return ((MouseEvent) evt).getClickCount() >= 1;


                }
                return true;
            } else {
                return false;
            }

        }


        ///////////// FocusListener implementation  ///////////////
        public void focusGained(FocusEvent focusEvent) {
        }

        /**
         * Commits the edit when focus leaves, so a tick is stored without pressing Enter.
         */
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }

    }

    private void refreshThisTable() {
        table.refresh();
    }

    /**
     * Checks the selected row's line for TDR and shows the first failing reason: not in
     * maintenance, loopback active, then, when no other line holds test access, tone, MLU16 card,
     * TDR running, line test running, HSL calibration, TDR on another line and MLU not ready. A
     * line in test access, or another line holding it, gets the test-access message. With no
     * selected row it returns true.
     */
    public boolean isTDRAllowed() {
        String error = "";
        boolean tdr = true;

        MLU mlu;
        MLP mlp = null;
        MLP mlps[] = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
            if (i == table.getSelectedRow()) {
                mlp = mlps[i];
            }
        }


        if (mlp != null) {
            mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
            if (!mlp.isMaintenance()) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
                tdr = false;
            } else if (mlp.isLoopbackOperated()) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
                tdr = false;
            } else if (!mlp.isInTestAccess() && (thisModel.getMetaLightNE().getMlpInTestAccess() == null ||
                    thisModel.getMetaLightNE().getMlpInTestAccess() == mlp)) {
                if (mlp.isToneOperated()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
                    tdr = false;
                } else if (CardType.isMLU16(mlu.getCTypeConfig())) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
                    tdr = false;
                } else if (mlp.isTDROperated()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
                    tdr = false;
                } else if (mlp.isTestInProgress()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
                    tdr = false;
                } else if (mlp.isHslInCalibration()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
                    tdr = false;
                } else if (thisModel.getMetaLightNE() != null && thisModel.getMetaLightNE().getMlpInTDR() != null &&
                        thisModel.getMetaLightNE().getMlpInTDR() != mlp) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
                    tdr = false;
                } else if (mlp.isTestInProgress()) {
                    error = GlobalResources.getLocalString("TDRStatisticDialogContent.Error.TDR.TestInProgress");
                    tdr = false;
                }
                // checked last so the earlier error messages take precedence
                else if (mlu.isMluNotReady()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
                    tdr = false;
                }
            } else {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
                tdr = false;
            }
        }

        if (!tdr) {
            MessageDialog.showErrorDialog(error);
        }

        return tdr;
    }

    /**
     * False when the selected row's line is in test access; otherwise the button's current enabled
     * state, so it only ever narrows what DynamicButton.refresh decided.
     */
    private boolean enabledRestoreButtonNotInTestAccess() {
        MLP mlp = null;
        MLP mlps[] = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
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
}
