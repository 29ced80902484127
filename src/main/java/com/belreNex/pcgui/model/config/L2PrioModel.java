/*
 * Backs a configuration screen that shows the per-card layer-2 priority entities. Which cards
 * appear depends on the element: only the MLxx card when that card is supported, a single SDU on a
 * dual-SDU system, and otherwise every SDU from the first index up to the SDU count. initAgents
 * registers the L2 priority set and the chosen cards' entities as agents, then creates the table
 * data and fills it through setEntities. doRefreshFromNE runs setEntities again after the base
 * refresh. The model listens to the bridge, and its self status is computed from the bridge's
 * other-encapsulation mode.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.L2Prio;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

/**
 *This class represents the L2Prio Model
 *
 */
public class L2PrioModel extends ConfigScreenModel {
    /**
     * Eqpt property
     */
    public static final String EQPT_PROPERTY = "Eqpt"; //$NON-NLS-1$
    /**
     * Highest property
     */
    public static final String HIGHEST = "Highest"; //$NON-NLS-1$
    /**
     * High property
     */
    public static final String HIGH = "High"; //$NON-NLS-1$
    /**
     * Medium Property
     */
    public static final String MEDIUM = "Medium"; //$NON-NLS-1$
    /**
     * Low Property
     */
    public static final String LOW = "Low"; //$NON-NLS-1$
    /**
     * Ports Property
     */
    public static final String PORTS = "Ports"; //$NON-NLS-1$
    /**
     * Queue identifier property key.
     */
    public static final String QUEUE_ID = "QueueId"; //$NON-NLS-1$
    public static final String HHH = "HHH"; //$NON-NLS-1$
    public static final String HH ="HH";
    public static final String H ="H";
    public static final String MH="MH";
    public static final String ML="ML";
    public static final String L="L";
    public static final String LL="LL";
    public static final String LLL="LLL";

    /**
     * Rebuilt by every setEntities call from the cards selected at that moment.
     */
    private ConfigurableAgentEntity[] entities;

    /**
     * Created once in initAgents; setEntities writes into it and needs it to be non-null.
     */
    private EntityTableData tableData;

    /**
     * Ctor
     *
     * @param newMetaLightNE  the Meta NE
     * @param newNetworkElement  the NE
     */
    public L2PrioModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.L2PRIO, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.L2PrioModel;
        // The bridge listener is added in the constructor, while clearAgents removes only the
        // registered agents.
        newMetaLightNE.getIBridge().addAgentChangeListener(this);
    }

    @Override
    public void destroy() {
        // Only delegates; the entities and table data are left as they are.
        super.destroy();
    }

    /**
     * Collects the L2 priority entities of the relevant cards into the table data
     */
    private void setEntities() {
        ArrayList<L2Prio> ret = new ArrayList<L2Prio>();
        // The MLxx check comes first, so an element that supports that card never reaches the SDU
        // branches.
        if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
            ret.add(((Card) metaLightNE.getIMLxx()).getL2Prio());
        } else if (metaLightNE.getIProductSupport().isSupportedDualSDU() && metaLightNE.getISystemParams().isDualSDU().booleanValue()) {
            // single SDU for dual SDU
            ret.add(((Card) metaLightNE.getISDU(metaLightNE.getSDUIndex())).getL2Prio());
        } else {
            // The loop bound is inclusive: with a first index of 1 and a count of 2, the entries
            // of SDUs 1 and 2 are added.
            for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++) {
                ret.add(((Card) metaLightNE.getISDU(i)).getL2Prio());
            }
        }
        // The array is sized exactly, so toArray fills it in place in card order.
        entities = new ConfigurableAgentEntity[ret.size()];
        ret.toArray(entities);
        // Throws if tableData is still null, so setEntities depends on initAgents having created
        // it.
        tableData.setEntities(entities);
    }

    @Override
    protected void recalculateSelfStatus() {
        // Only an element that supports other encapsulation and has its bridge set to PPP marks
        // this screen Inaccessible; every other case stays Unchanging.
        if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
                && BridgeEncapsulationMode.PPP.equals(getMetaLightNE().getIBridge().getOtherEncapsulation())) {
            setSelfStatus(AgentEntityStatus.Inaccessible); // PPP over Bridge
        } else {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }
    }

    /**
     * This method refreshes from the NE
     */
    @Override
    public void doRefreshFromNE() {
        // The base refresh runs first, so the rows are rebuilt from the refreshed card state.
        super.doRefreshFromNE();
        setEntities();
    }

    /**
     * This method does the initialization
     */
    public void doInitAll() {
        ((MetaLightNE) metaLightNE).getL2PrioSet().initAll();
    }

    /**
     * This method gets the table Data
     * @return the table Data
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    public void clearAgents() {
        // Only the agents are removed; the entities and table data stay until the next initAgents
        // or refresh.
        removeAllAgents();
    }

    @Override
    public void initAgents() {
        // The L2 priority set is registered in every branch, before any per-card entity.
        addAgent(((MetaLightNE) metaLightNE).getL2PrioSet());
        if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
            addAgent(((Card) metaLightNE.getIMLxx()).getL2Prio());
        } else if (metaLightNE.getIProductSupport().isSupportedDualSDU() && metaLightNE.getISystemParams().isDualSDU().booleanValue()) {
            // SDU 1 on the master, SDU 2 otherwise
            if (!metaLightNE.getISystemParams().isMaster()) {
                // This branch selects the SDU from the master flag, while setEntities asks
                // getSDUIndex(), so both choices must agree for the registered agent to match the
                // table row.
                addAgent(((Card) metaLightNE.getISDU(2)).getL2Prio());
            } else {
                addAgent(((Card) metaLightNE.getISDU(1)).getL2Prio());
            }
        } else {
            // Uses the same index range as setEntities, so each SDU row has a registered agent.
            for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++) {
                addAgent(((Card) metaLightNE.getISDU(i)).getL2Prio());
            }
        }
        // Created empty and filled at once by setEntities after the agents are in place.
        tableData = new EntityTableData();
        setEntities();
    }

}
