/*
 * Backs the duplicate-MAC summary dialog. Both init paths load the same summary rows from the
 * element's duplicate-MAC database into the table, and initFromDialog also records the MAC chosen
 * in the dialog content.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.util.MACAddress;
import com.belreNex.metalight.DuplicateMacDB;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.dialog.BridgeMACDuplicateDialogContent;

public class BridgeMACDuplicateModel extends DialogModel {

	private EntityTableData tableData;
	private MACAddress mac;
	@Override
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		BridgeMACDuplicateDialogContent content=(BridgeMACDuplicateDialogContent)dialog;
		mac=content.getMacAddr();
		tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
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

	public DuplicateMacDB.DuplicateMacEntry[] getDuplicatedSummaryMacTable() {
		// Reads the database again rather than returning the rows cached in tableData.
		DuplicateMacDB.DuplicateMacEntry[] db = ne.getDuplicateMacDB().getDuplicateMacForwardDb();
		return db;
	}

	public void deleteAll() {
		// Only the device table is cleared here; tableData keeps its rows until the next init.
		ne.getDuplicateMacDB().deleteDuplicateMacTable();
	}
}
