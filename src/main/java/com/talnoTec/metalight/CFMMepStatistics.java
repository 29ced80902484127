/*
 * Holds the counters of one CFM MEP, as read from the network element, and can ask the element to
 * reset them. getProperties builds, on first use, a static map from each statistics property to
 * the name of the matching Long field, and every instance shares that map. getRefreshCommand
 * builds the RTRV CFMMEP STATS query addressed to this entity's AID. initStatistics sends INIT
 * CFMMEP STATS from a thread other than the Swing event thread and then refreshes. The getters
 * return the stored counters, which are null until a value has been stored.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMepStatistics;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * CFM MEP statistics counters of a network element.
 * 
 * @see AgentEntity
 *  
 */

public class CFMMepStatistics extends ConfigurableAgentEntity implements
        ICFMMepStatistics {

    /** Map of statistics properties to field names, built lazily */
    protected static Map<Property, String> properties = null;

    /**
     * One Long per counter, mostly in tx_/rx_ pairs per message type; the strings passed to
     * associateProperty in initProperties name these fields, so renaming a field means changing
     * its string as well.
     */
    protected Long tx_ccm;
    protected Long rx_ccm;
    protected Long tx_ccm_wrdi;
    protected Long rx_ccm_wrdi;
    protected Long tx_lbm;
    protected Long rx_lbm;
    protected Long tx_lbr;
    protected Long rx_lbr;
    protected Long tx_ltm;
    protected Long rx_ltm;
    protected Long tx_ltr;
    protected Long rx_ltr;
    protected Long tx_dmm;
    protected Long rx_dmm;
    protected Long tx_dmr;
    protected Long rx_dmr;
    /**
     * rx_cond has no tx_ counterpart and is mapped on its own to STATS_RX_COND.
     */
    protected Long rx_cond;
    protected Long tx_csf;
    protected Long rx_csf;
    protected Long tx_slm;
    protected Long rx_slm;
    protected Long tx_slr;
    protected Long rx_slr;
    protected Long tx_frames;
    protected Long rx_frames;
    protected Long tx_lmm;
    protected Long rx_lmm;
    protected Long tx_lmr;
    protected Long rx_lmr;


    /**
     * Kept here as the concrete CFMAid so the refresh and init commands and getCfmAID can use it
     * without going through the base class.
     */
    private CFMAid cfmAID;

    /**
     * Replaces the static map with a new HashMap and fills it with 29 pairs, one for each counter
     * field above; a missing pairing leaves that counter unmapped.
     */
    private void initProperties() {

        properties = new HashMap<Property, String>();
        try {
            associateProperty(CFMMEPProperty.STATS_TX_CCM, "tx_ccm");
            associateProperty(CFMMEPProperty.STATS_RX_CCM, "rx_ccm");
            associateProperty(CFMMEPProperty.STATS_TX_CCM_WRDI, "tx_ccm_wrdi");
            associateProperty(CFMMEPProperty.STATS_RX_CCM_WRDI, "rx_ccm_wrdi");
            associateProperty(CFMMEPProperty.STATS_TX_LBM, "tx_lbm");
            associateProperty(CFMMEPProperty.STATS_RX_LBM, "rx_lbm");
            associateProperty(CFMMEPProperty.STATS_TX_LBR, "tx_lbr");
            associateProperty(CFMMEPProperty.STATS_RX_LBR, "rx_lbr");
            associateProperty(CFMMEPProperty.STATS_TX_LTM, "tx_ltm");
            associateProperty(CFMMEPProperty.STATS_RX_LTM, "rx_ltm");
            associateProperty(CFMMEPProperty.STATS_TX_LTR, "tx_ltr");
            associateProperty(CFMMEPProperty.STATS_RX_LTR, "rx_ltr");
            associateProperty(CFMMEPProperty.STATS_TX_DMM, "tx_dmm");
            associateProperty(CFMMEPProperty.STATS_RX_DMM, "rx_dmm");
            associateProperty(CFMMEPProperty.STATS_TX_DMR, "tx_dmr");
            associateProperty(CFMMEPProperty.STATS_RX_DMR, "rx_dmr");
            associateProperty(CFMMEPProperty.STATS_RX_COND, "rx_cond");

            associateProperty(CFMMEPProperty.STATS_RX_CSF, "rx_csf");
            associateProperty(CFMMEPProperty.STATS_TX_CSF, "tx_csf");

            associateProperty(CFMMEPProperty.STATS_RX_SLM, "rx_slm");
            associateProperty(CFMMEPProperty.STATS_TX_SLM, "tx_slm");
            associateProperty(CFMMEPProperty.STATS_RX_SLR, "rx_slr");
            associateProperty(CFMMEPProperty.STATS_TX_SLR, "tx_slr");

            associateProperty(CFMMEPProperty.STATS_TX_LMM, "tx_lmm");
            associateProperty(CFMMEPProperty.STATS_RX_LMM, "rx_lmm");
            associateProperty(CFMMEPProperty.STATS_TX_LMR, "tx_lmr");
            associateProperty(CFMMEPProperty.STATS_RX_LMR, "rx_lmr");
            
            associateProperty(CFMMEPProperty.STATS_RX_FRAMES, "rx_frames");
            associateProperty(CFMMEPProperty.STATS_TX_FRAMES, "tx_frames");


        } catch (NoSuchFieldException exc) {
            // Turns the checked NoSuchFieldException into an unchecked one, so getProperties does
            // not have to declare it.
            throw new InternalSoftwareException(
                    "One of the CFMMEP Statistics fields not found");
        }

    }

    /**
     * Writes straight into the static map, so initProperties must create the map first; if
     * properties were still null, put would throw NullPointerException.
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

    public CFMMepStatistics(CFMAid cfmAID, MetaLightNE ne) {
        super(cfmAID, ne);
        // Stores the same AID that was handed to super, typed as CFMAid, for building commands.
        this.cfmAID = cfmAID;

    }

    /**
     * Returns null, so no update command is defined for these counters.
     */
    protected com.dalmetro.formatter.MetaLightCommand getUpdateCommand() {
        return null;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // The query uses verb RTRV with the modifiers CFMMEP and STATS, and is addressed to
        // cfmAID.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.CFMMEP, CommandModifier.STATS);
        cmd.setAidWithoutChangeModifier(cfmAID);
        return cmd;
    }

    /**
     * Resets the counters on the element; when called on the Swing event thread, it only schedules
     * itself on the TL1 worker and returns at once.
     */
    public void initStatistics() {

        // the TL1 command must not run on the Swing event thread
        if (SwingUtilities.isEventDispatchThread()) {

            // Posts the same call to the element's TL1 worker; the return below ends the
            // event-thread pass, so the command is sent exactly once, from the worker.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            initStatistics();
                        }
                    });
            return;
        }

        MetaLightCommand command = null;
        command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMMEP,
                CommandModifier.STATS);
        try {
            // Unlike the refresh command, the AID is passed here as the CFMMEP_AID property string
            // rather than through setAidWithoutChangeModifier.
            command.setProperty(CFMMEPProperty.CFMMEP_AID, this.cfmAID.toString());
            getMetaLightNE().getInterface().executeCommand(
                    command.createTL1Command());
        } finally {

            // Sits in finally, so the counters are re-read even when executeCommand throws; the
            // exception still reaches the caller after the refresh.
            refresh();
        }

    }


    @Override
    public Map<Property, String> getProperties() {
        // The map is built on the first call only; later calls, from any instance, return the same
        // shared map.
        if (properties == null) {
            initProperties();
        }
        return properties;
    }

    /**
     * Prints each listed counter as LABEL='value'; a counter not yet stored prints as null,
     * because StringBuilder.append writes "null" for a null Long.
     */
    public String toString() {
        StringBuilder st = new StringBuilder();
        st.append("ServiceStatistics for ").append(getAid()).append(": ")
                .append(" RXCCM ='").append(rx_ccm).append("' RXCCMWRDI ='")
                .append(rx_ccm_wrdi).append("' RXCOND ='").append(rx_cond)

                .append("' RXDMM ='").append(rx_dmm).append("' RXDMR='")
                .append(rx_dmr).append("' RXLBM='").append(rx_lbm).append(
                        "' RXLBR='").append(rx_lbr).append("' RXLTM='").append(
                        rx_ltm).append("' RXLTR='").append(rx_ltr).append(
                        "' TXCCM='").append(tx_ccm).append("' TXCCMWRDI='")
                .append(tx_ccm_wrdi).append("' TXDMM='").append(tx_dmm).append(
                        "' TXDMR='").append(tx_dmr).append("' TXLBM='").append(
                        tx_lbm).append("' TXLBR='").append(tx_lbr).append(
                        "' TXLTM='").append(tx_ltm).append("' TXLTR='").append(
                        tx_ltr).append("' TXLMM='").append(tx_lmm).append(
                        "' TXLMR='").append(tx_lmr).append("'");

        return st.toString();
    }

    public CFMAid getCfmAID() {
        return cfmAID;
    }

    /**
     * Each getter returns the stored field as is, so it returns null for a counter that has not
     * been stored yet.
     */
    public Long getRxCcm() {
        return rx_ccm;
    }

    public Long getRxCcmWRdi() {
        return rx_ccm_wrdi;
    }

    public Long getRxDmm() {
        return rx_dmm;
    }

    public Long getRxDmr() {
        return rx_dmr;
    }

    public Long getRxCond() {
        return rx_cond;
    }

    public Long getRxLbm() {
        return rx_lbm;
    }

    public Long getRxLbr() {
        return rx_lbr;
    }

    public Long getRxLtm() {
        return rx_ltm;
    }

    public Long getRxLtr() {
        return rx_ltr;
    }

    public Long getTxCcm() {
        return tx_ccm;
    }

    public Long getTxCcmWRdi() {
        return tx_ccm_wrdi;
    }

    public Long getTxDmm() {
        return tx_dmm;
    }

    public Long getTxDmr() {
        return tx_dmr;
    }

    public Long getTxLbm() {
        return tx_lbm;
    }

    public Long getTxLbr() {
        return tx_lbr;
    }

    public Long getTxLtm() {
        return tx_ltm;
    }

    public Long getTxLtr() {
        return tx_ltr;
    }

	/**
	 * The csf, slm, slr and frames accessors use underscore names, unlike the camel-case getters
	 * above.
	 */
	public Long getTx_csf() {
		return tx_csf;
	}

	public Long getRx_csf() {
		return rx_csf;
	}
	
	public Long getTxLmm() {
		return tx_lmm;
	}
	public Long getTxLmr() {
		return tx_lmr;
	}
	public Long getRxLmm() {
		return rx_lmm;
	}
	public Long getRxLmr() {
		return rx_lmr;
	}

	public Long getTx_slm() {
		return tx_slm;
	}

	/**
	 * The setters for the slm and slr counters let callers store values directly instead of
	 * waiting for a refresh.
	 */
	public void setTx_slm(Long tx_slm) {
		this.tx_slm = tx_slm;
	}

	public Long getRx_slm() {
		return rx_slm;
	}

	public void setRx_slm(Long rx_slm) {
		this.rx_slm = rx_slm;
	}

	public Long getTx_slr() {
		return tx_slr;
	}

	public void setTx_slr(Long tx_slr) {
		this.tx_slr = tx_slr;
	}

	public Long getRx_slr() {
		return rx_slr;
	}

	public void setRx_slr(Long rx_slr) {
		this.rx_slr = rx_slr;
	}

	public Long getTx_frames() {
		return tx_frames;
	}

	public Long getRx_frames() {
		return rx_frames;
	}

    
}
