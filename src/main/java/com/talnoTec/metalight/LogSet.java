/*
 * Mirrors a network element's log configuration by sending TL1 retrieve commands and applying each
 * response line onto the element's Log, CopyLogProgress and SyslogHost objects. Each retrieval
 * method re-posts itself to the element's TL1 worker when called on the Swing event thread, so the
 * blocking executeCommand call never runs there. aidToLog caches the logs matched in responses,
 * and ipToSyslogHost holds the syslog hosts. A refresh sets entityChanged and calls manageEvents
 * once when a property changed or the line count differs from the cached count. Write operations
 * send a command and then refresh inside a finally block, so local state is re-read even when the
 * command throws.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ILog;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.LogLevel;
import com.talnoTec.mlenum.LogOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Registered as listener on every syslog host it adds, so a change reported by any host triggers a
 * full log refresh and a copy-progress refresh through agentChanged.
 */
public class LogSet extends AgentEntity implements ILogSet, AgentChangeListener {

	/**
	 * Keys are LogAid values for active logs and Strings such as key + "-" + index for standby
	 * logs built in refreshStndbySDU, which is why the key type is Object.
	 */
	private Map<Object,Log> aidToLog = new HashMap<Object,Log>();
	private Map<Object,Log> aidStbyAidToLog = new HashMap<Object,Log>();
	/**
	 * A list despite its name: lookups by IP scan it in getSyslogHost, and addSyslogHost keeps IPs
	 * unique by refusing an IP that is already present.
	 */
	private ArrayList<SyslogHost> ipToSyslogHost = new ArrayList<SyslogHost>();
	/**
	 * Chooses ED over ENT in getUpdateCommand; it must be set through setIsEdit before that
	 * command is built.
	 */
	private boolean isEdit = false;

	public LogSet(final MetaLightNE metaLightNE) {
		super(metaLightNE);
	}


	/**
	 * Destroys every log the element holds for both LogAid groups (0 and 1), then empties the
	 * cache and sets it to null, so the refresh and getLogs paths cannot be used after this call.
	 */
	@Override
	public void destroy() {
		for(int z = 0; z < 2; z++) {
			LogAid[] aids = LogAid.getAllLogs(z);
			for(int i = 0; i < aids.length; i++) {
				if(getMetaLightNE() != null && getMetaLightNE().getLog(aids[i]) != null){
					getMetaLightNE().getLog(aids[i]).destroy();
				}
			}
			if (aidToLog != null)
			{
				Log[] logs = new Log[aidToLog.size()];
				aidToLog.values().toArray(logs);
				for(int i=0;i<aidToLog.size();i++)
					logs[i]=null;
				aidToLog.clear();
			}
		}
		aidToLog=null;
		super.destroy();
	}


	/**
	 * Acts only when the reported command text contains the LOG modifier, compared
	 * case-insensitively; the test is 0 < indexOf, so both no match (-1) and a match at index 0
	 * are ignored.
	 */
	void handleDBCHG(final TL1Autonomous msg)
	{
		if(0<msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LOG.toString().toUpperCase()))
		{
			// No log filter is passed, so every log of the reported equipment is re-read and the
			// cache is not cleared.
			refresh((EQPTAid)msg.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
		}
	}



	@Override
	public void refresh() {
		// With no filter, refresh clears the cache before repopulating it from the response.
		refresh(null,null);
	}

