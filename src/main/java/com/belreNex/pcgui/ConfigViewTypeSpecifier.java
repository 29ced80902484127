/*
 * Maps each configuration screen key to the ConfigView subclass that renders it, plus optional
 * string arguments for that screen. Each constant is built by one of three constructors, which
 * store the class and the arguments in two mutable fields. Callers read those fields through the
 * getters, and the setters overwrite them. Because each enum constant exists only once in the
 * running program, those fields are shared state: a setter call changes what every later getter
 * call on that constant returns. Several keys point to the same view class, and one key has no
 * class at all.
 */
package com.belreNex.pcgui;

import com.belreNex.pcgui.detectedCpes.view.Detected3RdPartyCPEsListView;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEMainView;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.belreNex.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.belreNex.pcgui.detectedEths.view.DetectedEthsListView;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ACLView;
import com.belreNex.pcgui.view.config.AdminView;
import com.belreNex.pcgui.view.config.AlarmsView;
import com.belreNex.pcgui.view.config.BWMonitorView;
import com.belreNex.pcgui.view.config.BWProfileView;
import com.belreNex.pcgui.view.config.BWServMonitorView;
import com.belreNex.pcgui.view.config.BridgeTracerView;
import com.belreNex.pcgui.view.config.BridgeView;
import com.belreNex.pcgui.view.config.CESClockView;
import com.belreNex.pcgui.view.config.CESDsx1View;
import com.belreNex.pcgui.view.config.CESExtClkListView;
import com.belreNex.pcgui.view.config.CESExtClkView;
import com.belreNex.pcgui.view.config.CFMDomainListView;
import com.belreNex.pcgui.view.config.CFMDomainView;
import com.belreNex.pcgui.view.config.CFMMIPListView;
import com.belreNex.pcgui.view.config.CFMMaView;
import com.belreNex.pcgui.view.config.CFMMepView;
import com.belreNex.pcgui.view.config.COClockView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.pcgui.view.config.CardView;
import com.belreNex.pcgui.view.config.ClockSynchConnectionView;
import com.belreNex.pcgui.view.config.ConnectionsView;
import com.belreNex.pcgui.view.config.DMTDpboProfilesView;
import com.belreNex.pcgui.view.config.DMTINMProfilesView;
import com.belreNex.pcgui.view.config.DMTInpDelayProfilesView;
import com.belreNex.pcgui.view.config.DMTLineSpectrumProfilesView;
import com.belreNex.pcgui.view.config.DMTMainView;
import com.belreNex.pcgui.view.config.DMTModeSpecProfilesView;
import com.belreNex.pcgui.view.config.DMTQualityMgmtProfilesView;
import com.belreNex.pcgui.view.config.DMTRateProfilesView;
import com.belreNex.pcgui.view.config.DMTRfiProfilesView;
import com.belreNex.pcgui.view.config.DMTServiceProfilesView;
import com.belreNex.pcgui.view.config.DMTSnrProfilesView;
import com.belreNex.pcgui.view.config.DMTSpectralProfilesView;
import com.belreNex.pcgui.view.config.DMTTemplatesView;
import com.belreNex.pcgui.view.config.DMTUpboProfilesView;
import com.belreNex.pcgui.view.config.DMTVirtualNoiseProfilesView;
import com.belreNex.pcgui.view.config.DSX1ConnectionView;
import com.belreNex.pcgui.view.config.DSX1View;
import com.belreNex.pcgui.view.config.DSx1PortListView;
import com.belreNex.pcgui.view.config.EQPTListView;
import com.belreNex.pcgui.view.config.ERPSConnectionView;
import com.belreNex.pcgui.view.config.EVCView;
import com.belreNex.pcgui.view.config.EnvironmentalAlarmsView;
import com.belreNex.pcgui.view.config.ErpsRingView;
import com.belreNex.pcgui.view.config.EthernetPortListView;
import com.belreNex.pcgui.view.config.EthernetPortView;
import com.belreNex.pcgui.view.config.ExtClkListView;
import com.belreNex.pcgui.view.config.ExtClkView;
import com.belreNex.pcgui.view.config.ExternalControlsView;
import com.belreNex.pcgui.view.config.HSLConnectionView;
import com.belreNex.pcgui.view.config.HSLListView;
import com.belreNex.pcgui.view.config.IGMPView;
import com.belreNex.pcgui.view.config.L2CPMACListView;
import com.belreNex.pcgui.view.config.L2PrioView;
import com.belreNex.pcgui.view.config.L2PriorityMarkingInstanceAIDView;
import com.belreNex.pcgui.view.config.L2PriorityMarkingView;
import com.belreNex.pcgui.view.config.L3PrioView;
import com.belreNex.pcgui.view.config.L3TosToClassView;
import com.belreNex.pcgui.view.config.LAGListView;
import com.belreNex.pcgui.view.config.LAGView;
import com.belreNex.pcgui.view.config.LogListView;
import com.belreNex.pcgui.view.config.LogicalConnectionView;
import com.belreNex.pcgui.view.config.MEFView;
import com.belreNex.pcgui.view.config.MEGView;
import com.belreNex.pcgui.view.config.ML50View;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.pcgui.view.config.MacFilteringView;
import com.belreNex.pcgui.view.config.MgmtInterfacesView;
import com.belreNex.pcgui.view.config.MultiCFMDomainListView;
import com.belreNex.pcgui.view.config.MultiCFMDomainView;
import com.belreNex.pcgui.view.config.MultiCFMMIPListView;
import com.belreNex.pcgui.view.config.MultiCFMMaView;
import com.belreNex.pcgui.view.config.NetworkView;
import com.belreNex.pcgui.view.config.PFUListView;
import com.belreNex.pcgui.view.config.RadiusView;
import com.belreNex.pcgui.view.config.RepeatersDownloadView;
import com.belreNex.pcgui.view.config.RuleView;
import com.belreNex.pcgui.view.config.RuleViewExtended;
import com.belreNex.pcgui.view.config.RuleViewExtendedML6xx;
import com.belreNex.pcgui.view.config.RuleViewSDU4XX;
import com.belreNex.pcgui.view.config.SDUView;
import com.belreNex.pcgui.view.config.SNMPView;
import com.belreNex.pcgui.view.config.SNTPView;
import com.belreNex.pcgui.view.config.SSHServerView;
import com.belreNex.pcgui.view.config.STPPortListView;
import com.belreNex.pcgui.view.config.SWReleaseMLView;
import com.belreNex.pcgui.view.config.SWReleaseMainView;
import com.belreNex.pcgui.view.config.SWReleaseMavView;
import com.belreNex.pcgui.view.config.SWReleaseRepeatersView;
import com.belreNex.pcgui.view.config.SWReleaseView;
import com.belreNex.pcgui.view.config.SWkeyListView;
import com.belreNex.pcgui.view.config.SecurityView;
import com.belreNex.pcgui.view.config.ServiceSDU4xxView;
import com.belreNex.pcgui.view.config.ServiceView;
import com.belreNex.pcgui.view.config.SetupBackupView;
import com.belreNex.pcgui.view.config.SystemProtectSwitchView;
import com.belreNex.pcgui.view.config.SystemView;
import com.belreNex.pcgui.view.config.TCAView;
import com.belreNex.pcgui.view.config.TDMConnectionView;
import com.belreNex.pcgui.view.config.TDMMainView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.pcgui.view.config.UserPrivilegeListView;
import com.belreNex.pcgui.view.config.VLANTranslationView;
import com.belreNex.pcgui.view.config.VLANView;

