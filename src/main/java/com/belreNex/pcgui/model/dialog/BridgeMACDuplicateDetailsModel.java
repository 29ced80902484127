/*
 * Backs the details dialog for one duplicated MAC address, opened from the duplicate-MAC summary
 * dialog. initFromDialog borrows the network element from the summary model and reads the chosen
 * MAC from the dialog content. It then replaces the table with that MAC's detail rows, and the
 * title shows that MAC.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.util.MACAddress;
import com.belreNex.metalight.DuplicateMacDB;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.dialog.BridgeMACDuplicateDialogContent;

public class BridgeMACDuplicateDetailsModel extends DialogModel {

	private EntityTableData tableData;
	private MACAddress mac;
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
			tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, null, null));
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

	public DuplicateMacDB.DetailsDuplicateMacEntry[] getDuplicateMacDetailTable(MACAddress mac) {
		DuplicateMacDB.DetailsDuplicateMacEntry[] entry = null;
		entry = ne.getDuplicateMacDB().getDetaledDuplicatedMacDb(mac);
		return entry;
	}
	@Override
	public void initFromDialog(DialogContent view) {
		// The network element must be taken from the summary model first, because
		// getDuplicateMacDetailTable reads it.
		ne=((BridgeMACDuplicateModel)view.getModelObject()).getMetaLightNE();
		BridgeMACDuplicateDialogContent content=(BridgeMACDuplicateDialogContent)view;
		mac=content.getMacAddr();
		tableData = new EntityTableData(getDuplicateMacDetailTable(mac));
	}
	@Override
	public Object[] getTitleParams() {
		// Requires initFromDialog to have run, since mac is only set there.
		return new Object[]{mac.toString()};
	}

}
