/*
 * Declares user-database operations: updating one account, setting password-policy and session
 * limits, checking whether an account exists, reading the maximum user count, and pushing changes
 * with updateAgent.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.PswdCmplx;

public interface IUserDB {

  public void updateUser(String account, String userPrivilege, String userPassword, Integer inactUserDisable);

  public void refresh();

  public void setDeafultPasswordAging(Integer newDeafultPasswordAging);

  public void setDeafultPasswordFlip(Integer newDeafultPasswordFlip);

  public void setDuration(String newDuration);

  public void setMaxInvalid(Integer newMaxInvalid);

  /**
   * Password complexity can be set two ways, as a boolean here or as a PswdCmplx value through
   * setPasswordComplexEnum.
   */
  public void setPasswordComplex(boolean newPasswordComplex);

  public void updateAgent();

  public int getMaxUsers();

  public boolean isUserExists(String accountToSearch);

  public void setPasswordComplexEnum(PswdCmplx newPasswordComplexEnum);

  public void setUserSessions(Integer newUserSessions);

  public void setInactUserDisable(Integer newInactUserDisable);

  /**
   * setLogininfo takes a primitive boolean, but getLogininfo returns a boxed Boolean that can hold
   * null.
   */
  public void setLogininfo(boolean logininfo);

  public Boolean getLogininfo();

}
