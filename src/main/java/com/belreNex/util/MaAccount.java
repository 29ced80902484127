/*
 * Holds a user name, two passwords and an IP address as one serializable record, which
 * MetaAssistPrs writes to and reads from disk.
 */
package com.belreNex.util;

import java.io.Serializable;

public class MaAccount implements Serializable{
	String user;
	String passwordCo;
	String passwordRt;
	String ip;
	
	/**
	 * The three credential values pass through code() on the way in and decode() on the way out,
	 * while the IP is stored and returned as given.
	 */
	public MaAccount(String _user , String _ip , String _passwordCo , String _passwordRt ) {
		this.user = code(_user);
		this.passwordCo = code(_passwordCo);
		this.passwordRt = code(_passwordRt);
		this.ip = _ip;		
	}
	
	public String getUser() {
		return decode(user);
	}
	
	public String getPasswordCo() {
		return decode(passwordCo);
	}
	
	public String getPasswordRt() {
		return decode(passwordRt);
	}
	
	public String getIp() {
		return ip;
	}
	
	private String code(String val) {
		return val; //should always return the code value
	}
	
	private String decode(String val) {
		return val; //should always return the decod value
	}
	

}
