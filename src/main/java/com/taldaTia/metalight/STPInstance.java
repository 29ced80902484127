/*
 * Models one spanning-tree instance of a network element, holding its bridge-level values and a
 * map of per-port entries keyed by port aid. A static table binds each STP property constant to
 * one private field through reflection, and getProperties exposes that table so the inherited
 * refresh and update logic and response lines can reach the fields. The edit and retrieve commands
 * address the instance as a whole, while refreshStpInstancePorts sends its own port retrieve,
 * rebuilds the map from the reply, then flags the entity changed and raises events.
 * notifyNewAutonomous re-reads the owning element's VLAN set.
 */
package com.taldaTia.metalight;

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
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.STPProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class STPInstance extends ConfigurableAgentEntity
    implements ISTPInstance, AutonomousClient {

  /**
   * One table shared by every instance, filled once in the static block; keys are STPProperty
   * constants and values are the matching fields declared on this class.
   */
  private static final Map properties = new HashMap();

  static {

    // A missing field name raises NoSuchFieldException, which is rethrown unchecked so class
    // initialization fails outright.
    try {
      // Only BRIDGEPRIO has a setter in this class; the other six entries hold actual values read
      // back from the element.
      associateProperty(properties, STPProperty.BRIDGEPRIO, "bridgePrio");
      associateProperty(properties, STPProperty.AROOTID, "actualRootId");
      associateProperty(properties, STPProperty.AROOTPORT, "actualRootPort");
      associateProperty(properties, STPProperty.AROOTPATHCOST, "actualPathCost");
      associateProperty(properties, STPProperty.AMAXAGE, "actualMaxAge");
      associateProperty(properties, STPProperty.AHELLOTIME, "actualHelloTime");
      associateProperty(properties, STPProperty.AFRWDDELAY, "actualFrwdDelay");
    } catch (NoSuchFieldException exc) {

      throw new InternalSoftwareException("One of the STPInstance fields not found");
    }
  }

  private Integer instance;
  /**
   * Keyed by port CAid with STPInstancePort values; destroy sets it to null, so no port method may
   * be called after destroy.
   */
  private Map stpInstancePorts = new HashMap();
  private Integer bridgePrio;
  private String actualRootId;
  private String actualRootPort;
  private Integer actualPathCost;
  private Integer actualMaxAge;
  private Integer actualHelloTime;
  private Integer actualFrwdDelay;

  /**
   * Creates a new STPInstance object.
   *
   * @param instance the bridge's STP instance
   * @param ne the MetaLightNE object to which this stp instance belongs
   */
  public STPInstance(Integer instance, MetaLightNE ne) {

    // The instance has no aid of its own; it is identified by the instance number, which
    // refreshStpInstancePorts sends as the INSTANCE property.
    super(null, ne);
    this.instance = instance;
  }

  /**
   * getDeclaredField only finds fields declared on STPInstance, not inherited ones; setAccessible
   * lets the reflective writers reach private fields.
   */
  private static void associateProperty(Map properties, Property prop, String fieldName)
      throws NoSuchFieldException {

    AccessibleObject ao = STPInstance.class.getDeclaredField(fieldName);

    ao.setAccessible(true);
    properties.put(prop, ao);
  }

  public void notifyNewAutonomous(TL1Autonomous msg) {

    // Any message handed to this client causes the whole VLAN set of the owning element to be
    // re-read.
    getMetaLightNE().getVLANSet().refresh();
  }

  public boolean accept(TL1Autonomous msg) {

    return false;
  }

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

    // bridgePrio is not assigned here; the field taken from the shared table, cast to Field, is
    // passed with the value to the inherited addSetCall.
    this.addSetCall((Field) this.getProperties().get(STPProperty.BRIDGEPRIO), bridgePrio);
  }

  protected MetaLightCommand getUpdateCommand() {

    // No aid is set on either the edit or the retrieve command, unlike the port commands.
    return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INST);
  }

  protected MetaLightCommand getRefreshCommand() {

    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
  }

  public Map getProperties() {

    return this.properties;
  }

  public void refresh() {

    super.refresh();
  }

  public void destroy() {

    // Loops over an array snapshot because removeStpInstancePort removes map entries during the
    // loop; iterating the map values directly could throw ConcurrentModificationException.
    STPInstancePort[] stpInstancePort = getSTPInstancePorts();

    for (int i = 0; i < stpInstancePort.length; i++) {
      stpInstancePort[i].destroy();
      removeStpInstancePort(stpInstancePort[i].getAid());
    }

    stpInstancePorts.clear();
    stpInstancePorts = null;
    super.destroy();
  }

  public void refreshStpInstancePorts() {

    // The TL1 exchange below waits for a reply, so on the Swing event thread the work is handed to
    // the element's TL1 worker and this call returns at once; the call made from the worker then
    // passes this check and runs the body.
    if (SwingUtilities.isEventDispatchThread()) {

      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

            public void run() {

              // The deferred task rebuilds the port list on the TL1 worker thread.
              STPInstance.this.refreshStpInstancePorts();
            }
          });

      return;
    }

    MetaLightCommand cmd =
        new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);

    // The retrieve is scoped by instance number rather than aid; each reply line is then turned
    // into one port.
    cmd.setProperty(STPProperty.INSTANCE, instance);

    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    // Clearing before refilling replaces the whole port set: ports absent from the reply
    // disappear, and the old port objects are dropped without destroy being called on them.
    this.stpInstancePorts.clear();

    // Walks the lines from last to first; with three lines i takes 2, 1, 0. A repeated aid
    // overwrites the earlier put, so the line nearest the start wins.
    for (int i = resp.getLines().length; i-- > 0; ) {

      // The ENTITY value is cast to CEthAid, so a line carrying any other aid type throws
      // ClassCastException.
      CEthAid aid = (CEthAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
      STPInstancePort stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());

      // Copies the line's values into the new port's private fields using the port's own
      // property-to-field table.
      resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
      this.addStpInstancePort(aid, stpInstancePort);
    }

    this.entityChanged = true;
    super.manageEvents();
  }

  public void addStpInstancePort(CAid aid, STPInstancePort stpInstancePort) {

    synchronized (this) {
      this.stpInstancePorts.put(aid, stpInstancePort);
    }
  }

  public STPInstancePort[] getSTPInstancePorts() {

    // Returns a new array, so callers can loop over it while entries are added or removed; the map
    // is read here without taking the lock.
    STPInstancePort[] ret = new STPInstancePort[this.stpInstancePorts.size()];

    this.stpInstancePorts.values().toArray(ret);

    return ret;
  }

  public Map getSTPInstancePortsMap() {

    // Hands out the live map, not a copy; changes made through it bypass the lock used by add,
    // remove and clear.
    return this.stpInstancePorts;
  }

  public void removeStpInstancePort(CAid aid) {

    synchronized (this) {

      STPInstancePort stpInstancePort;

      if ((stpInstancePort = (STPInstancePort) this.stpInstancePorts.get(aid)) != null) {

        stpInstancePort.destroy();
      }
    }

    // The removal runs after the lock is released; an aid not in the map makes both the lookup and
    // the remove do nothing.
    this.stpInstancePorts.remove(aid);
  }

  public void clearPortList() {

    synchronized (this) {
      this.stpInstancePorts.clear();
    }
  }

  public StringEnumeration getPortActualState(CAid aid) {

    // Throws NullPointerException when no port with that aid is in the map, for example before
    // refreshStpInstancePorts has run.
    return ((STPInstancePort) this.stpInstancePorts.get(aid)).getActualState();
  }
}
