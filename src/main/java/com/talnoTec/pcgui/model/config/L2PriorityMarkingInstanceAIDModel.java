/*
 * Backs the per-instance layer-2 priority marking screen. initAgents fetches the ingress marking
 * set, registers it as an agent, wraps its marking entries in a new table and subscribes to the
 * pair's connection status. clearAgents reverses these steps, emptying the table but keeping it.
 * initIngress needs initAgents to have run first, because it uses the set that initAgents stores.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class L2PriorityMarkingInstanceAIDModel extends ConfigScreenModel
{

    /**
     * These are the column keys: the instance AID, its description, and eight From columns
     * numbered 0 to 7.
     */
    public static final String INSTANCE_AID_PROPERTY = "InstanceAID";
    public static final String DESC_PROPERTY = "Desc";
    public static final String FROM_0_PROPERTY = "From0";
    public static final String FROM_1_PROPERTY = "From1";
    public static final String FROM_2_PROPERTY = "From2";
    public static final String FROM_3_PROPERTY = "From3";
    public static final String FROM_4_PROPERTY = "From4";
    public static final String FROM_5_PROPERTY = "From5";
    public static final String FROM_6_PROPERTY = "From6";
    public static final String FROM_7_PROPERTY = "From7";
    private EntityTableData tableData;
    private L2PriorityMarkingIngressSet ingressHSL;

    public L2PriorityMarkingInstanceAIDModel(MetaLightNE metaLightNE,
            VersionNetworkElement versionNetworkElement)
    {
        super(ConfigViewTypeSpecifier.L2PRIO_MARKING_INSTANCE_AID, metaLightNE,
                versionNetworkElement);
        treeLabelFormat = MessageFormatResources.L2PriorityMarkingInstanceAIDModel;
    }

    @Override
    protected void recalculateSelfStatus()
    {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    public void initIngress()
    {
        ingressHSL.init();
    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
        // The table is null if initAgents never ran, and here it is emptied rather than dropped.
        if (tableData != null)
        {
            tableData.setEntities(null);
        }
        // Pairs with the connection status registration made in initAgents.
        metaLightNE.getPair().removeConnectionStatusListener(this);
    }

    @Override
    public void initAgents()
    {
        ingressHSL = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet();
        addAgent(ingressHSL);
        // Each initAgents call creates a new table that replaces any previous one.
        tableData = new EntityTableData(ingressHSL.getL2PriorityMarkingEntry());
        metaLightNE.getPair().addConnectionStatusListener(this);
    }

}
