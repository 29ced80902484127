/*
 * Fixed set of mode values, L, NONE, P and SEG, each a shared instance; valueOf finds one by its
 * text through ObjectEnumerationType.getByValue and casts the result.
 */
package com.dalmetro.mlenum;

public class ModeType extends StringEnumeration	{
	
	public static final ModeType L = new ModeType("L");
	public static final ModeType NONE = new ModeType("NONE");
	public static final ModeType P = new ModeType("P");
	public static final ModeType SEG = new ModeType("SEG");
	
	private ModeType(String applicabilityType){
		super(applicabilityType);
	}
	
	public static ModeType valueOf(String name) {
		return (ModeType)ObjectEnumerationType.getByValue(name, ModeType.class);
	}


}
