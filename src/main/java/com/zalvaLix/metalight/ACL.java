/*
 * Keeps a client-side copy of a network element's access control list: a global enabled flag plus
 * a map from IP address to ACLHost. refresh first rebuilds the host map from a RTRV command with
 * the ACL and HOST modifiers (refresh1), then reads the enabled flag through a RTRV ACL command
 * (refresh2). When called on the Swing event thread, refresh hands that work to the TL1 worker
 * instead. Host edits go through updateACLHost and deleteACLHost, which act through ACLHost and
 * then adjust the map from the host's enabled state. The ACL listens to each mapped host and to
 * the element's autonomous dispatcher, registering in the constructor and deregistering in
 * destroy.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.ACLProperty;
import com.zalvaLix.mlenum.Protocol;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ACL extends ConfigurableAgentEntity implements AgentChangeListener,AutonomousClient,IACL
{
	/**
	 * Keyed by the host IP string; entries enter only through addACLHost, which registers this ACL
	 * as the host's change listener.
	 */
	private Map ipToACLHost = new HashMap();
	/**
	 * Static, so every ACL instance shares one property-to-field table, and getProperties returns
	 * that table.
	 */
	private static Map prop = new HashMap();
	public static final int HOSTS_MAX_NUM = 20;
	private BoolYN enabled;
	
	/**
	 * Runs once at class load; a missing field aborts class initialization with
	 * InternalSoftwareException instead of failing later on first use.
	 */
	static
	{
		try
		{
			associatePropertyToField(prop, ACLProperty.ENABLED, "enabled");
		}catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the ACL fields not found");
		}
	}	
	
	static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException
	{
		// getDeclaredField searches only ACL itself, so fieldName must be declared in this class
		// and not inherited.
		AccessibleObject ao = ACL.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}

	/*
	 * No operation
	 * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		
	}

	/*
	 * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
	 */
	public boolean accept(TL1Autonomous msg) {
		// Accepts every autonomous message, whatever its type.
		return true;
	}
	
	protected MetaLightCommand getUpdateCommand()
    {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.ACL);
    	return cmd;
    }

	/*
	 * @see com.dalmetro.metalight.IACL#isEnabled()
	 */
	public boolean isEnabled() 
	{
		// enabled stays null until refresh2 fills it from a response, and the ACL counts as
		// disabled until then.
		return (enabled!=null ? enabled.booleanValue() : false);
	}

	/*
	 * @see com.dalmetro.metalight.IACL#setEnabled(boolean)
	 */
	public void setEnabled(boolean isEnabled) 
	{
		// Passes the reflected enabled field and the BoolYN form of the flag to addSetCall; the
		// field itself is not assigned here.
		addSetCall(getField("enabled"),BoolYN.valueOf(isEnabled));
	}

	public ACL(MetaLightNE ne)
	{
		super(null,ne);
		// Registers for autonomous messages; destroy removes this registration.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);		
	}
	
	void handleDBCHG(TL1Autonomous msg)
	{
		//the DBCGH should tell us whether there is a change
		//but what we should do is perhaps the refresh 
		//and then dispatch the event about the change
		refresh();
	}
	
    protected MetaLightCommand getRefreshCommand() 
    {
    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
    										CommandModifier.ACL);
        return cmd;
    }
    
    public void refresh()
    {
		// The deferred Runnable calls refresh again, and on the worker thread it passes this check
		// and runs both steps.
		if (SwingUtilities.isEventDispatchThread())
		{
			//this method should not be called from executing 
			//in the Swing Event dispatch thread
			/* It is a blocking call - so it can block all GUI refreshes */
			getMetaLightNE().
				getPair().
				getNetworkElement().
				getTL1Worker().
				invokeLater(new Runnable()
					{
						public void run() { refresh(); }
					});
			return;
		}
		// Hosts are read before the enabled flag, and each step raises its own change events.
		refresh1();
		refresh2();
    }
    
    public void refresh1()
    {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
				CommandModifier.ACL,CommandModifier.HOST);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The map is emptied only after the command returns, so hosts missing from the response
		// drop out, and if executeCommand throws, the map is left as it was.
		ipToACLHost.clear();
		// Walks the lines from last to first. Because addACLHost ignores an IP that is already
		// present, the later line wins when two lines share an IP: with lines [A, B] for one IP,
		// i=1 adds B and i=0 skips A.
		for (int i=resp.getLines().length ;i-- > 0;)
		{
			String hostIp = (String)resp.getLines()[i].getPropertyValue(ACLProperty.HOST_IPADDR);
			ACLHost host = new ACLHost(getMetaLightNE(),hostIp);
			resp.getLines()[i].applyProperties(host, host.getProperties());
			// Every listed host is marked enabled, since it came from the element's own list.
			host.updateEnabledState(true);
			// Adds without dispatching, so the whole rebuild yields one event from the two lines
			// below instead of one event per host.
			addACLHost(hostIp, host, false);
		}
		// Set unconditionally, so a refresh reports a change even when the host list is the same.
		entityChanged=true;
		super.manageEvents();
    }
    
    public void refresh2() 
    {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
				CommandModifier.ACL);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// Only the first response line is read, and a change is flagged only when applyProperties
		// reports one; manageEvents still runs either way.
		if (resp.getLines()[0].applyProperties(this, getProperties()))
			entityChanged=true;
		super.manageEvents();
    }

	/*
	 * @see com.dalmetro.metalight.IACL#getACLHost(java.lang.String)
	 */
	public IACLHost getACLHost(String ip)
	{
		return (ACLHost)ipToACLHost.get(ip);
	}

	/*
	 * @see com.dalmetro.metalight.IACL#getACLHosts()
	 */
	public IACLHost[] getACLHosts()
	{
		// The array order follows HashMap iteration, which is not sorted by IP.
		IACLHost[] ret = new IACLHost[ipToACLHost.size()];
		ipToACLHost.values().toArray(ret);
		return ret;
	}

	/**
	 * Same contents as getACLHosts, but typed as AgentEntity.
	 */
	public AgentEntity[] getACLHostsAsAgent()
	{
		ACLHost[] ret = new ACLHost[ipToACLHost.size()];
		ipToACLHost.values().toArray(ret);
		return ret;
	}
	
	/*
	 * Builds the '&'-separated list of the allowed protocols
	 * and sends it for the given host
	 */
	public void updateACLHost(String ip,boolean http,boolean ssh,boolean telnet,boolean snmp)
	{
		// Protocols are appended in the fixed order HTTP, SSH, TELNET, SNMP. With only ssh and
		// snmp true, the result is SSH's text, then "&", then SNMP's text. With all four false, an
		// empty string is sent.
		String proto = "";
		if(http)
			proto = Protocol.HTTP.toString();
		if (ssh) {
			if(proto.equals(""))
				proto = proto + Protocol.SSH.toString();			
			else
				proto = proto + "&" + Protocol.SSH.toString();
		}
		if (telnet) {
			if(proto.equals(""))
				proto = proto + Protocol.TELNET.toString();			
			else
				proto = proto + "&" + Protocol.TELNET.toString();
		}
		if (snmp) {
			if(proto.equals(""))
				proto = proto + Protocol.SNMP.toString();			
			else
				proto = proto + "&" + Protocol.SNMP.toString();
		}
		updateACLHost(ip,proto);
	}
	
	private void updateACLHost(String ip,String protos)
	{
		// An unknown IP gets a fresh ACLHost that is not yet enabled, so its update command uses
		// ENT instead of ED.
		ACLHost host = (ACLHost)ipToACLHost.get(ip);
		if (host == null)
			host = new ACLHost(getMetaLightNE(),ip);
		host.setIp(ip);
		host.setAllowedProtocols(protos);
		try 
		{
			host.updateAgent();
		} 
		finally 
		{
			// This runs even when updateAgent throws, so the map follows the host's enabled state
			// whatever the outcome; for an IP that is already mapped, addACLHost changes nothing.
			if (host.isEnabled())
				addACLHost(ip,host);
		}
	}
	
	public void deleteACLHost(String ip)
	{
		// An IP that is not in the map is ignored without contacting the element.
		ACLHost host = (ACLHost)ipToACLHost.get(ip);
		if (host != null)
		{
			try
			{
				host.delete();
			}
			finally
			{
				// The host leaves the map only if delete left it disabled, which ACLHost.refresh
				// does on an IENE error; otherwise the host stays mapped.
				if (!host.isEnabled())
					removeACLHost(ip);
			}
		}
	}
	
	private void addACLHost(String ip, ACLHost host)
	{
		addACLHost(ip, host, true);
	}

	private void addACLHost(String ip,ACLHost host, boolean dispatchEvent)
	{
		// A second add for an IP that is already mapped does nothing: the first host is kept and
		// no event fires.
		if (ipToACLHost.get(ip) == null)
		{
			// Listening lets agentChanged drop the host once it reports itself disabled.
			host.addAgentChangeListener(this);
			ipToACLHost.put(ip,host);
			if (dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	private void removeACLHost(String ip)
	{
		removeACLHost(ip, true);
	}

	private void removeACLHost(String ip, boolean dispatchEvent)
	{
		ACLHost host;
		if ((host = (ACLHost)ipToACLHost.get(ip)) != null)
		{
			// The host is detached before removal, so a dropped host no longer calls agentChanged.
			host.removeAgentChangeListener(this);
			ipToACLHost.remove(ip);
			if (dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	/*
	 * Listener for the host ip changes 
	 * @see com.dalmetro.metalight.event.AgentChangeListener#agentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	public void agentChanged(AgentChangeEvent e)
	{
		if (e.getEntity() instanceof ACLHost)
		{
			// A disabled host is removed, and the removal itself fires the ACL event; an enabled
			// host's change is re-raised as an ACL change.
			if (!((ACLHost)e.getEntity()).isEnabled())
				removeACLHost(((ACLHost)e.getEntity()).getIP());
			else
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	public void destroy()
	{
		// Each link is checked for null, so destroy does not fail when any part of the chain is
		// absent.
		if((getMetaLightNE() != null)&&
		   (getMetaLightNE().getInterface() != null)&&
		   (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
		   getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	public Map getProperties() {
		// Returns the shared static table itself, not a copy.
		return prop;
	}
}
