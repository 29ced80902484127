/*
 * Models one connection entity of a network element: its source AID, priority, raw status text and
 * required and available bandwidth. Static maps link formatter properties to private fields
 * through reflection, and getProperties picks one map by product support. The constructor sets
 * per-product Ethernet bandwidth limits and registers an autonomous-report client that refreshes
 * the entity; destroy removes that client again. getRefreshCommand and getUpdateCommand build
 * RTRV, ENT, DLT or ED commands whose modifier depends on whether the product supports Ethernet
 * ports.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.ConnectionProperty;
import com.zalvaLix.metalight.logic.ConnStatusLogic;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A connection of an ethernet, HSL or T1/T3/E1 source.
 * 
 */
public class Connection extends EnabledAgentEntity implements IConnection {

    /**
     * Instance field, not a constant, because the constructor overwrites it per product; the
     * initial values equal the constructor's default branch.
     */
    public int ETH_MAX_BW = 67000;
    /**
     * Set by the constructor for its own instance according to the product.
     */
    public int ETH_MIN_BW = 1000;
    public int ETH_BW_JUMP = 100;
    /**
     * ATM limits are static and final, so they are the same for every product.
     */
    public final static int ATM_MAX_BW = 44000;
    public final static int ATM_MIN_BW = 500;
    public final static int ATM_BW_JUMP = 500;

    /**
     * Each map goes from a formatter Property to the reflective Field of this class that holds its
     * value; all are filled once in the static block below.
     */
    private static Map properties210 = new HashMap();
    private static Map properties100e = new HashMap();
    private static Map rept_prop = new HashMap();

    static {
        // A field name that matches no declared field turns into an InternalSoftwareException
        // during class initialisation, so the class then fails to load.
        try {
            associateProperty(rept_prop, ConnectionProperty.REPT_STATUS, "status");
            associateProperty(rept_prop, ConnectionProperty.REPT_BWAV, "bwav");

            associateProperty(properties210, com.zalvaLix.formatter.properties.ConnectionProperty.SOURCE, "src");
            associateProperty(properties210, com.zalvaLix.formatter.properties.ConnectionProperty.PRIORITY,
                    "priority");
            associateProperty(properties210, com.zalvaLix.formatter.properties.ConnectionProperty.STATUS, "status");
            associateProperty(properties210, com.zalvaLix.formatter.properties.ConnectionProperty.BWREQ, "bwreq");
            associateProperty(properties210, com.zalvaLix.formatter.properties.ConnectionProperty.BWAV, "bwav");

            associateProperty(properties100e, ConnectionProperty.STATUS, "status");
            associateProperty(properties100e, ConnectionProperty.BWREQ, "bwreq");
            associateProperty(properties100e, ConnectionProperty.BWAV, "bwav");
        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Connection fields not found");
        }
    }

