package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile;
import com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEthsList;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.ListenerList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base for one managed network element. It builds its feature objects through protected create*
 * factory methods that subclasses can override, holds each one in a field, and releases all of
 * them in destroy().
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE
{
	
	private RDssSMode 					rdssMode;
	private boolean						isInit = true;
	private IMetaLightPair 				pair;
	private TL1NEInterface 				iface;
	private Session 					session;
	private UserDB						userDB;
	private Communication 				communication;
	private Bridge 						bridge;
	private IGMP 						igmp;
	private ForwardDB 					forwardDB;
	private DuplicateMacDB 				duplicateMacDB;
	private BridgeTracer 				bridgeTracer;
	private SNMP 						snmp;
	private VLANSet 					vlans;
	private VLANTranslationSet 			vlansTranslation;
	private MacFilterSet 				macFilterSet;
	private MacPortIsolationFilterSet 	macPortsolationFilterSet;
	private TCASet 						tca;
	private LogSet 						logs;
	private L2PrioSet 					l2PrioSet;
	private L3PrioSet 					l3PrioSet;
	private ACL 						acl;
	private SSHServer 					sshServer;
	private SFTPServer 					sftpServer;
	private SystemParams 				systemParams;
	private CopyRevProgress 			copyRev;
	private CopySWProgress 				copySwNonMl;
	private CopyRepeatersProgress 		copyRep;
	private SetupBackup 				setupBackup;
	private EnvironmentalAlarmSet 		envAlmSet;
	private ExternalControlSet 			extContSet;
	private BWStatistics				bwStats;
    private List<IAlarmCondition> 			alarms;
    private ListenerList 				listenerList;
    private EventBuffer 				eventBuffer;
    private DetectedCPEsList 			detectedCPEsList;
    private DetectedEthsList 			detectedEthsList;
    private BwProfile 					bwProfile;
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    private L2PriorityMarkingEgressSet 	l2PriorityMarkingEgressSet;
    
    private MLVersion 					mlVersion;
    private HSLProfile 					hslProfile;
    private L2CP 						l2cp;
    private MEFSet 						mefSet;
    private CFMDomainsSet 				cfmDomainsSet;
	private CfmMASet 					cfmMASet;
	private CfmMEPSet 					cfmMEPSet;
	private PortMirroring 				portMirroring;
	private Radius 						radius;
	private LLDP 						lldp;
	
	private Map<CAid, TDR> tdrAgents;
	private DetectedSDU						detectedSDU;
	private CESClock 						cesClock;
	private SysProtectionSwitchSet 			sysProtectionSwitchSet;
	private DMTTemplateSet 					dmtTemplateSet;
	private DMTINMProfilesSet 				dmtINMProfilesSet;
	private DMTRateProfilesSet 				dmtRateProfilesSet;
	private DMTLineSpecProfilesSet 			dmtLineSpecProfilesSet;
	private DMTModeSpecProfilesSet 			dmtModeSpecProfilesSet;
	private DMTUPBOProfilesSet 				dmtUPBOProfilesSet;
	private DMTDPBOProfilesSet 				dmtDPBOProfilesSet;
	private DMTRfiProfilesSet 				dmtRfiProfilesSet;
	private DMTVirtualNoiseProfilesSet		dmtVirtualNoiseProfilesSet;
	private DMTSNRMarginProfilesSet 		dmtSNRMarginProfilesSet;
	private DMTInpDelayProfilesSet 			dmtInpDelayProfilesSet;
	private MLPDMTSet 						mlpDmtSet;
	private EThMapSet 						ethMapSet;
	private ERPSRingSet 					erpsRingSet;
	private SNMPUsers 						snmpUser;
	private ServiceTestSet serviceTestSet; 
	
	private QClusterProfileSet qClusterProfileSet;
	private SerialServicePort serialServicePort;
	private QCSetProfileSet QCSetProfileSet;
	
	/**
	 * Queue for extra refresh, that does not fit to entities or alarmed entities
	 */
	protected LinkedList<Object> extraRefreshQueue;

	/** List of alarmed entities that need refresh */
	protected ArrayList<AIDType> alarmedEntitiesForRefresh;
	
	/** List of configurable entities that need refresh */
	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
	
	/** List of performance monitored entities that need refresh */
	protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;
	
    
    protected BPL createBPLModule()
	{
		return new BPL(this);
	}
	
	protected Log createLog(LogAid aid)
	{
		return new Log(aid, this);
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

	protected CopySWProgress createCopySWProgress()
	{
		return new CopySWProgress(this);
	}

	protected CopyRepeatersProgress createCopyRepProgress()
	{
		return new CopyRepeatersProgress(this);
	}

	protected SetupBackup createSetupBackup()
	{
		return new SetupBackup(this);
	}

	protected SwKeysSet createSWKey()
	{
		return new SwKeysSet(this);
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

    protected VLANTranslationSet createVLANTranslationSet()
    {
        return new VLANTranslationSet(this);
    }

    protected LogSet createLogSet()
    {
		return new LogSet(this);
    }

    protected MacFilterSet createMacFilterSet()
    {
		return new MacFilterSet(this);
    }

    protected MacPortIsolationFilterSet createMacPortIsolationFilterSet()
    {
		return new MacPortIsolationFilterSet(this);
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

    protected SFTPServer createSFTPServer()
    {
		return new SFTPServer(this);
    }
    
    protected Bridge createBridge()
    {
		return new Bridge(this);
    }
	
    protected IGMP createIGMP()
    {
		return new IGMP(this);
    }
    
    protected ForwardDB createForwardDB()
    {
		return new ForwardDB(this);
    }
    
    protected IGMPMcastForwardDB createIGMPMcastForwardDB()
    {
		return new IGMPMcastForwardDB(this);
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
    
    protected TCASet createTCA()
    {
		return new TCASet(this);
    }
    
    
    protected STP createSTP()
    {
    	return new STP(this);
    }
	
	protected EthernetPortSet createEthernetPortSet()
	{
		return new EthernetPortSet(this);
	}
	
	protected L2CP createL2CP()
	{
		return new L2CP(this);
	}
	  
	protected L2PriorityMarkingIngressSet createL2PriorityMarkingIngressSet()
	{
		return new L2PriorityMarkingIngressSet(this);
	}

	protected L2PriorityMarkingEgressSet createL2PriorityMarkingEgressSet()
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
	
	protected MEFSet createMEFSet()
	{
		return new MEFSet(this);
	}

	protected CFMDomainsSet createCFMDomainsSet()
	{
		return new CFMDomainsSet(this);
	}

	public CfmMASet createCFMMAsSet()
	{
		return new CfmMASet(this);
	}

	public CfmMEPSet createCFMMepSet()
	{
		return new CfmMEPSet(this);
	}

	protected PortMirroring createPortMirroring()
	{
		return new PortMirroring(this);
	}

	protected Radius createRadius()
	{
		return new Radius(this);
	}

	protected LLDP createLLDP()
	{
		return new LLDP(this);
	}

	protected CESClock createCesClock()
	{
		return new CESClock(this);
	}
	
	protected EThMapSet createEthMapSet()
	{
		return new EThMapSet(this);
	}
	
	/**
	 * The ring AID is built as the ERING prefix, a dash and the port number; for port 2 that is
	 * ERING + "-2".
	 */
	protected ERPSRing createERPSRing(int port)
	{
		return new ERPSRing(this, AIDPrefix.ERING + "-" + port);
	}
	
	protected SysProtectionSwitchSet createSysProtectionSwitchSet()
	{
		return new SysProtectionSwitchSet(this);
	}
	
	protected DMTTemplateSet createDMTTemplateSet() 
	{
		return new DMTTemplateSet(this);
	}

	protected DMTINMProfilesSet createDMTIMNProfilesSet() 
	{
		return new DMTINMProfilesSet(this);
	}
	
	protected DMTRateProfilesSet createDMTRateProfilesSet() 
	{
		return new DMTRateProfilesSet(this);
	}

	protected DMTLineSpecProfilesSet createDMTLineSpecProfilesSet() 
	{
		return new DMTLineSpecProfilesSet(this);
	}

	protected DMTModeSpecProfilesSet createDMTModeSpecProfilesSet() 
	{
		return new DMTModeSpecProfilesSet(this);
	}

	protected DMTUPBOProfilesSet createDMTUPBOProfilesSet() 
	{
		return new DMTUPBOProfilesSet(this);
	}

	protected DMTDPBOProfilesSet createDMTDPBOProfilesSet() 
	{
		return new DMTDPBOProfilesSet(this);
	}

	protected DMTRfiProfilesSet createDMTRfiProfilesSet() 
	{
		return new DMTRfiProfilesSet(this);
	}

	protected DMTVirtualNoiseProfilesSet createDMTVirtualNoiseProfilesSet() 
	{
		return new DMTVirtualNoiseProfilesSet(this);
	}

	protected DMTSNRMarginProfilesSet createDMTSNRMarginProfilesSet() 
	{
		return new DMTSNRMarginProfilesSet(this);
	}

	protected DMTInpDelayProfilesSet createDMTInpDelayProfilesSet() 
	{
		return new DMTInpDelayProfilesSet(this);
	}

	protected MLPDMTSet createMLPDMTSet()
	{
		return new MLPDMTSet(this);
	}

	protected ERPSRingSet createErpsRingSet()
	{
		return new ERPSRingSet(this);
	}
	
	protected SRULineSet createSRULineSet()
	{
		return new SRULineSet(this);
	}
	
	protected SNMPUsers createSNMPUser()
	{
		return new SNMPUsers(this);
	}

	protected ServiceTestSet createServiceTestSet()
	{
		return new ServiceTestSet(this);
	}

	protected QClusterProfileSet createQClusterProfileSet()
	{
		return new QClusterProfileSet(this);
	}

	public SerialServicePort createSerialServicePort()
	{
		return new SerialServicePort(this);
	}

	public QCSetProfileSet createQCSetProfileSet()
	{
		return new QCSetProfileSet(this);
	}
	
	/**
	 * Created lazily, and only if the element supports ERPS. Without support this returns null
	 * unless a set was already created, so callers must handle null.
	 */
	public ERPSRingSet getErpsRingSet() 
	{
		if(isSupported(SupportItem.ERPS) && erpsRingSet == null)
		{
			erpsRingSet = createErpsRingSet();
		}
		return erpsRingSet;
	}

	/**
	 * Exposes the same lazily created set through the interface type, so it can be null in the
	 * same cases.
	 */
	@Override
	public IErpsRingSet getIErpsRingSet()
	{
		return getErpsRingSet();
	}
	
    /**
     * Adds an <code>AccessibilityListener</code> listener.
     * @param l the <code>AccessibilityListener</code> to be added
     */
    @Override
    public void addAccessibilityListener(AccessibilityListener l)
    {
        // Registered under the AccessibilityListener class key, which fireAccessibilityEvent
        // matches on.
        listenerList.add(AccessibilityListener.class, l);
    }
    
    /**
     * Removes an <code>AccessibilityListener</code> listener.
     * @param l the <code>AccessibilityListener</code> to be removed
     */
    @Override
    public void removeAccessibilityListener(AccessibilityListener l)
    {
        listenerList.remove(AccessibilityListener.class, l);
    }
    
    /**
	 * This method returns the package in which the relevant MetaLight classes are defined
	 * @return the package in which the relevant MetaLight classes are defined
	 */
	@Override
	public Package getMetaLightPackage()
	{
		// Always returns this base class's package, not the package of the concrete subclass.
		return MetaLightNE.class.getPackage();
	}
	
    /**
     * Walks the class/listener pairs from the end, two slots at a time. Slot i holds the listener
     * class and slot i+1 the listener itself, so only pairs registered as AccessibilityListener
     * are notified. Going backwards notifies the listeners in reverse order of registration.
     */
    void fireAccessibilityEvent(AccessibilityEvent evt)
    {
        // the listener list holds class/listener pairs
        Object[] listeners = listenerList.getListenerList();
        // Starting at length - 2 lands on the last class slot. An empty list gives -2, so the loop
        // body never runs.
        for(int i = listeners.length - 2; i >= 0; i -=2)
            if(listeners[i] == AccessibilityListener.class)
                ((AccessibilityListener)listeners[i+1]).accessibilityChanged(evt);
    }

    /**
     * Releases every feature object this element holds and sets its field back to null, so a later
     * getter or factory call starts over. Each block checks for null first, because features are
     * created lazily and some may never have existed. One try covers the whole sequence, so an
     * exception in any destroy() skips every step after it. The stack trace is printed and the
     * method still reaches the closing log line and the GC request.
     */
    public void destroy()
    {
    	try
    	{
	        // Puts the element back into its initial state first, so code that checks this flag
	        // during teardown sees it as not yet set up.
	        isInit = true;
	        // In remote access mode the TL1 interface is not destroyed or cleared here; only local
	        // access tears it down.
	        if((!isRemoteAccess()) && iface != null)
	        {
	            iface.destroy();
	            iface = null;
	        }
	        if(session != null)
	        {
	            session.destroy();
	            session = null;
	        }
	        if(userDB != null)
	        {
	        	userDB.destroy();
	        	userDB = null;
	        }
	        if(communication != null)
	        {
	        	communication.destroy();
	        	communication = null;
	        }
	        if(bridge != null)
	        {
	        	bridge.destroy();
	        	bridge = null;
	        }
	        if(igmp != null)
	        {
	        	igmp.destroy();
	        	igmp = null;
	        }
	        if(forwardDB != null)
	        {
	        	// Dynamic forward entries are cleared before destroy(), so they are dropped while
	        	// the database object can still act on them.
	        	forwardDB.clearDynamicForwardEntries();
	        	forwardDB.destroy();
	        	forwardDB = null;
	        }
	        if(duplicateMacDB != null)
	        {
	        	duplicateMacDB.destroy();
	        	duplicateMacDB = null;
	        }
	        if(bridgeTracer != null)
	        {
	        	bridgeTracer.destroy();
	        	bridgeTracer = null;
	        }
	        if(snmp != null)
	        {
	        	snmp.destroy();
	        	snmp = null;
	        }
	        if(vlans != null)
	        {
	            vlans.destroy();
	            vlans = null;
	        }
	        if(vlansTranslation != null)
	        {
	        	vlansTranslation.destroy();
	        	vlansTranslation = null;
	        }
	        if(macFilterSet != null)
	        {
	        	macFilterSet.destroy();
	        	macFilterSet = null;
	        }
	        
	        if(macPortsolationFilterSet != null)
	        {
	        	macPortsolationFilterSet.destroy();
	        	macPortsolationFilterSet = null;
	        }
	        
	        if(logs != null)
	        {
	        	logs.destroy();
	        	logs = null;
	        }
	        if(l2PrioSet != null)
	        {
	        	l2PrioSet.destroy();
	        	l2PrioSet = null;
	        }
	        if(l2cp != null)
	        {
	        	l2cp.destroy();
	        	l2cp = null;
	        }
	        if(l3PrioSet != null)
	        {
	        	l3PrioSet.destroy();
	        	l3PrioSet = null;
	        }
	        if(acl != null)
	        {
	        	acl.destroy();
	        	acl = null;
	        }
	        if(sshServer != null)
	        {
	        	sshServer.destroy();
	        	sshServer = null;
	        }
	        if(sftpServer != null)
	        {
	        	sftpServer.destroy();
	        	sftpServer = null;
	        }
	        if(systemParams != null)
	        {
	        	systemParams.destroy();
	        	systemParams = null;
	        }
	        if(copyRev != null)
	        {
	        	copyRev.destroy();
	        	copyRev = null;
	        }
	        if(copySwNonMl != null)
	        {
	        	copySwNonMl.destroy();
	        	copySwNonMl = null;
	        }
	        if(copyRep != null)
	        {
	        	copyRep.destroy();
	        	copyRep = null;
	        }
	        if(setupBackup != null)
	        {
	        	setupBackup.destroy();
	        	setupBackup = null;
	        }
	        if(envAlmSet != null)
	        {
	        	envAlmSet.destroy();
	        	envAlmSet = null;
	        }
	        if(extContSet != null)
	        {
	            extContSet.destroy();
	            extContSet = null;
	        }
	        // Clears the local alarm list and also removes this element's alarms from the shared
	        // AlarmsManager under its NE key. Otherwise those alarms would stay visible after the
	        // element is gone.
	        if(alarms != null)
	        {
	            alarms.clear();
	            alarms = null;
	            AlarmsManager.getInstance().clearAlarms(this.getNEKey());
	        }
	        // Listeners and the event buffer are emptied or destroyed but their fields are not set
	        // to null. Any later use still reaches these same objects.
	        if(listenerList != null)
	        	listenerList.removeAll();
	        if(eventBuffer != null)
	        	eventBuffer.destroy();

	        mlVersion = null;
	        if(extraRefreshQueue != null)
	        {
	        	extraRefreshQueue.clear();
	        	extraRefreshQueue = null;
	        }
	        if(detectedCPEsList != null)
	        {
	        	detectedCPEsList.destroy();
	        	detectedCPEsList = null;
	        }
	        if(detectedEthsList != null)
	        {
	        	detectedEthsList.destroy();
	        	detectedEthsList = null;
	        }
	        if(bwProfile != null)
	        {
	        	bwProfile.destroy();
	        	bwProfile = null;
	        }
	        if(l2PriorityMarkingIngressSet != null)
	        {
	        	l2PriorityMarkingIngressSet.destroy();
	        	l2PriorityMarkingIngressSet = null;
	        }
	        if(l2PriorityMarkingEgressSet != null)
	        {
	        	l2PriorityMarkingEgressSet.destroy();
	        	l2PriorityMarkingEgressSet = null;
	        }
	        if(alarmedEntitiesForRefresh != null)
	        {
	        	alarmedEntitiesForRefresh.clear();
	        	alarmedEntitiesForRefresh = null;
	        }
	        
	        if(configurableEntitiesForRefresh != null)
	        {
	        	configurableEntitiesForRefresh.clear();
	        	configurableEntitiesForRefresh = null;
	        }
	        
	        if(performanceMonitoredEntitiesForRefresh != null)
	        {
	        	performanceMonitoredEntitiesForRefresh.clear();
	        	performanceMonitoredEntitiesForRefresh = null;
	        }

	        // Every TDR agent is destroyed before the map is cleared, so no agent is dropped
	        // without its own teardown.
	        if(tdrAgents != null)
	        {
	        	Iterator<TDR> iter = tdrAgents.values().iterator();
				while (iter.hasNext())
				{
					((TDR) iter.next()).destroy();
				}
				tdrAgents.clear();
				tdrAgents = null;
	        }
	        if(tca != null)
	        {
	        	tca.destroy();
	        	tca = null;
	        }
	        if(bwStats != null)
	        {
	        	bwStats.destroy();
	        	bwStats = null;
	        }
	        
	        if(mefSet != null)
	        {
	        	mefSet.destroy();
	        	mefSet = null;
	        }
	        
	        if(cfmDomainsSet != null)
	        {
	        	cfmDomainsSet.destroy();
	        	cfmDomainsSet = null;
	        }
	        
	        if(cfmMASet != null)
	        {
	        	cfmMASet.destroy();
	        	cfmMASet = null;
	        }
	        
	        if(cfmMEPSet != null)
	        {
	        	cfmMEPSet.destroy();
	        	cfmMEPSet = null;
	        }
	        
	        if(hslProfile != null)
	        {
	        	hslProfile.destroy();
	        	hslProfile = null;
	        }
	        if(portMirroring != null)
			{
				portMirroring.destroy();
				portMirroring = null;
			}
	        if(radius != null)
			{
				radius.destroy();
				radius = null;
			}
	        if(lldp != null)
			{
				lldp.destroy();
				lldp = null;
			}
	        if(detectedSDU != null)
			{
				detectedSDU.destroy();
				detectedSDU = null;
			}
	        if(cesClock != null)
	  		{
	  			cesClock.destroy();
	  			cesClock = null;
	  		}
	        if(sysProtectionSwitchSet != null)
	  		{
	  			sysProtectionSwitchSet.destroy();
	  			sysProtectionSwitchSet = null;
	  		}
	        if(ethMapSet != null)
	        {
	        	ethMapSet.destroy();
	        	ethMapSet = null;
	        }
	        // macFilterSet was already destroyed and set to null earlier in this method, so this
	        // check only sees null and does nothing.
	        if(macFilterSet != null)
	        {
	        	macFilterSet.destroy();
	        	macFilterSet = null;
	        }
	        if(rdssMode != null)
	        {
	        	rdssMode.destroy();
	        	rdssMode = null;
	        }
	        if(dmtTemplateSet != null)
	        {
	        	dmtTemplateSet.destroy();
	        	dmtTemplateSet = null;
	        }
	        if(dmtINMProfilesSet != null)
	        {
	        	dmtINMProfilesSet.destroy();
	        	dmtINMProfilesSet = null;
	        }
	        if(dmtRateProfilesSet != null)
	        {
	        	dmtRateProfilesSet.destroy();
	        	dmtRateProfilesSet = null;
	        }
	        if(dmtLineSpecProfilesSet != null)
	        {
	        	dmtLineSpecProfilesSet.destroy();
	        	dmtLineSpecProfilesSet = null;
	        }
	        if(dmtModeSpecProfilesSet != null)
	        {
	        	dmtModeSpecProfilesSet.destroy();
	        	dmtModeSpecProfilesSet = null;
	        }
	        if(dmtUPBOProfilesSet != null)
	        {
	        	dmtUPBOProfilesSet.destroy();
	        	dmtUPBOProfilesSet = null;
	        }
	        if(dmtDPBOProfilesSet != null)
	        {
	        	dmtDPBOProfilesSet.destroy();
	        	dmtDPBOProfilesSet = null;
	        }
	        if(dmtRfiProfilesSet != null)
	        {
	        	dmtRfiProfilesSet.destroy();
	        	dmtRfiProfilesSet = null;
	        }
	        if(dmtVirtualNoiseProfilesSet != null)
	        {
	        	dmtVirtualNoiseProfilesSet.destroy();
	        	dmtVirtualNoiseProfilesSet = null;
	        }
	        if(dmtSNRMarginProfilesSet != null)
	        {
	        	dmtSNRMarginProfilesSet.destroy();
	        	dmtSNRMarginProfilesSet = null;
	        }
	        if(dmtInpDelayProfilesSet != null)
	        {
	        	dmtInpDelayProfilesSet.destroy();
	        	dmtInpDelayProfilesSet = null;
	        }
	        
	        if(mlpDmtSet != null)
	        {
	        	mlpDmtSet.destroy();
	        	mlpDmtSet = null;
	        }
	        
	        // This also drops the lazily created ERPS ring set. The next getErpsRingSet() call
	        // builds a new one if ERPS is supported.
	        if(erpsRingSet != null)
	        {
	        	erpsRingSet.destroy();
	        	erpsRingSet = null;
	        }
	        if(snmpUser != null)
	        {
	        	snmpUser.destroy();
	        	snmpUser = null;
	        }
			if(serviceTestSet != null)
			{
				serviceTestSet.destroy();
				serviceTestSet = null;
			}
	        if(qClusterProfileSet != null)
	        {
	        	qClusterProfileSet.destroy();
	        	qClusterProfileSet = null;
	        }
			if(serialServicePort != null)
			{
				serialServicePort.destroy();
				serialServicePort = null;
			}
			if(QCSetProfileSet != null)
			{
				QCSetProfileSet.destroy();
				QCSetProfileSet = null;
			}
        } 
        catch (Exception e)
		{
			e.printStackTrace();
		}
        System.out.println("MetalightNE destroy");
        // Only a request to the JVM to reclaim the released objects; collection is not guaranteed.
        System.gc();
    }
    
    private DetectedCPEsList createDetectedCPEsList()
	{
		return new DetectedCPEsList(this);
	}
    
    private DetectedEthsList createDetectedEthsList()
	{
		return new DetectedEthsList(this);
	}

    private BwProfile createBwProfile() 
    {
		return new BwProfile(this);
	}
    
    private HSLProfile createHslProfile()
    {
		return new HSLProfile(this);
	}

    // IMetaLightNE members implementation
    @Override
    public IMetaLightPair getMetaLightPair()
    {
    	return pair;
    }
    
    @Override
    public com.dalmetro.metalight.TL1Worker getTL1Worker()
    {
    	// Reaches the TL1 worker through the pair's network element. It fails if no pair has been
    	// set.
    	return pair.getNetworkElement().getTL1Worker();
    }
}
