/*
 * Translates a product-support object into the integer capability codes of the MLSupport
 * interface, with one getter per feature. Either constructor stores its argument in the single
 * productSupport field. Every getter that is not a constant reads only that field, or in one case
 * another getter, so the object holds no other state and calls can come in any order. Most getters
 * return 3 when the product reports a SupportItem as supported and 1 otherwise; getSysAlarmSupport
 * alone can also return 2, for an item reported as future-supported. A few getters negate or
 * combine items, test the product model or call a TL1 version predicate instead of asking about an
 * item.
 */
package com.belreNex.version;

import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;

public class MLSupportView implements MLSupport {

	/**
	 * Constructor.<br>
	 * @param productSupport Old product support type.
	 */
	public MLSupportView(ProductSupport productSupport) {
		// The ProductSupport argument goes into the IProductSupport field, so it must be a subtype
		// of IProductSupport for this to compile. Keeping an object of that concrete type matters
		// for isTl1VerSupport_7_1_4andUp and isTl1VerSupport_7_1_5andUp, which cast the field back
		// to ProductSupport. No null check is made, so a null argument shows up later as a
		// NullPointerException in the first getter that queries the field.
		this.productSupport = productSupport;
	}

	/**
	 * Constructor.<br>
	 * @param productSupport New product support.
	 */
	public MLSupportView(IProductSupport productSupport) {
		// Stores into the same field, also without a null check. An IProductSupport that is not a
		// ProductSupport works for every getter except the two near the end that cast to
		// ProductSupport; those throw ClassCastException on each call.
		this.productSupport = productSupport;
	}

	/**
	 * Each getter asks the stored product about one SupportItem and maps true to 3 and false to 1.
	 * Nothing is cached, so every call reflects what the product reports at that moment.
	 */
	@Override
	public int getCraftDisableSupport() {
		if (productSupport.isSupported(SupportItem.CRAFT_ENABLE))
			return 3;
		return 1;
	}

