/*
 * Ties each configuration screen constant to the ConfigView subclass used for it, plus an optional
 * array of string arguments. Each constant's constructor picks one of three overloads by how many
 * values it passes, and that sets both fields once when the enum class is initialized. Code that
 * holds a constant reads the class and arguments through getConfigView and getArgs. The two
 * setters overwrite those fields on the single shared constant, so every later reader of that
 * constant sees the new values.
 */
package com.talnoTec.pcgui;

import com.talnoTec.pcgui.detectedCpes.view.Detected3RdPartyCPEsListView;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEMainView;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.talnoTec.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.talnoTec.pcgui.detectedEths.view.DetectedEthsListView;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ACLView;
import com.talnoTec.pcgui.view.config.AdminView;
import com.talnoTec.pcgui.view.config.AlarmsView;
import com.talnoTec.pcgui.view.config.BWMonitorView;
import com.talnoTec.pcgui.view.config.BWProfileView;
import com.talnoTec.pcgui.view.config.BWServMonitorView;
import com.talnoTec.pcgui.view.config.BridgeTracerView;
import com.talnoTec.pcgui.view.config.BridgeView;
import com.talnoTec.pcgui.view.config.CESClockView;
import com.talnoTec.pcgui.view.config.CESDsx1View;
import com.talnoTec.pcgui.view.config.CESExtClkListView;
import com.talnoTec.pcgui.view.config.CESExtClkView;
import com.talnoTec.pcgui.view.config.CFMDomainListView;
import com.talnoTec.pcgui.view.config.CFMDomainView;
import com.talnoTec.pcgui.view.config.CFMMIPListView;
import com.talnoTec.pcgui.view.config.CFMMaView;
import com.talnoTec.pcgui.view.config.CFMMepView;
import com.talnoTec.pcgui.view.config.COClockView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.pcgui.view.config.ClockSynchConnectionView;
import com.talnoTec.pcgui.view.config.ConnectionsView;
import com.talnoTec.pcgui.view.config.DMTDpboProfilesView;
import com.talnoTec.pcgui.view.config.DMTINMProfilesView;
import com.talnoTec.pcgui.view.config.DMTInpDelayProfilesView;
import com.talnoTec.pcgui.view.config.DMTLineSpectrumProfilesView;
import com.talnoTec.pcgui.view.config.DMTMainView;
import com.talnoTec.pcgui.view.config.DMTModeSpecProfilesView;
import com.talnoTec.pcgui.view.config.DMTQualityMgmtProfilesView;
import com.talnoTec.pcgui.view.config.DMTRateProfilesView;
import com.talnoTec.pcgui.view.config.DMTRfiProfilesView;
import com.talnoTec.pcgui.view.config.DMTServiceProfilesView;
import com.talnoTec.pcgui.view.config.DMTSnrProfilesView;
import com.talnoTec.pcgui.view.config.DMTSpectralProfilesView;
import com.talnoTec.pcgui.view.config.DMTTemplatesView;
import com.talnoTec.pcgui.view.config.DMTUpboProfilesView;
import com.talnoTec.pcgui.view.config.DMTVirtualNoiseProfilesView;
import com.talnoTec.pcgui.view.config.DSX1ConnectionView;
import com.talnoTec.pcgui.view.config.DSX1View;
import com.talnoTec.pcgui.view.config.DSx1PortListView;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.ERPSConnectionView;
import com.talnoTec.pcgui.view.config.EVCView;
import com.talnoTec.pcgui.view.config.EnvironmentalAlarmsView;
import com.talnoTec.pcgui.view.config.ErpsRingInstanceView;
import com.talnoTec.pcgui.view.config.ErpsRingListInstanceView;
import com.talnoTec.pcgui.view.config.ErpsRingView;
import com.talnoTec.pcgui.view.config.EthernetPortListView;
import com.talnoTec.pcgui.view.config.EthernetPortView;
import com.talnoTec.pcgui.view.config.ExtClkListView;
import com.talnoTec.pcgui.view.config.ExtClkView;
import com.talnoTec.pcgui.view.config.ExternalControlsView;
import com.talnoTec.pcgui.view.config.HSLConnectionView;
import com.talnoTec.pcgui.view.config.HSLListView;
import com.talnoTec.pcgui.view.config.IGMPView;
import com.talnoTec.pcgui.view.config.L2CPMACListView;
import com.talnoTec.pcgui.view.config.L2PrioView;
import com.talnoTec.pcgui.view.config.L2PriorityMarkingInstanceAIDView;
import com.talnoTec.pcgui.view.config.L2PriorityMarkingView;
import com.talnoTec.pcgui.view.config.L3PrioView;
import com.talnoTec.pcgui.view.config.L3TosToClassView;
import com.talnoTec.pcgui.view.config.LAGListView;
import com.talnoTec.pcgui.view.config.LAGView;
import com.talnoTec.pcgui.view.config.LogListView;
import com.talnoTec.pcgui.view.config.LogicalConnectionView;
import com.talnoTec.pcgui.view.config.MEFView;
import com.talnoTec.pcgui.view.config.MEGView;
import com.talnoTec.pcgui.view.config.ML50View;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.pcgui.view.config.MacFilteringView;
import com.talnoTec.pcgui.view.config.MgmtInterfacesView;
import com.talnoTec.pcgui.view.config.MultiCFMDomainListView;
import com.talnoTec.pcgui.view.config.MultiCFMDomainView;
import com.talnoTec.pcgui.view.config.MultiCFMMIPListView;
import com.talnoTec.pcgui.view.config.MultiCFMMaView;
import com.talnoTec.pcgui.view.config.NetworkView;
import com.talnoTec.pcgui.view.config.PFUListView;
import com.talnoTec.pcgui.view.config.QCSetProfileListView;
import com.talnoTec.pcgui.view.config.QClusterProfileListView;
import com.talnoTec.pcgui.view.config.RadiusView;
import com.talnoTec.pcgui.view.config.RepeatersDownloadView;
import com.talnoTec.pcgui.view.config.RuleView;
import com.talnoTec.pcgui.view.config.RuleViewExtended;
import com.talnoTec.pcgui.view.config.RuleViewExtendedML6xx;
import com.talnoTec.pcgui.view.config.RuleViewExtendedMLNgn;
import com.talnoTec.pcgui.view.config.RuleViewSDU45x;
import com.talnoTec.pcgui.view.config.RuleViewSDU4XX;
import com.talnoTec.pcgui.view.config.SDUView;
import com.talnoTec.pcgui.view.config.SFTPServerView;
import com.talnoTec.pcgui.view.config.SNMPView;
import com.talnoTec.pcgui.view.config.SNTPView;
import com.talnoTec.pcgui.view.config.SSHServerView;
import com.talnoTec.pcgui.view.config.STPPortListView;
import com.talnoTec.pcgui.view.config.SWDownloadForCPEsListView;
import com.talnoTec.pcgui.view.config.SWReleaseMLSWForCPEView;
import com.talnoTec.pcgui.view.config.SWReleaseMLView;
import com.talnoTec.pcgui.view.config.SWReleaseMainView;
import com.talnoTec.pcgui.view.config.SWReleaseMavView;
import com.talnoTec.pcgui.view.config.SWReleaseRepeatersView;
import com.talnoTec.pcgui.view.config.SWReleaseView;
import com.talnoTec.pcgui.view.config.SWkeyListView;
import com.talnoTec.pcgui.view.config.SecurityView;
import com.talnoTec.pcgui.view.config.SerialServerPortView;
import com.talnoTec.pcgui.view.config.ServiceNgnView;
import com.talnoTec.pcgui.view.config.ServiceSDU4xxView;
import com.talnoTec.pcgui.view.config.ServiceTestListView;
import com.talnoTec.pcgui.view.config.ServiceView;
import com.talnoTec.pcgui.view.config.SetupBackupView;
import com.talnoTec.pcgui.view.config.SystemProtectSwitchView;
import com.talnoTec.pcgui.view.config.SystemView;
import com.talnoTec.pcgui.view.config.TCAView;
import com.talnoTec.pcgui.view.config.TDMConnectionView;
import com.talnoTec.pcgui.view.config.TDMMainView;
import com.talnoTec.pcgui.view.config.UserListView;
import com.talnoTec.pcgui.view.config.UserPrivilegeListView;
import com.talnoTec.pcgui.view.config.V35PortListView;
import com.talnoTec.pcgui.view.config.V35View;
import com.talnoTec.pcgui.view.config.VLANTranslationView;
import com.talnoTec.pcgui.view.config.VLANView;

