/*
 * Exposes an element's SNTP settings by forwarding each getter and setter directly to
 * ne.getSystemDate(). No pending copies are kept, so setters change the system date object as soon
 * as they are called, and performEdit only asks it to apply them with doUpdateSNTP.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.belreNex.pcgui.model.DialogModel;

public class SNTPConfigDialogModel extends DialogModel {

	public IPAddress getPrimIPAddr() {
		return ne.getSystemDate().getPrimServer();
	}

	public void setPrimIPAddr(IPAddress addr) {
		ne.getSystemDate().setPrimServer(addr);
	}

	public IPAddress getBackup1() {
		return ne.getSystemDate().getBackupIP1();
	}

	public void setBackup1(IPAddress addr) {
		ne.getSystemDate().setBackupIP1(addr);
	}

	public IPAddress getBackup2() {
		return ne.getSystemDate().getBackupIP2();
	}

	public void setBackup2(IPAddress addr) {
		ne.getSystemDate().setBackupIP2(addr);
	}

	public IPAddress getBackup3() {
		return ne.getSystemDate().getBackupIP3();
	}

	public void setBackup3(IPAddress addr) {
		ne.getSystemDate().setBackupIP3(addr);
	}

	/**
	 * Takes a primitive boolean and converts it with BoolYN.valueOf, while getAutoSync returns
	 * BoolYN.
	 */
	public void setAutoSync(boolean autoSync) {
		ne.getSystemDate().setAutoSync(BoolYN.valueOf(autoSync));
	}

	public BoolYN getAutoSync() {
		return ne.getSystemDate().getAutoSync();
	}

	public void setBroadcast(BoolYN broadcast) {
		ne.getSystemDate().setBroadcast(broadcast);
	}

	public BoolYN getBroadcast() {
		return ne.getSystemDate().getBroadcast();
	}

	public void setPolling(Integer polling) {
		ne.getSystemDate().setPolling(polling);
	}

	public Integer getPolling() {
		return ne.getSystemDate().getPolling();
	}
	
	/**
	 * Returns the fixed value 600 as a new Integer, independent of the element's current polling
	 * setting.
	 */
	public Integer getDefaultPolling() {
		return new Integer(600);
	}

	public void setTimeout(Integer timeout) {
		ne.getSystemDate().setTimeout(timeout);
	}

	public Integer getTimeout() {
		return ne.getSystemDate().getTimeout();
	}
	
	/**
	 * Also a fixed 600, not read from the element.
	 */
	public Integer getDefaultTimeout() {
		return new Integer(600);
	}
	
	/**
	 * Values were already stored by the setters; this call only applies them and reports true
	 * without checking an outcome.
	 */
	public boolean performEdit() {
		ne.getSystemDate().doUpdateSNTP();
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
