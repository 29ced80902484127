/*
 * Models one CFM maintenance end point (MEP) on a network element as an agent entity. Its fields
 * are filled from TL1 responses, and its remote end points are kept in a private list. State is
 * read with RTRV commands in refresh, getCFMRemoteData or refreshY1731RemoteData, and changed with
 * ENT, ED, DLT, INIT, RMV and RST commands sent through the NE interface; most of these paths end
 * by marking the entity changed and calling manageEvents. TL1 work requested on the Swing event
 * thread is re-posted to the NE's TL1 worker, and the call returns at once. The object registers
 * for autonomous messages in the constructor and unregisters in destroy; it filters them in accept
 * and reloads itself or its remotes in notifyNewAutonomous. The NE's Y.1731 flag chooses between
 * the RMEP command family and the CFMRMEP one.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.properties.CFMDomainProperty;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.ColorAware;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.SLMDDMFrequancy;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Besides the alarm handling it inherits, exposes performance monitoring and thresholds, which are
 * created only on Y.1731 NEs, and the remote MEP list through the ICFMMep methods.
 */
public class CfmMEP extends AlarmedAgentEntity implements ICFMMep, AutonomousClient, PerformanceMonitoredEntity,PerformanceThresholdMonitoredEntity

{
	
	/**
	 * Remote MEPs of this end point. Only addCfmRMepToMap adds to it, and only with CFMMepRemote
	 * objects, which is why the casts to CFMMepRemote elsewhere hold. Being transient, it is not
	 * restored by default serialization; the add and remove helpers return early when it is null.
	 */
	private transient ArrayList<EnabledAgentEntity> idToCfmRMEP = new ArrayList<EnabledAgentEntity>();
	/**
	 * Property-to-field-name table shared by every instance. getProperties builds it lazily on
	 * first use and hands it to applyProperties when TL1 lines are copied into this object.
	 */
	private static Map<Property,String> prop;
	/**
	 * Each of these names equals the field it describes. Each serves both as a value in the
	 * property table and as a key for addSetCall, so a renamed field needs its constant changed as
	 * well.
	 */
	public static final String CFM_TRIGGER_RX_PROP = "cfmTriggerRxOn";
	public static final String CFM_ALLPORTS_TRIGGER_PROP = "cfmAlltrigger";
	public static final String CFM_ANYPORTS_TRIGGER_PROP = "cfmAnyTrigger";
	public static final String CSF_BY_CCM_PROP = "csfByCcm";
	public static final String SLM_FREQ_PROP = "slmFreq";
	public static final String DDM_FREQ_PROP = "ddmFreq";
	public static final String COS_ID_PROP = "cosId";
	public static final String LLM_FREQ_PROP = "lmmfreq";
	public static final String COLOR_IND_PROP = "colorInd";
	public static final String YELLOW_BY_COS_PROP = "yellowByCos";
	public static final String CSF_TX_ON = "csfTxOn";
	public static final String LLCF_TRIGGER_ON = "llcfTriggerOn";
    private CFMLoopback cfmLoopback;
    private CFMLinkTrace cfmLinkTrace;
    /**
     * The AID object and its text form, set together in the constructor and in setCfmMEPAid.
     * getIdxFromCFMMEPName splits the text to find the parent domain and MA, and the DLT command
     * sends it.
     */
    private CFMAid cfmMepAid;
    private String cfmMepAidName;
    private Integer alowestPrio;
    private Integer ahighestPrio;
    private CCFMLowestAlarm lowestAlarmPri;
    private BoolYN fdMonitor;
    private BoolYN flMonitor;
    private BoolYN cfmTriggerRxOn;
    private String cfmAlltrigger;
    private String cfmAnyTrigger;
    private BoolYN csfByCcm;
    private BoolYN cciState;
    private Integer cosPrio;
    private CCFMDirection direction;
    private Integer mepId;
    private String port;
    private Integer primaryVid;
    private BoolYN mepRdi;
    private BoolYN mepErrmac;
    private BoolYN mepRMepCCM;
    private BoolYN mepErrCCM;
    private BoolYN mepXConCCM;
    private BoolYN mepUnExp;
    private Integer mepLbrCount;
    private SLMDDMFrequancy slmFreq;
    private SLMDDMFrequancy ddmFreq;
    private String cosId;
    private SLMDDMFrequancy lmmfreq;
    private ColorAware colorInd;
    private String yellowByCos;
    private BoolYN csfTxOn;
    private BoolYN llcfTriggerOn;
    /**
     * TID captured at construction and returned by getNETID without asking the NE again.
     */
    private String neTid;
    /**
     * Created lazily by the getters below, only on Y.1731 NEs. Released by destroy or the matching
     * destroy methods, so the next get builds a fresh one.
     */
    private PerformanceMonitoring pm;
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;
    /**
     * Null unless the NE passed the product-support check in the constructor.
     */
    private CFMMepStatistics statistics;

	/**
	 * Fills the static table; each entry ties a Property read from TL1 responses to the name of
	 * the field that receives its value.
	 */
	private void initProperties()

