/*
 * Shows a network element's IGMP multicast forwarding entries in a sortable table and lets the
 * user query them by group IP, by VLAN or both, narrow them by port and entry type, and initialize
 * the forwarding database. setModelObject fills the port filter from the element's port counts,
 * and getFromModel loads the model's table data, applies the current filters and fills both VLAN
 * combo boxes. The View action asks the model for entries through the getDynamicMcastForwardEntry
 * overloads, which replace the table's entities. A change to the port or type filter runs
 * startFilter instead, which rebuilds the rows from the element's local forwarding database
 * through getEntities. The Init action checks TL1 permission, asks for confirmation and reloads
 * the table in a ProcessWindow.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.metalight.IGMPMcastForwardDB.IGMPForwardEntry;
import com.talnoTec.mlenum.StaticEntry;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.IGMPDynamicDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class IGMPDynamicDialogContent extends DialogContent {

    /**
     * Shared by the port and type filter combos. Only SELECTED events are handled, so switching an
     * item, which also fires DESELECTED for the old one, runs startFilter once per change.
     */
    final ItemListener listener = new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {

            if (e.getStateChange() == ItemEvent.SELECTED) {
                startFilter();
            }

        }

    };

    /**
     * Prefix for the column identifiers below; the same keys pick the default sort column and the
     * port renderer in the constructors.
     */
    private static final String TABLE_NAME = "IGMPDynamicTable.";

    private static final String IP_COLUMN = TABLE_NAME + "IP";
    private static final String PORT_COLUMN = TABLE_NAME + "Ports";
    private static final String VLAN_COLUMN = TABLE_NAME + "VID";
    private static final String MAC_COLUMN = TABLE_NAME + "Mac";
    private static final String TYPE_COLUMN = TABLE_NAME + "Type";

    private static final Comparator<Object> IP_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            long ip1 = IPAddress.getAsInt(((IGMPForwardEntry) o1).getIP().toString());
            long ip2 = IPAddress.getAsInt(((IGMPForwardEntry) o2).getIP().toString());
            return (int) (ip1 - ip2);
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };
    /**
     * Orders by the MAC value's own compareTo.
     */
    private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            return ((IGMPForwardEntry) o1).getMac().compareTo(((IGMPForwardEntry) o2).getMac());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders by the VID value's own compareTo.
     */
    private static final Comparator<Object> VID_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            return ((IGMPForwardEntry) o1).getVID().compareTo(((IGMPForwardEntry) o2).getVID());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Compares the same text the port cell shows, so sorting matches the display; an entry with
     * null ports compares as "" and so sorts before any entry with ports.
     */
    private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            String obj1 = ((IGMPForwardEntry) o1).getPorts() != null ? PortListRenderer.toString(((IGMPForwardEntry) o1).getPorts()) : "";
            String obj2 = ((IGMPForwardEntry) o2).getPorts() != null ? PortListRenderer.toString(((IGMPForwardEntry) o2).getPorts()) : "";

            return obj1.compareTo(obj2);
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Orders by the type's text, not by any enum order.
     */
    private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            return ((IGMPForwardEntry) o1).getType().toString().compareTo(((IGMPForwardEntry) o2).getType().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };

    /**
     * Column order on screen: IP, VID, MAC, ports, type, each paired with the comparator used when
     * the user sorts by it.
     */
    private static final ColumnDescriptor[] columns = {
            new ColumnDescriptor(IP_COLUMN, 80, IP_COMPARATOR),
            new ColumnDescriptor(VLAN_COLUMN, 72, VID_COMPARATOR),
            new ColumnDescriptor(MAC_COLUMN, 100, MAC_COMPARATOR),
            new ColumnDescriptor(PORT_COLUMN, 229, PORT_COMPARATOR),
            new ColumnDescriptor(TYPE_COLUMN, 67, TYPE_COMPARATOR)
    };
    /**
     * Runs init, which may ask for confirmation and start a background job, then resets the row
     * count and returns every query and filter control to its ALL or empty default.
     */
    private final Action init = new AbstractAction(GlobalResources.getLocalString("IGMPDynamicDialogContent.Init")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            init();
            v_ipCount.setText(new Integer(table.getRowCount()));
            radioButton_allIp.setSelected(true);
            cb_vidAllIPs.setSelectedItem(AIDPrefix.ALL);
            cb_vidSpecificIP.setSelectedItem(AIDPrefix.ALL);
            tf_ip.setText("");
            cb_portsFilter.setSelectedItem(AIDPrefix.ALL);
            cb_typeFilter.setSelectedItem(AIDPrefix.ALL);

        }
    };

    /**
     * Handles the View button. It picks one of three queries from the radio buttons and VLAN
     * combos, reloads the table from the model, then reports an empty result or resets the filters
     * and selects the first row.
     */
    private final Action actionView = new AbstractAction("") {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean procede = true;
            // A full all-IP query over a serial TL1 link needs the user's confirmation first;
            // declining leaves the table unchanged.
            if (radioButton_allIp.isSelected() && model.getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface) {
                procede = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.LongOperation"), "");
            }

            if (!procede) {
                return;
            } else {
                if (radioButton_singleIp.isSelected()) {

                    // An empty or blank IP in single-IP mode stops here with an error.
                    if (tf_ip.getText().trim().equals("") || tf_ip.getText() == null || tf_ip.getText().trim().length() == 0) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.MissingIP"));
                        return;
                    }

                    // The IPAddress is built only to validate the text; a RuntimeException from
                    // the constructor means the text did not parse, and the query is abandoned.
                    try {
                        @SuppressWarnings("unused")
                        IPAddress ipA = new IPAddress(tf_ip.getText());
                    } catch (RuntimeException e1) {
                        MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.InvalidIP"), tf_ip.getText()));
                        return;
                    }

                    // The address becomes a number so it can be range-checked against the bounds
                    // below.
                    long ipLong = tf_ip.getText().length() != 0 ? IPAddress.getAsInt(tf_ip.getText()) : 0;

                    if (ipLong >= IPAddress.getAsInt("224.0.1.0") && ipLong <= IPAddress.getAsInt("239.255.255.255")) {

                        // With ALL as the VLAN the query filters by IP alone; otherwise the chosen
                        // VID is added.
                        if (cb_vidSpecificIP.getSelectedItem().toString().equals(AIDPrefix.ALL.toString())) {
                            try {

                                IPAddress ipAddress = new IPAddress(tf_ip.getText());
                                getDynamicMcastForwardEntry(ipAddress);
                                table.refresh();

                            } catch (Exception exc) {
                                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.InvalidIP"), tf_ip.getText()));
                                tf_ip.setText("");
                                tf_ip.requestFocus();
                                return;
                            }
                        } else {

                            try {

                                IPAddress ipAddress = new IPAddress(tf_ip.getText());
                                // The VLAN combo holds ALL plus Integer VIDs, so any item other
                                // than ALL parses as a number.
                                int vid = Integer.parseInt(cb_vidSpecificIP.getSelectedItem().toString());

                                getDynamicMcastForwardEntry(ipAddress, new Integer(vid));
                                table.refresh();

                            } catch (Exception exc) {
                                MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.InvalidIP"), tf_ip.getText()));
                                tf_ip.setText("");
                                tf_ip.requestFocus();

                                return;
                            }
                        }
                    } else {
                        // Out-of-range branch: no query runs, and the emptiness check below still
                        // reports on whatever the table already holds.
                        tf_ip.requestFocus();
                        MessageDialog
                                .showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.InvalidRangeIP"), "224.0.1.0", "239.255.255.255"));
                        tf_ip.setText("");
                    }
                } else if (!cb_vidAllIPs.getSelectedItem().toString().equals(AIDPrefix.ALL.toString()) && cb_vidAllIPs.isVisible()) {

                    int vid = Integer.parseInt(cb_vidAllIPs.getSelectedItem().toString());
                    getDynamicMcastForwardEntry(new Integer(vid));
                    table.refresh();

                } else {
                    // The cast picks the IPAddress overload; a null address asks the model for
                    // entries of every group.
                    getDynamicMcastForwardEntry((IPAddress) null);
                    table.refresh();
                }
                // Each path that did not return reaches this check. A non-empty result resets the
                // local filters, updates the count and selects row 0.
                if (table.getRowCount() == 0) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.tableIsEmpty"));
                    return;
                } else {
                    cb_portsFilter.setSelectedItem(AIDPrefix.ALL);
                    cb_typeFilter.setSelectedItem(AIDPrefix.ALL);
                    v_ipCount.setText(new Integer(table.getRowCount()));
                    table.getSelectionModel().setSelectionInterval(0, 0);
                }

            }

        }
    };

    /**
     * Buttons the hosting dialog shows. controlDialog is usable here because instance field
     * initializers run only after the superclass constructor has returned.
     */
    private final Action[] actions = {
            init, controlDialog.REFRESH_ACTION,
            controlDialog.CANCEL_ACTION
    };

    private final DialogSubGroupPanel p_table = new DialogSubGroupPanel();
    /**
     * Displays the current entities; rows come either from a model query or from getEntities.
     */
    private final EntityTable table = new EntityTable();
    private final JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    private final EnumerationButtonGroup radioButtonGroup_ipGroup = new EnumerationButtonGroup();
    private final EnumerationRadioButton radioButton_singleIp = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButton_allIp = new EnumerationRadioButton();
    /**
     * Group IP typed for a single-IP query; enabled only while the single-IP radio button is
     * selected.
     */
    private final DialogTextField tf_ip = new DialogTextField();
    /**
     * VLAN choice for a single-IP query; holds ALL followed by sorted VIDs.
     */
    private final DialogComboBox cb_vidSpecificIP = new DialogComboBox();
    /**
     * VLAN choice for an all-IP query; its selection also decides whether startFilter runs at all.
     */
    private final DialogComboBox cb_vidAllIPs = new DialogComboBox();
    /**
     * Shows the table's row count after each load or query.
     */
    private final ValueLabel v_ipCount = new ValueLabel();
    private final JPanel panelFilter = new JPanel();
    private final DialogComboBox cb_portsFilter = new DialogComboBox();
    private final DialogComboBox cb_typeFilter = new DialogComboBox();
    private final NoteLabel note = new NoteLabel();
    private final DialogButton b_view = new DialogButton();

    /**
     * Enables the IP field for single-IP mode; on deselection it also clears the text so a stale
     * address cannot feed a later query or filter.
     */
    private final ItemListener singleIPListener = new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                tf_ip.setEnabled(true);
            } else {
                tf_ip.setEnabled(false);
                tf_ip.setText("");
            }
        }
    };
    /**
     * Switches which VLAN combo is enabled. Both radio buttons share one group, so selecting one
     * fires deselection on the other and the two listeners keep the controls consistent.
     */
    private final ItemListener allListener = new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {

                b_view.setEnabled(true);
                cb_vidSpecificIP.setEnabled(false);
                tf_ip.setEnabled(false);
                cb_vidAllIPs.setEnabled(true);

            } else {
                cb_vidSpecificIP.setEnabled(true);
                cb_vidAllIPs.setEnabled(false);
            }
        }
    };
    private String title = null;

    /**
     * jbInit builds the layout first. Selecting all-IP then fires allListener, which sets the
     * initial enabled states. A failure is printed and the dialog is still created.
     */
    public IGMPDynamicDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
            this.radioButton_allIp.setSelected(true);
            table.setDefaultSortingColumn(IP_COLUMN);
            table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Variant taking arguments: args[0] becomes the title marker, which switches getTitle and
     * getTitleFormat to the parameterized format. No default sort column is set here.
     */
    public IGMPDynamicDialogContent(ControlDialog newControlDialog, String[] args) {
        super(newControlDialog);
        try {
            this.title = args[0];
            table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
            jbInit();
            this.radioButton_allIp.setSelected(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the component tree: a query panel on top, then the filter row, the row count, the
     * table and a note.
     */
    void jbInit() throws Exception {

        FlowLayout flowLayout1 = new FlowLayout();
        DialogPlainLabel l_singleVid = new DialogPlainLabel();
        FieldLabel l_ipCount = new FieldLabel();
        DialogPlainLabel l_portsFilter = new DialogPlainLabel();
        FieldLabel l_typeFilter = new FieldLabel();

        table.setColumns(columns);

        panelFilter.setOpaque(false);
        panelFilter.setLayout(flowLayout1);
        // ALL must stay at index 0 because getSelectedPortFilter treats index 0 as no port filter.
        cb_portsFilter.insertItemAt(AIDPrefix.ALL, 0);
        cb_portsFilter.setSelectedItem(AIDPrefix.ALL);
        cb_portsFilter.addItemListener(listener);

        // Type filter choices: ALL or one of the two StaticEntry kinds that getEntities compares
        // by text.
        cb_typeFilter.addItem(AIDPrefix.ALL);
        cb_typeFilter.addItem(StaticEntry.DYNAMIC);
        cb_typeFilter.addItem(StaticEntry.STATIC);
        cb_typeFilter.addItemListener(listener);

        panelFilter.add(l_portsFilter, null);
        panelFilter.add(cb_portsFilter, null);
        panelFilter.add(l_typeFilter, null);
        panelFilter.add(cb_typeFilter, null);
        b_view.setAction(actionView);

        cb_vidSpecificIP.setPreferredSize(new Dimension(60, 21));
        cb_vidAllIPs.setPreferredSize(new Dimension(60, 21));
        setLayout(new GridBagLayout());

        setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));

        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Re-evaluates whether Init is allowed whenever the selection settles; events that are
        // still adjusting are ignored.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {

                if (e.getValueIsAdjusting()) {
                    return;
                }

                IGMPDynamicDialogModel model = (IGMPDynamicDialogModel) IGMPDynamicDialogContent.this.model;

                // Without a model the user is treated as not read-only.
                boolean isReadOnly = model != null ? model.isReadOnlyUser() : false;

                init.setEnabled(!isReadOnly);

            }
        });

        jScrollPane.setViewportView(table);
        jScrollPane.setPreferredSize(new Dimension(550, 278));

        radioButton_singleIp.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.SingleIP"));
        l_singleVid.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.SingleVID"));
        radioButton_allIp.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.AllIP"));
        b_view.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.View"));
        l_ipCount.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.IPCount"));
        note.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.Note"));
        p_table.setTitle(GlobalResources.getLocalString("IGMPDynamicDialogContent.ViewIPTitle"));
        l_portsFilter.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.IPFilter"));
        l_typeFilter.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.Label.TypeFilter"));

        tf_ip.setColumns(13);
        tf_ip.setMinimumSize(new Dimension(130, 21));
        tf_ip.requestFocus(false);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(7);
        radioButton_singleIp.addItemListener(singleIPListener);
        radioButton_allIp.addItemListener(allListener);
        radioButtonGroup_ipGroup.add(radioButton_singleIp);
        radioButtonGroup_ipGroup.add(radioButton_allIp);
        // Row 0 holds the single-IP button, IP field, VID label and VID combo; the empty label in
        // column 4 has the only horizontal weight and pushes these to the left.
        p_table.add(radioButton_singleIp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0,
                0, 0), 0, 0));
        p_table.add(tf_ip, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(l_singleVid, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                0));
        p_table.add(cb_vidSpecificIP, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                0), 0, 0));

        p_table.add(new JLabel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                0));

        // Row 1 holds the all-IP button and its VID combo; row 2 puts the View button at the
        // right.
        p_table.add(radioButton_allIp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
                0), 0, 0));
        p_table.add(cb_vidAllIPs, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
                0));
        p_table.add(b_view, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        // Outer grid: query panel, filter row, count, table and note. Only the scroll pane has
        // vertical weight, so it absorbs any extra height.
        add(p_table, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 0), 0, 0));
        add(panelFilter, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        add(l_ipCount, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        add(v_ipCount, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        add(jScrollPane, new GridBagConstraints(0, 5, 5, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        add(note, new GridBagConstraints(0, 6, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

        // Starting enabled states; the constructors then select all-IP, and allListener sets the
        // states again.
        this.cb_vidSpecificIP.setEnabled(true);
        this.cb_vidAllIPs.setEnabled(false);

    }

    /**
     * Reloads the view from the model. startFilter runs before fillVlanComboBox, so on the first
     * load the VLAN combo is still empty, startFilter skips filtering and the model's data is
     * shown as is; on later reloads the previous VLAN items are still present when filtering runs.
     */
    @Override
    public void getFromModel() {
        IGMPDynamicDialogModel myModel = (IGMPDynamicDialogModel) model;
        final boolean isReadOnly = myModel.isReadOnlyUser();

        // The Init enable state is changed on the Swing event thread, since agentChanged may call
        // this method from another thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                init.setEnabled(!isReadOnly);
            }
        });

        table.setEntityTableData(myModel.getEntityTableData());
        startFilter();
        v_ipCount.setText(new Integer(table.getRowCount()));
        fillVlanComboBox();
        radioButton_allIp.setSelected(true);
        // Focus ends on the all-IP button; the earlier request on the VLAN combo is superseded by
        // requestFocusInWindow.
        cb_vidAllIPs.requestFocus();
        radioButton_allIp.requestFocusInWindow();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return IGMPDynamicDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        // Delegates the edit to the model.
        return ((IGMPDynamicDialogModel) model).performEdit();
    }

    /**
     * Rebuilds the rows from the local forwarding database with the current mode, VLAN, port and
     * type filters. It stops with an error in single-IP mode when no IP is entered, and does
     * nothing while the all-IP VLAN combo has no selection, as happens before it is filled.
     */
    private void startFilter() {
        if (radioButton_singleIp.isSelected() && (tf_ip.getText().trim().equals("") || tf_ip.getText() == null || tf_ip.getText().trim().length() == 0)) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.MissingIP"));
            return;
        }
        if (cb_vidAllIPs.getSelectedItem() != null) {

            table.getEntityTableData().setEntities(getEntities());
            // Row 0 is selected after every rebuild.
            table.getSelectionModel().setSelectionInterval(0, 0);
            table.refresh();
        }
    }

    /**
     * IP-only query: it reaches the (IPAddress, Integer) overload with a null VID, which adds the
     * selected port filter.
     */
    private void getDynamicMcastForwardEntry(IPAddress ipAddress) {
        getDynamicMcastForwardEntry(ipAddress, (Integer) null);
    }

    /**
     * VID-only query, sent to the model with no IP and no port filter.
     */
    private void getDynamicMcastForwardEntry(Integer vid) {
        getDynamicMcastForwardEntry(vid, null, null);
    }

    /**
     * Adds the port selected in the filter combo, or null for ALL, to the model query.
     */
    private void getDynamicMcastForwardEntry(IPAddress ipAddress, Integer vid) {
        getDynamicMcastForwardEntry(ipAddress, vid, getSelectedPortFilter());
    }

    /**
     * Builds the filtered rows from the element's forwarding database rather than from the model.
     * All-IP mode keeps entries whose VID matches unless the VID is ALL. Single-IP mode keeps
     * entries whose IP text equals the field text and whose VID matches unless it is ALL. Each
     * kept entry must also contain the selected port, when one is chosen, and match the type
     * unless the type is ALL. A missing element, database or entry array gives an empty result.
     */
    private IGMPMcastForwardDB.IGMPForwardEntry[] getEntities() {

        ArrayList<IGMPForwardEntry> list = new ArrayList<>();
        IGMPForwardEntry[] entries = null;

        if (model.getMetaLightNE() != null && model.getMetaLightNE().getIGMPMcastForwardDB() != null) {

            entries = model.getMetaLightNE().getIGMPMcastForwardDB().getMcastForwardEntries();

            if (entries != null) {
                if (radioButton_allIp.isSelected()) {
                    for (int i = 0; i < entries.length; ++i) {
                        IGMPForwardEntry entry = entries[i];

                        if (AIDPrefix.ALL.toString().equals(cb_vidAllIPs.getSelectedItem().toString())) {
                            if (entry != null
                                    && (getSelectedPortFilter() == null
                                    || entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter()))
                                    && (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString()) || entry.getType().toString()
                                    .equals(getSelecetdTypeFilter().toString()))) {
                                list.add(entry);
                            }
                        } else {
                            if (entry.getVID().toString().equals(cb_vidAllIPs.getSelectedItem().toString()) && entry != null
                                    && (getSelectedPortFilter() == null
                                    || entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter()))
                                    && (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString()) || entry.getType().toString()
                                    .equals(getSelecetdTypeFilter().toString()))) {
                                list.add(entry);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < entries.length; ++i) {
                        IGMPForwardEntry entry = entries[i];

                        // IP matching is by exact text, so the field must hold the address in the
                        // same form getIP().toString() gives.
                        if (tf_ip.getText().toString().equals(entry.getIP().toString())
                                && AIDPrefix.ALL.toString().equals(cb_vidSpecificIP.getSelectedItem().toString())) {
                            if (entry != null
                                    && (getSelectedPortFilter() == null
                                    || entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter()))
                                    && (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString()) || entry.getType().toString()
                                    .equals(getSelecetdTypeFilter().toString()))) {
                                list.add(entry);
                            }
                        } else if (tf_ip.getText().toString().equals(entry.getIP().toString())
                                && entry.getVID().toString().equals(cb_vidSpecificIP.getSelectedItem().toString())) {
                            if (entry != null
                                    && (getSelectedPortFilter() == null
                                    || entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter()))
                                    && (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString()) || entry.getType().toString()
                                    .equals(getSelecetdTypeFilter().toString()))) {
                                list.add(entry);
                            }
                        }
                    }
                }
            }
        }

        // Copies into a correctly sized array, the form setEntities takes.
        IGMPForwardEntry[] ret = new IGMPForwardEntry[list.size()];
        list.toArray(ret);

        return ret;

    }

    /**
     * Queries the model with a null IP for the given VID and port; the table's entities are
     * replaced by the result.
     */
    private void getDynamicMcastForwardEntry(Integer vid, CEthAid port, Integer countEntries) {

        table.getEntityTableData().setEntities(((IGMPDynamicDialogModel) model).getDynamicForwardEntry(null, port, vid));

    }

    private void getDynamicMcastForwardEntry(IPAddress ip, Integer vid, CEthAid port) {
        // Common end of the query overloads: the model's result replaces the table's entities.
        table.getEntityTableData().setEntities(((IGMPDynamicDialogModel) model).getDynamicForwardEntry(ip, port, vid));

    }

    /**
     * Gets the selected port filter port.
     * 
     * @return the selected port filter
     */
    private CEthAid getSelectedPortFilter() {
        // Index 0 is ALL, which means no port filter. Every other item is a CEthAid added in
        // setModelObject.
        if (cb_portsFilter.getSelectedIndex() == 0) {
            return null;
        }

        return (CEthAid) cb_portsFilter.getSelectedItem();
    }

    /**
     * Either AIDPrefix.ALL or a StaticEntry; callers compare it by text.
     */
    private Object getSelecetdTypeFilter() {
        return cb_typeFilter.getSelectedItem();
    }

    /**
     * Splits the ports value on "&" and compares each trimmed token with the port's text. For
     * example a ports value "A & B" yields the tokens "A" and "B", so a port whose text is "B"
     * matches.
     */
    private static boolean hasPort(Object ports, CEthAid port) {
        Tokenizer t = new Tokenizer(ports.toString(), "&");
        for (int i = 0; i < t.countTokens(); i++) {
            if (port.toString().equals(String.valueOf(t.getTokenAt(i)).trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Action[] getActions() {
        return actions;
    }

    /**
     * With a title marker the format gets the model's first title parameter; otherwise the plain
     * format is returned unchanged.
     */
    @Override
    public String getTitle() {

        if (title != null) {
            Object[] newTitle = model.getTitleParams();
            return MessageFormat.format(getTitleFormat(), newTitle[0]);
        }

        return getTitleFormat();
    }

    @Override
    public String getTitleFormat() {
        // A non-null title selects the parameterized format key; the other key is used as is.
        if (title != null) {
            return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.IGMPDynamicDialogContent.TitleFormat1");
        }

        return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.IGMPDynamicDialogContent.TitleFormat");
    }

    /**
     * Checks that the INIT IGMP FRWDB command is permitted, asks for confirmation, then runs the
     * reset in a ProcessWindow. The job initializes the dynamic forwarding data through a new
     * IGMPMcastForwardDB for the element, rebuilds the model's table data and hands it to the
     * table. A refused permission shows an error and nothing runs.
     */
    public void init() {

        if (model.isTl1CommandPermmited(getTl1OperationConmmands())) {
            boolean performInit = MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("IGMPView.WarnMsg.InitMcastIP"),
                    GlobalResources.getLocalString("IGMPView.WarnMsg.Title.InitMcastIP"));
            if (performInit) {
                ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
                processWindow.start(new Runnable() {

                    @Override
                    public void run() {
                        IGMPMcastForwardDB mcastFDB = new IGMPMcastForwardDB(model.getMetaLightNE());
                        mcastFDB.initDynamicMcastForward();
                        ((IGMPDynamicDialogModel) model).initEntityTableData();
                        table.setEntityTableData(((IGMPDynamicDialogModel) model).getEntityTableData());

                    }
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
            }
        } else {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        }
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // Any agent change reloads the whole view, including the VLAN combos and filters.
        getFromModel();
    }

    /**
     * Registers for agent changes and rebuilds the port filter for the element's hardware. It adds
     * Eth ports 1 to the port count, LAG ports 1 to the LAG count when supported, one GBE port
     * when supported, and HSL ports from the first HSL index through the HSL count inclusive. For
     * example a first index of 3 and a count of 4 give Hsl(3) and Hsl(4).
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        if (model != null) {
            model.addAgentListener(this);

            // Removes items from the end down to index 2 so the indices still to be removed do not
            // shift.
            for (int i = cb_portsFilter.getItemCount() - 1; i >= 2; i--) {
                cb_portsFilter.removeItemAt(i);
            }

            int maxEth = model.getMetaLightNE().getEthPortCount();

            for (int i = 1; i <= maxEth; i++) {
                cb_portsFilter.addItem(CEthAid.Eth(i));
            }
            if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
                int maxLag = model.getMetaLightNE().getLAGCount();
                for (int i = 1; i <= maxLag; i++) {
                    cb_portsFilter.addItem(CEthAid.Lag(i));
                }
            }
            if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                // The loop runs once, adding only GBE(1).
                for (int i = 0; i < 1; i++) {
                    cb_portsFilter.addItem(CEthAid.GBE(i + 1));
                }

            }
            int hslStart = model.getMetaLightNE().getFirstIndexOfHSL();
            int hslEnd = model.getMetaLightNE().getHSLCount();

            for (int i = hslStart; i <= hslEnd; i++) {
                cb_portsFilter.addItem(CEthAid.Hsl(i));
            }
        }
    }

    @Override
    public void performRefresh() {
        // Delegates refresh to the model; the model's agent events then lead back to getFromModel.
        model.performRefresh();
    }

    @Override
    public boolean isRefreshEnabled() {
        // Refresh is always offered.
        return true;
    }

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        // Uses the same permission check as init: null means no error, otherwise the not-permitted
        // message is returned.
        if (model.isTl1CommandPermmited(getTl1OperationConmmands())) {
            return null;

        } else {

            InputErrorMessage inputErrorMessage = new InputErrorMessage();
            inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            return inputErrorMessage;
        }
    }

    @Override
    public boolean isOKEnabled() {
        // The dialog's OK control is always enabled.
        return true;
    }

    /**
     * Resets both VLAN combos to ALL followed by the VIDs of traffic-type VLANs only, in ascending
     * order. Arrays.sort uses the Integers' natural order, so VIDs 300, 20 and 100 are listed as
     * 20, 100, 300. These Integer items are why the View action parses the selection's text as a
     * number.
     */
    private void fillVlanComboBox() {

        IVLAN[] vlans = ((IGMPDynamicDialogModel) model).getAllVlans();
        List<Integer> vlanList = new ArrayList<>();

        cb_vidAllIPs.removeAllItems();
        cb_vidSpecificIP.removeAllItems();
        cb_vidAllIPs.addItem(AIDPrefix.ALL);
        cb_vidSpecificIP.addItem(AIDPrefix.ALL);

        for (int i = 0; i < vlans.length; i++) {
            if (vlans[i].isTypeTraffic()) {
                vlanList.add(vlans[i].getVID());
            }

        }

        Object[] vlanId = vlanList.toArray();

        Arrays.sort(vlanId);

        for (int i = 0; i < vlanId.length; i++) {
            cb_vidAllIPs.addItem(vlanId[i]);
            cb_vidSpecificIP.addItem(vlanId[i]);
        }
    }

    /**
     * Shows an "&"-separated port string as a comma-separated list, with the same text as the
     * tooltip.
     */
    private static class PortListRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {

            try {
                // A null or empty value shows a blank cell; errors while formatting are printed
                // and the cell text is left as it was.
                if (value != null && value != "") {
                    String valuePort = toString(value);
                    this.setText(valuePort);
                    setToolTipText(valuePort);
                } else {
                    this.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Joins the "&" tokens with ", ": "A&B" builds "A, B, " and returns "A, B". A value that
         * is not a String gives "".
         */
        private static String toString(Object value) {
            String portStr = "";
            if (value instanceof String) {
                String ports = (String) value;

                Tokenizer t = new Tokenizer(ports, "&");
                for (int i = 0; i < t.countTokens(); i++) {
                    portStr = portStr + t.getTokenAt(i) + ", ";

                }

            }
            // drop the trailing ", " separator, if any tokens were appended
            if (portStr.length() < 2) {
                return portStr;
            }
            return portStr.substring(0, portStr.length() - 2);

        }

    }

    @Override
    public String[] getTl1OperationConmmands() {
        // The commands whose permission decides whether init and the input check allow the
        // operation.
        return getTl1Command();
    }

    /**
     * Static so the command can be read without a dialog instance; it holds the one INIT IGMP
     * FRWDB command built by Tl1CommandBuilder.
     */
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.IGMP, CommandModifier.FRWDB) };
    }
}
