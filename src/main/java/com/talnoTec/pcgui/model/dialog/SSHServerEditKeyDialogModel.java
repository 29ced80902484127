/*
 * Dialog model for changing the key text of the SSH key selected in an SSHServerView. The dialog
 * calls doEditKey to send the change to ne's SSH server, while performEdit itself changes nothing
 * and returns true. The peer helpers read the paired element's config and TID.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.SSHServer;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SSHServerView;

public class SSHServerEditKeyDialogModel extends DialogModel
{
  SSHServer.Key     selectedKey;

  @Override
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // Requires an SSHServerView; the selected key feeds getKeyId and getAuthKey, so a null
    // selection fails in those getters.
    selectedKey = ((SSHServerView)view).getSelectedKey();
  }
  public NodeConfig getPeerConfig(){
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
  }
  
  public String getPeerTID(){
	  return ne.getPair().getPeer(ne).getTID();
  }
	@Override
	public boolean performEdit()
	{
		return true;
	}

  public String getKeyId()
  {
	  return selectedKey.getKeyId();
  }

  public String getAuthKey()
  {
	  return selectedKey.getAuthKey();
  }

  public void doEditKey(String keyId, String authKey)
  {
	  ne.getSSHServer().updateKey(keyId, authKey);
  }

  public void doEditKeyToPeer(String keyId, String authKey)
  {
	  // intentionally does nothing
  }

  public boolean isApplyToPeerAvailable()
  {
	ne.getPair().getPeer(ne);
	// The peer lookup result is discarded; availability is decided by isPeerAdminable alone.
	return isPeerAdminable();
  }

  
  @Override
  public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }
}
