/*
 * Keeps the MEF entity sets of one network element (bandwidth profiles, EVCs, services and rules)
 * and works out which ports a bandwidth change would overload. The constructor creates only the
 * sets the element supports, so any of the four may be null. Database-change messages are matched
 * by keyword and passed to the affected sets, and refresh and destroy reach every set that exists.
 * The port checks call getEgressPorts or the rule set's port lookup, then compare a profile's CIR,
 * or a port's CIR total, with the limit from getEgressLimit or getIngressLimit. The port checks
 * expect the service and rule sets to exist.
 */
package com.belreNex.metalight;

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
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;

/**
 * <p>
 * Description: Contains MEF api
 * </p>
 */
public class MEFSet extends AgentEntity implements IMEFSet, AgentChangeListener {

	private MetaLightNE metalightNe;
	private IEVCSet evcSet;
	private IServiceSet serviceSet;
	private IRuleSet ruleSet;
	private IBWProfileSet bwProfilesSet;
	/**
	 * Used as a marker value: getEgressLimit returns it when a port's egress limit size is 0, and
	 * the CIR checks handle a new CIR equal to it on their own terms (never flagged, or only the
	 * old CIR removed).
	 */
	public static final int UNLIMITED = 999999;

	/**
	 * Each set is built only when the element reports its support item; rules need RULE or
	 * RULE_EXTENDED. EVC and service sets are marked for an initial refresh, while the profile and
	 * rule sets are not.
	 */
	public MEFSet(MetaLightNE ne) {
		super(ne);
		metalightNe = ne;
		if (ne.isSupported(SupportItem.BW_PROFILE)) {
			bwProfilesSet = new BWProfileSet(metalightNe);
		}

		if (ne.isSupported(SupportItem.EVC)) {
			evcSet = new EVCSet(metalightNe);
			evcSet.setNeedInitRefresh(true);
		}

		if (ne.isSupported(SupportItem.SERVICE)) {
			serviceSet = new ServiceSet(metalightNe);
			serviceSet.setNeedInitRefresh(true);
		}
		if (ne.isSupported(SupportItem.RULE) || ne.isSupported(SupportItem.RULE_EXTENDED)) {
			ruleSet = new RuleSet(metalightNe);
		}
	}

