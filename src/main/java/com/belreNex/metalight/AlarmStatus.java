package com.belreNex.metalight;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ObjectEnumerationType;

/**
 * Object enymeration for representing alarm stattus
 */
public class AlarmStatus extends ObjectEnumerationType {
    /** Alarm staus = CRITICAL */
    public static final AlarmStatus CRITICAL = new AlarmStatus("CRITICAL", "There at least one CRITICAL alarm");
    /** Alarm staus = MAJOR */
    public static final AlarmStatus MAJOR = new AlarmStatus("MAJOR", "There at least one MAJOR alarm");
    /** Alarm staus = MINOR */
    public static final AlarmStatus MINOR = new AlarmStatus("MINOR", "There at least one MINOR alarm");
    /** Alarm staus = NONE */
    public static final AlarmStatus NONE = new AlarmStatus("NONE", "There are no alarms");
    
    /**
     * Constructor of an AlarmStatus
     * @param val - status string value
     * @param desc - status description
     */
    public AlarmStatus(String val, String desc) {
        super(val, desc);
    }
    
    /**
     * Return AlarmStatus associated with a given string
     * @param s - string value of status
     * @return AlarmStatus object for the string
     */
    public static AlarmStatus valueOf(String s) {
        // Looks the status up by its string value among the constants registered for this class;
        // the result is cast, so it is only as typed as the registry entry.
        return (AlarmStatus)getByValue(s, AlarmStatus.class);
    }
    
    /**
     * Return status representation for a given alarm
     * @param cond - AlarmCondition to convert
     * @return AlarmStatus for the given alarm
     */
    public static AlarmStatus getByAlarm(AlarmCondition cond) {
        // A null condition means no highest alarm exists, so an entity with an empty alarm list
        // reports NONE.
        if (cond == null) 
            return NONE;
        if (cond.getNotificationCode() == NotificationCode.CR)
            return CRITICAL;
        if (cond.getNotificationCode() == NotificationCode.MG)
            return MAJOR;
        if (cond.getNotificationCode() == NotificationCode.MN)
            return MINOR;
        // Any notification code other than CR, MG or MN, such as NA or CL, maps to NONE rather
        // than failing.
        return NONE;
    }
}
