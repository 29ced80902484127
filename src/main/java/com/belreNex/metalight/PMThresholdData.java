/*
 * Holds one performance monitoring threshold for a set of AIDs and writes a changed level back
 * with a TL1 SET command. Values are read from a retrieve response line by
 * assignPropertiesFromResponseLine; setThresholdLevel marks the record as changed, and performEdit
 * sends the command only while that flag is set. Sending happens on the TL1 worker rather than the
 * Swing event dispatch thread, and is mirrored to an HSL peer when there is one.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.properties.PMThresholdProperty;
import com.belreNex.mlenum.MonTypeThreshold;
import com.belreNex.mlenum.TimePer;

import javax.swing.SwingUtilities;

/**
 * Performance monitoring threshold data.
 *
 *
 */

public class PMThresholdData extends AgentEntity  
{
    private MonTypeThreshold monitoringThresholdType;
    private Long thresholdLevel;
    private Location loc;
    private Direction dir;
    private TimePer timePeriod;

    /**
     * AIDs the SET command is addressed to, kept as the array the caller passed in.
     */
    private CAid[] aids;
    private boolean thresholdChanged;
    
    

    public PMThresholdData(MetaLightNE ne, CAid[] lAids)
    {
        super(ne);
        aids = lAids;
        thresholdChanged = false;
        

    }
    
    public void assignPropertiesFromResponseLine(CLine line)
    {
        // Overwrites all five values from the line but leaves thresholdChanged as it was.
        monitoringThresholdType = (MonTypeThreshold) line.getPropertyValue(PMThresholdProperty.T_RTRV_MONTYPE);
        loc = (Location) line.getPropertyValue(PMThresholdProperty.T_RTRV_LOCATION);
        dir = (Direction) line.getPropertyValue(PMThresholdProperty.T_RTRV_DIRECTION);
        timePeriod = (TimePer) line.getPropertyValue(PMThresholdProperty.T_RTRV_TMPER);
        thresholdLevel = (Long) line.getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL);
    }
    public MonTypeThreshold getMonitoringThresholdType()
    {
        return monitoringThresholdType;
    }

    public Long getThresholdLevel()
    {
        return thresholdLevel;
    }

    public void setThresholdLevel(Long value)
    {
        thresholdLevel = value;
        // Marks the record so performEdit will send it; the flag is set even when the value is
        // unchanged or null.
        thresholdChanged = true;
    }

    public Location getLocation()
    {
        return loc;
    }

    public Direction getDirection()
    {
        return dir;
    }

    public TimePer getTimePeriod()
    {
        return timePeriod;
    }
    
    public void refresh()
    {
        
    }




    public void performEdit(int count, int maxEntities)
    {
        // Nothing is sent unless a level was set and is non-null. The flag is not cleared after
        // sending, so a later call sends again until setThresholdChanged(false) is called.
        if ((thresholdChanged) && (thresholdLevel != null))
        {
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

    private void set(final MetaLightCommand cmd, final int count, final int maxEntities)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    set(cmd, count, maxEntities);
                }
            });
            return;
        }
        // When this element is an HSL peer the command is first passed to updateAgentHSLPeer, then
        // executed on this element's own interface in every case.
        if(getMetaLightNE().isHSLPeer())
        {
            getMetaLightNE().updateAgentHSLPeer(cmd);
        }
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    public boolean isThresholdChanged()
    {
        return thresholdChanged;
    }

    public void setThresholdChanged(boolean thresholdChanged)
    {
        this.thresholdChanged = thresholdChanged;
    }
}
