/*
 * Keeps the NE's threshold-crossing alerts in one set, newest first, fed either by TL1 autonomous
 * messages or by re-reading the NE's TCA history. The constructor registers the set with the
 * autonomous dispatcher. accept filters the incoming messages. notifyNewAutonomous either adds one
 * alert parsed from the message or, when TCA history is supported, calls refresh to rebuild the
 * whole set from two RTRV queries. Every added alert takes the next alertsCounter value and
 * triggers informChanged, and destroy unregisters the set and nulls it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.mlenum.TimePer;

import java.util.SortedSet;

/**
 * Set of TCA alerts in the MetaLight NE. The alerts are collected from TL1
 * autonomous messages or, when TCA history is supported, retrieved from the NE.
 */

public class TCASet extends AgentEntity implements AutonomousClient {
	/**
	 * Applies only when TCA history is unsupported; on overflow the oldest alert is dropped, so
	 * the buffer never grows past 512.
	 */
	private static final int MAX_ALERTS_IN_BUFFER = 512;
	/**
	 * TCAAlert.compareTo orders by descending alert number, so first() is the newest alert and
	 * last() the oldest; distinct numbers keep alerts from being merged as duplicates.
	 */
	private SortedSet<TCAAlert> alerts = java.util.Collections.synchronizedSortedSet(new java.util.TreeSet<TCAAlert>());
	/**
	 * Never reset, not even by clearAllAlerts or refresh, so every alert added later gets a higher
	 * number and sorts ahead of earlier ones.
	 */
	private long alertsCounter;
	
	/*
	 * Create instance.
	 * 
	 * @param ne NE we create the set upon it.
	 */

	TCASet(MetaLightNE ne) {
		super(ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		alertsCounter = 0;
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		// With TCA history the NE holds the list, so the message only triggers a full re-read;
		// otherwise the message line itself carries the alert.
		if (getMetaLightNE().isSupported(SupportItem.TCA_HISTORY))
			refresh();
		else
		{
			// Any failure while reading or casting these properties drops only this message, after
			// printing it and the stack trace.
			try
			{
				String aid;
				String type;
				String date;
				String time;
				Location location;
				Direction direction;
				Integer monVal;
				Integer thresholdLevel;
				TimePer timePeriod;
				String description;
				
				aid = (String) (msg).getLine().getPropertyValue(FaultProperty.TCA_AID);
				type = (String) (msg).getLine().getPropertyValue(FaultProperty.TCA_CONDITION_TYPE);
				date = (String) (msg).getLine().getPropertyValue(FaultProperty.TCA_DATE);
				time = (String) (msg).getLine().getPropertyValue(FaultProperty.TCA_TIME);
				location = (Location ) (msg).getLine().getPropertyValue(FaultProperty.TCA_LOCATION);
				direction = (Direction) (msg).getLine().getPropertyValue(FaultProperty.TCA_DIRECTION);
				monVal = (Integer) (msg).getLine().getPropertyValue(FaultProperty.TCA_MONITOR_VAL);
				thresholdLevel = (Integer) (msg).getLine().getPropertyValue(FaultProperty.TCA_THRESHOLD_LEVEL);
				timePeriod = (TimePer) (msg).getLine().getPropertyValue(FaultProperty.TCA_TIME_PERIOD);
				description = (String) (msg).getLine().getPropertyValue(FaultProperty.TCA_DESCRIPTION);
				
				addNewAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description);
			}
			catch (Exception e)
			{
				System.err.println(msg);
				e.printStackTrace();	
			}
		}
	}

	private void addNewAlert(String aid, String type, String date, String time, Location location, 
			Direction direction, Integer monVal, Integer thresholdLevel, TimePer timePeriod, String description ) {
		
		// Incremented before the alert is built, so the first alert gets number 1.
		++alertsCounter;
		
	
		TCAAlert newAlert = new TCAAlert(aid, type, date, time, 
				location, direction, monVal, thresholdLevel, timePeriod, description, alertsCounter);
		
		// Example: with 512 alerts stored, last() (the lowest number) is removed and the new alert
		// added, leaving 512.
		if ( ne != null && ! ne.isSupported(SupportItem.TCA_HISTORY) )
		{
			if (alerts.size() >= MAX_ALERTS_IN_BUFFER)
				alerts.remove(alerts.last());
		}
		alerts.add(newAlert);
		
		informChanged();
	}
	
