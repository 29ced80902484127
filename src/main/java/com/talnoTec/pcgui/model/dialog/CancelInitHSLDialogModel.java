/*
 * Cancels initialization for one or more selected HSLs through an HSLsGroup built over all
 * selected entities. initFromView must run first and needs at least one entity, the first of which
 * must be a COHSL. With several entities the status queries give fixed answers (up and diagnostic
 * true, active and in progress false); only a single selection reads the HSL itself.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.logic.HSLsGroup;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class CancelInitHSLDialogModel extends MultipleEntitiesDialogModel {
	
	private COHSL hsl;
	private HSLsGroup handler;
	
	public void initFromView(ConfigView configView)
	{
		super.initFromView(configView);
		this.handler = new HSLsGroup(this.ne);
		this.handler.setEntities(this.entities);
		this.hsl = (COHSL)this.entities[0];		
	}
	
	public boolean isUp() {
		if (this.entities.length > 1)
			return true;
		return hsl.isUp();
	}
	
	public boolean isDiagnostic() {
		if (this.entities.length > 1)
			return true;
		return hsl.isDiagnostic();
	}
	
	public boolean isActive() {
		if (this.entities.length > 1)
			return false;
		return hsl.isActive();
	}
	
	public boolean performEdit() {
		this.handler.cancelInit();		
		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
	
	public boolean isInProgress() {
		if (this.entities.length > 1)
			return false;
		return this.hsl.getCalibrationProgress().isInProgress();
	}
	
	public boolean isSupportEnabledCheckBox(){
		return false;
	}
}
