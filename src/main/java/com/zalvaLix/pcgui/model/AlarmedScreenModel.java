package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

/**
 * Screen model bound to one alarmed entity; it relays that entity's alarm-list changes to its own
 * listeners on the Swing event thread.
 */
public abstract class AlarmedScreenModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener 
{
	/**
	 * The target entity
	 */
	private IAlarmedAgentEntity entity;
	
	/**
	 * Constructor
	 * @param type the type of config view this model works under
	 * @param newNetworkElement the network element this model works under
	 */
	public AlarmedScreenModel(ConfigViewTypeSpecifier type,VersionNetworkElement newNetworkElement)
	{
		this(type,null,newNetworkElement);
	}
	
	/**
	 * Constructor
	 * @param type the type of config view this model works under
	 * @param entity the entity this model works under
	 * @param newNetworkElement the network element this model works under
	 */
	public AlarmedScreenModel(ConfigViewTypeSpecifier type, CAgentEntity entity,IVersionNetworkElement newNetworkElement) {
		super(type, null, newNetworkElement);
		setEntity(entity);
	}

	/**
	 * Returns the target entity
	 * @return the target entity
	 */
	public IConfigurableAgentEntity getEntity() {
		return entity;
	}

	/**
	 * Sets the target entity
	 * @param entity the given target entity
	 */
	public void setEntity(CAgentEntity entity) {
		// The cast requires the entity to be an IAlarmedAgentEntity that is also an
		// AlarmsContainer; null clears the entity but leaves the NE and aid as they were.
		this.entity = (IAlarmedAgentEntity) entity;
		if(entity!=null){
			((AlarmsContainer)entity).removeAlarmListListener(this);
			setMetaLightNE(entity.getIMetaLightNE());
			aid=entity.getAid();
			((AlarmsContainer)entity).addAlarmListListener(this);
		}
	}

	@Override
	protected void recalculateSelfStatus() {
		if (entity == null || entity.isDisabled())
			setSelfStatus(AgentEntityStatus.Disabled);
		
		else
		{
			// A null maintenance flag counts as not in maintenance.
			boolean isMaitenance = entity.getMaintenance() != null ? entity.getMaintenance() : false; 
			if (isMaitenance)
				setSelfStatus(AgentEntityStatus.Maintenance);
			else
			{
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(entity.getAlarmStatus()));
			}
		}
	}
	
	public int getAlarmsCount() {
		return entity==null ? 0 : entity.getConditionsCount();
	}
	
	public IAlarmCondition getAlarmConditionAt(int idx) {
		// Unlike getAlarmsCount this has no null guard, so callers must first check the count.
		return entity.getConditionAt(idx);
	}
	
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
	}
	
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}
	
	public void alarmListChanged(final AlarmListEvent event) {
		
		// Entity events may come from other threads, so dispatch is moved to the Swing event
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doAlarmListChanged(event);
			}
		});
	}

	private void doAlarmListChanged(AlarmListEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==AlarmListListener.class) {
				((AlarmListListener)listeners[i+1]).alarmListChanged(event);
			}
		}
	}
}
