/*
 * Keeps a registry of per-port and per-service bandwidth monitors for one network element,
 * allowing at most four of each. setMonitoredPort builds a BWStatisticsPort keyed by the aid text
 * followed by the port-type text. The port starts its own polling thread, and the call blocks
 * until that port's first retrieval has finished. addMonitoredService registers a service monitor
 * without waiting. Every add or removal goes through refresh, which marks the entity changed and
 * fires events. destroy stops every monitor and nulls both maps, so the map-reading methods have
 * nothing to read afterward.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.mlenum.PortType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Create and maintain the enities the monitors the per port bw usage.
 */
public class BWStatistics extends AgentEntity implements IBWStatistics, AgentChangeListener
{
	public int getMaxNumberOfPortMonitors()
	{
		return MAX_NUM_OF_PORT_MONITORS;
	}

	public int getMaxNumberOfServMonitors()
	{
		return MAX_NUM_OF_SERV_MONITORS;
	}

	public int getCurrNumberOfPortMonitorsInSystem()
	{
		return numOfPortMonitorsInSystem;
	}

	public int getCurrNumberOfServMonitorsInSystem()
	{
		return numOfServMonitorsInSystem;
	}
	/**
	 * A request beyond these caps is dropped: silently by setMonitoredPort, and with a null result
	 * by addMonitoredService.
	 */
	public static final int MAX_NUM_OF_PORT_MONITORS = 4;
	public static final int MAX_NUM_OF_SERV_MONITORS = 4;
	public int numOfPortMonitorsInSystem = 0;
	public int numOfServMonitorsInSystem = 0;
	/**
	 * Keyed by getKey, so one aid on two different port types yields two separate monitors.
	 */
	private Map<String, IBWStatisticsPort> monitoredPorts;
	private Map<String, IBWStatisticsServ> monitoredServs;

	public BWStatistics(MetaLightNE ne)
	{
		super(ne);
		monitoredPorts = new HashMap<String, IBWStatisticsPort>();
		monitoredServs = new HashMap<String, IBWStatisticsServ>();
	}

