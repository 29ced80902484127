/*
 * Validates TL1 input fields against Perl5 regular expressions, all compiled once into one shared
 * instance. Callers get that instance through getInstance and pass a FieldType constant with a
 * value to verify. verify looks up the compiled pattern for that constant and requires the whole
 * value to match it. needQuotes separately reports whether a value is empty or contains characters
 * outside the quoting pattern's allowed set.
 */
package com.dalmetro.util;

import java.util.HashMap;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class TL1InputVerifier {

    public final static FieldType IPADDR_FIELD = new FieldType("IP");
    public final static FieldType IPADDR_V6_FIELD = new FieldType("IPV6");
    public final static FieldType MACADDR_FIELD = new FieldType("MAC");
    public final static FieldType TL1MACADDR_FIELD = new FieldType("TL1MAC");
    public final static FieldType USERNAME_FIELD = new FieldType("UNAME");
    public final static FieldType PASSWORD_FIELD = new FieldType("PASSWD");
    public final static FieldType LONG_PASSWORD_FIELD = new FieldType("LONG_PASSWD");
    public final static FieldType TID_FIELD = new FieldType("TID");
    public final static FieldType MLPCKTID_FIELD = new FieldType("MLPCKTID_FIELD");
    public final static FieldType FILE_FIELD = new FieldType("File");

    /**
     * One dotted octet from 0 to 255, with leading zeros accepted, so "007", "00" and "7" all
     * match.
     */
    private final static String IPSUB = "(25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[0-9]{2}|[0-9])";
    private final static String MACSUB = "([a-fA-F0-9]{2})";

    private final static String USERNAME = "[a-zA-Z0-9 @#$%*.]{1,20}";
    private final static String PASSWORD = "[a-zA-Z0-9 @#$%*.]{1,8}";
    private final static String LONG_PASSWORD = "[a-zA-Z0-9 @#$%*!^&|(){}<>[.]{1,20}";
    private final static String IPADDRESS = "(" + IPSUB + "\\.){3}" + IPSUB;
    private final static String IPADDRESS_V6 = "([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}";
    private final static String MACADDRESS = "(" + MACSUB + "\\:){5}" + MACSUB;
    private final static String TL1MACADDRESS = "([a-fA-F0-9]){1,12}";
    private final static String TID = "([^?]{1,20})";
    /**
     * Inside a negated class, any caret after the first is a literal, so this excludes colon,
     * caret and question mark, and it also accepts the empty string.
     */
    private final static String MLPCKTID = "([^:^?]{0,32})";
    private final static String FILE = "[^;^/^\\*^<^>^\\?^|]*";


    /**
     * Matches values containing no semicolon, space, colon, comma, equals sign or caret. The same
     * literal-caret reading applies to FILE.
     */
    private final static String NEED_QUOTES = "[^;^ ^:^,^=]*";

    private Pattern NEED_QUOTES_PATTERN;

    /**
     * Keyed by FieldType instance. FieldType does not override equals, so lookups succeed only
     * through the shared constants.
     */
    private HashMap<FieldType, Pattern> patterns;

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built verifier.
     */
    static volatile TL1InputVerifier verifier = null;

    private TL1InputVerifier() {
        patterns = new HashMap<FieldType, Pattern>();
        
        PatternCompiler compiler = new Perl5Compiler();
        try {
            NEED_QUOTES_PATTERN = compiler.compile(NEED_QUOTES);
            patterns.put(USERNAME_FIELD, compiler.compile(USERNAME));
            patterns.put(PASSWORD_FIELD, compiler.compile(PASSWORD));
            patterns.put(LONG_PASSWORD_FIELD, compiler.compile(LONG_PASSWORD));
            patterns.put(IPADDR_FIELD, compiler.compile(IPADDRESS));
            patterns.put(IPADDR_V6_FIELD, compiler.compile(IPADDRESS_V6));
            patterns.put(MACADDR_FIELD, compiler.compile(MACADDRESS));
            patterns.put(TL1MACADDR_FIELD, compiler.compile(TL1MACADDRESS));
            patterns.put(TID_FIELD, compiler.compile(TID));
            patterns.put(MLPCKTID_FIELD, compiler.compile(MLPCKTID));
            patterns.put(FILE_FIELD, compiler.compile(FILE));
        } catch (MalformedPatternException exc) {
            exc.printStackTrace();
            // The exception leaves the constructor before getInstance assigns the field, so no
            // partly filled verifier is stored.
            throw new InternalSoftwareException("malformed TL1 input verification pattern");
        }
    }

    public static TL1InputVerifier getInstance() {
        if (verifier == null) {
            synchronized (TL1InputVerifier.class) {
                if (verifier == null) {
                    verifier = new TL1InputVerifier();
                }
            }
        }
        return verifier;
    }

    public boolean verify(FieldType type, String value) {

        Pattern pattern = patterns.get(type);

        return new Perl5Matcher().matches(value, pattern);
    }

    public static final class FieldType {

        private String key;

        private FieldType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Returns true for null or empty input. Otherwise it returns true when any character falls
     * outside the allowed set; for example, "a b" needs quotes because of its space.
     */
    public boolean needQuotes(String value) {
        boolean res;

        res = (value == null) || (value.length() == 0);
        if (!res) {
            res = !new Perl5Matcher().matches(value, NEED_QUOTES_PATTERN);
        }
        return res;
    }

    /**
     * Prints false, because "35n76363" contains none of the excluded characters.
     */
    public void main(String args[]) throws Exception {

        System.out.println("" + needQuotes("35n76363"));
    }
}
