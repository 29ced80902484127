/*
 * Models the spanning-tree settings of one port on a network element: whether STP is enabled,
 * edge-port and link-type settings, and the values read back from the element. As in the
 * instance-port class, a lazily built static map shared by every object pairs STP property keys
 * with field names, and setters queue changes through addSetCall under those names. RTRV and ED
 * commands with the STP PORT modifiers target this port's AID. Any autonomous message passed in
 * triggers a refresh, and initStpData sends an INIT command directly.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.STPProperty;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.mlenum.StpLinkType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class STPPort extends ConfigurableAgentEntity implements ISTPPort, AutonomousClient {

	/**
	 * Static and lazily filled by getProperties, so all STPPort objects share one map.
	 */
	private static Map<Property,String>	properties;
	
	/**
	 * Package-private fields found by the names in the property map; the ones prefixed actual have
	 * getters but no setters.
	 */
	BoolYN stpEnabled;
	BoolYN edgePort;
	StpLinkType linkType;
	BoolYN actualEdgePort;
	StpLinkType actualLinkType;
	STPTypes actualPortType;
	
	/**
	 * Six pairs; note INSTANCE_PORT_ENABLED maps to stpEnabled and APROTVERSION maps to
	 * actualPortType.
	 */
	private void initProperties() {
		properties = new HashMap<Property, String>();
		try {
			
			associateProperty(properties, STPProperty.INSTANCE_PORT_ENABLED, "stpEnabled");
			associateProperty(properties, STPProperty.EDGEPORT, "edgePort");
			associateProperty(properties, STPProperty.LINKTYPE, "linkType");
			associateProperty(properties, STPProperty.AEDGEPORT, "actualEdgePort");
			associateProperty(properties, STPProperty.ALINKTYPE, "actualLinkType");
			associateProperty(properties, STPProperty.APROTVERSION, "actualPortType");
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STPPort fields not found");
		}
	}

	public STPPort(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	private static void associateProperty(Map<Property,String> properties, Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop,fieldName);
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Any autonomous message handed to this port triggers a full refresh of its data rather
		// than reading the message contents.
		refresh();	
	}


	@Override
	public boolean accept(TL1Autonomous msg) {
		// Answers false for every message, whatever its content.
		return false;
	}


	@Override
	public BoolYN getEdgePort() {
		return edgePort;
	}

	@Override
	public BoolYN getActualEdgePort() {
		return actualEdgePort;
	}

	@Override
	public StpLinkType getlinkType() {
		return linkType;
	}

	@Override
	public StpLinkType getActualLinkType() {
		return actualLinkType;
	}

	@Override
	public STPTypes getActualPortType() {
		return actualPortType;
	}

	@Override
	public BoolYN getStpEnabled() {
		return stpEnabled;
	}

	@Override
	public void setEdgePort(BoolYN edgePort) {
		addSetCall(getProperties().get(STPProperty.EDGEPORT), edgePort);
	}

	@Override
	public void setLinkType(StringEnumeration linkType) {
		// Takes any StringEnumeration, not only StpLinkType, and queues it under the LINKTYPE
		// field name.
		addSetCall(getProperties().get(STPProperty.LINKTYPE), linkType);
	}

	@Override
	public void setEnabled(BoolYN enabled) {
		// The flag is queued under INSTANCE_PORT_ENABLED, whose field is stpEnabled, read through
		// getStpEnabled.
		addSetCall(getProperties().get(STPProperty.INSTANCE_PORT_ENABLED), enabled);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.PORT);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}


	@Override
	public Map<Property, String> getProperties() {
		if (properties == null)
			initProperties();
		return properties;
	}
	/**
	 * Sends an INIT STP DATA command for this port at once with getTimout, outside the queued
	 * set-call path; no local field is changed here.
	 */
	public void initStpData() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STP, CommandModifier.DATA);
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
	}

}
