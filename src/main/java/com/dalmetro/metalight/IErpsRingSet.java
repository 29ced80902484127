/*
 * Declares the set of ERPS rings. It checks whether a port AID is a ring's east or west link,
 * operates and releases a switchover by ring ID, and updates a ring from its full parameter list.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.ITL1Enumeration;

public interface IErpsRingSet extends IAgentEntitySet{
	public abstract boolean isPortEastLinkOnERPS(CAid aid);
	public abstract boolean isPortWestLinkOnERPS(CAid aid);
	public abstract void operateSwitchOver(ITL1Enumeration type,String ringId);
	public abstract void releaseSwitchOver(String ringId);
	public void updateErpsRing(String ringId, Integer vid, Integer mel,
			CAid eastLink, CAid westLink, Integer holdOff, Integer guard, Integer wtr, CAid rplPort,
			ITL1Enumeration direction,boolean activate);
	
	/**
	 * Same as the overload above, but it also takes the protected VLANs as a String.
	 */
	public void updateErpsRing(String ringId, Integer vid, Integer mel,
			CAid eastLink, CAid westLink, Integer holdOff, Integer guard, Integer wtr, CAid rplPort,
			ITL1Enumeration direction,boolean activate, String protectedVlans);

}
