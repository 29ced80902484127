/*
 * Defines two groups of fixed threshold properties. The T_RTRV group places values in response
 * block 1 at indexes 0 through 4. Only three of its entries also have command slots, 0 through 2
 * in block 5. The T_SET group is command-only, at block 5 indexes 0 through 4, with no response
 * positions. The two groups order their fields differently, so entries must be matched by constant
 * and never by index.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.MonTypeThreshold;
import com.talnoTec.mlenum.TimePer;

public class PMThresholdProperty extends Property {
	
	/**
	 * Retrieve group: response indexes 0 to 4 run in the order montype, location, direction,
	 * threshold level, period, while only montype, location and period get command indexes 0, 1
	 * and 2.
	 */
	public static final PMThresholdProperty T_RTRV_MONTYPE= new PMThresholdProperty(new TL1Position(5,0), new TL1Position(1,0),MonTypeThreshold.class);
	public static final PMThresholdProperty T_RTRV_LOCATION= new PMThresholdProperty(new TL1Position(5,1), new TL1Position(1,1),Location.class);
	/**
	 * Direction and threshold level are read back in the response but have no command position.
	 */
	public static final PMThresholdProperty T_RTRV_DIRECTION= new PMThresholdProperty(null,new TL1Position(1,2),Direction.class);
	public static final PMThresholdProperty T_RTRV_THRESHOLD_LEVEL = new PMThresholdProperty(null,new TL1Position(1,3), Long.class );
	public static final PMThresholdProperty T_RTRV_TMPER = new PMThresholdProperty(new TL1Position(5,2), new TL1Position(1,4),TimePer.class);
	/**
	 * Set group: block 5 index 0 is montype, 1 is threshold level, 2 is location, 3 is direction
	 * and 4 is period; for example, location sits at index 1 in the retrieve command but at index
	 * 2 here.
	 */
	public static final PMThresholdProperty T_SET_MONTYPE = new PMThresholdProperty(new TL1Position(5, 0), null, MonTypeThreshold.class);
	public static final PMThresholdProperty T_SET_THRESHOLD_LEVEL = new PMThresholdProperty(new TL1Position(5, 1), null,Long.class);
	public static final PMThresholdProperty T_SET_LOCATION = new PMThresholdProperty(new TL1Position(5, 2), null, Location.class);
	public static final PMThresholdProperty T_SET_DIRECTION = new PMThresholdProperty(new TL1Position(5, 3), null, Direction.class);
	public static final PMThresholdProperty T_SET_TMPER = new PMThresholdProperty(new TL1Position(5, 4), null, TimePer.class);
	
	/**
	 * Single constructor, so every constant states both positions explicitly, with null where a
	 * side is absent.
	 */
	private PMThresholdProperty(TL1Position commandPosition, TL1Position responsePosition, Class<?> type) {
		super(commandPosition, responsePosition, type);
	}
}
