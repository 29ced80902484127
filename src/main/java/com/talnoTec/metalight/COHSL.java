/*
 * Models one HSL of a MetaLight network element on the client side. Fields mirror what the NE
 * reports, and setters only queue field edits through addSetCall into a transaction that
 * doUpdateAgent or updateAgent turns into TL1 commands. refresh runs a retrieve command off the
 * Swing event thread, then copies the response line into fields on the event thread through a
 * static map from property to field name. notifyNewAutonomous applies a smaller event map and may
 * refresh this HSL, the peer HSL on the CPE's NE and its MLPs. Both maps and several bandwidth
 * limits are static, so all instances share them. The constructor registers with the NE's
 * autonomous dispatcher and destroy unregisters.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.properties.HSLProperty;
import com.talnoTec.formatter.properties.T1PortProperty;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.HSLCalibFlt;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;
import com.talnoTec.util.XMLVerParamsUtil;
import com.talnoTec.version.ProductSupport;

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
 * Class <code>COHSL</code> is used to manage HSL card
 * 
 */
public class COHSL extends HSL implements AutonomousClient {

	/**
	 *	Maximum power back off value.
	 */
	private Integer maxpbo;

	 /**
	 *	DRB level as reported by the NE.
	 */
	private DRBLevel drbLvl;

	/**
	 * Parses calibration stamps that carry no year; getCalibDate joins calibDate and calibTime
	 * with a comma to match this pattern.
	 */
	private final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

	/**
	 * Same as formatter but with a two-digit year first; getCalibDate tries it only for TL1 7.0
	 * and later.
	 */
	private final DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");

	/**
	 * Dash-separated pattern with year, used only to parse lastBWRstRstart.
	 */
	private final DateFormat formatterWithYear2 = new SimpleDateFormatWithYear("yy-MM-dd-HH-mm-ss");

	/**
	 * Field Minimum Power Back Off Value
	 */
	private Integer minpbo;
	/**
	 * Field Reported bandwidth is based on actual physical connectivity at the physical layer
	 */
	private Integer bwTarget;

	/**
	 * Field Number of lines required for modem adding.
	 */
	private Integer linesReq;

	/**
	 * Field Number of protected lines which must be available for adding CPE.
	 */
	private Integer linesProtReq;

	/**
	 * Field Protected bandwidth required.
	 */
	private Integer bwProtReq;

	/**
	 * Field Signal to Noise ratio margin required in DB for calibrated speeds above the
	 * requested/configured bandwidth to be available.
	 */
	private Integer snrMarginReq;

	/**
	 * Field Max bandwidth at which the modem is calibrated.
	 */
	private Integer bwCalib;

	/**
	 * Field Number of currently qualified lines for CPE modem adding.
	 */
	private Integer linesQual;

	/**
	 * Field Calibration progress percent string.
	 */
	private String calibProg;

	/**
	 * Field Calibrated At Time - DATE
	 */
	private String calibDate;

	/**
	 * Field Calibrated At Time - TIME
	 */
	private String calibTime;

	/**
	 * Field Last calibration fault.
	 */
	private HSLCalibFlt calibFlt;

	/**
	 * Field Number of consequent failed calibrations.
	 */
	private Integer calibFltCount;

	/**
	 * Field Number of lines trained at a rate lower than the configured BW target.
	 */
	private Integer linesLowRate;

	/**
	 * Field Number of protected lines available for CPE modem adding.
	 */
	private Integer linesProtAvail;

	/**
	 * Field Aggregated bandwidth available for CPE modem adding.
	 */
	private Integer bwAvailable;

	/**
	 * Field Bandwidth connections: This is the total requested bandwidth by the modems that are
	 * assigned to this HSL.
	 */
	private Integer bwConns;

	/**
	 * Field Protected bandwidth available for CPE modem adding.
	 */
	private Integer bwProtAvailable;

	/**
	 * Field Peer software revision
	 */
	private String peerRev;

	/**
	 * Field Inter-leaver activation
	 */
	private IntrlvrAct interLeaver;

	/**
	 * Field Sealing current
	 */
	private BoolYN sealCurr;

	/**
	 * Field Enable fix rate
	 */
	private BoolYN fixRate;

	/**
	 * Field Maximum payload data rate allowed for this link
	 */
	private MaxRate mlpRate;

	/**
	 * Field Equivalent work length
	 */
	private Integer ewl;

	/**
	 * Field Unit for entering equivalent work length.
	 */
	private LengthUnit ewlu;

	/**
	 * Field Defines the spectral, or frequency, mode.
	 */
	private String smode;

	/**
	 * Field Number of lines active. lines that were calibrated and are now training
	 */
	private Integer linesAct;

	/**
	 * Field Maximum rate the CO can use. Value data in KB
	 */
	private Integer forceRate;

	/**
	 * Field Enable Clear Channel
	 */
	private BoolYN cpectc;

	/**
	 * Field Defines whether this HSL is associated with a CO or CPE
	 */
	private Site site;

	/**
	 * Filled from the SF property by the full property map and edited through setSf.
	 */
	private BoolYN sf;

	/**
	 * Filled from the ADAPTIVETB property and edited through setAdapt.
	 */
	private BoolYN adapt;

	/**
	 * Field Bandwidth cutoff, HSL NE will be considered out of service when its available
	 * bandwidth for adding is below this level
	 */
	private Integer lowBw;

	/**
	 * Field Link Identifier
	 */
	private String lnkid;

	/**
	 * Field Long description
	 */
	private String longdescr;

	/**
	 * Field CO fed repeaters type.
	 */
	private COfedRepeatersType cofedrepn;

	/**
	 * Field Enable HSL Rate Adjust upon detection of error
	 */
	private BoolYN rateadjust;

	/**
	 * This field describe the max number of lines in link.
	 */
	private Integer lines;

	/**
	 * This field present the peer software revision
	 */
	private String peersw;

	/**
	 * Filled from the AUTOCALIB property; setAutoCalib queues a change without touching this
	 * value.
	 */
	private BoolYN autoCalib;

	/**
	 * Filled from the REP property; a YES value raises the minimum bandwidth target to 900 and
	 * turns ERATECAPMIS into ERATECAPMISREP in the state lists.
	 */
	private BoolYN repeater;

    /**
     * One holder per HSL, created in the constructor, fed the SST and percent string on every
     * refresh and autonomous report, and destroyed and nulled in destroy.
     */
    private CalibrationProgress calibProgress;

    private CKTType cktType;

	/**
	 * Vendor string reported by the NE; it is compared by exact equals with the vendor name
	 * constants below.
	 */
	private String cpeVendor;

    /**
     * Command template that updateAgent sends; init and initDMT must set it before calling
     * updateAgent.
     */
    private MetaLightCommand updateCommand;
	
	/**
	 * Its setter writes the field as well as the transaction, because doUpdateAgent reads the
	 * field after the transaction copy is nulled.
	 */
	private Integer llcfTrgth;

	private Erates lnkErateCap;

	private BoolYN allowErates;

	/**
	 * The restore bandwidth fields are set both locally and in the transaction, so doUpdateAgent
	 * can resend them in the extended edit command.
	 */
	private Integer restoreBwTh;

	private String restoreBwTime;

	private String restoreBwDay;

	/**
	 * Raw timestamp string; getLastBWRstRstart parses it with formatterWithYear2.
	 */
	private String lastBWRstRstart;

	private Integer restoreBwTh2;

	/**
	 * The same NE passed to the superclass, kept here for product support and HSL list lookups.
	 */
	private MetaLightNE ne;

    /**
     * When YES, the downstream and upstream values replace the aggregate bwAvailable in the
     * available bandwidth getters.
     */
    private BoolYN dmt;

	private Integer bwCalibDS;

	private Integer bwCalibUS;

    private Integer bwAvailDS;

	private Integer bwAvailUS;

	private Integer bwTotalAvailDS;

	private Integer bwTotalAvailUS;

	/**
	 * Template identifier; getDmtTemplateName resolves it to a display name through the NE's
	 * template set.
	 */
	private String dmtTemplate;

	private String dmtBackTemplate;

	/**
	 * When non-null, a refresh triggered by an autonomous report also refreshes the NE's detected
	 * CPE list.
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

	private BoolYN quarantineEnable;

	private HsTonesMode hscarierset;

	private HsTonesMode ahscarierset;

	/**
	 * setEfmMode writes this field directly, and doUpdateAgent reads it to build the extended edit
	 * for model 700 CPEs.
	 */
	private EfmMode efmmode;

	/**
	 * Builds the static map used for autonomous HSL reports, so those reports update only the SST
	 * and the counters and bandwidth fields listed here. Each value is the name of the field that
	 * applyValues writes; REPT_SST targets the inherited sst field.
	 */
	private void initRept100e() {
    	rept_prop = new HashMap<Property, String>();
		rept_prop.put(HSLProperty.REPT_SST, "sst");
        try {
			associateProperty(rept_prop, HSLProperty.LINESQUAL, "linesQual");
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
            // Turns the checked exception into an unchecked one, so the callers of
            // getEventProperties need no throws clause.
            throw new InternalSoftwareException("One of the HSL fields not found rept100e");
        }
    }

    /**
     * Records one property to field name pair; the field name is stored as given and is not
     * checked against the class here.
     */
    private void associateProperty(Map<Property, String> map, Property property, String fieldName) throws NoSuchFieldException {
        map.put(property, fieldName);
    }


    public static Integer DEFAULT_LINE_PROT;

	/**
	 * Per instance: the constructor may replace it with the XML device parameter, and
	 * getMaxBwTargetForMl60 may rewrite it again.
	 */
	public int MAX_BW_TARGET = 43300; // Max default value supported by SW.
										// Information is read from XML

	public int MIN_BW_TARGET;

	public static int MAX_LINE_PROT;

	public static int MIN_LINES_REQ;

	/**
	 * Protected bandwidth tops out at 4000 in steps of BW_PROT_INTERVAL, which is 100.
	 */
	public static final int MAX_BW_PROT = 4000;