    /**
     * Stores the Field under the property key and makes it accessible, so reflective reads and
     * writes of the private fields below work.
     */
    private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        AccessibleObject ao;
        map.put(
                prop,
                ao = Connection.class.getDeclaredField(fieldName)
                );
        ao.setAccessible(true);
    }

    private CAid src;// the source device
    private ConnPriority priority;
    /**
     * Raw status text; the suspended and management checks search it for localised substrings.
     */
    private String status;
    private Integer bwreq;
    private Integer bwav;
    private AutonomousClient client;

    public Connection(CAid src, MetaLightNE ne) {
        super(src, ne);
        // bandwidth limits depend on the product
        if (ne.getProductSupport().isSupported(SupportItem.MLxx_CARD)) {
            ETH_MAX_BW = 43300;
            ETH_MIN_BW = 400;
            ETH_BW_JUMP = 1;
        } else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
            ETH_MAX_BW = 38900;
            ETH_MIN_BW = 400;
            ETH_BW_JUMP = 1;
        } else {
            ETH_MAX_BW = 67000;
            ETH_MIN_BW = 1000;
            ETH_BW_JUMP = 100;
        }
        this.src = src;
        // The client is kept in a field so that destroy can remove the same instance from the
        // dispatcher.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
                client = new AutonomousClient() {
            @Override
            public void notifyNewAutonomous(TL1Autonomous msg) {
                // Refreshes only on Ethernet-port products, and only when the report's entity
                // value is the very same object as this source AID.
                if(getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS) && getSource() == msg.getLine().getEthPropertyValue(Property.ENTITY)) {
                    refresh();
                }
            }
            @Override
            public boolean accept(TL1Autonomous msg) {
                // Because && binds tighter than ||, CONN reports must come from this element's
                // TID, while CONN_ETH reports are accepted whatever their SID.
                return (msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport()==AutonomousReport.CONN ||
                        msg.getReport()==AutonomousReport.CONN_ETH);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CAid getSource() {
        // Source and destination both return the entity's own AID.
        return getAid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CAid getDestination() {
        return getAid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean getIsSuspended() {
        // Null means the status has not been read yet; otherwise it is suspended when the
        // localised SUSPENDED text occurs anywhere in the status.
        if (status == null)
            return null;
        if (status.indexOf(GlobalResources.getLocalString(ConnStatus.SUSPENDED)) != -1)
            return Boolean.TRUE;
        return Boolean.FALSE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConnStatus getStatus() {
        // An unknown status is reported as NOHSL rather than null.
        if (status == null)
            return ConnStatus.NOHSL;
        return ConnStatusLogic.getConnStatus(status);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConnPriority getPriority() {
        return priority;
    }

    public Connection getConnection() {
        return this;
    }

    /**
     * set the priority
     *
     * @param p the new priority
     */
    public void setPriority(ConnPriority p) {
        // The key comes from the 2.1 property set, the only map that has a priority entry.
        addSetCall((Field) getProperties().get(com.zalvaLix.formatter.properties.ConnectionProperty.PRIORITY), p);
    }

    public void setBWRequired(int bwreq) {
        Map props = getProperties();
        // The map is compared by identity to choose the matching BWREQ key, since the two property
        // sets use different enum types.
        addSetCall((Field) props.get(props == properties100e ? (Object) ConnectionProperty.BWREQ
                : com.zalvaLix.formatter.properties.ConnectionProperty.BWREQ),
                new Integer(bwreq));
    }

    /**
     * get the BW required by this connection
     *
     * @return the required bandwidth, or null if unknown
     */
    @Override
    public Integer getBWRequired() {
        return bwreq;
    }

    /**
     * get the BW currently available for the entity
     *
     * @return the available bandwidth, or null if unknown
     */
    @Override
    public Integer getBWAvailable() {
        return bwav;
    }

    public boolean isHslMgmt() {
        // Substring search for the localised MGMTO text in the raw status.
        return (status.indexOf(GlobalResources.getLocalString(ConnStatusLogic.MGMTO)) != -1);
    }

    /**
     * get the bandwidth allocated to the {@link Connection}
     *
     * @return the smaller of the available and required bandwidth, or null if either is unknown
     */
    @Override
    public Integer getBWAllocated() {
        // Example: bwav 500 and bwreq 800 give 500; if either is unknown the result is null.
        if (bwav == null || bwreq == null) {
            return null;
        }
        if (bwav < bwreq) {
            return bwav;
        } else {
            return bwreq;
        }
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand ret;
        // Ethernet-port products query with the ETH modifier and ETH_SOURCE; others use the source
        // AID's type as modifier and SOURCE.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN, CommandModifier.ETH);
            ret.setProperty(com.zalvaLix.formatter.properties.ConnectionProperty.ETH_SOURCE, getAid());
        } else {
            ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN, getSource().getAIDType());
            ret.setProperty(com.zalvaLix.formatter.properties.ConnectionProperty.SOURCE, getAid());
        }
        return ret;
    }

    @Override
    protected void doUpdateAgent() {
        // The command is built only to test whether there is anything to send; a null result skips
        // the base update.
        MetaLightCommand cmd = getUpdateCommand();
        if (cmd != null) {
            super.doUpdateAgent();
        }
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // The transaction's enabled value decides the action: TRUE enters, FALSE deletes, null
        // does neither.
        Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
        boolean enter = enable_obj != null && enable_obj.booleanValue();
        boolean delete = enable_obj != null && !enable_obj.booleanValue();
        // The enabled entry itself is not counted as an edit. Example: only the priority changed
        // gives length 1, minus 0, so edit; enabled TRUE plus priority gives 2 - 1 = 1, but enter
        // takes precedence below.
        boolean edit = getTransactionLength() - (delete || enter ? 1 : 0) > 0;
        // Precedence is enter, then delete, then edit; with no change null is returned.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            if (enter) {
                return new MetaLightCommand(CommandVerb.ENT, CommandModifier.CONN, CommandModifier.ETH);
            } else if (delete) {
                return new MetaLightCommand(CommandVerb.DLT, CommandModifier.CONN, CommandModifier.ETH);
            } else if (edit) {
                return new MetaLightCommand(CommandVerb.ED, CommandModifier.CONN, CommandModifier.ETH);
            } else {
                return null;
            }
        } else {
            if (enter) {
                return new MetaLightCommand(CommandVerb.ENT, CommandModifier.CONN, getSource().getAIDType());
            } else if (delete) {
                return new MetaLightCommand(CommandVerb.DLT, CommandModifier.CONN, getSource().getAIDType());
            } else if (edit) {
                return new MetaLightCommand(CommandVerb.ED, CommandModifier.CONN, getSource().getAIDType());
            } else {
                return null;
            }
        }
    }

    @Override
    public Map getProperties() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // The 2.1 set is checked first; products with the 100, 50 or 3000 formatter all share the
        // 100e map, and anything else yields null.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
            return properties210;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            return properties100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            return properties100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            return properties100e;
        }
        return null;
    }

    @Override
    public void destroy() {
        // Each link is checked for null before the client is removed; super.destroy runs in every
        // case.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
        }
        super.destroy();
    }

    @Override
    public String toString() {
        // Disabled connections show only the source; otherwise the priority or "---", then
        // "suspended", "NOTsuspended" or nothing when the status is unknown.
        return "Connection: src='" + src +
                (!isEnabled() ? "' DISABLED"
                        : ("' priority='" + (priority == null ? "---" : priority.toString()) + "' " + (getIsSuspended() == null ? "" : (getIsSuspended().booleanValue() ? "" : "NOT") + "suspended")));
    }

    /**
     *
     * @param kbps bandwidth in kbps
     * @return cells / second
     */
    public static int kbps2cells(int kbps) {
        // Integer division first, then times 10. Example: 1000 kbps gives 1000000 / 4240 = 235, so
        // 2350. kbps * 1000 overflows int for kbps above 2147483.
        return (10 * ((kbps * 1000) / 4240));
    }

    public static int kbps2cells(Integer kbps) {
        // Unboxing a null argument throws NullPointerException.
        return kbps2cells(kbps.intValue());
    }

    /**
     * Returns this instance's limit as set by the constructor for its product.
     */
    public int getETH_MAX_BW() {
        return ETH_MAX_BW;
    }
}
