/*
 * Connects the alarms screen to a network element's live alarm list and to its event buffer. The
 * model registers itself as an alarm-list listener on the element, and registers an inner
 * PairEventBuffer on the element's event buffer. Each of them forwards change events to its own
 * listeners on the Swing event thread. Counts and rows are read from the element at call time.
 * Switching elements through setMetaLightNE moves both registrations, and destroy removes them.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigScreenPanel;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.util.ListenerList;

import javax.swing.SwingUtilities;

public class AlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {
	/**
	 * Created on first attach and kept for the model's life, so the same buffer is reused when the
	 * element changes.
	 */
	private PairEventBuffer eventBuffer;

	public AlarmsModel(final MetaLightNE newMetaLightNE, final VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ALARMS, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.AlarmsModel;
	}

	public void destroy() {
		// Any null along the chain, such as a detached element, skips the rest of the listener
		// removal but still lets super.destroy run.
		try {
			((MetaLightNE) metaLightNE).removeAlarmListListener(this);
			((MetaLightNE) metaLightNE).getEventBuffer().removeAlarmListListener(this.eventBuffer);
		} catch (final NullPointerException ex) {
		}
		super.destroy();
	}

	public void setAlarmListener() {
		if (metaLightNE != null) {
			((MetaLightNE) metaLightNE).removeAlarmListListener(this);
			((MetaLightNE) metaLightNE).getEventBuffer().removeAlarmListListener(this.eventBuffer);
			((MetaLightNE) metaLightNE).addAlarmListListener(this);
			if (this.eventBuffer == null) {
				this.eventBuffer = new PairEventBuffer();
			}
			((MetaLightNE) metaLightNE).getEventBuffer().addAlarmListListener(this.eventBuffer);
			if (this.eventBuffer == null) {
				this.eventBuffer = new PairEventBuffer();
				((MetaLightNE) metaLightNE).getEventBuffer().addAlarmListListener(this.eventBuffer);
			}
		}
		
	}

	protected void setMetaLightNE(final MetaLightNE newMetaLightNE) {
		// Old registrations are dropped only when the element actually changes; setting the same
		// element again leaves the listeners as they are.
		if (metaLightNE != null && metaLightNE != newMetaLightNE) {
			((MetaLightNE) metaLightNE).removeAlarmListListener(this);
			((MetaLightNE) metaLightNE).getEventBuffer().removeAlarmListListener(this.eventBuffer);
		}
		if (newMetaLightNE != null && metaLightNE != newMetaLightNE) {
			newMetaLightNE.addAlarmListListener(this);
			if (this.eventBuffer == null) {
				this.eventBuffer = new PairEventBuffer();
			}
			newMetaLightNE.getEventBuffer().addAlarmListListener(this.eventBuffer);
		}
		if (this.eventBuffer == null) {
			this.eventBuffer = new PairEventBuffer();
			if (newMetaLightNE != null) {
				newMetaLightNE.getEventBuffer().addAlarmListListener(this.eventBuffer);
			}
		}
		// The base setter runs last, so metaLightNE still refers to the old element while its
		// listeners are removed above.
		super.setMetaLightNE(newMetaLightNE);
	}

	public void recalculateSelfStatus() {
		this.setSelfStatus((metaLightNE != null) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	public void doRefreshFromNE() {
		((MetaLightNE) metaLightNE).refreshAlarmsAll();
		// Alarm history is fetched only when the element supports the history log.
		if (metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			((MetaLightNE) metaLightNE).refreshAlarmsHistory();
		}
	}

	public void refreshAlarmsHistory() {
		((MetaLightNE) metaLightNE).refreshAlarmsHistory();
	}

	public boolean isExternalControl() {
		final BoolYN b = ((MetaLightNE) metaLightNE).getSystemParams().getExternalControl();
		// An unset external-control flag counts as false.
		return (b != null) ? b.booleanValue() : false;
	}

	public AlarmsContainer getEventBuffer() {
		return ((MetaLightNE) metaLightNE).getEventBuffer();
	}

	public void clearEventBuffer() {
		((MetaLightNE) metaLightNE).clearEventBuffer();
		// After the buffer is cleared, elements with history-log support also have
		// initAlarmsHistory called.
		if (metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			((MetaLightNE) metaLightNE).initAlarmsHistory();
		}
	}

	public int getAlarmsCount() {
		return ((MetaLightNE) metaLightNE).getAlarmsCount();
	}

	public IAlarmCondition getAlarmConditionAt(final int index) {
		return ((MetaLightNE) metaLightNE).getAlarmConditionAt(index);
	}

	public void addAlarmListListener(final AlarmListListener listener) {
		this.listenerList.add(AlarmListListener.class, listener);
	}

	public void removeAlarmListListener(final AlarmListListener listener) {
		this.listenerList.remove(AlarmListListener.class, listener);
	}

	public void alarmListChanged(final AlarmListEvent event) {
		this.fireListChanged(event);
	}

	private void fireListChanged(final AlarmListEvent event) {
		// Delivery is deferred to the Swing event thread, so listeners may receive the event after
		// this call has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final Object[] listeners = AlarmsModel.this.listenerList.getListenerList();
				// The listener array holds class/listener pairs. Stepping back by two from the
				// last pair notifies the most recently added listener first and skips entries
				// registered under other classes.
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
					if (listeners[i] == AlarmListListener.class) {
						((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
					}
				}
			}
		});
	}

	/**
	 * Presents the element's event buffer as an AlarmsContainer with its own listener list, so
	 * event-log views can subscribe separately from the main alarm list. Its reads always go to
	 * the current metaLightNE.
	 */
	private class PairEventBuffer implements AlarmsContainer, AlarmListListener {
		private ListenerList listenerList;

		PairEventBuffer() {
			this.listenerList = new ListenerList();
		}

		public int getAlarmsCount() {
			return ((MetaLightNE) metaLightNE).getEventBuffer().getAlarmsCount();
		}

		public IAlarmCondition getAlarmConditionAt(final int index) {
			return ((MetaLightNE) metaLightNE).getEventBuffer().getAlarmConditionAt(index);
		}

		public void addAlarmListListener(final AlarmListListener listener) {
			this.listenerList.add(AlarmListListener.class, listener);
		}

		public void removeAlarmListListener(final AlarmListListener listener) {
			this.listenerList.remove(AlarmListListener.class, listener);
		}

		public void alarmListChanged(final AlarmListEvent event) {
			this.fireListChanged(event);
		}

		private void fireListChanged(final AlarmListEvent event) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					final Object[] listeners = PairEventBuffer.this.listenerList.getListenerList();
					for (int i = listeners.length - 2; i >= 0; i -= 2) {
						if (listeners[i] == AlarmListListener.class) {
							((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
						}
					}
				}
			});
			// Besides the queued listener call, the panel's current config view is asked to
			// refresh from its model when the network element, its panel and the current view all
			// exist and the model condition below holds.
			if (networkElement != null && ((ConfigScreenPanel) networkElement.getConfigScreenPanel()) != null
					&& ((ConfigScreenPanel) networkElement
							.getConfigScreenPanel()).getCurrentConfigView() != null
					&& (((ConfigScreenPanel) networkElement
							.getConfigScreenPanel()).getCurrentConfigView()
									.getModel() != null
							|| !this.equals(((ConfigScreenPanel) networkElement
							.getConfigScreenPanel()).getCurrentConfigView()
									.getModel()))) {
				((ConfigScreenPanel) networkElement.getConfigScreenPanel())
						.getCurrentConfigView().refreshFromModel();
			}
		}
	}

	/**
	 * This model registers no agents, so there is nothing to remove.
	 */
	public void clearAgents() {
	}

	public void initAgents() {
		// Elements without history-log support get an emptied event buffer each time agents are
		// set up.
		if (metaLightNE != null && !metaLightNE.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			((MetaLightNE) metaLightNE).clearEventBuffer();
		}
	}
}
