package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;

public enum UserLogStatus implements ITL1Enumeration {
    LOGIN,
    LOGOUT,
    FRCDLOGOUT,
    TIMEOUT;

    private final String tl1Value;

    /**
     * The TL1 value is the constant name, e.g. FRCDLOGOUT sends "FRCDLOGOUT".
     */
    UserLogStatus(){
        this.tl1Value = this.name();
    }

    /**
     * Returns the name of this status.
     *
     * @return name of this status
     */
    public String toString() {
        // Has no localized display name; it always shows the constant name.
        return this.name();
    }

    /**
     * Get the TL1 value of this status.
     *
     * @return the TL1 value for this UserLogStatus
     */
    public String getTl1value() {
        return tl1Value != null ? tl1Value : this.name();
    }
}
