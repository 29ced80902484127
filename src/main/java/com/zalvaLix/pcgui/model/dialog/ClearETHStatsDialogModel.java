/*
 * Dialog model that clears statistics on the network element; performEdit and doClearEthStatistics
 * do the same Ethernet clear, while doClearCpeStatistics clears CPE statistics instead.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.EthernetStatistics;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * The DialogModel for Clear Ethernet Statistics dialog.
 * 
 */

public class ClearETHStatsDialogModel extends DialogModel {

  public boolean performEdit() {
    EthernetStatistics.clearEthStatistics(ne);
    return true;
  }

  public boolean doClearEthStatistics() {
    EthernetStatistics.clearEthStatistics(ne);
    return true;
  }

  public boolean doClearCpeStatistics() {
    EthernetStatistics.clearCPEStatistics(ne);
    return true;
  }

  public boolean canBeSkipped() {
    return true;
  }

}
