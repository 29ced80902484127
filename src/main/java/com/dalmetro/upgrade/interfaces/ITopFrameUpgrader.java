/*
 * Top-frame contract for the upgrade flow: host IP, agent access, dialog and navigation.
 */
package com.dalmetro.upgrade.interfaces;

public interface ITopFrameUpgrader {
	
	String getHostIp();
	IUpgradeAgent getUpgradeAgent();
	void setUpgradeAgent(final IUpgradeAgent newUpgradeAgent);
	void openUpgradeDialog();
	boolean isSsh();
	void navigateToSwRealease();

}