	public static final int BW_PROT_INTERVAL = 100;

	/**
	 * Static but written by every constructor, so the last HSL created sets it for all instances;
	 * the shown code always writes 1.
	 */
	public static int BW_TARG_INTERVAL;

	/**
	 * Equivalent work length runs from 1000 to 21000 feet, or from 300 to 7000 meters, in steps of
	 * EWL_INTERVAL, which is 100.
	 */
	public static final int MAX_EWL_FOOT = 21000;

	public static final int MIN_EWL_FOOT = 1000;

	public static final int MAX_EWL_METER = 7000;

	public static final int MIN_EWL_METER = 300;

	public static final int EWL_INTERVAL = 100;

	/**
	 * Force rate runs from 192 to 4608 in steps of 64; 192 is 3 times 64 and 4608 is 72 times 64,
	 * which gives 70 possible values.
	 */
	public static final int MIN_FORCERATE = 192;

	public static final int MAX_FORCERATE = 4608;

	public static final int FORCERATE_INTERVAL = 64;

	/**
	 * Static and reset by every constructor; the shown code always writes 3.
	 */
	public static int RATE_IN_DIAG_MODE;

    public static final Integer DEFAULT_BW_PROT = new Integer(0);

    /**
     * Vendor names compared with cpeVendor by exact equals; the variant with a leading space is a
     * separate value and is checked on its own in isCPE3RDParty.
     */
    public static final String DALMETRO_CPE_VENDOR_NAME = "ATNW";

	public static final String DALMETRO_CPE_VENDOR_NAME1 = " ATNW";

	public static final String ITAS_CPE_VENDOR_NAME = "ATNW1";

	public static final String ONEACCES_CPE_VENDOR_NAME = "ONEACCES";
	
	public static final String TAINET_CPE_VENDOR_NAME = "ATNW3";

    /**
     * Key used to look up the maximum bandwidth target in the XML version parameters.
     */
    private static final String DEVICE_MAX_BW_TARGET = "maxBwTarget";

