/*
 * Declares the collection of detected CPE devices. It returns all of them, or filters them by an
 * active flag, by third-party or ML40 kind, by HSL, or by the one selected by IP, and it reports
 * whether a CPE with a given TID is up. Listener, refresh, commit and destroy calls manage the
 * list.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;

public interface IDetectedCPEsList {
	public abstract void addAgentChangeListener(AgentChangeListener listener);
	
	public abstract void removeAgentChangeListener(AgentChangeListener listener);

	public abstract IDetectedCPE[] getDetectedCPEs();

	public abstract IDetectedCPE[] getDetectedCPEs(boolean active);

	public abstract IDetectedCPE getDetectedCPEByHSL(IHSL hsl);

	public abstract IDetectedCPE getDetectedCPESelectedByIP();

	public abstract IDetectedCPE[] getDetectedCPEs3RdParty(boolean active);
	
	public abstract IDetectedCPE[] getDetectedCPEsML40(boolean active);

	public abstract void destroy();

	public abstract void updateDetectedCPEByHSL(IHSL hsl);

	public abstract void connectRemotly();
	
	public abstract void updateRefresh();

	public abstract void commitAllDetectedCpes();

	public abstract void refresh();
	
	public abstract boolean isDetectedCPEUp(String tid);
}
