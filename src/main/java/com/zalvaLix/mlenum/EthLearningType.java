/*
 * A three-value string enumeration of learning modes, resolved from text via getByValue, whose
 * default is AUTO rather than the first declared constant, OFF.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EthLearningType extends StringEnumeration{
	
	public static final EthLearningType OFF = new EthLearningType("OFF");
	public static final EthLearningType AUTO = new EthLearningType("AUTO");
	public static final EthLearningType LIMIT = new EthLearningType("LIMIT");
	
	private EthLearningType(String value) {
		super(value);
	}
	
	public static EthLearningType valueOf( String s){
		return (EthLearningType)getByValue(s, EthLearningType.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return AUTO;
	}
}
