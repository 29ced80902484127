/*
 * Keeps the environmental-alarm entities of one network element and the list of their active alarm
 * conditions. The constructor builds the entities and registers an autonomous client that passes
 * ALM reports for ENV AIDs from this element's TID to updateAlarms, which adds or clears one
 * condition at a time. refresh runs the TL1 retrievals on the TL1 worker, then on the event
 * dispatch thread it applies attributes and hands the full alarm list to refreshAllAlarms. Both
 * alarm paths set alarmsChanged, recompute the aggregate status and notify AlarmListListeners. The
 * count, lookup and status methods split alarms by the CO or CPE AID prefix, or by one exact AID.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EnvAlmAid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class EnvironmentalAlarmSet extends AgentEntity implements AlarmsContainer {
	/**
	 * CO entities come first, then CPE entities. The length is fixed by calculateNumOfEnvAlarm,
	 * which checks the same support items as the filling loops.
	 */
	private EnvironmentalAlarm[] entities;
	/**
	 * Active conditions. It is replaced wholesale by refreshAllAlarms, changed one at a time by
	 * updateAlarms, and read by index in the count and "At" methods.
	 */
	private ArrayList<AlarmCondition> alarms = new ArrayList<AlarmCondition>();
	/**
	 * Set by either alarm path and cleared only in manageAlarmEvents after listeners have been
	 * told.
	 */
	private boolean alarmsChanged;
	/**
	 * Aggregate status from the last changeAlarmStatus run. It stays null until that method first
	 * runs.
	 */
	private com.dalmetro.metalight.AlarmStatus lastStatus;
	/**
	 * Kept so that destroy can remove the same client from the dispatcher.
	 */
	AutonomousClient auto_client;

	public EnvironmentalAlarmSet(MetaLightNE ne) {
		super(ne);

		// One index runs through both loops, so CPE entities follow the CO ones. For example, 4 CO
		// and 2 CPE give CO at 0 to 3 and CPE at 4 to 5.
		int index = 0;
		entities = new EnvironmentalAlarm[calculateNumOfEnvAlarm(ne)];

		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO)){
			for (int i = 0; i < ne.getEnvAlarmCount(); i++) {
				// EC numbering starts at 1, so slot i holds EC(i + 1).
				entities[index++] = new EnvironmentalAlarm(EnvAlmAid.EC(i + 1), ne);
			}
		}
		
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE)){
			int hslCount = ne.getCPECount();
			for (int i = 0; i < hslCount; i++) {
				entities[index++] = new EnvironmentalAlarm(EnvAlmAid.ECCPE(i + 1), ne);
			}
		}
		
		// accept returns true for every message, so all filtering happens in notifyNewAutonomous.
		ne.getInterface().getAutonomousDispatcher().addClient(auto_client = new AutonomousClient() {

			@Override
			public boolean accept(TL1Autonomous msg) {
				return true;
			}

			@Override
			public void notifyNewAutonomous(TL1Autonomous msg) {
				// Only ALM reports whose SID equals this element's TID go on to the AID check.
				if (msg.getReport() == AutonomousReport.ALM && msg.getSid().equals(ne.getTID())) {
					CAid aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
					// Only ENV-type AIDs reach updateAlarms. Other alarm types, and lines with no
					// AID, are ignored.
					if (aid != null && aid.getAIDType() == AIDType.ENV) {
						updateAlarms(msg);
					}
				}
			}
		});
	}

	public void destroy() {
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
		if (alarms != null) {
			alarms.clear();
		}
		// The client is deleted only when the element, its interface and its dispatcher are all
		// present.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(auto_client);
		}
		auto_client = null;
		super.destroy();
	}
	
	void handleDBCHG(TL1Autonomous msg) {
		// The DBCHG AID arrives as a string. It is turned into an Aid and cast to EnvAlmAid, then
		// the matching entity rereads its attributes.
		EnvAlmAid aid = (EnvAlmAid) Aid.valueOf((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS, true));
		getEnvironmentalAlarm(aid).refresh();
	}
	
	/**
	 * Linear search by AID equality. It returns the first match, or null when no entity has that
	 * AID.
	 */
	public EnvironmentalAlarm getEnvironmentalAlarm(EnvAlmAid aid) {
		for (int i = 0; i < entities.length; i++) {
			if (entities[i].getAid().equals(aid)){
				return entities[i];
			}
		}
		return null;
	}

	/**
	 * Returns the field itself, so callers see the same array the set updates.
	 */
	public EnvironmentalAlarm[] getEnvironmentalAlarms() {
		return entities;
	}
	
	public EnvironmentalAlarm[] getCOEnvironmentalAlarm() {
		// The result is sized by the CO count. Any slots beyond the number of matching entities
		// stay null.
		EnvironmentalAlarm[] result = new EnvironmentalAlarm[ne.getEnvAlarmCount()];
		int index = 0;
		for (int i = 0; i < entities.length; i++) {
			// Only the prefix is compared, so every EC number matches EC(1)'s prefix.
			if (entities[i].getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())){
				result[index++] = entities[i];
			}
		}
		return result;
	}
	
	public EnvironmentalAlarm[] getCPEEnvironmentalAlarm() {
		// Same as the CO variant, but it is sized by the CPE count and matched against the ECCPE
		// prefix.
		EnvironmentalAlarm[] result = new EnvironmentalAlarm[getMetaLightNE().getCPECount()];
		int index = 0;
		for (int i = 0; i < entities.length; i++) {
			if (entities[i].getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())){
				result[index++] = entities[i];
			}
		}
		return result;
	}

	public void refresh() {
		refresh(true);
	}

	public void refresh(boolean refreshAlarms) {
		// Both TL1 commands block, so when called on the event dispatch thread the work is queued
		// on the TL1 worker instead.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				public void run() {
					EnvironmentalAlarmSet.this.refresh();
				}
			});
		}
		else {
			// A single RTRV-ATTR with the ENV AID type fetches the attributes of all environmental
			// entities.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, AIDType.ENV);
			final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			CLine[] temp_alms = null;

			// A failure in the alarm retrieval is only printed, which leaves temp_alms null.
			if (refreshAlarms) {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
				if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()){
					cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
				}
				try {
					temp_alms = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			final CLine[] almlines = temp_alms;
			try {
				// invokeAndWait applies the results on the event dispatch thread and blocks the
				// worker until they are applied. Exceptions go to ExcHandler.
				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {
						// Lines are indexed by AID so each entity finds its line directly. Lines
						// without an AID are skipped. Because the loop runs backwards, for a
						// duplicate AID the line with the lowest index overwrites the others.
						HashMap<EnvAlmAid, CLine> aidToResult = new HashMap<EnvAlmAid, CLine>();
						for (int i = lines.length; i-- > 0;) {
							CLine line = lines[i];
							EnvAlmAid aid = (EnvAlmAid) line.getPropertyValue(Property.ENTITY_VER);
							if (aid == null) {
								continue;
							}
							aidToResult.put(aid, line);
						}

						for (int i = entities.length; i-- > 0;) {
							EnvironmentalAlarm entity = entities[i];
							CLine line = aidToResult.get(entities[i].getAid());
							if (line != null) {
								// entityChanged is set only when applyProperties reports a change.
								if (line.applyProperties(entity, entity.getProperties())) {
									entity.entityChanged = true;
								}
							}
							else {
								// An entity missing from the response has its properties cleared
								// rather than kept.
								entity.clearProperties(entity);
							}
						}
						// Events fire only after every entity has been updated.
						for (int i = entities.length; i-- > 0;) {
							entities[i].manageEvents();
						}
						if (refreshAlarms) {
							List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
							for (int i = almlines.length; i-- > 0;) {
								EnvAlmAid aid = (EnvAlmAid) almlines[i].getPropertyValue(Property.ENTITY_VER);
								// Alarm lines whose AID matches no entity are dropped.
								if (aid != null) {
									if (getEnvironmentalAlarm(aid) != null) {
										EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(getEnvironmentalAlarm(aid));
										almlines[i].applyProperties(newAlarm, newAlarm.getProperties());
										newAlarms.add(newAlarm);
									}
								}
							}
							refreshAllAlarms(newAlarms);
						}
					}
				});
			}
			catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
		}
	}

	/**
	 * Replaces the whole alarm list. The change check runs both ways: a new condition not in the
	 * old list, or an old one not in the new list, sets alarmsChanged. Both checks rely on
	 * AlarmCondition equality through contains.
	 */
	public void refreshAllAlarms(List<AlarmCondition> newAlarms) {
		for (int i = 0; i < newAlarms.size(); i++) {
			AlarmCondition alarm = newAlarms.get(i);
			if (!alarms.contains(alarm)) {
				alarmsChanged = true;
				break;
			}
		}
		if (!alarmsChanged) {
			for (int i = 0; i < alarms.size(); i++) {
				AlarmCondition alarm = alarms.get(i);
				if (!newAlarms.contains(alarm)) {
					alarmsChanged = true;
					break;
				}
			}
		}
		List<Object> alarmedEntities = new ArrayList<Object>();
		// Each condition goes to maintainAlarmsList in its own one-element list together with its
		// entity.
		for (int i = newAlarms.size(); i-- > 0;) {
			alarmedEntities.add(newAlarms.get(i).getEntity());
			ArrayList<AlarmCondition> list = new ArrayList<AlarmCondition>();
			list.add(newAlarms.get(i));
			getMetaLightNE().maintainAlarmsList(list, (ConfigurableAgentEntity) newAlarms.get(i).getEntity());
		}
		// Entities with no condition in the new list get an empty list.
		for (int i = entities.length; i-- > 0;) {
			if (!alarmedEntities.contains(entities[i])) {
				getMetaLightNE().maintainAlarmsList(new ArrayList<AlarmCondition>(), entities[i]);
			}
		}
		alarms.clear();
		alarms.addAll(newAlarms);		
		// The status is recomputed before listeners are notified, so they see the new status.
		// manageAlarmEvents then clears the flag.
		if (alarmsChanged) {
			changeAlarmStatus();
			manageAlarmEvents();
			manageEvents();
		}
	}

	private void updateAlarms(TL1Autonomous msg) {
		EnvAlmAid aid = (EnvAlmAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
		// getEnvironmentalAlarm returns null if the reported AID has no entity, and such reports
		// are dropped.
		EnvironmentalAlarm alarm = getEnvironmentalAlarm(aid);
		if (alarm == null) {
			return;
		}
		EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(alarm);
		// Uses the REPT property map, not the one used for retrieved alarm lines.
		msg.getLine().applyProperties(newAlarm, newAlarm.getPropertiesREPT());

		if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
			// The year is taken from the autonomous message, not from the alarm line.
			int year = msg.getYear();
			newAlarm.setYearDate(year);
		}
		if (newAlarm.getNotificationCode() != NotificationCode.CL) {
			// A repeated raise that is already in the list changes nothing and leaves
			// alarmsChanged alone.
			if (!alarms.contains(newAlarm)) {
				alarms.add(newAlarm);
				ArrayList<EnvironmentalAlarmCondition> list = new ArrayList<EnvironmentalAlarmCondition>();
				list.add(newAlarm);
				getMetaLightNE().maintainAlarmsList(list, (ConfigurableAgentEntity) newAlarm.getEntity());
				alarmsChanged = true;
			}
		}
		else {
			// A clear is logged as an event and the entity's alarm list in the element is emptied.
			// Then one stored condition is removed.
			getMetaLightNE().maintainEventList(newAlarm);
			getMetaLightNE().maintainAlarmsList(new ArrayList<AlarmCondition>(), (ConfigurableAgentEntity) newAlarm.getEntity());

			AlarmCondition oldAlarm = null;
			for (Iterator<AlarmCondition> iter = alarms.iterator(); iter.hasNext();) {
				AlarmCondition removeCandidate = iter.next();
				// Entities are compared by identity and must share the condition type with the
				// clear.
				if (removeCandidate.getEntity() == newAlarm.getEntity() && removeCandidate.getConditionType() == newAlarm.getConditionType()) {
					// The earliest-dated match wins. With matches dated 10:00 and 11:00, the 10:00
					// one is removed and the other stays.
					if (oldAlarm == null || oldAlarm.getDate().after(removeCandidate.getDate())) {
						oldAlarm = removeCandidate;
					}
				}
			}
			if (oldAlarm != null) {
				alarms.remove(oldAlarm);
				// The removed condition is also taken out of the shared AlarmsManager under this
				// element's key.
				AlarmsManager.getInstance().removeAlarm(getNetworkElement().getKey(), oldAlarm);
				alarmsChanged = true;
			}
		}
		if (alarmsChanged) {
			changeAlarmStatus();
			manageAlarmEvents();
			manageEvents();
		}
	}

	public int getAlarmsCount() {
		return alarms.size();
	}

	public int getCOAlarmsCount() {
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())){
				count++;
			}
		}
		return count;
	}
	
	public int getCPEAlarmsCount() {
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Counts conditions whose entity AID equals the given AID, not just its prefix.
	 */
	public int getCPEAlarmsCount(EnvAlmAid aid) {
		int count = 0;
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid)){
				count++;
			}
		}
		return count;
	}

	/**
	 * Indexes the full list. An out-of-range index throws from ArrayList.
	 */
	public IAlarmCondition getAlarmConditionAt(int index) {
		return alarms.get(index);
	}

	/**
	 * The filtered list is rebuilt on every call, so the index counts only CO conditions in list
	 * order.
	 */
	public IAlarmCondition getCOAlarmConditionAt(int index) {
		ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())){
				tempAlarms.add(alarm);
			}
		}
		return tempAlarms.get(index);
	}
	
	public IAlarmCondition getCPEAlarmConditionAt(int index) {
		ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())){
				tempAlarms.add(alarm);
			}
		}
		return tempAlarms.get(index);
	}
	
	public IAlarmCondition getCPEAlarmConditionAt(EnvAlmAid aid, int index) {
		ArrayList<IAlarmCondition> tempAlarms = new ArrayList<IAlarmCondition>();
		IAlarmCondition alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid)){
				tempAlarms.add(alarm);
			}
		}
		return (AlarmCondition) tempAlarms.get(index);
	}
	
	public void addAlarmListListener(AlarmListListener listener) {
		addListener(AlarmListListener.class, listener);
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		removeListener(AlarmListListener.class, listener);
	}

	/**
	 * The listener array holds class and listener pairs and is scanned from the end. The flag is
	 * cleared only here.
	 */
	private void manageAlarmEvents() {
		if (alarmsChanged) {
			AlarmListEvent evt = new AlarmListEvent(this);
			Object[] listeners = getListeners();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == AlarmListListener.class) {
					((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
				}
			}
			alarmsChanged = false;
		}
	}

	/**
	 * Takes the highest condition by notification, or null when the list is empty. entityChanged
	 * is set only when the resulting status differs from lastStatus.
	 */
	private void changeAlarmStatus() {
		IAlarmCondition maxAlarm = null;
		for (Iterator<AlarmCondition> elements = alarms.iterator(); elements.hasNext();) {
			IAlarmCondition alarm = elements.next();
			maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
		}
		com.dalmetro.metalight.AlarmStatus newStatus = com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
		if (newStatus != lastStatus) {
			entityChanged = true;
			lastStatus = newStatus;
		}
	}
	
	/**
	 * Counts with the same two support checks the constructor uses to fill the array.
	 */
	private int calculateNumOfEnvAlarm(MetaLightNE ne) {
		int numOfEnvAlarm = 0;
		
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO)){
			numOfEnvAlarm = getMetaLightNE().getEnvAlarmCount();
		}
		
		if (ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE)){
			numOfEnvAlarm += ne.getCPECount();
		}
		return numOfEnvAlarm;
	}
	
	public com.dalmetro.metalight.AlarmStatus getAlarmStatus() {
		return lastStatus;
	}
	
	/**
	 * Computed on demand from the current list. Unlike getAlarmStatus, it is not cached.
	 */
	public com.dalmetro.metalight.AlarmStatus getCOAlarmStatus() {
		AlarmCondition maxAlarm = null, alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix())){
				maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
			}
		}
		return com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
	}
	
	public com.dalmetro.metalight.AlarmStatus getCPEAlarmStatus() {
		AlarmCondition maxAlarm = null, alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix())){
				maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
			}
		}
		return com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
	}
	
	public com.dalmetro.metalight.AlarmStatus getCPEAlarmStatus(EnvAlmAid aid) {
		AlarmCondition maxAlarm = null, alarm = null;
		for (int i = 0; i < alarms.size(); i++) {
			alarm = alarms.get(i);
			if(((ConfigurableAgentEntity) alarm.getEntity()).getAid().equals(aid)){
				maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
			}
		}
		return com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
	}
}
