/*
 * Fixed set of string-valued constants built on StringEnumeration, where each constant holds only
 * its own text and no other data.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SysSST extends StringEnumeration
{
	public static final SysSST FLT = new SysSST("FLT");
	public static final SysSST SYSMIS = new SysSST("SYSMIS");
	public static final SysSST SWMIS = new SysSST("SWMIS");
	public static final SysSST DS3MIS = new SysSST("DS3MIS");
	public static final SysSST CTCMIS = new SysSST("CTCMIS");
	public static final SysSST SDUNOPROT = new SysSST("SDUNOPROT");
	public static final SysSST MLUNOPROT = new SysSST("MLUNOPROT");
	public static final SysSST MASTER = new SysSST("MASTER");
	
	/**
	 * Private, so the eight constants above are the only instances this class creates.
	 */
	private SysSST(String value)
	{
		super(value);
	}
}
