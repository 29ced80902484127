package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.STPProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * One spanning-tree instance on a network element, owning its per-port entries keyed by AID; the
 * entity itself has no AID.
 */
public class STPInstance extends ConfigurableAgentEntity implements ISTPInstance , AutonomousClient 
{
  /**
   * Shared by all instances: maps each STPProperty to the private field it fills, so responses can
   * be applied by reflection.
   */
  private static final Map properties = new HashMap();
  private Integer instance;
  private Map stpInstancePorts = new HashMap();
  
  private Integer bridgePrio; 
  /** A string value for Bridge ID of public parent. */
  private String actualRootId;
  /** A string value for Port ID of public parent. */
  private String actualRootPort;
  /** An integer value for parent path cost in a tree. */
  private Integer actualPathCost;
  /** An integer value for time-to-live of listened Configuration BPDUs. */
  private Integer actualMaxAge;
  /** An integer value for interval between BPDU transmission on ports. */
  private Integer actualHelloTime;
  /** An integer value for transition delay, for bridge or bridge port. */
  private Integer actualFrwdDelay;
  
  
  /**
   * A misspelled field name fails class loading with InternalSoftwareException, not a later
   * lookup.
   */
  static
  {
    try
    {
      associateProperty(properties, STPProperty.BRIDGEPRIO, "bridgePrio");
      associateProperty(properties, STPProperty.AROOTID, "actualRootId");
      associateProperty(properties, STPProperty.AROOTPORT, "actualRootPort");
      associateProperty(properties, STPProperty.AROOTPATHCOST, "actualPathCost");
      associateProperty(properties, STPProperty.AMAXAGE, "actualMaxAge");
      associateProperty(properties, STPProperty.AHELLOTIME, "actualHelloTime");
      associateProperty(properties, STPProperty.AFRWDDELAY, "actualFrwdDelay");
    }
    catch (NoSuchFieldException exc)
    {
      throw new InternalSoftwareException("One of the STPInstance fields not found");
    }
  }
  
  /** The constructor of object calss
   * @param instance - the instance
   * @param ne - the network element agent
   */
  @SuppressWarnings("unchecked")
  public STPInstance(Integer instance, MetaLightNE ne)
  {
    // Passes a null AID, so the command built from this entity carries no AID of its own.
    super(null, ne);
    this.instance = instance;
  }

  @SuppressWarnings("unchecked")
  private static void associateProperty(Map properties, Property prop, String fieldName)
      throws NoSuchFieldException
  {
    // Only fields declared on this class are found; inherited fields throw NoSuchFieldException.
    AccessibleObject ao = STPInstance.class.getDeclaredField(fieldName);
    ao.setAccessible(true);
    properties.put(prop, ao);
  }
  
  
  public void notifyNewAutonomous(TL1Autonomous msg) {
    // Any autonomous message refreshes the whole VLAN set, not just this instance.
    getMetaLightNE().getVLANSet().refresh();
  }

  public boolean accept(TL1Autonomous msg) {
    // Returns false for every message.
    return false;
  }


  public Integer getBridgePrio()
  {
    return bridgePrio;
  }
 
  public String getActualRootId()
  {
    return actualRootId;
  }
 
  public String getActualRootPort()
  {
    return actualRootPort;
  }
  
  public Integer getActualPathCost()
  {
    return actualPathCost;
  }
  
  public Integer getActualMaxAge()
  {
    return actualMaxAge;
  }

  public Integer getActualHelloTime()
  {
    return actualHelloTime;
  }

  public Integer getActualFrwdDelay()
  {
    return actualFrwdDelay;
  }

  public Integer getInstance()
  {
    return instance;
  }

  
  public void setBridgePrio(Integer bridgePrio)
  {
    // Only queues the change through addSetCall; bridgePrio changes when the update is applied.
    addSetCall((Field)getProperties().get(STPProperty.BRIDGEPRIO), bridgePrio);
  } 

  
  
  protected MetaLightCommand getUpdateCommand()
  {
    return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INST);
  }
  
  protected MetaLightCommand getRefreshCommand()
  {
    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
  }
  
  public Map getProperties()
  {
    return properties;
  }
  
  public void refresh()
  {
    super.refresh();
  }
  
  /**
   * Ports are destroyed before the parent entity; afterwards the port map is null and port methods
   * throw NullPointerException.
   */
  public void destroy()
  {
    //
    // First destroy the children
    //
    STPInstancePort[] stpInstancePort = getSTPInstancePorts();
    for (int i = 0 ; i < stpInstancePort.length ; i++)
    {
      stpInstancePort[i].destroy();
      // removeStpInstancePort destroys the same port a second time, so STPInstancePort.destroy
      // must tolerate repeats.
      removeStpInstancePort(stpInstancePort[i].getAid());
    }
    stpInstancePorts.clear();
    stpInstancePorts = null;
    super.destroy();
  }

  /**
   * Rebuilds the port map from a fresh RTRV of this instance's ports, replacing every existing
   * entry.
   */
  public void refreshStpInstancePorts()
  {
    // On the Swing event thread the blocking TL1 call is deferred to the TL1 worker, which then
    // runs this method.
    if (SwingUtilities.isEventDispatchThread())
    {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
      {
        public void run()
        {
          refreshStpInstancePorts();
        }
      });
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
    cmd.setProperty(STPProperty.INSTANCE, instance);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    // Cleared only after the response arrives, so a failing command leaves the old ports in place.
    // The clear and refill hold the same lock as the add, get and remove methods.
    synchronized(this)
    {
      stpInstancePorts.clear();
      int i = resp.getLines().length;
      // Walks the response lines from last to first; a duplicate AID keeps the entry from the
      // earliest line.
      while (i-- > 0)
      {
        CEthAid aid= (CEthAid)resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
        STPInstancePort stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());
        resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
        addStpInstancePort(aid, stpInstancePort);
      }
    }
    // Marks the entity changed so manageEvents notifies listeners of the new port set.
    entityChanged = true;
    super.manageEvents();
  }

public void addStpInstancePort(CAid aid, STPInstancePort stpInstancePort)
  {
    synchronized(this)
    {
      stpInstancePorts.put(aid, stpInstancePort);
    }
  }
  
  /**
   * Returns a snapshot array; later map changes do not affect it.
   */
  public STPInstancePort[] getSTPInstancePorts()
  {
    STPInstancePort[] ret = new STPInstancePort[stpInstancePorts.size()];
    stpInstancePorts.values().toArray(ret);
    return ret;
  }
  
  /**
   * Returns the live map itself, not a copy.
   */
  public Map getSTPInstancePortsMap()
  {
    return stpInstancePorts;
  }
  
  public void removeStpInstancePort(CAid aid)            
  {
    synchronized(this)
    {
      STPInstancePort stpInstancePort;
      if ((stpInstancePort = (STPInstancePort) stpInstancePorts.get(aid)) != null)
        stpInstancePort.destroy();
    }
    // Removal runs outside the synchronized block that looked up and destroyed the port.
    stpInstancePorts.remove(aid);
  }
  
  public void clearPortList()
  {
    synchronized(this)
    {
      stpInstancePorts.clear();
    }
  }

  /**
   * Throws NullPointerException when no port is stored under the given AID.
   */
  public StringEnumeration getPortActualState(CAid aid)
  {
    return ((STPInstancePort)stpInstancePorts.get(aid)).getActualState();
  }

}
