/*
 * Answers feature-support questions about one network element from its model, SDU card type, TL1
 * version text and feature string, all captured at construction. Callers pass a SupportItem to
 * isSupported, which delegates to one large switch. That switch combines model-family predicates
 * such as isModel60, isModelx300 and isModelNgn with SDU card predicates and TL1 version
 * thresholds, and some cases call isSupported again for SECURITY or DMT. Each version check parses
 * tl1Ver as a double on every call and compares it with an R_* constant, so a null version makes
 * every tl1Ver-based check false. A few items also read working-directory files or the mutable
 * features and is2GModel fields, so those setters must run before the queries that depend on them.
 */
package com.talnoTec.version;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.Feature;

import java.io.File;

/**
 * The constructors fix most state; only features (via setFeatures) and is2GModel (via
 * setIs2GModel) change afterwards, so answers for items that read them can differ between calls on
 * the same object.
 */
public class ProductSupport implements IProductSupport {

	/**
	 * Most model predicates compare this with NEModel constants by identity, which simply gives
	 * false when it is null; isModel740, isModel750 and the other toString-based tests throw
	 * NullPointerException on a null model instead.
	 */
	private NEModel model;
	/**
	 * Within this class only isMajorVersion5_00AndUp tests this value, with a plain >= 5
	 * comparison, so 4.99 fails and 5.0 passes.
	 */
	private double majorVersion;
	/**
	 * Within this class it affects only isSupportYearInAlarms, apart from being returned by
	 * getMinorVersion.
	 */
	private int minorVersion;
	/**
	 * May be null; every isSDU* helper either null-checks it or compares by identity, so a null
	 * card type matches no SDU family.
	 */
	private CardType sduCType;
	/**
	 * Searched by substring in isFeatureSupported; null means no feature is supported.
	 */
	private String features;
	/**
	 * Directory probed for the SSH_PACKAGE jar; it is built from userLib at construction.
	 */
	private String sshPackagePath;
	/**
	 * Parsed as a double by each version check. The five-argument constructor leaves it null,
	 * which makes all version thresholds false.
	 */
	private String tl1Ver;

	/**
	 * Working directory captured when the object is built; BANDWIDTH_PROFILE looks for its marker
	 * file here.
	 */
	private String userLib;

	/**
	 * Version thresholds for the TL1 checks, compared numerically with the parsed tl1Ver. For
	 * example, the text "5.02" passes the 5.01 and 5.02 thresholds but not 5.03.
	 */
	private static final double R_5_0_SECOND_VERSION_TL1_REV = 5.01;
	private static final double R_5_0_THIRD_VERSION_TL1_REV = 5.02;
	private static final double R_5_0_FOURTH_VERSION_TL1_REV = 5.03;
	private static final double R_5_0_QUEST_FIRST_VERSION_TL1_REV = 5.1;
	public static final double R_5_0_A_FIRST_VERSION_TL1_REV = 5.2;
	public static final double R_5_1_FIRST_VERSION_TL1_REV = 5.5;
	public static final double R_5_2_FIRST_VERSION_TL1_REV = 5.6;
	public static final double R_5_2_FIX_FIRST_VERSION_REV = 5.61;
	public static final double R_6_0_FIRST_VERSION_TL1_REV = 6.0;
	public static final double R_6_1_FIRST_VERSION_TL1_REV = 6.1;
	/**
	 * The constant named for 6.1.2 holds 6.5, which is above the 6.2 value of the 6.2.0 constant
	 * below it. A tl1Ver of "6.5" therefore passes both isTl1VerSupport_6_1_2andUp and
	 * isTl1VerSupport_6_2_0andUp.
	 */
	public static final double R_6_1_2_FIRST_VERSION_TL1_REV = 6.5;
	public static final double R_6_2_0_FIRST_VERSION_TL1_REV = 6.2;
	/**
	 * 6.6 sits above the 6.5 value, so "6.5" passes the 6.5 threshold check but not the 6.6 one,
	 * while "6.6" passes both.
	 */
	public static final double R_6_1_2_Fix_FIRST_VERSION_TL1_REV = 6.6;

	private static final double R_5_1_QUEST_FIRST_VERSION_REV = 5.1;

	/**
	 * Name of the marker file that BANDWIDTH_PROFILE looks for under userLib.
	 */
	private static final String BW_PROFILE_FILE = "bwprofile";
	/**
	 * 6.01 and 6.11 are tested by exact equality in isTl1VerSupport_6_01 and isTl1VerSupport_6_11,
	 * and 6.11 is also the >= threshold of isFixRelease6_1andUp. Numerically 6.01 < 6.1 < 6.11 <
	 * 6.2.
	 */
	public static final double R_6_01_FIRST_VERSION_TL1_REV = 6.01;
	public static final double R_6_11_FIRST_VERSION_TL1_REV = 6.11;
	public static final double R_6_8_0_FIRST_VERSION_TL1_REV = 6.8;
	public static final double R_6_9_0_FIRST_VERSION_TL1_REV = 6.9;
	public static final double R_7_0_FIRST_VERSION_TL1_REV = 7.0;
	/**
	 * Two-digit fractions keep sub-releases in order: 7.05 lies between 7.0 and 7.1, and 7.12 lies
	 * above 7.1. The text "7.10" parses to 7.1, so it ranks below 7.12.
	 */
	public static final double R_7_0_5_FIRST_VERSION_TL1_REV = 7.05;
	public static final double R_7_1_0_FIRST_VERSION_TL1_REV = 7.1;
	public static final double R_7_1_2_FIRST_VERSION_TL1_REV = 7.12;
    public static final double R_7_1_3_FIRST_VERSION_TL1_REV = 7.13;
	public static final double R_7_1_4_FIRST_VERSION_TL1_REV = 7.14;
	public static final double R_7_1_5_FIRST_VERSION_TL1_REV = 7.15;
	public static final double R_7_2_0_FIRST_VERSION_TL1_REV = 7.2;
	public static final double R_7_2_5_FIRST_VERSION_TL1_REV = 7.25;
	public static final double R_7_3_0_FIRST_VERSION_TL1_REV = 7.3;
	public static final double R_7_4_0_FIRST_VERSION_TL1_REV = 7.4;
	public static final double R_7_4_5_FIRST_VERSION_TL1_REV = 7.45;
	public static final double R_7_4_6_FIRST_VERSION_TL1_REV = 7.46;
	public static final double R_8_0_FIRST_VERSION_TL1_REV = 8.0;
	public static final double R_8_1_0_FIRST_VERSION_TL1_REV = 8.1;
	public static final double R_8_1_1_FIRST_VERSION_TL1_REV = 8.11;
	public static final double R_8_1_4_FIRST_VERSION_TL1_REV = 8.14;
	public static final double R_8_2_0_FIRST_VERSION_TL1_REV = 8.2;
	public static final double R_8_2_1_FIRST_VERSION_TL1_REV = 8.21;
	public static final double R_8_2_3_FIRST_VERSION_TL1_REV = 8.23;
	public static final double R_8_2_4_FIRST_VERSION_TL1_REV = 8.24;
	public static final double R_8_3_0_FIRST_VERSION_TL1_REV = 8.3;


	private static final String MITOP_FILE_NAME = "mavConf.dat";
	/**
	 * This probe runs once, at class initialisation. The relative name resolves against the
	 * process working directory, so creating or deleting the file later does not change the
	 * MITOP_SFP answer.
	 */
	private static final boolean isMitopFileExist = new File(MITOP_FILE_NAME).exists();
	private static final String SYSLOG_FILE_NAME = "syslog.dat";
	/**
	 * The same one-time probe for the syslog file; SYSLOG can be reported only when this file was
	 * absent at class load.
	 */
	private static final boolean isSyslogFileExist = new File(SYSLOG_FILE_NAME).exists();
	/**
	 * False by default and changed only through setIs2GModel. The 6x branch of MACLPBK needs it to
	 * be true.
	 */
	private boolean is2GModel = false;

	/**
	 * Leaves tl1Ver null, so every TL1 threshold answers false and only model, card and feature
	 * tests can make an item supported.
	 */
	public ProductSupport(NEModel model, double majorVersion,
			int minorVersion, String features, CardType sduCType) {
		this(model, majorVersion, minorVersion, features, sduCType, null);		
	}

	/**
	 * Stores the identity data without validation. A tl1Ver that is not a number is accepted here
	 * and only fails later, when a version check parses it.
	 */
	public ProductSupport(NEModel model, double majorVersion,
			int minorVersion, String features, CardType sduCType, String tl1Ver) {
		super();
		this.model = model;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.features = features;
		this.sduCType = sduCType;
		this.tl1Ver = tl1Ver;

		// The working directory is read once here; later changes to the user.dir property do not
		// move userLib or sshPackagePath.
		userLib = System.getProperty("user.dir");
		// The jar directory is userLib followed by the platform separator and lib.
		sshPackagePath = userLib + File.separator + "lib";
	}

	/**
	 * The item must be a SupportItem, because the delegate casts it; a null item makes the switch
	 * throw NullPointerException.
	 */
	@Override
	public boolean isSupported(Object item) {
		return isThisFeatureSupported(item);
	}

	// Get current model
	@Override
	public NEModel getModel() {
		return model;
	}

	@Override
	public double getMajorVersion() {
		return majorVersion;
	}

	@Override
	public int getMinorVersion() {
		return minorVersion;
	}

	/**
	 * Ignores model and version: COM is the only item reported, and every other item gets false.
	 */
	@Override
	public boolean isFutureSupported(SupportItem item) {

		switch (item) {

		case COM:
			return true;
		default:
			return false;

		}
	}

