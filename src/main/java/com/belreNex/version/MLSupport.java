/*
 * Declares one capability query per feature, each returning an int level that
 * MLSupportUtil.setSupport reads as NEVER, FUTURE or ALWAYS. A caller takes the level for the
 * feature behind a widget and passes it with an MLSupportable component to MLSupportUtil, which
 * disables, shows or enables the widget to match. The queries are independent, so no call order is
 * needed; a level outside 1 to 3 makes setSupport change nothing, and MLSupportUtil.setEnabled
 * lets a later enable request through only at ALWAYS.
 */
package com.belreNex.version;

public interface MLSupport {
	
	/**
	 * Level 1: MLSupportUtil.setSupport calls doEnable(false) and leaves the component's
	 * visibility as it was, and setEnabled ignores any request at this level.
	 */
	public static final int NEVER = 1;
	
	/**
	 * Level 2: setSupport disables the component but makes it visible, so setSupport(c, 2) gives a
	 * shown but disabled widget; setEnabled ignores requests here too.
	 */
	public static final int FUTURE = 2;
	
	/**
	 * Level 3: the only level at which setSupport enables the component and at which
	 * MLSupportUtil.setEnabled passes the caller's enabled flag on to doEnable.
	 */
	public static final int ALWAYS = 3;

	/**
	 * Every query, starting here, is read through the same switch in setSupport, so returning 0 or
	 * any unlisted number leaves the widget untouched rather than disabling it.
	 */
	public int getCraftDisableSupport();

	public int getBootVersionSupport();

	public int getTL1VersionSupport();

	public int getExtCTRLSupport();

	public int getMLUAutoProvSupport();

	public int getMLUProtSupport();

	public int getMLUTypeConfigSupport();

	public int getSDUAutoUpgSupport();

	public int getSDUProtSupport();

	public int getSDURestartSupport();

	public int getClockSrcSupport();

	public int getClkSWDateSupport();

	public int getMLPCircuitIDSupport();

	public int getExCTMLPsSupport();

	public int getMLPMaxRateSupport();

	public int getCTCSupport();

	public int getDuplicateMacSupport();

	public int getHSLInterleaverSupport();

	public int getSysPMSupport();

	public int getHSLPMSupport();

	public int getHSLPMStatsSupport();

	public int getDS1PMSupport();

	public int getDS3PMSupport();

	public int getMLPPMStatsSupport();

	public int getSshSupport();

	/**
	 * Separate from getConnPrioritySupport below; each is answered on its own, so a widget follows
	 * whichever one its caller queries.
	 */
	public int getConnPrioSupport();

	public int getEthernetSupport();

	public int getEth2Support();

	public int getHSLEwlSupport();

	public int getHSLFixedRateSupport();

	public int getHSLForceRateSupport();

	public int getPingSupport();

	public int getEnvAlarmSupport();

	public int getOfficeAlarmSupport();

	public int getSWBackupSupport();

	public int getSysAlarmSupport();

	public int getDialUpModemSupport();

	public int getSecuritySupport();

	public int getSnmpWriteSupport();

	public int getVlanModeUrestSupport();

	public int getVlanModeDtagSupport();

	public int getE1PMSupport();

	/**
	 * Distinct from getConnPrioSupport above, and the two may return different levels.
	 */
	public int getConnPrioritySupport();

	public int getStaticFwdDbSupport();

	public int getWredSupport();

	public int getVidTrafficEditSupport();

	public int getMl50CardSupport();

	public int getMl58RCardSupport();

	public int getMl60CardSupport();

	public int getMlxxCardSupport();

	public int getUserChannelSupport();

	public int getHslLineProtSupport();

	public int getMlpPMSupport();

	public int getNdoeTypeConfigSupport();

	public int getMgmtParamsInBridgeSupport();

	public int getSnmpSupport();

	public int getLogSourceSupport();

	public int getMl130Support();

	public int getGbeSupport();
	
	public int getMgmtVidInBridgeSupport();
	
	public int getScheduleInBridgeSupport();

	public int getAlarmCutOffSupport();

	public int getVlanCpeStackingPortSupport();

	public int getVlanCpeUntaggedPortSupport();

