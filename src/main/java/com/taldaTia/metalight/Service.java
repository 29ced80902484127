/*
 * Models one service on a network element, keyed by a service id string, with its EVC aid,
 * description, bandwidth profile id and queue rule held in private fields reached by reflection
 * through a static property table. Construction registers the object with the element's autonomous
 * dispatcher and builds its statistics object; destroy unregisters it. Service reports from the
 * same element trigger a refresh, and both refresh and delete swallow a TL1 error with code IENE,
 * marking the entity disabled and raising events instead. The update command is ENT unless
 * setIsEdit(true) was called first, and that flag resets after one use. Many interface methods
 * return fixed null, false or zero values.
 */
package com.taldaTia.metalight;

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
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ServiceProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class Service extends EnabledAgentEntity implements IService,AutonomousClient{
    /**
     * One-shot flag: set by setIsEdit and cleared when getUpdateCommand reads it, so every edit
     * must set it again.
     */
    private boolean isEditable=false;

    /**
     * Not final, unlike the STP tables, but filled only in the static block below.
     */
    private static Map prop = new HashMap();

    static {
    	try {
    		associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
    		associateProperty(prop, ServiceProperty.EVCID, "evcAid");
    		associateProperty(prop, ServiceProperty.DESCR, "description");
    		associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
    		associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
 
    	} catch (NoSuchFieldException exc) {
    			throw new InternalSoftwareException("One of the SERVICE fields not found");
    	}
    }

    private static void associateProperty(Map map,Property prop,String field) throws NoSuchFieldException{
	// Only fields declared on Service are found; a wrong name aborts class loading through the
	// exception thrown in the static block.
	Field file = Service.class.getDeclaredField(field);
    	file.setAccessible(true);
    	map.put(prop, file);
    }

    private String serviceId;
    private String evcAid;
    private String description;
    private String bwProfileId;
    private String queueRule;
    private ServiceStatistics statistics;

    /**
     * Package-private, so services are created only from this package; registration happens inside
     * the constructor, and destroy is where the client is removed again.
     */
    Service(MetaLightNE ne, String serviceId){
	super(null, ne);
	this.serviceId= serviceId;
	getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	statistics= new ServiceStatistics(serviceId,ne);
    }


    public boolean accept(TL1Autonomous message){
	// Accepts only when the source id equals the element's TID and the report type is SERVICE; a
	// null sid throws NullPointerException here.
	if (message.getSid().equals(getMetaLightNE().getTID())
	&& message.getReport()==AutonomousReport.SERVICE)
		return true;
	return false;
    }

    public void notifyNewAutonomous(TL1Autonomous message){
    	// Every accepted report re-reads the whole service, whatever its content.
    	refresh();
    }

    public void destroy(){
    	// Unregisters before the inherited destroy, matching the addClient call in the
    	// constructor.
    	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    	super.destroy();
    }

    protected MetaLightCommand getUpdateCommand(){
	    MetaLightCommand cmd;
	    // With isEditable true this yields ED-SERVICE, otherwise ENT-SERVICE; the flag is cleared
	    // at once, so the next update defaults to ENT.
	    cmd=new MetaLightCommand(isEditable ? CommandVerb.ED : CommandVerb.ENT,CommandModifier.SERVICE);
	    isEditable=false;
	    return cmd;
    }

    protected MetaLightCommand getRefreshCommand(){
    	MetaLightCommand cmd=null;
		cmd=new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
		// The retrieve is keyed only by SERVICE_ID, taken from the serviceId field.
		cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
		
		return cmd;
    }

    public void delete() {
    	try{
			MetaLightCommand cmd;
			cmd=new MetaLightCommand(CommandVerb.DLT, CommandModifier.SERVICE);
			cmd.setProperty(ServiceProperty.SERVICE_ID,serviceId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    	}catch(TL1ErrorException e){
			// Any other TL1 error is rethrown; for IENE the error is swallowed, the entity is
			// marked disabled and events are raised, while a successful delete changes no state
			// here.
			if(e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;
		    super.updateEnabledState(false);
		    super.manageEvents();
		}
    }

    public void refresh(){
	try{
		super.refresh();
    	}catch(TL1ErrorException e){
				// Same handling as delete: IENE disables the entity and raises events instead of
				// propagating, and every other code is rethrown.
				if(e.getTL1Error().getErrorCode() == ErrorCode.IENE){
					super.updateEnabledState(false);
					super.manageEvents();
					return;
				}
    			throw e;
		}
    }

    public String getServiceId(){
	return serviceId;
    }

    public String getEvcAid(){
	return evcAid;
    }

    public String getBWProfileId(){
	return bwProfileId;
    }

    public String getQueueRule(){
	return queueRule;
    }

    public String getDescription(){
	return description;
    }

    public IServiceStatistics getServiceStatistics(){
	return statistics;
    }

    /**
     * Each setter looks its field up by name through getField rather than the property table and
     * passes it with the value to addSetCall; none assigns the field directly.
     */
    public void setTl1BwProfileId(String bwProfileId){
	addSetCall(getField("bwProfileId"),bwProfileId);
    }

    public void setTl1QueueRule(String queueRule){
	addSetCall(getField("queueRule"),queueRule);
    }

    public void setTl1EvcAid(String evcAid){
	addSetCall(getField("evcAid"),evcAid);
    }

    public void setTl1Description(String description){
	addSetCall(getField("description"),description);
    }

    /**
     * The statistics object stays the one built for the id given to the constructor.
     */
    public void setTl1ServiceId(String serviceId){
	addSetCall(getField("serviceId"),serviceId);
    }

    public void setIsEdit(boolean edit){
	this.isEditable=edit;
    }

    /**
     * Splits the argument on '-' and parses the second part only when there are exactly two
     * tokens: "SRV-12" gives 12, while "12" or "A-B-3" give 1. A non-numeric second token, as in
     * "SRV-x", throws NumberFormatException. The argument is used, not this object's serviceId.
     */
    public int getNumberFromServiceId(String serviceId){
    	StringTokenizer stToken = new StringTokenizer (serviceId,"-");
    	String servStr = "";
    	String servNum = "";
    	if (stToken.countTokens() == 2 ){
    		servStr = stToken.nextToken();
    		servNum = stToken.nextToken();
    	}

    	if (!servNum.equals(""))
    		return Integer.parseInt(servNum);
    	else
    		return Integer.parseInt("1");
    }

    public Map getProperties(){
	return prop;
    }

	/**
	 * Collects ids of enabled rules whose service id matches this one ignoring case, and returns
	 * null rather than an empty array when none match. Every rule is cast to EnabledAgentEntity,
	 * so a rule of another type throws ClassCastException.
	 */
	public String[] getServiceConnection() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList <String>stringArray = new ArrayList<String>();
		for(int i =0 ; i<rules.length ; i++)
        {
			if (((EnabledAgentEntity)rules[i]).isEnabled())
        	if (rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))
        	{
        		stringArray.add(rules[i].getRuleId());
        	}
        }
		if (stringArray.size() == 0){
			return null; 
		}

		String ret[] = new String [stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	public CAgentEntity getAgentEntity(){
		return this;
	}

	/**
	 * Shaper and meter overhead are not kept: both setters ignore their argument, and the getters
	 * return NO and 0.
	 */
	public void setTl1Shaper(BoolYN shaper) {
		
	}

	public BoolYN getShaper() {
		return BoolYN.NO;
	}

	public void setTl1MeterOh(Integer meterOh) {
		
	}

	public Integer getMeterOh() {
		return 0;
	}
	
	public String toString(){
		// Returns the description field as is, so it is null whenever no description is held.
		return getDescription();
	}
	/**
	 * Same filter as getServiceConnection but returns the rule objects themselves, again null when
	 * nothing matches.
	 */
	public IRule[] getRulesServicesConnection(){
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList <IRule>stringArray = new ArrayList<IRule>();
		for(int i =0 ; i<rules.length ; i++)
        {
			if (((EnabledAgentEntity)rules[i]).isEnabled())
        	if (rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))
        	{
        		stringArray.add(rules[i]);
        	}
        }
		if (stringArray.size() == 0){
			return null; 
		}

		IRule ret[] = new IRule [stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}

	/**
	 * This and the remaining interface methods return fixed null, false or zero values and do not
	 * read their arguments.
	 */
	public BoolYN getColorAware() {
		return null;
	}

	public String getFirstMacSrc() {
		return null;
	}

	public String getRuleMacSrc(String ruleId) {
		return null;
	}

	public String getRuleMacDest(String ruleId) {
		return null;
	}

	public boolean isRuleMacSrcMaskFF(String ruleId) {
		return false;
	}

	public boolean isRuleMacDestMaskFF(String ruleId) {
		return false;
	}

	public String getRuleExtVid(String ruleId) {
		return null;
	}

	public boolean isRuleExtVidMaskFF(String ruleId) {
		return false;
	}

	public String getRuleExtCos(String ruleId) {
		return null;
	}

	public boolean isRuleExtCosMaskFF(String ruleId) {
		return false;
	}

	public String getFirstMacDest() {
		return null;
	}

	public IBWProfile getBWProfile() {
		return null;
	}

	public String getBWProfileDescription() {
		return null;
	}

	public int getBWProfileCir() {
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

	public IRule getRuleAssigned() {
		return null;
	}

    
}
