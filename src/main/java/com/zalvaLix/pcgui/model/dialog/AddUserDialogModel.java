package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.UserDB;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * Model of the add user dialog (AddUserDialogContent): a user not yet on the NE is given to the NE's user
 * database, which sends it as ENT-USER-SECU. Written from its callers (the user list's Add user button and
 * the Multi menu's Add user, for the NE shown), as EditUserDialogModel is for an edit.
 */
public class AddUserDialogModel extends DialogModel
{
    /** The edit is made by doAddUser. */
    @Override
    public boolean performEdit()
    {
        return true;
    }

    /** Adds the user to the NE. */
    public void doAddUser(String uid, String pid, String privilege, Integer timeout)
    {
        // Goes straight to the user database on each call, so calling it twice sends the user
        // twice.
        ne.getUserDB().updateUser(uid, pid, privilege, timeout);
    }

    /**
     * Lets the dialog reject a uid the NE already has before doAddUser is called.
     */
    public boolean isAlreadyExists(String uid)
    {
        return ne.getUserDB().isUserExists(uid);
    }

    /**
     * The timeout limits come from UserDB.User, so the dialog and the database share one range.
     */
    public Integer getDefaultTimeout()
    {
        return UserDB.User.DEFAULT_TIMEOUT;
    }

    public Integer getMaxTimeout()
    {
        return UserDB.User.MAX_TIMEOUT;
    }

    public Integer getMinTimeout()
    {
        return UserDB.User.MIN_TIMEOUT;
    }

    public Integer getNoTimeout()
    {
        return UserDB.User.NO_TIMEOUT;
    }

    @Override
    public Object[] getTitleParams()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
