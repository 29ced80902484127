/*
 * Toggles the maintenance flag of the entity whose aid comes from the view's model, then pushes
 * the change with updateAgent(true). isMaintenance reports the current flag, and the dialog may be
 * skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class RemoveRestoreDialogModel extends DialogModel {
	
	private CAid aid;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Only the aid is kept, so each call looks the entity up again on the network element.
		aid = view.getModel().getAid();
	}

	public boolean isMaintenance() {
		return ((AlarmedAgentEntity) ne.getEntity(aid)).getMaintenance();
	}

	@Override
	public boolean performEdit() {
		((AlarmedAgentEntity) ne.getEntity(aid)).setMaintenance(!((AlarmedAgentEntity) ne.getEntity(aid)).getMaintenance());
		((AlarmedAgentEntity) ne.getEntity(aid)).updateAgent(true);
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return true;
	}

	public CAid getAid() {
		return aid;
	}
}
