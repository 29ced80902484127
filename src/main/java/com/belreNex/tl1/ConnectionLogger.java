/*
 * Accepts log text for a network element, either untyped or tagged with one of the type constants
 * 0, 1, 2 or 4.
 */
package com.belreNex.tl1;

import com.dalmetro.pcgui.NetworkElement;

public interface ConnectionLogger{

  public final static int ECHO_TYPE = 0;
  public final static int REPONSE_TYPE = 1;
  public final static int AUTONOMOUS_TYPE = 2;
  public final static int PARSE_ERROR_TYPE = 4;

  public void addToLog( String txt, NetworkElement ne );
  public void addToLog( String txt , int type,  NetworkElement ne );

}
