/*
 * Keeps a client-side model of one network element that is driven over TL1. It builds a map from
 * aids to entity objects and a set of feature components, chosen by ProductSupport. It refreshes
 * them by sending TL1 retrieve commands and applying the returned lines to the entities, and it
 * keeps the alarm and event-history lists. The constructor reads the SDU index and version,
 * creates system parameters, the session and the upgrade progress, waits while an upgrade commit
 * is running, then calls init, initEntities and initRefreshEntities in that order and registers
 * autonomous clients for alarm and database-change reports. Refresh methods reached on the Swing
 * event thread re-post themselves to the TL1 worker, so the TL1 commands run off that thread, and
 * the results are applied either directly or through invokeAndWait. doRefreshHandle drives the
 * chunked periodic refresh, the extra refresh queue, keep-alive and SSH rekeying, and
 * destroyMetaLightNE detaches the clients and tears everything down.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EringAid;
import com.belreNex.mlenum.ExtClkAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.ListenerList;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.SysAid;
import com.belreNex.mlenum.UpgState;
import com.belreNex.util.AudioAlarms;
import java.util.StringTokenizer;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.mlenum.Aid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.SWType;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.belreNex.pcgui.ProcessWindow;
import java.util.Arrays;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.RetrieveInventory;
import javax.swing.SwingUtilities;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties.T1PortProperty;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.util.DebugUtil;
import java.util.Iterator;
import com.dalmetro.guipackage.Link;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.version.IProductSupport;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties100e.LLDPProperty;
import com.belreNex.formatter.properties210.PMProperty;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionSupport;
import com.belreNex.pcgui.view.ConfigView;
import java.text.MessageFormat;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.metalight.ISystemParams;
import com.belreNex.mlenum.EFacilityAid;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;
import com.belreNex.formatter.EditPassword;
import com.belreNex.pcgui.StatusBar;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.belreNex.formatter.properties.EquipmentProperty;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.pcgui.view.logic.EthPriorityLogic;
import com.belreNex.util.InternalSoftwareException;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.formatter.properties100e.DSx1Property;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.MLPSecondaryState;
import com.belreNex.mlenum.Qual;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.mlenum.EthOAM;
import com.belreNex.mlenum.Site;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

  /**
   * Wraps one background thread that is created in the constructor and holds a reference back to
   * the enclosing element. refresh creates a new wrapper on each call when the element is not
   * reached by remote access, and destroyMetaLightNE clears the wrapper's running flag when the
   * thread is still alive.
   */
  private class UpdateCommPeer {
    private Thread updateCommPeer = null;
    private boolean isRunning = false;
    public UpdateCommPeer() {
      updateCommPeer = new Thread() {
        private boolean isRunning = false;

        @Override
        public void run() {
          for (int i = 0; i < 5 && isRunning; i++) {
            try {
              Thread.sleep(50000);
            } catch (InterruptedException ex) {}
            getIDetectedCPEsList().refresh();
          }
        }
      };
    }

    /**
     * A java.lang.Thread can be started only once, so each wrapper can start its thread a single
     * time; refresh builds a fresh wrapper instead of restarting the old one. Does nothing when no
     * thread was created.
     */
    public void startCommPeer() {
      if (updateCommPeer != null) {
        setIsRunning(true);
        updateCommPeer.start();
      }
    }

    /**
     * Sets the running flag held by this wrapper; destroyMetaLightNE calls it with false during
     * teardown.
     */
    public void setIsRunning(boolean isRun) {
      isRunning = isRun;
    }

    /**
     * Reports false when no thread was created; otherwise it reports whether the thread is still
     * running.
     */
    public boolean isAlive() {
      if (updateCommPeer != null) {
        return updateCommPeer.isAlive();
      }

      return false;
    }
  }

    /**
     * For each MLU slot from getFirstIndexOfMLU to getMLUsCount it walks MLP positions
     * 1..getMLPCount, copies the aid of every MLP found in aidToEntity into mlpAid, and hands the
     * array to the SRU line set whenever row % mlpCount is zero. That test holds before any MLP
     * has been found in the slot and again once mlpCount MLPs have been collected; row restarts at
     * zero for each slot while the array is reused across slots.
     */
    public void refreshInventoryLine() {
    	int firstMLU = getFirstIndexOfMLU();
    	int mluCount = getMLUsCount();
        int mlpCount = getMLPCount();
    	// The buffer has exactly one entry per MLP position of one MLU, so a full slot fills it
    	// completely; positions with no MLP entity are not stored and leave the later entries as
    	// they were.
    	CAid[] mlpAid = new CAid[mlpCount];
        for(int i = firstMLU; i <= mluCount ; i ++) {
        	int row = 0;
        	for(int j = 1; j <= mlpCount; j ++) {
        	    MLP mlp = (MLP)getEntity(MLPAid.MLP(i, j));
                if(mlp != null) {
                    mlpAid[row] = mlp.getAid();
                    row ++;
                }
                if(row % mlpCount == 0) {
                    getSruLineSet().refreshLineInvData(mlpAid);
                }
            }
        }
    }
 
    
    /**
     * Full refresh of the element, done in a fixed order: alarmed entity types, configurable
     * entities, performance monitoring, progress monitors, enabled entities, TCA, the user
     * database, ACL, SSH, SFP inventory and alarm history. Most steps check the progress window's
     * cancel button first, so pressing cancel skips the remaining network work without leaving the
     * method early. Without an interface nothing is done.
     */
    public void refresh() {
        if (getInterface() == null) {
            return ;
        }

        // The old comm-peer wrapper is dropped on every refresh; under remote access it stays
        // null, and destroyMetaLightNE then has no thread flag to clear.
        updateCommPeer 	= null;
        if (isRemoteAccess() == false) {
            updateCommPeer	=  new UpdateCommPeer();
            updateCommPeer.startCommPeer();
        }

    	// Alarmed types are refreshed from the last registered to the first; refreshAlarmedEntity
    	// is called with refreshAlarms true, so each type's alarm conditions are re-read together
    	// with its properties.
    	int i = alarmedEntitiesForRefresh.size();

    	while (i-- > 0) {
            if (ProcessWindow.isCancelButtonPressed() == false) {
                refreshAlarmedEntity(alarmedEntitiesForRefresh.get(i), true);
                }
        }


        // Walks the configurable list front to back and skips null entries, which appear when a
        // component was not created for this product, such as envAlmSet.
        for (int i1 = 0; i1 < configurableEntitiesForRefresh.size(); i1++) { 
            AgentEntity agentTemp = configurableEntitiesForRefresh.get(i1);
            
            if (agentTemp != null && ProcessWindow.isCancelButtonPressed() == false && getInterface() != null) {
                 // refreshAllCommands returning false makes the entity fall back to its plain
                 // refresh, so every listed entity gets one of the two.
                 if (agentTemp.refreshAllCommands() == false)                 {
                	 agentTemp.refresh();                    
                 }
            }
        }
        
        // Runs when either general PM or MLP PM is supported;
        // performanceMonitoredEntitiesForRefresh, built by initRefreshEntities, holds the HSL
        // and/or MLP types that qualify.
        if (isSupported(SupportItem.PM) || getProductSupport().isSupported(SupportItem.MLP_PM)) {
    		int i1 = performanceMonitoredEntitiesForRefresh.size();
            while (i1-- > 0) {
                if (ProcessWindow.isCancelButtonPressed() == false) {
                    refreshPerformanceMonitoredEntities(performanceMonitoredEntitiesForRefresh.get(i1), true);
                }
            }
        }
               
            if (ProcessWindow.isCancelButtonPressed() == false) {
            refreshProgressMonitors();
            }

            if (ProcessWindow.isCancelButtonPressed() == false) {
            refreshEnabledEntities();
            }

            // A RuntimeException from the TCA refresh is swallowed so that the security-related
            // refreshes below still run.
            if (isSupported(SupportItem.TCA_REFRESH)) {
                try {
                	tca.refresh();
                } catch (RuntimeException e) {
        
                }
            }
    
            // The user database is re-read only when the session grants RWA for the user and
            // capability retrieve commands; with fewer rights the user list is left as it was.
            if (getSession().isCommandPermitted(UserPrivilege.RWA,
                                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU),
                                        Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU)) &&
                    (ProcessWindow.isCancelButtonPressed() == false)) {
                userDB.refresh();
            }
    
            // ACL data is read only when the feature is supported and the session may run the ACL
            // host or ACL retrieve commands.
            if (isSupported(SupportItem.ACL)) {
                if (getSession().isCommandPermitted(UserPrivilege.RWA,
                                                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
                                                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL)) &&
                        (ProcessWindow.isCancelButtonPressed() == false)) {
                    acl.refresh(); 
                }
            }
    
            // SSH server settings are read only when SSH is supported and the session may run the
            // SSH authorized-key or SSH retrieve commands.
            if (isSupported(SupportItem.SSH)) {
                if (getSession().isCommandPermitted(UserPrivilege.RWA,
                                                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY),
                                        Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH)) &&
                        (ProcessWindow.isCancelButtonPressed() == false)) {
                sshServer.refresh();}
            }
            
            
            // Passes isDispatcher false, so the SFP data is applied on the TL1 worker thread
            // rather than through invokeAndWait.
            if (isSupported(SupportItem.SFP_INVENTORY)) {
                    this.refreshSFPInventory(false);
            }
            
            
            if(isSupported(SupportItem.ALARM_HISTORY_LOG)){
                refreshAlarmsHistory();
            }
    }
    /**
     * On the event thread the call is handed to the TL1 worker and this invocation does nothing
     * else. Off that thread it retrieves SFP inventory, then SFP communication data when MITOP_SFP
     * is supported and SFP diagnostics when DDM is supported, and applies all three through
     * refreshSfp. Any exception, including a failed command, goes to ExcHandler.
     */
    private void refreshSFPInventory(boolean isDispatcher) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshSFPInventory(isDispatcher);
                }
            });
        } else {
            try{
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY,CommandModifier.SFP);
                final CLine[] sfp_Line_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();
                        CLine [] comm_lines_tmp = null;
                        if(getProductSupport().isSupported(SupportItem.MITOP_SFP)){
                     cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM,CommandModifier.SFP);
                    comm_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
                        }
                // The temporary arrays are copied into final locals so the anonymous Runnable can
                // capture them; the arrays left null stand for features the product does not
                // support.
                final CLine [] comm_lines = comm_lines_tmp;
                CLine [] ddm_lines_tmp = null;
                if(getProductSupport().isSupported(SupportItem.DDM) ) {
                    MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DIAG,CommandModifier.SFP);
                    ddm_lines_tmp = getInterface().executeCommand(cmd1.createTL1Command()).getLines();
                }
                final CLine [] ddm_lines = ddm_lines_tmp;

                // With isDispatcher the lines are applied on the Swing event thread and this
                // worker blocks until that is done; otherwise they are applied on the current
                // thread.
                if (isDispatcher) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                            refreshSfp(sfp_Line_lines, ddm_lines,comm_lines);
                    }
                });
            } else {
                    refreshSfp(sfp_Line_lines,ddm_lines,comm_lines);
            }

            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
    }
        
    }
    /**
     * Applies the three SFP replies to SFP entities. Inventory lines are first keyed by aid, then
     * applied card by card; communication lines are applied only inside the inventory branch, so
     * they are skipped when the inventory reply is null; diagnostic lines are applied
     * independently. Any failure while applying marks the card changed, so its listeners re-read
     * it.
     */
    private void refreshSfp(final CLine[] sfp_Line_lines, final CLine[] ddm_lines, final CLine[] comm_lines) {
        // Lines are scanned from last to first and put into the map, so when two lines carry the
        // same aid the one nearer the start of the reply wins: for [A1, A2] both with aid A, A2 is
        // stored first and then replaced by A1.
        Map aidToResult = new HashMap();
        if (sfp_Line_lines != null) {
            aidToResult.clear();
            for (int i = sfp_Line_lines.length; i-- > 0;) {
                CLine line = sfp_Line_lines[i];
                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    aidToResult.put(aid, line);
                }
            }
            // The map keys are copied into an EQPTAid array; Collection.toArray throws
            // ArrayStoreException if a line carried an aid of another type, and
            // refreshSFPInventory routes that to ExcHandler.
            EQPTAid[] keys = new EQPTAid[aidToResult.size()];
            keys = (EQPTAid[]) aidToResult.keySet().toArray(keys);
            for (int i = keys.length; i-- > 0;) {
                Card card = (Card) getEntity(keys[i]);
                CLine line = (CLine) aidToResult.get(keys[i]);
                if (line != null) {
                    if (card != null) {
                        // The class must equal SFP exactly, so entities of an SFP subclass, or
                        // other cards stored under the same aid, are left untouched.
                        if (card.getClass().equals(SFP.class)) {
                            try  {
                                if (line.applyProperties(card, ((SFP) card).getSFPInventoryProp())) {
                                card.entityChanged = true;
                            }
                            } catch (Exception e) {
                                card.entityChanged = true;
                            }
                        }
                    }
                }
            }
            // Communication lines are matched to entities one by one without a map, so duplicate
            // aids are all applied, the line nearest the start of the reply being applied last.
            if (comm_lines != null) {
                for (int i = comm_lines.length; i-- > 0;) {
                    CLine line = comm_lines[i];
                    CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                    if (aid != null) {
                        Card card = (Card) getEntity(aid);
                if (line != null) {
                    if (card != null) {
                        if (card.getClass().equals(SFP.class)) {
                            try  {
                                        if (line.applyProperties(card, ((SFP) card).getSFPCommProp())) {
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
            }
        }
        
        
        // Diagnostic data uses the SFP's diagnostic property set and is handled even when the
        // inventory reply was null.
        if(ddm_lines != null) {
            for (int i = ddm_lines.length; i-- > 0;) {					
                CLine line = ddm_lines[i];
                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    Card card =  (Card) getEntity(aid); 
                    if (line != null) {
                        if(card != null){
                            if (card.getClass().equals(SFP.class)) {
                                try {
                                    if (line.applyProperties(card, ((SFP) card).getSFPDiagProp())) {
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
            
        }
    }
    /**
     * Reads equipment inventory and PFU data and applies both to PFU entities. On the event thread
     * it re-posts itself to the TL1 worker. The two retrieve commands run before the try block, so
     * a failure in either escapes to the caller instead of going to ExcHandler; only the apply
     * step is covered.
     */
    public void refreshPFUs(final boolean isDispatch) {
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshPFUs(isDispatch);
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
            MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY);
    		final CLine[] eqpt_Line_lines = getInterface().executeCommand(cmd1.createTL1Command()).getLines();
            final CLine[] pfu_Line_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();
            try {
                // With isDispatch the apply step runs on the event thread through invokeAndWait
                // and this worker waits for it; otherwise it runs here.
                if(isDispatch) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            refreshPfu(eqpt_Line_lines,pfu_Line_lines);
                        }
                    });
                } else {
                    refreshPfu(eqpt_Line_lines,pfu_Line_lines);	
    }
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }			
        }
}
    /**
     * Applies inventory properties first and PFU properties second, each only to entities whose
     * class is exactly PFU. Exceptions while applying are printed and mark the card changed, so
     * listeners still re-read it. Either array may be null, in which case that part is skipped.
     */
    private void refreshPfu(CLine[] inventory_lines, CLine[] pfu_lines) {
        // Refresh PFU Inventory data:
        if(inventory_lines != null) {
            for (int i = inventory_lines.length; i-- > 0;) {					
                CLine line = inventory_lines[i];
                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    Card card =  (Card) getEntity(aid); 
                    if (line != null) {
                        if(card != null){
                            if (card.getClass().equals(PFU.class)) {
                                try {
                                    if (line.applyProperties(card, ((PFU) card).getInventoryProperties())) {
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
        }
        
        
        if(pfu_lines != null) {
            for (int i = pfu_lines.length; i-- > 0;) {					
                CLine line = pfu_lines[i];
                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    Card card =  (Card) getEntity(aid); 
                    if (line != null) {
                        if(card != null){
                            if (card.getClass().equals(PFU.class)) {
                                try {
                                    if (line.applyProperties(card, ((PFU) card).getProperties())) {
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
        }
    }
    /**
     * Refreshes every progress tracker the product has: software revision copy, repeater software
     * copy, the three MAV copy trackers and log copy progress. All steps share one try, so an
     * exception in any step stops the steps after it and is only printed. Each refreshed tracker
     * is flagged as refreshed.
     */
    protected void refreshProgressMonitors() {
          try {
            	getCopyRevProgress().refresh();
            	getCopyRevProgress().setEntityRefreshed(true);
                    if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)){
                            	getCopySWProgressRep().refresh();
                                getCopySWProgressRep().refreshAval();
                                getCopySWProgressRep().setEntityRefreshed(true);
                    }
                    if (productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
                            getCopySWProgressMavPc().refresh();
                            getCopySWProgressMavPc().refreshAval();
                            getCopySWProgressMavPc().setEntityRefreshed(true);
                            getCopySWProgressMavUnix().refresh();
                            getCopySWProgressMavUnix().refreshAval();
                            getCopySWProgressMavUnix().setEntityRefreshed(true);
                            getCopySWProgressMLOLH().refresh();
                            getCopySWProgressMLOLH().refreshAval();
                            getCopySWProgressMLOLH().setEntityRefreshed(true);
                    }
                    // Log progress is read only when the session may retrieve log copies and the
                    // element is not a remote-access element on a TL1 version below 5.5.0.
                    if(isLogPermmited() && !isRemoteAccessSupportAllTl1()) {
                        logs.refreshProgress();
                        logs.setEntityRefreshed(true);
                    }
                } catch (Exception e) {
                e.printStackTrace();
            }
    	}
        /**
         * True when the session grants RWA for the RTRV-COPY-LOG command; it needs a non-null
         * session, which is why destroyMetaLightNE checks getSession first.
         */
        private boolean isLogPermmited()
        {
            return getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.LOG));
    
        }
        /**
         * Refreshes each listed aid and flags it as refreshed. Every aid must map to an
         * AlarmedAgentEntity: getEntity returns null for an unknown aid, and the following call
         * then throws NullPointerException.
         */
        public void refreshAlarmedEntities(CAid[] aids, boolean refreshAlarms) {
            for (int i = 0; i < aids.length; i++) {
                ((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
                ((AlarmedAgentEntity) getEntity(aids[i])).setEntityRefreshed(true);
        }
    
        }
        
     /**
      * Shorthand for no alarm retrieval, applying on the current thread, and marking every entity
      * changed afterwards.
      */
     public void refreshEntities(final CAid[] aids) {
         refreshEntities(aids, false, true);
     }
     
     /**
      * Shorthand that keeps the caller's dispatch choice, skips alarm retrieval and marks every
      * entity changed.
      */
     public void refreshEntities(final CAid[] aids, final boolean isDispatch) {
         refreshEntities(aids, false, isDispatch, true);
     }
     
     /**
      * Shorthand without alarm retrieval; the caller picks the dispatch mode and whether entities
      * are marked changed.
      */
     public void refreshEntities(final CAid[] aids, final boolean isDispatch, final boolean entityChange) {
         refreshEntities(aids, false, isDispatch, entityChange);
     }
     
     /**
      * Refreshes a batch of entities with one TL1 command. It borrows the refresh command of the
      * first aid's entity, retargets it at the whole batch, and for EQPT also reads inventory, and
      * with isAlarm also alarm conditions. The replies are applied by the private overload. All
      * aids should share the first aid's type, because the command, the extra reads and the
      * parsing are chosen from aids[0]. Called on the event thread it re-posts itself to the TL1
      * worker.
      */
     public void refreshEntities(final CAid[] aids, final boolean isAlarm, final boolean isDispatch, final boolean entityChange) {
             if(SwingUtilities.isEventDispatchThread()){
                 getTL1Worker().invokeLater(new Runnable() {
            	    public void run() {
            	    	refreshEntities(aids,isAlarm,isDispatch,entityChange);
        	    }
             });
            } else {
                try {
                    // Nothing happens for a null or empty array, a null first aid, or an aid of
                    // type ALL; a first aid with no entity is also skipped silently.
                    if (aids != null && aids.length > 0 && aids[0] != null) {
                        if (!AIDType.ALL.equals(aids[0].getAIDType())) {
                            // get MetaLightCommand already known from AgentEntity
                        	if (getEntity(aids[0]) != null) {
                        		MetaLightCommand cmd = ((ConfigurableAgentEntity)getEntity(aids[0])).getRefreshCommand();
                                // HSL and MLP on TL1 versions before 7.2.0, and any product with
                                // DMT support, get the aids through setAID; ERING and COM keep the
                                // aid already in their command; every other type uses
                                // setAIDWithoutChangeModifier so the command's modifier stays as
                                // the entity built it.
                                if(((AIDType.HSL.equals(aids[0].getAIDType())||AIDType.MLP.equals(aids[0].getAIDType())) && !productSupport.isTl1VerSupport_7_2_0andUp()) || isSupported(SupportItem.DMT)){
                                      cmd.setAID(aids);
                                } else if(AIDType.ERING.equals(aids[0].getAIDType()) || AIDType.COM.equals(aids[0].getAIDType())){
                                    // ERING and COM keep the command's own AID
                                } else{
                                    cmd.setAIDWithoutChangeModifier(aids);
                                }
                            // A failed refresh command is printed and ends the method, so neither
                            // inventory nor alarms are read for this batch.
                            final TL1Response resp;
                            try {
                                resp = getInterface().executeCommand(cmd.createTL1Command());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                                }
                                cmd = null;
                            final CLine[] lines = resp.getLines();
                            final CLine[] inventory_lines;
                            // Inventory is read only for equipment aids; the private overload
                            // reads inventory_lines only for EQPT, so the null passed for other
                            // types is never touched.
                            if (aids[0].getAIDType() == AIDType.EQPT) {
                            	MetaLightCommand cmd_inventory = new RetrieveInventory();
                                cmd_inventory.setAID(aids);
                            	inventory_lines = getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
                            } else {
                            	inventory_lines = null;
                            }
                            final CLine[] ALM_lines;
                            if(isAlarm)
                                {
                                // The alarm query comes in three forms: per-aid for MLP and HSL on
                                // TL1 7.2.5 and later, per-type with the year field when the
                                // product reports years in alarms, and plain per-type otherwise.
                                if(getProductSupport().isTl1VerSupport_7_2_5andUp() && (aids[0].getAIDType() == AIDType.MLP ||  aids[0].getAIDType() == AIDType.HSL)){
                                    cmd = new RetrieveConditions(aids);
                                } else if(getProductSupport().isSupportYearInAlarms()) {
                                    cmd = new RetrieveConditions(aids[0].getAIDType(),true);
                                } else {
                                    cmd = new RetrieveConditions(aids[0].getAIDType());
                                }
                                final TL1Response resp1 = getInterface().executeCommand(cmd.createTL1Command());
                               ALM_lines = resp1.getLines();
                            } else {
                            	ALM_lines = null;
                            }
                            // With isDispatch the results are applied on the event thread while
                            // this worker waits; exceptions from applying are printed and not
                            // passed on.
                            try {
                                if(isDispatch) {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                    	public void run() {
                                		if (aids[0] != null) {
                            			    AIDType type = aids[0].getAIDType();
                                            refreshEntities(aids, lines, inventory_lines,ALM_lines, type, entityChange);
                        		        }
                        	        }
                                });
                                } else {
                                    if (aids[0] != null) {
        			    			    AIDType type = aids[0].getAIDType();
                                        refreshEntities(aids, lines, inventory_lines,ALM_lines, type, entityChange);
    			                	}
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
     }

  /**
   * Period of the full periodic refresh cycle, 390000 ms or 6.5 minutes, the same span
   * doRefreshHandle writes as 6.5*60*1000.
   */
  public static final String LOG_NAME = "ALARM";
  protected static final String maintField = "maintenance";
  /**
   * Interval for entity update in milliseconds
   */
  public static final int PERIODIC_REFRESH_DELAY = 390000;
  /**
   * Determines how accurate the interval in PERIODIC_REFRESH_DELAY should be
   */
  public static final int PERIODIC_REFRESH_RESOLUTION = 30000;
  /**
   * Determines how frequently the keep alive command is send.
   */
  public static final int KEEP_ALIVE_INTERVAL = 15000;
  /**
   * Minimum gap, 10 seconds, between two doExtraRefresh calls made by doRefreshHandle.
   */
  public static final int EXTRA_REFRESH_INTERVAL = 10000;
  /**
   * Determines how frequently the session key is changed.
   */
  public static final int REPLACE_SESSION_KEY = 3000000;
  /**
   * States of the periodic refresh machine in doNextRefreshChunk; a cycle runs ALARMED, MONITOR,
   * ENABLED, CONFIG and returns to DELAY.
   */
  private static final int PR_DELAY = 0;
  private static final int PR_ALARMED = 1;
  private static final int PR_MONITOR = 2;
  private static final int PR_ENABLED = 3;
  private static final int PR_CONFIG = 4;
  // Global constants that define maximum numbers in the NE
  protected static final int MLU_COUNT = 4;
  /**
   * The count constants below are product maxima: init uses several of them to size the static aid
   * tables, and the count getters fall back to them when system parameters report no density.
   */
  protected static final int MLU_COUNT_DUAL_SDU = 2;
  protected static final int SDU_COUNT = 2;
  protected static final int HSL_COUNT = 128;
  protected static final int MLP_COUNT = 64;
  protected static final int ETH_COUNT = 10;
  protected static final int ETH_COUNT_100 = 2;
  protected static final int ETH_COUNT_100L = 1;
  protected static final int ETH_COUNT_50 = 1;
  protected static final int ETH_COUNT_60 = 4;
  protected static final int ETH_COUNT_320 = 2;
  protected static final int ETH_COUNT_340 = 6;
  protected static final int ETH_COUNT_WITHOUT_GBE = 4;
  protected static final int ETH_COUNT_ML400 = 6;
  protected static final int ETH_COUNT_ML400G = 10;
  protected static final int CPE_ETH_COUNT = 128;
  protected static final int GBE_ETH_COUNT = 1;
  protected static final int CPE_COUNT = 128;
  protected static final int SFP_COUNT = 8;
  protected static final int SFP_COUNT_DEFAULT = 2;
  protected static final int SFP_COUNT_60 = 1;
  protected static final int SFP_COUNT_650S = 2;
  protected static final int SFP_COUNT_400 = 4;
  protected static final int SFP_COUNT_400G = 8;
  protected static final int CPE_COUNT_130 = 16;
  protected static final int CPE_COUNT_50 = 1;
  protected static final int CPE_COUNT_400 = 64;
  protected static final int SDU_LOG_COUNT = 5;
  protected static final int CPE_LOG_COUNT = 3;
  protected static final int EXT_CONTROL_COUNT = 4;
  protected static final int EXT_CONTROL_COUNT_60 = 1;
  protected static final int ENV_ALARM_COUNT = 4;
  protected static final int ENV_ALARM_COUNT_60 = 2;
  protected static final int ENV_ALARM_COUNT_50 = 1;
  protected static final int PFU_COUNT = 8;
  protected static final int PFU_COUNT_60 = 1;
  protected static final int PFU_COUNT_DUAL_SDU = 16;
  protected static final int PFU_COUNT_SDU_4XX = 32;
  protected static final int LAG_COUNT = 5;
  protected static final int LAG_COUNT_SDU4xx = 5;
  protected static final int LAG_COUNT_DEFAULT = 3;
  protected static final int MLP_COUNT_16 = 16;
  protected static final int CESPORT_COUNT = 1;
  protected static final int DSXPORT_COUNT = 4;
  protected static final int RULE_COUNT = 2048;
  /**
   * Static, so every instance shares it; init replaces it with a new synchronized map on each
   * construction, and getAidList reads from it.
   */
  private static Map<AIDType, CAid[]> aidTypeToAidList;

  /**
   * Peer and redundancy flags set by callers; setAlarmsAttributes reads isSDUPeer, isHSLPeer,
   * isSDURedundent and isSFPRedundent to decide where alarm attribute changes are mirrored.
   */
  private boolean isSDUPeer;
  private boolean isHSLPeer = false;
  private boolean isLoginSDU = false;
  private boolean isSDURedundent;
  private boolean isSFPRedundent;
  private UpdateCommPeer updateCommPeer;
  private ArrayList<String> hslsPeerList;
  private Map<IDetectedCPE, Boolean> mapCpeDsx1PortsStates;
  /**
   * Port names that isPortSynchE compares case-insensitively for the product families it checks.
   */
  private String[] synchEPorts = {"ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1"};
  private RDssSMode rdssMode;
  /**
   * Set by destroyMetaLightNE; refreshOnLater stops at its next step once this is true.
   */
  private boolean wasDestory = false;
  /**
   * True from construction until refreshOnStartup finishes with a session; while true,
   * refreshAlarmEntities keeps the data of entities missing from a reply instead of clearing it.
   * destroy and destroyMetaLightNE set it back to true.
   */
  private boolean isInit = true;


    /**
     * The protected factories below each build one component bound to this element, so a subclass
     * can return a model-specific subtype; initEntities calls them according to the product's
     * supported items.
     */
    protected COLanPort createCOLAN() {
        return new COLanPort(this);
    }

    protected HSLPort createHSLPort(int n) {
        return new HSLPort(n, this);
    }

    protected LAG createLAG(int n) {
        return new LAG(n, this);
    }

    protected GBEPort createGBEPort(int n) {
        return new GBEPort(n, this);
    }

    protected MLU createMLUCard(int slot) {
        return new MLU(slot, this);
    }

    protected MLP createMLP(int slot, int n) {
        return new MLP(slot, n, this);
    }

    protected SDU createSDUCard(int slot) {
        return new SDU(slot, this);
    }

    protected SFP createSFPCard(int sdu, int n) {
        return new SFP(sdu, n, this);
    }

    protected PFU createPFUCard(int slot) {
        return new PFU(slot, this);
    }

    protected ML50 createML50Card() {
        return new ML50(this);
    }

    protected ML60 createML60Card() {
        return new ML60(this);
    }

    protected ML70 createML70Card() {
        return new ML70(this);
    }

    protected ML500 createML500Card() {
        return new ML500(this);
    }

    protected PFM createPFMModule() {
        return new PFM(this);
    }

    protected RLM createRLMModule() {
        return new RLM(this);
    }

    protected FCM createFCMModule() {
        return new FCM(this);
    }

    protected SCM createSCMModule() {
        return new SCM(this);
    }

    protected BPL createBPLModule() {
        return new BPL(this);
    }

    protected Log createLog(LogAid aid) {
        return new Log(aid, this);
    }

    protected Communication createCommunication() {
        return new Communication(this);
    }

    protected SystemParams createSystemParams() {
        return new SystemParams(this);
    }

    protected CopyRevProgress createCopyRevProgress() {
        return new CopyRevProgress(this);
    }

    /**
     * One progress tracker is created per software type; initEntities makes one for repeaters and
     * three for the MAV types when those downloads are supported.
     */
    protected CopySWProgress createCopySWProgress(SWType type) {
        return new CopySWProgress(this, type);
    }

    protected CopyRepeatersProgress createCopyRepProgress() {
        return new CopyRepeatersProgress(this);
    }

    protected SetupBackup createSetupBackup() {
        return new SetupBackup(this);
    }

    protected SwKeysSet createSWKey() {
        return new SwKeysSet(this);
    }

    protected SystemDate createSystemDate() {
        return new SystemDate(this);
    }

    protected Session createSession() {
        return new Session(this);
    }

    protected UserDB createUserDB() {
        return new UserDB(this);
    }

    protected VLANSet createVLANSet() {
        return new VLANSet(this);
    }

    protected VLANTranslationSet createVLANTranslationSet() {
        return new VLANTranslationSet(this);
    }

    protected LogSet createLogSet() {
        return new LogSet(this);
    }

    protected MacFilterSet createMacFilterSet() {
        return new MacFilterSet(this);
    }

    protected L2PrioSet createL2PrioSet() {
        return new L2PrioSet(this);
    }

    protected L3PrioSet createL3PrioSet() {
        return new L3PrioSet(this);
    }

    protected ACL createACL() {
        return new ACL(this);
    }

    protected SSHServer createSSHServer() {
        return new SSHServer(this);
    }

    protected Bridge createBridge() {
        return new Bridge(this);
    }

    protected IGMP createIGMP() {
        return new IGMP(this);
    }

    protected ForwardDB createForwardDB() {
        return new ForwardDB(this);
    }


    protected IGMPMcastForwardDB createIGMPMcastForwardDB() {
        return new IGMPMcastForwardDB(this);
    }


    protected DuplicateMacDB createDuplicateMacDB() {
        return new DuplicateMacDB(this);
    }

    protected BridgeTracer createBridgeTracer() {
        return new BridgeTracer(this);
    }

    protected SNMP createSNMP() {
        return new SNMP(this);
    }

    protected TCASet createTCA() {
        return new TCASet(this);
    }
    protected STP createSTP() {
        return new STP(this);
    }

    protected L2PriorityMarkingIngressSet createL2PriorityMarkingIngressSet() {
        return new L2PriorityMarkingIngressSet(this);
    }

    protected L2PriorityMarkingEgressSet createL2PriorityMarkingEgressSet() {
        return new L2PriorityMarkingEgressSet(this);
    }

    protected BWStatistics createBwStats() {
        return new BWStatistics(this);
    }

    protected EnvironmentalAlarmSet createEnvAlarms() {
        return new EnvironmentalAlarmSet(this);
    }

    protected ExternalControlSet createExtControls() {
        return new ExternalControlSet(this);
    }

    protected BWProfileSet createBwProfiles() {
        return new BWProfileSet(this);
    }

    protected EVCSet createEVCSet() {
        return new EVCSet(this);
    }


    protected ServiceSet createServiceSet() {
        return new ServiceSet(this);
    }

    protected RuleSet createRuleSet() {
        return new RuleSet(this);
    }

    protected MEFSet createMEFSet() {
        return new MEFSet(this);
    }

    protected CFMDomainsSet createCFMDomainsSet() {
        return new CFMDomainsSet(this);
    }

    /**
     * Public, unlike most factories; initEntities uses it when CFM is supported.
     */
    public CfmMASet createCFMMAsSet() {
        return new CfmMASet(this);
    }

    public CfmMEPSet createCFMMepSet() {
        return new CfmMEPSet(this);
    }
    protected PortMirroring createPortMirroring() {
        return new PortMirroring(this);
    }

    protected Radius createRadius() {
        return new Radius(this);
    }

    protected LLDP createLLDP() {
        return new LLDP(this);
    }

    protected CESClock createCesClock() {
        return new CESClock(this);
    }
    
    protected EThMapSet createEthMapSet() {
        return new EThMapSet(this);
    }
    
    protected SysProtectionSwitchSet createSysProtectionSwitchSet() {
        return new SysProtectionSwitchSet(this);
    }

    protected DMTTemplateSet createDMTTemplateSet() {
        return new DMTTemplateSet(this);
    }
    protected DMTINMProfilesSet createDMTIMNProfilesSet() {
        return new DMTINMProfilesSet(this);
    }
    
    protected DMTRateProfilesSet createDMTRateProfilesSet() {
        return new DMTRateProfilesSet(this);
    }
    protected DMTLineSpecProfilesSet createDMTLineSpecProfilesSet() {
        return new DMTLineSpecProfilesSet(this);
    }
    protected DMTModeSpecProfilesSet createDMTModeSpecProfilesSet() {
        return new DMTModeSpecProfilesSet(this);
    }
    protected DMTUPBOProfilesSet createDMTUPBOProfilesSet() {
        return new DMTUPBOProfilesSet(this);
    }
    protected DMTDPBOProfilesSet createDMTDPBOProfilesSet() {
        return new DMTDPBOProfilesSet(this);
    }
    protected DMTRfiProfilesSet createDMTRfiProfilesSet() {
        return new DMTRfiProfilesSet(this);
    }
    protected DMTVirtualNoiseProfilesSet createDMTVirtualNoiseProfilesSet() {
        return new DMTVirtualNoiseProfilesSet(this);
    }
    protected DMTSNRMarginProfilesSet createDMTSNRMarginProfilesSet() {
        return new DMTSNRMarginProfilesSet(this);
    }
    protected DMTInpDelayProfilesSet createDMTInpDelayProfilesSet() {
        return new DMTInpDelayProfilesSet(this);
    }
    
    protected MLPDMTSet createMLPDMTSet() {
        return new MLPDMTSet(this);
    }
    
    protected ERPSRingSet createErpsRingSet() {
        return new ERPSRingSet(this);
    }
    
    protected com.belreNex.metalight.SRULineSet createSRULineSet() {
        return new com.belreNex.metalight.SRULineSet(this);
    }
    
    /**
     * Null unless ERPS is supported, because initEntities creates the set only then.
     */
    @Override
    public ERPSRingSet getIErpsRingSet() {
        return erpsRingSet;
    }


    // Event interface

    @Override
    public void addAccessibilityListener(com.dalmetro.metalight.event.AccessibilityListener l) {
        // Listeners are stored in the shared ListenerList under their class, next to the
        // alarm-list listeners.
        listenerList.add(com.dalmetro.metalight.event.AccessibilityListener.class, l);
    }

    @Override
    public void removeAccessibilityListener(com.dalmetro.metalight.event.AccessibilityListener l) {
        listenerList.remove(com.dalmetro.metalight.event.AccessibilityListener.class, l);
    }

    @Override
    public Package getMetaLightPackage() {
        return MetaLightNE.class.getPackage();
    }

    /**
     * The listener list is a flat array of (class, listener) pairs, so the loop steps by two from
     * the end and calls only entries registered under AccessibilityListener; listeners added later
     * are called first.
     */
    void fireAccessibilityEvent(com.dalmetro.metalight.event.AccessibilityEvent evt) {
        Object[] list = listenerList.getListenerList();
        // The list holds (class, listener) pairs; process them last to first
        for (int i = list.length - 2; i >= 0; i -= 2) {
            if (list[i] == com.dalmetro.metalight.event.AccessibilityListener.class) {
                ((com.dalmetro.metalight.event.AccessibilityListener) list[i + 1]).accessibilityChanged(evt);
            }
        }
    }
    
    /**
     * Destroys and nulls each component this element owns, clears the alarm list and its entries
     * in AlarmsManager, empties the listener and refresh lists, and destroys each TDR agent. The
     * whole body shares one try, so an exception stops the rest of the teardown and is printed.
     * isInit is set back to true first so that entity data is not cleared by late refreshes.
     */
    public void destroy() {
        try {
            isInit = true;
            // Under remote access the interface is left as is; otherwise it is destroyed and
            // dropped.
            if(!isRemoteAccess()) {
                if (iface != null) {
                    iface.destroy();
                    iface = null;
                }
            }
            if (session != null) {
                session.destroy();
                session = null;
            }

            if (userDB != null) {
                userDB.destroy();
                userDB = null;
            }

            if (communication != null) {
                communication.destroy();
                communication = null;
            }

            if (bridge != null) {
                bridge.destroy();
                bridge = null;
            }
            if (igmp != null) {
                igmp.destroy();
                igmp = null;
            }

            if (forwardDB != null) {
                forwardDB.clearDynamicForwardEntries();
                forwardDB.destroy();
                forwardDB = null;
            }
            if(duplicateMacDB != null) {
                duplicateMacDB.destroy();
                duplicateMacDB = null;
            }
            if(bridgeTracer != null) {
                bridgeTracer.destroy();
                bridgeTracer = null;
            }

            if (snmp != null) {
                snmp.destroy();
                snmp = null;
            }

            if (vlans != null) {
                vlans.destroy();
                vlans = null;
            }
            if (vlansTranslation != null) {
                vlansTranslation.destroy();
                vlansTranslation = null;
            }
            if (macFilterSet != null) {
                macFilterSet.destroy();
                macFilterSet = null;
            }
            if (logs != null) {
                logs.destroy();
                logs = null;
            }
            if (l2PrioSet != null) {
                l2PrioSet.destroy();
                l2PrioSet = null;
            }
            if (l2cp != null) {
                l2cp.destroy();
                l2cp = null;
            }
            if (l3PrioSet != null) {
                l3PrioSet.destroy();
                l3PrioSet = null;
            }
            if (acl != null) {
                acl.destroy();
                acl = null;
            }
            if (sshServer != null) {
                sshServer.destroy();
                sshServer = null;
            }
            if (systemParams != null) {
                systemParams.destroy();
                systemParams = null;
            }
            if (copyRev != null) {
                copyRev.destroy();
                copyRev = null;
            }
            if (copySwRep != null) {
                copySwRep.destroy();
                copySwRep = null;
            }
            if (copySwMavPc != null) {
                copySwMavPc.destroy();
                copySwMavPc = null;
            }
            if (copySwMavUnix != null) {
                copySwMavUnix.destroy();
                copySwMavUnix = null;
            }
            if (copySwMlOlh != null) {
                copySwMlOlh.destroy();
                copySwMlOlh = null;
            }
            if (copyRep != null) {
                copyRep.destroy();
                copyRep = null;
            }
            if (setupBackup != null) {
                setupBackup.destroy();
                setupBackup = null;
            }
            if (envAlmSet != null) {
                envAlmSet.destroy();
                envAlmSet = null;
            }
            if (extContSet != null) {
                extContSet.destroy();
                extContSet = null;
            }
            if (alarms != null) {
                alarms.clear();
                alarms = null;
                // Alarms are cleared in AlarmsManager under getNEKey, which is an empty string
                // when the pair or its network element is gone.
                com.dalmetro.pcgui.AlarmsManager.getInstance().clearAlarms(
                        getNEKey());
            }
            // The listener list is emptied but kept, and the event buffer is destroyed but kept as
            // a field, so calls that reach them later find empty collections or a destroyed buffer
            // rather than null.
            if (listenerList != null) {
                listenerList.removeAll();
            }
            if (eventBuffer != null) {
                eventBuffer.destroy();
            }
            mlVersion = null;
            if (extraRefreshQueue != null) {
                extraRefreshQueue.clear();
                extraRefreshQueue = null;
            }
            if (detectedCPEsList != null) {
                detectedCPEsList.destroy();
                detectedCPEsList = null;
            }
            if (detectedEthsList != null) {
                detectedEthsList.destroy();
                detectedEthsList = null;
            }
            if (bwProfile != null) {
                bwProfile.destroy();
                bwProfile = null;
            }
            if (l2PriorityMarkingIngressSet != null) {
                 l2PriorityMarkingIngressSet.destroy();
                 l2PriorityMarkingIngressSet = null;
            }
            if (l2PriorityMarkingEgressSet != null) {
                 l2PriorityMarkingEgressSet.destroy();
                 l2PriorityMarkingEgressSet = null;
            }
            if (alarmedEntitiesForRefresh != null) {
                alarmedEntitiesForRefresh.clear();
                alarmedEntitiesForRefresh = null;
            }
            if (configurableEntitiesForRefresh != null ) {
                configurableEntitiesForRefresh.clear();
                configurableEntitiesForRefresh = null;
            }
            if (performanceMonitoredEntitiesForRefresh != null) {
                performanceMonitoredEntitiesForRefresh.clear();
                performanceMonitoredEntitiesForRefresh = null;
            }
            if (tdrAgents != null) {
                Iterator<TDR> iter = tdrAgents.values().iterator();
                while(iter.hasNext()) {
                    iter.next().destroy();
                }
                tdrAgents.clear();
                tdrAgents = null;
            }
            if(tca != null) {
                tca.destroy();
                tca = null;
            }
            if(bwStats != null) {
                bwStats.destroy();
                bwStats = null;
            }
            if(mefSet != null) {
                mefSet.destroy();
                mefSet = null;
            }
            if(cfmDomainsSet != null) {
                cfmDomainsSet.destroy();
                cfmDomainsSet = null;
            }
            if(cfmMASet != null) {
                cfmMASet.destroy();
                cfmMASet = null;
            }
            if(cfmMEPSet != null) {
                cfmMEPSet.destroy();
                cfmMEPSet = null;
            }
            if(hslProfile != null) {
                hslProfile.destroy();
                hslProfile = null;
            }
            if(portMirroring != null) {
                portMirroring.destroy();
                portMirroring = null;
            }
            if(radius != null) {
            radius.destroy();
            radius = null;
            }
            if (lldp != null) {
                lldp.destroy();
                lldp = null;
            }
            if (detectedSDU != null) {
                detectedSDU.destroy();
                detectedSDU = null;
            }
            if (cesClock != null ) {
                cesClock.destroy();
                cesClock = null;
            }
            if (sysProtectionSwitchSet != null ) {
                sysProtectionSwitchSet.destroy();
                sysProtectionSwitchSet = null;
            }
            if (ethMapSet != null ) {
                ethMapSet.destroy();
                ethMapSet = null;
            }
            if (macFilterSet != null ) {
                macFilterSet.destroy();
                macFilterSet = null;
            }
            if (rdssMode != null) {
                rdssMode.destroy();
                rdssMode = null;
            }
            if (dmtTemplateSet != null) {
                dmtTemplateSet.destroy();
                dmtTemplateSet = null;
            }
            if (dmtINMProfilesSet != null) {
                dmtINMProfilesSet.destroy();
                dmtINMProfilesSet = null;
            }
            if (dmtRateProfilesSet != null) {
                dmtRateProfilesSet.destroy();
                dmtRateProfilesSet = null;
            }
            if (dmtLineSpecProfilesSet != null) {
                dmtLineSpecProfilesSet.destroy();
                dmtLineSpecProfilesSet = null;
            }
            if (dmtModeSpecProfilesSet != null) {
                dmtModeSpecProfilesSet.destroy();
                dmtModeSpecProfilesSet = null;
            }
            if (dmtUPBOProfilesSet != null) {
                dmtUPBOProfilesSet.destroy();
                dmtUPBOProfilesSet = null;
            }
            if (dmtDPBOProfilesSet != null) {
                dmtDPBOProfilesSet.destroy();
                dmtDPBOProfilesSet = null;
            }
            if (dmtRfiProfilesSet != null) {
                dmtRfiProfilesSet.destroy();
                dmtRfiProfilesSet = null;
            }
            if (dmtVirtualNoiseProfilesSet != null) {
                dmtVirtualNoiseProfilesSet.destroy();
                dmtVirtualNoiseProfilesSet = null;
            }
            if (dmtSNRMarginProfilesSet != null) {
                dmtSNRMarginProfilesSet.destroy();
                dmtSNRMarginProfilesSet = null;
            }
            if (dmtInpDelayProfilesSet != null) {
                dmtInpDelayProfilesSet.destroy();
                dmtInpDelayProfilesSet = null;
            }
            if (mlpDmtSet != null) {
                mlpDmtSet.destroy();
                mlpDmtSet = null;
            }
            if (erpsRingSet != null) {
                erpsRingSet.destroy();
                erpsRingSet = null;
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
        System.out.println("MetalightNE destroy");
    }
    /**
     * Applies a batch reply to the requested entities. It first keys the property lines by aid;
     * then, for each requested aid, applies its line or clears the entity; optionally marks all
     * entities changed; handles the extra inventory for equipment and the paired MLP for MLP
     * batches; and finally groups alarm lines into per-entity condition lists. Runs on whichever
     * thread refreshEntities chose.
     */
    private void refreshEntities(final CAid[] aids, 
                                 final CLine[] lines, 
                                 final CLine[] inventory_lines, 
                                 final CLine[] ALM_lines, 
                                 final AIDType type,
                                 final boolean entityChange)
{
    // The same map holds property lines first, then inventory lines for EQPT, and after being
    // cleared, lists of alarm conditions.
    Map aidToResult = new HashMap();

      // first, map the returned lines by their aid:

      for (int i = lines.length; i-- > 0;) {
            CLine line = lines[i];

            CAid wrongAid;
            // Ethernet replies carry their aid in an Ethernet-specific field, so ETH lines are
            // read with getEthPropertyValue; all other types use the generic accessor.
            if (type == AIDType.ETH) {
                wrongAid =
                        (CAid)line.getEthPropertyValue (Property.ENTITY_VER);
            }
            else if (type == AIDType.COM) {
                // For system-level (COM) batches the reply is not parsed at all: as soon as a line
                // exists, systemParams re-reads itself and the method returns, skipping the entity
                // and alarm steps. With an empty reply the loop body never runs and the steps
                // below proceed.
                systemParams.refresh();
                return;
            }
            else {
                 wrongAid =
                        (CAid)line.getPropertyValue (Property.ENTITY_VER);
            }
            if (wrongAid == null)
                continue;
            // Lines are scanned from last to first, so for duplicate aids the line nearest the
            // start of the reply is the one kept.
            aidToResult.put (wrongAid, line);
        } 

        // second, apply the properties to the entities:

        for (int i = aids.length; i-- > 0;) {
            // get the configurable properties
            ConfigurableAgentEntity entity =
                    (ConfigurableAgentEntity)getEntity (aids[i]);

            // Every requested aid must be mapped in aidToEntity, because the entity is used below
            // without a null check.
            CLine line = (CLine)aidToResult.get (aids[i]);

            if (line != null) {
                // apply the properties
                if (line.applyProperties (entity, entity.getProperties()))
                    entity.entityChanged = true;

                // Enabled entities are marked enabled when a line came back and disabled when none
                // did, so an entity missing from the reply reads as not provisioned.
                if (entity instanceof EnabledAgentEntity) {
                    // update the enabled state of the entity
                    ((EnabledAgentEntity)entity).updateEnabledState (true);
                }
                if (entity instanceof AlarmedAgentEntity) {
                    ((AlarmedAgentEntity)entity).applyNewPST (
                            (PrimaryState)line.getPropertyValue (
                                    Property.PST_VER));
                }
            }
            else {
                // clear all the data of the entity
                entity.clearProperties (entity);
                if (entity instanceof EnabledAgentEntity)
                    ((EnabledAgentEntity)entity).updateEnabledState (false);
            }
        }
        // With entityChange every entity is marked changed even if no property moved, and
        // manageEvents runs for each, so listeners always get one notification per requested aid.
        if (entityChange) {
            for (int i = aids.length; i-- > 0;) {
                AgentEntity entity = getEntity (aids[i]);
                entity.entityChanged = true;
                entity.manageEvents();
            }
        }

        // For equipment, inventory lines are added to the same map and overwrite property lines
        // with the same aid. Inventory is applied only to cards that are not enabled;
        // inventory_lines must be non-null here, which refreshEntities guarantees for EQPT.
        if (aids[0].getAIDType() == AIDType.EQPT) {
            for (int i = inventory_lines.length; i-- > 0;) {
                CLine line = inventory_lines[i];

                CAid aid = ( CAid ) line.getPropertyValue( Property.ENTITY_VER );

                if ( aid == null )
                    continue;
                aidToResult.put( aid, line );
            }

            for ( int i = aids.length; i-- > 0;)
            {
                Card card = (Card)getEntity( aids[i] );
                if ( !card.isEnabled() )
                {
                    CLine line = ( CLine ) aidToResult.get( aids[i] );

                    if ( line != null )
                    {
                        if (line.applyProperties (card, card.getInventoryProperties())) {
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
        else if (aids[0].getAIDType() == AIDType.MLP)
        {
            // refresh the paired MLP, if there is one
            MLP mlp = (MLP)getEntity( aids[0] );

            // The paired MLP is refreshed when the duo aid exists and its text is not the NONE
            // prefix, compared ignoring case.
            CAid mlpAidDuo = mlp.getDuoAid();

            if (mlpAidDuo != null
                    && (!AIDPrefix.NONE.toString().equalsIgnoreCase(
                    mlpAidDuo.toString())))
            {
                MLP mlpDuo =(MLP)getEntity( mlpAidDuo );
                if ( mlpDuo!= null)
                    mlpDuo.refresh();
            }
        }

        // Only runs when alarms were retrieved. Lines whose aid is null or not mapped to an entity
        // are dropped; the rest become one AlarmCondition each, grouped by aid.
        if (ALM_lines != null) {
            aidToResult.clear();

            for (int i = ALM_lines.length; i-- > 0;) {
                CLine line = ALM_lines[i];

                CAid aid;
                if (type == AIDType.ETH) {
                    aid =
                            (CAid)line.getEthPropertyValue (
                                    Property.ENTITY_VER);
                }
                else {
                    aid =
                            (CAid)line.getPropertyValue (
                                    Property.ENTITY_VER);
                }

                if (aid == null)
                    continue;

                if (getEntity(aid) == null)
                    continue;
                List<IAlarmCondition> entityList =
                        (List<IAlarmCondition>)aidToResult.get (
                                aid);
                if (entityList == null) {
                    entityList = new ArrayList<IAlarmCondition>();
                    aidToResult.put (aid, entityList);
                }

                IAlarmCondition condition =
                        new AlarmCondition ((ConfigurableAgentEntity)getEntity(aid));
                line.applyProperties (condition,
                                      condition.getProperties());
                entityList.add (condition);
            }

            // apply the alarm conditions to the entities

            for (int i = aids.length; i-- > 0;) {
                // Entities without any condition in the reply get refreshAlarms with null, which
                // is how their alarm list learns that no alarms remain.
                AlarmedAgentEntity entity =
                        (AlarmedAgentEntity)getEntity (aids[i]);
                if (entity != null)
                    entity.refreshAlarms ((List<IAlarmCondition>)aidToResult.get (
                            entity.getAid()));
            }
        }
    }
    public abstract void refreshConnections(CAid[] connAids);

    public abstract void refreshClock(TL1Autonomous log);

    @Override
    public abstract void refreshEnabledEntities();


    public abstract Clock getClock();

    protected abstract void destroyClock();

    public abstract void destroyEnabledEntities();

    /**
     * Refreshes properties and alarms of every entity of the type, applying them on the current
     * thread.
     */
    @Override
    public void refreshAlarmedEntity (AIDType aidType)
    {
        refreshAlarmedEntity (aidType, true, false);
    }

    public void refreshAlarmedEntity (AIDType aidType, boolean isDispatcher)
    {
        refreshAlarmedEntity (aidType, true, isDispatcher);
    }


    /**
     * Builds the three refresh lists used by refresh, refreshOnStartup, refreshOnLater and
     * doNextRefreshChunk. Components created only for supported items are added under the same
     * conditions initEntities used, so null entries only come from components built
     * unconditionally elsewhere, such as envAlmSet. setNeedInitRefresh marks the entities
     * refreshOnStartup must read; refreshOnLater picks up the others. It must run after
     * initEntities, since it reads the component fields.
     */
    protected void initRefreshEntities() {
        configurableEntitiesForRefresh = 
        new ArrayList<AgentEntity>(Arrays.asList(systemParams,communication, session, systemDate,envAlmSet));
        
        // The session is refreshed at once because the permission checks that follow, such as
        // isLogPermmited, depend on its data.
        session.refresh();
        systemParams.setNeedInitRefresh(true);
        session.setEntityRefreshed(true);
        
        communication.setNeedInitRefresh(true);
        systemDate.setNeedInitRefresh(true);
        if (envAlmSet != null) envAlmSet.setNeedInitRefresh(true);	    
        
        // Logs are left out of periodic refresh under remote access on TL1 versions below 5.5.0,
        // matching the condition used in refreshProgressMonitors.
        if (isLogPermmited() && !this.isRemoteAccessSupportAllTl1())
        		configurableEntitiesForRefresh.add(logs);
        
        if (isSupported(SupportItem.FWD_DB)) {
        	configurableEntitiesForRefresh.add(forwardDB);
        }
        
        if(isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
        	configurableEntitiesForRefresh.add(duplicateMacDB);
        }
        if (isSupported(SupportItem.BRIDGE_TRACER)) {
        	configurableEntitiesForRefresh.add(bridgeTracer);
        }
        if (isSupported(SupportItem.SNMP)) {
        	configurableEntitiesForRefresh.add(snmp);
        }
        if (isSupported(SupportItem.VLANS)) {
        	vlans.setNeedInitRefresh(true);
        	configurableEntitiesForRefresh.add(vlans);
        }
        if (isSupported(SupportItem.VLANS_TRANSLATION)) {
        	configurableEntitiesForRefresh.add(vlansTranslation);
        }
        if (isSupported(SupportItem.MAC_FILTERING)) {
            configurableEntitiesForRefresh.add(macFilterSet);
        }	
        if (isSupported(SupportItem.TCA_HISTORY)) {
            configurableEntitiesForRefresh.add(tca);
        }
        if (isSupported(SupportItem.ETH_BRIDGE)) {
            bridge.setNeedInitRefresh(true);
            configurableEntitiesForRefresh.add(bridge);
        }
        if (isSupported(SupportItem.IGMP)) {
        	configurableEntitiesForRefresh.add(igmp);
        	configurableEntitiesForRefresh.add(igmpMcastForwardDB);
        }
        if (isSupported(SupportItem.SETUP_BACKUP)) {
        	configurableEntitiesForRefresh.add(setupBackup);
        }
        if (isSupported(SupportItem.L2PRIO)) {
        	configurableEntitiesForRefresh.add(l2PrioSet);
        }
        if (isSupported(SupportItem.L3PRIO)) {
        	configurableEntitiesForRefresh.add(l3PrioSet);
        }
        if (isSupported(SupportItem.EXT_CTRL)) {
        	configurableEntitiesForRefresh.add( extContSet);
        }
        
        // STP is always listed, since initEntities creates it regardless of product.
        stp.setNeedInitRefresh(true);
        configurableEntitiesForRefresh.add(stp);


        if (isSupported(SupportItem.L2PRIO)) {
        	configurableEntitiesForRefresh.add(l2PrioSet);
        }
        if (isSupported(SupportItem.L3PRIO)) {
        	configurableEntitiesForRefresh.add(l3PrioSet);
        }
        if (isSupported(SupportItem.LLDP)) {
        	detectedEthsList.setNeedInitRefresh(true);
        	configurableEntitiesForRefresh.add(detectedEthsList);
        }
        if(isSupported(SupportItem.BANDWIDTH_PROFILE)) {
        	configurableEntitiesForRefresh.add(bwProfile);
        }
        if(isSupported(SupportItem.MEF_MODEL)) {
        	configurableEntitiesForRefresh.add(mefSet);
        }
        if(isSupported(SupportItem.CFM)) {
        	configurableEntitiesForRefresh.add(cfmDomainsSet);
        	configurableEntitiesForRefresh.add(cfmMASet);
        	configurableEntitiesForRefresh.add(cfmMEPSet);
        }

        if(isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)||isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
        	configurableEntitiesForRefresh.add(portMirroring);
        }
        
        if (isSupported(SupportItem.RADIUS))
        	configurableEntitiesForRefresh.add(radius);

        if (isSupported(SupportItem.LLDP))
        	configurableEntitiesForRefresh.add(lldp);

        if (this.getProductSupport().isSupportedDualSDU()) {
            if (detectedSDU != null) {
            }
        }
        if (isSupported(SupportItem.CES)) {
        		configurableEntitiesForRefresh.add(cesClock);
            }
        if (isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
        		configurableEntitiesForRefresh.add(sysProtectionSwitchSet);
            }
        

        if(getProductSupport().isSupported(SupportItem.DMT)) {
        	configurableEntitiesForRefresh.add(mlpDmtSet);
        }
        
        if (getProductSupport().isModel700CO()) {
        	configurableEntitiesForRefresh.add(dmtTemplateSet);
        	configurableEntitiesForRefresh.add(dmtINMProfilesSet);
        	configurableEntitiesForRefresh.add(dmtRateProfilesSet);
        	configurableEntitiesForRefresh.add(dmtLineSpecProfilesSet);
        	configurableEntitiesForRefresh.add(dmtModeSpecProfilesSet);
        	configurableEntitiesForRefresh.add(dmtUPBOProfilesSet);
        	configurableEntitiesForRefresh.add(dmtDPBOProfilesSet );
        	configurableEntitiesForRefresh.add(dmtRfiProfilesSet);
        	configurableEntitiesForRefresh.add(dmtVirtualNoiseProfilesSet);
        	configurableEntitiesForRefresh.add( dmtSNRMarginProfilesSet);
        	configurableEntitiesForRefresh.add(dmtInpDelayProfilesSet);				 	 
        }
        

        // Alarmed types are refreshed as whole groups by type; EQPT and MLP are always present,
        // while the DSX1, ETH, CFM MEP, LAG and ERING types depend on product support.
        alarmedEntitiesForRefresh = new ArrayList<AIDType>();
        if (isSupported(SupportItem.CES)) { 
                alarmedEntitiesForRefresh.add(AIDType.DSX1);
        }
        if (isSupported(SupportItem.ETH_PORTS) || isSupported(SupportItem.ETH_GBE_PORTS))
             	 alarmedEntitiesForRefresh.add(AIDType.ETH);
         if (isSupported(SupportItem.CFM)) {
                alarmedEntitiesForRefresh.add(AIDType.CFM_MEP);
         }
          if (isSupported(SupportItem.L2PRIO_MARKING)||isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID)) {
            	configurableEntitiesForRefresh.add(l2PriorityMarkingIngressSet);
         }
          if (isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
            	configurableEntitiesForRefresh.add(l2PriorityMarkingEgressSet);
         }
         alarmedEntitiesForRefresh.add(AIDType.EQPT);
         alarmedEntitiesForRefresh.add(AIDType.MLP);
         if (isSupported(SupportItem.LAG_ETH_PORTS))
             	 alarmedEntitiesForRefresh.add(AIDType.LAG);
         if (isSupported(SupportItem.ERPS)) {
             	 alarmedEntitiesForRefresh.add(AIDType.ERING);
         }
         if(isSupported(SupportItem.HSL_PROFILE)) {
            	configurableEntitiesForRefresh.add(hslProfile);
         }
            if (getProductSupport().isSupported(SupportItem.ETH_MAP)) {
                configurableEntitiesForRefresh.add(ethMapSet);
            }
            if(isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
                detectedCPEsList.setNeedInitRefresh(true);
                configurableEntitiesForRefresh.add(detectedCPEsList);
                }	 	 
         // Starts empty; HSL is added only when both PM and HSL PM are supported, and MLP when MLP
         // PM is supported.
         performanceMonitoredEntitiesForRefresh = new ArrayList<AIDType>(Arrays.asList());
         if (isSupported(SupportItem.PM)&&isSupported(SupportItem.HSL_PM)) {
             	 performanceMonitoredEntitiesForRefresh.add(AIDType.HSL);
         }	 	 
         if (isSupported(SupportItem.MLP_PM)) {
         	 performanceMonitoredEntitiesForRefresh.add(AIDType.MLP);
         }
        
    }

    @Override
    public IMetaLightPair getPair() {
        return pair;
    }

    public void setPair(MetaLightPair pair) {
        this.pair = pair;
    }

    /**
     * Both methods read iface directly and throw NullPointerException when the element has no
     * interface; isPeer is the inverse of isAttached.
     */
    public boolean isPeer() {
        return !iface.isLocalNE();
    }

    @Override
    public boolean isAttached() {
        return iface.isLocalNE();
    }

    /**
     * Returns an empty string instead of null when the element has no interface.
     */
    @Override
    public String getTID() {
        if (iface != null)
            return (iface.getTID());
        else
            return ("");
    }
    
    @Override
    public TL1NEInterface getInterface() {
        return iface;
    }

    /**
     * Plain map lookup: unknown aids, and null aids, yield null; after destroyMetaLightNE the map
     * itself is null and calls fail.
     */
    @Override
    public AgentEntity getEntity(CAid aid) {
        return (AgentEntity) aidToEntity.get(aid);
    }

    /**
     * First refresh after login. It reads the ERPS rings, every alarmed type on the current
     * thread, then configurable entities flagged for initial refresh that are not yet refreshed,
     * followed by enabled entities, revision copy progress, SFP inventory, the user database, the
     * MEF service and EVC sets, and LLDP. isInit is cleared at the end only when a session exists.
     */
    public void refreshOnStartup() {
        if (getInterface() == null)
            return;

        		if (isSupported(SupportItem.ERPS)) {
        			erpsRingSet.refresh();

        		}

        		// Types are taken from last to first and each is applied on the current thread;
        		// the list is re-checked for null inside the loop because destroy can set it to
        		// null.
        		if(alarmedEntitiesForRefresh != null){
             	int refrshSize = alarmedEntitiesForRefresh.size();
             	for(int i = refrshSize; i-->0;){
             		if(!ProcessWindow.isCancelButtonPressed()&&alarmedEntitiesForRefresh!= null){
             			AIDType aidType = alarmedEntitiesForRefresh.get(i);	
                 refreshAlarmedEntity(aidType, false);
             		}
             	}
        		}

        		if (configurableEntitiesForRefresh != null) {
                int refreshSize = configurableEntitiesForRefresh.size();
             	AgentEntity agentEntitiy = null;
             	for(int i = 0; i < refreshSize; i++) {	
             		agentEntitiy = configurableEntitiesForRefresh.get(i);
             		try {
             			if ((agentEntitiy != null)&&(!ProcessWindow.isCancelButtonPressed())
             					&&getInterface() != null) {

             				// Entities that report isHasFewCommands are left marked as not
             				// refreshed after this pass; exceptions from a single entity are
             				// swallowed so the pass moves to the next one.
             				if (agentEntitiy.isNeedInitRefresh()&&!agentEntitiy.isEntityRefreshed()) {
             					agentEntitiy.refresh();
             					agentEntitiy.setEntityRefreshed(!agentEntitiy.isHasFewCommands()&&true);
             				}

             			}
             		} catch(Exception e){}
            	
        	}
        		}
    		if(!ProcessWindow.isCancelButtonPressed()) {
        		refreshEnabledEntities();
    		}
            // A failure reading the revision copy progress is swallowed, so the remaining startup
            // steps still run.
            try {
                getCopyRevProgress().refresh();
                getCopyRevProgress().setEntityRefreshed(true);
            } catch (Exception e) {
                
            }
            if (isSupported(SupportItem.SFP_INVENTORY))
                this.refreshSFPInventory(false);
            if (getSession() != null) {
            		if (getSession().isCommandPermitted(UserPrivilege.RWA, 
            				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU),
            				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU))&&
            				!ProcessWindow.isCancelButtonPressed()){
            			userDB.refreshAllCommands();
            			userDB.setEntityRefreshed(true);
                }
                if (this.isSupported(SupportItem.MEF_MODEL)) {
            		if (mefSet.getServiceSet() != null)
            			mefSet.getServiceSet().refresh();
            		if (mefSet.getEVCSet() != null)
            			mefSet.getEVCSet().refresh();
            	}
                    
            	if (this.isSupported(SupportItem.LLDP)) {
            		lldp.refresh();
            	}
            	// From here on, refreshAlarmEntities clears entities that are missing from a
            	// reply.
            	isInit = false;
            }

    }
    
    /**
     * Deferred steps after startup: on LLDP products with ERPS and a TL1 version below 7.3.0 the
     * detected Ethernet list is flagged for initial refresh again, and alarm history is read when
     * supported.
     */
    public void refreshLater() {
         if (getInterface() == null)
             return;
         
         if (isSupported(SupportItem.LLDP)) {
             if (isSupported(SupportItem.ERPS)  &&
                     !getProductSupport().isTl1VerSupport_7_3_0andUp())
                 detectedEthsList.setNeedInitRefresh(true);
         }

         if (isSupported(SupportItem.ALARM_HISTORY_LOG))
             refreshAlarmsHistory();
    }

    /**
     * Second startup pass for everything refreshOnStartup skipped: configurable entities not
     * flagged for initial refresh and not yet refreshed, performance monitoring, SFP inventory,
     * progress monitors, TCA, ACL and SSH, then alarm history. ERPS rings are read here only when
     * the connection parameters do not allow LLDP.
     */
    public void refreshOnLater() {
         if (getInterface() == null)
             return;
            	if (isSupported(SupportItem.ERPS)) {
            		if (!getPair().getNetworkElement().getCommonConnectionParameters()
            				.getAllowLLDP()) {
            			erpsRingSet.refresh();
            		}


            	}

            if (configurableEntitiesForRefresh != null) {
             int refreshSize = configurableEntitiesForRefresh.size();
         	 AgentEntity agentEntitiy = null;
         	 for(int i = 0; i < refreshSize; i++) { 
         		 // The list and wasDestory are checked on every step, so once destroy nulls the
         		 // list or destroyMetaLightNE sets the flag, the pass stops.
         		 if(configurableEntitiesForRefresh == null){
         			 break;
         		 }
         		 agentEntitiy = configurableEntitiesForRefresh.get(i);
         		 
         		 if ((agentEntitiy != null)&&(!ProcessWindow.isCancelButtonPressed())
         				 	 &&getInterface() != null	) {
         			if (!agentEntitiy.isNeedInitRefresh()&&!agentEntitiy.isEntityRefreshed()) {
         				if(this.wasDestory){
         					return;
         				}
         				agentEntitiy.refresh();
         				agentEntitiy.setEntityRefreshed(true);
         			}

         		 }
         	 }    
            }

              	if ((isSupported(SupportItem.PM)||getProductSupport().isSupported(SupportItem.MLP_PM)) &&
            			performanceMonitoredEntitiesForRefresh != null){
             	 int refreshSize = performanceMonitoredEntitiesForRefresh.size();
             	 for(int i = refreshSize; i-->0;){
             		if(performanceMonitoredEntitiesForRefresh == null){
             			 break;
             		
             		 }
             			if(!ProcessWindow.isCancelButtonPressed()){
             				if(this.wasDestory){
             					return;
             				}
             	    			refreshPerformanceMonitoredEntities(performanceMonitoredEntitiesForRefresh.get(i), false);
             	 		}
             		}	
              	}
            if (this.isSupported(SupportItem.SFP_INVENTORY))
                 refreshSFPInventory(false);

              	if(!ProcessWindow.isCancelButtonPressed()){
              		refreshProgressMonitors();
              	}

              	if (isSupported(SupportItem.TCA_REFRESH))
              		try {
              			tca.refresh();
              			tca.setEntityRefreshed(true);
              		} catch (RuntimeException e) {
              			
              		}

                	if (isSupported(SupportItem.ACL)) {
                		if (getSession().isCommandPermitted(UserPrivilege.RWA, 
                				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, 
                						CommandModifier.ACL, CommandModifier.HOST),
                				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, 
                						CommandModifier.ACL))) {
                        // ACL and SSH failures are swallowed individually, so one of them failing
                        // does not stop the alarm-history step.
                        try {
                            if(!ProcessWindow.isCancelButtonPressed()) {
                                acl.refresh();
                                acl.setEntityRefreshed(true);
                            }
                        } catch(Exception e) {}
                		}
                	}

            if (isSupported(SupportItem.SSH))
                try {
                    if(getSession().isCommandPermitted(UserPrivilege.RWA,
            				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, 
            						CommandModifier.SSH, CommandModifier.AUTHKEY),
            				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, 
            						CommandModifier.SSH))&&!ProcessWindow.isCancelButtonPressed()){
                                        sshServer.refresh();
                                        sshServer.setEntityRefreshed(true);
                    }
                } catch(Exception e) {}

            if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
                refreshAlarmsHistory();
        		}

    }

    /**
     * Refreshes CFM domains, maintenance associations and MEPs in that order; MEPs use their
     * startup refresh. Any exception is swallowed.
     */
    public void refreshCFM() {
         try {
            if (isSupported(SupportItem.CFM)) {
                cfmDomainsSet.refresh();            
                cfmMASet.refresh();
                cfmMEPSet.refreshOnStartUp();
            }
        } catch (Exception e) {
            
        }
    }

    
    /**
     * Reads MLP data in batches of getMLPCount aids per RTRV-MLP command and returns all reply
     * lines together. With 16 MLP positions all present, the 16th found MLP makes row 16, 16 % 16
     * is zero, the batch is sent, and row and buffer restart for the next one.
     */
    private CLine[] refreshMLP() {
        int firstMLU = getFirstIndexOfMLU();
        int mluCount = getMLUsCount();
        int mlpCount = getMLPCount();
        CAid[] mlpAid = new CAid[mlpCount];
        ArrayList<CLine> lines = new ArrayList<CLine>();
    
        for (int i = firstMLU; i <= mluCount; i++) {
            int row = 0;
            for (int j = 1; j <= mlpCount; j++) {
                MLP mlp = (MLP)getEntity(MLPAid.MLP(i, j));
                if (mlp != null) {
                    mlpAid[row] = mlp.getAid();
                    row++;
                }
                if (row % mlpCount == 0) {
                    row = 0;
                    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, AIDType.MLP);
                    cmd.setAID(mlpAid);
                    lines.addAll(Arrays.asList(getInterface().executeCommand(
                            cmd.createTL1Command()).getLines()));
                    mlpAid = new CAid[mlpCount];
                }
            }
        }
        CLine[] allLines = new CLine[lines.size()];
        lines.toArray(allLines);
        return(allLines);
    }

  /**
   * Fills the static aid tables that getAidList returns, one array per type, in a fixed order that
   * refreshAlarmEntities walks. Sizes come from the count constants and the CFM maxima: MLP 4 × 64
   * = 256 aids, EQPT 4 + 2 + 128 + 2 × 8 + 32 + 9 = 191, LOG 128 × 3 + 5 = 389, RULE 2048, and
   * CFM_MEP 2 × 4 × 256 × 8 = 16384.
   */
  private void init() {
    aidTypeToAidList = Collections.synchronizedMap(new HashMap<AIDType, CAid[]>());
    int dsx1Port = DSXPORT_COUNT;
    CAid[] array = new CAid[dsx1Port];
    int idx = 0;
    idx = 0;
    // DSX1 aids are numbered by CES port then DSX port; with one CES port and four DSX ports this
    // gives four aids.
    array = new CAid[CESPORT_COUNT * DSXPORT_COUNT];
    aidTypeToAidList.put(AIDType.DSX1, array);
    for (int i = 1; i <= CESPORT_COUNT; i++) {
      for (int j = 1; j <= DSXPORT_COUNT; j++) {
        array[idx++] = DSFacilityAid.DSx1(i, j);
      }
    }

    int mluCount = MLU_COUNT;
    int mlpCount = MLP_COUNT;
    idx = 0;
    array = new CAid[mlpCount * mluCount];
    aidTypeToAidList.put(AIDType.MLP, array);
    for (int i = 1; i <= mluCount; i++)
      for (int j = 1; j <= mlpCount; j++)
        array[idx++] = MLPAid.MLP(i, j);

    idx = 0;
    int ethCount = ETH_COUNT;
    int hslCount = HSL_COUNT;
    // The ETH array has room for 10 + 10 + 128 + 1 = 149 entries, but only 10 Ethernet, 128 HSL,
    // the COLAN and 1 GBE aid are stored, 140 in all, so the last 9 slots stay null; getEntity
    // returns null for them and callers skip them.
    array = new CAid[ethCount + ethCount + hslCount + 1/* 1 - is COM item */];
    aidTypeToAidList.put(AIDType.ETH, array);
    for (int i = 1; i <= ethCount; i++)//Eth
      array[idx++] = CEthAid.Eth(i);

    for (int i = 1; i <= hslCount; i++)//Hsl
      array[idx++] = CEthAid.Hsl(i);

    array[idx++] = CEthAid.COLAN();//Colan
    for (int i = 1; i <= GBE_ETH_COUNT; i++)//GBE
      array[idx++] = CEthAid.GBE(i);

    idx = 0;
    int sfpCount = SFP_COUNT;
    int cpeCount = CPE_COUNT;
    int sduCount = SDU_COUNT;

    int pfuCount = PFU_COUNT_SDU_4XX;
    // 9 single items: PFM, RLM, FCM, SCM, BPL, ML50, ML60, ML70, ML500
    array = new CAid[mluCount + sduCount + cpeCount + sduCount * sfpCount + pfuCount + 9];
    aidTypeToAidList.put(AIDType.EQPT, array);
    for (int i = 1; i <= mluCount; i++)//MLU
      array[idx++] = EQPTAid.MLU(i);
    for (int i = 1; i <= sduCount; i++)//SDU
      array[idx++] = EQPTAid.SDU(i);
    for (int i = 1; i <= cpeCount; i++)//CPE
      array[idx++] = EQPTAid.CPE(i);
    for (int sdu = 1; sdu <= sduCount; sdu++)//SFP
      for (int port = 1; port <= sfpCount; port++) {
        array[idx++] = EQPTAid.SFP(sdu, port);
      }
    for (int slot = 1; slot <= pfuCount; slot++)//PFU
      array[idx++] = EQPTAid.PFU(slot);
    //PFM + RLM + FCM + SCM
    array[idx++] = EQPTAid.PFM();
    array[idx++] = EQPTAid.RLM();
    array[idx++] = EQPTAid.FCM();
    array[idx++] = EQPTAid.SCM();
    //BPL + ML50
    array[idx++] = EQPTAid.BPL();
    array[idx++] = EQPTAid.ML50();
    array[idx++] = EQPTAid.ML60();
    array[idx++] = EQPTAid.ML70();
    array[idx++] = EQPTAid.ML500();

    idx = 0;
    array = new CAid[cpeCount * CPE_LOG_COUNT + SDU_LOG_COUNT];
    aidTypeToAidList.put(AIDType.LOG, array);
    for (int i = 1; i <= cpeCount; i++) {//CPE LOGS
      array[idx++] = LogAid.INFO_CPE(i);
      array[idx++] = LogAid.BLACKBOX_CPE(i);
      array[idx++] = LogAid.INSTALL_CPE(i);
    }
    array[idx++] = LogAid.AUDIT_SDU();//SDU LOGS
    array[idx++] = LogAid.INFO_SDU();
    array[idx++] = LogAid.COMMAND_SDU();
    array[idx++] = LogAid.BLACKBOX_SDU();
    array[idx++] = LogAid.INSTALL_SDU();
    aidTypeToAidList.put(AIDType.LOG, array);

    idx = 0;
    array = new CAid[HSL_COUNT];
    aidTypeToAidList.put(AIDType.HSL, array);
    for (int i = 1; i <= HSL_COUNT; i++) {
      array[idx++] = HSLAid.HSL(i);
    }

    idx = 0;
    array = new CAid[LAG_COUNT];
    aidTypeToAidList.put(AIDType.LAG, array);
    for (int i = 1; i <= LAG_COUNT; i++)
    {
      array[idx++] = CEthAid.Lag(i);
    }

    idx = 0;
    array = new CAid[2];
    aidTypeToAidList.put(AIDType.EXTCLK, array);
    for (int i = 1; i <= 2; i++)
    {
      array[idx++] = ExtClkAid.EXTCLK(i);
    }

    idx = 0;
    array = new CAid[EringAid.NOF_ERING];
    aidTypeToAidList.put(AIDType.ERING, array);

    for (int i = 1; i <= EringAid.NOF_ERING; i++)
    {
      array[idx++] = EringAid.ERING(i);
    }

    idx = 0;
    array = new CAid[RULE_COUNT];
    aidTypeToAidList.put(AIDType.RULE, array);
    for (int i = 1; i <= RULE_COUNT; i++) {
      array[idx++] = RuleAid.Rules(i);
    }

    idx = 0;
    // One aid per domain id, domain level, MA index and MEP index 1..8; the counts come from the
    // getMaxCFM methods, so a subclass that overrides them changes the size of this table.
    array = new CAid[getMaxCFMDomainId() * getMaxCFMDomainLevels() * getMaxCFMMA() * 8];
    aidTypeToAidList.put(AIDType.CFM_MEP, array);

    for (int i = 1; i <= getMaxCFMDomainId(); i++) {
      for (int j = 1; j <= getMaxCFMDomainLevels(); j++) {
        for (int maIdx = 1; maIdx <= getMaxCFMMA(); maIdx++) {
          for (int mepIdx = 1; mepIdx <= 8; mepIdx++) {
            array[idx++] = CFMAid.MEPs(i, j, maIdx, mepIdx);
          }
        }
      }
    }

  }

  /**
   * Returns null for types that init did not build a table for; refreshAlarmEntities then stops
   * after mapping the reply.
   */
  @Override
  public CAid[] getAidList(AIDType aidType) {
    return aidTypeToAidList.get(aidType);
  }

  /**
   * An instance method writing a static field, so the interval set through one element applies to
   * every element's keep-alive check.
   */
  @Override
  public void setKeepAliveInterval(int ka) {
    keepAliveInterval = ka;
  }

  /**
   * Static switch shared by all elements; when false, doRefreshHandle sends no keep-alive
   * commands.
   */
  public static void setKeepAliveEnabled(boolean kaEnabled) {
    keepAliveEnabled = kaEnabled;
  }

  public static boolean isKeepAliveEnabled() {
    return keepAliveEnabled;
  }
  private static boolean keepAliveEnabled = true;
  private static int keepAliveInterval = KEEP_ALIVE_INTERVAL;
  /**
   * When false, database-change reports from this same user are no longer routed to
   * handleLocalUserDBCHG and go to the remote handler instead.
   */
  private boolean DBCHFileterOnUserEnabled = true;
  private IMetaLightPair pair;
  private TL1NEInterface iface;
  private String rev;
  private String tl1Ver;
  private Session session;
  private SystemDate systemDate;
  private UserDB userDB;
  private Communication communication;
  private Bridge bridge;
  private IGMP igmp;
  private ForwardDB forwardDB;
  private IGMPMcastForwardDB igmpMcastForwardDB;
  private DuplicateMacDB duplicateMacDB;
  private BridgeTracer bridgeTracer;
  private SNMP snmp;
  private VLANSet vlans;
  private VLANTranslationSet vlansTranslation;
  private MacFilterSet macFilterSet;
  private TCASet tca;
  private LogSet logs;
  private L2PrioSet l2PrioSet;
  private L3PrioSet l3PrioSet;
  private ACL acl;
  private SSHServer sshServer;
  private SystemParams systemParams;
  private CopyRevProgress copyRev;
  private CopySWProgress copySwRep;
  private CopySWProgress copySwMavPc;
  private CopySWProgress copySwMavUnix;
  private CopySWProgress copySwMlOlh;
  private CopyRepeatersProgress copyRep;
  private SetupBackup setupBackup;
  private EnvironmentalAlarmSet envAlmSet;

    /**
     * Collects existing MLPs in slot order into an array sized by the system's maximum MLP
     * density, stopping once the array is full. With a density of 8 and 6 MLPs present, entries
     * 0..5 are filled and 6 and 7 stay null. An empty array is returned while the density is
     * unknown.
     */
    public MLP[] getMlps()
    {
        if (systemParams.getMaxMlpDensity() == null)
            return new MLP[0];

        int actualNumOfMlps = systemParams.getMaxMlpDensity();
        MLP[] mlpList = new MLP[actualNumOfMlps];

        int row = 0;

        int firstMLU = getFirstIndexOfMLU();
        int mluCount = getMLUsCount ();
        int mlpCount = getMLPCount ();

        for (int i = firstMLU; i <= mluCount; i++)
        {
            for (int j = 1; j <= mlpCount; j++) {
                if (row<actualNumOfMlps) {
                    MLP mlp = (MLP)getEntity( MLPAid.MLP( i, j ) );
                    if (mlp != null) {
                        mlpList[row] = mlp;
                        row++;
                    }
                }
            }
        }
        return mlpList;
    }

    /**
     * Returns the first MLP, in slot order, that is in test access, or null.
     */
    public MLP getMlpInTestAccess()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isInTestAccess())) {
                return mlpList[i];
            }
        }
        return null;
    }

    public MLP getMlpInTDR()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isTDROperated())) {
                return mlpList[i];
            }
        }
        return null;
    }

    public MLP getMlpInTone()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isToneOperated())) {
                return mlpList[i];
            }
        }
        return null;
    }

    /**
     * Like getMlps but counts from zero and skips MLPs that are not accessible, so the array is
     * filled only with MLPs that can be reached; the aid is rebuilt as MLP(i + 1, j + 1).
     */
    public MLP[] getMlpsForPFU()
    {
        if (systemParams.getMaxMlpDensity() == null)
            return new MLP[0];

        int actualNumOfMlps = systemParams.getMaxMlpDensity();
        MLP[] mlpList = new MLP[actualNumOfMlps];

        int k = 0;

        int firstMLU = getFirstIndexOfMLU()-1;
        int mluCount = getMLUsCount ();
        int mlpCount = getMLPCount ();

        for (int i = firstMLU; i < mluCount; i++)
        {
            for (int j = 0; j < mlpCount; j++) {
                if (k<actualNumOfMlps) {
                    MLP mlp = (MLP)getEntity(MLPAid.MLP(i+1, j+1));
                    if (mlp != null && mlp.isAccessible()) {
                        mlpList[k] = mlp;
                        k++;
                    }
                }
            }
        }
        return mlpList;
    }

    /**
     * Same test as getMlpInTestAccess: the first MLP in test access, or null.
     */
    public MLP getMlpInTest()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isInTestAccess())) {
                return mlpList[i];
            }
        }
        return null;
    }

    public MLP getMlpInLoopback()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isLoopbackOperated())) {
                return mlpList[i];
            }
        }
        return null;
    }

    /**
     * Refreshes properties and alarms of every registered alarmed type, one after another. On the
     * event thread it re-posts itself to the TL1 worker and returns.
     */
    private void refreshAllAlarmedEntities()
    {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater( new Runnable() {
                    public void run() {
                        refreshAllAlarmedEntities();
            }} );
            return;
        }

        for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++)
        {
            if (alarmedEntitiesForRefresh.get(i) != null)
                refreshAlarmedEntity(
                    alarmedEntitiesForRefresh.get( i ), true);
        }

    }

    /**
     * Refreshes every entity of one type. On the event thread it re-posts itself to the TL1
     * worker, or returns quietly when no pair, network element or worker exists yet. Off that
     * thread it reads the properties, optionally the alarm conditions, and for EQPT the inventory,
     * then applies them through refreshAlarmEntities.
     */
    public void refreshAlarmedEntity (final AIDType aidType,
                                      final boolean refreshAlarms,
                                      final boolean isDispatcher)
    {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            if (pair == null || pair.getNetworkElement() == null)
                return;
            if (getTL1Worker() == null)
                return;
            getTL1Worker().invokeLater (new Runnable()
            {
                public void run()
                {
                    refreshAlarmedEntity (aidType, refreshAlarms,
                                          isDispatcher);
                }
            });
            return;
        }

        CLine [] RTRV_lines_tmp = null;
        CLine [] ALM_lines_tmp = null;
        CLine [] EQPT_lines_tmp = null;
        CLine [] Line_lines_tmp = null;
        CLine [] performance_lines_tmp = null;
        CLine [] comm_lines_tmp = null;

        MetaLightCommand cmd = null;


        // Without an interface or its network connection nothing is sent.
        if (getInterface() == null || getInterface().getTL1NetworkInterface()==null)
            return;

        // Ethernet ports are handled entirely by a fresh EthernetPortSet; nothing below runs for
        // ETH.
        if (aidType.equals(AIDType.ETH)) {
                final AlarmedEntitySet ethernetPortSet = new EthernetPortSet(this);
                        ethernetPortSet.refresh (refreshAlarms);

                return;
             }

        // ERING entities are read with the ERPS retrieve command; every other type uses the
        // generic retrieve for its aid type.
        if (aidType.equals(AIDType.ERING))  {
                cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.ERPS);
                RTRV_lines_tmp = getInterface().executeCommand( cmd.createTL1Command() ).getLines();
        }
            else {
                cmd = new MetaLightCommand( CommandVerb.RTRV, aidType );
                RTRV_lines_tmp = getInterface().executeCommand( cmd.createTL1Command() ).getLines();
            }
            if ( refreshAlarms )
            {
                if ( getProductSupport().isSupportYearInAlarms() )
                {
                    cmd = new RetrieveConditions(aidType, true);
                }
                else
                {
                    cmd = new RetrieveConditions(aidType);
                }
                try
                {
                    // A failed alarm query is printed and leaves ALM_lines null, so properties are
                    // still applied but alarm lists stay as they were.
                    ALM_lines_tmp = getInterface().executeCommand( cmd.createTL1Command() ).getLines();
                }
                catch ( RuntimeException e )
                {
                    e.printStackTrace();
                }
            }


            if (aidType == AIDType.EQPT) {
                cmd = new RetrieveInventory();
                EQPT_lines_tmp = getInterface().executeCommand( cmd.createTL1Command() ).getLines();
            }

            if (aidType == AIDType.MLP) {

            }

        final CLine[] RTRV_lines = RTRV_lines_tmp;
        final CLine[] ALM_lines = ALM_lines_tmp;
        final CLine[] EQPT_lines = EQPT_lines_tmp;
        final CLine[] Line_lines = Line_lines_tmp;
        final CLine[] performance_lines = performance_lines_tmp;
        CLine[] comm_lines=comm_lines_tmp;

        try
            {
                // With isDispatcher the results are applied on the event thread while this thread
                // waits; errors are logged with the aid type and passed to ExcHandler.
                if (isDispatcher)
                {
                    SwingUtilities.invokeAndWait (new Runnable() {
                        public void run()
                        {
                                refreshAlarmEntities(aidType, refreshAlarms,
                                        RTRV_lines, ALM_lines, EQPT_lines, Line_lines
                                        , performance_lines);
                        }
                    });
                }
                else
                {
                    refreshAlarmEntities(aidType, refreshAlarms,
                                        RTRV_lines, ALM_lines, EQPT_lines, Line_lines, performance_lines);
                }
            }
            catch (Exception exc)
            {
                DebugUtil.println(aidType.toString());
                new ExcHandler().handle (exc);
            }
    }

   /**
    * Applies one type's reply to every aid in its static table. Entities with a line get their
    * properties, enabled state, primary and secondary state and LLDP neighbours; entities without
    * one are cleared and disabled, except during startup. Alarm lines become per-entity condition
    * lists, equipment gets inventory, and finally every entity fires its events.
    */
   private void refreshAlarmEntities(AIDType aidType, boolean refreshAlarms, CLine[] RTRV_lines,
                                      CLine[] ALM_lines, CLine[] EQPT_lines,CLine[] Line_lines,CLine[] performance_lines) {

           Map<CAid, Object> aidToResult =
                   new HashMap<CAid, Object>();

           // The static table for the type decides which entities are visited, not the reply; aids
           // the reply mentions but the table lacks are ignored.
           CAid[] aidList = getAidList(aidType);

           //first process the properties:
           if (RTRV_lines != null) {
                   // map rep-data with Aid's:

                   for (int i = RTRV_lines.length; i-- > 0; ) {
                           CLine line = RTRV_lines[i];

                           CAid aid =
                                   (CAid) line.getPropertyValue(
                                                         Property.ENTITY_VER);

                           if (aid == null)
                                   continue;
                           aidToResult.put(aid, line);
                   }
           }
           if (aidList == null) {
            return;
        }

           for (int i = aidList.length; i-- > 0; ) {
                   AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(
                                 aidList[i]);

                   // As elsewhere, lines are scanned from last to first, so for duplicate aids the
                   // line nearest the start of the reply wins.
                   CLine line = (CLine) aidToResult.get(aidList[i]);
                   if ( entity != null)
                   {
                       if (line != null)
                       {
                               // apply the properties
                               if (line.applyProperties(entity,
                                            entity.getProperties())) {
                                       entity.entityChanged = true;
                               }
                               entity.updateEnabledState(true);
                               entity.applyNewPST((PrimaryState) line.getPropertyValue(
                                 Property.PST_VER));
                               // A missing secondary state is stored as an empty string, not null.
                               Object sstObj= (line.getPropertyValue(
                                T1PortProperty.SST_VER));
                               entity.setSst(sstObj==null?"":sstObj.toString());
                               entity.setEntityRefreshed(true);
                               entity.createEastLLDPNe();
                               entity.createWestLLDPNe();
                       }
                       else
                       {
                              // While isInit is true, an entity missing from the reply keeps its
                              // data; after startup it is cleared and marked disabled.
                              if  (!isInit) {
                               // clear all the data of the entity
                               entity.clearProperties();
                               entity.updateEnabledState(false);
                           }
                        }
                   }
           }


           if (refreshAlarms) {
                   if (ALM_lines != null) {
                           aidToResult.clear();

                           for (int i = ALM_lines.length; i-- > 0; ) {
                                   CLine line = ALM_lines[i];

                                   CAid aid;
                                   if (aidType == AIDType.ETH) {
                                           aid =
                                                   (CAid) line.getEthPropertyValue(
                                                                 Property.ENTITY_VER);
                                   } else {
                                           aid =
                                                   (CAid) line.getPropertyValue(
                                                                 Property.ENTITY_VER);
                                   }
                                   // A null aid is looked up as a null key, which HashMap allows
                                   // and answers with null; the two checks that follow drop lines
                                   // without an aid or without a known entity.
                                   AgentEntity tempEntity=getEntity(aid);
                                   if (aid == null) {
                                    continue;
                                }

                                    if (tempEntity==null)
                                    {
                                            continue;
                                    }

                                   List entityList = (List) aidToResult.get(aid);

                                   if (entityList == null) {
                                           entityList = new ArrayList();
                                           aidToResult.put(aid, entityList);
                                   }

                                   IAlarmCondition condition =new AlarmCondition(
                                       (ConfigurableAgentEntity)tempEntity);
                                   line.applyProperties(condition,
                                                       condition.getProperties());
                                   entityList.add(condition);
                           }
                           for (int i = aidList.length; i-- > 0; ) {
                                   AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(
                                                 aidList[i]);

                                   // the following list will be null if non of the aarms
                                   // relate to the requested entity
                                   if (entity != null) {
                                           // Entities with no matching condition receive null,
                                           // which tells them that no alarms remain.
                                           entity.refreshAlarms( (List) aidToResult.
                                                         get(entity.getAid()));
                                           }
                           }
                   }
           }

           // Equipment inventory is applied to every known card in the reply. EQPT_lines must not
           // be null here; refreshAlarmedEntity always retrieves it for EQPT.
           if (aidType == AIDType.EQPT) {
                   aidToResult.clear();

                   for (int i = EQPT_lines.length; i-- > 0; ) {
                           CLine line = EQPT_lines[i];

                           CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                        if ( aid == null ) {
                                continue;
                        }

                        Card card = (Card)getEntity(aid);
                        if (line == null || card == null)
                            continue;
                        try {
                            if (line.applyProperties (card, card.getInventoryProperties())) {
                                card.entityChanged = true;
                            }
                            // For the ML card family the product is marked as a 2G model when the
                            // card's part number contains the letter G; an exception while
                            // applying just marks the card changed.
                            boolean isMLxx = card instanceof MLxx ;
                            if (isMLxx)
                                getProductSupport()
                                        .setIs2GModel( card.getPartNumber().contains("G") );
                        }
                        catch (Exception e) {
                            // mark the card as changed:
                            card.entityChanged = true;
                        }

                   }
           }
              // Every entity in the table fires its pending events; CFM MEP entities are not
              // flagged as refreshed here.
              int i = aidList.length;
              while (i-- > 0) {
                  AgentEntity entity = getEntity (aidList[i]);

                  if (entity!=null) {
                      entity.manageEvents();
                      if (!aidType.equals( AIDType.CFM_MEP)) {
                          entity.setEntityRefreshed (true);
                      }
                  }
              }
   }

   /**
    * Reads all current alarm conditions, and environmental alarms when ENV_CTRL is supported, then
    * applies them on the event thread through invokeAndWait. On the event thread it re-posts
    * itself to the TL1 worker instead, because invokeAndWait cannot be called from the event
    * thread.
    */
   public void refreshAlarmsAll()
   {

        if ( javax.swing.SwingUtilities.isEventDispatchThread() )
        {
            getTL1Worker().invokeLater( new Runnable()
            {
                public void run()
                {
                    refreshAlarmsAll();
                }
            } );
            return;
        }

        CLine[] ALM_lines_tmp = null;
        CLine[] ENVALM_lines_tmp = null;

        MetaLightCommand cmd = null;
        // The year field is requested only on products that report years in alarms.
        if ( getProductSupport().isSupportYearInAlarms() )
        {
            cmd = new RetrieveConditions(AIDType.ALL,true);
        }
        else
        {
            cmd = new RetrieveConditions(AIDType.ALL);
        }
        ALM_lines_tmp = getInterface().executeCommand( cmd.createTL1Command() ).getLines();

        if ( isSupported( SupportItem.ENV_CTRL ) )
        {
            cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV );
            if ( getProductSupport().isSupportYearInAlarms() )
            {
                cmd.setProperty( FaultProperty.COND_YEAR, BoolYN.YES );
            }
            ENVALM_lines_tmp = getInterface().executeCommand( cmd.createTL1Command() ).getLines();
        }

        final CLine[] ALM_lines = ALM_lines_tmp;
        final CLine[] ENVALM_lines = ENVALM_lines_tmp;
        try
        {
            javax.swing.SwingUtilities.invokeAndWait( new Runnable()
            {
                public void run()
                {


                 Map aidToResult = new HashMap();


                for (int i = ALM_lines.length; i-- > 0;) {
                    CLine line = ALM_lines[i];

                    CAid aid = (CAid) line.getPropertyValue(
                                         Property.ENTITY_VER);

                    if (aid == null) {
                        continue;
                    }

                    // Conditions whose aid is unknown to this element are dropped before grouping.
                    if (  getEntity(aid) == null) {
                        continue;
                    }

                    List entityList = (List) aidToResult.get(aid);

                    if (entityList == null) {
                        entityList = new ArrayList();
                        aidToResult.put(aid, entityList);
                    }

                    IAlarmCondition condition =
                            new AlarmCondition((ConfigurableAgentEntity) getEntity(
                            aid));
                    line.applyProperties(condition,
                                         condition.getProperties());
                    entityList.add(condition);
                }
                if ( ENVALM_lines != null )
                {
                    // Environmental alarms are gathered into one list and handed to the set in a
                    // single call; aids the set does not know are skipped.
                    List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
                    for ( int i = ENVALM_lines.length; i-- > 0; )
                    {
                        EnvAlmAid aid = ( EnvAlmAid )ENVALM_lines[i].getPropertyValue( Property.ENTITY_VER );
                        if ( aid == null )
                            continue;
                        if ( envAlmSet.getEnvironmentalAlarm( aid ) == null )
                            continue;

                        EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet.getEnvironmentalAlarm( aid ));
                        ENVALM_lines[i].applyProperties( newAlarm, newAlarm.getProperties() );
                        newAlarms.add( newAlarm );
                    }
                    envAlmSet.refreshAllAlarms( newAlarms );

                }

                // Only entities with at least one condition are updated here, so an entity whose
                // alarms have all cleared keeps its old list until its own type is refreshed. Each
                // such aid must map to an AlarmedAgentEntity.
                for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext(); ) {
                    CAid aid = (CAid) iter.next();
                        final AlarmedAgentEntity entity = (AlarmedAgentEntity)
                                                      getEntity(aid);

                        entity.refreshAlarms((List) aidToResult.get(aid));
                }
                for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext(); ) {
                    CAid aid = (CAid) iter.next();
                    final AgentEntity entity = getEntity(aid);
                    entity.manageEvents();
                }
                }
       } );
       }
       catch ( Exception exc )
       {
               new ExcHandler().handle( exc );
       }
       return;

   }
  private ExternalControlSet extContSet;
  private STP stp;
  private BWStatistics bwStats;
  private List<IAlarmCondition> alarms;
  private ListenerList listenerList;
  private EventBuffer eventBuffer;
  private DetectedCPEsList detectedCPEsList;
  private DetectedEthsList detectedEthsList;
  private BwProfile bwProfile;
  private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
  private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
  private long lastExtraRefresh;
  private long lastRefreshChunk;
  private long lastRefreshCycle;
  private long lastTL1Activity;

    /**
     * Bounded history of alarms and events, shown through the AlarmsContainer interface. Entries
     * are compared with equals, so a condition already present is not added again. When the size
     * limit is passed, the entry with the oldest date is dropped, one at a time.
     */
    private static final class EventBuffer implements AlarmsContainer {

        /**
         * Maximum buffer size.
         */
        private static final int MAX_EVENT_BUFFER_SIZE = 200;
        /**
         * Limit used instead of 200 when the element supports the alarm history log; only the
         * alarm path applies it.
         */
        private static final int MAX_EVENT_BUFFER_SIZE_6_0 = 512;

        /**
         * The list listeners for the event buffer.
         */
        private ListenerList listenerList;

        /**
         * The alarm buffer itself.
         */
        private List buffer;

        private MetaLightNE metaLightNe;

        EventBuffer(TL1NEInterface iface, MetaLightNE newMetaLightNe) {
            buffer = new ArrayList();
            listenerList = new ListenerList();
            metaLightNe = newMetaLightNe;
        }

        void destroy() {
            if (buffer != null) {
                buffer.clear();
                buffer = null;
            }
            if (listenerList != null) {
                listenerList.removeAll();
                listenerList = null;
            }
        }

        void maintainAlarmsList(List alarms) {
            boolean updated = false;
            IAlarmCondition cond;
            // add new events
            for (int i = alarms.size(); i-- > 0;) {
                // All new alarms are added first and then the buffer is trimmed and listeners
                // notified once, so a batch produces one event.
                cond = (IAlarmCondition) alarms.get(i);
                if (!buffer.contains(cond)) {
                    buffer.add(cond);
                    updated = true;
                }
            }
            if (updated) {
                checkBufferSize(true);
                fireAlarmEvent();
            }
        }

        /**
         * Maintain the event history list.
         * 
         * @param cond
         *            The new event to add.
         */

        public void maintainEventList(IAlarmCondition cond) {
            // Single events use the fixed 200-entry limit, even on elements that allow 512 for
            // alarms.
            if (!buffer.contains(cond)) {
                buffer.add(cond);
                checkBufferSize();
                fireAlarmEvent();
            }
        }

        /**
         * Adds history entries without trimming and without notifying listeners, so the buffer can
         * grow past its limit until the next trim.
         */
        void refreshAlarmsHistoty(List<IAlarmCondition> alarms) {
            IAlarmCondition cond;
            // add new events
            for (int i = alarms.size(); i-- > 0;) {
                cond = alarms.get(i);
                if (!buffer.contains(cond)) {
                    buffer.add(cond);
                }
            }
        }

        void clear() {
            buffer.clear();
            fireAlarmEvent();
        }

        /**
         * Drops the oldest entries until the buffer fits its maximum size.
         */
        private void checkBufferSize() {
            // Each pass scans for the strictly oldest date and removes it; because the scan starts
            // at the end and uses <, ties remove the entry with the highest index. For dates [5,
            // 3, 3], index 2 is found first, index 1 does not beat it, so index 2 goes. Every
            // entry must have a date, or getDate().getTime() throws.
            int maxBuffer = MAX_EVENT_BUFFER_SIZE;
            while (buffer.size() > maxBuffer) {
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;
                IAlarmCondition alarm;
                for (int i = buffer.size(); i-- > 0;) {
                    alarm = (IAlarmCondition) buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                buffer.remove(oldestidx);
            }
        }

        private void checkBufferSize(boolean alarms) {
            int maxBuffer = MAX_EVENT_BUFFER_SIZE;
            if (metaLightNe.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
                maxBuffer = MAX_EVENT_BUFFER_SIZE_6_0;
            }
            while (buffer.size() > maxBuffer) {
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;
                IAlarmCondition alarm;
                for (int i = buffer.size(); i-- > 0;) {
                    alarm = (IAlarmCondition) buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                buffer.remove(oldestidx);
            }
        }

        // ---------------- Implements AlarmsContainer -------------------

        /** {@inheritDoc} */
        public int getAlarmsCount() {
            return buffer.size();
        }

        /** {@inheritDoc} */
        public IAlarmCondition getAlarmConditionAt(int index) {
            return (IAlarmCondition) buffer.get(index);
        }

        /** {@inheritDoc} */
        public void addAlarmListListener(AlarmListListener listener) {
            listenerList.add(AlarmListListener.class, listener);
        }

        /** {@inheritDoc} */
        public void removeAlarmListListener(AlarmListListener listener) {
            listenerList.remove(AlarmListListener.class, listener);
        }

        /**
         * Inform listeners about the change in the event history
         */
        private void fireAlarmEvent() {
            // Listeners receive an event whose source is the buffer itself, not the element.
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
                }
            }
        }
    }

    /**
     * the VLANSet
     */
    @Override
    public IVLANSet getIVLANSet() {
        return vlans;
    }

    /**
     * the MacFilterSet
     */
    public MacFilterSet getMacFilterSet() {
        return macFilterSet;
    }

    /**
     * the logs
     */
    public LogSet getLogSet() {
        return logs;
    }

    /**
     * the logs
     */
    @Override
    public ILogSet getILogSet() {
        return logs;
    }

    /**
     * the L2PrioSet
     */
    public L2PrioSet getL2PrioSet() {
        return l2PrioSet;
    }

    /**
     * the L3PrioSet
     */
    public L3PrioSet getL3PrioSet() {
        return l3PrioSet;
    }

    /**
     * the acl
     */
    public ACL getACL() {
        return acl;
    }

    /**
     * the sshServer
     */
    public SSHServer getSSHServer() {
        return sshServer;
    }

    /**
     * the SNMP
     */
    public SNMP getSNMP() {
        return snmp;
    }

    /**
     * the Environmental Alarm Set
     */
    public EnvironmentalAlarmSet getEnvironmentalAlarmSet() {
        return envAlmSet;
    }

    /**
     * the ExternalControlSet
     */
    public ExternalControlSet getExternalControlSet() {
        return extContSet;
    }

    /**
     * the TCASet
     */
    public TCASet getTCA() {
        return tca;
    }

    /**
     * the stp
     */
    public STP getSTP() {
        return stp;
    }

    @Override
    public ISTP getISTP() {
        return stp;
    }

    /**
     * the L2CP
     */
    public L2CP getL2CP() {
        return l2cp;
    }

    @Override
    public IL2CP getIL2CP() {
        return l2cp;
    }

    /**
     * the BW statistics
     */
    public BWStatistics getBWStat() {
        return bwStats;
    }

    /**
     * the BW statistics
     */
    @Override
    public IBWStatistics getIBWStat() {
        return bwStats;
    }

    /**
     * the DetectedCPEsList.
     */
    public DetectedCPEsList getDetectedCPEsList() {
        return detectedCPEsList;
    }

    /**
     * the DetectedCPEsList.
     */
    @Override
    public IDetectedCPEsList getIDetectedCPEsList() {
        return detectedCPEsList;
    }

    public DetectedEthsList getDetectedEthsList() {
        return detectedEthsList;
    }

    /**
     * the DetectedETHsList.
     */
    @Override
    public IDetectedEthsList getIDetectedEthsList() {
        return detectedEthsList;
    }

    /**
     * the BwProfileinstance
     */
    public BwProfile getBwProfile() {

        return bwProfile;
    }

    public HSLProfile getHslProfile() {
        return hslProfile;
    }

    /**
     * the L2 priority marking ingress set
     */
    public L2PriorityMarkingIngressSet getL2PriorityMarkingIngressSet() {

        return l2PriorityMarkingIngressSet;
    }

    /**
     * the L2 priority marking egress set
     */
    public L2PriorityMarkingEgressSet getL2PriorityMarkingEgressSet() {

        return l2PriorityMarkingEgressSet;
    }

    /**
     * the MEFSet
     */
    public MEFSet getMEFSet() {
        return mefSet;
    }

    /**
     * the MEFSet
     */
    @Override
    public IMEFSet getIMEFSet() {
        return mefSet;
    }

    /**
     * the CFMDomainSet
     */
    public CFMDomainsSet getCFMDomainSet() {
        return cfmDomainsSet;
    }

    /**
     * the CFMDomainSet
     */
    @Override
    public ICFMDomainsSet getICFMDomainSet() {
        return cfmDomainsSet;
    }

    /**
     * the CfmMASet
     */
    public CfmMASet getCfmMASet() {
        return cfmMASet;
    }

    /**
     * the CfmMASet
     */
    @Override
    public ICFMMASet getICFMMASet() {
        // Delegates to the concrete getter, so both return the same set, which is null unless CFM
        // is supported.
        return getCfmMASet();
    }

    /**
     * the CfmMEPSet
     */
    public CfmMEPSet getCFMMEPSet() {
        return cfmMEPSet;
    }

    /**
     * the CfmMEPSet
     */
    @Override
    public ICFMMepSet getICFMMEPSet() {
        return getCFMMEPSet();
    }

    /**
     * the portMirroring
     */
    public PortMirroring getPortMirroring() {
        return this.portMirroring;
    }

    /**
     * the Detected SDU
     */
    public DetectedSDU getDetectedSDU() {
        return this.detectedSDU;
    }

    /**
     * the Detected SDU
     */
    @Override
    public IDetectedSDU getIDetectedSDU() {
        return this.detectedSDU;
    }

    /**
     * the CES clock
     */
    public CESClock getCesClock() {
        return cesClock;
    }

    /**
     * the CES clock
     */
    @Override
    public ICESClock getICesClock() {
        return cesClock;
    }

    /** {@inheritDoc} */
    @Override
    public NEConnectionStatus getConnectionStatus() {
        // Returns null when the element has no interface.
        return iface == null ? null : iface.getConnectionStatus();
    }

    /**
     * the Radius
     */
    public Radius getRadius() {
        return radius;
    }

    /**
     * the Radius
     */
    @Override
    public IRadius getIRadius() {
        return radius;
    }

    /**
     * the LLDP
     */
    public LLDP getLLDP() {
        return lldp;
    }

    /**
     * the LLDP
     */
    @Override
    public ILLDP getILLDP() {
        return lldp;
    }

    /**
     * the LLDP peer
     */
    public LLDPpeer getLLDPpeer() {
        return lldppeer;
    }

    /**
     * @return SysProtectionSwitchsSet
     */
    public SysProtectionSwitchSet getSysProtectionSwitchSet() {
        return sysProtectionSwitchSet;
    }

    /**
     * @return EThMapSet
     */
    public EThMapSet getEthMapSet() {
        return ethMapSet;
    }

    /**
     * the DMT Template Set
     */
    public DMTTemplateSet getDMTTemplateSet() {
        return dmtTemplateSet;
    }

    /**
     * the DMT INM Profiles Set
     */
    public DMTINMProfilesSet getDMTINMProfilesSet() {
        return dmtINMProfilesSet;
    }

    /**
     * the DMT Rate Profiles Set
     */
    public DMTRateProfilesSet getDMTRateProfilesSet() {
        return dmtRateProfilesSet;
    }

    /**
     * the DMT Line Spec Profiles Set
     */
    public DMTLineSpecProfilesSet getDMTLineSpecProfilesSet() {
        return dmtLineSpecProfilesSet;
    }

    /**
     * the DMT Mode Spec Profiles Set
     */
    public DMTModeSpecProfilesSet getDMTModeSpecProfilesSet() {
        return dmtModeSpecProfilesSet;
    }

    /**
     * the DMT UPBO Profiles Set
     */
    public DMTUPBOProfilesSet getDMTUPBOProfilesSet() {
        return dmtUPBOProfilesSet;
    }

    /**
     * the DMT DPBO Profiles Set
     */
    public DMTDPBOProfilesSet getDMTDPBOProfilesSet() {
        return dmtDPBOProfilesSet;
    }

    /**
     * the DMT Rfi Profiles Set
     */
    public DMTRfiProfilesSet getDMTRfiProfilesSet() {
        return dmtRfiProfilesSet;
    }

    /**
     * the DMT Virtual Noise Profiles Set
     */
    public DMTVirtualNoiseProfilesSet getDMTVirtualNoiseProfilesSet() {
        return dmtVirtualNoiseProfilesSet;
    }

    /**
     * the DMT SNR Margin Profiles Set
     */
    public DMTSNRMarginProfilesSet getDMTSNRMarginProfilesSet() {
        return dmtSNRMarginProfilesSet;
    }

    /**
     * the DMT Inp Delay Profiles Set
     */
    public DMTInpDelayProfilesSet getDMTInpDelayProfilesSet() {
        return dmtInpDelayProfilesSet;
    }

    /**
     * the Mlp Dmt Set
     */
    public MLPDMTSet getMLPDMTSet() {
        return mlpDmtSet;
    }

    /**
     * get DMT profiles set accord to AIDPrefix
     * 
     * @param aidPrefix
     * @return DMTParentProfilesSet
     */
    public DMTParentProfilesSet getDMTProfilesSet(AIDPrefix aidPrefix) {
        // Maps a DMT profile prefix to its set; the generic mode-spec prefix and the ADSL2, ADSL2+
        // and VDSL2 mode-spec prefixes all share the mode-spec set. Any other prefix, and a null
        // prefix, yield null.
        if (aidPrefix != null) {
            DMTParentProfilesSet set = null;
            if (AIDPrefix.DMT_RATE_PROFILE.equals(aidPrefix)) {
                set = dmtRateProfilesSet;
            } else if (AIDPrefix.DMT_LN_SPEC_PROFILE.equals(aidPrefix)) {
                set = dmtLineSpecProfilesSet;
            } else if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix)) {
                set = dmtModeSpecProfilesSet;
            } else if (AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE
                    .equals(aidPrefix)) {
                set = dmtModeSpecProfilesSet;
            } else if (AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE
                    .equals(aidPrefix)) {
                set = dmtModeSpecProfilesSet;
            } else if (AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE
                    .equals(aidPrefix)) {
                set = dmtModeSpecProfilesSet;
            } else if (AIDPrefix.DMT_UPBO_PROFILE.equals(aidPrefix)) {
                set = dmtUPBOProfilesSet;
            } else if (AIDPrefix.DMT_DPBO_PROFILE.equals(aidPrefix)) {
                set = dmtDPBOProfilesSet;
            } else if (AIDPrefix.DMT_RFI_PROFILE.equals(aidPrefix)) {
                set = dmtRfiProfilesSet;
            } else if (AIDPrefix.DMT_SNRM_PROFILE.equals(aidPrefix)) {
                set = dmtSNRMarginProfilesSet;
            } else if (AIDPrefix.DMT_INP_DELAY_PROFILE.equals(aidPrefix)) {
                set = dmtInpDelayProfilesSet;
            } else if (AIDPrefix.DMT_VN_PROFILE.equals(aidPrefix)) {
                set = dmtVirtualNoiseProfilesSet;
            } else if (AIDPrefix.DMT_INM_PROFILE.equals(aidPrefix)) {
                set = dmtINMProfilesSet;
            }
            return set;
        }
        return null;
    }

    /**
     * get DMT profile agent
     * 
     * @param aidPrefix
     * @param profileAid
     * @return DMTParentProfileEntry
     */
    public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix,
            String profileAid) {
        // A null or empty profile aid, or a prefix without a set, gives null without a lookup.
        if (aidPrefix != null && profileAid != null && !"".equals(profileAid)) {
            DMTParentProfilesSet set = getDMTProfilesSet(aidPrefix);
            if (set != null) {
                return set.getProfile(profileAid);
            }
        }
        return null;
    }

    /**
     * To check peer IP is login or not
     * 
     * @param peerIndex
     * @return boolean
     */
    public boolean getIsLoginHSLPeer(String peerIndex) {
        // Asks the pair's network element whether the given peer index is logged in; false when
        // the pair has no network element.
        if (pair.getNetworkElement() != null)
            return pair.getNetworkElement().commonIsIPLoggedIn(peerIndex);
        else
            return false;
    }

    /**
     * Updates the password, using the current password of the pair as the
     * old one.
     * 
     * @param newPwd
     *            The new password.
     */
    @Override
    public void editPassword(String newPwd) {
        // The old password is taken from the pair for this element.
        editPassword(getPair().getPassword(this), newPwd);
    }

    /**
     * Updates the password on the element, in the interface and in the pair.
     * 
     * @param oldpwd
     *            The old password.
     * @param newPwd
     *            The new password.
     */
    @Override
    public void editPassword(String oldpwd, String newPwd) {
        // The edit command is sent first; the interface and the pair store the new password only
        // if that command did not throw.
        MetaLightCommand cmd = new EditPassword(getPair().getUser(this),
                oldpwd, newPwd);
        getInterface().executeCommand(cmd.createTL1Command());
        getInterface().setPassword(newPwd);

        // Edit the pwd in the pair
        getPair().setPassword(this, newPwd);
    }

    /**
     * Maintain the alarms list.
     * 
     * @param alarms
     *            The updated list of alarms at the agent.
     * @param entity
     *            Indicates the entity to which the alarms list received
     *            belongs.
     */
    public void maintainAlarmsList(List alarms, AgentEntity entity) {

        // The pair is told first. Then the stored alarms of this entity are compared with the new
        // list: stored ones missing from it are removed, and new ones not yet stored are added.
        // With stored {A, B} for the entity and a new list {B, C}, A is removed and C is added.
        // AlarmsManager, the listeners, the event buffer and the status bar are updated
        // afterwards.
        pair.maintainAlarmsList(alarms, entity);

        ArrayList<IAlarmCondition> added = new ArrayList<IAlarmCondition>();
        ArrayList<IAlarmCondition> removed = new ArrayList<IAlarmCondition>();

        IAlarmCondition cond;
        // remove obsolete alarms
        for (int i = 0; i < this.alarms.size(); i++) {
            cond = this.alarms.get(i);
            if (cond.getEntity() == entity && !alarms.contains(cond)) {
                removed.add(cond);
            }
        }
        // add new alarms
        for (int i = 0; i < alarms.size(); i++) {
            cond = (IAlarmCondition) alarms.get(i);
            // Conditions without an entity, or whose entity has no aid, are never added, so they
            // reach neither this list nor AlarmsManager.
            if (!this.alarms.contains(cond) && cond.getEntity() != null
                    && ((CAgentEntity) cond.getEntity()).getAid() != null) {
                added.add(cond);
            }
        }

        this.alarms.addAll(added);
        this.alarms.removeAll(removed);

        // update the AlarmManager
        AlarmsManager.getInstance().addAlarms(getNEKey(), added);
        AlarmsManager.getInstance().removeAlarms(getNEKey(), removed);

        // send event to listeners
        if (added.size() != 0 || removed.size() >= 0) {
            fireAlarmEvent();
        }

        // Only added alarms go to the event buffer; cleared alarms stay in the history.
        if (added.size() != 0) {
            eventBuffer.maintainAlarmsList(added);
        }

        if (pair.getNetworkElement() != null
                && pair.getNetworkElement().getStatusbar() != null) {
            ((StatusBar) pair.getNetworkElement().getStatusbar()).init();
        }
    }

    /**
     * Adds the given alarms to the alarm history list.
     * 
     * @param alarms
     *            List
     */
    void refreshAlarmsHistoty(List<IAlarmCondition> alarms) {
        // Adds entries to the history without trimming or notifying its listeners.
        eventBuffer.refreshAlarmsHistoty(alarms);
    }

    /**
     * Maintain the event history list.
     * 
     * @param cond
     *            The new event to add.
     */
    void maintainEventList(IAlarmCondition cond) {
        eventBuffer.maintainEventList(cond);
    }

    // ---------------- Implements AlarmsContainer -------------------

    /** {@inheritDoc} */
    @Override
    public int getAlarmsCount() {
        return this.alarms.size();
    }

    /** {@inheritDoc} */
    @Override
    public IAlarmCondition getAlarmConditionAt(int index) {
        return this.alarms.get(index);
    }

    /** {@inheritDoc} */
    @Override
    public void addAlarmListListener(AlarmListListener listener) {
        listenerList.add(AlarmListListener.class, listener);
    }

    /** {@inheritDoc} */
    @Override
    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(AlarmListListener.class, listener);
    }

    /**
     * Informs of any change made in the list of alarms.
     */
    private void fireAlarmEvent() {
        AlarmListEvent evt = new AlarmListEvent(this);
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AlarmListListener.class) {
                ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
            }
        }
    }

    public AlarmsContainer getEventBuffer() {
        return this.eventBuffer;
    }

    public void clearEventBuffer() {
        this.eventBuffer.clear();
    }

    /** {@inheritDoc} */
    @Override
    public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum) {
        return envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),
                alarmNum).getNotificationCode();
    }

    /** {@inheritDoc} */
    @Override
    public int getCPEAlarmsCount(int cpeIndex) {
        return envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
    }

    /**
     * Any TL1 traffic in either direction resets the idle time that doRefreshHandle compares with
     * keepAliveInterval; synchronized because the interface may call these from its own threads.
     */
    @Override
    public synchronized void incomingTL1Activity(int bytes) {
        lastTL1Activity = System.currentTimeMillis();
    }

    @Override
    public synchronized void outgoingTL1Activity(int bytes) {
        lastTL1Activity = System.currentTimeMillis();
    }

    /**
     * create t1 port
     * 
     * @param idx
     * @return T1Port
     */
    protected T1Port createT1Port(int idx) {
        return new T1Port(idx, this);
    }

    /**
     * create e1 port
     * 
     * @param idx
     * @return E1Port
     */
    protected E1Port createE1Port(int idx) {
        return new E1Port(idx, this);
    }

    /**
     * create T1Channel
     * 
     * @param t3idx
     * @param idx
     * @return T1Channel
     */
    protected T1Channel createT1Channel(int t3idx, int idx) {
        return new T1Channel(t3idx, idx, this);
    }

    /**
     * create T3Port
     * 
     * @param idx
     * @return T3Port
     */
    protected T3Port createT3Port(int idx) {
        return new T3Port(idx, this);
    }

    /**
     * create DSx1Port
     * 
     * @param idx
     * @param channel
     * @return DSx1Port
     */
    protected DSx1Port createDSx1Port(int idx, int channel) {
        return new DSx1Port(idx, channel, this);
    }

    /**
     * create EthernetPort
     * 
     * @param idx
     * @return EthernetPort
     */
    protected EthernetPort createEthernetPort(int idx) {
        return new EthernetPort(idx, this);
    }
  private long lastKeyChange;
  private int periodicRefreshState = PR_DELAY;
  private int entityRefreshIndex = 0;
  private MLVersion mlVersion;
  private ProductSupport productSupport;
  private HSLProfile hslProfile;
  private L2CP l2cp;
  private MEFSet mefSet;
  private CFMDomainsSet cfmDomainsSet;
  private CfmMASet cfmMASet;
  private CfmMEPSet cfmMEPSet;
  private PortMirroring portMirroring;
  private Radius radius;
  private LLDP lldp;
  private LLDPpeer lldppeer;
  private Integer hslDensity;
  private String key;
  private CardType sduType;
  private Map<CAid, TDR> tdrAgents;
  private CardType chasiType;
  private int sduIndex;
  private DetectedSDU detectedSDU;

    private DetectedCPEsList createDetectedCPEsList() {
        return new DetectedCPEsList(this);
    }

    private DetectedEthsList createDetectedEthsList() {
        return new DetectedEthsList(this);
    }

    private BwProfile createBwProfile() {
        return new BwProfile(this);
    }

    private HSLProfile createHslProfile() {
        return new HSLProfile(this);
    }

    @Override
    public IMetaLightPair getMetaLightPair() {
        return this.pair;
    }

    @Override
    public com.dalmetro.metalight.TL1Worker getTL1Worker() {
        return pair.getNetworkElement().getTL1Worker();
    }

    @Override
    public String getNEKey() {
        if (this.getMetaLightPair() != null && this.getMetaLightPair().getNetworkElement() != null) {
            return this.getMetaLightPair().getNetworkElement().getKey();
        } else {
            return "";
        }
    }

    @Override
    public IUserDB getIUserDB() {
        return this.userDB;
    }

    @Override
    public IACL getIACL() {
        return this.acl;
    }

    @Override
    public ISNMP getISNMP() {
        return this.snmp;
    }

    @Override
    public ISystemDate getISystemDate() {
        return this.systemDate;
    }

    @Override
    public IUpgradeAgent getUpgradeAgent() {
        return this.copyRev;
    }

    @Override
    public ISSHServer getISSHServer() {
        return this.sshServer;
    }

    @Override
    public void clearEthernetStatistics() {
        EthernetStatistics.clearEthStatistics(this);
    }

    @Override
    public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) aid, this);
    }

    @Override
    public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne) {
        return ne.getIEthernetPort(aid).getMaintenance();
    }

    @Override
    public StringEnumeration getHslOperationalStatus(String hslSst) {
        return HSLOperationStatus.getOperationalStatus(hslSst);
    }

    @Override
    public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3) {
        return EthPriorityLogic.getPriority((EthernetPort) ethPort, isSupportL2_3);
    }

    @Override
    public StringEnumeration getEthernetPortMirrorStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortMirrorStatus(aid, this);
    }

    @Override
    public StringEnumeration getLAGStatus(CAid aid, IMetaLightNE ne) {
        return LAGStatus.getLAGStatus(aid, ne);
    }

    @Override
    public StringEnumeration getDSX1PortStatus(String sst) {
        return DSX1SecondaryState.getDSX1SecondaryState(sst);
    }

    @Override
    public StringEnumeration getPFUStatus(ICard pfu) {
        return CardStatus.getCardStatus((Card) pfu);
    }

    @Override
    public boolean isDSX1CLKState(String sst) {
        return DSX1SecondaryState.isCLKState(sst);
    }

    @Override
    public int getFirstIndexOfMLU() {
        // On a dual-SDU product the second SDU owns MLUs from slot 3, so loops over MLUs start at
        // 3 there and at 1 everywhere else.
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public int getFirstIndexOfHSL() {
        // With dual SDU active, the second SDU's HSLs start at 33; getCPECount adds the same
        // offset to the upper bound.
        if (productSupport.isSupportedDualSDU() && isDualSDU()) {
            if (getSDUIndex() == 2) {
                return 33;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getFirstIndexOfSDU() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Reads the chassis card type from the BPL entry through a temporary ProductSupport built from
     * the model and major version; products with an ML-series system card skip the query and get
     * null.
     */
    private CardType retrieveChasiType(TL1NEInterface iface) {
        CardType type = null;

        ProductSupport ps = new ProductSupport(this.getModel(), this.getMajorVersion(), 0, null, null);

        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            cmd.setAID(EQPTAid.BPL());

            TL1Response resp = iface.executeCommand(cmd.createTL1Command());

            if (resp.getLines().length > 0) {
                type = (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
            }
        }

        return type;
    }

    /**
     * Runs from the constructor before productSupport exists, hence the temporary ProductSupport.
     * It lists all equipment, records the chassis type from the BPL line, and takes the SDU index
     * from the first index of the first line's aid. An empty reply throws, which the constructor
     * catches; ML-series products keep index 1.
     */
    private int retrieveSDUIndex(TL1NEInterface iface) {
        int sduIndex = 1;

        ProductSupport ps = new ProductSupport(this.getModel(), this.getMajorVersion(), 0, null, null);

        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);

            TL1Response resp = iface.executeCommand(cmd.createTL1Command());

            for (int i = 0, lengthLines = resp.getLines().length; i < lengthLines; i++) {
                CLine line = resp.getLines()[i];

                CAid aid = (CAid) line.getPropertyValue(EquipmentProperty.ENTITY);

                if (aid != null) {
                    if (aid.getPrefix() != null) {
                        if (aid.getPrefix().equals(AIDPrefix.BPL)) {
                            chasiType = (CardType) line.getPropertyValue(EquipmentProperty.CTYPE);
                            break;
                        }
                    }
                }
            }

            sduIndex = ((CAid) resp.getLines()[0].getPropertyValue(EquipmentProperty.ENTITY_VER)).getIndexes()[0];
        }

        return sduIndex;
    }

    /**
     * Tells whether this NE is the slave of a dual SDU pair.
     *
     * @return true, if dual SDU is in use and the NE is not the master
     */
    @Override
    public boolean isSlave() {
        // Only a dual-SDU element that is not the master counts as slave; every other
        // configuration returns false.
        if (this.getProductSupport().isSupportedDualSDU() && this.getSystemParams().isDualSDU().booleanValue())
            return !this.getSystemParams().isMaster();
        else
            return false;
    }

    /**
     * Builds the DetectedSDU model for the SDU in the other slot: slot 2 when this element is slot
     * 1, slot 1 otherwise.
     */
    @Override
    public synchronized void createDualSDU() {

        ConnectionParameters sduCP = new ConnectionParameters();

        try {
            if (getSDUIndex() == 1)
                detectedSDU = new DetectedSDU(this, getSDU(2));
            else
                detectedSDU = new DetectedSDU(this, getSDU(1));

        } catch (Exception e) {
            e.printStackTrace();
            detectedSDU.setSDULogInActive(false);
        }
    }

    /**
     * Logs in to the other SDU on a new thread using copies of this element's connection
     * credentials. A login timeout retries at once; any other exception stops the attempts. On
     * success the detected SDU is added to the configurable refresh list and refreshed.
     */
    public void logInDetectedSDU() {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectionParameters sduCP = new ConnectionParameters();
                try {
                    sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters()
                            .clone();

                    sduCP.setAtt_user(
                            getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                    sduCP.setAtt_pass(
                            getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

                    boolean timeout = true;

                    while (!detectedSDU.isSDULogInActive() && timeout) {
                        try {
                            // The flag is cleared before each attempt, so only a TimeoutException
                            // sets it again and causes another try.
                            timeout = false;
                            iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                            detectedSDU.setSDULogInActive(true);
                            configurableEntitiesForRefresh.add(detectedSDU);
                        } catch (TimeoutException e) {
                            timeout = true;
                            detectedSDU.setSDULogInActive(false);
                        } catch (Exception e) {
                            timeout = false;
                            detectedSDU.setSDULogInActive(false);
                        }
                    }
                    if (detectedSDU.isSDULogInActive()) {
                        refreshDetectedSDU();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (detectedSDU != null) {
                        detectedSDU.setSDULogInActive(false);
                    }
                }
            }
        });
        t.start();

    }

    /**
     * Like logInDetectedSDU but runs on the TL1 worker: on the event thread it schedules a task
     * that waits 15 seconds and calls again. Failed attempts reset the detected SDU to default
     * values, and refreshDetectedSDU runs whether or not the login succeeded.
     */
    public void logInByReportDetectedSDU() {

        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {

                    try {
                        Thread.sleep(15000);
                    } catch (Exception ex) {
                        // ignore
                    }

                    logInByReportDetectedSDU();
                }
            });
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        try {
            sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();

            sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
            sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

            boolean timeout = true;

            while (!detectedSDU.isSDULogInActive() && timeout) {
                try {
                    iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                    timeout = false;
                    detectedSDU.setSDULogInActive(true);
                    configurableEntitiesForRefresh.add(detectedSDU);
                } catch (TimeoutException e) {
                    timeout = true;
                    detectedSDU.setSDULogInActive(false);
                    detectedSDU.setDefaultValues();
                } catch (Exception e) {
                    timeout = false;
                    detectedSDU.setSDULogInActive(false);
                    detectedSDU.setDefaultValues();
                }
            }
            refreshDetectedSDU();

        } catch (Exception e) {
            detectedSDU.setSDULogInActive(false);
            detectedSDU.setDefaultValues();
        }
    }

    /**
     * Refreshes the detected SDU off the event thread; on failure it is marked logged out and
     * reset to default values.
     */
    public void refreshDetectedSDU() {
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshDetectedSDU();
                }
            });
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        try {
            detectedSDU.refresh();
        } catch (Exception e) {
            detectedSDU.setSDULogInActive(false);
            detectedSDU.setDefaultValues();
        }
    }

    public void updateDetectedSDUParameters() {

        if (!GlobalResources.getCommonLinksTreePanel().isFirstElementCO()) {
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();

        sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
        sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

        detectedSDU.getDetectedSDUOldIdentifier();

        sduCP.setName(detectedSDU.toString());

        // When the detected SDU reports no address, its name is used as the address and the method
        // ends without storing the parameters.
        if (detectedSDU.getDetectedSDUIp() == null) {
            sduCP.setIp_address(sduCP.getName());
            NeMng.getInstance().getNe(sduCP.getName());
        } else {
            if (detectedSDU.getDetectedSDUIp().equals("0.0.0.0")) {
                sduCP.setIp_address("");
            } else {

                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

                sduCP.setName(detectedSDU.toString());
                if (detectedSDU.getDetectedSDUIp() == null) {
                    sduCP.setIp_address(sduCP.getName());
                } else {
                    sduCP.setIp_address(detectedSDU.getDetectedSDUIp());
                }

            }

            detectedSDU.setConnectionParameters(sduCP);
            if (detectedSDU.getDetectedSDUOldIP() == null
                    || detectedSDU.getDetectedSDUOldIP().equals(detectedSDU.getDetectedSDUIp())) {
                NetworkElement networkElement = NeMng.getInstance().getNe(sduCP.getName());
                if (networkElement == null && NeMng.getInstance().getNe(sduCP.getIp_address()) == null) {
                    if (!sduCP.isSerial() && !"".equals(sduCP.getIp_address())) {
                        LoginDialog.getInstance().loginDualSDUDevice(sduCP);
                        isLoginSDU = true;
                    }
                }
            }
        }
    }

    private void removeOldDetectedSDU(NetworkElement oldNetworkElement) {
        if (oldNetworkElement != null) {
            oldNetworkElement.getTopFrame().getLinksTreePanel()
                    .removeRemoteToEmptyIp(detectedSDU.getDetectedSDUOldIdentifier());
        }
    }

    /**
     * The tree entry is removed under the current identifier before the model is destroyed;
     * afterwards detectedSDU is null.
     */
    public void removeDetectedSDU() {
        NetworkElement networkElement = NeMng.getInstance().getNe(detectedSDU.getDetectedSDUIdentifier());
        if (networkElement != null) {
            networkElement.getTopFrame().getLinksTreePanel()
                    .removeRemoteToEmptyIp(detectedSDU.getDetectedSDUIdentifier());
        }

        detectedSDU.destroy();
        detectedSDU = null;
    }

    @Override
    public String getTl1Ver() {
        return productSupport.getTl1Ver();
    }

    @Override
    public void setIsSDUPeer(boolean isPeer) {
        this.isSDUPeer = isPeer;
    }

    public void setIsHSLPeer(boolean isPeer) {
        this.isHSLPeer = isPeer;
    }

    public ArrayList<String> getHSLPeerList() {
        return hslsPeerList;
    }

    public void setHSLPeerList(ArrayList<String> hslsPeerList) {
        this.hslsPeerList = hslsPeerList;
    }

    public boolean isSDUPeer() {
        return this.isSDUPeer;
    }

    @Override
    public boolean isHSLPeer() {
        return this.isHSLPeer;
    }
    
    @Override
    public void setIsSDURedundent(boolean isPeer) {
        isSDURedundent = isPeer;
    }

    public boolean isSDURedundent() {
        return isSDURedundent;
    }

    @Override
    public void setIsSFPRedundent(boolean isPeer) {
        isSFPRedundent = isPeer;
    }

    public boolean isSFPRedundent() {
        return isSFPRedundent;
    }


    @Override
    public boolean isLogInSDU() {
        return isLoginSDU;
    }

    public void setIsLoginSDU(boolean login) {
        isLoginSDU = login;
    }

    @Override
    public boolean isDSX1PortLineModeLong(CAid aid, IMetaLightNE ne) {
        if (ne.getEntity(aid) != null && ne.getEntity(aid) instanceof IDSX1Port
                && ((IDSX1Port) ne.getEntity(aid)).getLineMode() != null) {
            return ((IDSX1Port) ne.getEntity(aid)).getLineMode().equals(DSx1LineMode.LONG);
        }
        return false;
    }

    @Override
    public String toString() {
        return key;
    }

    @Override
    public boolean isDualSDU() {
        if (this.getProductSupport().isSupportedDualSDU() && this.getSystemParams().isDualSDU().booleanValue()) {
            return true;
        }

        return false;
    }

    /**
     * Swaps SDU slots: SDU-1 gives SDU-2, and any other index gives SDU-1. A non-SDU aid throws
     * InternalSoftwareException.
     */
    @Override
    public CAid getOpositeSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0] == 1) {
                return EQPTAid.SDU(2);
            } else {
                return EQPTAid.SDU(1);
            }
        } else {
            throw new InternalSoftwareException("getOpositeSDU( " + aid + " ) is not SDU card");
        }
    }

    public int getOpositeIntSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0] == 1) {
                return 2;
            } else {
                return 1;
            }
        } else {
            throw new InternalSoftwareException("getOpositeIntSDU( " + aid + " ) is not SDU card");
        }
    }

    /**
     * Keeps the port and swaps the SDU index: SFP(1, 3) gives SFP(2, 3), and SFP(2, 3) gives
     * SFP(1, 3). Non-SFP aids throw.
     */
    public CAid getOpositeSFP(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SFP)) {
            if (aid.getIndexes()[0] == 1) {
                return EQPTAid.SFP(2, aid.getIndexes()[1]);
            } else {
                return EQPTAid.SFP(1, aid.getIndexes()[1]);
            }
        } else {
            throw new InternalSoftwareException("getOpositeSFP( " + aid + " ) is not SFP card");
        }
    }

    public int[] getOpositeIntSFP(CAid aid) {
        int sfp[] = new int[2];
        if (aid.getPrefix().equals(AIDPrefix.SFP)) {
            if (aid.getIndexes()[0] == 1) {
                sfp[0] = 2;
                sfp[1] = aid.getIndexes()[1];
            } else {
                sfp[0] = 1;
                sfp[1] = aid.getIndexes()[1];
            }
        } else {
            throw new InternalSoftwareException("getOpositeIntSFP( " + aid + " ) is not SFP card");
        }
        return sfp;
    }

    /**
     * One entry per detected CPE, holding the text of its HSL aid; requires the detected CPE list
     * to exist.
     */
    public ArrayList<String> createHSLPeerList() {
        ArrayList<String> hslPeerList = new ArrayList<String>();
        int cpesLength = this.getDetectedCPEsList().getDetectedCPEs().length;
        for (int i = 0; i < cpesLength; i++) {
            hslPeerList.add(this.getDetectedCPEsList().getDetectedCPEs()[i].getHslAid().toString());
        }

        return hslPeerList;
    }

    /**
     * Sends an act-user login addressed to the CPE's HSL aid with this element's credentials. It
     * is skipped on serial links, for CPEs with no address, and for CPEs not logged in by IP;
     * failures are printed, not thrown.
     */
    public void actUserHslPeer(IDetectedCPE detectedCpe) {
        try {
            if (!getPair().isSerialConnection()) {
                String userName = this.getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user();
                String pass = this.getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass();
                String hslID = detectedCpe.getHslAid().toString();

                if (!detectedCpe.isIpEmpty()) {
                    String cmd = "act-user:" + hslID + ":" + userName + ":::" + pass;
                    if (detectedCpe.isIPLoggedIn()) {
                        this.getInterface().executeCommand(cmd, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  private CESClock cesClock;
  private SysProtectionSwitchSet sysProtectionSwitchSet;
  private DMTTemplateSet dmtTemplateSet;
  private DMTINMProfilesSet dmtINMProfilesSet;
  private DMTRateProfilesSet dmtRateProfilesSet;
  private DMTLineSpecProfilesSet dmtLineSpecProfilesSet;
  private DMTModeSpecProfilesSet dmtModeSpecProfilesSet;
  private DMTUPBOProfilesSet dmtUPBOProfilesSet;
  private DMTDPBOProfilesSet dmtDPBOProfilesSet;
  private DMTRfiProfilesSet dmtRfiProfilesSet;
  private DMTVirtualNoiseProfilesSet dmtVirtualNoiseProfilesSet;
  private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
  private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
  private MLPDMTSet mlpDmtSet;
  private SRULineSet sruLineSet;

    
    /**
     * Counts enabled HSLs from getFirstIndexOfHSL up to getHSLCount - 1, and only on the 688, 698
     * and 2300 models; more than one enabled HSL means true. With HSLs 1..3 enabled and a count of
     * 4, the count is 3 and the result is true.
     */
    @Override
    public boolean is688_698DropAndContinue() {
        int dropAndContinue = 0; // number of enabled HSLs
        if (getProductSupport().isModel698() || getProductSupport().isModel688()
                || getProductSupport().isModel2300()) {
            int hslCount = getHSLCount();
            int firstHsl = getFirstIndexOfHSL();
            for (int i = firstHsl; i < hslCount; i++) {
                HSL hsl = getHSL(i);
                if (hsl != null) {
                    if (hsl.isEnabled()) {
                        dropAndContinue++;
                    }
                }
            }
        }
        if (dropAndContinue > 1) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Check is at least one other ne on the group is standalone(CPE).
     * @return true/false  
     */
    @Override
    public boolean isAtLeastOneHslIsCPE() {
        int firstHSL = getFirstIndexOfHSL();
        int lastHsl = getHSLCount();
        for (int i = firstHSL; i <= lastHsl; i++) {
            COHSL hslTemp = (COHSL)getIHSL(i);
            if(hslTemp.getSite() != null) {
                if (Site.STU_R.equals(hslTemp.getSite())) {
                    return true;
                    } 	
            }
        }
        return false;
    }
    
    /**
     * Check is at least one other hsl on the group is up. 
     * @return true/false  
     */
    @Override
    public boolean isAtLeastOneHslIsUP() {
        int firstHSL = getFirstIndexOfHSL();
        int lastHsl = getHSLCount();
        for (int i = firstHSL; i <= lastHsl; i++) {
            COHSL hslTemp = (COHSL)getIHSL(i);
            if(hslTemp.isUp() ) {
                    return true;
            }
        }
        return false;
    }
    
    /**
     * 2048 rules on SDU 4xx products, 64 on x300 models, 32 on the 640, 658 and 700 families with
     * RULES_32 support, and 20 otherwise.
     */
    public int getMaxRules() {
        if (productSupport.isSDU4xx())
            return RULE_COUNT;
        if (productSupport.isModelx300())
            return 64;
        if (productSupport.isModel640() || productSupport.isModel658SameAs640()
                || productSupport.isModel700()) {
            if (isSupported(SupportItem.RULES_32))
                return 32;
        }
        return 20;
    }
    
    /**
     * The domain-id and level maxima, together with getMaxCFMMA and a fixed 8 MEPs, size the CFM
     * MEP aid table built by init.
     */
    public int getMaxCFMDomainId() { 
        return 2;
    }
    
    public int getMaxCFMDomainLevels() {
        return 4;
    }
    
    public int getMaxCFMDomain() { 
        if (getProductSupport().isModelP2P())
            return 2;
        return 8;
    }
    
    /**
     * Model checks are tried in order: 62xi gives 4, point-to-point gives 8, SDU 45x on TL1 7.2.0
     * or SDU 4xx on 7.2.5 and later gives 128, and anything else 64.
     */
    public int getMaxCFMMEG() {
        if (getProductSupport().isModel62xi())
            return 4;
        
        if (getProductSupport().isModelP2P())
            return 8;
        
        if ((getProductSupport().isTl1VerSupport_7_2_0andUp() && getProductSupport().isSDU45x())
                || (getProductSupport().isSDU4xx() && getProductSupport().isTl1VerSupport_7_2_5andUp())) 
            return 128;
        
        return 64;
    }
    
    public int getMaxCFMMA() {
        return 256;
    }
    
    /**
     * Y.1731 mode caps an MA at 8 MEPs; otherwise the MA class's own maximum applies.
     */
    public int getMaxCFMMepPerMA() {
        if (isY1731())
            return 8;
        else 
            return CfmMA.MAX_MEP_PER_MA;
    }
    
    public int getMaxCFMMepPerNE() {
        if (getProductSupport().isModel62xi())
            return 8;
        
        if (getProductSupport().isModelP2P())
            return 64;
                
        return 512;
    }
    
    /**
     * True only when the system parameters report Y.1731 as the CFM OAM standard.
     */
    @Override
    public boolean isY1731() {
        EthOAM ethOam = (EthOAM) getISystemParams().getCFMY1731OamStandard();
        if (EthOAM.Y1731.equals(ethOam)) {
            return true;
        }
        return false;
    }
    
    public boolean isML700CO(){
        return productSupport.isModel700CO();
    }
    
    /**
     * The version text is parsed as a double, so non-numeric text throws NumberFormatException;
     * "7.3" with the ML2300 or ML230 model name gives true.
     */
    public boolean  isSupportdErps(String tl1Ver, String type){
        double dTl1Ver = new Double(tl1Ver);
        
        return (dTl1Ver >= 7.2 && (NEModel.ML2300.toString().equals(type) || NEModel.ML230.toString().equals(type)))
                    ? true
                    : false;
    }
    
    @Override
    public CardType getChasiType() {
        return chasiType;
    }
    

    public boolean isWasDestory() {
        return wasDestory;
    }

    public void setWasDestory(boolean wasDestory) {
        this.wasDestory = wasDestory;
    }
    
    
    public SRULineSet getSruLineSet() {
        return this.sruLineSet;
    }

    
    /**
     * Prefers the ML-series system card and falls back to the active SDU when there is none.
     */
    @Override
    public ICard getSystemCard(IMetaLightNE ne) {
        ICard card = ne.getIMLxx();
        if (card == null)
            card = ne.getActiveISDU();
        return card;
    }
    
    /**
     * Commits alarm attribute edits for a group of entities that share the first entity's alarm
     * provisioning. First, pending maintenance changes are sent per entity and collected errors
     * recorded; then each changed alarm condition is sent once for all aids and mirrored to peers
     * and redundant cards; finally the affected entities are refreshed with alarms. A COM entity
     * makes the first phase end with a system date refresh.
     */
    public void setAlarmsAttributes(IAgentEntity[] entities) {
        ArrayList<CAid> aids = new ArrayList<>();		
        AlarmedAgentEntity entity = (AlarmedAgentEntity)entities[0];
        int i;
        int count;
        boolean wasMaintance = false;

        String[] st;
        TL1MultiErrorsException tl1MultiErr = null;
        TL1ErrorException tl1Err = null;
        
        
        //Apply maintenance changes and collect the aids of all entities
        for (i = entities.length; i-->0;)
        {
            AlarmedAgentEntity tempEntity = (AlarmedAgentEntity)entities[i];	
            
            // The transaction field "maintenance" holds TRUE for a removal and FALSE for a
            // restore; a null value means no maintenance change for this entity.
            Boolean mnt_obj= (Boolean)tempEntity.getTransactionFieldValue("maintenance");
            boolean restore = mnt_obj != null && !mnt_obj;
            boolean remove = mnt_obj != null && mnt_obj;
                                    
            aids.add(tempEntity.getAid());						
            
            if (restore || remove)
            {
                try {
                    tempEntity.doUpdateAgent(); 			
                    
                } catch(Exception e)  {
                    
                    // When the update fails, the entity's maintenance flag is set back, and a TL1
                    // error is thrown at once when the group has a single entity; for groups the
                    // error is added to the multi-error record.
                    if (remove)
                        tempEntity.setMaintenance(!remove);
                    else
                        tempEntity.setMaintenance(!restore);
                    
                    if(e instanceof TL1ErrorException) {
                        tl1Err = (TL1ErrorException)e; 
                        if(entities.length == 1) {
                            throw((TL1ErrorException)e);
                        }
                        
                    }
                    
                    if(entities.length == 1) {
                        throw tl1Err;
                    }	
                    
                    if(tl1MultiErr == null) {
                        tl1MultiErr = new TL1MultiErrorsException();	
                    }
                    tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                    tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                    tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                    // The failing command is split on ':' and its second and third fields are
                    // recorded as the CPE and the aid.
                    st = (tl1Err.getCommand()).split(":");
                    tl1MultiErr.getArrayCPEs().add(st[1]);
                    tl1MultiErr.getArrayAid().add(st[2]);
                }
                // With a redundant SDU or SFP, the card in the other slot is refreshed right after
                // the change, since the pair is changed together.
                if(isSDURedundent){
                    SDU sdu = getSDU(getOpositeIntSDU(tempEntity.getAid()));
                    CAid sduAid = sdu.getAid();
                    CAid[] sduAids = new CAid[1];
                    sduAids[0] = sduAid;
                    refreshEntities(sduAids, true);
                }
                else if (isSFPRedundent) {
                    CAid OpositeSfp = getOpositeSFP(tempEntity.getAid());
                    SFP sfp = getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
                    CAid sfpAid = sfp.getAid();
                    CAid[] sfpAids = new CAid[1];
                    sfpAids[0] = sfpAid;
                    refreshEntities(sfpAids, true);
                }
                // Each entity with a maintenance change overwrites this flag, and the loop runs
                // from the last entity to the first, so the value kept is that of the lowest-index
                // entity that had a change.
                wasMaintance = remove;
            }	
            tempEntity.cancelTransaction();
        }
        
        if (AIDType.COM.equals(entity.getAid().getAIDType()))
            systemDate.refresh();
        else {
            // After a maintenance removal the entities are refreshed with alarms and the method
            // returns, skipping the alarm-condition phase.
            if (wasMaintance) {
                CAid[] aidList = new CAid[aids.size()];
                aids.toArray(aidList);
                refreshEntities(aidList, true, true);				
                return;
            }
        }

        AlarmProvisioning conditions[] = entity.getAlarmProvisioining().getConditions();
        
        //Send an update command for each changed condition
        for (i = conditions.length; i-->0;)
        {
            AlarmProvisioning cond = conditions[i];
            if (cond.isChanged())
            {				
                MetaLightCommand cmd = entity.getAlarmProvisioining().getUpdateCommand();
                
                cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
                cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
                cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
                cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
                cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());				
                // One update command per changed condition covers every aid of the group.
                cmd.setAID(aids);
                getInterface().executeCommand(cmd.createTL1Command());				
                
                // For an SDU peer, the same command is sent again with the detected SDU's index as
                // target; for an HSL peer, it is sent to each detected CPE that has a known
                // element, wrapped in a login and logout.
                if (isSDUPeer()){
                    if(getDetectedSDU() != null){
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setTid(getDetectedSDU().getSDUIndexString());
                        getInterface().executeCommand(tl1Command);
                    }
                }
                else if (isHSLPeer()) {
                    try{
                        TL1Command tl1Command = cmd.createTL1Command();
                        IDetectedCPE detectedCpe;
                        if (getDetectedCPEsList() != null)
                        {
                            int detectedCpeLength = getDetectedCPEsList().getDetectedCPEs().length;
                            for (int j = 0; j < detectedCpeLength; j++) {
                            detectedCpe = getDetectedCPEsList().getDetectedCPEs()[j];
                                if(GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null){
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    actUserHslPeer(detectedCpe);
                                    getInterface().executeCommand(tl1Command);
                                    logoutUserHslPeer(detectedCpe);
                                }
                            }	
                        }
                    }
                    catch(RuntimeException e){
                        e.printStackTrace();
                    }
                }
                
                // The loop walks a copy because it appends opposite-slot aids to aids; appending
                // to the list being iterated would throw ConcurrentModificationException.
                ArrayList<CAid> aidsList = new ArrayList<CAid>(aids);
                for (CAid aid : aidsList) 
                {
                    if(isSDURedundent){
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setAid((getOpositeSDU(aid)).toString());
                        getInterface().executeCommand(tl1Command);
                        aids.add(getOpositeSDU(aid));
                    }
                    if (isSFPRedundent) {
                        CAid OpositeSfp = getOpositeSFP(aid);
                        SFP sfp = getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
                        // The opposite SFP gets the command only when it is enabled.
                        if (sfp.isEnabled){
                            TL1Command tl1Command = cmd.createTL1Command();
                            tl1Command.setAid(sfp.getAid().toString());
                            getInterface().executeCommand(tl1Command);
                            aids.add(sfp.getAid());
                        }
                    }
                }
                
                                
                cond.cancelTransaction();
            }
        }
        
        //Refresh the alarm lists of the affected entities
        CAid[] aidList = new CAid[aids.size()];
        aids.toArray(aidList);
        // SDU and SFP aids are refreshed one at a time; any other group is refreshed in one call
        // with alarm retrieval.
        if (aidList.length != 0 && (aidList[0].getPrefix().equals(AIDPrefix.SDU) || aidList[0].getPrefix().equals(AIDPrefix.SFP))){
            for (i = 0; i < aidList.length; i++){
                refreshEntities(new CAid[]{aidList[i]}, true);
            }
        }else
            refreshEntities(aidList, true, true);		
    }
    
    
    /**
     * Refreshes each DMT profile set that has not been refreshed yet; sets already refreshed are
     * skipped.
     */
    public void refreshAllProfilesDMT() {
        if (!dmtTemplateSet.isEntityRefreshed())
            dmtTemplateSet.refresh();
        if (!dmtINMProfilesSet.isEntityRefreshed())
            dmtINMProfilesSet.refresh();
        if (!dmtRateProfilesSet.isEntityRefreshed())
            dmtRateProfilesSet.refresh();
        if (!dmtLineSpecProfilesSet.isEntityRefreshed())
            dmtLineSpecProfilesSet.refresh();
        if (!dmtModeSpecProfilesSet.isEntityRefreshed())
            dmtModeSpecProfilesSet.refresh();
        if (!dmtUPBOProfilesSet.isEntityRefreshed())
            dmtUPBOProfilesSet.refresh();
        if (!dmtDPBOProfilesSet.isEntityRefreshed())
            dmtDPBOProfilesSet.refresh();
        if (!dmtRfiProfilesSet.isEntityRefreshed())
            dmtRfiProfilesSet.refresh();
        if (!dmtSNRMarginProfilesSet.isEntityRefreshed())
            dmtSNRMarginProfilesSet.refresh();
        if (!dmtInpDelayProfilesSet.isEntityRefreshed())
            dmtInpDelayProfilesSet.refresh();
    }
    
    @Override
    public boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev) {
        return ProductSupport.isTl1VerSupportandUp(tl1Ver, tl1Rev);
    }

    @Override
    public ISNMPUsers getISNMPUsers() {
        return null;
    }

    /**
     * Empty string when no system card exists.
     */
    @Override
    public String getPartNumber() {
        ICard card = getSystemCard(this);
        if (card != null)
            return card.getPartNumber();
        return "";
    }

    @Override
    public IERPSRing getIERPS(int slot) {		
        return null;
    }
  private EThMapSet ethMapSet;
  private Integer ethDensity;
  private Integer sfpDensity;
  private Integer sduDensity;
  private Integer mlpDensity;

    /**
     * Sends canc-user to the CPE's HSL aid when the link is not serial, a peer list is stored and
     * the CPE has an address. Returns false only when an exception was caught.
     */
    public boolean logoutUserHslPeer(final IDetectedCPE detectedCpe) {
        try {
            if (!getPair().isSerialConnection()) {
                getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user();
                getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass();
                if (getHSLPeerList() != null && !detectedCpe.isIpEmpty()) {
                    final String cmd = "canc-user:" + detectedCpe.getHslAid().toString();
                    getInterface().executeCommand(cmd, 0);
                }
            }
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends one command to every detected CPE and returns the collected TL1 errors instead of
     * throwing. With a saved DSX1 port-state map, only CPEs in that map are visited and DSX1
     * commands are filtered by port state; otherwise every detected CPE gets the command with
     * unsupported system properties removed. The HSL-peer flag is cleared afterwards. Returns null
     * when there are no CPEs or no errors.
     */
    public RuntimeException updateAgentHSLPeer(final MetaLightCommand command) {
        TL1MultiErrorsException tl1MultiErr = null;
        TL1ErrorException tl1Err = null;
        if (getDetectedCPEsList() != null && getDetectedCPEsList().getDetectedCPEs() != null
                && getDetectedCPEsList().getDetectedCPEs().length > 0) {

            if (mapCpeDsx1PortsStates != null) {
                final Iterator iter = mapCpeDsx1PortsStates.keySet().iterator();
                while (iter.hasNext()) {
                    final IDetectedCPE detectedCpe = (IDetectedCPE) iter.next();
                    actUserHslPeer(detectedCpe);
                    try {
                        /*
                         * For DSX1 commands, ENT is sent only where the CPE port is disabled and
                         * DLT only where it is enabled; ENT and ED drop properties the CPE does
                         * not support.
                         */
                        if (command.getAIDType() != null
                                && command.getAIDType().toString().equals(AIDType.DSX1.toString())) {
                            // ENT is sent only to CPEs whose port is disabled and DLT only to
                            // those where it is enabled; ED always goes out with unsupported
                            // properties stripped.
                            final Boolean portEnable = mapCpeDsx1PortsStates.get(detectedCpe);
                            if (command.getCommandVerb().toString().equals(CommandVerb.ENT.toString())) {
                                if (Boolean.valueOf(portEnable.equals(Boolean.FALSE))) {
                                    final MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
                                    final TL1Command tl1Command = tempCommand.createTL1Command();
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    getInterface().executeCommand(tl1Command);
                                }
                            } else if (command.getCommandVerb().toString().equals(CommandVerb.DLT.toString())) {
                                if (portEnable.equals(Boolean.TRUE)) {
                                    final TL1Command tl1Command = command.createTL1Command();
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    getInterface().executeCommand(tl1Command);
                                }
                            } else if (command.getCommandVerb().toString().equals(CommandVerb.ED.toString())) {
                                final MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
                                final TL1Command tl1Command = tempCommand.createTL1Command();
                                tl1Command.setTid(detectedCpe.getHslAid().toString());
                                getInterface().executeCommand(tl1Command);
                            } else {
                                final TL1Command tl1Command = command.createTL1Command();
                                tl1Command.setTid(detectedCpe.getHslAid().toString());
                                getInterface().executeCommand(tl1Command);
                            }
                        } else {
                            final TL1Command tl1Command = command.createTL1Command();
                            tl1Command.setTid(detectedCpe.getHslAid().toString());
                            getInterface().executeCommand(tl1Command);
                        }
                        logoutUserHslPeer(detectedCpe);
                    } catch (final TL1ErrorException e) {
                        tl1Err = e;
                        e.printStackTrace();
                        if (tl1MultiErr == null) {
                            tl1MultiErr = new TL1MultiErrorsException();
                        }
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        final String[] st = tl1Err.getCommand().split(":");
                        tl1MultiErr.getArrayCPEs().add(st[1]);
                        tl1MultiErr.getArrayAid().add(st[2]);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                TL1Command tl1Command = command.createTL1Command();
                final int cpeLength = getDetectedCPEsList().getDetectedCPEs().length;
                for (int i = 0; i < cpeLength; i++) {
                    final IDetectedCPE detectedCpe = getDetectedCPEsList().getDetectedCPEs()[i];
                    actUserHslPeer(detectedCpe);
                    try {
                        final MetaLightCommand tempCommand = removeSysCommandProperty(command, detectedCpe);
                        tl1Command = tempCommand.createTL1Command();
                        tl1Command.setTid(detectedCpe.getHslAid().toString());
                        getInterface().executeCommand(tl1Command);
                    } catch (final TL1ErrorException e) {
                        tl1Err = e;
                        e.printStackTrace();
                        if (tl1MultiErr == null) {
                            tl1MultiErr = new TL1MultiErrorsException();
                        }
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        final String[] st = tl1Err.getCommand().split(":");
                        tl1MultiErr.getArrayCPEs().add(st[1]);
                        tl1MultiErr.getArrayAid().add(st[2]);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    logoutUserHslPeer(detectedCpe);
                }
            }
            setIsHSLPeer(false);
            if (tl1MultiErr != null) {
                return tl1MultiErr;
            }
        }
        return null;
    }

    /**
     * tempCmd is the same object as cmd, so properties removed here are also gone from the
     * caller's command for any later use. For DSX1 commands, the PWE peer fields go when the CPE
     * lacks PWE, and the SSM quality level goes when it lacks SSM.
     */
    public MetaLightCommand removeCommandProperty(final MetaLightCommand cmd, final IDetectedCPE detectedCpe) {
        MetaLightCommand tempCmd = cmd;
        if (cmd.getAIDType().toString().equals(AIDType.DSX1.toString())) {
            if (!detectedCpe.isSupported(SupportItem.PWE)) {
                tempCmd.removeProperty(DSx1Property.PWEPEERIP);
                tempCmd.removeProperty(DSx1Property.PWECID);
                tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
                tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
            }
            if (!detectedCpe.isSupported(SupportItem.SSM)) {
                tempCmd.removeProperty(DSx1Property.SSMQL);
            }
        }
        return tempCmd;
    }

    /**
     * Same aliasing as removeCommandProperty: the given command itself is changed. Only SYS
     * commands are touched, losing their PWE fields when the CPE lacks PWE and the SSM field when
     * it lacks SSM.
     */
    public MetaLightCommand removeSysCommandProperty(final MetaLightCommand cmd,
            final IDetectedCPE detectedCpe) {
        MetaLightCommand tempCmd = cmd;
        if (cmd != null) {
            if (cmd.getModifier() != null) {
                if (CommandModifier.SYS.toString().equals(cmd.getModifier().toString())) {
                    if (!detectedCpe.isSupported(SupportItem.PWE)) {
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWEPROTOCOL);
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWERETIMING);
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWEOWNIP);
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWECOS);
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWETOS);
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWEUDPSA);
                    }
                    if (!detectedCpe.isSupported(SupportItem.SSM)) {
                        tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.SSM);
                    }
                }
            }
        }
        return tempCmd;
    }

    /**
     * Stores the caller's map itself; once set and non-null, updateAgentHSLPeer takes the per-CPE
     * DSX1 path.
     */
    public void saveCpesListDsx1PortStates(final Map<IDetectedCPE, Boolean> cpeDsx1PortstateList) {
        mapCpeDsx1PortsStates = cpeDsx1PortstateList;
    }

    public int getMinEthPortForClockCount() {
        return 3;
    }

    /**
     * Derives an MLP status from its state in a fixed order. A disabled MLP is NOSYNC. An MLP out
     * of service for maintenance is DEACT when MAINT_WARNING is supported, else MAINT. Then the
     * secondary-state tokens, split on '&', are checked for SYNC, SGEO (reported as UNKNOWN) and
     * IDLE. Otherwise a qualifier that is not one of the three fault values, combined with a
     * non-NONE qualifier or an HSL in fixed-rate, diagnostic or calibration-pending state, gives
     * TRYSYNC, and anything else gives NOSYNC.
     */
    @Override
    public MLPStatus getMLPOperationalStatus(final IMLP mlp) {
        if (mlp.isEnabled()) {
            final String sst = mlp.getSST();
            if (sst == null) {
                return null;
            }
            final StringTokenizer t = new StringTokenizer(sst, "&", false);
            final String[] tokens = new String[t.countTokens()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = t.nextToken();
            }

            if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT) {
                if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
                    return MLPStatus.DEACT;
                }
                return MLPStatus.MAINT;
            } else if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(),
                    tokens, true) != -1) {
                return MLPStatus.SYNC;
            } else if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(),
                    tokens, true) != -1) {
                return MLPStatus.UNKNOWN;
            } else if (ParseUtil.findString(MLPSecondaryState.IDLE.toString(),
                    tokens, true) != -1) {
                return MLPStatus.IDLE;
            } else if (mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE
                    && mlp.getQual() != Qual.FLTNOSYNC
                    && (mlp.getQual() != Qual.NONE || mlp.getMetaLightNE().getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]).getSST()
                            .indexOf(HSLSecondaryState.FIXRATE.toString()) != -1 ||
                            mlp.getMetaLightNE().getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]).getSST()
                                    .indexOf(HSLSecondaryState.DIAG.toString()) != -1 ||
                            mlp.getMetaLightNE().getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]).getSST()
                                    .indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)) {
                return MLPStatus.TRYSYNC;
            } else {
                return MLPStatus.NOSYNC;
            }
        } else {
            return MLPStatus.NOSYNC;
        }
    }

    /**
     * Simple-download products are mapped by the failed, in-progress and completed flags, tested
     * in that order; others map the upgrade state one to one. null when no case matches.
     */
    @Override
    public StringEnumeration getSWStatus() {
        SWStatus ret = null;
        if (copyRev.getIMetaLightNE().getIProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            if (copyRev.isFailed()) {
                ret = SWStatus.LOAD_FAILED;
            } else if (copyRev.isInProgress()) {
                ret = SWStatus.LOADING;
            } else if (copyRev.isCompleted()) {
                ret = SWStatus.LOADED;
            }
        } else {
            final UpgState state = copyRev.getUpgradeState();
            if (state == UpgState.LOADING) {
                ret = SWStatus.LOADING;
            } else if (state == UpgState.LOADED) {
                ret = SWStatus.LOADED;
            } else if (state == UpgState.LOAD_FAILED) {
                ret = SWStatus.LOAD_FAILED;
            } else if (state == UpgState.CANC_LOAD) {
                ret = SWStatus.CANC_LOAD;
            } else if (state == UpgState.INVOKING) {
                ret = SWStatus.INVOKING;
            } else if (state == UpgState.INVOKED) {
                ret = SWStatus.INVOKED;
            } else if (state == UpgState.INVOKE_FAILED) {
                ret = SWStatus.INVOKE_FAILED;
            } else if (state == UpgState.CANC_INVOKE) {
                ret = SWStatus.CANC_INVOKE;
            } else if (state == UpgState.COMMITING) {
                ret = SWStatus.COMMITING;
            } else if (state == UpgState.COMMITED) {
                ret = SWStatus.COMMITED;
            }
        }
        return ret;
    }

    @Override
    public boolean isSupportCFM() {
        return isSupported(SupportItem.CFM);
    }

    public CardType getSduType() {
        return sduType;
    }

    /**
     * Decided by the first MLU in range whose inventory card type is known; every MLU in that
     * range must exist, since getIMLU's result is used unchecked.
     */
    public boolean isMLU32EF() {
        final int firstMLU = getFirstIndexOfMLU();
        final int mluCount = getMLUsCount();
        for (int i = firstMLU; i <= mluCount; i++) {
            final ICard mlu = getIMLU(i);
            if (mlu.getCTypeInventory() != null) {
                return CardType.MLU_32EF.toString().equals(mlu.getCTypeInventory().toString());
            }
        }
        return false;
    }

    public boolean isCHS100() {
        CardType chassis = getBPL().getCTypeInventory();
        return chassis.isCHS100(getBPL().getCTypeInventory());
    }

    /**
     * The digits of the hardware version are joined into one number, and the first non-digit
     * letter adds 100 for C, 200 for D and 300 for E. "B15" gives 15, enough for an SDU 320
     * (threshold 15); "C2" gives 102. A version without digits makes new Integer("") throw
     * NumberFormatException.
     */
    public boolean isCorrectHWrevision() {
        final int B13 = 13;
        final int B14 = 14;
        final int B15 = 15;
        final String version = getSDU(getSDUIndex()).getHWVersion().trim();
        final CardType sdu = getSDU(getSDUIndex()).getCTypeInventory();
        final StringBuffer buf = new StringBuffer();
        final ArrayList<Character> charVersion = new ArrayList<Character>();
        for (int i = 0; i < version.length(); i++) {
            if (Character.isDigit(version.charAt(i))) {
                buf.append(version.charAt(i));
            } else {
                charVersion.add(Character.valueOf(version.charAt(i)));
            }
        }
        int v = new Integer(buf.toString());
        if (charVersion.size() > 0) {
            if (charVersion.get(0).charValue() == 'C' || charVersion.get(0).charValue() == 'c') {
                v = v + 100;
            } else if (charVersion.get(0).charValue() == 'D' || charVersion.get(0).charValue() == 'd') {
                v = v + 200;
            } else if (charVersion.get(0).charValue() == 'E' || charVersion.get(0).charValue() == 'e') {
                v = v + 300;
            }
        }

        if (v >= B13 && sdu.equals(CardType.SDU_320G)) {
            return true;
        } else if (v >= B14 && sdu.equals(CardType.SDU_340G)) {
            return true;
        } else if (v >= B15 && sdu.equals(CardType.SDU_320)) {
            return true;
        }
        return false;
    }

    /**
     * All four checks must hold, the last being TL1 6.8.0 or later.
     */
    public boolean isML130HighRates() {
        return isMLU32EF() && isCHS100() && isCorrectHWrevision()
                && getProductSupport().isTl1VerSupport_6_8_0andUp();
    }

    /**
     * Only on 650S models with SSM support or on 750 models can a port be synchronous Ethernet,
     * and then only the names in synchEPorts qualify.
     */
    public boolean isPortSynchE(final String aid) {
        if ((isSupported(SupportItem.SSM) && getProductSupport().isModel650S())
                || getProductSupport().isModel750()) {
            for (int i = 0; i < synchEPorts.length; i++) {
                if (aid.equalsIgnoreCase(synchEPorts[i])) {
                    return true;
                }
            }
        }
        return false;
    }
  private Integer actlMluDensity;

    public RDssSMode getRDssMode() {
        return rdssMode;
    }

    /**
     * @return the ethDensity
     */
    public Integer getEthDensity() {
        // Each density getter caches the first non-null value read from the system parameters and
        // never re-reads it afterwards; a null result is read again on the next call.
        if (ethDensity != null) {
            return ethDensity;
        }
        if ((systemParams != null) && (systemParams.getEthDensity() != null)) {
            ethDensity = systemParams.getEthDensity();
            return ethDensity;
        }
        return ethDensity;
    }

    /**
     * @return the sfpDensity
     */
    @Override
    public Integer getSfpDensity() {
        if (sfpDensity != null) {
            return sfpDensity;
        }
        if (systemParams != null) {
            sfpDensity = systemParams.getSfpDensity();
            return sfpDensity;
        }
        return sfpDensity;
    }

    /**
     * @return the sduDensity
     */
    public Integer getSduDensity() {
        if (sduDensity != null) {
            return sduDensity;
        }
        if (systemParams != null) {
            sduDensity = systemParams.getSduDensity();
            return sduDensity;
        }
        return sduDensity;
    }

    public Integer getMluDensity() {
        if (actlMluDensity != null) {
            return actlMluDensity;
        }
        if (systemParams != null) {
            actlMluDensity = systemParams.getActlMluDensity();
            return actlMluDensity;
        }
        return actlMluDensity;
    }

    public Integer getMlpDensity() {
        if (mlpDensity != null) {
            return mlpDensity;
        }
        if (systemParams != null) {
            mlpDensity = systemParams.getMaxMlpDensity();
            return mlpDensity;
        }
        return mlpDensity;
    }

    /**
     * A plain substring search in the product's feature text, so any feature whose name contains
     * the given text also matches.
     */
    @Override
    public boolean isFeatureSupported(final String feature) {
        if (productSupport != null && productSupport.getFeatures() != null) {
            return (productSupport.getFeatures().indexOf(feature.toString()) != -1 ? true : false);
        } else {
            return false;
        }
    }

    /**
     * True when the ML card's part number contains the letter G; false without a card or part
     * number.
     */
    @Override
    public boolean isML2G() {
        if (getMLxx() != null && getMLxx().getPartNumber() != null) {
            return getMLxx().getPartNumber().contains("G");
        } else {
            return false;
        }
    }

    public String getRetrieveBannerWarning() {
        return getMetaLightPair().retrieveBannerWarning(null);
    }

    /**
     * Sets the first login warning banner on the system card, chosen as ML50, ML60, ML70, ML500,
     * or else the active SDU slot. On the event thread it re-posts itself to the TL1 worker.
     */
    public void setWarningBanner(final String banner) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    setWarningBanner(banner);
                }
            });
        } else {
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR,
                    CommandModifier.SECULOG);
            EQPTAid eqptAid = null;
            if (isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)) {
                eqptAid = EQPTAid.ML50();
            } else if (isSupported(SupportItem.ML60_CARD)) {
                eqptAid = EQPTAid.ML60();
            } else if (isSupported(SupportItem.ML70_CARD)) {
                eqptAid = EQPTAid.ML70();
            } else if (isSupported(SupportItem.ML500_CARD)) {
                eqptAid = EQPTAid.ML500();
            } else {
                eqptAid = EQPTAid.SDU(getActiveSDU().getSlotIndex());
            }
            cmd.setProperty(SecurityProperty.EQPT_AID, eqptAid);
            cmd.setProperty(SecurityProperty.WARN_FIRST, banner);
            getInterface().executeCommand(cmd.createTL1Command());
        }
    }
  private ERPSRingSet erpsRingSet;
  
  /**
   * Round-robin queue of items refreshed one per doExtraRefresh call; it may hold entities, aids,
   * aid types and views.
   */
  protected LinkedList<Object> extraRefreshQueue;
    private void doExtraRefresh() {
        // Round-robin: the first queued item is refreshed and moved to the end of the queue
        if(extraRefreshQueue.size() != 0) {
        
            // The first item is moved to the end before it is refreshed, so the queue [A, B, C]
            // becomes [B, C, A] after A is refreshed. Aids refresh their entity without alarms and
            // swallow errors, types refresh without alarms on the event thread, and views reload
            // from the model.
            Object obj = extraRefreshQueue.removeFirst();
            extraRefreshQueue.addLast(obj);
            if (obj instanceof AgentEntity) {
                ((AgentEntity) obj).perfromExtraRefresh();
            }
            else if (obj instanceof CAid) {
                try {
                    ((AlarmedAgentEntity) getEntity((CAid) obj)).refresh(false);
                } 
                catch (Exception exc) {
                    
                }
            }
            else if (obj instanceof AIDType) {
                refreshAlarmedEntity((AIDType) obj, false, true);
            }
            else if (obj instanceof ConfigView) {
                ((ConfigView) obj).refreshFromModel();
            }
        }
        // The time is stamped even when the queue is empty, so the 10-second gap in
        // doRefreshHandle always counts from the last call.
        lastExtraRefresh = System.currentTimeMillis();
    }
    
    /**
     * The overload is chosen by the argument's static type, so a CAid or AgentEntity held in an
     * Object variable still lands here. Duplicates are not filtered; an item registered twice is
     * refreshed twice per round.
     */
    public void registerExtraRefreshEntity(Object view) {
        extraRefreshQueue.addLast(view);
    }
    public void registerExtraRefreshEntity(CAid aid) {
        extraRefreshQueue.addLast(aid);
    }
    public void registerExtraRefreshEntity(AgentEntity entity) {
        extraRefreshQueue.addLast(entity);
    }
    public void registerExtraRefreshEntities(AIDType type) {
        extraRefreshQueue.addLast(type);
    }
    
    public void unregisterAllExtraRefreshEntities() {
        if (extraRefreshQueue != null) {
            extraRefreshQueue.clear();
        }
        
    }

    public boolean isSupported(Object item) {
        return productSupport.isSupported(item);
    }
    
    /**
     * False when there is no pair or peer.
     */
    public boolean isPeerSupported(int item) {
        if (getPair()!=null && getPair().getPeer() != null) {
            return getPair().getPeer().getIProductSupport().isSupported(item);
        } 
        return false;	
    }

    /**
     * The version text is split at its last '-': the part before it must be exactly the name of an
     * NEModel constant, or valueOf throws IllegalArgumentException, and the part after it is
     * parsed as the major version.
     */
    public NEModel getModel() {
        String modelAndMajorBuild=mlVersion.toString();
        int modelLoc=modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }
    
    private double getMajorVersion() { 
        String modelAndMajorBuild=mlVersion.toString();
        int majorLoc=modelAndMajorBuild.lastIndexOf("-");
        return Double.valueOf (modelAndMajorBuild.substring(majorLoc+1, modelAndMajorBuild.length()));
    }
    /**
     * Returns 0.0 for null or empty text, the part before '/' when there is one, and otherwise the
     * whole text as a number. "6.8/3" gives 6.8. If the part before '/' cannot be parsed, the
     * whole text is parsed and NumberFormatException escapes.
     */
    public double getMajorVersion(String revSw) {
        try {
            if ((revSw==null) || (revSw.isEmpty())) {
                return 0.0;
            }
            int majorLoc = revSw.trim().indexOf("/");
            if (majorLoc > 0) {
                return Double.valueOf (revSw.substring(0,majorLoc));
            }
        } catch (Exception exc) {
            
        }
        return Double.valueOf (revSw);
    }

    /**
     * Takes the text after '/' in rev; without '/', indexOf is -1 and the whole text is parsed.
     * "6.8/3" gives 3 and "12" gives 12.
     */
    private int getMinorVersion() {
        int minorLoc=rev.indexOf("/");
        return Integer.valueOf (rev.substring(minorLoc+1, rev.length()));
    }

    public ProductSupport getProductSupport() {
        return productSupport;
    }

    public IProductSupport getIProductSupport() {
        return productSupport;
    }
    
    public MLVersion getMLVersion() {
        return mlVersion;
    }

    /**
     * The SDU card type, when known, takes precedence over the version's model file name.
     */
    public String getFileNameAccordignModel(){
        String file=mlVersion.getModelToFileName();
        if (getSduType() != null) {
            file = getSduType().toString();
        }
        return file;
    }
    
    public MLVersion getIMLVersion() {
        return mlVersion;
    }

    public SDU getSDU(int slot) {
        return (SDU)aidToEntity.get(EQPTAid.SDU(slot));
    }

    public com.dalmetro.metalight.ICard getISDU(int slot) {
        return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.SDU(slot));
    }
    
    public com.dalmetro.metalight.ICard getICPE(int slot) {
        return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.CPE(slot));
    }

    public SFP getSFP(int sdu, int port) {
        return (SFP)aidToEntity.get(EQPTAid.SFP(sdu,port));
    }

    public com.dalmetro.metalight.ICard getISFP(int sdu, int port) {
        return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.SFP(sdu,port));
    }

    public PFU getPFU(int slot) {
        return (PFU)aidToEntity.get(EQPTAid.PFU(slot));
    }

    public com.dalmetro.metalight.ICard getIPFU(int slot) {
        return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.PFU(slot));
    }

    public com.dalmetro.metalight.ICard getIPFU() {
        if (aidToEntity != null){
            return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.PFU(1));
        }
        else
        {		
            return null;
        }
    }

    /**
     * On a dual-SDU system an enabled SDU 2 wins; otherwise SDU 2 is returned when it reports
     * itself active, and SDU 1 in every other case.
     */
    public SDU getActiveSDU(){
        if (isDualSDU() && getSDU(2)!=null){
             if (getSDU(2).isEnabled)
                return getSDU(2);
        }
        if (getSDU(2)!=null)
            if (getSDU(2).isActive())
                return getSDU(2);
        
        return getSDU(1);
    }
    
    public com.dalmetro.metalight.ICard getActiveISDU(){
        if (isDualSDU() && getSDU(2)!=null){
             if (getSDU(2).isEnabled)
                return getSDU(2);
        }
        if (getSDU(2)!=null) {
            if (getSDU(2).isActive()) {
                return getSDU(2);
            } 
        }
        return getSDU(1);
    }

    /**
     * Returns SDU 2 when it exists and is not active, else SDU 1, including when SDU 2 does not
     * exist.
     */
    public com.dalmetro.metalight.ICard getNonActiveSDU(){
        if (getSDU(2)!=null)
            if (!getSDU(2).isActive())
                return getSDU(2);
                    
        return getSDU(1);
    }

    /**
     * 2 when SDU 2 exists and is active, else 1.
     */
    public int getActiveSDUIndex(){
        if (getSDU(2)!=null)
            if (getSDU(2).isActive())
                return 2;
        return 1;
    }
    
    /**
     * The index read at login matters only on dual-SDU systems; otherwise it is treated as 1.
     */
    public int getSDUIndex(){
        if (isDualSDU())
            return sduIndex;
        else
            return 1;
    }
    
    public ML50 getML50() {
        return (ML50)aidToEntity.get(EQPTAid.ML50());
    }
    
    public ML60 getML60() {
        return (ML60)aidToEntity.get(EQPTAid.ML60());
    }
    
    public ML70 getML70() {
        return (ML70)aidToEntity.get(EQPTAid.ML70());	
    }
    
    /**
     * ML60 is chosen when supported and ML58R is not, then ML70, then ML500, with ML50 as the
     * fallback, matching how initEntities registers the cards.
     */
    public MLxx getMLxx() {
        if ((isSupported(SupportItem.ML60_CARD)) && (!isSupported(SupportItem.ML58R_CARD))){
            return (ML60)aidToEntity.get(EQPTAid.ML60());
        }
        else if (isSupported(SupportItem.ML70_CARD)){
                return (ML70)aidToEntity.get(EQPTAid.ML70());
        }	
        else if (isSupported(SupportItem.ML500_CARD)){
            return (ML500)aidToEntity.get(EQPTAid.ML500());
        }	
        else
        {
            return (ML50)aidToEntity.get(EQPTAid.ML50());
        }
    }

    public com.dalmetro.metalight.ICard getIMLxx() {
        return getMLxx();
    }

    /**
     * A reported density of 0 counts as one SDU; without a density, dual-SDU and redundant-card
     * products have two, and others one or two depending on single-SDU support.
     */
    public int getSDUCount() {
        if (getSduDensity() != null) {
            return (sduDensity == 0) ? 1 : sduDensity;
        } else {
            if (productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue())
            {
                return 2;
            }
            else if (productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){
                return 2;
            }
            else {
                return isSupported(SupportItem.SDU_CARD_SINGLE) ? 1 : 2;
            }
        }
    }
    
    
    /**
     * Unlike getSDUCount, the density is returned as is, so 0 stays 0.
     */
    public int getSDUCountForPairTree(){
        if(getSduDensity()!=null){
            
                return sduDensity;
            
        } else {
            if(productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){
                return 2;
            } else {
                return isSupported(SupportItem.SDU_CARD_SINGLE) ? 1 : 2;
            }
        }
    }
  /**
   * Keys are mostly CAid instances, but system parameters sit under SysAid.COM and extra log
   * entries under strings, hence the Object key type.
   */
  protected Map<Object, IAgentEntity> aidToEntity;

    /**
     * Without a density the count follows the card family. With a density, the second SDU of a
     * dual-SDU system gets the HSL offset added: a density of 32 with the first HSL at 33 gives
     * 64, so HSL loops run from 33 to 64.
     */
    @Override
    public int getCPECount() {
        if(hslDensity == null){
            if(isSupported(SupportItem.ML130_CARD)) {
                return CPE_COUNT_130;
            }
            if(isSupported(SupportItem.ML50_CARD)) {
                return CPE_COUNT_50;
            }
            if(isSupported(SupportItem.SDU400_CARD)) {
                return CPE_COUNT_400;
            } else {
                return CPE_COUNT;
            }	
        }
        else {
            if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==2))){
                return (int)hslDensity + getFirstIndexOfHSL()-1;
            } else if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==1))) {
                return (int)hslDensity ;		
            } else {
                return (int)hslDensity;		
            }			
        }
    }
    
    
    /**
     * Order of precedence: reported density, one port for GBE products, the ML60/ML70 family (two
     * for 650S, else one), SDU 400 variants, then the default of two.
     */
    @Override
    public int getSFPCount() {
        Integer sfpDensity = getSfpDensity();
        if (sfpDensity != null) {
            return sfpDensity;
        }
        if(isSupported(SupportItem.ETH_GBE_PORTS)) {
            return 1;
        }
        if (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
            if (isSupported(SupportItem.ML650S_CARD)) {
                return SFP_COUNT_650S;
            }
            else return SFP_COUNT_60;
        }
        if(isSupported(SupportItem.SDU400_CARD)){
            if(getIProductSupport().isSDU4xxNotG()) {
                return SFP_COUNT_400;
            }
            if(getIProductSupport().isSDU4xxG()) {
                return SFP_COUNT_400G;
            }			
        }
        return SFP_COUNT_DEFAULT;
    }

    /**
     * Precedence: PFU card products have one; dual SDU has 16; SDU 4xx on TL1 7.2.5 and later
     * depends on chassis and SDU model, for example 0 on a CHS200 chassis with an SDU 44x; other
     * SDU 4xx give 8 for model 230 and 32 otherwise; 62xi has none; all else 8.
     */
    @Override
    public int getPFUCount() {
        if (isSupported(SupportItem.PFU_CARD)){
            return PFU_COUNT_60;
        }
        
        if ((productSupport.isSupportedDualSDU()) && (getSystemParams().isDualSDU().booleanValue())){
            return PFU_COUNT_DUAL_SDU;
        } 
        
        if ((getProductSupport().isSDU4xx())) {
            // from TL1 version 7.2.5 the count depends on the chassis type and the SDU model
            if (getProductSupport().isTl1VerSupport_7_2_5andUp()){
                if (CardType.isCHS2000Only(chasiType)){
                    if (getProductSupport().isSDU45x()){
                        return  PFU_COUNT_SDU_4XX;
                    }
                    if (getProductSupport().isSDU44x()){
                        return  PFU_COUNT_SDU_4XX;
                    }
                }
                if (CardType.isCHS200(chasiType)){
                    if (getProductSupport().isSDU45x()){
                        return  PFU_COUNT_SDU_4XX;
                    }
                    if (getProductSupport().isSDU44x()){
                        return  0;
                    }
                }
            }
            if (getProductSupport().isModel230()){
                return  PFU_COUNT;
            }else{	
                return  PFU_COUNT_SDU_4XX;
            }
        } if (getProductSupport().isModel62xi()){
            return 	0;
        }
        return PFU_COUNT;
    }
    
    /**
     * PFU count without regard to the chassis type
     * @return PFU count 
     */
    public int getInitPFUCount() {
        
        if (isSupported(SupportItem.PFU_CARD)){
            return PFU_COUNT_60;
        }
        
        if ((getProductSupport().isSDU4xx())) {
            return PFU_COUNT_SDU_4XX;
        }
        if (productSupport.isSupportedDualSDU()){
            return PFU_COUNT_DUAL_SDU;
        } else if (getProductSupport().isModel62xi()){
                return 0;
        } 
            return PFU_COUNT;		
    }


    public PFM getPFM() {
        return (PFM)aidToEntity.get(EQPTAid.PFM());
    }
    
    @Override
    public ICard getIPFM() {
        return (ICard)aidToEntity.get(EQPTAid.PFM());
    }

    public RLM getRLM() {
        return (RLM)aidToEntity.get(EQPTAid.RLM());
    }
    
    @Override
    public ICard getIRLM() {
        return (ICard)aidToEntity.get(EQPTAid.RLM());
    }

    public FCM getFCM() {
        return (FCM)aidToEntity.get(EQPTAid.FCM());
    }
    
    @Override
    public ICard getIFCM() {
        return (ICard)aidToEntity.get(EQPTAid.FCM());
    }

    public SCM getSCM() {
        return (SCM)aidToEntity.get(EQPTAid.SCM());
    }
    
    @Override
    public ICard getISCM() {
        return (ICard)aidToEntity.get(EQPTAid.SCM());
    }

    public BPL getBPL() {
        return (BPL)aidToEntity.get(EQPTAid.BPL());
    }
    
    @Override
    public ICard getIBPL() {
        return (ICard)aidToEntity.get(EQPTAid.BPL());
    }

    
    /**
     * With a reported MLU density, a zero density counts as one, and the second SDU of a dual-SDU
     * system adds the slot offset: a density of 2 with the first MLU at 3 gives 4, so loops cover
     * slots 3 and 4. Without a density, dual-SDU systems use 2 or 4 by SDU index, and other
     * products 1 or 4.
     */
    @Override
    public int getMLUsCount() {
        if(getSystemParams() != null){
           if(getMluDensity()!=null){
               if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==2))){
                    return actlMluDensity + getFirstIndexOfMLU()-1;
                } else if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==1))) {
                    return actlMluDensity==0?1:actlMluDensity ;
                } else {
                    return actlMluDensity==0?1:actlMluDensity;
                }
           }else {
               if ((productSupport.isSupportedDualSDU()&&getSystemParams().isDualSDU().booleanValue())&&((getSDUIndex()==1||getSDUIndex()==2))){
                    return getSDUIndex()==1?2:4;					
                }			
           }		
        }
        
        return isSupported(SupportItem.MLU_CARD_SINGLE)?1:MLU_COUNT;   
    }

    public MLU getMLU(int mluNumber) {
        
        if(aidToEntity!=null) return (MLU)aidToEntity.get(EQPTAid.MLU(mluNumber));
        else return null;
    }

    @Override
    public ICard getIMLU(int mluNumber) {
        if(aidToEntity!=null) return (ICard)aidToEntity.get(EQPTAid.MLU(mluNumber));
        else return null;
    }
    
    public abstract HSL getHSL(int hslNumber);
    @Override
    public abstract IHSL getIHSL(int hslNumber);
    
    /**
     * This is the highest HSL index, not a count of HSLs, since on a second SDU it includes the
     * offset added in getCPECount.
     */
    @Override
    public int getHSLCount() {
        return getCPECount();
    }

    public int getActualHSLCount() {
        return getActualCPECount();
    }

    /**
     * The number of HSLs without the dual-SDU offset.
     */
    public int getActualCPECount() {
        if (hslDensity == null) {
            if(isSupported(SupportItem.ML130_CARD)) {
                return CPE_COUNT_130;
            }
            if(isSupported(SupportItem.ML50_CARD)) {
                return CPE_COUNT_50;
            }
            return CPE_COUNT;
        }
        return hslDensity;
    }

    @Override
    public int getLAGCount() {
        if (getIProductSupport().isSDU4xx()) {
            return LAG_COUNT_SDU4xx;
        } else {
            return LAG_COUNT_DEFAULT;
        }
    }
    
    public Session getSession() {
        return session;
    }

    @Override
    public ISession getISession() {
        return getSession();
    }

    public SystemDate getSystemDate(){
        return systemDate;
    }

    public Log getLog(Object aid) {
        return (Log)aidToEntity.get(aid);
    }

    /**
     * get UserDB
     */
    public UserDB getUserDB() {
        return userDB;
    }

    public Communication getCommunication() {
        return communication;
    }

    @Override
    public ICommunication getICommunication() {
        return communication;
    }
    
    public SystemParams getSystemParams() {
        return systemParams;
    }
    
    @Override
    public ISystemParams getISystemParams() {
        return systemParams;
    }

    public CopyRevProgress getCopyRevProgress() {		
        return copyRev;
    }
    public CopySWProgress getCopySWProgressRep() {		
        return copySwRep;
    }
    public CopySWProgress getCopySWProgressMavPc() {		
        return copySwMavPc;
    }
    public CopySWProgress getCopySWProgressMavUnix() {		
        return copySwMavUnix;
    }
    public CopySWProgress getCopySWProgressMLOLH() {	
        return copySwMlOlh;
    }

    /**
     * Get the copySW progress
     * @return CopySW object for non-MLOLH that has a SW  
     * which is available  
     */
    public CopySWProgress getCopySWProgressMav() {
        // Returns the PC MAV tracker unless only the Unix one has a software type available.
        if(copySwMavPc.getSwTypeAval()!=null) return copySwMavPc; 
        if(copySwMavUnix.getSwTypeAval()!=null) return copySwMavUnix;
        return copySwMavPc;
    }

    public CopySWProgress[] getCopySWProgressMavBoth(){
        CopySWProgress[] swProg=new CopySWProgress[2];
        swProg[0]=copySwMavPc;
        swProg[1]=copySwMavUnix;
        return swProg;
    }

    @Override
    public ICopyRevProgress getICopyRevProgress() {
        return copyRev;
    }
    public CopyRepeatersProgress getCopyRepProgress() {
        return copyRep;
    }
    public SetupBackup getSetupBackup() {
        return setupBackup;
    }
    public ISetupBackup getISetupBackup() {
        return setupBackup;
    }
    public T1Port getT1Port(int t1PortNumber) {
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(t1PortNumber));
    }
    public E1Port getE1Port(int e1PortNumber) {
        return (E1Port)aidToEntity.get(EFacilityAid.E1(e1PortNumber));
    }
    @Override
    public IPort getT1IPort(int t1PortNumber) {
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(t1PortNumber));
    }
    @Override
    public IPort getT3IPort(int t3PortNumber) {
        return getT3Port(t3PortNumber);
    }
    @Override
    public IPort getE1IPort(int e1PortNumber) {
        return getE1Port(e1PortNumber);
    }
    
    public T3Port getT3Port(int t3PortNumber) {
        return (T3Port)aidToEntity.get(DSFacilityAid.T3(t3PortNumber));
    }
    public DSx1Port getDSx1Port(int hslNo, int t1port) {
        return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(hslNo, t1port));
    }
    @Override
    public IDSX1Port getIDSx1Port(int hslNo, int t1port) {
        return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(hslNo, t1port));
    }
    @Override
    public int getDSx1PortCount() {
        return DSXPORT_COUNT;
    }
    @Override
    public int getCESPortCount() {
        return CESPORT_COUNT;
    }
    /**
     * The reported density wins. Otherwise the count follows the card family; for example, an SDU
     * 320 with gigabit ports and two SFPs gives 2 + 2 = 4 ports.
     */
    @Override
    public int getEthPortCount() {
        Integer ethDensity = getEthDensity();
        if (ethDensity != null) {
            return ethDensity;
        }
        if(isSupported(SupportItem.ETH_PORTS_50_EFM)||isSupported(SupportItem.ML58R_CARD)) return 1;
        if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)){
            if(isSupported(SupportItem.ML650S_CARD))
              return 6;
            else if (isSupported(SupportItem.SFP_CARD)) {
                return 5;
            } else {
                return ETH_COUNT_60;
            }
        }
        if(!isSupported(SupportItem.ETH_PORTS_ETH2)) return 1;
        if(isSupported(SupportItem.SDU_CARD_320)){
            if ( isSupported(SupportItem.ETH_GIGA_PORTS) ) { // has GBE 
                return ETH_COUNT_320 + getSFPCount();		
            }
            return ETH_COUNT_320;	// 2 is the number of basic Eth Ports
        }
        if(isSupported(SupportItem.SDU_CARD_340)) return ETH_COUNT_340;
        if(isSupported(SupportItem.SDU400_CARD)) {
            if(getIProductSupport().isSDU4xxNotG()) {
                return ETH_COUNT_ML400;
            }
            if(getIProductSupport().isSDU4xxG()) {
                return ETH_COUNT_ML400G;
            }			
        } else if(isSupported(SupportItem.ETH_GIGA_PORTS)) return ETH_COUNT;
        
        return ETH_COUNT_WITHOUT_GBE;
    }
    /**
     * Computes the count for another product's support data without density; the SFP count still
     * comes from this element.
     */
    @Override
    public int getEthPortCount( IProductSupport newProductSupport) {
        if(newProductSupport.isSupported(SupportItem.ETH_PORTS_50_EFM)||newProductSupport.isSupported(SupportItem.ML58R_CARD)) return 1;
        if(newProductSupport.isSupported(SupportItem.ML60_CARD) || newProductSupport.isSupported(SupportItem.ML70_CARD)){
            if(newProductSupport.isSupported(SupportItem.SFP_CARD))
                return 5;
            else
            return ETH_COUNT_60;
        }
        if(!newProductSupport.isSupported(SupportItem.ETH_PORTS_ETH2)) return 1;
        if(newProductSupport.isSupported(SupportItem.SDU_CARD_320)) {
            if ( newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS) ) { // has GBE 
                return ETH_COUNT_320 + getSFPCount();		
            }
            return ETH_COUNT_320;	// 2 is the number of basic Eth Ports
        }			
        if(newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS)) return ETH_COUNT;
        return ETH_COUNT_WITHOUT_GBE;
    }
    
    /**
     * Get MLP count of the whole NE
     * @return the count  
     */
    @Override
    public int getMLPCount() {	
        if ((getMlpDensity() != null) && (getMluDensity() != null)) {
            if ((mlpDensity != 0) && (actlMluDensity != 0)) {
                if (isSupported(SupportItem.MLU_CARD_WITH_64_MLPS)) {
                    return MLP_COUNT;
                }
                if (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
                    return 32;
                }
                return MLP_COUNT_16;
            }
            if (mlpDensity != null) {
                return mlpDensity;
            }
        }
        return isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)?32:MLP_COUNT_16;
    }
    
    @Override
    public int getGBEPortCount(){
        return GBE_ETH_COUNT;
    }
    
    /**
     * Fills the density caches if needed; with both densities known the total is Ethernet plus SFP
     * plus one, for example 4 + 2 + 1 = 7. Otherwise fixed totals per card family are used.
     */
    @Override
    public int getTotalEthPortCount() {
        if (ethDensity == null) {
            ethDensity = getEthDensity();
        }
        if (sfpDensity == null) {
            sfpDensity = getSfpDensity();
        }
        if ((ethDensity != null) && (sfpDensity != null)) {
            return ethDensity + sfpDensity + 1;
        }
        if(isSupported(SupportItem.ETH_PORTS_50_EFM)||isSupported(SupportItem.ML58R_CARD)) return 2;
        if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)){
            if(isSupported(SupportItem.ML650S_CARD))
                  return 7;
            else if (isSupported(SupportItem.SFP_CARD)) {
                return 6;
            } else {
                return 5;
            }
        }
        if(!isSupported(SupportItem.ETH_PORTS_ETH2)) return 2;
        if(isSupported(SupportItem.SDU_CARD_320)) {
            if ( isSupported(SupportItem.ETH_GIGA_PORTS) ) { // has GBE 
                return ETH_COUNT_320 + getSFPCount() + 1;		
            }
            return 3;
        }	
        if(isSupported(SupportItem.SDU_CARD_340)) return 7;
        if(isSupported(SupportItem.SDU400_CARD)) {
            if(getIProductSupport().isSDU4xxNotG()) {
                return 7;
            }
            if(getIProductSupport().isSDU4xxG()) {
                return 11;
            }			
        }

        if(isSupported(SupportItem.ETH_GBE_PORTS) ||  isSupported(SupportItem.ETH_GIGA_PORTS) ) return 11; 
        return 5;
    }

    @Override
    public int getFirstSfpOffset() {
        if(isSupported(SupportItem.SDU_CARD_320) || isSupported(SupportItem.SDU400_CARD)) {
            return 2;
        }
        return 4;
    }

    
    @Override
    public int getFirstGigaEth() {
        if(isSupported(SupportItem.SDU_CARD_320)) return 3; 
        if (getProductSupport().isSDU4xx()) return 3;
        return 5;
    }

    /**
     * Get the index of the first Giga Ethernet port for the given product support
     * @return  the index
     */
    @Override
    public int getFirstGigaEth(IProductSupport newProductSupport) {
        if(newProductSupport.isSupported(SupportItem.SDU_CARD_320)) return 3; 
        return 5;
    }
        
    /**
     * get an EthernetPort by its AID
     * @param aid the port AID   
     * @return EthernetPort
     */
    public EthernetPort getEthernetPort(CEthAid aid) {
        return (EthernetPort)aidToEntity.get(aid);
    }
    
    /**
     * get an EthernetPort by its index
     * @param index int
     * @return EthernetPort
     */
    public EthernetPort getEthernetPort(int index) {
        return (EthernetPort)aidToEntity.get(CEthAid.Eth(index));
    }
    
    /**
     * get all existing Ethernet Ports of this NE
     * @return list of Ethernet Ports
     */
    public ArrayList<EthernetPort> getEthernetPorts(){
        ArrayList<EthernetPort> entities = new ArrayList<EthernetPort>();
        int ethCount = getEthPortCount();
        int index = 0;
        for (int i=0; i<ethCount; i++){
            entities.add(getEthernetPort(i+1));
        }
        return entities;		
    }

    
    /**
     * get COLanPort
     * @return COLanPort
     */
    public COLanPort getCOLanPort() {
        return (COLanPort)aidToEntity.get(CEthAid.COLAN());
    }
    /**
     * Get network element Ethernet Port by AID.
     */
    @Override
    public IEthernetPort getIEthernetPort(CAid aid) {
        return (IEthernetPort)aidToEntity.get(aid);
    }
    /**
     * Get network element Ethernet Port by ID.
     */
    @Override
    public IEthernetPort getIEthernetPort(int perhsl) {
        return (IEthernetPort)aidToEntity.get(CEthAid.Eth(perhsl));
    }
    @Override
    public IEthernetPort getICOLanPort() {
        return (IEthernetPort)aidToEntity.get(CEthAid.COLAN());
    }
    @Override
    public IEthernetPort getICPEPort(int cpe) {
        return (IEthernetPort)aidToEntity.get(CEthAid.CPE(cpe));
    }
    @Override
    public IEthernetPort getIHSLPort(CAid aid) {
        return (IEthernetPort)aidToEntity.get(aid);
    }
    
    public HSLPort getHSLPort(int hslNumber) {
        if(aidToEntity!= null )
        return (HSLPort)aidToEntity.get(CEthAid.Hsl((hslNumber)));
        else return null;
    }
    
    @Override
    public IEthernetPort getIHSLPort(int hslNumber) {
        return (IEthernetPort)aidToEntity.get(CEthAid.Hsl((hslNumber)));
    }
    
    public ILAG getLAG(int lagPortNumber) {
        return (ILAG)aidToEntity.get(CEthAid.Lag(lagPortNumber));
    }
    
    public ILAG getLAG(CAid lagAid) {
        return (ILAG)aidToEntity.get(lagAid);
    }
    
    /**
     * get all existing LAGs of this NE
     * @return list of LAGs
     */
    public ArrayList<ILAG> getLAGs() {
        // One entry per LAG index from 1 to getLAGCount, null where no LAG is mapped.
        ArrayList<ILAG> entities = new ArrayList<ILAG>();
        int lagCount = getLAGCount();
        for (int i=0; i<lagCount; i++){
            entities.add(getILAG(i+1));
        }
        return entities;
    }
    
    public GBEPort getGBEPort(int portNumber) {
        return (GBEPort)aidToEntity.get(CEthAid.GBE(portNumber));
    }
    
    public int getExtControlCount() {
        if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
            return EXT_CONTROL_COUNT_60;
        }
        return EXT_CONTROL_COUNT;
    }
    
    @Override
    public int getEnvAlarmCount() {
        if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)||isSupported(SupportItem.ML500_CARD)) {
            return ENV_ALARM_COUNT_60;
        }
        if(isSupported(SupportItem.ML50_CARD)) {
            return ENV_ALARM_COUNT_50;
        }
        return ENV_ALARM_COUNT;
    }
    
    /**
     * get Bridge
     * @return Bridge
     */
    public Bridge getBridge() {
        return bridge;
    }
    
    @Override
    public IBridge getIBridge() {
        return bridge;
    }
    
    @Override
    public IIGMP getIIGMP() {
        return igmp;
    }
    
    public IGMP getIGMP() {
        return igmp;
    }
    
    public ForwardDB getForwardDB() {
        return forwardDB;
    }
    
    public IGMPMcastForwardDB getIGMPMcastForwardDB() {
        return igmpMcastForwardDB;
    }
    
    public DuplicateMacDB getDuplicateMacDB(){
        return duplicateMacDB;
    }
    
    public BridgeTracer getBridgeTracer() {
        return bridgeTracer;
    }
    
    public IBridgeTracer getIBridgeTracer() {
        return bridgeTracer;
    }
    
    public VLANSet getVLANSet() {
        return vlans;
    }
    
    public VLANTranslationSet getVLANTranslationSet() {
        return vlansTranslation;
    }
    

    public String getRevision() {return rev;}

    /**
     * Creates the entities and components that the product supports and stores the entities in
     * aidToEntity. It runs from the constructor after system parameters were read, because the
     * MLU, MLP, HSL, SFP and Ethernet counts come from their densities. The dual-SDU, LLDP, CES,
     * protection, Ethernet map and DMT components share a try, so a failure there skips the rest
     * of that group, while ERPS and the SRU line set are still created.
     */
    protected void initEntities(){
        if(this.isSupported(SupportItem.CUSTOM_SMODE)) {
            rdssMode =  new RDssSMode(this);
        }

        if(this.isSupported(SupportItem.CFM)) {
            cfmDomainsSet = createCFMDomainsSet();
            cfmMASet = createCFMMAsSet();
            cfmMEPSet = createCFMMepSet();
        }

        if (this.isSupported(SupportItem.CES))
        {
            for(int ds3=1; ds3<=CESPORT_COUNT; ds3++)
            {
                for(int ds1=1; ds1<=DSXPORT_COUNT; ds1++)
                {
                    aidToEntity.put(DSFacilityAid.DSx1(ds3, ds1), createDSx1Port(ds3, ds1));
                }
            }
        }

        if(this.isSupported(SupportItem.ETH_PORTS)) {
            int ethCount = getEthPortCount();
            for(int i=1; i<=ethCount; ++i)
                aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
            aidToEntity.put(CEthAid.COLAN(), createCOLAN());
        }

        if(this.isSupported(SupportItem.LAG_ETH_PORTS)) {
            for(int j=1; j<=getLAGCount(); ++j)
                aidToEntity.put(CEthAid.Lag(j), createLAG(j));
        }
        // HSL ports and MLU/MLP entities are created only for products that support layer 1; each
        // MLU slot gets its MLPs before the MLU card itself.
        if (!this.productSupport.isMLNotSupportL1()) {
            for (int j = getFirstIndexOfHSL(); j <= getHSLCount(); ++j) {
                aidToEntity.put(CEthAid.Hsl(j), createHSLPort(j));
            }
        }
        if(this.isSupported(SupportItem.ETH_GBE_PORTS)) {
            for(int gbePort=1; gbePort<=1; ++gbePort) {
                aidToEntity.put(CEthAid.GBE(gbePort), createGBEPort(gbePort));
            }
        }


        if (!this.productSupport.isMLNotSupportL1()) {
            int firstIndex=getFirstIndexOfMLU();
            int mluCount=getMLUsCount();
            int mlpCount=getMLPCount();
            for (int i = firstIndex; i <= mluCount; ++i) {
                for(int j=1; j<=mlpCount;++j){
                    aidToEntity.put(MLPAid.MLP(i,j), createMLP(i,j));
                }
                aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
            }
        }

        int sduCount=getSDUCount();
        for(int i=1; i<=sduCount; ++i) {
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
        }

        int sfpCount = getSFPCount();
        if(this.isSupported(SupportItem.SFP_CARD)){
            for(int i=1; i<=sduCount;++i){
                for(int j=1; j<=sfpCount;++j){
                    aidToEntity.put(EQPTAid.SFP(i,j), createSFPCard(i,j));
                }
            }
        }


        if(this.isSupported(SupportItem.PFU_CARD)|| this.isSupported(SupportItem.PFU_IN_P2MP)) {
            for (int i = 1; i <= getPFUCount(); ++i) {
                aidToEntity.put(EQPTAid.PFU(i), createPFUCard(i));
            }
        }

        if(this.isSupported(SupportItem.PFM_CARD)) {
            aidToEntity.put(EQPTAid.PFM(), createPFMModule());
        }

        if(this.isSupported(SupportItem.RLM_CARD)) {
            aidToEntity.put(EQPTAid.RLM(), createRLMModule());
        }

        if(this.isSupported(SupportItem.FCM_CARD)){
            aidToEntity.put(EQPTAid.FCM(), createFCMModule());
        }

        if(this.isSupported(SupportItem.SCM_CARD)){
            aidToEntity.put(EQPTAid.SCM(), createSCMModule());
        }

        if(this.isSupported(SupportItem.ML50_CARD) || this.isSupported(SupportItem.ML58R_CARD)){
            aidToEntity.put(EQPTAid.ML50(), createML50Card());
        }

        if(this.isSupported(SupportItem.ML60_CARD) && ! this.isSupported(SupportItem.ML58R_CARD)){
            aidToEntity.put(EQPTAid.ML60(), createML60Card());
        }

        if(this.isSupported(SupportItem.ML70_CARD)){
            aidToEntity.put(EQPTAid.ML70(), createML70Card());
        }

        if(this.isSupported(SupportItem.ML500_CARD)){
            aidToEntity.put(EQPTAid.ML500(), createML500Card());
        }
        // The backplane entity is registered on every product; retrieveChasiType reads the chassis
        // type from it.
        aidToEntity.put(EQPTAid.BPL(), createBPLModule());

        aidToEntity.put(LogAid.COMMAND_SDU(), createLog(LogAid.COMMAND_SDU()));
        aidToEntity.put(LogAid.INFO_SDU(), createLog(LogAid.INFO_SDU()));
        // an extra log entry is registered under the aid with a "-1" suffix
        for(int i = 0; i < 2; i++) {
            // The loop runs twice but acts only for i == 1, so exactly one extra info log is
            // registered, under the string key formed by the aid text plus "-1".
            if (i == 1)
                aidToEntity.put(LogAid.INFO_SDU() + "-" + i, createLog(LogAid.INFO_SDU()));
        }
        if(this.isSupported(SupportItem.SECURITY)){
            for(int i = 0; i < 2; i++) {
                if (i == 1)
                    aidToEntity.put(LogAid.BLACKBOX_SDU() + "-" + i, createLog(LogAid.BLACKBOX_SDU()));
            }
            aidToEntity.put(LogAid.BLACKBOX_SDU(), createLog(LogAid.BLACKBOX_SDU()));

            aidToEntity.put(LogAid.AUDIT_SDU(), createLog(LogAid.AUDIT_SDU()));

            int cpeCount=getCPECount();
            for (int i = 1; i <= cpeCount; ++i) {
                aidToEntity.put(LogAid.BLACKBOX_CPE(i), createLog(LogAid.BLACKBOX_CPE(i)));
                aidToEntity.put(LogAid.INFO_CPE(i), createLog(LogAid.INFO_CPE(i)));
                aidToEntity.put(LogAid.INSTALL_CPE(i), createLog(LogAid.INSTALL_CPE(i)));
            }
        }

        if (this.getProductSupport().isSupported(SupportItem.INSTALL_LOG_SUPPORT))
            aidToEntity.put(LogAid.INSTALL_SDU(), createLog(LogAid.INSTALL_SDU()));


        communication = createCommunication();
        if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
            copySwRep = createCopySWProgress(SWType.XR239);
        if(productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
             copySwMavPc = createCopySWProgress(SWType.MAVPC);
             copySwMavUnix = createCopySWProgress(SWType.MAVUX);
             copySwMlOlh = createCopySWProgress(SWType.MLOLH);
        }

        if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
            copyRep = createCopyRepProgress();

        systemDate = createSystemDate();
        userDB = createUserDB();


        logs = createLogSet();

        // Only attached elements are registered for audio alarms; AudioAlarms.destroy in
        // destroyMetaLightNE undoes it.
        if(this.isAttached()){
            AudioAlarms.registerNe(this);
        }
        if(this.isSupported(SupportItem.SETUP_BACKUP))
            this.setupBackup = createSetupBackup();

        if(this.isSupported(SupportItem.FWD_DB))
            forwardDB = createForwardDB();

        if(this.isSupported(SupportItem.DUPLICATE_MAC_ADDR))
            duplicateMacDB = createDuplicateMacDB();

        if(this.isSupported(SupportItem.BRIDGE_TRACER))
            bridgeTracer = createBridgeTracer();

        if(this.isSupported(SupportItem.SNMP))
            snmp = createSNMP();

        if(this.isSupported(SupportItem.VLANS)) {
            vlans = createVLANSet();
        }

        if(this.isSupported(SupportItem.VLANS_TRANSLATION)) {
            vlansTranslation = createVLANTranslationSet();
        }

        if(this.isSupported(SupportItem.MAC_FILTERING)) {
            macFilterSet = createMacFilterSet();
        }

        if(this.isSupported(SupportItem.ACL)) {
            acl = createACL();
        }

        if(this.isSupported(SupportItem.SSH)) {
            sshServer = createSSHServer();
        }

        if(this.isSupported(SupportItem.ETH_BRIDGE))
            bridge = createBridge();

        if(this.isSupported(SupportItem.ENV_ALARM_CO))
            this.envAlmSet = createEnvAlarms();
        
        if(this.isSupported(SupportItem.EXT_CTRL))
            this.extContSet = createExtControls();

        if(this.isSupported(SupportItem.L2PRIO)) {
            l2PrioSet = createL2PrioSet();
        }
        if(this.isSupported(SupportItem.L3PRIO)) {
            l3PrioSet = createL3PrioSet();
        }

        // singleton per NE
        stp = createSTP();


        if(this.isSupported(SupportItem.IGMP)) {
            igmpMcastForwardDB = createIGMPMcastForwardDB();
            igmp = createIGMP();
        }

        if(this.isSupported(SupportItem.L2CP))
            l2cp = new L2CP(this);
        if(this.isSupported(SupportItem.BW_MONITOR))
            bwStats = createBwStats();
        if(this.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)){
            detectedCPEsList = createDetectedCPEsList();
        }
        if(this.isSupported(SupportItem.LLDP))
            detectedEthsList = createDetectedEthsList();
        if(this.isSupported(SupportItem.BANDWIDTH_PROFILE))
            bwProfile = createBwProfile();
        if(this.isSupported(SupportItem.HSL_PROFILE)){
            hslProfile = createHslProfile();
        }
        if(this.isSupported(SupportItem.TCA))
        	tca = createTCA();

        if(this.isSupported(SupportItem.L2PRIO_MARKING) || this.isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID))
            l2PriorityMarkingIngressSet = createL2PriorityMarkingIngressSet();
        if(this.isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
        	l2PriorityMarkingEgressSet = createL2PriorityMarkingEgressSet();
        
        if(this.isSupported(SupportItem.MEF_MODEL))
        	mefSet = createMEFSet();
        
        if(this.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || 
        		this.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
        	portMirroring = createPortMirroring();
        
        if(this.isSupported(SupportItem.RADIUS))
        	radius = createRadius();

        try {
            if (getProductSupport().isSupportedDualSDU() && isDualSDU()) {
                createDualSDU();
            }
            if (this.isSupported(SupportItem.LLDP)) {
                lldp = createLLDP();
            }
            if(this.isSupported(SupportItem.CES)) {
                cesClock = createCesClock();
            }
            if(this.isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
                sysProtectionSwitchSet = createSysProtectionSwitchSet();
            }

            if(this.getProductSupport().isSupported(SupportItem.ETH_MAP))
        		ethMapSet = createEthMapSet();
            
            if(this.getProductSupport().isSupported(SupportItem.DMT)){
                mlpDmtSet = createMLPDMTSet();
            }
            
            if (this.getProductSupport().isModel700CO()) {
                dmtTemplateSet = createDMTTemplateSet();
                dmtINMProfilesSet = createDMTIMNProfilesSet();
                dmtRateProfilesSet = createDMTRateProfilesSet();
                dmtLineSpecProfilesSet = createDMTLineSpecProfilesSet();
                dmtModeSpecProfilesSet = createDMTModeSpecProfilesSet();
                dmtUPBOProfilesSet = createDMTUPBOProfilesSet();
                dmtDPBOProfilesSet = createDMTDPBOProfilesSet();
                dmtRfiProfilesSet = createDMTRfiProfilesSet();
                dmtSNRMarginProfilesSet = createDMTSNRMarginProfilesSet();
                dmtInpDelayProfilesSet = createDMTInpDelayProfilesSet();
            }
        }catch (Exception e){e.printStackTrace();}
        
        if(this.isSupported(SupportItem.ERPS))
            erpsRingSet = createErpsRingSet();
        sruLineSet = createSRULineSet();

    }


    /**
     * Ignored after destroyMetaLightNE has set the map to null.
     */
    public void setAidInAidToEntity(CAid aid, IAgentEntity obj){
        if(aidToEntity != null)
            aidToEntity.put(aid, obj);
    }


    /**
     * The second argument is not used; only the aid decides what is removed.
     */
    public void removeAidFromAidToEntity(CAid aid, Object obj){
        aidToEntity.remove(aid);
    }


    /**
     * Routes a remote database-change (DBCHG) message to the component that must refresh.
     */
    public void handleRemoteUserDBCHG(TL1Autonomous message) {
    	// Routes a database-change report from another user to the component that must re-read its
    	// data. Two decision chains run one after the other: the first picks by command keywords
    	// such as users, VLAN, ACL, SNMP, priorities, STP or MEF; the second runs for every report
    	// and handles syslog, CFM, radius, LLDP, TDR, mirroring, communication, software, DMT
    	// profiles, ERPS and aid-based refreshes, ending with the clock for CLK and SYNCSW
    	// commands.
    	String range = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
    	String cmd = (((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase());
    	
        // Convert the range to an array of aids
    	CAid[] aids = null; 
    	// The aid range is parsed first in the two-argument form and, when that yields null, in
    	// the one-argument form; without a range, aids stays null and the aid-based branches are
    	// skipped.
    	if (range != null && range.length() > 0){
            aids = Aid.aidRangeToArray(range.toString(), true);
    		if(aids == null)
        		aids = Aid.aidRangeToArray(range.toString());
    	}
    	
        // Handle users related command
        if(Command.isUserSecuRelatedCommand(cmd))
        {
            // Refresh session data
            session.refresh();
            // Run the command only if the session has RWA permission
            if(getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU)))
                userDB.handleDBCHG(message);
        }
    	
        // Handle TACCess related command
        else if (cmd.indexOf(CommandModifier.TACC.toString())> 0)
        {
            // A test-access change refreshes all MLPs and marks and refreshes the RLM module when
            // one exists.
            refreshAlarmedEntity(AIDType.MLP);
        	if(getRLM() != null)
        	{
        		getRLM().entityChanged = true;
        		getRLM().refresh();
        	}
        }
    	
        // Handle Bridge DB related command
        else if (cmd.indexOf(CommandModifier.FRWDB.toString())> 0)
            getForwardDB().handleDBCHG(message);
        else if (cmd.indexOf(CommandModifier.MACSPOOF.toString())> 0)
        	getDuplicateMacDB().handleDBCHG(message);

        
        // Handle triggers related event
        else if (cmd.indexOf(CommandModifier.TRIGGER.toString())> 0)
            bridgeTracer.handleDBCHG(message);
        
        
        // VLAN translation
        else if (cmd.indexOf(CommandModifier.VLANMAP.toString())> 0)
            getVLANTranslationSet().handleDBCHG(message);
        
        // VLAN
        else if (cmd.indexOf(CommandModifier.VLAN.toString())> 0)
        {
            getVLANSet().handleDBCHG(message);
            
            // VLAN changes for the PWE and management VLANs also refresh the MEF rule set when it
            // exists.
            if((cmd.toString().toUpperCase().contains(CommandModifier.VLAN.toString().toUpperCase() + "-"+ CommandModifier.PWE.toString().toUpperCase()) ||
                    cmd.toString().toUpperCase().contains(CommandModifier.VLAN.toString().toUpperCase() + "-"+ CommandModifier.MGMT.toString().toUpperCase()) ||
                    cmd.toString().toUpperCase().contains(CommandModifier.VLAN.toString().toUpperCase() + "-"+ CommandModifier.MGMTVLAN.toString().toUpperCase())) && mefSet.getRuleSet() != null)
                    mefSet.getRuleSet().refresh();
        }
        
        
        // Mac filtering
        else if (cmd.indexOf(CommandModifier.ALLOWFILTER.toString())> 0)
            getMacFilterSet().handleDBCHG(message);

        // SSH server related command
        else if(cmd.indexOf(CommandModifier.SSH.toString()) > 0)
        {
            // Refresh session data
            session.refresh();
            // Run the command only if the session has RWA permission
            if(getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH)))
                getSSHServer().handleDBCHG(message);
        }

        // ACL server related command
        else if(cmd.indexOf(CommandModifier.ACL.toString()) > 0)
        {
            // Refresh session data
            session.refresh();
            // Run the command only if the session has RWA permission
            if(getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
            		Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOSTALL), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL)))
                getACL().handleDBCHG(message);
        }

        // SNMP trap destination and community
        else if(cmd.indexOf(CommandModifier.SNMP.toString()) > 0 || cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0)
            getSNMP().handleDBCHG(message);

        // Environmental alarm
        else if (cmd.indexOf("-" + CommandModifier.ATTR + "-" +AIDType.ENV) > 0)
            getEnvironmentalAlarmSet().handleDBCHG(message);

        // Contact closure
        else if (cmd.indexOf("-" +AIDType.CONT) > 0)
            getExternalControlSet().handleDBCHG(message);
        
        // System ID
        else if(cmd.equalsIgnoreCase(CommandVerb.SET + "-"+ CommandModifier.SID))
            systemParams.handleDBCHG(message, cmd);
        
        // PM day
        else if(cmd.equalsIgnoreCase(CommandVerb.SET + "-"+ CommandModifier.PMDAY))
            systemParams.handleDBCHG(message, cmd);
        
        // Layer2 priority mapping
        else if (cmd.indexOf("-" + CommandModifier.L2PRIO)>0)
        	
        	l2PrioSet.handleDBCHG(aids);
        
        // Layer3 priority mapping
        else if (cmd.indexOf("-" + CommandModifier.L3PRIO)>0)
        {
            l3PrioSet.handleDBCHG(aids);
            l2PrioSet.handleDBCHG(aids);
        }
        
        // STP
        else if (cmd.indexOf(CommandModifier.STP.toString())>0)
            stp.handleDBCHG(message);
        

        else if (cmd.indexOf(CommandModifier.BWPROFILE.toString())>0 ||
                cmd.indexOf(CommandModifier.EVC.toString())>0	 ||
                cmd.indexOf(CommandModifier.SERVICE.toString())>0 ||
                cmd.indexOf(CommandModifier.RULE.toString())>0 ||
                cmd.indexOf(CommandModifier.QOS.toString())>0 ||
                cmd.indexOf(CommandModifier.ARULE.toString())>0 ||
                cmd.indexOf(CommandModifier.ASERVICE.toString())>0){
            
            // A SWAP command only reloads the MEF rule set; other MEF changes are handled by the
            // MEF set from the message.
            if (cmd.indexOf(CommandVerb.SWAP.toString()) >= 0)
            {
            	if(mefSet.getRuleSet() != null)
            	  mefSet.getRuleSet().refresh();
            }
            else {
            	mefSet.handleDBCHG(message);
            }
            
        }
        else if (cmd.indexOf(CommandModifier.L2CP.toString())>0)
        {
        }

        // Start of the second chain, which is tested for every report whatever the first chain
        // did; most tests use indexOf > 0, so the keyword must follow the verb rather than start
        // the command.
        if (cmd.indexOf("-" + CommandModifier.SYSLOG) >= 0)
            logs.refreshSyslogHost();
        // CFM MA
        else if(cmd.indexOf(CommandModifier.CFMMA.toString()) >= 0)
        	getCfmMASet().handleDBCHG(message);
            // CFM MEP
        else if(cmd.indexOf(CommandModifier.CFMMEP.toString()) >= 0)
            getCFMMEPSet().handleDBCHG(message);
    
            // CFM domains
        else if(cmd.indexOf(CommandModifier.CFM.toString()) >= 0)
            cfmDomainsSet.handleDBCHG(message);
    
        // Radius
        else if (cmd.indexOf(CommandModifier.RADIUS.toString())> 0)
            radius.handleDBCHG(message);
    
        // LLDP
        else if (cmd.indexOf(CommandModifier.LLDP.toString())> 0)
            lldp.handleDBCHG(message);
    
        // TDR
        else if (cmd.indexOf(CommandModifier.TDR.toString())> 0)
        {
            if(aids != null && aids[0] != null)
            {
            	if(getTDR(aids[0]) != null)
            		getTDR(aids[0]).handleDBCHG(aids);
           }
        }

        // Software key
        else if (cmd.indexOf(CommandModifier.SWKEY.toString())> 0){
        }
        
        else if (cmd.indexOf(CommandModifier.MIRROR.toString())> 0)
     	   portMirroring.handleDBCHG(message);

        // Communication
        else if(cmd.indexOf(CommandModifier.COMM.toString()) > 0)
        {
            // On dual-SDU products the report's SID picks the component: the detected SDU
            // refreshes its communication data when the SID is its TID, and this element's
            // communication is refreshed when the SID is this interface's TID. Without a detected
            // SDU nothing is refreshed.
            if(getProductSupport().isSupportedDualSDU())
            {
            	if (detectedSDU != null)
            	{
            		String tidSDU = "";
            		
            		if(message.getSid() != null )
            			tidSDU = message.getSid();
            		
            		if(tidSDU.equals(detectedSDU.getDetectedSDUTid()))
                	{
            			detectedSDU.refreshComm();
                	}
                	else if(tidSDU.equals(getInterface().getTID()))
                	{
                		getCommunication().refresh();
                	}
            	}
            }
            else
            {
                // Single-SDU products refresh only the CWMP or DHCP-client part when the command
                // names it, and the whole communication data otherwise.
                if(cmd.indexOf(CommandModifier.CWMP.toString()) > 0){
                    communication.refreshCwmp();
                }
                else if(cmd.indexOf(CommandModifier.DHCPCLIENT.toString()) > 0){
                    communication.refreshDhcpClient();
                }
                else{
                    communication.refresh();
                }
            }
        }
        else if (!(cmd.indexOf(CommandModifier.CLK.toString())> 0) && !(cmd.indexOf(CommandModifier.SYNCSW.toString())> 0)){
           // Software copy progress
           if(cmd.indexOf(CommandModifier.SW.toString()) >= 0){
        	   // A software command refreshes every software progress tracker that exists,
        	   // including the available software versions.
        	   if(copySwRep != null){
        		   copySwRep.refresh();
        		   copySwRep.refreshAval();
        	   }
        	   if(copyRep != null) {
            	  copyRep.refresh();
        	   	}
        	   if(copySwMlOlh != null){
        		   copySwMlOlh.refresh();
        		   copySwMlOlh.refreshAval();
        	   }
        	   if(copySwMavPc != null){
            	   copySwMavPc.refresh();
            	   copySwMavPc.refreshAval();
        	   }
        	   if(copySwMavUnix != null){
            	   copySwMavUnix.refresh();
            	   copySwMavUnix.refreshAval();
        	   }
           } else if (cmd.indexOf(CommandModifier.PS.toString()) > 0 && cmd.indexOf(CommandModifier.ERPS.toString()) <= 0){
        	   sysProtectionSwitchSet.handleDBCHG(message);

            }
           else if (cmd.indexOf(CommandModifier.ETHMAP.toString()) > 0){
        	   ethMapSet.refresh();
            }
               else if (cmd.indexOf(CommandModifier.PROTN.toString()) > 0){
            	   systemParams.handleDBCHG(message, cmd);

           }
               else if (cmd.indexOf(CommandModifier.LICENSE.toString()) > 0){
            	   systemParams.handleDBCHG(message, cmd);
           }
           else if(cmd.indexOf("-" + CommandModifier.IGMP) >= 0){
        	   igmp.refresh();
        	   
           }
           else if(cmd.indexOf("-" + CommandModifier.MCAST) >= 0){
        	   igmpMcastForwardDB.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMTTEMPLATE.toString()) > 0)
           {
        	   dmtTemplateSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_INMPROFILE.toString()) > 0)
           {
        	   dmtINMProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_RATEPROFILE.toString()) > 0)
           { 	   
        	   dmtRateProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_LNSPECPROFILE.toString()) > 0)
           {
        	   dmtLineSpecProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_MODESPECPROFILE.toString()) > 0)
           {
        	   dmtModeSpecProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_UPBOPROFILE.toString()) > 0)
           {
        	   dmtUPBOProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_DPBOPROFILE.toString()) > 0)
           {
        	   dmtDPBOProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_RFIPROFILE.toString()) > 0)
           {
        	   dmtRfiProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_VNPROFILE.toString()) > 0)
           {
        	   dmtVirtualNoiseProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.DMT_SNRMPROFILE.toString()) > 0)
           {
        	   dmtSNRMarginProfilesSet.refresh();
           }
             else if (cmd.indexOf(CommandModifier.DMT_INPDELAYPROFILE.toString()) > 0)
           {
        	   dmtInpDelayProfilesSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.ERPS.toString()) > 0)
           {
        	   erpsRingSet.refresh();
           }
           else if (cmd.indexOf(CommandModifier.LOG_ALARM.toString()) > 0){
        	   // A change to the alarm log empties the event history buffer and notifies its
        	   // listeners.
        	   clearEventBuffer();
        	 
           }
           
           else if (cmd.indexOf(CommandModifier.CAP.toString()) > 0){
        	   userDB.refreshUsersProfiles();

           }
           
           else if(aids != null && aids.length > 0)
           {

                   // Log alarms
                  if(cmd.indexOf("-" + CommandModifier.ATTR + "-" + CommandModifier.LOG) > 0)
                   {
                       // Log attribute changes refresh only the log named in the report, and only
                       // when log access is permitted.
                       if(isLogPermmited() && !isRemoteAccessSupportAllTl1())
                       	  logs.refresh((EQPTAid)message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
                   }
                   // Alarmed entities
                   else if(cmd.indexOf("-" + CommandModifier.ATTR + "-") > 0)
                   {
                           // Any other attribute change refreshes the alarm list of the first
                           // aid's entity.
                           AgentEntity ent = getEntity(aids[0]);
                           if(ent != null && ent instanceof AlarmedAgentEntity)
                               ((AlarmedAgentEntity)ent).refreshAlarms();
                   }
                  else if (cmd.indexOf(CommandModifier.PMMODE.toString())> 0)
                   {
                	   ((PerformanceMonitoredEntity)getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);

                   }
                  else if (cmd.indexOf("-"+CommandModifier.LAG) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.LAG.toString())){
                       getLAG(aids[0].getIndexes()[0]).refresh();

                  }
                  else if (cmd.indexOf("-"+CommandModifier.ETH) >=0 && ((CEthAid)aids[0]).isPrefixHSL())
                   {
                	   getHSLPort(aids[0].getIndexes()[0]).refresh();
                	   
                   }
                  else if (cmd.indexOf("-"+CommandModifier.ETH) >=0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())){
                       getGBEPort(aids[0].getIndexes()[0]).refresh();
                  }
                  else if (cmd.indexOf("-"+CommandModifier.ETH) >=0)
                  {

                	  // Ethernet index 0 stands for the COLAN port.
                	  if (aids[0].getIndexes()[0] ==0){
                		  getEthernetPort(CEthAid.COLAN()).refresh();
                	  }
                	  else{
                		  getEthernetPort(aids[0].getIndexes()[0]).refresh();
                		  
                	  }
                	  
                    
                  }
                  else if (cmd.indexOf(CommandModifier.PFU.toString())> 0){
                	  // PFU changes are forwarded with all aids to the PFU at the first aid's
                	  // slot.
                	  getPFU(aids[0].getIndexes()[0]).handleDBCHG(aids);
                	  
                  }
                  else if (cmd.indexOf("-"+CommandModifier.DSX1) >=0){
                	  // A DSX1 change refreshes the port, and on PWE products also the MEF rule
                	  // set, because that port's data feeds the rules.
                	  getDSx1Port(aids[0].getIndexes()[0],aids[0].getIndexes()[1]).handleDBCHG();
                	  if (isSupported(SupportItem.PWE))	            		  
                		  mefSet.getRuleSet().refresh();
                  }

                   // To the entity command
                   else
                   {
                       // Refresh the entities
                       refreshEntities(aids);
                       
                       // Handle connection command
                       if(Command.isConnectionRelatedCommand(cmd))
                           refreshConnections(aids);
                       // VLAN
                       else if (cmd.indexOf(CommandModifier.VLAN.toString())> 0)
                           refreshConnections(aids);

                       // HSL protection
                       else if(cmd.indexOf(CommandModifier.HSL.toString())> 0)
                       {
                           refreshConnections(aids);
                           // After an HSL change other than DLT-HSL, the MLPs assigned to each
                           // changed HSL are refreshed as well.
                           if(!cmd.equals(CommandVerb.DLT.toString()+"-"+ CommandModifier.HSL.toString()) && aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.HSL))
                           {
                              for(int i=0; i<aids.length; i++)
                              {
                            	  IHSL entity =  (HSL)aidToEntity.get(aids[i]);
                            	  if(entity != null)
                            	  {
                            	      CAid[] mlps = entity.getAssignMlpAids();
              						  if (mlps != null && mlps.length > 0)
              						  {
              						      refreshEntities(mlps, true);
              						  }
                            	  }
                              }
                           }
                       }
                       else if(cmd.indexOf("-"+CommandModifier.ETH) >=0 && cmd.indexOf(CommandVerb.DLT + "")>= 0)
                       {
                    	   // Deleting an Ethernet entity reloads STP ports and instances, since
                    	   // the port may have belonged to them.
                    	   getSTP().refreshStpPort(false);
                    	   getSTP().refreshStpInstances(false);
                           getSTP().refreshStpInstancesPorts(true);
                       }
                   }
             }
            else
 	    	{
                // Set of general commands
                   AIDType aidType = null;
                   // Clock
                   if(Command.isClkRelatedCommand(cmd))
                       refreshClock(message);
                   // SET-* - parameters
                   else if(Command.isSystemRelatedCommand(cmd))
                   {
                       // Without aids, a system-related command refreshes system parameters and
                       // their alarms, while SET-SID refreshes only the parameters.
                       systemParams.refreshOnlyParams();
                       systemParams.refreshAlm();
                   }
                   // SET-SID command
                   else if(Command.isSetSidRelatedCommand(cmd))
                   {
                       systemParams.refreshOnlyParams();
                   }
                   // Connection
                   else if(Command.isConnectionRelatedCommand(cmd))
                       refreshEnabledEntities();
                   // Bridge
                   else if(Command.isBridgeRelatedCommand(cmd))
                   {
                       // Refresh the Bridge
                       bridge.refresh();
                       if(isSupported(SupportItem.VLANS_TRANSLATION))
                           vlansTranslation.refresh();
                   }
                   // Set date
                   else if(cmd.equalsIgnoreCase(Command.SET_DAT.toString()))
                   {
                       systemDate.refresh();
                   }
                   // Timezone/DST
                   else if(cmd.equalsIgnoreCase(Command.SET_TMZONE.toString()))
                       systemDate.refreshTimeZone();
                   else if(cmd.equalsIgnoreCase(Command.SET_DST.toString()))
                       systemDate.refreshDST();
                   else if(cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString()))
                       systemDate.refreshSNTPClient();
                   // ED-COMM-* command
                   else if(cmd.equalsIgnoreCase(Command.ED_COMM.toString()))
                       communication.refresh();
                   // General ED-* commands without ALL or LOG AID
                   else if((aidType = Command.getAIDTypeFromCommand(cmd)) != null && !(aidType == AIDType.ALL || aidType == AIDType.LOG))
                       refreshAlarmedEntity(aidType);
                   // Log handling
                   else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.LOG)
                   {
                       if(isLogPermmited() && !isRemoteAccessSupportAllTl1())
                           logs.refresh();
                   }
                   // Commands with ALL AID are ignored
                   else if((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.ALL)
                   {
                   }   
                   else if(cmd.equalsIgnoreCase(Command.SET_DAT.toString()))
                   {
                       systemDate.refresh();
                   }
                   // Other commands
                   else if(cmd.indexOf(CommandModifier.ASETUP.toString()) > 0)
                       setupBackup.rtrvASetup();
                   else if(cmd.indexOf(CommandModifier.SETUP.toString()) > 0)
                       setupBackup.refresh();
                   else if(cmd.indexOf(CommandModifier.SYS.toString()) > 0)
                       systemParams.refresh();
               }
        }
        // Clock or sync switch
        else
            cesClock.refresh();
  }

    /**
     * Handles database changes reported as internal. SET-DAT and ED-SYS refresh date and
     * parameters directly; commands naming none of the MEF keywords either trigger a full refresh
     * for ASETUP or refresh the entities in the aid range, with SFP aids refreshed as a single
     * SFP; MEF commands go to the MEF set.
     */
    public void handleInternalUserDBCHG(TL1Autonomous message) {
        Object range;
        CAid[] aids;
        String cmd;

        cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        // equalsIgnoreCase makes the lower-casing of the constant irrelevant; the comparison
        // ignores case anyway.
        if (cmd.equalsIgnoreCase(Command.SET_DAT.toString().toLowerCase())) {
            systemDate.refresh();
            systemParams.refreshOnlyParams();
        } else if (cmd.equalsIgnoreCase(Command.ED_SYS.toString().toLowerCase())) {
            systemParams.refreshOnlyParams();
        } else if (cmd.indexOf(CommandModifier.BWPROFILE.toString()) <= 0 && 
                cmd.indexOf(CommandModifier.EVC.toString()) <= 0 && 
                cmd.indexOf(CommandModifier.SERVICE.toString()) <= 0 && 
                cmd.indexOf(CommandModifier.RULE.toString()) <= 0 && 
                cmd.indexOf(CommandModifier.QOS.toString()) <= 0 && 
                cmd.indexOf(CommandModifier.ARULE.toString()) <= 0 && 
                cmd.indexOf(CommandModifier.ASERVICE.toString()) <= 0) {
            if (cmd.indexOf(CommandModifier.ASETUP.toString()) > 0) {
                refresh();
            } else {
                aids = null;
                // Errors while parsing the range or refreshing are printed and not passed on.
                try {
                    range = (message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
                    if (range != null) {
                        if (range.toString().length() > 0) {
                            aids = Aid.aidRangeToArray(range.toString(), true);
                            if (aids == null) {
                                aids = Aid.aidRangeToArray(range.toString());
                            }
                        }
                        if (aids != null && aids.length > 0) {
                            if (aids[0].getPrefix().toString().equals(CommandModifier.SFP.toString())) {
                                getSFP(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).refresh();
                            } else {
                                refreshEntities(aids);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // MEF related changes
            mefSet.handleDBCHG(message);
        }
    }

    /**
     * Dispatches a database change reported by a local user session to the
     * matching element of the network element.
     *
     * @param message
     */
    public void handleLocalUserDBCHG(TL1Autonomous message) {

        // Handles database changes made by this same user session: SSH and ACL changes refresh the
        // session, CAP refreshes user profiles, L3 priority updates the L2 priority set, MEF and
        // management VLAN changes go to the MEF set. With aids, port-level refreshes follow;
        // without aids, non-bridge commands refresh radius, mirroring, LLDP, communication, clock,
        // protection, Ethernet map, system parameters, environmental alarms or ERPS.
        CAid[] aids;
        String cmd;
        String range;

        range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

        aids = null;
        if (range != null && range.length() > 0) {
            aids = Aid.aidRangeToArray(range.toString(), true);
            if (aids == null) {
                aids = Aid.aidRangeToArray(range.toString());
            }
        }

        if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
            // New SSH Settings Changed
            session.refresh();
        } else if (cmd.indexOf(CommandModifier.CAP.toString()) > 0) {
            // in case values of some users took effect
            userDB.refreshUsersProfiles();
        } else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
            // New IP,IPT Settings Changed
            session.refresh();
        } else if (cmd.indexOf("-" + CommandModifier.L3PRIO) > 0) {
            l2PrioSet.handleDBCHG(aids);
        } else if (cmd.indexOf(CommandModifier.ASERVICE.toString()) > 0) {
            mefSet.handleDBCHG(message);
        } else if (cmd.indexOf(CommandModifier.ARULE.toString()) > 0) {
            mefSet.handleDBCHG(message);
        } else if (cmd.toString().toUpperCase()
                .contains(CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.PWE.toString().toUpperCase())
                || cmd.toString().toUpperCase().contains(
                        CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.MGMT.toString().toUpperCase())
                || cmd.toString().toUpperCase().contains(
                        CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.MGMTVLAN.toString().toUpperCase())) {
            if (mefSet.getRuleSet() != null) {
                mefSet.handleDBCHG(message);
            }
        } else if (aids != null && aids.length > 0) {
            if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && ((CEthAid) aids[0]).isPrefixHSL()) {
                getHSLPort(aids[0].getIndexes()[0]).refresh();
            } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) {
                getGBEPort(aids[0].getIndexes()[0]).refresh();
            } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && cmd.indexOf(CommandVerb.DLT + "") >= 0) {
                // After an Ethernet delete only the affected STP port and its instance ports are
                // reloaded, not the whole STP table.
                getSTP().refreshStpPort(true, aids[0]);
                getSTP().refreshStpInstances(false);
                getSTP().refreshStpInstancePorts((CEthAid) aids[0]);
            } else if (cmd.indexOf(CommandModifier.PFU.toString()) > 0) {
                getPFU(aids[0].getIndexes()[0]).handleDBCHG(aids);
            } else if (cmd.indexOf("-" + CommandModifier.DSX1) >= 0) {
                getDSx1Port(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).handleDBCHG();
                if (isSupported(SupportItem.PWE)) {
                    mefSet.getRuleSet().refresh();
                }
            } else if (cmd.indexOf(CommandModifier.HSL.toString()) > 0) {
                refreshConnections(aids);
                // check here if the source is HSL and refresh related mapped mlp connections
                if (!cmd.equals(CommandVerb.DLT.toString() + "-" + CommandModifier.HSL.toString()) && aids[0] != null
                        && aids[0].getPrefix().equals(AIDPrefix.HSL)) {
                    for (int i = 0; i < aids.length; i++) {
                        IHSL hsl = aidToEntity.get(aids[i]) instanceof HSL ? (HSL) aidToEntity.get(aids[i]) : null;

                        if (hsl != null) {
                            CAid[] assignMlpAids = hsl.getAssignMlpAids();
                            if (assignMlpAids != null && assignMlpAids.length > 0) {
                                refreshEntities(assignMlpAids, true);
                            }
                        }
                    }
                }
            } else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
                refreshConnections(aids);
            }
        } else if (!Command.isBridgeRelatedCommand(cmd)) {
            if (cmd.indexOf(CommandModifier.RADIUS.toString()) > 0) {
                radius.refresh();
            } else if (cmd.indexOf(CommandModifier.MIRROR.toString()) > 0) {
                portMirroring.refresh();
            } else if (cmd.indexOf(CommandModifier.LLDP.toString()) > 0) {
                lldp.refresh();
            } else if (cmd.indexOf(CommandModifier.COMM.toString()) > 0) {
                // dual sdu
                if ((getProductSupport().isSupportedDualSDU()) && detectedSDU != null) {
                    // On dual-SDU products the SID chooses between the detected SDU's
                    // communication data and this element's.
                    String tidSDU = "";
                    if (message.getSid() != null) {
                        tidSDU = message.getSid();
                    }
                    if (tidSDU.equals(detectedSDU.getDetectedSDUTid())) {
                        detectedSDU.refreshComm();
                    } else if (tidSDU.equals(getInterface().getTID())) {
                        getCommunication().refresh();
                    }
                    if (tidSDU.equals(detectedSDU.getDetectedSDUTid())) {
                        detectedSDU.refreshComm();
                    } else if (tidSDU.equals(getInterface().getTID())) {
                        getCommunication().refresh();
                    }
                }
                // end dual sdu
            } else if (cmd.indexOf(CommandModifier.CLK.toString()) > 0) {
                cesClock.refresh();
            } else if (cmd.indexOf(CommandModifier.PS.toString()) > 0 && cmd.indexOf(CommandModifier.ERPS.toString()) <= 0) {
                sysProtectionSwitchSet.handleDBCHG(message);
            } else if (cmd.indexOf(CommandModifier.ETHMAP.toString()) > 0) {
                ethMapSet.refresh();
            } else if (cmd.indexOf(CommandModifier.PROTN.toString()) > 0) {
                systemParams.handleDBCHG(message, cmd);
            } else if (cmd.indexOf(CommandModifier.LICENSE.toString()) > 0) {
                systemParams.handleDBCHG(message, cmd);
                // different filter for environmental alarm parameters
            } else if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + AIDType.ENV) > 0) {
                getEnvironmentalAlarmSet().handleDBCHG(message);
            } else if (cmd.indexOf(CommandModifier.ERPS.toString()) > 0) {
                erpsRingSet.refresh();
            }
        }
    }
  /**
   * Lists built by initRefreshEntities: alarmed types refreshed as groups, and configurable
   * components refreshed one by one.
   */
  protected ArrayList<AIDType> alarmedEntitiesForRefresh;
  protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

    /**
     * Sends INIT-LOG for the alarm log from the TL1 worker; on the event thread it re-posts
     * itself.
     */
    public void initAlarmsHistory(){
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
    
    /**
     * Reads either the alarm history log or, on products without one, all current conditions, then
     * adds them to the event history on the event thread. On the event thread itself it re-posts
     * to the TL1 worker. All errors go to DebugUtil.
     */
    public void refreshAlarmsHistory() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAlarmsHistory();
                }
            });
            return;
        }
    
        try{
            MetaLightCommand cmd = null;
            if(isSupported(SupportItem.ALARM_HISTORY_LOG)){
                cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, AIDType.ALARMS);
                
            }
            else {	
                cmd = new RetrieveConditions(AIDType.ALL);	
                // if the software version supports the 'Year' field in the alarms configuration
                // the data should be displayed accordingly
                if(getProductSupport().isSupportYearInAlarms())
                {
                    cmd = new RetrieveConditions(AIDType.ALL,true);	
                }
            }
            
            
            final CLine[] lines = getInterface().executeCommand(cmd.createTL1Command(), new int[] {90*1000}).getLines();
            
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Apply the received lines on the event dispatch thread.
                        Map<CAid, List<IAlarmCondition>> aidToResult = new HashMap<CAid, List<IAlarmCondition>>();

                        for (int i = lines.length; i-- > 0;) {
                            CLine line = lines[i];
                            try {
                                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                                IAgentEntity entity = getEntity(aid);
                                if (aid != null && entity != null) {
                                    List<IAlarmCondition> entityList = aidToResult.get(aid);
                                    if (entityList == null) {
                                        entityList = new ArrayList<IAlarmCondition>();
                                    }
                                    IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) entity);
                                    line.applyProperties(condition, condition.getProperties());
                                    // Conditions without a date are dropped, and an aid enters the
                                    // map only with its first dated condition, so every list
                                    // handed to the history is non-empty.
                                    if (condition.getDate() != null) {
                                        aidToResult.put(aid, entityList);
                                        entityList.add(condition);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        Iterator iter = aidToResult.keySet().iterator();
                        while (iter.hasNext()) {
                            CAid aid = (CAid) iter.next();
                            refreshAlarmsHistoty(aidToResult.get(aid));
                        }
                    }
                });
            }
            catch (Exception exc) {
                DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
            }
            }
        catch (Exception exc) {
            DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
        }
    }
    
    /**
     * Reads near-end performance monitoring modes for one type and applies them through
     * refreshPerformance, on the event thread when dispatch is set; on the event thread it
     * re-posts itself. Errors go to ExcHandler.
     */
    private void refreshPerformanceMonitoredEntities(final AIDType aidType, final boolean dispatch) {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshPerformanceMonitoredEntities(aidType, dispatch);
                }
            });
            return;
        }
        CLine lines_tmp[] = null;
        
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, aidType);
            cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
            lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
            final CLine[] lines = lines_tmp;
            if (lines != null) {
                if (dispatch) {					
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            refreshPerformance(lines);

                        }
                    });
                }
                else {
                    refreshPerformance(lines);
                }
            }
        }
        catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }
    
    /**
     * Entities that are not performance monitored, or that have no near-end mode, are skipped; the
     * others get the values, are marked changed when values moved, and fire their events.
     */
    private void refreshPerformance(CLine[] lines) {
        for (int i = lines.length; i-- > 0;) {
            AgentEntity agentEntity = getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY_VER));
            if (agentEntity != null && agentEntity instanceof PerformanceMonitoredEntity) {
                PerformanceMonitoredEntity entity = (PerformanceMonitoredEntity) agentEntity;
                PerformanceMonitoring.PMMode pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
                if (pmMode == null) {
                    continue;
                }
                if (lines[i].applyValues(pmMode, pmMode.getProperties())) {
                    ((AgentEntity) entity).entityChanged = true;
                }
                ((AgentEntity) entity).manageEvents();
            }
            
        }
    }

    /**
     * One tick of the background work. It returns at once when a tree node other than a Link is
     * selected. Otherwise, when periodic refresh is selected, a new cycle starts 6.5 minutes after
     * the previous one ended and advances one chunk every 30 seconds; the extra-refresh queue
     * advances after more than 10 seconds; a keep-alive is sent after keepAliveInterval of TL1
     * silence; and an attached SSH session is rekeyed after 50 minutes.
     */
    public void doRefreshHandle(){
        if ((GlobalResources.getComTopFrame()!=null)&&
                (GlobalResources.getComTopFrame().getLinksTreePanel()!=null)&&
                (GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode()!=null)&&
                (GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() != null)&&
                (!(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link))) {
            return;
        }
        if (GlobalResources.getSelectedNetworkElement()!=null) {
            if (GlobalResources.getSelectedNetworkElement().hasTopFrameMenu() && GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected()) {
                if ((periodicRefreshState == PR_DELAY) && ((System.currentTimeMillis()-lastRefreshCycle) >= 6.5*60*1000)) {
                    periodicRefreshState = PR_ALARMED;
                }
                if (periodicRefreshState != PR_DELAY) {
                    if (System.currentTimeMillis() - lastRefreshChunk >= 0.5*60*1000) {
                        doNextRefreshChunk();
                        // lastRefreshCycle is stamped only when a chunk finished the cycle, so the
                        // 6.5-minute wait counts from the end of one cycle to the start of the
                        // next.
                        if (periodicRefreshState == PR_DELAY) {
                            lastRefreshCycle = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
        
        if ((System.currentTimeMillis() - lastExtraRefresh) > EXTRA_REFRESH_INTERVAL) {	// 10 sec
            doExtraRefresh();
        }
        if (keepAliveEnabled && System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval) {			
            // send RTRV-HDR to keep alive
            sendKeepAlive();
        }
        if (iface != null) {			
            if (isAttached() && (System.currentTimeMillis() - lastKeyChange) > (REPLACE_SESSION_KEY) 
                    && getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
                ((TL1SSHInterface) getInterface().getTL1NetworkInterface()).startReKey();
                lastKeyChange = System.currentTimeMillis();
            }
        }
    }
    
    // Each call performs one step of the periodic refresh cycle:
    // alarmed entities, progress monitors, enabled entities, then configurable entities.
    private void doNextRefreshChunk() {
        // Performs one step of the cycle per call. In ALARMED and CONFIG the index walks the list
        // one entry per call, and the call after the last entry resets the index and moves on:
        // with three alarmed types, calls 1 to 3 refresh them and call 4 switches to MONITOR.
        switch (periodicRefreshState) {
        case PR_ALARMED: {
            if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {
                AIDType type = alarmedEntitiesForRefresh.get(entityRefreshIndex++);
                refreshAlarmedEntity(type);
            }
            else {
                entityRefreshIndex = 0;
                periodicRefreshState = PR_MONITOR;
            }
            break;
        }
        case PR_MONITOR: {
            refreshProgressMonitors();
            periodicRefreshState = PR_ENABLED;
            break;
        }
        case PR_ENABLED: {
            refreshEnabledEntities();
            periodicRefreshState = PR_CONFIG;
            break;
        }
        case PR_CONFIG: {
            if (entityRefreshIndex < configurableEntitiesForRefresh.size()) {
                // A null entry is skipped.
                if (configurableEntitiesForRefresh.get(entityRefreshIndex) != null) {
                    if (configurableEntitiesForRefresh.get(entityRefreshIndex).isPeriodicRefreshNeeded()) {
                        // The post-increment runs before refresh is called, so an entity whose
                        // refresh throws is still passed over on the next chunk.
                        configurableEntitiesForRefresh.get(entityRefreshIndex++).refresh();
                    } else {
                        entityRefreshIndex++;
                    }
                } else {
                    entityRefreshIndex++;
                }
            }
            else {
                entityRefreshIndex = 0;
                periodicRefreshState = PR_DELAY;
            }
            break;
        }
        default:break;
        }
        lastRefreshChunk = System.currentTimeMillis();
    }

    /**
     * Sends RTRV-HDR; a missing reply or any other failure is only reported, and nothing is thrown
     * to doRefreshHandle.
     */
    private void sendKeepAlive() {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
            try {
                getInterface().executeCommand(cmd.createTL1Command());
            } 
            catch (NoOutputFromTL1Exception ntl){
                System.err.println("MetalightNE sendKeepAlive NO output !!!");
            }
            catch (Exception exc) 
            {
                exc.printStackTrace();
            }
    }

    /**
     * Sends ALW-NSREPT from the TL1 worker; on the event thread it re-posts itself. Failures are
     * logged only.
     */
    public void allowNonStandardReports() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    allowNonStandardReports();
                }
            });
            return;
        }
        try {
            getInterface().executeCommand(new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT).createTL1Command());	
        }
        catch (Exception exc) {
            DebugUtil.printStackTrace(exc, 0);
            DebugUtil.println("allowNonStandardReports " + exc.getMessage());
        }
    }
    
    /**
     * Enables LLDP with a transmit period of 30 through an ED command from the TL1 worker;
     * failures are logged only.
     */
    public void enableLLDP() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    enableLLDP();
                }
            });
            return;
        }
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LLDP);
            cmd.setProperty(LLDPProperty.ENABLE, BoolYN.YES);
            cmd.setProperty(LLDPProperty.TXPERIOD, 30);
            getInterface().executeCommand(cmd.createTL1Command());	
        }
        catch (Exception exc) {
            DebugUtil.printStackTrace(exc, 0);
            DebugUtil.println("enableLLDP " + exc.getMessage());
        }
    }
    /**
     * Stores this application's version text on the element with SET-INFO; any failure is treated
     * as the command being unsupported.
     */
    public void updateVersionToMetaLIGHTLog() {
        
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    updateVersionToMetaLIGHTLog();
                }
            });
            return;
        }
        
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
            cmd.setProperty(SystemProperty.MAV_VER, MessageFormat.format(GlobalResources.getLocalString("MAVVer.ReleaseFormat"),VersionSupport.getMetaASSISTVersion(),VersionSupport.getMetaASSISTBuild()));
            getInterface().executeCommand(cmd.createTL1Command());	
        }
        catch (Exception exc) {
            DebugUtil.println("SET-INFO is not supported for this version");
        }
        
    }
  protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;


    /**
     * Same as the full constructor with no HSL density, so HSL counts fall back to the card-family
     * defaults.
     */
    public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev,
            String features, CardType sduCType, String Tl1Ver) {
        this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);

    }

    /**
     * The order matters: the SDU index and chassis type are read before ProductSupport is built;
     * system parameters are read next, because initEntities sizes its entities from their
     * densities; init, initEntities and initRefreshEntities then run in that order. Everything
     * shares one try, so a failure leaves a partly built element with the error printed.
     */
    public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev,
            String features, CardType sduCType, String Tl1Ver, Integer hslDensity) {

        try {
            this.key = pair.getNetworkElement().getKey();
            this.pair = pair;
            this.iface = iface;
            this.mlVersion = mlVer;
            this.rev = rev;
            this.tl1Ver = Tl1Ver;
            this.hslDensity = hslDensity;
            this.sduType = sduCType;
            this.sduIndex  = this.retrieveSDUIndex(iface);
            this.productSupport = new ProductSupport(this.getModel(), this.getMajorVersion(),
                    this.getMinorVersion(), features, sduCType, Tl1Ver);
            this.alarms = new ArrayList<IAlarmCondition>();
            this.tdrAgents = new HashMap<CAid, TDR>();
            this.listenerList = new ListenerList();
            this.aidToEntity = new HashMap<Object, IAgentEntity>();
            this.extraRefreshQueue = new LinkedList<Object>();
            this.eventBuffer = new EventBuffer(iface, this);
            // System parameters are registered under SysAid.COM, which is also where the alarm
            // client sends COM alarms.
            this.aidToEntity.put(SysAid.COM, this.systemParams = createSystemParams());
            this.systemParams.refreshAllCommands();
            this.systemParams.setEntityRefreshed(true);
            this.session = createSession();
            this.copyRev = createCopyRevProgress();
            this.copyRev.refresh();

            // while an upgrade is being committed, poll its state up to 7 times before going on
            boolean isCommitting = UpgState.COMMITING.equals(this.copyRev.getUpgradeState());
            // While an upgrade commit is running, the state is polled up to 7 times, 15 seconds
            // apart, so construction can wait about 105 seconds before going on.
            int waitForCommit = 0;
            while (isCommitting && waitForCommit++ < 7) {

                if (UpgState.COMMITING.equals(this.copyRev.getUpgradeState())) {
                    try {
                        Thread.sleep(15 * 1000);
                        this.copyRev.refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isCommitting = false;
                }

            }

            this.init();
            this.initEntities();
            this.initRefreshEntities();

            // Alarm and database-change clients and the activity listener are attached only when
            // the interface has an autonomous dispatcher; all timers start at this moment, so the
            // first periodic cycle begins 6.5 minutes after construction.
            if (iface != null && iface.getAutonomousDispatcher() != null) {
                iface.getAutonomousDispatcher().addClient(this.alarmsClient);
                iface.getAutonomousDispatcher().addClient(this.dbchgClient);
                this.lastTL1Activity = this.lastExtraRefresh = this.lastKeyChange = this.lastRefreshCycle = this.lastRefreshChunk = System.currentTimeMillis();
                iface.addTL1ActivityListener(this);
            }
            this.initMultiAgent();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Agents are keyed by aid; the same instance is not added twice, but a different agent with
     * the same aid replaces the one stored.
     */
    public void addTDR(TDR newAgent) {
        if (this.tdrAgents != null && !this.tdrAgents.containsValue(newAgent)) {
            this.tdrAgents.put(newAgent.getAid(), newAgent);
        }
    }
    
    /**
     * The MEF set joins the MEF multi-agent when MEF is supported; the VLAN set is added to the
     * VLAN multi-agent in every case, so it receives null when VLANs are not supported.
     */
    public void initMultiAgent(){
        if(isSupported(SupportItem.MEF_MODEL)){
            IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
            mef.addEntity(this.mefSet);
        }
            IMultiAgent vlanMulty = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
            vlanMulty.addEntity(this.vlans);
    }
    
    public void removeTDR(TDR newAgent) {
        if (this.tdrAgents != null && this.tdrAgents.containsValue(newAgent)) {
            this.tdrAgents.remove(newAgent.getAid());
        }
    }

    
    public TDR getTDR(CAid newAgentAid) {
        if (this.tdrAgents != null && this.tdrAgents.containsKey(newAgentAid)) {
            return this.tdrAgents.get(newAgentAid);
        }
        return null;
    }
    
    /**
     * False when there is no pair or network element.
     */
    @Override
    public boolean isRemoteAccess() {
        if (this.pair != null && this.pair.getNetworkElement() != null) {
            return this.pair.getNetworkElement().isRemoteAccess();
        }
        return false;
    }
    
    /**
     * True only for remote access on TL1 versions below 5.5.0; log refresh and log progress are
     * skipped in that case.
     */
    public boolean isRemoteAccessSupportAllTl1() {
        return isRemoteAccess() && getIProductSupport().isTl1VerSmallerThan550();
    }

    /**
     * Connected means the interface exists and its status is LOGGED_IN.
     */
    @Override
    public boolean isConnected() {
        return this.iface != null && this.iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    /**
     * Tears the element down. It raises wasDestory and isInit, detaches the activity listener and
     * the autonomous clients so no more reports arrive, destroys the refresh-listed entities and
     * every entity of the alarmed types, the progress trackers, ACL and SSH, enabled entities and
     * the clock, audio alarms, logs and TDR agents, then calls destroy and drops the remaining
     * references. Errors from single entities are swallowed; any other error stops the rest and is
     * printed.
     */
    public void destroyMetaLightNE() {
        wasDestory = true;
        isInit = true;
        try {
            if (this.iface != null) {
                this.iface.removeTL1ActivityListener(this);
                if (this.iface.getAutonomousDispatcher() != null) {
                    this.iface.getAutonomousDispatcher().deleteClient(this.alarmsClient);
                    this.iface.getAutonomousDispatcher().deleteClient(this.dbchgClient);
                }
            }

            if (userDB != null) {
                userDB.destroy();
            }

            if (this.configurableEntitiesForRefresh != null) {
                int i = this.configurableEntitiesForRefresh.size();
                while (i-- > 0) {
                    AgentEntity entity = this.configurableEntitiesForRefresh.get(i);
                    if (entity != null) {
                        try {
                            entity.destroy();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (this.alarmedEntitiesForRefresh != null) {
                int i = this.alarmedEntitiesForRefresh.size();
                while (i-- > 0) {
                    AIDType type = this.alarmedEntitiesForRefresh.get(i);
                    if (type != null) {
                        CAid[] aids = getAidList(type);
                        if (aids != null) {
                            int j = aids.length;
                            while (j-- > 0) {
                                if (getEntity(aids[j]) != null) {
                                    try {
                                        getEntity(aids[j]).destroy();
                                    } catch (Exception e) {
                                    }
                                }

                            }
                        }
                    }
                }
            }
            
            if(this.copyRev != null ){
                this.copyRev.destroy();
            }
            if(this. copySwRep != null){
               this. copySwRep.destroy();
            }
            if(this.copySwMavPc != null){
               this.copySwMavPc.destroy();
            }
            if(this.copySwMavUnix != null){
               this.copySwMavUnix.destroy();
            }
            if(this.copySwMlOlh != null){
               this.copySwMlOlh.destroy();
            }
            if(this.copyRep != null){
                this.copyRep.destroy();
            }
            if(this.acl != null){
                this.acl.destroy();
            }
            if(this.sshServer != null){
                this.sshServer.destroy();
            }

            this.destroyEnabledEntities();
            this.destroyClock();

            AudioAlarms.destroy(this);

            if (getSession() != null && isLogPermmited()) {
                this.logs.destroy();
            }
            if (this.tdrAgents != null) {
                Object[] agents = this.tdrAgents.values().toArray();
                for (Object agent : agents) {
                    try {
                        ((TDR) agent).destroy();
                    } catch (Exception e) {
                    }
                }
                this.tdrAgents.clear();
                this.tdrAgents = null;
            }
            this.destroy();

            bridge = null;
            igmp = null;
            session = null;
            systemDate = null;
            userDB = null;
            communication = null;
            systemParams = null;
            copyRev = null;
            copySwRep = null;
            copySwMavPc = null;
            copySwMavUnix = null;
            copySwMlOlh = null;
            copyRep = null;
            setupBackup = null;
            acl = null;
            sshServer = null;
            alarms = null;
            eventBuffer = null;
            bridgeTracer = null;
            duplicateMacDB = null;
            forwardDB = null;
            igmpMcastForwardDB = null;
            snmp = null;
            vlans = null;
            vlansTranslation = null;
            macFilterSet = null;
            logs = null;
            envAlmSet = null;
            extContSet = null;
            l2PrioSet = null;
            l3PrioSet = null;
            if (this.tca != null) {
                this.tca.destroy();
                this.tca = null;
            }
            stp = null;
            bwStats = null;
            detectedCPEsList = null;
            detectedEthsList = null;
            bwProfile = null;
            l2PriorityMarkingIngressSet = null;
            l2PriorityMarkingEgressSet = null;

            if (this.l2cp != null) {
                this.l2cp.destroy();
                this.l2cp = null;
            }

            hslProfile = null;
            mefSet = null;
            cfmDomainsSet = null;
            if (this.detectedSDU != null) {
                this.detectedSDU.destroy();
                this.detectedSDU = null;
            }
            cfmMASet = null;
            cfmMEPSet = null;
            radius = null;
            lldp = null;
            if (this.aidToEntity != null) {
                Object[] agents = this.aidToEntity.values().toArray();
                for (int i = 0; i < agents.length; i++) {
                    agents[i]=null;
                }
                agents = null;
            }
            if (this.aidToEntity != null) {
                this.aidToEntity.clear();
                this.aidToEntity = null;
            }
            portMirroring = null;
            cesClock = null;
            sysProtectionSwitchSet = null;
            ethMapSet = null;
            synchEPorts = null;
            dmtTemplateSet = null;
            dmtINMProfilesSet = null;
            dmtRateProfilesSet = null;
            dmtLineSpecProfilesSet = null;
            dmtModeSpecProfilesSet = null;
            dmtUPBOProfilesSet = null;
            dmtDPBOProfilesSet = null;
            dmtRfiProfilesSet = null;
            dmtVirtualNoiseProfilesSet = null;
            dmtSNRMarginProfilesSet = null;
            dmtInpDelayProfilesSet = null;
            mlpDmtSet = null;
            erpsRingSet = null;
            if(this.aidToEntity != null)
            this.aidToEntity.clear();
            if(this.configurableEntitiesForRefresh != null)
            this.configurableEntitiesForRefresh.clear();
            if(this.performanceMonitoredEntitiesForRefresh != null)
            this.performanceMonitoredEntitiesForRefresh.clear();
            if(this.alarmedEntitiesForRefresh != null)
            this.alarmedEntitiesForRefresh.clear();

            // The comm-peer thread is not interrupted; only its wrapper's running flag is cleared
            // and the wrapper dropped.
            if (this.updateCommPeer != null) {
                try {
                    if (this.updateCommPeer.isAlive()) {
                        this.updateCommPeer.setIsRunning(false);
                    }
                } catch (Exception ex) {
                }
                this.updateCommPeer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
        this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
    }

    /**
     * Receives database-change reports accepted below and routes them to the internal, local or
     * remote handler.
     */
    private AutonomousClient dbchgClient = new AutonomousClient() {

        @Override
        public void notifyNewAutonomous(TL1Autonomous message) {
            String user = getPair().getUser(MetaLightNE.this);
            String linkId = null;

            try {
                linkId = MetaLightNE.this.getSession().getCID();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The user id and link id come from the report and may be null, in which case neither
            // matches this session.
            String dbchuser = message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) != null ? (String) message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) : null;
            String dbchLinkId = message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) != null ? (String) message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) : null;
            // Under remote access only the part of the reported link id before the first '-' is
            // compared: "12-3" becomes "12".
            if (isRemoteAccess() && dbchLinkId != null) {
                StringTokenizer strtok = new StringTokenizer(dbchLinkId, "-");
                if (strtok.countTokens() >= 1) {
                    dbchLinkId = strtok.nextToken();
                }
            }

            // With link ids supported, INTERNAL reports go to the internal handler; a report from
            // this user with this session's link id and a source other than CLI counts as local
            // when user filtering is on; all others are handled as remote, with their errors
            // printed.
            if (isSupported(SupportItem.IP_LINK_ID)) {
                boolean sameUserWithSameLinkId = (dbchuser != null && dbchuser.equals(user)) && (dbchLinkId != null && dbchLinkId.equals(linkId));
                DBCHGSource source = message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) != null ? (DBCHGSource) message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) : null;
                if (DBCHGSource.INTERNAL.equals(source)) {
                    //internal user's DBCHG
                    handleInternalUserDBCHG(message);
                } else if (DBCHFileterOnUserEnabled && (sameUserWithSameLinkId && !DBCHGSource.CLI.equals(source))) {
                    //local user's DBCHG
                    handleLocalUserDBCHG(message);
                } else {//remote user's DBCHG
                    try {
                        handleRemoteUserDBCHG(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Without link ids, the user name alone decides between local and remote.
                if (DBCHFileterOnUserEnabled && (dbchuser != null && dbchuser.equals(user))) { //local user's DBCHG
                    handleLocalUserDBCHG(message);
                } else {//remote user's DBCHG     
                    handleRemoteUserDBCHG(message);
                }
            }


        }

        
        // Accepts DBCHG reports whose SID equals the system TID. With a detected SDU it also
        // accepts DBCHG reports whose SID equals this interface's TID, and ED-COMM reports from
        // the detected SDU's TID.
        @Override
        public boolean accept(TL1Autonomous message) {
            boolean hasTid =  message.getReport() == AutonomousReport.DBCHG && message.getSid().equals(systemParams.getTID());
            boolean isRelevantSDUCommand=false;
            if (detectedSDU != null && message.getReport() == AutonomousReport.DBCHG ){
                String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                String tidSDU = message.getSid();
                if ( tidSDU.equals(getInterface().getTID()) || (tidSDU.equals(detectedSDU.getDetectedSDUTid()) && cmd.equalsIgnoreCase(Command.ED_COMM.toString())))
                    isRelevantSDUCommand = true;

            }
            
            return hasTid||isRelevantSDUCommand ;
        }
    };
  /**
   * Receives alarm reports for this element and passes each one to the entity named by its aid.
   */
  private AutonomousClient alarmsClient = new AutonomousClient() {

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
      CAid aid = (CAid) message.getLine().getPropertyValue(Property.ENTITY_VER);
      /*additional check for title properties LOS alarm */
      if (message.getLine().toString().indexOf("Loss Of Signal") != -1 && aid != null && aid.getAIDType() == AIDType.EQPT) {
        // For equipment aids, a report whose text contains "Loss Of Signal" has its aid read again
        // with the Ethernet accessor, so the alarm reaches the port entity.
        aid = (CAid) message.getLine().getEthPropertyValue(Property.ENTITY_VER);
      }
      if (aid != null) {
        // COM aids go to the system parameters; other aids must map to an AlarmedAgentEntity, and
        // unknown aids are ignored.
        AlarmedAgentEntity entity = aid.getAIDType() == AIDType.COM ? systemParams : (AlarmedAgentEntity) getEntity(aid);
        if (entity != null) {
          entity.updateAlarmsByAutonomous(message);
        }
      }
    }

    @Override
    public boolean accept(TL1Autonomous message) {
      // Accepts ALM reports whose SID equals the system TID, and none before system parameters
      // exist.
      return message.getReport() == AutonomousReport.ALM && systemParams != null && message.getSid().equals(systemParams.getTID());
    }
  };

}
