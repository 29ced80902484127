/*
 * Decides which L2CP handler types may be configured for a reserved MAC entry, and which one it
 * starts with. The decision uses the MAC's address string, the NE's support items and product
 * type, the entry's protocol and the NE's STP state. getEnabledHandlerTypes classifies the address
 * through several exact string matches and calls isRstpDependenceMac, and for those addresses
 * isRstpEnabled. One shared instance is reached through getInstance.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.L2CPPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.STPPort;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.L2CPProtocol;

public class L2CPLimitationManager {

	/**
	 * Created eagerly when the class loads; the protected constructor leaves subclassing open.
	 */
	protected static  L2CPLimitationManager instance =new L2CPLimitationManager(); 
	
	
	protected L2CPLimitationManager(){
		
	}
	
	public static L2CPLimitationManager getInstance(){
		return instance;
	}
	
	/**
	 * Each branch builds a new array, so callers may change the result. Matches are exact string
	 * comparisons, so an address written in lower case or with colons falls to the last branch.
	 * For example, 01-80-C2-00-00-08 on an NE without PROVIDER_BRIDGE_STP misses the first test
	 * and is not an RSTP-dependent address. It therefore gets DISCARD, TRANSP and the tunnel
	 * types, without PEER.
	 */
	public L2CPHandlerType[] getEnabledHandlerTypes(L2CPMAC mac) {
		L2CPHandlerType [] result=null;
		MetaLightNE ne = mac.getMetaLightNE();

        if( mac.getMACAddressString().equals("01-80-C2-00-00-00") ||
        		( ne.isSupported(SupportItem.PROVIDER_BRIDGE_STP) && mac.getMACAddressString().equals("01-80-C2-00-00-08") ) ||
				( ne.isSupported(SupportItem.LLDP) && mac.getMACAddressString().equals("01-80-C2-00-00-0E") )
        ){ 
            if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){
            	result =  new L2CPHandlerType[] {L2CPHandlerType.PEER, L2CPHandlerType.DISCARD, L2CPHandlerType.TRANSP, L2CPHandlerType.TUNNELBYMAC, L2CPHandlerType.TUNNELBYTAG, L2CPHandlerType.TUNNELBYMACANDVID};
            }
            else {
            	result =  new L2CPHandlerType[] {L2CPHandlerType.PEER, L2CPHandlerType.DISCARD, L2CPHandlerType.TRANSP, L2CPHandlerType.TUNNELBYMAC, L2CPHandlerType.TUNNELBYTAG};
            }
        }
        else
    		if( mac.getMACAddressString().equals("01-80-C2-00-00-01") ||( mac.getMACAddressString().equals("01-80-C2-00-00-02")&&mac.getProtocol().equals(L2CPProtocol.OAM) ) ){
    		 	result =  new L2CPHandlerType[] {L2CPHandlerType.PEER};
        }
        else if(isRstpDependenceMac(mac))
        { 
        	// While STP runs on one of the MAC's ports, DISCARD is the only choice left.
        	if(isRstpEnabled(mac))
        	{
        		result =  new L2CPHandlerType[] {L2CPHandlerType.DISCARD};
            }
            else 
            	if( ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) )
            	{
            		result =  new L2CPHandlerType[] {L2CPHandlerType.DISCARD, L2CPHandlerType.TRANSP, L2CPHandlerType.TUNNELBYMACANDVID};
            	}
            	else
            	{
            		result =  new L2CPHandlerType[] {L2CPHandlerType.DISCARD, L2CPHandlerType.TRANSP};
            	}
        }
        else
           if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
           {
        	   result =  new L2CPHandlerType[] {L2CPHandlerType.DISCARD, L2CPHandlerType.TRANSP, L2CPHandlerType.TUNNELBYMAC, L2CPHandlerType.TUNNELBYTAG, L2CPHandlerType.TUNNELBYMACANDVID};
           }
           else
           {
        	   result =  new L2CPHandlerType[] {L2CPHandlerType.DISCARD, L2CPHandlerType.TRANSP, L2CPHandlerType.TUNNELBYMAC, L2CPHandlerType.TUNNELBYTAG};
           }
        return result;
	}
	
	/**
	 * 08 defaults to PEER only on an NE with provider bridge STP, as getEnabledHandlerTypes
	 * offers PEER for it only there.
	 */
	public L2CPHandlerType getDefaultHandler(L2CPMAC mac){
		// 01-80-C2-00-00-0E is not matched here, so it defaults to DISCARD even on an NE where
		// getEnabledHandlerTypes offers PEER for it.
		L2CPHandlerType result = null;
		
        if( mac.getMACAddressString().equals("01-80-C2-00-00-00") ||
        		( mac.getMetaLightNE().isSupported(SupportItem.PROVIDER_BRIDGE_STP) && mac.getMACAddressString().equals("01-80-C2-00-00-08") ) ){ 

        	result =  L2CPHandlerType.PEER;
        }
        else if( mac.getMACAddressString().equals("01-80-C2-00-00-01") ||( mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM))){
    		result =  L2CPHandlerType.PEER;
        }
        else {
            	result =  L2CPHandlerType.DISCARD;
            }
        
        return result;
	}

	
	public boolean isStpDependenceMac(L2CPMAC mac){
		boolean result = false;
		// Matches 01-80-C2-00-00-00 and 01-80-C2-00-00-08 regardless of the NE's support items.
		if(mac.getMACAddressString().equals("01-80-C2-00-00-00")){ 
	
		   result =  true;
        }
		else if(mac.getMACAddressString().equals("01-80-C2-00-00-08")){ 
		
			result =  true;
        }
        return result;
	}
	
	// STP or MSTP can be used. specifies the MAC addresses that should be controlled by STP and cannot be
    // manually configured when STP or MSTP protocol is enabled on the LE.	
	public boolean isRstpDependenceMac(L2CPMAC mac){
		boolean result = false;
		
		// SDU4xx products are tested first and match the same three addresses as NEs with
		// L2CP_TUNNEL_BY_MAC. Any other NE matches only 01-00-0C-00-00-00.
		if(mac.getMetaLightNE().getProductSupport().isSDU4xx()){
			if( mac.getMACAddressString().equals("01-00-0C-00-00-00") ||
					mac.getMACAddressString().equals("01-00-0C-CC-CC-CC")||
					mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")){ 
				
				result =  true;
		    }
		}else if(mac.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
		{
			if( mac.getMACAddressString().equals("01-00-0C-00-00-00") ||
					mac.getMACAddressString().equals("01-00-0C-CC-CC-CC")||
					mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")){ 
				
				result =  true;
		    }
		}else{
			if(mac.getMACAddressString().equals("01-00-0C-00-00-00")){ 
				
				result =  true;
	        }
		}
        return result;
	}
	
	public boolean isRstpEnabled(L2CPMAC mac){
		try {
			MetaLightNE ne =mac.getMetaLightNE();
			L2CPPort[] handlers = mac.getPorts();
			// Returns true at the first port that has an STPPort with stpEnabled set while STP is
			// enabled on the NE. A MAC with no ports yields false.
			for(int i=0; i<handlers.length; i++)		
			{
				if(ne.getSTP().getEnabled().booleanValue()){
					STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
					if(p!=null && p.getStpEnabled().booleanValue())
						return true;
				}
			}
			return false;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

}
