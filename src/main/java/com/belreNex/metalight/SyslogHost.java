package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.SyslogContent;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * This class implements a syslog host as a NE agent.
 */
public class SyslogHost extends EnabledAgentEntity {

	/**
	 * Static HashMap of property table for Syslog host.
	 */
	private static Map<Property, String> properties;

	/**
	 * Minimal udp port.
	 */
	public static final int MIN_UDPPORT = 1;

	/**
	 * Maximal udp port.
	 */
	public static final int MAX_UDPPORT = 65535;

	// private fields

	/**
	 * IP address of the syslog host.
	 */
	private String ipaddress;

	/**
	 * UDP port number.
	 */
	private Long udpport;

	/**
	 * Syslog content string compress sperad by "," delimiters.
	 */
	private String content;

	/**
	 * Enable boolean.
	 */
	private BoolYN enable;

	/**
	 * This method initializes the properties map for a SyslogHost object.
	 */
	private void init() {
		// Only fills the map by field name; NoSuchFieldException is caught so that a renamed field
		// surfaces as an internal error.
		try {
			// create and fill the property HashMap
			properties = new HashMap<Property, String>();

			associateProperty(properties, LogProperty.SYSLOG_IPADDR, "ipaddress");
			associateProperty(properties, LogProperty.SYSLOG_UDPPORT, "udpport");
			associateProperty(properties, LogProperty.SYSLOG_CONTENT, "content");
			associateProperty(properties, LogProperty.SYSLOG_ENABLE, "enable");

		}

		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SyslogHost fields not found");
		}
	}

	/**
	 * This function is used to associate a Property with a field of the object class.
	 * 
	 * @param map
	 *            property HashMap
	 * @param prop
	 *            property
	 * @param field
	 *            field name in the class
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}

	/***********************************************************************************
	 * CONSTRUCTORS ***********************************************************************************
	 */

	/**
	 * Class constructor.
	 * 
	 * @param ne
	 *            associated MetaLight network element
	 */
	SyslogHost(MetaLightNE ne, String ip) {
		super(null, ne);
		ipaddress = ip;
	}

	/*********************************************************************************
	 * Overloading methods
	 * *********************************************************************************/

	/**
	 * This redefined function returns the Command able to update the current state of
	 * the agent.
	 * 
	 * @return Set command for this agent
	 */
	protected MetaLightCommand getUpdateCommand() {
		// An enabled host is edited with ED; otherwise it is created with ENT. The IP address is
		// the only key sent.
		MetaLightCommand cmd = new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.SYSLOG, CommandModifier.HOST);
		cmd.setProperty(LogProperty.SYSLOG_IPADDR, ipaddress);
		return cmd;
	}

	/**
	 * This redefined function returns the Command to refresh the current state of the
	 * agent.
	 * 
	 * @return Command to refresh the agent data
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYSLOG, CommandModifier.HOST);
		cmd.setProperty(LogProperty.SYSLOG_IPADDR, ipaddress);
		return cmd;
	}

	/*********************************************************************************
	 * User recallable Set methods
	 * *********************************************************************************/

	/**
	 * Sets IPAddress.
	 * 
	 * @param newIpaddress
	 *            IP address.
	 */
	public void setIPAddress(String newIpaddress) {
		ipaddress = newIpaddress;
		// Updates the key locally before the queued set runs, so later refresh and delete commands
		// use the new address.
		addSetCall("ipaddress", newIpaddress);
	}

	/**
	 * Sets UdpPort.
	 * 
	 * @param newUdpport
	 *            UDP port number.
	 */
	public void setUdpPort(Long newUdpport) {
		udpport = newUdpport;
		addSetCall("udpport", udpport);
	}

	/**
	 * Sets content.
	 * 
	 * @param newContent
	 *            Syslog content string compress sperad by "," delimiters.
	 */
	public void setContent(String newContent) {
		content = newContent;
		addSetCall("content", newContent);
	}

	/**
	 * Sets enable.
	 * 
	 * @param newEnable
	 *            Enable boolean.
	 */
	public void setEnable(BoolYN newEnable) {
		enable = newEnable;
		addSetCall("enable", newEnable);
	}

	public String getIPAddress() {
		return ipaddress;
	}

	public Long getUdpPort() {
		return udpport;
	}

	/**
	 * Returns the enabled log types as a string separated with ","
	 * @return
	 */
	public String getLogs() {
		// Example: content holding the TL1 values of TL1ALARM and TL1CMD, but not AUDIT, gives
		// TL1ALARM,TL1CMD, always in this fixed order.
		String contentList = "";
		if (isSupportTl1Alarm()) {
			contentList += SyslogContent.TL1ALARM.toString();
		}
		if(isSupportAudit()){
			// Compares references rather than string contents. This works here only because
			// contentList stays the very same "" literal until something is appended.
			if(contentList != ""){
				contentList +=",";
			}
			contentList += SyslogContent.AUDIT.toString();
		}
		if(isSupportTl1cmd()){
			if(contentList != ""){
				contentList +=",";
			}
			contentList += SyslogContent.TL1CMD.toString();
		}
		return contentList;
	}

	public boolean isContentEnabled(String cont) {
		if (content == null) {
			return false;
		}

		// A substring match, so any value contained within another value's text also counts as
		// enabled.
		return ((content.indexOf(cont)) != -1) ? true : false;
	}

	public Boolean isSupportTl1Alarm() {
		return new Boolean(isContentEnabled(SyslogContent.TL1ALARM.getTl1value()));
	}

	public Boolean isSupportAudit() {
		return new Boolean(isContentEnabled(SyslogContent.AUDIT.getTl1value()));
	}

	public Boolean isSupportTl1cmd() {
		return new Boolean(isContentEnabled(SyslogContent.TL1CMD.getTl1value()));
	}

	/**
	 * Returns syslog enable
	 * @return
	 */
	public Boolean isSyslogEnable(){
		// A null enable counts as disabled rather than throwing.
		return (enable==null)? false:enable.toBoolean();
	}

	/* overridden methods */

	/**
	 * METHOD FOR deleting this particular syslog host.
	 */
	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SYSLOG, CommandModifier.HOST);
			cmd.setProperty(LogProperty.SYSLOG_IPADDR, ipaddress);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			super.updateEnabledState(false);
			super.manageEvents();
		} catch (TL1ErrorException e) {
			// IENE from the NE means the host no longer exists; it is then marked disabled and
			// listeners are told, instead of the error being raised.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {

				super.updateEnabledState(false);
				super.manageEvents();
			} else
				throw e;
		}
	}

	/**
	 * Refresh this particular SyslogHost.
	 */
	public void refresh() {
		try {
			super.refresh();
		} catch (TL1ErrorException e) {
			// Refresh handles a host missing on the NE the same way as delete: it is marked
			// disabled and events are sent rather than the error being raised.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else
				throw e;
		}
	}

	/**
	 * Gets property table of this particular object.
	 * 
	 * @return property table
	 */
	public Map<Property, String> getProperties() {
		// An empty map is rebuilt too, because destroy() clears this static table, which every
		// SyslogHost shares; destroying one host empties the table for all until it is next
		// requested.
		if ((properties == null) || (properties.isEmpty()))
			init();
		return properties;
	}

	public void destroy() {
		if (properties != null)
			properties.clear();
		super.destroy();
	}

}
