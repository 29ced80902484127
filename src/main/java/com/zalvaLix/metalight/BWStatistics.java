/*
 * Holds the bandwidth monitors of one network element: at most four port monitors keyed by port
 * address and type, and at most four service monitors keyed by service id. Adding creates a
 * monitor and removing stops it. Each change updates a counter kept beside its map and calls
 * refresh(), which marks this entity changed and lets the base class send change events. destroy()
 * stops every monitor and leaves both maps null.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.mlenum.PortType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BWStatistics extends AgentEntity implements IBWStatistics, AgentChangeListener 
{


  public static final int MAX_NUM_OF_PORT_MONITORS = 4;
  public static final int MAX_NUM_OF_SERV_MONITORS = 4;

  /**
   * Kept in step with the maps by the add, clear and delete methods; the limits are checked
   * against these counters, not the map sizes.
   */
  public int numOfPortMonitorsInSystem = 0;
  public int numOfServMonitorsInSystem = 0;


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

  private Map monitoredPorts = new HashMap();

  private Map<String, IBWStatisticsServ> monitoredServs = new HashMap<String, IBWStatisticsServ>();

  public BWStatistics(MetaLightNE ne)
  {
    super(ne);
  }

  /**
   * Returns without notice at the limit or for a pair already monitored. Otherwise it blocks the
   * calling thread, checking every 500 ms, until the new monitor's isFirstRtrv() returns false; an
   * interrupt ends the wait, restores the interrupt flag and still counts the port.
   */
  public void setMonitoredPort(CAid aid, StringEnumeration type)
  {
    if (getCurrNumberOfPortMonitorsInSystem() >= getMaxNumberOfPortMonitors())
    {
      return;
    }
    String key = getKey((CEthAid) aid, (PortType) type);
    if (monitoredPorts.containsKey(key))
        return; // already in
    IBWStatisticsPort bwStatisticsPort = new BWStatisticsPort(getMetaLightNE(), (CEthAid) aid, (PortType) type);
    monitoredPorts.put(key, bwStatisticsPort);
    
    while (bwStatisticsPort.isFirstRtrv())
    {
    	try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			break;
		}
    }
    
    numOfPortMonitorsInSystem++;
    refresh();
  }
  
  /**
   * Returns null at the limit and for an id already monitored; otherwise the new monitor, which
   * starts polling when constructed, is stored and returned.
   */
  public IBWStatisticsServ addMonitoredService (String servId)
  {
    if (getCurrNumberOfServMonitorsInSystem() >= getMaxNumberOfServMonitors()) //check if already exceeded max number of monitored services
    {
      return null;
    }
    
    if (monitoredServs.containsKey(servId))
      return null;
    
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
        return (BWStatisticsPort) monitoredPorts.get(key);
    return null;
  }

  /**
   * Stops the monitor before removing it; an unknown pair changes nothing.
   */
  public void clearMonitoredPort(CAid aid, StringEnumeration type)
  {
    String key = getKey((CEthAid) aid, (PortType) type);
    IBWStatisticsPort port = (IBWStatisticsPort) monitoredPorts.get(key);
    if (port != null)
    {
      port.stop();
      monitoredPorts.remove(key);
      refresh();
      numOfPortMonitorsInSystem--;
    }
  }
  
 public void deleteMonitoredServ(String servId)
 {
    IBWStatisticsServ serv = monitoredServs.get(servId);
    if (serv != null)
    {
      serv.stop();
      monitoredServs.remove(servId);
      refresh();
      
      numOfServMonitorsInSystem--;
     }
  }
  

  /**
   * Afterwards both maps are null, so the methods that read them must not be called. The service
   * cast holds because addMonitoredService() stores only BWStatisticServ.
   */
  public void destroy()
  {

    if (monitoredPorts != null)
    {
      Iterator ports = monitoredPorts.values().iterator();
      IBWStatisticsPort port = null;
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
    numOfPortMonitorsInSystem = 0;
    
    
    if (monitoredServs != null)
    {
      Iterator servers = monitoredServs.values().iterator();
      BWStatisticServ serv = null;
      while (servers.hasNext())
      {
          serv = (BWStatisticServ)servers.next();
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
   * updateSamples() builds the same key inline.
   */
  private String getKey(CEthAid aid, PortType type)
  {
    return aid.toString() + type.toString();
  }

  public void refresh()
  {
    entityChanged = true;
    super.manageEvents();
  }

  public IBWStatisticsPort[] getPorts()
  {
    // The array's runtime type is BWStatisticsPort, so every stored value must be one;
    // setMonitoredPort() stores only that class.
    IBWStatisticsPort[] ret = new BWStatisticsPort[monitoredPorts.size()];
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
    IBWStatisticsServ[] ret = new IBWStatisticsServ[monitoredServs.size()];
    monitoredServs.values().toArray(ret);
    return ret;
  }

  public AgentEntity[] getServsAsAgents()
  {
    AgentEntity[] ret = new AgentEntity[monitoredServs.size()];
    monitoredServs.values().toArray(ret);
    return ret;
  }

  public Map getPortsMap()
  {
    // The live map, not a copy.
    return monitoredPorts;
  }

  protected MetaLightCommand getRefreshCommand()
  {
    return null;
  }

  /**
   * Reacts only to events from a BWStatistics entity, by marking this entity changed.
   */
  public void agentChanged(AgentChangeEvent e)
  {
    if (e.getEntity() instanceof BWStatistics)
      refresh();
  }
  
  /**
   * The pair must be monitored; for an unknown key bwStat is null and the call throws
   * NullPointerException.
   */
  public void updateSamples(CEthAid port, PortType type)
  {
    BWStatisticsPort bwStat = (BWStatisticsPort)monitoredPorts.get(port.toString()+type.toString());
    bwStat.updateSamples();
  }
}
