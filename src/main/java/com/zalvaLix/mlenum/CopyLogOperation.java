/*
 * Copy-log operations naming the four source-to-host directions, local or peer, active or standby.
 * LOCALTOHOST is the default, and valueOf resolves a name string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class CopyLogOperation extends StringEnumeration
{
    private CopyLogOperation (String copyrevoperation)
    {
        super (copyrevoperation);
    }

    public final  static CopyLogOperation LOCALTOHOST = 
        new CopyLogOperation("LOCALTOHOST");
    
    public final static  CopyLogOperation PEERTOHOST = 
        new CopyLogOperation ("PEERTOHOST");
    
    public final static CopyLogOperation LOCALSTBYTOHOST = 
        new CopyLogOperation("LOCALSTBYTOHOST");
    
    public final static  CopyLogOperation PEERSTBYTOHOST = 
        new CopyLogOperation ("PEERSTBYTOHOST");
    
    public static CopyLogOperation valueOf (String v)
    {
        return (CopyLogOperation) getByValue (v, CopyLogOperation.class);
    }
    
    /**
     * The default is returned typed as ObjectEnumerationType, so callers cast it to
     * CopyLogOperation.
     */
    public static ObjectEnumerationType getDefaultValue ()
    {
        return LOCALTOHOST;
    }
}
