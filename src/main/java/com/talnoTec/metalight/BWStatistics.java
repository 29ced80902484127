/*
 * Keeps the bandwidth monitors of one network element: port monitors keyed by port aid and type,
 * and service monitors keyed by service id, each kind capped at four. Adding a port creates a
 * BWStatisticsPort, whose constructor starts its polling thread, and blocks until that monitor's
 * first retrieval ends. Adding and removing monitors end in refresh(), which marks this entity
 * changed and hands off to the inherited event handling. The two counters track the map sizes by
 * hand and are kept in step by the add, remove and destroy methods.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.mlenum.PortType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BWStatistics extends AgentEntity implements IBWStatistics, AgentChangeListener{

    public static final int MAX_NUM_OF_PORT_MONITORS = 4;
    public static final int MAX_NUM_OF_SERV_MONITORS = 4;
    @Override
    public int getMaxNumberOfPortMonitors(){return MAX_NUM_OF_PORT_MONITORS;}
    @Override
    public int getMaxNumberOfServMonitors(){return MAX_NUM_OF_SERV_MONITORS;}

    /**
     * Compared with the cap before each add; for ports it is raised only after the new monitor's
     * first read, so a port still waiting is not yet counted.
     */
    public int numOfPortMonitorsInSystem = 0;
    public int numOfServMonitorsInSystem = 0;

    @Override
    public int getCurrNumberOfPortMonitorsInSystem()
    {return numOfPortMonitorsInSystem;}
    @Override
    public int getCurrNumberOfServMonitorsInSystem()
    {return numOfServMonitorsInSystem;}

    /**
     * Keyed by getKey; updateSamples builds the same aid-plus-type text inline, so the two key
     * formats must stay identical.
     */
    private Map<String,IBWStatisticsPort> monitoredPorts;
    private Map<String,IBWStatisticsServ> monitoredServs;

    public BWStatistics(MetaLightNE ne)
    {
        super(ne);
        monitoredPorts = new HashMap<String,IBWStatisticsPort>();
        monitoredServs = new HashMap<String,IBWStatisticsServ>();
    }

    @Override
    public void setMonitoredPort(CAid aid, StringEnumeration type)
    {
        // At the cap the request is dropped silently; callers can only tell through
        // getMonitoredPort.
        if(getCurrNumberOfPortMonitorsInSystem() >= getMaxNumberOfPortMonitors())
            return;

        String key = getKey((CEthAid)aid,(PortType)type);
        if (monitoredPorts.containsKey(key))
            return;
        // Constructing the monitor already starts its polling thread, so the first poll may run
        // before or after the put below.
        BWStatisticsPort bwStatisticsPort = new BWStatisticsPort(getMetaLightNE(),
                (CEthAid)aid,(PortType)type);

        monitoredPorts.put(key,bwStatisticsPort);

        //wait for first read
        while (bwStatisticsPort.isFirstRtrv() ){
            try{
                Thread.sleep(500);
            }catch(InterruptedException ex){
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The loop above checks every 500 ms until the monitor's first getNewSamples call
        // completes; an interrupt restores the flag and stops waiting, and the monitor is counted
        // in both cases.
        numOfPortMonitorsInSystem++;
        refresh();
    }

    @Override
    public IBWStatisticsServ addMonitoredService(String servId)
    {
        // Returns null both at the cap and for a service id already monitored; unlike ports, there
        // is no wait for a first read.
        if(getCurrNumberOfServMonitorsInSystem() >= getMaxNumberOfServMonitors() ||
                monitoredServs.containsKey(servId))
            return null;

        IBWStatisticsServ newBWStatisticServ= new BWStatisticServ(servId, getMetaLightNE());
        monitoredServs.put(servId,newBWStatisticServ);
        numOfServMonitorsInSystem++;
        refresh();

        return newBWStatisticServ;
    }

    @Override
    public IBWStatisticsServ getMonitoredServ(String servId)
    {
        return monitoredServs.get(servId);
    }

    @Override
    public BWStatisticsPort getMonitoredPort(CAid aid, StringEnumeration type)
    {
        String key = getKey((CEthAid)aid,(PortType)type);
        if (monitoredPorts.containsKey(key))
            return (BWStatisticsPort)monitoredPorts.get(key);
        else
            return null;
    }

    @Override
    public void clearMonitoredPort(CAid aid, StringEnumeration type)
    {
        // Clearing an unknown port changes nothing, but the refresh below fires in every case.
        String key = getKey((CEthAid)aid,(PortType)type );

        IBWStatisticsPort port = monitoredPorts.get(key);
        if(port!=null)
        {
            // stop() only clears the monitor's run flag, so its polling thread may finish one more
            // update after removal.
            port.stop();
            monitoredPorts.remove(key);
            numOfPortMonitorsInSystem--;
        }

        refresh();
    }

    @Override
    public void deleteMonitoredServ(String servId)
    {
        // Unlike clearMonitoredPort, refresh runs only when the service was found.
        IBWStatisticsServ serv = monitoredServs.get(servId);
        if(serv != null)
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
       // Each stopped port decrements the counter, then it is set to zero regardless; both maps
       // are left null afterwards.
       if (monitoredPorts != null) {
            Iterator<IBWStatisticsPort> ports = monitoredPorts.values().iterator();
            IBWStatisticsPort port = null;
            while (ports.hasNext()) {
                port = (BWStatisticsPort) ports.next();
                if (port != null) {
                    port.stop();
                    numOfPortMonitorsInSystem--;
                }
            }
            monitoredPorts.clear();
            monitoredPorts = null;
        }
        numOfPortMonitorsInSystem=0;

        if (monitoredServs != null) {
            Iterator<IBWStatisticsServ> servers = monitoredServs.values().iterator();
            BWStatisticServ serv = null;
            while (servers.hasNext()) {
                serv = (BWStatisticServ) servers.next();
                System.out.println("BWStatistics.destroy() " + serv);
                if (serv != null) {
                    serv.stop();
                    numOfServMonitorsInSystem--;
                }
            }
            numOfServMonitorsInSystem=0;
            monitoredServs.clear();
            monitoredServs = null;
        }
        numOfServMonitorsInSystem = 0;
        super.destroy();
    }


    /**
     * Plain concatenation of the two texts with no separator.
     */
    private String getKey(CEthAid aid, PortType type)
    {
        return aid.toString() + type.toString();
    }

    public void refresh()
    {
        // Also reached from port monitors, which call refresh on the element's getBWStat() after
        // each accepted batch.
        entityChanged = true;
        super.manageEvents();
    }

    @Override
    public IBWStatisticsPort[] getPorts()
    {
        // Copies values in HashMap iteration order, which is unspecified and can change as ports
        // are added or removed; the index advances inside the assignment.
        IBWStatisticsPort[] ret = new IBWStatisticsPort[monitoredPorts.size()];
        Object[] source = monitoredPorts.values().toArray();
		for (int i =0; i<source.length;) {
            ret[i] = (IBWStatisticsPort)source[i++];
        }
        return ret;
    }

    @Override
    public IAgentEntity[] getPortsAgents()
    {
        IAgentEntity[] ret = new IAgentEntity[monitoredPorts.size()];
        Object[] source = monitoredPorts.values().toArray();
		for (int i =0; i<source.length;) {
            ret[i] = (IAgentEntity)source[i++];
        }
        return ret;
    }

    @Override
    public IBWStatisticsServ[] getServs()
    {
        IBWStatisticsServ[] ret = new IBWStatisticsServ[monitoredServs.size()];
        Object[] source = monitoredServs.values().toArray();
		for (int i=0; i<source.length;) {
            ret[i] = (IBWStatisticsServ)source[i++];
        }
        return ret;
    }

    @Override
    public AgentEntity[] getServsAsAgents()
    {
        AgentEntity[] ret = new AgentEntity[monitoredServs.size()];
        Object[] source = monitoredServs.values().toArray();
		for (int i =0; i<source.length;) {
            ret[i] = (AgentEntity)source[i++];
        }
        return ret;
    }

    public Map<String,IBWStatisticsPort> getPortsMap()
    {
        return monitoredPorts;
    }

    protected MetaLightCommand getRefreshCommand()
    {
        return null;
    }

    public void agentChanged(AgentChangeEvent e) {
        // Only events whose source entity is a BWStatistics trigger a refresh; other agent changes
        // are ignored.
        if (e.getEntity() instanceof BWStatistics) //update only myself
                refresh();
    }

    /**
     * Runs one sample update on the matching monitor at once, outside its polling cycle.
     */
    public void updateSamples(CEthAid port, PortType type)
    {
        ((BWStatisticsPort)monitoredPorts.get(port.toString() + type.toString())).updateSamples();
    }
}
