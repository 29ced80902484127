/*
 * Feeds the service-list table for one element. The constructor caches the element's service set,
 * listens to it and to the pair's connection status, and seeds an EntityTableData with the current
 * services. getServiceEntities re-reads the services, moves this model's listener from the old
 * entities to the new ones and caches the new array; updateData pushes that array into the table.
 * doAgentChanged reloads the table from the service set before the base handling, and destroy
 * removes the listeners the model holds.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * Each ServiceListModel keeps track of all servicessets and services for a NetworkElement.
 * To that end, it keeps tracks of these entities by making itself an AgentChangeListener.
 */
public class ServiceListModel extends ConfigScreenModel
{ 
  public  static final String SERVICE_ID_PROPERTY      = "ServiceId";
  
  public  static final String EVC_ID_PROPERTY   = "EvcAid";
  
  public  static final String DESCR_PROPERTY   = "Description";
  
  public  static final String BWPROFILE_ID_PROPERTY   = "BWProfileId";
  
  public  static final String QUEUE_ID_PROPERTY   = "QueueRule";
	  
  public  static final String RULE_PROPERTY    = "ServiceConnection";
  
  public  static final String SHAPER_PROPERTY    = "Shaper";
  
	/**
	 * The last service array fetched; getServiceEntities replaces it, and destroy detaches this
	 * model from each element.
	 */
	private AgentEntity[]			        entities;
	private EntityTableData                 tableData;
	/**
	 * The service set is captured once at construction; refresh, the limits, the attachment check
	 * and destroy all use this reference.
	 */
	private IServiceSet						serviceSet;

public ServiceListModel(MetaLightNE          	     newMetaLightNE,
             	      	VersionNetworkElement        newNetworkElement) {
	super(ConfigViewTypeSpecifier.SERVICE_LIST, newMetaLightNE, newNetworkElement);
		
	treeLabelFormat = MessageFormatResources.ServiceListModel;

	this.serviceSet = metaLightNE.getIMEFSet().getServiceSet();

	((AgentEntity)serviceSet).addAgentChangeListener(this);

	// The initial entities are cached but not subscribed to here; per-entity listening starts with
	// the first getServiceEntities call.
	this.entities = (AgentEntity[])serviceSet.getServicesAsAgentEntity();

	// setup data model for table
  	tableData = new EntityTableData(this.entities);
	  
  	metaLightNE.getPair().addConnectionStatusListener(this);
}

/**
 * Removes the connection-status listener and the listeners on the service set and entities.
 */
protected void destroy() {
	if (metaLightNE != null) {
		// The pair is checked for null before the connection-status listener is removed.
		if(metaLightNE.getPair() != null) {
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
	}
	((AgentEntity)serviceSet).removeAgentChangeListener(this);
	if (this.entities != null) {
		for (int ii=0; ii<this.entities.length; ii++)
			this.entities[ii].removeAgentChangeListener(this);
	}
	super.destroy();
}
	
protected void recalculateSelfStatus()
{
	// Status is always Unchanging, whatever the privilege or the service state.
	setSelfStatus(AgentEntityStatus.Unchanging);
}

public IServiceSet getServiceSet() {
	return(this.serviceSet);
}

public void doRefreshFromNE()
{
	serviceSet.refresh();
}
	
public void updateData(){
	// The table receives the array from getServiceEntities, so each update also re-subscribes this
	// model to the current services.
	tableData.setEntities(getServiceEntities());
}

public boolean isCo() {
	boolean			retVal;
	// This is true only for a non-null element of the COMetaLightNE subtype.
	retVal = (metaLightNE != null && metaLightNE instanceof COMetaLightNE);
	return(retVal);
}

public AgentEntity[] getServiceEntities() {
	int	ii;
	// Detaching from the previous array first means services dropped from the set stop notifying
	// this model.
	if (this.entities != null) {
		for (ii=0; ii<this.entities.length; ii++)
			this.entities[ii].removeAgentChangeListener(this);
	}
	AgentEntity[] newService = (AgentEntity[])metaLightNE.getIMEFSet().getServiceSet().getServicesAsAgentEntity();
	// Removing from the new entities before adding keeps an entity that is in both arrays from
	// ending up with two registrations, provided removal drops an earlier entry.
	if (newService != null) {
		for (ii=0; ii<newService.length; ii++)
			newService[ii].removeAgentChangeListener(this);
	}
	if (newService != null) {
		for (ii=0; ii<newService.length; ii++)
			newService[ii].addAgentChangeListener(this);
	}

	this.entities = newService;

	return(newService);
}
	
public EntityTableData getTableData() {
	return(tableData);
}
	
protected void doAgentChanged(AgentChangeEvent evt) {
// On every agent change, the table is reset from the service set's agents before the base handler
// runs.
tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getServicesAgents());
	super.doAgentChanged(evt);
}

public int getMaxServices()
{
	return serviceSet.getMaxServices();
}


public boolean isServiceAttached(String servId) {
	return serviceSet.isServiceAttached(servId);
}
}
