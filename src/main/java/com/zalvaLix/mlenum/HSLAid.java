/*
 * Builds 100 HSL identifiers once, at class initialization, each with the HSL prefix. HSL hands
 * out the shared instance for a one-based index, so repeated calls with one index return the same
 * object.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.InternalSoftwareException;

public class HSLAid extends Aid
{

	public static final int NOF_HSL = 100;

	private static HSLAid[] HSLs = new HSLAid[NOF_HSL];
	
	static
	{
		for(int index = 0; index < NOF_HSL; index++)
		{
			HSLs[index] = new HSLAid(AIDType.HSL, index+1);
			HSLs[index].setPrefix(AIDPrefix.HSL);
		}
	}

	public static HSLAid HSL(int a_index)
	{
		try
		{
			// Index 1 maps to slot 0 and index 100 to slot 99. An index of 0 or 101 falls outside
			// the array and is reported, for example, as "HSL-0 is not a valid Aid".
			return HSLs[a_index-1];
		}
		catch(ArrayIndexOutOfBoundsException err)
		{
			throw new InternalSoftwareException("HSL-" + a_index + " is not a valid Aid");
		}
	}
	
		
	private HSLAid(AIDType a_type, int a_index)
	{
		super(a_type, a_index);
	}
}
