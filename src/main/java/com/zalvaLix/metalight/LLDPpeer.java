/*
 * Keeps the LLDP neighbour data seen on one port. The constructor stores the port aid, binds each
 * private field to its property key in the shared static map, and registers with the autonomous
 * dispatcher. refresh sends a retrieve command naming the port, copies the first response line
 * into the bound fields through that map, then runs manageEvents. The getters expose the stored
 * values as they are.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.formatter.properties100e.LLDPpeerProperty;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LLDPpeer extends ConfigurableAgentEntity implements AutonomousClient{

	// ----------------------------------------- Static Items -----------------------------------------

	/** Base set of properties */
	private CEthAid aid;
	private String datastate;
	private Integer chassistype;
	private String chassisid;
	/**
	 * Bound to the PORTTYPE property key, not to a key named after the field.
	 */
	private Integer portidtype;// portidsubtype
	private String portid;
	private Integer ttl;
	private String sysname;
	private Integer enterprise;
	private Integer tlvidlist;
	private String contentoflist;
	
	/**
	 * Map between properties and fields (used for automatic parsing)
	 */
	private static final Map properties =  new HashMap();
	
	//----------------------------------------- Methods -----------------------------------------

	/**
	 * Creates the LLDPpeer object.
	 * 
	 * @param aid the aid of the port this peer is seen on
	 * @param ne MetaLightNE in which this object is instantiated
	 */
	public LLDPpeer(CEthAid aid, MetaLightNE ne) {
		super(aid, ne);
		this.aid = aid;
		// Runs for every new instance, so the same eleven keys are put into the static map again;
		// HashMap replaces equal keys, so the map keeps eleven entries.
		init();
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	void init() {
		// Maps the fields to the properties
		try {
			associatePropertyToField(properties, LLDPpeerProperty.AID, "aid");
			associatePropertyToField(properties, LLDPpeerProperty.DATASTATE, "datastate");
			associatePropertyToField(properties, LLDPpeerProperty.CHASSISTYPE, "chassistype");
			associatePropertyToField(properties, LLDPpeerProperty.CHASSISID, "chassisid");
			associatePropertyToField(properties, LLDPpeerProperty.PORTTYPE, "portidtype");
			associatePropertyToField(properties, LLDPpeerProperty.PORTID, "portid");
			associatePropertyToField(properties, LLDPpeerProperty.SYSNAME, "sysname");
			associatePropertyToField(properties, LLDPpeerProperty.TTL, "ttl");
			associatePropertyToField(properties, LLDPpeerProperty.ENTERPRISE, "enterprise");
			associatePropertyToField(properties, LLDPpeerProperty.OTHERTLVID, "tlvidlist");
			associatePropertyToField(properties, LLDPpeerProperty.OTHERLVCONTENT, "contentoflist");
		} catch (NoSuchFieldException exc) {
			// Reached when a name string passed below matches no declared field; the unchecked
			// exception makes the constructor fail.
			throw new InternalSoftwareException("One of the LLDP fields not found");
		}
	}
	void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        // getDeclaredField looks only at fields declared in LLDPpeer, so every name must be one of
        // the fields above; setAccessible lets applyProperties write these private fields.
        AccessibleObject aobject = (AccessibleObject) LLDPpeer.class.getDeclaredField(fieldName);
        aobject.setAccessible(true);
        map.put(prop, aobject);
    }

	@Override
	public boolean accept(TL1Autonomous msg) {
		return true;
	}
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		
	}
	@Override
	public Map getProperties() {
		return properties;
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		// The peer retrieve names this peer's port.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
		// Adds the port aid to the retrieve command without changing the command's modifiers.
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}
	
	@Override
	protected void doUpdateAgent() {
		MetaLightCommand cmd = getUpdateCommand();

		// set the AID
		cmd.setAidWithoutChangeModifier(getAid());

		// set the properties
		applyTransaction(cmd);

		completeTransaction(cmd);

		// execute the command
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

	}
	
	@Override
	public void refresh() {
		// On the Swing event thread the call is reposted to the TL1 worker and returns at once, so
		// the blocking executeCommand below never runs on the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE()
				.getMetaLightPair()
				.getNetworkElement()
				.getTL1Worker()
				.invokeLater(new Runnable () {
					public void run() {
						refresh();
					}
				});
			return;
		}
		try {
			// Retrieve any unset or dirty value from the ML
			MetaLightCommand command = getRefreshCommand();
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());

			resp.getLines()[0].applyProperties(this, getProperties());
			manageEvents();
		} catch (Exception e) {
			// Any failure only prints a stack trace, so the caller gets no error, and fields keep
			// whatever values were set before the failure.
			e.printStackTrace();
		}
	}
	
	
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}
	
	
    // ----------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the CEthAid 
     * 
     * @return the aid of this peer
     */
	@Override
	public CEthAid getAid() {
		// Returns the CEthAid passed to the constructor, which is also the aid that
		// getRefreshCommand puts on the retrieve command.
		return aid;
	}
    
	/**
	 * This getter and the ones below return the raw field values, each null until an applied
	 * response line sets it.
	 */
	public String getDatastate() {
		return datastate;
	}

	public Integer getChassistype() {
		return chassistype;
	}

	public String getChassisid() {
		return chassisid;
	}

	public Integer getPortidtype() {
		return portidtype;
	}

	public String getPortid() {
		return portid;
	}

	public Integer getTtl() {
		return ttl;
	}

	public String getSysname() {
		return sysname;
	}

	public Integer getEnterprise() {
		return enterprise;
	}

	public Integer getTlvidlist() {
		return tlvidlist;
	}

	public String getContentoflist() {
		return contentoflist;
	}

    
}