	/**
	 * Maps each SupportItem to yes or no by testing model families, card types, feature text and
	 * TL1 thresholds. A case either returns directly or breaks, and every break reaches the final
	 * return false, so a break always means unsupported. Items not listed go to default and also
	 * get false.
	 */
	private boolean isThisFeatureSupported(Object item) {
		// An argument that is not a SupportItem fails this cast with ClassCastException before any
		// case runs.
		switch ((SupportItem) item) {
		// COM falls through to PM_STATS, so both items share the same model test.
		case COM:
		case PM_STATS:
			if (isModelx300() || isModelxx())
				return true;
			break;

		case ETH_PORTS:
			if (isModelx300() || isModelxx())
				return true;
			break;
		// These items are answered false for every model and version.
		case ETH_PORTS_ETH2:
			return false;
		case ETH_PORTS_50_EFM:
			return false;
		case ATM_ONLY:
			return false;
		// Because && binds tighter than ||, this reads: any x300 model, or a 6x model outside the
		// 62xi, 604D and 65xx groups, or any 7xx model, or any 500 model.
		case EXT_CTRL:
			if (isModelx300() || isModel60() && !isModel62xi() && !isModel604D() && !isModel65xx() || isModel700() || isModel500())
				return true;
			break;
		// Environmental control is reported for every model except the 62xi, 52xi and 65xx groups.
		case ENV_CTRL:
			if (isModel62xi() || isModel52xi() || isModel65xx())
				return false;
			return true;
		case MLU_CARD_SINGLE:
			if (isModel130() || isModelxx())
				return true;
			break;
		case SCM_CARD:
			return false;
		case RLM_CARD:
			// Removing the 130 and 2300 models from the x300 family leaves ML3000, ML1300,
			// ML1300_OLD and ML230.
			if (isModelx300() && !isModel130() && !isModel2300Only())
				return true;
			break;
		case CHS_ALARM:
			if (isModelx300())
				return true;
			break;
		case FCM_CARD:
			if (isModelx300())
				return true;
			break;
		case SFP_CARD:
			// Any one source is enough: a gigabit-capable SDU card (which includes every SDU4xx
			// card), an SFP-equipped 6x model, the 7xx or 500 families, or an ICpe model.
			if (isSDUSupportGigaEth() || isModel60WithSfp() || isModel700() || isModel500() || isModelICpe())
				return true;
			break;
		case PFM_CARD:
			return true;
		case PFU_CARD:
			// Two routes. The first is a 58R or 6x model at TL1 5.1 or later that lies outside
			// every excluded group listed. The second is an ICpe model in the 6xxDT group, at any
			// version.
			if ((isModel58R() || isModel60()) && isTl1VerGreaterThan510() && !isModel62xi() && !isModel6416()
					&& !isModel6416E() && !isModelICpe() && !isModel52xi() && !(isModel6916ES())
					&& !(isModel6916E()) && !(isModel530E()) && !(isModel540E())&& !(isModel65xx()))
				return true;
			else if (isModelICpe() && isModel6xxDT())
				return true;
			break;

		case PFU_CRAFT_CONFIG:
			if (isModel50())
				return true;
			break;
		case HSL_FOR_50:
			return false;
		case HSL_FOR_3000:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case LOG_TECH_SUPPORT:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case INSTALL_LOG_SUPPORT:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case SYS_CLK:
			return false;
		case EXT_CLK:
			// Unlike EXTERNAL_CLOCK, this item accepts the 650S at any TL1 version; EXTERNAL_CLOCK
			// requires 6.2 or later for the 650S and also accepts an SDU455G card.
			if ((isModel650S()) || (isModel750()) || (isModel2316()) || isModel6916EN())
				return true;
			break;
		case EXT_CLOCK_A_ONLY:
			// Only the ML2316 and ML6916EN models are reported.
			if (isModel2316() || isModel6916EN())
				return true;
			return false;
		case SETUP_BACKUP:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case SETUP_DELETE_SUPPORT:
			return true;
		case EXTENDED_SNMP_TRAPS:
			// Returns the threshold result directly: true from TL1 5.5, false below that or when
			// tl1Ver is null.
			return isTl1VerGreaterThan550();

		case SNMP_TRAP_DISALBLE_SUPPORT:
			return true;
		case L2CP: // inc 5.5
			// Example: an ML51 at "5.6" is false because it belongs to the 50 family, while an
			// ML61 at "5.5" is true.
			return !isModel50() && isTl1VerGreaterThan550();
		case LOG_ORDER_SUPPORT:
			return true;

		// These items share one break, so they are unsupported for every model and version.
		case MAC_PER_CPE:
		case CPE_PROXY_MGMT:
		case INCREMENT_WIZARD:
		case MLU_CARD_WITH_2_MLPS:
		case MLU_CARD_WITH_8_MLPS:
		case COLAN_FLOW_CONTROL_OFF:
		case ENV_ALARM_CPE:
			break;

		case SNMP:
			return true;

		case VLANS:
			return true;

		case VLAN_500_RANGE:
			if (isModelx300())
				return true;
			break;

		case CRAFT_HIGH_RATE:	
			return true;

		case ACL:
			return true;
			
		case FORMATER_PROPERTY_100:
			return false;

		case FORMATER_PROPERTY_2_1:
			return false;
			
		case FORMATER_PROPERTY_50:
			if (isModelxx())
				return true;
			break;
		case FORMATER_PROPERTY_60:
			// Needs a 6x model with major version 5 or more, or any 7xx or 500 model regardless of
			// version.
			if ((isModel60() && isMajorVersion5_00AndUp()) || isModel700() || isModel500())
				return true;
			break;
		case FORMATER_PROPERTY_3000:
			if (isModelx300())
				return true;
			break;
		case SW_DOWNLOAD_SIMPLE:
			return false;
		case SW_DOWNLOAD_WITH_REV:
			return false;
		case PM:
			return false;
		case PM_TIME:
			return true;
		case ETH_BRIDGE:
			if (isModel50() || isModelx300() || isModelxx())
				return true;
			break;
		case FWD_DB:
			if (isModel50() || isModelx300() || isModelxx())
				return true;
			break;
		case STATIC_FWD_DB:
			return false;
		case SDU_CARD_PROT:
			return false;
		case SDU_CARD_SINGLE:
			// The ML230 is accepted first, even with an SDU4xx card; other 130, x300 and xx models
			// qualify only without an SDU4xx card.
			if (isModel230())
				return true;
			if ((isModel130() || isModelx300() || isModelxx()) && !(isSDU4xx()))
				return true;
			break;
		case MLU_CARD_PROT:
			return false;
		case CRAFT_ENABLE:
			if (isModelxx() || isModelx300())
				return true;
			break;
		case INTELEAVER:
			return false;
		case SEAL_CURRENT_IN_HSL:
			// Sealing current is off only for the models listed in isMLNotSupportL1 and on for all
			// others.
			if (isMLNotSupportL1())
				return false;
			else
				return true;
		case CTC:
			if (isModel700() || isModel500())
				return false;
			return true;
		case MLU_CARD_CTC:
			return false;
		case TL1_VER:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case MLU_CARD_AUTO_PROV:
			// Auto-provisioning is limited to x300 and xx models outside the 62xi, 52xi, 604D and
			// 65xx groups.
			if ((isModelx300() || isModelxx()) && !(isModel62xi()) && !(isModel52xi()) && !(isModel604D()) && !(isModel65xx()))
				return true;
			break;
		case SDU_CARD_AUTO_UPGRADE:
			return false;
		case CPE_AUTO_UPGRADE:
			return false;
		case CONN_PRIORITY:
			return false;
		case MLP_FIX_RATE:
			return false;

		case MLP_FORCE_RATE:
			// Example: a 6x model at "6.1" is true and the same model at "6.0" is false. Because
			// of the outer ||, any 7xx model is true at any version.
			if ((isTl1VerSupport_6_1andUp() && ((isModel60()) || isSDU3xx() || isSDU4xx())) || isModel700())
				return true;
			break;

		case SW_DOWNLOAD_BACKUP:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case FORBIDDEN_CHARS:
			return false;
		case HELP_50:
			if (isModel50() || isModel58R())
				return true;
			break;
		case HELP_600:
			// The 58R is itself a 6x model but is excluded here; it gets HELP_50 instead.
			if (isModel60() && !isModel58R() && isMajorVersion5_00AndUp())
				return true;
			break;
		case HELP_700:
			if (isModel700())
				return true;
			break;
		case HELP_500: // ML500
			if ((isModel500()) && isMajorVersion5_00AndUp())
				return true;
			break;
		case HELP_1300:
			if (isModel1300Only())
				return true;
			break;
		case HELP_2300:
			// ML2300 help needs TL1 5.6 or later, while the other help items test only the model
			// or the major version.
			if (isModel2300Only() && isTl1VerSupport_5_2andUp())
				return true;
			break;
		case HELP_130:
			if (isModel130nly())
				return true;
			break;
		case HELP_230:
			if (isModel230())
				return true;
			break;
		case MLU_CARD_WITH_4_MLPS:
			return false;
		// A recursive query: MAINT_WARNING and CRAFT_ENABLE_ALWAYS both follow the SECURITY
		// answer, so changing the SECURITY case changes all three.
		case MAINT_WARNING:
			return isSupported(SupportItem.SECURITY);
		case DISABLE_MGMT_CO:
			return isModelx300();
		case DIALUP_MODEM:
			return isModelx300();
		case DISABLE_DIALUP_CO:
			return isModelx300();
		case CRAFT_ENABLE_ALWAYS:
			return isSupported(SupportItem.SECURITY);
		case SECURITY:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case  SFTP:
			  // Depends only on TL1 8.2 or later, for any model.
			  if ( isTl1VerSupport_8_2_0andUp() ) return true;
			  break;	
		case SSH:
			  // Every branch needs the SSH feature text in features, so a null feature string
			  // makes SSH false. The model test then accepts x300, 50 or xx models.
			  if ( ( isModelx300() && isFeatureSupported(Feature.SSH) ) ||
				  ( isModel50() && isFeatureSupported(Feature.SSH) ) ||
				  ( isModelxx() && isFeatureSupported(Feature.SSH) )
					   )
				  return true; 
			  break;
		case SSH_PACKAGE:
			// Checks the file system on every call, unlike the class-load probes for MITOP and
			// syslog, so a jar placed under sshPackagePath is seen by later queries.
			if (new File(sshPackagePath, "mindTerm.jar").exists()) {
				return true;
			}
			  break;
		case VLAN_MODE_UREST:
			return false;
		case VLAN_MODE_USER:
			return false;
		case VLAN_MODE_DTAG:
			if (isModel50() || isModelx300() || isModelxx())
				return true;
			break;
		case VLAN_MODE_HUB:
			if (isModelx300() || isModel50() || isModelxx() || isModelNgn())
				return true;
			break;
		case VLAN_MODE_TRANSP:
			// Inverted logic: the transparent VLAN mode is hidden only for x300 models with major
			// version 5 or more, and shown for every other model.
			if (isModelx300() && isMajorVersion5_00AndUp())
				return false;
			return true;
		case SNMP_WRITE:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case ETH_BRIDGE_WRED:
			return false;
		case VID_TRAFFIC_EDIT:
			if (isModel50() || isModelx300() || isModelxx())
				return true;
			break;
		case ML50_CARD:
			if (isModel50())
				return true;
			break;
		case MLxx_CARD:
			if (isModel50() || isModel60() || isModel700() || isModel500())
				return true;
			break;
		case USER_CHANNEL:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case HSL_LINE_PROT:
			return false;
		case HSL_PM:
			// Version window for the 6x family, from TL1 5.03 up to but not including 5.1: "5.05"
			// passes and "5.1" fails. 7xx models pass at any version.
			if ((isModel60() && isTl1VerGreaterThan503() && isTl1VerSmallerThan510()) || isModel700())
				return true;
			break;
		case MLP_PM:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case HSL_PM_STATS:
			return true;
		case SUPPORTED_FEATURES:
			if (isModelx300() || isModelxx())
				return true;
			break;
		case MGMT_PARAMS_IN_BRIDGE:
			return false;														
		case OFFICE_ALARM:
			return false;
		case NODE_TYPE:
			// Negated model test: any model outside the x300 family reports support. LOG_SOURCE
			// below likewise accepts models outside both x300 and xx.
			if (!isModelx300())
				return true;
			break;
		case LOG_SOURCE:
			if (!isModelx300() && !isModelxx())
				return true;
			break;
		case ML130_CARD:
			if (isModel130())
				return true;
			break;
		case ETH_GBE_PORTS:
			return false;

		case ETH_GIGA_PORTS:
			if (isSDUSupportGigaEth() && isMajorVersion5_00AndUp())
				return true;
			break;
		case MGMT_VID_IN_BRIDGE:
			// Precedence makes this: any xx model, or an x300 model without an SDU4xx card. An
			// SDU4xx card does not exclude xx models.
			if (isModelxx() || isModelx300() && !isSDU4xx())	
				return true;
			break;
		case SCHEDULE_IN_BRIDGE:
			if (isModelxx() && !isSDU4xx() && !isModelNgn())
				return true;
			break;			
		case FLOW_CONTROL_OFF:
			if ((isModelxx() || isModel130() || isModelx300()))
				return true;
			break;
		case ALARM_CUT_OFF: // should be hidden in ML62/60
			// True for every model outside the xx union, which includes every x300 model.
			if (!isModelxx())
				return true;
			break;                       
		case VLAN_CPE_STACKING_PORT:
			if (isModelx300() && isTl1VerGreaterThan501())
				return true;
			break;
		case VLAN_CPE_MGMT_UNTAGGED_PORT:
			if ((isModelxx() || isModelx300()) && isTl1VerGreaterThan501())
				return true;
			break;			
		case VLAN_COLAN_TRFC_STACKED_PORT:
			return true;
		case VLAN_CPE_UNTAGGED_PORT:
			return false;
		case VLAN_SPECIAL_STACK:
			if (isModelx300() && isTl1VerGreaterThan501())
				return true;
			break;
		case IP_LINK_ID:
			return true;
		case LOG_AID_WITH_EQPT:
			return true;
		case VLAN_DELETE_ALL:
			return true;
		case PM_LOC_FEND:
			if (isModel700())
				return true;
			break;
		case PM_REPEATER:
			// The two families have different thresholds: 6x models from TL1 5.1, x300 models from
			// 5.6.
			if ((isModel60() && isTl1VerGreaterThan510()) || (isModelx300() && isTl1VerSupport_5_2andUp()))
				return true;
			break;
		case SNMP_PORT:
			return true;
		case MLP_SUM_RATE:
			return true;
		case SW_DOWNLOAD_FORCE:  
			return false;
		case MLP_CONFIG_DISALBLE_SUPPORT:					
			if (isModelx300() || isModelxx()) return true;
			break;				
		case DAYLIGHT_SAVING:
			if (isModelxx() || isModelx300()) return true;
			break;
		case SNTP:
			if (isModelxx() || isModelx300()) return true;
			break;	
		case TIMEZONE:
			if (isModelxx() || isModelx300()) return true;
			break;					
		case ML150_CARD:
			return false;
		case DUPLICATE_MAC_ADDR:
			return false;
		case FWD_DB_SNAPSHUT:
			if (isModelxx() || isModelx300()) return true;
			break;
		case FWD_DB_WITH_VLAN_TYPE:
			return false;
		case FWD_DB_WITH_VLAN:
			if (isModelx300() || isModel60() || isModel500() || isModel700()) 
				return true;
			break;
			case BRIDGE_TRACER:
				// An SDU44x card turns this off even on a 50-family model.
				if ((isModel50() || isModelx300() ) && !isSDU44x()) return true;
				break;
			case SNR_1_5:
				if (isModelxx()||isModelx300()) return true;
				break; 
			case ANNEX_E_ANFP:
				if (isModelxx()||isModelx300()) return true;
				break;
			case SMODE_EU6:
				if (isModelxx()||isModelx300()) return true;
				break;
			case SMODE_EU8:
				// SMODE_EU8 and SMODE_AP1 need three conditions: an xx or x300 model, major
				// version at least 5, and TL1 at least 5.01.
				if ( (isModelxx() || isModelx300()) && isMajorVersion5_00AndUp() && isTl1VerGreaterThan501() ) return true;
				break;
			case SMODE_AP1:
				if ( (isModelxx() || isModelx300()) && isMajorVersion5_00AndUp() && isTl1VerGreaterThan501() ) return true;
				break;
			case FORCE_INIT_HSL:
				if ( (isModelxx() || isModelx300()) && !isModel700() ) return true;
				break;
			case DIPSWITCH:
				if (isModelxx()) return true;
				break;
			case PRESET:
				// PRESET first rules out the 7xx and NGN models, then allows the 50 family or the
				// remaining xx models outside the 62xi, 52xi and 65xx groups.
				if (isModel700()  ||  isModelNgn()) return false;
				return (isModel50() ||  ( (isModelxx()) && !(isModel62xi()) && !(isModel52xi()) && !(isModel65xx())) );
					case ENV_ALARM_CO:
							return ((isModelxx() || isModelx300() ) && !(isModel62xi()) && !(isModel52xi()) && !(isModel604D()) && !(isModel65xx()));
				case RECT_ENV_ALARM:
							if (isModel50() ||  isModelx300() || isModelxx()) return true;
							break;
					case L2PRIO:
							// Accepts non-NGN xx models or x300 models, and an SDU4xx card
							// disqualifies both.
							if ( ( ( isModelxx() && !isModelNgn()  ) || isModelx300()  )&& !isSDU4xx() ) return true;
							break;
					case L3PRIO:
							// L3PRIO can be true only for xx models that are not NGN.
							if (isModelxx() && !isModelNgn() ) return true;
							if(isSDU3xx() && !isSDU4xx() || isMLNotSupportL1() ) 
								return false;
							break;
					case SDU_IN_L3PRIO:
							return isModelxx()||isModelx300();
					case USER_100:
							if (isModelxx()||isModelx300()) return true;
							break;
				case SDU_CARD_320:
						if(isSDU320()) return true;
						break;
				case SDU_CARD_340:
						if(isSDU340()) return true;
						break;
					case FUTURE_SMODES:
							// Negative test: every model except the 7xx and 500 families gets
							// future SMODEs.
							return ( !(isModel700()) && !(isModel500()) ) ;
					case  ML60_CARD:
								if ( isModel60() && isMajorVersion5_00AndUp() && !((isModel530E())||(isModel540E())) ) return true;
								break;
					case  ML2300_CARD:
								if ( isModel2316()) return true;
								break;
					case  MLE16E_CARD:
								if ( isModel2316() || isModel6916EN()) return true;
								break;
					case ML650S_CARD:
						// The 650S family needs TL1 6.2 or later; models matched by isModel750
						// pass at any version.
						if ( (isModel650S() && isTl1VerSupport_6_2_0andUp()) || isModel750() ) return true;
						break;		
				case  EXTERNAL_CLOCK:
								if (  (isModel650S() && isTl1VerSupport_6_2_0andUp())  || isModel750()
								   || isSDU455G() || isModel2316() 
								   || isModel6916EN() ) return true;
								break;		 
					case TCA:
						return true;
					case TCA_HISTORY:
						return false; 
					case TCA_REFRESH:
						return true;
					case ML50_PM_THRESHOLD:
						if (isModelxx()) return true;
						break;
					case OUT_SIZE_LIMIT:
						if ( (isModelxx() || isModelx300() ) && isMajorVersion5_00AndUp() ) return true;
						break;
					case IN_SIZE_LIMIT:
						if ( (isModel60() && isMajorVersion5_00AndUp() && !isSDU4xx()) || isModel700() || isModel500() ) return true;
						break;
					case VLAN_STACKED_PORTS:
						if (  isModelxx() && isMajorVersion5_00AndUp() ) return true;
						break;	
					case BW_MONITOR:
						return true;
				    case REMOTE_LOGIN_ACCESS:
				        // Remote login is denied only for the non-L1 models listed in
				        // isMLNotSupportL1.
				        if (isMLNotSupportL1()) return false;
				        return true;
					case MLP_HRATES:
						if ( isModelx300Only() && !isSDU4xx() ) return true;
						break;
					case ETH_LLCF:
						if ( isModelxx() && isTl1VerGreaterThan501() && !isModel700() ) return true;
						break;
			   case COLAN_GPI: //circuit GPI and GPO in com channel
						if ( isModel50()) return true;
						break;			
			  case ETH_FINE_RATE_LIMIT:
						if ( isModel50() || isModelx300() ||  isModelNgn() ) return true;
						break;	
			  case MLP_OPERATE_TONE:
						return true;
				case HSL_REPEATER: 
						// Two routes. From TL1 5.01, models that are neither x300 nor 50 and lack
						// DMT support qualify; DMT is true only for 7xx models. From 5.6, x300
						// models qualify.
						if (
								( isTl1VerGreaterThan501() 
										&& !isModelx300() 
										&& !isModel50()
										&& !isSupported ( SupportItem.DMT ))
							||
								( isTl1VerSupport_5_2andUp() 
										&& isModelx300())
										)  return true;
						break;
				case SNMP_TRAP_SOURCE_OID:
					if ( isTl1VerGreaterThan501() ) return true;
						break;
				case BANDWIDTH_PROFILE:
					// Probed on every call: true when the bwprofile marker file exists in the
					// working directory captured at construction.
					if  (new File(userLib, BW_PROFILE_FILE).exists()) return true; 
					break;
				case HSL_PROFILE:
					// Version window from 5.5 up to but not including 7.0, excluding non-L1
					// models; "6.9" passes and "7.0" fails.
					if (isTl1VerGreaterThan550() 
							&& !isTl1VerSupport_7_0andUp()
							&& !isMLNotSupportL1())  return true;
					break;
				case FIRST_SEG_MAX_PBO:
						return false;
				case PBO_REPEATER:
					if (isTl1VerSupport_6_1andUp()) return true;
					break;
				case ML58R_CARD: 
						if ( isModel58R() ) return true; 
						break;
				case MLP_MAX_RATE: 
						if ( isTl1VerGreaterThan502()
								 && !isModel700()) return true;
						break;
				case SETUP_HSL_MODE: 
						if ( isTl1VerGreaterThan502()
								&& isModelxx()
								 && !isModel700()
								 && !isModelNgn()) return true;
						break;
				case MLP_LINE_CRC: 
						if ( isTl1VerGreaterThan502()) return true;
						break;						
				// HSL_SPECTRAL_FRIENDLY has no body and falls through, so it shares the
				// HSL_QUAL_ENABLE answer.
				case HSL_SPECTRAL_FRIENDLY:
				case HSL_QUAL_ENABLE: 
						// Example: a 6x model at "5.04" is true (inside 5.03 to 5.1), at "5.2"
						// false, and at "5.5" true again. x300 models need 5.5.
						return ( (isModel60() && (isTl1VerGreaterThan503() && isTl1VerSmallerThan510() || isTl1VerGreaterThan550()))
								|| (isModelx300() && isTl1VerGreaterThan550()) ) ;
				case EWL_REPEATER:  
						if ((isModel60() && isTl1VerGreaterThan510()) || (isModelx300() && isTl1VerSupport_5_2andUp())) return true;
						break; 
				case REPEATER_TOPOLOGY:  
						if ( isTl1VerGreaterThan510()) return true;
						break;
				case MLP_PBO:
						if (isModel60() && isTl1VerGreaterThan503() && isTl1VerSmallerThan510()) return true;
						break;
				case MLP_SWITCH_TEST_ACCESS: 
						if (isModelx300() &&  isTl1VerGreaterThan520()) return true;
						break;
			   case CUSTOM_SMODE: 
						return (isTl1VerGreaterThan520() && !isModel700() && !isModel500()) ; 
			   case REMOTE_ACCESS: 
						return isTl1VerGreaterThan520();
			   case BRIDGE_OTHER_ENCAPSULATION:
			    		// The PPP models (ML624, ML628, ML628B, ML628E) qualify from 5.2. The
			    		// second route needs TL1 6.1, one of the listed 62x groups, and the PPPOE
			    		// feature text.
			    		if ( isModel60WithPpp() && isTl1VerGreaterThan520() ) return true;
			    		if ( isTl1VerSupport_6_1andUp() && ( isML622() || isML624() || isML628() || isModel62xi()|| isModel52xi()|| isModel65xx()) 
			    				 && isFeatureSupported (Feature.PPPOE) )  return true; 
			    		break; 
			   case L2PRIO_MARKING:
					// Grouping: a 130, x300 or non-NGN 6x model without an SDU4xx card at TL1 5.2
					// or later, or any 7xx model.
					if ((isModel130() || isModelx300() || (isModel60() && !isModelNgn())) && !isSDU4xx() && 
							isTl1VerGreaterThan520() ||
							  isModel700() ) return true;
			        break;
			   case L2PRIO_MARKING_INSTANCE_AID:
				   if ( isSDU4xx() ) return true;
				   break;
			   // The two ML130 port-limit items split at TL1 5.5: this one applies from 5.5
			   // upward, the plain item from 5.2 up to but not including 5.5.
			   case ML130_ETH_PORT_LIMIT_5_1: // supported by ML130
				    if ( isModel130() && isTl1VerGreaterThan550() ) return true;
					break;	
				case ML130_ETH_PORT_LIMIT: // supported by ML130
					if ( isModel130() && isTl1VerGreaterThan520() && isTl1VerSmallerThan550() ) return true;
					break;		
				case ML60_HSL_EGRESS_LIMIT: 
					// Mixes version-gated groups (FPGA 6x models from 5.2, 640 and 58R from 5.5)
					// with groups that pass at any version, such as 62xi, 7xx, NGN, ICpe and 65xx.
					// isModel658SameAs640 already requires TL1 6.1 on its own.
					return ( (isModel60WithFpga() && isTl1VerGreaterThan520()) || (isModel640() && isTl1VerGreaterThan550()) || 
							(isModel58R() && isTl1VerGreaterThan550()) || isModel658SameAs640() ||isModel62xi() || isModel740() || isModel750() || isModelNgn() || isModelICpe() || isModel65xx());
				case OAM_EFM_ETH_PORT:
					return ( (isModel60() && isTl1VerGreaterThan520()) ||   
							 (isModelx300() && isTl1VerGreaterThan550())     || isModel700() || isModel500());
				case LAG_ETH_PORTS: 
					return (  (isModel60()|| isModelx300() || isModel700()) && isTl1VerGreaterThan550() ) ||
							isModel500();
				case LAG_HSL_PORT: 
					if ( isModelNgn() && isTl1VerSupport_8_1_1andUp() ) return true;
					break;
				case MEF_ETH_PRIORITY: 
					if ((  isModel60() || isModelx300() || isModel700() || isModel500())   && isTl1VerGreaterThan550() ) return true;
					break;
				case MLP_ADD_DEL_WHEN_HSL_CALIB: 
					if ( (  isModel60() || isModelx300() || isModel700() ) && isTl1VerGreaterThan550() ) return true;
					break;
				case FAST_REMOTE_ACCESS:
					return isTl1VerGreaterThan520(); 	
				case OAM_EFM_PARAMETERS:
					if ( (  isModel60() || isModelx300()|| isModel700() || isModel500() ) && isTl1VerGreaterThan550() ) return true;
					break;
				case ETH_RED:
					if ( isTl1VerGreaterThan550() && isSDU3xx() ) return true;	
					break;
				case BRIDGE_FRWDB_LEARNING: 
					if ( (  isModel60() || isModelx300()|| isModel700() || isModel500() ) && isTl1VerGreaterThan550() ) return true;
					break;
				case BW_PROFILE:
							// Checked in order. The first line needs 5.5 for the 640, x300 and 740
							// families. The 650 family qualifies through isModel658SameAs640,
							// which needs TL1 6.1, and 750 and NGN models pass at any version.
							if ( ( isModel640() || isModelx300() || isModel740()) && isTl1VerGreaterThan550() ) return true;
							if ( isModel658SameAs640() && isTl1VerGreaterThan550() ) return true; 
							if ( isModel750() ) return true;
							if(isModelNgn()) return true;
							break;
				case BRIDGE_AGENT_EXTRA_TIME:
							if((isModelx300() && isTl1VerGreaterThan550()) || isModelNgn() ) return true;
							break;
				case EVC: 
							// EVC support: 6x or x300 from 5.5, any 7xx model, the 650 family via
							// isModel658SameAs640 (TL1 6.1 or later), and NGN or 500 models at any
							// version.
							if (((isModel60() || isModelx300() ) && isTl1VerGreaterThan550()) || isModel700() ) return true;
							if(isModel658SameAs640() && isTl1VerGreaterThan550()) return true;
							if(isModel750()) return true;
                            if((isModelNgn() || isModel500())) return true;
							break;
				case SERVICE: 
							if ( ( isModel640() || isModelx300() || isModel740()) && isTl1VerGreaterThan550() ) return true;
							if ( isModel658SameAs640() && isTl1VerGreaterThan550() ) return true;
							if ( isModel750() ) return true;
							if(isModelNgn()) return true;
							break;
				case RULE:
							if(isModelx300() && isTl1VerGreaterThan550()) return true;
							break;
				case RULE_EXTENDED:
							if(isModel640() && isTl1VerGreaterThan550()) return true;
							if((isModel658SameAs640() ||isModel740() || isModel750() ||isModelNgn()) ) return true;
							break;
				case RULE_EXTENDED_ML6XX: // supported by ML640 and ML650 from 6.2, and by ML740 and ML750
					// The parentheses make the 6.2 threshold apply only to the 640 and 650
					// families; 740 and 750 models pass at any version.
					if((((isModel640()|| isModel650() )&& isTl1VerSupport_6_2_0andUp() ) ||isModel740() || isModel750()) ) return true;							
					break;
				case RULE_EXTENDED_MLNGN: // supported by all MLNGN models
					if(((isModelNgn())) ) return true;							
					return false;
				case MEF_SCHEDULE_IN_BRIDGE:
							// An SDU4xx card removes the version-gated 640/x300/650 route but not
							// the 740 or 750 route.
							if ( ( ( isModel640() || isModelx300() || isModel658SameAs640() ) && isTl1VerGreaterThan550() && !isSDU4xx() ) || isModel740() || isModel750()) return true;
							break;
				case HSL_TARGET_BANDWIDTH:
							// True below TL1 5.5. A null tl1Ver makes isTl1VerSmallerThan550
							// false, so the item is unsupported when the version is unknown.
							if(isTl1VerSmallerThan550()) return true;
							break;
				case FORMATER_PROPERTY_640:
					// By precedence the last term reads as a 500 model other than ML530E and
					// ML540E; the earlier terms carry no such exclusion.
					if (( isModel640() && isTl1VerGreaterThan550()) || isModel658SameAs640()
							||isModel740() || isModel750() ||isModel500() && !(isModel530E()) && !(isModel540E())) return true;
							break;
				case ML60_ETH_TYPE_CONFIGURABLE:
					// Same pattern: a non-NGN 6x model from 5.5 or any 7xx model, or a 500 model
					// other than ML530E and ML540E at any version.
					if ((( isModel60() && !isModelNgn() && isTl1VerGreaterThan550()) || isModel700() ) || isModel500() && !(isModel530E()) && !(isModel540E())) return true;
							break; 
				case MLU_CARD_WITH_32_MLPS:
					if (isModelx300() && isTl1VerSupport_5_2andUp()) return true;
					break;
				case L2PRIO_MARKING_ENGRESS:
					if ( (isModel640() && isTl1VerGreaterThan550()) || isModel658SameAs640() || isModel740() || isModel750()) return true;
					break;
				case MEF_MODEL:
					if(isTl1VerGreaterThan550()) return true;
					break;
				case HSL_MIN_PBO:
					if(isTl1VerGreaterThan550()) return true;
					break;
				case DEFAULT_ETH_SERVICES: 
					if ( (( isModel640() || isSDU4xx() || isModel658SameAs640() ) && isTl1VerGreaterThan550() ) || isModel740() || isModel750() || isModelNgn()) return true;;
					break;				
				case MLP_LOOPBACK:
					if ( (isModel60() && isTl1VerGreaterThan550() ) || (isModelx300() && isTl1VerSupport_5_2andUp() ) || isModel700() ) return true;
					break;
				case IP_LESS_FILE_TRANSFER:
					// Example: an ML688 at "5.5" is false even though it is a 6x model, while an
					// ML3000 at "5.5" is true.
					if ( isTl1VerGreaterThan550() && ( (isModel60() && !isML688()) || isModelx300() || isModel500() || isModel700())) return true; // 5.5: ML6XX (except 688), ML3XXX, ML500, ML700
					break;
				case PROVIDER_BRIDGE_STP:
					if (    isTl1VerSupport_5_2andUp() &&
							( isModel60()  || 
							  isModelx300() || 
							  isModel700() || 
							  isModel500()) ) return true;
					break;
				case ETH_LLCF_TRIGGER:
					if (isTl1VerSupport_5_2andUp()&&(isModel60()||isModelx300()||isModel700()||isModel500()))return true;
					break;
				case ETH_LLCF_MEP_TRIGGER:
					// From TL1 7.12 for 6x, 58R, 7xx or 500 models, with the ML622D excluded.
					if (isTl1VerSupport_7_1_2andUp()&&(isModel60()||isModel58R()||isModel700()||isModel500())&&!isModel622D())return true;
					break;
				case CISCO_MAC_TRANSPARENCY:
					if ( isTl1VerSupport_5_2andUp() &&
							(isModel60()  || isModelx300() || isModel700() || isModel500())) return true;
					break;	
				case FRWDB_MACLIMIT:
					if ( isTl1VerSupport_5_2andUp() && (isModel60() || isModel700() || isModel500())) return true;
					break;
				case FRWDB_MACLIMIT_BRIDGE:
					if ( (isTl1VerSupport_5_2andUp() && isModel60() && !isSDU4xx() ) || isModel700() || isModel500() ) return true;
					break;	
				case COS_TRANSLATION_PER_HSL: 
					if ( isTl1VerSupport_5_2andUp() && isModelx300()) return true;
					break;
				case COS_TRANSLATION_5_2_FOR_600 :
					if ( (isTl1VerSupport_5_2andUp() && isModel60()) || isModel700() || isModel500()) return true;
					break;	
				case RULES_32:
					// && binds first, so the 740 and 750 terms pass at any version, while the 640
					// and 650 groups need TL1 5.6. HSL_RX_COUNTERS_PER_EVC below uses the same
					// grouping.
					if ( isTl1VerSupport_5_2andUp() &&   isModel640() || isModel740()  ) return true;
					if ( isTl1VerSupport_5_2andUp() &&  isModel658SameAs640() || isModel750() ) return true;
					break;		
				case HSL_RX_COUNTERS_PER_EVC:
					if ( isTl1VerSupport_5_2andUp() &&   isModel640() || isModel740()  ) return true;
					if ( isTl1VerSupport_5_2andUp() &&  isModel658SameAs640() || isModel750() ) return true;
					break;	
				case MODEM_ROLE:
					if ( isTl1VerSupport_5_2andUp() &&   isModelx300()  ) return true;
					break;	
				case TAGGED_PORTS_FOR_STACKED_VLAN:
					if ( isTl1VerGreaterThan550() &&   isModelx300()  ) return true;
					break;		
				case PFU_IN_P2MP:
					// The second group (6xxDT, ML2316, ML6916EN) passes regardless of version and
					// of the exclusions in the first group.
					if  ( ( isTl1VerSupport_5_2andUp() && 
							( isModelx300() || isModel60() )     &&
								 !isModel62xi() && !isModelICpe() && !isModel65xx() )  ||
 							 
								( isModel6xxDT() || isModel2316()  || isModel6916EN() )
								  ) return true;
					break;
				case PFU_ALARM:
					if ( (isTl1VerSupport_5_2andUp() && ( isModelx300() || isModel60() ) && !isModel62xi() && !isModel52xi() && !isModel65xx()) ||  
								
							 ( isModel2316() || isModel6916EN() )
							  ) return true;
					break;
				case HSL_LONG_DESCRIPTION:
					if ( (isTl1VerSupport_5_2andUp() 
								&& (isModel60() || 
										isModelx300()))  ||
										isModel700()  ) return true;
					break;
				case TOTAL_RATE:
					if ( isTl1VerSupport_5_2andUp() 
					        &&   isModelx300Only()  
					        && !isSDU4xx()
					        ) return true;
					break;
				case SHAPING:
					// A 640 model or SDU4xx card from 5.6, or any 740 or 500 model. The next line
					// adds the 650 group (which needs 6.1) and 750 models.
					if ( (isTl1VerSupport_5_2andUp() && (isModel640() || isSDU4xx() ))   ||   isModel740()  || isModel500()  ) return true;
					if ( isTl1VerSupport_5_2andUp() &&  isModel658SameAs640() ||   isModel750()  ) return true;
					break;
				case PM_REPEATER_P2MP:
					if (isTl1VerSupport_5_2andUp() && isModelx300() && !isSupported(SupportItem.DMT)) return true;
					break;
				case MLP_SRU_LOOPBACK:
					if ( (isTl1VerSupport_5_2andUp() && (isModel60()  || isModelx300()  ) ) ) return true;
					break;
				case ML130_HSL_PORT_LIMIT_5_2:
					if ( (isModel130() && isTl1VerSupport_5_2andUp()) ) return true;
					break;
				case CFM:
					// The whole expression is wrapped in !isModel622D. The ML622D is an ICpe model
					// and therefore a 6x model, but it is refused even where it would otherwise
					// pass.
					if ( (((isModel60()  || isModelx300()) && isTl1VerSupport_5_2andUp()|| isModel700() ||  isModel500()) &&  !isModel622D()) ) return true;	
					break;
				case L2CP_TUNNEL_BY_MAC:
					if ( (isModel60() && isTl1VerSupport_6_0andUp() || isModel700() || isModel500()) ) return true;
					break;		
				case RADIUS:
					if ( isTl1VerSupport_6_0andUp() ) return true;
					break;
				case ALARM_HISTORY_LOG:
					if ( isTl1VerSupport_6_0andUp() ) return true;
					break;
				case CISCO_MAC_TRANSPARENCY_AUTO:
					if (  isTl1VerSupport_5_2andUp() &&
							 (isModel60()  ||
								 isModelx300() || 
								  isModel58R() || 
								   isModel700() || 
								   isModel500())  
								 ) return true;
					break;
				case LLDP:
					if (  isTl1VerSupport_6_0andUp() && 
						    ( isModel60() || 
						      isModelx300() ||
						      isModel700() ||
						      isModel500() )  ) return true;
					break;
				case BW_SERV_MONITOR:
					return ( ( (isModel640() || isSDU4xx() || isModel658SameAs640() || isModel740() || isModel750()) && isTl1VerSupport_5_2andUp() ) || isModelNgn() );
				case TDR: // supported from 5.2, ML700 not supported
					return isTl1VerSupport_5_2andUp() && !isModel700();			
				case PORT_MIRROR_SINGLE_2_SINGLE: //supported from 6.0
					// Only SDU3xx cards from TL1 6.0. The multi variant below uses SDU45x cards
					// from 7.45 or NGN models from 8.11 instead.
					return isTl1VerSupport_6_0andUp() && isSDU3xx();
				case PORT_MIRROR_SINGLE_2_MULTI:
							return (( isSDU45x() &&  isTl1VerSupport_7_4_5andUp() ) || ( isModelNgn() && isTl1VerSupport_8_1_1andUp())) ;
				case BW_PROFILE_CIR_WARNINGS:
						return false;	
				case ANFP_CKTTYPE: // supported from 6.0
					return isTl1VerSupport_6_0andUp();
				case VLAN_TRAFFIC_STACK_UNTAGGED:
					// Each card generation has its own threshold: SDU3xx from 6.0, SDU4xx from the
					// 6.5 value.
					return ( isTl1VerSupport_6_0andUp() && isSDU3xx() )||( isTl1VerSupport_6_1_2andUp() && isSDU4xx() );			
				case CPE_MGMT_VLAN_WITH_NO_MEMBER: // supported from 6.0
					return isTl1VerSupport_6_0andUp();	
				case HSL_RATE_ADJUSTMENT: // supported from the 5.2 fix version for 1300 and 600, not with DMT
					// Example: an ML61 at "5.6" is false and at "5.61" true. Every later version
					// also passes, unless DMT holds, which happens only on 7xx models.
					if ( (isModel60() || isModelx300() ) && isTl1VerSupport_5_2_FIX_VERSIONAndUp() && !isSupported(SupportItem.DMT) )
						return true;
					break;
				case TOPOLOGY_TEST:
					// ICpe models are kept out of the version route and admitted only when they
					// are also 6xxDT, at any version.
					if ( (isTl1VerSupport_6_0andUp() && 
								 (!(isSupported(SupportItem.DMT)) &&  !isModelICpe()))   
							 || 
							 isModelICpe() && isModel6xxDT() ) 
						return true;
					break;
				case CO_FED_REPEATERS:
					// Either an x300, 6x or 58R model from 6.0 without DMT, or an SDU4xx card from
					// 7.1.
					if ( (
							(isModelx300() || isModel60() || isModel58R() ) &&
							isTl1VerSupport_6_0andUp() &&
							!isSupported(SupportItem.DMT)
						    ) 
						|| 
								(isSDU4xx() && isTl1VerSupport_7_1_0andUp())
					  ) return true;
					break;
				case DUO:
					if (  (isModelx300() || isModel60() || isModel58R()) && isTl1VerSupport_6_0andUp() && !isModel700()) return true;
					break;		
				case EWL_TOTAL: // supported from 6.0
					if (isTl1VerSupport_6_0andUp()) return true;
					break;
				case ML638_GBE_PORT_AUTO_MODE: 
					if (isTl1VerSupport_6_0andUp() && isModel638() ) return true;
					break;	
				case CES:
					// Comparing NEModel constants directly bypasses isModel650: ML658 and ML654
					// need 6.1, while the 650S models need the 6.11 threshold.
					if (   ( isTl1VerSupport_6_1andUp() && ( model == NEModel.ML658 || model == NEModel.ML654 ) ) || 
							( isFixRelease6_1andUp() && isModel650S() ) || isModel750() || isModel65xx() || isModel2316() || 
								isModel6916EN() ) return true; 
					break;
				case CLOCK:
					if (   ( isTl1VerSupport_6_1andUp() && ( model == NEModel.ML658 || model == NEModel.ML654 ) ) || 
							( isFixRelease6_1andUp() && isModel650S() ) 
					        || isModel750() 
					        || isSDU455G() 
					        || isModel68xxES() 
					        || isModel69xxES() 
					        || isModel2316() || 
			                isModel6916EN() || 
			                isModel65xx() ) return true; 
					break;
				case REPEATERS_SW_DOWNLOAD:	
					if ( (isSDU3xx() || isModel60() || isSDU4xx() ) && isTl1VerSupport_6_1andUp() && !isMLNotSupportL1() ) return true;
					break;
				case MAV_SW_DOWNLOAD:
					if (  (isSDU3xx() || isSDU4xx() ) && isTl1VerSupport_6_1andUp() ) return true;
					break;	
				case SMODES_WITH_ERATES_VISIBLE: // supported from 6.1
					if ( isTl1VerSupport_6_1andUp() ) return true;
					break;
				case LAG_MODE_FLT:
					if (  (isSDU3xx() || isSDU4xx() ) && isTl1VerSupport_6_1andUp() ) return false;
					break;
				case ETH_IFALIAS: // supported from 6.1
					if ( isTl1VerSupport_6_1andUp() ) return true;
					break;
				case HSL_LLCFTRGTH:
					if ( (isModel60() || isSDU3xx() || isSDU4xx() ) && isTl1VerSupport_6_1andUp()) return true;
					break;
				case SFP_INVENTORY: // supported from 6.1
					if ( isTl1VerSupport_6_1andUp() ) return true;
					break;
				case  RESTORE_BW:
					if ( isTl1VerSupport_6_1andUp() && ( isSDU3xx() || isSDU4xx() || isModel60() || isModel58R() ) ) return true;
					break;
				case  AUTOS_OF_SFP: // ML638, ML668, ML688, ML698 support this if the autosfp feature is enabled
                    if ( isTl1VerSupport_6_1andUp() && ( isModel638() || isML668()|| isML688()|| isModel698() ) && isFeatureSupported (Feature.AUTOSFP))   return true;
                    break;
               case  CPE_3RD_PARTY:
					   if ( isTl1VerSupport_6_1andUp() ) return true;
					   break;
                case ML40_CPE:
					   if ( isTl1VerSupport_6_1andUp() ) return true;
					   break;
                case  MLP_OPERATE_TONE_MULTIPLE:
						// Below 6.1, the item still holds from 6.0 upward for an SDU3xx card or a
						// 6x or 58R model; from 6.1 every model qualifies. Example: "6.0" on an
						// ML61 is true, while "5.6" is false.
						if (!isTl1VerSupport_6_1andUp()) {
							if (!isTl1VerSupport_6_0andUp()) break;
							if (!isSDU3xx() && !isModel60() && !isModel58R())  break;
						}
						return true;
                case  MLP_OPERATE_TONE_REGULAR:
					// The early breaks act as guards: the model must be 6x or 58R, and the version
					// at least 6.0.
					if (!(isModel60() || isModel58R() ) )  break;
					if (!isTl1VerSupport_6_0andUp()) break;
					return true;
				case PFU_AUTOMAPMLP:
						if ( isTl1VerSupport_6_0andUp() && isModel60()) return true;
						break;
				case ETH_3_4_MODE_1000M_FULL: // supported from 6.1 for SDU3xx
					if (isSDU3xx() && isTl1VerSupport_6_1andUp()) return true;
					break;
				case BRIDGE_LIMIT_HDLR:
					// Grouped as: TL1 6.1 together with (a non-SDU4xx non-NGN 6x model, or any 7xx
					// model); or a 500 model other than ML530E/ML540E at any version.
					if (  (isTl1VerSupport_6_1andUp()
						&&( (isModel60() && !isSDU4xx() && !isModelNgn()) || isModel700()) || 
						( isModel500() && !(isModel530E()) && !(isModel540E()))	) 
										) return true;
					break;
				case LAG_BALANCE:
					if (   (isTl1VerSupport_6_1_2andUp() && isSDU4xx())  || isModelNgn() 	) return true;
					break;	
				case PROTECTED_PORT_BRIDGE:
					// The SDU4xx route needs the 6.6 value; the ES, 69xxE, ML2316 and ML6916EN
					// models qualify at any version.
					if (    (isTl1VerSupport_6_1andUp() && (isSDU3xx()  || isModel698())) 
						 || (isTl1VerSupport_6_1_2_FixandUp() && isSDU4xx())  || isModel68xxES()|| isModel69xxES()|| isModel69xxE()
						 || isModel2316() || isModel6916EN())
						return true;
			        break;
				case PROTECTED_PORT_ETH:
					if ( (isTl1VerSupport_6_1andUp() && isML688() ) ||
					     (isModelICpe() && !isModel604D()) ||
					     ( isTl1VerSupport_8_1_4andUp() && isModel700() ) ||
					     (isML684M()))	
						return true;
					break;
				case VENDOR: // supported from 6.1 for all models/products
					if (  isTl1VerSupport_6_1andUp() ) return true;
					break;
				case SDU400_CARD: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case SDU44X_CARD: // supported from 6.1.2
					if (  isSDU44x() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case L2_IN_OUT_INST: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case RULE_SDU_45x: // supported from 8.0
					if (  isSDU45x() && isTl1VerSupport_8_0andUp() ) return true;
					break;	
				case RULE_SDU_4xx: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case SDU_REDUNDANT_CARD: // supported from 6.1.2 
					if (    isSDU4xx() && isTl1VerSupport_6_1_2andUp() && !isModel230()  ) return true;
					break;
				case REDUNDANT_FACILITY: // supported from 6.1.2 
					if (    isSDU4xx() && isTl1VerSupport_6_1_2andUp() && !isModel230()  ) return true;
					break;		
				case ASERVICE: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case WEIGHT_EVC_SERVICES: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case ARULE: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;						
				case SERVICE_SUBSCRIPTION: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;	
				case PRIORITY_EVC_SERVICES: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;	
				case ETH_MAP: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;	
				case DUAL_SETUP: // supported from 6.1.2
					if (  isSDU4xx() && isTl1VerSupport_6_1_2andUp() ) return true;
					break;
				case MLP_OPERATE_LOOPBACK: 
					// The exact 6.01 and 6.11 tests accept any model. Otherwise this needs an
					// ML698 group model, an SDU4xx card at 6.6 or more, or a 6x model at 6.2 or
					// more.
					if (    (   isTl1VerSupport_6_01() || isTl1VerSupport_6_11() || isModel698() 
					          || (isTl1VerSupport_6_1_2_FixandUp() && isSDU4xx()) || (isTl1VerSupport_6_2_0andUp() && isModel60()) 
					        ) ) return true;
					break;
				case R6_0_FIX:
					   if (isTl1VerSupport_6_01()) return true;
					   break;
				case R6_1_FIX:
					   if (isTl1VerSupport_6_11()) return true;
					   break;
				case ERATES_FOR_MLP:
					if ((isTl1VerSupport_6_1_2_FixandUp() && isSDU4xx()) || isTl1VerSupport_7_0andUp() ) return true;
					break;				
				case ING_BURST: 
					// Precedence gives four routes: a listed version (6.11 exactly, 6.2 or later,
					// or 6.11 or later) with a non-ICpe 6x or 58R model; any 7xx model; a 500
					// model other than ML530E/ML540E; or the M97 feature text on a non-ICpe model.
					if ( (isTl1VerSupport_6_11() ||  isTl1VerSupport_6_2_0andUp() || isFixRelease6_1andUp() ) && (  (isModel60() && !isModelICpe()) || isModel58R()) ||
							isModel700() ||
							(isModel500()&& !(isModel530E()) && !(isModel540E()) ) ||
							(isFeatureSupported (Feature.M97))&& !isModelICpe() )  return true;
					break;
				case BWPROFILE_DESCR: 
					if ( (isTl1VerSupport_6_8_0andUp()  && (isSDU4xx() || isSDU3xx() ) ) ||
							(isTl1VerSupport_6_8_0andUp()   && ( isModel640() || isModel640G() || isModel650())) ||  
							isModel740() ||   
							isModel750() ||
							isModelNgn() ) return true;
					break;		
				case CES_CLOCKONLY: 
					if (   ( isTl1VerSupport_6_8_0andUp() && 
							( model == NEModel.ML658 || model == NEModel.ML654 ||  isModel650S())
						   ) || isModel750() 
					      || isModel65xx() || isModel2316() || isModel6916EN()) return true;
					break;
				case SW_KEY:
					return false;
				case ACL_SUBNET_TELNET_CLI: // supported from 7.0                    
					if (  isTl1VerSupport_7_0andUp() ) return true;
					break;
				case MITOP_SFP:
					// Reported only when the class-load probe found no mavConf.dat and the TL1
					// version is at least 7.0.
					if ( isTl1VerSupport_7_0andUp() && !isMitopFileExist ) return true;
					break;	
				case MAC_FILTERING:
					// Grouped as: (TL1 7.0 and a 6x model), or any 7xx or 500 model.
					if ( isTl1VerSupport_7_0andUp() && isModel60() || isModel700() || isModel500() ) return true;
						break;
				case PORT_ISOLATION: // supported on ML684M from 8.3.0
					if ( isTl1VerSupport_8_3_0andUp() && isML684M() ) return true;
						break;
				case PWE:
						if ( (isTl1VerSupport_7_0andUp() &&isModel650S()) ||
								( isModel750() ||
				                ( isModel65xx()||isModel2316()||isModel6916EN() )
												)
						   ) return true;
					break;
				case SYSLOG: 
					// Same shape as MITOP_SFP, keyed on the syslog file probed at class load.
					if (isTl1VerSupport_7_0andUp() && !isSyslogFileExist) return true;
					break;
				case SSM:
					if ( (isTl1VerSupport_7_0andUp()&&isModel650S()) ||  isSDU455G() ||
							( isModel68xxES() || isModel69xxES() || isModel2316() || isModel6916EN() ) 
					  ) return true;
					break;
				case SYS_STANDARD:
					if ( (isTl1VerSupport_7_0andUp() && (isModel650S() || isModel650() ) ) ||
							isModel750() || isSDU455G() ||
							(isModel68xxES() || isModel69xxES() || isModel2316() || isModel6916EN()) ||
							(isModel65xx())
						) return true;
					break;
				case RDSS:
				        // A 6x model from 7.0 outside the 698 group and ML688, or an SDU4xx card
				        // from 7.1.
				        if (    (isTl1VerSupport_7_0andUp() && isModel60() && (!isModel698() && !isModel688()))
								|| (isTl1VerSupport_7_1_0andUp() && isSDU4xx()) ) return true;
						break;
				case VLAN_ISOLATED_PORT: // supported from 7.0.5 on SDU4XX
						if (    isTl1VerSupport_7_0_5andUp() && isSDU4xx() ) return true;
						break;
				case BRIDGE_AUTOWEIGHT:
						// Only the 640/650 route needs 7.05; 740 and 750 models pass at any
						// version.
						if ( (isTl1VerSupport_7_0_5andUp() ) && 
							(isModel640() || isModel65xOrG()) || isModel740() || isModel750()) return true;
						break;
				case LICENSE_DRB:
						if ( (isTl1VerSupport_7_0_5andUp() && (isModel60() || isModel65xOrG()) && !isModelICpe() ) ) return true;
						break;
				case SYS_STATS: // supported from 7.0.5 on all models
						if (isTl1VerSupport_7_0_5andUp()) return true;
						break;
				case BANNER: // supported from 7.0.5
					if (isTl1VerSupport_7_0_5andUp()) return true;
					break;
		        case SEALING_SYSTEM:
					// This break reaches the final return false, so these groups are unsupported.
					// Non-L1 models also get false, and every other model gets true.
					if (isModel62xi() || isModelICpe() || isModel52xi() || isModel65xx()) break;
					if ( isMLNotSupportL1() ) return false;
					return true;
				case Y1731:
					if(  isTl1VerSupport_7_1_0andUp() &&
							(
							   (isModel60() && !isModel622D()) ||
							    isSDU4xx()     ||
							    isModel700()   ||
							    isModel500()   
							)
					  ) return true;  
					break;
				case IGMP_MCAST:
					return true;
				case IGMP:
					// Supported with the M97 feature text from 7.1, or for any SDU45x card or NGN
					// model regardless of version.
					if (( (isTl1VerSupport_7_1_0andUp() ) && 
							isFeatureSupported (Feature.M97))
						  || isSDU45x() || isModelNgn() ) return true;
					break;
				case MGMTCOS:
					if( ( isTl1VerSupport_7_1_0andUp() && isModel60() ) 
							|| isModel700() || isModel500() 
							   ) return true;  
					break;
				case DDM:
					if ( isTl1VerSupport_7_1_0andUp() && !isModel62xi() && !isModel52xi() ) return true;
					break;
				case SDU450_CARD:
					if ( isSDU45x() ) return true;
					break;
				case SDU455_CARD:
					if ( isSDU455G() ) return true;
					break;					
				case DMT:
					if ( isModel700()  ) return true;
					break;
				case ML70_CARD:
					if (  isModel700() ) return true;
					break;
				case CFM_STATISTICS:
					if (((isTl1VerSupport_7_1_2andUp() ) )) return true;
					break;
				case ML500_CARD:
					if (  isModel500() ) return true;
					break;	
				case SHDSL_MIB:
					if ((!isModel500() && !isModel700()  )) return true;
					return false;
				case EFM_CU_MIB:
					 if ((!isModel500() && !isModel700()  )) return true;
					 return false;
				case MLU_CARD_WITH_64_MLPS:
				if ( (isModel2300()&& isTl1VerSupport_7_2_0andUp()) ) return true;
				break;
		    case ERPS :
					// Each card or model family has its own ERPS threshold, from 7.2 for SDU45x
					// cards up to 8.14 for 7xx models.
					if ( (isSDU45x()        && isTl1VerSupport_7_2_0andUp()) || 
						 (isSDU4xx()        && isTl1VerSupport_7_2_5andUp()) ||
					     (isModel60()       && isTl1VerSupport_7_4_5andUp()) ||
					     (isModel500()      && isTl1VerSupport_7_4_5andUp()) ||
					     (isModel700()      && isTl1VerSupport_8_1_4andUp())
					   ) return true;
			        break;
			case DALMETRO_ALARM:
					// True for every model from 7.2, and already from 7.14 for 7xx models.
					if ((isTl1VerSupport_7_1_4andUp() && isModel700()) || isTl1VerSupport_7_2_0andUp()) return true; 
				    break;
			case DHCP:
					if (( isTl1VerSupport_7_3_0andUp() && (isModel500() || isModel60() )) || (isTl1VerSupport_8_1_4andUp() && isModel700()  )) return true;
					break;
			case CWMP :
					// 6x and 500 models qualify at any version. A 7xx model qualifies only from
					// 8.14 and only when its model text ends with R (isModel700CPE).
					if (isModel500() || isModel60() || (isTl1VerSupport_8_1_4andUp() && isModel700()  && isModel700CPE()))return true;
					break;
            case MACLPBK:
                	// First route: 6x models outside the 604D, ES, 69xxE, ML2316, ML6916EN and 698
                	// groups that have been flagged through setIs2GModel. Second route: NGN models
                	// outside the ES, 69xxE, ML2316 and ML6916EN groups. Third route: SDU45x cards
                	// from 8.2.
                	if((isModel60() && !isModel604D() && !isModel68xxES() && !isModel69xxES() && !isModel69xxE() && 
                			!isModel2316() && !isModel6916EN() && is2GModel &&!isModel698())|| 
									(isModelNgn() && !isModel68xxES() && !isModel69xxES() && !isModel69xxE() && 
											!isModel2316() && !isModel6916EN() )||		
									 ( isTl1VerSupport_8_2_0andUp() && ( isSDU45x() ) ) ) return true;
							// From 8.2 the 69xxES and 69xxE groups, excluded above, are accepted
							// again.
							if (isTl1VerSupport_8_2_0andUp()) {
							   if (  ( isModel69xxES() || isModel69xxE())) return true ;
							}
								break;   
			case  USER_PROFILE_CAP: 			
						return true;
			case RESTOREBWTH2:
				
				if (isSDU4xx() || isModel60()) return true;
				break;
			case VLANS_TRANSLATION:
				// isSDU450G already covers the SDU_455G card as well.
				if (isSDU450() || isSDU450G() || isModelNgn() ) return true;
				break;
			case SETUPASCIIFORM:
				return true;
				
				case SERVICE_TEST:
											if((isModel65xOrG() || isModel64xOrG() || (isModelNgn() && !(isModel68xxES()) 
													&& !(isModel69xxES()) && !(isModel69xxE()) && !(isModel530E()) && !(isModel540E())&& 
													!(isModel2316()) && !(isModel6916EN())) ) ) return true;
											break;
				case MAC_LIMIT_64:
											if( (isModel60() && !isModelNgn()) || isModel700() ) return true;
											break;
				case MAC_LIMIT_256:
											if(isModelNgn()) return true;
											break;
				case SERV_METER_OH:
											// 640 or 650 models, or SDU450 cards (where the 450G
											// test also matches 455G), from 7.4; 7xx models only
											// from 8.2.
											if( (isTl1VerSupport_7_4_0andUp() && (isML640OrML650() || isSDU450() || isSDU450G() ) ) ||
												(isTl1VerSupport_8_2_0andUp() && isModel700() ))   return true;
											break;
				case CFM_SLM_R_COUNTERS:
										if( (isTl1VerSupport_7_4_5andUp() && 
												    ( isModel60() || 
												     isSDU4xx()   ||
												     isML530() ||
												     isModel530E() ||
												     isModel540E()
												    )
											  ) ||
											   (isTl1VerSupport_8_1_4andUp() && isModel700() ))   return true;
									   break;
				case VLAN_MODIFICATION_STACKING:
										if( (isTl1VerSupport_7_4_5andUp() && 
												( isModel64xOrG() || isModel65xOrG() ) ) || 
												( isModelNgn()) || 
												(isTl1VerSupport_8_1_4andUp() && isModel700() ))   return true;
									   break;
				case LBM_LBR_LPBK:
										if((isTl1VerSupport_7_4_5andUp()) && (isModel64xOrG()|| isModel65xOrG()|| isModelNgn())) return true;
									     break;
				case COUNTER_OF_INVALID_FRAMES:
										if((isTl1VerSupport_7_4_5andUp()) && (isModel64xOrG()|| isModel65xOrG()|| isModelNgn())) return true;
									     break;
				case SERVICE_COLORAWARE:
										if( (isTl1VerSupport_7_4_5andUp() && isSDU45x()))  return true;
										break;
				case PASS_TOMETER_SDU45x:
										if(( isTl1VerSupport_7_4_5andUp() && isSDU45x())) return true;
											break;
				case HSL_TAGTYPE:
											if((isTl1VerSupport_7_4_5andUp() && (isModel64xOrG() || isModel65xOrG()||isModel6416()) ) ||
													( isTl1VerSupport_8_1_4andUp() && isModel700() )) return true;
												break;
				case EXTCLOCK_SDU :
										if(((isTl1VerSupport_7_4_5andUp()) && ((isSDU455G()||isModel2316()||isModel6916EN())))  ) return true;
										break;
			case SW_ML_FORCPE :
										if (isTl1VerSupport_7_4_5andUp() && isModel2300()) return true;
										break;
			case RESERVE_BURST_BRIDGE:
										if(isTl1VerSupport_7_4_5andUp() && isModel698()) return true;
										break;
			case DOUBLE_STACKING_VLAN:
										if (isTl1VerSupport_7_4_6andUp() && isSDU45x()) return true;
										break;
			case ACTUAL_POWER_SRS:
										if(isModelICpe() || isModelNgn()) return true;
										break;
			case VLAN_CONDITIONAL_STACK:
										if (isModelNgn()) return true; 
										break;
			case ISERVICE:
										if (isModelNgn()) return true;
										break;
			case MTU_ON_BRIDGE:
										if (isModelNgn()) return true;  
										break;
			case TAGTYPES_FEW_BRIDGE:
										if (isModelNgn()) return true;  
										break;
			 case QCLUSTERPROFILES:
								  	    if (isModelNgn()) return true;  
								        break;
			 case SERVICE_TEST_REMOTE_SWITCHIP:
								        if(isModelNgn()) return true;
										break;
			 case IPLPBK_PORT: // supported for NGN models
							  			if (isModelNgn()) return true;
							  			break;
			 case IPPROBE_PORT:
						              if (isModelNgn() && !(isModel68xxES()) && !(isModel69xxES())&& !(isModel69xxE()) && !(isModel2316()) && !(isModel6916EN())) return true;		      
				                     // A second route from 8.2 for older 6x groups; within the 68
				                     // group, the ML688 and ML684M stay excluded.
				                     if( isTl1VerSupport_8_2_0andUp() && ( isModel61() || 
				                  		                                 isModelOld62() || 
				                  		                                 isModel62x() ||
				                  		                                 isModel64() ||
						    	                                         ( isModel68() && !isModel688() && !isML684M() ) ||
						    	                                          isModel650S() ||
						    	                                          isModel698() ||
						    	                                          isModel6416() ||
						    	                                          isModel62xi() ||
						    	                                          isModel650() ||
						    	                                          isModel604D() ))
						          return true; 	
								        break; 
			 case RMEP_FL_FD_MONITOR:
					  if(isTl1VerSupport_8_0andUp()) return true;
					  break;
			 case RMEP_AID_128_LIMIT:
					  if (isModelNgn()) return true;
					  break;  
			case MACLPBK_VID:
						if (isModelNgn()|| isModel62xi() || isModel52xi()|| isSDU45x()) return true; 
						break;	   
			case SLM_DDM_FREQ:
						if(isTl1VerSupport_8_0andUp()) return true;
						break;
			case NTP_CLIENT: // supported from 8.0
						if( isTl1VerSupport_8_0andUp() && ( isModelNgn()|| isSDU4xx()) ) return true;
						break;
			case ERPS_WITH_HSL:	
						// Any model from 8.2. Before that, L1-capable ICpe models qualify from
						// 8.11 and 7xx models from 8.14.
						if(( isTl1VerSupport_8_1_1andUp() && isModelICpe() && !isMLNotSupportL1())||
								  ( isModel700() && isTl1VerSupport_8_1_4andUp() )||
							       isTl1VerSupport_8_2_0andUp() ) return true;
									break;
			case SERIAL_SERVER_PORT:
						if(isTl1VerSupport_8_1_1andUp() && isModel6xxDT()) return true;
						break;		
			case ENV_ALARM_NC:
						   if(isTl1VerSupport_8_1_0andUp()) return true;
						   break;
			case QCSETPROFILE:
						if (( isTl1VerSupport_8_1_0andUp() && isModelNgn() && !(isModel2316()) && !(isModel6916EN()) )) return true;
						break;
			case COLOR_AWARE:
						if (( isTl1VerSupport_8_1_0andUp() && isModelNgn())) return true;
						break;
			case CFMMEP_COSID:
						if (( isTl1VerSupport_8_1_0andUp() && isModelNgn()) ||
								( isModel700() && isTl1VerSupport_8_1_4andUp())||
								( isModel60() && isTl1VerSupport_8_1_1andUp() && isFeatureSupported (Feature.M97) ) ||
								( isTl1VerSupport_8_2_0andUp() && isSDU4xx()))
 								return true;
						break;
			case CFM_LLM_R_COUNTERS:
						if(( isTl1VerSupport_8_1_0andUp() && isModelNgn() && !(isModel69xxES()) && !(isModel530E()) && !(isModel540E()) && !(isModel2316())
								&& !(isModel6916EN())&& !(isModel69xxE()) )) return true;
						break;
			case HSL_CO_ONLY:
						// Order matters: ES models are refused before ML2316 and ML6916EN are
						// accepted, and every other model breaks to false.
						if(isModel68xxES()|| isModel69xxES()) return false;
						if(isModel2316()|| isModel6916EN()) return true;
						break;
			case VLAN_NAME_SUPPORT_32:
					if(isTl1VerSupport_8_1_0andUp()) return true;
					break;
			case ERPS_MULTI_INSTANCE:
					if(isTl1VerSupport_8_2_0andUp() && ( isFeatureSupported (Feature.M97) || 
							isSDU45x() || isModelNgn() || isModel700() ) && !isModel622D() ) return true;
					break;
			case CES_V35_ONLY: 
						if (isTl1VerSupport_8_2_4andUp() && (isModel652V()) ) return true;
						break;
			case CES_DSX1_ONLY:
						if (isTl1VerSupport_8_2_4andUp() && (isModel652T())) return true;
						break;
			case V35:
						if((isTl1VerSupport_8_2_4andUp()) && (isModel65xx() && !(isModel652T())) ) return true;
						break;
			case MAC_SEC:
							// No break follows this if, so a MAC_SEC query on any other model
							// falls into default and returns false; only ML6916EL and ML644EL get
							// true.
							if(isModel6916EL() || isModel644EL()) return true;
						default:
							return false;

		}
		// Reached by every case that breaks instead of returning.
		return false;
	}

	
	/**
	 * Pattern repeated by the version checks below. Null means unknown and gives false; otherwise
	 * the text is parsed with new Double, which throws NumberFormatException for non-numeric text,
	 * and compared with >=. Example: "5.01" passes, while "5.009" fails.
	 */
	private boolean isTl1VerGreaterThan501() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_0_SECOND_VERSION_TL1_REV));
	}
	
	private boolean isTl1VerGreaterThan502() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_0_THIRD_VERSION_TL1_REV));
	}

	private boolean isTl1VerGreaterThan503() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_0_FOURTH_VERSION_TL1_REV));
	}

	/**
	 * The strict < makes window checks half-open: combined with isTl1VerGreaterThan503 it admits
	 * 5.03 and 5.05 but not 5.1. A null version gives false here too, so it fails both sides of a
	 * window.
	 */
	private boolean isTl1VerSmallerThan510() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver < (R_5_0_QUEST_FIRST_VERSION_TL1_REV));
	}

	private boolean isTl1VerGreaterThan510() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_0_QUEST_FIRST_VERSION_TL1_REV));
	}

	private boolean isTl1VerGreaterThan520() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_0_A_FIRST_VERSION_TL1_REV));
	}

	/**
	 * The threshold is the 5.5 constant, so "5.5" and "6.0" pass.
	 */
	@Override
	public boolean isTl1VerGreaterThan550() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_1_FIRST_VERSION_TL1_REV));
	}
	
	/**
	 * Not the exact complement of isTl1VerGreaterThan550: both methods return false when tl1Ver is
	 * null.
	 */
	@Override
	public boolean isTl1VerSmallerThan550() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver < (R_5_1_FIRST_VERSION_TL1_REV));
	}   

	/**
	 * Uses the 5.6 constant, so "5.5" fails and "5.6" passes.
	 */
	@Override
	public boolean isTl1VerSupport_5_2andUp() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_2_FIRST_VERSION_TL1_REV));
	}   

	/**
	 * Exact equality with 5.61: "5.610" parses to the same double and matches, while "5.62" does
	 * not.
	 */
	public boolean isTl1VerSupport_5_2_FIX_VERSION() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver == (R_5_2_FIX_FIRST_VERSION_REV));
	}
	
	/**
	 * The threshold form of the 5.61 check, used by HSL_RATE_ADJUSTMENT.
	 */
	public boolean isTl1VerSupport_5_2_FIX_VERSIONAndUp() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_5_2_FIX_FIRST_VERSION_REV));
	}
	
	/**
	 * Example: "6.0", "6.01" and "7.1" pass; "5.61" fails.
	 */
	@Override
	public boolean isTl1VerSupport_6_0andUp() {
		if (tl1Ver == null)
			return false;
		 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			return (dTl1Ver >= (R_6_0_FIRST_VERSION_TL1_REV));
	}
	

	/**
	 * Threshold 6.1: "6.01" fails because 6.01 < 6.1, while "6.11" passes.
	 */
	@Override
	public boolean isTl1VerSupport_6_1andUp() {
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver >= (R_6_1_FIRST_VERSION_TL1_REV));
	}
	
	// 6.5
	@Override
	public boolean isTl1VerSupport_6_1_2() {
		// Matches the 6.5 value exactly; "6.6" gives false here even though it is higher.
		if (tl1Ver == null)
			return false;
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver == (R_6_1_2_FIRST_VERSION_TL1_REV));
	}
	// 6.5
	@Override
	public boolean isTl1VerSupport_6_1_2andUp() {
		if (tl1Ver == null)
			return false;
		 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			return (dTl1Ver >= (R_6_1_2_FIRST_VERSION_TL1_REV));
	}
	
	/**
	 * Threshold 6.2, so versions valued 6.5 and 6.6 already pass.
	 */
	@Override
	public boolean isTl1VerSupport_6_2_0andUp() {
		if (tl1Ver == null)
			return false;
		 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			return (dTl1Ver >= (R_6_2_0_FIRST_VERSION_TL1_REV));
	}
	
	/**
	 * Exact 6.2 only; "6.20" parses to the same value and also matches.
	 */
	public boolean isTl1VerSupport_6_2_0( ) {
		if (tl1Ver == null)
			return false;
		 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			return (dTl1Ver == (R_6_2_0_FIRST_VERSION_TL1_REV));
	}
	
	/**
	 * Threshold 6.6, so "6.8" and later pass.
	 */
	@Override
	public boolean isTl1VerSupport_6_1_2_FixandUp() {
		if (tl1Ver == null)
			return false;
	     double dTl1Ver= (new Double(tl1Ver)).doubleValue();

		    return (dTl1Ver >= (R_6_1_2_Fix_FIRST_VERSION_TL1_REV));
	}
	
	public boolean isTl1VerSupport_6_1_2_Fix() {
		if (tl1Ver == null)
			return false;
	     double dTl1Ver= (new Double(tl1Ver)).doubleValue();

		    return (dTl1Ver == (R_6_1_2_Fix_FIRST_VERSION_TL1_REV));
	}
 
	
   // TL1 version 7.0
	@Override
	public boolean isTl1VerSupport_7_0andUp() {
		if (tl1Ver == null)
			return false;
		 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			return (dTl1Ver >= (R_7_0_FIRST_VERSION_TL1_REV));
	}

	// TL1 version 7.0.5
	@Override
	public boolean isTl1VerSupport_7_0_5andUp() {
			// Example: "7.05" and "7.1" pass, while "7.04" fails.
			if (tl1Ver == null)
				return false;
			double dTl1Ver = (new Double(tl1Ver)).doubleValue();

				return (dTl1Ver >= ProductSupport.R_7_0_5_FIRST_VERSION_TL1_REV);
	}
	
	// TL1 version 7.1
		@Override
		public boolean isTl1VerSupport_7_1_0andUp() {
			if (tl1Ver == null)
				return false;
			double dTl1Ver = (new Double(tl1Ver)).doubleValue();

				return (dTl1Ver >= (R_7_1_0_FIRST_VERSION_TL1_REV));
		}
		
		// TL1 version 7.1.2
			@Override
			public boolean isTl1VerSupport_7_1_2andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_1_2_FIRST_VERSION_TL1_REV));
			}
			
			  /**
			   * The same pattern, against 7.13.
			   */
			  public boolean isTl1VerSupport_7_1_3andUp() {
				    if (tl1Ver == null)
				      return false;
				    double dTl1Ver = (new Double(tl1Ver)).doubleValue();

				    return (dTl1Ver >= (R_7_1_3_FIRST_VERSION_TL1_REV));
			  }


			// TL1 version 7.1.4
			@Override
			public boolean isTl1VerSupport_7_1_4andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_1_4_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 7.1.5
			@Override
			public boolean isTl1VerSupport_7_1_5andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_1_5_FIRST_VERSION_TL1_REV));				
			}
			
			// TL1 version 7.2
			@Override
			public boolean isTl1VerSupport_7_2_0andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_2_0_FIRST_VERSION_TL1_REV));
												
			}
			
			// TL1 version 7.2.5
			@Override
			public boolean isTl1VerSupport_7_2_5andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_2_5_FIRST_VERSION_TL1_REV));
												
			}
			
			
			// TL1 version 7.3.0
			@Override
			public boolean isTl1VerSupport_7_3_0andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_3_0_FIRST_VERSION_TL1_REV));
												
			}
			
			
			// TL1 version 7.4.0
			public boolean isTl1VerSupport_7_4_0andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_4_0_FIRST_VERSION_TL1_REV));
			}

			// TL1 version 7.4.5
			@Override
			public boolean isTl1VerSupport_7_4_5andUp() {
				if (tl1Ver == null)
					return false;
				double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_7_4_5_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 7.4.6
		   public boolean isTl1VerSupport_7_4_6andUp() {
			    // Threshold 7.46, just above the 7.45 constant.
			    if (tl1Ver == null)
			      return false;
			    double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			    return (dTl1Ver >= (R_7_4_6_FIRST_VERSION_TL1_REV));
		  }
		
			
			// TL1 version 8.0
			@Override
			public boolean isTl1VerSupport_8_0andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_0_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 8.1
			@Override
			public boolean isTl1VerSupport_8_1_0andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_1_0_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 8.2
			@Override
  		  	public boolean isTl1VerSupport_8_2_0andUp() {
					// The 8.2 threshold; the 8.21, 8.23 and 8.24 checks below are successively
					// stricter.
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_2_0_FIRST_VERSION_TL1_REV));
			}

			
			// TL1 version 8.2.1
			@Override
  		  	public boolean isTl1VerSupport_8_2_1andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_2_1_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 8.2.3
			@Override
			public boolean isTl1VerSupport_8_2_3andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_2_3_FIRST_VERSION_TL1_REV));
			}
			
			@Override
			public boolean isTl1VerSupport_8_2_4andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_2_4_FIRST_VERSION_TL1_REV));
			}

			// TL1 version 8.3
			@Override
			public boolean isTl1VerSupport_8_3_0andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_3_0_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 8.1.1
			@Override
			public boolean isTl1VerSupport_8_1_1andUp() {
					// 8.11 lies between the 8.1 and 8.14 thresholds.
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_1_1_FIRST_VERSION_TL1_REV));
			}
			
			// TL1 version 8.1.4
			@Override
			public boolean isTl1VerSupport_8_1_4andUp() {
					if (tl1Ver == null)
						return false;
					double dTl1Ver = (new Double(tl1Ver)).doubleValue();

						return (dTl1Ver >= (R_8_1_4_FIRST_VERSION_TL1_REV));
			}
			
			//6.8
			public boolean isTl1VerSupport_6_8_0andUp() {
				// The 6.8 threshold; the two methods after it test 6.8 and 6.9 by exact equality.
				if (tl1Ver == null)
					return false;
				 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver >= (R_6_8_0_FIRST_VERSION_TL1_REV));
			}
			
			//6.8
			public boolean isTl1VerSupport_6_8_0( ) {
				if (tl1Ver == null)
					return false;
				 double dTl1Ver = (new Double(tl1Ver)).doubleValue();

					return (dTl1Ver == (R_6_8_0_FIRST_VERSION_TL1_REV));
			}
			
			//6.9
			public boolean isTl1VerSupport_6_9_0( ) {
				if (tl1Ver == null)
					return false;
				 double dTl1Ver = (new Double(tl1Ver)).doubleValue();
				 
					return (dTl1Ver == (R_6_9_0_FIRST_VERSION_TL1_REV));
			}

			// TL1 version 8.0
					public boolean isTl1VerSupport_8_0( ) {
						// Compares with >=, so it answers exactly like isTl1VerSupport_8_0andUp;
						// "8.1" gives true here.
						if (tl1Ver == null)
							return false;
						double dTl1Ver = (new Double(tl1Ver)).doubleValue();

							return (dTl1Ver >= ProductSupport.R_8_0_FIRST_VERSION_TL1_REV);
					}
	
	// for example ML50
	@Override
	public boolean isModel50() {
		// The 50 family is the union of the 51, 52, 54 and 58 groups, each covering its current
		// and _OLD constants.
		return isModel51() || isModel52() || isModel54()
				|| isModel58();
	}

	@Override
	public boolean isModel60() {
		// The widest family test. Besides the 6x groups it takes in NGN models other than
		// ML530E/ML540E, every ICpe model, and the ES, 69xxE, ML2316, ML6916EN and 65xx groups.
		// That is why many switch cases add explicit exclusions to it.
		return 
				isModel61()
				|| isModelOld62 ()
				|| isModel62x()  ||isModel64() 
				|| isModel68 () || isModel650S ()
				|| isModel698()
				|| isModel6416 ()
				|| isModel62xi () || isModel650 () ||
				(isModelNgn() &&  !(isModel530E()) && !(isModel540E())) ||  
			      isModelICpe() ||
			      isModel68xxES() || isModel69xxES()|| isModel69xxE() || isModel2316() || isModel6916EN()|| 
					isModel65xx() ;
	}

	/**
	 * Union of the 50, 6x, 7xx and 500 families, used throughout the switch as the broad non-x300
	 * set.
	 */
	private boolean isModelxx() {
		return isModel50() || isModel60() || isModel700()|| isModel500(); 
	}

	@Override
	public boolean isModelP2P() {
		// Point-to-point families: the same as isModelxx without the 50 family.
		return isModel60() || isModel700()|| isModel500();
	}
	@Override
	public boolean isModel500() {
		// Includes ML530E and ML540E, which isModelNgn also lists. isModel60 drops those two, so
		// they count as 500 but not as 6x.
		return (model ==  NEModel.ML530)|| (model ==  NEModel.ML520i) ||
				(model ==  NEModel.ML530E) || (model ==  NEModel.ML540E) ;
	}
	
