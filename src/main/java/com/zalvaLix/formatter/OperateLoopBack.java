/*
 * Builds a loopback-operate command. Its verb is OPR_LPBK joined by '-' to an AID type, or to ALL
 * when no target is given. The facility constructors take the type from the facility and also set
 * the facility as the AID. Only four loopback properties pass the filter.
 */
package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.LoopbackProperty;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;

/**
 * Operate LPBK command.
 * This command is used to perform loopback on
 * SYSTEM, PORT, CHANNEL.
 * 
 */
public class OperateLoopBack extends MetaLightCommand {
    AIDType aidType;

    public OperateLoopBack(final AIDType aidType) {
        this.aidType = aidType;
        setCommand(Command.OPR_LPBK.toString() + "-" + aidType.toString());
    }

    /**
     * Delegating first makes sure the verb exists before the AID is added; a null facility throws
     * at getAIDType.
     */
    public OperateLoopBack(final DSFacilityAid facility) {
        this(facility.getAIDType());
        setAID(facility);
    }
    
    public OperateLoopBack(final EFacilityAid facility) {
        this(facility.getAIDType());
        setAID(facility);
    }    

    /**
     * Leaves aidType null, because no type applies to the ALL form.
     */
    public OperateLoopBack() {
        setCommand(Command.OPR_LPBK.toString() + "-ALL");
    }

    protected boolean isValidProperty(Property p) {
        return (p == LoopbackProperty.LPBKTYPE || 
                p == LoopbackProperty.LOCATION || 
                p == LoopbackProperty.ORIGIN || 
                p == LoopbackProperty.INT_EXT);
    }
}
