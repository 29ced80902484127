/*
 * Builds one shared MessageFormat per tree view, for rendering that view's tree label from the
 * arguments passed to format. Each constant is created once, when the class is first initialized,
 * from the pattern that GlobalResources.getLocalString returns for a key ending in
 * ".TreeLabelFormat". L2CPMACListModel is the exception and uses a fixed literal. Keys often
 * differ from the field names in spelling, case or suffix, and two keys are each read by two
 * fields, so every constant has to be matched to its key by hand.
 */
package com.talnoTec.pcgui;

import java.text.MessageFormat;

/**
 * <p>Description: The class is a resource of message formatters for the tree labels of the views </p>
 * <p>WARNING: please don't forget to update this file if you add a new message formatter </p>
 *
 */

public class MessageFormatResources {
  /**
   * Static initializers run in textual order on first use of the class. If MessageFormat rejects
   * any one pattern with an IllegalArgumentException, class initialization fails with
   * ExceptionInInitializerError and every constant here becomes unusable, so one malformed
   * translated pattern breaks all tree labels, not just one.
   */
  static public final MessageFormat ACLModel         = new MessageFormat(GlobalResources.
      getLocalString("ACLView.TreeLabelFormat"));
  /**
   * The key is resolved only once, so this constant keeps the pattern returned at initialization
   * and the default format locale of that moment. Resource or locale changes made later do not
   * reach these labels.
   */
  static public final MessageFormat AdminModel       = new MessageFormat(GlobalResources.
      getLocalString("AdminView.TreeLabelFormat"));
  /**
   * MessageFormat is mutable and not synchronized, and this instance is shared by every user of
   * the class. Calling applyPattern or setFormats on it changes the label everywhere, and format
   * calls made from several threads at once need outside synchronization.
   */
  static public final MessageFormat AlarmsModel      = new MessageFormat(GlobalResources.
      getLocalString("AlarmsView.TreeLabelFormat"));
  static public final MessageFormat BridgeModel      = new MessageFormat(GlobalResources.
      getLocalString("BridgeView.TreeLabelFormat"));
  static public final MessageFormat BridgeTracerModel= new MessageFormat(GlobalResources.
      getLocalString("BridgeTracerView.TreeLabelFormat"));
  static public final MessageFormat BWMonitorModel   = new MessageFormat(GlobalResources.
      getLocalString("BWMonitorView.TreeLabelFormat"));
  /**
   * The key drops the List of the field name. Keys here follow no fixed rule from field names, so
   * a new constant must copy its key exactly as the resources spell it.
   */
  static public final MessageFormat BWProfileListModel    = new MessageFormat(GlobalResources.
      getLocalString("BWProfileView.TreeLabelFormat"));
  /**
   * This key ends in Model rather than View, as do the keys of DSX1PortListModel,
   * V35PortListModel, QClusterProfileModel and QCSetProfileModel.
   */
  static public final MessageFormat BWServMonitorModel    =
      new MessageFormat(GlobalResources.getLocalString("BWServMonitorModel.TreeLabelFormat"));
  static public final MessageFormat CardModel        =
      new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat"));
  /**
   * This is the only field whose name ends in View instead of Model, and its key matches that
   * name.
   */
  static public final MessageFormat CFMDomainListView    = new MessageFormat(GlobalResources.
      getLocalString("CFMDomainListView.TreeLabelFormat"));
  static public final MessageFormat COClockModel     = new MessageFormat(GlobalResources.
      getLocalString("COClockView.TreeLabelFormat"));
  static public final MessageFormat COHSLModel       = new MessageFormat(GlobalResources.
      getLocalString("COHSLView.TreeLabelFormat"));

