/*
 * Models one ISERVICE entity on a MetaLight network element: it builds TL1 commands that retrieve,
 * enter or edit, and delete the service, and answers queries about its bandwidth profile and the
 * classification rules tied to it. The constructor registers the object with the element's
 * autonomous dispatcher, so reports that pass accept lead to notifyNewAutonomous, which refreshes
 * the entity. Setters do not assign fields; they hand the value to addSetCall under a field name,
 * and getProperties maps ServiceProperty keys to those same names. Rule queries rescan the
 * element's rule set on every call, and only getRuleAssigned keeps a cached result; destroy
 * unregisters the object from the dispatcher.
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
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ServiceINgn extends EnabledAgentEntity implements
		IService, AutonomousClient,Comparable<Object>{

	// Orders rule AIDs by their numeric part
	private final Comparator<Object> RULESLIST_COMPARATOR = new Comparator<Object>() {
		public int compare(Object e1, Object e2) {
			if(e1!=null && e2!=null){
				if(e1!=null && e2!=null){
					Integer num1 = new Integer(ServiceINgn.this.getNumberFromStrAId(e1.toString()));
					Integer num2 = new Integer(ServiceINgn.this.getNumberFromStrAId(e2.toString()));
					return num1.compareTo(num2);
				}
			}
			// Reached only when either argument is null; that side is then reported as the greater
			// one.
			return 1;
		}
		public boolean equals(Object obj){
			return false;
		}
	};

	/**
	 * Static, so all instances share one map; it stays null until the first getProperties call,
	 * which has associateProp build it.
	 */
	private static Map<Property, String> prop = null;

	/**
	 * Holds a single value, 3*60*1000 = 180000, and is passed to executeCommand when delete sends
	 * its DLT command.
	 */
	private static int[] TIMEOUTS = {3*60*1000};

	/**
	 * Puts the pair into the given map; a second call with the same property key replaces the
	 * earlier field name.
	 */
	private static void associateProperty( Map<Property, String> prop,
	  Property agentProperty,String className) throws NoSuchFieldException
	  {
	    prop.put(agentProperty, className);

	  } // associateProperty


	private static String EVC = "EVC-";
	private static String PROFILE = "BWPROFILE-";


	/**
	 * Cache for getRuleAssigned; filled on demand by a rule scan or set directly through
	 * setRuleAssigned.
	 */
	private IRule ruleAssigned;
	private String serviceId;
	private String evcAid;
	private String description;
	private String bwProfileId;
	private Integer queueNum;

	private BoolYN cosMarking;
	private ServiceStatistics statistics;

	/**
	 * Rule AIDs joined by '&', for example "3&12"; setRules assigns it directly, while getRules
	 * and getRulesStr split it.
	 */
	private String rulesList;
	private Integer extTagCosOut;
	private Integer queueNumL0;
	private String cmByCos;


	/**
	 * Passes null as the first superclass argument, registers this object for autonomous reports,
	 * and creates a statistics object for the same service id and element.
	 */
	ServiceINgn(MetaLightNE ne, String serviceId) {
		super(null,ne);
		this.serviceId = serviceId;
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		statistics = new ServiceStatistics(serviceId,ne);
	}

        public boolean accept(TL1Autonomous message)
        {
          // The TID check applies to SERVICE, ISERVICE and ISERV reports alike.
          if (message.getSid().equals(this.getMetaLightNE().getTID())
            && (message.getReport() == AutonomousReport.SERVICE ||
              message.getReport() == AutonomousReport.ISERVICE || message.getReport() == AutonomousReport.ISERV))
        	  return true;
          else
         	  return false;
        } // accept

	public void notifyNewAutonomous(TL1Autonomous message)
        {
          // The message content is not inspected; any accepted report simply triggers a full
          // re-read of this entity.
          refresh();
        } // notifyNewAutonomous

	public void destroy() {
		if(this.getMetaLightNE()!=null &&
				 this.getMetaLightNE().getInterface()!=null &&
				 this.getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		// Statistics is nulled right after being destroyed, so destroy must run only once; a
		// second call fails here with a NullPointerException.
		statistics.destroy();
		statistics = null;
		super.destroy();
		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses ED when the edit flag is set and ENT otherwise, then clears the flag, so the next
	 * call builds ENT unless the flag is set again. If a TL1ErrorException occurs, the flag is
	 * left as it was and the method returns whatever command exists at that point, possibly null.
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = null;
		try {
			if(isEdit()){
				cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.ISERVICE);
			}else{
				cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.ISERVICE);
			}
			// An id containing "SERV" has its number taken by getNumberFromStrAId; any other id
			// must be a bare number such as "5", or parseInt throws NumberFormatException. Unlike
			// the refresh and delete paths, serviceId is not null-checked here.
			if(serviceId.contains("SERV")){
				CAid aidServ = new Aid(AIDType.SERVICE, getNumberFromStrAId(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}
			else{
				CAid aidServ = new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}
			this.setEdit(false);
		} catch (TL1ErrorException exc) {
                    exc.printStackTrace();
		}
		return cmd;
	}


	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		try {
			cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ISERVICE);
			// With a null serviceId the RTRV command is returned without an AID.
			if(serviceId!=null){
				if(serviceId.contains("SERV")){
					CAid aidServ = new Aid(AIDType.SERVICE, getNumberFromStrAId(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}else{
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

	/**
	 * Sends DLT synchronously. TL1ErrorException must be unchecked, since it is rethrown and the
	 * method declares no exceptions.
	 */
	public void delete() {
		MetaLightCommand cmd = null;
		try {
			cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.ISERVICE);
			if(serviceId!=null){
				if(serviceId.contains("SERV")){
					CAid aidServ = new Aid(AIDType.SERVICE, getNumberFromStrAId(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}else{
					CAid aidServ = new Aid(AIDType.SERVICE, Integer.parseInt(serviceId));
					aidServ.setPrefix(AIDPrefix.SERVICE);
					cmd.setAidWithoutChangeModifier(aidServ);
				}
			}
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
			  ServiceINgn.TIMEOUTS);

		} catch (TL1ErrorException e) {
			// Only the IENE error code is absorbed; the entity is then marked disabled and its
			// events are handled, just as when a delete succeeds. Every other TL1 error propagates
			// to the caller.
			if( e.getTL1Error().getErrorCode() != ErrorCode.IENE ) {
	          throw e;
	        }
			else {
		      super.updateEnabledState(false);
		      super.manageEvents();
	        } // else

		}

	}

	/**
	 * Never returns null: a null or empty id yields "".
	 */
	public String getServiceId() {
		if(serviceId!=null && !"".equals(serviceId))return serviceId;
		return "";
	}

	public String getEvcAid() {
		if(!"".equals(evcAid) && evcAid!=null)
			return evcAid;
		return "";
	}

	/**
	 * Only the empty string is mapped to ""; a null field is returned as null, unlike getServiceId
	 * and getEvcAid.
	 */
	public String getBWProfileId() {
		if(!"".equals(bwProfileId))
			return bwProfileId;
		return "";
	}

	public Integer getQueueNum() {
		return queueNum;
	}

	/**
	 * The queueNum field is not changed here; the value is only recorded through addSetCall under
	 * the name "queueNum".
	 */
	public void setQueueNum(Integer queueNum){
		this.addSetCall("queueNum", queueNum);
	}

	public String getDescription() {
		return description;
	}

	public IServiceStatistics getServiceStatistics() {
		return statistics;
	}


	/**
	 * Looks the profile up by getBWProfileId and casts it to BWProfile; if no profile is found,
	 * this throws NullPointerException. By contrast, getBWProfileCir falls back to a default
	 * value.
	 */
	public Integer getCir(){
		BWProfile bwProfile = (BWProfile)this.getMetaLightNE().getMEFSet().
			getBWProfileSet().getEntity(getBWProfileId());
		return bwProfile.getCir();
	}

	public Integer getCbs(){
		BWProfile bwProfile = (BWProfile)this.getMetaLightNE().getMEFSet().
			getBWProfileSet().getEntity(getBWProfileId());
		return bwProfile.getCbs();
	}

	public Integer getEbs(){
		BWProfile bwProfile = (BWProfile)this.getMetaLightNE().getMEFSet().
			getBWProfileSet().getEntity(getBWProfileId());
		return bwProfile.getEbs();
	}

	public Integer getEir(){
		BWProfile bwProfile = (BWProfile)this.getMetaLightNE().getMEFSet().
			getBWProfileSet().getEntity(getBWProfileId());
		 return bwProfile.getEir();
	}

	public void setTl1BwProfileId(String bwProfileId) {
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

	/**
	 * Goes through addSetCall, whereas setRules assigns rulesList immediately.
	 */
	public void seTl1Rules(String rulesList) {
		addSetCall("rulesList", rulesList);
	}

	/**
	 * Parses each '&'-separated piece, so "3&12" gives [3, 12]. split never produces null
	 * elements, so j always equals i. An empty rulesList splits to [""], and parseInt then throws
	 * NumberFormatException; a null rulesList throws NullPointerException.
	 */
	public Integer[] getRules(){
		String[] rules = rulesList.split("&");
		int j=0;
		Integer[] ruleAids = new Integer[rules.length];
		for (int i=0;i<rules.length;i++) {
			if(rules[i]!=null){
				ruleAids[j] = Integer.parseInt(rules[i]);
				j++;
			}
		}
		return ruleAids;
	}

	/**
	 * Returns the split pieces sorted in the comparator's numeric order rather than by text.
	 */
	public String[] getRulesStr(){
		String[] rules = rulesList.split("&");
	  	if(rules.length>0)
	  	Arrays.sort(rules, RULESLIST_COMPARATOR);
		return rules;
	}

	public BoolYN getCosMarking() {
		return cosMarking;
	}

	public void setCosMarking(BoolYN cosMarking) {
		this.addSetCall("cosMarking", cosMarking);
	}

	public Integer getExtTagCosOut() {
		return extTagCosOut;
	}

	public void setExtTagCosOut(Integer extTagCosOut) {
		this.addSetCall("extTagCosOut", extTagCosOut);
	}

	public Integer getQueueNumL0() {
		return queueNumL0;
	}

	public void setQueueNumL0(Integer queueNumL0) {
		this.addSetCall("queueNumL0", queueNumL0);
	}

	public String getCmByCos() {
		return cmByCos;
	}

	public void setCmByCos(String cmByCos) {
		this.addSetCall("cmByCos", cmByCos);
	}

	public void setRules(String rules){
		this.rulesList = rules;
	}


	/**
	 * The first call builds the static map, and later calls from any instance reuse it.
	 */
	public Map<Property, String> getProperties() {
		if(prop==null)
			this.associateProp();
		return prop;
	}


	/**
	 * Collects the ids of enabled rules whose service id matches this one, ignoring case. It
	 * returns null, not an empty array, when nothing matches. Every rule must be an
	 * EnabledAgentEntity or the cast throws ClassCastException.
	 */
	public String[] getServiceConnection(){
		IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0;i<rulesList.length;i++) {
			if((((EnabledAgentEntity)rulesList[i]).isEnabled())  && rulesList[i].getServiceId()!=null){
				if(rulesList[i].getServiceId().equalsIgnoreCase(getServiceId()))
					stringArray.add(rulesList[i].getRuleId());
			}
		}
		if(stringArray.size()==0)return null;
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
/**
 * Matches on each rule's AServAid instead of its service id and collects destination rule AIDs as
 * strings. It returns an empty list, never null.
 */
public ArrayList<String>  getARulesServicesConnection(){
	IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0;i<rulesList.length;i++) {
			if((((EnabledAgentEntity)rulesList[i]).isEnabled())  && rulesList[i].getAServAid()!=null){
				if(rulesList[i].getAServAid().equalsIgnoreCase(this.getServiceId()))
					stringArray.add(rulesList[i].getDestRuleAid().toString());
			}
		}
		return stringArray;
	}
	/**
	 * Does not compare against this service at all: it lists the destination AIDs of every enabled
	 * rule whose AServAid is null or empty.
	 */
	public ArrayList<String>  getAssignedRules()
	{
	 IRule[] rulesList = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0;i<rulesList.length;i++) {
			if((((EnabledAgentEntity)rulesList[i]).isEnabled()) && ((rulesList[i].getAServAid()==null) || ("".equals(rulesList[i].getAServAid())))){
					stringArray.add(rulesList[i].getDestRuleAid().toString());

			}
		}
		return stringArray;
	}




	public CAgentEntity getAgentEntity() {
		return this;
	}

	/**
	 * Produces "id,description", for example "SERV-1,Video", or just the id when the description
	 * is null or empty.
	 */
	public String toString(){
		String descr = getDescription();
		if(!"".equals(descr) && descr!=null){
			StringBuffer buff = new StringBuffer();
			buff.append(this.getServiceId());
			buff.append(",");
			buff.append(descr);
			return buff.toString();
		}
		return this.getServiceId();
	}

	public BoolYN getShaper() {
		return null;
	}

	public Integer getMeterOh() {
		return null;
	}

	public BoolYN getColorAware() {
		return null;
	}

	public String getQueueRule() {
		return null;
	}

/**
 * Uses the same filter as getServiceConnection but returns the rule objects; null when none match.
 */
@Override
public IRule[] getRulesServicesConnection() {
	IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
	ArrayList<IRule> stringArray = new ArrayList<IRule>();
	for (int i=0;i<rules.length;i++) {
		if((((EnabledAgentEntity)rules[i]).isEnabled())  && rules[i].getServiceId()!=null){
			if(rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))
				stringArray.add(rules[i]);
		}
	}
	if(stringArray.size()==0)
		return null;
	
	IRule[] ret = new IRule[stringArray.size()];
	stringArray.toArray(ret);
	
	return ret;
}

@Override
public IRule getRuleAssigned() {
	// If no rule matches, the field stays null, so the next call scans the rule set again.
	if (this.ruleAssigned == null) {
		this.ruleAssigned = getFirstRuleOfService(this.serviceId);
	}
	return this.ruleAssigned;
}


public void setRuleAssigned(IRule ruleAssigned) {
	this.ruleAssigned = ruleAssigned;
}


/**
 * Writes the match into ruleAssigned as a side effect. When nothing matches, it returns the
 * previous ruleAssigned value rather than null.
 */
public IRule getFirstRuleOfService(String servId) {
	IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
	for (int i=0;i<rules.length;i++) {
		if((((EnabledAgentEntity)rules[i]).isEnabled())  && rules[i].getServiceId()!=null){
			if(rules[i].getServiceId().equalsIgnoreCase(servId)) {
				this.ruleAssigned = rules[i];
				break;
			}
		}
	}
	return this.ruleAssigned;
}

/**
 * Searches every rule, enabled or not, with a case-insensitive id match; a null ruleId throws
 * NullPointerException.
 */
private IRule getRule(String ruleId){
	IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
	for (IRule iRule : rules) {
		if (ruleId.equalsIgnoreCase(iRule.getRuleId()))
			return iRule;
	}
	return null;
}

@Override
public String getFirstMacDest() {
	// Casts the inherited ne field to MetaLightNE and delegates to its service test set.
	return (((MetaLightNE) this.ne).getServiceTestSet().getFirstMacDest());
}


@Override
public String getRuleMacDest(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null)
		return rule.getMacDest();
	else
		return null;
}


@Override
public boolean isRuleMacDestMaskFF(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null) {
		// An exact, case-sensitive string match: "ff-ff-ff-ff-ff-ff" gives false, as do a null
		// mask and an unknown rule.
		return "FF-FF-FF-FF-FF-FF".equals(rule.getMacDestMask());
	} else {
		return false;
	}
}


@Override
public String getFirstMacSrc() {
	return (((MetaLightNE) this.ne).getServiceTestSet().getFirstMacSrc());
}

@Override
public String getRuleMacSrc(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null)
		return rule.getMacSrc();
	else
		return null;
}


