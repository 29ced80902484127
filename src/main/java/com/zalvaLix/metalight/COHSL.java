/*
 * Models one HSL entity of a MetaLight network element over TL1. The HSL's configuration and
 * status live in private fields, filled from TL1 responses and autonomous reports through maps
 * that link each formatter Property to a reflected Field. getProperties, getEventProperties and
 * getInitProperties pick the map for the element's formatter version. refresh runs the retrieve
 * command off the Swing event thread and applies the result on it, while notifyNewAutonomous
 * handles the reports that accept lets through. Most setters pass a Field and value to addSetCall
 * instead of assigning the field, and doUpdateAgent or init later turn the transaction into DLT,
 * ENT/ED, ED-HSL-EXT, RST/RMV or INIT commands.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.formatter.properties.HslProperty;
import com.zalvaLix.formatter.properties.T1PortProperty;
import com.zalvaLix.formatter.properties100e.HSLProperty;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.HSLCalibFlt;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.IntrlvrAct;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.SpectralMode;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class COHSL extends HSL implements AutonomousClient {
	/**
	 * Static, so shared by every COHSL; only the constructor's is1500_150CombineFCSRelease branch
	 * sets it (to 0), so until some instance takes that branch it stays null, and MAX_LINE_PROT
	 * and MIN_LINES_REQ likewise stay 0.
	 */
	public static  Integer DEFAULT_LINE_PROT;	
	/**
	 * Per instance, unlike the static bounds around it; starts at 43300 and the constructor may
	 * replace it, for example with 54000 in the is1500_150CombineFCSRelease branch or with the
	 * model-based value from getMaxBwTargetForMl60.
	 */
	public int MAX_BW_TARGET = 43300;
	/**
	 * Set by the constructor to 100, 400 or 1000, but each getMinBwTarget call overwrites it with
	 * 900 or 100 depending on the repeater flag.
	 */
	public  int MIN_BW_TARGET;
	public static  int MAX_LINE_PROT;
	public static  int MIN_LINES_REQ;	
	public static  final int MAX_BW_PROT = 4000;
	public static  final int BW_PROT_INTERVAL = 100;
	/**
	 * Static and reassigned in every constructor (1, or 100 in the is1500_150CombineFCSRelease
	 * branch), so the most recently built COHSL decides the value all instances see;
	 * RATE_IN_DIAG_MODE is handled the same way with 3 or 8.
	 */
	public static int BW_TARG_INTERVAL;	
	public static  final int MAX_EWL_FOOT=21000;
	public static  final int MIN_EWL_FOOT=1000;
	public static  final int MAX_EWL_METER=7000;
	public static  final int MIN_EWL_METER=300;
	public static  final int EWL_INTERVAL=100;
	public static  final int MIN_FORCERATE=192;
	public static  final int MAX_FORCERATE=4608;	
	public static  final int FORCERATE_INTERVAL= 64;

	public static int RATE_IN_DIAG_MODE;	
	/**
	 * Read once when the class loads, from SpectralMode.getDefaultValue.
	 */
	public static SpectralMode DEFAULT_SPECTRAL_MODE=  (SpectralMode)SpectralMode.getDefaultValue();
	public static final Integer DEFAULT_BW_PROT = new Integer (0);
	/**
	 * Vendor strings that isCPE3RDParty treats as not third party; the second differs from the
	 * first only by a leading space, so both spellings of a reported vendor match.
	 * ITAS_CPE_VENDOR_NAME also marks an ML40 CPE in isML40Cpe.
	 */
	public static final String DALMETRO_CPE_VENDOR_NAME = "ATNW";
	public static final String DALMETRO_CPE_VENDOR_NAME1 =" ATNW";
	public static final String ITAS_CPE_VENDOR_NAME = "ATNW1";

/**
 * Property to Field maps filled in initFirst: the prop_ maps serve full retrieve responses per
 * formatter version, the rept_ maps serve HSL autonomous reports, and init_prop210 serves the INIT
 * command on the 2.1 formatter.
 */
private Map prop_ML210;
private Map prop_ML100E;
private Map prop_ML3000;
private Map rept_prop210;
private Map rept_prop100e;
private Map init_prop210;
/**
 * Parses the string that getCalibDate builds from calibDate and calibTime; the comma in the
 * pattern matches the one inserted there.
 */
private final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
private Integer minpbo;
private Integer bwTarget;
private Integer linesReq;
private Integer linesProtReq;
private Integer bwProtReq;
private Integer snrMarginReq;
private Integer bwCalib;
private Integer linesQual;
private String calibProg;
/**
 * Date of last calibration.
 */
private String calibDate;
/**
 * Time of last calibration.
 */
private String calibTime;
private HSLCalibFlt calibFlt;
private Integer calibFltCount;
private Integer linesLowRate;
private Integer linesProtAvail;
private Integer bwAvailable;
private Integer bwConns;
private Integer bwProtAvailable;

private String peerRev ;

private IntrlvrAct interLeaver;
private BoolYN sealCurr;
private BoolYN fixRate;
private MaxRate mlpRate;
private Integer ewl;
private LengthUnit ewlu;
private SpectralMode smode;
private Integer linesAct;
private Integer forceRate;
private BoolYN cpectc;
private Site site;
private BoolYN sf;
private BoolYN adapt;
private Integer lowBw;
private String lnkid;
private String longdescr;
private String cofedrepn;
private BoolYN rateadjust;
private Integer lines;
private String peersw;
private BoolYN autoCalib;
private BoolYN repeater;

/**
 * Created in the constructor and given SST and calibProg after each refresh or HSL report; destroy
 * releases it and sets it to null.
 */
private CalibrationProgress calibProgress;


private CKTType cktType;
private String cpeVendor; 

/**
 * Built by init just before updateAgent reads it through getUpdateCommand; null until init first
 * runs.
 */
private MetaLightCommand updateCommand;

private Integer llcfTrgth;

private Erates lnkErateCap;

private BoolYN allowErates;

private Integer restoreBwTh;
private String restoreBwTime;
private String restoreBwDay;

/**
 * Assigned in the constructor before initFirst, which reads it to decide the optional property
 * associations.
 */