private boolean isModel51() 
{
	return model == NEModel.ML51||model == NEModel.ML51_OLD;
}

private boolean isModel52() 
{
	return model == NEModel.ML52N||model == NEModel.ML52||
			model == NEModel.ML52N_OLD||model == NEModel.ML52_OLD;
}

private boolean isModel54() 
{
	return model == NEModel.ML54N||model == NEModel.ML54C||
			model == NEModel.ML54N_OLD||model == NEModel.ML54C_OLD;
}

private boolean isModel58() 
{
	return model == NEModel.ML58N||model == NEModel.ML58C||
			model == NEModel.ML58N_OLD||model == NEModel.ML58C_OLD;
}

private boolean isModel60WithPpp() 
{
	// Used only by BRIDGE_OTHER_ENCAPSULATION.
	return model == NEModel.ML624||model == NEModel.ML628||
			model == NEModel.ML628B||model == NEModel.ML628E;
}


public boolean isModel61() 
{
	// ML61, ML611 and ML621.
	return model == NEModel.ML61 || model == NEModel.ML611||
			model == NEModel.ML621;
}

@Override
public boolean isMLNotSupportL1() 
{
	// Models without L1 support; items such as SEAL_CURRENT_IN_HSL, REMOTE_LOGIN_ACCESS and
	// SEALING_SYSTEM turn false for them.
	return (model == NEModel.ML530||model == NEModel.ML680DF
			|| model == NEModel.ML520i || model == NEModel.ML680DFT  ||model == NEModel.ML680DFTP|| model == NEModel.ML530E||
			  model == NEModel.ML540E);
}

  @Override
  public boolean isModelOld62 ()
{
	// Includes ML642, which is also in the 640 group.
	return model == NEModel.ML62N||model == NEModel.ML62||
			model == NEModel.ML62P||model == NEModel.ML612||
			model == NEModel.ML622||model == NEModel.ML642;
}

