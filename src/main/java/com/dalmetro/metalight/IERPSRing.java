/*
 * Declares an ERPS ring that carries alarms: ring ID, VID, MEL, east and west links, hold-off,
 * guard and WTR values, RPL role and port, protected VLANs, status, direction and major ring.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

public interface IERPSRing extends IAlarmedAgentEntity{
	public String getErpsRingId();
	public Integer getVid();
	public Integer getMel();
	public CAid getEastLink();
	public CAid getWestLink();
	public Integer getHoldOff();
	public Integer getGuard();
	public Object getRplRole();
	public CAid getRplPort();
	public String getProtectedVlans();
	public Object getErpsStatus();
	public Integer getWtr();
	public Object getDirection();
	public String getMajorRing();
	public String getErpsStatusAndRplRole();

}
