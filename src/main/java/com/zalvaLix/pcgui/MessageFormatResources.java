/*
 * Builds one shared MessageFormat per view model, once, when the class is first loaded; each one
 * is the pattern for that view's tree label. Every pattern except the fixed one for L2CP MAC lists
 * comes from GlobalResources.getLocalString with a key of the form <View>.TreeLabelFormat, so the
 * labels follow whatever local strings are loaded when this class is first touched. The fields are
 * set top to bottom in one static initialiser. An exception from any of them leaves the whole
 * class unusable, and every later access fails with NoClassDefFoundError.
 */
package com.zalvaLix.pcgui;

import java.text.MessageFormat;

/**
 * Formats of the tree labels of this version part's views, one per view model; each pattern is read from
 * this part's local strings when the class loads.
 */
public class MessageFormatResources
{
	/**
	 * Patterns follow MessageFormat syntax: {0}, {1} and so on are filled from the arguments given
	 * to format. An index with no matching argument stays in the output as literal text such as
	 * {1}, and extra arguments are ignored. Single quotes escape, so a label text with an
	 * apostrophe must double it in the local strings.
	 */
	public static final MessageFormat ACLModel = new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat"));
	/**
	 * The field is final, but the MessageFormat it holds can still change: applyPattern, setLocale
	 * or setFormat on any of these shared instances changes the label of every view that uses it.
	 */
	public static final MessageFormat AdminModel = new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat"));
	/**
	 * MessageFormat instances are not synchronized, so one instance such as this must not be
	 * formatted from two threads at once without outside locking.
	 */
	public static final MessageFormat AlarmsModel = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
	public static final MessageFormat BridgeTracerModel = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat"));
	public static final MessageFormat BWMonitorModel = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat"));
	/**
	 * Field and key names differ here: the field is BWProfileListModel but the key is
	 * BWProfileView.TreeLabelFormat, so a search by field name will not find the string.
	 */
	public static final MessageFormat BWProfileListModel = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TreeLabelFormat"));
	/**
	 * The key here ends in Model, not View, so the local strings must hold
	 * BWServMonitorModel.TreeLabelFormat as written.
	 */
	public static final MessageFormat BWServMonitorModel = new MessageFormat(GlobalResources.getLocalString("BWServMonitorModel.TreeLabelFormat"));
	/**
	 * Each constructor parses its pattern at once; an unbalanced brace or an unknown format type
	 * in the local string throws IllegalArgumentException during class initialisation.
	 */
	public static final MessageFormat CardModel = new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat"));
	public static final MessageFormat CESClockModel = new MessageFormat(GlobalResources.getLocalString("CESClockView.TreeLabelFormat"));
	public static final MessageFormat CESDsx1Model = new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));
	public static final MessageFormat COClockModel = new MessageFormat(GlobalResources.getLocalString("COClockView.TreeLabelFormat"));
	public static final MessageFormat COHSLModel = new MessageFormat(GlobalResources.getLocalString("COHSLView.TreeLabelFormat"));
	public static final MessageFormat ConnectionsModel = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
	public static final MessageFormat Detected3RdPartyCPEsListModel = new MessageFormat(GlobalResources.getLocalString("Detected3RdPartyCPEsListView.TreeLabelFormat"));
	public static final MessageFormat DetectedCPEMainModel = new MessageFormat(GlobalResources.getLocalString("DetectedCPEMainView.TreeLabelFormat"));
	public static final MessageFormat DetectedCPEsListModel = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
	public static final MessageFormat DetectedEthsListModel = new MessageFormat(GlobalResources.getLocalString("DetectedEthsListView.TreeLabelFormat"));
	public static final MessageFormat DetectedML42CPEListModel = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TreeLabelFormat"));
	public static final MessageFormat DSX1Model = new MessageFormat(GlobalResources.getLocalString("DSX1View.TreeLabelFormat"));
	/**
	 * The key is written DSx1PortListModel, which differs in case from the field name
	 * DSX1PortListModel and in form from the DSX1View key above; the local strings must use it
	 * exactly as written here.
	 */
	public static final MessageFormat DSX1PortListModel = new MessageFormat(GlobalResources.getLocalString("DSx1PortListModel.TreeLabelFormat"));
	public static final MessageFormat E1Model = new MessageFormat(GlobalResources.getLocalString("E1View.TreeLabelFormat"));
	public static final MessageFormat E1PortListModel = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TreeLabelFormat"));
	public static final MessageFormat EnvironmentalAlarmsModel = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));
	public static final MessageFormat EQPTListModel = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
	public static final MessageFormat EthCpePortListModel = new MessageFormat(GlobalResources.getLocalString("EthCpePortListView.TreeLabelFormat"));
	public static final MessageFormat EthernetPortModel = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
	/**
	 * EVCListModel reads EVCView.TreeLabelFormat, with no List in the key.
	 */
	public static final MessageFormat EVCListModel = new MessageFormat(GlobalResources.getLocalString("EVCView.TreeLabelFormat"));
	public static final MessageFormat ExtClkListModel = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
	public static final MessageFormat ExtClkModel = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
	public static final MessageFormat ExternalControlsModel = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TreeLabelFormat"));
	public static final MessageFormat HSLListModel = new MessageFormat(GlobalResources.getLocalString("HSLListView.TreeLabelFormat"));
	/**
	 * This is the only pattern not read from the local strings. It is the fixed text L2CP with no
	 * placeholders, so format returns L2CP whatever arguments it gets, and the label does not
	 * change with locale.
	 */
	public static final MessageFormat L2CPMACListModel = new MessageFormat("L2CP");
	public static final MessageFormat L2PrioModel = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));
	public static final MessageFormat L2PriorityMarkingModel = new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingView.TreeLabelFormat"));
	public static final MessageFormat L3PrioModel = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
	public static final MessageFormat LAGListModel = new MessageFormat(GlobalResources.getLocalString("LAGListView.TreeLabelFormat"));
	public static final MessageFormat LAGModel = new MessageFormat(GlobalResources.getLocalString("LAGView.TreeLabelFormat"));
	public static final MessageFormat LogListModel = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));
	public static final MessageFormat MEFModel = new MessageFormat(GlobalResources.getLocalString("MEFView.TreeLabelFormat"));
	public static final MessageFormat MgmtInterfacesModel = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat"));
	public static final MessageFormat ML50Model = new MessageFormat(GlobalResources.getLocalString("ML50View.TreeLabelFormat"));
	public static final MessageFormat MLPListModel = new MessageFormat(GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
	public static final MessageFormat MLPModel = new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat"));
	public static final MessageFormat NetworkModel = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
	/**
	 * NetworkPTPModel reads the same key as NetworkModel, NetworkView.TreeLabelFormat, so the two
	 * views get the same label pattern. They are still two separate MessageFormat objects, so
	 * changing one does not change the other.
	 */
	public static final MessageFormat NetworkPTPModel = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
	public static final MessageFormat RadiusModel = new MessageFormat(GlobalResources.getLocalString("RadiusView.TreeLabelFormat"));
	public static final MessageFormat RepeatersDownloadModel = new MessageFormat(GlobalResources.getLocalString("RepeatersDownloadView.TreeLabelFormat"));
	public static final MessageFormat RTClockModel = new MessageFormat(GlobalResources.getLocalString("RTClockView.TreeLabelFormat"));
	public static final MessageFormat RTHSLModel = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TreeLabelFormat"));
	/**
	 * RuleListModel here and ServiceListModel below read the RuleView and ServiceView keys, with
	 * no List in the key.
	 */
	public static final MessageFormat RuleListModel = new MessageFormat(GlobalResources.getLocalString("RuleView.TreeLabelFormat"));
	public static final MessageFormat SDUModel = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat"));
	public static final MessageFormat SecurityModel = new MessageFormat(GlobalResources.getLocalString("SecurityView.TreeLabelFormat"));
	public static final MessageFormat ServiceListModel = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
	public static final MessageFormat SetupBackupModel = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));
	public static final MessageFormat SNMPModel = new MessageFormat(GlobalResources.getLocalString("SNMPView.TreeLabelFormat"));
	public static final MessageFormat SNTPModel = new MessageFormat(GlobalResources.getLocalString("SNTPView.TreeLabelFormat"));
	public static final MessageFormat SSHServerModel = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TreeLabelFormat"));
	public static final MessageFormat STPPortListModel = new MessageFormat(GlobalResources.getLocalString("STPPortListView.TreeLabelFormat"));
	public static final MessageFormat SWReleaseMavModel = new MessageFormat(GlobalResources.getLocalString("SWReleaseMavView.TreeLabelFormat"));
	public static final MessageFormat SWReleaseMLModel = new MessageFormat(GlobalResources.getLocalString("SWReleaseMLView.TreeLabelFormat"));
	public static final MessageFormat SWReleaseModel = new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TreeLabelFormat"));
	public static final MessageFormat SWReleaseRepeatersModel = new MessageFormat(GlobalResources.getLocalString("SWReleaseRepeatersView.TreeLabelFormat"));
	/**
	 * The underscores in SWReleaseSupport_6_1 appear in both the field name and the key,
	 * SWReleaseSupport_6_1View.TreeLabelFormat.
	 */
	public static final MessageFormat SWReleaseSupport_6_1Model = new MessageFormat(GlobalResources.getLocalString("SWReleaseSupport_6_1View.TreeLabelFormat"));
	public static final MessageFormat SystemModel = new MessageFormat(GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
	public static final MessageFormat T1ChannelListModel = new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TreeLabelFormat"));
	public static final MessageFormat T1ChannelModel = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TreeLabelFormat"));
	public static final MessageFormat T1Model = new MessageFormat(GlobalResources.getLocalString("T1View.TreeLabelFormat"));
	public static final MessageFormat T1PortListModel = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TreeLabelFormat"));
	public static final MessageFormat T3UnchannModel = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TreeLabelFormat"));
	public static final MessageFormat TCAModel = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
	public static final MessageFormat TDMMainModel = new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));
	public static final MessageFormat UserListModel = new MessageFormat(GlobalResources.getLocalString("UserListView.TreeLabelFormat"));
	/**
	 * Each MessageFormat takes the default locale at class load, so number and date arguments in
	 * these labels are formatted for that locale, even if the default locale changes later.
	 */
	public static final MessageFormat VLANModel = new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
}