private boolean isModel60WithFpga() 
{
	// Used by ML60_HSL_EGRESS_LIMIT together with a TL1 5.2 test.
	return model == NEModel.ML624 ||model == NEModel.ML628 ||model == NEModel.ML628B ||
			model == NEModel.ML638 ||model == NEModel.ML688||model == NEModel.ML628E ||
			isModel698 ()|| model == NEModel.ML684 ||model == NEModel.ML684M;
}

@Override
public boolean isModel640()  
{
	// Includes ML6416, which isModel6416 also matches.
	return model == NEModel.ML642 || model == NEModel.ML644 ||
			model == NEModel.ML648 ||model == NEModel.ML6416;
}

@Override
public boolean isModel60or1300() 
{
	return isModel60() || isModelx300();
}

@Override
public boolean isModel658SameAs640()  
{
	// Needs both the model and TL1 6.1 or later; with a null tl1Ver, the 650 family never counts
	// as 640-like.
	return ( model == NEModel.ML658 ||model == NEModel.ML654|| isModel650S()) && isTl1VerSupport_6_1andUp();
}

@Override
public boolean isModel650 ()  
{
	// ML658, ML654 and their S variants, independent of version.
	return  model == NEModel.ML658 ||model == NEModel.ML654|| isModel650S();
}

