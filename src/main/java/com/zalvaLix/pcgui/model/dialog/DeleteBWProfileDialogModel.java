/*
 * Deletes one bandwidth profile. initFromView takes the profile id from the BWProfileView
 * selection, and performEdit passes that id to the element's MEF bandwidth-profile set for
 * deletion.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BWProfileView;

public class DeleteBWProfileDialogModel extends DialogModel {

  private String profileId;

  //------------------------------------------------

  public void initFromView(ConfigView view ) {
  	super.initFromView(view);
    // With no selection, profileId keeps its previous value.
    if ( ((BWProfileView)view).getSelectedEntities() == null) return;
    profileId = ((BWProfileView)view).getSelectedBWProfile().getProfileId();
  }

  //------------------------------------------------

  public boolean performEdit() {
    ne.getMEFSet().getBWProfileSet().deleteBWProfile( profileId );
    return true;
  }

  //------------------------------------------------

  public String getProfileId() {
    return profileId;
  }

  //------------------------------------------------

  public void setProfileId( String profileId ) {
    this.profileId = profileId;
  }

  //------------------------------------------------

  public Object[] getTitleParams() {
    // Gives the profile id first, then the node config and the TID.
    return new Object[] { profileId, ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }

}
