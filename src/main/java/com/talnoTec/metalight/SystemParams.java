/*
 * Mirrors the network element's system-level settings over TL1 and pushes edits back to the
 * element. Values are read into plain fields by applying a TL1 response line against a map from
 * each TL1 property to the name of the field it fills; the map is chosen per product support.
 * Setters only queue a field value, and a later do* method picks the edit command and sends the
 * queue through updateAgent. Each refresh method sends its TL1 commands on the TL1 worker thread,
 * then applies the responses on the Swing thread through invokeAndWait, raises entityChanged when
 * something differs, and ends with manageEvents. The instance registers with the autonomous
 * dispatcher when built and unregisters in destroy, so accept and notifyNewAutonomous can turn
 * COM, EVT_COM and DBCHG reports into the matching refresh.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.OperateAlarmCutoff;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.PMProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.AlarmLedMode;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.PweProtocol;
import com.talnoTec.mlenum.PweRetiming;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.SysAid;
import com.talnoTec.mlenum.SysSST;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This object contains the system parameters of the network element for the
 * TL-1 interface and methods to retrieve and edit them.
 */
public class SystemParams extends AlarmedAgentEntity implements ISystemParams,AutonomousClient
{
    /**
     * Property-to-field map for the RTRV-PMDAY response, built lazily by getPMStartProperties and
     * shared by every instance.
     */
    private static Map<Property,String> pmstart_prop;
    private static Map<Property,String> netype_prop;
    /**
     * Unlike the other maps, this one is per instance, because initFeatProp reads this element's
     * product support to decide which keys it holds.
     */
    private Map<Property,String> feat_prop;
    private static Map<Property,String> hdr_prop;
    /**
     * Field map for RTRV-SYS and ED-SYS on products with FORMATER_PROPERTY_50; getSysProperties
     * chooses it before sys_prop3000.
     */
    private static Map<Property,String> sys_prop50;
    /**
     * Field map for RTRV-SYS and ED-SYS on products with FORMATER_PROPERTY_3000 but not
     * FORMATER_PROPERTY_50.
     */
    private static Map<Property,String> sys_prop3000;
    private static Map<Property,String> sysSwitchProtect_prop;
    private static Map<Property,String> license_Map;

    /**
     * Parses the last-boot date and time joined by a comma in getLB; its pattern has to match that
     * join.
     */
    private DateFormat formatter;

    /**
     * Compared with the SST ignoring case, so "MASTER" and "master" both count as master in
     * isMaster.
     */
    private static final String MASTER = "Master";

    // minimum time in seconds that should be allowed for APS block/hold time
    public static final Integer MIN_BLOCK_TIME_SEC = 60;
    // maximum time in seconds that should be allowed for APS block/hold time
    public static final Integer MAX_BLOCK_TIME_SEC = 14400;

    /**
     * Lower bound in hours for the APS block/hold time; not read by any method in this class.
     */
    public static final Integer MIN_BLOCK_TIME_HOUR = 1;

    /**
     * Upper bound in hours; 4 × 3600 = 14400, the same limit as MAX_BLOCK_TIME_SEC.
     */
    public static final Integer MAX_BLOCK_TIME_HOUR = 4;
    // default time in seconds for APS block/hold time
    public static final Integer DEFAULT_BLOCK_TIME = 10*60;

    /**
     * Created on first call to getSystemStatistics and then reused.
     */
    private SystemStatistics sysStats;

    /**
     * Not filled from a response map on refresh; each refresh copies the interface's TID here and
     * raises entityChanged when it differs, including the first time while it is still null.
     */
    private String tid;

    /**
     * Filled from PM_START_TIME in the RTRV-PMDAY response; doUpdatePMStart sends it back with
     * SET-PMDAY.
     */
    private Integer pmStart;

	
	// read only attributes
	
	private String vendor;
	/**
	 * Filled from the NETYPE response; getModel substitutes the product-support model when this
	 * holds ML58N.
	 */
	private NEModel model;
	private String neType;
	private String rev;
	private String feat;
	/**
	 * Filled from the DS key of the feature response and exposed through getDipSwitch.
	 */
	private Integer ds;

    private Integer hslDensity;

	private Integer actlMluDensity;
	
	private Integer maxMlpDensity;
	
	/**
	 * Only filled when the feature map includes DUALSDU; isDualSDU reads null as NO.
	 */
	private BoolYN dualSDU;
	
	private Erates erates;

	/**
	 * Starts non-null and is filled only when the feature map includes the SW key entry;
	 * isSWKeyExists searches it.
	 */
	private String swKey = "";

	private Integer ethDensity;
	private Integer sfpDensity;
	private Integer sduDensity;
	
	// read - write attributes
	
	private NodeConfig nodeConfig;
	private DS3Type ds3Type;
	/**
	 * Kept as the raw text from the response; getLB joins it with lbTime before parsing.
	 */
	private String lbDate;
	private String lbTime;
	private BoolYN sealCurr;
	private BoolYN ctc;
	private BoolYN extCtrl;
	private BoolYN sduProt;
	private BoolYN mluProt;
	private BoolYN autoProv;
	private BoolYN autoUpg;
	private BoolYN sduRevert;
	private BoolYN mluRevert;
	private AlarmLedMode  alarmLed;
	private BoolYN preset;
	private BoolYN hrates;
	private TotalRateType totalrate;


	// CES properties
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
	
	private BoolYN ssm;
	
	private EthOAM ethOam;
	
	// APS parameters 
	private BoolYN diffindep;
    
	/**
	 * Ampersand-separated list of port AIDs; getTriggerPortsAny parses it into CAid values.
	 */
	private String apsTriggerAny;

	/**
	 * Ampersand-separated list of port AIDs; getTriggerPortsAll parses it into CAid values.
	 */
	private String  apsTriggerAll;

	private Integer blkTime;

	private Integer blkCount;


	
	private String license;
    
	
	/**
	 * Only sys_prop50 maps this field, so it stays unset on products using sys_prop3000.
	 */
	private String apowerSrc;
	
	/**
	 * Set by each do* method just before updateAgent and returned by getUpdateCommand, so the most
	 * recent do* call decides which verb and modifier the queued changes are sent with.
	 */
	private  MetaLightCommand updateCommand;
	
	/**
	 * Raw text of the first feature-response line, handed to product support whenever the feature
	 * fields change.
	 */
	protected String featureProperties;

	/**
	 * Last EthOAM value seen on an ED-SYS DBCHG; comparing it with ethOam decides whether the CFM
	 * domain set is refreshed.
	 */
	EthOAM oldEthOam;
	
	// raw command that disables the reset button
	private static final String DISABLE_RESET_BUTTON_COMMAND="\"cpldupdate 7,4,0\"";
	
	// Constructor.
	SystemParams(MetaLightNE ne) 
	{
		// Binds this entity to the COM AID, under which its alarms and SST are read.
		super(SysAid.COM,ne);
		
		// register for DBCHG messages
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		
		// The comma in the pattern separates the date part from the time part, matching how getLB
		// joins lbDate and lbTime.
		formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	}
	
