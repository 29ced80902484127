package com.talnoTec.formatter;

import com.dalmetro.formatter.TL1Header;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;
import com.talnoTec.util.RegexParser;

/**
 * Parses out a pre-formatted TL1 response header from an inputstring. <br>
 * Since this is a parser, this does <b>not</b> check the validity of the valid
 * header itself.<br>
 * This means there are restrictions to what strings can be parsed, but there
 * are only minimal restrictions on the parameters. Check each objects'
 * documentation for details.<br>
 * If the input string does not fit a valid header, the getters will return
 * null for each call.
 * 
 *
 * @see com.dalmetro.formatter.TL1Header
 */
public class TL1HeaderParser extends RegexParser {
	/**
	 * The SID is either up to 20 non-space characters or a quoted string of up to 20 characters.
	 * The quotes are removed later in getSid.
	 */
	private static final String REGEX_SID = "(([^\\s]{1,20})|(\".{1,20}\"))";
	/**
	 * The date only checks month 01-12 and day 01-31 per field, so dates like 02-31 still pass.
	 */
	private static final String REGEX_DATE = "((\\d{4}|\\d{2})-([0][1-9]|[1][0-2])-([0][1-9]|[12][0-9]|[3][01]))"; // IGNORE
																														// LEAP
																														// YEAR
	private static final String REGEX_TIME = "(([01][0-9]|[2][0-4]):([0-5][0-9]):([0-5][0-9]))"; // 24-hr
																									// time
																									// codes
	private static final String REGEX_TAG = "([0-9a-zA-Z]{1,6})";
	private static final String REGEX_SPACES = "([\\t| ]+)"; // One or more
																// tabs or
																// spaces
	private static final String REGEX_NEWLINE = "([\\r|\\n]+)"; // One or more
																// line breaks
	private static final String REGEX_SEC_LINE_START = "([Mm]|\\*[Cc]|\\*\\*|\\*|[Aa])"; // Allow
																						// all
																						// possible
																						// mutations
																						// of
																						// our
																						// response
																						// code
	private static final String REGEX_REPT = "(REPT|rept)"; // Upper- or
															// lower-case
	private static final String REGEX_CONFIRM = "((COMPLD|compld|DENY|deny)|(PRTL|prtl))"; // Upper-
																							// or
																							// lower-case
	private static final String REGEX_ERRCODE = "([a-zA-Z]{4})"; // Our 4-length
																// error code;
																// upper- or
																// lower-case
	private static final String REGEX_DESC = "(/\\*(.*?)\\*/)"; // Description;
																// minimality is
																// hereby
																// relaxed.
	private static final String REGEX_EVENT_NAME = "([^\\s].*[^\\s])"; // New
																		// types
																		// of
																		// reports
																		// are
																		// separated
																		// only
																		// according
																		// to
																		// whitespace,
																		// and
																		// are
																		// otherwise
																		// indivisible.

	private static String REGEX = REGEX_NEWLINE + REGEX_SPACES + "?" + REGEX_SID + REGEX_SPACES + REGEX_DATE
			+ REGEX_SPACES + REGEX_TIME + REGEX_SPACES + "?" + REGEX_NEWLINE + REGEX_SPACES + "?"
			+ REGEX_SEC_LINE_START + REGEX_SPACES + REGEX_TAG + REGEX_SPACES
			+ "("
			+ REGEX_CONFIRM + REGEX_SPACES + "?" + REGEX_NEWLINE + "(" + "(" + REGEX_SPACES + "?" + REGEX_ERRCODE
			+ REGEX_SPACES + "?" + REGEX_NEWLINE + ")?" + REGEX_SPACES + "?" + REGEX_DESC + REGEX_SPACES + "?"
			+ REGEX_NEWLINE + ")?"
			+ "|" + REGEX_REPT + REGEX_SPACES + REGEX_EVENT_NAME + REGEX_SPACES + "?" + REGEX_NEWLINE + ")";

	/**
	 * Group numbers used by the getters depend on the exact order of parentheses in REGEX. Adding
	 * or removing a group anywhere in the sub-patterns shifts every index.
	 */
	public TL1HeaderParser() {
		super(REGEX);
	}

	/**
	 * Returns null when no header is found. The text before the match becomes the echo, and the
	 * text after the match becomes the content.
	 */
	public TL1Header createTL1Header(String input) {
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
		if (isMatch(input, CONTAINS)) {
			int matchStart = getMatchStartIndex();
			data = input.substring(matchStart);
			echo = input.substring(0, matchStart);
			sid = getSid();
			tag = getTag();
			time = getTime();
			date = getDate();
			mainReport = getMainReport();
			// The severity code (M, A, *, ** or *C) must equal an AutonomousSeverity constant
			// name, or valueOf throws IllegalArgumentException.
			severity = AutonomousSeverity.valueOf(getSeverityCode());
			if (severity == AutonomousSeverity.RESPONSE) {
				if (getErrorCode() != null)
					errCode = getErrorCode();
				if (getDescription() != null)
					errDesc = getDescription();
				content = input.substring(getMatchEndIndex());
			} else {
				String reportStr = getReport();
				// Any report name starting with ALM is folded into ALM. Other names must exactly
				// match an AutonomousReport constant, or valueOf throws.
				if (reportStr.startsWith(AutonomousReport.ALM.toString()))
					event = AutonomousReport.ALM;
				else
					event = AutonomousReport.valueOf(reportStr);
				content = input.substring(getMatchEndIndex());
			}
		} else {
			return null;
		}
		return new TL1Header(data, echo, sid, date, time, tag, event, severity, errCode, errDesc, content, mainReport);
	}

	public String getSid() {
		if (getResult() == null)
			return null;
		String sid_str = getResult().group(3);
		String sid;
		// Length above 2 keeps a bare '"' or an empty "\"\"" from being trimmed into a wrong
		// result. Only a fully quoted value loses its quotes.
		if (sid_str.length() > 2 && sid_str.charAt(0) == '"' && sid_str.charAt(sid_str.length() - 1) == '"') {
			sid = sid_str.substring(1, sid_str.length() - 1); // Trim the
																// quotations
		} else {
			sid = sid_str; // Since this is legal TL1, we will treat it
							// as-is;
		}
		return sid;
	}

	public String getDate() {
		if (getResult() == null)
			return null;
		return getResult().group(7);
	}

	public String getTime() {
		if (getResult() == null)
			return null;
		return getResult().group(12);
	}

	public String getSeverityCode() {
		if (getResult() == null)
			return null;
		return getResult().group(19);
	}

	public String getTag() {
		if (getResult() == null)
			return null;
		return getResult().group(21);
	}

	public String getMainReport() {
		if (getResult() == null)
			return null;
		return getResult().group(24);
	}

	public String getErrorCode() {
		if (getResult() == null)
			return null;
		// Group 32 is null for REPT headers and for responses that omit the error-code line.
		return getResult().group(32);
	}

	public boolean isError() {
		return getErrorCode() != null;
	}

	public String getDescription() {
		if (getResult() == null)
			return null;
		return getResult().group(37);
	}

	public String getReport() {
		if (getResult() == null)
			return null;
		return getResult().group(42);
	}

	public static void main(String args[]) {
		String s = "\n" + "   \"e rt\" 2003-01-07 14:42:44\n" + "M  GB0035 COMPLD\n" + ";\n";

		System.out.println(new TL1HeaderParser().isMatch(s, CONTAINS));
	}
}
