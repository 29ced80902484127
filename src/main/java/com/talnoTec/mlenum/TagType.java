/*
 * Two tag constants whose values are hexadecimal strings; valueOf passes a string such as "0x88a8"
 * to getByValue and casts the result.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

@Deprecated
public class TagType extends StringEnumeration {

	 public static final TagType Tag0x8100=new TagType("0x8100");
	 public static final TagType Tag0x88a8=new TagType("0x88a8");
	
	 private TagType(String val){
		 super(val);
	 }
	 
	 public static TagType valueOf(String val){
		 return (TagType)getByValue(val,TagType.class);
	 }
}
