package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Dialog model that adds a static forwarding database entry: a MAC address and its port.
 */
public class AddFWRDBDialogModel extends DialogModel {

	private ForwardDB db;
	private MACAddress address;
	private CAid port;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// db is taken once here. contains and performEdit both need initFromView to have run.
		db = ne.getForwardDB();
	}

	public void setAddress(MACAddress address) {
		this.address = address;
	}

	public void setPort(CAid port) {
		this.port = port;
	}

	/** True when a static entry of the NE has this MAC address (on any port). */
	public boolean contains(MACAddress addr) {
		// Scans every static entry and matches by MACAddress.equals, so the cost grows with the
		// table size.
		for (ForwardDB.ForwardEntry entry : db.getForwardEntries())
			if (entry.getMACAddress().equals(addr))
				return true;
		return false;
	}

	@Override
	public boolean performEdit() {
		// address and port must be set first. The values are passed on without any check here.
		db.updateForwardEntry(address, port);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
