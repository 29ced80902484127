package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPInstancePort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.STPProperty;
import com.belreNex.mlenum.StpPortRole;
import com.belreNex.mlenum.StpPortState;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * Class representing STP Instance-Port
 */
public class STPInstancePort extends ConfigurableAgentEntity implements ISTPInstancePort, AutonomousClient {

  /**
   * Spanning tree instance this port belongs to.
   */
  private Integer instance;

  /*
   * Configurations Fields
   */
  /**
   * Priority Setting for the selected spanning tree instance-port
   */
  private Integer portPrio;
  /**
   * Port path cost (Port speed) of the selected spanning tree instance-port.
   */
  private Integer portPathCost;

  /*
   * Operations Fields
   */
  /**
   * Port identifier of the selected spanning tree instance-port.
   */
  private String actualPortId;
  /**
   * State of the selected spanning tree instance-port.
   */
  private StpPortState actualState;
  /**
   * 
   * Role of the selected spanning tree instance-port
   */
  private StpPortRole actualPortRole;
  /**
   * Root bridge identifier (designated root Id for the spanning tree protocol).
   */
  private String actualDesignatedRootId;
  /**
   * Actual port path cost for the spanning tree instance-port.
   */
  private Integer actualPortPathCost;
  /**
   * Designated bridge identifier(designated bridge Id for the spanning tree protocol).
   */
  private String actualDesignatedBridgeId;
  /**
   * Designated port identifier(designated port Id for the spanning tree protocol).
   */
  private String actualDesignatedPortId;

  /**
   * Shared by every instance and built lazily on first use by getProperties(). It maps each STP
   * property to the name of the field that holds its value.
   */
  private static Map<Property, String> properties = null;

  /**
   * Initiate all the DALMETRO property for the STP instance-port class
   */
  private void initProperties() {
    try {
      // The map is assigned to the static field before it is filled. Another thread calling
      // getProperties() at this point can see a non-null map that is still partly populated.
      properties = new HashMap<>();
      associateProperty(properties, STPProperty.PORTPRIO, "portPrio");
      associateProperty(properties, STPProperty.PORTPATHCOST, "portPathCost");
      associateProperty(properties, STPProperty.APORTID, "actualPortId");
      associateProperty(properties, STPProperty.ASTATE, "actualState");
      associateProperty(properties, STPProperty.APORTROLE, "actualPortRole");
      associateProperty(properties, STPProperty.ADESIGNATEDROOTID, "actualDesignatedRootId");
      associateProperty(properties, STPProperty.APORTPATHCOST, "actualPortPathCost");
      associateProperty(properties, STPProperty.ADESIGNATEDBRIDGEID, "actualDesignatedBridgeId");
      associateProperty(properties, STPProperty.ADESIGNATEDPORTID, "actualDesignatedPortId");
    } catch (NoSuchFieldException exc) {
      // NoSuchFieldException is declared by associateProperty but never thrown by its shown body.
      // The catch only wraps it as an internal error if it ever occurs.
      throw new InternalSoftwareException("One of the STPInstancePort fields not found");
    }
  }

  /**
   * Constructs a new STPInstancePort with the given AID
   *
   * @param aid - the aid that indicate the STP-Port
   * @param instance - the spanning tree instance of this port
   * @param ne - the Network Element that contains this objects
   */
  public STPInstancePort(CAid aid, Integer instance, MetaLightNE ne) {
    super(aid, ne);
    this.instance = instance;
    // The timeout is given in milliseconds, so 45000 is 45 seconds for TL1 commands sent by this
    // entity.
    setTcpTimeout(new int[]{45000});
  }

  private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
          throws NoSuchFieldException {
    // Stores the field name as given without checking that such a field exists. A misspelled name
    // only fails later, wherever the name is used.
    properties.put(prop, fieldName);
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous msg) {
  }

  @Override
  public boolean accept(TL1Autonomous msg) {
    // Returns false for every message, so the dispatcher never routes autonomous messages to this
    // port.
    return false;
  }

  public Integer getPortPrio() {
    return portPrio;
  }

  @Override
  public Integer getPortPathCost() {
    return portPathCost;
  }

  @Override
  public String getActualPortId() {
    return actualPortId;
  }

  @Override
  public StpPortState getActualState() {
    return actualState;
  }

  @Override
  public StpPortRole getActualPortRole() {
    return actualPortRole;
  }

  @Override
  public String getActualDesignatedRootId() {
    return actualDesignatedRootId;
  }

  @Override
  public Integer getActualPortPathCost() {
    return actualPortPathCost;
  }

  @Override
  public String getActualDesignatedBridgeId() {
    return actualDesignatedBridgeId;
  }

  @Override
  public String getActualDesignatedPortId() {
    return actualDesignatedPortId;
  }

  @Override
  public void setPortPrio(Integer portPrio) {
    // Setters do not write the field directly. They queue a set call keyed by the mapped field
    // name, and the value is applied when the transaction runs.
    addSetCall(getProperties().get(STPProperty.PORTPRIO), portPrio);
  }


  @Override
  public void setPortPathCost(Integer portPathCost) {
    addSetCall(getProperties().get(STPProperty.PORTPATHCOST), portPathCost);
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand cmd;
    cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT);
    // Uses the port's own AID unchanged. The edit command therefore targets exactly the
    // instance-port that was refreshed.
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd;
    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
  }

  @Override
  public Map<Property, String> getProperties() {
    if (properties == null) {
      initProperties();
    }
    return properties;
  }

  @Override
  protected void doUpdateAgent() {
    MetaLightCommand command = getUpdateCommand();
    // The queued set calls must be applied and completed before the TL1 text is built. Otherwise
    // the command would carry none of the new values.
    applyTransaction(command);
    completeTransaction(command);
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
  }
}
