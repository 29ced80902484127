/*
 * Toggles the maintenance flag of the one entity whose aid is taken from the calling view, and
 * answers questions about that entity for the dialog. initFromView must run before any other
 * method, since every lookup goes through the stored aid.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MLP;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class RemoveRestoreDialogModel extends DialogModel {
    private CAid aid;
	private boolean needWarning;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.aid = view.getModel().getAid();
		this.needWarning = view.getModel().needRemoveRestoreWarning();
    }

    public boolean isMaintenance() {
        return ((AlarmedAgentEntity)ne.getEntity(aid)).isMaintenance();
    }

    @Override
    public boolean performEdit() {
        AlarmedAgentEntity entity = (AlarmedAgentEntity)ne.getEntity(aid);
        // Inverting the current flag lets one performEdit both take an in-service entity into
        // maintenance and restore one already in maintenance.
        entity.setMaintenance(!entity.isMaintenance());
        entity.updateAgent(true);
        
        return true;
    }
    
    @Override
    public boolean canBeSkipped(){
    	return true;
    }

	public boolean needRemoveRestoreWarning() {
		return needWarning;
	}

	public CAid getAid() {
		return aid;
	}
	
	public boolean isMLPAnchorSST(){
		if (getAid().getPrefix().equals(AIDPrefix.MLP) 
				&& ((MLP)(ne.getEntity(aid))).isAnchor()){
			return true;
		}
		return false;
	}
	
	public boolean isUsedAsClock(){
		// Entities that are neither Ethernet nor DSx1 ports give false.
		if(ne.getEntity(aid) instanceof EthernetPort){
			return ((EthernetPort)(ne.getEntity(aid))).isUsedAsClock();
		}
		else if(ne.getEntity(aid) instanceof DSx1Port){
			 return ((DSx1Port)(ne.getEntity(aid))).isUsedAsClock();
		}
		return false;
	}
}
