package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class EthernetStatistics extends ConfigurableAgentEntity implements IEthernetStatistics {

	/** A map from AGT properties to ConfigApplicator fields
	 */
	protected static Map<Property, String> properties;

    /** Received frames, including broadcast, multicast and errors.
     */
    protected Long rx_frames;
    
    /** Properties/Physical/Frames/Rx. Unicast frames - good octets
     */
    protected Long rx_uframes;
    
	/** Properties/Physical/MFrames/Rx. Multicast frames - good octets
	 */
	protected Long rx_mframes;
	
    /** Properties/Physical/BFrames/Rx. Broadcast frames - good octets
     */
    protected Long rx_bframes;
    
    /** Received bytes, including broadcast, multicast and error octets.
     */
    protected Long rx_bytes;
    
    /** Received frames with CRC Errors
     */
    protected Long rx_crcErrors;
    
    /** Received frames with Alignment Errors
     */
    protected Long rx_alignErrors;
    
    /** Received undersize frames
     */
	protected Long rx_undersizeErrors;
	
    /** Received oversize frames
     */
    protected Long rx_oversizeErrors;

    /** Received errors drops
     */
	protected Long rx_discards;

    /** Received MacSec link and destination errors
     */
	protected Long rx_errmacsec;

    /** Transmitted MacSec link and destination errors
     */
	protected Long tx_errmacsec;
	
    /** Transmitted frames
     */
	protected Long tx_frames;
	
	/** Properties/Physical/UFrames/Tx. Unicast frames - good octets
	 */
	protected Long tx_uframes;

	/** Properties/Physical/MFrames/Tx. Multicast frames - good octets
	 */
	protected Long tx_mframes;
	
	/** Properties/Physical/BFrames/Tx. Broadcast frames - good octets
	 */
	protected Long tx_bframes;
	
	/** Transmitted bytes
     */
	protected Long tx_bytes;
	
    /** Transmitted frames with errors
     */
	protected Long tx_errors;

    /** Transmitted errors drops
     */
	protected Long tx_discards;

    /** Collision count (Only applies to half duplex)
     */
	protected Long collisions;

    /** Received frames on LAN interface
     */
	protected Long LANrx_frames;
	
    /** Received bytes on LAN interface
     */
	protected Long LANrx_bytes;
	
    /** Received frames with CRC Errors on LAN interface
     */
    protected Long LANrx_crcErrors;
    
    /** Received frames with Alignment Errors on LAN interface
     */
    protected Long LANrx_alignErrors;
    
    /** Received undersize frames on LAN interface
     */
	protected Long LANrx_undersizeErrors;
	
    /** Received oversize frames on LAN interface
     */
    protected Long LANrx_oversizeErrors;

    /** Received errors drops on LAN interface
     */
	protected Long LANrx_discards;

    /** Transmitted frames on LAN interface
     */
	protected Long LANtx_frames;
	
    /** Transmitted bytes on LAN interface
     */
	protected Long LANtx_bytes;

    /** Transmitted frames with errors on LAN interface
     */
	protected Long LANtx_errors;

    /** Transmitted errors drops on LAN interface
     */
	protected Long LANtx_discards;

    /** Collision count (Only applies to half duplex) on LAN interface
     */
	protected Long LANcollisions;

    /** Received frames on WAN interface
     */
	protected Long WANrx_frames;
	
    /** Received bytes on WAN interface
     */
	protected Long WANrx_bytes;
	
    /** Received frames with CRC Errors on WAN interface
     */
    protected Long WANrx_crcErrors;
    
    /** Received frames with Alignment Errors on WAN interface
     */
    protected Long WANrx_alignErrors;
    
    /** Received undersize frames on WAN interface
     */
	protected Long WANrx_undersizeErrors;
	
    /** Received oversize frames on WAN interface
     */
    protected Long WANrx_oversizeErrors;

    /** Received errors drops on WAN interface
     */
	protected Long WANrx_discards;

    /** Transmitted frames on WAN interface
     */
	protected Long WANtx_frames;
	
    /** Transmitted bytes on WAN interface
     */
	protected Long WANtx_bytes;

    /** Transmitted frames with errors on WAN interface
     */
	protected Long WANtx_errors;

    /** Transmitted errors drops on WAN interface
     */
	protected Long WANtx_discards;

	/**
	 * Initiate the fields that can be configured or viewed from the equipment
	 */
	private void initProperties() {
		// The map is static and shared by every instance, so it is built once on first use by
		// getProperties(); it holds only field names, which the base class is expected to resolve
		// against this class's own fields.
		properties = new HashMap<Property, String>();
		try {
			// Each string must match a declared field name exactly, since a misspelling here is
			// not caught at compile time. associateProperty declares NoSuchFieldException but
			// never throws it, so a wrong name passes silently here.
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
			associateProperty(EthPortProperty.RX_ERRMACSEC, "rx_errmacsec");
			associateProperty(EthPortProperty.TX_ERRMACSEC, "tx_errmacsec");
			associateProperty(EthPortProperty.TX_FRAMES, "tx_frames");
			associateProperty(EthPortProperty.TX_BYTES, "tx_bytes");
			associateProperty(EthPortProperty.TX_UFRAMES, "tx_uframes");
			associateProperty(EthPortProperty.TX_BFRAMES, "tx_bframes");
			associateProperty(EthPortProperty.TX_MFRAMES, "tx_mframes");
			associateProperty(EthPortProperty.TX_ERRORS, "tx_errors");
			associateProperty(EthPortProperty.TX_DISCARDS, "tx_discards");
			associateProperty(EthPortProperty.COLLISIONS, "collisions");
			
			// The WAN group has no collisions entry, while the LAN group below does, matching the
			// fields declared for each interface.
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
		} catch (NoSuchFieldException exc) {
			// Turns a checked lookup failure into an unchecked internal error so getProperties()
			// needs no throws clause.
			throw new InternalSoftwareException("One of the EthernetStatistics fields not found");
		}
	}
	
	/**
	 * Only stores the pair; no reflection happens here despite the declared exception.
	 */
	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	//##############################################################################
	
	/**
	 * Parameterized Constructor
	 * @param aid
	 * @param ne
	 */
	public EthernetStatistics(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	//##############################################################################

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
	public Long getRxErrMacSec() {
		return rx_errmacsec;
	}

	@Override
	public Long getTxErrMacSec() {
		return tx_errmacsec;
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
	
	//##############################################################
	// From IEntity
	//##############################################################

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// A null update command marks these statistics as read-only, since counters are retrieved
		// and cleared but never set.
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Counters for this one port are read with RTRV-STATS-ETH; the AID is set without changing
		// the command modifier so ETH stays in the command even for CPE-prefixed AIDs.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.ETH);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	//##############################################################
	// From IEthernetStatistics
	//##############################################################
	
	@Override
	public void initStatistics() {
    	// TL1 commands block while waiting on the network element, so a call from the Swing event
    	// thread is re-queued on the TL1 worker and returns at once; the re-queued call runs off
    	// the event thread and so takes the branch below.
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					initStatistics();
				}
			});
    		return;
    	}
		MetaLightCommand cmd;
		// CPE-side ports are cleared through INIT-STATS-CPE with the AID passed as a property,
		// while all other ports use their own AID type as the modifier and the AID as the target.
		if (getAid().getPrefix() == AIDPrefix.CPE || getAid().getPrefix() == AIDPrefix.ETHCPE) {
			cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.CPE);
			cmd.setProperty(EthPortProperty.Aid, getAid());			
		} else {
			cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, getAid().getAIDType());
			cmd.setAID(getAid());
		}
		try {
			// Any TL1 error still propagates to the caller, but the finally block refreshes first
			// so the displayed counters match whatever the device now holds.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}
	
	//##############################################################
	// From ConfigurableAgentEntity
	//##############################################################


	/**
	 * This method creates the property map if it does not exist.    
	 * It is used when trying to create the configuration string of the equipment.
	 * @see com.talnoTec.metalight.ConfigurableAgentEntity#getProperties()
	 */
	@Override
	public Map<Property, String> getProperties() {
		// Lazy and unsynchronized: two threads arriving together may each build the map, but both
		// build the same content.
		if (properties == null)
			initProperties();
		return properties;
	}

	//##############################################################
	// From the Statics
	//##############################################################
	
	public static final void clearEthStatistics(MetaLightNE ne) {
		// Clears the counters of all ETH ports at once, since no AID is given.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH);
		try{
			// A TL1 error is taken to mean the element has no ETH ports, so it is swallowed rather
			// than reported.
			ne.getInterface().executeCommand(command.createTL1Command());
		} catch (TL1ErrorException ex){
			//There are no ETH ports and then we return.
		}
	}
	
	/**
	 * CPE and HSL counters are cleared by two independent commands, each with its own try, so a
	 * failure on one still lets the other run.
	 */
	public static final void clearCPEStatistics(MetaLightNE ne) {
		MetaLightCommand command1 = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.CPE);
		MetaLightCommand command2 = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.HSL);
		try{
			ne.getInterface().executeCommand(command1.createTL1Command());			
		} catch (TL1ErrorException ex){
			//There are no CPEs and then we return.
		}
		try{
			ne.getInterface().executeCommand(command2.createTL1Command());
		} catch (TL1ErrorException ex){
			//There are no HSLs and then we return.
		}
	}
}
