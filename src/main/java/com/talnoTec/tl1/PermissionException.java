package com.talnoTec.tl1;

/**
 * An exception resulting from when the user logged into MetaLight
 * has insufficient permissions to do something.
 */
public class PermissionException extends RuntimeException{
	private String user;
	
	/**
	 * Package-private; u may be null and then prints as "null".
	 */
	PermissionException(String msg, String u){
		super(msg);
		user = u;
	}
    
    @Override
	public String toString(){
		return super.toString() + " - user: " + user;
	}
}
