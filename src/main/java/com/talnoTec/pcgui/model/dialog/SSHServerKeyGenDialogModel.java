/*
 * Dialog model for generating an SSH server key. Key type and size are read and written directly
 * on ne's SSH server, and performEdit then asks that server to generate a key with genKey, so the
 * setters must run before performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.mlenum.KeyType;
import com.talnoTec.pcgui.model.DialogModel;

public class SSHServerKeyGenDialogModel extends DialogModel
{
  /**
   * Starts true, and only setNeedRefresh changes it.
   */
  private boolean needRefresh=true;
  public SSHServerKeyGenDialogModel() {
	super();
  }

  @Override
  public boolean performEdit()
  {
    ne.getSSHServer().genKey();
    return true;
  }

  public KeyType getKeyType()
  {
	  return ne.getSSHServer().getkeyType();
  }

  public Integer getKeySize()
  {
    return ne.getSSHServer().getkeySize();
  }

  public void setKeySize(Integer keySize)
  {
	ne.getSSHServer().setKeySize(keySize);
  }

  public void setKeyType(KeyType keyType)
  {
	ne.getSSHServer().setKeyType(keyType);
  }

  public void setNeedRefresh(boolean needRefresh)
  {
    this.needRefresh = needRefresh;
  }

  @Override
  public Object[] getTitleParams() {
    return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }
}
