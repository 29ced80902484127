/*
 * Declares CESLoopbackProperty constants that each pass null as the response position, so each has
 * only a command position. Three String fields sit in block 5, and the loopback type sits in block
 * 6.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DSx1LpbkType;

public class CESLoopbackProperty extends Property {
  private CESLoopbackProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass) {
    super(cmd, resp, objectClass);
  }

  /**
   * LOCATION, ORIGIN and INT_EXT are command block 5, fields 0, 1 and 2.
   */
  public static final CESLoopbackProperty LOCATION = new CESLoopbackProperty(
      new TL1Position(5, 0), null, String.class);

  public static final CESLoopbackProperty ORIGIN = new CESLoopbackProperty(
      new TL1Position(5, 1), null, String.class);

  public static final CESLoopbackProperty INT_EXT = new CESLoopbackProperty(
      new TL1Position(5, 2), null, String.class);

  /**
   * LPBKTYPE takes its type from the DSx1LpbkType class instead of String and sits at field 0 of
   * command block 6.
   */
  public static final CESLoopbackProperty LPBKTYPE = new CESLoopbackProperty(
      new TL1Position(6, 0), null, DSx1LpbkType.class);
}
