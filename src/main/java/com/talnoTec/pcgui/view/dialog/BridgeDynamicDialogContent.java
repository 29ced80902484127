/*
 * Shows a filtered list of bridge forwarding entries in a single-selection table, with View, Add
 * As Static, Delete All and Cancel buttons. getFromModel chooses the column set and which filter
 * fields appear from the model's SupportItem flags, fills the port and VLAN combo boxes, and loads
 * the model's initial table data. It must run before View is used, because the combos are empty
 * until then. view() turns the filter fields into arguments for getDynamicForwardEntry and
 * replaces the table data with the result. Add As Static and Delete All call BridgeDynamicModel
 * directly.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BridgeDynamicModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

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
import javax.swing.ListSelectionModel;

/**
 * The dynamic (learned) entries of the bridge forwarding database. View reads them from the NE,
 * filtered by MAC address, port, VLAN and number of entries; Add As Static keeps the selected
 * entry as a static one; Delete All removes every dynamic entry.
 */
public class BridgeDynamicDialogContent extends DialogContent {

	/**
	 * Prefix for the column keys: each key is this prefix plus a BridgeDynamicModel column name,
	 * and the number beside it is the column width in pixels.
	 */
	private static final String TABLE = "BridgeDynamicTable.";
	/**
	 * Column set used when the model does not report FWD_DB_WITH_VLAN_TYPE; the widths 130 + 90 +
	 * 70 add up to 290.
	 */
	private static final EntityTable.ColumnDescriptor[] COLUMNS = {
		new EntityTable.ColumnDescriptor(TABLE + BridgeDynamicModel.MAC, 130),
		new EntityTable.ColumnDescriptor(TABLE + BridgeDynamicModel.PORT, 90),
		new EntityTable.ColumnDescriptor(TABLE + BridgeDynamicModel.VLAN, 70) };
	/** The VLAN type column is shown instead of the VID where the NE reports the type. */
	private static final EntityTable.ColumnDescriptor[] TYPE_COLUMNS = {
		new EntityTable.ColumnDescriptor(TABLE + BridgeDynamicModel.MAC, 130),
		new EntityTable.ColumnDescriptor(TABLE + BridgeDynamicModel.PORT, 90),
		new EntityTable.ColumnDescriptor(TABLE + BridgeDynamicModel.TYPE, 70) };

	/**
	 * Filter fields read by view(). An empty MAC text means no MAC filter.
	 */
	private final DialogBoldLabel l_mac = new DialogBoldLabel();
	private final DialogTextField tf_mac = new DialogTextField();
	private final DialogBoldLabel l_port = new DialogBoldLabel();
	/**
	 * Both combos get AIDPrefix.ALL as their first item in getFromModel, then the port AIDs or the
	 * VIDs.
	 */
	private final DialogComboBox cb_port = new DialogComboBox();
	private final DialogBoldLabel l_vlan = new DialogBoldLabel();
	private final DialogComboBox cb_vlan = new DialogComboBox();
	private final DialogBoldLabel l_count = new DialogBoldLabel();
	/**
	 * Entry limit; getFromModel shows it and presets it only when FWD_DB_SNAPSHUT is not
	 * supported.
	 */
	private final DialogTextField tf_count = new DialogTextField();
	/**
	 * Single-selection table whose rows view() reads back as ForwardDB.ForwardEntry.
	 */
	private final EntityTable table = new EntityTable();
	private final JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Nothing is requested with the filter values until this action runs view().
	 */
	private final Action viewAction = new AbstractAction(
			GlobalResources.getLocalString("BridgeDynamicDialogContent.View")) {
		public void actionPerformed(ActionEvent e) {
			view();
		}
	};

	private final Action addStaticAction = new AbstractAction(
			GlobalResources.getLocalString("BridgeDynamicDialogContent.AddAsStatic")) {
		public void actionPerformed(ActionEvent e) {
			// Add As Static needs a selected row; otherwise it shows an error and leaves the model
			// untouched.
			if (table.getSelectedEntities().length == 0) {
				MessageDialog.showErrorDialog(BridgeDynamicDialogContent.this,
						GlobalResources.getLocalString("BridgeDynamicDialogContent.ErrorMsg.NoSelection"));
				return;
			}
			// Because of single selection, index 0 is the only selected entry; its MAC and port go
			// to the model, and the table is not reloaded.
			ForwardDB.ForwardEntry entry = (ForwardDB.ForwardEntry) table.getSelectedEntities()[0];
			((BridgeDynamicModel) model).addAsStatic(entry.getMACAddress(), (Aid) entry.getPort());
		}
	};

	private final Action deleteAllAction = new AbstractAction(
			GlobalResources.getLocalString("BridgeDynamicDialogContent.DeleteAll")) {
		// Delete All goes straight to the model, with no confirmation in this code.
		public void actionPerformed(ActionEvent e) {
			((BridgeDynamicModel) model).deleteAll();
			// The table is emptied locally with a fresh EntityTableData instead of being read
			// again; the user must press View to reload it.
			table.setEntityTableData(new EntityTableData());
			table.refresh();
		}
	};

