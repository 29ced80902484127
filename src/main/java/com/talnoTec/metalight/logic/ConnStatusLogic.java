/*
 * Classifies a connection status text as a ConnStatus by searching it for the localized names of
 * this class's constants. A text with IDLE together with ACTIVE or PARTIAL counts as IDLE.
 * Otherwise the first localized name found, checked from ACTIVE down to IDLE, decides, and MGMTO
 * is reported as SUSPENDED.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.pcgui.GlobalResources;

public class ConnStatusLogic extends StringEnumeration {

    public static final ConnStatusLogic ACTIVE = new ConnStatusLogic(4, "ACTIVE");
    public static final ConnStatusLogic PARTIAL = new ConnStatusLogic(3, "PARTIAL");
    public static final ConnStatusLogic SUSPENDED = new ConnStatusLogic(2, "SUSPENDED");
    public static final ConnStatusLogic MGMTO = new ConnStatusLogic(1, "MGMTO");
    public static final ConnStatusLogic IDLE = new ConnStatusLogic(0, "IDLE");
    
    /**
     * Ranks the constants from 0 (IDLE) to 4 (ACTIVE). It is set once in the constructor, and
     * getConnStatus does not read it.
     */
    private int level;
    
    private ConnStatusLogic(int level, String value) {
        super(value);
        this.level = level;
    }
    
    public static ConnStatusLogic valueOf(String str) {
        return  (ConnStatusLogic)getByValue(str, ConnStatusLogic.class);
    }
    
    public static ConnStatus getConnStatus(String conn){
              
        // Example: a text that holds both the localized ACTIVE and IDLE names returns IDLE here,
        // before the ACTIVE test below can claim it. conn must not be null.
        if ((conn.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1 || conn.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1) && 
                conn.indexOf(GlobalResources.getLocalString(IDLE)) != -1) {
            
            return ConnStatus.IDLE;
        } 
        
        if (conn.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1) {
            return ConnStatus.ACTIVE;
        } else if (conn.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1) {

            return ConnStatus.PARTIAL;
 
        } else if (conn.indexOf(GlobalResources.getLocalString(SUSPENDED)) != -1) {
         
            return ConnStatus.SUSPENDED;
        } else if (conn.indexOf(GlobalResources.getLocalString(MGMTO)) != -1) {
            // MGMTO has no result of its own here and is reported as SUSPENDED.
            return ConnStatus.SUSPENDED;
        } else if (conn.indexOf(GlobalResources.getLocalString(IDLE)) != -1) {
            return ConnStatus.IDLE;
        }
        
        // Returned when none of the five localized names appears anywhere in the text.
        return null;
    }
    
}