	public int getRtAsPeerSupport();
	
	public int getSealCurrentInHslSupport();

	public int getHslSingleSupport();

	public int getHslLineReqSupport();

	public int getVlanDeleteAllSupport();

	public int getSNMPPortSupport();

	public int getMLPSumRateSupport();

	public int getRate80Supprt();

	public int getCPEAutoUpgSupport();
	
	public int getDeleteSetupSupport();

	public int getSNMPTrapDisableSupport();
	
	public int getSNTPSupport();
	
	public int getTimeZoneSupport();
	
	public int getDaylightSavingSupport();

	public int getMl150Support();

	public int getFwdDbSnapshutSupport();

	public int getFwdDbWithVlanTypeSupport();
	
	public int getCpeProxyMgmtSupport();
	
	public int getCraftHighRateSupport();
	
	public int getBridgeTracerSupport();
	
	public int getCHSAlarmSupport();
	
	public int getMaintenanceWarnningSupport();
	
	public int getAnnexEAndANFPSupport();
	
	public int getForceInitHSLSupport();
	
	public int getDipSwitchSupport();
	
	public int getPresetSupport();
	
	public int getL2_3_Support();
		
	public int getFwdDbWithVlanSupport();
	
	public int getInSizeLimitSupport();
	
	public int getOutSizeLimitSupport();
	
	public int getVlanStackedPortsSupport();
	
	public int getMlpHRatesSupport();
	
	public int getConfigurePMThresholdSupport();
	
	public int getHslRepeaterSupport();
	
	public int getSnmpTrapSourceOidSupport();
	
	/**
	 * Distinct from getBWProfileSupport further down; a caller gating a control on either must
	 * pick one of the two.
	 */
	public int getBandwidthProfileSupport();
	
	public int getSetupHSlModeSupport();
	
	public int getHSlSFSupport();
	
	public int getMltTestSupport();
	
	public int getCustomModeSupport();
	
	public int getBridgeOtherEncapsulationSupport();
	
	public int getOamEfmEthSupport();
	
	public int getMLPPBOSupport();
	
	public int getRepeaterTopologySupport();
	
	public int getHslQualEnableSupport();
	
	public int getLAGSupport();
	
	public int getOamEfmNewParametersSupport();
	
	public int getEthRedSupport();
	
	public int getBridgeFrwdLearningSupport();
	
	public int getBridgeAgentTimeHoursSupport();
	
	public int getBWProfileSupport();
	
	public int getEVCSupport();
	
	public int getServiceSupport();
	
	public int getRuleSupport();

	public int getQueueOnServiceSupport() ;

	public int getMEFScheduleInBridgeSupport();
	
	public int getHslTargetBandwidthSupport();

	public int getHslProfileSupport();

	public int getFirstSegMaxPboSupport();

	public int getPboRepeatersSupport();

	public int getHslMinPboSupport();

	public int getDefaultEthServiceSupport();

	public int getModel640Support();

	public int getModemPortOperLpbkSupport();

	public int getMLPOperLpbkOnSRUSupport();

	public int getProviderBridgeSupport();

	public int getLlcfTriggerSupport();
	
	public int getLlcfMepTriggerSupport();

	public int getFrwDbMacLimitSupport();

	public int getBridgeLimitHdlrSupport();

	public int getTranslationPerHSLSupport();

	public int getHslRxCountersPerEvcSupport();

	public int getModemRoleSupport();

	public int getPFUPortInP2MPSupport();

	public int getLongDescriptionSupport();

	public int getTotalRateSupport();

	public int getShapingSupport();

	/**
	 * Version-named queries return a level just like the feature queries, so a widget tied to a
	 * version passes this result to setSupport the same way.
	 */
	public int getVerSupport_5_1Support();
	
	public int getVerSupport_61Support();

	public int getVerSupport_6_20Support();

	public int getRateAdjustmentSupport();

	public int getVerSupportCFMLinkTrace();
	
	public int getPortMirroringSingle2SingleSupport();
	
	public int getPortMirroringSingle2MultiSupport();
	
