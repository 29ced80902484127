package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.EditPassword;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.pcgui.StatusBar;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.ListenerList;
import java.util.ArrayList;
import java.util.List;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {	
	// data
	private IMetaLightPair pair;
	private TL1NEInterface iface;
	private EnvironmentalAlarmSet envAlmSet;
	private java.util.List<IAlarmCondition> alarms; // alarm list
	private ListenerList listenerList;
	/**
	 * Second alarm list that keeps every alarm or event it is handed, even after the alarm clears,
	 * bounded by size rather than by state; the owning NE exposes it through getEventBuffer.
	 */
	private static final class EventBuffer implements AlarmsContainer {
		private static final int MAX_EVENT_BUFFER_SIZE_6_0 = 512;
		private static final int MAX_EVENT_BUFFER_SIZE = 200;
		private ListenerList  listenerList;
		private List<IAlarmCondition> buffer = new ArrayList<IAlarmCondition>();
		private MetaLightNE metaLightNe;
		
		EventBuffer(TL1NEInterface iface, MetaLightNE newMetaLightNe) {
			this.listenerList = new ListenerList();
			metaLightNe = newMetaLightNe;
		}
		/**
		 * After this the buffer and listener list are null, and any later call on this object
		 * throws NullPointerException.
		 */
		void destroy() {
			// release the buffer and the listeners
			if(this.buffer != null) {
				this.buffer.clear();
				this.buffer = null;
			}
			
			if(this.listenerList != null) {
				this.listenerList.removeAll();
				this.listenerList = null;
			}
		}

		/*
		 * Alarms list management
		 */
		void maintainAlarmsList(List<IAlarmCondition> alarms) {
			boolean updated = false;
			// Walks the list backwards, so the last incoming alarm is appended first; buffer order
			// is therefore the reverse of the input.
			for (int i = alarms.size(); i-- > 0;) {
				IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
				// Duplicates are judged by equals on the condition, so an alarm already buffered
				// is neither re-added nor re-announced.
				if (!buffer.contains(cond)) {
					buffer.add(cond);
					updated = true;
				}// end if
			}// next i
			// Listeners hear nothing when every alarm was already present, and trimming is skipped
			// too.
			if (updated) {
				checkBufferSize(true);
				fireAlarmEvent();
			}
		} // end of maintainAlarmsList

		public void maintainEventList(IAlarmCondition cond) {
			if (!buffer.contains(cond)) {
				buffer.add(cond);
				checkBufferSize();
				fireAlarmEvent();
			}
		} // end of maintainEventList

		/**
		 * Fills the buffer like maintainAlarmsList but neither trims nor notifies listeners, so
		 * the buffer may exceed its bound until the next add.
		 */
		void refreshAlarmsHistoty(List<IAlarmCondition> alarms) {
			int size = alarms.size();
			for (int i = size; i-- > 0;) {
				IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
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
		 * Always bounded by 200, whatever the NE supports; this is the path taken for single
		 * events, while alarm lists go through the overload below.
		 */
		private void checkBufferSize() {
			int maxBuffer = MAX_EVENT_BUFFER_SIZE;
			while (buffer.size() > maxBuffer) {
				long oldestDate = Long.MAX_VALUE;
				int oldestidx = -1;
				// Scans from the end with a strict less-than, so among equal dates the lowest
				// index, the earliest added, is removed first.
				for (int i = buffer.size(); i-- > 0;) { // search for the oldest
														// alarm
					IAlarmCondition alarm = (IAlarmCondition) buffer.get(i);
					// Every buffered condition must carry a date; a null date stops the trim with
					// an exception.
					long thisDate = alarm.getDate().getTime();
					if (thisDate < oldestDate) {
						oldestidx = i;
						oldestDate = thisDate;
					}
				} // next i
				buffer.remove(oldestidx);
			} // end while
		}
		
		/**
		 * Bound depends on the NE: 512 entries when ALARM_HISTORY_LOG is supported, otherwise 200.
		 * Each pass removes the single entry with the smallest date, so dropping from 515 to 512
		 * means three full scans.
		 */
		private void checkBufferSize(boolean alarms) {
			int maxBuffer = MAX_EVENT_BUFFER_SIZE;
			if (metaLightNe.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
				maxBuffer = MAX_EVENT_BUFFER_SIZE_6_0;
			}
			while (buffer.size() > maxBuffer) {
				long oldestDate = Long.MAX_VALUE;
				int oldestidx = -1;
				for (int i = buffer.size(); i-- > 0;) { // search for the oldest
														// alarm
					IAlarmCondition alarm = (IAlarmCondition) buffer.get(i);
					long thisDate = alarm.getDate().getTime();
					if (thisDate < oldestDate) {
						oldestidx = i;
						oldestDate = thisDate;
					}
				} // next i
				buffer.remove(oldestidx);
			} // end while
		}
		
		
		// AlarmsContainer interface implementation
		@Override
		public int getAlarmsCount() {
			return buffer.size();
		}

		@Override
		public IAlarmCondition getAlarmConditionAt(int index) {
			return (IAlarmCondition) buffer.get(index);
		}

		@Override
		public void addAlarmListListener(AlarmListListener listener) {
			listenerList.add(AlarmListListener.class, listener);
		}

		@Override
		public void removeAlarmListListener(AlarmListListener listener) {
			listenerList.remove(AlarmListListener.class, listener);
		}

		private void fireAlarmEvent() {
			AlarmListEvent evt = new AlarmListEvent(this);
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == AlarmListListener.class) {
					((AlarmListListener) listeners[i + 1])
							.alarmListChanged(evt);
				}
			} // next i
		}
	}
	private EventBuffer eventBuffer;
	private long lastTL1Activity;
	private Radius radius;
	private LLDP lldp;
	
	private DetectedSDU detectedSDU;
	/**
	 * @return the detectedSDU
	 */
	
	public DetectedSDU getDetectedSDU() {
		// Dual SDU state is created on first request rather than at construction.
		if(isDualSDU() && detectedSDU==null)
				createDualSDU();
		return detectedSDU;
	}
	
	@Override
	public IDetectedSDU getIDetectedSDU() {
		return getDetectedSDU();
	}
	
	private CESClock cesClock;
	public CESClock getCesClock() {
		// created only when the NE supports the clock
		if (isSupported(SupportItem.CLOCK) && this.cesClock == null) {
			this.cesClock = createCesClock();
		}
		return this.cesClock ;
	}
	
	@Override
	public ICESClock getICesClock() {
		return getCesClock();
	}

	@Override
	public NEConnectionStatus getConnectionStatus() {
		return iface == null ? null : iface.getConnectionStatus();
	}
	
	public Radius getRadius() {
		if (isSupported(SupportItem.RADIUS) && this.radius == null) {
			this.radius = createRadius();
		}
		return this.radius;
	}
	
	@Override
	public IRadius getIRadius() {
		return getRadius();
	}
	
	// LLDP
	public LLDP getLLDP() {
		if (isSupported(SupportItem.LLDP) && this.lldp == null) {
			this.lldp = createLLDP();
		}
		return this.lldp;
	}
	
	@Override
	public ILLDP getILLDP() {
		return getLLDP();
	}
	
	
	
	
	// SDU redundant card protection switching
	private SysProtectionSwitchSet sysProtectionSwitchSet;
	public SysProtectionSwitchSet getSysProtectionSwitchSet() {
		// created only when the NE supports a redundant SDU card
		if (isSupported(SupportItem.SDU_REDUNDANT_CARD)
				&& this.sysProtectionSwitchSet == null) {
			this.sysProtectionSwitchSet = createSysProtectionSwitchSet();
		}
		return sysProtectionSwitchSet;
	}//
	
	
	// ETH-Map
	private EThMapSet ethMapSet;
	public EThMapSet getEthMapSet() {
		if (isSupported(SupportItem.ETH_MAP)
				&& this.ethMapSet == null) {
			this.ethMapSet = createEthMapSet();
		}
		return ethMapSet;
	}//
	
	
	
	// DMT support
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
	
	public DMTTemplateSet getDMTTemplateSet() {
		// DMT profile sets exist only on a 700 CO model; on other models each of these getters
		// returns null.
		if (getProductSupport().isModel700CO()
				&& this.dmtTemplateSet == null) {
			this.dmtTemplateSet = createDMTTemplateSet();
		}
		return dmtTemplateSet;
	}//

	public DMTINMProfilesSet getDMTINMProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtINMProfilesSet == null) {
			this.dmtINMProfilesSet = createDMTIMNProfilesSet();
		}
		return dmtINMProfilesSet;
	}//
	
	public DMTRateProfilesSet getDMTRateProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtRateProfilesSet == null) {
			this.dmtRateProfilesSet = createDMTRateProfilesSet();
		}
		return dmtRateProfilesSet;
	}//
	
	public DMTLineSpecProfilesSet getDMTLineSpecProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtLineSpecProfilesSet == null) {
			this.dmtLineSpecProfilesSet = createDMTLineSpecProfilesSet();
		}
		return dmtLineSpecProfilesSet;
	}//
	
	public DMTModeSpecProfilesSet getDMTModeSpecProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtModeSpecProfilesSet == null) {
			this.dmtModeSpecProfilesSet = createDMTModeSpecProfilesSet();
		}
		return dmtModeSpecProfilesSet;
	}//
	
	public DMTUPBOProfilesSet getDMTUPBOProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtUPBOProfilesSet == null) {
			this.dmtUPBOProfilesSet = createDMTUPBOProfilesSet();
		}
		return dmtUPBOProfilesSet;
	}//
	
	public DMTDPBOProfilesSet getDMTDPBOProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtDPBOProfilesSet == null) {
			this.dmtDPBOProfilesSet = createDMTDPBOProfilesSet();
		}
		return dmtDPBOProfilesSet;
	}//
	
	public DMTRfiProfilesSet getDMTRfiProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtRfiProfilesSet == null) {
			this.dmtRfiProfilesSet = createDMTRfiProfilesSet();
		}
		return dmtRfiProfilesSet;
	}//
	
	public DMTVirtualNoiseProfilesSet getDMTVirtualNoiseProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtVirtualNoiseProfilesSet == null) {
			this.dmtVirtualNoiseProfilesSet = createDMTVirtualNoiseProfilesSet();
		}
		return dmtVirtualNoiseProfilesSet;
	}//
	
	public DMTSNRMarginProfilesSet getDMTSNRMarginProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtSNRMarginProfilesSet == null) {
			this.dmtSNRMarginProfilesSet = createDMTSNRMarginProfilesSet();
		}
		return dmtSNRMarginProfilesSet;
	}//
	
	public DMTInpDelayProfilesSet getDMTInpDelayProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtInpDelayProfilesSet == null) {
			this.dmtInpDelayProfilesSet = createDMTInpDelayProfilesSet();
		}
		return dmtInpDelayProfilesSet;
	}//
	
	
	private MLPDMTSet mlpDmtSet;
	public MLPDMTSet getMLPDMTSet() {
		if (isSupported(SupportItem.DMT) && 
				this.mlpDmtSet == null) {
			this.mlpDmtSet = createMLPDMTSet();
		}
		return mlpDmtSet;
	}//
	
	private SNMPUsers snmpUser;
	public SNMPUsers getSNMPUsers() {
		// Created on first use with no support check, so this getter is never null after the first
		// call unless createSNMPUser returns null.
		if (this.snmpUser == null) {
			this.snmpUser = createSNMPUser();
		}
		return this.snmpUser;
	}//
	
	@Override
	public ISNMPUsers getISNMPUsers() {
		return getSNMPUsers();
	}
	
	private ServiceTestSet serviceTestSet;
	public ServiceTestSet getServiceTestSet() {
		if(isSupported(SupportItem.SERVICE_TEST) && this.serviceTestSet==null) {
			this.serviceTestSet = createServiceTestSet();
		}
		return this.serviceTestSet;
	}//
	
	private QClusterProfileSet qClusterProfileSet;
	public QClusterProfileSet getQClusterProfileSet() {
		if(isSupported(SupportItem.QCLUSTERPROFILES) && this.qClusterProfileSet==null) {
			this.qClusterProfileSet = createQClusterProfileSet();
		}
		return this.qClusterProfileSet;
	}//
	
	private SerialServicePort serialServicePort;
	public SerialServicePort getSerialServicePort() {
		if(isSupported(SupportItem.SERIAL_SERVER_PORT) && this.serialServicePort==null) {
			this.serialServicePort = createSerialServicePort();
		}
		return this.serialServicePort;
	}//
	
	private QCSetProfileSet QCSetProfileSet;
	public QCSetProfileSet getQCSetProfileSet() {
		if(isSupported(SupportItem.QCSETPROFILE) && this.QCSetProfileSet==null) {
			this.QCSetProfileSet = createQCSetProfileSet();
		}
		return this.QCSetProfileSet;
	}//

	/**
	 * Returns the cached field only and never triggers creation, so it yields null until the
	 * matching getter has run. The mode-spec prefixes for ADSL2, ADSL2+ and VDSL2 all share one
	 * set. Unknown or null prefixes give null.
	 */
	public DMTParentProfilesSet getDMTProfilesSet(AIDPrefix aidPrefix) {
		if (null != aidPrefix) {
			DMTParentProfilesSet profileSet = null;
			if (AIDPrefix.DMT_RATE_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtRateProfilesSet;
			} else if (AIDPrefix.DMT_LN_SPEC_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtLineSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_UPBO_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtUPBOProfilesSet;
			} else if (AIDPrefix.DMT_DPBO_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtDPBOProfilesSet;
			} else if (AIDPrefix.DMT_RFI_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtRfiProfilesSet;
			} else if (AIDPrefix.DMT_SNRM_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtSNRMarginProfilesSet;
			} else if (AIDPrefix.DMT_INP_DELAY_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtInpDelayProfilesSet;
			} else if (AIDPrefix.DMT_VN_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtVirtualNoiseProfilesSet;
			} else if (AIDPrefix.DMT_INM_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtINMProfilesSet;
			}
			return profileSet;
		} else {
			return null;
		}
	}

	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix, String profileAid) {
		// Empty or null AID gives null without looking up any set.
		if (null != aidPrefix && null != profileAid && !"".equals(profileAid)) {
			DMTParentProfilesSet profilesSetAgent = getDMTProfilesSet(aidPrefix);
			if (null != profilesSetAgent) { 
				return profilesSetAgent.getProfile(profileAid);
			}
		} 	
		return null;
	}
	
	
	
	// is logged in from HSL peer
	public boolean getIsLoginHSLPeer(String peerIndex) {
		// ask from the pair of ML
		if (this.pair.getNetworkElement() != null) {
			return this.pair.getNetworkElement().commonIsIPLoggedIn(peerIndex);
		}
		return false;
	}
	
	@Override
	public void editPassword(String newPassword) {
		this.editPassword(getPair().getPassword(this), newPassword);
	}// end of editPassword
	
	
	@Override
	public void editPassword(String oldPassword, String newPassword) {
		MetaLightCommand cmd = new EditPassword(
				this.getPair().getUser(this), oldPassword, newPassword);
		// Local copies are updated only after executeCommand returns, so an exception from it
		// leaves the stored password unchanged.
		this.getInterface().executeCommand(cmd.createTL1Command());
		
		// store the new password in the interface and in the pair
		this.getInterface().setPassword(newPassword);		
		this.getPair().setPassword(this, newPassword);
	}// end of editPassword
	
	
	/**
	 * Reconciles the alarm list of one entity. Alarms of that entity missing from the incoming
	 * list are removed; new ones are added only when they have an entity with a non-null AID.
	 * Alarms of other entities are left untouched.
	 */
	public void maintainAlarmsList(List alarms, AgentEntity entity) {
		// call the IMetaLightPair method
		this.pair.maintainAlarmsList(alarms, entity);
		
		// maintain the global alarm list
		ArrayList<IAlarmCondition> added = new ArrayList<IAlarmCondition>();
		ArrayList<IAlarmCondition> removed = new ArrayList<IAlarmCondition>();
		for(int i = 0; i < this.alarms.size(); i++) {
			IAlarmCondition cond = (IAlarmCondition)this.alarms.get(i);
			// Entity is compared by identity, so the caller must pass the same entity object the
			// stored alarms refer to.
			if(cond.getEntity() == entity &&
					!alarms.contains(cond)) {
				removed.add(cond);
			}//end if
		}//next i
		for(int i = 0; i < alarms.size(); i++) {
			IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
			if(!this.alarms.contains(cond)) {
				// validate the AID
				if(cond.getEntity() != null &&
						((CAgentEntity)cond.getEntity()).getAid() != null) {
					added.add(cond);
				}//end if
			}//end if
		}//next i
		// Adds go in before removes; the two sets never overlap because added holds only alarms
		// absent from this.alarms and removed only alarms already in it.
		this.alarms.addAll(added);
		this.alarms.removeAll(removed);
		// The global manager is fed the same deltas, keyed by this NE, so it stays in step with
		// this list.
		AlarmsManager.getInstance().addAlarms(this.getNEKey(), added);
		AlarmsManager.getInstance().removeAlarms(this.getNEKey(), removed);
		// Listeners are notified even when nothing changed.
		fireAlarmEvent();
		
		// maintain the event-buffer also
		if(added.size() != 0) {
			this.eventBuffer.maintainAlarmsList(added);
		}//end if
		
		if(this.pair.getNetworkElement() != null &&
				this.pair.getNetworkElement().getStatusbar() != null) {
			((StatusBar)this.pair.getNetworkElement().getStatusbar()).init();
		}//end if
	}//
	
	void refreshAlarmsHistoty(List<IAlarmCondition> alarms) {
		this.eventBuffer.refreshAlarmsHistoty(alarms);
	}//
	
	void maintainEventList(IAlarmCondition cond) {
		this.eventBuffer.maintainEventList(cond);
	}//
	
