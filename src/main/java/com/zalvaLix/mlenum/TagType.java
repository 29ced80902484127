package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * This StringEnumeration used to identify the different tag types
 */
public class TagType extends StringEnumeration
{
	/**
	 * The values are the tag ethertype strings exactly as given; lookups must match "0x8100" or
	 * "0x88a8" as written.
	 */
	public static final TagType Tag0x8100 = new TagType("0x8100");
	public static final TagType Tag0x88a8 = new TagType("0x88a8");
	
	private TagType(String value)
	{
		super(value);
	}
	
	public static TagType valueOf(String value)
	{
		return (TagType)getByValue(value, TagType.class);
	}
}
