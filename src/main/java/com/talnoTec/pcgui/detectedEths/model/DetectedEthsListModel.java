/*
 * Backs the detected-Ethernet list screen by keeping an EntityTableData filled from the NE's
 * detected-Eths list and refreshing it when that list reports a change. The constructor registers
 * this model as a listener on the list and adds the LLDP agent, and destroy removes both listeners
 * and empties the table. The screen's own status follows LLDP: disabled LLDP marks it
 * Inaccessible.
 */
package com.talnoTec.pcgui.detectedEths.model;

import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class DetectedEthsListModel extends ConfigScreenModel {
    private IDetectedEthsList detectedEthsList;
    private EntityTableData tableData;

    public DetectedEthsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.DETECTEDETHLIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.DetectedEthsListModel;
        detectedEthsList = (((MetaLightNE) getMetaLightNE()).getDetectedEthsList());
        // This registration is undone in destroy, and without it doAgentChanged would never see
        // list changes.
        detectedEthsList.addAgentChangeListener(this);
        tableData = new EntityTableData((AgentEntity[]) detectedEthsList.getDetectedEths(true));
        // LLDP is added as an agent so its changes reach this model and its enable flag can drive
        // recalculateSelfStatus.
        addAgent(((MetaLightNE) getMetaLightNE()).getLLDP());
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // The table is reloaded here only when isRemoteAccessSupportAllTl1() is false, and the
        // superclass handler runs in either case.
        if (!isRemoteAccessSupportAllTl1()) {
            tableData.setEntities((AgentEntity[]) detectedEthsList.getDetectedEths());
        }
        super.doAgentChanged(evt);
    }

    @Override
    protected void destroy() {
        detectedEthsList.removeAgentChangeListener(this);
        ((MetaLightNE) getMetaLightNE()).getLLDP().removeAgentChangeListener(this);
        if (tableData != null) {
            tableData.setEntities(null);
        }
        super.destroy();
    }

    @Override
    public void calculateNewTreeStatus() {
        super.calculateNewTreeStatus();
    }

    @Override
    protected void recalculateSelfStatus() {

        // Example: an LLDP object whose getEnable() is FALSE gives Inaccessible, while a missing
        // NE, missing LLDP or enabled LLDP gives Unchanging.
        if (metaLightNE != null && (((MetaLightNE) metaLightNE).getLLDP() != null)
                && ((!((MetaLightNE) metaLightNE).getLLDP().getEnable().booleanValue()))) {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        } else {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }
    }

    @Override
    public void doRefreshFromNE() {
        // Asks the list to refresh from the NE before the common refresh runs.
        detectedEthsList.updateRefresh();
        super.doRefreshFromNE();
    }

    @Override
    public void initAgents() {
    }

    @Override
    public void clearAgents() {
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    public EntityTableData getTableData() {
        // Each call reloads the entities with getDetectedEths(true) before returning, so every
        // caller gets entities freshly read from detectedEthsList.
        tableData.setEntities((AgentEntity[]) detectedEthsList.getDetectedEths(true));
        return tableData;
    }
}
