/*
 * One class serves two modes, fixed by the constructor's arguments. isDetails chooses the columns,
 * the model class, the actions, whether Refresh works and the title key. The summary's Details
 * action opens a new dialog with DETAILS for the one selected row, found through getMacAddr.
 * Delete All and Refresh both reload the summary through performRefresh, while the details table
 * is filled once in getFromModel. PortsRenderer draws every port column in both modes.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.DuplicateMacDB;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BridgeMACDuplicateDetailsModel;
import com.zalvaLix.pcgui.model.dialog.BridgeMACDuplicateModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The duplicate MAC addresses of the bridge. Without arguments it shows the summary, one row per
 * duplicated MAC, with Details (the port moves of the selected MAC, in this same dialog opened with
 * "DETAILS") and Delete All (INIT-MACSPOOF-DATA).
 */
public class BridgeMACDuplicateDialogContent extends DialogContent {

	/**
	 * Compared case-insensitively with the first constructor argument.
	 */
	private static final String DETAILS = "DETAILS";
	/**
	 * Key prefixes shared by the column descriptors and the setColumnRenderer calls, which find
	 * columns by the same full key.
	 */
	private static final String TABLE = "BridgeMACDuplicateTable.";
	private static final String DETAILS_TABLE = "BridgeMACDuplicateDetailsTable.";

	private static final EntityTable.ColumnDescriptor[] SUMMARY_COLUMNS = {
		new EntityTable.ColumnDescriptor(TABLE + "MACAddress", 120),
		new EntityTable.ColumnDescriptor(TABLE + "Count", 50),
		new EntityTable.ColumnDescriptor(TABLE + "Ports", 150),
		new EntityTable.ColumnDescriptor(TABLE + "FirstEventTimeStamp", 150),
		new EntityTable.ColumnDescriptor(TABLE + "LastEventTimeStamp", 150) };

	private static final EntityTable.ColumnDescriptor[] DETAILS_COLUMNS = {
		new EntityTable.ColumnDescriptor(DETAILS_TABLE + "PrevPort", 100),
		new EntityTable.ColumnDescriptor(DETAILS_TABLE + "CurPort", 100),
		new EntityTable.ColumnDescriptor(DETAILS_TABLE + "TimeStamp", 150) };

	/**
	 * Set once in the constructor; every mode-dependent method reads it.
	 */
	private final boolean isDetails;
	private final EntityTable table = new EntityTable();
	private final JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();

	private final Action detailsAction = new AbstractAction(
			GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Details")) {
		public void actionPerformed(ActionEvent e) {
			if (getMacAddr() == null) {
				MessageDialog.showErrorDialog(BridgeMACDuplicateDialogContent.this,
						GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.ErrorMsg.NoSelection"));
				return;
			}
			// The new dialog's content is this class in its details mode, and this summary content
			// is passed along with it.
			doInvokeDialog(new String[] {BridgeMACDuplicateDialogContent.class.getName(), DETAILS},
					BridgeMACDuplicateDialogContent.this);
		}
	};

	private final Action deleteAllAction = new AbstractAction(
			GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.DeleteAll")) {
		public void actionPerformed(ActionEvent e) {
			((BridgeMACDuplicateModel) model).deleteAll();
			performRefresh();
		}
	};

	public BridgeMACDuplicateDialogContent(ControlDialog newControlDialog) {
		// Null arguments select the summary mode.
		this(newControlDialog, null);
	}

	public BridgeMACDuplicateDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog);
		// Null or empty arguments, or a first argument other than DETAILS, give the summary.
		isDetails = args != null && args.length > 0 && DETAILS.equalsIgnoreCase(args[0]);
		setLayout(new BorderLayout());
		table.setColumns(isDetails ? DETAILS_COLUMNS : SUMMARY_COLUMNS);
		// All three renderers are registered in both modes; only the columns of the current mode
		// are shown.
		table.setColumnRenderer(TABLE + "Ports", new PortsRenderer());
		table.setColumnRenderer(DETAILS_TABLE + "PrevPort", new PortsRenderer());
		table.setColumnRenderer(DETAILS_TABLE + "CurPort", new PortsRenderer());
		// Single selection makes the first selected entity in getMacAddr the only one.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(table);
		// Widths follow the column sums: 100 + 100 + 150 = 350 for details, and 120 + 50 + 150 +
		// 150 + 150 = 620 for the summary, plus some room.
		scrollPane.setPreferredSize(new Dimension(isDetails ? 360 : 630, 200));
		add(scrollPane, BorderLayout.CENTER);
		setOkButtonVisible(false);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return isDetails ? BridgeMACDuplicateDetailsModel.class : BridgeMACDuplicateModel.class;
	}

	@Override
	public void getFromModel() {
		table.setEntityTableData(isDetails ? ((BridgeMACDuplicateDetailsModel) model).getEntityTableData()
				: ((BridgeMACDuplicateModel) model).getEntityTableData());
		table.refresh();
	}

	/** Re-reads the duplicate MAC summary from the NE; the details are read once. */
	@Override
	public void performRefresh() {
		if (!isDetails) {
			// The model's summary array is wrapped in new table data each time, replacing the
			// previous rows.
			table.setEntityTableData(new EntityTableData(((BridgeMACDuplicateModel) model).getDuplicatedSummaryMacTable()));
			table.refresh();
		}
	}

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	@Override
	public boolean isOKEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		return !isDetails;
	}

	@Override
	public Action[] getActions() {
		if (isDetails) {
			return new Action[] {controlDialog.CANCEL_ACTION};
		}
		return new Action[] {detailsAction, deleteAllAction, controlDialog.REFRESH_ACTION, controlDialog.CANCEL_ACTION};
	}

	@Override
	public String getTitleFormat() {
		// For example, details mode reads the key
		// "BridgeMACDuplicateDialogContent.Details.TitleFormat".
		return GlobalResources.getLocalString("BridgeMACDuplicateDialogContent." + (isDetails ? "Details." : "")
				+ "TitleFormat");
	}

	/**
	 * The MAC address of the row selected in the summary, or null when no row is selected.
	 */
	public MACAddress getMacAddr() {
		// Always null in details mode, whatever is selected.
		if (isDetails || table.getSelectedEntities().length == 0) {
			return null;
		}
		return ((DuplicateMacDB.DuplicateMacEntry) table.getSelectedEntities()[0]).getMACAddress();
	}

	/** Shows a port or a list of ports as "ETH-1, ETH-2". */
	private static class PortsRenderer extends DefaultTableCellRenderer {
		@Override
		protected void setValue(Object value) {
			String text = "";
			// Null elements are skipped, and ", " goes only between kept ones, so {a, null, b}
			// shows "a, b".
			if (value instanceof Object[]) {
				StringBuilder buff = new StringBuilder();
				for (Object port : (Object[]) value) {
					if (port != null) {
						buff.append(buff.length() > 0 ? ", " : "").append(port);
					}
				}
				text = buff.toString();
			} else if (value != null) {
				text = value.toString();
			}
			setText(text);
			// An empty cell gets no tooltip instead of an empty one.
			setToolTipText(text.length() == 0 ? null : text);
		}
	}
}
