/*
 * Turns queries on a ProductSupport object into int capability codes, one getter per capability.
 * Most getters ask isSupported for a single SupportItem and return 3 when it is supported and 1
 * when it is not. A few combine two items, invert the test, return a fixed constant, or test model
 * and TL1 version predicates instead of items. getSysAlarmSupport adds a middle code of 2 taken
 * from isFutureSupported. Nothing is cached, so every call queries the wrapped object again and
 * reflects whatever it reports at that moment.
 */
package com.zalvaLix.version;

import com.dalmetro.version.SupportItem;

/**
 * Checked across all getters, every result is 1, 2 or 3. Only getSysAlarmSupport can return 2, so
 * code that receives these values through MLSupport can compare against 3 to test for a supported
 * capability.
 */
public class MLSupportView implements MLSupport {
  /**
   * The single source of answers for every non-constant getter; it is assigned once in the
   * constructor and never reassigned in this class. A null here is not rejected, so the first
   * getter that dereferences it throws NullPointerException, while the constant getters still
   * return normally.
   */
  private ProductSupport productSupport;

  /**
   * Keeps the given reference instead of copying any answers out of it, so if that object's
   * answers change, the next getter call sees the new result.
   */
  public MLSupportView(ProductSupport productSupport) {
    this.productSupport = productSupport;
  }

  /**
   * Tests CRAFT_ENABLE even though the method name says disable: it returns 3 when CRAFT_ENABLE is
   * supported and 1 when it is not.
   */
  public int getCraftDisableSupport() {
    return productSupport.isSupported(SupportItem.CRAFT_ENABLE) ? 3 : 1;
  }

  public int getTL1VersionSupport() {
    return productSupport.isSupported(SupportItem.TL1_VER) ? 3 : 1;
  }

  public int getExtCTRLSupport() {
    return productSupport.isSupported(SupportItem.EXT_CTRL) ? 3 : 1;
  }

  public int getOfficeAlarmSupport() {
    return productSupport.isSupported(SupportItem.OFFICE_ALARM) ? 3 : 1;
  }

  public int getMLUAutoProvSupport() {
    return productSupport.isSupported(SupportItem.MLU_CARD_AUTO_PROV) ? 3 : 1;
  }

  public int getMLUProtSupport() {
    return productSupport.isSupported(SupportItem.MLU_CARD_PROT) ? 3 : 1;
  }

  public int getSDUAutoUpgSupport() {
    return productSupport.isSupported(SupportItem.SDU_CARD_AUTO_UPGRADE) ? 3 : 1;
  }

  public int getCPEAutoUpgSupport() {
    return productSupport.isSupported(SupportItem.CPE_AUTO_UPGRADE) ? 3 : 1;
  }

  public int getSDUProtSupport() {
    return productSupport.isSupported(SupportItem.SDU_CARD_PROT) ? 3 : 1;
  }

  /**
   * Inverted relative to the usual pattern, and && binds tighter than ?:, so the whole conjunction
   * picks the branch. Example: SDU_CARD_SINGLE supported and MLxx_CARD unsupported gives 1;
   * SDU_CARD_SINGLE unsupported gives 3; both supported also gives 3. MLxx_CARD is queried only
   * when SDU_CARD_SINGLE is supported.
   */
  public int getSDURestartSupport() {
    return productSupport.isSupported(SupportItem.SDU_CARD_SINGLE)
        && !productSupport.isSupported(SupportItem.MLxx_CARD) ? 1 : 3;
  }

  /**
   * Reads SYS_CLK, the same item as getClkSWDateSupport, so the two getters always return the same
   * code; changing the item in one without the other makes them diverge.
   */
  public int getClockSrcSupport() {
    return productSupport.isSupported(SupportItem.SYS_CLK) ? 3 : 1;
  }

  public int getSshSupport() {
    return productSupport.isSupported(SupportItem.SSH) ? 3 : 1;
  }

  /**
   * Shares SYS_CLK with getClockSrcSupport, so a product gets 3 from both or 1 from both.
   */
  public int getClkSWDateSupport() {
    return productSupport.isSupported(SupportItem.SYS_CLK) ? 3 : 1;
  }

