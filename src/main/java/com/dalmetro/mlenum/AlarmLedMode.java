/*
 * Pairs each alarm LED mode string with a readable description and names FULL as the default.
 */
package com.dalmetro.mlenum;

public class AlarmLedMode extends StringEnumeration {
    public static final AlarmLedMode FULL = new AlarmLedMode("FULL", "Normal alarm LED behavior - alarm LED works according to raised alarms");
    public static final AlarmLedMode PARTIAL = new AlarmLedMode("PARTIAL", "Limited alarm LED behavior - alarm LED is on only when limited of alarms is raised");

    private AlarmLedMode(String value, String desc) {
        super(value, desc);
    }

    public static AlarmLedMode valueOf(String xxx) {
        return (AlarmLedMode) getByValue(xxx, AlarmLedMode.class);
    }

    /**
     * Returns FULL, declared as the wider ObjectEnumerationType rather than AlarmLedMode.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return FULL;
    }
}
