/*
 * Models the SNMP agent settings of a network element and keeps them in step with it through TL1
 * commands. It covers system strings, community strings, the trap source OID, one enable flag per
 * trap type, and a list of trap destinations keyed by the text form of their address. Setters
 * queue field changes with addSetCall, doUpdateAgent sends them as one ED command, and refresh
 * retrieves the system settings and then rebuilds the destination list. Which properties map onto
 * which fields depends on extended-trap support. Each destination has this object registered as
 * its listener, so agentChanged drops destinations that turn disabled, while handleDBCHG reacts to
 * database-change notifications.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.SNMPProperty;
import com.belreNex.mlenum.SNMPMib;
import com.belreNex.mlenum.SNMPVer;
import com.belreNex.mlenum.SnmpTrapSourceOid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SNMP extends ConfigurableAgentEntity implements AgentChangeListener, ISNMP {

    /**
     * Property-to-field-name map used when the element lacks extended traps; static, so it is
     * built on first need and shared by every SNMP instance.
     */
    private static Map<Property, String> prop5_0;
    /**
     * Holds every entry of prop5_0 plus the extended trap flags; also static and built on first
     * need.
     */
    private static Map<Property, String> extendedTraps;

    /**
     * Set of SNMPMib values reported by the element; null means loading has not started, which is
     * what makes isMibSupported call initSupportedMibs.
     */
    private HashSet supportedMibs;

    public static final int    MAX_NUMBER_TRAPDEST = 4;
    /**
     * Together with MAX_TRAPDEST_PORT this spans 1 to 0xFFFF (65535), every non-zero 16-bit port
     * number.
     */
    public static final int    MIN_TRAPDEST_PORT = 1;
    public static final int    MAX_TRAPDEST_PORT = 0xFFFF;

    /**
     * Records in map that formatter property prop is carried by the field called field; the
     * strings name fields declared in this file and match the names the setters pass to
     * addSetCall.
     */
    private static void associateProperty(Map<Property, String> map, Class<?> c, Property prop,
                                          String field) throws NoSuchFieldException {
        map.put(prop, field);
    }

    // Snmp general properties
    private String sysName;
    private String contact;
    private String location;
    /**
     * Both community strings are filled from RD_COMSTR and WR_COMSTR through whichever property
     * map is active.
     */
    private String read_community;
    private String write_community;
    /**
     * Held as an enum; getTrapSourceOidString turns it into text.
     */
    private SnmpTrapSourceOid trapSourceOid;

    // trap enabling
    private BoolYN linkUpDownTrap;
    private BoolYN coldStartTrap;
    private BoolYN warmStartTrap;
    private BoolYN authenticationFailureTrap;
    private BoolYN entConfigChangeTrap;
    private BoolYN newRootTrap;
    private BoolYN topologyChangeTrap;
    /**
     * This flag and every field below it down to hdsl2ShdslnoNeighborPresentTrap appear only in
     * the extended-traps map, not in prop5_0.
     */
    private BoolYN efmCuLowRateCrossingTrap;
    private BoolYN efmCuPmeLineAtnCrossingTrap;
    private BoolYN efmCuPmeSnrMgnCrossingTrap;
    private BoolYN efmCuPmeDeviceFaultTrap;
    private BoolYN entStateOperEnabledTrap;
    private BoolYN entStateOperDisabledTrap;
    private BoolYN dot3OamNonThresholdEventTrap;
    private BoolYN hdsl2ShdslLoopAttenCrossingTrap;
    private BoolYN hdsl2ShdslSNRMarginCrossingTrap;
    private BoolYN hdsl2ShdslPerfESThreshTrap;
    private BoolYN hdsl2ShdslPerfSESThreshTrap;
    private BoolYN hdsl2ShdslPerfCRCanomaliesThreshTrap;
    private BoolYN hdsl2ShdslPerfLOSWSThreshTrap;
    private BoolYN hdsl2ShdslPerfUASThreshTrap;
    private BoolYN hdsl2ShdsldeviceFaultTrap;
    private BoolYN hdsl2ShdslnoNeighborPresentTrap;

    /**
     * These three are also mapped only in the extended map, and their setters check their own
     * support items (CFM, CES, DALMETRO_ALARM) rather than SNMP_TRAP_DISALBLE_SUPPORT.
     */
    private BoolYN cfmFltAlarm;
    private BoolYN dsx1StatsChange;
    private BoolYN dalmetroAlarm;

    /**
     * The element passed to the constructor, kept in a field of its own; getSupportedMibs reads it
     * directly while the rest of the class goes through getMetaLightNE().
     */
    MetaLightNE ne;

    /**
     * One trap destination on the element, identified by its address. Its changes are queued like
     * the parent's and sent as ENT or ED. Only SNMP can build one, since the constructor is
     * private, and SNMP registers itself as listener on each one it stores.
     */
    public static class TrapDestination extends EnabledAgentEntity {

        /**
         * Property map shared by all destinations, built on the first getProperties call made on a
         * supporting element.
         */
        private static Map<Property, String> prop3000;

        // trap destinations properties
        private IPAddress dest;
        /**
         * These are filled from TRAPCOMSTR, SNMPVER, ENABLE and TRAPOUTPORT through prop3000; dest
         * is given to the constructor and is also mapped to DESTINATION.
         */
        private String    community;
        private SNMPVer    snmpver;
        private BoolYN    state;
        private Integer    port;

        private TrapDestination(MetaLightNE ne, IPAddress dest) {
            super(null, ne);
            this.dest = dest;
        }

        public IPAddress getDestination() {
            return dest;
        }

        public String getCommunityStr() {
            return community;
        }

        public SNMPVer getSNMPVersion() {
            return snmpver;
        }

        public BoolYN getState() {
            return state;
        }

        public Integer getPort() {
            return port;
        }

        /**
         * 162 is the standard SNMP trap port; a new Integer is made on each call.
         */
        public Integer getDefaultPort() {
            return new Integer(162);
        }

        public void setCommunity(String community) {
            // Each setter only queues the change under the field name also used in prop3000; the
            // setter itself sends nothing to the element.
            addSetCall("community", community);
        }

        public void setSNMPVer(SNMPVer ver) {
            addSetCall("snmpver", ver);
        }

        public void setState(BoolYN state) {
            addSetCall("state", state);
        }

        public void setPort(Integer port) {
            addSetCall("port", port);
        }

        // Deleting the entity. It is an exception to the rule that all writings are made with 'ED' command
        private void delete() {
            try {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                                                            CommandModifier.TRAPDEST
                        );
                cmd.setProperty(SNMPProperty.DESTINATION, dest);
                // The response is not examined here; whether the entry is gone is judged by the
                // refresh that follows.
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            } finally {
                refresh();  // a 'DLT' will result with an error message forcing the refresh to fail and the agent to be disabled
            }
        }

        /**
         * Treats a TL1ErrorException from the retrieval as the destination having disappeared: the
         * entity is marked disabled and manageEvents runs. deleteTrapDestination then sees
         * isEnabled() false, and agentChanged removes a disabled destination when such an event
         * reaches it. Other exceptions still propagate.
         */
        @Override
        public void refresh() {
            try {
                super.refresh();
            } catch (TL1ErrorException e) {
                super.updateEnabledState(false);
                super.manageEvents();
            }
        }

        @Override
        protected MetaLightCommand getUpdateCommand() {
            // The verb follows the enabled flag: a destination not yet enabled is created with
            // ENT, an enabled one is edited with ED. For example, a destination built by
            // updateTrapDestination for an unknown address and not yet enabled sends ENT, and a
            // later call for the same entry once enabled sends ED.
            MetaLightCommand cmd = new MetaLightCommand(
                    isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
                    CommandModifier.TRAPDEST
            );
            cmd.setProperty(SNMPProperty.DESTINATION, dest);
            return cmd;
        }

        @Override
        protected MetaLightCommand getRefreshCommand() {
            // Retrieves only this destination by setting DESTINATION, unlike loadTrapDestinations,
            // which retrieves every one.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                        CommandModifier.TRAPDEST
                    );
            cmd.setProperty(SNMPProperty.DESTINATION, dest);
            return cmd;
        }

        @Override
        public Map<Property, String> getProperties() {

            // Returns null on elements that support neither FORMATER_PROPERTY_3000 nor
            // FORMATER_PROPERTY_50; loadTrapDestinations passes this result straight to
            // applyProperties.
            if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
                    && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
                return null;
            }
            if (prop3000 == null) {
                associateProp3000();
            }
            return prop3000;
        }

        private void associateProp3000() {
            try {
                prop3000 = new HashMap<Property, String>();
                // Each string names a TrapDestination field declared above and matches the name
                // its setter passes to addSetCall.
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.DESTINATION, "dest");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.TRAPCOMSTR, "community");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.SNMPVER, "snmpver");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.ENABLE, "state");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.TRAPOUTPORT,
                                  "port"
                        );
            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException(
                        "One of the TrapDestination fields not found");
            }
        }
    }

    /**
     * Nothing is retrieved from the element here; fields and the destination list stay empty until
     * refresh is called.
     */
    public SNMP(MetaLightNE ne) {
        super(null, ne);
        this.ne = ne;
    }

    /**
     * Fills supportedMibs from a RTRV FEAT MIB query. When extended traps are not supported it
     * does nothing and the set stays null.
     */
    private void initSupportedMibs() {
        if (isExtendedTrapsSupported()) {
            // executeCommand waits for the element's answer, so on the Swing event thread the work
            // is re-posted to the element's TL1 worker and this call returns with supportedMibs
            // still null.
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        initSupportedMibs();
                    }
                });
            } else {
                // The set is assigned before the query runs, so from this point isMibSupported no
                // longer re-invokes this method, whatever the query's outcome.
                supportedMibs = new HashSet();
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.MIB);
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                // Only the first response line is read. Its MIBS value is an '&'-separated list,
                // so a value of the form X&Y yields two SNMPMib lookups and at most two set
                // entries.
                String mibs = ((String)resp.getLines()[0].getPropertyValue(SNMPProperty.MIBS));
                Tokenizer t = new Tokenizer(mibs, "&");

                while (t.hasMoreTokens()) {
                    supportedMibs.add(SNMPMib.getByValue(t.nextToken(), SNMPMib.class));
                }
            }
        }
    }

    public boolean isMibSupported(String mib) {
        // Loads the set on first use. Until that load finishes, or when extended traps are not
        // supported, the answer is false. The argument goes through SNMPMib.getByValue so it
        // matches the stored values.
        if (supportedMibs == null) {
            initSupportedMibs();
        }
        return supportedMibs != null && supportedMibs.contains(SNMPMib.getByValue(mib, SNMPMib.class));
    }

    // I18n
    public String getSupportedMibs() {

        // Builds a localized, comma-separated list of trap group names for display, not the
        // SNMPMib set used by isMibSupported. Four groups are always listed and the rest depend on
        // support checks. For example, with extended traps and SHDSL supported and nothing else,
        // the result names if, snmpv2, entity, bridge, entityState, oam and shdsl in that order.
        String strEfm = "";
        String strOam = "";
        String strCfm = "";
        // Elements on TL1 6.1 or later get the ".6_1" label variants for the EFM, OAM and CFM
        // groups.
        if (!ne.getProductSupport().isTl1VerSupport_6_1andUp()) {
            strEfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu");
            strOam = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam");
            strCfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm");
        } else {
            strEfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu.6_1");
            strOam = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam.6_1");
            strCfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm.6_1");
        }


        StringBuilder builder = new StringBuilder();
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if"));
        builder.append(", ");
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2"));
        builder.append(", ");
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity"));
        builder.append(", ");
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge"));
        if (isExtendedTrapsSupported()) {
            // This separator precedes whichever extended group comes first; the EFM branch adds
            // its own trailing separator so entityState still follows a comma.
            builder.append(", ");
            if (ne.isSupported(SupportItem.EFM_CU_MIB)) {
                builder.append(strEfm);
                builder.append(", ");
            }
            builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entityState"));
            builder.append(", ");
            builder.append(strOam);
            if (ne.isSupported(SupportItem.SHDSL_MIB)) {
                builder.append(", ");
                builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.shdsl"));
            }
        }
        // The CFM, CES and alarm groups are checked independently of extended traps, each with its
        // own leading separator.
        if (isCfmTrapsSupported()) {
            builder.append(", ");
            builder.append(strCfm);
        }
        if (isDsx1StatsChangeTrapsSupported()) {
            builder.append(", ");
            builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.ces"));
        }
        if (isDalmetroAlarmTrapsSupported()) {
            builder.append(", ");
            builder.append(GlobalResources.getLocalString(
                    "SNMPTrapConfigDialogContent.groups.dalmetroAlarm"));
        }
        return builder.toString();
    }

    /**
     * On elements without SNMP_TRAP_DISALBLE_SUPPORT, the caller's value is replaced by null
     * before it is queued, so the requested flag never reaches the queued change there; most trap
     * setters below repeat this check.
     */
    public void setLinkUpDownTrap(BoolYN newLinkUpTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newLinkUpTrap = null;

        this.addSetCall("linkUpDownTrap", newLinkUpTrap);
    }

    public BoolYN getLinkUpDownTrap() {
        return linkUpDownTrap;
    }

    public void setColdStartTrap(BoolYN newColdStartTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newColdStartTrap = null;

        this.addSetCall("coldStartTrap", newColdStartTrap);
    }

    public BoolYN getColdStartTrap() {
        return coldStartTrap;
    }

    public void setWarmStartTrap(BoolYN newWarmStartTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newWarmStartTrap = null;

        this.addSetCall("warmStartTrap", newWarmStartTrap);
    }

    public BoolYN getWarmStartTrap() {
        return warmStartTrap;
    }

    public void setAuthenticationFailureTrap(BoolYN newAuthenticationFailureTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newAuthenticationFailureTrap = null;

        this.addSetCall("authenticationFailureTrap", newAuthenticationFailureTrap);
    }

    public BoolYN getAuthenticationFailureTrap() {
        return authenticationFailureTrap;
    }

    public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newEntConfigChangeTrap = null;

        this.addSetCall("entConfigChangeTrap", newEntConfigChangeTrap);
    }

    public BoolYN getEntConfigChangeTrap() {
        return entConfigChangeTrap;
    }

    public void setNewRootTrap(BoolYN newNewRootTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newNewRootTrap = null;

        this.addSetCall("newRootTrap", newNewRootTrap);
    }

    public BoolYN getNewRootTrap() {
        return newRootTrap;
    }

    public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newTopologyChangeTrap = null;

        this.addSetCall("topologyChangeTrap", newTopologyChangeTrap);
    }

    public BoolYN getTopologyChangeTrap() {
        return topologyChangeTrap;
    }

    /**
     * Unlike the surrounding trap setters, this one queues the value with no support check.
     */
    public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap) {
        this.addSetCall("efmCuLowRateCrossingTrap", newEfmCuLowRateCrossingTrap);
    }

    public BoolYN getEfmCuLowRateCrossingTrap() {
        return efmCuLowRateCrossingTrap;
    }

    public void setEfmCuPmeLineAtnCrossingTrap(BoolYN newEfmCuPmeLineAtnCrossingTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newEfmCuPmeLineAtnCrossingTrap = null;

        this.addSetCall("efmCuPmeLineAtnCrossingTrap", newEfmCuPmeLineAtnCrossingTrap);
    }

    public BoolYN getEfmCuPmeLineAtnCrossingTrap() {
        return efmCuPmeLineAtnCrossingTrap;
    }

    public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN newEfmCuPmeSnrMgnCrossingTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newEfmCuPmeSnrMgnCrossingTrap = null;

        this.addSetCall("efmCuPmeSnrMgnCrossingTrap", newEfmCuPmeSnrMgnCrossingTrap);
    }

    public BoolYN getEfmCuPmeSnrMgnCrossingTrap() {
        return efmCuPmeSnrMgnCrossingTrap;
    }

    public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newEfmCuPmeDeviceFaultTrap = null;

        this.addSetCall("efmCuPmeDeviceFaultTrap", newEfmCuPmeDeviceFaultTrap);
    }

    public BoolYN getEfmCuPmeDeviceFaultTrap() {
        return efmCuPmeDeviceFaultTrap;
    }

    public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newEntStateOperEnabledTrap = null;

        this.addSetCall("entStateOperEnabledTrap", newEntStateOperEnabledTrap);
    }

    public BoolYN getEntStateOperEnabledTrap() {
        return entStateOperEnabledTrap;
    }

    public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newEntStateOperDisabledTrap = null;

        this.addSetCall("entStateOperDisabledTrap", newEntStateOperDisabledTrap);
    }

    public BoolYN getEntStateOperDisabledTrap() {
        return entStateOperDisabledTrap;
    }

    public void setDot3OamNonThresholdEventTrap(BoolYN newDot3OamNonThresholdEventTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newDot3OamNonThresholdEventTrap = null;

        this.addSetCall("dot3OamNonThresholdEventTrap", newDot3OamNonThresholdEventTrap);
    }

    public BoolYN getDot3OamNonThresholdEventTrap() {
        return dot3OamNonThresholdEventTrap;
    }

    public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN newHdsl2ShdslLoopAttenCrossingTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslLoopAttenCrossingTrap = null;

        this.addSetCall("hdsl2ShdslLoopAttenCrossingTrap", newHdsl2ShdslLoopAttenCrossingTrap);
    }

    public BoolYN getHdsl2ShdslLoopAttenCrossingTrap() {
        return hdsl2ShdslLoopAttenCrossingTrap;
    }

    public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN newHdsl2ShdslSNRMarginCrossingTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslSNRMarginCrossingTrap = null;

        this.addSetCall("hdsl2ShdslSNRMarginCrossingTrap", newHdsl2ShdslSNRMarginCrossingTrap);
    }

    public BoolYN getHdsl2ShdslSNRMarginCrossingTrap() {
        return hdsl2ShdslSNRMarginCrossingTrap;
    }

    public void setHdsl2ShdslPerfESThreshTrap(BoolYN newHdsl2ShdslPerfESThreshTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslPerfESThreshTrap = null;

        this.addSetCall("hdsl2ShdslPerfESThreshTrap", newHdsl2ShdslPerfESThreshTrap);
    }

    public BoolYN getHdsl2ShdslPerfESThreshTrap() {
        return hdsl2ShdslPerfESThreshTrap;
    }

    public void setHdsl2ShdslPerfSESThreshTrap(BoolYN newHdsl2ShdslPerfSESThreshTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslPerfSESThreshTrap = null;

        this.addSetCall("hdsl2ShdslPerfSESThreshTrap", newHdsl2ShdslPerfSESThreshTrap);
    }

    public BoolYN getHdsl2ShdslPerfSESThreshTrap() {
        return hdsl2ShdslPerfSESThreshTrap;
    }

    public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslPerfCRCanomaliesThreshTrap = null;

        this.addSetCall("hdsl2ShdslPerfCRCanomaliesThreshTrap", newHdsl2ShdslPerfCRCanomaliesThreshTrap);
    }

    public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap() {
        return hdsl2ShdslPerfCRCanomaliesThreshTrap;
    }

    public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN newHdsl2ShdslPerfLOSWSThreshTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslPerfLOSWSThreshTrap = null;

        this.addSetCall("hdsl2ShdslPerfLOSWSThreshTrap", newHdsl2ShdslPerfLOSWSThreshTrap);
    }

    public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap() {
        return hdsl2ShdslPerfLOSWSThreshTrap;
    }

    public void setHdsl2ShdslPerfUASThreshTrap(BoolYN newHdsl2ShdslPerfUASThreshTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslPerfUASThreshTrap = null;

        this.addSetCall("hdsl2ShdslPerfUASThreshTrap", newHdsl2ShdslPerfUASThreshTrap);
    }

    public BoolYN getHdsl2ShdslPerfUASThreshTrap() {
        return hdsl2ShdslPerfUASThreshTrap;
    }

    public void setHdsl2ShdsldeviceFaultTrap(BoolYN newHdsl2ShdsldeviceFaultTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdsldeviceFaultTrap = null;

        this.addSetCall("hdsl2ShdsldeviceFaultTrap", newHdsl2ShdsldeviceFaultTrap);
    }

    public BoolYN getHdsl2ShdsldeviceFaultTrap() {
        return hdsl2ShdsldeviceFaultTrap;
    }

    public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN newHdsl2ShdslnoNeighborPresentTrap) {

        if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
            newHdsl2ShdslnoNeighborPresentTrap = null;

        this.addSetCall("hdsl2ShdslnoNeighborPresentTrap", newHdsl2ShdslnoNeighborPresentTrap);
    }

    public BoolYN getHdsl2ShdslnoNeighborPresentTrap() {
        return hdsl2ShdslnoNeighborPresentTrap;
    }

    /**
     * Gated on the CFM support item, the same item behind isCfmTrapsSupported.
     */
    public void setCfmFltAlarm(BoolYN newCfmFltAlarm) {
        if (!getMetaLightNE().isSupported(SupportItem.CFM)) {
            newCfmFltAlarm = null;
        }
        this.addSetCall("cfmFltAlarm", newCfmFltAlarm);
    }

    public BoolYN getCfmFltAlarm() {
        return cfmFltAlarm;
    }

    /**
     * Gated on CES, the item behind isDsx1StatsChangeTrapsSupported.
     */
    public void setDsx1StatsChange(BoolYN newValue) {
        if (!getMetaLightNE().isSupported(SupportItem.CES)) {
            newValue = null;
        }
        this.addSetCall("dsx1StatsChange", newValue);
    }

    public BoolYN getDsx1StatsChange() {
        return dsx1StatsChange;
    }

    /**
     * Gated on DALMETRO_ALARM, the item behind isDalmetroAlarmTrapsSupported.
     */
    public void setDalmetroAlarm(BoolYN newValue) {
        if (!getMetaLightNE().isSupported(SupportItem.DALMETRO_ALARM)) {
            newValue = null;
        }
        this.addSetCall("dalmetroAlarm", newValue);
    }

    public BoolYN getDalmetroAlarm() {
        return dalmetroAlarm;
    }

    // Handling SNMP entities to keep List up-to-date
    void handleDBCHG(TL1Autonomous msg) {

        // Chooses an action by searching the upper-cased command text of the notification. The
        // command property must be present, since toUpperCase throws NullPointerException on null.
        // Modifiers count only when found past index 0, so their text must follow something else
        // in the command, while the verbs below are matched at any index.
        String cmd = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
        cmd = cmd.toUpperCase();

        // The ALL test comes first because a command for all destinations also contains the
        // TRAPDEST text and would otherwise take the single-destination branch.
        if ( (cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0) &&
             (cmd.indexOf(CommandModifier.ALL.toString()) > 0) ) {

            // when this is a command for all trap destination, we need
            // to parse them rebuild the list
            this.loadTrapDestinations();

        } else if (cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0 ) {

            // The AID is compared with the map keys as text, so it finds an entry only when it
            // equals the IPAddress.toString() form used by every other insert.
            String dest = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);

            // this is an SNMP-TRAP command,
            // So we need the answers to determine
            // what to do with this Target
            if (dest == null) {
                // refresh this list of SNMP-TARGETS
                this.loadTrapDestinations();
            } else {

                // We test if this Target is part of our hashMap
                TrapDestination trap;
                // For a known destination, ED refreshes it and DLT drops it; a command containing
                // neither verb leaves the entry as it is.
                if ( (trap = ipToTrapDestination.get(dest)) != null) {

                    // This Trap is already known, we can decide to refresh it
                    // Same action if it was edited
                    if (cmd.indexOf(CommandVerb.ED.toString()) >= 0) {
                        // refresh it only, there is no reason to create it
                        trap.refresh();
                    } else if (cmd.indexOf(CommandVerb.DLT.toString()) >= 0) {
                        // removeTrap unregisters this object as listener before announcing the
                        // change.
                        this.removeTrap(dest);
                    }

                } else {

                    // There is no such trap in our hashMap
                    // so we need to add it to our list
                    trap = new TrapDestination(getMetaLightNE(), new IPAddress(dest));
                    // Marked enabled first so that a failing retrieval in refresh switches it to
                    // disabled; agentChanged then drops a disabled destination from the map.
                    trap.updateEnabledState(true);
                    this.addTrap(dest, trap, false);  // don't dispatch the create event since we are about to
                                                      // trigger a refresh which will dispatch the event anyway
                    trap.refresh();                   // Will dispatch SELF
                }
            }
        } else {
            // Any other change is handled by super.refresh, which bypasses this class's refresh so
            // the destination list is not reloaded.
            super.refresh();
        }
    }

    /**
     * Used by doUpdateAgent, which applies the queued system fields to this ED command.
     */
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.SNMP, CommandModifier.SYS);
    }

    /**
     * Paired with getUpdateCommand; trap destinations are retrieved separately by
     * loadTrapDestinations.
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNMP, CommandModifier.SYS);
    }

    /**
     * These support checks go through getProductSupport(), while the setters test
     * getMetaLightNE().isSupported directly.
     */
    public boolean isExtendedTrapsSupported() {
        return getMetaLightNE().getProductSupport().isSupported(SupportItem.EXTENDED_SNMP_TRAPS);
    }

    public boolean isCfmTrapsSupported() {
        return getMetaLightNE().getProductSupport().isSupported(SupportItem.CFM);
    }

    public boolean isDsx1StatsChangeTrapsSupported() {
        return getMetaLightNE().getProductSupport().isSupported(SupportItem.CES);
    }

    public boolean isDalmetroAlarmTrapsSupported() {
        return getMetaLightNE().getProductSupport().isSupported(SupportItem.DALMETRO_ALARM);
    }

    /**
     * Picks the map by the element's current extended-trap support: 32 mappings with extended
     * traps, 13 without. Both maps are static, so instances on different elements can each use
     * either one.
     */
    public Map<Property, String> getProperties() {

        if (isExtendedTrapsSupported()) {
            if (extendedTraps == null)
                associateExtendedTraps();
            return extendedTraps;
        } else {
            if (prop5_0 == null)
                associateProp5_0();
            return prop5_0;
        }
    }

    // SNMP fetching
    public String getSysName() {
        return sysName;
    }

    public String getContact() {
        return contact;
    }

    public String getPhyLocation() {
        return location;
    }

    public String getReadCommunityStr() {
        return read_community;
    }

    public String getWriteCommunityStr() {
        return write_community;
    }

    public SnmpTrapSourceOid getTrapSourceOid() {
        return trapSourceOid;
    }

    /**
     * Calls toString on the field, so it throws NullPointerException while trapSourceOid is null.
     */
    public String getTrapSourceOidString() {
        return trapSourceOid.toString();
    }

    // SNMP setting parameters
    public void setTrapSourceOid(SnmpTrapSourceOid trapSourceOid) {
        // The system setters queue changes under the names used in the property maps; among them
        // only setWriteCommunityStr checks a support item.
        this.addSetCall("trapSourceOid", trapSourceOid);
    }

    public void setSysName(String s) {
        this.addSetCall("sysName", s);
    }

    public void setContact(String s) {
        this.addSetCall("contact", s);
    }

    public void setPhyLocation(String s) {
        this.addSetCall("location", s);
    }

    public void setReadCommunityStr(String s) {
        this.addSetCall("read_community", s);
    }

    public void setWriteCommunityStr(String s) {
        // Without SNMP_WRITE, null is queued in place of the given string.
        if (!getMetaLightNE().isSupported(SupportItem.SNMP_WRITE)) {
            s = null;
        }
        this.addSetCall("write_community", s);
    }

    // Updating the SNMP entities implemented with Commit functionality
    protected void doUpdateAgent() {

        // The command is built first, then applyTransaction and completeTransaction fill it, and
        // only then is it converted with createTL1Command and sent.
        MetaLightCommand command = getUpdateCommand();

        // adding values from the agent entity's fields
        applyTransaction(command);

        completeTransaction(command);

        // The extra int array argument is 30000 for a TCP connection to the element and 45000
        // otherwise.
        this.getMetaLightNE().getInterface().executeCommand(command.createTL1Command(),
                                          getMetaLightNE().getPair().isTCPConnection() ? new int[] { 30000 } : new int[] { 45000 });
    }

    // refreshing SNMP entities
    public void refresh() {

        // System settings are retrieved first, then the destinations. On the Swing event thread,
        // loadTrapDestinations posts another full refresh to the TL1 worker, so the system
        // settings are retrieved a second time there.
        super.refresh();
        this.loadTrapDestinations();
    }

    /**
     * Keyed by IPAddress.toString(); addTrap keeps the first object stored for a key, so a second
     * object for the same address is never stored. destroy sets this field to null.
     */
    private Map<String, TrapDestination> ipToTrapDestination = new HashMap<String, TrapDestination>();

    /**
     * Returns a new array on each call, in HashMap order, which is unspecified.
     */
    public TrapDestination[] getTrapDestinations() {
        Collection<TrapDestination> c = ipToTrapDestination.values();
        TrapDestination[] traps = new TrapDestination[c.size()];
        c.toArray(traps);
        return traps;
    }

    public TrapDestination getTrapDestination(IPAddress dest) {
        // Looks up by the text form of the address, so dest must not be null.
        return ipToTrapDestination.get(dest.toString());
    }

    public int getTrapDestinationCount() {
        return ipToTrapDestination.size();
    }

    /**
     * The strings are converted before delegating: the address by IPAddress.valueOf, the version
     * through ParseUtil.valueOfEnum and the state through BoolYN.valueOf.
     */
    public void updateTrapDestination(String dest, String community, String ver, String enable,
                                      Integer port
            ) {
        updateTrapDestination(
                IPAddress.valueOf(dest), community, ParseUtil.valueOfEnum(SNMPVer.class, ver),
                BoolYN.valueOf(enable), port
                );
    }

    /**
     * Reuses the map's object for a known address; otherwise it builds a new one that is not yet
     * in the map. After updateAgent, the destination is stored only if it is enabled, and for an
     * address already present addTrap finds the key and raises no extra event.
     */
    public void updateTrapDestination(IPAddress dest, String community, SNMPVer ver, BoolYN enable, Integer port) {
        TrapDestination trap;
        if ((trap = ipToTrapDestination.get(dest.toString())) == null) {
            trap = new TrapDestination(getMetaLightNE(), dest);
        }

        trap.setCommunity(community);
        trap.setSNMPVer(ver);
        trap.setState(enable);
        trap.setPort(port);

        // Sends the four queued values, with getUpdateCommand choosing ENT or ED from the enabled
        // state.
        trap.updateAgent();
        if (trap.isEnabled()) {
            this.addTrap(dest.toString(), trap);
        }
    }

    /**
     * Unknown addresses are ignored. delete sends DLT and then refreshes, and a refresh that fails
     * leaves the destination disabled, so it is removed here. If the DLT itself throws, the
     * refresh in delete still runs but the exception skips this removal check.
     */
    public void deleteTrapDestination(IPAddress dest) {
        TrapDestination trap;
        if ((trap = ipToTrapDestination.get(dest.toString())) != null) {
            trap.delete();
            if (!trap.isEnabled()) {
                this.removeTrap(dest.toString());
            }
        }
    }

    /**
     * Rebuilds the whole destination map from one RTRV TRAPDEST query. Off the Swing event thread
     * it runs at once; on it, a full refresh() is posted to the TL1 worker instead.
     */
    public void loadTrapDestinations() {

        try {
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        refresh();
                    }
                });
            } else {

                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                           CommandModifier.TRAPDEST);
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

                // The map is cleared only after the query returns, so a failing query leaves the
                // previous entries in place; a failure while building entries leaves the map
                // partly rebuilt.
                ipToTrapDestination.clear();

                int i = resp.getLines().length;
                // Lines are walked from last to first, and addTrap keeps the first object stored
                // per key. For example, with lines A, B and then A again, the second A is stored
                // and the first is skipped.
                while (i-- > 0) {
                    IPAddress dest = (IPAddress)resp.getLines()[i].
                                     getPropertyValue(SNMPProperty.DESTINATION);
                    TrapDestination trap = new TrapDestination(getMetaLightNE(), dest);
                    // The line's properties are copied onto the new object through
                    // TrapDestination's property map.
                    resp.getLines()[i].applyProperties(trap, trap.getProperties());
                    trap.updateEnabledState(true);
                    // No event is raised per destination; a single change notification follows the
                    // loop.
                    this.addTrap(dest.toString(), trap, false);
                }

                // Setting entityChanged and then calling manageEvents is the pairing this class
                // uses wherever it reports a change.
                entityChanged = true;
                super.manageEvents();
            }
        } catch (TL1ErrorException e) {
            // Errors are printed and not rethrown, so callers such as refresh and handleDBCHG
            // carry on without an exception.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTrap(String dest, TrapDestination trap) {
        // The two-argument form always raises a change event when the destination is stored.
        this.addTrap(dest, trap, true);
    }

    /**
     * A key already present leaves the map and listeners untouched, so the listener is added once
     * per stored object; dispatchEvent lets bulk loads skip the per-item event.
     */
    private void addTrap(String dest, TrapDestination trap, boolean dispatchEvent) {
        if (ipToTrapDestination.get(dest) == null) {
            trap.addAgentChangeListener(this);
            ipToTrapDestination.put(dest, trap);
            if (dispatchEvent) {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /**
     * Unknown keys are ignored; otherwise the listener is removed along with the entry, so this
     * object stops hearing from that destination.
     */
    private void removeTrap(String dest) {
        TrapDestination trap;
        if ((trap = ipToTrapDestination.get(dest)) != null) {
            trap.removeAgentChangeListener(this);
            ipToTrapDestination.remove(dest);
            entityChanged = true;
            super.manageEvents();
        }
    }

    /**
     * Events are cast to TrapDestination, since in this file this object registers only with
     * destinations, in addTrap. A disabled destination is removed by its address; an enabled one
     * just triggers a change notification to this object's own listeners.
     */
    public void agentChanged(AgentChangeEvent e) {

        if (e != null && e.getEntity() != null) {
            if (! ((TrapDestination)e.getEntity()).isEnabled()) {
                IPAddress dest = ((TrapDestination)e.getEntity()).getDestination();
                if (dest != null) {
                    removeTrap(dest.toString());
                }
            } else {
                // With add address we may need to manage events now.
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /**
     * After this the map is null, so methods that touch it, such as getTrapDestinationCount or
     * addTrap, throw NullPointerException.
     */
    public void destroy() {
        if (ipToTrapDestination != null) {
            ipToTrapDestination.clear();
            ipToTrapDestination = null;
        }
        super.destroy();
    }

    /**
     * Holds the 13 base mappings of prop5_0 plus 19 for EFM, entity state, OAM, SHDSL, CFM, CES
     * and alarm traps, 32 entries in all.
     */
    private void associateExtendedTraps() {
        try {
            extendedTraps = new HashMap<Property, String>();
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.SYSNAME, "sysName");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.CONTACT, "contact");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOCATION, "location");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.RD_COMSTR,
                              "read_community"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.WR_COMSTR,
                              "write_community"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.TRAP_SOURCE_OID,
                              "trapSourceOid"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.AUTHTRAP,
                              "authenticationFailureTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.ENTCHGTRAP,
                              "entConfigChangeTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.COLDSTARTTRAP,
                              "coldStartTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.WARMSTARTTRAP,
                              "warmStartTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.TOPOLOGYCHANGE,
                              "topologyChangeTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOWRATE,
                              "efmCuLowRateCrossingTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LINEATNCROSSING,
                              "efmCuPmeLineAtnCrossingTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMESNRMGN,
                              "efmCuPmeSnrMgnCrossingTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMEDEVICEFAULT,
                              "efmCuPmeDeviceFaultTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPEREN,
                              "entStateOperEnabledTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPERDIS,
                              "entStateOperDisabledTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONTHRESHEVENT,
                              "dot3OamNonThresholdEventTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOOPATTN,
                              "hdsl2ShdslLoopAttenCrossingTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.SHDSLSNRMGN,
                              "hdsl2ShdslSNRMarginCrossingTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFES,
                              "hdsl2ShdslPerfESThreshTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFSES,
                              "hdsl2ShdslPerfSESThreshTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFCRC,
                              "hdsl2ShdslPerfCRCanomaliesThreshTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFLOSWS,
                              "hdsl2ShdslPerfLOSWSThreshTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFUAS,
                              "hdsl2ShdslPerfUASThreshTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.DEVICEFAULT,
                              "hdsl2ShdsldeviceFaultTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONEIGHBOR,
                              "hdsl2ShdslnoNeighborPresentTrap"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.CFMFLTALARM,
                              "cfmFltAlarm"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.DSX1STATUSCHANGE,
                              "dsx1StatsChange"
                    );
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.ACTELISALARM,
                              "dalmetroAlarm"
                    );
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the SNMP fields not found");
        }
    }

    /**
     * The 13 system and basic trap mappings used when extended traps are unsupported; these
     * strings repeat the first 13 in associateExtendedTraps and have to stay in step with them.
     */
    private void associateProp5_0() {
        try {
            prop5_0 = new HashMap<Property, String>();
            associateProperty(prop5_0, SNMP.class, SNMPProperty.SYSNAME, "sysName");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.CONTACT, "contact");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.LOCATION, "location");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.WR_COMSTR,
                              "write_community"
                    );
            associateProperty(prop5_0, SNMP.class, SNMPProperty.TRAP_SOURCE_OID,
                              "trapSourceOid"
                    );
            associateProperty(prop5_0, SNMP.class, SNMPProperty.AUTHTRAP,
                              "authenticationFailureTrap"
                    );
            associateProperty(prop5_0, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.ENTCHGTRAP,
                              "entConfigChangeTrap"
                    );
            associateProperty(prop5_0, SNMP.class, SNMPProperty.COLDSTARTTRAP,
                              "coldStartTrap"
                    );
            associateProperty(prop5_0, SNMP.class, SNMPProperty.WARMSTARTTRAP,
                              "warmStartTrap"
                    );
            associateProperty(prop5_0, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.TOPOLOGYCHANGE,
                                                          "topologyChangeTrap"
                    );
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the SNMP fields not found");
        }
    }
    /**
     * SNMPv3 is not supported here; does nothing.
     * @param engineidFormat
     */
    public void setEngineidformat(SnmpEngineIdFormat engineidFormat) {}
    /**
     * Returns null in every case; no engine-id format is kept.
     */
    public SnmpEngineIdFormat getEngineidformat() {return null;}
    /**
     * SNMPv3 is not supported here; does nothing.
     * @param isSNMPv3Only
     */
    public void setIsSNMPv3Only(BoolYN isSNMPv3Only) {}
    /**
     * SNMPv3 is not supported here; does nothing.
     * @param snmpUser
     */
    public void setSnmpV3user(String snmpUser) {}
}
