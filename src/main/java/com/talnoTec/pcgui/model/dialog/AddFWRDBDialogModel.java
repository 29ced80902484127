/*
 * Dialog model that adds a static forwarding entry: initFromView binds the element's forwarding
 * database, the view sets a MAC address and port, and performEdit writes that pair.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.util.MACAddress;
import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class AddFWRDBDialogModel extends DialogModel {
	private ForwardDB db;
	private MACAddress address;
	private Aid port;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Must run before contains or performEdit, since both use db.
		db = ne.getForwardDB();
	}

	public void setAddress(MACAddress address) {
		this.address = address;
	}

	public void setPort(Aid port) {
		this.port = port;
	}

	public boolean contains(MACAddress addr) {
		ForwardDB.ForwardEntry[] entries = db.getForwardEntries();
		// Scans the entries from last to first; the order doesn't change the answer, because any
		// match returns true.
		for(int i=entries.length;i-->0;) {
			if(entries[i].getMACAddress().equals(addr)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean performEdit() {
		db.updateForwardEntry(address, port);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
}
