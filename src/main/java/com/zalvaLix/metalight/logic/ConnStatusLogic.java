/*
 * Defines five connection-status constants, each ranked by a numeric level, and maps a status text
 * to a ConnStatus. The text is not compared with the raw constant values. It is compared with the
 * localized string GlobalResources gives for each constant, so the mapping follows the current
 * locale's resources.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.pcgui.GlobalResources;

public class ConnStatusLogic extends StringEnumeration {

    /**
     * Rank given to each constant, from ACTIVE at 4 down to IDLE at 0.
     */
    private int level;
    public static final ConnStatusLogic ACTIVE = new ConnStatusLogic(4, "ACTIVE");
    public static final ConnStatusLogic PARTIAL = new ConnStatusLogic(3, "PARTIAL");
    public static final ConnStatusLogic SUSPENDED = new ConnStatusLogic(2, "SUSPENDED");
    public static final ConnStatusLogic MGMTO = new ConnStatusLogic(1, "MGMTO");
    public static final ConnStatusLogic IDLE = new ConnStatusLogic(0, "IDLE");

    private ConnStatusLogic(int level, String value) {
        super(value);
        this.level = level;
    }

    public static ConnStatusLogic valueOf(String s) {
        return (ConnStatusLogic) getByValue(s, ConnStatusLogic.class);
    }

    /**
     * Checks are substring matches in a fixed order, and status must not be null. Text containing
     * the localized ACTIVE or PARTIAL word together with the IDLE word maps to IDLE. Both
     * SUSPENDED and MGMTO map to ConnStatus.SUSPENDED. Text containing only the IDLE word matches
     * no branch and returns null.
     */
    public static ConnStatus getConnStatus(String status) {
        if (((status.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1) || 
                (status.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1))
                && (status.indexOf(GlobalResources.getLocalString(IDLE)) != -1))
            return ConnStatus.IDLE;
        else if (status.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1)
            return ConnStatus.ACTIVE;
        else if (status.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1)
            return ConnStatus.PARTIAL;
        else if (status.indexOf(GlobalResources.getLocalString(SUSPENDED)) != -1)
            return ConnStatus.SUSPENDED;
        else if (status.indexOf(GlobalResources.getLocalString(MGMTO)) != -1)
            return ConnStatus.SUSPENDED;
        else
            return null;
    }
}
