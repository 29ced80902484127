/*
 * Models one Ethernet-type port of a network element driven by TL1 commands, keeping its
 * configuration, its state and its MAC loopback counters in fields. Configuration setters pass a
 * field name and value to addSetCall, and values read from the element are bound back to fields
 * through maps from EthPortProperty keys to field-name strings; the map used depends on the
 * product support level. Two autonomous listeners keep the port current: an inner one applies ETH
 * reports through rept_prop and refreshes alarms on EVT_ETH, and the port itself accepts matching
 * DBCHG reports and does a full refresh. The port owns statistics, OAM EFM and optional test-port
 * children, which destroy releases along with both listeners.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.mlenum.ASSMQLevelIn;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.ModeFlt;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.ProductSupport;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class EthernetPort extends AlarmedAgentEntity implements IEthernetPort, AutonomousClient
{

    /**
     * Returned by the trigger getters in place of null, and the starting value of both trigger
     * fields.
     */
    static final String EMPTY = "";
    /**
     * Built lazily by getProperties the first time a FORMATER_PROPERTY_50 element asks for it;
     * static, so every port shares one map.
     */
    private static Map<Property, String> properties50;
    /**
     * Same as properties50, but for FORMATER_PROPERTY_3000 elements; it binds a different set of
     * fields.
     */
    private static Map<Property, String> properties3000;
    /**
     * Binds the five properties carried in ETH autonomous reports to fields. It is created once in
     * the static block but filled by every constructor; the keys are the same each time, so the
     * later puts only overwrite and the map keeps five entries.
     */
    private static final Map<Property, String> rept_prop;
    /**
     * Each field below that appears in a property map or an addSetCall is referred to there by its
     * exact name as a string, so renaming a field means changing those strings too.
     */
    private CEthAid lag;
    private EthMode mode;
    /**
     * The auto_ fields hold values reported as AMODE, AMDI and AFLOWCTRL. They are filled both
     * from the property maps and from ETH reports, but no setter writes them.
     */
    private EthMode auto_mode;
    private MDIType mdi;
    private MDIType auto_mdi;
    private EthPriority priority;
    private BoolYN flow_control;
    private BoolYN llcf;
    private BoolYN auto_flow_control;
    /**
     * Filled from SST_VER in the property maps and from REPT_SST in ETH reports; the report
     * handler compares it before and after to detect a state change.
     */
    private String sst_str;
    private BoolYN learn;
    private SchedulerType schedule;
    private QoSType qos;
    private String mac;
    private Integer outLimitSize;
    private Integer inLimitSize;
    private EthInLimitType inLimitType;
    private Integer lowBwSize;
    private BoolYN gpi;
    private OamEfm oamEfm;
    private OamEfmStatistics oamEfmStatistics;
    private EthernetStatistics statistics;
    /**
     * Kept so destroy can remove the inner listener from the dispatcher; it is assigned inside the
     * addClient call in the constructor.
     */
    private AutonomousClient client;
    private BoolYN red;

    /**
     * Only stores the pair and never looks up the field, so a wrong name is not caught here. The
     * declared NoSuchFieldException is why every caller wraps its calls in a try block. A second
     * put for the same property replaces the earlier field name.
     */
    private static void associateProperty(Map<Property, String> map,
            Property prop, String fieldName)
            throws NoSuchFieldException
    {
        map.put(prop, fieldName);
    }

    /**
     * Fills rept_prop with the five report bindings. The constructor runs it before registering
     * the report listener, so the map is complete before any ETH report can be applied.
     */
    private void associateReports()
    {
        try
        {
            associateProperty(rept_prop, EthPortProperty.REPT_AMODE,
                    "auto_mode");
            associateProperty(rept_prop, EthPortProperty.REPT_SST,
                    "sst_str");
            associateProperty(rept_prop, EthPortProperty.REPT_AMDI,
                    "auto_mdi");
            associateProperty(rept_prop, EthPortProperty.REPT_AFLOWCTRL,
                    "auto_flow_control");
            associateProperty(rept_prop, EthPortProperty.REPT_ASSMQLIN,
                    "assmqlin");
        }
        catch (NoSuchFieldException exc)
        {
            // The checked exception is turned into an unchecked InternalSoftwareException, so
            // constructors need no throws clause.
            throw new InternalSoftwareException(
                    "One of the EthernetPort fields not found");
        }
    }
    /**
     * Starts as EMPTY rather than null; the getter still maps a later null back to EMPTY.
     */
    private String llcf_trigger = EMPTY;
    private String llcf_mep_trigger = EMPTY;
    /**
     * When this is null, getEthLearning reports AUTO.
     */
    private EthLearningType learning;
    private String ifalias;
    private ModeFlt modeFlt;
    private BoolYN protectedPorts;
    private Integer l2InOutInst;
    private SSMQLevel ssmql;
    private ASSMQLevelIn assmqlin;
    private BoolYN allowssmout;
    private BoolYN synceincap;
    private BoolYN synceoutcap;
    private Integer pvidCOS;
    private String macSa;
    private String macDa;
    private BoolYN keepMacDA;
    private Long rxFrames;
    private Long rxBytes;
    private Long invalidRxFrames;
    /**
     * Held only in memory: set through setEthernetPortInRule and never sent to the element.
     */
    private boolean inRule = false;
    /**
     * Null unless the element supports REDUNDANT_FACILITY, so getTestEthernetPort and
     * startTestEthPeer depend on that support.
     */
    private TestEthernetPort testEthernetPort;

    static
    {
        rept_prop = new HashMap<Property, String>();
    }

    /**
     * Builds the AID from a plain ETH index with CEthAid.Eth and delegates to the AID constructor.
     */
    public EthernetPort(int idx, MetaLightNE ne)
    {
        this(CEthAid.Eth(idx), ne);
    }

    /**
     * Setup order matters: rept_prop is filled before the inner listener is registered, and
     * statistics exists before any report can arrive. The OAM children are created after both
     * listeners are added.
     */
    public EthernetPort(CEthAid aid, MetaLightNE ne)
    {
        super(aid, ne);
        this.ne = ne;
        associateReports();
        // Passes a one-element timeout array holding 45000 to the base class for this entity's TCP
        // commands.
        setTcpTimeout(new int[]
                {
                    45000
                });
        statistics = new EthernetStatistics(aid, ne);
        // The inner listener accepts every message and does its own filtering in
        // notifyNewAutonomous, by SID, report type and AID.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
                client = new AutonomousClient()
                {
                    @Override
                    public boolean accept(TL1Autonomous msg)
                    {
                        return true;
                    }

                    @Override
                    public void notifyNewAutonomous(final TL1Autonomous msg)
                    {
                        // Ignores reports from other elements by comparing the SID with this
                        // element's TID.
                        if (msg.getSid().equals(
                                EthernetPort.this.getMetaLightNE().getTID()))
                        {
                            if (msg.getReport() == AutonomousReport.ETH)
                            {
                                // The ENTITY_VER value of the report line is the AID of the port
                                // the report is about; only reports for this port go further.
                                CAid aid = (CAid) msg.getLine().
                                        getEthPropertyValue(Property.ENTITY_VER);
                                if (EthernetPort.this.getAid().equals(aid))
                                {
                                    // The HSL check and the current SST are captured before
                                    // applyValues overwrites sst_str, so the old and new states
                                    // can be compared.
                                    boolean isHSL = AIDPrefix.HSL.equals(EthernetPort.this.getAid().getPrefix());
                                    String tempSST = EthernetPort.this.getSST();
                                    try
                                    {
                                        // Writes the report values into the fields named in
                                        // rept_prop; its return value becomes the change flag.
                                        entityChanged = msg.getLine().
                                                applyValues(EthernetPort.this, rept_prop);

                                        // SST changed from one non-null value to another, for
                                        // example "A" to "B". The MAC loopback data is re-read
                                        // only for HSL ports on MACLPBK-capable elements, and the
                                        // entity is marked changed either way.
                                        if (tempSST != null && EthernetPort.this.getSST() != null
                                                && !tempSST.equals(EthernetPort.this.getSST()))
                                        {
                                            if (isHSL && EthernetPort.this.getMetaLightNE().getProductSupport().isSupported(SupportItem.MACLPBK))
                                            {
                                                refreshMACLPBK();
                                                refreshMACRLBKStats();
                                            }
                                            entityChanged = true;
                                        }
                                        else if ((tempSST == null && EthernetPort.this.getSST() != null) || (tempSST != null && EthernetPort.this.getSST() == null))
                                        {
                                            if (isHSL)
                                            {
                                                refreshMACLPBK();
                                                refreshMACRLBKStats();
                                            }
                                            entityChanged = true;
                                        }
                                        // Runs after either branch, and also when SST did not
                                        // change, so listeners see the values applied from the
                                        // report.
                                        manageEvents();
                                    }
                                    catch (Exception e)
                                    {
                                        // If applying the report fails, the problem is logged and
                                        // the port re-reads everything with refresh(); a failure
                                        // of that refresh is swallowed so the dispatcher thread
                                        // keeps running.
                                        try
                                        {
                                            DebugUtil.println("Problem in report of ETH " + msg.getLine());
                                            e.printStackTrace();
                                            refresh();
                                        }
                                        catch (Exception ee)
                                        {
                                        }
                                    }
                                }
                            }
                            else if (msg.getReport() == AutonomousReport.EVT_ETH)
                            {
                                // EVT_ETH reports for this port only reload alarms; no
                                // configuration field changes.
                                CAid aid = (CAid) msg.getLine().
                                        getEthPropertyValue(Property.ENTITY_VER);
                                if (EthernetPort.this.getAid().equals(aid))
                                {
                                    refreshAlarms();
                                }
                            }
                        }

                    }
                });

        // Registers the port itself as a second listener, which handles DBCHG reports through
        // accept and notifyNewAutonomous.
        getMetaLightNE().getInterface().getAutonomousDispatcher().
                addClient(this);
        oamEfm = new OamEfm(aid, ne);
        oamEfmStatistics = new OamEfmStatistics(aid, ne);
        // The test port exists only on elements that support redundant facilities.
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
        return oamEfmStatistics;
    }

    @Override
    public EthernetStatistics getEthernetStatistics()
    {
        return statistics;
    }

    /**
     * Get the testEthernetPort object
     *
     * @return
     */
    public TestEthernetPort getTestEthernetPort()
    {
        return testEthernetPort;
    }

    /**
     * Each configuration setter hands the value to addSetCall under the field's name; none of them
     * assigns the field directly.
     */
    @Override
    public void setMode(StringEnumeration mode)
    {
        addSetCall("mode", mode);
    }

    @Override
    public void setPriority(StringEnumeration priority)
    {
        addSetCall("priority", priority);
    }

    @Override
    public void setMDI(StringEnumeration mdi)
    {
        addSetCall("mdi", mdi);
    }

    @Override
    public void setLearning(BoolYN learn)
    {
        addSetCall("learn", learn);
    }

    @Override
    public void setGpi(BoolYN gpi)
    {
        addSetCall("gpi", gpi);
    }

    @Override
    public void setFlowControl(BoolYN flow)
    {
        addSetCall("flow_control", flow);
    }

    @Override
    public void setLLCF(BoolYN llcf)
    {
        addSetCall("llcf", llcf);
    }

    @Override
    public void setSchedule(StringEnumeration schedule)
    {
        addSetCall("schedule", schedule);
    }

    @Override
    public void setQos(StringEnumeration qos)
    {
        addSetCall("qos", qos);
    }

    @Override
    public void setOutLimitSize(Integer outLimitSize)
    {
        addSetCall("outLimitSize", outLimitSize);
    }

    @Override
    public void setLowBwSize(Integer lowBwSize)
    {
        addSetCall("lowBwSize", lowBwSize);
    }

    @Override
    public void setInLimitSize(Integer inLimitSize)
    {
        addSetCall("inLimitSize", inLimitSize);
    }

    @Override
    public void setInLimitType(StringEnumeration inLimitType)
    {
        addSetCall("inLimitType", inLimitType);
    }

    public void setLAG(LAG lag)
    {
        addSetCall("lag", lag);
    }

    @Override
    public void setRandomEarlyDrop(BoolYN red)
    {
        addSetCall("red", red);
    }

    @Override
    public void setLlcfTrigger(String trigger)
    {
        addSetCall("llcf_trigger", trigger);
    }

    public void setLlcfMepTrigger(String trigger)
    {
        addSetCall("llcf_mep_trigger", trigger);
    }

    @Override
    public void setEthLearning(StringEnumeration learning)
    {
        addSetCall("learning", learning);
    }

    @Override
    public CEthAid getLAG()
    {
        return lag;
    }

    /**
     * NONE means the port belongs to no LAG by default.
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
     * Compares by identity with CEthAid.COLAN(), so MDIX is chosen only when getAid() is that same
     * instance; every other port defaults to MDI.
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
     * Three cases, checked in order: the COLAN port gets HIGHEST; elements that support L2PRIO get
     * QoSType.L2, which is why the return type is the wider StringEnumeration; all others get OFF.
     */
    @Override
    public StringEnumeration getDefaultPriority()
    {
        if (getAid() == CEthAid.COLAN())
        {
            return EthPriority.HIGHEST;
        }
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
        	return QoSType.L2;
        return EthPriority.OFF;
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
     * Elements that support FLOW_CONTROL_OFF default to NO, and all others to YES.
     */
    @Override
    public BoolYN getDefaultFlowControl()
    {
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF))
        {
            return BoolYN.NO;
        }
        return BoolYN.YES;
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

    @Override
    public String getIfalias()
    {
        return ifalias;
    }

    @Override
    public void setIfalias(String ifalias)
    {
        addSetCall("ifalias", ifalias);
    }

    @Override
    public Integer getL2InOutInst()
    {
        return l2InOutInst;
    }

    @Override
    public void setL2InOutInst(Integer l2InOutInst)
    {
        addSetCall("l2InOutInst", l2InOutInst);
    }

    public ModeFlt getModeFlt()
    {
        return modeFlt;
    }

    @Override
    public BoolYN getDefaultRed()
    {
        return BoolYN.NO;
    }

    /**
     * Never returns null: a null trigger is reported as EMPTY.
     */
    @Override
    public String getLlcftrigger()
    {
        if (llcf_trigger == null)
        {
            return EMPTY;
        }
        return llcf_trigger;
    }

    public String getLlcfMepTrigger()
    {
        if (llcf_mep_trigger == null)
        {
            return EMPTY;
        }
        return llcf_mep_trigger;
    }

    /**
     * A null learning value is reported as AUTO, which matches getDefaultEthLearning.
     */
    @Override
    public EthLearningType getEthLearning()
    {
        if (learning == null)
        {
            return EthLearningType.AUTO;
        }
        return learning;
    }

    @Override
    public EthLearningType getDefaultEthLearning()
    {
        return EthLearningType.AUTO;
    }

    /**
     * FORMATER_PROPERTY_50 takes precedence: when both levels are supported, properties50 is
     * returned. When neither is supported, the result is null. Each map is built on its first
     * request and then reused by every port.
     */
    @Override
    public Map<Property, String> getProperties()
    {
        Map<Property, String> retValue = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            if (properties50 == null)
            {
                associateProp50();
            }
            retValue = properties50;
        }
        else
        {
            if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            {
                if (properties3000 == null)
                {
                    associateProp3000();
                }
                retValue = properties3000;
            }
        }
        return retValue;
    }

    /**
     * Destroys and clears each child that is still present, then removes both autonomous listeners
     * if the dispatcher can be reached. Any exception is swallowed so super.destroy() always runs.
     * After this, getters such as getOamEfm return null.
     */
    @Override
    public void destroy()
    {
        try
        {
            if (statistics != null)
            {
                statistics.destroy();
                statistics = null;
            }
            if (oamEfm != null)
            {
                oamEfm.destroy();
                oamEfm = null;
            }
            if (oamEfmStatistics != null)
            {
                oamEfmStatistics.destroy();
                oamEfmStatistics = null;
            }

            if (getMetaLightNE() != null
                    && getMetaLightNE().getInterface() != null
                    && getMetaLightNE().getInterface().getAutonomousDispatcher()
                    != null)
            {
                getMetaLightNE().getInterface().getAutonomousDispatcher().
                        deleteClient(client);
                getMetaLightNE().getInterface().getAutonomousDispatcher().
                        deleteClient(this);
            }
        }
        catch (Exception e)
        {
        }
        super.destroy();
    }

    /**
     * Sends a plain INIT command addressed to this port's AID.
     */
    public void init()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    @Override
    public Class<String> getSSTClass()
    {
        return String.class;
    }

    /**
     * For ETH ports, a pending isEnabled of false disables the matching connection on a
     * COMetaLightNE and pushes that change first, before the port's own update in
     * super.doUpdateAgent().
     */
    @Override
    protected void doUpdateAgent()
    {
        /*
         * When the ETH is disabled we can't change it's values so we disable
         * the Connection and update in local, enable it before set if need to
         * change values
         */
        if (getAid().getPrefix().equals(AIDPrefix.ETH))
        {
            // A null value means the transaction has no pending enable change, and it is treated
            // as not disabling.
            Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
            // Comparing the Boolean with false unboxes it; the null check before it prevents a
            // NullPointerException.
            boolean delete = (enable_obj != null && enable_obj == false);
            if (delete)
            {
                // Only an enabled connection is disabled and pushed; a connection that is already
                // disabled is left alone.
                if ((getMetaLightNE() instanceof COMetaLightNE)
                        && (((COMetaLightNE) getMetaLightNE()).getConnection(
                        (CEthAid) getAid()).isEnabled()))
                {
                    ((COMetaLightNE) getMetaLightNE()).getConnection(
                            (CEthAid) getAid()).setEnabled(false);
                    ((COMetaLightNE) getMetaLightNE()).getConnection(
                            (CEthAid) getAid()).updateAgent();
                }
            }
        }
        super.doUpdateAgent();
    }

    /**
     * Ports need an SFP only if they have the ETH prefix and their first index is at least
     * getFirstGigaEth(). For example, with a first giga index of 5, port ETH-5 needs one and ETH-4
     * does not.
     */
    public boolean needSFP()
    {
        if (getAid().getPrefix().equals(AIDPrefix.ETH)
                && getAid().getIndexes()[0] >= getMetaLightNE().getFirstGigaEth())
        {
            return true;
        }
        return false;
    }

    /**
     * Finds the SFP on the active SDU by subtracting getFirstSfpOffset() from the port index; with
     * index 6 and offset 4 it asks for SFP 2. Ports that need no SFP get null.
     */
    public SFP getSFP()
    {
        if (needSFP())
        {
            return getMetaLightNE().getSFP(
                    getMetaLightNE().getActiveSDUIndex(),
                    getAid().getIndexes()[0] - getMetaLightNE().getFirstSfpOffset());
        }
        return null;
    }

    /**
     * Delegates to the OAM EFM child, so it depends on that child not having been destroyed.
     */
    @Override
    public BoolYN getOamEfmEnabled()
    {
        return getOamEfm().getEnabled();
    }

    /**
     * Re-reads OAM EFM settings and statistics only on elements that support OAM_EFM_ETH_PORT, and
     * marks the port changed only in that case.
     */
    private void refreshOam()
    {
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
        {
            refreshOamEfm();
            refreshOamEfmStatistics();
            entityChanged = true;
        }

    }

    /**
     * Every refresh of the port also refreshes its OAM data, after the base refresh.
     */
    @Override
    public void refresh(boolean refreshAlarms)
    {
        super.refresh(refreshAlarms);
        refreshOam();
    }

    /**
     * Full refresh with alarms, plus the MAC loopback details and counters when MACLPBK is
     * supported; it always reports true.
     */
    @Override
    public boolean refreshAllCommands()
    {
        refresh(true);
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MACLPBK))
        {
            refreshMACLPBK();
            refreshMACRLBKStats();
        }
        return true;
    }

    public void setOamEfmEnabled(BoolYN oamEfmEnabled)
    {
        getOamEfm().setEnabled(oamEfmEnabled);
    }

    /**
     * Update the OamEfm without updating the EthernetPort to avoid recursively
     * updating
     */
    public void updateOamEfm()
    {
        entityChanged = true;
        getOamEfm().updateAgent();
    }

    /**
     * Called for DBCHG messages that accept approved. It marks the port changed and refreshes
     * without reloading alarms.
     */
    @Override
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        entityChanged = true;
        refresh(false);

    }

    /**
     * Approves DBCHG reports from this element that are not INTERNAL, that list this port's AID,
     * and whose command contains "-" followed by the OAM or ETH modifier. For example, an external
     * change whose AID range includes this port and whose command contains "-ETH" returns true.
     */
    @Override
    public boolean accept(TL1Autonomous message)
    {
        if (message.getSid().equals(getMetaLightNE().getTID())
                && message.getReport().equals(AutonomousReport.DBCHG))
        {
            // A missing source property gives null, and INTERNAL.equals(null) is false, so such
            // reports are still considered.
            DBCHGSource source = message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) != null
                    ? (DBCHGSource) message.getLine().
                    getPropertyValue(LogProperty.DBCHG_SOURCE) : null;
            if (DBCHGSource.INTERNAL.equals(source))
            {
                return false;
            }
            String range =
                    (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
            String cmd =
                    ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).
                    toUpperCase();
            CAid[] aids = null;

            // A report without AIDs is not this port's. The range is first parsed with the flag set
            // to true; the single-argument parse is tried only when that gives null. If both give
            // null, the report is rejected.
            if (range == null)
            {
                return false;
            }
            aids = Aid.aidRangeToArray(range.toString(), true);
            if (aids == null)
            {
                aids = Aid.aidRangeToArray(range.toString());
            }
            if (aids == null)
            {
                return false;
            }
            // Returns at the first AID in the range that equals this port's AID and meets the
            // command test.
            for (int i = 0; i < aids.length; i++)
            {
                CAid aid = aids[i];
                if (getAid().equals(aid) && range.length() > 0
                        && (cmd.indexOf("-" + CommandModifier.OAM) >= 0
                        || cmd.indexOf("-" + CommandModifier.ETH) >= 0))
                {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * The following methods delegate to the OAM children and have the same dependency on them
     * existing.
     */
    public void performOamEfmLoopback()
    {
        getOamEfm().performOamEfmLoopback();
    }

    public void refreshOamEfm()
    {
        getOamEfm().refresh();
    }

    public void refreshOamEfmStatistics()
    {
        getOamEfmStatistics().refresh();
    }

    /**
     * Apply Properties from CLINE to current object for either OamEfm or
     * OamEfmStatistics
     *
     * @param lineOamEfm
     * @param lineOamEfmStats
     */
    public void applyPropertiesForOamEfm(CLine lineOamEfm,
            CLine lineOamEfmStats)
    {
        if (lineOamEfm != null)
        {
            lineOamEfm.applyProperties(getOamEfm(), getOamEfm().getProperties());
        }
        if (lineOamEfmStats != null)
        {
            lineOamEfmStats.applyProperties(getOamEfmStatistics(),
                    getOamEfmStatistics().getProperties());
        }
    }

    /**
     * Before running the base event handling, updates the detected-Ethernet list from this port on
     * elements below TL1 7.3.0 that support LLDP, for ETH and COLAN ports only.
     */
    @Override
    public void manageEvents()
    {
        if (!getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp()
                && getMetaLightNE().getProductSupport().isSupported(SupportItem.LLDP)
                && (getAid().getPrefix().equals(AIDPrefix.ETH)
                || getAid().getPrefix().equals(AIDPrefix.COLAN)))
        {
            getMetaLightNE().getDetectedEthsList().
                    updateDetectedEthByPort(this);
        }

        super.manageEvents();


    }

    /**
     * A null value is reported as NO.
     */
    public BoolYN getProtectedPorts()
    {
        if (protectedPorts == null)
        {
            return BoolYN.NO;
        }
        return protectedPorts;
    }

    public void setProtectedPorts(BoolYN protectedPorts)
    {
        addSetCall("protectedPorts", protectedPorts);
    }

    public void startTestEthPeer()
    {
        getTestEthernetPort().startTestEthPeer();
    }

    /**
     * Set only through setEthernetPortInRule; false on a new port.
     */
    public boolean isInRule()
    {
        return inRule;
    }

    public void setEthernetPortInRule(boolean rule)
    {
        inRule = rule;
    }

    @Override
    public StringEnumeration getSsmql()
    {
        return ssmql;
    }

    public void setSsmql(SSMQLevel ssmql)
    {
        addSetCall("ssmql", ssmql);
    }

    @Override
    public Object getAssmqlin()
    {
        return assmqlin;
    }

    public void setAssmqlin(ASSMQLevelIn assmqlin)
    {
        addSetCall("assmqlin", assmqlin);
    }

    @Override
    public BoolYN getSynceincap()
    {
        return synceincap;
    }

    public void setSynceincap(BoolYN synceincap)
    {
        addSetCall("synceincap", synceincap);
    }

    @Override
    public BoolYN getSynceoutcap()
    {
        return synceoutcap;
    }

    public void setSynceoutcap(BoolYN synceoutcap)
    {
        addSetCall("synceoutcap", synceoutcap);
    }

    @Override
    public BoolYN getAllowssmout()
    {
        return allowssmout;
    }

    public void setAllowssmout(BoolYN allowssmout)
    {
        addSetCall("allowssmout", allowssmout);
    }

    /**
     * True when this port's AID equals the CES clock's primary or secondary source; false when
     * there is no clock or neither source matches.
     */
    public boolean isUsedAsClock()
    {
        CESClock cesClock = getMetaLightNE().getCesClock();
        if (cesClock != null)
        {
            if (cesClock.getPrimarySource() != null && cesClock.getPrimarySource().equals(getAid()))
            {
                return true;
            }
            else if (cesClock.getSecondarySource() != null && cesClock.getSecondarySource().equals(getAid()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new map and assigns it to the shared field before filling it, replacing any
     * earlier map. Its 29 bindings include LOWBWTH, LLCF, the learning, SSM and SyncE fields and
     * PVIDCOS, but not SCHEDULE, RED or MODEFLT.
     */
    private void associateProp50()
    {
        try
        {
            properties50 = new HashMap<Property, String>();
            associateProperty(properties50, EthPortProperty.MODE, "mode");
            associateProperty(properties50, EthPortProperty.AMODE, "auto_mode");
            associateProperty(properties50, EthPortProperty.FLOWCTRL,
                    "flow_control");
            associateProperty(properties50, EthPortProperty.AFLOWCTRL,
                    "auto_flow_control");
            associateProperty(properties50, EthPortProperty.MDI,
                    "mdi");
            associateProperty(properties50, EthPortProperty.AMDI,
                    "auto_mdi");
            associateProperty(properties50, EthPortProperty.PRIORITY,
                    "priority");
            associateProperty(properties50, EthPortProperty.QOS,
                    "qos");
            associateProperty(properties50, EthPortProperty.SST_VER,
                    "sst_str");
            associateProperty(properties50, EthPortProperty.MAC,
                    "mac");
            associateProperty(properties50, EthPortProperty.OUTLMTSIZE,
                    "outLimitSize");
            associateProperty(properties50, EthPortProperty.INLMTSIZE,
                    "inLimitSize");
            associateProperty(properties50, EthPortProperty.INLMTTYPE,
                    "inLimitType");
            associateProperty(properties50, EthPortProperty.LOWBWTH,
                    "lowBwSize");
            associateProperty(properties50, EthPortProperty.GPI,
                    "gpi");
            associateProperty(properties50, EthPortProperty.LLCF,
                    "llcf");
            associateProperty(properties50, EthPortProperty.LAG,
                    "lag");
            associateProperty(properties50, EthPortProperty.LLCFTRIGGER,
                    "llcf_trigger");
            associateProperty(properties50, EthPortProperty.LLCFMEPTRIGGER,
                    "llcf_mep_trigger");
            associateProperty(properties50, EthPortProperty.LEARNING,
                    "learning");
            associateProperty(properties50, EthPortProperty.IFALIAS,
                    "ifalias");
            associateProperty(properties50, EthPortProperty.PROTECTEDPORTS,
                    "protectedPorts");
            associateProperty(properties50, EthPortProperty.L2INOUTINST,
                    "l2InOutInst");
            associateProperty(properties50, EthPortProperty.SSMQL,
                    "ssmql");
            associateProperty(properties50, EthPortProperty.ASSMQLIN,
                    "assmqlin");
            associateProperty(properties50, EthPortProperty.ALLOWSSMOUT,
                    "allowssmout");
            associateProperty(properties50, EthPortProperty.SYNCEINCAP,
                    "synceincap");
            associateProperty(properties50, EthPortProperty.SYNCEOUTCAP,
                    "synceoutcap");
            associateProperty(properties50, EthPortProperty.PVIDCOS,
                    "pvidCOS");

        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException(
                    "One of the HthernetPort fields not found");
        }
    }

    /**
     * The 21 bindings for FORMATER_PROPERTY_3000 elements: it adds SCHEDULE, RED and MODEFLT and
     * leaves out the SSM, SyncE, learning, LLCF, low-bandwidth, protected-port, MEP-trigger and
     * PVIDCOS fields. The map is replaced in the same way as in associateProp50.
     */
    private void associateProp3000()
    {
        try
        {
            properties3000 = new HashMap<Property, String>();
            associateProperty(properties3000, EthPortProperty.MODE, "mode");
            associateProperty(properties3000, EthPortProperty.AMODE,
                    "auto_mode");
            associateProperty(properties3000, EthPortProperty.FLOWCTRL,
                    "flow_control");
            associateProperty(properties3000, EthPortProperty.AFLOWCTRL,
                    "auto_flow_control");
            associateProperty(properties3000, EthPortProperty.MDI,
                    "mdi");
            associateProperty(properties3000, EthPortProperty.AMDI,
                    "auto_mdi");
            associateProperty(properties3000, EthPortProperty.PRIORITY,
                    "priority");
            associateProperty(properties3000, EthPortProperty.SCHEDULE,
                    "schedule");
            associateProperty(properties3000, EthPortProperty.QOS,
                    "qos");
            associateProperty(properties3000, EthPortProperty.SST_VER,
                    "sst_str");
            associateProperty(properties3000, EthPortProperty.MAC,
                    "mac");
            associateProperty(properties3000, EthPortProperty.OUTLMTSIZE,
                    "outLimitSize");
            associateProperty(properties3000, EthPortProperty.INLMTSIZE,
                    "inLimitSize");
            associateProperty(properties3000, EthPortProperty.INLMTTYPE,
                    "inLimitType");
            associateProperty(properties3000, EthPortProperty.GPI,
                    "gpi");
            associateProperty(properties3000, EthPortProperty.LAG,
                    "lag");
            associateProperty(properties3000, EthPortProperty.RED,
                    "red");
            associateProperty(properties3000, EthPortProperty.LLCFTRIGGER,
                    "llcf_trigger");
            associateProperty(properties3000, EthPortProperty.IFALIAS,
                    "ifalias");
            associateProperty(properties3000, EthPortProperty.L2INOUTINST,
                    "l2InOutInst");
            associateProperty(properties3000, EthPortProperty.MODEFLT,
                    "modeFlt");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException(
                    "One of the EthernetPort fields not found");
        }
    }

    public Integer getPvidCOS()
    {
        return pvidCOS;
    }

    public void setPvidCOS(Integer pvidCOS)
    {
        addSetCall("pvidCOS", pvidCOS);
    }

    /**
     * The MAC loopback fields below are held only on this object: their setters assign directly
     * instead of calling addSetCall, operMACRLBK sends them, and refreshMACLPBK overwrites them.
     */
    public String getMacSa()
    {
        return macSa;
    }

    public void setMacSa(String macSa)
    {
        this.macSa = macSa;
    }

    public String getMacDa()
    {
        return macDa;
    }

    public void setMacDa(String macDa)
    {
        this.macDa = macDa;
    }

    public BoolYN getKeepMacDA()
    {
        return keepMacDA;
    }

    public void setKeepMacDA(BoolYN keepMacDA)
    {
        this.keepMacDA = keepMacDA;
    }

    /**
     * Counters filled only by refreshMACRLBKStats; they stay null until it has read at least one
     * response line.
     */
    public Long getRxFrames()
    {
        return rxFrames;
    }

    public Long getRxBytes()
    {
        return rxBytes;
    }

    public Long getInvalidRxFrames()
    {
        return invalidRxFrames;
    }

    /**
     * Always null for this port type.
     */
    @Override
    public BoolYN getMacSec()
    {
        return null;
    }

    /**
     * 7 for the COLAN port and 0 for all others, using the same identity comparison as
     * getDefaultMDI.
     */
    public Integer getDefaultPVICos()
    {

        if (getAid() == CEthAid.COLAN())
        {
            return new Integer(7);
        }
        else
        {
            return new Integer(0);
        }
    }

    @Override
    public void rlsLBRLBK()
    {
    }


    /**
     * On the Swing event thread, the call is re-queued on the TL1 worker and this call returns at
     * once; the worker then runs the method again off that thread. The INIT command resets the
     * loopback counters, and both loopback reads then update the fields.
     */
    public void initMACRLBKStats()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
                    invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    initMACRLBKStats();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                CommandModifier.MACLPBK, CommandModifier.STATS);
        // Adds the AID without disturbing the MACLPBK and STATS modifiers set in the constructor
        // call.
        cmd.setAidWithoutChangeModifier(this.getAid());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refreshMACLPBK();
        refreshMACRLBKStats();
    }

    @Override
    public void operateLBRLPBK()
    {
    }

    /**
     * Uses the same re-queue pattern as initMACRLBKStats. Only the MAC values that are non-null
     * are added to the OPR command, and a command failure is ignored.
     */
    public void operMACRLBK()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
                    invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    operMACRLBK();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR,
                CommandModifier.MACLPBK);
        cmd.setAidWithoutChangeModifier(this.getAid());
        if (macSa != null)
        {
            cmd.setProperty(EthPortProperty.MACSA, macSa);
        }
        if (macDa != null)
        {
            cmd.setProperty(EthPortProperty.MACDA, macDa);
        }
        if (keepMacDA != null)
        {
            cmd.setProperty(EthPortProperty.KEEPMCASTDA, keepMacDA);
        }
        try
        {
            getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command());
        }
        catch (Exception e)
        {
            //do nothing
        }
    }

    /**
     * Sends RLS for the MAC loopback from the TL1 worker, re-queuing itself when called on the
     * Swing thread; a failure is ignored.
     */
    public void releaseMACLPBK()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
                    invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    releaseMACLPBK();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.MACLPBK);

        command.setAidWithoutChangeModifier(this.getAid());

        try
        {
            getMetaLightNE().getInterface().executeCommand(
                    command.createTL1Command());
        }
        catch (Exception e)
        {
            //do nothing
        }
    }

    /**
     * Retrieve MAC loopback details
     */
    public void refreshMACLPBK()
    {
        // The values come from the first response line. An empty response, or a failed command,
        // leaves the previous values in place.
        try
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MACLPBK);
            cmd.setAidWithoutChangeModifier(this.getAid());
            CLine[] resp = getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command()).getLines();
            for (int i = 0; i < resp.length; i++)
            {
                macSa = resp[0].getProperty(EthPortProperty.MACSA);
                macDa = resp[0].getProperty(EthPortProperty.MACDA);
                keepMacDA = (BoolYN) resp[0].getPropertyValue(EthPortProperty.KEEPMCASTDA);
            }
        }
        catch (Exception e)
        {
            //do nothing
        }
        // Runs even when the read failed, so listeners are notified either way.
        entityChanged = true;
        manageEvents();
    }

    /**
     * Reads the loopback counters. With several response lines, the last line's values win; for
     * example, with two lines the fields hold the second line's values. Failures are swallowed and
     * listeners are still notified.
     */
    public void refreshMACRLBKStats()
    {
        try
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MACLPBK, CommandModifier.STATS);
            cmd.setAidWithoutChangeModifier(this.getAid());
            CLine[] resp = getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command()).getLines();
            for (int i = 0; i < resp.length; i++)
            {
                rxFrames = (Long) resp[i].getPropertyValue(EthPortProperty.RXFRAMES);
                rxBytes = (Long) resp[i].getPropertyValue(EthPortProperty.RXBYTES);
                invalidRxFrames = (Long) resp[i].getPropertyValue(EthPortProperty.INVALIDRXFRAMES);
            }
        }
        catch (Exception e)
        {
            //do nothing
        }
        entityChanged = true;
        manageEvents();
    }

    /**
     * Fixed source MAC offered as the default for the loopback command, in hyphen-separated form.
     */
    public String getDefaultMACSA()
    {
        return "00-00-00-00-00-11";
    }

    /**
     * Fixed destination MAC offered as the default, in the same form as the source default.
     */
    public String getDefaultMACDA()
    {
        return "00-00-00-00-00-22";
    }

}// EthernetPort