/**
 * Each constant is a JVM-wide singleton, so its configView and args fields act as global state
 * keyed by the constant. Several constants share the same view class, so a view class cannot be
 * mapped back to exactly one constant: NETWORK and NETWORKPTP both use NetworkView, EVC_LIST and
 * EVC both use EVCView, SERVICE and SERVICE_LIST both use ServiceView, and CFM_SINGLE_MEP and
 * MULTINE_CFM_SINGLE_MEP both use CFMMepView.
 */
public enum ConfigViewTypeSpecifier {
	/**
	 * Declaration order fixes ordinal() and the order of values(), so inserting or moving a
	 * constant shifts the ordinals of every constant after it. MULTINE_CFM_MEP_REMOTE_LIST is the
	 * only constant declared without arguments, so it starts with a null view class and null args.
	 * SYSTEM_PROTECTION_SWITCH is the only constant that passes extra strings.
	 */
	NETWORK(NetworkView.class)
	, SYSTEM(SystemView.class)
	, EQUIPMENTLIST(EQPTListView.class)
	, SDU(SDUView.class)
	, CARD(CardView.class)
	, MLPLIST(MLPListView.class)
	, MLPVIEW(MLPView.class)
	, COHSL(COHSLView.class)
	, CONNECTIONS(ConnectionsView.class)
	, COTIMING(COClockView.class)
	, USERLIST(UserListView.class)
	, USERPRIVILEGELIST(UserPrivilegeListView.class)
	, LOGLIST(LogListView.class)
	, ALARMS(AlarmsView.class)
	, MGMTINTERFACES(MgmtInterfacesView.class)
	,ETHERNETPORT(EthernetPortView.class)
	,ETHERNETPORTS(EthernetPortListView.class)
	, SWRELEASE(SWReleaseView.class)
	, SETUPBACKUP(SetupBackupView.class)
	, VLAN(VLANView.class)
	, VLAN_TRASLATION(VLANTranslationView.class)
	, BRIDGE(BridgeView.class)
	, IGMP(IGMPView.class)
	, SNMP(SNMPView.class)
	
