/*
 * Declares an HSL link that carries alarms. It exposes per-index alarm conditions and their count,
 * SST values as a string or a set, peer HSL and revision, active line count, state flags, CO or
 * CPE side, assigned MLP AIDs, and DS and US bandwidth figures. Enabled and maintenance flags are
 * settable, and refresh takes a flag for local update.
 */
package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Map;
import java.util.Set;

public interface  IHSL extends IAlarmedAgentEntity {
	
	
	public Object getAlarmConditionMaxAlarm();
	public abstract Map getProperties();
	public abstract void setMaintenance(boolean maintenance);
	
	public abstract void setEnabled(boolean enable);
	public abstract void updateAgent();
	public abstract IEthernetStatistics getEthernetStatistics();
	public abstract IAlarmCondition getAlarmConditionAt(int i);
	public abstract int getAlarmsCount();
	public abstract void refresh(boolean updateLocal);
	public abstract String getSST();
	public abstract Set<Object> getSSTSet();
	public abstract String getPeerRev();
	public abstract Integer getLinesActive();
	public abstract boolean isDiagnostic();
	public abstract boolean isPlanningFault();
	public abstract boolean isCalibPend();
	public abstract boolean isActive();
	public abstract boolean isUp();
	public abstract boolean isUpMgmt();
	public abstract boolean isFixRate();
	public abstract String getCpeKey();
	public abstract String getPeerHslAid();
	/**
	 * Returns the peer HSL as a CAid, where getPeerHslAid above gives it as a String.
	 */
	public abstract CAid getPeerHslAsAid();
	public abstract Integer getBWAvailable();
	public abstract boolean isCo();
	public abstract boolean isCpe();
	public abstract boolean isCesCLKMLPAssignd(CAid mlpAid);
    public abstract StringEnumeration getSite();
    public abstract String getCpeVendor();
    public abstract int getNumOfAssignMlp();
    public abstract CAid[] getAssignMlpAids();
    public abstract Integer getBwAvailDS();
    public abstract    Integer getBwAvailUS();
    /**
     * The Total variants sit beside getBwAvailDS and getBwAvailUS, and all four return boxed
     * Integers.
     */
    public abstract Integer getBwTotalAvailDS();
    public abstract Integer getBwTotalAvailUS();
    public abstract boolean isSSTContains(StringEnumeration sstEnum);

    
}
