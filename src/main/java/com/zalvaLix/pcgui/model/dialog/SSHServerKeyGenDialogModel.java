/*
 * Reads and sets the key type and size directly on the element's SSH server, so each setter
 * changes the server object at once. performEdit then asks that server to generate a key with
 * whatever values it holds by then.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.mlenum.KeyType;
import com.zalvaLix.pcgui.model.DialogModel;

public class SSHServerKeyGenDialogModel extends DialogModel {
	private boolean needRefresh;

	{
		needRefresh = true;
	}

	public KeyType getKeyType() {
		return ne.getSSHServer().getkeyType();
	}

	public Integer getKeySize() {
		return ne.getSSHServer().getkeySize();
	}

	public void setKeySize(Integer keySize) {
		ne.getSSHServer().setKeySize(keySize);
	}

	public void setKeyType(KeyType keyType) {
		ne.getSSHServer().setKeyType(keyType);
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	public boolean performEdit() {
		// Generation uses the type and size the server holds at this point, including any values
		// set through setKeyType and setKeySize.
		ne.getSSHServer().genKey();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
