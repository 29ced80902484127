/*
 * Relays alarm-list and agent-change notifications from one pair to its own registered listeners,
 * while alarm counts and lookups come from the shared AlarmsManager singleton rather than from the
 * pair. setPair subscribes this model to the pair and at once pushes an alarm-list event so that
 * listeners refresh. Listeners of all three kinds share one ListenerList tagged by listener class,
 * and each fire method picks out only the entries of its own kind.
 */
package com.talnoTec.pcgui.model;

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
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.util.ListenerList;

@SuppressWarnings("static-access")
public class MultiNeAlarmStatusModel implements AlarmsContainer,
		AlarmListListener, ConnectionStatusListener, AgentChangeListener,
		IMultiNeAlarmsStatusModel {
	/**
	 * Holds every listener type together; each entry is tagged by the class passed to add, which
	 * the fire methods match against.
	 */
	private ListenerList listenerList = new ListenerList();
	private IMetaLightPair metaLightPair;

	public void setPair(IMetaLightPair newMetaLightPair) {
		metaLightPair = newMetaLightPair;
		if (metaLightPair != null) {
			metaLightPair.addAlarmListListener(this);
			// Fires straight away so listeners registered before the pair was set see the current
			// list; the event source is the pair, cast to AlarmsContainer.
			fireAlarmListChanged(new AlarmListEvent((AlarmsContainer) metaLightPair));
		}

		addAgentChangedListeners();
	}

	private void addAgentChangedListeners() {
	}

	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	public void removeConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
	}

	public void addAgentChangeListener(AgentChangeListener listener) {
		listenerList.add(AgentChangeListener.class, listener);
	}

	public void removeAgentChangeListener(AgentChangeListener listener) {
		listenerList.remove(AgentChangeListener.class, listener);
	}

	public int getAlarmsCount() {
		return AlarmsManager.getInstance().getAlarmsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int i) {
		return AlarmsManager.getInstance().getAlarmConditionAt(i);
	}

	public void alarmListChanged(AlarmListEvent event) {
		fireAlarmListChanged(event);
	}

	public void connectionStatusChanged(ConnectionStatusEvent event) {
		addAgentChangedListeners();
	}

	/**
	 * A change from a COHSL source is forwarded as an agent change, one from SystemParams becomes
	 * an alarm-list change with the pair as source, and any other source is ignored.
	 */
	public void agentChanged(AgentChangeEvent event) {
		if (event.getSource() instanceof COHSL)
			fireAgentChanged(event);
		else if (event.getSource() instanceof SystemParams)
			fireAlarmListChanged(new AlarmListEvent((MetaLightPair)metaLightPair));
	}

	private void fireAlarmListChanged(AlarmListEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// The array holds a class and its listener in alternating slots, so the loop steps back by
		// two from the last pair and calls only entries tagged AlarmListListener.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AlarmListListener.class) {
				((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
			}
		}
	}

	private void fireAgentChanged(AgentChangeEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AgentChangeListener.class) {
				((AgentChangeListener) listeners[i + 1]).agentChanged(event);
			}
		}
	}

	void destroy() {
	}
}
