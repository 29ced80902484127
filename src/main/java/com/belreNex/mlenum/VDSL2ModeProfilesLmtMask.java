/*
 * Defines 64 fixed, named instances of a deprecated string-enumeration class. Each pairs one of
 * four profile groups (8, 12, 17, 30) with a limit number from 1 to 16 and holds an integer code
 * from 0 to 63 plus a name equal to its field name. At construction each instance passes its code
 * as a decimal string, and its name, to the StringEnumerationHandleException superclass. valueOf
 * hands a string and this class to the inherited getByValue lookup and casts what comes back.
 * getTransportPort and getName read back the two values kept locally, and getDefaultValue yields
 * the first constant.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumerationHandleException;

import java.io.Serializable;

/**
 * The constructor is private, so outside code cannot create new instances and works with the
 * public static constants below.
 */
@Deprecated
public class VDSL2ModeProfilesLmtMask extends StringEnumerationHandleException implements Serializable {

    

    /**
     * Codes run in four blocks of 16 in declaration order: profile 8 takes 0-15, 12 takes 16-31,
     * 17 takes 32-47 and 30 takes 48-63. Within a block the code is the block start plus the limit
     * number minus one, so profile17Limit5 is 32 + 5 - 1 = 36. No two constants share a code.
     */
    public static final VDSL2ModeProfilesLmtMask profile8Limit1 = new VDSL2ModeProfilesLmtMask(0, "profile8Limit1");
    public static final VDSL2ModeProfilesLmtMask profile8Limit2 = new VDSL2ModeProfilesLmtMask(1, "profile8Limit2");
    public static final VDSL2ModeProfilesLmtMask profile8Limit3 = new VDSL2ModeProfilesLmtMask(2, "profile8Limit3");
    public static final VDSL2ModeProfilesLmtMask profile8Limit4 = new VDSL2ModeProfilesLmtMask(3, "profile8Limit4");
    public static final VDSL2ModeProfilesLmtMask profile8Limit5 = new VDSL2ModeProfilesLmtMask(4, "profile8Limit5");
    public static final VDSL2ModeProfilesLmtMask profile8Limit6 = new VDSL2ModeProfilesLmtMask(5, "profile8Limit6");
    public static final VDSL2ModeProfilesLmtMask profile8Limit7 = new VDSL2ModeProfilesLmtMask(6, "profile8Limit7");
    public static final VDSL2ModeProfilesLmtMask profile8Limit8 = new VDSL2ModeProfilesLmtMask(7, "profile8Limit8");
    public static final VDSL2ModeProfilesLmtMask profile8Limit9 = new VDSL2ModeProfilesLmtMask(8, "profile8Limit9");
    public static final VDSL2ModeProfilesLmtMask profile8Limit10 = new VDSL2ModeProfilesLmtMask(9, "profile8Limit10");
    public static final VDSL2ModeProfilesLmtMask profile8Limit11 = new VDSL2ModeProfilesLmtMask(10, "profile8Limit11");
    public static final VDSL2ModeProfilesLmtMask profile8Limit12 = new VDSL2ModeProfilesLmtMask(11, "profile8Limit12");
    public static final VDSL2ModeProfilesLmtMask profile8Limit13 = new VDSL2ModeProfilesLmtMask(12, "profile8Limit13");
    public static final VDSL2ModeProfilesLmtMask profile8Limit14 = new VDSL2ModeProfilesLmtMask(13, "profile8Limit14");
    public static final VDSL2ModeProfilesLmtMask profile8Limit15 = new VDSL2ModeProfilesLmtMask(14, "profile8Limit15");
    public static final VDSL2ModeProfilesLmtMask profile8Limit16 = new VDSL2ModeProfilesLmtMask(15, "profile8Limit16");  

