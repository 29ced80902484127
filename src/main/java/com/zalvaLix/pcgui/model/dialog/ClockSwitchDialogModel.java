/*
 * Dialog model for switching the node clock to another timing reference. Its getters read the
 * current selection and the primary and secondary sources from the network element's clock.
 * setTargetReference stores the target that performEdit later hands to switchTo.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * The model for the clock switch dialog.
 * 
 */
public class ClockSwitchDialogModel extends DialogModel {

  /**
   * New reference
   */
  private TimingReference reference;

  /**
   * Creates a new model.
   */
  public ClockSwitchDialogModel() {
    super();
  }

  /**
   * Must be called before performEdit; the stored reference is not checked before the switch.
   */
  public void setTargetReference(TimingReference reference) {
    this.reference = reference;
  }

  public TimingReference getSelected() {
    return ((COMetaLightNE) ne).getClock().getSelected();
  }

  public CAid getPrimarySource() {
    return ((COMetaLightNE) ne).getClock().getPrimarySource();
  }

  public CAid getSecondarySource() {
    return ((COMetaLightNE) ne).getClock().getSecondarySource();
  }

  /**
   * Performs the clock switch.
   */
  @Override
  public boolean performEdit() {
    ((COClock) ne.getClock()).switchTo(reference);
    return true;
  }
}
