/*
 * Represents one connection on a network element, holding its status, priority and required and
 * available bandwidth as read back from the element. The constructor picks Ethernet bandwidth
 * limits from the product support and registers an autonomous-message client that refreshes the
 * connection on matching reports; destroy removes that client. getUpdateCommand chooses enter,
 * delete or edit from the pending isEnabled entry and the number of set calls, and
 * getRefreshCommand builds the read command, each in an Ethernet form or an AID-type form. A
 * shared static map links command properties to the field names holding their values.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ConnectionProperty;
import com.talnoTec.metalight.logic.ConnStatusLogic;
import com.talnoTec.mlenum.ConnPriority;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class Connection extends EnabledAgentEntity implements IConnection {
    /*
     * Ethernet bandwidth limits; the constructor sets them according to the product.
     */
    public int ETH_MAX_BW = 67000;
    /**
     * These are per instance; the constructor assigns them according to the product.
     */
    public int ETH_MIN_BW = 1000;
    public int ETH_BW_JUMP = 100;
 
    /*
     * ATM bandwidth limits.
     */
    public static final int ATM_MAX_BW = 44000;
    public static final int ATM_MIN_BW = 500;
    public static final int ATM_BW_JUMP = 500;
 
    /**
     * Shared by all instances and built by associateProp on the first getProperties() call that
     * finds it null.
     */
    private static Map<Property, String> properties;
    /**
     * Filled once by the static block, linking the report properties to the status and bwav
     * fields.
     */
    private static Map<Property, String> rept_prop = new HashMap<Property, String>();
    private CAid src;
    private ConnPriority priority;
    /**
     * Raw status text; suspension, management mode and ConnStatus are all worked out by searching
     * it.
     */
    private String status;
    private Integer bwreq;
    private Integer bwav;
 
    /**
     * Kept so that destroy can remove the same client from the dispatcher.
     */
    private AutonomousClient client;

    static {
        try {
            associateProperty(rept_prop, ConnectionProperty.REPT_STATUS, "status");
            associateProperty(rept_prop, ConnectionProperty.REPT_BWAV, "bwav");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Connection fields not found");
        }
    }
 
    private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) 
        throws NoSuchFieldException {
        map.put(prop, fieldName);
    }
 

    public Connection(CAid src, MetaLightNE ne) {
        super(src, ne);
 
        // The first supported item wins: MLxx_CARD gives 400 to 43300 in steps of 1, HSL_FOR_3000
        // gives 400 to 38900 in steps of 1, and any other product 1000 to 67000 in steps of 100.
        if (ne.getProductSupport().isSupported(SupportItem.MLxx_CARD)) {
            this.ETH_MAX_BW = 43300;
            this.ETH_MIN_BW = 400;
            this.ETH_BW_JUMP = 1;
        } else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
            this.ETH_MAX_BW = 38900;
            this.ETH_MIN_BW = 400;
            this.ETH_BW_JUMP = 1;
        } else {
            this.ETH_MAX_BW = 67000;
            this.ETH_MIN_BW = 1000;
            this.ETH_BW_JUMP = 100;
        }
 
        this.src = src;
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
            client = new AutonomousClient() {
                @Override
                public void notifyNewAutonomous(TL1Autonomous msg) {
                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
                        // Refreshes only on products with Ethernet ports, and only when the entity
                        // value of the report is the same object as this AID, since == compares
                        // references and not equals.
                        if (
                            getSource() == msg.getLine().getEthPropertyValue(Property.ENTITY_VER)
                        ) {
                            refresh();
                        }
                    }
                }
 
                @Override
                public boolean accept(TL1Autonomous msg) {
                    // Accepts CONN reports whose sid equals this element's TID, or CONN_ETH
                    // reports from any source.
                    return (
                        msg.getSid().equals(getMetaLightNE().getTID()) &&
                        (msg.getReport() == AutonomousReport.CONN)
                    ) || (msg.getReport() == AutonomousReport.CONN_ETH);
                }
            }
        );
    }

    /**
     * Source and destination are both the AID of the entity.
     */
    @Override
    public CAid getSource() {
        return getAid();
    }
 
    @Override
    public CAid getDestination() {
        return getAid();
    }
 
    @Override
    public Boolean getIsSuspended() {
        // Null while no status has been read; otherwise true when the status text contains the
        // localized SUSPENDED string.
        if (status == null) {
            return null;
        }
        if (status.indexOf(GlobalResources.getLocalString(ConnStatus.SUSPENDED)) != -1) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public ConnStatus getStatus() {
        // A status not read yet maps to NOHSL.
        if (status == null) {
            return ConnStatus.NOHSL;
        }
        return ConnStatusLogic.getConnStatus(status);
    }

    @Override
    public ConnPriority getPriority() {
        return this.priority;
    }

    public Connection getConnection() {
        return this;
    }
 
    public void setPriority(ConnPriority p) {
        // The priority field itself is unchanged; the value is queued under the field name mapped
        // to PRIORITY and sent by the next update, and the field changes on a later refresh.
        addSetCall(getProperties().get(ConnectionProperty.PRIORITY), p);
    }

    public void setBWRequired(int bwreq) {
        addSetCall(getProperties().get(ConnectionProperty.BWREQ), new Integer(bwreq));
    }

    @Override
    public Integer getBWRequired() {
        return bwreq;
    }

    @Override
    public Integer getBWAvailable() {
        return bwav;
    }

    public boolean isHslMgmt() {
        return status != null && status.indexOf(GlobalResources.getLocalString(ConnStatusLogic.MGMTO)) != -1;
    }

    @Override
    public Integer getBWAllocated() {
        // Returns the smaller of the two values, for example bwav 3000 and bwreq 5000 give 3000.
        // Returns null if either value is unknown.
        if (bwav == null || bwreq == null) {
            return null;
        }

        if (bwav.intValue() < bwreq.intValue()) {
            return bwav;
        }

        return bwreq;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand ret;
 
        // Ethernet products read by ETH_SOURCE with an ETH modifier; other products use SOURCE and
        // the AID type of the source.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN, CommandModifier.ETH);
            ret.setProperty(ConnectionProperty.ETH_SOURCE, getAid());
        } else {
            ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN, getSource().getAIDType());
            ret.setProperty(ConnectionProperty.SOURCE, getAid());
        }
 
        return ret;
    }

    /**
     * Skips the whole update, peer sends included, when getUpdateCommand returns null because
     * nothing is pending.
     */
    @Override
    protected void doUpdateAgent() {
        MetaLightCommand cmd = getUpdateCommand();
        if (cmd != null) {
            super.doUpdateAgent();
        }
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Examples: isEnabled=true with a bwreq entry gives enter, since enter is checked before
        // edit; isEnabled=false gives delete; bwreq and priority alone give edit, since 2 - 0 > 0;
        // an empty transaction gives null.
        Boolean enable_obj = (Boolean)getTransactionFieldValue("isEnabled");
        boolean enter = enable_obj != null && enable_obj;
        boolean delete = enable_obj != null && !enable_obj;
        boolean edit = (
            getTransactionLength() - ((enter || delete) ? 1 : 0) > 0
        );
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            if (enter) {
                return new MetaLightCommand(
                    CommandVerb.ENT, CommandModifier.CONN, CommandModifier.ETH
                );
            } else if (delete) {
                return new MetaLightCommand(
                    CommandVerb.DLT, CommandModifier.CONN, CommandModifier.ETH
                );
            } else if (edit) {
                return new MetaLightCommand(
                    CommandVerb.ED, CommandModifier.CONN, CommandModifier.ETH
                );
            } else {
                return null;
            }
        } else {
            if (enter) {
                return new MetaLightCommand(
                    CommandVerb.ENT, CommandModifier.CONN, getSource().getAIDType()
                );
            } else if (delete) {
                return new MetaLightCommand(
                    CommandVerb.DLT, CommandModifier.CONN, getSource().getAIDType()
                );
            } else if (edit) {
                return new MetaLightCommand(
                    CommandVerb.ED, CommandModifier.CONN, getSource().getAIDType()
                );
            } else {
                return null;
            }
        }
    }

    @Override
    public Map<Property, String> getProperties() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
 
        // Both formatter property items share the same lazily built map; any other product gets
        // null.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            if (properties == null) {
                associateProp();
            }
            return properties;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            if (properties == null) {
                associateProp();
            }
            return properties;
        }
 
        return null;
    }

    @Override
    public void destroy() {
        // Each link in the chain is checked so destroy works on a partly set-up element.
        if (
            (getMetaLightNE() != null) &&
            (getMetaLightNE().getInterface() != null) &&
            (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
        ) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
        }
        super.destroy();
    }  

    @Override
    public String toString() {
        return "Connection: src='"+src+
               (!isEnabled()?
                    "' DISABLED"
                :
                    "' priority='"+(priority == null ? "---": priority.toString())+
                    "' "+((getIsSuspended() == null)?
                        ""
                    :
                        ((getIsSuspended().booleanValue()?"":"NOT")+"suspended"))
                );
    }

    /**
     * Traced for 1000 kbps: 10 * (1000000 / 4240) = 10 * 235 = 2350, with integer division
     * truncating. kbps above 2147483 overflow int in kbps * 1000.
     */
    public static int kbps2cells(int kbps) {
        return 10 * ((kbps * 1000) / 4240);
    }

    /**
     * Unboxing means a null argument throws NullPointerException.
     */
    public static int kbps2cells(Integer kbps) {
        return kbps2cells(kbps.intValue());
    }

    public int getETH_MAX_BW() {
        return this.ETH_MAX_BW;
    }

    /**
     * Replaces the shared static map; its values are the field names whose values setters queue
     * and refresh fills.
     */
    private void associateProp() {
        try {
            properties = new HashMap<Property, String>();
 
            associateProperty(properties, ConnectionProperty.STATUS, "status");
            associateProperty(properties, ConnectionProperty.PRIORITY, "priority");
            associateProperty(properties, ConnectionProperty.BWREQ, "bwreq");
            associateProperty(properties, ConnectionProperty.BWAV, "bwav");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Connection fields not found");
        }
    }
}
