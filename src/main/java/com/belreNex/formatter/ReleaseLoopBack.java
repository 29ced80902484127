/*
 * Builds an RLS_LPBK command suffixed with an AID type or ALL. The facility-AID constructors take
 * the suffix from the AID's own type and then attach the AID. Only the four LoopbackProperty
 * constants pass isValidProperty.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.LoopbackProperty;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EFacilityAid;

public class ReleaseLoopBack extends MetaLightCommand {

    public ReleaseLoopBack(AIDType aidType) {
        // The concatenation calls toString on the verb implicitly, giving the same form as the
        // explicit call in the other command classes.
        setCommand(Command.RLS_LPBK + "-" + aidType.toString());
    }

    public ReleaseLoopBack(DSFacilityAid aid) {
        this(aid.getAIDType());
        setAID(aid);
    }

    public ReleaseLoopBack(EFacilityAid aid) {
        this(aid.getAIDType());
        setAID(aid);
    }

    public ReleaseLoopBack() {
        setCommand(Command.RLS_LPBK + "-ALL");
    }

    protected boolean isValidProperty(Property property) {
        return ((property == LoopbackProperty.LPBKTYPE) || 
                (property == LoopbackProperty.LOCATION) ||
                (property == LoopbackProperty.ORIGIN) ||
                (property == LoopbackProperty.INT_EXT));
    }
}
