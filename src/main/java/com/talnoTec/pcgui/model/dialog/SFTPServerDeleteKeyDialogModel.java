/*
 * Backs a dialog that deletes one key from the element's SFTP server. initFromView takes the key
 * id from the key selected in an SFTPServerView, so the dialog needs that view and a selection.
 * performEdit calls deleteKey with that id and wraps a TL1 error or a timeout in an
 * OperationFailedException. The peer accessors and setDeleteFromPeer guard follow the same rules
 * as the delete-all dialog.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SFTPServerView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

public class SFTPServerDeleteKeyDialogModel extends DialogModel {
    
    private String keyId;
    private boolean peerDelete = false;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view must be an SFTPServerView with a key selected; the key's getIpaddr value
        // becomes the id to delete.
        keyId = ((SFTPServerView)view).getSelectedKey().getIpaddr();
    }
    
    public String getKeyId(){
		return this.keyId;
	}

    public NodeConfig getPeerConfig() {
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }
    
    public String getPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }
    
    public boolean canDeleteFromPeer(){
        return isPeerAdminable();
    }

    public void setDeleteFromPeer(boolean peerDelete){
        // Requesting a peer delete throws InternalSoftwareException when the peer cannot be
        // administered; false is always accepted.
        if (peerDelete && !canDeleteFromPeer())
            throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
        
        this.peerDelete = peerDelete;
    }
    @Override
    public boolean performEdit() {
        boolean continueEdit = true;
        LinkedList excList = null;
        // Only TL1ErrorException and TimeoutException are gathered; any other exception propagates
        // unchanged.
        try{
            ne.getSFTPServer().deleteKey(keyId);
        }catch(TL1ErrorException exc){
            if (excList == null)
                excList = new LinkedList();
            excList.addLast(exc);
        }catch(TimeoutException exc){
            if (excList == null)
                excList = new LinkedList();
            excList.addLast(exc);
            continueEdit = false;
        }
        
        if((excList != null)){
            
            throw new OperationFailedException(excList, "Failed adding key");
        }
        
        return true;
    }
    
    @Override
    public boolean canBeSkipped() {
        // The step may be skipped whenever the peer cannot be administered.
        return !canDeleteFromPeer();
    }
    
    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getISystemParams().getNodeConfig(), ne.getTID()};
    }
}
