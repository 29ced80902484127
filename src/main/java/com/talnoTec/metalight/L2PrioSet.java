/*
 * Retrieves and edits the layer-2 priority settings of a network element through TL1 commands.
 * refresh moves off the Swing event thread onto the element's TL1 worker. It then sends RTRV
 * L2PRIO and applies each response line to the L2Prio object of a card chosen by the element's
 * model, and finally raises the change flag and calls the base class's manageEvents. update, init
 * and initAll build ED or INIT commands from the AIDs, traffic class and priority list given to
 * the setters, run them, and then call refresh. handleDBCHG and agentChanged both just trigger a
 * refresh.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EthPriority;

import javax.swing.SwingUtilities;

public class L2PrioSet extends AgentEntity implements AgentChangeListener {

    /**
     * Equipment AIDs that getEqptString joins into the EQPT_AIDS value; while null, that value is
     * an empty string.
     */
    private CAid[] aids;
    private EthPriority trfclass;
    private String priolist;

    /**
     * Creates a new instance of L2PrioSet.
     */
    public L2PrioSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * The AIDs passed in are ignored; any database change notification leads to a full refresh.
     */
    public void handleDBCHG(CAid[] aids) {
        refresh();
    }

    @Override
    public void refresh() {
        // TL1 commands block, so on the event thread the call is queued on the element's TL1
        // worker and returns at once; the retrieval then runs later on that worker.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        L2Prio l2Prio = null;
        // Walks the response lines from last to first, and the target card is looked up again for
        // each line.
        for (int i = resp.getLines().length; i-- > 0;) {

            // The first matching check picks the card: model 50 or ML58R support uses the ML50
            // card, then 2316, 60, 700 and 500. Otherwise an SDU card is used, with the configured
            // SDU index on dual-SDU elements and the active SDU index on others.
            if (getMetaLightNE().getProductSupport().isModel50() || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML50())).getL2Prio();
            } else if (getMetaLightNE().getIProductSupport().isModel2316()) {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML2300())).getL2Prio();
            } else if (getMetaLightNE().getIProductSupport().isModel60()) {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML60())).getL2Prio();
            } else if (getMetaLightNE().getProductSupport().isModel700()) {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML70())).getL2Prio();
            } else if (getMetaLightNE().getProductSupport().isModel500()) {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML500())).getL2Prio();
            } else if (getMetaLightNE().isDualSDU()) {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL2Prio();
            } else {
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()))).getL2Prio();
            }

            // When the chosen card has no L2Prio object, the line is skipped and nothing is
            // applied.
            if (l2Prio == null) {
                continue;
            }
            if (resp.getLines()[i].applyProperties(l2Prio, l2Prio.getProperties())) {
            }
        }

        // Raises the inherited change flag, then hands off to manageEvents in the base class.
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * Setter for property aids.
     *
     * @param aids New value of property aids.
     */
    public void setAIDs(CAid[] aids) {
        this.aids = aids;
    }

    /**
     * Setter for property trfclass.
     *
     * @param trafficClass New value of property trfclass.
     */
    public void setTrafficClass(EthPriority trafficClass) {
        trfclass = trafficClass;
    }

    /**
     * Setter for property priolist.
     *
     * @param prioList New value of property priolist.
     */
    public void setPrioList(String prioList) {
        priolist = prioList;
    }

    private String getEqptString() {
        // Joins the AIDs with "&": two AIDs A and B give "A&B", while a null or empty array gives
        // "".
        StringBuffer aid_block = new StringBuffer();
        if (aids != null) {
            for (int i = 0; i < aids.length; i++) {
                if (i > 0) {
                    aid_block.append("&");
                }
                aid_block.append(aids[i].toString());
            }
        }
        return aid_block.toString();
    }

    /**
     * Update the entity with the new attributes
     */
    public void update() {
        // Sends whatever values were last passed to the setters, without checking that any were
        // set; refresh then reads the result back.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);

        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
        cmd.setProperty(EthBridgeProperty.TRFCLASS, trfclass);

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        refresh();
    }

    /**
     * Initializes the entity.
     */
    public void init() {

        // Limits the INIT to the AIDs from setAIDs; the traffic class and priority list are not
        // sent.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);

        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        refresh();
    }

    /**
     * Initializes all L2 tables for all Ethernet ports.
     */
    public void initAll() {

        // Same INIT as init but without any EQPT_AIDS property.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        refresh();
    }

    /**
     * Get the EQPT field from string
     */
    public CAid[] getEqptArray(String eqptStr) {
        // This local array shadows the field, so parsing never changes the AIDs used by update or
        // init.
        CAid[] aids;

        // Null or empty input gives a zero-length array rather than null. For "A&B", two slots are
        // made and filled from the last index down, each token parsed by Aid.valueOf.
        if ((eqptStr != null) && (eqptStr.length() > 0)) {
            Tokenizer t;
            t = new Tokenizer(eqptStr, "&");
            aids = new CAid[t.countTokens()];
            for (int i = t.countTokens(); i-- > 0;) {
                aids[i] = Aid.valueOf(t.getTokenAt(i));
            }
        } else {
            aids = new CAid[0];
        }

        return aids;
    }

    /**
     * Any agent change triggers a full refresh.
     */
    @Override
    public void agentChanged(AgentChangeEvent e) {
        refresh();
    }

}
