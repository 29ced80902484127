package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * SpectralMode enumerated type.
 */
public class SpectralMode extends StringEnumeration {
	/**
	 * These fields are not final, so reassigning one changes what callers see for that mode.
	 */
	public static SpectralMode NA1 = new SpectralMode("NA1");
	public static SpectralMode NA2 = new SpectralMode("NA2");
	public static SpectralMode NA3 = new SpectralMode("NA3");
	public static SpectralMode EU1 = new SpectralMode("EU1");
	public static SpectralMode EU2 = new SpectralMode("EU2");
	public static SpectralMode EU3 = new SpectralMode("EU3");
	public static SpectralMode EU4 = new SpectralMode("EU4");
	/**
	 * The field name differs from its value: ANFP carries "EU5", so lookups by "EU5" return this
	 * instance.
	 */
	public static SpectralMode ANFP = new SpectralMode("EU5");
	public static SpectralMode EU5E = new SpectralMode("EU5E");
	public static SpectralMode EU6 = new SpectralMode("EU6");
	public static SpectralMode EU7 = new SpectralMode("EU7");
	public static SpectralMode EU8 = new SpectralMode("EU8");
	public static SpectralMode EU8N = new SpectralMode("EU8N");
	public static SpectralMode EU9 = new SpectralMode("EU9");
	public static SpectralMode EU10 = new SpectralMode("EU10");
	public static SpectralMode EU10E = new SpectralMode("EU10E");
	public static SpectralMode EU11 = new SpectralMode("EU11");
	public static SpectralMode EU11E = new SpectralMode("EU11E");
	public static SpectralMode EU12 = new SpectralMode("EU12");
	public static SpectralMode EU12E = new SpectralMode("EU12E");
	public static SpectralMode EU14 = new SpectralMode("EU14");
	public static SpectralMode EU15 = new SpectralMode("EU15");
	public static SpectralMode EU16 = new SpectralMode("EU16");
	public static SpectralMode EU17 = new SpectralMode("EU17");
	public static SpectralMode EU18 = new SpectralMode("EU18");
	public static SpectralMode EU19 = new SpectralMode("EU19");
	public static SpectralMode EU22 = new SpectralMode("EU22");
	public static SpectralMode AP1 = new SpectralMode("AP1");
	public static SpectralMode AP2 = new SpectralMode("AP2");
	public static SpectralMode CUSTOM = new SpectralMode("CUSTOM");
	public static SpectralMode NOLMT = new SpectralMode("NOLMT");
	

	/**
	 * Constructor of the {@link StringEnumeration} object
	 * 
	 * @param value
	 *            the enumeration value
	 */
	public SpectralMode(String value) {
		super(value);
	}
	
	public SpectralMode(String value, String localString){
		super(value, "", localString);
	}

	/**
	 * Return the enumerator value based on the String.
	 * 
	 * @param s
	 *            the value string
	 * @return the corresponding enumerator
	 */
	public static SpectralMode valueOf(String s) {
		// An unknown value never yields null; a new mode is made whose value and local string are
		// both the requested text.
		SpectralMode requestedMode = null;
		try{
			requestedMode = (SpectralMode)getByValue(s,SpectralMode.class);
			if(requestedMode == null){
				// The lookup returned null, so the unknown text is used as both value and
				// description.
				requestedMode = new SpectralMode(s, s);
			}
		}catch(InternalSoftwareException ise){
			requestedMode = new SpectralMode(s, s);
		}
		return requestedMode;
	}
	
	/**
	 * Always builds a new instance and never looks up an existing one, so the result is not the
	 * shared constant.
	 */
	public static SpectralMode valueOf(String strName, String description) {
		SpectralMode requestedMode = null;
		try{
			requestedMode = new SpectralMode(strName, description);
		}catch(InternalSoftwareException ise){
			requestedMode = new SpectralMode(strName, description);
		}
		return requestedMode;
	}

	/**
	 * Return the Default spectral mode (NOLMT).
	 */
	public static SpectralMode getDefaultValue() {
		// NOLMT.toString() gives "NOLMT" alone only when it has no local string; otherwise the
		// value-plus-description text is looked up and an ad hoc mode is made.
		return valueOf(NOLMT.toString());
	}
	
	/**
	 * The flag is ignored; both overloads return the same result.
	 */
	public static SpectralMode getDefaultValue(boolean isTl17_3AndUp) {
		return valueOf(NOLMT.toString());
	}

	/**
	 * Return the number of SPectralMode definitions that must be reserved for future
	 * definitions.
	 * 
	 * @return the number of extention values.
	 */
	public static int getFutureSmodesCount(){
		// A fixed count of 30 reserved extension slots.
		return 30;
	}
	
	/**
	 * Tests if this object is equal to the parameter.
	 * @param object the parameter
	 * @return <code>true</code> if the parameter is equal to the values of this object, <code>false</code> otherwise.
	 */
	public boolean equals(Object object) {
		if(object == null){
			return false;
		}
		// A String compares against the value, ignoring case, so equals is not symmetric with
		// String.equals.
		if(object instanceof String){
			return equals((String)object);
		}else if(!(object instanceof SpectralMode)){
			return false;
		}
		SpectralMode other = (SpectralMode)  object;
		if(this == other){
			return true;
		}
		// Values are compared ignoring case, so "eu1" and "EU1" are equal; hashCode is not
		// overridden here to match this.
		return ((String)getValue()).equalsIgnoreCase((String)other.getValue());
	}
    
	/**
	 * Compare the values ignoring the case.
	 * @param value the value to compare
	 * @return <code>true</code> if there is an equality, <code>false</code> otherwise.
	 */
	public boolean equals(String value) {
		return ((String)getValue()).equalsIgnoreCase(value);
	}

	/**
	 * Generate a human redable string.
	 * @return the readable string.
	 */
	public String toString(){
		if(getLocalString() != null){
			// Example: value "EU1" with description "X" gives "EU1- X".
			return ((String) getValue()) + "- " +getLocalString();
		}
		return (String)getValue();
	}
	
	 /**
     * Return the enumerator value based on the String.
     * @param sm the requested mode
     * @return the enumerator corresponding to the argument
     */
    public static SpectralMode getValue(SpectralMode sm){
        // Throws if sm is null; it returns the registered instance for sm's value.
        return (SpectralMode)getByValue(sm.getValue(),SpectralMode.class);
    }

	/**
	 * Looks up the localized description of a spectral mode value.
	 * @param value the spectral mode value
	 * @return the description
	 */
	public static String getDescriptionByValue(String value, boolean is6_20) {
		// if it's the 6_20 SDUplus - go to resource file for appropriate string
   		if (is6_20) {
   			try {
   				// On a missing key, the fallback is the custom-mode template formatted with the
   				// value.
   				return GlobalResources.getLocalString("SpectralModeFor6_2." + value);
   			} catch (MissingResourceException ex) {
   				ex.printStackTrace();	   			
   				return MessageFormat.format(GlobalResources.getLocalString("HSLInit.SMode.Custom"), value);
   			}
   		}
   		try {
   			return GlobalResources.getLocalString("SpectralModeFor7_0." + value);
   		} catch (MissingResourceException ex) {
   			ex.printStackTrace();	   			
			// For the 7.0 table, a missing key returns the raw value.
			return value;
   		}	
	}
}
