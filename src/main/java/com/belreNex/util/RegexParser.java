package com.belreNex.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * The Class RegexParser.
 */
public class RegexParser {
	private Pattern pattern;
	private PatternMatcher matcher;
	private MatchResult rs;
	public static final int EXACT_MATCH = 1;
	public static final int CONTAINS = 2;

	/**
	 * An invalid pattern is turned into an unchecked InternalSoftwareException, so callers never
	 * see MalformedPatternException.
	 */
	public RegexParser(String pat) {
		PatternCompiler compiler = new Perl5Compiler();
		try {
			pattern = compiler.compile(pat);
		} catch (MalformedPatternException e) {
			throw new InternalSoftwareException("Failed to create parser", e);
		}
		matcher = new Perl5Matcher();
	}

	/**
	 * <p>
	 * getResult
	 * </p>
	 * 
	 * @return the result
	 */
	public MatchResult getResult() {
		return rs;
	}

	/**
	 * <p>
	 * getMatchEndIndex
	 * </p>
	 * 
	 * @return the match end index
	 */
	public int getMatchEndIndex() {
		if (rs == null)
			return -1;
		// Whole-match end offset, e.g. a match of length 4 starting at 10 gives 14; -1 when the
		// last call found nothing.
		return rs.beginOffset(0) + rs.length();
	}

	/**
	 * <p>
	 * getMatchStartIndex
	 * </p>
	 * 
	 * @return the match start index
	 */
	public int getMatchStartIndex() {
		if (getResult() == null)
			return -1;
		return getResult().beginOffset(0);
	}

	/**
	 * <p>
	 * isMatch
	 * </p>
	 * 
	 * @param text      the text
	 * @param matchType the match type
	 * @return true, if is match
	 */
	public boolean isMatch(String text, int matchType) {
		// Only CONTAINS is handled; EXACT_MATCH or any other type always returns false and clears
		// the previous result.
		if ((matchType == CONTAINS) && matcher.contains(text, pattern)) {
			rs = matcher.getMatch();
			return true;
		}
		rs = null;
		return false;
	}
}
