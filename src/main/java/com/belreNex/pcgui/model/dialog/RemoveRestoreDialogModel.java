/*
 * Backs a dialog that toggles the maintenance flag of one alarmed entity. initFromView must run
 * first: it stores the entity's aid and the warning flag from the view's model. performEdit flips
 * the flag and pushes it with updateAgent(true). The query methods look the entity up again on
 * each call.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MLP;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class RemoveRestoreDialogModel extends DialogModel {
	private CAid aid;
	private boolean needWarning;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		aid = view.getModel().getAid();
		needWarning = view.getModel().needRemoveRestoreWarning();
	}

	public boolean isMaintenance() {
		return ((AlarmedAgentEntity)ne.getEntity(aid)).isMaintenance();
	}
	
	@Override
	public boolean performEdit() {
		AlarmedAgentEntity entity = (AlarmedAgentEntity)ne.getEntity(aid);
		// The flag is inverted rather than set, so each confirmed edit alternates between entering
		// and leaving maintenance.
		entity.setMaintenance(!entity.isMaintenance());
		entity.updateAgent(true);
		
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return true;
	}
	
	public CAid getAid() {
		return aid;
	}
	
	public boolean needRemoveRestoreWarning(){
		return needWarning;
	}
	
	public boolean isMLPAnchorSST(){
		// Only aids with the MLP prefix are cast to MLP, so other entity kinds return false
		// without a cast.
		if(getAid().getPrefix().equals(AIDPrefix.MLP))
			if(((MLP)ne.getEntity(aid)).isAnchor())
				return true;

		return false;
	}
	
	public boolean isUsedAsClock(){
		// Only Ethernet and DSx1 ports can report clock use; any other entity type yields false.
		if(ne.getEntity(aid) instanceof EthernetPort)
			return ((EthernetPort)ne.getEntity(aid)).isUsedAsClock();
		else if(ne.getEntity(aid) instanceof DSx1Port)
			return ((DSx1Port)ne.getEntity(aid)).isUsedAsClock();
		
		return false;
	}

}
