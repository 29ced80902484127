package com.zalvaLix.tl1;

import com.dalmetro.pcgui.NetworkElement;

/**
 * This interface should be implemented by classes that want to get log about the
 * communication to the NE and from it.
 *
 */

public interface ConnectionLogger {

   /**
    * Type codes for addToLog; the values are 0, 1, 2 and 4, so 3 is not used.
    */
   public static final int ECHO_TYPE = 0;
   public static final int REPONSE_TYPE = 1;
   public static final int AUTONOMOUS_TYPE = 2;
   public static final int PARSE_ERROR_TYPE = 4;

   //add string to log of NE
   public void addToLog(String logString,NetworkElement source);
   //add string of the given type to log of NE
   public void addToLog(String logString,int type,NetworkElement source);
}
