package com.belreNex.util;

import java.util.Enumeration;
import java.util.Vector;

/** Variant of StringTokenizer.
 * Unlike StringTokenizer that uses \n \r \t delimeters. This Tokenizer
 * uses the delimeter as delimeter and the following limiters - quote, open and close bracket.
 */



public class Tokenizer implements Enumeration
{
	/** string that need to be tokenized */
	private String str;

	/** delimeter charecter */
	private String delim;

	/** quote and bracket strings; text between them is not tokenized */
	private String quote;
	private String openBracket;
	private String closeBracket;

	/** un-tokenable strings */
	private Vector<QuoteLimits> limits = new Vector<QuoteLimits>();

	/** index that enumerate thru vector */
	private int currIndex = 0;

	/** records results vector */
	private Vector<String> tokens = new Vector<String>(); // result

	/**
	 * Constructor for a simple Tokenizer.
	 * Constructor ieninitialized.  After contsruction
	 * user can make use of all the method that
	 * StringTokenizer provides.
	 * @param String the string that we tokenize
	 * @param String delimter
	 */
	public Tokenizer(String str, String delim)
	{
		this.str = str;
		this.delim = delim;
        init();
	}

	/**
	 * Constructor same as standard java StringTokenize class, but unlike StringTokenizer
	 * don't take very chracter as delim, and take all the special characters as
	 * un-tokenaizable.
	 * @param String the string that we tokenize
	 * @param String delimter
	 */
	public Tokenizer(String str, String delim, String quote, String openBracket, String closeBracket)
	{
		this.str            = str;
		this.delim          = delim;
		this.quote          = quote;
		this.openBracket    = openBracket;
		this.closeBracket   = closeBracket;

        // Equal brackets would make every open bracket also a close bracket, so the span search
        // could not pair them.
        if (openBracket != null && openBracket.equals(closeBracket))
            throw new InternalSoftwareException("OpenBracket equals CloseBracket");
		buildLimits();

        init();
	}



	//-----------
	// Low Level
	//-----------
	private void init()
	{
		// no string
		if (str == null) return;

		// no delim (substr quote remark)
		if (str.indexOf(delim) == -1)
		{
			// With no delimiter anywhere the whole string is the single token, even when it is
			// empty.
			tokens.addElement(str);
			return;
		}

		int i              = 0; // the check doe's on  substr
		// Starts one delimiter-width before index 0 so that prevNumDelim + delim.length() is 0 for
		// the first token.
		int prevNumDelim   = 0 - delim.length();
		boolean finish     = false;

		while (!finish)
		{
			// Searching from i, not from prevNumDelim, lets a jump past a quoted or bracketed span
			// resume after it while the token still starts at the last real delimiter.
			int currNumDelim = str.indexOf(delim, i);

			// last delim => finish all procese
			if (currNumDelim == -1)
			{
				finish = true;
				// The last token runs from after the last delimiter to the end, so a trailing
				// delimiter yields an empty final token.
				tokens.addElement(str.substring(prevNumDelim + delim.length(), str.length()));
			}
			else
			{
				// if delim is parts of unables then skip to next delim
				if (isBetweenLimits(currNumDelim))
				{
					// A delimiter inside a limit is skipped by jumping to the limit's end
					// (exclusive), so "a,[b,c],d" with "," gives "a", "[b,c]", "d".
					i = getLimits(currNumDelim).to;
					continue;
				}
				// parse, start after the found delim, and end at before the other delim
				tokens.addElement(str.substring(prevNumDelim + delim.length(), currNumDelim));

				i = currNumDelim + delim.length();
				prevNumDelim = currNumDelim;
			}
		}
	}


