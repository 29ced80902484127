/*
 * Lists fixed positions for the fields of several fault-message layouts (REPT, TCA, TCA history,
 * COND, ATTR and event), pairing each field with the Java type its value is read as. Most
 * constants give only a response position. The COND, ATTR and TCA history time-period entries also
 * give a command position with first value 5. Each constant is a separate object built with new,
 * so constants with equal positions, such as the five AID entries at (0,0), are still distinct
 * references.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.TimePer;

public class FaultProperty extends Property {

	/**
	 * REPT row 1 holds notification, condition, service effect, date, time, location and direction
	 * at offsets 0 to 6. The time period jumps to offset 9, and no REPT constant uses offsets 7 or
	 * 8.
	 */
	public static final FaultProperty REPT_AID = new FaultProperty(new TL1Position(0,0), String.class);
	public static final FaultProperty REPT_NOTIFICATION	= new FaultProperty(new TL1Position(1,0), NotificationCode.class);
	public static final FaultProperty REPT_CONDITION = new FaultProperty(new TL1Position(1,1), String.class);
	public static final FaultProperty REPT_SERVICE_EFFECT = new FaultProperty(new TL1Position(1,2), ServiceEffect.class);
	public static final FaultProperty REPT_DATE	 = new FaultProperty(new TL1Position(1,3), String.class);
	public static final FaultProperty REPT_TIME	 = new FaultProperty(new TL1Position(1,4), String.class);
	public static final FaultProperty REPT_LOCATION = new FaultProperty(new TL1Position(1,5), Location.class);
	public static final FaultProperty REPT_DIRECTION = new FaultProperty(new TL1Position(1,6), Direction.class);
	public static final FaultProperty REPT_TMPER = new FaultProperty(new TL1Position(1,9), String.class);
	public static final FaultProperty REPT_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class);

	/**
	 * TCA puts the condition type at (1,0) and the notification at (1,1), the reverse of REPT.
	 * Date through direction therefore sit one offset lower than in REPT, at 2 to 5, and the
	 * monitored value and threshold are read as Integer.
	 */
	public static final FaultProperty TCA_AID = new FaultProperty(new TL1Position(0,0), String.class);
	public static final FaultProperty TCA_CONDITION_TYPE = new FaultProperty(new TL1Position(1,0), String.class);
	public static final FaultProperty TCA_NOTIFICATION = 	new FaultProperty(new TL1Position(1,1), NotificationCode.class);
	public static final FaultProperty TCA_DATE = 			new FaultProperty(new TL1Position(1,2), String.class);
	public static final FaultProperty TCA_TIME = 			new FaultProperty(new TL1Position(1,3), String.class);
	public static final FaultProperty TCA_LOCATION = 		new FaultProperty(new TL1Position(1,4), Location.class);
	public static final FaultProperty TCA_DIRECTION = 		new FaultProperty(new TL1Position(1,5), Direction.class);
	public static final FaultProperty TCA_MONITOR_VAL = 	new FaultProperty(new TL1Position(1,6), Integer.class);
	public static final FaultProperty TCA_THRESHOLD_LEVEL = new FaultProperty(new TL1Position(1,7), Integer.class);
	public static final FaultProperty TCA_TIME_PERIOD =		new FaultProperty(new TL1Position(1,8), TimePer.class);
	public static final FaultProperty TCA_DESCRIPTION =		new FaultProperty(new TL1Position(2,0), String.class);

	/**
	 * The history layout has no notification field, so date through direction sit one offset lower
	 * than in TCA, at 1 to 4, and the time period ends at (1,5).
	 */
	public static final FaultProperty TCA_HISTORY_AID = new FaultProperty(new TL1Position(0,0), String.class);
	public static final FaultProperty TCA_HISTORY_CONDITION_TYPE = new FaultProperty(new TL1Position(1,0), String.class);
	public static final FaultProperty TCA_HISTORY_DATE = 			    new FaultProperty(new TL1Position(1,1), String.class);
	public static final FaultProperty TCA_HISTORY_TIME = 			    new FaultProperty(new TL1Position(1,2), String.class);
	public static final FaultProperty TCA_HISTORY_LOCATION = 		    new FaultProperty(new TL1Position(1,3), Location.class);
	public static final FaultProperty TCA_HISTORY_DIRECTION = 		    new FaultProperty(new TL1Position(1,4), Direction.class);
	/**
	 * The only history entry with a command position; (5,3) is the same command position that
	 * COND_TMPER and ATTR_DIRECTION use.
	 */
	public static final FaultProperty TCA_HISTORY_TIME_PERIOD =	    new FaultProperty(new TL1Position(5,3), new TL1Position(1,5), TimePer.class);

	public static final FaultProperty COND_AID = new FaultProperty(new TL1Position(0,0), String.class);
	/**
	 * The AID type is read from the second slot of index 0, next to the AID itself.
	 */
	public static final FaultProperty COND_AID_TYPE = new FaultProperty(new TL1Position(0,1), AIDType.class);
	public static final FaultProperty COND_NOTIFICATION = 		    new FaultProperty(new TL1Position(1,0), NotificationCode.class);
	public static final FaultProperty COND_DATE = 			    		new FaultProperty(new TL1Position(1,3), String.class);
	public static final FaultProperty COND_TIME = 						new FaultProperty(new TL1Position(1,4), String.class);
	public static final FaultProperty COND_DESC_FIELD = 				new FaultProperty(new TL1Position(2,0), String.class);

	/**
	 * COND command positions run (5,0) to (5,4) in their own order, while the response offsets
	 * follow the REPT row: condition 1, service effect 2, location 5, direction 6. With
	 * notification, date and time, the row covers offsets 0 to 6.
	 */
	public static final FaultProperty COND_CONDITION = 	new FaultProperty(new TL1Position(5,0), new TL1Position(1,1), String.class);
	public static final FaultProperty COND_LOCATION = 		new FaultProperty(new TL1Position(5,1), new TL1Position(1,5), Location.class);
	public static final FaultProperty COND_DIRECTION = 		new FaultProperty(new TL1Position(5,2), new TL1Position(1,6), Direction.class);
	/**
	 * Null goes to Property as the response position, so this field and COND_YEAR carry only a
	 * command position.
	 */
	public static final FaultProperty COND_TMPER = 			new FaultProperty(new TL1Position(5,3), null, String.class);
	public static final FaultProperty COND_SERVICE_EFFECT = new FaultProperty(new TL1Position(5,4), new TL1Position(1,2), ServiceEffect.class);
	/**
	 * Keyed by the name YEAR rather than by an offset, and read as BoolYN.
	 */
	public static final FaultProperty COND_YEAR	 = new FaultProperty(new TL1Position(5, "YEAR"), null, BoolYN.class);

	/**
	 * ATTR keeps command and response offsets equal, (5,n) with (1,n) for n from 0 to 5, so the
	 * two lists line up one for one.
	 */
	public static final FaultProperty ATTR_NOTIFICATION = 	new FaultProperty(new TL1Position(5,0), new TL1Position(1,0), NotificationCode.class);
	public static final FaultProperty ATTR_CONDITION = 	    new FaultProperty(new TL1Position(5,1), new TL1Position(1,1), String.class);
	public static final FaultProperty ATTR_LOCATION = 		new FaultProperty(new TL1Position(5,2), new TL1Position(1,2), Location.class);
	public static final FaultProperty ATTR_DIRECTION = 		new FaultProperty(new TL1Position(5,3), new TL1Position(1,3), Direction.class);
	public static final FaultProperty ATTR_TMPER = 			new FaultProperty(new TL1Position(5,4), new TL1Position(1,4), String.class);
	public static final FaultProperty ATTR_SERVICE_EFFECT = new FaultProperty(new TL1Position(5,5), new TL1Position(1,5), ServiceEffect.class);

	// Event fields
	public static final FaultProperty EVT_AID = new FaultProperty(new TL1Position(0,0), String.class);
	/**
	 * Event row 1 matches TCA for offsets 0 to 5, with condition before notification, and puts the
	 * time period at 6. Service effect moves to (2,1), after the description field.
	 */
	public static final FaultProperty EVT_CONDITION = new FaultProperty(new TL1Position(1,0), String.class);
	public static final FaultProperty EVT_NOTIFICATION = new FaultProperty(new TL1Position(1,1), NotificationCode.class);
	public static final FaultProperty EVT_DATE = new FaultProperty(new TL1Position(1,2), String.class);
	public static final FaultProperty EVT_TIME = new FaultProperty(new TL1Position(1,3), String.class);
	public static final FaultProperty EVT_LOCATION = new FaultProperty(new TL1Position(1,4), Location.class);
	public static final FaultProperty EVT_DIRECTION = new FaultProperty(new TL1Position(1,5), Direction.class);
	public static final FaultProperty EVT_TMPER = new FaultProperty(new TL1Position(1,6), String.class);
	public static final FaultProperty EVT_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class);
	public static final FaultProperty EVT_SERVICE_EFFECT = new FaultProperty(new TL1Position(2,1), ServiceEffect.class);

    /**
     * Protected rather than private, unlike the other property classes here, so a subclass or code
     * in this package can create further FaultProperty instances. No isSTR variant exists in this
     * class.
     */
    protected FaultProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn) {
        super(commandPos, responsePos, paramTypeIn);
    }

    /**
     * Response-only form used by most constants above; no command position is supplied.
     */
    protected FaultProperty(TL1Position responsePos, Class<?> paramTypeIn) {
        super(responsePos, paramTypeIn);
    }
}
