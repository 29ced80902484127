package com.talnoTec.tl1;

import com.dalmetro.pcgui.NetworkElement;

/**
 * An interface used for logging (e.g. for Debugging) purposes.
 */
public interface ConnectionLogger{
	/** Log message consists of echo <code>AsyncTL1Results.getMessage()</code>. */
    public static final int ECHO_TYPE = 0;
    
    /** Log message consists of response <code>AsyncTL1Results.getMessage()</code>. */
    public static final int REPONSE_TYPE = 1;
    
    /** Log message consists of autonomous message. */
    public static final int AUTONOMOUS_TYPE = 2;
    
    /** Used to indicate that a parse error has occured. */
    public static final int PARSE_ERROR_TYPE = 4;
	
    /**
     * Called to log a message to this object.
     * @param msg the message to log
     * @param type the type of the message (e.g. <code>ECHO_TYPE</code>)
     * @param ne this is the NE object that sent the message to this object
     */
    public void addToLog(String msg, int type, NetworkElement ne);
    
    /**
     * Called to log a message to this object.
     * This method does not differentiate between message types.
     * @param msg the message to log
     * @param Ne this is the NE object that sent the message to this object
     */
	public void addToLog(String msg, NetworkElement Ne);
}