	public void setMonitoredPort(CAid aid, StringEnumeration type)
	{
		IBWStatisticsPort bwStatisticsPort;
		String key;

		if (getCurrNumberOfPortMonitorsInSystem() >= getMaxNumberOfPortMonitors())
		{
			return;
		}

		// Callers must pass a CEthAid and a PortType, or the casts throw ClassCastException.
		key = getKey((CEthAid) aid, (PortType) type);

		if (monitoredPorts.containsKey(key))
		{
			return;
		}

		// Constructing the port starts its polling thread immediately.
		bwStatisticsPort = new BWStatisticsPort(getMetaLightNE(), (CEthAid) aid, (PortType) type);

		monitoredPorts.put(key, bwStatisticsPort);

		// wait until the port has completed its first retrieval
		while (bwStatisticsPort.isFirstRtrv())
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException ex)
			{
				Thread.currentThread().interrupt();
				break;
			}
		}
		numOfPortMonitorsInSystem++;
		refresh();
	}

	public IBWStatisticsServ addMonitoredService(String servId)
	{
		// A full registry and a duplicate servId both return null, so callers must null-check the
		// result.
		if (getCurrNumberOfServMonitorsInSystem() >= getMaxNumberOfServMonitors()
			|| monitoredServs.containsKey(servId))
		{
			return null;
		}

		IBWStatisticsServ newBWStatisticServ = new BWStatisticServ(servId, getMetaLightNE());
		monitoredServs.put(servId, newBWStatisticServ);
		numOfServMonitorsInSystem++;
		refresh();
		return newBWStatisticServ;

	}

	public IBWStatisticsServ getMonitoredServ(String servId)
	{
		return monitoredServs.get(servId);
	}

	public BWStatisticsPort getMonitoredPort(CAid aid, StringEnumeration type)
	{
		String key = getKey((CEthAid) aid, (PortType) type);

		if (monitoredPorts.containsKey(key))
		{
			return (BWStatisticsPort) monitoredPorts.get(key);
		}
		return null;
	}

	public void clearMonitoredPort(CAid aid, StringEnumeration type)
	{
		String key = getKey((CEthAid) aid, (PortType) type);

		// An unknown key still fires refresh, but leaves the counter unchanged.
		IBWStatisticsPort port = monitoredPorts.get(key);

		if (port != null)
		{
			port.stop();
			monitoredPorts.remove(key);
			numOfPortMonitorsInSystem--;
		}
		refresh();
	}

	public void deleteMonitoredServ(String servId)
	{
		// An unknown servId does nothing, not even a refresh.
		IBWStatisticsServ serv = monitoredServs.get(servId);

		if (serv != null)
		{
			serv.stop();
			monitoredServs.remove(servId);
			refresh();
			numOfServMonitorsInSystem--;
		}
	}

	@Override
	public void destroy()
	{
		// The null check lets a second destroy call pass without touching the maps.
		if (monitoredPorts != null)
		{
			Iterator<IBWStatisticsPort> ports = monitoredPorts.values().iterator();
			BWStatisticsPort port = null;

			while (ports.hasNext())
			{
				port = (BWStatisticsPort) ports.next();
				if (port != null)
				{
					port.stop();
					numOfPortMonitorsInSystem--;
				}
			}
			monitoredPorts.clear();
			monitoredPorts = null;
		}
		// Forced to zero whatever the loop's decrements produced.
		numOfPortMonitorsInSystem = 0;

		if (monitoredServs != null)
		{
			Iterator<IBWStatisticsServ> servers = monitoredServs.values().iterator();
			BWStatisticServ serv = null;

			while (servers.hasNext())
			{
				serv = (BWStatisticServ) servers.next();
				if (serv != null)
				{
					serv.stop();
					numOfServMonitorsInSystem--;
				}
			}
			numOfServMonitorsInSystem = 0;
			monitoredServs.clear();
			monitoredServs = null;
		}
		numOfServMonitorsInSystem = 0;

		super.destroy();
	}

	/**
	 * *
	 * Return a port key
	 *
	 * @param aid
	 * @param type
	 * @return String
	 */
	private String getKey(CEthAid aid, PortType type)
	{
		// An aid printing as A with a type printing as B gives the key "AB". updateSamples
		// rebuilds the same string by hand.
		return aid.toString() + type.toString();
	}

	@Override
	public void refresh()
	{
		// Sets the inherited flag before manageEvents so that the call sees a pending change.
		entityChanged = true;
		super.manageEvents();
	}

	public IBWStatisticsPort[] getPorts()
	{
		// Returns a snapshot of the values in HashMap iteration order, not insertion order.
		IBWStatisticsPort[] ret = new IBWStatisticsPort[monitoredPorts.size()];

		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public IAgentEntity[] getPortsAgents()
	{
		IAgentEntity[] ret = new IAgentEntity[monitoredPorts.size()];

		// The runtime array type requires every stored port to be an IAgentEntity, or toArray
		// throws ArrayStoreException.
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public IBWStatisticsServ[] getServs()
	{
		IBWStatisticsServ[] ret = new IBWStatisticsServ[monitoredServs.size()];

		monitoredServs.values().toArray(ret);
		return ret;
	}

	public AgentEntity[] getServsAsAgents()
	{
		AgentEntity[] ret = new AgentEntity[monitoredServs.size()];

		// Every stored service must be an AgentEntity at runtime, or toArray throws
		// ArrayStoreException.
		monitoredServs.values().toArray(ret);
		return ret;
	}

	public Map<String, IBWStatisticsPort> getPortsMap()
	{
		// Returns the live map, not a copy, and it is null after destroy.
		return monitoredPorts;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return null;
	}

	/**
	 * Handle an EntityChanged event
	 *
	 * @param e
	 */
	@Override
	public void agentChanged(AgentChangeEvent e)
	{
		// Reacts only to events raised by a BWStatistics entity.
		if (e.getEntity() instanceof BWStatistics)
		{
			refresh();
		}
	}

	/**
	 * Looks up the port with the same text concatenation as getKey. A port that is not registered
	 * makes the cast call throw NullPointerException.
	 */
	public void updateSamples(CEthAid port, PortType type)
	{
		((BWStatisticsPort) monitoredPorts.get(port.toString() + type.toString())).updateSamples();
	}
}
