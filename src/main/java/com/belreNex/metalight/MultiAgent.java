/*
 * Groups agent entities from one or more network elements into one entity that relays their
 * changes. Adding an entity registers this object as its change listener. Any add, child change or
 * updateAgent ends in fireAgentChanged, which coalesces bursts: one background thread sleeps two
 * seconds, then marks entityChanged and calls manageEvents, and fires that arrive while it waits
 * start no second thread. Entities are selected, refreshed or deleted by matching their NE TID.
 */
package com.belreNex.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;

import java.util.ArrayList;
import java.util.Map;

public class MultiAgent extends AgentEntity implements AgentChangeListener, IMultiAgent {

    /**
     * Members
     */
    ArrayList<IAgentEntity> entities = new ArrayList<IAgentEntity>();
    private boolean cancelNotification = false;
    /**
     * Set by fireAgentChanged and cleared by the thread after notifying. While it is set, further
     * fires are absorbed into the pending notification.
     */
    private boolean notificationRunning = false;
    /**
     * Delay in milliseconds before a pending notification is sent.
     */
    private long NOTIFICATION_DELAY = 2000;

    /**
     * Methods
     */
    public MultiAgent() {
        super(null);
    }

    public void init() {
    }

    public int getNumOfEntities() {
        return entities.size();
    }

    
    @Override
    public boolean hasEntities() {
        if (entities.size()>0) {
            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Duplicates are detected with contains, which uses equals, so the list never holds two equal
     * entities. Listeners are notified once per call, and only when at least one entity was new. A
     * null array does nothing.
     */
    public synchronized void addEntities(AgentEntity[] newEntities) {
        boolean needToNotifyListeners = false;
        if (newEntities != null) {
            for (AgentEntity entity : newEntities) {
                if (entities.contains(entity)) {
                    // entity already configured - skip
                } else {
                    // new entity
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
        if (entities.contains(entity)) {
            // entity already configured - skip
            return;
        }
        // new entity
        entity.addAgentChangeListener(this);
        entities.add(entity);
        fireAgentChanged();
    }

    public ArrayList<IAgentEntity> getEntities(String NEKey) {
        ArrayList<IAgentEntity> resultList = new ArrayList<IAgentEntity>();
        for (IAgentEntity entity : entities) {
            if (entity.getNETid().equals(NEKey)) {
                resultList.add(entity);
            }
        }
        return resultList;
    }
    
    public synchronized void deleteEntities(String NEKey) {
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                IAgentEntity entity = entities.get(i);
                if (entity.getNETid().equals(NEKey)) {
                    entities.remove(entity);
                    // Stepping back re-examines index i, which now holds the next element. For
                    // example, with [A,B,C] where A and B match: A is removed and i returns to 0,
                    // then B is removed, then C is kept. remove(Object) hits index i because equal
                    // entries are never stored twice.
                    i--;
                }
            }
        }
    }

    public AgentEntity[] getEntities() {
        return entities.toArray(new AgentEntity[entities.size()]);
    }

    public ArrayList<IAgentEntity> getEntityList() {
        // Returns the live list, so changes made through it skip listener registration and
        // notification.
        return this.entities;
    }
    
    public void refresh() {
        for (IAgentEntity entity : entities) {
            entity.refresh();
        }
    }    

    public void refresh(String neKey) {
        for (IAgentEntity entity : entities) {
            if (entity.getNETid().equals(neKey)) {
                entity.refresh();
            }
        }
    }

    public void agentChanged(AgentChangeEvent evt) {
        fireAgentChanged();
    }

    public synchronized void fireAgentChanged() {
        // Checked and set under the object lock, so two quick calls start only one thread.
        if (!notificationRunning) {
            notificationRunning = true;
            (new Thread(new DelayNotifyThread())).start();
        }
    }

    public void updateAgent() {
        for (IAgentEntity entity : entities) {
            // Only configurable entities are pushed to the NE, but listeners are still notified
            // afterwards.
            if (entity instanceof ConfigurableAgentEntity) {
                ((ConfigurableAgentEntity) entity).updateAgent();
            }
        }
        fireAgentChanged();
    }

    public void addAgentChangeListener(AgentChangeListener listener) {
        super.addAgentChangeListener(listener);
    }

    public void removeAgentChangeListener(AgentChangeListener listener) {
        super.removeAgentChangeListener(listener);
    }

    private class DelayNotifyThread implements Runnable {

        public void run() {
            try {
                // An interrupted sleep is printed and the notification goes out at once.
                Thread.sleep(NOTIFICATION_DELAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyAllListeners();
            // Cleared only after notifying, so fires made during the sleep or during manageEvents
            // are absorbed into this notification.
            notificationRunning = false;
        }

        /**
         * Synchronized on the runnable, not on the MultiAgent, so it does not block addEntity or
         * fireAgentChanged.
         */
        public synchronized void notifyAllListeners() {
            if (!cancelNotification) {
                entityChanged = true;
                manageEvents();
            }
        }
    }

    public void destroy() {
        entities.clear();
        super.destroy();
    }

    @Override
    public void refreshMEFAgents() {
    }

    @Override
    public IEVC[] getMergedEVCForNEs() {
        // Returns null; callers must handle a null result from this and the other IMultiAgent
        // queries below.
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
    public Map<String, IRuleSet> getRuleAgentsMap() {
        return null;
    }
}
