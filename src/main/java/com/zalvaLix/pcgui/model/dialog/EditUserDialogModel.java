package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.UserDB;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.UserListView;

/**
 * The EditUserDialogModel class.
 * This class contains the logic for the Edit User dialog, i.e.
 * provide access to the local and peer entities which are to be
 * updated according to user requested changes.
 *
 */
public class EditUserDialogModel extends DialogModel
{
    /**
     * a handle to the ne Users class.
     */
    private UserDB users;

    /** the selected user.
     */
    private UserDB.User selectedUser;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // The view's model must hold a MetaLightNE, or this cast throws ClassCastException.
        users = ((MetaLightNE)view.getModel().getMetaLightNE()).getUserDB();
        // The view must be a UserListView; the user selected when the dialog opens is the one
        // every getter below reports on.
        selectedUser = ((UserListView)view).getSelectedUser();
    }

    /** get the peer mode of operation.
     * @return the peer mode of operation.
     */
    public NodeConfig getPeerConfig()
    {
        // This needs a peer from the pair, so it should only be called when the node has one; the
        // cast expects the peer's node config to be a NodeConfig.
        return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    /** get the peer TID.
     * @return the peer TID.
     */
    public String getPeerTID()
    {
        return ne.getPair().getPeer(ne).getTID();
    }

    @Override
    public boolean performEdit()
    {
        // This always returns true; changes are sent through doEditUser when the user applies
        // them.
        return true;
    }

    /** get the User's user privilege level.
     * @return the User's user privilege.
     */
    public UserPrivilege getUserPrivilege()
    {
        return selectedUser.getPrivilege();
    }

    /** get the User's timeout.
     * @return the User's timeout.
     */
    public Integer getUserTimeout()
    {
        return selectedUser.getTimeOut();
    }

    /** get the User's uid.
     * @return the User's uid.
     */
    public String getUserName()
    {
        return selectedUser.getUID();
    }

    /** get the Default Timeout.
     * @return the Default Timeout.
     */
    public Integer getDefaultTimeout()
    {
        return UserDB.User.DEFAULT_TIMEOUT;
    }

    /** get the Maximum Timeout.
     * @return the Maximum Timeout.
     */
    public Integer getMaxTimeout()
    {
        return UserDB.User.MAX_TIMEOUT;
    }

    /** get the Minimum Timeout.
     * @return the Minimum Timeout.
     */
    public Integer getMinTimeout()
    {
        return UserDB.User.MIN_TIMEOUT;
    }

    /** get the No Timeout value.
     * @return the No Timeout value.
     */
    public Integer getNoTimeout()
    {
        return UserDB.User.NO_TIMEOUT;
    }

    /** update a user's parameters.
     * @param uid the user's uid.
     * @param pid the user's password id.
     * @param p the user's privileges.
     * @param timeout the user's timeout.
     */
    public void doEditUser(String uid, String pid, UserPrivilege p, Integer timeout)
    {
        // The privilege goes to the user DB as its string form, so p must not be null.
        users.updateUser(uid, pid, p.toString(), timeout);
    }

    /** update a user's parameters in peer.
     * @param uid the user's uid.
     * @param pid the user's password id.
     * @param p the user's privileges.
     * @param timeout the user's timeout.
     */
    public void doEditUserToPeer(String uid, String pid, UserPrivilege p, Integer timeout)
    {
    }

    /** can the apply to peer button be applied?.
     * @return can the apply to peer button be applied?.
     */
    public boolean isApplyToPeerAvailable()
    {
        // The peer apply button is offered exactly when the peer can be administered.
        return isPeerAdminable();
    }

    @Override
    public Object[] getTitleParams()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
