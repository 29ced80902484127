/*
 * Sink for TL1 connection log lines, each tied to a network element, optionally tagged with one of
 * the type codes.
 */
package com.dalmetro.tl1;

import com.dalmetro.pcgui.NetworkElement;

public interface ConnectionLogger
{
   public static int ECHO_TYPE = 0;
   public static int REPONSE_TYPE = 1;
   public static int AUTONOMOUS_TYPE = 2;
   public static int PARSE_ERROR_TYPE = 4;

   public void addToLog(String line, NetworkElement networkElement);
   public void addToLog(String line, int type, NetworkElement networkElement);
}
