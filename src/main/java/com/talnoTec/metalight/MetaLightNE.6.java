package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.RetrieveInventory;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.PMProperty;
import com.talnoTec.formatter.properties.T1PortProperty;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.DebugUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

    private boolean isInit = true;

    private static boolean keepAliveEnabled = true;
    private static int keepAliveInterval = 15000;
    private IMetaLightPair pair;
    private TL1NEInterface iface;
    private EnvironmentalAlarmSet envAlmSet;
    private long lastExtraRefresh;
    private long lastRefreshChunk;
    private long lastRefreshCycle;
    private long lastTL1Activity;
    private long lastKeyChange;
    // 0: idle, 1: alarmed entities, 2: progress monitors, 3: enabled entities, 4: configurable entities
    private int periodicRefreshState = 0;
    private int entityRefreshIndex = 0;
    protected ArrayList<AIDType> alarmedEntitiesForRefresh;
    protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

    public abstract Clock getClock();

    protected abstract void destroyClock();

    public abstract void destroyEnabledEntities();

    @Override
    public void refreshAlarmedEntity(AIDType aid) {
        refreshAlarmedEntity(aid, true, false);
    }

    public void refreshAlarmedEntity(AIDType aid, boolean isDispatcher) {
        refreshAlarmedEntity(aid, true, isDispatcher);
    }

    /**
     * This refreshes every alarmed entity type in turn from the worker thread. Null entries in the
     * list are skipped.
     */
    private void refreshAllAlarmedEntities() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAllAlarmedEntities();
                }
            });
            return;

        }
        for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++) {
            if (alarmedEntitiesForRefresh.get(i) != null) {
                refreshAlarmedEntity(alarmedEntitiesForRefresh.get(i), true);
            }
        }
    }

    public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms,
            final boolean isDispatcher) {
        // TL1 calls must not run on the Swing thread, so the call is re-posted to the TL1 worker.
        // If there is no pair, network element or worker, the request is silently dropped.
        if (SwingUtilities.isEventDispatchThread()) {
            if (pair != null && pair.getNetworkElement() != null && getTL1Worker() != null) {
                getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        refreshAlarmedEntity(aidType, refreshAlarms, isDispatcher);
                    }
                });
            }
            return;
        }

        MetaLightCommand cmd;
        CLine[] RTRV_lines_tmp = null;
        CLine[] ALM_lines_tmp = null;
        CLine[] EQPT_lines_tmp = null;
        CLine[] Line_lines_tmp = null;
        CLine[] performance_lines_tmp = null;
        CLine[] comm_lines_tmp = null;
        // Without an attached TL1 network interface nothing can be retrieved, so the refresh is a
        // no-op.
        if (getInterface() == null || getInterface().getTL1NetworkInterface() == null) {
            return;
        }

        try {
            // Ethernet ports use their own set refresh instead of the generic RTRV and condition
            // parsing below.
            if (aidType.equals(AIDType.ETH)) {
                getEthernetPortSet().refresh(refreshAlarms);
                return;
            }
            if (aidType.equals(AIDType.ERING)) {
                cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
                RTRV_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
                        .getLines();
            } else {
                cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
                RTRV_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command())
                        .getLines();
            }

            // V35 entities never have their conditions retrieved. For other types, a failed
            // condition query is only logged, so the RTRV values are still applied.
            if (!aidType.equals(AIDType.V35)) {
                if (refreshAlarms) {
                    if (getProductSupport().isSupportYearInAlarms()) {
                        cmd = new RetrieveConditions(aidType, true);
                    } else {
                        cmd = new RetrieveConditions(aidType);
                    }
                    try {
                        ALM_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Inventory is fetched only for EQPT. refreshAlarmEntities relies on EQPT_lines being
            // non-null for that type.
            if (aidType == AIDType.EQPT) {
                cmd = new RetrieveInventory();
                EQPT_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
            }

            if (aidType == AIDType.MLP) {
            }

            final CLine[] RTRV_lines = RTRV_lines_tmp;
            final CLine[] ALM_lines = ALM_lines_tmp;
            final CLine[] EQPT_lines = EQPT_lines_tmp;
            final CLine[] Line_lines = Line_lines_tmp;
            final CLine[] performance_lines = performance_lines_tmp;
            final CLine[] comm_lines = comm_lines_tmp;

            try {
                // With isDispatcher the parsed lines are applied on the Swing thread. This worker
                // thread blocks until that finishes.
                if (isDispatcher) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {

                            refreshAlarmEntities(aidType, refreshAlarms, RTRV_lines, ALM_lines, EQPT_lines, Line_lines,
                                    performance_lines);

                        }
                    });
                } else {
                    refreshAlarmEntities(aidType, refreshAlarms, RTRV_lines, ALM_lines, EQPT_lines, Line_lines,
                            performance_lines);
                }
            } catch (Exception exc) {
                DebugUtil.println(aidType.toString());
                (new ExcHandler()).handle(exc);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies already-retrieved TL1 lines to entities of one type. It runs in order: RTRV values,
     * alarms, inventory, then events. Per-entity events fire only after all data is applied.
     */
    private void refreshAlarmEntities(AIDType aidType, boolean refreshAlarms, CLine[] RTRV_lines, CLine[] ALM_lines,
            CLine[] EQPT_lines, CLine[] Line_lines, CLine[] performance_lines) {
        CAid aid;
        CLine line;
        Map<CAid, Object> aidToResult = new HashMap<CAid, Object>();
        CAid[] aidList = getAidList(aidType);

        // RTRV
        if (RTRV_lines != null) {
            // Lines are walked from the end. When two lines carry the same aid, the earlier line
            // in the response overwrites the later one in the map.
            for (int i = RTRV_lines.length; i-- > 0;) {
                line = RTRV_lines[i];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid == null) {
                    continue;
                }
                aidToResult.put(aid, line);
            }
        }
        // With no aid list, only the RTRV map was built. Alarms, inventory and events are skipped
        // for this type.
        if (aidList == null) {
            return;
        }
        for (int i = aidList.length; i-- > 0;) {
            AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
            line = (CLine) aidToResult.get(aidList[i]);
            if (entity != null) {
                if (line != null) {
                	if (line.applyProperties(entity, entity.getProperties())) {
                		entity.entityChanged = true;
                	}
                	entity.updateEnabledState(true);
                	entity.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST_VER));
                	Object sstObj = line.getPropertyValue(T1PortProperty.SST_VER);
                	entity.setSst((sstObj==null)?"":sstObj.toString());
                    // CFM_MEP entities are never marked refreshed here or in the PROVISION loop.
                    if (!aidType.equals(AIDType.CFM_MEP)) {
                        entity.setEntityRefreshed(true);
                    }

                    entity.createEastLLDPNe();
                    entity.createWestLLDPNe();
                } else {
                    // An entity missing from the RTRV reply is cleared and disabled only once
                    // isInit is false.
                    if (!isInit) {
                        entity.clearProperties();
                        entity.updateEnabledState(false);
                    }
                }
            }
        }

        // ALARMS
        if (refreshAlarms && (ALM_lines != null)) {
            CAid tempAid;
            AgentEntity tempEntity;
            aidToResult.clear();
            for (int i = ALM_lines.length; i-- > 0;) {
                line = ALM_lines[i];
                if (aidType == AIDType.ETH) {
                    tempAid = (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
                } else {
                    tempAid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                }
                tempEntity = getEntity(tempAid);
                // Lines whose aid is null or does not map to a known entity are ignored.
                if (tempAid != null && tempEntity != null) {
                    List entityList = (List) aidToResult.get(tempAid);
                    if (entityList == null) {
                        entityList = new ArrayList();
                        aidToResult.put(tempAid, entityList);
                    }
                    IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) tempEntity);
                    line.applyProperties(condition, condition.getProperties());
                    ((List<IAlarmCondition>) entityList).add(condition);
                }
            }
            for (int i = aidList.length; i-- > 0;) {
                AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
                if (entity != null) {
                    // An entity with no matching condition line receives null here rather than an
                    // empty list.
                    entity.refreshAlarms((List) aidToResult.get(entity.getAid()));
                }
            }
        }
        //INVENTORY
        if (aidType == AIDType.EQPT) {
            aidToResult.clear();

            for (int i = EQPT_lines.length; i-- > 0;) {
                line = EQPT_lines[i];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid == null) {
                    continue;
                }
                Card card = (Card) getEntity(aid);
                if (line != null && card != null) {
                    try {
                        if(line.applyProperties(card, card.getInventoryProperties())) {
                        	card.entityChanged = true;
                        }
                        boolean isMLxx = card instanceof com.talnoTec.metalight.MLxx;
                        if (isMLxx) {
                            // For MLxx cards, a part number containing "G" switches the product
                            // support to the 2G model.
                            getProductSupport().setIs2GModel(card.getPartNumber().contains("G"));
                        }
                    } catch (Exception e) {
                        // If applying inventory fails partway, the card is still flagged changed
                        // so listeners see whatever was applied.
                        card.entityChanged = true;
                    }
                }
            }
        }

        // PROVISION
        for (int i = aidList.length; i-- > 0;) {
            AgentEntity entity = getEntity(aidList[i]);
            if (entity != null) {
                entity.manageEvents();
                if (!aidType.equals(AIDType.CFM_MEP)) {
                    entity.setEntityRefreshed(true);
                }
            }
        }
    }

    public void refreshAlarmsAll() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAlarmsAll();
                }
            });
            return;
        }

        MetaLightCommand cmd = null;
        CLine[] ENVALM_lines_tmp = null;

        if (getProductSupport().isSupportYearInAlarms()) {
            cmd = new com.talnoTec.formatter.RetrieveConditions(AIDType.ALL, true);

        } else {
            cmd = new com.talnoTec.formatter.RetrieveConditions(AIDType.ALL);
        }
        // Retrieval runs on the worker thread. Parsing and applying run on the Swing thread
        // through invokeAndWait, so entity updates never race the GUI.
        final CLine[] ALM_lines = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();

        // Retrieve Environmental Alarms
        if (isSupported(com.dalmetro.version.SupportItem.ENV_CTRL)) {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
            if (getProductSupport().isSupportYearInAlarms()) {
                cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
            }
            ENVALM_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
        }
        final CLine[] ENVALM_lines = ENVALM_lines_tmp;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Map<CAid, List<Object>> aidToResult = new HashMap<CAid, List<Object>>();
                    CAid aid;
                    List<Object> entityList;
                    CLine line;
                    for (int i = ALM_lines.length; i-- > 0;) {
                        line = ALM_lines[i];
                        aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                        if (aid == null) {
                            continue;
                        }
                        // Conditions for aids with no local entity are dropped, so every key in
                        // aidToResult maps to an existing entity.
                        if (getEntity(aid) == null) {
                            continue;
                        }
                        entityList = aidToResult.get(aid);
                        if (entityList == null) {
                            entityList = new ArrayList<Object>();
                            aidToResult.put(aid, entityList);
                        }
                        IAlarmCondition condition = new AlarmCondition(
                                (ConfigurableAgentEntity) getEntity(aid));
                        line.applyProperties(condition, condition.getProperties());
                        entityList.add(condition);
                    }

                    // Refresh Environmental Alarms
                    if (ENVALM_lines != null) {
                        final List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
                        for (int i = ENVALM_lines.length; i-- > 0;) {
                            final EnvAlmAid envALMaid = (EnvAlmAid) ENVALM_lines[i].getPropertyValue(Property.ENTITY_VER);
                            if (envALMaid == null) {
                                continue;
                            }
                            // Only environmental aids known to envAlmSet produce conditions.
                            // refreshAllAlarms gets the full new list, which may be empty.
                            if (envAlmSet.getEnvironmentalAlarm(envALMaid) != null) {
                                EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet.getEnvironmentalAlarm(envALMaid));
                                ENVALM_lines[i].applyProperties(newAlarm, newAlarm.getProperties());
                                newAlarms.add(newAlarm);
                            }
                        }
                        envAlmSet.refreshAllAlarms(newAlarms);
                    }

                    // Only entities with at least one condition line are refreshed here.
                    Set<CAid> keySet = aidToResult.keySet();
                    for (CAid aid1 : keySet) {
                        AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aid1);
                        entity.refreshAlarms((List<IAlarmCondition>)(List)aidToResult.get(aid1));
                        entity.manageEvents();
                    }
                }
            });
        } catch (Exception exc) {
            (new ExcHandler()).handle(exc);
        }
    }

    public void initAlarmsHistory() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    initAlarmsHistory();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG_ALARM);
        getInterface().executeCommand(cmd.createTL1Command());
    }

    public void refreshAlarmsHistory() {

        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAlarmsHistory();
                }
            });
            return;
        }

        try {
            MetaLightCommand cmd = null;
            // A device with an alarm history log is read from the log; otherwise current
            // conditions for all aids stand in for history.
            if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
                    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, AIDType.ALARMS);
            } else {
                cmd = new RetrieveConditions(AIDType.ALL);
                if (getProductSupport().isSupportYearInAlarms()) {
                    cmd = new RetrieveConditions(
                            AIDType.ALL, true);
                }
            }

            // This call passes 90000 as an extra argument to executeCommand; the other retrievals
            // in this class omit it.
            final CLine[] lines = (CLine[]) getInterface().executeCommand(cmd.createTL1Command(), new int[]{90000}).getLines();

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        CAid aid;
                        CLine line;
                        Map<CAid, List<IAlarmCondition>> aidToResult
                                = new HashMap<CAid, List<IAlarmCondition>>();
                        List<IAlarmCondition> entityList;
                        for (int i = lines.length; i-- > 0;) {
                            line = lines[i];
                            // Each line is parsed in its own try, so one bad line is logged and
                            // the rest are still processed.
                            try {
                                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                                if (aid == null) {
                                    DebugUtil.println("MetaLightNE#refreshAlarmsHistory aid is null " + line);
                                    continue;
                                }
                                IAgentEntity entity = getEntity(aid);
                                if (aid == null || entity == null) {
                                    continue;
                                }
                                entityList = (List<IAlarmCondition>)aidToResult.get(aid);
                                if (entityList == null) {
                                    entityList = new ArrayList<IAlarmCondition>();
                                }
                                IAlarmCondition condition = new AlarmCondition(
                                        (ConfigurableAgentEntity) entity);
                                line.applyProperties(condition, condition.getProperties());
                                // Conditions without a date are discarded. An aid enters the map
                                // only once it has at least one dated condition.
                                if (condition.getDate() != null) {
                                    aidToResult.put(aid, entityList);
                                    entityList.add(condition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Set<CAid> keySet = aidToResult.keySet();
                        for (CAid aid1 : keySet) {
                            // History is handed over one aid's list at a time.
                            refreshAlarmsHistoty((List<IAlarmCondition>)(List) aidToResult.get(aid1));
                        }
                    }
                });
            } catch (Exception exc) {
                DebugUtil.printStackTrace(exc, 3);
            }
        } catch (Exception exc) {
            DebugUtil.printStackTrace(exc, 3);
        }

    }

    private void refreshPerformanceMonitoredEntities(final AIDType aidType, final boolean dispatch) {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshPerformanceMonitoredEntities(aidType, dispatch);
                }
            });
            return;
        }
        CLine[] lines_tmp = null;

        try {
            // Retrieve entity(ies) PM Mode
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.PMMODE, aidType);
            cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
            lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
            // Lines are applied only if the PM mode reply returned any. The near-end PM mode is
            // the only one read here.
            final CLine[] lines = lines_tmp;
            if (lines != null) {
                if (dispatch) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            refreshPerformance(lines);
                        }
                    });
                } else {
                    refreshPerformance(lines);
                }

            }
        } catch (Exception exc) {
            (new ExcHandler()).handle(exc);
        }
    }

    private void refreshPerformance(CLine[] lines) {
        CLine line;
        PerformanceMonitoring.PMMode pmMode;
        for (int i = lines.length; i-- > 0;) {
            line = lines[i];

            com.talnoTec.metalight.AgentEntity agentEntity = getEntity((CAid) line.getPropertyValue(Property.ENTITY_VER));

            if (agentEntity == null) {
                continue;
            }
            // Entities that are not performance-monitored, or that have no near-end PM mode, are
            // skipped.
            if (!(agentEntity instanceof com.talnoTec.metalight.PerformanceMonitoredEntity)) {
                continue;
            }

            com.talnoTec.metalight.PerformanceMonitoredEntity entity = (com.talnoTec.metalight.PerformanceMonitoredEntity) agentEntity;
            pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
            if (pmMode == null) {
                continue;
            }

            // entityChanged is set only when applyValues reports a change. manageEvents still runs
            // for every matched entity.
            if(line.applyValues(pmMode, pmMode.getProperties())){
            	((AgentEntity) entity).entityChanged = true;
            }

            ((AgentEntity) entity).manageEvents();
        }
    }

    public void doRefreshHandle() {
        // If the links tree has a selected node whose user object is not a Link, the whole handler
        // returns here. That skips the periodic refresh, the extra refresh, keep-alive and
        // re-keying.
        if (GlobalResources.getComTopFrame() != null && GlobalResources.getComTopFrame().getLinksTreePanel() != null) {
            if (GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode() != null
                    && GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() != null) {
                if (!(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link)) {
                    return;
                }
            }
        }
        if (GlobalResources.getSelectedNetworkElement() != null && GlobalResources.getSelectedNetworkElement().hasTopFrameMenu()) {
            if (GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected()) {
                //State machine to do partial, background refresh
                if (periodicRefreshState == 0 && System.currentTimeMillis() - lastRefreshCycle >= 6 * 60 * 1000 - 30000) {
                    periodicRefreshState = 1;
                }
                // Only one chunk runs per 30 s, however often this handler is called. This spreads
                // TL1 traffic over time. lastRefreshCycle is stamped only when doNextRefreshChunk
                // has brought the state back to 0.
                if (periodicRefreshState != 0 && System.currentTimeMillis() - lastRefreshChunk >= 30000) {
                    doNextRefreshChunk();
                    if (periodicRefreshState == 0) {
                        lastRefreshCycle = System.currentTimeMillis();
                    }
                }
            }
        }
        // The extra refresh runs at most about once per 10 s.
        if (System.currentTimeMillis() - lastExtraRefresh > 10000) {
            doExtraRefresh();
        }

        if (keepAliveEnabled) {
            // A keep-alive goes out when nothing has been seen on TL1 for keepAliveInterval (15000
            // ms by default).
            if (System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval) {
                sendKeepAlive();
            }
        }
      //Handle periodic key change for secure SSH TL1 interface
        if (iface != null && isAttached() && System.currentTimeMillis() - lastKeyChange > 3000*1000) {
        	if(getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
        		((TL1SSHInterface)getInterface().getTL1NetworkInterface()).startReKey();
        		lastKeyChange = System.currentTimeMillis();
        	}
        }
    }

    private void doNextRefreshChunk() {
        // States advance 1 -> 2 -> 3 -> 4 -> 0. The case labels are not in that order, but each
        // case sets the next state itself.
        switch (periodicRefreshState) {
            case 1:
                // entityRefreshIndex is shared by states 1 and 4. Each state resets it to 0 on
                // exit, so the next state starts from the first entry. One call refreshes only one
                // entity type.
                if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {
                    AIDType type = (AIDType) alarmedEntitiesForRefresh.get(entityRefreshIndex++);
                    refreshAlarmedEntity(type);
                } else {
                    entityRefreshIndex = 0;
                    periodicRefreshState = 2;
                }
                break;
            case 3:
                refreshEnabledEntities();
                periodicRefreshState = 4;
                break;
            case 2:
                refreshProgressMonitors();
                periodicRefreshState = 3;
                break;
            case 4:
                // State 4 walks the configurable entities one per chunk and refreshes only those
                // that ask for a periodic refresh.
                if (entityRefreshIndex < configurableEntitiesForRefresh.size()) {
                    if (configurableEntitiesForRefresh.get(entityRefreshIndex) != null) {
                        if (configurableEntitiesForRefresh.get(entityRefreshIndex).isPeriodicRefreshNeeded()) {
                            configurableEntitiesForRefresh.get(entityRefreshIndex++).refresh();
                        } else {
                            entityRefreshIndex++;
                        }
                    }
                } else {
                    entityRefreshIndex = 0;
                    periodicRefreshState = 0;
                }
                break;
        }
        lastRefreshChunk = System.currentTimeMillis();
    }
}
