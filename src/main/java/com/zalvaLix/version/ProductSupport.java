/*
 * Answers, for one network element, which optional features and settings the management code may
 * offer. The element's model, software major and minor version, SDU card type, feature text and
 * TL1 version text are fixed at construction. isSupported passes a SupportItem to one large
 * switch, whose cases combine model-family predicates, version predicates and card-type
 * predicates. The TL1 version text is parsed again on every check, and two items look for files
 * under the process working directory. Many interface methods near the end return a fixed false,
 * so any switch case that depends on them never becomes true here.
 */
package com.zalvaLix.version;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Feature;

import java.io.File;

/**
 * Fields are only assigned in the constructor, and setFeatures has an empty body. Every answer
 * therefore depends only on the constructor arguments, plus the files present at call time for
 * SSH_PACKAGE and BANDWIDTH_PROFILE. A null model matches no family, because every model predicate
 * compares it by identity with NEModel constants.
 */
public class ProductSupport implements IProductSupport {
	// general
	private NEModel model;
	/**
	 * Software major version. The isMajorVersion helpers compare it with exact double equality
	 * against literals such as 2.1, 3.01 and 4.0, while the AndUp helpers use >=. For example,
	 * 3.009 matches neither 3.0 nor 3.01, although it still passes isMajorVersion3_00AndUp.
	 */
	private double majorVersion;
	/**
	 * Minor version. It is compared only with the two thresholds below, to split B releases from
	 * secure releases.
	 */
	private int minorVersion;
	/**
	 * SDU card type, possibly null. The isSDU318, isSDU320 and isSDU340 helpers answer false for
	 * null before comparing, and isSDUSupportGigaEth gets false from == anyway.
	 */
	private CardType sduCType;
	/**
	 * Raw feature text. isFeatureSupported looks for a feature's toString() anywhere inside it, so
	 * only the verbatim names matter, not separators or order. Null means no feature is supported.
	 */
	private String features;
	/**
	 * The lib folder under the working directory, where the SSH_PACKAGE case looks for its jar
	 * file.
	 */
	private String sshPackagePath;
	/**
	 * TL1 version as decimal text such as "5.6". Every threshold helper parses it anew with new
	 * Double, so non-numeric text throws NumberFormatException at the first check. Null makes each
	 * instance TL1 threshold test return false.
	 */
	private String tl1Ver;
	
	/**
	 * Process working directory, read once from the user.dir system property; the
	 * BANDWIDTH_PROFILE case looks for its marker file here.
	 */
	private String userLib;

	/**
	 * Minor versions at or above this value count as secure (isSecurityMinorVersion).
	 * B_MINOR_VERSION_MAX holds the same value, so isBVersion is exactly the negation, and every
	 * minor version is either secure or B, never both.
	 */
	private static final int  SECURITY_MINOR_VERSION = 0x3c;
	private static final int B_MINOR_VERSION_MAX = 0x3c;
	
	/**
	 * Lower bound for isFixRelease3_0. isFixRelease3_0b uses the next constant (3.03) instead, so
	 * tl1Ver "3.02" passes the first check and fails the second.
	 */
	private static final double R_3_0_FIRST_VERSION_TL1_REV = 3.02;
	
	private static final double R_3_0_SECOND_VERSION_TL1_REV = 3.03;
	/**
	 * Lowest TL1 revision for isFixRelease_CHT, applied on both its 100 E1 path and its xx/x300
	 * path.
	 */
	private static final double R_4_0_FIRST_VERSION_TL1_REV = 4.01; 
	
	/**
	 * Bound for isTl1VerGreaterThan501. The test is >=, so "5.01" itself passes.
	 */
	private static final double R_5_0_SECOND_VERSION_TL1_REV = 5.01;
	/**
	 * Bound for isTl1VerGreaterThan502 (>= 5.02).
	 */
	private static final double R_5_0_THIRD_VERSION_TL1_REV = 5.02;
	/**
	 * Bound for isTl1VerGreaterThan503 (>= 5.03), which is the lower edge of the 5.03 to 5.1
	 * windows used by HSL_PM and MLP_PM.
	 */
	private static final double R_5_0_FOURTH_VERSION_TL1_REV = 5.03;
	/**
	 * Shared by isTl1VerGreaterThan510 (>=) and isTl1VerSmallerThan510 (<), so for any non-null
	 * tl1Ver exactly one of the two is true.
	 */
	private static final double R_5_0_QUEST_FIRST_VERSION_TL1_REV = 5.1;
	
	/**
	 * The 5.2 boundary behind isTl1VerGreaterThan520 and isTl1VerSmallerThan520. For example,
	 * "5.15" is below it and "5.2" is at it.
	 */
	public static final double R_5_0_A_FIRST_VERSION_TL1_REV = 5.2;
	/**
	 * The 5.5 boundary behind isTl1VerGreaterThan550 and isTl1VerSmallerThan550, the boundary used
	 * most often in the switch.
	 */
	public static final double R_5_1_FIRST_VERSION_TL1_REV = 5.5;
	/**
	 * Backs isTl1VerSupport_5_2andUp, so tl1Ver "5.6" passes and "5.55" does not, whatever release
	 * label the method name suggests.
	 */
	public static final double R_5_2_FIRST_VERSION_TL1_REV = 5.6;
	/**
	 * Used with == in isTl1VerSupport_5_2_FIX_VERSION and with >= in the AndUp variant. "5.61"
	 * satisfies both, while "5.7" satisfies only the AndUp variant.
	 */
	public static final double R_5_2_FIX_FIRST_VERSION_REV = 5.61;
	
	/**
	 * Lower bound for isTl1VerSupport_6_0andUp.
	 */
	public static final double R_6_0_FIRST_VERSION_TL1_REV = 6.0;
	/**
	 * Lower bound for isTl1VerSupport_6_1andUp, and the exact value for isTl1VerSupport_6_1.
	 */
	public static final double R_6_1_FIRST_VERSION_TL1_REV = 6.1;

	/**
	 * Lowest TL1 revision accepted by the two 1500/150 combined-release checks for major version
	 * 2.1.
	 */
	private static final double R_2_1_COMBINE_FCS_VERSION_TL1_REV = 2.03;
	private static final double R_5_1_QUEST_FIRST_VERSION_REV = 5.1;
	/**
	 * File name under the working directory whose existence turns on BANDWIDTH_PROFILE.
	 */
	private static final String BW_PROFILE_FILE = "bwprofile";
	
	/**
	 * Exact values for isTl1VerSupport_6_01 and isTl1VerSupport_6_11, which compare with ==, so
	 * "6.02" matches neither. isFixRelease6_1andUp uses 6.11 as a lower bound instead.
	 */
	public static final double R_6_01_FIRST_VERSION_TL1_REV = 6.01;
	public static final double R_6_11_FIRST_VERSION_TL1_REV = 6.11;

	/**
	 * Ctor
	 * 
	 * @param model
	 *            NEModel
	 * @param majorVersion
	 *            double
	 * @param minorVersion
	 *            int
	 * 
	 */
	public ProductSupport(NEModel model, double majorVersion, int minorVersion,
			String features,CardType sduCType) {
		// Delegates with a null TL1 version. Instances built this way report every item gated on a
		// TL1 threshold as unsupported.
		this(model, majorVersion, minorVersion, features,sduCType, null);
	}

