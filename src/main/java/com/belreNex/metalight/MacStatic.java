/*
 * Models one network-element entity holding macaddr, vlanid, txethports and entrytype values, each
 * tied to a MacStaticProperty key in a class-wide map that getProperties exposes. The constructor
 * fills that map and subscribes the object to the NE's autonomous dispatcher, and destroy undoes
 * that subscription. Setters pass field names and values to addSetCall. doUpdateAgent sends an ED
 * command after the inherited transaction steps. refresh sends an RTRV command, moving itself to
 * the TL1 worker when called on the event dispatch thread.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.MacStaticProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EntryType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MacStatic extends ConfigurableAgentEntity implements
        AutonomousClient {

    // Constants
    public static final int MAX_TIMEOUT = 1000;
    public static final int MIN_TIMEOUT = 1;
    public static final int DEFAULT_TIMEOUT = 5;
    public static final int SERVER_PORT = 1645;
    public static final int SERVER_PORT_DEFAULT = 1812;
    public static final int MAX_RETRANSMISSION = 10;
    public static final int MIN_RETRANSMISSION = 1;
    public static final int DEFAULT_RETRANSMISSION = 3;
    public static final int MAX_DEADTIME = 1440;
    public static final int MIN_DEADTIME = 0;
    public static final int DEFAULT_DEADTIME = 20;

    // Member variables
    private String macaddr;
    private Integer vlanid;
    private Aid txethports;
    private EntryType entrytype;

    // Class variables
    private static final Map<Property, String> properties
            = new HashMap<Property, String>();

    /**
     * Class Constructor
     */
    public MacStatic(MetaLightNE ne) {
        super(null,ne);
        init();
        // Registration comes after init, so the property map is already filled before the
        // dispatcher can hand this object any message. destroy reverses it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    void init() {
        try {
            associatePropertyToField(properties, MacStaticProperty.MACADDR, "macaddr");
            associatePropertyToField(properties, MacStaticProperty.VLANID, "vlanid");
            associatePropertyToField(properties, MacStaticProperty.TXETHPORTS, "txethports");
            associatePropertyToField(properties, MacStaticProperty.ENTRYTYPE, "entrytype");
        } catch (NoSuchFieldException exc) {
            // A NoSuchFieldException is rethrown as the unchecked InternalSoftwareException, so
            // the constructor fails instead of continuing.
            throw new InternalSoftwareException("One of the UserDb fields not found");
        }
    }

    void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName)
            throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    public Map<Property, String> getProperties() {
        return properties;
    }

    /**
     * Every autonomous message is accepted, and notifyNewAutonomous below does nothing with it.
     */
    public boolean accept(TL1Autonomous msg) {
        return true;
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    /**
     * Ignores the message content and re-reads the entity through refresh.
     */
    void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.RADIUS, CommandModifier.CLIENT);
        return cmd;
    }

    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
                CommandModifier.RADIUS, CommandModifier.CLIENT);
        return cmd;
    }

    /**
     * This method is used to update an agent in the NE
     */
    protected void doUpdateAgent() {
        MetaLightCommand cmd = getUpdateCommand();
        // The AID is set before the transaction calls, and both run before createTL1Command.
        // Whatever they add to cmd is therefore part of the text sent.
        cmd.setAidWithoutChangeModifier(getAid());
        applyTransaction(cmd);
        completeTransaction(cmd);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    public void refresh() {
        // On the Swing event dispatch thread, the call is reposted to the NE's TL1 worker and
        // returns at once. The command is not executed from that thread; the reposted call builds
        // and sends it.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run() {
                    refresh();
                }
            });
            return;
        }
        MetaLightCommand command = getRefreshCommand();
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    }

    public void destroy() {
        // Each link is null-checked, so teardown still reaches super.destroy when the NE, its
        // interface or its dispatcher is already gone.
        if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) &&
                (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    /**
     * Methods
     */
    public void setServer(String component) {
        // Setters use the field-name strings that init registers: setServer writes to macaddr,
        // setServPort to vlanid, setPollInterval to txethports and setPollMax to entrytype.
        addSetCall("macaddr", component);
    }

    public void setServPort(Integer component) {
        addSetCall("vlanid", component);
    }

    public void setPollInterval(Aid component) {
        addSetCall("txethports", component);
    }

    public void setPollMax(EntryType component) {
        addSetCall("entrytype", component);
    }

    public String getMacAddr() {
        return macaddr;
    }

    public Integer getVlanId() {
        return vlanid;
    }

    public Aid getTxEthPorts() {
        return txethports;
    }

    public EntryType getEntryType() {
        return entrytype;
    }
}