@Override
public boolean isModel650S() {
	return  model == NEModel.ML658S ||model == NEModel.ML654S;
}


	@Override
	public boolean isModel65xOrG() {
		// Gives the same answer as isModel650.
		return isModel650();
	}

	public boolean isModel64xOrG() {
		// The 640 group plus ML648G and ML644G.
		return isModel640() || isModel640G();
	}

	public boolean isModel640G() {
		return model == NEModel.ML648G || model == NEModel.ML644G;
	}

	
private boolean isModel64() 
{
	return model == NEModel.ML64||model == NEModel.ML64N||
			model == NEModel.ML64C||model == NEModel.ML64L||
			model == NEModel.ML64P||model == NEModel.ML64Q||
			model == NEModel.ML64T||model ==NEModel.ML64D||
			model == NEModel.ML614||model == NEModel.ML624||
			model == NEModel.ML644 || model == NEModel.ML654
			|| model == NEModel.ML644G;
}

@Override
public boolean isModel68 () 
{
	// Also covers ML58R and several 6x8 and 6x4 models, so isModel60 reaches them through this
	// group too.
	return model == NEModel.ML68||model == NEModel.ML68N||
			model == NEModel.ML68C||model == NEModel.ML68Q||
			model == NEModel.ML68D||model == NEModel.ML68P||
			model == NEModel.ML68F||model == NEModel.ML68T||
			model == NEModel.ML68G||model == NEModel.ML68M||
			model == NEModel.ML58R||model == NEModel.ML628||
			model == NEModel.ML628B||model == NEModel.ML638||
			model == NEModel.ML648||
			model == NEModel.ML648G||
			model == NEModel.ML658||model == NEModel.ML668||
			model == NEModel.ML678 || model == NEModel.ML658S|| model == NEModel.ML688||
			model == NEModel.ML628E||
			model == NEModel.ML684 ||model == NEModel.ML684M;
}

