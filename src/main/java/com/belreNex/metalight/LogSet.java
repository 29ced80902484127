/*
 * Keeps the log entities of one network element and its syslog host list in step with the device
 * over TL1. The refresh methods build a RTRV command, run it through the NE interface and walk the
 * response lines from last to first. Each line's log AID prefix is mapped to a log object obtained
 * from the MetaLightNE, and the line's properties are applied to it; the standby-SDU, syslog and
 * copy-progress refreshes follow the same pattern. Any change found sets entityChanged and calls
 * manageEvents. Syslog hosts register this set as their listener, so a host change triggers a new
 * log refresh and progress refresh.
 */
package com.belreNex.metalight;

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
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.LogOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Implements ILogSet. <br>
 * <br>
 *         Class that aggregate all the manageable Log entities in one place
 *         (organized as a map), and provides access services to them from
 *         users of MetaLightNE or related entities.<br>
 *         Implements <code>LogSet</code> as an <code>AgentChangeListener</code>,
 *         since it is relying on the mechanism of events to be informed about
 *         changes.
 * 
 */
public class LogSet extends AgentEntity implements ILogSet, AgentChangeListener
{
	/**
	 * Active-side logs by key: LogAid keys come from refresh, and String keys of the form
	 * key-index come from refreshStndbySDU, hence the Object key type. Entries are only put when
	 * the key is absent.
	 */
	private Map<Object, Log> aidToLog;
	
	/**
	 * Standby log map filled through addStbyLog with LogAid keys, using the same put-if-absent
	 * rule.
	 */
	private Map<Object, Log> aidStbyAidToLog;
	

	/**
	 * Syslog hosts kept as a list despite the name; lookups scan it and match IP addresses
	 * case-insensitively, and addSyslogHost keeps one host per IP.
	 */
	private ArrayList<SyslogHost> ipToSyslogHost;

	/**
	 * Chooses the verb of getUpdateCommand: false, the default, gives ENT and true gives ED.
	 */
	private boolean isEdit = false;

	/**
	 * Creates the three containers empty; nothing is retrieved from the device until a refresh
	 * runs.
	 */
	public LogSet(MetaLightNE ne)
	{
		super(ne);
		aidToLog = new HashMap<Object, Log>();
		aidStbyAidToLog = new HashMap<Object, Log>();
		ipToSyslogHost = new ArrayList<SyslogHost>();
	}

	@Override
	public void destroy()
	{
		// Runs over both LogAid groups, 0 and 1, and destroys each log the NE currently holds for
		// them.
		for(int z=0 ; z< 2 ; z++)
		{
			LogAid[] aids = LogAid.getAllLogs(z);
			for(int i=0; i < aids.length; i++)
			{
				if (getMetaLightNE() != null && (getMetaLightNE().getLog(aids[i]) != null)){
					getMetaLightNE().getLog(aids[i]).destroy();
				}
			}
			// The map is emptied on the first pass, so the second pass finds it empty.
			if(aidToLog != null){
				Log[] logs = new Log[aidToLog.size()];
				aidToLog.values().toArray(logs);
				for (int i = 0; i < aidToLog.size(); i++)
					logs[i] = null;
	
				aidToLog.clear();
			}
		}
		// From here on aidToLog is null, so refresh and the map accessors must not be called after
		// destroy.
		aidToLog = null;
		super.destroy();
	}

	/**
	 * Reacts to a database-change autonomous message. When the upper-cased DBCHG_COMMAND text
	 * contains the LOG modifier at an index above zero, it refreshes the logs of the equipment in
	 * DBCHG_AID with no log filter; other messages are ignored.
	 */
	void handleDBCHG (final TL1Autonomous msg){
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().
				indexOf(CommandModifier.LOG.toString().toUpperCase()) > 0){
			// refresh only the logs of the changed equipment
			refresh ((EQPTAid)msg.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
		}
		
	}

	@Override
	public void refresh()
	{
		// Passes no equipment and no log AID, so the command carries both filters as null.
		refresh(null, null);
	}

