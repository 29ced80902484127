/*
 * Configuration-screen model for a software-key list. It exposes the key string from the element's
 * system parameters, a table of agent entities, and a title built from the node config and TID.
 * initAgents wraps the entities array in a new EntityTableData. clearAgents unregisters every
 * non-null entity in that table and then drops it, so the two are meant to be called in pairs.
 * Status is Unchanging when the screen is editable and Inaccessible otherwise.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SwKeysSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class SWkeyListModel extends ConfigScreenModel {

    public static final String FEATURE_NAME = "FeatureName";
    public static final String CUSTOMER_NAME = "CustomerName";
    public static final String KEY_CREATION_DATE = "KeyCreationDate";
    public static final String KEY_EXPIRATION_DATE = "KeyExpirationDate";
    public static final String STATUS = "Status";

    /**
     * Backing array passed to EntityTableData by initAgents; destroy clears each slot and then the
     * reference.
     */
    private IAgentEntity [] entities;
    private EntityTableData tableData;


    public SWkeyListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SWKEY, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SWKeyModel;
    }

    public void destroy() {
        // Clearing runs only while an element is attached. The slots are nulled before the field,
        // so any other holder of the same array also loses the references.
        if (metaLightNE != null && entities != null) {
            for (int i = 0; i < entities.length; i++)
                entities[i] = null;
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
        return ((MetaLightNE)metaLightNE).getSystemParams().getSWkey();
    }

    public void deleteSelectedRow(String fName) {
    }

    public boolean isFeatureInuse(String featName) {
        // Only the DRB key can be reported in use. For it the answer follows the CTC flag from the
        // system params, and is false when that flag is null. The name comparison ignores case.
        if (featName.equalsIgnoreCase(SwKeysSet.SWKey.DRB.getFeatname()) &&
                metaLightNE.getISystemParams().getCTC() != null)
            return metaLightNE.getISystemParams().getCTC().booleanValue();
        else return false;
    }


    public Object[] getTitleLabelArgs() {
        return new Object[]{ ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(), metaLightNE.getTID() };
    }


    public boolean isParentOf(ConfigScreenModel model) {
        // Parenthood holds only for another SWkeyListModel bound to the very same element instance
        // (reference equality, not equals).
        return model instanceof SWkeyListModel && model.getMetaLightNE() == getMetaLightNE();
    }

    protected void recalculateSelfStatus() {
        setSelfStatus(isEditable() ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible );
    }

    public void clearAgents() {
        if (tableData != null) {
            // getEntityCount is re-read on each pass, and null slots are skipped, so removeAgent
            // is never called with null.
            for (int i = 0; i < tableData.getEntityCount(); i++) {
                if (tableData.getEntityAt(i) != null)
                    removeAgent(tableData.getEntityAt(i));
            }
        }
        if (tableData != null) {
            // Detaches the entities from the table object before the field is released.
            tableData.setEntities(null);
        }
        tableData = null;
    }

    public void initAgents() {
        tableData = new EntityTableData(entities);
    }
}
