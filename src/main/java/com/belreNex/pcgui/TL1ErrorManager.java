package com.belreNex.pcgui;

import com.belreNex.util.InternalSoftwareException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 *  the purpose of this class:
 *  from given dialog and error message - return the proper user message. 
 *  The input : (the given dialog, error message code)
 *  The output: a user message. (understandable to the end user)
 *  
 *  
 *  Background:
 *  A lot of TL1 errors are faced as unexpected errors at the client side.
 *  function: getUserMessageKey(Object dialog, String errCode) is able to understand
 *  the context (the given dialog) and return the proper user message.
 *  Each TL1 error has a code.
 *  
 *  
 *  The same error code can have different user messages in different dialogs
 *  (for example: in dialog 1, the user message is xxx and in dialog 2 the user message is yyy)
 *  
 *  the class reads the file UserMsgForTL1Error.properties located at same directory of the class.
 *  Each non-empty line holds white space separated tokens:
 *     <Dialog class name> <error code> <localization key> [<condition method name>]
 *  
 *  where:
 *  dialog class name 
 *      fully qualified class name of the dialog
 *  error code
 *      the TL1 error code (compared ignoring case)
 *  localization key
 *      key of the user message in the localization resources
 *  condition method name (optional)
 *      name of a public method of the dialog without parameters that returns Boolean.
 *      The entry is used only when the method returns true; an entry without a condition always matches.
 *  
 *  Entries are checked in file order; the first matching one wins.
*/

public class TL1ErrorManager 
{
  private static final String FILE_NAME = "UserMsgForTL1Error.properties";
  
  //key - <dialog class as String>, data - list of the entries of that dialog
  //no synchronization: filled only once, while the class is loaded
  private static HashMap<String, ArrayList<ErrorMsgData>> dialogClassHash = new HashMap<String, ArrayList<ErrorMsgData>>();
  
  // when the class is loaded - upload the information from the file into the class
  static
  {
    load();
  }
  
  /** takes the user message key according to the instructions at header of the class.
   * @param dialog 
   * @param errCode
   * @return the full key name for the given user message. 
   *         (NO condition holds in one of the data element of the user message OR no user message is found) ? null : user message key
   */
  public static String getUserMessageKey(Object dialog, String errCode)
  {
    // Entries are looked up by the runtime class name, so a subclass of a listed dialog gets none
    // of its parent's entries.
    ErrorMsgData[] data = findData(dialogClassHash.get(dialog.getClass().getName()), errCode);
    
    // A null result (dialog not listed or errCode null) and an empty one (no entry for that code)
    // both mean no message.
    if (null == data || 0 == data.length)
    {
      return null;
    }
    
    try
    {
      for (int i = 0; i<data.length; i++)
      {
        // An entry without a condition matches at once, so any conditional entries after it for
        // the same code are never checked.
        if (null == data[i].conditionMethod)
        {
          return data[i].refToLocalizationFile;
        }
        
        // Reflection on a public no-argument method. A missing method, a non-Boolean result or a
        // null return ends up as InternalSoftwareException.
        Boolean conditionResult = (Boolean)dialog.getClass().getMethod(data[i].conditionMethod).invoke(dialog);
        if (conditionResult.booleanValue())
        {
          return data[i].refToLocalizationFile;
        }     
      }
      
      return null; 
    }
    catch (Exception e)
    {
      throw new InternalSoftwareException(e.toString()); //either illegal data in file definition or a programming error
    }
  }
  
  /** takes the user message according to the instructions at header of the class.
   * @param dialog 
   * @param errCode
   * @return the localized string for the key returned by getUserMessageKey
   */
  public static String getUserMessage(Object dialog, String errCode)
  {
    // When no key is found this passes null to getLocalString; what that returns depends on
    // GlobalResources.
    return GlobalResources.getLocalString(getUserMessageKey(dialog, errCode));
  }

  //no construction
  private TL1ErrorManager()
  {
  }
  
  //post-condition: either the class data members CONTAIN the data from the file UserMsgForTL1Error.properties
  //OR InternalSoftwareException is thrown
  private static void load()
  {
    try
    {
      // The file is read from the classpath beside this class. If it is missing,
      // getResourceAsStream returns null, and that failure is wrapped by the generic catch below.
      BufferedReader reader = new BufferedReader(new InputStreamReader(TL1ErrorManager.class.getResourceAsStream(FILE_NAME)));
      
      String line;
      while (null != (line = reader.readLine()))
      {
        // Only truly empty lines are skipped. A line of only whitespace makes nextToken throw, and
        // that stops the whole load.
        if (0 == line.length())
        {
          continue;
        }
       
        // Tokens are split on default whitespace, and any fourth token after the condition name is
        // ignored.
        StringTokenizer tokens = new StringTokenizer(line);
        
        String dialogClass = tokens.nextToken();
        if (null == dialogClassHash.get(dialogClass)) //no existing container
        {
          dialogClassHash.put(dialogClass, new ArrayList<ErrorMsgData>());
        }
        
        // A line with fewer than three tokens throws NoSuchElementException, so the class fails to
        // initialise.
        dialogClassHash.get(dialogClass).add(new ErrorMsgData(tokens.nextToken(), //error code
                                                              tokens.nextToken(), //key to find the user message
                                                              tokens.hasMoreTokens()?tokens.nextToken():null)); //condition method name
      }    
    }
    catch (IOException e)
    {
      throw new InternalSoftwareException("Failed to read the user messages for TL1 errors file");
    }
    catch (Exception e)
    {
      throw new InternalSoftwareException("Error in loading the user messages for TL1 errors file: " + e.toString());
    }
  }

  /** returns an array of data for the given error code. 
   * The entries in the returned array are sorted according to the manner they were given in the load input file (top to bottom) */
  private static ErrorMsgData[] findData(ArrayList<ErrorMsgData> list, String errCode)
  {
    if (null == list || null == errCode)
    {
      return null;
    }
    
    ArrayList<ErrorMsgData> data = new ArrayList<ErrorMsgData>();
    Iterator<ErrorMsgData> iterator = list.iterator();    
    while (iterator.hasNext())
    {
      ErrorMsgData obj;
      // Codes are compared ignoring case. Matches keep the order they had in the file, which
      // getUserMessageKey depends on for first-match-wins.
      if (errCode.equalsIgnoreCase((obj = iterator.next()).errCode))
      {
        data.add(obj);
      }
    }
    
    ErrorMsgData[] ret = new ErrorMsgData[data.size()];
    for (int i = 0; i<ret.length; i++)
    {
      ret[i] = data.get(i); 
    }
    
    return ret;
  }
  
  /*************************** inner data class **************************************/
  private static class ErrorMsgData
  {
    String errCode;
    String refToLocalizationFile;
    String conditionMethod;

    ErrorMsgData(String errCode, 
                 String refToLocalizationFile,
                 String conditionMethod)
    {
      this.errCode = errCode;
      this.refToLocalizationFile = refToLocalizationFile;
      this.conditionMethod = conditionMethod;
    }
    
    public String toString()
    {
      return errCode + ": " + refToLocalizationFile + "   Condition-" + conditionMethod;
    }
  }
/********************************************************/
}
