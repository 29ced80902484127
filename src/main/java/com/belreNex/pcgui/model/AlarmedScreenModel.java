/*
 * Base screen model for one alarmed agent entity that observes the entity's alarm list and relays
 * changes to this model's own AlarmListListener registrations. setEntity wires up the entity and
 * its MetaLight network element, falling back to the network element when no entity is given.
 * Alarm-list notifications are re-posted onto the Swing event thread before listeners run. The
 * screen's self status is derived from the entity's disabled, maintenance and alarm state.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public abstract class AlarmedScreenModel extends ConfigScreenModel implements
		AlarmsContainer, AlarmListListener {

	private IAlarmedAgentEntity entity;

	public AlarmedScreenModel(ConfigViewTypeSpecifier type,
			VersionNetworkElement newNetworkElement) {
		// With no entity, setEntity falls back to the network element's MetaLight NE.
		this(type, null, newNetworkElement);
	}

	public AlarmedScreenModel(ConfigViewTypeSpecifier type, CAgentEntity entity,
			IVersionNetworkElement newNetworkElement) {
		super(type, null, newNetworkElement);
		this.setEntity(entity);
	}

	public IConfigurableAgentEntity getEntity() {

		return entity;
	}

	@Override
	public void initAgents() {

	}

	@Override
	public void clearAgents() {

	}

	public void setEntity(CAgentEntity entity) {
		// The entity must implement IAlarmedAgentEntity and AlarmsContainer, or these casts throw
		// ClassCastException.
		this.entity = (IAlarmedAgentEntity) entity;
		// A non-null entity supplies the NE and aid; its listener is removed before being added,
		// so setting the same entity twice leaves one registration.
		if (entity != null) {
			((AlarmsContainer) entity).removeAlarmListListener(this);
			setMetaLightNE(entity.getIMetaLightNE());
			aid = entity.getAid();

			((AlarmsContainer) entity).addAlarmListListener(this);
		} else {
			setMetaLightNE(networkElement.getMetaLightNE());
		}

	}

	protected void recalculateSelfStatus() {
		// A null or disabled entity gives Disabled; otherwise a null maintenance flag counts as
		// false, true gives Maintenance, and false maps the alarm status.
		if ((entity != null) && (!entity.isDisabled())) {
			boolean isMaitenance = entity.getMaintenance() != null ? entity
					.getMaintenance() : false;
			if (isMaitenance) {
				setSelfStatus(AgentEntityStatus.Maintenance);
			} else {
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(entity
						.getAlarmStatus()));
			}
		} else {
			setSelfStatus(AgentEntityStatus.Disabled);
		}
	}

	public int getAlarmsCount() {
		return entity == null ? 0 : entity.getConditionsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int idx) {
		return entity.getConditionAt(idx);
	}

	public void addAlarmListListener(AlarmListListener l) {
		listenerList.add(AlarmListListener.class, l);
	}

	public void removeAlarmListListener(AlarmListListener l) {
		listenerList.remove(AlarmListListener.class, l);
	}

	public void alarmListChanged(final AlarmListEvent e) {
		// Posting to the Swing event thread means listeners run on that thread after this call
		// returns, whichever thread raised the event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doAlarmListChanged(e);
			}
		});
	}

	private void doAlarmListChanged(AlarmListEvent e) {
		Object[] listeners = listenerList.getListenerList();

		// Walks listener-type and listener pairs from last to first, calling only the
		// AlarmListListener entries.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AlarmListListener.class) {
				((AlarmListListener) listeners[i + 1]).alarmListChanged(e);
			}

		}
	}

}
