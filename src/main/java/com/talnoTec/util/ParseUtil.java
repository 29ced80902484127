package com.talnoTec.util;

/**
 * This class contains general parsing utilities to be used by parsers.
 * 
 */
public class ParseUtil {

    /**
     * Find a string inside a string array.
     * @param str The string to find.
     * @param array The array to search in.
     * @param ignoreCase Use case insensitive compare.
     * @return The index of the string inside the array, otherwise -1.
     */
    public static int findString(String str,String[] array,boolean ignoreCase) {
        for(int i=0;i<array.length;i++) {
                // In the case-sensitive branch a null str throws, while null array entries are
                // simply not matched.
                if(ignoreCase ? str.equalsIgnoreCase(array[i]) : str.equals(array[i])) {
                        return i;
                }
        }
        return -1;
    }
    

    /**
     * Returns true if a string is a quoted string, i.e. starts and ends
     * with a quote.
     * @param str The string to search in.
     * @return true if the string is a quoted string, otherwise false.
     */
    public static boolean isQuotedString(String str) {
        // A single quote character also passes, because its first and last index are both 0.
        if(str.indexOf("\"") == 0 && str.lastIndexOf("\"") == str.length() -1) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if the string starts with a remark opening sign and ends
     * with a remark closing sign. 
     * @param str The string to search in.
     * @return true if the string is a tl1 string remark;
     */
    public static boolean isTL1Remark(String str) {
        if(str.indexOf("/*") == 0 && str.lastIndexOf("*/") == str.length() -2) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if the string starts with a TL1 quote \" and ends with a TL1 quote
     * sign \". 
     * @param str The string to search in.
     * @return true if the string is a tl1 string in quote.
     */
    public static boolean isTL1Quote(String str) {
        // Matches a backslash followed by a quote at both ends. The string "\\\"" alone also
        // passes because its first and last index are both 0.
        if(str.indexOf("\\\"") == 0 && str.lastIndexOf("\\\"") == str.length() -2) {
            return true;
        }
        return false;
    }
    
    /**
     * Finds the terminator (";" character) for the string buffer of and returns its index in the 
     * string.
     * @param str The TL1 string buffer to search in.
     * @return The TL1 string terminator index inside the string buffer, otherwise -1 on failure.
     */
    public static int findTL1Terminator(String str) {
        return str.indexOf(';');
    }
    
    /**
     * Finds the first appearance of the specified word inside the specified string.
     * The word context separators are space character.
     * It returns its index in the string, or -1
     * @param str The string to search in.
     * @param word The word to serch for.
     * @param fromIdx The index on the string from which to search
     * @return The index of the word inside the string, or -1 on failure.
     */
    public static int findWord(String str,String word, int fromIdx) {
        
        // Occurrences embedded in longer words are skipped, so "ab abc" searched for "ab" from 0
        // finds index 0 and searching "xab ab" for "ab" finds index 4.
        int i = str.indexOf(word,fromIdx);
        int wlen = word.length();
        
        if(i < 0) { // word not found
            return -1;
        }
        else if(i == 0) { // word found in start of string
            if(wlen == str.length()) {
                return i;
            }
            // A word at the end of the string must be followed by a space, which means a trailing
            // punctuation mark makes the match fail.
            if(Character.isSpaceChar(str.charAt(i+wlen))) { 
                return i;
            }
        }            
        else if(i+wlen == str.length()) { // word found in end of string
            if(Character.isSpaceChar(str.charAt(i-1))) { 
                return i;
            }
        }
        else if(Character.isSpaceChar(str.charAt(i-1)) && Character.isSpaceChar(str.charAt(i+wlen))) {
            return i;
        }
        
        return i < str.length() ? findWord(str,word,i+1) : -1;  
    }
   
   /**
    * Finds the first appearance of the specified word inside the specified string.
    * The word context separators are space character.
    * It returns its index in the string, or -1
    * @param s The string to search in.
    * @param w The word to serch for.
    * @param from The index on the string from which to search
    * @param ignoreCase Use case insensitive compare.
    * @return The index of the word inside the string, or -1 on failure.
    */
   public static int findWord(String s,String w, int from, boolean ignoreCase) {
       if(ignoreCase) {
           // Lowercasing can change string lengths for some locales and characters, so the
           // returned index refers to the lowercased text.
           return findWord(s.toLowerCase(),w.toLowerCase(),from);
       }
       else {
           return findWord(s,w,from);
       } 
   }
    
   /**
    * Finds the first appearance of the specified word inside the specified string.
    * The word context separators are received as a parameter.
    * It returns its index in the string, or -1
    * @param _str The string to search in.
    * @param _word The word to search for.
    * @param fromIdx The index on the string from which to search.
    * @param _separators Characters that are treated as word separators.
    * @param ignoreCase Use case insens compare.
    * @return The index of the word inside the string, or -1 on failure.
    */
   public static int findWord(String _str,String _word, int fromIdx,char[] _separators,boolean ignoreCase) {
       String word,str;
       char[] separators;
       
       if(ignoreCase) {
           word = _word.toLowerCase();
           str = _str.toLowerCase();
       }
       else {
           word = _word;
           str = _str;
       }
       // Separators are lowercased together with the text so that the comparisons stay consistent.
       separators = new char[_separators.length];
       for(int i =0;i<_separators.length;i++) {
           separators[i] = ignoreCase ? Character.toLowerCase(_separators[i]) : _separators[i]; 
       }
       
       int i = str.indexOf(word,fromIdx);
       int wlen = word.length();
       
       if(i < 0) { // word not found
           return -1;
       }
       else if(i == 0) { // word found in start of string
           if(wlen == str.length()) {
                return i;
           }
           for(int j=0;j<separators.length;j++) {
               if(str.charAt(i+wlen) == separators[j]) {
                   return i;
               }
           }
       }            
       else if(i+wlen == str.length()) { // word found in end of string
           for(int j=0;j<separators.length;j++) {
               if(str.charAt(i-1) == separators[j]) {
                   return i;
               }
           }
       }
       else { 
           // True when both neighbours are any separators, even two different ones, e.g. ','
           // before the word and ' ' after it.
           for(int j=0;j<separators.length;j++) {
               for(int l=0;l<separators.length;l++) {
                   if(str.charAt(i-1) == separators[j] && str.charAt(i+wlen) == separators[l]) {
                       return i;
                   }
               }
           } 
       }

       return i < str.length() ? findWord(_str,_word,i+1,_separators,ignoreCase) : -1;
   }
   
   /**
    * Returns the next space separated word after the specified index
    * (or the first word when the index is 0).
    * @param str The string to search in.
    * @param idx The index from which to search.
    * @return The word, or null if there is none.
    */
   public static String nextWord(String str,int idx) {
       int start = -1;
       int end = -1;
       int strlen = str.length();
       
       // An index on the last character returns null, so a one-character string always yields
       // null.
       if(idx >= strlen -1 || idx < 0 ) {
           return null;
       }
       
       if(idx == 0) {
           start = 0;
       }
       else {
           int i = 0;
           // Skips to the start of the next word. If none is found, i stops at strlen-1, start
           // becomes strlen, and the method returns null.
           for(i = idx;i < strlen-1;i++) {
               if(Character.isSpaceChar(str.charAt(i)) && !Character.isSpaceChar(str.charAt(i+1))) {
                   break;
               }
           } 
           start = i+1;
       }
       
       for(end = start;end < strlen;end++) {
           if(Character.isSpaceChar(str.charAt(end))) {
               break;
           }
       }
       
       String word = str.substring(start,end);
       
       if(word.length() == 0) {
           return null;
       }
       else {
           return word;
       }
   }
   
   /**
    * Removes all the spaces in the specified string, except those
    * inside sections enclosed by the specified quote character.
    */
   public static String removeSpaces(String str,char c) {
       StringBuffer sbuf = new StringBuffer(str.length());
       
       for(int i=0;i<str.length();i++) {
           // A quote with no matching closing quote is handled as an ordinary character, so spaces
           // after it are still removed.
           if(str.charAt(i) == c && i+1 < str.length()) {
               int j = str.indexOf(c,i+1);
               if(j!=-1) {
                   // The quoted section is copied with its quotes and inner spaces kept, e.g.
                   // removeSpaces("a 'b c' d", '\'') gives "a'b c'd".
                   sbuf.append(str.substring(i,j+1));
                   i=j;
                   continue;
               }
           }
           if(!Character.isSpaceChar(str.charAt(i))) { 
               sbuf.append(str.charAt(i));
           }
       }
       return sbuf.toString();
   }
    
}
