/*
 * Four remote operation states as string constants, each value equal to its field name; valueOf
 * turns received text into the shared instance.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class RemoteStatus extends StringEnumeration 
{
    public static final RemoteStatus START = new RemoteStatus("START");
    public static final RemoteStatus OK     = new RemoteStatus("OK");
    public static final RemoteStatus FAILED     = new RemoteStatus("FAILED");
    public static final RemoteStatus IDLE   = new RemoteStatus("IDLE");

    private RemoteStatus(String value)
    {
        super(value);
    }

    public static RemoteStatus valueOf(String value)
    {
        return (RemoteStatus) getByValue(value,RemoteStatus.class);
    }

}
