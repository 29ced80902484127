/*
 * Wraps one MetaLightPair for a network element, so callers can reconnect, disconnect, destroy or
 * re-address it without checking whether it exists yet. All four listener kinds share one
 * ListenerList keyed by listener class. TL1 byte counts are passed on to listeners on the calling
 * thread, agent changes are passed on later on the Swing event thread, and autonomous messages
 * reach only clients whose accept returns true. The pair itself is assigned on the event thread,
 * so a pair created off that thread becomes visible a little later.
 */
package com.dalmetro.pcgui.model;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.MetaLightPair;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.ListenerList;
import com.dalmetro.utils.tl1.TL1ActivityListener;

import javax.swing.SwingUtilities;

public class PairModel implements AgentChangeListener, TL1ActivityListener, AutonomousClient {

	/**
	 * Null until a pair is assigned; every delegating method below does nothing while it is null.
	 */
	private MetaLightPair pair;
	/**
	 * Entries are stored as class/listener pairs, so the dispatch loops start at length minus 2
	 * and step back by 2, notifying the most recently added listener first.
	 */
	private ListenerList listenerList = new ListenerList();
	private Animator animator;
	private NetworkElement networkElement;

	public PairModel(NetworkElement ne) {
		this.networkElement = ne;
	}

	public MetaLightPair createPair(TL1NetworkInterface iface, ConnectionLogger logger) {
		MetaLightPair newPair = new MetaLightPair(networkElement, iface, logger);
		// Off the event thread this assignment is only queued, so getPair can still return the
		// previous pair just after this method hands back newPair.
		setPair(newPair);
		return newPair;
	}

	public void setAnimator(Animator animator) {
		this.animator = animator;
	}

	public void addTL1ActivityListener(TL1ActivityListener listener) {
		listenerList.add(TL1ActivityListener.class, listener);
	}

	public void removeTL1ActivityListener(TL1ActivityListener listener) {
		listenerList.remove(TL1ActivityListener.class, listener);
	}

	@Override
	public void incomingTL1Activity(int bytes) {
		Object[] listeners = listenerList.getListenerList();
		// Only entries registered under TL1ActivityListener.class are called; listeners of the
		// other three kinds in the same list are skipped.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TL1ActivityListener.class) {
				((TL1ActivityListener) listeners[i + 1]).incomingTL1Activity(bytes);
			}
		}
	}

	@Override
	public void outgoingTL1Activity(int bytes) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TL1ActivityListener.class) {
				((TL1ActivityListener) listeners[i + 1]).outgoingTL1Activity(bytes);
			}
		}
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous autonomous) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// Each client filters through its own accept. An exception from one client is printed
			// and the loop goes on to the remaining clients.
			if (listeners[i] == AutonomousClient.class) {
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

	@Override
	public boolean accept(TL1Autonomous ma) {
		// Accepts every message, so when this model is itself registered as a client it receives
		// everything and leaves the filtering to its own clients.
		return true;
	}

	public void setPair(final MetaLightPair pair) {
		// On another thread the call re-posts itself, so the second call runs on the event thread
		// and takes the else branch.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					setPair(pair);
				}
			});
		} else {
			this.pair = pair;
		}
	}

	public void reconnect() {
		if (pair != null) {
			pair.reconnect();
		}
	}

	public MetaLightPair getPair() {
		return pair;
	}

	public void disconnect(boolean logout) {
		if (pair != null) {
			pair.disconnect(logout);
		}
	}

	public void destroy(boolean logout) {
		if (pair != null) {
			pair.destroy(logout);
		}
	}

	public void setIPAddress(IPAddress newIPAddress) {
		if (pair != null) {
			pair.setIPAddress(newIPAddress);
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

	@Override
	public void agentChanged(final AgentChangeEvent evt) {
		// Always posted, even when already on the event thread, so listeners run later and see the
		// listener list as it is at that time.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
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

	public void animate() {
		// Without an animator set, this does nothing.
		if (animator != null)
			animator.animate();
	}

}
