/*
 * Backs the layer-2 priority marking screen in one of two modes, chosen by whether the element
 * supports COS translation per HSL. In that mode, one table holds the ingress set's per-HSL
 * entries and the model follows the pair's connection status. Otherwise it builds an ingress table
 * and, when egress marking is supported, an egress table. initAgents, clearAgents and initIngress
 * check the same support flag and so act on the same mode's fields. The status turns Inaccessible
 * while the bridge's other encapsulation is PPP.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2PriorityMarkingEgressSet;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class L2PriorityMarkingModel extends ConfigScreenModel
{

    public static final String HSL_AID_PROPERTY = "HslAid";
    public static final String FROM_0_PROPERTY = "From0";
    public static final String FROM_1_PROPERTY = "From1";
    public static final String FROM_2_PROPERTY = "From2";
    public static final String FROM_3_PROPERTY = "From3";
    public static final String FROM_4_PROPERTY = "From4";
    public static final String FROM_5_PROPERTY = "From5";
    public static final String FROM_6_PROPERTY = "From6";
    public static final String FROM_7_PROPERTY = "From7";
    /**
     * These two tables are used only when COS translation per HSL is not supported.
     */
    private transient EntityTableData tableDataIngress = null;
    private transient EntityTableData tableDataEgress = null;
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    /**
     * Used only in the per-HSL mode, together with ingressHSL.
     */
    private EntityTableData tableData;
    private L2PriorityMarkingIngressSet ingressHSL;

    public L2PriorityMarkingModel(MetaLightNE metaLightNE,
            VersionNetworkElement versionNetworkElement)
    {
        super(ConfigViewTypeSpecifier.L2PRIOMARKING, metaLightNE, versionNetworkElement);
        treeLabelFormat = MessageFormatResources.L2PriorityMarkingModel;
        // Subscribes to bridge changes at construction, independently of initAgents.
        metaLightNE.getIBridge().addAgentChangeListener(this);
    }

    @Override
    protected void recalculateSelfStatus()
    {
        // The status is Inaccessible only when the other encapsulation is supported and set to
        // PPP.
        if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
                && BridgeEncapsulationMode.PPP.equals(getMetaLightNE().getIBridge().getOtherEncapsulation()))
            setSelfStatus(AgentEntityStatus.Inaccessible);
        else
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

    public EntityTableData getTableDataIngress()
    {
        return tableDataIngress;
    }

    public EntityTableData getTableDataEgress()
    {
        return tableDataEgress;
    }

    public void initIngress()
    {
        // Both fields come from the same ingress set getter, but initAgents fills only the one for
        // the current mode, so this branch picks that field.
        if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
            ingressHSL.init();
        else
            l2PriorityMarkingIngressSet.init();
    }

    public void initEgress()
    {
        // Needs egress marking support, because initAgents sets l2PriorityMarkingEgressSet only in
        // that case.
        l2PriorityMarkingEgressSet.init();
    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
        if (metaLightNE.isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
        {
            // The per-HSL mode keeps its table object but empties its rows, and stops following
            // connection status.
            ingressHSL = null;
            if (tableData != null)
                tableData.setEntities(null);
            metaLightNE.getPair().removeConnectionStatusListener(this);
        } else
        {
            // Outside per-HSL mode the ingress table is replaced with an empty one instead of
            // being nulled.
            l2PriorityMarkingIngressSet = null;
            tableDataIngress = new EntityTableData(null);
            // When egress is supported, the egress set is fetched again and its table is replaced
            // with an empty one.
            if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
            {
                l2PriorityMarkingEgressSet = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingEgressSet();
                tableDataEgress = new EntityTableData(null);
            }
        }
    }

    @Override
    public void initAgents()
    {
        if (metaLightNE.isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
        {
            ingressHSL = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet();
            addAgent(ingressHSL);
            tableData = new EntityTableData(ingressHSL.getL2PriorityMarkingEntry());
            // Connection status is followed only in the per-HSL mode, and clearAgents removes the
            // listener under the same check.
            metaLightNE.getPair().addConnectionStatusListener(this);
        } else
        {
            l2PriorityMarkingIngressSet = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet();
            addAgent(l2PriorityMarkingIngressSet);
            tableDataIngress = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
            if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
            {
                l2PriorityMarkingEgressSet = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingEgressSet();
                addAgent(l2PriorityMarkingEgressSet);
                tableDataEgress = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());
            }
        }
    }

}