/**
 * Each constant names one screen. The Class<? extends ConfigView> bound means only ConfigView
 * subclasses can be stored. Declaration order fixes values() and ordinal(), so inserting a key in
 * the middle renumbers every key after it.
 */
public enum ConfigViewTypeSpecifier {

  /**
   * The single-argument constructor is used here and for every key except
   * MULTINE_CFM_MEP_REMOTE_LIST and SYSTEM_PROTECTION_SWITCH. For those keys args is left null,
   * not set to an empty array.
   */
  NETWORK(NetworkView.class),
  SYSTEM(SystemView.class),
  EQUIPMENTLIST(EQPTListView.class),
  SDU(SDUView.class),
  CARD(CardView.class),
  MLPLIST(MLPListView.class),
  MLPVIEW(MLPView.class),
  COHSL(COHSLView.class),
  CONNECTIONS(ConnectionsView.class),
  COTIMING(COClockView.class),
  USERLIST(UserListView.class),
  USERPRIVILEGELIST(UserPrivilegeListView.class),
  LOGLIST(LogListView.class),
  ALARMS(AlarmsView.class),
  MGMTINTERFACES(MgmtInterfacesView.class),
  ETHERNETPORT(EthernetPortView.class),
  ETHERNETPORTS(EthernetPortListView.class),
  SWRELEASE(SWReleaseView.class),
  SETUPBACKUP(SetupBackupView.class),
  VLAN(VLANView.class),
  VLAN_TRASLATION(VLANTranslationView.class),
  BRIDGE(BridgeView.class),
  IGMP(IGMPView.class),
  SNMP(SNMPView.class),
  ERPS_RING(ErpsRingView.class),
  ENVALAMRMS(EnvironmentalAlarmsView.class),
  EXTCONTROLS(ExternalControlsView.class),
  EXTCLKLIST(ExtClkListView.class),
  EXTCLK(ExtClkView.class),
  CESEXTCLK(CESExtClkView.class),
  CESEXTCLKLIST(CESExtClkListView.class),
  ACL(ACLView.class),
  SSHSERVER(SSHServerView.class),
  SECURITY(SecurityView.class),
  ML50(ML50View.class),
  /**
   * This key shares NetworkView with NETWORK, so getConfigView() alone cannot tell the two apart.
   * Code that needs to distinguish them has to compare the constant itself.
   */
  NETWORKPTP(NetworkView.class),
  SNTP(SNTPView.class),
  BRIDGETRACER(BridgeTracerView.class),
  L2PRIO(L2PrioView.class),
  L3PRIO(L3PrioView.class),
  ADMIN(AdminView.class),
  BWMONITOR(BWMonitorView .class),
  BWSERVMONITOR(BWServMonitorView.class),
  MACFILTERING(MacFilteringView.class),
  STPPORTLISTVIEW(STPPortListView.class),
  L2PCMACVIEW(L2CPMACListView.class),
  HSLLIST(HSLListView.class),
  DETECTEDCPEMAIN(DetectedCPEMainView.class),
  DETECTEDCPELIST(DetectedCPEsListView.class),
  DETECTED3RDPARTYCPELIST(Detected3RdPartyCPEsListView.class),
  DETECTEDML42CPELIST(DetectedML42CPEListView.class),
  TCA(TCAView.class),
  TOSTOCLASS(L3TosToClassView.class),
  L2PRIOMARKING(L2PriorityMarkingView.class),
  L2PRIO_MARKING_INSTANCE_AID(L2PriorityMarkingInstanceAIDView.class),
  LAG(LAGView.class),
  LAGLIST(LAGListView.class),
  BWPROFILE_LIST(BWProfileView.class),
  EVC_LIST(EVCView.class),
  /**
   * EVC_LIST and EVC return the same EVCView class, as do SERVICE and SERVICE_LIST just below.
   * This mapping gives each pair no distinguishing value besides the constant itself.
   */
  EVC(EVCView.class),
  SERVICE(ServiceView.class),
  SERVICE_LIST(ServiceView.class),
  SERVICE_SDU4xx_LIST(ServiceSDU4xxView.class),
  RULE_LIST(RuleView.class),
  RULE_EXTENDED_LIST(RuleViewExtended.class),
  RULE_EXTENDED_LIST_ML6XX(RuleViewExtendedML6xx.class),
  MEF(MEFView.class),
  LOGICAL_CONNECTIVITY(LogicalConnectionView.class),
  HSL_CONNECTIVITY(HSLConnectionView.class),
  CONNECTION_ERPS(ERPSConnectionView.class),
  MULTINE_CFM_DOMAIN_LIST(MultiCFMDomainListView.class),
  MULTINE_CFM_SINGLE_DOMAIN(MultiCFMDomainView.class),
  MULTINE_CFM_SINGLE_MA(MultiCFMMaView.class),
  /**
   * This key maps to CFMMepView, the same class as CFM_SINGLE_MEP, whereas the neighbouring
   * MULTINE_CFM keys map to Multi-prefixed views.
   */
  MULTINE_CFM_SINGLE_MEP(CFMMepView.class),
  MULTINE_CFM_MIP_LIST(MultiCFMMIPListView.class),
  /**
   * This key is declared with the no-argument constructor, so getConfigView() and getArgs() both
   * return null for it until a setter assigns them. A caller that instantiates the returned class
   * directly would get a null here.
   */
  MULTINE_CFM_MEP_REMOTE_LIST,
  CFM_DOMAIN_LIST(CFMDomainListView.class),
  CFM_SINGLE_DOMAIN(CFMDomainView.class),
  CFM_SINGLE_MA(CFMMaView.class),
  Y7131_SINGLE_MEG(MEGView.class),
  CFM_SINGLE_MEP(CFMMepView.class),
  CFM_MIP_LIST(CFMMIPListView.class),
  RADIUS(RadiusView.class),
  PFULIST(PFUListView.class),
  DETECTEDETHLIST(DetectedEthsListView.class),
  TDMMAIN(TDMMainView.class),
  DSX1_CONNECTIVITY(DSX1ConnectionView.class),
  CLOCK_SYNCH_CONNECTIVITY(ClockSynchConnectionView.class),
  TDM_CONNECTIVITY(TDMConnectionView.class),
  DSX1PORTS(DSx1PortListView.class),
  DSX1PORT(DSX1View.class),
  CESCLOCK(CESClockView.class),
  CESDSX1(CESDsx1View.class),
  SWRELEASE_6_1(SWReleaseMainView.class),
  SWRELEASEML(SWReleaseMLView.class),
  SWRELEASEREPEATERS(SWReleaseRepeatersView.class),
  SWRELEASEMAV(SWReleaseMavView.class),
  REPEATERSDOWNLOAD(RepeatersDownloadView.class),
  RULE_SDU4xx(RuleViewSDU4XX.class),
  /**
   * This is the only key with arguments. The varargs constructor stores a one-element array
   * holding "start", which getArgs() returns.
   */
  SYSTEM_PROTECTION_SWITCH(SystemProtectSwitchView.class, "start"),
  SWKEY(SWkeyListView.class),
  DMT_MAIN(DMTMainView.class),
  DMT_SERVICE_PROFILE(DMTServiceProfilesView.class),
  DMT_SPECTRAL_PROFILE(DMTSpectralProfilesView.class),
  DMT_QUALITY_MGMT_PROFILE(DMTQualityMgmtProfilesView.class),
  DMT_INP_DELAY_PROFILE(DMTInpDelayProfilesView.class),
  DMT_VIRTUAL_NOISE_PROFILE(DMTVirtualNoiseProfilesView.class),
  DMT_RFI_PROFILE(DMTRfiProfilesView.class),
  DMT_RATE_PROFILE(DMTRateProfilesView.class),
  DMT_SNR_PROFILE(DMTSnrProfilesView.class),
  DMT_UPBO_PROFILE(DMTUpboProfilesView.class),
  DMT_DPBO_PROFILE(DMTDpboProfilesView.class),
  DMT_LINE_SPECTRUM_PROFILE(DMTLineSpectrumProfilesView.class),
  DMT_MODE_SPEC_PROFILE(DMTModeSpecProfilesView.class),
  DMT_IMP_PROFILE(DMTINMProfilesView.class),
  DMT_TEMPLATES(DMTTemplatesView.class),
  /**
   * The lone semicolon closes the constant list after the trailing comma. Java accepts both, so a
   * new key can be added on the line above without editing the previous line.
   */
  ;


