/*
 * Declares the EnvAlarmProperty constants, which map alarm fields to request and response
 * positions and a value class, and hand each mapping to Property through one of two private
 * constructors. The first three fields appear on both sides, with request positions (5, 0) to (5,
 * 2) lining up with response positions (1, 0) to (1, 2).
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class EnvAlarmProperty extends Property {
	public static final EnvAlarmProperty NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5, 0), new TL1Position(1, 0), com.dalmetro.mlenum.NotificationCode.class);
	public static final EnvAlarmProperty ALM_TYPE = new EnvAlarmProperty(new TL1Position(5, 1), new TL1Position(1, 1), com.belreNex.mlenum.EnvAlmType.class);
	public static final EnvAlarmProperty DESCRIPTION = new EnvAlarmProperty(new TL1Position(5, 2), new TL1Position(1, 2), java.lang.String.class);
	/**
	 * REPT_DATE names response position (1, 2), the same slot DESCRIPTION reads, so the two
	 * constants point at one slot under different names.
	 */
	public static final EnvAlarmProperty REPT_DATE = new EnvAlarmProperty(new TL1Position(1, 2), java.lang.String.class);
	public static final EnvAlarmProperty REPT_TIME = new EnvAlarmProperty(new TL1Position(1, 3), java.lang.String.class);
	public static final EnvAlarmProperty REPT_DESCRIPTION = new EnvAlarmProperty(new TL1Position(1, 4), java.lang.String.class);
	private EnvAlarmProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass){
		super(requestPosition, responsePosition, valueClass);
	}	
	private EnvAlarmProperty(TL1Position responsePosition, Class<?> valueClass){
		super(responsePosition, valueClass);
	}	
}
