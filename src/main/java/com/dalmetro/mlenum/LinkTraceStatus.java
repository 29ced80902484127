package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

/**
 * Link Trace Operation Status
 */
public enum LinkTraceStatus implements ITL1Enumeration {

    /**
     * state IDLE - LTO Idle (on/off command is off, so MEP in Idle mode, the status at the MEP is Idle)
     */
    IDLE,

    /**
     * state TMO - LTO Timeout (on/off command is on, MEP Timeout is initiated but not finished)
     */
    TMO,

    /**
     * No description is given for OK; its TL1 value is its name, as with every constant here.
     */
    OK,

    /**
     * state INPROGRESS - LTO in Progress  (on/off command is on, MEP Timeout is initiated, MEP is learning MAC, WTR mechanism is in progress)
     */
    INPROGRESS,

    /**
     * state INSUFFICIENT - network configuration not sufficient to understand the arriving data (LTO state is defense mechanism- if not sufficient then the process fails)
     */
    INSUFFICIENT,

    /**
     * state COMPLETED-  On/off command set to LB and LTO mechanism is done.
     */
    COMPLETED;

    private final String tl1Value;

    private final String displayName;

    /**
     * The TL1 value is always the constant name, so renaming a constant changes the protocol text.
     * The display name comes from localized resources, falling back to the name.
     */
    LinkTraceStatus() {
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    public String toString() {
        return displayName != null ? displayName : name();
    }

    public String getTl1value() {
        return tl1Value != null ? tl1Value : name();
    }
}