private MetaLightNE ne;

	   /**
	    * SST goes into the maps directly through the superclass sstField; every other entry goes
	    * through associateProperty by field name. Which optional properties are added (e-rates,
	    * restore bandwidth, circuit type, LLCF trigger) depends on the element's product support
	    * at the moment of construction and does not change afterwards.
	    */
	   private void initFirst() {
		   prop_ML210 = new HashMap();
		   prop_ML100E = new HashMap();
		   rept_prop100e = new HashMap();
		   rept_prop210 = new HashMap();
		   init_prop210 = new HashMap();
		   prop_ML3000 = new HashMap();
		   rept_prop100e.put(HSLProperty.REPT_SST, sstField);
		   rept_prop210.put(com.zalvaLix.formatter.properties210.HSLProperty.REPT_SST, sstField);
		   prop_ML210.put(Property.SST, sstField);
		   prop_ML100E.put(Property.SST, sstField);
		   prop_ML3000.put(Property.SST, sstField);
		   // A misspelled field name makes any association throw NoSuchFieldException, which skips
		   // all later associations and becomes an InternalSoftwareException, so construction
		   // fails.
		   try {
			   associateProperty(rept_prop100e,HSLProperty.LINESQUAL,"linesQual");
			   associateProperty(rept_prop100e,HSLProperty.LINESACT,"linesAct");
				associateProperty(rept_prop100e,HSLProperty.LINESLOWRATE,"linesLowRate");
				associateProperty(rept_prop100e,HSLProperty.LINESPROTAV,"linesProtAvail");
				associateProperty(rept_prop100e,HSLProperty.BWAV,"bwAvailable");
				associateProperty(rept_prop100e,HSLProperty.BWCALIB,"bwCalib");
				associateProperty(rept_prop100e,HSLProperty.BWCONNS,"bwConns");
				associateProperty(rept_prop100e,HSLProperty.CALIBPROG,"calibProg");
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.LINESQUAL,"linesQual");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.LINESACT,"linesAct");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.LINESLOWRATE,"linesLowRate");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.LINESPROTAV,"linesProtAvail");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.BWAV,"bwAvailable");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.BWCALIB,"bwCalib");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.BWCONNS,"bwConns");		   	
			   associateProperty(rept_prop210,com.zalvaLix.formatter.properties210.HSLProperty.CALIBPROG,"calibProg");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.BWTARGET,"bwTarget");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.LINESREQ,"linesReq");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.LINESPROTREQ,"linesProtReq");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.SNRMREQ,"snrMarginReq");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.BWCALIB,"bwCalib");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.LINESQUAL,"linesQual");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.CALIBPROG,"calibProg");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.CALIBDATE,"calibDate");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.CALIBTIME,"calibTime");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.LINESLOWRATE,"linesLowRate");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.LINESPROTAV,"linesProtAvail");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.BWAV,"bwAvailable");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.BWCONNS,"bwConns");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.PEERREV,"peerRev");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.INTERL,"interLeaver");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.FIXRATE,"fixRate");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.MLPRATE,"mlpRate");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.SMODE,"smode");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.EWL,"ewl");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.EWLU,"ewlu");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.LINESACT,"linesAct");		   	
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.SEALCUR,"sealCurr");		   				   
			   associateProperty(prop_ML210,com.zalvaLix.formatter.properties210.HSLProperty.FORCERATE,"forceRate");		   				   
			   
			   // Unlike prop_ML210, the 100E map has no fixRate, mlpRate, interLeaver or sealCurr
			   // entries, so those fields are not set from 100E-format responses through this map.
			   associateProperty(prop_ML100E,HSLProperty.BWTARGET,"bwTarget");
			   associateProperty(prop_ML100E,HSLProperty.LINESREQ,"linesReq");
			   associateProperty(prop_ML100E,HSLProperty.LINESPROTREQ,"linesProtReq");
			   associateProperty(prop_ML100E,HSLProperty.SNRMREQ,"snrMarginReq");
		     associateProperty(prop_ML100E,HSLProperty.BWCALIB,"bwCalib");
		     associateProperty(prop_ML100E,HSLProperty.LINESQUAL,"linesQual");
		     associateProperty(prop_ML100E,HSLProperty.CALIBPROG,"calibProg");
		     associateProperty(prop_ML100E,HSLProperty.CALIBDATE,"calibDate");
		     associateProperty(prop_ML100E,HSLProperty.CALIBTIME,"calibTime");		   	
			   associateProperty(prop_ML100E,HSLProperty.LINESLOWRATE,"linesLowRate");
			   associateProperty(prop_ML100E,HSLProperty.LINESPROTAV,"linesProtAvail");
			   associateProperty(prop_ML100E,HSLProperty.BWAV,"bwAvailable");
		     associateProperty(prop_ML100E,HSLProperty.BWCONNS,"bwConns");
		     associateProperty(prop_ML100E,HSLProperty.PEERREV,"peerRev");		     
			   associateProperty(prop_ML100E,HSLProperty.EWL,"ewl");
			   associateProperty(prop_ML100E,HSLProperty.EWLU,"ewlu");
			   associateProperty(prop_ML100E,HSLProperty.SMODE,"smode");	
			   associateProperty(prop_ML100E,HSLProperty.LINESACT,"linesAct");
				 associateProperty(prop_ML100E,HSLProperty.FORCERATE,"forceRate");
			   // prop_ML3000 serves both the 3000 and 50 formatters (see getProperties). It is the
			   // only map holding site, repeater, CPE vendor, lnkid and the other 3000-only
			   // fields.
			   associateProperty(prop_ML3000,HSLProperty.BWTARGET, "bwTarget");			
			   associateProperty(prop_ML3000,HSLProperty.SNRMREQ,"snrMarginReq"); 
		     associateProperty(prop_ML3000,HSLProperty.BWCALIB,"bwCalib"); 
		     associateProperty(prop_ML3000,HSLProperty.LINESQUAL,"linesQual");
		     associateProperty(prop_ML3000,HSLProperty.CALIBPROG,"calibProg");
		     associateProperty(prop_ML3000,HSLProperty.CALIBDATE,"calibDate");
		     associateProperty(prop_ML3000,HSLProperty.CALIBTIME,"calibTime");		   		   			   
			   associateProperty(prop_ML3000,HSLProperty.LINESLOWRATE,"linesLowRate");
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
			   associateProperty(prop_ML3000,HSLProperty.SITE, "site");
			   associateProperty(prop_ML3000,HSLProperty.LOWBWTH, "lowBw");
			   associateProperty(prop_ML3000,HslProperty.REP, "repeater");
		    associateProperty(prop_ML3000,HSLProperty.SF, "sf");
		     associateProperty(prop_ML3000,HSLProperty.ADAPTIVETB, "adapt");
		     associateProperty(prop_ML3000,HSLProperty.MINPBO, "minpbo");			
			 associateProperty(prop_ML3000,HSLProperty.LONGDESCR, "longdescr");
			 associateProperty(prop_ML3000,HSLProperty.RATEADJUST, "rateadjust");
			 associateProperty(prop_ML3000,HSLProperty.COFEDREPN, "cofedrepn");
			 
			 // Registered only when the element supports TL1 6.1 or later; otherwise lnkErateCap
			 // and allowErates are never filled through this map.
			 if(ne.getIProductSupport().isTl1VerSupport_6_1andUp()){
				 	associateProperty(prop_ML3000,HSLProperty.LNKERATECAP,"lnkErateCap"); 
				 	associateProperty(prop_ML3000,HSLProperty.ALLOWERATES,"allowErates"); 
					  	}
			 if(ne.isSupported(SupportItem.RESTORE_BW)){
				 associateProperty(prop_ML3000,HSLProperty.RESTOREBWTH,"restoreBwTh"); 
				 associateProperty(prop_ML3000,HSLProperty.RESTOREBWTIME,"restoreBwTime"); 
				 associateProperty(prop_ML3000,HSLProperty.RESTOREBWDAY,"restoreBwDay");
			 }
			   
			   // INIT on the 2.1 formatter uses its own properties, which include bwProtReq; no
			   // other map carries that field.
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_BWTARGET,"bwTarget");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_LINESREQ,"linesReq");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_LINESPROTREQ,"linesProtReq");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_BWPROTREQ,"bwProtReq");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_FIXRATE,"fixRate");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_MLPRATE,"mlpRate");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_SMODE,"smode");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_EWL,"ewl");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_EWLU,"ewlu");
			   associateProperty(init_prop210,com.zalvaLix.formatter.properties210.HSLProperty.INIT_SNRMREQ,"snrMarginReq");

			   // Added to the 100E report map and both the 100E and 3000 full maps, but not to any
			   // 2.1 map.
			   if(ne.getIProductSupport().isSupported(SupportItem.ANFP_CKTTYPE)) {
				   associateProperty(rept_prop100e,HSLProperty.CKTTYPE,"cktType"); 		   	
				   associateProperty(prop_ML100E,HSLProperty.CKTTYPE,"cktType");
				   associateProperty(prop_ML3000,HSLProperty.CKTTYPE,"cktType");
			   }
			   
			   associateProperty(prop_ML3000,HSLProperty.CPEVENDOR,"cpeVendor"); 	
			   
			   if(ne.getIProductSupport().isSupported(SupportItem.HSL_LLCFTRGTH)) {
				   associateProperty(rept_prop100e,HSLProperty.LLCFTRGTH,"llcfTrgth"); 		   	
				   associateProperty(prop_ML100E,HSLProperty.LLCFTRGTH,"llcfTrgth");
				   associateProperty(prop_ML3000,HSLProperty.LLCFTRGTH,"llcfTrgth");
			   }
		   } catch (NoSuchFieldException exc) {
		   	throw new InternalSoftwareException("One of the HSL fields not found");
		   }
		   }
	
	/**
	 * getDeclaredField finds only fields declared on COHSL itself, not inherited ones.
	 * setAccessible lets private fields be written reflectively. A second call with the same prop
	 * replaces the earlier field.
	 */
	private void associateProperty(Map map,Property prop, String fieldName) throws NoSuchFieldException  {
		Field f = COHSL.class.getDeclaredField(fieldName);
		AccessibleObject ao = (AccessibleObject)f;
		ao.setAccessible(true);
		map.put(prop,ao);
	}

