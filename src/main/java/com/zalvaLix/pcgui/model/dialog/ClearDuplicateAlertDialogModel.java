/*
 * Dialog model that resets the duplicate MAC alarm on the BridgeModel taken from the opening view;
 * initFromView must run first, and the dialog may be skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.BridgeModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Model for the Clear Duplicate Alert dialog.
 * 
 */
public class ClearDuplicateAlertDialogModel extends DialogModel {

  private BridgeModel model;

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    model = (BridgeModel) view.getModel();
  }

  @Override
  public boolean performEdit() {
    model.resetDuplicateMacAlarm();
    return true;
  }

  @Override
  public boolean canBeSkipped() {
    return true;
  }

}
