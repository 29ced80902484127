/*
 * Holds a network element's communication settings: IP address, gateway, subnet mask, craft port
 * rates, dial-up modem, management class of service, DHCP client and CWMP settings. Setters do not
 * write fields; they queue changes through addSetCall, keyed by field names taken from three
 * lazily built static maps (main, DHCP and CWMP). Retrieved response lines are applied back onto
 * the fields with those same names. The overridden getUpdateCommand and getRefreshCommand supply
 * the ED COMM and RTRV COMM commands to the inherited update and refresh logic. Every method that
 * talks to the device re-queues itself on the TL1 worker when called on the Swing event thread,
 * and the DHCP and CWMP refreshes write their results back on the event thread. When CWMP is
 * supported, the entity also registers for autonomous CWMP and DHCP client reports.
 */
package com.belreNex.metalight;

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
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CwmpAcsUrlMethod;
import com.belreNex.mlenum.CwmpState;
import com.belreNex.mlenum.DHCP;
import com.belreNex.mlenum.DhcpState;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.util.InternalSoftwareException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class Communication extends ConfigurableAgentEntity implements ICommunication,
		AutonomousClient {

	/**
	 * Maps each main SystemProperty to the name of the field holding its value. It is shared by
	 * all instances and built on the first getProperties call for a supporting product.
	 */
	private static HashMap<Property, String> properties;

	/**
	 * Maps DHCP client properties to field names; it is built on first use by getPropDhcp.
	 */
	private static HashMap<Property, String> propertiesDhcp;

	/**
	 * Maps CWMP properties to field names; it is built by getPropCwmp, and updateCwmp reads this
	 * field directly.
	 */
	private static HashMap<Property, String> propertiesCwmp;

	/**
	 * Parses device timestamps written as year-month-day-hour-minute-second joined by hyphens.
	 * This one instance is shared by all instances and both date getters.
	 */
	private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Records only the field name; no field is looked up here.
	 */
	private static void associateProperty(HashMap<Property, String> map, Property prop,
			String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	/**
	 * The fields below hold values as last read from the device. Their names must match the
	 * strings in the associate methods, because the maps reach them by name, so renaming a field
	 * breaks its mapping.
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

	/**
	 * The DHCP client fields are filled only by refreshDhcpClient, through the DHCP map.
	 */
	private DhcpState dhcpState;

	/**
	 * Kept as raw device text and parsed on each call to getDhcpBondedat.
	 */
	private String dhcpBondedat;

	private String dhcpBondserver;

	private Long dhcpLeaseTime;

	private String dhcpAcsUrl;

	/**
	 * The CWMP fields are filled by refreshCwmp; cwmpStatus and cwmpLastComplete are also
	 * overwritten directly by autonomous CWMP reports.
	 */
	private BoolYN cwmpEnabled;

	private CwmpAcsUrlMethod cwmpAcsUrlMethod;

	private String cwmpAcsUrl;

	private String cwmpSecret;

	private Integer cwmpInformInterval;

	private CwmpState cwmpStatus;

	private String cwmpLastComplete;

	/**
	 * Passes no parent to the superclass. It subscribes to autonomous messages only when the
	 * product supports CWMP, and destroy removes the subscription.
	 */
	Communication(MetaLightNE ne) {
		super(null, ne);
		if (ne.getProductSupport().isSupported(SupportItem.CWMP)) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		}
	}

	@Override
	public void destroy() {
		// Each link is checked because the interface or dispatcher may already be gone at
		// teardown. Deregistration happens before super.destroy so no report reaches a destroyed
		// entity.
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	// ---------------------//
	// // Setters //
	// ---------------------//

	public void setIPAddr(IPAddress ipAddress) {
		// Queues a pending change under the field name "ipAddress" instead of writing the field; a
		// null address queues null. The device receives it on the next update.
		addSetCall(getProperties().get(SystemProperty.IPADDR), ipAddress != null ? ipAddress
				.toString() : null);
	}

	public void setGatewayAddr(GWAddress gwAddress) {
		addSetCall(getProperties().get(SystemProperty.GATEWAYADDR), gwAddress != null ? gwAddress
				.toString() : null);
	}

	public void setSubnetMask(IPAddress subnetMask) {
		addSetCall(getProperties().get(SystemProperty.SUBNETMASK), subnetMask != null ? subnetMask
				.toString() : null);
	}

	public void setCraftEnabled(boolean enabled) {
		// The primitive flag is converted to BoolYN, so this setter cannot queue null.
		addSetCall(getProperties().get(SystemProperty.CRAFT), BoolYN.valueOf(enabled));
	}

	public void setAccessFromPeer(BoolYN enabled) {
		addSetCall(getProperties().get(SystemProperty.ACCESSFROMPEER), enabled);
	}

	public void setCraftRate(CraftRate craftRate) {
		addSetCall(getProperties().get(SystemProperty.CRAFTRATE), craftRate);
	}

	public void setCraft2Rate(CraftRate craft2Rate) {
		addSetCall(getProperties().get(SystemProperty.CRAFT2RATE), craft2Rate);
	}

	public void setDialupModemStatus(BoolYN modem) {
		addSetCall(getProperties().get(SystemProperty.MODEM), modem);
	}

	public void setModemRole(StringEnumeration modemRole) {
		addSetCall(getProperties().get(SystemProperty.MODEMROLE), modemRole);
	}

	public Integer getMgmtCOS() {
		return mgmtCOS;
	}

	public void setMgmtCOS(Integer mgmtCOS) {
		addSetCall(getProperties().get(SystemProperty.MGMTCOS), mgmtCOS != null ? mgmtCOS : null);
	}

	public void setDHCP(DHCP dhcp) {
		addSetCall(getProperties().get(SystemProperty.DHCP), dhcp != null ? dhcp : null);
	}

	// ---------------------//
	// // Getters //
	// ---------------------//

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

	public BoolYN getAccessFromPeer() {
		return accessFromPeer;
	}

	public IPAddress getSubnetMask() {
		// The raw string goes to valueOf even when it is null, unlike getIPAddr, which returns
		// null itself.
		return IPAddress.valueOf(subnetMask);
	}

	public GWAddress getGatewayAddr() {
		return (GWAddress) GWAddress.valueOf(gwAddress);
	}

	public IPAddress getIPAddr() {
		if (ipAddress != null) {
			return IPAddress.valueOf(ipAddress);
		} else {
			return null;
		}
	}

	public DHCP getDHCP() {
		// Falls back to the enumeration's default until the device has reported a DHCP mode.
		return dhcp != null ? dhcp : DHCP.getDefaultValue();
	}

	public DhcpState getDhcpState() {
		return dhcpState;
	}

	public Date getDhcpBondedat() {
		try {
			// Null or empty text gives null, and text that does not fit the shared pattern also
			// gives null instead of an exception.
			if (dhcpBondedat == null || dhcpBondedat.length() == 0) {
				return null;
			} else {

				return formatter.parse(dhcpBondedat);

			}
		} catch (ParseException exc) {
			return null;
		}
	}

	public String getDhcpBondserver() {
		return dhcpBondserver;
	}

	public Long getDhcpLeaseTime() {
		return dhcpLeaseTime;
	}

	public String getDhcpAcsUrl() {
		return dhcpAcsUrl;
	}

	public BoolYN getDialupModemStatus() {
		return modem;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
	}

	@Override
	protected void doUpdateAgent() {
		// After the inherited update sends the edit, a craft rate in that transaction means the
		// local link must follow it. This applies only when attached and not over a CPE
		// connection. The pair and the common connection parameters both get the new rate, then
		// the thread waits five seconds, ignoring any interruption.
		super.doUpdateAgent();
		if (getMetaLightNE().isAttached()
				&& !getMetaLightNE().getSession().isCPEConnection()) {
			CraftRate newRate =
					(CraftRate) getTransactionFieldValue(getProperties().get(
							SystemProperty.CRAFTRATE));
			if (newRate != null) {
				getMetaLightNE().getPair().setCraftRate(newRate);
				ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
				cp.setCom_rate(newRate.toString());
				getNetworkElement().setCommonConnectionParameters(cp);
				try {
					Thread.sleep(5000);
				} catch (Exception exc) {
				}
			}
		}
	}

	@Override
	public Map<Property, String> getProperties() {
		// Both supported formatter items return the same map; any other product gets null from
		// this method.
		IProductSupport productSupport = getMetaLightNE().getProductSupport();

		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (properties == null) {
				associateProp();
			}
			return properties;
		}
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (properties == null) {
				associateProp();
			}
			return properties;
		}

		return null;
	}

	@Override
	public String toString() {
		return "Communication: address='" + ipAddress + "' GW='" + gwAddress + "' mask='"
				+ subnetMask + "' CraftRate='" + craftRate + "'";
	}

	public void refresh() {
		// On the event thread, the call re-queues itself on the TL1 worker and returns at once
		// without waiting. This keeps device I/O off the GUI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				public void run() {
					refresh();
				}
			});
			return;
		}
		super.refresh();
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Runs the CPE proxy retrieve only for products that support it, after the main retrieve.
		if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT)) {
			refreshCpeProxy();
		}

	}

	/**
	 * Chains the main, DHCP and CWMP refreshes, the last two only when supported. Each may only be
	 * queued when called on the event thread, so the refreshed and changed flags and the events
	 * can come before the data. Always returns true.
	 */
	public boolean refreshAllCommands() {
		refresh();

		if (ne.getIProductSupport().isSupported(SupportItem.DHCP)) {
			refreshDhcpClient();
		}

		if (ne.getIProductSupport().isSupported(SupportItem.CWMP)) {
			refreshCwmp();
		}

		setEntityRefreshed(true);
		entityChanged = true;
		super.manageEvents();

		return true;
	}

	private void refreshCpeProxy() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				public void run() {
					refreshCpeProxy();
				}
			});
			return;
		}
		// Sends RTRV COMM CPE and reads the Aid of each returned line.
		MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		for (int i = resp.getLines().length; i-- > 0;) {
			@SuppressWarnings("unused")
			Aid aid = (Aid) resp.getLines()[i].getPropertyValue(SystemProperty.Aid);
		}
	}

	public void refreshDhcpClient() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				public void run() {
					refreshDhcpClient();
				}
			});
			return;
		}
		MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM,
						CommandModifier.DHCPCLIENT);
		try {
			TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			// Only the lines are kept for the event-thread task below.
			final CLine[] lines = response.getLines();
			response = null;

			// invokeAndWait applies values on the event thread and blocks the worker until that is
			// done. Fields therefore change on the same thread that reads them for display.
			SwingUtilities.invokeAndWait(new Runnable() {

				public void run() {
					// Only the first response line is applied. An empty response clears every DHCP
					// field, and entityChanged is set only when applyProperties reports a change.
					if (lines.length > 0) {
						if (lines[0].applyProperties(Communication.this, getPropDhcp())) {
							entityChanged = true;
						}
					} else {
						CLine.clearValues(Communication.this, getPropDhcp());
					}
					manageEvents();
				}
			});

		} catch (Exception exc) {
		}

	}

	public void refreshCwmp() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				public void run() {
					refreshCwmp();
				}
			});
			return;
		}
		MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CWMP);
		try {
			TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			final CLine[] lines = response.getLines();
			response = null;
			SwingUtilities.invokeAndWait(new Runnable() {

				public void run() {
					if (lines.length > 0) {
						if (lines[0].applyProperties(Communication.this, getPropCwmp())) {
						}
					} else {
						CLine.clearValues(Communication.this, getPropCwmp());
					}
					// Unlike the DHCP refresh, a CWMP refresh always marks the entity changed,
					// even when no value differs.
					entityChanged = true;
					manageEvents();
				}
			});
		} catch (Exception exc) {
		}
	}

	public void updateCwmp() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				public void run() {
					updateCwmp();
				}
			});
			return;
		}
		MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CWMP);
		// Fills the command from the pending CWMP changes. propertiesCwmp is read directly here
		// and is built by getPropCwmp, which every CWMP setter calls.
		applyTransaction(cmd, propertiesCwmp);
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (RuntimeException exc) {
			// Runtime exceptions reach the caller and checked ones are dropped. In every case
			// finally re-reads CWMP, so the fields reflect the device rather than the queued
			// values.
			throw exc;
		} catch (Exception exc) {
		} finally {
			refreshCwmp();
		}
	}

	/**
	 * Each string must name a declared field of this class, exactly as spelled.
	 */
	private void associateProp() {
		try {
			properties = new HashMap<Property, String>();
			associateProperty(properties, SystemProperty.IPADDR, "ipAddress");
			associateProperty(properties, SystemProperty.GATEWAYADDR, "gwAddress");
			associateProperty(properties, SystemProperty.SUBNETMASK, "subnetMask");
			associateProperty(properties, SystemProperty.CRAFTRATE, "craftRate");
			associateProperty(properties, SystemProperty.CRAFT, "craft");
			associateProperty(properties, SystemProperty.MODEM, "modem");
			associateProperty(properties, SystemProperty.ACCESSFROMPEER, "accessFromPeer");
			associateProperty(properties, SystemProperty.MODEMROLE, "modemRole");
			associateProperty(properties, SystemProperty.CRAFT2RATE, "craft2Rate");
			associateProperty(properties, SystemProperty.MACADDRESS, "macAddress");
			associateProperty(properties, SystemProperty.MGMTCOS, "mgmtCOS");
			associateProperty(properties, SystemProperty.DHCP, "dhcp");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Communication fields not found");
		}
	}

	public Map<Property, String> getPropDhcp() {
		if (propertiesDhcp == null) {
			associatePropDhcp();
		}
		return propertiesDhcp;
	}

	private void associatePropDhcp() {
		try {
			propertiesDhcp = new HashMap<Property, String>();
			associateProperty(propertiesDhcp, SystemProperty.STATE, "dhcpState");
			associateProperty(propertiesDhcp, SystemProperty.BONDEDAT, "dhcpBondedat");
			associateProperty(propertiesDhcp, SystemProperty.BONDSERVER, "dhcpBondserver");
			associateProperty(propertiesDhcp, SystemProperty.LEASETIME, "dhcpLeaseTime");
			associateProperty(propertiesDhcp, SystemProperty.ACSURL, "dhcpAcsUrl");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Communication fields not found");
		}
	}

	public Map<Property, String> getPropCwmp() {
		if (propertiesCwmp == null) {
			associatePropCwmp();
		}
		return propertiesCwmp;
	}

	private void associatePropCwmp() {
		try {
			propertiesCwmp = new HashMap<Property, String>();
			associateProperty(propertiesCwmp, SystemProperty.ENABLE, "cwmpEnabled");
			associateProperty(propertiesCwmp, SystemProperty.ACSURLMETHOD, "cwmpAcsUrlMethod");
			associateProperty(propertiesCwmp, SystemProperty.CWMPSECRET, "cwmpSecret");
			associateProperty(propertiesCwmp, SystemProperty.INFORMINTERVAL, "cwmpInformInterval");
			associateProperty(propertiesCwmp, SystemProperty.CWMP_STATUS, "cwmpStatus");
			associateProperty(propertiesCwmp, SystemProperty.CWMP_ACSURL, "cwmpAcsUrl");
			associateProperty(propertiesCwmp, SystemProperty.LASTCOMPLETE, "cwmpLastComplete");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Communication fields not found");
		}
	}

	/**
	 * Sends INIT COMM DHCPCLIENT to make the device renew its lease; failures go to ExcHandler
	 * instead of the caller.
	 */
	public void renewIP() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					renewIP();
				}
			});
			return;
		}
		MetaLightCommand command =
				new MetaLightCommand(CommandVerb.INIT, CommandModifier.COMM,
						CommandModifier.DHCPCLIENT);
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
	}

	public boolean isHasFewCommands() {
		return true;
	}

	public BoolYN getCwmpEnabled() {
		// Returns NO until a value has been read, and always NO on the ML698 model whatever the
		// device reported.
		return cwmpEnabled != null ? metaLightNe.getModel().equals(NEModel.ML698) ? BoolYN.NO
				: cwmpEnabled : BoolYN.NO;
	}

	public void setCwmpEnabled(BoolYN cwmpEnabled) {
		addSetCall(getPropCwmp().get(SystemProperty.ENABLE), cwmpEnabled);
	}

	public CwmpAcsUrlMethod getCwmpAcsUrlMethod() {
		// Defaults to the DHCP method until the device reports one.
		return cwmpAcsUrlMethod != null ? cwmpAcsUrlMethod : CwmpAcsUrlMethod.DHCP;
	}

	public void setCwmpAcsUrlMethod(CwmpAcsUrlMethod cwmpAcsUrlMethod) {
		addSetCall(getPropCwmp().get(SystemProperty.ACSURLMETHOD), cwmpAcsUrlMethod);
	}

	public String getCwmpAcsUrl() {
		return cwmpAcsUrl;
	}

	public void setCwmpAcsUrl(String cwmpAcsUrl) {
		addSetCall(getPropCwmp().get(SystemProperty.CWMP_ACSURL), cwmpAcsUrl);
	}

	public String getCwmpSecret() {
		return cwmpSecret;
	}

	public void setCwmpSecret(String cwmpSecret) {
		addSetCall(getPropCwmp().get(SystemProperty.CWMPSECRET), cwmpSecret);
	}

	public Integer getCwmpInformInterval() {
		// Returns 86400 until an interval has been read.
		return cwmpInformInterval != null ? cwmpInformInterval : 86400;
	}

	public void setCwmpInformInterval(Integer cwmpInformInterval) {
		addSetCall(getPropCwmp().get(SystemProperty.INFORMINTERVAL), cwmpInformInterval);
	}

	public CwmpState getCwmpStatus() {
		return cwmpStatus;
	}

	public Date getCwmpLastComplete() {
		try {
			if (cwmpLastComplete == null || cwmpLastComplete.length() == 0) {
				return null;
			} else {
				return formatter.parse(cwmpLastComplete);
			}
		} catch (ParseException exc) {
			return null;
		}
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		// CWMP reports carry status and completion time, which are written straight into the
		// fields without a retrieve. A DHCP client report instead triggers a full DHCP retrieve.
		if (msg.getReport() == AutonomousReport.CWMP) {
			cwmpStatus = (CwmpState) msg.getLine().getPropertyValue(SystemProperty.CWMP_STATUS);
			cwmpLastComplete =
					(String) msg.getLine().getPropertyValue(SystemProperty.LASTCOMPLETE);
			entityChanged = true;
			manageEvents();
		} else if (msg.getReport() == AutonomousReport.DHCPCLIENT) {
			refreshDhcpClient();
		}
	}

	public boolean accept(TL1Autonomous msg) {
		// Only reports whose SID equals this element's TID and that are CWMP or DHCP client
		// reports are delivered to notifyNewAutonomous.
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.CWMP) {
				return true;
			}
			if (msg.getReport() == AutonomousReport.DHCPCLIENT) {
				return true;
			}
		}
		return false;
	}

	public void updateDHCP() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					updateDHCP();
				}
			});
			return;
		}
		MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
		// Sends only DHCP=CLIENT and ignores any queued transaction. No refresh follows, so
		// getDHCP keeps its old value until the next retrieve.
		cmd.setProperty(SystemProperty.DHCP, DHCP.CLIENT);
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (RuntimeException exc) {
			throw exc;
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * These answers are fixed for this entity type and never come from the device.
	 */
	public boolean isIPV6() {
		return false;
	}

	public BoolYN getCraft2() {
		return null;
	}

	public StringEnumeration getCraftRole() {
		return null;
	}

	public BoolYN getIpForwarding() {
		return null;
	}
}
