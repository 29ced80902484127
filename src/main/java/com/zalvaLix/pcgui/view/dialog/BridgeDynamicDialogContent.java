/*
 * Builds a filter row and a table of forwarding entries, then lets getFromModel shape them for the
 * NE: which columns show, which ports and VLANs can be picked, whether the VLAN and count filters
 * appear at all, and whether a read-only user may change anything. The three actions each hand a
 * request to onNe, which runs it behind a process window. Results come back through show, which
 * posts the table update to the event thread. The visibility set in getFromModel is state that
 * view reads later: a hidden VLAN or count filter is sent as null whatever it holds.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.dialog.BridgeDynamicModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The Bridge view's View dynamic dialog: the dynamic (learned) entries of the NE's forwarding database.
 * View reads them (RTRV-FRWDB, DYNAMIC) filtered by MAC address, port, VLAN (where the NE keeps them per
 * VLAN) and number of entries (where the NE takes one); Add as static keeps the selected entry as a
 * static one (ENT-FRWDB); Delete all removes every dynamic entry (DLT-FRWDB, DYNAMIC). Each of them asks
 * the NE behind the process window, off the event thread. Written from its caller and BridgeDynamicModel.
 */
public class BridgeDynamicDialogContent extends DialogContent
{
    /**
     * MAC, port and VLAN ID columns, used where the NE supports FWD_DB_WITH_VLAN but not
     * FWD_DB_WITH_VLAN_TYPE; the other two arrays reuse its first two descriptors, so MAC and port
     * keep the same keys and widths in every layout.
     */
    private static final EntityTable.ColumnDescriptor[] COLUMNS = {
        new EntityTable.ColumnDescriptor("BridgeForwardDBTable." + BridgeDynamicModel.MAC, 130),
        new EntityTable.ColumnDescriptor("BridgeForwardDBTable." + BridgeDynamicModel.PORT, 90),
        new EntityTable.ColumnDescriptor("BridgeForwardDBTable." + BridgeDynamicModel.VLAN, 70) };
    /** The VLAN type column in place of the VID where the NE reports the type. */
    private static final EntityTable.ColumnDescriptor[] TYPE_COLUMNS = {
        COLUMNS[0], COLUMNS[1], new EntityTable.ColumnDescriptor("BridgeForwardDBTable." + BridgeDynamicModel.TYPE, 70) };
    /** Without VLANs: MAC address and port. */
    private static final EntityTable.ColumnDescriptor[] PLAIN_COLUMNS = { COLUMNS[0], COLUMNS[1] };

    /**
     * Left blank, no MAC filter is sent.
     */
    private final DialogTextField tf_mac = new DialogTextField();
    private final DialogComboBox cb_port = new DialogComboBox();
    private final DialogBoldLabel l_vlan = new DialogBoldLabel();
    /**
     * Its visibility also decides in view whether a VLAN is sent.
     */
    private final DialogComboBox cb_vlan = new DialogComboBox();
    private final DialogBoldLabel l_count = new DialogBoldLabel();
    /**
     * Its visibility also decides in view whether a count is sent.
     */
    private final DialogTextField tf_count = new DialogTextField();
    private final EntityTable table = new EntityTable();

    private final Action viewAction = new AbstractAction(GlobalResources.getLocalString("BridgeDynamicDialogContent.View")) {
        public void actionPerformed(ActionEvent e) {
            view();
        }
    };

    private final Action addStaticAction = new AbstractAction(GlobalResources.getLocalString("BridgeDynamicDialogContent.AddAsStatic")) {
        public void actionPerformed(ActionEvent e) {
            // With no row selected, an error is shown and nothing goes to the NE.
            if (table.getSelectedEntities().length == 0) {
                MessageDialog.showErrorDialog(BridgeDynamicDialogContent.this,
                        GlobalResources.getLocalString("BridgeDynamicDialogContent.ErrorMsg.NoSelection"));
                return;
            }
            // Only the first selected entry is used, even when several rows are selected; its MAC
            // address and port become the static entry.
            final ForwardDB.ForwardEntry entry = (ForwardDB.ForwardEntry) table.getSelectedEntities()[0];
            onNe(() -> ((BridgeDynamicModel) model).addAsStatic(entry.getMACAddress(), entry.getPort()));
        }
    };

    private final Action deleteAllAction = new AbstractAction(GlobalResources.getLocalString("BridgeDynamicDialogContent.DeleteAll")) {
        public void actionPerformed(ActionEvent e) {
            // The table is cleared with an empty array rather than re-read. Both steps run in the
            // same request, so if deleteAll throws, show is never reached and the old rows stay.
            onNe(() -> {
                ((BridgeDynamicModel) model).deleteAll();
                show(new ForwardDB.ForwardEntry[0]);
            });
        }
    };

