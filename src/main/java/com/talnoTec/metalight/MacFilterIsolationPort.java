/*
 * Entity for one allowed MAC entry, addressed by MAC_ADDRESS_ID under the ALLOWMAC modifier. Its
 * single field is changed through addSetCall and written with ENT, and delete sends DLT by that
 * address. The property map is shared by all instances and built lazily on the first getProperties
 * call.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.MacFilterProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class MacFilterIsolationPort extends ConfigurableAgentEntity {
    private static Map<Property, String> prop;

    private void initProperties() {
        try {
            prop = new HashMap<Property, String>();
            // The value must match the field name passed to addSetCall, since the map ties the
            // property key to that field.
            prop.put(MacFilterProperty.MAC_ADDRESS_ID, "macAddress");
        } catch (Exception exc) {
            throw new InternalSoftwareException("One of the MAC Filter fields not found");

        }
    }

    private String macAddress;
    private boolean isEdit = false;

    public MacFilterIsolationPort(MetaLightNE ne) {
        super(null, ne);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.ALLOWMAC);
        // The AID is set without altering the RTRV modifiers.
        command.setAidWithoutChangeModifier(getAid());
        return command;
    }

    public void delete() {
        try {
            MetaLightCommand command = new MetaLightCommand(CommandVerb.DLT, CommandModifier.ALLOWMAC);
            command.setProperty(MacFilterProperty.MAC_ADDRESS_ID, macAddress);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } finally {
            // cancelTransaction and manageEvents run in finally, so they follow a failed DLT too.
            cancelTransaction();
            manageEvents();
        }
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // The verb is always ENT, so each update is sent as a new entry.
        CommandVerb verb = CommandVerb.ENT;
        MetaLightCommand command = new MetaLightCommand(verb, CommandModifier.ALLOWMAC);
        return command;
    }

    @Override
    public Map<Property, String> getProperties() {
        if (prop == null)
            initProperties();
        return prop;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    public final void setMacAddress(String macAddress) {
        addSetCall("macAddress", macAddress);
    }

    public final void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
