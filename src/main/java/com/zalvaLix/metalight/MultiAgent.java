/*
 * Groups several agent entities under one agent and turns their change events into a single
 * delayed notification to its own listeners. Entities added through addEntity or addEntities get
 * this object registered as their change listener, so any child change reaches agentChanged, which
 * calls fireAgentChanged. fireAgentChanged starts a DelayNotifyThread only when
 * notificationRunning is false; that thread waits NOTIFICATION_DELAY milliseconds and then calls
 * the inherited manageEvents, so a burst of changes inside the window yields one notification.
 * Lookup, refresh and deletion by network-element key compare each entity's getNETid with the key.
 */
package com.zalvaLix.metalight;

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

/**
 * Entity Agent Class for multi entity type
 */
public class MultiAgent extends AgentEntity implements AgentChangeListener, IMultiAgent {
   
   /**
    * Children in insertion order; duplicates are kept out by the contains checks, which rely on
    * the entities' equals.
    */
   ArrayList<IAgentEntity> entities = new ArrayList<IAgentEntity>();
   private boolean cancelNotification = false;
   /**
    * True while a DelayNotifyThread is pending; set under this object's lock in fireAgentChanged
    * and cleared by the thread after it has notified.
    */
   private boolean notificationRunning = false;
   /**
    * Wait in milliseconds passed to Thread.sleep before a pending notification is delivered.
    */
   private long NOTIFICATION_DELAY = 2000;
   
   public MultiAgent() {
      // A multi agent has no aid of its own, so the base class receives null.
      super(null);
   }

   // no need for multi agent
   public void init() {
   }
   
   public int getNumOfEntities() {
      return entities.size();
   }
   
   @Override
   public boolean hasEntities() {
      if (entities.size() > 0) {
         return true;
      }
      return false;
   }
   
   /**
    * Skips a null array and entities already present, and fires at most one change for the whole
    * batch, none if every entity was already held. Example: adding [a, b] when a is present
    * registers and appends only b, then fires once.
    */
   public synchronized void addEntities(AgentEntity[] newEntities) {
      if (newEntities != null) {
         boolean needToNotifyListeners = false;
         for (AgentEntity entity : newEntities) {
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
      // Registers as listener before appending, so later changes of the new child come back
      // through agentChanged.
      if (!entities.contains(entity)) {
         entity.addAgentChangeListener(this);
         entities.add(entity);
         fireAgentChanged();
      }
   }
   
   /**
    * Builds a new list of the matching entities, empty when none match; changing it does not alter
    * the internal list.
    */
   public ArrayList getEntities(String NEKey) {
      ArrayList resultList = new ArrayList();
      for (IAgentEntity entity : entities) {
         if (entity.getNETid().equals(NEKey))
            resultList.add(entity);
      }
      return resultList;
   }
   
   @Override
   public synchronized void deleteEntities(String NEKey) {
      if (entities != null) {
         // Walks from the end so removing an element does not shift the indices still to be
         // visited; each match is destroyed before it is removed.
         for (int i = entities.size() - 1; i >= 0; i--) {
            try {
               IAgentEntity entity = entities.get(i);
               if (entity.getNETid().equals(NEKey)) {
                  entity.destroy();
                  entities.remove(entity);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }
   
   public AgentEntity[] getEntities() {
      return entities.toArray(new AgentEntity[entities.size()]);
   }
   
   /**
    * Returns the internal list itself, so changes made by the caller alter this agent's children
    * directly.
    */
   public ArrayList getEntityList() {
      return entities;
   }
   
   @Override
   public void refresh() {
      for (IAgentEntity entity : entities) {
         entity.refresh();
      }
   }
   
   /**
    * Refreshes only the entities whose getNETid equals neKey; the others are left untouched.
    */
   public void refresh(String neKey) {
      for (IAgentEntity entity : entities) {
         if (entity.getNETid().equals(neKey))
            entity.refresh();
      }
   }
   
   //
   // agent changed listener method
   //
   @Override
   public void agentChanged(AgentChangeEvent evt) {
      evt.getEntity();
      // Every child change is forwarded, so the source entity plays no part in deciding whether to
      // notify.
      fireAgentChanged();
   }
   
   public synchronized void fireAgentChanged() {
      // Only the first call in a window starts a thread; later calls return until the thread
      // clears the flag. Example: child changes at 0 ms, 500 ms and 1500 ms start one thread,
      // which notifies once at about 2000 ms.
      if (!notificationRunning) {
         notificationRunning = true;
         new Thread(new DelayNotifyThread()).start();
      }
   }

   // 
   // this will call all entities "update" to the ne
   // and will fire agent changed at the end
   public void updateAgent() {
      for (IAgentEntity entity : entities) {
         // Only ConfigurableAgentEntity children are sent updates; others are skipped, and one
         // change notification follows the whole loop.
         if (entity instanceof ConfigurableAgentEntity) {
            ((ConfigurableAgentEntity)entity).updateAgent();
         }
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
      entities.clear();
      super.destroy();
   }
   
   private class DelayNotifyThread implements Runnable {
      public void run() {
         try {
            // An interrupt or other exception during the wait is ignored and the notification goes
            // out at once.
            Thread.sleep(NOTIFICATION_DELAY);
         } catch (Exception e) {
         }
         notifyAllListeners();
         // Cleared after notifying, so the next fireAgentChanged call starts a fresh delay.
         notificationRunning = false;
      }
      /**
       * Runs on the background thread after the delay; unless cancelNotification is set it marks
       * the inherited entityChanged flag and hands over to manageEvents.
       */
      synchronized public void notifyAllListeners() {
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
   public Map<String, IRuleSet> getRuleAgentsMap() {
      return null;
   }
}
