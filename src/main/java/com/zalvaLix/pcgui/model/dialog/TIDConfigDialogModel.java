package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * Edits the node's TID and, for dual SDU nodes, refreshes the SDU entry that shows it.
 */
public class TIDConfigDialogModel extends DialogModel {

    /**
     * get the TID of the node
     *
     * @return The TID value of the node.
     */
    @Override
    public String getTID() {
        return getMetaLightNE().getSystemParams().getTID();
    }

    /**
     * sets the value of the TID field
     */
    public void setTID(String tid) {
        // Only changes the local value. Nothing reaches the agent until performEdit calls
        // doUpdateTID.
        getMetaLightNE().getSystemParams().setTID(tid);
    }

    /**
     * get TID of the peer
     */
    public String getPeerTID() {
        // Returns null when the peer is not available, so callers must check for null.
        if (super.isPeerAvailable()) {
            return ne.getPair().getPeer(ne).getISystemParams().getTID();
        }
        return null;
    }

    public NodeConfig getPeerNodeConfig() {
        if (super.isPeerAvailable()) {
            // Returns null when no peer is available. The cast requires the peer to report a
            // NodeConfig.
            return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
        }
        return null;
    }

    @Override
    public boolean performEdit() {
        // The TID is pushed to the agent first; the SDU refresh below is only best effort.
        getMetaLightNE().getSystemParams().doUpdateTID();
        //need to update TID in SDU
        try {

            // Any exception from the SDU lookup or refresh is swallowed, so a node without a
            // detected SDU still reports success.
            if (getMetaLightNE().isDualSDU()) {
                // The SDU's network element is looked up by the detected SDU identifier. If no
                // element is registered under it, the refresh is skipped.
                NetworkElement networkElement = NeMng.getInstance().getNe(getMetaLightNE().getDetectedSDU().getDetectedSDUIdentifier());
                if (networkElement != null) {
                    networkElement.getVerNetworkElement().getMetaLightNE().getIDetectedSDU().refresh();
                }

            }

        } catch (Exception e) {
        }//that means we dont have a sdu and it throw null pointer
        // Always true, whether or not the SDU refresh worked. An exception from doUpdateTID is
        // outside the try and propagates to the caller.
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
    }

    /**
     * Sets the SNMP system name to the TID and sends it to the agent at once, independently of
     * performEdit.
     */
    public void setSnmpToTid(String tid) {
        getMetaLightNE().getSNMP().setSysName(tid);
        getMetaLightNE().getSNMP().updateAgent();
    }
}
