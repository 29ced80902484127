/*
 * Groups alarm provisioning conditions behind a count, refresh and destroy.
 */
package com.dalmetro.metalight;

public interface IAlarmProvisioningSet {
	public int getConditionsCount();

	public void refresh();

	public void destroy();
}
