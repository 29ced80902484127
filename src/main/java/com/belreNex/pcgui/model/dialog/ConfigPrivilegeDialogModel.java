package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.UserPrivilegeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A model for a modal dialog that edits configuration privileges.
 */
public class ConfigPrivilegeDialogModel extends DialogModel
{
    
        
    //Modal dialog add capabilities:
    private transient String capAid;
    /**
     * These fields are transient and filled only by doAddPrivilage or doEditPrivilage before
     * performEdit sends them.
     */
    private transient String operation;
    private transient String profileName;
    private transient String profileDesc;
    private transient String profileCopyFrom;
    private transient String profileInclude;
    private transient String profileExclude;
    
    /**
     * Null when adding a profile, or when editing with nothing selected; the getters then fall
     * back to defaults.
     */
    private UserDB.UsersProfiles selectedUserPrivilage;
    
    /**
     * initialize this model from the view
     * we keep the selected profile
     * @param view
     **/
    @Override
    public void initFromView(ConfigView view) 
    {
        super.initFromView(view);
        // isEdit decides between editing the selected profile and adding one under a free CAP aid.
        isEdit = isArgsContainEditOrView();
        
        if( isEdit){
            // In edit mode the view is assumed to be a UserPrivilegeListView.
            selectedUserPrivilage = ((UserPrivilegeListView) view).getSelectedUserProfile();
            if (selectedUserPrivilage != null) {
                capAid = selectedUserPrivilage.getCapAid();
            }
        }else{
            // In add mode a free aid is reserved up front so the title and getCapAid have a value.
            capAid = ((UserDB)getMetaLightNE().getIUserDB()).getFreeUserProfileAid();
        }
    }
    
    /**
     * perform the required edit operation 
     */
    
    public boolean performEdit(){
        UserDB users = ((UserDB)getMetaLightNE().getIUserDB());
        // The same call serves add and edit; operation tells them apart, and fields an edit did
        // not set keep their earlier values or stay null.
        users.updatePrivilage(capAid, profileName, profileDesc,
                    operation, profileCopyFrom, profileInclude, profileExclude);
        return true;
    }
    
    /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        return new Object[]{capAid};
    }
    
    /**
     * Returns the CAP of the selected profile
     *
     * @return the selected cap id
     */
    public String getCapAid() {
        return capAid;
    }

    /**
     * Returns the profileBaseFrom
     *
     * @return the selected profileBaseFrom
     */
    public String getProfileBaseFrom() {
        // A new profile is based on RW by default.
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileBaseFrom();
        }
        return UserPrivilege.RW.toString();
    }
    
    /**
     *returns the selected profile name ,used when editing a profile
     *
     * @return the selected profileName
     */
    public String getProfileName() {
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileName();
        }
        // Empty strings and lists below stand for "no profile selected" so the dialog fields start
        // blank.
        return "";
    }
    
     /**
     * returns the selected profile description ,used when editing a profile
     *
     * @return the selected profileDescription
     */
    public String getProfileDescription() {
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileDescription();
        }
        return "";
    }
    
    /**
     * returns a string list with act privileges separated by ,
     *
     * @return the selected profileInclude as string
     */
    public String getProfileInclude() {
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileInclude();
        }
        return "";
    }
    
     /**
     * returns a list of act privileges 
     *
     * @return the selected profileInclude as list
     */
    public List<String> getProfileIncludeList() {
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileIncludeList();
        }
        return new ArrayList<String>();
    }
    
    /**
     * returns a string list with act privileges separated by ,
     *
     * @return the selected profileExclude as string
     */
    public String getProfileExclude() {
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileExclude();
        }
        return "";
    }
    
     /**
     * returns a list of act privileges 
     *
     * @return the selected profileExclude as List
     */
    public List<String> getProfileExcludeList() {
        if (selectedUserPrivilage != null) {
            return selectedUserPrivilage.getProfileExcludeList();
        }
        return new ArrayList<String>();
    }
    
    /**
     * Returns all users profiles and info from the db as List
     *
     * @return List of <UsersProfiles>
     */
    public List<UserDB.UsersProfiles> getUserProfiles() {
        return ((UserDB)ne.getIUserDB()).getAllUserProfilesAsList();
    }
    
    /**
     * Returns maximum number of user profiles in a single NE
     *
     * @return Integer
     */
    public Integer getMaxUsersProfiles() {
        // Wraps the database limit as an Integer for the dialog.
        return new Integer(((UserDB)getMetaLightNE().getIUserDB()).getMaxUsersProfiles());
    }
    
    /**
     * Returns the CAP- Aid prefix
     *
     * @return String
     */
    public String getCAPString() {
        // Prefix of profile aids, as in CAP- followed by the index.
        return "CAP-";
    }
    
    /**
     * Returns a free CAP Aid to be used when adding a profile
     * 
     * @return String
     */
    public String getFreeCapAid() {
        return ((UserDB)ne.getIUserDB()).getFreeUserProfileAid();
    }

    /**
     * Used to update privilage details when add operation is performed
     *
     * @param capAid
     * @param profileName
     * @param profileDesc
     * @param profileFrom
     * @param operation
     * @param profileInclude
     * @param profileExclude
     */
    public void doAddPrivilage(String capAid, String profileName, String profileDesc, String profileFrom, String operation,
        String profileInclude, String profileExclude) {
        this.capAid = capAid;
        this.profileName = profileName;
        this.profileDesc = profileDesc;
        this.operation = operation;
        this.profileCopyFrom = profileFrom;
        this.profileInclude = profileInclude;
        this.profileExclude = profileExclude;
    }

    /**
     * Used to update privilage details when edit operation is performed
     *
     * @param capAid
     * @param operation
     * @param profileInclude
     * @param profileExclude
     */
    public void doEditPrivilage(String capAid, String operation,
        String profileInclude, String profileExclude) {
        // An edit keeps the name, description and copy-from values already held.
        this.capAid = capAid;
        this.operation = operation;
        this.profileInclude = profileInclude;
        this.profileExclude = profileExclude;
    }

}
