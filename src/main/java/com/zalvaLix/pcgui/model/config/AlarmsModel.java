/*
 * Config screen model that relays a network element's alarm list and its event buffer to Swing
 * views. The model listens on the element's alarm list, and an inner PairEventBuffer listens on
 * the element's event buffer. setMetaLightNE or setAlarmListener sets up both registrations. Each
 * one forwards changes to its own listeners on the Swing event thread. Counts and lookups go
 * straight to the element, so views see its current lists, and destroy removes both registrations.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigScreenPanel;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.dalmetro.util.ListenerList;

import javax.swing.SwingUtilities;

public class AlarmsModel extends ConfigScreenModel 
								implements AlarmsContainer, AlarmListListener {
	
	

	/**
	 * Created the first time listeners are attached and then reused, so the same instance is added
	 * to and removed from each event buffer.
	 */
	private PairEventBuffer eventBuffer;
	
	public AlarmsModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement
		 ) {
		super(ConfigViewTypeSpecifier.ALARMS,newMetaLightNE,newNetworkElement);
		// An element without the alarm history log has its event buffer cleared when this model is
		// created.
		if (metaLightNE!=null&&!metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG))
	
			((MetaLightNE)metaLightNE).clearEventBuffer();
	
		treeLabelFormat = MessageFormatResources.AlarmsModel;
	
	}
	@Override
	public void destroy() {
		// Both removals share one try, so a NullPointerException in the first skips the second;
		// super.destroy runs either way.
		try {
			((MetaLightNE)metaLightNE).removeAlarmListListener(this);
			((MetaLightNE)metaLightNE).getEventBuffer().removeAlarmListListener(eventBuffer);
		} catch (NullPointerException e) {}
		super.destroy();
	}
	
	public void setAlarmListener() {
		// Removing before adding keeps repeated calls from stacking duplicate registrations.
		if (metaLightNE != null) {
			((MetaLightNE)metaLightNE).removeAlarmListListener(this);			
			((MetaLightNE)metaLightNE).getEventBuffer().removeAlarmListListener(eventBuffer);
		}
		((MetaLightNE)metaLightNE).addAlarmListListener(this);
		if(eventBuffer==null)
			eventBuffer = new PairEventBuffer();
		if(eventBuffer!=null) {
			((MetaLightNE)metaLightNE).getEventBuffer().addAlarmListListener(eventBuffer);
		}
		
	}
	
	protected void setMetaLightNE(MetaLightNE newMetaLightNE) {
		// Listeners move only when a different element is passed; passing the current one leaves
		// the registrations alone.
		if (metaLightNE != null && metaLightNE != newMetaLightNE) {
			((MetaLightNE)metaLightNE).removeAlarmListListener(this);
			((MetaLightNE)metaLightNE).getEventBuffer().removeAlarmListListener(eventBuffer);
		}
		if ( newMetaLightNE != null && metaLightNE != newMetaLightNE) {
			newMetaLightNE.addAlarmListListener(this);
			if(eventBuffer==null)
				eventBuffer = new PairEventBuffer();
			newMetaLightNE.getEventBuffer().addAlarmListListener(eventBuffer);
		}
		// Covers a null or unchanged element, so eventBuffer is non-null after any call.
		if(eventBuffer==null) {
			eventBuffer = new PairEventBuffer();
			if (newMetaLightNE != null)
				newMetaLightNE.getEventBuffer().addAlarmListListener(eventBuffer);
		}
		super.setMetaLightNE(newMetaLightNE);
	
	}
	
	
	public void recalculateSelfStatus() {
		// Depends only on having an element, not on the user's privilege.
		setSelfStatus(metaLightNE != null ?	AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}
	
	public Object [] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}	
	
	public void doRefreshFromNE() {
		((MetaLightNE)metaLightNE).refreshAlarmsAll();
		// Current alarms are always re-read; the history is re-read only where the element
		// supports the alarm history log.
		if(metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG))
			((MetaLightNE)metaLightNE).refreshAlarmsHistory();
	}
	public void refreshAlarmsHistory() {
		((MetaLightNE)metaLightNE).refreshAlarmsHistory();
	}
	
	public boolean isExternalControl() {
		BoolYN b=metaLightNE.getISystemParams().getExternalControl();
		// A null external control flag counts as false.
		return b!=null? b.booleanValue():false;
	}
	
	/**
	 * Returns the element's own buffer, not the PairEventBuffer wrapper.
	 */
	public AlarmsContainer getEventBuffer() {
		return ((MetaLightNE)metaLightNE).getEventBuffer();
	}
	
	public void clearEventBuffer() {
		((MetaLightNE)metaLightNE).clearEventBuffer();
		// With history support, the history is initialised again right after the buffer is
		// cleared.
		if(metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			((MetaLightNE)metaLightNE).initAlarmsHistory();
			}
		
		
	}
	
	/******************************* AlarmsContainer interface methods ***************************/
	public int getAlarmsCount() {
		return ((MetaLightNE)metaLightNE).getAlarmsCount();
	}

	public IAlarmCondition getAlarmConditionAt(int position) {
			return ((MetaLightNE)metaLightNE).getAlarmConditionAt(position);
	}

	public void addAlarmListListener(AlarmListListener listener) {
		// Uses the inherited listenerList; the inner class keeps a separate list of the same name.
		listenerList.add(AlarmListListener.class, listener);
	}

	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}
	
	public void alarmListChanged(AlarmListEvent evt) {
		fireListChanged(evt);
	}
	
	private void fireListChanged(final AlarmListEvent evt) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object[] list = listenerList.getListenerList(); 
				
				// The array holds class and listener pairs, so the loop steps by two from the last
				// pair and calls only AlarmListListener entries.
				for (int i = list.length - 2; i >= 0; i -= 2) { 
					if (list[i] == AlarmListListener.class) {
						((AlarmListListener)list[i + 1]).alarmListChanged(evt);
					}
				}
		  	 } 
		});
	}
	/******************************* End of AlarmsContainer interface methods  *********************************/
	
	private class PairEventBuffer implements AlarmsContainer, AlarmListListener {
		/**
		 * Shadows the outer listenerList, so event buffer listeners are notified apart from alarm
		 * list listeners.
		 */
		private ListenerList listenerList;
		
		PairEventBuffer() {
			listenerList = new ListenerList();
		}
	
		/******************************* AlarmsContainer interface methods ***************************/
		public int getAlarmsCount() {
			// Reads through to the element's event buffer on each call, so it follows a change of
			// element.
			return ((MetaLightNE)metaLightNE).getEventBuffer().getAlarmsCount();
		}

		public IAlarmCondition getAlarmConditionAt(int position) {
				return ((MetaLightNE)metaLightNE).getEventBuffer().getAlarmConditionAt(position);
		}

		public void addAlarmListListener(AlarmListListener listener) {
			listenerList.add(AlarmListListener.class, listener);
		}

		public void removeAlarmListListener(AlarmListListener listener) {
			listenerList.remove(AlarmListListener.class, listener);
		}
		
		public void alarmListChanged(AlarmListEvent evt) {
			fireListChanged(evt);
		}
		
		private void fireListChanged(final AlarmListEvent evt) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Object[] list = listenerList.getListenerList(); 
					
					for (int i = list.length - 2; i >= 0; i -= 2) { 
						if (list[i] == AlarmListListener.class) {
							((AlarmListListener)list[i + 1]).alarmListChanged(evt);
						}
					}
			  	 } 
			});
			
			// After queuing the notification, the panel's current config view is refreshed at once
			// on the calling thread. This happens only when the panel, view and model all exist
			// and the view's model is not this buffer object.
			if (networkElement != null && ((ConfigScreenPanel)networkElement.getConfigScreenPanel()) != null &&
					((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView() != null && 
					(((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView().getModel() != null 
					&& ! ((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView().getModel().equals(this))) {

				((ConfigScreenPanel)networkElement.getConfigScreenPanel()).getCurrentConfigView().refreshFromModel();
			}
		}
		/******************************* End of AlarmsContainer interface methods  *********************************/

	}
}
