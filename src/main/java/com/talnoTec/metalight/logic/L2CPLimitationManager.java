package com.talnoTec.metalight.logic;

import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.STPPort;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPProtocol;

/**
 * Controller for limitations related to L2CP. to enable unified interpretation of software rules.
 */

public class L2CPLimitationManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null; the field is
	 * protected so a subclass can replace it.
	 */
	protected static L2CPLimitationManager instance = new L2CPLimitationManager();
	
	/**
	 * Constructs the singleton instance.
	 */
	protected L2CPLimitationManager(){}
	
	/**
	 * Returns the reference to the singleton instance.
	 * @return the single instance of this class
	 */
	public static L2CPLimitationManager getInstance(){
		return instance;
	}

	/**
	 * Returns the enabled handler values for the given L2CP MAC entity.
	 * 
	 * @param mac the L2CP MAC entity
	 * @return array of all enabled L2CP handler values
	 */
	public L2CPHandlerType[] getEnabledHandlerTypes(L2CPMAC mac)
	{
		// Every branch below assigns an array, so the method never returns null. Array order is
		// fixed and is the order callers receive.
		L2CPHandlerType[] result = null;
		MetaLightNE ne = mac.getMetaLightNE();
		// 01-80-C2-00-00-00 always enters this branch. 00-08 enters only with PROVIDER_BRIDGE_STP
		// and 00-0E only with LLDP; without that support they fall through to the generic branches
		// below.
		if(mac.getMACAddressString().equals("01-80-C2-00-00-00") ||
				(ne.isSupported(SupportItem.PROVIDER_BRIDGE_STP) && mac.getMACAddressString().equals("01-80-C2-00-00-08")) ||
				(ne.isSupported(SupportItem.LLDP) && mac.getMACAddressString().equals("01-80-C2-00-00-0E")))
		{
			// PEER is offered only in this branch and the two single-entry branches below; every
			// other address starts with DISCARD.
			if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
			{
				// The array size must match the optional last entry: 7 with the conditional-stack
				// handler, 6 without, or index 6 stays null or is out of bounds.
				if(ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
				{
					result = new L2CPHandlerType[7];
				}
				else
				{
					result = new L2CPHandlerType[6];
				}
				result[0] = L2CPHandlerType.PEER;
				result[1] = L2CPHandlerType.DISCARD;
				result[2] = L2CPHandlerType.TRANSP;
				result[3] = L2CPHandlerType.TUNNELBYMAC;
				result[4] = L2CPHandlerType.TUNNELBYTAG;
				result[5] = L2CPHandlerType.TUNNELBYMACANDVID;
				if(ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) result[6] = L2CPHandlerType.TUNNELBYMACANDCS;
			}
			else 
			{
				// Without tunnel-by-MAC support the list stops after TUNNELBYTAG, giving 5
				// entries.
				result = new L2CPHandlerType[5];
				result[0] = L2CPHandlerType.PEER;
				result[1] = L2CPHandlerType.DISCARD;
				result[2] = L2CPHandlerType.TRANSP;
				result[3] = L2CPHandlerType.TUNNELBYMAC;
				result[4] = L2CPHandlerType.TUNNELBYTAG;
			}
		}
		else if(mac.getMACAddressString().equals("01-80-C2-00-00-01"))
		{
			// 01-80-C2-00-00-01 allows only PEER, whatever the NE supports.
			result = new L2CPHandlerType[1];
			result[0] = L2CPHandlerType.PEER;
		}
		else if(mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM))
		{
			result = new L2CPHandlerType[1];
			result[0] = L2CPHandlerType.PEER;
		}
		else
		{
			// The RSTP-scope test depends on product and support flags, so the same address can
			// land in either branch on different NEs.
			if(isRstpDependenceMac(mac))
			{
				// When RSTP is enabled on any port of this MAC, DISCARD is the only choice.
				if(isRstpEnabled(mac))
				{
					result = new L2CPHandlerType[1];
					result[0] = L2CPHandlerType.DISCARD;
				}
				else
				{
					if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
					{
						// With tunnel support this gives 4 entries when conditional stacking is
						// supported and 3 otherwise. The plain TUNNELBYMAC and TUNNELBYTAG
						// handlers are never offered here.
						if(ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
						{
							result = new L2CPHandlerType[4];
						}
						else
						{
							result = new L2CPHandlerType[3];
						}
						result[0] = L2CPHandlerType.DISCARD;
						result[1] = L2CPHandlerType.TRANSP;
						result[2] = L2CPHandlerType.TUNNELBYMACANDVID;
						if(ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) result[3] = L2CPHandlerType.TUNNELBYMACANDCS;
					}
					else 
					{
						result = new L2CPHandlerType[2];
						result[0] = L2CPHandlerType.DISCARD;
						result[1] = L2CPHandlerType.TRANSP;
					}
				}
			}
			else
			{
				// Generic address: 6 entries with tunnel-by-MAC and conditional stacking, 5 with
				// tunnel-by-MAC only, and 4 otherwise.
				if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
				{
					if(ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
					{
						result = new L2CPHandlerType[6];
					}
					else
					{
						result = new L2CPHandlerType[5];
					}
					result[0] = L2CPHandlerType.DISCARD;
					result[1] = L2CPHandlerType.TRANSP;
					result[2] = L2CPHandlerType.TUNNELBYMAC;
					result[3] = L2CPHandlerType.TUNNELBYTAG;
					result[4] = L2CPHandlerType.TUNNELBYMACANDVID;
					if(ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) result[5] = L2CPHandlerType.TUNNELBYMACANDCS;
				}
				else 
				{
					result = new L2CPHandlerType[4];
					result[0] = L2CPHandlerType.DISCARD;
					result[1] = L2CPHandlerType.TRANSP;
					result[2] = L2CPHandlerType.TUNNELBYMAC;
					result[3] = L2CPHandlerType.TUNNELBYTAG;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the default handler status for the given L2CPMAC instance.
	 * 
	 * @param mac the L2CP MAC entity
	 * @return the default handler type
	 */
	public L2CPHandlerType getDefaultHandler(L2CPMAC mac)
	{
		// As in getEnabledHandlerTypes, 00-08 maps to PEER here only with
		// PROVIDER_BRIDGE_STP. 00-0E is not listed, so it defaults to DISCARD.
		L2CPHandlerType result = null;
		if(mac.getMACAddressString().equals("01-80-C2-00-00-00") || 
		   (mac.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP) && mac.getMACAddressString().equals("01-80-C2-00-00-08")) ||
		   mac.getMACAddressString().equals("01-80-C2-00-00-01") || 
		   (mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM))
		   )
		{
			result = L2CPHandlerType.PEER;
		}
		else
		{
			// Every other address, including the RSTP-scope ones, defaults to DISCARD, which is in
			// every enabled list built above.
			result = L2CPHandlerType.DISCARD;
		}
		return result;
	}
	
	/**
	 * Returns whether the given L2CPMAC instance is dependent on the STP configuration.
	 * 
	 * @param mac the L2CP MAC entity
	 * @return true if the L2CP address is STP scope
	 */
	public boolean isStpDependenceMac(L2CPMAC mac)
	{
		boolean result = false;
		// A pure string match: the NE support flags are not consulted.
		if(mac.getMACAddressString().equals("01-80-C2-00-00-00")) result = true;
		else if(mac.getMACAddressString().equals("01-80-C2-00-00-08")) result = true;
		return result;
	}

	/**
	 * Returns whether the given L2CPMAC instance is dependent on the RSTP configuration.
	 * 
	 * @param mac the L2CP MAC entity
	 * @return true if the L2CP address is RSTP scope
	 */
	public boolean isRstpDependenceMac(L2CPMAC mac)
	{
		boolean result = false;
		// SDU4xx products always treat the three 01-00-0C addresses as RSTP scope, regardless of
		// the tunnel-by-MAC flag.
		if(mac.getMetaLightNE().getProductSupport().isSDU4xx())
		{
			if(mac.getMACAddressString().equals("01-00-0C-00-00-00") || 
			   mac.getMACAddressString().equals("01-00-0C-CC-CC-CC") ||
			   mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")
			)
			{
				result = true;
			}
		}
		else
		{
			if(mac.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
			{
				if(mac.getMACAddressString().equals("01-00-0C-00-00-00") || 
				   mac.getMACAddressString().equals("01-00-0C-CC-CC-CC") ||
				   mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")
				)
				{
					result = true;
				}
			}
			else
			{
				// Without tunnel-by-MAC support only 01-00-0C-00-00-00 is RSTP scope.
				if(mac.getMACAddressString().equals("01-00-0C-00-00-00")) result = true;
			}
		}
		return result;
	}
	
	/**
	 * Returns whether STP is enabled on any of the ports of the given L2CPMAC instance.
	 * 
	 * @param mac the L2CP MAC entity
	 * @return true if STP is enabled on one of the MAC's ports
	 */
	public boolean isRstpEnabled(L2CPMAC mac)
	{
		// False when the MAC has no ports, when STP is globally disabled, or when any exception
		// occurs.
		boolean enabled = false;
		try
		{
			MetaLightNE ne = mac.getMetaLightNE();
			L2CPPort[] handlers = mac.getPorts();
			STPPort p;
			for(int i=0; i<handlers.length; i++){
				// The global STP flag is checked for each port. If it is off, no port can count as
				// enabled.
				if(ne.getSTP().getEnabled().booleanValue()){
					// A port AID with no STP port entry yields null and is skipped.
					p = ne.getSTP().getSTPPort(handlers[i].getAid());
					if(p != null && p.getStpEnabled().booleanValue())
					{
						enabled = true;
						break;
					}
				}
			}
		}
		catch (Exception e) 
		{
			// Any failure, such as a null from a getter, is printed and reported as not enabled
			// rather than thrown.
			e.printStackTrace();
		}
		return enabled;
	}
}
