/*
 * Backs a dialog that removes every key from the element's SFTP server. getKeys returns the
 * current keys as one string for display, and the peer accessors describe the paired element.
 * performEdit runs deleteAllKey and turns a TL1 error or a timeout into one
 * OperationFailedException carrying the caught exception. The step may be skipped whenever the
 * peer cannot be administered.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

public class SFTPServerDeleteAllKeyDialogModel extends DialogModel {
    
    private String keyId;
    private boolean peerDelete = false;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
    }
    
    public String getKeys(){
        return ne.getSFTPServer().getAllKeys();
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
        // Asking to delete from the peer throws InternalSoftwareException when the peer cannot be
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
            ne.getSFTPServer().deleteAllKey();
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
            
            // The list holds at most one exception here, since only a single server call is made.
            throw new OperationFailedException(excList, "Failed adding key");
        }
        
        return true;
    }
    
    @Override
    public boolean canBeSkipped() {
        return !canDeleteFromPeer();
    }
    
    @Override
    public Object[] getTitleParams() {
        // Unlike the add and config dialogs, the title reads the node configuration through
        // getISystemParams.
        return new Object[]{ne.getISystemParams().getNodeConfig(), ne.getTID()};
    }
}
