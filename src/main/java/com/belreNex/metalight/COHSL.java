/*
 * Models one HSL entity of a network element and keeps it in step with the device through commands
 * and autonomous messages. Fields are filled from response and report lines through two maps from
 * property to field name. Both maps are static, built lazily and shared by every instance:
 * prop_ML3000 serves full retrieves and rept_prop serves HSL reports. Setters only queue changes
 * with addSetCall, and doUpdateAgent, init and initDMT turn the queued transaction into commands
 * and then refresh. refresh queries the device on the TL1 worker and applies the answer on the
 * Swing event thread, while HSL reports can also refresh assigned MLPs, the detected-CPE list and
 * the peer HSL on the CPE's element.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.properties.HslProperty;
import com.belreNex.formatter.properties.T1PortProperty;
import com.belreNex.formatter.properties100e.HSLProperty;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.HSLCalibFlt;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.IntrlvrAct;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;
import com.belreNex.util.XMLVerParamsUtil;
import com.belreNex.version.ProductSupport;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * This class represents a HSL entity.
* 
 */
public class COHSL extends HSL implements AutonomousClient {
	/**
	 * Static and assigned only in the constructor's combined-release branch, so it stays null
	 * until such an HSL is built and is then shared by every instance.
	 */
	public static  Integer DEFAULT_LINE_PROT;
	/**
	 * Per-instance upper limit that starts at 43300; the constructor and getMaxBwTargetForMl60 may
	 * overwrite it, and getMaxBwTarget returns whatever was last stored.
	 */
	public int MAX_BW_TARGET = 43300;
	/**
	 * Set by the constructor, but getMinBwTarget overwrites it with 900 or 100 on every call, so
	 * the constructor value only lasts until the first such call.
	 */
	public int MIN_BW_TARGET;
	/**
	 * Static; the combined-release branch of the constructor sets it to 4, otherwise it keeps the
	 * int default 0.
	 */
	public static int MAX_LINE_PROT;
	/**
	 * Static; becomes 2 only in the constructor's combined-release branch.
	 */
	public static  int MIN_LINES_REQ;
	public static final int MAX_BW_PROT = 4000;
	public static final int BW_PROT_INTERVAL = 100;
	/**
	 * Static but rewritten by every constructor call (1, or 100 for the combined release), so the
	 * most recently constructed HSL decides the step seen by all instances.
	 */
	public static  int BW_TARG_INTERVAL;
	/**
	 * Equivalent work length limits in steps of EWL_INTERVAL: 1000 to 21000 feet gives
	 * (21000-1000)/100+1 = 201 settings, 300 to 7000 meters gives 68.
	 */
	public static final int MAX_EWL_FOOT = 21000;
	public static final int MIN_EWL_FOOT = 1000;
	public static final int MAX_EWL_METER = 7000;
	public static final int MIN_EWL_METER = 300;
	public static final int EWL_INTERVAL = 100;
	// Forcerate constants
	public static final int MIN_FORCERATE = 192;
	/**
	 * With a step of 64, the range 192 to 4608 gives (4608-192)/64+1 = 70 allowed force rates.
	 */
	public static final int MAX_FORCERATE = 4608;
	public static final int FORCERATE_INTERVAL = 64;
	/**
	 * Static; each constructor resets it to 3, and the combined-release branch raises it to 8.
	 */
	public static  int RATE_IN_DIAG_MODE;
	public static final Integer DEFAULT_BW_PROT = new Integer(0);
	/**
	 * Vendor names are compared with equals, so case and spacing must match exactly; isCPE3RDParty
	 * treats this name, its space-prefixed variant and ITAS_CPE_VENDOR_NAME as not third-party.
	 */
	public static final String DALMETRO_CPE_VENDOR_NAME = "ATNW";
	// variant of the vendor name with a leading space
	public static final String DALMETRO_CPE_VENDOR_NAME1 = " ATNW";
	/**
	 * Exact matches against cpeVendor decide isML40Cpe, isOneAccessCpe and isML40OrOneAccessCpe.
	 */
	public static final String ITAS_CPE_VENDOR_NAME = "ATNW1";
	public static final String ONEACCES_CPE_VENDOR_NAME = "ONEACCES";
	/**
	 * Key for XMLVerParamsUtil.getHSLparams; a non-null answer goes through Integer.parseInt, so
	 * it must be a plain decimal integer or the constructor throws NumberFormatException.
	 */
	private static final String DEVICE_MAX_BW_TARGET = "maxBwTarget";

	/**
	 * Filled from the MAXPBO property; getDefaultMaxPbo supplies the value to use when nothing is
	 * configured.
	 */
	private Integer maxpbo;

	/**
	 * Reported by the device through DRBLVL in both maps; when it is null, getDrbLvl derives a
	 * level instead.
	 */
	private DRBLevel drbLvl;

	/**
	 * Built once by associatePropML3000 on the first getProperties call and then shared by every
	 * COHSL, whatever element it belongs to.
	 */
	private static Map<Property, String> prop_ML3000;
	/**
	 * Each call to initRept100e or initFirst replaces this static map for all instances;
	 * getEventProperties builds it only while it is null.
	 */
	private static Map<Property, String> rept_prop;



	/**
	 * Pattern without a year; getCalibDate joins calibDate and calibTime with a comma so the text
	 * lines up with the comma in the pattern.
	 */
	private final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	/**
	 * Same layout with a two-digit year in front, used by getCalibDate when the element supports
	 * the 7.0-and-up format.
	 */
	private final DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");	
	/**
	 * All parts separated by dashes, used only to parse lastBWRstRstart.
	 */
	private final DateFormat formatterWithYear2 = new SimpleDateFormatWithYear("yy-MM-dd-HH-mm-ss");	

	private Integer minpbo;
	private Integer bwTarget;

	private Integer linesReq;
	private Integer linesProtReq;
	private Integer bwProtReq;
	private Integer snrMarginReq;
	private Integer bwCalib;
	private Integer linesQual;

	// calibration progress as a percentage string
	private String calibProg;
	/**
	 * Kept as raw device text; getCalibDate combines it with calibTime and parses the result on
	 * demand.
	 */
	private String calibDate;

	private String calibTime;
	private HSLCalibFlt calibFlt;

	private Integer calibFltCount;

	private Integer linesLowRate;
	private Integer linesProtAvail;
	private Integer bwAvailable;
	// BW requested by the connections
	private Integer bwConns;
	private Integer bwProtAvailable;
	private String peerRev;
	private IntrlvrAct interLeaver;
	private BoolYN sealCurr;
	private BoolYN fixRate;
	private MaxRate mlpRate;
	private Integer ewl;
	private LengthUnit ewlu;
	private String smode;
	private Integer linesAct;
	private Integer forceRate;
	private BoolYN cpectc;
	private Site site;
	private BoolYN sf;
	private BoolYN adapt;
	private Integer lowBw;
	private String lnkid;
	private String longdescr;
	private COfedRepeatersType cofedrepn;
	private BoolYN rateadjust;
	private Integer lines;
	private String peersw;
	private BoolYN autoCalib;
	private BoolYN repeater;
	/**
	 * One tracker per HSL, fed with the SST and calibProg after every refresh and report, and
	 * destroyed and nulled in destroy.
	 */
	private CalibrationProgress calibProgress;

	private CKTType cktType;

	private String cpeVendor;

	/**
	 * Null until init or initDMT stores a command here right before calling updateAgent, which
	 * reads it back through getUpdateCommand.
	 */
	private MetaLightCommand updateCommand;

	private Integer llcfTrgth;
	private Erates lnkErateCap;
	private BoolYN allowErates;
	private Integer restoreBwTh;
	private String restoreBwTime;
	private String restoreBwDay;

	private String lastBWRstRstart;
	
	private Integer restoreBwTh2;

	/**
	 * The same element passed to the superclass; several methods use it directly instead of
	 * getMetaLightNE().
	 */
	private MetaLightNE ne;
	/**
	 * When YES, the bandwidth getters use the downstream and upstream values instead of
	 * bwAvailable.
	 */
	private BoolYN dmt;
	private Integer bwCalibDS;
	private Integer bwCalibUS;
	private Integer bwAvailDS;
	private Integer bwAvailUS;
	private Integer bwTotalAvailDS;
	private Integer bwTotalAvailUS;
	private String dmtTemplate;
	private String dmtBackTemplate;
	/**
	 * A non-null value makes notifyNewAutonomous refresh the detected-CPE list after it refreshes
	 * this HSL.
	 */
	private COFound dmtCOFound;
	private String templateFd;
	private String dpboProfile;
	private Integer dpboEsel;
	private Integer lowBwUSTh;
	private Integer lowBwDSTh;
	private BoolYN bbaState;
	private Integer il300KDs;
	private Integer il100KUs;
	private BoolYN lowBwThFromMM;
	private 	BoolYN quarantineEnable;

