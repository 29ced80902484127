/*
 * Lists alarm property constants, each handing Property one or two positions and a value class.
 * NOTIFICATION_CODE, ALM_TYPE and DESCRIPTION use indexes 0, 1 and 2 under 5 for the command and
 * under 1 for the response. NC is keyed by name instead. The three REPT constants give only a
 * response position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.NotificationCode;
import com.talnoTec.formatter.Property;

public class EnvAlarmProperty extends Property {
	public static final EnvAlarmProperty NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5,0), new TL1Position(1,0), NotificationCode.class);// notification code
	public static final EnvAlarmProperty ALM_TYPE = new EnvAlarmProperty(new TL1Position(5,1), new TL1Position(1,1), String.class);//alarm type
	/**
	 * This is the only constant built with the quote flag set to true. The other constants reach
	 * constructors that pass no flag.
	 */
	public static final EnvAlarmProperty DESCRIPTION = new EnvAlarmProperty(new TL1Position(5,2), new TL1Position(1,2), String.class, true);// alarm description with quotes
	public static final EnvAlarmProperty NC = new EnvAlarmProperty(new TL1Position(6,"NC"), new TL1Position(2,"NC"), BoolYN.class);//1st var is command , 2nd is response
	
	//report time and date
	public static final EnvAlarmProperty REPT_DATE = new EnvAlarmProperty(new TL1Position(1,2), String.class);
	/**
	 * The date and time sit at adjacent indexes under 1: date at 2, time at 3.
	 */
	public static final EnvAlarmProperty REPT_TIME = new EnvAlarmProperty(new TL1Position(1,3), String.class);

	public static final EnvAlarmProperty REPT_DESCRIPTION = new EnvAlarmProperty(new TL1Position(1,4), String.class);// report description
	
	/**
	 * The three private overloads each pass their arguments unchanged to the matching superclass
	 * constructor.
	 */
	private EnvAlarmProperty(TL1Position commandPosition, TL1Position responsePosition, Class<?> valueClass, boolean quote) {
		super(commandPosition,responsePosition,valueClass,quote);
	}
	
	private EnvAlarmProperty(TL1Position commandPosition, TL1Position responsePosition, Class<?> valueClass) {
		super(commandPosition,responsePosition,valueClass);
	}

	private EnvAlarmProperty(TL1Position responsePosition, Class<?> valueClass) {
		super(responsePosition, valueClass);
	}
}