	/**
	 * HSL constructor
	 * 
	 * @param index
	 *            tells which HSL
	 * @param ne
	 *            the MetaLight network element
	 */
	public COHSL(int index, MetaLightNE ne) {
		// The AID is built from the index, so each index gives one HSL entity on this NE.
		super(HSLAid.HSL(index), ne);
		this.ne = ne;
		calibProgress = new CalibrationProgress(index, ne);
		// From here on the dispatcher can call accept and notifyNewAutonomous on this object;
		// destroy must remove it.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		// These static limits are reset on each construction before the product checks below
		// refine them.
		MIN_BW_TARGET = 100;
		BW_TARG_INTERVAL = 1;
		RATE_IN_DIAG_MODE = 3;
		// ML50 cards use fixed limits; any other product takes the maximum from the XML parameters
		// when present.
		if(ne.getProductSupport().isSupported(SupportItem.ML50_CARD)) {
			MAX_BW_TARGET = 43300; //ML50 default value
			MIN_BW_TARGET = 400;
			BW_TARG_INTERVAL = 1;
			RATE_IN_DIAG_MODE = 3;
		} else {
			String iMaxBWTrgth = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_BW_TARGET, ne);
			if(iMaxBWTrgth != null) {
				// Integer.parseInt throws NumberFormatException if the XML value is not a decimal
				// number, and construction then fails.
				MAX_BW_TARGET = Integer.parseInt(iMaxBWTrgth);
			}
			if(ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
				BW_TARG_INTERVAL = 1;
				RATE_IN_DIAG_MODE = 3;
			}
		}
        if(ne.getProductSupport().isSupported(SupportItem.ANFP_CKTTYPE)) {

        }
	}

	/**
	 * Autonomous alarms/events acceptance method.
	 * 
	 * @param message
	 *            TL1Autonomous
	 * @return returns true if message accepted, false otherwise
	 */
	@Override
	public boolean accept(TL1Autonomous message) {
		// Accepts only reports from this NE's TID whose type is HSL or EVT_HSL. The entity AID is
		// compared with ==, so it matches only when the line carries the same AID object that
		// getAid returns.
		return (message.getSid().equals(getMetaLightNE().getTID())
                && (message.getReport() == AutonomousReport.HSL || 
				message.getReport() == AutonomousReport.EVT_HSL) && message
				.getLine().getPropertyValue(Property.ENTITY_VER) == getAid());
	}

    @Override
    public void destroy() {
        // The calibration holder is released first and nulled, so a second destroy call skips it.
        if (calibProgress != null) {
            calibProgress.destroy();
            calibProgress = null;
        }
        // Each link in the chain is checked for null, so destroy also works after the NE interface
        // or dispatcher is gone.
        if (getMetaLightNE()!=null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    /**
	 * Refresh this HSL. Retrieve data from agent;
	 */
	@Override
	public void refresh(final boolean refreshAlarms) {
		// TL1 commands block, so a call made on the event thread is handed to the NE's TL1 worker
		// and re-enters refresh there.
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh(refreshAlarms);
				}
			});
			return;
		}
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(
				getRefreshCommand().createTL1Command());
		TL1Response alarmsResponse = null;
		// Alarms are fetched only when asked for and when the retrieve returned at least one line.
		if (refreshAlarms && response.getLines().length > 0) {
			MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
			// NEs that report a year in alarms get the two-argument RetrieveConditions form.
			if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
				retrieveAlarmsCommand = new RetrieveConditions(getAid(), true);
			}
			alarmsResponse = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
		}
		// Final copy so the anonymous Runnable below can capture it.
		final TL1Response alarmsResp = alarmsResponse;
		try {
			// Fields are written on the event thread, and this worker waits until they are applied
			// before it refreshes the port.
			SwingUtilities.invokeAndWait(new Runnable() {

				public void run() {
					// The enabled state has to be updated from the response first, because the
					// branch below depends on it.
					updateEnabledState(response);
					if (isEnabled()) {
						// applyProperties returns true when any mapped field changed, and only
						// then is entityChanged raised.
						if (response.getLines()[0].applyProperties(COHSL.this, getProperties())) {
							entityChanged = true;
						}
						applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(T1PortProperty.PST_VER));
						// The calibration holder reads the SST and percent just written by
						// applyProperties.
						calibProgress.setSST(sst);
						calibProgress.setPercentDone(calibProg);
						if (refreshAlarms) {
							refreshAlarms(alarmsResp);
						}
					} else {
						// A disabled HSL counts as changed and has all its mapped fields cleared.
						entityChanged = true;
						clearProperties();
					}
					manageEvents();
				}
			});
		} catch ( Exception exc) {
			// Any exception from the event-thread work, including interruption, is handed to
			// ExcHandler, and the method goes on to refresh the port.
			new ExcHandler().handle(exc);
		}
		refreshPort();
		// Lets the frame menu re-evaluate which actions are available for the new state.
		if(getNetworkElement() != null && ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu() != null)
			((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();
	}

	/**
	 * Set the 'Sealing Current' field
	 * 
	 * @param sealCurr
	 *            new field value
	 */
	public void setSealCurr(Boolean sealCurr) {
		// Maps TRUE to YES and anything else to NO; the argument must not be null because equals
		// is called on it.
		addSetCall("sealCurr", sealCurr.equals(Boolean.TRUE)?BoolYN.YES:BoolYN.NO);
	}

	/**
	 * Set 'Inter-leaver Activation' field
	 * 
	 * @param interLeaver
	 *            new field value
	 */
	public void setInterleaverActivation(IntrlvrAct interLeaver) {
		addSetCall("interLeaver", interLeaver);
	}

	/**
	 * Autonomous data notification method.
	 * 
	 * @param msg
	 *            TL1 autonomous message by which notification of new autonomous data is being issued
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Only HSL reports change fields; EVT_HSL reports only trigger an alarm refresh.
		if (msg.getReport() == AutonomousReport.HSL) {
			// The old status and SST are captured before applyValues overwrites sst, so the change
			// tests below can compare old and new.
			HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
			String old_sst = getSST();
			// Uses the event map, so only the fields listed in initRept100e come from this report.
			entityChanged = msg.getLine().applyValues(this, getEventProperties(), false);
            String new_sst = getSST();
            calibProgress.setSST(sst);
			calibProgress.setPercentDone(calibProg);
			// LINES is not in the event map, so it is read from the line here; DSBWAV, LINESACT
			// and USBWAV are read again the same way.
			Object obj = msg.getLine().getPropertyValue(HSLProperty.LINES);
			if (obj != null) {
				if (obj != lines) {
					entityChanged = true;
				}
				lines = (Integer) obj;
			}
			obj = msg.getLine().getPropertyValue(HSLProperty.LINESACT);
			if (obj != null) {
				if (obj != linesAct) {
					entityChanged = true;
				}
				linesAct = (Integer) obj;
			}
			obj = msg.getLine().getPropertyValue(HSLProperty.DSBWAV);
			if (obj != null) {
				if (obj != bwAvailDS) {
					entityChanged = true;
				}
				bwAvailDS = (Integer) obj;
			}
			obj = msg.getLine().getPropertyValue(HSLProperty.USBWAV);
			if (obj != null) {
				if (obj != bwAvailUS) {
					entityChanged = true;
				}
				bwAvailUS = (Integer) obj;
			}
			// A full refresh follows when the old SST was unknown, when the SST text differs
			// ignoring case, or when any field changed.
			if (old_sst == null || !old_sst.equalsIgnoreCase(new_sst) || entityChanged) {
				this.refresh();
                if (dmtCOFound != null) {
                    getMetaLightNE().getDetectedCPEsList().refresh();
                }
			}
			HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
			// MLPs and the detected CPE entry are refreshed whenever the status crosses into or
			// out of UP, and on every report for an STU_R site.
			if ((old_opstatus != HSLOperationStatus.UP && new_opstatus == HSLOperationStatus.UP)
					|| (old_opstatus == HSLOperationStatus.UP && new_opstatus != HSLOperationStatus.UP)
                    || Site.STU_R.equals(getSite())) {

				// Refresh the assigned MLPs and update the detected CPEs list.
				getMetaLightNE().refreshEntities(getAssignMlpAids());
                getMetaLightNE().getDetectedCPEsList().updateDetectedCPEByHSL(this);
			}
			if (entityChanged) {
				// When values changed, the matching HSL on the CPE's NE and its MLPs are refreshed
				// too.
				refreshCPEsHSLAndMLPs();
			}
			manageEvents();
		} else if (msg.getReport() == AutonomousReport.EVT_HSL) {
			refreshAlarms();
		}
	}
	
	/**
	 * Follows the detected CPE entry for this HSL to its NE by TID, then refreshes the HSL there
	 * at the remote index and every MLP assigned to it. A missing CPE entry or unattached NE skips
	 * the work. Exceptions, including the NullPointerException when the peer AID is null, are
	 * printed and not passed on.
	 */
	private void refreshCPEsHSLAndMLPs() {
		CAid hslAidPeer = getPeerHslAsAid();
		IDetectedCPE detectedCpe =  getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
		try {
			if (detectedCpe != null) {
				IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid());
				if (versionNetwork != null && versionNetwork.getAttached() != null) {
					IMetaLightNE peerMetalightNe = versionNetwork.getAttached();
					IHSL hslPeer = peerMetalightNe.getIHSL(hslAidPeer.getIndexes()[0]);
					hslPeer.refresh();
					CAid[] assignMLPs = hslPeer.getAssignMlpAids();
					for (CAid aid : assignMLPs) {
						CAgentEntity entityMLP = peerMetalightNe.getEntity(aid);
						if (entityMLP != null) {
							entityMLP.refresh();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Integer getLinesProtRequired() {
		return linesProtReq;
	}

	public Integer getLinesProtAvailable() {
		return linesProtAvail;
	}

    /**
     * With DMT on, the downstream value is reported; otherwise the aggregate value; a null value
     * in either case becomes 0.
     */
    @Override
    public Integer getBWAvailable() {
        if(isDMTOn()) {
            return bwAvailDS == null ? 0 : bwAvailDS;
        }
		return bwAvailable == null ? 0 : bwAvailable;
	}

	/**
	 * Returns bwConns, the total bandwidth requested by the modems assigned to this HSL.
	 */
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

	/**
	 * Returns the same field as getRepeater.
	 */
	public BoolYN getRep() {
		return repeater;
	}

	/**
	 * Before TL1 7.0 the stamp has no year, so the year is set to 1970 whatever the parser filled
	 * in. From 7.0 on the with-year pattern is tried, and a RuntimeException falls back to the
	 * no-year pattern. A ParseException from either path reaches the outer catch and gives null,
	 * as do null calibDate or calibTime.
	 */
	public Date getCalibDate() {
		try {
			if (!ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
				Date parsed_date = formatter.parse(calibDate + "," + calibTime);
				Calendar cal = Calendar.getInstance();
				cal.setTime(parsed_date);
				cal.set(Calendar.YEAR, 1970);
				parsed_date = cal.getTime();
				return parsed_date;
			} else {
				try {
					return formatterWithYear.parse(calibDate + "," + calibTime);
				} catch (RuntimeException e) {
					return formatter.parse(calibDate + "," + calibTime);
				}
			}
		} catch (ParseException exc) {}
		return null;
	}

	public Integer getSnrMarginReq() {
		return snrMarginReq;
	}

	/**
	 * @return the calibration progress holder.
	 */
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

	public void setCktType(CKTType type) {
		addSetCall("cktType", type);
	}

	@Override
	public Integer getLinesActive() {
		// Null becomes 0, so callers can do arithmetic on the result.
		return linesAct == null ? 0 : linesAct;
	}

	/**
	 * The CUSTOM marker is resolved to the NE's custom spectral mode; any other string is
	 * converted by SpectralMode.valueOf, and null gives null.
	 */
	public SpectralMode getSpectralMode() {
        if (smode == null) {
            return null;
        }
        
        if (smode.equals(SpectralMode.CUSTOM.getValue())) {
            return ((COMetaLightNE)getMetaLightNE()).getCustomeSpectralMode();
        } else {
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
	
	@Override
	public boolean isCo() {
		// A site that is not set counts as not CO.
		if(site != null) {
			return site.equals(Site.STU_C);
		} else {
			return false;
		}
	}
	
	@Override
	public boolean isCpe() {
		// The constant comes first, so a null site gives false.
		return Site.STU_R.equals(site);
	}

	public String getLnkid() {
		return lnkid;
	}

	public String getLongDescr() {
		return longdescr;
	}

	public COfedRepeatersType getCofedrepn() {
		// Falls back to ANY when the NE has not reported a value; getCofedrepnNoDefault returns
		// the raw field.
		if(cofedrepn == null) {
			return COfedRepeatersType.ANY;
		}
		return cofedrepn;
	}

	public COfedRepeatersType getCofedrepnNoDefault() {
		return cofedrepn;
	}

	/**
	 * Getter for property lines.
	 * 
	 * @return Value of property lines.
	 * 
	 */
	public Integer getLines() {
		return lines;
	}

	/**
	 * Getter for property peersw.
	 * 
	 * @return Value of property peersw.
	 * 
	 */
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
    
	public CKTType getCktType() {
		return cktType;
	}
	
	public Erates getLnkErateCap() {
		return lnkErateCap;
	}

	/**
	 * Collects the calibration failure states found in the SST in a fixed order: NOTRFC,
	 * DSSCAPMIS, DRBCAPMIS, DRBFRNDCAPMIS, ERATECAPMIS, NOOPTCALIB, EQPTMIS, QRTNMIS. With the
	 * repeater set, ERATECAPMIS is reported as ERATECAPMISREP. Example: SST set {QRTNMIS, NOTRFC}
	 * gives [NOTRFC, QRTNMIS]; no matches give an empty array.
	 */
	public HSLSecondaryState[] getCalibrateFailed() {
		Set<Object> sstset = getSSTSet();
		ArrayList<HSLSecondaryState> hslSSTList = new ArrayList<HSLSecondaryState>();
		if (sstset.contains(HSLSecondaryState.NOTRFC)) {
			hslSSTList.add(HSLSecondaryState.NOTRFC);
		}
		if (sstset.contains(HSLSecondaryState.DSSCAPMIS)) {
			hslSSTList.add(HSLSecondaryState.DSSCAPMIS);
		}
		if (sstset.contains(HSLSecondaryState.DRBCAPMIS)) {
			hslSSTList.add(HSLSecondaryState.DRBCAPMIS);
		}
		if (sstset.contains(HSLSecondaryState.DRBFRNDCAPMIS)) {
			hslSSTList.add(HSLSecondaryState.DRBFRNDCAPMIS);
		}
		if (sstset.contains(HSLSecondaryState.ERATECAPMIS)) {
			if(getRepeater()!=null && getRepeater().booleanValue()) {
				hslSSTList.add(HSLSecondaryState.ERATECAPMISREP);
			} else {
				hslSSTList.add(HSLSecondaryState.ERATECAPMIS);	
			}
		}
		if (sstset.contains(HSLSecondaryState.NOOPTCALIB)) {
			hslSSTList.add(HSLSecondaryState.NOOPTCALIB);
		}
        
        if (sstset.contains(HSLSecondaryState.EQPTMIS)) {
            hslSSTList.add(HSLSecondaryState.EQPTMIS);
        }

        if (sstset.contains(HSLSecondaryState.QRTNMIS)) {
            hslSSTList.add(HSLSecondaryState.QRTNMIS);
        }
		HSLSecondaryState[] hslSSTArray = new HSLSecondaryState[hslSSTList.size()];
		
		hslSSTList.toArray(hslSSTArray);
		return hslSSTArray;
	}
	
	public boolean isSSTConatinsFlt() {
		Set<Object> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.FLT);
	}
	
	/**
	 * Returns the first state present in priority order. This order includes CAPMIS, leaves out
	 * EQPTMIS and checks QRTNMIS before NOOPTCALIB, unlike getCalibrateFailed. Null when none is
	 * present.
	 */
	public HSLSecondaryState getSSTHighestToLow() {
		Set<Object> sstset = getSSTSet();
		if (sstset.contains(HSLSecondaryState.NOTRFC)) {
			return HSLSecondaryState.NOTRFC;
		}
		if (sstset.contains(HSLSecondaryState.DSSCAPMIS)) {
			return HSLSecondaryState.DSSCAPMIS;
		}
		if (sstset.contains(HSLSecondaryState.DRBCAPMIS)) {
			return HSLSecondaryState.DRBCAPMIS;
		}
		if (sstset.contains(HSLSecondaryState.DRBFRNDCAPMIS)) {
			return HSLSecondaryState.DRBFRNDCAPMIS;
		}
		if (sstset.contains(HSLSecondaryState.ERATECAPMIS)) {
			if(getRepeater()!=null && getRepeater().booleanValue()) {
				return HSLSecondaryState.ERATECAPMISREP;
			} else {
				return HSLSecondaryState.ERATECAPMIS;	
			}
		}
		if (sstset.contains(HSLSecondaryState.CAPMIS)) {
			return HSLSecondaryState.CAPMIS;	
		}
		if (sstset.contains(HSLSecondaryState.QRTNMIS)) {
			return HSLSecondaryState.QRTNMIS;
		}		
		if (sstset.contains(HSLSecondaryState.NOOPTCALIB)) {
			return HSLSecondaryState.NOOPTCALIB;
		}
		return null;
	}
	
	public BoolYN getAllowErates() {
		return allowErates;
	}

	/**
	 * This field show the CPE vendor <BR>
	 * 
	 * @return Value of property cpeVendor.
	 * 
	 */
	@Override
	public String getCpeVendor() {
		return cpeVendor;
	}

	public Integer getLlcftrgth() {
		return llcfTrgth;
	}
	
	public Integer getRestoreBwTh() {
		return restoreBwTh;
	}

	public String getRestoreBwTime() {
		return restoreBwTime;
	}

	public String getRestoreBwDay() {
		return restoreBwDay;
	}

	/**
	 * Null when no value was reported or the text does not fit the yy-MM-dd-HH-mm-ss pattern.
	 */
	public Date getLastBWRstRstart() {
		try {
			if (lastBWRstRstart == null){
				return null;
			}
			return formatterWithYear2.parse(lastBWRstRstart);
		} catch (ParseException exc) {
		}
		return null;
	}
	
	public Integer getRestoreBwTh2() {
		return restoreBwTh2;
	}
	
	/**
	 * Tells whether the peer CPE is from a 3rd party vendor.
	 * 
	 * @return true for a 3rd party CPE
	 */
	public boolean isCPE3RDParty() {
        // Counts only when the NE supports third-party CPEs and a vendor was reported. The vendor
        // must match none of the four names it is compared with, and the site must not be STU_R.
        // Example: a vendor equal to ONEACCES_CPE_VENDOR_NAME is not among the four, so it counts
        // as third party here.
        if (ne != null && ne.isSupported(SupportItem.CPE_3RD_PARTY) && getCpeVendor()!=null) {
            return (!getCpeVendor().equals(DALMETRO_CPE_VENDOR_NAME1) && !getCpeVendor().equals(DALMETRO_CPE_VENDOR_NAME)
					&& !getCpeVendor().equals(ITAS_CPE_VENDOR_NAME) && !getCpeVendor().equals(TAINET_CPE_VENDOR_NAME)
                    && !getSite().equals(Site.STU_R));
        }
        return false;
	}

	/**
	 * Tells whether the type of CPE is ML40 or OneAccess
	 * 
	 * @return true for an ML40 or OneAccess CPE
	 */
	public boolean isML40OrOneAccessCpe() {
		// True for the ONEACCES, ITAS or TAINET vendor names, but only when the NE supports ML40
		// CPEs.
		if (ne == null || !ne.isSupported(SupportItem.ML40_CPE)) {
			return false;
		}
		return getCpeVendor() != null && (ONEACCES_CPE_VENDOR_NAME.equals(getCpeVendor())
				|| ITAS_CPE_VENDOR_NAME.equals(getCpeVendor()) || TAINET_CPE_VENDOR_NAME.equals(getCpeVendor()));
	}

	/**
	 * Same feature gate; the ITAS name is left out here.
	 */
	public boolean isOneAccessCpe() {
		if (ne == null || !ne.isSupported(SupportItem.ML40_CPE)) {
			return false;
		}
		return getCpeVendor() != null && (ONEACCES_CPE_VENDOR_NAME.equals(getCpeVendor())
				|| TAINET_CPE_VENDOR_NAME.equals(getCpeVendor()));
	}

	/**
	 * Tells whether the type of CPE is ML40
	 * 
	 * @return true for an ML40 CPE
	 */
	public boolean isML40Cpe() {
		// Same feature gate; matches the ITAS vendor name only.
		if (ne == null || !ne.isSupported(SupportItem.ML40_CPE)) {
			return false;
		}
		return getCpeVendor() != null && ITAS_CPE_VENDOR_NAME.equals(getCpeVendor());
	}

	public void cancelInit() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.INIT, getAid());
		try {
			// Attached or diagnostic NEs run the plain command; otherwise the overload with an
			// extra int array argument is used.
			if (getMetaLightNE().isAttached() || isDiagnostic()) {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} else {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{0});
			}
		} catch (TimeoutException e) {
			// A timeout is passed on only when the NE is attached; otherwise it is ignored.
			if (getMetaLightNE().isAttached()) {
				throw e;
			}
		}
	}

	public void forceInit() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.FORCE, CommandModifier.INIT, getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TimeoutException e) {
			if (getMetaLightNE().isAttached()) {
				throw e;
			}
		} finally {
			// The HSL is refreshed whether or not the command succeeded or timed out.
			refresh();
		}
	}

	public void startBwRestore() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.START, CommandModifier.BWRESTORE);
		// The AID is attached without changing the BWRESTORE modifier set above.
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

	/**
	 * Any name the NE knows as a custom mode is stored as the CUSTOM marker; null is passed on as
	 * is, which doUpdateAgent uses to drop the field from an edit.
	 */
	public void setSpectralMode(String mode) {
        if(mode != null && ((COMetaLightNE)getMetaLightNE()).isSpectralModeCustome(mode)) {
            addSetCall("smode", SpectralMode.CUSTOM.getValue());
        } else {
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
		addSetCall("cpectc", cpectc.equals(Boolean.TRUE)?BoolYN.YES:BoolYN.NO);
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

	public void setCofedrepn(COfedRepeatersType repeaters) {
		addSetCall("cofedrepn", repeaters);
	}

	public void setAllowErates(BoolYN allowErates) {
		addSetCall("allowErates", allowErates);
	}
    
	/**
	 * 11 for TL1 7.1.0 and later, 20 before.
	 */
	public Integer getDefaultMaxPbo() {
		if (ne.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			return Integer.valueOf("11");
		} else {
			return  Integer.valueOf("20");
		}
	}
   
   public void setDrbLvl(DRBLevel drbLvl) {
        addSetCall("drbLvl", drbLvl);
    }
   
    public void setMaxPbo(Integer maxpbo) {
		addSetCall("maxpbo", maxpbo);
	}
    
    /**
     * ML40 or OneAccess CPEs report their TID through the ML40 accessor. Any failure, such as
     * having no detected CPE, gives an empty string, as does a null TID.
     */
    public String getCpeTid() {
        String cpeTid = null;
        try {
            IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
            if (detectedCpe.isML40OrOneAccessCpe()) {
                cpeTid = detectedCpe.getDetectedCpeML40Tid();
            } else {
                cpeTid = detectedCpe.getDetectedCpeTid();
            }
        } catch(Exception exp){
            return "";
        }
		return cpeTid == null?"":cpeTid;
    }
    
    /**
     * Sets the field as well, because doUpdateAgent reads the field and not the transaction; the
     * next three setters do the same.
     */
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

    /**
	 * Sets DMT Template
	 *
	 * @param dmtTemplate
	 */
    public void setDmtTemplate(String dmtTemplate) {
        addSetCall("dmtTemplate", dmtTemplate);
    }

	public String getDmtBackTemplate() {
		return dmtBackTemplate;
	}

    /**
	 * Sets DMT Backup Template
	 *
	 * @param dmtBackTemplate
	 */
    public void setDmtBackTemplate(String dmtBackTemplate) {
        addSetCall("dmtBackTemplate", dmtBackTemplate);
    }

    /**
	 * Indicates the capability of binder to contain G.993.2 based VDSL2
	 *
	 * @return the CO found value
	 */
	public COFound getDmtCoFound() {
        return dmtCOFound;
    }

    /**
	 * Sets Indicates the capability of binder to contain G.993.2 based VDSL2
	 *
	 * @param dmtCOFound
	 */
    public void setDmtCoFound(COFound dmtCOFound) {
        addSetCall("dmtCOFound", dmtCOFound);
    }

    /**
     * Empty when no template is set or when the identifier is not in the NE's template set.
     */
    public String getDmtTemplateName() {
        if(dmtTemplate != null) {
            DMTTemplateSet.TemplateEntry entry = getMetaLightNE().getDMTTemplateSet().getTemplate(dmtTemplate);
            if(entry != null) {
                return entry.getName();
            }
        }
        return "";
    }

    /**
     * Empty when there is no detected CPE, when its identifier is null, or when any lookup throws.
     */
    @Override
    public String getCpeKey() {
        String key = null;
        try {
            key = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
            if(key == null) {
                return "";
            }
        } catch (Exception exp) {
            return "";
        }
        return key;
	}
	
	/**
	 * ML40 or OneAccess CPEs supply the AID directly; other CPEs supply an index that HSLAid.HSL
	 * turns into an AID. Empty on null or on any exception.
	 */
	@Override
	public String getPeerHslAid() {
		HSLAid hslAid = null;
		try {
			IDetectedCPE detectedCpe = metaLightNe.getDetectedCPEsList().getDetectedCPEByHSL(this);
			if (detectedCpe.isML40OrOneAccessCpe()) {
				hslAid = (HSLAid) detectedCpe.getDetectedCpeML40HslAid();
			} else {
				hslAid = HSLAid.HSL(detectedCpe.getRemoteHslID());
			}
			if (hslAid == null) {
				return "";
			}
		} catch (Exception exp) {
			return "";
		}

		return hslAid.toString();
	}
	
	/**
	 * Null on any exception, including when no CPE is detected for this HSL.
	 */
	public Integer getPeerHslID() {
		Integer hslID;
		try {
			hslID = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this)
					.getRemoteHslID();
		} catch (Exception exp) {
			return null;
		}
		return hslID;
	}

	/**
	 * Built from the remote index of the detected CPE; null on any exception.
	 */
	@Override
	public CAid getPeerHslAsAid() {
		HSLAid hslAid;
		try {
			hslAid = HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this)
					.getRemoteHslID());
		} catch (Exception exp) {
			return null;
		}
		return hslAid;
	}

	/**
	 * The init command should be only sent from the MetaLight.
	 * 
	 */
	public void init() {
		// Only an attached NE gets a refresh after the command, and updateCommand must be set
		// before updateAgent reads it.
		boolean refresh = getMetaLightNE().isAttached();
		updateCommand = new MetaLightCommand(CommandVerb.INIT, getAid());
		updateAgent(refresh, getInitProperties());
	}
    
    public void initDMT() {
		boolean refresh = getMetaLightNE().isAttached();
		// Same flow as init, but with the HSL and DMT modifiers and the AID attached without
		// changing them.
		updateCommand = new MetaLightCommand(CommandVerb.INIT, CommandModifier.HSL, CommandModifier.DMT);
		updateCommand.setAidWithoutChangeModifier(getAid());
		updateAgent(refresh, getInitProperties());
	}

	/**
	 * Writes the queued values into the command with the given property map and sends it.
	 * Unattached NEs use the overload with an extra int array argument. The transaction is
	 * cancelled in every case, so queued set calls are dropped even when sending fails. A refresh
	 * follows only when requested.
	 */
	@Override
	protected final void updateAgent(boolean refresh, Map properties) {
		try {
			MetaLightCommand command = getUpdateCommand();
			applyTransaction(command, properties);
			if (!refresh) {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command(),
						new int[]{0});
			} else {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}
		} finally {
			cancelTransaction();
			if (refresh) {
				refresh();
			}
		}
	}

	/**
	 * Products with the 3000 or 50 formatter share one lazily built static map; other products get
	 * null.
	 */
	@Override
	public Map<Property, String> getProperties() {
		Map<Property, String> retValue = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (prop_ML3000 == null) {
				associatePropML3000();
			}
			retValue = prop_ML3000;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (prop_ML3000 == null) {
				associatePropML3000();
			}
			retValue = prop_ML3000;
		}
		return retValue;
	}

	/**
	 * The event map is built once on first use and shared by every instance; products without a
	 * 100, 3000 or 50 formatter get null.
	 */
	private Map<Property, String> getEventProperties() {
		Map<Property, String> retValue = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)
				||productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
				||productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (rept_prop == null) {
				initRept100e();
			}
			retValue = rept_prop;
		}
		return retValue;
	}


	/**
	 * Uses exactly the refresh map, so init sends the same set of fields that refresh reads.
	 */
	private Map<Property, String> getInitProperties() {
		Map<Property, String> retValue = null;
		retValue = getProperties();
		return retValue;
	}

	/**
	 * Static, built by associatePropML3000 on the first getProperties call and then reused by
	 * every HSL.
	 */
	private static Map<Property, String> prop_ML3000;
	
	private static Map<Property, String> rept_prop;

	@Override
    public Class<HSLSecondaryState> getSSTClass() {
		return HSLSecondaryState.class;
	}

	/**
	 * Goes through super.addSetCall directly and keeps the local field in step with the
	 * transaction.
	 */
	public void setLlcftrgth(Integer llcfTrgth) {
		this.llcfTrgth = llcfTrgth;
		super.addSetCall("llcfTrgth", llcfTrgth);
	}
	
	/**
	 * Classifies the transaction. isEnabled true means enter and false means delete, maintenance
	 * false means restore and true means remove, and any other queued field means edit. Example:
	 * isEnabled true plus bwTarget gives length 2 and count 1, so enter and edit both hold and one
	 * ENT command carries bwTarget. A delete sends only DLT and skips everything else.
	 */
	@Override
	protected void doUpdateAgent() {
		final Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
        final Boolean mnt_obj = (Boolean) getTransactionFieldValue("maintenance");
        final int count = getTransactionLength() - (enable_obj == null ? 0 : 1)
                - (mnt_obj == null ? 0 : 1);
        final boolean enter = enable_obj != null && enable_obj.booleanValue();
        final boolean delete = enable_obj != null && !enable_obj.booleanValue();
        final boolean restore = mnt_obj != null && !mnt_obj.booleanValue();
        final boolean remove = mnt_obj != null && mnt_obj.booleanValue();
        final boolean edit = count > 0;
		if (delete) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        else {
			// Keep the current values, the edit below may clear them from the transaction.
			Integer tempRestoreBwTh = restoreBwTh;
			// These copies are taken before the setters below null the fields along with their
			// transaction entries.
			String tempRestoreBwTime = restoreBwTime;
			String tempRestoreBwDay = restoreBwDay;
			Integer tempLlcfTrigth = llcfTrgth;
			Integer tempRestoreBwTh2 = restoreBwTh2;
			EfmMode efmmode = this.efmmode;
			if (enter || edit) {
				// On TL1 8.2.1 and later with a model 700 CPE, an edit first sends an extended
				// edit carrying the saved EFM mode.
				if (getMetaLightNE().getProductSupport().isTl1VerSupport_8_2_1andUp() && getMetaLightNE().getProductSupport().isModel700CPE()) {
					if(edit) {
						MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.ED, CommandModifier.HSL, CommandModifier.EXT);
						cmd1.setAidWithoutChangeModifier(getAid());
						cmd1.setProperty(HSLProperty.EFMMODE, efmmode);
						getMetaLightNE().getInterface().executeCommand(cmd1.createTL1Command());
					}
				}
				// ENT when the entity is being enabled, ED for a plain edit.
				MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED,
				getAid());
				// On 3000-class HSLs these fields are nulled in the transaction so the main
				// command does not carry them; the restore and LLCF values go in the extended edit
				// below. Because the setters also null the local fields, the copies taken above
				// are what the later command uses.
				if(getMetaLightNE().getProductSupport().isSupported(SupportItem.HSL_FOR_3000) && edit) {
					setBWTarget(null);
					setSpectralMode(null);
					setSnrMarginReq(null);
					setForceRate(null);
					setEquivalentWorkLength(null);
					setLengthUnit(null);
					setRestoreBwTh(null);
					setRestoreBwTime(null);
					setRestoreBwDay(null);
					setRestoreBwTh2(null);
					setLlcftrgth(null);
					setAllowErates(null);
					setEfmMode(null);
				}
				// Queued values are written into the command before it is sent.
				applyTransaction(cmd);
				completeTransaction(cmd);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			// The restore fields are sent even when they are being disabled.
			if (edit && getMetaLightNE().isSupported(SupportItem.RESTORE_BW)) {
				// The extended edit carries the saved restore values even when they are null. The
				// second threshold is added only when the NE supports it, and the LLCF trigger
				// only when supported and not null.
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.HSL,
						CommandModifier.EXT);
				cmd.setAidWithoutChangeModifier(getAid());
				cmd.setProperty(HSLProperty.RESTOREBWTH, tempRestoreBwTh);
				cmd.setProperty(HSLProperty.RESTOREBWTIME, tempRestoreBwTime);
				cmd.setProperty(HSLProperty.RESTOREBWDAY, tempRestoreBwDay);
				if (getMetaLightNE().isSupported(SupportItem.RESTOREBWTH2)) {
					cmd.setProperty(HSLProperty.RESTOREBWTH2, tempRestoreBwTh2);
				}
				if(getMetaLightNE().isSupported(SupportItem.HSL_LLCFTRGTH) && tempLlcfTrigth != null) {
					cmd.setProperty(HSLProperty.LLCFTRGTH, tempLlcfTrigth);
					setLlcftrgth(tempLlcfTrigth);
				}
				// Puts the saved values back into both the fields and the transaction after the
				// main edit nulled them.
				setRestoreBwTh(tempRestoreBwTh);
				setRestoreBwTime(tempRestoreBwTime);
				setRestoreBwDay(tempRestoreBwDay);
				setRestoreBwTh2(tempRestoreBwTh2);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			// Runs after any edit, independent of enter or edit: RST when maintenance was cleared,
			// RMV when it was set.
			if (restore || remove) {
				MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV,
						getAid());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
		}
	}

	/**
	* This method says if current state of the entity allows disabling the
	* entity.
	*/
	@Override
	boolean canBeDisabled() {
		// An HSL can always be disabled, whatever its state.
		return true;
	}
	
	/**
	 * The method returns the number of MLPs assigned to this HSL card
	 * 
	 * @return number of assigned MLPs
	 */
	@Override
	public int getNumOfAssignMlp() {
		// Walks every MLU from the first index up to the count and every MLP from 1 to mlpCount,
		// counting MLPs whose HSL AID equals this one. Example: first MLU 1, 2 MLUs and 4 MLPs
		// each means 8 lookups.
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int ret = 0;
		for (int i = getMetaLightNE().getFirstIndexOfMLU(); i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				IMLP mlp = (IMLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if ((mlp != null) && (mlp.getHSLAid() != null)
						&& mlp.getHSLAid().equals(hslId)) {
					ret++;
				}
			}
		}
		return ret;
	}

	/**
	 * Same scan as getNumOfAssignMlp, returning the MLP objects themselves; every entity found
	 * must be an MLP for the cast to hold.
	 */
	public MLP[] getAssignMlps() {
		Vector<MLP> aids = new Vector<MLP>();
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if ((mlp != null) && (mlp.getHSLAid() != null)
						&& mlp.getHSLAid().equals(hslId)) {
					aids.add(mlp);
				}
			}
		}
		MLP[] aidArray = new MLP[aids.size()];
		aids.toArray(aidArray);
		aids.clear();
		return aidArray;
	}
	
    /**
     * The method returns the AID of the MLPs assigned to this HSL card
     * 
     * @return MLPAid[] Array of MLPAid
     */
    @Override
    public MLPAid[] getAssignMlpAids() {
        List<CAid> aids = new ArrayList<CAid>();
        int mluCount = getMetaLightNE().getMLUsCount();
        int mlpCount = getMetaLightNE().getMLPCount();
        CAid hslId = getAid();
        int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
        for (int i = firstMLU; i <= mluCount; i++) {
            for (int j = 1; j <= mlpCount; j++) {
                MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
                if ((mlp != null) && (mlp.getHSLAid() != null)
                        && mlp.getHSLAid().equals(hslId)) {
                    aids.add(mlp.getAid());
                }
            }
        }
        MLPAid[] aidArray = new MLPAid[aids.size()];
        aids.toArray(aidArray);
        aids.clear();
        return aidArray;
    }
    
    /**
     * Same scan, restricted to MLPs that report they need extra data refreshed.
     */
    public MLPAid[] getAssignMlpToRefreshAids() {
        List<CAid> aids = new ArrayList<CAid>();
        int mluCount = getMetaLightNE().getMLUsCount();
        int mlpCount = getMetaLightNE().getMLPCount();
        CAid hslId = getAid();
        int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
        for (int i = firstMLU; i <= mluCount; i++) {
            for (int j = 1; j <= mlpCount; j++) {
                MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
                if ((mlp != null) && (mlp.getHSLAid() != null)
                        && mlp.getHSLAid().equals(hslId) &&  mlp.isExtraDataRefreshNeeded()) {
                    aids.add(mlp.getAid());
                }
            }
        }
        MLPAid[] aidArray = new MLPAid[aids.size()];
        aids.toArray(aidArray);
        return aidArray;
    }
    
    /**
     * Returns the configured type of the MLU that holds the first matching MLP, preferring
     * getCTypeConfig and falling back to the string form; null when no MLP is assigned.
     */
    public Object getCTypeOfAssignMLU() {
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();
		CAid hslId = getAid();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++) {
			MLU mluCard = (MLU)getMetaLightNE().getEntity(EQPTAid.MLU(i));
			for (int j = 1; j <= mlpCount; j++) {
				IMLP mlp = (IMLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if ((mlp != null) && (mlp.getHSLAid() != null)
						&& mlp.getHSLAid().equals(hslId)) {
					if (mluCard.getCTypeConfig() != null) {
						return mluCard.getCTypeConfig();
					} else {
						return mluCard.getConfigCTypeStr();
					}
				}
				
			}
		}
		return null;
	}
	
	/**
	 * Adds the MLU once per matching MLP, so an MLU holding two MLPs of this HSL appears twice in
	 * the list.
	 */
	public List<MLU> getAssignMLU() {
		int mluCount = getMetaLightNE().getMLUsCount();
		int mlpCount = getMetaLightNE().getMLPCount();		
		CAid hslId = getAid();
		List<MLU> mluCards = new ArrayList<MLU>();
		int firstMLU = getMetaLightNE().getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++) {
			MLU mluCard = (MLU)getMetaLightNE().getEntity(EQPTAid.MLU(i));
			for (int j = 1; j <= mlpCount; j++) {
				IMLP mlp = (IMLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
				if ((mlp != null) && (mlp.getHSLAid() != null) && mlp.getHSLAid().equals(hslId)) {
					mluCards.add(mluCard);
				}
			}
		}
		return mluCards;
	}

	/**
	 * The port entity shares the first index of this HSL's AID.
	 */
	public void refreshPort() {
		if (getMetaLightNE() != null) {
			int indexPort = getAid().getIndexes()[0];
			HSLPort hslPort = getMetaLightNE().getHSLPort(indexPort);
			if (hslPort != null) {
				hslPort.refresh();
			}
		}
	}
	
	/**
	 * True only for an enabled HSL whose stored mode is the CUSTOM marker.
	 */
	public boolean isCustomSModeInUse(){
        if(isEnabled() && smode != null && smode.equals(SpectralMode.CUSTOM.getValue())) {
            return true;
        } else {
            return false;
        }
    }
	
	@Override
	public boolean isCesCLKMLPAssignd(CAid mlpAid) {
		CAid hslId = getAid();
		IMLP mlp = (IMLP)getMetaLightNE().getEntity(mlpAid);
		if ((mlp != null) && (mlp.getHSLAid() != null)
				&& mlp.getHSLAid().equals(hslId)) {
			return true;
		}
		return false;
	}

	/**
	 * False as soon as any assigned MLP has qualification ADD, true otherwise, including when no
	 * MLP is assigned.
	 */
	public boolean isNoModemAdding(){
    	 MLPAid[] mlpsAid = getAssignMlpAids();
    	 for(int i =0;i<mlpsAid.length;i++){
    		 if(((IMLP)getMetaLightNE().getEntity(mlpsAid[i])).getQual()!=null && ((IMLP)getMetaLightNE().getEntity(mlpsAid[i])).getQual().equals(Qual.ADD)){
    			 return false;
    		 }
    	 }
    	 return true;
    }

	/**
	 * False as soon as any existing assigned MLP is adjusting.
	 */
	public boolean isNoModemAdjustment(){
		MLPAid[] mlpsAid = getAssignMlpAids();
		for(int i =0;i<mlpsAid.length;i++){
			if(((IMLP)getMetaLightNE().getEntity(mlpsAid[i]))!=null && ((IMLP)getMetaLightNE().getEntity(mlpsAid[i])).isAdjusting()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts assigned MLPs whose operational status is SYNC and returns true when there is at
	 * least one.
	 */
	public boolean isNoSingleModemSync(){
		MLPAid[] mlpsAid = getAssignMlpAids();
		int countModemSync=0;
		for(int i =0;i<mlpsAid.length;i++){
			if(((IMLP)getMetaLightNE().getEntity(mlpsAid[i]))!=null && MLPStatus.getOperationalStatus((IMLP)getMetaLightNE().getEntity(mlpsAid[i])).equals(MLPStatus.SYNC)){
				countModemSync=countModemSync+1;	
			}
		}
		if(countModemSync>=1){
			return true;
		}
		return false;
	}


	@Override
	public String toString() {
		// A disabled HSL prints only its AID and DISABLED; otherwise the main values follow, and
		// the superclass text is added when alarms exist.
		return getAid()
				+ ":"
				+ (isDisabled() ? " DISABLED" : "  BW Calib.='" + bwCalib + "' Lines Prot. Req='"
						+ linesProtReq + "' Av. Lines Prot.='" + linesProtAvail + "' BW='"
						+ bwAvailable + "' Req. BW='" + bwConns + "' Calibrated At='" + calibDate
						+ "," + calibTime + "' Lines Qual='" + linesQual + "' Lines Sync.='"
						+ linesAct + "' Peer Rev.='" + peerRev + "' SST='" + getSST()
						+ "' Alarm Status='" + getAlarmStatus() + "'"
						+ (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
	}

    /**
     * Model I CPEs use a fixed maximum of 60000; others use MAX_BW_TARGET.
     */
    public int getMaxBwTarget() {
        if(ne.getIProductSupport().isModelICpe()) {
            return 60000;
        }
		return MAX_BW_TARGET; 
	}

	public int getMinBwTarget() {
		// Also writes the instance minimum: 900 when the repeater is YES, 100 otherwise, including
		// when it is null.
		if(getRepeater()!=null && getRepeater().booleanValue()) {
			MIN_BW_TARGET = 900;
		} else {
			MIN_BW_TARGET = 100;
		}
		return MIN_BW_TARGET;
	}

	/*
	 * Sets the bw target range from the XML device parameters
	 * and the system erates.
	 */
	public int getMaxBwTargetForMl60() {
		
			// The XML value wins when present; otherwise the fixed defaults, with minimum 100, are
			// restored.
			String iMaxBWTrgth = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_BW_TARGET,ne);
			if(iMaxBWTrgth != null) {
				MAX_BW_TARGET = Integer.parseInt(iMaxBWTrgth);
			} else {
				MAX_BW_TARGET = 43300; //ML50 default value
				MIN_BW_TARGET = 100;
				BW_TARG_INTERVAL = 1;
				RATE_IN_DIAG_MODE = 3;
			}
		
		// An SDU4xx system with erates NONE is capped at 43300; missing system parameters or
		// erates reset all defaults. Example: XML gives 60000, erates NONE on SDU4xx, result
		// 43300.
		if(ne.getSystemParams()!=null && ne.getSystemParams().getErates()!=null) {
			if(ne.getSystemParams().getErates().equals(Erates.NONE) && (ne.getProductSupport().isSDU4xx())){
				MAX_BW_TARGET = 43300;
			}
		} else {
				MAX_BW_TARGET = 43300; //ML50 default value
				MIN_BW_TARGET = 100;
				BW_TARG_INTERVAL = 1;
				RATE_IN_DIAG_MODE = 3;
			}
		return MAX_BW_TARGET;
	}
	
	public Integer getMaxPbo() {
		return maxpbo;
	}

	/**
	 * True when any HSL on this NE has site STU_R; every HSL returned by getIHSL must be a COHSL
	 * for the cast.
	 */
	public boolean isSiteCPE() {
		for(int i=getMetaLightNE().getFirstIndexOfHSL(); i<= getMetaLightNE().getHSLCount(); i++) {
			if(((COHSL)getMetaLightNE().getIHSL(i)).getSite() != null && Site.STU_R.equals(((COHSL)getMetaLightNE().getIHSL(i)).getSite())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when no HSL on this NE is STU_R, so an NE whose HSLs report no site also counts as CO.
	 */
	public boolean isSiteCO() {
		for(int i=getMetaLightNE().getFirstIndexOfHSL(); i<= getMetaLightNE().getHSLCount(); i++) {
			if(((COHSL)getMetaLightNE().getIHSL(i)).getSite() != null && Site.STU_R.equals(((COHSL)getMetaLightNE().getIHSL(i)).getSite())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True only when the NE has at least one STU_R HSL and at least one STU_C HSL.
	 */
	public boolean isSiteCoAndCPE() {
		boolean cpe = false;
		boolean co = false;
		int hslCount = ne.getHSLCount();
		for(int i=ne.getFirstIndexOfHSL(); i<= hslCount; i++) {
			COHSL hsl = (COHSL)ne.getIHSL(i);
			if(hsl.getSite() != null && hsl.getSite().equals(Site.STU_R)) {
				cpe = true;
			}
			
			if(hsl.getSite() != null && hsl.getSite().equals(Site.STU_C)) {
				co = true;
			}
		}
		return co && cpe;
	}

    /**
     * Returns the DRB level reported by the NE, or when none was reported,
     * the level derived from the HSL sites and the DRB support of the system.
     */
    public DRBLevel getDrbLvl() {
        if (drbLvl == null) {
            boolean isHwSupported = getMetaLightNE().getSystemParams().isDRBHwSupport();
			boolean isSwSupported = getMetaLightNE().getSystemParams().isDRBSwSupport();
            BoolYN ctc = ne.getISystemParams().getCTC();
            
            // Site checks come first: mixed sites, then CPE only, then hardware and software
            // support. Example: both supported and CTC NO gives NA_OFF; hardware supported without
            // software gives NA_SW_NOT_SUPPORT.
            if (isSiteCoAndCPE()) { 
        		return DRBLevel.NA_NE_MIXED_HSLS;
        	} else if (isSiteCPE()) {
        		return DRBLevel.NA_NE_CPE;
        	} else if (isHwSupported && isSwSupported) {
                if (BoolYN.NO.equals(ctc)) {
                    return DRBLevel.NA_OFF;
                } else {
                    return DRBLevel.DRB_AVAILABLE;
                }
        	} else if(!isHwSupported) {
    			return DRBLevel.NA_HW_MODEL;
    		} else if(!isSwSupported) {
    			return DRBLevel.NA_SW_NOT_SUPPORT;
    		}
		}
        return drbLvl;
	}

	/**
	 * Reads only the system parameters, not the HSL's own reported level.
	 */
	public boolean isDrbSupprotBySW() {
		return getMetaLightNE().getSystemParams().isDRBSwSupport();
	}

	/**
	 * Full refresh and init map; unlike the event map, it also carries configuration such as site,
	 * vendor, DMT templates and restore settings.
	 */
	private  void associatePropML3000() {
		try {
			prop_ML3000 = new HashMap<Property, String>();
			prop_ML3000.put(Property.SST_VER, "sst");
			associateProperty(prop_ML3000, HSLProperty.BWTARGET, "bwTarget");
			associateProperty(prop_ML3000, HSLProperty.SNRMREQ, "snrMarginReq");
			associateProperty(prop_ML3000, HSLProperty.BWCALIB, "bwCalib");
			associateProperty(prop_ML3000, HSLProperty.LINESQUAL, "linesQual");
			associateProperty(prop_ML3000, HSLProperty.CALIBPROG, "calibProg");
			associateProperty(prop_ML3000, HSLProperty.CALIBDATE, "calibDate");
			associateProperty(prop_ML3000, HSLProperty.CALIBTIME, "calibTime");
			associateProperty(prop_ML3000, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(prop_ML3000, HSLProperty.BWAV, "bwAvailable");
			associateProperty(prop_ML3000, HSLProperty.BWCONNS, "bwConns");
			associateProperty(prop_ML3000, HSLProperty.EWL, "ewl");
			associateProperty(prop_ML3000, HSLProperty.EWLU, "ewlu");
			associateProperty(prop_ML3000, HSLProperty.SMODE, "smode");
			associateProperty(prop_ML3000, HSLProperty.LINESACT, "linesAct");
			associateProperty(prop_ML3000, HSLProperty.FORCERATE, "forceRate");
			associateProperty(prop_ML3000, HSLProperty.CPECTC, "cpectc");
			associateProperty(prop_ML3000, HSLProperty.LNKID, "lnkid");
			associateProperty(prop_ML3000, HSLProperty.LINES, "lines");
			associateProperty(prop_ML3000, HSLProperty.PEERSW, "peersw");
			associateProperty(prop_ML3000, HSLProperty.LASTCALIBFLT, "calibFlt");
			associateProperty(prop_ML3000, HSLProperty.CALIBCOUNT, "calibFltCount");
			associateProperty(prop_ML3000, HSLProperty.AUTOCALIB, "autoCalib");
			associateProperty(prop_ML3000, HSLProperty.SITE, "site");
			associateProperty(prop_ML3000, HSLProperty.LOWBWTH, "lowBw");
			associateProperty(prop_ML3000, HSLProperty.REP, "repeater");
			associateProperty(prop_ML3000, HSLProperty.SF, "sf");
			associateProperty(prop_ML3000, HSLProperty.ADAPTIVETB, "adapt"); 
			associateProperty(prop_ML3000, HSLProperty.MINPBO, "minpbo"); 
			associateProperty(prop_ML3000, HSLProperty.LONGDESCR, "longdescr"); 
			associateProperty(prop_ML3000, HSLProperty.RATEADJUST, "rateadjust"); 
			associateProperty(prop_ML3000, HSLProperty.COFEDREPN, "cofedrepn");
			associateProperty(prop_ML3000, HSLProperty.LNKERATECAP, "lnkErateCap");
			associateProperty(prop_ML3000, HSLProperty.ALLOWERATES, "allowErates");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWTH, "restoreBwTh");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWTIME, "restoreBwTime");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWDAY, "restoreBwDay");
			associateProperty(prop_ML3000, HSLProperty.RESTOREBWTH2, "restoreBwTh2");
			associateProperty(prop_ML3000, HSLProperty.MAXPBO, "maxpbo");
			associateProperty(prop_ML3000, HSLProperty.CKTTYPE, "cktType");
			associateProperty(prop_ML3000, HSLProperty.CPEVENDOR, "cpeVendor");			
			associateProperty(prop_ML3000, HSLProperty.LLCFTRGTH, "llcfTrgth");
			associateProperty(prop_ML3000, HSLProperty.DRBLVL, "drbLvl");
			associateProperty(prop_ML3000, HSLProperty.DMT, "dmt");
			associateProperty(prop_ML3000, HSLProperty.DMTTEMPLATEID, "dmtTemplate");
			associateProperty(prop_ML3000, HSLProperty.DMT_CO_FOUND, "dmtCOFound");
			associateProperty(prop_ML3000, HSLProperty.DSBWCALIB, "bwCalibDS");
			associateProperty(prop_ML3000, HSLProperty.USBWCALIB, "bwCalibUS");
			associateProperty(prop_ML3000, HSLProperty.DSBWAV, "bwAvailDS");
			associateProperty(prop_ML3000, HSLProperty.USBWAV, "bwAvailUS");
			associateProperty(prop_ML3000, HSLProperty.DSTOTALBW, "bwTotalAvailDS");
			associateProperty(prop_ML3000, HSLProperty.USTOTALBW, "bwTotalAvailUS");
			associateProperty(prop_ML3000, HSLProperty.TEMPLATEFD, "templateFd");
			associateProperty(prop_ML3000, HSLProperty.DPBOPROFILE, "dpboProfile");
			associateProperty(prop_ML3000, HSLProperty.DPBOESEL, "dpboEsel");
			associateProperty(prop_ML3000, HSLProperty.LOWBWDSTH, "lowBwDSTh");
			associateProperty(prop_ML3000, HSLProperty.LOWBWUSTH, "lowBwUSTh");
			associateProperty(prop_ML3000, HSLProperty.LASTBWRSTRSTART, "lastBWRstRstart");
			associateProperty(prop_ML3000, HSLProperty.BBA, "bbaState");
			associateProperty(prop_ML3000, HSLProperty.IL300KDS, "il300KDs");
			associateProperty(prop_ML3000, HSLProperty.IL100KUS, "il100KUs");
			associateProperty(prop_ML3000, HSLProperty.LOWBWTHFORMM, "lowBwThFromMM");
			associateProperty(prop_ML3000, HSLProperty.ENABLE_QUARANTINE, "quarantineEnable");
			associateProperty(prop_ML3000, HSLProperty.HSCARIERSET, "hscarierset");
			associateProperty(prop_ML3000, HSLProperty.AHSCARIERSET, "ahscarierset");
			associateProperty(prop_ML3000, HSLProperty.EFMMODE, "efmmode");
		} catch (NoSuchFieldException exc) {
			// Unchecked, so getProperties callers need no throws clause.
			throw new InternalSoftwareException("One of the COHSL fields not found");
		}
	}

    public BoolYN getDmt() {
        return dmt;
    }

    /**
     * Null counts as off.
     */
    public boolean isDMTOn() {
        if(dmt != null) {
            return dmt.booleanValue();
        } else {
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

	/**
	 * Null becomes 0 here, while getBwTotalAvailDS and getBwTotalAvailUS return the raw value.
	 */
	@Override
	public Integer getBwAvailDS() {
		return bwAvailDS == null ? 0 : bwAvailDS;
	}
	
	@Override
	public Integer getBwAvailUS() {
		return bwAvailUS == null ? 0 : bwAvailUS;
	}

    /**
     * With DMT YES it returns the downstream field as is, even null; otherwise the aggregate or 0.
     * getIngressBWAvailable does the same with the upstream field.
     */
    public Integer getEgressBWAvailable() {
        if(dmt != null && BoolYN.YES.equals(dmt)) {
            return bwAvailDS;
        } else if(bwAvailable != null) {
            return bwAvailable;
        }
        return 0;
    }

    public Integer getIngressBWAvailable() {
        if(dmt != null && BoolYN.YES.equals(dmt)) {
            return bwAvailUS;
        } else if(bwAvailable != null) {
            return bwAvailable;
        }
        return 0;
    }

    public String getDpboProfile() {
        return dpboProfile;
    }

    public void setDpboProfile(String dpboProfile) {
        addSetCall("dpboProfile", dpboProfile);
    }

    public Integer getDpboEsel() {
        return dpboEsel;
    }


	/**
	 * DPBO ESEL runs from 0 to 511.
	 */
	public Integer getMaxDpboEsel() {
		return 511;
	}

	public Integer getMinDpboEsel() {
		return 0;
	}
    
    public void setDpboEsel(Integer dpboEsel) {
        addSetCall("dpboEsel", dpboEsel);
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

	public BoolYN getBBAState() {
		return bbaState;
	}
	
	public void setBBAState(BoolYN bbaState) {
		addSetCall("bbaState", bbaState);
	}

	public Integer getIl300KDs() {
		return il300KDs;
	}

	public void setIl300KDs(final Integer il300KDs) {
		addSetCall("il300KDs", il300KDs);
	}
	

	public Integer getIl100KUs() {
		return il100KUs;
	}

	public void setIl100KUs(final Integer il100KUs) {
		addSetCall("il100KUs", il100KUs);
	}

	public BoolYN getLowBwThFromMM() {
		return lowBwThFromMM;
	}

	public void setLowBwThFromMM(BoolYN lowBwThFromMM) {
		addSetCall("lowBwThFromMM", lowBwThFromMM);
	}

	/**
	 * Whether the quarantine is enabled.
	 * @return the quarantine enable value
	 */
	public BoolYN getQuarantineEnable() {
		return quarantineEnable;
	}


	public void setQuarantineEnable(BoolYN quar) {
		addSetCall("quarantineEnable", quar);
	}
	

	public HsTonesMode getHscarierset(){
		return hscarierset;
	}
	
	public void setHscarierset(HsTonesMode hs){
		addSetCall("hscarierset", hs);
	}
	
	public HsTonesMode getAhscarierset(){
		return ahscarierset;
	}
	
	public void setAhscarierset(HsTonesMode ahs){
		addSetCall("ahscarierset", ahs);
	}

	public EfmMode getEfmMode() {
		return efmmode;
	}

	public void setEfmMode(EfmMode efmMode) {
		this.efmmode = efmMode;
		addSetCall("efmmode", efmMode);
	}
	
	/**
	 * Fixed bounds for the low bandwidth thresholds from MM: 100 to 259000 downstream, 100 to
	 * 161000 upstream.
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
	
	/**
	 * Checks models in order: 748 gives 500000, 744 gives 400000, 742 gives 200000, any other
	 * 280000.
	 */
	public Integer getMaxLowBWThDS() {
		Integer maxLowBWThDS = 280000;
		if(getMetaLightNE().getProductSupport().isModel748()) {
			maxLowBWThDS = 500000;
		} else if(getMetaLightNE().getProductSupport().isModel744()) {
			maxLowBWThDS = 400000;
		} else if(getMetaLightNE().getProductSupport().isModel742()) {
			maxLowBWThDS = 200000;
		}  
		return maxLowBWThDS;
	}
	
	public Integer getMinLowBWThDS() {
		return 100;
	}
	
	/**
	 * Same model order for upstream: 250000, 200000, 100000, otherwise 180000.
	 */
	public Integer getMaxLowBWThUS() {
		Integer maxLowBWThUS = 180000;
		if(getMetaLightNE().getProductSupport().isModel748()) {
			maxLowBWThUS = 250000;
		} else if(getMetaLightNE().getProductSupport().isModel744()) {
			maxLowBWThUS = 200000;
		} else if(getMetaLightNE().getProductSupport().isModel742()) {
			maxLowBWThUS = 100000;
		}
		return maxLowBWThUS;
	}
	
	public Integer getMinLowBWThUS() {
		return 100;
	}
	
	public void clearValues() {
		clearProperties();
	}

	/**
	 * Only the first assigned MLP's far-end line is used; null when no MLP is assigned.
	 */
	public SRULine getFendSRULine() {
		SRULine sruLine;
		MLPAid[] mlps = this.getAssignMlpAids();
		if (mlps != null && mlps.length > 0) {
			sruLine = getMetaLightNE().getSruLineSet().getFendSRULine(
					mlps[0]);
			return sruLine;
		}
		return null;
	}

	/**
	 * Empty when there is no far-end line; the two version getters below follow the same rule.
	 */
	public String getCPECLEI() {
		SRULine sruLine = getFendSRULine();
		if (sruLine != null) {
			return sruLine.getCleiCode();
		}
		return "";
	}

	public String getCPESWVersion() {
		SRULine sruLine = getFendSRULine();
		if (sruLine != null) {
			return sruLine.getSwVersion();
		}
		return "";
	}

	public String getCPEHWVersion() {
		SRULine sruLine = getFendSRULine();
		if (sruLine != null) {
			return sruLine.getHwVersion();
		}
		return "";
	}

	/**
	 * From TL1 7.3.0, false as soon as any assigned MLP's far-end line reports N, and true with no
	 * MLPs. Earlier NEs of model 62xi always pass. Other earlier NEs fail for a third-party or
	 * non-green CPE, and for a green CPE whose software supports DRB but whose hardware does not.
	 */
	public boolean isCPESupportDRB() {
		if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
			MLP[] mlps = getAssignMlps();
			boolean isAllSupportDRB = true;
			for (MLP mlp : mlps) {
				SRULine sruLine = getMetaLightNE().getSruLineSet().getFendSRULine(mlp.getAid());
				if (sruLine != null && CPEDRBLevel.N.equals(sruLine.getCPEDrb())) {
					isAllSupportDRB = false;
					break;
				}
			}
			return isAllSupportDRB;
		}
		if (getMetaLightNE().getProductSupport().isModel62xi()) {
			return true;
		}
		boolean isCPEGreen = isCPEGreen();
		if (is3RDPartyCpe()) {
			return false;
		} else if (!isCPEGreen) {
			return false;
		} else {
			boolean isCPEHwSupport = isHWSupportDRB();
			boolean verSupport = isSWSupportDRB();
			if (isCPEGreen && verSupport && !isCPEHwSupport) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the level of the first assigned MLP that has a far-end line, or null.
	 */
	public CPEDRBLevel getCPEDRBLevel() {
		SRULine sruLine;
		MLP[] mlps = getAssignMlps();
		for (MLP mlp : mlps) {
			sruLine = getMetaLightNE().getSruLineSet().getFendSRULine(mlp.getAid());
			if (sruLine != null) {
				return (CPEDRBLevel) sruLine.getCPEDrb();
			}
		}
		return null;
	}

	/**
	 * Looks only at enabled MLPs and their non-near-end lines. Any N wins at once; otherwise F if
	 * any line is F, Y if lines exist, and NA if none do. Null when no MLP is assigned. Example:
	 * lines Y, F, Y give F.
	 */
	public CPEDRBLevel getLowestCPEDRBLevel() {

		MLP[] mlps = getAssignMlps();
		boolean isCPEFriendly = false;
		if (mlps == null || mlps.length == 0) {
			return null;
		}
		boolean  hasLines = false;
		for (MLP mlp : mlps) {
			if (mlp.isEnabled()) {
				SRULine[] sruLine = getMetaLightNE().getSruLineSet().getSRULineNoNend(mlp.getAid());
				for (SRULine line : sruLine) {
					if (CPEDRBLevel.N.equals(line.getCPEDrb())) {
						return CPEDRBLevel.N;
					} else if(CPEDRBLevel.F.equals(line.getCPEDrb())) {
						isCPEFriendly = true;
					}
					hasLines = true;
				}
			}
		}
		if(isCPEFriendly) {
			return CPEDRBLevel.F;
		} else if(hasLines) {
			return CPEDRBLevel.Y;
		} else {
			return CPEDRBLevel.NA;
		}
	}

	/**
	 * A null CLEI counts as green; otherwise only the listed codes are green.
	 */
	public boolean isCPEGreen() {
		String clei = getCPECLEI();

		if(clei == null) {
			return true;
		}
		// Known CLEI codes of green CPEs.
		if(!"COMWZ10FRA".equals(clei) && !"COMDD00ARA".equals(clei) && !"COM1110FRA".equals(clei)
				&& !"CMMC810FRA".equals(clei) && !"COMW210FRA".equals(clei) && !"COMW110FRA".equals(clei) 
				&& !"COMK500ERA".equals(clei) && !"COMK600ERA".equals(clei) && !"COMDE00ARA".equals(clei) 
				&& !"COMDB00ARA".equals(clei) && !"COMDA00ARA".equals(clei) && !"COM1610FRA".equals(clei) 
				&& !"COMDC00ARA".equals(clei) && !"COM1210FRA".equals(clei) && !"VAM7T68CRA".equals(clei) 
				&& !"CMMET10CRA".equals(clei) && !"COUIA4XGAA".equals(clei)) {
			return false;
		}
		return true;
	}

	/**
	 * False when no CPE is detected for this HSL.
	 */
	public boolean is3RDPartyCpe() {
		IDetectedCPE detectedCPE = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
		if(detectedCPE != null) {
			return detectedCPE.is3RDPartyCpe();
		}
		return false;
	}

	/**
	 * String comparison, not numeric: versions that sort after B03, such as B04 or C01, give true;
	 * B03 or A10 give false.
	 */
	public boolean isHWSupportDRB() {
		String version = "B03";
		return (version.compareTo(getCPEHWVersion()) < 0);
	}

	public boolean isSWSupportDRB() {
		String swVer = getCPESwversion();

		getMetaLightNE().getProductSupport();
		boolean isTl1VerSupport = ProductSupport.isTl1VerSupportandUp(swVer, 7.0);
		return (swVer == null || !swVer.isEmpty()) ? true : isTl1VerSupport;
	}

    /**
     * Empty when no CPE is detected for this HSL.
     */
    public String getCPESwversion() {
        IDetectedCPE detectedCPE = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
        if (detectedCPE != null) {
            return detectedCPE.getDetectedCpeTl1Version();
        }
        return "";
    }

	/**
	 * Tells whether at least one of the assigned MLUs does not support DRB.
	 */
	public boolean atLestOneMLUNotSupportDRB() {
		// Model 60 on TL1 7.0 and later never reports a mismatch; only model 2300 on TL1 7.2.0 and
		// later checks its assigned MLUs.
		if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp() && getMetaLightNE().getProductSupport().isModel60()) {
			return false;
		}
		if(getMetaLightNE().getProductSupport().isModel2300() && getMetaLightNE().getProductSupport().isTl1VerSupport_7_2_0andUp()) {
			List<MLU> mlus =getAssignMLU();
			for(MLU mlu2 : mlus) {
				if(!mlu2.isMLUSupportDRB()){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Integer getBwTotalAvailDS() {
		return bwTotalAvailDS;
	}


	@Override
	public Integer getBwTotalAvailUS() {
		return bwTotalAvailUS;
	}
	
	/**
	 * Tests membership in the set built from the current SST.
	 */
	@Override
	public boolean isSSTContains(StringEnumeration secondaryState) {
		return getSSTSet().contains(secondaryState);
	}
}
