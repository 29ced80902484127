/*
 * Shows the VLANs of a network element in a sortable table, with a port filter, summary labels,
 * and buttons whose action commands open the add, edit, delete or set dialogs. setModelObject
 * binds a VLANModel: it swaps in a fresh table selection listener, passes the model's table data
 * to the table and rebuilds the filter combo entries. refreshFromModel then updates the labels,
 * the links and the add command, and ends by calling filter(), which asks the model to filter by
 * the chosen port and selects the first row. The isTransp and isVlanMis flags are shared by these
 * paths and decide whether add, edit and delete may come on. setVersionSupport picks the column
 * set and the delete dialogs from the device's support levels, and most button changes are queued
 * on the Swing event thread.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BridgeModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class VLANView extends ConfigView {
    /**
     * Every column key is built from this prefix. The same keys attach renderers and the default
     * sort column in the constructor, so they must match the keys in the descriptor arrays below.
     */
    private static final String TABLE_NAME = "VLANTable";

    private static final String VID_COLUMN = TABLE_NAME + ".VID";
    private static final String TYPE_COLUMN = TABLE_NAME + ".Type";
    private static final String NAME_COLUMN = TABLE_NAME + ".Name";
    private static final String PORT_COLUMN = TABLE_NAME + ".Ports";
    private static final String UNTAGGED_PORT_COLUMN = TABLE_NAME + ".UntaggedPorts";
    private static final String STACKED_PORT_COLUMN = TABLE_NAME + ".StackedPorts";
    private static final String EVCAID_COLUMN = TABLE_NAME + ".EvcAid";
    /**
     * Port filter that is put back into cb_filter after setModelObject rebuilds the combo. It
     * comes from the model's filter port, or is the ALL entry when the model has none.
     */
    private CEthAid selectedAidFilter = CEthAid.ALL();

    /**
     * Orders rows by the VID's own compareTo. Each comparator here casts both arguments to VLAN,
     * so they only work on tables whose rows are VLAN entities.
     */
    private static final Comparator VID_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((VLAN) o1).getVID().compareTo(((VLAN) o2).getVID());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Compares the type's text rather than its declaration order, so types sort alphabetically by
     * their string form.
     */
    private static final Comparator TYPE_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((VLAN) o1).getType().toString().compareTo(((VLAN) o2).getType().toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Goes through NameRenderer.toString, so a null name sorts as an empty string, the same as the
     * cell shows it.
     */
    private static final Comparator NAME_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return NameRenderer.toString(((VLAN) o1).getName()).compareTo(NameRenderer.toString(((VLAN) o2).getName()));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Sorts by the same comma-joined text the cell displays. The order is therefore character by
     * character, not numeric: a list whose text starts with a 1 sorts before one starting with a
     * 2, whatever digits follow.
     */
    private static final Comparator PORT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return PortListRenderer.toString(((VLAN) o1).getPorts()).compareTo(PortListRenderer.toString(((VLAN) o2).getPorts()));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Untagged port lists are compared by their rendered text, the same way as the port column.
     */
    private static final Comparator UPORT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return PortListRenderer.toString(((VLAN) o1).getUntaggedPorts()).compareTo(PortListRenderer.toString(((VLAN) o2).getUntaggedPorts()));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Stacked port lists are compared by their rendered text, the same way as the port column.
     */
    private static final Comparator SPORT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return PortListRenderer.toString(((VLAN) o1).getStackedPorts()).compareTo(PortListRenderer.toString(((VLAN) o2).getStackedPorts()));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Six columns including stacked ports, installed when EVC support is not level 3. Name and
     * Ports are narrower here (50 and 129) than in the five-column set, to make room for the
     * stacked column; the widths total 552.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithStacked = {
            new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
            new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
            new EntityTable.ColumnDescriptor(NAME_COLUMN, 50, NAME_COMPARATOR),
            new EntityTable.ColumnDescriptor(PORT_COLUMN, 129, PORT_COMPARATOR),
            new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),
            new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 111, SPORT_COMPARATOR),
    };

    /**
     * Five columns without stacked ports. Name and Ports take the space the stacked column would
     * use: 139 and 179, a total of 580.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithoutStacked = {
            new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
            new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
            new EntityTable.ColumnDescriptor(NAME_COLUMN, 139, NAME_COMPARATOR),
            new EntityTable.ColumnDescriptor(PORT_COLUMN, 179, PORT_COMPARATOR),
            new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),
    };

    /**
     * The stacked set plus an EVC AID column of width 45 that has no comparator and no renderer
     * set in the constructor. setVersionSupport installs it when EVC support is level 3.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithStackedAndEvc = {
            new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
            new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
            new EntityTable.ColumnDescriptor(NAME_COLUMN, 50, NAME_COMPARATOR),
            new EntityTable.ColumnDescriptor(PORT_COLUMN, 129, PORT_COMPARATOR),
            new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),
            new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 111, SPORT_COMPARATOR),
            new EntityTable.ColumnDescriptor(EVCAID_COLUMN, 45),
    };

    /**
     * Renderers and the default sort column are registered by key before jbInit builds the layout.
     * Afterwards the edit, delete and set buttons get their enable criterion, and the table gets
     * its selection mode.
     */
    public VLANView() {
        super(ConfigViewTypeSpecifier.VLAN);
        // Keeps the bridge link from being enabled in read-only mode.
        this.b_viewBridgeLink.setEnabledOnReadOnly(false);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("VLANView.TitleFormat"));

        // All three port columns share PortListRenderer, so they show the same comma-joined text
        // and HTML tooltip; names go through NameRenderer.
        table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
        table.setColumnRenderer(NAME_COLUMN, new NameRenderer());
        table.setColumnRenderer(UNTAGGED_PORT_COLUMN, new PortListRenderer());
        table.setColumnRenderer(STACKED_PORT_COLUMN, new PortListRenderer());

        // Rows start out sorted by VID.
        table.setDefaultSortingColumn(VID_COLUMN);

        // A layout failure is only printed. Construction goes on, so the button criteria and the
        // selection mode below are still set.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.editButton.setEnableCriterion(0);
        this.deleteButton.setEnableCriterion(0);
        this.setButton.setEnableCriterion(0);

        table.setSelectionMode(0);
    }

    /**
     * When either flag is true, refreshFromModel asks updateButtonsVisibility to disable add, edit
     * and delete. isVlanMis is recomputed on each refresh and forced to true when the model is
     * cleared.
     */
    private boolean isTransp;
    private boolean isVlanMis;
    private ListSelectionListener selectionListener;
    /**
     * Runs on the Swing event thread. If buttons may be shown and a model is bound, add, edit and
     * delete go back to dynamic refresh and recompute their own state. Otherwise they are disabled
     * first and then dynamic refresh is switched off.
     */
    public void updateButtonsVisibility(final boolean isVisibile) {
        Runnable process = new Runnable() {
            public void run() {
                if (isVisibile && VLANView.this.getModel() != null) {
                    VLANView.this.addButton.setDynamicRefreshEnabled(true);
                    VLANView.this.editButton.setDynamicRefreshEnabled(true);
                    VLANView.this.deleteButton.setDynamicRefreshEnabled(true);
                    VLANView.this.editButton.refresh();
                    VLANView.this.deleteButton.refresh();
                    VLANView.this.addButton.refresh();
                } else {
                    VLANView.this.editButton.setEnabled(false);
                    VLANView.this.deleteButton.setEnabled(false);
                    VLANView.this.addButton.setEnabled(false);

                    VLANView.this.addButton.setDynamicRefreshEnabled(false);
                    VLANView.this.editButton.setDynamicRefreshEnabled(false);
                    VLANView.this.deleteButton.setDynamicRefreshEnabled(false);
                }
            }
        };

        SwingUtilities.invokeLater(process);
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.view.ConfigView#refreshFromModel()
     */
    public void refreshFromModel() {
        // The superclass refresh runs first; everything after it needs a bound VLANModel.
        super.refreshFromModel();

        // An unbound view returns here, so labels, links and buttons keep their last state.
        VLANModel model = (VLANModel) super.getModel();
        if (model == null) {
            return;
        }

        this.viewVLANPeerLink.setEnabled(model.isPeerAccessible());
        // Commands have the form navigate:<side>:<model class>. The peer link points to the other
        // side: "peer" when this element is attached, "attached" otherwise. The bridge link uses
        // the opposite choice, so it stays on this element's side.
        this.viewVLANPeerLink.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
                + ":" + VLANModel.class.getName());
        this.b_viewBridgeLink.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer")
                + ":" + BridgeModel.class.getName());
        VlanMode vlanMode = model.getVlanMode();
        this.v_vlanMode.setText(vlanMode);

        int vlanCount = model.getVLANsCount();
        this.v_vlanCount.setText("" + vlanCount);
        // The mismatch flag is true only when the peer is reachable and its VLAN mode differs from
        // this one. In that case the red warning label shows the message, and add, edit, delete
        // and delete all are held off below.
        this.isVlanMis = false;
        if (model.isPeerAccessible() && model.getVlanMode() != model.getPeerVlanMode()) {
            this.l_warning.setText(GlobalResources.getLocalString("VLANView.VlanMisWarning"));
            this.isVlanMis = true;
        } else {
            this.l_warning.setText("");
            this.isVlanMis = false;
        }
        // Adding becomes an error message once the count reaches the maximum. With MAC-limit
        // support and isLimit set, one slot fewer is allowed: with a maximum of 8, seven VLANs
        // already block adding, because 7 + 1 >= 8.
        if (vlanCount >= model.getMaxVLAN()) {
            this.addButton.setActionCommand("showerror:" + "VLANView.ErrorMSG.TooManyVLANs");
        } else if (model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT) && model.isLimit() && vlanCount + 1 >= model.getMaxVLAN()) {
            this.addButton.setActionCommand("showerror:" +
                    "VLANView.ErrorMSG.TooManyVLANs");
        } else {
            this.addButton.setActionCommand("invokedialog:" +
                    "com.zalvaLix.pcgui.view.dialog.AddVLANDialogContent");
        }

        this.viewVLANPeerLink.setText(GlobalResources.getLocalString("VLANView.ViewPeerVLANS"));

        // Add, edit and delete are allowed only when the element is not transparent-flagged and
        // the VLAN modes match.
        updateButtonsVisibility(!isTransp && !isVlanMis);
        // Delete all is off for read-only users and when exactly one VLAN exists. A count of zero
        // falls through to the last branch and follows the mismatch flag.
        if (model.getPrivilege() == UserPrivilege.R) {
            this.deleteAllButton.setEnabled(false);
        } else if (vlanCount == 1) {
            this.deleteAllButton.setEnabled(false);
        } else {
            this.deleteAllButton.setEnabled(!isVlanMis);
        }

        // For a read-only session, edit is relabelled as a view action and enabled. Because it is
        // queued after the task from updateButtonsVisibility, it runs after that task and is not
        // overwritten by its disabling.
        if (model.getMetaLightNE().getISession().getPrivilege() == UserPrivilege.R) {
            SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            VLANView.this.editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
                            VLANView.this.editButton.setEnabled(true);
                        }
                    }
            );
        }
        // Re-applies the combo's port filter and selects the first row, which drives the selection
        // listener.
        filter();
    }

    /**
     * @param model The new model connected to this view.
     */
    public void setModelObject(ConfigScreenModel model) {
        // The old selection listener is removed before a new one is added, so a rebound view never
        // has two listeners updating the same buttons.
        super.setModelObject(model);
        if (selectionListener != null) {
            table.getSelectionModel().removeListSelectionListener(selectionListener);
            selectionListener = null;
        }

        // With no model, isVlanMis is set so that later flag checks treat edit and delete as not
        // allowed. The table data and filter entries are left as they were.
        if (model == null) {
            this.isVlanMis = true;
            this.isTransp = false;
            return;
        }

        // Skips adjusting events, empty selections and selections made while the VLAN set is
        // adding a range. The button update runs later on the event thread and checks the
        // selection again there.
        selectionListener =
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting())
                            return;
                        if (VLANView.this.table.getSelectedEntities().length == 0)
                            return;
                        if (((MetaLightNE) model.getMetaLightNE()).getVLANSet().isAddingInRange())
                            return;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // the selection may have been cleared in the meantime
                                if (VLANView.this.table.getSelectedEntities().length == 0)
                                    return;
                                // Only the first selected VLAN decides the button states.
                                VLAN valn = (VLAN) VLANView.this.table.getSelectedEntities()[0];
                                // Delete is off for read-only users and for MGMT and TRFC_MGMT
                                // VLANs. Otherwise it follows the mismatch flag as read when the
                                // task runs.
                                if (model.getPrivilege() == UserPrivilege.R) {
                                    VLANView.this.deleteButton.setEnabled(false);
                                } else if (valn.getType() == VLANType.MGMT
                                        || valn.getType() == VLANType.TRFC_MGMT) {
                                    VLANView.this.deleteButton.setEnabled(false);
                                } else {
                                    VLANView.this.deleteButton.setEnabled(!isVlanMis);
                                }
                                // Delete all follows the same rule as in refreshFromModel: off for
                                // read-only users or a single VLAN, otherwise the mismatch flag.
                                if (model.getPrivilege() == UserPrivilege.R) {
                                    VLANView.this.deleteAllButton.setEnabled(false);
                                } else if (((VLANModel) model).getVLANsCount() == 1) {
                                    VLANView.this.deleteAllButton.setEnabled(false);
                                } else {
                                    VLANView.this.deleteAllButton.setEnabled(!isVlanMis);
                                }

                                // The edit command opens AddVLANDialogContent with an EDIT suffix
                                // after the class name.
                                if (valn.getType() == VLANType.MGMT) {
                                    VLANView.this.editButton.setActionCommand("invokedialog:" +
                                            "com.zalvaLix.pcgui.view.dialog.AddVLANDialogContent"
                                            + ":" + "EDIT");
                                } else {
                                    VLANView.this.editButton.setActionCommand("invokedialog:" +
                                            "com.zalvaLix.pcgui.view.dialog.AddVLANDialogContent"
                                            + ":" + "EDIT");
                                }
                                // Set is enabled only for a TRFC VLAN, in DOT1Q mode, for users
                                // above read-only.
                                VLANView.this.setButton.setEnabled(((VLANModel) model).getVlanMode() == VlanMode.DOT1Q &&
                                        valn.getType() == VLANType.TRFC
                                        && model.getPrivilege() != UserPrivilege.R);
                            }
                        });
                    }
                };
        table.getSelectionModel().addListSelectionListener(selectionListener);


        // The table shows the model's own table data; filter() later narrows it through the model
        // rather than through the table.
        table.setEntityTableData(model == null ? null : ((VLANModel) model).getTableData());

        if (model != null) {
            VLANModel vlanModel = ((VLANModel) model);
            // The model's filter port, if any, is remembered so it can be selected again once the
            // entries are rebuilt.
            if (vlanModel.getFilterPort() == null) {
                selectedAidFilter = CEthAid.ALL();
            } else {
                selectedAidFilter = vlanModel.getFilterPort();
            }

            // keep the first two fixed entries (ALL, COLAN) and rebuild the port entries
            int filterCount = cb_filter.getItemCount() - 1;
            // Removes from the last index down to 2, so earlier removals do not shift entries
            // still to be removed. With only the two fixed entries, filterCount is 1 and the loop
            // does nothing.
            for (int i = filterCount; i >= 2; i--) {
                cb_filter.removeItemAt(i);
            }
            int maxEth = model.getMetaLightNE().getEthPortCount();
            // Ethernet entries are numbered from 1 up to the element's port count; four ports add
            // Eth(1) to Eth(4).
            for (int i = 1; i <= maxEth; i++) {
                cb_filter.addItem(CEthAid.Eth(i));
            }
            // Five LAG entries, Lag(1) to Lag(5), when the element supports LAG ports.
            if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS))
                for (int i = 1; i <= 5; i++) {
                    cb_filter.addItem(CEthAid.Lag(i));
                }
            // The loop runs once and adds the single entry GBE(1).
            if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
                for (int i = 0; i < 1; i++) {
                    cb_filter.addItem(CEthAid.GBE(i + 1));
                }
            int maxCpes = model.getMetaLightNE().getCPECount();
            // HSL entries run from the element's first HSL index up to the CPE count, inclusive.
            // If the first index is above the count, none are added.
            for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= maxCpes; i++) {
                cb_filter.addItem(CEthAid.Hsl(i));
            }
            // Selecting the remembered filter may fire the combo's item listener and start a
            // filter run. If the selection throws, the first entry (ALL) is chosen instead.
            try {
                cb_filter.setSelectedItem(selectedAidFilter);
            } catch (Exception e) {
                cb_filter.setSelectedIndex(0);
            }

        }
    }

    /**
     * Each support level is compared with 3. It picks the column set, sets whether delete all and
     * the peer link are shown, and chooses which delete dialog the delete button opens.
     */
    public void setVersionSupport(MLSupport ver) {
        if (ver.getEVCSupport() == 3) {
            table.setColumns(columnsWithStackedAndEvc);
        } else {
            table.setColumns(columnsWithStacked);
        }
        this.setButton.setSupport(ver.getVlanModeUrestSupport());
        this.deleteAllButton.setSupport(ver.getVlanDeleteAllSupport());
        this.deleteAllButton.setVisible(ver.getVlanDeleteAllSupport() == 3);

        this.viewVLANPeerLink.setSupport(ver.getRtAsPeerSupport());
        this.viewVLANPeerLink.setVisible(ver.getRtAsPeerSupport() == 3);

        // With peer support at level 3, delete opens DeleteVLANPTPDialogContent; otherwise it
        // opens the plain DeleteVLANDialogContent.
        if (ver.getRtAsPeerSupport() == 3) {
            this.deleteButton.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.DeleteVLANPTPDialogContent");
        } else {
            this.deleteButton.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.DeleteVLANDialogContent");
        }
    }


    /**
     * Re-filters the table when another port filter is selected.
     */
    private final ItemListener listener = new ItemListener() {
        // Only SELECTED events act. A combo change fires both a DESELECTED and a SELECTED event,
        // so this leads to one filter run per change.
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // Waits 500 ms and re-filters. Then, unless a flag blocks the buttons, it enables
                // edit and delete only when the filtered table still has rows.
                Runnable process = new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                        }
                        filter();
                        if (!isTransp && !isVlanMis) {
                            if (table.getEntityTableData().getEntityCount() == 0) {
                                editButton.setEnabled(false);
                                deleteButton.setEnabled(false);
                            } else {
                                editButton.setEnabled(true);
                                deleteButton.setEnabled(true);
                            }
                        }
                    }
                };
                // The work runs under a ProcessWindow bound to the model's network element,
                // showing the editing message.
                ProcessWindow processWindow = new ProcessWindow(model.networkElement);
                processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), null, 200);
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so the table and buttons already exist
     * when the constructor sets renderers and calls jbInit.
     */
    private final EntityTable table = new EntityTable();

    private final DynamicButton editButton = new DynamicButton();
    private final DynamicButton deleteButton = new DynamicButton();
    private final DynamicButton addButton = new DynamicButton();
    private final DynamicButton setButton = new DynamicButton();
    private final DynamicButton deleteAllButton = new DynamicButton();
    private final ValueLabel v_vlanMode = new ValueLabel();
    private final ValueLabel v_vlanCount = new ValueLabel();

    private final LinkButton viewVLANPeerLink = new LinkButton();
    private final LinkButton b_viewBridgeLink = new LinkButton();

    private final ValueLabel l_warning = new ValueLabel();

    /**
     * Holds ALL at index 0 and COLAN at index 1, followed by port entries that setModelObject
     * rebuilds for each model. Index 0 means no port filter.
     */
    private final DialogComboBox cb_filter = new DialogComboBox();

    /**
     * Builds the components and the layout of this view.
     *
     * @throws Exception in case of a failure
     */
    private void jbInit() throws Exception {

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel panelButtons1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        GroupPanel p_config = new com.zalvaLix.pcgui.comp.GroupPanel();
        GroupPanel p_details = new com.zalvaLix.pcgui.comp.GroupPanel();
        FieldLabel l_vlanMode = new FieldLabel();
        FieldLabel l_vlanCount = new FieldLabel();
        JPanel p_details_links = new javax.swing.JPanel();
        FieldLabel l_filter = new FieldLabel();
        // The fixed entries are added before the listener is attached, so filling the combo does
        // not start a filter run.
        cb_filter.addItem(CEthAid.ALL());
        cb_filter.addItem(CEthAid.COLAN());
        cb_filter.setSelectedItem(CEthAid.ALL());
        cb_filter.addItemListener(this.listener);
        selectedAidFilter = CEthAid.ALL();


        this.setLayout(gridBagLayout1);

        this.table.setBackground(Color.white);
        jScrollPane1.setViewportView(this.table);

        panelButtons1.setLayout(flowLayout1);
        panelButtons1.setOpaque(false);
        FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);

        p_details_links.setOpaque(false);
        p_details_links.setLayout(flowLayout2);

        cb_filter.setMinimumSize(new java.awt.Dimension(70, 20));

        p_config.setLayout(new GridBagLayout());
        p_details.setLayout(new GridBagLayout());

        p_config.setTitle(GlobalResources.getLocalString("VLANView.ConfigPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("VLANView.DetailsPanelTitle"));

        l_vlanMode.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
        l_vlanCount.setText(GlobalResources.getLocalString("BridgeView.VlanCountLabel"));
        l_filter.setText(GlobalResources.getLocalString("VLANView.Filter"));

        this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
        this.editButton.setWritePermissionText(GlobalResources.getLocalString("VLANView.EditVLAN"));
        this.deleteButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
        this.deleteAllButton.setText(GlobalResources.getLocalString("VLANView.DeleteAllVLAN"));
        this.addButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
        this.setButton.setText(GlobalResources.getLocalString("VLANView.SetVLAN"));
        this.b_viewBridgeLink.setText(GlobalResources.getLocalString("VLANView.ViewBridge"));

        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(2);
        flowLayout1.setVgap(0);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(0);
        // p_config
        this.v_vlanMode.setToolTipText("");
        this.v_vlanMode.setText("---");
        this.v_vlanCount.setText("---");

        this.l_warning.setText("---");
        this.l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
        this.setButton.setActionCommand("invokedialog:"
                + "com.zalvaLix.pcgui.view.dialog.SetMgmtVLANDialogContent");

        this.deleteAllButton.setActionCommand("invokedialog:" +
                "com.zalvaLix.pcgui.view.dialog.DeleteVLANDialogContent"
                + ":" + "DELETEALL");
        panelButtons1.add(this.addButton, null);
        panelButtons1.add(this.editButton, null);
        panelButtons1.add(this.deleteButton, null);
        panelButtons1.add(this.deleteAllButton, null);
        p_details_links.add(viewVLANPeerLink, null);

        // Config group: the mode label and value sit in row 0, and the bridge link is in row 1,
        // column 2, pushed right by its weight of 1.
        p_config.add(l_vlanMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_config.add(this.v_vlanMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_config.add(this.b_viewBridgeLink, new GridBagConstraints(2, 1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        // The count label shares grid cell (1,0) with the combo and is offset by a 120-pixel left
        // inset.
        p_details.add(cb_filter, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_details.add(l_vlanCount, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 120, 0, 0), 0, 0));
        p_details.add(v_vlanCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The view's rows are config (0), details (2), table (3), buttons (4) and links (5). Only
        // the table row has vertical weight, so it takes any extra height.
        this.add(p_config, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_details, new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 0, 0, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 14, 3), 0, 0));
        this.add(panelButtons1, new GridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
        this.add(p_details_links, new GridBagConstraints(0, 5, 2, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
    }

    /**
     * Return the selected table entity in the table.
     *
     * @return the table entity.
     */
    public IAgentEntity[] getSelctedEntities() {
        // Returns null both when no data is bound and when the data is empty. Otherwise it returns
        // what the table reports as selected, which may be an empty array.
        if (this.table.getEntityTableData() == null) {
            return null;
        } else if (this.table.getEntityTableData().getEntityCount() == 0) {
            return null;
        }
        return this.table.getSelectedEntities();
    }

    /**
     * @return the VID of the first selected VLAN, or null if nothing is selected
     */
    public Object getSelectedTreeNode() {
        // Callers get the VID of the first selected VLAN, or null when there is no data or no
        // selection.
        if (getSelctedEntities() != null && getSelctedEntities().length > 0) {
            return ((VLAN) this.getSelctedEntities()[0]).getVID();
        } else {
            return null;
        }
    }

    /**
     * Index 0 is the ALL entry and maps to null, meaning no port filter; COLAN and the port
     * entries are returned as they are.
     */
    private CEthAid getSelectedPortFilter() {
        if (this.cb_filter.getSelectedIndex() == 0) {
            return null;
        }
        return (CEthAid) this.cb_filter.getSelectedItem();
    }

    /**
     * Lets the model filter its data, then selects row 0, so the selection listener updates the
     * buttons for the first remaining row.
     */
    public void filter() {
        VLANModel model = (VLANModel) super.getModel();
        if (model != null) {
            model.filter(getSelectedPortFilter());
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * @see com.zalvaLix.pcgui.view.ConfigView#getSelectedTableAid()
     */
    protected Object getSelectedTableAid() {
        // Returns the first selected VLAN entity. It needs data with at least one selected row,
        // because getSelctedEntities returns null for missing or empty data.
        return this.getSelctedEntities()[0];
    }


    /**
     * Process windows started for this view offer a cancel button.
     */
    public boolean useProcessWindowWithCancelButton() {
        return true;
    }

    //**************************************************************************
    // Cell Renderers
    //**************************************************************************

    private static class PortListRenderer extends DefaultTableCellRenderer {

        /**
         * The text is set for any value. The tooltip is set only for CAid arrays, and cleared for
         * an empty one; other values leave the tooltip untouched.
         */
        public void setValue(Object value) {
            setText(toString(value));

            if (value instanceof CAid[]) {
                if (((CAid[]) value).length > 0) {
                    setToolTipText(toolTipString(value));
                } else {
                    setToolTipText("");
                }
            }
        }

        /**
         * Joins the non-null AIDs with ", ", so {A, null, B} gives "A, B". Anything other than a
         * CAid array gives an empty string.
         */
        private static String toString(Object value) {
            if (value instanceof CAid[] && value != null) {
                CAid[] aids = (CAid[]) value;

                CAid hsl = null;

                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < aids.length; i++) {
                    if (aids[i] != null) {
                        if (buff.length() > 0) {
                            buff.append(", ");
                        }
                        buff.append(aids[i].toString());
                    }
                }

                if (hsl != null && buff.length() > 0) {
                    return MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports"),
                            new Object[]{buff, hsl});
                } else if (hsl != null) {
                    return "(" + hsl + ")";
                } else {
                    return buff.toString();
                }
            } else {
                return "";
            }
        }

        /**
         * Builds an HTML tooltip of the non-null AIDs. The break goes in before the sixth,
         * eleventh and later ports, so seven ports show five on the first line and two on the
         * second.
         */
        private static String toolTipString(Object value) {
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

            if (value == null || !(value instanceof CAid[])) {
                return "";
            } else {
                CAid[] aids = (CAid[]) value;
                int shown = 0;
                for (int i = 0; i < aids.length; i++) {
                    if (aids[i] == null) {
                        continue;
                    }
                    if (shown > 0) {
                        tooltip += ", ";
                        // line break after every five ports
                        if (shown % 5 == 0) {
                            tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                        }
                    }
                    tooltip += aids[i].toString();
                    shown++;
                }
            }
            tooltip += "</FONT></BODY></HTML>";

            return tooltip;
        }
    }

    //**************************************************************************

    private static class NameRenderer extends DefaultTableCellRenderer {

        public void setValue(Object value) {
            setText(toString(value));
        }

        /**
         * A null name shows as an empty string; any other value is cast to String.
         */
        private static String toString(Object value) {
            if (value == null) {
                return "";
            } else {
                return (String) value;
            }
        }


        /**
         * Wraps the name in the same HTML font markup as the port tooltip; a null name gives an
         * empty string.
         */
        private static String toolTipString(Object value) {
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

            if (value == null) {
                return "";
            } else {
                tooltip += (String) value;
            }
            tooltip += "</FONT></BODY></HTML>";

            return tooltip;
        }
    }

    /**
     * Clears the table's data after the superclass cleanup.
     */
    public void destroy() {
        super.destroy();
        this.table.setEntityTableData(null);

    }

}
