/*
 * Holds the traffic counters of one MetaLight service and reloads them with a RTRV STATS SERVICE
 * command scoped to its service id. A static table maps each response property to one of the Long
 * fields through reflection. initStatistics clears this service's counters on the device and then
 * refreshes, while initAllStatistics sends the same INIT command without a service id and does not
 * refresh. Both hop off the Swing event thread before sending TL1.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.ServiceProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ServiceStatistics extends ConfigurableAgentEntity implements IServiceStatistics
{
	/**
	 * Shared by every instance and filled once in the static block; getProperties hands out this
	 * same map.
	 */
	protected static Map properties = new HashMap();
	static
	{
		try
		{
			associateProperty(ServiceProperty.RFRAMESDROP, "r_framesDropp");
			associateProperty(ServiceProperty.RBYTESDROP, "r_bytesDropp");
			associateProperty(ServiceProperty.YGFRAMESDROP, "yg_framesDropp");
			associateProperty(ServiceProperty.YGBYTESDROP, "yg_bytesDropp");
			associateProperty(ServiceProperty.YGFRAMESPASS, "yg_framesPass");
			associateProperty(ServiceProperty.YGBYTESPASS, "yg_bytesPass");
			associateProperty(ServiceProperty.FROMHSLRXBYTES,"fromhslrxbytes");
			associateProperty(ServiceProperty.FROMHSLRXFRAMES,"fromhslrxframes");
			
			
		}
		catch(NoSuchFieldException exc)
		{
			// A field name that does not match makes class loading fail instead of silently
			// dropping a counter.
			throw new InternalSoftwareException(
				"One of the ServiceStatistics fields not found");
		}
	}
	private static void associateProperty(final Property prop,
		final String fieldName) throws NoSuchFieldException
	{
		// getDeclaredField finds only fields declared on this class, so the names must match the
		// fields below exactly; setAccessible allows the protected fields to be written
		// reflectively.
		final Field field = ServiceStatistics.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
	}

	/**
	 * Counters stay null until a refresh supplies a value.
	 */
	protected Long r_framesDropp;
	protected Long r_bytesDropp;
	protected Long yg_framesDropp;
	protected Long yg_bytesDropp;
	protected Long yg_framesPass;
	protected Long yg_bytesPass;
	protected Long fromhslrxbytes;
	protected Long fromhslrxframes;
	private String serviceId;

	@Override
	public Long getRFramesDropp()
	{
		return r_framesDropp;
	}
	@Override
	public Long getRByteDropp()
	{
		return r_bytesDropp;
	}
	@Override
	public Long getYGFramesDropp()
	{
		return yg_framesDropp;
	}
	@Override
	public Long getYGByteDropp()
	{
		return yg_bytesDropp;
	}
	@Override
	public Long getYGFramePass()
	{
		return yg_framesPass;
	}
	@Override
	public Long getYGBytePass()
	{
		return yg_bytesPass;
	}
	@Override
	public Long getFromHslRxBytes()
	{
		return fromhslrxbytes;
	}
	@Override
	public Long getFromHslRxFrames()
	{
		return fromhslrxframes;
	}

	public ServiceStatistics(String serviceId,MetaLightNE ne)
	{
		// No aid goes to the base class; the service id is kept here and set on each TL1 command.
		super(null,ne);
		this.serviceId = serviceId;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// No update command exists, so only the refresh and INIT paths talk to the device.
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		final MetaLightCommand cmd =
			new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS,
			CommandModifier.SERVICE);
		cmd.setProperty(ServiceProperty.SERVICE_ID,serviceId);
		return cmd;
	}

	@Override
	public void initStatistics()
	{
		// The TL1 call blocks, so a call on the event thread is reposted to the TL1 worker and the
		// rerun does the work.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
				.invokeLater(new Runnable()
			{
							@Override
				public void run()
				{
					initStatistics();
				}
			});
			return;
		}

		final MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,
			CommandModifier.STATS, CommandModifier.SERVICE);
		try
		{
			command.setProperty(ServiceProperty.SERVICE_ID,serviceId);
			getMetaLightNE().getInterface().executeCommand(command
				.createTL1Command());
		}
		finally
		{
			// Refresh runs in finally, so counters are reread even when INIT throws; the exception
			// still reaches the caller.
			refresh();
		}
	}

	@Override
	public void initAllStatistics()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
				.invokeLater(new Runnable()
			{
							@Override
				public void run()
				{
					initAllStatistics();
				}
			});
			return;
		}

		final MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,
			CommandModifier.STATS, CommandModifier.SERVICE);
		try
		{
			getMetaLightNE().getInterface().executeCommand(command
				.createTL1Command());
		}
		catch(Exception e)
		{
			// Errors are shown, not thrown.
			new ExcHandler().handle(e);
		}
	}

	@Override
	public Map getProperties()
	{
		return properties;
	}

	@Override
	public String toString()
	{
		return "ServiceStatistics for " + getAid() + ": "
			+ " RFRAMESDROP ='" + r_framesDropp + "'"
			+ " RBYTESDROP ='" + r_bytesDropp + "'"
			+ " YGFRAMESDROP ='" + yg_framesDropp + "'"
			+ " YGBYTESDROP ='" + yg_bytesDropp + "'"
			+ " YGFRAMESPASS='" + yg_framesPass + "'"
			+ " YGBYTESPASS='" + yg_bytesPass + "'"
			+ " FROMHSLRXBYTES='"+fromhslrxbytes+"'"
			+ " FROMHSLRXFRAMES='"+fromhslrxframes+"'";
	}

	/**
	 * Counters this statistics type does not provide; each returns null.
	 */
	@Override
	public Long getGrxBytes() { return null; }
	@Override
	public Long getGtxBytes() { return null; }
	@Override
	public Long getYrxBytes() { return null; }
	@Override
	public Long getYtxBytes() { return null; }
	@Override
	public Long getRrxBytes() { return null; }

	@Override
	public Long getTotalRxFrames() { return null; }
	@Override
	public Long getTotalTxFrames() { return null; }
	@Override
	public Long getTotalRxBytes() { return null; }
	@Override
	public Long getTotalTxBytes() { return null; }
}
