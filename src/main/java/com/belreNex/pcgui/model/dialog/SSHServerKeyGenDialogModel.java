/*
 * Generates a new SSH host key on the element. Key type and size are read from and written
 * straight to the element's SSH server object. As a result, genKey in performEdit uses whatever
 * was last set there rather than values held in this model.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.mlenum.KeyType;
import com.belreNex.pcgui.model.DialogModel;

public class SSHServerKeyGenDialogModel extends DialogModel {
	private boolean needRefresh = true;
	
	public SSHServerKeyGenDialogModel (){
	}
	
	public KeyType getKeyType (){
		return ne.getSSHServer().getkeyType();
	
	}
	public Integer getKeySize(){
		return ne.getSSHServer().getkeySize();
	}
	public void setKeySize( Integer keySize){
		ne.getSSHServer().setKeySize(keySize);
	}
	public void setKeyType( KeyType keyType){
		ne.getSSHServer().setKeyType(keyType);
	}

	public void setNeedRefresh(boolean needRefresh){
		this.needRefresh = needRefresh;
	}
	
	@Override
	public boolean performEdit(){
		ne.getSSHServer().genKey();
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
}
