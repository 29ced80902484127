/*
 * Version-upgrader contract: agent access, SSH flag and two navigation targets.
 */
package com.dalmetro.upgrade.interfaces;

public interface IVersionUpgrader {
	IUpgradeAgent getUpgradeAgent();
	boolean isSsh();
	void navigateToSwRealease();
	void navigateToHSLList();
}
