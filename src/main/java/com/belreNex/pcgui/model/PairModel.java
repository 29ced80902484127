/*
 * Keeps one MetaLightPair connection and relays its events to the GUI models. The pair is
 * installed through setMetaLightPair on the Swing event thread; this model then registers as the
 * pair's connection-status and TL1-activity listener and gives it the animator. Every event is
 * passed on to listeners held in a shared ListenerList, which stores class and listener pairs.
 * When the attached NE logs in, this model links the alarm models to the pair and listens for
 * agent changes on that NE; when it leaves the logged-in state, the links are undone. destroy
 * tears all of this down in a fixed order.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.config.NetworkModel;
import com.belreNex.util.ListenerList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class PairModel implements ConnectionStatusListener, AgentChangeListener, TL1ActivityListener,
		RefreshHandler, AutonomousClient, IPairModel {
	/**
	 * Flat array of alternating listener class and listener instance, read by every fire method.
	 * It is set to null by destroy, and the fire methods check for that null.
	 */
	private ListenerList listenerList;

	private AlarmStatusModel alarmStatusModel;

	private Animator animator;
	private IMetaLightPair metaLightPair;
	/**
	 * Starts out null; getCurrentConfigScreenModel falls back to networkModel when nothing has
	 * been set.
	 */
	private ConfigScreenModel currentConfigScreenModel;

	private PairTreeModel pairTreeModel;
	private VersionNetworkElement versionNetworkElement;

	private NetworkModel networkModel;

	public PairModel(VersionNetworkElement newVersionNetworkElement) {
		this.versionNetworkElement = newVersionNetworkElement;
		this.listenerList = new ListenerList();
		this.networkModel = new NetworkModel(versionNetworkElement);
		// The tree model needs both this pair model and networkModel, so networkModel has to be
		// built first.
		this.pairTreeModel = new PairTreeModel(this, networkModel);

		this.alarmStatusModel = new AlarmStatusModel();
	}

	/**
	 * setMetaLightPair may defer the swap to the event thread, so the returned pair may not be
	 * installed yet when this returns.
	 */
	public MetaLightPair createPair(final TL1NetworkInterface iface, ConnectionLogger logger) {
		MetaLightPair ret = new MetaLightPair(iface, logger, versionNetworkElement);
		setMetaLightPair(ret);
		return ret;
	}

	/**
	 * Only affects pairs installed later, because addToMetaLightPair reads this field at install
	 * time.
	 */
	public void setAnimator(Animator newAnimator) {
		animator = newAnimator;
	}

	@Override
	public void addTL1ActivityListener(TL1ActivityListener listener) {
		listenerList.add(TL1ActivityListener.class, listener);
	}

	@Override
	public void removeTL1ActivityListener(TL1ActivityListener listener) {
		listenerList.remove(TL1ActivityListener.class, listener);
	}

	/**
	 * The array holds class and listener pairs, so the loop starts at length - 2 and steps back by
	 * 2. Listeners added last are notified first.
	 */
	@Override
	public void incomingTL1Activity(int bytes) {
		if (listenerList == null) {
			return;
		}
		final Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i += (-2)) {
			if (listeners[i] == TL1ActivityListener.class) {
				((TL1ActivityListener) listeners[i + 1]).incomingTL1Activity(bytes);
			}
		}
	}

	@Override
	public void outgoingTL1Activity(int bytes) {
		if (listenerList == null) {
			return;
		}
		final Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i += (-2)) {
			if (listeners[i] == TL1ActivityListener.class) {
				((TL1ActivityListener) listeners[i + 1]).outgoingTL1Activity(bytes);
			}
		}
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous autonomous) {
		if (listenerList == null) {
			return;
		}
		final Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i += (-2)) {
			if (listeners[i] == AutonomousClient.class) {
				// Each client first chooses through accept, and an exception from one client is
				// only printed, so the remaining clients are still reached.
				try {
					if (((AutonomousClient) listeners[i + 1]).accept(autonomous)) {
						((AutonomousClient) listeners[i + 1]).notifyNewAutonomous(autonomous);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true if this AutonomousClient accepts the autonomous. Because this class
	 * is a dispatcher to Autonomous clients, this always returns true
	 */
	@Override
	public boolean accept(TL1Autonomous autonomous) {
		return true;
	}

	/**
	 * Only detaches when the pair has a TL1 interface, which mirrors the condition in
	 * addToMetaLightPair.
	 */
	private void removeFromMetaLightPair() {
		if ((metaLightPair != null) && (metaLightPair.getTL1NEInterface() != null)) {
			metaLightPair.removeConnectionStatusListener(this);
			metaLightPair.removeTL1ActivityListener(this);
			metaLightPair.setAnimator(null);
		}
	}

	private void addToMetaLightPair() {
		if ((metaLightPair != null) && (metaLightPair.getTL1NEInterface() != null)) {
			metaLightPair.addConnectionStatusListener(this);
			metaLightPair.addTL1ActivityListener(this);
			metaLightPair.setAnimator(animator);
		}
	}

	/**
	 * Calls from other threads are reposted to the event thread, so the swap always runs there.
	 * Detach comes first so the old pair stops calling back, then the old pair is destroyed, then
	 * the new pair is attached.
	 */
	public void setMetaLightPair(final MetaLightPair newMetaLightPair) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					setMetaLightPair(newMetaLightPair);
				}
			});
			return;
		}
		removeFromMetaLightPair();
		if (metaLightPair != null) {
			metaLightPair.destroy();
		}
		metaLightPair = newMetaLightPair;
		addToMetaLightPair();
	}

	public void setKeepAliveInterval(int keepAliveInterval) {
		getAttached().setKeepAliveInterval(keepAliveInterval);
	}

	public void setDBCHFileterOnUserEnabled(boolean enabled) {
		if (metaLightPair != null) {
			if (metaLightPair.getAttached() != null) {
				// The call is skipped unless the attached NE is logged in, so a disabled
				// connection is never sent the setting.
				if (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
					metaLightPair.getAttached().setDBCHFileterOnUserEnabled(enabled);
				}
			}
		}
	}

	public void reconnect() {
		if (metaLightPair != null) {
			metaLightPair.reconnect();
		}
	}

	@Override
	public void refresh() {
		if (metaLightPair != null) {
			if (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
				metaLightPair.getAttached().refresh();
			}
		}
	}

	@Override
	public void doRefreshHandle() {
		if (metaLightPair != null) {
			metaLightPair.doRefreshHandle();
		}
	}

	@Override
	public IMetaLightPair getPair() {
		return metaLightPair;
	}

	@Override
	public IMetaLightNE getAttached() {
		// Null when no pair is installed; otherwise whatever the pair reports, which may also be
		// null.
		return (metaLightPair == null) ? null : metaLightPair.getAttached();
	}

	@Override
	public IMetaLightNE getPeer() {
		// No peer is tracked here, so this is null in every case; getPeerStatus matches it.
		return null;
	}

	@Override
	public void disconnect(boolean sendLogOutCommand) {
		if (metaLightPair != null) {
			metaLightPair.disconnect(sendLogOutCommand);
		}
	}

	public void load() {
	}

	public void unload() {
	}

	/**
	 * Ordering matters: the listeners are removed from the pair at step 248, before the pair
	 * itself is destroyed and cleared to null further down. Any exception stops the remaining
	 * steps and is only printed.
	 */
	@Override
	public void destroy() {
		try {
			if (alarmStatusModel != null) {
				alarmStatusModel.destroy();
				alarmStatusModel = null;
			}
			if ((metaLightPair != null) && (metaLightPair.getTL1NEInterface() != null)) {
				metaLightPair.setAnimator(null);
			}
			if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() != null) {
				GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
			}
			animator = null;
			removeFromMetaLightPair();
			if (currentConfigScreenModel != null) {
				currentConfigScreenModel.destroy();
				currentConfigScreenModel = null;
			}
			if (networkModel != null) {
				networkModel.destroy();
				networkModel = null;
			}
			if (pairTreeModel != null) {
				pairTreeModel.destroy();
				pairTreeModel = null;
			}
			if (metaLightPair != null) {
				metaLightPair.destroy();
				metaLightPair = null;
			}
			if (listenerList != null) {
				removeAllListenerList();
				listenerList = null;
			}
			versionNetworkElement = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setIPAddress(final IPAddress newIPAddress) {
		if (metaLightPair != null) {
			metaLightPair.setIPAddress(newIPAddress);
		}
	}

	@Override
	public NEConnectionStatus getCOStatus() {
		// The cast holds because the field is only assigned through setMetaLightPair, which takes
		// a MetaLightPair.
		return (metaLightPair == null) ? null : ((MetaLightPair) metaLightPair).getCOStatus();
	}

	@Override
	public ICOMetaLightNE getCO() {
		return (metaLightPair == null) ? null : ((MetaLightPair) metaLightPair).getCO();
	}

	public NEConnectionStatus getPeerStatus() {
		return null;
	}

	@Override
	public NEConnectionStatus getAttachedStatus() {
		return (metaLightPair == null) ? null : metaLightPair.getAttachedStatus();
	}

	/**
	 * Gets the NetworkModel
	 */
	public NetworkModel getNetworkModel() {
		return this.networkModel;
	}

	public PairTreeModel getTreeModel() {
		return pairTreeModel;
	}

	@Override
	public DefaultTreeModel getPairTreeModel() {
		return pairTreeModel;
	}

	public AlarmStatusModel getAlarmStatusModel() {
		return alarmStatusModel;
	}

	@Override
	public void calculateRootStatus() {
		pairTreeModel.calculateRootStatus();
	}

	/**
	 * Only acts on a logged-in NE. It subscribes to system params, session and each HSL from the
	 * first HSL index up to the HSL count, inclusive. It registers for autonomous messages only
	 * when the NE is the attached one.
	 */
	private void installNE(MetaLightNE ne) {
		if (ne.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			ne.getSystemParams().addAgentChangeListener(this);
			ne.getSession().addAgentChangeListener(this);
			int firstHsl = ne.getFirstIndexOfHSL();
			int hslCount = ne.getHSLCount();
			for (int i = firstHsl; i <= hslCount; i++) {
				((COMetaLightNE) ne).getHSL(i).addAgentChangeListener(this);
			}
			if (ne.isAttached()) {
				ne.getInterface().getAutonomousDispatcher().addClient(this);
			}
		}
	}

	/**
	 * Mirrors installNE, but checks each source for null first, because it also runs on logout
	 * when parts of the NE may already be gone.
	 */
	private void uninstallNE(MetaLightNE ne) {
		if (ne != null) {
			if (ne.getSystemParams() != null) {
				ne.getSystemParams().removeAgentChangeListener(this);
			}
			if (ne.getSession() != null) {
				ne.getSession().removeAgentChangeListener(this);
			}
			int firstHsl = ne.getFirstIndexOfHSL();
			int hslCount = ne.getHSLCount();
			for (int i = firstHsl; i <= hslCount; i++) {
				HSL hsl = ((COMetaLightNE) ne).getHSL(i);
				if (hsl != null) {
					hsl.removeAgentChangeListener(this);
				}
			}
			if (ne.isAttached()) {
				ne.getInterface().getAutonomousDispatcher().deleteClient(this);
			}
		}
	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		// The status change applies to the attached NE. When no NE is attached, the alarm and
		// agent wiring is skipped, but listeners are still notified.
		MetaLightNE ne = (MetaLightNE) metaLightPair.getAttached();
		if (ne != null) {

			// Logging in links both the multi-NE alarm tables and alarmStatusModel to this pair
			// before agent listeners are installed. Only a move out of LOGGED_IN does the reverse,
			// so a move between two other statuses changes nothing here.
			if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() != null) {
					GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(metaLightPair);
				}
				if (GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel() != null) {
					GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel().setPair(metaLightPair);
				}
				if (alarmStatusModel != null) {
					alarmStatusModel.setPair((MetaLightPair) metaLightPair);
				}
				installNE(ne);
			} else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				if (alarmStatusModel != null) {
					alarmStatusModel.setPair(null);
				}
				// The NE's alarms are cleared by its key, so the alarm views do not show stale
				// entries after logout.
				AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
				if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() != null) {
					GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
					GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
					GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
				}
				uninstallNE(ne);
			}
		}

		final Object[] listeners = listenerList.getListenerList();
		// listeners that failed get one more attempt after all others were notified
		List<Object> listObj = new ArrayList<Object>();
		for (int i = listeners.length - 2; i >= 0; i += (-2)) {
			if (listeners[i] == ConnectionStatusListener.class) {
				try {
					((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(evt);
				} catch (Exception e) {
					listObj.add(listeners[i + 1]);
				}
			}
		}
		// A listener that fails on the second try as well is only printed, so one broken listener
		// cannot block the tree refresh below.
		for (Object object : listObj) {
			if (object instanceof ConnectionStatusListener) {
				try {
					((ConnectionStatusListener) object).connectionStatusChanged(evt);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// The tree is refreshed last, so the node shows the new status only after all listeners
		// have handled it.
		if (pairTreeModel != null) {
			pairTreeModel.fireNodeChanged();
		}
	}

	public void addAutonomousClient(AutonomousClient listener) {
		listenerList.add(AutonomousClient.class, listener);
	}

	public void removeAutonomousClient(AutonomousClient listener) {
		listenerList.remove(AutonomousClient.class, listener);
	}

	@Override
	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	@Override
	public void removeConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
	}

	@Override
	public void addAgentChangeListener(AgentChangeListener listener) {
		listenerList.add(AgentChangeListener.class, listener);
	}

	@Override
	public void removeAgentChangeListener(AgentChangeListener listener) {
		listenerList.remove(AgentChangeListener.class, listener);
	}

	/**
	 * Events are delivered on the event thread. The listener array is read when the Runnable runs,
	 * not when the event arrives.
	 */
	@Override
	public void agentChanged(final AgentChangeEvent evt) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final Object[] listeners = listenerList.getListenerList();
				for (int i = listeners.length - 2; i >= 0; i += -2) {
					if (listeners[i] == AgentChangeListener.class) {
						((AgentChangeListener) listeners[i + 1]).agentChanged(evt);
					}
				}
			}
		});
	}

	private void removeAllListenerList() {
		listenerList.removeAll();
	}

	public VersionNetworkElement getNetworkElement() {
		return versionNetworkElement;
	}

	@Override
	public IVersionNetworkElement getINetworkElement() {
		return versionNetworkElement;
	}

	public void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel) {
		this.currentConfigScreenModel = newConfigScreenModel;
	}

	/**
	 * On first use this defaults to networkModel. For example, after a fresh construction it
	 * returns networkModel until setCurrentConfigScreenModel is called with something else.
	 */
	public ConfigScreenModel getCurrentConfigScreenModel() {
		if (currentConfigScreenModel == null) {
			setCurrentConfigScreenModel(networkModel);
		}
		return currentConfigScreenModel;
	}

	public void setNetworkConfigScreenModel() {
		setCurrentConfigScreenModel(this.networkModel);
	}

	@Override
	public void clearAgentsFromModel() {
		if (getCurrentConfigScreenModel() != null) {
			getCurrentConfigScreenModel().clearAgents();
		}

	}
}
