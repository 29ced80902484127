/*
 * Mirrors the spanning-tree configuration of one MetaLightNE and keeps three caches in step with
 * the device: the bridge-level fields, STP ports keyed by aid, and STP instances keyed by instance
 * number, each instance holding its own instance ports. Bridge fields are filled and edited
 * through reflected Field objects stored in two static property maps, and getProperties chooses
 * one by product support. Every refresh method moves its blocking TL1 retrieval off the Swing
 * event thread onto the TL1 worker, then rebuilds its cache and optionally fires manageEvents.
 * Autonomous instance-port reports and DBCHG commands trigger refreshes of the affected part.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.ISTPInstance;
import com.dalmetro.metalight.ISTPInstancePort;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties.STPProperty;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.mlenum.StpLinkType;
import com.zalvaLix.mlenum.StpPortState;
import com.zalvaLix.pcgui.view.logic.ProviderBridgeRenderer;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Registers itself as an autonomous client in the constructor and unregisters in destroy, so the
 * dispatcher does not keep delivering reports to a destroyed object.
 */
public class STP extends ConfigurableAgentEntity implements ISTP, AutonomousClient {

    /**
     * Property-to-Field map used when the product lacks provider-bridge STP support; the 5.2 map
     * below holds the same six entries plus BPDUADDR.
     */
    private static final Map properties = new HashMap();
    private static final Map properties_ver_5_2 = new HashMap();
    /**
     * Maps CAid to STPPort; guarded by synchronized(this) on add and remove, and set to null by
     * destroy.
     */
    private Map stpPorts = new HashMap();
    /**
     * Maps Integer instance number to STPInstance; instance ports are looked up here first, so
     * instances must be loaded before their ports can be stored.
     */
    private Map stpInstances = new HashMap();

    /**
     * Selected aids and the staged port settings below are plain fields written directly by their
     * setters and consumed by updateStpPorts; they are not part of either property map.
     */
    private CAid[] aids;
    private BoolYN stpPortEnable;
    private Integer stpPortPrio;
    private Integer stpPortPathCost;
    private BoolYN stpEdgePort;
    private StpLinkType stplinkType;

    /**
     * Bridge-level fields written reflectively by applyProperties through the Field objects in the
     * property maps, so their names must match the strings given to associateProperty.
     */
    private BoolYN enabled;
    private STPTypes stpType;
    private Integer maxAge;
    private Integer helloTime;
    private Integer frwdDelay;
    private Integer actualHoldCount;
    private ProviderBridgeType bpduaddr;

    static {
        // Every name given here is looked up with getDeclaredField; a renamed or missing field
        // fails class initialization with InternalSoftwareException instead of surfacing at first
        // use.
        try {
            associateProperty(properties, STPProperty.STPENABLED, "enabled");
            associateProperty(properties, STPProperty.STPTYPE, "stpType");
            associateProperty(properties, STPProperty.MAXAGE, "maxAge");
            associateProperty(properties, STPProperty.HELLOTIME, "helloTime");
            associateProperty(properties, STPProperty.FRWDDELAY, "frwdDelay");
            associateProperty(properties, STPProperty.AHOLDCOUNT, "actualHoldCount");

            associateProperty(properties_ver_5_2, STPProperty.STPENABLED, "enabled");
            associateProperty(properties_ver_5_2, STPProperty.STPTYPE, "stpType");
            associateProperty(properties_ver_5_2, STPProperty.MAXAGE, "maxAge");
            associateProperty(properties_ver_5_2, STPProperty.HELLOTIME, "helloTime");
            associateProperty(properties_ver_5_2, STPProperty.FRWDDELAY, "frwdDelay");
            associateProperty(properties_ver_5_2, STPProperty.AHOLDCOUNT, "actualHoldCount");
            associateProperty(properties_ver_5_2, STPProperty.BPDUADDR, "bpduaddr");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the STP fields not found");
        }

    }

    /**
     *
     * <p>
     * Constructor for STP.
     * </p>
     *
     * @param metaLightNE the MetaLightNE for this STP
     */
    public STP(MetaLightNE metaLightNE) {
        // The null first argument is passed to the ConfigurableAgentEntity constructor unchanged;
        // the object's identity comes from the MetaLightNE.
        super(null, metaLightNE);

        // From here on the dispatcher offers every autonomous message to accept, and those
        // accepted go to notifyNewAutonomous.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        setTcpTimeout(new int[]{90000});

    }

