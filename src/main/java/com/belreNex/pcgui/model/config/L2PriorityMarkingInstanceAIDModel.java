package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 *This class represents the L2 PriorityMarking Instance AID for Bridge  Model.
 */
public class L2PriorityMarkingInstanceAIDModel extends ConfigScreenModel {

    /**
     * Instance Aid Property
     */
    public static final String INSTANCE_AID_PROPERTY = "InstanceAID"; //$NON-NLS-1$
    /**
     * InstanceDesc Property
     */
    public static final String DESC_PROPERTY = "Desc"; //$NON-NLS-1$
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

    private EntityTableData tableData;
    private L2PriorityMarkingIngressSet ingressHSL;

    /**
     * Ctor
     *
     * @param metaLightNE  the Meta NE
     * @param versionNetworkElement  the NE
     */
    public L2PriorityMarkingInstanceAIDModel(MetaLightNE metaLightNE, VersionNetworkElement versionNetworkElement) {
        super(ConfigViewTypeSpecifier.L2PRIO_MARKING_INSTANCE_AID, metaLightNE, versionNetworkElement);
        treeLabelFormat = MessageFormatResources.L2PriorityMarkingInstanceAIDModel;
    }

    @Override
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);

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
        return tableData;
    }

    /**
     * This method initializes the Ingress
     */
    public void initIngress() {
        // ingressHSL is only assigned in initAgents, so this method needs initAgents to have run.
        ingressHSL.init();
    }

    @Override
    public void clearAgents() {
        removeAllAgents();
        if (tableData != null) {
            tableData.setEntities(null);
        }
        // This removes the connection listener that initAgents added, keeping add and remove
        // paired across clear/init cycles.
        metaLightNE.getPair().removeConnectionStatusListener(this);
    }

    @Override
    public void initAgents() {
        ingressHSL = ((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet();
        addAgent(ingressHSL);
        // The table rows are the marking entries of the ingress set fetched above.
        tableData = new EntityTableData(ingressHSL.getL2PriorityMarkingEntry());
        metaLightNE.getPair().addConnectionStatusListener(this);

    }

}
