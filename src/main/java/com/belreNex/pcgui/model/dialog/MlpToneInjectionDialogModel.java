/*
 * Backs a dialog that operates or releases tone injection on the selected MLPs. initFromView
 * gathers their AIDs into an MLPsGroup, keeps the first as the reference MLP, and when the peer is
 * editable builds a second group on the peer NE. performEdit issues the operate/release command
 * through the local group; isToneOperated reports the state of the reference MLP.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class MlpToneInjectionDialogModel extends MultipleEntitiesDialogModel {
    private CAid mlp;
    private MLPsGroup handler;
    private MLPsGroup peerHandler;
    
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler= new MLPsGroup(ne);
        CAid[] aids= new CAid[entities.length];
        for(int i= aids.length; i-->0;) {
            aids[i]= entities[i].getAid();
        }
        handler.setAIDs(aids);
        mlp= aids.length > 0 ? aids[0] : null;
    	if(isPeerEditable())
    	{
    		// Each peer AID is the MLP's peer MLP, or its own AID when it has none.
    		peerHandler= new MLPsGroup((MetaLightNE)ne.getPair().getPeer(ne));
    		CAid[] peerAids= new CAid[entities.length];
    		for(int i= aids.length; i-->0;) {
    			if(((MLP)entities[i]).getPeerMLP() == null) {
                    peerAids[i]= ((MLP)entities[i]).getAid();
    			} else {
                    peerAids[i]= ((MLP)entities[i]).getPeerMLP();
    			}
            }
    		peerHandler.setAIDs(peerAids);
    	}
    }

    public boolean isToneOperated() {
        return ((MLP)ne.getEntity(mlp)).isToneOperated();
    }

    public boolean performEdit() {

        handler.operateReleaseTone();
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        return true;
    }
    
    
}
