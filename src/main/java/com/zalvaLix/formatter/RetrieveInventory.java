package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.mlenum.EQPTAid;

/**
 * Retrieve Inventory command.
 * This command is used to view a list of inventory of modules
 * 
 */
public class RetrieveInventory extends MetaLightCommand {
    /**
     * Builds the plain verb and addresses the module through the AID block.
     */
    public RetrieveInventory(final EQPTAid module) {
        this();
        setAID(module);
    }
    
    /**
     * In this form the module is joined to the verb with ':' rather than being set as the AID;
     * isSDU itself is not read.
     */
    public RetrieveInventory(final EQPTAid module, boolean isSDU) {
        setCommand(Command.RTRV_INVENTORY.toString() + ":" + module.toString());
    }
    
    public RetrieveInventory() {
        setCommand(Command.RTRV_INVENTORY.toString());
    }

    /**
     * No properties are accepted by this command.
     */
    protected boolean isValidProperty(Property p) {
        return false;
    }
}
