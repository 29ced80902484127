package com.talnoTec.tl1;

/**
 * An exception resulting from a failed login on MetaLight.
 */
public class LoginFailedException extends RuntimeException{
	private String user;
	
	/**
	 * Package-private, so only this package creates it; the user is kept only for toString.
	 */
	LoginFailedException(String msg, String user){
		super(msg);
		this.user = user;
	}
    
    public String toString(){
		return super.toString() + " - user: " + user;
	}
}
