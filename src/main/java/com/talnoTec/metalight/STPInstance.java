/*
 * Represents one spanning-tree instance of an element: its bridge priority, the actual root and
 * timer values read with RTRV-STP-INST, and a map of its ports keyed by access identifier. Bridge
 * priority changes are queued as set calls and sent with ED-STP-INST. refreshStpInstancePorts
 * reads the ports with RTRV-STP-INSTPORT off the Swing event thread, rebuilds the map under the
 * instance lock, then fires a change event. An autonomous report delivered here refreshes the
 * element's VLAN set, not this instance.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.STPProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class STPInstance extends ConfigurableAgentEntity implements ISTPInstance, AutonomousClient {

   //****************************************************************************
   // Static Properties
   //****************************************************************************
   private static Map<Property, String> properties;

   private void initProperties() {
      try {
         // Each entry pairs a TL1 property with the name of a field below, so renaming a field
         // means updating this list.
         properties = new HashMap<Property, String>();
         associateProperty(properties, STPProperty.BRIDGEPRIO,
                 "bridgePrio");
         associateProperty(properties, STPProperty.AROOTID,
                 "actualRootId");
         associateProperty(properties, STPProperty.AROOTPORT,
                 "actualRootPort");
         associateProperty(properties, STPProperty.AROOTPATHCOST,
                 "actualPathCost");
         associateProperty(properties, STPProperty.AMAXAGE,
                 "actualMaxAge");
         associateProperty(properties, STPProperty.AHELLOTIME,
                 "actualHelloTime");
         associateProperty(properties, STPProperty.AFRWDDELAY,
                 "actualFrwdDelay");
      } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the STPInstance fields not found");
      }
   }
   //****************************************************************************
   // Properties
   //****************************************************************************
   private Integer instance;
   /**
    * add, get, remove and clear lock on this instance around the map; destroy sets it to null.
    */
   private Map<CAid, STPInstancePort> stpInstancePorts = new HashMap<CAid, STPInstancePort>();

   private Integer bridgePrio;
   private String actualRootId;
   private String actualRootPort;
   private Integer actualPathCost;
   private Integer actualMaxAge;
   private Integer actualHelloTime;
   private Integer actualFrwdDelay;

   /**
    * constructor
    */
   public STPInstance(Integer instance, MetaLightNE ne) {
      super(null, ne);
      this.instance = instance;
   }

   //****************************************************************************
   // private  methods
   //****************************************************************************
   private static void associateProperty(Map<Property, String> properties,
           Property prop, String fieldName) throws NoSuchFieldException {
      properties.put(prop, fieldName);
   }

   //****************************************************************************
   // Implement AutonomousClient
   //****************************************************************************
   public void notifyNewAutonomous(TL1Autonomous msg) {
      // Every message delivered here refreshes the element's whole VLAN set; the message itself is
      // not read.
      this.getMetaLightNE().getVLANSet().refresh();

   }

   public boolean accept(TL1Autonomous msg) {
      return false;
   }
   //****************************************************************************
   // Public methods
   //****************************************************************************

   public Integer getBridgePrio() {
      return bridgePrio;
   }

   public String getActualRootId() {
      return actualRootId;
   }

   public String getActualRootPort() {
      return actualRootPort;
   }

   public Integer getActualPathCost() {
      return actualPathCost;
   }

   public Integer getActualMaxAge() {
      return actualMaxAge;
   }

   public Integer getActualHelloTime() {
      return actualHelloTime;
   }

   public Integer getActualFrwdDelay() {
      return actualFrwdDelay;
   }

   public Integer getInstance() {
      return instance;
   }

   public void setBridgePrio(Integer bridgePrio) {
      // The set call is keyed by the field name found in the property map, which is "bridgePrio";
      // going through getProperties also builds the map on first use.
      this.addSetCall(this.getProperties().get(STPProperty.BRIDGEPRIO),
              bridgePrio);
   }

   protected com.dalmetro.formatter.MetaLightCommand getUpdateCommand() {
      // Neither the update command nor the refresh command names an instance number.
      return new MetaLightCommand(CommandVerb.ED,
              CommandModifier.STP, CommandModifier.INST);
   }

   protected com.dalmetro.formatter.MetaLightCommand getRefreshCommand() {
      return new MetaLightCommand(CommandVerb.RTRV,
              CommandModifier.STP, CommandModifier.INST);
   }

   public Map<Property, String> getProperties() {
      if (properties == null) {
         initProperties();
      }
      return properties;
   }

   public void refresh() {
      super.refresh();
   }

   /**
    * Destroys this agent entity and removes all references to the entity and
    * release the memory as soon as possible.
    */
   public void destroy() {
      STPInstancePort[] stpInstancePort = this.getSTPInstancePorts();
      // Each port is destroyed and removed from the map before the map itself is cleared and
      // dropped.
      for (int i = 0; i < stpInstancePort.length; ++i) {
         stpInstancePort[i].destroy();
         this.removeStpInstancePort(stpInstancePort[i].getAid());
      }
      this.stpInstancePorts.clear();
		// getSTPInstancePorts checks for this null and returns an empty array afterwards.
		this.stpInstancePorts = null;
      super.destroy();
   }

   public void refreshStpInstancePorts() {
      // Same rerouting as the key refresh: a call on the Swing event thread is re-posted to the
      // TL1 worker so that the blocking command below never runs on it.
      if (SwingUtilities.isEventDispatchThread()) {
         this.getMetaLightNE().getPair().getNetworkElement().
                 getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                       STPInstance.this.refreshStpInstancePorts();
                    }
                 });
         return;
      }

      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
              CommandModifier.STP, CommandModifier.INSTPORT);
      // Limits the listing to the ports of this instance.
      cmd.setProperty(STPProperty.INSTANCE, this.instance);
      TL1Response resp =
              this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

      // Clears and refills the map on the worker thread under the same lock that the add, get and
      // remove methods take.
      synchronized (this) {
         stpInstancePorts.clear();
         // Lines are read from last to first, so when two lines carry the same identifier the
         // lower-numbered line is put last and is the one kept.
         for (int i = resp.getLines().length; i-- > 0;) {
            CEthAid aid = (CEthAid) resp.getLines()[i].
                    getEthPropertyValue(STPProperty.ENTITY_VER);
            STPInstancePort stpInstancePort =
                    new STPInstancePort(aid, this.instance, this.getMetaLightNE());
            resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.
                    getProperties());
            // Re-enters the lock already held, which Java's synchronized allows.
            addStpInstancePort(aid, stpInstancePort);

         }
      }
      // The change event is fired after the lock is released.
      entityChanged = true;
      super.manageEvents();
   }

   public void addStpInstancePort(CAid aid, STPInstancePort stpInstancePort) {
      synchronized (this) {
         stpInstancePorts.put(aid, stpInstancePort);
      }
   }

   public STPInstancePort[] getSTPInstancePorts() {
      if (stpInstancePorts != null) {

         STPInstancePort[] ret = new STPInstancePort[stpInstancePorts.size()];
         stpInstancePorts.values().toArray(ret);
         return ret;
      }

      return new STPInstancePort[0];
   }

   /**
    * Returns the live map, so callers see later changes and can modify it without taking the lock.
    */
   public Map<CAid, STPInstancePort> getSTPInstancePortsMap() {
      return stpInstancePorts;
   }

   /**
    * Removes the specified STP instance port from the STP instance.
    *
    * @param aid the aid of the STP instance port to remove from the STP instance.
    */
   public void removeStpInstancePort(CAid aid) {
      synchronized (this) {
         STPInstancePort stpInstancePort;

         if ((stpInstancePort = stpInstancePorts.get(aid)) != null) {
            // The port is destroyed before it is removed from the map.
            stpInstancePort.destroy();
         }
      }
      stpInstancePorts.remove(aid);
   }

   public STPInstancePort getStpInstancePort(CAid aid) {
      synchronized (this) {
         return stpInstancePorts.get(aid);
      }
   }

   public void clearPortList() {
      synchronized (this) {
         stpInstancePorts.clear();
      }
   }

   public StringEnumeration getPortActualState(CAid aid) {
      // Each test does a new lookup; a null identifier, an unknown port or a port with no actual
      // state all give null.
      if (aid != null &&
              stpInstancePorts.get(aid) != null &&
              stpInstancePorts.get(aid).getActualState() != null) {
         return stpInstancePorts.get(aid).getActualState();
      }
      return null;
   }
}
