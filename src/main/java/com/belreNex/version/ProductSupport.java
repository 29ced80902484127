/*
 * Answers capability questions for one managed network element. Its inputs are the model, the
 * major and minor software version, an optional TL1 revision string, the SDU card type and a
 * feature string. isSupported passes each SupportItem to one large switch, whose cases combine
 * model-family predicates, exact or lower-bound major-version tests and TL1 revision thresholds;
 * the revision is parsed from the string on every call. Cases that do not return inside the switch
 * fall to a final false, and a few cases call isSupported again to reuse another item's answer.
 * Some items also depend on files in the process working directory: two are checked once when the
 * class loads, others on every call. The remaining public predicates and static comparison helpers
 * expose the same model, card and revision tests to other callers.
 */
package com.belreNex.version;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Feature;

import java.io.File;

/**
 * Implements product support according to the model type ,the major and minor
 * versions.
 * 
 */
public class ProductSupport implements IProductSupport {

    /**
     * Network element model. Family predicates compare it by identity against NEModel constants,
     * while the 7xx predicates call toString on it, so those predicates need it to be non-null.
     */
    private NEModel model;

    /**
     * Major software version as a double. Release checks such as isMajorVersion2_1 use exact
     * equality, so they match only when the caller passes that exact value (2.1, 3.0, 3.01, 4.0).
     * The 3.0-and-up and 5.0-and-up checks use >= instead.
     */
    private double majorVersion;

    /**
     * Minor version within the major. Values of 60 and above count as security releases for
     * isSecurityMinorVersion; lower values count as B versions.
     */
    private int minorVersion;

    /**
     * SDU card type; it may be null. The card predicates return false for null, either through an
     * explicit null check or because no CardType constant equals null.
     */
    private CardType sduCType;

    /**
     * Raw feature list that isFeatureSupported searches by substring. Null means no feature is
     * present. setFeatures can replace it after construction.
     */
    private String features;

    /**
     * Directory searched for the SSH jar: the working directory captured at construction followed
     * by the platform separator and lib.
     */
    private String sshPackagePath;

    /**
     * TL1 revision as text, for example "5.6", parsed to a double by each revision check. When it
     * is null, every instance revision check returns false instead of parsing.
     */
    private String tl1Ver;

    /**
     * Working directory read in the constructor. The bandwidth profile file is looked up directly
     * inside it, and sshPackagePath is built from it.
     */
    private String userLib;

    // minor version of 2.0 from which Security is supported. Lower minor versions are B versions.
    private static final int SECURITY_MINOR_VERSION = 60;

    // upper bound (exclusive) of the B version minor versions
    private static final int B_MINOR_VERSION_MAX = 60;

    // The first 3.0 release version is 3.02 . This version is with no TL1 revision
    // The second 3.0 release version is 3.03 . This version is with TL1 revision
    private static final double R_3_0_FIRST_VERSION_TL1_REV = 3.02;

    /**
     * Threshold from which isFixRelease3_0b holds for the 3.0 line. For example, major 3.0 with
     * TL1 "3.03" passes, while "3.02" passes isFixRelease3_0 but not isFixRelease3_0b.
     */
    private static final double R_3_0_SECOND_VERSION_TL1_REV = 3.03;

    // TL1 rev from 4.0 and up
    private static final double R_4_0_FIRST_VERSION_TL1_REV = 4.01;
    
    /**
     * The thresholds from here on are public, so code outside the class can read them, for
     * instance to pass one to isTl1VerSupportandUp. Each is compared numerically with the parsed
     * TL1 revision, so their order as numbers, not their names, decides which checks hold
     * together.
     */
    public static final double R_6_01_FIRST_VERSION_TL1_REV = 6.01;
    
    /**
     * Used both as a lower bound by isTl1VerSupport_6_8_0andUp and as an exact value by
     * isTl1VerSupport_6_8_0.
     */
    public static final double R_6_8_0_FIRST_VERSION_TL1_REV = 6.8;
    
    /**
     * Used as an exact-match value by isTl1VerSupport_6_9_0. A revision of "6.9" or "6.90"
     * matches, since both parse to the same double.
     */
    public static final double R_6_9_0_FIRST_VERSION_TL1_REV = 6.9;
     
    /**
     * Lower bound for the 6.0-and-up checks. It is numerically below 6.01, 6.1, 6.11, 6.2 and 6.5,
     * so all of those revisions satisfy it as well.
     */
    public static final double R_6_0_FIRST_VERSION_TL1_REV = 6.0;
    
    /**
     * Matched exactly by isTl1VerSupport_6_11, and used as the inclusive lower bound in
     * isFixRelease6_1andUp. Because 6.2 > 6.11 as numbers, "6.2" passes that lower bound.
     */
    public static final double R_6_11_FIRST_VERSION_TL1_REV = 6.11;
    
    /**
     * Lower bound for isTl1VerSupport_7_0andUp, which gates items such as SYSLOG, MITOP_SFP, PWE
     * and the Telnet/CLI subnet ACL.
     */
    public static final double R_7_0_FIRST_VERSION_TL1_REV = 7.0;

    /**
     * Has the same value as the literal threshold used inside isTl1VerSupport_7_0_5andUp.
     */
    public static final double R_7_0_5_FIRST_VERSION_TL1_REV = 7.05;

    /**
     * 7.1 is numerically below 7.12, 7.13, 7.14 and 7.15. A revision such as "7.14" therefore
     * satisfies the 7.1, 7.1.2, 7.1.3 and 7.1.4 lower-bound checks at once.
     */
    public static final double R_7_1_0_FIRST_VERSION_TL1_REV = 7.1;
    
    /**
     * Lower bound for isTl1VerSupport_7_1_2andUp. That check gates CFM statistics and the MEP
     * trigger for LLCF, and it is part of the SSM and hardware bandwidth tests.
     */
    public static final double R_7_1_2_FIRST_VERSION_TL1_REV = 7.12;

    public static final double R_7_1_3_FIRST_VERSION_TL1_REV = 7.13;
    
    /**
     * Lower bound for isTl1VerSupport_7_1_4andUp. Together with a 7xx model, it enables the alarm
     * item in isThisFeatureSupported ahead of the 7.2 threshold that applies to every model.
     */
    public static final double R_7_1_4_FIRST_VERSION_TL1_REV = 7.14;

    /**
     * Lower bound for isTl1VerSupport_7_1_5andUp. That check is public and is not consulted by any
     * switch case here.
     */
    public static final double R_7_1_5_FIRST_VERSION_TL1_REV = 7.15;
    
    /**
     * Lower bound for isTl1VerSupport_7_2_0andUp. That check gates the 64-MLP MLU item on
     * ML2300/ML230 models, ERPS on SDU450 cards and the alarm item for every model.
     */
    public static final double R_7_2_0_FIRST_VERSION_TL1_REV = 7.2;

    /**
     * Lower bound for the 7.3-and-up check behind DHCP, CWMP, MAC loopback, user profile
     * capability, VLAN translation and the ASCII setup form.
     */
    public static final double R_7_3_0_FIRST_VERSION_TL1_REV = 7.3;
    
    /**
     * 7.25 lies between 7.2 and 7.3. So "7.25" passes isTl1VerSupport_7_2_0andUp and
     * isTl1VerSupport_7_2_5andUp, but not isTl1VerSupport_7_3_0andUp.
     */
    public static final double R_7_2_5_FIRST_VERSION_TL1_REV = 7.25;

    // The second 5.0 release version is 5.01 . This version is with TL1 revision
    private static final double R_5_0_SECOND_VERSION_TL1_REV = 5.01;

    // The third 5.0 release version is 5.02 . This version is with TL1 revision
    private static final double R_5_0_THIRD_VERSION_TL1_REV = 5.02;

    // The fourth 5.0 release version is 5.03 . This version is with TL1 revision
    private static final double R_5_0_FOURTH_VERSION_TL1_REV = 5.03;

    // The first 5.0 release version is 5.1.
    private static final double R_5_0_QUEST_FIRST_VERSION_TL1_REV = 5.1;

    // The first 5.0 object added SW object Release Revision (like SW version) - second level per R_5_0 major version
    public static final double R_5_0_A_FIRST_VERSION_TL1_REV = 5.2;
    
   // The first 5.1 added SW object Release Revision (like SW version) - second level per R_5_1
    // major version
    public static final double R_5_1_FIRST_VERSION_TL1_REV = 5.5;

    // The first 5.2 added SW object Release Revision (like SW version) - second level per R_5_2
    // major version
    public static final double R_5_2_FIRST_VERSION_TL1_REV = 5.6;
    
    // The first fix to the 5.2 added SW object Release Revision (like SW version 5.61) - second level per R_5_2
    // major version
    public static final double R_5_2_FIX_FIRST_VERSION_REV = 5.61;
    
    // The first 6.1 added SW object Release Revision (like SW version) - second level per R_6_1
    // major version
    public static final double R_6_1_FIRST_VERSION_TL1_REV = 6.1;
    
    // The first 6.1.2 added SW object Release Revision (like SW version) - second level per R_6_1.2
    // major version
    public static final double R_6_1_2_FIRST_VERSION_TL1_REV = 6.5;
    
    // The first 6.2 added SW object Release Revision (like SW version) - second level per R_6_2
    // major version
    public static final double R_6_2_0_FIRST_VERSION_TL1_REV = 6.2;
    
    // The first fix to the 6.1.2 added SW object Release Revision (like SW version 6.6) - second level per R_6_1.2
    // major version
    public static final double R_6_1_2_Fix_FIRST_VERSION_TL1_REV = 6.6;
     
    // The first TL1 revision of the combine 2.1 release (1500/150) is 2.03
    private static final double R_2_1_COMBINE_FCS_VERSION_TL1_REV = 2.03;

    // The FCS version for ML1500/ML150 Quest2.0 has the first TL1 revision 5.1

    private static final double R_5_1_QUEST_FIRST_VERSION_REV = 5.1;

    // bandwidth profile file name
    private static final String BW_PROFILE_FILE = "bwprofile";

    
    // mitop SFPs files
    private static final String MITOP_FILE_NAME = "mavConf.dat";
    /**
     * Evaluated once when the class is loaded, resolving the relative name against the process
     * working directory; creating or deleting the file later does not change it for the life of
     * the class. MITOP_SFP needs this to be false.
     */
    private static final boolean isMitopFileExist = new File(MITOP_FILE_NAME).exists();
    
    // sysLog files
    private static final String SYSLOG_FILE_NAME = "syslog.dat";
    /**
     * Also fixed at class load and resolved against the working directory. The SYSLOG item needs
     * the file to be absent at that moment, in addition to TL1 7.0 or above.
     */
    private static final boolean isSyslogFileExist = new File(SYSLOG_FILE_NAME).exists();
    
    // Set for 2G models
    private boolean is2GModel = false;
    
