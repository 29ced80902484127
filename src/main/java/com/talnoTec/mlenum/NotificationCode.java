package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.AgentEntityStatus;

/**
 * NotificationCode is the enumeration for indicating severity
 * of a notification
 *
 */
public class NotificationCode extends StringEnumeration implements Comparable<Object>
{

    /**
     * The first argument is the severity level used for ordering; several codes share a level, for
     * example CL, NR and TC are all 0.
     */
    public static final NotificationCode CL = new NotificationCode(0, "CL", "Cleared");
    public static final NotificationCode CR = new NotificationCode(4, "CR", "Critical");
    /**
     * The constant is named MG, but its string value and any lookup use "MJ".
     */
    public static final NotificationCode MG = new NotificationCode(3, "MJ", "Major");
    public static final NotificationCode MN = new NotificationCode(2, "MN", "Minor");
    public static final NotificationCode NA = new NotificationCode(1, "NA", "Not alarm");
    public static final NotificationCode NR = new NotificationCode(0, "NR", "Not reported");
    public static final NotificationCode SC = new NotificationCode(1, "SC", "Not alarm");
    public static final NotificationCode TC = new NotificationCode(0, "TC", "Transient Condition");



    private int level;

    private NotificationCode(int level, String value, String desc) {
        super(value, desc);
        this.level = level;
    }
    
    public static NotificationCode valueOf(String s) {
        return (NotificationCode)getByValue(s, NotificationCode.class);
    }
    
    /**
     * 
     * @param otherCode
     * @return an integer > 0 if this code is more severe (incident).
     */
    public int compare(NotificationCode otherCode) {
        // The result is the level difference, for example CR compared with MN gives 4 - 2 = 2; a
        // null argument throws NullPointerException.
        return this.level - otherCode.level;
    }
    
    /**
     * test severity of notification codes, comparing to another NotificationCode
     * @param obj the NotificationCode to compare with
     * @return an integer > 0 if this code is more severe (incident).
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null) {
            // A null argument counts as less severe, so any code ranks above null.
            return 1;
        }
        if (!(obj instanceof NotificationCode)) {
            throw new IllegalArgumentException();
        }
        return level - ((NotificationCode)obj).level;
    }

    /**
     * converts an AgentEntityStatus to NotificationCode
     * @param status
     * @return the matching code, or null if the status has none
     */
    public static NotificationCode fromAgentEntityStatus(AgentEntityStatus status) {
        // A null status throws; SC, NR, CL and TC are never returned by this method.
        if (status.equals(AgentEntityStatus.Critical)) {
            return CR;
        } else if (status.equals(AgentEntityStatus.Major)) {
            return MG;
        } else if (status.equals(AgentEntityStatus.Minor)) {
            return MN;
        } else if (status.equals(AgentEntityStatus.NonAlarmed)) {
            return NA;
        }
        return null;
    }

}