@Override
public boolean isRuleMacSrcMaskFF(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null) {
		return "FF-FF-FF-FF-FF-FF".equals(rule.getMacSrcMask());
	} else {
		return false;
	}
}

@Override
public String getRuleExtVid(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null)
		return rule.getExtVid();
	else
		return AIDPrefix.ANY.toString();
}

@Override
public boolean isRuleExtVidMaskFF(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null){
		// Unlike the MAC mask checks, this comparison ignores case, so "fff" also passes.
		return "FFF".equalsIgnoreCase(rule.getExtVidMask());
	} else {
		return false;
	}
}

@Override
public String getRuleExtCos(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null)
		return rule.getExtCos();
	else
		return AIDPrefix.ANY.toString();
}

@Override
public boolean isRuleExtCosMaskFF(String ruleId) {
	IRule rule = getRule(ruleId);
	if (rule != null) {
		// Compares the whole mask string with "111"; any other value, or a null mask, gives false.
		return "111".equals(rule.getExtCosMask());
	} else {
		return false;
	}
}


@Override
public IBWProfile getBWProfile() {
	// Reads the raw bwProfileId field through getIMEFSet, not through getBWProfileId and getMEFSet
	// as getCir does; the result may be null.
	return (IBWProfile) this.getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(this.bwProfileId);
}


