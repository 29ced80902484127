/*
 * Backs the dialog that adds or edits a user privilege profile. initFromView chooses edit mode
 * from the arguments. In edit mode the profile selected in the view supplies the CAP aid and the
 * current values; in add mode a free profile aid comes from the user database. The dialog stores
 * its input with doAddPrivilage or doEditPrivilage, and performEdit passes every stored field to
 * the user database in one call.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.UserPrivilegeListView;

import java.util.ArrayList;
import java.util.List;

public class ConfigPrivilegeDialogModel extends DialogModel {
	
	/**
	 * Null in add mode, and when nothing was selected; the profile getters then return defaults.
	 */
	private UserDB.UsersProfiles selectedUserPrivilage;
	private transient String capAid;
	private transient String operation;
	private transient String profileName;
	private transient String profileDesc;
	private transient String profileCopyFrom;
	private transient String profileInclude;
	private transient String profileExclude;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		isEdit = isArgsContainEditOrView();
		if(isEdit){
			selectedUserPrivilage = ((UserPrivilegeListView)view).getSelectedUserProfile();
			// In edit mode with no selected profile, capAid stays null.
			if(selectedUserPrivilage != null)
				capAid =selectedUserPrivilage.getCapAid(); 
		}else{
			capAid = ((UserDB)getMetaLightNE().getIUserDB()).getFreeUserProfileAid();
		}
	}

	@Override
	public boolean performEdit() {
		UserDB users=(UserDB)getMetaLightNE().getIUserDB();
		
		// Fields that doEditPrivilage does not set (name, description, copy-from) keep their
		// earlier values, which are null unless doAddPrivilage ran first.
		users.updatePrivilage(capAid,profileName,profileDesc,operation,profileCopyFrom,profileInclude,profileExclude);
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{capAid};
	}

	public String getCapAid() {
		return capAid;
	}
	public String getProfileBaseFrom(){		
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileBaseFrom();
		}
		// Without a selected profile, the base defaults to the string form of the RW privilege.
		return UserPrivilege.RW.toString();
	}
	public String getProfileName(){
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileName();
		}
		return "";
	}
	public String getProfileDescription(){
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileDescription();
		}
		return "";
	}
	public String getProfileInclude(){
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileInclude();
		}
		return "";
	}
	
	public List<String> getProfileIncludeList(){
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileIncludeList();
		}
		// Returns a new empty list on each call when no profile is selected.
		return new ArrayList<String>();
	}
	
	public String getProfileExclude(){
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileExclude();
		}
		return "";
	}
	public List<String> getProfileExcludeList(){
		if (selectedUserPrivilage != null) {
			return selectedUserPrivilage.getProfileExcludeList();
		}
		return new ArrayList<String>();
	}
	
	
	public List<UserDB.UsersProfiles> getUserProfiles(){
		return ((UserDB)ne.getIUserDB()).getAllUserProfilesAsList();
	}
	
	public Integer getMaxUsersProfiles(){
		// Boxes the int maximum read from the user database.
		return new Integer(((UserDB)getMetaLightNE().getIUserDB()).getMaxUsersProfiles());
	}
	
	public String getCAPString(){
		return "CAP-";
	}
	
	
	public String getFreeCapAid() {
		return ((UserDB)ne.getIUserDB()).getFreeUserProfileAid();
	}
	
	public void doAddPrivilage(String capAid,String profileName,String profileDesc,String profileCopyFrom,String operation,
			String profileInclude,String profileExclude) {
		this.capAid=capAid;
		this.profileName=profileName;
		this.profileDesc=profileDesc;
		this.operation=operation;
		this.profileCopyFrom=profileCopyFrom;
		this.profileInclude=profileInclude;
		this.profileExclude=profileExclude;
	}
	/**
	 * Sets only the aid, the operation and the include and exclude values; the other fields keep
	 * what they held.
	 */
	public void doEditPrivilage(String capAid,String operation,String profileInclude,String profileExclude) {
		this.capAid=capAid;
		this.operation=operation;
		this.profileInclude=profileInclude;
		this.profileExclude=profileExclude;
		
	}
	
	
}
