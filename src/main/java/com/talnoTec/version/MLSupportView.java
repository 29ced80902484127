/*
 * Turns the feature answers of one IProductSupport object into the integer codes that the
 * MLSupport interface exposes, with one getter per feature. Nearly every getter asks
 * productSupport.isSupported about a single SupportItem and returns 3 when it answers true and 1
 * when false. Some getters combine two or three items, invert the test, or ask a model or TL1
 * version predicate instead, and a few return a fixed code without consulting the object. Only
 * getSysAlarmSupport can return 2, taken from isFutureSupported. A constructor supplies the
 * support object once, and every call queries it afresh, so this class caches no answer.
 */
package com.talnoTec.version;

import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;

/**
 * Each getter answers with a code rather than a boolean, and callers compare the returned int, as
 * getCesJBufSizeSupport does with getCESSupport() == 3. A getter that starts returning a different
 * number therefore changes every comparison made against it.
 */
public class MLSupportView implements MLSupport {
	/**
	 * Only the constructors set this, and every consulting getter reads it on each call. Neither
	 * constructor checks for null, so a null argument surfaces as a NullPointerException on the
	 * first getter that consults it, while the fixed-code getters still answer normally.
	 */
	private IProductSupport productSupport;

	/**
	 * Overload for the concrete ProductSupport type, which Java picks when the argument's static
	 * type is ProductSupport because it is more specific. It stores the same reference as the
	 * interface overload, so both constructors build identical views.
	 */
	public MLSupportView(com.talnoTec.version.ProductSupport productSupport) {
		this.productSupport = productSupport;
	}

	/**
	 * Accepts any IProductSupport, and every getter works with it except
	 * isTl1VerSupport_7_1_4andUp and isTl1VerSupport_7_1_5andUp. Those two cast the field to
	 * ProductSupport and throw ClassCastException when another implementation was supplied.
	 */
	public MLSupportView(IProductSupport productSupport) {
		this.productSupport = productSupport;
	}

	/**
	 * Shows the common mapping: when isSupported(CRAFT_ENABLE) answers true the result is 3,
	 * otherwise 1. The getters below that test one item follow this same shape unless their own
	 * comment says otherwise.
	 */
	@Override
	public int getCraftDisableSupport() {
		if (productSupport.isSupported(SupportItem.CRAFT_ENABLE))
			return 3;
		return 1;
	}

	/**
	 * Reads the TL1_VER item, whereas the getVerSupport getters further down ask version
	 * predicates on the support object; the two kinds of answer are not tied together here.
	 */
	@Override
	public int getTL1VersionSupport() {
		if (productSupport.isSupported(SupportItem.TL1_VER))
			return 3;
		return 1;
	}

	@Override
	public int getExtCTRLSupport() {
		if (productSupport.isSupported(SupportItem.EXT_CTRL))
			return 3;
		return 1;
	}

	@Override
	public int getOfficeAlarmSupport() {
		if (productSupport.isSupported(SupportItem.OFFICE_ALARM))
			return 3;
		return 1;
	}

	/**
	 * Reads MLU_CARD_AUTO_PROV, which this class keeps separate from MLU_CARD_PROT, read by
	 * getMLUProtSupport.
	 */
	@Override
	public int getMLUAutoProvSupport() {
		if (productSupport.isSupported(SupportItem.MLU_CARD_AUTO_PROV))
			return 3;
		return 1;
	}

	@Override
	public int getMLUProtSupport() {
		if (productSupport.isSupported(SupportItem.MLU_CARD_PROT))
			return 3;
		return 1;
	}

	@Override
	public int getSDUAutoUpgSupport() {
		if (productSupport.isSupported(SupportItem.SDU_CARD_AUTO_UPGRADE))
			return 3;
		return 1;
	}

	@Override
	public int getCPEAutoUpgSupport() {
		if (productSupport.isSupported(SupportItem.CPE_AUTO_UPGRADE))
			return 3;
		return 1;
	}

	@Override
	public int getSDUProtSupport() {
		if (productSupport.isSupported(SupportItem.SDU_CARD_PROT))
			return 3;
		return 1;
	}

	@Override
	public int getSDURestartSupport() {
		// Reverse polarity: it returns 1 only when SDU_CARD_SINGLE is reported and MLxx_CARD is
		// not. Example: single true with MLxx true gives 3. Single false also gives 3, and the
		// MLxx query is never made because && short-circuits.
		if (productSupport.isSupported(SupportItem.SDU_CARD_SINGLE)
				&& !productSupport.isSupported(SupportItem.MLxx_CARD))
			return 1;
		return 3;
	}

	/**
	 * Shares SYS_CLK with getClkSWDateSupport, so the two always return the same code for the same
	 * support object.
	 */
	@Override
	public int getClockSrcSupport() {
		if (productSupport.isSupported(SupportItem.SYS_CLK))
			return 3;
		return 1;
	}

	@Override
	public int getSshSupport() {
		if (productSupport.isSupported(SupportItem.SSH))
			return 3;
		return 1;
	}
	
	public int getSftpSupport() {
		if (productSupport.isSupported(SupportItem.SFTP))
			return 3;
		return 1;
	}

	@Override
	public int getClkSWDateSupport() {
		if (productSupport.isSupported(SupportItem.SYS_CLK))
			return 3;
		return 1;
	}

	@Override
	public int getCTCSupport() {
		// Gives 3 only when CTC is reported and DMT is not. Whenever getDMTSupport returns 3, this
		// returns 1, whatever CTC says.
		if (productSupport.isSupported(SupportItem.CTC)&&
			!productSupport.isSupported(SupportItem.DMT))
			return 3;
		return 1;
	}

	@Override
	public int getHSLInterleaverSupport() {
		if (productSupport.isSupported(SupportItem.INTELEAVER))
			return 3;
		return 1;
	}

	@Override
	public int getSysPMSupport() {
		if (productSupport.isSupported(SupportItem.PM_TIME))
			return 3;
		return 1;
	}

	@Override
	public int getHSLPMSupport() {
		// The two negated tests joined by && mean that either HSL_PM or PM yields 3. Any product
		// for which getDS1PMSupport, getDS3PMSupport or getE1PMSupport returns 3 therefore also
		// gets 3 here.
		if (!productSupport.isSupported(SupportItem.HSL_PM) &&
			!productSupport.isSupported(SupportItem.PM))		
			return 1;
		return 3;
	}

	@Override
	public int getHSLPMStatsSupport() {
		// Same either-of-two shape for statistics: PM_STATS or HSL_PM_STATS yields 3. A 3 from
		// getMLPPMStatsSupport, which tests PM_STATS alone, therefore implies a 3 here.
		if (!productSupport.isSupported(SupportItem.PM_STATS) &&
			!productSupport.isSupported(SupportItem.HSL_PM_STATS))		
			return 1;
		return 3;
	}

