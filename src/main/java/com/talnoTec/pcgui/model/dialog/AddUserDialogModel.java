package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IUserDB;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.List;

/**
 * Adds a user to the NE user database; also usable as a multi-NE operation.
 */
public class AddUserDialogModel extends DialogModel implements IMultiDialogModel {
	private transient IUserDB users;
	private transient String uid;
	private transient String pid;
	private transient String userPrivilege;
	private transient Integer timeout;
	protected IMetaLightNE iMetaLightNE;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		users = ne.getUserDB();
	}

	@Override
	public boolean performEdit() {
		// userPrivilege is already a String, and a null value throws here, so doAddUser must run
		// first.
		users.updateUser(uid, pid, userPrivilege.toString(), timeout);
		return true;
	}

	/**
	 * Get default timeout
	 * @return getDefaultTimeout
	 */
	public Integer getDefaultTimeout(){
		// The timeout limits come from UserDB.User so the view validates input against the same
		// values the model uses.
		return UserDB.User.DEFAULT_TIMEOUT;
	}
	
	/**
	 * Get max timeout
	 * @return getMaxTimeout
	 */
	public Integer getMaxTimeout(){
		return UserDB.User.MAX_TIMEOUT;
	}
	
	/**
	 * Get min timeout
	 * @return getMinTimeout
	 */
	public Integer getMinTimeout(){
		return UserDB.User.MIN_TIMEOUT;
	}
	
	/**
	 * Get no timeout
	 * @return getNoTimeout
	 */
	public Integer getNoTimeout(){
		return UserDB.User.NO_TIMEOUT;
	}
	/**
	 * Add user invoked from the View
	 * @param newUid
	 * @param newPid
	 * @param newUserPrivilege
	 * @param newTimeout
	 */
	public void doAddUser(String newUid, String newPid,
			String newUserPrivilege, Integer newTimeout) {
		uid=newUid;
		pid=newPid;
		userPrivilege=newUserPrivilege;
		timeout=newTimeout;
		
	}
	
	/**
	 * Get max users allowed in this metalight
	 * @return the max number of users
	 */
	public Integer getMaxUsers() {
		// Wraps the int limit for view use; each call makes a new Integer object.
		return new Integer(users.getMaxUsers());
	}

	/**
	 * Check if user ID already exists
	 * @param user
	 * @return true if the user exists
	 */
	public boolean isAlreadyExists(String user) {
		return users.isUserExists(user);
	}

	
	@Override
	public Object[] getTitleParams() {
		return new Object [] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	
	////////////  Mutli Model implementation //////////////////////

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param metaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE){

		if(metaLightNE instanceof MetaLightNE){
			ne = (MetaLightNE)metaLightNE;
		}
		// The user DB comes from the given element even when ne is kept, so one model can write to
		// several NEs in turn.
		users = metaLightNE.getIUserDB();
		performEdit();
	}

	/**
	 * Delete entry from single ML element
	 * @param newMetaLightNE the metalight element that the delete command will sent to execute
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {}

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param newMetaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE){
		this.iMetaLightNE = newMetaLightNE;
		users = newMetaLightNE.getIUserDB();
		performEdit();
	}
	
	/**
	 * Get a list of user profiles.
	 * 
	 * @return list of user profiles
	 */
	public List<UserDB.UsersProfiles> getUserProfiles(){
		// Casts to UserDB, so this works only when the element's user DB is that class.
		return ((UserDB)getMetaLightNE().getIUserDB()).getAllUserProfilesAsList();
	}
}
