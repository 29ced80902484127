package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.ServiceProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class Service extends EnabledAgentEntity implements IService, AutonomousClient {
	/**
	 * Maps each ServiceProperty to the matching private field of this class, so generic code can
	 * read and write the field through reflection. The map is static and shared by every Service
	 * instance.
	 */
	private static java.util.Map prop=new java.util.HashMap();
	
	static{
		try{
			associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
			associateProperty(prop, ServiceProperty.EVCID, "evcAid");
			associateProperty(prop, ServiceProperty.DESCR, "description");
			associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
			associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
			associateProperty(prop, ServiceProperty.SHAPER, "shaper");		 			 
		}catch (NoSuchFieldException exc){
			// A missing field name fails class initialization, so a renamed field is caught the
			// first time the class loads rather than at the first set call.
			throw new InternalSoftwareException("One of the SERVICE fields not found");
		}
	}
	
	
	/**
	 * The field name must match a field declared on Service itself; fields inherited from a
	 * superclass are not found by getDeclaredField.
	 */
	private static void associateProperty(Map map, Property prop, String field) throws NoSuchFieldException{
	    Field declaredField = Service.class.getDeclaredField(field);
	    // The fields are private, so reflective access has to be enabled before the map users can
	    // get or set them.
	    declaredField.setAccessible(true);
	    map.put(prop, declaredField);
	}
	  
	private String serviceId;
	private String evcAid;
	private String description;
	private String bwProfileId;
	private String queueRule;
	private BoolYN shaper;
	
    private ServiceStatistics statistics;
	
	/**
	 * The parent passed up is null. The service registers with the NE's autonomous dispatcher at
	 * construction, so destroy() must run to unregister it.
	 */
	Service(MetaLightNE ne, String serviceId){
		super(null, ne);
		this.serviceId=serviceId;
		(getMetaLightNE().getInterface().getAutonomousDispatcher()).addClient(this);
		statistics=new ServiceStatistics(serviceId, ne);
	}

	/**
	 * accepts every service autonomous report coming from this NE
	 */
	@Override
	public boolean accept(TL1Autonomous message){
		// Matches on NE TID and report type only, not on serviceId, so any SERVICE report from
		// this NE refreshes every Service object of that NE.
		if (message.getSid().equals(getMetaLightNE().getTID())
			&& message.getReport()==AutonomousReport.SERVICE){
			
			return true;
		}	
			
		return false;		
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message){
		refresh();
	}

	@Override
	public  void destroy(){
    	// Each link in the chain is checked because destroy may run after the NE or its interface
    	// has been torn down; the superclass cleanup runs either way.
    	if (getMetaLightNE()!=null
    		&& getMetaLightNE().getInterface()!=null
    		&& getMetaLightNE().getInterface().getAutonomousDispatcher()!=null){
    		(getMetaLightNE().getInterface().getAutonomousDispatcher()).deleteClient(this);
    	}
        super.destroy();
    }
	
	@Override
	protected MetaLightCommand getUpdateCommand(){
	    // ED is used for an existing service and ENT for a new one. The edit flag is cleared here,
	    // so after one call to build the command, the next call builds ENT unless the flag is set
	    // again.
	    MetaLightCommand cmd = new MetaLightCommand( this.isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.SERVICE);
	    setEdit(false);  //clear the flag
	    return cmd;
	}
	
	 
	@Override
	protected MetaLightCommand getRefreshCommand(){
		MetaLightCommand cmd = null; 
		     cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.SERVICE);
		     // RTRV is keyed only by serviceId; the other attributes come back from the NE.
		     cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
		return cmd;
	}

	
	/**
	 * Deletes the service; if the NE reports it as not existing, the service is marked disabled
	 */
	@Override
	public void delete(){
		try {
	        MetaLightCommand cmd = new MetaLightCommand( CommandVerb.DLT, CommandModifier.SERVICE);
	        cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId );
	        getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command());
		} catch(TL1ErrorException e) {
			// IENE from the NE means the service no longer exists there. It is treated as a
			// successful delete: the entity is marked disabled and events are raised, and any
			// other TL1 error is rethrown.
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else {
				throw e;
			}
		}
	}

	/**
	 * Refresh all the associated objects
	 */
	@Override
	public void refresh(){
		try {
			super.refresh();
		} catch(TL1ErrorException e) {
			// IENE on refresh means the service vanished from the NE. It is handled the same way
			// as in delete(), so a refresh triggered by an autonomous report after deletion does
			// not throw.
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else {
				throw e;
			}
		}
	}

	
	/**
	 * returns the short Service identifier
	 */
    @Override
    public String getServiceId(){return serviceId;}
    
    /**
     * returns the Metalight's UUID of the EVC supporting the service. 
     */
    @Override
    public String getEvcAid(){return evcAid;}
    
    /**
     * returns the Metalight's UUID of the bwProfileId putting a traffic 
     * shaper in front of the service.
     * @return String bwProfileId
     */
    @Override
    public String getBWProfileId(){return bwProfileId;}
    
    /**
     * returns the name of a priority queues rule to be applied to flows directed 
     * towards the service.
     * @return String queueId
     */
    @Override
    public String getQueueRule(){return queueRule;}

    /**
     * get the description of the Service
     * @return String containing a description 
     */
    @Override
    public String getDescription(){return description;}
    
    

    
    /**
     * get the state of service shaper.
     * @return BoolYN YES or NO
     */
    @Override
    public BoolYN getShaper(){return shaper;}
    
    /**
     * get the value of service shaper metering overhead
     * @return always 0
     */
    @Override
    public Integer getMeterOh(){return 0;}
    
       
    
    /**
     * get the statistics for the Service.
     */
	@Override
	public IServiceStatistics getServiceStatistics(){return statistics;}

    /**
     * set the BWProfile associated to the service.
     * @param bwProfileId the new value of BwProfileId
     */
	@Override
	public void setTl1BwProfileId(String bwProfileId){addSetCall( getField("bwProfileId"), bwProfileId );}
    

    /**
     * set the Queue associated to the service.
     * @param queueId the new value of queueId
     */
	@Override
	public void setTl1QueueRule(String queueId){addSetCall( getField("queueRule"), queueId );}
    
    /**
     * set the service EVCAid.
     * @param evcAid the EvcAid of the service
     */
    @Override
    public void setTl1EvcAid(String evcAid){addSetCall( getField("evcAid"), evcAid );}
    
    /**
     * set the service description
     * @param description the new value description
     */
    @Override
    public void setTl1Description(String description){addSetCall( getField("description"), description );}

    /**
     * set/reset traffic shaping on service.
     * @param shaper When set to YES enables service traffic shaping. When NO Disable it  
     */
    @Override
    public void setTl1Shaper(BoolYN shaper){addSetCall( getField("shaper"), shaper );}
    
    /**
     * metering overhead is not supported; does nothing
     */
    @Override
    public void setTl1MeterOh(Integer meterOh){}

    /**
     * set the serviceId of an existing Service
     * @param serviceId, a new service ID
     */
    @Override
    public void setTl1ServiceId(String serviceId){addSetCall( getField("serviceId"), serviceId );}
    
	/**
	 * Expects "name-number". With exactly two dash-separated tokens it returns the number, for
	 * example "SRV-7" gives 7. Any other shape, such as "SRV" or "A-B-C", gives 1. A non-numeric
	 * second part throws NumberFormatException.
	 */
	public int getNumberFromServiceId(String serviceId){
		StringTokenizer stToken=new StringTokenizer(serviceId, "-");
		String servStr="";
		String servNum="";
		if (stToken.countTokens()==2){
			servStr=stToken.nextToken();
			servNum=stToken.nextToken();
		}
		if (!servNum.equals("")){
			return Integer.parseInt(servNum);	
		}else{
			return Integer.parseInt("1");
		}	
	}
	
    /**
     * return an associated map with all the TL1 properties of this object.
     * @return a map with the supported Property objects
     */
    @Override
    public java.util.Map getProperties(){return prop;}

    @Override
    public String[] getServiceConnection(){
    	// Collects the ids of enabled rules whose serviceId matches this service, ignoring case.
    	// It returns null rather than an empty array when no rule matches.
    	IRule[] rules=getMetaLightNE().getMEFSet().getRuleSet().getRules();
    	ArrayList stringArray= new ArrayList();
		for (int i=0;i<rules.length;i++){
			// The cast assumes every IRule in the rule set is an EnabledAgentEntity; disabled
			// rules are skipped.
			if( ((EnabledAgentEntity)rules[i]).isEnabled() ) {
			  if (rules[i].getServiceId()!=null && rules[i].getServiceId().equalsIgnoreCase(getServiceId())){
			    stringArray.add(rules[i].getRuleId());
			  }
			}
		}
		if (stringArray.size()==0){
			return null;
		}else{
		    String[] ret=new String[stringArray.size()];
    		stringArray.toArray((Object[])ret);
	    	return ret;
		}
    }
    
    @Override
    public IRule[] getRulesServicesConnection(){
    	// Same selection as getServiceConnection, but returns the rule objects themselves; it is
    	// also null when there are none.
    	IRule[] rules=getMetaLightNE().getMEFSet().getRuleSet().getRules();
    	ArrayList stringArray= new ArrayList();
		for (int i=0;i<rules.length;i++){
			if( ((EnabledAgentEntity)rules[i]).isEnabled() ) {
			  if (rules[i].getServiceId()!=null && rules[i].getServiceId().equalsIgnoreCase(getServiceId())){
			    stringArray.add(rules[i]);
			  }
			}
		}
		if (stringArray.size()==0){
			return null;
		}else{
    		IRule[] ret=new IRule[stringArray.size()];
    		stringArray.toArray((Object[])ret);
	    	return ret;
		}
    }
    
    public CAgentEntity getAgentEntity(){return this;}
    

    
    @Override
    public String toString(){
    	String descr=getDescription();
    	// The description is preferred for display; the serviceId is used when the description is
    	// null or empty.
    	if (!"".equals(descr) && descr!=null){
    		return getDescription();
    	}else{
    		return getServiceId();
    	}
    }

    /*
     * The following attributes are not supported by this service type
     */
	@Override
	public BoolYN getColorAware() {
		return null;
	}
	
	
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
	public IRule getRuleAssigned(){
		return null;
	}
	
	
}
