/*
 * Dialog model that turns SSH server authentication on or off. The getter reads the live state
 * from ne's SSH server, while the setter only stores the wanted value. performEdit writes that
 * value to the server and calls edit to apply it. With no server, performEdit does nothing and
 * still returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SSHServerConfigDialogModel extends DialogModel implements IMultiDialogModel
{
	private transient ISSHServer			sshserver;
	/**
	 * Pending value that performEdit sends as is; it stays false until setAuthEnabled is called.
	 */
	private transient boolean               enableAuthentication;
	
	protected IMetaLightNE		iMetaLightNE;

	public SSHServerConfigDialogModel()
	{
		
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		sshserver = ne.getSSHServer(); 
	}
	
	
	public boolean isAuthEnabled(){
          // Returns false when ne or its SSH server is missing, so the dialog can open without a
          // server.
          if( ne != null && ne.getSSHServer() != null)
             return ne.getSSHServer().isAuthenEnabled();
          else
        	 return false;
	}
	public void setAuthEnabled(boolean enabled)
	{
		enableAuthentication=enabled;
	}
	@Override
	public boolean performEdit()
	{
		if (sshserver != null)
		{
			sshserver.setAuthenEnabled(enableAuthentication);
			
			sshserver.edit();
		}
		return true;
	}
	
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		if( metaLightNE instanceof MetaLightNE )
			ne	= (MetaLightNE)metaLightNE;
		
		// ne stays null only if no earlier init set it and the argument is not a MetaLightNE; in
		// that case sshserver keeps its previous value.
		if (ne!=null)
			sshserver = metaLightNE.getISSHServer(); 
		
		performEdit();
	}

	@Override
	public void  delete(IMetaLightNE newMetaLightNE){}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		iMetaLightNE = newMetaLightNE;
		// A null element clears the server, so performEdit skips the update and returns true.
		sshserver = newMetaLightNE != null ? newMetaLightNE.getISSHServer() : null;
		performEdit();
	}
	
	
}
