package com.talnoTec.tl1;

/**
 * Signals that there was no response from the network element.
 */
public class TimeoutDisconnectException extends RuntimeException{
	/**
	 * Fixed text replaces the default class-name output.
	 */
	@Override
	public String toString(){
		return "There is no response from MetaLIGHT";
	}
}
