/*
 * Backs the layer-2 priority screen with one L2Prio entry per card. It uses the MLxx card alone
 * when that card is supported, a single SDU on dual-SDU elements, and otherwise every SDU in the
 * index range. initAgents registers the L2Prio set and the chosen entries as agents, then creates
 * an empty table and fills it. doRefreshFromNE refills the table after the superclass refresh. The
 * constructor subscribes to bridge changes, and the status turns Inaccessible while the bridge's
 * other encapsulation is PPP.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.L2Prio;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class L2PrioModel extends ConfigScreenModel
{
    public static final String EQPT_PROPERTY = "Eqpt";
    public static final String HIGHEST = "Highest";
    public static final String HIGH = "High";
    public static final String MEDIUM = "Medium";
    public static final String LOW = "Low";
    public static final String PORTS = "Ports";
    public static final String QUEUE_ID = "QueueId";
    public static final String HHH = "HHH";
    public static final String HH = "HH";
    public static final String H = "H";
    public static final String MH = "MH";
    public static final String ML = "ML";
    public static final String L = "L";
    public static final String LL = "LL";
    public static final String LLL = "LLL";
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;

    public L2PrioModel(MetaLightNE newMetaLightNE,
            VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.L2PRIO, newMetaLightNE,
                newNetworkElement);
        treeLabelFormat = MessageFormatResources.L2PrioModel;
        // The subscription to bridge change events is made at construction, independently of
        // initAgents.
        newMetaLightNE.getIBridge().addAgentChangeListener(this);
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }

    private void setEntities()
    {
        // Writes into tableData, so initAgents creates the table before the first call. For
        // example, with no MLxx card, no dual SDU, a first SDU index of 1 and an SDU count of 2,
        // the loop includes both bounds and adds SDUs 1 and 2.
        ArrayList<L2Prio> ret = new ArrayList<L2Prio>();
        if (metaLightNE.isSupported(SupportItem.MLxx_CARD))
            ret.add(((Card) metaLightNE.getIMLxx()).getL2Prio());
        else if(metaLightNE.isDualSDU())
            ret.add(((Card) metaLightNE.getISDU(metaLightNE.getSDUIndex())).getL2Prio());
        else
            for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++)
                ret.add(((Card) metaLightNE.getISDU(i)).getL2Prio());
        entities = new ConfigurableAgentEntity[ret.size()];
        ret.toArray(entities);
        tableData.setEntities(entities);
    }
    
    @Override
    protected void recalculateSelfStatus()
    {
        // The status is Inaccessible only when the element supports the bridge's other
        // encapsulation and that encapsulation is PPP; otherwise it is Unchanging.
        if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
                && BridgeEncapsulationMode.PPP.equals(getMetaLightNE().getIBridge().getOtherEncapsulation()))
            setSelfStatus(AgentEntityStatus.Inaccessible);
        else
            setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    @Override
    public void doRefreshFromNE()
    {
        super.doRefreshFromNE();
        // The rows are collected again only after the superclass refresh has finished.
        setEntities();
    }

    public void doInitAll()
    {
        ((MetaLightNE) metaLightNE).getL2PrioSet().initAll();
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
    }
    
    @Override
    public void initAgents()
    {
        addAgent(((MetaLightNE) metaLightNE).getL2PrioSet());
        if (metaLightNE.isSupported(SupportItem.MLxx_CARD))
            addAgent(((Card) metaLightNE.getIMLxx()).getL2Prio());
        else if(metaLightNE.isDualSDU())
        {
            // On dual-SDU elements the non-master side registers SDU 2 and the master registers
            // SDU 1.
            if (!metaLightNE.getISystemParams().isMaster())
                addAgent(((Card) metaLightNE.getISDU(2)).getL2Prio());
            else    
                addAgent(((Card) metaLightNE.getISDU(1)).getL2Prio());
        }
        else
        {
            for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++)
                addAgent(((Card) metaLightNE.getISDU(i)).getL2Prio());
        }
        // The table must exist before setEntities, which calls setEntities on it.
        tableData = new EntityTableData();
        setEntities();
    }
}
