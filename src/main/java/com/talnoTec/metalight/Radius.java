/*
 * Holds the RADIUS client settings of a MetaLight network element and keeps them in step with the
 * device over TL1. Reads go through refresh, which runs an RTRV RADIUS CLIENT command off the
 * Swing event thread and copies the first response line into this object using the shared
 * property-to-field-name map. Writes are queued by the setX methods through addSetCall and sent
 * together by doUpdateAgent as one ED RADIUS CLIENT command. The entity registers as an
 * autonomous-message client when built and unregisters in destroy, and most getters fall back to
 * the default constants while their field is still null.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.RadiusProperty;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * 
 * MetaLight radius agent entity
 *
 */
public class Radius extends ConfigurableAgentEntity
	implements IRadius, AutonomousClient
{
	/**
	 * Maximum time in seconds between Access Request transmission attempts. 
	 */
	public static final int MAX_TIMEOUT = 1000;
	/**
	 * Minimum time in seconds between Access Request transmission attempts. 
	 */
	public static final int MIN_TIMEOUT = 1;
	/**
	 * Default time in seconds between Access Request transmission attempts. 
	 */	
	public static final int DEFAULT_TIMEOUT = 5;
	/**
	 * Port number of the Radius server. 
	 */
	public static final int SERVER_PORT = 1645;  
	/**
	 * Default port number of the Radius server. 
	 */
	public static final int SERVER_PORT_DEFAULT = 1812;
	
	
	/**
	 * Maximum number of times that the request will be transmitted to the server. 
	 */
	public static final int MAX_RETRANSMISSION = 10;
	/**
	 * Minimum number of times that the request will be transmitted to the server. 
	 */
	public static final int MIN_RETRANSMISSION = 1;
	/**
	 * Default number of times that the request will be transmitted to the server. 
	 */
	public static final int DEFAULT_RETRANSMISSION = 3;
	
	/**
	 * Maximum amount of minutes to designate the RADIUS server as nonresponsive. 
	 */
	public static final int MAX_DEADTIME = 1440;
	/**
	 * Minimum amount of minutes to designate the RADIUS server as nonresponsive. 
	 */
	public static final int MIN_DEADTIME = 0;
	/**
	 * Default amount of minutes to designate the RADIUS server as nonresponsive. 
	 */
	public static final int DEFAULT_DEADTIME = 20;
	
	/**
	 * Raw values as last read from the device; while a field is null its getter returns the
	 * matching default, or null for the two address fields.
	 */
	private String server;
	private Integer servport;
	private Integer pollinterval;
	private Integer polmax;
	private Integer deadtime;
	private String  secret;
	private RadiusType method; 
	private String  backupip;
	private String  backupsecret;
	private BoolYN  backupenable;
	
	/**
	 * Static, so every instance shares one map; each constructor re-puts the same ten entries,
	 * which leaves the content unchanged after the first construction.
	 */
	private static final Map<Property, String> properties;
	static
	{
		properties = new HashMap<Property, String>();
	}
	
	public Radius(MetaLightNE metaLightNE)
	{
		super(null, metaLightNE);
		init();
		// The map is filled by init before this registration, so a refresh triggered by an
		// incoming message finds all mappings; destroy removes the registration.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	void init()
	{
		try
		{
			associatePropertyToField(properties, RadiusProperty.SERVER, "server");
			associatePropertyToField(properties, RadiusProperty.SERVPORT, "servport");
			associatePropertyToField(properties, RadiusProperty.POLLINTERVAL, "pollinterval");
			associatePropertyToField(properties, RadiusProperty.POLLMAX, "polmax");
			associatePropertyToField(properties, RadiusProperty.DEADTIME, "deadtime");
			associatePropertyToField(properties, RadiusProperty.SECRET, "secret");
			associatePropertyToField(properties, RadiusProperty.METHOD, "method");
			associatePropertyToField(properties, RadiusProperty.BACKUPIP, "backupip");
			associatePropertyToField(properties, RadiusProperty.BACKUPSECRET, "backupsecret");
			associatePropertyToField(properties, RadiusProperty.BACKUPENABLE, "backupenable");
		}
		catch(NoSuchFieldException exc)
		{
			// The catch is required only because associatePropertyToField declares
			// NoSuchFieldException; any such failure is turned into an unchecked internal error.
			throw new InternalSoftwareException("One of the UserDb fields not found");
		}
	}
	
	/**
	 * Records the field name under the property key; registering the same property again
	 * overwrites the earlier name.
	 */
	void associatePropertyToField(Map<Property, String> properties, Property property, 
			String fieldName) throws NoSuchFieldException
	{
		properties.put(property, fieldName);
	}
	
	@Override
	public Map<Property, String> getProperties()
	{
		return properties;
	}
	
	@Override
	public boolean accept(TL1Autonomous msg) 
	{
		// Every autonomous message is accepted, while notifyNewAutonomous ignores them; a
		// database-change message reaches handleDBCHG instead.
		return true;
	}
	
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) 
	{
	}
	
	public void handleDBCHG(TL1Autonomous msg) 
	{
		// Any database change re-reads the whole RADIUS configuration rather than patching single
		// values.
		refresh();
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV,
				CommandModifier.RADIUS,
				CommandModifier.CLIENT);
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.ED,
				CommandModifier.RADIUS,
				CommandModifier.CLIENT);
		return cmd;
	}

	@Override
	protected void doUpdateAgent()
	{
		MetaLightCommand cmd = getUpdateCommand();
		cmd.setAidWithoutChangeModifier(getAid()); //we send an empty AID
	
		applyTransaction(cmd); //Apply all outstanding 'setX' calls to the command

		completeTransaction(cmd); //Clean up for the next 'setX' calls
		// The command already carries the queued values at this point, so the transaction can be
		// cleared before sending; swapping applyTransaction and completeTransaction would send an
		// edit with nothing in it.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	@Override
	public void refresh() 
	{
		// On the Swing thread the blocking TL1 exchange is re-queued on the TL1 worker and this
		// call returns at once; the re-run then takes the path below, provided the worker is not
		// the event thread.
		if(SwingUtilities.isEventDispatchThread() == true)
		{
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				@Override
				public void run() 
				{
					Radius.this.refresh();
				}
			});
			return;
		}

		try
		{
			MetaLightCommand command = getRefreshCommand();
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			// Only the first response line is used; an empty response throws here and ends up in
			// the catch below.
			resp.getLines()[0].applyProperties(this, getProperties());
			// Marked changed regardless of whether applyProperties altered anything, so
			// manageEvents always sees a change after a successful read.
			entityChanged = true;
			manageEvents();
		}
		catch(Exception e)
		{
			// Any failure is printed and swallowed, leaving the fields at their previous values.
			e.printStackTrace();
		}
	}
	
	public void clearRadiusIP()
	{
		try
		{
			MetaLightCommand cmd = getUpdateCommand();
			cmd.setAidWithoutChangeModifier(getAid()); //we send and empty AID
			
			//the method MUST be changed first and only then the IP.
			cmd.setProperty(RadiusProperty.METHOD, RadiusType.LOCAL);
			
			cmd.setProperty(RadiusProperty.SERVER, "0.0.0.0");
			cmd.setProperty(RadiusProperty.BACKUPIP, "0.0.0.0");
			
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			refresh();
		}
	}
	
	@Override
	public void destroy()
	{
		// Each link is checked for null so destroy still works when the network element or its
		// interface is already gone, and super.destroy runs in every case.
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	
	@Override
	public void setServer(IPAddress ipAddress)
	{
		// A null is queued as-is to clear the value; otherwise the address is queued as text,
		// matching the String field it maps to.
		if (ipAddress == null)
			addSetCall("server", ipAddress);
		else
			addSetCall("server", ipAddress.toString());
	}

	@Override
	public void setServPort(Integer component)
	{
		addSetCall("servport", component);
	}
	
	@Override
	public void setPollInterval(Integer component)
	{
		addSetCall("pollinterval", component);
	}
	
	@Override
	public void setPollMax(Integer component)
	{
		addSetCall("polmax", component);
	}
	
	@Override
	public void setDeadTime(Integer component)
	{
		addSetCall("deadtime", component);
	}
	
	@Override
	public void setSecret(String component)
	{
		addSetCall("secret", component);
	}

	@Override
	public void setMethod(Object component)
	{
		addSetCall("method", component);
	}

	@Override
	public void setBackupEnable(BoolYN component)
	{
		addSetCall("backupenable", component);
	}
	
	@Override
	public void setBackupIP(IPAddress ipAddress)
	{
		if (ipAddress == null)
			addSetCall("backupip", ipAddress);
		else
			addSetCall("backupip", ipAddress.toString());
	}

	@Override
	public void setBackupSecret(String component)
	{
		addSetCall("backupsecret", component);
	}

	/**
	 * Returns null rather than a default when no server has been read; stored text is parsed with
	 * valueOfIPv6.
	 */
	public IPAddress getServer()
	{
		if (server == null) return null;
		return IPAddress.valueOfIPv6 (server);
	}
	
	public Integer getServPort()
	{
		// For example, with servport still null this returns SERVER_PORT_DEFAULT, 1812.
		if (servport == null) return getDefaultServPort();
		return servport;
	}
	
	public Integer getPollInterval()
	{
		// For example, a null pollinterval yields DEFAULT_TIMEOUT, 5 seconds, inside the
		// MIN_TIMEOUT to MAX_TIMEOUT range of 1 to 1000.
		if (pollinterval == null) return getDefaultPollInterval();
		return pollinterval;
	}
	
	public Integer getPollMax()
	{
		if (polmax == null) return getDefaultPollMax();
		return polmax;
	}
	
	public Integer getDeadTime()
	{
		if (deadtime == null) return getDefaultDeadTime();
		return deadtime;
	}
	
	public String getSecret()
	{
		if (secret == null) return getDefaultSecret();
		return secret;
	}

	public RadiusType getMethod()
	{
		if (method == null) return getDefaultMethod();
		return method;
	}
	
	public IPAddress getBackupIP()
	{
		if (backupip == null) return null;
		return IPAddress.valueOfIPv6 (backupip);
	}
	
	public String getBackupSecret()
	{
		if (backupsecret == null) return getDefaultBackupSecret();
		return backupsecret;
	}

	public IPAddress getDefaultServer()
	{
		return IPAddress.valueOf("0.0.0.0");
	}
	
	public Integer getDefaultServPort()
	{
		return SERVER_PORT_DEFAULT;
	}
	
	public Integer getDefaultPollInterval()
	{
		return DEFAULT_TIMEOUT;
	}
	
	public Integer getDefaultPollMax()
	{
		return DEFAULT_RETRANSMISSION;
	}
	
	public Integer getDefaultDeadTime()
	{
		return DEFAULT_DEADTIME;
	}
	
	public String getDefaultSecret()
	{
		return "";
	}

	public RadiusType getDefaultMethod()
	{
		return RadiusType.LOCAL;
	}
	
	public IPAddress getDefaultBackupIP()
	{
		return IPAddress.valueOf("0.0.0.0");
	}
	
	public String getDefaultBackupSecret()
	{
		return "";
	}
}
