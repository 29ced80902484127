/*
 * Lists the PSD mask choices of an ADSL2 mode profile as TL1 enumeration values, each sent as its
 * constant name and shown with a localized name. ADLU32EU32 is the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ADSL2ModeProfPsdMask implements ITL1Enumeration
{
	ADLU32EU32,
	ADLU36EU36,
	ADLU40EU40,
	ADLU44EU44,
	ADLU48EU48,
	ADLU52EU52,
	ADLU56EU56,
	ADLU60EU60,
	ADLU64EU64;
	
	private String tl1Value;
	private String displayName;
	
	ADSL2ModeProfPsdMask()
	{
		tl1Value = name();
		// The display name is fetched once, when each constant is created; a null result makes
		// toString fall back to the constant name.
		displayName = GlobalResources.getLocalString(this);
	}
	
	ADSL2ModeProfPsdMask(String tl1Value)
	{
		this.tl1Value = tl1Value;
		displayName = GlobalResources.getLocalString(this);
	}
	
	public static ADSL2ModeProfPsdMask getDefaultValue()
	{
		return ADLU32EU32;
	}
	
	public String toString()
	{
		if(displayName != null) return displayName;
		else return name();
	}
	
	public String getTl1value()
	{
		if(tl1Value != null)return tl1Value;
		else return name();
	}
}
