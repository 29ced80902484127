/*
 * Lists two frequency choices as TL1 enumeration constants. Each constant keeps the text sent over
 * TL1 and a localized label fetched once while the constant is built.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SLMDDMFrequancy implements ITL1Enumeration {

    MS_100("100MS"),
    SEC_1("1SEC")
    ;

    private String tl1Value;

    private String displayName;

    SLMDDMFrequancy() {
        this.tl1Value = this.name();
        this.displayName = GlobalResources.getLocalString(this);
    }

    SLMDDMFrequancy(String tl1Value) {
        this.tl1Value = tl1Value;
        this.displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        // Shows the localized label, or the constant name when the lookup gave null.
        return (this.displayName != null ? this.displayName : this.name());
    }

    @Override
    public String getTl1value() {
        return (this.tl1Value != null ? this.tl1Value : this.name());
    }

    /**
     * The default is SEC_1, which sends "1SEC" over TL1.
     */
    public static SLMDDMFrequancy getDefaultValue(){
        return SEC_1;
    }

}
