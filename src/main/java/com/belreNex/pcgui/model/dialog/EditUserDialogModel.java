/*
 * Backs the dialog for editing one user account. initFromView takes the user database from the
 * view model's NE and the user selected in the user list view. The getters read that user's
 * privilege, timeout and UID, and the timeout bounds come from UserDB.User constants. doEditUser
 * writes the changes with updateUser, while performEdit returns true without writing anything.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.belreNex.metalight.UserDB;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.UserListView;

import java.util.List;

public class EditUserDialogModel extends DialogModel {
    private UserDB users;
    private UserDB.User selectedUser;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Uses the NE of the view's model rather than the inherited ne field, cast to the concrete
        // UserDB so updateUser and the profile list are reachable.
        this.users = (UserDB) view.getModel().getMetaLightNE().getIUserDB();
        selectedUser = ((UserListView) view).getSelectedUser();
    }


    public NodeConfig getPeerConfig() {
        // Calls getPeer without a null check, so it needs a peer; the peer's node config is cast
        // to NodeConfig.
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public String getPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }


    @SuppressWarnings("boxing")
    @Override
    public boolean performEdit() {
        return true;
    }

    public String getUserPrivilege() {
        return selectedUser.getUserPrivilege();
    }


    public Integer getUserTimeout() {
        return selectedUser.getTimeOut();
    }

    public String getUserName() {
        return selectedUser.getUID();
    }


    public Integer getDefaultTimeout() {
        return UserDB.User.DEFAULT_TIMEOUT;
    }


    public Integer getMaxTimeout() {
        return UserDB.User.MAX_TIMEOUT;
    }


    public Integer getMinTimeout() {
        return UserDB.User.MIN_TIMEOUT;
    }


    public Integer getNoTimeout() {
        return UserDB.User.NO_TIMEOUT;
    }

    public void doEditUser(String uid, String pid, String p, Integer timeout) {
        // Passes uid, pid, p and timeout straight to the user database with no range check against
        // the min, max or no-timeout constants.
        users.updateUser(uid, pid, p, timeout);
    }


    public void doEditUserToPeer(String uid, String pid, UserPrivilege p, Integer timeout) {
    }


    public boolean isApplyToPeerAvailable() {
        // Whether the edit may also go to the peer depends only on the base class's admin check.
        return super.isPeerAdminable();
    }

    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    public List<UserDB.UsersProfiles> getUserProfiles() {
        return ((UserDB) this.getMetaLightNE().getIUserDB()).getAllUserProfilesAsList();
    }

}
