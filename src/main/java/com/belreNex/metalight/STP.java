/*
 * Keeps the agent's STP settings, its STP ports and its STP instances (each with its own instance
 * ports) in step with the agent through TL1 RTRV commands, and sends edited STP settings back with
 * an ED command. Each refresh method called on the Swing event thread re-posts itself to the
 * network element's TL1 worker, runs the command there and rebuilds its map from the response, one
 * entity per line. It then sets entityChanged and calls manageEvents. The object registers with
 * the autonomous dispatcher when constructed; accept selects DBCHG and STP_INSTPORT reports, and
 * notifyNewAutonomous either routes a DBCHG through handleDBCHG or refreshes the port and instance
 * port that the report names. destroy unregisters it and releases the ports and instances.
 */
package com.belreNex.metalight;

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
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.STPProperty;
import com.belreNex.mlenum.ProviderBridgeType;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.mlenum.StpLinkType;
import com.belreNex.mlenum.StpPortState;
import com.belreNex.pcgui.view.logic.ProviderBridgeRenderer;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The STP class is responsible for the communication with the agent, regarding STP-specific
 * information.<br>
 * In particular, the updating of the data and the creation of the command to be sent are provided.
 */
public class STP
        extends ConfigurableAgentEntity
        implements ISTP, AutonomousClient {

    /**
     * Maps the properties to the names of their fields.
     */
    private Map<Property, String> properties;
    /**
     * Property-to-field-name map used when the product supports PROVIDER_BRIDGE_STP. It holds the
     * same entries as properties plus BPDUADDR mapped to bpduaddr. getProperties builds it lazily
     * and then reuses it.
     */
    private Map<Property, String> properties_ver_5_2;
    /**
     * Lists the sub-elements of the STP (ports).
     */
    private Map<CAid, STPPort> stpPorts = new HashMap<CAid, STPPort>();
    /**
     * Instances keyed by the INSTANCE number read from the agent. Instance ports live inside each
     * STPInstance, so an instance port whose number has no entry here is not kept anywhere.
     */
    private Map<Integer, STPInstance> stpInstances = new HashMap<Integer, STPInstance>();

    /**
     * Staged values for a bulk edit of several ports: setAids and the setStpPort* setters fill
     * them, and updateStpPorts and initDataStpPorts read them. Storing them sends nothing to the
     * agent.
     */
    private CAid[] aids;
    private BoolYN stpPortEnable;
    private Integer stpPortPrio;
    private Integer stpPortPathCost;
    private BoolYN stpEdgePort;
    private StpLinkType stplinkType;

    /**
     * The STP parameters
     */
    private BoolYN enabled;
    /**
     * The property maps name these fields as strings ("enabled", "stpType", ...), so renaming a
     * field also requires changing the matching string in associateProperties and
     * associateProperties_ver_5_2.
     */
    private STPTypes stpType;
    private Integer maxAge;
    private Integer helloTime;
    private Integer frwdDelay;
    private Integer actualHoldCount;
    /**
     * Only the provider-bridge map names this field, so with the other map it is never filled and
     * stays null; getBpduaddr covers that case.
     */
    private ProviderBridgeType bpduaddr;

    /**
     * Creates the STP object.
     *
     * @param _ne the agent to which the STP belongs.
     */
    public STP(final MetaLightNE _ne) {
        // The dispatcher registration in the next line means accept and notifyNewAutonomous can be
        // called from construction on, until destroy calls deleteClient.
        super(null, _ne);
        (getMetaLightNE().getInterface()).getAutonomousDispatcher().addClient(this);
        setTcpTimeout(new int[]{90000});
    }

    /**
     * Generates the setting of a property for the class.
     */
    private static void associateProperty(final Map<Property, String> _properties, final Property _prop, final String _fieldName)
            throws NoSuchFieldException {
        // Only records the pairing in the given map. Declaring NoSuchFieldException here is what
        // lets the catch blocks in the associateProperties methods compile.
        _properties.put(_prop, _fieldName);
    }

    @Override
    public void notifyNewAutonomous(final TL1Autonomous _msg) {
        if (_msg.getReport() == AutonomousReport.DBCHG) {
            final String cmd = ((String) _msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
            // Only a DBCHG whose upper-cased command text holds INST or PORT past its first
            // character is handed on; every other DBCHG is dropped here. A match at index 0 does
            // not count. INSTPORT contains INST, so instance-port changes pass this test too, and
            // handleDBCHG sorts them out.
            if (cmd.indexOf(CommandModifier.INST.toString()) > 0
                    || cmd.indexOf(CommandModifier.PORT.toString()) > 0) {
                handleDBCHG(_msg);
            }
            return;
        } else if (getSTPPort((CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER)) != null) {
            getSTPPort((CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER)).refresh();
        } else {
            STPPort stpPort = new STPPort((CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER), getMetaLightNE());
            stpPort.refresh();
            addStpPort((CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER), stpPort);
        }
        // The instance port is looked up by the REPT_INSTANCE number and the same aid. A missing
        // one is built with a null instance and refreshed. It is stored only when that instance
        // number is already in stpInstances; otherwise it is dropped.
        if (getSTPInstancePort((Integer) _msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), (CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER)) != null) {
            getSTPInstancePort((Integer) _msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), (CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER)).refresh();
        } else {
            final STPInstance stpInstance = stpInstances.get((Integer) _msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE));
            final STPInstancePort stpInstancePot = new STPInstancePort((CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER), null, getMetaLightNE());
            if (stpInstancePot != null)
                stpInstancePot.refresh();
            if (stpInstance != null)
                stpInstance.addStpInstancePort((CAid) _msg.getLine().getEthPropertyValue(Property.ENTITY_VER), stpInstancePot);
        }
        // The inner task is queued only when the outer one runs, so entityChanged and manageEvents
        // come after whatever was already waiting on the worker at that point.
        getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        entityChanged = true;
                        manageEvents();
                    }
                });
            }
        });
    }

    @Override
    public boolean accept(final TL1Autonomous _msg) {
        // Accepts a DBCHG whose upper-cased command holds the INSTPORT, PORT or INST modifier text
        // after index 0, and every STP_INSTPORT report; everything else is refused. indexOf
        // returns 0 when the modifier starts the text and -1 when it is absent, and both fail the
        // > 0 test. The order of the three checks does not change the result.
        if (_msg.getReport() == AutonomousReport.DBCHG) {
            final String cmd = ((String) _msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
            if (cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0)
                return true;
            if (cmd.indexOf(CommandModifier.PORT.toString()) > 0)
                return true;
            if (cmd.indexOf(CommandModifier.INST.toString()) > 0)
                return true;
        }
        if (_msg.getReport() == AutonomousReport.STP_INSTPORT)
            return true;
        return false;
    }

    void handleDBCHG(final TL1Autonomous _msg) {
        final String cmd = ((String) _msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        // INSTPORT must be tested before INST: any text containing INSTPORT also contains INST and
        // would otherwise take the instance branch, which only re-reads instances.
        if (cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0) {
            // STP Instance ports changes
            refreshStpInstancesPorts();
            // Off the event thread both refreshes run here one after the other. On the event
            // thread each is only queued on the TL1 worker, in this order.
            refreshStpPort();
        } else if ((cmd.indexOf(CommandModifier.STP.toString()) > 0) && (cmd.indexOf(CommandModifier.PORT.toString()) > 0)) {
            // STP ports changes
            refreshStpPort();
            refreshStpInstancesPorts();
        } else if (cmd.indexOf(CommandModifier.INST.toString()) > 0) {
            // STP instance changes
            refreshStpInstances();
        } else {
            // STP changes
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

    /**
     * Filled only from the agent's AHOLDCOUNT value. No setter exists, so this value is never part
     * of an ED command built here.
     */
    public Integer getActualHoldCount() {
        return actualHoldCount;
    }

    public ProviderBridgeType getBpduaddr() {
        // bpduaddr is null until the provider-bridge map fills it, so callers such as
        // isPEERpermission get ProviderBridgeType's default instead of null.
        if (bpduaddr == null)
            return ProviderBridgeType.getDefaultValue();
        return bpduaddr;
    }

    public void setEnabled(final BoolYN _enabled) {
        // The setters leave the field untouched. They queue a set call under the field name from
        // the current property map, and the queued calls reach the agent through doUpdateAgent.
        addSetCall(getProperties().get(STPProperty.STPENABLED), _enabled);
    }

    public void setStpType(final STPTypes _stpType) {
        addSetCall(getProperties().get(STPProperty.STPTYPE), _stpType);
    }

    public void setMaxAge(final Integer _maxAge) {
        addSetCall(getProperties().get(STPProperty.MAXAGE), _maxAge);
    }

    public void setHelloTime(final Integer _helloTime) {
        addSetCall(getProperties().get(STPProperty.HELLOTIME), _helloTime);
    }

    public void setFrwdDelay(final Integer _frwdDelay) {
        addSetCall(getProperties().get(STPProperty.FRWDDELAY), _frwdDelay);
    }

    public void setBpduaddr(final ProviderBridgeType _bpduaddr) {
        // BPDUADDR has an entry only in the provider-bridge map; with the other map this lookup
        // yields null, and that null is what addSetCall receives.
        addSetCall(getProperties().get(STPProperty.BPDUADDR), _bpduaddr);
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // The ED command carries no aid: the STP settings form one entity per agent.
        return
                new MetaLightCommand(
                        CommandVerb.ED,
                        CommandModifier.STP
                );
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // refreshSTP sends this command and reads only the first line of the response.
        return
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.STP
                );
    }

    @Override
    public Map<Property, String> getProperties() {
        // The support check is repeated on every call, so the map returned follows the product
        // support of the moment. Each map is built at most once and then cached.
        final IProductSupport productSupport = getMetaLightNE().getProductSupport();

        if (productSupport.isSupported(SupportItem.PROVIDER_BRIDGE_STP)) {
            if (properties_ver_5_2 == null)
                associateProperties_ver_5_2();
            return properties_ver_5_2;
        }

        if (properties == null)
            associateProperties();

        return properties;
    }

    @Override
    public void refresh() {
        // Only the STP parameters are re-read here, not ports or instances. If this is called on
        // the event thread, refreshSTP only queues its work, so these events fire before the new
        // values arrive.
        refreshSTP(false);
        entityChanged = true;
        super.manageEvents();
    }

    @Override
    public boolean refreshAllCommands() {
        // Instances are read before instance ports because refreshStpInstancesPorts discards ports
        // whose instance is not yet in stpInstances. Each call passes false so that events fire
        // once, at the end.
        refreshSTP(false);
        refreshStpPort(false);
        refreshStpInstances(false);
        refreshStpInstancesPorts(false);
        entityChanged = true;
        super.manageEvents();
        return true;
    }

    @Override
    public boolean isHasFewCommands() {
        return true;
    }

    /**
     * Unregisters from the autonomous messages and releases the STP ports and instances.
     */
    @Override
    public void destroy() {
        // Each link of the chain is checked for null so that destroy also works on a partly
        // torn-down network element.
        if ((getMetaLightNE() != null) &&
                (getMetaLightNE().getInterface() != null) &&
                (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        // The ports are copied into an array first, because removeSTPPort changes the map and
        // iterating its values directly while removing would fail.
        final STPPort[] stpPort = getSTPPorts();
        if (stpPort != null) {
            for (int i = 0; i < stpPort.length; i++) {
                removeSTPPort(stpPort[i].getAid());
            }
        }
        // After this, stpPorts is null and getSTPPorts returns null.
        if (stpPorts != null) {
            stpPorts.clear();
            stpPorts = null;
        }
        if (stpInstances != null) {
            // The instances are snapshotted for the same reason as the ports. Each one is
            // destroyed through removeStpInstance before the map is cleared and set to null.
            final STPInstance[] stpInstance = getSTPInstances();
            for (int i = 0; i < stpInstance.length; i++) {
                removeStpInstance(stpInstance[i].getInstance());
            }
            stpInstances.clear();
            stpInstances = null;
        }
        super.destroy();
    }

    /**
     * Launches the refreshing of the stp ports.
     */
    public void refreshStpPort() {
        refreshStpPort(true);
    }

    public void refreshStpPort(final boolean _manageEvents) {
        // run on the TL1 worker instead of the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            // The call re-posts itself with the same flag and returns at once, so a caller on the
            // event thread has no new data when this returns. The map is then changed on the
            // worker thread.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpPort(_manageEvents);
                }
            });
            return;
        }
        final MetaLightCommand cmd =
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.STP, CommandModifier.PORT
                );
        final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // The map is rebuilt from scratch: any port missing from the response disappears, an empty
        // response leaves the map empty, and existing STPPort objects are replaced by new ones
        // rather than updated.
        stpPorts.clear();
        // loop on all the AIDs returned (one AID per CLINE)
        for (int i = resp.getLines().length; i-- > 0; ) {
            final CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
            final STPPort stpPort = new STPPort(aidPort, getMetaLightNE());
            // Copies the line's values into the new port through the port's own property map.
            resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());
            addStpPort(aidPort, stpPort);
        }

        if (_manageEvents) {
            entityChanged = true;
            super.manageEvents();
        }
    }

    public void refreshStpPort(final boolean _manageEvents, final CAid aid) {
        // run on the TL1 worker instead of the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpPort(_manageEvents, aid);
                }
            });
            return;
        }
        final MetaLightCommand cmd =
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.STP, CommandModifier.PORT
                );
        // The command is limited to one aid. Unlike the full refresh, this does not clear the map:
        // ports that are not in the response stay, and a known port object is updated in place.
        cmd.setAidWithoutChangeModifier(aid);
        final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        // loop on all the AIDs returned (one AID per CLINE)
        for (int i = resp.getLines().length; i-- > 0; ) {
            final CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
            STPPort stpPort = getSTPPort(aidPort);
            if (stpPort == null)
                stpPort = new STPPort(aidPort, getMetaLightNE());
            resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());
            addStpPort(aidPort, stpPort);
        }
        if (_manageEvents) {
            entityChanged = true;
            super.manageEvents();
        }
    }

    /**
     * Adds a stp port to the list of the current ports.
     *
     * @param _aid     the aid of the stp port.
     * @param _stpPort the stp port to add.
     */

    private void addStpPort(final CAid _aid, final STPPort _stpPort) {
        // Locks on the map itself, as removeSTPPort does.
        synchronized (stpPorts) {
            stpPorts.put(_aid, _stpPort);
        }
    }

    /**
     * Returns the list of the current stp ports.
     *
     * @return the list of the current stp ports.
     */

    public STPPort[] getSTPPorts() {
        // Returns a snapshot array, so later changes to the map do not show in it. Once destroy
        // has run, it returns null.
        if (stpPorts != null) {
            final STPPort[] ret = new STPPort[stpPorts.size()];
            stpPorts.values().toArray(ret);
            return ret;
        } else {
            return null;
        }

    }

    /**
     * Returns null for an aid that is not in the map.
     */
    public STPPort getSTPPort(final CAid aid) {
        return stpPorts.get(aid);
    }

    @Override
    public ISTPPort getISTPPort(final CAid aid) {
        return stpPorts.get(aid);
    }

    private STPInstancePort getSTPInstancePort(final Integer instance, final CAid aid) {
        // Returns null when the instance is unknown or has no port map, and the caller then builds
        // a new instance port.
        final STPInstance stpInstance = stpInstances.get(instance);
        if ((stpInstance != null) && (stpInstance.getSTPInstancePortsMap() != null))
            return stpInstance.getSTPInstancePortsMap().get(aid);
        return null;
    }

    @Override
    public ISTPInstancePort getISTPInstancePort(final Integer instance, final CAid aid) {
        final STPInstance stpInstance = stpInstances.get(instance);
        if (stpInstance == null)
            return null;
        return stpInstance.getSTPInstancePortsMap().get(aid);
    }

    /**
     * Removes a stp port from the current list of ports.
     *
     * @param aid the aid of the port to remove.
     */

    private void removeSTPPort(final CAid aid) {
        // A null aid is ignored. The port is destroyed before it leaves the map.
        if (aid == null)
            return;
        synchronized (stpPorts) {
            STPPort stpPort;
            if ((stpPort = stpPorts.get(aid)) != null)
                stpPort.destroy();
            stpPorts.remove(aid);
        }
    }

    public void refreshStpInstances() {
        refreshStpInstances(true);
    }

    public void refreshStpInstances(final boolean _manageEvents) {
        // run on the TL1 worker instead of the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            // Same re-posting to the TL1 worker as refreshStpPort.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                        public void run() {
                            refreshStpInstances(_manageEvents);
                        }
                    }
            );
            return;
        }
        try {
            final MetaLightCommand cmd =
                    new MetaLightCommand(
                            CommandVerb.RTRV,
                            CommandModifier.STP, CommandModifier.INST
                    );
            final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The command runs on the worker, but the map is rebuilt on the event thread and the
            // worker waits until that is done. An exception from the command, from the wait, or
            // wrapped from inside the runnable is printed and swallowed; in the last case the map
            // may already have been cleared.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // The old STPInstance objects are dropped without destroy, together with the
                    // instance ports they held.
                    stpInstances.clear();
                    // loop on all the instances returned (one instance per CLINE)
                    for (int i = resp.getLines().length; i-- > 0; ) {
                        // Keyed by the INSTANCE number; if numbers repeat, the lower-index line
                        // wins, as with ports.
                        final Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE);
                        final STPInstance stpInstance = new STPInstance(instance, getMetaLightNE());
                        resp.getLines()[i].applyProperties(stpInstance, stpInstance.getProperties());
                        addStpInstance(instance, stpInstance);
                    }
                    if (_manageEvents) {
                        entityChanged = true;
                        manageEvents();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a stp instance to the list of the current instances.
     *
     * @param instance     the number of the instance.
     * @param _stpInstance the stp instance to add.
     */

    private void addStpInstance(final Integer instance, final STPInstance _stpInstance) {
        synchronized (stpInstances) {
            stpInstances.put(instance, _stpInstance);
        }
    }

    /**
     * Returns the list of the current stp instances.
     *
     * @return the list of the current stp instances.
     */

    public STPInstance[] getSTPInstances() {
        final STPInstance[] ret = new STPInstance[stpInstances.size()];
        stpInstances.values().toArray(ret);
        return ret;

    }

    @Override
    public ISTPInstance[] getISTPInstances() {
        final ISTPInstance[] ret = new ISTPInstance[stpInstances.size()];
        stpInstances.values().toArray(ret);
        return ret;
    }

    /**
     * Removes a stp instance from the current list of instances.
     *
     * @param instance the number of the instance to remove.
     */

    private void removeStpInstance(final Integer instance) {
        synchronized (stpInstances) {
            STPInstance stpInstance;
            // An unknown number leaves the map unchanged; a known instance is destroyed and then
            // removed.
            if ((stpInstance = stpInstances.get(instance)) != null)
                stpInstance.destroy();
        }
        stpInstances.remove(instance);
    }

    public void refreshStpInstancesPorts() {
        refreshStpInstancesPorts(true);
    }

    public void refreshStpInstancesPorts(final boolean _manageEvents) {
        // run on the TL1 worker instead of the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstancesPorts(_manageEvents);
                }
            });
            return;
        }
        final MetaLightCommand cmd =
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.STP, CommandModifier.INSTPORT
                );
        // One response lists every instance port; each line gives the port aid and, in
        // INSTANCE_PORT, the instance number it belongs to.
        final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final STPInstance[] stpInstance = getSTPInstances();
        // Every instance's port list is emptied first, so ports missing from the response
        // disappear.
        for (int i = 0; i < stpInstances.size(); i++) {
            stpInstance[i].clearPortList();
        }
        // loop on all the AIDs returned (one AID per CLINE)
        for (int i = resp.getLines().length; i-- > 0; ) {
            final CAid aid = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
            final Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
            final STPInstancePort stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());
            resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
            // A port whose instance is unknown is built and then discarded: for example, a line
            // for instance 3 while stpInstances holds only 0 and 1 is lost.
            final STPInstance stpinstance = stpInstances.get(instance);
            if (stpinstance != null)
                stpinstance.addStpInstancePort(aid, stpInstancePort);
        }
        if (_manageEvents) {
            entityChanged = true;
            super.manageEvents();
        }
    }

    public void refreshStpInstancePorts(final CAid aidToRefresh) {
        // run on the TL1 worker instead of the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstancePorts(aidToRefresh);
                }
            });
            return;
        }
        final MetaLightCommand cmd =
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.STP, CommandModifier.INSTPORT);
        // Asks for a single aid; the agent can answer with one line per instance that the port
        // belongs to.
        cmd.setAidWithoutChangeModifier(aidToRefresh);
        final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        // loop on all the instances returned (one instance per CLINE)
        for (int i = resp.getLines().length; i-- > 0; ) {
            final Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
            final STPInstance stpInstance = stpInstances.get(instance);
            STPInstancePort stpInstancePort = null;

            if (stpInstance != null) {
                // An existing instance port object is reused so that holders of it see the new
                // values; otherwise a new one is made with the line's instance number.
                stpInstancePort = stpInstance.getStpInstancePort(aidToRefresh);
            }
            if (stpInstancePort == null) {
                stpInstancePort = new STPInstancePort(aidToRefresh, instance, getMetaLightNE());
            }
            resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
            // As in the full refresh, a line for an unknown instance is filled in and then
            // dropped. Events fire every time, since there is no flag.
            if (stpInstance != null) {
                stpInstance.addStpInstancePort(aidToRefresh, stpInstancePort);
            }
        }
        entityChanged = true;
        super.manageEvents();
    }

    public void removeStpInstancePorts(final CAid aidToRemove) {
        // Removes the aid from every instance, on the calling thread without a worker hop, then
        // fires events.
        final STPInstance[] stpInstance = getSTPInstances();
        for (int i = 0; i < stpInstances.size(); i++) {
            stpInstance[i].removeStpInstancePort(aidToRemove);
        }
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * Launches the command to refresh the STP information.
     */
    public void refreshSTP() {
        refreshSTP(true);
    }

    public void refreshSTP(final boolean _manageEvents) {
        // run on the TL1 worker instead of the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshSTP(_manageEvents);
                }
            });
            return;
        }
        // gets command line
        final TL1Response response =
                getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
        // The command runs on the worker; the response is applied to the fields on the event
        // thread while the worker waits.
        final CLine[] lines = response.getLines();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (lines.length > 0) {

                        // Only the first line is used. entityChanged is set only when
                        // applyProperties returns true, so an unchanged reply fires no change.
                        if (lines[0].applyProperties(STP.this, getProperties())) {
                            entityChanged = true;
                        }
                    } else {
                        // An empty response clears the mapped fields instead of keeping stale
                        // values.
                        STP.this.clearProperties(STP.this);
                    }
                    // With false, nothing fires here; callers such as refresh set entityChanged
                    // and call manageEvents themselves.
                    if (_manageEvents)
                        manageEvents();
                }
            });
        } catch (final Exception exc) {
            // Errors here go to ExcHandler, while refreshStpInstances only prints them.
            new ExcHandler().handle(exc);
        }
    }

    public void setAids(final CAid[] aids) {
        // Keeps the array reference as given; updateStpPorts and initDataStpPorts iterate over it.
        this.aids = aids;
    }

    public void setStpPortEnable(final BoolYN stpPortEnable) {
        this.stpPortEnable = stpPortEnable;
    }

    public void setStpPortPrio(final Integer stpPortPrio) {
        this.stpPortPrio = stpPortPrio;
    }

    public void setStpPortPathCost(final Integer stpPortPathCost) {
        this.stpPortPathCost = stpPortPathCost;
    }

    public void setStpPortEdgePort(final BoolYN _stpEdgePort) {
        this.stpEdgePort = _stpEdgePort;
    }

    public void setStpPortlinkType(final StpLinkType _stplinkType) {
        this.stplinkType = _stplinkType;
    }

    public void updateStpPorts() {
        // Preconditions: setAids and the setStpPort* setters have been called, stpInstances holds
        // at least one instance, and the first element of getSTPInstances() has an instance port
        // for every staged aid. Priority and path cost are sent per instance port, and each port
        // is pushed with updateAgent(false).
        final Map<CAid, STPInstancePort> stpmap = getSTPInstances()[0].getSTPInstancePortsMap();
        for (int i = 0; i < aids.length; i++) {
            final STPInstancePort stpInstancePort = stpmap.get(aids[i]);
            stpInstancePort.setPortPrio(stpPortPrio);
            stpInstancePort.setPortPathCost(stpPortPathCost);
            stpInstancePort.updateAgent(false);
        }
        // Enable, edge-port and link-type values go to the STPPort of each staged aid, which must
        // be in stpPorts.
        for (int i = 0; i < aids.length; i++) {
            final STPPort stpPort = getSTPPort(aids[i]);
            stpPort.setEnabled(stpPortEnable);
            stpPort.setEdgePort(stpEdgePort);
            stpPort.setLinkType(stplinkType);
            stpPort.updateAgent(false);
        }
        // Both lists are re-read afterwards, with events, so the view shows what the agent
        // accepted.
        refreshStpInstancesPorts();
        refreshStpPort();
    }

    public void initDataStpPorts() {
        // Every staged aid must have an STPPort, and initStpData runs on each before all ports are
        // re-read.
        for (int i = 0; i < aids.length; i++) {
            getSTPPort(aids[i]).initStpData();
        }
        refreshStpPort();
    }

    /**
     * Launches the configuration edition command to the agent.
     */
    @Override
    protected void doUpdateAgent() {
        final MetaLightCommand command = getUpdateCommand();
        // The command is built fresh, filled by applyTransaction and completeTransaction in that
        // order, then sent with getTimout(). The response is not read back, so the fields keep
        // their old values until a refresh or a DBCHG arrives.
        applyTransaction(command);
        completeTransaction(command);
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
    }


    public boolean isPEERpermission(final String mac) {
        // With bpduaddr BRIDGE, the rendered PBRIDGE address is refused; with any other value,
        // including the default used for null, the rendered BRIDGE address is refused. Every other
        // mac returns true.
        if (getBpduaddr().equals(ProviderBridgeType.BRIDGE)) {
            if (mac.equals(ProviderBridgeRenderer.getRenderer(ProviderBridgeType.PBRIDGE))) {
                return false;
            }
        } else {
            if (mac.equals(ProviderBridgeRenderer.getRenderer(ProviderBridgeType.BRIDGE))) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean isEnabled() {
        // A null enabled value counts as disabled.
        if (getEnabled() != null)
            return getEnabled().booleanValue();
        return false;
    }

    @Override
    public StringEnumeration getStpPortStateAlwaysFRWD() {
        // Returns the ALWAYSFORWARDING constant whatever the port's actual state is.
        return StpPortState.ALWAYSFORWARDING;
    }

    private void associateProperties_ver_5_2() {
        try {
            // The same entries as associateProperties plus BPDUADDR; each string must equal a
            // field name of this class.
            properties_ver_5_2 = new HashMap<Property, String>();
            associateProperty(properties_ver_5_2, STPProperty.STPENABLED, "enabled");
            associateProperty(properties_ver_5_2, STPProperty.STPTYPE, "stpType");
            associateProperty(properties_ver_5_2, STPProperty.MAXAGE, "maxAge");
            associateProperty(properties_ver_5_2, STPProperty.HELLOTIME, "helloTime");
            associateProperty(properties_ver_5_2, STPProperty.FRWDDELAY, "frwdDelay");
            associateProperty(properties_ver_5_2, STPProperty.AHOLDCOUNT, "actualHoldCount");
            associateProperty(properties_ver_5_2, STPProperty.BPDUADDR, "bpduaddr");
        } catch (final NoSuchFieldException exc) {
            // Turns the checked exception into the unchecked InternalSoftwareException, so
            // getProperties needs no throws clause.
            throw new InternalSoftwareException("One of the STP fields not found");
        }
    }

    private void associateProperties() {
        try {
            // The map used when PROVIDER_BRIDGE_STP is not supported; it has no BPDUADDR entry.
            properties = new HashMap<Property, String>();
            associateProperty(properties, STPProperty.STPENABLED, "enabled");
            associateProperty(properties, STPProperty.STPTYPE, "stpType");
            associateProperty(properties, STPProperty.MAXAGE, "maxAge");
            associateProperty(properties, STPProperty.HELLOTIME, "helloTime");
            associateProperty(properties, STPProperty.FRWDDELAY, "frwdDelay");
            associateProperty(properties, STPProperty.AHOLDCOUNT, "actualHoldCount");
        } catch (final NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the STP fields not found");
        }
    }

}
