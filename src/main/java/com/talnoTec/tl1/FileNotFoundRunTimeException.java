package com.talnoTec.tl1;

/**
 * An exception driving from RuntimeException that is thrown when a file is not found
 */
public class FileNotFoundRunTimeException extends RuntimeException {
	/**
	 * @param msg the message
	 */
	public FileNotFoundRunTimeException(String msg){
		// Unchecked, so it can leave methods that do not declare file errors.
		super(msg);
	}
}
