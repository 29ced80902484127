/*
 * Declares three ExternalControlProperty constants that map control fields to positions and value
 * classes, using private constructors that forward to Property. CONT_TYPE and CONT_DUR pair
 * request positions (5, 0) and (5, 1) with response positions (1, 0) and (1, 1).
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class ExternalControlProperty extends Property {
	public static final ExternalControlProperty CONT_TYPE = new ExternalControlProperty(new TL1Position(5, 0), new TL1Position(1, 0), com.belreNex.mlenum.ContType.class);
	public static final ExternalControlProperty CONT_DUR = new ExternalControlProperty(new TL1Position(5, 1), new TL1Position(1, 1), com.belreNex.mlenum.ContDuration.class);
	/**
	 * Response-only, at (1, 2), the next index after the two paired fields.
	 */
	public static final ExternalControlProperty CONT_STATE = new ExternalControlProperty(new TL1Position(1, 2), com.belreNex.mlenum.ContState.class);
	
	private ExternalControlProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass){
		super(requestPosition, responsePosition, valueClass);
	}
	
	private ExternalControlProperty(TL1Position responsePosition, Class<?> valueClass){
		super(responsePosition, valueClass);
	}
}
