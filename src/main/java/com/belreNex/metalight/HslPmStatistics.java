package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.HSLProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class HslPmStatistics extends ConfigurableAgentEntity {
	protected static Map<Property, String> properties;
	protected Long esCounter;
	protected Long sesCounter;
	protected Long uasCounter;
	
	/**
	 * Initialize the properties map.
	 */
	private void initProperties()
	{
		// The map is static and filled lazily from getProperties, so all instances share one table
		// of property to field name.
		HslPmStatistics.properties = new HashMap<>();
		try {
			associateProperty(HSLProperty.ES, "esCounter");
			associateProperty(HSLProperty.SES, "sesCounter");
			associateProperty(HSLProperty.UAS, "uasCounter");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException ("One of the HslPmStatistics fields not found");
		}
	}
	
	/**
	 * Associate a Property with the field of this class that has the
	 * same camel case name
	 * @param prop the Property
	 * @param fieldName the name of the field
	 * @throws NoSuchFieldException in case of failure
	 */
	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	
	public HslPmStatistics(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	public Long getEsCounter() {
		return esCounter;
	}

	public Long getSesCounter() {
		return sesCounter;
	}

	public Long getUasCounter() {
		return uasCounter;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Returns null because these counters are read only and no update command exists for them.
		return null;
	}

	@Override
	/**
	 * RTRV-PMSTATS::<aid>;
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS, getAid().getAIDType());
		cmd.setAID(getAid());
		return cmd;
	}
	
	/**
	 * Clear the current statistics for this object
	 */
	public void initStatistics() {
		// On the event dispatch thread the request is re-posted to the TL1 worker and this call
		// returns at once, so the TL1 exchange never blocks the GUI.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					public void run() {
						initStatistics();
					}
				});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS, getAid().getAIDType());
		cmd.setAID(getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}
	
	/**
	 * Clear the current statistics of all Statistics by sending
	 * INIT-PMSTATS::ALL
	 * @param ne the NE where to do this
	 */
	public static final void clearAllStatistics(MetaLightNE ne) {
		// Built with AIDType.ALL and no setAID call, so one command clears the statistics of every
		// entity on the given NE.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS, AIDType.ALL);
		ne.getInterface().executeCommand(command.createTL1Command());
	}
	
	@Override
	public Map<Property, String> getProperties() {
		// Not synchronized: two threads arriving while the map is null can both run
		// initProperties.
		if (properties == null)
			initProperties();

		return properties;
	}

	@Override
	public String toString() {
		return "HslPmStatistics for " + getAid() + ": " + 
				" esCounter ='" + esCounter + "'" +
				" sesCounter ='" + sesCounter + "'" +
				" uasCounter ='" + uasCounter + "'"
				;
	}

}
