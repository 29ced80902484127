/*
 * Defines priority-marking ingress properties in two sets of eight IN0 to IN7 values, plus an AID
 * and a description. Both sets use the same command positions, first value 6 with keys IN0 to IN7.
 * They differ in the response position: first value 0 for the plain set and 1 for the HSL set.
 * INSTANCEAID and HSL_AID also share their positions, (2,0) for the command and (0,0) for the
 * response, and differ only in the type read, Integer against CAid.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;

/**
 * This class extends com.dalmetro.formatter.Property, not the com.belreNex Property that the
 * other classes here use.
 */
public class L2PriorityMarkingIngressProperty extends Property {
  
  /**
   * Each PRIOINn pairs command key INn with the same key at response index 0. The suffix n runs
   * from 0 to 7, one constant per value.
   */
  public static final L2PriorityMarkingIngressProperty PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN0"), new TL1Position(0,"IN0"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN1"), new TL1Position(0,"IN1"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN2"), new TL1Position(0,"IN2"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN3"), new TL1Position(0,"IN3"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN4"), new TL1Position(0,"IN4"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN5"), new TL1Position(0,"IN5"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN6"), new TL1Position(0,"IN6"), Integer.class);
  public static final L2PriorityMarkingIngressProperty PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN7"), new TL1Position(0,"IN7"), Integer.class);   

  /**
   * The AID here gets a numeric command position, (2,0), rather than a keyed one, and is read as
   * Integer.
   */
  public static final L2PriorityMarkingIngressProperty INSTANCEAID = new L2PriorityMarkingIngressProperty(new TL1Position(2,0), new TL1Position(0,0), Integer.class);
  /**
   * The only constant in this class built with isSTR set to true. Its response sits at index 1,
   * the same index the HSL set uses.
   */
  public static final L2PriorityMarkingIngressProperty DESCR = new L2PriorityMarkingIngressProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);

  public static final L2PriorityMarkingIngressProperty HSL_AID = new L2PriorityMarkingIngressProperty(new TL1Position(2,0), new TL1Position(0,0), CAid.class);
  /**
   * Same command position as PRIOIN0; only the response index changes, from 0 to 1, so a change to
   * one key string should be matched in its pair.
   */
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN0"), new TL1Position(1,"IN0"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN1"), new TL1Position(1,"IN1"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN2"), new TL1Position(1,"IN2"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN3"), new TL1Position(1,"IN3"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN4"), new TL1Position(1,"IN4"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN5"), new TL1Position(1,"IN5"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN6"), new TL1Position(1,"IN6"), Integer.class);
  public static final L2PriorityMarkingIngressProperty HSL_PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN7"), new TL1Position(1,"IN7"), Integer.class);


  
  /**
   * Private constructors, as in most property classes here, so the nineteen constants above are
   * the only instances.
   */
  private L2PriorityMarkingIngressProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn, boolean isSTR) {
		super(commandPos, responsePos, paramTypeIn, isSTR);
	}
  
  private L2PriorityMarkingIngressProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn) {
		super(commandPos, responsePos, paramTypeIn);
	}
  
  private L2PriorityMarkingIngressProperty(TL1Position responsePos, Class<?> paramTypeIn) {
		super(responsePos, paramTypeIn);
	}
}