  public int getCTCSupport() {
    return productSupport.isSupported(SupportItem.CTC) ? 3 : 1;
  }

  public int getHSLInterleaverSupport() {
    return productSupport.isSupported(SupportItem.INTELEAVER) ? 3 : 1;
  }

  public int getSysPMSupport() {
    return productSupport.isSupported(SupportItem.PM_TIME) ? 3 : 1;
  }

  /**
   * Either HSL_PM or the general PM item is enough for 3, and the result is 1 only when both are
   * unsupported. Because || short-circuits, PM is queried only after HSL_PM answers false.
   */
  public int getHSLPMSupport() {
    return (productSupport.isSupported(SupportItem.HSL_PM) || productSupport.isSupported(SupportItem.PM)) ? 3
        : 1;
  }

  /**
   * PM_STATS is checked first and HSL_PM_STATS only when it is false; either one gives 3.
   */
  public int getHSLPMStatsSupport() {
    return (productSupport.isSupported(SupportItem.PM_STATS) || productSupport.isSupported(SupportItem.HSL_PM_STATS)) ? 3
        : 1;
  }

  /**
   * Needs PM_STATS alone, so a product with only HSL_PM_STATS gets 3 from getHSLPMStatsSupport but
   * 1 here.
   */
  public int getMLPPMStatsSupport() {
    return productSupport.isSupported(SupportItem.PM_STATS) ? 3 : 1;
  }

  /**
   * The DS1, DS3 and E1 PM getters all read the generic PM item, so they always agree with each
   * other. PM also satisfies getHSLPMSupport.
   */
  public int getDS1PMSupport() {
    return productSupport.isSupported(SupportItem.PM) ? 3 : 1;
  }

  public int getDS3PMSupport() {
    return productSupport.isSupported(SupportItem.PM) ? 3 : 1;
  }

  /**
   * Reads CONN_PRIORITY, the same item as getConnPrioritySupport, so both getters always return
   * the same value.
   */
  public int getConnPrioSupport() {
    return productSupport.isSupported(SupportItem.CONN_PRIORITY) ? 3 : 1;
  }

  /**
   * ETH_PORTS also decides getPingSupport, so these two getters always agree.
   */
  public int getEthernetSupport() {
    return productSupport.isSupported(SupportItem.ETH_PORTS) ? 3 : 1;
  }

  public int getEth2Support() {
    return productSupport.isSupported(SupportItem.ETH_PORTS_ETH2) ? 3 : 1;
  }

  public int getHSLFixedRateSupport() {
    return productSupport.isSupported(SupportItem.MLP_FIX_RATE) ? 3 : 1;
  }

  public int getHSLForceRateSupport() {
    return productSupport.isSupported(SupportItem.MLP_FORCE_RATE) ? 3 : 1;
  }

  /**
   * Ping is decided by ETH_PORTS rather than an item of its own, so it returns exactly what
   * getEthernetSupport returns.
   */
  public int getPingSupport() {
    return productSupport.isSupported(SupportItem.ETH_PORTS) ? 3 : 1;
  }

  public int getEnvAlarmSupport() {
    return productSupport.isSupported(SupportItem.ENV_ALARM_CO) ? 3 : 1;
  }

  public int getSWBackupSupport() {
    return productSupport.isSupported(SupportItem.SW_DOWNLOAD_BACKUP) ? 3 : 1;
  }

  /**
   * Three-way result: 3 for a supported item, 2 for one reported only by isFutureSupported, 1
   * otherwise. isSupported is checked first, so an item reported by both predicates yields 3, not
   * 2. Example: supported false and future true gives 2; both false gives 1.
   */
  public int getSysAlarmSupport() {
    if (productSupport.isSupported(SupportItem.COM)) {
      return 3;
    } else if (productSupport.isFutureSupported(SupportItem.COM)) {
      return 2;
    } else {
      return 1;
    }
  }

