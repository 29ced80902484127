/*
 * Spectral mode as a string enumeration that also accepts names outside its fixed set. Known modes
 * are built in a static block. valueOf returns the matching constant, or a new instance for any
 * name it does not know. equals compares values case-insensitively, so a looked-up instance and a
 * constant with the same name compare equal.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.InternalSoftwareException;

/**
 * Spectral mode data type
 */
public class SpectralMode extends StringEnumeration{

	/**
	 * Returned by getFutureSmodesCount. The value 30 matches the thirty slots TBD1 to TBD30 that
	 * SpectralModes indexes from 1 to 30.
	 */
	private static final int futureSmodesCount = 30;
	public static SpectralMode NA1;
	public static SpectralMode NA2;
	public static SpectralMode NA3;
	public static SpectralMode EU1;
	public static SpectralMode EU2;
	public static SpectralMode EU3;
	public static SpectralMode EU4;
	public static SpectralMode ANFP;
	public static SpectralMode EU6;
	public static SpectralMode EU7;
	public static SpectralMode EU8;
	public static SpectralMode EU9;
	public static SpectralMode EU10;
	public static SpectralMode EU11;
	public static SpectralMode EU12;
	public static SpectralMode EU14;
	public static SpectralMode EU15;
	public static SpectralMode EU16;
	public static SpectralMode EU17;
	public static SpectralMode EU18;
	public static SpectralMode AP1;
	public static SpectralMode AP2 ;
	public static SpectralMode CUSTOM;

	/**
	 * A plain String, not a SpectralMode, so valueOf never returns it as a constant.
	 */
	public static String NOLMT = "NOLMT";

	static{
		// The constants are assigned here in the static block rather than in their declarations,
		// so each is set once the class is initialized.
		NA1 = new SpectralMode("NA1");
		NA2 = new SpectralMode("NA2");
		NA3 = new SpectralMode("NA3");
		EU1 = new SpectralMode("EU1");
		EU2 = new SpectralMode("EU2");
		EU3 = new SpectralMode("EU3");
		EU4 = new SpectralMode("EU4");
		// The field is named ANFP but stores "EU5", and there is no EU5 field.
		ANFP = new SpectralMode("EU5");
		EU6 = new SpectralMode("EU6");
		EU7 = new SpectralMode("EU7");
		EU8 = new SpectralMode("EU8");
		EU9 = new SpectralMode("EU9");
		EU10 = new SpectralMode("EU10");
		EU11 = new SpectralMode("EU11");
		EU12 = new SpectralMode("EU12");
		EU14 = new SpectralMode("EU14");
		EU15 = new SpectralMode("EU15");
		EU16 = new SpectralMode("EU16");
		EU17 = new SpectralMode("EU17");
		EU18 = new SpectralMode("EU18");
		AP1 = new SpectralMode("AP1");
		AP2 = new SpectralMode("AP2");
		CUSTOM = new SpectralMode("CUSTOM");
	}

	/**
	 * Public, unlike the constructors of the sibling enumerations, so callers can create modes
	 * beyond the listed constants.
	 */
	public SpectralMode(String value)
	{
		super(value);
	}

	/**
	 * Passes an empty description to the superclass and keeps localString as a third value.
	 * valueOf uses this with the same string for both arguments.
	 */
	public SpectralMode(String value, String localString){
		super(value,"", localString);
	}

	/**
	 * Lookup never yields null from this method. A null result or an InternalSoftwareException
	 * from getByValue both fall back to a new SpectralMode built from s. For example,
	 * valueOf("XYZ") returns a fresh instance, and each such call makes another one.
	 */
	public static SpectralMode valueOf(String s) {
		SpectralMode requestedMode=null;
		try{
			requestedMode = (SpectralMode)getByValue(s, SpectralMode.class);
			if(requestedMode==null){
				requestedMode = new SpectralMode(s,s);
			}
		}catch(InternalSoftwareException e){
			requestedMode = new SpectralMode(s,s);
		}

		return requestedMode;
	}

	public static ObjectEnumerationType getDefaultValue()
	{
		// Goes through valueOf, so it returns the NA1 constant when the lookup finds it, and a
		// fresh "NA1" instance otherwise.
		return valueOf("NA1");
	}

	public static int getFutureSmodesCount(){
		return futureSmodesCount;
	}
	
	@Override
	public boolean equals(Object  object) {
		if (object == null) {
			return false;
		}
		if (object instanceof String) {
			return equals((String)object);
		}
		if (!(object instanceof SpectralMode)) {
			return false;
		}
		SpectralMode other = (SpectralMode)object;
		if (this == other) {
			return true;
		}
		return ((String)getValue()).equalsIgnoreCase((String)other.getValue());
	}

	/**
	 * Compares the stored value with the string without regard to case.
	 */
	public boolean equals(String value){
		return ((String)getValue()).equalsIgnoreCase(value);
	}
}
