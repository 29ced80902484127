/*
 * Models an external control entity whose state, type and duration are read from the device. A
 * static map, built on first getProperties, ties three ExternalControlProperty keys to those field
 * names. operate and release send OPR-EXT and RLS-EXT away from the event thread and then refresh.
 * Refresh uses RTRV-EXT, updates use SET-ATTR, and completeTransaction adds no work after a
 * command.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties210.ExternalControlProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.ContDuration;
import com.belreNex.mlenum.ContState;
import com.belreNex.mlenum.ContType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ExternalControl extends ConfigurableAgentEntity {

    /**
     * Static and lazily built, so all instances share one three-entry map.
     */
    private static Map<Property, String> properties;
    private ContType type;
    private ContState state;
    private ContDuration duration;

    private void initProperties() {
        properties = new HashMap<Property, String>();
        try {
            associateProperty(properties, ExternalControlProperty.CONT_STATE   , "state");
            associateProperty(properties, ExternalControlProperty.CONT_TYPE    , "type");
            associateProperty(properties, ExternalControlProperty.CONT_DUR     , "duration");
        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Clock fields not found");
        }
    }
    private static void associateProperty(Map<Property, String> properties, Property prop,
                                                  String fieldName) throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }
    public ExternalControl(Aid aid, MetaLightNE ne) {
        super(aid, ne);
    }

    public ContType getControlType() {
        return type;
    }

    public ContState getControlState() {
        return state;
    }

    public ContDuration getControlDuration() {
        return duration;
    }

    /**
     * Only queues a set call under the field name type; getControlType keeps returning the last
     * refreshed value until the next refresh.
     */
    public void setControlType(ContType type) {
        addSetCall("type", type);
    }

    public void operate() {
        // On the event thread the call re-queues itself on the TL1 worker; the re-run executes the
        // command off the GUI thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                invokeLater(new Runnable() {
                    public void run() {
                        operate();
                    }
                });
        }
        else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR,
                                                        CommandModifier.EXT, getAid());
            // No finally here, so if the command throws, refresh is skipped and the old state
            // stays shown.
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            refresh();
        }
    }

    public void release() {
        // Same hand-off as operate: on the event thread the call re-queues itself on the TL1
        // worker and returns.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                invokeLater(new Runnable() {
                    public void run() {
                        release();
                    }
                });
        }
        else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS,
                                                        CommandModifier.EXT, getAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            refresh();
        }
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Changed attributes are written back with SET-ATTR addressed at this entity's AID.
        return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, getAid());
    }

    /**
     * Empty override: once a command completes, nothing further is done.
     */
    @Override
    protected void completeTransaction(MetaLightCommand cmd) {
    }

    @Override
    public Map<Property, String> getProperties() {
        if (properties == null) initProperties();
        return properties;
    }
}
