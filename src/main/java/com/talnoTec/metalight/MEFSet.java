/*
 * Groups the bandwidth-profile, EVC, service and rule sets of one MetaLight NE, creating each set
 * only when the NE reports support for it. DBCHG autonomous messages are routed to those sets by
 * matching command-modifier and verb names inside the uppercased DBCHG command text. After a
 * change it marks itself changed and raises events through the base class. The remaining methods
 * check a bandwidth profile's CIR, alone or summed per port, against egress and ingress limits
 * that getEgressLimit and getIngressLimit derive from Ethernet port mode, speed and configured
 * limits, or from an HSL's available egress bandwidth.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;

public class MEFSet extends AgentEntity implements IMEFSet,AgentChangeListener
{
  /**
   * Same NE object that is passed to the base class, kept with its concrete type so the sets can
   * be built from it.
   */
  private MetaLightNE metalightNe;
  /**
   * Each of the four set fields stays null when the NE lacks the matching SupportItem, so the
   * getters below can return null.
   */
  private IEVCSet evcSet;
  private IServiceSet serviceSet;
  private IRuleSet ruleSet;
  private IBWProfileSet bwProfilesSet;

  /**
   * Sentinel for "no limit": getEgressLimit returns it when a port's out-limit size is 0, and a
   * new CIR equal to it is never treated as exceeding a port limit.
   */
  public static final int UNLIMITED = 999999;


  public MEFSet(MetaLightNE ne)
  {
    super(ne);
    metalightNe = ne;
    // Feature checks here decide which sets exist for the NE's lifetime; the isNESeupport methods
    // repeat the same tests.
    if (ne.isSupported(SupportItem.BW_PROFILE))
      bwProfilesSet = new BWProfileSet(metalightNe);

    if (ne.isSupported(SupportItem.EVC))
    {
      evcSet = new EVCSet(metalightNe);
      // EVC and service sets are flagged to refresh on first use.
      evcSet.setNeedInitRefresh(true);
    }
    if (ne.isSupported(SupportItem.SERVICE))
    {
      serviceSet = new ServiceSet(metalightNe);
      serviceSet.setNeedInitRefresh(true);
    }
    if(ne.isSupported(SupportItem.RULE) ||
       ne.isSupported(SupportItem.RULE_EXTENDED))
      ruleSet = new RuleSet(metalightNe);
  }


  /**
   * Handles a DBCHG autonomous message that arrives from the NE.
   * @param msg TL1Autonomous
   */
  public void handleDBCHG(TL1Autonomous msg)
  {
    // The command is uppercased and every modifier name is uppercased before the search, so
    // matching ignores case. A match only counts when indexOf is greater than 0, that is, when the
    // name does not start the command string.
    String dbchgCommand = (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).
	toString().toUpperCase();

    if(dbchgCommand.indexOf(CommandModifier.EVC.toString().toUpperCase()) >
	 0)
      evcSet.handleDBCHG(msg);

    if(dbchgCommand.indexOf(CommandModifier.BWPROFILE.toString().
			    toUpperCase()) > 0)
      bwProfilesSet.handleDBCHG(msg);

    if(dbchgCommand.indexOf(CommandModifier.SERVICE.toString().toUpperCase()) >
	 0 ||
       dbchgCommand.indexOf(CommandModifier.ASERVICE.toString().toUpperCase()) >
	 0 || dbchgCommand.indexOf(CommandModifier.ISERVICE.toString().toUpperCase())
	 > 0)
    if (serviceSet != null)
	{
      serviceSet.handleDBCHG(msg);
	  // An added or removed service (ASERVICE or ISERVICE) also reloads the rule set, because
	  // rules are linked to services (see getRulesWithServices).
	  if(dbchgCommand.indexOf(CommandModifier.ASERVICE.toString().toUpperCase()) > 0
		 || dbchgCommand.indexOf(CommandModifier.ISERVICE.toString().toUpperCase()) > 0)
		if (ruleSet != null)
		  ruleSet.refresh();
	}

    if(dbchgCommand.indexOf(CommandModifier.RULE.toString().toUpperCase()) >
	 0 || dbchgCommand.indexOf(CommandModifier.ARULE.toString().toUpperCase()) >
	 0)
	{
      // Verbs that add, delete or reorder rules reload the whole rule set plus the service set,
      // using the SDU4xx-specific refresh on those products.
      if (dbchgCommand.contains(CommandVerb.ENT.toString()) ||
		  dbchgCommand.contains(CommandVerb.DLT.toString()) ||
		  dbchgCommand.contains(CommandVerb.INSERT.toString()) ||
		  dbchgCommand.contains(CommandVerb.EXTRACT.toString()) ||
		  dbchgCommand.contains(CommandVerb.MOVE.toString()))
	  {
		ruleSet.refresh();
		if (serviceSet != null)
	    {
		  if (getMetaLightNE().getProductSupport().isSDU4xx())
			serviceSet.refreshSDU4xx();
		  else
	        serviceSet.refresh();
	    }
	  }else if(dbchgCommand.contains(CommandVerb.ED.toString()))
	  {
		  // An edit (ED) reloads only the one rule named by the DBCHG AIDs property; on SDU4xx
		  // products the rule is looked up with RuleSet.getARule instead of getRule. A rule not
		  // found is skipped, but services are still refreshed.
		  String aid_str = (String)msg.getLine().getPropertyValue(
			  LogProperty.DBCHG_AIDS,true);
		  IRule temp = null;
		  if(getMetaLightNE().getProductSupport().isSDU4xx())
			temp = ((RuleSet)ruleSet).getARule(aid_str);
		  else
			temp = ruleSet.getRule(aid_str);
		  if(temp != null)
			temp.refresh();
		  if (serviceSet != null)
		  {
		  if(getMetaLightNE().getProductSupport().isSDU4xx())
			serviceSet.refreshSDU4xx();
		  else
			serviceSet.refresh();
		  }
	  }
	}

    // A QoS change can touch every MEF table, so each set that exists is reloaded.
    if (dbchgCommand.indexOf(CommandModifier.QOS.toString().toUpperCase()) > 0)
	{
      if (evcSet != null)
        evcSet.refresh();
      if (bwProfilesSet != null)
        bwProfilesSet.refresh();
      if (serviceSet != null)
        serviceSet.refresh();
      if (ruleSet != null)
        ruleSet.refresh();
    }

    // On NEs with PWE support, a VLAN-PWE or SYS change reloads the rule set.
    if (ne.getIProductSupport().isSupported(SupportItem.PWE) &&
        (dbchgCommand.contains(CommandModifier.VLAN.toString().toUpperCase() +
                               "-" + CommandModifier.PWE.toString().
                               toUpperCase()) ||
            (dbchgCommand.indexOf(CommandModifier.SYS.toString().toUpperCase()))
            > 0))
    {
      if (ruleSet != null)
        ruleSet.refresh();
    }
    // Marks this entity changed before the base class dispatches events, so listeners see the new
    // state.
    entityChanged = true;
    super.manageEvents();
  }

  public void refresh()
  {
    // With no NE interface there is nothing to read from, so the refresh is skipped.
    if (getMetaLightNE().getInterface() == null)
      return;

    if (getBWProfileSet() != null)
      getBWProfileSet().refresh();
    if (getRuleSet() != null)
      getRuleSet().refresh();
    if (getServiceSet() != null)
      getServiceSet().refresh();
    if (getEVCSet() != null)
      getEVCSet().refresh();
  }
  public void agentChanged(AgentChangeEvent e)
  {
    // Any agent change is treated as a change of this entity and forwarded as an event.
    entityChanged = true;
    super.manageEvents();
  }

    /**
     * Resets the QoS configuration to its defaults and refreshes the related sets.
     */
  public void setQosToDefault()
  {
    try
    {
      // Sends INIT on the QOS modifier to the NE.
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,CommandModifier.QOS);

      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally
    {
      // Runs in finally, so the local sets are reloaded even when the command throws; the
      // exception still reaches the caller. Q-cluster profiles, ETH alarms and QC-set profiles are
      // reloaded only on NEs supporting those items.
      refresh();
      if (getMetaLightNE().isSupported(SupportItem.QCLUSTERPROFILES))
      {
        getMetaLightNE().getQClusterProfileSet().refresh();
        getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
      }

      if (getMetaLightNE().isSupported(SupportItem.QCSETPROFILE))
        getMetaLightNE().getQCSetProfileSet().refresh();
    }

  }

  public IBWProfileSet getBWProfileSet()
  {
    return bwProfilesSet;
  }

  public IEVCSet getEVCSet()
  {
    return evcSet;
  }

  public IServiceSet getServiceSet()
  {
    return serviceSet;
  }

  public IRuleSet getRuleSet()
  {
    return ruleSet;
  }
  
  public boolean isNESeupportService()
  {
	  return ne.isSupported(SupportItem.SERVICE);
  }
  
  public boolean isNESeupportRules()
  {
	  return ne.isSupported(SupportItem.RULE) ||
			  ne.isSupported(SupportItem.RULE_EXTENDED);
  }
  
  public boolean isNESeupportBWProfiles()
  {
	  return ne.isSupported(SupportItem.BW_PROFILE);
  }
  
  public boolean isNESeupportEVC()
  {
	  return ne.isSupported(SupportItem.EVC);
  }

  @Override