	, ERPS_RING(ErpsRingView.class)
	, ERPS_INSTANCE_RING(ErpsRingInstanceView.class)
	, ERPS_LIST_RING(ErpsRingListInstanceView.class)
	, ENVALAMRMS(EnvironmentalAlarmsView.class)
	, EXTCONTROLS(ExternalControlsView.class)
	, EXTCLKLIST(ExtClkListView.class)
	, EXTCLK(ExtClkView.class)
	, CESEXTCLK(CESExtClkView.class)
	, CESEXTCLKLIST(CESExtClkListView.class)
	, ACL(ACLView.class)
	, SSHSERVER(SSHServerView.class)
	, SFTPSERVER(SFTPServerView.class)
	, SECURITY(SecurityView.class)
	, ML50(ML50View.class)
	, NETWORKPTP(NetworkView.class)
	, SNTP(SNTPView.class)
	, BRIDGETRACER (BridgeTracerView.class)
	, L2PRIO (L2PrioView.class)
	, L3PRIO(L3PrioView.class)
	,ADMIN(AdminView.class)
	,BWMONITOR(BWMonitorView.class)
	,BWSERVMONITOR(BWServMonitorView.class)
	, MACFILTERING (MacFilteringView.class)
	, STPPORTLISTVIEW (STPPortListView.class)
	, L2PCMACVIEW (L2CPMACListView.class)
	, HSLLIST (HSLListView.class)
	, DETECTEDCPEMAIN (DetectedCPEMainView.class)
	, DETECTEDCPELIST (DetectedCPEsListView.class)
	, DETECTED3RDPARTYCPELIST (Detected3RdPartyCPEsListView.class)
	, DETECTEDML42CPELIST (DetectedML42CPEListView.class)
	, TCA (TCAView.class)
	, TOSTOCLASS (L3TosToClassView.class)
	, L2PRIOMARKING (L2PriorityMarkingView.class)
	, L2PRIO_MARKING_INSTANCE_AID (L2PriorityMarkingInstanceAIDView.class)
	, LAG (LAGView.class)
	, LAGLIST (LAGListView.class)
	, BWPROFILE_LIST (BWProfileView.class)
	, EVC_LIST (EVCView.class)
	, EVC (EVCView.class)
	, SERVICE(ServiceView.class)
	, SERVICE_LIST(ServiceView.class)
	, SERVICE_SDU4xx_LIST(ServiceSDU4xxView.class)
	, SERVICE_NGN_LIST(ServiceNgnView.class)
	, RULE_LIST(RuleView.class)
	, RULE_EXTENDED_LIST(RuleViewExtended.class)
	,RULE_EXTENDED_LIST_ML6XX(RuleViewExtendedML6xx.class)
	,RULE_EXTENDED_LIST_MLNGN(RuleViewExtendedMLNgn.class)
	, MEF (MEFView.class)
	, LOGICAL_CONNECTIVITY (LogicalConnectionView.class)
	, HSL_CONNECTIVITY (HSLConnectionView.class)
	, CONNECTION_ERPS (ERPSConnectionView.class)
	
