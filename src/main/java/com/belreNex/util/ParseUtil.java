package com.belreNex.util;

public class ParseUtil {

    /**
     * Try to find matching string in givven array.
     * 
     * @param _s
     *            String to find
     * @param _match
     *            List of strings to match
     * @param _ic
     *            Case insignificance indicator
     * @return index of matching string (Case insignificance indicated by <I>ic</I>)
     * 			<br>or -1 if no matches found
     */
    public static int findString(final String _s, final String _match[], final boolean _ic) {
	// First match wins, so a duplicate in the array never returns its later index.
	for (int i = 0; i < _match.length; i++) {
	    if (_ic) {
		if (_s.equalsIgnoreCase(_match[i]))
		    return i;
	    } else {
		if (_s.equals(_match[i]))
		    return i;
	    }
	}
	return -1;
    }
    
    
    /**
     * Check if the String is quoted.
     * @param _s String to check
     * @return true if given String is quoted
     */
    public static boolean isQuotedString (final String _s) {
    	// A single quote character counts as quoted, since its first and last index are both 0.
    	return (_s.indexOf("\"") == 0 && (_s.lastIndexOf("\"") == _s.length()-1));
    }
    
    
    /**
     * Check if the String is TL1 remark.
     * @param _s String to check
     * @return true if given String is TL1 remark
     */
    public static boolean isTL1Remark (final String _s) {
    	// Requires the text to start with the opening marker and end with the closing one.
    	return (_s.indexOf("/*") == 0 && (_s.lastIndexOf("*/") == _s.length()-2));
    }
    
    
    /**
     * Check if the String is TL1 quoted.
     * @param _s String to check
     * @return true if given String is TL1 quoted
     */
    public static boolean isTL1Quote (final String _s) {
    	return (_s.indexOf("\\\"") == 0 && (_s.lastIndexOf("\\\"") == _s.length()-2));
    }
    
    
    /**
     * Check if the String is TL1 terminated.
     * It is TL1 terminated if have ; simbol in it.
     * @param _s String to check
     * @return Returns the index within this string of the first occurrence of the specified character,  
     * 			or -1 if the character does not occur.
     */
    public static int findTL1Terminator (final String _s) {
    	return _s.indexOf(';');
    }
    
    
    /**
     * Check if the given word is found in the String 
     * with giver starting index and one separator that is space or end of String 
     * prid and post given word.
     * @param _s String to search
     * @param _match Word to search
     * @param _i Starting index
     * @return index of matching string
     * 			<br>or -1 if no matches found
     */
    public static int findWord(final String _s, final String _match, final int _i) {
    	// Occurrences from _i are tested in turn until one is bounded by spaces.
    	int i = _s.indexOf(_match, _i);
    	int matchLen = _match.length();
    	
    	if (i < 0) {
    		return -1;
    	} else if (i == 0) {
    		if (matchLen == _s.length()) {
    			return i;
    		} else if (Character.isSpaceChar(_s.charAt(i + matchLen))) {
    			return i;
    		}
    	} else if ( (i + matchLen) == _s.length()) {
			if (Character.isSpaceChar(_s.charAt(i - 1))) {
				return i;
			}
		} else {
			if (Character.isSpaceChar(_s.charAt(i - 1)) && 
					Character.isSpaceChar(_s.charAt(i + matchLen))) {
				return i;
			}
		}
		
		return (i < _s.length()) ? findWord(_s, _match, i + 1) : -1;
    }
    
    
    /**
     * Check if the given word is found in the String 
     * with giver starting index and one separator that is space or end of String 
     * prid and post given word.
     * @param _s String to search
     * @param _match Word to search
     * @param _i Starting index
     * @param ignoreCase Case insignificance indicator
     * @return index of matching string (Case insignificance indicated by <I>ignoreCase</I>)
     * 			<br>or -1 if no matches found
     */
    public static int findWord(final String _s, final String _match, final int _i, final boolean ignoreCase) {
    	if (ignoreCase) {
    		// Both sides are lower-cased so the indexes returned still apply to the original
    		// string when lengths are unchanged.
    		return findWord(_s.toLowerCase(), _match.toLowerCase(), _i);
    	} else {
    		return findWord(_s, _match, _i);
    	}
    }
    
    
    /**
     * Check if the given word is found in the String 
     * with giver starting index and one separator that is space or end of String 
     * prid and post given word.
     * @param _s String to search
     * @param _match Word to search
     * @param _i Starting index
     * @param _separators List of separators can be used in find word
     * @param ignoreCase Case insignificance indicator
     * @return index of matching string (Case insignificance indicated by <I>ignoreCase</I>)
     * 			<br>or -1 if no matches found
     */
    public static int findWord(final String _s, final String _match, final int _i, final char _separators[], final boolean ignoreCase) {
    	String s = (ignoreCase)?_s.toLowerCase():_s;
    	String match = (ignoreCase)?_match.toLowerCase():_match;
    	// Separators are lower-cased too, so letter separators still match the lowered text.
    	char separators[] = new char[_separators.length];
    	
    	for (int k = 0; k < _separators.length; k++) {
			separators[k] = (ignoreCase)?Character.toLowerCase(_separators[k]):_separators[k];
		}

    	// As in the space version, occurrences are tested in turn.
    	int i = s.indexOf(match, _i);
    	int matchLen = match.length();
    	
    	if (i < 0) {
    		return -1;
    	} else if (i == 0) {
    		if (matchLen == s.length()) {
    			return i;
    		} else {
    			for (int k = 0; k < separators.length; k++) {
    				if (s.charAt(i + matchLen) == separators[k]) {
            			return i;
            		}
				}
    		}
    	} else if ( (i + matchLen) == s.length()) {
    		for (int k = 0; k < separators.length; k++) {
	    		if (s.charAt(i - 1) == separators[k]) {
					return i;
				}
    		}
		} else {
			// Preceding and following characters may be different separators.
			for (int k = 0; k < separators.length; k++) {
				for (int j = 0; j < separators.length; j++) {
					if (s.charAt(i - 1) == separators[k] &&
							s.charAt(i + matchLen) == separators[j]) {
						return i;
					}
				}
			}
		}
		
		return (i < s.length()) ? findWord(_s, _match, i + 1, _separators, ignoreCase) : -1;
    }
    
    
    /**
     * Extract next word cursor to be find inside the given String or null.
     * 
     * Start search from given index, search finished by space char or End of String
     * 
     * Word is stored inside <I>_s</I> from first non space char to first space char, 
     * in reach of EOS (End of String)
     * 
     * @param _s String to search
     * @param _i Starting index
     * @return Next word inside the String, or null if not found or index out of bound
     */
    public static String nextWord(final String _s, int _i) {
		// For _i greater than 0 the word is the one after the next space; e.g. "ab cd" with _i = 1
		// gives "cd".
		int start = -1, end = -1;
		int len = _s.length();
		
		// The last index is rejected too, so a one-character string always gives null.
		if ( (_i >= (len - 1) )  || _i < 0) {
			return null;
		} else if (_i == 0) {
			start = _i;
		} else {
			// Stops at a space followed by a non-space, i.e. just before the next word.
			while (_i < (len - 1) && (!Character.isSpaceChar(_s.charAt(_i))
					|| Character.isSpaceChar(_s.charAt(_i + 1)))) {
				_i++;
			}
			
			start = _i + 1;
		}
		
		end = start;
		
		while (end < len && !Character.isSpaceChar(_s.charAt(end))) {
			end++;
		}
		
		String word = _s.substring(start, end);
		return (word.length() == 0) ? null : word;
	}
    
    /**
     * Removes all unnecessary spaces between and before every word in the String _s
     * Doesn't remove spaces between quotes
     * 
     * @param _s
     * @param quote - the quote
     * @return new String without spaces
     */    
	static public String removeSpaces(String _s, char quote) {
		int indexOf2ndQuote=0;
		StringBuffer b = new StringBuffer(_s.length());

		for (int i = 0; i < _s.length(); i++) {
			// A quote with no closing quote after it is treated as an ordinary character and kept.
			if (_s.charAt(i) == quote && i+1 < _s.length() && (indexOf2ndQuote=_s.indexOf(quote, i+1))!=-1) {
				// The quoted part, quotes included, is copied unchanged; e.g. a "b c" d with quote
				// '"' becomes a"b c"d.
				b.append(_s.substring(i,indexOf2ndQuote+1));
				i = indexOf2ndQuote;
			} else if (!Character.isSpaceChar(_s.charAt(i)))
				b.append(_s.charAt(i));
		}

		return b.toString();
	}
}
