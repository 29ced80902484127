/*
 * Deletes from the NE's forwarding database either the single entry selected in a BridgeView or,
 * after setDeleteAll(true), every static entry at once. initFromView captures the selected entry,
 * and performEdit picks one of the two deletions by the flag.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.ForwardDB;
import com.belreNex.mlenum.StaticEntry;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.BridgeView;

public class DeleteFWRDBDialogModel extends DialogModel{
	private ForwardDB.ForwardEntry entry;
	private boolean deleteAll = false;
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		entry = ((BridgeView)view).getSelectedEntry();
	}
	
	public void setDeleteAll(boolean deleteAll){
		this.deleteAll = deleteAll;
	}

	@Override
	public boolean performEdit() {
		// When deleteAll is set, the captured entry is never read, and the delete is made by entry
		// type rather than by MAC address.
		if(deleteAll)
			ne.getForwardDB().deleteForwardEntry(StaticEntry.STATIC);
		else
			ne.getForwardDB().deleteForwardEntry(entry.getMACAddress());
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
