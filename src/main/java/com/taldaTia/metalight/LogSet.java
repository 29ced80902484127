/*
 * Keeps a map of the NE's log objects keyed by log aid and fills it from TL1 retrieve responses.
 * refresh sends a retrieve with the ATTR and LOG modifiers and applies each response line's
 * properties to the NE log that its aids resolve to. refreshProgress sends a retrieve with the
 * COPY and LOG modifiers and applies each line to that log's copy progress. Either one fires
 * change events through manageEvents only when some property actually changed, and either one
 * moves itself onto the TL1 worker when called on the event dispatch thread. DBCHG messages that
 * name a log command, and agent changes, both lead into these refreshes.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ILog;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.LogAid;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The set of log entities of the NE. Retrieves the log attributes and the
 * copy-log progress of the NE logs.
 */
public class LogSet extends AgentEntity implements ILogSet, AgentChangeListener
{
	// holds the logs according to their aids.
	private Map aidToLog = new HashMap();

	/**
	 * CTor.
	 * 
	 * @param ne the MetaLightNE instance owning the 'log' data model.
	 */
	public LogSet(MetaLightNE ne)
	{
		super(ne);
	}

	/*
	 * @see com.taldaTia.metalight.AgentEntity#destroy()
	 */
	public void destroy()
	{
		// Walks every known log aid rather than the map, so logs that were never registered, such
		// as the audit and command logs that refresh skips, are destroyed too.
		LogAid[] aids = LogAid.getAllLogs();

		// destroy all logs of the NE
		for (int i = 0; i < aids.length; i++)
		{
			if (getMetaLightNE().getLog(aids[i]) != null)
				getMetaLightNE().getLog(aids[i]).destroy();
		}

		Log[] logs = new Log[aidToLog.size()];

		aidToLog.values().toArray(logs);
		for (int i = 0; i < aidToLog.size(); i++)
		{
			logs[i] = null;
		}

		// After this the map is null, so refresh, getLogs and addLog must not be called on a
		// destroyed set.
		aidToLog.clear();

		aidToLog = null;

		// The base class is torn down only after all logs are released.
		super.destroy();
	}

	/**
	 * Handle a DBCHG message: refresh the logs when the changed command concerns a log.
	 * 
	 * @param msg the DBCHG autonomous message
	 */
	void handleDBCHG(TL1Autonomous msg)
	{
		// Both strings are upper-cased, so the match ignores case; because the test is indexOf >
		// 0, a modifier found at index 0 does not trigger a refresh.
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
				.indexOf(CommandModifier.LOG.toString().toUpperCase()) > 0)
		{
			// Passes only the equipment aid from the message and no log aid, so just that
			// equipment's logs are retrieved and the map is not cleared first.
			refresh((EQPTAid) msg.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
		}

	}

	public void refresh()
	{
		// Null aids ask for every log and make refresh clear the map before it rebuilds it.
		refresh(null, null);
	}

