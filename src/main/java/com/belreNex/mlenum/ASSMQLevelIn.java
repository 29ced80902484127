/*
 * Input quality levels as TL1 values, where the sent text can differ from the name; for example,
 * ST3 sends "ST3/EEC2" and SSU_A sends "SSU-A". Two static methods return the 16-level ANSI and
 * ETSI orderings, and two others give the Ansi and Etsi DSX1 external-clock defaults.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ASSMQLevelIn implements ITL1Enumeration
{

	ST3("ST3/EEC2"),
	STU("STU"),
	PRS("PRS"),
	ST2("ST2"),
	TNC("TNC"),
	ST3E("ST3E"),
	SMC("SMC"),
	PROV("PROV"),
	DUS("DUS"),
	INV2("INV2"),
	INV3("INV3"),
	INV5("INV5"),
	INV6("INV6"),
	INV8("INV8"),
	INV9("INV9"),
	INV11("INV11"),

	PRC("PRC"),
	SEC("SEC/EEC1"),
	SSU_A("SSU-A"),
	SSU_B("SSU-B"),
	DNU("DNU"),
	INV0("INV0"),
	INV1("INV1"),
	INV7("INV7"),
	INV10("INV10"),
	INV12("INV12"),
	INV13("INV13"),
	INV14("INV14"),

	/**
	 * These five constants appear in neither of the standard arrays returned below.
	 */
	MISSING("MISSING"),
	SSMISOFF("SSMISOFF"),
	SSMOUT("SSMOUT"),
	SSM_MISSING("SSM-MISSING"),
	NOL2CPCONFIG("NOL2CPCONFIG");
	
	private String tl1Value;
	private String displayName;

	ASSMQLevelIn()
	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}

	ASSMQLevelIn(String tl1Value)
	{
		this.tl1Value = tl1Value;
		// A null localized string makes toString fall back to the constant name, while getTl1value
		// returns the string given here.
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString()
	{
		if (displayName != null)
			return displayName;
		else
			return name();
	}

	public String getTl1value()
	{
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
	
	public static ASSMQLevelIn getAnsiDsx1ExtClkDefaultValue()
	{
		return ST3;
	}
	
	public static ASSMQLevelIn getEtsiDsx1ExtClkDefaultValue()
	{
		return SEC;
	}
	
	public static ASSMQLevelIn[] getASSMQLevelInANSIStandard()
	{
		// A new array is built on each call, so a caller can change it without affecting others.
		// Its order is not the declaration order; for example, STU comes before PRS, and INV2 and
		// INV3 sit between PRS and TNC.
		ASSMQLevelIn[] standard = 
		{
				STU,
				PRS,
				INV2,
				INV3,
				TNC,
				INV5,
				INV6,
				ST2,
				INV8,
				INV9,
				ST3,
				INV11,
				SMC,
				ST3E,
				PROV,
				DUS
		};
		
		return standard;
	}
	
	public static ASSMQLevelIn[] getASSMQLevelInETSIStandard()
	{
		// Also 16 entries. INV3, INV5, INV6 and INV9 appear in both this list and the ANSI list,
		// so a value alone does not tell which standard it came from.
		ASSMQLevelIn[] standard =
		{
				INV0,
				INV1,
				PRC,
				INV3,
				SSU_A,
				INV5,
				INV6,
				INV7,
				SSU_B,
				INV9,
				INV10,
				SEC,
				INV12,
				INV13,
				INV14,
				DNU
		};
		
		return standard;
	}
}
