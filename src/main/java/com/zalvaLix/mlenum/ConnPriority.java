/*
 * Connection priority constants, each carrying an integer level that drives comparison: HIGH 3,
 * MEDIUM 2, LOW 1. MEDIUM is the default, and compareTo orders priorities by level.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class ConnPriority extends StringEnumeration implements Comparable
{
    private ConnPriority (int level, String priority)
    {
        super (priority);
        this.level = level;
    }

    public final static  ConnPriority HIGH = new ConnPriority (3, "HIGH");

    public final static  ConnPriority MEDIUM = new ConnPriority (2, "MEDIUM");
    
    public final  static ConnPriority LOW = new ConnPriority (1, "LOW");

    /**
     * Returned typed as ObjectEnumerationType, so a caller that needs a ConnPriority has to cast
     * it.
     */
    public static ObjectEnumerationType getDefaultValue ()
    {
        return MEDIUM;
    }    
    
    public static ConnPriority valueOf (String priority)
    {
        return (ConnPriority) getByValue (priority, ConnPriority.class);
    }

    /* implements Comparable */
    public int compareTo (Object o)
    {
        // Returns the level difference, for example HIGH.compareTo(LOW) = 3 - 1 = 2, which is
        // positive; null is treated as lower than any priority and returns 1; a non-ConnPriority
        // throws IllegalArgumentException.
        int rc = 0;
        
        if (o == null)
            rc = 1;
        else if (o instanceof ConnPriority)
            rc = this.level - ((ConnPriority)o).level;
        else 
            throw new IllegalArgumentException ();
        
        return rc; 
    }

    /**
     * Set only in the constructor; gives the order, not the string value.
     */
    private int  level;
}
