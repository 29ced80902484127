package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;

/**
 * Dialog content for the topology test. Holds the lookup tables for lines,
 * hops, test sources and timers, the localized labels, and the controls and
 * listeners for port selection, cell editing and the test buttons.
 */
public class TopologyTestDialogContent extends DialogContent {

    private static final HashMap icons = new HashMap();

    static {
        // Only these four single-letter keys have icons. A lookup with any other key returns null.
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }

    private static final HashMap oddLines;

    static {
        oddLines = new HashMap();
        // The key is the line-pair number from 1 to 8, and it maps to the odd line of that pair
        // (pair n gives LINE_(2n-1), so pair 3 gives LINE_5). Keys are boxed Integers, so a lookup
        // must pass an int or Integer, not a Long.
        oddLines.put(1, TerminationPoint.LINE_1);
        oddLines.put(2, TerminationPoint.LINE_3);
        oddLines.put(3, TerminationPoint.LINE_5);
        oddLines.put(4, TerminationPoint.LINE_7);
        oddLines.put(5, TerminationPoint.LINE_9);
        oddLines.put(6, TerminationPoint.LINE_11);
        oddLines.put(7, TerminationPoint.LINE_13);
        oddLines.put(8, TerminationPoint.LINE_15);
    }

    private static final HashMap evenLines;

    static {
        evenLines = new HashMap();
        // Same pair numbering as oddLines, but for the even line of the pair (pair 3 gives
        // LINE_6).
        evenLines.put(1, TerminationPoint.LINE_2);
        evenLines.put(2, TerminationPoint.LINE_4);
        evenLines.put(3, TerminationPoint.LINE_6);
        evenLines.put(4, TerminationPoint.LINE_8);
        evenLines.put(5, TerminationPoint.LINE_10);
        evenLines.put(6, TerminationPoint.LINE_12);
        evenLines.put(7, TerminationPoint.LINE_14);
        evenLines.put(8, TerminationPoint.LINE_16);
    }

    private static final HashMap<TerminationPoint, Integer> hops;

    static {
        // NEND counts as one hop and each further even line adds one, so LINE_2k maps to k + 1.
        // Odd lines and LINE_16 have no entry, and get() returns null for them.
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

    private static final HashMap lnTestSrc;

    static {
        // Both lines of a pair are tested from the even line of the pair before it. For example,
        // LINE_5 and LINE_6 both map to LINE_4. LINE_1 and LINE_2 map to NEND, and NEND maps to
        // itself.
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

    private static final HashMap convertPoitToLocal;

    static {
        // Only NEND and even lines have a Location here. Unlike hops and timers, this map includes
        // LINE_16.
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

    // Test delay per termination point, in milliseconds
    private static final HashMap<TerminationPoint, Integer> timers;

    static {
        // Each value is the hop count from the hops map times 120000 ms. For example, LINE_6 has 4
        // hops, giving 480000 ms, or eight minutes. LINE_16 has no entry.
        timers = new HashMap();
        timers.put(TerminationPoint.NEND, 120000);
        timers.put(TerminationPoint.LINE_2, 240000);
        timers.put(TerminationPoint.LINE_4, 360000);
        timers.put(TerminationPoint.LINE_6, 480000);
        timers.put(TerminationPoint.LINE_8, 600000);
        timers.put(TerminationPoint.LINE_10, 720000);
        timers.put(TerminationPoint.LINE_12, 840000);
        timers.put(TerminationPoint.LINE_14, 960000);
    }

    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    private final DynamicButton buttonAddInfo = new DynamicButton();

    /**
     * Static labels are read once, when the class loads. A locale change after that does not reach
     * them.
     */
    private static final String expendText = GlobalResources
            .getLocalString("TopologyTestDialogContent.expendText");

    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            // This runs after super.refresh(), so the restore rule decides the final enabled state
            // whatever the base refresh leaves.
            this.setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };

    private static final String restoreText = GlobalResources
            .getLocalString("RemoveRestoreDialogContent.Resume");

    private static final String removeText = GlobalResources
            .getLocalString("RemoveRestoreDialogContent.Suspend");

    private final DynamicButton buttonStopTest = new DynamicButton();
    private static final String stopText = GlobalResources.getLocalString("TopologyTestDialogContent.stopText");

    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText = GlobalResources.getLocalString("TopologyTestDialogContent.startText");

    private static final String continuityText = GlobalResources.getLocalString("TopologyTestDialogContent.continuityText");


    private final DynamicButton buttonSelectLines = new DynamicButton();
    private final DynamicButton buttonTDR = new DynamicButton();
    private final DynamicButton b_TdrCommand = new DynamicButton();
    private final DynamicButton buttonPWR = new DynamicButton();
    private static final String onText = GlobalResources.getLocalString("TopologyTestDialogContent.onText");
    private static final String offText = GlobalResources.getLocalString("TopologyTestDialogContent.offText");


    private static final String EMPTY = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Empty");
    private static final String NoSignal = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSignal");
    private static final String NoSync = GlobalResources.getLocalString("TopologyTestDialogContent.Table.NoSync");
    private static final String PfuFlt = GlobalResources.getLocalString("TopologyTestDialogContent.Table.PfuFlt");
    private static final String InProgress = GlobalResources.getLocalString("TopologyTestDialogContent.Table.InProgress");
    private static final String TrafficFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.TrafficFLT");
    private static final String HWFLT = GlobalResources.getLocalString("TopologyTestDialogContent.Table.HWFLT");
    private static final String InComplete = GlobalResources.getLocalString("TopologyTestDialogContent.Table.Incomplete");


    private TopologyTestDialogModel thisModel;

    /**
     * The listener runs on every ItemEvent, and a JComboBox selection change fires both a
     * DESELECTED and a SELECTED event. So setChoicePort1 runs twice per change.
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
     * This is static, so every instance of the dialog content shares one FlowLayout object.
     */
    private static FlowLayout flowLayout1 = new FlowLayout();
    private static final Dimension panelTestSize = new Dimension(140, 80);

    /**
     * This is declared above the table so it is assigned before the table field that returns it.
     */
    private StateCellEditor stateCellEditor = new StateCellEditor();

    private final EntityTable table = new EntityTable() {

        // The same stateCellEditor is returned for every column class.
        public TableCellEditor getDefaultEditor(Class columnClass) {
            return stateCellEditor;
        }

        private boolean isThresholdColumn(int column) {
            return column == 0;
        }

        public boolean isCellEditable(int row, int column) {
            // Only column 0 can be edited, and only while model.isEditable() holds. Every other
            // cell stays read-only.
            if (isThresholdColumn(column) && model.isEditable()) {
                return true;
            }
            return false;
        }
    };


}
