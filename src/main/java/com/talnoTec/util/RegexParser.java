package com.talnoTec.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Utility class to parse string by regular expressions
 */
public class RegexParser
{
    private Pattern pattern;
    private PatternMatcher matcher;
    /**
     * Holds the result of the last isMatch call; it is null when no match was found or the method
     * has not been called yet.
     */
    private MatchResult rs;

    public static final int EXACT_MATCH = 1;
    public static final int CONTAINS = 2;

    /**
     * Creates <code>RegexParser</code> with the given parse regular expressions
     * @param parseInfo regular expression
     */
    public RegexParser(String parseInfo)
    {
        PatternCompiler compiler = new Perl5Compiler();
        try
        {
            pattern = compiler.compile(parseInfo);
        }
        catch (MalformedPatternException e)
        {
            // Construction fails fast, so every instance holds a compiled pattern.
            throw new InternalSoftwareException("Failed to create parser", e);
        }
        matcher = new Perl5Matcher();
    }

    /**
     * Returns match result
     * @return match result
     */
    public MatchResult getResult()
    {
        return rs;
    }

    public int getMatchEndIndex()
    {
        if (rs == null)
            return -1;

        int begin = rs.beginOffset(0);
        // End is exclusive: a match at offset 4 with length 3 gives 7.
        return (begin + rs.length());
    }

    public int getMatchStartIndex()
    {
        if (getResult() == null)
            return -1;

        return getResult().beginOffset(0);
    }

    /**
     * return true if input contains a match of the pattern, false if not
     * @param input text to parse
     * @param type match type; only CONTAINS is handled
     * @return true if input contains a match of the pattern, false if not
     */
    public boolean isMatch(String input, int type)
    {
        boolean isMatch = false;
        // Any type other than CONTAINS, EXACT_MATCH included, leaves isMatch false and clears the
        // previous result.
        if (type == CONTAINS)
            isMatch = matcher.contains(input, pattern);

        if (isMatch)
            rs = matcher.getMatch();
        else
            rs = null;
        return isMatch;
    }

}
