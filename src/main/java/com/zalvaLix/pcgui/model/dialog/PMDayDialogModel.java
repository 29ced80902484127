package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;

/**
 * This class implements an {@link DialogModel} of the -System day activation status
 * 
 */
public class PMDayDialogModel extends DialogModel {

	/**
	 * @return the PM start of the system
	 */
	public Integer getPMStart() {
		// This model acts on the NE system parameters rather than on any entity.
		return ne.getSystemParams().getPMStart();
	}
	/**
	 * Set initialization parameters
	 */
	public void setPMStart(Integer pmStart) {
		ne.getSystemParams().setPMStart(pmStart);
	}

	/**
	 * Updates the PM start on the agent 
	 */
	public boolean performEdit() {
		// The start value set by setPMStart is held locally until this call pushes it.
		ne.getSystemParams().doUpdatePMStart();
		return true;
	}

	/**
	 * @return the parameters of the dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}