	/**
	 * Ctor
	 * 
	 * @param model
	 *            NEModel
	 * @param majorVersion
	 *            double
	 * @param minorVersion
	 *            int
	 * @param tl1Ver
	 *            String
	 */
	public ProductSupport(NEModel model, double majorVersion, int minorVersion,
			String features,CardType sduCType, String tl1Ver) {
		this.model = model;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.features = features;
		this.sduCType = sduCType;
		this.tl1Ver = tl1Ver;
		// user.dir is read once here, so later changes to the property do not move the file
		// lookups.
		userLib = System.getProperty("user.dir");
		// File.separator keeps the joined path valid on the host's file system.
		sshPackagePath = userLib + File.separator +"lib";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.version.IProductSupport#isSupported(java.lang.Object)
	 */
	public boolean isSupported(Object item) {
		// An argument that is not a SupportItem fails the cast with ClassCastException. A null
		// item reaches the enum switch and throws NullPointerException there.
		return isThisFeatureSupported((SupportItem) item);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.version.IProductSupport#getModel()
	 */
	public NEModel getModel() {
		return model;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.version.IProductSupport#getMajorVersion()
	 */
	public double getMajorVersion() {
		return majorVersion;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.version.IProductSupport#getMinorVersion()
	 */
	public int getMinorVersion() {
		return minorVersion;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.version.IProductSupport#isFutureSupported(com.dalmetro.version.SupportItem)
	 */
	public boolean isFutureSupported(SupportItem item) {

		// Only COM is reported as a future item; every other value falls to default and stays
		// false.
		boolean retValue = false;

		switch (item) {
		case COM:
			retValue = true;
			break;

		default:
			break;
		}

		return (retValue);
	}

	/**
	 * Checks, for the model, versions and SDU card of this NE, whether the
	 * given support item is supported.
	 * 
	 * @param item
	 *            SupportItem - support item to check.
	 * @return true is feature supported, false otherwise
	 */
	private boolean isThisFeatureSupported(SupportItem item) {
		// Starts false, so a case whose condition fails, and the default branch, report
		// unsupported. A few cases set false inside the matching branch and true in the else
		// branch, which inverts their test.
		boolean retValue = false;

		// Each case keys on one SupportItem and mixes model-family tests (from model), version
		// tests (majorVersion, minorVersion or the parsed tl1Ver) and card-type tests. Some cases
		// recurse through isSupported: MAINT_WARNING and CRAFT_ENABLE_ALWAYS mirror SECURITY, and
		// TCA_HISTORY and TCA_REFRESH require TCA first.
		switch (item) {

		case COM:
			// 1500 needs major 2.1 and the 100 E1 variants need 4.0. x300 and xx (the 50 and 60
			// families together) need 3.0 or higher. 150 is accepted at any version.
			if (
			(isModel1500() && isMajorVersion2_1()) ||
			(isModel100e1() && isMajorVersion4_0()) 
				|| (isModelx300() && isMajorVersion3_00AndUp())
					|| (isModelxx() && isMajorVersion3_00AndUp())
					|| isModel150()
			)
			{
				retValue = true;
			}
			break;

		case ETH_PORTS:
			// The base Ethernet group: 100 on 2.0, 50 on 2.0, and x300 or xx from 3.0.
			// SETUP_BACKUP, VLANS, ETH_BRIDGE and FWD_DB below repeat the same pattern.
			if ((isModel100() && isMajorVersion2_0())
					|| (isModel50() && isMajorVersion2_00())
					|| (isModelx300() && isMajorVersion3_00AndUp())
					|| (isModelxx() && isMajorVersion3_00AndUp())
					)    
			{
				retValue = true;
			}
			break;

		case ETH_PORTS_ETH2:
			// Inverted: only 100L on 2.0 and xx on 2.0 are denied, and every other combination
			// reports true.
			if ((isModel100l() && isMajorVersion2_0())
					|| (isModelxx() && isMajorVersion2_00()))
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;
			
		case ETH_PORTS_50_EFM:
			// Model 50 from major 3.0 up, with no tl1Ver condition.
			if (isModel50() && isMajorVersion3_00AndUp()
					) {
				retValue = true;
			}
			break;

		case EXT_CTRL:
			// x300 from major 3.0, or the 60 family from 5.0.
			if ((isModelx300() && isMajorVersion3_00AndUp())
					||(isModel60 () && isMajorVersion5_00AndUp())
					)
			{
				retValue = true;
			}
			break;

		case ENV_CTRL:
			// For model 50 on major 3.0 or 3.01, tl1Ver must reach 3.03 (isFixRelease3_0b) and the
			// major must not be 3.01. 50 on 4.0 or 5.0+ has no further condition. Example: ML58N,
			// major 3.01, tl1Ver "3.05": the fix-b test is true, but isFixRelease3_0ti is also
			// true, so that clause fails.
			if ((isModel1500() && isMajorVersion2_1()) 
					|| (isModel100() && isMajorVersion2_0()) 
					|| 
							(isModel100() && isMajorVersion4_0()) 
					|| (isModelx300() && isMajorVersion3_00AndUp())
					|| isModel150()
					|| (isModel50() && isMajorVersion3_00() && isFixRelease3_0b() && !this.isFixRelease3_0ti())
					||(isModel50() && isMajorVersion4_0() 
					) // 4.0 no restrictions
					|| (isModel50 () && isMajorVersion5_00AndUp())
					|| (isModel60 () && isMajorVersion5_00AndUp())
			)
			{
				retValue = true;
			} else {
				retValue = false;
			}
			break;

			
		case MLU_CARD_SINGLE:
			// True for the 100 family, 130, xx and 150 at any version. It is written as a negated
			// conjunction, so the else branch carries the true result.
			if (!isModel100() && !isModel130() && !isModelxx()&& !isModel150())
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;

		case	SCM_CARD:
			// Only model 1500, at any version.
			if (isModel1500()
			)
			{
				retValue = true;
			} else {
				retValue = false;
			}
			break;

		case	RLM_CARD:
			// True for 1500, or for an x300 model that is neither a 130 nor the ML2300 alone.
			// Example: ML3000 makes the bracket (false || false || false), so the guard is false
			// and the result is true. ML130 makes the bracket true, so the guard is true and the
			// result is false.
			if (!isModel1500()  && 
					( !isModelx300() || this.isModel130() || isModel2300Only())
			)
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;

		case	CHS_ALARM:
			// Any x300 model at any version.
			if(isModelx300())
				{
      				retValue = true;
				}
			break;
		case FCM_CARD:
			// 1500, the 100 family, x300 and 150, at any version.
			if (isModel1500() || isModel100() || isModelx300()||isModel150())
			{
				retValue = true;
			} else {
				retValue = false;
			}
			break;
		case	SFP_CARD:
			// True for an SDU card on the gigabit list, or for a 60-family model on the SFP model
			// list. A null card type simply leaves the model test to decide.
			if( isSDUSupportGigaEth() || 
					isModel60WithSfp( )
			)
				{
					retValue = true;
				}
				break;
		case	PFM_CARD:
			retValue = true;
			break;
		case	PFU_CARD:
			// 58R or the 60 family, with tl1Ver at least 5.1. isModel60 already covers ML58R
			// through the list in isModel68.
			if ((isModel58R() || isModel60() )&& ( this.isTl1VerGreaterThan510()))
			{
				retValue = true;
			}
			break;
		case PFU_CRAFT_CONFIG:
			// Any 50-family model, regardless of version.
			if (isModel50()) {
				retValue = true;
			}
			break;
		case HSL_FOR_50:
			if ((isModel50 () && isMajorVersion2_00())) {
				retValue = true;
			}
			break;

		case HSL_FOR_3000:
			// HSL_FOR_3000 and LOG_TECH_SUPPORT below use the same test: x300 or xx from major
			// 3.0.
			if ((isModelx300() && isMajorVersion3_00AndUp ()) ||
					(isModelxx () && isMajorVersion3_00AndUp ()))
			{
				retValue = true;
			}
			break;

		case LOG_TECH_SUPPORT:
			if ((isModelx300() && isMajorVersion3_00AndUp ()) ||
					(isModelxx () && isMajorVersion3_00AndUp ()))
			{
				retValue = true;
			}
			break;

		case INSTALL_LOG_SUPPORT:
			// Also admits 1500 or 150 on major 2.1 once tl1Ver reaches the combined-release bound
			// 2.03.
			if ((isModelx300() && isMajorVersion3_00AndUp ()) ||
					(isModelxx () && isMajorVersion3_00AndUp ()) ||
					(isModel150 ()) ||
					(is1500_150CombineGARelease())
			   )
			   {
				   retValue = true;
			   }
			   break;


		case SYS_CLK:
			// 1500 on 2.1, 100 E1 on 4.0, or 150 at any version. PM, CONN_PRIORITY and
			// MLP_FIX_RATE below reuse this condition.
			if ((isModel1500() && isMajorVersion2_1()) ||
					(isModel100e1() && isMajorVersion4_0())
					|| isModel150()
					)
			{
				retValue = true;
			}
			break;

		case EXT_CLK:
			// Only the 1500 (on 2.1) and the 150 have an external clock; EXT_CLOCK_A_ONLY narrows
			// this to the 150.
			if (
					(isModel1500() && isMajorVersion2_1()) ||
					isModel150()){
				retValue = true;
			}
			break;
		case EXT_CLOCK_A_ONLY:
			if(isModel150())
			{
				retValue = true;
			}
			break;


		case SETUP_BACKUP:
			if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = true;
			}
			break;

		case SETUP_DELETE_SUPPORT:
			// Shared gate, repeated for SNMP_TRAP_DISALBLE_SUPPORT, LOG_ORDER_SUPPORT,
			// CRAFT_HIGH_RATE, DAYLIGHT_SAVING, SNTP and TIMEZONE. The model must be x300 or xx.
			// Then either major 3.0/3.01 with isFixRelease3_0 (which itself accepts only x300 and
			// 50 models with tl1Ver >= 3.02), or major exactly 4.0, or 5.0 and up.
			if ((isModelx300() || isModelxx()) &&  (((isMajorVersion3_00()) && (isFixRelease3_0())) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
				retValue = true;
			}
			break;

		case EXTENDED_SNMP_TRAPS:
				// Depends only on tl1Ver >= 5.5; model and major version are ignored.
				retValue = this.isTl1VerGreaterThan550();
			break;
		case SNMP_TRAP_DISALBLE_SUPPORT:
			if ((isModelx300() || isModelxx()) &&  (((isMajorVersion3_00()) && (isFixRelease3_0())) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
				retValue = true;
			}
			break;
		case L2CP:
				// The 50 family is denied even with tl1Ver >= 5.5.
				retValue = (!isModel50()) && this.isTl1VerGreaterThan550();
			break;
			
		case LOG_ORDER_SUPPORT:
			if ((isModelx300() || isModelxx()) &&  (((isMajorVersion3_00()) && (isFixRelease3_0())) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
				retValue = true;
			}
			break;
			
		case SNMP:
			// && binds tighter than ||, so the unbracketed first term groups as (100 && 2.0).
			if (isModel100() && isMajorVersion2_0() 
					|| (isModel50() && isMajorVersion2_00()) ||
					(isModelx300() && isMajorVersion3_00AndUp())
					||
					(isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = true;
			}
			break;
		case VLANS:
			if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = true;
			}
			break;
		case VLAN_500_RANGE:
			// Groups as x300 && ((3.0 && fix 3.0) || 4.0 || 5.0+), because && binds tighter than
			// ||.
			if (isModelx300() && ((isMajorVersion3_00()) && (isFixRelease3_0()) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
			{
				retValue = true;
			}
			break;

		case CRAFT_HIGH_RATE:
			if ((isModelx300() || isModelxx()) &&  (((isMajorVersion3_00()) && (isFixRelease3_0())) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
				retValue = true;
			}
			break;


		case ACL:
			// For the 100 family the minor version must also reach SECURITY_MINOR_VERSION; the
			// other families need only the major version.
			if ((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = true;
			}
			break;

		case FORMATER_PROPERTY_100:
			// The FORMATER_PROPERTY cases select a formatter family: 100 on 2.0, any model on 2.1,
			// xx from 3.0, 60 from 5.0, and x300 from 3.0. An xx model on 5.0+ therefore matches
			// both the 50 and the 60 entries.
			if (isModel100() && isMajorVersion2_0()) {
				retValue = true;
			}
			break;


		case FORMATER_PROPERTY_2_1:
			if (isMajorVersion2_1()) {
				retValue = true;
			}
			break;

		case FORMATER_PROPERTY_50:
			if (isModelxx() && isMajorVersion3_00AndUp()) {
				retValue = true;
			}
			break;
			
		case FORMATER_PROPERTY_60:
			if (isModel60() && isMajorVersion5_00AndUp()) {
				retValue = true;
			}
			break;

		case FORMATER_PROPERTY_3000:
			if (isModelx300() && isMajorVersion3_00AndUp()) {
				retValue = true;
			}
			break;

		case SW_DOWNLOAD_SIMPLE:
			// SW_DOWNLOAD_SIMPLE and SW_DOWNLOAD_WITH_REV share the same test: 100 or 50 on major
			// 2.0 only.
			if ((isModel100() && isMajorVersion2_0()) 
					|| (isModel50() && isMajorVersion2_00()))
			{
				retValue = true;
			}

			break;

		case SW_DOWNLOAD_WITH_REV:
			if ((isModel100() && isMajorVersion2_0())
					||  (isModel50() && isMajorVersion2_00()))
			{
				retValue = true;
			}
			break;
		case PM:
			if( (isModel1500()&& isMajorVersion2_1())||
					(isModel100e1() && isMajorVersion4_0()) 
					|| isModel150()
			) 
			{
				retValue = true;
			}
			break;
		case PM_TIME:	
			// Extends the PM condition with every x300 and xx model, at any version.
			if( (isModel1500()&& isMajorVersion2_1())||
					(isModel100e1() && isMajorVersion4_0())
			        || isModel150()
					|| isModelx300()
					|| isModelxx()
					)
			{
				retValue = true;
			}

			break;

		case PM_STATS:	
			// Like the base Ethernet group, but without the xx family.
			if( ((isModel100() && isMajorVersion2_0())||
					(isModel50() && isMajorVersion2_00())
					|| (isModelx300() && isMajorVersion3_00AndUp()))
			)
			{
				retValue = true;
			}
			break;

				
		case ETH_BRIDGE:
			if ((isModel100() && isMajorVersion2_0())

					|| (isModel50() && isMajorVersion2_00())
					|| (isModelx300() && isMajorVersion3_00AndUp())  
					|| (isModelxx() && isMajorVersion3_00AndUp()) 
			)
			{
				retValue = true;
			}
			break;

		case FWD_DB:
			if ((isModel100() && isMajorVersion2_0()) 
					|| (isModel50() && isMajorVersion2_00()) 
					|| (isModelx300() && isMajorVersion3_00AndUp()) 
					|| (isModelxx() && isMajorVersion3_00AndUp()
					))
			{
				retValue = true;
			}
			break;
		case STATIC_FWD_DB:
			// Only the 100 family on major 2.0.
			if (( (isModel100() && isMajorVersion2_0())
			)
			)
			{
				retValue = true;
			}
			break;


		case SDU_CARD_PROT:
			if ((isModel1500() && isMajorVersion2_1())) {
				retValue = true;
			}
			break;

		case SDU_CARD_SINGLE:
			// Like MLU_CARD_SINGLE, but every x300 model is added as well.
			if (!isModel100() && !isModel130() && !isModelx300() && !isModelxx()&& !isModel150())
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;
		case MLU_CARD_PROT:
			if (isModel1500()  && isMajorVersion2_1()) {
				retValue = true;
			}
			break;

		case CRAFT_ENABLE:
			// The 100 family excluding the E1 variants, plus xx and x300 at any version.
			if ((isModel100() && !isModel100e1())||isModelxx()||isModelx300()) {
				retValue = true;
			}
			break;

		case INTELEAVER:
			// 1500 on 2.1 or any 150. SEAL_CURRENT_IN_HSL adds 100 E1 on 4.0 to this.
			if (isModel1500() && isMajorVersion2_1() 
					|| isModel150())
			{
				retValue = true;
			}
			break;

		case SEAL_CURRENT_IN_HSL:
			if ((isModel1500()
					&& isMajorVersion2_1())
					|| (isModel100e1()
							&& isMajorVersion4_0())|| isModel150()	) 
			{
				retValue = true;
			}
			break;

		case CTC:
			retValue = true;
			break;

		case MLU_CARD_CTC:
			retValue = false;
			break;

		case TL1_VER:
			// x300 and xx share one version clause here: (x300 || xx) && 3.0+.
			if ( (isModel1500() && isMajorVersion2_1())||
					(isModel100e1() && isMajorVersion4_0()) 
					|| ((isModelx300() || isModelxx()) 
							&& isMajorVersion3_00AndUp()) || isModel150()){
				retValue = true;
			}			
			break;
		case MLU_CARD_AUTO_PROV:
			// Every xx model qualifies regardless of version; the other families need their listed
			// major versions.
			if ( (isModel1500() && isMajorVersion2_1())
					|| (isModel100() && isMajorVersion2_0())
					|| (isModel100e1() && isMajorVersion4_0()) 
					|| (isModelx300() && isMajorVersion3_00AndUp()) 
					|| (isModelxx())) {
				retValue = true;
			}
			break;
		case SDU_CARD_AUTO_UPGRADE:
			if ( isModel1500() && isMajorVersion2_1()) {
				retValue = true;
			}
			break;
		case CPE_AUTO_UPGRADE:
			// Limited to exactly 3.0/3.01 or 4.0, so an x300 or 50 NE on 5.0 reports false.
			if ( ( isModelx300() &&
					(isMajorVersion3_00() || isMajorVersion4_0())
			)
			||(isModel50() && (isMajorVersion3_00() || isMajorVersion4_0())
			)
			)
			{
				retValue = true;
			}
			break;
		case CONN_PRIORITY:
			if ( (	isModel1500() && isMajorVersion2_1())
					|| (isModel100e1() && isMajorVersion4_0()) 
					|| isModel150())
			{
				retValue = true;
			}
			break;
		case MLP_FIX_RATE:
			if ( ( isModel1500() && isMajorVersion2_1())
					|| (isModel100e1() && isMajorVersion4_0()) 
					|| isModel150())
			{
				retValue = true;
			}
			break;
		case MLP_FORCE_RATE:
			// Needs tl1Ver >= 6.1, and either a 60-family model or an SDU 318, 320 or 340 card.
			if (isTl1VerSupport_6_1andUp() && (isModel60 () || isSDU3xx())){
				retValue = true;
			}
			break;
		case SW_DOWNLOAD_BACKUP:
			if ((isModel1500() && isMajorVersion2_1()) || 
					(isModel100e1() && isMajorVersion4_0()) ||
					 (isModelx300()
							&& isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()) || isModel150()){
				retValue = true;
			}
			break;

		case FORBIDDEN_CHARS:
			if (((isModel100() && isMajorVersion2_0()) ||
					(isModel50() && isMajorVersion2_00()))) {
				retValue = true;
			}
			break;
			
		case HELP_50:
			// Accepts ML58R alongside the 50 family. HELP_600 below excludes ML58R, so an ML58R on
			// 5.0+ gets only this help item.
			if ((isModel50() || isModel58R()) && isMajorVersion3_00AndUp()   ) {
				retValue = true;
			}
			break;
			
		case HELP_600: // Old 60series
			if ( (isModel60() && (!isModel58R() )) && isMajorVersion5_00AndUp()   ) {
				retValue = true;
			}
			break;
			
		case HELP_1300:
			// ML1300 and its old variant only; ML2300 has its own item, gated on tl1Ver >= 5.6
			// rather than on the major version.
			if ((isModel1300Only()) && 
					isMajorVersion3_00AndUp()) {
				retValue = true;
			}
			break;
			
		case HELP_2300:
			if ((isModel2300Only())&& 
					isTl1VerSupport_5_2andUp()) {
				retValue = true;
			}
			break;
			
		case HELP_130:
			// ML130 and its old variant, from major 3.0.
			if ((isModel130nly()) && 
					isMajorVersion3_00AndUp()) {
				retValue = true;
			}
			break;
			
		case MLU_CARD_WITH_4_MLPS:
			// Only the 100L on major 2.0.
			if (  (isModel100l () && isMajorVersion2_0())
					) {
				retValue = true;
			}
			break;
		case MAINT_WARNING:
				// Goes back through isSupported, so the result always equals the SECURITY case.
				retValue = this.isSupported(SupportItem.SECURITY);	
				break;

		case DISABLE_MGMT_CO:
			// The bracket groups the 100 (secure 2.0) and 50 (2.0) clauses; x300 from 3.0 is the
			// third alternative. The xx family is not included.
			if (
					((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) ||
							(isModel50() && isMajorVersion2_00())) || (isModelx300() && isMajorVersion3_00AndUp())
			)
			{
				retValue = true;
			}
			break;
		case DIALUP_MODEM:
			// Unlike most items, the 150 qualifies at any version and xx not at all.
			if( (
					(isModel100() && isMajorVersion2_0()) ||
					(isModel1500() && isMajorVersion2_1()) ||
					(isModel100e1() && isMajorVersion4_0()) || (isModelx300()
							&& isMajorVersion3_00AndUp()) 
							|| isModel150()
			)
			)
			{
				retValue = true;
			}
			break;
		case DISABLE_DIALUP_CO:
			// The 100 family on a secure 2.0 build, or x300 from 3.0.
			if ((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) 
					|| (isModelx300() && isMajorVersion3_00AndUp()) 
			)
			{
				retValue = true;
			}
			break;
		case CRAFT_ENABLE_ALWAYS:
				retValue = this.isSupported(SupportItem.SECURITY);
			break;
		case SECURITY:
			// The 100 family needs both major 2.0 and a secure minor version. 50 on 2.0 and x300
			// or xx on 3.0+ need nothing more.
			if ((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) 
					|| (isModel50() && isMajorVersion2_00())
					||(isModelx300() && isMajorVersion3_00AndUp()
							) 
							|| (isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = true;
			}
			break;
		case SSH:
			// Apart from the 100 family on a secure 2.0 build, each family also needs the SSH
			// feature named in the features string.
			if ((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() 
					) 
					|| ( isModelx300() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) 
					|| ( isModel50() && isMajorVersion2_00()&& isFeatureSupported(Feature.SSH)) 
					|| ( isModelxx() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) 
					)
			{
				retValue = true;
			}
			break;
		case SSH_PACKAGE:
			// Checks the lib folder under the working directory for the jar named here. The answer
			// reflects the file system at call time, not at construction.
			if (   new File(sshPackagePath, "mindTerm.jar").exists()  ) {
				retValue = true;
			}			
			break;
			
		case VLAN_MODE_UREST:
			// Requires a non-B minor version. isFixRelease3_0ti matches only x300 and 50 models,
			// so that term is always satisfied for the 100 family.
			if  (isModel100() && isMajorVersion2_0() && !isBVersion() && !this.isFixRelease3_0ti()
			) 
			{
				retValue = true;
			}
			break;

		case VLAN_MODE_USER:
			// Negated: denied only for 50 on 2.0, and for x300 or 50 on major 3.01 (the 3.0ti
			// case). Everything else reports true.
			if(!((isModel50() && isMajorVersion2_00() )
				|| ( (isModelx300 ()  || isModel50()) && isMajorVersion3_00()
							&& this.isFixRelease3_0ti())
			)
					) 
			{
				retValue = true;
			}
			break;

		case VLAN_MODE_DTAG:
			// 50 on 2.0, plus x300 and xx from 3.0. VID_TRAFFIC_EDIT, USER_CHANNEL and
			// SUPPORTED_FEATURES repeat this condition.
			if ((isModel50() && isMajorVersion2_00 ()) ||
					(isModelx300 () && isMajorVersion3_00AndUp ()) ||    
					(isModelxx () && isMajorVersion3_00AndUp ())
			)

			{
				retValue = true;
			}
			break;

		case VLAN_MODE_HUB:
			// Reads as an OR of six AND groups. The 3.0 groups exclude major 3.01, while 4.0 and
			// 5.0+ need no fix release.
			if ( isModelx300 () && isMajorVersion3_00 () && !this.isFixRelease3_0ti() 
					|| isModelx300 () && isMajorVersion4_0()
					|| isModelx300 () && isMajorVersion5_00AndUp()
					|| isModel50() && isMajorVersion3_00 () && !this.isFixRelease3_0ti()   
					|| isModelxx () && isMajorVersion4_0()
					|| isModelxx () && isMajorVersion5_00AndUp()
			)
			{
				retValue = true;
			}
			break;

		case VLAN_MODE_TRANSP:
			// Transparent mode is denied for x300 or 50 on 3.01. The next branch also denies x300
			// on 4.0 or 5.0+. All other combinations report true, including 50 on 4.0.
			if (  (
					(isModelx300 () || isModel50()) && isMajorVersion3_00 () && this.isFixRelease3_0ti() 
			)

			){
				retValue = false;
			}
			else if(isModelx300 () && (isMajorVersion4_0() || isMajorVersion5_00AndUp())){
				retValue = false;
			}
			else{
				retValue = true;
			}
			break;

		case SNMP_WRITE:
			// Groups as (100 && 2.0 && not B) || (50 && 2.0) || (x300 && 3.0+) || (xx && 3.0+),
			// since && binds tighter than ||.
			if ((isModel100() && isMajorVersion2_0() && !isBVersion()) ||
					(isModel50() && isMajorVersion2_00()) ||
					(isModelx300()) &&
					isMajorVersion3_00AndUp() ||
					(isModelxx()) && isMajorVersion3_00AndUp())
			{
				retValue = true;
			}
			break;

		case ETH_BRIDGE_WRED:
		{
			// Inverted: WRED is reported for every combination except 50 on 2.0 and x300 or xx
			// from 3.0. The braces only scope the block.
			if( (isModel50() && isMajorVersion2_00()) 
					||(isModelx300() && isMajorVersion3_00AndUp()) 
					|| (isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;
		}

		case VID_TRAFFIC_EDIT:
			if ( (isModel50() && isMajorVersion2_00()) ||
					(isModelx300 () && isMajorVersion3_00AndUp()) ||
					(isModelxx () && isMajorVersion3_00AndUp())){
				retValue = true;
			}
			break;


		case ML50_CARD:
			// The two clauses together mean model 50 on 2.0 or on 3.0 and up.
			if ( (isModel50 () && isMajorVersion2_00()) ||
					(isModel50 () && isMajorVersion3_00AndUp()) 
			){
				retValue = true;
			}			
			break;
			
		case MLxx_CARD:
			// Any 50 or 60 family model, at any version.
			if ( (isModel50 () ) ||
					(isModel60 () )){
				retValue = true;
			}	
			break;

		case USER_CHANNEL:
			if ( (isModel50 () && isMajorVersion2_00()) ||
					(isModelx300 () && isMajorVersion3_00AndUp()) ||
					(isModelxx () && isMajorVersion3_00AndUp())){
				retValue = true;
			}			
			break;

		case HSL_LINE_PROT:
			// 1500, the 100 family and 150, at any version.
			if ( 	(isModel1500() ) ||
					(isModel100() ) || isModel150()){
				retValue = true;
			}			
			break;

		case HSL_PM:
			// A window: the 60 family with 5.03 <= tl1Ver < 5.1. Both helpers return false for a
			// null tl1Ver, so an unknown version never falls inside the window.
			if (
					(isModel60() && (isTl1VerGreaterThan503() && isTl1VerSmallerThan510()))
			) {
				retValue = true;
			}			
			break;
			
		case MLP_PM:
			// Also accepts the CHT fix release. That is 100 E1 on 4.0, or xx/x300 on 3.0+, each
			// with tl1Ver >= 4.01.
			if (
					((isModelx300() && isMajorVersion3_00AndUp()) ||
					(isModelxx() && isMajorVersion3_00AndUp())  ||
					isFixRelease_CHT())
			) {
				retValue = true;
			}			
			break;
		case HSL_PM_STATS:
			// Inverted: HSL PM statistics are reported false for exactly the models and versions
			// that report true for PM above.
			if 	( (isModel1500() && isMajorVersion2_1())
					|| (isModel100e1() && isMajorVersion4_0()) 
					|| (isModel150())
					) 
					{
				retValue = false;
					}			
			else
			{
				retValue = true;
			}
			break;

		case SUPPORTED_FEATURES:
			if (
					(isModel50() && isMajorVersion2_00())   ||
					(isModelx300() && isMajorVersion3_00AndUp()) || 
					(isModelxx() && isMajorVersion3_00AndUp()))
			{
				retValue = true;
			}
			break;

		case MGMT_PARAMS_IN_BRIDGE:
			// Only the 50 family on major 2.0.
			if ( ( (isModel50() && isMajorVersion2_00()) ))   
			{
				retValue = true;
			}
			break;


		case OFFICE_ALARM:
			// Inverted: denied only for xx on major 2.0.
			if (  ((isModelxx() && isMajorVersion2_00()))){
				retValue = false;
			}  
			else{
				retValue = true;
			}
			break;

		case NODE_TYPE:
			// Inverted: denied only for x300 from 3.0.
			if (  ((isModelx300() && isMajorVersion3_00AndUp()))){
				retValue = false;
			} 
			else{
				retValue = true;
			}
			break;

		case LOG_SOURCE:
			// Inverted: denied for x300 and xx from 3.0, and reported for older versions and other
			// families.
			if (  ((isModelx300() && isMajorVersion3_00AndUp()) ||
					(isModelxx() && isMajorVersion3_00AndUp())
			)
			)
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;	

		case ML130_CARD:
			// ML130 and its old variant from 3.0.
			if ((isModel130() && isMajorVersion3_00AndUp ()))
			{
				retValue = true;
			}
			break;

		case ETH_GBE_PORTS:
			// ETH_GBE_PORTS and ETH_GIGA_PORTS split the same gigabit SDU list by major version:
			// 3.0/3.01 for the first, 4.0 or 5.0+ for the second. One NE therefore never gets
			// both.
			if ( ( ((isSDUSupportGigaEth()) && (isMajorVersion3_00()))))
			{
				retValue = true;
			}
			break;

		case ETH_GIGA_PORTS:
			if ( ( ((isSDUSupportGigaEth()) && (isMajorVersion4_0() || isMajorVersion5_00AndUp()))))
			{
				retValue = true;
			}
			break;

		case MGMT_VID_IN_BRIDGE:
			// Groups as (xx && 3.0+) || (x300 && 3.0+).
			if ( ( (isModelxx()) && (isMajorVersion3_00AndUp())||(isModelx300 () && isMajorVersion3_00AndUp()))  )   
			{
				retValue = true;
			}
			break;

		case SCHEDULE_IN_BRIDGE:
			// xx from 3.0, or the 100 family on 2.0.
			if ( ( (isModelxx()) && (isMajorVersion3_00AndUp())) ||(isModel100() && isMajorVersion2_00()))  
			{
				retValue = true;
			}
			break;

		case FLOW_CONTROL_OFF:
			// Also lists the 130 family separately, although x300 with 3.0+ already covers it.
			if ( ( (isModel50()) && (isMajorVersion2_00()))   || (isModelxx()&&(isMajorVersion3_00AndUp())) ||
					((isModel130()) && (isMajorVersion3_00AndUp())) 
					||	
					(isModelx300()&&(isMajorVersion3_00AndUp()))
			)	
			{
				retValue = true;
			}
			break;

		case ALARM_CUT_OFF:
			// Inverted: alarm cut-off is denied for xx from 3.0.
			if (  ((isModelxx() && isMajorVersion3_00AndUp())))
			{
				retValue = false;
			} else {
				retValue = true;
			}
			break;

		case VLAN_CPE_STACKING_PORT: 
			// x300 with tl1Ver >= 5.01; VLAN_CPE_MGMT_UNTAGGED_PORT below widens this to xx.
			if (    (isModelx300() 
					&& this.isTl1VerGreaterThan501())
			){
				retValue = true;
			}
			break;
		case VLAN_CPE_MGMT_UNTAGGED_PORT: 
			if (   (isModelxx() || isModelx300()) 
					&& this.isTl1VerGreaterThan501()
					){
				retValue = true;
			}
			break;
		case VLAN_COLAN_TRFC_STACKED_PORT: 
			// Fixed answers that ignore model and version: the next case is always true and the
			// one after it always false.
			retValue =true;
			break;
		case VLAN_CPE_UNTAGGED_PORT: 
			retValue =false;
			break;	
			
		case VLAN_SPECIAL_STACK: 
			if ( (isModelx300() && this.isTl1VerGreaterThan501())){
				retValue = true;
			}
			break;	
			
		case IP_LINK_ID: 
			// Version-only tests: any model on major 3.0 or higher. LOG_AID_WITH_EQPT,
			// VLAN_DELETE_ALL, SNMP_PORT and MLP_SUM_RATE below use the same test.
			if ( isMajorVersion3_00AndUp()){
				retValue = true;
			}
			break;	
			
		case LOG_AID_WITH_EQPT:
			if ( isMajorVersion3_00AndUp()){
				retValue = true;
			}	
			break;	
			
		case VLAN_DELETE_ALL:
			if ( (isMajorVersion3_00AndUp())){
				retValue = true;
			}	
			break;	
			
		case PM_REPEATER: 
			// The 60 family from tl1Ver 5.1, or x300 only from 5.6.
			if	((isModel60() && this.isTl1VerGreaterThan510())
					|| (isModelx300() && this.isTl1VerSupport_5_2andUp())){
				retValue = true;
					}	
			break;	
			
		case SNMP_PORT:
			if ( isMajorVersion3_00AndUp()){
				retValue = true;
			}
			
			break;	
			
		case MLP_SUM_RATE:
			if ( isMajorVersion3_00AndUp()){
				retValue = true;
			}
			break;
			
		case SW_DOWNLOAD_FORCE:
			if ((isModel1500() 
					&& isMajorVersion2_1()) ||
					(isModel100e1() && isMajorVersion4_0()) 
					|| isModel150()	
					)
			{
				retValue = true;
			} else {
				retValue = false;
			}
			break;	
			
		case MLP_CONFIG_DISALBLE_SUPPORT:
			if ((isModelx300() && isMajorVersion3_00AndUp()) 
					 || (isModelxx() && isMajorVersion3_00AndUp())
					)
			{
				retValue = true;
			}
			break;
			
		case DAYLIGHT_SAVING:
			// Same gate as SETUP_DELETE_SUPPORT; SNTP, TIMEZONE and FWD_DB_SNAPSHUT below repeat
			// it.
			if ( (isModelxx() || isModelx300()) 
					&& ((((isMajorVersion3_00()) && (isFixRelease3_0())) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))) 
							{
								retValue = true;
							}
			break;
			
		case SNTP:
			if ( (isModelxx() || isModelx300()) 
					&& ((((isMajorVersion3_00()) && (isFixRelease3_0())) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))) 
							{
								retValue = true;
							}
			break;
			
		case TIMEZONE:
			if ( (isModelxx() || isModelx300()) 
					&& ((((isMajorVersion3_00()) && (isFixRelease3_0())) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())) )) 
							{
								retValue = true;
							}
			break;
			
		case ML150_CARD: 
			if ( isModel150() )
			{
				retValue = true;
			}
			break;
			
		case DUPLICATE_MAC_ADDR:
			// Only x300 on 3.0/3.01 with tl1Ver >= 3.02; later major versions do not qualify.
			if ( isModelx300() && isMajorVersion3_00() && isFixRelease3_0() ){
				retValue = true;
			}	
			break;
			case FWD_DB_SNAPSHUT:
			if ( (isModelxx() || isModelx300() ) 
					&& ((((isMajorVersion3_00()) && (isFixRelease3_0())) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))) 
							{
								retValue = true;
							}
			break;
			case FWD_DB_WITH_VLAN_TYPE:
			// Stops at 4.0. The 5.0+ path is in FWD_DB_WITH_VLAN below, which covers x300 and the
			// 60 family.
			if ( isModelxx() && ( (isMajorVersion3_00()  && isFixRelease3_0() ) || (isMajorVersion4_0()))){
				retValue = true;
			}	
			break;
			case FWD_DB_WITH_VLAN:
			if ( (isModelx300() || isModel60()) 
					&&( 
							(isMajorVersion4_0()) ||
							isMajorVersion5_00AndUp())){
				retValue = true;
			}	
			break;
			
			 case BRIDGE_TRACER:
			// The 3.0 branch relies on isFixRelease3_0, which accepts x300 and 50 models.
			if ( (isModel50() || isModelx300() ) 
					&&( ((((isMajorVersion3_00()) && (isFixRelease3_0())) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))))){
								retValue = true;
							}	
							break;
							case SNR_1_5:
			// From here, several items use fix release 3.0b (tl1Ver >= 3.03) for the 3.0 branch
			// instead of 3.02.
			if ( (isModelxx()  || isModelx300()) 
					&&( (isMajorVersion3_00()  && isFixRelease3_0b() ) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))){
								retValue = true;
							}	
							break;
			case ANNEX_E_ANFP:
			if (( (isModelxx()  || isModelx300()  ) ) 
					&&( (isMajorVersion3_00()  && isFixRelease3_0b() ) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))){
								retValue = true;
							}	
							break;
			case SMODE_EU6:
			if ( (isModelxx() || isModelx300() )
					&&( 
							(isMajorVersion3_00()  && isFixRelease3_0b() ) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
			{
				retValue = true;
			}	
			break;
			
			case SMODE_EU8:
			// SMODE_EU8 and SMODE_AP1 need major 5.0+ and tl1Ver >= 5.01, in addition to an xx or
			// x300 model.
			if ( (isModelxx() || isModelx300())
					&&( 
							(isMajorVersion5_00AndUp())) && this.isTl1VerGreaterThan501())
			{
				retValue = true;
			}	
			break;
			
			case SMODE_AP1:
			if ( (isModelxx() || isModelx300() ) 
					&&( 
							(isMajorVersion5_00AndUp())) && this.isTl1VerGreaterThan501())
			{
				retValue = true;
			}	
			break;
			case FORCE_INIT_HSL: 
			if ( (isModelxx() || isModelx300()) 
					&& (
							(isMajorVersion3_00()  && isFixRelease3_0b()  ) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
			{
				retValue = true;
			}	
			break;
			 case DIPSWITCH: 
			// Same as FORCE_INIT_HSL, but restricted to the xx families.
			if ( (isModelxx()  ) 
					&& (
							(isMajorVersion3_00()  && isFixRelease3_0b() ) ||
							(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
			{
				retValue = true;
			}	
			break;
			
			case PRESET: 
			// 50 on 3.0 with fix b, or xx on 4.0 or 5.0+.
			if (
					(isModel50()  && isMajorVersion3_00()  && isFixRelease3_0b()) ||
					( 
					(isModelxx() ) && ((isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
					)
			{
				retValue = true;
			}	
			break;
			
			case ENV_ALARM_CO: 
			// Groups as ((1500 && 2.1) || (100 && 2.0) || (100 && 4.0) || (x300 && 3.0+)) || xx,
			// so every xx model qualifies at any version.
			if (
					( 
			( (isModel1500()  && isMajorVersion2_1()) ||
					(isModel100()  && isMajorVersion2_0())||
					(isModel100() && isMajorVersion4_0())||
					 (isModelx300()) 
					&& isMajorVersion3_00AndUp()) ||
					(isModelxx() ))
					)
			{
				retValue = true;
			}	
			break;
			
			case RECT_ENV_ALARM: 
			// Reads as (50 or x300 on 3.0 with fix b) || ((xx || x300) && (4.0 || 5.0+)).
			if (
					(( (isModel50() || isModelx300() ) &&   isMajorVersion3_00() && this.isFixRelease3_0b()))
			|| (isModelxx () || isModelx300())
			&& ((isMajorVersion4_0()) || isMajorVersion5_00AndUp())
			)
			{
				retValue = true;
			}	
			break;
			
			case L2PRIO: 
			if (
					(isModelxx () || isModelx300())
			&& (
					(isMajorVersion3_00()  && isFixRelease3_0b()) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())) )
			{
				retValue = true;
			}	
			break;
			case L3PRIO: 
				// Any SDU 318, 320 or 340 card denies L3 priority first, before the model and
				// version test is reached.
				if (isSDU3xx())
				{
					retValue =  false; 
									}
					else if ( 
					(isModelxx() ) && (
					(isMajorVersion3_00()  && isFixRelease3_0b()) ||
					(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
					{
						retValue = true;
					}
			
			break;
			
			case SDU_IN_L3PRIO:
			// Same as L2PRIO, but the 3.0 branch also excludes major 3.01.
			if ( 
			(isModelxx () || isModelx300() ) && (
			(isMajorVersion3_00()  && isFixRelease3_0b() &&  !this.isFixRelease3_0ti() ) ||
			(isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))
			{
				retValue = true;
			}	
			break;
			
			case USER_100:
			// xx or x300 on 4.0 or 5.0+, with no 3.0 branch.
			if ( (isModelxx () || isModelx300() ) && ((isMajorVersion4_0()) || (isMajorVersion5_00AndUp())             ))
			{
				retValue = true;
			}	
			break;
			
			 case SDU_CARD_320: 
					// Card-type tests; both helpers return false when no card type was given.
					if (isSDU320())
					{
						retValue = true;
					}	
					break;
					
			 case SDU_CARD_340: 
					if (isSDU340())
					{
						retValue = true;
					}	
					break;
					
			case FUTURE_SMODES:
				retValue = true;
			break;
			case ML60_CARD: 
			if ( (isModel60 ()  && isMajorVersion5_00AndUp()))
			{
				retValue = true;
			}	
			break;
			
			case ML650S_CARD: 
			// Requires isTl1VerSupport_6_2_0andUp, which returns false in this class, so this case
			// reports false for every NE built from it.
			if ( (isModel650S() && this.isTl1VerSupport_6_2_0andUp()))
			{
				retValue = true;
			}	
			break;
			
			case TCA: 
			// Follows the CHT fix release: tl1Ver >= 4.01 on 100 E1 with major 4.0, or on xx/x300
			// with major 3.0+.
			if ( this.isFixRelease_CHT()
					)
			{
				retValue = true;
			}	
			break;
			
			case TCA_HISTORY: 
			// A window: TCA must hold and 5.1 <= tl1Ver < 5.2. TCA_REFRESH below takes over from
			// 5.2. Example: "5.15" gives history but not refresh, and "5.2" gives refresh only.
			if ( this.isSupported(SupportItem.TCA)  &&
					this.isTl1VerGreaterThan510() && this.isTl1VerSmallerThan520())
			{
				retValue = true;
			}	
			break;
			case TCA_REFRESH: 
			if ( this.isSupported(SupportItem.TCA)  &&
					this.isTl1VerGreaterThan520() )
			{
				retValue = true;
			}	
			break;
			
			case ML50_PM_THRESHOLD: 
			// xx models that meet the CHT fix release.
			if ( ((isModelxx() ) &&  this.isFixRelease_CHT())
					)
			{
				retValue = true;
			}	
			break;
			
			case OUT_SIZE_LIMIT:
				// OUT_SIZE_LIMIT covers xx or x300 from 5.0, while IN_SIZE_LIMIT below covers only
				// the 60 family from 5.0.
				if ( (isModelxx () || isModelx300() ) && 
						isMajorVersion5_00AndUp() 
						)
				{
					retValue = true;
				}	
				break;
 
			case IN_SIZE_LIMIT:
				if ( (isModel60()  && isMajorVersion5_00AndUp()) 
						)
				{
					retValue = true;
				}	
				break;	
				
			case VLAN_STACKED_PORTS: 
				if ( (isModelxx ()) && 
						isMajorVersion5_00AndUp() 
						)
				{
					retValue = true;
				}
				break;
				
			case BW_MONITOR:
				retValue = true;
	
				break;	
				
			case REMOTE_LOGIN_ACCESS:
				retValue = true;
				break;
				
			case MLP_HRATES:
				// ML1300, its old variant and ML2300, at any version.
				if ( this.isModelx300Only() 
				)
				{
					retValue = true;
				}	
				break;	
				
			 case ETH_LLCF:
				// xx with tl1Ver >= 5.01.
				if (  isModelxx() && this.isTl1VerGreaterThan501() )
				{
					retValue = true;
				}	
				break;	
				
			case COLAN_GPI:
				if(isModel50() ) {
					retValue = true;
				}
				break;
				
			case ETH_FINE_RATE_LIMIT:
				// 50 family or x300, at any version.
				if(isModel50() || isModelx300())
				{
					retValue =  true;
				}
				break;
					
			case MLP_OPERATE_TONE:
					retValue = true; 
				
				break;
				
			case HSL_REPEATER:
				// Models other than x300 and 50 need tl1Ver >= 5.01, and x300 needs 5.6. The 50
				// family is excluded from both branches.
				if ( (isTl1VerGreaterThan501()   && !( isModelx300 ()) && !isModel50 ( ) ) ||  
						 (this.isTl1VerSupport_5_2andUp() && ( isModelx300 ()))
				){
				retValue = true;
				}
				
				break;
				
			 case SNMP_TRAP_SOURCE_OID:
				if(isTl1VerGreaterThan501()   )	{
					retValue = true;
					
				}
				break;
				
				 case BANDWIDTH_PROFILE:
				 
				 // Built from the working directory captured in the constructor, but checked on
				 // every call.
				 java.io.File file = new java.io.File(userLib,BW_PROFILE_FILE);
				if(  file.exists()  )	{	// presence of the file marks the support
					retValue = true;
					
				}
				break;	
						
			case HSL_PROFILE:
				// HSL_PROFILE, MEF_MODEL and HSL_MIN_PBO depend only on tl1Ver >= 5.5.
				if(isTl1VerGreaterThan550()  ) {
					retValue = true;
				}
				break;
				
			case FIRST_SEG_MAX_PBO:
				
					retValue = false;
				
				break;
				 
			 case PBO_REPEATER:	
				 // Any model from tl1Ver 6.1.
				 if(this.isTl1VerSupport_6_1andUp()
						 ) {
					 retValue = true;
				 }
				 break;
				 
			 case ML58R_CARD:	
				 if(this.isModel58R()) {
					 retValue = true;
				 }
				 break;
				 
			 case MLP_MAX_RATE:	
				 // MLP_MAX_RATE and MLP_LINE_CRC need only tl1Ver >= 5.02, while SETUP_HSL_MODE
				 // also needs an xx model.
				 if(this.isTl1VerGreaterThan502()   ) {
					 retValue = true;
				 }
				 break;	
				
			 case SETUP_HSL_MODE:	
				 if(this.isTl1VerGreaterThan502()  &&	this.isModelxx()) {
					 retValue = true;
				 }
				 break;		
				 
			 case MLP_LINE_CRC:	
				 if(this.isTl1VerGreaterThan502()  
						 ) {
					 retValue = true;
				 }
				 break;	
				 
			 // Has no body, so execution falls through to HSL_QUAL_ENABLE and both items share the
			 // next test.
			 case HSL_SPECTRAL_FRIENDLY:
			 case HSL_QUAL_ENABLE:
			 	// The 60 family in the 5.03 to just below 5.1 window or from 5.5, and x300 from
			 	// 5.5. Example: tl1Ver "5.2" on a 60 model fits neither range, so the result is
			 	// false.
			 	if(
					(this.isModel60() && (isTl1VerGreaterThan503() && isTl1VerSmallerThan510() || isTl1VerGreaterThan550()))
					|| (this.isModelx300 () && isTl1VerGreaterThan550())
			 	)
			 	{
				 		retValue = true;
			 	}
					
				 break;	
								 
			 case EWL_REPEATER:	
				 // The if has no braces, so it governs only the single assignment that follows;
				 // EWL_REPEATER, REPEATER_TOPOLOGY, MLP_PBO and MLP_SWITCH_TEST_ACCESS are written
				 // the same way.
				 if(
						 (this.isModel60() && this.isTl1VerGreaterThan510()) ||    
						 (this.isModelx300 () && this.isTl1VerSupport_5_2andUp())
				   )
					 retValue = true;
				 break;
			 case REPEATER_TOPOLOGY:
				 if(
						 	this.isTl1VerGreaterThan510()
				   )
					 retValue = true;
				 break;
			 case MLP_PBO:	
				 // The same 5.03 to below 5.1 window as HSL_PM, for the 60 family.
				 if(this.isModel60() && 
						 (isTl1VerGreaterThan503() && isTl1VerSmallerThan510())
				   )
					 retValue = true;
				 break;	
			 case MLP_SWITCH_TEST_ACCESS:	
				 if(this.isModelx300() && 
						 this.isTl1VerGreaterThan520()
				   )
					 retValue = true;
				 break;	
				 
			 case CUSTOM_SMODE:
				 // CUSTOM_SMODE, REMOTE_ACCESS and FAST_REMOTE_ACCESS depend only on tl1Ver >=
				 // 5.2.
				 retValue = isTl1VerGreaterThan520();
					 break;
			case  REMOTE_ACCESS:
				retValue =  isTl1VerGreaterThan520();
				break;
				
			case BRIDGE_OTHER_ENCAPSULATION:
				// Two routes. The first is the PPP models (ML624, ML628, ML628E) from 5.2. The
				// second, from 6.1, is ML622, ML624 or ML628/ML628E (isML628 matches both) with
				// PPPOE in the features string.
				if(this.isModel60WithPpp() && this.isTl1VerGreaterThan520()
				) {
					retValue = true;}
				else if(isTl1VerSupport_6_1andUp()
                        && (isML622() || isML624()|| isML628()) 
                         && isFeatureSupported(Feature.PPPOE))
					retValue =  true;
				
				break;
			case L2PRIO_MARKING:
				// 130, x300 or the 60 family, from tl1Ver 5.2; the 130 is already part of x300.
				if( (this.isModel130() || this.isModelx300() || this.isModel60()) && this.isTl1VerGreaterThan520()
				)
				{
					retValue = true;
				}
				
				break;
			case ML130_ETH_PORT_LIMIT_5_1:
				// The 5.1 item for the 130 starts at tl1Ver 5.5.
				if(isModel130() && this.isTl1VerGreaterThan550() 
				)
				{
					retValue = true;
				}
				
				break;
			case ML130_ETH_PORT_LIMIT:
				// Covers 5.2 <= tl1Ver < 5.5, so a 130 never gets both this item and the _5_1 item
				// above.
				if(isModel130() && this.isTl1VerGreaterThan520() && this.isTl1VerSmallerThan550() 
				)
				{
					retValue = true;
				}
				
				break;
				
			case ML60_HSL_EGRESS_LIMIT:
				// Groups as (60 with FPGA && 5.2+) || (640 && 5.5+) || (658/654 on 6.1+) || (58R
				// && 5.5+).
				if(this.isModel60WithFpga () && this.isTl1VerGreaterThan520()
						|| 
						( this.isModel640() &&  this.isTl1VerGreaterThan550())
						|| this.isModel658SameAs640() 
						|| (isModel58R() && this.isTl1VerGreaterThan550())
				)
				{
					retValue = true;
				}
				
				break;
				
			case OAM_EFM_ETH_PORT:
				// The 60 family from 5.2, x300 from 5.5.
				if( (this.isModel60()  &&this.isTl1VerGreaterThan520()
						) ||
						(this.isModelx300() &&  this.isTl1VerGreaterThan550() 
						)
				)
				{
					retValue = true;
				}
				
				break;	
				
				case LAG_ETH_PORTS:
				// Several items below share this test: the 60 family or x300, with tl1Ver >= 5.5.
				if( (this.isModel60()   ||this.isModelx300() ) &&   this.isTl1VerGreaterThan550() 
				)
				{
					retValue = true;
				}
				
				break;	
				
			case MEF_ETH_PRIORITY:
				if( (this.isModel60()   ||this.isModelx300() ) &&  this.isTl1VerGreaterThan550() 
				)
				{
					retValue = true;
				}
				
				break;	
			case MLP_ADD_DEL_WHEN_HSL_CALIB:

				if( (this.isModel60()   ||this.isModelx300() ) &&  
						this.isTl1VerGreaterThan550() 
				)
				{
					retValue = true;
				}
				
				break;	
				
			case FAST_REMOTE_ACCESS:
				retValue =  this.isTl1VerGreaterThan520();
				break;
			case OAM_EFM_PARAMETERS:
				if( (this.isModel60()   ||this.isModelx300() ) &&   
						this.isTl1VerGreaterThan550()
				)
				{
					retValue = true;
				}
				
				break;	
				
			case ETH_RED:
				if(  this.isTl1VerGreaterThan550()  && this.isModelx300()
				)
				{
					retValue = true;
				}
				
				break;
				
			case BRIDGE_FRWDB_LEARNING:
				if( (this.isModel60()   ||this.isModelx300() ) &&  this.isTl1VerGreaterThan550() 
				)
				{
					retValue = true;
				}
				
				break;	
				
			case		BW_PROFILE:
				// Uses the 640 models plus x300 from 5.5, with 658/654 through
				// isModel658SameAs640. EVC below uses the whole 60 family instead of the 640
				// models.
				if( (this.isModel640()  ||this.isModelx300() ) &&  this.isTl1VerGreaterThan550() 
				   || (this.isModel658SameAs640() && this.isTl1VerGreaterThan550()) 
				)
				{
					retValue = true;
				}
				
				break;
				
			case	BRIDGE_AGENT_EXTRA_TIME:
				if( this.isModelx300()  &&  this.isTl1VerGreaterThan550() 
				)
				{
					retValue = true;
				}
				
				break;	
				
			 case EVC: 
			 	// Groups as ((60 || x300) && 5.5+) || (658/654 on 6.1+ && 5.5+).
			 	if( (this.isModel60( )
		 				|| this.isModelx300() ) && this.isTl1VerGreaterThan550()
		 		   || (this.isModel658SameAs640() && this.isTl1VerGreaterThan550()) 
		    	)
			 	{
				 	retValue = true;
			 	}
				break;
				
			case	SERVICE:
				if( (this.isModel640()  ||this.isModelx300() ) &&   this.isTl1VerGreaterThan550()
				    || (this.isModel658SameAs640() && this.isTl1VerGreaterThan550()) 
				)
				{
					retValue = true;
				}
				
				break;	
				
			case		RULE:
				// Nested ifs, equivalent to x300 && tl1Ver >= 5.5.
				if(  
						this.isModelx300() ) {
					if( this.isTl1VerGreaterThan550())
					{
						retValue =  true;
					} 
				}
				
				break;
				
			case RULE_EXTENDED:
				// Two independent ifs; either one can set true, and neither resets the value to
				// false.
				if(this.isModel640() ) {
					if( this.isTl1VerGreaterThan550()	)
					{
						retValue = true;
					}
					
				} 
				if ( this.isModel658SameAs640() ){
					if( this.isTl1VerGreaterThan550())
					{
						retValue = true;
					}
					
				}
				break;
					
				case MEF_SCHEDULE_IN_BRIDGE: 
				 	if((this.isModel640()  || this.isModelx300() || this.isModel658SameAs640()) &&
				 		this.isTl1VerGreaterThan550()
				 	)
				 	{
				 		retValue = true;
				 	}
					break;

					case HSL_TARGET_BANDWIDTH: 
					// Applies only below 5.5 and needs a non-null tl1Ver, because the helper
					// returns false for null.
					if(this.isTl1VerSmallerThan550() )
					{
						retValue = true;
					}
					break;

					case FORMATER_PROPERTY_640:
					// 640 needs 5.5+, while 658/654 already carry the 6.1 requirement inside
					// isModel658SameAs640.
					if((this.isModel640()  && this.isTl1VerGreaterThan550() )  ||
                        (this.isModel658SameAs640())
					)
					{
						retValue = true;
					}
					break;
				
					case ML60_ETH_TYPE_CONFIGURABLE:
					if((this.isModel60() && this.isTl1VerGreaterThan550())
					)
				 	{
				 		retValue = true;
					}
					break;
					
				case MLU_CARD_WITH_32_MLPS:
					if((this.isModelx300 () && this.isTl1VerSupport_5_2andUp())
					){
						retValue = true;
					}         break;
					
				case L2PRIO_MARKING_ENGRESS:
					if((this.isModel640() && this.isTl1VerGreaterThan550() )  ||
		                     (this.isModel658SameAs640())
					){
						retValue = true;
					}         break;
				case MEF_MODEL:
					if (this.isTl1VerGreaterThan550()
					)
					{
						retValue = true;
					}
					break;
					
				case HSL_MIN_PBO:
					if (this.isTl1VerGreaterThan550()
					)
					{
						retValue = true;
					}
					break;
					
				case DEFAULT_ETH_SERVICES:
					if (((this.isTl1VerGreaterThan550() && this.isModel640())) 
							|| this.isModel658SameAs640()
					)
					{
						retValue = true;
					}
					break;
					
				case MLP_LOOPBACK:
					// The 60 family from 5.5, x300 from 5.6, or 658/654 on 6.1.
					if (((this.isTl1VerGreaterThan550() && this.isModel60())) 
							|| (this.isTl1VerSupport_5_2andUp()
				            && this.isModelx300())
				            || this.isModel658SameAs640()
					   )
					{
						retValue = true;
					}
					break;
					
				case  IP_LESS_FILE_TRANSFER:
					// Groups as 5.5+ && ((60 && not ML688) || x300).
					if (this.isTl1VerGreaterThan550() && (
				(this.isModel60()) && !this.isModel688()
						|| this.isModelx300()
					))
					{
						retValue = true;
					}
					break;
			case PROVIDER_BRIDGE_STP:
				// From here, many items require tl1Ver >= 5.6 together with the 60 family, x300,
				// or 640-like models.
				if ((this.isTl1VerSupport_5_2andUp() &&
					(	
						(this.isModel60())
						|| this.isModelx300()
					)))
				{
					retValue = true;
				}
				break;
				case ETH_LLCF_TRIGGER:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							(this.isModel60())
							|| this.isModelx300()
					)))
					{
						retValue = true;
					}
					break;
					
			case CISCO_MAC_TRANSPARENCY:
							if ((this.isTl1VerSupport_5_2andUp() &&
								(	
									(this.isModel60())
									|| this.isModelx300()
							)))
							{
								retValue = true;
							}
							break;
				case FRWDB_MACLIMIT:
							// Only the 60 family from 5.6.
							if ((this.isTl1VerSupport_5_2andUp() &&
								(	(this.isModel60()) 
															)))
							{
								retValue = true;
							}
							break;

				case COS_TRANSLATION_PER_HSL:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModelx300()
					)))
					{
						retValue = true;
					}
					break;
							
				case COS_TRANSLATION_5_2_FOR_600:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModel60()
					)))
					{
						retValue = true;
					}
					break;
									
				case RULES_32:
					// RULES_32, HSL_RX_COUNTERS_PER_EVC and SHAPING need 5.6 and a 640 model, or
					// 658/654 on 6.1.
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModel640()
					))
			         || (this.isTl1VerSupport_5_2andUp() && this.isModel658SameAs640())	
					)
					{
						retValue = true;
					}
					break;
					
				case HSL_RX_COUNTERS_PER_EVC:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModel640()
					))
					|| (this.isTl1VerSupport_5_2andUp() && this.isModel658SameAs640())	
					)
					{
						retValue = true;
					}
					break;
					
				case MODEM_ROLE:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModelx300()
					)))
					{
						retValue = true;
					}
					break;	
					
					case TAGGED_PORTS_FOR_STACKED_VLAN:
					if ((this.isTl1VerGreaterThan550() &&
						(	
							this.isModelx300()
					))
					)
					{
						retValue = true;
					}
					break;
				case PFU_IN_P2MP:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModelx300() || isModel60()
					))
					)
					{
						retValue = true;
					}
					break;	
				
				case PFU_ALARM:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							this.isModelx300() || isModel60()
					))
					)
					{
						retValue = true;
					}
					break;
				
				case HSL_LONG_DESCRIPTION:
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							isModel60() || isModelx300()
					
					)))
					{
						retValue = true;
					}
					break;
					
				case TOTAL_RATE:
					// Only ML1300, its old variant and ML2300, from 5.6.
					if ((this.isTl1VerSupport_5_2andUp() &&
						(	
							 isModelx300Only()
					)))
					{
						retValue = true;
					}
					break;
					
					case SHAPING:
					if ((this.isTl1VerSupport_5_2andUp() &&
							 this.isModel640())
					||  (this.isTl1VerSupport_5_2andUp() && this.isModel658SameAs640())		
							 				)
							 				{
							 					retValue = true;
							 				}
							 				break;
							 				
							case PM_REPEATER_P2MP:
							if ((this.isTl1VerSupport_5_2andUp() &&
								( this.isModelx300())))
								{
								retValue = true;
							}
							break;	
				
							case MLP_SRU_LOOPBACK:
							if ((this.isTl1VerSupport_5_2andUp() &&
								( this.isModel60() || this.isModelx300())))
							{
								retValue = true;
							}
							break;	
							
							case ML130_HSL_PORT_LIMIT_5_2:
							if ((this.isModel130() 
								&& isTl1VerSupport_5_2andUp()))
								{
								retValue = true;
							}
							break;	
				
							case CFM:
							if ((this.isModel60() || this.isModelx300())
								&&
								isTl1VerSupport_5_2andUp())
							{
								retValue = true;
							}
							break;	
							
							case L2CP_TUNNEL_BY_MAC:
								if (	this.isModel60() && 
									isTl1VerSupport_6_0andUp()
										)
									{
									retValue = true;
								}
								break;
								
								case RADIUS:
									if (isTl1VerSupport_6_0andUp()
								 )
									{
									retValue = true;
								}
								break;
								
								case ALARM_HISTORY_LOG:
									if (isTl1VerSupport_6_0andUp() 
								 )
									{
									retValue = true;
								}
								break;
								
								case	CISCO_MAC_TRANSPARENCY_AUTO:
									if (
									isTl1VerSupport_5_2andUp() &&  (isModel60() || isModelx300() || isModel58R())
									)
									{
									retValue = true;
								}
								break;
								
								case LLDP:
									if (
											(isTl1VerSupport_6_0andUp()   &&  (isModel60() || isModelx300()  ) )								
									)
									{
									retValue = true;
								}
								break;
								
								case BW_SERV_MONITOR:
									// 640 from 5.6, or 658/654 on 6.1 or later.
									retValue =  ( 
											(isTl1VerSupport_5_2andUp() &&  isModel640())	
											|| (this.isModel658SameAs640())
								)
								;
							
									break;
							case TDR:
								// TDR depends only on tl1Ver >= 5.6; the items after it switch to
								// the 6.0 and 6.1 bounds.
								retValue =  (isTl1VerSupport_5_2andUp());
							
									break;
							case PORT_MIRROR_SINGLE_2_SINGLE:
							//	force single mode
								retValue =  ( 
										(isTl1VerSupport_6_0andUp())	
											 && isSDU3xx()
								)
								;
							
									break;
							case PORT_MIRROR_SINGLE_2_MULTI:
							//	force multi mode
								retValue =  false
								
								;
							
									break;
							case BW_PROFILE_CIR_WARNINGS:
									retValue =  (isTl1VerSupport_6_0andUp());
								
						    break;
							case ANFP_CKTTYPE:
								retValue =  (isTl1VerSupport_6_0andUp());
							
							break;
							case VLAN_TRAFFIC_STACK_UNTAGGED: 
							// Needs tl1Ver >= 6.0 and an SDU 318, 320 or 340 card.
							retValue =  (isTl1VerSupport_6_0andUp() && isSDU3xx());
							
							break;
								case CPE_MGMT_VLAN_WITH_NO_MEMBER:
									retValue =  (isTl1VerSupport_6_0andUp());
									
									break;
					
			case HSL_RATE_ADJUSTMENT:	
					// Starts at tl1Ver 5.61, for the 60 family or x300.
					if ((isModel60() || isModelx300())
							&&
							isTl1VerSupport_5_2_FIX_VERSIONAndUp())
					{
						retValue = true;
					}	
					
					break;
							case TOPOLOGY_TEST:
								
									retValue =  (isTl1VerSupport_6_0andUp());
								
								break;
								
			case CO_FED_REPEATERS:	
								// CO_FED_REPEATERS and DUO share this test: x300, the 60 family or
								// 58R, from 6.0.
								if ((isModelx300() || isModel60() || isModel58R()  )
										&&
										isTl1VerSupport_6_0andUp()) {
									retValue = true;
								}	
								
								break;
								
			case DUO:	
								if ((isModelx300() || isModel60() || isModel58R())
										&&
										isTl1VerSupport_6_0andUp()) {
									retValue = true;
								}	
								
								break;
			case	EWL_TOTAL:
								retValue =  (isTl1VerSupport_6_0andUp());
								break;
								
			case				ML638_GBE_PORT_AUTO_MODE:
								// Only the ML638, from 6.0.
								if ((isTl1VerSupport_6_0andUp() && this.isModel638()))
								{
									retValue = true;
								}	
							
								break;
								
			case CES:
								// ML658 or ML654 from 6.1, or ML658S or ML654S from 6.11 through
								// isFixRelease6_1andUp.
								retValue =  (isTl1VerSupport_6_1andUp() && 
										(model==NEModel.ML658 || model==NEModel.ML654) ) ||
										(isFixRelease6_1andUp() && isModel650S());
										
								break;
								
								case REPEATERS_SW_DOWNLOAD:
								// SDU 3xx cards or the 60 family from 6.1; MAV_SW_DOWNLOAD below
								// needs the SDU card alone.
								if ((this.isSDU3xx() || this.isModel60()) &&
										this.isTl1VerSupport_6_1andUp()
										) {
								
								retValue = true;  }   
							    break;
								
								case MAV_SW_DOWNLOAD:
									retValue = this.isSDU3xx() && this.isTl1VerSupport_6_1andUp();
									
								break;
								
						case SMODES_WITH_ERATES_VISIBLE:
							retValue = isTl1VerSupport_6_1andUp();
								
							break;
				        case SMODES_WITH_ERATES_ENABLED:
							retValue = isTl1VerSupport_6_1andUp();
											
							break;
							
				        case LAG_MODE_FLT:
				        	if(this.isSDU3xx() &&  this.isTl1VerSupport_6_1andUp())
				        	{
				        		retValue = false;
				        	}
				        		break;
				        case		ETH_IFALIAS:
				        		retValue = isTl1VerSupport_6_1andUp();
				        break;	
				        case			HSL_LLCFTRGTH:
				        	if((this.isModel60() ||this.isSDU3xx()) &&
				        			this.isTl1VerSupport_6_1andUp()) {
								retValue = true;		        		
								} 
				        		break;
				        	
				        case			SFP_INVENTORY:
				        		retValue = isTl1VerSupport_6_1andUp();
				        		break;
				        	case		 RESTORE_BW:
				        		if((this.isSDU3xx() ||this.isModel60() || this.isModel58R()) &&
				        				this.isTl1VerSupport_6_1andUp()) {
				         retValue = true;
				        		} 
				        		break;
				        	case  AUTOS_OF_SFP:
				        		// Needs 6.1+, one of ML638, ML668 or ML688, and the AUTOSFP
				        		// feature in the features string.
				        		if((this.isTl1VerSupport_6_1andUp() && 
				        				(this.isModel638() || this.isML668() 
				        						|| this.isModel688())   				        		) &&
				        								isFeatureSupported(Feature.AUTOSFP)
				        						) {
				        			retValue = true;
				        		}
				        		break;
				        		  
				        	case  CPE_3RD_PARTY:
				        		retValue = false;
				        		break;
				        		
				        	case  ML40_CPE:
					        		retValue = this.isTl1VerSupport_6_1andUp();
					        		break;
				        	case MLP_OPERATE_TONE_MULTIPLE :
								// True for any NE from 6.1, and from 6.0 only for SDU 3xx cards,
								// the 60 family or 58R.
								if ( (this.isTl1VerSupport_6_1andUp())
										|| (this.isTl1VerSupport_6_0andUp() &&  (isSDU3xx() || isModel60() ||  isModel58R() )))
								{
									retValue = true;
								}
								
								break;
				        	
				        	case MLP_OPERATE_TONE_REGULAR :
								// 60 family or 58R from 6.0.
								if ((isModel60() ||  isModel58R() )&& this.isTl1VerSupport_6_0andUp() )
								{
									retValue = true;
								}
								
								break;
						case  PFU_AUTOMAPMLP: 
							if(isModel60() && this.isTl1VerSupport_6_0andUp())
							{
								retValue = true;
							}
							break;
							
						case  ETH_3_4_MODE_1000M_FULL:
							if(isSDU3xx() && this.isTl1VerSupport_6_1andUp()) {
								retValue = true;
							}
								break;
								
						case BRIDGE_LIMIT_HDLR:
							if(isModel60() && this.isTl1VerSupport_6_1andUp())
							{
								retValue = true;
							}
							break;
					case PROTECTED_PORT_BRIDGE: 
						// SDU 3xx cards from 6.1; PROTECTED_PORT_ETH below is for the ML688 only.
						if (this.isSDU3xx()
							&& 
							 ( this.isTl1VerSupport_6_1andUp())				 
						  )  //802.1Y
						{
							retValue = true;
						}	
						break;
					case PROTECTED_PORT_ETH:
						if (
								 this.isTl1VerSupport_6_1andUp()
								 && this.isML688()
							  )  //802.1Y
						{
							retValue = true;
						}	
						break;
				
			case VENDOR:
				if (
						 this.isTl1VerSupport_6_1andUp()
					  )
				{
					retValue = true;
				}	
			break;
						
			case R6_0_FIX_R6_1_FIX:
				// Exact-version items. R6_0_FIX matches tl1Ver equal to 6.01 and R6_1_FIX matches
				// 6.11; text such as "6.010" parses to the same double and also matches.
				if (
						this.isTl1VerSupport_6_01() ||
						this.isTl1VerSupport_6_11()
					  )
				{
					retValue = true;
				}	
			break;	
			
			case R6_0_FIX:
				if (
						this.isTl1VerSupport_6_01()
					  )
				{
					retValue = true;
				}	
			break;
			
			case R6_1_FIX:
				if (
						this.isTl1VerSupport_6_11()
					  )
				{
					retValue = true;
				}	
			break;
				case ING_BURST: 
			// The 60 family on exactly 6.11, or from 6.2.0 as reported by
			// isTl1VerSupport_6_2_0andUp.
			if (
					(
			(this.isTl1VerSupport_6_11()  || this.isTl1VerSupport_6_2_0andUp())
			&& 
			( this.isModel60())				 
	))
					
