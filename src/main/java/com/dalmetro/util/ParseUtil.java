package com.dalmetro.util;

import com.dalmetro.tl1.ITL1Enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Utilites to
 * <ol>
 * <li> ease parsing of TL1 strings
 * <li> look up enum constants by name or TL1 value
 * </ol>
 */
public class ParseUtil
{
  public static final String COMMA       = ",";
  public static final String AMPERSENT   = "&";
  public static final String AMPERSENT_2 = "&&";
  public static final String COLON       = "-";

  /**
   * These are non-final, so any caller can change the widths used for padding elsewhere.
   */
  public static int BINARY_3_BIT = 3;
  public static int BINARY_4_BIT = 4;
  public static int BINARY_6_BIT = 6;
  public static int BINARY_8_BIT = 8;
  public static int BINARY_12_BIT = 12;
  public static int BINARY_16_BIT = 16;

  
  /** Return index of string in array or -1.
   *  @param str String to search for.
   *  @param container Array to search.
   *  @param ignoreCase Should ignore case.
   *  @return An int index of the given string in the given array or -1.
   */
  public static int findString(String str, String[] container, boolean ignoreCase)
  {
    int i;

    for (i=0; i<container.length; ++i)
    {
      if (ignoreCase)
      {
        if (str.equalsIgnoreCase(container[i]))
          return i;
      }
      else
      {
        if (str.equals(container[i]))
          return i;
      }
    }
    return -1;
  }
  
  /** Check if string is quoted
   *  @param str String to check
   *  @return <i>true</i> if string is quoted
   */
  public static boolean isQuotedString(String str)
  {
    // A single quote character counts as quoted, because both the first and last index are 0
    // there; an empty string gives false.
    return (str.indexOf("\"") == 0) && (str.lastIndexOf("\"") == str.length() - 1);
  }
  /** Check if string is TL1 remark.
   *  @param str String to check
   *  @return <i>true</i> if string is remark
   */
  public static boolean isTL1Remark(String str)
  {
    return (str.indexOf("/*") == 0) && (str.lastIndexOf("*/") == str.length() - 2);
  }
  /** Check if string is quoted with escaped quotes
   *  @param str String to check
   *  @return <i>true</i> if string is quoted
   */
  public static boolean isTL1Quote(String str)
  {
    return (str.indexOf("\\\"") == 0) && (str.lastIndexOf("\\\"") == str.length() - 2);
  }
  public static int findTL1Terminator(String str)
  {
    return str.indexOf(';');
  }
  /** Find word in set of words separated by whitespace. Return word position within buffer or -1 if word not in list.
   *  @param str String to find word in.
   *  @param word Word to find in string.
   *  @param from_idx Index in string to start looking from.
   *  @return word position within buffer or -1 if word not in list.
   */
  public static int findWord(String str, String word, int from_idx)
  {
    int idx = str.indexOf(word,from_idx);
    int wlen = word.length();

    if (idx < 0)
      return -1;
    // A match that is not on word boundaries makes the search go on from the next position.
    if (idx == 0)
    { // at beginning
      if (wlen == str.length())
        return idx;
      // This reads str.charAt(idx + wlen), which is in range because the full-length case returned
      // just above.
      if (Character.isSpaceChar(str.charAt(idx + wlen)))
        return idx;
      return idx < str.length() ? findWord(str, word, idx + 1) : -1;
    }
    // An empty word is found at from_idx, so "" can return the start index, a later index or -1
    // depending on the spacing around it.
    if (idx + wlen == str.length())
    { // at end
      if (Character.isSpaceChar(str.charAt(idx-1)))
        return idx;
      return idx < str.length() ? findWord(str, word, idx + 1) : -1;
    }
    // in middle
    if (Character.isSpaceChar(str.charAt(idx - 1)) && Character.isSpaceChar(str.charAt(idx + wlen)))
      return idx;
    return idx < str.length() ? findWord(str, word, idx + 1) : -1;
  }
  /** Find word. Specify if word should be found in case insensitive mode
   *  @param str String to search in
   *  @param string String word to find
   *  @param from_idx index to start looking from
   *  @param ignore_case is case insensitive
   *  @return the word index
   */
  public static int findWord(String str, String string, int from_idx, boolean ignore_case)
  {
    // Lower-casing both strings keeps the indices the same only where toLowerCase keeps the
    // length; some locale-specific characters change it.
    if (ignore_case)
      return findWord(str.toLowerCase(),string.toLowerCase(),from_idx);
    return findWord(str,string,from_idx);
  }
  /** Find word. Specify if word should be found in case insensitive mode
   *  @param str String to search in
   *  @param string String word to find
   *  @param from_idx index to start looking from
   *  @param spaces separator characters
   *  @param ignore_case is case insensitive
   *  @return the word index
   */
  public static int findWord(String str, String string, int from_idx, char[] spaces, boolean ignore_case)
  {
    String cfg = ignore_case ? str.toLowerCase() : str;
    String word = ignore_case ? string.toLowerCase() : string;
    char[] sep = new char[spaces.length];
    int i,j;

    for (i=0; i<spaces.length; ++i)
    {
      sep[i] = ignore_case ? Character.toLowerCase(spaces[i]) : spaces[i];
    }

    int idx = cfg.indexOf(word,from_idx);
    int wlen = word.length();

    if (idx < 0)
      return -1;
    if (idx == 0)
    { // at beginning
      if (wlen == cfg.length())
        return idx;
      // With an empty separator array, only a match that is exactly the whole string returns a
      // position.
      for (j=0; j<sep.length; ++j)
        if (cfg.charAt(idx + wlen) == sep[j])
          return idx;
      return idx < cfg.length() ? findWord(str, string, idx + 1, spaces, ignore_case) : -1;
    }
    if (idx + wlen == cfg.length())
    { // at end
      for (j=0; j<sep.length; ++j)
        if (cfg.charAt(idx - 1) == sep[j])
          return idx;
      return idx < cfg.length() ? findWord(str, string, idx + 1, spaces, ignore_case) : -1;
    }
    // in middle
    for (i=0; i<sep.length; ++i)
      for (j=0; j<sep.length; ++j)
        if (cfg.charAt(idx - 1) == sep[i] && cfg.charAt(idx + wlen) == sep[j])
          return idx;
    return idx < cfg.length() ? findWord(str, string, idx + 1, spaces, ignore_case) : -1;
  }
  /** Find next word in set of words separated by whitespace. Return word located at given position index (or beyond if next word)
   *  or <i>null</i>
   *  @param str String to find word in.
   *  @param idx Index in string to start looking.
   *  @return Found word or <i>null</i>.
   */
  public static String nextWord(String str, int idx)
  {
    int i;
    int begin_idx = -1;
    int end_idx   = -1;
    int str_len   = str.length();

    // The last character is excluded, so a one-character word at the very end is never returned.
    if (idx >= str_len - 1 || idx < 0)
      return null;
    if (idx == 0)
      begin_idx = 0; // at beginning
    else
    {
      // Advances to the last space before the next non-space run; begin_idx then points at that
      // run's first character, skipping the word that contains idx.
      for (i=idx; i<str_len - 1 && (!Character.isSpaceChar(str.charAt(i)) || Character.isSpaceChar(str.charAt(i+1))); ++i);
      begin_idx = i + 1;
    }

    for (end_idx = begin_idx; end_idx < str_len; ++end_idx)
      if (Character.isSpaceChar(str.charAt(end_idx)))
        break;

    String value = str.substring(begin_idx,end_idx);
    if (value.length() == 0)
      return null;
    return value;
  }
  /** Return string without spaces, keeping quoted parts unchanged.
   *  @param str String to modify.
   *  @param quote_c Quote character enclosing the parts that are kept unchanged.
   *  @return A string without spaces outside quotes.
   */
  public static String removeSpaces(String str, char quote_c)
  {
    int i;
    StringBuffer b = new StringBuffer(str.length());

    for (i=0; i<str.length(); ++i)
    {
      int idx;
      // An opening quote with no matching closing quote is kept as a plain character, and spaces
      // after it are still removed.
      if (str.charAt(i) == quote_c && i + 1 < str.length() && (idx = str.indexOf(quote_c,i+1)) != -1)
      {
        b.append(str.substring(i,idx+1));
        // The loop increment then moves past the closing quote.
        i = idx;
      }
      else if (!Character.isSpaceChar(str.charAt(i)))
        b.append(str.charAt(i));
    }
    return b.toString();
  }
  
