/*
 * Direction codes BTH, NA, RCV and TRMT as StringEnumeration constants, with a private constructor
 * fixing the set and valueOf looking up a code through StringEnumeration.getByValue.
 */
package com.dalmetro.mlenum;

public class Direction extends StringEnumeration {
	public static final Direction BTH = new Direction("BTH");
	public static final Direction NA = new Direction("NA");
	public static final Direction RCV = new Direction("RCV");
	public static final Direction TRMT = new Direction("TRMT");

	private Direction(String code) {
		super(code);
	}

	public static Direction valueOf(String value) {
		return (Direction) StringEnumeration.getByValue(value, Direction.class);
	}
}
