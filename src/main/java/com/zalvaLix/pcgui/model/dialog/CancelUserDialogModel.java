/*
 * Dialog model that logs out the user selected in a user list view, either on the attached node or
 * through the peer. initFromView captures the selected UID. performEdit then picks one of three
 * paths using disconnectMyselfSession and logoutMyselfFromPeer, which compare that UID with the
 * session UIDs from getMyAttachedUID and getMyPeerUID. setCancelFromPeer sets the peerCancel flag
 * those predicates read, and refuses true when the peer cannot be administered.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.mlenum.NodeConfig;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.UserListView;
import com.dalmetro.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * The DialogModel for Cancel User dialog.
 * 
 */
public class CancelUserDialogModel extends DialogModel {

  private String   userID;

  /**
   * True when cancelling from the peer
   */
  private boolean  peerCancel = false;

  public CancelUserDialogModel() {
    super();
  }

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    userID = ((UserListView) view).getSelectedUser().getUID();
  }

  public String getUID() {
    return userID;
  }

  @Override
  public boolean isAttached() {
    return ne.isAttached();
  }

  public String getMyAttachedUID() {
    if (ne.isAttached()) return ne.getISession().getUID();
    if (canCancelFromPeer()) return ne.getPair().getAttached().getISession().getUID();
    return null;
  }

  public String getMyPeerUID() {
    if (canCancelFromPeer()) return ne.getPair().getPeer(ne).getISession().getUID();
    return null;
  }

  public NodeConfig getMyPeerConfig() {
    return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
  }

  public String getMyPeerTID() {
    return ne.getPair().getPeer(ne).getTID();
  }

  public String getPeerTID() {
    return ne.getPair().getPeer().getTID();
  }

  public NodeConfig getPeerConfig() {
    return (NodeConfig) ne.getPair().getPeer().getISystemParams().getNodeConfig();
  }

  public boolean canCancelFromPeer() {
    return isPeerAdminable();
  }

  public void setCancelFromPeer(boolean b) {
    if (b && !canCancelFromPeer()) throw new InternalSoftwareException("setCancelFromPeer(true) called while not logged into peer or peer is not available");
    peerCancel = b;
  }

  /**
   * Performs the logout of selected user.
   */
  @Override
  public boolean performEdit() {
    boolean continueEdit = true;
    LinkedList excList = null;
    // When the selected user is the client's own attached-side session, only the connection
    // manager is dropped and no logout command is sent.
    if (disconnectMyselfSession()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectConnectionManager();
      return true;
    }
    if (logoutMyselfFromPeer()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectPeerConnectionManager();
    }
    // The logout is sent when the node is attached or when the selected user is not the client's
    // own peer session. A TL1 error or timeout is collected and rethrown below as one
    // OperationFailedException.
    if (isAttached() || !logoutMyselfFromPeer()) {
      try {
        ne.getUserDB().logoutUser(userID);
      } catch (TL1ErrorException exc1) {
        if (excList == null) excList = new LinkedList();
        excList.addLast(exc1);
      } catch (TimeoutException exc1) {
        if (excList == null) excList = new LinkedList();
        excList.addLast(exc1);
        continueEdit = false;
      }
    }
    if (excList != null) throw new OperationFailedException(excList, "Failed to logout user");
    return true;
  }

  @Override
  public boolean canBeSkipped() {
    // The dialog may be skipped when the peer cannot be administered, or when the user being
    // cancelled is the current attached session.
    return !canCancelFromPeer() || cancelMyselfFromAttached();
  }

  /**
   * Returns the parameters for the title.
   */
  @Override
  public Object[] getTitleParams() {
    return new Object[] {ne.getISystemParams().getNodeConfig(), ne.getTID()};
  }

  private boolean cancelMyselfFromAttached() {
    return getMyAttachedUID().equals(getUID()) && isAttached();
  }

  private boolean disconnectMyselfSession() {
    // True when the selected UID equals the client's own attached-side session UID and the cancel
    // runs on the attached node or from the peer.
    return (getUID().equals(getMyAttachedUID())) && (isAttached() || peerCancel);
  }

  private boolean logoutMyselfFromPeer() {
    return (getUID().equals(getMyPeerUID())) && (!isAttached() || peerCancel);
  }
}
