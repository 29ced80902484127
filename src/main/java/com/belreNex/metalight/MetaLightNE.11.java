package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.AlarmsContainer;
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
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.EditPassword;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.pcgui.StatusBar;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.ListenerList;
import java.util.ArrayList;
import java.util.List;

public abstract class MetaLightNE implements AlarmsContainer,
		TL1ActivityListener, IMetaLightNE {

	/**
	 * The pair this element belongs to.
	 */
	private IMetaLightPair pair;

	private TL1NEInterface iface;
	private VLANSet vlans;
	private MacFilterSet macFilterSet;
	private TCASet tca;
	private LogSet logs;
	private L2PrioSet l2PrioSet;
	private L3PrioSet l3PrioSet;
	private ACL acl;
	private SSHServer sshServer;
	private SNMP snmp;
	private EnvironmentalAlarmSet envAlmSet;
	private ExternalControlSet extContSet;
	private STP stp;
	private L2CP l2cp;
	private BWStatistics bwStats;
	/**
	 * Holds the current active alarms of this element for all entities. maintainAlarmsList keeps
	 * it in step with the AlarmsManager.
	 */
	private List<IAlarmCondition> alarms;
	private ListenerList listenerList;
	private EventBuffer eventBuffer;
	private DetectedCPEsList detectedCPEsList;
	private DetectedEthsList detectedEthsList;
	private BwProfile bwProfile;
	private HSLProfile hslProfile;
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
	private MEFSet mefSet;
	private CFMDomainsSet cfmDomainsSet;
	private CfmMASet cfmMASet;
	private CfmMEPSet cfmMEPSet;
	private Radius radius;
	private CESClock cesClock;
	private DetectedSDU detectedSDU;
	private LLDP lldp;
	private LLDPpeer lldppeer;
	private SysProtectionSwitchSet sysProtectionSwitchSet;
	private EThMapSet ethMapSet;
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

	private PortMirroring portMirroring;
	/**
	 * Holds the time of the last incoming or outgoing TL1 traffic, in epoch milliseconds.
	 */
	private long lastTL1Activity;

	/**
	 * Keeps the event history for the element. It holds only added conditions and never drops
	 * cleared alarms, and it is bounded by trimming the entries with the earliest dates.
	 */
	private static final class EventBuffer implements AlarmsContainer {

		/**
		 * Maximum buffer size.
		 */
		private static final int MAX_EVENT_BUFFER_SIZE = 200;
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

		/**
		 * After this call the buffer and the listener list are null, so any later use of this
		 * instance throws a NullPointerException.
		 */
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
			// A duplicate event, as judged by equals, is ignored and fires nothing.
			if (!buffer.contains(cond)) {
				buffer.add(cond);
				checkBufferSize();
				fireAlarmEvent();
			}
		}

		/**
		 * Adds entries without trimming and without notifying listeners. The buffer can grow
		 * beyond its limit until the next trimmed add.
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
			// Single events always trim to 200 entries, even on elements where the alarm list path
			// would allow 512.
			int maxBuffer = MAX_EVENT_BUFFER_SIZE;
			while (buffer.size() > maxBuffer) {
				long oldestDate = Long.MAX_VALUE;
				int oldestidx = -1;
				IAlarmCondition alarm;
				// The scan runs from the end and uses a strict less-than, so among entries with
				// equal dates the one with the lowest index is dropped.
				for (int i = buffer.size(); i-- > 0;) {
					alarm = (IAlarmCondition) buffer.get(i);
					long thisDate = alarm.getDate().getTime();
					if (thisDate < oldestDate) {
						oldestidx = i;
						oldestDate = thisDate;
					}
				}
				// Only one entry is dropped per pass, so the outer loop repeats the full scan
				// until the size fits. Trimming a buffer of 205 down to 200 takes five scans.
				buffer.remove(oldestidx);
			}
		}

		/**
		 * The parameter is not read. This overload exists so the limit can depend on what the
		 * element supports, which the no-argument version does not check.
		 */
		private void checkBufferSize(boolean alarms) {
			int maxBuffer = MAX_EVENT_BUFFER_SIZE;
			if (metaLightNe.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
				maxBuffer = MAX_EVENT_BUFFER_SIZE_6_0;
			}
			// The limit is 512 when the element supports the alarm history log and 200 otherwise.
			// A burst of 600 new alarms is cut back to 512 or 200 by removing the entries with the
			// earliest dates.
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
		// Returns null, not a status, while no interface is attached.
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
			// Returns null when the prefix is not a DMT profile prefix.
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
		// Returns null for a null prefix, a null AID, an empty AID, or a prefix with no matching
		// set.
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
		// Returns false when the pair has no network element. The pair itself must not be null.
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
		// The old password comes from the pair's stored value for this element.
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
		// The command is sent with the user of the pair. The interface and the pair take the new
		// password only after executeCommand returns. If that call throws, neither of them is
		// changed.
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

		// The pair is updated first, with the full incoming list, before this element computes its
		// own differences.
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
			// Incoming conditions with no entity or no AID are never stored. The cast assumes that
			// any non-null entity is a CAgentEntity.
			if (!this.alarms.contains(cond) && cond.getEntity() != null
					&& ((CAgentEntity) cond.getEntity()).getAid() != null) {
				added.add(cond);
			}
		}

		// Additions are applied before removals. The two sets cannot overlap, because removed
		// items are already in this list and added items were not.
		this.alarms.addAll(added);
		this.alarms.removeAll(removed);

		// update the AlarmManager
		AlarmsManager.getInstance().addAlarms(getNEKey(), added);
		AlarmsManager.getInstance().removeAlarms(getNEKey(), removed);

		// send event to listeners
		if (added.size() != 0 || removed.size() >= 0) {
			fireAlarmEvent();
		}

		// Only newly added conditions go into the history. Removals are never reflected there.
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

	/**
	 * Exposes the history as a read-only AlarmsContainer, separate from the current alarm list in
	 * this class.
	 */
	public AlarmsContainer getEventBuffer() {
		return this.eventBuffer;
	}

	/**
	 * Empties the history and notifies its listeners, even if it was already empty.
	 */
	public void clearEventBuffer() {
		this.eventBuffer.clear();
	}

	/** {@inheritDoc} */
	@Override
	public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum) {
		// Converts the CPE index into its environmental alarm AID. If alarmNum has no matching
		// condition, the result depends on what getCPEAlarmConditionAt returns.
		return envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),
				alarmNum).getNotificationCode();
	}

	/** {@inheritDoc} */
	@Override
	public int getCPEAlarmsCount(int cpeIndex) {
		return envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
	}

	/**
	 * Both directions record only the time of the last activity, and the byte count is ignored.
	 * The method is synchronized so the long field is written atomically.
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

}
