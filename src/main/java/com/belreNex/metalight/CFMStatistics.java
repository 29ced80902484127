/*
 * Models the domain-level CFM statistics, which consist of a single received-not-supported
 * counter. The maintenance level is used as the AID in both the retrieve command and the INIT
 * command. getProperties maps the statistics Property to its field, and initStatistics clears the
 * counter on the element and then refreshes.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMStatistics;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMDomainProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMStatistics extends ConfigurableAgentEntity implements ICFMStatistics
{
	/**
	 *  static collections of properties
	 */
	protected static Map<Property, String> properties;

	/**
	 * agent properties
	 */

	protected Long rx_nosupp;




	private CAid cfmAID;

	/**
	 * Defaults to 0 until setLevel is called. Set it before refreshing or clearing, because both
	 * commands are addressed by it.
	 */
	private int level;

	@SuppressWarnings("boxing")
	private final void initProperties()
	{
		properties = new HashMap<Property, String>();

		try
		{
			associateProperty(CFMDomainProperty.STATS_RX_NOSUPP, "rx_nosupp");
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the CFMMEP Statistics fields not found");
		}
	}

	private static void associateProperty(final Property prop, final String fieldName) throws NoSuchFieldException
	{
		properties.put(prop, fieldName);
	}

	public CFMStatistics(final CAid cfmAID, final MetaLightNE ne)
	{
		super(cfmAID, ne);
		this.cfmAID=cfmAID;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM,CommandModifier.STATS);
		// The AID is the level, not cfmAID, so every instance with the same level reads the same
		// counters.
		cmd.setAidWithoutChangeModifier(this.level); 
		return cmd;
	}
	/**
	 *  This command clears the statistics performance monitoring (PM) counters of CFM
	 */
	@Override
	public void initStatistics()
	{
		// On the Swing event thread, the call is passed to the TL1 worker and returns at once. The
		// worker then calls this method again, off that thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					initStatistics();
				}
			});
			return;
		}

		MetaLightCommand command = null;
		command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFM, CommandModifier.STATS);
		try {
			command.setAidWithoutChangeModifier(this.level); 
			this.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} finally {
			// In finally, so the counter is re-read even when the INIT command fails.
			refresh();
		}
	}

	// ---------------------------------------------------------------------------------------------
	// ---------------------------------- public API ----------------------------------------
	// ---------------------------------------------------------------------------------------------

	@Override
	public Map<Property, String> getProperties()
	{
		if (properties == null)
			initProperties();

		return properties;
	}


	@Override
	public String toString() {
		return new StringBuilder().append("CFM Statistics for ").append(this.getAid()).append(": ")
				.append(" RXNOSUPP ='")  		.append(this.rx_nosupp).append("'").toString();

	}

	@Override
	public CAid getAid() {
		// Returns the CAid given to the constructor instead of using the superclass lookup.
		return cfmAID;
	}

	@Override
	public Long getRxNoSupp() {
		return this.rx_nosupp;
	}


	@Override
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}


}
