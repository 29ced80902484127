package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.SyncProperty;

/**
 * Operate sync switch command.
 * The only accepted property is the switch target.
 * 
 */
public class OperateSyncSwitch extends MetaLightCommand {

    /**
     * The only property accepted is SWITCH_TO; all others are rejected.
     */
    public OperateSyncSwitch() {
        setCommand(Command.OPR_SYNCSW.toString());
    }

    protected boolean isValidProperty(Property p) {
        if (p == SyncProperty.SWITCH_TO) {
            return true;
        }
        return false;
    }
}
