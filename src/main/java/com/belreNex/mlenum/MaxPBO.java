/*
 * Power back-off limit levels, each keyed by its integer turned into a string for the base class,
 * with the description kept as well. M is the declared default.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class MaxPBO extends StringEnumeration {
	public static final MaxPBO NA = new MaxPBO(-1,"NA");
	public static final MaxPBO L = new MaxPBO(11,"Conservative-Low");
	public static final MaxPBO M = new MaxPBO(15,"Regular");
	public static final MaxPBO H = new MaxPBO(20,"Aggressive");
	private final  int value;
	private final String name;
	private MaxPBO(int value, String desc) {
		// The stored value is the number in decimal, so M stores "15" and both valueOf("15") and
		// valueOf(Integer 15) reach it; NA stores "-1".
		super(String.valueOf(value),desc);
		this.value=value;
		this.name = desc;
	}
	public static ObjectEnumerationType getDefaultValue() {
		return M;
	}
	/**
	 *
	 * @return the PBO value; -1 for NA.
	 */
	public int getMaxPBO() {return value;}


	public static MaxPBO valueOf(String s) { return (MaxPBO) getByValue(s, MaxPBO.class); }
	/**
	 * A null Integer goes through String.valueOf(Object) and becomes the text "null", which no
	 * constant here stores.
	 */
	public static MaxPBO valueOf(Integer s) { return (MaxPBO) getByValue(String.valueOf(s), MaxPBO.class); }

}
