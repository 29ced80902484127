/*
 * Holds one entity's Ethernet traffic counters as nullable Long values in three groups: general
 * receive and transmit, LAN, and WAN. getProperties lazily builds one static map shared by all
 * instances, pairing each EthPortProperty with the name of the field holding its value.
 * getRefreshCommand supplies the retrieve command for this entity's AID, and there is no update
 * command. initStatistics resets the counters on the device, away from the event thread, and then
 * refreshes. The static helpers clear statistics element-wide and ignore TL1 errors.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents component for handling ethernet statistics
 *
 */
public class EthernetStatistics extends ConfigurableAgentEntity implements IEthernetStatistics {

   /**
    * Null until the first getProperties call; being static, one map serves every instance.
    */
   protected static Map<Property, String> properties;

    // RX variables
    protected Long  rx_frames;
    /**
     * Boxed Long counters stay null until a value is stored, so a counter never received reads as
     * null, not zero.
     */
    protected Long  rx_uframes;
    protected Long  rx_mframes;
    protected Long  rx_bframes;
    protected Long  rx_bytes;
    protected Long  rx_crcErrors;
    protected Long  rx_alignErrors;
    protected Long  rx_undersizeErrors;
    protected Long  rx_oversizeErrors;
    protected Long  rx_discards;
    //TX variables
    protected Long  tx_frames;
    protected Long  tx_uframes;
    protected Long  tx_mframes;
    protected Long  tx_bframes;
    protected Long  tx_bytes;
    protected Long  tx_errors;
    protected Long  tx_discards;
    /**
     * Only the general and LAN groups have a collisions counter; the WAN group has none.
     */
    protected Long  collisions;
    
    //LAN variables
    protected Long  LANrx_frames;
    /**
     * The LAN and WAN groups have no unicast, multicast or broadcast frame counters, unlike the
     * general group.
     */
    protected Long  LANrx_bytes;
    protected Long  LANrx_crcErrors;
    protected Long  LANrx_alignErrors;
    protected Long  LANrx_undersizeErrors;
    protected Long  LANrx_oversizeErrors;
    protected Long  LANrx_discards;
    protected Long  LANtx_frames;
    protected Long  LANtx_bytes;
    protected Long  LANtx_errors;
    protected Long  LANtx_discards;
    protected Long  LANcollisions;
    
    //WAN variables
    protected Long  WANrx_frames;
    protected Long  WANrx_bytes;
    protected Long  WANrx_crcErrors;
    protected Long  WANrx_alignErrors;
    protected Long  WANrx_undersizeErrors;
    protected Long  WANrx_oversizeErrors;
    protected Long  WANrx_discards;
    protected Long  WANtx_frames;
    protected Long  WANtx_bytes;
    protected Long  WANtx_errors;
    protected Long  WANtx_discards;

