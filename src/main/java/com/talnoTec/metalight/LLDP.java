/*
 * Holds the network element's LLDP settings (the transmit period and the enable flag), read from
 * the agent and changed through recorded set calls. The constructor fills a class-wide
 * property-to-field map and registers with the autonomous dispatcher. accept selects LLDP reports
 * and LLDP database changes for this element, and each accepted message triggers refresh. refresh
 * retrieves the settings, applies the first response line through the map and signals a change,
 * moving the work off the Swing event thread onto the TL1 worker. doUpdateAgent sends an ED
 * command.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.InternalSoftwareException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LLDPProperty;
import com.talnoTec.formatter.properties.LogProperty;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LLDP
        extends ConfigurableAgentEntity
        implements AutonomousClient, ILLDP {

    /**
     * Period limits and default; DEFAULT_PERIOD is what getTxPeriod reports before any value has
     * been retrieved.
     */
    public static final int MAX_PERIOD = 28800;
    public static final int MIN_PERIOD = 5;
    public static final int DEFAULT_PERIOD = 30;

    private Integer txperiod;
    private BoolYN enable;

    /**
     * Shared by every LLDP instance; each constructor puts the same two entries again, which
     * leaves the map unchanged.
     */
    private static final Map<Property, String> properties = new HashMap<Property, String>();

    /**
     * Constructor which performs the initialization of a new instance.
     *
     * @param ne - reference module for which the class is instantiated
     */
    public LLDP(MetaLightNE ne) {
        // No AID is passed, because the settings belong to the whole network element. init runs
        // before addClient, so the map is filled before this entity is registered.
        super(null, ne);
        init();
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    void init() {
        try {
            associatePropertyToField(properties, LLDPProperty.TXPERIOD, "txperiod");
            associatePropertyToField(properties, LLDPProperty.ENABLE, "enable");

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the LLDP fields not found");
        }
    }

    /**
     * assoctiates field names of property different than result names
     */
    void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
        // Only records the pairing; refresh passes this map to applyProperties to match response
        // properties to field names.
        map.put(prop, fieldName);
    }

    @Override
    public boolean accept(TL1Autonomous msg) {

        // Only messages whose source ID equals this element's TID are considered; anything else
        // returns false.
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            if (msg.getReport().equals(AutonomousReport.DBCHG)) {
                // The modifier text must be found past index 0, ignoring case. Text such as a
                // verb, a hyphen and then the modifier gives a positive index and is accepted;
                // text that starts with the modifier gives 0 and is not.
                if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf((CommandModifier.LLDP).toString().toUpperCase()) > 0) {
                    return true;
                }
            } else if (msg.getReport().equals(AutonomousReport.LLDP)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        refresh();
    }

    @Override
    public Map<Property, String> getProperties() {
        return properties;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd;
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP);
        return cmd;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LLDP);
        return cmd;
    }

    @Override
    protected void doUpdateAgent() {
        // The command goes through applyTransaction and completeTransaction before it is sent.
        // Nothing here re-reads the agent afterwards.
        MetaLightCommand cmd = getUpdateCommand();
        cmd.setAidWithoutChangeModifier(getAid());
        applyTransaction(cmd);
        completeTransaction(cmd);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    @Override
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                };
            });
        } else {
            try {
                MetaLightCommand command = getRefreshCommand();
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                // Only the first response line is used. An empty response throws here and, like
                // any other failure, is printed and swallowed, leaving the previous values.
                resp.getLines()[0].applyProperties(this, getProperties());
                entityChanged = true;
                super.manageEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    public Integer getTxPeriod() {
        // Until a refresh sets txperiod, this reports DEFAULT_PERIOD, that is 30.
        if (txperiod == null) {
            return DEFAULT_PERIOD;
        }
        return txperiod;
    }

    public BoolYN getEnable() {
        // An unknown enable state is reported as NO.
        if (enable == null) {
            return BoolYN.NO;
        }
        return enable;
    }

    /**
     * txperiod setter
     * @param component
     */
    public void setTxPeriod(Integer component) {
        // Records the change by field name through addSetCall instead of writing txperiod, so
        // getTxPeriod keeps the last retrieved value until a refresh.
        addSetCall("txperiod", component);
    }

    /**
     * enable setter
     * @param component
     */
    public void setEnable(BoolYN component) {
        // Like setTxPeriod, leaves the enable field untouched.
        addSetCall("enable", component);
    }


}
