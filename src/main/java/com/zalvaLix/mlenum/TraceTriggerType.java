package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Type-safe string enumeration of trace triggers; each constant is the only instance for its
 * string, so callers may compare with ==.
 */
public class TraceTriggerType extends StringEnumeration {

	
	/*************************** Private Constructor ***************************/

	/**
	 * Private constructor.
	 *
	 * @param value
	 *            The enumerated value
	 */
	private TraceTriggerType(String value) {

	
		super(value);

		
	}

	/*************************** End of Private Constructor ***************************/

	
	/*************************** Constant values for this enumerator class ***************************/
	public static final TraceTriggerType VLAN = new TraceTriggerType("VLAN");
	public static final TraceTriggerType MACSA = new TraceTriggerType("MACSA");
	public static final TraceTriggerType MACDA = new TraceTriggerType("MACDA");
	
	
	/*************************** End of Constant values for this enumerator class ***************************/
	
	
	/*************************** valueOf static method ***************************/


	public static TraceTriggerType valueOf (String s)
	{
		// Looks up the constant whose string equals s among those registered for this class; the
		// cast holds because only this class's constants are registered under it.
		return (TraceTriggerType) StringEnumeration.getByValue(s, TraceTriggerType.class);
	}

	/*************************** End of valueOf static method ***************************/

	
}
