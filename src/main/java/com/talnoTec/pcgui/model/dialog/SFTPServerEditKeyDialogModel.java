/*
 * Backs a dialog that shows a selected SFTP key and updates it. initFromView captures the key
 * selected in the SFTPServerView, and getIpaddr and getPubKey read from that key. doEditKey sends
 * the update to the element's server directly, while performEdit does nothing and returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.SFTPServer;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SFTPServerView;

public class SFTPServerEditKeyDialogModel extends DialogModel {
    
    SFTPServer.Key selectedKey;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        selectedKey = ((SFTPServerView)view).getSelectedKey();
    }
    
	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }
    
    public String getPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }
    
    @Override
    public boolean performEdit() {
    	
        return true;
    }

    public String getIpaddr(){
    	// Reads from the key captured in initFromView, so that must run first with a key selected.
    	return this.selectedKey.getIpaddr();
    }
    
    public String getPubKey(){
    	return this.selectedKey.getPubKey();
    }
    
    public void doEditKey(String keyId, String authKey) {
    	ne.getSFTPServer().updateKey(keyId, authKey);
    }
    
    public void doEditKeyToPeer(String keyId, String authKey) {
//    	No such functionality
    }
    
    public boolean isApplyToPeerAvailable(){
    	// The peer lookup result is discarded; availability depends only on whether the peer can
    	// be administered.
    	ne.getPair().getPeer(ne);
    	return isPeerAdminable();
    }
    
    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
