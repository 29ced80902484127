package com.dalmetro.mlenum;

/**
 * password complexity enumeration, turn on/off complexity or enhance the security of the password/s
 * 
 * 
 */
public class PswdCmplx extends StringEnumeration {

	/**
	 * Field names differ from the matched values: valueOf("N") returns Off and valueOf("Y")
	 * returns Basic.
	 */
	public static final PswdCmplx Off = new PswdCmplx("N");
	public static final PswdCmplx Basic = new PswdCmplx("Y");
	public static final PswdCmplx ENH = new PswdCmplx("ENH");

	private PswdCmplx(String value) {
		super(value);
	}

	public static PswdCmplx valueOf(String s) {
		return ((PswdCmplx) getByValue(s, PswdCmplx.class));
	}

}