	/**
	 * Sends RTRV ATTR LOG, optionally narrowed by equipment and log AID, and maps each response
	 * line to a log key: SDU-type or missing equipment uses the SDU keys, CPE equipment uses CPE
	 * keys indexed by the equipment's first index. Matched logs receive the line's properties and
	 * most are cached. Standby SDU logs and syslog hosts are then refreshed when the product
	 * supports them.
	 */
	public void refresh(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid)
	{
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {public void run(){
				refresh(rtrvEqptAid, rtrvLogAid);
			}});
			return;
		}
		MetaLightCommand myCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);
		myCommand.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		myCommand.setProperty(LogProperty.LOG_AID, rtrvLogAid);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(myCommand.createTL1Command());
		int logsNum = aidToLog.size();
		// Only an unfiltered refresh clears; a filtered one adds to the existing entries, and
		// addLog never replaces a key already present.
		if ((rtrvEqptAid == null) && (rtrvLogAid == null))
			aidToLog.clear();
		LogAid logKey  = null;
		LogAid logAid  = null;
		Log log =  null;
		boolean isChanged = false;
		EQPTAid  eqptAid = null;
		int responseLength = resp.getLines().length;
		// without LOG_AID_WITH_EQPT the log aid is reported in ENTITY_VER
		for(int i = responseLength; i-- > 0;) {
			// Both are reset per line so a previous line's key or log is not reused. eqptAid is
			// not reset: without LOG_AID_WITH_EQPT it is never assigned, stays null and every line
			// takes the SDU branch.
			logKey = null;
			log = null;
			if(getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)){
				eqptAid = (EQPTAid)  resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			} else {
				try{ 
					logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
				} catch (Exception e) {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)){		
						eqptAid = (EQPTAid)  resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
						logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
					}
					Object obj = resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
					logAid  = (LogAid) obj;
					e.printStackTrace();
				}
			}

			if(logAid == null) continue;
			// no equipment aid or an SDU-type equipment aid selects the SDU logs
			if ((eqptAid == null) || 
					((eqptAid.getPrefix() == AIDPrefix.SDU) 
							|| (eqptAid.getPrefix() == AIDPrefix.ML50 )
							|| (eqptAid.getPrefix() == AIDPrefix.ML500 )
							|| (eqptAid.getPrefix() == AIDPrefix.ML60 )
							|| (eqptAid.getPrefix() == AIDPrefix.ML70 )
							|| (eqptAid.getPrefix() == AIDPrefix.ML2300 ))){

				// An unmatched prefix leaves logKey null, so such a line finds no log.
				if(logAid.getPrefix() == AIDPrefix.INFO) {
					logKey = LogAid.INFO_SDU();
				} else if(logAid.getPrefix() == AIDPrefix.COMMAND) {
					logKey = LogAid.COMMAND_SDU();
				} else if(logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					logKey = LogAid.BLACKBOX_SDU();
				} else if(logAid.getPrefix() == AIDPrefix.AUDIT) {
					logKey = LogAid.AUDIT_SDU();
				} else if(logAid.getPrefix() == AIDPrefix.INSTALL) {
					logKey = LogAid.INSTALL_SDU();
					log = getMetaLightNE().getLog(logKey);
				} else if(logAid.getPrefix() == AIDPrefix.MLP) {
					logKey = LogAid.MLP_SDU();
				}
				log = getMetaLightNE().getLog(logKey);

			}
			else if ((eqptAid!= null) && eqptAid.getPrefix() == AIDPrefix.CPE){
				if(logAid.getPrefix() == AIDPrefix.INFO) {
					logKey =  LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
				} else if(logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
				} else if(logAid.getPrefix() == AIDPrefix.INSTALL) {
					logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
				}
				log = getMetaLightNE().getLog(logKey);
			}
			if(log == null) continue;
			// The boolean from applyProperties is used as the change flag for this line.
			if(resp.getLines()[i].applyProperties(log, log.getProperties())) {
				isChanged = true;
			}

			// AUDIT and COMMAND SDU logs get their properties applied but are not cached, so
			// getLogs never returns them; the keys are compared by reference with the values from
			// the LogAid factory methods.
			if(logKey != null &&  logKey != LogAid.AUDIT_SDU() && logKey !=  LogAid.COMMAND_SDU())
				addLog(logKey, log);
		}

		// Standby SDU logs are refreshed only on systems with more than one SDU card and a
		// non-active SDU present.
		if(!getMetaLightNE().getIProductSupport().isSupported(SupportItem.SDU_CARD_SINGLE) && getMetaLightNE().getNonActiveSDU() != null) {
			refreshStndbySDU(getMetaLightNE().getNonActiveSDU().getAid(),rtrvLogAid);
		}

		if(getMetaLightNE().getIProductSupport().isSupported(SupportItem.SYSLOG)) {
			refreshSyslogHost();
		}

		// Counts every response line, including skipped ones, against the cache size taken before
		// the clear.
		if(responseLength != logsNum) isChanged = true;

		if(isChanged){
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * Re-reads logs of a standby SDU. Only INFO and BLACKBOX lines are used; the log is looked up
	 * under the key plus "-1" and cached under the key plus "-" and the equipment's first index.
	 * For example, an INFO line for equipment index 2 updates INFO_SDU() + "-1" and is cached as
	 * INFO_SDU() + "-2". The cache is not cleared and no line count is compared.
	 */
	public void refreshStndbySDU(final CAid rtrvEqptAid, final LogAid rtrvLogAid)
	{
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {public void run(){
				refreshStndbySDU(rtrvEqptAid, rtrvLogAid);
			}});
			return;
		}
		MetaLightCommand myCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);
		myCommand.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		myCommand.setProperty(LogProperty.LOG_AID, rtrvLogAid);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(myCommand.createTL1Command());
		LogAid logKey  = null;
		LogAid logAid  = null;
		Log log =  null;
		boolean isChanged = false;
		EQPTAid  eqptAid = null;
		// without LOG_AID_WITH_EQPT the log aid is reported in ENTITY_VER
		for(int i = resp.getLines().length; i-- > 0;) {
			logKey = null;
			log = null;
			if(getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)){
				eqptAid = (EQPTAid)  resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			} else {
				try{ 
					logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
				} catch (Exception e) {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)){		
						eqptAid = (EQPTAid)  resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
						logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
					}
					Object obj = resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
					logAid  = (LogAid) obj;
					e.printStackTrace();
				}
			}

			if(logAid == null) continue;
			if(logAid.getPrefix() == AIDPrefix.INFO) {
				logKey = LogAid.INFO_SDU();
				log= getMetaLightNE().getLog(LogAid.INFO_SDU() + "-1");
			} else if(logAid.getPrefix() == AIDPrefix.BLACKBOX) {
				logKey = LogAid.BLACKBOX_SDU();
				log= getMetaLightNE().getLog(LogAid.BLACKBOX_SDU() + "-1");
			}

			if(log == null) continue;
			if(resp.getLines()[i].applyProperties(log, log.getProperties())) {
				isChanged = true;
			}

			// When the line carried no equipment AID, the requested rtrvEqptAid supplies the index
			// for the cache key.
			if(logKey != null &&  logKey != LogAid.AUDIT_SDU() &&  logKey != LogAid.INSTALL_SDU() && logKey !=  LogAid.COMMAND_SDU())
				addLog(logKey + "-" +(eqptAid != null ? eqptAid : rtrvEqptAid).getIndexes()[0], log);
		}

		if(isChanged){
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * Rebuilds the host list from scratch: the list is cleared, a new SyslogHost is built for each
	 * line and marked enabled, and it is added without its own event so that at most one event is
	 * sent at the end.
	 */
	public void refreshSyslogHost(){
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {public void run(){
				refreshSyslogHost();
			}});
			return;
		}
		MetaLightCommand myCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYSLOG, CommandModifier.HOST );
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(myCommand.createTL1Command());
		int logsNum = ipToSyslogHost.size();
		ipToSyslogHost.clear();
		boolean isChanged = false;
		int responseLength = resp.getLines().length;
		for(int i = resp.getLines().length; i-- > 0;) {
			String hostIp = (String)resp.getLines()[i].getPropertyValue(LogProperty.SYSLOG_IPADDR);
			SyslogHost host =new SyslogHost(getMetaLightNE(),hostIp);
			if(resp.getLines()[i].applyProperties(host, host.getProperties())) {
				isChanged = true;
			}	
			host.updateEnabledState(true);
			// If two lines carry the same IP, the first one added wins; the loop runs backwards,
			// so that is the later line in the response.
			addSyslogHost(hostIp,host,false);
		}
		// A different host count, such as 2 before and 3 now, marks a change even if no applied
		// property differed.
		if(responseLength != logsNum) isChanged = true;
		
		if(isChanged){
			entityChanged = true;
			super.manageEvents();
		}
	}
	
	
	public void refreshProgress()
	{
		refreshProgress(null,null);
	}

	/**
	 * Sends RTRV COPY LOG and applies each line to the CopyLogProgress of the matching log; it
	 * does not touch the log cache. Unlike refresh, no exception from the ENTITY_VER cast is
	 * caught here.
	 */
	public void refreshProgress(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid){
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {public void run(){
											refreshProgress(rtrvEqptAid,rtrvLogAid);
			}});
			return;
		}
		MetaLightCommand myCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.LOG);
		myCommand.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		myCommand.setProperty(LogProperty.LOG_AID, rtrvLogAid);
		
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(myCommand.createTL1Command());
		LogAid     logKey = null;
		CopyLogProgress    progress = null;
		EQPTAid eqptAid = null;
		LogAid logAid = null;
		boolean isChanged = false;

		for(int i = resp.getLines().length; i-- > 0;) {
			logKey = null;
			progress = null;
			if(getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)){
				eqptAid = (EQPTAid)  resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			} else {
				logAid = (LogAid)  resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
			}	                    

			if(logAid == null) continue;

			// ML2300 is absent from this list, unlike in refresh, so such equipment lines fall
			// through with no progress.
			if ( (eqptAid == null) || (  (eqptAid.getPrefix() == AIDPrefix.SDU) || (eqptAid.getPrefix() == AIDPrefix.ML50 )  ||  (eqptAid.getPrefix() == AIDPrefix.ML60 ) || (eqptAid.getPrefix() == AIDPrefix.ML500 ) || (eqptAid.getPrefix() == AIDPrefix.ML70 )))
			{
				if(logAid.getPrefix() == AIDPrefix.INFO) logKey = LogAid.INFO_SDU();
				else if(logAid.getPrefix() == AIDPrefix.COMMAND) logKey = LogAid.COMMAND_SDU();
				else if(logAid.getPrefix() == AIDPrefix.BLACKBOX) logKey = LogAid.BLACKBOX_SDU();
				else if(logAid.getPrefix() == AIDPrefix.AUDIT) logKey = LogAid.AUDIT_SDU();
				else if(logAid.getPrefix() == AIDPrefix.INSTALL) logKey = LogAid.INSTALL_SDU();
				else if(logAid.getPrefix() == AIDPrefix.MLP) logKey = LogAid.MLP_SDU();
				// Lines with no known key, or whose log the element lacks, are skipped before any
				// progress lookup.
				if(logKey == null || getMetaLightNE().getLog(logKey) == null) continue;
				// On multi-SDU systems, a line whose equipment AID text equals the non-active
				// SDU's AID targets the standby log named key + "-1"; every other line targets the
				// active log.
				if (!getMetaLightNE().getIProductSupport().isSupported(SupportItem.SDU_CARD_SINGLE)) {
					if(getMetaLightNE().getNonActiveSDU() != null && (eqptAid != null) && eqptAid.toString().equals( getMetaLightNE().getNonActiveSDU().getAid().toString() ))
						progress = getMetaLightNE().getLog(logKey + "-1").getCopyProgress();
					else 
						progress = getMetaLightNE().getLog(logKey).getCopyProgress();
				} else {
					progress = getMetaLightNE().getLog(logKey).getCopyProgress();
				}

			}
			else if ((eqptAid!= null) && (eqptAid.getPrefix() == AIDPrefix.CPE)){
				if(logAid.getPrefix() == AIDPrefix.INFO) logKey =  LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
				else if(logAid.getPrefix() == AIDPrefix.BLACKBOX) logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
				else if(logAid.getPrefix() == AIDPrefix.INSTALL) logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
				if(logKey == null || getMetaLightNE().getLog(logKey) == null) continue;
				if (!getMetaLightNE().getIProductSupport().isSupported(SupportItem.SDU_CARD_SINGLE)) {
					if(getMetaLightNE().getNonActiveSDU() != null && (eqptAid != null) && eqptAid.toString().equals( getMetaLightNE().getNonActiveSDU().getAid().toString() ))
						progress = getMetaLightNE().getLog(logKey + "-1").getCopyProgress();
					else
						progress = getMetaLightNE().getLog(logKey).getCopyProgress();
				} else {
					progress = getMetaLightNE().getLog(logKey).getCopyProgress();
				}
			}
			// progress stays null for lines that match neither equipment branch, and those lines
			// change nothing.
			if(progress != null && resp.getLines()[i].applyProperties(progress, progress.getProperties()))
				isChanged = true;
		}

		if(isChanged){
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * Carries only the SYSLOG modifier; ED is used when isEdit is set and ENT otherwise.
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand((isEdit?CommandVerb.ED:CommandVerb.ENT), CommandModifier.SYSLOG);
		return cmd;
	}

	public void setIsEdit(boolean edit){
		this.isEdit = edit;
	}
	/**
	 * First writer wins: a later log for the same key is ignored, so the cached object is never
	 * replaced.
	 */
	private void addLog(final Object aid, final Log log){
		if(aidToLog.get(aid) == null) aidToLog.put(aid,log);
	}

	@Deprecated
	private void addStbyLog(final LogAid aid, final Log log){
		if(aidStbyAidToLog.get(aid) == null) aidStbyAidToLog.put(aid,log);
	}

	@Deprecated
	private void removeLog(final LogAid aid){
		if(aidToLog.get(aid) != null) aidToLog.remove(aid);
	}

	@Deprecated
	private void removeStbyLog(final LogAid aid){
		if(aidStbyAidToLog.get(aid) != null) aidStbyAidToLog.remove(aid);
	}

	/**
	 * Snapshot of the cache in HashMap order, including the standby entries with String keys.
	 */
	public Log[] getLogs() {
		Log[] ret = new Log[aidToLog.size()];
		aidToLog.values().toArray(ret);
		return ret;
	}

	/**
	 * Asks the element for every aid in both LogAid groups, independent of the cache, and skips
	 * aids it has no log for.
	 */
	public Log[] getAllLogs(){
		Vector<Log>  aidToAllLogs = new Vector<Log>();
		for(int z = 0; z < 2; z++) {
			LogAid[] aids = LogAid.getAllLogs(z);
			Log log =  null;
			for(int i = 0; i < aids.length; i++){
				if((log =  getMetaLightNE().getLog(aids[i])) != null) aidToAllLogs.add(log);
			}
		}

		Log[] ret = new Log[aidToAllLogs.size()];
		aidToAllLogs.toArray(ret);
		aidToAllLogs.clear();
		return ret;
	}

	@Override
	public ILog[] getAllILogs(){
		Vector<ILog>  aidToAllLogs = new Vector<ILog>();
		LogAid[] aids = LogAid.getAllLogs(0);
		Log log =  null; 
		for(int i = 0; i < aids.length; i++)
		{
			if((log =  getMetaLightNE().getLog(aids[i])) != null) aidToAllLogs.add(log);
		}

		if(getMetaLightNE().getIProductSupport().isSDU4xx()){
			aids = LogAid.getAllLogs(1);
			log =  null;
			for(int i = 0; i < aids.length; i++)
			{
				if((log =  getMetaLightNE().getLog(aids[i])) != null) aidToAllLogs.add(log);
			}
		}
		ILog[] ret = new ILog[aidToAllLogs.size()];
		aidToAllLogs.toArray(ret);
		return ret;
	}

	@Override
	public void agentChanged(final AgentChangeEvent e) {
		refresh();
		refreshProgress();
	}

	/**
	 * Case-insensitive linear scan; hosts with a null address are skipped, and a null ip never
	 * matches, so null is returned.
	 */
	public SyslogHost getSyslogHost(final String ip) {
		for (int i=0 ;i<ipToSyslogHost.size();i++){
			SyslogHost sysLogHost = ipToSyslogHost.get(i);
			if(sysLogHost.getIPAddress() != null && sysLogHost.getIPAddress().equalsIgnoreCase( ip)){
				return sysLogHost;
			}
		}
		return null;
	}

	
	public SyslogHost[] getSyslogHosts() {
		SyslogHost[] ret = new SyslogHost[ipToSyslogHost.size()];
		ipToSyslogHost.toArray(ret);
		return ret;
	}
	
	public CAgentEntity[] getSyslogHostsAsAgent(){
		SyslogHost[] ret = new SyslogHost[ipToSyslogHost.size()];
		ipToSyslogHost.toArray(ret);
		return ret;
	}
	
	/**
	 * Reuses the host for this IP or creates one, sets its fields and pushes them with
	 * updateAgent. The host is added, with its listener and an event, only if updateAgent returns
	 * normally, while the refresh in finally runs either way.
	 */
	public void updateSyslogHost(final String ip, final Long udpport, final String content, final BoolYN enable, final LogDuration logDuration){
		SyslogHost host = getSyslogHost(ip);
		if(host == null) {
			host = new SyslogHost(getMetaLightNE(),ip);
		}
		host.setUdpPort(udpport);
		host.setContent(content);
		host.setEnable(enable);
		host.setLogDuration(logDuration);
		try {
			host.updateAgent();
			addSyslogHost(ip,host);
		} finally {
			refresh();
		}
	}
	
	/**
	 * Any exception from the delete command is caught; the return in catch still runs finally, so
	 * the host list is re-read whether or not the command succeeded.
	 */
	public void deleteAllSysLogHost() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SYSLOG, CommandModifier.HOSTALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch(Exception e) {
			return;
		} finally {
			refreshSyslogHost();
		}
	}
	
	/**
	 * If host.delete throws, removeSyslogHost is not reached and the host stays in the list; an
	 * unknown IP does nothing.
	 */
	public void deleteSyslogHost(final String ip) {
		SyslogHost host = getSyslogHost(ip);
		if(host != null) {
			host.delete();
			removeSyslogHost(ip);
		}
	}
	
	private void addSyslogHost(final String ip , final SyslogHost host)
	{
		addSyslogHost(ip, host, true);
	}
	/**
	 * Does nothing when the IP is already present. The listener is registered before the host is
	 * appended under the lock on this, and dispatchEvent false lets refreshSyslogHost send a
	 * single event for the whole batch.
	 */
	private void addSyslogHost(final String ip , final SyslogHost host, boolean dispatchEvent)
	{
		if(ipToSyslogHost== null)
			return;
		if (getSyslogHost(ip)==null)
		{
			 host.addAgentChangeListener(this);
			synchronized(this){
				ipToSyslogHost.add(host);
			}

			if(dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	private void removeSyslogHost(final String ip)
	{
		removeSyslogHost(ip, true);
	}
	
	/**
	 * Under the lock on this, detaches the listener, drops the host and destroys it; a null or
	 * unknown IP changes nothing and sends no event.
	 */
	private void removeSyslogHost(final String ip , boolean dispatchEvent)
	{
		synchronized(this){	
			if(ip==null)
				return;
			SyslogHost host = null;
			if ((host = getSyslogHost(ip))!= null){
				host.removeAgentChangeListener(this);
				ipToSyslogHost.remove(host);
				host.destroy();
				if(dispatchEvent){
					entityChanged = true;
					super.manageEvents();
				}
				
			}
		}	
	}

	/**
	 * Returns the live list itself, so callers see, and can alter, the same hosts this object
	 * holds.
	 */
	public ArrayList<SyslogHost> getIpToSyslogHost() {
		return ipToSyslogHost;
	}
	
	
	/**
	 * Sends SET ATTR LOG only when FORMATER_PROPERTY_3000 or FORMATER_PROPERTY_50 is supported;
	 * otherwise nothing is sent and no refresh runs. A null level or order is left out of the
	 * command, and a full refresh follows in finally.
	 */
	public void updateStandbySDU(final LogAid logAid, EQPTAid eqptAid, final BoolYN isEnable,
			final LogLevel  level, final LogOrder   order)
	{
		if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)){
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);
			cmd.setProperty(LogProperty.EQPT_AID, eqptAid);
			cmd.setProperty(LogProperty.LOG_AID, logAid);
			cmd.setProperty(LogProperty.ENABLE, isEnable);
			if(level!= null)
			{
				cmd.setProperty(LogProperty.LOGLEVEL, level);
			}
			if(order != null)
			{
				cmd.setProperty(LogProperty.ORDER, order);
			}
			try {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally {
				refresh();
			}
		}
	}
	
	/**
	 * Sends INIT LOG for the given log and equipment, then re-reads that equipment's standby logs
	 * with no log filter, in finally so this happens even if the command throws.
	 */
	public void initStndbySDU(final LogAid logAid,final EQPTAid eqptAid)
	{
			MetaLightCommand cmd = null;
			cmd = new MetaLightCommand(CommandVerb.INIT,  CommandModifier.LOG);
			cmd.setProperty(LogProperty.LOG_AID, logAid);

			cmd.setProperty(LogProperty.EQPT_AID, eqptAid);
			try {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally {
				refreshStndbySDU(eqptAid, null);
			}
	}

	/**
	 * Counts MLPs that are enabled and have their MLP log set to yes, over MLU indexes from
	 * firstMLU through mluCount inclusive and MLP indexes 1 through mlpCount. For example,
	 * firstMLU 1, mluCount 2 and mlpCount 4 check MLP(1,1) through MLP(2,4), eight entities;
	 * missing entities and null log flags are not counted.
	 */
	public int getSumMLPLogEnable() 
	{
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount(); 
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		int counter = 0;
		MLP mlp = null;
		for(int i = firstMLU; i <= mluCount; i++) {
			for(int j = 1; j <= mlpCount; j++) {
				mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
    			if (mlp != null && mlp.isEnabled()) { 
    				BoolYN enableLog = mlp.getMlpLog();
    				if (enableLog != null && enableLog.booleanValue()){  					
    					counter++;
    				}
    			}
			}
		}
		return counter;
	}
}
