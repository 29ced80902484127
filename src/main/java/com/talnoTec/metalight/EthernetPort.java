/*
 * Models one Ethernet-type port of a network element managed over TL1, keyed by an ETH, HSL, COLAN
 * or LAG aid, and holds its configuration, loopback, IP probe, PoE and queue state in fields. Most
 * setters only record a change by field name through addSetCall. Values read back from the element
 * are copied into fields through property-to-field-name maps, chosen per product family in
 * getProperties. Two dispatcher clients registered in the constructor keep the port current: an
 * inner client handles ETH and EVT_ETH reports, and the port itself handles DBCHG reports that
 * touch it. Most command methods hand themselves to the element's TL1 worker when called on the
 * Swing event thread, and the weight getters resolve per-queue data from auto weights or
 * referenced cluster profiles.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.ASSMQLevelIn;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.ModeFlt;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.ProductSupport;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Entity for one port identified by its CEthAid. The port is itself the DBCHG listener registered
 * with the element's autonomous dispatcher, while a separate anonymous client created in the
 * constructor handles ETH reports.
 */
public class EthernetPort extends AlarmedAgentEntity implements IEthernetPort, AutonomousClient
{
    /**
     * Returned by the trigger getters and getStatusSpeed in place of null, so callers can use the
     * result without a null check.
     */
    final static String EMPTY = "";
    /**
     * Property-to-field-name maps, one per product family. Each is built on the first
     * getProperties call for that family and, being static, is then shared by every port.
     */
    private static Map<Property, String> properties50;
    private static Map<Property, String> properties3000;
    private static Map<Property, String> propertiesNgn;
    
    /**
     * Selects which per-queue value getWeightsData returns: the scheduler entry, the raw weight,
     * or the weight as a percentage of all weights.
     */
    public static enum WeightsType 
    { 
    	SCHEDUALE,
    	WEIGHTS,
    	WEIGHT_PRECENTAGE
    };

    /**
     * Records which field name a formatter property fills. The maps built with it are handed to
     * CLine.applyValues and applyProperties, which copy response values into the named fields of
     * this port.
     */
    private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws java.lang.NoSuchFieldException
    {
        map.put(prop, fieldName);
    }
    /**
     * Field mapping used only for ETH autonomous reports. It is narrower than the getProperties
     * maps and covers the auto_* values, the SST text, assmqlin and the auto WFQ weights. It is
     * static and each constructor puts the same keys and names, so its content does not change
     * after the first port.
     */
    private static final Map<Property, String> rept_prop = new HashMap<Property, String>();
    /**
     * A NoSuchFieldException from any mapping becomes an InternalSoftwareException, so
     * construction of the port fails instead of continuing with a partial report map.
     */
    private void associateReports()
    {
        try
        {
            associateProperty(rept_prop, EthPortProperty.REPT_AMODE, "auto_mode");
            associateProperty(rept_prop, EthPortProperty.REPT_SST, "sst_str");
            associateProperty(rept_prop, EthPortProperty.REPT_AMDI, "auto_mdi");
            associateProperty(rept_prop, EthPortProperty.REPT_AFLOWCTRL, "auto_flow_control");
            associateProperty(rept_prop, EthPortProperty.REPT_ASSMQLIN, "assmqlin");
            associateProperty(rept_prop, EthPortProperty.REPT_AWFQWEIGHTS, "autoWfqWeights");
        }
        catch (java.lang.NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the EthernetPort fields not found");
        }
    }
    /**
     * Both triggers start as empty strings, and their getters also map a null read back from the
     * element to EMPTY.
     */
    private String llcf_trigger = "";
    private String llcf_mep_trigger = "";
    private EthLearningType learning;
    private String ifalias;
    private ModeFlt modeFlt;
    private BoolYN protectedPorts;
    private Integer l2InOutInst;
    // SSMQL parameters on ports
    private SSMQLevel ssmql;
    private ASSMQLevelIn assmqlin;
    private BoolYN allowssmout;
    private BoolYN synceincap;
    private BoolYN synceoutcap;
    private Integer pvidCOS;
    ////// MAC LOOPBACK 
    private String macSa;
    /**
     * Source and destination MAC for the loopback. Together with keepMacDA, the timeout and the
     * VID below, these are filled by refreshMACLPBK or assigned by the plain setters further down.
     * operMACRLBK sends only the ones that are not null.
     */
    private String macDa;
    private BoolYN keepMacDA;
    ////////// MAC LOOPBACK statistics
    private Long rxFrames;
    /**
     * Loopback receive counters read by refreshMACRLBKStats. A counter that cannot be read keeps
     * its previous value.
     */
    private Long rxBytes;
    private Long invalidRxFrames;
    ////// MAC LOOPBACK 
    private Integer macLpbkTmo;
    private BoolYN lldpState;
    private ProgStatus macLpbkStatus;
    /**
     * Kept as the raw text sent by the element; getMACLpbkStartTime parses it again on every call.
     */
    private String macLpbkStartTime;
    private Integer macLpbkVid;

    private BoolYN autoWeight;
    /**
     * Auto WFQ weights as one '&'-separated string with one entry per queue, for example "1&3".
     * getCalcualteWeightsOfHsl and getDataAccordingQueue split it.
     */
    private String autoWfqWeights;
    private String awfqLastChange;
    // VLAN tags and qCluster profile
    private Integer outerTagId;
    private Integer innerTagId;
    private String outerTagValue;
    private String innerTagValue;
    /**
     * Name of the profile assigned to the port. The weight getters look it up first as a QCluster
     * profile and then as a QCSet profile.
     */
    private String qCluserProfile;
    private BoolYN vlanTrans;
    ////////// LBR LOOPBACK
    private Long rxFramesLbr;
    private Long rxBytesLbr;
    private BoolYN cmByDei;
    /**
     * Level-0 queues rebuilt by refreshEthQueue in response order. refreshEthQueueLv1 attaches
     * level-1 queues to entry queueNumber - 1, so the position in this list is taken as the queue
     * number minus one.
     */
    private List<EthPortQClusterProfile> ethQueueList = new ArrayList<EthPortQClusterProfile>();
    /**
     * Level-1 queues grouped under the level-0 queue number they belong to. The map is cleared and
     * refilled by refreshEthQueueLv1.
     */
    private Map<Integer, List<EthPortQClusterProfile>> ethQueueLv1Set = new HashMap<Integer, List<EthPortQClusterProfile>>();

    ////////////// NG IP Probe /////
    // IP Loopback
    private String ipSa;
    private String ipDa;
    private String portSa;
    private String portDa;
    private BoolYN switchIP;
    private String ipver;
    // IP Probe
    private String probeIp;
    /**
     * IP probe settings. refreshIPProbe reads them from the first response line and resets them to
     * empty or null when the element returns no line.
     */
    private String probeSubnet;
    private String probeVid;
    private String probeMac;
    private BoolYN twampEnable;
    private Integer twampL4PortDa;
    // IP Probe Statistic
    private List<EnabledAgentEntity> ipProbeStatsEntriesList = new ArrayList<EnabledAgentEntity>();
    /**
     * Plain local flag set through setEthernetPortInRule; it is never sent to the element.
     */
    private boolean inRule = false;

    /**
     * Builds a comma-separated list of features active on the port in a fixed order: LLCF, LLDP,
     * MACsec, OAM, LAG, Mirror, ERPS. A comma is added only when the buffer already holds text.
     * Example: with llcf and lldpState YES and nothing else active, the result is "LLCF,LLDP";
     * with nothing active it is the empty string.
     */
    public String getEnabledProtocols(){
		StringBuffer buff = new StringBuffer();
		if(BoolYN.YES.equals(llcf)) {
			buff.append("LLCF");
		}
		if(BoolYN.YES.equals(lldpState)) {
			if(buff.toString().length()>0) {
				buff.append(",");
			}
			buff.append("LLDP");
		}
		if(BoolYN.YES.equals(macsec)) {
			if(buff.toString().length()>0) {
				buff.append(",");
			}
			buff.append("MACsec");
		}
		if(oamEfm!=null && BoolYN.YES.equals(oamEfm.getEnabled())) {
			if(buff.toString().length()>0) {
				buff.append(",");
			}
			buff.append("OAM");
		}
		// The port counts as a LAG member only when its LAG aid is set and its text differs,
		// ignoring case, from the NONE prefix text.
		if(lag!=null && !AIDPrefix.NONE.toString().equalsIgnoreCase(lag.toString())) {
			if(buff.toString().length()>0) {
				buff.append(",");
			}
			buff.append("LAG");
		}
		// The port is listed as mirrored when its aid text equals the mirror source port or either
		// the receive or the transmit destination port.
		PortMirroring portMirror = getMetaLightNE().getPortMirroring();
		if(portMirror!=null) {
			String aidStr = getAid().toString();
			if(aidStr.equals(portMirror.getSrcPort()) ||
				aidStr.equals(portMirror.getDestPortRx()) ||
				aidStr.equals(portMirror.getDestPortTx())) {
				if(buff.toString().length()>0) {
					buff.append(",");
				}				
				buff.append("Mirror");
			}
		}
		// Membership on either the east or the west link of an ERPS ring adds the same single ERPS
		// entry; the west check runs only when the east one fails.
		IErpsRingSet erpsSet = getMetaLightNE().getIErpsRingSet();
		if(erpsSet!=null){
			if(erpsSet.isPortEastLinkOnERPS(getAid())) {
				if(buff.toString().length()>0) {
					buff.append(",");
				}
					
				buff.append("ERPS");
			}else if(erpsSet.isPortWestLinkOnERPS(getAid())) {
				if(buff.toString().length()>0) {
					buff.append(",");
				}
					
				buff.append("ERPS");				
			}
		}
		
		return buff.toString();
	}

    /**
     * Convenience constructor that builds the ETH aid for the given index and delegates to the
     * main constructor.
     */
    public EthernetPort(int idx, MetaLightNE ne)
    {
        this(CEthAid.Eth(idx), ne);
    }
    private EthernetStatistics statistics;
    private OamEfm oamEfm;
    private OamEfmStatistics oamEfmStatistics;
    private BoolYN gpi;
    /**
     * Anonymous ETH report listener created in the constructor. It is kept so that destroy can
     * remove it from the dispatcher.
     */
    private AutonomousClient client;
    private BoolYN pseenable;
    private PoEMode psemode;
    private PoEMode apsemode;
	private BoolYN red;
    private BoolYN cascademaster;

