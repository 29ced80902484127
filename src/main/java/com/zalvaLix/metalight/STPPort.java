/*
 * Represents one STP port of a network element as a configurable agent entity whose configured and
 * reported values live in plain fields. A static block maps each STP property to its reflected
 * field once, and that shared map is what the setters look up. Edits and reads are expressed as ED
 * or RTRV STP PORT commands addressed by this port's aid. Every autonomous message triggers a
 * refresh, and initStpData sends an immediate INIT STP DATA command.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.STPProperty;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.mlenum.StpLinkType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class STPPort extends ConfigurableAgentEntity implements ISTPPort , AutonomousClient 
{

  /**
   * Shared by every STPPort: each STPProperty key maps to the reflected Field holding that value,
   * filled once during class initialization.
   */
  private static final Map properties = new HashMap();
/** Whether STP is enabled on the port. */
  BoolYN stpEnabled;
  /**
   * Configured values, paired with the actual* fields below that carry what the element reports.
   */
  BoolYN edgePort;
  StpLinkType linkType;
  /** A boolean for the state of non-replication on edge port. */
  BoolYN actualEdgePort;
  /** A string value for type of port transmission link. */
  StpLinkType actualLinkType;
  /** A string value for version text of replication, implemented by port. */
  STPTypes actualPortType;

  static {
    // A misspelled field name raises NoSuchFieldException, rethrown as InternalSoftwareException,
    // so class initialization fails on the first use of STPPort.
    try {
      // Both the stpEnabled field and setEnabled use the INSTANCE_PORT_ENABLED key.
      associateProperty(properties, STPProperty.INSTANCE_PORT_ENABLED, "stpEnabled");
      associateProperty(properties, STPProperty.EDGEPORT, "edgePort");
      associateProperty(properties, STPProperty.LINKTYPE, "linkType");
      associateProperty(properties, STPProperty.AEDGEPORT, "actualEdgePort");
      associateProperty(properties, STPProperty.ALINKTYPE, "actualLinkType");
      associateProperty(properties, STPProperty.APROTVERSION, "actualPortType");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the STPPort fields not found");
    }
  }
  
  /** The constructor of object calss
   * @param aid - the port alias 
   * @param ne - the network element agent
   */

  public STPPort(CAid aid, MetaLightNE ne) {
    super(aid, ne);
  }

  @SuppressWarnings("unchecked")
  private static void associateProperty(Map p, Property prop, String fieldName)
      throws NoSuchFieldException
  {
    AccessibleObject ao = STPPort.class.getDeclaredField(fieldName);
    // Makes the package-private fields readable and writable by reflection through the map.
    ao.setAccessible(true);
    p.put(prop, ao);
  }
  
  
  /**
   * The message content is not examined; the whole port is re-read.
   */
  public void notifyNewAutonomous(TL1Autonomous msg) {
        refresh();
  }
  
  public boolean accept(TL1Autonomous msg) {
    return false;
  }


  public BoolYN getEdgePort() {
    return edgePort;
  }
  
  public BoolYN getActualEdgePort() {
    return actualEdgePort;
  }
  
  public StpLinkType getlinkType() {
    return linkType;
  }
  
  public StpLinkType getActualLinkType()  {
    return actualLinkType;
  }

  public STPTypes getActualPortType(){
    return actualPortType;
  }
  
  
  public BoolYN getStpEnabled() {
    return stpEnabled;
  }


  /**
   * The setters do not assign the field here; they pass the mapped Field and the new value to
   * addSetCall.
   */
  public void setEdgePort(BoolYN edgePort)  {
    addSetCall((Field)getProperties().get(STPProperty.EDGEPORT), edgePort);
  }
  
  public void setLinkType(StringEnumeration linkType) {
    addSetCall((Field)getProperties().get(STPProperty.LINKTYPE), linkType);
  }
  
  public void setEnabled(BoolYN enabled) {
    addSetCall((Field)getProperties().get(STPProperty.INSTANCE_PORT_ENABLED), enabled);
  }
  
  @Override
  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.PORT);
    // Update and refresh commands differ only in verb; both target this port's aid.
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
  }
  
  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
  }

  @Override
  public Map getProperties() {
    return properties;
  }

  public void initStpData(){
    // Sent at once, with this entity's timeout, rather than queued like the setters.
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STP, CommandModifier.DATA);
    cmd.setAidWithoutChangeModifier(getAid());
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());   
  }
  

}
