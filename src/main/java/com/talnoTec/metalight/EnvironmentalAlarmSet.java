/*
 * Builds one EnvironmentalAlarm per supported environmental point (CO points first, then CPE
 * points) and keeps the active alarm conditions raised against them. Alarm state arrives two ways.
 * refresh polls attributes and, optionally, alarms over TL1 off the Swing thread, then applies the
 * results on the Swing thread through refreshAllAlarms. An autonomous client registered in the
 * constructor passes ALM reports for this TID to updateAlarms. Both paths set alarmsChanged, then
 * recompute lastStatus, notify AlarmListListeners and fire entity events, in that order; the
 * count, index and status getters filter the shared alarms list by AID prefix or exact AID.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EnvAlmAid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Entity that represents all environmental alarm entities
 */
public class EnvironmentalAlarmSet extends AgentEntity implements AlarmsContainer {

	/**
	 * Holds CO entities followed by CPE entities; the length is fixed at construction by
	 * calculateNumOfEnvAlarm.
	 */
	private EnvironmentalAlarm[] entities;
	/**
	 * Active conditions for every entity; contains and remove depend on AlarmCondition equality.
	 */
	private ArrayList<AlarmCondition> alarms = new ArrayList<AlarmCondition>();
	/**
	 * Set when the alarm list changes and cleared only in manageAlarmEvents after listeners have
	 * been called.
	 */
	private boolean alarmsChanged;
	/**
	 * Status of the highest-notification alarm, compared by identity in changeAlarmStatus.
	 */
	private com.dalmetro.metalight.AlarmStatus lastStatus;
	/**
	 * Kept so destroy can unregister the same anonymous client it added.
	 */
	AutonomousClient auto_client;

