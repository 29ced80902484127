/*
 * Shows the bridge tracer counters of a network element. A configuration panel shows the trigger
 * type and its two filter values, and a table below lists transmit and receive counts per port,
 * sorted by port. setModelObject loads the table, attaches the auto-refresh check box listener and
 * builds a fresh 15-second Swing timer. refreshFromModel fills the labels, the invalid note and
 * the data panel title from the BridgeTracerModel. The timer calls the model's doRefreshFromNE,
 * the Refresh button calls refreshTable, and the Reset button calls deleteAll. dispose stops the
 * timer.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.BridgeTracer;
import com.talnoTec.mlenum.TraceTriggerStatus;
import com.talnoTec.mlenum.TraceTriggerType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BridgeTracerModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.BridgeTracerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

public class BridgeTracerView extends ConfigView {

    /**
     * Orders table rows by port. Each row must be a BridgeTracer.TracerEntry or the cast fails,
     * and the order is whatever the port type's compareTo gives. It is attached only to the port
     * column, which is also the default sort column.
     */
    private final static Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            return ((BridgeTracer.TracerEntry) o1).getPort().compareTo(((BridgeTracer.TracerEntry) o2).getPort());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    private static final String TABLE_NAME = "BridgeTracerTable";

    private static final String PORTS_COLUMN = TABLE_NAME + ".Port";
    private static final String TXFMTRIG_COLUMN = TABLE_NAME + ".TxfmTrig";
    private static final String TXFMTOTAL_COLUMN = TABLE_NAME + ".TxfmTotal";
    private static final String TX_PRS_COLUMN = TABLE_NAME + ".TxPrs";
    private static final String RXFMTRIG_COLUMN = TABLE_NAME + ".RxfmTrig";
    private static final String RXFMTOTAL_COLUMN = TABLE_NAME + ".RxfmTotal";
    private static final String RX_PRS_COLUMN = TABLE_NAME + ".RxPrs";
    /**
     * Seven columns with preferred widths in pixels. Each name is the table name plus a suffix,
     * e.g. BridgeTracerTable.TxPrs, and only the port column gets a comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(PORTS_COLUMN, 80, PORT_COMPARATOR),
        new EntityTable.ColumnDescriptor(TXFMTRIG_COLUMN, 120),
        new EntityTable.ColumnDescriptor(TXFMTOTAL_COLUMN, 110),
        new EntityTable.ColumnDescriptor(TX_PRS_COLUMN, 50),
        new EntityTable.ColumnDescriptor(RXFMTRIG_COLUMN, 120),
        new EntityTable.ColumnDescriptor(RXFMTOTAL_COLUMN, 110),
        new EntityTable.ColumnDescriptor(RX_PRS_COLUMN, 50)
    };
    private final GroupPanel p_Data = new GroupPanel();
    private final DynamicButton b_Config = new DynamicButton();
    private final DynamicButton b_refresh = new DynamicButton();
    private final DynamicButton b_clear = new DynamicButton();
    private final EntityTable table = new EntityTable();
    private final FieldLabel l_up = new FieldLabel();
    private final ValueLabel v_up = new ValueLabel();
    private final FieldLabel l_down = new FieldLabel();
    private final ValueLabel v_down = new ValueLabel();
    private final ValueLabel v_filter = new ValueLabel();
    private final DialogPlainLabel l_notValidNote = new DialogPlainLabel();
    /**
     * When selected, this box drives the timer through the listener added in addRefresh15Listener.
     * Its state is taken from the model in setModelObject.
     */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    /**
     * A new timer replaces this one on every setModelObject call with a non-null model, and
     * dispose sets it to null. The item listener reads this field when the event fires, so it acts
     * on whichever timer is current.
     */
    private javax.swing.Timer timer;
    /**
     * Delay in milliseconds between timer firings.
     */
    public final int FIFTEEN_SECOND = 15000; //fifteen seconds

    /**
     *  Construct a new bridgeTracer pane
     */
    public BridgeTracerView() {
        super(ConfigViewTypeSpecifier.BRIDGETRACER);

        // Fills the inherited title and tree label formats from localized patterns.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat"));
        table.setColumns(columns);
        // Layout errors are printed and swallowed, so the view is still built with whatever jbInit
        // managed to add.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        b_clear.setEntityTable(table);
        b_clear.setEnableCriterion(0);
        // Rows are sorted by port by default, through PORT_COMPARATOR.
        table.setDefaultSortingColumn(PORTS_COLUMN);
        b_refresh.setEnabledOnReadOnly(true);
    }

    /**
     * Each call adds one more listener. Selecting the box starts the current timer and clearing it
     * stops it, so the timer field must already be set when the event arrives.
     */
    private void addRefresh15Listener() { //item listener
        final BridgeTracerModel model = (BridgeTracerModel) getModel();
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                int sate = evt.getStateChange();
                if (sate == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        });
    }

    /**
     * Load the bridge tracer data
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        BridgeTracerModel model = (BridgeTracerModel) getModel();
        TraceTriggerType triggerType = model.getTrigType();
        // A trigger type means a trace is configured, so its localized name is shown and refresh
        // is allowed. Without one, the filter shows the localized NONE prefix on SDU45x products
        // or stays blank, both values are cleared and refresh is disabled.
        if (triggerType != null) {
            v_filter.setText(GlobalResources.getLocalString(triggerType));
            b_refresh.setEnabled(true);
        } else {
            boolean isSDU45x = model.getIProductSupport().isSDU45x();
            if (isSDU45x) {
                v_filter.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
            } else {
                v_filter.setText("");
            }
            v_up.setText("");
            v_down.setText("");
            b_refresh.setEnabled(false);
        }
        // Loads the rows and then replaces any earlier selection with row 0.
        table.setEntityTableData(model.getEntityTableData());
        table.getSelectionModel().setSelectionInterval(0, 0);
        // The note appears only when the status is INVALID and a trigger type is set. A null
        // status leaves the previous note text in place.
        if (model.getStatus() != null) {
            if (model.getStatus().equals(TraceTriggerStatus.INVALID) && (triggerType != null))
            {
                l_notValidNote.setText(GlobalResources.getLocalString("BridgeTracerView.NotValidNote"));
            } else {
                l_notValidNote.setText("");
            }
        }
        //set dataPanel title
        if (model.getTimeStamp() != null) {
            // With a timestamp, the fully formatted date is placed into the localized title
            // pattern; otherwise the plain title is used.
            p_Data.setTitle(MessageFormat.format(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitleWithDate"), GlobalResources.fullFormatDate(model.getTimeStamp())));
        } else {
            p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
        }
        p_Data.repaint();
        // set end user label
        String endUserLabel = GlobalResources.getLocalString("BridgeTracerView.EndUser");
        // SDU45x products label the lower value as the inner custom VLAN instead of the end user.
        if (model.getIProductSupport().isSDU45x()) {
            endUserLabel = GlobalResources.getLocalString("BridgeTracerView.Label.InnerCustomVlan");
        }

        // The labels and values depend on the trigger type. A VLAN trigger with a null vid and a
        // null pattern shows All in both rows. Any other trigger swaps the roles: the pattern,
        // read as a MAC address, goes in the upper row, and a null vid shows AllVLANs in the lower
        // one.
        if (triggerType == null) {
            v_up.setText("");
            v_down.setText("");
            l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
            l_down.setText(endUserLabel);
        } else if (triggerType.equals(TraceTriggerType.VLAN)) {
            l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
            l_down.setText(endUserLabel);
            if (model.getVid() == null) {
                v_up.setText(GlobalResources.getLocalString("BridgeTracerView.All"));
            } else {
                v_up.setText(GlobalResources.getLocalString(model.getVid()));
            }
            v_down.setText((model.getPattern() != null) ? model.getPattern() : GlobalResources.getLocalString("BridgeTracerView.All"));
        } else {
            l_up.setText(GlobalResources.getLocalString("BridgeTracerView.MAC"));
            l_down.setText(GlobalResources.getLocalString("BridgeTracerView.PortsMember"));
            v_down.setText((model.getVid() != null) ? GlobalResources.getLocalString(model.getVid()) : GlobalResources.getLocalString("BridgeTracerView.AllVLANs"));
            // The pattern must be parseable by MACAddress; it is shown in its delimited form.
            v_up.setText((model.getPattern() != null) ? new MACAddress(model.getPattern()).toStringWithDelim() : GlobalResources.getLocalString("BridgeTracerView.All"));
        }
    }

    /**
     * A null model stops auto-refresh and leaves the table untouched. Otherwise the table is
     * loaded, the listener and timer are set up, and the check box is set from the model. Setting
     * the check box last starts the new timer when extra refresh is needed.
     */
    @Override
    public void setModelObject(com.talnoTec.pcgui.model.ConfigScreenModel model) {
        super.setModelObject(model);
        // This cast happens before the null check, which returns early after stopping any running
        // timer.
        BridgeTracerModel myModel = (BridgeTracerModel) getModel();
        if (model == null)
        {
            if (timer != null) {
                timer.stop();
            }
            return;
        }
        table.setEntityTableData(model == null ? null : ((BridgeTracerModel) model).getEntityTableData());
        addRefresh15Listener();
        // The old timer is stopped before it is replaced, so only the new one keeps firing.
        if (timer != null) {
            timer.stop();
        }
        createTimer();
        refreshEvery15CheckBox.setSelected(myModel.isExtraRefreshNeeded());
        // Covers the case where the box was already selected, so setSelected may fire no item
        // event and the listener would not start the new timer.
        if (refreshEvery15CheckBox.isSelected() && !timer.isRunning()) {
            timer.start();
        }
    }

    /**
     * this method create a scheduler for performance counters auto refresh every 15 seconds
     */
    private void createTimer() {
        // A Swing timer repeats at this delay on the event thread and does not run until started.
        // When the model field is null at firing time, the timer stops itself.
        timer = new javax.swing.Timer(FIFTEEN_SECOND, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (model != null) {
                    model.doRefreshFromNE();
                } else {
                    timer.stop();
                }
            }
        });
    }

    @Override
    public void setVersionSupport(MLSupport sup) {
    }

    /**
     * Initialize the pane
     */
    private void jbInit() throws Exception {
        // Row 0 holds the config panel: trigger type, the upper and lower values, and Configure.
        // Row 1 holds the data panel with the scrolled table, which takes the extra space. Row 2
        // has the auto-refresh box at the left and Refresh and Reset at the right. Row 3 holds the
        // red not-valid note.
        GroupPanel p_Config = new GroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel2 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        JPanel jPanel3 = new JPanel();
        GridBagLayout noteLayout = new GridBagLayout();
        JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
        FlowLayout flowLayout2 = new FlowLayout();
        FieldLabel l_triggerType = new FieldLabel();
        JPanel p_notValidNote = new JPanel();

        setLayout(gridBagLayout1);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new GridLayout());
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("BridgeTracerView.AutoRefresh"));
        p_Config.setTitle(GlobalResources.getLocalString("BridgeTracerView.ConfigPanelTitle"));
        l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerView.TriggerType"));
        b_Config.setText(GlobalResources.getLocalString("BridgeTracerView.Configure"));
        p_Config.setOpaque(false);
        flowLayout1.setHgap(7);
        p_Data.setOpaque(false);
        p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
        b_refresh.setText(GlobalResources.getLocalString("BridgeTracerView.Refresh"));
        b_clear.setText(GlobalResources.getLocalString("BridgeTracerView.Reset"));
        l_notValidNote.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.CENTER);
        flowLayout2.setVgap(0);
        scroll.setPreferredSize(new Dimension(452, 198));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel takes the rest of
        // its row.
        add(p_Config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_notValidNote.setLayout(noteLayout);
        p_notValidNote.setOpaque(false);
        p_notValidNote.add(l_notValidNote, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 100), 1, 0));
        p_Config.add(l_up, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_Config.add(v_up, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_Config.add(l_triggerType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_Config.add(v_filter, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_Config.add(l_down, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_Config.add(v_down, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // A gridheight of 0 is REMAINDER, so the note panel takes the remaining rows.
        add(p_notValidNote, new GridBagConstraints(0, 3, 1, 0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_Config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        add(p_Data, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        p_Data.add(scroll, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 6, 3), 0, 0));
        add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(b_refresh, null);
        jPanel3.add(b_clear, null);
        add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        scroll.setViewportView(table);
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        // Single selection keeps at most one row selected, matching the row-0 selection made in
        // refreshFromModel.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Runs the model's refreshTable through a ProcessWindow for this network element, with this
     * view as parent and the editing message.
     */
    private void refreshCounters() {
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                ((BridgeTracerModel) model).refreshTable();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Same as refreshCounters, but it calls the model's deleteAll to clear the counters.
     */
    public void resetCounters() {
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                ((BridgeTracerModel) model).deleteAll();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Stops and drops the timer; a later setModelObject with a model builds a new one.
     */
    public void dispose() {
        if (timer != null) {
            timer.stop();
        }
        timer = null;
    }

    @Override
    public void initButtonsActions() {
        // Configure opens BridgeTracerDialogContent and carries that dialog's TL1 command list.
        b_Config.setDialogToInvoke(BridgeTracerDialogContent.class);
        b_Config.setTl1Commands(BridgeTracerDialogContent.getTl1Command());
        Action refreshNow = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Refresh")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshCounters();
            }
        };
        Action resetAction = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Reset")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                resetCounters();
            }
        };
        // Refresh is always wired. Reset is wired only when the session may issue the TL1 command
        // built from INIT, TRIGGER and STAT; otherwise the button gets the not-permitted error
        // message key.
        b_refresh.setAction(refreshNow);
        if (model.getSessionPrivilege().isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.TRIGGER, CommandModifier.STAT))) {
            b_clear.setAction(resetAction);
        } else {
            b_clear.setErrorMessage("DynamicButton.ErrorMsg.CommandIsNotPermitted");
        }
    }
}