/**
 * ne must be assigned before initFirst, which reads it. The HSL registers itself as an autonomous
 * client here and destroy removes it. The bounds are reset first and then overridden by the first
 * matching product branch; the branches are tested in order, so an element reporting both ML50 and
 * ML60 support takes the ML50 values.
 */
public COHSL(int index, MetaLightNE ne) {
		super(HSLAid.HSL(index),ne);
		this.ne = ne;
		initFirst();
		calibProgress = new CalibrationProgress(index,ne);
  		ne.getInterface().getAutonomousDispatcher().addClient(this);
  		MIN_BW_TARGET = 100;
  		BW_TARG_INTERVAL = 1;
  		RATE_IN_DIAG_MODE = 3;
  		if (ne.getProductSupport().is1500_150CombineFCSRelease()){
  			MAX_BW_TARGET = 54000;
  			MIN_BW_TARGET = 1000;	
  			MIN_LINES_REQ = 2;	
  			DEFAULT_LINE_PROT = new Integer(0);
  			MAX_LINE_PROT =4;
  			BW_TARG_INTERVAL = 100;
  			RATE_IN_DIAG_MODE = 8;

  		}
  		else if(ne.getProductSupport().isSupported(SupportItem.ML50_CARD)){
  			MAX_BW_TARGET = 43300;
  			MIN_BW_TARGET = 400;	
  			BW_TARG_INTERVAL = 1;
  			RATE_IN_DIAG_MODE = 3;
  		}
  		else if (ne.getProductSupport().isSupported(SupportItem.ML60_CARD))
			getMaxBwTargetForMl60();
		
  		else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)){
  			// For isModel130nly, the 16-MLU case gives 86600 and every other count 173700. For
  			// isModel1300Only, the 38900 limit needs all three of 16 MLUs, a non-null total rate
  			// and that rate equal to _64x80; missing any one of them falls to 173700.
  			if (ne.getProductSupport().isModel130nly()){
  				if(ne.getMLUsCount() == 16){
  					MAX_BW_TARGET = 86600;
  				}
  				else if ((ne.getMLUsCount() == 32)){
  					MAX_BW_TARGET = 173700;
  				}
  				else{
  	  				MAX_BW_TARGET = 173700;
  				}
  			}else if(ne.getProductSupport().isModel1300Only()&&  (ne.getMLUsCount() == 16) && 
  					(ne.getSystemParams().getTotalRate() != null) && 
  					(ne.getSystemParams().getTotalRate().equals(TotalRateType._64x80))
  					){
  				MAX_BW_TARGET = 38900;
  			}else{
  	  				MAX_BW_TARGET = 173700;  
  			}
  			RATE_IN_DIAG_MODE = 3;
  		}
		else
			MAX_BW_TARGET = 43300;
	}

	/**
	 * Passes a report only when its SID equals this element's TID, its type is HSL or EVT_HSL, and
	 * its ENTITY value is the same object as getAid(). The last test uses ==, so an equal but
	 * distinct aid object is rejected.
	 */
	public boolean accept(TL1Autonomous message){
		return (message.getSid().equals(getMetaLightNE().getTID()) &&
                (message.getReport()==AutonomousReport.HSL || message.getReport()==AutonomousReport.EVT_HSL) &&
                message.getLine().getPropertyValue(Property.ENTITY)==getAid());
		
	}//accept
	
	/**
	 * Each link of the dispatcher chain is null-checked, so destroy can run after the element's
	 * interface is gone; calibProgress is nulled so a second call skips it.
	 */
	public void destroy(){
		if (calibProgress != null){
			calibProgress.destroy();
			calibProgress = null;
		}
		if (getMetaLightNE() !=null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}//destroy
	
	/**
	 * When called on the Swing event thread it reposts itself to the element's TL1 worker and
	 * returns at once, so the TL1 commands never run on that thread. The retrieve and optional
	 * alarm commands run on the calling thread. The results are then applied on the event thread
	 * through invokeAndWait, which blocks until they are done, before the port refresh and menu
	 * check.
	 */
	public void refresh(final boolean refreshAlarms) {
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refresh(refreshAlarms);
				}
			});
			return;
		}
		  final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
		  TL1Response resp1 = null;
		  // Alarms are fetched only when requested and the retrieve returned at least one line;
		  // otherwise alarmsResp stays null.
		  if (refreshAlarms && response.getLines().length > 0) {
		   MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
		   resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
		  }
		  final TL1Response alarmsResp = resp1;
		  try {
		   SwingUtilities.invokeAndWait(new Runnable() {
				   public void run() {
					    updateEnabledState(response);
					    if (isEnabled()) {
					     // Only the first response line is applied; entityChanged is set when
					     // applyProperties reports a change and is not reset in this method.
					     if (response.getLines()[0].applyProperties(COHSL.this, getProperties())) entityChanged = true;
					     applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(T1PortProperty.PST));
					     // calibProgress takes sst and calibProg only after the properties are
					     // applied, so it sees the new values.
					     calibProgress.setSST(sst);
					     calibProgress.setPercentDone(calibProg);
					     if (refreshAlarms) refreshAlarms(alarmsResp);
					    } else {
					     entityChanged = true;
					     // A disabled entity has its properties cleared and entityChanged forced
					     // true instead of applying the response.
					     clearProperties();
					    }
					    manageEvents();
					   }});
		  } catch (Exception exc) {
		   // A failure inside the event-thread task, or an interrupted wait, goes to ExcHandler,
		   // and refreshPort still runs afterwards.
		   new ExcHandler().handle(exc);
		  }
		  refreshPort();
		  if(getNetworkElement() != null && ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu() != null){
			  ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();
		  }
		 }
	
	public void setSealCurr(Boolean sealCurr) {
			// Only Boolean.TRUE by identity maps to YES; null and any other Boolean object map to
			// NO.
			addSetCall(getField("sealCurr"),sealCurr==Boolean.TRUE?BoolYN.YES:BoolYN.NO);
	}
	
	public void setInterleaverActivation(IntrlvrAct interLeaver) {
		addSetCall(getField("interLeaver"),interLeaver);
	}
	
