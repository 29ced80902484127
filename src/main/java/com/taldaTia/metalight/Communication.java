/*
 * Holds a network element's communication settings (IP address, gateway, subnet mask, craft rate
 * and flags) and stages changes to them in the inherited transaction. Each setter looks up the
 * reflective Field for its property in the map that getProperties picks by product support, and
 * records the new value under that Field. doUpdateAgent sends the edit command and, on a local
 * serial link, moves the connection to a newly staged craft rate. refresh retrieves the settings
 * off the event dispatch thread and then, where supported, applies per-CPE proxy settings. The
 * getters read the fields that refresh responses are applied to.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class Communication extends ConfigurableAgentEntity
	implements ICommunication
{

    /**
     * Maps Property to Field for five settings; CRAFT and ACCESSFROMPEER have no entry, so looking
     * them up in this map returns null.
     */
    private static HashMap properties_21;
    /**
     * Maps all seven settings; getProperties returns it for three different support items.
     */
    private static HashMap properties_100E = new HashMap();
    private BoolYN modem;
    private String ipAddress;
    private String gwAddress;
    private String subnetMask;
    private CraftRate craftRate;
    private BoolYN craft;
    private BoolYN accessFromPeer;

    /**
     * Fields are resolved once, at class load; a misspelled field name ends in
     * InternalSoftwareException, which fails class initialization.
     */
    static
    {
        properties_21 = new HashMap();
        try
        {
            associateProperty(properties_21, SystemProperty.IPADDR, "ipAddress");
            associateProperty(properties_21, SystemProperty.GATEWAYADDR, "gwAddress");
            associateProperty(properties_21, SystemProperty.SUBNETMASK, "subnetMask");
            associateProperty(properties_21, SystemProperty.CRAFTRATE, "craftRate");
            associateProperty(properties_21, SystemProperty.MODEM, "modem");

            associateProperty(properties_100E, SystemProperty.IPADDR, "ipAddress");
            associateProperty(properties_100E, SystemProperty.GATEWAYADDR, "gwAddress");
            associateProperty(properties_100E, SystemProperty.SUBNETMASK, "subnetMask");
            associateProperty(properties_100E, SystemProperty.CRAFTRATE, "craftRate");
            associateProperty(properties_100E, SystemProperty.CRAFT, "craft");
            associateProperty(properties_100E, SystemProperty.MODEM, "modem");
            associateProperty(properties_100E, SystemProperty.ACCESSFROMPEER, "accessFromPeer");
        }
        catch(NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the UserDetails fields not found");
        }
    }

    /**
     * setAccessible lets the superclass code set and read these private fields through the stored
     * Field objects.
     */
    private static void associateProperty(HashMap map, Property prop, String fieldName)
        throws NoSuchFieldException
    {
        Field field = Communication.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }

    /**
     * A null aid is passed because this entity has no access identifier.
     */
    Communication(MetaLightNE ne)
    {
        super(null, ne);
    }

    /**
     * The address is staged in string form because the field is a String; unlike the gateway and
     * mask setters, a null argument throws NullPointerException here.
     */
    public void setIPAddr(IPAddress ipAddress)
    {
        addSetCall((Field) getProperties().get(SystemProperty.IPADDR), ipAddress.toString());
    }

    public void setGatewayAddr(GWAddress gwAddress)
    {
        // A null gateway is staged as an explicit null: applyTransaction skips null values, and
        // completeTransaction skips keys already present, so GATEWAYADDR is left out of the
        // command entirely.
        addSetCall((Field) getProperties().get(SystemProperty.GATEWAYADDR), gwAddress != null ? gwAddress.toString() : null);
    }

    public void setSubnetMask(IPAddress subnetMask)
    {
        addSetCall((Field) getProperties().get(SystemProperty.SUBNETMASK), subnetMask != null ? subnetMask.toString() : null);
    }

    public void setCraftEnabled(boolean enabled)
    {
        // The boolean is converted to BoolYN because the craft field holds that type.
        addSetCall((Field) getProperties().get(SystemProperty.CRAFT), BoolYN.valueOf(enabled));
    }

    public void setAccessFromPeer(BoolYN enabled)
    {
        addSetCall((Field) getProperties().get(SystemProperty.ACCESSFROMPEER), enabled);
    }

    public void setCraftRate(CraftRate craftRate)
    {
        addSetCall((Field) getProperties().get(SystemProperty.CRAFTRATE), craftRate);
    }

    public void setCraft2Rate(CraftRate craft2Rate)
    {
    }

    public void setDialupModemStatus(BoolYN modem)
    {
        addSetCall((Field) getProperties().get(SystemProperty.MODEM), modem);
    }

    public void setModemRole(StringEnumeration modemRole)
    {
    }

    public StringEnumeration getModemRole()
    {
        return null;
    }

    public CraftRate getCraftRate()
    {
        return craftRate;
    }

    public CraftRate getCraft2Rate()
    {
        return null;
    }

    public BoolYN getCraftEnabled()
    {
        return craft;
    }

    public BoolYN getAccessFromPeer()
    {
        return accessFromPeer;
    }

    public IPAddress getSubnetMask()
    {
        return IPAddress.valueOf(subnetMask);
    }

    public GWAddress getGatewayAddr()
    {
        return (GWAddress)GWAddress.valueOf(gwAddress);
    }

    public IPAddress getIPAddr()
    {
        return IPAddress.valueOf(ipAddress);
    }

    public BoolYN getDialupModemStatus()
    {
        return modem;
    }

    /**
     * ED COMM is the edit command that doUpdateAgent fills with the staged and current values.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
    }

    /**
     * RTRV COMM is the retrieve command that the base refresh runs.
     */
    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
    }

    protected void doUpdateAgent()
    {
        // The superclass sends the edit command first, so the connection rate is changed only
        // after the element has been told the new rate.
        super.doUpdateAgent();
        // on a local serial link, follow a changed craft rate with the connection settings
        if(getMetaLightNE().isAttached() && getMetaLightNE().getPair().isSerialConnection() && !getMetaLightNE().getSession().isCPEConnection())
        {
            // The transaction is still populated here, because updateAgent clears it only in its
            // finally block after this method returns; the value is null when no craft rate was
            // staged.
            CraftRate newRate = (CraftRate)getTransactionFieldValue((Field) getProperties().get(SystemProperty.CRAFTRATE));
            if(newRate != null)
            {
                // The pair's rate and the saved connection parameters are both switched, so the
                // current link and later connections use the new rate.
                getMetaLightNE().getPair().setCraftRate(newRate);
                ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
                cp.setCom_rate(newRate.toString());
                getNetworkElement().setCommonConnectionParameters(cp);
                try
                {
                    // Blocks for five seconds before updateAgent's refresh runs; any exception
                    // from the sleep, including interruption, is ignored.
                    Thread.sleep(5000L);
                }
                catch(Exception exc) { }
            }
        }
    }

    /**
     * The support items are checked in order and the first match wins, so a product supporting 2_1
     * gets the five-entry map even if it also supports the others; null is returned when none
     * match.
     */
    public Map getProperties()
    {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            return properties_21;
        if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            return properties_100E;
        if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            return properties_100E;
        if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            return properties_100E;
        else
            return null;
    }

    public String toString()
    {
        // Only the address fields and craft rate are shown; the flag fields are left out.
        return (new StringBuilder("Communication: address='")).append(ipAddress).append("' GW='").append(gwAddress).append("' mask='").append(subnetMask).append("' CraftRate='").append(craftRate).append("'").toString();
    }

    public void refresh()
    {
        // rerun on the TL1 worker instead of the event dispatch thread
        if(SwingUtilities.isEventDispatchThread())
        {
            // The request is reposted to the TL1 worker, and the rerun then passes this check
            // because it is off the event dispatch thread.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run()
                {
                    refresh();
                }

            });
            return;
        }
        // The base refresh retrieves and applies the main settings before the CPE proxy data is
        // fetched.
        super.refresh();
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if(productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
            refreshCpeProxy();
    }

    private void refreshCpeProxy()
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run()
                {
                    refreshCpeProxy();
                }

            });
            return;
        }
        // RTRV COMM CPE returns one response line per CPE.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // The lines are walked from last to first: i starts at the line count and the
        // post-decrement test stops after index 0, so three lines visit 2, 1 and 0.
        int i = resp.getLines().length;
        do
        {
            if(i-- <= 0)
                break;
            // Lines without an Aid are skipped.
            CAid aid = (CAid)resp.getLines()[i].getPropertyValue(SystemProperty.Aid);
            if(aid != null)
            {
                // The first index of the aid selects the CPE; lines naming an unknown CPE are
                // ignored.
                CPE cpe = getMetaLightNE().getCPE(aid.getIndexes()[0]);
                if(cpe != null && resp.getLines()[i].applyProperties(cpe, cpe.getCpeMgmtProperties()))
                {
                    // Only a CPE whose properties changed is marked and has its events fired; this
                    // runs on the worker thread, not inside invokeAndWait as in the base refresh.
                    cpe.entityChanged = true;
                    cpe.manageEvents();
                }
            }
        } while(true);
    }

    /**
     * Fixed answers: this entity reports no IPv6 support and has no craft 2, craft role or IP
     * forwarding values.
     */
    public boolean isIPV6()
    {
        return false;
    }

    public BoolYN getCraft2()
    {
        return null;
    }

    public StringEnumeration getCraftRole()
    {
        return null;
    }

    public BoolYN getIpForwarding()
    {
        return null;
    }

}