  public int getDialUpModemSupport() {
    return productSupport.isSupported(SupportItem.DIALUP_MODEM) ? 3 : 1;
  }

  /**
   * Inverted test on ANNEX_E_ANFP: the result is 3 when that item is unsupported and 1 when it is
   * supported. It is therefore always the opposite of getAnnexEAndANFPSupport.
   */
  public int getHSLEwlSupport() {
    return !productSupport.isSupported(SupportItem.ANNEX_E_ANFP) ? 3 : 1;
  }

  /**
   * Fixed at 3 without touching productSupport. getMLUTypeConfigSupport and getBootVersionSupport
   * do the same, so these three return 3 even for a null productSupport.
   */
  public int getMLPCircuitIDSupport() {
    return 3;
  }

  public int getMLPMaxRateSupport() {
    return productSupport.isSupported(SupportItem.MLP_MAX_RATE) ? 3 : 1;
  }

  public int getMLUTypeConfigSupport() {
    return 3;
  }

  /**
   * Fixed at 1 for every product. getRtAsPeerSupport, getHslSingleSupport and getHslLineReqSupport
   * are likewise constant 1 and never consult productSupport.
   */
  public int getExCTMLPsSupport() {
    return 1;
  }

  public int getBootVersionSupport() {
    return 3;
  }

  public int getSecuritySupport() {
    return productSupport.isSupported(SupportItem.SECURITY) ? 3 : 1;
  }

  public int getSnmpWriteSupport() {
    return productSupport.isSupported(SupportItem.SNMP_WRITE) ? 3 : 1;
  }

  public int getSnmpSupport() {
    return productSupport.isSupported(SupportItem.SNMP) ? 3 : 1;
  }

  public int getVlanModeUrestSupport() {
    return productSupport.isSupported(SupportItem.VLAN_MODE_UREST) ? 3 : 1;
  }

  public int getVlanModeDtagSupport() {
    return productSupport.isSupported(SupportItem.VLAN_MODE_DTAG) ? 3 : 1;
  }

  public int getE1PMSupport() {
    return productSupport.isSupported(SupportItem.PM) ? 3 : 1;
  }

  public int getConnPrioritySupport() {
    return productSupport.isSupported(SupportItem.CONN_PRIORITY) ? 3 : 1;
  }

  public int getStaticFwdDbSupport() {
    return productSupport.isSupported(SupportItem.STATIC_FWD_DB) ? 3 : 1;
  }

  public int getWredSupport() {
    return productSupport.isSupported(SupportItem.ETH_BRIDGE_WRED) ? 3 : 1;
  }

  public int getVidTrafficEditSupport() {
    return productSupport.isSupported(SupportItem.VID_TRAFFIC_EDIT) ? 3 : 1;
  }

  public int getMl50CardSupport() {
    return productSupport.isSupported(SupportItem.ML50_CARD) ? 3 : 1;
  }

  public int getMl58RCardSupport() {
    return productSupport.isSupported(SupportItem.ML58R_CARD) ? 3 : 1;
  }

  public int getMl60CardSupport() {
    return productSupport.isSupported(SupportItem.ML60_CARD) ? 3 : 1;
  }

  /**
   * MLxx_CARD is also read inside getSDURestartSupport. When it is supported, that getter returns
   * 3 whatever SDU_CARD_SINGLE reports.
   */
  public int getMlxxCardSupport() {
    return productSupport.isSupported(SupportItem.MLxx_CARD) ? 3 : 1;
  }

  public int getUserChannelSupport() {
    return productSupport.isSupported(SupportItem.USER_CHANNEL) ? 3 : 1;
  }

  public int getHslLineProtSupport() {
    return productSupport.isSupported(SupportItem.HSL_LINE_PROT) ? 3 : 1;
  }

  public int getMlpPMSupport() {
    return productSupport.isSupported(SupportItem.MLP_PM) ? 3 : 1;
  }

  public int getNdoeTypeConfigSupport() {
    return productSupport.isSupported(SupportItem.NODE_TYPE) ? 3 : 1;
  }

