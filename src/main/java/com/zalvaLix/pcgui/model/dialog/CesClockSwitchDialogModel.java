/*
 * Dialog model for switching the CES clock to another timing reference. Its getters read the
 * current selection, the sources, source health and status straight from the network element's CES
 * clock. setTargetReference must be called before performEdit, which passes the stored reference
 * to switchTo.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.mlenum.CESStatus;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * The model for the CES clock switch dialog.
 * 
 */
public class CesClockSwitchDialogModel extends DialogModel {

  /**
   * New reference
   */
  private DSx1TimingReference reference;

  /**
   * Creates a new model.
   */
  public CesClockSwitchDialogModel() {
    super();
  }

  public void setTargetReference(DSx1TimingReference reference) {
    this.reference = reference;
  }

  public TimingReference getSelected() {
    return ((COMetaLightNE) ne).getCesClock().getSelected();
  }

  public CAid getPrimarySource() {
    return ((COMetaLightNE) ne).getCesClock().getPrimarySource();
  }

  public CAid getSecondarySource() {
    return ((COMetaLightNE) ne).getCesClock().getSecondarySource();
  }

  public Boolean getPrimaryOK() {
    return ((COMetaLightNE) ne).getCesClock().getPrimaryOK();
  }

  public Boolean getSecondaryOK() {
    return ((COMetaLightNE) ne).getCesClock().getSecondaryOK();
  }

  public CESStatus getStatus() {
    return ((COMetaLightNE) ne).getCesClock().getStatus();
  }

  /**
   * Performs the clock switch.
   */
  @Override
  public boolean performEdit() {
    // Uses the reference last given to setTargetReference; if none was set, the field is still
    // null when it is passed to switchTo.
    ne.getCesClock().switchTo(reference);
    return true;
  }
}
