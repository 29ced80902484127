/*
 * Declares the BWStatisticServiceProperty constants. SERV_ID has both a command and a response
 * position. Every other constant uses the two-argument constructor, so it has only a response
 * position. The Long-typed values are found by name in response block 3, and TIME_STAMP is a
 * String at index 0 of block 4.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class BWStatisticServiceProperty extends Property {
  private BWStatisticServiceProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass) {
    super(cmd, resp, objectClass);
  }

  private BWStatisticServiceProperty(TL1Position resp, Class<?> objectClass) {
    super(resp, objectClass);
  }

  /**
   * The identifier sits at field 0 of command block 2 but at field 0 of response block 1, so its
   * response block differs from its command block.
   */
  public static final BWStatisticServiceProperty SERV_ID = new BWStatisticServiceProperty(
      new TL1Position(2, 0), new TL1Position(1,0), String.class);

  /**
   * The named values from here on use Long rather than Integer as their value type.
   */
  public static final BWStatisticServiceProperty FROMHSLPASSAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3, "FROMHSLPASSAVRBW"), Long.class);

  public static final BWStatisticServiceProperty TOHSLPASSAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3, "TOHSLPASSAVRBW"), Long.class);

  public static final BWStatisticServiceProperty TOHSLDISCARDAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3, "TOHSLDISCARDAVRBW"), Long.class);

  public static final BWStatisticServiceProperty TOHSLDROPAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3,"TOHSLDROPAVRBW"), Long.class);

  public static final BWStatisticServiceProperty PASSAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3, "PASSAVRBW"), Long.class);

  public static final BWStatisticServiceProperty DISCARDAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3, "DISCARDAVRBW"), Long.class);

  public static final BWStatisticServiceProperty DROPAVRBW = new BWStatisticServiceProperty(
      new TL1Position(3, "DROPAVRBW"), Long.class);

  public static final BWStatisticServiceProperty TIME_STAMP = new BWStatisticServiceProperty(
      new TL1Position(4, 0), String.class);
}