/**
 * An HSL report applies only the event property set. A full refresh follows only when the SST
 * string changes, including a first report after SST was null. The assigned MLPs and the CPE detected
 * on the HSL are refreshed only when the operational status crosses into or out of UP.
 */
public void notifyNewAutonomous(TL1Autonomous msg) {
  if (msg.getReport() == AutonomousReport.HSL) {
   HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
   String old_sst = getSST();
   entityChanged = msg.getLine().applyValues(this, getEventProperties(), false);
   String new_sst = getSST();
   calibProgress.setSST(sst);
   calibProgress.setPercentDone(calibProg);
   // The comparison uses equalsIgnoreCase, so a change only in letter case does not trigger a
   // refresh.
   if (old_sst == null || !old_sst.equalsIgnoreCase(new_sst))
    refresh();
   HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
   if ((old_opstatus != HSLOperationStatus.UP && new_opstatus == HSLOperationStatus.UP) ||
     (old_opstatus == HSLOperationStatus.UP && new_opstatus != HSLOperationStatus.UP)) {
    getMetaLightNE().refreshEntities(getAssignMlpAids());
    getMetaLightNE().getDetectedCPEsList().updateDetectedCPEByHSL(this);
   }
   manageEvents();
  } else if (msg.getReport() == AutonomousReport.EVT_HSL) {
   refreshAlarms();
  }
 }

	public Integer getLinesProtRequired() {
		return linesProtReq;
	}
	
	public Integer getLinesProtAvailable() {
		return linesProtAvail;
	}
		
	/**
	 * A null bwAvailable becomes 0, unlike getBwAvailDS and getBwAvailUS, which return the raw
	 * field.
	 */
	public Integer getBWAvailable() {return bwAvailable == null? 0 : bwAvailable.intValue();}
		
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
	
	public Date getCalibDate() {
		try {
			// The date and time strings are joined with a comma to match the formatter pattern; if
			// parsing fails, null is returned.
			return formatter.parse(calibDate+","+calibTime);
		}
		catch (ParseException exc) {
			return null;
		}
	}
	
	public Integer getSnrMarginReq(){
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
	
	public String getPeerRev() {
		return peerRev;
	}
	
	public BoolYN getSealCurr() {
		return sealCurr;
	}
	
	public IntrlvrAct getInterLeaverActivation(){
		return interLeaver;
	}
	/**
	 * @return the fixRate
	*/
	public BoolYN getFixRate() {
		return fixRate;
	}
	/**
	 * @param b the fixRate to set
	 */
	public void setFixRate(BoolYN b) {
		addSetCall(getField("fixRate"),b);
	}
	/**
	 * @param b the autoCalib to set
	 */
	public void setAutoCalib(BoolYN b) {
		addSetCall(getField("autoCalib"),b);
	}
	/**
	 * @return the repeater
	*/
	public BoolYN getRepeater() {
		return repeater;
	}
	/**
	 * @param newRepeater the repeater to set
	 */
	
	public void setRepeater(BoolYN newRepeater) {
		addSetCall(getField("repeater"),newRepeater);
	}
	/**
	 * @return the mlpRate
	 */
	public MaxRate getMLPRate() {
		return mlpRate;
	}

	public Integer getEquivalentWorkLength() {
		return ewl;
	}
	
	public void setMLPRate(MaxRate mlpRate) {
		addSetCall(getField("mlpRate"),mlpRate);
	}

	/**
	 * @param type the cktType to set
	 */
	public void setCktType(CKTType type) {
		addSetCall(getField("cktType"),type);

	}
	
	public Integer getLinesActive() {
		// A null count becomes 0, so callers can unbox without a check.
		return linesAct == null? 0: linesAct.intValue();
	}	
	public SpectralMode getSpectralMode() {		
		// A stored CUSTOM is replaced by the element's custom spectral mode, the reverse of the
		// mapping in setSpectralMode.
		if (smode == null) return null; else if(smode.equals(SpectralMode.CUSTOM))return ((COMetaLightNE)getMetaLightNE()).getCustomeSpectralMode();else return smode;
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

	public boolean isCo() {
		// With no site known, isCo gives false while isCpe gives true, so an HSL of unknown site
		// counts as the CPE side.
		if (site != null)
			return site.equals(Site.STU_C);
		else
			return false;
	}

	public boolean isCpe() {
		if (site != null)
			return site.equals(Site.STU_R);
		else
			return true;
	}
	
	public String getLnkid() {
		return lnkid;
	}
	
	public String getLongDescr() {
		return longdescr;
	}
	
	public String getCofedrepn() {
		// An unset value reads as the ANY repeaters string rather than null.
		if(cofedrepn == null)
			return COfedRepeatersType.toString(COfedRepeatersType.ANY);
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
	
	public Integer getCalibCount(){
		return calibFltCount;
	}
	
	public BoolYN getAutoCalib() {
		return autoCalib;
	}
	
	public Integer getMinPbo(){
		return minpbo;
	}
	public Integer getDefaultMinPbo(){
		return Integer.valueOf("0");
	}

	public CKTType getCktType() {
			return cktType;
	}
	
	public Erates getLnkErateCap() {
		return lnkErateCap;
	}
	
/**
 * Collects the calibration-failure states present in the SST set, in a set order. DSSCAPMIS and
 * DRBCAPMIS are always checked, and a present ERATESCAPMIS hides EQPTMIS and NOTRFC. For example
 * {DRBCAPMIS, ERATESCAPMIS, NOTRFC} gives [DRBCAPMIS, ERATESCAPMIS], {EQPTMIS, NOTRFC} gives
 * [EQPTMIS, NOTRFC], and an empty set gives an empty array.
 */
public HSLSecondaryState[] getCalibrateFailed() {
	Set sstset = getSSTSet();
	 ArrayList<HSLSecondaryState> hslSSTList = new ArrayList<HSLSecondaryState>();
	 
	 if(sstset.contains(HSLSecondaryState.DSSCAPMIS)){
	  hslSSTList.add(HSLSecondaryState.DSSCAPMIS);
	 }
	 if(sstset.contains(HSLSecondaryState.DRBCAPMIS)){
		  hslSSTList.add(HSLSecondaryState.DRBCAPMIS);
	 }
	 if(sstset.contains(HSLSecondaryState.ERATESCAPMIS)){
		 hslSSTList.add(HSLSecondaryState.ERATESCAPMIS);
	 }
	 else{
		 if(sstset.contains(HSLSecondaryState.EQPTMIS)){
			 hslSSTList.add(HSLSecondaryState.EQPTMIS);
		 }
		 if(sstset.contains(HSLSecondaryState.NOTRFC)){
			 hslSSTList.add(HSLSecondaryState.NOTRFC);
		 }
	 }
	
	 HSLSecondaryState[] hslSSTArray = new HSLSecondaryState[hslSSTList.size()];
	 hslSSTList.toArray(hslSSTArray);
	 return hslSSTArray; 
}

	public BoolYN getAllowErates() {
		return allowErates;
	}
	
	public String getCpeVendor() {
		return cpeVendor; 
	}
	
	public Integer getLlcftrgth() {
		return llcfTrgth;
	}
	
	public Integer getRestoreBwTh(){
		return restoreBwTh;
	}
	
	public String getRestoreBwTime(){
		return restoreBwTime;
	}
	
	public String getRestoreBwDay(){
		return restoreBwDay;
	}
	
public boolean isCPE3RDParty(){
		
		 // Needs third-party CPE support and a known vendor; then the vendor must differ from all
		 // three known names and the site must not be STU_R. For example another vendor string at
		 // site STU_C gives true, while ATNW1 gives false at any site.
		 if(ne != null && ne.isSupported(SupportItem.CPE_3RD_PARTY) && this.getCpeVendor() != null)
			 return (!this.getCpeVendor().equals(DALMETRO_CPE_VENDOR_NAME1) && !this.getCpeVendor().equals(DALMETRO_CPE_VENDOR_NAME) && 
					 !this.getCpeVendor().equals(ITAS_CPE_VENDOR_NAME) && !this.getSite().equals(Site.STU_R));
		 else return false;	
	}

public boolean isML40Cpe(){
	
	 // True only when the element supports ML40 CPE and the vendor is exactly
	 // ITAS_CPE_VENDOR_NAME.
	 if(ne != null && ne.isSupported(SupportItem.ML40_CPE))
		 return (this.getCpeVendor() != null && this.getCpeVendor().equals(ITAS_CPE_VENDOR_NAME));
	 else return false;	
}

public void cancelInit() {
  // The int-array variant of executeCommand is used only when the element is detached and the HSL
  // is not diagnostic. A timeout is rethrown only while attached and is dropped when detached.
  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC,CommandModifier.INIT,getAid());
  try{
   if (!getMetaLightNE().isAttached() && !isDiagnostic())
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[] { 0 });
   else
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()); 
  }catch(TimeoutException e){
   if(getMetaLightNE().isAttached())
    throw e;
  }
}

