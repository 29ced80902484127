/*
 * Backs the dialog that edits an existing user account. initFromView keeps the node's UserDB and
 * the user selected in the UserListView. The getters report that user's privilege, timeout and
 * UID, along with the timeout limits defined on UserDB.User, and doEditUser writes new values
 * through updateUser. performEdit writes nothing itself.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.UserListView;

import java.util.List;

public class EditUserDialogModel extends DialogModel {
	private UserDB users;
	private UserDB.User selectedUser;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The user database comes from the view's model rather than from ne, and the cast needs
		// getIUserDB to return a UserDB.
		users = (UserDB) view.getModel().getMetaLightNE().getIUserDB();
		selectedUser = ((UserListView) view).getSelectedUser();
	}

	public NodeConfig getPeerConfig() {
		// Needs a peer in the pair; its node config is cast to NodeConfig.
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean performEdit() {
		return true;
	}

	public String getUserPrivilege() {
		return this.selectedUser.getUserPrivilege();
	}

	public Integer getUserTimeout() {
		return this.selectedUser.getTimeOut();
	}

	public String getUserName() {
		return this.selectedUser.getUID();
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

	public void doEditUser(String uid, String password, String privilege, Integer timeout) {
		this.users.updateUser(uid, password, privilege, timeout);
	}

	public void doEditUserToPeer(String uid, String password, UserPrivilege privilege, Integer timeout) {
	}

	public boolean isApplyToPeerAvailable() {
		return isPeerAdminable();
	}

	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/**
	 * Returns the user profiles.
	 */
	public List<UserDB.UsersProfiles> getUserProfiles() {
		return ((UserDB) this.getMetaLightNE().getIUserDB()).getAllUserProfilesAsList();
	}
}
