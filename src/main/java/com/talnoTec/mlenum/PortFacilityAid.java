/*
 * Base address type for port facilities, forwarding one or two indices to the parent; protected
 * constructors restrict creation to subclasses and this package.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDType;

public class PortFacilityAid extends Aid
{
    protected PortFacilityAid(AIDType type,int index1)
    {
        super(type,index1);
    }
    protected PortFacilityAid(AIDType type,int index1,int index2)
    {
        super(type,index1,index2);
    }
}
