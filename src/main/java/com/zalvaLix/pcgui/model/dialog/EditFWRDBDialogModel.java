/*
 * Backs the dialog that changes the port of a forwarding database entry: initFromView takes the
 * entry selected in the bridge view, setPort records the new port, and performEdit writes the
 * entry's MAC address with that port to the node's forward database.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BridgeView;

public class EditFWRDBDialogModel extends DialogModel {

	private ForwardDB.ForwardEntry entry; 
	private ForwardDB db;
	/**
	 * New port for the entry; it stays null until setPort is called.
	 */
	private CAid port;
	
	public EditFWRDBDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		db = ne.getForwardDB();
		entry = ((BridgeView)view).getSelectedEntry();
	}
	
	
	public MACAddress getMACAddress(){
		return entry.getMACAddress();
	}
	
	public CAid getPort(){
		return entry.getPort();
	}
	
	public void setPort(CAid port){
		this.port = port;
	}

	@Override
	public boolean performEdit() {
		db.updateForwardEntry(entry.getMACAddress(), port);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}