	/**
	 * Returns 1 without reading productSupport, so no SupportItem affects it.
	 */
	public int getRtHSLPMStatsSupport() {
		return 1;
	}

	@Override
	public int getMLPPMStatsSupport() {
		if (productSupport.isSupported(SupportItem.PM_STATS))
			return 3;
		return 1;
	}

	@Override
	public int getDS1PMSupport() {
		// The DS1, DS3 and E1 PM getters all test the single PM item, so they never differ from
		// one another.
		if (productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}

	@Override
	public int getDS3PMSupport() {
		if (productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}

	/**
	 * Tests CONN_PRIORITY, the same item as getConnPrioritySupport, so the two getters always give
	 * equal codes.
	 */
	@Override
	public int getConnPrioSupport() {
		if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
			return 3;
		return 1;
	}

	@Override
	public int getEthernetSupport() {
		if (productSupport.isSupported(SupportItem.ETH_PORTS))
			return 3;
		return 1;
	}

	/**
	 * ETH_PORTS_ETH2 is read on its own, and this class does not require ETH_PORTS, which
	 * getEthernetSupport reads, for a 3 here.
	 */
	@Override
	public int getEth2Support() {
		if (productSupport.isSupported(SupportItem.ETH_PORTS_ETH2))
			return 3;
		return 1;
	}

	@Override
	public int getHSLFixedRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_FIX_RATE))
			return 3;
		return 1;
	}

	@Override
	public int getHSLForceRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_FORCE_RATE))
			return 3;
		return 1;
	}

	@Override
	public int getPingSupport() {
		// Follows ETH_PORTS exactly as getEthernetSupport does, so the two codes always match.
		if (productSupport.isSupported(SupportItem.ETH_PORTS)) //ping from eth port only
			return 3;
		return 1;
	}

	@Override
	public int getEnvAlarmSupport() {
		if (productSupport.isSupported(SupportItem.ENV_ALARM_CO))
			return 3;
		return 1;
	}

	@Override
	public int getSWBackupSupport() {
		if (productSupport.isSupported(SupportItem.SW_DOWNLOAD_BACKUP))
			return 3;
		return 1;
	}

	@Override
	public int getSysAlarmSupport() {
		// Three-level answer checked in order. A current isSupported(COM) gives 3 and stops, so an
		// item that is both current and future still yields 3. Only when COM is not current is
		// isFutureSupported(COM) asked, which gives 2; otherwise the result is 1.
		if (productSupport.isSupported(SupportItem.COM))
			return 3;
		if (productSupport.isFutureSupported(SupportItem.COM))
			return 2;
		return 1;
	}

	@Override
	public int getDialUpModemSupport() {
		if (productSupport.isSupported(SupportItem.DIALUP_MODEM))
			return 3;
		return 1;
	}

	@Override
	public int getHSLEwlSupport() {
		// Inverse of getAnnexEAndANFPSupport on the same ANNEX_E_ANFP item. If that item is
		// reported, this returns 1 and the other returns 3; otherwise this returns 3 and the other
		// returns 1, so exactly one of the pair is ever 3.
		if (!productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
			return 3;
		return 1;
	}

	/**
	 * Constant 3 for every product; productSupport is not read.
	 */
	@Override
	public int getMLPCircuitIDSupport() {
		return 3;
	}

	@Override
	public int getMLPMaxRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_MAX_RATE))
			return 3;
		return 1;
	}

	/**
	 * Fixed at 3 with no item check, whatever the support object reports.
	 */
	@Override
	public int getMLUTypeConfigSupport() {
		return 3;
	}

	/**
	 * Fixed at 1 for every product; no item is consulted.
	 */
	@Override
	public int getExCTMLPsSupport() {
		return 1;
	}

	/**
	 * Fixed at 3 regardless of the support object.
	 */
	@Override
	public int getBootVersionSupport() {
		return 3;
	}

	@Override
	public int getSecuritySupport() {
		if (productSupport.isSupported(SupportItem.SECURITY))
			return 3;
		return 1;
	}

	/**
	 * Reads SNMP_WRITE only; this class does not tie it to the SNMP item that getSnmpSupport
	 * reads, so the two codes can differ.
	 */
	@Override
	public int getSnmpWriteSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_WRITE))
			return 3;
		return 1;
	}

	@Override
	public int getSnmpSupport() {
		if (productSupport.isSupported(SupportItem.SNMP))
			return 3;
		return 1;
	}

	@Override
	public int getVlanModeUrestSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_MODE_UREST))
			return 3;
		return 1;
	}

	@Override
	public int getVlanModeDtagSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_MODE_DTAG))
			return 3;
		return 1;
	}

	@Override
	public int getE1PMSupport() {
		if (productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}

	@Override
	public int getConnPrioritySupport() {
		if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
			return 3;
		return 1;
	}

	@Override
	public int getStaticFwdDbSupport() {
		if (productSupport.isSupported(SupportItem.STATIC_FWD_DB))
			return 3;
		return 1;
	}

	@Override
	public int getWredSupport() {
		if (productSupport.isSupported(SupportItem.ETH_BRIDGE_WRED))
			return 3;
		return 1;
	}

	/**
	 * Fixed at 1; productSupport is not consulted.
	 */
	public int getBridgeRtConfigSupport() {
		return 1;
	}

	@Override
	public int getVidTrafficEditSupport() {
		if (productSupport.isSupported(SupportItem.VID_TRAFFIC_EDIT))
			return 3;
		return 1;
	}

	@Override
	public int getMl50CardSupport() {
		if (productSupport.isSupported(SupportItem.ML50_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getMl58RCardSupport() {
		if (productSupport.isSupported(SupportItem.ML58R_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getMl60CardSupport() {
		if (productSupport.isSupported(SupportItem.ML60_CARD))
			return 3;
		return 1;
	}	

	@Override
	public int getMlxxCardSupport() {
		if (productSupport.isSupported(SupportItem.MLxx_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getUserChannelSupport() {
		if (productSupport.isSupported(SupportItem.USER_CHANNEL))
			return 3;
		return 1;
	}

	@Override
	public int getHslLineProtSupport() {
		if (productSupport.isSupported(SupportItem.HSL_LINE_PROT))
			return 3;
		return 1;
	}

	@Override
	public int getMlpPMSupport() {
		if (productSupport.isSupported(SupportItem.MLP_PM))
			return 3;
		return 1;
	}

	@Override
	public int getNdoeTypeConfigSupport() {
		if (productSupport.isSupported(SupportItem.NODE_TYPE))
			return 3;
		return 1;
	}

	@Override
	public int getMgmtParamsInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MGMT_PARAMS_IN_BRIDGE))
			return 3;
		return 1;
	}

	@Override
	public int getLogSourceSupport() {
		if (productSupport.isSupported(SupportItem.LOG_SOURCE))
			return 3;
		return 1;
	}

	@Override
	public int getMl130Support() {
		if (productSupport.isSupported(SupportItem.ML130_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getGbeSupport() {
		if (productSupport.isSupported(SupportItem.ETH_GBE_PORTS))
			return 3;
		return 1;
	}

	@Override
	public int getMgmtVidInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MGMT_VID_IN_BRIDGE))
			return 3;
		return 1;
	}

	@Override
	public int getScheduleInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.SCHEDULE_IN_BRIDGE))
			return 3;
		return 1;
	}

	@Override
	public int getAlarmCutOffSupport() {
		if (productSupport.isSupported(SupportItem.ALARM_CUT_OFF))
			return 3;
		return 1;
	}

	/**
	 * Shares VLAN_CPE_STACKING_PORT with getVlanStackedPortsSupport, so those two getters always
	 * agree.
	 */
	@Override
	public int getVlanCpeStackingPortSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getVlanCpeUntaggedPortSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_UNTAGGED_PORT))
			return 3;
		return 1;
	}

	/**
	 * Fixed at 1, independent of every SupportItem.
	 */
	@Override
	public int getRtAsPeerSupport() {
		return 1;
	}

	@Override
	public int getCesJBufSizeSupport() {
		// Derived from this object's own getCESSupport rather than from an item directly, so it
		// returns 3 exactly when getCESSupport returns 3. A subclass that overrides getCESSupport
		// changes this answer too.
		if (getCESSupport() == 3)
			return 3;
		return 1;
	}

	@Override
	public int getSealCurrentInHslSupport() {
		if (productSupport.isSupported(SupportItem.SEAL_CURRENT_IN_HSL))
			return 3;
		return 1;
	}

	/**
	 * Fixed at 1 with no query.
	 */
	@Override
	public int getHslSingleSupport() {
		return 1;
	}

	/**
	 * Fixed at 1 with no query.
	 */
	@Override
	public int getHslLineReqSupport() {
		return 1;
	}

	@Override
	public int getVlanDeleteAllSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_DELETE_ALL))
			return 3;
		return 1;
	}

	@Override
	public int getSNMPPortSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getMLPSumRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_SUM_RATE))
			return 3;
		return 1;
	}

	/**
	 * The result follows the HSL_FOR_3000 item.
	 */
	@Override
	public int getRate80Supprt() {
		if (productSupport.isSupported(SupportItem.HSL_FOR_3000))
			return 3;
		return 1;
	}

	@Override
	public int getDeleteSetupSupport() {
		if (productSupport.isSupported(SupportItem.SETUP_DELETE_SUPPORT))
			return 3;
		return 1;
	}

	@Override
	public int getSNMPTrapDisableSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
			return 3;
		return 1;
	}

	/**
	 * Reads SNTP, which this class keeps separate from NTP_CLIENT, read by getNtpClientSupport.
	 */
	@Override
	public int getSNTPSupport() {
		if (productSupport.isSupported(SupportItem.SNTP))
			return 3;
		return 1;
	}

	@Override
	public int getTimeZoneSupport() {
		if (productSupport.isSupported(SupportItem.TIMEZONE))
			return 3;
		return 1;
	}

	@Override
	public int getDaylightSavingSupport() {
		if (productSupport.isSupported(SupportItem.DAYLIGHT_SAVING))
			return 3;
		return 1;
	}

	@Override
	public int getMl150Support() {
		if (productSupport.isSupported(SupportItem.ML150_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getDuplicateMacSupport() {
		if (productSupport.isSupported(SupportItem.DUPLICATE_MAC_ADDR))
			return 3;
		return 1;
	}

	@Override
	public int getFwdDbSnapshutSupport() {
		if (productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
			return 3;
		return 1;
	}


	@Override
	public int getFwdDbWithVlanTypeSupport() {
		if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
			return 3;
		return 1;
	}

	@Override
	public int getCpeProxyMgmtSupport() {
		if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
			return 3;
		return 1;
	}

	@Override
	public int getCraftHighRateSupport() {
		if (productSupport.isSupported(SupportItem.CRAFT_HIGH_RATE))
			return 3;
		return 1;
	}

	@Override
	public int getBridgeTracerSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_TRACER))
			return 3;
		return 1;
	}

	@Override
	public int getCHSAlarmSupport() {
		if (productSupport.isSupported(SupportItem.CHS_ALARM))
			return 3;
		return 1;
	}

	@Override
	public int getMaintenanceWarnningSupport() {
		if (productSupport.isSupported(SupportItem.MAINT_WARNING))
			return 3;
		return 1;
	}

	@Override
	public int getAnnexEAndANFPSupport() {
		// Direct reading of ANNEX_E_ANFP, for which getHSLEwlSupport returns the opposite code.
		if (productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
			return 3;
		return 1;
	}
		
	@Override
	public int getForceInitHSLSupport() {
		if (productSupport.isSupported(SupportItem.FORCE_INIT_HSL))
			return 3;
		return 1;
	}

	@Override
	public int getDipSwitchSupport() {
		if (productSupport.isSupported(SupportItem.DIPSWITCH))
			return 3;
		return 1;
	}

	@Override
	public int getPresetSupport() {
		if (productSupport.isSupported(SupportItem.PRESET))
			return 3;
		return 1;
	}

	@Override
	public int getL2_3_Support() {
		if (productSupport.isSupported(SupportItem.L2PRIO))
			return 3;
		return 1;
	}

	@Override
	public int getFwdDbWithVlanSupport() {
		if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN))
			return 3;
		return 1;
	}

	@Override
	public int getConfigurePMThresholdSupport() {
		if (productSupport.isSupported(SupportItem.TCA))
			return 3;
		return 1;
	}

	@Override
	public int getInSizeLimitSupport() {
		if (productSupport.isSupported(SupportItem.IN_SIZE_LIMIT))
			return 3;
		return 1;
	}

	@Override
	public int getOutSizeLimitSupport() {
		if (productSupport.isSupported(SupportItem.OUT_SIZE_LIMIT))
			return 3;
		return 1;
	}

	@Override
	public int getVlanStackedPortsSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getMlpHRatesSupport() {
		if (productSupport.isSupported(SupportItem.MLP_HRATES))
			return 3;
		return 1;
	}

	@Override
	public int getHslRepeaterSupport() {
		if (productSupport.isSupported(SupportItem.HSL_REPEATER))
			return 3;
		return 1;
	}

	@Override
	public int getSnmpTrapSourceOidSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_TRAP_SOURCE_OID))
			return 3;
		return 1;
	}

	@Override
	public int getBandwidthProfileSupport() {
		if (productSupport.isSupported(SupportItem.BANDWIDTH_PROFILE))
			return 3;
		return 1;
	}

	@Override
	public int getSetupHSlModeSupport() {
		if (productSupport.isSupported(SupportItem.SETUP_HSL_MODE))
			return 3;
		return 1;
	}

	@Override
	public int getHSlSFSupport() {
		if (productSupport.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY))
			return 3;
		return 1;
	}

	@Override
	public int getMltTestSupport() {
		// Gives 3 when MLP_SWITCH_TEST_ACCESS is reported, or when MLU_CARD_WITH_32_MLPS is
		// reported and isModel2300Only is true. The model predicate is asked only when the first
		// item is absent and the second present. Example: access false, 32-MLP true, model false
		// gives 1.
		if (productSupport.isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS) ||
			(productSupport.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && productSupport.isModel2300Only())) 
			return 3;
		return 1;
	}

	@Override
	public int getCustomModeSupport() {
		if (productSupport.isSupported(SupportItem.CUSTOM_SMODE))	
			return 3;
		return 1;
	}

	@Override
	public int getBridgeOtherEncapsulationSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return 3;
		return 1;
	}

	@Override
	public int getOamEfmEthSupport() {
		if (productSupport.isSupported(SupportItem.OAM_EFM_ETH_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getMLPPBOSupport() {
		if (productSupport.isSupported(SupportItem.MLP_PBO))
			return 3;
		return 1;
	}


	@Override
	public int getRepeaterTopologySupport() {
		if (productSupport.isSupported(SupportItem.REPEATER_TOPOLOGY))
			return 3;
		return 1;
	}

	@Override
	public int getHslQualEnableSupport() {
		if (productSupport.isSupported(SupportItem.HSL_QUAL_ENABLE))
			return 3;
		return 1;
	}

	@Override
	public int getLAGSupport() {
		// Either LAG_ETH_PORTS or LAG_HSL_PORT is enough for 3, and the second item is queried
		// only when the first is absent.
		if (productSupport.isSupported(SupportItem.LAG_ETH_PORTS) ||
			productSupport.isSupported(SupportItem.LAG_HSL_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getL2InOutInstSupport() {
		if (productSupport.isSupported(SupportItem.L2_IN_OUT_INST))
			return 3;
		return 1;
	}

	@Override
	public int getOamEfmNewParametersSupport() {
		if (productSupport.isSupported(SupportItem.OAM_EFM_PARAMETERS))
			return 3;
		return 1;
	}

	@Override
	public int getEthRedSupport() {
		if (productSupport.isSupported(SupportItem.ETH_RED))
			return 3;
		return 1;
	}

	/**
	 * Same BRIDGE_FRWDB_LEARNING test as getBridgeFrwdLearningSupport, so both return equal codes.
	 */
	public int getEthBridgeFrwdLearningSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING))
			return 3;
		return 1;
	}

	@Override
	public int getBridgeFrwdLearningSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING))
			return 3;
		return 1;
	}

	@Override
	public int getBridgeAgentTimeHoursSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
			return 3;
		return 1;
	}

	/**
	 * Reads BW_PROFILE. getBandwidthProfileSupport reads BANDWIDTH_PROFILE and
	 * getBWProfileCIRWarning reads BW_PROFILE_CIR_WARNINGS, and this class does not link the
	 * three.
	 */
	@Override
	public int getBWProfileSupport() {
		if (productSupport.isSupported(SupportItem.BW_PROFILE))
			return 3;
		return 1;
	}

	@Override
	public int getEVCSupport() {
		if (productSupport.isSupported(SupportItem.EVC))
			return 3;
		return 1;
	}

	@Override
	public int getServiceSupport() {
		if (productSupport.isSupported(SupportItem.SERVICE))
			return 3;
		return 1;
	}

	@Override
	public int getRuleSupport() {
		// RULE or RULE_EXTENDED gives 3, so a product reporting only the extended item still gets
		// 3.
		if (productSupport.isSupported(SupportItem.RULE) ||
			productSupport.isSupported(SupportItem.RULE_EXTENDED))
			return 3;
		return 1;
	}

	@Override
	public int getQueueOnServiceSupport() {
		// Decided by model predicates, not SupportItem entries. Any of the three models yields 3,
		// checked left to right and stopping at the first true one. A product matching none of
		// them returns 1 whatever items it reports.
		if (productSupport.isModel640() ||
			productSupport.isModel658SameAs640() ||
			productSupport.isModel700())
			return 3;
		return 1;
	}

	@Override
	public int getMEFScheduleInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
			return 3;
		return 1;
	}

	@Override
	public int getHslTargetBandwidthSupport() {
		if (productSupport.isSupported(SupportItem.HSL_TARGET_BANDWIDTH))
			return 3;
		return 1;
	}

	@Override
	public int getHslProfileSupport() {
		if (productSupport.isSupported(SupportItem.HSL_PROFILE))
			return 3;
		return 1;
	}

	@Override
	public int getFirstSegMaxPboSupport() {
		if (productSupport.isSupported(SupportItem.FIRST_SEG_MAX_PBO))
			return 3;
		return 1;
	}

	@Override
	public int getPboRepeatersSupport() {
		if (productSupport.isSupported(SupportItem.PBO_REPEATER))
			return 3;
		return 1;
	}

	@Override
	public int getHslMinPboSupport() {
		if (productSupport.isSupported(SupportItem.HSL_MIN_PBO))
			return 3;
		return 1;
	}

	@Override
	public int getDefaultEthServiceSupport() {
		if (productSupport.isSupported(SupportItem.DEFAULT_ETH_SERVICES))
			return 3;
		return 1;
	}

	@Override
	public int getModel640Support() {
		// Reads isModel640 alone, so whenever this returns 3, getQueueOnServiceSupport returns 3
		// too.
		if (productSupport.isModel640())
			return 3;
		return 1;
	}

	@Override
	public int getModemPortOperLpbkSupport() {
		if (productSupport.isSupported(SupportItem.MLP_LOOPBACK))
			return 3;
		return 1;
	}

	@Override
	public int getMLPOperLpbkOnSRUSupport() {
		if (productSupport.isSupported(SupportItem.MLP_SRU_LOOPBACK))
			return 3;
		return 1;
	}

	@Override
	public int getProviderBridgeSupport() {
		if (productSupport.isSupported(SupportItem.PROVIDER_BRIDGE_STP))
			return 3;
		return 1;
	}

	@Override
	public int getLlcfTriggerSupport() {
		if (productSupport.isSupported(SupportItem.ETH_LLCF_TRIGGER))
			return 3;
		return 1;
	}

	@Override
	public int getFrwDbMacLimitSupport() {
		if (productSupport.isSupported(SupportItem.FRWDB_MACLIMIT))
			return 3;
		return 1;
	}

	/**
	 * Answers from PORT_ISOLATION. getMACFilterSupport, whose name differs only in case, answers
	 * from MAC_FILTERING, so the two can disagree.
	 */
	@Override
	public int getMacFilterSupport() {
		if (productSupport.isSupported(SupportItem.PORT_ISOLATION))
			return 3;
		return 1;
	}

	@Override
	public int getFrwDbMacLimitBridgeSupport() {
		if (productSupport.isSupported(SupportItem.FRWDB_MACLIMIT_BRIDGE))
			return 3;
		return 1;
	}

	@Override
	public int getBridgeLimitHdlrSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_LIMIT_HDLR))
			return 3;
		return 1;
	}

	/**
	 * LAG_BALANCE is read alone, so this can be 3 while getLAGSupport returns 1, as nothing here
	 * links them.
	 */
	@Override
	public int getLagBalanceSupport() {
		if (productSupport.isSupported(SupportItem.LAG_BALANCE))
			return 3;
		return 1;
	}

	@Override
	public int getL2InOutDescSupport() {
		// Both this and getSDU4xxSupport test SDU400_CARD, so they return the same code.
		if (productSupport.isSupported(SupportItem.SDU400_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getSDU4xxSupport() {
		if (productSupport.isSupported(SupportItem.SDU400_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getSDU455Support() {
		if (productSupport.isSupported(SupportItem.SDU455_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getTranslationPerHSLSupport() {
		if (productSupport.isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
			return 3;
		return 1;
	}

	@Override
	public int getHslRxCountersPerEvcSupport() {
		if (productSupport.isSupported(SupportItem.HSL_RX_COUNTERS_PER_EVC))
			return 3;
		return 1;
	}

	@Override
	public int getModemRoleSupport() {
		if (productSupport.isSupported(SupportItem.MODEM_ROLE))
			return 3;
		return 1;
	}

	@Override
	public int getPFUPortInP2MPSupport() {
		if (productSupport.isSupported(SupportItem.PFU_IN_P2MP))
			return 3;
		return 1;
	}

	@Override
	public int getLongDescriptionSupport() {
		if (productSupport.isSupported(SupportItem.HSL_LONG_DESCRIPTION))
			return 3;
		return 1;
	}

	@Override
	public int getTotalRateSupport() {
		if (productSupport.isSupported(SupportItem.TOTAL_RATE))
			return 3;
		return 1;
	}

	@Override
	public int getShapingSupport() {
		if (productSupport.isSupported(SupportItem.SHAPING))
			return 3;
		return 1;
	}

	@Override
	public int getServMeterOhSupport() {
		if (productSupport.isSupported(SupportItem.SERV_METER_OH))
			return 3;
		return 1;
	}

	@Override
	public int getVerSupport_5_1Support() {
		// Version-gated rather than item-gated: the code follows the isTl1VerGreaterThan550
		// predicate of the support object.
		if (productSupport.isTl1VerGreaterThan550())
			return 3;
		return 1;
	}

	/**
	 * Like the other getVerSupport getters below, this maps one TL1 version predicate of the
	 * support object straight to 3 or 1, with no SupportItem involved.
	 */
	@Override
	public int getVerSupport_61Support() {
		if (productSupport.isTl1VerSupport_6_1andUp())
			return 3;
		return 1;
	}
	@Override
	public int getVerSupport_6_20Support() {
		if (productSupport.isTl1VerSupport_6_2_0andUp())
			return 3;
		return 1;
	}

	@Override
	public int getVerSupport_7_0_0Support() {
		if (productSupport.isTl1VerSupport_7_0andUp())
			return 3;
		return 1;
	}

	/**
	 * Uses the isTl1VerSupport_6_0andUp predicate, so the answer depends only on the reported TL1
	 * version, not on any CFM item.
	 */
	@Override
	public int getVerSupportCFMLinkTrace() {
		if (productSupport.isTl1VerSupport_6_0andUp())
			return 3;
		return 1;
	}


	@Override
	public int getPortMirroringSingle2SingleSupport() {
		if (productSupport.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
			return 3;
		return 1;
	}


	@Override
	public int getPortMirroringSingle2MultiSupport() {
		if (productSupport.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
			return 3;
		return 1;
	}

	@Override
	public int getBWProfileCIRWarning() {
		if (productSupport.isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
			return 3;
		return 1;
	}

	@Override
	public int getHslCktTypeSupport() {
		if (productSupport.isSupported(SupportItem.ANFP_CKTTYPE))
			return 3;
		return 1;
	}


	@Override
	public int getLLDPSupport() {
		if (productSupport.isSupported(SupportItem.LLDP))
			return 3;
		return 1;
	}


	@Override
	public int getRateAdjustmentSupport() {
		if (productSupport.isSupported(SupportItem.HSL_RATE_ADJUSTMENT))
			return 3;
		return 1;
	}


	/**
	 * The result follows the VLAN_TRAFFIC_STACK_UNTAGGED item.
	 */
	@Override
	public int getCPEMgmtVlanWithNoMember() {
		if (productSupport.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
			return 3;
		return 1;
	}


	@Override
	public int getCOFedRepeaterSupport() {
		if (productSupport.isSupported(SupportItem.CO_FED_REPEATERS))
			return 3;
		return 1;
	}


	@Override
	public int getDuoSupport() {
		if (productSupport.isSupported(SupportItem.DUO))
			return 3;
		return 1;
	}


	@Override
	public int getEratesSupport() {
		if (productSupport.isSupported(SupportItem.ERATES_FOR_MLP))
			return 3;
		return 1;
	}


	@Override
	public int getIngBurstSupport() {
		if (productSupport.isSupported(SupportItem.ING_BURST))
			return 3;
		return 1;
	}

	 
	@Override
	public int getL2CPTunnelByMAC() {
		if (productSupport.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
			return 3;
		return 1;
	}


	@Override
	public int getTopologyTestSupport() {
		if (productSupport.isSupported(SupportItem.TOPOLOGY_TEST))
			return 3;
		return 1;
	}


	@Override
	public int getEWLTotalSupport() {
		if (productSupport.isSupported(SupportItem.EWL_TOTAL))
			return 3;
		return 1;
	}

	@Override
	public int getMAVDownloadSupport() {
		if (productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD))
			return 3;
		return 1;
	}


	@Override
	public int getRepeatersDownloadSupport() {
		if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
			return 3;
		return 1;
	}

	
	@Override
	public int getSmodesWithEratesSupport() {
		if (productSupport.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE))
			return 3;
		return 1;
	}


	/**
	 * getCESSupport feeds getCesJBufSizeSupport, so changing the item tested here changes that
	 * getter as well.
	 */
	@Override
	public int getCESSupport() {
		if (productSupport.isSupported(SupportItem.CES))
			return 3;
		return 1;
	}


	@Override
	public int getDalmetroAlarmSupport() {
		if (productSupport.isSupported(SupportItem.DALMETRO_ALARM))
			return 3;
		return 1;
	}


	/**
	 * Reads RESTORE_BW, which this class keeps separate from RESTOREBWTH2, read by
	 * getRestoreBWTH2Support.
	 */
	@Override
	public int getRestoreBwSupport() {
		if (productSupport.isSupported(SupportItem.RESTORE_BW))
			return 3;
		return 1;
	}


	@Override
	public int getVendorSupport() {
		if (productSupport.isSupported(SupportItem.VENDOR))
			return 3;
		return 1;
	}
	
	@Override
	public int getCPE3RDPartySupport() {
		if (productSupport.isSupported(SupportItem.CPE_3RD_PARTY))
			return 3;
		return 1;
	}

	@Override
	public int getML40CPESupport() {
		if (productSupport.isSupported(SupportItem.ML40_CPE))
			return 3;
		return 1;
	}


	@Override
	public int getAlarmHistoryLogSupport() {
		if (productSupport.isSupported(SupportItem.ALARM_HISTORY_LOG))
			return 3;
		return 1;
	}


	@Override
	public int getModeFltSupport() {
		if (productSupport.isSupported(SupportItem.LAG_MODE_FLT))
			return 3;
		return 1;
	}


	@Override
	public int getIfaliasSupport() {
		if (productSupport.isSupported(SupportItem.ETH_IFALIAS))
			return 3;
		return 1;
	}


	@Override
	public int getLlcftrgthSupport() {
		if (productSupport.isSupported(SupportItem.HSL_LLCFTRGTH))
			return 3;
		return 1;
	}


	@Override
	public int getSFPInventorySupport() {
		if (productSupport.isSupported(SupportItem.SFP_INVENTORY))
			return 3;
		return 1;
	}


	@Override
	public int getMLPOperateToneMultipleSupport() {
		if (productSupport.isSupported(SupportItem.MLP_OPERATE_TONE_MULTIPLE))
			return 3;
		return 1;
	}


	@Override
	public int getProtectedBridgeSupport() {
		if (productSupport.isSupported(SupportItem.PROTECTED_PORT_BRIDGE))
			return 3;
		return 1;
	}


	@Override
	public int getProtectedEthernetSupport() {
		if (productSupport.isSupported(SupportItem.PROTECTED_PORT_ETH))
			return 3;
		return 1;
	}


	@Override
	public int getML650SCardSupport() {
		if (productSupport.isSupported(SupportItem.ML650S_CARD))
			return 3;
		return 1;
	}


	@Override
	public int getPriorityEvcServiceSupport() {
		if (productSupport.isSupported(SupportItem.PRIORITY_EVC_SERVICES))
			return 3;
		return 1;
	}


	@Override
	public int getRedundantCardSupport() {
		if (productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD))
			return 3;
		return 1;
	}


	@Override
	public int getWeightEvcServiceSupport() {
		if (productSupport.isSupported(SupportItem.WEIGHT_EVC_SERVICES))
			return 3;
		return 1;
	}


	@Override
	public int getServiceSubscriptionSupport() {
		if (productSupport.isSupported(SupportItem.SERVICE_SUBSCRIPTION))
			return 3;
		return 1;
	}


	@Override
	public int getFacilityRedundantSupport() {
		if (productSupport.isSupported(SupportItem.REDUNDANT_FACILITY))
			return 3;
		return 1;
	}


	@Override
	public int getEthMapSupport() {
		if (productSupport.isSupported(SupportItem.ETH_MAP))
			return 3;
		return 1;
	}


	@Override
	public int getDualSetupSupport() {
		if (productSupport.isSupported(SupportItem.DUAL_SETUP))
			return 3;
		return 1;
	}


	@Override
	public int getServiceBWMonitorSupport() {
		if (productSupport.isSupported(SupportItem.BW_SERV_MONITOR))
			return 3;
		return 1;
	}


	@Override
	public int getDescBwProfileSupport() {
		if (productSupport.isSupported(SupportItem.BWPROFILE_DESCR))
			return 3;
		return 1;
	}


	/**
	 * Reads CES_CLOCKONLY, which this class does not tie to the CES item behind getCESSupport.
	 */
	@Override
	public int getClockOnlySupport() {
		if (productSupport.isSupported(SupportItem.CES_CLOCKONLY))
			return 3;
		return 1;
	}


	@Override
	public int getMitopSFPSupport() {
		if (productSupport.isSupported(SupportItem.MITOP_SFP))
			return 3;
		return 1;
	}


	@Override
	public int getAclSubnetTelnetSupport() {
		if (productSupport.isSupported(SupportItem.ACL_SUBNET_TELNET_CLI))
			return 3;
		return 1;
	}


	@Override
	public int getSSMSupport() {
		if (productSupport.isSupported(SupportItem.SSM))
			return 3;
		return 1;
	}


	@Override
	public int getPWESupport() {
		if (productSupport.isSupported(SupportItem.PWE))
			return 3;
		return 1;
	}


	@Override
	public int getSysStandardSupport() {
		if (productSupport.isSupported(SupportItem.SYS_STANDARD))
			return 3;
		return 1;
	}


	@Override
	public int getMACFilterSupport() {
		if (productSupport.isSupported(SupportItem.MAC_FILTERING))
			return 3;
		return 1;
	}


	@Override
	public int getRDSSSupport() {
		if (productSupport.isSupported(SupportItem.RDSS))
			return 3;
		return 1;
	}


	@Override
	public int getVlanIsolatedPortSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_ISOLATED_PORT))
			return 3;
		return 1;
	}


	@Override
	public int getIGMPSupport() {
		if (productSupport.isSupported(SupportItem.IGMP))
			return 3;
		return 1;
	}


	@Override
	public int getBridgeAutoWeightSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_AUTOWEIGHT))
			return 3;
		return 1;
	}


	/**
	 * Tests VLAN_ISOLATED_PORT, like getVlanIsolatedPortSupport, so the two always return equal
	 * codes.
	 */
	@Override
	public int getVlanIsolatedPort() {
		if (productSupport.isSupported(SupportItem.VLAN_ISOLATED_PORT))
			return 3;
		return 1;
	}


	@Override
	public int getLicenseDRB() {
		if (productSupport.isSupported(SupportItem.LICENSE_DRB))
			return 3;
		return 1;
	}


	/**
	 * The result follows the SYS_STATS item.
	 */
	@Override
	public int getCpuMemGraph() {
		if (productSupport.isSupported(SupportItem.SYS_STATS))
			return 3;
		return 1;
	}

	@Override
	public int getSealSystemSupport() {
		if (productSupport.isSupported(SupportItem.SEALING_SYSTEM))
			return 3;
		return 1;
	}

	@Override
	public int getCFMSSupport() {
		if (productSupport.isSupported(SupportItem.CFM))
			return 3;
		return 1;
	}

	@Override
	public int getCFMT1731Support() {
		if (productSupport.isSupported(SupportItem.Y1731))
			return 3;
		return 1;
	}

	/**
	 * Decided by the isTl1VerSupport_7_1_2andUp predicate alone, unlike getCFMSSupport, which
	 * reads the CFM item, so the two can differ.
	 */
	@Override
	public int getCFMStatisticsSupport() {
		if (productSupport.isTl1VerSupport_7_1_2andUp())
			return 3;
		return 1;
	}


	@Override
	public int getMgmtCOSSupport() {
		if (productSupport.isSupported(SupportItem.MGMTCOS))
			return 3;
		return 1;
	}

	/**
	 * DMT also gates getCTCSupport, so a 3 here forces 1 there.
	 */
	@Override
	public int getDMTSupport() {
		if (productSupport.isSupported(SupportItem.DMT))
			return 3;
		return 1;
	}

	@Override
	public int getVerSupport_7_1_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_7_1_0andUp())
			return 3;
		return 1;
	}

	@Override
	public int getLlcfMepTriggerSupport() {
		if (productSupport.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER))
			return 3;
		return 1;
	}

	/**
	 * Inverted test: 3 when ML500_CARD is not reported, 1 when it is.
	 */
	@Override
	public int getL1Support() {
		if (!productSupport.isSupported(SupportItem.ML500_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getDhcpSupport() {
		if (productSupport.isSupported(SupportItem.DHCP))
			return 3;
		return 1;
	}
	
	@Override
	public int getCwmpSupport() {
		if (productSupport.isSupported(SupportItem.CWMP))
			return 3;
		return 1;
	}
	

	@Override
	public int getERPSSupport() {
		if (productSupport.isSupported(SupportItem.ERPS))
			return 3;
		return 1;
	}

	/**
	 * ERPS_MULTI_INSTANCE is read on its own; this class does not require ERPS, read by
	 * getERPSSupport, for a 3 here.
	 */
	@Override
	public int getERPSMultiInstanceSupport() {
		if (productSupport.isSupported(SupportItem.ERPS_MULTI_INSTANCE))
			return 3;
		return 1;
	}
	
	

	@Override
	public int getVerSupport_7_2_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_7_2_0andUp())
			return 3;
		return 1;
	}

	@Override
	public int getVerSupport_7_3_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_7_3_0andUp())
			return 3;
		return 1;
	}

	/**
	 * Reads MACLPBK, while getMACLPbkVidSupport reads the separate MACLPBK_VID item.
	 */
	@Override
	public int getMacLpbkHslSupport() {
		if (productSupport.isSupported(SupportItem.MACLPBK))
			return 3;
		return 1;
	}

	@Override
	public int getRestoreBWTH2Support() {
		if (productSupport.isSupported(SupportItem.RESTOREBWTH2))
			return 3;
		return 1;
	}
	
	/**
	 * The result follows the ML70_CARD item.
	 */
	@Override
	public int getMl700CardSupport() {
		if (productSupport.isSupported(SupportItem.ML70_CARD))
			return 3;
		return 1;
	}


	@Override
	public int getUserProfileCapSupport() {
		if (productSupport.isSupported(SupportItem.USER_PROFILE_CAP))
			return 3;
		return 1;
	}
	
	@Override
	public int getSetupAsciiFormSupport() {
		if (productSupport.isSupported(SupportItem.SETUPASCIIFORM))
			return 3;
		return 1;
	}

	/**
	 * Casts the field to ProductSupport before calling the predicate. It works only for views
	 * built with a ProductSupport instance; otherwise the cast throws ClassCastException before
	 * any code is returned.
	 */
	@Override
	public int isTl1VerSupport_7_1_4andUp() {
		if (((ProductSupport)productSupport).isTl1VerSupport_7_1_4andUp())
			return 3;
		return 1;
	}

	/**
	 * Same cast and same precondition as isTl1VerSupport_7_1_4andUp.
	 */
	@Override
	public int isTl1VerSupport_7_1_5andUp() {
		if (((ProductSupport)productSupport).isTl1VerSupport_7_1_5andUp())
			return 3;
		return 1;
	}

	@Override
	public int getServiceTestSupport() {
		if (productSupport.isSupported(SupportItem.SERVICE_TEST))
			return 3;
		return 1;
	}

	/**
	 * Inverted: 1 when isModel62xi is true, 3 for any other model.
	 */
	@Override
	public int isModelNot62xiSupport() {
		if (productSupport.isModel62xi())
			return 1;
		return 3;
	}

	@Override
	public int getCFMSlmSlrSupport() {
		if (productSupport.isSupported(SupportItem.CFM_SLM_R_COUNTERS))
			return 3;
		return 1;
	}

	@Override
	public int getVlanModificationStackingSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_MODIFICATION_STACKING))
			return 3;
		return 1;
	}


	@Override
	public int getHSLLBRLpbkSupport() {
		if (productSupport.isSupported(SupportItem.LBM_LBR_LPBK))
			return 3;
		return 1;
	}


	@Override
	public int getCounterOfInvalidFramesSupport() {
		if (productSupport.isSupported(SupportItem.COUNTER_OF_INVALID_FRAMES))
			return 3;
		return 1;
	}


	/**
	 * Reads SERVICE_COLORAWARE, a different item from the COLOR_AWARE read by
	 * getColorAwareSupport.
	 */
	@Override
	public int getServiceColorAwareSupport() {
		if (productSupport.isSupported(SupportItem.SERVICE_COLORAWARE))
			return 3;
		return 1;
	}


	@Override
	public int getServicePassToMeterSupport() {
		if (productSupport.isSupported(SupportItem.PASS_TOMETER_SDU45x))
			return 3;
		return 1;
	}


	@Override
	public int getHslTagTypeSupport() {
		if (productSupport.isSupported(SupportItem.HSL_TAGTYPE))
			return 3;
		return 1;
	}


	@Override
	public int getSDUExtClockSupport() {
		if (productSupport.isSupported(SupportItem.EXTCLOCK_SDU))
			return 3;
		return 1;
	}


	@Override
	public int getMLSWForCPEsSupport() {
		if (productSupport.isSupported(SupportItem.SW_ML_FORCPE))
			return 3;
		return 1;
	}

	
	@Override
	public int getReserveBurstBridgeSupport() {
		if (productSupport.isSupported(SupportItem.RESERVE_BURST_BRIDGE))
			return 3;
		return 1;
	}


	@Override
	public int getActualPowerSourceSupport() {
		if (productSupport.isSupported(SupportItem.ACTUAL_POWER_SRS))
			return 3;
		return 0;
	}


	@Override
	public int getDoubleStackingVlanSupport() {
		if (productSupport.isSupported(SupportItem.DOUBLE_STACKING_VLAN))
			return 3;
		return 1;
	}


	@Override
	public int getConditionalStackVlanSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
			return 3;
		return 1;
	}


	@Override
	public int getMtuOnBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MTU_ON_BRIDGE))
			return 3;
		return 1;
	}


	@Override
	public int getTagTypesFewBridgeSupport() {
		if (productSupport.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE))
			return 3;
		return 1;
	}


	@Override
	public int getQClusterProfileSupport() {
		if (productSupport.isSupported(SupportItem.QCLUSTERPROFILES))
			return 3;
		return 1;
	}


	@Override
	public int getIServiceSupport() {
		if (productSupport.isSupported(SupportItem.ISERVICE))
			return 3;
		return 1;
	}


	@Override
	public int getServiceTestRSWitchIPSupport() {
		if (productSupport.isSupported(SupportItem.SERVICE_TEST_REMOTE_SWITCHIP))
			return 3;
		return 1;
	}


	/**
	 * Reads IGMP_MCAST, which this class keeps apart from IGMP, read by getIGMPSupport.
	 */
	@Override
	public int getIgmpMcastSupport() {
		if (productSupport.isSupported(SupportItem.IGMP_MCAST))
			return 3;
		return 1;
	}


	@Override
	public int getIPLpbkSupport() {
		if (productSupport.isSupported(SupportItem.IPLPBK_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getMACLPbkVidSupport() {
		if (productSupport.isSupported(SupportItem.MACLPBK_VID))
			return 3;
		return 1;
	}


	@Override
	public int getPortIPProbeSupport() {
		if (productSupport.isSupported(SupportItem.IPPROBE_PORT))
			return 3;
		return 1;
	}


	@Override
	public int getVerSupport_8_0_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_0andUp())
			return 3;
		return 1;
	}


	/**
	 * The result follows the RMEP_AID_128_LIMIT item.
	 */
	@Override
	public int getRmepUnlimitedSupport() {
		if (productSupport.isSupported(SupportItem.RMEP_AID_128_LIMIT))
			return 3;
		return 1;
	}


	@Override
	public int getRmepFLFDSupport() {
		if (productSupport.isSupported(SupportItem.RMEP_FL_FD_MONITOR))
			return 3;
		return 1;
	}


	@Override
	public int getSlmDdmFrequancySupport() {
		if (productSupport.isSupported(SupportItem.SLM_DDM_FREQ))
			return 3;
		return 1;
	}


	@Override
	public int getNtpClientSupport() {
		if (productSupport.isSupported(SupportItem.NTP_CLIENT))
			return 3;
		return 1;
	}


	/**
	 * ERPS_WITH_HSL is read alone; nothing here combines it with ERPS.
	 */
	@Override
	public int getErpsWithHslSupport() {
		if (productSupport.isSupported(SupportItem.ERPS_WITH_HSL))
			return 3;
		return 1;
	}

	@Override
	public int getSerialServerSupport() {
		if (productSupport.isSupported(SupportItem.SERIAL_SERVER_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getVerSupport_8_1_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_1_0andUp())
			return 3;
		return 1;
	}


	@Override
	public int getQCSetProfileSupport() {
		if (productSupport.isSupported(SupportItem.QCSETPROFILE))
			return 3;
		return 1;
	}


	@Override
	public int getCfmMepCosIdSupport() {
		if (productSupport.isSupported(SupportItem.CFMMEP_COSID))
			return 3;
		return 1;
	}


	@Override
	public int getColorAwareSupport() {
		if (productSupport.isSupported(SupportItem.COLOR_AWARE))
			return 3;
		return 1;
	}


	/**
	 * Follows CFM_LLM_R_COUNTERS. getCFMSlmSlrSupport reads CFM_SLM_R_COUNTERS instead.
	 */
	@Override
	public int getLmmFreqSupport() {
		if (productSupport.isSupported(SupportItem.CFM_LLM_R_COUNTERS))
			return 3;
		return 1;
	}


	@Override
	public int getVerSupport_8_2_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_2_0andUp())
			return 3;
		return 1;
	}
	
	@Override
	public int getVerSupport_8_2_1AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_2_1andUp())
			return 3;
		return 1;
	}


	@Override
	public int getVerSupport_8_2_3AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_2_3andUp())
			return 3;
		return 1;
	}


	@Override
	public int getVerSupport_8_2_4AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_2_4andUp())
			return 3;
		return 1;
	}
	
	/**
	 * Same version-predicate mapping as the getVerSupport getters above, here using
	 * isTl1VerSupport_8_3_0andUp.
	 */
	@Override
	public int getVerSupport_8_3_0AndUpSupport() {
		if (productSupport.isTl1VerSupport_8_3_0andUp())
			return 3;
		return 1;
	}

	@Override
	public int getV35Support() {
		if (productSupport.isSupported(SupportItem.V35))
			return 3;
		return 1;
	}

	/**
	 * Uses the isModel65xx predicate rather than any SupportItem.
	 */
	@Override
	public int getML65xxSupport() {
		if (productSupport.isModel65xx())
			return 3;
		return 1;
	}

	/**
	 * Reads CES_DSX1_ONLY; nothing in this class ties it to getCESSupport, so the two codes are
	 * computed independently.
	 */
	@Override
	public int getCesDsx1OnlySupport() {
		if (productSupport.isSupported(SupportItem.CES_DSX1_ONLY))
			return 3;
		return 1;
	}

	/**
	 * Reads CES_V35_ONLY, which is separate both from the CES item and from the V35 item behind
	 * getV35Support.
	 */
	@Override
	public int getCesV35OnlySupport() {
		if (productSupport.isSupported(SupportItem.CES_V35_ONLY))
			return 3;
		return 1;
	}
	
	/**
	 * The result follows the MLE16E_CARD item.
	 */
	@Override
	public int getMLESupport() {
		if (productSupport.isSupported(SupportItem.MLE16E_CARD))
			return 3;
		return 1;
	}
	
}
