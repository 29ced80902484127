/*
 * Models one Ethernet port's traffic and error counters on a network element. The counters are all
 * nullable Long fields, split into plain, LAN and WAN groups. A static map links each
 * EthPortProperty key to the reflected Field that holds its value, and getProperties exposes that
 * map. Refresh sends an RTRV STATS ETH command for this AID. initStatistics resets the port's
 * counters on the element and then refreshes. Two static helpers reset counters for a whole
 * element.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class EthernetStatistics extends ConfigurableAgentEntity implements IEthernetStatistics
{
	/**
	 * Static, so all instances share one map of EthPortProperty to Field; it is filled once, when
	 * the class is initialised, and is never changed per instance.
	 */
	static protected Map properties = new HashMap();
	
	static
	{
		try
		{
			// Each string must match a declared field name exactly, including case, or
			// getDeclaredField fails and class initialisation aborts. A key that is put twice
			// keeps only the later Field.
			associateProperty(EthPortProperty.RX_FRAMES, "rx_frames");
			associateProperty(EthPortProperty.RX_BYTES, "rx_bytes");
			associateProperty(EthPortProperty.RX_UFRAMES, "rx_uframes");
			associateProperty(EthPortProperty.RX_BFRAMES, "rx_bframes");
			associateProperty(EthPortProperty.RX_MFRAMES, "rx_mframes"); 
			associateProperty(EthPortProperty.RX_ERRCRC , "rx_crcErrors");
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
			
			// The WAN and LAN groups use a capitalised prefix, so "WANrx_frames" maps to the field
			// WANrx_frames, not wanrx_frames.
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
		catch (NoSuchFieldException exc)
		{
			// A static initializer cannot throw a checked exception, so the lookup failure is
			// rethrown unchecked; the JVM then wraps it and the class cannot be loaded.
			throw new InternalSoftwareException("One of the EthernetStatistics fields not found");
		}
	}

	/**
	 * Looks up the field only on EthernetStatistics itself, not on subclasses or superclasses.
	 * setAccessible lets reflection read and write the protected field from outside code.
	 */
	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
	{
		Field field = EthernetStatistics.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
	}
	
	public EthernetStatistics(CAid aid, MetaLightNE ne) 
	{
		super(aid, ne);
	}

	/**
	 * Like every counter getter below, this returns the field as it stands; null means no value
	 * has been filled in yet, which is not the same as zero.
	 */
	public Long getRxFrames()
	{
		return rx_frames;
	}

	public Long getRxUFrames()
	{
		return rx_uframes;
	}

	public Long getRxBFrames()
	{
		return rx_bframes;
	}

	public Long getRxMFrames()
	{
		return rx_mframes;
	}

	
	public Long getRxBytes()
	{
		return rx_bytes;
	}
	
	public Long getRxCrcErrors()
	{
		return rx_crcErrors;
	}
	
	public Long getRxAlignErrors()
	{
		return rx_alignErrors;
	}
	
	public Long getRxUndersizeErrors()
	{
		return rx_undersizeErrors;
	}
	
	public Long getRxOversizeErrors()
	{
		return rx_oversizeErrors;
	}
	
	public Long getRxDiscards()
	{
		return rx_discards;
	}
	
	public Long getTxFrames()
	{
		return tx_frames;
	}
	
	public Long getTxUFrames()
	{
		return tx_uframes;
	}
	
	public Long getTxBFrames()
	{
		return tx_bframes;
	}
	
	public Long getTxMFrames()
	{
		return tx_mframes;
	}
	
	public Long getTxBytes()
	{
		return tx_bytes;
	}
	
	public Long getTxErrors()
	{
		return tx_errors;
	}
	
	public Long getTxDiscards()
	{
		return tx_discards;
	}
	
	public Long getCollisions()
	{
		return collisions;
	}
	
	public Long getLANRxFrames()
	{
		return LANrx_frames;
	}
	
	public Long getLANRxBytes()
	{
		return LANrx_bytes;
	}
	
	public Long getLANRxCrcErrors()
	{
		return LANrx_crcErrors;
	}
	
	public Long getLANRxAlignErrors()
	{
		return LANrx_alignErrors;
	}
	
	public Long getLANRxUndersizeErrors()
	{
		return LANrx_undersizeErrors;
	}
	
	public Long getLANRxOversizeErrors()
	{
		return LANrx_oversizeErrors;
	}
	
	public Long getLANRxDiscards()
	{
		return LANrx_discards;
	}
	
	public Long getLANTxFrames()
	{
		return LANtx_frames;
	}
	
	public Long getLANTxBytes()
	{
		return LANtx_bytes;
	}
	
	public Long getLANTxErrors()
	{
		return LANtx_errors;
	}
	
	public Long getLANTxDiscards()
	{
		return LANtx_discards;
	}
	
	public Long getLANCollisions()
	{
		return LANcollisions;
	}
	
	public Long getWANRxFrames()
	{
		return WANrx_frames;
	}
	
	public Long getWANRxBytes()
	{
		return WANrx_bytes;
	}
	
	public Long getWANRxCrcErrors()
	{
		return WANrx_crcErrors;
	}
	
	public Long getWANRxAlignErrors()
	{
		return WANrx_alignErrors;
	}
	
	public Long getWANRxUndersizeErrors()
	{
		return WANrx_undersizeErrors;
	}
	
	public Long getWANRxOversizeErrors()
	{
		return WANrx_oversizeErrors;
	}
	
	public Long getWANRxDiscards()
	{
		return WANrx_discards;
	}
	
	public Long getWANTxFrames()
	{
		return WANtx_frames;
	}
	
	public Long getWANTxBytes()
	{
		return WANtx_bytes;
	}
	
	public Long getWANTxErrors()
	{
		return WANtx_errors;
	}
	
	public Long getWANTxDiscards()
	{
		return WANtx_discards;
	}
	
	
	/**
	 * Counter storage, reached by name through reflection via the properties map. Renaming any of
	 * these fields breaks class initialisation unless the matching associateProperty string is
	 * changed too.
	 */
	protected Long rx_frames,rx_uframes, rx_mframes, rx_bframes, rx_bytes, rx_crcErrors;
	protected Long rx_alignErrors, rx_undersizeErrors, rx_oversizeErrors, rx_discards;
	protected Long tx_frames, tx_uframes, tx_mframes, tx_bframes, tx_bytes, tx_errors, tx_discards, collisions;
	
	protected Long LANrx_frames, LANrx_bytes, LANrx_crcErrors, LANrx_alignErrors, LANrx_undersizeErrors, LANrx_oversizeErrors, LANrx_discards;
	protected Long LANtx_frames, LANtx_bytes, LANtx_errors, LANtx_discards, LANcollisions;
	protected Long WANrx_frames, WANrx_bytes, WANrx_crcErrors, WANrx_alignErrors, WANrx_undersizeErrors, WANrx_oversizeErrors, WANrx_discards;
	protected Long WANtx_frames, WANtx_bytes, WANtx_errors, WANtx_discards;

	/**
	 * Returns no command: this entity only builds refresh and init commands, not a write-back.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		return null;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		// RTRV STATS ETH. setAidWithoutChangeModifier attaches the AID and leaves the ETH modifier
		// set above unchanged.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.ETH);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	/**
	 * Resets this port's counters on the element, then re-reads them. It must not block the Swing
	 * event thread, so a call made on that thread is re-queued on the element's TL1 worker, which
	 * runs the same method again off that thread.
	 */
	public void initStatistics()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					initStatistics();
				}
			});
		}
		else
		{
			MetaLightCommand cmd;
			// CPE-side ports (prefix CPE or ETHCPE) use an INIT STATS CPE command that carries the
			// AID as an EthPortProperty.Aid property. Every other port uses its own AID type as
			// the modifier and sets the AID directly on the command.
			if((getAid().getPrefix() == AIDPrefix.CPE)||(getAid().getPrefix() == AIDPrefix.ETHCPE))
			{
				cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.CPE);
				cmd.setProperty(EthPortProperty.Aid, getAid());
			}
			else
			{
				cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, getAid().getAIDType());
				cmd.setAID(getAid());
			}	
			try
			{
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally
			{
				// Runs in finally, so the counters are re-read even when the INIT command throws;
				// the exception still reaches the caller after the refresh.
				refresh();
			}
		}
	}
	
	/**
	 * Returns the shared static map itself, not a copy.
	 */
	public Map getProperties()
	{
		return properties;
	}
	
	/**
	 * Clears Ethernet statistics element-wide with INIT STATS for the ETH type and no per-port
	 * AID. A TL1ErrorException is caught and dropped, so the caller gets no sign of failure.
	 */
	public static final void clearEthStatistics(MetaLightNE ne)
	{
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH);
		
		try 
		{
			ne.getInterface().executeCommand(command.createTL1Command());
		} 
		catch (TL1ErrorException ex) 
		{
		}
	}
	
	/**
	 * Sends two resets, one for CPE and one for HSL. Each runs in its own try, so a TL1 error on
	 * the first does not stop the second.
	 */
	public static final void clearCPEStatistics(MetaLightNE ne)
	{
		MetaLightCommand command1 = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.CPE);
		MetaLightCommand command2 = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.HSL);		
		
		try 
		{
			ne.getInterface().executeCommand(command1.createTL1Command());
		} 
		catch (TL1ErrorException ex) 
		{
		}
		try 
		{
			ne.getInterface().executeCommand(command2.createTL1Command());			
		} 
		catch (TL1ErrorException ex) 
		{
		}
		
	}
	
	/**
	 * Prints only the plain rx and tx counters and collisions; the LAN, WAN and unicast, broadcast
	 * and multicast frame counts are left out. A null counter prints as "null".
	 */
	public String toString()
	{
		final StringBuilder buffer = new StringBuilder("EthernetStatistics for ").append(getAid()).append(": ");
		
		buffer.append( " rx_frames ='").append(rx_frames);
		buffer.append("' rx_bytes ='").append(rx_bytes);
		buffer.append("' rx_crcErrors ='").append(rx_crcErrors);
		buffer.append("' rx_alignErrors ='").append(rx_alignErrors);
		buffer.append("' rx_undersizeErrors='").append(rx_undersizeErrors);
		buffer.append("' rx_oversizeErrors='").append(rx_oversizeErrors);
		buffer.append("' rx_discards ='").append(rx_discards);
		
		buffer.append("' tx_frames ='").append(tx_frames);
		buffer.append("' tx_bytes ='").append(tx_bytes);
		buffer.append("' tx_errors ='").append(tx_errors);
		buffer.append("' tx_discards ='").append(tx_discards);
		
		buffer.append("' collisions ='").append(collisions).append("'");
		
		return buffer.toString();
	}
	
	/**
	 * This and the tx variant below always return null; no MACsec counter is held here.
	 */
	public Long getRxErrMacSec()
	{
		return null;
	}
	public Long getTxErrMacSec()
	{
		return null;
	}
	
}
