/*
 * Models one port of a spanning-tree instance on a network element, holding configured values
 * (priority, path cost) and values read back from the element. A static map, built on the first
 * getProperties call and shared by every object of this class, pairs each STP property key with
 * the name of the field that holds its value. Setters never write fields; they queue changes
 * through addSetCall under those field names, and doUpdateAgent turns the pending changes into one
 * ED command sent to the element. getRefreshCommand supplies the matching RTRV command.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPInstancePort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.STPProperty;
import com.talnoTec.mlenum.StpPortRole;
import com.talnoTec.mlenum.StpPortState;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class STPInstancePort extends ConfigurableAgentEntity implements ISTPInstancePort, AutonomousClient {

	/**
	 * Static, so one map serves every STPInstancePort; it stays null until getProperties first
	 * runs initProperties.
	 */
	private static Map<Property,String>	properties;

	/**
	 * Instance number given at construction; it has no entry in the property map and no getter
	 * here.
	 */
	private Integer				instance;
	private Integer				portPrio;
	private Integer				portPathCost;
	private String				actualPortId;
	private StpPortState		actualState;
	private StpPortRole			actualPortRole;
	private String				actualDesignatedRootId;
	private Integer				actualPortPathCost;
	private String				actualDesignatedBridgeId;
	private String				actualDesignatedPortId;

	/**
	 * Fills the shared map with nine key-to-field-name pairs; a NoSuchFieldException is rethrown
	 * as the unchecked InternalSoftwareException, so callers of getProperties need no checked
	 * handling.
	 */
	private void initProperties() {
		try {
			properties = new HashMap<Property, String>();
			associateProperty(properties, STPProperty.PORTPRIO, "portPrio");
			associateProperty(properties, STPProperty.PORTPATHCOST, "portPathCost");
			associateProperty(properties, STPProperty.APORTID, "actualPortId");
			associateProperty(properties, STPProperty.ASTATE, "actualState");
			associateProperty(properties, STPProperty.APORTROLE, "actualPortRole");
			associateProperty(properties, STPProperty.ADESIGNATEDROOTID, "actualDesignatedRootId");
			associateProperty(properties, STPProperty.APORTPATHCOST, "actualPortPathCost");
			associateProperty(properties, STPProperty.ADESIGNATEDBRIDGEID, "actualDesignatedBridgeId");
			associateProperty(properties, STPProperty.ADESIGNATEDPORTID, "actualDesignatedPortId");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STPInstancePort fields not found");
		}
	}

	public STPInstancePort(CAid aid, Integer instance, MetaLightNE ne) {
		super(aid, ne);
		this.instance = instance;
		// Replaces the inherited TCP timeout setting with a one-element array holding 45000.
		setTcpTimeout(new int[] {45000});
	}

	/**
	 * Only stores the pair; the field name is not checked against the class at this point.
	 */
	private static void associateProperty(Map<Property,String> properties, Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop,fieldName);
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
	}


	/**
	 * Answers false for every message, and notifyNewAutonomous above does nothing either.
	 */
	@Override
	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	public Integer getPortPrio() {
		return portPrio;
	}

	@Override
	public Integer getPortPathCost() {
		return portPathCost;
	}

	@Override
	public String getActualPortId() {
		return actualPortId;
	}

	@Override
	public StpPortState getActualState() {
		return actualState;
	}

	@Override
	public StpPortRole getActualPortRole() {
		return actualPortRole;
	}

	@Override
	public String getActualDesignatedRootId() {
		return actualDesignatedRootId;
	}

	@Override
	public Integer getActualPortPathCost() {
		return actualPortPathCost;
	}

	@Override
	public String getActualDesignatedBridgeId() {
		return actualDesignatedBridgeId;
	}

	@Override
	public String getActualDesignatedPortId() {
		return actualDesignatedPortId;
	}

	@Override
	public void setPortPrio(Integer portPrio) {
		// portPrio is not written here: the value is queued under the field name the map gives for
		// PORTPRIO, so getPortPrio keeps returning the old value until the field is written
		// elsewhere.
		addSetCall(getProperties().get(STPProperty.PORTPRIO), portPrio);
	}

	@Override
	public void setPortPathCost(Integer portPathCost) {
		addSetCall(getProperties().get(STPProperty.PORTPATHCOST), portPathCost);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Same AID as the refresh command, so both the edit and the retrieve address this one
		// instance port.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	public Map<Property, String> getProperties() {
		// Lazy init on the first call; every later call, from any object of this class, returns
		// the same map.
		if (properties == null)
			initProperties();
		return properties;
	}

	@Override
	protected void doUpdateAgent() {
		MetaLightCommand command = getUpdateCommand();
		// applyTransaction and completeTransaction run on the command before createTL1Command, so
		// whatever they put into it is part of the text sent; the send uses this entity's
		// getTimout value.
		applyTransaction(command);
	    completeTransaction(command);
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());

	}
}
