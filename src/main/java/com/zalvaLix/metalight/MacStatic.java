/*
 * Holds the MAC address, VLAN id, transmit Ethernet ports and entry type of a static MAC entry,
 * and maps each one to a formatter property. The static property map links each MacStaticProperty
 * to its private field through reflection, and the setters stage values through those same field
 * objects. Each instance registers with the NE's autonomous dispatcher on construction and removes
 * itself on destroy. Refresh and update build RTRV and ED commands and send them through the NE
 * interface. A refresh requested on the Swing event thread is moved onto the TL1 worker.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.MacStaticProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EntryType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MacStatic
    extends ConfigurableAgentEntity
    implements AutonomousClient {


    /**
     * Timeout bounds run from 1 to 1000, with a default of 5.
     */
    public final static int MAX_TIMEOUT = 1000;
    public final static int MIN_TIMEOUT = 1;
    public final static int DEFAULT_TIMEOUT = 5;


    public final static int SERVER_PORT = 1645;
    public final static int SERVER_PORT_DEFAULT = 1812;


    /**
     * Retransmission bounds run from 1 to 10, with a default of 3.
     */
    public final static int MAX_RETRANSMISSION = 10;
    public final static int MIN_RETRANSMISSION = 1;
    public final static int DEFAULT_RETRANSMISSION = 3;


    /**
     * Dead-time bounds run from 0 to 1440, with a default of 20.
     */
    public final static int MAX_DEADTIME = 1440;
    public final static int MIN_DEADTIME = 0;
    public final static int DEFAULT_DEADTIME = 20;


    private String macaddr;
    private Integer vlanid;
    private Aid txethports;
    private EntryType entrytype;


    /**
     * Static and shared by all instances; each constructor re-runs init, whose puts replace the
     * same four keys.
     */
    private static final Map properties = new HashMap();

    public MacStatic(MetaLightNE ne) {
        super(null, ne);
        // The map is filled before the instance registers as an autonomous client.
        init();
        getMetaLightNE().getInterface().getAutonomousDispatcher().
            addClient(this);
    }

    void init() {
        try {
            associatePropertyToField(properties, MacStaticProperty.MACADDR,
                                     "macaddr");
            associatePropertyToField(properties, MacStaticProperty.VLANID,
                                     "vlanid");
            associatePropertyToField(properties, MacStaticProperty.TXETHPORTS,
                                     "txethports");
            associatePropertyToField(properties, MacStaticProperty.ENTRYTYPE,
                                     "entrytype");
        }
        catch (NoSuchFieldException exc) {
            // A renamed or removed field surfaces at construction as an unchecked internal error
            // instead of the checked lookup exception.
            throw new InternalSoftwareException("One of the UserDb fields not found");
        }
    }

    void associatePropertyToField(Map map, Property prop, String fieldName) throws
        NoSuchFieldException {
        // Only fields declared on MacStatic itself are found; setAccessible lifts the private
        // access check so the stored field can be read and written reflectively.
        AccessibleObject aobject = MacStatic.class.getDeclaredField(fieldName);
        aobject.setAccessible(true);
        map.put(prop, aobject);
    }

    public Map getProperties() {
        return properties;
    }

    /////////////////////////////////////////////////////////////////////////////
    /////                                                                   /////
    /////             METHODS FOR IMPLEMENTING AutonomousClient             /////
    /////                                                                   /////
    /////////////////////////////////////////////////////////////////////////////

    public boolean accept(TL1Autonomous msg) {
        // Every message is accepted, though notifyNewAutonomous does nothing with it.
        return true;
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {}

    //Internal handler of the DBCHG autonomous message
    void handleDBCHG(TL1Autonomous msg) {
        //just call refresh
        refresh();
    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                    CommandModifier.RADIUS,
                                                    CommandModifier.CLIENT);
        return cmd;
    }

    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
                                                    CommandModifier.RADIUS,
                                                    CommandModifier.CLIENT);
        return cmd;
    }

    protected void doUpdateAgent() {
        MetaLightCommand cmd = getUpdateCommand();
        // Sets the aid while keeping the RADIUS CLIENT modifiers; staged changes are applied and
        // the transaction is completed before the command is sent.
        cmd.setAidWithoutChangeModifier(getAid());
        applyTransaction(cmd);
        completeTransaction(cmd);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    public void refresh() {
        // On the event dispatch thread the method reschedules itself on the TL1 worker, where this
        // check fails and the retrieve command is sent, keeping TL1 traffic off the Swing thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
                invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        }
        else {
            MetaLightCommand command = getRefreshCommand();
            getMetaLightNE().getInterface().executeCommand(command.
                createTL1Command());
        }
    }

    public void destroy() {
        // Each link in the chain is checked, so destroy still reaches super.destroy when the NE,
        // its interface or the dispatcher is already gone.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
            getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().
                deleteClient(this);
        }
        super.destroy();
    }

    public void setServer(String component) {
        // Stages the value for macaddr through addSetCall using the reflected field; the next
        // three setters stage vlanid, txethports and entrytype the same way, each matched by field
        // name.
        addSetCall(getField("macaddr"), component);
    }

    public void setServPort(Integer component) {
        addSetCall(getField("vlanid"), component);
    }

    public void setPollInterval(Aid component) {
        addSetCall(getField("txethports"), component);
    }

    public void setPollMax(EntryType component) {
        addSetCall(getField("entrytype"), component);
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