	/**
	 * Rebuilds rept_prop with SST plus the counters, calibration progress and bandwidth values an
	 * HSL report line can carry, including the downstream and upstream splits and low-bandwidth
	 * thresholds; getEventProperties passes the map to applyValues.
	 */
	private void initRept100e(){
		rept_prop = new HashMap<>();
		rept_prop.put(HSLProperty.REPT_SST,"sst");
		try {
			associateProperty(rept_prop,HSLProperty.LINESQUAL,"linesQual");
			associateProperty(rept_prop, HSLProperty.LINESACT, "linesAct");
			associateProperty(rept_prop, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(rept_prop, HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(rept_prop, HSLProperty.BWAV, "bwAvailable");
			associateProperty(rept_prop, HSLProperty.BWCALIB, "bwCalib");
			associateProperty(rept_prop, HSLProperty.BWCONNS, "bwConns");
			associateProperty(rept_prop, HSLProperty.CALIBPROG, "calibProg");
			associateProperty(rept_prop, HSLProperty.DRBLVL, "drbLvl");   
			associateProperty(rept_prop, HSLProperty.CKTTYPE, "cktType");
			associateProperty(rept_prop, HSLProperty.LLCFTRGTH, "llcfTrgth");
			associateProperty(rept_prop, HSLProperty.DSBWCALIB, "bwCalibDS");
			associateProperty(rept_prop, HSLProperty.USBWCALIB, "bwCalibUS");	
			associateProperty(rept_prop, HSLProperty.DSBWAV, "bwAvailDS");
			associateProperty(rept_prop, HSLProperty.USBWAV, "bwAvailUS");	
			associateProperty(rept_prop, HSLProperty.LOWBWDSTH, "lowBwDSTh");
			associateProperty(rept_prop, HSLProperty.LOWBWUSTH, "lowBwUSTh");

		} catch (NoSuchFieldException exc) {
			// A missing field is treated as a programming error, so it surfaces as an unchecked
			// InternalSoftwareException rather than a declared exception.
			throw new InternalSoftwareException("One of the HSL fields not found rept100e");	
		}
	}
	/**
	 * Same as initRept100e but without the downstream and upstream calibrated and available
	 * bandwidth and the two low-bandwidth thresholds; it also replaces the static map for every
	 * instance.
	 */
	private void initFirst() {
		rept_prop = new HashMap<>();
		rept_prop.put(HSLProperty.REPT_SST,"sst");
		try {
			associateProperty(rept_prop,HSLProperty.LINESQUAL,"linesQual");
			associateProperty(rept_prop, HSLProperty.LINESACT, "linesAct");
			associateProperty(rept_prop, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(rept_prop, HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(rept_prop, HSLProperty.BWAV, "bwAvailable");
			associateProperty(rept_prop, HSLProperty.BWCALIB, "bwCalib");
			associateProperty(rept_prop, HSLProperty.BWCONNS, "bwConns");
			associateProperty(rept_prop, HSLProperty.CALIBPROG, "calibProg");
			associateProperty(rept_prop, HSLProperty.DRBLVL, "drbLvl");    
			associateProperty(rept_prop, HSLProperty.CKTTYPE, "cktType");
			associateProperty(rept_prop, HSLProperty.LLCFTRGTH, "llcfTrgth");
		
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the HSL fields not found");	
		}
	}

	/**
	 * Only stores the pair; each field name passed in matches a field declared in this class, and
	 * the same strings are the names given to addSetCall in the setters.
	 */
	private void associateProperty(Map<Property, String> map,Property prop,String fieldName) throws NoSuchFieldException {	
		map.put(prop,fieldName);
	}

	/**
	 * Registers this object with the element's autonomous dispatcher, so destroy must be called to
	 * remove it. Several limits are static and are overwritten here on every construction.
	 */
	public COHSL(int index, MetaLightNE ne) {
		super(HSLAid.HSL(index),ne);
		this.ne = ne;
		// The progress tracker uses the same HSL index as the aid handed to the superclass.
		calibProgress = new CalibrationProgress(index, ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);

		// Baseline limits for every element type; the branches below replace only the ones that
		// differ.
		MIN_BW_TARGET = 100;
		BW_TARG_INTERVAL = 1;
		RATE_IN_DIAG_MODE = 3;

		// Only the first matching capability applies. For example, the combined release ends with
		// MAX 54000, MIN 1000, step 100 and diagnostic rate 8, while an ML50 card ends with 43300,
		// 400, 1 and 3.
		if(ne.getProductSupport().is1500_150CombineFCSRelease()){
			MAX_BW_TARGET = 54000;
			MIN_BW_TARGET = 1000;
			MIN_LINES_REQ = 2;
			DEFAULT_LINE_PROT = new Integer(0);
			MAX_LINE_PROT = 4;
			BW_TARG_INTERVAL = 100;
			RATE_IN_DIAG_MODE = 8;
		}else if (ne.getProductSupport().isSupported(SupportItem.ML50_CARD)) {
			MAX_BW_TARGET = 43300;
			MIN_BW_TARGET = 400;
			BW_TARG_INTERVAL = 1;
			RATE_IN_DIAG_MODE = 3;
		}else{
			// For other elements the XML parameter can replace the 43300 upper limit; when it is
			// absent the field keeps its initial value.
			String iMaxBWTrgth = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_BW_TARGET, ne);
			if (iMaxBWTrgth != null) {
				MAX_BW_TARGET = Integer.parseInt(iMaxBWTrgth);
			}
			if(ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000) ){				
				BW_TARG_INTERVAL = 1;
				RATE_IN_DIAG_MODE = 3;
			}
		}
		if(ne.getProductSupport().isSupported(SupportItem.ANFP_CKTTYPE)){
			
		}
	}


	// interface AutonomousClient
	@Override
	public boolean accept(final TL1Autonomous message) {
		// Matches only reports from this element's TID of type HSL or EVT_HSL whose entity value
		// is this HSL's aid; the aid is compared with ==, so it must be the same object and not
		// just an equal one.
		return message.getSid().equals(getMetaLightNE().getTID()) &&
				(message.getReport() == AutonomousReport.HSL ||
						message.getReport() == AutonomousReport.EVT_HSL) &&
						message.getLine().getPropertyValue(Property.ENTITY_VER) == getAid();
	}

	@Override
	public void destroy() {
		// Stops the progress tracker first and nulls it, so a second destroy skips it.
		if (calibProgress != null) {
			calibProgress.destroy();
			calibProgress = null;
		}

		// Each link of the chain is checked because destroy can run after the element's interface
		// or dispatcher has gone; when any link is null, deregistration is skipped.
		if ((getMetaLightNE() != null) &&	(getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	@Override
	public void refresh(final boolean refreshAlarms) {
		// Device calls must not block the Swing thread, so a call made there only posts the same
		// request to the TL1 worker and returns; the worker then runs the branch below.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() { public void run() {
						refresh(refreshAlarms);
					}});
			return; // Now the job will be done in Wrk Thread
		}
		// Do not invoke this method in AWT thread!
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(
				getRefreshCommand().createTL1Command());
		// Alarms are fetched only when the caller asked for them and the refresh answered with at
		// least one line; otherwise alarmsResp stays null and refreshAlarms is not called.
		TL1Response resp1 = null;
		if (refreshAlarms && (response.getLines().length > 0))  {
			MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
			// When the element reports years in alarm timestamps, the condition query is rebuilt
			// with the year flag so its answer can be parsed.
			if(getMetaLightNE().getProductSupport().isSupportYearInAlarms()){
				retrieveAlarmsCommand = new RetrieveConditions(getAid(),true);
			}
			resp1 = getMetaLightNE().getInterface().executeCommand(
					retrieveAlarmsCommand.createTL1Command());
		}

		// Copied into a final local so the anonymous Runnable can read it.
		final TL1Response alarmsResp = resp1;

		try {
			// invokeAndWait blocks the worker until the model is updated on the event thread, so
			// refreshPort and the menu check below see the new state; any exception thrown here
			// goes to ExcHandler.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					updateEnabledState(response);
					if (isEnabled())
					{
						// Only the first response line is applied, through the full prop_ML3000
						// map; entityChanged is raised only when applyProperties reports a change,
						// and it is never cleared here.
						if (response.getLines()[0].applyProperties(COHSL.this, getProperties()))
						{
							entityChanged = true;    
						}
						applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(T1PortProperty.PST_VER));
						// The tracker is updated on every successful refresh so its view follows
						// the SST and progress just read.
						calibProgress.setSST(sst);
						calibProgress.setPercentDone(calibProg);
						if (refreshAlarms)   
						{
							refreshAlarms(alarmsResp);    
						}	          
					} else {
						// A disabled entity always counts as changed and loses its cached values.
						entityChanged = true;
						clearProperties();
					}

					// Runs for both enabled and disabled outcomes.
					manageEvents();
				}
			});
		}
		catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		// Runs on the worker after the event-thread update, so the matching HSL port is refreshed
		// from fresh data.
		refreshPort();
		if (getNetworkElement() != null && ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu() != null)
		{
			((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();
		}
	}

	public void setSealCurr(Boolean sealCurr) {
		// sealCurr must not be null because equals is called on it; TRUE queues YES and anything
		// else queues NO.
		addSetCall("sealCurr", sealCurr.equals(Boolean.TRUE) ? BoolYN.YES : BoolYN.NO);
	}

	public void setInterleaverActivation(IntrlvrAct interLeaver) {
		addSetCall("interLeaver", interLeaver);
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// HSL reports update values in place and may trigger wider refreshes; EVT_HSL reports only
		// reload alarms.
		if (msg.getReport() == AutonomousReport.HSL) {
			// Operational status and SST are captured before the report is applied so the
			// transitions below can be detected.
			HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
			String old_sst = getSST();
			// Applies only the rept_prop fields, and the result replaces entityChanged, so a
			// change flagged by an earlier refresh does not carry over.
			entityChanged = msg.getLine().applyValues(this, getEventProperties(), false);
			String new_sst = getSST();
			calibProgress.setSST(sst);
			calibProgress.setPercentDone(calibProg);	
			// LINES is not in rept_prop, so it is copied by hand; LINESACT and the downstream and
			// upstream available bandwidth are also rechecked here. Each value present in the
			// report raises entityChanged when it differs, and an absent value leaves the field as
			// it was.
			Object obj = msg.getLine().getPropertyValue(HSLProperty.LINES);
			if(obj != null){
				if(!obj.equals(lines)){
					entityChanged = true;
				}
				lines = (Integer)obj;
			}
			obj = msg.getLine().getPropertyValue(HSLProperty.LINESACT);
			if(obj != null){
				if(!obj.equals(linesAct)){
					entityChanged = true;
				}
				linesAct = (Integer)obj;
			}

			obj = msg.getLine().getPropertyValue(HSLProperty.DSBWAV);
			if(obj != null){
				if(!obj.equals(bwAvailDS)){
					entityChanged = true;
				}
				bwAvailDS = (Integer)obj;
			}

			obj = msg.getLine().getPropertyValue(HSLProperty.USBWAV);
			if(obj != null){
				if(!obj.equals(bwAvailUS)){
					entityChanged = true;
				}
				bwAvailUS = (Integer)obj;
			}
			// A full refresh follows when there was no previous SST, the SST text changed
			// (compared ignoring case), or any value changed.
			if(old_sst==null || !(old_sst.equalsIgnoreCase(new_sst))|| entityChanged){
				refresh();	
				if(dmtCOFound != null){
					getMetaLightNE().getDetectedCPEsList().refresh();
				}
			}
			HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
			//refresh LT or NT in case that the peer site set to 'CPE' or back in case the HSL up and down
			if(((old_opstatus != HSLOperationStatus.UP) && (new_opstatus == HSLOperationStatus.UP)) || 
					((old_opstatus == HSLOperationStatus.UP) && (new_opstatus != HSLOperationStatus.UP)) || (Site.STU_R.equals(getSite()))) {
				getMetaLightNE().refreshEntities(getAssignMlpAids());
				getMetaLightNE().getDetectedCPEsList().updateDetectedCPEByHSL(this);
			}
			if(entityChanged)
			{
				// Only a real change spreads to the peer element, so reports that change nothing
				// do not cause remote traffic.
				refreshCPEsHSLAndMLPs(); //refresh the peer HSL and the assigned MLPs
			}
			manageEvents();
		} else if (msg.getReport() == AutonomousReport.EVT_HSL) {
			refreshAlarms();

		}
	}

	/**
	 * Refreshes the peer HSL and its assigned MLPs.
	 */
	private void refreshCPEsHSLAndMLPs()
	{
		// Resolves the detected CPE for this HSL, finds its element by TID, then refreshes the
		// peer HSL and each of the peer's assigned MLP entities that exists.
		CAid hslAidPeer = getPeerHslAsAid();
		IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);

		try{			
			if(detectedCpe != null)
			{
				// Nothing happens unless the CPE's element is known and has an attached model.
				IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid());	
				if(versionNetwork != null && versionNetwork.getAttached()!= null)
				{
					IMetaLightNE peerMetalightNe =  versionNetwork.getAttached();	
					// The peer HSL is looked up by the first index of the peer aid; when the aid
					// could not be resolved, the exception that follows lands in the catch below
					// with the rest.
					IHSL hslPeer = peerMetalightNe.getIHSL(hslAidPeer.getIndexes()[0]); 
					hslPeer.refresh();
					CAid[] assignMLPs = hslPeer.getAssignMlpAids();
					for( CAid aid : assignMLPs)
					{
						CAgentEntity entityMLP = peerMetalightNe.getEntity(aid);
						if(entityMLP != null)
						{
							entityMLP.refresh();
						}
					}
				}
				
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

	public Integer getLinesProtRequired() {
		return linesProtReq;
	}

	public Integer getLinesProtAvailable() {
		return linesProtAvail;
	}

	@Override
	public Integer getBWAvailable() {
		// With DMT on the downstream value stands for available bandwidth; a null value in either
		// case gives 0 instead of null.
		if(isDMTOn()) {// just for DMT on
			return bwAvailDS == null?0:bwAvailDS.intValue();
		}else {
			return bwAvailable==null?0:bwAvailable.intValue();
		}
	}
	
	public Integer getBWRequired() {
		return bwConns;
	}

	public Integer getBWTarget() {
		return bwTarget;
	}

	public Integer getBWProtRequired() {
		return bwProtReq;
	}

	public Integer getBWProtAvailable() {
		return bwProtAvailable;
	}

	public Integer getBWCalib() {
		return bwCalib;
	}

	public BoolYN getRep() {
		return repeater;
	}

	public Date getCalibDate() {
		/**
		 * MM/DD/HH/MM/SS
		 */
		try {
			// Before 7.0 the text has no year, so the parsed date is pinned to 1970 to make
			// results comparable whatever year the parser assumes.
			if (!ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
				Date parsed_date = formatter.parse(calibDate + "," + calibTime );
				Calendar cal = Calendar.getInstance();
				cal.setTime( parsed_date );
				cal.set(Calendar.YEAR, 1970);				
				parsed_date = cal.getTime();
				return parsed_date;
			} else {
				// The inner catch only sees RuntimeException; a ParseException from either parse
				// ends in the outer catch and yields null.
				try {
					return formatterWithYear.parse(calibDate + "," + calibTime );
				} catch (RuntimeException e) {
					// fall back to the format without year
					return formatter.parse(calibDate + "," + calibTime );
				}
			}
		} catch (ParseException exc)  {
			return null;
		}
	}


	public Integer getSnrMarginReq() {
		return snrMarginReq;
	}

	public CalibrationProgress getCalibrationProgress() {
		return calibProgress;
	}

	public Integer getLinesQualified() {
		return linesQual;
	}

	public Integer getLinesLowRate() {
		return linesLowRate;
	}

	public Integer getLinesRequired() {
		return linesReq;
	}

	@Override
	public String getPeerRev() {
		return peerRev;
	}

	public BoolYN getSealCurr() {
		return sealCurr;
	}

	public IntrlvrAct getInterLeaverActivation() {
		return interLeaver;
	}

	public BoolYN getFixRate() {
		return fixRate;
	}

	public void setFixRate(BoolYN b) {
		addSetCall("fixRate", b);
	}

	public void setAutoCalib(BoolYN b) {
		addSetCall("autoCalib", b);
	}

	public BoolYN getRepeater() {
		return repeater;
	}

	public void setRepeater(BoolYN newRepeater) {
		addSetCall("repeater", newRepeater);
	}

	public MaxRate getMLPRate() {
		return mlpRate;

	}

	public Integer getEquivalentWorkLength() {
		return ewl;
	}

	public void setMLPRate(MaxRate mlpRate) {
		addSetCall("mlpRate", mlpRate);
	}

	public void setCktType(CKTType type)
	{
		addSetCall("cktType", type);
	}
	
	@Override
	public  Integer getLinesActive() {
		return linesAct == null ? 0 : linesAct.intValue();
	}

	public SpectralMode getSpectralMode() {
		// No stored mode gives null; the CUSTOM value is replaced by the custom mode held on the
		// element, and any other text goes through SpectralMode.valueOf.
		if(smode == null) return null;
		if(smode.equals(SpectralMode.CUSTOM.getValue())) {
			return ((COMetaLightNE)getMetaLightNE()).getCustomeSpectralMode();
		}else {
			return SpectralMode.valueOf(smode);
		}
	}

	public LengthUnit getEWLUnit() {

		return ewlu;
	}

	public Integer getForceRate() {
		return forceRate;
	}

	public BoolYN getCPECTC() {
		return cpectc;
	}

	@Override
	public Site getSite() {
		return site;
	}

	public BoolYN getSf() {
		return sf;
	}

	public BoolYN getAdapt() {
		return adapt;
	}

	public BoolYN getRateadjust() {
		return rateadjust;
	}

	public Integer getLowBw() {
		return lowBw;
	}

	/* true is CO */
	@Override
	public boolean isCo() {
		// A null site means neither CO nor CPE, so both isCo and isCpe return false.
		if(site != null){
			return site.equals(Site.STU_C);

		}else{
			return false;
		}

	}
	/* true is CPE */
	@Override
	public boolean isCpe() {
		return Site.STU_R.equals(site);
	}
	public String getLnkid() {
		return lnkid;
	}

	public String getLongDescr() {
		return longdescr;
	}

	public COfedRepeatersType getCofedrepn(){
		// Callers get ANY when nothing is stored; use getCofedrepnNoDefault to tell an unset value
		// apart from ANY.
		if(cofedrepn == null)
			return COfedRepeatersType.ANY;
		else
			return cofedrepn;
	}

	public COfedRepeatersType getCofedrepnNoDefault(){
		return cofedrepn;
	}

	public Integer getLines() {
		return lines;
	}

	public String getPeersw() {
		return peersw;
	}

	public HSLCalibFlt getCalibFlt() {
		return calibFlt;
	}

	public Integer getCalibCount() {
		return calibFltCount;
	}

	public BoolYN getAutoCalib() {
		return autoCalib;
	}

	public Integer getMinPbo() {
		return minpbo;
	}

	public Integer getDefaultMinPbo() {
		return Integer.valueOf("0");
	}

	public CKTType getCktType()
	{
		return cktType;
	}

	public Erates getLnkErateCap() {
		return lnkErateCap;
	}

	public HSLSecondaryState[] getCalibrateFailed() {
		// Collects, in this fixed order, the calibration-related states found in the SST set; an
		// empty array means none are present. CAPMIS is not collected here, while EQPTMIS is.
		Set<Object> sstset = getSSTSet();
		ArrayList<HSLSecondaryState> hslSSTList =  new ArrayList<>();
		if (sstset.contains(HSLSecondaryState.NOTRFC)) hslSSTList.add(HSLSecondaryState.NOTRFC);
		if (sstset.contains(HSLSecondaryState.DSSCAPMIS)) hslSSTList.add(HSLSecondaryState.DSSCAPMIS);
		if (sstset.contains(HSLSecondaryState.DRBCAPMIS)) hslSSTList.add(HSLSecondaryState.DRBCAPMIS);
		if (sstset.contains(HSLSecondaryState.DRBFRNDCAPMIS)) hslSSTList.add(HSLSecondaryState.DRBFRNDCAPMIS);
		if (sstset.contains(HSLSecondaryState.ERATECAPMIS)) hslSSTList.add(HSLSecondaryState.ERATECAPMIS);
		if (sstset.contains(HSLSecondaryState.NOOPTCALIB)) hslSSTList.add(HSLSecondaryState.NOOPTCALIB);
		if (sstset.contains(HSLSecondaryState.EQPTMIS)) hslSSTList.add(HSLSecondaryState.EQPTMIS);
		HSLSecondaryState[] hslSSTArray = new HSLSecondaryState[hslSSTList.size()];
		hslSSTList.toArray(hslSSTArray);
		return hslSSTArray;
	}

	public boolean isSSTConatinsFlt() {
		Set<Object> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.FLT);
	}

	public HSLSecondaryState getSSTHighestToLow(){
		// Returns the first present state in priority order NOTRFC, DSSCAPMIS, DRBCAPMIS,
		// DRBFRNDCAPMIS, ERATECAPMIS, CAPMIS, NOOPTCALIB, or null when none is present; EQPTMIS is
		// not considered.
		Set<Object> sstset = getSSTSet();
		if (sstset.contains(HSLSecondaryState.NOTRFC)) return HSLSecondaryState.NOTRFC;
		if (sstset.contains(HSLSecondaryState.DSSCAPMIS)) return HSLSecondaryState.DSSCAPMIS;
		if (sstset.contains(HSLSecondaryState.DRBCAPMIS)) return HSLSecondaryState.DRBCAPMIS;
		if (sstset.contains(HSLSecondaryState.DRBFRNDCAPMIS)) return HSLSecondaryState.DRBFRNDCAPMIS;
		if (sstset.contains(HSLSecondaryState.ERATECAPMIS)) return HSLSecondaryState.ERATECAPMIS;
		if (sstset.contains(HSLSecondaryState.CAPMIS)) return HSLSecondaryState.CAPMIS;
		if (sstset.contains(HSLSecondaryState.NOOPTCALIB)) return HSLSecondaryState.NOOPTCALIB;
		return null;
	}
	public BoolYN getAllowErates() {
		return allowErates;
	}

	@Override
	public String getCpeVendor() {
		return cpeVendor;
	}

	public Integer getLlcftrgth() {
		return llcfTrgth;
	}

	public Integer getRestoreBwTh() {
		return this.restoreBwTh;
	}

	public String getRestoreBwTime() {
		return this.restoreBwTime;
	}

	public String getRestoreBwDay() {
		return this.restoreBwDay;
	}

	public Date getLastBWRstRstart() {
		try {
			// A missing timestamp or one that does not fit the dash-separated pattern yields null
			// instead of an exception.
			if(this.lastBWRstRstart == null) return null;
			return formatterWithYear2.parse(this.lastBWRstRstart);
		} catch (ParseException exc) {
			return null;
		}
	}
	public Integer getRestoreBwTh2() {
		return this.restoreBwTh2;
	}

	public boolean isCPE3RDParty() {
		// Returns false when the vendor is unknown, there is no element, or the element lacks
		// CPE_3RD_PARTY support.
		if((getCpeVendor() == null) || (ne == null)|| (!ne.isSupported(SupportItem.CPE_3RD_PARTY))){
			return false;
		}else{
			// Third-party means the vendor is none of the three listed vendor names and this HSL's
			// site is not STU_R.
			return ( (!(getCpeVendor().equals(DALMETRO_CPE_VENDOR_NAME1))&&(!(getCpeVendor().equals(DALMETRO_CPE_VENDOR_NAME)))) && !(getCpeVendor().equals(ITAS_CPE_VENDOR_NAME)) && !(getSite().equals(Site.STU_R)));
		}
	}

	public boolean isML40OrOneAccessCpe() {
		// Gated on ML40_CPE support; with it, true for either of the two vendor names, and
		// isOneAccessCpe and isML40Cpe below each test just one of them.
		if((ne == null) || (!ne.isSupported(SupportItem.ML40_CPE))){
			return false;
		}else{
			return ((getCpeVendor() != null) && (ITAS_CPE_VENDOR_NAME.equals(getCpeVendor()) || ONEACCES_CPE_VENDOR_NAME.equals(getCpeVendor())) );
		}
	}

	public boolean isOneAccessCpe() {
		if((ne == null) || (!ne.isSupported(SupportItem.ML40_CPE))){
			return false;
		}else{
			return (getCpeVendor() != null) && ONEACCES_CPE_VENDOR_NAME.equals(getCpeVendor());
		}
	}
	
	
	public boolean isML40Cpe() {
		if((ne == null) || (!ne.isSupported(SupportItem.ML40_CPE))){
			return false;
		}else{
			return (getCpeVendor() != null) && ITAS_CPE_VENDOR_NAME.equals(getCpeVendor());
		}
	}


	public void cancelInit() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.INIT, getAid());

		try {
			// When the element is attached or in diagnostic mode the command is sent the normal
			// way; otherwise the extra int array argument is passed.
			if (getMetaLightNE().isAttached() || isDiagnostic())
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			else
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[] {0});

		}
		catch (TimeoutException e) {
			// A timeout is rethrown only while the element is attached; for a detached element it
			// is swallowed.
			if (getMetaLightNE().isAttached()) throw e;
		}
	}

	public void forceInit() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.FORCE, CommandModifier.INIT, getAid());

		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		}
		catch (TimeoutException e) {
			// Same timeout rule as cancelInit; the finally block refreshes even when the command
			// fails.
			if (getMetaLightNE().isAttached()) throw e;
		}
		finally {
			refresh();
		}
	}

	public void startBwRestore() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.START, CommandModifier.BWRESTORE);
		// Setting the aid this way keeps the BWRESTORE modifier given to the constructor;
		// stopBwRestore does the same.
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	public void stopBwRestore() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.STOP, CommandModifier.BWRESTORE);
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Null unless init or initDMT has run; updateAgent builds its command from this value.
		return updateCommand;
	}

	public void setMinPbo(Integer minpbo) {
		addSetCall("minpbo", minpbo);
	}

	public void setBWTarget(Integer bw) {
		addSetCall("bwTarget", bw);
	}

	public void setLinesRequired(Integer lines) {
		addSetCall("linesReq", lines);
	}

	public void setLinesProtRequired(Integer lines) {
		addSetCall("linesProtReq", lines);
	}

	public void setBWProtRequired(Integer bw) {
		addSetCall("bwProtReq", bw);
	}

	public void setEquivalentWorkLength(Integer ewl) {
		addSetCall("ewl", ewl);
	}

	public void setLengthUnit(LengthUnit unit) {
		addSetCall("ewlu", unit);
	}

	public void setSpectralMode(String mode) {
		// Any mode the element recognises as custom is stored as the CUSTOM value, and
		// getSpectralMode maps it back; null is queued unchanged, which doUpdateAgent relies on to
		// clear the field.
		if(mode != null && ((COMetaLightNE)getMetaLightNE()).isSpectralModeCustome(mode)) {
			addSetCall("smode", SpectralMode.CUSTOM.getValue());
		}else {
			addSetCall("smode", mode);
		}
	}

	public void setForceRate(Integer rate) {
		addSetCall("forceRate", rate);
	}

	public void setSnrMarginReq(Integer snr) {
		addSetCall("snrMarginReq", snr);
	}

	public void setCPECTC(Boolean cpectc) {
		addSetCall("cpectc", cpectc.equals(Boolean.TRUE) ? BoolYN.YES : BoolYN.NO);
	}

	public void setSite(Site site) {
		addSetCall("site", site);
	}

	public void setSf(BoolYN sf) {
		addSetCall("sf", sf);
	}

	public void setAdapt(BoolYN adapt) {
		addSetCall("adapt", adapt);
	}

	public void setRateadjust(BoolYN rateadjust) {
		addSetCall("rateadjust", rateadjust);
	}

	public void setLowBw(Integer lowBw) {
		addSetCall("lowBw", lowBw);
	}

	public void setLnkId(String lnkid) {
		addSetCall("lnkid", lnkid);
	}

	public void setLongDescr(String desc) {
		addSetCall("longdescr", desc);
	}

	public void setCofedrepn(COfedRepeatersType repeaters){

		addSetCall("cofedrepn", repeaters );
	}

	public void setAllowErates(BoolYN allowErates) {
		addSetCall("allowErates", allowErates);
	}
	public Integer getDefaultMaxPbo() {
		// The default maximum power back-off is 11 from 7.1.0 on and 20 before.
		if(ne.getProductSupport().isTl1VerSupport_7_1_0andUp()){
			return Integer.valueOf("11");	
		}else{
			return Integer.valueOf("20");
		}
	}

	public void setDrbLvl(DRBLevel drbLvl) {
		addSetCall("drbLvl", drbLvl);
	}
	public void setMaxPbo(Integer maxpbo) {
		addSetCall("maxpbo", maxpbo);
	}

	/**
	 * Get the TID of the peer CPE
	 */
	public String getCpeTid() {
		String cpeTid;
		try {
			IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().
					getDetectedCPEByHSL(this);
			// Devices for which isML40OrOneAccessCpe holds report their TID through a separate
			// getter.
			if(detectedCpe.isML40OrOneAccessCpe()){
				cpeTid = detectedCpe.getDetectedCpeML40Tid();
			}else{
				cpeTid = detectedCpe.getDetectedCpeTid();
			}
		} catch (Exception exp) {
			// Any failure, including having no detected CPE, yields an empty string; a null TID is
			// also mapped to an empty string.
			return "";
		}
		return cpeTid == null ? "":cpeTid;
	}

	public void setRestoreBwTh(Integer restoreBwTh) {
		this.restoreBwTh = restoreBwTh;
		addSetCall("restoreBwTh", restoreBwTh);

	}

	public void setRestoreBwTime(String restoreBwTime) {
		this.restoreBwTime = restoreBwTime;
		addSetCall("restoreBwTime", restoreBwTime);

	}

	public void setRestoreBwDay(String restoreBwDay) {
		this.restoreBwDay = restoreBwDay;
		addSetCall("restoreBwDay", restoreBwDay);

	}
	public void setRestoreBwTh2(Integer restoreBwTh2) {
		this.restoreBwTh2 = restoreBwTh2;
		addSetCall("restoreBwTh2", restoreBwTh2);

	}

	public void setDmt(BoolYN dmt) {
		addSetCall("dmt", dmt);
	}
	public String getDmtTemplate() {
		return dmtTemplate;
	}
	public void setDmtTemplate(String dmtTemplate) {
		addSetCall("dmtTemplate", dmtTemplate);
	}
	public String getDmtBackTemplate() {
		return dmtBackTemplate;
	}
	public void setDmtBackTemplate(String dmtBackTemplate) {
		addSetCall("dmtBackTemplate", dmtBackTemplate);
	}

	public COFound getDmtCoFound() {
		return dmtCOFound;
	}
	public void setDmtCoFound(COFound dmtCOFound) {
		addSetCall("dmtCOFound", dmtCOFound);
	}

	public String getDmtTemplateName() {
		String name = "";
		// Empty when no template id is set or the element's template set has no entry for it.
		if(dmtTemplate != null){
			DMTTemplateSet.TemplateEntry entry =  getMetaLightNE().getDMTTemplateSet().getTemplate(dmtTemplate);
			if(entry != null){
				name = entry.getName();
			}
		}

		return name;
	}

	/*
	 * return the identifier of the CPE detected on this HSL
	 */
	@Override
	public String getCpeKey() { 
		try {
			// An empty string stands for no detected CPE or no identifier, so callers need no null
			// checks.
			String key = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
			return key == null ? "":key;
		} catch (Exception exp) {
			return "";
		}
	}


	@Override
	public String getPeerHslAid() {
		try {
			// Reads the superclass field metaLightNe directly; an ML40 or OneAccess CPE supplies
			// its own HSL aid, and other CPEs are mapped from the remote HSL number.
			IDetectedCPE detectedCpe = metaLightNe.getDetectedCPEsList().getDetectedCPEByHSL(this);
			HSLAid hslAid;
			if(detectedCpe.isML40OrOneAccessCpe()){
				hslAid = (HSLAid) detectedCpe.getDetectedCpeML40HslAid();
			}else{
				hslAid = HSLAid.HSL(detectedCpe.getRemoteHslID());
			}
			return hslAid == null ? "":hslAid.toString();
		} catch (Exception exp) {
			return "";
		}
	}

	public Integer getPeerHslID() {
		try {
			// Null when no CPE is detected or the lookup fails.
			Integer hslID = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID();
			return hslID;
		} catch (Exception exp) {
			return null;
		}
	}

	@Override
	public CAid getPeerHslAsAid() {
		try {
			// Same lookup as getPeerHslID, wrapped in an HSL aid; refreshCPEsHSLAndMLPs depends on
			// it.
			HSLAid hslAid = HSLAid.HSL((getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID()));
			return hslAid;
		} catch (Exception exp) {
			return null;
		}
	}

	/**
	 * Initialize the HSL entity.<br>
	 */
	public  void init() {
		// Attached elements are refreshed after the command, and detached ones get the extra int
		// array argument instead; see updateAgent.
		boolean refresh = getMetaLightNE().isAttached();
		// Must be stored before updateAgent, which reads the command back through
		// getUpdateCommand.
		updateCommand = new MetaLightCommand(CommandVerb.INIT, getAid());

		updateAgent(refresh, getInitProperties());
	}

	public  void initDMT() {
		boolean refresh = getMetaLightNE().isAttached();
		// Built with the HSL and DMT modifiers; the aid is then added without changing them, so
		// the full property set goes out as a DMT init.
		updateCommand = new MetaLightCommand(CommandVerb.INIT, CommandModifier.HSL, CommandModifier.DMT);
		updateCommand.setAidWithoutChangeModifier(getAid());
		updateAgent(refresh, getInitProperties());
	}


	@Override
	protected final void updateAgent(boolean refresh, Map properties) {
		try {
			// applyTransaction fills the command from the given property map; the transaction is
			// cancelled in every case, so failed commands leave no pending set calls.
			MetaLightCommand command = getUpdateCommand();
			applyTransaction(command, properties);
			if (!refresh) {
				// The two ways of sending match cancelInit: the extra int array is passed only for
				// detached elements.
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), new int[] {0});
			}
			else {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}
		}
		finally {
			// Refresh runs even after a failed command, so the model shows what the device
			// actually holds.
			cancelTransaction();
			if (refresh) {
				this.refresh();
			}
		}
	}

	@Override
	public Map<Property, String> getProperties() {
		Map<Property, String> retValue = null;

		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Both capabilities use the same lazily built static map; for any other element this
		// returns null.
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			if(prop_ML3000 == null)
				associatePropML3000();
			retValue = prop_ML3000;
		}else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			if(prop_ML3000 == null)
				associatePropML3000();
			retValue = prop_ML3000;

		}
		return retValue;
	}

	private Map<Property, String> getEventProperties() {
		Map<Property, String> retValue = null;

		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Three formatter capabilities share rept_prop; any other element gets null.
		if((productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))||
				(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))||
				(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)))
		{

			if (rept_prop == null){
				initRept100e();				
			}
			retValue = rept_prop;   
		}

		return retValue;

	}

	private Map<Property, String> getInitProperties() {
		Map<Property, String> retValue = null;
		// Init uses the same map as a full retrieve, so every mapped field can be sent with INIT.
		retValue = getProperties();
		return retValue;
	}
	@Override
	public Class<HSLSecondaryState> getSSTClass() {
		return HSLSecondaryState.class;
	}

	public void setLlcftrgth(Integer llcfTrgth) {
		// Updates the local value at once as well as queuing it, so doUpdateAgent can snapshot it
		// before the transaction is applied.
		this.llcfTrgth = llcfTrgth;
		super.addSetCall("llcfTrgth", llcfTrgth);
	}


	@Override
	protected void doUpdateAgent() {
		// The enable and maintenance flags are pseudo-fields in the transaction, so count is the
		// number of real settings. For example, isEnabled=true with two settings gives count 2 and
		// sends ENT; three settings without isEnabled send ED.
		Boolean enable_obj = (Boolean)getTransactionFieldValue("isEnabled");
		Boolean mnt_obj = (Boolean)getTransactionFieldValue("maintenance");
		int count = getTransactionLength() - (enable_obj==null?0:1) - (mnt_obj==null?0:1);
		boolean enter = enable_obj != null && enable_obj.booleanValue();
		boolean delete = enable_obj != null && enable_obj.booleanValue() == false;
		boolean restore = mnt_obj != null && mnt_obj.booleanValue() == false;
		boolean remove = mnt_obj != null && mnt_obj.booleanValue() == true;
		boolean edit = count > 0;
		// A disable deletes the entity and skips every other step, including queued settings and
		// maintenance changes.
		if (delete) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		else {
			// Restore-bandwidth and LLCF values are captured first because the 3000 branch below
			// nulls them through setters that also clear the fields.
			Integer tempRestoreBwTh = this.restoreBwTh;
			String tempRestoreBwTime = this.restoreBwTime;
			String tempRestoreBwDay = this.restoreBwDay;
			Integer tempLlcfTrigth  = this.llcfTrgth;
			Integer tempRestoreBwTh2  = this.restoreBwTh2;
			if (enter || edit) {
				MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED, getAid());

				// For a 3000-class element an edit clears these settings from the main command;
				// the restore values travel in the extension command below using the snapshots.
				if(getMetaLightNE().getProductSupport().isSupported(SupportItem.HSL_FOR_3000)&& edit)
				{
					this.setBWTarget(null);
					this.setSpectralMode(null);
					this.setSnrMarginReq(null);
					this.setForceRate(null);
					this.setEquivalentWorkLength(null);
					this.setLengthUnit(null);
					this.setRestoreBwTh(null);
					this.setRestoreBwTime(null);
					this.setRestoreBwDay(null);
					this.setRestoreBwTh2(null);
					this.setLlcftrgth(null);
					this.setAllowErates(null);
				}

				// The command is filled from and completes the pending transaction before it is
				// sent.
				applyTransaction(cmd);
				completeTransaction(cmd);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			}
			// restore BW settings are sent in a separate ED-HSL-EXT command
			if (edit && getMetaLightNE().isSupported(SupportItem.RESTORE_BW)) {
				// Sends the snapshotted values so the nulling above does not lose them;
				// RESTOREBWTH2 and LLCFTRGTH are added only when the element supports them, and
				// LLCFTRGTH only when a value was set.
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.HSL, CommandModifier.EXT);
				cmd.setAidWithoutChangeModifier(getAid());
				cmd.setProperty(HSLProperty.RESTOREBWTH, tempRestoreBwTh);
				cmd.setProperty(HSLProperty.RESTOREBWTIME, tempRestoreBwTime);
				cmd.setProperty(HSLProperty.RESTOREBWDAY, tempRestoreBwDay);
				if(getMetaLightNE().isSupported(SupportItem.RESTOREBWTH2)) {
					cmd.setProperty(HSLProperty.RESTOREBWTH2, tempRestoreBwTh2);
				}
				if(getMetaLightNE().isSupported(SupportItem.HSL_LLCFTRGTH) && (tempLlcfTrigth != null)) {
					cmd.setProperty(HSLProperty.LLCFTRGTH, tempLlcfTrigth);
					this.setLlcftrgth(tempLlcfTrigth);
				}
				// Puts the snapshots back into the fields and queues them again, so the local
				// state keeps the values that were sent.
				this.setRestoreBwTh(tempRestoreBwTh);
				this.setRestoreBwTime(tempRestoreBwTime);
				this.setRestoreBwDay(tempRestoreBwDay);
				this.setRestoreBwTh2(tempRestoreBwTh2);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}

			// Maintenance false sends RST and true sends RMV; this runs after any entry or edit
			// command.
			if (restore || remove) {
				MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV, getAid());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
		}
	}

	@Override
	boolean canBeDisabled() {
		// Always true, so the enable flag can take the delete path in doUpdateAgent.
		return true;
	}

	@Override
	public int getNumOfAssignMlp() {
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int ret=0;
		// Scans every MLU from the element's first index up to the MLU count and MLP slots from 1;
		// with first 1, two MLUs and four MLPs that is eight lookups. A slot counts when its MLP
		// exists and points to this HSL's aid.
		for(int i=getMetaLightNE().getFirstIndexOfMLU(); i<=mluCount;i++)
			for(int j=1; j<=mlpCount;j++) {
				IMLP mlp = ((IMLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j)));
				if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId))
					ret++;
			}
		return ret;
	}
	public MLP[] getAssignMlps()
	{
		Vector<MLP> aids = new Vector<>();
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++)
		{
			for (int j = 1; j <= mlpCount; j++)
			{
				// The cast to MLP means every entity found at an MLP aid must be an MLP, not just
				// an IMLP.
				MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId))
				{
					aids.add(mlp);		
				}
			} 
		}

		MLP[] aidArray = new MLP[aids.size()];
		aids.toArray(aidArray);
		// The working vector is only cleared after its contents have been copied into the returned
		// array.
		aids.clear();
		return aidArray;
	}

	@Override
	public MLPAid[] getAssignMlpAids() {
		// Same scan as getAssignMlps, returning the aids; notifyNewAutonomous and the MLP checks
		// below depend on it.
		List<CAid> aids = new ArrayList<>();
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++)
		{
			for (int j = 1; j <= mlpCount; j++)
			{
				MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId))
				{
					aids.add(mlp.getAid());		
				}
			} 
		}

		MLPAid[] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		aids.clear();
		return  aidArray;
	}

	/*
	 * get the aids of the assigned mlps whose extra diagnostic data needs a refresh
	 */
	public MLPAid[] getAssignMlpToRefreshAids() {
		List<CAid> aids = new ArrayList<>();
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++)
		{
			for (int j = 1; j <= mlpCount; j++)
			{
				MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				// Adds the extra-data refresh flag to the usual assignment test.
				if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId)
						&& mlp.isExtraDataRefreshNeeded())
				{
					aids.add(mlp.getAid());		
				}
			} 
		}

		MLPAid[] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		return  aidArray;
	}


	public Object getCTypeOfAssignMLU() {
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();

		for(int i = firstMLU; i <= mluCount; i++){

			// Each MLU card is fetched before its slots are scanned, and the first card with an
			// MLP assigned to this HSL decides the result.
			MLU mluCard = ((MLU)getMetaLightNE().getEntity(EQPTAid.MLU(i)));

			for (int j = 1; j <= mlpCount; j++)
			{

				IMLP mlp = ((IMLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j)));

				if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId)) {

					// The configured C-type is preferred and its string form is the fallback; null
					// means no assigned MLP was found.
					return mluCard.getCTypeConfig() != null ? mluCard.getCTypeConfig() : mluCard.getConfigCTypeStr();
				}

			} 
		}
		return null;
	}

	public List<MLU> getAssignMLU() {
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		List<MLU> mluCards = new ArrayList<MLU>();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();

		for (int i = firstMLU; i <= mluCount; i++){
			MLU mluCard = ((MLU)getMetaLightNE().getEntity(EQPTAid.MLU(i)));

			for (int j = 1; j <= mlpCount; j++){

				IMLP mlp = ((IMLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j)));

				if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId)) {
					// A card is added once per matching MLP, so an MLU holding three MLPs of this
					// HSL appears three times.
					mluCards.add(mluCard);
				}
			} 
		}
		return mluCards;
	}



	public void refreshPort(){
		if (getMetaLightNE() != null) {

			// The port shares this HSL's first aid index; a missing port is skipped.
			int indexPort = getAid().getIndexes()[0];
			HSLPort hslPort = getMetaLightNE().getHSLPort(indexPort);
			if ( hslPort != null){
				hslPort.refresh();
			}
		}  

	}

	public boolean isCustomSModeInUse() {

		// True only for an enabled HSL whose stored mode is exactly the CUSTOM value.
		if (isEnabled() && smode != null && smode.equals(SpectralMode.CUSTOM.getValue())) {
			return true;
		}
		return false;

	}

	@Override
	public boolean isCesCLKMLPAssignd(CAid mlpAid) {
		CAid hslId = getAid();
		// True when the given aid resolves to an MLP assigned to this HSL; an unknown aid gives
		// false.
		IMLP mlp = (IMLP)getMetaLightNE().getEntity(mlpAid);
		if(mlp != null && mlp.getHSLAid() != null &&  mlp.getHSLAid().equals(hslId)) {
			return true;
		}
		return false;
	}


	public boolean isNoModemAdding(){

		MLPAid[] mlpsAid = getAssignMlpAids(); 
		for(int i =0; i<mlpsAid.length;i++){

			// Any assigned MLP qualified as ADD makes this false; no assigned MLPs gives true.
			if((((IMLP)getMetaLightNE().getEntity(mlpsAid[i]))).getQual()!=null && ((((IMLP)getMetaLightNE().getEntity(mlpsAid[i]))).getQual()).equals(Qual.ADD)){
				return false;
			}
		}
		return true;
	}

	public boolean isNoModemAdjustment(){

		MLPAid[] mlpsAid = getAssignMlpAids(); 
		for(int i =0; i<mlpsAid.length;i++){
			// Any assigned MLP still adjusting makes this false; missing entities are skipped.
			if(((IMLP)getMetaLightNE().getEntity(mlpsAid[i]))!=null && ((IMLP)getMetaLightNE().getEntity(mlpsAid[i])).isAdjusting()){
				return false;
			}
		}
		return true;
	}

	public boolean isNoSingleModemSync(){

		MLPAid[] mlpsAid = getAssignMlpAids(); 
		int countModemSync = 0;
		for(int i =0; i<mlpsAid.length;i++){
			if((IMLP)getMetaLightNE().getEntity(mlpsAid[i])!= null && MLPStatus.getOperationalStatus((IMLP)getMetaLightNE().getEntity(mlpsAid[i])).equals(MLPStatus.SYNC)){
				countModemSync++;
			}
		}
		// True when at least one assigned MLP is in SYNC; with no assigned MLPs, or none in sync,
		// it returns false.
		if(countModemSync>=1){
			return true;
		}else
		{
			return false;
		}


	}




	@Override
	public String toString() {
		// A disabled HSL prints only its aid and DISABLED; otherwise the alarm details from the
		// superclass are appended only when there is at least one alarm.
		return getAid() + ":" + (isDisabled() ? " DISABLED" :
			"  BW Calib.='" + bwCalib + "' Lines Prot. Req='" + linesProtReq + "' Av. Lines Prot.='" + linesProtAvail +
			"' BW='" + bwAvailable + "' Req. BW='" + bwConns + "' Calibrated At='" + calibDate + "," + calibTime +
			"' Lines Qual='" + linesQual + "' Lines Sync.='" + linesAct +
			"' Peer Rev.='" + peerRev + "' SST='" + getSST() + "' Alarm Status='" + getAlarmStatus() + "'"  + 
			((getAlarmsCount() == 0) ? " No Alarms" : "\n" + super.toString()));
	}

	public int getMaxBwTarget() {
		// Returns whatever the constructor or the last getMaxBwTargetForMl60 call stored.
		return MAX_BW_TARGET;
	}

	public int getMinBwTarget() {
		// Rewrites the field on every call: a repeater set to YES gives 900, anything else gives
		// 100, whatever the constructor set.
		if(getRepeater()!=null  && getRepeater().booleanValue()) {
			MIN_BW_TARGET = 900;
		}else {
			MIN_BW_TARGET = 100;
		}
		return MIN_BW_TARGET;
	}

	public int getMaxBwTargetForMl60() {
		// Starts from the XML parameter when present; without it, the baseline limits of 43300,
		// 100, 1 and 3 are restored, and the interval and diagnostic rate go to the shared
		// statics.
		String iMaxBWTrgth = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_BW_TARGET, ne);

		if( iMaxBWTrgth != null){
			MAX_BW_TARGET = Integer.parseInt(iMaxBWTrgth);
		}else{
			MAX_BW_TARGET = 43300;
			MIN_BW_TARGET = 100;
			BW_TARG_INTERVAL = 1;
			RATE_IN_DIAG_MODE = 3;
		}

		// Known system parameters cap the target at 43300 only when erates are NONE on an SDU4xx
		// element; unknown parameters or erates reset all four baseline limits. For example, an
		// XML value of 50000 with erates NONE on SDU4xx returns 43300.
		if(ne.getSystemParams() !=null && ne.getSystemParams().getErates()!=null){
			if(ne.getSystemParams().getErates().equals(Erates.NONE) && ne.getProductSupport().isSDU4xx()) {
				MAX_BW_TARGET= 43300;
			}
		}else{
			MAX_BW_TARGET = 43300;
			MIN_BW_TARGET = 100;
			BW_TARG_INTERVAL = 1;
			RATE_IN_DIAG_MODE = 3;
		}

		return MAX_BW_TARGET;
	}


	/**
	 * @return the maxpbo
	 */
	public Integer getMaxPbo() {
		return maxpbo;
	}


	public boolean isSiteCPE() {
		// Scans every HSL of the element through getIHSL and the COHSL cast; one STU_R site is
		// enough for true.
		for(int i = getMetaLightNE().getFirstIndexOfHSL(); i<= getMetaLightNE().getHSLCount(); i++){
			if(((COHSL)getMetaLightNE().getIHSL(i)).getSite()!=null && (Site.STU_R.equals(((COHSL)getMetaLightNE().getIHSL(i)).getSite()))){
					return true;
			}
		}
        return false;
    } 
	
	public boolean isSiteCO() {
		// True only when no HSL on the element has the STU_R site, so an element with no sites set
		// counts as CO.
		for(int i = getMetaLightNE().getFirstIndexOfHSL(); i<= getMetaLightNE().getHSLCount(); i++){
			if(((COHSL)getMetaLightNE().getIHSL(i)).getSite()!=null && (Site.STU_R.equals(((COHSL)getMetaLightNE().getIHSL(i)).getSite()))){
					return false;
			}
		}
        return true;
    } 
	public boolean isSiteCoAndCPE() {
		boolean cpe = false;
		boolean co = false;
		int hslCount = ne.getHSLCount();
		// Requires at least one STU_R HSL and at least one STU_C HSL; HSLs with no site are
		// ignored.
		for(int i = ne.getFirstIndexOfHSL(); i<= hslCount; i++){
			COHSL hsl = (COHSL) ne.getIHSL(i);
			if(hsl.getSite()!=null && (Site.STU_R.equals(hsl.getSite()))){
				cpe = true;
			}
			if(hsl.getSite()!=null && (Site.STU_C.equals(hsl.getSite()))){
				co = true;
			}
		}
        return co && cpe;
    } 




	public DRBLevel getDrbLvl() {
		// A device-reported level wins; otherwise the level is derived, and every combination of
		// the two support flags returns inside this block.
		if(drbLvl == null){
			boolean isHwSupported = getMetaLightNE().getSystemParams().isDRBHwSupport();
			boolean isSwSupported = getMetaLightNE().getSystemParams().isDRBSwSupport();
			BoolYN ctc = ne.getISystemParams().getCTC();
			// Mixed sites are checked before a CPE-only element. For example, hardware supported
			// and software not gives NA_SW_NOT_SUPPORT; both supported with CTC set to NO gives
			// NA_OFF.
			if(isSiteCoAndCPE()){
				return  DRBLevel.NA_NE_MIXED_HSLS;
			}
			if(isSiteCPE()){
				return  DRBLevel.NA_NE_CPE;
			}else if(isHwSupported && isSwSupported){
				if(BoolYN.NO.equals(ctc)){
					return  DRBLevel.NA_OFF;
				}
				return  DRBLevel.DRB_AVAILABLE;
			}else if(!isHwSupported){
				return  DRBLevel.NA_HW_MODEL;
			}else if(!isSwSupported){
				return DRBLevel.NA_SW_NOT_SUPPORT;
			}

		}
		return drbLvl;
	}


	public boolean isDrbSupprotBySW() {
		return  getMetaLightNE().getSystemParams().isDRBSwSupport();
	}
	private void associatePropML3000() {
		try{
			// Covers every setting and status field a full retrieve carries, SST included; the map
			// object is created before it is filled.
			prop_ML3000 = new HashMap<>();
			prop_ML3000.put(Property.SST_VER,"sst");
			associateProperty(prop_ML3000,HSLProperty.BWTARGET,"bwTarget");
			associateProperty(prop_ML3000,HSLProperty.SNRMREQ,"snrMarginReq");
			associateProperty(prop_ML3000,HSLProperty.BWCALIB,"bwCalib");
			associateProperty(prop_ML3000,HSLProperty.LINESQUAL,"linesQual");
			associateProperty(prop_ML3000,HSLProperty.CALIBPROG,"calibProg");	
			associateProperty(prop_ML3000,HSLProperty.CALIBDATE,"calibDate");
			associateProperty(prop_ML3000,HSLProperty.CALIBTIME,"calibTime");
			associateProperty(prop_ML3000, HSLProperty.LINESLOWRATE, "linesLowRate");		
			associateProperty(prop_ML3000,HSLProperty.BWAV,"bwAvailable");
			associateProperty(prop_ML3000,HSLProperty.BWCONNS,"bwConns");
			associateProperty(prop_ML3000,HSLProperty.EWL,"ewl");		
			associateProperty(prop_ML3000,HSLProperty.EWLU,"ewlu");
			associateProperty(prop_ML3000,HSLProperty.SMODE,"smode");
			associateProperty(prop_ML3000,HSLProperty.LINESACT,"linesAct");
			associateProperty(prop_ML3000,HSLProperty.FORCERATE,"forceRate");
			associateProperty(prop_ML3000,HSLProperty.CPECTC,"cpectc");
			associateProperty(prop_ML3000,HSLProperty.LNKID,"lnkid");
			associateProperty(prop_ML3000,HSLProperty.LINES,"lines");
			associateProperty(prop_ML3000,HSLProperty.PEERSW,"peersw");
			associateProperty(prop_ML3000,HSLProperty.LASTCALIBFLT,"calibFlt");      
			associateProperty(prop_ML3000,HSLProperty.CALIBCOUNT,"calibFltCount");
			associateProperty(prop_ML3000,HSLProperty.AUTOCALIB,"autoCalib");
			associateProperty(prop_ML3000,HSLProperty.SITE,"site");
			associateProperty(prop_ML3000,HSLProperty.LOWBWTH,"lowBw");
			associateProperty(prop_ML3000,HslProperty.REP,"repeater");
			associateProperty(prop_ML3000, HSLProperty.SF, "sf");
			associateProperty(prop_ML3000,HSLProperty.ADAPTIVETB,"adapt");
			associateProperty(prop_ML3000, HSLProperty.MINPBO,"minpbo");
			associateProperty(prop_ML3000, HSLProperty.LONGDESCR,"longdescr");	   
			associateProperty(prop_ML3000, HSLProperty.RATEADJUST,"rateadjust");  		
			associateProperty(prop_ML3000,HSLProperty.COFEDREPN,"cofedrepn");
			associateProperty(prop_ML3000, HSLProperty.LNKERATECAP,"lnkErateCap");
			associateProperty(prop_ML3000, HSLProperty.ALLOWERATES,"allowErates");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWTH, "restoreBwTh");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWTIME, "restoreBwTime");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWDAY, "restoreBwDay");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWTH2, "restoreBwTh2");
			associateProperty(prop_ML3000, HSLProperty.MAXPBO,"maxpbo");
			associateProperty(prop_ML3000,HSLProperty.CKTTYPE,"cktType");
			associateProperty(prop_ML3000,HSLProperty.CPEVENDOR,"cpeVendor");
			associateProperty(prop_ML3000,HSLProperty.LLCFTRGTH,"llcfTrgth");
			associateProperty(prop_ML3000, HSLProperty.DRBLVL, "drbLvl");
			associateProperty(prop_ML3000, HSLProperty.DMT,"dmt");
			associateProperty(prop_ML3000, HSLProperty.DMTTEMPLATEID,"dmtTemplate");
			associateProperty(prop_ML3000, HSLProperty.DMT_CO_FOUND,"dmtCOFound");
			associateProperty(prop_ML3000, HSLProperty.DSBWCALIB,"bwCalibDS");
			associateProperty(prop_ML3000, HSLProperty.USBWCALIB,"bwCalibUS");
			associateProperty(prop_ML3000, HSLProperty.DSBWAV,"bwAvailDS");
			associateProperty(prop_ML3000, HSLProperty.USBWAV,"bwAvailUS"); 
			associateProperty(prop_ML3000, HSLProperty.DSTOTALBW,"bwTotalAvailDS"); 
			associateProperty(prop_ML3000, HSLProperty.USTOTALBW,"bwTotalAvailUS"); 
			associateProperty(prop_ML3000, HSLProperty.TEMPLATEFD,"templateFd"); 
			associateProperty(prop_ML3000, HSLProperty.DPBOPROFILE,"dpboProfile"); 
			associateProperty(prop_ML3000, HSLProperty.DPBOESEL,"dpboEsel");
			associateProperty(prop_ML3000, HSLProperty.LOWBWDSTH,"lowBwDSTh");
			associateProperty(prop_ML3000, HSLProperty.LOWBWUSTH,"lowBwUSTh");
			associateProperty(prop_ML3000, HSLProperty.LASTBWRSTRSTART, "lastBWRstRstart");  
			associateProperty(prop_ML3000, HSLProperty.BBA,"bbaState");
			associateProperty(prop_ML3000, HSLProperty.IL300KDS,"il300KDs");
			associateProperty(prop_ML3000, HSLProperty.IL100KUS,"il100KUs");
			associateProperty(prop_ML3000, HSLProperty.LOWBWTHFORMM,"lowBwThFromMM");
			associateProperty(prop_ML3000, HSLProperty.ENABLE_QUARANTINE,"quarantineEnable");
		}catch(NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the COHSL fields not found");
		}
	}

	public BoolYN getDmt() {
		return dmt;
	}
	public boolean isDMTOn() {
		// A null flag counts as off.
		if(dmt != null){
			return dmt.booleanValue();
		}else{
			return false;
		}
	}
	public Integer getBwCalibDS() {
		return bwCalibDS;
	}
	public Integer getBwCalibUS() {
		return bwCalibUS;
	}
	public String getTemplateFd() {
		return templateFd;
	}
	@Override
	public Integer getBwAvailDS() {
		// Null becomes 0 here, so callers cannot tell no value from zero bandwidth.
		return bwAvailDS==null?0:bwAvailDS.intValue();
	}
	@Override
	public Integer getBwAvailUS() {
		return bwAvailUS==null?0:bwAvailUS.intValue();
	}

	/**
	 * 
	 * @return the EgressBWAvailable value which used to egress actual BW, both type of HSL DMT or SMODE is OK.
	 */
	public Integer getEgressBWAvailable() {
		// With DMT YES the raw downstream value is returned and may be null; otherwise bwAvailable
		// is used, or 0 when it is null.
		if(dmt!=null && BoolYN.YES.equals(dmt)) {
			return bwAvailDS;
			// for normal HSL
		}else if(bwAvailable != null) {
			return bwAvailable;
		}else
			return 0;
	}

	/**
	 * 
	 * @return the IngressBWAvailable value which used to originate from the CPE, will be ingressed to the CO. Both type of HSL DMT or SMODE is OK.
	 */
	public Integer getIngressBWAvailable() {
		// Same rule as the egress getter but with the upstream value for DMT.
		if(dmt!=null && BoolYN.YES.equals(dmt)) {
			return bwAvailUS;
			// for normal HSL
		}else if(bwAvailable != null) {
			return bwAvailable;
		}else
			return 0;
	}

	public Integer getLowBWThUS() {
		return lowBwUSTh;
	}
	public void setLowBWThUS(Integer lowBwUSTh) {
		addSetCall("lowBwUSTh", lowBwUSTh);

	}
	public Integer getLowBWThDS() {
		return lowBwDSTh;
	}
	public void setLowBWThDS(Integer lowBwDSTh) {
		addSetCall("lowBwDSTh", lowBwDSTh);

	}

	/**
	 * @return the DPBO profile
	 */
	public  String getDpboProfile() {
		return dpboProfile;
	}
	/** update the DPBO profile value and store it in the setCall map
	 * @param dpboProfile
	 */
	public void setDpboProfile(String dpboProfile) {
		addSetCall("dpboProfile", dpboProfile);
	}


	/**
	 * A DPBO mask frequency breakpoint, 0 <= dpboEsel <= 511.
	 * @return the dpboEsel
	 */
	public  Integer getDpboEsel() {
		return dpboEsel;
	}

	public Integer getMaxDpboEsel() {
		// Fixed bounds 0 to 511 for dpboEsel, as its comment states.
		return 511;
	}
	public Integer getMinDpboEsel() {
		return 0;
	}

	/** update the dpboEsel value and store it in the setCall map
	 * @param dpboEsel
	 */
	public void setDpboEsel(Integer dpboEsel) {
		addSetCall("dpboEsel", dpboEsel);
	}

	public BoolYN getBBAState() {
		return bbaState;
	}


	public void setBBAState(BoolYN bbaState) {
		addSetCall("bbaState", bbaState);
	}

	public Integer getIl300KDs() {
		return il300KDs;
	}

	public void setIl300KDs(Integer il300KDs) {
		addSetCall("il300KDs", il300KDs);
	}

	public Integer getIl100KUs() {
		return il100KUs;
	}

	public void setIl100KUs(Integer il100KUs) {
		addSetCall("il100KUs", il100KUs);
	}

	public BoolYN getLowBwThFromMM() {
		return lowBwThFromMM;
	}

	public void setLowBwThFromMM(BoolYN lowBwThFromMM) {
		addSetCall("lowBwThFromMM", lowBwThFromMM);
	}

	public BoolYN getQuarantineEnable() {
		return quarantineEnable;
	}

	public void setQuarantineEnable(BoolYN quar) {
		addSetCall("quarantineEnable",  quar);
	}

	
	/**
	 * The mode threshold limits are fixed: 100 to 259000 downstream and 100 to 161000 upstream,
	 * whatever the element.
	 */
	public Integer getMinMModeBwThDS() {
		return 100;
	}
	
	public Integer getMaxMModeBwThDS() {
		return 259000;
	}
	
	public Integer getMinMModeBwThUS() {
		return 100;
	}
	
	public Integer getMaxMModeBwThUS() {
		return 161000;
	}

	public Integer getMaxLowBWThDS(){
		// Defaults to 280000; from 7.1.5 on, the model checks replace it with 500000, 400000 or
		// 200000, and other models keep the default.
		Integer maxLowBWThDS = 280000;

		if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_5andUp()){
			if(getMetaLightNE().getProductSupport().isModel748()){
				maxLowBWThDS = 500000;
			}
			else if(getMetaLightNE().getProductSupport().isModel744()){
				maxLowBWThDS = 400000;
			}
			else if(getMetaLightNE().getProductSupport().isModel742()){
				maxLowBWThDS = 200000;
			}   	  
		}
		return maxLowBWThDS;
	}

	public Integer getMinLowBWThDS(){
		return 100;
	}

	public Integer getMaxLowBWThUS(){
		// Upstream counterpart: 180000 by default, and from 7.1.5 on the same model checks give
		// 250000, 200000 or 100000.
		Integer maxLowBWThUS = 180000;

		if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_5andUp()){
			if(getMetaLightNE().getProductSupport().isModel748()){
				maxLowBWThUS = 250000;
			}
			else if(getMetaLightNE().getProductSupport().isModel744()){
				maxLowBWThUS = 200000;
			}
			else if(getMetaLightNE().getProductSupport().isModel742()){
				maxLowBWThUS = 100000;
			}   	  
		}
		return maxLowBWThUS;
	}

	public Integer getMinLowBWThUS(){
		return 100;
	}

	public void clearValues() {
		clearProperties();
	}
	
	public SRULine getFendSRULine() {
		MLPAid[] mlps = getAssignMlpAids();
		// Only the far-end line of the first assigned MLP is used; without assigned MLPs this
		// returns null.
		if(mlps != null && mlps.length > 0) {
			SRULine sruLine = getMetaLightNE().getSruLineSet().getFendSRULine(mlps[0]);
			return sruLine;
		}
		return null;
	}
	
	public String getCPECLEI() {
		SRULine sruLine = getFendSRULine();
        // An empty string means no far-end line was found; the CLEI, SW and HW getters follow the
        // same pattern.
        if (sruLine != null){
        	return sruLine.getCleiCode();
        } 
		
		return "";
	}
	
	public String getCPESWVersion() {
		SRULine sruLine = getFendSRULine();
        if (sruLine != null){
        	return sruLine.getSwVersion();
        } 
		
		return "";
	}
	
	public String getCPEHWVersion() {
		SRULine sruLine = getFendSRULine();
        if (sruLine != null){
        	return sruLine.getHwVersion();
        } 
		
		return "";
	}
	
	public boolean isCPESupportDRB(){
		// From 7.3.0 on, every assigned MLP's far-end line is checked: one line with level N makes
		// it false, and MLPs without a line do not count against it.
		if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()){
			MLP[] mlps = getAssignMlps();
			boolean isAllSupportDRB = true;

			for (MLP mlp : mlps) {
				SRULine sruLine = getMetaLightNE().getSruLineSet().getFendSRULine(mlp.getAid());
				if ( sruLine != null){
					if(CPEDRBLevel.N.equals(sruLine.getCPEDrb()))
					{
						isAllSupportDRB = false;
						break;
					}
				}
			}  

			return isAllSupportDRB;
		}else{
			// Before 7.3.0 the model62xi check wins, then a third-party CPE or a CLEI outside the
			// known list gives false.
			if(getMetaLightNE().getProductSupport().isModel62xi()) {
				return true;
			}
			boolean isCPEGreen = isCPEGreen();
			if(is3RDPartyCpe())
				return false;
			if(!isCPEGreen)
				return false;
			else
			{
				boolean isCPEHwSupport = isHWSupportDRB();
				boolean verSupport = isSWSupportDRB();
				// Only a known CLEI whose software passes while its hardware version fails gives
				// false; every other case counts as supported.
				if(isCPEGreen && verSupport && !isCPEHwSupport)
					return false; // CPE not supported DRB
				else
					return true; // CPE supported DRB
			}
		}
	}

	public CPEDRBLevel getCPEDRBLevel(){
		MLP[] mlps = getAssignMlps();
		// The first assigned MLP with a far-end line decides; with no such line the level is Y.
		for (MLP mlp : mlps) {
			SRULine sruLine = getMetaLightNE().getSruLineSet().getFendSRULine(mlp.getAid());
			if ( sruLine != null){
				return (CPEDRBLevel) sruLine.getCPEDrb();
			} 
		}
		return CPEDRBLevel.Y;
	}
	
	public CPEDRBLevel getLowestCPEDRBLevel(){
		MLP[] mlps = getAssignMlps();
		// Null when nothing is assigned. N on any line of an enabled MLP wins at once, F comes
		// next, and otherwise Y if any line was seen or NA if none was. For example, lines Y, F
		// and Y give F.
		if(mlps != null && mlps.length != 0) {
		   	  boolean hasLines = false;
			  boolean isCPEFriendly=false;
		      for (MLP mlp : mlps) {
		    	  if(mlp.isEnabled()) {
		    		  SRULine[] sruLine = getMetaLightNE().getSruLineSet().getSRULineNoNend(mlp.getAid());
		    		  for(SRULine line: sruLine){
		    			  if(CPEDRBLevel.N.equals(line.getCPEDrb())){
		    				  return CPEDRBLevel.N;
		    			  } if(CPEDRBLevel.F.equals(line.getCPEDrb())){
		    				  isCPEFriendly = true;
		    			  }
		    			  hasLines = true;
		    		  }
		    	  }
		      }
		      if(isCPEFriendly) {
		    	  return CPEDRBLevel.F; 
		      } 
		      if (hasLines) {
		    	  return CPEDRBLevel.Y; 
		      }else {
		    	  return CPEDRBLevel.NA; 
		      }
		   
		} 
		return null;
	}
	
	public boolean isCPEGreen(){
		String clei = getCPECLEI();
		// A null CLEI counts as green; getCPECLEI returns an empty string, not null, when there is
		// no far-end line, and that case goes on to the list check.
		if(clei == null){//no CLEI from CPE
			return true;	
		}
		
		// Exact-match test against a fixed list of CLEI codes; any code outside it is not green.
		if ( !("COMWZ10FRA".equals(clei)||"COMDD00ARA".equals(clei) ||"COM1110FRA".equals(clei)
				|| "CMMC810FRA".equals(clei)||"COMW210FRA".equals(clei)|| "COMW110FRA".equals(clei)
				|| "COMK500ERA".equals(clei)||"COMK600ERA".equals(clei) || "COMDE00ARA".equals(clei)
				|| "COMDB00ARA".equals(clei)|| "COMDA00ARA".equals(clei)|| "COM1610FRA".equals(clei)
				|| "COMDC00ARA".equals(clei)|| "COM1210FRA".equals(clei)|| "VAM7T68CRA".equals(clei)
				|| "CMMET10CRA".equals(clei)|| "COUIA4XGAA".equals(clei))){
			return false;
		}
		return true;
	}
	
    public boolean is3RDPartyCpe(){
        // With no detected CPE this is false.
        IDetectedCPE detectedCPE = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
        if(detectedCPE != null){
            return detectedCPE.is3RDPartyCpe();
        }

        return false;
    }

	public boolean isHWSupportDRB(){
		// Plain string comparison: "B04" and "C01" sort after "B03" and pass, while "B03", "A09"
		// and the empty string returned when no far-end line exists do not.
		String version="B03";
		// the CPE HW version must be above "B03" to support DRB
		return  (version.compareTo(getCPEHWVersion()) < 0 ? true : false);
		
		
	}
	
	public boolean isSWSupportDRB(){
		String swVer = getCPESwversion();
		
		// The parenthesised condition is the null-and-empty test, so only an empty version uses
		// the 7.0 check; null and any non-empty version return true.
		boolean isTl1VerSupport = ProductSupport.isTl1VerSupportandUp(swVer,7.0); 
		return swVer!= null && swVer.isEmpty() ? isTl1VerSupport : true ;
	}
	
	
	
	public String getCPESwversion() {
		IDetectedCPE detectedCPE = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
		// An empty string stands for no detected CPE.
		if(detectedCPE !=null ) {
			return detectedCPE.getDetectedCpeTl1Version() ;
		}
		return "";
	}
	
	public boolean atLestOneMLUNotSupportDRB(){
		// 7.0-and-up model60 elements never report an MLU without DRB support; only model2300
		// elements from 7.2.0 check their assigned MLU cards, and other elements give false.
		if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()
				&& getMetaLightNE().getProductSupport().isModel60() ){
			return false;
		}
		else if((getMetaLightNE().getProductSupport().isModel2300())&&
				(getMetaLightNE().getProductSupport().isTl1VerSupport_7_2_0andUp())){ 
			// getAssignMLU can list a card more than once, which does not change the answer.
			List<MLU> mlus = getAssignMLU(); 
			for (MLU mlu : mlus) {
				if(!mlu.isMLUSupportDRB()){
					return true; 
				}
			}
		}
		return false;
	}

	/**
	 * @return the bwTotalAvailDS
	 */
	@Override
	public Integer getBwTotalAvailDS() {
		return bwTotalAvailDS;
	}

	/**
	 * @return the bwTotalAvailUS
	 */
	@Override
	public Integer getBwTotalAvailUS() {
		return bwTotalAvailUS;
	}
	
	 @Override
	 public boolean isSSTContains(StringEnumeration secondaryState) {
	      // Membership test on the parsed SST set; it relies on the set holding the same
	      // enumeration objects as the argument.
	      return getSSTSet().contains(secondaryState);
	  }
}
