/*
 * Marking options as a string enumeration, with NONE as the declared default.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * <p>
 * L2 or L3 Marking Values
 *
 */
public class Marking extends StringEnumeration{

public static final Marking NONE=new Marking("NONE");
/**
 * The lookup string is the hyphenated "CLASS-TO-COS", not the underscored field name.
 */
public static final Marking CLASS_TO_COS=new Marking("CLASS-TO-COS");
public static final Marking COS_TO_COS=new Marking("COS-TO-COS");

private Marking(String s){
	super(s);
}

public static Marking valueOf(String s) { return (Marking) getByValue(s, Marking.class); }
/**
 * Returned as the base ObjectEnumerationType, so a caller needing a Marking must cast.
 */
public static ObjectEnumerationType getDefaultValue() {
	return NONE;
}

}
