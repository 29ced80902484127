/*
 * Dialog model for the CRAFT serial port: it reads and stages the rate and enable settings on the
 * node's communication object, and reports the session type and the detected SDU's craft values.
 * Staged values reach the node only when performEdit calls updateAgent, which refreshes unless
 * setNeedRefresh(false) was called.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * The DialogModel for the Configure CRAFT Port dialog
 * 
 */
public class CraftConfigDialogModel extends DialogModel {
  private transient boolean needRefresh = true;

  public CraftRate getCraftRate() {
    return ne.getCommunication().getCraftRate();
  }

  public CraftRate getDefaultCraftRate() {
    return CraftRate.BitPS_9600;
  }

  public BoolYN getCraftEnabled() {
    return ne.getCommunication().getCraftEnabled();
  }

  public void setCraftRate(CraftRate rate) {
    ne.getCommunication().setCraftRate(rate);
  }

  public void setCraftEnabled(boolean b) {
    // Nodes without CRAFT_ENABLE support silently ignore this call.
    if (ne.isSupported(SupportItem.CRAFT_ENABLE)) ne.getCommunication().setCraftEnabled(b);
  }

  public void setProperyNull() {
    ne.getCommunication().setSubnetMask(null);
    ne.getCommunication().setIPAddr(null);
    ne.getCommunication().setGatewayAddr(null);
  }

  public boolean isCraftSession() {
    return ne.getPair().isSerialConnection();
  }

  public boolean isCpeSession() {
    return ne.getSession().isCPEConnection();
  }

  public boolean isPfuEnabled() {
    // PFUs are numbered from 1, so index i maps to getPFU(i + 1). For example, with a count of 2,
    // PFU 1 and PFU 2 are checked, and the first enabled one ends the search.
    for (int i = 0; i < ne.getPFUCount(); i++) {
      if (ne.getPFU(i + 1) != null && ne.getPFU(i + 1).isEnabled()) return true;
    }
    return false;
  }

  public CraftRate getDetectedSDUCraftRate() {
    return ne.getDetectedSDU().getDetectedSDUCraftRate();
  }

  public BoolYN getDetectedSDUCraft() {
    return ne.getDetectedSDU().getDetectedSDUCraft();
  }

  public CraftRate getDetectedSDUCraft2Rate() {
    return ne.getDetectedSDU().getDetectedSDUCraft2Rate();
  }

  public void setNeedRefresh(boolean needRefresh) {
    this.needRefresh = needRefresh;
  }

  /**
   * Performs the CRAFT configuration edit.
   */
  public boolean performEdit() {
    ne.getCommunication().updateAgent(needRefresh);
    return true;
  }

  public Object[] getTitleParams() {
    return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }

}
