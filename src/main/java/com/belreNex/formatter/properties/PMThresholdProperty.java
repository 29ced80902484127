/*
 * Declares PM threshold properties in two groups. The T_RTRV constants have response positions at
 * indexes 0 to 4 under 1. The T_SET constants have only command positions, at indexes 0 to 4 under
 * 5. The private constructor forwards to Property, so these constants are the whole set.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.MonTypeThreshold;
import com.belreNex.mlenum.TimePer;

public class PMThresholdProperty extends Property{

	/** command and response positions for threshold */
	public static final PMThresholdProperty T_RTRV_MONTYPE = new PMThresholdProperty(new TL1Position(5, 0),new TL1Position(1, 0), MonTypeThreshold.class);
	public static final PMThresholdProperty T_RTRV_LOCATION = new PMThresholdProperty(new TL1Position(5, 1),new TL1Position(1, 1), Location.class);
	/**
	 * Direction and threshold level have a null command position. In the retrieve group,
	 * therefore, only montype, location and time period carry command indexes, which are 0, 1 and
	 * 2.
	 */
	public static final PMThresholdProperty T_RTRV_DIRECTION = new PMThresholdProperty(null,new TL1Position(1, 2), Direction.class);
	public static final PMThresholdProperty T_RTRV_THRESHOLD_LEVEL = new PMThresholdProperty(null,new TL1Position(1, 3), Long.class);
	public static final PMThresholdProperty T_RTRV_TMPER = new PMThresholdProperty(new TL1Position(5, 2),new TL1Position(1, 4), TimePer.class);
	
	/** settable Threshold properties */
	public static final PMThresholdProperty T_SET_MONTYPE = new PMThresholdProperty(new TL1Position(5, 0),null,MonTypeThreshold.class);
	/**
	 * The set order differs from the retrieve order. For example, location is command index 2 in
	 * T_SET_LOCATION but 1 in T_RTRV_LOCATION, so constants from the two groups cannot be swapped
	 * for one another.
	 */
	public static final PMThresholdProperty T_SET_THRESHOLD_LEVEL = new PMThresholdProperty(new TL1Position(5,1),null,Long.class);
	public static final PMThresholdProperty T_SET_LOCATION = new PMThresholdProperty(new TL1Position(5, 2),null,Location.class);
	public static final PMThresholdProperty T_SET_DIRECTION = new PMThresholdProperty(new TL1Position(5, 3),null,Direction.class);
	public static final PMThresholdProperty T_SET_TMPER = new PMThresholdProperty(new TL1Position(5, 4),null,TimePer.class);
	
	private PMThresholdProperty(TL1Position commandPosition, TL1Position responsePosition,Class<?> object_class) {
		super(commandPosition, responsePosition,object_class);
	}

}