    {
        prop = new HashMap<Property,String>();
		try{
			// SST_VER is paired with "sst", the name of the inherited field that
			// hasAtLeastOneError and isSCFFlt read.
			prop.put(Property.SST_VER, "sst");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CFMMEP_AID,
                    "cfmMepAidName");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.LOWESTALARMPRI,
                    "lowestAlarmPri");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.FDMONITOR, "fdMonitor");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.FLMONITOR, "flMonitor");
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CCI_STATE, "cciState");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.COSPRIO, "cosPrio");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.DIRECTION, "direction");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.ID, "mepId");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.PORT, "port");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.PRIMARY_VID, "primaryVid");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.ALOWESTPRIO, "alowestPrio");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.ALHIGHESTPRIO, "ahighestPrio");

			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.RDI, "mepRdi");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.ERRMAC, "mepErrmac");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.RMEPCCM, "mepRMepCCM");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.ERRCCM, "mepErrCCM");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.XCONCCM, "mepXConCCM");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.UNEXPMEP, "mepUnExp");
			associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.LBRCOUNT, "mepLbrCount");
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CSFRXON, CFM_TRIGGER_RX_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CSFALLTRIG, CFM_ALLPORTS_TRIGGER_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CSFANYTRIG, CFM_ANYPORTS_TRIGGER_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CSFBYCCM, CSF_BY_CCM_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.SLMFREQ, SLM_FREQ_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.DMMFREQ, DDM_FREQ_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.COSID, COS_ID_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.COSPRIO, "cosPrio");
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.LMMFREQ, LLM_FREQ_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.COLORIND, COLOR_IND_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.YELLOWBYCOS, YELLOW_BY_COS_PROP);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.CSFTXON, CSF_TX_ON);
            associateProperty(prop, com.talnoTec.formatter.properties.CFMMEPProperty.LLCFTRIGON, LLCF_TRIGGER_ON);

		} catch(NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the CFM MA fields not found");
		}
		

	}
	
	/**
	 * Adds one pairing to the given map; a later call with the same Property replaces the earlier
	 * name.
	 */
	private static void associateProperty( Map<Property,String> map,  Property prop, String fieldName) throws NoSuchFieldException

	{
		map.put(prop, fieldName);
	}
	
	/**
	 * With isRefresh false, nothing is read from the NE here, so fields stay null until a later
	 * refresh. With true, alarm provisioning and the remote MEP list are loaded before the object
	 * registers for autonomous messages. The loopback and link-trace helpers share this MEP's AID
	 * and NE.
	 */
	public CfmMEP(MetaLightNE ne, CFMAid mepAid, boolean isRefresh)

	{
		super(mepAid, ne);
 	    this.isEnabled=true;
		this.cfmMepAid = mepAid;
		this.cfmMepAidName = mepAid.toString();
        this.neTid = ne.getTID();
		cfmLoopback = new CFMLoopback(cfmMepAid, ne);
		cfmLinkTrace = new CFMLinkTrace(cfmMepAid, ne);
		// Statistics exist only when the NE passes this product-support check; getStatistics
		// returns null otherwise.
		if(ne.getProductSupport().isTl1VerSupport_7_1_2andUp()){
			statistics = new CFMMepStatistics(cfmMepAid, ne);
		}
		if(isRefresh)
			getAlarmProvisioining().refresh();
		// Y.1731 NEs keep remotes under the RMEP commands, others under CFMRMEP. Either load is
		// re-posted to the TL1 worker when called on the Swing thread.
		if(getMetaLightNE().isY1731()){
			if(isRefresh && getMetaLightNE().isY1731())
				refreshY1731RemoteData();
		}else{
			if(isRefresh)
				getCFMRemoteData();
		}
		// Registration pairs with deleteClient in destroy; until destroy runs, the dispatcher
		// keeps delivering messages to this object.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	/**
	 * Reacts to messages that accept let through. Event, alarm and CFMMEP reports reload this MEP
	 * with its alarms. Database-change reports reload either the remote list or the MEP itself,
	 * depending on the command text.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)

	{
		if((msg.getReport()==AutonomousReport.EVT_CFMMEP || msg.getReport()==AutonomousReport.ALM ||
				msg.getReport()==AutonomousReport.CFMMEP)&&
				msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString()))
		{
			// Refreshes only while the NE's CFMMEP set still holds this AID, so reports arriving
			// after the MEP left the set are ignored.
			if(getMetaLightNE().getCFMMEPSet().getEntity(getAid())!=null)
				refresh(true);
		}
		if(msg.getReport().equals(AutonomousReport.DBCHG))
		{
			// Matching is a case-insensitive substring search on the command text. The RMEP test
			// runs first, so a text matching both modifiers is treated as a remote change.
			if(msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.RMEP.toString().toUpperCase())>=0)
			{
				// A remote delete does not trigger a reload here; other remote commands rebuild
				// the list by the path that fits the NE.
				if(!msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.DLT.toString()))
					if(getMetaLightNE().isY1731())
						refreshY1731RemoteData();
					else
						getCFMRemoteData();
			}
			else if(msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFMMEP.toString().toUpperCase())>=0)
			{
				// Only edits of the MEP itself cause refresh; the ED check is a case-sensitive
				// substring test.
				if(msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString()))
				{
					refresh();
				}
			}
		}
	}
	
	/**
	 * Filter for the dispatcher: only messages whose SID equals this NE's TID pass, and then only
	 * reports about this AID or database changes naming it. An edit of this MEP is rejected when
	 * it carries the same user and link ID as this session, so only edits made elsewhere start a
	 * reload.
	 */
	public boolean accept(TL1Autonomous msg)

	{
		
		
		if(msg.getSid().equals(getMetaLightNE().getTID()))
		{
			if((msg.getReport()==AutonomousReport.EVT_CFMMEP || msg.getReport()==AutonomousReport.ALM ||
					msg.getReport()==AutonomousReport.CFMMEP)&&
					msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString()))
				return true;
			if(msg.getReport().equals(AutonomousReport.DBCHG))
			{
				// Database changes are matched against DBCHG_AIDS ignoring case; any other AID is
				// dropped before the command is examined.
				if(!msg.getLine().getProperty(com.talnoTec.formatter.properties.LogProperty.DBCHG_AIDS).equalsIgnoreCase(getAid().toString()))
					return false;
				if(msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.RMEP.toString().toUpperCase())>=0)
					return true;
				else if(msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFMMEP.toString().toUpperCase())>=0)
				{
					String aid = (String)msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_AIDS);
					// This second AID test is case-sensitive, so an AID that passed the
					// ignore-case check above but differs in case is not accepted as an edit.
					if(aid.equals(getAid().toString()))
					{											
						boolean sameUserWithSameLinkId = false;
						try
						{
							// The user and link ID of this session are compared with those in the
							// message. A failure reading the link ID leaves it null, which makes
							// the comparison false.
							String user = ne.getPair().getUser(ne);
							String linkId = null;																										
							try
							{
								linkId = ne.getISession().getCID();
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}		
							String dbchuser = msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_USERID)!=null?(String) msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_USERID):null;
							String dbchLinkId =  msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_LINKID)!=null?(String) msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_LINKID):null;
							// For remote access, the message's link ID is cut at the first dash
							// before comparing: "12-3" becomes "12". A null link ID makes the
							// StringTokenizer constructor throw, and that is caught below.
							if(ne.isRemoteAccess())
							{
								StringTokenizer strtok = new StringTokenizer(dbchLinkId, "-");
								if(strtok.countTokens()>=1)
								{
									dbchLinkId = strtok.nextToken();
								}
							}							
							sameUserWithSameLinkId = dbchuser!=null && dbchuser.equals(user) && dbchLinkId!=null && dbchLinkId.equals(linkId);								
						}
						catch(Exception e)
						{
							// Any failure leaves sameUserWithSameLinkId false, so the edit is
							// accepted and triggers a reload.
							e.printStackTrace();
						}
						if(msg.getLine().getPropertyValue(com.talnoTec.formatter.properties.LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString()) && !sameUserWithSameLinkId)
							return true;
					}
				}
			}
		}		
		return false;
	}
	
	/**
	 * Reads this MEP with its refresh command and copies the first response line into the fields;
	 * an empty response marks it disabled and clears its properties. When refreshAlarms is true,
	 * current conditions are also read, but only if the MEP was found.
	 */
	public void refresh(final boolean refreshAlarms)

	{
			// Called on the Swing event thread, the whole refresh is re-posted to the NE's TL1
			// worker and this call returns without doing any work itself.
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						refresh(refreshAlarms);
					}
				});
				return;
			}
			// This command runs outside the try, so a TL1 failure here propagates to the caller
			// and the set update at the end is skipped.
			TL1Response response = (getMetaLightNE ()).getInterface ().executeCommand (getRefreshCommand ().createTL1Command ());
				TL1Response resp1 = null;
				if(refreshAlarms && response.getLines().length>0){
					MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(AIDType.CFM_MEP);
					// With year-in-alarms support, conditions are read for this AID alone;
					// otherwise for the whole CFM MEP AID type.
					if ((getMetaLightNE ()).getProductSupport().isSupportYearInAlarms())
						retrieveAlarmsCommand = new RetrieveConditions(getAid(),true); 
					resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
				}
				final TL1Response alarmsResp = resp1;
			// Failures while applying properties or alarms are swallowed, so the set update below
			// still runs.
			try{
				if (response.getLines ().length == 0 ){
					updateEnabledState(false);
					clearProperties ();
					refreshAlarms(alarmsResp);
					manageEvents();
					
				}else{
					// Only the first line is applied, and entityChanged is then forced true
					// whether or not a value changed.
					response.getLines ()[0].applyProperties (this, getProperties ());
					entityChanged=true;
					updateEnabledState(true);
					// The primary state from the same line is applied separately, after the
					// enabled flag is set.
					applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST_VER));

					if(refreshAlarms)
						refreshAlarms(alarmsResp);
					
		
					manageEvents();
				}
			}catch (Exception exc)
			{} 
		
		// After either branch, the owning CFMMEP set is marked changed and fires its events, so
		// views of the set pick up the new state.
		getMetaLightNE().getCFMMEPSet().entityChanged = true;
		getMetaLightNE().getCFMMEPSet().manageEvents();
		
	}

	/**
	 * Unregisters from the dispatcher when the whole interface chain is present, destroys any PM
	 * and threshold objects, then hands over to the superclass.
	 */
	public void destroy()

	{
		if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null 
				&& getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient (this);
		if(pm!=null){
			pm.destroy();
			pm = null;
		}
		if(performanceMonitoringThreshold!=null){
			performanceMonitoringThreshold.destroy();
			performanceMonitoringThreshold = null;
		}
        super.destroy ();
	}

    public String getNETID()
    {
        return neTid;
    }
	public CFMAid getCfmMEPAid()

	{
		return cfmMepAid;
	}
	
	/**
	 * Looks up the MA whose AID is built from the first three indexes of this MEP's AID name;
	 * getCFMMAParent does the same lookup.
	 */
	public ICFMMA getMAParent()

	{
		return(ICFMMA)(getMetaLightNE()).getCfmMASet().getEntity(getMAParentAid());
	}
	
	public ICFMMA getCFMMAParent()

	{
		return(ICFMMA)getMetaLightNE().getCfmMASet().getEntity(getMAParentAid());
	}
	
	public String getCfmMepAidName()

	{
		return cfmMepAidName.toString();
	}
	
	/**
	 * Keeps the AID and its text in step and records the text for the pending set call; the cast
	 * requires a CFMAid.
	 */
	public void setCfmMEPAid(CAid aid)

	{
		cfmMepAid = (CFMAid)aid;
		cfmMepAidName = aid.toString();
		addSetCall("cfmMepAidName",aid.toString());
	}
	
	/**
	 * Pattern for the setTl1 methods below: outside edit mode the field is assigned at once, and
	 * in either mode the name and value go to addSetCall, keyed by the field name.
	 */
	public void setTl1CfmMEPId(Integer id)

	{
		if(!isEdit())
			mepId = id;
		addSetCall("mepId",id);
	}
	
	public void setTl1CfmMEPLowestPrio(Integer value)

	{
		if(!isEdit())
			alowestPrio=value;
		addSetCall("alowestPrio",value);
	}
	
	public void setTl1CfmMepLowestAlarm(StringEnumeration value)

	{
		if(!isEdit())
			lowestAlarmPri = (CCFMLowestAlarm)value;
		addSetCall("lowestAlarmPri",value);
	}
	
	public void setTl1CfmMEPPrimaryVID(Integer value)

	{
		if(!isEdit())
			primaryVid = value;
		addSetCall("primaryVid",value);
	}
	
	public void setTl1CfmMEPCCIState(BoolYN value)

	{
		if(!isEdit())
            this.cciState = value;
        addSetCall("cciState", value);
	}
	
	public void setTl1CfmMEPCosPrio(Integer value)

	{
		if(!isEdit())
			cosPrio = value;
		addSetCall("cosPrio",value);
	}
	
	public void setTl1CfmMEPDirection(StringEnumeration value)

	{
		if(!isEdit())
			direction = (CCFMDirection)value;
		addSetCall("direction",value);
	}
	
	public void setTl1CfmMEPPort(String value)

	{
		if(!isEdit())
			port = value;
		addSetCall("port",value);
	}
	
	 public void setTl1CfmMEPFDMonitor (BoolYN fdMonitor){
			if(!isEdit())
				this.fdMonitor = fdMonitor;
			addSetCall("fdMonitor",fdMonitor);
		}
	    public void setTl1CfmMEPFLMonitor (BoolYN flMonitor){
			if(!isEdit())
				this.flMonitor = flMonitor;
			addSetCall("flMonitor",flMonitor);
		}

	    public void setTl1CfmRxOn(BoolYN cfmTriggerRxOn)

	    {
			if(!isEdit())
				this.cfmTriggerRxOn = cfmTriggerRxOn;
			addSetCall(CFM_TRIGGER_RX_PROP,cfmTriggerRxOn);
	    }

	    public void setTl1CsfTxOn(BoolYN csfTxOn)

	    {
			if(!isEdit())
				this.csfTxOn = csfTxOn;
			addSetCall(CSF_TX_ON,csfTxOn);
	    }

	    public void setTl1LlcfTriggerOn(BoolYN llcfTriggerOn)

	    {
			if(!isEdit())
				this.llcfTriggerOn = llcfTriggerOn;
			addSetCall(LLCF_TRIGGER_ON,llcfTriggerOn);
	    }

	    public void setTl1CfmMEPTriggerAll(String cfmAlltrigger)

	    {
			if(!isEdit())
				this.cfmAlltrigger = cfmAlltrigger;
			addSetCall(CFM_ALLPORTS_TRIGGER_PROP,cfmAlltrigger);
	    }

	    public void setTl1CfmMEPTriggerAny(String cfmAnyTrigger)

	    {
			if(!isEdit())
				this.cfmAnyTrigger = cfmAnyTrigger;
			addSetCall(CFM_ANYPORTS_TRIGGER_PROP,cfmAnyTrigger);
	    }

	    public void setTl1CsfByCCM(BoolYN csfByCcm)

	    {
			if(!isEdit())
				this.csfByCcm = csfByCcm;
			addSetCall(CSF_BY_CCM_PROP,csfByCcm);
	    }

	public CCFMLowestAlarm getLowestAlarm()

	{
		return lowestAlarmPri;
	}
	
	public Integer getMEPLowestPrio()

	{
		return alowestPrio;
	}
	
	public Integer getMEPHighestPrio()

	{
		return ahighestPrio;
	}
	
	public BoolYN getMEPCCIState()

	{
		return cciState;
	}
	
	public Integer  getMEPCosPrio()

	{
		return cosPrio;
	}
	
	public CCFMDirection getMEPDirection()

	{
		return direction;
	}
	
	public Integer  getMEPId()

	{
		return mepId;
	}
	
	public String getMEPPort()

	{
		return port;
	}
	
	public Integer  getMEPPrimaryVid()

	{
		return primaryVid;
	}
	
	public BoolYN getMEPRdi()

	{
		return mepRdi;
	}
	
	public BoolYN getMEPErrMAC()

	{
		return mepErrmac;
	}
	
	public BoolYN getMEPRMepCCM()

	{
		return mepRMepCCM;
	}
	
	public BoolYN getMEPErrCCM()

	{
		return mepErrCCM;
	}
	
	public BoolYN getMEPXConCCM()

	{
		return mepXConCCM;
	}
	
	public BoolYN getMEPUnExp()

	{
		return mepUnExp;
	}
	
	public Integer  getMEPLbrCount()

	{
		return mepLbrCount;
	}

	public BoolYN getFdMonitor() {

		return this.fdMonitor;

	}
	
    public BoolYN getFlMonitor() {

		return this.flMonitor;

	}

	public CFMLoopback getCFMLoopback()

	{
		return cfmLoopback;
	}
	
	public void getLoopbackData()

	{
		getCFMLoopback().getLoopbackData();
	}
	
	public CFMLinkTrace getCFMLinkTrace()

	{
		return cfmLinkTrace;
	}

    public BoolYN getCfmTriggerRxOn()

    {
    	return cfmTriggerRxOn;
    }

    /**
     * Plain setter that assigns the field without addSetCall, unlike setTl1CfmRxOn; the same holds
     * for the plain setters that follow.
     */
    public void setCfmTriggerRxOn(BoolYN cfmTriggerRxOn) {
		this.cfmTriggerRxOn = cfmTriggerRxOn;
	}

    public BoolYN getCsfTxOn()

    {
    	return csfTxOn;
    }

    public void setCsfTxOn(BoolYN cfmTriggerTxOn)

    {
    	this.csfTxOn = cfmTriggerTxOn;
    }

    public BoolYN getLlcsTriggerOn()

    {
    	return llcfTriggerOn;
    }

    public void setCfmTriggerOn(BoolYN llcfTriggerOn)

    {
    	this.llcfTriggerOn = llcfTriggerOn;
    }

    public String getCfmAllTrigger()

    {
    	return cfmAlltrigger;
    }

    public void setCfmAlltrigger(String cfmAlltrigger)

    {
    	this.cfmAlltrigger = cfmAlltrigger;
    }

    public String getCfmAnyTrigger()

    {
    	return cfmAnyTrigger;
    }

    public void setCfmAnyTrigger(String cfmAnyTrigger)

    {
    	this.cfmAnyTrigger = cfmAnyTrigger;
    }

    public BoolYN getCsfByCCM()

    {
    	return csfByCcm;
    }

	public SLMDDMFrequancy getSlmFreq() {
		return slmFreq;
	}

	/**
	 * Follows the setTl1 pattern: assigned at once outside edit mode and always recorded by
	 * addSetCall.
	 */
	public void setSlmFreq(SLMDDMFrequancy slmFreq) {
		if(!isEdit())
			this.slmFreq = slmFreq;
		addSetCall(SLM_FREQ_PROP,slmFreq);
	}

	public SLMDDMFrequancy getDdmFreq() {
		return ddmFreq;
	}

	public void setDdmFreq(SLMDDMFrequancy ddmFreq) {
		if(!isEdit())
			this.ddmFreq = ddmFreq;
		addSetCall(DDM_FREQ_PROP,ddmFreq);
	}

	public String getCosId() {
		return cosId;
	}

	public void setCosId(String cosId) {
		if(!isEdit())
			this.cosId = cosId;
		addSetCall(COS_ID_PROP,cosId);
	}
	
	public SLMDDMFrequancy getLmmfreq() {
		return lmmfreq;
	}

	public void setLmmfreq(SLMDDMFrequancy lmmfreq) {
		addSetCall(LLM_FREQ_PROP,lmmfreq);
	}

	public ColorAware getColorInd() {
		return colorInd;
	}

	public void setColorInd(ColorAware colorInd) {
		addSetCall(COLOR_IND_PROP,colorInd);
	}

	public String getYellowByCos() {
		return yellowByCos;
	}

	public void setYellowByCos(String yellowByCos) {
		addSetCall(YELLOW_BY_COS_PROP,yellowByCos);
	}

	public void getLinkTraceData()

	{
		getCFMLinkTrace().getLinkTraceData();
	}
		
	/**
	 * Collects the AID strings of remotes that have an AID and at least one of FL or FD monitoring
	 * on; a null flag counts as off. Example: remotes with (FL on, FD null) and (FL off, FD off)
	 * give a one-element list.
	 */
	public List<String> getCFMRmepAidUsed()

	{
		List<String> rmepList = new ArrayList<String>();
		for (int j=0; j<idToCfmRMEP.size();j++){
			CFMMepRemote rmep = (CFMMepRemote) idToCfmRMEP.get(j);
			if(rmep.getAid() != null && 
					(rmep.getFlMonitor()!=null && rmep.getFlMonitor().booleanValue()
					|| rmep.getFdMonitor()!=null && rmep.getFdMonitor().booleanValue())){
				rmepList.add(rmep.getRemoteMepAidStr());
			}
		}
		return rmepList;
	}

	/**
	 * Created on the first call, but only on Y.1731 NEs; on other NEs the result stays null unless
	 * one already exists.
	 */
	public PerformanceMonitoring getPerformanceMonitoring()

	{
		if(getMetaLightNE().isY1731() && pm==null){
			pm = new PerformanceMonitoring(this,(MetaLightNE)ne);
		}
		return  pm;
	}

	public void destroyPerformanceMonitoring(){
		if(pm!=null){
			pm.destroy();
			pm = null;
		}
	}

	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()

	{
		if(getMetaLightNE().isY1731() && performanceMonitoringThreshold==null){
			performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, (MetaLightNE)ne);
		}
		return  performanceMonitoringThreshold;
	}

	public void destroyPerformanceMonitoringThreshold(){
		if(performanceMonitoringThreshold!=null){
			performanceMonitoringThreshold.destroy();
			performanceMonitoringThreshold = null;
		}
	}

	/**
	 * Removes the remotes first, then deletes the MEP itself with DLT-CFMMEP by AID name, and
	 * finally marks it inaccessible and fires an accessibility event.
	 */
	public void delete() throws TL1ErrorException

	{
		if(idToCfmRMEP.size()>0){
			// Y.1731 remotes are deleted one by one; on other NEs INIT-CFMRMEP is sent instead. A
			// TL1 error there is only logged, so the MEP delete still goes ahead.
			try {
				if (getMetaLightNE().isY1731()) {
					deleteAllRemotesMep();
				} else {
					initCFMRMep();
				}
			} catch(TL1ErrorException e) {
				DebugUtil.printStackTrace(e, 2);
			}
			
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFMMEP);
		cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.CFMMEP_AID, this.cfmMepAidName);
		// A TL1 error from the DLT propagates and leaves the accessibility flag unchanged.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		setAccessble(false);
		getMetaLightNE().fireAccessibilityEvent (new AccessibilityEvent (this));
	}
	
	/**
	 * Returns a snapshot array, so a caller may remove entries from the list while walking it, as
	 * deleteAllRemotesMep does.
	 */
	public ICFMMepRemote[] getCFMRemote()

	{
		
		ICFMMepRemote[] cfmRemotes = new ICFMMepRemote[idToCfmRMEP.size()];
		return idToCfmRMEP.toArray(cfmRemotes);
	}
	
	public int getCFMRemoteCount()

	{
		return idToCfmRMEP.size();
	}
	
	/**
	 * Linear scan over the remotes by AID string; returns 0 when none matches.
	 */
	public int getCFMRmepId(Location location)
	
	{
		for (EnabledAgentEntity entity:idToCfmRMEP ) {
			if(location.equals(((CFMMepRemote)entity).getRemoteMepAidStr())){
				return ((CFMMepRemote)entity).getRemoteId();
			}
		}
		return 0;
	}
	  
	   /**
	    * Upper bound on remote MEPs, which getFreeRMEPAids uses to size the candidate AID range:
	    * 150 when the NE supports RMEP_AID_128_LIMIT, otherwise 5.
	    */
	   public int getMaxCFMRemote()

	   {
			if(getMetaLightNE().isSupported(SupportItem.RMEP_AID_128_LIMIT)){
				return 150;
			} else {
				return 5;
			}
	   }

	   public CAgentEntity[] getCFMRemoteAsAgentEntity()

	   {
		   CAgentEntity[] cfmRemotes = new CAgentEntity[idToCfmRMEP.size()];
		   return idToCfmRMEP.toArray(cfmRemotes);
	   }

	/**
	 * Path for non-Y.1731 NEs: reads RTRV-CFMRMEP for this AID and builds one CFMMepRemote per
	 * line, keyed by the numeric ID in CFMDOMAIN_ID. Unlike the Y.1731 path, it neither sets
	 * entityChanged nor calls manageEvents.
	 */
	public void getCFMRemoteData()

	{
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					getCFMRemoteData();
				}
			});
			return;
		}
		try {
							// The list is cleared before the query, so a failed query or a bad
							// line leaves it empty or partly filled.
							idToCfmRMEP.clear();
							MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMRMEP);
							cmd.setAidWithoutChangeModifier(getAid());
							TL1Response resp =(getMetaLightNE ()).getInterface ().executeCommand (cmd.createTL1Command ());
							CFMMepRemote cfmRMEP =  null;
							for(int i=0; i< resp.getLines().length; i++){
								
								String remoteID = (String) resp.getLines()[i].getPropertyValue(CFMDomainProperty.CFMDOMAIN_ID);
								// A non-numeric ID throws NumberFormatException, which ends the
								// loop; lines already read stay in the list.
								Integer remID = new Integer(remoteID).intValue();
								cfmRMEP = new CFMMepRemote((CFMAid)getAid(),remID, getMetaLightNE());
								resp.getLines()[i].applyProperties(cfmRMEP,cfmRMEP.getProperties());
								addCfmRMepToMap((CFMAid)getAid(),cfmRMEP);	
							}
			}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Y.1731 path: reads RTRV-RMEP and rebuilds the list only when lines come back. entityChanged
	 * is set when a line changes a remote's properties or when a non-empty list becomes empty, and
	 * manageEvents then runs.
	 */
	public void refreshY1731RemoteData()

	{
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refreshY1731RemoteData();
				}
			});
			return;
		}
		TL1Response resp =null;
		try {
			MetaLightCommand cmd;
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RMEP);
			cmd.setAidWithoutChangeModifier(getAid());
			resp =(getMetaLightNE ()).getInterface ().executeCommand (cmd.createTL1Command ());
			if(resp.getLines().length!=0){
				// Clearing happens only after the read succeeds, so a TL1 failure keeps the
				// previous remotes.
				idToCfmRMEP.clear();
				for(int i=0; i< resp.getLines().length; i++){
					String remoteStrAid = (String) resp.getLines()[i].getPropertyValue(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPAID_STR);
					CFMMepRemote cfmRMEP = new CFMMepRemote(getAid(),remoteStrAid, getMetaLightNE());
					if(resp.getLines()[i].applyProperties(cfmRMEP,cfmRMEP.getProperties()))
						entityChanged=true;
					cfmRMEP.setCfmMepAid(cfmMepAid.toString());
						addCfmRMepToMap((CFMAid)getAid(),cfmRMEP);	
					}	
			}else{
				if(idToCfmRMEP.size()>0)
					this.entityChanged=true;
				idToCfmRMEP.clear();
			}
			manageEvents();
	}
	catch ( Exception e ) {
		e.printStackTrace();
	}
	}
	
	/**
	 * Deletes one remote found by its AID string; nothing happens when no remote matches. Errors
	 * go to ExcHandler, and the MEP is refreshed and its events fired whether or not the delete
	 * worked.
	 */
	public void deleteRemoteMep(String cfmRMEPAid)

	{
		ICFMMepRemote cfmRMEP = getRemoteMEP(cfmRMEPAid);
		if(cfmRMEP != null) {
			try{
				cfmRMEP.delete();
				removeCfmRMepFromMap((CFMMepRemote)cfmRMEP);
			} catch (Exception e) {
				new ExcHandler().handle(e);
			}

			finally {
				refresh();
				entityChanged=true; 
				super.manageEvents ();
			}
		}
	}
	
	/**
	 * Deletes several remotes, continuing past failures and gathering them into one
	 * TL1MultiErrorsException thrown at the end. With a single entity, a TL1ErrorException is
	 * thrown as is, after the finally block has refreshed.
	 */
	public void deleteRemoteMep(IAgentEntity[] entitiesToDelete)

	{
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;

		for(IAgentEntity iAgentEntity:entitiesToDelete){
			ICFMMepRemote cfmRMEP = getRemoteMEP(((ICFMMepRemote)iAgentEntity).getRemoteMepAIDStr());
			if(cfmRMEP != null) {
				try{
					cfmRMEP.delete();
					removeCfmRMepFromMap((CFMMepRemote)cfmRMEP);
				} catch (Exception e) {
					// This throw needs no throws clause, so TL1ErrorException is unchecked; that
					// also lets the Runnables in this class pass it on from run().
					if(e instanceof TL1ErrorException){
						tl1Err=(TL1ErrorException) e;
						if(entitiesToDelete.length==1)
							throw tl1Err;
					}
					if(tl1MultiErr==null)
						tl1MultiErr = new TL1MultiErrorsException(5);
					// A nested multi-error has its lists merged. Each of its commands is split on
					// colons, taking field 1 as CPE and field 2 as AID; for example, "A:B:C:D"
					// adds B and C.
					if(e instanceof TL1MultiErrorsException){
						TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) e;
						tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
						tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
						tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
						List<String> arrayCommand = tl1MErr.getArrayCommand();
						Iterator<String> iterator = arrayCommand.iterator();
						while(iterator.hasNext()){
							String stringCommand = iterator.next();
							String[] st = stringCommand.split(":");
							tl1MultiErr.getArrayCPEs().add(st[1]);
							tl1MultiErr.getArrayAid().add(st[2]);
						}
					}else if(tl1Err!=null){
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
						// For a single error, six or more colon fields add field 5 as the AID
						// alone, and three to five add field 1 as CPE and field 2 as AID. Fewer
						// than three fields add nothing to these two lists.
						String[] st = tl1Err.getCommand().split(":");
						if(st.length>=6)
							tl1MultiErr.getArrayAid().add(st[5]);
						else if(st.length>=3){
							tl1MultiErr.getArrayCPEs().add(st[1]);
							tl1MultiErr.getArrayAid().add(st[2]);
						}
					}
				}
				finally {
					// Refresh and events run for every remote tried, including failed ones.
					refresh();
					entityChanged=true; 
					super.manageEvents ();
				}
			}
		}
		if(tl1MultiErr!=null)
			throw tl1MultiErr;
	}
	
	

	/**
	 * Deletes every remote through a snapshot array. The first TL1ErrorException stops the loop
	 * and propagates, leaving later remotes in place; other exceptions go to ExcHandler and the
	 * loop goes on.
	 */
	public void deleteAllRemotesMep() throws TL1ErrorException

	{		
		ICFMMepRemote[] cfmMepRemotes = getCFMRemote();
		for(int i=0;i<cfmMepRemotes.length;i++ ){
			ICFMMepRemote cfmRMEP = cfmMepRemotes[i];
			if(cfmRMEP != null) {
				try{
					cfmRMEP.delete();
					removeCfmRMepFromMap((CFMMepRemote)cfmRMEP);
				} catch (TL1ErrorException e) {
					throw e;
				} catch (Exception e) {
					new ExcHandler().handle(e);
				}
			}
		}		
	}
	
	/**
	 * Linear search on the remote AID string, skipping remotes whose AID string is null; returns
	 * null when none matches.
	 */
	public ICFMMepRemote getRemoteMEP(String remoteMEPAid)

	{	
		ICFMMepRemote[] remotes = getCFMRemote();
		for(int i=0;i<remotes.length;i++){
			if(remotes[i].getRemoteMepAIDStr()!=null && remotes[i].getRemoteMepAIDStr().equals(remoteMEPAid))
				return  remotes[i];
		}
		return null;
	}
	
	/**
	 * Creates one remote with ENT-RMEP, then reloads the Y.1731 remote list. A null remoteAid
	 * takes the lowest free AID; if none is free, get(0) throws IndexOutOfBoundsException, which
	 * goes to ExcHandler like other non-TL1 failures.
	 */
	public void addRMep(String remoteAid, Integer remoteId)
	
	{
		try {
			ArrayList<String> rmepAid = getFreeRMEPAids();
			if(remoteAid==null)
				remoteAid = rmepAid.get(0);
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT,CommandModifier.RMEP);
			cmd.setAidWithoutChangeModifier(getAid());
			cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPAID_STR, remoteAid);
			cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPID, remoteId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException exc){
			// TL1 errors propagate and skip the reload below.
			throw exc;
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
		// The reload also runs after non-TL1 failures, since those were handled above.
		refreshY1731RemoteData();
	}
	
	/**
	 * Sends one ENT-RMEP (isEdit false) or ED-RMEP (isEdit true) per map key, the key being the
	 * remote AID string: first the entries without monitoring, then those with it. The remote ID
	 * goes only with ENT, and the FL and FD flags only when present. Failures are gathered and
	 * thrown as one after the remote list is reloaded.
	 */
	public void addEditRMep(boolean isEdit, Map<String,Properties> mapConfigWithoutMonitor,Map<String,Properties> mapConfigWithMonitor)
	
	{
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		for (String key : mapConfigWithoutMonitor.keySet()) {
			try{
				MetaLightCommand cmd = new MetaLightCommand((isEdit?CommandVerb.ED:CommandVerb.ENT),CommandModifier.RMEP);
				cmd.setAidWithoutChangeModifier(getAid());
				Properties props = mapConfigWithoutMonitor.get(key);
				cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPAID_STR, key);
				if(!isEdit)
					cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPID, props.get(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPID));
				BoolYN fl = (BoolYN) props.get(com.talnoTec.formatter.properties.CFMMEPProperty.FLMONITOR);
				if(fl!=null)
					cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.FLMONITOR, fl);
				BoolYN fd = (BoolYN) props.get(com.talnoTec.formatter.properties.CFMMEPProperty.FDMONITOR);
				if(fd!=null)
					cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.FDMONITOR, fd);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (Exception exc){
				if(exc instanceof TL1ErrorException){
					tl1Err=(TL1ErrorException) exc;
					// Thrown at once, without the reload, only when this is the sole entry across
					// both maps.
					if(mapConfigWithoutMonitor.size()==1 && mapConfigWithMonitor.size()==0)
						throw tl1Err;
				}
				if(tl1MultiErr==null)
					tl1MultiErr = new TL1MultiErrorsException();
				if(exc instanceof TL1MultiErrorsException){
					TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) exc;
					tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
					tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
					tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
					List<String> arrayCommand = tl1MErr.getArrayCommand();
					Iterator<String> iterator = arrayCommand.iterator();
					while(iterator.hasNext()){
						String stringCommand = iterator.next();
						String[] st = stringCommand.split(":");
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					}
				}else if(tl1Err!=null){
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					String[] st = tl1Err.getCommand().split(":");
					// Six or more colon fields give the CPE from field 1 and the AID from field 5;
					// three to five use fields 1 and 2.
					if(st.length>=6){
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[5]);
					}else if(st.length>=3){
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					}
				}
			}
		}
		for (String key : mapConfigWithMonitor.keySet()) {
			try{
				MetaLightCommand cmd = new MetaLightCommand((isEdit?CommandVerb.ED:CommandVerb.ENT),CommandModifier.RMEP);
				cmd.setAidWithoutChangeModifier(getAid());
				Properties props = mapConfigWithMonitor.get(key);
				cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPAID_STR, key);
				if(!isEdit)
					cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPID, props.get(com.talnoTec.formatter.properties.CFMMEPProperty.RMEPID));
				BoolYN fl = (BoolYN) props.get(com.talnoTec.formatter.properties.CFMMEPProperty.FLMONITOR);
				if(fl!=null)
					cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.FLMONITOR, fl);
				BoolYN fd = (BoolYN) props.get(com.talnoTec.formatter.properties.CFMMEPProperty.FDMONITOR);
				if(fd!=null)
					cmd.setProperty(com.talnoTec.formatter.properties.CFMMEPProperty.FDMONITOR, fd);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (Exception exc){
				if(exc instanceof TL1ErrorException){
					tl1Err=(TL1ErrorException) exc;
					// In this loop the direct throw happens when each map holds exactly one entry.
					if(mapConfigWithoutMonitor.size()==1 && mapConfigWithMonitor.size()==1)
						throw tl1Err;
				}
				if(tl1MultiErr==null)
					tl1MultiErr = new TL1MultiErrorsException();
				if(exc instanceof TL1MultiErrorsException){
					TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) exc;
					tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
					tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
					tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
					List<String> arrayCommand = tl1MErr.getArrayCommand();
					Iterator<String> iterator = arrayCommand.iterator();
					while(iterator.hasNext()){
						String stringCommand = iterator.next();
						String[] st = stringCommand.split(":");
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					}
				}else if(tl1Err!=null){
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					String[] st = tl1Err.getCommand().split(":");
					if(st.length>=6){
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[5]);
					}else if(st.length>=3){
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					}
				}
			}
		}
		// The reload runs even when errors were gathered, so the list shows what the NE accepted
		// before the combined error is thrown.
		refreshY1731RemoteData();
		if(tl1MultiErr!=null)
			throw tl1MultiErr;
	}
	
	/**
	 * Adds under this object's lock. The contains check, which uses CFMMepRemote equality,
	 * prevents a second entry for the same remote.
	 */
	private void addCfmRMepToMap(CFMAid cfmMEPAid, CFMMepRemote cfmRMEP)

	{
		if(idToCfmRMEP==null)
			return;
		synchronized(this){
			if(!idToCfmRMEP.contains(cfmRMEP))
				idToCfmRMEP.add(cfmRMEP);

		}
	}
	
	private void removeCfmRMepFromMap(CFMMepRemote cfmRMEP)

	{
		if(idToCfmRMEP==null)
			return;
		synchronized(this){

			if(idToCfmRMEP.contains(cfmRMEP)){
				idToCfmRMEP.remove(cfmRMEP);
			}
		}
	}

	protected void doUpdateAgent ()

	{	
		super.doUpdateAgent ();
	}    
		
		/**
		 * True when the domain AID's first two indexes equal the first two parsed from this MEP's
		 * AID name; for "X-2-5-1-7", a domain with indexes 2 and 5 matches.
		 */
		public boolean isDomainParent(ICFMDomain domain)

		{
			int[] domainIdx = domain.getAid().getIndexes();
			int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
			if(domainIdx[0]==mepIdx[0] && domainIdx[1]==mepIdx[1])
				return true;
			return false;
		}

		/**
		 * Same check on three indexes against an MA; for "X-2-5-1-7", the MA must have indexes 2,
		 * 5 and 1.
		 */
		public boolean isMAParent(CfmMA ma)

		{
			int[] maIdx = ma.getAid().getIndexes();
			int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
			if(maIdx[0]==mepIdx[0] && maIdx[1]==mepIdx[1] && maIdx[2]==mepIdx[2])
				return true;
			return false;
		}

		/**
		 * Builds a domain AID with the domain prefix from the first two parsed indexes, e.g. 2 and
		 * 5 for "X-2-5-1-7".
		 */
		public CAid getDomainParent()

		{
			int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
			CFMAid temp = new CFMAid(AIDType.CFM_DOMAIN, mepIdx[0], mepIdx[1]);
			temp.setPrefix(AIDPrefix.CFM_DOMAIN);
			return temp;
		}

		/**
		 * Builds the MA AID with the MA prefix from the first three parsed indexes, e.g. 2, 5 and
		 * 1 for "X-2-5-1-7".
		 */
		public CAid getMAParentAid()

		{
			int[] mepIdx = getIdxFromCFMMEPName(getCfmMepAidName());
			CFMAid temp = new CFMAid(AIDType.CFM_MA, mepIdx[0], mepIdx[1],mepIdx[2]);
			temp.setPrefix(AIDPrefix.CFM_MA);
			return temp;
		}

		/**
		 * True if any MEP of the given MA uses the port, compared ignoring case; false when the
		 * set returns null. This instance's own fields play no part.
		 */
		public boolean isPortMep(CAid maAid,String port) {
			ICFMMep[] allMeps = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(maAid);
			if(allMeps!= null){
				for(int i=0; i<allMeps.length;i++)
				{
					if(allMeps[i].getMEPPort().equalsIgnoreCase(port))
						return true;
				}
			}
			return false;
		}
		
		/**
		 * Splits an AID name on dashes and, only when there are exactly five parts, parses parts
		 * two to five into the array; the first part is dropped. "X-2-5-1-7" gives {2,5,1,7}. Any
		 * other part count gives {0,0,0,0}, and a non-numeric part throws NumberFormatException.
		 */
		public static int[] getIdxFromCFMMEPName(String cfmAid)

		{
			StringTokenizer stToken = new StringTokenizer (cfmAid, "-");
			String cfmStr="";
			String cfmIndexNum="";
			String cfmLevelNum="";
			String cfmMaIdx="";
			String cfmMepIdx="";
			if (stToken.countTokens()==5)
			{
				cfmStr = stToken.nextToken ();
				cfmIndexNum =  stToken.nextToken ();
				cfmLevelNum = stToken.nextToken ();
				cfmMaIdx = stToken.nextToken ();
				cfmMepIdx = stToken.nextToken ();
			}
			int[] cfmIdx = new int[4];
			if(!cfmIndexNum.equals(""))
				cfmIdx[0] = Integer.parseInt(cfmIndexNum);
			if(!cfmLevelNum.equals(""))
				cfmIdx[1] = Integer.parseInt(cfmLevelNum);
			if(!cfmMaIdx.equals(""))
				cfmIdx[2] = Integer.parseInt(cfmMaIdx);
			if(!cfmMepIdx.equals(""))
				cfmIdx[3] = Integer.parseInt(cfmMepIdx);
			return cfmIdx;
		}
		
		/**
		 * Sends INIT-CFMRMEP for this MEP and refreshes in the finally block, so the MEP is
		 * reloaded even when the command fails; the TL1 error then propagates. On the Swing thread
		 * the call is re-posted and returns at once.
		 */
		public void initCFMRMep() throws TL1ErrorException

		{
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						initCFMRMep();
					}
				});
				return;
			}
				MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.CFMRMEP);
				command.setAidWithoutChangeModifier(getAid());
				try{
					getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
					
				}catch(TL1ErrorException e){
					throw e;
				}
				finally{
					refresh();
				}
		}
		
		
		
		/**
		 * Sends the same INIT command for this AID to the NE found by the TID key. It is skipped
		 * when no NE or pair is found, errors go to ExcHandler.exceptionParser, and this MEP is
		 * not refreshed.
		 */
		public void initCFMRMep(final String key)

		{
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						initCFMRMep(key);
					}
				});
				return;
			}
			MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.CFMRMEP);
			command.setAidWithoutChangeModifier(getAid());
			try{
				IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
				if(verNetwork!=null && verNetwork.getPairModel().getPair()!=null)
						verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
				}
			catch(TL1ErrorException e){
				new ExcHandler().exceptionParser(e);
			}	
		}
		
		/**
		 * Sends RMV-CFMMEP for this MEP; errors go to exceptionParser, and the MEP is refreshed in
		 * any case.
		 */
		public void suspendedCFMRMep()

		{
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						suspendedCFMRMep();
					}
				});
				return;
			}
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RMV,CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try{
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}catch(TL1ErrorException e)			{
				new ExcHandler().exceptionParser(e);
			}
			finally{
				refresh();
			}
		}
		
		/**
		 * Keyed variant: sends RMV to the NE found by TID, without a refresh.
		 */
		public void suspendedCFMRMep(final String key)

		{
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						suspendedCFMRMep(key);
					}
				});
				return;
			}
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RMV,CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try{
				IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
				if(verNetwork!=null && verNetwork.getPairModel().getPair()!=null)
					verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}catch(TL1ErrorException e)			{
				new ExcHandler().exceptionParser(e);
			}
		}

		
		/**
		 * Sends RST-CFMMEP for this MEP, the counterpart of suspendedCFMRMep, and refreshes
		 * afterwards in any case.
		 */
		public void resumeCFMRMep()

		{
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						resumeCFMRMep();
					}
				});
				return;
			}

			MetaLightCommand command = new MetaLightCommand(CommandVerb.RST,CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try{
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}catch(TL1ErrorException e)			{
				new ExcHandler().exceptionParser(e);
			}
			finally{
				refresh();
			}
		}
		
		/**
		 * Keyed RST variant on the NE found by TID, without a refresh.
		 */
		public void resumeCFMRMep(final String key)

		{
			if(SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						resumeCFMRMep(key);
					}
				});
				return;
			}

			MetaLightCommand command = new MetaLightCommand(CommandVerb.RST,CommandModifier.CFMMEP);
			command.setAidWithoutChangeModifier(getAid());
			try{
				IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
				if(verNetwork!=null && verNetwork.getPairModel().getPair()!=null)
					verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}catch(TL1ErrorException e)			{
				new ExcHandler().exceptionParser(e);
			}
		}

	/**
	 * Same search as getRemoteMEP, returning only whether a match exists.
	 */
	public boolean isRemoteMEPExist(String remoteMEPAid)

	{
		ICFMMepRemote[] remotes = getCFMRemote();
		for(int i=0;i<remotes.length;i++){
			if((remotes[i].getRemoteMepAIDStr()!=null) && remotes[i].getRemoteMepAIDStr().equals(remoteMEPAid))
				return  true;
		}
		return false;
	}
	
	/**
	 * Builds candidate AIDs from the CFM_RMEP prefix with suffixes 1 to getMaxCFMRemote and keeps
	 * those no remote uses. With a limit of 5 and remotes at suffixes 1 and 3, the list holds
	 * suffixes 2, 4 and 5, in that order.
	 */
	public ArrayList<String> getFreeRMEPAids()
	
	{
		ArrayList<String> rmepAidsList = new ArrayList<String> ();
		for (int i=1; i<getMaxCFMRemote()+1; i++){
			String aid = AIDPrefix.CFM_RMEP+"-"+i;
			if(isRemoteMEPExist(aid) == false )
			rmepAidsList.add(aid);
		}
		return rmepAidsList;
	}

	/**
	 * Builds the shared table on the first call.
	 */
	@Override
	public Map<Property, String> getProperties() { 
		if (prop == null)
			initProperties();
		return prop;
	}

	/**
	 * Always true for this class, whatever refresh passed to updateEnabledState.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * Substring test for the FLT value within the SST text; false when there is no SST.
	 */
	public boolean isCfmMepSstFlt()

	{
		if (getSST() != null && getSST().indexOf(CardSST.FLT.getTl1value()) >= 0)
			return true;
		return false;
	}
	
	/**
	 * Combines the alarm flags, with null counting as false, with SST faults: SST text holding
	 * SIGFLT, or holding both CSF and FLT. An SST containing CSF and FLT yields true even with
	 * every flag off.
	 */
	public boolean hasAtLeastOneError()

	{
		boolean rmepCCM = getMEPRMepCCM()==null?false:getMEPRMepCCM().booleanValue();
		boolean errMac = getMEPErrMAC()==null?false:getMEPErrMAC().booleanValue();
		boolean errCCM = getMEPErrCCM()==null?false:getMEPErrCCM().booleanValue();
		boolean xConCCM = getMEPXConCCM()==null?false:getMEPXConCCM().booleanValue();
		boolean unExpected = getMEPUnExp()==null?false:getMEPUnExp().booleanValue();
		boolean sstError = sst!=null && !"".equals(sst)?(sst.contains("SIGFLT") || (sst.contains("CSF") && sst.contains("FLT"))):false;
		return rmepCCM || errMac || errCCM || xConCCM || unExpected || sstError;
	}

	/**
	 * The same CSF-and-FLT test as in hasAtLeastOneError, on the inherited sst field.
	 */
	public boolean isSCFFlt()

	{
		if(sst!=null && !"".equals(sst))
			return sst.contains("CSF") && sst.contains("FLT");
		return false;
	}

	/**
	 * Parses an AID text with CAid.valueOf, scoped to this class's package.
	 */
	public static CAid getCfmMepAidFromString(String value)

	{
		return CAid.valueOf(CfmMEP.class.getPackage(), value);
	}
	
	 public Class<String> getSSTClass()

	 {
		    return String.class;
	 }			
		
	 public CAgentEntity getAgentEntity()

	 {
		 return this;
	 }
	    
	/**
	 * The hash comes from cfmMepAid alone, matching equals: 31 plus the AID's hash, or 31 when the
	 * AID is null.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cfmMepAid == null) ? 0 : cfmMepAid.hashCode());
		return result;
	}

	/**
	 * Equal when both objects are exactly CfmMEP and share an equal cfmMepAid, or both have none;
	 * the NE is not compared. Collections using equals therefore treat two MEPs with the same AID
	 * on different NEs as one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CfmMEP other = (CfmMEP) obj;
		if (cfmMepAid == null) {
			if (other.cfmMepAid != null)
				return false;
		} else if (!cfmMepAid.equals(other.cfmMepAid))
			return false;
		return true;
	}
	
	   public CFMMepStatistics getStatistics ()
	    {
	        return statistics;
	    }

	  /**
	   * ID 7 gives "7(" followed by the AID text and ")"; a null ID prints as "null".
	   */
	  public String getIdWithAid(){
		  return getMEPId() +"("+getAid().toString()+")";
	  }

	  /**
	   * Lists the AIDs of Ethernet ports whose LLCF MEP trigger text contains this MEP's AID name,
	   * joined with " & ", so two ports give "P1 & P2". With no match, it returns the localized
	   * text for AIDPrefix.NONE.
	   */
	  public String isUsedAsLlcf()
      {
	      String strPorts = "";
          ArrayList<EthernetPort> ports = getMetaLightNE().getEthernetPorts();
          for (int j = 0; j < ports.size(); j++) {
              if (ports.get(j).getLlcfMepTrigger().indexOf(getCfmMepAidName()) >= 0){
                  if (strPorts != "")
                      strPorts += " & ";
                  strPorts += ports.get(j).getAidStr();
              }
	      }
          if(strPorts=="")
              strPorts=GlobalResources.getLocalString(AIDPrefix.NONE);
          return strPorts;
      }

}
