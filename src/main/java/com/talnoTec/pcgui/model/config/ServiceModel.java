/*
 * Wraps a single Service for its own configuration screen. initAgents registers that service as
 * the model's only agent, and the getters expose its id, bandwidth profile, description, EVC id
 * and rule connections by delegation.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Service;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ServiceModel extends ConfigScreenModel {
	/**
	 * Set by the constructor and cleared by destroy; every getter dereferences it, so none may run
	 * after destroy.
	 */
	private Service service;


public ServiceModel(Service newService,MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
	super(ConfigViewTypeSpecifier.SERVICE,newMetaLightNE,newNetworkElement);
	service = newService;
	// The service id itself becomes the tree label pattern, while getTreeLabelArgs supplies the id
	// again as argument 0.
	treeLabelFormat = new MessageFormat(service.getServiceId());
	}

public void destroy()
	{
	service = null;
	super.destroy();
	}
public String getServiceId()
	{
	return service.getServiceId();
	}

public String getBWProfileId()
	{
	return service.getBWProfileId();
	}
	
	
public String getDescription()
	{
	return service.getDescription();
	}

public String getEVCAid()
	{
	return service.getEvcAid();
	}
	
public Object[] getTreeLabelArgs()
	{
	return new Object[] {service.getServiceId()};
	}
public Object[] getTitleLabelArgs()
	{
	// Title arguments by index: 0 is the service id, 1 the node config from the system params, 2
	// the element's TID.
	return new Object[] {service.getServiceId(),metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID()};
	}

/**
 * Compares by reference, so only the Service instance given to the constructor matches, not an
 * equal copy.
 */
public boolean isModelFor(com.talnoTec.metalight.AgentEntity entity)
	{
	return entity==service;
	}

protected void recalculateSelfStatus()
	{
	setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
public String[] getServiceToRulesConnection()
	{		
	return service.getServiceConnection();	
	}
	
public int getNumberFromServiceId()
	{		
	return service.getNumberFromStrAId(service.getServiceId());	
	}

public void clearAgents()
	{
	removeAllAgents();
	}
public void initAgents()
	{
	addAgent(service);
	}
}