	public void refresh(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid)
	{
		// TL1 exchanges are kept off the Swing event thread: the call re-posts itself with the
		// same arguments to the TL1 worker and returns before anything is refreshed.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							refresh(rtrvEqptAid, rtrvLogAid);
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.ATTR, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command());

		// The old size is kept to detect added or dropped logs. The map is rebuilt from this
		// response alone, so logs absent from it leave the set.
		int logsNum = aidToLog.size();
		aidToLog.clear();
		LogAid logKey = null;
		LogAid logAid = null;
		Log log = null;
		boolean isChanged = false;
		EQPTAid eqptAid = null;
		int responseLength = resp.getLines().length;
		// Lines are walked from last to first. Every line for a key updates the same log object,
		// so the first response line's values are the ones applied last.
		for (int i = responseLength; i-- > 0;)
		{
			logKey = null;
			log = null;
			// With LOG_AID_WITH_EQPT each line names both equipment and log. Otherwise the log AID
			// is read from ENTITY_VER and eqptAid is not set, so it stays null and the line takes
			// the general-log branch.
			if (getMetaLightNE().getProductSupport().isSupported(
					SupportItem.LOG_AID_WITH_EQPT))
			{
				eqptAid = (EQPTAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.LOG_AID);
			}
			else
			{
				try
				{
					logAid = (LogAid) resp.getLines()[i]
							.getPropertyValue(LogProperty.ENTITY_VER);
				}
				catch (Exception e)
				{
					if (getMetaLightNE().getProductSupport().isSupported(
							SupportItem.LOG_AID_WITH_EQPT))
					{
						eqptAid = (EQPTAid) resp.getLines()[i]
								.getPropertyValue(LogProperty.EQPT_AID);
						logAid = (LogAid) resp.getLines()[i]
								.getPropertyValue(LogProperty.LOG_AID);
					}
					Object obj = resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
					logAid = (LogAid) obj;
					e.printStackTrace();
				}
			}
			// Lines without a log AID are skipped.
			if (logAid == null)
				continue;
			// Equipment with the SDU, ML50, ML500, ML60 or ML70 prefix, or no equipment at all,
			// goes to the general SDU branch. Of the other prefixes, only CPE maps to a log, keyed
			// by the equipment's first index. Example: a CPE line with an INFO log AID and
			// equipment index 3 uses INFO_CPE(3).
			if (eqptAid != null
					&& (eqptAid.getPrefix() != AIDPrefix.SDU
					&& eqptAid.getPrefix() != AIDPrefix.ML50
					&& eqptAid.getPrefix() != AIDPrefix.ML500
					&& eqptAid.getPrefix() != AIDPrefix.ML60
					&& eqptAid.getPrefix() != AIDPrefix.ML70))
			{ // not sdu - mate
				if (eqptAid.getPrefix() == AIDPrefix.CPE)
				{
					if (logAid.getPrefix() == AIDPrefix.INFO)
					{
						logKey = LogAid.INFO_CPE( eqptAid.getIndexes()[0]);
						log = getMetaLightNE().getLog(LogAid.INFO_CPE(eqptAid.getIndexes()[0]));
					}
					else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
					{
						logKey = LogAid.BLACKBOX_CPE( eqptAid.getIndexes()[0]);
						log = getMetaLightNE().getLog(LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]));
					}
					else if (logAid.getPrefix() == AIDPrefix.INSTALL)
					{
						logKey = LogAid.INSTALL_CPE( eqptAid.getIndexes()[0]);
						log = getMetaLightNE().getLog(LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]));
					}
				}
			}
			else
			// general log
			{
				// General logs: INFO, COMMAND, BLACKBOX, AUDIT and INSTALL map to their SDU keys;
				// any other prefix leaves log null and the line is skipped.
				if (logAid.getPrefix() == AIDPrefix.INFO)
				{
					logKey = LogAid.INFO_SDU();
					log = getMetaLightNE().getLog(LogAid.INFO_SDU() );
				}
				else if (logAid.getPrefix() == AIDPrefix.COMMAND)
				{
					logKey = LogAid.COMMAND_SDU();
					log = getMetaLightNE().getLog(LogAid.COMMAND_SDU());
				}
				else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
				{
					logKey = LogAid.BLACKBOX_SDU();
					log = getMetaLightNE().getLog(LogAid.BLACKBOX_SDU());
				}
				else if (logAid.getPrefix() == AIDPrefix.AUDIT)
				{
					logKey = LogAid.AUDIT_SDU();
					log = getMetaLightNE().getLog(LogAid.AUDIT_SDU());
				}
				else if (logAid.getPrefix() == AIDPrefix.INSTALL)
				{
					logKey = LogAid.INSTALL_SDU();
					log = getMetaLightNE().getLog(LogAid.INSTALL_SDU());
				}
			}

			// Skipped when the NE holds no log for the key.
			if (log == null)
				continue;
			if(resp.getLines()[i].applyProperties(log, log.getProperties()))
			{ // refresh log
				isChanged = true;
			}
			// Keys equal by reference to AUDIT_SDU() or COMMAND_SDU() still get their properties
			// applied, but are not added to the map.
			if (logKey != null && logKey != LogAid.AUDIT_SDU() && logKey != LogAid.COMMAND_SDU())
				addLog(logKey, log);
		}
		// On dual-SDU products with a non-active SDU, that SDU's logs are refreshed right away on
		// this thread with the same log filter. Its entries land in the map just rebuilt.
		if (!getMetaLightNE().getIProductSupport().isSupported(
				SupportItem.SDU_CARD_SINGLE)
				&& getMetaLightNE().getNonActiveSDU() != null)
		{
			refreshStndbySDU(getMetaLightNE().getNonActiveSDU().getAid(), rtrvLogAid);
		}
		// Syslog hosts are refreshed only on products supporting SYSLOG.
		if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.SYSLOG))
		{
			refreshSyslogHost ();
		}

		// responseLength counts every response line, skipped ones included, while logsNum is the
		// map size before clearing. Example: 4 entries before and a 5-line response mark a change
		// even if no property differs.
		if (responseLength != logsNum)
			isChanged = true;
		// One event is fired per refresh, after the standby and syslog refreshes have run.
		if (isChanged)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * Retrieves log attributes for the SDU named by rtrvEqptAid and applies them to the standby
	 * log objects, which the NE holds under the SDU key with a "-1" suffix. Unlike refresh, it
	 * does not clear the map, and it fires an event only when a property changed.
	 */
	public void refreshStndbySDU(final CAid rtrvEqptAid,
			final LogAid rtrvLogAid)
	{
		// Same Swing-thread hand-off as refresh.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							refreshStndbySDU(rtrvEqptAid, rtrvLogAid);
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.ATTR, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command());

		LogAid logKey = null;
		LogAid logAid = null;
		Log log = null;
		boolean isChanged = false;
		EQPTAid eqptAid = null;
		for (int i = resp.getLines().length; i-- > 0;)
		{
			logKey = null;
			log = null;
			if (getMetaLightNE().getProductSupport().isSupported(
					SupportItem.LOG_AID_WITH_EQPT))
			{
				eqptAid = (EQPTAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.LOG_AID);
			}
			else
			{
				try
				{
					logAid = (LogAid) resp.getLines()[i]
							.getPropertyValue(LogProperty.ENTITY_VER);
				}
				catch (Exception e)
				{
					if (getMetaLightNE().getProductSupport().isSupported(
							SupportItem.LOG_AID_WITH_EQPT))
					{
						eqptAid = (EQPTAid) resp.getLines()[i]
								.getPropertyValue(LogProperty.EQPT_AID);
						logAid = (LogAid) resp.getLines()[i]
								.getPropertyValue(LogProperty.LOG_AID);
					}
					Object obj = resp.getLines()[i].getPropertyValue(LogProperty.ENTITY_VER);
					logAid = (LogAid) obj;
					e.printStackTrace();
				}
			}
			if (logAid == null)
				continue;
			// Only INFO and BLACKBOX lines map to a standby log; others are skipped. Example: an
			// INFO line updates the log stored under INFO_SDU() + "-1".
			if (logAid.getPrefix() == AIDPrefix.INFO)
			{
				logKey = LogAid.INFO_SDU();
				log = getMetaLightNE().getLog(LogAid.INFO_SDU() + "-1");
			}
			else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
			{
				logKey = LogAid.BLACKBOX_SDU();
				log = getMetaLightNE().getLog(LogAid.BLACKBOX_SDU() + "-1");
			}

			if (log == null)
				continue;
			if (resp.getLines()[i].applyProperties(log, log.getProperties()))
			{ // refresh log
				isChanged = true;
			}
			// Only INFO and BLACKBOX keys are produced above, so the exclusions here never match
			// those two.
			// Without LOG_AID_WITH_EQPT the line names no equipment, so the retrieved one is used.
			if (logKey != null && logKey != LogAid.AUDIT_SDU() && logKey != LogAid.INSTALL_SDU() && logKey != LogAid.COMMAND_SDU())
			addLog(logKey + "-" + (eqptAid != null ? eqptAid : rtrvEqptAid).getIndexes()[0], log);
		}
		if (isChanged)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}
	
	/**
	 * Rebuilds the syslog host list from RTRV-SYSLOG-HOST. The list is cleared, a new SyslogHost
	 * is built from each line's SYSLOG_IPADDR and properties and marked enabled, and each host is
	 * added without a per-host event.
	 */
	public void refreshSyslogHost()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							refreshSyslogHost();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYSLOG, CommandModifier.HOST);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		// The old count is kept so that a change in the number of hosts forces an event.
		int logsNum = ipToSyslogHost.size();
		ipToSyslogHost.clear();
		boolean isChanged = false;
		SyslogHost host =null;
		int responseLength = resp.getLines().length;
		for (int i = resp.getLines().length; i-- > 0;)
		{
			String hostIp = (String) resp.getLines()[i].getPropertyValue(LogProperty.SYSLOG_IPADDR);
			host = new SyslogHost (getMetaLightNE(), hostIp);
			if(resp.getLines()[i].applyProperties(host, host.getProperties()))
			{ // refresh host
				isChanged = true;
			}
			host.updateEnabledState(true);
			// A repeated IP is dropped by addSyslogHost but still counts in responseLength, so a
			// duplicated line makes the counts differ.
			addSyslogHost(hostIp,host ,false);
		}
		if (responseLength != logsNum)
			isChanged = true;
		if (isChanged)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * Refreshes copy progress for every log, with both filters null.
	 */
	public void refreshProgress()
	{
		refreshProgress(null, null);
	}

	/**
	 * Reads RTRV-COPY-LOG and pushes each line into the CopyLogProgress of the matching log. It
	 * fires an event only when a progress object's properties changed; no line count is compared.
	 */
	public void refreshProgress(final EQPTAid rtrvEqptAid,
			final LogAid rtrvLogAid)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							refreshProgress(rtrvEqptAid, rtrvLogAid);
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.COPY, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command());

		LogAid logKey = null;
		CopyLogProgress progress = null;
		EQPTAid eqptAid = null;
		LogAid logAid = null;
		boolean isChanged = false;
		for (int i = resp.getLines().length; i-- > 0;)
		{
			logKey = null;
			progress = null;
			if (getMetaLightNE().getProductSupport().isSupported(
					SupportItem.LOG_AID_WITH_EQPT))
			{
				eqptAid = (EQPTAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.LOG_AID);
			}
			else
			{
				// Without LOG_AID_WITH_EQPT the log AID comes from ENTITY_VER and eqptAid stays
				// null, so the active log's progress is used.
				logAid = (LogAid) resp.getLines()[i]
						.getPropertyValue(LogProperty.ENTITY_VER);
			}
			if (logAid == null)
				continue;
			// Same equipment split as refresh: CPE lines use the CPE keys by first index, and
			// SDU-family or missing equipment uses the SDU keys.
			if (eqptAid != null
					&& (eqptAid.getPrefix() != AIDPrefix.SDU
					&& eqptAid.getPrefix() != AIDPrefix.ML50
					&& eqptAid.getPrefix() != AIDPrefix.ML60
					&& eqptAid.getPrefix() != AIDPrefix.ML500
					&& eqptAid.getPrefix() != AIDPrefix.ML70))
			{ // not sdu - mate
				if (eqptAid.getPrefix() == AIDPrefix.CPE)
				{
					if (logAid.getPrefix() == AIDPrefix.INFO)
					{
						logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
					}
					else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
					{
						logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
					}
					else if (logAid.getPrefix() == AIDPrefix.INSTALL)
					{
						logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
					}
					// Lines with an unmapped prefix, or whose active log the NE does not hold, are
					// skipped before any standby lookup.
					if (logKey == null || getMetaLightNE().getLog(logKey) == null) continue ;
					// On dual-SDU products, a line whose equipment string equals the non-active
					// SDU's AID string updates the progress of the "-1" standby log; any other
					// line updates the active log's.
					if (!getMetaLightNE().getIProductSupport().isSupported(
							SupportItem.SDU_CARD_SINGLE))
					{
						if (getMetaLightNE().getNonActiveSDU() != null
								&& eqptAid != null
								&& eqptAid.toString().equals(
										getMetaLightNE().getNonActiveSDU()
												.getAid().toString()))
							progress = getMetaLightNE().getLog(
										logKey + "-1").getCopyProgress();
						else
							progress = getMetaLightNE().getLog(logKey).getCopyProgress();
					}
					else
						progress = getMetaLightNE().getLog(logKey).getCopyProgress();
				}
			}
			else
			{
				if (logAid.getPrefix() == AIDPrefix.INFO)
				{
					logKey = LogAid.INFO_SDU();
				}
				else if (logAid.getPrefix() == AIDPrefix.COMMAND)
				{
					logKey = LogAid.COMMAND_SDU();
				}
				else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
				{
					logKey = LogAid.BLACKBOX_SDU();
				}
				else if (logAid.getPrefix() == AIDPrefix.AUDIT)
				{
					logKey = LogAid.AUDIT_SDU();
				}
				else if (logAid.getPrefix() == AIDPrefix.INSTALL)
				{
					logKey = LogAid.INSTALL_SDU();
				}
				// Same skip rule as the CPE branch.
				if (logKey == null || getMetaLightNE().getLog(logKey) == null) continue ;
				
				if (!getMetaLightNE().getIProductSupport().isSupported(
						SupportItem.SDU_CARD_SINGLE))
				{
					if (getMetaLightNE().getNonActiveSDU() != null
							&& eqptAid != null
							&& eqptAid.toString().equals(
									getMetaLightNE().getNonActiveSDU().getAid()
											.toString()))
						progress = getMetaLightNE().getLog(
								logKey + "-1").getCopyProgress();
					else
						progress = getMetaLightNE().getLog(logKey).getCopyProgress();
				}
				else
					progress = getMetaLightNE().getLog(logKey).getCopyProgress();
			}

			// progress stays null for lines whose equipment has a prefix other than CPE or the SDU
			// family, so those lines change nothing.
			if (progress != null && resp.getLines()[i].applyProperties(progress, progress.getProperties()))
			{ // refresh progress
				isChanged = true;
			}
		}
		if (isChanged)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	protected MetaLightCommand getUpdateCommand()
	{
		// ED when editing an existing host and ENT otherwise, on the SYSLOG modifier.
		MetaLightCommand cmd = new MetaLightCommand(
				isEdit ? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.SYSLOG);
		return cmd;
	}

	/**
	 * Read by getUpdateCommand when it picks the verb, so it must be set before that call.
	 */
	public void setIsEdit(boolean edit)
	{
		isEdit = edit;
	}

	/**
	 * Put-if-absent: a key already present keeps its first log, and a later call with the same key
	 * is ignored.
	 */
	private void addLog(Object aid, Log log)
	{
		if (aidToLog.get(aid) == null)
		{
			aidToLog.put(aid, log);
		}
	}
	
	@Deprecated
	private void addStbyLog(LogAid aid, Log log)
	{
		if (aidStbyAidToLog.get(aid) == null){
			aidStbyAidToLog.put(aid, log);
		}
	}

	/**
	 * Removes the key if present; an absent key does nothing.
	 */
	@Deprecated
	private void removeLog(LogAid aid)
	{
		if (aidToLog.get(aid) != null){
			aidToLog.remove(aid);
		}
	}
	
	/**
	 * Same rule as removeLog, on the standby map.
	 */
	@Deprecated
	private void removeStbyLog(LogAid aid)
	{
		if (aidStbyAidToLog.get(aid) != null){
			aidStbyAidToLog.remove(aid);
		}
	}

	/**
	 * Returns an array of Logs currently managed in this set
	 * 
	 * @return an array of Logs
	 */
	public Log[] getLogs()
	{
		// Snapshot of the map values in HashMap order; later refreshes do not change the returned
		// array.
		Log[] ret = new Log[aidToLog.size()];
		aidToLog.values().toArray(ret);
		return ret;
	}
	
	/**
	 * Asks the NE directly for every AID in LogAid groups 0 and 1 instead of reading the map. Logs
	 * that refresh left out of the map are included whenever the NE holds them.
	 */
	public Log[] getAllLogs()
	{
		Vector<Log> aidToAllLogs = new Vector<Log>();
		for(int z=0 ; z< 2 ; z++)
		{
			LogAid[] aids = LogAid.getAllLogs(z);
			Log log = null;
			for(int i=0; i < aids.length; i++)
			{
				if( (log=getMetaLightNE().getLog(aids[i])) != null) 
					aidToAllLogs.add(log);
			}
		}
		Log[] ret = new Log[aidToAllLogs.size()];
		aidToAllLogs.toArray(ret);
		aidToAllLogs.clear();
		return ret;
	}
	
	@Override
	public ILog[] getAllILogs()
	{
		// Group 0 AIDs are looked up as they are, and group 1 AIDs with a "-1" suffix; getAllLogs
		// looks group 1 up without the suffix.
		Vector<ILog> aidToAllLogs = new Vector<ILog>();
		LogAid[] aids = LogAid.getAllLogs(0);
		Log log = null;
		for(int i=0; i < aids.length; i++)
		{
			if( (log=getMetaLightNE().getLog(aids[i])) != null) 
				aidToAllLogs.add(log);
		}

		aids = LogAid.getAllLogs(1);
		log = null;
		for(int i=0; i < aids.length; i++)
		{
			if( (log=getMetaLightNE().getLog(aids[i]  + "-1")) != null) 
				aidToAllLogs.add(log);
		}

		ILog[] ret = new ILog[aidToAllLogs.size()];
		aidToAllLogs.toArray(ret);
		return ret;
	}


	@Override
	public void agentChanged(AgentChangeEvent e)
	{
		// Syslog hosts register this listener in addSyslogHost. A change event leads to a full log
		// refresh followed by a progress refresh, and both hand off to the TL1 worker when called
		// on the Swing thread.
		refresh(); // update changes
		refreshProgress();
	}

	/**
	 * Linear scan. Hosts with a null IP are passed over, and a null or unknown ip gives null.
	 */
	public SyslogHost getSyslogHost(String ip)
	{
		for(int i=0 ; i< ipToSyslogHost.size() ;i++)
		{
			SyslogHost sysLogHost = ipToSyslogHost.get(i);
			if(sysLogHost.getIPAddress() != null)
				if(sysLogHost.getIPAddress().equalsIgnoreCase(ip)) 
					return sysLogHost;
		}
		return null;
	}
	
	public SyslogHost[] getSyslogHosts()
	{
		// Returns a fresh array copied from the list.
		SyslogHost[] ret = new SyslogHost[ipToSyslogHost.size()];
		ipToSyslogHost.toArray(ret);
		return ret;
	}
	
	public CAgentEntity[] getSyslogHostsAsAgent()
	{
		// Same copy as getSyslogHosts, typed as CAgentEntity[].
		SyslogHost[] ret = new SyslogHost[ipToSyslogHost.size()];
		ipToSyslogHost.toArray(ret);
		return ret;
	}
	
	
	/**
	 * Reuses the host with this IP or builds a new one, sets port, content and enable state, and
	 * pushes it with updateAgent. The finally block adds the host even when updateAgent throws, so
	 * a new host stays listed after a failed push. A host already listed is left as it is, and no
	 * event fires.
	 */
	public void updateSyslogHost(String ip, Long udpport, String content, BoolYN enable)
	{
		SyslogHost host = getSyslogHost(ip);
		if(host == null)
		{
			 host = new SyslogHost (getMetaLightNE(), ip);	
		}
		host.setUdpPort (udpport);
		host.setContent(content);
		host.setEnable (enable);


		try
		{
			host.updateAgent();
		}
		finally
		{
			addSyslogHost(ip, host);
		}
	}

	/**
	 * The device delete runs first; if it throws, the host stays in the list.
	 */
	public void deleteSyslogHost(String ip)
	{
		SyslogHost host = getSyslogHost(ip);
		if(host != null)
		{		
			host.delete ();
			removeSyslogHost (ip);
		}
	}
	
	private void addSyslogHost(String ip, SyslogHost host)
	{
		addSyslogHost(ip, host, true);
	}
	
	
	private void addSyslogHost(String ip, SyslogHost host, boolean dispatchEvent)
	{
		if (ipToSyslogHost == null)
			return;

		// One host per IP, compared case-insensitively. A second host with the same IP is ignored
		// and fires no event.
		if (getSyslogHost(ip) == null)
		{
			// Registers before adding, so the host's change events reach agentChanged.
			host.addAgentChangeListener(this);
			// The add holds this object's lock, the same lock removeSyslogHost holds.
			synchronized(this)
			{
				ipToSyslogHost.add(host);
			}
			if(dispatchEvent){
				entityChanged = true;
				super.manageEvents();
			}
		}
	}


	private  void removeSyslogHost(String ip)
	{
		removeSyslogHost(ip, true);
	}
	
	/**
	 * Unregisters the listener, drops the host from the list and destroys it, all under this
	 * object's lock. A null or unknown IP does nothing.
	 */
	private void removeSyslogHost(String ip, boolean dispatchEvent)
	{
		synchronized(this){
			if (ip == null)
				return;
	
			SyslogHost host;
			if ((host = getSyslogHost(ip)) != null){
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
	 * Returns the live list, not a copy; changes made through it skip listener registration and
	 * events.
	 */
	public ArrayList<SyslogHost> getIpToSyslogHost() {
		return ipToSyslogHost;
	}
	
	/**
	 * Applies the enable state, and the level and order when they are not null, to one log with
	 * SET-ATTR-LOG. It sends only on products supporting FORMATER_PROPERTY_3000 or
	 * FORMATER_PROPERTY_50; otherwise nothing is sent. The full refresh in finally also refreshes
	 * the non-active SDU on dual-SDU products when one exists.
	 */
	public void updateStandbySDU(final LogAid logAid,
			final EQPTAid eqptAid, final BoolYN isEnable,
			final LogLevel level, final LogOrder order)
	{
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
				|| getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
					CommandModifier.ATTR, CommandModifier.LOG);
			cmd.setProperty(LogProperty.EQPT_AID, eqptAid);
			cmd.setProperty(LogProperty.LOG_AID, logAid);
			cmd.setProperty(LogProperty.ENABLE, isEnable);
			if (level != null)
				cmd.setProperty(LogProperty.LOGLEVEL, level);
			if (order != null)
				cmd.setProperty(LogProperty.ORDER, order);
			try
			{
				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			}
			finally
			{
				refresh();
			}
		}
	}
	
	/**
	 * Sends INIT-LOG for the given log and equipment without the Swing-thread hand-off, then
	 * refreshes that equipment's standby logs. eqptAid also supplies the fallback index in their
	 * map keys when response lines name no equipment.
	 */
	public void initStndbySDU(LogAid logAid, EQPTAid eqptAid)
	{
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG);
		cmd.setProperty(LogProperty.LOG_AID, logAid);
		cmd.setProperty(LogProperty.EQPT_AID, eqptAid);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refreshStndbySDU(eqptAid, null);
		}
	}

}
