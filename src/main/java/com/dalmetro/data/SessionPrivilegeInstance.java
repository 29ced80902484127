/*
 * Holds one session's privilege level and its per-command include and exclude lists, and answers
 * whether TL1 commands are allowed. UserPrivilegesUtil gives the base answer for the privilege
 * level. The exclude list can take back a granted command, and the include list can add one that
 * was not granted. The init methods fill the lists from '&'-separated strings, and each call
 * appends to what earlier calls added.
 */
package com.dalmetro.data;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.userPrivileges.UserPrivilegesUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionPrivilegeInstance {

    /**
     * String.split reads this as a regular expression, but '&' has no special meaning there, so it
     * splits on the plain character.
     */
    private static final String REGEX_PERMISSION = "&";
    private String capAid;
    private UserPrivilege userPrivilege;
    private List<String>includePermissions = new ArrayList<>();
    private List<String>excludePermissions = new ArrayList<>();
    private boolean isCustom;

    public void initIncludePermissions(String include) {
        convertToList(includePermissions, include);
    }

    public void initExcludePermissions(String exclude) {
        convertToList(excludePermissions, exclude);
    }

    /**
     * Appends each '&'-separated token to the given list, so "A&B" adds "A" and "B"; a null string
     * adds nothing. Runtime exceptions are printed and do not propagate to the caller.
     */
    private void convertToList(List<String> list, String permisstions) {

        try {
            if(permisstions != null) {
                String[] splitArray = permisstions.split(REGEX_PERMISSION);

                if(splitArray != null && splitArray.length > 0) {
                    for(String command: splitArray) {
                        list.add(command);
                    }
                }
            }
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }


    public UserPrivilege getUserPrivilege() {
        return userPrivilege;
    }

    public void setUserPrivilege(UserPrivilege userPrivilege) {
        this.userPrivilege = userPrivilege;
    }

    /**
     * The exclude list is checked only when the base privilege grants the command, and the include
     * list only when it does not. For example, if the base grants X and X is excluded, the result
     * is false; if the base denies Y and Y is included, the result is true.
     */
    public boolean isTl1CommandPermitted(String command) {
        boolean commandPermitted = UserPrivilegesUtil.getInstance().isCommandPermitted(userPrivilege, command);
        if(commandPermitted) {
            if(!excludePermissions.contains(command)) {
                return true;
            }
        } else {
            if(includePermissions.contains(command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any one command passes; a null or empty array gives false.
     */
    public boolean isTl1CommandPermitted(String... commands) {
        if( commands != null) {
            for (String command : commands) {
                if (isTl1CommandPermitted(command))
                    return true;
            }
        }
        return false;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public boolean isReadPermitted() {
        return isPermitted(UserPrivilege.R);
    }

    public boolean isWritePermitted() {
        return isPermitted(UserPrivilege.RW);
    }

    public boolean isAdminPermitted() {
        return isPermitted(UserPrivilege.RWA);
    }

    /**
     * Compares for exact equality rather than rank, so a session holding RW gets false from
     * isReadPermitted.
     */
    public boolean isPermitted(UserPrivilege privilege) {
        if(userPrivilege != null && privilege != null) {
            return userPrivilege == privilege;
        } else {
            return false;
        }
    }

    public String getCapAid() {
        return capAid;
    }

    public void setCapAid(String capAid) {
        this.capAid = capAid;
    }

    /**
     * Custom sessions show their cap aid and the privilege they were based on; without a
     * privilege, the fixed class name is returned.
     */
    @Override
    public String toString() {
        if(userPrivilege != null) {
            String str = null;
            if(isCustom) {
                str = String.format("Cap: %s, BasedFrom: %s", capAid != null ? capAid : "", userPrivilege.toString());

            } else {
                str = userPrivilege.toString();
            }

            return str;
        }

        return "SessionPrivilegeInstance";
    }

}
