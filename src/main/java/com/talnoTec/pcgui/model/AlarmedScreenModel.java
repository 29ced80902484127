/*
 * Exposes one alarmed agent entity's alarm conditions to a configuration screen and passes that
 * entity's alarm list changes on to this model's own listeners on the Swing event thread. Setting
 * the entity registers this model as its alarm listener. It also points the model at the entity's
 * network element, or at the screen's network element when there is no entity.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public abstract class AlarmedScreenModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {
	private IAlarmedAgentEntity entity;

	public AlarmedScreenModel(ConfigViewTypeSpecifier type, VersionNetworkElement newNetworkElement) {
		this(type,null,newNetworkElement);
	}


	public AlarmedScreenModel(ConfigViewTypeSpecifier type, CAgentEntity entity, IVersionNetworkElement newNetworkElement) {
		super(type,null,newNetworkElement);
		this.setEntity(entity);
	}
	

	/**
	 * @return Returns the entity.
	 */
	public IConfigurableAgentEntity getEntity() {
		return entity;
	}


	/**
	 * @param entity The entity to set.
	 */
	public void setEntity(CAgentEntity entity) {
		// The cast throws ClassCastException for an entity that is not an IAlarmedAgentEntity;
		// null passes through.
		this.entity = (IAlarmedAgentEntity) entity;
		if (entity != null) {
			((AlarmsContainer)entity).removeAlarmListListener(this);
			if (entity.getIMetaLightNE() != null) {
					setMetaLightNE(entity.getIMetaLightNE());
			}
			aid = entity.getAid();
			((AlarmsContainer)entity).addAlarmListListener(this);	
		} else
		{
			// With no entity, the model falls back to the screen's own network element.
			setMetaLightNE(networkElement.getMetaLightNE());		
		}
	}

	@Override
	protected void recalculateSelfStatus() {
		// A null or disabled entity always yields Disabled.
		if ((entity != null) && !entity.isDisabled()) {
			// A null maintenance flag counts as false, and maintenance takes priority over the
			// alarm-derived status.
			boolean isMaitenance = entity.getMaintenance()!= null? entity.getMaintenance() : false;
			if (isMaitenance)
			{
				setSelfStatus(AgentEntityStatus.Maintenance);
			}
			else
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(entity.getAlarmStatus()));
		}
		else
			setSelfStatus(AgentEntityStatus.Disabled);
	}

	public int getAlarmsCount() {
		// With no entity the count is 0, so a caller that loops up to the count never calls
		// getConditionAt.
		return entity == null ? 0 : entity.getConditionsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int idx) {
		return entity.getConditionAt(idx);
	}

	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
		
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	public void alarmListChanged(final AlarmListEvent event) {
		// Listeners are notified later on the Swing event dispatch thread, whatever thread raised
		// the event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doAlarmListChanged(event);
			}
		});
	}
	
	private void doAlarmListChanged(AlarmListEvent event) {
		// The array holds pairs of listener class and listener, so stepping by two visits each
		// registration and calls only AlarmListListener entries.
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AlarmListListener.class) {
				((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
			}
		}		
	}

	@Override
	public void clearAgents() {
	}

	@Override
	public void initAgents() {
	}

}
