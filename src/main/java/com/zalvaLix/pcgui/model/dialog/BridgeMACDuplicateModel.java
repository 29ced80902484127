/*
 * Backs a dialog that lists the network element's duplicate-MAC forwarding entries. Either init
 * method wraps the entry array from the element's duplicate-MAC database in a table data object
 * for the view, and deleteAll clears that table on the element. performEdit changes nothing and
 * reports success.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.DuplicateMacDB;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.dialog.BridgeMACDuplicateDialogContent;

public class BridgeMACDuplicateModel extends DialogModel {

	private EntityTableData tableData;
	private MACAddress mac;
	private boolean isReadOnlyUser = false;

	@Override
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent) dialog;
		this.mac = content.getMacAddr();
		// The table wraps the array returned by this call, so an init method must run again to
		// show a newer array.
		tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Only the R privilege counts as read-only; any other privilege leaves the flag false.
		isReadOnlyUser = view.getModel().getPrivilege() == UserPrivilege.R;
		tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public boolean performEdit() {
		return true;
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	/**
	 * Unlike getEntityTableData, this reads the database again on each call instead of reusing the
	 * array wrapped at init.
	 */
	public DuplicateMacDB.DuplicateMacEntry[] getDuplicatedSummaryMacTable() {
		DuplicateMacDB.DuplicateMacEntry[] db = ne.getDuplicateMacDB().getDuplicateMacForwardDb();
		return db;
	}

	public void deleteAll() {
		ne.getDuplicateMacDB().deleteDuplicateMacTable();
	}

	public boolean isReadOnlyUser() {
		return isReadOnlyUser;
	}

}
