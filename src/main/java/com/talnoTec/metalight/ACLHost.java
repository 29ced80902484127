package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IACLHost;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ACLProperty;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps <b>TL1</b> ACL host subset
 * 
 */
public class ACLHost extends EnabledAgentEntity implements IACLHost {
	
	// hashmap to map between properties and field names
	private Map<Property, String> prop;
	
	private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}
	
	private String hostIp, hostSubnetmask, allowedProto;
	private Integer count;
	
	/**
	 * The constructor
	 * @param ne NetworkElement the module belongs to
	 * @param ip the IP address of the host
	 */
	ACLHost(MetaLightNE ne, String ip){ 
		super(null, ne);
		hostIp = ip;
		this.init(ne);
	}

	private void init(MetaLightNE ne){
		// Each host builds its own map, so its NE version decides whether the subnet mask field is mapped.
		prop = new HashMap<Property, String>();
		try{
			associateProperty(prop, ACLProperty.HOST_IPADDR, "hostIp");
			// The subnet mask property is mapped only on TL1 version 7.0 and up.
			if(ne.getProductSupport().isTl1VerSupport_7_0andUp())
				associateProperty(prop, ACLProperty.HOST_SUBNETMUSK, "hostSubnetmask");
			associateProperty(prop, ACLProperty.HOST_PROTO, "allowedProto");
			associateProperty(prop, ACLProperty.COUNT, "count");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the ACLHost fields not found");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.AgentEntity#getUpdateCommand()
	 */
	protected MetaLightCommand getUpdateCommand(){
		// Uses ENT when the host does not yet exist on the NE and ED when it does, so the same
		// setters work both to create and to edit a host.
		MetaLightCommand cmd = new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.ACL, CommandModifier.HOST);
		return cmd;
	}
	
	protected MetaLightCommand getRefreshCommand(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST);
		cmd.setProperty(ACLProperty.HOST_IPADDR, hostIp);
		return cmd;
	}

    /**
     * Delete a particular IP host from the access control list
     */
	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.ACL, CommandModifier.HOST);
			cmd.setProperty(ACLProperty.HOST_IPADDR, hostIp);
			this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			// Refresh runs even if the delete fails, so the enabled state follows what the NE
			// reports.
			refresh();		
		}
	}
	
	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.EnabledAgentEntity#refresh()
	 */
	@Override
	public void refresh() {
		try{
			super.refresh();
		}catch(TL1ErrorException exc){
			// IENE is turned into a disabled host and an event rather than an error; any other TL1
			// error is thrown again.
			if(exc.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
				throw exc;
		}
	}
	

	/**
	 * Get hosts ip address
	 * @return ip address
	 */
    public String getIP()
	{
		return hostIp;
	}
    
    

	/**
     * Get subnet mask for  a particular IP host
     * 
     * @return subnet mask
     */
	public String getSubnetMask()
	{
		return hostSubnetmask;
	}

	/**
	 * Checks whether a particular protocol is allowed for this host
	 * @param proto defined protocol as defined in Protocol class
	 * @return true if protocol is supported false otherwise
	 */
	public boolean isProtoEnabled(Protocol proto)
	{
		if(allowedProto == null){
			return false;
		}
		// This is a substring test on the joined list, so a protocol name that appears inside
		// another name also gives a match.
		return (allowedProto.indexOf(proto.toString()) != -1);
	}
	
    /**
     * Checks whether SSH is allowed for this host
     * @return true if SSH is supported false otherwise
     */
	public Boolean isSupportSsh()
	{
		return new Boolean(isProtoEnabled(Protocol.SSH));
	}
	
    /**
     * Checks whether HTTP is allowed for this host
     * @return true if HTTP is supported false otherwise
     */
	public Boolean isSupportHttp()
	{
		return new Boolean(isProtoEnabled(Protocol.HTTP));
	}

	/**
     * Checks whether SNMP is allowed for this host
     * @return true if SNMP is supported false otherwise
     */
	public Boolean isSupportSnmp()
	{
		return new Boolean(isProtoEnabled(Protocol.SNMP));
	}

	/**
     * Checks whether Telnet is allowed for this host
     * @return true if Telnet is supported false otherwise
     */
	public Boolean isSupportTelnet()
	{
		return new Boolean(isProtoEnabled(Protocol.TELNET));
	}
	
	 /**
     * Checks whether Telnet CLI is allowed for this host
     * @return true if Telnet CLI is supported false otherwise
     */
	public Boolean isSupportTelnetCli()
	{
		return new Boolean(isProtoEnabled(Protocol.TELNET_CLI));
	}
	
    /**
     * Return a list of allowed protocols
     * @return A list of string representing the protocols allowed.Protocols are specified as defined in Protocol class
     */
    public String getAllowedProtocols()
    {
    	return allowedProto;
    }


    public Integer getTryCount()
    {
    	return count;
    }

	/*
	 * set methods
	 */

	public void setIp(String ip) {
		// Setters only queue changes by field name; they are sent when updateAgent runs.
		addSetCall("hostIp", ip);
	}

	public void setSubnetmask(String subnetmask) {
		this.addSetCall("hostSubnetmask", subnetmask);
	}

	public void setAllowedProtocols(String protos) {
		this.addSetCall("allowedProto", protos);
	}

	@Override
	public Map<Property, String> getProperties() {
		return prop;
	}
}
