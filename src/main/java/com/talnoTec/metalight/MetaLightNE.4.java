package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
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
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.pcgui.ProcessWindow;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

	private boolean wasDestory = false;

	private boolean isInit = true;

	private IMetaLightPair pair; // reference to peer

	private TL1NEInterface iface; // whereabout and how to access
	private Session session; // session with NE
	private SystemDate systemDate;
	private Communication communication;
	private TCASet tca;
	private ACL acl;
	private SSHServer sshServer;
	private SFTPServer sftpServer;

	/** NE device parameters */
	private SystemParams systemParams;

	/** Env. Alarm data, relevant for CO */
	private EnvironmentalAlarmSet envAlmSet;

	/** CFM data */
	private CFMDomainsSet cfmDomainsSet;
	private CfmMASet cfmMASet;
	private CfmMEPSet cfmMEPSet;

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

	private ERPSRingSet erpsRingSet;

	/**
	 * fast access to entity using AID.
	 */
	protected Map<Object, IAgentEntity> aidToEntity;

	protected void initRefreshEntities() {

		communication = getCommunication();
		getSession().refresh();
		getSystemParams().setNeedInitRefresh(true);
		getSession().setEntityRefreshed(true);
		getCommunication().setNeedInitRefresh(true);
		getSystemDate().setNeedInitRefresh(true);
		if (isSupported(SupportItem.ENV_ALARM_CO)) {
			envAlmSet = getEnvironmentalAlarmSet();
			envAlmSet.setNeedInitRefresh(true);
		}
		// Arrays.asList keeps nulls, so envAlmSet is null here when ENV_ALARM_CO is unsupported;
		// both refresh loops skip null entries.
		configurableEntitiesForRefresh = new ArrayList<AgentEntity>(
				Arrays.asList(systemParams, communication, session, systemDate, envAlmSet));
		// The same flags are set a second time, after the list has been built.
		getSession().refresh();
		getSystemParams().setNeedInitRefresh(true);
		getSession().setEntityRefreshed(true);
		getCommunication().setNeedInitRefresh(true);
		getSystemDate().setNeedInitRefresh(true);
		// Tests the getter but dereferences the field; the field is only set in the ENV_ALARM_CO
		// branch above.
		if (getEnvironmentalAlarmSet() != null) {
			envAlmSet.setNeedInitRefresh(true);
		}
		if (isLogPermmited() && !isRemoteAccessSupportAllTl1()) {
			configurableEntitiesForRefresh.add(getLogSet());
		}
		if (isSupported(SupportItem.VLANS)) {
			getVLANSet().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getVLANSet());
		}

		if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
			getDetectedCPEsList().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getDetectedCPEsList());
		}
		if (isSupported(SupportItem.TCA_HISTORY)) {
			configurableEntitiesForRefresh.add(getTCA());
		}
		if (isSupported(SupportItem.ETH_BRIDGE)) {
			getBridge().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getBridge());
		}

		getSTP().setNeedInitRefresh(true);

		if (isSupported(SupportItem.LLDP)) {
			getDetectedEthsList().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getDetectedEthsList());
		}

		if (isSupported(SupportItem.MEF_MODEL)) {
			configurableEntitiesForRefresh.add(getMEFSet());
		}
		if (isSupported(SupportItem.CFM)) {
			configurableEntitiesForRefresh.add(getCFMDomainSet());
			configurableEntitiesForRefresh.add(getCfmMASet());
			configurableEntitiesForRefresh.add(getCFMMEPSet());
		}
		if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
				|| isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			configurableEntitiesForRefresh.add(getPortMirroring());
		}
		if (isSupported(SupportItem.LLDP)) {
			configurableEntitiesForRefresh.add(getLLDP());

		}
		if (getProductSupport().isSupported(SupportItem.DMT)) {
			configurableEntitiesForRefresh.add(getMLPDMTSet());
		}
		// On 700 CO models the DMT profile fields are added as they are, and any that were never
		// assigned go in as nulls.
		if (getProductSupport().isModel700CO()) {
			configurableEntitiesForRefresh.add(dmtTemplateSet);
			configurableEntitiesForRefresh.add(dmtINMProfilesSet);
			configurableEntitiesForRefresh.add(dmtRateProfilesSet);
			configurableEntitiesForRefresh.add(dmtLineSpecProfilesSet);
			configurableEntitiesForRefresh.add(dmtModeSpecProfilesSet);
			configurableEntitiesForRefresh.add(dmtUPBOProfilesSet);
			configurableEntitiesForRefresh.add(dmtDPBOProfilesSet);
			configurableEntitiesForRefresh.add(dmtRfiProfilesSet);
			configurableEntitiesForRefresh.add(dmtVirtualNoiseProfilesSet);
			configurableEntitiesForRefresh.add(dmtSNRMarginProfilesSet);
			configurableEntitiesForRefresh.add(dmtInpDelayProfilesSet);
		}
		// Alarm AID types are refreshed in reverse order in refreshOnStartup, so the last one
		// added here is refreshed first.
		alarmedEntitiesForRefresh = new ArrayList<AIDType>();

		if (isSupported(SupportItem.CES) && !isSupported(SupportItem.CES_V35_ONLY)) {
			alarmedEntitiesForRefresh.add(AIDType.DSX1);
		}
		if (isSupported(SupportItem.V35)) {
			alarmedEntitiesForRefresh.add(AIDType.V35);
		}
		if (isSupported(SupportItem.ETH_PORTS) || isSupported(SupportItem.ETH_GBE_PORTS)) {
			alarmedEntitiesForRefresh.add(AIDType.ETH);
		}

		if (isSupported(SupportItem.CFM))
			alarmedEntitiesForRefresh.add(AIDType.CFM_MEP);

		alarmedEntitiesForRefresh.add(AIDType.EQPT);

		alarmedEntitiesForRefresh.add(AIDType.MLP);
		if (isSupported(SupportItem.LAG_ETH_PORTS)) {
			alarmedEntitiesForRefresh.add(AIDType.LAG);
		}

		if (isSupported(SupportItem.ERPS)) {
			alarmedEntitiesForRefresh.add(AIDType.ERING);
		}
		if (isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
		}
		if (isSupported(SupportItem.SERVICE_TEST)) {
		}
		if (isSupported(SupportItem.QCLUSTERPROFILES)) {
		}
		if (isSupported(SupportItem.SERIAL_SERVER_PORT)) {
		}

		// Starts empty; PM types are walked from the end in refreshOnLater.
		performanceMonitoredEntitiesForRefresh = new ArrayList<AIDType>(Arrays.asList());

		if (isSupported(SupportItem.PM) && isSupported(SupportItem.HSL_PM)) {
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

	public boolean isPeer() {
		return !iface.isLocalNE();
	}

	/**
	 * see IMetaLightNE#isAttached
	 */
	@Override
	public boolean isAttached() {
		return iface.isLocalNE();
	}

	/**
	 * @return TID of this NE
	 */
	@Override
	public String getTID() {

		if (iface != null)
			return iface.getTID();
		// Returns an empty string rather than null when no interface is attached.
		return ""; // just to prevent NPE
	}

	@Override
	public TL1NEInterface getInterface() {

		return iface;
	}

	@Override
	public AgentEntity getEntity(CAid aid) {

		IAgentEntity entity = aidToEntity.get(aid);
		// Returns null when the AID is unknown; the entity must be an AgentEntity or the cast
		// fails.
		return entity == null ? null : (AgentEntity) entity;
	}

	public void refreshOnStartup() {

		if (getInterface() == null) {
			return;
		}
		if (isSupported(SupportItem.ERPS) && !isSupported(SupportItem.ERPS_MULTI_INSTANCE)
				&& getErpsRingSet() != null) {
			getErpsRingSet().refresh();
		}

		if (alarmedEntitiesForRefresh != null) {
			int refrshSize = alarmedEntitiesForRefresh.size();
			// Walks the list from last to first, so types added later in initRefreshEntities
			// (ERING, LAG, MLP, EQPT...) are refreshed before DSX1, V35 and ETH. The list is
			// re-checked for null on each pass and a cancel stops only the remaining items, not
			// the loop.
			for (int i = refrshSize; i-- > 0;) {
				if (!ProcessWindow.isCancelButtonPressed() && alarmedEntitiesForRefresh != null) {
					AIDType aidType = alarmedEntitiesForRefresh.get(i);

					refreshAlarmedEntity(aidType, false);
				}
			}
		}

		if (configurableEntitiesForRefresh != null) {

			int refreshSize = configurableEntitiesForRefresh.size();
			for (int i = 0; i < refreshSize; i++) {

				AgentEntity agentEntitiy = configurableEntitiesForRefresh.get(i);
				try {
					if ((agentEntitiy == null) || ProcessWindow.isCancelButtonPressed() || getInterface() == null) {
						continue;
					}
					// Only entities flagged for init refresh are handled here; the rest are left
					// for refreshOnLater, which takes the opposite condition.
					if (agentEntitiy.isNeedInitRefresh() && !agentEntitiy.isEntityRefreshed()) {
						agentEntitiy.refresh();
						// Entities flagged as having few commands stay marked unrefreshed, so
						// refreshOnLater can pick them up again only if their init-refresh flag
						// has been cleared.
						agentEntitiy.setEntityRefreshed(!agentEntitiy.isHasFewCommands());
					}
				} catch (Exception e) {
				}

			}
		}

		if (!ProcessWindow.isCancelButtonPressed()) {
			refreshEnabledEntities();
		}
		try {
			getCopyRevProgress().refresh();
			getCopyRevProgress().setEntityRefreshed(true);
		} catch (Exception e) {
		}
		if (isSupported(SupportItem.SFP_INVENTORY)) {
			refreshSFPInventory(false);
		}
		if (getSession() != null) {
			if (getSession().isCommandPermitted(UserPrivilege.RWA,
					Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU),
					Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU))) {
				if (!ProcessWindow.isCancelButtonPressed()) {
					getUserDB().refreshAllCommands();
					getUserDB().setEntityRefreshed(true);
				}

			}
			if (isSupported(SupportItem.MEF_MODEL)) {
				if (getMEFSet().getServiceSet() != null) {
					getMEFSet().getServiceSet().refresh();
				}
				if (getMEFSet().getEVCSet() != null) {
					getMEFSet().getEVCSet().refresh();
				}
			}
			if (isSupported(SupportItem.LLDP)) {
				getLLDP().refresh();
			}
			if (isSupported(SupportItem.SW_ML_FORCPE)) {
				getCopySWProgress().refreshSysCPE();
			}
			// Init is marked done only when a session exists; with no session the flag keeps its
			// value.
			isInit = false;
		}

	}

	public void refreshLater() {

		if (getInterface() == null) {
			return;
		}

		// Forces an init refresh of detected Ethernet ports when both LLDP and ERPS are supported
		// on TL1 versions below 7.3.0.
		if (isSupported(SupportItem.LLDP) && isSupported(SupportItem.ERPS)
				&& !getProductSupport().isTl1VerSupport_7_3_0andUp()) {
			getDetectedEthsList().setNeedInitRefresh(true);
		}
		if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			// Deferred to the Swing event thread so it runs after the current event finishes.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshAlarmsHistory();
				}
			});
		}
	}

	public void refreshOnLater() {

		if (getInterface() == null) {
			return;
		}

		if (isSupported(SupportItem.ERPS)
				&& !getPair().getNetworkElement().getCommonConnectionParameters().getAllowLLDP()) {
			erpsRingSet.refresh();
		}

		if (configurableEntitiesForRefresh != null) {

			int refreshSize = configurableEntitiesForRefresh.size();
			for (int i = 0; i < refreshSize; i++) {
				if (configurableEntitiesForRefresh != null) {
					AgentEntity agentEntitiy = configurableEntitiesForRefresh.get(i);
					if ((agentEntitiy == null) || ProcessWindow.isCancelButtonPressed() || getInterface() == null) {
						continue;
					}
					// Mirror of refreshOnStartup: entities not flagged for init refresh and not
					// yet refreshed are done now, so each entity is refreshed by exactly one of
					// the two passes unless its flags change in between.
					if (!agentEntitiy.isNeedInitRefresh() && !agentEntitiy.isEntityRefreshed()) {

						// Stops the whole pass, not just this entity, once the NE has been
						// destroyed; later sections such as TCA, ACL, SSH and SFTP are then
						// skipped too.
						if (wasDestory) {
							return;
						}
						agentEntitiy.refresh();
						agentEntitiy.setEntityRefreshed(true);
					}
				}
			}
		}

		if (isSupported(SupportItem.PM) || getProductSupport().isSupported(SupportItem.MLP_PM)) {
			if (performanceMonitoredEntitiesForRefresh != null) {
				int refreshSize = performanceMonitoredEntitiesForRefresh.size();
				for (int i = refreshSize; i-- > 0;) {
					if (performanceMonitoredEntitiesForRefresh == null || ProcessWindow.isCancelButtonPressed()) {
						continue;
					}
					if (wasDestory) {
						return;
					}

					refreshPerformanceMonitoredEntities(performanceMonitoredEntitiesForRefresh.get(i), false);
				}
			}
		}

		if (isSupported(SupportItem.SFP_INVENTORY)) {
			refreshSFPInventory(false);
		}

		if (!ProcessWindow.isCancelButtonPressed()) {
			refreshProgressMonitors();
		}

		if (isSupported(SupportItem.TCA_REFRESH)) {
			try {
				tca.refresh();
				tca.setEntityRefreshed(true);
			} catch (RuntimeException e) {
			}
		}

		if (isSupported(SupportItem.ACL)
				&& getSession().isCommandPermitted(UserPrivilege.RWA,
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL))) {
			try {
				if (!ProcessWindow.isCancelButtonPressed()) {
					acl.refresh();
					acl.setEntityRefreshed(true);
				}
			} catch (Exception e) {
			}
		}

		if (isSupported(SupportItem.SSH)) {
			try {
				if (getSession().isCommandPermitted(UserPrivilege.RWA,
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY),
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH))) {
					if (!ProcessWindow.isCancelButtonPressed()) {
						sshServer.refresh();
						sshServer.setEntityRefreshed(true);
					}
				}
			} catch (Exception e) {
			}
		}

		if (isSupported(SupportItem.SFTP)) {
			try {
				if (getSession().isCommandPermitted(UserPrivilege.RWA,
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SFTP, CommandModifier.AUTHKEY),
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SFTP))) {
					if (!ProcessWindow.isCancelButtonPressed()) {
						sftpServer.refresh();
						sftpServer.setEntityRefreshed(true);
					}
				}
			} catch (Exception e) {
			}
		}

		if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			refreshAlarmsHistory();
		}
	}

	public void refreshCFM() {

		try {
			if (isSupported(SupportItem.CFM)) {
				cfmDomainsSet.refresh();
				cfmMASet.refresh();
				cfmMEPSet.refreshOnStartUp();
				refreshCfmMepsAlarms();
			}
		} catch (Exception e) {
		}

	}

	/**
	 Refreshes alarms only for CfmMeps. 
	 */
	public void refreshCfmMepsAlarms() {
		// The TL1 command must not block the event thread, so a call made there is re-posted to
		// the TL1 worker and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshCfmMepsAlarms();
				}
			});
			return;
		}		

		MetaLightCommand cmd = new RetrieveConditions(AIDType.CFM_MEP, true);
		// The command runs on the calling worker thread; only the building of conditions below is
		// moved to the event thread.
		final CLine[] ALM_lines = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {				
				public void run() {
					Map<CAid, List<Object>> aidToResult = new HashMap<CAid, List<Object>>();
					// Lines whose AID is missing or has no known entity are skipped. Conditions
					// are grouped per AID in a local map.
					for (int i = ALM_lines.length; i-->0;) {
						CLine line = ALM_lines[i];
						CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
						if (aid == null || MetaLightNE.this.getEntity(aid) == null)
							continue;
						List<Object> entityList = aidToResult.get(aid);
						if (entityList == null) {
							entityList = new ArrayList<Object>();
							aidToResult.put(aid, entityList);
						}						
						IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity)MetaLightNE.this.getEntity(aid)); 
						// Copies the line's properties onto a new condition for the matching
						// entity.
						line.applyProperties(condition, condition.getProperties());
						
						entityList.add(condition);
						
					}
					
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Groups the MLP AIDs of each MLU into arrays of up to getMLPCount entries and retrieves their
	 * lines with one RTRV command per full group.
	 */
	private CLine[] refreshMLP() {
		// group all mlp aids of each mlu and retrieve lines all together
		int firstMLU = getFirstIndexOfMLU();
		int mluCount = getMLUsCount();
		int mlpCount = getMLPCount();
		CAid[] mlpAid = new CAid[mlpCount];
		ArrayList<CLine> lines = new ArrayList<CLine>();
		
		// MLU indexes run from getFirstIndexOfMLU up to and including getMLUsCount, so the count
		// is used as the last index, not as a length.
		for (int i = firstMLU; i <= mluCount; i++) {
			// loop throw mlps and collect aids
			int row = 0;
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = ((MLP) getEntity(MLPAid.MLP(i, j)));
				if (mlp != null) {
					mlpAid[row] = mlp.getAid();
					row++;
				}
				// With a full group, row returns to 0 and the batch is sent. Because 0 % mlpCount
				// is also 0, an entity missing from the map while row is 0 sends an all-null
				// batch. Example: mlpCount 4 and all four MLPs present gives one command per MLU
				// holding four AIDs.
				if (row % mlpCount == 0) {
					row = 0;
					MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, AIDType.MLP);
					cmd.setAID(mlpAid);
					lines.addAll(Arrays.asList(getInterface().executeCommand(cmd.createTL1Command()).getLines()));
					// A fresh array per batch, so the slots left by the last command are not
					// carried into the next one.
					mlpAid = new CAid[mlpCount];
				}
			}
		}
		CLine[] allLines = new CLine[lines.size()];
		lines.toArray(allLines);
		return allLines;
	}

	public void refreshInventoryLine() {
		int firstMLU = getFirstIndexOfMLU();
		int mluCount = getMLUsCount();
		int mlpCount = getMLPCount();
		CAid[] mlpAid = new CAid[mlpCount];
		for (int i = firstMLU; i <= mluCount; i++) {// loop throw all mlus
			// loop throw mlps and collect aids
			int row = 0;
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = ((MLP) getEntity(MLPAid.MLP(i, j)));
				if (mlp != null) {
					mlpAid[row] = mlp.getAid();
					row++;
				}

				// Same grouping rule as refreshMLP, but the array is not replaced after a call, so
				// the next MLU overwrites the same slots.
				if (row % mlpCount == 0) {
					getSruLineSet().refreshLineInvData(mlpAid);
				}
			}
		}
	}

	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

	protected ArrayList<AIDType> alarmedEntitiesForRefresh;

	protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;

	/**
	 * Clears the refreshed flag on every listed entity so the next refresh pass loads them again;
	 * the list must already be built by initRefreshEntities.
	 */
	public void clearRefreshEntity() {

		for (int i = 0; i < configurableEntitiesForRefresh.size(); i++) {
			AgentEntity agentTemp = configurableEntitiesForRefresh.get(i);
			if (agentTemp != null) {
				agentTemp.setEntityRefreshed(false);
			}
		}
	}
}
