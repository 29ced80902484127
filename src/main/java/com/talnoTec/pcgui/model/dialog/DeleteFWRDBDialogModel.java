/*
 * Deletes forwarding database entries for the bridge view's dialog. With deleteAll set,
 * performEdit removes every static entry; otherwise it removes the one entry selected in the view,
 * by its MAC address.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.mlenum.StaticEntry;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BridgeView;

public class DeleteFWRDBDialogModel extends DialogModel {

	private ForwardDB.ForwardEntry entry;
	private boolean deleteAll = false;

	public DeleteFWRDBDialogModel() {
		super();
	}

	public void initFromView(ConfigView view) {

		super.initFromView(view);
		entry = ((BridgeView)view).getSelectedEntry();

	}
	
	public void setDeleteAll(boolean deleteAll) {
		this.deleteAll = deleteAll;
	}

	/**
	 * The single-entry branch needs an entry selected in the view, since entry is read without a
	 * null check.
	 */
	public boolean performEdit() {
		if (deleteAll) 
			ne.getForwardDB().deleteForwardEntry(StaticEntry.STATIC);
		else
			ne.getForwardDB().deleteForwardEntry(entry.getMACAddress());  

		return true;
	}
	
	/**
	 * Always lets the dialog be skipped, whatever is selected.
	 */
	public boolean canBeSkipped(){ 
		return true;
	}
}
