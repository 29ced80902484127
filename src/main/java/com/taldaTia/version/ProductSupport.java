/*
 * Decides which management features, given as SupportItem values, a network element supports. The
 * decision rests on the model, the major and minor software version, a feature string, the SDU
 * card type and a TL1 version, all given to the constructor. isSupported casts its argument and
 * hands it to one large switch, where each case combines model-family predicates, exact or
 * threshold major-version checks, minor-version gates and TL1 thresholds, and otherwise falls back
 * to false. All state is fixed at construction, and the TL1 string is parsed again by each check
 * that needs it, with a null TL1 making every TL1 threshold test false. Two items look at files
 * under the JVM working directory rather than at device data, and many interface predicates are
 * answered with a constant false.
 */
package com.taldaTia.version;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.Feature;

import java.io.File;

public class ProductSupport implements IProductSupport
{

     /**
      * Device model. Each isModelXxx predicate compares it by reference against NEModel constants,
      * so a null model makes all of them false.
      */
     private NEModel model;
    /**
     * Major software version. It is compared either with exact double equality (2.0, 2.1, 3.00,
     * 3.01, 4.0, 5.0) or with the thresholds >= 3.00 and >= 5.0, so a value such as 3.5 passes
     * only the threshold checks.
     */
    private double majorVersion;
    /**
     * Minor version, used only against the value 60: at least 60 counts as a security release and
     * below 60 as a B version.
     */
    private int minorVersion;
    /**
     * SDU card type. It may be null, which makes every SDU card predicate false.
     */
    private CardType sduCType;
    /**
     * Feature list searched by substring in isFeatureSupported; null means no feature is present.
     */
    private String features;
    /**
     * Directory probed for the SSH package jar: the lib folder under the working directory read in
     * the constructor.
     */
    private String sshPackagePath;
    /**
     * TL1 software revision as a decimal string such as "5.03". It is parsed to a double on each
     * use, and null fails every TL1 threshold and fix-release test.
     */
    private String tl1Ver;
    /**
     * Working directory taken from the user.dir system property at construction; the bandwidth
     * profile file is looked up directly in it.
     */
    private String userLib;


    /**
     * Minor versions at or above this count as security releases in isSecurityMinorVersion.
     */
    private static final int SECURITY_MINOR_VERSION = 60;

    /**
     * Minor versions below this count as B versions in isBVersion. Because it equals
     * SECURITY_MINOR_VERSION, every minor version falls into exactly one of the two groups.
     */
    private static final int B_MINOR_VERSION_MAX = 60;

    /**
     * Thresholds for the 3.0 fix releases: isFixRelease3_0 needs a TL1 of at least 3.02 and
     * isFixRelease3_0b at least 3.03.
     */
    private static final double R_3_0_FIRST_VERSION_TL1_REV = 3.02;
    private static final double R_3_0_SECOND_VERSION_TL1_REV = 3.03;

    /**
     * Lowest TL1 revision accepted by isFixRelease_CHT.
     */
    private static final double R_4_0_FIRST_VERSION_TL1_REV = 4.01;

    /**
     * Thresholds for the 5.0 TL1 predicates. The values 5.01, 5.02 and 5.03 feed
     * isTl1VerGreaterThan501, 502 and 503, and 5.1 separates isTl1VerGreaterThan510 from
     * isTl1VerSmallerThan510.
     */
    private static final double R_5_0_SECOND_VERSION_TL1_REV = 5.01;
    private static final double R_5_0_THIRD_VERSION_TL1_REV = 5.02;
    private static final double R_5_0_FOURTH_VERSION_TL1_REV = 5.03;
    private static final double R_5_0_QUEST_FIRST_VERSION_TL1_REV = 5.1;
    /**
     * Public thresholds that other classes can read: 5.2 feeds isTl1VerGreaterThan520, and 5.5
     * feeds both 550 predicates.
     */
    public static final double R_5_0_A_FIRST_VERSION_TL1_REV = 5.2;
    public static final double R_5_1_FIRST_VERSION_TL1_REV = 5.5;

    /**
     * Lowest TL1 revision for the combined ML1500/ML150 release checks at major version 2.1.
     */
    private static final double R_2_1_COMBINE_FCS_VERSION_TL1_REV = 2.03;
    private static final double R_5_1_QUEST_FIRST_VERSION_REV = 5.1;
    
    /**
     * Name of the file whose presence in the working directory enables BANDWIDTH_PROFILE.
     */
    private static final String BW_PROFILE_FILE = "bwprofile";

    /**
     * Builds support data without a TL1 version. tl1Ver stays null, so every TL1-based item and
     * every fix-release check answers false.
     */
    public ProductSupport( NEModel model, double majorVersion, int minorVersion,
                           String features, CardType sduCType )
    {
        this( model, majorVersion, minorVersion, features, sduCType, null );
    }

    /**
     * Stores the device data as given and derives the two paths from user.dir. Nothing is
     * validated here, so a malformed TL1 string only fails later, when some check parses it and
     * gets NumberFormatException.
     */
    public ProductSupport( NEModel model, double majorVersion, int minorVersion,
                           String features, CardType sduCType, String tl1Ver )
    {
        this.model = model;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.features = features;
        this.sduCType = sduCType;
        this.tl1Ver = tl1Ver;
        // Read once, so a later change to user.dir does not move the file checks used by
        // SSH_PACKAGE and BANDWIDTH_PROFILE.
        this.userLib = System.getProperty( "user.dir" );
        this.sshPackagePath = userLib + File.separator + "lib";

    }

    /**
     * Entry point for support queries. The argument must be a SupportItem; anything else makes the
     * cast throw ClassCastException.
     */
    @Override
    public boolean isSupported( Object item )
    {
        return isThisFeatureSupported( ( SupportItem ) item );
    }

    @Override
    public NEModel getModel()
    {
        return model;
    }

    @Override
    public double getMajorVersion()
    {
        return majorVersion;
    }

    @Override
    public int getMinorVersion()
    {
        return minorVersion;
    }

    /**
     * Only COM is reported as a future item, and every other SupportItem gives false. A null item
     * throws NullPointerException from the enum switch.
     */
    @Override
    public boolean isFutureSupported( SupportItem item )
    {
        switch( item )
        {
            case COM:
                return true;
        }

        return false;
    }
  

