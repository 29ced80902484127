/*
 * Models one VLAN on a MetaLight network element and turns its state into TL1 commands. Four
 * static maps link command properties to private fields through reflection, and getProperties
 * picks one map by the element's supported format and by whether the VLAN is a management VLAN.
 * Setters pass new values to the inherited addSetCall, keyed by the reflected field. The port
 * getters decode the stored numeric port codes through decompressValue and then split the result
 * on "&" into aid arrays. getUpdateCommand, getRefreshCommand, delete and setMgmt build commands
 * from the key vid_key, and delete and setMgmt always refresh afterwards.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.VLANType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VLAN extends EnabledAgentEntity implements IVLAN, Comparable<VLAN>
{
	/**
	 * Bounds for VLAN ids (1 to 4094) and for name length, exposed to callers as constants.
	 */
	public static final int MAX_VID        = 4094;
	public static final int MIN_VID        = 1;
	public static final int MAX_NAME_LEN   = 16;
	
	/**
	 * When set, the next update command uses ENT even if the VLAN is enabled; getUpdateCommand
	 * clears it after one use.
	 */
	private boolean forceEnter = false;

	/**
	 * Property-to-Field maps shared by every instance and filled once in the static block: the
	 * 3000 maps serve both the 3000 and 50 formats, and the 100e maps serve the 100 format.
	 */
	private static Map prop3000 = new HashMap();
	private static Map prop100e = new HashMap();
	private static Map mgmtprop3000 = new HashMap();
	private static Map mgmtprop100e = new HashMap();

	/**
	 * A mistyped field name makes getDeclaredField throw, which is turned into
	 * InternalSoftwareException so that loading the class fails at once rather than at the first
	 * command. The management maps bind their VID property to vid_key, while the traffic maps bind
	 * it to vid.
	 */
	static
	{
		try {
			associateProperty(prop3000,EthBridgeProperty.VID,"vid");
			associateProperty(prop3000,EthBridgeProperty.TYPE_COMP,"rawType");
			associateProperty(prop3000,EthBridgeProperty.PORT,"port_set");
			associateProperty(prop3000,EthBridgeProperty.TRFC_PORTS,"rawPorts");
			associateProperty(prop3000,EthBridgeProperty.TRFC_UPORTS,"rawUports");
			associateProperty(prop3000,EthBridgeProperty.TRFC_SPORTS,"rawSports");
			associateProperty(prop3000,EthBridgeProperty.TRFC_NAME,"name");
			associateProperty(prop3000,EthBridgeProperty.EVC_AID,"evcAid");
			associateProperty(mgmtprop3000,EthBridgeProperty.MGMT_VID,"vid_key");
			associateProperty(mgmtprop3000,EthBridgeProperty.TRFC_NAME,"name");
			associateProperty(mgmtprop3000,EthBridgeProperty.MGMT_PORTS,"rawPorts");
			associateProperty(mgmtprop3000,EthBridgeProperty.MGMT_UPORTS,"rawUports");
			associateProperty(mgmtprop3000,EthBridgeProperty.EVC_AID,"evcAid");
			associateProperty(prop100e,EthBridgeProperty.VID,"vid");
			associateProperty(prop100e,EthBridgeProperty.TYPE,"type");
			associateProperty(prop100e,EthBridgeProperty.PORT,"port_set");
			associateProperty(prop100e,EthBridgeProperty.NAME,"name");
			associateProperty(prop100e,EthBridgeProperty.TAG,"tag");
			associateProperty(prop100e,EthBridgeProperty.PORTS,"rawPorts");
			associateProperty(prop100e,EthBridgeProperty.UPORTS,"rawUports");
			associateProperty(prop100e,EthBridgeProperty.EVC_AID,"evcAid");
			associateProperty(mgmtprop100e,EthBridgeProperty.MGMT_VID,"vid_key");
			associateProperty(mgmtprop100e,EthBridgeProperty.MGMT_PORT,"port_set");
			associateProperty(mgmtprop100e,EthBridgeProperty.TYPE,"type");
			associateProperty(mgmtprop100e,EthBridgeProperty.NAME,"name");
			associateProperty(mgmtprop100e,EthBridgeProperty.PORTS,"rawPorts");
			associateProperty(mgmtprop100e,EthBridgeProperty.UPORTS,"rawUports");
			associateProperty(mgmtprop100e,EthBridgeProperty.EVC_AID,"evcAid");
		} 
		catch (NoSuchFieldException exc) 
		{
			throw new InternalSoftwareException("One of the VLAN fields not found");
		} 
	}

	/**
	 * setAccessible is needed because every mapped field is private; a second call with the same
	 * property on the same map replaces the earlier Field.
	 */
	private static void associateProperty(Map map,Property prop,String field) throws NoSuchFieldException
	{
		Field f = VLAN.class.getDeclaredField(field);
		f.setAccessible(true);
		map.put(prop, f);
	}
	
	/***Fields***/
	
	private Integer vid_key;
	/**
	 * vid_key is the identity used in commands, hashCode, equals and compareTo, and setVID writes
	 * to it; vid is filled only through the traffic maps. The constructor starts both with the
	 * same value.
	 */
	private Integer vid;
	/**
	 * rawType is filled by the 3000 and 50 formats and type by the 100 format; getType chooses
	 * between them and normalises rawType.
	 */
	private VLANType rawType;
	private VLANType type;
	private CEthAid port_set;
	private String name;
	private BoolYN tag;	
	/**
	 * Numeric port codes joined by "&" or "NONE", as exchanged with the element; they are decoded
	 * to aid strings only when read.
	 */
	private String  rawPorts;
	private String  rawUports;
	private String  rawSports;
	private String  ports;				
	private String  uports;				
	private BoolYN inband;
	private BoolYN colantag;
	private CEthAid srcaid;
	private CEthAid dstaid;
	private BoolYN srctag;
	private String  evcAid;

	/**
	 * Both VID fields start equal, so a new VLAN is keyed by the VID it was created with.
	 */
	VLAN(MetaLightNE ne, Integer vid)
	{
		super(null, ne);
		this.vid = vid;
		vid_key = vid;
	}

	/***Methods***/
	@Override
	protected MetaLightCommand getUpdateCommand() 
	{
		MetaLightCommand cmd;
		// ED edits an enabled VLAN and ENT enters a new one; a management VLAN adds the MGMT
		// modifier. Clearing forceEnter afterwards limits its effect to this one command.
		if (getType()==VLANType.MGMT)
			cmd = new MetaLightCommand(isEnabled() && !forceEnter?CommandVerb.ED:CommandVerb.ENT,CommandModifier.VLAN,CommandModifier.MGMT);
		else
			cmd = new MetaLightCommand(isEnabled() && !forceEnter?CommandVerb.ED:CommandVerb.ENT,CommandModifier.VLAN);
		forceEnter = false;
		return cmd;
	}


	@Override
	protected MetaLightCommand getRefreshCommand() 
	{
		MetaLightCommand cmd = null;
  	// The 3000 and 50 formats retrieve with the MA modifier and a COUNT of 1, while other formats
  	// use plain RTRV-VLAN; both look the VLAN up by vid_key.
  	if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
  	{
  		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.VLAN, CommandModifier.MA);
  		cmd.setProperty(EthBridgeProperty.COUNT, new Integer(1));
  	}
  	else
  	{
  		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.VLAN);
  	}
	  /* both */
	  cmd.setProperty(EthBridgeProperty.VID,vid_key);
		return cmd;
	}

	/**
	 * MetaLightCommand: DLT-VLAN.
	 */
	public void delete()
	{
		// refresh runs in finally, so local state is resynced even when DLT fails, and the failure
		// still propagates. If the VLAN is gone, refresh's IENE branch marks it disabled.
		try 
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.VLAN);
			cmd.setProperty(EthBridgeProperty.VID,vid_key);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally 
		{
			refresh();
		}
	}
	
	/**
	 * MetaLightCommand: SET-VLAN-MGMT.
	 */
	public void setMgmt()
	{
		// Both this VLAN and the element's whole VLAN set are refreshed in finally, in that order,
		// whether or not the SET command succeeds.
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,CommandModifier.VLAN,CommandModifier.MGMT);
			cmd.setProperty(EthBridgeProperty.VID,vid_key);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
			getMetaLightNE().getVLANSet().refresh();
		}
	}

	/**
	 * Refresh method - an IENE error marks the VLAN as no longer present instead of failing
	 */
	public void refresh()
	{
		try
		{
			super.refresh();
		}
		catch (TL1ErrorException e)
		{
			// Any other error code is rethrown. On IENE the enabled state is set to false first,
			// so that manageEvents sees the VLAN as absent.
			if (e.getTL1Error().getErrorCode()!=ErrorCode.IENE)
				throw e;
			super.updateEnabledState(false);
			super.manageEvents();
		}
	}

	public Integer getVID()
	{
		return vid_key;
	}
	
	/**
	 * Scans from the end, so it returns the last ETH-type aid in the list, or null when there is
	 * none.
	 */
	public CEthAid getPort()
	{
		CAid[] aids = getPorts();
		int i = aids.length;
		while (i-- > 0)
		{
			if (aids[i].getAIDType() == AIDType.ETH)
				return (CEthAid)aids[i];
		}
		return null;
	}
	@Override
	public String getPortsString()
	{
		return getDecompPorts();
	}
	public CAid[] getPorts()
	{
		String ports = getDecompPorts();
		if (ports != null && ports.length() > 0)
		{
			// Only the first "&&" is collapsed. For example, "ETH-1&&ETH-2" gives x = 5, s1 =
			// "ETH-1&" and s2 = "ETH-2", so the result is "ETH-1&ETH-2".
			int x = ports.indexOf("&&");
			if (x != -1)
			{
				String s1 = ports.substring(0,x+1);//collapse the doubled separator
				String s2 = ports.substring(x+2);
				ports = s1+s2;
			}
			Tokenizer t = new Tokenizer(ports,"&");
			// Filled from the last index down, so the array order matches the token order; each
			// aid is cast to CEthAid.
			CEthAid[] aids = new CEthAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = (CEthAid)CEthAid.valueOf(VLAN.class.getPackage(),t.getTokenAt(i));
			return aids;
		}
		else
			return new CAid[0];
	}

	/**
	 * Same parsing as getPorts, but keeps the plain CAid type without casting to CEthAid.
	 */
	public CAid[] getAllPorts()
	{
		String ports = getDecompPorts();
		if (ports != null && ports.length() > 0)
		{
			int x = ports.indexOf("&&");
			if (x != -1)
			{
				String s1 = ports.substring(0,x+1);//collapse the doubled separator
				String s2 = ports.substring(x+2);
				ports = s1+s2;
			}
			Tokenizer t = new Tokenizer(ports,"&");
			CAid[] aids = new CAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = CAid.valueOf(VLAN.class.getPackage(),t.getTokenAt(i));
			return aids;
		}
		else
			return new CAid[0];
	}
	
	public CAid[] getUntaggedPorts()
	{
		String uports = getDecompUports();
		if (uports != null && uports.length() > 0)
		{
			int x = uports.indexOf("&&");
			if (x != -1)
			{
				String s1 = uports.substring(0,x+1);//collapse the doubled separator
				String s2 = uports.substring(x+2);
				uports = s1+s2;
			}
			Tokenizer t = new Tokenizer(uports,"&");
			CAid[] aids = new CAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = CAid.valueOf(VLAN.class.getPackage(),t.getTokenAt(i));
			return aids;
		}
		else
			return new CAid[0];
	}

	public CAid[] getStackedPorts()
	{
		String sports = getDecompSports();
		if (sports != null && sports.length() > 0)
		{
			int x = sports.indexOf("&&");
			if (x != -1)
			{
				String s1 = sports.substring(0,x+1);//collapse the doubled separator
				String s2 = sports.substring(x+2);
				sports = s1+s2;
			}
			Tokenizer t = new Tokenizer(sports,"&");
			CAid[] aids = new CAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = CAid.valueOf(VLAN.class.getPackage(),t.getTokenAt(i));
			return aids;
		}
		else
			return new CAid[0];
	}
	/**
	 * Total ports minus untagged minus stacked. For example, 5 ports with 2 untagged and 1 stacked
	 * give 2.
	 */
	public int getTaggedPortsCount()
	{
		return getPorts().length-getUntaggedPorts().length - getStackedPorts().length;
	}
	
	/**
	 * A port matches either by case-insensitive aid text or, when an untagged entry is a LAG, by
	 * being one of that LAG's Eth members, found by looking the LAG up by its first index.
	 */
	public boolean isUntagged(CAid port)
	{
		CAid[] aids = getUntaggedPorts();
		if (aids != null && aids.length > 0)
		{
			int i = aids.length;
			while (i-- > 0)
			{
				if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
					return true;
				if (aids[i] != null && aids[i].getPrefix().equals(AIDPrefix.LAG))
				{
					ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
					CAid[] ethOfLag =  lag.getAssignEthPortAids();
					for(int j = 0; j < ethOfLag.length; j++)
					{
						if(ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Any port that is neither untagged nor stacked counts as tagged, including a port that is not
	 * in this VLAN at all.
	 */
	public boolean isTagged(CAid port)
	{
		if (isUntagged(port) || isStacked(port))
			return false;
		else	
			return true;
	}

	@Override
	public boolean isUntagged() 
	{
		CAid[] aids = getUntaggedPorts();
		if (aids != null && aids.length > 0)
			return true;
		else
			return false;
	}


	@Override
	public boolean isStacked() 
	{
		CAid[] aids = getStackedPorts();
		if (aids != null && aids.length > 0)
			return true;
		else
			return false;
	}

	public boolean isStacked(CAid port)
	{
		CAid[] aids = getStackedPorts();
		// A null port is rejected before matching, and a LAG with a null member list is skipped
		// rather than iterated.
		if (port == null)
			return false;
		if (aids != null && aids.length > 0)
		{
			int i = aids.length;
			while (i-- > 0)
			{
				if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
					return true;
				if (aids[i] != null && aids[i].getPrefix().equals(AIDPrefix.LAG))
				{
					ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
					CAid[] ethOfLag =  lag.getAssignEthPortAids();
					for(int j = 0; ethOfLag != null && j < ethOfLag.length; j++)
					{
						if(ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	public boolean isContainsPort(CAid port)
	{
		CAid[] aids = getPorts();
		if (aids != null && aids.length > 0)
		{
			int i = aids.length;
			while (i-- > 0)
			{
				// A null port never matches, so the method then returns false.
				if( aids[i] != null && port !=null )
				{
					if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
						return true;
					if (aids[i] != null && aids[i].getPrefix().equals(AIDPrefix.LAG))
					{
						ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
						CAid[] ethOfLag =  lag.getAssignEthPortAids();
						for(int j = 0; j < ethOfLag.length; j++)
						{
							if(ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isContainsEVC(String evcAid)
	{
		// Compares against the "EVC-"-prefixed value from getEvcAid; when no EVC is set, only an
		// empty string matches.
		return getEvcAid().equals(evcAid);
	}
	
	public String getName()
	{
		return name;
	}
	
	public VLANType getType()
	{
		// The 100 format returns type unchanged. Otherwise MGMT or M becomes MGMT, TRFC or T
		// becomes TRFC, and any other rawType, null included, is returned as it is.
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {
			return type;
		}
		else 
		{
			if (rawType != VLANType.MGMT && rawType != VLANType.M)
			{
				if (rawType == VLANType.TRFC || rawType == VLANType.T)
					return VLANType.TRFC;
			}
			else
				return VLANType.MGMT;
        } 
		return rawType;
	}
	public String getEvcAid() 
	{				
		// The stored value lacks the "EVC-" prefix, which is added here; with no value the result
		// is the empty string rather than null.
		if(evcAid != null)
			return "EVC-" + evcAid;
		return "" ;
	}
	
	/**
	 * True unless the untagged list holds the COLAN aid, compared by reference.
	 */
	public boolean isCOLANTagged()
	{
		CAid[] aids = getUntaggedPorts();
		if (aids != null)
		{
			int i = aids.length;
			while (i-- > 0)
			{
				if (aids[i] == CEthAid.COLAN())
					return false;
			}
		}
		return true;
	}
	
	public BoolYN getIsolatedPorts()
	{
		return null;
	}
	
	public boolean isInband()
	{
		return inband != null && inband.booleanValue();
	}

	public void setPort(CAid port)
	{
		// On a CO node, clearing the port of a management VLAN sends "NONE" rather than null.
		if (getType() == VLANType.MGMT && port==null && getMetaLightNE().getSystemParams().getNodeConfig()==NodeConfig.CO)
			addSetCall(getField("port_set"),"NONE");
		else
			addSetCall(getField("port_set"), port);
	}

	public void setName(String name)
	{
		addSetCall(getField("name"),name);
	}

	public void setTag(BoolYN tag)
	{
		addSetCall(getField("tag"), tag);
	}	

	public void setVID(Integer vid)
	{
		addSetCall(getField("vid_key"), vid);
	}
	
	@Override
	public void setCOLANTag(BoolYN b)
	{
		addSetCall(getField("colantag"),b);
	}
	
	@Override
	public void setInband(BoolYN b)
	{
		addSetCall(getField("inband"),b);
	}
	
	@Override
	public void setSrcTag(BoolYN srctag)
	{
		addSetCall(getField("srctag"),srctag);
	}
	
	@Override
	public void setSrcAid(CAid srcaid)
	{
		addSetCall(getField("srcaid"),srcaid);
	}
	
	@Override
	public void setDstAid(CAid dstAid)
	{
		addSetCall(getField("dstaid"),dstAid);
	}

	
	@Override
	public void setIsolatedPorts(BoolYN isolatedPorts)
	{
	}
	

	@Override
	public void setPorts(String ports)
	{
		// An empty string is sent as "NONE" so that the ports are cleared on the element.
		if (ports.equals(""))
		{
			addSetCall(getField("rawPorts"), "NONE");
		}
		else
		{
			addSetCall(getField("rawPorts"),ports);
		}
	}
	public void setUports(String uports)
	{
		if (uports.equals(""))
		{
			addSetCall(getField("rawUports"), "NONE");
		}
		else
			addSetCall(getField("rawUports"),uports);
	}
	
	public void setSports(String sports)
	{
		// Unlike setPorts and setUports, this accepts null and passes it through; an empty string
		// becomes "NONE".
		if (sports!=null)
			if (sports.equals(""))
				addSetCall(getField("rawSports"), "NONE");
			else
				addSetCall(getField("rawSports"),sports);
		else
			addSetCall(getField("rawSports"), null);
	}
	
	public void setEvcAid(String evcAid)
	{			
		addSetCall(getField("evcAid"), evcAid);
	}
	
	public void setForceEnter(boolean force)
	{
		this.forceEnter = force;
	}
	
	public void completeTransaction(MetaLightCommand cmd)
	{
		super.completeTransaction(cmd);
		// For a management VLAN on a CO node in the 100 format, the MGMT_PORT property is set to
		// null when this transaction did not change port_set.
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
		{
			if (type == VLANType.MGMT && getMetaLightNE().getSystemParams().getNodeConfig()==NodeConfig.CO && getTransactionFieldValue(getField("port_set"))==null)
				cmd.setProperty(EthBridgeProperty.MGMT_PORT, null);
		}		
	}

	@Override
	public Map getProperties() 
	{
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// The 3000 check comes first, and the 50 format shares its maps. With no supported format
		// the result is null.
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			return getType()==VLANType.MGMT ? mgmtprop3000 : prop3000;
		}
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			return getType()==VLANType.MGMT ? mgmtprop3000 : prop3000;
		}
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
		{
			return getType()==VLANType.MGMT ? mgmtprop100e : prop100e;
		}
		return null;
	}
	
	public Object compressValue(String fieldname,Object value)
	{
		return value;
	}

	public Object decompressValue(String fieldname,Object value)
	{
		// numeric port codes are mapped to Eth, GBE, COLAN, HSL and LAG aids
		if ((fieldname.equals("rawPorts") || fieldname.equals("rawUports") || fieldname.equals("rawSports")) && value != null && ((String)value).length() != 0 && !((String)value).equals("NONE"))
		{
			String ports = "";
			
	        Tokenizer t = new Tokenizer((String) value, "&");

	        for (int i=0; i<t.countTokens(); i++) 
	        {
	        	// Codes map as follows: 1-4 to Eth(n), 5 to GBE(1), 6 to COLAN, 7 to CPECount+6 to
	        	// Hsl(n-6), 500-501 to Eth(n-495), and 600 and up to Lag(n-599). For example,
	        	// "3&7&600" with at least one CPE gives Eth(3), Hsl(1) and Lag(1) joined by "&".
	        	// Codes outside these ranges are dropped, and a non-numeric token throws
	        	// NumberFormatException.
	        	if(Integer.parseInt(t.getTokenAt(i)) >= 1 && Integer.parseInt(t.getTokenAt(i)) <= 4)
	        	{
	        		if(!ports.equals(""))
	        		{
	        			ports += "&";
	        		}
	        		ports += CEthAid.Eth(Integer.parseInt(t.getTokenAt(i)));
	        	}
	        	else if(Integer.parseInt(t.getTokenAt(i)) == 5)
	        	{
	        		if(!ports.equals(""))
	        		{
	        			ports += "&";
	        		}
	        		ports += CEthAid.GBE(1).toString();
	        	}
	        	else if(Integer.parseInt(t.getTokenAt(i)) == 6)
	        	{
	        		if(!ports.equals(""))
	        		{
	        			ports += "&";
	        		}
	        		ports += CEthAid.COLAN().toString();
	        	}
	        	else if(Integer.parseInt(t.getTokenAt(i)) >= 7 && Integer.parseInt(t.getTokenAt(i)) <= getMetaLightNE().getCPECount()+6)
	        	{
	        		if(!ports.equals(""))
	        		{
	        			ports += "&";
	        		}
	        		ports += CEthAid.Hsl(Integer.parseInt(t.getTokenAt(i))-6);
	        	}
	        	else if(Integer.parseInt(t.getTokenAt(i)) >= 500 && Integer.parseInt(t.getTokenAt(i)) <= 501)
	        	{
	        		if(!ports.equals(""))
	        		{
	        			ports += "&";
	        		}
	        		ports += CEthAid.Eth(Integer.parseInt(t.getTokenAt(i))-500+5);
	        	}
	        	else if(Integer.parseInt(t.getTokenAt(i)) >= 600)
	        	{
	        		if(!ports.equals(""))
	        		{
	        			ports += "&";
	        		}
	        		ports += CEthAid.Lag(Integer.parseInt(t.getTokenAt(i))-600+1);
	        	}
	         }
	        
			return ports;	
		}
		return value;
	}
    /**
     * Each helper decodes its raw field on every call; no decoded value is cached.
     */
    String getDecompPorts()
    {
    	return (String)decompressValue("rawPorts", rawPorts);
    }
    
    String getDecompUports()
    {
    	return (String)decompressValue("rawUports", rawUports);
    }
    
    String getDecompSports()
    {
    	return (String)decompressValue("rawSports", rawSports);
    }
	/*
	 * Overrides Object's function
	 */
	@Override
	public String toString()
	{
		// Prints the key vid_key, not vid.
		return getVID().toString();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashing only vid_key keeps hashCode consistent with equals.
		result = prime * result + ((vid_key == null) ? 0 : vid_key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only the same runtime class can be equal; the other side's key is read through getVID,
		// which returns its vid_key.
		if (getClass() != obj.getClass())
			return false;
		IVLAN other = (IVLAN) obj;
		if (vid_key == null) {
			if (other.getVID() != null)
				return false;
		} else if (!vid_key.equals(other.getVID()))
			return false;
		return true;
	}
	/**
	 * These interface methods return fixed answers whatever the VLAN's state.
	 */
	@Override
	public boolean isTypeMGMTorPWE() {
		
		return false;
	}
	@Override
	public boolean isTypeTraffic() {
		return false;
	}
	@Override
	public BoolYN getIgmpSnooping() {
		return null;
	}
	@Override
	public int compareTo(VLAN o) 
	{
		// A null other or a null key on the other side always ranks this VLAN as greater.
		if(o == null || o.vid_key == null)
		{
			return 1;
		}
		
		// The comparison is reversed, so the order is by descending VID: with this at 10 and o at
		// 20, 20.compareTo(10) is positive and this sorts after o.
		return o.vid_key.compareTo(this.vid_key);
	}

	@Override
	public CAid[] getHSLsPorts() 
	{
		// HSL ports are collected while scanning from the end, so the result is in reverse order.
		// For example, ports HSL-1, ETH-2 and HSL-3 yield HSL-3, then HSL-1.
		CAid[] aids = getPorts();
		ArrayList<CAid> hslAids = new ArrayList<CAid>();

		if (aids != null && aids.length > 0)
		{
			int i = aids.length;
			while (i-- > 0)
			{
				if (aids[i] != null && aids[i].getPrefix().equals(AIDPrefix.HSL))
				{
					hslAids.add(aids[i]);
				}
			}
		}
		CAid[] vidHsl = new CAid[hslAids.size()];
		hslAids.toArray(vidHsl);
		return vidHsl;
	}

	@Override
	public boolean isInRule() {
		return false;
	}

	@Override
	public void setVlanInRule(boolean rule) {
		
	}

	@Override
	public void setIgmpSnoop(BoolYN igmpSnoop) {
		
	}

	@Override
	public boolean isConditionalStacked(CAid port) {
		return false;
	}

	@Override
	public boolean isDoubleStacked(CAid port) {
		return false;
	}

	@Override
	public boolean isTypeERPS() {
		return false;
	}

}
