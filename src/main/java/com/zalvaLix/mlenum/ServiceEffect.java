/*
 * Whether a condition affects service, as two string enumeration constants. Each pairs a short
 * code with a description.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicates ServiceEffect
 */
public class ServiceEffect extends StringEnumeration {

  /**
   * SA and NSA are the codes, and the second argument is only the description.
   */
  public static final ServiceEffect SA    = new ServiceEffect("SA",
  					"Service affecting condition");
  public static final ServiceEffect NSA   = new ServiceEffect("NSA", 
  					"Non-Service affecting condition");

  private ServiceEffect(String value, String desc)
  {
    super(value, desc);
  }

  public static ServiceEffect valueOf(String s) {
    return (ServiceEffect)getByValue(s, ServiceEffect.class);
  }
}
