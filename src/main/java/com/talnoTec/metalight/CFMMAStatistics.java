/*
 * Holds the received-condition counter (rx_cond) for one CFM MA. It is read through an
 * RTRV-CFMMA-STATS refresh command and reset through INIT-CFMMA-STATS followed by a refresh. The
 * static property map links STATS_RX_COND to the rx_cond field and is built on the first
 * getProperties call. getUpdateCommand returns null, so these statistics have no update command.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMAStatistics;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMAProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMMAStatistics extends ConfigurableAgentEntity implements ICFMMAStatistics {

	/**
	 * The aid is kept here as well, and getAid returns it from this field.
	 */
	private CAid cfmAID;

	/**
	 * Shared by every instance; stays null until the first getProperties call builds it.
	 */
	protected static Map<com.talnoTec.formatter.Property, String> properties;

	protected Long rx_cond;

	private void initProperties() {
		properties = new HashMap<com.talnoTec.formatter.Property, String>();
		try {
			associateProperty(CFMMAProperty.STATS_RX_COND, "rx_cond");

		} catch (NoSuchFieldException exc) {
			throw (new InternalSoftwareException(
					"One of the CFMMEP Statistics fields not found"));
		}
	}

	private static void associateProperty(
			com.talnoTec.formatter.Property prop, String fieldName)
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	/**
	 * Creates new CFM MA statistics for the given aid.
	 * 
	 * @param cfmAID
	 *            the aid of the CFM MA
	 * @param ne
	 *            the network element
	 */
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

	/**
	 * Sends the INIT command for the MA statistics and then refreshes them.
	 */
	@Override
	public void initStatistics() {
		// On the Swing event thread the call is re-posted to the TL1 worker, so the INIT command
		// and the refresh run off that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							initStatistics();
						}
					});
			return;
		}
		MetaLightCommand command = null;
		command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMMA, CommandModifier.STATS);
		try {
			// INIT names the MA through the CFMMA_ID property, using the aid's string form; the
			// refresh command sets the aid directly instead.
			command.setProperty(CFMMAProperty.CFMMA_ID, cfmAID.toString());
			getMetaLightNE().getInterface().executeCommand(
					command.createTL1Command());
		} finally {
			// Runs even when the INIT command throws; the exception still propagates after the
			// refresh.
			refresh();
		}
	}

	@Override
	public Map<com.talnoTec.formatter.Property, String> getProperties() {
		// The map is built on first use and then reused by all instances.
		if (properties == null) {
			initProperties();
		}
		return properties;
	}

	@Override
	public String toString() {
		return "CFM MA Statistics for " + getAid() + ": "
		+ " RXCOND ='" + rx_cond + "'";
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
