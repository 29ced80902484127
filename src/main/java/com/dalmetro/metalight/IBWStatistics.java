/*
 * Tracks bandwidth monitors for the ports and services of one element. It lists them, reports
 * counts against maximums, and adds, sets, clears or deletes single monitors.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Map;

public interface IBWStatistics extends IAgentEntity {
	public int getMaxNumberOfPortMonitors();

	public IAgentEntity[] getPortsAgents();

	public IBWStatisticsPort[] getPorts();

	public IBWStatisticsServ[] getServs();

	public CAgentEntity[] getServsAsAgents();

	public int getMaxNumberOfServMonitors();

	public IBWStatisticsServ addMonitoredService(String id);

	public IBWStatisticsServ getMonitoredServ(String aidStr);

	/**
	 * A port monitor is identified by a port aid together with a mode, the same pair that
	 * setMonitoredPort and clearMonitoredPort take.
	 */
	public IBWStatisticsPort getMonitoredPort(CAid portAid, StringEnumeration mode);

	public int getCurrNumberOfPortMonitorsInSystem();

	void setMonitoredPort(CAid portAid, StringEnumeration mode);

	int getCurrNumberOfServMonitorsInSystem();

	void clearMonitoredPort(CAid aid, StringEnumeration stat);

	void deleteMonitoredServ(String serviceId);

	public Map<String, IBWStatisticsPort> getPortsMap();
}