	, MULTINE_CFM_DOMAIN_LIST (MultiCFMDomainListView.class)
	, MULTINE_CFM_SINGLE_DOMAIN (MultiCFMDomainView.class)
	, MULTINE_CFM_SINGLE_MA (MultiCFMMaView.class)
	, MULTINE_CFM_SINGLE_MEP (CFMMepView.class)
	, MULTINE_CFM_MIP_LIST (MultiCFMMIPListView.class)
	, MULTINE_CFM_MEP_REMOTE_LIST 
	
	, CFM_DOMAIN_LIST (CFMDomainListView.class)
	, CFM_SINGLE_DOMAIN (CFMDomainView.class)
	, CFM_SINGLE_MA (CFMMaView.class)
	, Y7131_SINGLE_MEG (MEGView.class)
	, CFM_SINGLE_MEP (CFMMepView.class)
	, CFM_MIP_LIST (CFMMIPListView.class)
	, RADIUS (RadiusView.class)

	, PFULIST (PFUListView.class)
	, DETECTEDETHLIST (DetectedEthsListView.class)
	
	, TDMMAIN (TDMMainView.class)
	, DSX1_CONNECTIVITY (DSX1ConnectionView.class)
	, CLOCK_SYNCH_CONNECTIVITY (ClockSynchConnectionView.class)
	, TDM_CONNECTIVITY (TDMConnectionView.class)
	, DSX1PORTS(DSx1PortListView.class)
	, V35PORTS(V35PortListView.class)
	, DSX1PORT(DSX1View.class)
	, V35PORT(V35View.class)
	, CESCLOCK(CESClockView.class)
	, CESDSX1(CESDsx1View.class)
	, SWRELEASE_6_1(SWReleaseMainView.class)
	, SWRELEASEML(SWReleaseMLView.class)
	, SWRELEASEREPEATERS(SWReleaseRepeatersView.class)
	, SWRELEASEMAV(SWReleaseMavView.class)
	, REPEATERSDOWNLOAD(RepeatersDownloadView.class)
	, RULE_SDU4xx(RuleViewSDU4XX.class)
	, RULE_SDU45x(RuleViewSDU45x.class)
	, SYSTEM_PROTECTION_SWITCH(SystemProtectSwitchView.class,"start")
	, SWKEY(SWkeyListView.class) 
	
