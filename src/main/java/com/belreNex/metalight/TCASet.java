/*
 * Keeps one element's threshold-crossing alerts in a set sorted newest first and reports each
 * change through manageEvents. It accepts autonomous messages from its own element whose report is
 * one of four fault kinds and whose notification code is TC or absent. If the element supports TCA
 * history, each such message triggers a full re-read of the 15-minute and 1-day history. Otherwise
 * the message's fields become one new alert, and the set is capped at 512 by evicting the oldest.
 * refresh moves itself off the Swing event thread onto the element's TL1 worker before it sends
 * any commands.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.mlenum.TimePer;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * This class represents set of all TCA.
 * The collection is not shown to the operator, only the alerts.
 * The collection is related to the MetaLightNE.
 */
@SuppressWarnings({"serial" , "rawtypes"})
public class TCASet extends AgentEntity implements AutonomousClient {
	// The cap applies only when the element lacks TCA history support.
	private static final int MAX_ALERTS_IN_BUFFER = 512;
	// Wrapped as synchronized so single operations such as add, remove and size are atomic.
	// Ordering follows TCAAlert.compareTo, so first() is the newest alert and last() the oldest.
	private SortedSet<TCAAlert> alerts = Collections.synchronizedSortedSet(new TreeSet<TCAAlert>());
	// The counter is never reset after construction, so sequence numbers stay unique across
	// refreshes and clears, and the set never merges two alerts as duplicates.
	private long alertsCounter;

	TCASet(MetaLightNE ne){
		super(ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		alertsCounter = 0;
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		// With history support the message content is ignored, and the whole set is rebuilt from
		// the element instead.
		if(getMetaLightNE().isSupported(SupportItem.TCA_HISTORY)){
			refresh();
		}
		else{
			try{
				String aid = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_AID);
				String type = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_CONDITION_TYPE);
				String date = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_DATE);
				String time = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_TIME);
				Location location = (Location)msg.getLine().getPropertyValue(FaultProperty.TCA_LOCATION); 
				Direction direction = (Direction)msg.getLine().getPropertyValue(FaultProperty.TCA_DIRECTION);
				Integer monVal = (Integer)msg.getLine().getPropertyValue(FaultProperty.TCA_MONITOR_VAL);
				Integer thresholdLevel = (Integer)msg.getLine().getPropertyValue(FaultProperty.TCA_THRESHOLD_LEVEL);
				TimePer timePeriod = (TimePer)msg.getLine().getPropertyValue(FaultProperty.TCA_TIME_PERIOD); 
				String description = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_DESCRIPTION);
				
				addNewAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description);
			}catch(Exception e){
				System.err.println(msg);
				e.printStackTrace();
			}
		}
	}

	private void addNewAlert(String aid, String type, String date, String time, Location location, Direction direction, Integer monVal, Integer thresholdLevel, TimePer timePeriod, String description){
		// The counter is incremented before use, so the first alert gets number 1.
		alertsCounter++;
		TCAAlert newAlert = new TCAAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description, alertsCounter);
		
		if((ne != null) && (!ne.isSupported(SupportItem.TCA_HISTORY))){
			// For example, with alerts 1 to 512 stored, adding alert 513 first removes last(),
			// which is alert 1, and the size stays at 512.
			if(alerts.size() >= MAX_ALERTS_IN_BUFFER){
				alerts.remove(alerts.last());
			}
		}
		alerts.add(newAlert);
		informChanged();
	}
	
	// Implementing the history
	private void addNewAlert(String aid, String type, String date, String time, Location location, Direction direction, TimePer timePeriod){
		alertsCounter++;
		// History entries carry zero for the monitored value and threshold and an empty
		// description.
		TCAAlert newAlert = new TCAAlert(aid, type, date, time, location, direction, new Integer(0), new Integer(0), timePeriod, "", alertsCounter);
		
		if((ne != null) && (!ne.isSupported(SupportItem.TCA_HISTORY))){
			if(alerts.size() >= MAX_ALERTS_IN_BUFFER){
				alerts.remove(alerts.last());
			}
		}
		alerts.add(newAlert);
		informChanged();
	}
	
	private void informChanged(){
		entityChanged = true;
		manageEvents();
	}
	
	public boolean accept(TL1Autonomous msg) {
		 boolean doAccept = false;
		 if(msg.getSid().equals(getMetaLightNE().getTID()))
		 {
			 AutonomousReport report = msg.getReport();
			 // Only these four report kinds are considered. A TC notification, or no notification
			 // code at all, is accepted; any other code is rejected.
			 if((report == AutonomousReport.EVT_MLP)   || (report == AutonomousReport.EVT_E1) || 
				(report == AutonomousReport.EVT_DSX1)  || (report == AutonomousReport.EVT_CFMMEP)) 
			 {
				NotificationCode notification = (NotificationCode)msg.getLine().getPropertyValue(FaultProperty.TCA_NOTIFICATION);
				doAccept = (notification == NotificationCode.TC || notification == null);
			 }
			 else
				 return false;
			 return doAccept;
		 }
		 return false;
	}
	
	@Override
	public void destroy() {
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		// After destroy the set is null; getAlerts then returns null and getNumberOfAlerts returns
		// 0 instead of failing.
		alerts.clear();
		alerts = null;
		super.destroy();
	}
	
	public void clearAllAlerts() {
		alerts.clear();
		informChanged();
	}
	
	public TCAAlert[] getAlerts(){
		if(alerts != null){
			TCAAlert[] ret = new TCAAlert[alerts.size()];
			alerts.toArray(ret);
			return ret;
		}
		return null;
	}
	
	public int getNumberOfAlerts(){
		if(alerts != null){
			return alerts.size();
		}
		return 0;
	}
	
	public void refresh(){
		if(SwingUtilities.isEventDispatchThread())
		{
			// invoke the main TL1 thread to perform the refresh
			// otherwise the refresh will be done in the AWT thread and will block the GUI until it finishes
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run() {
					refresh();
				}
			});
			return;
		}
		// The set is emptied first, so it is rebuilt only from the two retrievals below.
		alerts.clear();
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TCA, CommandModifier.ALL);
		// The first pass reads 15-minute history and the second reads 1-day history. Because the
		// 15-minute entries are numbered first, they get lower numbers and sort after the 1-day
		// entries.
		cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, TimePer.MIN_15);
		TL1Response resp = null;
		if(getMetaLightNE().getIProductSupport().isModel62xi())
		{
			// command errors are ignored on 62xi models
			try{
				// On these models a RuntimeException leaves resp null, and the loop condition then
				// skips the 15-minute pass entirely.
				resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (RuntimeException e)
			{
			}
		}
		else
			resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		for(int i = 0; resp != null && i < resp.getLines().length; i++)
		{
			String aid = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
			String type = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
			String date = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
			String time = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
			Location location = (Location)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION); 
			Direction direction = (Direction)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
			TimePer timePeriod = (TimePer)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD); 
			addNewAlert(aid, type, date, time, location, direction, timePeriod);
		}
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TCA, CommandModifier.ALL);
		cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, TimePer.DAY_1);
		// The 1-day retrieval has no such handling on any model, so its errors propagate to the
		// caller.
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		for(int i = 0; i < resp.getLines().length; i++)
		{
			String aid = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
			String type = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
			String date = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
			String time = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
			Location location = (Location)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION); 
			Direction direction = (Direction)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
			TimePer timePeriod = (TimePer)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD); 
			
			addNewAlert(aid, type, date, time, location, direction, timePeriod);
		}
	}
}
