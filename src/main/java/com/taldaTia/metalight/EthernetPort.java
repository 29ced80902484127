/*
 * Models one Ethernet port of a network element, holding its settings in private fields that are
 * read and written by reflection. Three static tables map formatter properties to those fields,
 * one per product family, and getProperties picks one from the element's product support. A fourth
 * table lists the fields that an autonomous ETH report may overwrite. The constructor registers
 * two autonomous listeners: an inner one that applies ETH reports and refreshes alarms on EVT_ETH
 * reports, and the port itself, which refreshes on matching database-change reports. destroy must
 * run to remove both listeners, and refresh also reloads the port's OAM EFM entity and statistics
 * when the product supports it.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

public class EthernetPort extends AlarmedAgentEntity
    implements IEthernetPort, AutonomousClient
{
    /**
     * Property-to-field tables for three product families; each value is the accessible Field
     * named in the matching associateProperty call, so the string must equal a field declared
     * below.
     */
    private static final java.util.Map properties100 = new java.util.HashMap();
    private static final java.util.Map properties50 = new java.util.HashMap();
    private static final java.util.Map properties3000 = new java.util.HashMap();
    /**
     * Any misspelt field name throws NoSuchFieldException here, which becomes an
     * InternalSoftwareException and makes class initialisation of EthernetPort fail.
     */
    static
    {
        try
        {
            associateProperty(properties100, EthPortProperty.MODE,
                              "mode");
            associateProperty(properties100, EthPortProperty.AMODE,
                              "auto_mode");
            associateProperty(properties100, EthPortProperty.FLOWCTRL,
                              "flow_control");
            associateProperty(properties100, EthPortProperty.AFLOWCTRL,
                              "auto_flow_control");
            associateProperty(properties100, EthPortProperty.MDI,
                              "mdi");
            associateProperty(properties100, EthPortProperty.AMDI,
                              "auto_mdi");
            associateProperty(properties100, EthPortProperty.PRIORITY,
                              "priority");
            associateProperty(properties100, EthPortProperty.SST,
                              "sst_str");
        	associateProperty(properties100, EthPortProperty.LEARN,
                              "learn");
            
            associateProperty(properties50, EthPortProperty.MODE,
                              "mode");
            associateProperty(properties50, EthPortProperty.AMODE,
                              "auto_mode");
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
            associateProperty(properties50, EthPortProperty.SST,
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
            
            
            associateProperty(properties3000, EthPortProperty.MODE,
                              "mode");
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
            associateProperty(properties3000, EthPortProperty.SST,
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
        } catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException
                ("One of the EthernetPort fields not found");
        }
    }
    /**
     * Narrower table used only when applying autonomous ETH reports, so such a report can change
     * the auto-negotiated mode, MDI and flow control and the state string, and nothing else.
     */
    private static final java.util.Map rept_prop = new java.util.HashMap();
    static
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
        } catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException
                ("One of the EthernetPort fields not found");
        }
    }

    /**
     * Looks the name up with getDeclaredField, so only fields declared in EthernetPort itself
     * qualify, not inherited ones; setAccessible lets the formatter write the private fields
     * directly.
     */
    private static void associateProperty(java.util.Map map,
                                          Property prop,
                                          String fieldName)
        throws NoSuchFieldException
    {
        AccessibleObject field =
            EthernetPort.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }


    /**
     * For convenience, so that only the port index is required.
     */
    public EthernetPort (int idx, MetaLightNE ne)
    {
        // Builds the AID from the port index with CEthAid.Eth and delegates to the full
        // constructor.
        this(CEthAid.Eth(idx), ne);
    }


    /**
     * Creates the Ethernet port and registers it for autonomous messages.
     * @param id AID of the port.
     * @param ne Network element the port belongs to.
     */
    public EthernetPort (CEthAid id,
                            MetaLightNE ne)
    {
        super(id, ne);
        // Sets a single TCP timeout value of 45000 for this entity's commands.
        setTcpTimeout(new int[]{45000});
    
        statistics = new EthernetStatistics(id, ne);
        // Registers an inner listener that accepts every message and filters inside
        // notifyNewAutonomous instead; the reference is kept in client so destroy can remove it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().
            addClient(client = new AutonomousClient()
                {
                    public boolean accept(TL1Autonomous msg)
                    {
                        return true;
                    }
                    public void notifyNewAutonomous(TL1Autonomous msg)
                    {
                        // Ignores reports from other network elements by comparing the message
                        // source ID with this element's TID.
                        if (msg.getSid().equals(getMetaLightNE().getTID())) {
                            if (msg.getReport() == AutonomousReport.ETH) {
                                CAid aid = (CAid) 
                                    msg.getLine().
                                    getEthPropertyValue(Property.ENTITY);
                                // The entity AID read from the report is compared by reference
                                // with this port's AID.
                                if (getAid() == aid) {
                                    // Writes only the rept_prop fields into this port and keeps
                                    // the result as the changed flag before manageEvents runs.
                                    entityChanged = msg.getLine().
                                        applyValues(EthernetPort.this,
                                                    rept_prop);
                                    manageEvents();
                                }
                            } else if (msg.getReport() ==
                                       AutonomousReport.EVT_ETH) {
                                CAid aid = (CAid) 
                                    msg.getLine().
                                    getEthPropertyValue(Property.ENTITY);
                                if (getAid() == aid)
                                    refreshAlarms();
                            }
                        }
                    }
                });
        // Registers the port itself as a second listener; its accept and notifyNewAutonomous
        // handle database-change reports.
        getMetaLightNE().getInterface().getAutonomousDispatcher().
            addClient(this);
        oamEfm = new OamEfm(id, ne);
        oamEfmStatistics = new OamEfmStatistics(id, ne);
    }

    private IOamEfm oamEfm;

    public IOamEfm getOamEfm()
    {
        return oamEfm;
    }

    private IOamEfmStatistics oamEfmStatistics;

    public IOamEfmStatistics getOamEfmStatistics()
    {
        return oamEfmStatistics;
    }

    public IEthernetStatistics getEthernetStatistics()
    {
        return statistics;
    }
    
    public StringEnumeration getMode()
    {
        return mode;
    }

    public StringEnumeration getDefaultMode()
    {
        return EthMode.AUTO;
    }
    
    /**
     * Does not assign mode; it records a pending set for the reflected field through addSetCall,
     * so getMode keeps returning the old value until that change is applied. The other setters
     * below work the same way.
     */
    public void setMode(StringEnumeration mode)
    {
        addSetCall(getField("mode"), mode);
    }
    
    public StringEnumeration getAutoMode()
    {
        return auto_mode;
    }

 
    public void setPriority(StringEnumeration priority)
    {
        addSetCall(getField("priority"), priority);
    }
    
    public void setMDI(StringEnumeration mdi)
    {
        addSetCall(getField("mdi"), mdi);
    }
    
    public void setLearning(BoolYN learn)
    {
        addSetCall(getField("learn"), learn);
    }
    
    public void setGpi(BoolYN gpi)
    {
        addSetCall(getField("gpi"), gpi);
    }
    
    public void setFlowControl(BoolYN flow)
    {
        addSetCall(getField("flow_control"), flow);
    }
    
    public void setLLCF(BoolYN llcf)
    {
        addSetCall(getField("llcf"), llcf);
    }
    
    public void setSchedule(StringEnumeration schedule)
    {
        addSetCall(getField("schedule"), schedule);
    }
    
    public void setQos(StringEnumeration qos)
    {
        addSetCall(getField("qos"), qos);
    }
    
    public void setOutLimitSize(Integer outLimitSize)
    {
        addSetCall(getField("outLimitSize"), outLimitSize);
    }
    
    public void setLowBwSize(Integer lowBwSize)
    {
        addSetCall(getField("lowBwSize"), lowBwSize);
    }
    
    public void setInLimitSize(Integer inLimitSize)
    {
        addSetCall(getField("inLimitSize"), inLimitSize);
    }
    
    public void setInLimitType(StringEnumeration inLimitType)
    {
        addSetCall(getField("inLimitType"), inLimitType);
    }
    
    public BoolYN getFlowControl()
    {
        return flow_control;
    }

	public BoolYN getLLCF()
	{
		return llcf;
	}
    
    public void setLAG(LAG lag)
    {
        addSetCall(getField("lag"), lag);
    }
    
    public CAid getLAG()
    {
        return lag;
    }
    
    /**
     * NONE means the port is not a member of any link aggregation group.
     */
    public CAid getDefaultLAG()
    {
        return CEthAid.NONE();
    }

    /**
     * Returns NO when the product supports turning flow control off, otherwise YES.
     */
    public BoolYN getDefaultFlowControl()
    {
        BoolYN retValue;
        if (this.getMetaLightNE().getIProductSupport().isSupported
            (SupportItem.FLOW_CONTROL_OFF))
            retValue = BoolYN.NO;
        else
            retValue = BoolYN.YES;
        return retValue;
    }
    
    public BoolYN getDefaultLLCF()
    {
        return BoolYN.NO;
    }

    public BoolYN getAutoFlowControl()
    {
        return auto_flow_control;
    }

    public StringEnumeration getMDI()
    {
        return mdi;
    }

    /**
     * The COLAN port defaults to MDIX; every other port defaults to MDI.
     */
    public StringEnumeration getDefaultMDI()
    {
        return getAid() == CEthAid.COLAN() ? MDIType.MDIX : MDIType.MDI;
    }

    public StringEnumeration getAutoMDI()
    {
        return auto_mdi;
    }

    public StringEnumeration getPriority()
    {
        return priority;
    }
    public Integer getOutLimitSize() 
    {
        return outLimitSize;
    }
    public Integer getLowBwSize()
    {
        return lowBwSize;
    }
    public Integer getInLimitSize()
    {
        return inLimitSize;
    }
    public StringEnumeration getInLimitType()
    {
        return inLimitType;
    }
    /**
     * COLAN gets HIGHEST; other ports get QoSType.L2 when the product supports L2 priority, and
     * OFF when it does not.
     */
    public StringEnumeration getDefaultPriority()
    {
        if (getAid() == CEthAid.COLAN())
            return EthPriority.HIGHEST;
        else if (getMetaLightNE().getIProductSupport().
                 isSupported(SupportItem.L2PRIO))
            return QoSType.L2;
        else
            return EthPriority.OFF;
    }
    
    public BoolYN getLearning()
    {
        return learn;
    }
    public BoolYN getGpi()
    {
        return gpi;
    }
 
    public BoolYN getDeafultLearning()
    {
        return BoolYN.YES;
    }

	public String getSST()
	{
		return sst_str;
    }


	public String getMac()
	{
		return mac;
	}

	public BoolYN getRandomEarlyDrop()
	{
		return red;
	}
	
	public BoolYN getDefaultRed()
	{
		return BoolYN.NO;
    }

    public StringEnumeration getSchedule()
	{
		return schedule;
    }
    
	public StringEnumeration getQos()
	{
		return qos;
    }

    public StringEnumeration getDeafultSchedule()
    {
        return SchedulerType.WFQ;
    }
    
    public StringEnumeration getDeafultQos()
    {
        return QoSType.L2;
    }
    
	/**
	 * Checks the 50, 100 and 3000 families in that order, so a product that supports more than one
	 * gets the first match; returns null when none is supported.
	 */
	public Map getProperties()
	{
        Map retValue = null;
        IProductSupport productSupport =
            getMetaLightNE().getIProductSupport();
        if (productSupport.isSupported
            (SupportItem.FORMATER_PROPERTY_50))
            retValue = properties50;
        else if (productSupport.isSupported
                 (SupportItem.FORMATER_PROPERTY_100))
           retValue = properties100;
        else if (productSupport.isSupported
            (SupportItem.FORMATER_PROPERTY_3000))
           retValue = properties3000;
		return retValue;
	}
    
    /**
     * Removes both autonomous listeners before the superclass teardown so that no report reaches a
     * destroyed port.
     */
    public void destroy()
    {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * Sends a single INIT command addressed to this port's AID.
     */
    public void init()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    
    /**
     * The state is kept as a raw string in sst_str, so its class is String.
     */
    @Override
    public Class getSSTClass()
    {
        return String.class;
    }

    
    

    /**
     * Runs only for ETH-prefixed ports. A transaction value of false means the port is being
     * disabled, while null means the enabled flag is unchanged.
     */
    protected void doUpdateAgent()
    {
        if (getAid().getPrefix().equals(AIDPrefix.ETH))
        {
            Boolean enable_obj = (Boolean)this.getTransactionFieldValue(enabledField);
            boolean delete = (enable_obj != null && !enable_obj);
            if (delete)
            {
                // On a COMetaLightNE, the connection tied to this port is disabled and pushed to
                // the agent first, so it is switched off before the port itself is disabled in
                // super.doUpdateAgent.
                if (this.getMetaLightNE() instanceof COMetaLightNE)
                {
                    if (((COMetaLightNE)this.getMetaLightNE()).getConnection
                            ((CEthAid)this.getAid()).isEnabled())
                    {
                        ((COMetaLightNE)this.getMetaLightNE()).getConnection
                            ((CEthAid)this.getAid()).setEnabled(false);
                        ((COMetaLightNE)this.getMetaLightNE()).getConnection
                        ((CEthAid)this.getAid()).updateAgent();
                    }
                }
            }
        }
        super.doUpdateAgent();
    }

    /**
     * True only for ETH ports whose first index equals the element's first gigabit port or the
     * port after it. For example, if the first gigabit port is 5, ports 5 and 6 need an SFP.
     */
    public boolean needSFP()
    {
        boolean retValue = false;
        if(this.getAid().getPrefix().equals(AIDPrefix.ETH))
            if(this.getAid().getIndexes()[0] == this.getMetaLightNE().getFirstGigaEth() || 
               this.getAid().getIndexes()[0] == this.getMetaLightNE().getFirstGigaEth()+1)
                retValue =true;
        return retValue;
    }
    
    /**
     * Returns null when needSFP is false. Otherwise it subtracts the SFP offset from the port
     * index, so with port 5 and offset 4 it asks for SFP 1 with first argument 1.
     */
    public SFP getSFP()
	{
		SFP retValue=null;
		if(this.needSFP())
			retValue = getMetaLightNE().getSFP(1, this.getAid().getIndexes()[0]-
			                                   getMetaLightNE().getFirstSfpOffset());
		return retValue;
	}
    /**
     * Reads the enabled state from the OAM EFM child entity.
     */
    public BoolYN getOamEfmEnabled()
    {
        return getOamEfm().getEnabled();
    }
    
    /**
     * Does nothing unless the product supports OAM EFM on Ethernet ports. Otherwise it reloads the
     * OAM entity and its statistics, then marks the port changed so manageEvents reports it.
     */
    private void refreshOam()
    {
        if (getMetaLightNE().getIProductSupport().
            isSupported(SupportItem.OAM_EFM_ETH_PORT))
        {
            refreshOamEfm();
            refreshOamEfmStatistics();
            entityChanged = true;
            manageEvents();
        }
    }

    /**
     * Reloads the port through the superclass first, then its OAM children.
     */
    public void refresh(boolean refreshAlarms)
    {
        super.refresh(refreshAlarms);
        refreshOam();
    }
    
    public void rlsLBRLBK()
    {
        
    }
    
    public void operateLBRLPBK()
    {
        
    }
    
    /**
     * Only sets the value on the OAM EFM entity; updateOamEfm is what sends it to the agent.
     */
    public void setOamEfmEnabled (BoolYN oamEfmEnabled) 
    {
        getOamEfm().setEnabled(oamEfmEnabled);
    }
    
    /**
     * Marks the port changed before pushing the OAM EFM entity's pending settings.
     */
    public void updateOamEfm()
    {
        entityChanged = true;
        getOamEfm().updateAgent();
    }
    

    /**
     * Called for database-change reports that accept let through; it refreshes the port without
     * refreshing alarms.
     */
    public void notifyNewAutonomous (TL1Autonomous message)
    {
        entityChanged = true;
        this.refresh(false);
    }

    /**
     * Accepts only DBCHG reports from this element whose AID range includes this port and whose
     * command contains a hyphen followed by the OAM or the ETH modifier.
     */
    public boolean accept (TL1Autonomous message)
    {
        if (message.getSid().equals(getMetaLightNE().getTID()))
            if (message.getReport().
                equals(AutonomousReport.DBCHG))
            {
                String range =  (String)message.getLine().getPropertyValue
                    (LogProperty.DBCHG_AIDS);
                String cmd = (String)message.getLine().getPropertyValue
                    (LogProperty.DBCHG_COMMAND);
                cmd = cmd.toUpperCase();
                // A report with no AID range, or with a range that yields no array, is rejected.
                if ( range == null)
                    return false;
                else
                {
                    CAid[] aids = (CAid[]) Aid.aidRangeToArray (range);
                    if (aids == null)
                        return false;
                    for (int i = 0; i < aids.length; i++)
                    {
                        CAid aid = aids[i];
                        // Matching uses equals here, unlike the reference comparison in the inner
                        // listener.
                        if (getAid().equals(aid))
                            if (range.length() > 0)
                            {
                                if ((cmd.indexOf
                                     ("-" + CommandModifier.OAM) >= 0)
                                    || (cmd.indexOf
                                        ("-" + CommandModifier.ETH) >= 0))
                                    return true;
                            }                                
                    }
                }
            }
        return false;
    }
    
    public void performOamEfmLoopback()
    {
        getOamEfm().performOamEfmLoopback();
    }
    
    /**
     * To refresh the OAM EFM entity for this ethernet port. Only the
     * single OamEfm entity under this ethernet port is refreshed.
     */
    public void refreshOamEfm() {
        this.getOamEfm().refresh();
    }
    
    public void refreshOamEfmStatistics() {
        this.getOamEfmStatistics().refresh();
    }
    
    /**
     * A null line clears the child entity's properties; otherwise the line is applied through that
     * entity's own property table. The OAM entity and its statistics are handled separately, so
     * one can be cleared while the other is filled.
     */
    public void applyPropertiesForOamEfm(CLine lineOamEfm, CLine lineOamEfmStats) {
        if (lineOamEfm == null) {
            ((ConfigurableAgentEntity) this.getOamEfm()).clearProperties();
        } else {
            lineOamEfm.applyProperties(this.getOamEfm(), this.getOamEfm().getProperties());
        }
        
        if (lineOamEfmStats == null) {
            ((ConfigurableAgentEntity) this.getOamEfmStatistics()).clearProperties();
        } else {
            lineOamEfmStats.applyProperties(this.getOamEfmStatistics(), this.getOamEfmStatistics().getProperties());
        }
    }
    
    public String getIfalias()
    {
        return "";
    }
    
    public void setIfalias (String ifalias)
    {
        
    }
    
    public Integer getL2InOutInst()
    {
        return null;
    }
    
    public void setL2InOutInst (Integer l2InOutInst)
    {
        
    }
    
    public BoolYN getAllowssmout()
    {
        return null;
    }
    
    public Object getAssmqlin()
    {
        return null;
    }
    
    public StringEnumeration getSsmql()
    {
        return null;
    }
    
    public BoolYN getSynceincap()
    {
        return null;
    }
    
    public BoolYN getSynceoutcap()
    {
        return null;
    }
    
    /**
     * Records a pending change to the random-early-drop field, which only the 3000 property table
     * maps.
     */
    public void setRandomEarlyDrop(BoolYN red)
    {
        addSetCall(getField("red"), red);
    }
    
    public BoolYN getMacSec()
    {
        return null;
    }
    
    public String getLlcftrigger()
	{
		return null;
	}
    
	public StringEnumeration getEthLearning()
	{
		return null;
	}
	
	public StringEnumeration getDefaultEthLearning()
	{
		return null;
	}
	
	public void setEthLearning(StringEnumeration learning)
	{
	}

	public void setLlcfTrigger(String trigger)
	{
	}
    
    /**
     * Each name below is referenced by string in the static tables and setters, so renaming a
     * field without changing those strings breaks class initialisation or the reflective lookup.
     */
    private BoolYN red;
    private CEthAid lag;
    private EthMode mode;
    private EthMode auto_mode;
    private MDIType mdi;
    private MDIType auto_mdi;
    private EthPriority priority;
    private BoolYN flow_control;
    private BoolYN llcf;
    private BoolYN auto_flow_control;
    /**
     * Raw state string, read from reports through the sst_str mapping in both the configuration
     * and report tables.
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
    
    /**
     * Statistics entity created in the constructor for the same AID and element.
     */
    private IEthernetStatistics statistics;
    
    /**
     * Inner autonomous listener kept so destroy can unregister it.
     */
    private AutonomousClient client;
}
