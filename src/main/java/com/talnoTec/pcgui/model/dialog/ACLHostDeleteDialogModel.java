/*
 * Deletes the selected ACL host's IP from this node and, on request, from the peer node.
 * initFromView reads the IP from the first selected entity in the ACL view.
 * setDeleteFromPeer(true) is allowed only while canDeleteFromPeer holds. performEdit collects the
 * errors from both deletions and reports them together in a single OperationFailedException.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.ACLHost;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ACLView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * Model of the ACL host delete dialog.
 * Provides functionality  (get/set) for setting to delete the selected ACL Host
 */
public class ACLHostDeleteDialogModel extends DialogModel {
    private String ip;
    /**
     * False by default, so only the local host is deleted unless setDeleteFromPeer(true) succeeds.
     */
    private boolean peerDelete = false;

    public ACLHostDeleteDialogModel() {

    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view must be an ACLView whose first selected entity is an ACLHost; only that first
        // host is used.
        ip = ((ACLHost) ((ACLView) view).getSelctedEntities()[0]).getIP();
    }

    public String getIp() {
        return ip;
    }

    public boolean isACLEnabled() {
        return ne.getACL().isEnabled();
    }

    /**
     * @return RT when this node is CO, otherwise CO
     */
    public NodeConfig getPeerNodeConfig() {
        return (isCO()) ? NodeConfig.RT : NodeConfig.CO;
    }

    /**
     * @return non-empty string if peer is editable
     */
    public String getPeerTID() {
        return (isPeerEditable()) ? ne.getPair().getPeer(ne).getTID() : "";
    }

    @Override
    public Object[] getTitleParams() {

        return new Object[]{
            ip, ne.getISystemParams().getNodeConfig(),
            ne.getTID()};

    }

    public NodeConfig getPeerConfig() {
        // Reads the peer's reported node config and casts it to NodeConfig.
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public boolean canDeleteFromPeer() {
        // Since && binds tighter than ||, this requires peer admin access and the host on the
        // peer, plus either a disabled peer ACL or an enabled one with more than one host. For
        // example, an enabled peer ACL holding only this host gives false.
        return isPeerAdminable()
                && (ne.getPair().getPeer(ne).getIACL().getACLHost(ip) != null)
                && ((!ne.getPair().getPeer(ne).getIACL().isEnabled()) || (ne.getPair().getPeer(ne).getIACL().getACLHosts().length > 1) && ne.getPair().getPeer(ne).getIACL().isEnabled());
    }

    public void setDeleteFromPeer(boolean peerDelete) {
        // Asking for a peer delete when the peer can't take it throws instead of storing the flag;
        // false is always accepted.
        if (peerDelete && !canDeleteFromPeer()) {
            throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or"  +
                    " peer is not available");
        }
        this.peerDelete = peerDelete;
    }

    @Override
    public boolean canBeSkipped() {
        // The dialog step can be skipped whenever deleting from the peer is not possible.
        return !canDeleteFromPeer();
    }

    @Override
    public boolean performEdit() {
        boolean continueEdit = true;
        LinkedList excList = null;

        try {
            ne.getACL().deleteACLHost(ip);
        } catch (TL1ErrorException exc) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(exc);
        } catch (TimeoutException exc) {
            if (excList == null) {
                excList = new LinkedList();
            }
            // A local timeout stops the peer deletion, while a local TL1 error still lets it run.
            excList.addLast(exc);
            continueEdit = false;
        }
        if (continueEdit && peerDelete) {
            // The peer host is deleted too when the user asked for it.
            try {
                ((MetaLightNE) ne.getPair().getPeer(ne)).getACL().deleteACLHost(ip);
            } catch (TL1ErrorException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
            } catch (TimeoutException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
            }
        }
        // Thrown after both attempts, with every collected TL1 or timeout exception in the order
        // they happened.
        if (excList != null) {
            throw new OperationFailedException(excList, "Failed adding host");
        }
        return true;
    }
}
