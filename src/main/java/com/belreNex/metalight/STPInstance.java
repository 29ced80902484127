/*
 * Models one spanning-tree instance of the NE: its bridge priority and actual root, path cost and
 * timer values are filled through a static property-to-field-name map, and its ports are kept in a
 * map keyed by access identifier. refreshStpInstancePorts fetches the port list with
 * RTRV-STP-INSTPORT off the Swing event thread, rebuilds the map and then fires change events. The
 * add, get and clear methods synchronize on the instance. After destroy the port map is null, and
 * getSTPInstancePorts returns an empty array in that case.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISTPInstance;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.STPProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class STPInstance extends ConfigurableAgentEntity implements ISTPInstance,AutonomousClient {
   
    /**
     * Shared by all instances and built lazily by getProperties; each entry names the field that
     * receives the value of that STPProperty.
     */
    private static Map<Property, String> properties;
    private Integer instance;
    private Map<CAid, STPInstancePort> stpInstancePorts = new HashMap<CAid, STPInstancePort>();

    private Integer bridgePrio;
    private String  actualRootId;
    private String  actualRootPort;
    private Integer actualPathCost;
    private Integer actualMaxAge;
    private Integer actualHelloTime;
    private Integer actualFrwdDelay;

    
    /**
     * Replaces the static map on each call, but getProperties calls it only while the map is null;
     * a NoSuchFieldException is turned into an InternalSoftwareException.
     */
    private void initProperties() {
        try {
            properties = new HashMap<Property, String>();
            associateProperty(properties, STPProperty.BRIDGEPRIO,		"bridgePrio");
            associateProperty(properties, STPProperty.AROOTID,			"actualRootId");
            associateProperty(properties, STPProperty.AROOTPORT,		"actualRootPort");
            associateProperty(properties, STPProperty.AROOTPATHCOST,	"actualPathCost");
            associateProperty(properties, STPProperty.AMAXAGE,			"actualMaxAge");
            associateProperty(properties, STPProperty.AHELLOTIME,		"actualHelloTime");
            associateProperty(properties, STPProperty.AFRWDDELAY,		"actualFrwdDelay");
        } catch (java.lang.NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the STPInstance fields not found");
        }
    }



    public STPInstance(Integer instance, MetaLightNE ne) {
        super(null, ne);
        this.instance = instance;
    }
    

    private static void associateProperty(Map<Property, String> properties,
      Property prop, String fieldName)
    throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }




    /**
     * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(TL1Autonomous)
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
    	// Any autonomous message delivered here refreshes the NE's VLAN set rather than this
    	// instance itself.
    	getMetaLightNE().getVLANSet().refresh();
    }
	
	/**
	 * STP Instance does not need any autonomous messages.
	 * @param msg the autonomous msg
	 */
	public boolean accept(TL1Autonomous msg) {
		return false;
    }
    
    public Integer getBridgePrio() { return bridgePrio; }
    public String  getActualRootId() { return actualRootId; }
    public String  getActualRootPort() { return actualRootPort; }
    public Integer getActualPathCost() { return actualPathCost; }
    public Integer getActualMaxAge() { return actualMaxAge; }
    public Integer getActualHelloTime() { return actualHelloTime; }
    public Integer getActualFrwdDelay() { return actualFrwdDelay; }
    public Integer getInstance() { return instance; }
    
    public void setBridgePrio(Integer bridgePrio) {
        // The field name is taken from the property map, which resolves to "bridgePrio" and builds
        // the map first if needed; the value is recorded as a pending set call.
        addSetCall(getProperties().get(STPProperty.BRIDGEPRIO), bridgePrio);
    }
    
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INST);
    }
    
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
    }
    
    public Map<Property, String> getProperties() {
        if (properties == null) {
            initProperties();
        }
        return properties;
    }


	
	public void refresh()
	{
		super.refresh();
	}
	
	public void destroy() 
	{
		// Each port is destroyed and removed before the map is cleared and set to null;
		// getSTPInstancePorts tolerates the null afterwards.
		STPInstancePort[] stpInstancePort = getSTPInstancePorts(); 
		for (int i=0;i<stpInstancePort.length;i++)
		{
			stpInstancePort[i].destroy();
			this.removeStpInstancePort(stpInstancePort[i].getAid());
		}
		stpInstancePorts.clear();
		stpInstancePorts = null;
        super.destroy();
	}
	
	

	public void refreshStpInstancePorts() 
	{
		// On the Swing event thread the work is handed to the NE's TL1 worker, which calls this
		// method again from its own thread, so the blocking command never runs on the UI thread.
		if (SwingUtilities.isEventDispatchThread()) 
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable() {
					public void run() {
						refreshStpInstancePorts();
					}
				}
			);
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
		cmd.setProperty(STPProperty.INSTANCE, instance);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
			cmd.createTL1Command());
		
		// The port map is emptied before the response is read, so ports no longer returned by the
		// NE vanish; the clear and refill hold the same lock as the add, get and remove methods.
		synchronized (this) {
			stpInstancePorts.clear();
		
			// Lines are walked from last to first, so if two lines carry the same aid, the port
			// built from the earlier line is put last and replaces the other.
			int i = resp.getLines().length;
			while (i-- > 0) 
			{
				
				// The ENTITY_VER value is cast to CEthAid and serves both as the map key and as
				// the new port's identity.
				CEthAid aid = (CEthAid)resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
				
				STPInstancePort stpInstancePort = new STPInstancePort(aid,
				this.instance, getMetaLightNE());
				resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
				
				// Now we will add the stpInstancePort to the stpInstancePorts map list
				this.addStpInstancePort(aid,stpInstancePort);
			}
		}
		// Marked changed unconditionally, even when the NE returned no lines, so listeners are
		// notified after every completed refresh.
		entityChanged = true;
		super.manageEvents();
	}
	

	public void 			 addStpInstancePort		(CAid aid, STPInstancePort stpInstancePort) {
		synchronized (this) {
			stpInstancePorts.put(aid, stpInstancePort); 
		}
	}
	
	public STPInstancePort[] getSTPInstancePorts() 

	{
		// Null only after destroy; the returned array is a snapshot, so later changes to the map
		// do not affect it.
		if(stpInstancePorts != null)
		{
			STPInstancePort[] ret = new STPInstancePort[stpInstancePorts.size()];
			stpInstancePorts.values().toArray(ret);
			return ret;
		}
		else
			return new STPInstancePort[0];
	}		
	
	public Map<CAid, STPInstancePort> getSTPInstancePortsMap() {
		// Returns the live map rather than a copy and takes no lock, so callers see later clears
		// and refills.
		return stpInstancePorts;
	}
	
	public void 			 removeStpInstancePort	(CAid aid) 
	{
		STPInstancePort stpInstancePort;
		synchronized (this) 
		{
			if ((stpInstancePort = stpInstancePorts.get(aid)) != null)
			{
				stpInstancePort.destroy();
			}
		}
		stpInstancePorts.remove(aid);
	}
	
	public STPInstancePort 	 getStpInstancePort		(CAid aid) { 
		STPInstancePort port;
		synchronized (this) {
			port = stpInstancePorts.get(aid);
		}
		return port;
	}

	public void clearPortList() {
		synchronized (this) {
			stpInstancePorts.clear();
		}
	}

	public StringEnumeration getPortActualState(CAid aid) {
		// Yields null when aid is null, when no port is stored for it, or when that port has no
		// actual state.
		if(
				aid != null && 
				stpInstancePorts.get(aid) != null &&
				stpInstancePorts.get(aid).getActualState() != null
				)
		return stpInstancePorts.get(aid).getActualState();
		return null;
	}

}
