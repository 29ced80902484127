/*
 * Backs the dialog that clears NE statistics: Ethernet counters through performEdit, and Ethernet,
 * CPE or bridge counters through the separate do methods.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.EthernetStatistics;
import com.talnoTec.pcgui.model.DialogModel;

public class ClearETHStatsDialogModel extends DialogModel {
	@Override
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
	
	public void doClearBridgeStatistics() {
		ne.getBridge().initBridgeStatistics();
	}
	
	
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