    /**
     * Constructor which takes as parameters the model type,major and minor
     * version.
     *
     * @param model the NE model type.
     * @param majorVersion The major version.
     * @param minorVersion The minor version.
     * @param features The supported features String
     * @param sduCType SDU card type.
     */
    public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, CardType sduCType) {
        // Delegates with a null TL1 revision. As a result, every instance TL1 check returns false
        // and every item that needs a revision is unsupported; model- and version-only items still
        // work.
        this(model, majorVersion, minorVersion, features, sduCType, null);
    }

    /**
     * Constructor which takes as parameters the model type,major and minor
     * version.
     *
     * @param model the NE model type.
     * @param majorVersion The major version.
     * @param minorVersion The minor version.
     * @param features The supported features String
     * @param sduCType SDU card type.
     * @param tl1Ver The TL1 revision
     */
    public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, CardType sduCType, String tl1Ver) {
        // Stores the inputs as given. The TL1 revision stays a string, and each revision check
        // parses it again, so an unparsable value only fails later, when a check runs.
        this.model = model;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.features = features;
        this.sduCType = sduCType;
        this.tl1Ver = tl1Ver;
        // Captures the working directory once. Later changes to the user.dir property do not
        // affect this instance's file lookups for the SSH jar or the bandwidth profile.
        userLib = System.getProperty("user.dir");
        // Appends the platform separator and lib to the captured directory. SSH_PACKAGE then looks
        // for the jar inside this path.
        sshPackagePath = userLib + File.separator + "lib";
    }

    /*
     * Returns if the item described by the given type parameter is supported
     * (non-Javadoc)
     *
     * @see
     * com.dalmetro.version.IProductSupport#isSupported(com.dalmetro.version.
     * SupportItem)
     */
    @Override
    public boolean isSupported(Object item) {
        // Every item goes through this method, including the nested checks inside the switch such
        // as SECURITY, TCA and DMT. An item that is not a SupportItem fails with
        // ClassCastException in the cast.
        return isThisFeatureSupported(item);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dalmetro.version.IProductSupport#getModel()
     */
    @Override
    public NEModel getModel() {
        return model;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dalmetro.version.IProductSupport#getMajorVersion()
     */
    @Override
    public double getMajorVersion() {
        return majorVersion;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dalmetro.version.IProductSupport#getMinorVersion()
     */
    @Override
    public int getMinorVersion() {
        return minorVersion;
    }

    /*
     * Returns is feature that will be supported in the future major
     * versions.(non-Javadoc)
     * 
     * @see
     * com.dalmetro.version.IProductSupport#isFutureSupported(com.dalmetro.version
     * .SupportItem)
     */
    @Override
    public boolean isFutureSupported(SupportItem item) {
        // Only COM is reported as a future item; every other value gives false, even ones that
        // isThisFeatureSupported reports as supported. A null item throws NullPointerException
        // when the switch evaluates it.
        switch (item) {
            case COM:
                return true;
            default:
                return false;
        }
    }

    /**
     * This method return true in case the item described by the item param is
     * supported according the NE param It made this method private and shouldnt
     * be used from outside
     *
     * @param item The required item. For example SNMP_CL
     * @return true in case of supported,false otherwise
     */
    private boolean isThisFeatureSupported(Object item) {

        // The cast makes the switch run over SupportItem constants; a null item throws
        // NullPointerException here. Cases that break, and items with no case at all, reach the
        // final return false.
        switch ((SupportItem) item) {

            // Com
            case COM:
                // True on an ML1500 at 2.1, on an ML100 E1 variant at exactly 4.0, or on x300 or
                // MLxx families from major 3.0. Any ML150 also qualifies, regardless of version.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) ||
                        (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()) ||
                        isModel150()) {
                    return true;
                }
                break;

            // 100 Eth Pots
            case ETH_PORTS:
                // Four-way gate shared by several items: ML100 or ML50 at exactly 2.0, or x300 or
                // MLxx at major 3.0 and above. A major of 2.1 on an ML50 matches none of them.
                if ((isModel100() && isMajorVersion2_0()) ||
                        (isModel50() && isMajorVersion2_00()) ||
                        (isModelx300() && isMajorVersion3_00AndUp()) || 
                        (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;
            // Eth2 ports (not for ML100L 2.0 and MLxx 2.00)
            case ETH_PORTS_ETH2:
                // Inverted case: the listed combinations break to false, and every other model and
                // version gets Ethernet 2 ports. For example, an ML100L at 2.0 yields false, while
                // an ML100E at 2.0 yields true.
                if ((isModel100l() && isMajorVersion2_0()) || (isModelxx() && isMajorVersion2_00())) {
                    break;
                }
                return true;
                
            // Ethernet EFM support for ML50 3.0 and up.
            case ETH_PORTS_50_EFM:
                // Needs the ML50 family from major 3.0. ML58R is not in that family, so it is not
                // covered here.
                if (isModel50() && isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;

            // External control
            case EXT_CTRL:
                // Grouping matters: the 62xi exclusion binds only to the x300 and ML60 branches.
                // So 7xx and ML530 models return true whatever else holds.
                if (((isModelx300() && isMajorVersion3_00AndUp()) ||
                	(isModel60() && isMajorVersion5_00AndUp())) && !isModel62xi() ||
                        isModel700() || isModel500()) {
                    return true;
                }
                break;

            // Environmental ctrl
            case ENV_CTRL:
                // The 62xi early return keeps those models out, even though they are also part of
                // the ML60 family tested below.
                if (isModel62xi()) return false;
                // The ML50 3.0 branch needs TL1 3.03 or above through isFixRelease3_0b and
                // excludes the release that isFixRelease3_0ti identifies (major exactly 3.01). So
                // major 3.0 with "3.03" passes, while major 3.01 with "3.03" does not.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100() && isMajorVersion2_0()) ||
                        (isModel100() && isMajorVersion4_0()) || (isModelx300() && isMajorVersion3_00AndUp()) || isModel150() || (isModel50() && isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti())
                        || (isModel50() && isMajorVersion4_0()) || (isModel50() && isMajorVersion5_00AndUp()) || (isModel60() && isMajorVersion5_00AndUp()) || isModel700() || isModel500()) {
                    return true;
                }
                break;

            // MLU Card - Single
            case MLU_CARD_SINGLE:
                // Single MLU card for ML100, ML130, MLxx and ML150 families at any version.
                if (isModel100() || isModel130() || isModelxx() || isModel150()) {
                    return true;
                }
                break;

            // SCM Card
            case SCM_CARD:
                // SCM cards appear only on the ML1500 model, at any version.
                if (isModel1500()) {
                    return true;
                }
                break;

            // RLM Card
            case RLM_CARD:
                // RLM cards: any ML1500, or the x300 family minus ML130/ML130_OLD and ML2300.
                // Among x300 models this leaves ML3000, ML1300, ML1300_OLD and ML230.
                if (isModel1500() || (isModelx300() && !isModel130() && !isModel2300Only())) {
                    return true;
                }
                break;

            // CHS alarm
            case CHS_ALARM:
                // No version check: any x300 family model reports chassis alarms.
                if (isModelx300()) {
                    return true;
                }
                break;

            // FCM - Fan Control Module card
            case FCM_CARD:
                // Fan control module on ML1500, ML100, x300 and ML150 families at any version.
                if (isModel1500() || isModel100() || isModelx300() || isModel150()) {
                    return true;
                }
                break;

            // SFP
            case SFP_CARD:
                // SFP needs a gigabit-capable SDU card (SDU_318G, the SDU_340 variants, SDU_320G
                // or any SDU4xx), one of the ML60 models listed in isModel60WithSfp, or a 7xx or
                // ML530 model.
                if (isSDUSupportGigaEth() || isModel60WithSfp() || isModel700() || isModel500()) {
                    return true;
                }
                break;
                // PFM
            case PFM_CARD:
                // Reported for every element.
                return true;

                // PFU
            case PFU_CARD:
                // Needs TL1 5.1 or above and a model other than 62xi. ML58R is already part of
                // isModel60, so the OR with isModel58R adds no extra model.
                if ((isModel58R() || isModel60()) && (isTl1VerGreaterThan510()) && !isModel62xi()) {
                    return true;
                }
                break;

                // PFU specific craft configuratons
            case PFU_CRAFT_CONFIG:
                // ML50 family only, at any version.
                if (isModel50()) {
                    return true;
                }
                break;

            // HSL Additional Flags for ML50
            case HSL_FOR_50:
                // ML50 at exactly major 2.0. A 3.0 ML50 uses HSL_FOR_3000 instead, through the
                // MLxx branch there.
                if (isModel50() && isMajorVersion2_00()) {
                    return true;
                }
                break;

            case HSL_FOR_3000:
                // x300 or MLxx from major 3.0. Since MLxx contains ML50, an ML50 at 3.0 gets this
                // item rather than HSL_FOR_50.
                if ((isModelx300() && isMajorVersion3_00AndUp()) ||
                    (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // Technical support provide information like RevVer and storage limitations
            case LOG_TECH_SUPPORT:
                // Same x300/MLxx 3.0-and-up gate as HSL_FOR_3000.
                if ((isModelx300() && isMajorVersion3_00AndUp()) ||
                    (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;
            // Install log recording (display install log)
            case INSTALL_LOG_SUPPORT:
                // is1500_150CombineGARelease adds ML1500 and ML150 at major 2.1 with TL1 2.03 or
                // above. The plain ML150 term already covers ML150 at any version.
                if ((isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()) || isModel150() || is1500_150CombineGARelease()) {
                    return true;
                }
                break;

            // System clock tab
            case SYS_CLK:
                // System clock for ML1500 at 2.1, ML100 E1 at 4.0, and any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    return true;
                }
                break;

            // External clock tab
            case EXT_CLK:
                // ML650S and 7.5x models also get the external clock tab, with no version check.
                if ((isModel1500() && isMajorVersion2_1()) || isModel150() || isModel650S() || isModel750()) {
                return true;
                }
                break;

            // External clock Only for A
            case EXT_CLOCK_A_ONLY:
                // Only the ML150 model.
                if (isModel150()) {
                    return true;
                }
                break;

            // Setup backup tool (Setup backup ang restore zip file)
            case SETUP_BACKUP:
                // Same four-way ML100/ML50 2.0, x300/MLxx 3.0+ gate as ETH_PORTS.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // Setup delete
            case SETUP_DELETE_SUPPORT:
                // Date-style gate shared by several later items: x300 or MLxx at 3.0/3.01 with TL1
                // 3.02 or above, at major exactly 4.0, or at 5.0 and up. A major such as 4.5
                // matches none of the three, and major 3.0 with a null TL1 fails.
                if (((isModelx300()) || (isModelxx())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;

            // Extended SNMP traps
            case EXTENDED_SNMP_TRAPS:
                // Only the TL1 revision matters: 5.5 or above with any model.
                return isTl1VerGreaterThan550();

            // Setup snmp trap disable by domain
            case SNMP_TRAP_DISALBLE_SUPPORT:
                // Same model and three-way version gate as SETUP_DELETE_SUPPORT.
                if (((isModelx300()) || (isModelxx())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
                
            // L2CP
            case L2CP:
                // Every model outside the ML50 family qualifies once TL1 reaches 5.5. ML58R is not
                // in ML50, so it qualifies.
                return (!isModel50() && isTl1VerGreaterThan550());

            // Log order
            case LOG_ORDER_SUPPORT:
                // Same gate as SETUP_DELETE_SUPPORT and SNMP_TRAP_DISALBLE_SUPPORT.
                if (((isModelx300()) || (isModelxx())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;

            // SNMP Provisioning
            case SNMP:
                // Same four-way gate as ETH_PORTS, SETUP_BACKUP, VLANS, ETH_BRIDGE and FWD_DB.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // VLANS Provisioning
            case VLANS:
                // Same four-way ML100/ML50 2.0, x300/MLxx 3.0+ gate.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // VLANS 500 Range
            case VLAN_500_RANGE:
                // Only the x300 family, not MLxx, with the same three-way version gate as
                // SETUP_DELETE_SUPPORT.
                if ((isModelx300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;


            // No break rate from the server
            case CRAFT_HIGH_RATE:
                // Same x300/MLxx three-way version gate as SETUP_DELETE_SUPPORT.
                if (((isModelx300()) || (isModelxx())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;


            // ACL Provisioning
            case ACL:
                // On ML100, the security minor version (60 and above) is also needed. For example,
                // ML100E at 2.0 with minor 59 fails, while minor 60 passes; the other branches
                // ignore the minor version.
                if ((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;


            // Formater changes NE version 2.0
            case FORMATER_PROPERTY_100:
                // ML100 family at exactly major 2.0.
                if (isModel100() && isMajorVersion2_0()) {
                    return true;
                }
                break;

            // Formater changes NE version 2.1
            case FORMATER_PROPERTY_2_1:
                // Depends on the version alone: any model whose major is exactly 2.1.
                if (isMajorVersion2_1()) {
                    return true;
                }
                break;

            // Formater changes NE version 3.0
            case FORMATER_PROPERTY_50:
                // MLxx from major 3.0, which includes ML50, ML60, 7xx and ML530.
                if ((isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            case FORMATER_PROPERTY_60:
                // ML60 from major 5.0, or any 7xx or ML530 model at any version.
                if ((isModel60() && isMajorVersion5_00AndUp()) || isModel700() || isModel500()) {
                    return true;
                }
                break;
             // Formater changes NE version 3.0000
            case FORMATER_PROPERTY_3000:
                // x300 family from major 3.0.
                if ((isModelx300() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // Download simple tool from the configuration menu
            case SW_DOWNLOAD_SIMPLE:
                // ML100 or ML50 at exactly 2.0. SW_DOWNLOAD_WITH_REV below uses the identical
                // condition.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00())) {
                    return true;
                }
                break;

            // Download tool with revision support from 100
            case SW_DOWNLOAD_WITH_REV:
                // Same condition as SW_DOWNLOAD_SIMPLE.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00())) {
                    return true;
                }
                break;

            // ML1500/ML150 PMs
            case PM:
                // ML1500 at 2.1, ML100 E1 at 4.0, or any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    return true;
                }
                break;

            // PM time screen
            case PM_TIME:
                // Adds x300 and MLxx at any version to the PM gate.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150() || isModelx300() || isModelxx()) {
                    return true;
                }
                break;

            case PM_STATS:
                // ML100 or ML50 at 2.0, or x300 from 3.0. MLxx models have no branch here.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // Ethernet bridge
            case ETH_BRIDGE:
                // Same four-way gate as ETH_PORTS.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // Forwarding db
            case FWD_DB:
                // Same four-way gate as ETH_PORTS.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // Forwarding db static entries
            case STATIC_FWD_DB:
                // Static entries only on the ML100 family at 2.0.
                if ((isModel100() && isMajorVersion2_0())) {
                    return true;
                }
                break;

            // SDU protection
            case SDU_CARD_PROT:
                // SDU protection only on ML1500 at 2.1.
                if (isModel1500() && isMajorVersion2_1()) {
                    return true;
                }
                break;

            // Single SDU
            case SDU_CARD_SINGLE:
                // ML230 is accepted before the SDU4xx exclusion, so it gets a single SDU even with
                // an SDU4xx card.
                if (isModel230()){
                    return true;
                }
                // The other single-SDU families lose the item when an SDU4xx card is present. A
                // null card type counts as not SDU4xx.
                if (isModel100() || isModel130() || isModelx300() || isModelxx() || isModel150()) {
                    if (!isSDU4xx()) {
                        return true;
                    }
                }
                break;

            // 1:1 protection with 1500
            case MLU_CARD_PROT:
                // MLU 1:1 protection only on ML1500 at 2.1.
                if (isModel1500() && isMajorVersion2_1()) {
                    return true;
                }
                break;

            // Check if craft enben PARAMETRES is supported
            case CRAFT_ENABLE:
                // The ML100 E1 variants are removed from the ML100 group here, leaving ML100L and
                // ML100E; MLxx and x300 qualify at any version.
                if ((isModel100() && !isModel100e1()) || isModelxx() || isModelx300()) {
                    return true;
                }
                break;

                // Interleaver
            case INTELEAVER:
                // Interleaver on ML1500 at 2.1 or any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || isModel150()) {
                    return true;
                }
                break;

                // Seal current in HSL
            case SEAL_CURRENT_IN_HSL:

                // ML530 is turned away before the model checks below.
                if (isMLNotSupportL1()) {
                    return false;
                }
                
                // ML1500 at 2.1, ML100 E1 at 4.0, or any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    return true;
                }
                break;
            // CTC - configuration type changes

            case CTC:
                // Every model except 7xx and ML530 gets configuration type changes.
                if (!(isModel700() || isModel500())) {
                    return true;
                }
                return false;

            // CTC for MLU cards

            case MLU_CARD_CTC:
                // Reported false for every element.
                return false;

            // TL1 version
            case TL1_VER:
                // TL1 version display: ML1500 at 2.1, ML100 E1 at 4.0, x300 or MLxx from 3.0, or
                // any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || ((isModelx300() || isModelxx()) && isMajorVersion3_00AndUp()) || isModel150()) {
                    return true;
                }
                break;

            case MLU_CARD_AUTO_PROV:
            	// The 62xi exclusion applies to every branch because the whole disjunction is
            	// parenthesised. MLxx has no version condition here.
            	if (((isModel1500() && isMajorVersion2_1()) || (isModel100() && isMajorVersion2_0()) || (isModel100e1() && isMajorVersion4_0()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx())) && !isModel62xi()) {
                    return true;
                }
                break;

            case SDU_CARD_AUTO_UPGRADE:
                // Auto upgrade of SDU cards only on ML1500 at 2.1.
                if ((isModel1500() && isMajorVersion2_1())) {
                    return true;
                }
                break;



            // CPE auto upgrade
            case CPE_AUTO_UPGRADE:
                // Limited to 3.0/3.01 or exactly 4.0, so a major of 5.0 or later does not get CPE
                // auto upgrade.
                if ((isModelx300() && (isMajorVersion3_00() || isMajorVersion4_0())) || (isModel50() && (isMajorVersion3_00() || isMajorVersion4_0()))) {
                    return true;
                }
                break;

                // Check if CONNECTION priority is supported
            case CONN_PRIORITY:
                // Same gate as PM: ML1500 at 2.1, ML100 E1 at 4.0, or any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    return true;
                }
                break;

            case MLP_FIX_RATE:
                // Same gate as PM and CONN_PRIORITY.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    return true;
                }
                break;

            case MLP_FORCE_RATE:
                // TL1 6.1 or above with an ML60 model or any SDU3xx/SDU4xx card; or any 7xx model
                // with no revision check.
                if ((isTl1VerSupport_6_1andUp() && (isModel60() || isSDU3xx() || isSDU4xx())) || isModel700()) {
                    return true;
                }
                break;

            case SW_DOWNLOAD_BACKUP:
                // ML1500 at 2.1, ML100 E1 at 4.0, x300 or MLxx from 3.0, or any ML150.
                if ((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()) || isModel150()) {
                    return true;
                }
                break;


            case FORBIDDEN_CHARS:
                // ML100 or ML50 at exactly 2.0.
                if ((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00())) {
                    return true;
                }
                break;


                // For ML50 help files
            case HELP_50:
            	// ML58R is named separately because it is not in the ML50 family. So it shares the
            	// ML50 help files from major 3.0.
            	if ((isModel50() || isModel58R()) && isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;
            case HELP_600:
            	// ML58R is excluded here, so it gets the ML50 help set above rather than this one.
            	if (isModel60() && !isModel58R() && isMajorVersion5_00AndUp()) {
                    return true;
                }
                break;

                // For ML700 help files
            case HELP_700:
                // Any 7xx model.
                if (isModel700()) {
                    return true;
                }
                break;

                // For ML500 help files
            case HELP_500:
                // ML530 from major 5.0.
                if (isModel500() && isMajorVersion5_00AndUp()) {
                    return true;
                }
                break;

                // For ML1300 help files
            case HELP_1300:
                // ML1300 and ML1300_OLD from major 3.0.
                if (isModel1300Only() && isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;

                // For ML2300 help files
            case HELP_2300:
                // ML2300 only, from TL1 5.6.
                if (isModel2300Only() && isTl1VerSupport_5_2andUp()) {
                    return true;
                }
                break;

                // For ML130 help files                
            case HELP_130:
                // ML130 and ML130_OLD from major 3.0.
                if (isModel130nly() && isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;
                // For ML230 help files                
            case HELP_230:
                // ML230 from TL1 7.25.
                if (isModel230() && isTl1VerSupport_7_2_5andUp()) {
                    return true;
                }
                break;

                // Mlu card with 4 mlps.
            case MLU_CARD_WITH_4_MLPS:
                // Four-MLP MLU only on ML100L at 2.0.
                if (isModel100l() && isMajorVersion2_0()) {
                    return true;
                }
                break;

            // Maintenance warning- security in 2.0 SP2
            case MAINT_WARNING:
                // Nested check through isSupported: the answer is exactly that of the SECURITY
                // item.
                if (isSupported(SupportItem.SECURITY)) {
                    return true;
                }
                break;


            // Disable crafts and management in 2.0 SP2
            // Disable CO and Management in NE 3.00
            case DISABLE_MGMT_CO:
                // ML100 at 2.0 with security minor, ML50 at 2.0, or x300 from 3.0. There is no
                // MLxx branch.
                if (((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()))) {
                    return true;
                }
                break;

                // show dialup Modem in Craft
            case DIALUP_MODEM:
                // ML100 at 2.0, ML1500 at 2.1, ML100 E1 at 4.0, x300 from 3.0, or any ML150.
                if (((isModel100() && isMajorVersion2_0()) || (isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || (isModelx300() && isMajorVersion3_00AndUp()) || isModel150())) {
                    return true;
                }
                break;

                // Disable Dialup CO in NE 3.00
            case DISABLE_DIALUP_CO:
                // ML100 at 2.0 with minor 60 or above, or x300 from 3.0.
                if (((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) || (isModelx300() && isMajorVersion3_00AndUp()))) {
                    return true;
                }
                break;
             // Always enabl e Disable crafts and management in 2.0 SP2 GUI after login
            case CRAFT_ENABLE_ALWAYS:
            	// Nested check: follows SECURITY exactly.
            	if (isSupported(SupportItem.SECURITY)) {
            		return true;
            	}
            	break;
            // Disable crafts and management in 2.0 SP2
            case SECURITY:
                // Same model and version set as ACL, including the security minor version on
                // ML100.
                if (((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) || (isModel50() && (isMajorVersion2_00())) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()))) {
                    return true;
                }
                break;

                // SSH support
            case SSH:
                // On ML100 the security minor version is enough; the other families also need
                // "SSH" in the feature string. ML50 at 3.0 and above qualifies through the MLxx
                // branch, since MLxx contains ML50.
                if (((isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()) || (isModelx300() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) || (isModel50() && isMajorVersion2_00() && isFeatureSupported(Feature.SSH))
                        || (isModelxx() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)))) {
                    return true;
                }
                break;

                // SSH package
            case SSH_PACKAGE:
                // Checked against the filesystem on every call. Adding or removing the jar in the
                // lib directory changes the answer without a new instance.
                if (new File(sshPackagePath, "mindTerm.jar").exists()) {
                    return true;
                }
                break;

            // VLAN mode for unrestricted
            case VLAN_MODE_UREST:
                // Needs an ML100 at 2.0 with minor version 60 or above. isFixRelease3_0ti only
                // accepts x300 and ML50 models, so its negation is true for every ML100.
                if ((isModel100() && isMajorVersion2_0() && (!isBVersion()) && (!isFixRelease3_0ti()))) {
                    return true;
                }
                break;

            // VLAN mode for user channel
            case VLAN_MODE_USER:
                // Inverted: ML50 at 2.0, and x300 or ML50 at major 3.01 with a non-null TL1, break
                // to false. All other combinations are supported.
                if (((isModel50() && isMajorVersion2_00())) || ((isModelx300() || isModel50()) && isMajorVersion3_00() && isFixRelease3_0ti())) {
                    break;
                }
                return true;

                // VLAN mode for Dtag
            case VLAN_MODE_DTAG:
                // ML50 at 2.0, or x300 or MLxx from major 3.0.
                if ((isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

                // VLAN mode Hub
            case VLAN_MODE_HUB:
                // For the 3.0 line, major 3.01 is excluded. x300 and MLxx at exactly 4.0 or at 5.0
                // and above qualify with no revision check.
                if ((isModelx300() && isMajorVersion3_00() && !isFixRelease3_0ti()) || (isModelx300() && isMajorVersion4_0()) || (isModelx300() && isMajorVersion5_00AndUp()) || (isModel50() && isMajorVersion3_00() && !isFixRelease3_0ti()) || (isModelxx() && isMajorVersion4_0()) || (isModelxx() && isMajorVersion5_00AndUp())) {
                    return true;
                }
                break;

                // VLAN mode Transparent
            case VLAN_MODE_TRANSP:
                // Two exclusions come before the default true: x300 or ML50 at major 3.01 with a
                // TL1 set, and x300 at exactly 4.0 or at 5.0 and up. For example, x300 at 3.0 gets
                // transparent mode, while x300 at 5.0 does not.
                if (((isModelx300() || isModel50()) && isMajorVersion3_00() && isFixRelease3_0ti())) {
                    break;
                }

                if (isModelx300() && (isMajorVersion4_0() || isMajorVersion5_00AndUp())) {
                    break;
                }

                return true;

            // SNMP write community according to domain
            case SNMP_WRITE:
                // On ML100 at 2.0, the B versions (minor below 60) are excluded; the other
                // families ignore the minor version.
                if ((isModel100() && isMajorVersion2_0() && !isBVersion()) || (isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

            // WRED for ethernet bridge
            case ETH_BRIDGE_WRED:
                // Inverted: ML50 at 2.0 and x300 or MLxx from 3.0 get false. Every other element,
                // such as ML100 or ML1500, gets true.
                if (((isModel50() && isMajorVersion2_00())) || ((isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()))) {
                    break;
                }
                return true;

                // Editing the VID flow - Adding support to the channels table
            case VID_TRAFFIC_EDIT:
                // ML50 at 2.0, or x300 or MLxx from 3.0.
                if ((isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;
             // ML50 HW support
            case ML50_CARD:
            	// ML50 at exactly 2.0 or at 3.0 and up. A major in between, such as 2.1, does not
            	// match.
            	if ((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp())) {
                    return true;
            	}
            	break;
            // MLxx HW support
            case MLxx_CARD:
            	// No version gate: any ML50, ML60, 7xx or ML530 model.
            	if (isModel50() || isModel60() || isModel700() || isModel500()) {
            		return true;
            	}
            	break;
            	
            // ML50/ML1300 users channel
            case USER_CHANNEL:
                // ML50 at 2.0, or x300 or MLxx from 3.0.
                if ((isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())){
                    return true;
                }
                break;
             // Support line protection
            case HSL_LINE_PROT:
                // Line protection on ML1500, ML100 and ML150 families at any version.
                if (isModel1500() || isModel100() || isModel150()) {
                    return true;
                }
                break;
                // HSL PMs
            case HSL_PM:
                // ML60 only in the TL1 window from 5.03 up to, but not including, 5.1: "5.03"
                // passes and "5.1" fails. 7xx models always pass.
                if ((isModel60() && isTl1VerGreaterThan503() && isTl1VerSmallerThan510()) || isModel700()) {
                        return true;
                }
                break;
             // MLP PMs
            case MLP_PM:
            	// && binds before ||, so the first term reads (x300 and 3.0+). isFixRelease_CHT
            	// adds MLxx and ML100 E1 elements with TL1 4.01 and above.
            	if (isModelx300() && isMajorVersion3_00AndUp() || (isModelxx() && isMajorVersion3_00AndUp()) || (isFixRelease_CHT())) {
            		return true;
            	}
                break;
            case HSL_PM_STATS:
                // Inverted: the PM-capable ML1500 at 2.1, ML100 E1 at 4.0 and ML150 break to
                // false. Every other element gets HSL PM statistics.
                if (isModel1500() && isMajorVersion2_1() || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    break;
                }
                return true;
                // Long Fragement for SDU and also the supported features (For ML50 and ML1300)
            case SUPPORTED_FEATURES:
                // ML50 at 2.0, or x300 or MLxx from 3.0.
                if ((isModel50() && isMajorVersion2_00()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;

                // Bridge params can be changed/viewed if mgmt vlan enabled
            case MGMT_PARAMS_IN_BRIDGE:
                // ML50 at exactly 2.0.
                if (isModel50() && isMajorVersion2_00()) {
                    return true;
                }
                break;

                // Office alarm
            case OFFICE_ALARM:
                // Inverted: only MLxx at exactly 2.0 is refused.
                if (isModelxx() && isMajorVersion2_00()) {
                    break;
                }
                return true;

                // Flavor of Node
            case NODE_TYPE:
                // Inverted: x300 from 3.0 is refused; everything else gets the node type.
                if (isModelx300() && isMajorVersion3_00AndUp()) {
                    break;
                }
                return true;

                // Alarm switch option
            case LOG_SOURCE:
                // Inverted: x300 and MLxx from 3.0 are refused; older and other families get the
                // alarm switch option.
                if ((isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    break;
                }
                return true;

                // ML130 support

            case ML130_CARD:
                // ML130 and ML130_OLD from major 3.0.
                if (isModel130() && isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;

                // SDU support
            case ETH_GBE_PORTS:
                // A gigabit-capable SDU at major 3.0 or 3.01 only. ETH_GIGA_PORTS below covers
                // major 4.0 and from 5.0.
                if (isSDUSupportGigaEth() && isMajorVersion3_00()) {
                    return true;
                }
                break;

                // SDU 4 support
            case ETH_GIGA_PORTS:
                // Gigabit-capable SDU at exactly 4.0 or at 5.0 and up. A 4.5 major matches
                // neither.
                if (isSDUSupportGigaEth() && (isMajorVersion4_0() || isMajorVersion5_00AndUp())) {
                    return true;
                }
                break;

               // The Management vlan option (Enable\disable)
            	//SDU4xx does not support this feature.
            case MGMT_VID_IN_BRIDGE:
                // The SDU4xx exclusion applies only to the x300 branch. MLxx elements keep the
                // option with any card.
                if ((isModelxx() && isMajorVersion3_00AndUp()) || (isModelx300() && isMajorVersion3_00AndUp() && !isSDU4xx())) {
                    return true;
                }
                break;

            //case SCHEDULE_IN_BRIDGE - SDU4xx does not support this feature.
            case SCHEDULE_IN_BRIDGE:
                // MLxx from 3.0, or ML100 at exactly 2.0 without an SDU4xx card.
                if ((isModelxx() && isMajorVersion3_00AndUp()) || (isModel100() && isMajorVersion2_00() && !isSDU4xx())) {
                    return true;
                }
                break;
            case FLOW_CONTROL_OFF:
                // ML50 at 2.0, or MLxx, ML130 or x300 from 3.0.
                if ((isModel50() && isMajorVersion2_00()) || (isModelxx() && isMajorVersion3_00AndUp()) || (isModel130() && isMajorVersion3_00AndUp()) || (isModelx300() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;
                // The AC cuttoff alarm support
            case ALARM_CUT_OFF:
                // Inverted: MLxx from 3.0 is refused.
                if (isModelxx() && isMajorVersion3_00AndUp()) {
                    break;
                }
                return true;

                // The support ofr the COLAN Stack port in VLAN screen
            case VLAN_CPE_STACKING_PORT:
            	// x300 with TL1 5.01 or above.
            	if ((((isModelx300()) && isTl1VerGreaterThan501()))) {
                    return true;
                }
                break;

               // The support ofr the COLAN "Untagged Craft port" in VLAN screen
            case VLAN_CPE_MGMT_UNTAGGED_PORT:
            	// MLxx or x300 with TL1 5.01 or above.
            	if ((((isModelxx()) || (isModelx300())) && (isTl1VerGreaterThan501()))) {
                     return true;
                 }
                 break;

            case VLAN_COLAN_TRFC_STACKED_PORT:
                // Reported true for every element.
                return true;


                // UNTAGGED combo (COLAN and ETH port) is not supported
            case VLAN_CPE_UNTAGGED_PORT:
                // Reported false for every element.
                return false;

            case VLAN_SPECIAL_STACK:
                // Same condition as VLAN_CPE_STACKING_PORT.
                if ((isModelx300() && isTl1VerGreaterThan501())) {
                    return true;
                }
                break;



            // Do not replace any ip add\lable if exist without user notice
            case IP_LINK_ID:
                // Version-only: any model at major 3.0 or above.
                if (isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;

                // Info for log to get x304-1-1 format aid
            case LOG_AID_WITH_EQPT:
                // Any model at major 3.0 or above.
                if (isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;

                // Change in VID delete (string being sent)
            case VLAN_DELETE_ALL:
                // Any model at major 3.0 or above.
                if (isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;

            case PM_LOC_FEND:
                // Any 7xx model.
                if (isModel700()) {
                    return true;
                }
                break;

            case PM_REPEATER:
                // ML60 from TL1 5.1, or x300 from 5.6.
                if ((isModel60() && isTl1VerGreaterThan510()) || (isModelx300() && isTl1VerSupport_5_2andUp())) {
                    return true;
                }
                break;
            case SNMP_PORT:
                // Any model at major 3.0 or above.
                if (isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;
            case MLP_SUM_RATE:
                // Any model at major 3.0 or above.
                if (isMajorVersion3_00AndUp()) {
                    return true;
                }
                break;
            case SW_DOWNLOAD_FORCE:
                // ML1500 at 2.1, ML100 E1 at 4.0, or any ML150.
                if((isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150()) {
                    return true;
                }
                break;
                
            case MLP_CONFIG_DISALBLE_SUPPORT:
                // x300 or MLxx from major 3.0.
                if((isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp())) {
                    return true;
                }
                break;
            case DAYLIGHT_SAVING:
                // Same date gate as SETUP_DELETE_SUPPORT, as are SNTP and TIMEZONE below.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
            case SNTP:
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                    }
                break;
            case TIMEZONE:
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                    }
                break;
                //ML150 header
            case ML150_CARD:
                // Any ML150.
                if(isModel150()) {
                    return true;
                }
                break;
            case DUPLICATE_MAC_ADDR:
                // Narrower than the date items: x300 at 3.0/3.01 with TL1 3.02 or above only, with
                // no 4.0 or 5.0 branch.
                if((isModelx300()) && isMajorVersion3_00() && isFixRelease3_0()) {
                    return true;
                }
                break;
            case FWD_DB_SNAPSHUT:
                // Same gate as SETUP_DELETE_SUPPORT.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
            	break;
            case FWD_DB_WITH_VLAN_TYPE:
            	// MLxx at 3.0/3.01 with TL1 3.02 or above, or at exactly 4.0. There is no 5.0
            	// branch, so 5.0 elements fall to false.
            	if ((isModelxx())  && (isMajorVersion3_00() && isFixRelease3_0() || isMajorVersion4_0())){
                    return true;
                }
                break;
            case FWD_DB_WITH_VLAN:
                // Any x300, ML60 or ML530 model with no version check. 7xx models need major
                // exactly 4.0 or 5.0 and up.
                if ((isModelx300()) || (isModel60()) || (isModel700() && (isMajorVersion4_0() || isMajorVersion5_00AndUp())) || isModel500()){
                    return true;
                }
                break;
              
                // EFM Bridge Tracer, not supported on SDU44x
            case BRIDGE_TRACER:
                // Uses the ML50 family rather than all of MLxx, and drops SDU440/SDU440G cards.
                if (((isModel50()) || (isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp())) && !isSDU44x()) {
                    return true;
                }
                break;
            case SNR_1_5:
                // Same shape as the date gate but with the 3.03 threshold of isFixRelease3_0b. So
                // major 3.0 with "3.02" fails here while it passes isFixRelease3_0.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
            case ANNEX_E_ANFP:
                // Same gate as SNR_1_5.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
            case SMODE_EU6:
                // Same gate as SNR_1_5.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
             	case SMODE_EU8:
                // Needs three things together: x300 or MLxx, major 5.0 or above, and TL1 5.01 or
                // above.
                if (((isModelxx())||(isModelx300())) && (isMajorVersion5_00AndUp()) && (isTl1VerGreaterThan501())) {
                    return true;
                }
                break;
                case SMODE_AP1:
                // Same condition as SMODE_EU8.
                if (((isModelxx())||(isModelx300())) && (isMajorVersion5_00AndUp()) && (isTl1VerGreaterThan501())) {
                    return true;
                }
                break;
            case FORCE_INIT_HSL:
                // SNR_1_5 gate without 7xx models.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp())) && !isModel700()) {
                    return true;
                }
                break;
            case DIPSWITCH:
                // MLxx minus 7xx models; x300 is not included here.
                if ((isModelxx()) && !isModel700() && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
            case PRESET:
                // 7xx elements are refused before the general test, even though they are part of
                // MLxx.
                if (isModel700()) {
                	return false;
                }
                // ML50 at major 3.0/3.01 with TL1 3.03 or above, or a non-62xi MLxx at 4.0 or 5.0
                // and above.
                if ((isModel50() && isMajorVersion3_00() && isFixRelease3_0b()) || (isModelxx() && !isModel62xi() && ((isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))) {
                    return true;
                }
                break;
            case ENV_ALARM_CO:
            	// The 62xi exclusion covers the whole disjunction. MLxx has no version condition.
            	if (((isModel1500() && isMajorVersion2_1()) || (isModel100() && isMajorVersion2_0()) || (isModel100() && isMajorVersion4_0()) || (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx()))
            	            	 && !isModel62xi()){
            		return true;
            	}
            	break;
            case RECT_ENV_ALARM:
            	// ML50 or x300 at 3.0/3.01 with TL1 3.03 or above, or x300 or MLxx at 4.0 or 5.0
            	// and above.
            	if ( ((isModel50() || isModelx300()) && isMajorVersion3_00() && isFixRelease3_0b()) || (( isModelx300() || isModelxx()) && ((isMajorVersion4_0()) || (isMajorVersion5_00AndUp())))) {
            		return true;
            	}
            	break;
            // In 4.00 we support L2 priority for Ethernet ports of the MLU cards
            case L2PRIO:
                // SNR_1_5 gate with SDU4xx cards excluded.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp())) && !isSDU4xx()) {
                    return true;
                }
                break;
            // In 4.00 we support L3 priority for Ethernet ports of the MLU cards
            case L3PRIO:
                // Only this first test can produce true. The two tests below return false, and the
                // break also ends in false.
                if (isModelxx() && ((isMajorVersion3_00() && isFixRelease3_0b()) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                if (isSDU3xx() && !isSDU4xx()) {
                	return false;
                }
                if (isMLNotSupportL1()) {
                	return false;
                }
                break;
                // SDU in L3 priority, not for the 3.01 (TI) release
            case SDU_IN_L3PRIO:
                // Like SNR_1_5, but the 3.0 branch also excludes major 3.01.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion3_00() && isFixRelease3_0b() && (!isFixRelease3_0ti())) || (isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;
            case USER_100:
                // x300 or MLxx at exactly 4.0 or at 5.0 and above.
                if (((isModelxx())||(isModelx300())) && ((isMajorVersion4_0()) || (isMajorVersion5_00AndUp()))) {
                   return true;
                }
                break;
                case SDU_CARD_320:
                // Depends only on the SDU card type; a null card type gives false.
                if(isSDU320()){
                    return true;
                }
                break;
                case SDU_CARD_340:
                // SDU_340, SDU_340G or SDU_340G_1; null gives false.
                if(isSDU340()){
                    return true;
                }
                break;
                case FUTURE_SMODES:
                // Every model except 7xx and ML530.
                return !( isModel700() || isModel500());
            case ML60_CARD:
                // ML60 from major 5.0.
                if (isModel60() && isMajorVersion5_00AndUp()){
                    return true;
                }
                break;
             case ML650S_CARD:
                // ML650S models from TL1 6.2, ML750 always.
                if ((isModel650S() && isTl1VerSupport_6_2_0andUp()) || isModel750() ){
                    return true;
                }
                break;  
             case EXTERNAL_CLOCK:
                 // Same condition as ML650S_CARD.
                 if ((isModel650S() && isTl1VerSupport_6_2_0andUp()) || isModel750()){
                    return true;
                }
                break;    
            case TCA:
            	// Depends on isFixRelease_CHT: MLxx or x300 from major 3.0, or an ML100 E1 at 4.0,
            	// each with TL1 4.01 or above.
            	if (isFixRelease_CHT()) {
            		return true;
            	}
            	break;
            case TCA_HISTORY:
            	// Needs TCA first, then TL1 in the range [5.1, 5.2). For example, "5.1" passes,
            	// while "5.2" fails here and qualifies for TCA_REFRESH instead.
            	if (isSupported(SupportItem.TCA)){
            		if ((isTl1VerGreaterThan510() && isTl1VerSmallerThan520() )) {
            			return true;
            		}
            	}
            	break;
            	
            case TCA_REFRESH:
            	// TCA plus TL1 5.2 or above.
            	if (isSupported(SupportItem.TCA)) {
            		if (isTl1VerGreaterThan520()) {
            			return true;
            		}
            	}
            	break;
            case ML50_PM_THRESHOLD:
            	// MLxx with the isFixRelease_CHT conditions.
            	if (isModelxx() && isFixRelease_CHT()) {
            		return true;
            	}
            	break;
            case OUT_SIZE_LIMIT:
            	// x300 or MLxx from major 5.0.
            	if (((isModelxx()) || (isModelx300())) && ((isMajorVersion5_00AndUp()))) {
            		return true;
            	}
            	break;
            case IN_SIZE_LIMIT:
                // ML60 from 5.0 without an SDU4xx card, or any 7xx or ML530.
                if (((isModel60() && isMajorVersion5_00AndUp() && !isSDU4xx()) || isModel700() || isModel500())){
                    return true;
                }
                break;
            case VLAN_STACKED_PORTS:
                // MLxx from major 5.0.
                if ((isModelxx()) && ((isMajorVersion5_00AndUp()))) {
                    return true;
                }
                break;

            case BW_MONITOR:
                // Reported true for every element.
                return true;

            case REMOTE_LOGIN_ACCESS:
                // Refused only for ML530; every other model is accepted.
                if (isMLNotSupportL1()) {
                	return false;
                }
                return true;

            case MLP_HRATES:
                // ML1300 and ML2300 models only (isModelx300Only), and not with an SDU4xx card.
                if (isModelx300Only() && !isSDU4xx()){
                    return true;
                }
                break;
            case ETH_LLCF:
            	// MLxx with TL1 5.01 or above, minus 7xx models.
            	if((isModelxx() && (isTl1VerGreaterThan501())) && (!isModel700())){
                    return true;
                }
                break;
            case COLAN_GPI:
                // ML50 family at any version.
                if(isModel50()){
                    return true;
                }
                break;
            case ETH_FINE_RATE_LIMIT:
                // ML50 or x300 family at any version.
                if(isModel50() || isModelx300()){
                    return true;
                }
                break;
                
            case MLP_OPERATE_TONE:
                // Reported true for every element.
                return true;
            case HSL_REPEATER:
                // First branch: TL1 5.01 or above on models outside x300 and ML50 that are not
                // DMT, where DMT resolves to the 7xx test. Second branch: x300 from 5.6.
                if(( isTl1VerGreaterThan501() && !isModelx300() && !isModel50() && !isSupported(SupportItem.DMT) ) || (isTl1VerSupport_5_2andUp() && isModelx300())){
                    return true;
                }
                break;
            case SNMP_TRAP_SOURCE_OID:
                // TL1 5.01 or above, any model.
                if(isTl1VerGreaterThan501()){
                    return true;
                }
                break;
            case BANDWIDTH_PROFILE:
                // Checked on every call in the working directory captured at construction.
                if((new File(userLib, BW_PROFILE_FILE).exists())){
                    return true;
                }
                break;
            case HSL_PROFILE:
           		// TL1 window [5.5, 7.0), excluding ML530. For example, "6.5" passes and "7.0"
           		// fails.
           		if (isTl1VerGreaterThan550() && !isTl1VerSupport_7_0andUp() && !isMLNotSupportL1()) {
           				return true;
           		}
           		break;
            case FIRST_SEG_MAX_PBO:
           		// Reported false for every element.
           		return false;
            case PBO_REPEATER:
           		// TL1 6.1 or above, any model.
           		if (isTl1VerSupport_6_1andUp()) {
                	return true;
            	}
            	break;
            case ML58R_CARD:
         		// Only ML58R.
         		if (isModel58R()) {
        			return true;
         		}
         		break;
            case MLP_MAX_RATE:
            	// TL1 5.02 or above, except 7xx models.
            	if (isTl1VerGreaterThan502() && !isModel700()) {
            		return true;
            	}
            	break;
            case SETUP_HSL_MODE:
            	// TL1 5.02 or above on MLxx, except 7xx.
            	if (isTl1VerGreaterThan502() && isModelxx() && !isModel700()) {
            		return true;
            	}
            	break;
            case MLP_LINE_CRC:
            	// TL1 5.02 or above, any model.
            	if (isTl1VerGreaterThan502()) {
            		return true;
            	}
            	break;
            // Shared body for two items through case fall-through. && binds before ||: ML60 needs
            // TL1 in [5.03, 5.1) or 5.5 and above, while x300 needs 5.5 and above. For example,
            // ML60 at "5.2" fails and at "5.5" passes.
            case HSL_SPECTRAL_FRIENDLY:
            case HSL_QUAL_ENABLE:
            	if (isModel60() && (isTl1VerGreaterThan503() && isTl1VerSmallerThan510() || isTl1VerGreaterThan550())
            			|| isModelx300() && isTl1VerGreaterThan550()) {
            		return true;
            	}
            	break;
            case EWL_REPEATER:
            	// ML60 from TL1 5.1, or x300 from 5.6, matching PM_REPEATER.
            	if ((isModel60() && isTl1VerGreaterThan510()) || (isModelx300() && isTl1VerSupport_5_2andUp())) {
            		return true;
            	}
            	break;
            case REPEATER_TOPOLOGY:
            	// TL1 5.1 or above, any model.
            	if (isTl1VerGreaterThan510()) {
            		return true;
            	}
            	break;
            case MLP_PBO:
            	// ML60 in the TL1 window [5.03, 5.1).
            	if (isModel60() && isTl1VerGreaterThan503() && isTl1VerSmallerThan510()) {
            		return true;
            	}
            	break;
            case MLP_SWITCH_TEST_ACCESS:
            	// x300 from TL1 5.2.
            	if (isModelx300() && isTl1VerGreaterThan520()) {
            		return true;
            	}
            	break;
            case CUSTOM_SMODE:
            	// TL1 5.2 or above, except 7xx and ML530.
            	return (isTl1VerGreaterThan520() && !isModel700() && !isModel500());
            case REMOTE_ACCESS:
            	// TL1 5.2 or above, any model.
            	return isTl1VerGreaterThan520();
            case BRIDGE_OTHER_ENCAPSULATION:
            	// ML624, ML628 and ML628E from TL1 5.2. Or, from 6.1, ML622, ML624, ML628 or the
            	// 62xi models with "PPPOE" in the feature string.
            	if (isModel60WithPpp() && isTl1VerGreaterThan520()) {
            		return true;
            	}
            	if (isTl1VerSupport_6_1andUp() && ( (isML622() || isML624() 
            			||    isML628() || isModel62xi()) && isFeatureSupported(Feature.PPPOE))) {
            		return true;
            	}
            	break;
            case L2PRIO_MARKING:
            	// Grouping: (ML130, x300 or ML60, without an SDU4xx card, at TL1 5.2 and above),
            	// or any 7xx model.
            	if (((isModel130()) || (isModelx300()) || (isModel60())) && !isSDU4xx() && (isTl1VerGreaterThan520()) || (isModel700())) {
            		return true;
            	}
            	break;
            case L2PRIO_MARKING_INSTANCE_AID:
            	// Any SDU4xx card, at any version.
            	if (isSDU4xx()) {
            		return true;
            	}
            	break;
            case ML130_ETH_PORT_LIMIT_5_1:
            	// ML130 from TL1 5.5.
            	if (isModel130() && isTl1VerGreaterThan550()) {
            		return true;
            	}
            	break;
            case ML130_ETH_PORT_LIMIT:
            	// ML130 in the window [5.2, 5.5); ML130_ETH_PORT_LIMIT_5_1 above covers 5.5 and
            	// later.
            	if (isModel130() && isTl1VerGreaterThan520() && isTl1VerSmallerThan550()) {
            		return true;
            	}
            	break;
            case ML60_HSL_EGRESS_LIMIT:
            	// Each model check carries its own threshold. isModel658SameAs640 already embeds
            	// TL1 6.1, and 62xi, ML740 and ML750 need no revision.
            	if ((isModel60WithFpga() && isTl1VerGreaterThan520()) ||
            			(isModel640() && isTl1VerGreaterThan550()) ||
            			(isModel58R() && isTl1VerGreaterThan550()) ||
            			isModel658SameAs640() || isModel62xi() ||
            			isModel740() || isModel750()) {
            		return true;
            	}
            	break;
            case OAM_EFM_ETH_PORT:
            	// ML60 from 5.2, x300 from 5.5, or any 7xx or ML530.
            	if ((isModel60() && isTl1VerGreaterThan520()) || (isModelx300() && isTl1VerGreaterThan550()) 
            			|| isModel700() || isModel500()) {
            		return true;
            	}
            	break;
            case LAG_ETH_PORTS:
            	// Grouping: (ML60, x300 or 7xx) at TL1 5.5 and above, or any ML530 with no
            	// revision.
            	if (((isModel60() || isModelx300() || isModel700()) && isTl1VerGreaterThan550()) || isModel500()) {
            		return true;
            	}
            	break;
            case MEF_ETH_PRIORITY:
            	// Unlike LAG_ETH_PORTS, ML530 also needs TL1 5.5 here.
            	if ((isModel60() || isModelx300() || isModel700() || isModel500()) && isTl1VerGreaterThan550()) {
            		return true;
            	}
            	break;
            case MLP_ADD_DEL_WHEN_HSL_CALIB:
            	// ML60, x300 or 7xx from TL1 5.5.
            	if ((isModel60() || isModelx300() || isModel700()) && isTl1VerGreaterThan550()) {
            		return true;
            	}
            	break;
            case FAST_REMOTE_ACCESS:
            	// TL1 5.2 or above, any model.
            	return isTl1VerGreaterThan520();
            	
            case OAM_EFM_PARAMETERS:
        	// ML60, x300, 7xx or ML530 from TL1 5.5.
        	if ((isModel60() || isModelx300() || isModel700() || isModel500()) && isTl1VerGreaterThan550()){
        		return true;
        	}
        	break;
        	
            case ETH_RED:
        	// x300 from TL1 5.5.
        	if (isTl1VerGreaterThan550() && isModelx300()) {
        		return true;
        	}
        	break;

            case BRIDGE_FRWDB_LEARNING:
        	// Same model set and threshold as OAM_EFM_PARAMETERS.
        	if (((isModel60() || isModelx300() || isModel700() || isModel500()) && isTl1VerGreaterThan550())) {
        		return true;
        	}
        	break;

            case BW_PROFILE:
        	// ML640, x300 or ML740 from TL1 5.5.
        	if (((isModel640() || isModelx300() || isModel740()) && isTl1VerGreaterThan550()) ) {
        		return true;
        	}
        	// The ML658-like models count only from TL1 6.1 through isModel658SameAs640, so the
        	// extra 5.5 test there always holds. ML750 needs no revision.
        	if (((isModel658SameAs640() && isTl1VerGreaterThan550()) || isModel750())) {
            	return true;
            }
        	break;

            case BRIDGE_AGENT_EXTRA_TIME:
        	if (isModelx300() && isTl1VerGreaterThan550()) {
        		return true;
        	}
        	break;
        	
            case EVC:
        	// ML60 or x300 from 5.5, or any 7xx.
        	if (((isModel60() || isModelx300()) && isTl1VerGreaterThan550()) || isModel700() ) {
        		return true;
        	}
        	// Adds ML658-like models from 6.1 and ML750; ML750 is already covered by the 7xx term
        	// above.
        	if (((isModel658SameAs640() && isTl1VerGreaterThan550()) || isModel750())) {
        	            		return true;
            }
        	break;
            case SERVICE:
        	// Same two tests as BW_PROFILE.
        	if (((isModel640() || isModelx300() || isModel740()) && isTl1VerGreaterThan550()) ) {
        		return true;
        	}
        	if (((isModel658SameAs640() && isTl1VerGreaterThan550()) || isModel750())) {
        	            		return true;
            }
        	break;
        	
            case RULE:
        	// x300 from TL1 5.5.
        	if ((isModelx300()) && isTl1VerGreaterThan550()) {
        		return true;
        	}
        	break;
            case RULE_EXTENDED:
        	// ML640 from TL1 5.5.
        	if ((isModel640()) && isTl1VerGreaterThan550()) {
        		return true;
        	}
        	// ML658-like models from 6.1, or ML740 or ML750 at any revision.
        	if ((isModel658SameAs640() || isModel740() || isModel750())) {
        		return true;
        	}
        	break;
        	
        	
            case RULE_EXTENDED_ML6XX:
        	// ML640 or the ML650 family, including ML650S, from TL1 6.2, which numerically also
        	// includes 6.5 and later; or 7xx with no revision.
        	if (((isModel640() || isModel650()) && isTl1VerSupport_6_2_0andUp()) || isModel740() || isModel750()) {
        		return true;
        	}
        	break;

            case MEF_SCHEDULE_IN_BRIDGE:
        	// ML640, x300 or ML658-like at TL1 5.5 without an SDU4xx card, or ML740 or ML750 with
        	// any card.
        	if ((((isModel640() || isModelx300() || isModel658SameAs640()) && isTl1VerGreaterThan550()) && !isSDU4xx()) || isModel740() || isModel750()) {
        		return true;
        	}
        	break;
            case HSL_TARGET_BANDWIDTH:
            	// Only revisions below 5.5. A null TL1 gives false here, not true.
            	if (isTl1VerSmallerThan550()) {
            		return true;
            	}
            	break;
            case FORMATER_PROPERTY_640:
            	// ML640 from 5.5, ML658-like models, ML740, ML750 or ML530.
            	if ((isModel640() && isTl1VerGreaterThan550()) || 
            		(isModel658SameAs640()) || (isModel740()) || isModel750() || isModel500()) {
            		return true;
            	}
            	break;
            	
            case ML60_ETH_TYPE_CONFIGURABLE:
        	// ML60 from 5.5, or any 7xx or ML530.
        	if ((isModel60() && isTl1VerGreaterThan550()) || isModel700() || isModel500()){
        		return true;
        	}
        	break;
            case MLU_CARD_WITH_32_MLPS:
        	// x300 from TL1 5.6.
        	if (isModelx300() && isTl1VerSupport_5_2andUp()) {
        		return true;
        	}
        	break;
            case L2PRIO_MARKING_ENGRESS:
        	// ML640 from 5.5, or ML658-like, ML740 or ML750.
        	if ((isTl1VerGreaterThan550() && isModel640())
        			|| (isModel658SameAs640())
        			|| (isModel740()) || isModel750()) {
        		return true;
        	}
        	break;

            case MEF_MODEL:
        	// TL1 5.5 or above, any model.
        	if (isTl1VerGreaterThan550()) { 
        		return true;
        	}
        	break;
            case HSL_MIN_PBO:
        	// TL1 5.5 or above, any model.
        	if (isTl1VerGreaterThan550()) { 
        		return true;
        	}
        	break;
            case DEFAULT_ETH_SERVICES:
            	// && binds first: (TL1 5.5 and above with ML640, an SDU4xx card or ML658-like), or
            	// ML740, or ML750.
            	if (isTl1VerGreaterThan550() && (isModel640() || isSDU4xx() || isModel658SameAs640())
            			|| isModel740() || isModel750()) {
            		return true;
            	}
            	break;
            	
            case MLP_LOOPBACK:
            	// ML60 from 5.5, x300 from 5.6, or any 7xx.
            	if ((isTl1VerGreaterThan550() && isModel60()) || (isTl1VerSupport_5_2andUp() && isModelx300()) || isModel700()) {
            		return true;
            	}
            	break;
            case IP_LESS_FILE_TRANSFER:
            	// Among ML60 models, ML688 is left out; x300, ML530 and 7xx qualify from 5.5.
            	if (isTl1VerGreaterThan550() && ((isModel60() && !isML688()) || isModelx300() || isModel500() || isModel700())) {
            		return true;
            	}
            	break;
            	
            case PROVIDER_BRIDGE_STP:
            	// TL1 5.6 with ML60, x300, 7xx or ML530.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() || isModelx300() || isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            case ETH_LLCF_TRIGGER:
            	// Same condition as PROVIDER_BRIDGE_STP.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() || isModelx300() || isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            	
            case ETH_LLCF_MEP_TRIGGER:
            	// TL1 7.12 with ML60, ML58R, 7xx or ML530. ML58R is already part of ML60.
            	if (isTl1VerSupport_7_1_2andUp() && (isModel60() || isModel58R()|| isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            case CISCO_MAC_TRANSPARENCY:
            	// Same condition as PROVIDER_BRIDGE_STP.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() || isModelx300() || isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            	
            case FRWDB_MACLIMIT:
            	// TL1 5.6 with ML60, 7xx or ML530.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() || isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            case FRWDB_MACLIMIT_BRIDGE:
            	// Grouping: (5.6 and above with ML60 without an SDU4xx card), or any 7xx or ML530.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() && !isSDU4xx())|| isModel700() || isModel500()) {
            		return true;
            	}
            	break;
            	
            case COS_TRANSLATION_PER_HSL:
            	// x300 from TL1 5.6.
            	if (isTl1VerSupport_5_2andUp() && isModelx300()) {
            		return true;
            	}
            	break;
            case COS_TRANSLATION_5_2_FOR_600:
            	// && binds first: (5.6 and above with ML60), or any 7xx or ML530 regardless of
            	// revision.
            	if (isTl1VerSupport_5_2andUp() && isModel60() || isModel700() || isModel500()){
            		return true;
            	}
            	break;
            case RULES_32:
            	// Two tests with the same outcome: ML640 or ML658-like models from 5.6, or
            	// ML740/ML750 at any revision.
            	if ((isTl1VerSupport_5_2andUp() && isModel640()) || isModel740()){
            		return true;
            	}
            	if ((isTl1VerSupport_5_2andUp() && isModel658SameAs640()) || isModel750()){
            		return true;
            	}
            	break;
            case HSL_RX_COUNTERS_PER_EVC:
            	// Same two tests as RULES_32.
            	if ((isTl1VerSupport_5_2andUp() && isModel640()) || isModel740()){
            		return true;
            	}
            	if ((isTl1VerSupport_5_2andUp() && isModel658SameAs640()) || isModel750()){
            		return true;
            	}
            	break;
            case MODEM_ROLE:
            	// x300 from TL1 5.6.
            	if (isTl1VerSupport_5_2andUp() && isModelx300()) {
            		return true;
            	}
            	break;
            case TAGGED_PORTS_FOR_STACKED_VLAN:
            	// x300 from TL1 5.5.
            	if (isTl1VerGreaterThan550() && isModelx300()) {
            		return true;
            	}
            	break;
            case PFU_IN_P2MP:
            	// x300 or ML60 from 5.6, excluding 62xi models.
            	if (isTl1VerSupport_5_2andUp() && (isModelx300() || isModel60()) && !isModel62xi()) {
            		return true;
            	}
            	break;
            case PFU_ALARM:
            	// Same condition as PFU_IN_P2MP.
            	if (isTl1VerSupport_5_2andUp() && (isModelx300() || isModel60()) && !isModel62xi()) {
            		return true;
            	}
            	break;
            case HSL_LONG_DESCRIPTION:
            	// ML60 or x300 from 5.6, or any 7xx.
            	if ((isTl1VerSupport_5_2andUp() && (isModel60() || isModelx300())) || isModel700()) {
            		return true;
            	}
            	break;
            case TOTAL_RATE:
            	// ML1300 or ML2300 from TL1 5.6 without an SDU4xx card.
            	if (isTl1VerSupport_5_2andUp() && isModelx300Only() && !isSDU4xx()) {
            		return true;
            	}
            	break;
            case SHAPING:
            	// (5.6 and above with ML640 or an SDU4xx card), ML740 or ML530. The second test
            	// adds ML658-like models and ML750.
            	if ((isTl1VerSupport_5_2andUp() && (isModel640() || isSDU4xx()) || isModel740() || isModel500())){
            		return true;
            	}
            	if ((isTl1VerSupport_5_2andUp() && isModel658SameAs640()) || isModel750()) {
            		return true;
            	}
            	break;
            case PM_REPEATER_P2MP:
            	// x300 from TL1 5.6 that is not DMT; DMT resolves through isSupported to
            	// isModel700.
            	if (isTl1VerSupport_5_2andUp() && (isModelx300() && !isSupported(SupportItem.DMT))) {
            		return true;
            	}
            	break;

            case MLP_SRU_LOOPBACK:
            	// ML60 or x300 from TL1 5.6.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() || isModelx300())) {
            		return true;
            	}
            	break;
            case ML130_HSL_PORT_LIMIT_5_2:
            	// ML130 from TL1 5.6.
            	if (isModel130() && isTl1VerSupport_5_2andUp()) {
            		return true;
            	}
            	break;
            case CFM:
            	// ML60 or x300 from 5.6, or any 7xx or ML530.
            	if (((isModel60() || isModelx300()) && isTl1VerSupport_5_2andUp()) || isModel700() || isModel500()) {
            		return true;
            	}
            	break;
            case L2CP_TUNNEL_BY_MAC:
            	// ML60 from TL1 6.0, or any 7xx or ML530.
            	if ((isModel60() && isTl1VerSupport_6_0andUp()) || isModel700() || isModel500()) {
            		return true;
            	}
            	break;
            case RADIUS:
            	// TL1 6.0 or above, any model.
            	if (isTl1VerSupport_6_0andUp()) {
            		return true;
            	}
            	break;
            case ALARM_HISTORY_LOG:
            	// TL1 6.0 or above, any model.
            	if (isTl1VerSupport_6_0andUp()) {
            		return true;
            	}
            	break;
            case CISCO_MAC_TRANSPARENCY_AUTO:
            	// TL1 5.6 with ML60, x300, ML58R, 7xx or ML530.
            	if (isTl1VerSupport_5_2andUp() && (isModel60() || isModelx300() || isModel58R() || isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            case LLDP:
            	// TL1 6.0 with ML60, x300, 7xx or ML530.
            	if (isTl1VerSupport_6_0andUp() && (isModel60() || isModelx300() || isModel700() || isModel500())) {
            		return true;
            	}
            	break;
            case BW_SERV_MONITOR:
            	// TL1 5.6 with ML640, an SDU4xx card, an ML658-like model, ML740 or ML750.
            	return (isTl1VerSupport_5_2andUp() && (isModel640() || isSDU4xx() || isModel658SameAs640() || isModel740() || isModel750()));
            case TDR:
            	// TL1 5.6 on any model except 7xx.
            	return (isTl1VerSupport_5_2andUp() && !isModel700());
            case PORT_MIRROR_SINGLE_2_SINGLE:
                // TL1 6.0 with an SDU3xx card.
                return (isTl1VerSupport_6_0andUp() && isSDU3xx());
            case PORT_MIRROR_SINGLE_2_MULTI:
                // Reported false for every element.
                return false;
	   case BW_PROFILE_CIR_WARNINGS:
		// TL1 6.0 or above, any model.
		return isTl1VerSupport_6_0andUp();
    	   case ANFP_CKTTYPE:
    		// TL1 6.0 or above, any model.
    		return isTl1VerSupport_6_0andUp();
    	   case VLAN_TRAFFIC_STACK_UNTAGGED:
    		// An SDU3xx card from 6.0, or an SDU4xx card from 6.5, the revision used for 6.1.2.
    		return (isTl1VerSupport_6_0andUp() && isSDU3xx()) || (isTl1VerSupport_6_1_2andUp() && isSDU4xx());
    	   case CPE_MGMT_VLAN_WITH_NO_MEMBER:
    	        // TL1 6.0 or above, any model.
    	        return isTl1VerSupport_6_0andUp();
    	   case HSL_RATE_ADJUSTMENT:
    		// Inclusive threshold 5.61, so "5.6" fails and "5.61" passes. DMT elements are
    		// excluded.
    		if ((isModel60() || isModelx300()) && isTl1VerSupport_5_2_FIX_VERSIONAndUp() && !isSupported(SupportItem.DMT)) {
    			return true;
    		}
    		break;
    	   case TOPOLOGY_TEST:
    	    	// TL1 6.0 on any non-DMT model.
    	    	if (isTl1VerSupport_6_0andUp() && !isSupported(SupportItem.DMT)) {
    	    			return true;
    	    	}
    	    	break;
    	   case CO_FED_REPEATERS:
    	    	// SDU4xx cards qualify separately from TL1 7.1, without the DMT exclusion.
    	    	if (((isModelx300() || isModel60() || isModel58R()) && isTl1VerSupport_6_0andUp() && !isSupported(SupportItem.DMT))
    	    			|| (isSDU4xx() && isTl1VerSupport_7_1_0andUp())) {
    	    			return true;
    	    	}
    	    	break;
    	   case DUO:
     	    	// x300, ML60 or ML58R from 6.0, except 7xx.
     	    	if (((isModelx300() || isModel60() || isModel58R()) && isTl1VerSupport_6_0andUp() && !isModel700())) {
     	    			return true;
     	    	}
     	    	break;
    	   case EWL_TOTAL:
    		// TL1 6.0 or above, any model.
    		if (isTl1VerSupport_6_0andUp()) {
    			return true;
    		}
    		break;
    	   case ML638_GBE_PORT_AUTO_MODE:
    	    	// ML638 from TL1 6.0.
    	    	if (isTl1VerSupport_6_0andUp() && isModel638()) {
    	    		return true;
    	    	}
    	    	break;
    	    case CES:
    			// ML658 and ML654 are compared directly with the model and need 6.1; ML650S needs
    			// 6.11 or above; ML750 needs no revision.
    			if ((isTl1VerSupport_6_1andUp() && (model == NEModel.ML658 || model == NEModel.ML654))
    					|| (isFixRelease6_1andUp() && isModel650S())
    					|| isModel750()) {
    				return true;
    			}
    			break;
    		case REPEATERS_SW_DOWNLOAD:
    			// SDU3xx, ML60 or SDU4xx from TL1 6.1.
    			if ((isSDU3xx() || isModel60() || isSDU4xx()) && isTl1VerSupport_6_1andUp()) {
    				return true;
    			}
    			break;
    		case MAV_SW_DOWNLOAD:
    			// SDU3xx or SDU4xx from TL1 6.1.
    			if ((isSDU3xx() || isSDU4xx()) && isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;
    		case SMODES_WITH_ERATES_VISIBLE:
    			// TL1 6.1 or above, any model.
    			if (isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;
    		case LAG_MODE_FLT:
    			// Returns false on this branch and falls to false otherwise, so the item is never
    			// reported.
    			if ((isSDU3xx() || isSDU4xx()) && isTl1VerSupport_6_1andUp()) {
    				return false;
    			}     			 
    			break;
    		case ETH_IFALIAS:
    			// TL1 6.1 or above, any model.
    			if (isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;
    		case HSL_LLCFTRGTH:
    			// ML60, SDU3xx or SDU4xx from TL1 6.1.
    			if ((isModel60() || isSDU3xx() || isSDU4xx()) && isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     
    			break;
    		case SFP_INVENTORY:
    			// TL1 6.1 or above, any model.
    			if (isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;
    		case RESTORE_BW:
    			// TL1 6.1 with SDU3xx, SDU4xx, ML60 or ML58R.
    			if (isTl1VerSupport_6_1andUp() && (isSDU3xx() || isSDU4xx() || isModel60() || isModel58R())) {
    				return true;
    			}     			 
    			break;
    		case AUTOS_OF_SFP:
    			// Needs TL1 6.1 or above, one of ML638, ML668, ML688 or the ML698 models, and
    			// "AUTOSFP" in the feature string.
    			if (isTl1VerSupport_6_1andUp() && (isModel638() || isML668() || isML688() || isModel698()) && isFeatureSupported(Feature.AUTOSFP)) {
    				return true;
    			}     			 
    			break;
    		case CPE_3RD_PARTY:
    			// TL1 6.1 or above, any model.
    			if (isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;	
            case ML40_CPE:
            	// TL1 6.1 or above, any model.
            	if (isTl1VerSupport_6_1andUp()) {
            		return true;
            	}
            	break;
    		case MLP_OPERATE_TONE_MULTIPLE:
    			// Any model from 6.1; from 6.0, only SDU3xx cards, ML60 or ML58R.
    			if (isTl1VerSupport_6_1andUp() || (isTl1VerSupport_6_0andUp() && (isSDU3xx() || isModel60() || isModel58R()))) {
    				return true;
    			}     			 
    			break;
    		case MLP_OPERATE_TONE_REGULAR:
    			// ML60 or ML58R from TL1 6.0.
    			if (isModel60() || isModel58R()) {
    				if (isTl1VerSupport_6_0andUp()) {
    				return true;
    				}
    			}     			 
    			break;
    		case PFU_AUTOMAPMLP:
    			// ML60 from TL1 6.0.
    			if (isTl1VerSupport_6_0andUp() && isModel60()) {
    				return true;
    			}     			 
    			break;
    		case ETH_3_4_MODE_1000M_FULL:
    			// SDU3xx from TL1 6.1.
    			if (isSDU3xx() && isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;
    		case BRIDGE_LIMIT_HDLR:
    			// ML60 from 6.1 without an SDU4xx card, or any 7xx or ML530.
    			if ((isModel60() && isTl1VerSupport_6_1andUp()&& !isSDU4xx()) || isModel700() || isModel500()) {
    				return true;
    			}     		
    			break;
    		case LAG_BALANCE:
    			// SDU4xx from TL1 6.5.
    			if (isTl1VerSupport_6_1_2andUp() && isSDU4xx()) {
    				return true;
    			}     			 
    			break;
    		case PROTECTED_PORT_BRIDGE:
    			// SDU3xx or ML698 from 6.1; SDU4xx only from 6.6, the 6.1.2 fix revision.
    			if ((isTl1VerSupport_6_1andUp() && (isSDU3xx() || isModel698())) || (isTl1VerSupport_6_1_2_FixandUp() && isSDU4xx())) {
    				return true;
    			}
    			break;
    		case PROTECTED_PORT_ETH:
    			// ML688 from TL1 6.1.
    			if (isTl1VerSupport_6_1andUp() && isML688()) {
    				return true;
    			}     			 
    			break;
    		case VENDOR:
    			// TL1 6.1 or above, any model.
    			if (isTl1VerSupport_6_1andUp()) {
    				return true;
    			}     			 
    			break;
    		case SDU400_CARD:
    			// From here through DUAL_SETUP, most items need an SDU4xx card with TL1 6.5 or
    			// above. SDU44X_CARD narrows the card to SDU440/SDU440G, and the two redundancy
    			// items also exclude ML230.
    			if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
    				return true;
    			}     
    			break;
    		case SDU44X_CARD:
    			if (isSDU44x() && isTl1VerSupport_6_1_2andUp()){
    				return true;
    			}     
    			break;
    		case L2_IN_OUT_INST:
    			if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
    				return true;
    			}     
    			break;
     		case RULE_SDU_4xx:
    			if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
    				return true;
    			}     
    			break;
    			
        	case SDU_REDUNDANT_CARD:
        		// ML230 is excluded even with an SDU4xx card.
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp() && !isModel230()) {
        			return true;
        		}
        		break;
        	case REDUNDANT_FACILITY:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp() && !isModel230()) {
        			return true;
        		}
        		break;
        	case ASERVICE:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()){
        			return true;
        		}
        		break;
        	case WEIGHT_EVC_SERVICES:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
        			return true;
        		}
        		break;
     	    case ARULE:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
        			return true;
        		}
        		break;
        	case SERVICE_SUBSCRIPTION:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
        			return true;
        		}
        		break;
        	case PRIORITY_EVC_SERVICES:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
        			return true;
        		}
        		break;
        	case ETH_MAP:
        		if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
        			return true;
        		}
        		break;
            case DUAL_SETUP:
            	if (isSDU4xx() && isTl1VerSupport_6_1_2andUp()) {
                    return true;
            	}
            	break;
            case MLP_OPERATE_LOOPBACK:
            	// Exact matches on 6.01 or 6.11, any ML698, SDU4xx from 6.6, or ML60 from 6.2. For
            	// example, an ML61 with no SDU4xx card passes at "6.01", fails at "6.05" and
            	// passes again at "6.2".
            	if (isTl1VerSupport_6_01() || isTl1VerSupport_6_11() || isModel698() || (isTl1VerSupport_6_1_2_FixandUp() &&  isSDU4xx() ) || ((isTl1VerSupport_6_2_0andUp() &&  isModel60() ))) {
                    return true;
            	}
            	break;
            case R6_0_FIX:
            	// Exact match on 6.01 only; "6.1" or "6.02" gives false.
            	if (isTl1VerSupport_6_01()) {
                    return true;
            	}
            	break;
            case R6_1_FIX:
            	// Exact match on 6.11 only.
            	if (isTl1VerSupport_6_11()) {
                    return true;
            	}
            	break;
            	
            case ERATES_FOR_MLP:
            	// SDU4xx from 6.6, or any model from 7.0.
            	if ((isTl1VerSupport_6_1_2_FixandUp() &&  isSDU4xx() ) || isTl1VerSupport_7_0andUp()) {
                    return true;
            	}
            	break;
            case ING_BURST:
              	// && binds first. ML60 or ML58R pass when any of the three revision tests holds,
              	// which together amount to TL1 6.11 or above. Any 7xx, ML530 or SDU4xx, or a
              	// feature string containing "M97", also qualifies.
              	if (((isTl1VerSupport_6_11() || isTl1VerSupport_6_2_0andUp() || isFixRelease6_1andUp()) && (isModel60() || isModel58R()))  ||
              			isModel700() || isModel500() || isFeatureSupported(Feature.M97) || isSDU4xx()) {
                    return true;
            	}
              	break;

            case BWPROFILE_DESCR:			
             	// Three alternatives: 6.8 and above with an SDU3xx/SDU4xx card, 6.8 and above with
             	// ML640, ML640G or the ML650 family, or ML740/ML750 at any revision.
             	if ((isTl1VerSupport_6_8_0andUp() && (isSDU4xx() || isSDU3xx())) ||
            		(isTl1VerSupport_6_8_0andUp() && (isModel640() || isModel640G()|| isModel650())) ||
            		isModel740() || isModel750()){
              			return true;
              	}
             	break;
            case CES_CLOCKONLY:			
                 // && binds first: (6.8 and above with ML658, ML654 or ML650S), or ML750.
                 if (isTl1VerSupport_6_8_0andUp() && (model == NEModel.ML658 || model == NEModel.ML654 || isModel650S()) || isModel750()){
                   			return true;
                   	}
                  	break;
            case SW_KEY:
            	// Reported false for every element.
            	return false;
            case ACL_SUBNET_TELNET_CLI:
            	// TL1 7.0 or above, any model.
            	if (isTl1VerSupport_7_0andUp()){
            		return true;
            	}
            	break;
            case MITOP_SFP:
            	// Needs TL1 7.0 and the SFP file to be absent when the class was loaded.
            	if (isTl1VerSupport_7_0andUp() && !isMitopFileExist ){
            		return true;
            	}
            	break;
            case MAC_FILTERING:
            	// ML60 from 7.0, or any 7xx or ML530.
            	if ((isTl1VerSupport_7_0andUp() && isModel60()) || isModel700() || isModel500()){
            		return true;
            	}
            	break;
            case PWE:
            	// ML650S from 7.0, or ML750.
            	if ((isTl1VerSupport_7_0andUp() && isModel650S()) || isModel750()) {
            		return true;
            	}
            	break;
            case SYSLOG:
            	// Needs TL1 7.0 and the syslog file to be absent at class load.
            	if (isTl1VerSupport_7_0andUp() && !isSyslogFileExist){
            		return true;
            	}
            	break;
            case SSM:
            	// isSDU455G returns false for every card, so only the ML650S branch can hold.
            	if ((isTl1VerSupport_7_0andUp() && isModel650S()) || (isTl1VerSupport_7_1_2andUp() && isSDU455G())) {
            		return true;
            	}
            	break;
            case SYS_STANDARD:
            	// ML650S or the ML650 family from 7.0, or ML750.
            	if ((isTl1VerSupport_7_0andUp() && (isModel650S()|| isModel650())) || isModel750()){
            		return true;
            	}
            	break;
            case RDSS:
            	// ML60 models except ML698 and ML688 from 7.0, or SDU4xx cards from 7.1.
            	if  ((isTl1VerSupport_7_0andUp() && isModel60() && (!isModel698() && !isModel688())) || 
            			(isTl1VerSupport_7_1_0andUp() && isSDU4xx()))  {
            		return true;
            	}
            	break;
            case VLAN_ISOLATED_PORT:
            	// SDU4xx from TL1 7.05.
            	if (isTl1VerSupport_7_0_5andUp() && isSDU4xx()){
            		return true;
            	}
            	break;
            case BRIDGE_AUTOWEIGHT:
            	// isModel65xOrG is the ML650 family, including ML650S. ML740 and ML750 need no
            	// revision.
            	if ((isTl1VerSupport_7_0_5andUp() && (isModel640() || isModel65xOrG())) ||
            			isModel740() || 
            			isModel750()){
            		return true;
            	}
            	break;
            case LICENSE_DRB:
            	// ML60 or the ML650 family from TL1 7.05.
            	if (isTl1VerSupport_7_0_5andUp() && (isModel60() || isModel65xOrG())){
            		return true;
            	}
            	break;
            case SYS_STATS:
            	// TL1 7.05 or above, any model.
            	if (isTl1VerSupport_7_0_5andUp()) {
            		return true;
            	}
            	break;
            case BANNER:
            	// TL1 7.05 or above, any model.
            	if (isTl1VerSupport_7_0_5andUp()) {
            		return true;
            	}
            	break;
            case SEALING_SYSTEM:
            	// Every model except 62xi.
            	if (!isModel62xi()) {
            		return true;
            	}
            	break;  
            case Y1731:
                // TL1 7.1 with ML60, SDU4xx, 7xx or ML530.
                if (isTl1VerSupport_7_1_0andUp() && (isModel60() || isSDU4xx() || isModel700() || isModel500())) {
                            return true;
            }
            	break;
            case IGMP:
                // The M97 feature from TL1 7.1, or SDU450/SDU450G cards at any revision.
                if ((isTl1VerSupport_7_1_0andUp() && isFeatureSupported(Feature.M97)) || isSDU45x()) {
                            return true;
            }
                    break;
            case MGMTCOS:
                // && binds first: (7.1 and above with ML60), or any 7xx or ML530.
                if (isTl1VerSupport_7_1_0andUp() && (isModel60()) || isModel700() || isModel500()){
                      return true;
              }
              break;
             case DDM:
                // TL1 7.1 on any model except 62xi.
                if (isTl1VerSupport_7_1_0andUp() && !isModel62xi()) {
                        return true;
                }
                 break;
             case SDU450_CARD:
                // SDU450 or SDU450G cards.
                if (isSDU45x()) {
                    return true;
            	}
            break;
             case SDU455_CARD:
                 // isSDU455G returns false for every card type, so this item is not reported.
                 if (isSDU455G()) {
                     return true;
                 }
                 break;
                 
             case DMT:
            	 // DMT and ML70_CARD both reduce to the 7xx test.
            	 if (isModel700()) {
            		 return true;
            	 }
            	 break;
            case ML70_CARD:
            	 // Same test as DMT.
            	 if (isModel700()) {
           		 return true;
            	 }
            	 break;
            case CFM_STATISTICS:
            	 // TL1 7.12 or above, any model.
            	 if (isTl1VerSupport_7_1_2andUp()) {
            	        return true;
            	    }
            	    break;
	    case ML500_CARD:
            	 // Only ML530.
            	 if (isModel500()) {
           		 return true;
            }
            break;
        case SHDSL_MIB:
            // Everything except ML530 and 7xx.
            return !(isModel500() || isModel700());

        case EFM_CU_MIB:
            // Same condition as SHDSL_MIB.
            return !(isModel500() || isModel700());
        
        case MLU_CARD_WITH_64_MLPS:
            // isModel2300 covers ML2300 and ML230; TL1 7.2 or above is required.
            if ((isModel2300() && isTl1VerSupport_7_2_0andUp())) {
                return true;
            }
            break;
        case ERPS:
                // SDU450/SDU450G from 7.2, or any SDU4xx from 7.25.
                if ((isSDU45x() && isTl1VerSupport_7_2_0andUp()) ||
                	(isSDU4xx() && isTl1VerSupport_7_2_5andUp())) {
                  return true;
            }
            break;
        case DALMETRO_ALARM:
            // 7xx from 7.14, or any model from 7.2.
            if ((isTl1VerSupport_7_1_4andUp() && isModel700()) || isTl1VerSupport_7_2_0andUp()) {
            	return true;
            }
            break;
        case DHCP:
            // ML530 or ML60 from TL1 7.3.
            if (isTl1VerSupport_7_3_0andUp() && (isModel500() || isModel60())) {
            	return true;
            }
            break;
	case CWMP:
    		// Same condition as DHCP.
    		if (isTl1VerSupport_7_3_0andUp() && (isModel500() || isModel60())) {
    			return true;
    		}
    		break;
	case MACLPBK:
	    // Also needs the 2G flag, which stays false until setIs2GModel(true) is called.
	    if (isML640OrML650() && isTl1VerSupport_7_3_0andUp() && is2GModel) {
		return true;
	    }
	    break;
	case USER_PROFILE_CAP:
	    // Window [7.3, 8.0): "7.3" passes, while "8.0" fails because isTl1VerSupport_8_0 is a
	    // lower-bound test.
	    if (isTl1VerSupport_7_3_0andUp() && !isTl1VerSupport_8_0()) {
	    	return true;
	    }
	    break;
	case RESTOREBWTH2:
		    // SDU4xx from 7.25, or ML60 from 7.3.
		    if ((isTl1VerSupport_7_2_5andUp() && isSDU4xx()) ||
		    		(isTl1VerSupport_7_3_0andUp() && isModel60())) {
		    	return true;
		    }
		    break;
	case VLANS_TRANSLATION: 
		    // SDU450 or SDU450G from TL1 7.3.
		    if (isTl1VerSupport_7_3_0andUp() && (isSDU450() || isSDU450G())) {
			return true;
		    }
		    break;
	case SETUPASCIIFORM:
	    // TL1 7.3 or above, any model.
	    if (isTl1VerSupport_7_3_0andUp()) {
		return true;
	    }
	    break;
            
        }
        // Reached by every case that breaks and by any SupportItem without a case.
        return false;
    }


    /**
     * Pattern shared by the TL1 helpers below: a null revision gives false; otherwise the string
     * is parsed and compared. A non-numeric string makes new Double throw NumberFormatException to
     * the caller. Despite the name, the comparison is inclusive, so "5.01" passes.
     */
    private boolean isTl1VerGreaterThan501() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_SECOND_VERSION_TL1_REV;
    }

    /**
     * Inclusive 5.02: "5.02" passes and "5.01" fails.
     */
    private boolean isTl1VerGreaterThan502() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_THIRD_VERSION_TL1_REV;
    }
    
    /**
     * Inclusive 5.03. It is paired with isTl1VerSmallerThan510 to form the [5.03, 5.1) window used
     * for HSL PM and MLP PBO on ML60.
     */
    private boolean isTl1VerGreaterThan503() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_FOURTH_VERSION_TL1_REV;
    }

    /**
     * Strict upper bound 5.1. A null TL1 gives false, so a window built from two helpers fails on
     * null rather than passing.
     */
    private boolean isTl1VerSmallerThan510() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver < R_5_0_QUEST_FIRST_VERSION_TL1_REV;
    }

    /**
     * Inclusive 5.1 lower bound, the counterpart of isTl1VerSmallerThan510.
     */
    private boolean isTl1VerGreaterThan510() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 5.0 release version is 5.1.
        return dTl1Ver >= R_5_0_QUEST_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Strict bound below 5.2, used with isTl1VerGreaterThan510 for the TCA history window.
     */
    private boolean isTl1VerSmallerThan520() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver < R_5_0_A_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Inclusive 5.2: "5.2" passes.
     */
    private boolean isTl1VerGreaterThan520() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 5.2 release version is 5.2.
        return dTl1Ver >= R_5_0_A_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerGreaterThan550() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 5.5 release version is 5.5.
        return dTl1Ver >= R_5_1_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSmallerThan550() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 5.5 release version is 5.5.
        return dTl1Ver < R_5_1_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_5_2andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 5.2 release version is 5.6.
        return dTl1Ver >= R_5_2_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Exact double match with 5.61: "5.610" matches because it parses to the same value, but "5.6"
     * and "5.62" do not.
     */
    public boolean isTl1VerSupport_5_2_FIX_VERSION() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The fix version for the first 5.2 release - should be 5.61
        return dTl1Ver == R_5_2_FIX_FIRST_VERSION_REV;
    }
    
    /**
     * Inclusive 5.61, used for HSL rate adjustment.
     */
    public boolean isTl1VerSupport_5_2_FIX_VERSIONAndUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The fix version or above, for the first 5.2 release - should be 5.61
        return dTl1Ver >= R_5_2_FIX_FIRST_VERSION_REV;
    }
    
    @Override
    public boolean isTl1VerSupport_6_0andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.0 release version is 6.0.
        return dTl1Ver >= R_6_0_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_6_1andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.1 release version is 6.1.
        return dTl1Ver >= R_6_1_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_6_1_2() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.1.2 release version is 6.5 version
        return dTl1Ver == R_6_1_2_FIRST_VERSION_TL1_REV;
    }
    
    @Override
    public boolean isTl1VerSupport_6_1_2andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.1.2 release version is 6.5 version.
        return dTl1Ver >= R_6_1_2_FIRST_VERSION_TL1_REV;
    }
    
    @Override
    public boolean isTl1VerSupport_6_2_0andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.2.0 release version is 6.2
        return dTl1Ver >= R_6_2_0_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Exact match on 6.2 only.
     */
    public boolean isTl1VerSupport_6_2_0() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.2.0 release version is 6.2
        return dTl1Ver == R_6_2_0_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_6_1_2_FixandUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.1.2 release Fix version has rev of 6.6.
        return dTl1Ver >= R_6_1_2_Fix_FIRST_VERSION_TL1_REV;
    }
    /**
     * Exact match on 6.6 only.
     */
    public boolean isTl1VerSupport_6_1_2_Fix() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.1.2 release Fix version has rev of 6.6.
        return dTl1Ver == R_6_1_2_Fix_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_7_0andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_0_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_7_0_5andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= 7.05;
    }

    @Override
    public boolean isTl1VerSupport_7_1_0andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_1_0_FIRST_VERSION_TL1_REV;
    }
    
    @Override
    public boolean isTl1VerSupport_7_1_2andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_1_2_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Inclusive 7.13.
     */
    public boolean isTl1VerSupport_7_1_3andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_1_3_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_7_1_4andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_1_4_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_7_1_5andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_1_5_FIRST_VERSION_TL1_REV;
    }
    
    @Override
    public boolean isTl1VerSupport_7_2_0andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_2_0_FIRST_VERSION_TL1_REV;
    }

    @Override
    public boolean isTl1VerSupport_7_2_5andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_2_5_FIRST_VERSION_TL1_REV;
    }
    
    @Override
    public boolean isTl1VerSupport_7_3_0andUp() {
        if (tl1Ver == null) {
            return false;
        }
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_7_3_0_FIRST_VERSION_TL1_REV;
    }
    
    
    /**
     * Inclusive 6.8; "6.9" and "7.0" pass.
     */
    public boolean isTl1VerSupport_6_8_0andUp() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.8 release version is 6.80.
        return dTl1Ver >= R_6_8_0_FIRST_VERSION_TL1_REV;
    }

    /**
     * Exact match on 6.8.
     */
    public boolean isTl1VerSupport_6_8_0() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.8 release version is 6.80.
        return dTl1Ver == R_6_8_0_FIRST_VERSION_TL1_REV;
    }


    /**
     * Exact match on 6.9.
     */
    public boolean isTl1VerSupport_6_9_0() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.9 release version is 6.90.
        return dTl1Ver == R_6_9_0_FIRST_VERSION_TL1_REV;
    }

    /**
     * Despite having no "andUp" in its name, it holds for every revision at or above 8.0, such as
     * "8.1".
     */
    public boolean isTl1VerSupport_8_0(){
	if (tl1Ver == null) {
	    return false;
	}
	double dT11Ver = new Double(tl1Ver);
	//The first 8.0 release version is 8.0.0
	return dT11Ver >= 8.0;
    }

    /**
     * ML100 family: ML100L, ML100E and both E1 variants.
     */
    public boolean isModel100() {
        return (isModel100l() || isModel100e() || isModel100e1());
    }

    @Override
    public boolean isModel50() {
        return (isModel51() || isModel52() || isModel54() || isModel58());
    }

    @Override
    public boolean isModel60() {
        return (isModel61() || isModelOld62() || isModel62x() || isModel64() || isModel68() || isModel650S() 
        		|| isModel698() || isModel62xi());
    }

    /**
     * Union of ML50, ML60, 7xx and ML530.
     */
    private boolean isModelxx() {
        return (isModel50() || isModel60() || isModel700() || isModel500());
    }
    @Override
    public boolean isModelP2P() { 
        return (isModel60() || isModel700() || isModel500());
    }

    private boolean isModel100l() {
        return (model == NEModel.ML100L);
    }


    private boolean isModel100e() {
        return (model == NEModel.ML100E);
    }

    private boolean isModel1500() {
        return (model == NEModel.ML1500);
    }
    
    @Override
    public boolean isModel500() {
        return (model == NEModel.ML530);
    }

    /**
     * Both E1 variants of the ML100.
     */
    private boolean isModel100e1() {
        return ((model == NEModel.ML100E_E1) || (model == NEModel.ML100E1));
    }

    private boolean isModel51() {
        return ((model == NEModel.ML51) || (model == NEModel.ML51_OLD));
    }

    private boolean isModel52() {
        return ((model == NEModel.ML52N) || (model == NEModel.ML52) || (model == NEModel.ML52N_OLD) || (model == NEModel.ML52_OLD));
    }

    private boolean isModel54() {
        return ((model == NEModel.ML54N) || (model == NEModel.ML54C) || (model == NEModel.ML54N_OLD) || (model == NEModel.ML54C_OLD));
    }

    private boolean isModel58() {
        return ((model == NEModel.ML58N) || (model == NEModel.ML58C) || (model == NEModel.ML58N_OLD) || (model == NEModel.ML58C_OLD));
    }

    /**
     * ML624, ML628 and ML628E, used for encapsulation over PPP from TL1 5.2.
     */
    private boolean isModel60WithPpp() {
        return ((model == NEModel.ML624) || (model == NEModel.ML628) || (model == NEModel.ML628E));
    }

    public boolean isModel61() {
        return ((model == NEModel.ML61) || (model == NEModel.ML611) || (model == NEModel.ML621));
    }

    @Override
    public boolean isMLNotSupportL1() {
        return (model == NEModel.ML530);
    }
    
    @Override
    public boolean isModelOld62() {
        return ((model == NEModel.ML62N) || (model == NEModel.ML62) || (model == NEModel.ML62P) || (model == NEModel.ML612) || (model == NEModel.ML622) || (model == NEModel.ML642));
    }

    /**
     * ML60 models with FPGA-based egress limiting, including the ML698 pair.
     */
    private boolean isModel60WithFpga() {
        return ((model == NEModel.ML624) || (model == NEModel.ML628) || (model == NEModel.ML638) || (model == NEModel.ML688) || (model == NEModel.ML628E) || (isModel698()) || (model == NEModel.ML684));
    }

    @Override
    public boolean isModel640() {
        return ((model == NEModel.ML642) || (model == NEModel.ML644) || (model == NEModel.ML648));
    }
    
    @Override
    public boolean isModel60or1300() {
        return (isModel60() || isModelx300());
    }

    @Override
    public boolean isModel658SameAs640() {
        return (((model == NEModel.ML658) || (model == NEModel.ML654) || isModel650S()) && isTl1VerSupport_6_1andUp());
    }
    
    @Override
    public boolean isModel650() {
        return (model == NEModel.ML658) || (model == NEModel.ML654) || isModel650S();
    }

    @Override
    public boolean isModel650S() {
        return (model == NEModel.ML658S) || (model == NEModel.ML654S);
    }
    
    @Override
    public boolean isModel65xOrG() {
    	return (isModel650());
    }
    
    public boolean isModel640G() {
        return ((model == NEModel.ML648G) || (model == NEModel.ML644G));
    }

    /**
     * ML64 sub-family. ML614, ML624, ML644, ML644G and ML654 are in it too, so those models also
     * belong to ML60.
     */
    private boolean isModel64() {
        return ((model == NEModel.ML64) || (model == NEModel.ML64N) ||
                (model == NEModel.ML64C) || (model == NEModel.ML64L) ||
                (model == NEModel.ML64P) || (model == NEModel.ML64Q) ||
                (model == NEModel.ML64T) || (model == NEModel.ML64D) ||
                (model == NEModel.ML614) || (model == NEModel.ML624) ||
                (model == NEModel.ML644) || (model == NEModel.ML644G) || (model == NEModel.ML654));
        }

    @Override
    public boolean isModel68() {
        return ((model == NEModel.ML68) || (model == NEModel.ML68N) ||
                (model == NEModel.ML68C) || (model == NEModel.ML68Q) ||
                (model == NEModel.ML68D) || (model == NEModel.ML68P) ||
                (model == NEModel.ML68F) || (model == NEModel.ML68T) ||
                (model == NEModel.ML68G) || (model == NEModel.ML68M) ||
                (model == NEModel.ML58R) || (model == NEModel.ML628) ||
                (model == NEModel.ML638) || (model == NEModel.ML648) ||
                (model == NEModel.ML648G) || (model == NEModel.ML658) ||
                (model == NEModel.ML668) || (model == NEModel.ML678) ||
                (model == NEModel.ML658S) || (model == NEModel.ML688) || (model == NEModel.ML628E) || (model == NEModel.ML684));
    }
    
    public boolean isModel688() {
	return(model == NEModel.ML688);
    }

    @Override
    public boolean isModel58R() {
        return (model == NEModel.ML58R);
    }

    @Override
    public boolean isModel58N() {
        return (model == NEModel.ML58N);
    }
    @Override
    public boolean isModel698() {
        return model == NEModel.ML698 || (model == NEModel.ML698G);
    }
    /**
     * ML60 models that carry SFP ports, checked by identity; ML58R is not listed.
     */
    private boolean isModel60WithSfp() {
        return ((model == NEModel.ML64P) || (model == NEModel.ML624) ||
                (model == NEModel.ML68P) || (model == NEModel.ML628) ||
                (model == NEModel.ML68G) || (model == NEModel.ML638) ||
                (model == NEModel.ML64Q) || (model == NEModel.ML644) ||
                (model == NEModel.ML68Q) || (model == NEModel.ML648) ||
                (model == NEModel.ML64T) || (model == NEModel.ML654) ||
                (model == NEModel.ML68T) || (model == NEModel.ML658) ||
                (model == NEModel.ML68C) || (model == NEModel.ML668) ||
                (model == NEModel.ML68M) || (model == NEModel.ML678) ||
                (model == NEModel.ML68D) || (model == NEModel.ML688) ||
                (isModel698()) || (model == NEModel.ML628E) ||
                (model == NEModel.ML654S) || (model == NEModel.ML658S) || (model == NEModel.ML684));
    }


    @Override
    public boolean isModelx300() {
        return ((model == NEModel.ML3000) || (model == NEModel.ML1300) || (model == NEModel.ML130) || (model == NEModel.ML1300_OLD) || (model == NEModel.ML130_OLD) || (model == NEModel.ML2300) || (model == NEModel.ML230));
    }
    
    /**
     * ML1300 and its OLD variant.
     */
    public boolean isModel1300Only() {
        return ((model == NEModel.ML1300) || (model == NEModel.ML1300_OLD));
    }
    
    /**
     * ML1300 or ML130, with their OLD variants.
     */
    public boolean isModel1000() {
        return isModel1300Only() || 
               isModel130nly();
    }
    
    /**
     * ML1300, ML1300_OLD and ML2300, without ML130, ML230 or ML3000.
     */
    public boolean isModelx300Only() {
        return ((model == NEModel.ML1300) || (model == NEModel.ML1300_OLD) || (model == NEModel.ML2300));
    }
    /**
     * ML130 and ML130_OLD, the same set as isModel130.
     */
    public boolean isModel130nly() {
        return ((model == NEModel.ML130) || (model == NEModel.ML130_OLD));
    }


    
    /**
     * Same set as isModel130nly and isModel130.
     */
    public boolean isModelx30Only() {
        return ((model == NEModel.ML130) || (model == NEModel.ML130_OLD));
    }


    private boolean isModel150() {
        return(model == NEModel.ML150);
    }

    @Override
    public boolean isModel130() {
	return(model == NEModel.ML130 || model == NEModel.ML130_OLD);
    }
    
    @Override
    public boolean isModel230() {
        return(model == NEModel.ML230);
    }
        
    @Override
	public boolean isModel2300Only() {
		return (model == NEModel.ML2300);
	}
	
	@Override
	public boolean isModel2300() {
		return (model == NEModel.ML2300 || model == NEModel.ML230);
	}
    
    
    
    @Override
    public boolean isModel638() {
        return(model == NEModel.ML638);
    }
    /**
     * Exact double equality: 2.1 passed as a literal matches, but a computed value that differs in
     * the last bits does not.
     */
    private boolean isMajorVersion2_1() {
        return majorVersion == 2.1;
    }

    /**
     * isMajorVersion2_0 and isMajorVersion2_00 both test exact equality with 2.0.
     */
    private boolean isMajorVersion2_0() {
        return majorVersion == 2.0;
    }

    private boolean isMajorVersion4_0() {
        return majorVersion == 4.0;
    }

    /**
     * Singles out 3.01 within the 3.0 line, for isFixRelease3_0ti.
     */
    private boolean isMajorVersion3_01() {
        return majorVersion == 3.01;
    }
    
    /**
     * Treats 3.01 as part of the 3.0 line; 3.02 or 3.5 would not match.
     */
    private boolean isMajorVersion3_00() {
        return (majorVersion == 3.0) || (majorVersion == 3.01);
    }

    /**
     * Inclusive lower bound, so 3.01, 4.0 and 5.0 all pass.
     */
    private boolean isMajorVersion3_00AndUp() {
        return (majorVersion >= 3.0);
    }

    /**
     * Inclusive lower bound; 4.0 fails and 5.0 passes.
     */
    private boolean isMajorVersion5_00AndUp() {
        return (majorVersion >= 5.0);
    }

    private boolean isMajorVersion2_00() {
        return majorVersion == 2.0;
    }


    /**
     * Minor 60 and above. isBVersion is its exact complement, so each minor version satisfies
     * exactly one of the two.
     */
    public boolean isSecurityMinorVersion() {
        return minorVersion >= SECURITY_MINOR_VERSION;
    }

    public boolean isBVersion() {
        return minorVersion < SECURITY_MINOR_VERSION;
    }
    
    /**
     * x300 or ML50 at major 3.0/3.01 with TL1 3.02 or above; a null TL1 gives false.
     */
    public boolean isFixRelease3_0() {
        if(tl1Ver == null) {
            return false;
        }
        double d_tl1Ver = new Double(tl1Ver);
        return (isModelx300() || isModel50()) && isMajorVersion3_00() && d_tl1Ver >= R_3_0_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Same as isFixRelease3_0, but with the 3.03 threshold.
     */
    public boolean isFixRelease3_0b() {
        if(tl1Ver == null) {
            return false;
        }
        double d_tl1Ver = new Double(tl1Ver);
        return (isModelx300() || isModel50()) && isMajorVersion3_00() && d_tl1Ver >= R_3_0_SECOND_VERSION_TL1_REV;
    }
    
    /**
     * Needs a non-null TL1 but does not parse it; the result depends only on the model family and
     * a major of exactly 3.01.
     */
    public boolean isFixRelease3_0ti() {
        if (tl1Ver == null) {
            return false;
        }
        return (isModelx300() || isModel50()) && isMajorVersion3_01();
    }
    
    /**
     * Uses tl1VerDouble, which maps null to -1, so a null TL1 never reaches 4.01. A non-numeric
     * string still throws.
     */
    private boolean isFixRelease_CHT() {
    		// MLxx/x300 from major version 3.00 with TL1 rev 4.01 and up
    		if ( ( (isModelxx() || isModelx300() ) && isMajorVersion3_00AndUp())  && (( tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV))) {
    			return true;
    		} 
    		// ML100 E1 with major version 4.0 and TL1 rev 4.01 and up
    		if (isModel100e1() && isMajorVersion4_0() && tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV ) {
    			return true;
    		}
    		return false;
    }

    /**
     * Same condition as is1500_150CombineGARelease: ML1500 or ML150 at 2.1 with TL1 2.03 or above.
     */
    public boolean is1500_150CombineFCSRelease() {
        if(tl1Ver == null) {
            return false;
        }
        double d_tl1Ver = new Double(tl1Ver);
        return (isModel1500() || isModel150()) && isMajorVersion2_1() && d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV;
    }

    /**
     * Same condition as is1500_150CombineFCSRelease.
     */
    public boolean is1500_150CombineGARelease() {
        if(tl1Ver == null) {
            return false;
        }
        double d_tl1Ver = new Double(tl1Ver);
        return  (isModel1500() || isModel150()) && isMajorVersion2_1() && d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV;
    }

    /**
     * Compares the card type directly; null matches none of the constants, and isSDU4xx handles
     * null itself.
     */
    private boolean isSDUSupportGigaEth() {
        return (sduCType == CardType.SDU_318G) || (sduCType == CardType.SDU_340) || (sduCType == CardType.SDU_340G) || (sduCType == CardType.SDU_340G_1) || (sduCType == CardType.SDU_320G) ||isSDU4xx();
    }


    /**
     * SDU_320 and SDU_320G; null gives false.
     */
    private boolean isSDU320() {
       
        if(sduCType == null) {
            return false;
        }
        
        return ((sduCType == CardType.SDU_320) || (sduCType == CardType.SDU_320G));
    }


    /**
     * The three SDU_340 variants; null gives false.
     */
    private boolean isSDU340() {
       
        if(sduCType == null) {
            return false;
        }
        
        return ((sduCType == CardType.SDU_340) || (sduCType == CardType.SDU_340G)|| (sduCType == CardType.SDU_340G_1));
    }

    @Override
    public boolean isSDU318() {
        if(sduCType == null) {
            return false;
        }
        
        return ((sduCType == CardType.SDU_318) || (sduCType == CardType.SDU_318A) || (sduCType == CardType.SDU_318G));
    }


    @Override
    public boolean isSDU3xx() {
        return isSDU318() || isSDU320() || isSDU340();
    }

    @Override
    public boolean isSDU4xx() {
        return isSDU440() || isSDU440G() || isSDU450() || isSDU450G() || isSDU455G();
    }
    
    @Override
    public boolean isSDU44x() {
        return isSDU440() || isSDU440G(); 
    }
    
    @Override
    public boolean isSDU440() {
        if (sduCType == null) {
            return false;
        }
        return (sduCType == CardType.SDU_440);
    }
    
    @Override
    public boolean isSDU4xxNotG() {
        return isSDU440() || isSDU450() || isSDU455G();
    }
    
    @Override
    public boolean isSDU440G() {
        if (sduCType == null) {
            return false;
        }
        return (sduCType == CardType.SDU_440G);
    }

    @Override
    public boolean isSDU45x() {
	return isSDU450G() || isSDU450();
    }
    
    @Override
    public boolean isSDU450G() {
        if (sduCType == null) {
            return false;
        }
        return (sduCType == CardType.SDU_450G);
    }
    
    @Override
    public boolean isSDU4xxG() {
        return isSDU440G() || isSDU450G();
    }
    public boolean isSDU450() {
        if (sduCType == null) {
            return false;
        }
        return (sduCType == CardType.SDU_450);
    }
    @Override
    public boolean isSDU455G() {
        return false;
    }

    @Override
    public boolean isSDU() {
        return isSDU3xx() || isSDU4xx();
    }
    
    public boolean isML530() {
        // Tests the card type, not the model, against the ML_530 card constant.
        if (sduCType == null) {
            return false;
        }
        return (sduCType == CardType.ML_530);
    }

    /**
     * True for the four CHS2000 card variants; null gives false.
     */
    private boolean isCH2000() {
       
        if(sduCType == null) {
            return false;
        }
        
        return (sduCType == CardType.CHS2000) ||
            (sduCType == CardType.CHS2000_19) ||
            (sduCType == CardType.CHS2000_23) ||
            (sduCType == CardType.CHS2000_ETSI);
    }


    @Override
    public boolean isFeatureSupported(StringEnumeration feature) {
        if(features == null) {
            return false;
        }
        
        return (features.indexOf(feature.toString()) != -1);
    }
    
    private double tl1VerDouble() {
    	// Returns -1 for null, so comparisons against positive thresholds are false. Parse errors
    	// are not caught.
    	if(tl1Ver == null) {
            return -1;
        }
    	return new Double(tl1Ver);
    }
    
    public boolean isModelNESupportVer(String ver) {
        // For ML640 models, the given version string must parse to 5.1 or above. Every other model
        // accepts any string without parsing it. A non-numeric string on an ML640 throws
        // NumberFormatException.
        boolean result;
        if(isModel640()) {
                result = new Double(ver) >= 5.1;
                
        } else
                result = true;
        
        return result;
        
}  
    @Override
    public boolean isSupportedDualSDU() {
    	return isTl1VerSupport_6_0andUp() && isModelx300();
    }
	@Override
	public String getTl1Ver() {
		// Returns the raw string, possibly null, not the parsed value.
		return tl1Ver;
	}
	
	/**
	 * Exact match on 6.1; "6.11" does not match.
	 */
	public boolean isTl1VerSupport_6_1() {
        if (tl1Ver == null) {
            return false;
        }

        double dTl1Ver = new Double(tl1Ver);
        //The first 6.1 release version is 6.1.
        return dTl1Ver == R_6_1_FIRST_VERSION_TL1_REV;
    }
	
	 public boolean isML628() {
	        // ML628 and its E variant.
	        return ((model == NEModel.ML628)||(model == NEModel.ML628E));
	    }
	 
	 public boolean isML638() {
	     return (model == NEModel.ML638);
	 }
       
	 public boolean isML668() {
		 return (model == NEModel.ML668);
	 }
	 
	 @Override
	 public boolean isML688() {
		 return (model == NEModel.ML688);
	 }

     public boolean isML684() {
         return (model == NEModel.ML684);
	 }
	  
    @Override
    public boolean isML42() {
	 return (model == NEModel.ML42);
	}
	
	 public boolean isML621() {
	     return (model == NEModel.ML621);
	 }
		
		 public boolean isML622() {
		     return (model == NEModel.ML622);
	 }
	
	 public boolean isML624() {
	     return (model == NEModel.ML624);
	 }
	  
    public boolean isML648() {
        return (model == NEModel.ML648);
    }
    public boolean isML658() {
	     return (model == NEModel.ML658);
	 }
    public boolean isML654() {
        return (model == NEModel.ML654);
    }
	
	 /**
	  * ML628, ML628E, ML658, ML654 or either ML698 model.
	  */
	 public boolean isML628Or658Or654Or698() {
	     return isML628() || isML658() || isML654() || isModel698();
	 }
	 
	 @Override
	 public boolean isModel62xi() {
		return((model == NEModel.ML622i) || (model == NEModel.ML624i) || (model == NEModel.ML621i));
	 }
	 
	 /**
	  * Exact match on 6.01.
	  */
	 public boolean isTl1VerSupport_6_01() {
	        if (tl1Ver == null) {
	            return false;
	        }

	        double dTl1Ver = new Double(tl1Ver);
	        //The first 6.0 release Fix version has rev of 6.01.
	        return dTl1Ver == R_6_01_FIRST_VERSION_TL1_REV;
	    }
	 
	 /**
	  * Exact match on 6.11.
	  */
	 public boolean isTl1VerSupport_6_11() {
	        if (tl1Ver == null) {
	            return false;
	        }

	        double dTl1Ver = new Double(tl1Ver);
	        //The first 6.1 release Fix version has rev of 6.11.
	        return dTl1Ver == R_6_11_FIRST_VERSION_TL1_REV;
	    }

	 /**
	  * Inclusive 6.11, so 6.2, 6.5 and later pass.
	  */
	 public boolean isFixRelease6_1andUp() {
		 	if (tl1Ver == null) {
	            return false;
	        }
	        double d_tl1Ver = new Double(tl1Ver);
	        return d_tl1Ver >= R_6_11_FIRST_VERSION_TL1_REV;
	 }
	 
	 @Override
	 public boolean isModel62x() {
			return ( isML628() || (model == NEModel.ML624) || (model == NEModel.ML622) || (model == NEModel.ML621) || isModel58R()
					|| (model == NEModel.ML622i) || (model == NEModel.ML624i) || (model == NEModel.ML621i));		 
	 }

	 /**
	  * Returns the current string, which may differ from the constructor argument after
	  * setFeatures.
	  */
	 public String getFeatures() {
		 return features;
	 }
	 
	 @Override
	 public void setFeatures(String features) {
		 this.features = features;
	 }

	 /**
	  * && binds first: (TL1 7.05 and above with minor above 5), or TL1 7.1 and above. For example,
	  * "7.05" with minor 6 is true, with minor 5 false, and "7.1" is true for any minor.
	  */
	 public boolean isSupportYearInAlarms() {
		 return isTl1VerSupport_7_0_5andUp() && getMinorVersion() > 5 || isTl1VerSupport_7_1_0andUp();
	 }
	 
	@Override
	public boolean isModel700() {
		return isModel750() || isModel740();
	} 
	
	@Override
	public boolean isModel740() {
		return model.toString().contains("74");
	} 
	
	@Override
	public boolean isModel750() {
		return model.toString().contains("75");
	}
	
	@Override
	public boolean isModel700CO() {
		return model.toString().endsWith("O");
	}
	
	@Override
	public boolean isModel700CPE() {
		return model.toString().endsWith("R");
	}
	
	@Override
	public boolean isModel748() {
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
	@Override
	public boolean isMLSupportConnectivity() {
		return model != NEModel.ML530;
	}
	
	/**
	 * The ML640 family or the ML650 family; MACLPBK also needs TL1 7.3 and the 2G flag.
	 */
	public boolean isML640OrML650() {
		return isModel640() || isModel650();
	}


	public boolean isIs2GModel() {
		return is2GModel;
	}
	
	/**
	 * The only way to set the 2G flag. It starts false, and among the switch cases only MACLPBK
	 * reads it.
	 */
	public void setIs2GModel(boolean is2GModel) {
		this.is2GModel = is2GModel;
	}

	/**
	 * Static, so callers can test any revision string against a threshold such as the public
	 * constants. Unlike the instance helpers, it catches parse failures and returns false. For
	 * example, ("7.2", 7.1) gives true and ("7.05", 7.1) gives false.
	 */
	public static boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev) {
	    if (tl1Ver == null) {
		return false;
	    }
		
	    try {
		double dTl1Ver = new Double(tl1Ver);
		return dTl1Ver >= tl1Rev;
	    } catch (Exception e) {
		return false;
	    }
	}
	
/**
 * Strictly greater, despite the name: ("5.5", 5.5) gives false and ("5.6", 5.5) gives true. Null
 * or unparsable text gives false.
 */
public static boolean compareTl1VerSupportEqualAndDown(String tl1Ver, double tl1Rev) {
	    if (tl1Ver == null) {
		return false;
	    }
		
	    try {
		double dTl11Ver = new Double(tl1Ver);
		// Return false if tl1Ver=tl1Requires;
		return dTl11Ver > tl1Rev;
	    } catch (Exception e) {
		return false;
	    }
	}

/**
 * Compares a "major/minor" string with a version pair. The part before the first slash is read as
 * a double and the next part as an int; missing parts count as 0. It returns true if the major is
 * higher, or equal with a strictly higher minor.
 */
public static boolean compareTl1VerSupportEqualAndDown(String revSw, double majorVersion, int minorVersion) {
    if (revSw == null) {
	return false;
    }
	
    double revMajor; 
    int revMinor;
    try {
    	// Without a slash, split returns the whole text as one element, so the minor stays 0. For
    	// example, "5.0" against (4.0, 99) is true.
    	String[] revVerSplit = revSw.split("/");
    	
    	revMajor = revMinor = 0;
    	if (revVerSplit.length > 0) {
    		revMajor = Double.valueOf(revVerSplit[0]);
    	}
    	if (revVerSplit.length > 1) {
    		revMinor= Integer.valueOf(revVerSplit[1]);
    	}
    	if (revMajor > majorVersion) {
    		return true;
    	}
    } catch (Exception e) {
    	return false;
    }
    // Reached only when the major is not higher. An equal major defers to the minor, so "4.0/12"
    // against (4.0, 10) is true and against (4.0, 12) is false; a lower major gives false.
    return (revMajor == majorVersion) && (revMinor > minorVersion);
}

@Override
public boolean isModel6416() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_7_4_5andUp() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isHWBandwidthUnlimited() {
    return isModel6416() || isSDU44x() && isTl1VerSupport_7_1_2andUp() || isSDU45x() || 
           (isTl1VerSupport_7_4_5andUp() && (isML648() || model == NEModel.ML658S));
}

@Override
public boolean isModel6416E() {
        // mainitener should override - not supported
        return false;
}

@Override
public boolean isModelNgn() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_8_0andUp() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModelICpe() {
    // mainitener should override - not supported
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
    // mainitener should override - not supported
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
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel6xxD() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel68xxES() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel69xxES() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel69xxE() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel530E() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel540E() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_8_2_0andUp() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_8_2_1andUp() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_8_2_3andUp() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isModel2316() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_8_2_4andUp() {
    // mainitener should override - not supported
    return false;
}

@Override
public boolean isTl1VerSupport_8_3_0andUp() {
    // mainitener should override - not supported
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
