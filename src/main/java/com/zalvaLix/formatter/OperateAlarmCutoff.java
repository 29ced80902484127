package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;

/**
 * Operate ACO (alarm cutoff) command.
 * This command takes no properties.
 * 
 */
public class OperateAlarmCutoff extends MetaLightCommand {
    /**
     * The command verb alone is set; no AID or properties are ever added.
     */
    public OperateAlarmCutoff() {
        setCommand(Command.OPR_ACO.toString());
    }

    /**
     * Always false, so no property can be attached to this command.
     */
    protected boolean isValidProperty(Property p) {
        return false;
    }
}