	@Override
	public void handleDBCHG(TL1Autonomous msg) {
		// The command text is upper-cased so the modifier matches below ignore case, and a
		// modifier counts only when indexOf finds it past position 0.
		String dbchgCommand = msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase();
		if (dbchgCommand.indexOf(CommandModifier.EVC.toString().toUpperCase()) > 0) {
			evcSet.handleDBCHG(msg);
		}
		if (dbchgCommand.indexOf(CommandModifier.BWPROFILE.toString().toUpperCase()) > 0) {
			bwProfilesSet.handleDBCHG(msg);
		}
		// SERVICE and ASERVICE changes both go to the service set, but only ASERVICE also
		// refreshes the whole rule set.
		if (dbchgCommand.indexOf(CommandModifier.SERVICE.toString().toUpperCase()) > 0 || dbchgCommand.indexOf(CommandModifier.ASERVICE.toString().toUpperCase()) > 0) {
			if (serviceSet != null) {
				serviceSet.handleDBCHG(msg);
				// Rules are refreshed so they also get the ports of services that did not exist at the last rule refresh
				if (dbchgCommand.indexOf(CommandModifier.ASERVICE.toString().toUpperCase()) > 0 && ruleSet != null) {
					ruleSet.refresh();
				}
			}
		}
		// Structural rule verbs (ENT, DLT, INSERT, EXTRACT, MOVE) reload the whole rule set and
		// then the services. ED reloads only the rule named in the message's AIDs and then the
		// services.
		if (dbchgCommand.indexOf(CommandModifier.RULE.toString().toUpperCase()) > 0 || dbchgCommand.indexOf(CommandModifier.ARULE.toString().toUpperCase()) > 0) {
			if (dbchgCommand.contains(CommandVerb.ENT.toString()) || dbchgCommand.contains(CommandVerb.DLT.toString())
					|| dbchgCommand.contains(CommandVerb.INSERT.toString()) || dbchgCommand.contains(CommandVerb.EXTRACT.toString())
					|| dbchgCommand.contains(CommandVerb.MOVE.toString())) {

				ruleSet.refresh();
				if (serviceSet != null) {
				// SDU4xx elements reload services through refreshSDU4xx, while other products use
				// the plain refresh.
				if (getMetaLightNE().getProductSupport().isSDU4xx()) {
					serviceSet.refreshSDU4xx();
				} else {
					serviceSet.refresh();
				}
				}
			} else if (dbchgCommand.contains(CommandVerb.ED.toString())) {
				String aid_str = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS, true);
				IRule temp = null;
				if (getMetaLightNE().getProductSupport().isSDU4xx()) {
					// On SDU4xx the rule is looked up with getARule, which needs the concrete
					// RuleSet, so the set is cast here.
					temp = ((RuleSet) ruleSet).getARule(aid_str);
				} else {
					temp = ruleSet.getRule(aid_str);
				}

				if (temp != null) {// the rule may not be known yet
					temp.refresh();
				}

				if (serviceSet != null) {
				if (getMetaLightNE().getProductSupport().isSDU4xx()) {
					serviceSet.refreshSDU4xx();
				} else {
					serviceSet.refresh();
				}
				}

			}
		}
		// A QOS change can touch every MEF object, so each existing set is refreshed.
		if (dbchgCommand.indexOf(CommandModifier.QOS.toString().toUpperCase()) > 0) {
			if (evcSet != null) {
				evcSet.refresh();
			}
			if (bwProfilesSet != null) {
				bwProfilesSet.refresh();
			}
			if (serviceSet != null) {
				serviceSet.refresh();
			}
			if (ruleSet != null) {
				ruleSet.refresh();
			}
		}
		// On elements with PWE support, a VLAN-PWE or SYS change reloads only the rules.
		if (ne.getIProductSupport().isSupported(SupportItem.PWE)) {
			if ((dbchgCommand.contains(CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.PWE.toString().toUpperCase()) || dbchgCommand
					.indexOf(CommandModifier.SYS.toString().toUpperCase()) > 0)) {
				if (ruleSet != null) {
					ruleSet.refresh();
				}
			}
		}
		