	@Override
	public int getTL1VersionSupport() {
		if(productSupport.isSupported(SupportItem.TL1_VER))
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

	/**
	 * The mapping is inverted and needs two items: it returns 1 only when SDU_CARD_SINGLE is
	 * supported and MLxx_CARD is not, and 3 in every other case. Because && short-circuits,
	 * MLxx_CARD is queried only when SDU_CARD_SINGLE is true. Example: single true and MLxx false
	 * gives 1; both true gives 3; single false gives 3 without the second query.
	 */
	@Override
	public int getSDURestartSupport() {
		if (productSupport.isSupported(SupportItem.SDU_CARD_SINGLE)
		&& !productSupport.isSupported(SupportItem.MLxx_CARD))
			return 1;
		return 3;
	}

	/**
	 * Reads SYS_CLK, the same item that getClkSWDateSupport reads, so the clock-source and
	 * clock-date codes always agree.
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

	/**
	 * Shares SYS_CLK with getClockSrcSupport. Changing the item here does not change that getter,
	 * so keep the two in step when editing either one.
	 */
	@Override
	public int getClkSWDateSupport() {
		if (productSupport.isSupported(SupportItem.SYS_CLK))
			return 3;
		return 1;
	}

	/**
	 * CTC needs the CTC item and the absence of DMT. CTC true and DMT false gives 3; CTC true and
	 * DMT true gives 1; CTC false gives 1 without querying DMT. getDMTSupport reads DMT on its
	 * own, so a product with both items reports DMT as 3 and CTC as 1.
	 */
	@Override
	public int getCTCSupport() {
		if (productSupport.isSupported(SupportItem.CTC)
		&& !productSupport.isSupported(SupportItem.DMT))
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
		if(productSupport.isSupported(SupportItem.PM_TIME))
			return 3;
		return 1;
	}

	/**
	 * Either item is enough. HSL_PM is tried first and PM only when HSL_PM is false. PM also
	 * drives getDS1PMSupport, getDS3PMSupport and getE1PMSupport, so a product with PM alone
	 * reports HSL PM as 3 as well.
	 */
	@Override
	public int getHSLPMSupport() {
		if (productSupport.isSupported(SupportItem.HSL_PM) || productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}

	/**
	 * PM_STATS or HSL_PM_STATS gives 3. getMLPPMStatsSupport reads PM_STATS alone, so a product
	 * with only HSL_PM_STATS gets 3 here and 1 there.
	 */
	@Override
	public int getHSLPMStatsSupport() {
		if (productSupport.isSupported(SupportItem.PM_STATS) || productSupport.isSupported(SupportItem.HSL_PM_STATS))
			return 3;
		return 1;
	}

	/**
	 * Always 1 and never reads the field, so it also returns 1 when the stored object is null.
	 */
	public int getRtHSLPMStatsSupport() {
		return 1;
	}

	@Override
	public int getMLPPMStatsSupport() {
		if(productSupport.isSupported(SupportItem.PM_STATS))
			return 3;
		return 1;
	}

	/**
	 * Keyed on the general PM item, which is shared with the DS3 and E1 PM getters and serves as
	 * the fallback in getHSLPMSupport.
	 */
	@Override
	public int getDS1PMSupport() {
		if(productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}

	@Override
	public int getDS3PMSupport() {
		if (productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}
	@Override
	public int getConnPrioSupport() {
		if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
			return 3;
		return 1;
	}

	/**
	 * ETH_PORTS also drives getPingSupport, so the Ethernet and ping codes move together.
	 */
	@Override
	public int getEthernetSupport() {
		if(productSupport.isSupported(SupportItem.ETH_PORTS))
			return 3;
		return 1;
	}

	/**
	 * ETH_PORTS_ETH2 is queried independently of ETH_PORTS. Nothing here requires the general
	 * Ethernet item for ETH2 to be reported as 3.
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

	/**
	 * Uses ETH_PORTS rather than an item of its own, so ping support follows getEthernetSupport
	 * exactly.
	 */
	@Override
	public int getPingSupport() {
		if(productSupport.isSupported(SupportItem.ETH_PORTS))
			return 3;
		return 1;
	}

	@Override
	public int getEnvAlarmSupport() {
		if ( productSupport.isSupported(SupportItem.ENV_ALARM_CO) )
			return 3;
		return 1;
	}

	@Override
	public int getSWBackupSupport() {
		if(productSupport.isSupported(SupportItem.SW_DOWNLOAD_BACKUP))
			return 3;
		return 1;
	}

	/**
	 * The three-level result is checked in order: 3 when COM is supported, else 2 when COM is
	 * future-supported, else 1. The supported test comes first, so a product that reports COM as
	 * both supported and future-supported yields 3. isFutureSupported is called only after
	 * isSupported has returned false.
	 */
	@Override
	public int getSysAlarmSupport() {
		if(productSupport.isSupported(SupportItem.COM))
			return 3;
		else if (productSupport.isFutureSupported(SupportItem.COM))
			return 2;
		return 1;
	}

	@Override
	public int getDialUpModemSupport() {
		if(productSupport.isSupported(SupportItem.DIALUP_MODEM))
			return 3;
		return 1;
	}
	/**
	 * Inverted: returns 3 when ANNEX_E_ANFP is not supported and 1 when it is.
	 * getAnnexEAndANFPSupport reads the same item the other way round, so for a given answer from
	 * the product exactly one of the two returns 3.
	 */
	@Override
	public int getHSLEwlSupport() {
		if (!productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
			return 3;
		return 1;
	}

	/**
	 * Fixed at 3 without consulting the product, as are getMLUTypeConfigSupport and
	 * getBootVersionSupport. getExCTMLPsSupport is fixed at 1.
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

	@Override
	public int getMLUTypeConfigSupport() {
		return 3;
	}

	@Override
	public int getExCTMLPsSupport() {
		return 1;
	}

	@Override
	public int getBootVersionSupport() {
		return 3;
	}

	@Override
	public int getSecuritySupport() {
		if(productSupport.isSupported(SupportItem.SECURITY))
			return 3;
		return 1;
	}
	@Override
	public int getSnmpWriteSupport() {
		if(productSupport.isSupported(SupportItem.SNMP_WRITE))
			return 3;
		return 1;
	}
	@Override
	public int getSnmpSupport() {
		if ( productSupport.isSupported(SupportItem.SNMP))
			return 3;
		return 1;
	}
	@Override
	public int getVlanModeUrestSupport() {
		if(productSupport.isSupported(SupportItem.VLAN_MODE_UREST))
			return(3);
		return(1);
	}

	@Override
	public int getVlanModeDtagSupport() {
		if(productSupport.isSupported(SupportItem.VLAN_MODE_DTAG))
			return(3);
		return(1);
	}

	@Override
	public int getE1PMSupport() {
		if (productSupport.isSupported(SupportItem.PM))
			return 3;
		return 1;
	}

	/**
	 * Reads CONN_PRIORITY, as getConnPrioSupport does, so both getters always return the same
	 * code.
	 */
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
	 * Constant 1 that does not depend on the stored product.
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

	/**
	 * The card getters each read one card item independently. A product that reports several card
	 * items gets 3 from each of them, and none of these getters excludes another.
	 */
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
		if(productSupport.isSupported(SupportItem.ML60_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getMlxxCardSupport() {
		if(productSupport.isSupported(SupportItem.MLxx_CARD))
			return 3;
		return 1;
	}

	@Override
	public int getUserChannelSupport() {
		if(productSupport.isSupported(SupportItem.USER_CHANNEL))
			return(3);
		return(1);
	}

	@Override
	public int getHslLineProtSupport() {
		if(productSupport.isSupported(SupportItem.HSL_LINE_PROT))
			return(3);
		return(1);
	}

	@Override
	public int getMlpPMSupport() {
		if(productSupport.isSupported(SupportItem.MLP_PM))
			return(3);
		return(1);
	}

	@Override
	public int getNdoeTypeConfigSupport() {
		if(productSupport.isSupported(SupportItem.NODE_TYPE))
			return(3);
		return(1);
	}

	@Override
	public int getMgmtParamsInBridgeSupport() {
		if(productSupport.isSupported(SupportItem.MGMT_PARAMS_IN_BRIDGE))
			return(3);
		return(1);
	}

	@Override
	public int getLogSourceSupport() {
		if (productSupport.isSupported(SupportItem.LOG_SOURCE))
			return(3);
		return(1);
	}

	@Override
	public int getMl130Support() {
		if (productSupport.isSupported(SupportItem.ML130_CARD))
			return(3);
		return(1);
	}

	@Override
	public int getGbeSupport() {
		if (productSupport.isSupported(SupportItem.ETH_GBE_PORTS))
			return(3);
		return(1);
	}

	@Override
	public int getMgmtVidInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MGMT_VID_IN_BRIDGE))
			return(3);
		return(1);
	}

	@Override
	public int getScheduleInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.SCHEDULE_IN_BRIDGE))
			return(3);
		return(1);
	}

	@Override
	public int getAlarmCutOffSupport() {
		if (productSupport.isSupported(SupportItem.ALARM_CUT_OFF))
			return(3);
		return(1);
	}
	@Override
	public int getVlanCpeStackingPortSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
			return(3);
		return(1);
	}
	@Override
	public int getVlanCpeUntaggedPortSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_UNTAGGED_PORT))
			return(3);
		return(1);
	}

	/**
	 * Constant 1, like getHslSingleSupport and getHslLineReqSupport below. None of them reads the
	 * field.
	 */
	@Override
	public int getRtAsPeerSupport() {
		return(1);
	}
	/**
	 * Derived from getCESSupport rather than from an item of its own. When CES is supported that
	 * getter yields 3, which is passed on here as 3; any other value gives 1. Any change to how
	 * getCESSupport decides also changes this result.
	 */
	@Override
	public int getCesJBufSizeSupport() {
		if(this.getCESSupport() == 3)
			return(3);
		return(1);
	}

	@Override
	public int getSealCurrentInHslSupport() {
		if(productSupport.isSupported(SupportItem.SEAL_CURRENT_IN_HSL))
			return(3);
		return(1);
	}

	@Override
	public int getHslSingleSupport() {
		return(1);
	}

	@Override
	public int getHslLineReqSupport() {
		return(1);
	}
	@Override
	public int getVlanDeleteAllSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_DELETE_ALL))
			return(3);
		return(1);
	}
	@Override
	public int getSNMPPortSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_PORT))
			return(3);
		return(1);
	}
	@Override
	public int getMLPSumRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_SUM_RATE))
			return(3);
		return(1);
	}
	@Override
	public int getRate80Supprt() {
		if (productSupport.isSupported(SupportItem.HSL_FOR_3000))
			return(3);
		return(1);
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
		return(1);
	}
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
		if(productSupport.isSupported(SupportItem.DUPLICATE_MAC_ADDR))
			return 3;
		return 1;
	}
	@Override
	public int getFwdDbSnapshutSupport() {
		if(productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
			return 3;
		return 1;
	}
	@Override
	public int getFwdDbWithVlanTypeSupport() {
		if(productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
			return 3;
		return 1;
	}
	@Override
	public int getCpeProxyMgmtSupport() {
		if(productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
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

	/**
	 * Returns the opposite code to getHSLEwlSupport for the same ANNEX_E_ANFP answer. If one of
	 * them is edited, the other still reads the raw item and does not follow.
	 */
	@Override
	public int getAnnexEAndANFPSupport() {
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
	
	/**
	 * L2 priority support.
	 * @return 3 if supported else 1.
	 */
	@Override
	public int getL2_3_Support() {
		if (productSupport.isSupported(SupportItem.L2PRIO))
			return 3;
		return 1;
	}

	@Override
	public int getFwdDbWithVlanSupport() {
		if(productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN))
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
		if(productSupport.isSupported(SupportItem.IN_SIZE_LIMIT))
			return 3;
		return 1;
	}
	@Override
	public int getOutSizeLimitSupport() {
		if(productSupport.isSupported(SupportItem.OUT_SIZE_LIMIT))
			return 3;
		return 1;
	}
	/**
	 * Reads VLAN_CPE_STACKING_PORT, the item getVlanCpeStackingPortSupport uses, so the
	 * stacked-ports and CPE-stacking codes always agree.
	 */
	@Override
	public int getVlanStackedPortsSupport() {
		if(productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
			return 3;
		return 1;
	}

	@Override
	public int getMlpHRatesSupport() {
		if(productSupport.isSupported(SupportItem.MLP_HRATES))
			return 3;
		return 1;
	}

	@Override
	public int getHslRepeaterSupport() {
		if(productSupport.isSupported(SupportItem.HSL_REPEATER))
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
		if(productSupport.isSupported(SupportItem.BANDWIDTH_PROFILE))
			return 3;
		return 1;
	}
	@Override
	public int getSetupHSlModeSupport() {
		if(productSupport.isSupported(SupportItem.SETUP_HSL_MODE))
			return 3;
		return 1;
	}
	@Override
	public int getHSlSFSupport() {
		if(productSupport.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY))
			return 3;
		return 1;
	}
	
	/**
	 * Returns 3 when MLP_SWITCH_TEST_ACCESS is supported, or when MLU_CARD_WITH_32_MLPS is
	 * supported and isModel2300Only() is true. Short-circuiting skips the second clause when the
	 * first item is true, and skips the model check when the 32-MLP item is false. Example: test
	 * access false, 32-MLP true and 2300-only false gives 1.
	 */
	@Override
	public int getMltTestSupport() {
		if(productSupport.isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS) || 
				(productSupport.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && 
						productSupport.isModel2300Only())
						)
			return 3;
		return 1;
	}
	
	@Override
	public int getCustomModeSupport() {
		if(productSupport.isSupported(SupportItem.CUSTOM_SMODE))
			return 3;
		return 1;
	}
	
	@Override
	public int getBridgeOtherEncapsulationSupport() {
		if(productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return 3;
		return 1;
	}
	
	@Override
	public int getOamEfmEthSupport() {
		if(productSupport.isSupported(SupportItem.OAM_EFM_ETH_PORT))
			return 3;
		return 1;
	}
	@Override
	public int getMLPPBOSupport() {
		if(productSupport.isSupported(SupportItem.MLP_PBO))
			return 3;
		return 1;
	}

	@Override
	public int getRepeaterTopologySupport() {
		if(productSupport.isSupported(SupportItem.REPEATER_TOPOLOGY))
			return 3;
		return 1;
	}
	
	@Override
	public int getHslQualEnableSupport() {
		if(productSupport.isSupported(SupportItem.HSL_QUAL_ENABLE))
			return 3;
		return 1;
	}

	@Override
	public int getLAGSupport() {
		if(productSupport.isSupported(SupportItem.LAG_ETH_PORTS))
			return 3;
		return 1;
	}
	
	@Override
	public int getL2InOutInstSupport() {
		if(productSupport.isSupported(SupportItem.L2_IN_OUT_INST))
			return 3;
		return 1;
	}
	@Override
	public int getOamEfmNewParametersSupport() {
		if(productSupport.isSupported(SupportItem.OAM_EFM_PARAMETERS))
			return 3;
		return 1;
	}
	@Override
	public int getEthRedSupport() {
		if(productSupport.isSupported(SupportItem.ETH_RED))
			return 3;
		return 1;
	}
	/**
	 * Reads BRIDGE_FRWDB_LEARNING, as getBridgeFrwdLearningSupport does, so the two return the
	 * same code for any product.
	 */
	public int getEthBridgeFrwdLearningSupport() {
		if(productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING))
			return 3;
		return 1;
	}
	@Override
	public int getBridgeFrwdLearningSupport() {
		if(productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING))
			return 3;
		return 1;
	}
	@Override
	public int getBridgeAgentTimeHoursSupport() {
		if(productSupport.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
			return 3;
		return 1;
	}
	@Override
	public int getBWProfileSupport() {
		if(productSupport.isSupported(SupportItem.BW_PROFILE))
			return 3;
		return 1;
	}
	@Override
	public int getEVCSupport() {
		if(productSupport.isSupported(SupportItem.EVC))
			return 3;
		return 1;
	}
	@Override
	public int getServiceSupport() {
		if(productSupport.isSupported(SupportItem.SERVICE))
			return 3;
		return 1;
	}
	/**
	 * RULE or RULE_EXTENDED is enough; RULE_EXTENDED is queried only when RULE is false.
	 */
	@Override
	public int getRuleSupport() {
		if (productSupport.isSupported(SupportItem.RULE) || productSupport.isSupported(SupportItem.RULE_EXTENDED))
			return 3;
		return 1;
	}
	/**
	 * Decided by product model, not by a SupportItem. isModel640, isModel658SameAs640 and
	 * isModel700 are tested in that order and the first true one gives 3; otherwise the result is
	 * 1. A product for which only isModel700 is true gets 3 here but 1 from getModel640Support,
	 * which tests only the first predicate.
	 */
	@Override
	public int getQueueOnServiceSupport() {
		if (productSupport.isModel640() || productSupport.isModel658SameAs640() || productSupport.isModel700())
			return 3;
		return 1;
	}
	@Override
	public int getMEFScheduleInBridgeSupport() {
		if(productSupport.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
			return 3;
		return 1;
	}
	@Override
	public int getHslTargetBandwidthSupport() {
		if(productSupport.isSupported(SupportItem.HSL_TARGET_BANDWIDTH))
			return 3;
		return 1;
	}
	@Override
	public int getHslProfileSupport() {
		if(productSupport.isSupported(SupportItem.HSL_PROFILE))
			return 3;
		return 1;
	}
	@Override
	public int getFirstSegMaxPboSupport() {
		if(productSupport.isSupported(SupportItem.FIRST_SEG_MAX_PBO))
			return 3;
		return 1;
	}
	@Override
	public int getPboRepeatersSupport() {
		if(productSupport.isSupported(SupportItem.PBO_REPEATER))
			return 3;
		return 1;
	}
	@Override
	public int getHslMinPboSupport() {
		if(productSupport.isSupported(SupportItem.HSL_MIN_PBO))
			return 3;
		return 1;
	}
	@Override
	public int getDefaultEthServiceSupport() {
		if(productSupport.isSupported(SupportItem.DEFAULT_ETH_SERVICES))
			return 3;
		return 1;
	}
	/**
	 * Reports the model test itself as a code: 3 exactly when isModel640 is true. It is one of the
	 * three predicates behind getQueueOnServiceSupport.
	 */
	@Override
	public int getModel640Support() {
		if(productSupport.isModel640())
			return 3;
		return 1;
	}
	@Override
	public int getModemPortOperLpbkSupport() {
		if(productSupport.isSupported(SupportItem.MLP_LOOPBACK))
			return 3;
		return 1;
	}
	@Override
	public int getMLPOperLpbkOnSRUSupport() {
		if(productSupport.isSupported(SupportItem.MLP_SRU_LOOPBACK))
			return 3;
		return 1;
	}
	@Override
	public int getProviderBridgeSupport() {
		if(productSupport.isSupported(SupportItem.PROVIDER_BRIDGE_STP))
			return 3;
		return 1;
	}
	@Override
	public int getLlcfTriggerSupport() {
		if(productSupport.isSupported(SupportItem.ETH_LLCF_TRIGGER))
			return 3;
		return 1;
	}
	@Override
	public int getFrwDbMacLimitSupport() {
		if(productSupport.isSupported(SupportItem.FRWDB_MACLIMIT))
			return 3;
		return 1;
	}
	@Override
	public int getFrwDbMacLimitBridgeSupport() {
		if(productSupport.isSupported(SupportItem.FRWDB_MACLIMIT_BRIDGE))
			return 3;
		return 1;
	}
	@Override
	public int getBridgeLimitHdlrSupport() {
		if(productSupport.isSupported(SupportItem.BRIDGE_LIMIT_HDLR))
			return 3;
		return 1;
	}
	@Override
	public int getLagBalanceSupport() {
		if(productSupport.isSupported(SupportItem.LAG_BALANCE))
			return 3;
		return 1;
	}
	/**
	 * Keyed on SDU400_CARD, the same item as getSDU4xxSupport, so L2 in/out description support is
	 * reported together with SDU 4xx support.
	 */
	@Override
	public int getL2InOutDescSupport() {
		if( productSupport.isSupported(SupportItem.SDU400_CARD))
			return 3;
		return 1;
	}
	@Override
	public int getSDU4xxSupport() {
		if(productSupport.isSupported(SupportItem.SDU400_CARD))
			return 3;
		return 1;
	}
	@Override
	public int getSDU455Support() {
		if(productSupport.isSupported(SupportItem.SDU455_CARD))
			return 3;
		return 1;
	}
	@Override
	public int getTranslationPerHSLSupport() {
		if(productSupport.isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
			return 3;
		return 1;
	}
	@Override
	public int getHslRxCountersPerEvcSupport() {
		if(productSupport.isSupported(SupportItem.HSL_RX_COUNTERS_PER_EVC))
			return 3;
		return 1;
	}
	@Override
	public int getModemRoleSupport() {
		if(productSupport.isSupported(SupportItem.MODEM_ROLE))
			return 3;
		return 1;
	}
	@Override
	public int getPFUPortInP2MPSupport() {
		if(productSupport.isSupported(SupportItem.PFU_IN_P2MP))
			return 3;
		return 1;
	}
	@Override
	public int getLongDescriptionSupport() {
		if(productSupport.isSupported(SupportItem.HSL_LONG_DESCRIPTION))
			return 3;
		return 1;
	}
	@Override
	public int getTotalRateSupport() {
		if(productSupport.isSupported(SupportItem.TOTAL_RATE))
			return 3;
		return 1;
	}
	@Override
	public int getShapingSupport() {
		if(productSupport.isSupported(SupportItem.SHAPING))
			return 3;
		return 1;
	}
	/**
	 * TL1 version greater than 5.50 support.
	 * 
	 * @return 3 if greater than 550 else 1
	 */
	@Override
	public int getVerSupport_5_1Support() {
		// The version comparison happens inside the product object. This method only maps the
		// predicate's boolean to 3 or 1, so the real threshold is whatever isTl1VerGreaterThan550
		// implements.
		if (productSupport.isTl1VerGreaterThan550())
			return 3;
		return 1;
	}
	/**
	 * TL1 version 6.1 and up support.
	 * 
	 * @return 3 if 6.1x or up else 1
	 */
	@Override
	public int getVerSupport_61Support() {
		// Like the other version getters, it adds no logic of its own beyond the 3/1 mapping of
		// the product's predicate.
		if (productSupport.isTl1VerSupport_6_1andUp())
			return 3;
		return 1;
	}

	/**
	 * TL1 version 6.20 and up support.
	 * 
	 * @return 3 if 6.20 or up else 1
	 */
	@Override
	public int getVerSupport_6_20Support() {
		if (productSupport.isTl1VerSupport_6_2_0andUp())
			return 3;
		return 1;
	}

	/**
	 * TL1 version 7.0 and up support.
	 * 
	 * @return 3 if 700 or up else 1
	 */
	@Override
	public int getVerSupport_7_0_0Support() {
		if (productSupport.isTl1VerSupport_7_0andUp())
			return 3;
		return 1;
	}
	
	/**
	 * CFM Link Trace support
	 * 
	 * @return 3 if 600 or up else 1
	 */
	@Override
	public int getVerSupportCFMLinkTrace() {
		// Link trace is gated by the 6.0-and-up version predicate, not by the CFM item that
		// getCFMSSupport reads. The two codes can therefore differ for the same product.
		if (productSupport.isTl1VerSupport_6_0andUp())
			return 3;
		return 1;
	}

	@Override
	public int getPortMirroringSingle2SingleSupport() {
		if(productSupport.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
			return 3;
		return 1;
	}

	@Override
	public int getPortMirroringSingle2MultiSupport() {
		if(productSupport.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
			return 3;
		return 1;
	}
	/**
	 * BWProfile Warnings.
	 * 
	 * @return 3 if supported else 1
	 */
	@Override
	public int getBWProfileCIRWarning() {
		if (productSupport.isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
			return 3;
		return 1;
	}
	
	/**
	 * Reads ANFP_CKTTYPE, which is a separate item from ANNEX_E_ANFP. Circuit-type support does
	 * not follow getAnnexEAndANFPSupport.
	 */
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
	
	/**
	 * HSL rate adjustment parameter support.
	 * 
	 * @return 3 if supported else 1
	 */
	@Override
	public int getRateAdjustmentSupport() {
		if (productSupport.isSupported(SupportItem.HSL_RATE_ADJUSTMENT))
			return 3;
		return 1;
	}

	/**
	 * Management VLAN on a port without CPE stacking (untagged traffic) support.
	 * 
	 * @return 3 if supported else 1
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
		if(productSupport.isSupported(SupportItem.ERATES_FOR_MLP))
			return 3;
		return 1;
	}

	@Override
	public int getIngBurstSupport() {
		if(productSupport.isSupported(SupportItem.ING_BURST))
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
		if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
			return 3;
		return 1;
	}
	@Override
	public int getSmodesWithEratesSupport() {
		if(productSupport.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE))
			return 3;
		return 1;
	}
	/**
	 * Besides its own feature, this result feeds getCesJBufSizeSupport. Changing the condition
	 * here changes both codes.
	 */
	@Override
	public int getCESSupport() {
		if (productSupport.isSupported(SupportItem.CES))
			return 3;
		return 1;
	}

	@Override
	public int getDalmetroAlarmSupport() {
		if(productSupport.isSupported(SupportItem.DALMETRO_ALARM))
			return 3;
		return 1;
	}

	@Override
	public int getRestoreBwSupport() {
		if(productSupport.isSupported(SupportItem.RESTORE_BW))
			return 3;
		return 1;
	}

	@Override
	public int getVendorSupport() {
		if(productSupport.isSupported(SupportItem.VENDOR))
			return 3;
		return 1;
	}
	@Override
	public int getCPE3RDPartySupport() {
		if(productSupport.isSupported(SupportItem.CPE_3RD_PARTY))
			return 3;
		return 1;
	}
	@Override
	public int getML40CPESupport() {
		if(productSupport.isSupported(SupportItem.ML40_CPE))
			return 3;
		return 1;
	}
	@Override
	public int getAlarmHistoryLogSupport() {
		if(productSupport.isSupported(SupportItem.ALARM_HISTORY_LOG))
			return 3;
		return 1;
	}
	@Override
	public int getModeFltSupport() {
		if(productSupport.isSupported(SupportItem.LAG_MODE_FLT))
			return 3;
		return 1;
	}

	@Override
	public int getIfaliasSupport() {
		if(productSupport.isSupported(SupportItem.ETH_IFALIAS))
			return 3;
		return 1;
	}

	@Override
	public int getLlcftrgthSupport() {
		if(productSupport.isSupported(SupportItem.HSL_LLCFTRGTH))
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
		if(productSupport.isSupported(SupportItem.PROTECTED_PORT_BRIDGE))
			return 3;
		return 1;
	}
	@Override
	public int getProtectedEthernetSupport() {
		if(productSupport.isSupported(SupportItem.PROTECTED_PORT_ETH))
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
	 * Reads CES_CLOCKONLY independently of CES. Nothing here requires getCESSupport to return 3
	 * for clock-only support to be 3.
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
		if(productSupport.isSupported(SupportItem.SSM))
			return 3;
		return 1;
	}

	@Override
	public int getPWESupport() {
		if (productSupport.isSupported(SupportItem.PWE))
			return 3;
		return 1;
	}
	
	/**
	 * Setup standard support.
	 * 
	 * @return 1 when not supported.
	 */
	@Override
	public int getSysStandardSupport() {
		// Returns 3 when SYS_STANDARD is supported.
		if (productSupport.isSupported(SupportItem.SYS_STANDARD))
			return 3;
		return 1;
	}
	
	@Override
	public int getMACFilterSupport() {
		if(productSupport.isSupported(SupportItem.MAC_FILTERING))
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
	 * Reads VLAN_ISOLATED_PORT, as getVlanIsolatedPortSupport does, so the two getters always
	 * agree.
	 */
	@Override
	public int getVlanIsolatedPort() {
		if (productSupport.isSupported(SupportItem.VLAN_ISOLATED_PORT))
			return 3;
		return 1;
	}
	
	@Override
	public int getLicenseDRB(){
		if (productSupport.isSupported(SupportItem.LICENSE_DRB))
			return 3;
		return 1;
	}
	
	@Override
	public int getCpuMemGraph() {
		if (productSupport.isSupported(SupportItem.SYS_STATS))
			return 3;
		return 1;
	}
	
	@Override
	public int getSealSystemSupport() {
		if(productSupport.isSupported(SupportItem.SEALING_SYSTEM))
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
	 * Statistics support is gated by the 7.1.2-and-up version predicate alone. Neither the CFM nor
	 * the Y1731 item is consulted, so this can be 3 while getCFMSSupport is 1.
	 */
	@Override
	public int getCFMStatisticsSupport() {
		if (productSupport.isTl1VerSupport_7_1_2andUp())
			return 3;
		return 1;
	}
	
	@Override
	public int getMgmtCOSSupport() {
		if(productSupport.isSupported(SupportItem.MGMTCOS))
			return 3;
		return 1;

	}
	/**
	 * A supported DMT item also forces getCTCSupport to 1, whatever CTC reports.
	 */
	@Override
	public int getDMTSupport() {
		if (productSupport.isSupported(SupportItem.DMT))
			return 3;
		return 1;
	}
	
	/**
	 * These version getters call the predicate through the IProductSupport field directly, with no
	 * cast. Unlike the 7.1.4 and 7.1.5 getters below, they work for either constructor's argument.
	 */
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
	 * Inverted: returns 3 unless the product reports ML500_CARD, in which case 1.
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
	 * Casts the field to ProductSupport to reach the 7.1.4 predicate. This succeeds only when the
	 * stored object is a ProductSupport, which either constructor may have received; any other
	 * IProductSupport throws ClassCastException on every call. Although the name starts with "is",
	 * the result is the usual 3 or 1 code.
	 */
	@Override
	public int isTl1VerSupport_7_1_4andUp() {
		if (((ProductSupport) productSupport).isTl1VerSupport_7_1_4andUp())
			return 3;
		return 1;
	}

	/**
	 * Carries the same cast and the same precondition as the 7.1.4 getter above, applied to the
	 * 7.1.5 predicate, and returns 3 or 1 in the same way.
	 */
	@Override
	public int isTl1VerSupport_7_1_5andUp() {
		if (((ProductSupport) productSupport).isTl1VerSupport_7_1_5andUp())
			return 3;
		return 1;
	}

	/// fields
	private IProductSupport productSupport;

}
