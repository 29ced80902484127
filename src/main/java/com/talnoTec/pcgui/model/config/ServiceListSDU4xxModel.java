/*
 * Backs the service list screen, deciding in initAgents whether the element is an SDU4xx. On
 * SDU4xx the service set is held as the concrete ServiceSet in serviceSetSDU4xx, otherwise as
 * IServiceSet in serviceSet; only one of the two is assigned. getMaxServices and isServiceAttached
 * repeat the same product check to reach the filled field. Table refresh, agent registration and
 * the pair's connection status listener follow the same lifecycle as the other service list
 * models.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MEFSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.ServiceSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class ServiceListSDU4xxModel extends ConfigScreenModel {
	public static final String SERVICE_ID_PROPERTY = "ServiceId"; 
	public static final String EVC_ID_PROPERTY = "EvcAid"; 
	public static final String DESCR_PROPERTY = "Description"; 
	public static final String BWPROFILE_ID_PROPERTY = "BWProfileId"; 
	public static final String QUEUE_ID_PROPERTY = "QueueRule"; 
	public static final String RULE_PROPERTY = "ServiceConnection";
	public static final String SHAPER_PROPERTY = "Shaper";
	public static final String METEROH_PROPERTY = "MeterOh";
	
	public static final String PRIORITY_PROPERTY = "Priority";
	public static final String WEIGHT_PROPERTY = "Weight";
	public static final String RULE_SDU4xx_PROPERTY = "Rules";
	public static final String COLORAWARE_PROPERTY = "ColorAware";
	
	/**
	 * Service entities from the last refresh, which the next getServiceEntities call unregisters
	 * first.
	 */
	private IAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * initAgents sets either this field or serviceSetSDU4xx, depending on isSDU4xx; the other
	 * stays null, so the getter for the other product returns null.
	 */
	private com.dalmetro.metalight.IServiceSet serviceSet;
	private ServiceSet serviceSetSDU4xx;


public ServiceListSDU4xxModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
	super(ConfigViewTypeSpecifier.SERVICE_SDU4xx_LIST,newMetaLightNE,newNetworkElement);
	treeLabelFormat = MessageFormatResources.ServiceListSDU4xxModel;
	}

protected void destroy()
	{
	if(metaLightNE!=null && 
	   metaLightNE.getPair()!=null)
		{
		metaLightNE.getPair().removeConnectionStatusListener(this);
		}

	super.destroy();
	}


protected void recalculateSelfStatus()
	{
	setSelfStatus(AgentEntityStatus.Unchanging);
	}

public ServiceSet getServiceSDU4xxSet()
	{
	return serviceSetSDU4xx;
	}

public IServiceSet getServiceSet()
	{
	return serviceSet;
	}

public void updateData()
	{
	tableData.setEntities(getServiceEntities());
	}

public boolean isCo()
	{
	return metaLightNE!=null && metaLightNE instanceof COMetaLightNE;
	}
public EntityTableData getEntityTableData()
	{
	return tableData;
	}

/**
 * Reads the cached array without refreshing it: 0 while nothing is cached, for example before
 * initAgents.
 */
public int getServiceEntitiesLength()
	{
	if(this.entities==null)
		return 0;
	return this.entities.length;
	}
	

/**
 * Casts each current entity into a typed array, so a foreign class throws ClassCastException and a
 * null list throws NullPointerException at its length. Cached entities are unregistered, each new
 * one is unregistered and registered again, and the new array is cached and returned.
 */
public com.talnoTec.metalight.AgentEntity[] getServiceEntities()
	{
	if(entities!=null)
		for(int i=0;i<entities.length;i++)
			removeAgent(entities[i]);
	IAgentEntity[] serviceList = metaLightNE.getIMEFSet().getServiceSet().getEntities();
	com.talnoTec.metalight.AgentEntity[] newService = new com.talnoTec.metalight.AgentEntity[serviceList.length];

	for(int i=0;i<serviceList.length;i++)
		{			
			newService[i] = (com.talnoTec.metalight.AgentEntity)serviceList[i];
		}
	if(newService!=null)
		for(int i=0;i<newService.length;i++)
			removeAgent(newService[i]);

	if(newService!=null)
		for(int i=0;i<newService.length;i++)
			addAgent(newService[i]);

	return (com.talnoTec.metalight.AgentEntity[]) (entities = newService);
	}
public EntityTableData getTableData()
	{
	return tableData;
	}

/**
 * Refills the table from the live service set and leaves registrations and the cached array
 * unchanged before passing the event on.
 */
@Override
protected void doAgentChanged(AgentChangeEvent evt)
	{

	if(getMetaLightNE().getIProductSupport().isSDU4xx())
		{
		tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getEntities());
		}
	else
		{
			tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getEntities());
		}
	
	super.doAgentChanged(evt);
	}

/**
 * Repeats the product check made by initAgents, so the answer must be the same both times or the
 * chosen field is null.
 */
public int getMaxServices()
	{
	if(getMetaLightNE().getIProductSupport().isSDU4xx())
		return serviceSetSDU4xx.getMaxServices();
	else
		return serviceSet.getMaxServices();
	}

/**
 * Picks the service set by the same product check as getMaxServices and needs the same stable
 * answer.
 */
public boolean isServiceAttached(String servId)
	{
	if(getMetaLightNE().getIProductSupport().isSDU4xx())
		return serviceSetSDU4xx.isServiceAttached(servId);
	else
		return serviceSet.isServiceAttached(servId);

	}
	
/**
 * Builds the rule key by prefixing the number, so 7 becomes RULE-7. Returns true only when that
 * rule exists and its type is E in either case; a missing rule or type gives false.
 */
public boolean isARuleEditable(Integer ruleAid)
	{	
	Rule rule =(Rule)((MEFSet)(getMetaLightNE().getIMEFSet())).getRuleSet().getRule("RULE-"+ruleAid);
	
	String ruleType=rule!=null ? rule.getType() : null;
	
	if(rule==null || ruleType==null)
		return false;
	else
		return ruleType.equalsIgnoreCase("E");
	}
	

/**
 * The pair is used without a null check, so the element and its pair must exist.
 */
public void clearAgents()
	{
	removeAllAgents();
	if(tableData!=null)
		tableData.setEntities(null);
	metaLightNE.getPair().removeConnectionStatusListener(this);
	}

public void initAgents()
	{
	addAgent(getMetaLightNE().getIMEFSet());
	if(metaLightNE.getIProductSupport().isSDU4xx())
		{
		// On SDU4xx the service set must be the concrete ServiceSet, or this cast throws
		// ClassCastException.
		serviceSetSDU4xx =(ServiceSet)metaLightNE.getIMEFSet().getServiceSet();
		addAgent(serviceSetSDU4xx);

		tableData = new EntityTableData(entities = serviceSetSDU4xx.getEntities());
		}
	else
		{		
		serviceSet = metaLightNE.getIMEFSet().getServiceSet();
		addAgent((com.talnoTec.metalight.AgentEntity)serviceSet);

		tableData = new EntityTableData(entities = serviceSet.getEntities());
		}

	// Whichever branch ran, the BWProfileId column receives the whole entity.
	tableData.setRetrieveLogic(BWPROFILE_ID_PROPERTY,new RetrieveLogic() {
		@Override
		public Object getEntityProperty(com.dalmetro.metalight.IAgentEntity ent)
			{			
			return ent;
			}
		});



	metaLightNE.getPair().addConnectionStatusListener(this);

	}
}
