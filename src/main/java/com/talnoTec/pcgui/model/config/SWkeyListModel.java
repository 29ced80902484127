/*
 * Backs a software-key list screen. It wraps an array of agent entities in an EntityTableData when
 * initAgents runs. clearAgents unregisters every non-null entity in that table and detaches them.
 * Status follows isEditable. The remaining queries read feature data straight from the NE's system
 * parameters.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SwKeysSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class SWkeyListModel extends ConfigScreenModel {
    public static final String FEATURE_NAME = "FeatureName";
    public static final String CUSTOMER_NAME = "CustomerName";
    public static final String KEY_CREATION_DATE = "KeyCreationDate";
    public static final String KEY_EXPIRATION_DATE = "KeyExpirationDate";
    public static final String STATUS = "Status";
    
    /**
     * The entities that initAgents wraps in tableData; destroy clears each slot and then drops the
     * array.
     */
    private IAgentEntity[] entities;
    private EntityTableData tableData;
    
    public SWkeyListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SWKEY, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SWKeyModel;
    }
    
    @Override
    public void destroy() {
        
        // Clearing only happens when an NE is attached and the array exists, so destroy can run
        // more than once.
        if (metaLightNE != null && entities != null) {
            for (int i = 0; i < entities.length; i++) {
                 entities[i] = null;
            }
            entities = null;
        }
    }
    
    
    public EntityTableData getTableData() {
        return tableData;
    }
    

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);
    }

    

    public String getFeatureDataFromSysParams() {
        // Returns the raw software-key string held in the NE's system parameters.
        return ((MetaLightNE) metaLightNE).getSystemParams().getSWkey();
    }
    
    public void deleteSelectedRow(final String fName) {
    }
    
    public boolean isFeatureInuse(String featName) {
        // True only for the DRB feature name, compared ignoring case, and only when the CTC flag
        // exists and is true; for example DRB with a null CTC gives false, and any other feature
        // gives false.
        return (featName.equalsIgnoreCase(SwKeysSet.SWKey.DRB.getFeatname()) && metaLightNE.getISystemParams().getCTC() != null?metaLightNE.getISystemParams().getCTC().booleanValue():false);
    }    
    
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(), metaLightNE.getTID() };
    }
    
    /**
     * Checks whether this model is the parent of another.
     *
     * @param model
     *            Another model.
     * @return <code>true</code> iff the other model is a SWkeyListModel referring to the same NE.
     */
    @Override
    public boolean isParentOf(ConfigScreenModel model) {
        return model instanceof SWkeyListModel && model.getMetaLightNE() == this.getMetaLightNE();
    }

    @Override
    protected void recalculateSelfStatus() {
        // Editable gives Unchanging, otherwise Inaccessible.
        setSelfStatus(isEditable() ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
    }

    @Override
    public void clearAgents() {
        // The loop condition checks tableData for null, so a missing table skips the loop; each
        // non-null entity is unregistered as an agent.
        for (int i =0; tableData != null && i < tableData.getEntityCount(); i++) {
            if (tableData.getEntityAt(i) != null)
                removeAgent(tableData.getEntityAt(i));
        }
        // Detaches the entities from the table before dropping the reference.
        if (tableData != null)
            tableData.setEntities(null);
        tableData = null;
    }

    @Override
    public void initAgents() {
        // A new table is built on each init from whatever entities currently holds.
        tableData = new EntityTableData(entities);
    }
}
