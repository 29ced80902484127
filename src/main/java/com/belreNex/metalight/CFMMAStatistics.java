/*
 * Holds one statistics counter, rx_cond, for a CFM MA. An RTRV CFMMA STATS query reads the counter
 * and INIT CFMMA STATS resets it. getProperties builds the property-to-field map on its first
 * call, and all instances share it. initStatistics moves itself off the Swing event thread, sends
 * the reset, and then refreshes. No update command exists, so getUpdateCommand returns null.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMAStatistics;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMAProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMMAStatistics extends ConfigurableAgentEntity implements ICFMMAStatistics {
	
	/**
	 * This contains the Tl1 Props and the respective Field Name  
	 */
	protected static Map<Property, String> properties;

	
	protected Long rx_cond;
	
	/**
	 * Kept here because getAid is overridden to return it, and both the refresh and the reset
	 * commands use it.
	 */
	private CAid cfmAID;
	
	/**
	 * This initiate the Tl1 Prop and associated fields
	 */
	private void initProperties(){
		properties = new HashMap<Property, String>();
		try {
			associateProperty(CFMMAProperty.STATS_RX_COND, "rx_cond");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CFMMEP Statistics fields not found");
		}
	}

	private static void associateProperty(Property prop, String fieldName)
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	
	
	public CFMMAStatistics(CAid cfmAID, MetaLightNE ne) {
		super(cfmAID, ne);
		this.cfmAID = cfmAID;
	}


	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMA, CommandModifier.STATS);
		cmd.setAidWithoutChangeModifier(cfmAID);
		return cmd;
	}

	@Override
	public void initStatistics() {	
		if(SwingUtilities.isEventDispatchThread()){	
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				@Override
				public void run() {
					initStatistics();	
				}});
			return;
		}
		MetaLightCommand command = null;
		// The reset carries the AID as a CFMMA_ID property string. The refresh command instead
		// sets it through setAidWithoutChangeModifier.
		command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMMA, CommandModifier.STATS);
		try {
			command.setProperty(CFMMAProperty.CFMMA_ID, cfmAID.toString());
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} finally {
			// There is no catch, so an exception from executeCommand still reaches the caller, but
			// only after refresh has re-read the counter.
			refresh();
		}
	}


	@Override
	public Map<Property, String> getProperties() {
		// The map is built on the first call and reused afterwards.
		if (properties == null)
			initProperties();
		return properties;
	}

	@Override
	public String toString() {
		return "CFM MA Statistics for " + getAid() + ": " + " RXCOND ='" + rx_cond + "'";
	}

	@Override
	public CAid getAid() {
		return cfmAID;
	}


	@Override
	public Long getRxCond() {
		return rx_cond;
	}

}