  /**
   * Find enum constant by name, by TL1 value or by display name
   * 
   * @param enumType
   * @param name
   * @param <T>
   * @return
   */
  public static <T extends Enum< T >> T valueOfEnum(Class< T > enumType, String name)
  {
	  if (name == null || "".equals(name)) {
		  return null;
	  }
	  try {
		  // An exact constant name wins first; TL1 value or toString is tried only when valueOf
		  // throws.
		  return Enum.valueOf(enumType, name);
	  } catch (Exception e) {
		  T[] enumValues = enumType.getEnumConstants();
		  if (enumValues != null) {
			  // For ITL1Enumeration types only the TL1 value is checked, never toString.
			  if (ITL1Enumeration.class.isAssignableFrom(enumType)) {
				  for (T t : enumValues) {
					  if (name.equals(((ITL1Enumeration) t).getTl1value())) {
						  return t;
					  }
				  }
			  } else {
				  for (T t : enumValues) {
					  if (name.equals(t.toString())) {
						  return t;
					  }
				  }
			  }
		  }
	  }
	  return null;
  }
  
  public static <T extends Enum< T >> T valueOfTl1Enum(Class<T>  enumType, String tl1Name) {
	  if (tl1Name == null || "".equals(tl1Name)) {
		  return null;
	  }
	  T[] enumValues = enumType.getEnumConstants();
	  if (enumValues != null) {
		  for (T t : enumValues) {
			  // The cast assumes enumType implements ITL1Enumeration; any other enum throws
			  // ClassCastException on its first constant.
			  if (tl1Name.equals(((ITL1Enumeration) t).getTl1value())) {
				  return t;
			  }
		  }
	  }
	  return null;
  }

  
  /**
   * Find enum constant by name or by display name
   * 
   * @param enumType
   * @param name
   * @param enumValues
   *          - Values of enumType
   * @return
   */
  public static <T extends Enum< T >> T valueOfEnum(Class< T > enumType, String name, T[] enumValues)
  {
    try {
  	// No null check: a null name makes valueOf throw, which is caught here, and then name.equals
  	// throws NullPointerException out of this method.
  	return Enum.valueOf(enumType, name);
    } catch (RuntimeException e) {
    	if( enumValues!=null){
          for (T t : enumValues) {
            if (name.equals(t.toString())) {
              return t;
            }      
          }
        }      
        return null;
    }
    
    
  }

