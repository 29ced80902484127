/*
 * Keeps a client-side copy of a network element's system-wide settings and keeps it in step with
 * the device over TL1. Refresh methods send RTRV commands on the TL1 worker thread, then, on the
 * Swing event thread, copy each response's first line into fields through maps from properties to
 * field names, set entityChanged and call manageEvents. Setters only queue changes with
 * addSetCall; a do... method then picks updateCommand and calls updateAgent with the matching map,
 * often followed by a targeted refresh. Autonomous reports arrive through the dispatcher the
 * constructor registers with, and each leads to a full, alarm-only or partial refresh.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.OperateAlarmCutoff;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties210.PMProperty;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.AlarmLedMode;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.PweProtocol;
import com.belreNex.mlenum.PweRetiming;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Standard;
import com.belreNex.mlenum.SysAid;
import com.belreNex.mlenum.SysSST;
import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Implements {@link ISystemParams} .
 */
public class SystemParams extends	AlarmedAgentEntity
							implements ISystemParams,
							AutonomousClient {

	
	/**
	 * Maps the PM start-time property to the field name "pmStart". It is static, so every instance
	 * shares it, and initPMStartProp fills it on first use.
	 */
	static private Map<Property, String> pmstart_prop;
	static private Map<Property, String> netype_prop;
	/**
	 * The FEAT map belongs to each instance because its entries depend on this NE's TL1 version,
	 * which initFeatProp reads when it first builds the map.
	 */
	private Map<Property, String> feat_prop;
	static private Map<Property, String> hdr_prop;
	static private Map<Property, String> sys_prop50;
	/**
	 * The SYS map for FORMATER_PROPERTY_3000 belongs to each instance, because its entries depend
	 * on this NE's TL1 version and Y1731 support.
	 */
	private Map<Property, String> sys_prop3000;
	static private Map<Property, String> sysSwitchProtect_prop;
	static private Map<Property, String> license_Map;
	/**
	 * Parses the last-boot date and time after getLB joins them with a comma, using the pattern
	 * "MM-dd,HH-mm-ss".
	 */
	private DateFormat formatter;
	/**
	 * isMaster compares this text with the SST without regard to case.
	 */
	private static final String MASTER = "Master";
	/**
	 * These are public bounds for the APS block time. MAX_BLOCK_TIME_SEC of 14400 seconds equals
	 * MAX_BLOCK_TIME_HOUR of 4 hours.
	 */
	public static final Integer MIN_BLOCK_TIME_SEC = 60;   // SEC
	public static final Integer MAX_BLOCK_TIME_SEC = 14400;// SEC
	public static final Integer MIN_BLOCK_TIME_HOUR = 1;  // HOUR
	public static final Integer MAX_BLOCK_TIME_HOUR = 4; // HOUR
	public static final Integer DEFAULT_BLOCK_TIME = 600;
	
	/**
	 * Created on first call to getSystemStatistics and reused after that.
	 */
	private SystemStatistics	sysStats;
	
	//
	// State fields:
	//
	private String tid;
	/**
	 * Filled from PM_START_TIME in the RTRV-PMDAY response. setPMStart only queues a change for
	 * doUpdatePMStart.
	 */
	private Integer pmStart;
	
	// netype relevant fields:
	private String vendor;
	/**
	 * This is the raw model from RTRV-NETYPE. getModel swaps ML58N for the model that product
	 * support reports.
	 */
	private NEModel model;
	private String neType;
	private String rev;
	
	/**
	 * These feature fields are filled from RTRV-FEAT through feat_prop. The map strings match
	 * these field names, so a rename must change both.
	 */
	private String feat;
	private Integer ds;
	private Integer hslDensity;
	private Integer actlMluDensity;
	private Integer maxMlpDensity;
	private BoolYN dualSDU;
	private Erates erates;
	/**
	 * Starts empty rather than null. isSWKeyExists also checks for null and empty before it looks
	 * for a substring.
	 */
	private String swKey = "";
	
	/**
	 * Filled only when the NE supports TL1 7.0 and up, because only then does initFeatProp add
	 * their keys. Otherwise they stay null.
	 */
	private Integer ethDensity;
	private Integer sfpDensity;
	private Integer sduDensity;

	/**
	 * After a SYS response that changed something, the refresh methods force this to NodeConfig.CO
	 * on FORMATER_PROPERTY_3000 and FORMATER_PROPERTY_50 NEs.
	 */
	private NodeConfig nodeConfig; // the NODECONFIG property
	private DS3Type ds3Type;
	/**
	 * Kept as the raw strings from the SYS response. getLB turns them into a Date when asked.
	 */
	private String lbDate;
	private String lbTime;
	
	/**
	 * These SYS flags are filled by name from sys_prop50 or sys_prop3000. Their setters only queue
	 * changes, keyed by these same names.
	 */
	private BoolYN sealCurr;
	private BoolYN ctc; //ClockTypeControl
	private BoolYN extCtrl; //ExtControl
	private BoolYN sduProt;
	private BoolYN mluProt;
	private BoolYN autoProv;
	private BoolYN autoUpg;
	private BoolYN sduRevert;
	private BoolYN mluRevert;
	private AlarmLedMode alarmLed;
	private BoolYN preset;
	private BoolYN hrates;
	private TotalRateType totalrate;
	private BoolYN sduMate;
	private DSX1TYPE dsx1Type;
	private Integer cesJBufSize; 
	private Integer cesLoadByFrames;
	private Integer cesLoadByBytes;
	private PweProtocol pweProtocol;
	private PweRetiming pweRetiming; 
	private String pweOwnIp;
	private Integer pweCos;
	private Integer pweTos;
	private Integer pweUdpSa;
	private String pweOwnAMac;
	private Standard standard;
	private SSMFramer dsx1Framer;
	/**
	 * SSM is filled only through sys_prop50. The 3000 map has no SSM key.
	 */
	private BoolYN ssm; 

	/**
	 * Filled from ETHOAM when the active SYS map has that key. getCFMY1731OamStandard reports
	 * _8021AG while it is null.
	 */
	private EthOAM ethOam;
	
	/**
	 * These hold the raw '&'-separated port lists from RTRV-SYS-PROTN. getTriggerPortsAny and
	 * getTriggerPortsAll parse them into CAid arrays.
	 */
	private String apsTriggerAny;
	private String apsTriggerAll;
	private Integer blkTime;
	private Integer blkCount;
	/**
	 * Only SET-LICENSE, through license_Map, uses this field. No refresh reads it back.
	 */
	private String 	license;
	
	//
	// Set fields:
	//
	private MetaLightCommand updateCommand;
	
	/**
	 * Holds the raw text of the first RTRV-FEAT line. It is also pushed to product support through
	 * setFeatures.
	 */
	protected String featureProperties ;
	
	// We keep old ethOam: this is because we refresh CFM (Y1731) domains every time the SYS is loaded
    // that is how we know if the ethOam got changed
    EthOAM oldEthOam;
    
	
	/**
	 * Registers with the NE's autonomous dispatcher so that accept and notifyNewAutonomous start
	 * getting reports. destroy undoes the registration.
	 */
	SystemParams(MetaLightNE ne) {
		super(SysAid.COM, ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		// SimpleDateFormatWithYear is used instead of a plain format, because the pattern has no
		// year field.
		formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	}

	/**
	 * Each link of the chain is checked for null, so destroy still runs when the NE or its
	 * interface is already gone. The superclass teardown always runs last.
	 */
	public void destroy() {
		if ((getMetaLightNE()!=null) && (getMetaLightNE().getInterface()!=null) && (getMetaLightNE().getInterface().getAutonomousDispatcher()!=null))			  
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
		}

	/**
	 * Takes any DBCHG report whose command is SET-SID or ED-SYS, whatever its SID. Other reports
	 * count only if they are COM or EVT_COM and their SID equals this NE's TID. For example, an
	 * EVT_COM from another TID is refused, but a DBCHG for ED-SYS from that TID is taken.
	 */
	@Override
	public boolean accept(TL1Autonomous message) {

		// The DBCHG command value is read through toString without a null check. A DBCHG line that
		// lacks DBCHG_COMMAND would throw here.
		if ((message.getReport()==AutonomousReport.DBCHG) && 
			((message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().equalsIgnoreCase(Command.SET_SID.toString())
			|| (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().equalsIgnoreCase(Command.ED_SYS.toString())))
		    return true;
			
		return (message.getSid().equals(getMetaLightNE().getTID())
				&& (message.getReport()==AutonomousReport.COM || message.getReport()==AutonomousReport.EVT_COM));
	}

	/**
	 * Routes by report type. COM leads to a full refresh and a dual-SDU check. EVT_COM refreshes
	 * alarms only. A DBCHG for SET-SID rebuilds the window title, and a DBCHG for ED-SYS refreshes
	 * the sets that depend on system parameters.
	 */
	public void notifyNewAutonomous(TL1Autonomous message) {
		
		if (message.getReport().equals(AutonomousReport.COM)) { //other important notifications: DBCHG , EVT_COM
			// refresh reschedules itself on the TL1 worker when called on the event thread. The
			// SHARED check below reads the report line itself, not the refreshed fields.
			refresh();
			try {
				// If SHARED is YES, the dual SDU is created and logged in. If it is NO, the
				// detected SDU is removed. Any exception in this block is swallowed, so a bad
				// SHARED value leaves the SDU state as it was.
				if (message.getLine().getPropertyValue(LogProperty.SHARED)!=null) {
					BoolYN mateExist = (BoolYN) message.getLine().getPropertyValue(LogProperty.SHARED);
					if (mateExist.booleanValue() ) {
						getMetaLightNE().createDualSDU();
						getMetaLightNE().logInByReportDetectedSDU();
					} else {
						getMetaLightNE().removeDetectedSDU();
					}
				}
				}catch(Exception e) {};
		} else if (message.getReport().equals(AutonomousReport.EVT_COM)) { 
			refreshAlarms();
		} else if (message.getReport().equals(AutonomousReport.DBCHG)) {
			if ((message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().equalsIgnoreCase(Command.SET_SID.toString())) {
				// The title starts from the common network element's title. When this NE is
				// dual-SDU and a detected SDU with an IP exists, the title uses the DualSDU format
				// and appends that SDU and its IP.
				IVersionNetworkElement versionNetworkElement = getMetaLightNE().getMetaLightPair().getNetworkElement();
				String title = "";
				NetworkElement commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
				if (commonNetworkElement != null) {
					if (isDualSDU().booleanValue() && getMetaLightNE().getDetectedSDU()!=null
							&& getMetaLightNE().getIDetectedSDU().getDetectedSDUIp()!=null) {
						title = MessageFormat.format(GlobalResources.getLocalString("TopFrame.TitleFormatCommon.DualSDU"), commonNetworkElement.getTitle(),
													getMetaLightNE().getDetectedSDU().toString()+" "+getMetaLightNE().getIDetectedSDU().getDetectedSDUIp());
					} else {
						title = MessageFormat.format(GlobalResources.getLocalString("TopFrame.TitleFormatCommon"), commonNetworkElement.getTitle());
					}
					versionNetworkElement.updateTitle(title);
				}			
			}
			else if ((message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().equalsIgnoreCase(Command.ED_SYS.toString())) {
				// After ED-SYS, each dependent set is refreshed only if the NE supports its
				// feature: PWE for MEF, SSM for the CES clock, external control, and the ETH and
				// DSX1 alarmed entities.
				if (getMetaLightNE().isSupported(SupportItem.PWE))
					getMetaLightNE().getMEFSet().handleDBCHG(message);
				if (getMetaLightNE().isSupported(SupportItem.SSM)) { //if SSM supported
					getMetaLightNE().getCesClock().refresh();
					getMetaLightNE().getExternalControlSet().refresh();
					getMetaLightNE().refreshAlarmedEntity(AIDType.ETH, false);
					getMetaLightNE().refreshAlarmedEntity(AIDType.DSX1, false);
				}
				if (getMetaLightNE().isSupported(SupportItem.Y1731)) {
					// CFM domains are reloaded when the OAM standard has changed since the last
					// ED-SYS report, or when this is the first one with a known standard. If
					// oldEthOam and ethOam are both null, nothing is reloaded.
					if(oldEthOam!=null && !oldEthOam.getValue().equals(ethOam.getValue()))
						getMetaLightNE().getICFMDomainSet().refresh();
					else 
						if (oldEthOam==null && ethOam!=null)
							getMetaLightNE().getICFMDomainSet().refresh();
					// Saves the current standard so that the next ED-SYS report can compare
					// against it.
					oldEthOam = ethOam;
				}
			}
		}
	}


	/**
     * No implementation used
     */
	@Override
	public void handleDBCHG( TL1Autonomous msg ) { 
		/* Not needed*/
	}	
	/**
     * Handle the different set DBCHG reports.
     * 
     * @param message
     * @param command
     */
	@Override
	public void  handleDBCHG( TL1Autonomous message, String command){ 
		
		// Checks run in this order: PROTN anywhere after the first character, then LICENSE, then
		// SID-related commands, then an exact SET-PMDAY match. Anything else gets a full refresh.
		// For example, "ED-SYS-PROTN" reaches refreshProtectedSwitch before any later test.
		if (command.indexOf(CommandModifier.PROTN.toString())>0)
			refreshProtectedSwitch();
		else
			if (command.indexOf(CommandModifier.LICENSE.toString())>0) {
				refreshFeat();
			}else{
				if (Command.isSetSidRelatedCommand(command))
					refreshSID();
				else
					if (command.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.PMDAY))
						refreshPM();
					else
						refresh();
			}

	}
	
    /**
     * Follows the pattern all refresh methods share. On the event thread it reschedules itself on
     * the TL1 worker and returns, because executeCommand blocks. On the worker it sends the
     * command, applies the result on the event thread through invokeAndWait, and then refreshes
     * alarms.
     */
    private void refreshFeat(){
    	TL1Response FEATresponse = null; 
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshFeat();}
			});
    		return;
    	}
   	
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)){
	        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
	        // Stays null when SUPPORTED_FEATURES is off. The event-thread step checks the same
	        // support again before reading it, so a null response is never touched.
	        FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        // This final copy is what lets the anonymous Runnable capture the response.
        final TL1Response featResp = FEATresponse;
       
        try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES))
						if (featResp.getLines()[0].applyProperties(SystemParams.this, getFeatProperties())){
							featureProperties = featResp.getLines()[0].toString();
							ne.getIProductSupport().setFeatures(featureProperties);
							entityChanged = true;
						}
					// manageEvents runs even when nothing changed or the feature was not
					// supported.
					manageEvents();
				}
			});
		}
		catch (Exception exc) {
			new ExcHandler().handle( exc );
		}
		
		// refreshAlm makes its own worker round trip, after the feature update has been applied.
		refreshAlm();
	}
    
    /**
     * Sends RTRV-COND-COM, adding COND_YEAR when the NE supports years in alarms. A failed command
     * is only printed and leaves the response null, so the alarm update is skipped but
     * manageEvents still runs.
     */
    public void refreshAlm(){
    	TL1Response comalmresp = null; 
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshAlm();}
			});
    		return;
    	}
       	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)){
        	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
        	if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
        		cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
    		try{
    			comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());			
    		}
       		catch (Exception e) { e.printStackTrace();
    		}
    	}
       	// This final copy lets the event-thread Runnable read the possibly null response.
       	final TL1Response almResp = comalmresp;
        
        try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (almResp != null)
						refreshAlarms(almResp, true);
					manageEvents();
				}
			});
		}
		catch (Exception exc) {
			new ExcHandler().handle( exc );
		}
		
	}
    
    /**
     * The TID comes from the interface, not from a TL1 response. A change is flagged when there
     * was no TID before or when it differs, for example from null to any new value.
     */
    private void refreshSID(){
        if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshSID();}
			});
    		return;
    	}
        try {
			
			// Unlike the other refresh methods, this one updates the TID field and calls
			// manageEvents directly on the worker thread, without invokeAndWait.
			final String newTID = getMetaLightNE().getInterface().getTID();
			if (tid == null || !tid.equals(newTID) ) {
        		entityChanged = true;
        	}
        	tid = newTID;
        	manageEvents();
		}
		catch (Exception exc) {
			new ExcHandler().handle( exc );
		}
		// Alarms are refreshed after a SID change, just as after the other targeted refreshes.
		refreshAlm();
	}
    
    
    
    /**
     * Retrieves RTRV-SYS-PROTN only on NEs with REDUNDANT_FACILITY. A TL1ErrorException is printed
     * and leaves the response null, while other exceptions propagate to the caller on the worker
     * thread.
     */
    public void refreshProtectedSwitch() {
    	TL1Response sysSwitchProt = null;
        if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshProtectedSwitch();}
			});
    		return;
    	}
        // This if governs only the try block that follows it. The event-thread step checks support
        // again, together with the null response.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY))
		try{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.PROTN);
			sysSwitchProt = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
			catch (TL1ErrorException e) { e.printStackTrace(); }
		
    	final TL1Response sysSwitchProtResp = sysSwitchProt;
    	try {
    		SwingUtilities.invokeAndWait(new Runnable() {
    			public void run() {
    				// The event-thread step applies the APS trigger lists, block time and block
    				// count, and flags a change only when applyProperties reports one.
    				if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY) && (sysSwitchProtResp!=null))
    					if (sysSwitchProtResp.getLines()[0].applyProperties(SystemParams.this, getSysSwitchProtectProperties()))
    						entityChanged = true;
    				manageEvents();
    				}
    			});
    		}
    	catch (Exception exc) {
    		new ExcHandler().handle( exc );
    		}
    	refreshAlm();
    	}
    	
    /**
     * Retrieves RTRV-PMDAY when the NE supports either PM or MLP_PM. The result of applyProperties
     * is ignored, so a new pmStart alone does not set entityChanged.
     */
    private void refreshPM(){
    	TL1Response pmresp = null;
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshPM();}
			});
    		return;
    	}
       	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM) || 
		getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_PM)){
        	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
	        pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    	}
       	final TL1Response pmStartResp = pmresp;
        
        try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The response is null when neither PM kind is supported. In that case only
					// manageEvents runs.
					if (pmStartResp!=null)
						pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());
					manageEvents();
				}
			});
		}
		catch (Exception exc) {
			new ExcHandler().handle( exc );
		}
		
		refreshAlm();
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#isEnabled()
	 */
	public boolean isEnabled() {
		// Always true. setEnabled refuses any change by throwing.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		// InternalSoftwareException is thrown for either argument, because enabling cannot be
		// toggled.
		throw new InternalSoftwareException("Cannot disable or enable the SystemParams");
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getCTC()
	 */
	public BoolYN getCTC() {
		return ctc;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setCTC(boolean)
	 */
	public void setCTC(BoolYN ctc) {
		// addSetCall only records a pending change under the field name "ctc". Nothing reaches the
		// NE until a do... method calls updateAgent with a map that holds that name.
		super.addSetCall("ctc", ctc);
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getExternalControl()
	 */
	public BoolYN getExternalControl() {
		
		return extCtrl;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setExternalControl(boolean)
	 */
	public void setExternalControl(BoolYN b) {
		super.addSetCall("extCtrl", b);
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getSDUProt()
	 */
	public BoolYN getSDUProt() {
		return sduProt;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setSDUProt(boolean)
	 */
	public void setSDUProt(BoolYN b) {
		super.addSetCall("sduProt", b);
	}
	
	/**
	 * Returns the same autoUpg field as getAutoUpgrade.
	 */
	public BoolYN getSDUAutoUpgrade() {
		return autoUpg;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getMLUProt()
	 */
	public BoolYN getMLUProt() {
		return mluProt;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setMLUProt(boolean)
	 */
	public void setMLUProt(BoolYN b) {
		super.addSetCall("mluProt", b);
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getMLUAutoProv()
	 */
	public BoolYN getMLUAutoProv() {
		return autoProv;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setMLUAutoProv(boolean)
	 */
	public void setMLUAutoProv(BoolYN b) {
		super.addSetCall("autoProv", b);
	}
	
	public BoolYN getAutoUpgrade() {
		return autoUpg;
	}
	
	public BoolYN getSDURevert() {
		return sduRevert;
	}
	
	public BoolYN getMLURevert() {
		return mluRevert;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getNodeConfig()
	 */
	public NodeConfig getNodeConfig() {
		return nodeConfig;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setNodeConfig(com.dalmetro.mlenum.StringEnumeration)
	 */
	public void setNodeConfig(StringEnumeration nc) {
		// The name "nodeConfig" appears in neither SYS map, so this queued value has no property
		// to map to in doEditSystem.
		super.addSetCall("nodeConfig", nc);
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getDS3Type()
	 */
	public Object getDS3Type() {
		// Declared as Object to match the interface, while the field is typed DS3Type.
		return ds3Type;
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setDS3Type(java.lang.Object)
	 */
	public void setDS3Type(Object type) {
		super.addSetCall("ds3Type", type);
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getDsx1Type()
	 */
	public DSX1TYPE getDsx1Type() {
		return dsx1Type;
	}
	
	public void setDsx1Type(StringEnumeration type) {
		super.addSetCall("dsx1Type", type);
	}


	public Integer getCesJBufSize() {
		return cesJBufSize;
	}
	
	public void setCesJBufSize(Integer size) {
		super.addSetCall("cesJBufSize", size);
	}


	public Integer getCesLoadByFrames() {
		return cesLoadByFrames;
	}
	
	public void setCesLoadByFrames(Integer type) {
		super.addSetCall("cesLoadByFrames", type);
	}


	public Integer getCesLoadByBytes() {
		return cesLoadByBytes;
	}
		
	public void setCesLoadByBytes(Integer type) {
		super.addSetCall("cesLoadByBytes", type);
	}

	public StringEnumeration getPweProtocol() {
		return pweProtocol;
	}
	
	public void setPweProtocol(PweProtocol type) {
		super.addSetCall("pweProtocol", type);
	}

	public StringEnumeration getPweRetiming() {
		return pweRetiming;
	}
	
	public void setPweRetiming(PweRetiming type) {
		super.addSetCall("pweRetiming", type);
	}


	public String getPweOwnIp() {
		return pweOwnIp;
	}
	
	public void setPweOwnIp(String type) {
		super.addSetCall("pweOwnIp", type);
	}


	public Integer getPweCos() {
		return pweCos;
	}
	
	public void setPweCos(Integer type) {
		super.addSetCall("pweCos", type);
	}


	public Integer getPweTos() {
		return pweTos;
	}
	
	public void setPweTos(Integer type) {
		super.addSetCall("pweTos", type);
	}


	public Integer getPweUdpSa() {
		return pweUdpSa;
	}
	
	public void setPweUdpSa(Integer type) {
		super.addSetCall("pweUdpSa", type);
	}


	public String getPweOwnAMac() {
		return pweOwnAMac;
	}
	
	public void setPweOwnAMac(String type) {
		super.addSetCall("pweOwnAMac", type);
	}


	public StringEnumeration getStandard() {
		return standard;
	}

	public void setStandard(Standard type) {
		super.addSetCall("standard", type);
	}

	public StringEnumeration getDsx1Framer() {
		return dsx1Framer;
	}

	public void setDsx1Framer(SSMFramer type) {
		super.addSetCall("dsx1Framer", type);
	}
	
	public BoolYN getSSM() {
		return ssm;
	}

	public void setSSM(BoolYN type) {
		super.addSetCall("ssm", type);
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getLB()
	 */
	public Date getLB() {
		// Joins the two strings with a comma to fit the formatter's pattern. For example, "03-15"
		// and "14-30-00" give "03-15,14-30-00". If either part is null, the text contains "null",
		// parsing fails and null is returned.
		try {
			return formatter.parse(lbDate + ',' + lbTime);
		}
		catch (ParseException exc) {
			//suppress any parsing exception and return null
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getSealCurr()
	 */
	public BoolYN getSealCurr() {
		return sealCurr;
	}

	public void setSealCurr(Boolean sealCurr) {
		// The Boolean is unboxed in the conditional, so a null argument throws
		// NullPointerException. TRUE queues BoolYN.YES and FALSE queues BoolYN.NO.
		addSetCall("sealCurr", (sealCurr) ? BoolYN.YES: BoolYN.NO);
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getTID()
	 */
	public String getTID() {
		return tid;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setTID(java.lang.String)
	 */
	public void setTID(String tid) {
		// Queued under "tid". doUpdateTID sends it with SET-SID through the header map, which maps
		// SID to "tid".
		addSetCall("tid", tid);
	}
	
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#getPMStart()
	 */
	public Integer getPMStart() {
		return pmStart;
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ISystemParams#setPMStart(java.lang.Integer)
	 */
	public void setPMStart(Integer pmStart) {
		addSetCall("pmStart", pmStart);
	}

	/**
	 * A null sduMate gives NO. The field is filled only from the SHARED key, which the 3000 map
	 * holds only for TL1 6.0 and up.
	 */
	public BoolYN hasSDUMate() {

		if(sduMate != null)
			return sduMate;
		else
			return BoolYN.NO;
	}
	
	public void setSDUMate(BoolYN b) {
		super.addSetCall("sduMate", b);
	}

	/**
	 * @return the vendor
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * @return the rev
	 */
	public String getRevision() {
		return rev;
	}

	/**
	 * @return the model
	 */
	public NEModel getModel() {
		// When the raw model is ML58N, product support resolves the model. Any other value,
		// including null, is returned as it is.
		if (NEModel.ML58N.equals(model)) //ML58N is resolved through the product support
			return getMetaLightNE().getProductSupport().getModel();
		else 
			return model;
	}
	
	public String getNEType() {
		return neType;
	}
	
	public String getFeatures() {
		return feat;
	}
	
	public Integer getDipSwitch() {
		return ds;
	}
	
	public Integer getHslDensity() {
		return hslDensity;
	}
	
	public Erates getErates() {
		return erates;
	}
		
	/**
	 * Returns "" until a FEAT response on a TL1 7.0 or later NE fills it.
	 */
	public String getSWkey(){
		return swKey;
	}
	
	public Integer getActlMluDensity(){
		return actlMluDensity;
	}
	
	public Integer getMaxMlpDensity(){
		return maxMlpDensity;
	}

	public BoolYN getPreset() {
		return preset;
	}

	public BoolYN getHrates() {
		return hrates;
	}

	public TotalRateType getTotalRate() {
		return totalrate;
	}
	
	public AlarmLedMode getAlarmLed() {
		return alarmLed;
	}
	
	/**
	 * @return the apsTriggerAny
	 */
	public String getApsTriggerAny() {
		return apsTriggerAny;
	}

	/**
	 * @param value the apsTriggerAny to set
	 */
	public void setApsTriggerAny(String value) {
		super.addSetCall("apsTriggerAny", value);
	}	
	/**
	 * @return the apsTriggerAll
	 */
	public String getApsTriggerAll() {
		return apsTriggerAll;
	}

	/**
	 * @param value the apsTriggerAll to set
	 */
	public void setApsTriggerAll(String value) {
		super.addSetCall("apsTriggerAll", value);
	}
	
	
	/**
	 * @return the blkTime
	 */
	public Integer getBlkTime() {
		return blkTime;
	}
	
	public void setBlkTime(Integer value) {
		super.addSetCall("blkTime", value);
	}
	
	/**
	 * @return the blkCount
	 */
	public Integer getBlkCount() {
		return blkCount;
	}
	
	public void setBlkCount(Integer value) {
		super.addSetCall("blkCount", value);
	}
	
	/**
	 * Gives NO while dualSDU is null, which is always the case on NEs below TL1 6.0, because
	 * feat_prop then has no DUALSDU key.
	 */
	public BoolYN isDualSDU(){
		if (dualSDU != null)
			return dualSDU;
		else
			return BoolYN.NO;
	}
	
	/**
	 * A null SST gives false. Otherwise the SST must equal "Master" without regard to case, so
	 * "MASTER" also counts.
	 */
	public boolean isMaster(){
		
		if (getSST()!=null)
			return getSST().equalsIgnoreCase(MASTER);
		else
			return false;
		}
	
	/**
	 * Slave means dual-SDU and not master. On a single-SDU NE this is false whatever the SST is.
	 */
	public boolean isSlave(){
		
		return (isDualSDU().booleanValue() && !isMaster());
	}

	
	/**
	 * Accepts any object and queues it as is under "alarmLed". The ALARMLED key exists in both SYS
	 * maps.
	 */
	public void setAlarmLed(Object mode) {
		addSetCall("alarmLed", mode);
	}
	public void setHrates(BoolYN mode){
		addSetCall("hrates", mode);
	}
	public void setTotalRate(StringEnumeration rate){
		addSetCall("totalrate", rate);
	}

	
	/**
	 * Update the system parameters by command "ED-SYS" with the fields that
	 * were set recently
	 * 
	 * @param refresh passed on to the agent update
	 * @throws TL1ErrorException
	 *             if updating the system failed
	 */
	@Override
	public void doEditSystem(boolean refresh) {
		// updateCommand must be set before updateAgent, which reads it through getUpdateCommand.
		// The map is null when the NE supports neither FORMATER_PROPERTY_50 nor
		// FORMATER_PROPERTY_3000.
		updateCommand = new MetaLightCommand(CommandVerb.ED , CommandModifier.SYS);
		try {
			updateAgent(refresh, getSysProperties());
		} catch (TL1ErrorException exc) {
			// The TL1ErrorException is rethrown unchanged, so the caller sees the failure.
			throw exc;
		}
	}
	
	/**
	 * Sends ED-SYS without the agent's own refresh, then reloads only the SYS parameters. Alarms,
	 * features and PM are not fetched again.
	 */
	public void doEditSystemOnly() {
		updateCommand = new MetaLightCommand(CommandVerb.ED , CommandModifier.SYS);
		try {
			updateAgent(false, getSysProperties());
			refreshOnlyParams();
		} catch (TL1ErrorException exc) {
			throw exc;
		}
	}

	@Override
	public void doUpdateTID(){
		// Sends SET-SID with the header map and then reads the TID back from the interface through
		// refreshSID.
		updateCommand = new MetaLightCommand(CommandVerb.SET , CommandModifier.SID);
		updateAgent(false, getSidProperties());
		refreshSID();
		
	}
	@Override
	public void doUpdateSealCurr() {
		// Passes true so that updateAgent refreshes after the ED-SYS. No targeted refresh follows.
		updateCommand = new MetaLightCommand(CommandVerb.ED , CommandModifier.SYS);
		updateAgent(true, getSysProperties());
	}

	@Override
	public void doUpdatePMStart(){
		// Sends SET-PMDAY and then reads the value back with RTRV-PMDAY.
		updateCommand = new MetaLightCommand(CommandVerb.SET , CommandModifier.PMDAY);
		updateAgent(false, getPMStartProperties());
		refreshPM();
	}
	public void doUpdateLicense(){
		// Does nothing on NEs where isMLNotSupportL1 is true. Otherwise it sends SET-LICENSE and
		// refreshes features, since the license can change them.
		if (!getMetaLightNE().getProductSupport().isMLNotSupportL1()){
			updateCommand = new MetaLightCommand(CommandVerb.SET , CommandModifier.LICENSE);
			updateAgent(false, getLicenseProperties());
			refreshFeat();
		}
	}
	
	 public void doEditSystemProten(boolean refresh) {
	    	// Sends ED-SYS-PROTN with the APS map and then reloads only SYS. The APS fields
	    	// themselves are refreshed when the matching DBCHG report arrives.
	    	updateCommand = new MetaLightCommand(CommandVerb.ED , CommandModifier.SYS, CommandModifier.PROTN);
	    	updateAgent(refresh, getSysSwitchProtectProperties());
	    	refreshOnlyParams();
	    }

	@Override
	protected void completeTransaction(MetaLightCommand cmd) {
	
	}
	
	/**
	 * Runs at once, outside the transaction that addSetCall builds, so it ignores any pending set
	 * calls.
	 */
	public void operateAlarmCutoff() {
		MetaLightCommand cmd = new OperateAlarmCutoff();
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	/**
	 * Always sets PHASE_0. BOOT is left out for COLD and set to the given value otherwise. UPGRADE
	 * uses the executeCommand overload that takes an extra int array.
	 */
	public void init(Object boot) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
		cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
		if (boot != BootPhase.COLD)
			cmd.setProperty(SystemProperty.BOOT, boot);
		if (boot == BootPhase.UPGRADE)
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[] {25000});
		else
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
    
    /**
     * Reloads only RTRV-SYS, with the same apply rules as refresh: force CO on a change, apply
     * PST, check the TID. It also reloads CFM domains when ethOam differs from oldEthOam, which it
     * leaves as it was.
     */
    public void refreshOnlyParams(){
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshOnlyParams();}
			});
    		return;
    	}
    	
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
		final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The response and its first line are used without a null check.
					// executeCommand must return a response with at least one line here.
					if (SYSresponse.getLines()[0].applyProperties(SystemParams.this, getSysProperties())) {
						if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
							getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
							nodeConfig = NodeConfig.CO;
						entityChanged = true;
					}
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
						getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
						getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
						applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(com.belreNex.formatter.Property.SYS_PST_VER));
					final String newTID = getMetaLightNE().getInterface().getTID();
					if (tid == null || !tid.equals(newTID))
						entityChanged = true;
					tid = newTID;
					manageEvents();
					// Besides reloading the domains, the CFM set is marked refreshed so its GUI
					// table redraws.
					if(getMetaLightNE().isSupported(SupportItem.Y1731)) //If Y1731 not supported just do not refresh the CFM domains
						if (oldEthOam != null && !oldEthOam.equals(ethOam)) { 
								getMetaLightNE().getICFMDomainSet().refresh(); //updated ethOam, now need to re-load cfm domains!
								((CFMDomainsSet)getMetaLightNE().getICFMDomainSet()).setEntityRefreshed(true); //also refresh table in gui
						}
				}
			});
				
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
    }

	/**
	 * Sends RTRV-SYS, RTRV-COND-COM if COM is supported, and RTRV-SYS-PROTN if REDUNDANT_FACILITY
	 * is supported, all on the worker. It then applies them in one event-thread pass, so
	 * manageEvents fires once for all of them.
	 */
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refresh();}
			});
    		return;
    	}
    	
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
		final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		TL1Response comalmresp = null;
		TL1Response sysSwitchProt = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)){
	        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
	        if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
	        	cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
			try{
				comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());			
			}
	   		catch (Exception e) { e.printStackTrace();
			}
		}
		
		// A TL1ErrorException from the PROTN retrieval is only printed. The SYS and alarm results
		// are still applied.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY))
			try{
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.PROTN);
				sysSwitchProt = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
				catch (TL1ErrorException e) { e.printStackTrace(); }
			
		
		final TL1Response almResp = comalmresp;
		final TL1Response sysSwitchProtResp = sysSwitchProt;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Order matters: SYS fields first, then the PST that follows from them, then
					// the TID, alarms and APS settings. manageEvents comes last, so listeners see
					// every update together.
					if (SYSresponse != null)
						if (SYSresponse.getLines()[0].applyProperties(SystemParams.this, getSysProperties())){
							if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
								getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
								nodeConfig = NodeConfig.CO;
							entityChanged = true;
						}
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
						getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
						getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
						applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(com.belreNex.formatter.Property.SYS_PST_VER));
					final String newTID = getMetaLightNE().getInterface().getTID();
					if (tid == null || !tid.equals(newTID))
						entityChanged = true;
					tid = newTID;
					if (almResp != null)
						refreshAlarms(almResp);
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY) && sysSwitchProtResp != null && sysSwitchProtResp.getLines()[0].applyProperties(SystemParams.this, getSysSwitchProtectProperties()))
						entityChanged = true;
					manageEvents();
				}
			});
				
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		
	}

	/**
	 * Reparse whole system data from all commands and update the new data to system entity
	 * @return always true
	 */
	public boolean refreshAllCommands(){
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {refreshAllCommands();}
			});
    		return true;
    	}
    	
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
		final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		// NETYPE is retrieved on every full reload. The FEAT, SWKEY, COND-COM, PMDAY and PROTN
		// retrievals each depend on their own support items.
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
		final TL1Response NETresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		TL1Response FEATresponse = null; 
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)){
	        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
	        FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
	
        TL1Response FEATSwKeyResponse = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_KEY)){
	        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SWKEY);
	        FEATSwKeyResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}

		TL1Response comalmresp = null;
 		TL1Response pmresp = null; 	
		TL1Response sysSwitchProt = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)){
	        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
	        if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
	        	cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
			try{
				comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());			
			}
	   		catch (Exception e) { 
	   			e.printStackTrace();
			}
		}
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM) ||
			getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_PM)){
	        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
	        pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());	
    	}
		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY))
			try{
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.PROTN);
				sysSwitchProt = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
				catch (TL1ErrorException e) { e.printStackTrace(); }
		
		final TL1Response almResp = comalmresp;
		final TL1Response pmStartResp = pmresp;
		final TL1Response featResp = FEATresponse;
		final TL1Response sysSwitchProtResp = sysSwitchProt;
	
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (SYSresponse != null)
						if (SYSresponse.getLines()[0].applyProperties(SystemParams.this, getSysProperties())){
							if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
								getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
								nodeConfig = NodeConfig.CO;
							entityChanged = true;
						}
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
						getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
						getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
						applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(com.belreNex.formatter.Property.SYS_PST_VER));
					final String newTID = getMetaLightNE().getInterface().getTID();
					if (tid == null || !tid.equals(newTID))
						entityChanged = true;
					tid = newTID;
					// Vendor, model, type and revision are filled only here. No other refresh
					// method retrieves NETYPE.
					if (NETresponse.getLines()[0].applyProperties(SystemParams.this, getNetypeProperties())){
						entityChanged = true;
					}
					// When features change, product support is told at once, inside the same
					// event-thread pass, so later support checks see them.
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES))
						if (featResp.getLines()[0].applyProperties(SystemParams.this, getFeatProperties())){
							featureProperties = featResp.getLines()[0].toString();
							ne.getIProductSupport().setFeatures(featureProperties);
							entityChanged = true;
						}
					if (almResp != null)
						refreshAlarms(almResp);
					if (pmStartResp!=null)
    					pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY) && sysSwitchProtResp != null && sysSwitchProtResp.getLines()[0].applyProperties(SystemParams.this, getSysSwitchProtectProperties()))
						entityChanged = true;
					manageEvents();
				}
			});
			// This CFM check runs on the worker after invokeAndWait has returned, so ethOam
			// already holds the new value. Nothing is reloaded while oldEthOam is null.
			if(getMetaLightNE().isSupported(SupportItem.Y1731)) //If Y1731 not supported just do not refresh the CFM domains
				if (oldEthOam != null) {
                    if (!oldEthOam.equals(ethOam)) //updated ethOam, now need to re-load cfm domains!
                       getMetaLightNE().getICFMDomainSet().refresh();
                }
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		return true;
	}

	/**
	 * Reads the pending "maintenance" value. FALSE sends RST-SYS, TRUE sends RMV-SYS, and null
	 * sends nothing.
	 */
	protected void doUpdateAgent() {
		
		boolean restore,remove;
		
		Boolean mnt_obj = (Boolean)getTransactionFieldValue("maintenance");
		
		restore = ((mnt_obj != null)&&(!mnt_obj.booleanValue()));
		remove = ((mnt_obj != null)&&mnt_obj.booleanValue());

		if (restore || remove) {
        		MetaLightCommand command = new MetaLightCommand ( restore?CommandVerb.RST:CommandVerb.RMV, CommandModifier.SYS);
        		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        	}	
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.pcgui.HashObject#getUpdateCommand()
	 */
	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
	}
	
	/**
	 * Turns the ANY trigger list into AIDs. The first "&&" is collapsed to one '&' because
	 * substring(0, x+1) keeps the first '&' and substring(x+2) drops the second. For example,
	 * "A&&B&C" becomes "A&B&C", which yields three AIDs. A null or empty list gives an empty
	 * array.
	 */
	public CAid[] getTriggerPortsAny(){
		String anyPorts = getApsTriggerAny();
		if (anyPorts!=null && anyPorts.length()>0) {
			int x = anyPorts.indexOf("&&");
			if (x!=-1){ //fix for lags id
				String s1 = anyPorts.substring(0,x+1);
				String s2 = anyPorts.substring(x+2);
				anyPorts = s1+s2;
			}
			 Tokenizer t = new Tokenizer(anyPorts, "&");	   
			 CAid[] aids = new CAid[t.countTokens()];
			 // The array is filled from the last token down. countTokens is read only once, in the
			 // initializer.
			 for (int i = t.countTokens(); i-- > 0;){
				 aids[i] = CAid.valueOf(SystemParams.class.getPackage(), t.getTokenAt(i));
			 }
			 return aids;
		}
		return new CAid[0];
	}
	
	/**
	 * A port matches if any trigger AID has the same text without regard to case. It also matches
	 * if a trigger AID is a LAG whose assigned ETH ports include it. The LAG is looked up by the
	 * first index of its AID.
	 */
	public boolean isPortInAny(CAid port){
		CAid[] aids = getTriggerPortsAny();
		if (aids!=null && aids.length>0){
			for (int i = aids.length; i-- > 0;){
				if ( aids[i]!=null && aids[i].toString().equalsIgnoreCase(port.toString()) )
						return true;
				else{ //for ports in lag
					if (aids[i]!=null && aids[i].getPrefix().equals(AIDPrefix.LAG)){
						ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
						CAid[] ethOfLag = lag.getAssignEthPortAids();
						for (int j=0; j<ethOfLag.length; j++)
							if (ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
								return true;
					}
				}
			}
		}
		return false;
		
	}
	
	/**
	 * Same parsing as getTriggerPortsAny, applied to the ALL trigger list. Only the first "&&" is
	 * collapsed.
	 */
	public CAid[] getTriggerPortsAll(){
		String allPorts = getApsTriggerAll();
		if (allPorts!=null && allPorts.length()>0) {
			int x = allPorts.indexOf("&&");
			if (x!=-1){ //fix for lags id
				String s1 = allPorts.substring(0,x+1);
				String s2 = allPorts.substring(x+2);
				allPorts = s1+s2;
			}
			 Tokenizer t = new Tokenizer(allPorts, "&");	   
			 CAid[] aids = new CAid[t.countTokens()];
			 for (int i = t.countTokens(); i-- > 0;){
				 aids[i] = CAid.valueOf(SystemParams.class.getPackage(), t.getTokenAt(i));
			 }
			 return aids;
		}
		return new CAid[0];
	}
	
	/**
	 * Same matching rules as isPortInAny, applied to the ALL triggers, including the lookup of
	 * ports inside a LAG.
	 */
	public boolean isPortInAll(CAid port){
		CAid[] aids = getTriggerPortsAll();
		if (aids!=null && aids.length>0){
			for (int i = aids.length; i-- > 0;){
				if ( aids[i]!=null && aids[i].toString().equalsIgnoreCase(port.toString()) )
						return true;
				else{ //for ports in lag
					if (aids[i]!=null && aids[i].getPrefix().equals(AIDPrefix.LAG)){
						ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
						CAid[] ethOfLag = lag.getAssignEthPortAids();
						for (int j=0; j<ethOfLag.length; j++)
							if (ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
								return true;
						}
						
				}
			}
		}
		return false;
		
	}
	
	/**
	 * The property-to-field maps are built lazily on first use. The SYS 3000 and FEAT maps belong to
	 * each instance; the others are static and shared across all SystemParams instances.
	 */
	private void initSysProp50() {

		try {
			sys_prop50 = new HashMap<Property, String>();
			
			// "sst" is not declared in this class; it is inherited, and getSST and isMaster read
			// it.
			sys_prop50.put(com.belreNex.formatter.Property.SYS_SST_VER,					"sst");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.NODECONFIG, 	"nodeConfig");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.LBDATE, 	"lbDate");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.LBTIME, 	"lbTime");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.CTC, 	"ctc");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.EXTCONT, 	"extCtrl");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.AUTOPROV, 	"autoProv");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.AUTOUPGRD, 	"autoUpg");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.SEALCURR, 	"sealCurr");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.ALARMLED, 	"alarmLed");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.PRESET, 		"preset");
			sys_prop50.put(com.belreNex.formatter.properties210.SystemProperty.HRATES, 		"hrates");
			// The 50 map also draws its CES, PWE, SSM and OAM keys from the properties100e
			// SystemProperty set.
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.DSX1TYPE, 			"dsx1Type");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.CESJBUFSIZE, 		"cesJBufSize");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.CESLOADBYFRAMES, 	"cesLoadByFrames");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.CESLOADBYBYTES, 	"cesLoadByBytes");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.DSX1FRAMER, 		"dsx1Framer");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWEPROTOCOL, 		"pweProtocol");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWERETIMING, 		"pweRetiming");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWEOWNIP, 			"pweOwnIp");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWECOS, 			"pweCos");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWETOS, 			"pweTos");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWEUDPSA, 			"pweUdpSa");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.PWEOWNAMAC, 		"pweOwnAMac");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.SSM, 				"ssm");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.STANDARD, 			"standard");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.DSX1FRAMER, 		"dsx1Framer");
			sys_prop50.put(com.belreNex.formatter.properties100e.SystemProperty.ETHOAM, 			"ethOam");

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built once per instance when first needed. SST and SHARED are included only for TL1 6.0 and
	 * up, and ETHOAM only with Y1731, so refreshes on other NEs leave those fields as they are.
	 */
	private void initSysProp3000() {

		try {
			sys_prop3000 = new HashMap<Property, String>();
			
			// The conditional entries depend on the product support of this NE.
			if (ne.getIProductSupport().isTl1VerSupport_6_0andUp()) {
				sys_prop3000.put(com.belreNex.formatter.Property.SYS_SST_VER,					"sst");
				sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.SHARED, 	"sduMate");
			}
			
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.LBDATE, 	"lbDate");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.LBTIME, 	"lbTime");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.CTC, 		"ctc");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.EXTCONT, 	"extCtrl");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.AUTOPROV, 	"autoProv");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.AUTOUPGRD, "autoUpg");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.SEALCURR, 	"sealCurr");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.ALARMLED, 	"alarmLed");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.HRATES, 		"hrates");
			sys_prop3000.put(com.belreNex.formatter.properties210.SystemProperty.TOTALRATE, 		"totalrate");
			if (ne.getIProductSupport().isSupported(SupportItem.Y1731))
				sys_prop3000.put(com.belreNex.formatter.properties100e.SystemProperty.ETHOAM, 			"ethOam");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds only SID mapped to "tid". SET-SID uses it for both formatter kinds.
	 */
	private void initHdrProp100e() {

		try {
			hdr_prop = new HashMap<Property, String>();
			hdr_prop.put(com.belreNex.formatter.properties100e.SystemProperty.SID, "tid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A single LICENSE key, which doUpdateLicense uses when it sends SET-LICENSE.
	 */
	private void initLicenseMap() {

		try {
			license_Map = new HashMap<Property, String>();
			license_Map.put(com.belreNex.formatter.properties100e.SystemProperty.LICENSE, "license");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initPMStartProp() {

		try {
			pmstart_prop = new HashMap<Property, String>();
			pmstart_prop.put(PMProperty.PM_START_TIME, "pmStart");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static and shared by every instance. Only refreshAllCommands applies it.
	 */
	private void initNeTypeProp() {

		try {
			netype_prop = new HashMap<Property, String>();
			netype_prop.put(SystemProperty.VENDOR, "vendor");
			netype_prop.put(SystemProperty.MODEL, "model");
			netype_prop.put(SystemProperty.NETYPE, "neType");
			netype_prop.put(SystemProperty.REV, "rev");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Entries are added by TL1 version: DUALSDU from 6.0, ERATES from 6.1, and the SW key plus the
	 * SFP, ETH and SDU densities from 7.0. A 6.1 NE, for example, gets seven keys.
	 */
	private void initFeatProp() {

		try {
			feat_prop = new HashMap<Property, String>();
			feat_prop.put(SystemProperty.FEAT, "feat");
			feat_prop.put(SystemProperty.DS, "ds");
			feat_prop.put(SystemProperty.HSLDENSITY, "hslDensity");
			feat_prop.put(SystemProperty.ACTMLUDENSITY, "actlMluDensity");
			feat_prop.put(SystemProperty.MAXMLPDENSITY, "maxMlpDensity");
			// The added feature fields are gated by the TL1 version of this NE.
			if (ne.getIProductSupport().isTl1VerSupport_6_0andUp())
				feat_prop.put(SystemProperty.DUALSDU, "dualSDU");
			if (ne.getIProductSupport().isTl1VerSupport_6_1andUp())
				feat_prop.put(SystemProperty.ERATES, "erates");
			if (ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
				feat_prop.put(SystemProperty.SWKEYPROTFEAT, "swKey");
				feat_prop.put(SystemProperty.SFPDENSITY, "sfpDensity");
				feat_prop.put(SystemProperty.ETHDENSITY, "ethDensity");
				feat_prop.put(SystemProperty.SDUDENSITY, "sduDensity");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the four APS properties from RTRV-SYS-PROTN and ED-SYS-PROTN to their fields.
	 */
	private void initSysSwitchProtectProp() {

		try {
			sysSwitchProtect_prop = new HashMap<Property, String>();
			sysSwitchProtect_prop.put(com.belreNex.formatter.properties100e.SystemProperty.APSTRIGANY, "apsTriggerAny");
			sysSwitchProtect_prop.put(com.belreNex.formatter.properties100e.SystemProperty.APSTRIGALL, "apsTriggerAll");
			sysSwitchProtect_prop.put(com.belreNex.formatter.properties100e.SystemProperty.APSBLKTIME, "blkTime");
			sysSwitchProtect_prop.put(com.belreNex.formatter.properties100e.SystemProperty.ABLKCOUNT, "blkCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * FORMATER_PROPERTY_50 takes precedence over FORMATER_PROPERTY_3000. When neither is supported
	 * the result is null, and callers pass it on as is.
	 */
	private Map<Property, String> getSysProperties() {
		Map<Property, String> ret = null;

		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (sys_prop50 == null) 
				initSysProp50();
			ret = sys_prop50;
		}
		else
			if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
				if (sys_prop3000 == null)
					initSysProp3000();
				ret = sys_prop3000;
		}
		return ret;
	}
	

	/**
	 * Both formatter kinds get the same header map. Any other NE gets null.
	 */
	private Map<Property, String> getSidProperties() {
		Map<Property, String> ret = null;

		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (hdr_prop == null) 
				initHdrProp100e();
			ret = hdr_prop;
		}
		else
			if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
				if (hdr_prop == null)
					initHdrProp100e();
				ret = hdr_prop;
		}
		return ret;
	}
	
	
	private Map<Property, String> getLicenseProperties() {
			if (license_Map == null) 
				initLicenseMap();
			return license_Map;
	
	}
	
	 private Map<Property, String> getPMStartProperties() {
			if (pmstart_prop == null)
				initPMStartProp();
			return pmstart_prop;
		
	}
	 
	 /**
	  * Public access to the same SYS map that the refresh and edit methods use.
	  */
	 public Map<Property, String> getProperties() {
			return getSysProperties();
	}
	 
	 public Map<Property, String> getNetypeProperties(){
		 if (netype_prop == null)
				initNeTypeProp();
			return netype_prop;
	 }
	 
	 public Map<Property, String> getFeatProperties() {
			if (feat_prop == null)
				initFeatProp();
			return feat_prop;
	 }
	 
	 private Map<Property, String> getSysSwitchProtectProperties() {
		if (sysSwitchProtect_prop == null)
				initSysSwitchProtectProp();
			return sysSwitchProtect_prop;
	 }
	 
	/* (non-Javadoc)
	 * @see com.dalmetro.pcgui.HashObject#getSSTClass()
	 */
	public Class<SysSST> getSSTClass() {
		return SysSST.class;
	}
	
	/**
	 * Gives a one-line summary for logs. Any null field shows as "null".
	 */
	public String toString() {
		return "SystemParams ("+nodeConfig+" "+tid+"): "+
				"  DS3 Type='"    +ds3Type    + "'"+
				" vendor='"    + vendor + "'"+
				" metaLight='" + model  + "'"+
				" Seal Curr='" + sealCurr+ "'"+
				" neType='"	   + neType + "'"+
				" SST='"       + sst + "'"+
				"\n";
	}

	public Integer getEthDensity(){
		return ethDensity;
	}
	
	public Integer getSfpDensity(){
		return sfpDensity;
	}

	/**
	 * This is a substring test. With swKey "ABC", the key "B" gives true. A null or empty swKey
	 * always gives false.
	 */
	public boolean isSWKeyExists(String key) {
		return swKey!=null && !"".equals(swKey) && swKey.contains(key);
	}
	
	/**
	 * Relies on the feature list that product support received through setFeatures during a FEAT
	 * refresh.
	 */
	public boolean isDRBHwSupport(){
		return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.DRB_HW);
	}
	
	public boolean isDRBSwSupport(){
		return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.DRB_SW);
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		addSetCall("license", license);
	}
	
	/**
	 * Created lazily with false as its second argument and kept for later calls.
	 */
	public SystemStatistics getSystemStatistics() {
		if(sysStats == null) {
			sysStats = new SystemStatistics(getMetaLightNE(), false);
		}
		
		return sysStats;
		}
	
	/**
	 * True when the upper-cased SST contains the text of SDUStatus.INIT anywhere. A null SST gives
	 * false.
	 */
	public boolean isSSTInitMode(){
		if (getSST()!=null){
			String sst = getSST().toUpperCase();
			if (sst.indexOf(SDUStatus.INIT.toString())!=-1)
				return true;
		}
		return false;
	}
	
	/**
	 * Get the current Y.1731 OAM standard
	 * @return OAM standard 
	 */
	public StringEnumeration getCFMY1731OamStandard() {
		// A null standard, for example before the first SYS load or on an NE whose map has no
		// ETHOAM, is reported as _8021AG.
		if(ethOam == null) {
			return EthOAM._8021AG;
		} else {
			return ethOam;
		}
	}

	/**
	 * Set the current Y.1731 OAM standard. To set either 802.1AG or Y1731.
	 * @param ethOam standard
	 */
	public void setCFMY1731OamStandard(EthOAM ethOam) {
		super.addSetCall("ethOam", ethOam);
	}

	/**
	 * Formats the NE's own system date as the ADMIN value and sends ACT-CMD with the command
	 * "sysRtcShutdown". An error while reading the date propagates, because only the second
	 * formatting call is guarded.
	 */
	public void turnOffStorageBattery() throws TL1ErrorException {
        Date mlDate = ne.getISystemDate().getDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(mlDate);
        String date = TimeDateUtil.getMLDateMMDDYear(cal);
		try {
			date = TimeDateUtil.getMLDateMMDDYear(cal);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ACT, CommandModifier.CMD);
		cmd.setProperty(com.belreNex.formatter.properties100e.SystemProperty.ADMIN, date);
		cmd.setProperty(com.belreNex.formatter.properties100e.SystemProperty.COMMAND, "sysRtcShutdown");
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	/**
	 * Uses the NE's system date for ADMIN. If formatting throws, it falls back to the local
	 * current date, so the command is always sent with a date.
	 */
	public void disableResetButton() throws TL1ErrorException {
        Date mlDate = ne.getISystemDate().getDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(mlDate);
        String date = null;
		try {
			date = TimeDateUtil.getMLDateMMDDYear(cal);
		} catch (RuntimeException e) {
			e.printStackTrace();
			date = null;
		}
		if (date==null) {
			date = TimeDateUtil.getCurrentDateMMDDYear();
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ACT, CommandModifier.CMD);
		cmd.setProperty(com.belreNex.formatter.properties100e.SystemProperty.ADMIN, date);
		cmd.setProperty(com.belreNex.formatter.properties100e.SystemProperty.COMMAND, DISABLE_RESET_BUTTON_COMMAND);
    	final TL1Command resetCommand = cmd.createTL1Command();
    	// Prints the full command text to standard output before sending it.
    	System.out.println("SystemParams.disableResetButton() going to send command: " + resetCommand.getCommand());
		getMetaLightNE().getInterface().executeCommand(resetCommand);
	}
	
	public Integer getSduDensity() {
		return sduDensity;
	}
	
	/**
	 * Always true for this entity.
	 */
	@Override
	public		boolean 	isHasFewCommands()
	{
		return true;
	}	
	
	/**
	 * Sent as the COMMAND value by disableResetButton. The escaped quotes are part of the value
	 * sent.
	 */
	private static final String DISABLE_RESET_BUTTON_COMMAND = "\"cpldupdate 7,4,0\"";
}
