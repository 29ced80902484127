/*
 * Holds a deprecated pair of service effect codes as string enumeration instances. Each pairs a
 * short code with a descriptive name, and valueOf resolves a string through the base class.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

@Deprecated
public class ServiceEffect extends StringEnumeration
{

    public static final ServiceEffect SA = new ServiceEffect("SA", "Service affecting condition");
    public static final ServiceEffect NSA = new ServiceEffect("NSA", "Non-Service affecting condition");

    private ServiceEffect(String val, String name)
    {
        super(val, name);
    }

    public static ServiceEffect valueOf(String val)
    {
        return (ServiceEffect) getByValue(val, ServiceEffect.class);
    }

}
