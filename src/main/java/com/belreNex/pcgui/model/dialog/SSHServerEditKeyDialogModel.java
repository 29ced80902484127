/*
 * Backs a dialog for changing the authorization key of the SSH key selected in the SSH server
 * view. The selected key is captured at init and supplies the current id and key values. The
 * actual change is made by doEditKey, called directly with the edited values; performEdit makes no
 * change and just reports success.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.SSHServer;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SSHServerView;

public class SSHServerEditKeyDialogModel extends DialogModel {
	/**
	 * Set from the view in initFromView, so getKeyId and getAuthKey require that call to have run
	 * first.
	 */
	SSHServer.Key selectedKey;
	
	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		selectedKey = ((SSHServerView)view).getSelectedKey();
	}
	
	public NodeConfig getPeerConfig(){
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}

	@Override
	public boolean performEdit() {
		return true;
	}
	
	public String getKeyId(){
		return selectedKey.getKeyId();
	}
	
	public String getAuthKey(){
		return selectedKey.getAuthKey();
	}
	
	public void doEditKey(String keyId, String authKey){
		ne.getSSHServer().updateKey(keyId, authKey);
	}
	
	public void doEditKeyToPeer(String keyId, String authKey){
	}
	
	/**
	 * The peer is resolved before admin access is checked, but the result comes only from
	 * isPeerAdminable.
	 */
	public boolean isApplyToPeerAvailable(){
		ne.getPair().getPeer(ne);
		return isPeerAdminable();
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
}
