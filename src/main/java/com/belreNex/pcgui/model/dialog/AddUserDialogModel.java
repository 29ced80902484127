/*
 * Collects a user's uid, pid, privilege and timeout and writes them to a network element's user
 * database. doAddUser stores the values, and performEdit passes them to updateUser. The user
 * database handle comes from initFromView in the dialog, or from the initAndPerformEdit methods,
 * which bind it and write at once for group operations. The remaining methods expose timeout
 * limits, the user cap, existence checks and profiles.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IUserDB;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.List;

/**
 * Model class to support {@code AddUserDialog}
 *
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
		// performEdit, getMaxUsers and isAlreadyExists read this cached handle, so it must be set
		// before they run.
		this.users = ne.getUserDB();
	}    
    

    public boolean performEdit(){
		// Uses the values stored by doAddUser, so a null userPrivilege throws NullPointerException
		// on toString; it always returns true.
		users.updateUser(uid, pid, userPrivilege.toString(),timeout);
        return true;
    }
 
    public Integer getDefaultTimeout(){
    	// The timeout limits come straight from the UserDB.User constants, so the dialog and the
    	// database share one range.
    	return UserDB.User.DEFAULT_TIMEOUT;
    }
    
    public Integer getMaxTimeout(){
    	return UserDB.User.MAX_TIMEOUT;
    }
    
    public Integer getMinTimeout(){
    	return UserDB.User.MIN_TIMEOUT;
    }
    
    public Integer getNoTimeout(){
    	return UserDB.User.NO_TIMEOUT;
    }
    
    public void doAddUser(String newUid, String newPid, String newUserPrivilege, Integer newTimeout){
    	uid = newUid;
    	pid = newPid;
    	userPrivilege = newUserPrivilege;
    	timeout = newTimeout;
    }
    
    public Integer getMaxUsers(){
    	return new Integer(users.getMaxUsers());
    }
    
    public boolean isAlreadyExists(String user){
    	return users.isUserExists(user);
    }
    public Object[] getTitleParams(){
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }
    
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne changes only for a MetaLightNE, while users is always taken from the argument.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        this.users = metaLightNE.getIUserDB();
        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE) {
        //do nothing
    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
        // Records the element and takes its user database; performEdit writes through that handle.
        this.iMetaLightNE = newMetaLightNE;
        this.users = newMetaLightNE.getIUserDB();
        performEdit();
    }

    public List<UserDB.UsersProfiles> getUserProfiles() {
        // Reads through getMetaLightNE instead of the cached users handle and casts to UserDB, so
        // any other IUserDB implementation throws ClassCastException.
        return ((UserDB)getMetaLightNE().getIUserDB()).getAllUserProfilesAsList();
    }
}
