/*
 * Relays alarm, connection and agent-change notifications from one MetaLightPair to this model's
 * own listeners, which register by listener type in a shared ListenerList. setPair swaps the
 * observed pair and notifies listeners before and after the swap. It then hooks the first HSL and
 * the system parameters of the pair's CO. Those CO hooks are made only while the CO is logged in,
 * so each connection status change re-runs them before forwarding the event. Alarm counts and
 * conditions are read straight from the current pair, with an empty result when none is set.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.SystemParams;
import com.belreNex.util.ListenerList;

public class AlarmStatusModel implements AlarmsContainer, AlarmListListener, ConnectionStatusListener,
		AgentChangeListener {
	private ListenerList listenerList;
	/**
	 * Null until setPair is called; the query methods below treat null as no alarms and no access.
	 */
	private MetaLightPair metaLightPair;

	public AlarmStatusModel() {
		super();
		listenerList = new ListenerList();
	}

	public void setPair(MetaLightPair newMetaLightPair) {
		// Detach from the old pair and notify listeners while it is still current; a second
		// notification follows once the new pair is installed.
		if (metaLightPair != null) {
			metaLightPair.removeAlarmListListener(this);
			removeAgentChangedListeners();
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		this.metaLightPair = newMetaLightPair;
		if (metaLightPair != null) {
			metaLightPair.addAlarmListListener(this);
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		// Runs even when the new pair is null; isCOAccessible then returns false, so nothing is
		// hooked.
		addAgentChangedListeners();
	}

	private void addAgentChangedListeners() {
		// Only a logged-in CO is hooked; a later connectionStatusChanged call repeats this once
		// the CO logs in.
		if (isCOAccessible()) {
			if (metaLightPair.getCO()
					.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()) != null) {
				// Removing before adding keeps a single registration, since this method runs on
				// every pair change and every connection status change.
				metaLightPair.getCO()
						.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL())
						.removeAgentChangeListener(this);
				metaLightPair
						.getCO()
						.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL())
						.addAgentChangeListener(this);
			}
			metaLightPair.getCO().getISystemParams().removeAgentChangeListener(this);
			metaLightPair.getCO().getISystemParams().addAgentChangeListener(this);
			if (metaLightPair.getCO()
					.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()) != null) {
				// Lets listeners refresh HSL state right after hooking, with the first HSL as the
				// event source.
				fireAgentChanged(new AgentChangeEvent(metaLightPair.getCO()
						.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL())));
			}

		}

	}

	private void removeAgentChangedListeners() {
		// With no pair or no CO there is nothing to unhook.
		if (metaLightPair == null || metaLightPair.getCO() == null)
			return;
		if (metaLightPair.getCO()
				.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()) != null) {
			metaLightPair.getCO()
					.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL())
					.removeAgentChangeListener(this);
		}
		if (metaLightPair.getCO().getISystemParams() != null) {
			metaLightPair.getCO().getISystemParams().removeAgentChangeListener(this);
		}
	}

	public void addAlarmListListener(AlarmListListener l) {
		listenerList.add(AlarmListListener.class, l);

	}

	public void removeAlarmListListener(AlarmListListener l) {
		listenerList.remove(AlarmListListener.class, l);

	}

	public void addConnectionStatusListener(ConnectionStatusListener l) {
		listenerList.add(ConnectionStatusListener.class, l);
	}

	public void removeConnectionStatusListener(ConnectionStatusListener l) {
		listenerList.remove(ConnectionStatusListener.class, l);
	}

	public void addAgentChangeListener(AgentChangeListener l) {
		listenerList.add(AgentChangeListener.class, l);
	}

	public void removeAgentChangeListener(AgentChangeListener l) {
		listenerList.remove(AgentChangeListener.class, l);
	}

	public int getAlarmsCount() {
		return metaLightPair == null ? 0 : metaLightPair.getAlarmsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int idx) {
		return metaLightPair == null ? null : metaLightPair
				.getAlarmConditionAt(idx);
	}

	public void alarmListChanged(AlarmListEvent e) {
		fireAlarmListChanged(e);
	}

	public void connectionStatusChanged(ConnectionStatusEvent e) {
		// Hooking first keeps agent changes flowing from a CO that has just logged in.
		addAgentChangedListeners();
		fireConnectionStatusChanged(e);
	}

	public void agentChanged(AgentChangeEvent e) {
		// HSL changes pass through unchanged; system parameter changes are re-sent as an
		// alarm-list change for the whole pair, and other sources are ignored.
		if (e.getSource() instanceof COHSL) {
			fireAgentChanged(e);
		} else if (e.getSource() instanceof SystemParams) {
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}

	}

	public boolean isCOAccessible() {

		if (metaLightPair == null)
			return false;
		// Accessible means a pair, a CO and a LOGGED_IN status; any missing piece gives false.
		return metaLightPair.getCO() == null ? false : metaLightPair.getCO()
				.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	public boolean isRTAccessible() {
		return false;
	}

	/**
	 * True only when the CO is logged in and its first HSL reports up.
	 */
	public boolean isHSLUp() {
		if (isCOAccessible()) {
			return metaLightPair
					.getCO()
					.getIHSL(metaLightPair.getCO().getFirstIndexOfHSL())
					.isUp();
		} else {
			return false;
		}
	}

	public MetaLightPair getPair() {
		return metaLightPair;
	}

	private void fireAlarmListChanged(AlarmListEvent e) {
		// The array holds listener-type and listener pairs; walking from the last pair back by two
		// checks each type key and calls only the AlarmListListener entries.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AlarmListListener.class) {
				((AlarmListListener) listeners[i + 1]).alarmListChanged(e);
			}
		}
	}

	private void fireConnectionStatusChanged(ConnectionStatusEvent e) {
		// Same pairwise walk, filtered to ConnectionStatusListener entries.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ConnectionStatusListener.class) {
				((ConnectionStatusListener) listeners[i + 1])
						.connectionStatusChanged(e);
			}
		}
	}

	private void fireAgentChanged(AgentChangeEvent e) {
		// Same pairwise walk, filtered to AgentChangeListener entries.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AgentChangeListener.class) {
				((AgentChangeListener) listeners[i + 1]).agentChanged(e);
			}
		}
	}

	void destroy() {
	}
}
