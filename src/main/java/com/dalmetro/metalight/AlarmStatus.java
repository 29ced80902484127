package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ObjectEnumerationType;

/**
 * This class is used to represent the alarm status of an object by checking all its alarms
 * 
 * 
 */
public class AlarmStatus extends ObjectEnumerationType {

	public AlarmStatus(String val, String desc) {
		super(val, desc);
	}
	/**
	 * all the different possible values of this enumeration
	 */
	public static final AlarmStatus CRITICAL = new AlarmStatus("CRITICAL",
			"There at least one CRITICAL alarm");
	public static final AlarmStatus MAJOR = new AlarmStatus("MAJOR",
			"There at least one MAJOR alarm");
	public static final AlarmStatus MINOR = new AlarmStatus("MINOR",
			"There at least one MINOR alarm");
	public static final AlarmStatus NONE = new AlarmStatus("NONE", "There are no alarms");

	/**
	 * returns an AlarmStatus object that matches the string value given
	 * 
	 * @param s
	 *            the string representation of the AlarmStatus object to return
	 * @return an AlarmStatus object that matches the string value given
	 */
	public static AlarmStatus valueOf(String s) {
		return (AlarmStatus) ObjectEnumerationType.getByValue(s, AlarmStatus.class);
	}
	
	/**
	 * Returns an AlarmStatus based on an alarm
	 * @param cond the alarm condition
	 * @return an AlarmStatus based on an alarm
	 */
	public static AlarmStatus getByAlarm(IAlarmCondition cond) 
	{
		// A null condition means no alarm; unrecognised notification codes also map to NONE.
		if (cond == null)
		{
			return NONE;
		}
		if (cond.getNotificationCode() == NotificationCode.CR)
		{
			return CRITICAL;		
		}
		if (cond.getNotificationCode() == NotificationCode.MG)
		{
			return MAJOR;		
		}
		if (cond.getNotificationCode() == NotificationCode.MN)
		{
			return MINOR;		
		}
		return NONE;
	}
}
