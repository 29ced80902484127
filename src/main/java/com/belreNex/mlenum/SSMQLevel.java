/*
 * Defines the quality-level constants as StringEnumeration instances and groups them into
 * per-standard option lists and defaults. Each constant passes a value and a description to the
 * base class, and valueOf maps a string back to a constant through StringEnumeration.getByValue
 * scoped to this class. The getters pair each standard, ANSI or ETSI per the line comments, with a
 * default and a list. Each list call builds a new array, so a caller that changes one result does
 * not affect later calls.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * SSM Quality Level enumeration
 */
public class SSMQLevel extends StringEnumeration {

    public static final SSMQLevel AUTO = new SSMQLevel("AUTO", "AUTO");
    /**
     * The value contains a slash, so a lookup must use the full "ST3/EEC2" text; no constant in
     * this class has the bare value "ST3".
     */
    public static final SSMQLevel ST3 = new SSMQLevel("ST3/EEC2", "ST3/EEC2");                   // ANSI DSX1 
    public static final SSMQLevel STU = new SSMQLevel("STU", "STU");                             // ANSI DSX1 
    public static final SSMQLevel PRS = new SSMQLevel("PRS", "PRS");                             // ANSI DSX1 
    public static final SSMQLevel ST2 = new SSMQLevel("ST2", "ST2");                             // ANSI DSX1 
    public static final SSMQLevel TNC = new SSMQLevel("TNC", "TNC");                             // ANSI DSX1 
    public static final SSMQLevel ST3E = new SSMQLevel("ST3E", "ST3E");                          // ANSI DSX1 
    public static final SSMQLevel SMC = new SSMQLevel("SMC", "SMC");                             // ANSI DSX1 
    public static final SSMQLevel PROV = new SSMQLevel("PROV", "PROV");                          // ANSI DSX1
    public static final SSMQLevel DUS = new SSMQLevel("DUS", "DUS");                             // ANSI DSX1
    /**
     * This is the only constant whose description, "PRC-A", differs from the value passed first,
     * "PRC".
     */
    public static final SSMQLevel PRC = new SSMQLevel("PRC", "PRC-A");                           // ETSI DSX1 
    public static final SSMQLevel SEC = new SSMQLevel("SEC/EEC1", "SEC/EEC1");                   // ETSI DSX1
    public static final SSMQLevel SSU_A = new SSMQLevel("SSU-A", "SSU-A");                       // ETSI DSX1 
    public static final SSMQLevel SSU_B = new SSMQLevel("SSU-B", "SSU-B");                       // ETSI DSX1
    public static final SSMQLevel DNU = new SSMQLevel("DNU", "DNU");                             // ETSI DSX1
    /**
     * These four constants appear in none of the four list getters below, so lists built from
     * those getters never offer them, though the fields and valueOf still reach them.
     */
    public static final SSMQLevel MISSING = new SSMQLevel("MISSING", "MISSING");
    public static final SSMQLevel SSMOUT = new SSMQLevel("SSMOUT", "SSMOUT");
    public static final SSMQLevel SSMISOFF = new SSMQLevel("SSMISOFF", "SSMISOFF");
    public static final SSMQLevel NOL2CPCONFIG = new SSMQLevel("NOL2CPCONFIG", "NOL2CPCONFIG");
    
    private SSMQLevel( String value, String desc ) {
        super( value, desc );
    }

    public static SSMQLevel valueOf( String s ) {
        // The class argument limits the lookup to this type's constants, which is what lets the
        // result be cast to SSMQLevel.
        return (SSMQLevel) StringEnumeration.getByValue(s, SSMQLevel.class);
    }

    /**
     * The ANSI external-clock default ST3 is a member of the ANSI external-clock list, and the
     * ETSI default SEC below is a member of the ETSI one.
     */
    public static ObjectEnumerationType getAnsiDsx1ExtClkDefaultValue() { return SSMQLevel.ST3; }

    public static ObjectEnumerationType getEtsiDsx1ExtClkDefaultValue() { return SSMQLevel.SEC; }

    /**
     * Ethernet defaults are AUTO for both standards, and AUTO is excluded from both external-clock
     * lists.
     */
    public static ObjectEnumerationType getAnsiEthDefaultValue() { return SSMQLevel.AUTO; }

    public static ObjectEnumerationType getEtsiEthDefaultValue() { return SSMQLevel.AUTO; }


    /**
     * AUTO comes first, followed by the nine ANSI codes in declaration order; the external-clock
     * ANSI list below is this same array without AUTO.
     */
    public static ObjectEnumerationType[] getSSMQLevelANSIStandard()  {
        return new ObjectEnumerationType[] {AUTO, ST3, STU, PRS, ST2, TNC, ST3E, SMC, PROV, DUS};
    }

    /**
     * SEC is placed after SSU_B here rather than in field order, so any list built from this array
     * follows the array's order.
     */
    public static ObjectEnumerationType[] getSSMQLevelETSIStandard() {
        return new ObjectEnumerationType[] {AUTO, PRC, SSU_A, SSU_B, SEC, DNU};
    }

    public static ObjectEnumerationType[] getSSMQLevelExtClkDSX1ANSIStandard()  {
        return new ObjectEnumerationType[] {ST3, STU, PRS, ST2, TNC, ST3E, SMC, PROV, DUS};
    }

    public static ObjectEnumerationType[] getSSMQLevelExtClkDSX1ETSIStandard() {
        return new ObjectEnumerationType[] {PRC, SSU_A, SSU_B, SEC, DNU};
    }

}