	private void addNewAlert(String aid, String type, String date, String time, Location location, 
			Direction direction, TimePer timePeriod) {
		
		++alertsCounter;
		
		// History lines carry no value, threshold or description, so zeros and an empty string are
		// stored; because the description is non-null, TCAAlert.getDescription returns it instead
		// of building one from the type.
		TCAAlert newAlert = new TCAAlert(aid, type, date, time, 
				location, direction, new Integer(0), new Integer(0), timePeriod, "", alertsCounter);
		
		if ( ne != null && ! ne.isSupported(SupportItem.TCA_HISTORY) )
		{
			if (alerts.size() >= MAX_ALERTS_IN_BUFFER)
				alerts.remove(alerts.last());
		}
		alerts.add(newAlert);
		
		informChanged();
	}
	private void informChanged()
	{
		// The changed flag is set before manageEvents runs, so this update is reported as a
		// change.
		entityChanged = true;
		manageEvents();
	}
	/**
	 * Decide if the given autonomous is for the aid.
	 * 
	 * @param msg
	 *            TL1 autonomous
	 * @return true if the Autonomous is for the object else false
	 */

	public boolean accept(TL1Autonomous msg) {

		boolean doAccept = false;
		
		// Only alerts from this NE (SID equal to its TID) on MLP, E1, DSX1 or CFM MEP reports are
		// taken, and only when the notification code is TC or absent.
		if ((msg.getSid()).equals(getMetaLightNE().getTID())) {
			AutonomousReport report = msg.getReport();
			if ( report == AutonomousReport.EVT_MLP ||
					report == AutonomousReport.EVT_E1 ||
					report == AutonomousReport.EVT_DSX1 ||
					report == AutonomousReport.EVT_CFMMEP )
			{
				NotificationCode notification = (NotificationCode) (msg).getLine().getPropertyValue(FaultProperty.TCA_NOTIFICATION);
				
				doAccept = notification == NotificationCode.TC || notification == null;
			}
		}

		return doAccept;
	}

	@Override
	public void destroy()
	{
		if (getMetaLightNE() != null && (getMetaLightNE()).getInterface() != null
		&& (getMetaLightNE()).getInterface().getAutonomousDispatcher() != null)
			(getMetaLightNE()).getInterface().getAutonomousDispatcher().deleteClient(this);
		
		// Once nulled, getAlerts returns null and getNumberOfAlerts returns 0, so clearAllAlerts
		// and refresh must not be called after destroy.
		alerts.clear();
		alerts = null;
		super.destroy();
	}
	
	/**
	 * Clear all current alerts.
	 */
	public void clearAllAlerts()
	{
		alerts.clear();
		informChanged();
	}
	
	public TCAAlert[] getAlerts()
	{
		if (alerts != null)
		{
			TCAAlert[] ret = new TCAAlert[alerts.size()];
			alerts.toArray(ret);
			return ret;
		}
		else
			return null;
	}
	
	public int getNumberOfAlerts()
	{
		if (alerts != null)
			return alerts.size();
		else
			return 0;
	}
	/**
	 * Refresh the object in the MetaLight agent.
	 */
	public void refresh() {
		// The RTRV exchanges are kept off the Swing event thread: the call is reposted to the TL1
		// worker and returns at once, and the set is cleared only when the worker runs it.
		if(javax.swing.SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run() { refresh();}} );
			return;
			
		}
		
		// The set is rebuilt from scratch, 15-minute history first and then 1-day history; since
		// numbers keep rising, the 1-day entries sort ahead of the 15-minute ones.
		alerts.clear();
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.TCA, CommandModifier.ALL);
		cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, com.talnoTec.mlenum.TimePer.MIN_15);
		
		com.dalmetro.formatter.TL1Response resp = null;
		
		// On the 62xi model a RuntimeException from the 15-minute query is ignored, leaving resp
		// null, so the loop below adds nothing and the 1-day query still runs.
		if (getMetaLightNE().getIProductSupport().isModel62xi())
		{
			try
			{
				resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			catch(RuntimeException exc)
			{}
		}
		else
		{
			resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		
		
		for ( int i = 0 ; resp != null && i < resp.getLines().length ; ++i)
		{
			String aid = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
			String type = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
			String date = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
			String time = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
			Location location = (Location) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION);
			Direction direction = (Direction) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
			TimePer timePeriod = (TimePer) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD);
			
			addNewAlert(aid, type, date, time, location, direction, timePeriod);
		}

		cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.TCA, CommandModifier.ALL);
		cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, com.talnoTec.mlenum.TimePer.DAY_1);
		
		// This query has no such guard, so any exception it throws leaves the set holding only the
		// 15-minute entries.
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		for ( int i = 0 ; i < resp.getLines().length ; ++i)
		{
			String aid = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
			String type = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
			String date = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
			String time = (String) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
			Location location = (Location) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION);
			Direction direction = (Direction) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
			TimePer timePeriod = (TimePer) resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD);
			
			addNewAlert(aid, type, date, time, location, direction, timePeriod);
		}
	}

}