    /**
     * Holds one case per SupportItem. In the conditions && binds tighter than ||, so A && B || C
     * && D means (A and B) or (C and D). A case either returns directly or breaks to the final
     * return false, so an unlisted item, or a listed item whose tests all fail, is unsupported.
     */
    private boolean isThisFeatureSupported( Object item )
    {
        switch (( SupportItem ) item)
        {
            case COM:
                // Example: ML1500 at major 2.1 and an ML100 E1 model at 4.0 pass here. An ML100 E1
                // at 2.1 fails and drops to the next tests.
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                // ML150 is accepted at any version, here and in every other case that tests
                // isModel150 alone.
                if( isModel150() )
                    return true;
                break;
            case ETH_PORTS:
                // First pair: the ML100 family at 2.0 or the ML50 family at 2.0. The next test
                // then adds the x300 and ML50/ML60 families from 3.0 up. The same two-step rule
                // recurs in SETUP_BACKUP, SNMP, VLANS, ETH_BRIDGE and FWD_DB.
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case ETH_PORTS_ETH2:
                // Inverted rule: only ML100L at 2.0 and the ML50/ML60 family at 2.0 get false.
                // Every other device, including models tested nowhere else, gets true.
                if( isModel100l() && isMajorVersion2_0() ||
                        isModelxx() && isMajorVersion2_00() )
                    return false;
                return true;
            case ETH_PORTS_50_EFM:
                // Only the ML50 family, from major 3.0 up; ML60 models don't qualify.
                if( isModel50() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case EXT_CTRL:
                // The x300 family from 3.0 up, or the ML60 family from 5.0 up.
                if( isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                if( isModel60() && isMajorVersion5_00AndUp() )
                    return true;
                break;
            case ENV_CTRL:
                // isModel100 includes the E1 models, so ML100L, ML100E and both E1 variants pass
                // at 2.0 here, and again at 4.0 on the next test.
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100() && isMajorVersion2_0() )
                    return true;
                if( isModel100() && isMajorVersion4_0() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                if( isModel150() )
                    return true;
                // The ML50 family at major 3.x needs a TL1 of at least 3.03 and a major version of
                // exactly 3.00, because isFixRelease3_0ti is true at 3.01. Example: major 3.00
                // with TL1 "3.03" passes, while major 3.01 with the same TL1 fails.
                if( isModel50() && isMajorVersion3_00() && isFixRelease3_0b() &&
                        ( !isFixRelease3_0ti() ) )
                    return true;
                if (isModel50() && isMajorVersion4_0())
                	return true;
                if (isModel50() && isMajorVersion5_00AndUp())
                	return true;
                if (isModel60() && isMajorVersion5_00AndUp())
                	return true;
                break;
            case MLU_CARD_SINGLE:
                // Version-independent: any member of these families has the single MLU card.
                if( isModel100() || isModel130() || isModelxx() || isModel150() )
                    return true;
                break;
            case SCM_CARD:
                if( isModel1500() )
                    return true;
                break;
            case RLM_CARD:
                // Read as ML1500, or x300 but not ML130. ML130 and ML130_OLD are therefore
                // excluded, while ML1300, ML2300, ML230 and ML3000 pass.
                if( isModel1500() || isModelx300() && !isModel130() )
                    return true;
                break;
            case CHS_ALARM:
                // The whole x300 family, at any version.
                if( isModelx300() )
                    return true;
                break;
            case FCM_CARD:
                // Version-independent. The x300 term covers ML130 and ML230 as well.
                if( isModel1500() || isModel100() || isModelx300()
                    || isModel150())
                    return true;
                break;
            case SFP_CARD:
                // True for a gigabit SDU card type or for one of the ML60 models listed in
                // isModel60WithSfp, at any version.
                if( isSDUSupportGigaEth() || isModel60WithSfp())
                    return true;
                break;
            case PFM_CARD:
                return true; //always true
            case PFU_CARD:
                // ML58R is also in the ML60 family through isModel68. Either way the TL1 must be
                // at least 5.1, and a null TL1 gives false.
                if( ( isModel58R() || isModel60() ) && isTl1VerGreaterThan510() )
                    return true;
                break;
            case PFU_CRAFT_CONFIG:
                if(isModel50())
                    return true;
                break;
            case HSL_FOR_50:
                // ML50 family at exactly 2.0; HSL_FOR_3000 below covers the 3.0-and-up devices.
                if( isModel50() && isMajorVersion2_00() )
                    return true;
                break;
            case HSL_FOR_3000:
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;

            case LOG_TECH_SUPPORT:
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;

            case INSTALL_LOG_SUPPORT:
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                // The combined-release check adds ML1500 at 2.1 once the TL1 reaches 2.03; ML150
                // already passes on the first test.
                if( isModel150() || is1500_150CombineGARelease() )
                    return true;
                break;
            case SYS_CLK:
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case EXT_CLK:
                // ML1500 only at 2.1, ML150 at any version.
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                if( isModel150() )
                    return true;
                break;

            case EXT_CLOCK_A_ONLY:
                // ML150 only.
                if( isModel150() )
                    return true;
                break;

            case SETUP_BACKUP:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;

            case SETUP_DELETE_SUPPORT:
                // This rule is shared by many cases below: the ML50/ML60 or x300 family with a 3.0
                // fix release, major 4.0, or major 5.0 and up. isFixRelease3_0 needs x300 or ML50
                // and a TL1 of at least 3.02, so an ML60 model at 3.x never passes. Example:
                // ML3000 at 3.00 with TL1 "3.02" gives true, with "3.01" false, and at 4.0 true
                // without any TL1.
                if( ( isModelx300() || isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }

            case EXTENDED_SNMP_TRAPS: 
		// Depends only on a TL1 of at least 5.5, for every model; a null TL1 gives false.
		return  isTl1VerGreaterThan550();
            case SNMP_TRAP_DISALBLE_SUPPORT:
                // Same rule as SETUP_DELETE_SUPPORT.
                if( ( isModelx300() || isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                } else
                {
                    return false;
                }
            case L2CP: 
		 // Same 5.5 TL1 threshold, but no ML50 family model gets it.
		 return !isModel50() && isTl1VerGreaterThan550();
            case LOG_ORDER_SUPPORT:
                if( ( isModelx300() || isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }                
            case SNMP:
                // Same two-step rule as ETH_PORTS: the ML100 or ML50 family at 2.0, then the x300
                // or ML50/ML60 family from 3.0 up.
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case VLANS:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case VLAN_500_RANGE:
        	// Unlike its neighbours, only the x300 family qualifies here; ML50 and ML60 models are
        	// left out.
        	if( isModelx300() && 
        			( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
        		          isMajorVersion4_0() || isMajorVersion5_00AndUp() ))
                    return true;
                break;
            case CRAFT_HIGH_RATE:
                if( ( isModelx300() || isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return true;
                break;
            case ACL:
                // ML100 at 2.0 also needs a minor version of at least 60, while ML50 at 2.0 needs
                // nothing more.
                if( isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case FORMATER_PROPERTY_100:
                if(isModel100() && isMajorVersion2_0())
                    return true;
                break;
            case FORMATER_PROPERTY_2_1:
                // Any model whose major version is exactly 2.1.
                if(isMajorVersion2_1())
                    return true;
                break;
            case FORMATER_PROPERTY_50:
                // The ML50/ML60 family from 3.0 up, even though the item name mentions only 50.
                if(isModelxx() && isMajorVersion3_00AndUp())
                    return true;
                break;

            case FORMATER_PROPERTY_60:
                if(isModel60() && isMajorVersion5_00AndUp())
                    return true;
                break;
            case FORMATER_PROPERTY_3000:
                if(isModelx300() && isMajorVersion3_00AndUp())
                    return true;
                break;
            case SW_DOWNLOAD_SIMPLE:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                break;
            case SW_DOWNLOAD_WITH_REV:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                break;
            case PM:
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case PM_TIME:
                // The x300 and ML50/ML60 families pass at any version on the third test below, so
                // the earlier version checks matter only for the other models.
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModel150() )
                    return true;
                if( isModelx300() || isModelxx() )
                    return true;
                break;
            case PM_STATS:
                // The x300 family from 3.0 up is added, but not the ML50/ML60 family.
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case ETH_BRIDGE:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case FWD_DB:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case STATIC_FWD_DB:
                // ML100 family at 2.0 only.
                if( isModel100() && isMajorVersion2_0() )
                    return true;
                break;
            case SDU_CARD_PROT:
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                break;
            case SDU_CARD_SINGLE:
                // Version-independent across these families; ML1500 is not among them.
                if( isModel100() || isModel130() || isModelx300() || isModelxx() || isModel150() )
                    return true;
                break;
            case MLU_CARD_PROT:
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                break;
            case CRAFT_ENABLE:
                //Feature supported by ML100 (not E1+), MLxx and x300 models
                if( isModel100() && !isModel100e1() || isModelxx() || isModelx300() )
                    return true;
                break;
            case INTELEAVER:
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case SEAL_CURRENT_IN_HSL:
            	// Same rule as PM and SYS_CLK.
            	if (isModel1500() && isMajorVersion2_1() ||
            		  isModel100e1() && isMajorVersion4_0() )
            		return true;
            	if( isModel150() )
                    return true;
            	 break;
            case CTC:
                return true;
                //Not supported right now
            case MLU_CARD_CTC:
                return false;
            case TL1_VER:
                // ML1500 at 2.1 or ML100 E1 at 4.0 first, then the x300 and ML50/ML60 families
                // from 3.0 up, then ML150 at any version.
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( ( isModelx300() || isModelxx() ) && isMajorVersion3_00AndUp() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case MLU_CARD_AUTO_PROV:
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                if( isModel100() && isMajorVersion2_0() ||
                		 isModel100e1() && isMajorVersion4_0())
                    return true;
                // The ML50/ML60 family passes at any version here, not only from 3.0 up.
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() )
                    return true;
                break;
            case SDU_CARD_AUTO_UPGRADE:
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                break;
            case CPE_AUTO_UPGRADE:
                // Limited to major 3.x and 4.0, so a device at 5.0 or later gets false.
                if( isModelx300() && ( isMajorVersion3_00() ||
                        isMajorVersion4_0() ) ||
                        isModel50() && ( isMajorVersion3_00() ||
                        isMajorVersion4_0() ) )
                    return true;
                break;
            case CONN_PRIORITY:
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case MLP_FIX_RATE:
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case MLP_FORCE_RATE:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                break;
            case SW_DOWNLOAD_BACKUP:
                if( ( isModel1500() && isMajorVersion2_1() ) ||
                        ( isModel100e1() && isMajorVersion4_0() ) )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case FORBIDDEN_CHARS:
                if( ( isModel100() && isMajorVersion2_0() ) || ( isModel50() && isMajorVersion2_00() ) )
                    return true;
                break;
            case HELP_50:
                // ML58R is named explicitly because isModel50 does not include it.
                if( ( isModel50() || isModel58R() ) && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case HELP_600:
                // ML58R is excluded explicitly because isModel68 places it in the ML60 family.
                if( isModel60() && !isModel58R() && isMajorVersion5_00AndUp() )
                    return true;
                break;
            case HELP_1300:
                // Read as ML1300 at any version, or ML2300 from 3.0 up. The HELP_130 case follows
                // the same shape for ML130 and ML230.
                if( isModel1300Only() || isModel2300() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case HELP_130:
                if( isModel130nly() || isModel230() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case MLU_CARD_WITH_4_MLPS:
                if( isModel100l() && isMajorVersion2_0() )
                    return true;
                break;
            case MAINT_WARNING:
                // Delegates through isSupported, so the answer always equals that of SECURITY;
                // CRAFT_ENABLE_ALWAYS below does the same.
                if( isSupported( SupportItem.SECURITY ) )
                    return true;
                break;
            case DISABLE_MGMT_CO:
                if( isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                        isModel50() && isMajorVersion2_00()
                        || isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case DIALUP_MODEM:
                if( isModel100() && isMajorVersion2_0() ||
                        isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() ||
                        isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                if( isModel150() )
                    return true;
                break;
            case DISABLE_DIALUP_CO:
                // ML100 at 2.0 with a minor version of at least 60, or the x300 family from 3.0
                // up; the ML50 families are not included.
                if( isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                        isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case CRAFT_ENABLE_ALWAYS:
                if( isSupported( SupportItem.SECURITY ) )
                    return true;
                break;
            case SECURITY:
                // ML100 at 2.0 needs the security minor version (at least 60), while the ML50
                // family at 2.0 and the x300 and ML50/ML60 families from 3.0 up need nothing more.
                if( isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                        isModel50() && isMajorVersion2_00() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case SSH:
                // The ML100 path relies only on the minor version. Each other path also needs
                // Feature.SSH to appear in the features string.
                if( isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                        isModelx300() && isMajorVersion3_00AndUp() &&
                        isFeatureSupported( Feature.SSH ) ||
                        isModel50() && isMajorVersion2_00() && isFeatureSupported( Feature.SSH ) ||
                        isModelxx() && isMajorVersion3_00AndUp() && isFeatureSupported( Feature.SSH ) )
                    return true;
                break;
            case SSH_PACKAGE:
                // Checks the file system at each call, so the answer can change while the program
                // runs; the path is lib under the working directory.
                if( new File( sshPackagePath, "mindTerm.jar" ).exists() )
                    return true;
                break;
            case VLAN_MODE_UREST:
                // isFixRelease3_0ti requires the x300 or ML50 family, so for an ML100 it is false
                // and the B-version test alone decides (minor at least 60 passes).
                if( isModel100() && isMajorVersion2_0() && !isBVersion() && !isFixRelease3_0ti() )
                    return true;
                break;
            case VLAN_MODE_USER:
                if( isModel50() && isMajorVersion2_00() ||
                        ( isModelx300() || isModel50() ) && isMajorVersion3_00() &&
                        isFixRelease3_0ti() )
                    return false;
                return true;
            case VLAN_MODE_DTAG:
                if( isModel50() && isMajorVersion2_00() ||
                        isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case VLAN_MODE_HUB:
                // At 3.x only major 3.00 qualifies, with 3.01 excluded through isFixRelease3_0ti,
                // but only when a TL1 version is present. From 4.0 on, the x300 and ML50/ML60
                // families qualify with no extra test.
                if( isModelx300() && isMajorVersion3_00() && !isFixRelease3_0ti() )
                    return true;

                if( isModelx300() && ( isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return true;
                if( isModel50() && isMajorVersion3_00() && !isFixRelease3_0ti() )
                    return true;
                if( isModelxx() && ( isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return true;
                break;
            case VLAN_MODE_TRANSP:
                // Inverted: the x300 family from 4.0 up, and x300 or ML50 at 3.01 with a TL1
                // version, get false. Every other device, including ML50/ML60 at 4.0, gets true.
                if( ( isModelx300() || isModel50() ) && isMajorVersion3_00() && isFixRelease3_0ti() )
                    return false;
                if( isModelx300() && ( isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return false;
                return true;
            case SNMP_WRITE:
                // ML100 at 2.0 must not be a B version, which means a minor version of at least
                // 60.
                if( ( isModel100() && isMajorVersion2_0() && !isBVersion() ) ||
                        isModel50() && isMajorVersion2_00() ||
                        isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case ETH_BRIDGE_WRED:
                // Inverted: ML50 at 2.0 and the x300 and ML50/ML60 families from 3.0 up get false,
                // and every other device gets true.
                if( isModel50() && isMajorVersion2_00() )
                    return false;
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return false;
                return true;
            case VID_TRAFFIC_EDIT:
                if( isModel50() && isMajorVersion2_00() ||
                        isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case ML50_CARD:
                // Either version test suffices, so the ML50 family passes at exactly 2.0 or at any
                // version from 3.0 up.
                if( isModel50() && isMajorVersion2_00() ||
                        isModel50() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case MLxx_CARD:
                // The whole ML50/ML60 family at any version.
                if( isModel50() || isModel60() )
                    return true;
                break;
            case USER_CHANNEL:
                if( isModel50() && isMajorVersion2_00() ||
                        isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case HSL_LINE_PROT:
                // Version-independent for ML1500, the ML100 family and ML150.
                if( isModel1500() || isModel100() || isModel150() )
                    return true;
                break;
            case HSL_PM:
                // A window on the TL1: at least 5.03 and below 5.1. Example: "5.05" passes and
                // "5.1" fails, while null fails both bounds.
                if( ( isModel60() ) && isTl1VerGreaterThan503() && isTl1VerSmallerThan510() )
                    return true;
                break;
            case MLP_PM:
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() ||
                        isFixRelease_CHT() )
                    return true;
                break;
            case HSL_PM_STATS:
                // Inverted: false for ML1500 at 2.1, ML100 E1 at 4.0 and ML150, and true for
                // everything else.
                if( isModel1500() && isMajorVersion2_1() ||
                        isModel100e1() && isMajorVersion4_0() )
                    return false;
                if( isModel150() )
                    return false;
                return true;
            case SUPPORTED_FEATURES:
                if( isModel50() && isMajorVersion2_00() ||
                        isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case MGMT_PARAMS_IN_BRIDGE:
                // ML50 family at exactly 2.0.
                if(isModel50() && isMajorVersion2_00())
                    return true;
                break;
            case OFFICE_ALARM:
                // Inverted: only the ML50/ML60 family at exactly 2.0 lacks it.
                if(isModelxx() && isMajorVersion2_00())
                    return false;
                return true;
            case NODE_TYPE: // x300 models from 3.0 on support no Node Type
                if(isModelx300() && isMajorVersion3_00AndUp())
                    return false;
                return true;
            case LOG_SOURCE:
                // Inverted: the x300 and ML50/ML60 families from 3.0 up get false.
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return false;
                return true;
            case ML130_CARD:
                if( isModel130() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case ETH_GBE_PORTS:
                // The gigabit card test is split by major version: 3.x answers ETH_GBE_PORTS and
                // 4.0 and later answer ETH_GIGA_PORTS, so a device gets at most one of the two.
                if( isSDUSupportGigaEth() && isMajorVersion3_00() )
                    return true;
                break;
            case ETH_GIGA_PORTS:
                if( isSDUSupportGigaEth() && ( isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return true;
                break;
            case MGMT_VID_IN_BRIDGE:
                if( isModelxx() && isMajorVersion3_00AndUp() ||
                        isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                break;

            case SCHEDULE_IN_BRIDGE:
                // The ML50/ML60 family from 3.0 up, or the ML100 family at 2.0.
                if( isModelxx() && isMajorVersion3_00AndUp() ||
                        isModel100() && isMajorVersion2_00() )
                    return true;
                break;
            case FLOW_CONTROL_OFF:
                if( isModel50() && isMajorVersion2_00() || isModelxx() && isMajorVersion3_00AndUp()
                        || isModel130()
                        && isMajorVersion3_00AndUp() || isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                break;
            case ALARM_CUT_OFF:
                // Inverted: only the ML50/ML60 family from 3.0 up gets false.
                if( isModelxx() && isMajorVersion3_00AndUp() )
                    return false;
                return true;
            case VLAN_CPE_STACKING_PORT:
                // The x300 family with a TL1 of at least 5.01. VLAN_CPE_MGMT_UNTAGGED_PORT below
                // also admits the ML50/ML60 family.
                if( isModelx300() && isTl1VerGreaterThan501() )
                    return true;
                break;
            case VLAN_CPE_MGMT_UNTAGGED_PORT:
                if( ( isModelxx() || isModelx300() ) && isTl1VerGreaterThan501() )
                    return true;
                break;
            case VLAN_COLAN_TRFC_STACKED_PORT:
                // Fixed answers, independent of the device.
                return true;
            case VLAN_CPE_UNTAGGED_PORT:
                return false;
            case VLAN_SPECIAL_STACK:
                if( isModelx300() && isTl1VerGreaterThan501() )
                    return true;
                break;  
            case IP_LINK_ID:
                // Any model at major 3.0 or higher; the next few cases use the same test.
                if( isMajorVersion3_00AndUp() )
                    return true;
                break;
            case LOG_AID_WITH_EQPT:
                if( isMajorVersion3_00AndUp() )
                    return true;
                break;
            case VLAN_DELETE_ALL:
                if( isMajorVersion3_00AndUp() )
                    return true;
                break;
            case PM_REPEATER:
                // The ML60 family with a TL1 of at least 5.1.
                if( (isModel60()) && isTl1VerGreaterThan510() )
                    return true;
                break;
            case SNMP_PORT:
                if( isMajorVersion3_00AndUp() )
                    return true;
                break;  
            case MLP_SUM_RATE:
                if( isMajorVersion3_00AndUp() )
                    return true;
                break;
            case SW_DOWNLOAD_FORCE:
                // ML1500 at 2.1, ML100 E1 at 4.0, or ML150 at any version.
                if( isModel1500() && isMajorVersion2_1() )
                    return true;
                if( isModel100e1() && isMajorVersion4_0() )
                    return true;
                if( isModel150() )
                    return true;
                break;

            case MLP_CONFIG_DISALBLE_SUPPORT:
                if( isModelx300() && isMajorVersion3_00AndUp() ||
                        isModelxx() && isMajorVersion3_00AndUp() )
                    return true;
                break;

            case DAYLIGHT_SAVING:
                // Same rule as SETUP_DELETE_SUPPORT; SNTP and TIMEZONE repeat it.
                if( ( isModelxx() || isModelx300()) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            case SNTP:
                 if( ( isModelxx() || isModelx300()) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            case TIMEZONE:
                 if( ( isModelxx() || isModelx300()) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            case ML150_CARD:
                if( isModel150() )
                    return true;
                break;
            case DUPLICATE_MAC_ADDR:
                // Only the x300 family at 3.x with a TL1 of at least 3.02. It does not extend to
                // 4.0 or later.
                if( isModelx300() && isMajorVersion3_00() && isFixRelease3_0() )
                    return true;
                break;
            case FWD_DB_SNAPSHUT:
            	if( ( isModelxx() || isModelx300() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            case FWD_DB_WITH_VLAN_TYPE:
            	// The ML50/ML60 family with a 3.0 fix release or major 4.0; 5.0 and later are not
            	// included. FWD_DB_WITH_VLAN below covers x300 and ML60 at 4.0 and up, so an ML50
            	// at 5.0 gets neither.
            	if( ( isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() )
                        	|| isMajorVersion4_0() ) )
                    return true;
                break;
            case FWD_DB_WITH_VLAN:
            	if( ( isModelx300() || isModel60())  &&
                       ( isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return true;
                break;
            case BRIDGE_TRACER:
            	// Same shape as SETUP_DELETE_SUPPORT, but with the ML50 family in place of the
            	// ML50/ML60 family.
            	if( ( isModel50() || isModelx300() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
             case SNR_1_5:
            	 // Uses the stricter 3.0 fix release b (TL1 at least 3.03); ANNEX_E_ANFP,
            	 // SMODE_EU6 and FORCE_INIT_HSL repeat this rule.
            	 if( ( isModelxx() || isModelx300() ) &&
                         ( ( isMajorVersion3_00() && isFixRelease3_0b()  ) ||
                         isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             case ANNEX_E_ANFP:
            	 if( ( isModelxx() || isModelx300() ) &&
                         ( ( isMajorVersion3_00() && isFixRelease3_0b()  ) ||
                         isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             case SMODE_EU6:
            	 if( ( isModelxx() || isModelx300() ) &&
                         ( ( isMajorVersion3_00() && isFixRelease3_0b()) ||
                         isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             case SMODE_EU8:
            	 // Needs major 5.0 or later and also a TL1 of at least 5.01, so a 5.0 device
            	 // without a TL1 version gets false.
            	 if( ( isModelxx() || isModelx300() )  &&
                          isMajorVersion5_00AndUp() && isTl1VerGreaterThan501() )
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             case SMODE_AP1:
            	 if( ( isModelxx() || isModelx300() )  &&
                          isMajorVersion5_00AndUp() && isTl1VerGreaterThan501() )
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             case FORCE_INIT_HSL:
            	 if( ( isModelxx() || isModelx300() )  &&
                         ( ( isMajorVersion3_00() && isFixRelease3_0b() ) ||
                         isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             case DIPSWITCH:
            	 // Only the ML50/ML60 family; at 3.x an ML60 fails the fix-release-b test, which
            	 // requires x300 or ML50.
            	 if( ( isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0b() )
                        	|| isMajorVersion4_0() || isMajorVersion5_00AndUp()))
                    return true;
                break;
             case PRESET:
            	 // Read as (ML50 at 3.x with fix release b) or (ML50/ML60 at 4.0 or 5.0 and up).
            	 if( ( isModel50() ) &&
                        (   	isMajorVersion3_00() && isFixRelease3_0b() )
                        	|| (isModelxx() && ( isMajorVersion4_0() || isMajorVersion5_00AndUp()) ))
                    return true;
                break;
             case ENV_ALARM_CO:	
                // The ML50/ML60 family passes at any version on the last test.
                if( isModel1500() && isMajorVersion2_1() || isModel100() && isMajorVersion2_0() )
                    return true;
                if( isModel100() && isMajorVersion4_0() )
                    return true;
                if( isModelx300() && isMajorVersion3_00AndUp() )
                    return true;
                if( isModelxx() )
                    return true;
                break;
            case RECT_ENV_ALARM:
            	// Read as (ML50 or x300 at 3.x with fix release b) or (ML50/ML60 or x300 at 4.0 or
            	// 5.0 and up).
            	if   (( (isModel50() || isModelx300()) && 
            			isMajorVersion3_00() && isFixRelease3_0b() ) ||
                		( (isModelxx() || isModelx300()) && 
                    	(isMajorVersion4_0() || isMajorVersion5_00AndUp())))
                    return true;
                break;
            case L2PRIO:
            	if( ( isModelxx() || isModelx300() ) &&
            			( ( isMajorVersion3_00() && isFixRelease3_0b() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp() ) )
                    return true;
                break;
            case L3PRIO:
            // Any SDU 318, 320 or 340 card type rules this out. After that, the ML50/ML60 family
            // must be at fix release b of 3.0, at 4.0, or at 5.0 and up.
            if (!isSDU3xx() && (( isModelxx() ) &&
                        ( ( isMajorVersion3_00() && isFixRelease3_0b() ) ||
                        isMajorVersion4_0() || isMajorVersion5_00AndUp())))
            	return true;
            break;
            case SDU_IN_L3PRIO:
                if(( isModelxx() || isModelx300() ) && 
                (( isMajorVersion3_00() && isFixRelease3_0b() &&
                        isFixRelease3_0ti()== false)||
                     ( isMajorVersion4_0() || isMajorVersion5_00AndUp())))      
                return true;
                break;
            case USER_100:
            	// The ML50/ML60 and x300 families at 4.0 or 5.0 and up.
            	if (( isModelxx() || isModelx300() ) && 
                    (( isMajorVersion4_0() || isMajorVersion5_00AndUp())))
                	return true;
            	break;
	      case SDU_CARD_320:
                // Card-type checks that ignore model and version; a null card type gives false.
                if (isSDU320())			
                    return true;
                break;
	         case SDU_CARD_340:
                if (isSDU340())			
                    return true;
                break;
	                
	         case FUTURE_SMODES: 
		   			return true;	
            case ML60_CARD:
                // The ML60 family from 5.0 up.
                if (isModel60() && isMajorVersion5_00AndUp())
                    return true;
                break;
            case TCA:
            	if (isFixRelease_CHT())
            		return true;
                break;
          case TCA_HISTORY:
          	// Built on TCA, which is isFixRelease_CHT, plus a TL1 of at least 5.1. TCA_REFRESH
          	// below raises the TL1 bound to 5.2.
          	if (isSupported(SupportItem.TCA) && isTl1VerGreaterThan510())
          		return true;
               break;
          case TCA_REFRESH:
          	if (isSupported(SupportItem.TCA) && isTl1VerGreaterThan520())
          		return true;
               break;
          case ML50_PM_THRESHOLD:
          	// The ML50/ML60 family passing isFixRelease_CHT, which for this family means major 3.0
          	// or more and a TL1 of at least 4.01.
          	if (isModelxx() && isFixRelease_CHT())
                      return true;
              break;
          case OUT_SIZE_LIMIT:
          	// The ML50/ML60 and x300 families from 5.0 up. IN_SIZE_LIMIT below keeps only the ML60
          	// family.
          	if( ( isModelxx() || isModelx300() ) &&
                        isMajorVersion5_00AndUp() )
            	return true;
              break;
          case IN_SIZE_LIMIT:
          	if (isModel60() && isMajorVersion5_00AndUp())
          		return true;
              break;
          case VLAN_STACKED_PORTS:
          if (( isModelxx() ) && 
        		  isMajorVersion5_00AndUp())
          return true;
          break;
          case BW_MONITOR:
          	return true;
          case REMOTE_LOGIN_ACCESS: 
          	return true;	
	      case MLP_HRATES:
           	// Only ML1300 and ML1300_OLD.
           	if (isModel1300Only())
           		return true;
           	break;
	      case ETH_LLCF:
	            	// The ML50/ML60 family with a TL1 of at least 5.01.
	            	if( ( isModelxx() ) &&
	                        ( isTl1VerGreaterThan501() ) )
	                    return true;
	      break;
          case COLAN_GPI:
 			// Version-independent for the ML50 family.
 			if( isModel50() )
 				return true;
 			break;
 		  case ETH_FINE_RATE_LIMIT:
          	 if( isModel50() || isModelx300() )
                    return true;
          	 break;  	
          case MLP_OPERATE_TONE:
          	return true;
          case HSL_REPEATER:
         	 // A TL1 of at least 5.01 on any model outside the x300 and ML50 families.
         	 if( isTl1VerGreaterThan501() &&  !isModelx300() && !isModel50())
                   return true;
         	 break;  
          case SNMP_TRAP_SOURCE_OID:
       	  if(isTl1VerGreaterThan501())
        		  return true;
       	  break;
          case BANDWIDTH_PROFILE:
          	 // Looks for the bwprofile file directly in the working directory, not in lib, on each
          	 // call.
          	 File f = new File(this.userLib, BW_PROFILE_FILE);
          	
          	 if(f.exists())
          		 return true;
          	 break;
          case HSL_PROFILE:
        	  if(isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case ML58R_CARD:
         	  if (isModel58R())
         		  return true;
              break;
          case MLP_MAX_RATE:
        	  if (isTl1VerGreaterThan502())
        		  return true;
        	  break;
          case SETUP_HSL_MODE:
        	  // A TL1 of at least 5.02, limited to the ML50/ML60 family.
        	  if (isTl1VerGreaterThan502() && isModelxx())
        		  return true;
        	  break;
          case MLP_LINE_CRC:
        	  if (isTl1VerGreaterThan502())
        		  return true;
        	  break;	  
          // Two items share one test through fall-through. It is grouped as (ML60 and (5.03 <= TL1
          // < 5.1 or TL1 >= 5.5)) or (x300 and TL1 >= 5.5). Example: ML61 with "5.2" fails, and
          // with "5.5" passes.
          case HSL_SPECTRAL_FRIENDLY:
          case HSL_QUAL_ENABLE:
        	  if (isModel60() && 
        		   ((isTl1VerGreaterThan503() && isTl1VerSmallerThan510()) ||
        		(isTl1VerGreaterThan550())) ||  
        		(isModelx300() && isTl1VerGreaterThan550()))
        		  return true;
        	  break;
          case EWL_REPEATER:
        	  // The ML60 family with a TL1 of at least 5.1.
        	  if (isModel60() && isTl1VerGreaterThan510())
        		  return true;
        	  break;
          case REPEATER_TOPOLOGY:
        	  if (isTl1VerGreaterThan510())
        		  return true;
        	  break;
          case MLP_PBO:
        	  // Same TL1 window as HSL_PM: at least 5.03 and below 5.1.
        	  if (isModel60() && (isTl1VerGreaterThan503()) &&
        			  isTl1VerSmallerThan510())
        		  return true;
        	  break;  
          case MLP_SWITCH_TEST_ACCESS:
          	 // The x300 family with a TL1 of at least 5.2.
          	 if( isModelx300() && isTl1VerGreaterThan520())
                    return true;
          	  break;
          case CUSTOM_SMODE:
          	// The TL1 threshold of 5.2 alone decides, for every model.
          	return isTl1VerGreaterThan520();
          case REMOTE_ACCESS: 
          	return isTl1VerGreaterThan520();
          case BRIDGE_OTHER_ENCAPSULATION:
         	 // Only ML624 and ML628 with a TL1 of at least 5.2.
         	 if(isModel60WithPpp() && isTl1VerGreaterThan520())
         		return true;
         	 break;
          case L2PRIO_MARKING:
          // ML130, the x300 family or the ML60 family with a TL1 of at least 5.2. isModel130 is
          // already inside isModelx300.
          if ((isModel130() || isModelx300() || isModel60()) &&
          	 isTl1VerGreaterThan520())
      		return true;
              break;
          case ML130_ETH_PORT_LIMIT_5_1:
        	  // ML130 from a TL1 of 5.5. The next case covers ML130 from 5.2 up to but not
        	  // including 5.5, so for a TL1 of 5.2 or more exactly one of the two is true.
        	  if (isModel130() && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case ML130_ETH_PORT_LIMIT:
        	  if (isModel130() && (isTl1VerGreaterThan520() && (isTl1VerSmallerThan550())))
        		  return true;
        	  break;
          case ML60_HSL_EGRESS_LIMIT:
          	// The FPGA ML60 models from a TL1 of 5.2, or the ML640 models from 5.5.
          	if ((isModel60WithFpga() && (isTl1VerGreaterThan520())) ||
          			(isModel640() && isTl1VerGreaterThan550()))
          		return true;
          	break;
          case OAM_EFM_ETH_PORT:
        	  // The ML60 family from a TL1 of 5.2, the x300 family only from 5.5.
        	  if ((isModel60() && isTl1VerGreaterThan520()) ||
        			  (isModelx300() && isTl1VerGreaterThan550()))
        		  return true;
          	break;
          case LAG_ETH_PORTS:
              // The ML60 or x300 family with a TL1 of at least 5.5; several following cases use
              // this same test.
              if ((isModel60() || isModelx300()) && isTl1VerGreaterThan550())
            		return true;
          	break;
          case MEF_ETH_PRIORITY:
              	if ((isModel60() || isModelx300()) && isTl1VerGreaterThan550())
              		return true;
              	break;    
          case MLP_ADD_DEL_WHEN_HSL_CALIB:
        	  if ((isModel60() || isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case FAST_REMOTE_ACCESS:
          	 return isTl1VerGreaterThan520();
          case OAM_EFM_PARAMETERS:
        	  if ((isModel60() || isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case ETH_RED:
        	  if (isTl1VerGreaterThan550() && isModelx300() )
        		  return true;  
        	  break;
          case BRIDGE_FRWDB_LEARNING:
        	  if ((isModel60() || isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case BW_PROFILE:
        	  // Only the ML640 group stands in for the ML60 family here, together with the x300
        	  // family at a TL1 of 5.5.
        	  if ((isModel640() ||isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case BRIDGE_AGENT_EXTRA_TIME:
        	  if (isModelx300() && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case EVC:
        	  if ((isModel60() || isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  	break;
          case SERVICE:
        	  // Same test as BW_PROFILE; RULE below keeps only the x300 family and RULE_EXTENDED
        	  // only the ML640 group.
        	  if ((isModel640() || isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  	break;
          case RULE:
        	  if ( isModelx300() && isTl1VerGreaterThan550())
        		  return true;
        	  	break; 
          case RULE_EXTENDED:
        	  if (  isModel640() && isTl1VerGreaterThan550())
        		  return true;
        	  	break;  
          case MEF_SCHEDULE_IN_BRIDGE:
        	  if ((isModel640() || isModelx300()) && isTl1VerGreaterThan550())
        		  return true;
        	  break;
          case HSL_TARGET_BANDWIDTH:
        	  // True for any model below a TL1 of 5.5. A null TL1 gives false here too, because
        	  // the smaller-than test also fails on null.
        	  if (isTl1VerSmallerThan550())
        		  return true;
        	  break;
          case FORMATER_PROPERTY_640:
        	  if(isModel640() && isTl1VerGreaterThan550())
                  return true;
        	  break;
          case ML60_ETH_TYPE_CONFIGURABLE:
        	  if(isModel60() && isTl1VerGreaterThan550())
                  return true;
        	  break;  
          case MLU_CARD_WITH_32_MLPS:
        	  // isModel2300 is already part of isModelx300, so the x300 family with a TL1 of at
        	  // least 5.5 decides.
        	  if((isModelx300() ||isModel2300()) && isTl1VerGreaterThan550())
                  return true;
        	  break;  
          case L2PRIO_MARKING_ENGRESS:
        	  if((isModel640() && isTl1VerGreaterThan550()))
                  return true;
        	  break;
          case MEF_MODEL:
        	  if(isTl1VerGreaterThan550())
                  return true;
        	  break;  
          case HSL_MIN_PBO:
        	  if(isTl1VerGreaterThan550())
                  return true;
        	  break;  
          case DEFAULT_ETH_SERVICES:
	      	if(isTl1VerGreaterThan550() && isModel640())
	              return true;
	      	break;
          case MLP_LOOPBACK:
        	  if(isTl1VerGreaterThan550() && isModel60())
	              return true;
        	  break;
          case IP_LESS_FILE_TRANSFER:
          	  // ML688 is excluded from the ML60 family here, while the x300 family passes with the
          	  // same TL1 bound of 5.5.
          	  if( isTl1VerGreaterThan550() && ((isModel60() && !isModel688()) || isModelx300()))
  	              return true;
        	  break;
          case MLP_SRU_LOOPBACK:
        	  // Fixed false for every device.
        	  return false;
        // An item without a case is unsupported.
        default:
        	  break;
        }
        return false;
    }

    /**
     * The TL1 threshold tests share one shape: a null TL1 gives false, otherwise the string is
     * parsed with new Double on each call and compared. This one is >= 5.01, so "5.01" passes and
     * "5.0" fails. A non-numeric string throws NumberFormatException to the caller.
     */
    private boolean isTl1VerGreaterThan501()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver >= R_5_0_SECOND_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }

    /**
     * Tests >= 5.02: "5.02" passes and "5.01" fails.
     */
    private boolean isTl1VerGreaterThan502()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver >= R_5_0_THIRD_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }

    /**
     * Tests >= 5.03: "5.03" passes and "5.02" fails.
     */
    private boolean isTl1VerGreaterThan503()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver >= R_5_0_FOURTH_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }
    
    
    /**
     * Strictly below 5.1. A null TL1 also gives false here, so null counts as neither below 5.1
     * nor at or above it.
     */
    private boolean isTl1VerSmallerThan510()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver < R_5_0_QUEST_FIRST_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }
    
    /**
     * Tests >= 5.1. Together with isTl1VerSmallerThan510, every non-null version falls on exactly
     * one side.
     */
    private boolean isTl1VerGreaterThan510()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver >= R_5_0_QUEST_FIRST_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }
    
    private boolean isTl1VerSmallerThan520()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver < R_5_0_A_FIRST_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }
    
    /**
     * Tests >= 5.2; used by TCA_REFRESH, CUSTOM_SMODE, REMOTE_ACCESS and several other cases.
     */
    private boolean isTl1VerGreaterThan520()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver >= R_5_0_A_FIRST_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }

    /**
     * Tests >= 5.5 and is public through the interface: "5.5" and "6.0" pass, "5.49" fails.
     */
    @Override
    public boolean isTl1VerGreaterThan550()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver >= R_5_1_FIRST_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }
    
    /**
     * Tests < 5.5. With a non-null TL1 it is the exact opposite of isTl1VerGreaterThan550, and
     * with null both are false.
     */
    @Override
    public boolean isTl1VerSmallerThan550()
    {
        if( tl1Ver == null ) return false;
		double dTl1Ver = new Double(tl1Ver); 
           if( dTl1Ver < R_5_1_FIRST_VERSION_TL1_REV ) 
        		   return true;
        return false;
   }
    
    /**
     * Answered false here regardless of the stored version, as are the other isTl1VerSupport_
     * predicates below.
     */
    @Override
    public boolean isTl1VerSupport_5_2andUp()
    {
    	return false;
    }
    
    /**
     * The ML100 family: ML100L, ML100E and both E1 variants, so isModel100e1 implies isModel100.
     */
    public boolean isModel100()
    {
        return isModel100l() || isModel100e() || isModel100e1();
    }

    /**
     * The ML50 family over the ML51, ML52, ML54 and ML58 groups, each with its _OLD variants;
     * ML58R is not among them.
     */
    @Override
    public boolean isModel50()  
    {
        return isModel51() || isModel52() || isModel54() || isModel58();
    }
    
    /**
     * The ML60 family. Through isModel68 it also includes ML58R, and through isModel64 and
     * isModel68 the ML6x4 and ML6x8 models.
     */
    @Override
    public boolean isModel60()
    {
    return isModel61()|| isModelOld62() || isModel64() || isModel68();
    }
  
    /**
     * The combined ML50/ML60 family that many cases test.
     */
    private boolean isModelxx()  
    {
    	return isModel50() || isModel60();
    }
    
    private boolean isModel100l()
    {
        return model == NEModel.ML100L;
    }

    private boolean isModel100e()
    {
        return model == NEModel.ML100E;
    }

    private boolean isModel1500()
    {
        return model == NEModel.ML1500;
    }

    /**
     * Both E1 model constants count.
     */
    private boolean isModel100e1()
    {
        return model == NEModel.ML100E_E1 || model == NEModel.ML100E1;
    }

    private boolean isModel51()
    {
        return ( model == NEModel.ML51 || model == NEModel.ML51_OLD );
    }

    private boolean isModel52()
    {
        return ( model == NEModel.ML52N || model == NEModel.ML52 ||
                model == NEModel.ML52N_OLD || model == NEModel.ML52_OLD );
    }

    private boolean isModel54()
    {
        return ( model == NEModel.ML54N || model == NEModel.ML54C ||
                 model == NEModel.ML54N_OLD || model == NEModel.ML54C_OLD );
    }

    private boolean isModel58()
    {
        return ( model == NEModel.ML58N || model == NEModel.ML58C ||
                 model == NEModel.ML58N_OLD || model == NEModel.ML58C_OLD );
    }

    /**
     * The models admitted for BRIDGE_OTHER_ENCAPSULATION.
     */
    private boolean isModel60WithPpp()
    {
        return ( model == NEModel.ML624 || model == NEModel.ML628 );
    }

    public boolean isModel61()
    {
        return ( model == NEModel.ML61 || model == NEModel.ML611 || model == NEModel.ML621 );
    }

    /**
     * ML642 belongs to this group and also to isModel640, so such a device matches both.
     */
    @Override
	public boolean isModelOld62()
    {
        return ( model == NEModel.ML62N || model == NEModel.ML62 ||
                 model == NEModel.ML62P || model == NEModel.ML612||
                 model == NEModel.ML622 || model == NEModel.ML642 );
    }

    
    /**
     * ML624, ML628, ML638 and ML688; used by ML60_HSL_EGRESS_LIMIT.
     */
    private boolean isModel60WithFpga()
    {
        return ( model == NEModel.ML624 || model == NEModel.ML628 ||  model == NEModel.ML638 ||
        		 model == NEModel.ML688);
    }

    /**
     * ML642, ML644 and ML648.
     */
    @Override
	public boolean isModel640()
    {
        return ( model == NEModel.ML642 || model == NEModel.ML644 ||  model == NEModel.ML648);
    }

    
    /**
     * The ML64 variants plus ML614, ML624, ML644 and ML654.
     */
    private boolean isModel64()
    {
        return ( model == NEModel.ML64  || model == NEModel.ML64N || model == NEModel.ML64C ||model == NEModel.ML64L ||
        		 model == NEModel.ML64P || model == NEModel.ML64Q || model == NEModel.ML64T || model == NEModel.ML64D ||
        		 model == NEModel.ML614 || model == NEModel.ML624 || model == NEModel.ML644 || model == NEModel.ML654);
    }
    
    /**
     * The ML68 variants, ML58R, and the ML6x8 models from ML628 to ML688.
     */
    @Override
	public boolean isModel68()
    {
        return ( model == NEModel.ML68  || model == NEModel.ML68N || model == NEModel.ML68C || model == NEModel.ML68Q ||
        		 model == NEModel.ML68D || model == NEModel.ML68P || model == NEModel.ML68F || model == NEModel.ML68T ||
        		 model == NEModel.ML68G || model == NEModel.ML68M || model == NEModel.ML58R ||
        		 model == NEModel.ML628 || model == NEModel.ML638 || model == NEModel.ML648 || model == NEModel.ML658 ||
        		 model == NEModel.ML668 || model == NEModel.ML678 || model == NEModel.ML688);
    }
    
    /**
     * Only ML688, which IP_LESS_FILE_TRANSFER excludes.
     */
    private boolean isModel688()
    {
        return ( model == NEModel.ML688);
    }
    
    @Override
	public boolean isModel58R()
    {
        return model == NEModel.ML58R;
    }

    @Override
	public boolean isModel58N()
    {
        return model == NEModel.ML58N;
    }
    
   
    
    /**
     * The ML60 models treated as having SFP ports for SFP_CARD.
     */
    private boolean isModel60WithSfp()
    {
        return ( model == NEModel.ML64P || model == NEModel.ML624 ||  model == NEModel.ML68P ||
        		 model == NEModel.ML628 || model == NEModel.ML68G ||  model == NEModel.ML638 ||
        		 model == NEModel.ML64Q || model == NEModel.ML644 || model == NEModel.ML68Q ||
        		 model == NEModel.ML648 ||
        		 model == NEModel.ML64T || model == NEModel.ML654 || model == NEModel.ML68T ||
        		model == NEModel.ML658 || model == NEModel.ML68C || model == NEModel.ML668 ||
        		model == NEModel.ML68M || model == NEModel.ML678 || model == NEModel.ML68D || model == NEModel.ML688);
    }

    private boolean isModel50WithCtc()
    {
		return (model == NEModel.ML54C ||
				model == NEModel.ML58C || model == NEModel.ML54C_OLD ||
				model == NEModel.ML58C_OLD);
	}

    private boolean isModel60WithCtc()
    {
		return(model == NEModel.ML64C || model == NEModel.ML68C );
	}
    
    /**
     * The x300 family: ML3000, ML1300, ML130, their _OLD variants, ML2300 and ML230.
     */
    @Override
	public boolean isModelx300()
    {
        return ( model == NEModel.ML3000 || model == NEModel.ML1300 || model == NEModel.ML130 || model == NEModel.ML1300_OLD
            || model == NEModel.ML130_OLD || model == NEModel.ML2300 || model == NEModel.ML230 );
    }

    public boolean isModel1300Only()
    {
        return ( model == NEModel.ML1300 || model == NEModel.ML1300_OLD );
    }

    private boolean isModel130nly()
    {
        return (model == NEModel.ML130 || model == NEModel.ML130_OLD);
    }

    /**
     * The union of the ML1300 and ML130 models, current and _OLD.
     */
    public boolean isModel1000()
	{
		return isModel1300Only() || isModel130nly();
	}

    private boolean isModel150()
    {
        return model == NEModel.ML150;
    }

    /**
     * The same two constants as isModel130nly.
     */
    @Override
	public boolean isModel130()
    {
        return model == NEModel.ML130 || model == NEModel.ML130_OLD;
    }
    
    @Override
	public boolean isModel2300()
    {
        return model == NEModel.ML2300;
    }
    
    @Override
	public boolean isModel230()
    {
        return model == NEModel.ML230;
    }

    /**
     * Exact double comparison: the stored value must be the same double as the literal 2.1.
     */
    private boolean isMajorVersion2_1()
    {
        return majorVersion == 2.1;
    }

    private boolean isMajorVersion2_0()
    {
        return majorVersion == 2.0;
    }

    private boolean isMajorVersion4_0()
    {
        return majorVersion == 4.0;
    }
    
    
    private boolean isMajorVersion5_00()
    {
        return majorVersion == 5.0;
    }
    
    private boolean isMajorVersion3_01()
    {
        return majorVersion == 3.01;
    }

    /**
     * Covers both 3.00 and 3.01; isMajorVersion3_01 singles out the latter for the 3.0ti fix
     * release.
     */
    private boolean isMajorVersion3_00()
    {
        return majorVersion == 3.00 || majorVersion == 3.01;
    }

    /**
     * A threshold, so 3.01, 4.0, 5.0 and any higher value pass.
     */
    private boolean isMajorVersion3_00AndUp()
    {
        return majorVersion >= 3.00 ;
    }

    private boolean isMajorVersion5_00AndUp()
    {
        return majorVersion >= 5.0 ;
    }
    
    /**
     * The same test as isMajorVersion2_0.
     */
    private boolean isMajorVersion2_00()
    {
        return majorVersion == 2.0;
    }

    /**
     * Minor version 60 or higher: 60 passes and 59 fails.
     */
    public boolean isSecurityMinorVersion()
    {
        return minorVersion >= SECURITY_MINOR_VERSION;
    }

    /**
     * Minor version below 60, the exact complement of isSecurityMinorVersion.
     */
    public boolean isBVersion()
    {
        return minorVersion < B_MINOR_VERSION_MAX;
    }

    /**
     * The 3.0 fix release: x300 or ML50 family, major 3.00 or 3.01, and a TL1 of at least 3.02. A
     * null TL1 gives false before any parsing.
     */
    public boolean isFixRelease3_0()
    {
        if( tl1Ver == null ) return false;
        double d_tl1Ver = new Double( tl1Ver );
        return ( isModelx300() || isModel50() ) && isMajorVersion3_00() &&
                ( d_tl1Ver >= R_3_0_FIRST_VERSION_TL1_REV );
    }
    
    /**
     * A stricter variant needing a TL1 of 3.03, so every device passing it also passes
     * isFixRelease3_0.
     */
    public boolean isFixRelease3_0b()
    {
        if( tl1Ver == null ) return false;
        double d_tl1Ver = new Double( tl1Ver );
        return ( isModelx300() || isModel50() ) && isMajorVersion3_00() &&
                ( d_tl1Ver >= R_3_0_SECOND_VERSION_TL1_REV );
    }

    /**
     * x300 or ML50 at exactly major 3.01. The TL1 value is not compared, but it must be present.
     */
    public boolean isFixRelease3_0ti()
    {
        if( tl1Ver == null ) return false;
        return ( isModelx300() || isModel50() ) && isMajorVersion3_01();
    }

	/**
	 * ML100 E1 at 4.0, or the ML50/ML60 or x300 family from 3.0 up, each with a TL1 of at least
	 * 4.01. tl1VerDouble maps null to -1, which fails the bound.
	 */
	private boolean isFixRelease_CHT()
	{
		 if (isModel100e1() && isMajorVersion4_0() && tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV)
			 return true;
		 if ((isModelxx() || isModelx300()) && isMajorVersion3_00AndUp() &&
				 tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV)
			 return true;
		 return false;
	}

    /**
     * ML1500 or ML150 at major 2.1 with a TL1 of at least 2.03.
     */
    public boolean is1500_150CombineFCSRelease()
    {
        if( tl1Ver == null ) return false;
        double d_tl1Ver = new Double( tl1Ver );
        return ( isModel1500() || isModel150() ) && isMajorVersion2_1() &&
                ( d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV );
    }

    /**
     * The same condition as is1500_150CombineFCSRelease; INSTALL_LOG_SUPPORT calls this one.
     */
    public boolean is1500_150CombineGARelease()
    {
        if( tl1Ver == null ) return false;
        double d_tl1Ver = new Double( tl1Ver );
        return ( isModel1500() || isModel150() ) && isMajorVersion2_1() &&
                ( d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV );
    }
    
    /**
     * The gigabit-capable SDU types. Comparing a null card type with == simply gives false, so no
     * null check is needed.
     */
    private boolean isSDUSupportGigaEth()
    {
        return ( sduCType == CardType.SDU_318G || sduCType == CardType.SDU_340 || sduCType == CardType.SDU_340G|| sduCType == CardType.SDU_320G );
    }
    
    /**
     * SDU_320 or SDU_320G.
     */
    private boolean isSDU320()
    {
    	if(sduCType == null) {
    		return false;
    	} else {
            return ( sduCType == CardType.SDU_320 || sduCType == CardType.SDU_320G );  
    	}
    }
    
    private boolean isSDU340()
    {
    	if(sduCType == null) {
    		return false;
    	} else {
            return ( sduCType == CardType.SDU_340 || sduCType == CardType.SDU_340G );  
    	}
    }
    
    /**
     * SDU_318, SDU_318A or SDU_318G.
     */
    @Override
	public boolean isSDU318()
    {
    	if(sduCType == null) return false; 
        return ( sduCType == CardType.SDU_318 || sduCType == CardType.SDU_318A || sduCType == CardType.SDU_318G );
    }
    
    /**
     * Any of the 318, 320 or 340 groups.
     */
    @Override
	public boolean isSDU3xx()
    {
        return isSDU318() || isSDU320() || isSDU340();
    }

   
    /**
     * A plain substring search for feature.toString() in the features string, so a name matches
     * wherever it occurs, even inside a longer word. Null features give false.
     */
    @Override
	public boolean isFeatureSupported( StringEnumeration feature )
    {
        if( features == null ) return false;
        return ( features.indexOf( feature.toString() ) != -1 );
    }

    /**
     * The TL1 as a double, with -1 standing for a missing version so that each >= comparison
     * against a positive threshold fails.
     */
    private double tl1VerDouble()
    {
		if( tl1Ver == null ) return -1;		
		return new Double( tl1Ver );
	}
	
    /**
     * Any model outside the ML640 group accepts any version. An ML640 needs ver to parse to at
     * least 5.1, so "5.0" fails and "5.1" passes; a non-numeric ver throws NumberFormatException.
     */
    public boolean isModelNESupportVer( String ver )
    {
    	if( !isModel640() ) return true;
    	
    	return new Double(ver) >= 5.1;
	}
    
    /**
     * The static form of the TL1 threshold tests: true when tl1Ver parses to at least tl1Rev. Null
     * and unparsable strings both give false, the latter through the caught exception. Example:
     * ("5.5", 5.5) is true.
     */
    public static boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev )
    {
    	try 
    	{
    		if( tl1Ver == null ) return false;
    		double dTl1Ver = new Double(tl1Ver); 
    		if( dTl1Ver >= tl1Rev ) 
    			return true;
    	}catch(Exception e)
    	{
    		
    	}
    	return false;
    }
    
    /**
     * Answered false regardless of the model, as are most model predicates further down.
     */
    @Override
	public boolean isModel60or1300()
    {
    	return false;
    }
    
    @Override
	public boolean isTl1VerSupport_6_0andUp()
    {
    	return false;
    }
    
    @Override
	public boolean isSupportedDualSDU()
    {
    	return false;
    }
    
    @Override
	public boolean isModel658SameAs640()
    {
    	return false;
    }

	@Override
	public String getTl1Ver() 
	{
		return this.tl1Ver;
	}
	@Override
	public boolean isTl1VerSupport_6_1andUp()
	{
		return false;
	}
	@Override
	public boolean isTl1VerSupport_6_1_2andUp()
	{
		return false;
	}
	@Override
	public boolean isTl1VerSupport_6_1_2_FixandUp()
	{
		return false;
	}
	@Override
	public boolean isSDU440()
	{
		return false;
	}
	@Override
	public boolean isSDU440G()
	{
		return false;
	}
	@Override
	public boolean isSDU() {
		// isSDU4xx is false here, so this equals isSDU3xx.
		return isSDU3xx() || isSDU4xx();
	}
	
	@Override
	public boolean isSDU4xx() {
		return false;
	}
	@Override
	public boolean isTl1VerSupport_6_2_0andUp()
	{
		return false;
	}
	@Override
	public boolean isML688()
	{
		return false;
	}
	@Override
	public boolean isModel638()
	{
		return false;
	}
	@Override
	public boolean isModel650()
	{
		return false;
	}
	@Override
	public boolean isModel650S()
	{
		return false;
	}
	@Override
	public boolean isML42() {
		return false;
	}
	@Override
	public boolean isModel698() {
		return false;
	}
	@Override
	public boolean isModel65xOrG()
	{
		return false;
	}
	@Override
	public boolean isTl1VerSupport_7_0andUp()
	{
		return false;
	}
	/**
	 * The ML62x group: ML621, ML622, ML624, ML628 and ML628E.
	 */
	@Override
	public boolean isModel62x()
	{
		return model == NEModel.ML628 || model == NEModel.ML628E 
				|| model == NEModel.ML624 || model == NEModel.ML622
				|| model == NEModel.ML621;
	}

	public String getFeatures() {
		return features;
	}
	
    /**
     * True only when tl1Ver parses to strictly more than tl1Rev: ("5.5", 5.5) gives false and
     * ("5.51", 5.5) true. Null or unparsable input gives false.
     */
    public static boolean compareTl1VerSupportEqualAndDown(String tl1Ver, double tl1Rev )
    {
    	try 
    	{
    		if( tl1Ver == null ) return false;
    		double dTl1Ver = new Double(tl1Ver); 
    		if( dTl1Ver > tl1Rev ) 
    			return true;
    	}catch(Exception e)
    	{
    		
    	}
    	return false;
    }
	
	//return is_the_revSw_version_is_larger_than_target_version
    public static boolean compareTl1VerSupportEqualAndDown(String revSw, double majorVersion, int minorVersion)
    {
    	try 
    	{
    		if( revSw == null ) return false;
    		// The expected form is major/minor, for example "5.0/3". A string without a slash is
    		// taken as the major part alone, with minor 0.
    		String[] revVer = revSw.split("/");
    		double revMajor = 0.0;
    		int revMinor = 0;
    		if(revVer.length > 0)
    			revMajor = Double.valueOf(revVer[0]);
    		// A part that fails to parse throws, and the catch below turns that into false.
    		if(revVer.length > 1)
    			revMinor = Integer.valueOf(revVer[1]);
    		
    		// A larger major part wins; the minor part is compared only when the majors are equal:
    		// "6.0/1" against 5.0/3 gives true.
    		if(revMajor > majorVersion || (revMajor == majorVersion && revMinor > minorVersion))
    			return true;
    	}
    	catch(Exception e)
    	{
    	}
    	return false;
    }
	
	@Override
	public boolean isTl1VerSupport_7_0_5andUp() {
		return false;
	}
	
	/**
	 * Ignores its argument; the features string set by the constructor stays in force.
	 */
	@Override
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
	public boolean isModel2300Only() {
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
	public boolean isTl1VerSupport_6_1_2()
	{
		return false;
	}

	@Override
	public boolean isTl1VerSupport_7_1_4andUp()
	{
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
		
		// Each of the three predicates returns false in this class, so as defined here the result
		// is false.
		if(this.isModel6416() || (this.isSDU44x() && this.isTl1VerSupport_7_1_2andUp())|| this.isSDU45x())
			return true;
		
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
