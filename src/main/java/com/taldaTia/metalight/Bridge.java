/*
 * Models the bridge of one network element as a configurable agent entity, reading and editing its
 * settings through TL1 commands. Static maps, one per product family, bind each formatter property
 * to a private field of this class. getProperties picks one map from the element's product
 * support, and each setter hands that map's Field and the new value to addSetCall. The constructor
 * registers the bridge with the element's autonomous dispatcher and destroy unregisters it; a
 * bridge report for this element makes the bridge refresh its dependent VLAN, priority and
 * bandwidth-profile sets. A nested Ping entity shares the element and listens for ping reports
 * through its own dispatcher client.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IPing;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.PingStatus;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class Bridge extends ConfigurableAgentEntity implements
                IBridge, AutonomousClient {

        /**
         * Each map binds an EthBridgeProperty key to the reflective Field of this class that holds
         * its value. The maps differ only in which properties they carry: for example, schedule
         * appears in every map except properties3000, and otherEncapsulation only in properties60
         * and properties640.
         */
        private static final Map properties3000;
        private static final Map properties50;
        private static final Map properties100e;
        /**
         * Holds a single entry, REPT_STATUS bound to the status field, kept apart from the
         * per-product maps.
         */
        private static final Map rept_prop;
        private static final Map properties60;
        private static final Map properties640;
        static {
                properties3000 = new HashMap();
                properties50 = new HashMap();
                properties100e = new HashMap();
                rept_prop = new HashMap();
                properties60 = new HashMap();
                properties640 = new HashMap();
                // All reflective lookups run once, at class load. A field name here that no longer
                // matches a declared field raises NoSuchFieldException, which is turned into
                // InternalSoftwareException, so the class fails to initialize rather than run with
                // a partly filled map.
                try {
                        associateProperty(rept_prop, EthBridgeProperty.REPT_STATUS, "status");
                        associateProperty(properties3000, EthBridgeProperty.AGETIME, "agetime");
                        associateProperty(properties3000, EthBridgeProperty.MODE, "vlanMode");
                        associateProperty(properties3000, EthBridgeProperty.WRED, "wred");
                        associateProperty(properties3000, EthBridgeProperty.STATUS, "status");
                        associateProperty(properties3000, EthBridgeProperty.TAGTYPE, "tagType");
                        associateProperty(properties3000, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
                        // In properties3000, flexible scheduling sits under the FLEXSCHEDULE key
                        // and there is no SCHEDULE entry, so setSchedule finds no field on that
                        // product family.
                        associateProperty(properties3000, EthBridgeProperty.FLEXSCHEDULE, "flexschedule");
                        associateProperty(properties3000, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
                        associateProperty(properties3000, EthBridgeProperty.WFQWEIGHTS, "wfq");
                        associateProperty(properties50, EthBridgeProperty.AGETIME, "agetime");
                        associateProperty(properties50, EthBridgeProperty.MODE, "vlanMode");
                        associateProperty(properties50, EthBridgeProperty.WRED, "wred");
                        associateProperty(properties50, EthBridgeProperty.STATUS, "status");
                        associateProperty(properties50, EthBridgeProperty.TAGTYPE, "tagType");
                        associateProperty(properties50, EthBridgeProperty.SCHEDULE, "schedule");
                        associateProperty(properties50, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
                        associateProperty(properties50, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
                        associateProperty(properties100e, EthBridgeProperty.AGETIME, "agetime");
                        associateProperty(properties100e, EthBridgeProperty.SCHEDULE, "schedule");
                        associateProperty(properties100e, EthBridgeProperty.MODE, "vlanMode");
                        associateProperty(properties100e, EthBridgeProperty.WRED, "wred");
                        associateProperty(properties100e, EthBridgeProperty.STATUS, "status");
                        associateProperty(properties100e, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
                        associateProperty(properties100e, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
                        associateProperty(properties60, EthBridgeProperty.AGETIME, "agetime");
                        associateProperty(properties60, EthBridgeProperty.MODE, "vlanMode");
                        associateProperty(properties60, EthBridgeProperty.WRED, "wred");
                        associateProperty(properties60, EthBridgeProperty.STATUS, "status");
                        associateProperty(properties60, EthBridgeProperty.TAGTYPE, "tagType");
                        associateProperty(properties60, EthBridgeProperty.SCHEDULE, "schedule");
                        associateProperty(properties60, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
                        // Only this map and properties640 carry otherEncapsulation. getProperties
                        // selects properties60 by testing the BRIDGE_OTHER_ENCAPSULATION support
                        // item, not a model item.
                        associateProperty(properties60, EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, "otherEncapsulation");
                        associateProperty(properties60, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
                        associateProperty(properties640, EthBridgeProperty.AGETIME, "agetime");
                        associateProperty(properties640, EthBridgeProperty.MODE, "vlanMode");
                        associateProperty(properties640, EthBridgeProperty.WRED, "wred");
                        associateProperty(properties640, EthBridgeProperty.STATUS, "status");
                        associateProperty(properties640, EthBridgeProperty.TAGTYPE, "tagType");
                        associateProperty(properties640, EthBridgeProperty.SCHEDULE, "schedule");
                        // The 640 map stores the flexschedule field under FLEXSCHEDULE640 rather
                        // than FLEXSCHEDULE, which is why setFlexSchedule chooses its key by
                        // checking which map is active.
                        associateProperty(properties640, EthBridgeProperty.FLEXSCHEDULE640, "flexschedule");
                        associateProperty(properties640, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
                        associateProperty(properties640, EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, "otherEncapsulation");
                        associateProperty(properties640, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
                        associateProperty(properties640, EthBridgeProperty.WFQWEIGHTS, "wfq");
                } catch (NoSuchFieldException exc) {
                        throw new InternalSoftwareException("One of the Bridge fields not found");
                }
        }

        /**
         * These fields are reached through the Field objects in the maps above, using the names
         * given as strings in the static block, so renaming a field breaks class initialization.
         * The setters never assign them directly.
         */
        private Integer agetime;
        private StringEnumeration schedule;
        private StringEnumeration flexschedule;
        private VlanMode vlanMode;
        private BoolYN wred;
        private StringEnumeration status;
        /**
         * Kept as the agent's text, either "NONE" or a decimal VLAN id, and converted to and from
         * Integer only in getMgmtVid and setMgmtVid.
         */
        private String mgmtVid;
        private String tagType;
        /**
         * Created in the constructor and set to null in destroy, so getPing returns null once the
         * bridge is destroyed.
         */
        private Ping ping;
        private StringEnumeration otherEncapsulation;
        private BoolYN frwdLearning;
        private String wfq;

        /**
         * Makes the private field accessible so it can be written reflectively, then stores it
         * under the property key. A later put with the same key in the same map would replace the
         * earlier entry.
         */
        private static void associateProperty(Map properties, Property prop,
                        String fieldName) throws NoSuchFieldException {
                AccessibleObject ao = Bridge.class.getDeclaredField(fieldName);
                ao.setAccessible(true);
                properties.put(prop, ao);
        }

        /**
         * The Ping is built before this bridge is added as a dispatcher client. From the addClient
         * call onward, accept and notifyNewAutonomous may be invoked for incoming reports, so the
         * registration must be undone in destroy.
         */
        public Bridge(MetaLightNE ne) {
                super(null, ne);
                ping = new Ping(ne);
                getMetaLightNE().getInterface().getAutonomousDispatcher()
                                .addClient(this);
        }

        /**
         * Runs for each report that accept lets through. Each dependent set the element currently
         * has is reloaded, and null checks skip those not yet created. The report's own content is
         * not read.
         */
        public void notifyNewAutonomous(TL1Autonomous msg) {
                // a bridge change affects the dependent entity sets, so reload them
                if (getMetaLightNE().getVLANSet() != null) {
                        getMetaLightNE().getVLANSet().refresh();
                }
                if (getMetaLightNE().getL2PrioSet() != null) {
                        getMetaLightNE().getL2PrioSet().refresh();
                }
                if (getMetaLightNE().getL3PrioSet() != null) {
                        getMetaLightNE().getL3PrioSet().refresh();
                }
                if (getMetaLightNE().getL2PriorityMarkingIngressSet() != null) {
                        getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
                }
                if (getMetaLightNE().getMEFSet().getBWProfileSet() != null) {
                        getMetaLightNE().getMEFSet().getBWProfileSet().refresh();
                }
        }

        /**
         * A report must match on both tests: its source id equals this element's TID and its type
         * is BRIDGE. A PING report from the same element returns false here and is handled by the
         * Ping entity's own client.
         */
        public boolean accept(TL1Autonomous msg) {
                if (msg.getSid().equals(getMetaLightNE().getTID())
                                && msg.getReport() == AutonomousReport.BRIDGE) {
                        return true;
                }
                return false;
        }

        public Integer getAgeingTime() {
                return agetime;
        }

        public StringEnumeration getSchedule() {
                return schedule;
        }

        public StringEnumeration getFlexSchedule() {
                return flexschedule;
        }

        public String getWFQ() {
                return wfq;
        }

        public String getTagType() {
                return tagType;
        }

        public VlanMode getVlanMode() {
                return vlanMode;
        }

        public BoolYN getWred() {
                return wred;
        }

        /**
         * Converts the stored text back to a number. For example, null gives null, "NONE" or
         * "none" gives 0, and "100" gives 100. Any other non-numeric text makes the Integer
         * constructor throw NumberFormatException.
         */
        public Integer getMgmtVid() {
                if (mgmtVid == null) {
                        return null;
                }
                // the agent reports "NONE" when no management VLAN is set
                if (mgmtVid.equalsIgnoreCase("NONE")) {
                        return new Integer(0);
                }
                return new Integer(mgmtVid);
        }

        public Object getOtherEncapsulation() {
                return otherEncapsulation;
        }

        public StringEnumeration getStatus() {
                return status;
        }

        public BoolYN getFrwdLearning() {
                return frwdLearning;
        }

        /**
         * Always 0, and setLimitSize stores nothing, so this value cannot change through this
         * class.
         */
        public Integer getLimitSize() {
                return new Integer(0);
        }

        /**
         * The int is boxed, and the Field is looked up under AGETIME in whichever map
         * getProperties returns now. When that result is null, the .get call throws
         * NullPointerException before addSetCall is reached.
         */
        public void setAgeingTime(int agetime) {
                addSetCall((Field) getProperties().get(EthBridgeProperty.AGETIME),
                                new Integer(agetime));
        }

        /**
         * On a product served by properties3000, which has no SCHEDULE key, the lookup yields
         * null, and that null Field is what addSetCall receives.
         */
        public void setSchedule(StringEnumeration schedule) {
                addSetCall((Field) getProperties().get(EthBridgeProperty.SCHEDULE),
                                schedule);
        }

        /**
         * The map is chosen by reference comparison because only properties640 keys flexschedule
         * as FLEXSCHEDULE640. Every other map is queried with FLEXSCHEDULE, which only
         * properties3000 contains; on the 50, 60 and 100 maps the lookup yields null.
         */
        public void setFlexSchedule(StringEnumeration flexSchedule) {
                addSetCall(
                                (Field) getProperties().get(
                                                getProperties() == properties640
                                                                ? EthBridgeProperty.FLEXSCHEDULE640
                                                                : EthBridgeProperty.FLEXSCHEDULE),
                                flexSchedule);
        }

        public void setVlanMode(VlanMode vlanMode) {
                addSetCall((Field) getProperties().get(EthBridgeProperty.MODE), vlanMode);
        }
        
        /**
         * WFQWEIGHTS exists only in properties3000 and properties640.
         */
        public void setWFQ(String wfq) {
                addSetCall((Field) getProperties().get(EthBridgeProperty.WFQWEIGHTS),
                                wfq);
        }

        public void setWred(BoolYN wred) {
                addSetCall((Field) getProperties().get(EthBridgeProperty.WRED), wred);
        }

        public void setLimitSize(Integer limitsize) {
        }

        /**
         * TAGTYPE is in every product map except properties100e.
         */
        public void setTagType(String tagType) {
                addSetCall((Field) getProperties().get(EthBridgeProperty.TAGTYPE),
                                tagType);
        }

        /**
         * Mirrors getMgmtVid so a value survives a round trip through the agent. For example, 0 is
         * sent as "NONE", 5 as "5", and null is passed on as null.
         */
        public void setMgmtVid(Integer vid) {
                // 0 stands for no management VLAN
                if (vid != null) {
                        if (vid.intValue() == 0) {
                                addSetCall((Field) getProperties().get(
                                                EthBridgeProperty.BRIDGE_MGMT_VID),
                                                "NONE");
                        } else {
                                addSetCall((Field) getProperties().get(
                                                EthBridgeProperty.BRIDGE_MGMT_VID), vid.toString());
                        }
                } else {
                        addSetCall((Field) getProperties().get(
                                        EthBridgeProperty.BRIDGE_MGMT_VID), null);
                }

        }

        public void setOtherEncapsulation(Object otherEncapsulation) {
                addSetCall((Field) getProperties().get(
                                EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION),
                                otherEncapsulation);
        }

        public void setFrwdLearning(BoolYN frwdLearning) {
                addSetCall((Field) getProperties().get(
                                EthBridgeProperty.BRIDGE_FRWD_LEARNING), frwdLearning);
        }

        /**
         * Each of the four port groups uses the same filter: the port exists, is enabled, has
         * priority OFF and uses L2 QoS. A port that passes is given a new priority and pushed with
         * its own updateAgent call right away, so one agent update goes out per changed port.
         * Ports already set to a non-OFF priority, or using another QoS type, are left untouched.
         */
        public void setValuesForPpp() {
                // raise enabled L2 ports whose priority is OFF: LAG and ethernet
                // ports to low priority, CO LAN and HSL ports to high priority
                if (getMetaLightNE().getProductSupport().isSupported(
                                SupportItem.LAG_ETH_PORTS)) {
                        // LAG ids are 1-based: for getLAGCount() equal to 2, the loop visits
                        // Lag(1) and Lag(2). A LAG is also skipped when its port list reads
                        // "NONE".
                        int numOfLags = getMetaLightNE().getLAGCount();
                        for (int i = 0; i < numOfLags; i++) {
                                if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)) != null
                                                && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
                                                                .isEnabled()
                                                && !getMetaLightNE().getLAG(i + 1).getPorts().equals(
                                                                "NONE")
                                                && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
                                                                .getPriority().equals(EthPriority.OFF)
                                                && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
                                                                .getQos().equals(QoSType.L2)) {

                                        // With MEF_ETH_PRIORITY support, the MEF-style value LLL
                                        // is used. Without it, the older LOW value is used.
                                        if (getMetaLightNE().getProductSupport().isSupported(
                                                        SupportItem.MEF_ETH_PRIORITY)) {
                                                getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
                                                                .setPriority(EthPriority.LLL);
                                        } else {
                                                getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
                                                                .setPriority(EthPriority.LOW);
                                        }
                                        getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
                                                        .updateAgent();
                                }
                        }
                }

                // Ethernet ports use the same 1-based numbering, through CEthAid.Eth(i + 1), but
                // have no port-list check like the LAG loop.
                int numOfEthPorts = getMetaLightNE().getEthPortCount();
                for (int i = 0; i < numOfEthPorts; i++) {
                        if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null
                                        && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
                                                        .isEnabled()
                                        && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
                                                        .getPriority().equals(EthPriority.OFF)
                                        && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
                                                        .getQos().equals(QoSType.L2)) {

                                if (getMetaLightNE().getProductSupport().isSupported(
                                                SupportItem.MEF_ETH_PRIORITY)) {
                                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
                                                        .setPriority(EthPriority.LLL);
                                } else {
                                        getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
                                                        .setPriority(EthPriority.LOW);
                                }
                                getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
                                                .updateAgent();
                        }
                }

                if (getMetaLightNE().getCOLanPort() != null
                                && getMetaLightNE().getCOLanPort().isEnabled()
                                && getMetaLightNE().getCOLanPort().getPriority().equals(
                                                EthPriority.OFF)
                                && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2)) {

                        // CO LAN and HSL ports are raised to the high end instead of the low end.
                        // The value is HIGHEST without MEF support, HH when the product reports
                        // model 60 but not model 640, and HHH for any other MEF-capable product.
                        if (getMetaLightNE().getProductSupport().isSupported(
                                        SupportItem.MEF_ETH_PRIORITY)) {
                                if (getMetaLightNE().getProductSupport().isModel60()
                                                && !getMetaLightNE().getProductSupport().isModel640()) {
                                        getMetaLightNE().getCOLanPort().setPriority(
                                                        EthPriority.HH);
                                } else {
                                        getMetaLightNE().getCOLanPort().setPriority(
                                                        EthPriority.HHH);
                                }
                        } else {
                                getMetaLightNE().getCOLanPort().setPriority(EthPriority.HIGHEST);
                        }
                        getMetaLightNE().getCOLanPort().updateAgent();
                }

                // HSL ports are fetched by a plain 1-based int index instead of a CEthAid value.
                int numOfHslPorts = getMetaLightNE().getHSLCount();
                for (int i = 0; i < numOfHslPorts; i++) {
                        if (getMetaLightNE().getHSLPort(i + 1) != null
                                        && getMetaLightNE().getHSLPort(i + 1).isEnabled()
                                        && getMetaLightNE().getHSLPort(i + 1).getPriority().equals(
                                                        EthPriority.OFF)
                                        && getMetaLightNE().getHSLPort(i + 1).getQos().equals(
                                                        QoSType.L2)) {

                                if (getMetaLightNE().getProductSupport().isSupported(
                                                SupportItem.MEF_ETH_PRIORITY)) {
                                        if (getMetaLightNE().getProductSupport().isModel60()
                                                        && !getMetaLightNE().getProductSupport().isModel640()) {
                                                getMetaLightNE().getHSLPort(i + 1).setPriority(
                                                                EthPriority.HH);
                                        } else {
                                                getMetaLightNE().getHSLPort(i + 1).setPriority(
                                                                EthPriority.HHH);
                                        }
                                } else {
                                        getMetaLightNE().getHSLPort(i + 1).setPriority(
                                                        EthPriority.HIGHEST);
                                }
                                getMetaLightNE().getHSLPort(i + 1).updateAgent();
                        }
                }

                // After all port updates, VLANs 4093 and 4094 are removed through the element's
                // VLAN set.
                getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4093));
                getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4094));
        }

        /**
         * The edit verb ED for pushing bridge changes. The paired refresh command below uses RTRV
         * with the same modifier.
         */
        protected MetaLightCommand getUpdateCommand() {
                return new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
        }

        protected MetaLightCommand getRefreshCommand() {
                return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE);
        }

        /**
         * Support items are tested in a fixed order and the first match wins: 640, then other
         * encapsulation (the 60 map), then 50, 3000 and finally 100. For example, a product
         * supporting both the 640 and 50 items gets properties640. It returns null when none
         * applies, and every setter's getProperties().get call would then throw
         * NullPointerException. The check is repeated on each call, not cached.
         */
        public Map getProperties() {
                IProductSupport productSupport = getMetaLightNE().getProductSupport();

                if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
                        return properties640;
                }
                if (productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
                        return properties60;
                }

                if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
                        return properties50;
                }
                if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
                        return properties3000;
                }
                if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
                        return properties100e;
                }
                return null;

        }

        /**
         * The bridge's own retrieve runs first, and then the element refreshes its enabled
         * entities, so they are read after the new bridge values.
         */
        public void refresh() {
                super.refresh();
                getMetaLightNE().refreshEnabledEntities();
        }

        public IPing getPing() {
                return ping;
        }

        /**
         * The nested Ping unregisters its own client before the reference is dropped. The bridge
         * then removes itself from the dispatcher, and the superclass teardown runs last.
         */
        public void destroy() {
                ping.destroy();
                ping = null;
                getMetaLightNE().getInterface().getAutonomousDispatcher()
                                .deleteClient(this);
                super.destroy();
        }

        /**
         * The interface methods from here to setProtectedPorts keep no bridge state in this class:
         * the getters return null and the setters do nothing.
         */
        public StringEnumeration getLimitHdlr() {
                return null;
        }

        public void setLimitHdlr(Object stringEnumeration) {

        }

        public BoolYN getProtectedPorts() {
                return null;
        }

        public void setProtectedPorts(BoolYN protectedPorts) {

        }

        /**
         * A separate agent entity for pinging from the bridge. Its settings are pushed with the
         * PING verb, and results arrive only as autonomous PING reports, never by retrieval.
         */
        public static class Ping extends ConfigurableAgentEntity implements IPing {

                /**
                 * Address keywords for the ping target, with PEER as the default. The count
                 * constants give a range of 1 to 1000 and a default of 3.
                 */
                public static final String PEER_ADDR = "PEER";
                public static final String LOCALHOST_ADDR = "LOCALHOST";
                public static final String DEFAULT_ADDR = PEER_ADDR;
                public static final Integer DEFAULT_COUNT = new Integer(3);
                public static final int MAX_COUNT = 1000;
                public static final int MIN_COUNT = 1;
                /**
                 * One map serves every product. getProperties returns it without consulting
                 * product support, unlike the bridge's maps.
                 */
                private static Map prop100e = new HashMap();

                static {
                        // Resolved at class load like the bridge maps; a missing field name makes
                        // class initialization fail.
                        try {
                                associateProperty(EthBridgeProperty.PING_IP, "addr");
                                associateProperty(EthBridgeProperty.PING_STATUS, "status");
                                associateProperty(EthBridgeProperty.PING_SIZE, "size");
                                associateProperty(EthBridgeProperty.PING_TIME, "time");
                                associateProperty(EthBridgeProperty.PING_COUNT, "count");
                        } catch (NoSuchFieldException exc) {
                                throw new InternalSoftwareException(
                                                "One of the ForwardDB fields not found");
                        }

                }

                private String addr;
                private PingStatus status;
                private Integer size;
                private Integer time;
                private Integer count;
                private AutonomousClient client;

                /**
                 * Always writes into prop100e, the only map Ping uses.
                 */
                private static void associateProperty(Property prop, String fieldName)
                                throws NoSuchFieldException {
                        Field field = Ping.class.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        prop100e.put(prop, field);

                }

                /**
                 * Private, so only Bridge creates a Ping. The anonymous client accepts every
                 * message and does its filtering in notifyNewAutonomous instead. The client is
                 * kept in a field so destroy can remove exactly this object from the dispatcher.
                 */
                private Ping(MetaLightNE ne) {
                        super(null, ne);
                        ne.getInterface().getAutonomousDispatcher().addClient(
                                        client = new AutonomousClient() {
                                                public boolean accept(TL1Autonomous msg) {
                                                        return true;
                                                }

                                                public void notifyNewAutonomous(TL1Autonomous msg) {
                                                        // Only PING reports from this element's TID are
                                                        // applied. Reports from other elements, or of other
                                                        // types, pass through without effect.
                                                        if (msg.getSid().equals(ne.getTID())
                                                                        && msg.getReport() == AutonomousReport.PING) {
                                                                // The report line writes its values into this Ping's
                                                                // fields through prop100e. The entity is then marked
                                                                // changed before manageEvents is called, so the new
                                                                // status, size and time are in place first.
                                                                msg.getLine().applyProperties(Ping.this,
                                                                                getProperties());
                                                                entityChanged = true;
                                                                manageEvents();
                                                        }
                                                }
                                        });
                }

                /**
                 * Removes the stored anonymous client, not this object, because that client is
                 * what the constructor registered.
                 */
                public void destroy() {
                        getMetaLightNE().getInterface().getAutonomousDispatcher()
                                        .deleteClient(client);
                        super.destroy();
                }

                public String getAddress() {
                        return addr;
                }

                /**
                 * Looks the field up by name through getField instead of through the property map;
                 * the name must match the declared field addr.
                 */
                public void setAddress(String addr) {
                        addSetCall(getField("addr"), addr);
                }

                public PingStatus getStatus() {
                        return status;
                }

                public Integer getSize() {
                        return size;
                }

                public Integer getTime() {
                        return time;
                }

                public void setCount(Integer count) {
                        addSetCall(getField("count"), count);
                }

                /**
                 * A bare PING verb with no modifier, unlike the bridge's commands.
                 */
                public MetaLightCommand getUpdateCommand() {
                        return new MetaLightCommand(CommandVerb.PING);
                }

                /**
                 * No retrieve command exists, and refresh below is empty, so ping fields change
                 * only when a PING report is applied.
                 */
                public MetaLightCommand getRefreshCommand() {
                        return null;
                }

                public void refresh() {
                // Do nothing
                }

                public Map getProperties() {
                        return prop100e;
                }

                /**
                 * Called on the Swing event dispatch thread, cancel re-posts itself to the
                 * element's TL1 worker and returns at once. The re-posted call then runs on the
                 * worker thread, which is not the dispatch thread, and sends the command.
                 */
                public void cancel() {
                        // the command must not run on the event dispatch thread
                        if (SwingUtilities.isEventDispatchThread()) {
                                getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                                                .invokeLater(new Runnable() {
                                                        public void run() {
                                                                cancel();
                                                        }
                                                });
                                return;
                        }

                        try {
                        // The CANC-PING command runs synchronously through the element's
                        // interface.
                        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC,
                                        CommandModifier.PING);
                                        getMetaLightNE().getInterface().executeCommand(
                                                        cmd.createTL1Command());
                        } catch (TL1ErrorException e) {
                                // An SNVS error is absorbed and cancel returns normally. Any other
                                // TL1ErrorException is rethrown, and since cancel declares no
                                // throws clause, that exception type must be unchecked.
                                if (e.getTL1Error().getErrorCode() == ErrorCode.SNVS) {
                                } else {
                                        throw e;
                                }
                        }

                }

        }

        /**
         * These interface methods have no matching bridge state here: the getters return null,
         * except getHslTagType, which returns an empty string, and the setters do nothing.
         */
        public Object getLagBalance() {
                return null;
        }

        public void setLagBalance(Object lagBalance) {
        }

        public void setCiscoctrlby2cp(BoolYN ciscoctrlby2cp) {
        }

        public void setIngBurst(BoolYN boolYN) {
        }

        public BoolYN getIngBurst() {
                return null;
        }

        public BoolYN getAutoWeight() {
                return null;
        }

        public String getAutoWfqWeights(){
                return null;
        }

        public void setAutoWeight(BoolYN wfq) {
        }
        
        public void setAutoWfqWeights(String wfqWeight) {
        }

        /**
         * Returns an empty string, not null, unlike the other getters in this group.
         */
        public String getHslTagType() {
                return "";
        }

        public void setHslTagType(String hslTagType) {
        }

        public BoolYN getMacFilter() {
                return null;
        }

        public void setMacFilter(BoolYN macFilter) {
        }
        

}
