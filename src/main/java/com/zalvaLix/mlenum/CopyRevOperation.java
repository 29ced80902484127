/*
 * Software-revision copy operations, each built with a value string and a readable description for
 * its direction of transfer. HOSTTOLOCAL is the default, and valueOf resolves the value string,
 * not the description.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class CopyRevOperation extends StringEnumeration
{
    private CopyRevOperation (String copyrevoperation, String desc)
    {
        super (copyrevoperation, desc);
    }

    public final  static CopyRevOperation HOSTTOLOCAL = 
        new CopyRevOperation ("HOSTTOLOCAL",
                "Download SW revision from external host to local SDU");
    
    public final static  CopyRevOperation LOCALTOHOST = 
        new CopyRevOperation ("LOCALTOHOST",
               "Download SW revision from local SDU to local PC");
    
    public final static CopyRevOperation PEERTOLOCAL = 
        new CopyRevOperation ("PEERTOLOCAL",
                "Download SW revision from peer SDU to local SDU");
    
    /**
     * Looks up by the first constructor argument such as "PEERTOLOCAL"; the description text is
     * not a key.
     */
    public static CopyRevOperation valueOf (String v)
    {
        return (CopyRevOperation) getByValue (v, CopyRevOperation.class);
    }
    
    public static ObjectEnumerationType getDefaultValue ()
    {
        return HOSTTOLOCAL;
    }
}
