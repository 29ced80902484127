/*
 * Builds a command carrying only the OPR_ACO verb, and isValidProperty returns false for every
 * property.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;

public class OperateAlarmCutoff extends MetaLightCommand {
    public OperateAlarmCutoff() {
        setCommand(Command.OPR_ACO.toString());
    }

    protected boolean isValidProperty(Property property) {
       return false;
    }


}
