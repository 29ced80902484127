/*
 * Keeps the network element's services as a keyed set of agent entities, creating, editing and
 * deleting them through TL1 and refreshing the whole set from the device afterwards. Each update
 * or delete ends with refresh(), which sends getRefreshCommand(), then turns each reply line into
 * an entity through getAidFromLine and createEntity. Product support is checked on every call, so
 * SDU4xx devices get ServiceSDU4xx objects, ASERVICE modifiers and "SERV-" prefixed ids, and other
 * devices get Service objects and SERVICE modifiers. The query methods scan the entities of the
 * element's MEF service set and consider only enabled entries.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties100e.ServiceProperty;
import com.belreNex.mlenum.ServicePriority;

import java.util.ArrayList;
import java.util.Properties;

public class ServiceSet extends AbstractAgentSet implements IServiceSet,AgentChangeListener{

	/**
	 * Service capacity per product family; getMaxServices picks one of these values.
	 */
	public static final int SERVICE_ML61X_63X = 0;
	public static final int SERVICE_ML68X = 0;
	public static final int SERVICE_ML64X =8;
	public static final int SERVICE_ML130_230_1300 =64;
	/**
	 * Equals the ML130/230/1300 limit of 64, not the larger SDU400 value of 2048.
	 */
	public static final int SERVICE_MAX = SERVICE_ML130_230_1300;
	public static final int SERVICE_MAX_SDU400 =2048;
	/**
	 * Holds one value, 1000*60*2 = 120000.
	 */
	private static int[] TIMEOUTS = new int[] {1000*60*2};
	/**
	 * Prefix that getAidStr puts in front of bare SDU4xx ids.
	 */
	public static String SERV = "SERV-";

	public ServiceSet(MetaLightNE ne) {
		super(ne);
	}
		
	/**
	 * The checks run in this order, so the first match wins: a device reporting both SDU4xx and
	 * x300 support gets 2048, not 64. Models 640, 658 (same as 640) and 700 get 8, and anything
	 * unmatched falls through to the 61x/63x value.
	 */
	public int getMaxServices(){
		if (getMetaLightNE().getProductSupport().isSDU4xx()){
			return SERVICE_MAX_SDU400;
		}else if (this.ne.getIProductSupport().isModelx300()){
			return SERVICE_ML130_230_1300;
		}else if (this.ne.getIProductSupport().isModel640() || this.ne.getIProductSupport().isModel658SameAs640() || this.ne.getIProductSupport().isModel700()){
			return SERVICE_ML64X;
		}else if (this.ne.getIProductSupport().isModel68() ){
			return SERVICE_ML68X;
		}else{
			return SERVICE_ML61X_63X;
		}
	}
	
	/**
	 * Works as update-or-create: an id not yet in the set gets a new ServiceSDU4xx or Service,
	 * depending on the product. The TL1 fields are staged on the entity before updateAgent sends
	 * them. Failures go to ExcHandler and are not rethrown. refresh() runs in the finally block,
	 * so the set is reloaded from the device whether or not the update succeeded.
	 */
	public void updateService(String servId, String evcAid, String description, String profileId, String queueRule, boolean isEdit){
		IService service = (IService)getEntity(servId);
		if (service == null){
			if (getMetaLightNE().getProductSupport().isSDU4xx()){
				service = new ServiceSDU4xx(getMetaLightNE(),servId);
			}else{
				service = new Service(getMetaLightNE(),servId);
			}
		}
		service.setTl1ServiceId(servId);
		service.setTl1EvcAid(evcAid);
		service.setTl1Description(description);
		service.setTl1BwProfileId(profileId);
		service.setTl1QueueRule(queueRule);
		service.setEdit(isEdit);
		try {
			service.updateAgent();
			// An edited service is already in the map, so only a newly created one is added, and
			// only after updateAgent returned without throwing.
			if (!isEdit)
				this.addAgentToMap(servId, service, true);
		}
		catch (Exception e) {
			new ExcHandler().handle(e);
		}finally {
			refresh();
		}
	}
	
	/**
	 * Same flow as the overload above, plus the shaper flag staged before updateAgent.
	 */
	public void updateService(String servId, String evcAid, String description, String profileId, String queueRule, BoolYN shaper, boolean isEdit){
		IService service = (IService)getEntity(servId);
		if (service == null){
			if (getMetaLightNE().getProductSupport().isSDU4xx()){
				service = new ServiceSDU4xx(getMetaLightNE(),servId);
			}else{
				service = new Service(getMetaLightNE(),servId);
			}
		}
		service.setTl1ServiceId(servId);
		service.setTl1EvcAid(evcAid);
		service.setTl1Description(description);
		service.setTl1BwProfileId(profileId);
		service.setTl1QueueRule(queueRule);
		service.setTl1Shaper(shaper);
		service.setEdit(isEdit);
		try {
			service.updateAgent();
			if (!isEdit)
				this.addAgentToMap(servId, service, true);
		}
		catch (Exception e) {
			new ExcHandler().handle(e);
		}finally {
			refresh();
		}
	}

	public void updateService(Properties props, boolean isEdit){
	}
	
	
	
	/**
	 * SDU4xx-only variant: any entity already stored under servId must be a ServiceSDU4xx, because
	 * the cast runs outside the try block. Unlike the other update methods, a TL1ErrorException
	 * reaches the caller, although refresh() in finally still runs first. Other exceptions go to
	 * ExcHandler.
	 */
	public void updateServiceSDU4xx(  String servId,  String rules, String profileId,    
			  		ServicePriority priority,  int weight,  
			  		BoolYN shaper,  String evcAid,  
			  		String description, boolean isEdit){
		ServiceSDU4xx service = (ServiceSDU4xx)getEntity(servId);
		if (service == null)
				service = new ServiceSDU4xx(getMetaLightNE(),servId);
		service.setTl1EvcAid(evcAid);
		service.setTl1Description(description);
		service.setTl1BwProfileId(profileId);
		service.setTl1Shaper(shaper);
		service.seTl1Rules(rules);
		service.seTl1Priority(priority);
		service.seTl1Weight(weight);
		service.setEdit(isEdit);
		try {
			service.updateAgent();
			if (!isEdit)
				this.addAgentToMap(servId, service, true);
		} catch (TL1ErrorException exc) {
			throw exc;
		}
		catch (Exception e) {
			new ExcHandler().handle(e);
		}finally {
			refresh();
		}
	}
	
	/**
	 * An id that is not in the set only triggers a refresh. A TL1ErrorException from delete
	 * propagates, and then the refresh below is skipped because it sits outside the try block.
	 */
	public void deleteService(String servId) {
		IService service = (IService) getEntity(servId);
		if (service != null) {
			try {
				service.delete();
			} catch (TL1ErrorException exc) {
				throw exc;
			} catch (Exception e) {
				new ExcHandler().handle(e);
			}
		}
		refresh();
	}
	
	/************************************************************
	*  Check if a Rule is attached to this service ID.
	*  @param servId - Service Id. 
	*  @return true  - The service is attached.
	*  @return false - The service is not attached.
	************************************************************/
	public boolean isServiceAttached(String servId){
		// Get all rules list.
		IRule[] rules = this.getMetaLightNE().getMEFSet().getRuleSet().getRules();
		// When neither RULE nor RULE_EXTENDED is supported, the answer is false whatever the rule
		// list holds.
		if (!getMetaLightNE().isSupported(SupportItem.RULE) && !getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED) )
			return false;

		// Disabled rules and rules with no service id are ignored, and ids match
		// case-insensitively, so "serv-3" matches "SERV-3".
		for (int i=0; i<rules.length; i++){
			//Only check enabled rules!
			if (((Rule)rules[i]).isEnabled())
				if (rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(servId))
					return true;
		}
		
		return false;
	}
	
	/**
	 * Collects the enabled services whose bandwidth profile id matches case-insensitively.
	 * Services with no profile id are skipped, and a null argument matches nothing because
	 * equalsIgnoreCase(null) is false. The result is empty, never null, when nothing matches.
	 */
	@Override
	public IService[] getServicesWithBWProfile(String bwProfile) {
		// Get all services list.
		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();

		ArrayList<IService> servArray = new ArrayList<IService>();
		
		for (int i=0; i<services.length; i++){
			//Only check enabled services!
			if (((EnabledAgentEntity)services[i]).isEnabled())
				if (((IService)services[i]).getBWProfileId() != null && ((IService)services[i]).getBWProfileId().equalsIgnoreCase(bwProfile))
					servArray.add(((IService)services[i]));
		}
		
		// An array sized to the list, so toArray fills it in place and no trailing nulls appear.
		IService[] ret = new IService[servArray.size()];

		servArray.toArray(ret);
		return ret;
	}

	/**
	 * Same test as getServicesWithBWProfile, but it stops at the first enabled match.
	 */
	@Override
	public boolean isBWProfileExistOnService(String bwProfile) {
		// Get all services list.
		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();

		for (int i=0; i<services.length; i++){
			//Only check enabled services!
			if (((EnabledAgentEntity)services[i]).isEnabled())
				if (((IService)services[i]).getBWProfileId() != null && ((IService)services[i]).getBWProfileId().equalsIgnoreCase(bwProfile))
					return true;
		}
		
		return false;
	}

	/**
	 * Same filter as getServicesWithBWProfile, applied to the EVC AID instead of the profile id.
	 */
	@Override
	public IService[] getServicesWithEVC(String evcAid) {
		// Get all services list.
		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();

		ArrayList<IService> servArray = new ArrayList<IService>();
		
		for (int i=0; i<services.length; i++){
			//Only check enabled services!
			if (((EnabledAgentEntity)services[i]).isEnabled())
				if (((IService)services[i]).getEvcAid() != null && ((IService)services[i]).getEvcAid().equalsIgnoreCase(evcAid))
					servArray.add(((IService)services[i]));
		}
		
		IService[] ret = new IService[servArray.size()];

		servArray.toArray(ret);
		return ret;
	}
	/**
	 * Returns at the first enabled service whose EVC AID matches case-insensitively.
	 */
	@Override
	public boolean isEVCExistOnService(String evcAid) {
		// Get all services list.
		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();

		for (int i=0; i<services.length; i++){
			//Only check enabled services!
			if (((EnabledAgentEntity)services[i]).isEnabled())
				if (((IService)services[i]).getEvcAid() != null && ((IService)services[i]).getEvcAid().equalsIgnoreCase(evcAid))
					return true;
		}
		
		return false;
	}

	/**
	 * Counts both a null and an empty EVC AID as having no EVC, and again only enabled services
	 * qualify.
	 */
	@Override
	public IService[] getServicesWithNotEVC() {
		// Get all services list.
		IAgentEntity[] services = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();

		ArrayList<IService> servArray = new ArrayList<IService>();
		
		for (int i=0; i<services.length; i++){
			//Only check enabled services!
			if (((EnabledAgentEntity)services[i]).isEnabled())
				if (((IService)services[i]).getEvcAid() == null || "".equals(((IService)services[i]).getEvcAid()))
					servArray.add(((IService)services[i]));
		}
		
		IService[] ret = new IService[servArray.size()];

		servArray.toArray(ret);
		return ret;
	}
	
	/**
	 * SDU4xx devices are read with RTRV ASERVICE plus the MA modifier, and other devices with
	 * plain RTRV SERVICE.
	 */
	@Override
	protected MetaLightCommand getRefreshCommand() {
		if (getMetaLightNE().getProductSupport().isSDU4xx()){
			return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ASERVICE,CommandModifier.MA);
		}else{
			return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
		}
	}

	/**
	 * An existing entity with the same id is reused, so a refresh updates the same object that
	 * callers already hold instead of replacing it. The id comes from a different property on
	 * SDU4xx devices. The line's values are applied through the entity's property map, and the
	 * entity is then marked enabled.
	 */
	@Override
	protected IAgentEntity createEntity(CLine line) {
		IAgentEntity service=null;
		String strServiceId;

		if (getMetaLightNE().getProductSupport().isSDU4xx()){
			strServiceId = (String) line.getPropertyValue(ServiceProperty.SERVICE_ID_SDU400);
			service = (ServiceSDU4xx)getEntity(strServiceId);
		}else{
			strServiceId = (String) line.getPropertyValue(ServiceProperty.SERVICE_ID);
			service = (Service)getEntity(strServiceId);
		}


		if (service == null){
			if (getMetaLightNE().getProductSupport().isSDU4xx()){
				service = new ServiceSDU4xx(getMetaLightNE(),strServiceId);
			}else{
				service = new Service(getMetaLightNE(),strServiceId);
			}
		}
		
		line.applyProperties(service, ((IService)service).getProperties());
		
		// Each entity built from a refresh line is marked enabled, which the enabled-only filters
		// in the query methods rely on.
		if(service instanceof Service){
			((Service)service).updateEnabledState(true);
		}else{
			((ServiceSDU4xx)service).updateEnabledState(true);
		}
		
		return service;
	}

	/**
	 * On SDU4xx the id value is converted to a String, and on other products the raw property
	 * value is returned.
	 */
	@Override
	protected Object getAidFromLine(CLine line) {
		if (getMetaLightNE().getProductSupport().isSDU4xx()){
			return line.getPropertyValue(ServiceProperty.SERVICE_ID_SDU400).toString();
		}else{	
			return line.getPropertyValue(ServiceProperty.SERVICE_ID);
		}
	}

	@Override
	protected CAid getAid(String aid) {
		return null;
	}

	@Override
	protected CommandModifier getCommandModifier() {
		if (getMetaLightNE().getProductSupport().isSDU4xx()){
			return CommandModifier.ASERVICE;
		}else{	
			return CommandModifier.SERVICE;
		}
	}

	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}

	/*(non-Javadoc)
	 * @see com.dalmetro.metalight.IServiceSet#getService(java.lang.String)
	 */
	public IService getService(String servId) {
		return (IService) getEntity(servId);
	}

	/*(non-Javadoc)
	 * @see com.dalmetro.metalight.IServiceSet#getServices()
	 */
	public IService[] getServices() {
		// Each stored entity must implement IService, or the cast in the loop throws
		// ClassCastException.
		IAgentEntity[] agentList = getEntities();
		IService[] servicesList  = new IService[agentList.length];
		
		for (int i=0;i<agentList.length;i++)
			servicesList[i] = (IService)agentList[i];
		return servicesList;
	}
	
	/*(non-Javadoc)
	 * @see com.dalmetro.metalight.IServiceSet#getServicesAgents()
	 */
	public IAgentEntity[] getServicesAgents() {
		return getEntities();
	}

	/*(non-Javadoc)
	 * @see com.dalmetro.metalight.IServiceSet#getServicesAsAgentEntity()
	 */
	public CAgentEntity[] getServicesAsAgentEntity() {
		// Same copy as getServices, except that each entity must be a CAgentEntity.
		IAgentEntity[] agentList = getEntities();
		CAgentEntity[] servicesList  = new CAgentEntity[agentList.length];
		
		for (int i=0;i<agentList.length;i++)
			servicesList[i] = (CAgentEntity)agentList[i];
		return servicesList;
	}
	
	
	public void refreshSDU4xx() {
		refresh();		
	}

	
	

	/**
	 * Description:This method invoked to notify
	 *             the object that the agent has been changed.
	 * @return     None.
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt) {
	}
	

	/**
	 * On SDU4xx a non-null, non-empty id gets the prefix, so 5 becomes "SERV-5". Other products,
	 * and null or empty ids, pass through unchanged.
	 */
	@Override
	protected Object getAidStr(Object aid) {
		if (getMetaLightNE().getProductSupport().isSDU4xx() && aid != null && !"".equals(aid)){
		return SERV+aid;
		}
		return aid;
	}
}