	/**
	 * Each link in the chain is checked for null so that destroying a partly torn-down element
	 * does not throw; the client is removed before the parent cleanup runs.
	 */
	@Override
	public void destroy() {
		// unregister for DBCHG messages
		if (null != getMetaLightNE() &&
				null != getMetaLightNE().getInterface()&&
				null != getMetaLightNE().getInterface().getAutonomousDispatcher()
				)
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

		super.destroy();
	}

	/**
	 * DBCHG reports for SET-SID or ED-SYS are taken whatever SID they carry, since a SID change
	 * arrives under the new name. Every other report must carry this element's TID and be COM or
	 * EVT_COM. For example, a DBCHG for ED-SYS is accepted, but a DBCHG for any other command is
	 * not accepted here.
	 */
	@Override
	public boolean accept(TL1Autonomous message) {
	
		if(message.getReport() == AutonomousReport.DBCHG && 
		  (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().
		  equalsIgnoreCase(Command.SET_SID.toString())
		  || message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().
		  equalsIgnoreCase(Command.ED_SYS.toString())
		  )
			)
			return true;
		
		// A DBCHG that fails the test above can't pass here, because only COM and EVT_COM are let
		// through.
		return  message.getSid().equals(getMetaLightNE().getTID()) &&
				(message.getReport().equals(AutonomousReport.COM)||
				 message.getReport().equals(AutonomousReport.EVT_COM)	
				);
	}


	/**
	 * Routes accepted reports: COM triggers a full refresh plus mate-SDU handling; EVT_COM
	 * re-reads only the COM alarms; DBCHG for SET-SID renames the window; DBCHG for ED-SYS
	 * refreshes the dependent sets.
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		if (message.getReport().equals(AutonomousReport.COM))
		{
			// Queued on the TL1 worker if called on the Swing thread, so it may finish after the
			// mate-SDU step below.
			refresh();
			try {
				// The SHARED flag reports whether a mate SDU is present: YES creates the dual SDU
				// and logs into it, NO removes the detected one, and an absent flag changes
				// nothing. Exceptions from these steps are caught and ignored.
				if(null != message.getLine().getPropertyValue(LogProperty.SHARED) ) 
				{
					BoolYN mateExist =  (BoolYN)message.getLine().getPropertyValue(LogProperty.SHARED);
					if(mateExist.booleanValue())
					{
						//log in to sdu and add it to SduTopFrame
						getMetaLightNE().createDualSDU();
						getMetaLightNE().logInByReportDetectedSDU();
					}else
					{ 
						getMetaLightNE().removeDetectedSDU();
					}
				}
			} catch (Exception e) {
			}
		} else {
			if (message.getReport().equals(AutonomousReport.EVT_COM)) {
				 refreshAlm();
			} else if (message.getReport().equals(AutonomousReport.DBCHG)) {
				// A SID change only renames the top frame; the dual-SDU title is used only when
				// dual SDU is on and both the detected SDU and its IP are known, otherwise the
				// plain title is used.
				if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()))
				{
					IVersionNetworkElement versionNetworkElement = getMetaLightNE().getMetaLightPair().getNetworkElement();
					String title = "";
			        // When there is no common network element the title is not updated.
			        NetworkElement commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
					if (null != commonNetworkElement) {
						if (isDualSDU().booleanValue() 
								&& null != getMetaLightNE().getDetectedSDU()
								&& null != getMetaLightNE().getIDetectedSDU().getDetectedSDUIp()){
							title = MessageFormat.format(
									GlobalResources.getLocalString("TopFrame.TitleFormatCommon.DualSDU"), commonNetworkElement.getTitle(), getMetaLightNE().getDetectedSDU().toString() + " " + getMetaLightNE().getIDetectedSDU().getDetectedSDUIp());
						} else {
							title = MessageFormat.format(
									GlobalResources.getLocalString("TopFrame.TitleFormatCommon"), commonNetworkElement.getTitle());
						}
						
						versionNetworkElement.updateTitle(title);
					}
					
				} else
				{
					// After an ED-SYS, the sets that depend on system settings are refreshed, each
					// only where the product supports the feature they depend on.
					if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.ED_SYS.toString()))
					{
						// let the MEF set handle the change
						if (getMetaLightNE().isSupported(SupportItem.PWE))
							getMetaLightNE().getMEFSet().handleDBCHG(message);

						
						// With SSM support, the CES clock, external controls and ETH alarms are
						// re-read, and DSX1 alarms only when CES is also supported.
						if (getMetaLightNE().isSupported(SupportItem.SSM))
						{
							getMetaLightNE().getCesClock().refresh();
							getMetaLightNE().getExternalControlSet().refresh();
							getMetaLightNE().refreshAlarmedEntity(AIDType.ETH, false);
							if (getMetaLightNE().getProductSupport().isSupported(SupportItem.CES))
								getMetaLightNE().refreshAlarmedEntity(AIDType.DSX1, false);
						}
						
						if(getMetaLightNE().isSupported(SupportItem.Y1731)){
									
							// The CFM domains are refreshed when the stored EthOAM value differs
							// from the current one, or when none was stored yet and one is now
							// known. For example, old null and new set triggers a refresh, while
							// old and new both null does not.
							if(oldEthOam!=null && !oldEthOam.getValue().equals(ethOam.getValue()))
									getMetaLightNE().getICFMDomainSet().refresh();
							else 
								if(oldEthOam == null &&ethOam!=null)
									getMetaLightNE().getICFMDomainSet().refresh();
							
							
							// Remembered so the next ED-SYS report compares against this value.
							oldEthOam = ethOam;
										
						}

					}
				}
				
			}
		}
	}
	
	/**
	 * Does nothing; the two-argument form below is the one that routes the change.
	 */
	@Override
	public void handleDBCHG(TL1Autonomous msg)
	{
	}
	
