/*
 * Backs the layer-2 priority marking configuration screen, which runs in one of two modes
 * depending on whether the element supports CoS translation per HSL. In per-HSL mode, initAgents
 * registers the ingress set, builds a single table from its marking entries and listens for
 * connection status. Otherwise, it registers the ingress set with its own ingress table and, when
 * egress marking is supported, the egress set with an egress table. initIngress and clearAgents
 * follow the same split, so the fields used by one mode stay unset in the other. The self status
 * becomes Inaccessible when the bridge uses PPP as its other encapsulation.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2PriorityMarkingEgressSet;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 *This class represents the L2 PriorityMarking  Model
 *
 */
public class L2PriorityMarkingModel extends ConfigScreenModel {
    /**
     * HSL Aid Property
     */
    public static final String HSL_AID_PROPERTY = "HslAid"; //$NON-NLS-1$
    /**
     * From0 Property
     */
    public static final String FROM_0_PROPERTY = "From0"; //$NON-NLS-1$
    /**
     * From1 Property
     */
    public static final String FROM_1_PROPERTY = "From1"; //$NON-NLS-1$
    /**
     * From2 Property
     */
    public static final String FROM_2_PROPERTY = "From2"; //$NON-NLS-1$
    /**
     * From3 Property
     */
    public static final String FROM_3_PROPERTY = "From3"; //$NON-NLS-1$
    /**
     * From4 Property
     */
    public static final String FROM_4_PROPERTY = "From4"; //$NON-NLS-1$
    /**
     * From5 Property
     */
    public static final String FROM_5_PROPERTY = "From5"; //$NON-NLS-1$
    /**
     * From6 Property
     */
    public static final String FROM_6_PROPERTY = "From6"; //$NON-NLS-1$
    /**
     * From7 Property
     */
    public static final String FROM_7_PROPERTY = "From7"; //$NON-NLS-1$
    /**
     * Ingress and egress tables used only outside per-HSL mode; tableDataEgress stays null unless
     * egress marking is supported.
     */
    private transient EntityTableData tableDataIngress = null;
    private transient EntityTableData tableDataEgress = null;
    /**
     * Outside per-HSL mode this holds the ingress set; in per-HSL mode the same getter's result
     * goes to ingressHSL instead.
     */
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    /**
     * Table used only in per-HSL mode, built from the ingress set's marking entries.
     */
    private EntityTableData tableData;
    private L2PriorityMarkingIngressSet ingressHSL;


    /**
     * Ctor
     *
     * @param metaLightNE   the MetaLight NE
     * @param versionNetworkElement  the NE
     */
    public L2PriorityMarkingModel(MetaLightNE metaLightNE, VersionNetworkElement versionNetworkElement) {
        super(ConfigViewTypeSpecifier.L2PRIOMARKING, metaLightNE, versionNetworkElement);
        treeLabelFormat = MessageFormatResources.L2PriorityMarkingModel;
        // Listens to the bridge, whose other-encapsulation mode drives recalculateSelfStatus.
        metaLightNE.getIBridge().addAgentChangeListener(this);
    }

    @Override
    protected void recalculateSelfStatus() {
        if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
                && BridgeEncapsulationMode.PPP.equals(getMetaLightNE().getIBridge().getOtherEncapsulation())) {
            // Reached only when other encapsulation is supported and the bridge is set to PPP.
            setSelfStatus(AgentEntityStatus.Inaccessible);
        } else {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * This method gets the table data
     *
     * @return the table data
     */
    public EntityTableData getTableData() {
        // Non-null only after initAgents has run in per-HSL mode.
        return tableData;
    }

    /**
     * This method gets the Ingress table
     *
     * @return the Ingress table Data
     */
    public EntityTableData getTableDataIngress() {
        // After clearAgents outside per-HSL mode this is an empty table, not null.
        return tableDataIngress;
    }

    /**
     * This method gets the Egress table
     *
     * @return the Egress table data
     */
    public EntityTableData getTableDataEgress() {
        return tableDataEgress;
    }

    /**
     * This method initializes the Ingress
     */
    public void initIngress() {
        // Chooses the set by the same support test as initAgents, so it needs initAgents to have
        // run to find a non-null field.
        if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            ingressHSL.init();

        } else {
            l2PriorityMarkingIngressSet.init();
        }
    }

    /**
     * This method initiailizes the Egress
     */
    public void initEgress() {
        // Needs the egress set, which initAgents and clearAgents assign only outside per-HSL mode
        // and when egress marking is supported.
        l2PriorityMarkingEgressSet.init();
    }

    @Override
    public void clearAgents() {
        removeAllAgents();
        if (metaLightNE.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            ingressHSL = null;
            if (tableData != null) {
                tableData.setEntities(null);
            }
            // Removes the connection listener that initAgents added in per-HSL mode.
            metaLightNE.getPair().removeConnectionStatusListener(this);
        } else {
            l2PriorityMarkingIngressSet = null;
            // Replaced by an empty table rather than null, so getTableDataIngress still returns a
            // usable table.
            tableDataIngress = new EntityTableData(null);
            if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
                // The egress set is fetched again here rather than cleared, and its table is
                // replaced by an empty one.
                l2PriorityMarkingEgressSet = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingEgressSet();
                tableDataEgress = new EntityTableData(null);
            }
        }
    }

    @Override
    public void initAgents() {
        if (metaLightNE.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            ingressHSL = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet();
            addAgent(ingressHSL);
            tableData = new EntityTableData(ingressHSL.getL2PriorityMarkingEntry());
            // Only per-HSL mode subscribes to connection status, and clearAgents removes this
            // subscription in the same mode.
            metaLightNE.getPair().addConnectionStatusListener(this);
        } else {
            l2PriorityMarkingIngressSet = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet();
            addAgent(l2PriorityMarkingIngressSet);
            // The ingress table is built from the set's ingress marking entries, unlike the
            // per-HSL table above.
            tableDataIngress = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
            if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
                // The egress set and its table exist only when the element supports egress
                // marking.
                l2PriorityMarkingEgressSet = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingEgressSet();
                addAgent(l2PriorityMarkingEgressSet);
                tableDataEgress = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());
            }
        }
    }

}