@Override
public boolean isModel6416 ()
{
	// ML6416 and ML616.
	return model == NEModel.ML6416 ||model == NEModel.ML616;
}

@Override
public boolean isModel6416E() {
	return model == NEModel.ML6416I || model == NEModel.ML6416E;
}

public boolean isModel6916ES() {
	return model == NEModel.ML6916ES;
	}

public boolean isModel6916E() {
	// Contains ML6916EN, which isModel69xxE leaves out.
	return model == NEModel.ML6916E ||(model == NEModel.ML6916EN) || model == NEModel.ML2316B || model == NEModel.ML6916EL;
}

public boolean isModel6916EL() {
	return model == NEModel.ML6916EL;
}

public boolean isModel644EL() {
	return model == NEModel.ML644EL;
}

@Override
public boolean isModel530E() {
	return model == NEModel.ML530E;
}

@Override
public boolean isModel540E() {
	return model == NEModel.ML540E;
}
@Override
public boolean isModelNgn() {
	// The NGN set: the 6416E group, ML644E, ML644EL, ML648E, ML530E, ML540E, and the ES, 69xxE,
	// ML2316 and ML6916EN groups.
	return (isModel6416E ()|| model ==NEModel.ML644E || model == NEModel.ML530E ||
			model == NEModel.ML540E || model == NEModel.ML644EL || model == NEModel.ML648E
			||isModel68xxES() || isModel69xxES() ||isModel69xxE() || isModel2316() || isModel6916EN());
}

