package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.zalvaLix.mlenum.TimePer;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * A collection of TCA alerts received from the network element.
 */
public class TCASet extends AgentEntity implements AutonomousClient {

    /**
     * The maximum alerts that could be found in the buffer.
     */
    private static final int MAX_ALERTS_IN_BUFFER = 200;

    /**
     * The sorted set of TCAAlert objects.
     */
    private SortedSet alerts = Collections.synchronizedSortedSet(new TreeSet());
    /**
     * Sequence number handed to each new TCAAlert; it only grows, since refresh and clearAllAlerts
     * clear the set but never reset it.
     */
    private long alertsCounter;

    /**
     * Creates a new instance.
     */
    TCASet(MetaLightNE ne) {
        super(ne);
        // Registering here means every dispatched autonomous message is offered to accept; destroy
        // is the only place that unregisters.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        alertsCounter = 0;
    }

    /**
     * Called when a new autonomous message is received.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        // When the NE keeps a TCA history, the message body is ignored and the whole list is
        // reloaded from the NE instead.
        if (getMetaLightNE().isSupported(SupportItem.TCA_HISTORY)) {
            //must refresh the history content from the NE.
            refresh();
        }
        else {
            // The casts assume the formatter stores these property types; a different type fails
            // here with ClassCastException.
            String aid = (String) msg.getLine().getPropertyValue(FaultProperty.TCA_AID);
            String type = (String) msg.getLine().getPropertyValue(FaultProperty.TCA_CONDITION_TYPE);
            String date = (String) msg.getLine().getPropertyValue(FaultProperty.TCA_DATE);
            String time = (String) msg.getLine().getPropertyValue(FaultProperty.TCA_TIME);
            Location location = (Location) msg.getLine().getPropertyValue(FaultProperty.TCA_LOCATION);
            Direction direction = (Direction) msg.getLine().getPropertyValue(FaultProperty.TCA_DIRECTION);
            Integer monVal = (Integer) msg.getLine().getPropertyValue(FaultProperty.TCA_MONITOR_VAL);
            Integer thresholdLevel = (Integer) msg.getLine().getPropertyValue(FaultProperty.TCA_THRESHOLD_LEVEL);
            TimePer timePeriod = (TimePer) msg.getLine().getPropertyValue(FaultProperty.TCA_TIME_PERIOD);
            String description = (String) msg.getLine().getPropertyValue(FaultProperty.TCA_DESCRIPTION);
            //now we've all the details, lets add it to our alerts set.
            addNewAlert(
                aid,
                type,
                date,
                time,
                location,
                direction,
                monVal,
                thresholdLevel,
                timePeriod,
                description);
        }
    }

    /**
     * Adds a new alert to the set.
     */
    private void addNewAlert(
        String aid,
        String type,
        String date,
        String time,
        Location location,
        Direction direction,
        Integer monVal,
        Integer thresholdLevel,
        TimePer timePeriod,
        String description) {
        // The counter is bumped before the alert is built, so the first alert gets sequence 1.
        alertsCounter++;
        TCAAlert newAlert =
            new TCAAlert(
                aid,
                type,
                date,
                time,
                location,
                direction,
                monVal,
                thresholdLevel,
                timePeriod,
                description,
                alertsCounter);
        //are we going over the maximum alerts to be found in buffer
        if (alerts.size() >= MAX_ALERTS_IN_BUFFER) {
            //remove one from the end of the list.
            alerts.remove(alerts.last());
        }
        //add new alert on top of others
        alerts.add(newAlert);
        //we changed the entity
        informChanged();
    }

    /**
     * Adds a new alert to the set.
     */
    private void addNewAlert(
        String aid,
        String type,
        String date,
        String time,
        Location location,
        Direction direction,
        TimePer timePeriod) {
        // Used only by refresh, so monitor value and threshold are fixed at 0 and the description
        // is empty.
        alertsCounter++;
        TCAAlert newAlert =
            new TCAAlert(
                aid,
                type,
                date,
                time,
                location,
                direction,
                new Integer(0),
                new Integer(0),
                timePeriod,
                "",
                alertsCounter);
        //are we going over the maximum alerts to be found in buffer
        if (ne != null && !ne.isSupported(SupportItem.TCA_HISTORY)) {
            // The 200 cap applies only without TCA history support, so a history reload from the
            // NE can leave more than 200 alerts in the set.
            if (alerts.size() >= MAX_ALERTS_IN_BUFFER) {
                //remove one from the end of the list.
                alerts.remove(alerts.last());
            }
        }
        //add new alert on top of others
        alerts.add(newAlert);
        //we changed the entity
        informChanged();
    }
    /**
     * Informs observers that the tca set has changed.
     */
    private void informChanged() {
        // The flag must be set before manageEvents runs, since that call is what acts on the
        // change.
        entityChanged = true;
        manageEvents();
    }