//**************************************************
	// AlarmsContainer interface needs
	@Override
	public int getAlarmsCount() {
		return this.alarms.size();
	}
	@Override
	public IAlarmCondition getAlarmConditionAt(int index) {
		return (IAlarmCondition) this.alarms.get(index);
	}
	@Override
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class,listener);
	}
	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}
	
	private void fireAlarmEvent() {
		AlarmListEvent evt = new AlarmListEvent(this);
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==AlarmListListener.class) {
				((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
			}
		}//next i
	}// end of .fireAlarmEvent


	//*******************************************
	//** public  AlarmContainer  ***************
	//*******************************************
	public AlarmsContainer getEventBuffer() {
		return (AlarmsContainer) this.eventBuffer;
	}
	public void clearEventBuffer() {
		this.eventBuffer.clear();
	}
	
	
	
	@Override
	public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum) {
		// Throws if the CPE has no alarm at alarmNum; callers should stay below getCPEAlarmsCount.
		return this.envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),
				alarmNum).getNotificationCode();
	}
	
	@Override
	public int getCPEAlarmsCount(int cpeIndex) {
		return this.envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
	}
	

	////////////////////////////////////////////////////////////////////
	
	//**********************************************						
	//*** TL1ActivityListener **********************
	//**********************************************
	@Override
	public synchronized void incomingTL1Activity(int bytes) {
		this.lastTL1Activity = System.currentTimeMillis();
	}//
	
	@Override
	public synchronized void outgoingTL1Activity(int bytes) {
		this.lastTL1Activity = System.currentTimeMillis();
	}//
	
	
	
	
	
	
	/**
	 * Factory methods below let subclasses supply different port, card and module types; each new
	 * object is bound to this NE.
	 */
	protected T1Port createT1Port(int idx) {
		return new T1Port(idx, this);
	}
	
	protected E1Port createE1Port(int idx) {
		return new E1Port(idx, this);
	}
	
	protected T1Channel createT1Channel(int t3idx, int idx) {
		return new T1Channel(t3idx, idx, this);
	}

	protected T3Port createT3Port(int idx) {
		return new T3Port(idx, this);
	}	
	
	protected V35Port createV35Port(int idx) {
		return new V35Port(idx, this);
	}
	
	protected DSx1Port createDSx1Port(int idx, int channel) {
		return new DSx1Port(idx, channel, this);
	}
	
	protected EthernetPort createEthernetPort(int idx) {
		return new EthernetPort(idx, this);
	}
	
	protected COLanPort createCOLAN() {
		return new COLanPort(this);
	}
	
	protected HSLPort createHSLPort(int idx){
		return new HSLPort(idx, this);
	}
	
	protected LAG createLAG(int idx){
		return new LAG(idx, this);
	}
	
	protected GBEPort createGBEPort(int idx){
		return new GBEPort(idx, this);
	}
	
	protected EthernetPort createETHSDUPort(int sdu,int port) {
		return new EthernetPort(CEthAid.ETHSDU(sdu, port), this);
	}
	
	protected MLU createMLUCard(int slot) {
		return new MLU(slot, this);
	}
	
	protected MLP createMLP(int slot, int idx) {
		return new MLP(slot, idx, this);
	}
	
	protected SDU createSDUCard(int idx) {
		return new SDU(idx,this);
	}
	
	protected SFP createSFPCard(int sdu, int port) {
		return new SFP(sdu,port,this);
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
	
	protected ML2300 createML2300Card() {
		return new ML2300(this);
	}
	
	protected MLE createMLE16ECard() {
		return new MLE(this);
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
}
