/*
 * Lists SSM quality levels as string enumeration instances and groups them for the ANSI and ETSI
 * standards. Four methods return new arrays of allowed levels, with and without AUTO. Four more
 * give the default level for a DSX1 external clock or an Ethernet port under each standard.
 * valueOf maps a level string back to its instance through the base class lookup.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class SSMQLevel extends StringEnumeration {

	public static final SSMQLevel AUTO = new SSMQLevel("AUTO", "AUTO");
	/**
	 * Both strings are "ST3/EEC2", not the field name ST3.
	 */
	public static final SSMQLevel ST3 = new SSMQLevel("ST3/EEC2", "ST3/EEC2");
	public static final SSMQLevel STU = new SSMQLevel("STU", "STU");
	public static final SSMQLevel PRS = new SSMQLevel("PRS", "PRS");
	public static final SSMQLevel ST2 = new SSMQLevel("ST2", "ST2");
	public static final SSMQLevel TNC = new SSMQLevel("TNC", "TNC");
	public static final SSMQLevel ST3E = new SSMQLevel("ST3E", "ST3E");
	public static final SSMQLevel SMC = new SSMQLevel("SMC", "SMC");
	public static final SSMQLevel PROV = new SSMQLevel("PROV", "PROV");
	public static final SSMQLevel DUS = new SSMQLevel("DUS", "DUS");
	/**
	 * The two strings differ here: "PRC" is passed first and "PRC-A" second.
	 */
	public static final SSMQLevel PRC = new SSMQLevel("PRC", "PRC-A");
	public static final SSMQLevel SEC = new SSMQLevel("SEC/EEC1", "SEC/EEC1");
	public static final SSMQLevel SSU_A = new SSMQLevel("SSU-A", "SSU-A");
	public static final SSMQLevel SSU_B = new SSMQLevel("SSU-B", "SSU-B");
	public static final SSMQLevel DNU = new SSMQLevel("DNU", "DNU");
	public static final SSMQLevel MISSING = new SSMQLevel("MISSING", "MISSING");
	
	/**
	 * These three, like MISSING, appear in none of the four standard lists below.
	 */
	public static final SSMQLevel SSMOUT = new SSMQLevel("SSMOUT","SSMOUT");
	public static final SSMQLevel SSMISOFF = new SSMQLevel("SSMISOFF","SSMISOFF");
	public static final SSMQLevel NOL2CPCONFIG = new SSMQLevel("NOL2CPCONFIG","NOL2CPCONFIG");


	private SSMQLevel(String ssmLevel, String name) {
		super(ssmLevel,name);
	}

	public static SSMQLevel valueOf(String ssmLevel){
		return (SSMQLevel) getByValue(ssmLevel,SSMQLevel.class);
	}

	public static ObjectEnumerationType getAnsiDsx1ExtClkDefaultValue()
	{
		// ST3 is in the ANSI external clock list, so this default is one of the choices offered
		// there; SEC plays the same part for ETSI.
		return ST3;
	}

	public static ObjectEnumerationType getEtsiDsx1ExtClkDefaultValue()
	{
		return SEC;
	}

    public static ObjectEnumerationType getAnsiEthDefaultValue()
    {
        return AUTO;
    }

    public static ObjectEnumerationType getEtsiEthDefaultValue()
    {
        return AUTO;
    }

	/**
	 * Returns ten levels: AUTO followed by the nine ANSI external clock levels in the same order.
	 * A new array is built on each call, so a caller can change it without touching other callers.
	 */
	public static ObjectEnumerationType[] getSSMQLevelANSIStandard()
	{
		return new ObjectEnumerationType[]{AUTO, ST3,STU,PRS,ST2,TNC,ST3E,SMC,PROV,DUS};
	}

	public static ObjectEnumerationType[] getSSMQLevelETSIStandard()
	{
		return new ObjectEnumerationType[]{AUTO, PRC, SSU_A, SSU_B, SEC, DNU};
	}

	public static ObjectEnumerationType[] getSSMQLevelExtClkDSX1ANSIStandard()
	{
		// Matches the ANSI list minus AUTO, giving nine entries.
		return new ObjectEnumerationType[]{ST3,STU,PRS,ST2,TNC,ST3E,SMC,PROV,DUS};
	}

	public static ObjectEnumerationType[] getSSMQLevelExtClkDSX1ETSIStandard()
	{
		// Matches the six-entry ETSI list minus AUTO, giving five entries.
		return new ObjectEnumerationType[]{PRC, SSU_A, SSU_B, SEC, DNU};
	}





}
