/*
 * Builds a loopback-release command that mirrors the operate form. The verb is RLS_LPBK plus '-'
 * and the AID type, or '-ALL' when no target is given. The same four loopback properties are
 * accepted.
 */
package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.LoopbackProperty;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;

/**
 * Release LPBK command.
 * This command is used to release a loopback on
 * SYSTEM, PORT, CHANNEL.
 * 
 */
public class ReleaseLoopBack extends MetaLightCommand {
    public ReleaseLoopBack(final AIDType aidType) {
        // String concatenation uses the value's toString, so the verb text equals what an explicit
        // toString call would give.
        setCommand(Command.RLS_LPBK + "-" + aidType.toString());
    }

    /**
     * The verb is set through delegation before the AID, and the type comes from the facility
     * itself.
     */
    public ReleaseLoopBack(final DSFacilityAid facility) {
        this(facility.getAIDType());
        setAID(facility);
    }

    public ReleaseLoopBack(final EFacilityAid facility) {
        this(facility.getAIDType());
        setAID(facility);
    }

    public ReleaseLoopBack() {
        setCommand(Command.RLS_LPBK + "-ALL");
    }

    protected boolean isValidProperty(Property p) {
        return (p == LoopbackProperty.LPBKTYPE || 
                p == LoopbackProperty.LOCATION || 
                p == LoopbackProperty.ORIGIN || 
                p == LoopbackProperty.INT_EXT);
    }
}