  /**
   * Find enum constant by display name
   * 
   * @param enumType
   * @param name
   * @return
   */
  public static <T extends Enum< T >> T valueOfDisplayName(Class< T > enumType, String name)
  {
    if (name == null || "".equals(name)) {
	  return null;
    }
    
    T[] enumValues = enumType.getEnumConstants();
    if( enumValues!=null){
      for (T t : enumValues) {
    	if (name.equals(t.toString())) {
    	  return t;
    	}      
      }
    }      
    return null;
  }

  /**
   * Convert a string to the list. The delimiter is comma ","
   * 
   * @param string
   * @return
   */
  public static List< String > convertString2List(String string)
  {
    return convertString2List(string, COMMA);
  }

  /**
   * convert a string to the list with the input regex delimiter
   * 
   * @param string
   * @param regex
   * @return
   */
  public static List< String > convertString2List(String string, String regex)
  {
    if (string != null)
      return new ArrayList< String >(Arrays.asList(string.split(regex)));
    else
      return new ArrayList< String >();
  }

  /**
   * Convert a list to string, the delimiter is comma ","
   * 
   * @param list
   * @return
   */
  public static String convertList2String(List< String > list)
  {
    return convertList2String(list, COMMA);
  }

  /**
   * Convert a list to string, the delimiter is the input regex
   * 
   * @param list
   * @return
   */
  public static String convertList2String(List< String > list, String regex)
  {
    StringBuilder stringBuilder = new StringBuilder();
    if (list != null) {
      for (String string : list) {
        stringBuilder.append(string).append(regex);
      }
      // The strict comparison leaves a list holding a single empty string as "," rather than "",
      // and an empty list gives "".
      if (stringBuilder.length() > regex.length())
        stringBuilder.delete(stringBuilder.length() - regex.length(), stringBuilder.length());
    }
    return stringBuilder.toString();
  }

  /**
   * convert a string to a enum list, the delimiter is comma.
   * 
   * @param enumClass
   * @param string
   * @return
   */
  public static < T extends Enum< T > > List< T > convertString2EnumList(Class< T > enumClass, String string)
  {
    return convertString2EnumList(enumClass, string, COMMA);
  }

  /**
   * convert a string to a enum list, the delimiter is input regex.
   * 
   * @param enumClass
   * @param string
   * @return
   */
  public static < T extends Enum< T > > List< T > convertString2EnumList(Class< T > enumClass, String string, String regex)
  {
    List< T > list = new ArrayList< T >();
    if (string != null && enumClass != null) {
      // Names that no constant matches are dropped silently, so the result can be shorter than the
      // input.
      String[] temp = string.toString().split(regex);
      if (temp != null && temp.length > 0) {
        for (String str : temp) {
          if (str != null) {
            T t = valueOfEnum(enumClass, str);
            if (t != null)
              list.add(t);
          }
        }
      }
    }
    return list;
  }

  
  public static String getBinaryStringFormat(int bitNamber,String value){
	  String tempStr ="";
	  // Pads on the left: bitNamber 6 and "101" gives "000101"; a value already as long as or
	  // longer than bitNamber is returned unchanged, not cut.
	  for ( int i = 0; i < bitNamber - value.length(); i++)
		  tempStr += "0";
	  tempStr += value;
	  return tempStr;
	  
  }
  
  
  /**change the first letter to uppercase*/
  public static String changeFirstLetter2Uppercase(String s) {
	  return upperCaseFirstLetter(s);
  }
  
	/** make the first letter uppercase */
	public static String upperCaseFirstLetter(String s) {
		if (s == null)
			return null;
		if (s.isEmpty())
			return s;
		String s1 = s.substring(0, 1);
		String s2 = s.substring(1);
		return s1.toUpperCase() + s2;
	}

	/** make the first letter lowercase */
	public static String lowerCaseFirstLetter(String s) {
		if (s == null)
			return null;
		if (s.isEmpty())
			return s;
		String s1 = s.substring(0, 1);
		String s2 = s.substring(1);
		return s1.toLowerCase() + s2;
	}
	
	/**
	 * Null-safe equality: two nulls are equal, and one null is never equal to a non-null value.
	 */
	public static <T> boolean equals(T a, T b) {
		if (a == b) {
			return true;
		} else if (a == null || b == null) {
			return false;
		} else {
			return a.equals(b);
		}
	}
}
//end of file