{
retValue = true;
}	
break;

					    default:
					    break;
		}
		// The default branch reaches this point too, with the initial false.
		return (retValue);
	}
	
	/**
	 * True when the parsed tl1Ver is at least 5.01; the >= test means "5.01" itself passes. Null
	 * gives false, and non-numeric text throws NumberFormatException from the Double constructor.
	 */
	private boolean isTl1VerGreaterThan501() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver>= R_5_0_SECOND_VERSION_TL1_REV) // 5.01
	           {
	        	   return true;
	           }
	           return false;
	       }    
	    }

	/**
	 * Same pattern with the 5.02 bound: "5.02" passes and "5.015" does not.
	 */
	private boolean isTl1VerGreaterThan502() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver>= R_5_0_THIRD_VERSION_TL1_REV) // 5.02
	           {
	        	   return true;
	           }
	           return false;
	       }    
	    }
	
	/**
	 * Same pattern with the 5.03 bound, which is the lower edge of the HSL_PM and MLP_PBO windows.
	 */
	private boolean isTl1VerGreaterThan503() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver>= R_5_0_FOURTH_VERSION_TL1_REV)  //5.03
	           {
	        	   return true;
	           }
	           return false;
	       }    
			
	    }
	/**
	 * Strict < 5.1, and also false for null, so a missing tl1Ver fails both sides of every window
	 * that pairs this helper with a >= check.
	 */
	private boolean isTl1VerSmallerThan510() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver< R_5_0_QUEST_FIRST_VERSION_TL1_REV) // 5.1
	           {
	        	   return true;
	           }
	           return false;
	       }    
	    }
	
	/**
	 * >= 5.1, the exact complement of isTl1VerSmallerThan510 for any non-null value.
	 */
	private boolean isTl1VerGreaterThan510() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver>= R_5_0_QUEST_FIRST_VERSION_TL1_REV)  //5.1
	           {
	        	   return true;
	           }
	           return false;
	       }    
	    }

	/**
	 * Strict < 5.2; false for null, like the other Smaller checks.
	 */
	private boolean isTl1VerSmallerThan520() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver< R_5_0_A_FIRST_VERSION_TL1_REV) // 5.2
	           {
	        	   return true;
	           }
	           return false;
	       }    
	    }
	
	/**
	 * >= 5.2. Example: "5.2" passes and "5.19" does not.
	 */
	private boolean isTl1VerGreaterThan520() {
	       if (this.tl1Ver == null) {
	           return false;
	       } else {
	           double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
	           if( dTl1Ver>= R_5_0_A_FIRST_VERSION_TL1_REV) // 5.2
	           {
	        	   return true;
	           }
	           return false;
	       }    
	    }
	
	/**
	 * >= 5.5; public so other code can use the same boundary as the switch.
	 */
	public boolean isTl1VerGreaterThan550() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver >= R_5_1_FIRST_VERSION_TL1_REV) // 5.5
			{
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Strict < 5.5. A null tl1Ver gives false here and in the >= variant.
	 */
	public boolean isTl1VerSmallerThan550() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver < R_5_1_FIRST_VERSION_TL1_REV) // 5.5
			{
				return true;
			}
			return false;
		}
	}
	
	/**
	 * >= 5.6, the 5.6 constant.
	 */
	public boolean isTl1VerSupport_5_2andUp() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver >= R_5_2_FIRST_VERSION_TL1_REV) // 5.6
			{
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Exact equality with 5.61: "5.61" matches and "5.62" does not.
	 */
	public boolean isTl1VerSupport_5_2_FIX_VERSION() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver == R_5_2_FIX_FIRST_VERSION_REV) // 5.61
			{
				return true;
			}
			return false;
		}
	}
	
	/**
	 * >= 5.61, the bound for HSL_RATE_ADJUSTMENT.
	 */
	public boolean isTl1VerSupport_5_2_FIX_VERSIONAndUp() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver >= R_5_2_FIX_FIRST_VERSION_REV) { // >= 5.61
				return true;
			}
			return false;
		}
	}
	
	/**
	 * >= 6.0. It also backs isSupportedDualSDU and many of the later switch cases.
	 */
	public boolean isTl1VerSupport_6_0andUp() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver >= R_6_0_FIRST_VERSION_TL1_REV) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * >= 6.1. It also makes ML658/ML654 count as 640 in isModel658SameAs640.
	 */
	public boolean isTl1VerSupport_6_1andUp() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver >= R_6_1_FIRST_VERSION_TL1_REV) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Exact equality with 6.1, unlike the AndUp variant above.
	 */
	public boolean isTl1VerSupport_6_1() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver == R_6_1_FIRST_VERSION_TL1_REV) {
				return true;
			}
			return false;
		}
	}
	
	private boolean isTl1VerSmaller_5_2() {
		if (this.tl1Ver == null) {
			return false;
		} else {
			double dTl1Ver = (new Double(this.tl1Ver)).doubleValue();
			if (dTl1Ver < R_5_2_FIRST_VERSION_TL1_REV) // 5.6
			{
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Model 100(E/EL/ELL) check 
	 * @return rv - true if model 100
	 */
	public boolean isModel100()
	{
		// The union of 100L, 100E and the E1 variants. Cases that test isModel100 therefore also
		// match E1 NEs, unless they exclude isModel100e1 explicitly as CRAFT_ENABLE does.
		if (isModel100l() || isModel100e() || isModel100e1())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Model 50(N/NL) check 
	 * @return rv - true if model 50
	 */
	public boolean isModel50()
	{
		// The union of the 51, 52, 54 and 58 groups, each of which also matches its _OLD variants.
		// ML58R is not in this family.
		if ( isModel51() || isModel52 () ||isModel54() ||isModel58())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Model 60 check 
	 * @return rv - true if model 60
	 */
	public boolean isModel60()
	{
		// The union of the 61, old 62, 64, 68 and 650S groups. isModel68 lists ML58R, so an ML58R
		// NE counts as 60 family. ML642 appears both in the old 62 group and in isModel640.
		if ( isModel61() ||isModelOld62() ||isModel64() ||isModel68() 
				|| isModel650S()
				)
				{
			return true;
				}
		return false;
	}	
	
	/**
	 * Model xx(Model 50, Model 60) check 
	 * @return rv - true if model 50/60
	 */
	private boolean isModelxx ( )
	{
		// xx is simply the 50 and 60 families combined.
		if (isModel50() || isModel60())
		{
			return true;
		}
		return false;
	}

	/**
	 * Check if model 100/l
	 * 
	 * @return rv - true if model 100/l
	 */
	private boolean isModel100l()
	{
		return this.model==NEModel.ML100L;
	}

	/**
	 * Check if model 100/e
	 * 
	 * @return rv - true if model 100/e
	 */
	private boolean isModel100e()
	{
		return this.model==NEModel.ML100E;
	}

	/**
	 * Check if model 1500
	 * 
	 * @return rv - true if model 1500
	 */
	private boolean isModel1500()
	{
		return this.model==NEModel.ML1500;
	}

	/**
	 * Check if model 100/e1
	 * 
	 * @return rv - true if model 100/e1
	 */
	private boolean isModel100e1()
	{
		// Both E1 variants count; they are also part of isModel100.
		return (this.model==NEModel.ML100E_E1 || this.model==NEModel.ML100E1);
	}
	/**
	 * Check if model 51
	 * 
	 * @return rv - true if 51
	 */
	private boolean isModel51()
	{
		return (this.model==NEModel.ML51  || this.model==NEModel.ML51_OLD);
	}

	/**
	 * Check if model 52
	 * 
	 * @return rv - true if 52
	 */
	private boolean isModel52()
	{
		return (this.model==NEModel.ML52N  || this.model==NEModel.ML52 ||
				this.model==NEModel.ML52N_OLD  || this.model==NEModel.ML52_OLD
				);
	}

	/**
	 * Check if model 54
	 * 
	 * @return rv - true if 54
	 */
	private boolean isModel54()
	{
		return (this.model==NEModel.ML54N || this.model==NEModel.ML54C||
				this.model==NEModel.ML54N_OLD  || this.model==NEModel.ML54C_OLD
				);
	}
	/**
	 * Check if model 58
	 * 
	 * @return rv - true if 58
	 */
	private boolean isModel58()
	{
		return this.model==NEModel.ML58N || this.model==NEModel.ML58C||
			this.model==NEModel.ML58N_OLD  || this.model==NEModel.ML58C_OLD;
	}
	
	private boolean isModel60WithPpp()
	{
		// PPP-capable models used by BRIDGE_OTHER_ENCAPSULATION.
		return this.model==NEModel.ML624 || this.model==NEModel.ML628||this.model==NEModel.ML628E;
	}

	/**
	 * Check if model 61(ML61/ML611/ML621)
	 * 
	 * @return rv - true if model 61
	 */
	public boolean isModel61()
	{
		return (this.model==NEModel.ML61 || this.model==NEModel.ML611  ||  this.model==NEModel.ML621 
				 );
	}

	/**
	 * Check if model 62 (Old ML62x)
	 * 
	 * @return rv - true if model 62
	 */
	public boolean isModelOld62()
	{
		return (this.model==NEModel.ML62N || this.model==NEModel.ML62|| this.model==NEModel.ML62P||this.model==NEModel.ML612
				||this.model==NEModel.ML622
				||this.model==NEModel.ML642
				);
	}
	
	private boolean isModel60WithFpga()
	{
		// Models that count as FPGA-equipped for ML60_HSL_EGRESS_LIMIT.
		return this.model==NEModel.ML624 || this.model==NEModel.ML628 ||
		this.model==NEModel.ML638 ||this.model==NEModel.ML688 || this.model==NEModel.ML628E
				;
	}
	
	/**
	 * Check if model 640(ML642/ML644/ML648)
	 * 
	 * @return rv - true if model 640
	 */
	public boolean isModel640()
	{
		// 640 here means ML642, ML644 and ML648; the G variants are covered by isModel640G.
		return (this.model==NEModel.ML642 || this.model==NEModel.ML644 || this.model==NEModel.ML648
				);
	}
	
	/**
	 * Check if model 60 or 1300 (600)
	 * 
	 * @return rv - true if model 60
	 */
	public boolean isModel60or1300()
	{
		return isModel60() || isModelx300();
	} 

	/**
	 * Check if model 658/654 on TL1 6.1 and up, handled the same as 640
	 * 
	 * @return rv - true if model 658/654 same as 640
	 */
	public boolean isModel658SameAs640()
	{
		// Combines the model test with tl1Ver >= 6.1, so ML658 or ML654 on an earlier TL1 version
		// is not treated as 640.
		return (this.model==NEModel.ML658 ||this.model==NEModel.ML654) && this.isTl1VerSupport_6_1andUp()
				;
	}
	
	public boolean isModel650()
	{
		// The same two models as isModel658SameAs640, but without the TL1 condition.
		return this.model==NEModel.ML658 || this.model==NEModel.ML654;
	}
	
	public boolean isModel650S()
	{
		return this.model==NEModel.ML658S  ||  model==NEModel.ML654S ;
	}

	/**
	 * Check if model 640G(ML648G/ML644G)
	 * 
	 * @return rv - true if model 640G
	 */
	public boolean isModel640G()
	{
		return (this.model==NEModel.ML648G || this.model==NEModel.ML644G
				);
	}

	private boolean isModel64()
	{
		// Besides the ML64 variants, this list includes ML614, ML624, ML644, ML644G and ML654,
		// which makes each of them part of the 60 family.
		return this.model==NEModel.ML64 ||this.model==NEModel.ML64N
				|| this.model==NEModel.ML64C ||
				this.model==NEModel.ML64L
				|| this.model==NEModel.ML64P 
				|| this.model==NEModel.ML64Q 
				|| this.model==NEModel.ML64T 
				|| this.model==NEModel.ML64D 
				||this.model==NEModel.ML614
				|| this.model==NEModel.ML624
				|| this.model==NEModel.ML644
				||this.model==NEModel.ML644G
				||this.model==NEModel.ML654
				;
	}

	/**
	 * Check if model 68 (68 series)
	 * 
	 * @return rv - true if model 68
	 */
	public boolean isModel68()
	{
		// Besides the ML68 variants, this list includes ML58R and the ML6x8 models, so each of
		// them is also part of the 60 family.
		return this.model==NEModel.ML68 ||this.model==NEModel.ML68N
				|| this.model==NEModel.ML68C
				|| this.model==NEModel.ML68Q
				|| this.model==NEModel.ML68D 
				|| this.model==NEModel.ML68P 
				|| this.model==NEModel.ML68F 
				|| this.model==NEModel.ML68T 
				|| this.model==NEModel.ML68G
				|| this.model==NEModel.ML68M
				|| this.model==NEModel.ML58R
				|| this.model==NEModel.ML628 
				|| this.model==NEModel.ML638 
				|| this.model==NEModel.ML648 
				|| this.model==NEModel.ML648G 
				|| this.model==NEModel.ML658 
				|| this.model==NEModel.ML668 
				|| this.model==NEModel.ML678 
				|| this.model==NEModel.ML688
				|| this.model==NEModel.ML628E
				;
	}
	
	private boolean isModel688()
	{
		return  this.model==NEModel.ML688 ;
	}
	
	public boolean isModel58R()
	{
		return  this.model==NEModel.ML58R ;
	}
	
	/**
	 * Check if model 60 with SFP interface
	 * 
	 * @return rv - true if model 60 with SFP interface
	 */
	private boolean isModel60WithSfp ()
	{
		// SFP-capable 60 models; SFP_CARD accepts these even when the card type is not on the
		// gigabit list.
		return ((this.model==NEModel.ML64P) ||
				 (this.model==NEModel.ML624)||
				 (this.model==NEModel.ML68P) ||
				 (this.model==NEModel.ML628) ||
				 (this.model==NEModel.ML68G) ||
				 (this.model==NEModel.ML638) ||
				 (this.model==NEModel.ML64Q) ||
				 (this.model==NEModel.ML644) ||
				 (this.model==NEModel.ML68Q) ||
				 (this.model==NEModel.ML648) ||
				 (this.model==NEModel.ML64T) ||
				 (this.model==NEModel.ML654) ||
				 (this.model==NEModel.ML68T) ||
				 (this.model==NEModel.ML658) ||
				 (this.model==NEModel.ML68C) ||
				 (this.model==NEModel.ML668) ||
				 (this.model==NEModel.ML68M) ||
				 (this.model==NEModel.ML678) ||
				 (this.model==NEModel.ML68D) ||
				 (this.model==NEModel.ML688) ||
				 (this.model==NEModel.ML628E)
				);
	}

	private boolean isModel50WithCtc()
	{
		return this.model==NEModel.ML54C|| this.model==NEModel.ML58C ||
		this.model==NEModel.ML54C_OLD ||this.model==NEModel.ML58C_OLD;
	}
	private boolean isModel60WithCtc()
	{
		return this.model==NEModel.ML64C|| this.model==NEModel.ML68C;
	}
	/**
	 * Check if model x300(ML3000/ML1300/ML130/ML2300/ML230)
	 * 
	 * @return rv - true if model x300
	 */
	public boolean isModelx300()
	{
		// x300 spans ML3000, ML1300, ML130, ML2300, ML230 and the old 1300 and 130 variants;
		// several predicates below select subsets of this list.
		return (this.model==NEModel.ML3000 || this.model==NEModel.ML1300 ||
				this.model==NEModel.ML130 ||
				this.model==NEModel.ML1300_OLD ||
				this.model==NEModel.ML130_OLD ||
				this.model==NEModel.ML2300 || this.model==NEModel.ML230
				);
	}
	
	/**
	 * Check if model 1300 only (ML1300)
	 * 
	 * @return rv - true if model 1300
	 */
	public boolean isModel1300Only()
	{
		return (this.model==NEModel.ML1300 || this.model==NEModel.ML1300_OLD );
	}

	public boolean isModel1000()
	{
		// ML1300 and ML130, including their old variants.
		return (isModel1300Only()|| isModel130nly()) ; 
	}
	
	/**
	 * Check if model 1300 or 2300 only
	 * 
	 * @return rv - true if model 1300/2300
	 */
	public boolean isModelx300Only()
	{
		// Leaves out ML3000, ML130 and ML230 from the x300 list.
		return (this.model==NEModel.ML1300 || this.model==NEModel.ML1300_OLD 
				|| this.model==NEModel.ML2300 
				);
	}

	/**
	 * Check if model 130(ML130/ML130L etc)
	 * 
	 * @return rv - true if model 130
	 */
	public boolean isModel130nly()
	{
		return (this.model==NEModel.ML130 || this.model==NEModel.ML130_OLD );
	}

	/**
	 * Check if model 130 or 230
	 * 
	 * @return rv - true if model 130/230
	 */
	public boolean isModelx30Only()
	{
		return (this.model==NEModel.ML130 || this.model==NEModel.ML130_OLD ||this.model==NEModel.ML230 );
	}

	private boolean isModel150()
	{
		return (this.model==NEModel.ML150);
	}

	/**
	 * Check if model 130(ML130/ML130L)
	 * 
	 * @return rv - true if model 130
	 */
	public boolean isModel130()
	{
		return this.model==NEModel.ML130 || this.model==NEModel.ML130_OLD;
	}

	/**
	 * Check if model 2300
	 * 
	 * @return rv - true if model 2300
	 */
	public boolean isModel2300Only()
	{
		return this.model==NEModel.ML2300;
	}

	/**
	 * Check if model 2300(2300/230) This is 230 or 2300
	 * 
	 * @return rv - true if model 2300
	 */
	public boolean isModel2300()
	{
		return this.model==NEModel.ML2300 || this.model==NEModel.ML230;
	}

	/**
	 * Check if this Model is 638
	 * 
	 * @return rv - true if model 638
	 */
	public boolean isModel638()
	{
		return (this.model==NEModel.ML638);
	}

	/**
	 * Is the SW major version 2.1
	 * 
	 * @return rv - true if SW major version==2.1
	 */
	private boolean isMajorVersion2_1()
	{
		// Exact double equality: it matches when the caller passes the literal 2.1, but not a
		// computed value that differs in the last bit.
		return (this.majorVersion==2.1);
	}
	
	/**
	 * Is the SW major version 2.0
	 * 
	 * @return rv - true if SW major version==2.0
	 */
	private boolean isMajorVersion2_0()
	{
		// Same test as isMajorVersion2_00; the switch uses both names.
		return (this.majorVersion==2.0);
	}
	
	/**
	 * Is the SW major version 4.0
	 * 
	 * @return rv - true if SW major version==4.0
	 */
	private boolean isMajorVersion4_0()
    {
        return (this.majorVersion==4.0);
    }	

	/**
	 * Is the SW major version 5.0
	 * 
	 * @return rv - true if SW major version==5.0
	 */
	private boolean isMajorVersion5_00()
    {
        return (this.majorVersion==5.0);
    }	

	/**
	 * Is the SW major version 3.01
	 * 
	 * @return rv - true if SW major version==3.01
	 */
	private boolean isMajorVersion3_01()
    {
        return (this.majorVersion==3.01);
    }
	
	/**
	 * Is the SW major version 3.0
	 * 
	 * @return rv - true if SW major version is 3.0 or 3.01
	 */
	private boolean isMajorVersion3_00() {
		// Treats 3.01 as a 3.0 release; isFixRelease3_0ti picks out 3.01 alone.
		return this.majorVersion==3.0||this.majorVersion==3.01;
	}
	
	/**
	 * Is the SW major version 3.0 or higher
	 * 
	 * @return rv - true if SW major version>=3.0
	 */
	private boolean isMajorVersion3_00AndUp()
	{
		// True for 3.0, 3.01, 4.0, 5.0 and any higher value.
		return (this.majorVersion>=3.0);
	}

	/**
	 * Is the SW major version 5.0 or higher
	 * 
	 * @return rv - true if SW major version>=5.0
	 */
	private boolean isMajorVersion5_00AndUp()
	{
		// True for 5.0 and any higher value, but not for 4.0.
		return (this.majorVersion>=5.0);
	}

	/**
	 * Is the SW major version 2.0
	 * 
	 * @return rv - true if SW major version==2.0
	 */
	private boolean isMajorVersion2_00()
	{
		return (this.majorVersion==2.0);
	}
	
	/**
	 * Is the SW for a secure (above B-release)
	 * 
	 * @return rv - true if SW is secure
	 */
	public boolean isSecurityMinorVersion ()
	{
		// Example: a minor version equal to the threshold is secure and not B, and one below it is
		// B and not secure.
		return (this.minorVersion >= ProductSupport.SECURITY_MINOR_VERSION);
	}

	/**
	 * Is the SW for a secure (B-release)
	 * 
	 * @return rv - true if SW is not secure
	 */
	public boolean isBVersion ()
	{
		return (this.minorVersion < B_MINOR_VERSION_MAX);
	}
	
	/**
	 * Is the 3.00 major version (only) and fix version 3.02, as minimum 
	 * @return true if such is the case, else false.
	 */
	public boolean isFixRelease3_0 ()
	{
		boolean val = false;
		if (this.tl1Ver == null) {
			return false;
		}
		// A non-numeric tl1Ver throws here before the model test is reached.
		double d_tl1Ver  = (new Double (this.tl1Ver)).doubleValue();
		
		// Requires an x300 or 50 model, major 3.0 or 3.01, and tl1Ver >= 3.02. A 60-family NE
		// never qualifies, even in the switch cases that pair this test with isModelxx.
		if ( 
			(this.isModelx300() || this.isModel50()) 
						 && 
			this.isMajorVersion3_00() 			
						&&
			d_tl1Ver >=(ProductSupport.R_3_0_FIRST_VERSION_TL1_REV))
		{
			val = true;
		}

		return (val);
	}
	
	/**
	 * Is the 3.00 major version (only) and fix version 3.03, as minimum 
	 * @return true if such is the case, else false.
	 */
	public boolean isFixRelease3_0b()
	{
		boolean val = false;		
		if (this.tl1Ver == null) {
			return false;
		}
		double d_tl1Ver  = (new Double (this.tl1Ver)).doubleValue();
		
		// The same test as isFixRelease3_0, but with the 3.03 bound.
		if ( 
			(this.isModelx300() || this.isModel50())
				 && 
			this.isMajorVersion3_00() 
						&&
			d_tl1Ver >=(ProductSupport.R_3_0_SECOND_VERSION_TL1_REV)
			)
		{
			val = true;
		}

		return (val);
	}
	
	/**
	 * Is the 3.01 major version (only)
	 * @return true if such is the case, else false.
	 */
	public boolean isFixRelease3_0ti()
	{
		boolean val = false;
		if (this.tl1Ver == null) {
			return false;
		}
		 new Double(this.tl1Ver).doubleValue();
		
		// Depends only on the model and major version 3.01. A null tl1Ver still returns false
		// earlier, and non-numeric text throws from the parse above.
		if ( 
			(this.isModelx300() || this.isModel50()) 
					 && 
			this.isMajorVersion3_01())
		{
			val = true;
		}

		return (val);
	}
	
/**
	 * Is the Model xx/x300 version 3.0 and up with TL1 version 4.01, as minimum, or isModel100e1() && isMajorVersion4_0 () && tl1_version >= 4.01
	 * @return true if such is the case, else false.
	 */
	private boolean isFixRelease_CHT()
	{
		
			// Uses tl1VerDouble, whose -1 for a null tl1Ver fails both >= 4.01 tests without a
			// separate null check.
			if ((this.isModel100e1() && this.isMajorVersion4_0 () && this.tl1VerDouble() >= (ProductSupport.R_4_0_FIRST_VERSION_TL1_REV)  ))
			{
				return true;
			}
			if ((  this.isModelxx() || this.isModelx300()) && 
					isMajorVersion3_00AndUp() && 
			this.tl1VerDouble() >= (ProductSupport.R_4_0_FIRST_VERSION_TL1_REV)
			)
			{
				return true;
			}
			return false;
				
	}	
	
	/**
	 * Is the 1500 / 150 or later is out for a combined SW release.
	 * @return true if such is the case, else false.
	 */
	public boolean is1500_150CombineFCSRelease()
	{
		boolean rc = false;
		if (this.tl1Ver == null) {
			return false;
		}
		double d_tl1Ver  = (new Double (this.tl1Ver)).doubleValue();

		// The same test as is1500_150CombineGARelease: 1500 or 150, major 2.1, and tl1Ver >= 2.03.
		if (
				( this.isModel1500() || this.isModel150())
				&&
				this.isMajorVersion2_1 ()
				&&
				(
				(d_tl1Ver >=(ProductSupport.R_2_1_COMBINE_FCS_VERSION_TL1_REV))
				)
		)
		{
			rc = true;
		}
		return (rc);
	}
	
	/**
	 * Is the 1500 / 150 or later is out for a combined GA SW release.
	 * @return true if such is the case, else false.
	 */
	public boolean is1500_150CombineGARelease()
	{
		boolean rc = false;
		if (this.tl1Ver == null) {
			return false;
		}
		double d_tl1Ver  = (new Double (this.tl1Ver)).doubleValue();

		// Used by INSTALL_LOG_SUPPORT. Example: an ML150 on major 2.1 with tl1Ver "2.03"
		// qualifies, and with "2.02" it does not.
		if (
				( this.isModel1500() || this.isModel150())
				&&
				this.isMajorVersion2_1 ()
				&&
				(
				(d_tl1Ver >=(ProductSupport.R_2_1_COMBINE_FCS_VERSION_TL1_REV))
				)
		)
		{
			rc = true;
		}
		return (rc);
	}	

	/**
	 * Is SDU card supports 1 Giga ethernet
	 * 
	 * @return rv - true if us support Giga Ethernet
	 */
	private boolean isSDUSupportGigaEth()
	{
		// Card types on this list count as gigabit-capable for SFP_CARD, ETH_GBE_PORTS and
		// ETH_GIGA_PORTS.
		return (this.sduCType==CardType.SDU_318G 
				|| this.sduCType==CardType.SDU_340 
				|| this.sduCType==CardType.SDU_340G || this.sduCType==CardType.SDU_340G_1 || this.sduCType==CardType.SDU_320G);
	}

	private boolean isSDU320()
	{
		if (this.sduCType ==null)
		{
			return false;
		}
		return (this.sduCType==CardType.SDU_320
				|| this.sduCType==CardType.SDU_320G);
	}

	private boolean isSDU340 ()
	{
		if (this.sduCType ==null)
		{
			return false;
		}
		return (this.sduCType==CardType.SDU_340
				|| this.sduCType==CardType.SDU_340G|| this.sduCType==CardType.SDU_340G_1);
	}

	public boolean isSDU318 ()
	{
		if (this.sduCType ==null)
		{
			return false;
		}

		return (this.sduCType==CardType.SDU_318 || this.sduCType==CardType.SDU_318A|| this.sduCType==CardType.SDU_318G);
	}

	public boolean isSDU3xx()
	{
		// The 318, 320 and 340 card families; each helper returns false for a null card type, so
		// this does too.
		return (this.isSDU318()|| this.isSDU320()||isSDU340());
	}

	private boolean isCH2000()
	{
		if (this.sduCType ==null)
		{
			return false;
		}

		return (this.sduCType==CardType.CHS2000 || this.sduCType==CardType.CHS2000_19
				|| this.sduCType==CardType.CHS2000_23 || this.sduCType==CardType.CHS2000_ETSI
		);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.version.IProductSupport#isFeatureSupported(com.dalmetro.mlenum.StringEnumeration)
	 */
	public boolean isFeatureSupported (StringEnumeration feature)
	{
		if (this.features==null)
		{
			return false;
		}
		// A plain substring search: the feature matches if its toString() appears anywhere in the
		// text. A null feature argument throws NullPointerException on the toString call.
		return (this.features.indexOf (feature.toString()))!=-1;
	}
	
	private double tl1VerDouble()
	{
		if (this.tl1Ver == null) 
		{
			// The negative sentinel keeps every >= threshold comparison false when the TL1 version
			// is unknown.
			return -1;  // return a low value
		}
		
		return (new Double(this.tl1Ver)).doubleValue();
	}
	
	public boolean isModelNESupportVer(String ver)
	{
		// Only 640 models check the version, which must parse to at least 5.1; other models accept
		// any text without parsing it.
		if(isModel640())
			return ((new Double(ver)).doubleValue() >= 5.1);
		else
			return true;
	}
	
	public boolean isSupportedDualSDU() {
		// Dual SDU support depends only on tl1Ver >= 6.0.
		return isTl1VerSupport_6_0andUp();	
	}

	public String getTl1Ver() {
		return tl1Ver;
	}
/**
	 * Check if this Model is 628
	 * @return rv - true if model 628
	 */
	public boolean isML628()
{		
		return (this.model==NEModel.ML628 || this.model==NEModel.ML628E);
}
    /**
    * Check if this Model is 638
    * @return rv - true if model 638
    */
    public boolean isML638()
    {
        return (this.model==NEModel.ML638);
    }
    
    /**
     * Check if this Model is 668
     * @return rv - true if model 668
     */
     public boolean isML668()
     {
         return (this.model==NEModel.ML668);
     }
     
      /**
      * Check if this Model is 688
      * @return rv - true if model 688
      */
      public boolean isML688()
      {
          return (this.model==NEModel.ML688);
      }
     
    public boolean isML621()
    {
    	return (this.model==NEModel.ML621);
    }
    
    public boolean isML622()
    {
    	return (this.model==NEModel.ML622);
    }
    
    public boolean isML624()
    {
    	return (this.model==NEModel.ML624);
    }
    
    public boolean isML648()
    {
    	return (this.model==NEModel.ML648);
    }
    
    public boolean isML658()
    {
    	return (this.model==NEModel.ML658);
    }
    
    public boolean isML654()
    {
    	return (this.model==NEModel.ML654);
    }
    
    public boolean isML628Or658Or654() {
    	// ML628 here also covers ML628E, through isML628.
    	if (isML628() || isML658() || isML654()) {
    		return true;
    	}
    	return false;
    }

	public boolean isTl1VerSupport_6_1_2andUp() {
		return false;
	}
	
	public boolean isTl1VerSupport_6_1_2_FixandUp() {
		return false;
	}

	public boolean isSDU440() {
		return false;
	}
	
	public boolean isSDU440G() {
		return false;
	}

	public boolean isSDU4xx() {
		return false;
	}
	
	public boolean isSDU(){
		// isSDU4xx returns false in this class, so this equals isSDU3xx.
		return isSDU3xx() || isSDU4xx();
	}

	public boolean isTl1VerSupport_6_2_0andUp() {
		return false;
	}
	
	  public boolean isTl1VerSupport_6_01() {
			if (this.tl1Ver == null) 
				return false;
			else {
				double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
				if(dTl1Ver == R_6_01_FIRST_VERSION_TL1_REV) {
					return true;
				}
				return false;
			}
		}
	
	  public boolean isTl1VerSupport_6_11() {
			if (this.tl1Ver == null) 
				return false;
			else {
				double dTl1Ver  = (new Double(this.tl1Ver)).doubleValue();
				if(dTl1Ver == R_6_11_FIRST_VERSION_TL1_REV) {
					return true;
				}
				return false;
			}
		}
	  
	public boolean isFixRelease6_1andUp ()
	{
		boolean val = false;
		if (this.tl1Ver == null) {
			return false;
		}
		double d_tl1Ver  = (new Double (this.tl1Ver)).doubleValue();
		// >= 6.11, unlike isTl1VerSupport_6_11, which needs equality. CES uses it for the 650S
		// models.
		if(d_tl1Ver >=R_6_11_FIRST_VERSION_TL1_REV)
			val =  true;
		
		return val;
	}

	public boolean isML42() {
		return this.model==NEModel.ML42;
	}

	public boolean isModel58N() {
		return this.model==NEModel.ML58N;
	}

	public boolean isModel698() {
		return this.model==NEModel.ML698  || this.model==NEModel.ML698G;
	}

	public boolean isTl1VerSupport_7_0andUp() {
		return false;
	}

	public boolean isModel65xOrG() {
		// Delegates to isModel650: ML658 or ML654 only.
		return isModel650();
	}

	public boolean isModel62x() {
		// The 62x group by explicit model list, independent of the family lists above.
		return this.model==NEModel.ML628
		||this.model==NEModel.ML628E
		||this.model==NEModel.ML624
		||this.model==NEModel.ML622
		||this.model==NEModel.ML621;
	}

	public String getFeatures() 
	{
		return this.features;
	}
	
public static boolean isTl1VerSupportandUp(String version,double requestedVersion)
    {
       // Static variant for any version text: null or unparseable text gives false instead of an
       // exception. Example: ("5.6", 5.5) is true and ("abc", 5.5) is false.
       if (version == null)
    {
           return false;
    }
       else 
    {
           try {
               double dTl1Ver = (new Double (version)).doubleValue ();
               if (dTl1Ver >= requestedVersion)
               {
                   return true;
               }
               
           } catch (Exception e) {
           }
           
           return false;
       }
    }

	/**
	 * True only when the parsed version is strictly above the requested one. Equal values and
	 * unparseable text both give false. Example: ("5.5", 5.5) is false and ("5.6", 5.5) is true.
	 */
	public static boolean compareTl1VerSupportEqualAndDown(String version,double requestedVersion)
    {
       if (version == null)
    {
           return false;
    }
       else 
    {
           try {
               double dTl1Ver = (new Double (version)).doubleValue ();
               if (dTl1Ver > requestedVersion)
               {
            	return true;
               }
               
           } catch (Exception e) {
           }
           
           return false;
       }
    }

/**
 * Compares "major/minor" text: the major part decides first, and the minor part only breaks a tie,
 * with the result true only when strictly greater. Example: ("5.5/3", 5.5, 2) is true, ("5.5/2",
 * 5.5, 2) is false, and ("6.0", 5.5, 9) is true with the minor left at 0. A parse failure gives
 * false.
 */
public static boolean compareTl1VerSupportEqualAndDown(String versionStr, double requestedMajVersion, int requestedMinVersion)
{
   if (versionStr == null) return false;
   double maj; int min;
   try {
	   // format is "major/minor"
	   String[] ver = versionStr.split("/");
	   // The minor part stays 0 when the text has no slash.
	   maj = min = 0;
	   if( ver.length >  0) {            	   
		   maj = Double.valueOf(ver[0]);
		   }
	   if( ver.length > 1)
		    min = Integer.valueOf(ver[1]);
	   
	   // An equal major with an equal minor falls through to false.
	   if (maj > requestedMajVersion) return true;
	   else if ((maj == requestedMajVersion) && (min > requestedMinVersion)) return true;
   } catch (Exception e) {
	   return false;
	   }
   return false;
}

@Override
public boolean isTl1VerSupport_7_0_5andUp() {
	return false;
}

public void setFeatures(String features) {
}

@Override
public boolean isTl1VerSupport_7_1_0andUp() {
	return false;
}

@Override
public boolean isModel62xi() {
	return false;
}

@Override
public boolean isSDU450G() {
	return false;
}

@Override
public boolean isSDU455G() {
	return false;
}

@Override
public boolean isSDU4xxG() {
	return false;
}

@Override
public boolean isSDU4xxNotG() {
	return false;
}

@Override
public boolean isModel700CO() {
	return false;
}

@Override
public boolean isModel740() {
	return false;
}

@Override
public boolean isModel750() {
	return false;
}

@Override
public boolean isSDU45x() {
	return false;
}

@Override
public boolean isModel700() {
	return false;
}

@Override
public boolean isModel700CPE() {
	return false;
}

@Override
public boolean isSDU44x() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_1_2andUp() {
	return false;
}

@Override
public boolean isMLSupportConnectivity() {
	return false;
}

@Override
public boolean isModel500() {
	return false;
}

@Override
public boolean isModelP2P() {
	return false;
}

@Override
public boolean isMLNotSupportL1() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_2_0andUp() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_3_0andUp() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_2_5andUp() {
	return false;
}

@Override
public boolean isTl1VerSupport_6_1_2() {
	return false;
}

@Override
public boolean isModel230() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_1_4andUp() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_1_5andUp() {
	return false;
}

@Override
public boolean isModel6416() {
	return false;
}

@Override
public boolean isTl1VerSupport_7_4_5andUp() {
	return false;
}

@Override
public boolean isHWBandwidthUnlimited() {
	// Every predicate called here returns false in this class, so the result is false for all
	// instances.
	if ( isModel6416() || ( isSDU44x() && isTl1VerSupport_7_1_2andUp() ) || isSDU45x())
		return true;
	else
		return false;
	
}

@Override
public boolean isModel6416E() {
	return false;
}

@Override
public boolean isModelNgn() {
	return false;
}

@Override
public boolean isTl1VerSupport_8_0andUp() {
	return false;
}

@Override
public boolean isModelICpe() {
	return false;
}

@Override
public boolean isModel684D() {
	return false;
}

@Override
public boolean isTl1VerSupport_8_1_1andUp() {
	return false;
}

@Override
public boolean isTl1VerSupport_8_1_4andUp() {
	return false;
}

@Override
public boolean isModel684DT() {
	return false;
}

@Override
public boolean isModel6xxDT() {
	return false;
}

@Override
public boolean isModel6xxDP() {
	return false;
}

@Override
public boolean isTl1VerSupport_8_1_0andUp() {
	return false;
}

@Override
public boolean isModel6xxD() {
	return false;
}

@Override
public boolean isModel748() {
	return false;
}

@Override
public boolean isModel744() {
	return false;
}

@Override
public boolean isModel742() {
	return false;
}

@Override
public boolean isModel68xxES() {
	return false;
}

@Override
public boolean isModel69xxES() {
	return false;
}

@Override
public boolean isModel69xxE() {
	return false;
}

@Override
public boolean isModel530E() {
	return false;
}

@Override
public boolean isModel540E() {
	return false;
}

@Override
public boolean isTl1VerSupport_8_2_0andUp() {
	return false;
}

	@Override
	public boolean isTl1VerSupport_8_2_1andUp() {
		return false;
	}

	@Override
	public boolean isTl1VerSupport_8_2_3andUp() {
		return false;
	}

	@Override
	public boolean isModel2316() {
		return false;
	}

	@Override
	public boolean isTl1VerSupport_8_2_4andUp() {
		return false;
	}
	
	@Override
	public boolean isTl1VerSupport_8_3_0andUp() {
		return false;
	}

	@Override
	public boolean isModel65xx() {
		return false;
	}

	@Override
	public boolean isModel6916EN() {
		return false;
	}

	@Override
	public boolean isML684M() {
		return false;
	}

}
