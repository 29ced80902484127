/*
 * Deletes one SNMP trap destination. initFromView records the address of the destination selected
 * in SNMPView, and performEdit removes it from this element's SNMP settings only, because
 * deleteFromPeer does nothing.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.SNMPView;

public class DeleteSNMPTrapDialogModel extends DialogModel {

  private IPAddress dest;

  //------------------------------------------------

  public void initFromView(ConfigView view ) {
  	super.initFromView(view);

    dest = ((SNMPView)view).getSelectedTrapDestination().getDestination();
  }

  //------------------------------------------------

  public boolean performEdit() {
    ne.getSNMP().deleteTrapDestination( dest );
    return true;
  }

  //------------------------------------------------

  public void deleteFromPeer() { }

  public IPAddress getDestination() { return dest; }

  /**
   * Skippable exactly when the peer cannot be edited.
   */
  public boolean canBeSkipped() { return !isPeerEditable(); }

  //------------------------------------------------

  public Object[] getTitleParams() {
    return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }

}
