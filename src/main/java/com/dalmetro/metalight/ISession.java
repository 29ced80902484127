/*
 * Declares a session contract exposing identifiers, privilege, expiry, timeout, change counters
 * and last-login details, a refresh call, and registration of AgentChangeListener callbacks; it
 * holds no state or logic itself.
 */
package com.dalmetro.metalight;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AuthenticationSource;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;

public interface ISession {
  public Integer getReqChange();

  /**
   * isExpires returns the BoolYN enumeration rather than a primitive boolean, unlike
   * isCPEConnection.
   */
  public BoolYN isExpires();

  public String getPrivilegeString();

  public String getCID();

  public UserPrivilege getPrivilege();

  public SessionPrivilegeInstance getSessionPrivilege();

  public String getUID();

  public int getTimeOutMinutes();

  public void refresh();

  public boolean isCPEConnection();

  public Integer getAllowedChange();

  public void addAgentChangeListener(AgentChangeListener listener);

  public void removeAgentChangeListener(AgentChangeListener listener);

  public AuthenticationSource getAuthSrc();

  public String getLastLoginTime();

  public String getLastLoginFrom();

  public Integer getUnSuccessfulLogins();

  public String getNewPrivilege();

}
