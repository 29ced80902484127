/*
 * Holds one access entry: a user, an IP and two password strings. Each credential passes through
 * code when stored and decode when read, and both return their argument unchanged, so each getter
 * returns the constructor's value.
 */
package com.dalmetro.util;

import java.io.Serializable;

/*
 * An Object of this class holds an access permissions    
 */
public class MaAccount implements Serializable {
  String user;
  String passwordCo;
  String passwordRt;
  String ip;

  public MaAccount(String user, String ip, String passwordCo, String passwordRt) {
    this.user       = code(user);
    this.passwordCo = code(passwordCo);
    this.passwordRt = code(passwordRt);
    this.ip         = ip;
  }
  public String getUser(){return decode(user);}
  public String getPasswordCo(){return decode(passwordCo);}
  public String getPasswordRt(){return decode(passwordRt);}
  public String getIp(){return ip;}
  private String code(String val){return val;}
   private String decode(String val){return val;}
 
}
