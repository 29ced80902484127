package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.LLDPProperty;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LLDP extends ConfigurableAgentEntity implements AutonomousClient{

	// ----------------------------------------- Static Items -----------------------------------------
	/**
	 * Maximum possible value for transmission period in seconds
	 */
	public static final int MAX_PERIOD = 8 * 60 * 60;
	/**
	 * Minimum possible value for transmission period in seconds
	 */
	public static final int MIN_PERIOD = 5;
	/**
	 * Default value for transmission period in seconds
	 */
	public static final int DEFAULT_PERIOD = 30;

	/** Base set of properties */
	private Integer txperiod;
	private BoolYN enable;
	
	/**
	 * Map between properties and fields (used for automatic parsing)
	 */
	private static final Map properties = new HashMap();
	
	//----------------------------------------- Methods -----------------------------------------

	/**
	 * Creates the LLDP object.
	 * 
	 * @param ne MetaLightNE in which this object is instantiated
	 */
	public LLDP(MetaLightNE ne) {
		// The agent entity is built with no AID, so this object stands for the single LLDP
		// configuration of the element.
		super(null, ne);
		init();
		// Registers last, after the property map is filled, so that an early DBCHG autonomous
		// finds the map ready to parse into.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	/**
	 * The map is static but is filled again by every instance. Putting the same keys again only
	 * replaces the entries, so repeated construction is harmless.
	 */
	void init() {
		// Maps the fields to the properties
		try {
			associatePropertyToField(properties, LLDPProperty.TXPERIOD, "txperiod");
			associatePropertyToField(properties, LLDPProperty.ENABLE, "enable");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the LLDP fields not found");
		}
	}
	/**
	 * The field is made accessible because the response parser writes the private fields through
	 * this map by reflection.
	 */
	void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        AccessibleObject aobject = (AccessibleObject) LLDP.class.getDeclaredField(fieldName);
        aobject.setAccessible(true);
        map.put(prop, aobject);
    }

	@Override
	public boolean accept(TL1Autonomous msg) {
		// A message is taken only if it comes from this element's TID, is a DBCHG report, and its
		// command text holds the LLDP modifier. The match ignores case and uses "> 0", so a
		// command that starts with the modifier at index 0 is not accepted.
		if (
				msg.getSid().equals(getMetaLightNE().getTID())
			&&
				msg.getReport().equals(AutonomousReport.DBCHG)
			&&
				msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LLDP.toString().toUpperCase()) > 0
		) {
			return true;
		}
		return false;
	}
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Any accepted change re-reads the whole LLDP state and does not parse the autonomous
		// message itself.
		refresh();
	}
	@Override
	public Map getProperties() {
		return properties;
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP);
		return cmd;
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,CommandModifier.LLDP);
		return cmd;
	}
	
	@Override
	protected void doUpdateAgent() {
		MetaLightCommand cmd = getUpdateCommand();

		// set the AID
		cmd.setAidWithoutChangeModifier(getAid());

		// set the properties
		applyTransaction(cmd);

		// The pending set calls are applied to the command before the transaction completes, so
		// both must run before the command is sent.
		completeTransaction(cmd);

		// execute the command
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

	}
	
	@Override
	public void refresh() {
		// The TL1 call blocks, so a call made on the Swing event thread is posted to the TL1
		// worker and re-enters this method there.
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

			// Only the first response line is parsed. An empty response throws, and the catch
			// below only logs it.
			resp.getLines()[0].applyProperties(this, getProperties());
			// The entity is flagged as changed before manageEvents, so listeners are told even
			// when no value differs.
			entityChanged = true;
			super.manageEvents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}
	
	
    // ----------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the transmition  period 
     * 
     * @return the transmition  period in seconds. If the value has not yet been read, the default value is returned.
     */
	public Integer getTxPeriod() {
		// When nothing has been read yet, the default of 30 seconds is returned.
		if (txperiod == null) return DEFAULT_PERIOD;
		return txperiod;
	}
    
	public BoolYN getEnable() {
		// Until a value has been read, the feature is reported as disabled.
		if (enable == null) return BoolYN.NO;
		return enable;
	}
    
    /**
     * Update (now or later) the transmition period. 
     * 
     * @param component the new transmition period in seconds.
     */
	public void setTxPeriod(Integer component) {
		// The new value is queued through addSetCall and is not written to the field here.
		addSetCall(getField("txperiod"), component);
	}
	
	/**
	 * Update (now or later) the enable of the transmition. 
	 * 
	 * @param component the new transmition enable.
	 */
	public void setEnable(BoolYN component) {
		addSetCall(getField("enable"), component);
	}
	
}
