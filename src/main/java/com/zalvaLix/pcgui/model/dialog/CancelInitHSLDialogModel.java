package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Dialog model for cancelling HSL initialization; it works on the single HSL taken from the view's
 * model.
 */
public class CancelInitHSLDialogModel extends DialogModel {

  /**
   * HSL ID
   */
  private int hsl;

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    COHSLModel model = (COHSLModel) view.getModel();
    // The view's model must be a COHSLModel, and its AID's first index is taken as the HSL ID.
    hsl = model.getAid().getIndexes()[0];
  }

  /**
   * Returns true if HSL is up.
   */
  public boolean isUp() {
    return ((COMetaLightNE) ne).getHSL(hsl).isUp();
  }

  /**
   * Returns true if HSL is in diagnostic mode.
   */
  public boolean isDiagnostic() {
    return ((COMetaLightNE) ne).getHSL(hsl).isDiagnostic();
  }

  /**
   * Returns true if HSL is active.
   */
  public boolean isActive() {
    return ((COMetaLightNE) ne).getHSL(hsl).isActive();
  }

  @Override
  public boolean performEdit() {
    ((COHSL) ((COMetaLightNE) ne).getHSL(hsl)).cancelInit();
    return true;
  }

  @Override
  public boolean canBeSkipped() {
    return true;
  }

  /**
   * Returns true if calibration is in progress.
   */
  public boolean isInProgress() {
    return ((COHSL) ((COMetaLightNE) ne).getHSL(hsl)).getCalibrationProgress().isInProgress();
  }



}
