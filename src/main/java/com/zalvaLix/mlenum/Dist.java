/*
 * Enumerates the single-letter values L, I, S and V plus UNKNOWN as string constants; valueOf
 * resolves a raw string to the shared constant through the inherited lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Dist extends StringEnumeration{

	public final static Dist L	= new Dist ("L");	
	public final static Dist I	= new Dist ("I");	
	public final static Dist S	= new Dist ("S");		
	public final static Dist V	= new Dist ("V");
	public final static Dist UNKNOWN	= new Dist ("UNKNOWN");
	
	private Dist(String value) { super(value); }

	


	public static Dist valueOf (String s)
	{
		return (Dist) getByValue(s,Dist.class);
	}
}
