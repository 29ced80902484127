/*
 * Backs the dialog that creates or edits an SDU 4xx service on the network element. initFromView
 * reads the mode from the first view argument, takes the selected service, caches the EVC,
 * bandwidth profile and rule sets from ne.getMEFSet(), and builds the rule table rows. The view
 * then pushes values through the setters, and performEdit sends them to the service set, picking
 * updateServiceSDU4xx or one of two updateService forms by product support. The service getters
 * read the selected service, so they need initFromView to have found a selection. The remaining
 * helpers scan services, rules and bandwidth profiles to answer validation questions for the view.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.BWProfile;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Rule;
import com.belreNex.metalight.RuleSet;
import com.belreNex.metalight.ServiceSDU4xx;
import com.belreNex.metalight.ServiceSet;
import com.belreNex.mlenum.ServicePriority;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ServiceSDU4xxView;

import java.util.ArrayList;

public class ServiceSDU4xxConfigDialogModel extends DialogModel {

	public static final String RULE_AID="RuleAidForService";
	public static final String PORT="PortAid";
	public static final String VID="VidStr";
	public static final String COS="CosStr";
	
	/**
	 * Value that a CIR, EIR, CBS or EBS field equals to mean no limit, as tested by
	 * isBWProfileUnlimited and isEBSandCBSUnlimited.
	 */
	private static final int UNLIMITED=999999;
	/**
	 * Ceiling on CIR plus EIR used by isBWProfileBig; for example CIR 30000 and EIR 20000 sum to
	 * 50000, which is above it.
	 */
	private static final int MAX_LIMIT=45000;
	
	/**
	 * True only when the first view argument is EDIT in any case, or when setIsEdit set it; it
	 * picks the rule table source and is passed on in both service updates.
	 */
	protected boolean isEditable;
	protected String serviceId;
	protected String evcAid;
	protected String description;
	protected String bwProfileId;
	protected String queueRuleId;
	protected BoolYN shaper;
	protected IService service;
	protected IEVCSet evcSet;
	protected IBWProfileSet bwProfileSet;	
	protected Rule rule;
	protected RuleSet ruleSet;	
	protected String rulesList;
	protected ServicePriority priority;
	protected Integer weight;
	private EntityTableData tableData;
	public String ruleId;
	/**
	 * Rows of the rule table: in edit mode the same array given to the table, otherwise a ten-slot
	 * array that setNewRule fills.
	 */
	private IAgentEntity[] entities;

	public boolean needsInitialization() 
	{
	    return true;
	}
	
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// Args are checked for null and length before the first one is read, so a dialog opened
		// without arguments stays in create mode.
		if (getArgs() != null && getArgs().length > 0)
		{
			if(getArgs()[0].equalsIgnoreCase("EDIT")){
				isEditable = true;
			}	
		}
		// The service is only taken when the view has a selection; without one it stays null, so
		// the getters that read it need a selection first.
		if(((ServiceSDU4xxView)view).getSelectedEntities()!= null && ((ServiceSDU4xxView)view).getSelectedEntities().length>0){
			service = ((ServiceSDU4xxView)view).getSelectedService();
			
			if(!(isEdit())){
				((ServiceSDU4xxView)view).setSelectedIndex();
			}
		}
		// The sets are cached once per init, and the getters and most helpers below read these
		// fields rather than going back to the NE.
		evcSet = ne.getMEFSet().getEVCSet();
		bwProfileSet = ne.getMEFSet().getBWProfileSet();
		ruleSet = ne.getMEFSet().getARuleSet();
		
		if(isEditable)
		{
			// In edit mode the table lists every rule of the NE rule set as agent entities, and
			// entities holds that same array so setNewRule changes the rows the table was given.
			tableData = new EntityTableData(
					entities = ne.getMEFSet().getRuleSet().getRulesAsAgentEntity());
		}
		else
		{
			// In create mode the table starts with ten null slots, which setNewRule later fills
			// with blank or chosen rules.
			tableData = new EntityTableData();
			entities = new AgentEntity[10];
			
			for (int i=0;i<entities.length;i++)
			{
				if(entities[i] != null){
					((Rule)entities[i]).setPortAid("");
					((Rule)entities[i]).setCos("");
					((Rule)entities[i]).setVid("");
				}
			}
			tableData.setEntities(entities);
		}
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	/**
	 * SDU 4xx products get updateServiceSDU4xx with the rule list, priority and weight, after
	 * which every rule's service aid is cleared; other products use updateService, and the shaper
	 * is sent only on TL1 5.2 and up. A TL1ErrorException propagates to the caller, otherwise the
	 * result is true.
	 */
	public boolean performEdit() 
	{
		try
		{
			if(getMetaLightNE().getProductSupport().isSDU4xx()){
				((ServiceSet)ne.getMEFSet().getServiceSet()).updateServiceSDU4xx(serviceId, rulesList, bwProfileId, priority, weight, shaper, evcAid, description, isEditable);
				setDefaultRuleForService();
			}
			
			else{
				if(ne.getProductSupport().isTl1VerSupport_5_2andUp())
					ne.getMEFSet().getServiceSet().updateService(serviceId, evcAid, description, bwProfileId, queueRuleId, shaper, isEditable);
				else
					ne.getMEFSet().getServiceSet().updateService(serviceId, evcAid, description, bwProfileId, queueRuleId, isEditable);
			}
		return true;
		}
			
	catch (TL1ErrorException exc)
		{
		throw exc;
		}
		
	}
	
	public Object[] getTitleParams() 
	{
	    // The node config from the system params, plus an empty string as the second parameter.
	    return new Object[] {ne.getSystemParams().getNodeConfig(),""};
	
	} 
	
	public boolean isEdit()
	{
		return isEditable;
	}
	public void setIsEdit(boolean isEditable)
	{
		this.isEditable = isEditable;
	}

	public void setServiceId(String newValue){
		serviceId = newValue;
	}
	
	public void setEvcAid(String newValue){
		evcAid = newValue;
	}
	
	/**
	 * In edit mode this writes the description to the selected service right away, as well as to
	 * the field sent by performEdit.
	 */
	public void setDescription(String newValue){
		if(isEditable && service != null)
			service.setTl1Description(newValue);
		description = newValue;
	}
	
	public void setBwProfileId(String newValue){
		bwProfileId = newValue;
	}
	
	public void setQueueRuleId(String newValue){
		queueRuleId = newValue;
	}
	
	public void setShaper(BoolYN newValue){
		shaper = newValue;
	}
	
	public void setRules(String newValue){
		rulesList = newValue;
	}
	public void setPriority(ServicePriority newValue){
		priority = newValue;
	}
	
	public void setWeight(Integer newValue){
		weight = newValue;
	}
	
	public void setRuleForSerivce(){
	}
	
	/**
	 * Unlike the setters, these getters read the selected service rather than the fields the view
	 * has set, so they report the stored values.
	 */
	public String getServiceId(){
		return service.getServiceId();
	}
	
	public String getEvcAid(){
		return service.getEvcAid();
	}
	
	public String getDescription(){
		return service.getDescription();
	}
	
	public String getBWProfileId(){
		return service.getBWProfileId();
	}
	
	public String getQueueRule(){
		return service.getQueueRule();
	}
	
	public BoolYN getShaper(){
		return service.getShaper();
	}
	
	/**
	 * Casts to ServiceSDU4xx, as do getWeight, getRules and the two rule list getters, so the
	 * selected service must be of that type.
	 */
	public ServicePriority getPriority(){
		return ((ServiceSDU4xx)service).getPriority() ;
	}
	
	public Integer getWeight(){
		return ((ServiceSDU4xx)service).getWeight();
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	public IAgentEntity[] getService(){
		return ne.getMEFSet().getServiceSet().getEntities();
	}
	
	public int getMaxService(){
		return ne.getMEFSet().getServiceSet().getMaxServices();
	}
	
	public IBWProfileSet getBWProfileSet(){
		return bwProfileSet;
	}
	
	public IEVCSet getEVCSet(){
		return evcSet;
	}
	
	public Rule getRule(){
		return rule;
	}
	
 	/************* Service SDU 40x **********************/
	
	public Integer[] getRules(){
		return ((ServiceSDU4xx)service).getRules();
	}	
	/**
	 * True when the rule in selectRule is held by any service other than selectService; the part
	 * after the first dash is compared, ignoring case, with each rule number, so a selection whose
	 * part after the dash is 3 matches a service whose rules include 3.
	 */
	public boolean isRuleUsed(String selectRule, String selectService)
	{
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for(int i=0; i < services.length; i++)
			{
				//check if the rule is used by another service.
				//in case of edit - the service AID cant be the same (the selected service).
				if(!((IService)services[i]).getServiceId().equals(selectService))
				{
					Integer[] RuleAid = ((ServiceSDU4xx)services[i]).getRules();
					for(int j=0; j < RuleAid.length; j++)
					{
						// A NONE selection never counts as used, whatever rules the other services
						// hold.
						if(!(selectRule.equalsIgnoreCase(AIDPrefix.NONE.toString())))
						{
							String[] ruleId = selectRule.split("-");						
							if(ruleId[1].equalsIgnoreCase(RuleAid[j].toString()))  
							{
								return true;
							}							
						}
					}
				}
			}
		return false;			
	}	
	
	/**
	 * Only enabled services are scanned; the first whose queue rule equals selectQueue, ignoring
	 * case, makes the result true, and services with no queue rule are skipped.
	 */
	public boolean isQueueUsed(String selectQueue)
	{
		boolean usedFlag = false;
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for(int i=0; i < services.length; i++)
			{
				//check if the queue is used in services.
				//check only in the enabled services!
				if((((IService)services[i]).isEnabled()))
				{
					if(((IService)services[i]).getQueueRule()!= null)
					{
						if(((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue))
						{
							usedFlag = true;
							break;
						}
					}
				}
			}
		return usedFlag;			
	}	
	
	/**
	 * Same scan as the single-argument form, but the service whose id equals editId is skipped so
	 * an edited service does not clash with its own queue.
	 */
	public boolean isQueueUsed(String editId , String selectQueue)
	{
		boolean usedFlag = false;
		try{
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for(int i=0; i < services.length; i++)
			{
				//check if the queue is used in services.
				//check only in the enabled services!
				if((((IService)services[i]).isEnabled()))
				{
					//in case of edit, the service ID should not be the same as the edited service ID 
					if(!((IService)services[i]).getServiceId().equalsIgnoreCase(editId))
					{
						if(((IService)services[i]).getQueueRule()!= null &&
							((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue))
						{
							usedFlag = true;
							break;
						}
					}
				}
			}
			
		}catch(NullPointerException e){
			// a missing service id is reported as not used
		}	
		return usedFlag;			
	}	
	
	/**
	 * A match also needs that service's shaper to be set and true; a null or false shaper does not
	 * count as using the queue.
	 */
	public boolean isQueueUsedByShaper(String editId, String selectQueue){
		
		boolean usedFlag = false;
		try{
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for(int i=0; i < services.length; i++)
			{
				//check if the queue is used in services
				//and if the shaper is true
				if((((IService)services[i]).isEnabled()))
				{
					//when edit the service might not use the same queue....
					if(!((IService)services[i]).getServiceId().equalsIgnoreCase(editId))
					{
						if(((IService)services[i]).getQueueRule()!= null &&
							(((IService)services[i]).getQueueRule()).equalsIgnoreCase(selectQueue)&&
							((IService)services[i]).getShaper()!= null &&
							(((IService)services[i]).getShaper().booleanValue()))
						{
							usedFlag = true;
							break;
						}
					}
				}
			}
			
		}catch(NullPointerException e){
			// a missing service id is reported as not used
		}	
		return usedFlag;	

	}
	
	/**
	 * The first profile whose id matches, ignoring case, decides: true if its CIR or its EIR
	 * equals UNLIMITED; an unknown id gives false.
	 */
	public boolean isBWProfileUnlimited(String selectBWProfile)  
	{	 
		boolean unlimited;
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
			{
				if(((BWProfile)allBwProfiles[i]).getCir().intValue()==UNLIMITED ||
					((BWProfile)allBwProfiles[i]).getEir().intValue()==UNLIMITED){
					unlimited = true;
				}
				else
					unlimited = false;					
				return unlimited;
			}
			
		}
	
		return false;
	}
	
	/**
	 * True when CIR plus EIR is above MAX_LIMIT, so a sum of exactly 45000 is not big and any
	 * UNLIMITED value is; an unknown id gives false.
	 */
	public boolean isBWProfileBig(String selectBWProfile)
	{
		boolean big;
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
			{
				if(MAX_LIMIT < 
				   (((BWProfile)allBwProfiles[i]).getCir().intValue()+(((BWProfile)allBwProfiles[i]).getEir().intValue())))
				{
					big = true;
				}
				else
					big = false;					
				return big;
			}
		}
		return false;
	}
	
	/**
	 * Unlike isBWProfileUnlimited, both EBS and CBS must equal UNLIMITED for a true result.
	 */
	public boolean isEBSandCBSUnlimited(String selectBWProfile)
	{
		//in case of EBS and CBS
		boolean unlimited;
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
			{
				if(((BWProfile)allBwProfiles[i]).getEbs().intValue()==UNLIMITED &&
						((BWProfile)allBwProfiles[i]).getCbs().intValue()==UNLIMITED){
					unlimited = true;
				}
				else
					unlimited = false;					
				return unlimited;
			}
			
		}
		return false;
	}
	
	public CAid[] getIngressPortHigherThanCIR(String servId,String originalBW, String newBW) 
	{
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId,newBW);
	}
