/*
 * Declares the CFMDomainProperty constants. The identifier is read by index at command block 2 and
 * response block 0, and ALL is named in command block 2. The settings are named in command block
 * 6, and every response value except the identifier is in block 1.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class CFMDomainProperty extends Property {
  private CFMDomainProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass, boolean isString) {
    super(cmd, resp, objectClass, isString);
  }
  private CFMDomainProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass) {
    super(cmd, resp, objectClass);
  }
  private CFMDomainProperty(TL1Position resp, Class<?> objectClass) {
    super(resp, objectClass);
  }
  /**
   * CFM_NAME is a plain string constant, not a Property, so it has no positions.
   */
  public static final String CFM_NAME="CFM-";
  public static final CFMDomainProperty CFMDOMAIN_ID=new CFMDomainProperty(new TL1Position(2, 0),new TL1Position(0, 0), String.class);
  /**
   * ALL, NAMEMTYPE and NAME pass true for isString through the four-argument constructor. LEVEL
   * and MIPLIST use the three-argument one.
   */
  public static final CFMDomainProperty ALL=new CFMDomainProperty(new TL1Position(2, "ALL"),new TL1Position(1, "ALL"), String.class, true);
  public static final CFMDomainProperty NAMEMTYPE=new CFMDomainProperty(new TL1Position(6, "NAMETYPE"),new TL1Position(1, "NAMETYPE"), String.class, true);
  public static final CFMDomainProperty NAME=new CFMDomainProperty(new TL1Position(6, "NAME"),new TL1Position(1, "NAME"), String.class, true);
  public static final CFMDomainProperty LEVEL=new CFMDomainProperty(new TL1Position(6, "LEVEL"),new TL1Position(1, "LEVEL"), Integer.class);
  public static final CFMDomainProperty MIPLIST=new CFMDomainProperty(new TL1Position(6, "MIPLIST"),new TL1Position(1, "MIPLIST"),  String.class);
  /**
   * STATS_RX_NOSUPP has only a response position, named RXNOSUPP in block 1, and is read as a
   * Long.
   */
  public static final CFMDomainProperty STATS_RX_NOSUPP = new CFMDomainProperty(
      new TL1Position(1, "RXNOSUPP"), Long.class);



}
