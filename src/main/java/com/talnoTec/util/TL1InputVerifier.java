package com.talnoTec.util;

import java.util.HashMap;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * TL1 Input verifications.
 */

public class TL1InputVerifier
{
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
	 * One octet from 0 to 255. The alternatives [0-1][0-9]{2} and [0-9]{2} also accept leading
	 * zeros such as "007".
	 */
	private static final String IPSUB = "(25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[0-9]{2}|[0-9])";
	private static final String MACSUB = "([a-fA-F0-9]{2})";
	private static final String USERNAME = "[a-zA-Z0-9 @#$%*.]{1,20}";
	private static final String PASSWORD = "[a-zA-Z0-9 @#$%*.]{1,8}";
	/**
	 * The "[." inside the class is a literal '[' and '.', not a POSIX class.
	 */
	private static final String LONG_PASSWORD = "[a-zA-Z0-9 @#$%*!^&|(){}<>[.]{1,20}";
	private static final String IPADDRESS = "(" + IPSUB + "\\.){3}" + IPSUB;
	
	private static final String MACADDRESS = "(" + MACSUB + "\\:){5}" + MACSUB;
	
	private static final String TL1MACADDRESS = "([a-fA-F0-9 -]){1,17}";
	/**
	 * Any 1 to 32 characters except '?'.
	 */
	private static final String TID = "([^?]{1,32})";
	/**
	 * Inside a class, '^' after the first position is a literal, so '^' is excluded along with ':'
	 * and '?'.
	 */
	private static final String MLPCKTID = "([^:^?]{0,32})";

	/**
	 * Each '^' here is also a literal excluded character; the pattern allows an empty name.
	 */
	private static final String FILE = "[^;^/^\\*^<^>^\\?^|]*";
	//this pattern is used to know if a string needs quotes or not in a tl1 command
	private static final String NEED_QUOTES = "[^;^ ^:^,^=]*";
	
	private static final String SNMPALIAS = "([^?]{0,64})";
	
	
	private static Pattern NEED_QUOTES_PATTERN;
	private static HashMap<FieldType, Pattern> patterns = new HashMap<FieldType, Pattern>();
	
	static{
		PatternCompiler compiler = new Perl5Compiler();
		try
		{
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
		}
		catch (MalformedPatternException e)
		{
		    e.printStackTrace();
		    // A failure here makes the class fail to initialize, so no verify call can run with a
		    // partial map.
		    throw new InternalSoftwareException("malformed TL1 input verification pattern");
		}
	}
	
	/**
	 * Verifies the given value for the pointed field type.
	 * @param type the type of the field to check
	 * @param value the value to verify
	 * @return true if the value is valid for the pointed type; false otherwise.
	 */
	public static boolean verify(FieldType type, String value){
		Pattern pattern = patterns.get(type);
    	// An unregistered FieldType gives a null pattern; matches requires the whole value to
    	// match, not just a part of it.
    	return new Perl5Matcher().matches(value, pattern);
	}

	/**
	 * Compared by identity as a map key; the private constructor allows only the constants above.
	 */
	public static final class FieldType
	{
		private String key;

		private FieldType(String key)
		{
			this.key = key;
		}
	}

	   /**
     * check if a tl1 parameter needs to be quoted or not
	 * @param str the parameter value
	 * @return true if the string needs to be quoted, false if not
     */ 
    public static boolean needQuotes(String str)
    { 
    	// Null or empty values always need quotes, as does any value containing ';', ' ', ':',
    	// ',', '=' or '^'.
    	return (str == null || str.length() == 0 || !new Perl5Matcher().matches(str, NEED_QUOTES_PATTERN)); 
    }
    
    public static void main(String[] args) throws Exception
    {
    	System.out.println("" + needQuotes("35n76363"));
    }
}
