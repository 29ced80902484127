package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ACLProperty;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * An ACL represents an internal agent on the MetaLight NE that controls access to
 * the NE. It also controls which services are allowed for access. 
 * The class provides methods to control the ACL list, including 
 * adding, removing hosts and changing protocol permissions.
 * 
 */
public class ACL extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, IACL{

	
    private Map<String, ACLHost> ipToACLHost = new HashMap<String, ACLHost>();
	private static Map<Property, String> prop;
	
	/** Maximal number of IP hosts that can be set in the access control list */
	public static final int HOSTS_MAX_NUM = 20;

	private BoolYN enabled;

	/**
     * Map the properties to the names of the fields holding their values
     */
	private void initPropertiesMap() {
		prop = new HashMap<Property, String>();
		try {
			associatePropertyToField(prop,ACLProperty.ENABLED, "enabled");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the ACL fields not found");
		}
	}
	
	/**
	 * Create and add property to map
	 * @param property
	 * @param fieldName
	 * @throws NoSuchFieldException
	 */
	static void associatePropertyToField(Map<Property, String> map, Property property, String fieldName) throws NoSuchFieldException {
		map.put(property, fieldName);
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
	 */
	public boolean accept(TL1Autonomous msg) {
		// accept all autonomous messages
		return true;
	}
	
	protected MetaLightCommand getUpdateCommand(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.ACL);
		return cmd;
	}
	
    /**
     * Checks whether the access control is enabled
     * @return true is enabled, false otherwise
     */
	public boolean isEnabled() {
		// A null enabled state, for example before the first refresh, is reported as disabled.
		return (enabled !=null) ? enabled.booleanValue() : false;
	}
		
	 /**
     * Enables and disables the access control
     * @param isEnabled true to enable and false to disable ACL
     */
	public void setEnabled(boolean isEnabled){
		addSetCall("enabled", BoolYN.valueOf(isEnabled));
	}

	/**
	 * Create a new ACL
	 */
	public ACL(MetaLightNE ne) {
		super(null, ne);
		
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	/**
	 * Deal with a DBCHG autonomous notification
	 * @param msg the autonomous message received
	 */
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
		return;
	}


