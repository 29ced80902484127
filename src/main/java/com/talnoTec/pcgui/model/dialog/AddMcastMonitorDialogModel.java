package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Adds a static IGMP multicast monitor entry identified by IP and VLAN ID.
 */
public class AddMcastMonitorDialogModel extends DialogModel {
	private IPAddress ipAdd;
	private Integer vid;
	private IGMPMcastForwardDB igmpMcastFRDB;

	@Override
	public boolean performEdit() {
		igmpMcastFRDB.updateStaticMonitorMcast(ipAdd, vid);
		return true;
	}
	
	public void setIP(IPAddress ipAdd) {
		this.ipAdd = ipAdd;
	}
	
	public void setVID(Integer vid) {
		this.vid = vid;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object [] {""};
	}
	
	public IVLAN[] getAllVlans() {
		return ne.getVLANSet().getVLANs();
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		igmpMcastFRDB = ne.getIGMPMcastForwardDB();
	}
	
	
	/**
	 * Check if a monitor is already exists
	 *
	 * @param ip - the ip of the monitor
	 * @param vid - the VID of the monitor
	 * @return true if a static monitor entry with this IP and VID exists
	 */
	public boolean isExist(IPAddress ip, Integer vid) { 
		// Both sides are compared as numbers from IPAddress.getAsInt, so different text forms of
		// one address still match.
		long ipLong =  IPAddress.getAsInt(ip.toString());
		IGMPMcastForwardDB.IGMPForwardEntry[] staticEntries = igmpMcastFRDB.getStaticMonitorForwardEntries();
		
		for (int index=0; index<staticEntries.length; index++) {
			if((IPAddress.getAsInt(staticEntries[index].getIP().toString()) == ipLong) &&
					staticEntries[index].getVID().intValue() == vid.intValue()) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Get min ip range for multicast
	 * @return min ip
	 */
	public String getMinIpRange() {
		// These bounds are returned as strings for the view to validate the entered address
		// against.
		return "224.0.1.0";	
	}
	
	/**
	 * Get max ip range for multicast
	 * @return max ip
	 */
	public String getMaxIpRange() {
		return "239.255.255.255";	
	}

}
