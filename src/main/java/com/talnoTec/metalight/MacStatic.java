/*
 * Models one agent entity with four fields (macaddr, vlanid, txethports, entrytype), tied to
 * MacStaticProperty keys through a shared static map. Setters queue changes with addSetCall.
 * doUpdateAgent turns those changes into an ED RADIUS CLIENT command and sends it, while refresh
 * sends an RTRV RADIUS CLIENT command. The constructor registers the object with the element's
 * autonomous dispatcher, and destroy is the only shown place that removes it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.MacStaticProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EntryType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Edit RADIUS client properties
 */
public class MacStatic extends ConfigurableAgentEntity implements AutonomousClient
{

	/**
	 * These are timeout bounds: the default of 5 lies inside the range 1 to 1000.
	 */
	public static final int MAX_TIMEOUT = 1000;
	public static final int MIN_TIMEOUT = 1;
	public static final int DEFAULT_TIMEOUT = 5;

	public static final int SERVER_PORT = 1645; // Server UDP Port
	public static final int SERVER_PORT_DEFAULT = 1812; // Default value

	/**
	 * These are retransmission bounds: the default of 3 lies inside the range 1 to 10.
	 */
	public static final int MAX_RETRANSMISSION = 10;
	public static final int MIN_RETRANSMISSION = 1;
	public static final int DEFAULT_RETRANSMISSION = 3;

	/**
	 * These are dead-time bounds: the default of 20 lies inside the range 0 to 1440.
	 */
	public static final int MAX_DEADTIME = 1440;
	public static final int MIN_DEADTIME = 0;
	public static final int DEFAULT_DEADTIME = 20;

	private String 		macaddr;
	private Integer 	vlanid;
	private Aid 		txethports;
	private EntryType 	entrytype;
	
	/**
	 * The map is static, so every instance shares it. Each constructor reruns init, which puts the
	 * same four entries again and leaves the map unchanged after the first time.
	 */
	private static final Map<Property, String> properties = new HashMap<Property, String>();


	public MacStatic(MetaLightNE ne)
	{
		super(null, ne);
		init();
		// The dispatcher keeps a reference to this object until destroy deletes it as a client.
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		
	}

	void init()
	{
		try
		{
			associatePropertyToField(properties, MacStaticProperty.MACADDR, "macaddr");
			associatePropertyToField(properties, MacStaticProperty.VLANID, "vlanid");
			associatePropertyToField(properties, MacStaticProperty.TXETHPORTS, "txethports");
			associatePropertyToField(properties, MacStaticProperty.ENTRYTYPE, "entrytype");
		}
		catch (NoSuchFieldException exc)
		{
			// Any missing field surfaces as an InternalSoftwareException, an unchecked error, so
			// construction itself fails.
			throw new InternalSoftwareException("One of the UserDb fields not found");
		}
	}

	void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		// This only records the pairing. The names must match the field names declared above,
		// since the setters queue changes under the same strings.
		map.put(prop, fieldName);
	}

	@Override
	public Map<Property, String> getProperties()
	{
		return properties;
	}
	
	
	/**
	 * implemented from AutonomousClient
	 */
	public boolean accept(TL1Autonomous msg)
	{
		// Every autonomous message is accepted, and notifyNewAutonomous then does nothing with it.
		return true;
	}

	/**
	 *  implemented from AutonomousClient
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
	}

	/**
	 * <b>Description:</b>handle DBCHG
	 */
	void handleDBCHG(TL1Autonomous msg)
	{
		refresh();
	}


	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd;

		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RADIUS, CommandModifier.CLIENT);
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd;

		cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.RADIUS, CommandModifier.CLIENT);
		return cmd;
	}

	@Override
	protected void doUpdateAgent()
	{
		MetaLightCommand cmd = getUpdateCommand();
		// The command carries this entity's aid. applyTransaction and completeTransaction both run
		// on it before it is sent.
		cmd.setAidWithoutChangeModifier(this.getAid());
		applyTransaction(cmd);
		completeTransaction(cmd);
		this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	@Override
	public void refresh()
	{
		// As elsewhere, a call on the Swing event thread is moved to the TL1 worker so the
		// blocking command stays off the UI thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}
		MetaLightCommand command = getRefreshCommand();
		this.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	}

	public void destroy()
	{
		// Each link of the chain is checked, so destroy still reaches super.destroy when the
		// element or its interface is absent.
		if ((this.getMetaLightNE() != null) && (this.getMetaLightNE().getInterface() != null)
						&& (this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
		{
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	/**
	 * Each setter queues a value under the field name used in the property map. For example,
	 * setServer queues its value for macaddr.
	 */
	public void setServer(String component) { addSetCall("macaddr", component); }
	public void setServPort(Integer component) { addSetCall("vlanid", component); }
	public void setPollInterval(Aid component) { addSetCall("txethports", component); }
	public void setPollMax(EntryType component) { addSetCall("entrytype", component); }

	public String getMacAddr() { return this.macaddr; }
	public Integer getVlanId() { return this.vlanid; }
	public Aid getTxEthPorts() { return this.txethports; }	
	public EntryType getEntryType() { return this.entrytype; }	

}
