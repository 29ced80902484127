/*
 * Keeps a fixed table of four E1 port AIDs, built once in a static block with 1-based indexes and
 * the E1 prefix. It hands them out by port number, and an out-of-range number becomes an
 * InternalSoftwareException. The constructor is private, so these four are the only instances.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.util.InternalSoftwareException;

public class EFacilityAid extends PortFacilityAid
{
	// Constants
	public static final int		NOF_E1_PORTS 		= 4;

	// ------ Static initialization ----------------------------------------------------------

	private static EFacilityAid [] E1s     = new EFacilityAid[NOF_E1_PORTS];

	static
	{
		int i;
		
		for (i = 0; i < NOF_E1_PORTS; i++)
		{
			// Index i+1 makes AID numbering 1-based, matching the port-1 lookup in E1().
			E1s[i]   = new EFacilityAid(AIDType.E1, i+1); 
			E1s[i].setPrefix(AIDPrefix.E1);           
		}
	}
	
	// ------ Static methods -----------------------------------------------------------------

	public static EFacilityAid E1(int e1Port)
	{
		try
		{
			// E1(1) returns E1s[0]; E1(0) or E1(5) falls outside the array and is rethrown with a
			// message built from the E1 prefix and the port number.
			return E1s[e1Port-1];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InternalSoftwareException(AIDPrefix.E1+"-"+e1Port+" is not a valid Aid");
		}
	}
	
	public static EFacilityAid [] getE1Ports()
	{
		// Returns the shared array itself, not a copy, so writes by callers change what E1()
		// returns.
		return E1s;
	}
	
	//-----------------------------------------------------------------------------
	// Private constructor. construct facility aid with a single index.
	//-----------------------------------------------------------------------------   
	private EFacilityAid(AIDType type, int index1)
	{
		super(type, index1);
	}
	
	
}
