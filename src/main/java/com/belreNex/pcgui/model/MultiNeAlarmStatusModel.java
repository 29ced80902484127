package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.SystemParams;
import com.belreNex.util.ListenerList;

/**
 * Model that forwards alarm list and agent change events of a NE pair to its
 * listeners.
 * 
 */
public class MultiNeAlarmStatusModel implements AlarmsContainer, AlarmListListener, ConnectionStatusListener,
		AgentChangeListener, IMultiNeAlarmsStatusModel {

	/** The listener list. */
	private ListenerList listenerList = new ListenerList();

	/** The meta light pair. */
	private IMetaLightPair metaLightPair;

	/**
	 * Instantiates a new multi NE alarm status model.
	 */
	public MultiNeAlarmStatusModel() {

	}

	/**
	 * Sets the pair.
	 * 
	 * @param newMetaLightPair
	 *            the new pair
	 */
	@Override
	public void setPair(IMetaLightPair newMetaLightPair) {
		this.metaLightPair = newMetaLightPair;

		// listen to the pair's alarm list and notify listeners of its current state
		if (this.metaLightPair != null) {
			this.metaLightPair.addAlarmListListener(this);
			fireAlarmListChanged(new AlarmListEvent((AlarmsContainer) metaLightPair));

		}

		addAgentChangedListeners();
	}

	/**
	 * Adds the agent changed listeners.
	 */
	private void addAgentChangedListeners() {
	}

	/**
	 * Adds the alarm list listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	@Override
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
	}

	/**
	 * Removes the alarm list listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	/**
	 * Adds the connection status listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	/**
	 * Removes the connection status listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void removeConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
	}

	/**
	 * Adds the agent change listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	@Override
	public void addAgentChangeListener(AgentChangeListener listener) {
		listenerList.add(AgentChangeListener.class, listener);
	}

	/**
	 * Removes the agent change listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	@Override
	public void removeAgentChangeListener(AgentChangeListener listener) {
		listenerList.remove(AgentChangeListener.class, listener);
	}

	/**
	 * Gets the alarms count.
	 * 
	 * @return the alarms count
	 */
	@Override
	public int getAlarmsCount() {
		// Count and conditions come from the application-wide AlarmsManager, not from the pair set
		// on this model.
		return AlarmsManager.getInstance().getAlarmsCount();
	}

	/**
	 * Gets the alarm condition at.
	 * 
	 * @param i
	 *            the i
	 * @return the alarm condition at
	 */
	@Override
	public IAlarmCondition getAlarmConditionAt(int i) {
		return AlarmsManager.getInstance().getAlarmConditionAt(i);
	}

	/**
	 * Alarm list changed.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void alarmListChanged(AlarmListEvent event) {
		fireAlarmListChanged(event);

	}

	/**
	 * Connection status changed.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		addAgentChangedListeners();

	}

	/**
	 * Agent changed.
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void agentChanged(AgentChangeEvent event) {
		// HSL changes are forwarded as is, system parameter changes refresh the alarm list
		if (event.getSource() instanceof COHSL)
			fireAgentChanged(event);

		else if (event.getSource() instanceof SystemParams) {
			// A system parameter change is turned into an alarm list refresh sourced from the
			// pair. This needs the pair to be a MetaLightPair. Events from any other source are
			// ignored.
			fireAlarmListChanged(new AlarmListEvent((MetaLightPair) metaLightPair));

		}
	}

	/**
	 * Fire alarm list changed.
	 * 
	 * @param event
	 *            the event
	 */
	private void fireAlarmListChanged(AlarmListEvent event) {
		// The list is stored as flat pairs of listener class and listener, so the loop steps by
		// two from the last pair and casts the element after each matching class.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AlarmListListener.class) {
				((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
			}
		}
	}

	/**
	 * Fire agent changed.
	 * 
	 * @param event
	 *            the event
	 */
	private void fireAgentChanged(AgentChangeEvent event) {
		// Uses the same pair layout as fireAlarmListChanged, and only AgentChangeListener entries
		// are called.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AgentChangeListener.class) {
				((AgentChangeListener) listeners[i + 1]).agentChanged(event);
			}
		}
	}

	/**
	 * Destroy.
	 */
	void destroy() {
	}

}
