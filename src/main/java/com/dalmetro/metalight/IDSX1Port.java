/*
 * Declares a DSX1 port view: its AID, enabled, loopback and used-in-clock flags, line code, line
 * mode, LBO settings, channels, time slot, SSM QL value and PWE CID, with checks for E1 or T1
 * form. Listeners can be added and removed, and refresh and updateAgent are declared alongside.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface IDSX1Port {
	public abstract void addAgentChangeListener(AgentChangeListener listener);
	public abstract void removeAgentChangeListener(AgentChangeListener listener);
	public abstract void refresh();
	public abstract CAid getAid();
	public abstract boolean isEnabled();
	/**
	 * Declared separately from isEnabled, so this interface does not bind the two to be opposites.
	 */
	public abstract boolean isDisabled();
	public abstract void updateAgent();
	public abstract String getSST();
	public abstract Boolean getMaintenance();
	public abstract boolean isLoopback();
	public abstract Object getFMT();
	public abstract StringEnumeration getLineCode();
	public abstract StringEnumeration getLineMode();
	public abstract String getChannels();
	public abstract String getChannelsAsString();
	public abstract StringEnumeration getLboLong();
	public abstract Object getLboShort();
	public abstract Integer getECID();
	public abstract boolean isUsedInClock();
	public abstract StringEnumeration getLoopbackType();
	public abstract boolean isDSX1PortE1();
	public abstract boolean isDSX1PortT1();
	public abstract StringEnumeration getSsmQl();
	public abstract Integer getPweCid();
	public abstract String getTimeSlot();
}
