package com.belreNex.formatter;

import com.dalmetro.formatter.TL1Header;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;
import com.belreNex.util.RegexParser;

/**
 * Finds and parses the headers of TL1 responses and autonomous messages.
 */
public class TL1HeaderParser extends RegexParser {


	/**
	 * Either up to 20 non-space characters or 1 to 20 characters in double quotes, which may
	 * include spaces. The quoted branch is used when the bare one cannot make the rest of the line
	 * match.
	 */
	private static final String REGEX_SID = "(([^\\s]{1,20})|(\".{1,20}\"))";
	/**
	 * A year of four or two digits, a month from 01 to 12 and a day from 01 to 31. The day is not
	 * checked against the month.
	 */
	private static final String REGEX_DATE = "((\\d{4}|\\d{2})-([0][1-9]|[1][0-2])-([0][1-9]|[12][0-9]|[3][01]))";
	/**
	 * Hours from 00 to 24, with minutes and seconds from 00 to 59.
	 */
	private static final String REGEX_TIME = "(([01][0-9]|[2][0-4]):([0-5][0-9]):([0-5][0-9]))";
	private static final String REGEX_TAG = "([0-9a-zA-Z]{1,6})";
	private static final String REGEX_SPACES = "([\\t| ]+)";
	private static final String REGEX_NEWLINE = "([\\r|\\n]+)";
	/**
	 * The code at the start of the second header line, later passed to AutonomousSeverity.valueOf.
	 */
	private static final String REGEX_SEC_LINE_START = "([Mm]|\\*[Cc]|\\*\\*|\\*|[Aa])";
	private static final String REGEX_REPT = "(REPT|rept)";
	private static final String REGEX_CONFIRM = "((COMPLD|compld|DENY|deny)|(PRTL|prtl))";
	private static final String REGEX_ERRCODE = "([a-zA-Z]{4})";
	private static final String REGEX_DESC = "(/\\*(.*?)\\*/)";
	private static final String REGEX_EVENT_NAME = "([^\\s].*[^\\s])";

	// sid, date and time line, then either a response line (with optional error code and description) or a REPT line
	private static String REGEX = REGEX_NEWLINE + (REGEX_SPACES + "?") + REGEX_SID + REGEX_SPACES + REGEX_DATE +
			REGEX_SPACES + REGEX_TIME + REGEX_SPACES + "?" + REGEX_NEWLINE + (REGEX_SPACES + "?") + REGEX_SEC_LINE_START +
			REGEX_SPACES + REGEX_TAG + REGEX_SPACES + "(" + REGEX_CONFIRM + REGEX_SPACES + "?" + REGEX_NEWLINE +
			"((" + REGEX_SPACES + "?" + REGEX_ERRCODE + REGEX_SPACES + "?" + REGEX_NEWLINE +")?" +
			(REGEX_SPACES + "?") + REGEX_DESC + REGEX_SPACES + "?" + REGEX_NEWLINE + ")?" +
			"|" + REGEX_REPT + REGEX_SPACES + REGEX_EVENT_NAME + REGEX_SPACES + "?" + REGEX_NEWLINE + ")";
						    
	/**
	 * Capture groups in the composed REGEX are: 3 sid, 7 date, 12 time, 19 severity code, 21 tag,
	 * 24 completion word, 32 error code, 37 description text and 42 event name. Adding or removing
	 * any group in the sub-patterns shifts these numbers for every getter below.
	 */
	public TL1HeaderParser() {
		super(REGEX);
	}

	public TL1Header createTL1Header(String input) {
		String data = null; // input from the start of the header on
		String echo = null;			// input preceding the header
		String content = null;		// input following the header
		String sid = null;
		String date = null;
		String time = null;
		AutonomousSeverity severity = null; // */C/M...
		String tag = null;
		AutonomousReport event = null;
		String errCode = null;
		String errDesc = null;
		String mainReport = null;

		if(isMatch(input,2)) {
			int matchStart = getMatchStartIndex();
			// The pattern begins at a line break, so data starts with that break and echo is
			// everything before it. For the string in main the match starts at 0, so echo is
			// empty.
			data = input.substring(matchStart);
			echo = input.substring(0,matchStart);
			sid = getSid();
			tag = getTag();
			time = getTime();
			date = getDate();
			mainReport = getMainReport();
			// Only RESPONSE takes the completion branch. Any other code is treated as an
			// autonomous report whose event name is in group 42.
			severity=AutonomousSeverity.valueOf(getSeverityCode());
			if (severity==AutonomousSeverity.RESPONSE){
				if(getErrorCode()!=null){
					errCode = getErrorCode();
				}
				if(getDescription()!=null){
					errDesc = getDescription();
				}
				// For main's string the match ends after "COMPLD\n", which leaves ";\n" as
				// content.
				content = input.substring(getMatchEndIndex());
			} else {
				String reportStr=getReport();
				// an alarm report may carry more text after the ALM code; any other report must name an AutonomousReport exactly.
				if (reportStr.startsWith(AutonomousReport.ALM.toString()))
					event = AutonomousReport.ALM;
				else
					event = AutonomousReport.valueOf(reportStr);
				content = input.substring(getMatchEndIndex());
			}
			return new TL1Header(data, echo, sid, date, time, tag, event, severity, errCode, errDesc, content, mainReport);
		}

		return null;
	}

	public String getSid() {
		if(getResult() == null) return null;
		String sid_str = getResult().group(3);
		String sid;
		// A quoted sid loses its quotes, so "e rt" with quotes becomes e rt. A bare two-character
		// "" fails the length check and is kept.
		if (sid_str.length() > 2 && sid_str.charAt(0) == '"' && sid_str.charAt(sid_str.length() -1) == '"') {
			// remove the quotes
			sid = sid_str.substring(1,sid_str.length()-1);
		} else {
			sid = sid_str;
		}
		return sid;
	}

	public String getDate() {
		if(getResult() == null) return null;
		return getResult().group(7);
	}

	public String getTime() {
		if(getResult() == null) return null;
		return getResult().group(12);
	}
	public String getSeverityCode(){
		if(getResult() == null) return null;
		return getResult().group(19);
	}
	public String getTag() {
		if(getResult() == null) return null;
		return getResult().group(21);
	}
	public String getMainReport() {
		if(getResult() == null) return null;
		return getResult().group(24);
	}
	public String getErrorCode() {
		if(getResult() == null) return null;
		return getResult().group(32);
	}
	public boolean isError(){
		return getErrorCode()!=null;
	}
	public String getDescription(){
		if(getResult() == null) return null;
		return getResult().group(37);
	}

	public String getReport() {
		if(getResult() == null) return null;
		return getResult().group(42);
	}

	/**
	 * Main  method - used to test.
	 *
	 * @param args
	 */
	public static void main(String args[]) {

		// A quoted sid containing a space, severity M, tag GB0035 and COMPLD, with no error or
		// description lines.
		String s = "\n   \"e rt\" 2003-01-07 14:42:44\nM  GB0035 COMPLD\n;\n";
		TL1HeaderParser obj = new TL1HeaderParser();
		System.out.println(obj.isMatch(s,2));

	}

}
