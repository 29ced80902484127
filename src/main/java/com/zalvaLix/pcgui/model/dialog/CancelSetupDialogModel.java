/*
 * Dialog model that, when applied, deletes the setup backup held by the network element; it keeps
 * no state of its own and may be skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Model for Cancel Setup dialog.
 * 
 */
public class CancelSetupDialogModel extends DialogModel {

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
  }

  @Override
  public boolean performEdit() {
    ne.getSetupBackup().deleteSetup();
    return true;
  }

  @Override
  public boolean canBeSkipped() {
    return true;
  }

}
