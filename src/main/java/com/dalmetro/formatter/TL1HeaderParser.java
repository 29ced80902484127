package com.dalmetro.formatter;

import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;
import com.dalmetro.util.RegexParser;

public class TL1HeaderParser extends RegexParser {
	private static final String REGEX_SID = "(([^\\s]{1,32})|(\".{1,32}\"))";
	private static final String REGEX_DATE = "((\\d{4}|\\d{2})-([0][1-9]|" +
														"[1][0-2])-([0][1-9]|[12][0-9]|[3][01]))";
	private static final String REGEX_TIME = "(([01][0-9]|[2][0-4]):([0-5][0-9])" +
													":([0-5][0-9]))";
	private static final String REGEX_TAG = "([0-9a-zA-Z]{1,6})";
	/**
	 * The character class also admits '|' as whitespace; the same holds for the newline pattern.
	 */
	private static final String REGEX_SPACES = "([\\t| ]+)";
	private static final String REGEX_NEWLINE = "([\\r|\\n]+)";
	private static final String REGEX_SEC_LINE_START = "([Mm]|\\*[Cc]|\\*\\*|\\*|[Aa])";	
	private static final String REGEX_REPT = "(REPT|rept)";
	private static final String REGEX_CONFIRM = "((COMPLD|compld|DENY|deny)|" +
																	"(PRTL|prtl))";
	private static final String REGEX_ERRCODE = "([a-zA-Z]{4})";
	private static final String REGEX_DESC = "(/\\*(.*?)\\*/)";
	private static final String REGEX_EVENT_NAME = "([^\\s].*[^\\s])";
	/**
	 * The group numbers used by the getters depend on the exact order and nesting of these parts,
	 * so any added or removed group shifts them all.
	 */
	private static String REGEX = 
			REGEX_NEWLINE + REGEX_SPACES + "?" + 
			REGEX_SID + REGEX_SPACES + 
			REGEX_DATE + REGEX_SPACES + 
			REGEX_TIME + REGEX_SPACES + "?" +
			REGEX_NEWLINE + REGEX_SPACES + "?" + 
			REGEX_SEC_LINE_START + REGEX_SPACES + 
			REGEX_TAG + REGEX_SPACES + 
			"(" + REGEX_CONFIRM + REGEX_SPACES + "?" +
			REGEX_NEWLINE +
				//non mandatory
				"((" + REGEX_SPACES + "?" +
					REGEX_ERRCODE + REGEX_SPACES + "?" + 
					REGEX_NEWLINE + ")?" + 
					REGEX_SPACES + "?" +
					REGEX_DESC + REGEX_SPACES + "?" +
					REGEX_NEWLINE + ")?" +
			"|" + REGEX_REPT + REGEX_SPACES +
				REGEX_EVENT_NAME + REGEX_SPACES + "?" +
				REGEX_NEWLINE +
			")";
	
	
	public TL1HeaderParser() {
		super(REGEX);
	}
	

	/**
	 * Create a TL1Header from a TL1 response.
	 * @param input Response data.
	 * @return New TL1Header, with the text before the header kept as the
	 * echo. If no header found, returns null.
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
		
		// The second argument is passed unchanged to RegexParser.isMatch; the same value is used
		// everywhere a header is matched.
		if (isMatch(input, CONTAINS)) {
			int matchStart = getMatchStartIndex();
			data = input.substring(matchStart);
			// Text before the match is kept as the echo of the sent command.
			echo = input.substring(0, matchStart);
			sid = getSid();
			tag = getTag();
			time = getTime();
			date = getDate();
			mainReport = getMainReport();
			severity = AutonomousSeverity.valueOf(getSeverityCode());
			if (severity == AutonomousSeverity.RESPONSE) {
				if (getErrorCode() != null) {
					errCode = getErrorCode();				
				}
				if (getDescription() != null) {
					errDesc = getDescription();
				}
				//the rest of the response is the content
				content = input.substring(getMatchEndIndex());
			}
			else {
				String reportStr = getReport();
				// ALM reports may carry a suffix after the name, so any report beginning with ALM
				// maps to ALM.
				if (reportStr.startsWith(AutonomousReport.ALM.toString())) {
					event = AutonomousReport.ALM;
				}
				else {
					event = AutonomousReport.valueOf(reportStr);
				}
				//the rest of the response is the content, which might not be
				//empty for long autonomous reports lines
				content = input.substring(getMatchEndIndex());
				
			}
			return new TL1Header(data, echo, sid, 
			                  date, time, tag, 
			                  event, severity, 
			                  errCode, errDesc, 
			                  content, mainReport);
		}
		
		return null;
	}
	
	
	/**
	 * Get the SID from the matched string.
	 * @return Matched SID, or <code>null</code> if no match was
	 *		found. The SID is returned without quotes.
	 */
	public String getSid() {
		if (getResult() == null) {
			return null;
		}
		String sid;
		// For "e rt" in quotes the group holds the quotes too, so they are stripped below; a bare
		// "" of length 2 is kept as is.
		String sid_str = getResult().group(3);
		
		//in case the SID is in quotes, the quotes need to be removed
		if ((sid_str.length() > 2) && 
				(sid_str.charAt(0) == '\"') &&
				(sid_str.charAt(sid_str.length() - 1) == '\"')) {
			sid = sid_str.substring(1, sid_str.length() - 1);
		}
		else {
			sid = sid_str;
		}
		
		return sid;
	}
	
	
	/**
	 * Get the date from the matched string.
	 * @return Matched date, or <code>null</code> if no match was
	 *		found.
	 */
	public String getDate() {
		if (getResult() == null) {
			return null;
		}
		return getResult().group(7);
	}


	/**
	 * Get the time from the matched string.
	 * @return Matched time, or <code>null</code> if no match was
	 *		found.
	 */
	public String getTime() {
		if (getResult() == null) {
			return null;
		}
		return getResult().group(12);
	}
	
	
	/**
	 * Get the severity code from the matched string.
	 * @return Matched severity code, or <code>null</code> if no match was
	 *		found.
	 */
	public String getSeverityCode() {
		if (getResult() == null) {
			return null;
		}
		return getResult().group(19);
	}
	
	
	/**
	 * Get the tag from the matched string.
	 * @return Matched tag, or <code>null</code> if no match was
	 *		found.
	 */
	public String getTag() {
		if (getResult() == null) {
			return null;
		}
		return getResult().group(21);
	}
	
	
	/**
	 * Get the main report from the matched string.
	 * @return Matched main report, or <code>null</code> if no match was
	 *		found.
	 */
	public String getMainReport() {
		if (getResult() == null) {
			return null;
		}
		return getResult().group(24);
	}
	
	
	/**
	 * Get the reported error code from the matched string.
	 * @return Matched error code, or <code>null</code> if no match was
	 *		found.
	 */
	public String getErrorCode() {
		if (getResult() == null) {
			return null;
		}
		return getResult().group(32);
	}
	
	
	/**
	 * Indicates whether this TL1 line is an error message
	 * @return <code>true</code> if this is an error, 
	 *		<code>false</code> else.
	 */
	public boolean isError() {
		return (getErrorCode() != null);
	}
	
	
	/**
	 * Get the description of the response, as reported in the
	 * last segment of the response.
	 * @return the description, or <code>null</code> if no
	 *		description found.
	 */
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
	
	
	public static void main(String[] args) {
		String s = "\n   \"e rt\" 2003-01-07 14:42:44\nM  GB0035 COMPLD\n;\n";

		System.out.println(new TL1HeaderParser().isMatch(s, CONTAINS));
	}
}
