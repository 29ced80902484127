/*
 * A fixed set of alarm severity levels built on ObjectEnumerationType. It maps a single alarm
 * condition to one of these levels and looks levels up by their string value.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ObjectEnumerationType;

public class AlarmStatus extends ObjectEnumerationType {
    public AlarmStatus(String val, String desc) {
        super(val, desc);
    }

    public static AlarmStatus valueOf(String s) {
        return (AlarmStatus) ObjectEnumerationType.getByValue(s,
                AlarmStatus.class);
    }

    public static AlarmStatus getByAlarm(AlarmCondition cond) {
        // CR, MG and MN map to CRITICAL, MAJOR and MINOR. A null condition and any other code,
        // such as CL or NA, give NONE.
        if (cond == null) // NONE
        {
            return NONE;
        }

        if (cond.getNotificationCode() == NotificationCode.CR) {
            return CRITICAL;
        }
        if (cond.getNotificationCode() == NotificationCode.MG) {
            return MAJOR;
        }
        if (cond.getNotificationCode() == NotificationCode.MN) {
            return MINOR;
        }
        return NONE;
    }

    public static final AlarmStatus CRITICAL = new AlarmStatus("CRITICAL", "There at least one CRITICAL alarm");
    public static final AlarmStatus MAJOR = new AlarmStatus("MAJOR", "There at least one MAJOR alarm");
    public static final AlarmStatus MINOR = new AlarmStatus("MINOR", "There at least one MINOR alarm");
    public static final AlarmStatus NONE = new AlarmStatus("NONE", "There are no alarms");
}
