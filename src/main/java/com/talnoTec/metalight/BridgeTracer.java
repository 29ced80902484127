/*
 * Models an Ethernet bridge trace trigger on a network element and its per-port frame counters,
 * kept in step with the element through TL1 commands. Each public action that talks to the element
 * re-posts itself on the element's TL1 worker when it is called on the Swing event thread, so the
 * blocking command never runs on the UI thread. Trigger settings come from a trigger retrieve and
 * are written into the fields named in the property map. Counters come from a statistics retrieve
 * and are cached per port. Trigger autonomous messages for this element's TID, and database-change
 * messages that name the trigger, lead to a fresh read.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.TraceTriggerStatus;
import com.talnoTec.mlenum.TraceTriggerType;
import com.talnoTec.pcgui.model.dialog.BridgeTracerDialogModel;
import com.talnoTec.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BridgeTracer extends ConfigurableAgentEntity implements
		AgentChangeListener, AutonomousClient, IBridgeTracer {

	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is locked around each parse;
	 * the pattern expects the header date and time joined by a comma.
	 */
	private static SimpleDateFormat all_format = new SimpleDateFormat(
			"yy-MM-dd,HH:mm:ss");
	/**
	 * Keyed by the port value of each response line; getTracerDb(false) rebuilds it whole and
	 * getTracerEntry reads it.
	 */
	private Map<Object, TracerEntry> tracerEntries = new HashMap<Object, TracerEntry>();

	private TraceTriggerType triggerType;
	private Integer vid;
	private String pattern;
	private TraceTriggerStatus status;
	private Date timeStamp = null;
	/**
	 * Static and shared by all instances; getProperties fills it lazily with each property mapped
	 * to the field name that applyProperties writes.
	 */
	private static Map<Property, String> prop;
	/**
	 * Timeout of 30 000, passed only to the statistics table retrieve.
	 */
	private static final int[] TIMEOUT = { 30 * 1000 };

	/**
	 * The field-name strings must match the declared fields exactly, or applyProperties cannot
	 * find the field to set.
	 */
	private void initProperties() {
		prop = new HashMap<Property, String>();
		try {
			associatePropertyToField(prop, EthBridgeProperty.TRIGGER_TRIGGTYPE,
					"triggerType");
			associatePropertyToField(prop, EthBridgeProperty.TRIGGER_VID, "vid");
			associatePropertyToField(prop, EthBridgeProperty.TRIGGER_PATTERN,
					"pattern");
			associatePropertyToField(prop, EthBridgeProperty.TRIGGER_STATUS,
					"status");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"one of BridgeTracer fields not found");
		}
	}

	static void associatePropertyToField(Map<Property, String> map,
			Property prop, String fieldName) throws NoSuchFieldException {

		map.put(prop, fieldName);
	}


	/**
	 * Registers with the autonomous dispatcher so that accept and notifyNewAutonomous start to be
	 * called; unlike destroy, this assumes the interface is present.
	 */
	public BridgeTracer(MetaLightNE ne) {
		super(null, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.addClient(this);
	}

	/**
	 * Each link in the chain is null-checked so teardown still works once the connection is gone,
	 * and the dispatcher client is removed before the base class is torn down.
	 */
	public void destroy() {
		if (getMetaLightNE() != null) {
			if (getMetaLightNE().getInterface() != null) {
				if (getMetaLightNE().getInterface()
						.getAutonomousDispatcher() != null) {
					getMetaLightNE().getInterface().getAutonomousDispatcher()
							.deleteClient(this);
				}
			}
		}
		super.destroy();

	}

	public TraceTriggerType getTrigType() {
		return triggerType;
	}

	public Integer getVid() {
		return vid;
	}

	public String getPattern() {
		return pattern;
	}

	public TraceTriggerStatus getStatus() {
		return status;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTrigType(TraceTriggerType triggerType) {
		this.triggerType = triggerType;
	}

	public void setVid(Integer vid) {
		this.vid = vid;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public boolean isPeriodicRefreshNeeded() {
		return false;
	}

	/**
	 * Reads status before entries; on the event thread both calls only queue work and return.
	 */
	public void refresh() {
		updateTracerStatus();
		loadTracerEntries();

	}

	/**
	 * On the event thread this queues itself and returns at once, so callers there see no updated
	 * fields yet. Otherwise only the first response line is applied, and change events fire only
	 * when applyProperties reports that some value differed.
	 */
	public void updateTracerStatus() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							updateTracerStatus();
						}
					});
		} else {
			MetaLightCommand cmd = getTracerTl1();
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			if (resp.getLines()[0].applyProperties(this, getProperties())) {
				entityChanged = true;
				super.manageEvents();
			}
		}

	}

	/**
	 * Sends the counter reset and then always reloads the entries, so the table shows the
	 * element's real counts even when the reset throws.
	 */
	public void resetTraceCountersTable() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							resetTraceCountersTable();
						}
					});
		} else {
			try {
				MetaLightCommand cmd = initTraceCountsTl1();
				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			} finally {// if the reset command fails update the entries with the
				// real data
				loadTracerEntries();
			}
		}
	}

	/**
	 * The trigger type is always sent; a VID of null or 0 and a null or empty pattern are left out
	 * of the command. Status is re-read in finally, so the fields reflect the element even when
	 * the command fails.
	 */
	public void executeTrigger() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							executeTrigger();
						}
					});
		} else {
			try {
				MetaLightCommand cmd = setTracerTl1();
				cmd.setProperty(EthBridgeProperty.TRIGGER_TRIGGTYPE,
						triggerType);
				if (vid != null && vid != 0) {
					cmd.setProperty(EthBridgeProperty.TRIGGER_VID, vid);
				}
				if (pattern != null && !pattern.equals(""))
					cmd.setProperty(EthBridgeProperty.TRIGGER_PATTERN, pattern);

				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			} finally {
				updateTracerStatus();
			}
		}
	}

	public TracerEntry[] getTracerDb(boolean isFromCash) {
		if (isFromCash) {
			return getTracerEntry();
		}
		MetaLightCommand cmd = getTracerTableTl1();
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command(), TIMEOUT);
		tracerEntries.clear();
		TracerEntry[] db = new TracerEntry[resp.getLines().length];
		for (int i = resp.getLines().length; i-- > 0;) {

			db[i] = new TracerEntry(
					getMetaLightNE(),
					(CAid) resp.getLines()[i]
							.getPropertyValue(EthBridgeProperty.TRIGGER_PORT),
					(Long) resp.getLines()[i]
							.getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTRIG),
					(Long) resp.getLines()[i]
							.getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTOTAL),
					(Long) resp.getLines()[i]
							.getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTRIG),
					(Long) resp.getLines()[i]
							.getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTOTAL));
			tracerEntries
					.put(
							resp.getLines()[i]
									.getPropertyValue(EthBridgeProperty.TRIGGER_PORT),
							db[i]);
			db[i].updateEnabledState(true);

		}
		// The time stamp comes from the response header; a header that does not parse leaves it
		// null instead of failing the read.
		try {
			synchronized (all_format) {
				timeStamp = all_format.parse(resp.getHeader().getDate() + ","
						+ resp.getHeader().getTime());
			}
		} catch (ParseException exc) {
			timeStamp = null;
		}
		return db;
	}

	/**
	 * Always fetches fresh data, then flags the entity as changed and fires events whether or not
	 * any counter moved.
	 */
	public void loadTracerEntries() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							loadTracerEntries();
						}
					});
		} else {
			getTracerDb(false);
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * The order follows HashMap iteration, not the order of the response lines.
	 */
	public TracerEntry[] getTracerEntry() {
		TracerEntry[] entries = new TracerEntry[tracerEntries.size()];
		tracerEntries.values().toArray(entries);
		return entries;
	}

	public void agentChanged(AgentChangeEvent e) {
		updateTracerStatus();
	}

	/**
	 * Matching is case-insensitive, but indexOf > 0 needs the trigger text to appear after the
	 * first character: command text that begins with it does not trigger a refresh.
	 */
	public void handleDBCHG(TL1Autonomous msg) {
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)
				.toString().toUpperCase().indexOf(
						CommandModifier.TRIGGER.toString().toUpperCase()) > 0) {
			refresh();
		}

	}

	private static MetaLightCommand getTracerTableTl1() {
		return new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.TRIGGER, CommandModifier.STAT);
	}

	private MetaLightCommand getTracerTl1() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER);
	}

	private MetaLightCommand initTraceCountsTl1() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
				CommandModifier.TRIGGER, CommandModifier.STAT);
		return cmd;
	}

	private MetaLightCommand setTracerTl1() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
				CommandModifier.TRIGGER);
		return cmd;
	}

	public Map<Property, String> getProperties() {
		if (prop == null)
			initProperties();
		return prop;
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		updateTracerStatus();
	}

	/**
	 * Takes only trigger reports whose source ID equals this element's TID; all other autonomous
	 * messages are declined.
	 */
	public boolean accept(TL1Autonomous msg) {
		if (msg.getSid().equals(getMetaLightNE().getTID())
				&& msg.getReport() == AutonomousReport.TRIGGER) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the statistics table retrieve, while updateTracerStatus uses the plain trigger
	 * retrieve.
	 */
	protected MetaLightCommand getRefreshCommand() {
		return getTracerTableTl1();
	}

	protected MetaLightCommand getUpdateCommand() {
		return setTracerTl1();
	}

	/**
	 * Counters of one port, set once in the constructor; the static block maps each counter
	 * property to its field name.
	 */
	public static class TracerEntry extends EnabledAgentEntity {
		private static Map<Property, String> prop = new HashMap<Property, String>();

		static {
			try {
				associateProperty(prop,
						EthBridgeProperty.TRIGGER_TXFMTOTAL, "txfmTotal");
				associateProperty(prop,
						EthBridgeProperty.TRIGGER_RXFMTOTAL, "rxfmTotal");
				associateProperty(prop,
						EthBridgeProperty.TRIGGER_TXFMTRIG, "txfmTrig");
				associateProperty(prop,
						EthBridgeProperty.TRIGGER_RXFMTRIG, "rxfmTrig");
				associateProperty(prop, EthBridgeProperty.TRIGGER_PORT, "port");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException(
						"One of the TracerEntry fields not found");
			}
		}

		private CAid port;
		private Long txfmTrig;
		private Long txfmTotal;
		private Long rxfmTrig;
		private Long rxfmTotal;

		private static void associateProperty(Map<Property, String> map,
				Property prop, String fieldName) throws NoSuchFieldException {

			map.put(prop, fieldName);
		}

		private TracerEntry(MetaLightNE ne, CAid port, Long txfmTrig,
				Long txfmTotal, Long rxfmTrig, Long rxfmTotal) {

			super(null, ne);
			this.port = port;
			this.rxfmTrig = rxfmTrig;
			this.rxfmTotal = rxfmTotal;
			this.txfmTrig = txfmTrig;
			this.txfmTotal = txfmTotal;
		}

		public CAid getPort() {
			return this.port;
		}

		public Long getRxfmTotal() {
			return this.rxfmTotal;
		}

		public Long getTxfmTotal() {
			return this.txfmTotal;
		}

		public Long getRxfmTrig() {
			return this.rxfmTrig;
		}

		public Long getTxfmTrig() {
			return this.txfmTrig;
		}

		/**
		 * Percentage of received frames that matched the trigger; null when getPrs cannot compute
		 * it.
		 */
		public Integer getRxPrs() {
			return getPrs(rxfmTrig, rxfmTotal);
		}

		public Integer getTxPrs() {
			return getPrs(txfmTrig, txfmTotal);
		}

		public String toString() {
			return "TracerEntry:  port = " + this.port + " rxfmTotal = "
					+ this.rxfmTotal + " txfmTotal = " + this.txfmTotal
					+ " rxfmTrig = " + this.rxfmTrig + " txfmTrig = "
					+ this.txfmTrig;
		}

		public Map<Property, String> getProperties() {
			return prop;
		}

		/**
		 * No update command; entries are only read.
		 */
		protected MetaLightCommand getUpdateCommand() {
			return null;
		}

		protected MetaLightCommand getRefreshCommand() {
			return getTracerTableTl1();
		}

		/**
		 * Marks the entry enabled whatever the response holds, matching what getTracerDb does for
		 * new entries.
		 */
		protected void updateEnabledState(TL1Response response) {
			this.updateEnabledState(true);
		}

		/**
		 * Converts both counts to double through their string form. A null input or a zero total
		 * gives null, and a count above the total is capped at 100. For example, count 1 of total
		 * 3 gives 33.33, which rounds to 33, and count 5 of total 4 returns 100.
		 */
		private Integer getPrs(Long count, Long total) {
			try {
				if (count == null || total == null) {
					return null;
				}
				double dcount = new Double(count.toString()).doubleValue();
				double dtotal = new Double(total.toString()).doubleValue();
				if (dtotal == 0) {
					return null;
				}
				if (dcount > dtotal) {
					return new Integer(100);
				}
				double rate = dcount / dtotal * 100;
				return new Integer((int) Math.round(rate));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	/** @see com.dalmetro.metalight.IBridgeTracer#setBridgeTracerDialogModel */
	public void setBridgeTracerDialogModel(
			BridgeTracerDialogModel bridgeTracerDialogModel) {

	}
}
