/*
 * Maps the severity markers used in TL1 autonomous messages to constants: "*C", "**" and "*" for
 * critical, major and minor alarms, "A" for non-alarm and "M" for a response.
 */
package com.dalmetro.mlenum;

public class AutonomousSeverity extends StringEnumeration {
    public static final AutonomousSeverity CRITICAL = new AutonomousSeverity("*C");
    public static final AutonomousSeverity MAJOR = new AutonomousSeverity("**");
    public static final AutonomousSeverity MINOR = new AutonomousSeverity("*");
    public static final AutonomousSeverity NONALARM = new AutonomousSeverity("A");
    public static final AutonomousSeverity RESPONSE = new AutonomousSeverity("M");

    private AutonomousSeverity(String value) {
        super(value);
    }

    public static AutonomousSeverity valueOf(String x) {
        return (AutonomousSeverity) getByValue(x, AutonomousSeverity.class);
    }
}
