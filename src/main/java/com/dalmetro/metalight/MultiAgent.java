/*
 * Aggregates agent entities from several network elements into one entity. It keeps them in a list
 * and registers itself as a change listener on each one it adds. Bursts of change notifications
 * collapse into one delayed notification: fireAgentChanged starts a background thread only when
 * none is pending, and that thread sleeps two seconds, sets the inherited entityChanged flag and
 * calls manageEvents. refresh and updateAgent fan out to every held entity, and some methods
 * narrow the list to entities whose getNETid matches a key.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;

import java.util.ArrayList;
import java.util.Map;

public class MultiAgent extends CAgentEntity implements AgentChangeListener, IMultiAgent {
	/**
	 * Held entities; the contains checks in the add methods keep each one at most once, judged by
	 * equals.
	 */
	ArrayList<IAgentEntity> entities = new ArrayList<IAgentEntity>();

	/**
	 * notificationRunning limits fireAgentChanged to one pending notifier thread at a time.
	 */
	private boolean cancelNotification = false, notificationRunning = false;
	/**
	 * Batching window in milliseconds: each notification goes out 2000 ms after the first change
	 * that started it.
	 */
	private long NOTIFICATION_DELAY = 2000L;
	/**
	 * Counts entities refreshed so far in refresh() and is reset to 0 when the loop ends, so it
	 * reads 0 outside a refresh.
	 */
	private int refreshCounter = 0;

	public MultiAgent() {
		super(null);
	}

	public void init() {
		// empty method, do nothing
	}

	public int getNumOfEntities() {
		return entities.size();
	}

	@Override
	public boolean hasEntities() {
		if (entities.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * A null array does nothing, and duplicates are skipped without being registered again. One
	 * fireAgentChanged covers the whole batch, and only if at least one entity was new. A null
	 * element that is not already in the list throws when the listener is added.
	 */
	public synchronized void addEntities(CAgentEntity[] newEntities) {
		if (newEntities != null) {
			boolean needToNotifyListeners = false;
			for (CAgentEntity entity : newEntities) {
				if (!entities.contains(entity)) {
					entity.addAgentChangeListener(this);
					entities.add(entity);
					needToNotifyListeners = true;
				}
			}
			if (needToNotifyListeners) {
				fireAgentChanged();
			}
		}
	}

	@Override
	public synchronized void addEntity(IAgentEntity entity) {
		// Each new entity gets this object as its listener, so that entity's later changes feed
		// into the batched notification.
		if (!entities.contains(entity)) {
			entity.addAgentChangeListener(this);
			entities.add(entity);
			fireAgentChanged();
		}
	}

	/**
	 * Matching calls entity.getNETid().equals(NEKey), so each entity's TID must be non-null; a
	 * null NEKey simply matches nothing.
	 */
	public ArrayList<IAgentEntity> getEntities(String NEKey) {
		ArrayList<IAgentEntity> resultList = new ArrayList<IAgentEntity>();
		for (IAgentEntity entity : entities) {
			if (entity.getNETid().equals(NEKey)) {
				resultList.add(entity);
			}
		}
		return resultList;
	}

	@Override
	public synchronized void deleteEntities(String NEKey) {
		if (entities != null) {
			// Steps i back after each removal so the element that shifts into slot i is still
			// checked; for example, removing B from [A,B,C] moves C to index 1, and i returns to 1
			// on the next pass. No change notification fires here, unlike in the add methods.
			for (int i = 0; i < entities.size(); i++) {
				IAgentEntity entity = entities.get(i);
				if (entity.getNETid().equals(NEKey)) {
					entities.remove(entity);
					i--;
				}
			}
		}
	}

	/**
	 * Copies into a CAgentEntity array, so any held IAgentEntity that is not a CAgentEntity would
	 * raise ArrayStoreException.
	 */
	public CAgentEntity[] getEntities() {
		return entities.toArray(new CAgentEntity[entities.size()]);
	}

	/**
	 * Returns the live list rather than a copy, so entries added through it bypass the listener
	 * registration done by the add methods.
	 */
	public ArrayList<IAgentEntity> getEntityList() {
		return entities;
	}

	@Override
	public void refresh() {
		// The counter rises before each entity refreshes, so while the third entity refreshes
		// getRefreshCounter reads 3.
		for (IAgentEntity entity : entities) {
			refreshCounter++;
			entity.refresh();
		}
		refreshCounter = 0;

	}

	public int getRefreshCounter() {
		return refreshCounter;
	}

	public void refresh(String NEKey) {
		for (IAgentEntity entity : entities) {
			if (entity.getNETid().equals(NEKey)) {
				entity.refresh();
			}
		}
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		fireAgentChanged();
	}

	public synchronized void fireAgentChanged() {
		// Check and set happen under this object's lock, so callers that race start at most one
		// thread, and changes during the sleep are covered by the notification already pending.
		if (!notificationRunning) {
			notificationRunning = true;
			new Thread(new DelayNotifyThread()).start();
		}
	}

	public void updateAgent() {

		// Only ConfigurableAgentEntity instances are pushed; one batched notification then fires
		// however many were updated, even for an empty list.
		for (IAgentEntity entity : entities) {
			if (entity instanceof ConfigurableAgentEntity)
				((ConfigurableAgentEntity) entity).updateAgent();
		}
		fireAgentChanged();
	}

	@Override
	public void addAgentChangeListener(AgentChangeListener listener) {
		super.addAgentChangeListener(listener);
	}

	@Override
	public void removeAgentChangeListener(AgentChangeListener listener) {
		super.removeAgentChangeListener(listener);
	}

	@Override
	public void destroy() {
		// Entities are dropped from this aggregate before the inherited teardown runs.
		entities.clear();
		super.destroy();
	}

	@Override
	public CAid getAid() {
		return null;
	}

	private class DelayNotifyThread implements Runnable {
		@Override
		public void run() {
			try {
				// The sleep is the batching window; if interrupted, the stack trace is printed and
				// the notification goes out early.
				Thread.sleep(NOTIFICATION_DELAY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			notifyAllListeners();
			// Cleared only after delivery returns, so changes that arrive while manageEvents runs
			// do not start a second thread.
			notificationRunning = false;
		}

		/**
		 * Synchronizes on the Runnable instance, not on the MultiAgent, so it does not hold the
		 * lock that fireAgentChanged uses.
		 */
		public synchronized void notifyAllListeners() {
			if (!cancelNotification) {
				entityChanged = true;
				manageEvents();
			}
		}
	}

	@Override
	public void refreshMEFAgents() {

	}

	@Override
	public IEVC[] getMergedEVCForNEs() {
		return null;
	}

	@Override
	public String[] getNEsHasEVC(IEVC evc) {
		return null;
	}

	@Override
	public Map<String, IServiceSet> getServiceAgentsMap() {
		return null;
	}

	@Override
	public IService[] getServicesOfEVC(String tid, IEVC evc) {
		return null;
	}
	@Override
	public String getAidStr() {
		return "";
	}
	@Override
	public Map<String, IRuleSet> getRuleAgentsMap() {
		return null;
	}

}
