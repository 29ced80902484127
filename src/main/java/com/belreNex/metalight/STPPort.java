package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.STPProperty;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.mlenum.StpLinkType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * Class representing STP-Port.
 */
public class STPPort extends ConfigurableAgentEntity implements ISTPPort, AutonomousClient {
  /*
   * Configuration Field
   */
  BoolYN stpEnabled;
  /**
   * Edgeport setting of the selected spanning tree port. Supported Parameters { -true: Edgeport is
   * true. - false: Edgeport is false. - auto: Edgeport will be set automatically by making use of
   * the BPDU detection. }.
   */
  BoolYN edgePort;
  /**
   *
   * Link type setting of the selected spanning tree port. Supported Parameters { - edge - point‐to-
   * point - shared }.
   */
  StpLinkType linkType;

  /*
   * Operation Field
   */
  /**
   * Edgeport setting of the selected spanning tree port .
   */
  BoolYN actualEdgePort;
  /**
   * Link type the selected spanning tree port.
   */
  StpLinkType actualLinkType;
  /**
   * Actual version of the spanning tree protocol Parameters { - mstp – The MSTP automatically
   * detects the IEEE spanning tree version received in BPDUs from a neighbor device and then runs
   * in that version of the spanning tree protocol. - rapid ‐ STP: IEEE 802.1w rstp version. - stp :
   * The very first version is IEEE 802.1D stp version. }.
   */
  STPTypes actualPortType;
  /**
   * Shared by all STPPort objects and created lazily by getProperties(). It maps each STP property
   * to its backing field name.
   */
  private static Map<Property, String> properties = null;

  /**
   * Initiate all the DALMETRO property for the STP port class
   */
  private void initProperties() {
    // Unlike STPInstancePort, the map is created outside the try block. It is still published to
    // other threads before it is filled.
    properties = new HashMap<>();
    try {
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

  /**
   * Constructs a new STPPort with the given AID
   *
   * @param aid - the aid that indicate the STP-Port
   * @param metaLightNE - the Network Element that contains this objects
   */
  public STPPort(CAid aid, MetaLightNE metaLightNE) {
    super(aid, metaLightNE);
  }

  private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
          throws NoSuchFieldException {
    properties.put(prop, fieldName);
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous msg) {
    // This only runs if a dispatcher delivers a message. accept() returns false, so a shown
    // dispatcher never calls it.
    refresh();

  }

  @Override
  public boolean accept(TL1Autonomous msg) {
    return false;
  }

  @Override
  public BoolYN getEdgePort() {
    return edgePort;
  }

  @Override
  public BoolYN getActualEdgePort() {
    return actualEdgePort;
  }

  @Override
  public StpLinkType getlinkType() {
    return linkType;
  }

  @Override
  public StpLinkType getActualLinkType() {
    return actualLinkType;
  }

  @Override
  public STPTypes getActualPortType() {
    return actualPortType;
  }

  @Override
  public BoolYN getStpEnabled() {
    return stpEnabled;
  }

  @Override
  public void setEdgePort(BoolYN edgePort) {
    addSetCall(getProperties().get(STPProperty.EDGEPORT), edgePort);
  }

  @Override
  public void setLinkType(StringEnumeration linkType) {
    // The parameter is any StringEnumeration, not only StpLinkType. The value is queued as given.
    addSetCall(getProperties().get(STPProperty.LINKTYPE), linkType);

  }

  @Override
  public void setEnabled(BoolYN enabled) {
    // The enable flag is mapped through INSTANCE_PORT_ENABLED onto the stpEnabled field.
    addSetCall(getProperties().get(STPProperty.INSTANCE_PORT_ENABLED), enabled);
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand cmd;
    cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.PORT);
    cmd.setAidWithoutChangeModifier(getAid());
    return cmd;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd;
    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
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

  public void initStpData() {
    // Sends INIT-STP-DATA straight to the NE with the port AID. It does not go through the
    // set-call transaction and does not refresh local fields afterwards.
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
            CommandModifier.STP, CommandModifier.DATA);
    cmd.setAidWithoutChangeModifier(getAid());
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
            getTimout());
  }
}
