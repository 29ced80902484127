/*
 * Fixed set of PFU alarm kinds, each wrapping one string value. valueOf maps received text back to
 * the shared constant through getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PFUAlarmsType extends StringEnumeration {
	/**
	 * EMPTY carries the empty string, so an empty alarm field can still be looked up as a
	 * constant.
	 */
	public final static PFUAlarmsType EMPTY = new PFUAlarmsType(""); 
	public final static PFUAlarmsType FAN = new PFUAlarmsType("Fan"); 
	public final static PFUAlarmsType POWER = new PFUAlarmsType("Power"); 
	public final static PFUAlarmsType TEMPERATURE = new PFUAlarmsType("Temperature");
	public final static PFUAlarmsType REFERENCE = new PFUAlarmsType("Reference");
	public final static PFUAlarmsType EARTHED = new PFUAlarmsType("Earthed");
	public final static PFUAlarmsType OVERVOLTAGE = new PFUAlarmsType("OverVoltage"); 
	public final static PFUAlarmsType UNBALANCE = new PFUAlarmsType("Unbalance"); 
	public final static PFUAlarmsType UNDERVOLTAGE = new PFUAlarmsType("UnderVoltage"); 
	public final static PFUAlarmsType GROUNDFAULT = new PFUAlarmsType("GroundFault");
	public final static PFUAlarmsType CURRENTLIMIT = new PFUAlarmsType("CurrentLimit");
	public final static PFUAlarmsType OVERLOAD = new PFUAlarmsType("OverLoad");
	public final static PFUAlarmsType UNDERLOAD = new PFUAlarmsType("UnderLoad"); 
	public final static PFUAlarmsType VOLTAGELIMIT = new PFUAlarmsType("VoltageLimit"); 	 

	/**
	 * The constructor is private, so the constants declared here are the only instances.
	 */
	private PFUAlarmsType(String value) {
		super(value);
	}		
	/**
	 * The cast relies on getByValue returning an instance registered for PFUAlarmsType. For
	 * example, "Fan" gives FAN.
	 */
	public static PFUAlarmsType valueOf(String s) {
		return (PFUAlarmsType) getByValue(s,PFUAlarmsType.class);
	}
}
