/*
 * Adds or updates an SFTP authentication key, either on the element opened in the view or, through
 * the IMultiDialogModel entry points, on other elements in a group operation. setKeyParameters
 * must be called before any performEdit, since performEdit passes the stored keyId and
 * authenticationKey to the server's updateKey. Each entry point first binds sftpserver from its
 * element and then calls performEdit; delete does nothing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SFTPServerAddKeyDialogModel extends DialogModel implements IMultiDialogModel{
    private transient ISFTPServer sftpserver;

    private transient String keyId;
    private transient String authenticationKey;
    /**
     * Set only by initAndPerformEditIMetalighNE; the other paths use ne instead.
     */
    protected IMetaLightNE iMetaLightNE;

    public SFTPServerAddKeyDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Binds the server of the view's element; performEdit uses whichever server was bound most
        // recently.
        sftpserver = ne.getSFTPServer();
    }

	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

    @Override
    public boolean performEdit() {
    	sftpserver.updateKey(keyId, authenticationKey);
    	return true;
    }

    public void setKeyParameters(String newKeyId, String authKey){
        this.keyId = newKeyId;
        this.authenticationKey = authKey;
    }

	@SuppressWarnings("unused")
	public boolean isAlreadyExistsOnPeer(String keyId) {
		// The keyId is ignored; the answer is just whether the peer can be administered.
		return isPeerAdminable();
	}

	public int getKeyCountOnPeer() {
		// Always -1; no key count is read from the peer.
		return -1;
	}
	
	public boolean isAlreadyExists(String keyId) {
		// A key exists locally when the server returns a non-null entry for its id.
		return ne.getSFTPServer().getKey(keyId) != null;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE)
    {
        // ne is replaced only when the element is a MetaLightNE, but the server is taken from the
        // given element either way.
        if(metaLightNE instanceof MetaLightNE)
            ne=(MetaLightNE)metaLightNE;
        sftpserver =metaLightNE.getISFTPServer();

        performEdit();
    }

    @Override
    public void delete(IMetaLightNE newMetaLightNE)
    {

    }

    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
    {
        // Stores the element and takes the SFTP server from it before editing.
        iMetaLightNE=newMetaLightNE;
        sftpserver =newMetaLightNE.getISFTPServer();
        performEdit();
    }
}
