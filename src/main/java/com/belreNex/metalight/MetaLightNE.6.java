package com.belreNex.metalight;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Base network-element model. It owns one object per configurable feature, builds the refresh
 * lists from the product's supported items, and runs the staged refresh: startup first, then
 * later.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

	private SystemParams systemParams;
	private Session session;
	private SystemDate systemDate;
	protected Map<Object, IAgentEntity> aidToEntity;

	private boolean wasDestory = false;

	private IMetaLightPair pair;
	private TL1NEInterface iface;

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
	private SetupBackup setupBackup;
	private EnvironmentalAlarmSet envAlmSet;
	private ExternalControlSet extContSet;
	private STP stp;
	private DetectedCPEsList detectedCPEsList;
	private DetectedEthsList detectedEthsList;
	private BwProfile bwProfile;
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
	private HSLProfile hslProfile;
	private MEFSet mefSet;
	private CFMDomainsSet cfmDomainsSet;
	private CfmMASet cfmMASet;
	private CfmMEPSet cfmMEPSet;
	private PortMirroring portMirroring;
	private Radius radius;
	private LLDP lldp;
	private DetectedSDU detectedSDU;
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
	private EThMapSet ethMapSet;
	private ERPSRingSet erpsRingSet;

	protected ArrayList<AIDType> alarmedEntitiesForRefresh;
	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
	protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;

	private boolean isInit = true;


	/**
	 * Builds the three refresh lists. An entity flagged with setNeedInitRefresh(true) is refreshed
	 * in refreshOnStartup. Unflagged entities are left for refreshOnLater, whose loop takes only
	 * entities without the flag. Moving a flag therefore moves the entity between the two stages.
	 */
	protected void initRefreshEntities() {
		configurableEntitiesForRefresh = 
		new ArrayList<AgentEntity>(Arrays.asList(systemParams,communication, session, systemDate,envAlmSet));
		
		// The session is refreshed here, before any other entity, and then marked refreshed. That
		// way the startup loop skips it, and later permission checks through getSession() already
		// have its data.
		session.refresh();
	    systemParams.setNeedInitRefresh(true);
	    session.setEntityRefreshed(true);
	    
	    communication.setNeedInitRefresh(true);
	    systemDate.setNeedInitRefresh(true);
	    // envAlmSet may be null here. Both refresh loops skip null list entries, so it can stay in
	    // the list.
	    if (envAlmSet != null) envAlmSet.setNeedInitRefresh(true);	    
	    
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
	    
	    // STP is always flagged and listed, whatever the supported items.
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
		

		// Alarm and performance lists hold AID types rather than entities. Each type is refreshed
		// as a whole through refreshAlarmedEntity or refreshPerformanceMonitoredEntities.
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
		 // Starts empty. MLP is added only with MLP_PM, and HSL only when both PM and HSL_PM are
		 // supported.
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
	 * Needs a non-null interface. Unlike getTID, there is no null check here.
	 */
	public boolean isPeer() {
		return !iface.isLocalNE();
	}

	@Override
	public boolean isAttached() {
		return iface.isLocalNE();
	}

	/**
	 * Returns an empty string rather than null when no interface is set.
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

	@Override
	public AgentEntity getEntity(CAid aid) {
		return (AgentEntity) aidToEntity.get(aid);
	}

	/**
	 * First refresh stage. Each loop checks the cancel button before every item, so cancelling
	 * stops further commands without undoing those already sent.
	 */
	public void refreshOnStartup() {
		if (getInterface() == null)
			return;

	    		if (isSupported(SupportItem.ERPS)) {
	    			erpsRingSet.refresh();

	    		}

	    		// The alarm types are walked from last to first, so EQPT and MLP, added near the
	    		// end, are refreshed before DSX1 and ETH.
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
			 		// Each entity's refresh is wrapped on its own, so one failing entity does not
			 		// stop the rest.
			 		try {
			 			if ((agentEntitiy != null)&&(!ProcessWindow.isCancelButtonPressed())
			 					&&getInterface() != null) {

			 				// Only flagged entities that are not yet refreshed are handled here.
			 				// The session was marked refreshed in initRefreshEntities and is
			 				// skipped.
			 				if (agentEntitiy.isNeedInitRefresh()&&!agentEntitiy.isEntityRefreshed()) {
			 					agentEntitiy.refresh();
			 					// An entity reporting isHasFewCommands stays marked unrefreshed
			 					// after this call. All others are marked refreshed.
			 					agentEntitiy.setEntityRefreshed(!agentEntitiy.isHasFewCommands()&&true);
			 				}

			 			}
			 		} catch(Exception e){}
	        	
	    	}
	    		}
    		if(!ProcessWindow.isCancelButtonPressed()) {
	    		refreshEnabledEntities();
    		}
			// Any failure of the copy-revision progress refresh is ignored, so startup continues.
			try {
				getCopyRevProgress().refresh();
				getCopyRevProgress().setEntityRefreshed(true);
			} catch (Exception e) {
				
			}
			if (isSupported(SupportItem.SFP_INVENTORY))
				this.refreshSFPInventory(false);
			// The user database, MEF services and EVCs, LLDP and the end of init all depend on a
			// session. Without one, isInit stays true.
			if (getSession() != null) {
		    		// The user database is read only when the session permits the user and
		    		// capability security retrievals at RWA level.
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
		    	isInit = false;
			}

	}
	
	/**
	 * With LLDP and ERPS on a product below TL1 7.3.0, the detected-Ethernet list is flagged for
	 * init refresh. This keeps it out of the refreshOnLater loop.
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
	 * Second refresh stage, for entities not flagged for init refresh. If wasDestory is set, the
	 * method returns at once, even partway through a loop.
	 */
	public void refreshOnLater() {
		 if (getInterface() == null)
			 return;
		    	if (isSupported(SupportItem.ERPS)) {
		    		// The ERPS ring set is refreshed here only when LLDP is not allowed on the
		    		// connection. refreshOnStartup refreshes it unconditionally when ERPS is
		    		// supported.
		    		if (!getPair().getNetworkElement().getCommonConnectionParameters()
		    				.getAllowLLDP()) {
		    			erpsRingSet.refresh();
		    		}


		    	}

			if (configurableEntitiesForRefresh != null) {
			 int refreshSize = configurableEntitiesForRefresh.size();
		 	 AgentEntity agentEntitiy = null;
		 	 for(int i = 0; i < refreshSize; i++) { 
		 		 // The list is read again on every pass, so a list cleared to null while the loop
		 		 // runs ends it instead of failing.
		 		 if(configurableEntitiesForRefresh == null){
		 			 break;
		 		 }
		 		 agentEntitiy = configurableEntitiesForRefresh.get(i);
		 		 
		 		 if ((agentEntitiy != null)&&(!ProcessWindow.isCancelButtonPressed())
		 				 	 &&getInterface() != null	) {
		 			// Unlike the startup loop, these entities are always marked refreshed
		 			// afterwards.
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
		     	 // Performance types are walked from last to first, as in the startup alarm loop.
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

		      	// Runtime failures of the TCA refresh are ignored, so the ACL, SSH and
		      	// alarm-history steps still run.
		      	if (isSupported(SupportItem.TCA_REFRESH))
		      		try {
		      			tca.refresh();
		      			tca.setEntityRefreshed(true);
		      		} catch (RuntimeException e) {
		      			
		      		}

		        	// Both ACL and SSH are read only when the session permits their retrieval
		        	// commands at RWA level. This assumes getSession() is non-null.
		        	if (isSupported(SupportItem.ACL)) {
		        		if (getSession().isCommandPermitted(UserPrivilege.RWA, 
		        				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, 
		        						CommandModifier.ACL, CommandModifier.HOST),
		        				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, 
		        						CommandModifier.ACL))) {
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
	 * Domains, then MAs, then MEPs. This is the same order used when they are added to the refresh
	 * list. A failure stops the remaining CFM refreshes silently.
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
	 * Retrieves MLPs in batches of up to mlpCount AIDs per RTRV command, one pass per MLU from
	 * firstMLU to mluCount inclusive. The reply lines are collected in order.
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
				// MLP slots with no entity are not added to the batch.
				MLP mlp = (MLP)getEntity(MLPAid.MLP(i, j));
				if (mlp != null) {
					mlpAid[row] = mlp.getAid();
					row++;
				}
				// A batch is sent when row returns to zero. For example, with mlpCount 4, the
				// fourth found MLP makes row 4, 4 % 4 is 0, one command goes out, and a fresh
				// array is started.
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



}
