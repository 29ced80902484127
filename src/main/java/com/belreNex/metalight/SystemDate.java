/*
 * Keeps a network element's clock settings: date and time, time zone, SNTP client and daylight
 * saving, each read and written as its own TL1 command group. The static maps link each group's
 * response properties to the field names that receive them. Setters only queue values through
 * addSetCall; a doUpdate method must follow to choose the command and send the group whose map it
 * passes. Refresh methods run their TL1 command off the Swing event thread, then apply the first
 * response line on the event thread through invokeAndWait. Autonomous messages from the element
 * trigger the refresh for the group they name.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.DSTDay;
import com.belreNex.mlenum.DSTMonth;
import com.belreNex.mlenum.DSTSeq;
import com.belreNex.mlenum.SNTPStatus;
import com.belreNex.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class SystemDate extends ConfigurableAgentEntity implements AutonomousClient, ISystemDate {

	/**
	 * Each map holds one command group, keyed by response property, with the receiving field's
	 * name as value; only dateProp is exposed through getProperties.
	 */
	private static HashMap<Property, String> dateProp = new HashMap<Property, String>();
	private static HashMap<Property, String> timezoneProp = new HashMap<Property, String>();
	private static HashMap<Property, String> sntpProp = new HashMap<Property, String>();
	private static HashMap<Property, String> daylightProp = new HashMap<Property, String>();
	/**
	 * Two-digit year, so setDate sends a date such as 2024-05-01 as "24-05-01".
	 */
	private static SimpleDateFormat date_format = new SimpleDateFormat("yy-MM-dd");
	private static SimpleDateFormat time_format = new SimpleDateFormat("HH-mm-ss");
	private static SimpleDateFormat hour_format = new SimpleDateFormat("HH");
	/**
	 * Combined pattern used by getDate to parse and by toString to print, matching date_str and
	 * time_str joined by a comma.
	 */
	private static SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd,HH-mm-ss");
	private static SimpleDateFormat last_sync_format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Chosen by the last doUpdate call and returned by getUpdateCommand; null until one of them
	 * runs.
	 */
	private MetaLightCommand updateCommand;

	public static int MAX_YEAR = 2079;
	public static int MIN_YEAR = 1980;
	/**
	 * Token positions inside a dash-separated DST string, in the order doUpdateDLS builds it:
	 * sequence, day, month, time.
	 */
	public static int DST_SEQ_DAY_LOC = 0;
	public static int DST_DAY_LOC = 1;
	public static int DST_MONTH_LOC = 2;
	public static int DST_TIME_LOC = 3;

	/**
	 * Filled from the DAT response under the names in dateProp; getDate expects the forms of
	 * date_format and time_format.
	 */
	private String date_str;
	private String time_str;

	private GMTOffset gmt_offset;

	private BoolYN auto_sync;

	private BoolYN broadcast;

	private Integer polling;

	private Integer timeout;

	private Integer waiting;
	
	private String lastsync;

	private String prim_server;
	private String backupIP1;
	private String backupIP2;
	private String backupIP3;
	private SNTPStatus status;


	private BoolYN dst_enable;
	private String dst_start;
	private String dst_stop;
	
	/**
	 * Set only when a DAT response actually changed a property, not on every refresh.
	 */
	private Date lastRefreshDate;

	static {
		// The field names are plain strings, so a renamed field must be renamed here too. Any
		// failure while filling the maps is rethrown as InternalSoftwareException during class
		// loading.
		try {
			// date and time are requested with DAT command
			dateProp.put(SystemProperty.DATE, "date_str");
			dateProp.put(SystemProperty.TIME, "time_str");
			
			// gmt_offset is requested with TMZONE command
			timezoneProp.put(SystemProperty.GMT_OFFSET, "gmt_offset");

			// SNTP client properties are requested with SNTP command
			sntpProp.put(SystemProperty.AUTO_SYNC, "auto_sync");
			sntpProp.put(SystemProperty.BROADCAST, "broadcast");
			sntpProp.put(SystemProperty.SERVER, "prim_server");
			sntpProp.put(SystemProperty.POLLING, "polling");
			sntpProp.put(SystemProperty.TIMEOUT, "timeout");
			sntpProp.put(SystemProperty.WAITING, "waiting");
			sntpProp.put(SystemProperty.LASTSYNC, "lastsync");
			sntpProp.put(SystemProperty.STATUS, "status");
			
			/* properties for daylight saving commands */
			daylightProp.put(SystemProperty.DST_ENABLE, "dst_enable");
			daylightProp.put(SystemProperty.DST_START, "dst_start");
			daylightProp.put(SystemProperty.DST_STOP, "dst_stop");
		} catch (Exception exc) {
			throw new InternalSoftwareException("date_str and/or time_str fields not found in SystemDate");
		}
	}

	/**
	 * Registers for autonomous messages at once, so the element, its interface and its dispatcher
	 * must already exist; destroy undoes this.
	 */
	public SystemDate(MetaLightNE ne) {
		super(null, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Each link of the chain is checked for null first, so destroy still reaches super.destroy on
	 * a partly torn-down element.
	 */
	public void destroy() {
		if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	/**
	 * Routes by the database-change command text, upper-cased and searched for the TMZONE, then
	 * DST, then SNTP modifier name. The first match wins, so a text containing two of them only
	 * refreshes the earlier group. A DST or SNTP report also selects its group, and any other
	 * message, or one with no command property, refreshes the date.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND) != null) {
			if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
					.indexOf(CommandModifier.TMZONE.toString().toUpperCase()) >= 0) {
		        refreshTimeZone();
			} else {
				if ((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
						.indexOf(CommandModifier.DST.toString().toUpperCase()) >= 0)
						|| msg.getReport() == AutonomousReport.DST) {
					refreshDST();
				} else {
					if ((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
							.indexOf(CommandModifier.SNTP.toString().toUpperCase()) >= 0)
							|| msg.getReport() == AutonomousReport.SNTP) {
				        refreshSNTPClient();
					} else {
				        refresh();
					}
				}
			}
		} else {
			refresh();
		}
	}

	/**
	 * Accepts only messages whose sid equals this element's TID and whose report is SNTP or DST.
	 */
	public boolean accept(TL1Autonomous msg) {
		if (msg.getSid().equals(getMetaLightNE().getTID()) && ((msg.getReport() == AutonomousReport.SNTP) || 
				(msg.getReport() == AutonomousReport.DST))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rebuilds a full year by prefixing the first two characters of the current year. For example,
	 * year "2024", date_str "24-05-01" and time_str "13-45-00" give "2024-05-01,13-45-00". If that
	 * fails, as when date_str is null, the raw strings are parsed instead; a second failure
	 * returns null.
	 */
	public Date getDate() {
		try {
			String year = TimeDateUtil.getCurrentYear();
			String dateStr = year.substring(0, 2).concat(date_str);
			Date date = all_format.parse(dateStr + "," + time_str);
			return date;
		} catch (Exception exc) {
			try {
				return all_format.parse(date_str + "," + time_str);
			} catch (ParseException ex) {
				return null;
			}

		}
	}

	/**
	 * Non-numeric text, as well as a missing value, yields null instead of an exception.
	 */
	public Integer getLastsync() {
		if(lastsync == null) {
			return null;
		}
			
		try { 
			return new Integer(lastsync);
		} catch (Exception exc) {
			return null;
		}
	}

	public SNTPStatus getStatus() {
		return status;
	}

	/**
	 * Only queues the values, formatted in the default time zone; for 13:45:00 on 2024-05-01 they
	 * are "24-05-01" and "13-45-00". doUpdateDate sends them.
	 */
	public void setDate(Date date) {
		addSetCall(dateProp.get(SystemProperty.DATE), date_format.format(date));
		addSetCall(dateProp.get(SystemProperty.TIME), time_format.format(date));
	}

	public Object getGMTOffset() {
		return gmt_offset;
	}

	/**
	 * Needs a loaded offset; before the first time-zone refresh gmt_offset is null and this throws
	 * NullPointerException.
	 */
	public String getGMTOffsetStr() {
		return gmt_offset.toString();
	}

	public void setGMTOffset(GMTOffset gmtOffset) {
		addSetCall(timezoneProp.get(SystemProperty.GMT_OFFSET), gmtOffset);
	}

	public BoolYN getAutoSync() {
		return auto_sync;
	}

	public String getAutoSyncStr() {
		return auto_sync.toString();
	}

	public void setAutoSync(BoolYN autoSync) {
		addSetCall(sntpProp.get(SystemProperty.AUTO_SYNC), autoSync);
	}

	public BoolYN getBroadcast() {
		return broadcast;
	}

	public void setBroadcast(BoolYN broadcast) {
		addSetCall(sntpProp.get(SystemProperty.BROADCAST), broadcast);
	}

	public Integer getPolling() {
		return polling;
	}

	public void setPolling(Integer polling) {
		addSetCall(sntpProp.get(SystemProperty.POLLING), polling);
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		addSetCall(sntpProp.get(SystemProperty.TIMEOUT), timeout);
	}

	public Integer getWaiting() {
		return waiting;
	}

	public void setWaiting(Integer waiting) {
		addSetCall(sntpProp.get(SystemProperty.WAITING), waiting);
	}

	public IPAddress getPrimServer() {
		// The primary server text is trimmed before parsing, unlike the backup addresses below.
		return (prim_server != null) ? IPAddress.valueOf(prim_server.trim(), false) : null;
	}

	/**
	 * A null address is queued as null, not skipped.
	 */
	public void setPrimServer(IPAddress ip) {
		addSetCall(sntpProp.get(SystemProperty.SERVER), (ip != null) ? ip.toString() : null);
	}
	
	public IPAddress getBackupIP1() {
		return (backupIP1 != null) ? IPAddress.valueOf(backupIP1) : null;
	}

	public void setBackupIP1(IPAddress ip) {
	}
	
	public IPAddress getBackupIP2() {
		return (backupIP2 != null) ? IPAddress.valueOf(backupIP2) : null;
	}

	public void setBackupIP2(IPAddress ip) {
	}
	public IPAddress getBackupIP3() {
		return (backupIP3 != null) ? IPAddress.valueOf(backupIP3) : null;
	}

	public void setBackupIP3(IPAddress ip) {
	}

	public BoolYN getDSTEnable() {
		return dst_enable;
	}

	public void setDSTEnable(BoolYN enable) {
		addSetCall(daylightProp.get(SystemProperty.DST_ENABLE), enable);
	}

	public void setDSTStart(String start) {
		addSetCall(daylightProp.get(SystemProperty.DST_START), start);
	}

	public void setDSTStop(String stop) {
		addSetCall(daylightProp.get(SystemProperty.DST_STOP), stop);
	}

	public String getDSTStart() {
		return dst_start;
	}

	public String getDSTStop() {
		return dst_stop;
	}

	/**
	 * Skips location tokens and returns the next one, so "a-b-c-d" at location 2 gives "c". Null
	 * or empty input returns null. Fewer tokens than needed throw NoSuchElementException.
	 */
	private String getDSTInLocation(String value, int location) {
		if ((value == null) || (value.equals(""))) {
			return null;
		} else {
			StringTokenizer strtok = new StringTokenizer(value, "-");
			for (int i = 0; i < location; i++) {
				strtok.nextToken();
			}
			return strtok.nextToken();
		}
	}

	/**
	 * Each part is converted with its type's valueOf, so an unknown token fails there instead of
	 * returning null.
	 */
	public DSTSeq getDSTStartSeq() {
		if (getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null) {
			return null;
		}
		return DSTSeq.valueOf(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC));
	}

	/**
	 * The null check looks at the sequence token only; any non-empty string passes it, and the day
	 * token is then read.
	 */
	public DSTDay getDSTStartDay() {
		if (getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null) {
			return null;
		}
		return DSTDay.valueOf(getDSTInLocation(dst_start, DST_DAY_LOC));
	}

	public DSTMonth getDSTStartMonth() {
		if (getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null) {
			return null;
		}
		return DSTMonth.valueOf(getDSTInLocation(dst_start, DST_MONTH_LOC));
	}

	/**
	 * The guard itself reads the fourth token, so a start string with fewer than four parts throws
	 * instead of returning null.
	 */
	public Integer getDSTStartTime() {
		if (getDSTInLocation(dst_start, DST_TIME_LOC) == null) {
			return null;
		}
		return Integer.valueOf(getDSTInLocation(dst_start, DST_TIME_LOC));
	}

	public DSTSeq getDSTEndSeq() {
		if (getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null) {
			return null;
		}
		return DSTSeq.valueOf(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC));
	}

	public DSTDay getDSTEndDay() {
		if (getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null) {
			return null;
		}
		return DSTDay.valueOf(getDSTInLocation(dst_stop, DST_DAY_LOC));
	}

	public DSTMonth getDSTEndMonth() {
		if (getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null) {
			return null;
		}
		return DSTMonth.valueOf(getDSTInLocation(dst_stop, DST_MONTH_LOC));
	}

	public Integer getDSTEndTime() {
		if (getDSTInLocation(dst_stop, DST_TIME_LOC) == null) {
			return null;
		}
		return Integer.valueOf(getDSTInLocation(dst_stop, DST_TIME_LOC));
	}

	/**
	 * Only the date group is exposed; the time zone, SNTP and daylight maps are used internally.
	 */
	public Map<Property, String> getProperties() {
		return dateProp;
	}

	/**
	 * A plain refresh reads the date and time only, with RTRV-DAT.
	 */
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
	}

	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}

	public Date getLastRefreshDate() {
		return lastRefreshDate;
	}

	/**
	 * The command is stored first, so getUpdateCommand returns SET-DAT while updateAgent sends the
	 * date map.
	 */
	public void doUpdateDate() {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DAT);
		updateAgent(true, dateProp);
	}

	/**
	 * Same pattern for the time zone: SET-TMZONE with timezoneProp.
	 */
	public void doUpdateTimeZone() {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.TMZONE);
		updateAgent(true, timezoneProp);
	}

	/**
	 * SNTP settings go out with ED-SNTP-CLIENT and sntpProp.
	 */
	public void doUpdateSNTP() {
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SNTP, CommandModifier.CLIENT);
		updateAgent(true, sntpProp);
	}

	/**
	 * When enabled, every start and end part must be non-null, or building the strings throws
	 * NullPointerException. The parts are joined in the order the DST_*_LOC indexes read back.
	 * Disabled or null clears start and stop. Enable is queued last, and the whole group is sent
	 * in one update.
	 */
	public void doUpdateDLS(BoolYN isEnabled, DSTSeq startSeq, DSTDay startDay, DSTMonth startMonth, Integer startTime,
			DSTSeq endSeq, DSTDay endDay, DSTMonth endMonth, Integer endTime) {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DST);
		if ((isEnabled != null) && (isEnabled.booleanValue())) {
			String DSTStart = startSeq.getTl1value() + "-" + startDay.getTl1value() + "-" + startMonth.getTl1value()
					+ "-" + startTime.toString();
			String DSTEnd = endSeq.getTl1value() + "-" + endDay.getTl1value() + "-" + endMonth.getTl1value() + "-"
					+ endTime.toString();
			setDSTStart(DSTStart);
			setDSTStop(DSTEnd);
		} else {
			setDSTStart(null);
			setDSTStop(null);
		}
		setDSTEnable(isEnabled);
		updateAgent(true, daylightProp);
	}

	/**
	 * On the event thread this reschedules itself on the TL1 worker and returns, so the TL1 round
	 * trip never runs on the event thread. Off it, the command runs on the caller's thread and the
	 * result is applied on the event thread.
	 */
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
		final TL1Response DATResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		try {
			// invokeAndWait blocks until the fields are applied, so the session check below sees
			// the new state.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Only the first response line is applied; a change marks the entity and
					// records the refresh time.
					if(DATResponse.getLines()[0].applyProperties(SystemDate.this, dateProp)) {
						entityChanged = true;
						lastRefreshDate = new Date();
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		// The session is refreshed only when the entity reports itself refreshed, and only if the
		// element and session still exist.
		if ((getMetaLightNE() != null) && (getMetaLightNE().getSession() != null) && isEntityRefreshed()) {
			getMetaLightNE().getSession().refresh();
		}

	}

	/**
	 * When called on the event thread, this schedules the refresh of all groups on the TL1 worker
	 * and returns true at once.
	 */
	public boolean refreshAllCommands() {
		if (SwingUtilities.isEventDispatchThread()
				) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshAllCommands();
				}
			});
			return true;
		}
		// The DAT response is fetched first but applied last, after each group refresh has already
		// applied its own response on the event thread. Time zone and DST run only when supported.
		// SNTP is always called because it checks support itself.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
		final TL1Response DATResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE)) {
		 refreshTimeZone();
		}
		 if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING)) {
		 refreshDST();
		 }
		 refreshSNTPClient();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if(DATResponse.getLines()[0].applyProperties(SystemDate.this, dateProp)) {
						entityChanged = true;
						lastRefreshDate = new Date();
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		if ((getMetaLightNE() != null) && (getMetaLightNE().getSession() != null) && isEntityRefreshed()) {
			getMetaLightNE().getSession().refresh();
		}
		// Returns true on every path.
		return true;
	}

	/**
	 * Must run off the event thread, because invokeAndWait throws an Error there. Without SNTP
	 * support no command is sent, and the same check inside the runnable keeps the null response
	 * from being read. manageEvents runs either way.
	 */
	public void refreshSNTPClient() {
		TL1Response SNTPResponse = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNTP, CommandModifier.CLIENT);
			SNTPResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		final TL1Response sntpResp = SNTPResponse;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP)) {
							if(sntpResp.getLines()[0].applyProperties(SystemDate.this, sntpProp)) {
						entityChanged = true;
							}
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Same shape as refreshSNTPClient, gated on daylight-saving support and applying daylightProp.
	 */
	public void refreshDST() {
		TL1Response DSTResponse = null;		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DST);
			DSTResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		final TL1Response dstResp = DSTResponse;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING)) {
						if(dstResp.getLines()[0].applyProperties(SystemDate.this, daylightProp)) {
							entityChanged = true;
						}
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Same shape again, gated on time-zone support and applying timezoneProp to fill gmt_offset.
	 */
	public void refreshTimeZone() {
		TL1Response TMZONEResponse = null;
		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TMZONE);
			TMZONEResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		final TL1Response timeZoneResp = TMZONEResponse;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE)) {
						if(timeZoneResp.getLines()[0].applyProperties(SystemDate.this, timezoneProp)) {
							entityChanged = true;
						}
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Returns an empty string when the stored date and time cannot be parsed.
	 */
	public String toString() {
		if (getDate() != null) {
			return "Date: " + all_format.format(getDate());
		} else {
			return "";
		}
	}

	protected void completeTransaction(MetaLightCommand cmd) {

	}

    @Override
    public void setGMTOffset(String offset) {
        // Converts the text to a GMTOffset with ParseUtil, then queues it like the enum overload;
        // doUpdateTimeZone sends it.
        setGMTOffset(ParseUtil.valueOfEnum(GMTOffset.class,offset));
        
    }

    @Override
    public boolean isHasFewCommands() {
        return true;
    }
}
