/*
 * Relays alarm and agent notifications for a network element pair to its own listeners. Once a
 * pair is set, the model registers as that pair's alarm list listener and passes every alarm list
 * event through unchanged. Agent changes are filtered by source: HSL changes are forwarded, and
 * system parameter changes are turned into an alarm list refresh for the stored pair. Alarm count
 * and conditions are read from the global AlarmsManager rather than from the pair. One
 * ListenerList holds all three listener kinds, keyed by listener class.
 */
package com.zalvaLix.pcgui.model;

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
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.RTHSL;
import com.zalvaLix.metalight.SystemParams;
import com.dalmetro.util.ListenerList;

public class MultiNeAlarmStatusModel
implements AlarmsContainer, AlarmListListener, ConnectionStatusListener, AgentChangeListener, IMultiNeAlarmsStatusModel
{
/*---------------------------------- attributes --------------------------------------------------------*/
        
    /** Holds the alarm list listeners, connection status listeners and agent change listeners */
    private ListenerList listenerList = new ListenerList();

    /** Keep the pair object */
    private IMetaLightPair metaLightPair;
    
/*---------------------------------- initial functions -------------------------------------------------*/

    /**
     * Default constructor - create the holder
     */
    public MultiNeAlarmStatusModel()
    {
    }

    /**
     * A null pair is stored without registering or firing anything. A non-null pair must also be
     * an AlarmsContainer, or the cast below throws; the immediate event lets listeners redraw for
     * the new pair.
     */
    public void setPair(IMetaLightPair newMetaLightPair)
    {
        this.metaLightPair = newMetaLightPair;
        
        if (metaLightPair != null) {
            metaLightPair.addAlarmListListener(this);
            // Update the Alarm panel for the new NE Pair
            fireAlarmListChanged(new AlarmListEvent((AlarmsContainer) metaLightPair));
        }

        addAgentChangedListeners();
    } //setPair()

    /**
     * Empty, so its calls from setPair and connectionStatusChanged have no effect.
     */
    private void addAgentChangedListeners() {
        // Intentionally registers no listeners
    }

/*---------------------------------- event handlers ----------------------------------------------------*/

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
    } //removeConnectionStatusListener()
    
    public void addAgentChangeListener(AgentChangeListener listener) {
        listenerList.add(AgentChangeListener.class, listener);
    }

    public void removeAgentChangeListener(AgentChangeListener listener) {
        listenerList.remove(AgentChangeListener.class, listener);
        
    } //removeAgentChangeListener()

    /**
     * Counts the global AlarmsManager list, so the result does not depend on which pair is set.
     */
    public int getAlarmsCount() {
        return AlarmsManager.getInstance().getAlarmsCount();
    }

    public IAlarmCondition getAlarmConditionAt(int i) {
        return AlarmsManager.getInstance().getAlarmConditionAt(i);
    }

    public void alarmListChanged(AlarmListEvent event) {
        fireAlarmListChanged(event);
    } 

    /**
     * Only calls the empty hook, so connection status listeners are never notified here.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        addAgentChangedListeners();
    } //connectionStatusChanged()

    /**
     * Sources other than the two HSL types and SystemParams are ignored. The SystemParams branch
     * needs the stored pair to be a MetaLightPair.
     */
    public void agentChanged(AgentChangeEvent event) {
        if ((event.getSource() instanceof COHSL) ||
            (event.getSource() instanceof RTHSL)) {
            fireAgentChanged(event);
        }
        else if (event.getSource() instanceof SystemParams) {
            // Update the Alarm panel when a system parameter that affects masking have changed
            fireAlarmListChanged(new AlarmListEvent((MetaLightPair) metaLightPair));
        }
    } //agentChanged()
    
    private void fireAlarmListChanged(AlarmListEvent event)
    {
        Object[] listeners = listenerList.getListenerList();

        // The array holds pairs of listener class and listener, so it is walked from the end two
        // slots at a time. With [AlarmListListener, a, AgentChangeListener, b], i=2 skips b and
        // i=0 calls a.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i] == AlarmListListener.class) {
                ((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
            }
        }
    } //fireAlarmListChanged()
    
    private void fireAgentChanged(AgentChangeEvent event)
    {
        Object[] listeners = listenerList.getListenerList();

        // Same reverse walk over the pairs, calling only entries registered under
        // AgentChangeListener.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i] == AgentChangeListener.class) {
                ((AgentChangeListener) listeners[i + 1]).agentChanged(event);
            }
        }
    } //fireAgentChanged()

	void destroy()
	{
	}//destroy
}
