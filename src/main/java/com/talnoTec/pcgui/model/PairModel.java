/*
 * Wraps one network-element pair connection for the GUI. It creates or swaps the underlying pair
 * object, subscribes itself to that pair's connection-status and TL1 traffic events, and
 * re-broadcasts them by type through one shared listener list. When the attached element logs in,
 * it binds the alarm tables and alarm status model to the pair and registers for agent changes and
 * autonomous messages on that element; when the element leaves the logged-in state, it undoes
 * that. Many public methods simply delegate to the current pair when one is set. destroy tears
 * down the child models, the pair and the listener list, and leaves those fields null.
 */
package com.talnoTec.pcgui.model;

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
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.util.ListenerList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class PairModel
implements ConnectionStatusListener, AgentChangeListener, TL1ActivityListener, RefreshHandler, AutonomousClient, IPairModel {
	/**
	 * Holds listeners as alternating type and instance entries; every fire method walks it
	 * backwards in steps of two, reading the type at i and the listener at i + 1.
	 */
	private ListenerList listenerList;
	private AlarmStatusModel alarmStatusModel;
	
	private Animator animator;
	private IMetaLightPair metaLightPair;
 	
	/**
	 * Screen model currently in use; reading it while null falls back to networkModel.
	 */
	private ConfigScreenModel currentConfigScreenModel;
	
	private PairTreeModel pairTreeModel;

	private VersionNetworkElement versionNetworkElement;
	private NetworkModel networkModel;
	
	/**
	 * The network model is built first because the tree model is constructed from it. No pair is
	 * set here, so pair-dependent getters return null until createPair or setMetaLightPair runs.
	 */
	public PairModel(VersionNetworkElement newVersionNetworkElement) {
		versionNetworkElement = newVersionNetworkElement;
		listenerList = new ListenerList();
		networkModel = new NetworkModel(versionNetworkElement);
		pairTreeModel = new PairTreeModel(this, networkModel);
		alarmStatusModel = new AlarmStatusModel();
	}
	/**
	 * setMetaLightPair may defer the swap to the event dispatch thread, so off that thread getPair
	 * can still return the old pair just after this returns.
	 */
	public MetaLightPair createPair(TL1NetworkInterface iface, ConnectionLogger logger) {
		MetaLightPair ret = new MetaLightPair(iface, logger, versionNetworkElement);
		setMetaLightPair(ret);
		return ret;
	}
	/**
	 * @param newAnimator the animator to set
	 */
	public void setAnimator(Animator newAnimator) {
		animator = newAnimator;
	}
	public void addTL1ActivityListener(TL1ActivityListener listener) {
		listenerList.add(TL1ActivityListener.class, listener);
	}
	public void removeTL1ActivityListener(TL1ActivityListener listener) {
		listenerList.remove(TL1ActivityListener.class, listener);
	}
	/**
	 * this method is part of TL1ActivityListener
	 */
	public void incomingTL1Activity(int bytes) {
		if (listenerList == null)
			return;
		Object[] listeners = listenerList.getListenerList();
		// Walking from the end notifies the most recently added listeners first; the null check
		// above drops traffic reports that arrive after destroy.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TL1ActivityListener.class) {
				((TL1ActivityListener) listeners[i + 1]).incomingTL1Activity(bytes);
			}
		}
	}
	/**
	 * this method is part of TL1ActivityListener
	 */
	public void outgoingTL1Activity(int bytes) {
		if (listenerList == null)
			return;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TL1ActivityListener.class) {
				((TL1ActivityListener) listeners[i + 1]).outgoingTL1Activity(bytes);
			}
		}
	}
	// AutonomousClient Implementation >>
	public void notifyNewAutonomous(TL1Autonomous autonomous) {
		if (listenerList == null)
			return;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AutonomousClient.class) {
				try {
					// Each client filters with accept before being notified. An exception from one
					// client is printed and does not stop the others.
					if (((AutonomousClient) listeners[i + 1]).accept(autonomous))
						((AutonomousClient) listeners[i + 1]).notifyNewAutonomous(autonomous);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns true for every message; filtering is left to the clients registered here, as done in
	 * notifyNewAutonomous.
	 */
	public boolean accept(TL1Autonomous autonomous) {
		return true;
	}

	/**
	 * Both helpers act only when the pair has a TL1 interface, so a pair without one is neither
	 * subscribed nor given the animator.
	 */
	private void removeFromMetaLightPair() {
		if (metaLightPair != null && metaLightPair.getTL1NEInterface() != null) {
			metaLightPair.removeConnectionStatusListener(this);
			metaLightPair.removeTL1ActivityListener(this);
			metaLightPair.setAnimator(null);
		}
	}
	private void addToMetaLightPair() {
		if (metaLightPair != null && metaLightPair.getTL1NEInterface() != null) {
			metaLightPair.addConnectionStatusListener(this);
			metaLightPair.addTL1ActivityListener(this);
			metaLightPair.setAnimator(animator);
		}
	}
	public void setMetaLightPair(final MetaLightPair newMetaLightPair) {
		// the pair is only swapped on the event dispatch thread
		if (!SwingUtilities.isEventDispatchThread()) {
			// Off the event dispatch thread the call re-enters itself through invokeLater, so the
			// swap happens later and the caller returns at once.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setMetaLightPair(newMetaLightPair);
				}
			});
		} else {
			// The old pair is unsubscribed and destroyed before the new one is stored, so its
			// events no longer reach this model.
			removeFromMetaLightPair();
			if (metaLightPair != null)
				metaLightPair.destroy();
			
			metaLightPair = newMetaLightPair;
			addToMetaLightPair();
		}
	}
	public void setKeepAliveInterval(int newKeepAliveInterval) {
		getAttached().setKeepAliveInterval(newKeepAliveInterval);
	}
	public void setDBCHFileterOnUserEnabled(boolean enabled) {
		// The filter is only changed while the attached element is logged in; otherwise the call
		// does nothing.
		if (metaLightPair != null && metaLightPair.getAttached() != null && metaLightPair
				.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
			metaLightPair.getAttached().setDBCHFileterOnUserEnabled(enabled);
		}
	}
	public void reconnect() {
		if (metaLightPair != null)
			metaLightPair.reconnect();
	}
	/**
	 * from RefreshHandler interface
	 */
	public void refresh() {
		// Refresh is only requested from a logged-in attached element; in any other state the call
		// does nothing.
		if (metaLightPair != null && metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
			metaLightPair.getAttached().refresh();
		}
	}
	/**
	 * from RefreshHandler interface
	 */
	public void doRefreshHandle() {
		if (metaLightPair != null) {
			metaLightPair.doRefreshHandle();
		}
	}
	public IMetaLightPair getPair() {
		return metaLightPair;
	}
	public IMetaLightNE getAttached() {
		return metaLightPair == null ? null : metaLightPair.getAttached();
	}
	/**
	 * This model keeps no peer element: getPeer and getPeerStatus both return null.
	 */
	public IMetaLightNE getPeer() {
		return null;
	}
	public void disconnect(boolean logout) {
		if (metaLightPair != null) {
			metaLightPair.disconnect(logout);
		}
		
	}
	public void load() {
	}
	public void unload() {
	}
	/**
	 * Teardown order: alarm status model, animator on the pair, the global alarm table's pair,
	 * listeners on the pair, screen, network and tree models, then the pair itself and finally
	 * this model's listeners. An exception in any step is printed and skips the steps after it.
	 */
	public void destroy() {
		try {
			if (alarmStatusModel != null) {
				alarmStatusModel.destroy();
				alarmStatusModel = null;
			}
			if (metaLightPair != null && metaLightPair.getTL1NEInterface() != null) {
				metaLightPair.setAnimator(null);
			}
			if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() != null)
				GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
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
	public void setIPAddress(IPAddress newIPAddress) {
		if (metaLightPair != null) {
			metaLightPair.setIPAddress(newIPAddress);
		}
	}
	public NEConnectionStatus getCOStatus() {
		// The field is typed as the pair interface, so the CO status and CO element are reached
		// through a cast to the concrete MetaLightPair.
		return metaLightPair == null ? null : ((MetaLightPair)metaLightPair).getCOStatus();
	}
	public ICOMetaLightNE getCO() {
		return metaLightPair == null ? null : ((MetaLightPair)metaLightPair).getCO();
	}
	public NEConnectionStatus getPeerStatus() {
		return null;
	}
	public NEConnectionStatus getAttachedStatus() {
		return metaLightPair == null ? null : metaLightPair.getAttachedStatus();
	}
	public NetworkModel getNetworkModel() {
		return networkModel;
	}
	public PairTreeModel getTreeModel() {
		return pairTreeModel;
	}
	/**
	 * Returns the same object as getTreeModel, typed as a Swing tree model.
	 */
	public DefaultTreeModel getPairTreeModel() {
		return pairTreeModel;
	}
	public AlarmStatusModel getAlarmStatusModel() {
		return alarmStatusModel;
	}
	public void calculateRootStatus() {
		pairTreeModel.calculateRootStatus();
	}
	/**
	 * Runs only when the element is logged in. It registers for agent changes on the system
	 * params, the session and each HSL index from getFirstIndexOfHSL through getHSLCount
	 * inclusive; for example, a first index of 1 and a count of 4 visit indexes 1, 2, 3 and 4.
	 * Only an attached element also registers this model with its autonomous dispatcher.
	 */
	private void installNE(MetaLightNE ne) {
		if (ne.getConnectionStatus() != null) {
			if (ne.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				if (ne.getSystemParams() != null)
					ne.getSystemParams().addAgentChangeListener(this);
				if (ne.getSession() != null)
					ne.getSession().addAgentChangeListener(this);
				
				int firstHsl = ne.getFirstIndexOfHSL();
				int hslCount = ne.getHSLCount();
				for (int i = firstHsl; i <= hslCount; i++) {
					((COMetaLightNE)ne).getHSL(i).addAgentChangeListener(this);
				}
				if (ne.isAttached())
					ne.getInterface().getAutonomousDispatcher().addClient(this);
			}
		}
	}
	
	/**
	 * Mirrors installNE, but it does not check the connection status, because it is called once
	 * the element has already left the logged-in state; null HSLs are skipped.
	 */
	private void uninstallNE(MetaLightNE ne) {
		if (ne != null) {  
			if (ne.getSystemParams() != null)
				ne.getSystemParams().removeAgentChangeListener(this);
			if (ne.getSession() != null)
				ne.getSession().removeAgentChangeListener(this);
			
			int firstHsl = ne.getFirstIndexOfHSL();
			int hslCount = ne.getHSLCount();
			for (int i = firstHsl; i <= hslCount; i++) {
				HSL hsl = ((COMetaLightNE)ne).getHSL(i);
				if (hsl != null) {
					hsl.removeAgentChangeListener(this);
				}
			}
			if (ne.isAttached())
				ne.getInterface().getAutonomousDispatcher().deleteClient(this);
		}
	}
	/**
	 * Entering LOGGED_IN binds the alarm tables and alarm status model to the pair and runs
	 * installNE. Leaving it unbinds them, clears alarms under the element's key, resets the alarm
	 * table model and runs uninstallNE. Any other transition only forwards the event.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		MetaLightNE ne = (MetaLightNE)metaLightPair.getAttached();
		if (ne != null) {
			if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() != null)
					GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(metaLightPair);
				if (GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel() != null)
					GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel().setPair(metaLightPair);
				if (alarmStatusModel != null)
					alarmStatusModel.setPair((MetaLightPair)metaLightPair);
				installNE(ne);
			} else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				if (alarmStatusModel != null)
					alarmStatusModel.setPair(null);
				AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
				if (GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel() != null) {
					GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
					GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
				}
				uninstallNE(ne);
			}
		}
		Object[] listeners = listenerList.getListenerList();
		List<Object> listObj = new ArrayList<Object>();
		// Failed listeners are collected instead of retried inside the loop, so the remaining
		// listeners are notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ConnectionStatusListener.class) {
				try {
					((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(evt);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("PairModel.connectionStatusChanged() " + listeners[i].toString());
					listObj.add(listeners[i + 1]);
				}
			}
		}
		// listeners that failed get one more try
		for (Object object : listObj) {
			if (object instanceof ConnectionStatusListener) {
				try {
					((ConnectionStatusListener) object).connectionStatusChanged(evt);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("PairModel.connectionStatusChanged() 2 " + object.toString());
				}
			}
		}
		// The tree is refreshed only after every listener has seen the new status.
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
	
	public void agentChanged(final AgentChangeEvent evt) {
		// Forwarding is moved onto the event dispatch thread, so listeners always run there,
		// newest first, even when the agent event arrives on another thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object[] listeners = listenerList.getListenerList();
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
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
		currentConfigScreenModel = newConfigScreenModel;
	}
	/**
	 * Returns the network model whenever no other screen model has been set.
	 */
	public ConfigScreenModel getCurrentConfigScreenModel() {
		if (currentConfigScreenModel == null)
			setCurrentConfigScreenModel(networkModel);
		return currentConfigScreenModel;
	}
	public void setNetworkConfigScreenModel() {
		setCurrentConfigScreenModel(networkModel);
	}

	/**
	 * Clears agents on whichever screen model is current, which is the network model by default.
	 */
	public void clearAgentsFromModel() {
		if(getCurrentConfigScreenModel() != null) {
			getCurrentConfigScreenModel().clearAgents();
		}
		
	}
}
