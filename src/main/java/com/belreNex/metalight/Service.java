package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.ServiceProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class representing service. A service is a logical model that represents the relationship between
 * an Ethernet Virtual Connection and a bandwidth profile.
 */
public class Service extends EnabledAgentEntity implements IService, AutonomousClient, Comparable<Object> {

  /**
   * The Unique TL1 identifier of the service. [ Also: Service name for the TL1 ]
   */

  private String serviceId;

  /**
   * ID of the related EVC object
   */
  private String evcAid;

  /**
   * Description for a service.
   */
  private String description;
  /**
   * ID of the related BW profile.
   */
  private String bwProfileId;

  /**
   * Queue rule that is attached to the service.
   */
  private String queueRule;

  /**
   * Indicate if the shaper is activate or not
   */
  private BoolYN shaper;

  private ServiceStatistics statistics;


  /**
   * Static and lazily built, so all Service objects share one property map.
   */
  private static Map<Property, String> prop = null;

  /**
   * Initiate all the DALMETRO property for the service class
   */
  private void initProperties() {
    try {
      prop = new HashMap<>();
      associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
      associateProperty(prop, ServiceProperty.EVCID, "evcAid");
      associateProperty(prop, ServiceProperty.DESCR, "description");
      associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
      associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
      associateProperty(prop, ServiceProperty.SHAPER, "shaper");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the SERVICE fields not found");
    }
  }

  private static void associateProperty(Map<Property, String> map, Property prop, String field)
          throws NoSuchFieldException {
    map.put(prop, field);
  }

  /**
   * Construct a service object from the given parameters
   *
   * @param ne the Meta-light network element that this service belong to
   * @param serviceId the unique identifier associated with this service
   */
  Service(MetaLightNE ne, String serviceId) {
    // A service is addressed by serviceId, not by an AID. Commands therefore set SERVICE_ID
    // explicitly.
    super(null, ne); // service has no AID
    this.serviceId = serviceId;
    // Registers this object with the NE's autonomous dispatcher when it is constructed. destroy()
    // must remove it, or the dispatcher keeps a reference and keeps refreshing this service.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    statistics = new ServiceStatistics(serviceId, ne);
  }

  @Override
  public boolean accept(TL1Autonomous message) {
    // Only messages whose source id equals this NE's TID are considered. Any SERVICE report from
    // that NE then triggers a refresh, whatever service it names.
    if (!message.getSid().equals(getMetaLightNE().getTID())) {
      return false;
    }
    if (message.getReport() == AutonomousReport.SERVICE) {
      return true;
    }
    return false;
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous message) {
    refresh();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void destroy() {
    // Each link of the chain is checked for null, so destroy() works even when the NE or its
    // interface is already gone.
    if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
            && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    super.destroy();
  }

  /**
   * Return the command to create or update network object
   *
   * @return the {@code MetalightCommand} associated with the object's type.
   */
  @Override
  protected MetaLightCommand getUpdateCommand() {
    // The edit flag picks ED, for an existing service, or ENT, to create one. It is cleared right
    // away, so the next command built defaults to ENT unless the flag is set again.
    MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,
            CommandModifier.SERVICE);
    setEdit(false);
    return cmd;
  }

