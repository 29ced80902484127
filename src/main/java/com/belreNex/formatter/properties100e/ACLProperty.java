/*
 * Declares the fixed set of ACLProperty constants. Each one ties a command position and/or a
 * response position to the Java type of its value, and the private constructors stop any other
 * instance from being made.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;

public class ACLProperty extends Property {
  private ACLProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass, boolean isString) {
    super(cmd, resp, objectClass, isString);
  }

  private ACLProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass) {
    super(cmd, resp, objectClass);
  }

  private ACLProperty(TL1Position resp, Class<?> objectClass) {
    super(resp, objectClass);
  }

  /**
   * The address and subnet values are read from response block 0 by index, at fields 0 and 1,
   * while the protocols and enable flag are found by name.
   */
  public static final ACLProperty HOST_IPADDR = new ACLProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
  public static final ACLProperty HOST_SUBNETMUSK = new ACLProperty(new TL1Position(6, "SUBNET"), new TL1Position(0, 1), String.class);
  public static final ACLProperty HOST_PROTO = new ACLProperty(new TL1Position(6, "PROTOCOLS"),new TL1Position(1, "PROTOCOLS"),String.class);
  public static final ACLProperty ENABLED = new ACLProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
  /**
   * COUNT uses the two-argument constructor, so it has only a response position: block 1, under
   * the name COUNT.
   */
  public static final ACLProperty COUNT = new ACLProperty(new TL1Position(1, "COUNT"), Integer.class);



}