public void destroy()
  {
    // Child sets are destroyed first, then this NE's entities are removed from the MEF
    // multi-agent, then the base class cleans up.
    if (getBWProfileSet() != null)
      getBWProfileSet().destroy();
    if (getRuleSet() != null)
      getRuleSet().destroy();
    if (getServiceSet() != null)
      getServiceSet().destroy();
    if (getEVCSet() != null)
      getEVCSet().destroy();

    MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar()).
			deleteEntities(getNETid());

    super.destroy();
  }
  
  /**
   * Collects, without duplicates, the ports a service's traffic can leave through. For each rule
   * of the service: a numeric external VID selects that VLAN; an ANY VID selects every VLAN
   * containing the service's EVC. Each chosen VLAN's ports are added except the rule's own port.
   */
  public CAid[] getEgressPorts(String serviceName)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IAgentEntity service = getServiceSet().getEntity(serviceName);
	  IRule[] rules = getRuleSet().getRulesWithServices(serviceName);
	  for(int i = 0;i < rules.length;i++)
	  {
		  if(!rules[i].getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
		  {
			  // The external VID is parsed with Integer.parseInt, so any value other than ANY must
			  // be a decimal number.
			  IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(Integer.parseInt(rules[i].getExtVid()));
			  if(vlan != null)
			  {
				  CAid[] vlanPorts = vlan.getPorts();
				  if(vlanPorts != null)
				  for(int z = 0;z < vlanPorts.length;z++)
				  {
					  if(!rules[i].getPort().equals(vlanPorts[z].toString()))
					  if(!portsArray.contains(vlanPorts[z]))
						  portsArray.add(vlanPorts[z]);
				  }
			  }
		  }
		  else
		  {
			  String evcAid = ((IService)service).getEvcAid();
			  IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANsContainsEVC(evcAid);
			  if(vlans == null || vlans.length == 0)
			  {
				  // If an ANY rule finds no VLAN for the EVC, the whole method returns null,
				  // discarding ports already collected from earlier rules.
				  return null;
			  }
			  else
			  {
				  for(int v = 0;v < vlans.length;v++)
				  {
					  IVLAN vlan = vlans[v];
					  if(vlan != null)
					  {
						  CAid[] vlanPorts = vlan.getPorts();
						  if(vlanPorts != null)
						  for(int z = 0;z < vlanPorts.length;z++)
						  {
							  if(!rules[i].getPort().equals(vlanPorts[z].toString()))
							  if(!portsArray.contains(vlanPorts[z]))
								  portsArray.add(vlanPorts[z]);
						  }
					  }
				  }
			  }
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }
  /**
   * Flags egress ports whose limit is below the new profile's CIR on its own. Ports with limit 0
   * and an UNLIMITED CIR are never flagged. Example: limit 100, CIR 200 gives a flagged port; CIR
   * 50 does not.
   */
  public CAid[] getEgressPortHigherThanCIR(String serviceName,
		  String newBWName)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IAgentEntity service = getServiceSet().getEntity(serviceName);
	  int newBW = ((BWProfile)getBWProfileSet().getEntity(newBWName)).getCir();
	  CAid[] egPorts = getEgressPorts(((IService)service).getServiceId());
	  if(egPorts != null && egPorts.length != 0)
	  {
		  for(int i = 0;i < egPorts.length;i++)
		  {
			  if(egPorts[i] == null)
				  continue;
			  int egerLimit = getEgressLimit(egPorts[i]);
			  if(newBW > egerLimit &&
					  egerLimit != 0 &&
					  newBW != UNLIMITED)
				  if(!portsArray.contains(egPorts[i]))
					  portsArray.add(egPorts[i]);
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }
  
  public CAid[] getSumEgressPortHigherThanCIR(String serviceName,
		  String originalBWName,
		  String newBWName)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IAgentEntity service = getServiceSet().getEntity(serviceName);
	  int originalBW = 0;
	  int newBW = 0;
	  // When both names are equal, original and new CIR stay 0, so the current per-port CIR sum is
	  // checked unchanged.
	  if(!originalBWName.equals(newBWName))
	  {
		  originalBW = ((BWProfile)getBWProfileSet().getEntity(originalBWName)).getCir();
		  newBW = ((BWProfile)getBWProfileSet().getEntity(newBWName)).getCir();
	  }
	  CAid[] egPorts = getEgressPorts(((IService)service).getServiceId());
	  if(egPorts != null && egPorts.length != 0)
	  {
		  for(int i = 0;i < egPorts.length;i++)
		  {
			  if(egPorts[i] == null)
				  continue;
			  // Swaps the original CIR for the new one in the port's CIR sum. Example: sum 80,
			  // original 30, new 60 gives 110, flagged against a limit of 100. With an UNLIMITED
			  // new CIR only the original is subtracted.
			  int cirSum = getRuleSet().getSumOfCIRByPort(egPorts[i]);
			  if(newBW == UNLIMITED)
				  cirSum -= originalBW;
			  else
				  cirSum = (cirSum - originalBW + newBW);
			  if(cirSum > getEgressLimit(egPorts[i]))
				  if(!portsArray.contains(egPorts[i]))
				  portsArray.add(egPorts[i]);
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }
  
  /**
   * Same single-CIR check for every service using the profile, but the ports come from the rule
   * set (getPortByService) rather than from VLAN membership, and a zero limit is not skipped.
   */
  public CAid[] getEgressPortHigherThanCIR(String bwName,
		  int newBWCir)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
	  int newBW = newBWCir;
	  for(int x = 0;x < servs.length;x++)
	  {
		  CAid[] egPorts = getRuleSet().getPortByService(servs[x].getServiceId());
		  if(egPorts != null && egPorts.length != 0)
		  {
			  for(int i = 0;i < egPorts.length;i++)
			  {
				  if(egPorts[i] == null)
					  continue;
				  if(newBW > getEgressLimit(egPorts[i]) &&
						  newBW != UNLIMITED)
					  if(!portsArray.contains(egPorts[i]))
						  portsArray.add(egPorts[i]);
			  }
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }
  
  /**
   * Sums CIR per port for each service using the profile, replacing the profile's current CIR with
   * newBWCir, and flags ports whose adjusted sum exceeds the egress limit.
   */
  public CAid[] getSumEgressPortHigherThanCIR(String bwName,
		  int newBWCir)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
	  int originalBW = 0;
	  int newBW = newBWCir;
	  originalBW = ((BWProfile)getBWProfileSet().getEntity(bwName)).getCir();
	  for(int x = 0;x < servs.length;x++)
	  {
		  CAid[] egPorts = getRuleSet().getPortByService(servs[x].getServiceId());
		  if(egPorts != null && egPorts.length != 0)
		  {
			  for(int i = 0;i < egPorts.length;i++)
			  {
				  if(egPorts[i] == null)
					  continue;
				  int cirSum = getRuleSet().getSumOfCIRByPort(egPorts[i]);
				  if(newBW == UNLIMITED)
					  cirSum -= originalBW;
				  else
					  cirSum = (cirSum - originalBW + newBW);
				  if(cirSum > getEgressLimit(egPorts[i]))
					  if(!portsArray.contains(egPorts[i]))
					  portsArray.add(egPorts[i]);
			  }
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }
  
  public boolean isEgressPortExist(String serviceName)
  {
	  CAid[] egPorts = getEgressPorts(serviceName);
	  if(egPorts == null || egPorts.length == 0)
		  return false;
	  return true;
  }
  
  public boolean isEgressPortExistOnBW(String bwName)
  {
	  IService[] services = getServiceSet().getServicesWithBWProfile(bwName);
	  for(int i = 0;i < services.length;i++)
	  {
		  CAid[] egPorts = getEgressPorts(services[i].getServiceId());
		  if(egPorts == null || egPorts.length == 0)
			  continue;
		  else
			  return true;
	  }
	  return false;
  }

  /**
   * Returns null when the new profile does not exist.
   */
  public CAid[] isIngressPortHigherThanCIR(String serviceName,String newBWName)
  {
    ArrayList<CAid> portsArray = new ArrayList<CAid>();
	IAgentEntity service = getServiceSet().getEntity(serviceName);
	int newBW = 0;
	if(getBWProfileSet().getEntity(newBWName) == null)
		return null;
	newBW = ((BWProfile)getBWProfileSet().getEntity(newBWName)).getCir();
	CAid[] ports = getRuleSet().getPortByService(((IService)service).getServiceId());
	for(int i = 0;i < ports.length;i++)
	{
		if(ports[i] == null)
			continue;
		// The CIR is divided by 1000 with integer division before comparison, so 150000 becomes
		// 150 and is flagged against an ingress limit of 100, while 1999 becomes 1.
		if(newBW/1000 > getIngressLimit(ports[i]) )
			if(!portsArray.contains(ports[i]))
			portsArray.add(ports[i]);
	}
	CAid[] ret = new CAid[portsArray.size()];
	portsArray.toArray(ret);
	return ret;
  }
  
  public CAid[] isSumIngressPortHigherThanCIR(String serviceName,
		  String originalBWName,String newBWName)
  {
	  // A null new profile name returns null before any lookup.
	  if(newBWName == null)
		  return null;
    ArrayList<CAid> portsArray = new ArrayList<CAid>();
	IAgentEntity service = getServiceSet().getEntity(serviceName);
	int originalBW = 0;
	int newBW = 0;
	if(!originalBWName.equals(newBWName))
	{
		originalBW = ((BWProfile)getBWProfileSet().getEntity(originalBWName)).getCir();
		newBW = ((BWProfile)getBWProfileSet().getEntity(newBWName)).getCir();
	}
	CAid[] ports = getRuleSet().getPortByService(((IService)service).getServiceId());
	for(int i = 0;i < ports.length;i++)
	{
		if(ports[i] == null)
			continue;

		// Same sum adjustment as the egress version, but checked against the ingress limit of each
		// port the rule set assigns to the service.
		int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
		if(newBW == UNLIMITED)
			cirSum -= originalBW;
		else
			cirSum = (cirSum - originalBW + newBW);

		if(cirSum > getIngressLimit(ports[i]))
			if(!portsArray.contains(ports[i]))
			portsArray.add(ports[i]);
	}
	CAid[] ret = new CAid[portsArray.size()];
	portsArray.toArray(ret);
	return ret;
  }
  
  /**
   * Profile-wide form: every service using bwName is checked, with the profile's current CIR
   * replaced by newBWCir in each port's sum.
   */
  public CAid[] isSumIngressPortHigherThanCIR(String bwName,
		  int newBWCir)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
	  int originalBW = 0;
	  int newBW = newBWCir;
	  originalBW = ((BWProfile)getBWProfileSet().getEntity(bwName)).getCir();
	  for(int x = 0;x < servs.length;x++)
	  {
		  CAid[] ports = getRuleSet().getPortByService(servs[x].getServiceId());
		  for(int i = 0;i < ports.length;i++)
		  {
			  if(ports[i] == null)
				  continue;
			  int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
			  if(newBW == UNLIMITED)
				  cirSum -= originalBW;
			  else
				  cirSum = (cirSum - originalBW + newBW);
			  if(cirSum > getIngressLimit(ports[i]))
				  if(!portsArray.contains(ports[i]))
				  portsArray.add(ports[i]);
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }
  
  public CAid[] isIngressPortHigherThanCIR(String bwName,
		  int newBWCir)
  {
	  ArrayList<CAid> portsArray = new ArrayList<CAid>();
	  IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
	  int originalBW = 0;
	  int newBW = newBWCir;
	  originalBW = ((BWProfile)getBWProfileSet().getEntity(bwName)).getCir();
	  for(int x = 0;x < servs.length;x++)
	  {
		  CAid[] ports = getRuleSet().getPortByService(servs[x].getServiceId());
		  for(int i = 0;i < ports.length;i++)
		  {
			  if(ports[i] == null)
				  continue;
			  int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
			  cirSum = (cirSum - originalBW + newBW);
			  // Only the single new CIR, divided by 1000, is compared with the port's ingress
			  // limit.
			  if(newBW/1000 > getIngressLimit(ports[i]))
				  if(!portsArray.contains(ports[i]))
				  portsArray.add(ports[i]);
		  }
	  }
	  CAid[] ret = new CAid[portsArray.size()];
	  portsArray.toArray(ret);
	  return ret;
  }

  
/**
 * Three ways to say yes. On an ML622 with Erates set to something other than NONE, it returns
 * true. With ML60_HSL_EGRESS_LIMIT support, it also returns true. Otherwise OUT_SIZE_LIMIT support
 * is required, and on ML50 cards only HSL ports qualify, while on ML60 or ML70 cards HSL ports are
 * excluded.
 */
public boolean isEgressSizeLimitSupported(CAid aid)
  {
      if (getMetaLightNE().getProductSupport().isML622() &&
              getMetaLightNE().getSystemParams() != null &&
              getMetaLightNE().getSystemParams().getErates() != null &&
              !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
          return true;

      if (getMetaLightNE().isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
          return true;

      boolean isSupported = getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
      boolean isHsl = isHslAid(aid);
      boolean isMl50 = getMetaLightNE().isSupported(SupportItem.ML50_CARD);
      
      boolean isModel60 = getMetaLightNE().isSupported(SupportItem.ML60_CARD) ||
    		getMetaLightNE().isSupported(SupportItem.ML70_CARD);
      
      return isSupported &&
              ((isMl50 && isHsl) || !isMl50) &&// ml50 supported for hsl ports only
              !(isModel60 && isHsl); // ML60 is not supported for hsl ports
  }

  public boolean isFineLimitIngressSupported()
  {
    return getMetaLightNE().isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
  }


/**
 * Uses the same ML622 Erates test, then HSL ports with ML60_HSL_EGRESS_LIMIT, and otherwise falls
 * back to ingress fine-limit support.
 */
public boolean isFineLimitEgressRateSupported(Aid aid)
  {
      if (getMetaLightNE().getProductSupport().isML622() &&
              getMetaLightNE().getSystemParams() != null &&
              getMetaLightNE().getSystemParams().getErates() != null &&
              !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
          return true;

      if (isHslAid(aid) && getMetaLightNE().isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT))
          return true;

      return isFineLimitIngressSupported();
  }


public boolean isHslAid(CAid aid)
  {
	return aid.getPrefix().equals(AIDPrefix.HSL);
  }
  /**
   * For an HSL port that exists, the HSL's available egress bandwidth is returned directly and
   * port mode is ignored.
   */
  public int getEgressLimit(CAid aid)
{
	IEthernetPort port = getIMetaLightNE().getIEthernetPort(aid);
	EthMode autoMode = null;
	if(port.getAutoMode() != null)
		autoMode = (EthMode)port.getAutoMode();

	EthMode mode = null;
	if(port.getMode() != null)
		mode = (EthMode)port.getMode();

	int portSpeed = 0;
	if(aid.getPrefix().equals(AIDPrefix.HSL))
		if(getIMetaLightNE().getIHSL(aid.getIndexes()[0])!= null)
			return ((COHSL)getIMetaLightNE().getIHSL(aid.getIndexes()[0])).getEgressBWAvailable();
	// Port speed rules: with no auto mode, a fixed mode gives its own speed, AUTO gives 100 and no
	// mode gives 0. With auto mode AUTO, the result is the same except that no mode takes the auto
	// mode's speed. Any other auto mode leaves the speed at 0.
	if(autoMode == null)
	{
		if(mode != null)
		{
			if(!mode.equals(EthMode.AUTO))
				portSpeed = mode.getSpeed();
			else
				portSpeed = 100;
		}
	}
	else
	{
		if(autoMode.equals(EthMode.AUTO))
		{
			if(mode != null)
			{
				if(!mode.equals(EthMode.AUTO))
					portSpeed = mode.getSpeed();
				else
					portSpeed = 100;
			}
			else
			{
				portSpeed = autoMode.getSpeed();
			}
		}
	}
	// A configured out-limit only lowers the result: speed 100 with limit 30 gives 30, limit 150
	// gives 100. Limit 0 below the speed means UNLIMITED, but with speed 0 a limit of 0 returns 0.
	if(isEgressSizeLimitSupported(aid))
	{
		if(port.getOutLimitSize() != null)
		{
			int egrLimit = (int)port.getOutLimitSize();
			if(egrLimit < portSpeed)
				return egrLimit == 0 ? MEFSet.UNLIMITED : egrLimit;
			else
				return portSpeed;
		}
		else
			return portSpeed;
	}
	return portSpeed;
}
/**
 * Uses the same speed and HSL rules as getEgressLimit, including returning the HSL's egress
 * bandwidth for HSL ports.
 */
public int getIngressLimit(CAid aid)
{
	IEthernetPort port = getIMetaLightNE().getIEthernetPort(aid);
	// A missing port returns 99999999, so it is flagged only when the compared value exceeds that.
	if(port == null)
		return 99999999;
	EthMode autoMode = null;
	if(port.getAutoMode() != null)
		autoMode = (EthMode)port.getAutoMode();

	EthMode mode = null;
	if(port.getMode() != null)
		mode = (EthMode)port.getMode();

	int portSpeed = 0;
	if(aid.getPrefix().equals(AIDPrefix.HSL))
		if(getIMetaLightNE().getIHSL(aid.getIndexes()[0])!= null)
			return ((COHSL)getIMetaLightNE().getIHSL(aid.getIndexes()[0])).getEgressBWAvailable();
	if(autoMode == null)
	{
		if(mode != null)
		{
			if(!mode.equals(EthMode.AUTO))
				portSpeed = mode.getSpeed();
			else
				portSpeed = 100;
		}
	}
	else
	{
		if(autoMode.equals(EthMode.AUTO))
		{
			if(mode != null)
			{
				if(!mode.equals(EthMode.AUTO))
					portSpeed = mode.getSpeed();
				else
					portSpeed = 100;
			}
			else
			{
				portSpeed = autoMode.getSpeed();
			}
		}
	}
	// With fine ingress limiting, the in-limit applies only when its type is ALL, and the result
	// is the smaller of that limit and the port speed.
	if(isFineLimitIngressSupported())
	{
		EthInLimitType ingressType = (EthInLimitType)port.getInLimitType();
		if(ingressType != null &&
		   ingressType.equals(EthInLimitType.ALL))
		{
			int ingrLimit = (int)port.getInLimitSize();
			if(ingrLimit < portSpeed)
				return ingrLimit ;
			else
				return portSpeed;
		}
		else
			return portSpeed;
	}
	return portSpeed;
}


}
