package com.talnoTec.tl1;

/**
 * An SSH related exception.
 */
public class SSHException extends RuntimeException{
	
	/**
	 * Package-private constructor, so only this package raises it.
	 */
	SSHException(String msg){
		super(msg);
	}

}