public void forceInit() {
  // refresh runs in finally, so state is re-read after success, after a dropped timeout and after
  // any other exception.
  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.FORCE,CommandModifier.INIT,getAid());
  try{
   getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  }catch(TimeoutException e){
   if(getMetaLightNE().isAttached())
    throw e;
  }finally{
   refresh();
  }
}

public void startBwRestore() {
  // The aid is set through setAidWithoutChangeModifier instead of being passed to the constructor,
  // as in the ED-HSL-EXT command of doUpdateAgent.
  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.START, CommandModifier.BWRESTORE);
  cmd.setAidWithoutChangeModifier(getAid());
  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
}

public void stopBwRestore() {
  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.STOP, CommandModifier.BWRESTORE);
  cmd.setAidWithoutChangeModifier(getAid());
  getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
}
	

	/**
	 * Returns the command that init built, or null before the first init.
	 */
	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}
	

	public void setMinPbo(Integer minpbo) {
		addSetCall(getField("minpbo"), minpbo);
	}

	public void setBWTarget(Integer bw) {
		addSetCall(getField("bwTarget"),bw);
	}
	
	public void setLinesRequired(Integer lines) {
		addSetCall(getField("linesReq"),lines);
	}
	
	public void setLinesProtRequired(Integer lines) {
		addSetCall(getField("linesProtReq"),lines);
	}	

	public void setBWProtRequired(Integer bw) {
		addSetCall(getField("bwProtReq"),bw);
	}
	
	public void setEquivalentWorkLength(Integer ewl) {
		addSetCall(getField("ewl"),ewl);
	}
	
	public void setLengthUnit(LengthUnit unit) {
		addSetCall(getField("ewlu"),unit);
	}

	public void setSpectralMode(SpectralMode mode) {
		
		// A mode that the element classifies as custom is stored as CUSTOM; null passes through
		// unchanged, which doUpdateAgent uses to queue null values.
		if ((mode != null)&&(((COMetaLightNE)getMetaLightNE()).isSpectralModeCustome(mode)))
			addSetCall(getField("smode"),SpectralMode.CUSTOM); 
		else addSetCall(getField("smode"),mode);
	}

	public void setForceRate(Integer rate) {
		addSetCall(getField("forceRate"),rate);
	}
	public void setSnrMarginReq(Integer snr) {
		addSetCall(getField("snrMarginReq"),snr);
	}
	
	public void setCPECTC(Boolean cpectc) {
		// Same identity rule as setSealCurr: only Boolean.TRUE gives YES.
		addSetCall(getField("cpectc"),cpectc==Boolean.TRUE?BoolYN.YES:BoolYN.NO);
	}
	
	public void setSite(Site site) {
	     addSetCall(getField("site"), site);
	}
	
	public void setSf(BoolYN sf) {
			addSetCall(getField("sf"),sf);
	}
	
	public void setAdapt(BoolYN adapt) {
		addSetCall(getField("adapt"),adapt);
	}
	
	public void setRateadjust(BoolYN rateadjust) {
		addSetCall(getField("rateadjust"),rateadjust);
	}
	
	public void setLowBw(Integer lowBw) {
		addSetCall(getField("lowBw"),lowBw);
	}

	public void setLnkId(String lnkid) {
		addSetCall(getField("lnkid"),lnkid);
	}
	
	public void setLongDescr(String desc) {
		addSetCall(getField("longdescr"),desc);
	}
	
	public void setCofedrepn(String repeaters) {
		addSetCall(getField("cofedrepn"),repeaters);
	}
	public void setAllowErates(BoolYN allowErates) {
		addSetCall(getField("allowErates"),allowErates);
	}
	
	/**
	 * ML40 or OneAccess CPEs report their TID through a separate getter. Any exception, including
	 * the NullPointerException from a missing detected CPE, yields an empty string, as does a null
	 * TID.
	 */
	public String getCpeTid() {
		String cpeTid;
		try {
			IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this);
		if (detectedCpe.isML40OrOneAccessCpe())
			cpeTid = detectedCpe.getDetectedCpeML40Tid();
		else			
			cpeTid = detectedCpe.getDetectedCpeTid();
			
		} catch (Exception exp) {
			return "";
		}

		return cpeTid == null ? "" : cpeTid;
	 }
	
	
	/**
	 * Unlike most setters it also assigns the field at once, so the getter reflects the value
	 * before any update. Because setRestoreBwTh(null) therefore wipes the field, doUpdateAgent
	 * copies the value first.
	 */
	public void setRestoreBwTh(Integer restoreBwTh){
		this.restoreBwTh = restoreBwTh;
		addSetCall(getField("restoreBwTh"),restoreBwTh);
	}
	
	public void setRestoreBwTime(String restoreBwTime){
		this.restoreBwTime = restoreBwTime;
		addSetCall(getField("restoreBwTime"), restoreBwTime);
	}
	
	public void setRestoreBwDay(String restoreBwDay){
		this.restoreBwDay = restoreBwDay;
		addSetCall(getField("restoreBwDay"), restoreBwDay);
	}
	
	   public String getCpeKey() {
		   try {
			   // An empty string stands for both a missing identifier and any lookup failure.
			   String key = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
			   return key == null ? "" : key;
		   } catch (Exception exp) {
			   return "";
		   }
		  }
	   
	   /**
	    * Reads the detected CPE through the metaLightNe field rather than getMetaLightNE().
	    * ML40/OneAccess CPEs supply the peer aid themselves; for other CPEs it is built from the
	    * remote HSL number. Any failure gives an empty string.
	    */
	   public String getPeerHslAid() {
		   try {
			   IDetectedCPE detectedCpe = metaLightNe.getDetectedCPEsList().getDetectedCPEByHSL(this);
		   HSLAid hslAid;
		   if (detectedCpe.isML40OrOneAccessCpe())
			   hslAid = (HSLAid)detectedCpe.getDetectedCpeML40HslAid();
		  else			
			  hslAid = HSLAid.HSL(detectedCpe.getRemoteHslID());
		   
		   return hslAid == null ? "" : hslAid.toString();
		   
		   } catch (Exception exp) {
			   return "";
		   }
		  }
	   
	   public Integer getPeerHslID() {
		   try {
		   // Null when the lookup throws, for example when no CPE is detected for this HSL.
		   Integer hslID = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID();		   
		   return hslID;
		   } catch (Exception exp) {
			   return null;
		   } 
	   }
	   
	   public Aid getPeerHslAsAid() {
		   try {			   
			    HSLAid hslAid = HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
			    return hslAid;
		   } catch (Exception exp) {
			   return null;
		   }
	   }