	/**
	 * Picks the narrowest refresh from the command text, with the first match winning: PROTN
	 * re-reads APS protection, LICENSE re-reads features, SID-related commands update the TID,
	 * SET-PMDAY re-reads PM start, and anything else gets a full refresh. The indexOf checks
	 * require the modifier after the first character, so a command text that begins with the
	 * modifier does not match.
	 */
	@Override
	public void handleDBCHG(TL1Autonomous msg,String cmd)
	{
		if(cmd.indexOf(CommandModifier.PROTN.toString())>0)
			refreshProtectedSwitch();
		else if(cmd.indexOf(CommandModifier.LICENSE.toString())>0)
			refreshFeat();
		else if(Command.isSetSidRelatedCommand(cmd))
			refreshSID();
		else if(cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.PMDAY)){
			refreshPM();
		}
		else 
			refresh();
	}

	/**
	 * Re-reads only the feature response and pushes any change into product support.
	 */
	private void refreshFeat()
	{
		// executeCommand blocks on the TL1 link, and SwingUtilities.invokeAndWait throws if called
		// on the event dispatch thread. So a call made on the Swing thread is re-queued on the TL1
		// worker and returns at once. Every refresh method below starts with this same step.
		if ( SwingUtilities.isEventDispatchThread() ) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().
				getTL1Worker().invokeLater(new Runnable() {
				public void run() { refreshFeat(); }
				});
			return;
		}
                
		// Stays null when the product lacks SUPPORTED_FEATURES, and then nothing below runs.
		TL1Response FEATresponse = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
			FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			final TL1Response featResp = FEATresponse;
			try {
				SwingUtilities.invokeAndWait( new Runnable() {
					public void run()
					{
							// Only the first response line is used; when applyProperties reports a
							// change, the raw line is stored and passed to product support so
							// feature checks see the new set.
							if(featResp.getLines()[0].applyProperties(SystemParams.this, getFeatProperties()))
							{
								
								featureProperties = featResp.getLines()[0].toString();
								ne.getIProductSupport().setFeatures(featureProperties);
								entityChanged = true;	
							}
	                        // Runs whether or not anything changed, so listeners are always given
	                        // the chance to react.
	                        manageEvents();

	                }});
			}
			catch(Exception exc) { new ExcHandler().handle(exc); }
		}
	
	}
	/**
	 * Re-reads the COM alarm conditions and feeds them to the alarm agent. A TL1 failure is
	 * printed and leaves the response null, so only manageEvents runs on the Swing thread.
	 */
	public void refreshAlm()
	{
		if ( SwingUtilities.isEventDispatchThread() ) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().
				getTL1Worker().invokeLater(new Runnable() {
				public void run() { refreshAlm(); }
				});
			return;
		}
		
                TL1Response comalmresp = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)) {
			// Where the product supports it, the COND_YEAR flag asks for alarm time stamps that
			// include the year.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
			// request the year in the alarm time stamps where supported
			if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
				cmd.setProperty(FaultProperty.COND_YEAR,BoolYN.YES);
			try {
                            comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                 }
                final TL1Response almResp =comalmresp; 
               
                try {
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run()
				{
					
					// update alarm agent
					if(null != almResp)
					{
						refreshAlarms(almResp,true);
					}
					
                        manageEvents();

                }});
		}
		catch(Exception exc) { new ExcHandler().handle(exc); }
	
	}
	
	/**
	 * Handle a change of SID.
	 */
	private void refreshSID()
	{
               
		// Same worker re-dispatch as refreshFeat.
		if ( SwingUtilities.isEventDispatchThread() ) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().
				getTL1Worker().invokeLater(new Runnable() {
				public void run() { refreshSID(); }
				});
			return;
		}
		
		
		// The new TID is read from the interface, not from a response, and the connection
		// parameters are updated with it before alarms are re-read.
		try {
			// update connection params with new SID
			String newTID = getMetaLightNE().getInterface().getTID();
			if(tid == null || !tid.equals(newTID))
				entityChanged = true;
			tid = newTID;
			getMetaLightNE().setSidConnectionParams(tid);
                        manageEvents();
		}catch (Exception exc) {
			new ExcHandler().handle(exc);
			}
				

		  	// Runs even when the TID update above failed and was handled.
		  	refreshAlm();
		  	
			// Repaints the top frame so the new SID shows at once.
			GlobalResources.getComTopFrame().repaint();
		
		
	}
	/**
	 * Handle a change of protected switch
	 */
	public void refreshProtectedSwitch(){
        // Re-reads the APS protection settings, then the COM alarms.
        if ( SwingUtilities.isEventDispatchThread() ) {
                getMetaLightNE().getMetaLightPair().getNetworkElement().
                        getTL1Worker().invokeLater(new Runnable() {
                        public void run() { refreshProtectedSwitch(); }
                        });
                return;
        }

	    // Stays null when REDUNDANT_FACILITY is unsupported or the command fails; a failure is
	    // only printed.
	    TL1Response sysSwitchProt = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY)) {
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.PROTN);
				sysSwitchProt = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (TL1ErrorException e) {
				e.printStackTrace();
			}
		}
	    final TL1Response sysSwitchProtResp = sysSwitchProt; 
	    try {
            SwingUtilities.invokeAndWait( new Runnable() {
                public void run()
                {
                    // A null response leaves the APS fields as they were; only a reported change
                    // raises entityChanged.
                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY)){
                        if(null != sysSwitchProtResp &&
                               sysSwitchProtResp.getLines()[0].applyProperties(SystemParams.this, getSysSwitchProtectProperties())){
                                    	entityChanged = true; 
                        }
                    }
                    manageEvents();
                }});
            }
            catch(Exception exc) { new ExcHandler().handle(exc); }
	    	// Alarms are re-read on the worker after the Swing step has finished.
	    	refreshAlm();
	}
	
	
	/**
	 * Re-reads the PM start time where either PM or MLP_PM is supported, then the COM alarms.
	 */
	private void refreshPM(){
		if ( SwingUtilities.isEventDispatchThread() ) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().
				getTL1Worker().invokeLater(new Runnable() {
				public void run() { refreshPM(); }
				});
			return;
		}
                
                TL1Response pmresp = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM) || getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_PM)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
			pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
                
                final TL1Response pmStartResp = pmresp;
		
		try {
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run()
				{
						if (null != pmStartResp) {
							// The applyProperties result is ignored, so a new PM start value alone
							// does not raise entityChanged.
							pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());
						}
						manageEvents();

			}});
		}
		catch(Exception exc) { new ExcHandler().handle(exc); }
	    	refreshAlm();
	}
	
	/**
	 * The system entity can't be disabled; setEnabled throws for any argument.
	 */
	@Override
    public boolean isEnabled() {
        return true; // always enabled
    }

    @Override
    public void setEnabled(boolean enabled) {
        throw new InternalSoftwareException("Cannot disable or enable the SystemParams");
    }

    @Override
    public BoolYN getCTC() {
        return ctc;
    }

    @Override
    public void setCTC(BoolYN ctc) {
    	// Setters like this one don't change the field; they queue the value under the field name
    	// for the next do* call, and the field only changes when a refresh applies the element's
    	// response.
    	super.addSetCall("ctc", ctc);
    }

    
    public BoolYN getDiffindep() {
        return diffindep;
    }

    public void setDiffindep(BoolYN diffindep) {
        super.addSetCall("diffindep", diffindep);
    }
    
    @Override
    public BoolYN getExternalControl() {
        return extCtrl;
    }

    @Override
    public void setExternalControl(BoolYN b) {
        super.addSetCall("extCtrl", b);
    }

    @Override
    public BoolYN getSDUProt() {
        return sduProt;
    }

    @Override
    public void setSDUProt(BoolYN b) {
        super.addSetCall("sduProt", b);
    }
    
    /**
     * Returns the same field as getAutoUpgrade.
     */
    @Override
    public BoolYN getSDUAutoUpgrade(){
    	return autoUpg;
    }

    @Override
    public BoolYN getMLUProt() {
        return mluProt;
    }

    @Override
    public void setMLUProt(BoolYN b) {
        super.addSetCall("mluProt", b);
    }

    @Override
    public BoolYN getMLUAutoProv() {
        return autoProv;
    }

    @Override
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

	@Override
    public NodeConfig getNodeConfig() {
        // On products with FORMATER_PROPERTY_3000 or FORMATER_PROPERTY_50, each refresh that
        // reports a change overwrites this with CO.
        return nodeConfig;
    }
    
    @Override
    public void setNodeConfig(StringEnumeration nc){
    	super.addSetCall("nodeConfig", nc);
    }

    @Override
    public Object getDS3Type() {
        return ds3Type;
    }
    
    @Override
    public void setDS3Type(Object type){
    	super.addSetCall("ds3Type", type);
    }

    @Override
    public DSX1TYPE getDsx1Type() {
        return dsx1Type;
    }
    
    public void setDsx1Type(StringEnumeration type){
    	super.addSetCall("dsx1Type", type);
    }

    @Override
    public Integer getCesJBufSize() {
        return cesJBufSize;
    }
    
    public void setCesJBufSize(Integer size){
    	super.addSetCall("cesJBufSize", size);
    }
    
    @Override
    public Integer getCesLoadByFrames() {
        return cesLoadByFrames;
    }

    public void setCesLoadByFrames(Integer type){
    	super.addSetCall("cesLoadByFrames", type);
    }
    
    @Override
    public Integer getCesLoadByBytes() {
        return cesLoadByBytes;
    }
    
    public void setCesLoadByBytes(Integer type){
    	super.addSetCall("cesLoadByBytes", type);
    }

    @Override
    public StringEnumeration getPweProtocol() {
        return pweProtocol;
    }
    
    public void setPweProtocol(PweProtocol type){
    	super.addSetCall("pweProtocol", type);
    }
    
    @Override
    public StringEnumeration getPweRetiming() {
        return pweRetiming;
    }

    public void setPweRetiming(PweRetiming type){
    	super.addSetCall("pweRetiming", type);
    }
    
    @Override
    public String getPweOwnIp() {
        return pweOwnIp;
    }
    
    public void setPweOwnIp(String type){
    	super.addSetCall("pweOwnIp", type);
    }
    
    @Override
    public Integer getPweCos() {
        return pweCos;
    }

    public void setPweCos(Integer type){
    	super.addSetCall("pweCos", type);
    }
    
    @Override
    public Integer getPweTos() {
        return pweTos;
    }
    
    public void setPweTos(Integer type){
    	super.addSetCall("pweTos", type);
    }
    
    @Override
    public Integer getPweUdpSa() {
        return pweUdpSa;
    }
    
    public void setPweUdpSa(Integer type){
    	super.addSetCall("pweUdpSa", type);
    }
    
    @Override
    public String getPweOwnAMac() {
        return pweOwnAMac;
    }
    
    public void setPweOwnAMac(String type){
    	super.addSetCall("pweOwnAMac", type);
    }
    
    @Override
    public StringEnumeration getStandard() {
        return standard;
    }
    
    public void setStandard(Standard type){
    	super.addSetCall("standard", type);
    }
    
    @Override
    public StringEnumeration getDsx1Framer() {
        return dsx1Framer;
    }
    
    public void setDsx1Framer(SSMFramer type){
    	super.addSetCall("dsx1Framer", type);
    }
    
    @Override
    public BoolYN getSSM() {
        return ssm;
    }
    
    public void setSSM(BoolYN type){
    	super.addSetCall("ssm", type);
    }
    
    /**
     * Joins the two raw strings and parses them; for example "03-15" and "12-30-45" become
     * "03-15,12-30-45", which matches the MM-dd,HH-mm-ss pattern. Text that doesn't match,
     * including the "null,null" seen before the first refresh, gives null instead of an exception.
     */
    @Override
    public Date getLB() {
        try {
            return formatter.parse(lbDate + "," + lbTime);
        } catch(ParseException exc) {
            return null;
        }
    }

    @Override
    public BoolYN getSealCurr() {
        return sealCurr;
    }

    @Override
    public void setSealCurr(Boolean sealCurr) {
        // The Boolean is unboxed, so the argument must not be null; true queues YES and false
        // queues NO.
        addSetCall("sealCurr", sealCurr.booleanValue()? BoolYN.YES:BoolYN.NO);
    }

    @Override
    public String getTID() {
        return tid;
    }

    @Override
    public void setTID(String tid) {
        // Only doUpdateTID sends this value, because its SID map holds just the tid entry.
        addSetCall("tid", tid);
    }

    @Override
    public Integer getPMStart() {
        return pmStart;
    }

    @Override
    public void setPMStart(Integer pmStart) {
        addSetCall("pmStart", pmStart);
    }
    
    @Override
    public BoolYN hasSDUMate() {
    	// Null before the first refresh, or on products whose map lacks SHARED, reads as NO.
    	if (null != sduMate) {
    		return sduMate;
    	} else {
    		return BoolYN.NO;
    	}
    }
    
    public void setSDUMate(BoolYN b) {
        super.addSetCall("sduMate", b);
    }
    
    @Override
    public String getVendor() {
        return vendor;
    }

    @Override
    public String getRevision() {
        return rev;
    }

    @Override
    public NEModel getModel() {
    	// for ML58N the model is taken from the product support
    	if (NEModel.ML58N.equals(model))
    		return getMetaLightNE().getProductSupport().getModel();
        return model;
    }

    @Override
    public String getNEType() {
        return neType;
    }

    public String getFeatures() {
        return feat;
    }

    public Integer getDipSwitch() {
        // Holds the value of the DS key from the feature response.
        return ds;
    }

    public Integer getHslDensity() {
        return hslDensity;
    }
    
    @Override
    public Erates getErates() {
        return erates;
    }
    public String getSWkey() {
     return swKey;
    }

    public Integer getActlMluDensity() {
        return actlMluDensity;
    }

    @Override
    public Integer getMaxMlpDensity() {
        return maxMlpDensity;
    }
    
    @Override
    public BoolYN getPreset() {
        return preset;
    }
    
    @Override
    public BoolYN getHrates() {
        return hrates;
    }       
    
    @Override
    public TotalRateType getTotalRate() {
        return totalrate;
    }

    @Override
    public AlarmLedMode getAlarmLed() {
        return alarmLed;
    }
    
    public String getApsTriggerAny() {
        return apsTriggerAny;
    }
    
    public void setApsTriggerAny(String value) {
        super.addSetCall("apsTriggerAny", value);
    }
  
    public String getApsTriggerAll() {
        return apsTriggerAll;
    }
    
    public void setApsTriggerAll(String value) {
        super.addSetCall("apsTriggerAll", value);
    }
  
    public  Integer getBlkTime() {
        return blkTime;
    }
    
    public void setBlkTime(Integer value) {
        super.addSetCall("blkTime", value);
    }
    
    public Integer getBlkCount() {
        return blkCount;
    }
    
    public void setBlkCount(Integer value) {
        super.addSetCall("blkCount", value);
    }

	public String getApowerSrc() {
		return apowerSrc;
	}

	public void setApowerSrc(String apowerSrc) {
		super.addSetCall("apowerSrc",apowerSrc);
	}
    
	@Override
	public BoolYN isDualSDU() {
    	
    	// Null before the features are read, or when the map lacks DUALSDU, reads as NO.
    	if (null != dualSDU) {
    		return dualSDU;
    	} else {
    		return BoolYN.NO;
    	}
	}

	@Override
	public boolean isMaster() {
		// A null SST counts as not master, so isSlave falls back on dualSDU alone.
		if (getSST() != null) 
			return getSST().equalsIgnoreCase(MASTER);
		else 
			return false;
	}

	public boolean isSlave() {
		// True only on a dual-SDU element whose SST is not master.
		return isDualSDU().booleanValue() && !isMaster();
	}
	
	@Override
	public  void setAlarmLed(Object mode){
		addSetCall("alarmLed", mode);
	}
	@Override
	public void setHrates(BoolYN mode){
		addSetCall("hrates", mode);
	}
	
	@Override
    public void setTotalRate(StringEnumeration rate){
		addSetCall("totalrate", rate);
	}
	/**
	 * Sends the queued system fields with ED-SYS; a TL1 failure propagates to the caller.
	 */
	@Override
	public void doEditSystem(boolean refresh){
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
		try{
			updateAgent(refresh, getSysProperties());
		} catch (TL1ErrorException exc) {
			throw exc;
		}
	}
	/**
	 * Sends ED-SYS without the base refresh, then re-reads RTRV-SYS alone, leaving alarms and
	 * protection as they were.
	 */
	public void doEditSystemOnly(){
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
		try{
			updateAgent(false, getSysProperties());
			refreshOnlyParams();
		} catch (TL1ErrorException exc) {
			throw exc;
		}
	}
	
	@Override
	public void doUpdateTID() {
		// SET-SID uses the header map, so only the queued tid is sent; refreshSID then moves the
		// connection to the new name.
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.SID);
		updateAgent(false, getSidProperties());
		refreshSID();
	}

	@Override
	public void doUpdateSealCurr() {
		// Uses the full system map with refresh on, so the seal current change is re-read right
		// after it is sent.
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
		updateAgent(true, getSysProperties());
	}
		
	@Override
	public void doUpdatePMStart() {
		// Sends the queued PM start with SET-PMDAY, then re-reads it together with the COM alarms.
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMDAY);
		updateAgent(false, getPMStartProperties());
		refreshPM();
	}
	
	public void doUpdateLicense() {
                // set license is not sent to products that don't support it
                if (!getMetaLightNE().getProductSupport().isMLNotSupportL1()){
		updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.LICENSE);
		updateAgent(false, getLicenseProperties());
		refreshFeat();
                }
	}
	
	/**
	 * Sends ED-SYS-PROTN with the APS map, then re-reads the system settings alone; the APS fields
	 * themselves update on the PROTN DBCHG through refreshProtectedSwitch.
	 */
	public void doEditSystemProten(boolean refresh) {
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.PROTN);
		updateAgent(refresh, getSysSwitchProtectProperties());
		refreshOnlyParams();
	}
	
	/**
	 * Nothing has to run after this entity's transactions complete.
	 */
	@Override
	protected void completeTransaction(MetaLightCommand cmd) {
     // nothing to do
	}
	
	/**
	 * Sent at once and not queued, so it needs no do* call.
	 */
	@Override
	public void operateAlarmCutoff() {
		MetaLightCommand cmd = new OperateAlarmCutoff();
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
    
    /**
     * Always asks for PHASE_0. The BOOT property is left out for a cold boot and carries the given
     * phase otherwise. Only the UPGRADE case passes an extra int array to executeCommand; other
     * phases use the default form. boot is compared by identity, which works because the phases
     * are enum constants.
     */
    @Override
    public void init(Object boot) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
        if(boot != BootPhase.COLD){
        	cmd.setProperty(SystemProperty.BOOT, boot);
        }
        if (boot==BootPhase.UPGRADE)
        	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),new int[]{25000});
        else
        	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    
    /**
     * A narrower refresh for use after edits: only RTRV-SYS is sent, with no alarm, protection or
     * feature commands.
     */
    public void refreshOnlyParams()
	{
		if ( SwingUtilities.isEventDispatchThread() ) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().
				getTL1Worker().invokeLater(new Runnable() {
				public void run() { refreshOnlyParams(); }
				});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
		final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

       
		try {
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run()
				{
					// The response is applied without a null check, and only its first line is
					// used.
					if(SYSresponse.getLines()[0].applyProperties(SystemParams.this, getSysProperties()))
					{
						if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
						{
							// On these products nodeConfig is forced to CO whenever the response
							// reports a change.
							nodeConfig = NodeConfig.CO;
						}
						entityChanged = true;	
					}
					
					// The primary state is taken from the same first line, on the same two product
					// kinds.
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
						applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(com.talnoTec.formatter.Property.SYS_PST_VER));

			
					String newTID = getMetaLightNE().getInterface().getTID();
					if(tid == null || !tid.equals(newTID))
						entityChanged = true;
					tid = newTID;
					manageEvents();
					
					// The CFM domains are refreshed when the current EthOAM differs from the one
					// last stored, and the set is marked refreshed. oldEthOam is not updated here.
					if (getMetaLightNE().isSupported(SupportItem.Y1731) && oldEthOam!=null &&  !oldEthOam.equals(ethOam)) {
						getMetaLightNE().getICFMDomainSet().refresh();
						((CFMDomainsSet)getMetaLightNE().getICFMDomainSet()).setEntityRefreshed(true);
					}
                }

			});
		}
		catch(Exception exc) { new ExcHandler().handle(exc); }
	}

    /**
     * Full periodic refresh: RTRV-SYS, then COM conditions and APS protection where supported, all
     * sent from the worker before one Swing step applies them in that order and calls manageEvents
     * once.
     */
    @Override
    public void refresh() {
        if ( SwingUtilities.isEventDispatchThread() ) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().
                getTL1Worker().invokeLater(new Runnable() {
                public void run() { refresh(); }
                });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
        final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		// COM alarms and protection are each optional; a failed or unsupported command leaves its
		// response null and its fields unchanged.
		TL1Response comalmresp = null;
		TL1Response sysSwitchProt = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
			// request the year in the alarm time stamps where supported
			if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
				cmd.setProperty(FaultProperty.COND_YEAR,BoolYN.YES);
			try {
				comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY)){
			try {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.PROTN);
				sysSwitchProt = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (TL1ErrorException e) {
				e.printStackTrace();
			}
		}
		final TL1Response almResp = comalmresp;
                final TL1Response sysSwitchProtResp = sysSwitchProt;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// A null system response skips the field update, but the primary-state step
					// below still reads from it.
					if (null != SYSresponse) {
						if(SYSresponse.getLines()[0]
								.applyProperties(SystemParams.this, 
										getSysProperties())) {
							if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
							{
								nodeConfig = NodeConfig.CO;
							}
							entityChanged = true;
						}
					}
					
					
					// Unlike refreshOnlyParams, the primary state is also applied on
					// FORMATER_PROPERTY_2_1 products.
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
							getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||
							getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
							applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(com.talnoTec.formatter.Property.SYS_PST_VER));
					
					String newTID = getMetaLightNE().getInterface().getTID();
					if (tid == null || !tid.equals(newTID)) {
						entityChanged = true;
					}
					tid = newTID;
					
			// update alarm agent
			if (null != almResp) {
				// Uses the one-argument refreshAlarms, unlike refreshAlm, which passes true.
				refreshAlarms(almResp);
			}
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY)) {
				if(null != sysSwitchProtResp &&
						sysSwitchProtResp.getLines()[0].applyProperties(SystemParams.this, getSysSwitchProtectProperties())) {
					entityChanged = true;
				}
			}
			manageEvents();

			}});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * The broadest refresh, used for a full read: system, NE type, features, SW key, COM alarms,
	 * PM start and APS protection. It returns true even when called on the Swing thread, where the
	 * work is only queued on the TL1 worker.
	 */
	@Override
	public boolean refreshAllCommands() {
	    if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshAllCommands();
				}
			});
			return true;
		}
		
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
		final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        // NETYPE is the only command here sent with an extra int array passed to executeCommand.
        final TL1Response NETresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),new int[]{60000});

        TL1Response FEATresponse = null;
		final TL1Response featResp;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
			FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		// Copied into a final variable so the Swing runnable can read it.
		featResp = FEATresponse;

		TL1Response FEATSwKeyResponse = null;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_KEY)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SWKEY);
			FEATSwKeyResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        
        TL1Response comalmresp = null;
        TL1Response pmresp = null;
        TL1Response sysSwitchProt = null;
		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
			// request the year in the alarm time stamps where supported
			if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
				cmd.setProperty(FaultProperty.COND_YEAR,BoolYN.YES);
			try {
				comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// PM start is read when either PM or MLP_PM is supported, as in refreshPM.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM) || getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_PM)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
			pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} 
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY)){
			try {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.PROTN);
				sysSwitchProt = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (TL1ErrorException e) {
				e.printStackTrace();
			}
		} 
		final TL1Response almResp = comalmresp;
		final TL1Response pmStartResp = pmresp;
		final TL1Response sysSwitchProtResp = sysSwitchProt;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					if (null != SYSresponse) {
						if (SYSresponse.getLines()[0]
								.applyProperties(
										SystemParams.this,
										getSysProperties())) {
							if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
							{
								nodeConfig = NodeConfig.CO;
							}
							entityChanged = true;

						}
					}

					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
							getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)||
							getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
							applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(com.talnoTec.formatter.Property.SYS_PST_VER));
					
					String newTID = getMetaLightNE().getInterface().getTID();
					if (tid == null || !tid.equals(newTID)) {
						entityChanged = true;
					}
					tid = newTID;
					
					
					// Vendor, model, NE type and revision come from the NETYPE response, and a
					// change raises entityChanged.
					if (NETresponse.getLines()[0].applyProperties(SystemParams.this, getNetypeProperties()))
						entityChanged = true;
					
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES)){ 
					  	// Guarded by the same support check used when the request was sent, so
					  	// featResp is only read when the command was sent.
					  	if(featResp.getLines()[0].applyProperties(SystemParams.this, getFeatProperties()))
                        {                
					  		featureProperties = featResp.getLines()[0].toString();
					  		ne.getIProductSupport().setFeatures(featureProperties);
						  	entityChanged = true;
				  		
						}
					}

					// update alarm agent
					if (null != almResp) {
						refreshAlarms(almResp);
					}
					// refresh pm start
					if (null != pmStartResp) {
						// As in refreshPM, a new PM start value does not raise entityChanged.
						pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());
					}
					if(getMetaLightNE().getProductSupport().isSupported(SupportItem.REDUNDANT_FACILITY)){
						if(null != sysSwitchProtResp &&
								sysSwitchProtResp.getLines()[0].applyProperties(SystemParams.this, getSysSwitchProtectProperties())){
							entityChanged = true;
						}
					}
					manageEvents();
				
				}
			});
			// Runs on the worker after the Swing step has returned, so it compares the EthOAM
			// value just applied against the one last stored.
			if (getMetaLightNE().isSupported(SupportItem.Y1731) && oldEthOam!=null && ! oldEthOam.equals(ethOam))
				getMetaLightNE().getICFMDomainSet().refresh();

		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}

		return true;
	}
	
    
    
	/**
	 * Reads the queued maintenance flag: false sends RST-SYS, true sends RMV-SYS, and a missing
	 * flag sends nothing. For example, a queued false restores the system.
	 */
	@Override
	protected void doUpdateAgent() {
		// check for maintenance / restore
		Boolean mnt_obj = 
			(Boolean)getTransactionFieldValue("maintenance");
		// Checked for null first, so a missing flag is never unboxed.
		boolean restore = mnt_obj!=null && !mnt_obj;
		boolean remove = mnt_obj!=null && mnt_obj;
		
		if(restore || remove) {
			MetaLightCommand command = new MetaLightCommand(
					restore?CommandVerb.RST:CommandVerb.RMV, CommandModifier.SYS);
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
	}
	
	/**
	 * Returns whatever the last do* call set; it is null until one has run.
	 */
	@Override
    protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}
   
	/**
	 * Each refresh through the base class reads RTRV-SYS.
	 */
	@Override
    protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
	}
	
	/**
	 * Parses the any-trigger list into AIDs; null or empty gives an empty array. The first "&&" is
	 * collapsed to one "&", so "ETH-1&&ETH-2" gives x = 5, s1 = "ETH-1&", s2 = "ETH-2" and the
	 * result "ETH-1&ETH-2", but a later "&&" is left as it is. Tokens are filled from last to
	 * first, each resolved through CAid.valueOf within this package.
	 */
	public CAid[] getTriggerPortsAny(){
		String anyPorts = getApsTriggerAny();
		if (anyPorts != null && anyPorts.length() > 0) {
			int x = anyPorts.indexOf("&&");
			if (x != -1) {
				String s1 = anyPorts.substring(0, x + 1);
				String s2 = anyPorts.substring(x + 2);
				anyPorts = s1 + s2;
			}
			Tokenizer t = new Tokenizer(anyPorts, "&");
			CAid[] aids = new CAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = CAid.valueOf(
					SystemParams.class.getPackage(), t.getTokenAt(i));
			return aids;
		} else
			return (new CAid[0]);
	}
	
	/**
	 * True when the port matches a listed AID ignoring case, or when a listed LAG has the port
	 * among its assigned ETH ports. The LAG is looked up by the first index of its AID.
	 */
	public boolean isPortInAny(CAid port){
		CAid[] aids = getTriggerPortsAny();
		if (aids != null && aids.length > 0) {
			int i = aids.length;
			while (i-- > 0) {
				if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
					  return true;
				if (aids[i] != null && aids[i].getPrefix().equals(AIDPrefix.LAG)) {
					ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
					CAid[] ethOfLag = lag.getAssignEthPortAids();
					for (int j = 0; j < ethOfLag.length; j++) {
						if (ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
							return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same parsing as getTriggerPortsAny, applied to the all-trigger list.
	 */
	public CAid[] getTriggerPortsAll() {
		String allPorts = getApsTriggerAll();
		if (allPorts != null && allPorts.length() > 0) {
			int x = allPorts.indexOf("&&");
			if (x != -1) {
				String s1 = allPorts.substring(0, x + 1);
				String s2 = allPorts.substring(x + 2);
				allPorts = s1 + s2;
			}
			Tokenizer t = new Tokenizer(allPorts, "&");
			CAid[] aids = new CAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = CAid.valueOf(
					SystemParams.class.getPackage(), t.getTokenAt(i));
			return aids;
		} else
			return (new CAid[0]);
	}
	
	/**
	 * Same matching as isPortInAny, including ports reached through a listed LAG, but over the
	 * all-trigger list.
	 */
	public boolean isPortInAll(CAid port)
	{
		CAid[] aids = getTriggerPortsAll();
		if (aids != null && aids.length > 0) {
			int i = aids.length;
			while (i-- > 0) {
				if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
					return true;
				if (aids[i] != null && aids[i].getPrefix().equals(AIDPrefix.LAG)) {
					ILAG lag = getMetaLightNE().getILAG(aids[i].getIndexes()[0]);
					CAid[] ethOfLag = lag.getAssignEthPortAids();
					for (int j = 0; j < ethOfLag.length; j++) {
						if (ethOfLag[j].toString().equalsIgnoreCase(port.toString()))
							return true;
					}
				}
			}
		}
		return false;
	}
	
	/*
	 * Methods for formatter properties, which have been 
	 * sent on RTRV-SYS.
	 */
	
	private void initSysProp50() {
		try {
			
			// Keys are TL1 properties and values are field names filled by applyProperties. The
			// SST property fills the inherited sst field that getSST reads. This map also covers
			// the CES, PWE, SSM and EthOAM settings.
			sys_prop50 = new HashMap<Property,String>();
			sys_prop50.put(com.talnoTec.formatter.Property.SYS_SST_VER, "sst");
			sys_prop50.put(SystemProperty.NODECONFIG, "nodeConfig");
			sys_prop50.put(SystemProperty.LBDATE, "lbDate");
			sys_prop50.put(SystemProperty.LBTIME, "lbTime");
			sys_prop50.put(SystemProperty.CTC, "ctc");
			sys_prop50.put(SystemProperty.EXTCONT, "extCtrl");
			sys_prop50.put(SystemProperty.AUTOPROV, "autoProv");
			sys_prop50.put(SystemProperty.AUTOUPGRD, "autoUpg");
			sys_prop50.put(SystemProperty.SEALCURR, "sealCurr");
			sys_prop50.put(SystemProperty.ALARMLED, "alarmLed");
			sys_prop50.put(SystemProperty.PRESET, "preset");
			sys_prop50.put(SystemProperty.HRATES, "hrates");
			// CES properties
			sys_prop50.put(SystemProperty.DSX1TYPE, "dsx1Type");
			sys_prop50.put(SystemProperty.CESJBUFSIZE, "cesJBufSize");
			sys_prop50.put(SystemProperty.CESLOADBYFRAMES, "cesLoadByFrames");
			sys_prop50.put(SystemProperty.CESLOADBYBYTES, "cesLoadByBytes");
			sys_prop50.put(SystemProperty.DSX1FRAMER, "dsx1Framer");
			// PWE properties
			sys_prop50.put(SystemProperty.PWEPROTOCOL, "pweProtocol");
			sys_prop50.put(SystemProperty.PWERETIMING, "pweRetiming");
			sys_prop50.put(SystemProperty.PWEOWNIP, "pweOwnIp");
			sys_prop50.put(SystemProperty.PWECOS, "pweCos");
			sys_prop50.put(SystemProperty.PWETOS, "pweTos");
			sys_prop50.put(SystemProperty.PWEUDPSA, "pweUdpSa");
			sys_prop50.put(SystemProperty.PWEOWNAMAC, "pweOwnAMac");
			
			sys_prop50.put(SystemProperty.SSM, "ssm");
			sys_prop50.put(SystemProperty.STANDARD, "standard");
			sys_prop50.put(SystemProperty.DSX1FRAMER, "dsx1Framer");
			
			// ETHOAM properties
			sys_prop50.put(SystemProperty.ETHOAM, "ethOam");
			
			sys_prop50.put(SystemProperty.APOWERSRC, "apowerSrc");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initSysProp3000() {
		try {
			
			// Smaller than sys_prop50: it adds SHARED into sduMate and TOTALRATE, but has no node
			// config, preset, DSX1, PWE or power-source entries.
			sys_prop3000 = new HashMap<Property,String>();
			sys_prop3000.put(com.talnoTec.formatter.Property.SYS_SST_VER, "sst");
			sys_prop3000.put(SystemProperty.SHARED, "sduMate"); 
			sys_prop3000.put(SystemProperty.LBDATE, "lbDate");
			sys_prop3000.put(SystemProperty.LBTIME, "lbTime");
			sys_prop3000.put(SystemProperty.CTC, "ctc");
			sys_prop3000.put(SystemProperty.EXTCONT, "extCtrl");
			sys_prop3000.put(SystemProperty.AUTOPROV, "autoProv");
			sys_prop3000.put(SystemProperty.AUTOUPGRD, "autoUpg");
			sys_prop3000.put(SystemProperty.SEALCURR, "sealCurr");
			sys_prop3000.put(SystemProperty.ALARMLED, "alarmLed");
			sys_prop3000.put(SystemProperty.HRATES, "hrates");
			sys_prop3000.put(SystemProperty.TOTALRATE, "totalrate");
			// ETHOAM properties
			sys_prop3000.put(SystemProperty.ETHOAM, "ethOam");
			// CES properties
			sys_prop3000.put(SystemProperty.STANDARD, "standard");
			sys_prop3000.put(SystemProperty.SSM, "ssm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void initHdrProp100e() {
		try {
			// Holds only SID into tid, and getSidProperties returns it on both product kinds.
			hdr_prop = new HashMap<Property, String>();
			hdr_prop.put(SystemProperty.SID, "tid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initLicenseMap() {
		try {
			// Used only by doUpdateLicense, so the single license field is all that SET-LICENSE
			// sends.
			license_Map = new HashMap<Property, String>();
			license_Map.put(SystemProperty.LICENSE, "license");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initPMStartProp(){
		try{
			// PM start time is the only field read from or sent with PMDAY.
			pmstart_prop = new HashMap<Property, String>();
			pmstart_prop.put(PMProperty.PM_START_TIME, "pmStart");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initNeTypeProp(){
		try{
			// Fills the four read-only identity fields from the NETYPE response.
			netype_prop = new HashMap<Property, String>();
			netype_prop.put(SystemProperty.VENDOR, "vendor");
			netype_prop.put(SystemProperty.MODEL, "model");
			netype_prop.put(SystemProperty.NETYPE, "neType");
			netype_prop.put(SystemProperty.REV, "rev");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initFeatProp() {
		try {
			// Keys present for every product; the optional ones are added below.
			feat_prop = new HashMap<Property, String>();
			feat_prop.put(SystemProperty.FEAT, "feat");
			feat_prop.put(SystemProperty.DS, "ds");
			feat_prop.put(SystemProperty.HSLDENSITY, "hslDensity");
			feat_prop.put(SystemProperty.ACTMLUDENSITY, "actlMluDensity");
			feat_prop.put(SystemProperty.MAXMLPDENSITY, "maxMlpDensity");
			// Optional feature keys are added by TL1 version: DUALSDU from 6.0, ERATES from 6.1,
			// and the SW key and density fields from 7.0. The map is built once per element, so
			// each element's own version decides its contents.
			if(ne.getIProductSupport().isTl1VerSupport_6_0andUp()) {
				feat_prop.put(SystemProperty.DUALSDU, "dualSDU");
			}
			if(ne.getIProductSupport().isTl1VerSupport_6_1andUp()) {
				feat_prop.put(SystemProperty.ERATES, "erates");
			}
			if(ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
				feat_prop.put(SystemProperty.SWKEYPROTFEAT, "swKey");
				feat_prop.put(SystemProperty.SFPDENSITY, "sfpDensity");
				feat_prop.put(SystemProperty.ETHDENSITY, "ethDensity");
				feat_prop.put(SystemProperty.SDUDENSITY, "sduDensity");
			}
			
			// Added after the optional keys, whatever the product support reports.
			feat_prop.put(SystemProperty.DIFFINDEP, "diffindep");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initSysSwitchProtectProp(){
		try{
			// The four APS fields, used both to read RTRV-SYS-PROTN and to send ED-SYS-PROTN.
			sysSwitchProtect_prop = new HashMap<Property, String>();
			sysSwitchProtect_prop.put(SystemProperty.APSTRIGANY, "apsTriggerAny");
			sysSwitchProtect_prop.put(SystemProperty.APSTRIGALL, "apsTriggerAll");
			sysSwitchProtect_prop.put(SystemProperty.APSBLKTIME, "blkTime");
			sysSwitchProtect_prop.put(SystemProperty.ABLKCOUNT, "blkCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FORMATER_PROPERTY_50 is checked first, so a product reporting both kinds gets sys_prop50. A
	 * product with neither gets null. Both maps are static, built once and then shared.
	 */
	private Map<Property,String> getSysProperties(){
		Map<Property,String> ret = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)){
			if(sys_prop50==null) initSysProp50();
			ret =sys_prop50;
		}
		else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)){
			if(sys_prop3000==null) initSysProp3000();
			ret =sys_prop3000;
		}
		return ret;
	}
	
	/**
	 * Both branches return the same header map; a product with neither support item gets null.
	 */
	private Map<Property,String> getSidProperties(){
		Map<Property,String> ret = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			if(hdr_prop==null) initHdrProp100e();
			ret =hdr_prop;
		}
		else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			if(hdr_prop==null) initHdrProp100e();
			ret =hdr_prop;
		}
		return ret;
	}
	
	private Map<Property,String> getLicenseProperties(){
		if(null == license_Map) initLicenseMap();
		return license_Map;
	}
	
	private Map<Property, String> getPMStartProperties(){
		if(null == pmstart_prop) initPMStartProp();
		return pmstart_prop;
	}
	
	/**
	 * The base class gets the same map as RTRV-SYS and ED-SYS, so it may be null on products
	 * without either formatter support item.
	 */
	@Override
	public Map<Property,String> getProperties(){
		return getSysProperties();
	}
	
	
    public Map<Property,String> getNetypeProperties(){
    	if(null == netype_prop) initNeTypeProp();
    	return netype_prop;
    }
	    	    
    public Map<Property,String> getFeatProperties(){
    	if(null == feat_prop) initFeatProp();
    	return feat_prop;
    }
	    	    
	private Map<Property, String> getSysSwitchProtectProperties() {
    	if(null == sysSwitchProtect_prop) initSysSwitchProtectProp();
    	return sysSwitchProtect_prop;
	}
	
	@Override
	public Class<SysSST> getSSTClass() {
		return SysSST.class;
	}

	@Override
	public String toString()
	{
		// Lists only a few identifying fields, not all settings.
		return "SystemParams ("+nodeConfig+" "+tid+"): "+
			"  DS3 Type='"+ds3Type+"' "+
			"vendor='"+vendor+"' "+
			"metaLight='"+model+"' "+
			"Seal Curr='"+sealCurr+"' "+
			"neType='"+neType+"' "+
			"SST='"+sst+"'\n";
	}

	public Integer getEthDensity() {
		return ethDensity;
	}
		

	public Integer getSfpDensity() {
		return sfpDensity;
	}
		
	/**
	 * Null or empty keys never match. Otherwise it is a substring test, so a swKey of "ABCD" gives
	 * true for "BC".
	 */
	@Override
	public boolean isSWKeyExists(String key) {
		return swKey!=null && !("").equals(swKey) && swKey.contains(key);
	}
	
	@Override
	public boolean isDRBHwSupport() {
		return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.DRB_HW);
	}
	     
	@Override
	public boolean isDRBSwSupport() {
		return getMetaLightNE().getProductSupport().isFeatureSupported(Feature.DRB_SW);
	}
	public String getLicense() {
		return license;
	}
		
	public void setLicense(String license) {
		super.addSetCall("license",license);
	}
		
	/**
	 * Built once for this element and reused on later calls.
	 */
	public SystemStatistics getSystemStatistics(){
		if(null == sysStats)
			sysStats = new SystemStatistics(getMetaLightNE() , false);
		return sysStats;
	}

@Override
public boolean isSSTInitMode() {
	// The SST is upper-cased, and any SST that contains the INIT status text counts as init mode;
	// a null SST counts as not in init mode.
	if(getSST() != null)
		{
			String sst = getSST().toUpperCase();
		if(sst.indexOf(SDUStatus.INIT.toString()) != -1) return true;
		}
	return false;
}
@Override
public StringEnumeration getCFMY1731OamStandard() 
	{
		// An unread or unmapped value reads as 802.1ag.
		if(ethOam==null)
			return EthOAM._8021AG;
		return ethOam;
}

@Override
public void setCFMY1731OamStandard(EthOAM ethOam) 
{
	super.addSetCall("ethOam", ethOam);
}

/**
 * Action method that sends the command to turn off the storage battery.
 * @throws TL1ErrorException thrown if the command fails.
 */
public void turnOffStorageBattery() throws TL1ErrorException {
    // The ADMIN date comes from the element's own system date, not from the local clock, formatted
    // month, day and year; the result is then sent as an ACT-CMD whose COMMAND property is the
    // shutdown text.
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
     cmd.setProperty(SystemProperty.ADMIN, date);
     cmd.setProperty(SystemProperty.COMMAND, "sysRtcShutdown");
 	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());	
}


/**
 * Action method that disables the reset button by sending a raw named command.
 * @throws TL1ErrorException thrown if the command fails.
 */
public void disableResetButton() throws TL1ErrorException {
	// Uses the element's date, and falls back to the local current date when formatting it fails.
	Date mlDate = ne.getISystemDate().getDate();
	Calendar cal = Calendar.getInstance();
	cal.setTime(mlDate);
	String date = null;

	try {
		date = TimeDateUtil.getMLDateMMDDYear(cal);
	} catch (RuntimeException e) {
		e.printStackTrace();
		date  = null;
	}
	if(date  == null)
		date = TimeDateUtil.getCurrentDateMMDDYear();

	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ACT,
			CommandModifier.CMD);
	cmd.setProperty(SystemProperty.ADMIN, date);
	// The constant already carries its surrounding quotes, so the text goes into the command as it
	// is.
	cmd.setProperty(SystemProperty.COMMAND,DISABLE_RESET_BUTTON_COMMAND);
	TL1Command resetCommand = cmd.createTL1Command();
	// The full command text is printed to standard output before it is sent.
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
public boolean isHasFewCommands() {
	return true;
}
}
