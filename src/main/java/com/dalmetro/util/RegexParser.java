package com.dalmetro.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Wraps one compiled Perl5 pattern and keeps the last match; the shared matcher and result make an
 * instance unsafe for concurrent use.
 */
public class RegexParser
{
  
	private Pattern pattern;
	private PatternMatcher matcher;
	private MatchResult rs;
	public static final int EXACT_MATCH = 1;
	public static final int CONTAINS = 2;

	/**
	 * constructor with a regex expression
	 * @param regex
	 */
	public RegexParser(String regex)
	{
		final PatternCompiler compiler = new Perl5Compiler();

		// Compile the given regex
		try 
		{
			pattern = compiler.compile(regex);
		}
		catch (final MalformedPatternException e) 
		{
			// An invalid regex is reported as an unchecked exception, so construction never
			// returns a half-built parser.
			throw new InternalSoftwareException("Failed to create parser", e);
		}

		// And set up the matcher
		matcher = new Perl5Matcher();
	}

	/**
	 * return an instance Org.apache.oro.text.regex.MatchResult
	 * @return MatchResult the result of the last match, or null if the last match failed
	 */
	public MatchResult getResult()
	{
		return rs;
	}
	
	/**
	 * return the index where the matched string ends. if there is no results, the return value will be -1
	 * @return integer the end index of the matched string or -1.
	 */
	public int getMatchEndIndex()
	{
		if (rs == null) 
		{
			return -1;
		}
		// End offset is exclusive: a match at offset 3 of length 4 gives 7.
		return rs.beginOffset(0) + rs.length();
	}
	
	/**
	 * return the index where the string started. if there is no results, the return value will be -1
	 * @return integer the starting string or -1.
	 */
	public int getMatchStartIndex()
	{
		if (getResult() == null)
		{
			return -1;
		}
		else
		{
			return getResult().beginOffset(0);
		}
	}

	/**
	 * return true if the match type is CONTAINS and the pattern was found in the input string;
	 * any other match type yields false
	 * @param input  the input string
	 * @param  matchType the match type
	 * @return boolean true if the string was matched as requested or false if not.
	 */
	public boolean isMatch(String input, int matchType)
	{
		// EXACT_MATCH or any other type always returns false and clears the previous result.
		if (matchType == CONTAINS && matcher.contains(input, pattern)) 
		{
			rs = matcher.getMatch();
			return true;
		}
		else
		{
			rs = null;
			return false;
		}
	}
}
