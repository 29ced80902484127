package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumerator for wire diameters.
 * 
 */

public class WireDiameter extends StringEnumeration {

	/**
	 * Private constructor.
	 * @param diameter
	 * @param desc
	 */
	private WireDiameter(int diameter,String desc) {
		// Only desc is kept as the key; the diameter argument is dropped, so the number survives
		// only as text such as "4".
		super(desc);
	}
	
	/****************************** Members of enumerator wireDiameter  *********************************/
	
	/**
	 * wire diameter of 0.4 mm.
	 */
	public final static WireDiameter Diameter_0_4 = new WireDiameter(4, "4");
	
	/**
	 * wire diameter of 0.5 mm.
	 */
	public final static WireDiameter Diameter_0_5 = new WireDiameter(5,"5");
	
	/**
	 * wire diameter of 0.6 mm.
	 */
	public final static WireDiameter Diameter_0_6 = new WireDiameter(6,"6");
	
	/**
	 * wire diameter of 0.7 mm.
	 */
	public final static WireDiameter Diameter_0_7 = new WireDiameter(7,"7");
	
	/**
	 * wire diameter of 0.8 mm.
	 */
	public final static WireDiameter Diameter_0_8 = new WireDiameter(8,"8");
	
	/**
	 *  wire diameter of 0.9 mm.
	 */
	public final static WireDiameter Diameter_0_9 = new WireDiameter(9,"9");
	
	/**
	 * wire diameter of 1.0 mm.
	 */
	public final static WireDiameter Diameter_1_0 = new WireDiameter(10,"10");
	
	/**
	 *  wire diameter of 1.1 mm.
	 */
	public final static WireDiameter Diameter_1_1 = new WireDiameter(11,"11");
	
	/**
	 * wire diameter of 1.2 mm.
	 */
	public final static WireDiameter Diameter_1_2 = new WireDiameter(12,"12");
	
	/**
	 * wire diameter of 1.3 mm.
	 */
	public final static WireDiameter Diameter_1_3 = new WireDiameter(13,"13");
	
	/****************************** End Members of enumerator wireDiameter  *********************************/
	

	/**********************************************************************************
	 * valueOf
	 * @param s
	 * @return - the relevant enumerator type.
	 **********************************************************************************/
	public static WireDiameter valueOf (String s)
	{
		// Expects tenths of a millimetre as text, e.g. "13" for 1.3 mm.
		return (WireDiameter) StringEnumeration.getByValue(s, WireDiameter.class);
	}

	/**********************************************************************************
	 * getDefaultValue
	 *
	 * @return - the default default diameter.
	 **********************************************************************************/
	public static  ObjectEnumerationType getDefaultValue() {
		// The default is 0.4 mm, the smallest diameter defined.
		return Diameter_0_4;
	}

}
