/*
 * Connection status constants, each with an integer level used for ordering in compareTo. The
 * levels are not in declaration order: NOHSL is 5, the highest, above ACTIVE at 4, and IDLE is
 * lowest at 0.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ConnStatus extends StringEnumeration implements Comparable
{
    private ConnStatus (int level, String status)
    {
        super (status);
        this.level = level;
    }

    public final  static ConnStatus ACTIVE = new ConnStatus (4, "ACTIVE");
    
    public final  static ConnStatus PARTIAL = new ConnStatus (3, "PARTIAL");

    public final static  ConnStatus SUSPENDED = new ConnStatus (2, "SUSPENDED");

    public final static  ConnStatus MGMTO = new ConnStatus (1, "MGMTO");
    
    public final static  ConnStatus IDLE = new ConnStatus (0, "IDLE");

    public final static  ConnStatus NOHSL = new ConnStatus (5, "NOHSL");

    public static ConnStatus valueOf (String status)
    {
        return (ConnStatus) getByValue (status, ConnStatus.class);
    }

    /* implements Comparable */
    public int compareTo (Object o)
    {
        // Example: ACTIVE.compareTo(IDLE) = 4 - 0 = 4, and ACTIVE.compareTo(NOHSL) = -1; null
        // returns 1; another type throws IllegalArgumentException.
        int rc = 0;
        
        if (o == null)
            rc = 1;
        else if (o instanceof ConnStatus)
            rc = this.level - ((ConnStatus)o).level;
        else 
            throw new IllegalArgumentException ();
        
        return rc;
    }

    private int  level;
}
