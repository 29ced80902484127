/*
 * Declares fixed TL1 field positions, each paired with a value class, for alarm reports and
 * retrieved conditions; the private constructors make these constants the only instances.
 */
package com.dalmetro.formatter.properties;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;

/**
 * The fields of alarm reports (REPT) and of retrieved conditions (COND) that the common part
 * reads, as the version parts define them.
 */
public class FaultProperty extends Property {

	/**
	 * REPT fields carry only a response position and use the two-argument constructor.
	 */
	public static final FaultProperty REPT_NOTIFICATION = new FaultProperty(new TL1Position(1, 0), NotificationCode.class);
	public static final FaultProperty REPT_CONDITION = new FaultProperty(new TL1Position(1, 1), String.class);

	/**
	 * COND fields give a command position first and a response position second, each paired with
	 * the value class.
	 */
	public static final FaultProperty COND_CONDITION = new FaultProperty(new TL1Position(5, 0), new TL1Position(1, 1), String.class);
	public static final FaultProperty COND_LOCATION = new FaultProperty(new TL1Position(5, 1), new TL1Position(1, 5), Location.class);
	public static final FaultProperty COND_DIRECTION = new FaultProperty(new TL1Position(5, 2), new TL1Position(1, 6), Direction.class);
	public static final FaultProperty COND_SERVICE_EFFECT = new FaultProperty(new TL1Position(5, 4), new TL1Position(1, 2), ServiceEffect.class);

	/**
	 * Both constructors pass their arguments to Property unchanged.
	 */
	private FaultProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private FaultProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