	/**
	 * Brackets are scanned before quotes because the quote pass asks getLimits whether a quote
	 * lies inside a bracketed remark.
	 */
	private void buildLimits()
	{
		// no string
		if (str == null) return;

		int i             = 0; // indexOfStart
		boolean finish    = false;

		// remarks
		if (openBracket != null && closeBracket != null)
		{
			while (!finish)
			{
				int remarkBegin = str.indexOf(openBracket, i);

				// open bracket not found => finish all process
				if (remarkBegin == -1)
				{
					finish = true;
				}
				else
				{
					// inside remark => remove the last one
					if (isBetweenLimits(remarkBegin))
					{
						// should occur only if remark include remark
						limits.remove(limits.lastElement());
						// After dropping the enclosing remark the scan restarts at this same open
						// bracket, which is now outside any limit and opens a new remark.
						i = remarkBegin;
					}
					else
					{
						// not inside remark => process remark
						i = remarkBegin + openBracket.length();
						int remarkEnd   = str.indexOf(closeBracket, i);
						if (remarkEnd == -1)
						{
							// An open bracket with no close bracket after it ends the bracket scan
							// and adds no limit, so the text after it is still split.
							finish = true;
						}
						else
						{
							limits.addElement(new QuoteLimits(remarkBegin, remarkEnd + closeBracket.length(),
															  QuoteLimits.REMARK));
						}
					}
				}
			}
		}

		i = 0;
		finish = false;

		// quotes
		if (quote != null)
		{
			while (!finish)
			{
				// opening quote
				int quoteBegin = str.indexOf(quote, i);

				// quote not found => finish all process
				if (quoteBegin == -1)
				{
					finish = true;
				}
				else
				{
					// inside remark => skip it
					QuoteLimits existsLimits;
					if ((existsLimits = getLimits(quoteBegin)) != null &&
						existsLimits.type == QuoteLimits.REMARK)
					{
						// A quote inside a remark is not an opening quote; the search resumes at
						// the remark's end.
						i = existsLimits.to;
					}
					else
					{
						// not inside remark => process quote
						i = quoteBegin + quote.length();
						int quoteEnd   = str.indexOf(quote, i);

						if (quoteEnd == -1)
						{
							finish = true;
						}
						else
						{
							// ensure not inside remark
							if ((existsLimits = getLimits(quoteEnd)) != null &&
								existsLimits.type == QuoteLimits.REMARK)
							{
								// A closing quote that lands inside a remark discards this pair
								// and the search resumes after that remark.
								i = existsLimits.to;
							}
							else
							{
								i = quoteEnd + quote.length();

								limits.addElement(new QuoteLimits(quoteBegin,
																  quoteEnd + quote.length(),
																  QuoteLimits.QUOTES));
							}
						}
					}
				}
			}
		}
	}


	//---------------
	// Utility Func
	//---------------
	/**
	 * check index to see if between the limits exists
	 * @param int index to check
	 * @return boolean true if between limits, false if not.
	 */
	private boolean isBetweenLimits(int index)
	{
		for (int i=0; i < limits.size(); i++)
			if (limits.elementAt(i).isBetween(index))
				return true;

		return false;
	}


	/**
	 * check index to see if between the limits exists
	 * @param int index to check
	 * @return QuoteLimits limit that contains index, null if none found
	 */
	private QuoteLimits getLimits(int index)
	{
		for (int i=0; i < limits.size(); i++)
			if (limits.elementAt(i).isBetween(index))
				return limits.elementAt(i);

		return null;
	}


    public String toString()
    {
        return str;
    }


	//----------------
	// Ennumeration
	//----------------
	/**
	 * returns number of tokens
     * @return int numbers of tokens
	 */
	public int countTokens()
	{
		return tokens.size();
	}


    /**
     * returns the next token and moves on 1 token
     * @return Object next token in Object .
     */
    public Object nextElement()
    {
        // Past the last token this throws from Vector.elementAt, so hasMoreElements should be
        // checked first.
        Object obj = tokens.elementAt(currIndex);
        currIndex++;
        return obj;
    }


    /**
     * returns the next token and moves on 1 token
     * @return String next token in String .
     */
    public String nextToken()
    {
        return (String)nextElement();
    }

    public String getTokenAt( int i ){
	 // Indexed access does not move the enumeration cursor.
	 return tokens.elementAt(i);
    }

    /**
     * checks if more element (tokens) exists to parse
     * @return boolean true, means more elements (tokens) to parse;
     * false, means no more element (token) exists.
     */
    public boolean hasMoreElements() {
		return currIndex < tokens.size();
	}

    public boolean hasMoreTokens() {
		return hasMoreElements();
	}

	//-------------
	// Inner Class
	//-------------
	private class QuoteLimits
	{
		int from      = -1;
		int to        = -1;

		static final int REMARK  = 1;
		static final int QUOTES  = 2;
		int type;

		QuoteLimits(int f, int t, int tp) { from = f; to = t; type = tp; }
		public String toString()
		{
			return "QuoteLimits(" + ((type == REMARK)? "REMARK" : "QUOTES") + "): " +
											" from " + from + "  to " + to;
		}

		boolean isBetween(int index)
		{
			// The span is half-open: from is the first index of the opening mark and to is one
			// past the closing mark.
			return (index >= from && index < to);
		}
	}


    //--------------
    // Main. test
    //--------------
    public static void main(String args[]){
        // test quoteExc

		Tokenizer t = new Tokenizer("REPT=ALM , COND=UEQ , ENTITIES=Aid:MLU , METHOD=refreshEntities , PARAM=[Aid:MLU , FALSE]", // STR
									",",        // Limiter
									null,       // QUOTE
										"[",    // Open
										 "]");  // Close

		System.out.println(t.closeBracket);

		for (int i=0; i< t.limits.size(); i++)
			System.out.println(t.limits.elementAt(i));

		for (int i=0; i< t.countTokens(); i++)
			System.out.println(t.nextToken());
	}
}
