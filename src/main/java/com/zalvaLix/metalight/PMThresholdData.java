/*
 * Holds one performance-monitoring threshold setting for a set of CAids and writes a changed level
 * back to the element. assignPropertiesFromResponseLine loads type, location, direction, time
 * period and level from a retrieved line. setThresholdLevel records a new level and marks it
 * changed. performEdit then builds a SET TH command with all five values and every aid, and set
 * sends it, moving the call off the Swing event thread first.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.formatter.properties.PMThresholdProperty;
import com.zalvaLix.mlenum.MonTypeThreshold;
import com.zalvaLix.mlenum.TimePer;

import javax.swing.SwingUtilities;

public class PMThresholdData extends AgentEntity {
	
	private CAid[] aids;
	/**
	 * Only setThresholdLevel sets this; performEdit sends nothing while it is false.
	 */
	private boolean thresholdChanged;

	private MonTypeThreshold monitoringThresholdType;
	private Location loc;
	private TimePer timePeriod;
	private Direction dir;
	private Integer thresholdLevel;

	public PMThresholdData(MetaLightNE ne, CAid[] aids) {
		super(ne);
		this.aids = aids;
		thresholdChanged = false;
	}
	
	public void assignPropertiesFromResponseLine(CLine line)
    {
		// Each value is cast to its expected type, so a line that carries another type throws
		// ClassCastException.
		monitoringThresholdType = (MonTypeThreshold)line.getPropertyValue(PMThresholdProperty.T_RTRV_MONTYPE);
		loc = (Location)line.getPropertyValue(PMThresholdProperty.T_RTRV_LOCATION);
		dir = (Direction)line.getPropertyValue(PMThresholdProperty.T_RTRV_DIRECTION);
		timePeriod = (TimePer)line.getPropertyValue(PMThresholdProperty.T_RTRV_TMPER);
		thresholdLevel = (Integer)line.getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL);
    }

	@Override
	public void refresh() {}

	public MonTypeThreshold getMonitoringThresholdType() {
		return monitoringThresholdType;
	}


	public Integer getThresholdLevel() {
		return thresholdLevel;
	}

	public void setThresholdLevel(Integer level) {
		this.thresholdLevel = level;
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

	public void performEdit() {
		// A null level is not sent, even when it is marked changed.
		if(thresholdChanged && thresholdLevel != null){
			MetaLightCommand cmd=new MetaLightCommand(CommandVerb.SET, CommandModifier.TH);
			cmd.setAID(aids);
			cmd.setProperty(PMThresholdProperty.T_SET_MONTYPE, monitoringThresholdType);
			cmd.setProperty(PMThresholdProperty.T_SET_THRESHOLD_LEVEL, thresholdLevel);
			cmd.setProperty(PMThresholdProperty.T_SET_LOCATION, loc);
			cmd.setProperty(PMThresholdProperty.T_SET_DIRECTION, dir);
			cmd.setProperty(PMThresholdProperty.T_SET_TMPER, timePeriod);
			set(cmd);
		}
	}
	private void set(final MetaLightCommand cmd) {
		// On the event dispatch thread, the call is queued on the TL1 worker, which runs set again
		// off that thread, so executeCommand never runs on the UI thread.
		if (SwingUtilities.isEventDispatchThread())                  // Avoid AWT thread
		{
			getNetworkElement().getTL1Worker().invokeLater(
					new Runnable()
					{
						public void run()
						{
							set(cmd);
						}
					}
					);
			return;
		}
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}


}
