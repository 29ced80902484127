/*
 * Models the communication settings of a network element (addressing, craft ports, modem, DHCP
 * client and CWMP) and keeps them in step with the device over TL1. Three static maps pair TL1
 * properties with the names of this class's fields: a main map, a DHCP map and a CWMP map, each
 * built on first use and shared by every instance. Setters hand a field name and value to
 * addSetCall; ED commands send changes, RTRV commands read them back, and autonomous CWMP or DHCP
 * reports trigger updates. Device exchanges run on the TL1 worker, and results are applied on the
 * Swing event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CwmpAcsUrlMethod;
import com.talnoTec.mlenum.CwmpState;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.DhcpState;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
A Communication object refers to the Dalmetro
MetaLight NE COMM element.

*/

public class Communication
	extends ConfigurableAgentEntity implements ICommunication,AutonomousClient
{
	/**
	 * Each map is null until its lazy builder runs, after which it is reused for the life of the
	 * class; the first caller of the matching getter creates it.
	 */
	private static HashMap<Property,String> properties;
	private static HashMap<Property,String> propertiesDhcp;
	private static HashMap<Property,String> propertiesCwmp;

	/**
	@param fieldName Name of the field to which this property refers
	*/

	static private void associateProperty(HashMap<Property,String> map,Property prop,String fieldName)
		throws NoSuchFieldException
	{
		// Only stores the pairing; the field name is not checked here, so a misspelled name still
		// goes into the map.
		map.put(prop,fieldName);
	}

	/**
	 * These fields hold values as retrieved from the device and are read directly by the getters;
	 * setters never write them but go through addSetCall instead.
	 */
	private BoolYN modem;
	private String ipAddress;
	private String gwAddress;
	private String subnetMask;
	private CraftRate craftRate;
	private BoolYN craft;
	private BoolYN accessFromPeer;
	private ModemRoleType modemRole;
	private CraftRate craft2Rate;
	private String macAddress;
	private Integer mgmtCOS;
	private DHCP dhcp;
	private DhcpState dhcpState;
	private String dhcpBondedat;
	private String dhcpBondserver;
	private Long dhcpLeaseTime;
	private String dhcpAcsUrl;
	private BoolYN cwmpEnabled;
	private CwmpAcsUrlMethod cwmpAcsUrlMethod;
	private String cwmpAcsUrl;
	private String cwmpSecret;
	private Integer cwmpInformInterval;
	private CwmpState cwmpStatus;
	private String cwmpLastComplete;
	private BoolYN craft2;
	private BoolYN ipforwarding;
	private ModemRoleType craftRole;


	Communication(MetaLightNE ne)
	{
		super(null,ne);
		// Registration depends only on CWMP support, so on products without it neither CWMP nor
		// DHCP-client autonomous reports reach this object, even though accept would take both.
		if(ne.getProductSupport().isSupported(SupportItem.CWMP))
			getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public void destroy()
	{
		// Each link in the chain is null-checked before deregistering, so destroy still works when
		// the interface or dispatcher is already gone.
		if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && 
			getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	public void setIPAddr(IPAddress ipAddress)
	{
		// The address is passed on in its string form, and a null address is passed as null rather
		// than as a string.
		addSetCall(getProperties().get(SystemProperty.IPADDR),
			ipAddress!=null ? ipAddress.toString() : null);
	}

	public void setGatewayAddr(GWAddress gwAddress)
	{
		addSetCall(getProperties().get(SystemProperty.GATEWAYADDR),
			gwAddress!=null ? gwAddress.toString() : null);
	}

	public void setSubnetMask(IPAddress subnetMask)
	{
		addSetCall(getProperties().get(SystemProperty.SUBNETMASK),
			subnetMask!=null ? subnetMask.toString() : null);
	}

	public void setCraftEnabled(boolean enabled)
	{
		// The boolean becomes a BoolYN before it is handed on, so the transaction holds the same
		// type as the retrieved craft field.
		addSetCall(getProperties().get(SystemProperty.CRAFT),
			BoolYN.valueOf(enabled));
	}

	public void setAccessFromPeer(BoolYN enabled)
	{
		addSetCall(getProperties().get(SystemProperty.ACCESSFROMPEER), enabled);
	}

	public void setCraftRate(CraftRate craftRate)
	{
		addSetCall(getProperties().get(SystemProperty.CRAFTRATE), craftRate);
	}

	public void setCraft2Rate(CraftRate craft2Rate)
	{
		addSetCall(getProperties().get(SystemProperty.CRAFT2RATE), craft2Rate);
	}

	public void setDialupModemStatus(BoolYN modem) {
		addSetCall(getProperties().get(SystemProperty.MODEM), modem);
	}

	public void setModemRole(StringEnumeration modemRole) {
		addSetCall(getProperties().get(SystemProperty.MODEMROLE),modemRole);
	}

	public Integer getMgmtCOS()
	{
		return mgmtCOS;
	}

	public void setMgmtCOS(Integer mgmtCOS)
	{
		addSetCall(getProperties().get(SystemProperty.MGMTCOS),
			mgmtCOS!=null ? mgmtCOS : null);
	}

	public void setDHCP(DHCP dhcp)
	{
		addSetCall(getProperties().get(SystemProperty.DHCP),dhcp != null?dhcp : null);
	}
	
	public ModemRoleType getModemRole() {
		return modemRole;
	}

	public CraftRate getCraftRate() {
		return craftRate;
	}

	public CraftRate getCraft2Rate() {
		return craft2Rate;
	}
	public BoolYN getCraftEnabled() {
		return craft;
	}


	/**
		Gets the access-from-peer setting.

		@return a BoolYN indicating whether or
		not access from peer is enabled.
	*/

	public BoolYN getAccessFromPeer()
	{
		return accessFromPeer;
	}


	/**
		Returns the Metalight's subnet mask.

		@return an IPAddress object
	**/	
	public IPAddress getSubnetMask() {
		// Parses the stored string on each call, so a changed subnetMask field shows up the next
		// time this is read.
		return SubnetMask.valueOf(subnetMask, false, true);
	}

	/**
		Returns the Metalight's gateway address

		@return a GWAddress object
	*/

	public GWAddress getGatewayAddr()
	{
		return (GWAddress)GWAddress.valueOf(gwAddress);
	}

	/**
		Returns the Metalight's IP address.

		@return an IPAddress object
	*/

	public IPAddress getIPAddr()
	{
		try
		{
			// Parsing uses the IPv6-capable parser, and any exception from it is caught, so an
			// unset or unparsable address gives null rather than an error.
			IPAddress ip = IPAddress.valueOfIPv6(ipAddress);
			return ip;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Returns dhcp setting for this ML
	 * do not confuse with {@link #getDhcpState()}*/
	public DHCP getDHCP()
	{
		// When DHCP has never been retrieved, the enumeration's default is reported instead of
		// null.
		return this.dhcp != null?this.dhcp : DHCP.getDefaultValue();
	}
	
	public DhcpState getDhcpState()
	{
		return dhcpState;
	}
	
	public Date getDhcpBondedat()
	{
		try
		{
			// An unset or empty timestamp gives null before parsing is tried; a string that fails
			// to parse also gives null.
			if(this.dhcpBondedat == null || this.dhcpBondedat.length() == 0)
				return null;
			else
				return GlobalResources.getParsedFullYear(this.dhcpBondedat);
		}
		catch (ParseException exc)
		{
			return null;
		}
	}
		
	public String getDhcpBondserver()
	{
		return dhcpBondserver;
	}
	
	public Long getDhcpLeaseTime()
	{
		return dhcpLeaseTime;
	}
	
	public String getDhcpAcsUrl()
	{
		return dhcpAcsUrl;
	}
	
	@Override
	public BoolYN getDialupModemStatus() {
		return modem;
	}
	
	public BoolYN getCraft2() {
		return craft2;
	}

	public void setCraft2(BoolYN craft2) {
		addSetCall(getProperties().get(SystemProperty.CRAFT2),craft2);
	}
	
	@Override
	public BoolYN getIpForwarding() {
		return ipforwarding;
	}

	public void setIpForwarding(BoolYN ipForwarding) {
		addSetCall(getProperties().get(SystemProperty.IPFORWARDING),ipForwarding);
	}

	@Override
	public ModemRoleType getCraftRole() {
		return craftRole;
	}

	public void setCraftRole(ModemRoleType craftRole) {
		addSetCall(getProperties().get(SystemProperty.CRAFTROLE),craftRole);
	}

	protected MetaLightCommand getUpdateCommand()
	{
		// ED COMM is the edit command for this entity, and RTRV COMM below is its matching
		// retrieve.
		return new MetaLightCommand(CommandVerb.ED,
			CommandModifier.COMM);
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.COMM);
	}

	protected void doUpdateAgent()
	{
		super.doUpdateAgent();
		if(getMetaLightNE().isAttached())
		{
			// The craft rate that matters is that of the port the session is attached through:
			// when the session CID is exactly "CRAFT2", the pending CRAFT2RATE is used, otherwise
			// CRAFTRATE.
			boolean isCraft2Connect = getMetaLightNE().getPair()
				.getAttached().getISession().getCID().equals("CRAFT2");
			CraftRate newRate = null;
			if (isCraft2Connect)
				newRate = (CraftRate)getTransactionFieldValue(getProperties().get(SystemProperty.CRAFT2RATE));
			else
				newRate = (CraftRate)getTransactionFieldValue(getProperties().get(SystemProperty.CRAFTRATE));
			// A pending rate is copied both to the pair and to the element's common connection
			// parameters, so later connections use the new rate; then the thread blocks for 5000
			// ms, and any exception during the wait is ignored. With no pending rate, the entity
			// is refreshed from the device instead.
			if (newRate != null)
			{
				getMetaLightNE().getPair().setCraftRate(newRate);
				ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
				cp.setCom_rate(newRate.toString());
				getNetworkElement().setCommonConnectionParameters(cp);
				try
				{
					Thread.sleep(5000);
				}
				catch(Exception exc)
				{
				}
			}
			else
				refresh();
		}
	}

	public Map<Property,String> getProperties()
	{
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Both supported formatter levels share the same main map; the method returns null when
		// the product supports neither.
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			if(properties == null)
				associateProp();
			return properties;
		}
		else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			if(properties == null)
				associateProp();
			return properties;
		}
		else
			return null;
	}

	public String toString()
	{
		// Shows the raw stored strings, so unset values print as 'null' inside the quotes.
		return "Communication: address="+"'"+ipAddress+"'"+
			" GW="+"'"+gwAddress+"'"+
			" mask="+"'"+subnetMask+"'"+
			" CraftRate="+"'"+craftRate+"'";
	}


	/**
		Refreshes the Metalight property display
		@see #refreshAllCommands	
	*/

	public void refresh()
	{
		// A call made on the Swing event thread is posted to the TL1 worker, and the method
		// returns at once; the worker then runs the same method off the event thread. The other
		// refresh and update methods below follow the same pattern.
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}
		super.refresh();
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// The CPE proxy retrieve is an extra step that runs only when the product supports CPE
		// proxy management.
		if(productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
			refreshCpeProxy();
	}

	/**
	Refreshes the entity including the DHCP client
	and CWMP settings when supported.
	@return Success Indicator
	*/

	public boolean refreshAllCommands()
	{
		// When called on the event thread, refresh and the two sub-refreshes are only posted to
		// the worker, so returning true does not mean new values have arrived.
		refresh();
		if(ne.getIProductSupport().isSupported(SupportItem.DHCP))
		{
			refreshDhcpClient();
		}
		if(ne.getIProductSupport().isSupported(SupportItem.CWMP))
		{
			refreshCwmp();		
		}
		//Mark entity as been refreshed
		setEntityRefreshed(true);
		//Tell refresh worker there are changes
		entityChanged = true;
		// Entity-changed and refreshed flags are set before manageEvents so listeners see the
		// entity as refreshed and changed.
		super.manageEvents();
		return true;
	}
	
	private void refreshCpeProxy()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshCpeProxy();
				}
			});
			return;
		}
		// Sends RTRV COMM with the CPE modifier and waits for the response on this thread.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.COMM,CommandModifier.CPE);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		int i=0;
		// The post-decrement test visits indexes length-1 down to 0, so lines are walked from last
		// to first; with no lines the body never runs.
		for(i=resp.getLines().length;i-->0;)
		{
			Aid aid = (Aid)resp.getLines()[i].getPropertyValue(SystemProperty.Aid);
		}
	}
	
	
	
	
	public void refreshDhcpClient()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{	@Override
				public void run()
				{
					refreshDhcpClient();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.COMM,CommandModifier.DHCPCLIENT);
		try
		{
			// The TL1 exchange runs on the worker thread; only the resulting lines are kept for
			// the event thread.
			TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			final CLine [] lines = response.getLines();
			response = null;
			// invokeAndWait applies the values on the Swing event thread and blocks until that is
			// done, so the fields are not written while the GUI reads them.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// Only the first response line is applied, using the DHCP map. With no lines,
					// the DHCP fields are cleared so stale values do not remain.
					if(lines.length > 0)
					{
						if(lines[0].applyProperties(Communication.this,getPropDhcp()))
							;
					}
					else 
						CLine.clearValues(Communication.this,getPropDhcp());
					entityChanged = true;
					manageEvents();
				}
			});
	
		}
		catch(Exception exc)
		{
			// Any failure, whether from the command, the interruption of invokeAndWait or an
			// exception inside the runnable, ends the refresh silently and leaves the DHCP fields
			// unchanged.
			return;
		}	
	}
	
	
	public void refreshCwmp()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{	@Override
				public void run()
				{
					refreshCwmp();
				}
			});
			return;
		}
		// Same retrieve-and-apply flow as the DHCP refresh, but with the CWMP modifier and the
		// CWMP map.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.COMM,CommandModifier.CWMP);
		try
		{
			TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			final CLine [] lines = response.getLines();
			response = null;
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					if(lines.length > 0)
					{
						if(lines[0].applyProperties(Communication.this,getPropCwmp()))
							;
					}
					else 
						CLine.clearValues(Communication.this,getPropCwmp());
					entityChanged = true;
					manageEvents();
				}
			});
	
		}
		catch(Exception exc)
		{
			return;
		}
	}
	
	public void updateCwmp()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{	@Override
				public void run()
				{
					updateCwmp();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
			CommandModifier.COMM,CommandModifier.CWMP);
		// Pending CWMP changes are written into the command through the CWMP map before it is
		// sent.
		applyTransaction(cmd,this.propertiesCwmp);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(RuntimeException exc)
		{
			// Runtime exceptions reach the caller, and checked exceptions are dropped. In both
			// cases, the finally block rereads the CWMP settings, so the fields show the device's
			// actual state after the edit.
			throw exc;
		}
		catch(Exception exc)
		{
		}
		finally
		{
			refreshCwmp();
		}
	
	}
	
	
	public void renewIP()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					renewIP();
				}
			});
			return;
		}
		
		// INIT COMM DHCPCLIENT asks the device's DHCP client to start again; failures are passed
		// to ExcHandler rather than thrown.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.COMM,CommandModifier.DHCPCLIENT);
		try
		{
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		catch(Exception exc)
		{
			new ExcHandler().handle(exc);	
		}
	}

	
	public boolean isHasFewCommands()
	{
		// Always true for this entity.
		return true;
	}
	
	
	public BoolYN getCwmpEnabled() 
	{
		// An unset field reads as NO. For the ML698 model it reads as NO even when the device
		// reported a value.
		if (cwmpEnabled != null)
		{		
		// for ML698 CWMP is not currently supported
            if (metaLightNe.getModel().equals(NEModel.ML698))
                return BoolYN.NO;
            return cwmpEnabled;
		}
			return BoolYN.NO;       //an empty field reads as 'No'
	}

	public void setCwmpEnabled(BoolYN cwmpEnabled)
	{
		addSetCall(this.getPropCwmp().get(SystemProperty.ENABLE),cwmpEnabled);
	}

	public CwmpAcsUrlMethod getCwmpAcsUrlMethod() 
	{
		// When the method has never been retrieved, DHCP is reported as the ACS URL method.
		return cwmpAcsUrlMethod!=null?cwmpAcsUrlMethod:CwmpAcsUrlMethod.DHCP;
	}

	
	public void setCwmpAcsUrlMethod(CwmpAcsUrlMethod cwmpAcsUrlMethod) 
	{
		addSetCall(this.getPropCwmp().get(SystemProperty.ACSURLMETHOD),cwmpAcsUrlMethod);
	}

	public String getCwmpAcsUrl() {
		return cwmpAcsUrl;
	}

	public void setCwmpAcsUrl(String cwmpAcsUrl) 
	{
		addSetCall(this.getPropCwmp().get(SystemProperty.CWMP_ACSURL),cwmpAcsUrl);
	}

	public String getCwmpSecret() {
		return cwmpSecret;
	}

	public void setCwmpSecret(String cwmpSecret) 
	{
		addSetCall(this.getPropCwmp().get(SystemProperty.CWMPSECRET),cwmpSecret);
	}

	public Integer getCwmpInformInterval() {
		// Unset means 86400 is returned; a retrieved value is returned as is.
		return cwmpInformInterval!=null? cwmpInformInterval.intValue():86400;
	}

	public void setCwmpInformInterval(Integer cwmpInformInterval) {
		addSetCall(this.getPropCwmp().get(SystemProperty.INFORMINTERVAL),cwmpInformInterval);
	}

	public CwmpState getCwmpStatus() 
	{
		return cwmpStatus;
	}

	public Date getCwmpLastComplete() 
	{
		try
		{
			// Same null, empty and parse-failure handling as getDhcpBondedat.
			if(this.cwmpLastComplete == null || this.cwmpLastComplete.length() == 0)
				return null;
			else
				return GlobalResources.getParsedFullYear(this.cwmpLastComplete);
		}
		catch (ParseException exc)
		{
			return null;
		}
	}

	
	public boolean isIPV6()
	{
		// Decides the address family only by the presence of a colon, so dotted IPv4 text gives
		// false.
		return ipAddress.contains(":");
	}
	
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		// A CWMP report carries the status and last-complete time itself, so the fields are
		// written from the message line without a retrieve. A DHCP client report instead triggers
		// a full DHCP client refresh.
		if(msg.getReport() == AutonomousReport.CWMP)
		{
			cwmpStatus = (CwmpState)msg.getLine().getPropertyValue(SystemProperty.CWMP_STATUS);
			cwmpLastComplete = (String)msg.getLine().getPropertyValue(SystemProperty.LASTCOMPLETE);
			entityChanged = true;
			manageEvents(); //let entity tree know this entity has changes
		}
		else if(msg.getReport() == AutonomousReport.DHCPCLIENT)
		{
			refreshDhcpClient();
		}
	}
	
	@Override
	public boolean accept(TL1Autonomous msg)
	{
		//Accept autonomous message if they are relevant to this ML and are related to CWMP or the DHCP client
		if(msg.getSid().equals(getMetaLightNE().getTID()))
		{
			if(msg.getReport() == AutonomousReport.CWMP)
			{
				return true;
			}
			else if(msg.getReport() == AutonomousReport.DHCPCLIENT)
			{
				return true;
			}
		}
		return false;
	}
	
	public void updateDHCP()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{	@Override
				public void run()
				{
					updateDHCP();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
			CommandModifier.COMM);
		
		// Only DHCP=CLIENT is sent; pending transaction values are not added to this command,
		// unlike updateCwmp.
		cmd.setProperty(SystemProperty.DHCP, DHCP.CLIENT);
		
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(RuntimeException exc)
		{
			throw exc;
		}
		catch(Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	private void associateProp()
	{
		try
		{
			// The main map is replaced in full before it is filled; its fifteen entries cover the
			// interface settings but none of the DHCP client or CWMP fields.
			properties = new HashMap<Property,String>();
			associateProperty(properties,SystemProperty.IPADDR,"ipAddress");
			associateProperty(properties,SystemProperty.GATEWAYADDR,"gwAddress");
			associateProperty(properties,SystemProperty.SUBNETMASK,"subnetMask");
			associateProperty(properties,SystemProperty.CRAFTRATE,"craftRate");
			associateProperty(properties,SystemProperty.CRAFT,"craft");
			associateProperty(properties,SystemProperty.MODEM,"modem");
			associateProperty(properties,SystemProperty.ACCESSFROMPEER,"accessFromPeer");
			associateProperty(properties,SystemProperty.MODEMROLE,"modemRole");
			associateProperty(properties,SystemProperty.CRAFT2RATE,"craft2Rate");
			associateProperty(properties,SystemProperty.MACADDRESS,"macAddress");
			associateProperty(properties,SystemProperty.MGMTCOS,"mgmtCOS");
			associateProperty(properties,SystemProperty.DHCP,"dhcp");
			associateProperty(properties,SystemProperty.CRAFT2,"craft2");
			associateProperty(properties,SystemProperty.CRAFTROLE,"craftRole");
			associateProperty(properties,SystemProperty.IPFORWARDING,"ipforwarding");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Communication fields not found");
		}
	}
	public Map<Property,String> getPropDhcp()
	{
		// Built on first call and then returned as the same shared map.
		if(propertiesDhcp == null)
			associatePropDhcp();
		return propertiesDhcp;
	}
	
	
	private void associatePropDhcp()
	{
		try
		{
			// The DHCP map has five entries, all for client status values read back from the
			// device.
			propertiesDhcp = new HashMap<Property,String>();
			associateProperty(propertiesDhcp,SystemProperty.STATE,"dhcpState");
			associateProperty(propertiesDhcp,SystemProperty.BONDEDAT,"dhcpBondedat");
			associateProperty(propertiesDhcp,SystemProperty.BONDSERVER,"dhcpBondserver");
			associateProperty(propertiesDhcp,SystemProperty.LEASETIME,"dhcpLeaseTime");
			associateProperty(propertiesDhcp,SystemProperty.ACSURL,"dhcpAcsUrl");
			
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Communication fields not found");
		}
	}
		
	public Map<Property,String> getPropCwmp()
	{
		// Lazily built like the DHCP map; the CWMP setters call this getter, so they create the
		// map before handing off a field name.
		if(propertiesCwmp == null)
			associatePropCwmp();
		return propertiesCwmp;
	}
	
	
	private void associatePropCwmp()
	{
		try
		{
			propertiesCwmp = new HashMap<Property,String>();
			// ENABLE maps to cwmpEnabled, which getCwmpEnabled may override for the ML698 model
			// when read.
			associateProperty(propertiesCwmp,SystemProperty.ENABLE,"cwmpEnabled");
			associateProperty(propertiesCwmp,SystemProperty.ACSURLMETHOD,"cwmpAcsUrlMethod");
			associateProperty(propertiesCwmp,SystemProperty.CWMPSECRET,"cwmpSecret");
			associateProperty(propertiesCwmp,SystemProperty.INFORMINTERVAL,"cwmpInformInterval");
			// Status and last-complete time are in this map as well, so a CWMP retrieve updates
			// them just as an autonomous CWMP report does.
			associateProperty(propertiesCwmp,SystemProperty.CWMP_STATUS,"cwmpStatus");	
			associateProperty(propertiesCwmp,SystemProperty.CWMP_ACSURL,"cwmpAcsUrl");		
			associateProperty(propertiesCwmp,SystemProperty.LASTCOMPLETE,"cwmpLastComplete");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Communication fields not found");
		}
	}
	
	
}
