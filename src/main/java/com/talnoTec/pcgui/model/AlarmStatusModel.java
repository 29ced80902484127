package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.util.ListenerList;

/**
 * model for displaying alarms.  
 *
 */
public class AlarmStatusModel 
	implements 
		AlarmsContainer, 
		AlarmListListener, 
		ConnectionStatusListener,
		AgentChangeListener
{
	/**
	 * Holds listeners as alternating (listener class, listener) pairs; each fire method walks this
	 * array two slots at a time.
	 */
	private ListenerList listenerList = new ListenerList();
	private MetaLightPair metaLightPair;

	/**
	 * Sets the pair & adds the installed alarm listeners
	 * @param newMetaLightPair
	 */
	public void setPair(MetaLightPair newMetaLightPair) {
		// The old pair is detached first, and listeners get one alarm-list event for it, so views
		// drop its alarms before the new pair is shown.
		if (metaLightPair != null) {
			metaLightPair.removeAlarmListListener(this);
			if (metaLightPair.getCO() != null) {
				IHSL hsl = metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL());
				if (hsl != null)
					hsl.removeAgentChangeListener(this);
				if (metaLightPair.getCO().getISystemParams() != null)
					metaLightPair.getCO().getISystemParams().removeAgentChangeListener(this);
			}
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		metaLightPair = newMetaLightPair;
		if (metaLightPair != null) {
			metaLightPair.addAlarmListListener(this);
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		// Runs even when the pair is null; isCOAccessible then returns false and nothing is
		// registered.
		addAgentChangedListeners();
	}
	
	
	/**
	 * Registration only happens while the CO is logged in, so this is repeated on every connection
	 * status change.
	 */
	private void addAgentChangedListeners() {
		if (isCOAccessible()) {
			IHSL hsl = this.metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL());
			if (hsl != null){
				// Removing before adding keeps this model registered only once per source, however
				// often setPair or a status change calls this method.
				hsl.removeAgentChangeListener(this); 
				hsl.addAgentChangeListener(this);
			}
			this.metaLightPair.getCO().getISystemParams().removeAgentChangeListener(this);
			this.metaLightPair.getCO().getISystemParams().addAgentChangeListener(this);	
			// Listeners get the current HSL state right away, without waiting for the HSL to
			// change.
			if (hsl != null)
				fireAgentChanged(new AgentChangeEvent(hsl));
		}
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
	
	/**
	 * adds AgentChangeListener
	 * @param listener
	 */
	public void addAgentChangeListener(AgentChangeListener listener){
		listenerList.add(AgentChangeListener.class, listener);
	}
	
	/**
	 * removes AgentChangeListener
	 * @param listener
	 */
	public void removeAgentChangeListener(AgentChangeListener listener){
		listenerList.remove(AgentChangeListener.class, listener);
	}
	
	/**
	 * gets alarm count
	 * @return the alrams count
	 */
	public int getAlarmsCount() {
		// With no pair set this reports zero alarms, not an error.
		return metaLightPair == null ? 0 : metaLightPair.getAlarmsCount();
	}

	/**
	 * gets alarm condition at idx
	 * @param idx the required index
	 * @return the required alarmCondition (or null if none)
	 */
	public IAlarmCondition getAlarmConditionAt(int idx) {
		return metaLightPair == null ? null : metaLightPair.getAlarmConditionAt(idx);
	}

		// listens to alarm list event
	public void alarmListChanged(AlarmListEvent event) {
		fireAlarmListChanged(event);
	}

	/**
	 * (re)registers as AgentChangeListener on the HSL and system params when we are connected, then
	 * forwards the event to this model's connection status listeners
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		// Any status event re-runs registration, so a CO that logs in after setPair still gets
		// listeners attached.
		addAgentChangedListeners();
		fireConnectionStatusChanged(event);
	}
	/**
	 * forwards HSL agent changes; system params changes refresh the alarm list
	 */
	public void agentChanged(AgentChangeEvent event) {
		// Events from sources that are neither COHSL nor SystemParams are ignored.
		if (event.getSource() instanceof COHSL)
			fireAgentChanged(event);
		else if (event.getSource() instanceof SystemParams)
			fireAlarmListChanged(new AlarmListEvent(this.metaLightPair));
			
	}
	
	
	/**
	 * @return if CO is connected
	 */
	public boolean isCOAccessible() {
		if (metaLightPair == null)
			return false;
		return metaLightPair.getCO() == null ? false : metaLightPair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * @return if RT is connected
	 */
	public boolean isRTAccessible() {
		// Always false, whatever the pair's state.
		return false;
	}
	
	/**
	 * check if the HSL is up
	 * @return if the HSL is up
	 */
	public boolean isHSLUp(){
		// Assumes the first HSL index returns a non-null HSL whenever the CO is logged in;
		// addAgentChangedListeners checks for null here, this method does not.
		if(isCOAccessible())
			return metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()).isUp();
		return false;
	}
	
	
	public MetaLightPair getPair() {
		return metaLightPair;
	}

	private void fireAlarmListChanged(AlarmListEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AlarmListListener.class) {
				((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
			}
		}
	}

	private void fireConnectionStatusChanged(ConnectionStatusEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ConnectionStatusListener.class) {
				((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(event);
			}
		}
	}
	
	/**
	 *  fire AgeneChange for those who listen
	 * @param event
	 */
	private void fireAgentChanged(AgentChangeEvent event){
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AgentChangeListener.class) {
				((AgentChangeListener) listeners[i + 1]).agentChanged(event);
			}
		}
	}

	void destroy() {
	}

}
