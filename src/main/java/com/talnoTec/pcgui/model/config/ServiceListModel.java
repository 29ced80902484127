/*
 * Backs a configuration screen that lists one network element's services in a table. initAgents
 * caches the element's service set, registers it, the MEF set and the bridge as agents, builds the
 * EntityTableData from the current service entities and starts listening for connection status on
 * the element's pair. clearAgents and destroy take the registrations and the listener back.
 * updateData and doAgentChanged refill the table from the live service set, and the cached
 * serviceSet answers the query methods.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Map;

public class ServiceListModel extends ConfigScreenModel {
	public static final String SERVICE_ID_PROPERTY = "ServiceId"; 
	public static final String EVC_ID_PROPERTY = "EvcAid"; 
	public static final String DESCR_PROPERTY = "Description"; 
	public static final String BWPROFILE_ID_PROPERTY = "BWProfileId"; 
	public static final String QUEUE_ID_PROPERTY = "QueueRule"; 
	public static final String RULE_PROPERTY = "ServiceConnection";
	public static final String SHAPER_PROPERTY = "Shaper";
	public static final String METEROH_PROPERTY = "MeterOh";
	
	/**
	 * Service entities from the last initAgents or getServiceEntities call; the next refresh
	 * unregisters exactly this array before registering the new list.
	 */
	private IAgentEntity[] entities;
	private EntityTableData tableData;

	/**
	 * Assigned only in initAgents, so getQueueRule, getMaxServices and isServiceAttached need
	 * initAgents to have run first.
	 */
	private IServiceSet serviceSet;


public ServiceListModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
	super(ConfigViewTypeSpecifier.SERVICE_LIST,newMetaLightNE,newNetworkElement);
	treeLabelFormat = MessageFormatResources.ServiceListModel;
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

public IServiceSet getServiceSet(){
	return serviceSet;
}

/**
 * The entity found for servId is cast to IService, so the lookup must yield a service entity.
 */
public String getQueueRule(String servId){
	return ((IService)serviceSet.getEntity(servId)).getQueueRule();
}

public void updateData()
	{
	tableData.setEntities(getServiceEntities());
	}

public boolean isCo()
	{
	return metaLightNE!=null && metaLightNE instanceof COMetaLightNE;
	}

/**
 * Moves agent registrations from the previous list to the current one: cached entities are
 * unregistered, each current entity is unregistered and then registered again, and the current
 * array is cached and returned. A null list registers nothing, caches null and clears the table in
 * updateData.
 */
public IAgentEntity[] getServiceEntities()
	{
	if(entities!=null)
		for(int i=0;i<entities.length;i++)
			removeAgent(entities[i]);
	IAgentEntity[] newService = metaLightNE.getIMEFSet().getServiceSet().getEntities();
	if(newService!=null)
		for(int i=0;i<newService.length;i++)
		{
			// Each entity must be a com.talnoTec.metalight.AgentEntity, or the cast throws
			// ClassCastException.
			removeAgent((com.talnoTec.metalight.AgentEntity)newService[i]);			
		}

	if(newService!=null)
		for(int i=0;i<newService.length;i++)
			addAgent((com.talnoTec.metalight.AgentEntity)newService[i]);

	return (entities = newService);
	}
public EntityTableData getTableData()
	{
	return tableData;
	}

/**
 * Refills the table straight from the service set without changing agent registrations or the
 * cached array, then passes the event on.
 */
protected void doAgentChanged(AgentChangeEvent evt)
	{
	tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getEntities());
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

public Map getWeight()
	{
    return ((com.talnoTec.metalight.MetaLightNE)getMetaLightNE()).getBridge().getWeight();
	}
	
/**
 * A bridge with no auto-weight setting is read as BoolYN.NO.
 */
public boolean isBridgeAutoWeight(){
	BoolYN autoWeight=getMetaLightNE().getIBridge().getAutoWeight();
	if(autoWeight==null)
		return BoolYN.NO.booleanValue();
	else
		return autoWeight.booleanValue();
}

/**
 * Unlike destroy, this reaches the pair without a null check, so the element and its pair must
 * exist.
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
	serviceSet = metaLightNE.getIMEFSet().getServiceSet();
	addAgent((com.talnoTec.metalight.AgentEntity)serviceSet);
	addAgent(getMetaLightNE().getIMEFSet());

	addAgent(metaLightNE.getIBridge()); // this is for the auto weight control

	// The initial array is cached here, so the first refresh treats it as the previous list.
	tableData = new EntityTableData(entities = serviceSet.getEntities());

	metaLightNE.getPair().addConnectionStatusListener(this);
	
	// The BWProfileId column receives the whole entity rather than one property value.
	tableData.setRetrieveLogic("BWProfileId",new RetrieveLogic()
		{
		public Object getEntityProperty(com.dalmetro.metalight.IAgentEntity ent)
			{			
			return ent;
			}
		});

	}
}
