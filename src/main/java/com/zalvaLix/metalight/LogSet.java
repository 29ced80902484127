/*
 * Keeps a network element's log objects in step with the device by sending TL1 retrieve commands
 * and applying each response line onto the Log objects held by the MetaLightNE. refresh reads log
 * attributes, turns each line's log and equipment AIDs into a canonical LogAid key, applies the
 * line to the matching Log and records the relevant logs in aidToLog, while refreshProgress
 * applies copy-progress lines to each Log's progress object without touching the map. When either
 * is called on the Swing event thread it re-posts itself to the TL1 worker, so the blocking
 * command never runs there. Any applied change sets entityChanged and fires manageEvents once per
 * call, and an agent change runs refresh and then refreshProgress.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class LogSet extends AgentEntity implements ILogSet, AgentChangeListener {

	/*
	 * Associations
	 */
	private Map aidToLog = new HashMap(); //AID,Log

	/*
	 * Ctors
	 */
	public LogSet(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Destroys every Log the network element holds for any known LogAid, then empties and drops
	 * the local map before the superclass teardown runs.
	 */
	public void destroy() {
		LogAid[] aids = LogAid.getAllLogs();
		for (int i = 0; i < aids.length; i++) {
			if (getMetaLightNE() != null
					&& getMetaLightNE().getLog(aids[i]) != null)
				getMetaLightNE().getLog(aids[i]).destroy();
		}
		if (aidToLog != null) {
			Log[] logs = new Log[aidToLog.size()];
			aidToLog.values().toArray(logs);
			for (int i = 0; i < aidToLog.size(); i++)
				logs[i] = null;
			aidToLog.clear();
		}
		aidToLog = null;
		super.destroy();
	}

	/**
	 * Refreshes only when the command text contains the LOG modifier, ignoring case, at a position
	 * greater than zero, so text that begins with the modifier (index 0) does not trigger it; the
	 * refresh is narrowed to the DBCHG equipment AID, which must be an EQPTAid, with no log
	 * filter.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		if (msg.getLine()
				.getPropertyValue(LogProperty.DBCHG_COMMAND)
				.toString()
				.toUpperCase()
				.indexOf(CommandModifier.LOG.toString().toUpperCase()) > 0)
			refresh((EQPTAid) msg.getLine().getPropertyValue(
					LogProperty.DBCHG_AID), null);
	}

	public void refresh() {
		refresh(null, null);
	}
	
	 /**
	  * Null filters mean an unfiltered retrieve of every log; a non-null equipment or log AID
	  * narrows the command to that entity.
	  */
	 public void refresh(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid) {
		// On the event thread the same call is queued on the TL1 worker and this invocation
		// returns at once, so the caller sees no result yet; on the worker the check is false and
		// the retrieve runs.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh(rtrvEqptAid, rtrvLogAid);
				}
			}
			);
			return;
		}		
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.ATTR, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);
		// The command either returns a response or throws; on a throw nothing below runs, so the
		// map keeps its contents, and the unfiltered clear below happens only after a successful
		// retrieve.
		TL1Response resp = getMetaLightNE()
				.getInterface()
				.executeCommand(cmd.createTL1Command()); //either resp or exception				

		/*
		 * update the NE's logs from the lines of resp and collect them in the log map.
		 */
		if (rtrvEqptAid == null && rtrvLogAid == null)
			aidToLog.clear();
		LogAid logKey = null;
		LogAid logAid = null;
		Log log = null;
		boolean isChanged = false;
		EQPTAid eqptAid = null;
		// Lines are walked from last to first; with the separate-AID layout the equipment AID is
		// read again for each line.
		int i = resp.getLines().length;
		while (i-- > 0) {
			logKey = null;
			log = null;
			
			// Product support chooses the line layout: separate EQPT_AID and LOG_AID fields, or a
			// single ENTITY field that holds only the log AID, which leaves eqptAid null.
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)) { //new implementation
				eqptAid = (EQPTAid) resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			}
			else { //old implementation				
				// If reading ENTITY throws, the handler reads ENTITY again, casts it and prints
				// the trace; a second failure leaves refresh with that exception.
				try {
					logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);
				} catch (Exception e) {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)) {
						eqptAid = (EQPTAid) resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
						logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);							
					}
					Object obj = resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);				
					logAid = (LogAid) obj;
					e.printStackTrace();
				}
			}

			// Lines that carry no log AID are skipped.
			if (logAid == null)
				continue;

			// A missing equipment AID or an SDU, ML50 or ML60 one selects the SDU-level log for
			// the prefix, e.g. a BLACKBOX line on ML60 equipment maps to BLACKBOX_SDU; indexes in
			// the log AID play no part.
			if (eqptAid == null || 
					(eqptAid.getPrefix() == AIDPrefix.SDU 
							|| eqptAid.getPrefix() == AIDPrefix.ML50
							|| eqptAid.getPrefix() == AIDPrefix.ML60)) { //for SDUs
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					logKey = LogAid.INFO_SDU();
					log = getMetaLightNE().getLog(LogAid.INFO_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.COMMAND) {
					logKey = LogAid.COMMAND_SDU();
					log = getMetaLightNE().getLog(LogAid.COMMAND_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					logKey = LogAid.BLACKBOX_SDU();
					log = getMetaLightNE().getLog(LogAid.BLACKBOX_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.AUDIT) {
					logKey = LogAid.AUDIT_SDU();
					log = getMetaLightNE().getLog(LogAid.AUDIT_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					logKey = LogAid.INSTALL_SDU();
					log = getMetaLightNE().getLog(LogAid.INSTALL_SDU());
				}
			}
			else if (eqptAid != null && eqptAid.getPrefix() == AIDPrefix.CPE) {
				// CPE logs are keyed by the equipment's first index, e.g. an INFO line on CPE
				// index 2 maps to INFO_CPE(2); COMMAND and AUDIT have no CPE key, so such lines
				// stay unmatched and are skipped.
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.INFO_CPE(eqptAid.getIndexes()[0]));
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]));
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]));
				}				
			}

			// Lines for other prefixes or equipment types, or for logs the network element does
			// not hold, are dropped here.
			if (log == null)
				continue;

			// applyProperties reports whether any property of the log changed; one change on any
			// line is enough to raise the event.
			if (resp.getLines()[i].applyProperties(log, log.getProperties()))
				isChanged = true;

			//some of logs from the response are irrelevant for the use (audit, command)
			if (logKey != null && logKey != LogAid.AUDIT_SDU() && logKey != LogAid.COMMAND_SDU()) 
				addLog(logKey, log);
		}
		// One event is fired per refresh, however many lines changed a log.
		if (isChanged) {
			entityChanged = true;
			super.manageEvents();
		}
	}

	/*
	 *this method is for the progress (copy) bar 
	 */
	public void refreshProgress() {
		refreshProgress(null, null);
	}

	/**
	 * Same threading rule and filter meaning as refresh, but sends the COPY retrieve and updates
	 * each log's copy-progress object.
	 */
	public void refreshProgress(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshProgress(rtrvEqptAid, rtrvLogAid);
				}
			}
			);
			return;
		}

		//skip the unfiltered retrieve on revisions that crash on it
		if (rtrvEqptAid == null && rtrvLogAid == null)
			if (crashMLOnLogs())
				return;

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.COPY, CommandModifier.LOG);
		cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
		cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);
		TL1Response resp = getMetaLightNE()
				.getInterface()
				.executeCommand(cmd.createTL1Command()); //either resp or exception	

		LogAid logKey = null;
		CopyLogProgress progress = null;
		EQPTAid eqptAid = null;
		LogAid logAid = null;
		boolean isChanged = false;		

		// Uses the same key mapping as refresh, but only to find the Log whose progress is
		// updated; aidToLog is not read or changed.
		int i = resp.getLines().length;
		while (i-- > 0) {
			logKey = null;
			progress = null;
			// With the single ENTITY layout eqptAid stays null for every line, so each line falls
			// into the SDU branch.
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)) {
				eqptAid = (EQPTAid) resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			}
			else 
				logAid = (LogAid) resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);

			if (logAid == null)
				continue;
			
			if (eqptAid == null || 
					(eqptAid.getPrefix() == AIDPrefix.SDU 
							|| eqptAid.getPrefix() == AIDPrefix.ML50
							|| eqptAid.getPrefix() == AIDPrefix.ML60)) {
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					logKey = LogAid.INFO_SDU();
				} else if (logAid.getPrefix() == AIDPrefix.COMMAND) {
					logKey = LogAid.COMMAND_SDU();
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					logKey = LogAid.BLACKBOX_SDU();
				} else if (logAid.getPrefix() == AIDPrefix.AUDIT) {
					logKey = LogAid.AUDIT_SDU();
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					logKey = LogAid.INSTALL_SDU();
				}
				// A prefix with no SDU key leaves logKey null and the line is skipped.
				if (logKey == null)
					continue;
				if (getMetaLightNE().getLog(logKey) == null)
					continue;
				// Progress is taken from the Log the network element holds, so it is null only if
				// that Log returns none.
				progress = getMetaLightNE().getLog(logKey).getCopyProgress();
			}
			else if (eqptAid != null && eqptAid.getPrefix() == AIDPrefix.CPE) {
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
				}
				// INFO, BLACKBOX and INSTALL are the only prefixes with a CPE key; any other
				// prefix on CPE equipment is skipped.
				if (logKey == null)
					continue;
				if (getMetaLightNE().getLog(logKey) == null)
					continue;
				progress = getMetaLightNE().getLog(logKey).getCopyProgress();
			}			

			if (progress == null)
				continue;

			// A change on any progress object marks the whole set as changed.
			if (resp.getLines()[i].applyProperties(progress, progress.getProperties()))
				isChanged = true;
		}

		if (isChanged) {
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * The first Log stored for a key is kept; a later call with the same key does not replace it.
	 */
	private void addLog(LogAid aid, Log log) {
		if (aidToLog.get(aid) == null)
			aidToLog.put(aid, log);
	}

	/**
	 * Removes the entry for the AID if one exists; an absent AID returns without change.
	 */
	private void removeLog(LogAid aid) {
		Log log;
		if ((log = (Log) aidToLog.get(aid)) == null)
			return;
		aidToLog.remove(aid);
	}

	/**
	 * Returns a new array of the logs refresh gathered, in the map's iteration order, which
	 * HashMap does not fix.
	 */
	public Log[] getLogs() {
		Log[] ret = new Log[aidToLog.size()];
		aidToLog.values().toArray(ret);
		return ret;
	}

	/**
	 * Unlike getLogs, walks every known LogAid and returns each log the network element currently
	 * holds, in the order LogAid.getAllLogs gives, whether or not refresh stored it.
	 */
	public Log[] getAllLogs() {
		LogAid[] aids = LogAid.getAllLogs();
		Log log = null;
		Vector aidToAllLogs = new Vector();
		for (int i = 0; i < aids.length; i++) {
			if ((log = getMetaLightNE().getLog(aids[i])) == null)
				continue;
			aidToAllLogs.add(log);
		}
		Log[] ret = new Log[aidToAllLogs.size()];
		aidToAllLogs.toArray(ret);
		return ret;
	}
	
	/**
	 * Same walk as getAllLogs, returned as the ILog interface type.
	 */
	public ILog[] getAllILogs() {
		LogAid[] aids = LogAid.getAllLogs();
		Log log = null;
		Vector aidToAllLogs = new Vector();
		for (int i = 0; i < aids.length; i++) {
			if ((log = getMetaLightNE().getLog(aids[i])) == null)
				continue;
			aidToAllLogs.add(log);
		}
		ILog[] ret = new ILog[aidToAllLogs.size()];
		aidToAllLogs.toArray(ret);
		return ret;
	}

	/*
	 * Implements the AgentChangeListener interface
	 */
	public void agentChanged(AgentChangeEvent e) {
		// Attributes are refreshed before copy progress; each call follows the event-thread rule
		// on its own.
		refresh();	
		refreshProgress();
	}
	
	/**
	 * True only for an SDU3xx product whose revision string equals one of the two listed values;
	 * refreshProgress then skips its unfiltered retrieve.
	 */
	public boolean crashMLOnLogs() {		
		if (
				getMetaLightNE().getProductSupport().isSDU3xx()
				&& (getMetaLightNE().getRevision().equals("6.10/57") || getMetaLightNE().getRevision().equals("6.10/64"))
				)
			return true;
		return false;
	}	
}
