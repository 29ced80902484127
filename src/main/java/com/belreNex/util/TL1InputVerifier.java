/*
 * Checks user-entered strings against fixed Perl5 regular expressions, one per field kind, and
 * tells whether a value needs quoting. The static initializer compiles each pattern once into a
 * map keyed by the FieldType constants; verify looks the pattern up by constant and requires the
 * whole value to match.
 */
package com.belreNex.util;

import java.util.HashMap;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class TL1InputVerifier {

	/**
	 * Identity keys into patterns, since FieldType does not override equals or hashCode; each of
	 * these ten gets a pattern below.
	 */
	public static final FieldType IPADDR_FIELD = new FieldType("IP");
	public static final FieldType MACADDR_FIELD = new FieldType("MAC");
	public static final FieldType TL1MACADDR_FIELD = new FieldType("TL1MAC");
	public static final FieldType USERNAME_FIELD = new FieldType("UNAME");
	public static final FieldType PASSWORD_FIELD = new FieldType("PASSWD");
	public static final FieldType LONG_PASSWORD_FIELD = new FieldType("LONG_PASSWD");
	public static final FieldType TID_FIELD = new FieldType("TID");
	public static final FieldType MLPCKTID_FIELD = new FieldType("MLPCKTID_FIELD");
	public static final FieldType FILE_FIELD = new FieldType("File");
	public static final FieldType SNMPALIAS_FIELD = new FieldType("SNMPALIAS_FIELD");

	/**
	 * One octet from 0 to 255, leading zeros allowed: "250" takes the first branch, "199" and
	 * "007" the third, "42" and "7" the last two.
	 */
	private static final String IPSUB = "(25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[0-9]{2}|[0-9])";
	private static final String MACSUB = "([a-fA-F0-9]{2})";

	private static final String USERNAME = "[a-zA-Z0-9 @#$%*.]{1,20}";
	private static final String PASSWORD = "[a-zA-Z0-9 @#$%*.]{1,8}";
	private static final String LONG_PASSWORD = "[a-zA-Z0-9 @#$%*!^&|(){}<>[.]{1,20}";
	private static final String IPADDRESS = "(" + IPSUB + "\\.){3}" + IPSUB;
	private static final String MACADDRESS = "(" + MACSUB + "\\:){5}" + MACSUB;
	/**
	 * Only the character set and a length of 1 to 17 are checked, not the order of digits, spaces
	 * and hyphens.
	 */
	private static final String TL1MACADDRESS = "([a-fA-F0-9 -]){1,17}";
	private static final String TID = "([^?]{1,20})";
	/**
	 * A ^ after the first position of a negated class is literal, so carets are excluded too, as
	 * in FILE and NEED_QUOTES.
	 */
	private static final String MLPCKTID = "([^:^?]{0,32})";
	private static final String FILE = "[^;^/^\\*^<^>^\\?^|]*";
	private static final String NEED_QUOTES = "[^;^ ^:^,^=]*";
	private static final String SNMPALIAS = "([^?]{0,64})";

	private static Pattern NEED_QUOTES_PATTERN;

	private static HashMap patterns = new HashMap();

	// preparing the perl5 compiled patterns
	static {
		PatternCompiler compiler = new Perl5Compiler();
		try {
			NEED_QUOTES_PATTERN = compiler.compile(NEED_QUOTES);
			patterns.put(USERNAME_FIELD, compiler.compile(USERNAME));
			patterns.put(PASSWORD_FIELD, compiler.compile(PASSWORD));
			patterns.put(LONG_PASSWORD_FIELD, compiler.compile(LONG_PASSWORD));
			patterns.put(IPADDR_FIELD, compiler.compile(IPADDRESS));
			patterns.put(MACADDR_FIELD, compiler.compile(MACADDRESS));
			patterns.put(TL1MACADDR_FIELD, compiler.compile(TL1MACADDRESS));
			patterns.put(TID_FIELD, compiler.compile(TID));
			patterns.put(MLPCKTID_FIELD, compiler.compile(MLPCKTID));
			patterns.put(FILE_FIELD, compiler.compile(FILE));
			patterns.put(SNMPALIAS_FIELD, compiler.compile(SNMPALIAS));
		} catch (MalformedPatternException exc) {
			exc.printStackTrace();
			// Thrown from a static initializer, this reaches callers as
			// ExceptionInInitializerError, leaving the class unusable.
			throw new InternalSoftwareException("malformed TL1 input verification pattern");
		}
	}

	/**
	 * <p>
	 * verify
	 * </p>
	 * 
	 * @param field the field
	 * @param value the value
	 * @return true, if successful
	 */
	public static boolean verify(FieldType field, String value) {
		Pattern pattern = (Pattern) patterns.get(field);
		// matches needs the whole value to fit, not a substring; a new matcher per call keeps
		// match state out of shared statics.
		return new Perl5Matcher().matches(value, pattern);
	}

	/**
	 * The Class FieldType.
	 */
	public static final class FieldType {

		private String key;

		private FieldType(String key) {
			this.key = key;
		}
	}

	/**
	 * <p>
	 * needQuotes
	 * </p>
	 * 
	 * @param value will return true if value is null or empty
	 * @return true if the pattern does not match
	 */
	public static boolean needQuotes(String value) {
		// Null and empty count as needing quotes; otherwise "a b" returns true for its space,
		// while "35n76363", as in main, returns false.
		return value == null || value.length() == 0 || !new Perl5Matcher().matches(value, NEED_QUOTES_PATTERN);
	}

	/**
	 * <p>
	 * main
	 * </p>
	 * 
	 * @param args Java Main Args
	 * @throws java.lang.Exception
	 *
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("" + TL1InputVerifier.needQuotes("35n76363"));
	}
}
