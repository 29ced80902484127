/*
 * Deprecated set of eight class-mask choices, numbered 1 to 8, each carrying its own name string
 * and built on StringEnumeration. The number goes to the superclass as text together with the
 * name. valueOf resolves a string through getByValue, and getDefaultValue returns none. The main
 * method only prints text and is separate from the rest.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

@Deprecated
public class VDSL2ModeProfClassMask extends StringEnumeration implements Serializable
{
	public static final VDSL2ModeProfClassMask none = new VDSL2ModeProfClassMask(1, "none");

	public static final VDSL2ModeProfClassMask a998ORb997M1cORc998B = new VDSL2ModeProfClassMask(2, "a998ORb997M1cORc998B");

	public static final VDSL2ModeProfClassMask b997M1xOR998co = new VDSL2ModeProfClassMask(3, "b997M1xOR998co");

	public static final VDSL2ModeProfClassMask b997M2x = new VDSL2ModeProfClassMask(4, "b997M2x");


	public static final VDSL2ModeProfClassMask b998M1x = new VDSL2ModeProfClassMask(5, "b998M1x");


	public static final VDSL2ModeProfClassMask b998M2x = new VDSL2ModeProfClassMask(6, "b998M2x");

	public static final VDSL2ModeProfClassMask b998AdeM2x = new VDSL2ModeProfClassMask(7, "b998AdeM2x");

	public static final VDSL2ModeProfClassMask bHpeM1 = new VDSL2ModeProfClassMask(8, "bHpeM1");


	/**
	 * Empty, so getAllAsList returns a zero-length array and getCountOfProtocols returns 0 even
	 * though eight constants are declared.
	 */
	public static final VDSL2ModeProfClassMask[] LIST =
		{
		};


	private final int    value;
	private final String name;

	private VDSL2ModeProfClassMask(int value, String name)
	{
		super(String.valueOf(value), name);
		this.value = value;
		this.name = name;
	}

	/**
	 * Returns the mask's number, e.g. 1 for none and 8 for bHpeM1.
	 */
	public int getTransportPort()
	{
		return this.value;
	}

	public static VDSL2ModeProfClassMask valueOf(String name)
	{
		return (VDSL2ModeProfClassMask)getByValue(name, VDSL2ModeProfClassMask.class);
	}

	public static ObjectEnumerationType getDefaultValue()
	{
		return none;
	}

	// Prints constant declaration lines to standard output
	public static void main(String[] args)
	{
		// Runs i from 0 to 16 inclusive, printing 17 lines whose suffix is i+1, so the first line
		// pairs suffix 1 with value 0.
		for (int i = 0; i <=16; i++)
		{
			System.out.println("public static final VDSL2Mode profile12Us0Disable"  + (i+1) + " = new VDSL2Mode("+i+", "+"profile8Us0Disable"+(i+1)+");");
		}
	}

	public String getName()
	{
		return name;
	}

	public static VDSL2ModeProfClassMask[] getAllAsList()
	{
		return  LIST;

	}

	public static int getCountOfProtocols()
	{
		return LIST.length;
	}
}
