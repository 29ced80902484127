/*
 * Keeps a local copy of a network element's date, time, GMT offset, SNTP client and
 * daylight-saving settings, reading them with TL1 retrieve commands and writing them back with set
 * and edit commands. Four static maps link each SystemProperty to the name of the field that holds
 * it. The refresh methods apply a response line through the matching map, and the setters pass
 * changes to addSetCall under the same names. Each doUpdate method first picks the update command
 * and then hands its map to updateAgent, so getUpdateCommand returns whichever command was picked
 * last. A refresh called on the Swing thread is rescheduled on the TL1 worker, which runs the
 * command and applies the result back on the Swing thread with invokeAndWait.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.DSTMonth;
import com.talnoTec.mlenum.DSTSeq;
import com.talnoTec.mlenum.SNTPStatus;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * The Class SystemDate.
 */
public class SystemDate extends ConfigurableAgentEntity implements
		AutonomousClient, ISystemDate {

	/** The date properties. */
	private static HashMap<Property, String> dateProp = new HashMap<Property, String>();

	/**
	 * Holds only the GMT offset entry; refreshTimeZone reads through it and doUpdateTimeZone
	 * writes through it.
	 */
	private static HashMap<Property, String> timezoneProp = new HashMap<Property, String>();

	/**
	 * SNTP client entries, including lastsync and status; doUpdateSNTP passes the whole map to
	 * updateAgent and refreshSNTPClient applies responses through it.
	 */
	private static HashMap<Property, String> sntpProp = new HashMap<Property, String>();

	/**
	 * Daylight-saving entries; refreshDST and doUpdateDLS both work through this map.
	 */
	private static HashMap<Property, String> daylightProp = new HashMap<Property, String>();

	/** The date format. */
	private static SimpleDateFormat date_format = new SimpleDateFormat(
			"yy-MM-dd");

	/** The time format. */
	private static SimpleDateFormat time_format = new SimpleDateFormat("HH-mm-ss");

	/** The hour format. */
	private static SimpleDateFormat hour_format = new SimpleDateFormat("HH");

	/** The all format. */
	private static SimpleDateFormat all_format = new SimpleDateFormat(
			"yy-MM-dd,HH-mm-ss");

	
	/**
	 * Pattern with a four-digit year and every date and time field separated by hyphens.
	 */
	private static SimpleDateFormat last_sync_format= new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	
	
	/** The update command. */
	private MetaLightCommand updateCommand;

	
	/**
	 * Public and non-final, so any code can reassign this year bound, and MIN_YEAR below as well.
	 */
	public static int MAX_YEAR = 2079;

	public static int MIN_YEAR = 1980;

	/**
	 * Token positions in a DST string laid out as seq-day-month-time, the layout doUpdateDLS
	 * builds and getDSTInLocation splits on hyphens.
	 */
	public static int DST_SEQ_DAY_LOC = 0;
	
	public static int DST_DAY_LOC = 1;
	
	public static int DST_MONTH_LOC = 2;	

	public static int DST_TIME_LOC = 3;	

	
	/*
	 * Static maps
	 */
	static {
		// Fills the shared maps once when the class loads; every instance then reads the same
		// maps.
		try {
			
			// Each map value equals the name of one of this class's fields, which is the name
			// addSetCall and applyProperties receive.
			dateProp.put(SystemProperty.DATE, "date_str");
			dateProp.put(SystemProperty.TIME, "time_str");

			timezoneProp.put(SystemProperty.GMT_OFFSET, "gmt_offset");

			sntpProp.put(SystemProperty.AUTO_SYNC, "auto_sync");
			sntpProp.put(SystemProperty.BROADCAST, "broadcast");
			sntpProp.put(SystemProperty.SERVER, "prim_server");
			sntpProp.put(SystemProperty.POLLING, "polling");
			sntpProp.put(SystemProperty.TIMEOUT, "timeout");
			sntpProp.put(SystemProperty.WAITING, "waiting");
			sntpProp.put(SystemProperty.LASTSYNC, "lastsync");
			sntpProp.put(SystemProperty.STATUS, "status");
			sntpProp.put(SystemProperty.CLIENTTYPE, "clientType");
			
			daylightProp.put(SystemProperty.DST_ENABLE, "dst_enable");
			daylightProp.put(SystemProperty.DST_START, "dst_start");
			daylightProp.put(SystemProperty.DST_STOP, "dst_stop");

		} catch (Exception exc) {
			// An exception thrown out of a static initializer reaches callers as an
			// ExceptionInInitializerError, and the class then cannot be used.
			throw new InternalSoftwareException(
					"date_str and/or time_str fields not found in SystemDate");
		}
	}

	/** The date and time strings */
	private String date_str, time_str;

	/** The GMT offset. */
	private GMTOffset gmt_offset;

	/** The auto sync. */
	private BoolYN auto_sync;

	/** The broadcast. */
	private BoolYN broadcast;

	/** The polling. */
	private Integer polling;

	/** The timeout. */
	private Integer timeout;

	/** The waiting. */
	private Integer waiting;

	/** The lastsync. */
	private String lastsync;

	/** The primary server. */
	private String prim_server;

	/** The backupIP. */
	private String backupIP1,backupIP2,backupIP3;

	/** The SNTP status. */
	private SNTPStatus status;

	/**
	 * Daylight-saving on/off flag as last applied by refreshDST.
	 */
	private BoolYN dst_enable;

	/**
	 * Hyphen-separated start rule, null when daylight saving is off; dst_stop below has the same
	 * layout.
	 */
	private String dst_start;

	private String dst_stop;
	
	/** The last refresh date. */
	private Date lastRefreshDate;
	
	/** The client type. */
	private S_NTPClientType clientType;
	
	
	/**
	 * Instantiates a new system date object.
	 * 
	 * @param ne		the owner MetaLight NE
	 */
	public SystemDate(MetaLightNE ne) {
		// The parent receives null as its first argument and the owning NE as its second.
		super(null, ne);
		// Registers for autonomous messages so that accept and notifyNewAutonomous are called;
		// destroy removes the registration.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				this);
	}

	/**
	 * Each link in the chain is checked for null so that destroy does not throw when any of them
	 * is missing; super.destroy runs after the client has been removed.
	 */
	@Override
	public void destroy() {
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface()
						.getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}

	/**
	 * Checks run in a fixed order: an SNTP report, then a DST report, then the DBCHG command text
	 * searched for the TMZONE, DST and SNTP modifiers in turn; anything else falls through to a
	 * full date refresh.
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		try {
			if (msg.getReport() == AutonomousReport.SNTP) {
				refreshSNTPClient();
				// Only when the report's ACTION value equals SNTPStatus.SYNCED does a sync also
				// trigger a full date refresh, after the SNTP client has been reread.
				if (SNTPStatus.SYNCED
						.equals(msg.getLine()
								.getPropertyValue(SystemProperty.ACTION))
						|| SNTPStatus.class.equals(msg.getLine()
								.getPropertyValue(SystemProperty.ACTION)))
					refresh();
			} else if (msg.getReport() == AutonomousReport.DST) {
				refreshDST();
			}
			else if (msg
					.getLine()
					.getPropertyValue(LogProperty.DBCHG_COMMAND)
					.toString()
					.toUpperCase()
					.indexOf(CommandModifier.TMZONE.toString().toUpperCase()) >= 0) {
				// The match ignores case and accepts the modifier text anywhere in the command, so
				// a command containing the TMZONE modifier text, in any case, leads here.
				refreshTimeZone();
			} 			
			else if (msg
					.getLine()
					.getPropertyValue(LogProperty.DBCHG_COMMAND)
					.toString()
					.toUpperCase()
					.indexOf(CommandModifier.DST.toString().toUpperCase()) >= 0 || msg.getReport() == AutonomousReport.DST) {
				refreshDST();
			} else if (msg
					.getLine()
					.getPropertyValue(LogProperty.DBCHG_COMMAND)
					.toString()
					.toUpperCase()
					.indexOf(CommandModifier.SNTP.toString().toUpperCase()) >= 0 || msg.getReport() == AutonomousReport.SNTP) {
				// Reached only when the command text has neither the TMZONE nor the DST modifier
				// text but does contain the SNTP modifier text.
				refreshSNTPClient();
			} else
				refresh();
		} catch (ArrayIndexOutOfBoundsException e) {
			// An ArrayIndexOutOfBoundsException from any branch above is answered with a full date
			// refresh.
			refresh();
		}
	}

	/**
	 * Accepts a message only when its SID equals this NE's TID and its report is SNTP or DST.
	 */
	@Override
	public boolean accept(TL1Autonomous msg) {
		if (msg.getSid().equals(getMetaLightNE().getTID())
				&& (msg.getReport() == AutonomousReport.SNTP || msg.getReport() == AutonomousReport.DST))
			return true;
		return false;
	}

	/**
	 * Gets the date.
	 * 
	 * @return the date
	 */
	@Override
	public Date getDate() {
		// date_str has a two-digit year, as setDate writes it. The first two characters of the
		// current year string are put in front of it, so a year starting with "20" turns
		// "YY-MM-DD" into "20YY-MM-DD". Because the year then has more than two digits, the yy
		// pattern reads it literally.
		try {

			String year = TimeDateUtil.getCurrentYear();
			String dateStr = year.substring(0,2).concat(date_str);
			Date date = all_format.parse(dateStr + "," + time_str);
			return date;
			
		} catch (Exception exc) {
			// If the prefixed parse fails for any reason, the raw two-digit value is parsed, and
			// null comes back when that fails as well.
			try {
			return all_format.parse(date_str + "," + time_str);
			} catch (ParseException ex) {
				return null;
			}
		}

	}

	/**
	 * Gets the lastsync.
	 * 
	 * @return the lastsync
	 */
	public Integer getLastsync() {
		// Gives null both when lastsync is null and when its text is not a whole number.
		if (lastsync == null)
			return null;
		try {
			return new Integer(lastsync);
		} catch (Exception exc) {
			return null;
		}
	}

	/**
	 * Gets the SNTP status.
	 * 
	 * @return the status
	 */
	public SNTPStatus getStatus() {
		return status;
	}

	/**
	 * Sets the date and time to the given value.
	 * 
	 * @param date
	 *            the new date
	 */
	@Override
	public void setDate(Date date) {
		// The date is split into yy-MM-dd and HH-mm-ss strings under the date_str and time_str
		// names; doUpdateDate later passes dateProp to updateAgent.
		addSetCall(dateProp.get(SystemProperty.DATE), date_format.format(date));
		addSetCall(dateProp.get(SystemProperty.TIME), time_format.format(date));
	}

	@Override
	public Object getGMTOffset() {
		return gmt_offset;
	}

	@Override
	public String getGMTOffsetStr() {
		// Throws NullPointerException while gmt_offset is null, for example before any time-zone
		// refresh has applied a value; getAutoSyncStr behaves the same way.
		return gmt_offset.toString();
	}

	@Override
	public void setGMTOffset(String str) {
		// The string is turned into a GMTOffset constant by ParseUtil.valueOfEnum and handed to
		// the typed overload.
		setGMTOffset(ParseUtil.valueOfEnum(GMTOffset.class, str));
	}

	/**
	 * Sets the GMT offset.
	 * 
	 * @param gmtOffset
	 *            the new GMT offset
	 */
	public void setGMTOffset(GMTOffset gmtOffset) {
		// Stored under the gmt_offset name, which doUpdateTimeZone sends through timezoneProp.
		addSetCall(timezoneProp.get(SystemProperty.GMT_OFFSET), gmtOffset);
	}

	/**
	 * Gets the auto sync.
	 * 
	 * @return the auto sync
	 */
	public BoolYN getAutoSync() {
		return auto_sync;
	}

	@Override
	public String getAutoSyncStr() {
		return auto_sync.toString();
	}

	/**
	 * Sets the auto sync.
	 * 
	 * @param autoSync
	 *            the new auto sync
	 */
	public void setAutoSync(BoolYN autoSync) {
		// Stored under the auto_sync name, which doUpdateSNTP sends through sntpProp, as for the
		// other SNTP setters below.
		addSetCall(sntpProp.get(SystemProperty.AUTO_SYNC), autoSync);
	}

	/**
	 * Gets the broadcast.
	 * 
	 * @return the broadcast
	 */
	public BoolYN getBroadcast() {
		return broadcast;
	}

	/**
	 * Sets the broadcast.
	 * 
	 * @param broadcast
	 *            the new broadcast
	 */
	public void setBroadcast(BoolYN broadcast) {
		addSetCall(sntpProp.get(SystemProperty.BROADCAST), broadcast);
	}

	/**
	 * Gets the polling.
	 * 
	 * @return the polling
	 */
	public Integer getPolling() {
		return polling;
	}

	/**
	 * Sets the polling.
	 * 
	 * @param polling
	 *            the new polling
	 */
	public void setPolling(Integer polling) {
		addSetCall(sntpProp.get(SystemProperty.POLLING), polling);
	}

	/**
	 * Gets the timeout.
	 * 
	 * @return the timeout
	 */
	public Integer getTimeout() {
		return timeout;
	}

	/**
	 * Sets the timeout.
	 * 
	 * @param timeout
	 *            the new timeout
	 */
	public void setTimeout(Integer timeout) {
		addSetCall(sntpProp.get(SystemProperty.TIMEOUT), timeout);
	}

	/**
	 * Gets the waiting.
	 * 
	 * @return the waiting
	 */
	public Integer getWaiting() {
		return waiting;
	}

	/**
	 * Sets the waiting.
	 * 
	 * @param waiting
	 *            the new waiting
	 */
	public void setWaiting(Integer waiting) {
		addSetCall(sntpProp.get(SystemProperty.WAITING), waiting);
	}

	/**
	 * Gets the primary server.
	 * 
	 * @return the prim server
	 */
	public IPAddress getPrimServer() {
		// The primary server text is trimmed before IPv6 parsing; the backup addresses below are
		// parsed without trimming.
		return prim_server != null ? IPAddress.valueOfIPv6(prim_server.trim())
				: null;
	}

	/**
	 * Sets the primary server.
	 * 
	 * @param ip
	 *            the new primary server
	 */
	public void setPrimServer(IPAddress ip) {
		// A null address is passed on as null rather than converted to text.
		addSetCall(sntpProp.get(SystemProperty.SERVER), ip != null ? ip
				.toString() : null);
	}

	/**
	 * Gets the backupIP.
	 * 
	 * @return the backup serverIP1
	 */
	public IPAddress getBackupIP1() {
		// Gives null when no backup address has been stored.
		return backupIP1 != null ? IPAddress.valueOfIPv6(backupIP1) : null;
	}

	/**
	 * Ignored; the backup IP is not configurable.
	 * 
	 * @param ip
	 *            the new backup IP1
	 */
	public void setBackupIP1(IPAddress ip) {
	}
	/**
	 * Gets the backupIP.
	 * 
	 * @return the backup serverIP2
	 */
	public IPAddress getBackupIP2() {
		return backupIP2 != null ? IPAddress.valueOfIPv6(backupIP2) : null;
	}

	/**
	 * Ignored; the backup IP is not configurable.
	 * 
	 * @param ip
	 *            the new backup IP2
	 */
	public void setBackupIP2(IPAddress ip) {
	}
	/**
	 * Gets the backupIP3.
	 * 
	 * @return the backup serverIP3
	 */
	public IPAddress getBackupIP3() {
		return backupIP3 != null ? IPAddress.valueOfIPv6(backupIP3) : null;
	}

	/**
	 * Ignored; the backup IP is not configurable.
	 * 
	 * @param ip
	 *            the new backup IP3
	 */
	public void setBackupIP3(IPAddress ip) {
	}
	
	public BoolYN getDSTEnable() {
		return dst_enable;
	}

	public void setDSTEnable(BoolYN enable) {
		addSetCall(daylightProp.get(SystemProperty.DST_ENABLE), enable);
	}

	/**
	 * The value must follow the seq-day-month-time layout for the getDSTStart getters to split it;
	 * doUpdateDLS builds it that way.
	 */
	public void setDSTStart(String start) {
		addSetCall(daylightProp.get(SystemProperty.DST_START), start);
	}

	public void setDSTStop(String stop) {
		addSetCall(daylightProp.get(SystemProperty.DST_STOP), stop);
	}
	
	public S_NTPClientType getClientType() {
		return clientType;
	}

	public void setClientType(S_NTPClientType clientType) {
		addSetCall(sntpProp.get(SystemProperty.CLIENTTYPE), clientType);
	}

	
	public String getDSTStart() {
		return dst_start;
	}

	public String getDSTStop() {
		return dst_stop;
	}
	

	/** Returns the '-'-separated token at the given position, or null for an empty value. */
	private String getDSTInLocation(String str, int location) {
		// Both null and the empty string give null.
		if (str == null || str.equals("")) {
			return null;
		}
		StringTokenizer strtok = new StringTokenizer(str, "-");
		// Skips location tokens and returns the next one, so "A-B-C-D" at location 2 gives "C". A
		// string with fewer tokens throws NoSuchElementException.
		for (int i = 0; i < location; i++) {
			strtok.nextToken();
		}
		return strtok.nextToken();
	}

	/**
	 * Token 0 is turned into a DSTSeq with valueOf, which matches constant names.
	 */
	public DSTSeq getDSTStartSeq() {
		if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTSeq.valueOf(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC));
			
	}

	/**
	 * Guarding on token 0 only tests whether dst_start is null or empty, because any non-empty
	 * string has a first token; the day token at position 1 is then parsed.
	 */
	public DSTDay getDSTStartDay() {
		if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTDay.valueOf(getDSTInLocation(dst_start, DST_DAY_LOC));
	}

	public DSTMonth getDSTStartMonth() {
		if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTMonth.valueOf(getDSTInLocation(dst_start, DST_MONTH_LOC));
	}

	/**
	 * The guard here reads token 3 itself, so it throws for a string with fewer than four tokens;
	 * a non-numeric time throws NumberFormatException.
	 */
	public Integer getDSTStartTime() {
		if(getDSTInLocation(dst_start, DST_TIME_LOC) == null)
			return null;
		return Integer.valueOf(getDSTInLocation(dst_start, DST_TIME_LOC));
	}

	/**
	 * The end getters repeat the start getters' rules, applied to dst_stop.
	 */
	public DSTSeq getDSTEndSeq() {
		if(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTSeq.valueOf(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC));
	}

	public DSTDay getDSTEndDay() {
		if(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTDay.valueOf(getDSTInLocation(dst_stop, DST_DAY_LOC));
	}

	public DSTMonth getDSTEndMonth() {
		if(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTMonth.valueOf(getDSTInLocation(dst_stop, DST_MONTH_LOC));
	}

	public Integer getDSTEndTime() {
		if(getDSTInLocation(dst_stop, DST_TIME_LOC) == null)
			return null;
		return Integer.valueOf(getDSTInLocation(dst_stop, DST_TIME_LOC));
	}
	
	/**
	 * Only the date and time map is exposed here; the other three maps are used just by the
	 * refresh and update methods.
	 */
	@Override
	public Map<Property, String> getProperties() {
		return dateProp;
	}

	

	/**
	 * Nothing extra is done after a command completes.
	 */
	@Override
	protected void completeTransaction(MetaLightCommand cmd) {
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Same retrieve command that refresh sends itself.
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Gives whichever command the last doUpdate method stored, and null before any of them has
		// run.
		return updateCommand;
	}

	public Date getLastRefreshDate() {
		return lastRefreshDate;
	}

	@Override
	public void doUpdateDate() {
		// The command must be set before updateAgent runs, since getUpdateCommand reads this
		// field.
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DAT);
		updateAgent(true, dateProp);
	}
	
	@Override
	public void doUpdateTimeZone() {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.TMZONE);
		updateAgent(true, timezoneProp);
	}
	
	public void doUpdateSNTP() {
		// The SNTP client is edited with the ED verb, not SET as for date, time zone and DST.
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SNTP, CommandModifier.CLIENT);
		updateAgent(true, sntpProp);
	}
	
	/**
	 * Sends its own edit command straight to the interface instead of going through updateAgent,
	 * turning auto sync off and setting the server to 0.0.0.0. The finally block rereads the SNTP
	 * client whether or not the command succeeded.
	 */
	public void clearSNTPIP() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
					CommandModifier.SNTP, CommandModifier.CLIENT);

			cmd.setProperty(SystemProperty.AUTO_SYNC, BoolYN.NO);
			// Broadcast is set to YES only when the client type is unknown (null) or SNTP.
			if(clientType == null || (clientType!=null && S_NTPClientType.SNTP.equals(clientType)))
				cmd.setProperty(SystemProperty.BROADCAST, BoolYN.YES);
			cmd.setProperty(SystemProperty.SERVER, "0.0.0.0");

			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			refreshSNTPClient();
		}
	}
	
	/**
	 * When enabled, each rule is built from TL1 values as seq-day-month-time; a null start or end
	 * argument then throws NullPointerException. When isEnabled is null or off, both rules are set
	 * to null, and the flag is stored either way before daylightProp is sent.
	 */
	public void doUpdateDLS(BoolYN isEnabled, DSTSeq startSeq, DSTDay startDay, DSTMonth startMonth, Integer startTime, DSTSeq endSeq, DSTDay endDay, DSTMonth endMonth, Integer endTime) {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DST);
		if(isEnabled != null && isEnabled.booleanValue()){
			String DSTStart = startSeq.getTl1value() + "-" + startDay.getTl1value() + "-" + startMonth.getTl1value() + "-" + startTime.toString();
			String DSTEnd = endSeq.getTl1value() + "-" + endDay.getTl1value() + "-" + endMonth.getTl1value() + "-" + endTime.toString();
			
			setDSTStart(DSTStart);
			setDSTStop(DSTEnd);
		}
		else{
			setDSTStart(null);
			setDSTStop(null);
		}
		setDSTEnable(isEnabled);
		updateAgent(true, daylightProp);
	}

	@Override
	public void refresh() {
		// On the Swing thread the work is posted to the TL1 worker and the method returns at once;
		// the worker then reenters this method off the Swing thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.DAT);
		// The TL1 command runs on the worker thread, and its result is applied on the Swing
		// thread, with invokeAndWait blocking the worker until that is done.
		final TL1Response DATResponse = this.getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command());
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Only the first response line is applied. A change sets entityChanged and
					// stamps lastRefreshDate, and manageEvents runs whether or not anything
					// changed.
					if (DATResponse.getLines()[0].applyProperties(SystemDate.this,
							dateProp)) {
						entityChanged = true;
						lastRefreshDate = new java.util.Date();
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			// Exceptions from invokeAndWait, including those wrapped from the Runnable, go to
			// ExcHandler.
			new ExcHandler().handle(exc);
		}
		
		// Refresh Session
		if (getMetaLightNE() != null && getMetaLightNE().getSession() != null
				&& isEntityRefreshed())
			getMetaLightNE().getSession().refresh();
	}
	
	@Override
	public boolean refreshAllCommands() {
		// On the Swing thread the full set of date, time zone, DST and SNTP reads is scheduled on
		// the TL1 worker, and true is returned at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refreshAllCommands();
						}
					});
			return true;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.DAT);
		// The date reply is fetched first but applied only after the time-zone, DST and SNTP
		// refreshes below have each finished their own invokeAndWait.
		final TL1Response DATResponse = this.getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command());
		
		// Time zone and DST are reread only when the product supports them; refreshSNTPClient
		// makes its own support check.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE))
			refreshTimeZone();
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING))
			refreshDST();
		refreshSNTPClient();
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (DATResponse.getLines()[0].applyProperties(SystemDate.this,
							dateProp)) {
						entityChanged = true;
						lastRefreshDate = new java.util.Date();
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		
		// Refresh Session
		if (getMetaLightNE() != null && getMetaLightNE().getSession() != null
				&& isEntityRefreshed())
			getMetaLightNE().getSession().refresh();
		// Always gives true, on either thread.
		return true;
	}	
	
	/**
	 * Refresh sntp client.
	 */
	public void refreshSNTPClient() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refreshSNTPClient();
						}
					});
			return;
		}
		TL1Response SNTPResponse = null;
		// Without SNTP support no command is sent and the response stays null; the Swing-thread
		// block repeats the check, so only manageEvents runs.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.SNTP, CommandModifier.CLIENT);
			SNTPResponse = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		}
		
		final TL1Response sntpResp = SNTPResponse;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(
							SupportItem.SNTP))
						if (sntpResp.getLines()[0].applyProperties(SystemDate.this,
								sntpProp)) {
							entityChanged = true;
						}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Refresh DST.
	 */
	public void refreshDST() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refreshDST();
						}
					});
			return;
		}
		TL1Response DSTResponse = null;
		// Same pattern as the SNTP refresh, guarded by daylight-saving support.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.DST);
			DSTResponse = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		}
		
		final TL1Response dstResp = DSTResponse;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(
							SupportItem.DAYLIGHT_SAVING))
						if (dstResp.getLines()[0].applyProperties(SystemDate.this,
								daylightProp)) {
							entityChanged = true;
						}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Refresh TimeZone.
	 */
	public void refreshTimeZone() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refreshTimeZone();
						}
					});
			return;
		}

		TL1Response TMZONEResponse = null;
		// Same pattern again, guarded by time-zone support.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.TMZONE);
			TMZONEResponse = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		}

		final TL1Response timeZoneResp = TMZONEResponse;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(
							SupportItem.TIMEZONE))
						if (timeZoneResp.getLines()[0].applyProperties(SystemDate.this,
								timezoneProp)) {
							entityChanged = true;
						}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}

	}

	@Override
	public String toString() {
		// Calls getDate twice and gives an empty string when the date cannot be parsed.
		if (getDate() != null)
			return "Date: " + all_format.format(getDate());
		return "";

	}

	@Override
	public boolean isHasFewCommands() {
		return true;
	}
}