  /**
   * The view class for this key. It is null only for MULTINE_CFM_MEP_REMOTE_LIST unless set later.
   * The field is not final, so setConfigView can replace it for every user of the constant.
   */
  private Class<? extends ConfigView> configView;
  /**
   * Optional screen arguments. They are null for every key not built with the varargs constructor.
   */
  private String[] args;

  /**
   * Leaves both fields at their default value of null.
   */
  ConfigViewTypeSpecifier() {
  }

  /**
   * When a call passes exactly one Class argument, Java picks this constructor over the varargs
   * one, because fixed-arity overloads are tried before variable-arity ones. That is why args
   * stays null instead of becoming a zero-length array.
   */
  ConfigViewTypeSpecifier(Class<? extends ConfigView> configView) {
    this.configView = configView;
  }

  /**
   * Stores the varargs array as passed. For example,
   * SYSTEM_PROTECTION_SWITCH(SystemProtectSwitchView.class, "start") makes args the array
   * {"start"}.
   */
  ConfigViewTypeSpecifier(Class<? extends ConfigView> configView, String... args) {
    this.configView = configView;
    this.args = args;
  }

  /**
   * Returns the stored class, which may be null, as it is for MULTINE_CFM_MEP_REMOTE_LIST.
   */
  public Class<? extends ConfigView> getConfigView() {
    return configView;
  }

  /**
   * Replaces the class on the single shared constant. The change is seen by every caller that
   * reads this key afterward and lasts until the setter is called again.
   */
  public void setConfigView(Class<? extends ConfigView> configView) {
    this.configView = configView;
  }

  /**
   * Returns the stored array itself, not a copy. Writing an element through the result changes the
   * args that every later caller sees for this key.
   */
  public String[] getArgs() {
    return args;
  }

  /**
   * Stores the given array reference, which may be null. Like setConfigView, this alters the
   * shared constant for all callers.
   */
  public void setArgs(String[] args) {
    this.args = args;
  }
}