    /**
     * Tells the system if this client can be bound to the message being dispatched.
     * @param msg The message the client has to specify whether it should be bound to it.
     * @return True if the client needs to be bound to this message
     */
    public boolean accept(TL1Autonomous msg) {
        boolean doAccept = false;
        // Only messages whose SID matches this NE's TID are taken, so several NEs can share one
        // dispatcher.
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            AutonomousReport report = msg.getReport();
            if (report == AutonomousReport.EVT_MLP
                || report == AutonomousReport.EVT_E1
                || report == AutonomousReport.EVT_DSX1
                || report == AutonomousReport.EVT_CFMMEP) {
                NotificationCode notification =
                    (NotificationCode) msg.getLine().getPropertyValue(FaultProperty.TCA_NOTIFICATION);
                // A line with no notification code is still counted as a TCA.
                doAccept = notification == NotificationCode.TC || notification == null;
                return doAccept;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Destroy this object.
     */
    public void destroy() {
        // Each link is checked so destroy still works while the NE or its interface is torn down.
        if (getMetaLightNE() != null
            && getMetaLightNE().getInterface() != null
            && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        alerts.clear();
        // After destroy the set is null: getAlerts returns null, but getNumberOfAlerts,
        // clearAllAlerts and a late refresh throw NullPointerException.
        alerts = null;
        super.destroy();
    }

    /**
     * Clears all alerts found to be waiting.
     */
    public void clearAllAlerts() {
        // Emptying the set does not reset alertsCounter.
        alerts.clear();
        informChanged();
    }

    /**
     * Returns an array of TCA alerts currently in this buffer.
     */
    public TCAAlert[] getAlerts() {
        if (alerts != null) {
            TCAAlert[] ret = new TCAAlert[alerts.size()];
            alerts.toArray(ret);
            return ret;
        }
        return null;
    }

    /**
     * Returns the number of alerts in this buffer.
     */
    public int getNumberOfAlerts() {
        return alerts.size();
    }

    /**
     * Refreshes the entity content by retrieving the TCA history from the network element.
     */
    public void refresh() {
        // On the Swing thread the refresh is queued on the TL1 worker, so the blocking NE commands
        // never run on the UI thread.
        if (SwingUtilities.isEventDispatchThread()) {
            //run in TL1Worker thread
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        }
        else {
            //reads history elements
            alerts.clear();
            // Two reads follow, the 15-minute history and then the 1-day history, and both are
            // added to one set; alerts from an earlier refresh are dropped by the clear above.
            MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TCA, CommandModifier.ALL);
            //fill data with data from last 15 min
            cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, TimePer.MIN_15);
            //send
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            //collect history answers
            for (int i = 0; i < resp.getLines().length; i++) {
                String aid = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
                String type = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
                String date = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
                String time = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
                Location location = (Location) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION);
                Direction direction =
                    (Direction) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
                TimePer timePeriod =
                    (TimePer) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD);
                //now we've all the details, lets add it to our alerts set.
                addNewAlert(aid, type, date, time, location, direction, timePeriod);
            }
            // A fresh command object is built rather than changing the period on the first one.
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TCA, CommandModifier.ALL);
            //fill data with data from last 1 day
            cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, TimePer.DAY_1);
            //send
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            //collect history answers
            for (int i = 0; i < resp.getLines().length; i++) {
                String aid = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
                String type = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
                String date = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
                String time = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
                Location location = (Location) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION);
                Direction direction =
                    (Direction) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
                TimePer timePeriod =
                    (TimePer) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD);
                //now we've all the details, lets add it to our alerts set.
                addNewAlert(aid, type, date, time, location, direction, timePeriod);
            }
        }
    }
}