    /**
     *
     * <p>
     * Helper function for associating between property and instance field.
     * </p>
     *
     * @param properties the map
     * @param prop the property
     * @param fieldName the field in the {@link STP} object to associate
     * @exception NoSuchFieldException fieldName not found in the {@link STP} class
     */
    private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
        // setAccessible lets applyProperties and addSetCall write the private fields through the
        // stored Field without going through setters.
        AccessibleObject ao = STP.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    /**
     * Handles one accepted instance-port report: refreshes or creates the STPPort named by the
     * report's ENTITY aid, then does the same for its instance port, and finally marks the entity
     * changed.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        if (this.getSTPPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY)) != null) {
            this.getSTPPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY)).refresh();
        } else {
            // A port not yet cached is created, refreshed from the device and then stored, so
            // lookups never see an unrefreshed new port.
            STPPort stpPort = new STPPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY), this.getMetaLightNE());
            stpPort.refresh();
            this.addStpPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY), stpPort);
        }
        // getSTPInstancePort looks the instance up first and gives null for an instance that is
        // not loaded yet, so the else branch is reached.
        if (this.getSTPInstancePort((Integer) msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY)) != null) {
            this.getSTPInstancePort((Integer) msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY)).refresh();
        } else {
            // This branch adds the port only if the reported instance is already in stpInstances;
            // an instance reported before refreshStpInstances has loaded it is skipped here.
            STPInstance stpInstance = (STPInstance) stpInstances.get((Integer) msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE));
            STPInstancePort stpInstancePort = new STPInstancePort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY), null, this.getMetaLightNE());
            stpInstancePort.refresh();
            if (stpInstance != null) {
                stpInstance.addStpInstancePort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY), stpInstancePort);
            }
        }
        // The event work is posted to the TL1 worker twice: the outer task runs in its turn and
        // only then queues the inner one, so entityChanged and manageEvents run after work that
        // was already queued when the outer task ran.
        this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                STP.this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        STP.this.entityChanged = true;
                        STP.this.manageEvents();
                    };
                });
            };
        });
    }

    /**
     * Only STP_INSTPORT reports are accepted; every other autonomous report is left to other
     * clients.
     */
    public boolean accept(TL1Autonomous msg) {
        if (msg.getReport() == AutonomousReport.STP_INSTPORT) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the narrowest refresh from the DBCHG command text, upper-cased first; indexOf must
     * be greater than 0, so a modifier found only at position 0 does not count. The first matching
     * branch wins, and text matching none of the three modifiers refreshes the bridge fields.
     */
    void handleDBCHG(TL1Autonomous msg) {
        String cmd = ((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        if (cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0) {
            refreshStpInstancesPorts();
        } else if (cmd.indexOf(CommandModifier.PORT.toString()) > 0) {
            refreshStpPort();
        } else if (cmd.indexOf(CommandModifier.INST.toString()) > 0) {
            refreshStpInstances();
        } else {
            refreshSTP();
        }
    }

    public BoolYN getEnabled() {
        return enabled;
    }

    public STPTypes getStpType() {
        return stpType;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getHelloTime() {
        return helloTime;
    }

    public Integer getFrwdDelay() {
        return frwdDelay;
    }

    public Integer getActualHoldCount() {
        return actualHoldCount;
    }

    /**
     * A null bpduaddr, as left when the 5.2 map is not in use and so the field is never filled,
     * reads as the enumeration's default value.
     */
    public ProviderBridgeType getBpduaddr() {
        if (bpduaddr == null) {
            return (ProviderBridgeType) ProviderBridgeType.getDefaultValue();
        }
        return bpduaddr;
    }

    /**
     *
     * <p>
     * Set the <b>enabled</b> property.
     * </p>
     *
     * @param enabled the enabled
     */
    public void setEnabled(BoolYN enabled) {
        // addSetCall records the change against the reflected field instead of writing it;
        // doUpdateAgent turns the recorded calls into the ED STP command. The same holds for the
        // setters below.
        addSetCall((Field) getProperties().get(STPProperty.STPENABLED), enabled);
    }

    /**
     *
     * <p>
     * Set the <b>stpType</b> property.
     * </p>
     *
     * @param stpType the stpType
     */
    public void setStpType(STPTypes stpType) {
        addSetCall((Field) getProperties().get(STPProperty.STPTYPE), stpType);
    }

    /**
     *
     * <p>
     * Set the <b>maxAge</b> property.
     * </p>
     *
     * @param maxAge the maxAge
     */
    public void setMaxAge(Integer maxAge) {
        addSetCall((Field) getProperties().get(STPProperty.MAXAGE), maxAge);
    }

    /**
     *
     * <p>
     * Set the <b>helloTime</b> property.
     * </p>
     *
     * @param helloTime the helloTime
     */
    public void setHelloTime(Integer helloTime) {
        addSetCall((Field) getProperties().get(STPProperty.HELLOTIME), helloTime);
    }

    /**
     *
     * <p>
     * Set the <b>frwdDelay</b> property.
     * </p>
     *
     * @param frwdDelay the frwdDelay
     */
    public void setFrwdDelay(Integer frwdDelay) {
        addSetCall((Field) getProperties().get(STPProperty.FRWDDELAY), frwdDelay);
    }

    /**
     * The field comes from getProperties, so only the 5.2 map, chosen when PROVIDER_BRIDGE_STP is
     * supported, holds a BPDUADDR entry.
     */
    public void setBpduaddr(ProviderBridgeType bpduaddr) {
        addSetCall((Field) getProperties().get(STPProperty.BPDUADDR), bpduaddr);
    }

    /**
     *
     * <p>
     * Get the update command for the updateAgent method.
     * </p>
     *
     * @return the command
     */
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP);
    }

    /**
     *
     * <p>
     * Get the refresh command for the refresh method.
     * </p>
     *
     * @return the command
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP);
    }

    /**
     *
     * <p>
     * Get the mapping between properties and fields.
     * </p>
     *
     * @return the map of <property, field> pairs
     */
    public Map getProperties() {

        Map retValue = null;
        // The choice is made on every call, so which fields refresh and update touch follows the
        // NE's current product support.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();

        if (productSupport.isSupported(SupportItem.PROVIDER_BRIDGE_STP)) {
            retValue = properties_ver_5_2;
        } else {
            retValue = properties;
        }
        return retValue;
    }

    /**
     * The four refreshes each pass false so no events fire midway, then one change event is fired
     * at the end. Instance ports come last because refreshStpInstancesPorts files each port under
     * an instance already present in stpInstances.
     */
    public void refresh() {
        refreshSTP(false);
        refreshStpPort(false);
        refreshStpInstances(false);
        refreshStpInstancesPorts(false);
        super.entityChanged = true;
        super.manageEvents();
    }

    /**
     *
     * <p>
     * Destroys the {@link STP} object together with all its STPPorts and STPInstances.
     * </p>
     *
     */
    public void destroy() {

        // Each link of the chain is checked because destroy may run when the NE or its interface
        // is already torn down.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }

        // Ports and instances are destroyed one by one before their maps are cleared and set to
        // null, so each child gets its own destroy call.
        STPPort[] stpPort = getSTPPorts();
        if (stpPort != null) {
            for (int i = 0; i < stpPort.length; i++) {
                removeSTPPort(stpPort[i].getAid());
            }
        }
        stpPorts.clear();
        stpPorts = null;

        STPInstance[] stpInstance = getSTPInstances();
        for (int i = 0; i < stpInstance.length; i++) {
            removeStpInstance(stpInstance[i].getInstance());
        }
        stpInstances.clear();
        stpInstances = null;
        super.destroy();
    }

    /**
     *
     * <p>
     * Refresh <b>STPPorts</b>
     * </p>
     */
    public void refreshStpPort() {
        refreshStpPort(true);
    }

    /**
     * On the Swing event thread the call reposts itself to the TL1 worker with the same flag, so
     * the blocking executeCommand never runs on the GUI thread.
     */
    public void refreshStpPort(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpPort(manageEvents);
                };
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The cache is cleared before rebuilding, so a port missing from the response
            // disappears from stpPorts.
            stpPorts.clear();
            CAid aidPort;
            // Lines are read from last to first and each put overwrites an equal aid, so for
            // duplicates the earliest line wins: lines A, B, A' are stored as A', B, then A
            // replaces A'.
            for (int i = resp.getLines().length; i-- > 0;) {
                aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
                STPPort stpPort = new STPPort(aidPort, getMetaLightNE());
                // Fields of the new port are filled from the line through the port's own property
                // map before it is stored.
                resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());
                addStpPort(aidPort, stpPort);
            }
            if (manageEvents) {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void addStpPort(CAid aid, STPPort stpPort) {
        synchronized (this) {
            stpPorts.put(aid, stpPort);
        }
    }

    /**
     *
     * <p>
     * Get all the existing <b>STPPorts</b>.
     * </p>
     *
     * @return the array of STPPorts
     */
    public STPPort[] getSTPPorts() {
        // stpPorts is null only after destroy, so this returns null then and a possibly empty
        // array otherwise.
        if (stpPorts != null) {
            STPPort[] ret = new STPPort[stpPorts.size()];
            stpPorts.values().toArray(ret);
            return ret;
        }
        return null;
    }

    /**
     *
     * <p>
     * Get the <b>STPPort</b> of a specific <b>aid</b>.
     * </p>
     *
     * @param aid the aid
     * @return the stpPort
     */
    public STPPort getSTPPort(CAid aid) {
        return (STPPort) stpPorts.get(aid);
    }

    public ISTPPort getISTPPort(CAid aid) {
        return (ISTPPort) stpPorts.get(aid);
    }

    /**
     *
     * <p>
     * Get the <b>STPInstancePort</b> of a specific <b>instance</b> and specific <b>aid</b>.
     * </p>
     *
     * @param instance the index
     * @param aid the aid
     * @return the STP instance port
     */
    private STPInstancePort getSTPInstancePort(Integer instance, CAid aid) {
        // Returns null both for an unknown instance and for an aid the instance does not hold,
        // which notifyNewAutonomous relies on to choose its else branch.
        STPInstance stpInstance = (STPInstance) stpInstances.get(instance);
        if (stpInstance == null) {
            return null;
        }
        return (STPInstancePort) stpInstance.getSTPInstancePortsMap().get(aid);
    }

    public ISTPInstancePort getISTPInstancePort(Integer instance, CAid aid) {
        STPInstance stpInstance = (STPInstance) stpInstances.get(instance);
        return (ISTPInstancePort) stpInstance.getSTPInstancePortsMap().get(aid);
    }

    /**
     *
     * <p>
     * Remove a <b>STPPort</b> from the list of known <b>STPPorts</b>.
     * </p>
     *
     * @param aid the aid
     */
    private void removeSTPPort(CAid aid) {
        // A null aid returns early; otherwise the cached port, if any, is destroyed inside the
        // lock and then removed from the map.
        STPPort stpPort;
        synchronized (this) {
            if (aid == null) {
                return;
            }
            if ((stpPort = (STPPort) stpPorts.get(aid)) != null) {
                stpPort.destroy();
            }
        }
        stpPorts.remove(aid);
    }

    /**
     *
     * <p>
     * Refresh <b>STPInstances</b>
     * </p>
     */
    public void refreshStpInstances() {
        refreshStpInstances(true);
    }

    public void refreshStpInstances(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstances(manageEvents);
                };
            });
        } else {
            // Any exception from the retrieval or parsing is printed and swallowed; if it happens
            // after clear, stpInstances keeps whatever was added before the failure.
            try {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                stpInstances.clear();
                Integer instance;
                // Same backward walk as refreshStpPort: for a repeated instance number the
                // earliest response line is the one kept.
                for (int i = resp.getLines().length; i-- > 0;) {
                    instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE);
                    STPInstance stpInstance = new STPInstance(instance, getMetaLightNE());
                    resp.getLines()[i].applyProperties(stpInstance, stpInstance.getProperties());
                    addStpInstance(instance, stpInstance);
                }
                if (manageEvents) {
                    entityChanged = true;
                    super.manageEvents();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addStpInstance(Integer instance, STPInstance stpInstance) {
        synchronized (this) {
            stpInstances.put(instance, stpInstance);
        }
    }

    /**
     *
     * <p>
     * Get all the existing <b>STPInstances</b>.
     * </p>
     *
     * @return the array of STPInstances
     */
    public STPInstance[] getSTPInstances() {
        // Array sized to the map and filled from its values, so the order follows HashMap
        // iteration and is not sorted by instance number.
        STPInstance[] ret = new STPInstance[stpInstances.size()];
        stpInstances.values().toArray(ret);
        return ret;
    }

    public ISTPInstance[] getISTPInstances() {
        ISTPInstance[] ret = new ISTPInstance[stpInstances.size()];
        stpInstances.values().toArray(ret);
        return ret;
    }

    /**
     *
     * <p>
     * Remove a <b>STPInstance</b> from the list of known <b>STPInstances</b>.
     * </p>
     *
     * @param instance the instance
     */
    private void removeStpInstance(Integer instance) {
        STPInstance stpInstance;
        synchronized (this) {
            if ((stpInstance = (STPInstance) stpInstances.get(instance)) != null) {
                stpInstance.destroy();
            }
        }
        stpInstances.remove(instance);
    }

    /**
     *
     * <p>
     * Refresh <b>STPInstancePorts</b>
     * </p>
     */
    public void refreshStpInstancesPorts() {
        refreshStpInstancesPorts(true);
    }

    /**
     * Rebuilds instance ports for all instances: every instance's port list is cleared first, then
     * each response line is filed under the instance named by its INSTANCE_PORT value.
     */
    public void refreshStpInstancesPorts(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstancesPorts(manageEvents);
                };
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            CAid aid;
            Integer instance;
            STPInstance[] stpInstance = getSTPInstances();
            for (int i = 0; i < stpInstances.size(); i++) {
                stpInstance[i].clearPortList();
            }

            for (int i = resp.getLines().length; i-- > 0;) {
                aid = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
                instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
                // The instance number is passed to the new port here, whereas notifyNewAutonomous
                // creates its port with a null instance.
                STPInstancePort stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());
                resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
                ((STPInstance) stpInstances.get(instance)).addStpInstancePort(aid, stpInstancePort);
            }
            if (manageEvents) {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /**
     *
     * <p>
     * Refresh <b>STPInstancePorts</b>
     * </p>
     */
    public void refreshStpInstancePorts(final CEthAid aidToRefresh) {
        // Refreshes only the instance ports of one aid: nothing is cleared first, and each
        // returned line is stored under its instance with addStpInstancePort keyed by that aid.
        // Unlike the other refreshes it always fires events.
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstancePorts(aidToRefresh);
                };
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
            // Restricting the retrieval to one aid keeps the response to that port's lines across
            // all instances.
            cmd.setAID(aidToRefresh);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            Integer instance;

            for (int i = resp.getLines().length; i-- > 0;) {
                instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
                STPInstancePort stpInstancePort = new STPInstancePort(aidToRefresh, instance, getMetaLightNE());
                resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
                ((STPInstance) stpInstances.get(instance)).addStpInstancePort(aidToRefresh, stpInstancePort);
            }
            entityChanged = true;
            super.manageEvents();
        }
    }

    /**
     *
     * <p>
     * Remove a <b>STPInstancePort</b> from the list of known <b>STPInstancePort</b>.
     * </p>
     */
    public void removeStpInstancePorts(CAid aidToRemove) {
        // Removes the aid from every instance in turn, then fires one change event.
        STPInstance[] stpInstance = getSTPInstances();
        for (int i = 0; i < stpInstances.size(); i++) {
            stpInstance[i].removeStpInstancePort(aidToRemove);
        }
        entityChanged = true;
        super.manageEvents();
    }

    public void refreshSTP() {
        refreshSTP(true);
    }

    /**
     *
     * <p>
     * Refresh the contents of the <b>STP</b> object.
     * </p>
     *
     */

    public void refreshSTP(final boolean manageEvents) {
        // The TL1 retrieval runs on the worker, but the fields are written on the event thread
        // through invokeAndWait, so GUI readers see them change on their own thread and the worker
        // waits until they are applied.
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshSTP(manageEvents);
                };
            });
        } else {
            TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
            final CLine[] lines = response.getLines();

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Only the first line is applied; an empty response clears the properties
                        // instead. entityChanged is set only when applyProperties reports a
                        // change, but manageEvents still runs whenever the flag asks for it.
                        if (lines.length > 0) {
                            if (lines[0].applyProperties(STP.this, getProperties())) {
                                entityChanged = true;
                            }
                        } else {
                            clearProperties();
                        }
                        if (manageEvents) {
                            STP.this.manageEvents();
                        }
                    }
                });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
        }

    }

    //PORTS
    public void setAids(CAid[] aids) {
        // The array is stored as given and read by updateStpPorts and initDataStpPorts, which
        // expect it to be set first.
        this.aids = aids;
    }

    /**
     *
     * <p>
     * Set the <b>stpPortEnable</b> property.
     * </p>
     *
     * @param stpPortEnable the stpPortEnable
     */
    public void setStpPortEnable(BoolYN stpPortEnable) {
        this.stpPortEnable = stpPortEnable;
    }

    /**
     *
     * <p>
     * Set the <b>stpPortPrio</b> property.
     * </p>
     *
     * @param stpPortPrio the stpPortPrio
     */
    public void setStpPortPrio(Integer stpPortPrio) {
        this.stpPortPrio = stpPortPrio;
    }

    /**
     *
     * <p>
     * Set the <b>stpPortPathCost</b> property.
     * </p>
     *
     * @param stpPortPathCost the stpPortPathCost
     */
    public void setStpPortPathCost(Integer stpPortPathCost) {
        this.stpPortPathCost = stpPortPathCost;
    }

    /**
     *
     * <p>
     * Set the <b>stpEdgePort</b> property.
     * </p>
     *
     * @param stpEdgePort the stpEdgePort
     */
    public void setStpPortEdgePort(BoolYN stpEdgePort) {
        this.stpEdgePort = stpEdgePort;
    }

    /**
     *
     * <p>
     * Set the <b>stplinkType</b> property.
     * </p>
     *
     * @param stplinkType the stplinkType
     */
    public void setStpPortlinkType(StpLinkType stplinkType) {
        this.stplinkType = stplinkType;
    }

    /**
     *
     * <p>
     * Apply the stored port settings to the <b>STPPorts</b> and instance ports of the selected aids,
     * update them on the network element and refresh them afterwards.
     * </p>
     */
    public void updateStpPorts() {

        // Priority and path cost belong to instance ports and are set on the first entry of
        // getSTPInstances, whose order follows the HashMap. Each aid must already have an instance
        // port there, as the result of get is dereferenced directly.
        for (int i = 0; i < aids.length; i++) {
            ((STPInstancePort) getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).setPortPrio(stpPortPrio);
            ((STPInstancePort) getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).setPortPathCost(stpPortPathCost);
            ((STPInstancePort) getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).updateAgent(false);
        }
        // Enable, edge-port and link-type settings go to the STPPort of each aid, and each port
        // sends its own update with updateAgent(false).
        for (int i = 0; i < aids.length; i++) {
            getSTPPort(aids[i]).setEnabled(stpPortEnable);
            getSTPPort(aids[i]).setEdgePort(stpEdgePort);
            getSTPPort(aids[i]).setLinkType(stplinkType);
            getSTPPort(aids[i]).updateAgent(false);

        }

        // Both caches are refreshed afterwards so they show what the device accepted instead of
        // the staged values.
        refreshStpInstancesPorts();
        refreshStpPort();

    }

    public void initDataStpPorts() {
        // Every selected aid must have a cached STPPort; each one runs initStpData, then all ports
        // are read back.
        for (int i = 0; i < aids.length; i++) {
            getSTPPort(aids[i]).initStpData();
        }
        refreshStpPort();
    }

    /**
     *
     * <p>
     * Send the pending <b>STP</b> changes to the network element.
     * </p>
     * <p>
     * Note that update does not retrieve data from the network element.
     * Use {@link #refreshSTP()} to retrieve all the data.
     * </p>
     */
    protected void doUpdateAgent() {
        // applyTransaction and completeTransaction are called on the command before it is sent, so
        // the set calls recorded by the setters are applied to it before createTL1Command builds
        // the TL1 text.
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);

        // Sent with getTimout; as the comment above says, nothing is read back, so the cached
        // fields change only on the next refreshSTP.
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
    }

    /**
     * Rejects the rendered address of the opposite bridge type and accepts any other text. With
     * bpduaddr BRIDGE, a mac equal to the PBRIDGE rendering returns false; with any other
     * bpduaddr, including the default used when it is null, the BRIDGE rendering returns false.
     */
    public boolean isPEERpermission(String mac) {

        if (getBpduaddr().equals(ProviderBridgeType.BRIDGE)) {
            if (mac.equals(
                    ProviderBridgeRenderer.getRenderer(ProviderBridgeType.PBRIDGE))) {
                return false;
            }

        } else {
            if (mac.equals(
                    ProviderBridgeRenderer.getRenderer(ProviderBridgeType.BRIDGE))) {
                return false;
            }
        }
        return true;
    }

    public boolean isEnabled() {
        // Unboxes the enabled field as filled by the last refreshSTP.
        return this.getEnabled().booleanValue();
    }

    /**
     * Always returns the ALWAYSFORWARDING state, whatever the current port data.
     */
    public StringEnumeration getStpPortStateAlwaysFRWD() {
        return StpPortState.ALWAYSFORWARDING;
    }

}