@Override
public boolean isModelICpe() {
	// The ICpe set; every member is also a 6x model, because isModel60 includes this test.
	return model == NEModel.ML682D || model == NEModel.ML684D || model == NEModel.ML622D || model == NEModel.ML680DF
			|| model == NEModel.ML684DT || model == NEModel.ML684DTP || model == NEModel.ML680DFT
			|| model == NEModel.ML680DFTP || model == NEModel.ML604D;
}

@Override
public boolean isModel6xxD() {
	return model == NEModel.ML684DT || model == NEModel.ML622D ||
		   model == NEModel.ML684D || model == NEModel.ML684DT ||
		   model == NEModel.ML684DTP || model == NEModel.ML680DFTP || model == NEModel.ML680DFT;
	}

	@Override
	public boolean isModel684D() {
		return model == NEModel.ML684D;
	}

	public boolean isModel622D() {
		return model == NEModel.ML622D;
	}


	public boolean isModel604D() {
		return model == NEModel.ML604D;
	}


	@Override
	public boolean isModel684DT() {
		return model == NEModel.ML684DT;
	}

@Override
public boolean isModel6xxDP() {
	return model == NEModel.ML684DTP || model == NEModel.ML680DFTP ;
	}

@Override
public boolean isModel6xxDT() {
	// The T and TP variants of the 684D and 680DF models.
	return model == NEModel.ML684DT || model == NEModel.ML684DTP ||  model == NEModel.ML680DFT ||  model == NEModel.ML680DFTP ;
	}

@Override
public boolean isModel68xxES() {
	return model == NEModel.ML6816ES || model == NEModel.ML688ES;
}

@Override
public boolean isModel69xxES() {
	return model == NEModel.ML6916ES || model == NEModel.ML698ES;
}

@Override
public boolean isModel2316() {
	return (model == NEModel.ML2316 );
}

@Override
public boolean isModel6916EN() {
	return (model == NEModel.ML6916EN );
}


public boolean isModel2316N () {
	return (model == NEModel.ML2316N);
}

public boolean isModel6816ES() {
	return model == NEModel.ML6816ES;
}

public boolean isModel688ES() {
	return model == NEModel.ML688ES;
}

@Override
public boolean isModel65xx() {
	return model == NEModel.ML652V || model == NEModel.ML652T || model == NEModel.ML652VT
			|| model == NEModel.ML654VT;
}

public boolean isModel652V () {
	return (model == NEModel.ML652V)  ;
}

public boolean isModel652T () {
	return (model == NEModel.ML652T)  ;
}

@Override
public boolean isModel69xxE() { 
	// Unlike isModel6916E, this leaves out ML6916EN.
	return model == NEModel.ML6916E || model == NEModel.ML2316B ||  model == NEModel.ML6916EL;
}

@Override
public boolean isModel748() {
	// These three tests read the model's toString text instead of comparing constants, so a null
	// model throws NullPointerException, and any text containing the digits matches.
	return model.toString().contains("748");
}

@Override
public boolean isModel744() {
	return model.toString().contains("744");
}

@Override
public boolean isModel742() {
	return model.toString().contains("742");
}