@Override
public String getBWProfileDescription() {
	IBWProfile bwProfile = getBWProfile();
	if (bwProfile != null) {
		String desc = bwProfile.getDescr();
		if (desc != null) {
			return desc;
		}
	}
	return "";
}


@Override
public int getBWProfileCir() {
	IBWProfile beProfile = (IBWProfile) this.getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(this.bwProfileId);
	if (beProfile != null) {
		return beProfile.getCir();
	}
	// Returned in place of a real value when no profile matches bwProfileId; the other three
	// getters below use the same default.
	return 999999;
}


@Override
public int getBWProfileEir() {
	IBWProfile beProfile = (IBWProfile) this.getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(this.bwProfileId);
	if (beProfile != null) {
		return beProfile.getEir();
	}
	return 999999;
}


@Override
public int getBWProfileCbs() {
	IBWProfile beProfile = (IBWProfile) this.getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(this.bwProfileId);
	if (beProfile != null) {
		return beProfile.getCbs();
	}
	return 999999;
}


@Override
public int getBWProfileEbs() {
	IBWProfile beProfile = (IBWProfile) this.getMetaLightNE().getIMEFSet().getBWProfileSet().getEntity(this.bwProfileId);
	if (beProfile != null) {
		return beProfile.getEbs();
	}
	return 999999;
}

	/**
	 * Each of the ten field names here matches a name the setters pass to addSetCall. The declared
	 * NoSuchFieldException is rethrown as InternalSoftwareException.
	 */
	private void associateProp(){
		try{
			prop = new HashMap<Property, String>();
			associateProperty(prop, ServiceProperty.SERVICE_ID,"serviceId");
			associateProperty(prop, ServiceProperty.EVC_ISERV,"evcAid");
			associateProperty(prop, ServiceProperty.DESCR_ISERV,"description");
			associateProperty(prop, ServiceProperty.BWPROFILEAID,"bwProfileId");
			associateProperty(prop, ServiceProperty.QUEUE_ISERV,"queueNum");
			associateProperty(prop, ServiceProperty.COSMARKING_ISERV,"cosMarking");
			associateProperty(prop, ServiceProperty.EXTTAGCOSOUT_ISERV,"extTagCosOut");
			associateProperty(prop, ServiceProperty.RULEST_ISERV,"rulesList");
			associateProperty(prop, ServiceProperty.QUEUEL0_ISERV,"queueNumL0");
			associateProperty(prop, ServiceProperty.CMBYCOS,"cmByCos");
		}catch(NoSuchFieldException exc){
			 throw new InternalSoftwareException("One of the SERVICE fields not found");
		}

	}

	@Override
	public int compareTo(Object o) {
		// Orders services by the number in their ids; null or a non-IService argument compares as
		// equal (0).
		if(o!=null && o instanceof IService){
			Integer num1 = getNumberFromStrAId(((IService)o).getServiceId());
			Integer numLocal = getNumberFromStrAId(this.getServiceId());
			return numLocal.compareTo(num1);
		}
		return 0;
	}

}
