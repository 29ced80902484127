/*
 * Alarm categories as string constants in mixed case, such as "OverVoltage" and "GroundFault",
 * plus an EMPTY constant whose value is an empty string, all resolvable through valueOf. Instances
 * come only from the private constructor.
 */
package com.zalvaLix.mlenum;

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

    private PFUAlarmsType(String name) {
        super(name);
    }

    /**
     * The string reaches getByValue exactly as given. Unlike PFUPortAid.valueOf it is not
     * upper-cased first, so whether "OVERLOAD" matches "OverLoad" rests on getByValue.
     */
    public static PFUAlarmsType valueOf(String value) {
        return (PFUAlarmsType) getByValue(value, PFUAlarmsType.class);
    }

}
