/*
 * Configuration-screen model for the list of services on one element. initAgents caches the
 * service set, registers it along with the MEF set and bridge as agents, fills a table from the
 * service entities, and listens to the element pair's connection status. clearAgents undoes the
 * registration, empties the table and stops listening. updateData re-registers the current
 * services as agents before reloading the table, while agent changes reload the table directly
 * from the service set. Service limits, attachment checks and queue rules delegate to the cached
 * service set, so initAgents must have run first.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Map;

public class ServiceListModel extends ConfigScreenModel {

    public static final String SERVICE_ID_PROPERTY = "ServiceId";

    public static final String EVC_ID_PROPERTY = "EvcAid";
    public static final String DESCR_PROPERTY = "Description";
    public static final String BWPROFILE_ID_PROPERTY = "BWProfileId";
    public static final String QUEUE_ID_PROPERTY = "QueueRule";
    public static final String RULE_PROPERTY = "ServiceConnection";
    public static final String SHAPER_PROPERTY = "Shaper";

    private IAgentEntity[] entities;
    private EntityTableData tableData;
    private IServiceSet serviceSet;


    public ServiceListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SERVICE_LIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.ServiceListModel;

    }


    protected void destroy() {
        // Listener removal is skipped when there is no element or pair.
        if (metaLightNE!=null && metaLightNE.getPair()!=null)
            metaLightNE.getPair().removeConnectionStatusListener(this);
        super.destroy();

    }

    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging );
    }

    public IServiceSet getServiceSet() {
        return serviceSet;
    }

    public String getQueueRule(String servId) {

        // Requires serviceSet to have been set by initAgents; the entity found by id is cast to
        // IService.
        return  ((IService)serviceSet.getEntity(servId)).getQueueRule();
    }

    public void updateData(){  
    	
    	 tableData.setEntities(getServiceEntities());
    	 
    }
    
    public boolean isCo() {
    	return metaLightNE!=null && metaLightNE instanceof COMetaLightNE;
    }
    
    public IAgentEntity [] getServiceEntities(){
    	
    	// Previously tracked services are unregistered before the new list is fetched, so entities
    	// that disappeared stop being agents.
    	if(entities!=null)
    	{
    		for (int i = 0; i < entities.length; i++) 
    		{
    			removeAgent(entities[i]);
    		}
    	}
    	
    	IAgentEntity [] newService = metaLightNE.getIMEFSet().getServiceSet().getEntities();
    	
    	// Each new service is first removed and then added as an agent, so one that was already
    	// tracked is registered afresh.
    	if (newService != null) 
        {
            for (int i = 0; i < newService.length; i++) 
                removeAgent((AgentEntity)newService[i]);
        }
    	
    	if (newService != null) 
        {
            for (int i = 0; i < newService.length; i++) 
                addAgent((AgentEntity)newService[i]);
        }
    	// The returned array is also kept so the next call can unregister exactly these services.
    	entities = newService;
    	
    	return newService;
    }
    
    

    public EntityTableData getTableData() {
        return tableData;
    }


    protected void doAgentChanged(AgentChangeEvent evt) {
        // Every agent change reloads the table straight from the service set, without the
        // re-registration that getServiceEntities does.
        tableData.setEntities(getMetaLightNE().getIMEFSet().getServiceSet().getEntities());
    	super.doAgentChanged(evt);
    }

    public int getMaxServices() {
        return serviceSet.getMaxServices();
    }

    public boolean isServiceAttached(String servId) {
        return serviceSet.isServiceAttached(servId);
    }

    public Map getWeight() {
        return ((MetaLightNE)getMetaLightNE()).getBridge().getWeight();
    }

    public boolean isBridgeAutoWeight() {
        BoolYN autoWeight = getMetaLightNE().getIBridge().getAutoWeight();
        // A missing auto-weight value is treated as No, that is, false.
        if (autoWeight==null)
            return BoolYN.NO.booleanValue();
        return autoWeight.booleanValue();
    }


    public void clearAgents() {
        removeAllAgents();
        if (tableData != null) {
            tableData.setEntities(null);
        }
        // Requires an element with a pair; destroy is the path that null-checks them.
        metaLightNE.getPair().removeConnectionStatusListener(this);
    }

    public void initAgents() {
        serviceSet = metaLightNE.getIMEFSet().getServiceSet();
        addAgent((AgentEntity)serviceSet);
        addAgent(getMetaLightNE().getIMEFSet());
        addAgent(metaLightNE.getIBridge()); // for getting Weight value
        // entities is assigned the same array the table wraps, so a later getServiceEntities
        // unregisters these services.
        tableData = new EntityTableData(entities =  serviceSet.getEntities());
        
        metaLightNE.getPair().addConnectionStatusListener(this);
    }



}
