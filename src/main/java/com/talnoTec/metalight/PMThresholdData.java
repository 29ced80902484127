/*
 * Represents one performance monitoring threshold for a set of AIDs and sends an edited threshold
 * level back to the device. assignPropertiesFromResponseLine fills the threshold fields from a
 * retrieved line, and setThresholdLevel records a new level and marks the object changed.
 * performEdit then sends a SET TH command carrying the type, level, location, direction and
 * period. Sending leaves the Swing event thread for the TL1 worker before the command runs.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.talnoTec.formatter.properties.PMThresholdProperty;
import com.talnoTec.mlenum.MonTypeThreshold;
import com.talnoTec.mlenum.TimePer;

import javax.swing.SwingUtilities;

public class PMThresholdData extends AgentEntity {
    /**
     * The caller's array itself is stored, so later changes to its elements alter which AIDs an
     * edit targets.
     */
    private CAid[] aids;
    private boolean thresholdChanged;

    private MonTypeThreshold monitoringThresholdType;

    private Location loc;

    private TimePer timePeriod;

    private Direction dir;

    private Long thresholdLevel;

    public PMThresholdData(MetaLightNE ne, CAid[] lAids) {
        super(ne);
        aids = lAids;
        thresholdChanged = false;
    }

    /**
     * Each value is cast to its expected type. The changed flag is left untouched, so loading a
     * line never triggers a send.
     */
    public void assignPropertiesFromResponseLine(CLine line) {
        monitoringThresholdType = (MonTypeThreshold) line.getPropertyValue(PMThresholdProperty.T_RTRV_MONTYPE);
        loc = (Location) line.getPropertyValue(PMThresholdProperty.T_RTRV_LOCATION);
        dir = (Direction) line.getPropertyValue(PMThresholdProperty.T_RTRV_DIRECTION);
        timePeriod = (TimePer) line.getPropertyValue(PMThresholdProperty.T_RTRV_TMPER);
        thresholdLevel = (Long) line.getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL);
    }

    public CAid[] getAids() {
        return aids;
    }

    public MonTypeThreshold getMonitoringThresholdType() {
        return monitoringThresholdType;
    }

    public Long getThresholdLevel() {
        return thresholdLevel;
    }

    public void setThresholdLevel(Long value) {
        thresholdLevel = value;
        thresholdChanged = true;
    }

    public Location getLocation() {
        return loc;
    }

    public Direction getDirection() {
        return dir;
    }

    public TimePer getTimePeriod() {
        return timePeriod;
    }

    @Override
    public void refresh() {
        // NOP.
    }

    public void performEdit(final int count, final int maxEntities) {
        // Nothing is sent unless a level was set since the flag was last cleared and that level is
        // not null. The flag stays true afterwards until setThresholdChanged clears it.
        if (thresholdChanged && thresholdLevel!=null) {
            //CHECKSTYLE:OFF
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.TH);
            cmd.setAID(aids);
            cmd.setProperty(PMThresholdProperty.T_SET_MONTYPE, monitoringThresholdType);
            cmd.setProperty(PMThresholdProperty.T_SET_THRESHOLD_LEVEL, thresholdLevel);
            cmd.setProperty(PMThresholdProperty.T_SET_LOCATION, loc);
            cmd.setProperty(PMThresholdProperty.T_SET_DIRECTION, dir);
            cmd.setProperty(PMThresholdProperty.T_SET_TMPER, timePeriod);
            set(cmd, count, maxEntities);
        }
    }

    private void set(final MetaLightCommand cmd, final int count, final int maxEntities) {
        // On the event dispatch thread, the same call is queued on the TL1 worker and returns at
        // once, so the command runs on the worker instead.
        if (SwingUtilities.isEventDispatchThread()) {
            getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
               @Override
               public void run() {
                   set(cmd, count, maxEntities);
               }
            });
            return;
         }
        // An HSL peer receives the same command through updateAgentHSLPeer before it runs on this
        // element's interface.
        if (getMetaLightNE().isHSLPeer()) {
            getMetaLightNE().updateAgentHSLPeer(cmd);
        }
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    public boolean isThresholdChanged() {
        return thresholdChanged;
    }

    public void setThresholdChanged(boolean thresholdChanged) {
        this.thresholdChanged = thresholdChanged;
    }
}
