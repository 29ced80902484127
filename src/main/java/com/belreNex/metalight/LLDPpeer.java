/*
 * Holds what the element reports about the LLDP neighbour seen on one port aid: chassis and port
 * identifiers and types, TTL, system name, enterprise and extra TLV data. It registers for
 * autonomous messages and, on an LLDP report, runs refresh. Refresh sends RTRV with the LLDP and
 * PEER modifiers, addressed to this aid, and copies the first response line into the fields
 * through a shared property-to-field map. Only getters are offered, so the values come from
 * refresh alone.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.InternalSoftwareException;
import com.belreNex.formatter.properties100e.LLDPpeerProperty;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LLDPpeer extends ConfigurableAgentEntity implements AutonomousClient {

  /**
   * Stored here because getAid is overridden to return it. It is also in the property map, so a
   * response's AID property is written back into it.
   */
  private CEthAid aid;
  private String datastate;
  private Integer chassistype;
  private String chassisid;
  private Integer portidtype;
  private String portid;
  private Integer ttl;
  private String sysname;
  private Integer enterprise;
  private Integer tlvidlist;
  private String contentoflist;

  /**
   * Static and shared by every instance; each constructor re-puts the same eleven entries, which
   * overwrite the old ones, so the map never grows.
   */
  private static final Map<Property, String> properties = new HashMap<Property, String>();

  public LLDPpeer(CEthAid aid, MetaLightNE ne) {
    super(aid, ne);
    this.aid = aid;
    init();
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  void init() {
    try {
      associatePropertyToField(properties, LLDPpeerProperty.AID, "aid");
      associatePropertyToField(properties, LLDPpeerProperty.DATASTATE, "datastate");
      associatePropertyToField(properties, LLDPpeerProperty.CHASSISTYPE, "chassistype");
      associatePropertyToField(properties, LLDPpeerProperty.CHASSISID, "chassisid");
      // Keys and field names differ here: PORTTYPE fills portidtype, and below OTHERTLVID and
      // OTHERLVCONTENT fill tlvidlist and contentoflist.
      associatePropertyToField(properties, LLDPpeerProperty.PORTTYPE, "portidtype");
      associatePropertyToField(properties, LLDPpeerProperty.PORTID, "portid");
      associatePropertyToField(properties, LLDPpeerProperty.SYSNAME, "sysname");
      associatePropertyToField(properties, LLDPpeerProperty.TTL, "ttl");
      associatePropertyToField(properties, LLDPpeerProperty.ENTERPRISE, "enterprise");
      associatePropertyToField(properties, LLDPpeerProperty.OTHERTLVID, "tlvidlist");
      associatePropertyToField(properties, LLDPpeerProperty.OTHERLVCONTENT, "contentoflist");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the LLDP fields not found");
    }
  }

  void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName)
          throws NoSuchFieldException {
    map.put(prop, fieldName);
  }

  /**
   * this client handles: - LLDP transmission detection
   */
  @Override
  public boolean accept(TL1Autonomous msg) {
    // Unlike LLDP there is no SID check, so an LLDP report from any source is accepted.
    if (msg.getReport().equals(AutonomousReport.LLDP))
      return true;
    return false;
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous msg) {
    refresh();
  }

  @Override
  public Map<Property, String> getProperties() {
    return properties;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
    return cmd;
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    // Returns null; the class has no setters, so peer data is only retrieved.
    return null;
  }

  @Override
  protected void doUpdateAgent() {
    MetaLightCommand cmd = getUpdateCommand();
    cmd.setAidWithoutChangeModifier(getAid());
    applyTransaction(cmd);
    completeTransaction(cmd);
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  }

  @Override
  public void refresh() {
    // Same hand-off as LLDP.refresh: on the Swing event thread the work is re-posted to the TL1
    // worker so the blocking command runs off that thread.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        @Override
        public void run() {
          refresh();
        }
      });
    } else {
      try {
        MetaLightCommand command = getRefreshCommand();
        // The aid selects which port's peer the element reports.
        command.setAidWithoutChangeModifier(getAid());
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        // Exceptions, including an empty line array, are printed and swallowed, leaving the
        // previous values.
        resp.getLines()[0].applyProperties(this, getProperties());
        manageEvents();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  void handleDBCHG(TL1Autonomous msg) {
    refresh();
  }

  @Override
  public CEthAid getAid() {
    return aid;
  }

  /**
   * Each getter returns null until a refresh has filled its field.
   */
  public String getDatastate() {
    return datastate;
  }

  public Integer getChassistype() {
    return chassistype;
  }

  public String getChassisid() {
    return chassisid;
  }

  public Integer getPortidtype() {
    return portidtype;
  }

  public String getPortid() {
    return portid;
  }

  public Integer getTtl() {
    return ttl;
  }

  public String getSysname() {
    return sysname;
  }

  public Integer getEnterprise() {
    return enterprise;
  }

  public Integer getTlvidlist() {
    return tlvidlist;
  }

  public String getContentoflist() {
    return contentoflist;
  }

}
