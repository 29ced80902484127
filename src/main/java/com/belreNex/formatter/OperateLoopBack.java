/*
 * Builds an OPR_LPBK command whose verb ends in a dash and either an AID type or ALL. The
 * facility-AID constructors run the type constructor first, so the verb is set before setAID
 * attaches the AID. isValidProperty admits only the four LoopbackProperty constants, compared by
 * reference.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.LoopbackProperty;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EFacilityAid;

public class OperateLoopBack extends MetaLightCommand {
    /**
     * Set only by the AIDType constructor, either directly or through this(...). It stays null
     * after the no-argument ALL constructor.
     */
    AIDType aidType;

    public OperateLoopBack(AIDType aidType) {
        this.aidType = aidType;
        setCommand(Command.OPR_LPBK.toString() + '-' + aidType.toString());
    }

    public OperateLoopBack(DSFacilityAid aid) {
        this(aid.getAIDType());
        setAID(aid);
    }

    public OperateLoopBack(EFacilityAid aid) {
        this(aid.getAIDType());
        setAID(aid);
    }

    public OperateLoopBack() {
        setCommand(Command.OPR_LPBK.toString() + "-ALL");
    }

    protected boolean isValidProperty(Property property) {
        return ((property == LoopbackProperty.LPBKTYPE) ||
                (property == LoopbackProperty.LOCATION) ||
                (property == LoopbackProperty.ORIGIN) || 
                (property == LoopbackProperty.INT_EXT));
    }

}
