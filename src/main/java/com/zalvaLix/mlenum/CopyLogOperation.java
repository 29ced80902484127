package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Log copy operations; the default is LOCALTOHOST.
 */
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
    
    /**
     * Looks the value up in CopyRevOperation, not in this class, so it returns a CopyRevOperation
     * and never one of the constants above.
     */
    public static CopyRevOperation valueOf (String v)
    {
        return (CopyRevOperation) getByValue (v, CopyRevOperation.class);
    }
    
    public static ObjectEnumerationType getDefaultValue ()
    {
        return LOCALTOHOST;
    }
}
