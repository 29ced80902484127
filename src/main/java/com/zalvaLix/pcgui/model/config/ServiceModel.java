/*
 * Wraps a single Service for its configuration screen. The constructor listens to that service and
 * builds the tree label from its service ID, the getters delegate to it, and isModelFor matches it
 * by identity. destroy unregisters the listener and clears the reference, so any later call that
 * reads the service throws a NullPointerException.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.Service;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ServiceModel extends ConfigScreenModel
{
  
  private Service  service;
  
  public ServiceModel(Service                      newService,
                      MetaLightNE                 newMetaLightNE,
                      VersionNetworkElement        newNetworkElement) {
    super(ConfigViewTypeSpecifier.SERVICE, newMetaLightNE, newNetworkElement);
    
    service = newService;
    service.addAgentChangeListener(this);
    // The service ID itself becomes the MessageFormat pattern, fixed at construction.
    treeLabelFormat = new MessageFormat(service.getServiceId());
  }
  
  
  public void destroy() {
    if (service != null) {
      service.removeAgentChangeListener(this);
    }
		
    // Clearing the field makes a second destroy skip the listener removal.
    service = null;
    
    super.destroy();
  }
  
  public void doRefreshFromNE() {
    // Only the wrapped service is reloaded.
    service.refresh();
  }
	
  public String getServiceId(){
	  return service.getServiceId();
  }
	
  public String getBWProfileId(){
	  return service.getBWProfileId();
  }
	
  public String getDescription(){
	  return service.getDescription();
  }
	
  public String getQueueRule(){
	  return service.getQueueRule();
  }
	
  public String getEVCAid(){
	  return service.getEvcAid();
  }
	
  public Object[] getTreeLabelArgs()
  {
    return new Object[] {
	    	service.getServiceId()
    };
  }
  
  
  
  public Object[] getTitleLabelArgs()
  { 
		// Title arguments in order: service ID, node configuration, TID.
		return new Object[] {
	    		service.getServiceId(),
		    	metaLightNE.getISystemParams().getNodeConfig(),
		    	metaLightNE.getTID()
		};
  }

  
  public boolean isModelFor(AgentEntity entity)
  { 
		// This uses reference equality, so an equal but distinct Service object does not match.
		return entity == service;
  }
  
	protected void recalculateSelfStatus()
	{
		// Status is always Unchanging, whatever the privilege or the service state.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public String[] getServiceToRulesConnection(){
		return service.getServiceConnection();
	}
}
