/*
 * Two service-effect constants, each pairing a short code as its value with a readable sentence as
 * its description.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumeration for Service Effect.
 */
@Deprecated
public class ServiceEffect extends StringEnumeration {
    
    /**
     * The short code is the first constructor argument, so valueOf takes "SA" or "NSA" and not the
     * sentence text.
     */
    public static final ServiceEffect  SA   = new ServiceEffect( "SA",  	"Service affecting condition" );
    public static final ServiceEffect  NSA = new ServiceEffect( "NSA", 	"Non-Service affecting condition" );
    
    private ServiceEffect( String value, String desc ) {
        super(value, desc);
    }
    
    public static ServiceEffect valueOf( String s ) {
        return (ServiceEffect) StringEnumeration.getByValue(s, ServiceEffect.class);
    }
}
