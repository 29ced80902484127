/*
 * Tracks bandwidth monitors on NE ports, keyed by the aid text followed by the port type text.
 * setMonitoredPort creates and stores a BWStatisticsPort, then blocks until that port's first
 * retrieval finishes; clearMonitoredPort stops and drops one. Both then call refresh, which only
 * marks the entity changed and fires events, since there is no retrieval command. The
 * service-monitor and count methods return null or zero. destroy stops every port and nulls the
 * map.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.taldaTia.mlenum.PortType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BWStatistics extends AgentEntity implements IBWStatistics, AgentChangeListener
{
	public static final int NUM_OF_MONITORED_PORTS = 4;

	private Map monitoredPorts = new HashMap();

	private Long rxBw;
	private Long txBw;

	private Long sn;

	public BWStatistics(MetaLightNE ne)
	{
		super(ne);
	}

	public void setMonitoredPort(CAid aid, StringEnumeration type)
	{
		// At the limit the call returns silently: no port is created and no error is raised.
		if( monitoredPorts.size() == NUM_OF_MONITORED_PORTS)
		{
			return;
		}

		String key = getKey(aid, type);
		// A second request for the same aid and type is ignored, so each pair has at most one
		// monitor.
		if( monitoredPorts.containsKey(key) )
		{
			return;
		}

		IBWStatisticsPort bwStatisticsPort = new BWStatisticsPort((MetaLightNE)(getIMetaLightNE()), aid, (PortType)type);
		monitoredPorts.put(key, bwStatisticsPort);

		// wait until the first retrieval of the port has completed
		while(bwStatisticsPort.isFirstRtrv()) {
			try {
				Thread.sleep(500);
			} catch(InterruptedException ex) {
			}
		}

		refresh();
	}

	public IBWStatisticsPort getMonitoredPort(CAid aid, StringEnumeration type)
	{
		String key = getKey(aid, type);
		if( monitoredPorts.containsKey(key) )
			return (BWStatisticsPort)monitoredPorts.get(key);
		else
			return null;
	}

	public void clearMonitoredPort(CAid aid, StringEnumeration type)
	{
		String key = getKey(aid, type);
		IBWStatisticsPort port = (IBWStatisticsPort)monitoredPorts.get(key);
		if(port!=null)
		{
			port.stop();
			monitoredPorts.remove(key);
			refresh();
		}
	}

	private String getKey(CAid aid, StringEnumeration type)
	{
		return aid.toString()+type.toString();
	}

	public void refresh()
	{
		entityChanged = true;
		super.manageEvents();
	}

	public IBWStatisticsPort[] getPorts()
	{
		IBWStatisticsPort[] ret = new IBWStatisticsPort[monitoredPorts.size()];
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public IAgentEntity[] getPortsAgents()
	{
		IAgentEntity[] ret = new IAgentEntity[monitoredPorts.size()];
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public IBWStatisticsServ[] getServs()
	{
		return null;
	}

	public CAgentEntity[] getServsAsAgents()
	{
		// Fills the array with the port monitors, as this class keeps no service monitors.
		AgentEntity[] ret = new AgentEntity[monitoredPorts.size()];
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	/**
	 * Returns reference ports map.
	 */
	public Map getPortsMap()
	{
		return monitoredPorts;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return null;
	}

	public void agentChanged(AgentChangeEvent e)
	{
		// Only events whose entity is a BWStatistics cause a refresh.
		if(e.getEntity() instanceof BWStatistics)
		   refresh();
	}

	/**
	 * Builds the key the same way as getKey; a pair with no monitor gives a null lookup and the
	 * call throws NullPointerException.
	 */
	public void updateSamples(CEthAid port, PortType type)
	{
		( (BWStatisticsPort)(monitoredPorts.get(port.toString()+type.toString()))).updateSamples();
	}

	public int getMaxNumberOfPortMonitors()
	{
		return 0;
	}

	public int getMaxNumberOfServMonitors()
	{
		return 0;
	}

	public int getCurrNumberOfPortMonitorsInSystem()
	{
		return 0;
	}

	public int getCurrNumberOfServMonitorsInSystem()
	{
		return 0;
	}

	public void deleteMonitoredServ(String servId)
	{
	}

	@Override
	public void destroy()
	{
		// The null check lets destroy run again without error once the map has been cleared.
		if(monitoredPorts!=null)
		{
			Iterator ports = monitoredPorts.values().iterator();
			BWStatisticsPort port = null;
			while(ports.hasNext())
			{
				port = (BWStatisticsPort) ports.next();
				if(port != null)
					port.stop();
			}
			monitoredPorts.clear();
			monitoredPorts=null;
		}
		super.destroy();
	}

	@Override
	public IBWStatisticsServ addMonitoredService(String servId)
	{
		return null;
	}

	@Override
	public IBWStatisticsServ getMonitoredServ(String servId)
	{
		return null;
	}
}
