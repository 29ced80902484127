/*
 * Changes the port of one forwarding database entry. initFromView takes the entry selected in the
 * BridgeView and the NE's forwarding database. The getters show the entry's MAC and current port,
 * and performEdit writes the MAC with the port last passed to setPort.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.belreNex.metalight.ForwardDB;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.BridgeView;

public class EditFWRDBDialogModel extends DialogModel
{
	private ForwardDB.ForwardEntry entry;
	
	private ForwardDB db;
	
	private Aid port;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		db = ne.getForwardDB();
		entry = ((BridgeView)view).getSelectedEntry();
	}
	
	
	public MACAddress getMACAddress()
	{
		return entry.getMACAddress();
	}
	
	public CAid getPort()
	{
		return entry.getPort();
	}
	
	public void setPort(Aid port)
	{
		this.port = port;
	}
	
	@Override
	public boolean performEdit()
	{
		// The entry is matched by its MAC, and the port comes from setPort, not from the entry.
		db.updateForwardEntry(entry.getMACAddress(),port);
		return true;
	}
	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
