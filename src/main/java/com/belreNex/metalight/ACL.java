package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.IACLHost;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.ACLProperty;
import com.belreNex.mlenum.Protocol;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * 
 * A NetworkElement has singleton, meaning only one per node. It provides the
 * logical representation for the ACL component, which represents<br>
 * the Access Control List detailing the different IP addressed which are
 * allowed to manage the node.
 * 
 */
public class ACL extends ConfigurableAgentEntity implements
		AgentChangeListener, AutonomousClient, IACL {

	/**
	 * Keyed by host IP. addACLHost keeps the first entry stored for an IP, so a duplicate IP never
	 * replaces it.
	 */
	private Map<String, ACLHost> ipToACLHost = new HashMap<String, ACLHost>();

	/**
	 * Shared by all instances and built lazily in getProperties. It maps only ENABLED to the
	 * "enabled" field.
	 */
	private static Map<Property, String> prop = null;

	/**
	 * Number of ipACL allowed on NE
	 */
	public static final int HOSTS_MAX_NUM = 20;

	private BoolYN enabled;

	/**
	 * The NoSuchFieldException is turned into an unchecked InternalSoftwareException, so a mapping
	 * failure stops the caller.
	 */
	private void initPropertiesMap() {
		prop = new HashMap<Property, String>();
		try {
			associatePropertyToField(prop, ACLProperty.ENABLED, "enabled");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the ACL fields not found");
		}
	}

	static void associatePropertyToField(Map<Property, String> map,
			Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
	}

	/**
	 * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
	 */
	public boolean accept(TL1Autonomous msg) {
		return true;
	}

	/**
	 * @see com.belreNex.metalight.AgentEntity#getUpdateCommand()
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.ED,
				CommandModifier.ACL);
		return cmd;
	}
	
	public boolean isEnabled() {
		// Before the first refresh enabled is null, and the ACL then counts as disabled.
		return (enabled != null) ? enabled.booleanValue() : false;
	}
	
	/**
	 * Enables or disables ACL function
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		// Recorded as a pending set call; the value reaches the node only when the entity is
		// updated.
		super.addSetCall("enabled", BoolYN.valueOf(isEnabled));
	}
	

	/**
	 * The constructor registers this ACL with the autonomous dispatcher. destroy removes it, so
	 * destroy must be called to drop the registration.
	 */
	public ACL(MetaLightNE ne) {
		super(null, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.addClient(this);
	}

	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV,
				CommandModifier.ACL);
		return cmd;
	}
	
	/**
	 * Entries are fetched first by refresh1, then the ACL's own enabled flag by refresh2. Each
	 * part fires its own change events.
	 */
	public void refresh() {
		// move off the AWT thread to the TL1 worker
		if (SwingUtilities.isEventDispatchThread()) {
			// When called on the Swing event thread, the call is re-queued on the TL1 worker and
			// runs the whole refresh there.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable() {
					public void run() {
						ACL.this.refresh();
					}
			});
			return;
		}
		refresh1();
		refresh2();
	}

	public void refresh1() {
		// Retrieve all ACLHost objects
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV,
				CommandModifier.ACL,
				CommandModifier.HOST);
		//
		// if the session doesn't have permissions to retrieve the ACLs,
		// return immediately withoug refreshing (and propagating the error).
		// this prevents a change event from being fired and causing a Save
		//
		if (!getMetaLightNE().getSession().isCommandPermitted(
				cmd.createTL1Command().toString()))
			return;

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command());

		// The map is cleared only after the permission check, so a session without the right keeps
		// the previous host list.
		ipToACLHost.clear();
		int i = resp.getLines().length;
		// The lines are walked backwards. With duplicate IPs, the last line in the response wins,
		// because addACLHost keeps the first one inserted.
		while (i-- > 0) {
			// Extract IP
			String hostIp = (String) resp.getLines()[i]
					.getPropertyValue(ACLProperty.HOST_IPADDR);
			ACLHost host = new ACLHost(getMetaLightNE(), hostIp);
			resp.getLines()[i].applyProperties(host, host.getProperties());
			// Hosts built from a retrieve response exist on the node, so they are marked enabled
			// before being added.
			host.updateEnabledState(true);
			// Adding without an event avoids one event per host; a single event is fired after the
			// loop.
			addACLHost(hostIp, host, false);
		}
		entityChanged = true;
		super.manageEvents();
	}

	public void refresh2() {
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV,
				CommandModifier.ACL);
		//
		// if the session doesn't have permissions to retrieve the ACLs,
		// return immediately withoug refreshing (and propagating the error).
		// this prevents a change event from being fired and causing a Save
		//
		if (!getMetaLightNE().getSession().isCommandPermitted(
				cmd.createTL1Command().toString()))
			return;

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command());

		// Only the first response line is applied. An event is flagged only when applyProperties
		// reports a change.
		if (resp.getLines()[0].applyProperties(this, getProperties())) {
			entityChanged = true;
		}
		super.manageEvents();
	}

	public IACLHost getACLHost(String ip) {
		return ipToACLHost.get(ip);
	}

	public IACLHost[] getACLHosts() {
		IACLHost[] ret = new IACLHost[ipToACLHost.size()];
		this.ipToACLHost.values().toArray(ret);
		return ret;
	}

	public AgentEntity[] getACLHostsAsAgent() {
		ACLHost[] ret = new ACLHost[ipToACLHost.size()];
		ipToACLHost.values().toArray(ret);
		return ret;
	}

	/**
	 * Tries to update an ACL object with the operation ENT/ED
	 * 
	 * @param ip
	 * @param http
	 * @param ssh
	 * @param telnet
	 * @param snmp
	 */
	public void updateACLHost(String ip, boolean http, boolean ssh,
			boolean telnet, boolean snmp) {
		// The protocols are joined with "&" using toString. Example: http and snmp give HTTP&SNMP,
		// as Protocol.toString renders them; no flags give "".
		String proto = "";
		if (http) {
			proto = Protocol.HTTP.toString();
		}
		if (ssh) {
			if (proto.equals(""))
				proto += Protocol.SSH.toString();
			else
				proto += "&" + Protocol.SSH.toString();
		}
		if (telnet) {
			if (proto.equals(""))
				proto += Protocol.TELNET.toString();
			else
				proto += "&" + Protocol.TELNET.toString();
		}
		if (snmp) {
			if (proto.equals(""))
				proto += Protocol.SNMP.toString();
			else
				proto += "&" + Protocol.SNMP.toString();
		}
		updateACLHost(ip, proto);
	}

	/**
	 * Tries to update an ACL object with the operation ENT/ED
	 * 
	 * @param ip
	 * @param protos
	 */
	private void updateACLHost(String ip, String protos) {
		ACLHost host = ipToACLHost.get(ip);
		if (host == null) {
			host = new ACLHost(getMetaLightNE(), ip);
		}

		host.setIp(ip);
		host.setAllowedProtocols(protos);
		try {
			host.updateAgent();
		} finally {
			// Run in finally, so a host is added even when updateAgent throws, as long as it ended
			// up enabled. A host that already exists is not added twice.
			if (host.isEnabled()) {
				addACLHost(ip, host);
			}
		}
	}

	/**
	 * Tries to update an ACL object with the operation ENT/ED
	 * 
	 * @param ip
	 * @param subnetMask
	 * @param http
	 * @param ssh
	 * @param telnet
	 * @param telnetCli
	 * @param snmp
	 */
	public void updateACLHost(String ip, String subnetMask, boolean http,
			boolean ssh, boolean telnet, Boolean telnetCli, boolean snmp) {
		// Same as the four-flag form, but it uses getTl1value and adds TELNET_CLI. A null
		// telnetCli counts as false.
		String proto = "";
		if (http) {
			proto = Protocol.HTTP.getTl1value();
		}
		if (ssh) {
			if (proto.equals(""))
				proto += Protocol.SSH.getTl1value();
			else
				proto += "&" + Protocol.SSH.getTl1value();
		}
		if (telnet) {
			if (proto.equals(""))
				proto += Protocol.TELNET.getTl1value();
			else
				proto += "&" + Protocol.TELNET.getTl1value();
		}
		if (telnetCli != null && telnetCli) {
			if (proto.equals(""))
				proto += Protocol.TELNET_CLI.getTl1value();
			else
				proto += "&" + Protocol.TELNET_CLI.getTl1value();
		}
		if (snmp) {
			if (proto.equals(""))
				proto += Protocol.SNMP.getTl1value();
			else
				proto += "&" + Protocol.SNMP.getTl1value();
		}
		updateACLHost(ip, subnetMask, proto);
	}

	/**
	 * Tries to update an ACL object with the operation ENT/ED
	 * 
	 * @param ip
	 * @param subnetMask
	 * @param protos
	 */
	private void updateACLHost(String ip, String subnetMask, String protos) {
		ACLHost host = ipToACLHost.get(ip);
		if (host == null) {
			host = new ACLHost(getMetaLightNE(), ip);
		}

		host.setIp(ip);
		host.setSubnetmask(subnetMask);
		host.setAllowedProtocols(protos);
		try {
			host.updateAgent();
		} finally {
			if (host.isEnabled()) {
				addACLHost(ip, host);
				// After a successful entry the whole host list is fetched again.
				refresh1();
			}
		}
	}

	/**
	 * Deletes an ACLHost object with the operation DLT
	 * 
	 * @param ip
	 */
	public void deleteACLHost(String ip) {
		ACLHost host = ipToACLHost.get(ip);
		if (host != null) {
			try {
				host.delete();
			} finally {
				// The host is removed locally only if the delete left it disabled, so a failed DLT
				// keeps the entry.
				if (!host.isEnabled())
					removeACLHost(ip);
			}
		}
	}

	private void addACLHost(String ip, ACLHost host) {
		addACLHost(ip, host, true);
	}

	private void addACLHost(String ip, ACLHost host, boolean dispatchEvent) {
		if (ipToACLHost.get(ip) == null) {
			host.addAgentChangeListener(this);
			ipToACLHost.put(ip, host);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void removeACLHost(String ip) {
		removeACLHost(ip, true);
	}

	private void removeACLHost(String ip, boolean dispatchEvent) {
		ACLHost host;
		if ((host = ipToACLHost.get(ip)) != null) {
			host.removeAgentChangeListener(this);
			ipToACLHost.remove(ip);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	/*
	 * @see com.dalmetro.metalight.AgentChangeListener#agentChanged(com.dalmetro
	 * .metalight.AgentChangeEvent)
	 */
	public void agentChanged(AgentChangeEvent e) {
		// A host turning disabled, as after IENE on refresh, is dropped from the map; any other
		// change is passed on as an ACL change.
		if (e.getEntity() instanceof ACLHost) {
			if (!((ACLHost) e.getEntity()).isEnabled()) {
				removeACLHost(((ACLHost) e.getEntity()).getIP());
			} else {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	public void destroy() {
		// Null-guarded so that destroy still works when the NE or its interface is already gone.
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		}
		super.destroy();
	}

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null) {
			initPropertiesMap();
		}
		return prop;
	}

}
