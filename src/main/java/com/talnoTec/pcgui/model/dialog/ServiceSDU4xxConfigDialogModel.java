/*
 * Backs the SDU4xx service configuration dialog. initFromView takes the selected service from the
 * view, sets edit mode from the first argument, and caches the NE's EVC, bandwidth-profile and
 * rule sets. Setters stage values that performEdit packs into Properties and sends through the
 * service set, after which every rule's service assignment is cleared; the getters instead read
 * the selected service directly. The other methods scan the NE's services and bandwidth profiles
 * to check whether a queue, rule or profile is in use or over a limit, and setNewRule fills a
 * ten-slot rule table shared with EntityTableData. initFromView must run before anything that uses
 * the cached sets or the table.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.ServiceSDU4xx;
import com.talnoTec.metalight.ServiceSet;
import com.talnoTec.mlenum.ServicePriority;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ServiceSDU4xxView;

import java.util.ArrayList;
import java.util.Properties;

public class ServiceSDU4xxConfigDialogModel extends DialogModel {
	
	
	public static final String RULE_AID = "RuleAidForService";
	public static final String PORT = "PortAid";
	public static final String VID = "VidStr";
	public static final String COS = "CosStr";
	
	
	/**
	 * Sentinel compared against CIR, EIR, CBS and EBS by the unlimited checks below.
	 */
	private static final int UNLIMITED = 999999;
	/**
	 * Bound for CIR plus EIR in isBWProfileBig; the sum must be strictly greater, so exactly 45000
	 * is not big.
	 */
	private static final int MAX_LIMIT = 45000;
	
	
	protected boolean isEditable;

	/**
	 * Values staged by the setters below and sent by performEdit; the getters do not read these
	 * but the selected service.
	 */
	protected String serviceId;
	protected String evcAid;
	protected String description;
	protected String bwProfileId;
	protected String queueRuleId;
	protected BoolYN shaper;
	protected Integer meterOh;
	
	/**
	 * Selected service from the view, null when nothing was selected, in which case every getter
	 * that reads it throws NullPointerException.
	 */
	protected IService service;
	protected IEVCSet evcSet;	
	protected IBWProfileSet bwProfileSet;
	
	protected Rule rule; 
	protected IRuleSet ruleSet;
	protected String rulesList;
	
	protected ServicePriority priority;
	protected Integer weight;
	private BoolYN colorAware;
	
	private EntityTableData tableData;
	public String ruleId;
	
	
	/**
	 * Ten rule slots filled by setNewRule; the same array reference is handed to tableData in
	 * initFromView.
	 */
	private IAgentEntity[] entities;
	
	public ServiceSDU4xxConfigDialogModel() {
		super();
		
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}

	
	
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.DialogModel#initFromView(com.talnoTec.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {		
		super.initFromView(view);		
		// Edit mode is turned on only when the first dialog argument is EDIT in any letter case;
		// otherwise isEditable keeps its current value, false by default.
		if (this.getArgs() !=null && this.getArgs().length>0 && this.getArgs()[0].equalsIgnoreCase("EDIT")){
			isEditable=true;
		}
		
		// The service is taken only when the view has a selection; outside edit mode the view is
		// also told to set its selected index.
		if ((((ServiceSDU4xxView)view).getSelectedEntities()!=null) && (((ServiceSDU4xxView)view).getSelectedEntities().length>0)){
			service=((ServiceSDU4xxView)view).getSelectedService(); 
			if (!isEdit()) {
				((ServiceSDU4xxView)view).setSelectedIndex();
			}
		}	
		
		// Cached here and read by the rule, profile and table helpers, so those helpers throw if
		// called before initFromView.
		evcSet = this.ne.getMEFSet().getEVCSet();
		bwProfileSet = this.ne.getMEFSet().getBWProfileSet();
		ruleSet = this.ne.getMEFSet().getRuleSet();
		
		tableData = new EntityTableData();
		// A fresh array, so every slot starts null until setNewRule fills it.
		entities= new AgentEntity[10];
		
		for (int i=0;i<entities.length;i++) {
			if (entities[i]!=null){
				
				((Rule)entities[i]).setPortAid("");
				((Rule)entities[i]).setCos("");
				((Rule)entities[i]).setVid("");
			}

		}
		
		tableData.setEntities(entities);
		
	}
	
	public EntityTableData getEntityTableData() {
		
		return tableData;
	}

	
	
	/**
	 * Sends anything only when the NE supports TL1 7.4.0 or later; on older NEs only the rule
	 * reset runs and true is still returned. Every field put unconditionally must be non-null,
	 * since Properties, being a Hashtable, throws NullPointerException on a null value.
	 */
	public boolean performEdit() {
		try {
			if (ne.getProductSupport().isTl1VerSupport_7_4_0andUp()) {
				Properties prop = new Properties();
				prop.put(ServiceProperty.SERVICE_ID.toString(), serviceId);
				prop.put(ServiceProperty.EVCID_SDU400.toString(),evcAid);
				prop.put(ServiceProperty.DESCR_SDU400.toString(), description);
				prop.put(ServiceProperty.BWPROFILEAID_SDU400.toString(),bwProfileId);
				prop.put(ServiceProperty.SHAPER_SDU400.toString(), shaper);
				if(meterOh!=null)
					prop.put(ServiceProperty.METEROH_SDU400.toString(), meterOh);
				prop.put(ServiceProperty.RULES_SDU400.toString(), rulesList);
				prop.put(ServiceProperty.PRIORITY_SDU400.toString(), priority);
				prop.put(ServiceProperty.WEIGHT_SDU400.toString(), weight);
				// meterOh and colorAware are optional and left out of the properties when null;
				// isEditable is passed with the properties to updateServiceSDU4xx.
				if(colorAware!=null)
					prop.put(ServiceProperty.COLORAWARE_SDU400.toString(), colorAware);
				
				
				((ServiceSet)ne.getMEFSet().getServiceSet()).updateServiceSDU4xx(prop,this.isEditable);
			}
			// Runs whatever the TL1 version, clearing every rule's service assignment once the
			// update has succeeded.
			setDefaultRuleForService();
			return true;

			}

		catch (TL1ErrorException exc){
			// TL1 errors reach the caller unchanged, and the rule reset above is then skipped.
			throw exc;
		}
	}

	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#getTitleParams()
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
	}

	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#isEdit()
	 */
	public boolean isEdit() {
		return isEditable;
	}

	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#setIsEdit(boolean)
	 */
	public void setIsEdit(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setServiceId(String newValue)
	{
		this.serviceId = newValue;
	}
	
	public void setEvcAid(String newValue)
	{
		this.evcAid = newValue;
	}
	
	public void setDescription(String newValue)
	{
		// In edit mode also writes the text straight into the selected service.
		if(isEditable && service != null)
			service.setTl1Description(newValue);
		this.description = newValue;
	}
	
	public void setBwProfileId(String newValue)
	{
		this.bwProfileId = newValue;
	}
	
	public void setQueueRuleId(String newValue)
	{
		this.queueRuleId = newValue;
	}
	
	public void setShaper(BoolYN newValue)
	{
		this.shaper = newValue;
	}
	
	public void setMeterOh(Integer newValue)
	{
		this.meterOh = newValue;
	}
	
	public void setRules(String newValue)
	{
		this.rulesList= newValue;
	}
	
	public void setPriority(ServicePriority newValue)
	{
		this.priority= newValue;
	}
	
	public void setWeight(Integer newValue)
	{
		this.weight= newValue;
	}	
	
	public void setColorAware(BoolYN newValue)
	{
		this.colorAware= newValue;
	}
	public void setRuleForSerivce()
	{
	
	}
	
	/**
	 * These getters show the selected service's current configuration, not the values staged by
	 * the setters.
	 */
	public String getServiceId()
	{
		return this.service.getServiceId();
	}
	
	public String getEvcAid()
	{
		return this.service.getEvcAid();
	}
	
	public String getDescription()
	{
		return this.service.getDescription();
	}
	
	public String getBWProfileId()
	{
		return this.service.getBWProfileId();
	}
	
	public String getQueueRule()
	{
		return this.service.getQueueRule();
	}
	
	public BoolYN getShaper()
	{
		return this.service.getShaper();
	}
	
	public Integer getMeterOh()
	{
		return this.service.getMeterOh();
	}
	
	
	public BoolYN getColorAware()
	{
		return this.service.getColorAware();
	}
	
	/**
	 * Priority and weight exist only on ServiceSDU4xx, so the selected service must be of that
	 * type or the cast throws.
	 */
	public ServicePriority getPriority()
	{
		return ((ServiceSDU4xx)this.service).getPriority();
	}

	
	public Integer getWeight()
	{
		return ((ServiceSDU4xx)this.service).getWeight();
	}

	@Override
	/**
	 * @see com.talnoTec.pcgui.model.DialogModel#getMetaLightNE
	 */
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	/**
	 * @return the service
	 */
	public IAgentEntity[] getService() {
		return ne.getMEFSet().getServiceSet().getEntities();
	}

	/**
	 * @return the max service
	 */
	public int getMaxService() {
		return ne.getMEFSet().getServiceSet().getMaxServices();
	}

	
	/**
	 * @return The Bw profile set.
	 */
	public IBWProfileSet getBWProfileSet(){
		return bwProfileSet;
	}
	
	public IEVCSet getEVCSet(){
		return evcSet;
		
	}
	
	public Rule getRule()
	{
		return rule;
	}
	
	public Integer[] getRules()
	{
		return  ((ServiceSDU4xx)service).getRules();
	}
	
	public IRule getRule(String ruleId)
	{
	   // Resolved through the selected service's NE, so a selected ServiceSDU4xx is needed even
	   // though ruleSet is also cached.
	   return ((ServiceSDU4xx)service).getMetaLightNE().getMEFSet().getRuleSet().getRule(ruleId);		
	}
	
	/**
	 * True when any service other than selectService lists the rule number found in the second
	 * dash-separated part of selectRule; for example, A-3 matches a service whose getRules() holds
	 * 3. NONE never matches, and any other value must contain a dash, or indexing the split result
	 * throws.
	 */
	public boolean isRuleUsed(String selectRule,String selectService)
	{
		String[] ruleId ;

		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();

		for(int i = 0; i<services.length;i++)
		{
			// Ids are compared case-sensitively here, so the named service is skipped only on an
			// exact match.
			if(!((IService)services[i]).getServiceId().equals(selectService)){
				
				Integer[] RuleAid = ((ServiceSDU4xx)services[i]).getRules();
				for(int j = 0; j<RuleAid.length;j++){
					if(!selectRule.equalsIgnoreCase(AIDPrefix.NONE.toString())){
						ruleId = selectRule.split("-");
						if(ruleId[1].equalsIgnoreCase(RuleAid[j].toString()))
							return true;
					}
				}	
			}
		}
		return false;

	}

	/**
	 * Checks whether the queue is used by any enabled service.
	 */
	
	public boolean isQueueUsed(String selectQueue)
	{
		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		for (int i=0;i<services.length;i++) {
			// Unlike the two-argument form, the service being edited is not excluded, and service
			// ids are never read.
			if (((IService)services[i]).isEnabled() && (((IService)services[i]).getQueueRule()!=null) && (((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue)))
				return true;
		}
		return false;
		
	}

	/**
	 * Disabled services, the one being edited and services without a queue rule are ignored. A
	 * service with a null id throws inside the loop, and the catch then returns false, even if a
	 * later service would have matched.
	 */
	public boolean isQueueUsed(String editId, String selectQueue)
	{
		try {
			IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for (int i=0;i<services.length;i++) {
				if (((IService)services[i]).isEnabled() && (!((IService)services[i]).getServiceId().equalsIgnoreCase(editId)) && (((IService)services[i]).getQueueRule()!=null) && (((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue)))
					return true;
			}
			return false;
			
		} catch (NullPointerException e) {
			// The queue is not used by any service at all
			return false;
		}
		
	}

	/**
	 * Same as isQueueUsed(editId, selectQueue), but a service counts only when its shaper is on.
	 * Services without a shaper are ignored.
	 */
	public boolean isQueueUsedByShaper(String editId, String selectQueue)
	{
		try {
			IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for (int i=0;i<services.length;i++) {
				// Only a non-null shaper whose booleanValue() is true counts.
				if (((IService)services[i]).isEnabled() && (!((IService)services[i]).getServiceId().equalsIgnoreCase(editId)) && 
						(((IService)services[i]).getQueueRule()!=null) && (((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue)) && 
						(((IService)services[i]).getShaper()!=null) && (((IService)services[i]).getShaper().booleanValue()==true) )
					return true;
			}
			return false;
			
		} catch (NullPointerException e) {
			// The queue is not used by any service at all
			return false;
		}
		
	}
	

	/**
	 * Uses the first profile whose id matches ignoring case and is true if either CIR or EIR
	 * equals UNLIMITED; an unknown id gives false.
	 */
	public boolean isBWProfileUnlimited(String selectBWProfile)
	{
		
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
		{
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
			{
				return ((((BWProfile)allBwProfiles[i]).getCir())== UNLIMITED || (((BWProfile)allBwProfiles[i]).getEir())== UNLIMITED);
			}
		}
		return false;		
	}
	
	
	/**
	 * True when CIR plus EIR exceeds MAX_LIMIT; for example, CIR 30000 and EIR 20000 sum to 50000,
	 * giving true, and an UNLIMITED rate with a non-negative partner exceeds the limit as well.
	 */
	public boolean isBWProfileBig(String selectBWProfile)
	{
		
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
		{
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
			{
				return (MAX_LIMIT < (((BWProfile)allBwProfiles[i]).getCir()+ ((BWProfile)allBwProfiles[i]).getEir()) );
			}
		}
		return false;		
	}
	
	/**
	 * Needs both EBS and CBS at UNLIMITED, whereas isBWProfileUnlimited needs only one of CIR or
	 * EIR.
	 */
	public boolean isEBSandCBSUnlimited(String selectBWProfile)
	{
		
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
		{
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
			{
				return ((((BWProfile)allBwProfiles[i]).getEbs())== UNLIMITED && (((BWProfile)allBwProfiles[i]).getCbs())== UNLIMITED);
			}
		}
		return false;		
	}

	
	public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW,
			String newBW) {
		// Only servId and newBW are passed on; originalBW is not used here.
		return this.getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
	}
		
	
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW,
			String newBW) {
		return this.getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId,originalBW, newBW);
	}
	
	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName)
	{
		return this.getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);

	}
	
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName)
	{
		return this.getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);

	}

	public boolean isEgressPortExist(String serviceName)
	{
		return this.getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
		}
	
	
	/**
	 * Matches the EVC aid exactly, case-sensitively, and returns the first match's EVC id; an
	 * empty string means no EVC has that aid.
	 */
	public String getEVCId(String aid)
	{
		IAgentEntity[] allEvcs = this.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		
		for (int i=0;i<allEvcs.length;i++)
		{
			if( ((IEVC)allEvcs[i]).getEvcAid().equals(aid))
			{
				return ((IEVC)allEvcs[i]).getEvcId();
			}
		}
		return "";
	} 
	
	/**
	 * index addresses ruleSet.getRules() directly, so it must be in range and the slot must hold a
	 * Rule, or the call throws.
	 */
	public String getPortAid(int index)
	{
		return ((Rule)ruleSet.getRules()[index]).getPortAid().toString();

	}
	
	public String getVid(int index)
	{
		return ((Rule)ruleSet.getRules()[index]).getVidStr();

	}
	
	public String getCos(int index)
	{
		return ((Rule)ruleSet.getRules()[index]).getCosStr();

	}
	
	public void setRuleId(String newValue)
	{
		this.ruleId = newValue;
		if (rule!=null)
			rule.setTl1RuleId(newValue);
		
	}
	/**
	 * The result is as long as the rule array and aligned with its indexes; slots whose rule or
	 * destination aid is null stay null.
	 */
	public RuleAid[] getARulesAid(){
		
		IRule[] rules = ruleSet.getRules();
		RuleAid[] aids = new RuleAid[rules.length];
		for (int i=0; i<aids.length;i++){
			if((rules[i]!=null) && (rules[i].getDestRuleAid()!=null))
				aids[i] = (RuleAid)rules[i].getDestRuleAid();
		}
		return aids;
	}
	
	/**
	 * Keeps only rules whose A-service aid equals the empty string; a null A-service aid does not
	 * match, so those rules are left out.
	 */
	public RuleAid[] getNotAssignedRulesAid(){
		
		IRule[] rules = ruleSet.getRules();
		ArrayList<RuleAid>  rulesArray = new ArrayList<RuleAid>();
		for (int i=0; i<rules.length;i++){
			if((rules[i]!=null) && (rules[i].getDestRuleAid()!=null))
				if("".equals(rules[i].getAServAid()) )
					rulesArray.add( (RuleAid)rules[i].getDestRuleAid());
			
			
		}
		RuleAid[] aids = new RuleAid[rulesArray.size()];
		rulesArray.toArray(aids);
		return aids;
	}
	
	public CAid getRuleAid(int index){
		
			// Unlike getARulesAid, there is no null check, so an empty slot throws.
			return ruleSet.getRules()[index].getDestRuleAid();
	}
	
	
	
	/**
	 * Each of these four lookups returns the first profile whose id matches ignoring case, or null
	 * when none does, so callers must check for null before unboxing.
	 */
	public Integer getCir(String bwProfileId)
	{
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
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
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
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
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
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
		IAgentEntity[] allBwProfiles= this.getBWProfileSet().getEntities();
		for (int i=0;i<allBwProfiles.length;i++)
		{
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(bwProfileId))
			{
				return ((BWProfile)allBwProfiles[i]).getEbs();
			}
		}
		return null;
	}

	public IBWProfile getBWProfile(String bwProfileId)
	{
		// Reads the NE's live profile set rather than the bwProfileSet cached in initFromView.
		return (IBWProfile)ne.getMEFSet().getBWProfileSet().getEntity(bwProfileId);
	}
	
	
     /**
      * Row index recorded by the one-argument setNewRule.
      */
     int indexRule=0;
	
	
	public void setNewRule( int row) {
		indexRule=row;
	}
	
	/**
	 * Indexes of 10 and above are ignored, and a negative index throws. A real rule aid stores the
	 * rule looked up in ruleSet; null or NONE stores a new blank Rule with empty port, CoS and VID
	 * so that row shows empty.
	 */
	public void setNewRule(int index , String ruleAid) {
		if (index<entities.length){
			if ((ruleAid!=null) && (!ruleAid.equalsIgnoreCase(AIDPrefix.NONE.toString()))){
				IRule rule= ruleSet.getRule(ruleAid.toString());
				entities[index]=rule;
			}
			else {
				Rule rules =new Rule(this.ne, "");
				rules.setPortAid("");
				rules.setCos("");
				rules.setVid("");
				entities[index]=rules;
			}
		}
		
	}
	
	
	
	/**
	 * Clears the service assignment of every rule.
	 */
	public void setDefaultRuleForService() {
		
		// getRules() is read again on each pass, and every entry must be a non-null Rule.
		for (int i=0; i<ruleSet.getRules().length;i++){
			((Rule)ruleSet.getRules()[i]).setRuleAidForService(null);
		}
	}

	/**
	 * Both connection getters delegate to the selected service, which must be a ServiceSDU4xx.
	 */
	public ArrayList<String> getARulesServicesConnection() {
		return ((ServiceSDU4xx)this.service).getARulesServicesConnection();
	}
	

	public ArrayList<String> getAssignedRulesAid() {
		return ((ServiceSDU4xx)this.service).getAssignedRules();
	}

}
