/*
 * Exposes alarm conditions as an indexed list, read by count and index, with listeners registered
 * for changes to it.
 */
package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.event.AlarmListListener;

public interface AlarmsContainer {
	
	public int getAlarmsCount(); 
	public IAlarmCondition getAlarmConditionAt(int index);
	public void addAlarmListListener(AlarmListListener listener);
	public void removeAlarmListListener(AlarmListListener listener);
	
}