	, DMT_MAIN(DMTMainView.class)
	, DMT_SERVICE_PROFILE(DMTServiceProfilesView.class)
	, DMT_SPECTRAL_PROFILE(DMTSpectralProfilesView.class)
	, DMT_QUALITY_MGMT_PROFILE(DMTQualityMgmtProfilesView.class)
	, DMT_INP_DELAY_PROFILE(DMTInpDelayProfilesView.class)
	, DMT_VIRTUAL_NOISE_PROFILE(DMTVirtualNoiseProfilesView.class)
	, DMT_RFI_PROFILE(DMTRfiProfilesView.class)
	, DMT_RATE_PROFILE(DMTRateProfilesView.class)
	, DMT_SNR_PROFILE(DMTSnrProfilesView.class)
	, DMT_UPBO_PROFILE(DMTUpboProfilesView.class)
	, DMT_DPBO_PROFILE(DMTDpboProfilesView.class)
	, DMT_LINE_SPECTRUM_PROFILE(DMTLineSpectrumProfilesView.class)
	, DMT_MODE_SPEC_PROFILE(DMTModeSpecProfilesView.class)
	, DMT_IMP_PROFILE(DMTINMProfilesView.class)
	, DMT_TEMPLATES(DMTTemplatesView.class)
	, SERVICE_TEST (ServiceTestListView.class)
	, SWML_RELEASEFORCPES (SWReleaseMLSWForCPEView.class)
	, SWML_DOWNLOADFORCPES (SWDownloadForCPEsListView.class)
	, QCLUSTERPROFILE_LIST(QClusterProfileListView.class)
	, SERIAL_SERVICE_PORT(SerialServerPortView.class)
	, QCSETPROFILE_LIST(QCSetProfileListView.class);;

	/**
	 * The view class bound to this constant. It is null for the constant built by the no-argument
	 * constructor, and setConfigView can replace it at any time.
	 */
	private Class<? extends ConfigView> configView;
	/**
	 * Extra string arguments for the view. This is null for every constant except
	 * SYSTEM_PROTECTION_SWITCH, whose array is {"start"}, unless setArgs later changes it.
	 */
	private String [] args;

	/**
	 * Leaves both configView and args at their default of null. Callers of getConfigView on such a
	 * constant must therefore handle a null class.
	 */
	private ConfigViewTypeSpecifier() {
		//This is the constructor for all enumerations not carrying a view
	}

	/**
	 * Constants that pass only a class land here rather than in the varargs overload, because Java
	 * tries non-varargs overloads first during resolution. As a result args stays null, not an
	 * empty array. For example, NETWORK(NetworkView.class) gives getArgs() == null.
	 */
	private ConfigViewTypeSpecifier(Class<? extends ConfigView> configView) {
		// Stores the class reference as given. Nothing here checks it for null.
		this.configView = configView;
	}
	/**
	 * Used when at least one string follows the class. The compiler packs the trailing strings
	 * into a new array at the constant's declaration. So
	 * SYSTEM_PROTECTION_SWITCH(SystemProtectSwitchView.class, "start") ends up with args of length
	 * 1 holding "start".
	 */
	private ConfigViewTypeSpecifier(Class<? extends ConfigView> configView, String... args) {
		// Same assignment as the single-argument overload, so both constructors leave configView
		// in the same state.
		this.configView = configView;
		// Keeps the array reference itself. With the varargs form, the compiler-created array is
		// reachable only through this field.
		this.args = args;
	}
	
	/**
	 * Returns the class currently stored on this constant, which can be null as described for the
	 * no-argument constructor. It reflects any earlier setConfigView call made anywhere in the
	 * program.
	 */
	public Class<? extends ConfigView> getConfigView() {
		// Returns the field directly with no fallback or copy.
		return configView;
	}
	/**
	 * Replaces the view class on the shared constant. Because there is only one instance per
	 * constant, the change applies to every caller that later reads this constant for the rest of
	 * the run. A null argument is accepted and stored as is.
	 */
	public void setConfigView(Class<? extends ConfigView> configView) {
		// Plain assignment with no validation or synchronization, so it simply overwrites the
		// value set at initialization.
		this.configView = configView;
	}

	/**
	 * Returns the stored array reference, not a copy. A caller that writes into the returned array
	 * changes what every later getArgs call on this constant returns. The result is null for
	 * constants created without extra strings.
	 */
	public String[] getArgs() {
		// Direct field return, so null passes through unchanged.
		return args;
	}
	/**
	 * Replaces the whole argument array on the shared constant. The caller's array is kept by
	 * reference, so later edits to that array by the caller show up through getArgs. Passing null
	 * restores the state that the single-class constructor produces.
	 */
	public void setArgs(String[] args) {
		// Plain assignment, so the previous array is dropped rather than merged with the new one.
		this.args = args;
	}
}
