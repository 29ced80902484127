/*
 * Configuration-screen model for a single service. Its id, bandwidth profile, description, EVC aid
 * and rule connections are read straight from the wrapped Service. That service is the only agent
 * it registers, and isModelFor matches by reference to the same object. Its status is always
 * Unchanging.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Service;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ServiceModel extends ConfigScreenModel {

    private Service service;

    public ServiceModel(Service newService, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SERVICE, newMetaLightNE, newNetworkElement);
        service = newService;
        // The service id itself is used as the label pattern, so the service must be non-null
        // here. An id containing MessageFormat syntax, such as braces or quotes, is parsed as
        // pattern syntax.
        treeLabelFormat = new MessageFormat(service.getServiceId());
    }

    public void destroy() {
        // Once the service is dropped, any getter called after destroy throws
        // NullPointerException.
        service = null;
        super.destroy();
    }


    public String getServiceId() {
        return service.getServiceId();
    }

    public String getBWProfileId() {
        return service.getBWProfileId();
    }
    
    public String getDescription() {
        return service.getDescription();
    }
    
    public String getEVCAid() {
        return service.getEvcAid();
    }
    

    public Object[] getTreeLabelArgs() {
        return new Object[]{ service.getServiceId()};
    }

    public Object[] getTitleLabelArgs() {
        return new Object[]{service.getServiceId(), metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID() };
    }

    public boolean isModelFor(AgentEntity entity) {
        // Reference equality: an equal but distinct Service object does not match.
        return  entity == service;
    }

    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public String [] getServiceToRulesConnection(){
        return service.getServiceConnection();
    }

    /**
    * @return the number at the end of the service Id string , Ex. aaaa.bbbb.cccc-21 return the 21 (without the -)  
    */
    public int getNumberFromServiceId(){
        return service.getNumberFromStrAId(service.getServiceId());
    }

    public void clearAgents() {
        removeAllAgents();
    }

    public  void initAgents() {
        addAgent(service);
    }
}
