package com.talnoTec.tl1;

/**
 * Signals that an administrator canceled the user's session.
 */
public class SessionCanceledByAdminException extends RuntimeException{
	/**
	 * Fixed text replaces the default class-name output.
	 */
	@Override
	public String toString(){
		return "Your session canceled by an administrator";
	}
}
