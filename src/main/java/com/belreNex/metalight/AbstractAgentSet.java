/*
 * Keeps a map of child entities keyed by the value getAidStr returns, and rebuilds it from the
 * response lines of a TL1 refresh command. Subclasses supply that command, the aid parsing and the
 * entity creation. Each refresh method first moves itself off the Swing event thread onto the NE's
 * TL1 worker, then runs the command, fills the map with per-entry events suppressed, and ends by
 * setting entityChanged and calling manageEvents once. DBCHG autonomous reports drive partial
 * refreshes or removals. Add, replace and single-key remove write to the map inside
 * synchronized(this). Accessibility events are fired only when needChangesOnTree is overridden to
 * return true.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAgentEntitySet;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.properties.LogProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Group of AgentEntity
 */

public abstract class AbstractAgentSet extends AgentEntity implements IAgentEntitySet {

    /**
     * map entity
     */
    protected Map<Object, IAgentEntity> mapEntity = new HashMap<Object, IAgentEntity>();

    /**
     * the AbstractAgentSet constructor
     *
     * @param mle
     */
    public AbstractAgentSet(MetaLightNE mle) {
        super(mle);
    }

    /**
     * handle the DBCHG report (ENT, ED, RST, RMV or DLT)
     *
     * @param msg TL1Autonomous the DBCHG report
     */
    @Override
    public void handleDBCHG(TL1Autonomous msg) {

        // retrieve the entityName and the aid
        if (msg.getReport().equals(AutonomousReport.DBCHG)) {
            String commandModifier = getCommandModifier().toString().toUpperCase();
            String dbchgCommand = msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase();

            if (dbchgCommand.indexOf(commandModifier.toUpperCase()) >= 0) {
                String aid_str = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS, true);
                // ENT is tested first, so a command text containing ENT takes the add path even if
                // it also contains one of the other verb strings.
                if (dbchgCommand.toUpperCase().contains(CommandVerb.ENT.toString())) {
                    // With enter true, refresh only inserts keys not already in the map; existing
                    // entities are left untouched.
                    refresh(true, aid_str);
                } else if (dbchgCommand.contains(CommandVerb.ED.toString()) || dbchgCommand.contains(CommandVerb.RST.toString()) || dbchgCommand.contains(CommandVerb.RMV.toString())) {
                    // With enter false, refresh overwrites existing entries with freshly created
                    // entities.
                    refresh(false, aid_str);
                } else if (dbchgCommand.contains(CommandVerb.DLT.toString())) {
                    // A deletion removes the entity with fire true, so listeners get manageEvents
                    // right away (see removeEntityFromMap).
                    removeEntity(aid_str, true);
                }
            }
        }
    }

    /**
     * The command whose response lines each describe one entity; the partial refresh sets its aid
     * before executing it.
     */
    abstract protected MetaLightCommand getRefreshCommand();

    abstract protected IAgentEntity createEntity(CLine line);

    /**
     * Used only by refreshOnStartUp, which passes false.
     */
    abstract protected IAgentEntity createEntity(CLine line, boolean ignore);

    /**
     * The returned aid is compared by case-insensitive toString against requested aids and list
     * entries, and getAidStr turns it into the map key.
     */
    abstract protected Object getAidFromLine(CLine line);

    /**
     * A null result makes removeEntity use the raw string as the map key.
     */
    abstract protected CAid getAid(String CAidString);

    abstract protected CommandModifier getCommandModifier();

    /**
     * Its result is the key for every map write done by the refresh methods.
     */
    abstract protected Object getAidStr(Object aid);

    /**
     * refresh this AgentEntity Set
     *
     * @param enter boolean add this entity to map
     * @param aid   String used aid (commandModifier=aid in Refresh command)
     */
    public void refresh(final boolean enter, final String aid) {
        // The TL1 command round trip must not run on the event thread, so the call is re-queued
        // with the same arguments on the NE's TL1 worker and this invocation returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh(enter, aid);
                }
            });
            return;
        }
        MetaLightCommand cmd = getRefreshCommand();
        cmd.setAidWithoutChangeModifier(aid);
        try {
            TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // Each response line yields exactly one new entity; entries missing from the response
            // stay in the map.
            int length = resp.getLines().length;
            for (int i = 0; i < length; i++) {
                CLine line = resp.getLines()[i];
                Object tempAid = getAidFromLine(line);
                IAgentEntity entity = createEntity(line);

                if (enter) {
                    // fire is false here so that events are raised once after the loop instead of
                    // once per line.
                    addAgentToMap(getAidStr(tempAid), entity, false);
                } else {
                    replaceAgentInMap(getAidStr(tempAid), entity, false);
                }


                // Only the line whose aid equals the requested aid, ignoring case, can raise an
                // accessibility event, and only when a subclass enables needChangesOnTree.
                if (tempAid.toString().equalsIgnoreCase(aid.toString()) && needChangesOnTree()) {


                    if (entity.isAccessible()) {
                        entity.setAccessble(true);
                        this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) entity));
                    }
                }
            }


            // A single manageEvents call covers all entries added or replaced in the loop.
            this.entityChanged = true;
            super.manageEvents();
        } catch (Exception e) {
            // Only TL1ErrorException is passed to ExcHandler; any other exception ends the refresh
            // without the entityChanged update or manageEvents.
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);

            }
        }

    }


    /**
     * refresh this AbstractAgentSet
     */
    @Override
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }


        MetaLightCommand cmd = getRefreshCommand();
        try {
            TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The map is cleared only after the command returns, so a command that throws leaves
            // the previous contents in place.
            mapEntity.clear();

            int length = resp.getLines().length;
            for (int i = 0; i < length; i++) {
                CLine line = resp.getLines()[i];
                Object tempAid = getAidFromLine(line);
                IAgentEntity entity = createEntity(line);
                // addAgentToMap keeps the first entity for a key, so when a response has duplicate
                // aids the earlier line wins.
                addAgentToMap(getAidStr(tempAid), entity, false);

            }


            this.entityChanged = true;
            super.manageEvents();
            // Only full rebuilds mark the set as refreshed; the partial refresh and the alarm
            // refresh do not.
            setEntityRefreshed(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);

            }
        }

    }

    /**
     * Same rebuild as refresh(), but entities come from createEntity(line, false). When called on
     * the event thread it re-queues plain refresh(), so the startup variant runs only when called
     * from another thread.
     */
    public void refreshOnStartUp() {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }


        MetaLightCommand cmd = getRefreshCommand();
        try {
            TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            mapEntity.clear();

            int length = resp.getLines().length;
            for (int i = 0; i < length; i++) {
                CLine line = resp.getLines()[i];
                Object tempAid = getAidFromLine(line);
                IAgentEntity entity = createEntity(line, false);
                addAgentToMap(getAidStr(tempAid), entity, false);

            }


            this.entityChanged = true;
            super.manageEvents();
            setEntityRefreshed(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);

            }
        }

    }

    public void refresh(final boolean isAlarm) {
        // The re-queued call keeps isAlarm when this is called on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh(isAlarm);
                }
            });
            return;
        }


        MetaLightCommand cmd = getRefreshCommand();
        try {
            final TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The command runs on this worker thread while the map rebuild runs on the event
            // thread; invokeAndWait blocks until the rebuild finishes, so manageEvents sees the
            // new map. The guard above is required because invokeAndWait cannot be called from the
            // event thread itself.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    mapEntity.clear();

                    int length = resp.getLines().length;
                    for (int i = 0; i < length; i++) {
                        CLine line = resp.getLines()[i];
                        Object tempAid = getAidFromLine(line);
                        IAgentEntity entity = createEntity(line);
                        ((AlarmedAgentEntity) entity).refresh(isAlarm);
                        // createEntity must return an AlarmedAgentEntity here. A failure inside
                        // the runnable reaches the catch wrapped in InvocationTargetException and
                        // is only printed.
                        addAgentToMap(getAidStr(tempAid), entity, false);
                    }
                }
            });


            this.entityChanged = true;
            super.manageEvents();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);

            }
        }

    }


    /**
     * compare entities which in entityList list to entities in tree
     *
     * @param entityList List
     */
    private void compareEntitiesToTree(List<IAgentEntity> entityList) {
        // check entityList for missed entities in tree
        for (int i = 0; i < entityList.size(); i++) {
            // Pass one: a list entity whose value the map no longer holds, by equals, is marked
            // inaccessible and announced.
            IAgentEntity entity = entityList.get(i);
            if (!mapEntity.containsValue(entity)) {
                ((CAgentEntity) entity).setAccessble(false);
                this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) entity));

            }
        }

        // check entity list for redundant entities
        Iterator iterator = mapEntity.values().iterator();
        // Pass two: map entries absent from the list are announced without changing their
        // accessibility flag.
        while (iterator.hasNext()) {
            IAgentEntity value = (IAgentEntity) iterator.next();
            if (!entityList.contains(value))
                this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) value));
        }
    }

    /**
     * AbstractAgentSet refresh. refresh thus entities which already are in tree.
     *
     * @param tempAgentList List entities list
     * @param parentEntity  IAgentEntity shelfEntity
     */
    @Override
    public void refreshTree(final List<IAgentEntity> tempAgentList, final IAgentEntity parentEntity) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {

                    refreshTree(tempAgentList, parentEntity);
                }
            });
            return;
        }

        // An NE whose key equals the empty string is skipped entirely: no command is sent and no
        // events are raised.
        if (this.getMetaLightNE().getNEKey().equals(""))
            return;


        MetaLightCommand cmd = getRefreshCommand();
        try {
            TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

            int length = resp.getLines().length;
            for (int i = 0; i < length; i++) {
                CLine line = resp.getLines()[i];
                Object tempAid = getAidFromLine(line);
                // Only aids already present in the caller's list are refreshed; response lines for
                // other aids are neither added nor replaced.
                if (isAidInList(tempAgentList, tempAid)) {
                    {
                        IAgentEntity entity = createEntity(line);
                        this.replaceAgentInMap(getAidStr(tempAid), entity, false);
                    }
                }
            }

            // Runs only when the command succeeded; on failure, no accessibility comparison
            // happens.
            compareEntitiesToTree(tempAgentList);
        } catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            }
        }
        // Unlike the other refresh methods, events are raised even after a failed command, because
        // these lines sit outside the try block.
        this.entityChanged = true;
        super.manageEvents();
    }

    /**
     * check if aid in list
     *
     * @param tempList List
     * @param aid      Object
     * @return boolean
     */
    private boolean isAidInList(List<IAgentEntity> tempList, Object aid) {
        // Linear scan with case-insensitive toString comparison, so each response line costs one
        // pass over the list.
        for (IAgentEntity entity : tempList) {
            if (entity.getAid().toString().equalsIgnoreCase(aid.toString()))
                return true;
        }
        return false;
    }


    /**
     * @return IAgentEntity if exist
     */
    @Override
    public IAgentEntity getEntity(Object key) {
        // A null key returns null directly instead of being looked up in the map.
        if (key != null)
            return mapEntity.get(key);
        return null;
    }

    /**
     * @return all entities
     */
    @Override
    public IAgentEntity[] getEntities() {
        // mapEntity becomes null after destroy, so these getters then return null, 0 or false
        // instead of throwing.
        if (mapEntity != null) {
            IAgentEntity[] ret = new IAgentEntity[mapEntity.size()];
            mapEntity.values().toArray(ret);
            return ret;
        } else
            return null;
    }

    @Override
    public ArrayList<IAgentEntity> getEntitiesAsList() {
        if (mapEntity != null) {
            return new ArrayList<IAgentEntity>(mapEntity.values());
        }
        return null;
    }

    /**
     * @return entity Map
     */
    public Map<Object, IAgentEntity> getEntityMap() {
        // Returns the live map itself, so callers' changes bypass the synchronized helpers and the
        // events.
        return mapEntity;
    }

    public int getMapSize() {
        if (mapEntity != null) {
            return mapEntity.size();
        }

        return 0;
    }

    public boolean isMapEmpty() {
        return mapEntity != null && mapEntity.isEmpty();
    }

    /**
     * add entity to map, and fire notify if enable
     * if already exist, replace the agent
     *
     * @param key    Object
     * @param entity IAgentEntity
     * @param fire   boolean
     */
    protected void replaceAgentInMap(final Object key, final IAgentEntity entity, final boolean fire) {
        // Both branches store the entity; fire only takes effect when the key was previously
        // absent, so replacing an existing entry never raises events.
        if (mapEntity == null) return;
        IAgentEntity tempEntity = getEntity(key);
        if (tempEntity == null) {
            synchronized (this) {
                mapEntity.put(key, entity);
            }
            if (fire) {
                this.entityChanged = true;
                super.manageEvents();
            }
        } else {
            synchronized (this) {
                mapEntity.put(key, entity);
            }
        }
    }

    /**
     * add entity to map, and fire notify if enable
     *
     * @param key    Object
     * @param entity IAgentEntity
     * @param fire   boolean
     */
    protected void addAgentToMap(final Object key, final IAgentEntity entity, final boolean fire) {
        // Null entities are ignored and an existing key is never overwritten, so the first entity
        // stored under a key stays.
        if (mapEntity == null || entity == null) return;
        if (getEntity(key) == null) {
            synchronized (this) {
                mapEntity.put(key, entity);
            }
            if (fire) {
                this.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /**
     * add entity to map
     *
     * @param key    Object
     * @param entity IAgentEntity
     */
    protected void replaceEntityInMep(final Object key, final IAgentEntity entity) {
        // Always stores the entity, whether or not the key exists, and never raises events.
        if (mapEntity == null) return;
        IAgentEntity tempCfmmep = getEntity(key);
        if (tempCfmmep == null) {
            synchronized (this) {
                mapEntity.put(key, entity);
            }
        } else {
            synchronized (this) {
                mapEntity.put(key, entity);
            }
        }
    }

    /**
     * remove entity from map
     *
     * @param aid  String
     * @param fire boolean
     */
    protected void removeEntity(final String aid, boolean fire) {
        // The string is first converted to a CAid. When it equals the ALL prefix, ignoring case,
        // every entity is removed and events are raised whatever fire says. Otherwise the CAid, or
        // the raw string when conversion gives null, is used as the key.
        final CAid cAid = getAid(aid);
        if (cAid != null) {
            if (AIDPrefix.ALL.toString().equalsIgnoreCase(aid)) {
                // Iterates over a snapshot array, so removing from the map inside the loop does
                // not disturb the iteration.
                IAgentEntity temps[] = getEntities();
                for (IAgentEntity iAgentEntity : temps) {
                    if (iAgentEntity != null) {
                        if (needChangesOnTree()) {
                            iAgentEntity.setAccessble(false);
                            this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) iAgentEntity));
                        }
                        mapEntity.remove(iAgentEntity.getAid());
                        iAgentEntity.destroy();
                    }
                }
                // The loop removes by getAid(), which need not be the key the entry was stored
                // under; this clear guarantees the map ends up empty anyway.
                mapEntity.clear();
                this.entityChanged = true;
                super.manageEvents();
            } else {
                removeEntityFromMap(cAid, fire);
            }
        } else if (aid != null) {
            removeEntityFromMap(aid, fire);
        }
    }

    /**
     * Default off. Subclasses return true to have removals and partial refreshes fire
     * accessibility events.
     */
    protected boolean needChangesOnTree() {
        return false;
    }


    /**
     * remove entity from map
     *
     * @param key Object
     */
    public void removeEntityFromMap(Object key) {
        removeEntityFromMap(key, false);
    }

    /**
     * Look-up, removal, destroy and the optional events all happen under the lock on this. A key
     * with no entity is still passed to remove, which has no effect.
     */
    protected void removeEntityFromMap(Object key, boolean fire) {
        synchronized (this) {
            if (key == null) return;
            IAgentEntity entity = getEntity(key);
            if (entity != null) {
                if (needChangesOnTree()) {
                    entity.setAccessble(false);
                    this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) entity));
                }

                mapEntity.remove(key);
                entity.destroy();
                if (fire) {
                    this.entityChanged = true;
                    super.manageEvents();
                }
            } else {
                mapEntity.remove(key);
            }

        }
    }

    /**
     * remove the AbstractAgentSet and all his Agents
     */
    @Override
    public void destroy() {
        try {
            if (mapEntity != null) {
                Object[] mapList = mapEntity.keySet().toArray();
                // Keys are snapshotted first and removed from last to first, each entity being
                // destroyed with fire false, so destroying the set raises no per-entity events.
                for (int i = mapList.length - 1; i >= 0; i--) {
                    Object key = mapList[i];
                    removeEntityFromMap(key);
                }
                if (mapEntity != null) mapEntity.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is nulled even if removal threw, and super.destroy always runs afterwards.
        mapEntity = null;
        super.destroy();
    }

    /**
     * Returns this set itself, typed as a CAgentEntity.
     */
    public CAgentEntity getAgentEntity() {
        return this;
    }
}
