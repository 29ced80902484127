/*
 * Caches one E1 facility identifier per E1 port, built once in the static initializer with 1-based
 * indices and the E1 prefix. The identifiers are returned through E1(port) or getE1Ports.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.InternalSoftwareException;

public class EFacilityAid extends PortFacilityAid {

	/** number of E1 ports in the *indivisible* MetaLIGHT hardware */
	public final static int NOF_E1_PORTS   =  4;


	private  static EFacilityAid[]            E1s;

	static {
		E1s     = new EFacilityAid[NOF_E1_PORTS]; 
		
		for (int i = 0; i < NOF_E1_PORTS; i++)
		{
			E1s[i]    = new EFacilityAid         (AIDType.E1,i+1);
			E1s[i].setPrefix(AIDPrefix.E1);
		}
	}

	
	/** 1 based indexing */
	public static EFacilityAid E1(int e1Port)  {
		try   {
			// E1(0) or E1(5) indexes outside the four slots; the caught exception falls through to
			// the throw naming the rejected port.
			return E1s[e1Port-1];
			}
		catch (ArrayIndexOutOfBoundsException e){}
		throw new InternalSoftwareException(AIDPrefix.E1+"-"+e1Port+" is not a valid Aid");
		}

	
	public static EFacilityAid[] getE1Ports() {
		// Returns the cached array itself, so changes to its slots affect later E1() lookups.
		return E1s;
		}
	
	private EFacilityAid(AIDType type,int index1) {
		super(type,index1);
		}
	
}