    /**
     * Fills the map with 41 property-to-field-name pairs; each name must match a field declared
     * above.
     */
    @SuppressWarnings("deprecation")
	private void initProperties() {
        // A fresh map is assigned to the static field before it is filled, so each call rebuilds
        // the whole table.
        properties = new HashMap<Property, String>();
        try {
            associateProperty(EthPortProperty.RX_FRAMES, "rx_frames");
            associateProperty(EthPortProperty.RX_BYTES, "rx_bytes");
            associateProperty(EthPortProperty.RX_UFRAMES, "rx_uframes");
            associateProperty(EthPortProperty.RX_BFRAMES, "rx_bframes");
            associateProperty(EthPortProperty.RX_MFRAMES, "rx_mframes");
            associateProperty(EthPortProperty.RX_ERRCRC, "rx_crcErrors");
            associateProperty(EthPortProperty.RX_ERRALIGN, "rx_alignErrors");
            associateProperty(EthPortProperty.RX_ERRUNDER, "rx_undersizeErrors");
            associateProperty(EthPortProperty.RX_ERROVER, "rx_oversizeErrors");
            associateProperty(EthPortProperty.RX_DISCARDS, "rx_discards");
            associateProperty(EthPortProperty.TX_FRAMES, "tx_frames");
            associateProperty(EthPortProperty.TX_BYTES, "tx_bytes");
            associateProperty(EthPortProperty.TX_UFRAMES, "tx_uframes");
            associateProperty(EthPortProperty.TX_BFRAMES, "tx_bframes");
            associateProperty(EthPortProperty.TX_MFRAMES, "tx_mframes");
            associateProperty(EthPortProperty.TX_ERRORS, "tx_errors");
            associateProperty(EthPortProperty.TX_DISCARDS, "tx_discards");
            associateProperty(EthPortProperty.COLLISIONS, "collisions");
            associateProperty(EthPortProperty.WANRX_FRAMES, "WANrx_frames");
            associateProperty(EthPortProperty.WANRX_BYTES, "WANrx_bytes");
            associateProperty(EthPortProperty.WANRX_DISCARDS, "WANrx_discards");
            associateProperty(EthPortProperty.WANRX_ERRCRC, "WANrx_crcErrors");
            associateProperty(EthPortProperty.WANRX_ERRALIGN, "WANrx_alignErrors");
            associateProperty(EthPortProperty.WANRX_ERRUNDER, "WANrx_undersizeErrors");
            associateProperty(EthPortProperty.WANRX_ERROVER, "WANrx_oversizeErrors");
            associateProperty(EthPortProperty.WANTX_FRAMES, "WANtx_frames");
            associateProperty(EthPortProperty.WANTX_BYTES, "WANtx_bytes");
            associateProperty(EthPortProperty.WANTX_ERRORS, "WANtx_errors");
            associateProperty(EthPortProperty.WANTX_DISCARDS, "WANtx_discards");
            associateProperty(EthPortProperty.LANRX_FRAMES, "LANrx_frames");
            associateProperty(EthPortProperty.LANRX_BYTES, "LANrx_bytes");
            associateProperty(EthPortProperty.LANRX_DISCARDS, "LANrx_discards");
            associateProperty(EthPortProperty.LANRX_ERRCRC, "LANrx_crcErrors");
            associateProperty(EthPortProperty.LANRX_ERRALIGN, "LANrx_alignErrors");
            associateProperty(EthPortProperty.LANRX_ERRUNDER, "LANrx_undersizeErrors");
            associateProperty(EthPortProperty.LANRX_ERROVER, "LANrx_oversizeErrors");
            associateProperty(EthPortProperty.LANTX_FRAMES, "LANtx_frames");
            associateProperty(EthPortProperty.LANTX_BYTES, "LANtx_bytes");
            associateProperty(EthPortProperty.LANTX_ERRORS, "LANtx_errors");
            associateProperty(EthPortProperty.LANTX_DISCARDS, "LANtx_discards");
            associateProperty(EthPortProperty.LANCOLLISIONS, "LANcollisions");
        }
        catch (NoSuchFieldException exc) {
            // Any NoSuchFieldException from association becomes an unchecked
            // InternalSoftwareException, so callers of getProperties need no checked handling.
            throw new InternalSoftwareException("One of the EthernetStatistics fields not found");
        }
    }