	/**
	 * Builds only the layout; the filter choices and the table data arrive later through
	 * getFromModel.
	 */
	public BridgeDynamicDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		jbInit();
	}

	/**
	 * Places the filter row at the top and the table in the centre, with a 5 pixel vertical gap
	 * between them.
	 */
	private void jbInit() {
		setLayout(new BorderLayout(0, 5));
		l_mac.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.MACAddress"));
		l_port.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.Port"));
		l_vlan.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.VLAN"));
		l_count.setText(GlobalResources.getLocalString("BridgeDynamicDialogContent.Count"));
		tf_mac.setColumns(14);
		tf_count.setDocument(new IntegerDocument(5));
		tf_count.setColumns(4);
		// Label and field pairs sit left-aligned in reading order with 5 pixel gaps, and they wrap
		// as FlowLayout allows.
		JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		// Not opaque, so the background of the dialog content shows through behind the filters.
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
		// Single selection keeps Add As Static to one entry at a time.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(table);
		scrollPane.setPreferredSize(new Dimension(520, 250));
		add(scrollPane, BorderLayout.CENTER);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		// getModelClass decides which model type the model field holds; every cast to
		// BridgeDynamicModel in this class depends on it.
		return BridgeDynamicModel.class;
	}

	@Override
	public void getFromModel() {
		BridgeDynamicModel model = (BridgeDynamicModel) this.model;
		// withType makes the third column show the VLAN type instead of the VID.
		boolean withType = model.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE);
		table.setColumns(withType ? TYPE_COLUMNS : COLUMNS);
		// Port choices are ALL first, then the AID of each Ethernet port in the order the NE
		// returns them.
		List<Object> ports = new ArrayList<Object>();
		ports.add(AIDPrefix.ALL);
		for (EthernetPort port : model.getMetaLightNE().getEthernetPorts()) {
			ports.add(port.getAid());
		}
		cb_port.setItems(ports);
		// VLAN choices are ALL first, then the VID of each VLAN the model returns.
		List<Object> vlans = new ArrayList<Object>();
		vlans.add(AIDPrefix.ALL);
		for (IVLAN vlan : model.getAllVlans()) {
			vlans.add(vlan.getVID());
		}
		cb_vlan.setItems(vlans);
		// The VLAN filter is hidden without FWD_DB_WITH_VLAN; view() checks isVisible, so a hidden
		// combo passes no VLAN.
		l_vlan.setVisible(model.isSupported(SupportItem.FWD_DB_WITH_VLAN));
		cb_vlan.setVisible(model.isSupported(SupportItem.FWD_DB_WITH_VLAN));
		// The count is offered only when FWD_DB_SNAPSHUT is not supported and is preset to 20;
		// otherwise it is blank and hidden, and view() passes null.
		boolean withCount = !model.isSupported(SupportItem.FWD_DB_SNAPSHUT);
		l_count.setVisible(withCount);
		tf_count.setVisible(withCount);
		tf_count.setText(withCount ? "20" : "");
		// Initial rows come from the model, before any View.
		table.setEntityTableData(model.getEntityTableData());
		table.refresh();
	}

	/** Reads the dynamic entries that the filter fields select. */
	private void view() {
		// null stands for no MAC filter when the field is blank.
		MACAddress mac = null;
		String macText = tf_mac.getText().trim();
		if (macText.length() > 0) {
			// If MACAddress rejects the text with a RuntimeException, an error naming the text is
			// shown, focus returns to the field and no request is made.
			try {
				mac = new MACAddress(macText);
			} catch (RuntimeException e) {
				MessageDialog.showErrorDialog(this, MessageFormat.format(
						GlobalResources.getLocalString("BridgeDynamicDialogContent.ErrorMsg.InvalidMAC"), macText));
				tf_mac.requestFocus();
				return;
			}
		}
		// A selection that is not a CAid gives a null port.
		CAid port = cb_port.getSelectedItem() instanceof CAid ? (CAid) cb_port.getSelectedItem() : null;
		Integer vlan = cb_vlan.isVisible() && cb_vlan.getSelectedItem() instanceof Integer
				? (Integer) cb_vlan.getSelectedItem() : null;
		// A hidden or blank count gives null; otherwise the trimmed text is parsed as an Integer.
		Integer count = tf_count.isVisible() && tf_count.getText().trim().length() > 0
				? Integer.valueOf(tf_count.getText().trim()) : null;
		// Arguments go in the order MAC, port, count, VLAN. A CAid that is not a CEthAid is passed
		// as null, so such a port does not filter.
		ForwardDB.ForwardEntry[] entries = ((BridgeDynamicModel) model).getDynamicForwardEntry(mac,
				port instanceof CEthAid ? (CEthAid) port : null, count, vlan);
		// The returned entries replace the earlier rows; they are not merged with them.
		table.setEntityTableData(new EntityTableData(entries));
		table.refresh();
	}

	@Override
	public boolean performEdit() {
		// Editing is left entirely to the model.
		return model.performEdit();
	}

	@Override
	public boolean isOKEnabled() {
		// OK is never enabled; the dialog works only through its own actions and Cancel.
		return false;
	}

	@Override
	public Action[] getActions() {
		// Buttons appear in this order: View, Add As Static, Delete All, Cancel.
		return new Action[] {viewAction, addStaticAction, deleteAllAction, controlDialog.CANCEL_ACTION};
	}
}
