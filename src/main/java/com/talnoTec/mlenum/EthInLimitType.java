package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The class EthInLimitType is a list of the possible ingress limit Types that
 * can be set through the TL1 command <code><a href="../../../com/talnoTec/commands/ENT-ETH-INFLT.htm">ENT-ETH-INFLT</a></code>
 * or can be retrieved as the second value in the Ethernet parameters though the TL1 command
 * <code><a href="../../../com/talnoTec/commands/RTRV-ETHDSCP.htm">RTRV-ETHDSCP</a></code>.
 * For more details on the exact meaning of the values please refer to the TL1 interface guide
 * for Ethernet.
 * 
 */

public enum EthInLimitType implements 	ITL1Enumeration  {
	
	ALL ("ALL"),
	B_CAST ("B-CAST"),
	B_M_CAST ("B-M-CAST");
	
	// value to be used as part of TL1 
	private final String tl1Value;
	
	// value to be used when displaying in GUI
	private final String displayName;
	
	/**
	 * The display name is read while the constant is being built, so GlobalResources must be
	 * usable during enum initialisation.
	 */
	EthInLimitType(String v){
		
		tl1Value=v;
		displayName=GlobalResources.getLocalString(this);
	}
	
	/**
	 * return the Ethernet Ingress limit enum name to be used when displaying it on GUI
	 */
	public String toString(){
		if (displayName != null){
			return displayName;
		}
		return name();
	}
	
	@Override
	public String getTl1value() {
		
		if (tl1Value != null){
			return tl1Value;
		}
		return name();
	}

}
