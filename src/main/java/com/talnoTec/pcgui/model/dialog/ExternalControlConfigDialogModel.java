package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.ExternalControl;
import com.talnoTec.mlenum.ContType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ExternalControlsView;

public class ExternalControlConfigDialogModel extends DialogModel{

	private ExternalControl[] controls;
	private ContType type;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		controls=((ExternalControlsView)view).getSelectedControls();
	}

	/**
	 * @param type the type to set
	 */
	public void setControlType(ContType type) {
		this.type = type;
	}

	/**
	 * @return the type (if one of those who are being edited have different type then the result will be null)
	 */
	public ContType getControlType() {
		// Assumes at least one selected control; an empty selection throws here.
		ContType type=controls[0].getControlType();
		// Counts down from length and compares by identity, which suits enum constants.
		for(int i=controls.length;i-->0;)
			if(type!=controls[i].getControlType()){
				type=null;
				break;
			}
		return type;
	}
	
	@Override
	public boolean performEdit() {
		for(int i=controls.length;i-->0;){
			// Writes the type set through setControlType, which is null if it was never set.
			controls[i].setControlType(type);
			controls[i].updateAgent();
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	

}
