/*
 * Backs a dialog that changes the port of a forwarding database entry selected in a BridgeView.
 * getMACAddress and getPort show the entry as it is, setPort stores the new port, and performEdit
 * writes it to the database under the entry's MAC address.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BridgeView;

public class EditFWRDBDialogModel extends DialogModel {

	private ForwardDB.ForwardEntry entry;
	private ForwardDB db;
	private Aid port;
	
	@Override
	public void initFromView(ConfigView caller) {
		super.initFromView(caller);
		db  = ne.getForwardDB();
		// The caller must be a BridgeView; the entry it has selected becomes the one edited.
		entry = ((BridgeView)caller).getSelectedEntry();		
	}

	
	public MACAddress getMACAddress() {
		return entry.getMACAddress();
	}
	
	/**
	 * Returns the entry's current port, not the value passed to setPort.
	 */
	public CAid getPort() {
		return entry.getPort();
	}
	
	public void setPort(Aid port){
		this.port = port;
	}
	
	@Override
	public boolean performEdit() {
		// The port is null here unless setPort was called first.
		db.updateForwardEntry(entry.getMACAddress(), port);
		return true;
	}
	@Override
	public Object[] getTitleParams() {		
		Object arr[] = new Object[2];
		arr[0] = ne.getSystemParams().getNodeConfig();
		arr[1] = ne.getTID();		
		return arr;
	}
}
