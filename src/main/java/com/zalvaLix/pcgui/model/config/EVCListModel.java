/*
 * Models the list of EVCs of one Metalight device for a table view. The constructor listens to the
 * device's EVC set and to the device pair's connection status, and builds the table from the set's
 * EVCs. When the set reports a change, doAgentChanged replaces the table's entities with the
 * current EVCs before forwarding the event. getEvcsAsEntities moves per-EVC listeners to a fresh
 * array, and destroy removes the listeners.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class EVCListModel extends ConfigScreenModel {
    /**
     * Fields to display.
     */
    public static final String      EVC_AID_PROPERTY = "EvcAid";
    public static final String      EVC_ID_PROPERTY = "EvcId";    

    public static final String      EVC_VLAN_PROPERTY = "EVCVlanConnection";
    public static final String      EVC_SERVICE_PROPERTY = "EVCServiceConnection";
    
    private AgentEntity[]           entities;
    private EntityTableData         tableData;
    /**
     * The EVC set.
     */
    private final IEVCSet           evcSet;
    
    public EVCListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EVC_LIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.EVCListModel;
        
        // The EVC set is held for the model's lifetime; changes to it reach this model through
        // doAgentChanged.
        evcSet = metaLightNE.getIMEFSet().getEVCSet();
        ((AgentEntity)evcSet).addAgentChangeListener(this);
        // The same array is kept in entities so its listeners can be removed later.
        tableData = new EntityTableData(entities = (AgentEntity[])evcSet.getEVCsAsAgentEntity());
        metaLightNE.getPair().addConnectionStatusListener(this);
    }
    protected void destroy() {
        ((AgentEntity)evcSet).removeAgentChangeListener(this);
        if (entities != null) {
            // Removal is attempted on every stored EVC.
            for (int i = 0; i < entities.length; i++)
                entities[i].removeAgentChangeListener(this);
        }
        if (metaLightNE != null) {
            metaLightNE.getPair().removeConnectionStatusListener(this);
        }
        super.destroy();
    }
    protected void recalculateSelfStatus() {
    setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    public void doRefreshFromNE() {
        evcSet.refresh();
    }
    
    /**
     * @return The evc set
     */
    public IEVCSet getEVSSet() {
        return(evcSet);
    }
    
    /**
     * Gets the current EVCs as entities and moves the listeners from the previous ones to them.
     * @return The EVCs as agent entities.
     */
    public AgentEntity[] getEvcsAsEntities() {
        AgentEntity[] newEvcs;
        int i;
    
        if(entities != null) {
            for(i=0; i<entities.length; i++)
                entities[i].removeAgentChangeListener(this);
        }
        newEvcs = (AgentEntity[])metaLightNE.getIMEFSet().getEVCSet().getEVCsAsAgentEntity();
        // Removing before adding leaves each EVC with a single registration, even when it also
        // appeared in the previous array.
        if (newEvcs != null)
            for(i=0; i<newEvcs.length; i++)
                newEvcs[i].removeAgentChangeListener(this);
        if (newEvcs != null)
            for(i=0; i<newEvcs.length; i++)
                newEvcs[i].addAgentChangeListener(this);

        entities = newEvcs;
        return(newEvcs);
    }
    /**
     * @return The table data to display.
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    /**
     * Refreshes the table data.
     */
    protected void doAgentChanged(AgentChangeEvent evt) {
        // The table gets the EVC list read again from the device, not the entities array, and only
        // then is the event passed on.
        tableData.setEntities(getMetaLightNE().getIMEFSet().getEVCSet().getEVCsAgents());
        super.doAgentChanged(evt);
    }

    
    public int getEVCCount() {
    // Returns the set's maximum EVC value, not the number of rows in the table.
    return evcSet.getMaxEVC();
    }
    
}
