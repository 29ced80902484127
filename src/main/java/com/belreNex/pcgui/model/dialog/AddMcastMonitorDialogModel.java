package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.IGMPMcastForwardDB;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class AddMcastMonitorDialogModel extends DialogModel{

	private IPAddress ipAdd;
	private Integer vid;
	private IGMPMcastForwardDB igmpMcastFRDB;
	
	public AddMcastMonitorDialogModel(){
		
	}

	@Override
	public boolean performEdit() {
		igmpMcastFRDB.updateStaticMonitorMcast(ipAdd, vid);
		return true;
	}

	public void setIP(IPAddress ipAdd){
		this.ipAdd = ipAdd;
	}
	
	public void setVID(Integer vid){
		this.vid = vid;
	}
	@Override
	public Object[] getTitleParams() {
		// The title gets a single empty argument.
		return new Object[]{""};
	}
	
	public IVLAN[] getAllVlans(){
		return ne.getVLANSet().getVLANs();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		igmpMcastFRDB = ne.getIGMPMcastForwardDB();
		
	}
	
	public boolean isExist(IPAddress ip, Integer vid){
		// Addresses are compared as IPAddress.getAsInt values and VIDs with intValue, so equal
		// numbers match even when the Integer objects differ.
		long ipLong = IPAddress.getAsInt(ip.toString());
		IGMPMcastForwardDB.IGMPForwardEntry[] staticEntries = igmpMcastFRDB.getStaticMonitorForwardEntries();
		for (int i = 0; i < staticEntries.length; i++) {
			// vid must be non-null, or intValue throws NullPointerException.
			if(IPAddress.getAsInt(staticEntries[i].getIP().toString()) == ipLong && staticEntries[i].getVID().intValue() == vid.intValue()){
				return true;
			}
		}
		return false;
	}
	
	public String getMinIpRange(){
		return "224.0.1.0";
	}
	
	public String getMaxIpRange(){
		return "239.255.255.255";
	}



}
