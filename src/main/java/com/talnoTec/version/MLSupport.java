/*
 * Declares the feature-support contract: each getter reports how one feature is supported, as one
 * of the three levels NEVER, FUTURE or ALWAYS. A caller passes that level to
 * MLSupportUtil.setSupport or setEnabled, which apply it to an AWT control that implements
 * MLSupportable. No level is computed here; an implementing class answers every getter, and the
 * three constants are the only values those utility switches act on. The getters share no state
 * and need no call order.
 */
package com.talnoTec.version;

public interface MLSupport
{
  /**
   * Lowest level: setSupport disables the control but, unlike the other two levels, never calls
   * setVisible, so the component keeps whatever visibility it already had.
   */
  static public final int NEVER = 1;
  /**
   * Middle level: setSupport disables the control yet makes it visible, so it is shown but cannot
   * be used; setEnabled ignores this level, so a later enable request cannot turn it on.
   */
  static public final int FUTURE = 2;
  /**
   * The only level under which setSupport enables the control, and the only one for which
   * setEnabled passes its flag on to doEnable.
   */
  static public final int ALWAYS = 3;
  /**
   * Each getter returns a level for one feature; a value outside 1 to 3 falls to the default
   * branch of both utility switches and leaves the control untouched, so for example a return of 0
   * changes nothing.
   */
  public int getCraftDisableSupport();

  /**
   * Returning the named constants rather than literal numbers keeps these getters in step with the
   * switch cases in MLSupportUtil, which match on the same constants.
   */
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
   * Declared separately from getConnPrioSupport, so an implementer gives each its own level and a
   * caller gets only the one it reads.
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
  /**
   * Called by this exact spelling; implementers and callers must match it as it stands.
   */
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
  public int getQueueOnServiceSupport();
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
  public int getServMeterOhSupport();
  /**
   * Version-named getters such as this one return the same kind of level as the feature getters,
   * and a caller drives a control from them in the same way.
   */
  public int getVerSupport_5_1Support();
  public int getVerSupport_61Support();
  public int getVerSupport_6_20Support();
  public int getRateAdjustmentSupport();
  /**
   * Returns a level like the others even though its name lacks the Support suffix.
   */
  public int getVerSupportCFMLinkTrace();
  public int getPortMirroringSingle2SingleSupport();
  public int getPortMirroringSingle2MultiSupport();
  /**
   * Also returns one of the three levels, although its name ends in Warning rather than Support.
   */
  public int getBWProfileCIRWarning();
  public int getHslCktTypeSupport();
  public int getLLDPSupport();
  /**
   * Like the getter below, this returns a level despite having no Support suffix.
   */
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
   * Separate from getVlanIsolatedPortSupport just above; each is answered on its own, and both
   * return a level.
   */
  public int getVlanIsolatedPort();
  /**
   * These two getters also return a level and carry no Support suffix.
   */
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
   * Several getters from here on carry version numbers in their names; the result is still one of
   * the three levels, and no version comparison happens in this interface.
   */
  public int getVerSupport_7_1_0AndUpSupport();
  public int getSDU455Support();
  public int getL1Support();
  public int getERPSSupport();
  public int getVerSupport_7_2_0AndUpSupport();
  public int getVerSupport_7_3_0AndUpSupport();
  public int getVerSupport_8_0_0AndUpSupport();
  public int getVerSupport_8_1_0AndUpSupport();
  /**
   * Named like a boolean test but returns an int level; compare it with MLSupport.ALWAYS and the
   * other constants rather than treating it as true or false.
   */
  public int isTl1VerSupport_7_1_4andUp();
  public int isTl1VerSupport_7_1_5andUp();
  public int getMacLpbkHslSupport();
  public int getDhcpSupport();
  public int getCwmpSupport();
  public int getRestoreBWTH2Support();
  public int getMl700CardSupport();
  public int getUserProfileCapSupport();
  public int getSetupAsciiFormSupport();
  public int getServiceTestSupport();
  /**
   * Another is-prefixed getter that returns an int level, not a boolean, and is used with the
   * constants like every other getter here.
   */
  public int isModelNot62xiSupport();
  public int getCFMSlmSlrSupport();
  public int getVlanModificationStackingSupport();
  public int getHSLLBRLpbkSupport();
  public int getServiceColorAwareSupport();
  public int getServicePassToMeterSupport();
  public int getHslTagTypeSupport();
  public int getSDUExtClockSupport();
  public int getMLSWForCPEsSupport();
  public int getReserveBurstBridgeSupport();
  public int getActualPowerSourceSupport();
  public int getDoubleStackingVlanSupport();
  public int getConditionalStackVlanSupport();
  public int getMtuOnBridgeSupport();
  public int getTagTypesFewBridgeSupport();
  public int getQClusterProfileSupport();
  public int getQCSetProfileSupport();
  public int getIServiceSupport();
  public int getServiceTestRSWitchIPSupport();
  public int getIgmpMcastSupport();
  public int getIPLpbkSupport();
  public int getMACLPbkVidSupport();
  public int getPortIPProbeSupport();
  public int getRmepUnlimitedSupport();
  public int getRmepFLFDSupport();
  public int getSlmDdmFrequancySupport();
  public int getNtpClientSupport();
  public int getErpsWithHslSupport();
  public int getSerialServerSupport();
  public int getCfmMepCosIdSupport();
  public int getColorAwareSupport();
  public int getLmmFreqSupport();
  public int getCounterOfInvalidFramesSupport();
  public int getERPSMultiInstanceSupport();
  public int getVerSupport_8_2_0AndUpSupport();
  public int getVerSupport_8_2_1AndUpSupport();
  public int getVerSupport_8_2_3AndUpSupport();
  public int getVerSupport_8_2_4AndUpSupport();
  public int getV35Support();
  public int getML65xxSupport();
  public int getCesV35OnlySupport();
  public int getCesDsx1OnlySupport();
  public int getMLESupport();
  /**
   * Separate from getMACFilterSupport, which differs only in letter case; both must be
   * implemented, and each can report a different level.
   */
  public int getMacFilterSupport();
  /**
   * Adding a getter here obliges every implementing class to supply it, because no method in this
   * interface has a default body.
   */
  public int getVerSupport_8_3_0AndUpSupport();
}
