package com.zalvaLix.formatter;

import com.dalmetro.formatter.TL1Header;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;
import com.dalmetro.util.RegexParser;

/**
 * This parser is used to parse a received TL-1 response.
 * It parses the header of a TL-1 response, which is either a
 * command response (COMPLD/DENY/PRTL) or an autonomous report (REPT).
 * The following parameters are returned:
 * 
 * - Echo (the input before the header)
 * - SID (System ID)
 * - Date YYYY-MM-DD
 * - Time HH:MM:SS
 * - The tag
 * - The main report
 * - The severity Code
 * - The error code and isError()
 * - The description
 * - The report name (autonomous reports only)
 */
public class TL1HeaderParser extends RegexParser {
    /**
     * A SID is either 1 to 20 non-whitespace characters or 1 to 20 characters inside double
     * quotes, so a quoted SID may contain spaces.
     */
    private static final String REGEX_SID = "(([^\\s]{1,20})|(\".{1,20}\"))";
    /**
     * Accepts years of two or four digits, months 01 to 12 and days 01 to 31 for any month.
     */
    private static final String REGEX_DATE = "((\\d{4}|\\d{2})-([0][1-9]|[1][0-2])-([0][1-9]|[12][0-9]|[3][01]))";
    private static final String REGEX_TIME = "(([01][0-9]|[2][0-4]):([0-5][0-9]):([0-5][0-9]))";
    private static final String REGEX_TAG = "([0-9a-zA-Z]{1,6})";
    /**
     * This class and the newline class below both also match a literal '|'.
     */
    private static final String REGEX_SPACES = "([\\t| ]+)";
    private static final String REGEX_NEWLINE = "([\\r|\\n]+)";
    private static final String REGEX_SEC_LINE_START = "([Mm]|\\*[Cc]|\\*\\*|\\*|[Aa])";
    private static final String REGEX_REPT = "(REPT|rept)";
    /**
     * Each keyword is accepted only in all upper case or all lower case.
     */
    private static final String REGEX_CONFIRM = "((COMPLD|compld|DENY|deny)|(PRTL|prtl))";
    private static final String REGEX_ERRCODE = "([a-zA-Z]{4})";
    private static final String REGEX_DESC = "(/\\*(.*?)\\*/)";
    /**
     * Needs at least two characters, and both ends must be non-space.
     */
    private static final String REGEX_EVENT_NAME = "([^\\s].*[^\\s])";

    /**
     * The getters read fixed group numbers of this pattern: SID 3, date 7, time 12, second-line
     * code 19, tag 21, confirmation 24, error code 32, description 37 and event name 42. Adding or
     * removing any capturing group before one of these shifts its number.
     */
    private static String REGEX = 
    	REGEX_NEWLINE +
    	REGEX_SPACES + "?" +
		REGEX_SID +
		REGEX_SPACES +
		REGEX_DATE +
		REGEX_SPACES +
        REGEX_TIME +
        REGEX_SPACES + "?" +
        REGEX_NEWLINE +

        REGEX_SPACES + "?" +
        REGEX_SEC_LINE_START + // Start of second line 
        REGEX_SPACES +
        REGEX_TAG +
        REGEX_SPACES +
        
        "(" + // COMPLD/DENY/PRTL or report
                
        REGEX_CONFIRM +  
        REGEX_SPACES + "?" +        
        REGEX_NEWLINE + 
        "(" +  // Group error code and description or description only if present
		"(" + 
		REGEX_SPACES + "?" +
        REGEX_ERRCODE + 
        REGEX_SPACES + "?" +
        REGEX_NEWLINE + 
		")?" +
		REGEX_SPACES + "?" +
        REGEX_DESC + 
        REGEX_SPACES + "?" +
        REGEX_NEWLINE + 
        ")?" +
        
        "|" + // Or report only

        REGEX_REPT +
        REGEX_SPACES +
        REGEX_EVENT_NAME + 
        REGEX_SPACES + "?" +
        REGEX_NEWLINE + 
		")";

    public TL1HeaderParser() {
        super(REGEX);
    }

    public TL1Header createTL1Header(final String inputStr) {
        String data = null;
        String echo = null;
        String content = null;
        String sid = null;
        String date = null;
        String time = null;
        AutonomousSeverity severity = null;
        String tag = null;
        AutonomousReport event = null;

        String errCode = null;
        String errDesc = null;
        String mainReport = null;

        // Every getter reads the groups of this match; if the match fails, the method returns null
        // instead of a header.
        if (isMatch(inputStr, 2)) {
            int matchStart = getMatchStartIndex();
            data = inputStr.substring(matchStart);
            echo = inputStr.substring(0, matchStart);
            sid = getSid();
            tag = getTag();
            time = getTime();
            date = getDate();
            mainReport = getMainReport();

            severity = AutonomousSeverity.valueOf(getSeverityCode());

            // Only a RESPONSE severity reads the error code and description; any other severity
            // takes its event name from the REPT branch.
            if (severity == AutonomousSeverity.RESPONSE) {
                // Get the error code, if present
                if (getErrorCode() != null) {
                    errCode = getErrorCode();
                }

                // Get the description
                if (getDescription() != null) {
                    errDesc = getDescription();
                }

                // Get input string between response header and the
                // terminating ';'.
                content = inputStr.substring(getMatchEndIndex());
            } else {
                String reportStr = getReport();
                // Any report name starting with ALM's text maps to ALM; every other name must
                // match a constant through valueOf.
                if (reportStr.startsWith(AutonomousReport.ALM.toString())) {
                	event = AutonomousReport.ALM;
                } else {
                	event = AutonomousReport.valueOf(reportStr);
                }

                // Get input string between autonomous report header and the
                // terminating ';'.
                content = inputStr.substring(getMatchEndIndex());
            }
            
            return new TL1Header(data, echo, sid, date, time, tag, event, severity, errCode, errDesc,
                content, mainReport);
        } else {
            return null;
        }
    }

    public String getSid() {
    	if (getResult() == null) {
    		return null;
    	}
    	final String sid_str = getResult().group(3);
    	String sid = sid_str;
    	// Quotes are removed only from a value longer than two characters that both starts and
    	// ends with one. For example, "e rt" (six characters) becomes e rt.
    	if (sid_str.length() > 2 && sid_str.charAt(0) == '\"' && 
    			sid_str.charAt(sid_str.length()-1) == '\"') {
    		sid = sid_str.substring(1, sid_str.length()-1);
    	}
        return sid;
    }

    public String getDate() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(7);
    }

    public String getTime() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(12);
    }

    public String getSeverityCode() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(19);
    }

    public String getTag() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(21);
    }
    
    public String getMainReport() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(24);
    }

    public String getErrorCode() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(32);
    }
    
    /**
     * True whenever group 32 captured a four-letter code; a REPT match or a response without a
     * code gives false.
     */
    public boolean isError() {
    	return getErrorCode() != null; 
    }

    public String getDescription() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(37);
    }
    
    public String getReport() {
    	if (getResult() == null) {
    		return null;
    	}
        return getResult().group(42);
    }
    
    
    /**
     * The sample has a quoted SID containing a space and a bare COMPLD response with no error code
     * or description.
     */
    public static void main(String[] args) {
          String s = "\n   \"e rt\" 2003-01-07 14:42:44\nM  GB0035 COMPLD\n;\n" ;
          System.out.println((new TL1HeaderParser()).isMatch(s, 2));
    }
}
