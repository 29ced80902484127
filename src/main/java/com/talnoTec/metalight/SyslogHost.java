/*
 * Models one syslog destination on a network element, identified by its IP address, and builds the
 * TL1 commands that create, edit, read or delete it. Setters store a value and record it through
 * addSetCall. The inherited refresh and update logic uses the commands built here. An IENE error
 * on delete or refresh is handled as if the host were absent: the entity is marked disabled and
 * events are managed. A static property-to-field-name map is shared by every instance; it is built
 * on demand by getProperties and emptied by destroy.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.SyslogContent;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class SyslogHost extends EnabledAgentEntity {	
	/**
	 * Shared by all instances, so destroy on any host empties it for every host until the next
	 * getProperties call rebuilds it.
	 */
	private static Map<Property, String> properties;
	
	public static final int MIN_UDPPORT = 1;
	public static final int MAX_UDPPORT = 0xffff;
	
    private String ipaddress;
    private Long udpport;
    private String content;
    private BoolYN enable;
    private LogDuration logDuration;

	/**
	 * Only the address is set here; port, content, enable flag and duration stay null until a
	 * setter fills them.
	 */
	SyslogHost(MetaLightNE ne, String ip) {
		super(null, ne);
		this.ipaddress = ip;
	}
	
	/**
	 * Creates a fresh map with four entries; logDuration gets no entry.
	 */
	private void init() {
		try {
			properties = new HashMap<Property, String>();
			associateProperty(properties, LogProperty.SYSLOG_IPADDR, "ipaddress");
			associateProperty(properties, LogProperty.SYSLOG_UDPPORT, "udpport");
			associateProperty(properties, LogProperty.SYSLOG_CONTENT, "content");
			associateProperty(properties, LogProperty.SYSLOG_ENABLE, "enable");
		} catch (NoSuchFieldException e) {
			throw new InternalSoftwareException("One of the SyslogHost fields not found");
		}
	}
	
	private static void associateProperty(Map<Property,String> map, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Sends ED when the entity is already enabled and ENT otherwise. The IP address is the
		// only property put on the command.
		MetaLightCommand cmd = new MetaLightCommand(isEnabled()?CommandVerb.ED :CommandVerb.ENT,
			CommandModifier.SYSLOG, CommandModifier.HOST);
		cmd.setProperty(LogProperty.SYSLOG_IPADDR, ipaddress);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
			CommandModifier.SYSLOG, CommandModifier.HOST);
		cmd.setProperty(LogProperty.SYSLOG_IPADDR, ipaddress);
		return cmd;
	}

    public void setIPAddress(String newIpaddress) {
        ipaddress = newIpaddress;
        addSetCall("ipaddress", newIpaddress);
    }

    public void setUdpPort(Long newUdpport) {
        udpport = newUdpport;
        addSetCall("udpport", udpport);
    }
   
    public void setContent(String newContent) {
        content = newContent;
        addSetCall("content", newContent);
    }
    
    public void setEnable(BoolYN newEnable) {
        enable = newEnable;
        addSetCall("enable", newEnable);
    }
   
    public void setLogDuration(LogDuration logDuration) {
        this.logDuration = logDuration;
        addSetCall("logDuration", logDuration);
    }
    
    public String getIPAddress() {
        return ipaddress;
    }

    
    public Long getUdpPort() {
        return udpport;
    }
    
    public LogDuration getLogDuration() {
    	return logDuration;
    }
   
    /**
     * Joins the enabled content types with commas, in a fixed order. For example, content with the
     * alarm and command values but not the audit value gives the alarm name, a comma, then the
     * command name.
     */
    public String getLogs() {
        String contentList = "";
        if (isSupportTl1Alarm())
            contentList += SyslogContent.TL1ALARM.toString();
        if (isSupportAudit()) {
            // A reference comparison works here because contentList stays the original literal
            // until the first concatenation.
            if (contentList != "")
                contentList += ",";
            contentList += SyslogContent.AUDIT.toString();
        }
        if (isSupportTl1cmd()) {
            if (contentList != "")
                contentList += ",";
            contentList += SyslogContent.TL1CMD.toString();
        }
        return contentList;
    }
    
    /**
     * Check if the content of this syslog host includes the specified content.
     */
    public boolean isContentEnabled(String cont) {
    	if (content == null)
    		return false;
    	// This is a substring test, so cont matches anywhere inside the stored content string.
    	return content.indexOf(cont) != -1;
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

    
    public Boolean isSyslogEnable() {
    	// A null flag reads as disabled.
    	return enable == null ? false : enable.toBoolean();
    }
    
    public void delete() {
    	try {
    		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SYSLOG, CommandModifier.HOST);
    		cmd.setProperty(LogProperty.SYSLOG_IPADDR, ipaddress);
    		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    		// The host is marked disabled only after the delete command succeeds.
    		super.updateEnabledState(false);
    		super.manageEvents();
    	} catch (TL1ErrorException e) {
    		// IENE is handled like a successful delete. Any other TL1 error propagates and leaves
    		// the enabled state unchanged.
    		if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
    			throw e;
    		super.updateEnabledState(false);
    		super.manageEvents();
    	}
    }
    
    @Override
    public void refresh() {
    	try {
    		super.refresh();
    	} catch (TL1ErrorException e) {
    		// An IENE error on retrieval marks the host disabled instead of failing the refresh.
    		if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
    			throw e;
    		super.updateEnabledState(false);
    		super.manageEvents();
    	}
    }

	@Override
	public Map<Property, String> getProperties() {
		// The empty check also rebuilds the map after destroy has cleared it.
		if (properties == null || properties.isEmpty())
			init();
		return properties;
	}
	
	@Override
	public void destroy() {
		if (properties != null)
			properties.clear();
		super.destroy();
	}
}
