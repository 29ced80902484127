/*
 * Mirrors the agent's layer-3 priority table onto the L3Prio object of the card that holds it, and
 * sends edit and init commands for that table. Callers first set the equipment AIDs, the traffic
 * class and the priority list, then call update or init. Each of those commands is followed by a
 * refresh, which retrieves the table and applies every response line to the chosen card's L3Prio.
 * Refresh requests made on the Swing event thread are queued on the network element's TL1 worker.
 * Database-change and agent-change notifications also trigger a refresh.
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

public class L3PrioSet extends AgentEntity implements AgentChangeListener {

    /**
     * State set by the setters and read by update and init; refresh never fills these fields.
     */
    private CAid[] aids;
    private EthPriority trfclass;
    private String priolist;

    /**
     * A constructor. Initializes current entity to be associated
     * with <code>ne</code> network element proxy.
     * @param ne the network element this entity is associated with.
     */
    public L3PrioSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * The changed AIDs are not used, so any database change re-reads the whole table.
     */
    public void handleDBCHG(CAid[] aids) {
        refresh();
    }

    public void refresh() {
        // Never talk to the agent on the EDT; hand the work to the TL1 worker instead
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            L3Prio l3Prio = null;

            for (int i = resp.getLines().length; i-- > 0;) {

                // Pick the card that holds the L3 priority table for this product model
                if (getMetaLightNE().getProductSupport().isModel50() || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
                    l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.ML50())).getL3Prio();

                } else if (getMetaLightNE().getProductSupport().isModel2316()) {
                    l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.ML2300())).getL3Prio();
                } else if (getMetaLightNE().getProductSupport().isModel60()) {
                    l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.ML60())).getL3Prio();
                } else if (getMetaLightNE().getProductSupport().isModel700()) {
                    l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.ML70())).getL3Prio();
                } else {
                    // Other models use an SDU card: with dual SDUs the card at getSDUIndex,
                    // otherwise the card at getActiveSDUIndex, and that last assignment is the one
                    // that stays.
                    l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL3Prio();
                    if (getMetaLightNE().isDualSDU()) {
                        l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL3Prio();
                    } else {
                        l3Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()))).getL3Prio();
                    }
                }

                // If the chosen card returns no L3Prio, the line is skipped.
                if (l3Prio != null) {
                    if (!resp.getLines()[i].applyProperties(l3Prio, l3Prio.getProperties())) {
                    }
                }
            }
            // The flag is set before the inherited manageEvents runs, even when no line was
            // applied.
            entityChanged = true;
            super.manageEvents();
        }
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
     * Joins the AIDs with "&", so two AIDs A and B give "A&B". A null or empty array gives an
     * empty string.
     */
    private String getEqptString() {
        StringBuffer eqpt = new StringBuffer();
        if (aids != null) {
            for (int i = 0; i < aids.length; i++) {
                if (i > 0) {
                    eqpt.append("&");
                }
                eqpt.append(aids[i].toString());
            }
        }
        return eqpt.toString();
    }

    /**
     * Sends the AIDs, priority list and traffic class in one ED command, so call the three setters
     * first; a field that was never set is passed as null. The command runs on the calling thread,
     * and the table is then re-read so the card's L3Prio shows the agent's current values.
     */
    public void update() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
        cmd.setProperty(EthBridgeProperty.TRFCLASS, trfclass);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    /**
     * Initialises the table only for the set AIDs; with none set, EQPT_AIDS is an empty string.
     */
    public void init() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    /**
     * The same INIT command without any EQPT_AIDS property, so it is not limited to the set AIDs.
     */
    public void initAll() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    /**
     * Reverses getEqptString: "A&B" splits into two tokens, each converted by Aid.valueOf and
     * filled from the last index down. A null or empty string gives a zero-length array, never
     * null.
     */
    public CAid[] getEqptArray(String eqpt) {
        CAid[] aids = null;
        if (eqpt != null && eqpt.length() > 0) {
            Tokenizer t = new Tokenizer(eqpt, "&");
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
	 * Any agent change re-reads the table through the same thread-aware refresh.
	 */
	@Override
	public void agentChanged(AgentChangeEvent e) {
		refresh();
	}

}
