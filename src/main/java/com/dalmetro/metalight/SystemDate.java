/*
 * Models the date, time, timezone, SNTP client and daylight-saving settings of one network
 * element, which it reads and writes with TL1 commands. A static block maps SystemProperty keys to
 * private fields in four groups. refresh retrieves each group, fetching the optional ones only
 * when product support allows, and applies the first response line into the fields on the Swing
 * thread. The setters never write fields directly; they queue set calls, and a doUpdate method
 * picks the command and passes one group to updateAgent. Because the entity is registered as an
 * autonomous client, SNTP or DST reports for this element trigger a refresh.
 */
package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.formatter.properties.SystemProperty;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.DSTDay;
import com.dalmetro.mlenum.DSTMonth;
import com.dalmetro.mlenum.DSTSeq;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.mlenum.SNTPStatus;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.version.SupportItem;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class SystemDate extends ConfigurableAgentEntity implements AutonomousClient{

	/**
	 * Each group map is passed to applyProperties when refresh reads that group, and to
	 * updateAgent by the matching doUpdate method.
	 */
	private static HashMap dateProp = new HashMap();
	private static HashMap timezoneProp = new HashMap();
	private static HashMap sntpProp = new HashMap();
	private static HashMap daylightProp = new HashMap();

	/**
	 * All three formats use a two-digit year. all_format is date_format and time_format joined by
	 * a comma, which is why getDate concatenates the two strings with ",".
	 */
	private static SimpleDateFormat date_format = new SimpleDateFormat("yy-MM-dd");
	private static SimpleDateFormat time_format = new SimpleDateFormat("HH-mm-ss");
	private static SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd,HH-mm-ss");

	static {
		// The fields are found by name and made accessible so property code can reach private
		// members. If a field is renamed without updating its lookup here, class initialisation
		// fails with InternalSoftwareException.
		try {
			Field f = SystemDate.class.getDeclaredField("date_str");
			f.setAccessible(true);
			dateProp.put(SystemProperty.DATE, f);
			f = SystemDate.class.getDeclaredField("time_str");
			f.setAccessible(true);
			dateProp.put(SystemProperty.TIME, f);
			f = SystemDate.class.getDeclaredField("gmt_offset");
			f.setAccessible(true);
			timezoneProp.put(SystemProperty.GMT_OFFSET, f);
			f = SystemDate.class.getDeclaredField("auto_sync");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.AUTO_SYNC, f);
			f = SystemDate.class.getDeclaredField("broadcast");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.BROADCAST, f);
			f = SystemDate.class.getDeclaredField("prim_server");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.SERVER, f);
			f = SystemDate.class.getDeclaredField("polling");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.POLLING, f);
			f = SystemDate.class.getDeclaredField("timeout");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.TIMEOUT, f);
			f = SystemDate.class.getDeclaredField("waiting");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.WAITING, f);
			f = SystemDate.class.getDeclaredField("lastsync");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.LASTSYNC, f);
			f = SystemDate.class.getDeclaredField("status");
			f.setAccessible(true);
			sntpProp.put(SystemProperty.STATUS, f);
			f = SystemDate.class.getDeclaredField("dst_enable");
			f.setAccessible(true);
			daylightProp.put(SystemProperty.DST_ENABLE, f);
			f = SystemDate.class.getDeclaredField("dst_start");
			f.setAccessible(true);
			daylightProp.put(SystemProperty.DST_START, f);
			f = SystemDate.class.getDeclaredField("dst_stop");
			f.setAccessible(true);
			daylightProp.put(SystemProperty.DST_STOP, f);
		} catch(NoSuchFieldException exc) {
			throw new InternalSoftwareException("date_str and/or time_str fields not found in SystemDate");
		}
	}

	/**
	 * The constructor joins the element's autonomous dispatcher, so accept and notifyNewAutonomous
	 * start receiving messages from here on.
	 */
	public SystemDate(MetaLightNE ne) {
		super(null, ne);
		getIMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * The entity leaves the dispatcher it joined in the constructor before the parent teardown
	 * runs.
	 */
	public void destroy() {
		getIMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	/**
	 * Any accepted report re-reads every group, not only the SNTP or DST group that was reported.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		refresh();
	}

	/**
	 * A message is accepted only when its SID equals this element's TID and its report is SNTP or
	 * DST.
	 */
	public boolean accept(TL1Autonomous msg) {
		if(msg.getSid().equals(getIMetaLightNE().getTID()) &&
				(msg.getReport()==AutonomousReport.SNTP || msg.getReport()==AutonomousReport.DST) )
			return true;
		return false;

	}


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
	 * These are token indexes into the dash-separated DST strings, which hold sequence, day, month
	 * and time in that order, as built by doUpdateDLS.
	 */
	public static int DST_SEQ_DAY_LOC = 0; 
	public static int DST_DAY_LOC = 1; 
	public static int DST_MONTH_LOC = 2; 
	public static int DST_TIME_LOC = 3; 

	/**
	 * Set only when refresh finds that the date group changed.
	 */
	private Date lastRefreshDate;

	/**
	 * If either string is null, the text becomes "null," plus the other part, the parse fails, and
	 * the method returns null.
	 */
	public Date getDate() {
		try {
			return all_format.parse(date_str+ ","+ time_str);
		} catch(ParseException exc) {
			return null;
		}
	}

	/**
	 * The value is stored as text; a non-numeric value gives null instead of a
	 * NumberFormatException.
	 */
	public Integer getLastsync() {
		if(lastsync == null)
			return null;
		try {
			return new Integer(lastsync);
		} catch(Exception exc){
			// exception expected
			return null;
		}
	}

	public SNTPStatus getStatus() {
		return status;
	}

	/**
	 * One Date is split into two queued set calls with separate formats; nothing is sent until
	 * doUpdateDate.
	 */
	public void setDate(Date date) {
		addSetCall((Field)dateProp.get(SystemProperty.DATE), date_format.format(date));
		addSetCall((Field)dateProp.get(SystemProperty.TIME), time_format.format(date));
	}

	public GMTOffset getGMTOffset() {
		return gmt_offset;
	}
	public void setGMTOffset(GMTOffset gmtOffset) {
		addSetCall((Field)timezoneProp.get(SystemProperty.GMT_OFFSET), gmtOffset);
	}


	public BoolYN getAutoSync() {
		return auto_sync;
	}

	public void setAutoSync(BoolYN autoSync) {
		addSetCall((Field)sntpProp.get(SystemProperty.AUTO_SYNC), autoSync);
	}


	public BoolYN getBroadcast() {
		return broadcast;
	}

	public void setBroadcast(BoolYN broadcast) {
		addSetCall((Field)sntpProp.get(SystemProperty.BROADCAST), broadcast);
	}

	public Integer getPolling() {
		return polling;
	}

	public void setPolling(Integer polling) {
		addSetCall((Field)sntpProp.get(SystemProperty.POLLING), polling);
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		addSetCall((Field)sntpProp.get(SystemProperty.TIMEOUT), timeout);
	}

	public Integer getWaiting() {
		return waiting;
	}

	public void setWaiting(Integer waiting) {
		addSetCall((Field)sntpProp.get(SystemProperty.WAITING), waiting);
	}

	/**
	 * The server is kept as text and converted on every read; the setter stores ip.toString(), or
	 * null when ip is null.
	 */
	public IPAddress getPrimServer() {
		return prim_server!=null ? IPAddress.valueOf(prim_server) : null;
	}
	
	
	public void setPrimServer(IPAddress ip) {
		addSetCall((Field)sntpProp.get(SystemProperty.SERVER), ip!=null ? ip.toString() : null );
	}

	public IPAddress getBackupIP1() {
		return backupIP1!=null ? IPAddress.valueOf(backupIP1) : null;
	}
	
	public IPAddress getBackupIP2() {
		return backupIP2!=null ? IPAddress.valueOf(backupIP2) : null;
	}
	
	public IPAddress getBackupIP3() {
		return backupIP3!=null ? IPAddress.valueOf(backupIP3) : null;
	}
	
	public BoolYN getDSTEnable() {
		return dst_enable;
	}
	
	public void setDSTEnable(BoolYN enable) {
		addSetCall((Field)daylightProp.get(SystemProperty.DST_ENABLE), enable);
	}

	public void setDSTStart(String start) {
		addSetCall((Field)daylightProp.get(SystemProperty.DST_START), start);
	}

	public void setDSTStop(String stop) {
		addSetCall((Field)daylightProp.get(SystemProperty.DST_STOP), stop);
	}

	public String getDSTStart() {
		return dst_start;
	}

	public String getDSTStop() {
		return dst_stop;
	}

	/**
	 * Skips `location` tokens and returns the next one, e.g. "A-B-C-D" with location 2 skips A and
	 * B and returns C. A null or empty string gives null. A string with too few tokens makes
	 * StringTokenizer throw NoSuchElementException.
	 */
	private String getDSTInLocation(String str, int location) {
		if(str == null || str.equals(""))
			return null;
		StringTokenizer strtok = new StringTokenizer(str, "-");
		for(int i=0; i< location; i++){
			strtok.nextToken();
		}
		return strtok.nextToken();
	}
	
	/**
	 * Null when no start rule is stored; otherwise the first token is converted with
	 * DSTSeq.valueOf.
	 */
	public DSTSeq getDSTStartSeq() {
		if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null )
			return null;
		return DSTSeq.valueOf(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC));
	}
	
	public DSTDay getDSTStartDay() {
		if( getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null )
			return null;
		return DSTDay.valueOf(getDSTInLocation(dst_start, DST_DAY_LOC));
	}
	
	public DSTMonth getDSTStartMonth() {
		if( getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null )
			return null;
		return DSTMonth.valueOf(getDSTInLocation(dst_start, DST_MONTH_LOC));
	}
	
	/**
	 * The fourth token is parsed as an Integer, so non-numeric text throws NumberFormatException.
	 */
	public Integer getDSTStartTime() {
		if( getDSTInLocation(dst_start, DST_TIME_LOC) == null )
			return null;
		return Integer.valueOf(getDSTInLocation(dst_start, DST_TIME_LOC));
	}
	
	public DSTSeq getDSTEndSeq() {
		if( getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
			return null;
		return DSTSeq.valueOf(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC));
	}
	
	public DSTDay getDSTEndDay() {
		if( getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null )
			return null;
		return DSTDay.valueOf(getDSTInLocation(dst_stop, DST_DAY_LOC));
	}
	
	public DSTMonth getDSTEndMonth() {
		if( getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null )
			return null;
		return DSTMonth.valueOf(getDSTInLocation(dst_stop, DST_MONTH_LOC));
	}
	
	public Integer getDSTEndTime() {
		if( getDSTInLocation(dst_stop, DST_TIME_LOC) == null )
			return null;
		return Integer.valueOf(getDSTInLocation(dst_stop, DST_TIME_LOC));
	}
	
	/**
	 * Only the date group is exposed here, not the timezone, SNTP or daylight groups.
	 */
	public Map getProperties() {
		return dateProp;
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
	}

	/**
	 * Holds the command of whichever doUpdate method ran last. Each doUpdate method assigns it
	 * before calling updateAgent, so getUpdateCommand returns the command for the group being
	 * sent.
	 */
	private MetaLightCommand updateCommand;
	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}

	public Date getLastRefreshDate() {
		return lastRefreshDate;
	}
	
	public void doUpdateDate() {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DAT);
		updateAgent(true, dateProp);
	}

	public void doUpdateTimeZone() {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.TMZONE);
		updateAgent(true, timezoneProp);
	}

	public void doUpdateSNTP() {
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SNTP, CommandModifier.CLIENT);
		updateAgent(true, sntpProp);
	}
	
	/**
	 * When enabling, the start and stop strings are built in the order the DST getters read them
	 * back, e.g. sequence S, day D, month M, time 2 gives "S-D-M-2". startTime and endTime must
	 * then be non-null, or toString throws NullPointerException. When isEnabled is null or false,
	 * both strings are queued as null. The enable flag is queued last, then the daylight group is
	 * sent.
	 */
	public void doUpdateDLS(BoolYN isEnabled,
			DSTSeq startSeq, DSTDay startDay, DSTMonth startMonth, Integer startTime, 
			DSTSeq endSeq, DSTDay endDay, DSTMonth endMonth, Integer endTime) {
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DST);
		if(isEnabled!=null && isEnabled.booleanValue()) {		// Enabled
			String DSTStart = new String(startSeq + "-" +startDay + "-"+ startMonth +"-"+ startTime.toString());
			String DSTEnd = new String(endSeq + "-" + endDay + "-" + endMonth + "-"+ endTime.toString());
			setDSTStart(DSTStart);
			setDSTStop(DSTEnd);
		}else {
			setDSTStart(null);
			setDSTStop(null);
		}
		setDSTEnable(isEnabled);
		updateAgent(true, daylightProp);
	}
	
	/**
	 * The TL1 commands run one after another on the calling thread: DAT always, the others only
	 * when supported. Their results are then applied on the Swing event thread through
	 * invokeAndWait, which blocks the caller until the fields are updated. invokeAndWait throws an
	 * Error if called from the event thread itself, and any exception from this step goes to
	 * ExcHandler.
	 */
	public void refresh() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
		final TL1Response DATResponse = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());


		TL1Response aux = null;
		if(getIMetaLightNE().getIProductSupport().isSupported(SupportItem.TIMEZONE)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TMZONE);
			aux = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		// Final copies are needed so the anonymous Runnable below can capture the possibly null
		// responses.
		final TL1Response TMZONEResponse = aux;
		
		TL1Response DSTResponse = null;
		if(getIMetaLightNE().getIProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DST);
			DSTResponse = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		final TL1Response DSTResp = DSTResponse;
		
		TL1Response SNTPResponse = null;
		if(getIMetaLightNE().getIProductSupport().isSupported(SupportItem.SNTP)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNTP, CommandModifier.CLIENT);
			SNTPResponse = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		final TL1Response SNTPResp = SNTPResponse;

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Only the first response line is applied. entityChanged becomes true if any
					// group changed, but lastRefreshDate moves only when the date group changed.
					if(DATResponse.getLines()[0].applyProperties(SystemDate.this, dateProp)) {
						entityChanged = true;
						lastRefreshDate = new Date();
					}

					// Support is checked again with the same test that decided whether the
					// response was fetched, so a null response is skipped as long as support has
					// not changed in between.
					if(getIMetaLightNE().getIProductSupport().isSupported(SupportItem.TIMEZONE))
						if(TMZONEResponse.getLines()[0].applyProperties(SystemDate.this, timezoneProp))
							entityChanged = true;
					if(getIMetaLightNE().getIProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING))
						if(DSTResp.getLines()[0].applyProperties(SystemDate.this, daylightProp))
							entityChanged = true;
					if(getIMetaLightNE().getIProductSupport().isSupported(SupportItem.SNTP))
						if(SNTPResp.getLines()[0].applyProperties(SystemDate.this, sntpProp))
							entityChanged = true;
					// manageEvents runs after all groups are applied, whether or not anything
					// changed.
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Prints "Date: null" when the stored date and time cannot be parsed.
	 */
	public String toString() {
		Date date = getDate();
		return "Date: "+(date != null ? all_format.format(date) : null);
	}

	protected void completeTransaction(MetaLightCommand cmd) {
	}

	/**
	 * This entity has no AID and reports no alarms, maintenance state or conditions, so these
	 * accessors return fixed empty values.
	 */
	@Override
	public CAid getAid() {
		return null;
	}

	public boolean isDisabled() {
		return false;
	}

	public Boolean getMaintenance() {
		return null;
	}

	public AlarmStatus getAlarmStatus() {
		return null;
	}

	public int getConditionsCount() {
		return 0;
	}

	public IAlarmCondition getConditionAt(int index) {
		return null;
	}

	@Override
	public String getAidStr() {
		return "";
	}

}