////////////////////////////////SUM of CIR can be from more than one BW profile/////////////////////////////////////////
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId,String originalBW, String newBW) 
	{
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId,originalBW,newBW);		
	}

	public CAid[] getEgressPortHigherThanCIR(String serviceName,String newBWName) 
	{
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName,newBWName);
	}
	
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName,String originalBWName, String newBWName) 
	{
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName,originalBWName,newBWName);	
	}
	
	public boolean isEgressPortExist(String serviceName) 
	{
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);		
	}
	
	/**
	 * Maps an EVC aid to its EVC id by exact, case-sensitive match, and returns an empty string
	 * when no EVC matches.
	 */
	public String getEVCId(String aid)
	{
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		for (int i = 0; i < allEvcs.length; i++) 
		{
			if(((IEVC)allEvcs[i]).getEvcAid().equals(aid))
				return ((IEVC)allEvcs[i]).getEvcId();
		}		
		return "";
	}
	
	
	
	
	/**
	 * The index is a position in ruleSet.getARules(); an index outside that array throws
	 * ArrayIndexOutOfBoundsException, as in getVid, getCos and getRuleAid.
	 */
	public String getPortAid(int index)
	{
		return ruleSet.getARules()[index].getPortAid().toString();
	}
	
	public String getVid(int index)
	{
		return ruleSet.getARules()[index].getVidStr();
	}
	
	public String getCos(int index)
	{
		return ruleSet.getARules()[index].getCosStr();
	}
	
	/**
	 * Stores the id and also passes it to rule whenever rule is not null.
	 */
	public void setRuleId(String newValue)
	{
		ruleId = newValue;
		if(rule != null)
			rule.setTl1RuleId(newValue);
	}
	
	/**
	 * The result has one slot per rule in the same order; slots for null rules or for rules
	 * without a destination aid stay null.
	 */
	public RuleAid[]  getARulesAid()
	{
		Rule[] rules =  ruleSet.getARules();
		RuleAid []aids=new RuleAid[rules.length];
		for(int i=0;i<aids.length;i++)
			if(rules[i] !=null && rules[i].getDestRuleAid() != null)
			{
				aids[i]=(RuleAid)rules[i].getDestRuleAid();
			}
		return aids;
	}
	
	/**
	 * A rule is kept only when its service aid is exactly the empty string, so a null service aid
	 * also leaves it out.
	 */
	public RuleAid[] getNotAssignedRulesAid() //only the rules that are not assigned to a service
	{
		Rule[] rules =  ruleSet.getARules();
		ArrayList<RuleAid> rulesArray = new ArrayList<RuleAid>();
	
		for (int i = 0; i < rules.length; i++) {
			if(rules[i] !=null && rules[i].getDestRuleAid() != null && "".equals(rules[i].getAServAid())){
				rulesArray.add((RuleAid)rules[i].getDestRuleAid());
			}
		}
		RuleAid[] aids = new RuleAid[rulesArray.size()];
		rulesArray.toArray(aids);
		
		return aids;
	}
	
	public CAid getRuleAid(int index)
	{
		return ruleSet.getARules()[index].getDestRuleAid();
	}	
	
	/**
	 * Returns the CIR of the first profile whose id matches ignoring case, or null when none
	 * matches; getCbs, getEir and getEbs use the same lookup.
	 */
	public Integer getCir(String bwProfileId)
	{
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((IBWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
			{
				return ((BWProfile)allBwProfiles[i]).getCir();
			}
		}
		
		return null;
	}
	
	public Integer getCbs(String bwProfileId) 
	{
		
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
			{
				return ((BWProfile)allBwProfiles[i]).getCbs();
			}
		}
		
		return null;
	}
	
	public Integer getEir(String bwProfileId)
	{
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
			{
				return ((BWProfile)allBwProfiles[i]).getEir();
			}
			
		}
		return null;
	}
	
	public Integer getEbs(String bwProfileId) 
	{
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();		
		for(int i = 0; i < allBwProfiles.length; i++)
		{ 	
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
			{
				return ((BWProfile)allBwProfiles[i]).getEbs();
			}
		}
		return null;
	}
	
	int indexRule = 0;
	public void setNewRule(int row)
	{
		indexRule = row;
	}
	
	/**
	 * A null or NONE aid puts a fresh blank rule in the row, any other aid puts the rule set's
	 * rule with that aid; an index at or past the row count is ignored.
	 */
	public void setNewRule(int index, String ruleAid)
	{
			if(index < entities.length)
			{
				if(ruleAid == null|| ruleAid.equalsIgnoreCase(AIDPrefix.NONE.toString())  )
				{
					Rule rules= new Rule(ne, "");
					rules.setPortAid("");
					rules.setCos("");
					rules.setVid("");
					entities[index]=rules;
				}
				else
				{
					Rule rule=ruleSet.getARule(ruleAid.toString());
					entities[index]=rule;
				}				
			}
	}
		
	/**
	 * performEdit runs this right after updateServiceSDU4xx; getARules() is called again on each
	 * pass of the loop.
	 */
	public void setDefaultRuleForService(){
		// clear the service rule aid of all the rules
		for(int i = 0; i < ruleSet.getARules().length; i++)
		{
			(ruleSet.getARules()[i]).setRuleAidForService(null);
		}		
	}
	
	/**
	 * Both return the selected service's lists just as it gives them, after casting it to
	 * ServiceSDU4xx.
	 */
	public ArrayList<String> getARulesServicesConnection()  
	{
		return ((ServiceSDU4xx)service).getARulesServicesConnection();
	}
	
	public ArrayList<String> getAssignedRulesAid() 
	{
		return ((ServiceSDU4xx)service).getAssignedRules();
	}
}
