/*
 * Holds the id of the bandwidth profile selected in a BWProfileView and deletes that profile from
 * the NE's MEF bandwidth profile set in performEdit. initFromView must run first, because
 * performEdit and getTitleParams read the stored id.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.BWProfileView;

public class DeleteBWProfileDialogModel extends DialogModel {
	
	private String profileId;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// With no selection the id keeps its previous value, which is null unless setProfileId was
		// called.
		if(((BWProfileView)view).getSelectedEntities()==null)
			return;
		this.profileId = ((BWProfileView) view).getSelectedBWProfile().getProfileId();
		
	}

	@Override
	public boolean performEdit() {
		ne.getMEFSet().getBWProfileSet().deleteBWProfile(profileId);
		return true;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	

	public Object[] getTitleParams(){
		return new Object[]{profileId,ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	

}
