/*
 * Backs the dialog that deletes a bandwidth profile. initFromView records the selected profile's
 * ID, and performEdit removes that ID from the element's MEF bandwidth profile set.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BWProfileView;

public class DeleteBWProfileDialogModel extends DialogModel {

	private String profileId; 

	public DeleteBWProfileDialogModel(){
		super();
	}

	public void initFromView(ConfigView view){

		super.initFromView(view);

		// With nothing selected, profileId keeps its earlier value, which is null for a new model.
		if (((BWProfileView)view).getSelectedEntities() == null)
			return;

		profileId = ((BWProfileView)view).getSelectedBWProfile().getProfileId();
	}

	@Override
	public boolean performEdit() {

		// Always reports success; whatever deleteBWProfile does with a null ID is left to it.
		ne.getMEFSet().getBWProfileSet().deleteBWProfile(profileId);
		return true;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public Object[]	getTitleParams() {
		return new Object[]{profileId, ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

}
