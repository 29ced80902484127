/*
 * Describes one monitored service's bandwidth as long values for pass, drop and discard figures,
 * together with its CIR, CIR_EIR and owning IService. It does not extend IAgentEntity, so it
 * declares its own listener registration.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;

public interface IBWStatisticsServ {
	public void addAgentChangeListener(AgentChangeListener listener);

	public void removeAgentChangeListener(AgentChangeListener listener);

	void reset();

	void updateStartPoint();

	void stop();

	boolean isFirstRtrv();

	public long getFromHSLPassAvrBW();

	public long getToHSLPassAvgBW();

	public long getAvgHSLPassAvgBW();

	public long getPeakToHSLPassAvgBW();

	public long getAvgHSLDropAvgBW();

	public long getAvgHSLDiscardAvgBW();

	public long getToHSLDiscardAvgBW();

	public String getServiceID();

	public int getCIR();

	public int getCIR_EIR();

	boolean isPassOnlyShowingMode();

	public void setTimeStampValid(boolean value);

	IService getService();

	public void updateSamples();

}