	protected MetaLightCommand getRefreshCommand(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL);
		return cmd;
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.IACL#refresh()
	 */
	@Override
	public void refresh(){
		// Work on the event dispatch thread is handed to the TL1 worker, which calls refresh again
		// off that thread and then runs both parts.
		if(SwingUtilities.isEventDispatchThread()){
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					refresh();
				}
			});
		}else{
			// Hosts are reloaded first, then the enabled flag; each part returns early on its own
			// if its command is not permitted.
			refresh1();
			refresh2();
		}
	}

    /**
     * Refresh the list of hosts in the access control list
     */
	public void refresh1(){
		// Execute command to retrieve ACL information from the NE, save the result to local list of hosts
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST);
		// Skips the whole refresh when the session may not run this command, leaving the current
		// host map untouched.
		if (!this.getMetaLightNE().getSession().isCommandPermitted(cmd.createTL1Command().toString())) {
			return;
		}
		TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The map is cleared only after the command returns, so a failing command leaves the
		// previous hosts in place.
		ipToACLHost.clear();
		// Walks the response lines from last to first; with 3 lines, i takes 2, 1, 0.
		for(int i=resp.getLines().length;i-->0;) {
			String hostIp = (String) resp.getLines()[i].getPropertyValue(ACLProperty.HOST_IPADDR);
			ACLHost host = new ACLHost(this.getMetaLightNE(), hostIp);
			resp.getLines()[i].applyProperties(host, host.getProperties());
			// Every host listed by the NE is marked enabled, since it exists on the NE.
			host.updateEnabledState(true);
			// Events are not sent per host here; one event is sent after the loop instead.
			addACLHost(hostIp, host, false);
		}
		entityChanged = true;
		super.manageEvents();
	}
	

    /**
     * Refresh the enabled field
     */
	public void refresh2(){
		// Execute command to retrieve ACL information from the NE, apply the result to this entity
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL);
		if (!this.getMetaLightNE().getSession().isCommandPermitted(cmd.createTL1Command().toString())) {
			return;
		}
		TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// Only the first response line is read, so the response must hold at least one line.
		if (resp.getLines()[0].applyProperties(this, this.getProperties())) {
			entityChanged = true;
		};
		super.manageEvents();
	}

   	/* (non-Javadoc)
   	 * @see com.dalmetro.metalight.IACL#getACLHost(java.lang.String)
   	 */
   	@Override
	public IACLHost getACLHost(String ip)
	{
		return ipToACLHost.get(ip);
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.IACL#getACLHosts()
	 */
	@Override
	public IACLHost[] getACLHosts() { 
		IACLHost[] ret =new IACLHost[ipToACLHost.size()];
		ipToACLHost.values().toArray(ret);
        return ret;
	}	


	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.IACL#getACLHostsAsAgent()
	 */
	@Override
	public AgentEntity[] getACLHostsAsAgent() { 
		ACLHost[] ret =new ACLHost[ipToACLHost.size()];
		ipToACLHost.values().toArray(ret);
        return ret;
	}
	
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.IACL#updateACLHost(java.lang.String, boolean, boolean, boolean, boolean)
	 */
	@Override
	public void updateACLHost(String ip, boolean http, boolean ssh, 
										 boolean telnet, boolean snmp) {

    	// Builds an "&"-joined list from the chosen protocols in the order HTTP, SSH, TELNET,
    	// SNMP; for example ssh and snmp give "SSH&SNMP" written with Protocol names, and none
    	// gives an empty string.
    	String proto = "";
    	
    	if (http)   	proto = Protocol.HTTP.toString();
    	if (ssh)     	if (proto.equals(""))
							proto += (Protocol.SSH.toString());
						else proto +=("&" + Protocol.SSH.toString());  
    	if (telnet) 	if (proto.equals(""))
    		                 proto += (Protocol.TELNET.toString());
		                else proto +=("&" + Protocol.TELNET.toString());  
    	if (snmp)		if (proto.equals(""))
    		                 proto += (Protocol.SNMP.toString());
		                else proto +=("&" + Protocol.SNMP.toString());  
    	
    	updateACLHost(ip, proto);
	}	

    /**
     * Update or add an IP host to the access control list
     * @param ip IP address of the host to be added to the access control list
     * @param protos A list of string representing the protocols allowed. Protocols are specified as defined in Protocol class 
     */
	private void updateACLHost(String ip, String protos)
	{
    	ACLHost host = ipToACLHost.get(ip);
		if (host == null) {				
			host = new ACLHost(this.getMetaLightNE(), ip);
		}


		host.setIp(ip);
		host.setAllowedProtocols(protos);
    	// The finally block runs even if the update throws, so a host the NE reports as enabled is
    	// still added to the map.
    	try {
    			host.updateAgent();
    	} finally {
			// addACLHost keeps an existing entry for the same IP, so only new hosts are put into
			// the map and raise an event.
			if (host.isEnabled()) {
				addACLHost(ip, host);
			}
		}
	}


	/**
	 * Update or add an IP host with a subnet mask to the access control list
	 * and set the protocols allowed for it
	 */
	public void updateACLHost(String ip, String subnetMask, boolean http, boolean ssh, 
			 					 boolean telnet, Boolean telnetCli, boolean snmp) {
	
		// Same joining as the four-flag version, but it uses the TL1 values and adds TELNET_CLI
		// after TELNET; a null telnetCli counts as false.
		String proto = "";
	
		if (http)			if (proto.equals(""))
								proto += (Protocol.HTTP.getTl1value());
							else proto +=("&" + Protocol.HTTP.getTl1value());  
		if (ssh)			if (proto.equals(""))
									proto += (Protocol.SSH.getTl1value());
								else proto +=("&" + Protocol.SSH.getTl1value());  
		if (telnet)		   	if (proto.equals(""))
								proto += (Protocol.TELNET.getTl1value());
							else proto +=("&" + Protocol.TELNET.getTl1value());  
		
		if (telnetCli !=null && telnetCli)   		if (proto.equals(""))
			                  proto += (Protocol.TELNET_CLI.getTl1value());
	                        else proto +=("&" + Protocol.TELNET_CLI.getTl1value());
		if (snmp)			if (proto.equals(""))
								proto += (Protocol.SNMP.getTl1value());
							else proto +=("&" + Protocol.SNMP.getTl1value());  

		updateACLHost(ip, subnetMask, proto);
	}
	
	/**
     * Update or add an IP host to the access control list
     * @param ip IP address of the host to be added to the access control list
     * @param protos A list of string representing the protocols allowed. Protocols are specified as defined in Protocol class
     */
	private void updateACLHost(String ip, String subnetMask, String protos)
	{
    	ACLHost host = ipToACLHost.get(ip);
		if (host == null) {				
			host = new ACLHost(this.getMetaLightNE(), ip);
		}
		
		
		host.setIp(ip);
		host.setSubnetmask(subnetMask);
		host.setAllowedProtocols(protos);
    	try {
    			host.updateAgent();
    	} finally {
			if (host.isEnabled()) {
				addACLHost(ip, host);
				// After an update with a subnet mask, the host list is reloaded from the NE.
				this.refresh1();
			}
		}
	}
	
	/**
	 * Delete an IP host from the access control list
	 * @param ip IP address of the host to delete
	 */
	public void deleteACLHost(String ip)
	{
    	ACLHost host = ipToACLHost.get(ip);
    	if (host == null) {
    		return;
    	}

    	try {
    		host.delete();
    	} finally {
    		// The host is dropped from the map only once its refresh shows it is gone; if it is
    		// still enabled, it stays.
    		if (!host.isEnabled()) {
    			removeACLHost(ip);
    		}
    	}
	}
	
    /**
     * Delete all IP host from the access control list
     */
	public void deleteAllACLHost(){
		// Disables the ACL before deleting all hosts. Errors are printed rather than thrown, and
		// refresh always runs to match the NE state.
		try	{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.ACL);
				cmd.setProperty(ACLProperty.ENABLED, BoolYN.NO);
				this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.ACL, CommandModifier.HOSTALL);
			this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} finally {
			refresh();
		}
	}
	
    /**
     * Add a host to list of hosts
     * @param ip IP address of the host to add
     * @param host ACLHost to add to the access control list
     */
	private void addACLHost(String ip, ACLHost host) {
		addACLHost(ip, host, true);
	}
	
	private void addACLHost(String ip, ACLHost host, boolean dispatchEvent) {
		// A duplicate IP is ignored: the first host object stays registered and no listener is
		// added twice.
		if(ipToACLHost.get(ip) == null) {
			host.addAgentChangeListener(this);
			ipToACLHost.put(ip, host);
			if(dispatchEvent)
			{
			    entityChanged = true;
			    super.manageEvents();
			}
		}		
	}
	
    /**
     * Remove a host from the access control list
     * @param ip IP address of the host to remove
     */
	private void removeACLHost(String ip) {
		removeACLHost(ip, true);
	}
	
	/**
	 * Unregisters the listener before removing the host, so that host sends no more events to this
	 * ACL.
	 */
	private void removeACLHost(String ip, boolean dispatchEvent) {
		ACLHost host;
		if ((host = ipToACLHost.get(ip)) != null) {
			host.removeAgentChangeListener(this);
			ipToACLHost.remove(ip);
			if(dispatchEvent)
			{
			    entityChanged = true;
			    super.manageEvents();
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.event.AgentChangeListener#agentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	public void agentChanged(AgentChangeEvent e) {
		// A host that reports itself disabled is removed from the map; any other host change is
		// passed on as a change of this ACL.
		if(e.getEntity() instanceof ACLHost) {
			if(!((ACLHost)e.getEntity()).isEnabled()) {
				removeACLHost(((ACLHost)e.getEntity()).getIP());
			}
			else {
				entityChanged = true;
			    super.manageEvents();
			}
		}
	}


/**
 * Unregister from the autonomous dispatcher and destroy the entity
 */
public void destroy()	{
	// Each link is checked for null so destroy can run even on a partly set up or disconnected NE.
	if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) &&
		getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
	{
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	}

	super.destroy();
}

/**
 * Get a map of properties for this class
 * @see com.talnoTec.metalight.AgentEntity#getProperties()
 */
@Override
public Map<Property, String> getProperties() {
	// The map is static and built lazily once, then shared by all ACL instances.
	if (prop == null) {
		initPropertiesMap();
	}
	return prop;
}

}