    /**
     * Second block starts at 16, so profile12Limit1 is 16 and profile12Limit16 is 16 + 16 - 1 =
     * 31.
     */
    public static final VDSL2ModeProfilesLmtMask profile12Limit1 = new VDSL2ModeProfilesLmtMask(16, "profile12Limit1");
    public static final VDSL2ModeProfilesLmtMask profile12Limit2 = new VDSL2ModeProfilesLmtMask(17, "profile12Limit2");
    public static final VDSL2ModeProfilesLmtMask profile12Limit3 = new VDSL2ModeProfilesLmtMask(18, "profile12Limit3");
    public static final VDSL2ModeProfilesLmtMask profile12Limit4 = new VDSL2ModeProfilesLmtMask(19, "profile12Limit4");
    public static final VDSL2ModeProfilesLmtMask profile12Limit5 = new VDSL2ModeProfilesLmtMask(20, "profile12Limit5");
    public static final VDSL2ModeProfilesLmtMask profile12Limit6 = new VDSL2ModeProfilesLmtMask(21, "profile12Limit6");
    public static final VDSL2ModeProfilesLmtMask profile12Limit7 = new VDSL2ModeProfilesLmtMask(22, "profile12Limit7");
    public static final VDSL2ModeProfilesLmtMask profile12Limit8 = new VDSL2ModeProfilesLmtMask(23, "profile12Limit8");
    public static final VDSL2ModeProfilesLmtMask profile12Limit9 = new VDSL2ModeProfilesLmtMask(24, "profile12Limit9");
    public static final VDSL2ModeProfilesLmtMask profile12Limit10 = new VDSL2ModeProfilesLmtMask(25, "profile12Limit10");
    public static final VDSL2ModeProfilesLmtMask profile12Limit11 = new VDSL2ModeProfilesLmtMask(26, "profile12Limit11");
    public static final VDSL2ModeProfilesLmtMask profile12Limit12 = new VDSL2ModeProfilesLmtMask(27, "profile12Limit12");
    public static final VDSL2ModeProfilesLmtMask profile12Limit13 = new VDSL2ModeProfilesLmtMask(28, "profile12Limit13");
    public static final VDSL2ModeProfilesLmtMask profile12Limit14 = new VDSL2ModeProfilesLmtMask(29, "profile12Limit14");
    public static final VDSL2ModeProfilesLmtMask profile12Limit15 = new VDSL2ModeProfilesLmtMask(30, "profile12Limit15");
    public static final VDSL2ModeProfilesLmtMask profile12Limit16 = new VDSL2ModeProfilesLmtMask(31, "profile12Limit16");  

    /**
     * Third block starts at 32; profile17Limit10 is 32 + 10 - 1 = 41.
     */
    public static final VDSL2ModeProfilesLmtMask profile17Limit1 = new VDSL2ModeProfilesLmtMask(32, "profile17Limit1");
    public static final VDSL2ModeProfilesLmtMask profile17Limit2 = new VDSL2ModeProfilesLmtMask(33, "profile17Limit2");
    public static final VDSL2ModeProfilesLmtMask profile17Limit3 = new VDSL2ModeProfilesLmtMask(34, "profile17Limit3");
    public static final VDSL2ModeProfilesLmtMask profile17Limit4 = new VDSL2ModeProfilesLmtMask(35, "profile17Limit4");
    public static final VDSL2ModeProfilesLmtMask profile17Limit5 = new VDSL2ModeProfilesLmtMask(36, "profile17Limit5");
    public static final VDSL2ModeProfilesLmtMask profile17Limit6 = new VDSL2ModeProfilesLmtMask(37, "profile17Limit6");
    public static final VDSL2ModeProfilesLmtMask profile17Limit7 = new VDSL2ModeProfilesLmtMask(38, "profile17Limit7");
    public static final VDSL2ModeProfilesLmtMask profile17Limit8 = new VDSL2ModeProfilesLmtMask(39, "profile17Limit8");
    public static final VDSL2ModeProfilesLmtMask profile17Limit9 = new VDSL2ModeProfilesLmtMask(40, "profile17Limit9");
    public static final VDSL2ModeProfilesLmtMask profile17Limit10 = new VDSL2ModeProfilesLmtMask(41, "profile17Limit10");
    public static final VDSL2ModeProfilesLmtMask profile17Limit11 = new VDSL2ModeProfilesLmtMask(42, "profile17Limit11");
    public static final VDSL2ModeProfilesLmtMask profile17Limit12 = new VDSL2ModeProfilesLmtMask(43, "profile17Limit12");
    public static final VDSL2ModeProfilesLmtMask profile17Limit13 = new VDSL2ModeProfilesLmtMask(44, "profile17Limit13");
    public static final VDSL2ModeProfilesLmtMask profile17Limit14 = new VDSL2ModeProfilesLmtMask(45, "profile17Limit14");
    public static final VDSL2ModeProfilesLmtMask profile17Limit15 = new VDSL2ModeProfilesLmtMask(46, "profile17Limit15");
    public static final VDSL2ModeProfilesLmtMask profile17Limit16 = new VDSL2ModeProfilesLmtMask(47, "profile17Limit16");  

