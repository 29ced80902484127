/*
 * Backs a dialog that generates a key on the network element's SFTP server. Key type and size are
 * read and written directly on the server object, and performEdit then calls genKey and reports
 * success.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.mlenum.KeyType;
import com.talnoTec.pcgui.model.DialogModel;

public class SFTPClientKeyGenDialogModel extends DialogModel {

	/**
	 * Starts true; only setNeedRefresh changes it.
	 */
	private boolean needRefresh = true;

	public SFTPClientKeyGenDialogModel() {
	}

	public KeyType getKeyType() {
		return ne.getSFTPServer().getkeyType();
	}

	public Integer getKeySize() {
		return ne.getSFTPServer().getkeySize();
	}

	public void setKeySize(Integer keySize) {
		ne.getSFTPServer().setKeySize(keySize);
	}

	public void setKeyType(KeyType keyType) {
		ne.getSFTPServer().setKeyType(keyType);
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
	
	@Override
	public boolean performEdit() {
		ne.getSFTPServer().genKey();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The title is filled with the element's node configuration and its TID.
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