	/**
	 * Retrieves the log attributes; runs on the TL1 worker when called from the event dispatch thread.
	 */
	public void refresh(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid)
	{
		// The TL1 exchange blocks, so a call on the event dispatch thread re-posts itself with the
		// same aids to the worker and returns at once; on the worker the check is false and the
		// work proceeds.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable()
					{

						public void run()
						{
							refresh(rtrvEqptAid, rtrvLogAid);
						}
					});
			return;
		}

		TL1Response resp;
		// build command.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.ATTR, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);
		// send command
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		// refresh all logs
		if ((rtrvEqptAid == null) && (rtrvLogAid == null))
			aidToLog.clear(); // clear after response reception
		LogAid logKey = null;
		LogAid logAid = null;
		Log log = null;
		boolean isChanged = false;
		EQPTAid eqptAid = null;
		// Response lines are processed from the last to the first.
		for (int i = resp.getLines().length; i-- > 0;)
		{
			// Product support decides the line layout: separate equipment and log aids, or one
			// entity aid. In the second case eqptAid stays null, so every line takes the SDU
			// branch below.
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT))
			{
				eqptAid = (EQPTAid) resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			}
			else
			{
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);
			}
			if (logAid == null)
				continue;

			// No equipment aid, or an SDU, ML50 or ML60 one, selects the fixed SDU log for the log
			// prefix. A CPE equipment aid selects a per-CPE log built from the first equipment
			// index. For example, a CPE aid with indexes [3] and an INFO log aid gives
			// INFO_CPE(3).
			if ((eqptAid == null)
					|| ((eqptAid.getPrefix() == AIDPrefix.SDU)
							|| (eqptAid.getPrefix() == AIDPrefix.ML50) || (eqptAid.getPrefix() == AIDPrefix.ML60)))
			{
				if (logAid.getPrefix() == AIDPrefix.INFO)
				{
					logKey = LogAid.INFO_SDU();
					log = getMetaLightNE().getLog(LogAid.INFO_SDU());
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
				else if( logAid.getPrefix( ) == AIDPrefix.INSTALL )
				{
					logKey = LogAid.INSTALL_SDU();
					log = getMetaLightNE().getLog( LogAid.INSTALL_SDU() );
				}
			}
			// CPE logs
			else if ((eqptAid != null) && (eqptAid.getPrefix() == AIDPrefix.CPE))
			{
				// CPE equipment only maps the INFO, BLACKBOX and INSTALL prefixes.
				if (logAid.getPrefix() == AIDPrefix.INFO)
				{
					logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.INFO_CPE(eqptAid.getIndexes()[0]));
				}
				else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
				{
					logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]));
				}
				else if( logAid.getPrefix() == AIDPrefix.INSTALL )
				{
					logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog( LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]));
				}
			}
			// refresh log
			if (log == null)
				continue;
			// applyProperties reports whether it altered the log. One changed line is enough to
			// fire events after the loop.
			if (resp.getLines()[i].applyProperties(log, log.getProperties()))
				isChanged = true;

			// add log
			if ((logKey != null) && (logKey != LogAid.AUDIT_SDU()) && (logKey != LogAid.COMMAND_SDU()))
				addLog(logKey, log);
		}

		// Fires at most one event batch per refresh, however many lines changed.
		if (isChanged)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	public void refreshProgress()
	{
		// Null aids request the progress of every log; unlike refresh, this never touches the map.
		refreshProgress(null, null);
	}

	/**
	 * Retrieves the copy-log progress; runs on the TL1 worker when called from the event dispatch thread.
	 */
	public void refreshProgress(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid)
	{
		// Same thread hop as refresh, for the same blocking reason.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable()
					{

						public void run()
						{
							refreshProgress(rtrvEqptAid, rtrvLogAid);
						}
					});
			return;
		}

		TL1Response resp;
		// build command
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.COPY, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);

		// send command
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		// refresh log progresses
		LogAid logKey = null;
		CopyLogProgress progress = null;
		EQPTAid eqptAid = null;
		LogAid logAid = null;
		boolean isChanged = false;
		// Resolves each line to a log key the same way refresh does. It then updates that log's
		// own copy-progress object in place and does not register the log.
		for (int i = resp.getLines().length; i-- > 0;)
		{
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT))
			{
				eqptAid = (EQPTAid) resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			}
			else
			{
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);
			}
			if (logAid == null)
				continue;

			if ((eqptAid == null)
					|| ((eqptAid.getPrefix() == AIDPrefix.SDU)
							|| (eqptAid.getPrefix() == AIDPrefix.ML50) || (eqptAid.getPrefix() == AIDPrefix.ML60)))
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
				}else if( logAid.getPrefix() == AIDPrefix.INSTALL )
				{
					logKey = LogAid.INSTALL_SDU();
				}

				// Lines whose prefix maps to no key, or whose key has no NE log, are skipped.
				if (logKey == null)
					continue;
				if (getMetaLightNE().getLog(logKey) == null)
					continue;
				progress = getMetaLightNE().getLog(logKey).getCopyProgress();
			}
			// CPE logs
			else if ((eqptAid != null) && (eqptAid.getPrefix() == AIDPrefix.CPE))
			{
				if (logAid.getPrefix() == AIDPrefix.INFO)
				{
					logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
				}
				else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
				{
					logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
				}
				else if( logAid.getPrefix() == AIDPrefix.INSTALL )
				{
					logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
				}

				if (logKey == null)
					continue;
				if (getMetaLightNE().getLog(logKey) == null)
					continue;
				progress = getMetaLightNE().getLog(logKey).getCopyProgress();
			}

			if (progress == null)
				continue;
			// refresh the log progress
			if (resp.getLines()[i].applyProperties(progress, progress.getProperties()))
				isChanged = true;
		}

		if (isChanged)
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * register a log with it's aid.
	 * 
	 * @param aid the log aid
	 * @param log the log object
	 */
	private void addLog(LogAid aid, Log log)
	{
		// The first log registered for an aid wins; a later log for the same aid does not replace
		// it.
		if (aidToLog.get(aid) == null)
			aidToLog.put(aid, log);
		// we don't put twice a log.
	}

	/**
	 * remove a log from the registered log set.
	 * 
	 * @param aid the log to remove aid.
	 */
	private void removeLog(LogAid aid)
	{
		Log log;

		// Removes the entry only when one is present, so unknown aids are ignored.
		if ((log = (Log)aidToLog.get(aid)) != null)
			aidToLog.remove(aid);
	}

	/**
	 * @return all logs
	 */
	public Log[] getLogs()
	{
		// Returns a fresh array of only the registered logs, in the HashMap's unspecified order;
		// it is empty before the first full refresh.
		Log[] ret = new Log[aidToLog.size()];

		aidToLog.values().toArray(ret);
		return ret;
	}
	
	
	/**
	 * @return every existing log of the NE, over all known log aids
	 */
	public Log[] getAllLogs()
	{
		// Asks the NE for every known log aid, independently of the map, and keeps only the aids
		// that currently have a log.
		LogAid[] aids = LogAid.getAllLogs();
		Log log = null;
		Vector aidToAllLogs = new Vector();
		for( int i = 0 ; i < aids.length ; i++ )
		{
			if( ( log = getMetaLightNE().getLog( aids[ i ] ) ) != null )
				aidToAllLogs.add( log );
			
		}
		Log[] ret = new Log[aidToAllLogs.size()];

		aidToAllLogs.toArray(ret);
		return ret;
	}
	
	public ILog[] getAllILogs()
	{
		// Same lookup as getAllLogs, but copied into an ILog array for the interface.
		LogAid[] aids = LogAid.getAllLogs();
		Log log = null;
		Vector aidToAllLogs = new Vector();
		for( int i = 0 ; i < aids.length ; i++ )
		{
			if( ( log = getMetaLightNE().getLog( aids[ i ] ) ) != null )
				aidToAllLogs.add( log );
			
		}
		ILog[] ret = new ILog[aidToAllLogs.size()];

		aidToAllLogs.toArray(ret);
		return ret;
	}

	/*
	 * @see com.dalmetro.metalight.event.AgentChangeListener#agentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	public void agentChanged(AgentChangeEvent e)
	{
		// Re-reads the attributes first and then the progress; each call is queued separately on
		// the worker when it comes from the event dispatch thread.
		refresh();
		refreshProgress();
	}

}