    /**
     * Only records the pair in the static map, so the map must already exist; initProperties
     * creates it first.
     */
    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        properties.put(prop, fieldName);  
	}

    public EthernetStatistics(CAid aid, MetaLightNE ne) {
        super(aid, ne);
    }

    /**
     * Each getter returns the stored counter unchanged, or null if no value has been set.
     */
    @Override
    public Long getRxFrames() {
        return rx_frames;
    }

    @Override
    public Long getRxUFrames() {
        return rx_uframes;
    }

    @Override
    public Long getRxBFrames() {
        return rx_bframes;
    }

    @Override
    public Long getRxMFrames() {
        return rx_mframes;
    }

    @Override
    public Long getRxBytes() {
        return rx_bytes;
    }

    @Override
    public Long getRxCrcErrors() {
        return rx_crcErrors;
    }

    @Override
    public Long getRxAlignErrors() {
        return rx_alignErrors;
    }

    @Override
    public Long getRxUndersizeErrors() {
        return rx_undersizeErrors;
    }

    @Override
    public Long getRxOversizeErrors() {
        return rx_oversizeErrors;
    }

    @Override
    public Long getRxDiscards() {
        return rx_discards;
    }

    @Override
    public Long getTxFrames() {
        return tx_frames;
    }

    @Override
    public Long getTxUFrames() {
        return tx_uframes;
    }

    @Override
    public Long getTxBFrames() {
        return tx_bframes;
    }

    @Override
    public Long getTxMFrames() {
        return tx_mframes;
    }

    @Override
    public Long getTxBytes() {
        return tx_bytes;
    }

    @Override
    public Long getTxErrors() {
        return tx_errors;
    }

    @Override
    public Long getTxDiscards() {
        return tx_discards;
    }
    
    @Override
    public Long getCollisions() {
    	return collisions;
    }
    
    /**
     * LAN getters follow the same rule as the general ones: the raw stored value, or null.
     */
    @Override
    public Long getLANRxFrames() {
    	return LANrx_frames;
    }
    
    @Override
    public Long getLANRxBytes() {
    	return LANrx_bytes;
    }
    
    @Override
    public Long getLANRxCrcErrors() {
    	return LANrx_crcErrors;
    }
    
    @Override
    public Long getLANRxAlignErrors() {
    	return LANrx_alignErrors;
    }
    
    @Override
    public Long getLANRxUndersizeErrors() {
    	return LANrx_undersizeErrors;
    }
    
    @Override
    public Long getLANRxOversizeErrors() {
    	return LANrx_oversizeErrors;
    }
    
    @Override
    public Long getLANRxDiscards() {
    	return LANrx_discards;
    }
    
    @Override
    public Long getLANTxFrames() {
    	return LANtx_frames;
    }
    
    @Override
    public Long getLANTxBytes() {
    	return LANtx_bytes;
    }
    
    @Override
    public Long getLANTxErrors() {
    	return LANtx_errors;
    }
    
    @Override
    public Long getLANTxDiscards() {
    	return LANtx_discards;
    }
    
    @Override
    public Long getLANCollisions() {
    	return LANcollisions;
    }
    
    /**
     * WAN getters likewise return the raw stored value or null.
     */
    @Override
    public Long getWANRxFrames() {
    	return WANrx_frames;
    }
    
    @Override
    public Long getWANRxBytes() {
    	return WANrx_bytes;
    }
    
    @Override
    public Long getWANRxCrcErrors() {
    	return WANrx_crcErrors;
    }
    
    @Override
    public Long getWANRxAlignErrors() {
    	return WANrx_alignErrors;
    }
    
    @Override
    public Long getWANRxUndersizeErrors() {
    	return WANrx_undersizeErrors;
    }
    
    @Override
    public Long getWANRxOversizeErrors() {
    	return WANrx_oversizeErrors;
    }
    
    @Override
    public Long getWANRxDiscards() {
    	return WANrx_discards;
    }

    @Override
    public Long getWANTxFrames() {
    	return WANtx_frames;
    }
    
    @Override
    public Long getWANTxBytes() {
    	return WANtx_bytes;
    }
    
    @Override
    public Long getWANTxErrors() {
    	return WANtx_errors;
    }
    
    @Override
    public Long getWANTxDiscards() {
    	return WANtx_discards;
    }
    
    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Null means statistics have no update command; the entity is refreshed but never written
        // back.
        return null;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // Builds RTRV-STATS-ETH addressed at this entity's AID.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                           CommandModifier.STATS,
                                           CommandModifier.ETH);
        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

    @Override
    public void initStatistics() {
        // On the event thread the call re-queues itself on the element's TL1 worker and returns at
        // once. The re-run happens off that thread and takes the else branch, so the TL1 command
        // never blocks the GUI.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    initStatistics();
                }
            });
        } else {
            MetaLightCommand cmd;
            // AIDs with a CPE or ETHCPE prefix use INIT-STATS-CPE and carry the AID as a property.
            // Others use the AID's own type as the modifier, so a plain ETH AID yields INIT-STATS
            // followed by ETH.
            if(getAid().getPrefix() == AIDPrefix.CPE || getAid().getPrefix() == AIDPrefix.ETHCPE){
                cmd = new MetaLightCommand(CommandVerb.INIT,
                CommandModifier.STATS,
                CommandModifier.CPE);
                cmd.setProperty(EthPortProperty.Aid, getAid());
            }
            else{
                cmd = new MetaLightCommand(CommandVerb.INIT,
                        CommandModifier.STATS,
                        getAid().getAIDType());
                cmd.setAID(getAid());
            }
            // refresh runs in finally, so counters are re-read even when the reset fails; the
            // exception still propagates.
            try {
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            } finally {
                refresh();
            }
        }
    }

    @Override
    public Map<Property, String> getProperties() {
        // Lazy build on first use; later calls return the same static map.
        if (properties == null) initProperties();
        return properties;
    }
    /**
     * Sends INIT-STATS-ETH with no AID attached; a TL1ErrorException is swallowed, while other
     * exceptions propagate.
     */
    public static final void clearEthStatistics(MetaLightNE ne)
    {
        MetaLightCommand command = new MetaLightCommand(
                CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH);
        try
        {
            ne.getInterface().executeCommand(command.createTL1Command());
        }
        catch (TL1ErrorException ex)
        {
        }
    }

    /**
     * Clears CPE and then HSL statistics.
     */
    public static final void clearCPEStatistics(MetaLightNE ne)
    {
        MetaLightCommand command1 = new MetaLightCommand(
                CommandVerb.INIT, CommandModifier.STATS, AIDType.CPE);
        MetaLightCommand command2 = new MetaLightCommand(
                CommandVerb.INIT, CommandModifier.STATS, AIDType.HSL);
        try
        {
            ne.getInterface().executeCommand(command1.createTL1Command());
        }
        catch (TL1ErrorException ex)
        {
        }
        // A separate try block lets the HSL clear run even when the CPE clear returns a TL1 error.
        try
        {
            ne.getInterface().executeCommand(command2.createTL1Command());
        }
        catch (TL1ErrorException ex)
        {
        }
    }
	/**
	 * MACsec error counters are not kept here; both getters always return null.
	 */
	@Override
	public Long getRxErrMacSec() {
		return null;
	}
	@Override
	public Long getTxErrMacSec() {
		return null;
	}

}