/**
 * updateCommand must be set before updateAgent, which reads it through getUpdateCommand. A refresh
 * follows the command only when the element is attached.
 */
public void init() {
  boolean refresh = getMetaLightNE().isAttached();
  updateCommand = new MetaLightCommand(CommandVerb.INIT, getAid());
  updateAgent(refresh,getInitProperties());
}

/**
 * Fills the command from the given property map and sends it, with the int-array variant when no
 * refresh is wanted and the plain one otherwise. cancelTransaction runs in finally even when
 * sending throws, and refresh follows only if requested.
 */
final protected void updateAgent(boolean refresh, Map properties){
	try{
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command, properties);
		if(!refresh){
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), new int[]{0});
		}else{
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
	}finally{
		cancelTransaction();
		if(refresh)
			refresh();
	}
}

/**
 * Checks formatter support in the order 2.1, 100, 3000, 50, and the first match wins; 3000 and 50
 * share prop_ML3000, and with none supported the result is null.
 */
public Map getProperties() {
	Map retValue = null;
	IProductSupport productSupport = getMetaLightNE().getProductSupport();
	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
		retValue = prop_ML210;
	}
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
		retValue = prop_ML100E;
	}
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
		retValue = prop_ML3000;
	}
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
		retValue = prop_ML3000;
	}	
	return retValue;
}
/**
 * 2.1 uses rept_prop210; 100, 3000 and 50 all share rept_prop100e; with none supported the result
 * is null.
 */
private Map getEventProperties() {
	Map retValue = null;
	IProductSupport productSupport = getMetaLightNE().getProductSupport();
	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
		retValue = rept_prop210;
	}
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
		retValue = rept_prop100e;
	}
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
		retValue = rept_prop100e;
	}
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
		retValue = rept_prop100e;
	}	
	return retValue;
}

/**
 * Only the 2.1 formatter has a separate INIT map; every other version sends the full map from
 * getProperties.
 */
private Map getInitProperties() {
	Map retValue = null;
	IProductSupport productSupport = getMetaLightNE().getProductSupport();
	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
			retValue = init_prop210;
	} else {
		retValue = getProperties();
	}
	return retValue;
}
public Class<?> getSSTClass() {
	return HSLSecondaryState.class;
}

public void setLlcftrgth(Integer llcfTrgth) {
	// Assigns the field directly as well as queuing it, like the restore-bandwidth setters.
	this.llcfTrgth = llcfTrgth;
	super.addSetCall(getField("llcfTrgth"),llcfTrgth);
}