  public int getMgmtParamsInBridgeSupport() {
    return productSupport.isSupported(SupportItem.MGMT_PARAMS_IN_BRIDGE) ? 3 : 1;
  }

  public int getLogSourceSupport() {
    return productSupport.isSupported(SupportItem.LOG_SOURCE) ? 3 : 1;
  }

  public int getMl130Support() {
    return productSupport.isSupported(SupportItem.ML130_CARD) ? 3 : 1;
  }

  public int getGbeSupport() {
    return productSupport.isSupported(SupportItem.ETH_GBE_PORTS) ? 3 : 1;
  }

  public int getMgmtVidInBridgeSupport() {
    return productSupport.isSupported(SupportItem.MGMT_VID_IN_BRIDGE) ? 3 : 1;
  }

  public int getScheduleInBridgeSupport() {
    return productSupport.isSupported(SupportItem.SCHEDULE_IN_BRIDGE) ? 3 : 1;
  }

  public int getAlarmCutOffSupport() {
    return productSupport.isSupported(SupportItem.ALARM_CUT_OFF) ? 3 : 1;
  }

  /**
   * Reads VLAN_CPE_STACKING_PORT, the same item as getVlanStackedPortsSupport, so both return the
   * same code.
   */
  public int getVlanCpeStackingPortSupport() {
    return productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT) ? 3 : 1;
  }

  public int getVlanCpeUntaggedPortSupport() {
    return productSupport.isSupported(SupportItem.VLAN_CPE_UNTAGGED_PORT) ? 3 : 1;
  }

  public int getRtAsPeerSupport() {
    return 1;
  }

  /**
   * Derived from getCESSupport instead of a SupportItem of its own, so it returns 3 exactly when
   * CES is supported. Any change to getCESSupport changes this result too.
   */
  public int getCesJBufSizeSupport() {
    return (getCESSupport() == 3) ? 3 : 1;
  }

  public int getSealCurrentInHslSupport() {
    return productSupport.isSupported(SupportItem.SEAL_CURRENT_IN_HSL) ? 3 : 1;
  }

  public int getHslSingleSupport() {
    return 1;
  }

  public int getHslLineReqSupport() {
    return 1;
  }

  public int getVlanDeleteAllSupport() {
    return productSupport.isSupported(SupportItem.VLAN_DELETE_ALL) ? 3 : 1;
  }

  public int getSNMPPortSupport() {
    return productSupport.isSupported(SupportItem.SNMP_PORT) ? 3 : 1;
  }

  public int getMLPSumRateSupport() {
    return productSupport.isSupported(SupportItem.MLP_SUM_RATE) ? 3 : 1;
  }

  /**
   * Decided by HSL_FOR_3000, the item whose support alone selects 3 or 1 here.
   */
  public int getRate80Supprt() {
    return productSupport.isSupported(SupportItem.HSL_FOR_3000) ? 3 : 1;
  }

  public int getDeleteSetupSupport() {
    return productSupport.isSupported(SupportItem.SETUP_DELETE_SUPPORT) ? 3 : 1;
  }

  public int getSNMPTrapDisableSupport() {
    return productSupport.isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) ? 3 : 1;
  }

  public int getSNTPSupport() {
    return productSupport.isSupported(SupportItem.SNTP) ? 3 : 1;
  }

  public int getTimeZoneSupport() {
    return productSupport.isSupported(SupportItem.TIMEZONE) ? 3 : 1;
  }

  public int getDaylightSavingSupport() {
    return productSupport.isSupported(SupportItem.DAYLIGHT_SAVING) ? 3 : 1;
  }

  public int getMl150Support() {
    return productSupport.isSupported(SupportItem.ML150_CARD) ? 3 : 1;
  }

  public int getDuplicateMacSupport() {
    return productSupport.isSupported(SupportItem.DUPLICATE_MAC_ADDR) ? 3 : 1;
  }

  public int getFwdDbSnapshutSupport() {
    return productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT) ? 3 : 1;
  }

  public int getFwdDbWithVlanTypeSupport() {
    return productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE) ? 3 : 1;
  }

  public int getCpeProxyMgmtSupport() {
    return productSupport.isSupported(SupportItem.CPE_PROXY_MGMT) ? 3 : 1;
  }

  public int getCraftHighRateSupport() {
    return productSupport.isSupported(SupportItem.CRAFT_HIGH_RATE) ? 3 : 1;
  }

  public int getBridgeTracerSupport() {
    return productSupport.isSupported(SupportItem.BRIDGE_TRACER) ? 3 : 1;
  }

  public int getCHSAlarmSupport() {
    return productSupport.isSupported(SupportItem.CHS_ALARM) ? 3 : 1;
  }

  public int getMaintenanceWarnningSupport() {
    return productSupport.isSupported(SupportItem.MAINT_WARNING) ? 3 : 1;
  }

  /**
   * Uses the same ANNEX_E_ANFP item as getHSLEwlSupport but without inversion, so for any product
   * exactly one of the two returns 3.
   */
  public int getAnnexEAndANFPSupport() {
    return productSupport.isSupported(SupportItem.ANNEX_E_ANFP) ? 3 : 1;
  }

  public int getForceInitHSLSupport() {
    return productSupport.isSupported(SupportItem.FORCE_INIT_HSL) ? 3 : 1;
  }

  public int getDipSwitchSupport() {
    return productSupport.isSupported(SupportItem.DIPSWITCH) ? 3 : 1;
  }

  public int getPresetSupport() {
    return productSupport.isSupported(SupportItem.PRESET) ? 3 : 1;
  }

  public int getL2_3_Support() {
    return productSupport.isSupported(SupportItem.L2PRIO) ? 3 : 1;
  }

  public int getFwdDbWithVlanSupport() {
    return productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN) ? 3 : 1;
  }

  /**
   * Threshold configuration depends on the TCA item alone; it returns 3 when TCA is supported and
   * 1 otherwise.
   */
  public int getConfigurePMThresholdSupport() {
    return (productSupport.isSupported(SupportItem.TCA)) ? 3 : 1;
  }

  public int getInSizeLimitSupport() {
    return (productSupport.isSupported(SupportItem.IN_SIZE_LIMIT)) ? 3 : 1;
  }

  public int getOutSizeLimitSupport() {
    return (productSupport.isSupported(SupportItem.OUT_SIZE_LIMIT)) ? 3 : 1;
  }

  /**
   * Same item as getVlanCpeStackingPortSupport, so the two getters always agree.
   */
  public int getVlanStackedPortsSupport() {
    return (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)) ? 3 : 1;
  }

  public int getMlpHRatesSupport() {
    return (productSupport.isSupported(SupportItem.MLP_HRATES)) ? 3 : 1;
  }

  public int getHslRepeaterSupport() {
    return (productSupport.isSupported(SupportItem.HSL_REPEATER)) ? 3 : 1;
  }

  public int getSnmpTrapSourceOidSupport() {
    return (productSupport.isSupported(SupportItem.SNMP_TRAP_SOURCE_OID)) ? 3 : 1;
  }

  public int getBandwidthProfileSupport() {
    return (productSupport.isSupported(SupportItem.BANDWIDTH_PROFILE)) ? 3 : 1;
  }

  public int getSetupHSlModeSupport() {
    return (productSupport.isSupported(SupportItem.SETUP_HSL_MODE)) ? 3 : 1;
  }

  public int getHSlSFSupport() {
    return (productSupport.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY)) ? 3 : 1;
  }

  /**
   * Two routes to 3: MLP_SWITCH_TEST_ACCESS supported, or MLU_CARD_WITH_32_MLPS supported together
   * with isModel2300Only. Example: test access false, 32-MLP item true and model-2300-only true
   * gives 3; the same with model-2300-only false gives 1. The model predicate runs only when the
   * first item is false and the 32-MLP item is true.
   */
  public int getMltTestSupport() {
    return (productSupport.isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS) ||
        (productSupport.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && productSupport.isModel2300Only())) ? 3 : 1;
  }

  public int getCustomModeSupport() {
    return (productSupport.isSupported(SupportItem.CUSTOM_SMODE)) ? 3 : 1;
  }

  public int getBridgeOtherEncapsulationSupport() {
    return (productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) ? 3 : 1;
  }

  public int getOamEfmEthSupport() {
    return (productSupport.isSupported(SupportItem.OAM_EFM_ETH_PORT)) ? 3 : 1;
  }

  public int getMLPPBOSupport() {
    return (productSupport.isSupported(SupportItem.MLP_PBO)) ? 3 : 1;
  }

  public int getRepeaterTopologySupport() {
    return (productSupport.isSupported(SupportItem.REPEATER_TOPOLOGY)) ? 3 : 1;
  }

  public int getHslQualEnableSupport() {
    return (productSupport.isSupported(SupportItem.HSL_QUAL_ENABLE)) ? 3 : 1;
  }

  public int getLAGSupport() {
    return (productSupport.isSupported(SupportItem.LAG_ETH_PORTS)) ? 3 : 1;
  }

  public int getOamEfmNewParametersSupport() {
    return (productSupport.isSupported(SupportItem.OAM_EFM_PARAMETERS)) ? 3 : 1;
  }

  public int getEthRedSupport() {
    return (productSupport.isSupported(SupportItem.ETH_RED)) ? 3 : 1;
  }

  /**
   * Reads BRIDGE_FRWDB_LEARNING, the same item as getBridgeFrwdLearningSupport, so the two getters
   * are interchangeable in result.
   */
  public int getEthBridgeFrwdLearningSupport() {
    return (productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)) ? 3 : 1;
  }

  /**
   * Same item and result as getEthBridgeFrwdLearningSupport.
   */
  public int getBridgeFrwdLearningSupport() {
    return (productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)) ? 3 : 1;
  }

  public int getBridgeAgentTimeHoursSupport() {
    return (productSupport.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) ? 3 : 1;
  }

  public int getBWProfileSupport() {
    return (productSupport.isSupported(SupportItem.BW_PROFILE)) ? 3 : 1;
  }

  public int getEVCSupport() {
    return (productSupport.isSupported(SupportItem.EVC)) ? 3 : 1;
  }

  public int getServiceSupport() {
    return (productSupport.isSupported(SupportItem.SERVICE)) ? 3 : 1;
  }

  /**
   * Either RULE or RULE_EXTENDED gives 3. RULE_EXTENDED is queried only when RULE answers false.
   */
  public int getRuleSupport() {
    return (productSupport.isSupported(SupportItem.RULE) ||
        productSupport.isSupported(SupportItem.RULE_EXTENDED)) ? 3 : 1;
  }

  /**
   * Decided by model predicates rather than a SupportItem. A product for which isModel640 or
   * isModel658SameAs640 is true gets 3, and any other product gets 1.
   */
  public int getQueueOnServiceSupport() {
    return (productSupport.isModel640() || productSupport.isModel658SameAs640()) ? 3 : 1;
  }

  public int getMEFScheduleInBridgeSupport() {
    return (productSupport.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) ? 3 : 1;
  }

  public int getHslTargetBandwidthSupport() {
    return productSupport.isSupported(SupportItem.HSL_TARGET_BANDWIDTH) ? 3 : 1;
  }

  public int getHslProfileSupport() {
    return productSupport.isSupported(SupportItem.HSL_PROFILE) ? 3 : 1;
  }

  public int getFirstSegMaxPboSupport() {
    return productSupport.isSupported(SupportItem.FIRST_SEG_MAX_PBO) ? 3 : 1;
  }

  public int getPboRepeatersSupport() {
    return productSupport.isSupported(SupportItem.PBO_REPEATER) ? 3 : 1;
  }

  public int getHslMinPboSupport() {
    return productSupport.isSupported(SupportItem.HSL_MIN_PBO) ? 3 : 1;
  }

  public int getDefaultEthServiceSupport() {
    return productSupport.isSupported(SupportItem.DEFAULT_ETH_SERVICES) ? 3 : 1;
  }

  /**
   * Tests isModel640 alone. A product that passes only isModel658SameAs640 therefore gets 3 from
   * getQueueOnServiceSupport but 1 here.
   */
  public int getModel640Support() {
    return productSupport.isModel640() ? 3 : 1;
  }

  public int getModemPortOperLpbkSupport() {
    return (productSupport.isSupported(SupportItem.MLP_LOOPBACK)) ? 3 : 1;
  }

  public int getMLPOperLpbkOnSRUSupport() {
    return (productSupport.isSupported(SupportItem.MLP_SRU_LOOPBACK)) ? 3 : 1;
  }

  public int getProviderBridgeSupport() {
    return (productSupport.isSupported(SupportItem.PROVIDER_BRIDGE_STP)) ? 3 : 1;
  }

  public int getLlcfTriggerSupport() {
    return (productSupport.isSupported(SupportItem.ETH_LLCF_TRIGGER)) ? 3 : 1;
  }

  public int getFrwDbMacLimitSupport() {
    return (productSupport.isSupported(SupportItem.FRWDB_MACLIMIT)) ? 3 : 1;
  }

  public int getBridgeLimitHdlrSupport() {
    return (productSupport.isSupported(SupportItem.BRIDGE_LIMIT_HDLR)) ? 3 : 1;
  }

  public int getTranslationPerHSLSupport() {
    return (productSupport.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) ? 3 : 1;
  }

  public int getHslRxCountersPerEvcSupport() {
    return (productSupport.isSupported(SupportItem.HSL_RX_COUNTERS_PER_EVC)) ? 3 : 1;
  }

  public int getModemRoleSupport() {
    return (productSupport.isSupported(SupportItem.MODEM_ROLE)) ? 3 : 1;
  }

  public int getPFUPortInP2MPSupport() {
    return (productSupport.isSupported(SupportItem.PFU_IN_P2MP)) ? 3 : 1;
  }


  public int getLongDescriptionSupport() {
    return (productSupport.isSupported(SupportItem.HSL_LONG_DESCRIPTION)) ? 3 : 1;
  }

  public int getTotalRateSupport() {
    return productSupport.isSupported(SupportItem.TOTAL_RATE) ? 3 : 1;
  }

  public int getShapingSupport() {
    return productSupport.isSupported(SupportItem.SHAPING) ? 3 : 1;
  }

  /**
   * Uses the isTl1VerGreaterThan550 predicate instead of a SupportItem. The three version getters
   * that follow each ask a different version predicate, so their results can differ for the same
   * product.
   */
  public int getVerSupport_5_1Support() {
    return productSupport.isTl1VerGreaterThan550() ? 3 : 1;
  }

  /**
   * Asks isTl1VerSupport_6_1andUp, which is a different predicate from the one
   * getVerSupportCFMLinkTrace uses.
   */
  public int getVerSupport_61Support() {
    return productSupport.isTl1VerSupport_6_1andUp() ? 3 : 1;
  }

  /**
   * Asks isTl1VerSupport_6_0andUp rather than the 6_1andUp predicate used by
   * getVerSupport_61Support.
   */
  public int getVerSupportCFMLinkTrace() {
    return productSupport.isTl1VerSupport_6_0andUp() ? 3 : 1;
  }

  public int getPortMirroringSingle2SingleSupport() {
    return (productSupport.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) ? 3 : 1;
  }

  public int getPortMirroringSingle2MultiSupport() {
    return (productSupport.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) ? 3 : 1;
  }

  public int getBWProfileCIRWarning() {
    return (productSupport.isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)) ? 3 : 1;
  }

  public int getHslCktTypeSupport() {
    return (productSupport.isSupported(SupportItem.ANFP_CKTTYPE)) ? 3 : 1;
  }

  public int getLLDPSupport() {
    return (productSupport.isSupported(SupportItem.LLDP)) ? 3 : 1;
  }

  public int getRateAdjustmentSupport() {
    return (productSupport.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) ? 3 : 1;
  }

  /**
   * Decided by VLAN_TRAFFIC_STACK_UNTAGGED, an item whose name differs from this getter's name;
   * the code follows the item.
   */
  public int getCPEMgmtVlanWithNoMember() {
    return (productSupport.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) ? 3 : 1;
  }

  public int getCOFedRepeaterSupport() {
    return (productSupport.isSupported(SupportItem.CO_FED_REPEATERS)) ? 3 : 1;
  }

  public int getDuoSupport() {
    return (productSupport.isSupported(SupportItem.DUO)) ? 3 : 1;
  }

  public int getIngBurstSupport() {
    return (productSupport.isSupported(SupportItem.ING_BURST)) ? 3 : 1;
  }

  public int getL2CPTunnelByMAC() {
    return (productSupport.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) ? 3 : 1;
  }

  public int getTopologyTestSupport() {
    return (productSupport.isSupported(SupportItem.TOPOLOGY_TEST)) ? 3 : 1;
  }

  public int getEWLTotalSupport() {
    return (productSupport.isSupported(SupportItem.EWL_TOTAL)) ? 3 : 1;
  }

  public int getMAVDownloadSupport() {
    return (productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)) ? 3 : 1;
  }

  public int getRepeatersDownloadSupport() {
    return (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) ? 3 : 1;
  }

  public int getSmodesWithEratesSupport() {
    return (productSupport.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)) ? 3 : 1;
  }

  /**
   * Besides answering for CES itself, this result is copied by getCesJBufSizeSupport, so both
   * always return the same code.
   */
  public int getCESSupport() {
    return (productSupport.isSupported(SupportItem.CES)) ? 3 : 1;
  }

  public int getRestoreBwSupport() {
    return (productSupport.isSupported(SupportItem.RESTORE_BW)) ? 3 : 1;
  }

  public int getVendorSupport() {
    return (productSupport.isSupported(SupportItem.VENDOR)) ? 3 : 1;
  }

  public int getCPE3RDPartySupport() {
    return (productSupport.isSupported(SupportItem.CPE_3RD_PARTY)) ? 3 : 1;
  }

  public int getML40CPESupport() {
    return (productSupport.isSupported(SupportItem.ML40_CPE)) ? 3 : 1;
  }

  public int getAlarmHistoryLogSupport() {
    return (productSupport.isSupported(SupportItem.ALARM_HISTORY_LOG)) ? 3 : 1;
  }

  public int getModeFltSupport() {
    return (productSupport.isSupported(SupportItem.LAG_MODE_FLT)) ? 3 : 1;
  }

  public int getIfaliasSupport() {
    return (productSupport.isSupported(SupportItem.ETH_IFALIAS)) ? 3 : 1;
  }
  public int getLlcftrgthSupport() {
    return (productSupport.isSupported(SupportItem.HSL_LLCFTRGTH)) ? 3 : 1;
  }
  public int getSFPInventorySupport() {
    return (productSupport.isSupported(SupportItem.SFP_INVENTORY)) ? 3 : 1;
  }
  public int getMLPOperateToneMultipleSupport() {
    return (productSupport.isSupported(SupportItem.MLP_OPERATE_TONE_MULTIPLE)) ? 3 : 1;
  }
  /**
   * Protected-port support for bridges and for Ethernet is read from two separate items,
   * PROTECTED_PORT_BRIDGE and PROTECTED_PORT_ETH, so the two getters can differ.
   */
  public int getProtectedBridgeSupport() {
    return (productSupport.isSupported(SupportItem.PROTECTED_PORT_BRIDGE)) ? 3 : 1;
  }

  public int getProtectedEthernetSupport() {
    return (productSupport.isSupported(SupportItem.PROTECTED_PORT_ETH)) ? 3 : 1;
  }

  /**
   * Follows the common pattern: one isSupported query on CFM, mapped to 3 when supported and 1
   * otherwise. A new capability getter fits the class by using the same mapping.
   */
  public int getCFMSSupport() {
    return (productSupport.isSupported(SupportItem.CFM)) ? 3 : 1;
  }
}