  /**
   * Return the command to refresh the network object
   *
   * @return the {@code MetalightCommand} associated with retrieving the object's state and
   *         configuration parameters.
   */
  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd = null;
    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
    cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
    return cmd;
  }

  /**
   * Delete the service
   *
   * @throws TL1ErrorException - for any TL1 error other than IENE; on IENE the service is marked
   *         as disabled instead
   */
  @Override
  public void delete() {
    try {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SERVICE);
      cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
      // This sends the delete without a timeout argument, unlike the STP classes.
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } catch (TL1ErrorException e) {
      // IENE: the service no longer exists on the NE, so mark it disabled
      if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
        throw e;
      }
      // IENE is swallowed. Local state is switched to disabled and events are raised, so listeners
      // still learn the service is gone.
      super.updateEnabledState(false);
      super.manageEvents();
    }

  }

  @Override
  public void refresh() {
    try {
      super.refresh();
    } catch (TL1ErrorException e) {
      // IENE: the service no longer exists on the NE, so mark it disabled
      if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
        throw e;
      }
      super.updateEnabledState(false);
      super.manageEvents();
    }
  }

  @Override
  public String getServiceId() {
    return serviceId;
  }

  @Override
  public String getEvcAid() {
    return evcAid;
  }

  @Override
  public String getBWProfileId() {
    return bwProfileId;
  }

  @Override
  public String getQueueRule() {
    return queueRule;
  }
  
  public String getWeight() {
  	// The weight map is keyed by queue rule name, with a two-element array value. For example,
  	// rule "Q1" with {3, 10} yields "Q1 3 10". A rule not in the map is returned alone.
  	Map mapWeight = getMetaLightNE().getBridge().getWeight();
  	Object[] objWeight = new Object[2];
  	if(mapWeight.containsKey(getQueueRule())) {
  		objWeight = (Object[])mapWeight.get(getQueueRule());
  		return getQueueRule()+" "+objWeight[0].toString()+" "+objWeight[1].toString();
  	}
  	return getQueueRule();
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public BoolYN getShaper() {
    return shaper;
  }

  @Override
  public Integer getMeterOh() {
    return 0;
  }

  @Override
  public IServiceStatistics getServiceStatistics() {
    return statistics;
  }


  @Override
  public void setTl1BwProfileId(String bwProfileId) {
    addSetCall("bwProfileId", bwProfileId);
  }

  @Override
  public void setTl1QueueRule(String queueRule) {
    addSetCall("queueRule", queueRule);
  }

  @Override
  public void setTl1EvcAid(String evcAid) {
    addSetCall("evcAid", evcAid);
  }

  @Override
  public void setTl1Description(String description) {
    addSetCall("description", description);
  }

  @Override
  public void setTl1Shaper(BoolYN shaper) {
    addSetCall("shaper", shaper);
  }

  @Override
  public void setTl1MeterOh(Integer meterOh) {
  }

  @Override
  public void setTl1ServiceId(String serviceId) {
    addSetCall("serviceId", serviceId);
  }

  /**
   * return service number from service aid
   */
  public int getNumberFromServiceId(String serviceId) {
    // Only an id of exactly two dash-separated parts is parsed. For example, "SRV-12" gives 12,
    // while "SRV" or "A-B-3" give 1. A non-numeric second part throws NumberFormatException.
    StringTokenizer stToken = new StringTokenizer(serviceId, "-");
    String servStr = "";
    String servNum = "";
    if (stToken.countTokens() == 2) {
      servStr = stToken.nextToken();
      servNum = stToken.nextToken();
    }

    if (!servNum.equals("")) {
      return Integer.parseInt(servNum);
    } else {
      return Integer.parseInt("1");
    }
  }

  /**
   * Returns the parameter/property map for the Service.
   */
  @Override
  public Map<Property, String> getProperties() {
    if (prop == null) {
      initProperties();
    }
    return prop;
  }

  /**
   * Get all rules connected to this service or null if it is not connected
   */
  @Override
  public String[] getServiceConnection() {
    IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
    ArrayList<String> stringArray = new ArrayList<>();
    int i;
    for (i = 0; i < rules.length; i++) {
      // The cast assumes every rule extends EnabledAgentEntity. Disabled rules and rules without a
      // service id are skipped, and the id comparison ignores case.
      if (((EnabledAgentEntity) rules[i]).isEnabled()) {
        if (rules[i].getServiceId() == null) {
          continue;
        }
        if (rules[i].getServiceId().equalsIgnoreCase(getServiceId())) {
          stringArray.add(rules[i].getRuleId());
        }
      }
    }
    // An empty result is reported as null, not as an empty array, so callers must check for null.
    if (stringArray.size() == 0) {
      return null;
    }
    String ret[] = new String[stringArray.size()];
    stringArray.toArray(ret);
    return ret;
  }

  /**
   * 
   * Get all rules CAgentEntities connected to this service or null if it is not connected
   * 
   * @see com.dalmetro.metalight.IService#getServiceConnection()
   * @return IRule[]
   */
  @Override
  public IRule[] getRulesServicesConnection() {
    IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
    ArrayList<IRule> stringArray = new ArrayList<>();
    int i;
    for (i = 0; i < rules.length; i++) {
      if (((EnabledAgentEntity) rules[i]).isEnabled()) {
        if (rules[i].getServiceId() == null) {
          continue;
        }
        if (rules[i].getServiceId().equalsIgnoreCase(getServiceId())) {
          stringArray.add(rules[i]);
        }
      }
    }
    if (stringArray.size() == 0) {
      return null;
    }
    IRule ret[] = new IRule[stringArray.size()];
    stringArray.toArray(ret);
    return ret;
  }



  public CAgentEntity getAgentEntity() {
    return this;
  }

  @Override
  public String toString() {
    String descr = getDescription();
    // Falls back to the service id when the description is null or empty.
    if ("".equals(descr) || (descr == null)) {
      return getServiceId();
    } else {
      return getDescription();
    }
  }

  @Override
  public BoolYN getColorAware() {
    return null;
  }

  @Override
  public int compareTo(Object o) {
    // Orders by the number taken from the service id. Non-service or null arguments compare as
    // equal, which is not consistent with equals.
    if ((o != null) && (o instanceof IService)) {
      Integer num1 = this.getNumberFromStrAId(((IService) o).getServiceId());
      Integer numLocal = this.getNumberFromStrAId(this.getServiceId());
      return numLocal.compareTo(num1);
    }
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getFirstMacSrc() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRuleMacSrc(String ruleId) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRuleMacDest(String ruleId) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRuleMacSrcMaskFF(String ruleId) {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRuleMacDestMaskFF(String ruleId) {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRuleExtVid(String ruleId) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRuleExtVidMaskFF(String ruleId) {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRuleExtCos(String ruleId) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRuleExtCosMaskFF(String ruleId) {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getFirstMacDest() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IBWProfile getBWProfile() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getBWProfileDescription() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getBWProfileCir() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getBWProfileEir() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getBWProfileCbs() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getBWProfileEbs() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IRule getRuleAssigned() {
    return null;
  }

}