		// Whatever was matched, the entity is marked changed before the base class's manageEvents
		// runs.
		entityChanged = true;
		super.manageEvents();
	}

	@Override
	public void refresh() {
		// With no interface to the element, nothing is reloaded. Otherwise the sets refresh in the
		// order profiles, rules, services, EVCs.
		if (getMetaLightNE().getInterface() == null) {
			return;
		}

		if (getBWProfileSet() != null) {
			getBWProfileSet().refresh();
		}
		if (getRuleSet() != null) {
			getRuleSet().refresh();
		}
		if (getServiceSet() != null) {
			getServiceSet().refresh();
		}
		if (getEVCSet() != null) {
			getEVCSet().refresh();
		}
	}

	@Override
	public void agentChanged(AgentChangeEvent e) {
		entityChanged = true;
		super.manageEvents();
	}

	@Override
	public void setQosToDefault() {
		// The finally block reloads the sets even if the INIT-QOS command throws, so the local
		// copy is rebuilt after a failed or partial reset.
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.QOS);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	@Override
	public IBWProfileSet getBWProfileSet() {
		return bwProfilesSet;
	}

	@Override
	public IEVCSet getEVCSet() {
		return evcSet;
	}

	@Override
	public IServiceSet getServiceSet() {
		return serviceSet;
	}

	@Override
	public IRuleSet getRuleSet() {
		return ruleSet;
	}

	public RuleSet getARuleSet() {
		return (RuleSet) ruleSet;
	}

	@Override
	public boolean isNESeupportService() {
		return ne.isSupported(SupportItem.SERVICE);
	}

	@Override
	public boolean isNESeupportRules() {
		return ne.isSupported(SupportItem.RULE) || ne.isSupported(SupportItem.RULE_EXTENDED);
	}

	@Override
	public boolean isNESeupportBWProfiles() {
		return ne.isSupported(SupportItem.BW_PROFILE);
	}

	@Override
	public boolean isNESeupportEVC() {
		return ne.isSupported(SupportItem.EVC);
	}

	@Override
	public void destroy() {
		if (getBWProfileSet() != null) {
			getBWProfileSet().destroy();
		}
		if (getRuleSet() != null) {
			getRuleSet().destroy();
		}
		if (getServiceSet() != null) {
			getServiceSet().destroy();
		}
		if (getEVCSet() != null) {
			getEVCSet().destroy();
		} 
		// Any sub-sets are destroyed first. Then this element's entities are removed from the MEF
		// multi-agent manager before the base class destroy runs.
		MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar()).deleteEntities(getNETid());
		super.destroy();

	}

	/**
	 * For each rule bound to the service, this collects the ports of the matching VLANs except the
	 * rule's own port, with no duplicates. A rule whose external VID is not ANY names one VLAN by
	 * number. An ANY rule uses every VLAN that contains the service's EVC. Example: rule port
	 * ETH-1 and VLAN 100 with ports ETH-1, ETH-2, ETH-3 give ETH-2 and ETH-3.
	 */
	public CAid[] getEgressPorts(String serviceName) {
		CAid vlanPorts[];
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IVLAN vlan;
		IAgentEntity service = getServiceSet().getEntity(serviceName);
		IRule[] rules = getRuleSet().getRulesWithServices(serviceName);

		for (int i = 0; i < rules.length; i++) {
			// The external VID must be ANY or a decimal VLAN number, since anything else makes
			// parseInt throw.
			if (!rules[i].getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {// get rules
				vlan = getMetaLightNE().getVLANSet().getVLAN(Integer.parseInt(rules[i].getExtVid()));
				if (vlan != null) {
					vlanPorts = vlan.getPorts();
					if (vlanPorts != null) {
						for (int z = 0; z < vlanPorts.length; z++) {
							// remove ingress port and add other ports in vlan
							if (!rules[i].getPort().equals(vlanPorts[z].toString())) {
								if (!portsArray.contains(vlanPorts[z])) { // check if not exist in the array
									portsArray.add(vlanPorts[z]);
								}
							}
						}
					}
				}
			} else {// EVC rules

				String evcAid = ((IService) service).getEvcAid();
				// get all EXT VLANs that bind to the service EVC
					IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANsContainsEVC(evcAid);
					if (vlans == null || vlans.length == 0) {
						// If an ANY rule finds no VLAN holding the EVC, the whole method returns
						// null and drops the ports gathered so far. Callers check for both null
						// and empty.
						return null;
					}
					for (int v = 0; v < vlans.length; v++) {
						vlan = vlans[v];
						if (vlan != null) {
							vlanPorts = vlan.getPorts();
							if (vlanPorts != null) {
								for (int z = 0; z < vlanPorts.length; z++) {
									// remove ingress port and add other ports in vlan
									if (!rules[i].getPort().equals(vlanPorts[z].toString())) {
										if (!portsArray.contains(vlanPorts[z])) { // check if not exist in the
																					// array
											portsArray.add(vlanPorts[z]);
										}
									}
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
	 * A port is listed when the new profile's CIR is above that port's egress limit. A limit of 0
	 * (no speed resolved) or a new CIR of UNLIMITED never flags a port. Example: CIR 200 against a
	 * 100 limit is listed, but against a 0 limit it is not.
	 */
	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IAgentEntity service = getServiceSet().getEntity(serviceName);
		int newBW = ((BWProfile) getBWProfileSet().getEntity(newBWName)).getCir();
		int egerLimit = 0;
		CAid[] egPorts = getEgressPorts(((IService) service).getServiceId());
		if (egPorts != null && egPorts.length != 0) {
			for (int i = 0; i < egPorts.length; i++) {
				if (egPorts[i] != null) {
					egerLimit = getEgressLimit(egPorts[i]);
					if (newBW > egerLimit && egerLimit!=0 && newBW!= UNLIMITED) {
						if (!portsArray.contains(egPorts[i])) { // check if not exist in the array
							portsArray.add(egPorts[i]);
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
	 * For each egress port, this projects the port's CIR total with the old profile's CIR replaced
	 * by the new one and flags totals above the egress limit. When both names are equal, both CIRs
	 * stay 0 and the current total is tested as is. Example: total 150, old 50, new 120 gives 220,
	 * which is listed if the limit is 200.
	 */
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IAgentEntity service = getServiceSet().getEntity(serviceName);
		int originalBW = 0;
		int newBW = 0;
		if (!originalBWName.equals(newBWName)) {
			originalBW = ((BWProfile) getBWProfileSet().getEntity(originalBWName)).getCir();
			newBW = ((BWProfile) getBWProfileSet().getEntity(newBWName)).getCir();
		}
		CAid[] egPorts = getEgressPorts(((IService) service).getServiceId());
		if (egPorts != null && egPorts.length != 0) {
			for (int i = 0; i < egPorts.length; i++) {
				if (egPorts[i] != null) {
					int cirSum = getRuleSet().getSumOfCIRByPort(egPorts[i]);
					if (newBW == UNLIMITED) {
						cirSum = cirSum - originalBW;
					} else {
						cirSum = cirSum - originalBW + newBW;
					}
					if (cirSum > getEgressLimit(egPorts[i])) {
						if (!portsArray.contains(egPorts[i])) { // check if not exist in the array
							portsArray.add(egPorts[i]);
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
	 * Same test as the service-based overload, but for every service using the profile and a CIR
	 * given directly. Ports come from the rule set's port-by-service lookup rather than
	 * getEgressPorts.
	 */
	public CAid[] getEgressPortHigherThanCIR(String bwName, int newBWCir) {
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
		int newBW = newBWCir;
		for (int x = 0; x < servs.length; x++) {
			int egerLimit = 0;
			CAid[] egPorts = getRuleSet().getPortByService(servs[x].getServiceId());
			if (egPorts != null && egPorts.length != 0) {
				for (int i = 0; i < egPorts.length; i++) {
					if (egPorts[i] != null) {
						egerLimit = getEgressLimit(egPorts[i]);
						if (newBW > egerLimit && egerLimit != 0 && newBW != UNLIMITED) {
							if (!portsArray.contains(egPorts[i])) { // check if not exist in the array
								portsArray.add(egPorts[i]);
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
	 * The old CIR is read from the profile being changed, and services without ports are skipped.
	 * With an UNLIMITED new CIR, the old CIR is only subtracted.
	 */
	public CAid[] getSumEgressPortHigherThanCIR(String bwName, int newBWCir) {
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
		int originalBW = 0;
		int newBW = newBWCir;
		originalBW = ((BWProfile) getBWProfileSet().getEntity(bwName)).getCir();
		for (int x = 0; x < servs.length; x++) {
			CAid[] egPorts = getRuleSet().getPortByService(servs[x].getServiceId());
			if (egPorts == null || egPorts.length == 0) {
				continue;
			} else {
				for (int i = 0; i < egPorts.length; i++) {
					if (egPorts[i] != null) {
						int cirSum = getRuleSet().getSumOfCIRByPort(egPorts[i]);
						if (newBW == UNLIMITED) {
							cirSum = cirSum - originalBW;
						} else {
							cirSum = cirSum - originalBW + newBW;
						}
						if (cirSum > getEgressLimit(egPorts[i])) {
							if (!portsArray.contains(egPorts[i])) { // check if not exist in the array
								portsArray.add(egPorts[i]);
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
	 * A null or empty result from getEgressPorts both mean no egress port.
	 */
	public boolean isEgressPortExist(String serviceName) {
		CAid[] egPorts = getEgressPorts(serviceName);
		if (egPorts == null || egPorts.length == 0) {
			return false;
		} else
			return true;
	}

	/**
	 * Stops at the first service using the profile that has any egress port. With no such service,
	 * the result is false.
	 */
	public boolean isEgressPortExistOnBW(String bwName) {
		IService[] services = getServiceSet().getServicesWithBWProfile(bwName);

		for (int i = 0; i < services.length; i++) {
			CAid[] egPorts = getEgressPorts(services[i].getServiceId());
			if (egPorts != null && egPorts.length != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the new profile is unknown. Otherwise a service port is listed when the
	 * new CIR divided by 1000 (integer division) is above its ingress limit. Example: CIR 150000
	 * gives 150, which exceeds a limit of 100. CIR 1999 gives 1.
	 */
	public CAid[] isIngressPortHigherThanCIR(String serviceName, String newBWName) {

		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IAgentEntity service = getServiceSet().getEntity(serviceName);
		if (getBWProfileSet().getEntity(newBWName) == null) {
			return null;
		}
		int newBW = ((BWProfile) getBWProfileSet().getEntity(newBWName)).getCir();
		CAid[] ports = getRuleSet().getPortByService(((IService)service).getServiceId());

		for (int i = 0; i < ports.length; i++) {
			if (ports[i] != null && (newBW / 1000) > getIngressLimit(ports[i])) {
				if (!portsArray.contains(ports[i])) { // check if not exist in the array
					portsArray.add(ports[i]);
				}
			}
		}

		CAid[] ret = new CAid[portsArray.size()];
		portsArray.toArray(ret);
		return ret;

	}

	/**
	 * A null new profile name returns null before any lookup. Unlike the single-profile ingress
	 * check, the projected total is compared with the ingress limit without dividing by 1000.
	 */
	public CAid[] isSumIngressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
		if (newBWName == null) {
			return null;
		}
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IAgentEntity service = getServiceSet().getEntity(serviceName);
		int originalBW = 0;
		int newBW = 0;
		if (!originalBWName.equals(newBWName)) {
			originalBW = ((BWProfile) getBWProfileSet().getEntity(originalBWName)).getCir();
			newBW = ((BWProfile) getBWProfileSet().getEntity(newBWName)).getCir();
		}
		CAid[] ports = getRuleSet().getPortByService(((IService)service).getServiceId());

		for (int i = 0; i < ports.length; i++) {
			if (ports[i] != null) {
				int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
				// As in the egress variant, the UNLIMITED value is not added, so the old CIR is
				// only removed.
				if (newBW == UNLIMITED) {
					cirSum = cirSum - originalBW;
				} else {
					cirSum = cirSum - originalBW + newBW;
				}
				if (cirSum > getIngressLimit(ports[i])) {
					if (!portsArray.contains(ports[i])) { // check if not exist in the array
						portsArray.add(ports[i]);
					}
				}
			}
		}
		CAid[] ret = new CAid[portsArray.size()];
		portsArray.toArray(ret);

		return ret;
	}

	/**
	 * Applies the ingress total projection to every port of every service using the profile, with
	 * the old CIR read from that profile.
	 */
	public CAid[] isSumIngressPortHigherThanCIR(String bwName, int newBWCir) {
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
		int originalBW = 0;
		int newBW = newBWCir;
		originalBW = ((BWProfile) getBWProfileSet().getEntity(bwName)).getCir();

		for (int x = 0; x < servs.length; x++) {
			CAid[] ports = getRuleSet().getPortByService(servs[x].getServiceId());
			for (int i = 0; i < ports.length; i++) {
				if (ports[i] != null) {
					int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
					if (newBW == UNLIMITED) {
						cirSum = cirSum - originalBW;
					} else {
						cirSum = cirSum - originalBW + newBW;
					}
					if (cirSum > getIngressLimit(ports[i])) {
						if (!portsArray.contains(ports[i])) { // check if not exist in the array
							portsArray.add(ports[i]);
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
	 * Lists a port when the given CIR divided by 1000 is above its ingress limit. Only that
	 * division decides the result.
	 */
	public CAid[] isIngressPortHigherThanCIR(String bwName, int newBWCir) {
		ArrayList<CAid> portsArray = new ArrayList<CAid>();
		IService[] servs = getServiceSet().getServicesWithBWProfile(bwName);
		int originalBW = 0;
		int newBW = newBWCir;
		originalBW = ((BWProfile) getBWProfileSet().getEntity(bwName)).getCir();

		for (int x = 0; x < servs.length; x++) {
			CAid[] ports = getRuleSet().getPortByService(servs[x].getServiceId());
			for (int i = 0; i < ports.length; i++) {
				if (ports[i] != null) {
					int cirSum = getRuleSet().getSumOfCIRByPort(ports[i]);
					cirSum = cirSum - originalBW + newBW;
					if ((newBW / 1000) > getIngressLimit(ports[i])) {
						if (!portsArray.contains(ports[i])) { // check if not exist in the array
							portsArray.add(ports[i]);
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
	 * Always true on ML622 with an Erates value other than NONE, or when ML60 HSL egress limiting
	 * is supported. Otherwise OUT_SIZE_LIMIT is required.
	 */
	public boolean isEgressSizeLimitSupported(CAid aid) {
		if (getMetaLightNE().getProductSupport().isML622() && getMetaLightNE().getSystemParams() != null && getMetaLightNE().getSystemParams().getErates() != null
				&& !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
			return true;
		}
		if (getMetaLightNE().isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT)) {
			return true;
		}
		boolean isSupported = getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
		boolean isHsl = isHslAid(aid);

		boolean isMl50 = getMetaLightNE().isSupported(SupportItem.ML50_CARD);
		boolean isModel60 = getMetaLightNE().isSupported(SupportItem.ML60_CARD) ||getMetaLightNE().isSupported(SupportItem.ML70_CARD) ;
		
		// Beyond OUT_SIZE_LIMIT, ML50 allows it only on HSL ports, and ML60 or ML70 only on
		// non-HSL ports. An element with both kinds of card support therefore never passes.
		return isSupported 
				&&( ( isMl50 && isHsl ) || !isMl50 ) 
				&& ( (isModel60 && !isHsl) || !isModel60); 
	}

	public boolean isFineLimitIngressSupported() {
		return getMetaLightNE().isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
	}
	
	/**
	 * ML622 with Erates set, or an HSL port with ML60 HSL egress limiting, counts as supported.
	 * Otherwise the answer falls back to fine ingress support.
	 */
	public  boolean isFineLimitEgressRateSupported(Aid aid) {
		if (getMetaLightNE().getProductSupport().isML622() && getMetaLightNE().getSystemParams() != null && getMetaLightNE().getSystemParams().getErates() != null
				&& !getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
			return true;
		}
		if (isHslAid(aid) && getMetaLightNE().isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT)) {
			return true;
		}
		return this.isFineLimitIngressSupported();
	}

	public boolean isHslAid(CAid aid) {
		return aid.getPrefix().equals(AIDPrefix.HSL);
	}

	/**
	 * An HSL port with a known HSL object returns that object's available egress bandwidth
	 * directly. Otherwise the port speed comes from the modes: a fixed mode gives its speed, AUTO
	 * gives 100, and no mode gives 0.
	 */
	public int getEgressLimit(CAid aid) {
		IEthernetPort port = getIMetaLightNE().getIEthernetPort(aid);
		EthMode autoMode = null;
		if (port.getAutoMode() != null) {
			autoMode = (EthMode) port.getAutoMode();
		}
		EthMode mode = null;
		if (port.getMode() != null) {
			mode = (EthMode) port.getMode();
		}
		int portSpeed = 0;
		if (aid.getPrefix().equals(AIDPrefix.HSL) && getIMetaLightNE().getIHSL(aid.getIndexes()[0]) != null) {
			return ((COHSL) getIMetaLightNE().getIHSL(aid.getIndexes()[0])).getEgressBWAvailable();
		}
		if (autoMode == null) {
			if (mode != null) {
				if (!mode.equals(EthMode.AUTO)) {
					portSpeed = mode.getSpeed();
				} else {
					portSpeed = 100;
				}
			}
		} else {
			// The else below belongs to the inner if, since this if has no braces. An auto mode
			// other than AUTO therefore leaves the speed at 0. With auto mode AUTO and no mode,
			// the auto mode's own speed is used.
			if (autoMode.equals(EthMode.AUTO))
				if (mode != null) {
					if (!mode.equals(EthMode.AUTO)) {
						portSpeed = mode.getSpeed();
					} else {
						portSpeed = 100;
					}
				} else {
					portSpeed = autoMode.getSpeed();
				}
		}
		// When an egress size limit applies, the smaller of limit and speed wins, and a limit of 0
		// means UNLIMITED. Example with speed 100: limit 30 gives 30, 0 gives 999999, 150 gives
		// 100.
		if (this.isEgressSizeLimitSupported(aid) && port.getOutLimitSize() != null) {
			int egrLimit = port.getOutLimitSize();
			if (egrLimit < portSpeed) {
				return egrLimit == 0?UNLIMITED:egrLimit;
			} else
				return portSpeed;
		}
		return portSpeed;
	}

	/**
	 * Resolves the speed the same way as getEgressLimit, and also returns the HSL available egress
	 * bandwidth for HSL ports.
	 */
	public int getIngressLimit(CAid aid) {
		IEthernetPort port = getIMetaLightNE().getIEthernetPort(aid);
		EthMode autoMode = null;
		if (port.getAutoMode() != null) {
			autoMode = (EthMode) port.getAutoMode();
		}
		EthMode mode = null;
		if (port.getMode() != null) {
			mode = (EthMode) port.getMode();
		}
		int portSpeed = 0;
		if (aid.getPrefix().equals(AIDPrefix.HSL) && getIMetaLightNE().getIHSL(aid.getIndexes()[0]) != null) {
			return ((COHSL) getIMetaLightNE().getIHSL(aid.getIndexes()[0])).getEgressBWAvailable();
		}
		if (autoMode == null) {
			if (mode != null) {
				if (!mode.equals(EthMode.AUTO)) {
					portSpeed = mode.getSpeed();
				} else {
					portSpeed = 100;
				}
			}
		} else {
			if (autoMode.equals(EthMode.AUTO))
				if (mode != null) {
					if (!mode.equals(EthMode.AUTO)) {
						portSpeed = mode.getSpeed();
					} else {
						portSpeed = 100;
					}
				} else {
					portSpeed = autoMode.getSpeed();
				}
		}

		// Only an in-limit type of ALL, on elements with fine ingress limiting, caps the speed.
		// The smaller of size and speed is returned, and unlike egress a size of 0 returns 0.
		if (this.isFineLimitIngressSupported()) {
			EthInLimitType ingressType = (EthInLimitType) port.getInLimitType();
			if (ingressType != null && ingressType.equals(EthInLimitType.ALL)) {
				int ingrLimit = port.getInLimitSize();
				if (ingrLimit < portSpeed) {
					return ingrLimit;
				} else
					return portSpeed;
			} else
				return portSpeed;
		} else
			return portSpeed;
	}
}
