package com.talnoTec.tl1;

/**
 * Signals that there is no access to the peer MetaLight.
 */
public class NoAccessToPeerException extends RuntimeException{
    /**
     * Fixed text; any message given elsewhere is never shown here.
     */
    public String toString(){
    	return "There is no access to peer MetaLIGHT";
    }
}
