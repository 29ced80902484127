/*
 * Alarm severity levels built on ObjectEnumerationType, each with a value string and a
 * description. getByAlarm maps a condition's notification code: CR gives CRITICAL, MG gives MAJOR,
 * MN gives MINOR, and null or any other code gives NONE.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ObjectEnumerationType;

public class AlarmStatus extends ObjectEnumerationType
{

	public static final AlarmStatus CRITICAL = new AlarmStatus("CRITICAL", "There at least one CRITICAL alarm");

	public static final AlarmStatus MAJOR = new AlarmStatus("MAJOR", "There at least one MAJOR alarm");

	public static final AlarmStatus MINOR = new AlarmStatus("MINOR", "There at least one MINOR alarm");

	public static final AlarmStatus NONE = new AlarmStatus("NONE", "There are no alarms");

	public AlarmStatus(String val, String desc)
	{
		super(val, desc);
	}

	public static AlarmStatus valueOf(String s)
	{
		// Delegates the lookup by value string to the base class for this class and casts the
		// result to AlarmStatus.
		return (AlarmStatus) getByValue(s, AlarmStatus.class);
	}

	public static AlarmStatus getByAlarm(AlarmCondition cond)
	{
		if (cond == null)
		{
			return NONE;
		}
		else
		{
			if (cond.getNotificationCode() == NotificationCode.CR)
			{
				return CRITICAL;
			}
			else if (cond.getNotificationCode() == NotificationCode.MG)
			{
				return MAJOR;
			}
			else if (cond.getNotificationCode() == NotificationCode.MN)
			{
				return MINOR;
			}
			return NONE;
		} 
	}
}
