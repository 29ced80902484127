/*
 * Represents one host entry of an access control list: its IP address, its allowed-protocol string
 * and a count, each filled by reflection from the matching ACLProperty. The update command is ED
 * for an enabled host and ENT otherwise, while refresh and delete address the host by its IP.
 * refresh turns an IENE error into a disabled state plus change events, and ACL uses that state to
 * drop the host from its map.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IACLHost;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.ACLProperty;
import com.zalvaLix.mlenum.Protocol;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ACLHost extends EnabledAgentEntity implements IACLHost
{
	
	/**
	 * Shared by all hosts, this table maps HOST_IPADDR, HOST_PROTO and COUNT to the fields below;
	 * getProperties returns it.
	 */
	private static Map prop = new HashMap();
	private String hostIp;
	private String allowedProto;
	private Integer count;
	static
	{
		try{
			associateProperty(prop, ACLProperty.HOST_IPADDR,"hostIp");
			associateProperty(prop, ACLProperty.HOST_PROTO,	"allowedProto");
			associateProperty(prop, ACLProperty.COUNT,		"count");
		}catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the ACLHost fields not found");			
		}
	}
	
	private static void associateProperty(Map map, Property prop, String field) throws NoSuchFieldException
	{
		Field f = ACLHost.class.
						getDeclaredField(field);
		f.setAccessible(true);
		map.put(prop, f);
	}
	
	ACLHost(MetaLightNE ne,String ip)
	{
		super(null,ne);
		// Assigned directly, so the IP is set locally with no set call; setIp is the path that
		// records a change through addSetCall.
		hostIp = ip;
	}
	
    protected MetaLightCommand getUpdateCommand()
    {
		// isEnabled picks the verb: a host that is not yet enabled is entered with ENT, and an
		// enabled one is edited with ED.
		MetaLightCommand cmd = new MetaLightCommand((isEnabled() ? 
											CommandVerb.ED :
											CommandVerb.ENT), 
										CommandModifier.ACL,
										CommandModifier.HOST);
    	return cmd;
    }
    
    protected MetaLightCommand getRefreshCommand() 
    {
    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
    										CommandModifier.ACL,
    										CommandModifier.HOST);
		// The IP narrows the retrieval to this one host.
		cmd.setProperty(ACLProperty.HOST_IPADDR,hostIp);
        return cmd;
    }
    
    public void delete()
    {
		try
		{
    		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
    										CommandModifier.ACL,
    										CommandModifier.HOST);
			cmd.setProperty(ACLProperty.HOST_IPADDR,hostIp);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// Runs even when the DLT command throws, so the local state is re-read after every
			// delete attempt.
			refresh();
		}
    }
    
	/*
	 * The enabled state of existing hosts is set when
	 * ACL.refresh1() is performed
	 */
	public void refresh()
	{
		try
		{
			super.refresh();
		}
		catch(TL1ErrorException e)
		{
			//an IENE error means the host no longer exists; other errors propagate
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;
			// The host is marked disabled and events are raised, then the method returns normally,
			// so callers see no exception for a host that no longer exists.
			super.updateEnabledState(false);
			super.manageEvents();
		}
    }
    
	/*
	 * @see com.dalmetro.metalight.IACLHost#getIP()
	 */
	public String getIP()
	{
		return hostIp;
	}

	public boolean isProtoEnabled(Protocol proto)
	{
		if (allowedProto == null)
			return false;
		// A plain substring test on the stored string: with allowedProto "X&Y", a protocol whose
		// text is "Y" matches.
		return (allowedProto.indexOf(proto.toString()) != -1);

	}
	
	/*
	 * @see com.dalmetro.metalight.IACLHost#isSupportSsh()
	 */
	public Boolean isSupportSsh()
	{
		return new Boolean(isProtoEnabled(Protocol.SSH));
	}

	/*
	 * @see com.dalmetro.metalight.IACLHost#isSupportHttp()
	 */
	public Boolean isSupportHttp()
	{
		return new Boolean(isProtoEnabled(Protocol.HTTP));
	}
	
	/*
	 * @see com.dalmetro.metalight.IACLHost#isSupportSnmp()
	 */
	public Boolean isSupportSnmp()	{
		return new Boolean(isProtoEnabled(Protocol.SNMP));
	}

	/*
	 * @see com.dalmetro.metalight.IACLHost#isSupportTelnet()
	 */
	public Boolean isSupportTelnet()
	{
		return new Boolean(isProtoEnabled(Protocol.TELNET));
	}

	public String getAllowedProtocols()
	{
		return allowedProto;
	}

	public Integer getTryCount()
	{
		// Null until a response has set the COUNT field.
		return count;
	}
	
	public void setIp(String ip)
	{
		addSetCall(getField("hostIp"), ip);
	}
	
	public void setAllowedProtocols(String protos)
	{
		addSetCall(getField("allowedProto"), protos);
	}

	public Map getProperties()
	{
		return prop;
	}
}
