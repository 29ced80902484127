/*
 * Models one service on a network element and builds the TL1 commands that create or edit,
 * retrieve and delete it, choosing the ASERVICE modifier when the product is an SDU4xx and SERVICE
 * otherwise. Field values are filled by name through the static property maps and the addSetCall
 * setters. The constructor registers the entity with the NE's autonomous dispatcher, matching
 * autonomous reports trigger a refresh, and destroy unregisters it. Bandwidth values are read from
 * the NE's bandwidth-profile set through the prefixed profile id, and the rule views scan the NE's
 * rule set.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ServicePriority;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceSDU4xx extends EnabledAgentEntity implements IService,
		AutonomousClient, Comparable<Object> {
	
	/**
	 * Stored either as a bare number such as "5" or as text containing "SERV"; each command
	 * builder handles both forms.
	 */
	private String serviceId;
	private String evcAid;
	private String description;
	private String bwProfileId;
	private String queueRule;
	private BoolYN shaper;
	private Integer meterOh;

	private ServiceStatistics statistics;
	private String rulesList; // "aid1&aid2&aid3..."
	private ServicePriority priority;
	private Integer weight;
	private BoolYN colorAware;

	/**
	 * Static and built lazily, so all instances share one map per product family. Each map links a
	 * Property to the name of the field it fills.
	 */
	private static Map<Property, String> prop;
	private static Map<Property, String> propSDU400;

	/**
	 * Timeout passed to executeCommand when deleting.
	 */
	private static int[] TIMEOUTS = { 180000};

	private static void associateProperty(Map<Property, String> map,
			Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}
	
	private static String EVC = "EVC-";
	private static String PROFILE = "BWPROFILE-";
	
	/**
	 * Registration with the dispatcher happens here, so the entity can receive autonomous messages
	 * from construction onward. destroy removes that registration.
	 */
	ServiceSDU4xx(MetaLightNE ne, String serviceId) {
		super(null,ne);
		
		this.serviceId = serviceId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				this);
		statistics = new ServiceStatistics(serviceId, ne);
	}

	public boolean accept(TL1Autonomous message) {

		// On an SDU4xx, ASERVICE or ASERV reports from this NE's TID are accepted. SERVICE reports
		// from the same TID are accepted on every product. Example: an SDU4xx receiving a SERVICE
		// report from its own TID fails the first test and passes the second.
		if(getMetaLightNE().getProductSupport().isSDU4xx()) {
			
			if (message.getSid().equals(getMetaLightNE().getTID()) &&
						(message.getReport() == AutonomousReport.ASERVICE || message.getReport() == AutonomousReport.ASERV)) {
					return true;
			}
		}
		
		if (message.getSid().equals(getMetaLightNE().getTID())
				&& message.getReport() == AutonomousReport.SERVICE) {
			return true;
		}
		return false;
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		// The message content is not used; any accepted report causes a full refresh from the NE.
		refresh();
		
	}

	@Override
	public void destroy() {
		// The dispatcher client is removed only when the NE, its interface and its dispatcher all
		// exist; statistics are destroyed either way.
		if ( (this.getMetaLightNE()!=null) && 
			 (this.getMetaLightNE().getInterface()!=null) &&
			 (this.getMetaLightNE().getInterface().getAutonomousDispatcher()!=null) )
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		statistics.destroy();
		statistics=null;
		
		//call the superClass
		super.destroy();	
		
		try {
			this.finalize();
		} catch (Throwable e) {
			

			e.printStackTrace();
		}
	}
	
	protected MetaLightCommand getUpdateCommand() {

		MetaLightCommand cmd = null;
		try {
			if(getMetaLightNE().getProductSupport().isSDU4xx()) {
				// ED is used while the edit flag is set and ENT otherwise. Clearing the flag
				// afterwards means the next call builds ENT unless the flag is set again.
				cmd = new MetaLightCommand((isEdit()) ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.ASERVICE);
			}else {
				cmd = new MetaLightCommand((isEdit()) ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.SERVICE);
			}
			
			// For an id containing "SERV", getNumberFromStrAId takes the number from it; otherwise
			// the whole id must parse as an integer. Example: "5" gives 5, while "abc" throws
			// NumberFormatException. Unlike refresh and delete, a null serviceId is not checked
			// here.
			if(this.serviceId.contains("SERV")){
				CAid aidServ = new Aid(AIDType.SERVICE, this.getNumberFromStrAId(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}else {
				CAid aidServ = new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}
			
			setEdit(false);
		} catch (TL1ErrorException exc) {
			// On a TL1ErrorException, the command returned may be null or may lack its AID.
			exc.printStackTrace();
		}
		return cmd;
	}

	protected MetaLightCommand getRefreshCommand() {

		MetaLightCommand cmd = null;
		try {
			if(getMetaLightNE().getProductSupport().isSDU4xx()) {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ASERVICE,CommandModifier.MA);
			}else {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
			}
			
			// With a null serviceId, no AID is set, so the retrieve is sent without a service AID.
			if(this.serviceId != null) {
				
				if(this.serviceId.contains("SERV")){
					CAid aidServ = new Aid(AIDType.SERVICE, this.getNumberFromStrAId(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}else {
					CAid aidServ = new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}
				
			}
		} catch (TL1ErrorException exc) {
			exc.printStackTrace();
		}
		return cmd;
	}

	public void delete() {

		MetaLightCommand cmd = null;
		try {
			if(getMetaLightNE().getProductSupport().isSDU4xx()) {
				cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.ASERVICE);
			}else {
				cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SERVICE);
			}
			
			if(this.serviceId != null) {
				
				if(this.serviceId.contains("SERV")){
					CAid aidServ = new Aid(AIDType.SERVICE, this.getNumberFromStrAId(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}else {
					CAid aidServ = new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}
				
			}

			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command(), TIMEOUTS);
		} catch (TL1ErrorException e) {
			// An IENE error, meaning the service is not present on the NE, marks the entity
			// disabled and fires events instead of failing. Any other error is rethrown; this
			// compiles without a throws clause, so TL1ErrorException is unchecked.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();

			} else {
				throw e;
			}
		}
	}

	public String getServiceId() {
		// Returns the id with the ServiceSet.SERV prefix. Matching in getServiceConnection and
		// compareTo uses this prefixed form.
		if (serviceId == null || "".equals(serviceId)) {
			return "";
		}
		return ServiceSet.SERV + serviceId;
	}

	public String getEvcAid() {
		if ("".equals(evcAid) || evcAid== null) {
			return "";
		}
		return EVC + evcAid;
	}

	public String getBWProfileId() {
		// Only the empty string short-circuits; a null id concatenates to "BWPROFILE-null", which
		// matches no profile, so the lookups below return null.
		if ("".equals(bwProfileId)) {
			return "";
		}
		return PROFILE + bwProfileId;
	}
	
	public String getBWProfileDescription() {
		// Returns "" both when no profile matches and when the matched profile has no description.
		BWProfile bwProfile = (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		if (bwProfile != null) {
			String desc = bwProfile.getDescr();
			if (desc != null) {
				return desc;
			}
		}
		return "";
	}

	public String getQueueRule() {
		return queueRule;
	}

	public String getDescription() {
		return description;
	}

	public BoolYN getShaper() {
		return shaper;
	}

	public Integer getMeterOh() {
		return meterOh;
	}

	public IServiceStatistics getServiceStatistics() {
		return statistics;
	}

	/**
	 * For example, "3&7" gives {3, 7}; a null or empty list gives {}. split never yields null
	 * elements, so j always equals i, and a blank or non-numeric part throws NumberFormatException.
	 */
	public Integer[] getRules() {
		if (rulesList != null && !"".equals(rulesList)) {
			String[] rules = rulesList.split("&");
			Integer[] ruleAids = new Integer[rules.length];
			int j = 0;
			for (int i = 0; i < rules.length; i++) {
				if (rules[i] != null) {
					ruleAids[j] = Integer.parseInt(rules[i]);
					j++;
				}
			}
			return ruleAids;
		}
		return new Integer[0];
	}

	public ServicePriority getPriority() {
		return priority;
	}

	public Integer getWeight() {
		return weight;
	}
	
	public Integer getCir() {
		// Returns null when no profile matches the id; the same holds for getCbs,
		// getEbs and getEir.
		BWProfile bwProfile = (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getCir() : null;
	}
	
	public Integer getCbs() {
		BWProfile bwProfile = (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getCbs() : null;
	}
	
	public Integer getEbs() {
		BWProfile bwProfile = (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getEbs() : null;
	}
	
	public Integer getEir() {
		BWProfile bwProfile = (BWProfile) getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(getBWProfileId());
		return (bwProfile != null) ? bwProfile.getEir() : null;
	}

	public void setTl1BwProfileId(String bwProfileId) {
		// These setters do not assign fields directly; they record the change through addSetCall
		// under a field name that matches the names used in the property maps.
		addSetCall("bwProfileId", bwProfileId);
	}

	public void setTl1QueueRule(String queueRule) {
		addSetCall("queueRule", queueRule);
	}

	public void setTl1EvcAid(String evcAid) {
		addSetCall("evcAid", evcAid);
	}

	public void setTl1Description(String description) {
		addSetCall("description", description);
	}

	public void setTl1Shaper(BoolYN shaper) {
		addSetCall("shaper", shaper);
	}

	public void setTl1MeterOh(Integer meterOh) {
		addSetCall("meterOh", meterOh);
	}

	public void setTl1ServiceId(String serviceId) {
		addSetCall("serviceId", serviceId);
	}

	public void seTl1Rules(String rulesList) {
		addSetCall("rulesList",rulesList);
	}

	public void seTl1Priority(ServicePriority priority) {
		addSetCall("priority",priority);
	}

	public void seTl1Weight(Integer weight) {
		addSetCall("weight",weight);
	}

	public BoolYN getColorAware() {

		return colorAware;
	}

	public void setColorAware(BoolYN colorAware) {
		addSetCall("colorAware", colorAware);
	}

	public Map<Property, String> getProperties() {
		
		// The SDU4xx map has ten entries, adding rules, priority, weight, meterOh and colorAware
		// while omitting queueRule. The other map has six entries, including queueRule.
		if (getMetaLightNE().getProductSupport().isSDU4xx()) {
			if (propSDU400 == null) {
				associatePropSDU400();
			}
			return propSDU400;
		}

		if (prop == null) {
			associateProp();
		}

		return prop;
	}

	public String[] getServiceConnection() {

		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();

		for (int i = 0; i < rulesList.length; i++) {
			// Counts only enabled rules whose service id equals the prefixed id, ignoring case.
			// Each rule is cast to EnabledAgentEntity. The result is null when nothing matches.
			if (((EnabledAgentEntity)rulesList[i]).isEnabled() && rulesList[i].getServiceId() != null) {
				if (rulesList[i].getServiceId().equalsIgnoreCase(getServiceId())) {
							stringArray.add(rulesList[i].getRuleId());
				}
			}
		}
		if (stringArray.size() == 0) {
			return null;
		}
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}

	public IRule[] getRulesServicesConnection(){

		return null;
	}


	public ArrayList<String> getARulesServicesConnection(){

		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();

		ArrayList<String> stringArray = new ArrayList<String>();

		for (int i = 0; i < rulesList.length; i++) {
			// Matches on the rule's A-service AID and returns destination AIDs as strings. It
			// gives an empty list rather than null when nothing matches.
			if (((EnabledAgentEntity)rulesList[i]).isEnabled() && rulesList[i].getAServAid() != null) {
				if (rulesList[i].getAServAid().equalsIgnoreCase(getServiceId())) {
							stringArray.add(rulesList[i].getDestRuleAid().toString());
						}
			}
		}

		return stringArray;
	}

	public ArrayList<String> getAssignedRules(){
		
		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();

		ArrayList<String> stringArray = new ArrayList<String>();

		for (int i = 0; i < rulesList.length; i++) {
			// Collects every enabled rule that has no A-service AID (null or empty), regardless of
			// which service this is.
			if (((EnabledAgentEntity)rulesList[i]).isEnabled() && ((rulesList[i].getAServAid() == null) || ("".equals(rulesList[i].getAServAid())))) {

							stringArray.add(rulesList[i].getDestRuleAid().toString());
						}
			}
		return stringArray;
	}
	
	public IRule getRuleAssigned() {
		//this method is for rule entity.
		return null;
	}
	

	public IBWProfile getBWProfile() {
		// Looks up by the raw bwProfileId, whereas getBWProfileDescription and getCir use the
		// "BWPROFILE-" prefixed id.
		return (IBWProfile) getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(bwProfileId);
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

	public String toString() {
		String descr = getDescription();
		// Example: id "5" with description "voice" gives the prefixed id, a comma, then "voice". A
		// null or empty description gives the id alone.
		if ("".equals(descr) || descr== null) {
			return getServiceId();
		}
		StringBuffer buff = new StringBuffer();
		buff.append(getServiceId());
		buff.append(",");
		buff.append(descr);
		return buff.toString();
	}

	private void associatePropSDU400() {
		try {
			propSDU400 = new HashMap<Property, String>();

			associateProperty(propSDU400, ServiceProperty.SERVICE_ID_SDU400, "serviceId");
			associateProperty(propSDU400, ServiceProperty.EVCID_SDU400, "evcAid");
			associateProperty(propSDU400, ServiceProperty.DESCR_SDU400, "description");
			associateProperty(propSDU400, ServiceProperty.BWPROFILEAID_SDU400, "bwProfileId");
			associateProperty(propSDU400, ServiceProperty.SHAPER_SDU400, "shaper");
			associateProperty(propSDU400, ServiceProperty.METEROH_SDU400, "meterOh");
			associateProperty(propSDU400, ServiceProperty.RULES_SDU400, "rulesList");
			associateProperty(propSDU400, ServiceProperty.PRIORITY_SDU400,
					"priority");
			associateProperty(propSDU400, ServiceProperty.WEIGHT_SDU400, "weight");
			associateProperty(propSDU400, ServiceProperty.COLORAWARE_SDU400,
			 "colorAware");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the SERVICE fields not found");
		}
	}

	private void associateProp() {
		try {
			prop = new HashMap<Property, String>();

			associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
			associateProperty(prop, ServiceProperty.EVCID, "evcAid");
			associateProperty(prop, ServiceProperty.DESCR, "description");
			associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
			associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
			associateProperty(prop, ServiceProperty.SHAPER, "shaper");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the SERVICE fields not found");
		}
	}


	public int compareTo(Object o) {
		
		// Orders services by the numbers taken from their prefixed ids, ascending. A null or
		// non-IService argument compares as equal, giving 0.
		if( (o != null) && (o instanceof IService))
		{
			Integer num1 = this.getNumberFromStrAId(((IService)o).getServiceId());
			Integer numLocal = this.getNumberFromStrAId(this.getServiceId());
			return numLocal.compareTo(num1);
		}
		
		return 0;
	}
	
	/**
	 * This and the following rule and profile accessors return a fixed null, false or 0 for a
	 * service. Bandwidth values come from getCir, getCbs, getEbs and getEir instead.
	 */
	public String getFirstMacSrc() {
		return null;
	}
	
	public String getRuleMacSrc(String ruleId){
		return null;
	}
	
	public String getRuleMacDest(String ruleId) {
		return null;
	}
	
	public boolean isRuleMacSrcMaskFF(String ruleId){
		return false;
	}
	
	public boolean isRuleMacDestMaskFF(String ruleId) {
		return false;
		
	};
	
	public String getRuleExtVid(String ruleId) {
		return null;
	}
	
	public boolean isRuleExtVidMaskFF(String ruleId) {
		return false;
	}
	
	public String getRuleExtCos(String ruleId) {
		return null;
	}
	
	public boolean isRuleExtCosMaskFF(String ruleId){
		return false;
		
	} 
	
	public String getFirstMacDest() {
		return null;
	}
	
	public int getBWProfileCir(){
		return 0;
	}
	
	public int getBWProfileEir() {
		return 0;
	}
	
	public int getBWProfileCbs() {
		return 0;
	}
	
	public int getBWProfileEbs() {
		return 0;
	}
}
