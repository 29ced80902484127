/*
 * Backs the NGN service list screen, which shows an element's services in a table. initAgents
 * registers the MEF set and its service set as agents, builds the EntityTableData and attaches a
 * connection status listener to the element's pair; clearAgents or destroy take these back. The
 * BWProfileId column receives the whole entity, and CosMarking does too when the element supports
 * color awareness. Rule editability is looked up by rule id in the MEF set's rule set.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MEFSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class ServiceListNgnModel extends ConfigScreenModel {
	public static final String SERVICE_ID_PROPERTY = "ServiceId"; 
	public static final String EVC_ID_PROPERTY = "EvcAid"; 
	public static final String DESCR_PROPERTY = "Description"; 
	public static final String BWPROFILE_ID_PROPERTY = "BWProfileId"; 
	public static final String QUEUE_NUM_PROPERTY = "QueueNum"; 
	public static final String COS_MARKING_PROPERTY = "CosMarking";
	public static final String EXT_TAG_COS_PROPERTY = "ExtTagCosOut";
	public static final String RULES_PROPERTY = "RulesStr";
	public static final String COLOR_BY_COS_PROPERTY = "cmByCos";
	public static final String QUEUE_NUM_L0_PROPERTY = "QueueNumL0"; 


	
	/**
	 * Service entities from the last refresh; getServiceEntities unregisters exactly this array
	 * before registering the new one.
	 */
	private IAgentEntity[] entities;
	private EntityTableData tableData;

	/**
	 * Assigned only in initAgents; getMaxServices and isServiceAttached dereference it, so
	 * initAgents must run first.
	 */
	private IServiceSet serviceSet;

public ServiceListNgnModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
	super(ConfigViewTypeSpecifier.SERVICE_NGN_LIST,newMetaLightNE,newNetworkElement);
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
 * Copies the current entities into a typed array by casting each one, so an entity of another
 * class throws ClassCastException. A null list from getEntities throws NullPointerException at its
 * length. Cached entities are unregistered, each new one is unregistered and registered again, and
 * the new array is cached and returned.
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
 * Refills the table from the live service set without changing agent registrations or the cached
 * array, then passes the event to the superclass.
 */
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

public int getMaxServices()
	{
	return serviceSet.getMaxServices();
	}

public boolean isServiceAttached(String servId)
	{
	return serviceSet.isServiceAttached(servId);
	}
	
/**
 * Returns true only when the rule exists and its type equals EDITABLE ignoring case. For example,
 * type "editable" gives true, while an unknown ruleAid or a rule with no type gives false.
 */
public boolean isARuleEditable(String ruleAid)
	{	
	// The MEF set must be a MEFSet and the found rule a Rule, or the casts throw
	// ClassCastException.
	Rule rule =(Rule)((MEFSet)(getMetaLightNE().getIMEFSet())).getRuleSet().getRule(ruleAid);
		
	String ruleType=rule!=null ? rule.getRuleType() : null;

	if(rule==null || ruleType==null)
		return false;
	else
		return "EDITABLE".equalsIgnoreCase(ruleType);
	}
	
	

/**
 * The pair is used without a null check here, so the element and its pair must exist.
 */
public void clearAgents()
	{
	removeAllAgents();
	if(tableData!=null)
		tableData.setEntities(null);
	metaLightNE.getPair().removeConnectionStatusListener(this);
	}

/**
 * The MEF set is registered before the service set. serviceSet must be set here before
 * getMaxServices or isServiceAttached, and tableData before updateData or doAgentChanged.
 */
public void initAgents()
	{
	addAgent(getMetaLightNE().getIMEFSet());
	serviceSet = metaLightNE.getIMEFSet().getServiceSet();
	addAgent((com.talnoTec.metalight.AgentEntity)serviceSet);

	// The initial array is cached, so the first refresh unregisters it as the previous list.
	tableData = new EntityTableData(entities = serviceSet.getEntities());
	tableData.setRetrieveLogic(BWPROFILE_ID_PROPERTY,new RetrieveLogic()
		{
		@Override
		public Object getEntityProperty(com.dalmetro.metalight.IAgentEntity ent)
			{			
			return ent;
			}
		});

	// CosMarking receives the entity itself only on elements reporting COLOR_AWARE support;
	// otherwise no retrieve logic is set for it here.
	if(isSupported(SupportItem.COLOR_AWARE))
		{
		tableData.setRetrieveLogic(COS_MARKING_PROPERTY,new RetrieveLogic()
		{
		@Override
		public Object getEntityProperty(com.dalmetro.metalight.IAgentEntity ent)
			{			
			return ent;
			}
		});		

		}

	metaLightNE.getPair().addConnectionStatusListener(this);

	}
}