	/**
	 * Lacks the Support suffix but is still read as a NEVER, FUTURE or ALWAYS level, as are
	 * getVerSupportCFMLinkTrace, getLicenseDRB and getCpuMemGraph.
	 */
	public int getBWProfileCIRWarning();
	
	public int getHslCktTypeSupport();
	
	public int getLLDPSupport();
	
	public int getCPEMgmtVlanWithNoMember();
	
	public int getL2CPTunnelByMAC();
	
	public int getCOFedRepeaterSupport();
	
	public int getDuoSupport();
	
	public int getEratesSupport();
	
	public int getTopologyTestSupport();
	
	public int getEWLTotalSupport();

	public int getCESSupport();

	public int getDalmetroAlarmSupport();

	public int getMAVDownloadSupport();

	public int getRepeatersDownloadSupport();

	public int getRestoreBwSupport();

	public int getVendorSupport();

	public int getModeFltSupport();

	public int getIfaliasSupport();

	public int getL2InOutInstSupport();

	public int getLlcftrgthSupport();

	public int getSmodesWithEratesSupport();

	public int getCPE3RDPartySupport();

	public int getML40CPESupport();

	public int getAlarmHistoryLogSupport();

	public int getMLPOperateToneMultipleSupport();

	public int getSFPInventorySupport();

	public int getProtectedBridgeSupport();

	public int getProtectedEthernetSupport();

	public int getCesJBufSizeSupport();

	public int getFrwDbMacLimitBridgeSupport();

	public int getLagBalanceSupport();

	public int getL2InOutDescSupport();

	public int getSDU4xxSupport();

	public int getRedundantCardSupport();

	public int getPriorityEvcServiceSupport();

	public int getWeightEvcServiceSupport();

	public int getServiceSubscriptionSupport();

	public int getFacilityRedundantSupport();

	public int getEthMapSupport();

	public int getDualSetupSupport();

	public int getServiceBWMonitorSupport();

	public int getIngBurstSupport();

	public int getDescBwProfileSupport();

	public int getClockOnlySupport();

	public int getML650SCardSupport();
	
	public int getVerSupport_7_0_0Support();
	
	public int getSysStandardSupport();
	
	public int getSSMSupport();
	
	public int getPWESupport();
	
	public int getAclSubnetTelnetSupport();
	
	public int getMitopSFPSupport();
	
	public int getMACFilterSupport();
	
	public int getRDSSSupport();

	public int getVlanIsolatedPortSupport();

	public int getBridgeAutoWeightSupport();

	/**
	 * A separate query from getVlanIsolatedPortSupport just above; implementers answer both.
	 */
	public int getVlanIsolatedPort();
	
	public int getLicenseDRB();
	
	public int getCpuMemGraph();
	
	public int getSealSystemSupport();

	public int getDMTSupport();

	public int getIGMPSupport();
	
	public int getCFMSSupport();

	public int getCFMT1731Support();
	
	public int getCFMStatisticsSupport();
	
	public int getMgmtCOSSupport();

	/**
	 * Queries named AndUp are separate methods from the exact-version ones, so an implementer
	 * answers each rather than one implying another.
	 */
	public int getVerSupport_7_1_0AndUpSupport();
	
	public int getSDU455Support();

	public int getL1Support();
       public int getERPSSupport() ;

  	public int getVerSupport_7_2_0AndUpSupport();
    
  	public int getVerSupport_7_3_0AndUpSupport();
        /**
         * Despite the is prefix this returns an int level, not a boolean, so compare it with
         * ALWAYS instead of treating it as true or false.
         */
        public int isTl1VerSupport_7_1_4andUp();

	/**
	 * Same int-returning form as isTl1VerSupport_7_1_4andUp; the two version checks are answered
	 * independently.
	 */
	public int isTl1VerSupport_7_1_5andUp();
	
  	public int getMacLpbkHslSupport();
  	
  	public int getDhcpSupport();
  	
  	public int getCwmpSupport();
  	
  	public int getRestoreBWTH2Support();
  	
  	public int getMl700CardSupport();

/**
 * Like every query here, the result feeds MLSupportUtil.setSupport, and only ALWAYS leaves the
 * widget open to later setEnabled calls.
 */
public int getUserProfileCapSupport();
public int getSetupAsciiFormSupport();
}
