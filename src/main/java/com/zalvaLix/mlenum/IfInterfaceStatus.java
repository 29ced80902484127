/*
 * Eight interface-status constants behind a private constructor, each storing its field name as
 * text. valueOf, declared after the constants, maps text back through the inherited lookup scoped
 * to this class.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class IfInterfaceStatus extends StringEnumeration
{
	private IfInterfaceStatus(java.lang.String a_value) { super(a_value);}
    
	public final static IfInterfaceStatus DORMANT = new IfInterfaceStatus("DORMANT");
	public final static IfInterfaceStatus DOWN = new IfInterfaceStatus("DOWN");
	public final static IfInterfaceStatus LLDOWN = new IfInterfaceStatus("LLDOWN");
	public final static IfInterfaceStatus NONE = new IfInterfaceStatus("NONE");
	/**
	 * The text keeps the underscore, "NOT_PRESENT", matching the field name exactly.
	 */
	public final static IfInterfaceStatus NOT_PRESENT = new IfInterfaceStatus("NOT_PRESENT");
	public final static IfInterfaceStatus TESTING = new IfInterfaceStatus("TESTING");
	public final static IfInterfaceStatus UNKNOWN = new IfInterfaceStatus("UNKNOWN");
	public final static IfInterfaceStatus UP = new IfInterfaceStatus("UP");

	public static IfInterfaceStatus valueOf(java.lang.String a_value)
	{
		return (IfInterfaceStatus)getByValue(a_value, IfInterfaceStatus.class);
	}
	
}
