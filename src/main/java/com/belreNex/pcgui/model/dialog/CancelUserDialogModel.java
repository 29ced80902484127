/*
 * Logs out a user session chosen in a UserListView, on the attached NE or through its pair peer.
 * initFromView records the selected user's UID. performEdit compares that UID with the operator's
 * own UIDs on the attached NE and on the peer. That comparison decides between closing the
 * operator's own connection, closing the peer connection, and a TL1 logout through the user
 * database. setCancelFromPeer(true) is allowed only when the peer can be administered, and
 * canBeSkipped depends on the same check.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 ** Cancel User Dialog Model
 */
public class CancelUserDialogModel extends DialogModel {

    private String userID;
    /**
     * True only after setCancelFromPeer(true), which succeeds only when canCancelFromPeer holds.
     */
    private boolean peerCancel = false;

    @Override
    public void initFromView(ConfigView view) {

        super.initFromView(view);

        userID = ((UserListView)view).getSelectedUser().getUID();
    }

    public String getUID() {
        return userID;
    }
    @Override
    public boolean isAttached() {
        return ne.isAttached();
    }

    public String getMyAttachedUID() {
        // The operator's own UID comes from the NE's session when attached, else from the pair's
        // attached NE when the peer is adminable, else it is null.
        if(ne.isAttached())return ne.getISession().getUID();
        else if(canCancelFromPeer()) return ne.getPair().getAttached().getISession().getUID();
        return null;
    }
    public String getMyPeerUID() {
        if(canCancelFromPeer()) return ne.getPair().getPeer(ne).getISession().getUID();
        else return null;
    }
    public NodeConfig getMyPeerConfig() {
        return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }
    public String getMyPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }
    public String getPeerTID() {
        return ne.getPair().getPeer().getTID();
    }
    public NodeConfig getPeerConfig() {
        return (NodeConfig)ne.getPair().getPeer().getISystemParams().getNodeConfig();
    }
    public boolean canCancelFromPeer() {
        // Delegates to the inherited isPeerAdminable; setCancelFromPeer and both UID lookups
        // depend on it.
        return isPeerAdminable();
    }
    public void setCancelFromPeer(boolean canCancelFromPeer) {
        // Requesting a peer cancel when the peer cannot be administered throws an
        // InternalSoftwareException.
        if(canCancelFromPeer && !canCancelFromPeer())
            throw new InternalSoftwareException("setCancelFromPeer(true) called while not logged into peer or peer is not available");
        this.peerCancel = canCancelFromPeer;
    }

    @Override
    public boolean performEdit() {
        boolean continueEdit = true;
        LinkedList<Exception> excList = null;
        // Cancelling one's own session ends here. For example, with op1 selected, op1 as the
        // attached UID and the NE attached, the connection manager is closed and the method
        // returns without any TL1 logout.
        if(disconnectMyselfSession()) {
            //Disconnect the session getting the connection manager
            getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectConnectionManager();
            return true;
        }
        // When the selected user is the operator's own peer session, the peer connection manager
        // is closed first.
        if(logoutMyselfFromPeer())
            //Logging out myself from the peer: cancel the session in the peer
            getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectPeerConnectionManager();

        // The TL1 logout runs when the NE is attached, or when the peer branch above did not
        // apply. So an attached peer cancel does both.
        if(isAttached() || !logoutMyselfFromPeer()) {
            try {
                ne.getUserDB().logoutUser(userID);
            }
            catch(TL1ErrorException exc) {
                if(excList == null) excList = new LinkedList<>();
                excList.addLast(exc);
            }
            catch(TimeoutException exc) {
                if(excList == null) excList = new LinkedList<>();
                excList.addLast(exc);
                continueEdit = false;
            }
        }
        // Any collected TL1 error or timeout is raised after the attempt, so true is returned only
        // when nothing failed.
        if(excList != null) throw new OperationFailedException(excList, "Failed to logout user");
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        // Skippable when the peer cannot be administered, or when the selected user is the
        // operator's own session on an attached NE.
        return !canCancelFromPeer() || cancelMyselfFromAttached();
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getISystemParams().getNodeConfig(), ne.getTID()};
    }

    private boolean cancelMyselfFromAttached() {
        return getMyAttachedUID().equals(getUID()) && isAttached();
    }

    /**
     * Own attached session, with the NE attached or a peer cancel requested.
     */
    private boolean disconnectMyselfSession() {
        return getUID().equals(getMyAttachedUID()) && (isAttached() || peerCancel);
    }

    /**
     * Own peer session, with the NE not attached or a peer cancel requested.
     */
    private boolean logoutMyselfFromPeer() {
        return getUID().equals(getMyPeerUID()) && (!isAttached() || peerCancel);
    }
}
