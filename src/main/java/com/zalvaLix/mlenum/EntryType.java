/*
 * A two-value enumeration of entry kinds, resolved from text via getByValue, with DYNAMIC as the
 * default value.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EntryType extends StringEnumeration {

   public static final EntryType STATIC = new EntryType("STATIC");
   public static final EntryType DYNAMIC = new EntryType("DYNAMIC");

   private EntryType(String value) {
         super(value);             
	}
	
	public static EntryType valueOf( String s){
		return (EntryType)getByValue(s, EntryType.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return DYNAMIC;
	}
}
