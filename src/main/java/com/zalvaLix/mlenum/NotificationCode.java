/*
 * Alarm severity codes, each carrying a numeric level used for ordering, from 0 up to 4 for CR,
 * plus a mapping from agent entity statuses. Several codes share a level: CL, NR and TC are 0, and
 * NA and SC are 1. Comparisons therefore treat them as equal even though they are different
 * constants. MG stores the value "MJ", so valueOf("MJ") targets it.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.AgentEntityStatus;

@SuppressWarnings("unchecked")
public class NotificationCode extends StringEnumeration implements Comparable {
    public static final NotificationCode CL = new NotificationCode(0, "CL", "Cleared");

    public static final NotificationCode CR = new NotificationCode(4, "CR", "Critical");

    public static final NotificationCode MG = new NotificationCode(3, "MJ", "Major");

    public static final NotificationCode MN = new NotificationCode(2, "MN", "Minor");

    public static final NotificationCode NA = new NotificationCode(1, "NA", "Not alarm");

    public static final NotificationCode NR = new NotificationCode(0, "NR", "Not reported");

    public static final NotificationCode SC = new NotificationCode(1, "SC", "Not alarm");

    public static final NotificationCode TC = new NotificationCode(0, "TC", "Transient Condition");

    private int level = 0;

    private NotificationCode(int level, String value, String desc) {
        super(value, desc);
        this.level = level;
    }

    public static NotificationCode valueOf(String value) {
        return (NotificationCode) getByValue(value, NotificationCode.class);
    }

    /**
     * Returns the level difference with no null check; for example, CR.compare(MN) gives 4 - 2 =
     * 2.
     */
    public int compare(NotificationCode nc) {
        return level - nc.level;
    }

    @Override
    public int compareTo(Object other) {
        // This code ranks above null, and any argument that is not a NotificationCode raises
        // IllegalArgumentException.
        if (other == null) {
            return 1;
        }
        if (other instanceof NotificationCode) {
            return level - ((NotificationCode) other).level;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Maps four statuses; any other status yields null, and a null status throws on equals.
     */
    public static NotificationCode fromAgentEntityStatus(com.dalmetro.pcgui.AgentEntityStatus status) {
        if (status.equals(com.dalmetro.pcgui.AgentEntityStatus.Critical)) {
            return CR;
        } else if (status.equals(com.dalmetro.pcgui.AgentEntityStatus.Major)) {
            return MG;
        } else if (status.equals(com.dalmetro.pcgui.AgentEntityStatus.Minor)) {
            return MN;
        } else if (status.equals(com.dalmetro.pcgui.AgentEntityStatus.NonAlarmed)) {
            return NA;
        }
        return null;
    }

}
