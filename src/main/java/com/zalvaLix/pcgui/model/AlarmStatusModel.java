package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.RTHSL;
import com.zalvaLix.metalight.SystemParams;
import com.dalmetro.util.ListenerList;

/**
 * Relays alarm, agent and connection changes of the current pair to its own listeners, and answers
 * alarm queries with zero or null while no pair is set.
 */
public class AlarmStatusModel implements AlarmsContainer, AlarmListListener, ConnectionStatusListener, AgentChangeListener {

	/**
	 * The list of listeners
	 */
	private ListenerList listenerList = new ListenerList();

	/**
	 * The current pair this model works under
	 */
	private MetaLightPair metaLightPair;
	
	public AlarmStatusModel() {
		super();
		
	}

	/**
	 * Sets the current pair this model works under
	 * @param newMetaLightPair the current pair this model works under
	 */
	public void setPair(MetaLightPair newMetaLightPair) {
		// The old pair is detached first so it stops calling us, and listeners get one event for
		// the old pair and then one for the new pair.
		if(metaLightPair != null){
			metaLightPair.removeAlarmListListener(this);
			if(metaLightPair.getCO() != null){
				if(metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()) != null)
					metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()).removeAgentChangeListener(this);
				if(metaLightPair.getCO().getISystemParams() != null)
					metaLightPair.getCO().getISystemParams().removeAgentChangeListener(this);
			}
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		metaLightPair = newMetaLightPair;
		if(metaLightPair!=null){
			metaLightPair.addAlarmListListener(this);
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
		}
		// Agent listeners are attached only when the CO is logged in; otherwise a later
		// connectionStatusChanged attaches them.
		addAgentChangedListeners();
	}
	private void addAgentChangedListeners(){
		if (isCOAccessible()){
			// Removing before adding keeps us registered at most once even though this runs again
			// on every status change.
			metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()).removeAgentChangeListener(this);
			metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()).addAgentChangeListener(this);
			metaLightPair.getCO().getISystemParams().removeAgentChangeListener(this);
			metaLightPair.getCO().getISystemParams().addAgentChangeListener(this);
			// Listeners get the current HSL state at once instead of waiting for the next agent
			// change.
			fireAgentChanged(new AgentChangeEvent(metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL())));
		}
	}
	
	/**
	 * Add an AlarmListListener
	 * @param listener the given AlarmListListener
	 */
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
		
	}

	/**
	 * Remove an AlarmListListener
	 * @param listener the given AlarmListListener
	 */
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}
	
	/**
	 * Add a ConnectionStatusListener
	 * @param listener the given ConnectionStatusListener
	 */
	public void addConnectionStatusListener(ConnectionStatusListener listener)
	{
		listenerList.add(ConnectionStatusListener.class, listener);
	}
	
	/**
	 * Remove a ConnectionStatusListener
	 * @param listener the given ConnectionStatusListener
	 */
	public void removeConnectionStatusListener(ConnectionStatusListener listener)
	{
		listenerList.remove(ConnectionStatusListener.class, listener);
	}
	
	public void addAgentChangeListener(AgentChangeListener listener)
	{
		listenerList.add(AgentChangeListener.class, listener);
	}

	public void removeAgentChangeListener(AgentChangeListener listener)
	{
		listenerList.remove(AgentChangeListener.class, listener);
	}

	public int getAlarmsCount() {
		return metaLightPair==null ? 0 : metaLightPair.getAlarmsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int i) {
		return metaLightPair==null ? null : metaLightPair.getAlarmConditionAt(i);
	}

	public void alarmListChanged(AlarmListEvent event) {
		fireAlarmListChanged(event);
	}
	
	public void connectionStatusChanged(ConnectionStatusEvent event)
	{
		//reregister agent listeners on all agents, and call to agentChanged
		addAgentChangedListeners();
		fireConnectionStatusChanged(event);
	}
	public void agentChanged(AgentChangeEvent event) {
		// forward changes of the co hsl and rt hsls to our listeners
		if(event.getSource() instanceof COHSL || event.getSource() instanceof RTHSL)
			fireAgentChanged(event);
		//if SystemParams changed, notify our listeners about changes on alarms
		if (event.getSource() instanceof SystemParams)
			fireAlarmListChanged(new AlarmListEvent(metaLightPair));
	}
	
	/**
	 * Is CO accessible
	 * @return if CO accessible...
	 */
	public boolean isCOAccessible()
	{
		if(metaLightPair == null)
			return false;
		// Accessible means the CO exists and is LOGGED_IN; a merely connected CO does not count.
		return metaLightPair.getCO()==null ? false : metaLightPair.getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
		}
	
	/**
	 * Is RT accessible
	 * @return if RT accessible...
	 */
	public boolean isRTAccessible()
	{
		//todo: which remote is at the moment active
		return false;
	}
	
	public boolean isHSLUp(){
		if(isCOAccessible())
			return metaLightPair.getCO().getIHSL(metaLightPair.getCO().getFirstIndexOfHSL()).isUp();
		else return false;
	}
	
	/**
	 * Fires AlarmListChanged event
	 * @param event the given AlarmListChanged event
	 */
	private void fireAlarmListChanged(AlarmListEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// The array holds pairs of class then listener, so the loop steps by 2 and goes from the
		// last added listener to the first.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==AlarmListListener.class) {
				((AlarmListListener)listeners[i+1]).alarmListChanged(event);
			}
		}
	}

	/**
	 * Fires ConnectionStatusChanged event
	 * @param event the given ConnectionStatusChanged event
	 */
	private void fireConnectionStatusChanged(ConnectionStatusEvent event)
	{
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2;i >= 0; i -= 2) 
		{
			if(listeners[i] == ConnectionStatusListener.class)
			{
				((ConnectionStatusListener)listeners[i + 1]).connectionStatusChanged(event);
			}
		}
	}
	
	private void fireAgentChanged(AgentChangeEvent event){
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2;i >= 0; i -= 2) 
		{
			if(listeners[i] == AgentChangeListener.class)
			{
				((AgentChangeListener)listeners[i + 1]).agentChanged(event);
			}
		}
	}
	
	/**
	 * Returns the current pair this model works under
	 * @return the current pair this model works under
	 */
	public MetaLightPair getPair() {
		return metaLightPair;
	}
	
	void destroy()
	{
	}

}