/**
 * The enabled entry chooses ENT (true) or DLT (false) and the maintenance entry chooses RMV (true)
 * or RST (false); all other entries count as edits. DLT ends the work. Otherwise ENT/ED, then
 * ED-HSL-EXT, then RST/RMV are sent in that order. For example, enabled true, bwTarget and
 * maintenance false give count 3-1-1=1, so ENT carries bwTarget and RST follows.
 */
protected void doUpdateAgent(){
   Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
   Boolean mnt_obj = (Boolean)getTransactionFieldValue(maintField);
   int count = getTransactionLength() - (enable_obj == null?0:1) - (mnt_obj == null?0:1);
   boolean enter = enable_obj != null && enable_obj.booleanValue();
   boolean delete = enable_obj != null && !enable_obj.booleanValue();
   boolean restore = mnt_obj != null && !mnt_obj.booleanValue();
   boolean remove = mnt_obj != null && mnt_obj.booleanValue();
   
   boolean edit = count > 0;
   if(delete) {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
   } else {
 // Kept aside for the separate ED-HSL-EXT command below
 Integer tempRestoreBwTh = restoreBwTh;
 // The copies are needed because the HSL_FOR_3000 block below calls setters that also set these
 // fields to null.
 String tempRestoreBwTime = restoreBwTime;
 String tempRestoreBwDay = restoreBwDay;
 Integer tempLlcfTrigth = llcfTrgth;
 
    if (enter || edit) {

     // The debug dump of every transaction field and value happens only for ED, not ENT.
     if (this instanceof COHSL && !enter) {
      DebugUtil.println("HSL Called to ED-HSL (!) with parameters:",ne.getPair().getNetworkElement().getKey(),2);
      Iterator i = getTransaction().keySet().iterator();
     while (i.hasNext()) {
      Field f = (Field)i.next();
      DebugUtil.println("Field: " + f.getName() +
        "      Value: " + getTransactionFieldValue(f),ne.getPair().getNetworkElement().getKey(),2);
     }
   }
      
     MetaLightCommand cmd = new MetaLightCommand(enter?CommandVerb.ENT:CommandVerb.ED,getAid());
   	  // The condition depends on edit alone, so on HSL_FOR_3000 an ENT that also carries edit
   	  // entries has these fields nulled too.
   	  if ((getMetaLightNE().getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) && (edit)){
   		   // cleared before applyTransaction(cmd) so they are not sent with the ED command
   			   
   		  this.setBWTarget(null);
	      this.setSpectralMode(null);
	      this.setSnrMarginReq(null);
	      this.setForceRate(null);
	      this.setEquivalentWorkLength(null);
	      this.setLengthUnit(null);
	      this.setRestoreBwTh(null);
	      this.setRestoreBwTime(null);
	      this.setRestoreBwDay(null);
	      this.setLlcftrgth(null);
	      this.setAllowErates(null);
   			   
   	  }
   	   applyTransaction(cmd);
   	   completeTransaction(cmd);
     getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    // Sent only when there were edits and RESTORE_BW is supported, using the values copied before
    // the nulling; the LLCF trigger goes along only when supported and non-null.
    if(edit && getMetaLightNE().isSupported(SupportItem.RESTORE_BW)){
     MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,CommandModifier.HSL,CommandModifier.EXT);
     cmd.setAidWithoutChangeModifier(getAid());
     cmd.setProperty(com.zalvaLix.formatter.properties100e.HSLProperty.RESTOREBWTH, tempRestoreBwTh);
     cmd.setProperty(com.zalvaLix.formatter.properties100e.HSLProperty.RESTOREBWTIME, tempRestoreBwTime);
     cmd.setProperty(com.zalvaLix.formatter.properties100e.HSLProperty.RESTOREBWDAY, tempRestoreBwDay);
     if(getMetaLightNE().isSupported(SupportItem.HSL_LLCFTRGTH) && tempLlcfTrigth != null){
      cmd.setProperty(com.zalvaLix.formatter.properties100e.HSLProperty.LLCFTRGTH, tempLlcfTrigth);
      setLlcftrgth(tempLlcfTrigth);
     }
     // Re-adds set calls for the copied values and writes them back into the fields that the block
     // above nulled.
     setRestoreBwTh(tempRestoreBwTh);
     setRestoreBwTime(tempRestoreBwTime);
     setRestoreBwDay(tempRestoreBwDay);
     getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    // Runs after ENT/ED, so an RST or RMV in the same transaction applies to the entity as just
    // entered or edited.
    if(restore || remove) {
     MetaLightCommand cmd = new MetaLightCommand(restore?CommandVerb.RST:CommandVerb.RMV,getAid());
     getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
   }
  }
  
boolean canBeDisabled(){
 return true;
}

/**
 * Scans MLU indexes from getFirstIndexOfMLU through getMLUsCount and MLP 1 through getMLPCount,
 * counting MLPs whose HSL equals this aid. For example first index 1, 2 MLUs and 4 MLPs mean 8
 * lookups. Missing entities and MLPs with no HSL are skipped.
 */
public int getNumOfAssignMlp(){
	int mluCount = getMetaLightNE().getMLUsCount();
	int mlpCount = getMetaLightNE().getMLPCount();
	Aid hslId = (Aid)getAid();
	int ret = 0;
	for(int i = getMetaLightNE().getFirstIndexOfMLU(); i <= mluCount; i++){
		for(int j = 1; j <= mlpCount; j++){
			MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
			if(mlp != null  &&
					mlp.getHSL() != null &&
							mlp.getHSL().equals(hslId)){
				ret++;
			}
		}
	}
	return ret;
}

/**
 * Same scan as getNumOfAssignMlp, collecting aids in MLU then MLP order; the result is an empty
 * array when none match.
 */
public MLPAid[] getAssignMlpAids(){
	Vector<CAid> aids = new Vector<CAid>();
	int mluCount = getMetaLightNE().getMLUsCount();
	int mlpCount = getMetaLightNE().getMLPCount();
	Aid hslId = (Aid)getAid();
	for(int i = getMetaLightNE().getFirstIndexOfMLU(); i <= mluCount; i++){
		for(int j = 1; j <= mlpCount; j++){
			MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, j));
			if(mlp != null  &&
					mlp.getHSL() != null &&
							mlp.getHSL().equals(hslId)){
				aids.add(mlp.getAid());
				}
		}
	}
	MLPAid[] aidArray = new MLPAid[aids.size()];
	aids.toArray(aidArray);
	return aidArray;
}


/**
 * Finds the port by the first index of this HSL's aid and does nothing when the element or the
 * port is missing.
 */
public void refreshPort(){
	if(getMetaLightNE() != null && getMetaLightNE().getHSLPort(getAid().getIndexes()[0]) != null )
		getMetaLightNE().getHSLPort(getAid().getIndexes()[0]).refresh();
}