    /**
     * Last block starts at 48 and ends at 63 with profile30Limit16, the highest code in the class.
     */
    public static final VDSL2ModeProfilesLmtMask profile30Limit1 = new VDSL2ModeProfilesLmtMask(48, "profile30Limit1");
    public static final VDSL2ModeProfilesLmtMask profile30Limit2 = new VDSL2ModeProfilesLmtMask(49, "profile30Limit2");
    public static final VDSL2ModeProfilesLmtMask profile30Limit3 = new VDSL2ModeProfilesLmtMask(50, "profile30Limit3");
    public static final VDSL2ModeProfilesLmtMask profile30Limit4 = new VDSL2ModeProfilesLmtMask(51, "profile30Limit4");
    public static final VDSL2ModeProfilesLmtMask profile30Limit5 = new VDSL2ModeProfilesLmtMask(52, "profile30Limit5");
    public static final VDSL2ModeProfilesLmtMask profile30Limit6 = new VDSL2ModeProfilesLmtMask(53, "profile30Limit6");
    public static final VDSL2ModeProfilesLmtMask profile30Limit7 = new VDSL2ModeProfilesLmtMask(54, "profile30Limit7");
    public static final VDSL2ModeProfilesLmtMask profile30Limit8 = new VDSL2ModeProfilesLmtMask(55, "profile30Limit8");
    public static final VDSL2ModeProfilesLmtMask profile30Limit9 = new VDSL2ModeProfilesLmtMask(56, "profile30Limit9");
    public static final VDSL2ModeProfilesLmtMask profile30Limit10 = new VDSL2ModeProfilesLmtMask(57, "profile30Limit10");
    public static final VDSL2ModeProfilesLmtMask profile30Limit11 = new VDSL2ModeProfilesLmtMask(58, "profile30Limit11");
    public static final VDSL2ModeProfilesLmtMask profile30Limit12 = new VDSL2ModeProfilesLmtMask(59, "profile30Limit12");
    public static final VDSL2ModeProfilesLmtMask profile30Limit13 = new VDSL2ModeProfilesLmtMask(60, "profile30Limit13");
    public static final VDSL2ModeProfilesLmtMask profile30Limit14 = new VDSL2ModeProfilesLmtMask(61, "profile30Limit14");
    public static final VDSL2ModeProfilesLmtMask profile30Limit15 = new VDSL2ModeProfilesLmtMask(62, "profile30Limit15");
    public static final VDSL2ModeProfilesLmtMask profile30Limit16 = new VDSL2ModeProfilesLmtMask(63, "profile30Limit16");  

    public static final VDSL2ModeProfilesLmtMask[] LIST = {};

   

    /**
     * Integer code for this constant, also handed to the superclass as text; getTransportPort
     * returns it unchanged.
     */
    private final int value;

    /**
     * Name given at construction, matching the constant's field name; getName returns it.
     */
    private final String name;

    /**
     * Static initialization runs these constructor calls in declaration order when the class first
     * loads, so every constant exists before any static method can be used.
     */
    private VDSL2ModeProfilesLmtMask(int val, String name) {
        // The superclass receives the code as a decimal string, for example 36 becomes "36", with
        // the name as its second argument. The two fields below are then set so this class can
        // return code and name without going through the superclass.
        super(String.valueOf(val), name);
        
        this.value = val;
        this.name = name;
    }

    /**
     * Returns the integer code, for example 48 for profile30Limit1.
     */
    public int getTransportPort() {
        return value;
    }
    
    /**
     * Passes the string and this class to the inherited getByValue and casts its result to this
     * type. The matching rule, and the result for an unknown string, come from that inherited
     * method.
     */
    public static VDSL2ModeProfilesLmtMask valueOf(String val) {
        return (VDSL2ModeProfilesLmtMask) getByValue(val, VDSL2ModeProfilesLmtMask.class);
    }
    
    /**
     * Declared to return the broader ObjectEnumerationType, so a caller wanting this class's own
     * methods must cast. The value is profile8Limit1, code 0.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return VDSL2ModeProfilesLmtMask.profile8Limit1;
    }
    
    // Prints constant declaration lines to standard output.
      public static void main(String[] args){   
  
        for(int i=0;i<=16;i++){
            System.out.println("public static final VDSL2Mode profile12Limit"+(i+1) + 
                    " = new VDSL2Mode("+i+", "+"profile8Limit"+(i+1)+");");     
        }   
    }
    
    /**
     * Returns the name stored by the constructor, for example "profile12Limit3" for the constant
     * with code 18.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Returns the shared LIST array itself, not a copy, so a write into it is seen by every later
     * caller.
     */
    public static VDSL2ModeProfilesLmtMask[] getAllAsList() {
            return VDSL2ModeProfilesLmtMask.LIST;
    }
    
    /**
     * Reports the length of that same LIST array, so it agrees with what getAllAsList returns.
     */
    public static int getCountOfProtocols() {
        return VDSL2ModeProfilesLmtMask.LIST.length;
    }
    
}
