/*
 * Holds the OAM EFM loopback statistics of one Ethernet access identifier: received and
 * transmitted frame and byte counts, kept as strings. The base entity uses getRefreshCommand to
 * read the counters and getUpdateCommand to reset them, and getProperties to map reply properties
 * to field names. Setters do not assign the fields; they hand the field name and value to
 * addSetCall.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.OamEfmStatisticsProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public final class OamEfmStatistics extends ConfigurableAgentEntity implements IOamEfmStatistics {
	
	private String rxFrames;	
	private String rxBytes;
	private String txFrames;
	private String txBytes;
	
	/**
	 * Shared by every instance and built lazily by getProperties on the first call, so it is null
	 * until then.
	 */
	private static Map<Property, String> properties;
	
	/**
	 * Maps each statistics property to the name of the field that receives its value; the
	 * NoSuchFieldException branch is turned into an InternalSoftwareException.
	 */
	private void initProperties() {
		try {
			properties = new HashMap<Property, String>();
			
			associateProperty(properties, OamEfmStatisticsProperty.RXFRAMES, "rxFrames");
			associateProperty(properties, OamEfmStatisticsProperty.RXBYTES, "rxBytes");
			associateProperty(properties, OamEfmStatisticsProperty.TXFRAMES, "txFrames");
			associateProperty(properties, OamEfmStatisticsProperty.TXBYTES, "txBytes");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}

	public OamEfmStatistics(CEthAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// An INIT command with the STATS and OAM_EFM_LPBK modifiers, which resets the counters of
		// this AID rather than editing them.
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Same modifiers and AID as the update command, but with the RTRV verb, so it reads the
		// counters.
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}
	
	/**
	 * Only stores the property-to-field-name pair in the given map.
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String field)
		throws NoSuchFieldException {
		map.put(prop, field);
	}

	@Override
	public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}
		
		return properties;
	}

	@Override
	public String getRxBytes() {
		return rxBytes;
	}

	@Override
	public String getRxFrames() {
		return rxFrames;
	}

	@Override
	public String getTxBytes() {
		return txBytes;
	}

	@Override
	public String getTxFrames() {
		return txFrames;
	}

	public void setRxBytes(String rxBytes){
		addSetCall("rxBytes", rxBytes);
	}

	public void setRxFrames(String rxFrames){
		addSetCall("rxFrames", rxFrames);
	}

	public void setTxBytes(String txBytes){
		addSetCall("txBytes", txBytes);
	}

	public void setTxFrames(String txFrames){
		addSetCall("txFrames", txFrames);
	}
}
