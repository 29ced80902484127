/*
 * Lists audit-log action kinds. getActionName looks up a localized label under the key formed by
 * the enum's class name, a dot and the constant name.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;

public  enum MavAuditLogAction {
   TOPFRMAE_RESIZE, NAVIGATE_VIEW, ERROR_MESSAGE, WARNING_MEESAGE,MENU_ACTION,PERFORM_EDIT,
   MULTIPLE_PERFORM_EDIT,OPEN_MULTIPLE_DIALOG,OPEN_DIALOG;


  public String getActionName() {
    return GlobalResources.getLocalString(getClass().getName() + "." + name());
  }

}
