/*
 * Turns SFTP server authentication on or off, either for the element in the view or, through the
 * IMultiDialogModel entry points, for other elements in a group operation. The view reads the live
 * state from isAuthEnabled, and the chosen value is held by setAuthEnabled until performEdit
 * writes it to the bound server and calls edit. Group entry points bind the server of each element
 * and then run performEdit; delete does nothing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SFTPServerConfigDialogModel extends DialogModel implements IMultiDialogModel{
    private transient ISFTPServer sftpserver;
    
    /**
     * Defaults to false, so performEdit disables authentication unless setAuthEnabled(true) is
     * called first.
     */
    private transient boolean enableAuthentication;
    protected IMetaLightNE   iMetaLightNE; 
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        sftpserver = ne.getSFTPServer();
	}

    
    public boolean isAuthEnabled(){
        // Reports false when the element or its SFTP server is missing, rather than failing.
        if (ne!=null)
         if(ne.getSFTPServer()!=null)
            return ne.getSFTPServer().isAuthenEnabled();
        else
            return false;
        else
            return false;
    }

    public void setAuthEnabled(boolean enabled){
        this.enableAuthentication=enabled;
    }
    @Override
    public boolean performEdit() {
    	// With no bound server the edit is skipped but still reported as successful.
    	if (sftpserver != null) {
    		sftpserver.setAuthenEnabled(enableAuthentication);
		    sftpserver.edit();
    	}
        return true;
    } 

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE)
    {
        if(metaLightNE instanceof MetaLightNE)
            ne=(MetaLightNE)metaLightNE;
        // The server is bound only when ne is set, either just now or by an earlier initFromView;
        // otherwise the previous binding, possibly none, is kept.
        if(ne!=null)
            sftpserver=metaLightNE.getISFTPServer();

        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE)
    {

    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
    {
        // Records the element and applies the edit to its SFTP server.
        iMetaLightNE=newMetaLightNE;
        sftpserver=newMetaLightNE.getISFTPServer();
        performEdit();
    }
}