    /**
     * The super constructor and associateReports run before any listener is registered, so
     * rept_prop is filled before the first ETH report can be handled. Statistics and OAM entities
     * are always created, and a test port only on REDUNDANT_FACILITY elements.
     */
    public EthernetPort(CEthAid aid, MetaLightNE ne)
    {
        super(aid, ne);
        this.ne = ne;
        associateReports();

        setTcpTimeout(new int[]
                {
                    45000
                });
        this.statistics = new EthernetStatistics(aid, ne);

        // The listener object is stored in client within the same expression that registers it, so
        // destroy can unregister exactly this instance.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient((client = new AutonomousClient()
        {

            // Takes only ETH and EVT_ETH reports whose source ID matches this element's TID. Each
            // port has its own client, so every client accepts reports for all ports of the
            // element and notifyNewAutonomous filters again by aid.
            @Override
            public boolean accept(TL1Autonomous msg)
            {
                if (msg.getSid().equals(getMetaLightNE().getTID()) &&
                    (msg.getReport() == AutonomousReport.ETH || msg.getReport() == AutonomousReport.EVT_ETH))
                {
                    return true;
                }

                return false;
            }

            @Override
            public void notifyNewAutonomous(TL1Autonomous msg)
            {
                if (msg.getSid().equals(getMetaLightNE().getTID()))
                {
                    if (msg.getReport() == AutonomousReport.ETH)
                    {
                        // The affected port is named by the report's ENTITY_VER property; reports
                        // for any other aid are ignored.
                        CAid aid = (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER);
                        if (getAid().equals(aid))
                        {   
                        	// The SST text is captured before the report is applied, so a change
                        	// of state can be detected by comparing it afterwards.
                        	boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());                       	
                            String tempSST = getSST() ;
                        	try
                            {
                                // Only the fields listed in rept_prop are written; the return
                                // value says whether anything changed and is stored in
                                // entityChanged.
                                entityChanged = msg.getLine().applyValues(EthernetPort.this, rept_prop);
                                // SST changed from one non-null value to another. HSL ports then
                                // reread MAC loopback data and IP probe data, each only where
                                // supported. Non-HSL ports on NGN models reread the LBR loopback
                                // counters instead.
                                if (tempSST != null && getSST() != null &&  !tempSST.equals(getSST())){                               		
	                               	if(isHSL) {
		                               	if(getMetaLightNE().getProductSupport().isSupported(SupportItem.MACLPBK)) {
											refreshMACLPBK();
											refreshMACRLBKStats();
	                                	}    											
		                    			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.IPPROBE_PORT))
		                    			{
		                    				refreshIPProbe();
		                    				refreshIPProbeStats();
		                    			}  
	                    			}else if(getMetaLightNE().getProductSupport().isModelNgn()) {
	                    				refreshLbrLbmRLBKStats();
	                    			}
                                }else if((tempSST ==null && getSST() != null) || (tempSST!=null && getSST() ==null)){
                                	if(isHSL) {
                                		if(getMetaLightNE().getProductSupport().isSupported(SupportItem.MACLPBK)) {
											refreshMACLPBK();
											refreshMACRLBKStats();
                                		}                               		
                                		if(getMetaLightNE().isSupported(SupportItem.IPPROBE_PORT)) {                                			
                                			refreshIPProbe();
                                			refreshIPProbeStats();
                                		}
                                	}
                                }                                
                            }
                            catch (Exception e)
                            {
                            	// Any failure while applying the report is logged and followed by
                            	// a full refresh. Exceptions from that refresh are discarded, so
                            	// the handler still runs the steps below.
                            	try {
	                                DebugUtil.println("Problem in report of ETH " + msg.getLine());
	                                e.printStackTrace();
	                                refresh();
                            	}catch(Exception ex) {}
                            } 
                    		// Queue data, and on 6xxDP models the whole port, are reread after
                    		// every ETH report for this port, whether or not applying the report
                    		// succeeded.
                    		if (getMetaLightNE().isSupported(SupportItem.QCLUSTERPROFILES)){
                    			refreshEthQueue();
                    		}   
                    		if(getMetaLightNE().getProductSupport().isModel6xxDP()) {
                    			refresh();
                    		}                          
                            manageEvents();
                        }
                    }
                    else if (msg.getReport() == AutonomousReport.EVT_ETH)
                    {
                        // Event reports for this port only trigger an alarm reread; no
                        // configuration field is touched.
                        CAid aid = (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER);
                        if (getAid().equals(aid))
                        {
                            refreshAlarms();
                        }
                    }
                }

            }
        }));
        // The port itself is registered as a second client for DBCHG reports; see accept and
        // notifyNewAutonomous below.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        oamEfm = new OamEfm(aid, ne);
        // testEthernetPort exists only on elements that support REDUNDANT_FACILITY; on other
        // elements getTestEthernetPort returns null.
        if (ne.isSupported(SupportItem.REDUNDANT_FACILITY))
        {
            testEthernetPort = new TestEthernetPort(aid, ne);
        }
    }

    @Override
    public OamEfm getOamEfm()
    {
        return oamEfm;
    }

    @Override
    public OamEfmStatistics getOamEfmStatistics()
    {
        // Created on first request. destroyOamEfmStatistics and destroy release it and set the
        // field back to null, so the next call creates a fresh entity.
        if (oamEfmStatistics == null)
        {
            oamEfmStatistics = new OamEfmStatistics(getAid(), (MetaLightNE) ne);
        }
        return oamEfmStatistics;
    }

    public void destroyOamEfmStatistics()
    {
        if(oamEfmStatistics != null){
            oamEfmStatistics.destroy();
        	oamEfmStatistics = null;
        }
    }

    @Override
    public EthernetStatistics getEthernetStatistics()
    {
        return statistics;
    }
    private TestEthernetPort testEthernetPort;

    public TestEthernetPort getTestEthernetPort()
    {
        return testEthernetPort;
    }
    private EthPriority priority;
    private BoolYN flow_control;
    private BoolYN llcf;
    private BoolYN auto_flow_control;
    private EthMode mode;
    private EthMode auto_mode;
    private MDIType mdi;
    private MDIType auto_mdi;
    private BoolYN learn;
    private String sst_str;
    private CEthAid lag;
    private SchedulerType schedule;
    private QoSType qos;
    private String mac;
    private Integer outLimitSize;
    private Integer lowBwSize;
    private Integer inLimitSize;
    private EthInLimitType inLimitType;

	/**
	 * Like the other setters that call addSetCall, this records the new value under the field name
	 * and does not assign the field, so getMode still returns the previous value right after the
	 * call. The loopback and probe setters further down assign their fields directly instead.
	 */
	@Override
	public void setMode(final StringEnumeration mode)
    {
    	addSetCall("mode", mode);
    }

    @Override
    public void setPriority(final StringEnumeration priority)
    {
    	addSetCall("priority", priority);
    }

    @Override
    public void setMDI(final StringEnumeration mdi)
    {
    	addSetCall("mdi", mdi);
    }
    
    @Override
    public void setLearning(final BoolYN l)
	{
		addSetCall("learn", l);
	}
    
    @Override
    public void setGpi(final BoolYN gpi)
    {
		addSetCall("gpi", gpi);
    }

    @Override
    public void setFlowControl(final BoolYN b)
    {
    	addSetCall("flow_control", b);
    }

    @Override
    public void setLLCF(final BoolYN b)
	{
		addSetCall("llcf", b);
	}
    
    @Override
    public void setSchedule(final StringEnumeration schedule)
    {
		addSetCall("schedule", schedule);
    }

    @Override
    public void setQos(final StringEnumeration qos)
    {
		addSetCall("qos", qos);
    }

    @Override
    public void setOutLimitSize(final Integer outLimitSize)
    {
		addSetCall("outLimitSize", outLimitSize);
    }
    
    @Override
    public void setLowBwSize(final Integer lowBwSize)
	{
		addSetCall("lowBwSize", lowBwSize);
	}
    @Override
    public void setInLimitSize(final Integer inLimitSize)
	{
		addSetCall("inLimitSize", inLimitSize);
	}
    @Override
    public void setInLimitType(final StringEnumeration inLimitType)
	{
		addSetCall("inLimitType", inLimitType);
	}

    /**
     * The LAG entity itself is passed as the value, while getLAG returns the CEthAid read back
     * from the element.
     */
    public void setLAG(final LAG lag)
    {
		addSetCall("lag", lag);
    }
    /**
     * Define getter/setter for Random Early Drop
     */
	@Override
    public void setRandomEarlyDrop(final BoolYN b)
    {
    	addSetCall("red", b);
    }

    /**
     * Define getter/setter for llcf_trigger
     */
	@Override
    public void setLlcfTrigger(final String llcfTrigger)
    {
    	addSetCall("llcf_trigger", llcfTrigger);
    }
    
    /**
     * Define getter/setter for llcf_mep_trigger
     */
    public void setLlcfMepTrigger(final String llcfMepTrigger) {
    	addSetCall("llcf_mep_trigger", llcfMepTrigger);
    }
    
    /**
     * Define getter/setter for learning
     */
	@Override
    public void setEthLearning(final StringEnumeration learning)
    {
    	addSetCall("learning", learning);
    }
    private BoolYN macsec;
    private String macseckey;
    private Integer macsecvlantagsinclear;
    /**
     * Define getter/setter for MACsec prameteres 
     * */
    public void setMacSec(final BoolYN macsec)
    {
    	addSetCall("macsec", macsec);
    }
    
	public void setMacSecKey(final String key) 
	{
    	addSetCall("macseckey", key);
	}

	public void setMacSecVlanInClear(final Integer macsecvlaninclear) 
	{
		addSetCall("macsecvlantagsinclear", macsecvlaninclear);
	}
	
	//--- getters/setters for MACsec Access parameters
	
	/**
	 * Get 'MACsec' state
	 * */
	@Override
	public BoolYN getMacSec() 
	{
		return macsec;
	}
	
	/**
	 * Get MACsec key
	 * */
	public String getMacSecKey() 
	{
		return macseckey;
	}
	public Integer getMacSecVlanTagsInClear() 
	{
		return macsecvlantagsinclear;
	}

	/**
     * Gets the aid of the aggregate port the ethernet port is
     * a member of
     * @return LAG aid
     */
    @Override
    public CEthAid getLAG()
    {
        return lag;
    }
    /**
     * A port outside any aggregate reports the NONE aid, which getEnabledProtocols treats as no
     * LAG membership.
     */
    @Override
    public CEthAid getDefaultLAG()
    {
        return CEthAid.NONE();
    }
    @Override
    public EthMode getMode()
    {
        return mode;
    }
    @Override
    public EthMode getDefaultMode()
    {
        return EthMode.AUTO;
    }
    @Override
    public EthMode getAutoMode()
    {
        return auto_mode;
    }

    @Override
    public MDIType getMDI()
    {
        return mdi;
    }
    /**
     * The COLAN port defaults to MDIX and every other port to MDI.
     */
    @Override
    public MDIType getDefaultMDI()
    {
        return getAid() == CEthAid.COLAN() ? MDIType.MDIX : MDIType.MDI;
    }
    @Override
    public MDIType getAutoMDI()
    {
        return auto_mdi;
    }

    @Override
    public EthPriority getPriority()
    {
        return priority;
    }

    @Override
    public Integer getOutLimitSize()
    {
        return outLimitSize;
    }
    @Override
    public Integer getLowBwSize()
	{
		return lowBwSize;
	}
    @Override
    public Integer getInLimitSize()
	{
		return inLimitSize;
	}
    @Override
    public EthInLimitType getInLimitType()
	{
		return inLimitType;
	}

    /**
     * Returns values of two different enumerations: EthPriority.HIGHEST for the COLAN port,
     * QoSType.L2 when the element supports L2PRIO, and EthPriority.OFF otherwise.
     */
    @Override
    public StringEnumeration getDefaultPriority()
    {
        return getAid() == CEthAid.COLAN() ? EthPriority.HIGHEST : getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO) ? QoSType.L2 : EthPriority.OFF;
    }
    @Override
    public BoolYN getFlowControl()
    {
        return flow_control;
    }
    @Override
    public BoolYN getLLCF()
	{
		return llcf;
	}
    /**
     * Default flow control is NO on elements that support FLOW_CONTROL_OFF and YES on all others.
     */
    @Override
    public BoolYN getDefaultFlowControl()
    {
        return getMetaLightNE().getProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF) ? BoolYN.NO : BoolYN.YES;
    }
    @Override
    public BoolYN getDefaultLLCF()
	{
		return BoolYN.NO;
	}
    @Override
    public BoolYN getAutoFlowControl()
    {
        return auto_flow_control;
    }
    @Override
    public BoolYN getLearning()
    {
        return learn;
    }
    @Override
    public BoolYN getGpi()
    {
        return gpi;
    }
    @Override
    public BoolYN getDeafultLearning()
    {
        return BoolYN.YES;
    }

    
    
    @Override
    public SchedulerType getSchedule()
    {	
        return schedule;
    }
    @Override
    public QoSType getQos()
    {
        return qos;
    }
    @Override
    public SchedulerType getDeafultSchedule()
    {	
        return SchedulerType.WFQ;
    }
    @Override
    public QoSType getDeafultQos()
    {
        return QoSType.L2;
    }
    /**
     * Raw SST text. The ETH and DBCHG handlers compare it before and after a reread to decide
     * which loopback data to reload.
     */
    @Override
    public String getSST()
    {
        return sst_str;
    }
    @Override
    public String getMac()
    {
        return mac;
    }
    @Override
    public BoolYN getRandomEarlyDrop()
    {
  	   return red;
    }
    /** 
     * Returns the port interface name 
     */
    @Override
    public String getIfalias()
    {
    	return ifalias;
    }
    /**
     * Sets the ifaslias for the port
     */
    @Override
    public void setIfalias(final String lifalias)
    {
    	addSetCall("ifalias", lifalias);
    }
    /**
    * Returns the Port L2 isolation
    */
	@Override
	public Integer getL2InOutInst() {
		return l2InOutInst;
	}
	/**
	 * Sets L2 isolation for the port
	 */
	@Override
	public void setL2InOutInst(final Integer v){
		addSetCall("l2InOutInst", v);
	}
	
	/** 
	 * Returns the port LLDP enabled or disabled 
	 */
    public BoolYN getLldpState()
    {
    	return lldpState;
    }
    
    /**
     * Sets the LLDP state for the port
     */
    public void setLldpState(final BoolYN lldpState)
    {
    	addSetCall("lldpState", lldpState);
    }
    
    public ModeFlt getModeFlt()
    {
    	return modeFlt;
    }
    @Override
    public Class<String> getSSTClass()
    {
        return String.class;
    }
    
    @Override
    public BoolYN getDefaultRed(){
    	return BoolYN.NO;
    }  
    /**
     * A null trigger read back from the element is returned as EMPTY, so callers never see null
     * here.
     */
    @Override
    public String getLlcftrigger()
    {
        if (llcf_trigger == null)
        {
            return EMPTY;
        }
        else
        {
            return llcf_trigger;
        }
    }
    
    public String getLlcfMepTrigger()
    {
        if (llcf_mep_trigger == null)
        {
            return EMPTY;
        }
        else
        {
            return llcf_mep_trigger;
        }
    }
    
    /**
     * Falls back to AUTO while no value has been read, which matches getDefaultEthLearning.
     */
    @Override
    public EthLearningType getEthLearning()
    {
        if (learning == null)
        {
            return EthLearningType.AUTO;
        }
        else
        {
            return learning;
        }
    }
    @Override
    public EthLearningType getDefaultEthLearning()
    {
        return EthLearningType.AUTO;
    }
    
    
    /**
	 * @return the autoWeight
	 */
	public BoolYN getAutoWeight() 
	{
		return autoWeight;
	}

	/**
	 * @param autoWeight the autoWeight to set
	 */
	public void setAutoWeight(final BoolYN autoWeight) 
	{
		addSetCall("autoWeight", autoWeight);
	}
	public BoolYN getDefaultAutoWeight() {
		return BoolYN.NO;
	}

    /**
	 * Returns Auto calculation of WFQ weights 
	 */
	public String getAutoWfqWeights() {
		return autoWfqWeights;
	}

	/**
	 * Sets auto calculation of WFQ weights to port
	 */
	public void setAutoWfqWeights(String autoWfqWeights) {
	  	addSetCall("autoWfqWeights", autoWfqWeights);
	}
	
	/**
	 * Filled only on NGN models, whose property map is the only one listing it; there is no
	 * setter.
	 */
	public String getAwfqLastChange() {
		return awfqLastChange;
	}

  /*******  NG QCluster profiles ****/
	public String getqCluserProfile() {
		return qCluserProfile;
	}

	/**
	 * Sets the QCluster profile to port
	 */ 
	public void setqCluserProfile(String qCluserProfile) {
	  	addSetCall("qCluserProfile", qCluserProfile);
	}

  /*******  End NG QCluster profiles ****/
		
	/**
	 * @return the vlanTrans
	 */
	public BoolYN getVlanTrans() {
		return vlanTrans;
	}

	/**
	 * @param vlanTrans the vlanTrans to set
	 */
	public void setVlanTrans(final BoolYN vlanTrans) {
		addSetCall("vlanTrans", vlanTrans);
	}
	public BoolYN getDefaultVlanTran(){
		return BoolYN.NO;
	}

  /**
	 * @return the outerTagId
	 */
	public Integer getOuterTagId() {
		return outerTagId;
	}

	/**
	 * @param value the outerTagId to set
	 */
	public void setOuterTagId(final Integer value) {
		addSetCall("outerTagId", value);
	}

	/**
	 * @return the innerTagId
	 */
	public Integer getInnerTagId() {
		return innerTagId;
	}

	/**
	 * @param value the innerTagId to set
	 */
	public void setInnerTagId(final Integer value) {
		addSetCall("innerTagId", value);
	}

	/**
	 * @return the outerTagValue
	 */
	public String getOuterTagValue() {
		// The outer and inner tag values appear only in the NGN property map and have no setters,
		// so they are read-only on this class.
		return outerTagValue;
	}

	/**
	 * @return the innerTagValue
	 */
	public String getInnerTagValue() {
		return innerTagValue;
	}

  
	/** 
	 * Returns the mapped internal fields to the formatter properties
	 */
	@Override
    public Map<Property, String> getProperties()
    {
	  Map<Property, String> retValue = null;
	  final ProductSupport productSupport = getMetaLightNE().getProductSupport();
      // The model checks run in a fixed order that decides the map: NGN first, then
      // FORMATER_PROPERTY_50, then FORMATER_PROPERTY_3000. An element matching none of them gets
      // null. Each map is built on first use and reused for every port afterwards.
      if(productSupport.isModelNgn())
      {
    	  if (propertiesNgn == null)
          {
              associatePropNGN();
          }
    	  retValue = propertiesNgn;
      }
      else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
      {
          if (properties50 == null)
          {
              associateProp50();
          }
          retValue = properties50;
      }
      else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
      {
          if (properties3000 == null)
          {
              associateProp3000();
          }
          retValue = properties3000;
      }
      return retValue;
    }

    /**
     * Releases the statistics, OAM, OAM statistics and test entities and unregisters both
     * dispatcher clients. Any exception is swallowed so that super.destroy still runs. The fields
     * are nulled, so getOamEfm and getOamEfmEnabled must not be used afterwards.
     */
    @Override
    public void destroy()
    {
        try
        {
            if(statistics != null) {
            	statistics.destroy();
            }
            statistics = null;
            
        	if(oamEfm != null) 
        	{
        	    oamEfm.destroy();
        	}
        	oamEfm = null;
        	
        	if(oamEfmStatistics!=null) {
        		oamEfmStatistics.destroy();
        	}
        	oamEfmStatistics = null;
        	
        	if(testEthernetPort != null){
        		testEthernetPort.destroy();
        	}
            testEthernetPort = null;
        	
            if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null) 
            {
            	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
            	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
            }
        }
        catch (Exception e)
        {
        }
        super.destroy();
    }

    /**
     * Sends INIT for this aid on the calling thread, without the event-thread hand-off used by the
     * methods below; the response lines are not read.
     */
    public void init()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Before the port's own update, an ETH port being disabled in this transaction on a
     * COMetaLightNE first has its connection disabled and pushed to the element, if that
     * connection is enabled. A null isEnabled value means the transaction does not touch the
     * enabled state, so no extra step runs.
     */
    @Override
    protected void doUpdateAgent()
    {
        if (getAid().getPrefix().equals(AIDPrefix.ETH))
        {
            Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
            boolean delete = enable_obj != null && !enable_obj;
            if (delete &&
                getMetaLightNE() instanceof COMetaLightNE &&
                ((COMetaLightNE) getMetaLightNE()).getConnection((CEthAid) getAid()).isEnabled())
            {
                ((COMetaLightNE) getMetaLightNE()).getConnection((CEthAid) getAid()).setEnabled(false);
                ((COMetaLightNE) getMetaLightNE()).getConnection((CEthAid) getAid()).updateAgent();
            }
        }
        super.doUpdateAgent();
    }

    /**
     * returns true if ethernet port is an optical port that needs an SFP
     * @return true if ethernet port is an optical port
     */
    public boolean needSFP()
    {
        // Decided from the first aid index, and only for ETH ports. On ICPE models the optical
        // ports are those below firstGigaEth + SFPCount; with 5 and 2 that is every index up to 6.
        // On other models every index from firstGigaEth upward needs an SFP.
        if (getAid().getPrefix().equals(AIDPrefix.ETH))
        {
            if (ne.getIProductSupport().isModelICpe())
            {
                return (getAid().getIndexes()[0] <
                        getMetaLightNE().getFirstGigaEth() + getMetaLightNE().getSFPCount());
            }
            else
            {
                return (getAid().getIndexes()[0] >= getMetaLightNE().getFirstGigaEth());
            }
        }
        return false;
    }

    /**
     * The SFP slot is the port index minus getFirstSfpOffset, looked up on the active SDU.
     * Example: index 7 with offset 5 gives slot 2. Returns null when needSFP is false.
     */
    public SFP getSFP()
    {
        if (needSFP())
        {
            return getMetaLightNE().getSFP(getMetaLightNE().getActiveSDUIndex(),
                                           getAid().getIndexes()[0] - getMetaLightNE().getFirstSfpOffset());
        }
        return null;
    }

    /**
     * Delegates to the OAM entity, so it needs the entity created in the constructor and fails
     * once destroy has cleared it.
     */
    @Override
    public BoolYN getOamEfmEnabled()
    {
        return getOamEfm().getEnabled();
    }

    /**
     * Refreshes Oam Entity
     * @throws RuntimeException
     */
    private void refreshOam() throws RuntimeException
    {
        // Only elements with OAM_EFM_ETH_PORT have OAM on ports. The entity is marked changed
        // after both the OAM and its statistics are reread.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
        {
            refreshOamEfm();
            refreshOamEfmStatistics();
            entityChanged = true;
        }
    }
    
    // OAM is not refreshed for LAG ports
	@Override
	public void refresh(boolean refreshAlarms)
    {
			// The base refresh runs first. Queue and IP probe data follow where supported, and
			// refreshIPProbe itself returns at once for non-HSL ports.
			super.refresh(refreshAlarms);
	       if(! AIDPrefix.LAG.equals(getAid().getPrefix())) {
				refreshOam();
			}
	        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.QCLUSTERPROFILES) )
	        {
	            refreshEthQueue();
	        }
	        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.IPPROBE_PORT))
	        {
	            refreshIPProbe();
	        }
        	
    }

	/**
	 * Full reread: the normal refresh with alarms, then MAC loopback data on HSL ports and LBR
	 * counters on NGN models, both only with MACLPBK support. Queues and IP probe statistics on
	 * HSL ports follow where supported. The entity is then marked refreshed and the method reports
	 * success.
	 */
	@Override
	public boolean refreshAllCommands() {
        refresh(true);
        boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());
	      if(getMetaLightNE().getProductSupport().isSupported(SupportItem.MACLPBK)) {
	          if (isHSL)
	          {
	          	refreshMACLPBK();
	          	refreshMACRLBKStats();	  
	          }
	          if(getMetaLightNE().getProductSupport().isModelNgn()) {
	        	  refreshLbrLbmRLBKStats();
	          }
	      }        
	      if (getMetaLightNE().isSupported(SupportItem.QCLUSTERPROFILES))
	      {
	    	  refreshEthQueue();
	      }
	      if (getMetaLightNE().isSupported(SupportItem.IPPROBE_PORT))
	      {
	          if (isHSL)
	          {
	              refreshIPProbe();
	          	  refreshIPProbeStats();
	          }          
	      }  
	      setEntityRefreshed(true);
	      return true;
    }
    
    /**
     * Sets the OAM entity directly instead of recording an addSetCall on the port; updateOamEfm
     * pushes it.
     */
    public void setOamEfmEnabled(BoolYN oamEfmEnabled)
    {
        getOamEfm().setEnabled(oamEfmEnabled);
    }

    /**
     * Updates OAM entity
     * @throws RuntimeException
     */
    public void updateOamEfm() throws RuntimeException
    {
        // Pushes the OAM entity's state. On a TL1 error the element's description is shown in an
        // error dialog when present, the OAM state is reread, and the exception is printed instead
        // of reaching the caller.
        entityChanged = true;
        try
        {
            getOamEfm().updateAgent(false);
        }
        catch (TL1ErrorException e)
        {
        	if(e.getTL1Error().getErrorDescription() != null)
        		MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
            refreshOamEfm();
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // reroute the report event
    @Override
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        // Handles the DBCHG reports accepted below. The port is reread without alarms and the SST
        // text before and after is compared, with null treated as empty. If MACLPBK appears in
        // only one of the two, HSL ports reload MAC loopback data and NGN models reload the LBR
        // counters.
        entityChanged = true;
        String old_sst = getSST();
        refresh(false);
        String new_sst = getSST();
        if (old_sst == null)
        {
            old_sst = EMPTY;
        }
        if (new_sst == null)
        {
            new_sst = EMPTY;
        }
        //check if Maclpbk was removed or added from SST
        boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());
        if ((old_sst.contains(CommandModifier.MACLPBK.toString()) && !new_sst.contains(CommandModifier.MACLPBK.toString())) || 
        	(!old_sst.contains(CommandModifier.MACLPBK.toString()) && new_sst.contains(CommandModifier.MACLPBK.toString())))
        {
        	if(isHSL) {
        		refreshMACLPBK();
        		refreshMACRLBKStats();
        	}if(getMetaLightNE().getProductSupport().isModelNgn()) {
        		refreshLbrLbmRLBKStats();
        	}
        }
        // For a DBCHG, a command text containing -IPPROBE reloads the probe on HSL ports, and
        // queues are reloaded where supported.
        if(message.getReport().equals(AutonomousReport.DBCHG)){
			String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if(isHSL && cmd.indexOf("-" + CommandModifier.IPPROBE) >= 0) {
				refreshIPProbe();
			}
			if (getMetaLightNE().isSupported(SupportItem.QCLUSTERPROFILES))
		    {
		    	refreshEthQueue();
		    }
		}
    }

    /**
     * Accepts a DBCHG for this element unless its source is INTERNAL or its AID range is empty or
     * cannot be parsed. A missing source property counts as not internal. The range is parsed
     * first in the form selected by the true flag, then in the plain form.
     */
    @Override
	public boolean accept(TL1Autonomous message) {
		
		if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.DBCHG)) {

			DBCHGSource source = message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) != null
					? (DBCHGSource) message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) : null;
			if (DBCHGSource.INTERNAL.equals(source)) {
				return false;
			}

			String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

			if (range == null || range.isEmpty()) {
				return false;
			}
			
			else {
				CAid[] aids = null;
				aids = Aid.aidRangeToArray(range, true);		
				if (aids == null) {
					aids = Aid.aidRangeToArray(range);
				}
				if (aids == null) {
					return false;
				}
					
					// For this port's own aid, the report is accepted when the command contains
					// -OAM or -ETH, or contains QUEUES after its first character.
					for (int i = 0; i < aids.length; i++)
					{
						final CAid aid = aids[i];
						 if(getAid().equals(aid)) 
					     {               
							 if (range.length()>0 && (cmd.indexOf("-" + CommandModifier.OAM) >= 0 || cmd.indexOf("-" + CommandModifier.ETH) >= 0)) {
						            return true;

							 }  if (cmd.indexOf(CommandModifier.QUEUES.toString()) > 0) { 							
						    	 return true; 
						    }
					     }
					}

					 // A -IPPROBE command is accepted for any parsed range, even one that does not
					 // include this port's aid.
					 if(cmd.indexOf("-" + CommandModifier.IPPROBE) >= 0) {
							 return true;
					  }
					
					
    			}
		}
	return false;
				}

    /**
     * Performs OAM Loopback
     * @throws RuntimeException In case of an general error 
     */
    public void performOamEfmLoopback() throws RuntimeException
    {
        getOamEfm().performOamEfmLoopback();
    }

    /**
     * Refreshes OAM
     * @throws RuntimeException In case of an general error 
     */
    public void refreshOamEfm() throws RuntimeException
    {
        getOamEfm().refresh();
    }

    /**
     * Refreshes OAM statistics
     * @throws RuntimeException In case of an general error 
     */
    public void refreshOamEfmStatistics() throws RuntimeException
    {
        getOamEfmStatistics().refresh();
    }
    
    /**
     * Applies response lines fetched elsewhere to the OAM entity and its statistics, each with its
     * own property map. A null line is skipped, and passing a statistics line creates the
     * statistics entity if it does not exist yet.
     */
    public void applyPropertiesForOamEfm(CLine lineOamEfm, CLine lineOamEfmStats)
    {

        if (lineOamEfm != null)
        {
            lineOamEfm.applyProperties(getOamEfm(), getOamEfm().getProperties());
        }
        if (lineOamEfmStats != null)
        {
            lineOamEfmStats.applyProperties(getOamEfmStatistics(), getOamEfmStatistics().getProperties());
        }
    }
    
    /**
     * Applies the given lines to this port with the model's map from getProperties; a null
     * argument does nothing.
     */
    public void applyPropertiesEthQueues(CLine lines)
    {
	        if (lines != null)
	        {
	            lines.applyProperties(this, getProperties());
	        }
    }
    /**
     * Updates the detected Ethernet list by this port when LLDP is supported
     */
    @Override
    public void manageEvents() {
    	// On elements where isTl1VerSupport_7_3_0andUp is false and LLDP is supported, ETH and
    	// COLAN ports update the element's detected Ethernet list before the base event handling
    	// runs.
    	if (!getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp())
    	{	
    		if(getMetaLightNE().getProductSupport().isSupported(SupportItem.LLDP) &&
    			(getAid().getPrefix().equals(AIDPrefix.ETH) || getAid().getPrefix().equals(AIDPrefix.COLAN)))
    		{
    			getMetaLightNE().getDetectedEthsList().updateDetectedEthByPort(this);
    		}
    	}
    	super.manageEvents();
    }
    /**
    * Returns the Protected Ports
    */
	public BoolYN getProtectedPorts() {
		// A value never read from the element is reported as NO rather than null.
		if(protectedPorts == null){
			return BoolYN.NO;
		}
		return protectedPorts;
	}
	/**
	 * Sets the Protected Ports for the port
	 */
	public void setProtectedPorts(final BoolYN v){
		addSetCall("protectedPorts", v);
	}

    /**
     * Needs the test port, which exists only on REDUNDANT_FACILITY elements; on others
     * getTestEthernetPort returns null.
     */
    public void startTestEthPeer() throws TL1ErrorException
    {
        getTestEthernetPort().startTestEthPeer();

    }

    public boolean isInRule()
    {
        return inRule;
    }

    public void setEthernetPortInRule(boolean rule)
    {
        this.inRule = rule;
    }

    /**
    * Returns the SSMQL
    */
	@Override
	public StringEnumeration getSsmql() 
	{
		return ssmql;
	}
	
	/**
	 * Sets the SSMQL for the port
	 */
	public void setSsmql(SSMQLevel ssmql) 
	{
		addSetCall("ssmql", ssmql);
	}
	
	/**
	 * Returns the SSMQL In value
	 */
	@Override
	public Object getAssmqlin() 
	{
		return assmqlin;
	}

	/**
	 * Sets the SSMQL In value for the port
	 */
	public void setAssmqlin(ASSMQLevelIn assmqlin) 
	{
		addSetCall("assmqlin", assmqlin);
	}
	
	/**
	* Returns the SyncEIn
	*/
	@Override
	public BoolYN getSynceincap() 
	{
		return synceincap;
	}
	
	/**
	 * Sets the SyncEIn for the port
	 */
	public void setSynceincap(BoolYN synceincap) 
	{
		addSetCall("synceincap", synceincap);
	}
	
	/**
	* Returns the SyncE Out
	*/
	@Override
	public BoolYN getSynceoutcap()
	{
		return synceoutcap;
	}
	
	/**
	 * Sets the SyncE Out for the port
	 */
	public void setSynceoutcap(BoolYN synceoutcap) 
	{
		addSetCall("synceoutcap", synceoutcap);		
	}
	
	
	/**
	* Returns the Allow SSM Out
	*/
	@Override
	public BoolYN getAllowssmout() 
	{
		return allowssmout;
	}
	
	/**
	 * Sets the Allow SSM Out for the port
	 */
	public void setAllowssmout(BoolYN allowssmout)
	{
		addSetCall("allowssmout", allowssmout);
	}
	
	/**
	* Returns the Cascade Master option
	*/
	public BoolYN getCascadeMaster()
	{
		return cascademaster;
	}
	
	/**
	 * Sets the Cascade Master option for the port
	 */
	public void setCascadeMaster(BoolYN cascademaster) 
	{
		addSetCall("cascademaster", cascademaster);
	}
	
	/**
     * Checks if the ETH is a primary or secondary CES clock source.
     * @return true if the ETH is used as clock 
     */
    public boolean isUsedAsClock()
    {
    	// True when the element's CES clock names this aid as its primary or secondary source;
    	// false when the element has no CES clock.
    	final CESClock ce = getMetaLightNE().getCesClock();
    	
        if( ce != null )
        {
        	if(ce.getPrimarySource() != null && ce.getPrimarySource().equals( getAid() ) )
        	{
        		return true;
        	}
        	else
        	{
        		return ce.getSecondarySource() != null && ce.getSecondarySource().equals( getAid() );
        	}
        }
        return false;
    }   

	// -------------------------------- Add properties for individual model ------------------------------ //

    private void associatePropNGN(){
    	// NGN map. It adds tag ids and values, the QCluster profile, auto WFQ, vlanTrans, cmByDei
    	// and MACsec fields, but has no priority, schedule, qos, gpi, red, low bandwidth,
    	// protected ports or PoE fields.
    	try{
    		propertiesNgn = new HashMap<Property, String>();
            associateProperty(propertiesNgn, EthPortProperty.MODE, "mode");
            associateProperty(propertiesNgn, EthPortProperty.AMODE, "auto_mode");
            
            associateProperty(propertiesNgn, EthPortProperty.FLOWCTRL, "flow_control");
            associateProperty(propertiesNgn, EthPortProperty.AFLOWCTRL, "auto_flow_control");
            
            associateProperty(propertiesNgn, EthPortProperty.MDI, "mdi");
            associateProperty(propertiesNgn, EthPortProperty.AMDI, "auto_mdi");
            
            associateProperty(propertiesNgn, EthPortProperty.SST_VER, "sst_str");
            
            associateProperty(propertiesNgn, EthPortProperty.MAC, "mac");

            associateProperty(propertiesNgn, EthPortProperty.OUTLMTSIZE, "outLimitSize");
            associateProperty(propertiesNgn, EthPortProperty.INLMTSIZE, "inLimitSize");
            associateProperty(propertiesNgn, EthPortProperty.INLMTTYPE, "inLimitType");
            
            associateProperty(propertiesNgn, EthPortProperty.LLCF, "llcf");
            
            associateProperty(propertiesNgn, EthPortProperty.LAG, "lag");

            associateProperty(propertiesNgn, EthPortProperty.LLCFTRIGGER, "llcf_trigger");
            associateProperty(propertiesNgn, EthPortProperty.LLCFMEPTRIGGER, "llcf_mep_trigger");
            associateProperty(propertiesNgn, EthPortProperty.LEARNING, "learning");
            associateProperty(propertiesNgn, EthPortProperty.IFALIAS, "ifalias");
            
            associateProperty(propertiesNgn, EthPortProperty.L2INOUTINST, "l2InOutInst");
            
            associateProperty(propertiesNgn, EthPortProperty.PVIDCOS, "pvidCOS");
            
            associateProperty(propertiesNgn, EthPortProperty.LLDP_STATE, "lldpState");
            associateProperty(propertiesNgn, EthPortProperty.AWFQ, "autoWeight");
        	associateProperty(propertiesNgn, EthPortProperty.AWFQLASTCHANGE, "awfqLastChange");
            associateProperty(propertiesNgn, EthPortProperty.AWFQWEIGHTS, "autoWfqWeights");
            
        	associateProperty(propertiesNgn, EthPortProperty.OUTERTAGID, "outerTagId");
            associateProperty(propertiesNgn, EthPortProperty.INNERTAGID, "innerTagId");
            associateProperty(propertiesNgn, EthPortProperty.OUTERTAGVALUE, "outerTagValue");
            associateProperty(propertiesNgn, EthPortProperty.INNERTAGVALUE, "innerTagValue");
            
            associateProperty(propertiesNgn, EthPortProperty.QCPROFILE, "qCluserProfile");  
            associateProperty(propertiesNgn, EthPortProperty.VLANTRANS, "vlanTrans");  
            associateProperty(propertiesNgn, EthPortProperty.CMBYDEI, "cmByDei");  
            
            // SSMQL parameters on ports
            associateProperty(propertiesNgn, EthPortProperty.SSMQL, "ssmql");
            associateProperty(propertiesNgn, EthPortProperty.ASSMQLIN, "assmqlin");
            associateProperty(propertiesNgn, EthPortProperty.ALLOWSSMOUT, "allowssmout");
            associateProperty(propertiesNgn, EthPortProperty.SYNCEINCAP, "synceincap");
            associateProperty(propertiesNgn, EthPortProperty.SYNCEOUTCAP, "synceoutcap");
            associateProperty(propertiesNgn, EthPortProperty.CASCADEMASTER, "cascademaster");
            associateProperty(propertiesNgn, EthPortProperty.MACSEC, "macsec");
            associateProperty(propertiesNgn, EthPortProperty.MACSECKEY, "macseckey");
            associateProperty(propertiesNgn, EthPortProperty.MACSECVLANTAGSINCLEAR, "macsecvlantagsinclear");
        } catch (java.lang.NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the EthernetPort NGN fields not found");
        }
		
	}
    
    private void associateProp50()
    {
        try
        {
            // Adds priority, qos, low bandwidth, gpi, protected ports and the PoE fields. Unlike
            // the 3000 map it has no schedule, red or modeFlt entries.
            properties50 = new HashMap<Property, String>();

            associateProperty(properties50, EthPortProperty.MODE, "mode");
            associateProperty(properties50, EthPortProperty.AMODE, "auto_mode");
            associateProperty(properties50, EthPortProperty.FLOWCTRL, "flow_control");
            associateProperty(properties50, EthPortProperty.AFLOWCTRL, "auto_flow_control");
            associateProperty(properties50, EthPortProperty.MDI, "mdi");
            associateProperty(properties50, EthPortProperty.AMDI, "auto_mdi");
            associateProperty(properties50, EthPortProperty.PRIORITY, "priority");
            associateProperty(properties50, EthPortProperty.QOS, "qos");
            associateProperty(properties50, EthPortProperty.SST_VER, "sst_str");

            associateProperty(properties50, EthPortProperty.MAC, "mac");

            associateProperty(properties50, EthPortProperty.OUTLMTSIZE, "outLimitSize");
            associateProperty(properties50, EthPortProperty.INLMTSIZE, "inLimitSize");
            associateProperty(properties50, EthPortProperty.INLMTTYPE, "inLimitType");
            associateProperty(properties50, EthPortProperty.LOWBWTH, "lowBwSize");
            associateProperty(properties50, EthPortProperty.GPI, "gpi");
            associateProperty(properties50, EthPortProperty.LLCF, "llcf");
            associateProperty(properties50, EthPortProperty.LAG, "lag");
            associateProperty(properties50, EthPortProperty.LLCFTRIGGER, "llcf_trigger");
            associateProperty(properties50, EthPortProperty.LLCFMEPTRIGGER, "llcf_mep_trigger");
            associateProperty(properties50, EthPortProperty.LEARNING, "learning");
            associateProperty(properties50, EthPortProperty.IFALIAS, "ifalias");
            associateProperty(properties50, EthPortProperty.PROTECTEDPORTS, "protectedPorts");
            associateProperty(properties50, EthPortProperty.L2INOUTINST, "l2InOutInst");
            
            // SSMQL parameters on ports
            associateProperty(properties50, EthPortProperty.SSMQL, "ssmql");
            associateProperty(properties50, EthPortProperty.ASSMQLIN, "assmqlin");
            associateProperty(properties50, EthPortProperty.ALLOWSSMOUT, "allowssmout");
            associateProperty(properties50, EthPortProperty.SYNCEINCAP, "synceincap");
            associateProperty(properties50, EthPortProperty.SYNCEOUTCAP, "synceoutcap");
            
            associateProperty(properties50, EthPortProperty.PVIDCOS, "pvidCOS");
            associateProperty(properties50, EthPortProperty.LLDP_STATE, "lldpState");
            
            associateProperty(properties50, EthPortProperty.PSEENABLE, "pseenable");
            associateProperty(properties50, EthPortProperty.PSEMODE, "psemode");
            
            associateProperty(properties50, EthPortProperty.APSEMODE, "apsemode");
            associateProperty(properties50, EthPortProperty.APSEMODE, "apsemode");
        }
        catch (java.lang.NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the EthernetPort fields not found");
        }
    }

    private void associateProp3000()
    {
        try
        {
            // Includes schedule, red and modeFlt, but no llcf, llcf_mep_trigger, learning,
            // pvidCOS, protected ports, low bandwidth or PoE fields.
            properties3000 = new HashMap<Property, String>();

            associateProperty(properties3000, EthPortProperty.MODE, "mode");
            associateProperty(properties3000, EthPortProperty.AMODE, "auto_mode");
            associateProperty(properties3000, EthPortProperty.FLOWCTRL, "flow_control");
            associateProperty(properties3000, EthPortProperty.AFLOWCTRL, "auto_flow_control");
            associateProperty(properties3000, EthPortProperty.MDI, "mdi");
            associateProperty(properties3000, EthPortProperty.AMDI, "auto_mdi");
            associateProperty(properties3000, EthPortProperty.PRIORITY, "priority");
            associateProperty(properties3000, EthPortProperty.SCHEDULE, "schedule");
            associateProperty(properties3000, EthPortProperty.QOS, "qos");
            associateProperty(properties3000, EthPortProperty.SST_VER, "sst_str");

            associateProperty(properties3000, EthPortProperty.MAC, "mac");

            associateProperty(properties3000, EthPortProperty.OUTLMTSIZE, "outLimitSize");
            associateProperty(properties3000, EthPortProperty.INLMTSIZE, "inLimitSize");
            associateProperty(properties3000, EthPortProperty.INLMTTYPE, "inLimitType");
            associateProperty(properties3000, EthPortProperty.GPI, "gpi");
            associateProperty(properties3000, EthPortProperty.LAG, "lag");
            associateProperty(properties3000, EthPortProperty.RED, "red");
            associateProperty(properties3000, EthPortProperty.LLCFTRIGGER, "llcf_trigger");
            associateProperty(properties3000, EthPortProperty.IFALIAS, "ifalias");
            associateProperty(properties3000, EthPortProperty.L2INOUTINST, "l2InOutInst");
            associateProperty(properties3000, EthPortProperty.MODEFLT, "modeFlt");
            
            associateProperty(properties3000, EthPortProperty.LLDP_STATE, "lldpState");
            // SSMQL parameters on ports
            associateProperty(properties3000, EthPortProperty.SSMQL, "ssmql");
            associateProperty(properties3000, EthPortProperty.ASSMQLIN, "assmqlin");
            associateProperty(properties3000, EthPortProperty.ALLOWSSMOUT, "allowssmout");
            associateProperty(properties3000, EthPortProperty.SYNCEINCAP, "synceincap");
            associateProperty(properties3000, EthPortProperty.SYNCEOUTCAP, "synceoutcap");
        }
        catch (java.lang.NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the EthernetPort fields not found");
        }
    }

	public Integer getPvidCOS() {
		return pvidCOS;
	}

	public void setPvidCOS(Integer pvidCOS) {
		addSetCall("pvidCOS", pvidCOS);
	}
	
	/**
	 * @return the macSa
	 */
	public String getMacSa() {
		return macSa;
	}


	/**
	 * @param macSa the macSa to set
	 */
	public void setMacSa(String macSa) {
		// Assigns the field directly without addSetCall; the value only reaches the element when
		// operMACRLBK sends it.
		this.macSa = macSa;
	}


	/**
	 * @return the macDa
	 */
	public String getMacDa() {
		return macDa;
	}


	/**
	 * @param macDa the macDa to set
	 */
	public void setMacDa(String macDa) {
		this.macDa = macDa;
	}


	/**
	 * @return the keepMacDA
	 */
	public BoolYN getKeepMacDA() {
		return keepMacDA;
	}


	/**
	 * @param keepMacDA the keepMacDA to set
	 */
	public void setKeepMacDA(BoolYN keepMacDA) {
		this.keepMacDA = keepMacDA;
	}
	
	/**
	 * @return the ipSa
	 */
	public String getIpSa() {
		return ipSa;
	}


	/**
	 * @param ipSa the ipSa to set
	 */
	public void setIpSa(String ipSa) {
		// The IP loopback setters also assign directly and are read by operMACRLBK; a later
		// refreshMACLPBK overwrites them on IPLPBK_PORT elements.
		this.ipSa = ipSa;
	}


	/**
	 * @return the ipDa
	 */
	public String getIpDa() {
		return ipDa;
	}


	/**
	 * @param ipDa the ipDa to set
	 */
	public void setIpDa(String ipDa) {
		this.ipDa = ipDa;
	}


	/**
	 * @return the portSa
	 */
	public String getPortSa() {
		return portSa;
	}


	/**
	 * @param portSa the portSa to set
	 */
	public void setPortSa(String portSa) {
		this.portSa = portSa;
	}


	/**
	 * @return the portDa
	 */
	public String getPortDa() {
		return portDa;
	}


	/**
	 * @param portDa the portDa to set
	 */
	public void setPortDa(String portDa) {
		this.portDa = portDa;
	}


	/**
	 * @return the switchIP
	 */
	public BoolYN getSwitchIP() {
		return switchIP;
	}


	/**
	 * @param switchIP the switchIP to set
	 */
	public void setSwitchIP(BoolYN switchIP) {
		this.switchIP = switchIP;
	}


	/**
	 * @return the ipver
	 */
	public String getIpver() {
		return ipver;
	}


	/**
	 * @param ipver the ipver to set
	 */
	public void setIpver(String ipver) {
		this.ipver = ipver;
	}

	/**
	 * @return the rxFrames
	 */
	public Long getRxFrames() {
		return rxFrames;
	}


	public Long getRxBytes() {
		return rxBytes;
	}


	public Long getInvalidRxFrames() {
		return invalidRxFrames;
	}
	public Long getRxFramesLbr() {
		return rxFramesLbr;
	}


	public void setRxFramesLbr(Long rxFramesLbr) {
		this.rxFramesLbr = rxFramesLbr;
	}


	public Long getRxBytesLbr() {
		return rxBytesLbr;
	}


	public void setRxBytesLbr(Long rxBytesLbr) {
		this.rxBytesLbr = rxBytesLbr;
	}
	
    /**
     * 
     * @return pseenable - true/false status
     */
    public BoolYN getPseEnable() {
    	return pseenable;
    }
    
    /**
     * 
     * @return pse mode
     */
    public PoEMode getPseMode() {
    	return psemode;
    }
    
    /**
     * 
     * @return actual pse mode
     */
    public PoEMode getPseActualMode() {
    	return apsemode;
    }
	/**
	 * @return the cmByDei
	 */
	public BoolYN getCmByDei() {
		return cmByDei;
	}


	/**
	 * @param cmByDei the cmByDei to set
	 */
	public void setCmByDei(BoolYN cmByDei) {
		addSetCall("cmByDei", cmByDei);
	}


	public Integer getMACLpbkTmo() {
		return macLpbkTmo;
	}


	public ProgStatus getMACLpbkStatus() {
		return macLpbkStatus;
	}


	public Integer getMacLpbkVid() {
		return macLpbkVid;
	}
	/**
	 * Parses the stored text with GlobalResources.getParsedFullYear on every call. Null, empty or
	 * unparsable text gives null instead of an exception.
	 */
	public Date getMACLpbkStartTime()
    {
        try
        {
            if (macLpbkStartTime == null || macLpbkStartTime.length() == 0)
            {
                return null;
            }
            return GlobalResources.getParsedFullYear(macLpbkStartTime);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

	
	/**
	 * clear all the Entity properties
	 * */
	@Override
	protected void clearProperties() 
	{
		super.clearProperties();
	}


	/**
	 * @param tmo the macLpbkTmo to set
	 */
	public void setTmo(Integer tmo) {
		// Sets the loopback timeout that operMACRLBK sends as MAC_TMO.
		this.macLpbkTmo = tmo;
	}


	/**
	 * @param macLpbkVid the macLpbkVid to set
	 */
	public void setMacLpbkVid(Integer macLpbkVid) {
		this.macLpbkVid = macLpbkVid;
	}
	public String getProbeIp()
    {
        return probeIp;
    }

    public String getProbeSubnet()
    {
        return probeSubnet;
    }

    public String getProbeVid()
    {
        return probeVid;
    }

    public String getProbeMac()
    {
        return probeMac;
    }
	/**
	 * @return the twampEnable
	 */
	public BoolYN getTwampEnable() {
		return twampEnable;
	}


	/**
	 * @param twampEnable the twampEnable to set
	 */
	public void setTwampEnable(BoolYN twampEnable) {
		this.twampEnable = twampEnable;
	}


	/**
	 * @return the twampL4PortDa
	 */
	public Integer getTwampL4PortDa() {
		return twampL4PortDa;
	}


	/**
	 * @param twampL4PortDa the twampL4PortDa to set
	 */
	public void setTwampL4PortDa(Integer twampL4PortDa) {
		this.twampL4PortDa = twampL4PortDa;
	}


	public List<EnabledAgentEntity> getIpProbeStatsEntriesList() {
		return ipProbeStatsEntriesList;
	}

	public void setTestEthernetPort(TestEthernetPort testEthernetPort) {
		this.testEthernetPort = testEthernetPort;
	}

	/**
	 * The default PVID CoS is 7 for the COLAN port and 0 for every other port.
	 */
	public Integer getDefaultPVICos() {
		return getAid() == CEthAid.COLAN() ? new Integer(7) : new Integer(0) ;
	}
	
	/**
	 * @return the ethQueue
	 */
	public List<EthPortQClusterProfile> getEthQueue() {
		return ethQueueList;
	}
	
	/**
	 * @param ethQueueList the queues to set
	 */
	public void setEthQueue(List<EthPortQClusterProfile> ethQueueList) {
		// Replaces the list object itself; refreshEthQueue later clears and refills whichever list
		// is stored here.
		this.ethQueueList = ethQueueList;
	}

	public Map <Integer,List<EthPortQClusterProfile>> getEthQueueLv1Set() {
		return ethQueueLv1Set;
	}
	public void setEthQueueLv1Set( Map <Integer,List<EthPortQClusterProfile>> ethQueueLv1Set) {
		this.ethQueueLv1Set = ethQueueLv1Set;
	}
	
	/**
	 * On the Swing event thread the call is re-posted to the element's TL1 worker and returns at
	 * once. The TL1 exchange therefore does not run on the UI thread, and its errors do not reach
	 * a UI caller; the methods below use the same hand-off. Off that thread the MAC loopback
	 * counters are cleared with INIT, then loopback settings and counters are reread.
	 */
	public void initMACRLBKStats() {
    	  
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  initMACRLBKStats();
				  } 
			});
			return;
		}	    
	    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.MACLPBK, CommandModifier.STATS);
	    cmd.setAidWithoutChangeModifier(getAid());
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    refreshMACLPBK();
	    refreshMACRLBKStats();
	}
	
	/**
	 * Clears the LBR loopback counters, then rereads the MAC loopback settings and the LBR
	 * counters.
	 */
	public void initLbrRLBKStats() {
    	  
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  initLbrRLBKStats();
				  } 
			});
			return;
		}	    
	    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.LBRLPBK);
	    cmd.setAidWithoutChangeModifier(getAid());
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    refreshMACLPBK();
	    refreshLbrLbmRLBKStats();
	}
	
	  /**
	   * Starts a MAC loopback with only the non-null parameters currently held in the fields, so
	   * they must be set through the direct setters beforehand. On a TL1 error the loopback state
	   * is reread, which overwrites those fields, before the exception is rethrown.
	   */
	  public void operMACRLBK()
	  {
		  if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					  @Override
					  public void run() {
						  operMACRLBK();
					  } 
				});
				return;
			}	    
	    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.MACLPBK);
	    cmd.setAidWithoutChangeModifier(getAid());
	    	  
	      if (macSa != null )
	    	  cmd.setProperty(EthPortProperty.MACSA, macSa );
	      if (macDa != null )
	    	  cmd.setProperty(EthPortProperty.MACDA, macDa );
	      if (keepMacDA != null )
	    	  cmd.setProperty(EthPortProperty.MAC_KEEPMCASTDA, keepMacDA );

	      if (macLpbkTmo != null )
	    	  cmd.setProperty(EthPortProperty.MAC_TMO, macLpbkTmo );
	      if (macLpbkVid != null )
	    	  cmd.setProperty(EthPortProperty.MAC_VID, macLpbkVid );
	      if (ipSa != null )
	    	  cmd.setProperty(EthPortProperty.IPSA, ipSa );
	      if (ipDa != null )
	    	  cmd.setProperty(EthPortProperty.IPDA, ipDa );
	      if (portSa != null )
	    	  cmd.setProperty(EthPortProperty.PORTSA, portSa );
	      if (portDa != null )
	    	  cmd.setProperty(EthPortProperty.PORTDA, portDa );
	      if (switchIP != null )
	    	  cmd.setProperty(EthPortProperty.SWITCHIP, switchIP );
	      if (ipver != null )
	    	  cmd.setProperty(EthPortProperty.IPVER, ipver );
		  try
		    {
			  
			  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			  return;
		    }
		    catch (TL1ErrorException e)
		    {
		      refreshMACLPBK();
		      throw e;
		    }
	  }
	  
	  /**
	   * Ends the loopback. Unlike operMACRLBK it does not reread any state, and TL1 errors pass
	   * straight to the caller.
	   */
	  public void releaseMACLPBK()
	  {
		  if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					  @Override
					  public void run() {
						  releaseMACLPBK();
					  } 
				});
				return;
			}
	    final MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.MACLPBK);
	    command.setAidWithoutChangeModifier(
	      getAid());
	    try{
	      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		  return;
	    }catch(TL1ErrorException e){
	    	throw e;	    
		}
	  }
	  
	  /**
	   * Rereads the MAC loopback settings, and the IP loopback settings where IPLPBK_PORT is
	   * supported. On NGN models only HSL ports send the query; other ports return before any
	   * field changes or manageEvents runs.
	   */
	  public void refreshMACLPBK()
	  {
		  if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					  @Override
					  public void run() {
						  refreshMACLPBK();
					  } 
				});
				return;
			}
	    try
	    {
	    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MACLPBK);
	          if(getMetaLightNE().getIProductSupport().isModelNgn()) {
	            boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());
	              if(!isHSL) {	            	  
		                return;
	              }
	          }
	      cmd.setAidWithoutChangeModifier(getAid());
	        
	      final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	      for (int i = 0; i < resp.length; i++)
	      {
	        macSa = resp[0].getProperty(EthPortProperty.MACSA);
	        macDa  = resp[0].getProperty(EthPortProperty.MACDA);
	        keepMacDA = (BoolYN)resp[0].getPropertyValue(EthPortProperty.MAC_KEEPMCASTDA);
	        
	        macLpbkTmo =  (Integer)resp[0].getPropertyValue(EthPortProperty.MAC_TMO);
	        macLpbkStartTime = resp[0].getProperty(EthPortProperty.MAC_START_TIME);
	        macLpbkStatus = (ProgStatus)resp[0].getPropertyValue(EthPortProperty.MAC_STATUS);
	        macLpbkVid = (Integer)resp[0].getPropertyValue(EthPortProperty.MAC_VID);
	        if(getMetaLightNE().isSupported(SupportItem.IPLPBK_PORT)){
		        ipSa = resp[0].getProperty(EthPortProperty.IPSA);
		        ipDa  = resp[0].getProperty(EthPortProperty.IPDA);
		        portSa = resp[0].getProperty(EthPortProperty.PORTSA);
		        portDa  = resp[0].getProperty(EthPortProperty.PORTDA);
		        switchIP = (BoolYN)resp[0].getPropertyValue(EthPortProperty.SWITCHIP);
		        ipver  = resp[0].getProperty(EthPortProperty.IPVER);
	        }
	      }

	      // An empty response clears the loopback fields to empty strings or null; a failure of
	      // any kind clears them the same way in the catch block below.
	      if (resp.length == 0)
	      {
	    	  	macSa ="";
			    macDa = "";
			    keepMacDA = null;
			    macLpbkTmo = null;
			    macLpbkStartTime = "";
			    macLpbkStatus = null;
			    macLpbkVid = null;
			    	if(getMetaLightNE().isSupported(SupportItem.IPLPBK_PORT)){
				      ipSa = "";
				      ipDa = "";
				      portSa = "";
				      portDa = "";
				      switchIP = null;
				      ipver = "";
	        	}
	      }
	    }
	    catch(Exception e)
	    {
	    	macSa = "";
		    macDa = "";
		    keepMacDA = null;
		    macLpbkTmo = null;
		    macLpbkStartTime = "";
		    macLpbkStatus = null;
		    macLpbkVid = null;
		    if(getMetaLightNE().isSupported(SupportItem.IPLPBK_PORT)){
		      ipSa = "";
		      ipDa = "";
		      portSa = "";
		      portDa = "";
		      switchIP = null;
		      ipver = "";
	    	}
	    }
	    entityChanged = true;
	    manageEvents();

	  } 
	  /**
	 * refresh MAC operational stats.
	 */	
	
	public void refreshMACRLBKStats() {
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  refreshMACRLBKStats();
				  } 
			});
			return;
		}
		// LAG and COLAN ports have no MAC loopback counters, so they return without marking a
		// change.
		boolean isLag = AIDPrefix.LAG.equals(getAid().getPrefix());
		boolean isColan = AIDPrefix.COLAN.equals(getAid().getPrefix());
		if (isLag || isColan) return; 
		  try {
			final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MACLPBK, CommandModifier.STATS);
			cmd.setAidWithoutChangeModifier(getAid());
			final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			// Each line overwrites the counters, so the last line wins. A byte or invalid-frame
			// count that cannot be read is ignored and keeps its previous value.
			for (int i = 0; i < resp.length; i++) {
				rxFrames = (Long)resp[i].getPropertyValue(EthPortProperty.MAC_RXFRAMES);
				try {
					rxBytes = (Long)resp[i].getPropertyValue(EthPortProperty.MAC_RXBYTES);
				} catch(Exception e){}
				try {
					invalidRxFrames = (Long)resp[i].getPropertyValue(EthPortProperty.MAC_INVALIDRXFRAMES);
				} catch(Exception e){}
			} 
		} catch (Exception e) {
			e.printStackTrace();
			// When the element is not logged in, the failure becomes an IllegalStateException and
			// the entity is not marked changed. Other failures fall through and are treated like
			// success.
			if (getMetaLightNE().getConnectionStatus() != NEConnectionStatus.LOGGED_IN)
			throw new IllegalStateException("Cannot execute TL1 command while not logged in ");
		}
		entityChanged = true;
		manageEvents();                
	}
		
	/**
	 * Reads the LBR loopback counters. Because && binds tighter than ||, it returns for LAG ports
	 * always and for COLAN ports only on non-NGN models. Any failure leaves the counters as they
	 * were.
	 */
	public void refreshLbrLbmRLBKStats() {
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  refreshLbrLbmRLBKStats();  
				  } 
			});
			return;
		}
		boolean isLag = AIDPrefix.LAG.equals(getAid().getPrefix());
		boolean isColan = AIDPrefix.COLAN.equals(getAid().getPrefix());
		if (isLag || isColan && !getMetaLightNE().getProductSupport().isModelNgn() ) return;
		  try {
			final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.LBRLPBK);
			cmd.setAidWithoutChangeModifier(getAid());
			final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			for (int i = 0; i < resp.length; i++) {
				// Each line overwrites the counters, so the last line's values remain.
				rxFramesLbr = (Long)resp[i].getPropertyValue(EthPortProperty.LBRLBM_RXFRAMES);
				try {
					rxBytesLbr = (Long)resp[i].getPropertyValue(EthPortProperty.LBRLBM_RXBYTES);
				} catch(Exception e){}
			} 
		} catch (Exception e) {
		}
		entityChanged = true;
		manageEvents();  
	}
	/*
	 * A maximum of 8 queues may be configured
	 */
	public int getMaxQueueNumber(){
		return 8;
	}
	
	/**
	 * Sends ED-ETH with the QCluster profile, plus the auto-WFQ flag on HSL ports when one is
	 * given. The Properties keys here are EthPortProperty objects, not their name strings as in
	 * edPortIPProbe. The finally block refreshes the port whether the edit succeeded or failed.
	 */
	public void edPortqClustProfileAwafq(final Properties props) {
		
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  edPortqClustProfileAwafq(props);
				  } 
			});
			return;
		}
	    final MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
	    command.setAidWithoutChangeModifier(getAid());
	    
	       try{
	    	   String profileAid = (String)props.get(EthPortProperty.QCPROFILE);
	    	   command.setProperty(EthPortProperty.QCPROFILE, profileAid);
	    	   if(getAid().getPrefix().equals(AIDPrefix.HSL)) {
	    		   final Object awfq = props.get(EthPortProperty.AWFQ);
		    	   if (awfq != null) {
		    			command.setProperty(EthPortProperty.AWFQ, (BoolYN)awfq);
		    	   }
	    	   }  
	    	   getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	    	   return;
	       }catch(TL1ErrorException e){
	    	   throw e;
	       }finally{
	           refresh();
	       }
	}  
	
	
	/**
	 * Populate queue
	 */
	public void refreshEthQueue()
	{
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  refreshEthQueue();  
				  } 
			});
			return;
		}
        // Returns without change on elements without QCLUSTERPROFILES and for LAG ports.
        if(!getMetaLightNE().getProductSupport().isSupported(SupportItem.QCLUSTERPROFILES))
            return;
        boolean isLag = AIDPrefix.LAG.equals(getAid().getPrefix());
        if(isLag) return;
		try
		{
			EthPortQClusterProfile  queue;
	
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETH, CommandModifier.QUEUES);
			cmd.setAidWithoutChangeModifier(getAid());
			CLine[]  resp =getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			// The list is cleared only after the command has answered, so a failing query leaves
			// the previous queues in place.
			ethQueueList.clear();
			for (int i = 0; i < resp.length; i++)
			{
				queue = new EthPortQClusterProfile(getAid());
				Integer queueNumber= (Integer)resp[i].getPropertyValue(EthPortProperty.QUEUE_NUMBER);
				Integer shapeSize = (Integer)resp[i].getPropertyValue(EthPortProperty.QUEUE_SHAPER_SIZE);	
				String cirEirSize = (String)resp[i].getPropertyValue(EthPortProperty.CIREIR_SIZE);
				String cirSize = (String)resp[i].getPropertyValue(EthPortProperty.CIR_SIZE);
				// The service list is read only on elements that support QCSETPROFILE.
				if(ne.isSupported(SupportItem.QCSETPROFILE)) {
					String servList = (String)resp[i].getPropertyValue(EthPortProperty.SERV_LIST);
					queue.setServList(servList);
				}
		      
		        queue.setShapeSize(shapeSize);
		        queue.setQueueNumer(queueNumber);
		        queue.setCirSize(cirSize);
		        queue.setCirEirSize(cirEirSize);
			    ethQueueList.add(queue);
			}
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		
		entityChanged = true;
		
		manageEvents();
		// Level-1 queues are reread last because they are attached to the level-0 entries just
		// built.
		if (getMetaLightNE().isSupported(SupportItem.QCSETPROFILE))
        {
            refreshEthQueueLv1();
        }
	}
	/**
	 * Sends one ED-ETH-QUEUES per entry with its queue number and shaper size, and refreshes the
	 * port without alarms after each one. The first TL1 error stops the loop and reaches the
	 * caller, so later entries are not sent and the final queue reread does not run.
	 */
	public void edPortQueue(final List<EthPortQClusterProfile> queueProfileList){

		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  edPortQueue(queueProfileList);
				  } 
			});
			return;
		}

        Iterator<EthPortQClusterProfile> itr = queueProfileList.iterator();
        while(itr.hasNext()){
 	       
        	final EthPortQClusterProfile queue = itr.next();
        	 
            final MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH, CommandModifier.QUEUES);
    	    command.setAidWithoutChangeModifier(getAid());
    	    
    	       try{
    	    	   command.setProperty(EthPortProperty.QUEUE_NUMBER, queue.getQueueNumer());
    	    	   command.setProperty(EthPortProperty.QUEUE_SHAPER_SIZE, queue.getShapeSize());

		    	   getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    		   }catch(TL1ErrorException e){
    	    	   throw e;
    	       }finally{
		    	   refresh(false);
    	       }
        }
	    refreshEthQueue();
	}
	
	/**
	 * Populate queue LV1
	 */
	public void refreshEthQueueLv1()
	{
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  refreshEthQueueLv1();
				  } 
			});
			return;
		}
		// Returns without change on elements without QCSETPROFILE and for LAG ports.
		if(!getMetaLightNE().getProductSupport().isSupported(SupportItem.QCSETPROFILE))
			{
			return;
			}
		boolean isLag = AIDPrefix.LAG.equals(getAid().getPrefix());
		if(isLag) {
			return;
		}
		try
		{
			EthPortQClusterProfile  queue; 
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LVL1, CommandModifier.QUEUES);
			cmd.setAidWithoutChangeModifier(getAid());
			CLine[]  resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			// Both the map and the level-1 lists inside the existing level-0 entries are emptied
			// before refilling, so entries do not accumulate across rereads.
			ethQueueLv1Set.clear();
			
			for (EthPortQClusterProfile tempQueue : ethQueueList) {
				if (tempQueue.getEthPortLv1List() != null)
					tempQueue.getEthPortLv1List().clear();
			}
			
			for (int i = 0; i < resp.length; i++)
			{
				queue = new EthPortQClusterProfile(getAid());
				Integer queueNumber= (Integer)resp[i].getPropertyValue(EthPortProperty.QUEUE_NUMBER);
				Integer queueNumberLv1= (Integer)resp[i].getPropertyValue(EthPortProperty.QUEUE_LV1_NUMBER);
				Integer shapeSize = (Integer)resp[i].getPropertyValue(EthPortProperty.QUEUE_SHAPER_SIZE);		
				String cirEirSize = (String)resp[i].getPropertyValue(EthPortProperty.CIREIR_SIZE);
				String cirSize = (String)resp[i].getPropertyValue(EthPortProperty.CIR_SIZE);
				String servList = (String)resp[i].getPropertyValue(EthPortProperty.SERV_LIST);
		        queue.setQueueNumerLv1(queueNumberLv1);
		        queue.setServList(servList);
		        queue.setShapeSize(shapeSize);
		        queue.setQueueNumer(queueNumber);
		        queue.setCirSize(cirSize);
		        queue.setCirEirSize(cirEirSize);
		        
		        // Entries are grouped by level-0 queue number. Example: a line with QUEUE_NUMBER 2
		        // and level-1 number 3 goes into the map under key 2 and, when at least two
		        // level-0 queues exist, into the level-1 list of ethQueueList.get(1).
		        List<EthPortQClusterProfile> queuesList = ethQueueLv1Set.get(queueNumber);
		        if (queuesList == null)
		        	queuesList = new ArrayList<EthPortQClusterProfile>();
				
		        queuesList.add(queue); 
		        ethQueueLv1Set.put(queueNumber, queuesList);
		        
		        // Attaching is skipped when fewer level-0 queues were read than the queue number
		        // reported.
		        if (ethQueueList.size() > queueNumber - 1 ) { 
		        	EthPortQClusterProfile queueLv0 = ethQueueList.get(queueNumber-1);
		        	queueLv0.addLv1QueueList(queue);
		        }
			}
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		
		entityChanged = true;
		
		manageEvents();

	}
	
	/**
	 * Sends one ED-LVL1-QUEUES per entry with its level-0 number, level-1 number and shaper size.
	 * Error handling matches edPortQueue, and the final refreshEthQueue also rereads level 1 where
	 * supported.
	 */
	public void edPortQueueLv1(final List<EthPortQClusterProfile> queuesLv1List){

		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  edPortQueueLv1(queuesLv1List);
				  } 
			});
			return;
		}

        Iterator<EthPortQClusterProfile> itr = queuesLv1List.iterator();
        while(itr.hasNext()){
 	       
        	final EthPortQClusterProfile queue = itr.next();
        	 
            final MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.LVL1, CommandModifier.QUEUES);
    	    command.setAidWithoutChangeModifier(getAid());
    	    
    	       try{
    	    	   command.setProperty(EthPortProperty.QUEUE_NUMBER, queue.getQueueNumer());
    	    	   command.setProperty(EthPortProperty.QUEUE_LV1_NUMBER, queue.getQueueNumerLv1());
    	    	   command.setProperty(EthPortProperty.QUEUE_SHAPER_SIZE, queue.getShapeSize());

		    	   getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    		   }catch(TL1ErrorException e){
    	    	   throw e;
    	       }finally{
		    	   refresh(false);
    	       }
        }
	    refreshEthQueue();

	}
	
	public void refreshIPProbe()
	  {
		  if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					  @Override
					  public void run() {
						  refreshIPProbe();               
					  } 
				});
				return;
			}
	    try
	    {
	    	 // Only HSL ports are queried; other ports return here without marking a change.
	    	 // Fields come from the first response line, and an empty response resets them. A
	    	 // failure leaves them unchanged but the entity is still marked changed.
	    	 boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());
	          if(!isHSL) return;
	    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.IPPROBE);
	    	 cmd.setAidWithoutChangeModifier(getAid());
	        
	    	 final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	      for (int i = 0; i < resp.length; i++)
	      {
	    	probeIp = resp[0].getProperty(EthPortProperty.PROBEIP);
	  	    probeVid = resp[0].getProperty(EthPortProperty.PROBEVID);
		    probeSubnet = resp[0].getProperty(EthPortProperty.PROBESUBNET);
	        probeMac = resp[0].getProperty(EthPortProperty.PROBEMAC);
	        twampEnable = (BoolYN)resp[0].getPropertyValue(EthPortProperty.TWAMPENABLE);
	        twampL4PortDa = (Integer)resp[0].getPropertyValue(EthPortProperty.TWAMPL4PORTDA);
	      }

	      if (resp.length == 0)
	      {
	    	  probeIp = "";
			    probeSubnet = "";
			    probeVid = null;
			    probeMac = "";
	        	twampEnable = null;
	        	twampL4PortDa = null;
	      }
	    }
	    catch(Exception e)
	    {
	    }
	    entityChanged = true;
	    manageEvents();
	  } 
	/**
	 * Edit IP Probe properties
	 */
	public void edPortIPProbe(final Properties props)
	  {		
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				  @Override
				  public void run() {
					  edPortIPProbe(props);  
				  } 
			});
			return;
		}
	    final MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.IPPROBE);
	    command.setAidWithoutChangeModifier(getAid());
	      try
	      {
	    		// Values are looked up by the property name strings. Absent values are left out of
	    		// the command, and an empty TWAMP port string is left out too.
	    		final String probeIp = (String) props.get(EthPortProperty.PROBEIP.toString());
	    		final String probeSubnet = (String) props.get(EthPortProperty.PROBESUBNET.toString());
	    		final String probeVid = (String) props.get(EthPortProperty.PROBEVID.toString());
	      	    final String twampEnable = (String) props.get(EthPortProperty.TWAMPENABLE.toString());
	      	    final String twampL4PortDa = (String) props.get(EthPortProperty.TWAMPL4PORTDA.toString());
	      	    
	    		if(probeIp!=null )command.setProperty(EthPortProperty.PROBEIP, probeIp );
	    		if(probeSubnet!=null )command.setProperty(EthPortProperty.PROBESUBNET, probeSubnet );
	    		if(probeVid!=null )command.setProperty(EthPortProperty.PROBEVID, probeVid );
	    		if(twampEnable!=null )command.setProperty(EthPortProperty.TWAMPENABLE, BoolYN.toValue(twampEnable));
	    		if(twampL4PortDa !=null && !twampL4PortDa.isEmpty() )command.setProperty(EthPortProperty.TWAMPL4PORTDA, Integer.parseInt(twampL4PortDa));
	    		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	      }
	      catch (TL1ErrorException e)
	      {
	        throw e;
	      }
	      catch(Exception e){
	    	  // Other failures, such as a non-numeric TWAMP port, are printed and not passed on,
	    	  // while TL1 errors are rethrown. The probe is reread in every case by the finally
	    	  // block.
	    	  e.printStackTrace();
	        try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	       }
	      finally
	      {
	    	  refreshIPProbe();	    
	      }
	  }
	
	  /**
	   * On NGN models only HSL ports are queried, and elements with isTl1VerSupport_8_2_0andUp
	   * that are not NGN return without querying. There is no catch here, so a TL1 failure
	   * propagates and the previous entries remain.
	   */
	  public void refreshIPProbeStats()
	  {
		  if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					  @Override
					  public void run() {
						  refreshIPProbeStats(); 
					  } 
				});
				return;
			}

	    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.IPPROBE, CommandModifier.STATS);
		if(getMetaLightNE().getIProductSupport().isModelNgn()) {
            boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());
            if(!isHSL) return;
        }
	    if (getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp() && !getMetaLightNE().getIProductSupport().isModelNgn()) return;
	    cmd.setAidWithoutChangeModifier(getAid());
	    final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	    // The list is cleared only after the command has answered successfully.
	    ipProbeStatsEntriesList.clear();

	    CLine line = null;
	    for (int i = 0; i < resp.length; i++)
	    {
	    	line = (resp[i]);
	    	final CAid statsProbePortAid = (CAid)line.getPropertyValue(EthPortProperty.IPPROBE_STATS_PORTAID);
	    	final String  statsProbeSourceIp  = line.getProperty(EthPortProperty.IPPROBE_STATS_SOURCEIP);
	    	final Integer statsProbeSourcePort = (Integer)line.getPropertyValue(EthPortProperty.IPPROBE_STATS_SOURCEPORT);
	    	final Long  statsProbeTwampFrames = (Long)line.getPropertyValue(EthPortProperty.IPPROBE_STATS_TWAMPFRAMES);

	    	// Each line becomes an enabled IPProbeStatsEntry for the reported port aid, source IP
	    	// and source port, with its TWAMP frame count.
	    	IPProbeStatsEntry entry = new IPProbeStatsEntry(getMetaLightNE(), statsProbePortAid, statsProbeSourceIp, statsProbeSourcePort);

	    	entry.setStatsProbeTwampFrames(statsProbeTwampFrames);
	    	entry.setEnabled(true);
	    	ipProbeStatsEntriesList.add(entry);

	    }
	    entityChanged = true;
	    // Calls the superclass manageEvents directly, so the LLDP detected-list step in this
	    // class's override does not run here.
	    super.manageEvents();
	  } 
	  /**
	   * Clears the IP probe counters; no reread follows, so getIpProbeStatsEntriesList keeps its
	   * old entries until refreshIPProbeStats runs.
	   */
	  public void initIPProbeStats()
	  {
		  if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					  @Override
					  public void run() {
						  initIPProbeStats();
					  } 
				});
				return;
			}
	    final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.IPPROBE, CommandModifier.STATS);
	    cmd.setAidWithoutChangeModifier(getAid());

	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	  } 
	  /*
	   * Returns the port mode as text, or an empty string if not known
	   */
	public String getStatusSpeed() {
			
		  final EthMode mode = getMode();
		  if(mode!=null) {
			  return mode.toString();
		  }	  
		  return EMPTY;
	}
	  
	  	 //get the sum of  allQueue shape profile
	  	public Object[] getQueueSumOfShape(){
	  		// Returns {has an unlimited queue, count of limited queues, sum of limits}, or null
	  		// when the port is disabled. A shaper size of 0 counts as unlimited, and the sum stays
	  		// -1 while no queue is limited. Example: sizes 100, 0 and 50 give {true, 2, 150}.
	  		int sum = -1;
	  		final Object[] obj = new Object[3];
	  		if(!isEnabled())
				return null;					
	  		
			boolean atLeaseOneUnlimit = false;
	  		int countOfLimit = 0;
	  	    	
	  		Integer shape;
	  		for (final EthPortQClusterProfile profile : ethQueueList){
	  			shape = profile.getShapeSize();
	  			if(shape != 0){
	  				if(sum == -1) sum = 0;
	  				sum += shape;
	  				countOfLimit ++;
	  			}else {
	  				 atLeaseOneUnlimit = true;
	  			}
	  		}		
	  		obj[0] =atLeaseOneUnlimit;
	  		obj[1] =countOfLimit;
	  		obj[2] =sum;
	  		return obj;	
	  	}  	
		  	
	  	 //get the sum of  allQueue CIR profile
	  	public Object[] getQueueSumOfCir(){
	  		// Same result layout as getQueueSumOfShape, but the limits are strings. "UNLIMITED" in
	  		// any case marks an unlimited queue, and a null or non-numeric value is printed and
	  		// skipped without being counted. Example: "10", "UNLIMITED" and "x" give {true, 1,
	  		// 10}.
	  		if(!isEnabled())
				return null;
	  		
	  		int sum = -1;
	  		final Object[] obj = new Object[3];
	  		
			boolean atLeaseOneUnlimit = false;
	  		int countOfLimit = 0;
	  		
	  		for (final EthPortQClusterProfile profile : ethQueueList){
	  			final String cir = profile.getCirSize();
	  			try
	  			{
	  				if(!"UNLIMITED".equalsIgnoreCase(cir)  )
	  				{
		  				if(sum == -1) sum = 0;
		  				sum += Integer.parseInt(cir);
		  				countOfLimit ++;
	  				}
	  				else
	  				{
	  					atLeaseOneUnlimit = true;
	  				}
	  			}
	  			catch (final NumberFormatException e) {
	  				e.printStackTrace();
	  			}
	  		}	
	  		obj[0] =atLeaseOneUnlimit;
	  		obj[1] =countOfLimit;
	  		obj[2] =sum;
	  		return obj;	
	  	}  	
	  	//get the sum of  allQueue CIREIR profile
	  	public Object[] getQueueSumOfCirEir(){
	  		// Applies the rules of getQueueSumOfCir to the getCirEirSize values of the level-0
	  		// queues.
	  		if(!isEnabled())
				return null;
	  		int sum = -1;
	  		final Object[] obj = new Object[3];
	  		
			boolean atLeaseOneUnlimit = false;
	  		int countOfLimit = 0;
	  		
	  		for (final EthPortQClusterProfile profile : ethQueueList){
	  			final String cireir= profile.getCirEirSize();
	  			try
	  			{
	  				if(!"UNLIMITED".equalsIgnoreCase(cireir)  )
	  				{
		  				if(sum == -1) sum = 0;
		  				sum += Integer.parseInt(cireir);
		  				countOfLimit ++;
	  				}
	  				else
	  				{
	  					atLeaseOneUnlimit = true;
	  				}
	  			}
	  			catch (final NumberFormatException e) {
	  				e.printStackTrace();
	  			}
	  		}	
	  		obj[0] =atLeaseOneUnlimit;
	  		obj[1] =countOfLimit;
	  		obj[2] =sum;
	  		return obj;	
	  	}

		/**
		 * Fixed default source MAC offered for a MAC loopback; getDefaultMACDA below gives the
		 * destination counterpart.
		 */
		public String getDefaultMACSA() {
			return "00-00-00-00-00-11";
		}

		public String getDefaultMACDA() {
			return "00-00-00-00-00-22";
		}

		/**
		 * Returns 1 whichever option text is passed in.
		 */
		public Integer getMinTMOMACLpbk(String macKeep){
        	if(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.cb_MACs.BOTH.ANY").equalsIgnoreCase(macKeep))
        		return 1;
        	return 1;
        }
        
        public Integer getMaxTMOMACLpbk(){
        	return 1450;
        }
        
        /**
         * The default loopback timeout is 10 when both source and destination MACs are used, and 0
         * otherwise.
         */
        public Integer getDefaultTMPLpbk(final boolean isMacSa, final boolean isMacDa){
        	if (isMacSa && isMacDa){
        		return 10;
        	}else{
        		return 0;
        	}
        }

        /**
         * Rereads the data not covered by the base refresh. With MACLPBK support, HSL ports reload
         * MAC loopback data, but on ICPE models only the HSL port with index 2 does, and NGN
         * models also reload the LBR counters. For IP probe data, 68xxES, 69xxES and 69xxE models
         * reload only HSL index 1, other models every HSL port.
         */
        @Override
        public void refreshSpecific()
        {
        	if(SwingUtilities.isEventDispatchThread()) {
    			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    				  @Override
    				  public void run() {
    					  refreshSpecific();
    				  } 
    			});
    			return;
    		}
        	boolean isHSL = AIDPrefix.HSL.equals(getAid().getPrefix());
        	if(getMetaLightNE().getProductSupport().isSupported(SupportItem.MACLPBK)) {
        		if(isHSL) {
        			if(getMetaLightNE().getProductSupport().isModelICpe()) {
        				if(getAid().getIndexes()[0] == 2) {
        					refreshMACLPBK();
        					refreshMACRLBKStats();
        				}
        			} else {
        				refreshMACLPBK();
        				refreshMACRLBKStats();
        			}
        		}
        		if(getMetaLightNE().getProductSupport().isModelNgn()) {
        			refreshLbrLbmRLBKStats();
        		}
        	}
        	if(getMetaLightNE().getProductSupport().isSupported(SupportItem.QCLUSTERPROFILES)) {
        		refreshEthQueue();
        	}
        	if(getMetaLightNE().isSupported(SupportItem.IPPROBE_PORT) && isHSL) {
        		if(!getMetaLightNE().getProductSupport().isModel68xxES()
        				&& !getMetaLightNE().getProductSupport().isModel69xxES()
        				&& !getMetaLightNE().getProductSupport().isModel69xxE()) {
        			refreshIPProbe();
        			refreshIPProbeStats();
        		} else if(getAid().getIndexes()[0] == 1) {
        			refreshIPProbe();
        			refreshIPProbeStats();
        		}
        	}
        }

        /**
         * Starts an LBR loopback. On a TL1 error refreshMACLPBK runs before the exception is
         * rethrown to the caller.
         */
        @Override
        public void operateLBRLPBK()
        {
        	if(SwingUtilities.isEventDispatchThread()) {
    			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    				  @Override
    				  public void run() {
    					  operateLBRLPBK();
    				  } 
    			});
    			return;
    		}
        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LBRLPBK);
        	cmd.setAidWithoutChangeModifier(getAid());
        	try {
        		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        	} catch (TL1ErrorException e) {
        		refreshMACLPBK();
        		throw e;
        	}
        }

        /**
         * Releases the LBR loopback with the same error handling as operateLBRLPBK: MAC loopback
         * state is reread, then the exception is rethrown.
         */
        @Override
        public void rlsLBRLBK()
        {
        	if(SwingUtilities.isEventDispatchThread()) {
    			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    				  @Override
    				  public void run() {
    					  rlsLBRLBK();
    				  } 
    			});
    			return;
    		}
        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LBRLPBK);
        	cmd.setAidWithoutChangeModifier(getAid());
        	try {
        		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        	} catch (TL1ErrorException e) {
        		refreshMACLPBK();
        		throw e;
        	}
        }
        
 /**
  * Returns one queue's weight percentage. The source is chosen in order: the port's own auto
  * weights on an HSL port with auto WFQ on; the profile as a QCluster profile, sized by the count
  * of level-0 queues; the profile as a QCSet profile, using its level-0 cluster, or for level 1
  * the cluster at position queueNumber in its '&' list, indexed by queueLv1. Returns an empty
  * string when nothing is found.
  */
 public String getWeightsPresentage(int queueNumber, int queueLv1, boolean isLevel0) {
        	
        	BoolYN awfq = getAWfq();
        	if(awfq!=null && awfq.booleanValue() && isHslAid()) {
        		return getDataAccordingQueue(queueNumber, getCalcualteWeightsOfHsl());
        	}
        	IAgentEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(getqCluserProfile());
            if(profileEntity!= null) {            	
                return getDataAccordingQueue(queueNumber, ((QClusterProfileEntity)profileEntity).getCalcualteWeight(getEthQueue().size()));
            }
            profileEntity = getMetaLightNE().getQCSetProfileSet().getEntity(getqCluserProfile());
            if(profileEntity!= null) {
            	if(isLevel0) {
            		String cluster0 = ((QCSetProfileEntity)profileEntity).getq0ClusterAid();
            		if(cluster0!=null ) {
                    	profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(cluster0);
                    	if(profileEntity!= null) {
                    		final String caclWeight = ((QClusterProfileEntity)profileEntity).getCalcualteWeight(getEthQueue().size());
                        	return getDataAccordingQueue(queueNumber, caclWeight);
                    	}
            		}
            	}
            	else {
            		String cluster1 = ((QCSetProfileEntity)profileEntity).getq1ClusterAid();
            		if(cluster1!=null ) {
            			// Example: a level-1 list "A&B&C" with queueNumber 2 selects profile B;
            			// its percentages are sized by the level-1 queues of level-0 queue 2 and
            			// indexed by queueLv1.
            			final String[] splitProfile  = cluster1.split("&");
            			if(splitProfile.length>queueNumber-1) {
            				final String selectedProfile = splitProfile[queueNumber-1];
            				profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(selectedProfile);
                        	if(profileEntity!= null) {
                        		final String caclWeight  = ((QClusterProfileEntity)profileEntity).getCalcualteWeight(getEthQueue().get(queueNumber-1).getEthPortLv1List().size());
                    			return getDataAccordingQueue(queueLv1,caclWeight);
                        	}
            			}            			            			
            		}
            	}
            }
            return "";
        }
          
        /**
         * Turns the '&'-separated auto weights into percentages of their total, with at most one
         * decimal. Example: "1&2" has total 3 and gives "33.3%&66.7%"; "2&&2" gives "50%&0%&50%".
         * Empty or non-numeric entries count as 0 and print as "0%", and a null weight string
         * gives an empty string.
         */
        public String getCalcualteWeightsOfHsl() {
    		int counter = 0;
    		final String wiehgtsStr = getAutoWfqWeights();
    		if(wiehgtsStr == null) return "";
    		final String[] weights = wiehgtsStr.split("&");
    		final int []allWeights = new int[weights.length];
    		for (int i = 0; i < allWeights.length; i++) {
    			if(weights[i] == null || weights[i].isEmpty()) allWeights[i] = 0;
    			else {
    				try {
    					allWeights[i] = Integer.parseInt(weights[i]);
                    	counter+= allWeights[i];    			       		
    				} catch(NumberFormatException e){
    					e.printStackTrace();
    				}    					            		
    			}         		
        	}       	
    		final StringBuilder builder = new StringBuilder();
    		for (int i  = 0 ; i <allWeights.length ; i++ ) {
    			if(allWeights[i] != 0) {
    				// The division is done in double; integer division would give 0 for every
    				// share smaller than the total.
    				final double calc = allWeights[i]/(double)counter*100;
    				String formatHour =  calc + "";
    				try {
    					formatHour = new DecimalFormat("##.#").format(calc);
    				} catch(Exception e) {
    					e.printStackTrace();
    				}
    				builder.append(formatHour);
    				builder.append("%");            				
    				if(i < allWeights.length-1) {
    					builder.append("&");
    				}
    			}
    			else {
    				builder.append("0");
    				builder.append("%");            				
    				if(i < allWeights.length-1) {
    					builder.append("&");
    				}
    			}
            }       	
    		return builder.toString();
    	}
    	 /**
         * check if this is an HSL port
         * @return true if this is an HSL port
         */
        public boolean isHslAid()
        {
            return (getAid().getPrefix().equals(AIDPrefix.HSL));
        }
        
        /**
         * Alias of getAutoWeight used by the weight getters to decide whether the port's own auto
         * weights apply.
         */
        public BoolYN getAWfq() {
			return getAutoWeight();
		}
        
         /**
          * Picks entry queueNumber, counted from 1, out of an '&'-separated value. Example:
          * "10&20&30" with 2 gives "20"; with 5 the whole string is returned; a null value gives
          * "".
          */
         public String getDataAccordingQueue(int queueNumber ,String value) {
         	if(value!=null) {
             	final String[] valueSplit = value.split("&");
             	if(valueSplit.length>queueNumber-1) {
             		return valueSplit[queueNumber-1];
             	}
             	return value;
             }
         	return "";
         }
        
        /**
         * Resolves the scheduler entry through the same profile order as getWeightsPresentage, but
         * never from the port's own auto weights.
         */
        public String  getScheduleWeights (int queueNumber, int queueLv1, boolean isLevel0) {     
        	IAgentEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(getqCluserProfile());
        	if(profileEntity!= null) {
        		return getDataAccordingQueue(queueNumber,((QClusterProfileEntity)profileEntity).getSchedule());
        	}
        	profileEntity = getMetaLightNE().getQCSetProfileSet().getEntity(getqCluserProfile());
        	if(profileEntity!= null) {
        		if(isLevel0) {
        			String cluster0 = ((QCSetProfileEntity)profileEntity).getq0ClusterAid();
        			if(cluster0!=null ) {
        				profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(cluster0);
        				if(profileEntity!= null) {
        					final String sched = ((QClusterProfileEntity)profileEntity).getSchedule();
        					return getDataAccordingQueue(queueNumber,sched);
        				}
        			}
        		}
        		else {
        			String cluster1= ((QCSetProfileEntity)profileEntity).getq1ClusterAid();
        			if(cluster1!=null ) {
        				final String[] splitProfile  = cluster1.split("&");
        				if(splitProfile.length>queueNumber-1) {
        					final String selectedProfile = splitProfile[queueNumber-1];
        					profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(selectedProfile);
        					if(profileEntity!= null) {
        						final String sched = ((QClusterProfileEntity)profileEntity).getSchedule();
        						return getDataAccordingQueue(queueLv1,sched);    
        					}
        				}            				
        			}
        		}
        	}
        	return "";
        }

        /**
         * Same resolution order, returning raw weights. With auto WFQ on an HSL port the entry
         * comes from the port's own weight string, without conversion to percentages.
         */
        public String  getWeights (int queueNumber, int queueLv1, boolean isLevel0) {
        	BoolYN awfq = getAWfq();
        	if(awfq!=null && awfq.booleanValue() && isHslAid()) {
        		return getDataAccordingQueue(queueNumber, getAutoWfqWeights());
        	}
        	IAgentEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(getqCluserProfile());
        	if(profileEntity!= null) {
        		return getDataAccordingQueue(queueNumber,((QClusterProfileEntity)profileEntity).getWeights());
        	}
        	profileEntity = getMetaLightNE().getQCSetProfileSet().getEntity(getqCluserProfile());
        	if(profileEntity!= null) {
        		if(isLevel0) {
        			String cluster0 = ((QCSetProfileEntity)profileEntity).getq0ClusterAid();
        			if(cluster0!=null ) {
        				profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(cluster0);
        				if(profileEntity!= null) {
        					final String weights = ((QClusterProfileEntity)profileEntity).getWeights();
        					return getDataAccordingQueue(queueNumber,weights);
        				}
        			}
        		}
        		else {
        			String cluster1= ((QCSetProfileEntity)profileEntity).getq1ClusterAid();
        			if(cluster1!=null ) {
        				final String[] splitProfile  = cluster1.split("&");
        				if(splitProfile.length>queueNumber-1) {
        					final String selectedProfile = splitProfile[queueNumber-1];
        					profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(selectedProfile);
        					if(profileEntity!= null) {
        						final String weights = ((QClusterProfileEntity)profileEntity).getWeights();
        						return getDataAccordingQueue(queueLv1,weights);    
        					}
        				}            				
        			}
        		}
        	}
        	return "";
        }
        /**
         * Returns schedule, weight or weight percentage data of a queue.
         * With auto weights on an HSL port, weights and percentages are taken from the port itself.
         * @param type kind of data to return
         * @param queueNumber queue number on level 0
         * @param queueLv1 queue number on level 1
         * @param isLevel0 true to read level 0 data
         * @return the data of the queue, or an empty string if no profile is found
         */
              
        public  String  getWeightsData (WeightsType type, int queueNumber, int queueLv1, boolean isLevel0) {
        	final BoolYN awfq =getAWfq();
        	String dataToParse="";
        	// Level-0 percentages are sized by the number of level-0 queues read for the port,
        	// except that a LAG always uses 8, the value getMaxQueueNumber returns.
        	int queueSize = getEthQueue().size();
        	if(this instanceof LAG) {
        		queueSize = 8;
        	}
        	 // Auto weights apply only to WEIGHTS and WEIGHT_PRECENTAGE; a SCHEDUALE request falls
        	 // through to the profile lookups below.
        	 if(!WeightsType.SCHEDUALE.equals(type)  && awfq!=null && awfq.booleanValue() && isHslAid()) { 
         		switch (type) {
         		case WEIGHTS : dataToParse =  getAutoWfqWeights() ;break;
         		case WEIGHT_PRECENTAGE : dataToParse = getCalcualteWeightsOfHsl(); break;
         		default : break;
         		}
         		return getDataAccordingQueue(queueNumber,dataToParse);
         	}       
        	
        	IAgentEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(getqCluserProfile());
        	if(profileEntity!= null) {
        		switch (type) {        		        		
        		case WEIGHTS : dataToParse =  ((QClusterProfileEntity)profileEntity).getWeights() ;break;
        		case WEIGHT_PRECENTAGE : dataToParse =  ((QClusterProfileEntity)profileEntity).getCalcualteWeight(queueSize); break;
        		case SCHEDUALE : dataToParse = ((QClusterProfileEntity)profileEntity).getSchedule(); break;
        		default : break;
        		}
        		return getDataAccordingQueue(queueNumber,dataToParse);
        	}
        	profileEntity = getMetaLightNE().getQCSetProfileSet().getEntity(getqCluserProfile());
        	if(profileEntity!= null) {
        		if(isLevel0) {
        			String cluster0 = ((QCSetProfileEntity)profileEntity).getq0ClusterAid();
        			if(cluster0!=null ) {
        				profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(cluster0);
        				if(profileEntity!= null) {
        					  switch (type) {
        			            case WEIGHTS : dataToParse =  ((QClusterProfileEntity)profileEntity).getWeights() ;break;
        			            case WEIGHT_PRECENTAGE : dataToParse = ((QClusterProfileEntity)profileEntity).getCalcualteWeight(queueSize); break;
        			            case SCHEDUALE : dataToParse =  ((QClusterProfileEntity)profileEntity).getSchedule(); break;
        			            default : break;
        					  }
       					return getDataAccordingQueue(queueNumber,dataToParse);
        				}
        			}
        		}
        		else {
        			final String cluster1 = ((QCSetProfileEntity)profileEntity).getq1ClusterAid();
        			if(cluster1!=null ) {
        				final String[] splitProfile  = cluster1.split("&");
        				if(splitProfile.length>queueNumber-1) {
        					final String selectedProfile = splitProfile[queueNumber-1];
        					profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(selectedProfile);
        					if(profileEntity!= null) {
        						  switch (type) {
      			            	case WEIGHTS : dataToParse = ((QClusterProfileEntity)profileEntity).getWeights() ;break;
      			            	// For level 1 the percentage is sized by the level-1 list of
      			            	// level-0 queue queueNumber, read from ethQueueList at index
      			            	// queueNumber - 1.
      			            	case WEIGHT_PRECENTAGE : dataToParse = ((QClusterProfileEntity)profileEntity).getCalcualteWeight(getEthQueue().get(queueNumber-1).getEthPortLv1List().size()); break;
      			            	case SCHEDUALE : dataToParse = ((QClusterProfileEntity)profileEntity).getSchedule(); break;
      			            	default : break;
      						  }
        						return getDataAccordingQueue(queueLv1,dataToParse);       
        					}
        				}            				
        			}
        		}
        	}
        	return "";
        }
        
        /**
         * Sends RTRV-ETH for this port; the reply is not applied to any field in this method. A
         * TL1 error triggers a full refresh before it is rethrown.
         */
        public void refreshPoE()
        {
        	if(SwingUtilities.isEventDispatchThread()) {
    			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    				  @Override
    				  public void run() {
    					  refreshPoE();
    				  } 
    			});
    			return;
    		}
        	
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETH);
            cmd.setAidWithoutChangeModifier(getAid());

            try {
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            } catch (TL1ErrorException e) {
                refresh();
                throw e;
            }
        }
        
        /**
         * Turns PSE on through ED-ETH with PSEENABLE YES; the pseenable field is not changed here.
         * A TL1 error triggers a full refresh before it is rethrown.
         */
        public void operatePoE()
        {
        	if(SwingUtilities.isEventDispatchThread()) {
    			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    				  @Override
    				  public void run() {
    					  operatePoE();
    				  } 
    			});
    			return;
    		}
        	
        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
        	cmd.setAidWithoutChangeModifier(getAid());
        	cmd.setProperty(EthPortProperty.PSEENABLE, BoolYN.YES);
        	try {
        		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        	} catch (TL1ErrorException e) {
        		refresh();
        		throw e;
        	}
        }
        
        /**
         * Turns PSE off through ED-ETH with PSEENABLE NO, with the same error handling as
         * operatePoE.
         */
        public void rlsPoE()
        {
        	if(SwingUtilities.isEventDispatchThread()) {
    			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    				  @Override
    				  public void run() {
    					  rlsPoE();
    				  } 
    			});
    			return;
    		}
        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.ETH);
        	cmd.setAidWithoutChangeModifier(getAid());
        	cmd.setProperty(EthPortProperty.PSEENABLE, BoolYN.NO);
        	try {
        		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        	} catch (TL1ErrorException e) {
        		refresh();
        		throw e;
        	}
        }
	
	/**
	 * One row of IP probe statistics. The entity's aid is the reported port aid, and it also holds
	 * the source IP, source port and TWAMP frame count. It has no property map and no update or
	 * refresh command, so it only carries the values refreshIPProbeStats sets.
	 */
	public class IPProbeStatsEntry extends EnabledAgentEntity
	  {

		  private CAid statsProbePortAid; 
		  private String  statsProbeSourceIp ; 
		  private Integer statsProbeSourcePort;
		  private Long  statsProbeTwampFrames;
	
		  
		  /**
		   * Private, so only the enclosing port creates entries; each starts in the enabled state.
		   */
		  private IPProbeStatsEntry(MetaLightNE ne, CAid statsProbePortAid, String statsProbeSourceIp, Integer statsProbeSourcePort) 
		  {
		
		    super(statsProbePortAid, ne);		   
		    this.statsProbePortAid = statsProbePortAid;
		    this.statsProbeSourceIp = statsProbeSourceIp;
		    this.statsProbeSourcePort = statsProbeSourcePort;
		    
		    updateEnabledState(true);
		  }
		  
			  public CAid getStatsProbePortAid()
			  {
			    return this.statsProbePortAid;
			  }
			  
			  public void setStatsProbePortAid(CAid value)
			  {
			    this.statsProbePortAid = value;
			  }
			  
			  
			  public String getStatsProbeSourceIp()
			  {
			    return this.statsProbeSourceIp;
			  }
			  
			  public void setStatsProbeSourceIp(String value)
			  {
			    this.statsProbeSourceIp = value;
			  }
			  
			  
			  public Integer getStatsProbeSourcePort()
			  {
			    return this.statsProbeSourcePort;
			  }
			  
			  public void setStatsProbeSourcePort(Integer value)
			  {
			    this.statsProbeSourcePort = value;
			  }
			  
			  
			  public Long getStatsProbeTwampFrames()
			  {
			    return this.statsProbeTwampFrames;
			  }
			  
			  public void setStatsProbeTwampFrames(Long value)
			  {
			    this.statsProbeTwampFrames = value;
			  }
		  
			  
		  
	
		  /**
		   * No property map, so no response line can be applied to an entry through the usual
		   * mapping.
		   */
		  @Override
		  public Map getProperties()
		  {
		    return null;
		  }
	
	
		@Override
		protected MetaLightCommand getUpdateCommand() {	
			return null;
		}
	
	
		@Override
		protected MetaLightCommand getRefreshCommand() {
			return null;
		}
	
	
	  }//IPProbeStatsEntry
	
}
