/*
 * Reads and edits the L3 priority table on the network element with TL1 RTRV, ED and INIT commands
 * on L3PRIO. refresh loads the retrieved lines into the L3Prio of the card the product model
 * selects, then raises change events. setAIDs, setTrafficClass and setPrioList set the fields that
 * update and init send, and every write is followed by a refresh. Database-change and agent-change
 * notices both start a full refresh.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.EthPriority;

import javax.swing.SwingUtilities;

public class L3PrioSet extends AgentEntity implements AgentChangeListener {
    private CAid[] aids;
    private EthPriority trfclass;
    /**
     * Sent unchanged as the PRIOLIST property by update; it may still be null if setPrioList was
     * never called.
     */
    private String priolist;                             // list of TOS/DSCP values taken from L3Prio table

    public L3PrioSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * The AIDs passed in are ignored; the whole table is re-read.
     */
    void handleDBCHG(CAid[] aids) {
        refresh();
    }

    /**
     * @inheritDoc
     */
    public void refresh()
    {
        // A TL1 command must not block the Swing event thread, so a call made there is passed to
        // the TL1 worker, which calls refresh again off that thread.
        if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        L3Prio l3Prio = null;


        // Lines are handled from last to first, so where lines set the same property, the first
        // line's value is the one left in place.
        for(int i = resp.getLines().length; i-- > 0; ) {

            // The card is picked by model: model 50 or ML58R uses ML50, model 60 uses ML60, and
            // anything else uses the SDU at getSDUIndex. If that card's L3Prio is null, the line
            // is skipped.
            if(getMetaLightNE().getProductSupport().isModel50() || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
                l3Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML50())).getL3Prio();
            } else if(getMetaLightNE().getProductSupport().isModel60()) {
                l3Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML60())).getL3Prio();
            } else {
                l3Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL3Prio();
            }

            if(l3Prio != null) {
                resp.getLines()[i].applyProperties(l3Prio, l3Prio.getProperties());
            }
        }

        // The flag is set after the table has been applied, so manageEvents runs with the new
        // values already in place.
        entityChanged = true;
        super.manageEvents();
    }

    public void setAIDs(CAid[] aids) {
        this.aids = aids;
    }

    public void setTrafficClass(EthPriority trfclass) {
        this.trfclass = trfclass;
    }

    public void setPrioList(String priolist) {
        this.priolist = priolist;
    }

    /**
     * Joins the AIDs with "&", so two AIDs A and B give "A&B". A null array gives an empty string.
     */
    private String getEqptString() {
        StringBuffer aid_block = new StringBuffer();

        if(aids != null) {
            for(int i = 0; i < aids.length; i++) {
                if(i > 0) {
                    aid_block.append("&");
                }

                aid_block.append(aids[i].toString());
            }
        }

        return aid_block.toString();
    }

    public void update() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);

        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
        // The traffic class may be null if setTrafficClass was never called.
        cmd.setProperty(EthBridgeProperty.TRFCLASS, this.trfclass);

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    public void init() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);

        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    /**
     * Unlike init, this sends INIT with no EQPT_AIDS property at all.
     */
    public void initAll() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    /**
     * Inverse of getEqptString: "A&B" splits into two tokens and fills indices 1 then 0. A null or
     * empty string gives a zero-length array.
     */
    public CAid[] getEqptArray(String eqptStr) {
        if(eqptStr != null && eqptStr.length() > 0) {
            Tokenizer t = new Tokenizer(eqptStr, "&");
            CAid[] aids = new CAid[t.countTokens()];

            for(int i = t.countTokens(); i-- > 0; ) {
                aids[i] = Aid.valueOf(t.getTokenAt(i));
            }
            return aids;
        } else {
            return new CAid[0];
        }
    }

    public void agentChanged(AgentChangeEvent e) {
        refresh();
    }
}