  /**
   * Arguments fill the numbered placeholders of the looked-up pattern. With a pattern such as "{0}
   * ({1})", format(new Object[]{"Port 3", 1234}) gives "Port 3 (1,234)" under an English locale,
   * because a Number in a plain placeholder goes through the locale's number format. An argument
   * that no placeholder refers to is ignored.
   */
  static public final MessageFormat ConnectionsModel = new MessageFormat(GlobalResources.
      getLocalString("ConnectionsView.TreeLabelFormat"));
  static public final MessageFormat CPEListModel     = new MessageFormat(GlobalResources.
      getLocalString("CPEListView.TreeLabelFormat"));
  static public final MessageFormat DetectedCPEsListModel
      = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
  static public final MessageFormat DetectedCPEMainModel
        = new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.TreeLabelFormat"));
  /**
   * In MessageFormat patterns a single quote starts a quoted section whose placeholders are
   * printed literally. A translated label containing an apostrophe must therefore write it as two
   * quotes to keep its arguments substituted.
   */
  static public final MessageFormat Detected3RdPartyCPEsListModel
      = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TreeLabelFormat"));
  static public final MessageFormat DetectedML42CPEListModel
  = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TreeLabelFormat"));
  static public final MessageFormat E1Model          = new MessageFormat(GlobalResources.
      getLocalString("E1View.TreeLabelFormat"));
  static public final MessageFormat E1PortListModel = new MessageFormat(GlobalResources.
		  getLocalString("E1PortListView.TreeLabelFormat"));
  /**
   * A pattern may give a placeholder a type, such as {0,number,integer}, which formats 2.6 as "3".
   * Such subformats are parsed once here at construction, not at each format call.
   */
  static public final MessageFormat EnvironmentalAlarmsModel = new MessageFormat(GlobalResources.
      getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));
  static public final MessageFormat EQPTListModel    = new MessageFormat(GlobalResources.
      getLocalString("EQPTListView.TreeLabelFormat"));
  static public final MessageFormat EthCpePortListModel =  new MessageFormat(GlobalResources.
      getLocalString("EthCpePortListView.TreeLabelFormat"));
  static public final MessageFormat EthernetPortListModel =  new MessageFormat(GlobalResources.
      getLocalString("EthernetPortListView.TreeLabelFormat"));
  static public final MessageFormat EthernetPortModel = new MessageFormat(GlobalResources.
      getLocalString("EthernetPortView.TreeLabelFormat"));
  /**
   * The key omits List, as do those of BWProfileListModel, RuleListModel and ServiceListModel.
   */
  static public final MessageFormat EVCListModel     = new MessageFormat(GlobalResources.
      getLocalString("EVCView.TreeLabelFormat"));
  static public final MessageFormat ExtClkListModel     = new MessageFormat(GlobalResources.
      getLocalString("ExtClkListView.TreeLabelFormat"));
  static public final MessageFormat ExtClkModel     = new MessageFormat(GlobalResources.
      getLocalString("ExtClkView.TreeLabelFormat"));
  static public final MessageFormat CESExtClkModel      = new MessageFormat(GlobalResources.
	      getLocalString("CESExtClkView.TreeLabelFormat"));
  static public final MessageFormat CESExtClkListModel     = new MessageFormat(GlobalResources.
      getLocalString("CESExtClkListView.TreeLabelFormat"));
  static public final MessageFormat ExternalControlsModel = new MessageFormat(GlobalResources.
      getLocalString("ExternalControlsView.TreeLabelFormat"));
  static public final MessageFormat HSLListModel     = new MessageFormat(GlobalResources.
      getLocalString("HSLListView.TreeLabelFormat"));
  /**
   * The pattern here is a fixed literal, not a looked-up resource. It has no placeholders, so
   * format returns "L2CP" whatever arguments are passed and in every locale.
   */
  static public final MessageFormat L2CPMACListModel = new MessageFormat("L2CP");
  static public final MessageFormat L2PrioModel      = new MessageFormat(GlobalResources.
      getLocalString("L2PrioView.TreeLabelFormat"));
  static public final MessageFormat L2PriorityMarkingModel      = new MessageFormat(GlobalResources.
      getLocalString("L2PriorityMarkingView.TreeLabelFormat"));
  static public final MessageFormat L2PriorityMarkingInstanceAIDModel      =
      new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingInstanceAIDView.TreeLabelFormat"));
  /**
   * If format receives fewer arguments than the pattern uses, MessageFormat leaves the missing
   * placeholder, such as "{1}", as text in the result rather than failing.
   */
  static public final MessageFormat L3PrioModel      = new MessageFormat(GlobalResources.
      getLocalString("L3PrioView.TreeLabelFormat"));
  static public final MessageFormat LAGListModel     = new MessageFormat(GlobalResources.
      getLocalString("LAGListView.TreeLabelFormat"));
  /**
   * LAGListModel and LAGModel read separate keys, so the list node and a single LAG node can carry
   * different label text.
   */
  static public final MessageFormat LAGModel         = new MessageFormat(GlobalResources.
      getLocalString("LAGView.TreeLabelFormat"));
  /**
   * The key names a connection tab view rather than following the field name, so searching the
   * resources for the field name will not find it.
   */
  static public final MessageFormat LogicalConnectivityModel = new MessageFormat(GlobalResources.
      getLocalString("LogicalConnectionTabView.TreeLabelFormat"));
  /**
   * A null argument is rendered by MessageFormat as the text "null".
   */
  static public final MessageFormat LogListModel = new MessageFormat(GlobalResources.
      getLocalString("LogListView.TreeLabelFormat"));
  static public final MessageFormat MEFModel = new MessageFormat(GlobalResources.
      getLocalString("MEFView.TreeLabelFormat"));
  static public final MessageFormat MgmtInterfacesModel = new MessageFormat(GlobalResources.
      getLocalString("MgmtInterfacesView.TreeLabelFormat"));
  static public final MessageFormat ML50Model        = new MessageFormat(GlobalResources.
      getLocalString("ML50View.TreeLabelFormat"));
  static public final MessageFormat MLPListModel     = new MessageFormat(GlobalResources.
      getLocalString("MLPListView.TreeLabelFormat"));
  static public final MessageFormat MLPModel         = new MessageFormat(GlobalResources.
      getLocalString("MLPView.TreeLabelFormat"));
  static public final MessageFormat NetworkModel     = new MessageFormat(GlobalResources.
      getLocalString("NetworkView.TreeLabelFormat"));
  /**
   * This reads the same key as NetworkModel, so both render the same text. They are still separate
   * instances, and a change made to one through applyPattern leaves the other untouched.
   */
  static public final MessageFormat NetworkPTPModel =
	      new MessageFormat(GlobalResources.
	      getLocalString("NetworkView.TreeLabelFormat"));
  static public final MessageFormat RTClockModel     = new MessageFormat(GlobalResources.
      getLocalString("RTClockView.TreeLabelFormat"));
  static public final MessageFormat RTHSLModel       = new MessageFormat(GlobalResources.
      getLocalString("RTHSLView.TreeLabelFormat"));
  static public final MessageFormat RuleListModel=  new MessageFormat(GlobalResources.
      getLocalString("RuleView.TreeLabelFormat"));
  static public final MessageFormat SDUModel         = new MessageFormat(GlobalResources.
      getLocalString("SDUView.TreeLabelFormat"));
  static public final MessageFormat SecurityModel = new MessageFormat(GlobalResources.
      getLocalString("SecurityView.TreeLabelFormat"));
  static public final MessageFormat ServiceListModel = new MessageFormat(GlobalResources.
      getLocalString("ServiceView.TreeLabelFormat"));
  /**
   * Shares its key, and therefore its pattern, with ServiceListModel, but in a distinct
   * MessageFormat object.
   */
  static public final MessageFormat ServiceListSDU4xxModel = new MessageFormat(GlobalResources.
        getLocalString("ServiceView.TreeLabelFormat"));
  static public final MessageFormat ServiceListTestModel = new MessageFormat(GlobalResources.
      getLocalString("ServiceTestListView.TreeLabelFormat"));
  static public final MessageFormat SetupBackupModel = new MessageFormat(GlobalResources.
      getLocalString("SetupBackupView.TreeLabelFormat"));
  static public final MessageFormat SFTPServerModel = new MessageFormat(GlobalResources.
      getLocalString("SFTPServerView.TreeLabelFormat"));
  static public final MessageFormat SNMPModel = new MessageFormat(GlobalResources.
      getLocalString("SNMPView.TreeLabelFormat"));
  static public final MessageFormat SNTPModel = new MessageFormat(GlobalResources.
      getLocalString("SNTPView.TreeLabelFormat"));
  static public final MessageFormat SSHServerModel = new MessageFormat(GlobalResources.
      getLocalString("SSHServerView.TreeLabelFormat"));
  static public final MessageFormat STPPortListModel =  new MessageFormat(GlobalResources.getLocalString("STPPortListView.TreeLabelFormat"));
  static public final MessageFormat MacFilteringModel =  new MessageFormat(GlobalResources.
	      getLocalString("MacFilteringView.TreeLabelFormat"));
  static public final MessageFormat SWReleaseModel =  new MessageFormat(GlobalResources.
	      getLocalString("SWReleaseView.TreeLabelFormat"));
  /**
   * A Date passed to a plain placeholder is formatted with the locale's short date and short time
   * styles.
   */
  static public final MessageFormat SystemModel = new MessageFormat(GlobalResources.
      getLocalString("SystemView.TreeLabelFormat"));
  static public final MessageFormat T1ChannelListModel= new MessageFormat(GlobalResources.
      getLocalString("T1ChannelListView.TreeLabelFormat"));
  static public final MessageFormat T1ChannelModel = new MessageFormat(GlobalResources.
      getLocalString("T1ChannelView.TreeLabelFormat"));
  static public final MessageFormat T1Model          = new MessageFormat(GlobalResources.
      getLocalString("T1View.TreeLabelFormat"));
  static public final MessageFormat T1PortListModel  = new MessageFormat(GlobalResources.
      getLocalString("T1PortListView.TreeLabelFormat"));
  static public final MessageFormat T3ATMModel       = new MessageFormat(GlobalResources.
      getLocalString("T3ATMView.TreeLabelFormat"));
  static public final MessageFormat T3ChannModel     = new MessageFormat(GlobalResources.
      getLocalString("T3ChannView.TreeLabelFormat"));
  static public final MessageFormat T3UnchannModel   = new MessageFormat(GlobalResources.
      getLocalString("T3UnchannView.TreeLabelFormat"));
  static public final MessageFormat TCAModel = new MessageFormat(GlobalResources.
      getLocalString("TCAView.TreeLabelFormat"));
  static public final MessageFormat UserListModel    = new MessageFormat(GlobalResources.
      getLocalString("UserListView.TreeLabelFormat"));
  static public final MessageFormat UserPrivilegeListModel = new MessageFormat(GlobalResources.
      getLocalString("UserPrivilegeListView.TreeLabelFormat"));
  static public final MessageFormat VLANModel        = new MessageFormat(GlobalResources.
      getLocalString("VLANView.TreeLabelFormat"));
  static public final MessageFormat VLANTranslationModel= new MessageFormat(GlobalResources.
      getLocalString("VLANTranslationView.TreeLabelFormat"));
  static public final MessageFormat RadiusModel= new MessageFormat(GlobalResources.
	      getLocalString("RadiusView.TreeLabelFormat"));
  static public final MessageFormat DetectedEthsListModel
  = new MessageFormat(GlobalResources.getLocalString("DetectedEthsListView.TreeLabelFormat"));
  static public final MessageFormat DetectedSDUsListModel
    	  = new MessageFormat(GlobalResources.getLocalString("DetectedSDUsListView.TreeLabelFormat"));
  static public final MessageFormat SWReleaseSupport_6_1Model =  new MessageFormat(GlobalResources.
	    getLocalString("SWReleaseSupport_6_1View.TreeLabelFormat"));
  static public final MessageFormat SWReleaseMLModel =  new MessageFormat(GlobalResources.
	    getLocalString("SWReleaseMLView.TreeLabelFormat"));
  static public final MessageFormat SWReleaseMavModel =  new MessageFormat(GlobalResources.
	    getLocalString("SWReleaseMavView.TreeLabelFormat"));
  static public final MessageFormat SWReleaseRepeatersModel =  new MessageFormat(GlobalResources.
	    getLocalString("SWReleaseRepeatersView.TreeLabelFormat"));
  static public final MessageFormat RepeatersDownloadModel =  new MessageFormat(GlobalResources.
	    getLocalString("RepeatersDownloadView.TreeLabelFormat"));
  /**
   * CESClockModel and CESDsx1Model read CES-prefixed keys that are distinct from COClockModel's
   * and DSX1Model's, so these labels are translated independently.
   */
  static public final MessageFormat CESClockModel    = new MessageFormat(GlobalResources.
		      getLocalString("CESClockView.TreeLabelFormat"));
  static public final MessageFormat CESDsx1Model    = new MessageFormat(GlobalResources.
	      getLocalString("CESDsx1View.TreeLabelFormat"));
  /**
   * The key spells DSx1 with a lower-case x and ends in Model, unlike the field name. SWKeyModel
   * likewise reads SWkeyView with a lower-case k.
   */
  static public final MessageFormat DSX1PortListModel = new MessageFormat(GlobalResources.
		  getLocalString("DSx1PortListModel.TreeLabelFormat"));
  static public final MessageFormat DSX1Model    = new MessageFormat(GlobalResources.
		  getLocalString("DSX1View.TreeLabelFormat"));
  static public final MessageFormat SysProtectionSwitchModel = 
		  new MessageFormat(GlobalResources.getLocalString("SysProtectionSwitchView.TreeLabelFormat"));
  static public final MessageFormat ErpsRingInstanceModel = new MessageFormat(GlobalResources.
		      getLocalString("ErpsRingInstanceView.TreeLabelFormat"));
  /**
   * Despite the List in the field name, this reads the ErpsRingView key. ErpsRingListInstanceModel
   * below has its own separate key.
   */
  static public final MessageFormat ErpsRingListModel = new MessageFormat(GlobalResources.
	      getLocalString("ErpsRingView.TreeLabelFormat"));
  static public final MessageFormat ErpsRingListInstanceModel = new MessageFormat(GlobalResources.
	      getLocalString("ErpsRingListInstanceView.TreeLabelFormat"));
  static public final MessageFormat TDMMainModel =  new MessageFormat(GlobalResources.
	      getLocalString("TDMMainView.TreeLabelFormat"));
  static public final MessageFormat SWKeyModel =  new MessageFormat(GlobalResources.
	      getLocalString("SWkeyView.TreeLabelFormat"));
  static public final MessageFormat IGMPModel =  new MessageFormat(GlobalResources.
	      getLocalString("IGMPView.TreeLabelFormat"));
  
  static public final MessageFormat DMTMainModel       = new MessageFormat(GlobalResources.
	      getLocalString("DMTMainView.TreeLabelFormat"));
  static public final MessageFormat DMTServiceProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTServiceProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTSpectralProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTSpectralProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTQualityMgmtProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTQualityMgmtProfilesView.TreeLabelFormat"));
  static public final MessageFormat V35PortListModel = new MessageFormat(GlobalResources.
		  getLocalString("V35PortListModel.TreeLabelFormat"));
  static public final MessageFormat V35Model    = new MessageFormat(GlobalResources.
		  getLocalString("V35View.TreeLabelFormat"));
  /**
   * The DMT profile keys spell abbreviations in mixed case (Dpbo, Upbo, Rfi, Snr) or shorten them
   * (ModeSpec for ModeSpecific), while the field names use capitals or the full word.
   */
  static public final MessageFormat DMTDPboProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTDpboProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTUPboProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTUpboProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTInpDelayProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTInpDelayProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTVirtualNoiseProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTVirtualNoiseProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTRFIProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTRfiProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTRateProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTRateProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTLineSpectrumProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTLineSpectrumProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTModeSpecificProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTModeSpecProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTSNRProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTSnrProfilesView.TreeLabelFormat"));
  static public final MessageFormat DMTTemplatesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTTemplatesView.TreeLabelFormat"));
  static public final MessageFormat DMTINMProfilesModel = new MessageFormat(GlobalResources.
	      getLocalString("DMTINMProfilesView.TreeLabelFormat"));
  /**
   * The key carries an extra MLSW and drops the plural of the field name.
   */
  static public final MessageFormat SWReleaseForCPEsModel =  new MessageFormat(GlobalResources.
	    getLocalString("SWReleaseMLSWForCPEView.TreeLabelFormat"));
  static public final MessageFormat QClusterProfileModel =  new MessageFormat(GlobalResources.
		  getLocalString("QClusterProfileModel.TreeLabelFormat"));
  /**
   * Reads the QCSetProfileListModel key, which has List where the field name has none.
   */
  static public final MessageFormat QCSetProfileModel =  new MessageFormat(GlobalResources.
			  getLocalString("QCSetProfileListModel.TreeLabelFormat"));
 }
