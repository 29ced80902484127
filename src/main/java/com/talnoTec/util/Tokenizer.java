/*
 * Splits a string into tokens at every occurrence of a delimiter string of any length. All the
 * splitting happens once, in the constructor, and tokens are then handed out in order through the
 * Enumeration methods or read by position. With the five-argument constructor, bracketed and
 * quoted regions are first recorded as limits, and a delimiter inside any limit does not split.
 * Empty tokens and surrounding spaces are kept as they are.
 */
package com.talnoTec.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A better replaceement to StringTokenizer.
 *
 * Delimiter can be any string with any length.
 *
 */

public class Tokenizer
        implements Enumeration {

    /**
     * Half-open ranges [from, to) of bracketed (REMARK) and quoted (QUOTES) text, bracket ranges
     * first; stays empty with the two-argument constructor.
     */
    private Vector<QuoteLimits> limits = new Vector<QuoteLimits>();
    /**
     * Cursor into tokens for nextElement; it only moves forward and is independent of getTokenAt.
     */
    private int currIndex = 0;
    private Vector<String> tokens = new Vector<String>();
    private String str;
    private String delim;
    private String quote;
    private String openBracket;
    private String closeBracket;

    /**
     * No quote or brackets are set here, so limits stays empty and every delimiter splits.
     */
    public Tokenizer(String str, String delim) {
        this.str = str;
        this.delim = delim;
        init();
    }

    public Tokenizer(String str, String delim, String quote,
            String openBracket, String closeBracket) {
        this.str = str;
        this.delim = delim;
        this.quote = quote;
        this.openBracket = openBracket;
        this.closeBracket = closeBracket;
        // Identical bracket strings are rejected before any parsing; a null openBracket skips this
        // check.
        if (openBracket != null && openBracket.equals(closeBracket)) {
            throw new InternalSoftwareException(
                    "OpenBracket equals CloseBracket");
        }
        // Limits must exist before init runs, because init consults them to skip protected
        // delimiters.
        buildLimits();
        init();
    }

    /**
     * A null input gives zero tokens, and input with no delimiter becomes one token. Adjacent and
     * trailing delimiters give empty tokens: "a,,b," with "," yields "a", "", "b", "".
     */
    private void init() {
        if (str == null) {
            return;
        }
        if (str.indexOf(delim) == -1) {
            tokens.addElement(str);
            return;
        }

        int index = 0;
        // Starting one delimiter length before zero makes the first token's substring begin at
        // offset 0.
        int indexOfPrevDelim = 0 - delim.length();

        boolean finish = false;
        while (finish == false) {
            int indexOfDelim = str.indexOf(delim, index);
            // No further delimiter: everything after the last splitting delimiter becomes the
            // final token.
            if (indexOfDelim == -1) {
                finish = true;
                tokens.addElement(str.substring(indexOfPrevDelim +
                        delim.length(), str.length()));
                continue;
            }

            // (indexOfDelim != -1)
            if (isBetweenLimits(indexOfDelim) == false) {
                // The token runs from just past the previous splitting delimiter up to this one.
                tokens.addElement(str.substring(indexOfPrevDelim +
                        delim.length(), indexOfDelim));
                indexOfPrevDelim = indexOfDelim;
                index = indexOfDelim + delim.length();
            }
            else {
                // A protected delimiter: the search resumes at the limit's exclusive end while
                // indexOfPrevDelim stays put, so the bracketed or quoted text stays inside the
                // current token.
                QuoteLimits q = getLimits(indexOfDelim);
                index = q.to;
            }
        }
    }

    /**
     * Fills limits in two passes, brackets then quotes. An open bracket with no close, or a quote
     * with no partner, ends its pass and adds no range.
     */
    private void buildLimits() {
        if (str == null) {
            return;
        }

        int index = 0;
        boolean finish = false;

        // Remove remarked areas - set limits.
        if (openBracket != null && closeBracket != null) {
            while (finish == false) {
                int remarkBegin = str.indexOf(openBracket, index);
                if (remarkBegin == -1) {
                    finish = true;
                    continue;
                }
                // Because index is not moved past a recorded close, a later open bracket inside
                // that range is found. The range is then replaced by one starting at the inner
                // open: "[a[b]c]" ends with the single range [2,5).
                if (isBetweenLimits(remarkBegin) == true) {
                    // Open bracket inside a remark - drop the last remark and rescan from here.
                    limits.remove(limits.lastElement());
                    index = remarkBegin;
                    continue;
                }
                index = remarkBegin + openBracket.length();
                int remarkEnd = str.indexOf(closeBracket, index);
                if (remarkEnd == -1) {
                    finish = true;
                    continue;
                }
                limits.addElement(new QuoteLimits(remarkBegin,
                        remarkEnd + closeBracket.length(),
                        QuoteLimits.REMARK));
            }
        }
        // Resets the scan state for the quote pass.
        index = 0;
        finish = false;

        // Set quoted areas as limits.
        if (quote != null) {
            while (finish == false) {
                int quoteBegin = str.indexOf(quote, index);
                if (quoteBegin == -1) {
                    finish = true;
                    continue;
                }
                QuoteLimits existsLimits;
                // A quote that starts inside a bracket range is ignored, and pairing resumes after
                // that range.
                if ((existsLimits = getLimits(quoteBegin)) != null &&
                        existsLimits.type == QuoteLimits.REMARK) {
                    // is somewhere between comment.
                    index = existsLimits.to;
                    continue;
                }
                index = quoteBegin + quote.length();
                int quoteEnd = str.indexOf(quote, index);
                if (quoteEnd == -1) {
                    finish = true;
                    continue;
                }
                // If the closing quote falls inside a bracket range, the opening quote is dropped
                // and pairing restarts after that range.
                if ((existsLimits = getLimits(quoteEnd)) != null &&
                        existsLimits.type == QuoteLimits.REMARK) {
                    // is somewhere between comment.
                    index = existsLimits.to;
                    continue;
                }
                index = quoteEnd + quote.length();
                limits.addElement(new QuoteLimits(quoteBegin,
                        quoteEnd + quote.length(),
                        QuoteLimits.QUOTES));
            }
        }
    }

    /**
     * Linear scan over every recorded range.
     */
    private boolean isBetweenLimits(int index) {
        for (int i = 0; i < limits.size(); ++i) {
            if (limits.elementAt(i).isBetween(index) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first containing range in insertion order, so bracket ranges win over quote
     * ranges; null when none contains the index.
     */
    private QuoteLimits getLimits(int index) {
        for (int i = 0; i < limits.size(); ++i) {
            if (limits.elementAt(i).isBetween(index) == true) {
                return limits.elementAt(i);
            }
        }
        return null;
    }

    public String toString() {
        return str;
    }

    /**
     *
     * @return the number of parsed tokens.
     */
    public int countTokens() {
        // Total number of tokens, not the number remaining after the cursor.
        return tokens.size();
    }

    /**
     *
     * @return the next parsed token.
     */
    public Object nextElement() {
        // Past the last token, Vector.elementAt throws ArrayIndexOutOfBoundsException.
        Object obj = tokens.elementAt(currIndex);
        ++currIndex;
        return obj;
    }

    /**
     *
     * @return the next parsed token.
     */
    public String nextToken() {
        return (String) nextElement();
    }

    /**
     *
     * @param index - get the i-th token parsed.
     * @return i-th token parsed.
     */
    public String getTokenAt(int index) {
        // Random access by zero-based position; the cursor does not move.
        return tokens.elementAt(index);
    }

    /**
     *
     * @return true if additional tokens are available, false else.
     */
    public boolean hasMoreElements() {
        return (currIndex < tokens.size()) ? true : false;
    }

    /**
     *
     * @return true if additional tokens are available, false else.
     */
    public boolean hasMoreTokens() {
        return hasMoreElements();
    }

    /**
     * A protected span whose to is just past the closing marker: with "[" at 6 and "]" at 10, from
     * is 6 and to is 11.
     */
    private class QuoteLimits {

        int from = -1;
        int to = -1;
        final static int REMARK = 1;
        final static int QUOTES = 2;
        int type;

        QuoteLimits(int f, int t, int tp) {
            from = f;
            to = t;
            type = tp;
        }

        public String toString() {
            return "QuoteLimits(" + (type == REMARK ? "REMARK" : "QUOTES") +
                    "):  from " + from + "  to " + to;
        }

        boolean isBetween(int index) {
            // The end is exclusive: in the example above, 10 is inside and 11 is not.
            return index >= from && index < to;
        }
    }

    /**
     * Test harness for Tokenizer.
     *
     */
    static public void main(String args[]) {

        // Brackets only, no quote: the comma inside "[...]" does not split, so the last of the
        // five tokens is " PARAM=[Aid:MLU , FALSE]".
        Tokenizer t = new Tokenizer(
                "REPT=ALM , COND=UEQ , ENTITIES=Aid:MLU , METHOD=refreshEntities , PARAM=[Aid:MLU , FALSE]",
                ",",
                null, "[", "]");
        System.out.println(t.closeBracket);

        for (int i = 0; i < t.limits.size(); ++i) {
            System.out.println(t.limits.elementAt(i));
        }
        // Using the total as the bound works here because the cursor starts at 0.
        for (int i = 0; i < t.countTokens(); ++i) {
            System.out.println(t.nextToken());
        }
    }
}
