/*
 * Represents one access-list entry and turns it into TL1 commands. The IP, subnet mask, protocol
 * list and count live in fields named by a per-instance property map, which ACL passes to
 * applyProperties when it reads hosts back. ACL creates these hosts, queues values through the
 * setters and then calls updateAgent, which sends ED for an enabled host and ENT otherwise. delete
 * sends DLT and then refreshes, and a refresh that fails with IENE marks the host disabled.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IACLHost;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.ACLProperty;
import com.belreNex.mlenum.Protocol;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * A single entry of the Access Control List: a host IP address which is
 * allowed to manage the node, together with the protocols it may use.
 *
 */
public class ACLHost extends EnabledAgentEntity implements IACLHost {

	/**
	 * Built by the constructor for each host. Whether it includes the subnet mask follows the
	 * NE passed to the constructor.
	 */
	private Map<Property, String> prop = null;

	/**
	 * The map in init and the setters spell these field names as strings, so a rename must change
	 * those strings too.
	 */
	private String hostIp;
	private String hostSubnetmask;
	private String allowedProto;
	private Integer count;

	private static void associateProperty(Map<Property, String> map,
			Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}

	ACLHost(MetaLightNE ne, String ip) {
		super(null, ne);
		// Assigned directly rather than through setIp, so getRefreshCommand and delete can use the
		// IP before any update is sent.
		hostIp = ip;
		
		init(ne);
	}
	
	private void init(MetaLightNE ne) {
		prop = new HashMap<Property, String>();
		try {
			associateProperty(prop, ACLProperty.HOST_IPADDR, "hostIp");
			// On NEs without 7.0-and-up support, the subnet mask property is left out of the map.
			if (ne.getProductSupport().isTl1VerSupport_7_0andUp())
				associateProperty(prop, ACLProperty.HOST_SUBNETMUSK,
						"hostSubnetmask");
			associateProperty(prop, ACLProperty.HOST_PROTO, "allowedProto");
			associateProperty(prop, ACLProperty.COUNT, "count");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the ACLHost fields not found");
		}
	}
	
	protected MetaLightCommand getUpdateCommand() {
		// ACL.refresh1 marks hosts read from the NE as enabled, so those are edited; a host built
		// locally and not yet enabled is entered.
		MetaLightCommand cmd = new MetaLightCommand(
				isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.ACL, 
				CommandModifier.HOST);
		return cmd;
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(
				CommandVerb.RTRV,
				CommandModifier.ACL, 
				CommandModifier.HOST);
		cmd.setProperty(ACLProperty.HOST_IPADDR, hostIp);
		return cmd;
	}
	/**
	 * Deletes to an ACLHost object with the operation DLT
	 *
	 */
	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.DLT, 
					CommandModifier.ACL, 
					CommandModifier.HOST);
			cmd.setProperty(ACLProperty.HOST_IPADDR, hostIp);
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());	
		} finally {
			// Runs even when DLT throws, so the enabled state is re-read and ACL.deleteACLHost can
			// decide from isEnabled whether to drop the entry.
			refresh();
		}
	}

	public void refresh() {
		try {
			super.refresh();
		} catch (TL1ErrorException e) {
			// IENE from the refresh is taken to mean the entry no longer exists. The host is
			// marked disabled and manageEvents runs, letting ACL.agentChanged remove it; any other
			// error is rethrown.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else
				throw e;
		}
	}

	public String getIP() {
		return hostIp;
	}

	public String getSubnetMask() {
		return hostSubnetmask;
	}

	public boolean isProtoEnabled(Protocol proto) {
		if (allowedProto == null)
			return false;
		// This is a plain substring test on the stored list. For a list that ACL built as HTTP and
		// SSH joined by '&', both report true.
		return allowedProto.indexOf(proto.toString()) != -1;
	}

	public Boolean isSupportSsh() {
		return new Boolean(isProtoEnabled(Protocol.SSH));
	}

	public Boolean isSupportHttp() {
		return new Boolean(isProtoEnabled(Protocol.HTTP));
	}

	public Boolean isSupportSnmp() {
		return new Boolean(isProtoEnabled(Protocol.SNMP));
	}

	public Boolean isSupportTelnet() {
		return new Boolean(isProtoEnabled(Protocol.TELNET));
	}

	public Boolean isSupportTelnetCli() {
		return new Boolean(isProtoEnabled(Protocol.TELNET_CLI));
	}

	public String getAllowedProtocols() {
		return allowedProto;
	}

	public Integer getTryCount() {
		return count;
	}

	public void setIp(String ip) {
		this.addSetCall("hostIp", ip);
	}

	public void setSubnetmask(String subnetmask) {
		this.addSetCall("hostSubnetmask", subnetmask);
	}

	public void setAllowedProtocols(String protos) {
		this.addSetCall("allowedProto", protos);
	}

	public Map<Property, String> getProperties() {
		return prop;
	}
}