public boolean isModel688() {
	return model == NEModel.ML688;
}

@Override
public boolean isModel58R() {
	return model == NEModel.ML58R;
}

@Override
public boolean isModel58N() {
	return model == NEModel.ML58N;
} 
@Override
public boolean isModel698()
{
	return model == NEModel.ML698 || model == NEModel.ML698G;
}

private boolean isModel60WithSfp() 

{
	// SFP-equipped models, including every NGN model and the 698 group; used by SFP_CARD.
	return model == NEModel.ML64P||model == NEModel.ML624||
			model == NEModel.ML68P||model == NEModel.ML628||
			model == NEModel.ML628B||
			model == NEModel.ML68G||model == NEModel.ML638||
			model == NEModel.ML64Q||model == NEModel.ML644||
			model == NEModel.ML68Q||model == NEModel.ML648||
			model == NEModel.ML64T||model ==NEModel.ML654||
			model == NEModel.ML68T||model ==NEModel.ML658||
			model == NEModel.ML68C||model ==NEModel.ML668||
			model == NEModel.ML68M||model ==NEModel.ML678||
			model == NEModel.ML68D||model == NEModel.ML688||
			isModel698()||model == NEModel.ML628E||
			model == NEModel.ML654S||model == NEModel.ML658S ||
			model == NEModel.ML684  ||   model == NEModel.ML6416 || isModelNgn() || model == NEModel.ML684M;
}

@Override
public boolean isModelx300() {
	// The x300 set: ML3000, ML1300, ML130, ML2300, ML230, and the _OLD variants of 1300 and 130.
	return model == NEModel.ML3000 || model == NEModel.ML1300 ||model == NEModel.ML130 ||
			model == NEModel.ML1300_OLD ||model == NEModel.ML130_OLD   ||
			model == NEModel.ML2300   ||  model == NEModel.ML230  ;
}

public boolean isModel1300Only() {
	return model == NEModel.ML1300 ||model == NEModel.ML1300_OLD  ;
}

public boolean isModel1000() {
	return isModel1300Only() || isModel130nly();
}

public boolean isModelx300Only() {
	// Narrower than isModelx300: only ML1300 (with its _OLD variant) and ML2300; used by
	// MLP_HRATES and TOTAL_RATE.
	return  model == NEModel.ML1300  || model == NEModel.ML1300_OLD ||   model == NEModel.ML2300;
}

public boolean isModel130nly() {
	return model == NEModel.ML130 ||model == NEModel.ML130_OLD ;
}
public boolean isModelx30Only() {
	return model == NEModel.ML130 ||model == NEModel.ML130_OLD ;
}
@Override
public boolean isModel130() {
	return model == NEModel.ML130 ||model == NEModel.ML130_OLD ;
}

 @Override
 public boolean  isModel230 () {
	 return model == NEModel.ML230;
 }
@Override
public boolean  isModel2300Only () {
	 return model == NEModel.ML2300;
 }

@Override
public boolean  isModel2300() {
	return model == NEModel.ML2300 || model == NEModel.ML230;
}

@Override
public boolean  isModel638() {
	return model == NEModel.ML638;
}

private boolean isMajorVersion5_00AndUp() {
	// A plain numeric comparison: 5 and above passes, independent of tl1Ver.
	return (majorVersion >= 5);
}

private boolean isSDUSupportGigaEth() {
	// Needs no null check: identity comparisons give false for a null card type, and isSDU4xx
	// handles null itself.
	return (sduCType == CardType.SDU_318G ||
			sduCType == CardType.SDU_340 ||
			sduCType == CardType.SDU_340G ||
	 sduCType == CardType.SDU_340G_1 || sduCType == CardType.SDU_320G || isSDU4xx());
}

private boolean isSDU320() {
	// The explicit null guard returns false before any comparison.
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_320 || sduCType == CardType.SDU_320G;
}

private boolean isSDU340() {
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_340 || sduCType == CardType.SDU_340G ||
			sduCType == CardType.SDU_340G_1 ;
}

@Override
public boolean isSDU318() {
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_318 || sduCType == CardType.SDU_318A ||
			sduCType == CardType.SDU_318G;
}

@Override
public boolean isSDU3xx() {
	return isSDU318() || isSDU320() || isSDU340();
}

@Override
public boolean isSDU4xx() {
	// The SDU4xx set. SDU_455G is matched by both isSDU450G and isSDU455G, which does not change
	// the result.
	return isSDU440() || isSDU440G() ||  isSDU450()|| isSDU450G() || isSDU455G() ;
}

@Override
public boolean isSDU44x() {
	return isSDU440() || isSDU440G();
}

@Override
public boolean isSDU440() {
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_440 ;
}

@Override
public boolean isSDU4xxNotG() {
	// Covers SDU_440, SDU_450 and SDU_455G; SDU_440G and SDU_450G are left out.
	return isSDU440() ||isSDU450() || isSDU455G();
}

@Override
public boolean isSDU440G() {
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_440G ;
}

@Override
public boolean isSDU45x() {
	return isSDU450G() || isSDU450() || isSDU455G();
}

@Override
public boolean isSDU450G() {
	if (sduCType == null) return false;
	// Also true for SDU_455G, so every caller of isSDU450G or isSDU4xxG treats a 455G card as a
	// 450G card.
	return sduCType == CardType.SDU_450G ||
			sduCType == CardType.SDU_455G;
}

@Override
public boolean isSDU4xxG() {
	return isSDU440G() ||isSDU450G();
}

public boolean isSDU450() {
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_450;
}

@Override
public boolean isSDU455G() {
	if (sduCType == null) return false;
	return sduCType == CardType.SDU_455G;
}

 @Override
public boolean isSDU() {
	return isSDU3xx() || isSDU4xx();
}

public boolean isML530() {
	return model == NEModel.ML530;
}

@Override
public boolean isFeatureSupported(StringEnumeration feature){
    if (features == null) return false;
    // A substring search for the feature's toString text. A match anywhere in the string counts,
    // so a name that appears inside a longer entry also matches.
    return features.indexOf(feature.toString()) != -1;
}

public boolean isModelNESupportVer(String ver){
    // Only 640 models are version-limited, and for them ver must parse to at least 5.1. For every
    // other model ver is not read, and the answer is true.
    if(isModel640() ){
        return (new Double(ver).doubleValue() >= 5.1);
    }else{
        return true;
    }
}
@Override
public boolean isSupportedDualSDU() {
		// Dual SDU is available only on x300 models from TL1 6.0.
		return isTl1VerSupport_6_0andUp() && isModelx300();
}


@Override
public String getTl1Ver() {
	return tl1Ver;
}

public boolean isTl1VerSupport_6_1(){
	if (tl1Ver == null) 
		return false;
	double dTl1Ver = (new Double(tl1Ver)).doubleValue();
	
	// Exact 6.1: "6.10" matches, while "6.11" does not.
	return (dTl1Ver == R_6_1_FIRST_VERSION_TL1_REV );
}

public boolean isML628() {
	return model == NEModel.ML628 || model == NEModel.ML628E || model == NEModel.ML628B;
}

public boolean isML638() {
	return model == NEModel.ML638;
}

public boolean isML668() {
	return model == NEModel.ML668;
}

@Override
public boolean isML688() {
	return model == NEModel.ML688;
}

public boolean isML684() {
	return model == NEModel.ML684;
}

@Override
public boolean isML684M() {
	return model == NEModel.ML684M;
}

@Override
public boolean isML42() {
	return model == NEModel.ML42;
}

public boolean isML621()
{
	return model == NEModel.ML621;
}
public boolean isML622()
{
	return model == NEModel.ML622;
}
public boolean isML624()
{
	return model == NEModel.ML624;
}
public boolean isML648()
{
	return model == NEModel.ML648;
}
public boolean isML658() {
	return model == NEModel.ML658;
}

public boolean isML654() {
	return model == NEModel.ML654;
}

public  boolean isML628Or658Or654Or698()
{
	return isML628() || isML658() || isML654() || isModel698();
}

@Override
public boolean isModel62xi() {
	// The 62xi group includes the B variants ML622B and ML624B.
	return model == NEModel.ML622i || model == NEModel.ML624i ||model == NEModel.ML621i ||
			model == NEModel.ML622B || model == NEModel.ML624B;
}

public boolean isModel52xi() {
	// Only ML520i, which is also a 500 model and a non-L1 model.
	return model == NEModel.ML520i;
}

public boolean isTl1VerSupport_6_01(){
	if (tl1Ver == null) 
		return false;
	double dTl1Ver = (new Double(tl1Ver)).doubleValue();
	
	// Exact 6.01 only; "6.1" does not match.
	return (dTl1Ver == R_6_01_FIRST_VERSION_TL1_REV );
}

public boolean isTl1VerSupport_6_11(){
	if (tl1Ver == null) 
		return false;
	double dTl1Ver = (new Double(tl1Ver)).doubleValue();
	
	return (dTl1Ver == R_6_11_FIRST_VERSION_TL1_REV );
}

public boolean isFixRelease6_1andUp() {
	if (tl1Ver == null) 
		return false;
	double d_tl1Ver = (new Double(tl1Ver)).doubleValue();
	
	// Threshold 6.11: any version from 6.11 upward, including 6.2 and every 7.x value.
	return (d_tl1Ver >= R_6_11_FIRST_VERSION_TL1_REV );
}

@Override
public boolean isModel62x() {
	// The 62x group includes ML58R and the i variants, so the 62xi models also count here.
	return ( isML628() || model == NEModel.ML624 ||model == NEModel.ML622 || model == NEModel.ML622B||model == NEModel.ML624B
			||model == NEModel.ML621|| isModel58R () || model == NEModel.ML622i || model == NEModel.ML624i ||model == NEModel.ML621i);
}

public String getFeatures() {
	return features;
}
@Override
public void setFeatures(String features) {
	// Replaces the feature string for later queries; items based on the SSH, PPPOE, AUTOSFP and
	// M97 feature texts change with it.
	this.features = features;
}

public boolean isSupportYearInAlarms() {
    // && binds before ||. Example: "7.05" with minor 6 is true and with minor 5 false; "7.1" is
    // true for any minor.
    return (isTl1VerSupport_7_0_5andUp() && getMinorVersion() > 5 || isTl1VerSupport_7_1_0andUp());
}

@Override
public boolean isModel700() {
	// The 7xx family, defined by the toString text tests below rather than by enum constants.
	return isModel750() || isModel740();
}

@Override
public boolean isModel740() {
	// Any model text containing "74" counts, so isModel748, isModel744 and isModel742 are narrower
	// tests.
	return model.toString().contains("74");
}
@Override
public boolean isModel750() {
	// Any model text containing "75" counts.
	return model.toString().contains("75");
}
@Override
public boolean isModel700CO() {
	// Suffix tests on the model text. They are not restricted to the 7xx family, so CWMP pairs
	// isModel700CPE with isModel700.
	return  model.toString().endsWith("O");
}

@Override
public boolean isModel700CPE() {
	return  model.toString().endsWith("R");
}

@Override
public boolean isMLSupportConnectivity() {
	    // Every model except ML530, ML530E and ML540E.
	    return model != NEModel.ML530 && model != NEModel.ML530E && model != NEModel.ML540E;
	}

public boolean isML640OrML650() {
	return isModel640() || isModel650();
}

public boolean isIs2GModel() {
	return is2GModel;
}

public void setIs2GModel(boolean is2gModel) {
	// Must be called before MACLPBK is queried for 6x models, because the default false excludes
	// them from that item's first route.
	is2GModel = is2gModel;
}

/**
 * Static threshold test for any version text. Unlike the instance checks, it returns false instead
 * of throwing when the text is null or cannot be parsed.
 */
public static boolean isTl1VerSupportandUp(String tl1Ver,double tl1Rev){
		if (tl1Ver == null)
			return false;
		try{
			double dTl1Ver = (new Double(tl1Ver)).doubleValue();

			return (dTl1Ver >= tl1Rev);
		}
		catch(Exception e){}
		return false;
}

/**
 * Returns true only when the parsed version is strictly greater than tl1Rev; an equal or lower
 * value, null text or unparsable text all give false. Example: "7.2" against 7.1 is true, but
 * against 7.2 it is false.
 */
public static boolean compareTl1VerSupportEqualAndDown(String tl1Ver, double tl1Rev) {
	if (tl1Ver == null)
		return false;
	try {
		double dTl1Ver = (new Double(tl1Ver)).doubleValue();

		return (dTl1Ver > tl1Rev);
	} catch (Exception e) {
	}
	return false;
}
//Compare by minor also
public static boolean compareTl1VerSupportEqualAndDown(String revSw, double majorVersion, int minorVersion) {
	if (revSw == null)
		return false;
	try {
		// revSw is read as major/minor, so "7.2/3" gives 7.2 and 3. A missing minor part stays 0,
		// and any parse failure is caught and returns false.
		String[] revVerSplit = revSw.split("/");
		double revMajor = 0;
		int revMinor = 0;
		if (revVerSplit.length > 0) {
			revMajor = Double.valueOf(revVerSplit[0]);
		}
		if (revVerSplit.length > 1) {
			revMinor = Integer.valueOf(revVerSplit[1]);
		}
		// Checking major first
		if (revMajor > majorVersion) {
			// The major part decides first: "7.3/0" against (7.2, 9) is true, and "7.1/9" against
			// (7.2, 0) is false. With equal majors only a strictly larger minor wins, so "7.2/3"
			// against (7.2, 3) is false.
			return true;
		} else if (revMajor < majorVersion) {
			return false;
		}
		// Major is equal so now checking the minor
		return ((revMajor == majorVersion) && (revMinor > minorVersion));
	} catch (Exception e) {
	}
	return false;
}

@Override
public boolean isHWBandwidthUnlimited() {
	// Unlimited for the 6416 group, for SDU44x cards from 7.12, and for SDU45x cards at any
	// version.
	if( (isModel6416() ) || 
		 ((isSDU44x() && isTl1VerSupport_7_1_2andUp())) ||  
		  (isSDU45x()))
		return true;
	// From 7.45 the ML648 and ML658S are added; every other case is false.
	if(isTl1VerSupport_7_4_5andUp() && (isML648() || (model == NEModel.ML658S)) )
		return true;		
		return false;
}

}
