package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.metalight.logic.HandleTl1Report;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.SysAid;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile;
import com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEthsList;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.AudioAlarms;
import com.talnoTec.util.ListenerList;
import com.talnoTec.version.ProductSupport;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer,
								TL1ActivityListener,
								IMetaLightNE
								{
	private static Map<AIDType, CAid[]> aidTypeToAidList;

	private UpdateCommPeer updateCommPeer;

	private String[] synchEPorts = { "ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1" };

	private String[] synchEPortsSDU455G = { "ETH-1", "ETH-2", "ETH-7", "ETH-8", "ETH-9", "ETH-10" };

	private String[] synchEPortsES = { "ETH-1", "ETH-3", "ETH-5", "ETH-6", "HSL-1", "HSL-2", "HSL-3", "HSL-4" };

	private boolean wasDestory = false;
	private boolean isInit = true;

	private String[] poeEPorts = {"ETH-3", "ETH-4"};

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
	private EthernetPortSet ethernetPortSet;
	private DuplicateMacDB duplicateMacDB;
	private BridgeTracer bridgeTracer;
	private SNMP snmp;
	private VLANSet vlans;
	private VLANTranslationSet vlansTranslation;
	private MacFilterSet macFilterSet;
	private MacPortIsolationFilterSet macPortsolationFilterSet;
	private TCASet tca;
	private LogSet logs;
	private L2PrioSet l2PrioSet;
	private L3PrioSet l3PrioSet;
	private ACL acl;
	private SSHServer sshServer;
	private SFTPServer sftpServer;
	private SystemParams systemParams;
	private CopyRevProgress copyRev;
	private CopySWProgress copySwNonMl;
	private CopyRepeatersProgress copyRep;
	private SetupBackup setupBackup;
	private EnvironmentalAlarmSet envAlmSet;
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
	private long lastKeyChange;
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
	private Integer hslDensity;
	private String key;

	private CardType sduType;
	private Map<CAid, TDR> tdrAgents;

	private int sduIndex;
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

	private SNMPUsers snmpUser;
	private ServiceTestSet serviceTestSet;
	private QClusterProfileSet qClusterProfileSet;
	private SerialServicePort serialServicePort;
	private QCSetProfileSet QCSetProfileSet;
	/**
	 * Queue of objects waiting for an extra refresh.
	 */
	protected LinkedList<Object> extraRefreshQueue;

	// Agents
	protected Map<Object, IAgentEntity> aidToEntity;

	/**
	 * AID types whose entities are refreshed for alarms
	 */
	protected ArrayList<AIDType> alarmedEntitiesForRefresh;

	/**
	 * Entities refreshed for their configuration
	 */
	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

	/**
	 * AID types refreshed for performance monitoring
	 */
	protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;

	/**
	 * DBCHG client for autonomous database change messages
	 */
	private AutonomousClient dbchgClient = new AutonomousClient() {

		/**
		 * Dispatch the DBCHG message to the internal, local or remote user handler
		 *
		 * @param message the incoming autonomous message
		 */
		public void notifyNewAutonomous(final TL1Autonomous message) {
			// The user and CID are read on the dispatcher thread, before the handoff to the event
			// thread; if the CID lookup fails, linkId stays null and no change matches as our own
			// user and link.
			final String user = MetaLightNE.this.getPair().getUser(MetaLightNE.this);
			String linkId=null;
			try {
				linkId = MetaLightNE.this.getSession().getCID();
			} catch (Exception e) {
				e.printStackTrace();
			}
			final String dbchuser = message.getLine().getPropertyValue(LogProperty.DBCHG_USERID)!=null?(String)message.getLine().getPropertyValue(LogProperty.DBCHG_USERID):null;
			String dbchLinkId = message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID)!=null?(String)message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID):null;
			// With remote access the link id of the change is cut at the first "-" so it can be
			// compared with this session's CID; for example "12-3" becomes "12".
			if((isRemoteAccess()) && (dbchLinkId!=null)){
				StringTokenizer strtok = new StringTokenizer(dbchLinkId,"-");
				if(strtok.countTokens()>=1){
					dbchLinkId = strtok.nextToken();
				}
			}
			final String linkId1 = linkId;
			final String dbchLinkId1 = dbchLinkId;

			try {
				// Handlers run on the Swing event thread, and this thread blocks until they
				// finish, so DBCHG messages are processed one at a time and in order.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						if (isSupported(SupportItem.IP_LINK_ID)){
							boolean sameUserWithSameLinkId = false;
							// A change counts as our own only when both the user and the link id
							// match, so the same user on another link is handled as a remote user.
							if((dbchuser!=null) &&  dbchuser.equals(user) && (dbchLinkId1!=null) && (dbchLinkId1.equals(linkId1))){
								sameUserWithSameLinkId=true;
							}
							final DBCHGSource source = message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE)!=null?(DBCHGSource) message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE):null;
							// Internal changes always go to the internal handler, whatever the
							// user filter says.
							if( DBCHGSource.INTERNAL.equals(source)){
								handleInternalUserDBCHG(message);
							}else if (DBCHFileterOnUserEnabled && sameUserWithSameLinkId) {
								// Even for our own user and link, a change made from the CLI is
								// handled as remote, since this client did not issue it.
								if (DBCHGSource.CLI.equals(source)){
									try {
										handleRemoteUserDBCHG(message);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else {
									handleLocalUserDBCHG(message);
								}
							} else {
								try {
									handleRemoteUserDBCHG(message);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						else if (DBCHFileterOnUserEnabled && (dbchuser != null && dbchuser.equals(user))) {
							handleLocalUserDBCHG(message);
						} else {
							handleRemoteUserDBCHG(message);
						}

					}
				});
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Accept DBCHG reports of this NE, or of the detected SDU
		 *
		 * @param message the incoming autonomous message
		 * @return whether to accept (and process) this message here
		 */
		public boolean accept(TL1Autonomous message) {
			// A DBCHG is ours when its source id matches this NE's TID. The TID comparison throws
			// if systemParams is null, which it is after destroyMetaLightNE.
			boolean dbchgTid = (message.getReport() == AutonomousReport.DBCHG) && systemParams.getTID().equals(message.getSid());
			boolean detectedSduReport = false;
			if ((detectedSDU != null) && (message.getReport() == AutonomousReport.DBCHG)){
				String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
				String tidSDU = message.getSid();
				// A DBCHG of the detected SDU is taken only when it is an ED-COMM command; any
				// DBCHG carrying the interface TID is taken as well. The cast and toUpperCase on
				// the command throw if the message has no DBCHG_COMMAND property.
				if (tidSDU.equals(getInterface().getTID()) || (tidSDU.equals(detectedSDU.getDetectedSDUTid()) && cmd.equalsIgnoreCase(Command.ED_COMM.toString()))){
					detectedSduReport = true;
				}
			}
			return dbchgTid || detectedSduReport;
		}

	};

	public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features,
			CardType sduCType, String Tl1Ver) {
		this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);
	}

	public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features,
			CardType sduCType, String Tl1Ver, Integer hslDensity) {
		try {
			key = pair.getNetworkElement().getKey();
			this.pair = pair;
			this.iface = iface;
			mlVersion = mlVer;
			this.rev = rev;
			tl1Ver = Tl1Ver;
			this.hslDensity = hslDensity;
			sduType = sduCType;
			// The SDU index and the fields above must be set before ProductSupport is built,
			// because getModel and the version getters used here may rely on them.
			sduIndex = retrieveSDUIndex(iface);
			productSupport = new ProductSupport(getModel(), getMajorVersion(), getMinorVersion(rev), features, sduCType,
					Tl1Ver);
			alarms = new ArrayList<IAlarmCondition>();
			tdrAgents = new HashMap<CAid, TDR>();
			listenerList = new ListenerList();
			aidToEntity = new HashMap<Object, IAgentEntity>();
			extraRefreshQueue = new LinkedList<Object>();
			eventBuffer = new EventBuffer(iface, this);
			// System params are registered under SysAid.COM and refreshed first; getSession and
			// the copy-rev progress below are built after them.
			aidToEntity.put(SysAid.COM, systemParams = getSystemParams());
			systemParams.refreshAllCommands();
			systemParams.setEntityRefreshed(true);
			session = getSession();
			copyRev = getCopyRevProgress();
			copyRev.refresh();

			// wait while an upgrade commit is in progress
			boolean isCommitting = UpgState.COMMITING.equals(copyRev.getUpgradeState());
			// Waits at most 7 polls of 15 seconds (about 105 seconds) for an upgrade commit to
			// finish; the loop ends early once the state leaves COMMITING, and construction goes
			// on even if the commit never ends.
			for (int waitForCommit = 0; isCommitting && waitForCommit < 7; waitForCommit++) {
				if (UpgState.COMMITING.equals(copyRev.getUpgradeState())) {
					try {
						Thread.sleep(15000L);
						copyRev.refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					isCommitting = false;
				}
			}

			// Entities are created before the autonomous clients are registered, so that alarms
			// and DBCHG reports never arrive before their targets exist.
			init();
			initEntities();
			initRefreshEntities();

			if (iface != null && iface.getAutonomousDispatcher() != null) {
				iface.getAutonomousDispatcher().addClient(alarmsClient);
				iface.getAutonomousDispatcher().addClient(dbchgClient);
				// All refresh and activity timestamps start from the same instant, so the first
				// refresh cycle is measured from connection time. They stay zero when there is no
				// dispatcher.
				long currentTimeMillis = System.currentTimeMillis();
				lastRefreshCycle = currentTimeMillis;
				lastRefreshChunk = currentTimeMillis;
				lastTL1Activity = currentTimeMillis;
				lastExtraRefresh = currentTimeMillis;
				lastKeyChange = currentTimeMillis;
				iface.addTL1ActivityListener(this);
			}
			initMultiAgent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addTDR(TDR newAgent) {
		// An agent already present is not added again; a new agent under an existing AID replaces
		// the old one.
		if (tdrAgents != null && !tdrAgents.containsValue(newAgent)) {
			tdrAgents.put(newAgent.getAid(), newAgent);
		}
	}

	public void initMultiAgent() {
		if (isSupported(SupportItem.MEF_MODEL)) {
			IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.addEntity(mefSet);
		}
		IMultiAgent vlanMulty = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		vlanMulty.addEntity(vlans);
	}

	public void removeTDR(TDR newAgent) {
		// The agent is removed by its AID only if this exact agent object is stored; an agent that
		// is not stored leaves the map unchanged.
		if (tdrAgents != null && tdrAgents.containsValue(newAgent)) {
			tdrAgents.remove(newAgent.getAid());
		}
	}

	/**
	 * Get the TDR agent matching the AID
	 *
	 * @param newAgentAid the TDR aid
	 * @return the TDR agent, or null if none
	 */
	public TDR getTDR(CAid newAgentAid) {
		// Returns null once destroyMetaLightNE has cleared the TDR map.
		if (tdrAgents != null && tdrAgents.containsKey(newAgentAid)) {
			return tdrAgents.get(newAgentAid);
		}
		return null;
	}

	@Override
	public boolean isRemoteAccess() {
		if (pair != null && pair.getNetworkElement() != null) {
			return pair.getNetworkElement().isRemoteAccess();
		}
		return false;
	}

	public boolean isRemoteAccessSupportAllTl1() {
		// Holds only for remote access to an NE whose TL1 version is below 5.5.0.
		return isRemoteAccess() && getIProductSupport().isTl1VerSmallerThan550();
	}

	@Override
	public boolean isConnected() {
		return iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	public void destroyMetaLightNE() {
		// isInit is set back to true so that any later use is treated as a fresh start.
		wasDestory = true;
		isInit = true;

		try {
			if (iface != null) {
				// Listeners and clients are removed first, so that no TL1 activity or autonomous
				// message reaches entities while they are being torn down.
				iface.removeTL1ActivityListener(this);

				if (iface.getAutonomousDispatcher() != null) {
					iface.getAutonomousDispatcher().deleteClient(alarmsClient);
					iface.getAutonomousDispatcher().deleteClient(dbchgClient);
				}
			}

			if (userDB != null) {
				userDB.destroy();
			}

			if (configurableEntitiesForRefresh != null) {
				// Iterates backwards, so entities are destroyed in the reverse of their refresh
				// order. A failure in one entity is swallowed so the rest are still destroyed.
				for (int i = configurableEntitiesForRefresh.size(); i-- > 0; ) {
					AgentEntity entity = configurableEntitiesForRefresh.get(i);

					if (entity != null) {
						try {
							entity.destroy();
						} catch (Exception e) {
						}
					}
				}
			}

			if (alarmedEntitiesForRefresh != null) {
				for (int i = alarmedEntitiesForRefresh.size(); i-- > 0; ) {
					AIDType type = alarmedEntitiesForRefresh.get(i);

					if (type != null) {
						CAid[] aids = getAidList(type);

						if (aids != null) {
							for (int j = aids.length; j-- > 0; ) {
								if (getEntity(aids[j]) != null) {
									try {
										getEntity(aids[j]).destroy();
									} catch (Exception e) {
									}
								}
							}
						}

						// The AID list cache is static and shared, so removing a type here also
						// drops it for any other NE instance.
						aidTypeToAidList.remove(type);
					}
				}
			}

			if (copyRev != null) {
				copyRev.destroy();
			}

			if (copySwNonMl != null) {
				copySwNonMl.destroy();
			}

			if (copyRep != null) {
				copyRep.destroy();
			}

			if (acl != null) {
				acl.destroy();
			}
			if (sshServer != null) {
				sshServer.destroy();
			}
			if (sftpServer != null) {
				sftpServer.destroy();
			}

			// destroy entities defined in the sub-classes
			destroyEnabledEntities();

			// stop the clock
			destroyClock();

			// stop Alarming sound
			AudioAlarms.destroy(this);

			// stop Log
			if ((getSession() != null) && isLogPermmited()) {
				logs.destroy();
			}


			// destroy all TDRs
			if (tdrAgents != null) {
				// Values are copied to an array before destroying, so a TDR that removes itself
				// from the map cannot break the iteration.
				Object[] agents = tdrAgents.values().toArray();

				for (Object agent : agents) {
					try {
						((TDR) agent).destroy();
					} catch (Exception e) {
					}
				}

				tdrAgents.clear();
				tdrAgents = null;
			}


			// destroy() runs after the fields above are torn down but before they are nulled, so
			// it can still reach them.
			destroy();

			bridge = null;
			igmp = null;
			session = null;
			systemDate = null;
			userDB = null;
			communication = null;
			systemParams = null;
			copyRev = null;
			copySwNonMl = null;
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

			ethernetPortSet = null;
			snmp = null;
			vlans = null;
			vlansTranslation = null;
			macFilterSet = null;
			macPortsolationFilterSet = null;

			logs = null;
			envAlmSet = null;
			extContSet = null;
			l2PrioSet = null;
			l3PrioSet = null;

			if (tca != null) {
				tca.destroy();
				tca = null;
			}

			stp = null;
			bwStats = null;
			detectedCPEsList = null;
			detectedEthsList = null;
			bwProfile = null;
			l2PriorityMarkingIngressSet = null;
			l2PriorityMarkingEgressSet = null;

			if (l2cp != null) {
				l2cp.destroy();
				l2cp = null;
			}

			hslProfile = null;
			mefSet = null;
			cfmDomainsSet = null;

			if (detectedSDU != null) {
				detectedSDU.destroy();
				detectedSDU = null;
			}

			cfmMASet = null;
			cfmMEPSet = null;
			radius = null;
			lldp = null;
			if (aidToEntity != null) {
		        // Each agent is destroyed separately, so one failure does not stop the others.
		        Object[] agents = aidToEntity.values().toArray();

		        for (int i = 0; i < agents.length; i++) {
		            try {
		            	 if((agents[i] != null) && (agents[i] instanceof IAgentEntity)) {
                             ((IAgentEntity)agents[i]).destroy();
                         }
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }

		            agents[i] = null;
		        }

		        agents = null;
		    }
			if (aidToEntity!=null){
				try {
					Set<Object> keys = aidToEntity.keySet();
					for (Object obj : keys){
						obj = null;;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				aidToEntity.clear();
				aidToEntity = null;
			}

			portMirroring = null;
			cesClock = null;
			sysProtectionSwitchSet = null;
			ethMapSet = null;
			synchEPorts = null;
			synchEPortsSDU455G = null;
			synchEPortsES = null;
			synchEPortsML2316 = null;
			poeEPorts = null;
			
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
			snmpUser = null;
			serviceTestSet = null;
			qClusterProfileSet = null;
			serialServicePort = null;
			QCSetProfileSet = null;

			// aidToEntity is already null here, so this check never passes.
			if (aidToEntity != null) {
				aidToEntity.clear();
			}
			if (configurableEntitiesForRefresh != null) {
				configurableEntitiesForRefresh.clear();
			}
			if (performanceMonitoredEntitiesForRefresh != null) {
				performanceMonitoredEntitiesForRefresh.clear();
			}
			if (alarmedEntitiesForRefresh != null) {
				alarmedEntitiesForRefresh.clear();
			}
			if (updateCommPeer != null){
				try {
					// The peer thread is only asked to stop and is not joined; it may still run
					// briefly after this method returns.
					if (updateCommPeer.isAlive()){
						updateCommPeer.setIsRunning(false);
					}
				} catch (Exception e) {
				}
				updateCommPeer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
		// Turning this off makes every non-internal DBCHG, including this user's own, go to the
		// remote handler.
		this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
	}

	/**
	 * Handle a DBCHG server event that comes from an internal source
	 *
	 * @param message The message to handle
	 */
	public void handleInternalUserDBCHG(TL1Autonomous message) {
		String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

		// an auto setup activation is not handled as a DBCHG;
		// everything is refreshed instead
		if (cmd.indexOf(CommandModifier.ASETUP.toString()) > 0) {
			clearRefreshEntity();
			refresh();
			return;
		}

		HandleTl1Report.getInstance().handleInternalUserDBCHG(message,this);

	}

	/**
	 * Handle a DBCHG server event for the CLIENT-USER who is represented by this
	 * instnce of NE
	 *
	 * @param message The message to handle
	 */
	public void handleLocalUserDBCHG(final TL1Autonomous message) {
		HandleTl1Report.getInstance().handleLocalUserDBCHG(message, this);
	}

	/**
	 * Handle a DBCHG server event for a REMOTE-USER who is NOT represented by this
	 * instnce of NE
	 *
	 * @param message The message to handle
	 */
	public void handleRemoteUserDBCHG(TL1Autonomous message)  {
		HandleTl1Report.getInstance().handleRemoteUserDBCHG(message, this);
	}

}
