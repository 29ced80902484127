/*
 * Models one service on a network element and turns its state into TL1 commands: getUpdateCommand,
 * getRefreshCommand and delete each pick the ASERVICE modifier when the element's product support
 * reports SDU4xx and SERVICE otherwise. On creation the object registers with the element's
 * autonomous dispatcher, so that accept filters incoming reports and notifyNewAutonomous refreshes
 * the service. Setters do not write fields; they queue (field name, value) pairs through
 * addSetCall, and getProperties maps form properties to those same field names. Rule links are
 * found by scanning the element's rule set on each call.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.ServiceProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.ServicePriority;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceSDU4xx extends EnabledAgentEntity implements IService, AutonomousClient{

	/**
	 * Both maps are static, built lazily by getProperties on first use and then shared by every
	 * instance: one for SDU400 elements and one for other products.
	 */
	private static Map<Property, String> prop;
	private static Map<Property, String> propSDU400;
	/**
	 * Timeout array passed with the command that delete executes.
	 */
	private static int[] TIMEOUTS = {180000};

	/****************************************************
	 * Associates an entity field with a form property  *
	 ****************************************************/
	private static void associateProperty(Map<Property, String> map, Property prop, String field)
			throws NoSuchFieldException {
		// The map key is the form property and the value is the name of the entity field, as a
		// string, that the property reads and writes.
		map.put(prop, field);
	}
	/**
	 * Prefixes added on output; for example, a stored evcAid of "5" is returned by getEvcAid as
	 * "EVC-5".
	 */
	private static String EVC = "EVC-", PROFILE="BWPROFILE-";
	private String serviceId, evcAid, description, bwProfileId, queueRule, rulesList;
	private BoolYN shaper;
	private ServiceStatistics statistics;
	private ServicePriority priority;
	private Integer weight;


	/**
	 * Package-private. Registering with the dispatcher here is what makes accept and
	 * notifyNewAutonomous get called; each service also gets its own statistics object for the
	 * same id.
	 */
	ServiceSDU4xx(MetaLightNE ne, String serviceId) {
		super(null, ne);   
		this.serviceId = serviceId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		statistics = new ServiceStatistics(serviceId,ne);
	}





	@Override
	public boolean accept(TL1Autonomous message) {
		// On SDU4xx elements, ASERVICE reports whose SID equals this element's TID are accepted.
		// The check below takes SERVICE reports with a matching TID on any product. The service id
		// is never compared, so every service of the element accepts the same report.
		if (getMetaLightNE().getProductSupport().isSDU4xx() && message.getSid().equals(getMetaLightNE().getTID()) 
				&& message.getReport() == AutonomousReport.ASERVICE)return true;
		if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.SERVICE)return true;
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// Any accepted report triggers a full refresh of this service.
		refresh();

	}

	@Override
	public void destroy() {
		// Each link is null-checked before deregistering, and this is done before statistics is
		// cleared.
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) 
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		// After this, statistics is null and getServiceStatistics returns null.
		statistics.destroy();
		statistics = null;
		super.destroy();
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}		

	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		CAid aidServ;
		MetaLightCommand cmd = null;
		try {
			// The verb is ED when the entity is in edit mode and ENT otherwise.
			if (getMetaLightNE().getProductSupport().isSDU4xx())cmd = new MetaLightCommand(isEdit()?CommandVerb.ED:CommandVerb.ENT,CommandModifier.ASERVICE);
			else cmd = new MetaLightCommand(isEdit()?CommandVerb.ED:CommandVerb.ENT,CommandModifier.SERVICE);
			// serviceId may hold the "SERV" form, whose number is taken by getNumberFromStrAId, or
			// a bare number such as "12", which is parsed to 12. setAidWithoutChangeModifier keeps
			// the modifier chosen above.
			if ( serviceId.contains("SERV")){
				aidServ=new Aid(AIDType.SERVICE,getNumberFromStrAId(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}else{
				aidServ=new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));	
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}
			// The edit flag is cleared once the command is built, so the next update command uses
			// ENT unless setEdit(true) is called again.
			setEdit(false);
		} catch (TL1ErrorException exc) {
			// The error is only printed. cmd is returned as far as it was built, and is null if
			// building it failed.
			exc.printStackTrace();
		}
		return cmd;	
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		CAid aidServ;
		try {
			// SDU4xx retrievals add the MA modifier. When serviceId is null, no AID is set on the
			// command.
			if (getMetaLightNE().getProductSupport().isSDU4xx())cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ASERVICE,CommandModifier.MA);
			else cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SERVICE);
			if (serviceId!=null){ 
				if (serviceId.contains("SERV")){
					aidServ=new Aid(AIDType.SERVICE,getNumberFromStrAId(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}
				else{
					aidServ=new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));	
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}
			}
		} catch (TL1ErrorException exc) {
			exc.printStackTrace();
		}
		return cmd;	
	}

	@Override
	public void delete() {
		MetaLightCommand cmd = null;
		CAid aidServ;
		try{
			if (getMetaLightNE().getProductSupport().isSDU4xx())cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.ASERVICE);
			else cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.SERVICE);
			if (serviceId!=null){
				if (serviceId.contains("SERV")){
					aidServ=new Aid(AIDType.SERVICE,getNumberFromStrAId(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}else{
					aidServ=new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));	
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}
			}
			// Unlike update and refresh, delete sends its command itself instead of returning it.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUTS);		

		}catch (TL1ErrorException e) {
			// For error code IENE, the entity is marked disabled and its events are processed
			// instead of the error propagating. Any other TL1 error is rethrown.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else {
				throw e;
			}
		}
	}


	/**
	 * Null and empty ids both give ""; otherwise the stored id gets the ServiceSet.SERV prefix.
	 */
	@Override
	public String getServiceId() {
		if (serviceId==null || "".equals(serviceId))return "";
		return ServiceSet.SERV+serviceId;
	}

	@Override
	public String getEvcAid() {
		if (!"".equals(evcAid) && evcAid!=null) return EVC+evcAid;
		return "";
	}

	@Override
	public String getBWProfileId() {
		if (!"".equals(bwProfileId) && bwProfileId!=null)return PROFILE+bwProfileId;
		return "";
	}    


	@Override
	public String getQueueRule() {
		return queueRule;
	}

	/**
	 * The MAC, VLAN, CoS, colour-aware and BW profile detail accessors below return null, false or
	 * 0 here. BW figures come from getCir, getCbs, getEbs and getEir, and rules come from getRules
	 * and the rule-set scans.
	 */
	@Override
	public String getFirstMacSrc() {
		return null;
	}

	@Override
	public String getRuleMacSrc(String ruleId) {
		return null;
	}

	@Override
	public String getRuleMacDest(String ruleId) {
		return null;
	}

	@Override
	public boolean isRuleMacSrcMaskFF(String ruleId) {
		return false;
	}


	@Override
	public boolean isRuleMacDestMaskFF(String ruleId) {
		return false;
	}


	@Override
	public String getRuleExtVid(String ruleId) {
		return null;
	}


	@Override
	public boolean isRuleExtVidMaskFF(String ruleId) {
		return false;
	}


	@Override
	public String getRuleExtCos(String ruleId) {
		return null;
	}


	@Override
	public boolean isRuleExtCosMaskFF(String ruleId) {
		return false;
	}


	@Override
	public BoolYN getColorAware() {
		return null;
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
	public String getFirstMacDest() {
		return null;
	}


	@Override
	public IBWProfile getBWProfile() {
		return null;
	}


	@Override
	public String getBWProfileDescription() {
		return null;
	}


	@Override
	public int getBWProfileCir() {
		return 0;
	}


	@Override
	public int getBWProfileEir() {
		return 0;
	}


	@Override
	public int getBWProfileCbs() {
		return 0;
	}


	@Override
	public int getBWProfileEbs() {
		return 0;
	}

	@Override
	public IServiceStatistics getServiceStatistics() {
		return statistics;
	}	

	public Integer[] getRules() {
		// A null or empty rulesList gives an empty array; split never yields null elements, so j
		// always equals i and every token must parse as an integer.
		if (rulesList==null || "".equals(rulesList)) return new Integer[0];
		// For example, "3&7" gives [3, 7].
		String[] rules=rulesList.split("&")  ;
		Integer[] ruleAids=new Integer[rules.length];
		int j=0;
		for (int i=0;i<rules.length;i++){
			if (rules[i]!=null){
				ruleAids[j]=Integer.parseInt(rules[i]);
				j++;
			}
		}
		return ruleAids;
	}
	
	public ServicePriority getPriority() {
		return priority;
	}
	
	public Integer getWeight() {
		return weight;
	}
	
	
	public Integer getCir() {
		// The BW profile is looked up by its prefixed id; if none is found, the getters below
		// return null.
		BWProfile bwProfile= (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getCir() : null;
	}
	
	public Integer getCbs() {
		BWProfile bwProfile= (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getCbs() : null;
	}

	
	public Integer getEbs() {
		BWProfile bwProfile= (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getEbs() : null;
	}
	
	public Integer getEir() {
		BWProfile bwProfile= (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getEir() : null;
	}

	
	@Override
	public void setTl1BwProfileId(String bwProfileId) {
		// Each setter records the field name and value through addSetCall. These names must match
		// the field names used in the property maps.
		addSetCall("bwProfileId", bwProfileId);	
	}

	@Override
	public void setTl1QueueRule(String queueRule) {
		addSetCall("queueRule",queueRule);		
	}

	@Override
	public void setTl1EvcAid(String evcAid) {
		addSetCall("evcAid",evcAid);
	}

	@Override
	public void setTl1Description(String description) {
		addSetCall("description", description);
	}

	@Override
	public void setTl1Shaper(BoolYN shaper) {
		addSetCall("shaper", shaper);	
	}

	/**
	 * There is no meterOh field, so nothing is recorded.
	 */
	@Override
	public void setTl1MeterOh(Integer meterOh) {
	}
	

	@Override
	public void setTl1ServiceId(String serviceId) {
		addSetCall("serviceId",serviceId);
	}



	/**
	 * These setters cover fields that appear only in the SDU400 property map.
	 */
	public void seTl1Rules(String rulesList) {
		addSetCall("rulesList",rulesList);
	}
	
	public void seTl1Priority(ServicePriority priority) {
		addSetCall("priority",priority);
	}
	
	public void seTl1Weight(Integer weight) {
		addSetCall("weight",weight);
	}


	@Override
	public Map<Property, String> getProperties() {
		// The first call for each product family builds its map, and later calls reuse it.
		if (getMetaLightNE().getProductSupport().isSDU4xx()){
			if (propSDU400 == null) associatePropSDU400();
			return propSDU400;
		}else{
			if (prop == null) associateProp();
			return prop;
		}
	}

	@Override
	public String[] getServiceConnection() {
		// Each call reads every rule of the element. An enabled rule matches when its service id
		// equals the prefixed getServiceId, ignoring case. When nothing matches, null is returned
		// rather than an empty array.
		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0;i<rulesList.length;i++){
			if (((EnabledAgentEntity)rulesList[i]).isEnabled() && rulesList[i].getServiceId()!=null && rulesList[i].getServiceId().equalsIgnoreCase(getServiceId()) ) {
				stringArray.add(rulesList[i].getRuleId());
			}
		}
		if (stringArray.size()==0)return null;
		String[] ret= new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	public ArrayList<String> getARulesServicesConnection() {
		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0;i<rulesList.length;i++){
			// Matches on the rule's AServ AID instead, and collects destination rule AIDs as
			// strings. The result is an empty list when nothing matches.
			if (((EnabledAgentEntity)rulesList[i]).isEnabled() && rulesList[i].getAServAid()!=null && rulesList[i].getAServAid().equalsIgnoreCase(getServiceId()) ) {
				stringArray.add(rulesList[i].getDestRuleAid().toString());
			}
		}
		return stringArray;
	}	
	
	public ArrayList<String> getAssignedRules() {
		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0;i<rulesList.length;i++){
			// Collects the destination AIDs of enabled rules whose AServ AID is null or empty,
			// meaning rules tied to no AServ AID.
			if (((EnabledAgentEntity)rulesList[i]).isEnabled() && (rulesList[i].getAServAid()==null || "".equals(rulesList[i].getAServAid()))) {
				stringArray.add(rulesList[i].getDestRuleAid().toString());
			}
		}
		return stringArray;
	}	
	
	
	@Override
	public IRule getRuleAssigned() {
		// Both IRule-based accessors return null here. Rule links are exposed as id strings
		// through the methods above.
		return null;
	}

	@Override
	public IRule[] getRulesServicesConnection() {
		return null;
	}		





	public CAgentEntity getAgentEntity() {
		// Returns this object itself, typed as its base entity.
		return this;
	}

	@Override
	public String toString() {
		// A non-empty description is shown; otherwise the prefixed service id is shown, which is
		// "" when there is no id.
		String descr=getDescription();
		if (!"".equals(descr) && descr!=null) return getDescription();
		return getServiceId();
	}

	/************************************************
	 * Associates fields to the properties of a SDU400  *
	 ************************************************/
	private void associatePropSDU400() {
		// The SDU400 map covers rules, priority and weight, and has no queue rule.
		try {
			propSDU400 = new HashMap<Property, String>();
			associateProperty(propSDU400, ServiceProperty.SERVICE_ID_SDU400, "serviceId");
			associateProperty(propSDU400, ServiceProperty.EVCID_SDU400, "evcAid");
			associateProperty(propSDU400, ServiceProperty.DESCR_SDU400, "description");
			associateProperty(propSDU400, ServiceProperty.BWPROFILEAID_SDU400, "bwProfileId");
			associateProperty(propSDU400, ServiceProperty.SHAPER_SDU400, "shaper");
			associateProperty(propSDU400, ServiceProperty.RULES_SDU400, "rulesList");
			associateProperty(propSDU400, ServiceProperty.PRIORITY_SDU400, "priority");
			associateProperty(propSDU400, ServiceProperty.WEIGHT_SDU400, "weight");

		} catch (NoSuchFieldException exc) {
			// NoSuchFieldException is rethrown as InternalSoftwareException.
			throw new InternalSoftwareException("One of the SERVICE fields not found");
		}
	}
	/************************************************
	 * Associates fields to the properties of other products  *
	 ************************************************/
	private void associateProp() {
		try {
			// The map for other products includes queueRule, and has no rules, priority or weight.
			prop = new HashMap<Property, String>();
			associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
			associateProperty(prop, ServiceProperty.EVCID, "evcAid");
			associateProperty(prop, ServiceProperty.DESCR, "description");
			associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
			associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
			associateProperty(prop, ServiceProperty.SHAPER, "shaper");
		}
		catch(NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SERVICE fields not found");
		}
	}

}