/**
 * Checks the stored smode, not getSpectralMode, which would have replaced CUSTOM; a disabled HSL
 * always gives false.
 */
public boolean isCustomSModeInUse(){
	if(isEnabled() && smode != null && smode.equals(SpectralMode.CUSTOM) ){
		return true;
	}
	return false;
}

/**
 * True when the MLP at mlpAid exists and is assigned to this HSL.
 */
public boolean isCesCLKMLPAssignd(CAid mlpAid){
	Aid hslId = (Aid)getAid();
	MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAid);
	if(mlp != null  &&
			mlp.getHSL() != null &&
					mlp.getHSL().equals(hslId)){
		return true;
		}
	return false;
}


/**
 * False as soon as any assigned MLP has qualifier ADD; true otherwise, including when no MLP is
 * assigned.
 */
public boolean isNoModemAdding(){

	MLPAid[] mlpsAid;
	mlpsAid= getAssignMlpAids();

	for(int i=0;i < mlpsAid.length; i++)
		if(((MLP)getMetaLightNE().getEntity(mlpsAid[i])).getQual()!= null && ((MLP)getMetaLightNE().getEntity(mlpsAid[i])).getQual().equals(Qual.ADD))
			return false;

	return true;
}

/**
 * False if any assigned, existing MLP is adjusting; true otherwise, including when no MLP is
 * assigned.
 */
public boolean isNoModemAdjustment(){

	MLPAid[] mlpsAid;
	mlpsAid= getAssignMlpAids();

	for(int i=0;i < mlpsAid.length; i++){

		if((MLP)getMetaLightNE().getEntity(mlpsAid[i]) != null && ((MLP)getMetaLightNE().getEntity(mlpsAid[i])).isAdjusting())
			return false;
	}
	return true;
}

/**
 * Counts assigned MLPs whose operational status is SYNC and returns true when at least one is;
 * with no assigned MLPs it returns false.
 */
public boolean isNoSingleModemSync(){

	MLPAid[] mlpsAid;
	mlpsAid= getAssignMlpAids();
	int countModemSync = 0;

	for(int i=0;i < mlpsAid.length; i++){

		if((MLP)getMetaLightNE().getEntity(mlpsAid[i]) != null && MLPStatus.getOperationalStatus((MLP)getMetaLightNE().getEntity(mlpsAid[i])).equals(MLPStatus.SYNC))
			countModemSync++;
	}

	if(countModemSync >= 1)
		return true;
	else return false;

}

/**
 * A disabled HSL prints only its aid and DISABLED; otherwise the main status fields follow, plus
 * the superclass text on a new line when alarms exist.
 */
public String toString(){
 return getAid()+":"+(isDisabled()?" DISABLED":"  BW Calib.='" + bwCalib +
   "' Lines Prot. Req='" +  linesProtReq + 
   "' Av. Lines Prot.='" +  linesProtAvail + 
   "' BW='" +  bwAvailable + 
   "' Req. BW='" +  bwConns + 
   "' Calibrated At='" +  calibDate + "," + calibTime+
   "' Lines Qual='" +  linesQual + 
   "' Lines Sync.='" + linesAct + 
   "' Peer Rev.='" +  peerRev + 
   "' SST='" + getSST() + 
   "' Alarm Status='" + getAlarmStatus()+"'" + 
   (getAlarmsCount() == 0?" No Alarms":"\n"+super.toString()));
}

/**
 * Chooses the limit by card model, with one table for e-rates NONE and one for any other e-rates
 * value; ML648 appears only in the first and ML668 only in the second. For example ML622 gives
 * 10800 with NONE and 28800 otherwise. A model that matches no test leaves MAX_BW_TARGET
 * unchanged. With no system parameters or e-rates value, the target and the static bounds return
 * to their defaults.
 */
public int getMaxBwTargetForMl60(){
	if(ne.getSystemParams()!= null && ne.getSystemParams().getErates() != null){
			if(ne.getSystemParams().getErates().equals(Erates.NONE)){
				if(ne.getProductSupport().isML621())
					MAX_BW_TARGET = 5300;
				else if(ne.getProductSupport().isML622())
					MAX_BW_TARGET = 10800;
				else if(ne.getProductSupport().isML624())
					MAX_BW_TARGET = 21600;
				else if(ne.getProductSupport().isML688())
					MAX_BW_TARGET = 21600;
				else if(ne.getProductSupport().isML628Or658Or654())
					MAX_BW_TARGET = 43300;
				else if(ne.getProductSupport().isML638())
					MAX_BW_TARGET = 43300;
				else if(ne.getProductSupport().isML648())
					MAX_BW_TARGET = 43300;
				else if(ne.getProductSupport().isModel58R())
					MAX_BW_TARGET = 43300;
			}
			else{
				if(ne.getProductSupport().isML621())
					MAX_BW_TARGET = 5300;
				else if(ne.getProductSupport().isML622())
					MAX_BW_TARGET = 28800;
				else if(ne.getProductSupport().isML624())
					MAX_BW_TARGET = 57600;
				else if(ne.getProductSupport().isML688())
					MAX_BW_TARGET = 57600;
				else if(ne.getProductSupport().isML628Or658Or654())
					MAX_BW_TARGET = 115200;
				else if(ne.getProductSupport().isML638())
					MAX_BW_TARGET = 115200;
				else if(ne.getProductSupport().isML668())
					MAX_BW_TARGET = 115200;
				else if(ne.getProductSupport().isModel58R())
					MAX_BW_TARGET = 115200;
				
			}
	}
	else{ 
		MAX_BW_TARGET = 43300;
		MIN_BW_TARGET = 100;
		BW_TARG_INTERVAL = 1;
		RATE_IN_DIAG_MODE = 3;
	}
	return MAX_BW_TARGET;
}
/**
 * Returns the value set by the constructor or by the last getMaxBwTargetForMl60 call.
 */
public int getMaxBwTarget(){
	return MAX_BW_TARGET;
}

public int getMinBwTarget(){
	// Recomputed on every call from the repeater flag, 900 with a repeater and 100 without,
	// replacing constructor values such as 400 or 1000.
	if(getRepeater()!= null && getRepeater().booleanValue())
		MIN_BW_TARGET = 900;
	else
		MIN_BW_TARGET = 100;
	return MIN_BW_TARGET;
}

public StringEnumeration getDrbLvl(){
	// Always null for this HSL type.
	return null;
}

public Integer getBwAvailDS() {
	// Downstream and upstream both return the single bwAvailable value, which may be null.
	return bwAvailable;
}

public Integer getBwAvailUS() {
	return bwAvailable;
}

@SuppressWarnings("unchecked")
public boolean isSSTContains(StringEnumeration secondaryState)
{
	// Membership test on the current SST set.
	return getSSTSet().contains(secondaryState);
}

 }//class
