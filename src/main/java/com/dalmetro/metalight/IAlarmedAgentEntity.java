/*
 * Adds alarm state to an enabled entity: disabled and maintenance flags, an alarm status, and
 * alarm conditions read by index alongside their count.
 */
package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;

public interface IAlarmedAgentEntity extends IEnabledAgentEntity {
	public boolean isDisabled();
	public boolean isMaintenance();
	/**
	 * Returns a Boolean object, unlike the primitive isMaintenance above.
	 */
	@Override
	public Boolean getMaintenance();

	public AlarmStatus getAlarmStatus();

	public int getConditionsCount();

	public IAlarmCondition getConditionAt(int i);

	public IAlarmProvisioningSet getIAlarmProvisioining();

	public boolean isAlarmed();
}
