/*
 * Defines three support levels and one int getter per network-element capability. MLSupportUtil
 * turns a level into widget state: NEVER disables, FUTURE disables but shows, and ALWAYS enables
 * and shows. An implementation supplies the level for each capability, so a screen can take a
 * value such as getSshSupport() and pass it straight to MLSupportUtil.setSupport together with an
 * MLSupportable control.
 */
package com.dalmetro.version;

public interface MLSupport {

    /**
     * Interface fields are implicitly public static final. MLSupportUtil matches these codes in
     * switch statements and never compares them by size. NEVER only calls doEnable(false) and
     * leaves the control's visibility as it was.
     */
    static final int NEVER = 1;
    /**
     * FUTURE disables the control but makes it visible, so the control shows and cannot be used.
     */
    static final int FUTURE = 2;
    /**
     * ALWAYS is the only level under which MLSupportUtil.setEnabled passes the caller's flag on to
     * the control.
     */
    static final int ALWAYS = 3;

    /**
     * Each getter returns an int level. If a getter returns something other than 1, 2 or 3,
     * setSupport changes nothing and setEnabled leaves the control as it is.
     */
    public int getCraftDisableSupport();
    public int getBootVersionSupport();
    public int getTL1VersionSupport();
    public int getExtCTRLSupport();
    public int getDS3Support();
    public int getDS1Support();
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
    public int getE1Support();
    public int getE1PMSupport();
    /**
     * getConnPrioritySupport and getConnPrioSupport are separate methods, so an implementation
     * must answer each one on its own.
     */
    public int getConnPrioritySupport();
    public int getStaticFwdDbSupport();
    public int getWredSupport();
    public int getBridgeRtConfigSupport();
    public int getEthLearnSupport();
    public int getVidTrafficEditSupport();
    public int getMl50CardSupport();
    public int getUserChannelSupport();
    public int getHslLineProtSupport();
    public int getMlpPMSupport();
    public int getNdoeTypeConfigSupport();
    public int getRtHSLPMStatsSupport();
    public int getMgmtParamsInBridgeSupport();
    public int getAddDeleteVlanSupport();
    public int getSnmpSupport();
    public int getLogSourceSupport();
    public int getMl130Support();
    public int getGbeSupport();
    public int getMgmtVidInBridgeSupport();
    public int getScheduleInBridgeSupport();
    public int getAlarmCutOffSupport();
    public int getVlanCpeStackingPortSupport();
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
    public int getT1Support();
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
    public int getEthCpeSupport();
    public int getL2_3_Support();
    public int getRestoreBwSupport();
}
