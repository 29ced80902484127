/*
 * Declares the CFMMAProperty constants in two groups. The first group has both positions: CFMMA_ID
 * is at index 0 of command block 2 and response block 0, and the named settings sit in command
 * block 6 and response block 1. The RMEP_ and STATS_ constants use the two-argument constructor,
 * so they have response positions only.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.FlCount;

public class CFMMAProperty extends Property {
  private CFMMAProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass) {
    super(cmd, resp, objectClass);
  }

  private CFMMAProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass, boolean isString) {
    super(cmd, resp, objectClass, isString);
  }

  private CFMMAProperty(TL1Position resp, Class<?> objectClass) {
    super(resp, objectClass);
  }

  /**
   * CFMMA_NAME is a plain string, not a Property, so it carries no positions.
   */
  public static final String CFMMA_NAME = "CFMMA";
  public static final CFMMAProperty CFMMA_ID = new CFMMAProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);

  /**
   * NAME is the only constant in this class that passes true for isString.
   */
  public static final CFMMAProperty NAME = new CFMMAProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"), String.class,true);
  public static final CFMMAProperty CCINTERVAL = new CFMMAProperty(new TL1Position(6, "CCINTERVAL"), new TL1Position(1, "CCINTERVAL"), Integer.class);
  public static final CFMMAProperty VLANS = new CFMMAProperty(new TL1Position(6, "VLANS"), new TL1Position(1, "VLANS"), String.class);
  public static final CFMMAProperty NAMETYPE = new CFMMAProperty(new TL1Position(6, "NAMETYPE"), new TL1Position(1, "NAMETYPE"), String.class);
  /**
   * CCMSEQNUM and FLCOUNT take their types from the BoolYN and FlCount classes instead of String
   * or Integer.
   */
  public static final CFMMAProperty CCMSEQNUM = new CFMMAProperty(new TL1Position(6, "CCMSEQNUM"), new TL1Position(1, "CCMSEQNUM"), BoolYN.class);
  public static final CFMMAProperty FLCOUNT = new CFMMAProperty(new TL1Position(6, "FLCOUNT"), new TL1Position(1, "FLCOUNT"), FlCount.class);
  /**
   * RMEP_ID is an Integer read by index at field 0 of response block 0. The other RMEP_ values are
   * Strings named MACADDR, CHSIDTYPE and CHSID in block 1.
   */
  public static final CFMMAProperty RMEP_ID = new CFMMAProperty(new TL1Position(0, 0), Integer.class);
  public static final CFMMAProperty RMEP_MAC_ADDRESS = new CFMMAProperty(new TL1Position(1, "MACADDR"), String.class);
  public static final CFMMAProperty RMEP_CHS_ID_TYPE = new CFMMAProperty(new TL1Position(1, "CHSIDTYPE"), String.class);
  public static final CFMMAProperty RMEP_CHS_ID = new CFMMAProperty(new TL1Position(1, "CHSID"), String.class);
  /**
   * STATS_RX_COND is read as a Long from response block 1 under the name RXCOND.
   */
  public static final CFMMAProperty STATS_RX_COND = new CFMMAProperty(
      new TL1Position(1, "RXCOND"), Long.class);

}
