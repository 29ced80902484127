package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.belreNex.pcgui.comp.EnumerationRadioButton;

/**
 * This class provides a radio button to select user privilege.
 */
class PrivilegeRadioButton extends EnumerationRadioButton
{
  /**
   * Constructor.
   * 
   * @param userPrivilege
   *          The privilege that this radio button is indicating
   */
  public PrivilegeRadioButton(UserPrivilege userPrivilege)
  {
    // The privilege is stored as the generic enum value and cast back in getUserPrivilege.
    super(userPrivilege);
  }

  /**
   * Getter of the associated User privilege.
   * 
   * @return The associated User privilege.
   */
  public UserPrivilege getUserPrivilege()
  {
    // The cast holds because the only constructor takes a UserPrivilege.
    return (UserPrivilege) getEnumValue();
  }

}
