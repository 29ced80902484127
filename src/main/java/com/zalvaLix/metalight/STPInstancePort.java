package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPInstancePort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.STPProperty;
import com.zalvaLix.mlenum.StpPortRole;
import com.zalvaLix.mlenum.StpPortState;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One port's settings and state within a given spanning-tree instance.
 */
public class STPInstancePort extends ConfigurableAgentEntity implements ISTPInstancePort, AutonomousClient {
  
  private static final Map properties = new HashMap();
  private Integer instance;
  
  private Integer portPrio;
  /** An integer value for cost of a port relative to others on replication path. */
  private Integer portPathCost;
  /** A string value for Port ID of the port. */
  private String actualPortId;
  /** A string value for state of port on replication path. */
  private StpPortState actualState;
  /** A port role. */
  private StpPortRole actualPortRole;
  /** A string value for Bridge ID of replication root. */
  private String actualDesignatedRootId;
  /** An integer value for cost of path to the replication root. */
  private Integer actualPortPathCost;
  /** A string value for Bridge ID of bridge through which the root is closest to the port. */
  private String actualDesignatedBridgeId;
  /** A string value for ID of port through which the root is closest to the port. */
  private String actualDesignatedPortId;

/**
 * A misspelled field name fails class loading with InternalSoftwareException.
 */
static
  {
    try
    {
      associateProperty(properties, STPProperty.PORTPRIO, "portPrio");
      associateProperty(properties, STPProperty.PORTPATHCOST, "portPathCost");
      associateProperty(properties, STPProperty.APORTID, "actualPortId");
      associateProperty(properties, STPProperty.ASTATE, "actualState");
      associateProperty(properties, STPProperty.APORTROLE, "actualPortRole");
      associateProperty(properties, STPProperty.ADESIGNATEDROOTID, "actualDesignatedRootId");
      associateProperty(properties, STPProperty.APORTPATHCOST, "actualPortPathCost");
      associateProperty(properties, STPProperty.ADESIGNATEDBRIDGEID, "actualDesignatedBridgeId");
      associateProperty(properties, STPProperty.ADESIGNATEDPORTID, "actualDesignatedPortId");
      
    }
    catch (NoSuchFieldException exc)
    {
      throw new InternalSoftwareException("One of the STPInstancePort fields not found");
    }
  }
  
  /** The constructor of object class
   * @param aid - alias of the object
   * @param instance - the instance this port belongs to
   * @param ne - the network element agent
   */
  @SuppressWarnings("unchecked")
  public STPInstancePort(CAid aid, Integer instance, MetaLightNE ne) {
    super(aid, ne);
    this.instance = instance;
    // 9 * 5 * 1000 = 45000, the single timeout value passed to setTcpTimeout.
    setTcpTimeout(new int[] {9 * 5 * 1000} );
  }

  @SuppressWarnings("unchecked")
  private static void associateProperty(Map properties, Property prop, String fieldName)
      throws NoSuchFieldException
  {
    AccessibleObject ao = STPInstancePort.class.getDeclaredField(fieldName);
    ao.setAccessible(true);
    properties.put(prop, ao);
  }

  /**
   * Ignores all autonomous messages; accept also always returns false.
   */
  public void notifyNewAutonomous(TL1Autonomous msg) {
        
  }
  
  public boolean accept(TL1Autonomous msg) {
    return false;
  }


  public Integer getPortPrio() {
    return portPrio;
  }


  public Integer getPortPathCost() {
    return portPathCost;
  }

  public String getActualPortId() {
    return actualPortId;
  }


  public StpPortState getActualState() {
    return actualState;
  }

  public StpPortRole getActualPortRole() {
    return actualPortRole;
  }

  public String getActualDesignatedRootId() {
    return actualDesignatedRootId;
  }

  public Integer getActualPortPathCost() {
    return actualPortPathCost;
  }

  public String getActualDesignatedBridgeId() {
    return actualDesignatedBridgeId;
  }

  public String getActualDesignatedPortId() {
    return actualDesignatedPortId;
  }

  public void setPortPrio(Integer portPrio){
    // Queues the new priority through addSetCall; the field changes only when the update is
    // applied.
    addSetCall((Field)getProperties().get(STPProperty.PORTPRIO), portPrio);
  }
  
  public void setPortPathCost(Integer portPathCost) {
    addSetCall((Field)getProperties().get(STPProperty.PORTPATHCOST), portPathCost);
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT);
    // Adds this port's AID to the command without changing its modifiers, so ED and RTRV address
    // one port of the instance.
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
    
  }

  @Override
  public Map getProperties() {
    return properties;
  }
    
  /**
   * Order matters: applyTransaction fills the command from queued set calls, completeTransaction
   * closes the transaction, then the command is sent.
   */
  @SuppressWarnings("deprecation")
  @Override
  protected void doUpdateAgent() {
    MetaLightCommand command = getUpdateCommand();
    applyTransaction(command);
    completeTransaction(command);
    // The call passes getTimout() as the timeout argument.
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
  }
}