    public BridgeDynamicDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new BorderLayout(0, 5));
        DialogBoldLabel l_mac = new DialogBoldLabel();
        DialogBoldLabel l_port = new DialogBoldLabel();
        l_mac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.MACAddress"));
        l_port.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.Port"));
        l_vlan.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.VLAN"));
        l_count.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.Count"));
        tf_mac.setColumns(14);
        tf_count.setDocument(new IntegerDocument(5));
        tf_count.setColumns(4);
        // All eight filter components are always added; getFromModel hides the VLAN and count
        // pairs where the NE lacks them.
        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        filter.setOpaque(false);
        filter.add(l_mac);
        filter.add(tf_mac);
        filter.add(l_port);
        filter.add(cb_port);
        filter.add(l_vlan);
        filter.add(cb_vlan);
        filter.add(l_count);
        filter.add(tf_count);
        add(filter, BorderLayout.NORTH);
        JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
        scrollPane.setViewportView(table);
        scrollPane.setPreferredSize(new Dimension(520, 250));
        add(scrollPane, BorderLayout.CENTER);
    }

    public Class<?> getModelClass()
    {
        return BridgeDynamicModel.class;
    }

    /** The filters the NE takes and the entries the model read when the dialog opened. */
    public void getFromModel()
    {
        BridgeDynamicModel model = (BridgeDynamicModel) this.model;
        boolean withVlan = model.isSupported(SupportItem.FWD_DB_WITH_VLAN);
        // The VLAN type check wins. An NE that supports both items gets TYPE_COLUMNS; one with
        // neither gets just MAC and port.
        table.setColumns(model.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE) ? TYPE_COLUMNS : withVlan ? COLUMNS : PLAIN_COLUMNS);
        // ALL comes first, then Eth(1) to Eth(n) for the NE's n Ethernet ports; with n = 0 only
        // ALL is listed.
        List<Object> ports = new ArrayList<Object>();
        ports.add(AIDPrefix.ALL);
        for (int i = 1; i <= model.getMetaLightNE().getEthPortCount(); i++)
            ports.add(CEthAid.Eth(i));
        cb_port.setItems(ports);
        // ALL, then each VID in the order getAllVlans returns them.
        List<Object> vlans = new ArrayList<Object>();
        vlans.add(AIDPrefix.ALL);
        for (IVLAN vlan : model.getAllVlans())
            vlans.add(vlan.getVID());
        cb_vlan.setItems(vlans);
        l_vlan.setVisible(withVlan);
        cb_vlan.setVisible(withVlan);
        // The count is offered only where FWD_DB_SNAPSHUT is not supported, with 20 as the
        // default. When hidden it is emptied, and view then sends no count.
        boolean withCount = !model.isSupported(SupportItem.FWD_DB_SNAPSHUT);
        l_count.setVisible(withCount);
        tf_count.setVisible(withCount);
        tf_count.setText(withCount ? "20" : "");
        // Read-only users can still view; only the two actions that change the NE are disabled.
        addStaticAction.setEnabled(!model.isReadOnlyUser());
        deleteAllAction.setEnabled(!model.isReadOnlyUser());
        table.setEntityTableData(model.getEntityTableData());
        table.refresh();
    }

    /** Reads the dynamic entries that the filter fields select. */
    private void view()
    {
        MACAddress mac = null;
        // Blank or all-space text means no MAC filter, so mac stays null.
        String macText = tf_mac.getText().trim();
        if (macText.length() > 0) {
            try {
                // A text that MACAddress rejects with a RuntimeException gets an error naming the
                // text, and focus returns to the field; nothing is sent.
                mac = new MACAddress(macText);
            } catch (RuntimeException e) {
                MessageDialog.showErrorDialog(this, MessageFormat.format(
                        GlobalResources.getLocalString("BridgeDynamicDialogContent.ErrorMsg.InvalidMAC"), macText));
                tf_mac.requestFocus();
                return;
            }
        }
        // ALL, or no selection, is not a CEthAid, so it becomes null, meaning any port.
        CEthAid port = cb_port.getSelectedItem() instanceof CEthAid ? (CEthAid) cb_port.getSelectedItem() : null;
        // ALL is not an Integer, so it maps to null, as does any selection while the combo is
        // hidden.
        Integer vlan = cb_vlan.isVisible() && cb_vlan.getSelectedItem() instanceof Integer ? (Integer) cb_vlan.getSelectedItem() : null;
        Integer count = tf_count.isVisible() && tf_count.getText().trim().length() > 0 ? Integer.valueOf(tf_count.getText().trim()) : null;
        // A final copy is needed because mac is reassigned above and the lambda can only capture
        // effectively final locals; port, vlan and count are assigned once.
        final MACAddress macFilter = mac;
        // The model's read runs inside the request, and its result goes straight to show.
        onNe(() -> show(((BridgeDynamicModel) model).getDynamicForwardEntry(macFilter, port, count, vlan)));
    }

    /** Runs a request to the NE off the event thread, behind the process window. */
    private void onNe(Runnable request)
    {
        // A new ProcessWindow is made for every request, and all three actions show the same
        // refreshing message.
        new ProcessWindow(getNetworkElement()).start(request, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"), this);
    }

    /** Shows the entries in the table, on the event thread. */
    private void show(final ForwardDB.ForwardEntry[] entries)
    {
        // show is called from within the requests onNe runs off the event thread, so the Swing
        // table update is posted back to it.
        SwingUtilities.invokeLater(() -> {
            table.setEntityTableData(new EntityTableData(entries));
            table.refresh();
        });
    }

    public boolean performEdit()
    {
        return model.performEdit();
    }

    /** A list to read: no OK. */
    public boolean isOKEnabled()
    {
        return false;
    }

    public Action[] getActions()
    {
        // No OK or Refresh button; View is the only way to re-read, and Cancel closes.
        return new Action[] { viewAction, addStaticAction, deleteAllAction, controlDialog.CANCEL_ACTION };
    }
}