	public EnvironmentalAlarmSet(final MetaLightNE ne) {
		super(ne);
		int index = 0;
		// The array is sized before filling, and index runs across both loops. Example: 4 CO
		// points and 2 CPE points give length 6, with EC(1)..EC(4) at 0..3 and ECCPE(1), ECCPE(2)
		// at 4..5.
		this.entities = new EnvironmentalAlarm[this.calculateNumOfEnvAlarm(ne)];
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO)) {
			for (int i = 0; i < ne.getEnvAlarmCount(); i++) {
				// AIDs are 1-based while the array is 0-based.
				this.entities[index++] = new EnvironmentalAlarm(EnvAlmAid.EC(i + 1), ne);
			}
		}
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE)) {
			final int hslCount = ne.getCPECount();
			for (int i = 0; i < hslCount; i++) {
				this.entities[index++] = new EnvironmentalAlarm(EnvAlmAid.ECCPE(i + 1), ne);
			}
		}
		ne.getInterface().getAutonomousDispatcher().addClient(auto_client = new AutonomousClient() {
			@Override
			public boolean accept(final TL1Autonomous msg) {
				// Every message is accepted here; the filtering is done in notifyNewAutonomous.
				return true;
			}

			@Override
			public void notifyNewAutonomous(final TL1Autonomous msg) {
				// Only alarm reports whose SID matches this NE's TID go further, so reports from
				// other NEs on the same dispatcher are ignored.
				if (msg.getReport() == AutonomousReport.ALM && msg.getSid().equals(ne.getTID())) {
					final CAid aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
					// The AID is read as a generic CAid, and only ENV-type AIDs reach
					// updateAlarms, which casts it to EnvAlmAid.
					if (aid != null && aid.getAIDType() == AIDType.ENV) {
						EnvironmentalAlarmSet.this.updateAlarms(msg);
					}
				}
			}
		});

	}

	@Override
	public void destroy() {
		// The null checks let destroy run a second time without failing.
		if (this.entities != null) {
			for (int i = 0; i < this.entities.length; i++) {
				this.entities[i] = null;
			}
			this.entities = null;
		}
		if (this.alarms != null) {
			this.alarms.clear();
		}
		// Each link of the chain is checked so that teardown still works once the interface or
		// dispatcher is gone.
		if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null && this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this.auto_client);
		}
		this.auto_client = null;
		super.destroy();
	}

	public void handleDBCHG(final TL1Autonomous msg) {
		// The AID string on the DBCHG line is parsed by Aid.valueOf and cast, and only that one
		// entity re-reads its attributes.
		final EnvAlmAid aid = (EnvAlmAid) Aid.valueOf((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS, true));
		this.getEnvironmentalAlarm(aid).refresh();
	}

	/**
	 * Linear search by AID equality that returns null for an unknown AID; refresh and updateAlarms
	 * use the null to drop unmatched lines.
	 */
	public EnvironmentalAlarm getEnvironmentalAlarm(final EnvAlmAid aid) {
		for (int i = 0; i < this.entities.length; i++) {
			if (this.entities[i].getAid().equals(aid)) {
				return this.entities[i];
			}
		}
		return null;
	}

	/**
	 * Entities of the environmental Alarms.
	 */
	public EnvironmentalAlarm[] getEnvironmentalAlarms() {
		return this.entities;
	}

	public EnvironmentalAlarm[] getCOEnvironmentalAlarm() {
		// Sized by the NE's CO count and filled with the entities whose AID prefix matches that of
		// EC(1).
		final EnvironmentalAlarm[] result = new EnvironmentalAlarm[this.ne.getEnvAlarmCount()];
		int index = 0;
		for (int i = 0; i < this.entities.length; i++) {
			if (this.entities[i].getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())) {
				result[index++] = this.entities[i];
			}
		}
		return result;
	}

	public EnvironmentalAlarm[] getCPEEnvironmentalAlarm() {
		// Same as the CO variant, but matched on the ECCPE prefix and sized by the CPE count.
		final EnvironmentalAlarm[] result = new EnvironmentalAlarm[this.getMetaLightNE().getCPECount()];
		int index = 0;
		for (int i = 0; i < this.entities.length; i++) {
			if (this.entities[i].getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())) {
				result[index++] = this.entities[i];
			}
		}
		return result;
	}

	@Override
	public void refresh() {
		this.refresh(true);
	}

	public void refresh(final boolean refreshAlarms) {
		// TL1 commands block, so a call on the Swing event thread is re-posted to the NE's TL1
		// worker, where this method runs again with the same flag.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					EnvironmentalAlarmSet.this.refresh(refreshAlarms);
				}
			});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, AIDType.ENV);
			// The attribute retrieval has no try block, so a failure here propagates before any
			// entity is touched.
			final CLine[] lines = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

			CLine[] temp_alms = null;
			if (refreshAlarms) {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
				// Asks for the year in alarm dates only where the product supports it.
				if (this.getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
					cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
				}
				// An alarm retrieval failure is only printed, and temp_alms stays null.
				try {
					temp_alms = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			// Copied into a final local so the Swing runnable can capture it.
			final CLine[] almlines = temp_alms;
			try {
				// Results are applied on the event thread while this worker thread waits, so
				// entity and alarm state change only on the Swing thread.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						final HashMap<EnvAlmAid, CLine> aidToResult = new HashMap<EnvAlmAid, CLine>();
						// Indexes the reply lines by AID and skips lines without one. Because the
						// loop runs backward, a duplicate AID keeps the line nearest the start.
						for (int i = lines.length; i-- > 0;) {
							final CLine line = lines[i];
							final EnvAlmAid aid = (EnvAlmAid) line.getPropertyValue(Property.ENTITY_VER);
							if (aid == null) {
								continue;
							}
							aidToResult.put(aid, line);
						}
						// Each entity either takes its reply line, which sets entityChanged only
						// if a property value changed, or has its properties cleared when the
						// reply had no line for it.
						for (int j = EnvironmentalAlarmSet.this.entities.length; j-- > 0;) {
							final EnvironmentalAlarm entity = EnvironmentalAlarmSet.this.entities[j];
							final CLine line = aidToResult.get(EnvironmentalAlarmSet.this.entities[j].getAid());
							if (line != null) {
								if (line.applyProperties(entity, entity.getProperties())) {
									entity.entityChanged = true;
								}
							} else {
								entity.clearProperties(entity);
							}
						}
						// Events fire only after every entity has been updated.
						for (int k = EnvironmentalAlarmSet.this.entities.length; k-- > 0;) {
							EnvironmentalAlarmSet.this.entities[k].manageEvents();
						}
						if (refreshAlarms) {
							final List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
							// Each alarm line with a known AID becomes a new condition bound to
							// its entity; lines for unknown AIDs are dropped.
							for (int n = almlines.length; n-- > 0;) {
								final EnvAlmAid aid = (EnvAlmAid) almlines[n].getPropertyValue(Property.ENTITY_VER);
								if (aid != null && EnvironmentalAlarmSet.this.getEnvironmentalAlarm(aid) != null) {
									final EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(EnvironmentalAlarmSet.this.getEnvironmentalAlarm(aid));
									almlines[n].applyProperties(newAlarm, newAlarm.getProperties());
									newAlarms.add(newAlarm);
								}
							}
							EnvironmentalAlarmSet.this.refreshAllAlarms(newAlarms);
						}
					}
				});
			} catch (final Exception exc) {
				new ExcHandler().handle(exc);
			}
		}
	}

	/**
	 * Replaces the whole alarm list with the result of a full retrieval. alarmsChanged is set if
	 * any new alarm is missing from the old list or, failing that, any old alarm is missing from
	 * the new one. Example: old {A,B} and new {A,C}: C is not in the old list, so the flag is set
	 * and the second scan is skipped.
	 */
	public void refreshAllAlarms(final List<AlarmCondition> newAlarms) {
		int i;
		AlarmCondition alarm;
		for (i = 0; i < newAlarms.size(); i++) {
			alarm = newAlarms.get(i);
			if (!this.alarms.contains(alarm)) {
				this.alarmsChanged = true;
				break;
			}
		}
		if (!this.alarmsChanged) {
			for (i = 0; i < this.alarms.size(); i++) {
				alarm = this.alarms.get(i);
				if (!newAlarms.contains(alarm)) {
					this.alarmsChanged = true;
					break;
				}
			}
		}
		final List<Object> alarmedEntities = new ArrayList<Object>();
		// Each alarm goes to maintainAlarmsList in its own one-element list, so an entity with two
		// alarms gets two calls.
		for (int n = newAlarms.size(); n-- > 0;) {
			alarmedEntities.add(newAlarms.get(n).getEntity());
			final ArrayList<AlarmCondition> list = new ArrayList<AlarmCondition>();
			list.add(newAlarms.get(n));
			this.getMetaLightNE().maintainAlarmsList(list, (ConfigurableAgentEntity) newAlarms.get(n).getEntity());
		}
		// Entities with no alarm in the new list get an empty list, which clears what the NE holds
		// for them.
		for (int j = this.entities.length; j-- > 0;) {
			if (!alarmedEntities.contains(this.entities[j])) {
				this.getMetaLightNE().maintainAlarmsList(new ArrayList<AlarmCondition>(), this.entities[j]);
			}
		}

		// Cleared and refilled rather than reassigned, so the same list object is kept.
		this.alarms.clear();
		this.alarms.addAll(newAlarms);
		// Status is recomputed before listeners run, and manageAlarmEvents resets the flag.
		if (this.alarmsChanged) {
			this.changeAlarmStatus();
			this.manageAlarmEvents();
			this.manageEvents();
		}
	}

	/**
	 * Refresh environmental alarm. Alarm could be raised or cleared.
	 * 
	 * @param msg
	 */
	private void updateAlarms(final TL1Autonomous msg) {
		final EnvAlmAid aid = (EnvAlmAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
		// The entity comes from the message AID. An AID that is not in entities is dropped.
		final EnvironmentalAlarm alarm = this.getEnvironmentalAlarm(aid);
		if (alarm == null) {
			return;
		}
		final EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(alarm);
		// getPropertiesREPT maps the autonomous report fields rather than the retrieval mapping
		// that refresh uses.
		msg.getLine().applyProperties(newAlarm, newAlarm.getPropertiesREPT());

		if (this.getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
			// The year comes from the message header, not from the line properties.
			final int year = msg.getYear();
			newAlarm.setYearDate(year);
		}

		// Any code other than CL raises an alarm, and the condition is added only once; a repeated
		// report leaves the list and flag unchanged.
		if (newAlarm.getNotificationCode() != NotificationCode.CL) {
			if (!this.alarms.contains(newAlarm)) {
				this.alarms.add(newAlarm);
				final ArrayList<EnvironmentalAlarmCondition> list = new ArrayList<EnvironmentalAlarmCondition>();
				list.add(newAlarm);
				this.getMetaLightNE().maintainAlarmsList(list, (ConfigurableAgentEntity) newAlarm.getEntity());
				this.alarmsChanged = true;
			}
		} else {
			// A clear is logged as an event, and the entity's NE alarm list is emptied even if
			// other alarm types remain on that entity.
			this.getMetaLightNE().maintainEventList(newAlarm);
			this.getMetaLightNE().maintainAlarmsList(new ArrayList<AlarmCondition>(), (ConfigurableAgentEntity) newAlarm.getEntity());
			AlarmCondition oldAlarm = null;
			// remove an old alarm with the same type for this entity (if present)
			for (final Iterator<AlarmCondition> it = this.alarms.iterator(); it.hasNext();) {
				final AlarmCondition removeCandidate = it.next();
				if (removeCandidate.getEntity() == newAlarm.getEntity() && removeCandidate.getConditionType() == newAlarm.getConditionType()) {
					// Among the alarms with the same entity and condition type, the one with the
					// earliest date is picked. With matches dated 10:00 and 11:00, the 10:00 one
					// is removed; each clear removes at most one.
					if (oldAlarm == null || oldAlarm.getDate().after(removeCandidate.getDate())) {
						oldAlarm = removeCandidate;
					}
				}
			}
			if (oldAlarm != null) {
				this.alarms.remove(oldAlarm);
				// The alarm is also removed from the global AlarmsManager under this NE's key.
				AlarmsManager.getInstance().removeAlarm(this.getNetworkElement().getKey(), oldAlarm);
				this.alarmsChanged = true;
			}
		}
		if (this.alarmsChanged) {
			this.changeAlarmStatus();
			this.manageAlarmEvents();
			this.manageEvents();
		}
	}

	@Override
	public int getAlarmsCount() {
		return this.alarms.size();
	}

	public int getCOAlarmsCount() {
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			// Casts each alarm's entity to ConfigurableAgentEntity and counts the alarms whose AID
			// prefix matches that of EC(1).
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())) {
				count++;
			}
		}
		return count;
	}

	public int getCPEAlarmsCount() {
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts the alarms on one exact AID rather than on a prefix.
	 */
	public int getCPEAlarmsCount(final EnvAlmAid aid) {
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public IAlarmCondition getAlarmConditionAt(final int index) {
		// The index runs over all alarms in list order; ArrayList throws IndexOutOfBoundsException
		// when it is out of range.
		return this.alarms.get(index);
	}

	public IAlarmCondition getCOAlarmConditionAt(final int index) {
		final ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())) {
				tempAlarms.add(alarm);
			}
		}
		// The index counts CO alarms only, so the filtered list is rebuilt on each call; index 0
		// is the first CO alarm in list order.
		return tempAlarms.get(index);
	}

	public IAlarmCondition getCPEAlarmConditionAt(final int index) {
		final ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())) {
				tempAlarms.add(alarm);
			}
		}
		return tempAlarms.get(index);
	}

	public IAlarmCondition getCPEAlarmConditionAt(final EnvAlmAid aid, final int index) {
		final ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid)) {
				tempAlarms.add(alarm);
			}
		}
		// The index counts only the alarms of the given AID.
		return (AlarmCondition) tempAlarms.get(index);
	}

	@Override
	public void addAlarmListListener(final AlarmListListener listener) {
		this.addListener(AlarmListListener.class, listener);
	}

	@Override
	public void removeAlarmListListener(final AlarmListListener listener) {
		this.removeListener(AlarmListListener.class, listener);
	}

	/**
	 * Actually fires alarms events.
	 */
	private void manageAlarmEvents() {
		if (this.alarmsChanged) {
			final AlarmListEvent evt = new AlarmListEvent(this);
			final Object[] listeners = this.getListeners();
			// Check to see if anyone's listening. If no one, do nothing
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == AlarmListListener.class) {
					((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
				}
			}
			// Cleared only after the listeners have been called.
			this.alarmsChanged = false;
		}
	}

	/**
	 * Keeps alarm Status for this entity.
	 */
	private void changeAlarmStatus() {
		IAlarmCondition maxAlarm = null;
		// maxByNotification folds the list into its highest-notification alarm; an empty list
		// leaves null, which is passed to getByAlarm.
		for (final Iterator<AlarmCondition> elements = this.alarms.iterator(); elements.hasNext();) {
			final IAlarmCondition alarm = elements.next();
			maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
		}
		final com.dalmetro.metalight.AlarmStatus newStatus = com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
		// entityChanged is set only when the status value actually changes.
		if (newStatus != this.lastStatus) {
			this.entityChanged = true;
			this.lastStatus = newStatus;
		}
	}

	/**
	 * Adds the CO count and the CPE count, each only if the product supports it; with CO
	 * unsupported and 2 CPE points the result is 2.
	 */
	private int calculateNumOfEnvAlarm(MetaLightNE ne) {
		int numOfEnvAlarm = 0;
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO)) {
			numOfEnvAlarm = this.getMetaLightNE().getEnvAlarmCount();
		}
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE)) {
			numOfEnvAlarm += ne.getCPECount();
		}
		return numOfEnvAlarm;
	}

	/**
	 * The value cached by the last changeAlarmStatus; it is null until alarms first change.
	 */
	public com.dalmetro.metalight.AlarmStatus getAlarmStatus() {
		return this.lastStatus;
	}

	/**
	 * Computed on each call from CO alarms only, and not cached.
	 */
	public com.dalmetro.metalight.AlarmStatus getCOAlarmStatus() {
		AlarmCondition maxAlarm = null;
		AlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())) {
				maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
			}
		}
		return com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
	}

	public com.dalmetro.metalight.AlarmStatus getCPEAlarmStatus() {
		AlarmCondition maxAlarm = null;
		AlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())) {
				maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
			}
		}
		return com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
	}

	/**
	 * Like getCPEAlarmStatus(), but limited to the alarms of one exact AID.
	 */
	public com.dalmetro.metalight.AlarmStatus getCPEAlarmStatus(final EnvAlmAid aid) {
		AlarmCondition maxAlarm = null;
		AlarmCondition alarm = null;
		for (int i = 0; i < this.alarms.size(); i++) {
			alarm = this.alarms.get(i);
			if (((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid)) {
				maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
			}
		}
		return com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
	}
}
