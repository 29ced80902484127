package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.IACLHost;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ACLProperty;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class handles the ACL
 */
public class ACL extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, IACL {
  /** Associates ACLHost to IP address */
  private Map ipToACLHost = new HashMap();

  private static Map prop = new HashMap();

  public static final int HOSTS_MAX_NUM=20;

  private AutonomousClient client = null;

  /**
   * Binds each property to the private field it fills; a renamed field makes class loading fail
   * with InternalSoftwareException, not a later silent miss.
   */
  static
  {
    try
    {
      associatePropertyToField(prop, ACLProperty.ENABLED, "enabled");
    }
    catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException( "One of the ACL fields not found");
    }
  }

  private BoolYN enabled=null;

  static void associatePropertyToField(Map p, Property prop, String fieldName)
    throws NoSuchFieldException
  {
    // setAccessible is needed because the mapped fields are private and are written reflectively
    // by applyProperties.
    AccessibleObject ao = ACL.class.getDeclaredField(fieldName);
    ao.setAccessible(true);
    p.put(prop, ao);
  }

  /* ***************************************************************
  * AutonomousClient implementation
  ****************************************************************/

  /**
   * This method is called when an autonomous message is received,
   * but it does nothing so that no autonomous handling for ACL will be done
   * @param msg received message
   */
  public void notifyNewAutonomous(TL1Autonomous msg) {}

  /**
   * Indicates to the autonomous events dispatcher that the class starts to listen
   * after all autonomous messages
   * @param msg
   * @return true
   */
  public boolean accept(TL1Autonomous msg) 
  {
	// Accepts every message, but notifyNewAutonomous ignores them, so registering with the
	// dispatcher has no visible effect.
	return true;
  }

  /* ***************************************************************
   * MetaLightAgentEntity implementation
   ****************************************************************/
  protected MetaLightCommand getUpdateCommand()
  {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,CommandModifier.ACL);

    return cmd;
  }

  public boolean isEnabled()
  {
    // Until a refresh has filled the field, the ACL reports disabled.
    return enabled!=null ? enabled.booleanValue() : false;
  }

  public void setEnabled(boolean isEnabled)
  {
    // The value is queued through addSetCall rather than written to the field, so isEnabled()
    // keeps the old value until the agent is updated and refreshed.
    addSetCall(getField("enabled"),BoolYN.valueOf(isEnabled));
  }

  /**
   * Constructs ACL
   * @param ne NE containing ACL
   */
  public ACL(MetaLightNE ne) {
    super(null, ne);
    // Registration happens in the constructor; destroy() must be called to remove it again.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }
  
  /**
   * Handles a REPT-DBCHG message concerning the ACL table
   * by refreshing the table.
   * @param message
   */
  void handleDBCHG(TL1Autonomous message)
  {
	  refresh();
  }
  
  protected MetaLightCommand getRefreshCommand()
  {
    return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ACL);
  }

  /**
   * Retrieves all the information concerning the entity from the agent,
   * even if the entity already exists
   */
  public void refresh()
  {
    // Network commands block, so on the EDT the call is requeued on the TL1 worker and returns at
    // once; the refresh then runs later.
    if(SwingUtilities.isEventDispatchThread()) //refresh off the EDT
    {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
          invokeLater(new Runnable(){
          public void run()
          {
            refresh();
          }
        });
        return;
      }
    // Hosts are loaded first, then the ACL level; each step fires its own change event.
    refresh1();
    refresh2();
  }

  /**
   * First, retrieves all the ACL hosts
   */
  public void refresh1() {
    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ACL,
      CommandModifier.HOST);

    TL1Response resp=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    // The map is cleared without removing this object as listener from the old hosts.
    ipToACLHost.clear();

    int i=resp.getLines().length;

    // Lines are walked from last to first; an empty response leaves the map empty but still fires
    // a change event.
    while (i-->0) {

      String hostIp = (String)resp.getLines()[i].getPropertyValue(ACLProperty.HOST_IPADDR);
      ACLHost host = new ACLHost(getMetaLightNE(),hostIp);
      resp.getLines()[i].applyProperties(host, host.getProperties());
      host.updateEnabledState(true);
      // No event per host; the single event below covers the whole reload.
      addACLHost(hostIp,host,false);

    }
    entityChanged = true;
    super.manageEvents();
  }

  /**
   * Second, retrieves the ACL level.
   */
  public void refresh2() {
    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ACL);
    TL1Response resp=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    // Reads only the first line, so an empty response throws ArrayIndexOutOfBoundsException.
    if(resp.getLines()[0].applyProperties(this, getProperties()))
      entityChanged = true;
     super.manageEvents();
  }

  /**
   * Returns an ACLHost that has specified IP address
   * @param ip the ACLHost's IP address
   */
  public IACLHost getACLHost(String ip)
  {
    return (ACLHost)ipToACLHost.get(ip);
  }

  /**
   * Returns the ACLHosts
   * @return array if ACLHost(s)
   */
  public IACLHost[] getACLHosts()
  {
    IACLHost[] ret =new IACLHost[ipToACLHost.size()];

    ipToACLHost.values().toArray(ret);

    return ret;
  }

  public CAgentEntity[] getACLHostsAsAgent()
  {
    ACLHost[] ret =new ACLHost[ipToACLHost.size()];
    ipToACLHost.values().toArray(ret);

    return ret;
  }

  /**
   * Creates/Updates a Host
   * @param ip IP address of the ACLHost
   * @param http Allowing by ACLHost
   * @param ssh Allowing by ACLHost
   * @param telnet Allowing by ACLHost
   * @param snmp Allowing by ACLHost
   */
  public void updateACLHost(String ip, boolean http, boolean ssh, boolean telnet, boolean snmp) {
    String proto = "";

    // Builds an '&'-joined list in the fixed order HTTP, SSH, TELNET, SNMP, e.g. ssh and snmp only
    // gives "SSH&SNMP"; with no flags the string stays empty.
    if(http)
    {
      proto = Protocol.HTTP.toString();
    }
    if(ssh)
    {
      if(proto.equals(""))
        proto +=(Protocol.SSH).toString();
      else
        proto +="&"+(Protocol.SSH).toString();
    }
    if(telnet)
    {
      if(proto.equals(""))
        proto +=(Protocol.TELNET).toString();
      else
       proto +="&"+(Protocol.TELNET).toString();
    }
    if(snmp)
    {
      if(proto.equals(""))
        proto +=(Protocol.SNMP).toString();
      else
        proto +="&"+(Protocol.SNMP).toString();
    }
   updateACLHost(ip,proto);
  }

  private void updateACLHost(String ip, String protos) {
   ACLHost host = (ACLHost)ipToACLHost.get(ip);

   if(host == null)
   {
     host = new ACLHost(getMetaLightNE(),ip);
   }

   host.setIp(ip);
   host.setAllowedProtocols(protos);
   // The finally block runs even when updateAgent throws, so a host enabled before the failure is
   // still added to the map.
   try
   {
     host.updateAgent();
   }
   finally
   {
     // addACLHost ignores an IP already present, so updating an existing host fires no event here.
     if(host.isEnabled())
      addACLHost(ip,host);
   }
 }

 public void deleteACLHost(String ip) {
   final ACLHost host = (ACLHost)ipToACLHost.get(ip);
   if(host!=null)
    {
    try
    {
      host.delete();
    }
    finally
    {
      // Removed only if the delete left the host disabled; a failed delete keeps it in the map.
      if(!host.isEnabled())
       removeACLHost(ip);
    }
  }
 }


  private void addACLHost(String ip,ACLHost host)
  {
    addACLHost(ip,host,true);
  }

  private void addACLHost(String ip,ACLHost host, boolean dispatchEvent)
  {
    // First entry for an IP wins; a second host with the same IP is dropped and gets no listener.
    if (ipToACLHost.get(ip) == null) {
      host.addAgentChangeListener(this);
      ipToACLHost.put(ip,host);
      if(dispatchEvent)
      {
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
    if ((host = (ACLHost)ipToACLHost.get(ip)) != null)
    {
      host.removeAgentChangeListener(this);
      ipToACLHost.remove(ip);
      if(dispatchEvent)
      {
        entityChanged = true;
        super.manageEvents();
      }
    }
  }

  public void agentChanged(AgentChangeEvent e) {
    // A host that became disabled is dropped from the map; any other host change is passed on as a
    // change of the ACL.
    if (e.getEntity() instanceof ACLHost) {
      if (!((ACLHost) e.getEntity()).isEnabled())
        removeACLHost(((ACLHost) e.getEntity()).getIP());
       else
      {
        entityChanged = true;
        super.manageEvents();
      }
    }
  }

  /**
   * Indicates to the ACL object that it is no longer used and
   * it must remove its reference from the autonomous dispatcher
   */
  public void destroy() {
    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    super.destroy();
  }

  public Map getProperties() {
    return prop;
  }

}
