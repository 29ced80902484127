/*
 * Models a network element's Ethernet bridge as a configurable entity. Bridge settings live in
 * fields named by a property-to-field-name map, and getProperties picks that map from the
 * product's support items. Setters queue changes by field name through addSetCall, sent with the
 * ED BRIGDE update command; refresh reads them back with RTRV BRIGDE and then re-reads tag types
 * and drop statistics where supported. The bridge and its nested Ping register with the element's
 * autonomous dispatcher, react to BRIDGE and PING reports, and unregister in destroy. Each method
 * that talks to the device directly first re-posts itself to the TL1 worker when called on the
 * Swing event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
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
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.BridgeLimitHdlr;
import com.talnoTec.mlenum.BridgeStatus;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.PingStatus;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public class Bridge extends ConfigurableAgentEntity implements IBridge, AutonomousClient {
    /**
     * Parses the auto-WFQ last-change text field in getAwfqLastChange; a single static instance
     * shared by every Bridge.
     */
    private static SimpleDateFormat afq_last_change_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.US);
    /**
     * Property maps, one per product family; each is static, built lazily on first need by
     * getProperties, and then shared by all Bridge instances.
     */
    private static Map<Property, String> properties3000;

    private static Map<Property, String> properties50;

    /**
     * Filled once by the static initializer with the single REPT_STATUS to "status" entry.
     */
    private static Map<Property, String> rept_prop = new HashMap<Property, String>();

    private static Map<Property, String> properties60;

    private static Map<Property, String> properties640;

    private static Map<Property, String> propertiesNgn;

    private Integer limitsize;

    private BridgeLimitHdlr limitHdlr;

    private Integer agetime;

    private SchedulerType schedule;

    private SchedulerType flexschedule;

    private VlanMode vlanMode;

    private BoolYN wred;

    private BridgeStatus status;

    /**
     * Kept as device text: either a number or "NONE", which getMgmtVid turns into 0.
     */
    private String mgmtVid;

    private String tagType;

    private Ping ping;

    private BridgeEncapsulationMode otherEncapsulation;

    private BoolYN frwdLearning;

    /**
     * Manual WFQ weights as one "&"-separated string, split and parsed by getWeight.
     */
    private String wfq;

    private BoolYN ciscoctrlby2cp;

    private BoolYN protectedPorts;

    private BalanceType lagBalance;

    private BoolYN ingBurst;

    private BoolYN autoWeight;

    /**
     * Automatic WFQ weights in the same "&"-separated form as wfq; getWeight reads this instead of
     * wfq when auto weighting is on.
     */
    private String autoWfqWeights;

    /**
     * Raw last-change text in the "yy-MM-dd-HH-mm-ss" pattern; only getAwfqLastChange parses it.
     */
    private String awfqLastChange;

    private String hslTagType;

    private BoolYN reserveBurst;

    private String innerTagType;

    private Integer mtu;

    /**
     * Filled only by refreshBridgeStats; the last response line read wins.
     */
    private Long droppedFrames;

    private Long ruleDroppedFrame;

    /**
     * Cache of tag type per record number, rebuilt by refreshBridgeTagTypes and compared against
     * in editBridgeTagTypes so unchanged entries are not resent.
     */
    private Map<Integer, String> mapTagTypes = new HashMap<Integer, String>();

    private BoolYN macFilter;

    /**
     * Ping session run from the bridge; its state (address, status, size, time, count) is filled
     * only from PING autonomous reports, so its refresh does nothing and it has no refresh
     * command.
     */
    public static class Ping extends ConfigurableAgentEntity implements IPing {
        public static final String PEER_ADDR = "PEER";
        public static final String LOCALHOST_ADDR = "LOCALHOST";
        public static final String DEFAULT_ADDR = PEER_ADDR;
        public static final Integer DEFAULT_COUNT = new Integer(3);
        public static final int MAX_COUNT = 1000;
        public static final int MIN_COUNT = 1;

        /**
         * Static map of ping properties to field names, built on the first getProperties call.
         */
        private static Map<Property, String> prop100e;

        private String addr;

        private PingStatus status;

        private Integer size;

        private Integer time;

        private Integer count;

        /**
         * Held so destroy can remove the same listener instance from the dispatcher.
         */
        private AutonomousClient client;

        /**
         * Instance method that replaces the shared static map; getProperties calls it only while
         * the map is still null.
         */
        private void initProperties() {
            prop100e = new HashMap<Property, String>();
            try {
                associateProperty(EthBridgeProperty.PING_IP, "addr");
                associateProperty(EthBridgeProperty.PING_STATUS, "status");
                associateProperty(EthBridgeProperty.PING_SIZE, "size");
                associateProperty(EthBridgeProperty.PING_TIME, "time");
                associateProperty(EthBridgeProperty.PING_COUNT, "count");
            } catch (NoSuchFieldException exc) {
                // The catch is required by the throws clause of associateProperty; a failure
                // becomes an unchecked InternalSoftwareException.
                throw new InternalSoftwareException("One of the ForwardDB fields not found"); //$NON-NLS-1$
            }
        }

        private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
            prop100e.put(prop, fieldName);
        }

        /**
         * Private, so only the enclosing Bridge creates pings; the listener is registered
         * immediately and stays until destroy.
         */
        private Ping(final MetaLightNE ne) {
            super(null, ne);
            ne.getInterface().getAutonomousDispatcher().addClient(client = new AutonomousClient() {

                @Override
                public boolean accept(TL1Autonomous msg) {
                    // Accepts every message; the element and report-type filtering is done inside
                    // notifyNewAutonomous instead.
                    return true;
                }

                @Override
                public void notifyNewAutonomous(TL1Autonomous msg) {
                    // Only PING reports from this element's TID are applied; reports from other
                    // elements sharing the dispatcher are ignored.
                    if (msg.getSid().equals(ne.getTID()) && msg.getReport() == AutonomousReport.PING) {
                        // Copies the report's values into this ping's fields through the property
                        // map, then flags the change so manageEvents notifies listeners.
                        msg.getLine().applyProperties(Ping.this, getProperties());
                        entityChanged = true;
                        manageEvents();
                    }
                }
            });
        }

        @Override
        public void destroy() {
            // Each link is null-checked because destroy may run after the element or its interface
            // has been torn down; super.destroy runs either way.
            if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                    && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
                getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
            }
            super.destroy();
        }

        public String getAddress() {
            return addr;
        }

        public void setAddress(String addr) {
            addSetCall("addr", addr);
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
            addSetCall("count", count);
        }

        @Override
        public MetaLightCommand getUpdateCommand() {
            // Starting a ping is sent as an update with the PING verb, carrying the queued address
            // and count.
            return new MetaLightCommand(CommandVerb.PING);
        }

        @Override
        public MetaLightCommand getRefreshCommand() {
            return null;
        }

        @Override
        public void refresh() {
        }

        @Override
        public Map<Property, String> getProperties() {
            if (prop100e == null) {
                initProperties();
            }
            return prop100e;
        }

        public void cancel() {
            // On the Swing event thread the cancel is re-posted to the TL1 worker and this call
            // returns at once; the worker's call then runs the command because it is not on that
            // thread.
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                    }
                });
                return;
            }

            try {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.PING);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            } catch (TL1ErrorException e) {
                // An SNVS error reply is swallowed, so cancelling needs no check beforehand; any
                // other TL1 error propagates.
                if (e.getTL1Error().getErrorCode() != ErrorCode.SNVS) {
                    throw e;
                }
            }
        }
    }

    static {
        // Fills rept_prop once when the class loads; an error here fails class initialization.
        try {
            associateProperty(rept_prop, EthBridgeProperty.REPT_STATUS, "status");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }
    }

    public Bridge(MetaLightNE ne) {
        super(null, ne);
        // The ping is built before the bridge registers itself, so both listeners exist once
        // construction ends.
        ping = new Ping(ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
            throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        // A bridge report refreshes every related set that exists, then the element's bridge;
        // getMEFSet itself is not null-checked, only its bandwidth profile set.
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
        if (getMetaLightNE().getBridge() != null) {
            getMetaLightNE().getBridge().refresh();
        }
    }

    @Override
    public boolean accept(TL1Autonomous msg) {
        // Only BRIDGE reports whose source ID matches this element's TID reach
        // notifyNewAutonomous.
        if (msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport() == AutonomousReport.BRIDGE) {
            return true;
        }
        return false;
    }

    @Override
    public Integer getAgeingTime() {
        return agetime;
    }

    @Override
    public SchedulerType getSchedule() {
        return schedule;
    }

    @Override
    public SchedulerType getFlexSchedule() {
        return flexschedule;
    }

    @Override
    public BoolYN getIngBurst() {

        // On model 60 products an unset value reads as YES; on others null is returned unchanged.
        if ((ingBurst == null) && ne.getIProductSupport().isModel60()) {
            return BoolYN.YES;
        } else {
            return ingBurst;
        }
    }

    @Override
    public BoolYN getMacFilter() {

        // Same defaulting as getIngBurst, but keyed on ML684M products.
        if ((macFilter == null) && ne.getIProductSupport().isML684M()) {
            return BoolYN.YES;
        } else {
            return macFilter;
        }
    }

    @Override
    public String getWFQ() {
        return wfq;
    }

    @Override
    public String getTagType() {
        return tagType;
    }

    @Override
    public VlanMode getVlanMode() {
        return vlanMode;
    }

    @Override
    public BoolYN getWred() {
        return wred;
    }

    @Override
    public Integer getMgmtVid() {
        // Maps the device text back to a number: null stays null, "NONE" in any case gives 0,
        // anything else is parsed and throws NumberFormatException if not numeric.
        if (mgmtVid == null) {
            return null;
        } else if (mgmtVid.equalsIgnoreCase("NONE")) { //$NON-NLS-1$
            return new Integer(0);
        }
        return new Integer(mgmtVid);
    }

    @Override
    public Object getOtherEncapsulation() {
        return otherEncapsulation;
    }

    @Override
    public Object getStatus() {
        return status;
    }

    @Override
    public BoolYN getFrwdLearning() {
        return frwdLearning;
    }

    @Override
    public Integer getLimitSize() {
        return limitsize;
    }

    @Override
    public Object getLimitHdlr() {
        return limitHdlr;
    }

    public BoolYN getCiscoctrlby2cp() {
        // An unset value reads as NO, so callers never receive null here.
        if (ciscoctrlby2cp == null) {
            return BoolYN.NO;
        }

        return ciscoctrlby2cp;
    }

    @Override
    public BoolYN getProtectedPorts() {

        if (protectedPorts == null) {
            return BoolYN.NO;
        }

        return protectedPorts;
    }

    @Override
    public Object getLagBalance() {

        // An unset value reads as BYMACSRCDST.
        if (lagBalance == null) {
            return BalanceType.BYMACSRCDST;
        }

        return lagBalance;
    }

    @Override
    public void setAgeingTime(int agetime) {
        // Like the setters below, looks up the field name in the product's current property map
        // and queues the change under it.
        addSetCall(getProperties().get(EthBridgeProperty.AGETIME), new Integer(agetime));
    }

    @Override
    public void setSchedule(StringEnumeration schedule) {
        addSetCall(getProperties().get(EthBridgeProperty.SCHEDULE), schedule);
    }

    @Override
    public void setFlexSchedule(StringEnumeration flexSchedule) {
        addSetCall(getProperties().get(EthBridgeProperty.FLEXSCHEDULE), flexSchedule);
    }

    @Override
    public void setVlanMode(VlanMode vlanMode) {
        addSetCall(getProperties().get(EthBridgeProperty.MODE), vlanMode);
    }

    @Override
    public void setWFQ(String wfq) {
        addSetCall(getProperties().get(EthBridgeProperty.WFQWEIGHTS), wfq);
    }

    @Override
    public void setWred(BoolYN wred) {
        addSetCall(getProperties().get(EthBridgeProperty.WRED), wred);
    }

    @Override
    public void setLimitSize(Integer limitsize) {
        addSetCall(getProperties().get(EthBridgeProperty.LIMITSIZE), limitsize);
    }

    @Override
    public void setLimitHdlr(Object limithdlr) {
        addSetCall(getProperties().get(EthBridgeProperty.LIMITHDLR), limithdlr);
    }

    @Override
    public void setTagType(String tagType) {
        addSetCall(getProperties().get(EthBridgeProperty.TAGTYPE), tagType);
    }

    @Override
    public void setMgmtVid(Integer vid) {
        // Inverse of getMgmtVid: 0 is sent as "NONE", other values as their decimal text, and null
        // is queued as null.
        if (vid != null) {
            if (vid.intValue() == 0) {
                addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), "NONE"); //$NON-NLS-1$
            } else {
                addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), vid.toString());
            }
        } else {
            addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), null);
        }
    }

    @Override
    public void setOtherEncapsulation(Object otherEncapsulation) {
        addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION), otherEncapsulation);
    }

    @Override
    public void setFrwdLearning(BoolYN frwdLearning) {
        addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_FRWD_LEARNING), frwdLearning);
    }

    @Override
    public void setCiscoctrlby2cp(BoolYN component) {
        addSetCall(getProperties().get(EthBridgeProperty.CISCOCTRLBYL2CP), component);
    }

    @Override
    public void setIngBurst(BoolYN component) {
        addSetCall(getProperties().get(EthBridgeProperty.INGBURST), component);
    }

    @Override
    public void setMacFilter(BoolYN component) {
        addSetCall(getProperties().get(EthBridgeProperty.MACFILTER), component);
    }

    @Override
    public void setProtectedPorts(BoolYN protectedPorts) {
        addSetCall(getProperties().get(EthBridgeProperty.PROTECTEDPORTS), protectedPorts);
    }

    @Override
    public void setLagBalance(Object lagBalance) {
        addSetCall(getProperties().get(EthBridgeProperty.LAGBALANCE), lagBalance);
    }

    @Override
    public String getHslTagType() {
        return hslTagType;
    }

    @Override
    public void setHslTagType(String hslTagType) {
        addSetCall(getProperties().get(EthBridgeProperty.HSLTAGTYPE), hslTagType);
    }

    public BoolYN getReserveBurst() {
        return reserveBurst;
    }

    public void setReserveBurst(BoolYN reserveBurst) {
        addSetCall(getProperties().get(EthBridgeProperty.RESERVEBURST), reserveBurst);
    }

    public String getInnerTagType() {
        return innerTagType;
    }

    public Integer getMtu() {
        return mtu;
    }

    public void setInnerTagType(String innerTagType) {
        addSetCall(getProperties().get(EthBridgeProperty.INNTAGTYPE), innerTagType);
    }

    public void setMtu(Integer mtu) {
        addSetCall(getProperties().get(EthBridgeProperty.MTU), mtu);
    }

    public Long getDroppedFrames() {
        return droppedFrames;
    }

    public Long getRuleDroppedFrame() {
        return ruleDroppedFrame;
    }

    @Override
    public void setValuesForPpp() {
        // LAG ports are adjusted only where the product supports them; LAG and Ethernet access IDs
        // are 1-based, hence i + 1.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {
            int numOfLags = getMetaLightNE().getLAGCount();
            for (int i = 0; i < numOfLags; i++) {
                // A port is changed only if it exists, is enabled, has priority OFF and L2 QoS; a
                // LAG also needs member ports other than "NONE".
                if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)) != null
                        && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).isEnabled()
                        && !getMetaLightNE().getLAG(i + 1).getPorts().equals("NONE")
                        && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).getPriority().equals(EthPriority.OFF)
                        && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).getQos().equals(QoSType.L2)) {
                    // MEF-capable products use LLL as the lowest priority; others use LOW.
                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
                        getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).setPriority(EthPriority.LLL);
                    } else {
                        getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).setPriority(EthPriority.LOW);
                    }
                    // Pushes the port's queued priority change to the device at once, port by
                    // port.
                    getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).updateAgent();
                }
            }
        }

        int numOfEthPorts = getMetaLightNE().getEthPortCount();
        for (int i = 0; i < numOfEthPorts; i++) {
            if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null
                    && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).isEnabled()
                    && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getQos().equals(QoSType.L2)) {
                if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
                    getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).setPriority(EthPriority.LLL);
                } else {
                    getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).setPriority(EthPriority.LOW);
                }
                getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).updateAgent();
            }
        }

        // The CO LAN port follows the same conditions as Ethernet ports but receives a high
        // priority instead of a low one.
        if (getMetaLightNE().getCOLanPort() != null && getMetaLightNE().getCOLanPort().isEnabled()
                && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
                && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2)) {
            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
                // Model 60 products that are neither 640 nor 658-same-as-640 use HH; other
                // MEF-capable products use HHH.
                if (getMetaLightNE().getProductSupport().isModel60()
                        && !(getMetaLightNE().getProductSupport().isModel640()
                                || getMetaLightNE().getProductSupport().isModel658SameAs640())) {
                    getMetaLightNE().getCOLanPort().setPriority(EthPriority.HH);
                } else {
                    getMetaLightNE().getCOLanPort().setPriority(EthPriority.HHH);
                }
            } else {
                getMetaLightNE().getCOLanPort().setPriority(EthPriority.HIGHEST);
            }
            getMetaLightNE().getCOLanPort().updateAgent();
        }

        int numOfHslPorts = getMetaLightNE().getHSLCount();
        int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
        // Iterates from the first HSL index up to the HSL count inclusive, applying the same
        // high-priority rules as the CO LAN port.
        for (int i = firstHsl; i <= numOfHslPorts; i++) {
            if (getMetaLightNE().getHSLPort(i) != null && getMetaLightNE().getHSLPort(i).isEnabled()
                    && getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L2)) {
                if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
                    if (getMetaLightNE().getProductSupport().isModel60()
                            && !(getMetaLightNE().getProductSupport().isModel640()
                                    || getMetaLightNE().getProductSupport().isModel658SameAs640())) {
                        getMetaLightNE().getHSLPort(i).setPriority(EthPriority.HH);
                    } else {
                        getMetaLightNE().getHSLPort(i).setPriority(EthPriority.HHH);
                    }
                } else {
                    getMetaLightNE().getHSLPort(i).setPriority(EthPriority.HIGHEST);
                }
                getMetaLightNE().getHSLPort(i).updateAgent();
            }
        }
        // Remove VLANs 4093 and 4094
        getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4093));
        getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4094));

    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Queued setter changes are sent as ED BRIGDE; the superclass builds the command from
        // them.
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE);
    }

    @Override
    public Map<Property, String> getProperties() {
        // Checks run in a fixed order, so a product matching several items uses the first map:
        // 640, then other-encapsulation (60), then 50 for non-NGN, then 3000, then NGN; with none
        // of these, null is returned.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
            if (properties640 == null) {
                associateProp640();
            }
            return properties640;
        } else if (productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
            if (properties60 == null) {
                associateProp60();
            }
            return properties60;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && !productSupport.isModelNgn()) {
            if (properties50 == null) {
                associateProp50();
            }
            return properties50;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            if (properties3000 == null) {
                associateProp3000();
            }
            return properties3000;
        } else if (productSupport.isModelNgn()) {
            if (propertiesNgn == null) {
                associatePropNgn();
            }
            // These models also get PROTECTEDPORTS, put into the shared static NGN map where it
            // then stays; repeating the put on later calls leaves a single entry.
            if (productSupport.isModel68xxES() || productSupport.isModel69xxES() || productSupport.isModel69xxE()
                    || productSupport.isModel6916EN() || productSupport.isModel2316()) {
                associateProp68xxES();
                associateProp69xxES();
            }

            return propertiesNgn;
        }
        return null;
    }

    @Override
    public void refresh() {
        // Nothing is read when the element pair has no network element attached.
        if (getMetaLightNE().getMetaLightPair().getNetworkElement() != null) {
            super.refresh();
            // After the base RTRV BRIDGE, entities whose enabled state depends on the bridge are
            // refreshed before the extra queries.
            getMetaLightNE().refreshEnabledEntities();
            // refresh bridge assoc entities

            if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
                refreshBridgeTagTypes();
            }

            // Drop statistics are read only on products that have MTU on the bridge.
            if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.MTU_ON_BRIDGE)) {
                refreshBridgeStats();
            }
        }
    }

    public void refreshBridgeStats() {
        if (SwingUtilities.isEventDispatchThread()) {
            // Re-posted to the TL1 worker when called on the event thread, since executeCommand
            // blocks.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshBridgeStats();
                }
            });
            return;
        }

        try {

            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.BRIGDE);
            // Targets this bridge's AID without changing the command modifiers.
            cmd.setAidWithoutChangeModifier(getAid());
            CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

            // Each line overwrites both counters, so with several lines the values come from the
            // last one.
            for (int i = 0; i < lines.length; i++) {
                droppedFrames = (Long) lines[i].getPropertyValue(EthBridgeProperty.DROPFRAMES_BRIDGE);
                ruleDroppedFrame = (Long) lines[i].getPropertyValue(EthBridgeProperty.RULEDROPFRAME_BRIDGE);
            }
        } catch (Exception e) {
        }

        entityChanged = true;
        manageEvents();
    }

    public void initBridgeStatistics() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    initBridgeStatistics();
                }
            });
            return;
        }
        // Clears the bridge statistics on the device; a failure goes to ExcHandler.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.BRIGDE);
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Exception e) {
            new ExcHandler().handle(e);
        } finally {
            // In finally so the view is re-read even when the clear fails; refresh re-reads the
            // counters on products that support them.
            refresh();
        }
    }

    public void editBridgeTagTypes(final Map<Integer, String> map) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    editBridgeTagTypes(map);
                }
            });
            return;
        }
        // Each key is the tag-type record number; one ED BRIGDE TAGTYPES command is sent per
        // changed record.
        Set<Integer> keys = map.keySet();
        for (Integer key : keys) {
            String tagType = map.get(key);
            MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE,
                    CommandModifier.TAGTYPES);
            try {
                // Null, empty or unchanged values are skipped, comparing against the cache from
                // the last retrieval.
                if (tagType != null && !tagType.isEmpty() && !tagType.equals(mapTagTypes.get(key))) {
                    command.setProperty(EthBridgeProperty.TAGTYPE_RECORDNUMBER, key);
                    command.setProperty(EthBridgeProperty.TAGTYPE, tagType);
                    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                }
            } catch (Exception e) {
                new ExcHandler().handle(e);
            } finally {
                // Runs after every key, sent or not, so the cache is current before the next
                // comparison; this runs on the worker thread and so completes at once.
                refreshBridgeTagTypes();
            }
        }
    }

    public void refreshBridgeTagTypes() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshBridgeTagTypes();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE,
                CommandModifier.TAGTYPES);
        try {
            // The cache is cleared only after the command returns, so a failed retrieval leaves
            // the previous entries in place.
            CLine[] lines = getMetaLightNE().getInterface().executeCommand(command.createTL1Command()).getLines();
            mapTagTypes.clear();

            for (int i = 0; i < lines.length; i++) {
                Integer order = (Integer) lines[i].getPropertyValue(EthBridgeProperty.TAGTYPE_RECORDNUMBER);
                // The value is read through TAGTYPES, while editing writes through TAGTYPE.
                String tagType = (String) lines[i].getPropertyValue(EthBridgeProperty.TAGTYPES);
                mapTagTypes.put(order, tagType);
            }
        } catch (Exception e) {
            new ExcHandler().handle(e);
        }
    }

    public Map<Integer, String> getMapTagTypes() {
        // Returns the live cache, which the next refreshBridgeTagTypes clears and refills.
        return mapTagTypes;
    }

    @Override
    public Ping getPing() {
        return ping;
    }

    @Override
    public void destroy() {
        // The ping's listener is removed first and the reference cleared, so getPing returns null
        // afterwards.
        if (ping != null) {
            ping.destroy();
            ping = null;
        }

        // Null checks guard a partly torn-down element; super.destroy runs regardless.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }

        super.destroy();
    }

    public Map<String, Integer[]> getWeight() {
        // Maps priority names to {weight, percent of total}; empty when no weight string is
        // present.
        Map<String, Integer[]> wfq = new HashMap<String, Integer[]>(8);

        String wfqWeightString = null;

        // getAutoWeight never returns null, so this is safe to unbox; YES selects the automatic
        // weights, NO the manual ones.
        if (getAutoWeight().booleanValue()) {
            wfqWeightString = getAutoWfqWeights();
        } else {
            wfqWeightString = getWFQ();
        }

        if (wfqWeightString != null) {
            // Priority names from lowest (index 0) to highest (index 7); weights are assigned to
            // them in this order.
            String[] priority = new String[8];
            priority[0] = "LLL";
            priority[1] = "LL";
            priority[2] = "L";
            priority[3] = "ML";
            priority[4] = "MH";
            priority[5] = "H";
            priority[6] = "HH";
            priority[7] = "HHH";

            // Each field must be an integer, or Integer.parseInt throws NumberFormatException.
            String[] wfqStr = wfqWeightString.split("&");

            // from low priority to upper priority - First LLL, Last HHH

            int[] wfqInt = new int[wfqStr.length];
            int lengthW = wfqInt.length;
            int counter = 0;
            if (lengthW > 0) {
                // Reverses the list while summing: for "10&20&30&40" the result is wfqInt
                // {40,30,20,10} and counter 100, so the last field goes to LLL.
                for (int i = lengthW - 1; i >= 0; i--) {
                    wfqInt[lengthW - i - 1] = Integer.parseInt(wfqStr[i]);
                    counter += wfqInt[lengthW - i - 1];
                }
            }

            for (int i = 0; i < wfqInt.length; i++) {
                Integer[] weight = new Integer[2];
                weight[0] = wfqInt[i];
                // Percent is rounded: "1&1&1" gives 1/3 = 33.33, so 33 each and a total of 99;
                // all-zero weights give NaN, which Math.round turns into 0.
                weight[1] = (int) Math.round(((double) wfqInt[i] / (double) counter) * 100);
                wfq.put(priority[i], weight);
            }
        }

        return wfq;
    }

    /**
     * Builds the 3000 family map; it has flexschedule and wfq but no schedule, limit size or
     * ingress burst.
     */
    private void associateProp3000() {
        try {
            properties3000 = new HashMap<Property, String>();
            associateProperty(properties3000, EthBridgeProperty.AGETIME, "agetime"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.MODE, "vlanMode"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.WRED, "wred"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.STATUS, "status"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.TAGTYPE, "tagType"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.FLEXSCHEDULE, "flexschedule"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.WFQWEIGHTS, "wfq"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.PROTECTEDPORTS, "protectedPorts"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.LAGBALANCE, "lagBalance"); //$NON-NLS-1$
            associateProperty(properties3000, EthBridgeProperty.INNTAGTYPE, "innerTagType"); //$NON-NLS-1$

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }
    }

    /**
     * Base NGN map; getProperties adds PROTECTEDPORTS for certain models.
     */
    private void associatePropNgn() {
        try {
            propertiesNgn = new HashMap<Property, String>();
            associateProperty(propertiesNgn, EthBridgeProperty.AGETIME, "agetime"); //$NON-NLS-1$
            associateProperty(propertiesNgn, EthBridgeProperty.MODE, "vlanMode"); //$NON-NLS-1$
            associateProperty(propertiesNgn, EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp"); //$NON-NLS-1$
            associateProperty(propertiesNgn, EthBridgeProperty.LAGBALANCE, "lagBalance"); //$NON-NLS-1$
            associateProperty(propertiesNgn, EthBridgeProperty.MTU, "mtu"); //$NON-NLS-1$
            associateProperty(propertiesNgn, EthBridgeProperty.LIMITSIZE, "limitsize"); //$NON-NLS-1$

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }
    }

    /**
     * Adds to the already-built NGN map, so it must run after associatePropNgn, as getProperties
     * ensures.
     */
    private void associateProp68xxES() {
        try {
            associateProperty(propertiesNgn, EthBridgeProperty.PROTECTEDPORTS, "protectedPorts"); //$NON-NLS-1$
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }
    }

    /**
     * Puts the same entry as associateProp68xxES; getProperties calls both, with no change from
     * the second put.
     */
    private void associateProp69xxES() {
        try {
            associateProperty(propertiesNgn, EthBridgeProperty.PROTECTEDPORTS, "protectedPorts"); //$NON-NLS-1$
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }

    }

    /**
     * Map for products with other-encapsulation support; unlike the 640 map it has no
     * flexschedule, WFQ or auto-WFQ entries.
     */
    private void associateProp60() {
        try {
            properties60 = new HashMap<Property, String>();
            associateProperty(properties60, EthBridgeProperty.AGETIME, "agetime"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.MODE, "vlanMode"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.WRED, "wred"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.STATUS, "status"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.TAGTYPE, "tagType"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.SCHEDULE, "schedule"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, "otherEncapsulation"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.LIMITSIZE, "limitsize"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.LIMITHDLR, "limitHdlr"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.INGBURST, "ingBurst"); //$NON-NLS-1$
            associateProperty(properties60, EthBridgeProperty.MACFILTER, "macFilter"); //$NON-NLS-1$
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }

    }

    /**
     * Map for the 50 family, the only one here that includes reserveBurst.
     */
    private void associateProp50() {
        try {
            properties50 = new HashMap<Property, String>();
            associateProperty(properties50, EthBridgeProperty.AGETIME, "agetime"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.MODE, "vlanMode"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.WRED, "wred"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.STATUS, "status"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.TAGTYPE, "tagType"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.SCHEDULE, "schedule"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.LIMITSIZE, "limitsize"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.LIMITHDLR, "limitHdlr"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.INGBURST, "ingBurst"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.PROTECTEDPORTS, "protectedPorts"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.RESERVEBURST, "reserveBurst"); //$NON-NLS-1$
            associateProperty(properties50, EthBridgeProperty.MACFILTER, "macFilter"); //$NON-NLS-1$

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }
    }

    /**
     * Broadest map, including auto-WFQ and HSL tag type; chosen first when the product supports
     * it.
     */
    private void associateProp640() {
        try {
            properties640 = new HashMap<Property, String>();
            associateProperty(properties640, EthBridgeProperty.AGETIME, "agetime"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.MODE, "vlanMode"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.WRED, "wred"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.STATUS, "status"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.TAGTYPE, "tagType"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.SCHEDULE, "schedule"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.FLEXSCHEDULE, "flexschedule"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, "otherEncapsulation"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.WFQWEIGHTS, "wfq"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.LIMITSIZE, "limitsize"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.LIMITHDLR, "limitHdlr"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.INGBURST, "ingBurst"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.AWFQ, "autoWeight"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.AWFQWEIGHTS, "autoWfqWeights"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.AWFQLASTCHANGE, "awfqLastChange"); //$NON-NLS-1$
            associateProperty(properties640, EthBridgeProperty.HSLTAGTYPE, "hslTagType"); //$NON-NLS-1$

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found"); //$NON-NLS-1$
        }
    }

    @Override
    public BoolYN getAutoWeight() {

        // An unset value reads as NO, which getWeight relies on.
        if (autoWeight == null) {
            return BoolYN.NO;
        } else {
            return autoWeight;
        }
    }

    @Override
    public void setAutoWeight(BoolYN wfq) {
        // Unlike the other setters, this also assigns the field directly, so getAutoWeight and
        // getWeight see the new value before any refresh.
        autoWeight = wfq;
        addSetCall("autoWeight", wfq);
    }

    @Override
    public String getAutoWfqWeights() {
        return autoWfqWeights;
    }

    @Override
    public void setAutoWfqWeights(String wfqWeight) {
        // Assigned directly as well, so getWeight uses the new weights immediately.
        autoWfqWeights = wfqWeight;
        addSetCall("autoWfqWeights", wfqWeight);
    }

    public void setAutoWeightOff() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    setAutoWeightOff();
                }
            });
            return;
        }

        try {
            // Sends AWFQ=NO as its own ED BRIGDE command at once, without the addSetCall queue.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
            cmd.setProperty(EthBridgeProperty.AWFQ, BoolYN.NO);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (TL1ErrorException e) {
            // An SNVS error reply is swallowed, as in Ping.cancel; other TL1 errors propagate.
            if (e.getTL1Error().getErrorCode() != ErrorCode.SNVS) {
                throw e;
            }
        }
    }

    public void setCiscoByPass(final BoolYN bypass) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    setCiscoByPass(bypass);
                }
            });
            return;
        }

        try {
            // Sends the CISCOCTRLBYL2CP value immediately in its own ED BRIGDE command, bypassing
            // the queue used by setCiscoctrlby2cp.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
            cmd.setProperty(EthBridgeProperty.CISCOCTRLBYL2CP, bypass);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (TL1ErrorException e) {
            if (e.getTL1Error().getErrorCode() != ErrorCode.SNVS) {
                throw e;
            }
        }
    }

    public Date getAwfqLastChange() {
        if (awfqLastChange != null) {
            try {
                // Text that does not fit the pattern yields null rather than an exception.
                return afq_last_change_format.parse(awfqLastChange);
            } catch (ParseException exc) {
                return null;
            }
        } else {
            return null;
        }
    }

    public int getMinMACLimitSize() {
        // The minimum MAC limit is 1 on TL1 7.0 and later, otherwise 2.
        if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
            return 1;
        } else {
            return 2;
        }

    }

    public int getMaxMACLimitSize() {

        // Checked from the largest limit down, so a product with both items gets 256; with
        // neither, the limit is 32.
        if (ne.isSupported(SupportItem.MAC_LIMIT_256)) {
            return 256;
        } else if (ne.isSupported(SupportItem.MAC_LIMIT_64)) {
            return 64;
        } else {
            return 32;
        }
    }

    @Override
    public boolean isNeedInitRefresh() {
        // Always true, so this entity always asks for an initial refresh.
        return true;
    }
}
