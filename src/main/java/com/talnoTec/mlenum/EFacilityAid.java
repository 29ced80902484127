/*
 * Builds the four E1 port access identifiers once, when the class loads, and hands them out by
 * 1-based port number. Callers share these instances, since the private constructor prevents any
 * others.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.talnoTec.util.InternalSoftwareException;

//----------------------------------------------------------------------------------
public class EFacilityAid extends PortFacilityAid {
//----------------------------------------------------------------------------------
	public final static int NOF_E1_PORTS=4;

	/**
	 * Entry p holds port p+1; the static block below fills every entry.
	 */
	private static EFacilityAid [] E1s = new EFacilityAid [NOF_E1_PORTS];
	
	
	//----------------------------------------------------------------------------------
	static {
		for (int p=0;p<NOF_E1_PORTS;p++){
			E1s[p]=new EFacilityAid(AIDType.E1,p+1);
			E1s[p].setPrefix(AIDPrefix.E1);
		}

	}
	
	//----------------------------------------------------------------------------------
	public static EFacilityAid E1(int e1Port){
	//----------------------------------------------------------------------------------
		try{
		// Ports are 1-based: E1(1) returns E1s[0], and E1(4) returns E1s[3].
		return E1s[e1Port-1];
		} catch (ArrayIndexOutOfBoundsException e){
			// E1(0) or E1(5) fall outside the array and end here, with the prefix and the
			// requested number in the message.
			throw new InternalSoftwareException(AIDPrefix.E1+"-"+e1Port+ " is not a valid Aid");
		}
	
	}
	
	//----------------------------------------------------------------------------------
	private EFacilityAid(AIDType type, int index1) {
		super(type, index1);
	}

	//----------------------------------------------------------------------------------
	public static EFacilityAid[] getE1Ports() {
		return E1s;
	}
	

}
