package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Values are the EtherType strings themselves in lowercase hex, e.g. "0x88a8". Lookup by valueOf
 * must match that exact text.
 */
@Deprecated
public class TagType extends StringEnumeration {

	/**
	 * EnumerationElement : Tt0x8100 Definition, IEEE 802.1Q tag.
	 */
	public static final TagType Tag0x8100 = new TagType("0x8100");
	/**
	 * EnumerationElement : Tt0x88a8 Definition, IEEE 802.1AD Provider bridging
	 * (QinQ).
	 */
	public static final TagType Tag0x88a8 = new TagType("0x88a8");

	/**
	 * The constructor is private, so only the two constants exist from this class.
	 */
	private TagType(String value) {
		super(value);
	}

	/**
	 * Returns new or existing TagType instance.
	 * 
	 * @param s
	 * @return TagType
	 */
	public static TagType valueOf(String s) {
		// Looks up by the exact value string, e.g. "0x8100".
		return (TagType) getByValue(s, TagType.class);
	}

}
