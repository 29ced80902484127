/*
 * Defines alarm notification codes, each with a severity level from 0 to 3 that compare and
 * compareTo order by, and maps four AgentEntityStatus values onto codes.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.AgentEntityStatus;

public class NotificationCode extends StringEnumeration implements Comparable {
    public static final NotificationCode CL = new NotificationCode(0, "CL", "Cleared");
    public static final NotificationCode CR = new NotificationCode(3, "CR", "Critical");
    /**
     * The constant is named MG, but its value string is "MJ".
     */
    public static final NotificationCode MG = new NotificationCode(2, "MJ", "Major");
    public static final NotificationCode MN = new NotificationCode(1, "MN", "Minor");
    /**
     * CL, NA, NR, SC and TC all have level 0, so comparisons treat them as equal.
     */
    public static final NotificationCode NA = new NotificationCode(0, "NA", "Not alarm");
    public static final NotificationCode NR = new NotificationCode(0, "NR", "Not reported");
    public static final NotificationCode SC = new NotificationCode(0, "SC", "Not alarm");
    public static final NotificationCode TC = new NotificationCode(0, "TC", "Transient Condition");

    private int level;

    private NotificationCode(int level, String value, String desc) {
        super(value, desc);
        this.level = level;
    }

    public static NotificationCode valueOf(String val) {
        return (NotificationCode) getByValue(val, NotificationCode.class);
    }

    public int compare(NotificationCode b) {
        return level - b.level;
    }

    /**
     * A null argument gives 1 and a non-NotificationCode throws IllegalArgumentException; the
     * subtraction stays small because levels lie in 0–3, so CR against MN gives 2.
     */
    @Override
    public int compareTo(Object o) {
        if (o == null)
            return 1;
        if (!(o instanceof NotificationCode))
            throw new IllegalArgumentException();
        NotificationCode b = (NotificationCode) o;
        return level - b.level;

    }

    /**
     * Calls equals on status, so a null status throws NullPointerException; any status other than
     * the four tested returns null.
     */
    public static NotificationCode fromAgentEntityStatus(AgentEntityStatus status) {
        if (status.equals(AgentEntityStatus.Critical))
            return CR;
        else if (status.equals(AgentEntityStatus.Major))
            return MG;
        else if (status.equals(AgentEntityStatus.Minor))
            return MN;
        else if (status.equals(AgentEntityStatus.NonAlarmed))
            return NA;
        else
            return null;
    }
}
