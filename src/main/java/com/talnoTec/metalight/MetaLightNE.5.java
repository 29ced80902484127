package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.RetrieveInventory;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.version.ProductSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {
    private LogSet logs;
    private SystemParams systemParams;
    private CopySWProgress copySwNonMl;
    private ProductSupport productSupport;
    protected ArrayList<AIDType> alarmedEntitiesForRefresh;
    protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
    protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;

    private class UpdateCommPeer {
        private Thread updateCommPeer = null;
        private boolean isRunning = false;

        public UpdateCommPeer() {
            this.updateCommPeer = new Thread() {
                private boolean isRunning = false;

                public void run() {
                    // The loop reads the thread's own isRunning field, which is never set to true;
                    // setIsRunning changes the outer field.
                    for (int i = 0; i < 5 && isRunning; i++) {
                        try {
                            sleep(50000);
                        } catch (InterruptedException e) {
                        }
                        getIDetectedCPEsList().refresh();
                    }
                }
            };
        }

        public void startCommPeer() {
            if (updateCommPeer != null) {
                setIsRunning(true);
                updateCommPeer.start();
            }
        }

        public void setIsRunning(boolean isRun) {
            this.isRunning = isRun;
        }

        public boolean isAlive() {
            if (this.updateCommPeer != null)
                return this.updateCommPeer.isAlive();
            return false;
        }
    }
    private UpdateCommPeer updateCommPeer;

    @Override
    public void refresh() {
        if (getInterface() == null)
            return;
        // The peer updater is replaced on every refresh; with direct access a new thread refreshes
        // the detected CPE list up to five times, 50 seconds apart.
        this.updateCommPeer = null;
        if (!isRemoteAccess()) { // Connected directly refresh the recently
			// detected CPEs
			this.updateCommPeer = new UpdateCommPeer();
			this.updateCommPeer.startCommPeer();
        }
        // Every step below checks the process window cancel flag, so a cancelled refresh skips the
        // remaining entities and sections but does not undo those already refreshed.
        for (int i = alarmedEntitiesForRefresh.size(); i-- > 0;) {
            if (!ProcessWindow.isCancelButtonPressed()) {
                final AIDType temp = alarmedEntitiesForRefresh.get(i);
                refreshAlarmedEntity(temp, true);
            }
        }
        for (int i = 0; i < configurableEntitiesForRefresh.size(); i++) {
            AgentEntity agentTemp = configurableEntitiesForRefresh.get(i);

            if (agentTemp != null)
                if (!ProcessWindow.isCancelButtonPressed()) {
                    if (getInterface() == null)
                        continue;
                    // refresh() runs only when refreshAllCommands returns false.
                    if (!agentTemp.refreshAllCommands()) {
                        agentTemp.refresh();
                    }
                }
        } // end of for
        // Performance data is refreshed when either PM or MLP_PM support is reported.
        if (isSupported(SupportItem.PM)
                || getProductSupport().isSupported(SupportItem.MLP_PM)) {
            for (int i = performanceMonitoredEntitiesForRefresh.size(); i-- > 0;) {
                if (!ProcessWindow.isCancelButtonPressed()) {
                    final AIDType temp = performanceMonitoredEntitiesForRefresh.get(i);
                    refreshPerformanceMonitoredEntities(temp, true);
                }
            }
        }

        if (!ProcessWindow.isCancelButtonPressed())
            refreshProgressMonitors();

        if (!ProcessWindow.isCancelButtonPressed())
            refreshEnabledEntities();

        if (isSupported(SupportItem.TCA_REFRESH)) {
            // A runtime failure in the TCA refresh is ignored so the remaining sections still
            // refresh.
            try {
                getTCA().refresh();
            } catch (RuntimeException e) {
            }
        }
        // The user database is refreshed only when the session may run both user and capability
        // retrieval at RWA privilege.
        if (getSession()
                .isCommandPermitted(
                        UserPrivilege.RWA,
                        Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                CommandModifier.USER, CommandModifier.SECU),
                        Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                CommandModifier.CAP, CommandModifier.SECU)))
            if (!ProcessWindow.isCancelButtonPressed()) {
                getUserDB().refresh();
            }
        if (isSupported(SupportItem.ACL)) {
            if (getSession()
                    .isCommandPermitted(
                            UserPrivilege.RWA,
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.ACL, CommandModifier.HOST),
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.ACL)))
                if (!ProcessWindow.isCancelButtonPressed()) {
                    getACL().refresh();
                }
        }
        if (isSupported(SupportItem.SSH)) {
            if (getSession()
                    .isCommandPermitted(
                            UserPrivilege.RWA,
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.SSH,
                                    CommandModifier.AUTHKEY),
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.SSH)))
                if (!ProcessWindow.isCancelButtonPressed()) {
                    getSSHServer().refresh();
                }
        }
        if (isSupported(SupportItem.SFP_INVENTORY)) {
            refreshSFPInventory(false);
        }
        if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
            refreshAlarmsHistory();
        }
    }

    private void refreshSFPInventory(boolean isDispatcher) {
        // The same thread hop as in refreshEntities: the three SFP retrievals block on the device,
        // so on the event thread the whole call is re-posted to the TL1 worker with the same
        // isDispatcher flag.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair()
                    .getNetworkElement()
                    .getTL1Worker()
                    .invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            refreshSFPInventory(isDispatcher);
                        }
                    });
            return;
        }
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.INVENTORY, CommandModifier.SFP);
            final CLine[] sfp_Line_lines = getInterface()
                    .executeCommand(cmd.createTL1Command()).getLines();
            CLine[] comm_lines_tmp = null;
            if (getProductSupport().isSupported(SupportItem.MITOP_SFP)) {
                cmd = new MetaLightCommand(CommandVerb.RTRV,
                        CommandModifier.COMM, CommandModifier.SFP);
                comm_lines_tmp = getInterface()
                        .executeCommand(cmd.createTL1Command()).getLines();
            }
            CLine[] ddm_lines_tmp = null;
            if (getProductSupport().isSupported(SupportItem.DDM)) {
                MetaLightCommand diagCmd = new MetaLightCommand(
                        CommandVerb.RTRV, CommandModifier.DIAG,
                        CommandModifier.SFP);
                ddm_lines_tmp = getInterface()
                        .executeCommand(diagCmd.createTL1Command()).getLines();
            }
            final CLine[] ddm_lines = ddm_lines_tmp;
            final CLine[] comm_lines = comm_lines_tmp;
            if (isDispatcher) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        refreshSfp(sfp_Line_lines, ddm_lines, comm_lines);
                    }
                });
            } else {
                refreshSfp(sfp_Line_lines, ddm_lines, comm_lines);
            }
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    private void refreshSfp(CLine[] sfp_Line_lines, CLine[] ddm_lines,
                            CLine[] comm_lines) {
        Map<CAid, CLine> aidToResult = new HashMap<>();

        int sfpIndex;
        if (sfp_Line_lines != null) {
            CLine line;
            CAid aid;
            aidToResult.clear();
            sfpIndex = sfp_Line_lines.length;
            // Lines are indexed by their AID first, so a later inventory line for the same AID
            // replaces an earlier one and each SFP card is updated once.
            while (sfpIndex-- > 0) {
                line = sfp_Line_lines[sfpIndex];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null)
                    aidToResult.put(aid, line);
            }
            EQPTAid[] keys = new EQPTAid[aidToResult.size()];
            keys = aidToResult.keySet().toArray(keys);
            int keyIndex = keys.length;
            while (keyIndex-- > 0) {
                Card card = (Card) getEntity(keys[keyIndex]);
                line = aidToResult.get(keys[keyIndex]);
                // Only cards whose class is exactly SFP are updated; subclasses are skipped
                // because equals, not instanceof, is used.
                if (line != null && card != null
                        && card.getClass().equals(SFP.class)) {
                    try {
                        if (line.applyProperties(card,
                                ((SFP) card).getSFPInventoryProp())) {
                            card.entityChanged = true;
                        }
                    } catch (Exception e) {
                        card.entityChanged = true;
                    }
                }
            }
            // COMM lines are applied only when inventory lines came back; DDM lines below are
            // applied regardless.
            if (comm_lines != null) {
                sfpIndex = comm_lines.length;
                while (sfpIndex-- > 0) {
                    line = comm_lines[sfpIndex];
                    aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                    if (aid != null) {
                        Card card = (Card) getEntity(aid);
                        if (line != null && card != null
                                && card.getClass().equals(SFP.class)) {
                            try {
                                if (line.applyProperties(card,
                                        ((SFP) card).getSFPCommProp())) {
                                    card.entityChanged = true;
                                }
                            } catch (Exception e) {
                                card.entityChanged = true;
                            }
                        }
                    }

                }
            }
        }
        if (ddm_lines != null) {
            int ddmIndex = ddm_lines.length;
            while (ddmIndex-- > 0) {
                CLine line = ddm_lines[ddmIndex];
                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    Card card = (Card) getEntity(aid);
                    if (line != null && card != null
                            && card.getClass().equals(SFP.class)) {
                        try {
                            if (line.applyProperties(card,
                                    ((SFP) card).getSFPDiagProp())) {
                                card.entityChanged = true;
                            }
                        } catch (Exception e) {
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
    }

    public void refreshPFUs(boolean isDispatch) {
        // Re-posts itself to the TL1 worker when called on the event thread, so the two retrievals
        // below never block the UI.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            refreshPFUs(isDispatch);
                        }
                    });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.PFU);
        MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.INVENTORY);
        // Inventory is retrieved before PFU data; exceptions from these two retrievals are not
        // caught here.
        final CLine[] eqpt_Line_lines = (CLine[]) getInterface()
                .executeCommand(cmd1.createTL1Command()).getLines();
        final CLine[] pfu_Line_lines = (CLine[]) getInterface()
                .executeCommand(cmd.createTL1Command()).getLines();

        try {
            if (isDispatch) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        refreshPfu(eqpt_Line_lines, pfu_Line_lines);
                    }
                });
            } else {
                refreshPfu(eqpt_Line_lines, pfu_Line_lines);
            }
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    private void refreshPfu(CLine[] inventory_lines, CLine[] pfu_lines) {

        if (inventory_lines != null) {
            int i = inventory_lines.length;

            while (i-- > 0) {
                final CLine line = inventory_lines[i];
                final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    final Card card = (Card) getEntity(aid);
                    // Only cards whose class is exactly PFU are updated; inventory properties are
                    // applied first, then the PFU properties.
                    if (line != null && card != null
                            && card.getClass().equals(PFU.class)) {
                        try {
                            if (line.applyProperties(card,
                                    ((PFU) card).getInventoryProperties())) {
                                card.entityChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
        if (pfu_lines != null) {
            int i = pfu_lines.length;

            while (i-- > 0) {
                final CLine line = pfu_lines[i];
                final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    final Card card = (Card) getEntity(aid);
                    if (line != null && card != null
                            && card.getClass().equals(PFU.class)) {
                        try {
                            if (line.applyProperties(card,
                                    ((PFU) card).getPfuProperties())) {
                                card.entityChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
    }

    protected void refreshProgressMonitors() {
        try {
            getCopyRevProgress().refresh();
            getCopyRevProgress().setEntityRefreshed(true);
            // The software copy progress is refreshed only when repeater or MAV download is
            // supported.
            if (this.productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)
                    || this.productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
                getCopySWProgress().refresh();
                copySwNonMl.refreshAval();
            }
            // Log progress needs the COPY LOG permission and is skipped for remote access that
            // supports all TL1.
            if (isLogPermmited() && !isRemoteAccessSupportAllTl1()) {
                logs.refreshProgress();
                logs.setEntityRefreshed(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLogPermmited() {
        return getSession().isCommandPermitted(
                UserPrivilege.RWA,
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                        CommandModifier.COPY, CommandModifier.LOG));
    }

    public void refreshAlarmedEntities(CAid[] aids, boolean refreshAlarms) {
        // Every AID must map to an AlarmedAgentEntity; a null or other entity throws.
        for (int i = 0; i < aids.length; i++) {
            ((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
            ((AlarmedAgentEntity) getEntity(aids[i])).setEntityRefreshed(true);
        }
    }

    @Override
    public void refreshEntities(final CAid[] aids) {
        refreshEntities(aids, false, true);
    }

    public void refreshEntities(final CAid[] aids, boolean isDispatch) {
        refreshEntities(aids, false, isDispatch, true);
    }

    public void refreshEntities(final CAid[] aids, boolean isDispatch,
                                boolean entityChange) {
        refreshEntities(aids, false, isDispatch, entityChange);
    }

    public void refreshEntities(final CAid[] aids, final boolean isAlarm,
                                final boolean isDispatch, final boolean entityChange) {
        // Called on the Swing event thread, this method re-queues itself on the TL1 worker and
        // returns, so the blocking TL1 commands below never run on the event thread; the UI update
        // is later handed back through invokeAndWait when isDispatch is set.
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshEntities(aids, isAlarm, isDispatch, entityChange);
                }
            });
            return;
        }

        MetaLightCommand cmd = null;
        // The first AID decides the command, the AID type and the entity class for the whole
        // batch, so every AID in the array is assumed to share that type; an empty array, a null
        // first AID, an ALL AID or an unknown entity ends the refresh without any command.
        if (aids == null || aids.length <= 0 || aids[0] == null
                || AIDType.ALL.equals(aids[0].getAIDType())
                || getEntity(aids[0]) == null)
            return; // error
        cmd = ((ConfigurableAgentEntity) getEntity(aids[0])).getRefreshCommand();
        // Precedence: the && binds first, so this branch is taken for HSL or MLP below TL1 7.2.0,
        // or for any AID type whenever DMT is supported.
        if ((AIDType.HSL.equals(aids[0].getAIDType()) || AIDType.MLP
                .equals(aids[0].getAIDType()))
                && !productSupport.isTl1VerSupport_7_2_0andUp()
                || isSupported(SupportItem.DMT))
            cmd.setAID(aids);
        else if (AIDType.ERING.equals(aids[0].getAIDType())
                || AIDType.COM.equals(aids[0].getAIDType())) {
            // do nothing
        } else {
            cmd.setAIDWithoutChangeModifier(aids);
        }
        TL1Response resp = null;
        try {
            resp = getInterface().executeCommand(cmd.createTL1Command());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        cmd = null;
        // If the command above throws, the method has already returned, so resp is non-null here.
        final CLine[] lines = (CLine[]) resp.getLines();
        final CLine[] inventory_lines;
        // Inventory lines are fetched only for EQPT; the private refreshEntities reads
        // inventory_lines only in the same EQPT case, so it is never dereferenced while null.
        if (aids[0].getAIDType() == AIDType.EQPT) {
            RetrieveInventory cmd_inventory = new RetrieveInventory();
            cmd_inventory.setAID(aids);
            inventory_lines = (CLine[]) getInterface()
                    .executeCommand(cmd_inventory.createTL1Command()).getLines();
        } else {
            inventory_lines = null;
        }
        final CLine[] ALM_lines;
        if (isAlarm) {
            // From TL1 7.2.5 up, MLP and HSL conditions are retrieved for the given AIDs only;
            // otherwise all conditions of the AID type are retrieved and lines for other entities
            // are dropped later by AID lookup.
            if (getProductSupport().isTl1VerSupport_7_2_5andUp()
                    && (aids[0].getAIDType() == AIDType.MLP || aids[0]
                    .getAIDType() == AIDType.HSL)) {
                cmd = new RetrieveConditions(aids);
            } else {
                if (getProductSupport().isSupportYearInAlarms()) {
                    cmd = new RetrieveConditions(aids[0].getAIDType(), true);
                } else {
                    cmd = new RetrieveConditions(aids[0].getAIDType());
                }
            }
            ALM_lines = getInterface().executeCommand(cmd.createTL1Command())
                    .getLines();
        } else {
            ALM_lines = null;
        }


        try {
            if (isDispatch) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        if (aids[0] == null) {
                            return;
                        }
                        AIDType type = aids[0].getAIDType();
                        refreshEntities(aids, lines, inventory_lines, ALM_lines,
                                type, entityChange);
                    }
                });
            } else {
                if (aids[0] == null) {
                    return;
                }
                AIDType type = aids[0].getAIDType();
                refreshEntities(aids, lines, inventory_lines, ALM_lines, type,
                        entityChange);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Applies the retrieved lines to entities on whatever thread the caller chose. Each result
     * line is matched to its entity by the AID in the line, so lines for AIDs not in aids are
     * ignored and the order of lines does not matter.
     */
    private void refreshEntities(final CAid[] aids, final CLine[] lines,
                                 final CLine[] inventory_lines, CLine[] ALM_lines, AIDType type,
                                 boolean entityChange) {

        Map<CAid, Object> aidToResult = new HashMap<>();
        CLine line;
        CAid aid;
        int lineIndex = lines.length;
        while (lineIndex-- > 0) {
            line = lines[lineIndex];
            // ETH lines carry their AID in a different field, so they are read with
            // getEthPropertyValue.
            if (type == AIDType.ETH)
                aid = (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
            else {
                // COM results are not applied per line: the system parameters are reloaded and the
                // method returns before inventory or alarm processing.
                if (type == AIDType.COM) {
                    systemParams.refresh();
                    return;
                } else
                    aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
            }
            if (aid != null) {
                aidToResult.put(aid, line);
            }
        }

        int aidLength = aids.length;
        {
            ConfigurableAgentEntity entity = null;
            int aidIndex = aidLength;
            while (aidIndex-- > 0) {
                // The entity is assumed to exist for every AID; only aids[0] was checked for null
                // before the command was sent.
                entity = (ConfigurableAgentEntity) getEntity(aids[aidIndex]);
                line = (CLine) aidToResult.get(aids[aidIndex]);
                if (line != null) {
                    if (line.applyProperties(entity, entity.getProperties())) {
                        entity.entityChanged = true;
                    }
                    if (entity instanceof EnabledAgentEntity) {
                        ((EnabledAgentEntity) entity).updateEnabledState(true);
                    }
                    if (entity instanceof AlarmedAgentEntity) {
                        ((AlarmedAgentEntity) entity).applyNewPST((PrimaryState) line
                                .getPropertyValue(Property.PST_VER));
                    }
                } else {
                    // An AID missing from the response clears the entity's properties and marks it
                    // disabled, so stale values are not shown.
                    entity.clearProperties(entity);
                    if (entity instanceof EnabledAgentEntity) {
                        ((EnabledAgentEntity) entity).updateEnabledState(false);
                    }
                    continue;

                }
            }
        }
        // entityChange forces change events for every requested entity, even when applyProperties
        // reported no change.
        if (entityChange) {
            int changeIndex = aidLength;
            AgentEntity entity = null;
            while (changeIndex-- > 0) {
                entity = getEntity(aids[changeIndex]);
                entity.entityChanged = true;
                entity.manageEvents();
            }
        }

        if (aids[0].getAIDType() == AIDType.EQPT) {
            int inventoryIndex = inventory_lines.length;

            Card card = null;
            while (inventoryIndex-- > 0) {
                line = inventory_lines[inventoryIndex];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid == null)
                    continue;
                // Inventory lines are added to the same map, replacing any refresh line for the
                // same AID.
                aidToResult.put(aid, line);

            }
            int cardIndex = aidLength;
            while (cardIndex-- > 0) {
                card = (Card) getEntity(aids[cardIndex]);
                if (card.isEnabled()) {
                    // Enabled cards keep the values from the refresh command; only cards that are
                    // not enabled take the inventory properties.
                    continue; // inventory is applied only to cards that are not enabled
                } else {
                    line = (CLine) aidToResult.get(aids[cardIndex]);
                    if (line != null) {
                        if (line.applyProperties(card, card.getInventoryProperties()))
                            card.entityChanged = true;
                    }
                }
            }
        } else if (aids[0].getAIDType() == AIDType.MLP) {
            // An MLP may have a paired MLP; when the pair AID is set and is not NONE, the paired
            // entity is refreshed too so both sides stay in step.
            MLP mlp = (MLP) getEntity(aids[0]);
            CAid mlpAidDuo = mlp.getDuoAid();
            if (mlpAidDuo != null
                    && !AIDPrefix.NONE.toString().equalsIgnoreCase(
                    mlpAidDuo.toString())) {
                MLP mlpDuo = (MLP) getEntity(mlpAidDuo);
                if (mlpDuo != null) {
                    mlpDuo.refresh();
                }
            }
        }
        if (ALM_lines != null) {
            // The map is reused to group alarm conditions per AID; one AID may have several
            // condition lines, so each entry becomes a list.
            aidToResult.clear();
            Object obj = null;
            List<IAlarmCondition> entityList = null;
            int almIndex = ALM_lines.length;
            while (almIndex-- > 0) {
                line = ALM_lines[almIndex];
                if (type == AIDType.ETH)
                    aid = (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
                else
                    aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                // Conditions for AIDs with no known entity are skipped.
                if (aid != null && getEntity(aid) != null) {
                    obj = aidToResult.get(aid);
                    entityList = null;
                    if (obj instanceof List)
                        entityList = (List) obj;
                    if (entityList == null) {
                        entityList = new ArrayList<IAlarmCondition>();
                        aidToResult.put(aid, entityList);
                    }
                    IAlarmCondition condition = new AlarmCondition(
                            (ConfigurableAgentEntity) getEntity(aid));
                    line.applyProperties(condition,
                            condition.getProperties());

                    entityList.add(condition);
                }
            }
            AlarmedAgentEntity entity = null;
            int alarmIndex = aidLength;
            // Entities with no condition line get null from the map, passed on to refreshAlarms.
            while (alarmIndex-- > 0) {
                entity = (AlarmedAgentEntity) getEntity(aids[alarmIndex]);
                if (entity != null) {
                    entity.refreshAlarms((List<IAlarmCondition>) aidToResult
                            .get(entity.getAid()));
                }
            }
        }

    }

    public abstract void refreshConnections(CAid[] aids);

    public abstract void refreshClock(TL1Autonomous tl1Aut);

    @Override
    public abstract void refreshEnabledEntities();

}
