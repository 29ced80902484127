/*
 * Adds a static MAC-to-port entry to an element's forwarding database. initFromView binds the
 * database, the setters stage the address and the port, contains lets a caller find a MAC that is
 * already present, and performEdit writes the pair.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.util.MACAddress;
import com.belreNex.metalight.ForwardDB;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class AddFWRDBDialogModel extends DialogModel{

	private ForwardDB db;
	private MACAddress address;
	private Aid port;

	public AddFWRDBDialogModel()
	{
		
	}
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		db = ne.getForwardDB();
	}
	
	public void setAddress(MACAddress address) {
		this.address = address;
	}

	public void setPort(Aid port) {
		this.port = port;
	}

	public boolean contains(MACAddress addr){
		ForwardDB.ForwardEntry[] entries = db.getForwardEntries();
		int i = entries.length;
		// Scans from the last entry back to the first and stops at the first match by
		// MACAddress.equals; an empty database gives false.
		while(i-- > 0){
			if(entries[i].getMACAddress().equals(addr))
				return true;
		}
		return false;
	}
	
	public boolean performEdit()
	{
		// Either value is null if its setter was never called.
		db.updateForwardEntry(address, port);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() }; 
	}

}
