/*
 * Lists the alarm types a PFU can report as string-valued constants, whose values use mixed case
 * such as "OverVoltage". The private constructor makes these the only instances. valueOf maps a
 * received text back to one of them by delegating to the inherited getByValue keyed on this class,
 * then casting, so callers get a typed constant rather than the base type.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PFUAlarmsType extends StringEnumeration {
	public static final PFUAlarmsType EMPTY = new PFUAlarmsType("");
	public static final PFUAlarmsType FAN = new PFUAlarmsType("Fan");
	public static final PFUAlarmsType POWER = new PFUAlarmsType("Power");
	public static final PFUAlarmsType TEMPERATURE = new PFUAlarmsType("Temperature");
	public static final PFUAlarmsType REFERENCE = new PFUAlarmsType("Reference");
	public static final PFUAlarmsType EARTHED = new PFUAlarmsType("Earthed");
	public static final PFUAlarmsType OVERVOLTAGE = new PFUAlarmsType("OverVoltage");
	public static final PFUAlarmsType UNBALANCE = new PFUAlarmsType("Unbalance");
	public static final PFUAlarmsType UNDERVOLTAGE = new PFUAlarmsType("UnderVoltage");
	public static final PFUAlarmsType GROUNDFAULT = new PFUAlarmsType("GroundFault");
	public static final PFUAlarmsType CURRENTLIMIT = new PFUAlarmsType("CurrentLimit");
	public static final PFUAlarmsType OVERLOAD = new PFUAlarmsType("OverLoad");
	public static final PFUAlarmsType UNDERLOAD = new PFUAlarmsType("UnderLoad");
	public static final PFUAlarmsType VOLTAGELIMIT = new PFUAlarmsType("VoltageLimit");

	private PFUAlarmsType(String value){
	    super(value);
	   }
	
    /**
     * Matching is on the stored value, not the field name, so "OverVoltage" rather than
     * "OVERVOLTAGE" is the text to pass.
     */
    public static PFUAlarmsType valueOf(String value)
    {
        // The cast is needed because getByValue returns the base enumeration type; passing
        // PFUAlarmsType.class restricts the search to this class's constants.
        return (PFUAlarmsType) getByValue(value, PFUAlarmsType.class);
    }
}
