/*
 * Lists Ethernet priority levels as string-enumeration constants in two groups. The five named
 * levels pass only their string, and the eight levels from HHH to LLL also pass a display argument
 * from "1" to "8". valueOf resolves a string through the base-class lookup keyed by this class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class EthPriority
    extends StringEnumeration
{
    public static final EthPriority HIGHEST = new EthPriority ("HIGHEST");
    public static final EthPriority HIGH = new EthPriority ("HIGH");
    public static final EthPriority MEDIUM = new EthPriority ("MEDIUM");
    public static final EthPriority LOW = new EthPriority ("LOW");
    public static final EthPriority OFF = new EthPriority ("OFF");
    public static final EthPriority HHH = new EthPriority ("HHH", "1");
    public static final EthPriority HH = new EthPriority ("HH", "2");
    public static final EthPriority H = new EthPriority ("H", "3");
    public static final EthPriority MH = new EthPriority ("MH", "4");
    public static final EthPriority ML = new EthPriority ("ML", "5");
    public static final EthPriority L = new EthPriority ("L", "6");
    public static final EthPriority LL = new EthPriority ("LL", "7");
    public static final EthPriority LLL = new EthPriority ("LLL", "8");
    
    private EthPriority (String name)
    {
        super (name);
    }
    
    /**
     * This constructor is used for HHH through LLL, and it passes the digit string as the second
     * argument to the base class.
     */
    private EthPriority (String name, String displayName)
    {
        super (name, displayName);
    }
    
    public static EthPriority valueOf (String name)
    {
        return (EthPriority)getByValue (name, EthPriority.class);
    }
    
} // end of StringEnum ethernet priority
