/*
 * Holds the CFM statistics of one maintenance level, which here is the single rx_nosupp counter.
 * Like the MEP statistics, it builds a shared property map on first use, refreshes with RTRV CFM
 * STATS, and sends INIT CFM STATS from a thread other than the Swing event thread, then refreshes.
 * Both commands are addressed by the level number set through setLevel, not by the AID, which is
 * kept for getAid and toString.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMStatistics;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMDomainProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * CFMStatistics represents the CFM statistics of a maintenance level.
 * 
 * @see AgentEntity
 *  
 */

public class CFMStatistics extends ConfigurableAgentEntity implements
        ICFMStatistics {

    /** Map of statistics properties to field names, built lazily */
    protected static Map<Property, String> properties = null;

    /**
     * Named by the string "rx_nosupp" in initProperties, so a rename must be made in both places.
     */
    protected Long rx_nosupp;


    private CAid cfmAID;
    /**
     * Defaults to 0; both the refresh and init commands use it, so setLevel must be called first
     * to target any other level.
     */
    private int level;

    /**
     * Builds the static map with a single pair, STATS_RX_NOSUPP to rx_nosupp.
     */
    private void initProperties() {

        properties = new HashMap<Property, String>();
        try {
            associateProperty(CFMDomainProperty.STATS_RX_NOSUPP, "rx_nosupp");

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the CFMMEP Statistics fields not found");
        }

    }

    /**
     * Writes into the static map, which initProperties must create first, or put throws
     * NullPointerException.
     */
    private static void associateProperty(Property prop, String fieldName)
            throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }

    /**
     * A constructor
     * 
     * @param cfmAID Aid of the entity.
     * @param ne {@link MetaLightNE} represents network element<br>
     *           which provides the entity.
     */

    public CFMStatistics(CAid cfmAID, MetaLightNE ne) {
        super(cfmAID, ne);
        this.cfmAID = cfmAID;

    }

    protected com.dalmetro.formatter.MetaLightCommand getUpdateCommand() {
        return null;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.CFM, CommandModifier.STATS);
        // Addressed by the level number, not by cfmAID.
        cmd.setAidWithoutChangeModifier(level);
        return cmd;
    }

    /**
     * Resets the level's counters; when called on the Swing event thread, it only reschedules
     * itself on the TL1 worker and returns.
     */
    public void initStatistics() {

        // the TL1 command must not run on the Swing event thread
        if (SwingUtilities.isEventDispatchThread()) {

            // The return below ends the event-thread pass, so the INIT command is sent once, from
            // the worker thread.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            initStatistics();
                        }
                    });
            return;
        }

        MetaLightCommand command = null;
        command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFM,
                CommandModifier.STATS);
        try {

            command.setAidWithoutChangeModifier(level);
            getMetaLightNE().getInterface().executeCommand(
                    command.createTL1Command());
        } finally {

            // Sits in finally, so the counters are re-read even if the INIT command throws; the
            // exception then still propagates.
            refresh();
        }

    }


    @Override
    public Map<Property, String> getProperties() {
        // Built on the first call only; later calls share the same map.
        if (properties == null) {
            initProperties();
        }
        return properties;
    }

    public String toString() {
        StringBuilder st = new StringBuilder();
        st.append("CFM Statistics for ").append(getAid()).append(": ")
                .append(" RXNOSUPP ='").append(rx_nosupp).append("'")
                ;
        return st.toString();
    }

    /**
     * Returns the cfmAID given to the constructor.
     */
    public CAid getAid() {
        return cfmAID;
    }


    public Long getRxNoSupp() {
        return rx_nosupp;
    }
    
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    
    
}
