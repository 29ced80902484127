package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.BwProfile;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEthsList;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.ListenerList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.Timer;

/**
 * Abstract base for one network element of a pair: owns its sub-managers, the alarm list and
 * listeners, and tears all of them down in destroy().
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {
	
    
    private IMetaLightPair pair;
    private TL1NEInterface iface;
    private Session session;
    private SystemDate systemDate;
    private UserDB userDB;
    private Communication communication;
    private Bridge bridge;
    private ForwardDB forwardDB;
    private DuplicateMacDB duplicateMacDB;
    private BridgeTracer bridgeTracer;
    private SNMP snmp;
    private VLANSet vlans;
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
    private ExternalControlSet extContSet;
    private BWStatistics bwStats;    
    private java.util.List alarms;
    private ListenerList listenerList;
    private EventBuffer eventBuffer;
    private DetectedCPEsList detectedCPEsList;	
	private DetectedEthsList detectedEthsList;
	private BwProfile bwProfile;
	
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    /**
     * Wall-clock time in milliseconds of the last TL1 traffic in either direction; written under
     * the instance lock by both activity callbacks.
     */
    private long lastTL1Activity;
    private MLVersion mlVersion;
    private HSLProfile hslProfile;
    private L2CP l2cp;
    private MEFSet mefSet;
    private CFMDomainsSet cfmDomainsSet;
    private CfmMASet cfmMASet;
    private CfmMEPSet cfmMEPSet;
    private PortMirroring portMirroring;    
    private Radius radius;
    private LLDP lldp;
    private Hashtable<CAid, TDR> tdrAgents;
    private DetectedSDU detectedSDU;
    private CESClock cesClock;

	// Refreshes the MLP alarms (without alarm list refresh) after 210 seconds
	private Timer mlpsInitStateTimer = new Timer(210000, new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			MetaLightNE.this.refreshAlarmedEntity(AIDType.MLP, false);
		}
	});
	protected LinkedList extraRefreshQueue;
	protected Map aidToEntity;
	protected ArrayList alarmedEntitiesForRefresh;
	protected ArrayList configurableEntitiesForRefresh;
	protected ArrayList performanceMonitoredEntitiesForRefresh;
    
	@Override
	public int getCPEAlarmsCount(int cpeIndex) {
		return envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
	}
	
	
	
	
    
    /**
     * Bounded, de-duplicated history of alarm conditions; when the size limit is exceeded the
     * oldest entries by date are dropped, and listeners are told of each change.
     */
    private static final class EventBuffer implements AlarmsContainer
    {
        /**
         * Cap used for single events, and for alarm lists on elements without alarm history log
         * support.
         */
        private static final int MAX_EVENT_BUFFER_SIZE = 200;
        // Larger event buffer when the alarm history log is supported.
        private static final int MAX_EVENT_BUFFER_SIZE_6_0 = 512;
        private ListenerList listenerList;
        private List buffer;
        private MetaLightNE metaLightNe;
        
        EventBuffer(TL1NEInterface iface, MetaLightNE newMetaLightNe)
        {
            buffer = new ArrayList();
            listenerList = new ListenerList();
            metaLightNe = newMetaLightNe;
        }
        
        /**
         * After this the buffer and listener list are null, so any later call on this object
         * throws NullPointerException.
         */
        void destroy()
        {
            if (buffer != null) {
                buffer.clear();
                buffer = null;
            }
            if (listenerList != null) {
                listenerList.removeAll();
                listenerList = null;
            }
        }
        
        /**
         * Adds every condition not already buffered, judged by the conditions' equals; trims and
         * notifies only if at least one was added, so a repeat of the same list fires no event. It
         * walks from the last index to the first, so new items are appended in reverse list order.
         */
        void maintainAlarmsList(java.util.List alarms)
        {
            boolean updated = false;
            int i = alarms.size();
            while (i-- > 0)
            {
                IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
                if (buffer.contains(cond) == false) {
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
         * A duplicate event is ignored with no notification. This path always trims to the smaller
         * cap, even on elements that support the alarm history log.
         */
        public void maintainEventList(IAlarmCondition cond)
        {
            if (buffer.contains(cond) == false) {  
                buffer.add(cond);
                this.checkBufferSize();
                fireAlarmEvent();
            }
        }
        
        /**
         * Loads history without trimming or firing an event; the buffer may stay above its cap
         * until the next maintain call trims it.
         */
        void refreshAlarmsHistoty(java.util.List alarms)
        {
            int i = alarms.size();
            while (i-- > 0) {
                IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
                if (buffer.contains(cond) == false) {
                    buffer.add(cond);
                }
            }
        }
        
        void clear()
        {
            buffer.clear();
            fireAlarmEvent();
        }
        
        /**
         * Removes the entry with the earliest date, one at a time, until the size is at or below
         * the cap. Each pass scans the whole buffer, so trimming k entries costs about k times n.
         * On equal dates the lowest index wins because the scan runs backwards with a strict
         * less-than.
         */
        private void checkBufferSize()
        {
            // Event buffer for all versions.
            int maxBuffer = MAX_EVENT_BUFFER_SIZE;
            // Example: 203 entries against a cap of 200 takes three passes, each removing the
            // oldest remaining entry.
            while (buffer.size() > maxBuffer)
            {
                // Each alarm must carry a non-null date, otherwise getDate() throws here.
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;

                int i = buffer.size();
                while (i-- > 0) {
                    IAlarmCondition alarm = (IAlarmCondition)buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                // The loop only runs while the buffer is non-empty, and every date is below
                // Long.MAX_VALUE, so oldestidx is always set to a valid index before this remove.
                buffer.remove(oldestidx);
            }
        }
        
        /**
         * Same trimming as the version without arguments, but the cap rises to 512 when the
         * element supports the alarm history log. The boolean argument only selects this overload
         * and is not read.
         */
        private void checkBufferSize(boolean alarms)
        {
            // Default event buffer size.
            int maxBuffer = MAX_EVENT_BUFFER_SIZE;
            if (metaLightNe.isSupported(SupportItem.ALARM_HISTORY_LOG))
                maxBuffer = MAX_EVENT_BUFFER_SIZE_6_0;

            while (buffer.size() > maxBuffer) {
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;

                int i = buffer.size();
                while (i-- > 0) {
                    IAlarmCondition alarm = (IAlarmCondition)buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                buffer.remove(oldestidx);
            }
        }
        
        @Override
        public int getAlarmsCount()
        {
            return buffer.size();
        }
        
        @Override
        public IAlarmCondition getAlarmConditionAt(int index)
        {
            return (IAlarmCondition)buffer.get(index);
        }
        
        @Override
        public void addAlarmListListener(AlarmListListener listener)
        {
            listenerList.add(AlarmListListener.class, listener);
        }
        
        @Override
        public void removeAlarmListListener(AlarmListListener listener)
        {
            listenerList.remove(AlarmListListener.class, listener);
        }
        
        /**
         * The listener array holds class and listener pairs, so the walk steps by two from the end
         * and calls the most recently added listener first.
         */
        private void fireAlarmEvent()
        {
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = listenerList.getListenerList();
            // Starting at length-2 keeps i+1 inside the array; an empty list runs no iterations.
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
                }
            }
        }               
    }
    
	/**
	 * Any incoming or outgoing byte count, including zero, updates the activity time; the count
	 * itself is not used.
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
     * The create* methods below are factories that hand this element to each new object, so
     * subclasses can override them to supply version-specific types.
     */
    protected T1Port createT1Port(int idx)
    {
        return new T1Port(idx,this);
    }
    
    protected E1Port createE1Port(int idx)
    {
        return new E1Port(idx,this);
    }
    
    protected T1Channel createT1Channel(int t3idx, int idx)
    {
        return new T1Channel(t3idx,idx,this);
    }
    
    protected T3Port createT3Port(int idx)
    {
        return new T3Port(idx, this);
    }
    
    protected DSx1Port createDSx1Port(int idx, int channel)
    {
        return new DSx1Port(idx, channel, this);
    }
    
    protected EthernetPort createEthernetPort(int idx)
    {
        return new EthernetPort(idx,this);
    }
    
    protected COLanPort createCOLAN()
    {
        return new COLanPort(this);
    }
    
    protected HSLPort createHSLPort(int idx)
    {
        return new HSLPort(idx, this);
    }
    
    protected LAG createLAG(int idx)
    {
    	return new LAG(idx, this);
    }
    
    protected GBEPort createGBEPort(int idx)
    {
        return new GBEPort(idx, this);
    }

    protected MLU createMLUCard(int slot)
    {
        return new MLU(slot, this);
    }
    
    protected MLP createMLP(int slot, int idx)
    {
        return new MLP(slot,idx,this);
    }
    
    protected SDU createSDUCard(int idx)
    {
        return new SDU(idx, this);
    }

    protected SFP createSFPCard(int sdu, int port)
    {
        return new SFP(sdu, port, this);
    }
    
    protected PFU createPFUCard(int slot)
    {
        return new PFU(slot, this);
    }

    protected ML50 createML50Card()
    {
        return new ML50(this);
    }

    protected ML60 createML60Card()
    {
        return new ML60(this);
    }

    protected PFM createPFMModule()
    {
        return new PFM(this);
    }

    protected RLM createRLMModule()
    {
        return new RLM(this);
    }

    protected FCM createFCMModule()
    {
        return new FCM(this);
    }
    
    protected SCM createSCMModule()
    {
    	return 	new SCM(this);
    }
    
	protected BPL createBPLModule() {
		return new BPL(this);
	}
    
    protected Log createLog(LogAid aid)
    {
        return new Log(aid,this);
    }
    
    protected Communication createCommunication()
    {
        return new Communication(this);
    }
    
    protected SystemParams createSystemParams()
    {
        return new SystemParams(this);
    }

    protected CopyRevProgress createCopyRevProgress()
    {
        return new CopyRevProgress(this);
    }
    
    protected CopySWProgress createCopySWProgress(SWType swType)
    {
        return new CopySWProgress(this, swType);
    }
    
    protected CopyRepeatersProgress createCopyRepProgress()
    {
        return new CopyRepeatersProgress(this);
    }
    
    protected SetupBackup createSetupBackup()
    {
        return new SetupBackup(this);
    }
    
    protected SystemDate createSystemDate()
    {
        return new SystemDate(this);
    }
    
    protected Session createSession()
    {
        return new Session(this);
    }
    
    protected UserDB createUserDB()
    {
        return new UserDB(this);
    }
    
    protected VLANSet createVLANSet()
    {
        return new VLANSet(this);
    }
    
    
    protected LogSet createLogSet()
    {
        return new LogSet(this);
    }
    
    protected L2PrioSet createL2PrioSet()
    {
        return new L2PrioSet(this);
    }
    
    protected L3PrioSet createL3PrioSet()
    {
        return new L3PrioSet(this);
    }
    
    protected ACL createACL()
    {
        return new ACL(this);
    }
    
    protected SSHServer createSSHServer()
    {
        return new SSHServer(this);
    }
    
    protected Bridge createBridge()
    {
        return new Bridge(this);
    }
    
    protected ForwardDB createForwardDB()
    {
        return new ForwardDB(this);
    }
    
    protected DuplicateMacDB createDuplicateMacDB()
	{
		return new DuplicateMacDB(this);
	}
    
    protected BridgeTracer createBridgeTracer()
	{
    	return new BridgeTracer(this);
	}
    
    
    
    protected SNMP createSNMP()
    {
        return new SNMP(this);
    }
    
	
    protected TCASet createTCA() {
		return new TCASet(this);
	}
    
    protected STP createSTP()
    {
        return new STP(this);
    }
    
	protected L2PriorityMarkingIngressSet
		createL2PriorityMarkingIngressSet()
	{
		return new L2PriorityMarkingIngressSet(this);
	}

	protected L2PriorityMarkingEgressSet
		createL2PriorityMarkingEgressSet()
	{
		return new L2PriorityMarkingEgressSet(this);
	}
	
    
    protected BWStatistics createBwStats()
    {
        return new BWStatistics(this);
    } 
    
    protected EnvironmentalAlarmSet createEnvAlarms()
    {
        return new EnvironmentalAlarmSet(this);
    }
    
    protected ExternalControlSet createExtControls()
    {
        return new ExternalControlSet(this);
    }
    
    
    protected BWProfileSet createBwProfiles()
    {
        return new BWProfileSet(this);
    }
    
    protected EVCSet createEVCSet()
    {
       return new EVCSet(this);
    }
    
    protected ServiceSet createServiceSet()
    {
       return new ServiceSet(this);
    }
    
    protected RuleSet createRuleSet()
    {
       return new RuleSet(this);
    }
    
    protected MEFSet createMEFSet()
    {
    	return new MEFSet(this);
    }
    
    protected CFMDomainsSet createCFMDomainsSet(){
    	return new CFMDomainsSet(this);
    }
    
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
    
    protected CESClock createCesClock(){
    	return new CESClock(this);
    }
    
    //-------------------------------------------------------------------
    // AccessibilityEvent itf
    //-------------------------------------------------------------------

    @Override
    public void addAccessibilityListener(AccessibilityListener l)
    {
        listenerList.add(AccessibilityListener.class, l);
    }

    @Override
    public void removeAccessibilityListener(AccessibilityListener l)
    {
        listenerList.remove(AccessibilityListener.class, l);
    }

    /**
     * Walks the listener pairs from the end, like fireAlarmEvent, and calls only listeners
     * registered under AccessibilityListener.
     */
    void fireAccessibilityEvent(AccessibilityEvent evt)
    {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == AccessibilityListener.class) {
                ((AccessibilityListener)listeners[i+1]).accessibilityChanged(evt);
            }
        }
    }

    /**
     * Frees every owned sub-manager and nulls each reference; the null checks let it run safely a
     * second time. Getters return null afterwards.
     */
    public void destroy()
    {	    
        // On remote access the TL1 interface is not destroyed here; it stays referenced and still
        // open.
        if (!isRemoteAccess() && iface != null) {
            iface.destroy();
            iface = null;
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
        if (forwardDB != null) {
            // Dynamic forward entries are cleared before the forward database itself is destroyed.
            forwardDB.clearDynamicForwardEntries();
            forwardDB.destroy();
            forwardDB = null;
        }
		if (duplicateMacDB != null) {
			duplicateMacDB.destroy();
			duplicateMacDB = null;
		}
        if (bridgeTracer != null) {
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

        // The global AlarmsManager entries for this element are cleared only when the local alarm
        // list still exists, so a second destroy does not clear them again.
        if (alarms != null) {
            alarms.clear();
            alarms = null;
            // getNEKey() still needs the pair here; it returns "" when the pair or its network
            // element is missing.
            AlarmsManager.getInstance().clearAlarms(getNEKey());
        }
        
        // The listener list is emptied but kept, unlike most fields, so add and remove calls made
        // later do not throw.
        if (listenerList != null)
            listenerList.removeAll();
        if (eventBuffer != null)
            eventBuffer.destroy();
        
        
        mlVersion = null;
        // The timer reference is dropped without calling stop(); if it is running it can still
        // fire and call refreshAlarmedEntity on this object.
        if (mlpsInitStateTimer !=  null) { 
	    	mlpsInitStateTimer = null;
		}
        if (extraRefreshQueue != null) {
        	extraRefreshQueue.clear();
        	extraRefreshQueue = null;
        }
        
        if (aidToEntity != null) {
        	aidToEntity.clear();
        	aidToEntity = null;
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
        if (configurableEntitiesForRefresh != null) {
        	configurableEntitiesForRefresh.clear();
        	configurableEntitiesForRefresh = null;
        }
        if (performanceMonitoredEntitiesForRefresh != null) {
        	performanceMonitoredEntitiesForRefresh.clear();
        	performanceMonitoredEntitiesForRefresh = null;
        }
        
        // Each TDR agent is destroyed before the map is cleared, so no agent is left running after
        // the element is gone.
        if (tdrAgents != null) {
        	Iterator iter = tdrAgents.values().iterator();
        	while (iter.hasNext()) {
        		TDR tdrAgent = (TDR)iter.next();
        		tdrAgent.destroy();
        	}
        	tdrAgents.clear();
        	tdrAgents = null;
        }
        if (tca != null) {
			tca.destroy();
			tca = null;
		}        
        if (bwStats != null) {
			bwStats.destroy();
			bwStats = null;
		}
        if (mefSet != null) {
			mefSet.destroy();
			mefSet = null;
		}
        if (cfmDomainsSet != null) {
        	cfmDomainsSet.destroy();
        	cfmDomainsSet = null;
        }
        
        if (cfmMASet != null) {
        	cfmMASet.destroy();
        	cfmMASet = null;
        }
        
        if (cfmMEPSet != null) {
        	cfmMEPSet.destroy();
        	cfmMEPSet = null;
        }
        
        if (hslProfile != null) {
        	hslProfile.destroy();
        	hslProfile = null;
        }
        
        if (portMirroring != null) {
        	portMirroring.destroy();
        	portMirroring = null;
        }
        if (radius != null) {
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
       
       if (cesClock != null){
    	   cesClock.destroy();
    	   cesClock = null;
       }
        System.out.println("MetalightNE destroy");
    }
    
    private DetectedCPEsList createDetectedCPEsList() {
    	return new DetectedCPEsList(this);
	}
    
    private DetectedEthsList createDetectedEthsList(){
    	return new DetectedEthsList(this);
    }
    
    private BwProfile createBwProfile() {
    	return new BwProfile(this);
	}
    
	private HSLProfile createHslProfile() {
		return new HSLProfile(this);
	}
	
	
	
    //-------------------------------------------------------------------
    // IMetaLightPair itf
    //-------------------------------------------------------------------

    @Override
    public IMetaLightPair getMetaLightPair()
    {
        return pair;
    }

    //-------------------------------------------------------------------
    // TL1Activity itf
    //-------------------------------------------------------------------	
	@Override
	public com.dalmetro.metalight.TL1Worker getTL1Worker() {
		// Throws NullPointerException if the pair or its network element is null; getNEKey()
		// guards the same chain.
		return pair.getNetworkElement().getTL1Worker();
	}
    
	@Override
	public String getNEKey() {
		
		// Returns the empty string, never null, when the pair or its network element is missing,
		// so callers such as AlarmsManager always get a usable key.
		return getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null ? getMetaLightPair().getNetworkElement().getKey() : "";
	}
	
	@Override
	public IUserDB getIUserDB(){
		return userDB;
	}
	
	@Override
	public IACL getIACL(){
		return acl;
	}
	
	@Override
	public ISNMP getISNMP(){
		return snmp;
	}
	
	@Override
	public ISystemDate getISystemDate(){
		return systemDate;
	}
	
	@Override
	public IUpgradeAgent getUpgradeAgent(){
		return copyRev;
	}
	
	@Override
	public ISSHServer getISSHServer(){
		return sshServer;
	}
	
	
	
	
	 /* Clears Ethernet statistics. 
     * Send new commands to the metaLightNE 
     */
    @Override
    public void clearEthernetStatistics()
    {
        // Delegates to EthernetStatistics, which works on this element.
        EthernetStatistics.clearEthStatistics(this);
    }
}
