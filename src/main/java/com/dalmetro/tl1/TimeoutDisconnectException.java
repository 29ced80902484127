/*
 * Unchecked exception that prints a fixed no-response message.
 */
package com.dalmetro.tl1;

public class TimeoutDisconnectException extends RuntimeException{
	public String toString(){
		return "There is no response from MetaLIGHT";
	}
}
