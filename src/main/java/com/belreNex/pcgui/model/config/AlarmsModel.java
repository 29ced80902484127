package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigScreenPanel;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.util.ListenerList;

import javax.swing.SwingUtilities;

/**
 * A model that displays the data for the AlarmsModel. The model is
 * also an AlarmsContainer and an AlarmListListener, and it
 * wraps a PairEventBuffer that passes on the events of the network element's event buffer.
 */
public class AlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {
	/**
	 * Created lazily. It is the single listener that relays the network element's event buffer,
	 * and it must be the instance that was registered so that removing it works.
	 */
	private PairEventBuffer eventBuffer;
	
	/**
	 * Creates a new <code>AlarmsModel</code> instance.
	 * @param newMetaLightNE the <code>MetaLightNE</code>
	 * @param newNetworkElement the <code>VersionNetworkElement</code>
	 */
	public AlarmsModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ALARMS, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.AlarmsModel;
	}

	/**
	 * Removes this model and its event buffer as alarm listeners of the network element.
	 */
	public void destroy() {
		// A NullPointerException is swallowed, so destroy still reaches super.destroy when there
		// is no network element or event buffer.
		try {
			((MetaLightNE)metaLightNE).removeAlarmListListener(this);
			((MetaLightNE)metaLightNE).getEventBuffer().removeAlarmListListener(eventBuffer);
		} catch (NullPointerException e) {
		}
		super.destroy();
	}

	/**
	 * Registers this model and its event buffer as alarm listeners of the network element.
	 */
	public void setAlarmListener() {
		// Removing before adding keeps this model and the buffer registered only once when this
		// method is called again.
		if (metaLightNE != null) {
			((MetaLightNE)metaLightNE).removeAlarmListListener(this);
			((MetaLightNE)metaLightNE).getEventBuffer().removeAlarmListListener(eventBuffer);
			((MetaLightNE)metaLightNE).addAlarmListListener(this);
			if(eventBuffer== null ) {
				eventBuffer = new PairEventBuffer();
			}
			((MetaLightNE)metaLightNE).getEventBuffer().addAlarmListListener(eventBuffer);
			// This branch can never run, because the buffer was already created above.
			if (eventBuffer == null) {
				eventBuffer = new PairEventBuffer();
				((MetaLightNE)metaLightNE).getEventBuffer().addAlarmListListener(eventBuffer);
			}
		}
	}
	
	
	protected void setMetaLightNE(MetaLightNE newMetaLightNE) {
		// This detaches from the old element only when the element actually changes. Passing the
		// same element leaves the registrations as they are.
		if (metaLightNE != null && metaLightNE != newMetaLightNE) {
			((MetaLightNE)metaLightNE).removeAlarmListListener(this);
			((MetaLightNE)metaLightNE).getEventBuffer().removeAlarmListListener(eventBuffer);
		}
		if (newMetaLightNE != null && metaLightNE != newMetaLightNE) {
			newMetaLightNE.addAlarmListListener(this);
			if (eventBuffer == null)
				eventBuffer = new PairEventBuffer();
			newMetaLightNE.getEventBuffer().addAlarmListListener(eventBuffer);
		}
		// The buffer exists even when the new element is null. This branch registers it only if
		// none of the steps above created it.
		if (eventBuffer == null) {
			eventBuffer = new PairEventBuffer();
			if (newMetaLightNE != null) {
				newMetaLightNE.getEventBuffer().addAlarmListListener(eventBuffer);
			}
		}
		// The field is replaced last, because the steps above still need the old element to detach
		// from.
		super.setMetaLightNE(newMetaLightNE);
	}

	public void recalculateSelfStatus() {
		setSelfStatus((metaLightNE != null) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	/** 
	 * Refreshes the alarms, and the alarm history if supported, from the network element.
	 */
	public void doRefreshFromNE() {
		((MetaLightNE)metaLightNE).refreshAlarmsAll();
		// History is refreshed only when the element supports it. The full alarm refresh always
		// runs.
		if (metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG))
			((MetaLightNE)metaLightNE).refreshAlarmsHistory();
	}
	
	public void refreshAlarmsHistory() {
		((MetaLightNE)metaLightNE).refreshAlarmsHistory();
	}
	
	/**
	 * Returns whether external control is enabled.
	 * @return <code>true</code> if external control is enabled; <code>false</code> otherwise.
	 */
	public boolean isExternalControl() {
		BoolYN externalControl = ((MetaLightNE)metaLightNE).getSystemParams().getExternalControl();
		return externalControl != null ? externalControl.booleanValue() : false;
	}
	
	/**
	 * Returns the event buffer for this model.
	 * @return the event buffer for this model.
	 */
	public AlarmsContainer getEventBuffer() {
		return ((MetaLightNE)metaLightNE).getEventBuffer();
	}
	
	/**
	 * Clears the event buffer for this model.
	 */
	public void clearEventBuffer() {
		((MetaLightNE)metaLightNE).clearEventBuffer();
		// Without history support, clearing the buffer is enough. With support, the history is
		// rebuilt after the clear.
		if (metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG))
			// Re-initialize the alarm history.
			((MetaLightNE)metaLightNE).initAlarmsHistory();
	}
	
	/**
	 * Returns the number of alarm conditions in this AlarmsContainer. 
	 * @return the number of alarm conditions in this <code>AlarmsContainer</code>.
	 * @see com.dalmetro.metalight.AlarmsContainer#getAlarmsCount()
	 */
	public int getAlarmsCount() {
		return ((MetaLightNE)metaLightNE).getAlarmsCount();
	}

	/**
	 * Returns the <code>IAlarmCondition</code> at the specified index. 
	 * @param index the index of the selected alarm condition
	 * @return the <code>IAlarmCondition</code> at <code>index</code>; or <code>null</code>.
	 * @see com.dalmetro.metalight.AlarmsContainer#getAlarmConditionAt(int)
	 */
	public IAlarmCondition getAlarmConditionAt(int index) {
		return ((MetaLightNE)metaLightNE).getAlarmConditionAt(index);
	}
	
	/**
	 * Adds an <code>AlarmListListener</code> to the listeners for this <code>AlarmsModel</code>.
	 * @param listener the listener to be added
	 * @see com.dalmetro.metalight.AlarmsContainer#addAlarmListListener(AlarmListListener)
	 */
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class, listener);
	}

	/**
	 * Removes an <code>AlarmListListener</code> from the listeners for this <code>AlarmsModel</code>.
	 * @param listener the listener to be removed
	 * @see com.dalmetro.metalight.AlarmsContainer#removeAlarmListListener(AlarmListListener)
	 */
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}
	
	/**
	 * Called by the MetaLightNE when its alarm list changes.
	 * This method sends a copy of the event on to the listeners that have registered for notices.
	 * @param event the <code>AlarmListEvent</code> received from the network element
	 * @see com.dalmetro.metalight.event.AlarmListListener#alarmListChanged(AlarmListEvent)
	 */
	public void alarmListChanged(AlarmListEvent event) {
		fireListChanged(event);
	}
	
	/**
	 * Sends a copy of the event on to the listeners that have registered for notices.
	 * @param event the event to pass on.
	 */
	private void fireListChanged(final AlarmListEvent event) {
		// Listeners are always notified on the Swing event thread, even when the element reports
		// from another thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object[] listeners = listenerList.getListenerList();
				// The listener list stores class and listener in pairs, so the loop steps by 2
				// starting from the last pair. With 3 listeners there are 6 entries, visited at 4,
				// 2 and 0 in reverse order of registration.
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
					if (listeners[i] == AlarmListListener.class) {
						((AlarmListListener)listeners[i + 1]).alarmListChanged(event);
					}
				}
			}
		});
	}

	/*
	 * Listens to the network element's event buffer, serves its alarms as an AlarmsContainer
	 * and passes its events on to its own listeners.
	 */
	private class PairEventBuffer implements AlarmsContainer, AlarmListListener {
		/**
		 * This list is separate from the model's own listenerList, so buffer listeners and alarm
		 * list listeners are notified independently.
		 */
		private ListenerList listenerList = new ListenerList();
		
		PairEventBuffer() {
		}

		/**
		 * Returns the number of alarm conditions in this <code>AlarmsContainer</code>. 
		 * @return the number of alarm conditions in this <code>AlarmsContainer</code>.
		 * @see com.dalmetro.metalight.AlarmsContainer#getAlarmsCount()
		 */
		public int getAlarmsCount() {
			return ((MetaLightNE)AlarmsModel.this.metaLightNE).getEventBuffer().getAlarmsCount();
		}

		/**
		 * Returns the <code>IAlarmCondition</code> at the specified index. 
		 * @param index the index of the desired alarm condition
		 * @return the <code>IAlarmCondition</code> at <code>index</code>; or <code>null</code>
		 * @see com.dalmetro.metalight.AlarmsContainer#getAlarmConditionAt(int)
		 */
		public IAlarmCondition getAlarmConditionAt(int index) {
			return ((MetaLightNE)AlarmsModel.this.metaLightNE).getEventBuffer().getAlarmConditionAt(index);
		}
		
		/**
		 * Adds an <code>AlarmListListener</code> to the listeners for this <code>PairEventBuffer</code>.
		 * @param listener the listener to be added
		 * @see com.dalmetro.metalight.AlarmsContainer#addAlarmListListener(AlarmListListener)
		 */
		public void addAlarmListListener(AlarmListListener listener) {
			listenerList.add(AlarmListListener.class, listener);
		}

		/**
		 * Removes an <code>AlarmListListener</code> from the listeners for this <code>PairEventBuffer</code>.
		 * @param listener the listener to be removed
		 * @see com.dalmetro.metalight.AlarmsContainer#removeAlarmListListener(AlarmListListener)
		 */
		public void removeAlarmListListener(AlarmListListener listener) {
			listenerList.remove(AlarmListListener.class, listener);
		}

		/**
		 * Called by the network element's event buffer when it changes.
		 * This method sends a copy of the event on to the listeners that have registered for notices
		 * and refreshes the current config view.
		 * @param event the <code>AlarmListEvent</code> received from the event buffer
		 * @see com.dalmetro.metalight.event.AlarmListListener#alarmListChanged(AlarmListEvent)
		 */
		public void alarmListChanged(AlarmListEvent event) {
			fireListChanged(event);	
		}

		private void fireListChanged(final AlarmListEvent event) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Object[] listeners = listenerList.getListenerList();
					for (int i = listeners.length - 2; i >= 0; i -= 2) {
						if (listeners[i] == AlarmListListener.class) {
							((AlarmListListener)listeners[i + 1]).alarmListChanged(event);
						}
					}
				}
			});
			// The current view is refreshed synchronously on the calling thread, while the
			// listener notifications above are queued for later. The view can therefore refresh
			// before its listeners have seen the event.
			if ((networkElement != null) &&
					(((ConfigScreenPanel)networkElement.getConfigScreenPanel()) != null) &&
					(((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView() != null) &&
					((((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView().getModel() != null) ||
					 !equals(((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView().getModel())))
				 ((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView().refreshFromModel();
		}
	}
	
	/**
	 * This model registers no agents, so there is nothing to clear.
	 */
	public void clearAgents() {
	}

	public void initAgents() {
		// Without history support, the buffer starts empty on each agent setup. With support,
		// existing events are kept.
		if (metaLightNE != null && !metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG))
			// Without alarm history support, start with an empty event buffer.
			((MetaLightNE)metaLightNE).clearEventBuffer();
	}
}
