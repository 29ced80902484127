/*
 * Shows a point-to-point network as a config screen. Across the top it draws a PC, its connection
 * line, the CO device, the HSL link and the RT device. Underneath sit node data panels and HSL
 * values. Construction lays out the components, colors the labels, then puts everything in a
 * disabled starting state whose icons and panel choice come from the last stored connection. Each
 * refreshFromModel reads a NetworkPTPModel to set navigation commands, tooltips, icons, enabled
 * states and HSL values, then passes the refresh to the four node panels. The fields isCOAttached,
 * isTCPConnect, iconModel and peerIconModel last from one refresh to the next and decide which
 * icons setIconsByConnectionType picks. setModelObject must supply a non-null model before
 * refreshFromModel runs, because both cast and read the stored model.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.version.MLVersion;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.LinesBorder;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.ActionLabel;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.NetworkPTPModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.Persistency;
import com.talnoTec.version.MLSupport;
import com.talnoTec.version.MLSupportView;
import com.talnoTec.version.ProductSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkPTPView extends ConfigView {
	/**
	 * Both borders are built once in the static block below; each calls drawLine with 1, 2 and 3
	 * on a LinesBorder of width 2, and only their colors differ.
	 */
	public final static LinesBorder borderEnabled;
	public final static LinesBorder borderDisabled;
	/**
	 * Title colors are read from UI resources when the class loads; fgTitleEnabled colors the HSL
	 * title while its data is enabled, and bgTitleDisabled is handed to every FieldLabel in the
	 * view as its disabled foreground.
	 */
	public final static Color fgTitleEnabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
	public final static Color fgTitleDisabled =	UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");
	public final static Color bgTitleEnabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
	public final static Color bgTitleDisabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
	public final static Color color_FieldLabelEnabled = UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");
	
	/**
	 * There are two copies of the PC icon and of the connection line, one beside the CO and one
	 * beside the RT; only the pair matching isCOAttached is made visible, so the PC is drawn on
	 * the side it is attached to.
	 */
	private final ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
	private final ActionLabel l_GraphicsPCLabelRT = new ActionLabel();
	private final FieldLabel l_CO = new FieldLabel();


	/**
	 * l_HSL is the text placed above the HSL link graphic; together with that graphic it is
	 * enabled only while the model reports the HSL as up.
	 */
	private final ActionLabel l_GraphicsLineCO = new ActionLabel();
	private final FieldLabel l_HSL = new FieldLabel();
	private final ActionLabel l_GraphicsLineRT = new ActionLabel();

	/**
	 * setLinksActionCommand fills in the action commands of these clickable device and link
	 * graphics, and setLinksStatus switches their linking off while the top frame is in wizard
	 * mode.
	 */
	private final ActionLabel l_GraphicsCODevice = new ActionLabel();
	private final ActionLabel l_GraphicsHSLLink = new ActionLabel();
	private final ActionLabel l_GraphicsRTDevice = new ActionLabel();

	/**
	 * Two full node panels and two PTP-only panels; each pair is placed in the same grid cell of
	 * p_data, so setVersionSupport must keep only one pair visible. The full remote panel is built
	 * for CPE, and the PTP-only one for RT.
	 */
	private final NetworkPTPNodePanel p_COData = new NetworkPTPNodePanel(NodeConfig.CO);
	private final NetworkPTPNodePanel p_RTData = new NetworkPTPNodePanel(NodeConfig.CPE);
	private final NetworkPTPOnlyNodePanel p_COPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.CO);
	private final NetworkPTPOnlyNodePanel p_RTPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.RT);

	/**
	 * Middle column of the data area: jPanel5 holds the HSL title and jPanel6 holds the HSL value
	 * rows, and both are visible only when the RT-as-peer support level is 3.
	 */
	private final JPanel p_HSLData = new JPanel();
	private final JPanel jPanel5 = new JPanel();
	private final JPanel jPanel6 = new JPanel();
	private final LinkLabel l_TitleHSL = new LinkLabel();
	/**
	 * The value labels start as "---" in jbInit, setHSLData fills them, and
	 * setAllHSLDataEnabled(false) clears them to empty text.
	 */
	private final ValueLabel v_CalibState1HSL = new ValueLabel();
	private final ValueLabel v_CalibState2HSL = new ValueLabel();
	private final ValueLabel v_CalibMode = new ValueLabel();
	private final FieldLabel l_ctcHSL = new FieldLabel();
	private final ValueLabel v_ctcHSL = new ValueLabel();

	private final LinkLabel l_ModemsHSL = new LinkLabel();
	private final ValueLabel v_ModemsHSL = new ValueLabel();
	private final FieldLabel l_BWLabelHSL = new FieldLabel();
	private final ValueLabel v_BWAvailableHSL = new ValueLabel();

	private final LinkLabel l_ConnEthHSL = new LinkLabel();
	private final ValueLabel v_ConnEthHSL = new ValueLabel();

	/**
	 * These two layouts are fields, unlike the local layouts in jbInit, but they too are used only
	 * while jbInit builds the panels.
	 */
	private final GridBagLayout gridBagLayout12 = new GridBagLayout();
	private final FieldLabel l_CalibMode = new FieldLabel();
	private final FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * These flags keep their last value between refreshes, because
	 * setAttachedGraphicsConnectionState changes them only when the model gives a definite answer.
	 * For example, once the connection drops, isTCPConnect no longer changes and the PC icons keep
	 * showing the last connection type.
	 */
	private boolean isCOAttached 			= true;
	private boolean isTCPConnect 			= true;
	/**
	 * iconModel chooses the CO device icon and peerIconModel the RT device icon; the ML100E
	 * default falls through to the last branch of setIconsByConnectionType and gives the 100E
	 * icons.
	 */
	private NEModel iconModel 				= NEModel.ML100E;
	private NEModel peerIconModel 			= NEModel.ML100E;


	static {
		// The borders are final statics that need method calls after construction, so a static
		// initializer builds them rather than a field initializer.
		borderEnabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"),2);
		borderEnabled.drawLine(2);
		borderEnabled.drawLine(3);
		borderEnabled.drawLine(1);

		borderDisabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"),2);
		borderDisabled.drawLine(2);
		borderDisabled.drawLine(3);
		borderDisabled.drawLine(1);
	}

	/**
	 * Steps run in a fixed order: jbInit must place every component before the recursive color
	 * passes walk the tree, and setInitState comes last because its setVersionSupport call shows
	 * and hides panels that must already exist. The title starts with the empty format until
	 * setModelObject swaps in the full one.
	 */
	public NetworkPTPView() {
		super(ConfigViewTypeSpecifier.NETWORKPTP);

		titleFormat= new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));//$NON-NLS-1$
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));//$NON-NLS-1$

		// An exception from the layout build is only printed, so construction goes on with
		// whatever part of the tree was already built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		setAllFieldLabelsDisabledColor(bgTitleDisabled, this);
		initLabels();
		setInitState();
	}

	/**
	 * When getRtAsPeerSupport returns 3, the PTP-only panels and the HSL title and rows are shown
	 * and the full panels are hidden; any other value does the reverse. Only the visible pair
	 * receives the support object. The Ethernet label shows only at Ethernet support level 3.
	 */
	public void setVersionSupport(MLSupport ver){
		l_ctcHSL.setSupport(ver.getCTCSupport());
		v_ctcHSL.setSupport(ver.getCTCSupport());
		l_ConnEthHSL.setSupport(ver.getEthernetSupport());
		v_ConnEthHSL.setSupport(ver.getEthernetSupport());

		if(ver.getRtAsPeerSupport() == 3){
			p_COPTPOnlyData.setVersionSupport(ver);
			p_RTPTPOnlyData.setVersionSupport(ver);
			p_COPTPOnlyData.setVisible(true);
			p_RTPTPOnlyData.setVisible(true);
			jPanel5.setVisible(true);
			jPanel6.setVisible(true);
			p_COData.setVisible(false);
			p_RTData.setVisible(false);
		}
		else{
			p_COData.setVersionSupport(ver);
			p_RTData.setVersionSupport(ver);
			p_COData.setVisible(true);
			p_RTData.setVisible(true);
			jPanel5.setVisible(false);
			jPanel6.setVisible(false);
			p_COPTPOnlyData.setVisible(false);
			p_RTPTPOnlyData.setVisible(false);
		}
		l_ConnEthHSL.setVisible(ver.getEthernetSupport() == 3);
	}

	/**
	 * Steps run in order: navigation commands, tooltips, PC and icon state, device and HSL enabled
	 * state, HSL values, link status, then the four node panels. setLinksActionCommand runs before
	 * setToolTipTexts, so a tooltip it clears on the HSL link can be set again straight away.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		NetworkPTPModel model = (NetworkPTPModel)getModel();

		setLinksActionCommand(model);

		setToolTipTexts(model);

		setAttachedGraphicsConnectionState(model);

		setNEsGraphicsEnabledState(model);
		setHSLGraphicsEnabledState(model);

		// HSL data stays enabled if any one of RT, CPE or CO is accessible; only when none of the
		// three is accessible is it disabled and cleared.
		if(!model.isNodeAccessible(NodeConfig.RT) && !model.isNodeAccessible(NodeConfig.CPE) && !model.isNodeAccessible(NodeConfig.CO))
			setAllHSLDataEnabled(false);
		else {
			setAllHSLDataEnabled(true);
			setHSLData(model);
		}
		// Linking is worked out again on each refresh because the wizard mode of the top frame can
		// change between refreshes.
		setLinksStatus();
		p_COPTPOnlyData.refreshFromModel();
		p_RTPTPOnlyData.refreshFromModel();
		p_COData.refreshFromModel();
		p_RTData.refreshFromModel();
		// Hide the remote side when the CO reports no detected CPEs
		if(model.getPair()!=null && model.getPair().getCO()!=null && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEs().length==0){
			p_RTData.setVisible(false);
			p_HSLData.setVisible(false);
			l_GraphicsHSLLink.setVisible(false);
			l_GraphicsRTDevice.setVisible(false);
			l_HSL.setVisible(false);
		}
		else{
			// p_RTData copies the visibility of p_COData, so in PTP-only mode, where
			// setVersionSupport hid p_COData, the full remote panel stays hidden instead of
			// returning. p_RTPTPOnlyData is not touched by either branch.
			p_RTData.setVisible(p_COData.isVisible());
			p_HSLData.setVisible(true);
			l_GraphicsHSLLink.setVisible(true);
			l_GraphicsRTDevice.setVisible(true);
			l_HSL.setVisible(true);
		}

	}

	/**
	 * The model is handed to the four panels, and link status is set, only when it is non-null,
	 * because setLinksStatus dereferences it. The title format switches to the full form even for
	 * a null model.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if (model != null) {
			p_COPTPOnlyData.setModelObject(model);
			p_RTPTPOnlyData.setModelObject(model);
			p_COData.setModelObject(model);
			p_RTData.setModelObject(model);
			setLinksStatus();
		}

		titleFormat= new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));//$NON-NLS-1$
	}

	/**
	 * The PC and line labels are not handled here; jbInit switched their linking off and nothing
	 * turns it back on.
	 */
	private void setLinksStatus() {
		NetworkPTPModel model = (NetworkPTPModel)this.model;

		boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();

		l_GraphicsCODevice.setLinkingEnabled(isLink);
		l_GraphicsRTDevice.setLinkingEnabled(isLink);
		l_GraphicsHSLLink.setLinkingEnabled(isLink);
		l_TitleHSL.setLinkingEnabled(isLink);

		l_ConnEthHSL.setLinkingEnabled(isLink);
		l_ModemsHSL.setLinkingEnabled(isLink);
	}

	/**
	 * Commands take the form "navigate:<attached|peer>:<target>", where the target is a model
	 * class name or an HSL Aid. The remote device may instead get "navigateToLink:<ip>" or null,
	 * and the CO graphics keep their previous commands when the CO is not accessible.
	 */
	private void setLinksActionCommand(NetworkPTPModel model) {
		String navigate = "navigate:";//$NON-NLS-1$
		String delim = ":";//$NON-NLS-1$
		if(model.isNodeAccessible(NodeConfig.CO)) {
			// The prefix is "attached" when the CO is the locally connected node and "peer"
			// otherwise, e.g. "navigate:peer:com.talnoTec.pcgui.model.config.SystemModel" when
			// the PC is attached to the remote side.
			String ne = (model.getLocalNodeConfig() == NodeConfig.CO) ? "attached" : "peer"; //$NON-NLS-1$ //$NON-NLS-2$
			l_GraphicsCODevice.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.SystemModel");
			l_ConnEthHSL.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.ConnectionsModel");
			l_GraphicsHSLLink.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.COHSLModel");
		}
		// An accessible RT takes priority over a CPE; the CPE branch is used only when no RT is
		// accessible.
		if(model.isNodeAccessible(NodeConfig.RT)){
			String ne = (model.getLocalNodeConfig() == NodeConfig.RT) ? "attached" : "peer"; //$NON-NLS-1$ //$NON-NLS-2$
			l_GraphicsRTDevice.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.SystemModel");
		}
		else if(model.isNodeAccessible(NodeConfig.CPE)){	
			// Link to the detected CPE only when it is already logged in
			if(NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp())!=null &&
					NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()).getConnectionManager().getConnectionStatus().getLevel()== NEConnectionStatus.LOGGED_IN.getLevel()){
				String navigateTo="navigateToLink:" +model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
				l_GraphicsRTDevice.setActionCommand(navigateTo);
			}
			else{
				l_GraphicsRTDevice.setActionCommand(null);
			}
			
		}
		// The HSL command is built from the Aid of the CO's first HSL, and it stays null when the
		// CO is not accessible, so both HSL labels then get a null command.
		String ne = null;
		String hslCommand = null;
		if (model.isNodeAccessible(NodeConfig.CO)){
			ne = (model.getLocalNodeConfig() == NodeConfig.CO) ? "attached" : "peer"; //$NON-NLS-1$ //$NON-NLS-2$
			hslCommand = navigate + ne + delim + model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL()).getAid().toString();
		}
		else
			l_GraphicsHSLLink.setToolTipText(null);
		l_GraphicsHSLLink.setActionCommand(hslCommand);
		l_TitleHSL.setActionCommand(hslCommand);
		// The modems command reuses the ne prefix worked out for the CO just above.
		l_ModemsHSL.setActionCommand(navigate+ne+delim+"com.talnoTec.pcgui.model.config.MLPListModel");
}

	/**
	 * The device tooltips are set on every call. For the HSL labels: with an accessible CO of the
	 * 50 family the text names CPE(1), with any other CO it names the CO and its TID, and with
	 * only an accessible RT it names the RT. When neither is accessible, the HSL and modems
	 * tooltips are not changed here.
	 */
	private void setToolTipTexts(NetworkPTPModel model) {
		Object[] co_params = {NodeConfig.CO, model.getTID(NodeConfig.CO)};
		Object[] cpe_params = {EQPTAid.CPE(1)};
		Object[] rt_params = {NodeConfig.RT, model.getTID(NodeConfig.RT)};
		l_GraphicsCODevice.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"),co_params));//$NON-NLS-1$
		l_ConnEthHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthConn"),co_params));//$NON-NLS-1$

		l_GraphicsRTDevice.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"),cpe_params));//$NON-NLS-1$

		if(model.isNodeAccessible(NodeConfig.CO)){
			if(NEModel.isModel50(model.getModel(NodeConfig.CO))){
				l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"),cpe_params));//$NON-NLS-1$
				l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"),cpe_params));//$NON-NLS-1$
			}
			else{
				l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"),co_params));//$NON-NLS-1$
				l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"),co_params));//$NON-NLS-1$
			}
			l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"),co_params));//$NON-NLS-1$
		}
		else if(model.isNodeAccessible(NodeConfig.RT)){
			l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"),rt_params));//$NON-NLS-1$
			l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"),rt_params));//$NON-NLS-1$
			l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"),rt_params));//$NON-NLS-1$
		}
	}

	/**
	 * If the attached NE is logged in, both icon models are set to its model. A logged-in peer
	 * then overwrites one of them: iconModel when the peer is a COMetaLightNE, peerIconModel
	 * otherwise. Example: an attached RT of model X with a logged-in CO peer of model Y gives
	 * iconModel Y and peerIconModel X.
	 */
	private void setAttachedGraphicsConnectionState(NetworkPTPModel model) {
		if (model != null && model.getPair() != null && model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
			iconModel = model.getPair().getAttached().getIProductSupport().getModel();
			peerIconModel = model.getPair().getAttached().getIProductSupport().getModel();
		}
		if (model != null && model.getPair() != null && model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN){
			if(model.getPair().getPeer() instanceof COMetaLightNE)
				iconModel = model.getPair().getPeer().getIProductSupport().getModel();
			else
				peerIconModel = model.getPair().getPeer().getIProductSupport().getModel();
		}
		// A local node config other than CO, CPE or RT leaves isCOAttached unchanged. isTCPConnect
		// changes only while connected, serial setting it false and TCP setting it true.
		if (model != null){
			if(model.getLocalNodeConfig() == NodeConfig.CO)
				isCOAttached = true;
			else if(model.getLocalNodeConfig() == NodeConfig.CPE)
				isCOAttached = false;
			else if(model.getLocalNodeConfig() == NodeConfig.RT)
				isCOAttached = false;

			if(model.isSerialConnection() && model.isConnected())
				isTCPConnect = false;
			else if(model.isTCPConnection() && model.isConnected())
				isTCPConnect = true;
		}

		// Icons are picked before visibility and enabled state are applied, so the labels switch
		// state using the icon set for the current connection type.
		setIconsByConnectionType(isTCPConnect);

		l_GraphicsPCLabelRT.setVisible(!isCOAttached);
		l_GraphicsLineRT.setVisible(!isCOAttached);
		l_GraphicsPCLabelCO.setVisible(isCOAttached);
		l_GraphicsLineCO.setVisible(isCOAttached);
		if(model!=null) l_GraphicsPCLabelCO.setEnabled(model.isConnected());
		if(model!=null) l_GraphicsPCLabelRT.setEnabled(model.isConnected());
		if(model!=null) l_GraphicsLineCO.setEnabled(model.isConnected());
		if(model!=null) l_GraphicsLineRT.setEnabled(model.isConnected());
	}

	/**
	 * The RT device graphic is enabled only when the pair has an attached NE and the CPE, not the
	 * RT, is accessible; in every other case it is disabled.
	 */
	private void setNEsGraphicsEnabledState(NetworkPTPModel model) {
		if(model!=null) l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
		if(model!=null) l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
		if(model!=null && model.getPair()!=null && model.getPair().getAttached()!=null) l_GraphicsRTDevice.setEnabled(model.isNodeAccessible(NodeConfig.CPE));
		else l_GraphicsRTDevice.setEnabled(false);
	}

	/**
	 * The model must be non-null here, unlike the null-guarded helpers above; refreshFromModel has
	 * already cast and used it before this call.
	 */
	private void setHSLGraphicsEnabledState(NetworkPTPModel model) {
		l_GraphicsHSLLink.setEnabled(model.isHSLUp());
		l_HSL.setEnabled(model.isHSLUp());
	}

	/**
	 * When a planning fault is reported, the operation status text is combined with the
	 * planning-fault text through the HSL status format.
	 */
	private void setHSLData(NetworkPTPModel model) {
		if (model.isPlanningFault())
			v_CalibState1HSL.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"), //$NON-NLS-1$
				GlobalResources.getLocalString(model.getHSLOperationStatus()),
				GlobalResources.getLocalString("NetworkView.PlanningFault")));
		else
			v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
		v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
		// The second calibration line shows the HSL status, and the line below it shows the
		// calibration mode; each is a resource key that is localized before display.
		v_CalibState2HSL.setText(GlobalResources.getLocalString(model.getHSLStatus()));

		v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));

		// A positive count is shown as a number, for example 4 becomes "4"; zero or a negative
		// count shows the localized ZeroValue text instead.
		int hsl_mlps = model.getMLPAct();
		v_ModemsHSL.setText(hsl_mlps > 0 ? String.valueOf(hsl_mlps) :
			GlobalResources.getLocalString("ZeroValue"));
		l_BWLabelHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
		// A null bandwidth shows empty text; otherwise the value goes into the HSL bandwidth
		// format.
		v_BWAvailableHSL.setText(model.getHSLAvailableBW() == null ? "" :
		MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.HSLBWAvailableFormat"),
		model.getHSLAvailableBW()));

		// The Ethernet and CTC values are written only when the CO is accessible; otherwise they
		// keep their earlier text, which is empty if the HSL data was disabled before.
		if(model.isNodeAccessible(NodeConfig.CO)){
			String pattern = null;
			Object[] args = null;
			if(model.isNodeAccessible(NodeConfig.CO))
				v_ConnEthHSL.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.EthConnFormat"),
				model.getEthConnBW()));
			else
				v_ConnEthHSL.setText("");
			// The CTC flag has three outcomes: null gives empty text, true the ON resource and
			// false the OFF resource.
			v_ctcHSL.setText(model.getCTC()!=null?GlobalResources.getLocalString(model.getCTC().booleanValue() ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF"):"");


		}
		l_ConnEthHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
	}

	/**
	 * Both passes walk p_HSLData recursively. Disabling also gives the title its own disabled
	 * color and clears every value label in the panel to empty text, so no stale values remain
	 * visible.
	 */
	private void setAllHSLDataEnabled(boolean enabled) {
		ConfigView.setAllFieldLabelsEnabled(enabled, p_HSLData);
		setAllActionLabelsEnabled(enabled, p_HSLData);
		l_TitleHSL.setForeground(enabled ? fgTitleEnabled :
			UIResources.getColorResource("ObjectArea.NetworkView.TitleHSL.Disabled.FG"));

		if (!enabled)
			setAllValueLabelsText("", p_HSLData);
	}

	/**
	 * The icon models come from the last stored connection string and default to ML100E when
	 * nothing is stored. Every graphic and the HSL data start disabled, and the PC and line pair
	 * is chosen from the current field values.
	 */
	private void setInitState() {
		String ver_string = Persistency.getProperty("ConnectionManager.last_connect"); //$NON-NLS-1$
		if (ver_string == null){
			iconModel = NEModel.ML100E;
			peerIconModel = NEModel.ML100E;
		}
		else{
			iconModel = MLVersion.getNeModel(ver_string);
			peerIconModel = MLVersion.getNeModel(ver_string);
		}

		setAllHSLDataEnabled(false);
		l_GraphicsLineCO.setEnabled(false);
		l_GraphicsLineRT.setEnabled(false);
		l_GraphicsHSLLink.setEnabled(false);
		l_GraphicsCODevice.setEnabled(false);
		l_GraphicsRTDevice.setEnabled(false);
		l_CO.setEnabled(false);
		l_HSL.setEnabled(false);
		l_GraphicsPCLabelRT.setVisible(!isCOAttached);
		l_GraphicsLineRT.setVisible(!isCOAttached);
		l_GraphicsPCLabelCO.setVisible(isCOAttached);
		l_GraphicsLineCO.setVisible(isCOAttached);
		setIconsByConnectionType(isTCPConnect);
		// setVersionSupport, two lines below, sets the Ethernet label and value support again from
		// the support view, replacing these values.
		l_ConnEthHSL.setSupport(1);
		v_ConnEthHSL.setSupport(1);
		// The support view is built from the stored version string, or from an empty string when
		// none is stored, so setVersionSupport picks the panel pair before any model is attached.
		MLSupportView mlSupport = new MLSupportView(new ProductSupport(MLVersion.getNeModel(ver_string!=null?ver_string:""),MLVersion.getNeMajorBuild(ver_string!=null?ver_string:""),1,"",null));
		setVersionSupport(mlSupport);
	}

	/**
	 * The parameter has the same name as the field, and both callers pass the field. The CO icon
	 * checks the 50-family models by name, while the RT icon uses NEModel.isModel50. Any model not
	 * matched falls through to the 100E icons.
	 */
	private void setIconsByConnectionType(boolean isTCPConnect) {
		if (iconModel == NEModel.ML1500){
			l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
			l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		}
		else if (iconModel == NEModel.ML100E_E1 || iconModel == NEModel.ML100E1 || iconModel == NEModel.ML150) {
			l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
			l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
		}
		else if (iconModel == NEModel.ML51 || iconModel == NEModel.ML52N || iconModel == NEModel.ML52 || iconModel == NEModel.ML54N || iconModel == NEModel.ML54C || iconModel == NEModel.ML58N || iconModel == NEModel.ML58C){
			l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
			l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
		}
		else {
			l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
			l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
		}

		if (peerIconModel == NEModel.ML1500){
			l_GraphicsRTDevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
			l_GraphicsRTDevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		}
		else if (peerIconModel == NEModel.ML100E_E1 || peerIconModel == NEModel.ML100E1 || peerIconModel == NEModel.ML150) {
			l_GraphicsRTDevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
			l_GraphicsRTDevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
		}
		else if (NEModel.isModel50(peerIconModel)){
			l_GraphicsRTDevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
			l_GraphicsRTDevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
		}
		else {
			l_GraphicsRTDevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
			l_GraphicsRTDevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
		}
		// For TCP, the PC icons are used, and iconModel alone decides whether both lines use the
		// ML1500 or the 100E line icons. For a serial connection, laptop and serial-line icons are
		// used whatever the model.
		if(isTCPConnect){
			l_GraphicsPCLabelCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
			l_GraphicsPCLabelCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF);
			l_GraphicsPCLabelRT.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
			l_GraphicsPCLabelRT.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF);
			if (iconModel == NEModel.ML1500){
				l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
				l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
				l_GraphicsLineRT.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
				l_GraphicsLineRT.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
			}
			else{
				l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
				l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
				l_GraphicsLineRT.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
				l_GraphicsLineRT.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
			}
		}
		else{
			l_GraphicsPCLabelCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
			l_GraphicsPCLabelCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
			l_GraphicsPCLabelRT.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
			l_GraphicsPCLabelRT.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
			l_GraphicsLineCO.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
			l_GraphicsLineCO.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
			l_GraphicsLineRT.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
			l_GraphicsLineRT.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
		}
	}

	/**
	 * The same link colors are applied recursively to all five panels and the same link font to
	 * four of them. The HSL title, a LinkLabel inside p_HSLData, gets its title font last so that
	 * it replaces the link font just set on it.
	 */
	private void initLabels() {
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COData);//$NON-NLS-1$
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COPTPOnlyData);//$NON-NLS-1$
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_HSLData);//$NON-NLS-1$
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_RTData);//$NON-NLS-1$
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_RTPTPOnlyData);//$NON-NLS-1$

		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COData);//$NON-NLS-1$
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COPTPOnlyData);//$NON-NLS-1$
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_HSLData);//$NON-NLS-1$
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_RTData);//$NON-NLS-1$
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_RTPTPOnlyData);//$NON-NLS-1$

		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_COData);//$NON-NLS-1$
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_COPTPOnlyData);//$NON-NLS-1$
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_HSLData);//$NON-NLS-1$
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_RTPTPOnlyData);//$NON-NLS-1$

		l_TitleHSL.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));//$NON-NLS-1$
	}

	/**
	 * The view has two rows: the graphics strip in row 0 and the data area in row 1, which
	 * stretches across. In p_data, column 1 (the HSL panel) takes all extra space, and columns 0
	 * and 2 each hold two overlapping node panels.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel p_graphics = new JPanel();
		JPanel p_data = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout5 = new GridBagLayout();

		JPanel jPanel7 = new JPanel();
		JPanel jPanelDummy1 = new JPanel();
		GridBagLayout gridBagLayout9 = new GridBagLayout();
		JPanel jPanel12 = new JPanel();
		GridBagLayout gridBagLayout13 = new GridBagLayout();
		FieldLabel l_CalibStateHSL = new FieldLabel();

		JPanel p_hsl_modems = new JPanel();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		GridBagLayout gridBagLayout11 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		p_graphics.setOpaque(false);
		p_graphics.setLayout(gridBagLayout2);
		p_data.setOpaque(false);
		p_data.setVerifyInputWhenFocusTarget(true);
		p_data.setLayout(gridBagLayout4);

		l_GraphicsPCLabelRT.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
		l_GraphicsPCLabelRT.setLinkingEnabled(false);

		l_GraphicsPCLabelCO.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
		l_GraphicsPCLabelCO.setLinkingEnabled(false);

		l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));//$NON-NLS-1$

		l_GraphicsLineCO.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
		l_GraphicsLineCO.setActionCommand("");//$NON-NLS-1$
		l_GraphicsLineCO.setLinkingEnabled(false);

		l_HSL.setText(GlobalResources.getLocalString("NetworkView.HSL"));//$NON-NLS-1$

		l_GraphicsLineRT.setIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
		l_GraphicsLineRT.setLinkingEnabled(false);

		l_GraphicsCODevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
		l_GraphicsCODevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);

		l_GraphicsHSLLink.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_HSL);
		l_GraphicsHSLLink.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_HSL_DOWN);

		l_GraphicsRTDevice.setEnabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
		l_GraphicsRTDevice.setDisabledIcon(com.dalmetro.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		p_HSLData.setLayout(gridBagLayout5);
		jPanel6.setLayout(gridBagLayout9);

		l_TitleHSL.setText(GlobalResources.getLocalString("NetworkView.Title.HSL"));//$NON-NLS-1$
		jPanelDummy1.setOpaque(false);
		p_HSLData.setOpaque(false);
		// jPanel5 is a strip 18 px high by default and at most 25 px high, which holds the HSL
		// title in a zero-gap FlowLayout.
		jPanel5.setMaximumSize(new Dimension(32767, 25));
		jPanel5.setMinimumSize(new Dimension(101, 18));
		jPanel5.setOpaque(false);
		jPanel5.setPreferredSize(new Dimension(101, 18));
		jPanel5.setLayout(flowLayout1);
		jPanel6.setOpaque(false);
		jPanel12.setLayout(gridBagLayout13);
		l_CalibStateHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibStatus"));
		l_CalibMode.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibMode"));
		v_CalibState1HSL.setText("---");
		v_CalibState2HSL.setText("---");
		v_CalibMode.setText("---");
		jPanel12.setOpaque(false);
		l_ctcHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CTC")); //$NON-NLS-1$
		v_ctcHSL.setText("---"); //$NON-NLS-1$
		l_ModemsHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.Modems"));//$NON-NLS-1$
		v_ModemsHSL.setText("---");
		l_BWLabelHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.BWTitle"));
		v_BWAvailableHSL.setText("---");
		l_ConnEthHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.EthConns"));
		v_ConnEthHSL.setText("---");
		jPanel7.setOpaque(false);
		jPanel7.setLayout(gridBagLayout11);
		p_hsl_modems.setLayout(gridBagLayout12);
		p_hsl_modems.setOpaque(false);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		this.add(p_graphics, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		this.add(p_data, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
		p_data.add(p_COData, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
		p_data.add(p_COPTPOnlyData, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
		p_data.add(p_HSLData, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 8, 3, 0), 40, 0));
		p_data.add(p_RTData, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
		p_data.add(p_RTPTPOnlyData, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
		// Graphics grid: row 0 holds the PC icons (CO side in columns 0–1, RT side in columns
		// 3–4), row 1 the CO text, the lines and the HSL text, and row 2 the devices with the HSL
		// link in column 2.
		p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsPCLabelRT, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_CO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 3, 15), 0, 0));
		p_graphics.add(l_GraphicsLineCO, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The bottom inset of -5 lets the HSL text extend 5 px beyond its cell, toward the link
		// icon below it.
		p_graphics.add(l_HSL, new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, -5, 0), 0, 0));
		p_graphics.add(l_GraphicsLineRT, new GridBagConstraints(3, 1, 2, 1, 0.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsCODevice, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsHSLLink, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsRTDevice, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            
		// The HSL title strip takes row 0 and the value rows take row 2, where they fill the
		// remaining height.
		p_HSLData.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel5.add(l_TitleHSL, null);
		p_HSLData.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel6.add(l_CalibStateHSL,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel6.add(l_CalibMode,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		jPanel6.add(v_CalibState1HSL, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(v_CalibMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		jPanel6.add(l_BWLabelHSL,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		jPanel6.add(v_BWAvailableHSL, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		jPanel6.add(l_ctcHSL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
		jPanel6.add(v_ctcHSL, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		// The filler in row 5 has weighty 1.0, so it takes the spare height and pushes the modems
		// and Ethernet rows (rows 6 and 7) to the bottom of jPanel6.
		jPanel6.add(jPanelDummy1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        jPanel6.add(l_ModemsHSL, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
		jPanel6.add(v_ModemsHSL, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
		jPanel6.add(l_ConnEthHSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
		jPanel6.add(v_ConnEthHSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));

	}

		/**
		 * This and the helpers below walk a container's children from last to first. A matching
		 * label is updated and not searched further, and any other Container is searched
		 * recursively, so labels nested at any depth are reached.
		 */
		public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
		int i = c.getComponentCount();
		while (i-- > 0) {
			Component comp = c.getComponent(i);
			if (comp instanceof FieldLabel)
				((FieldLabel)comp).setDisabledForeground(color);
			else if (comp instanceof Container)
				setAllFieldLabelsDisabledColor(color, (Container)comp);
		}
	}

	public static void setAllActionLabelsEnabled(boolean b, Container c) {
		int i = c.getComponentCount();
		while (i-- > 0) {
			Component comp = c.getComponent(i);
			if (comp instanceof ActionLabel)
				((ActionLabel)comp).setEnabled(b);
			else if (comp instanceof Container)
				setAllActionLabelsEnabled(b, (Container)comp);
		}
	}

	public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
		int i = c.getComponentCount();
		while (i-- > 0) {
			Component comp = c.getComponent(i);
			if (comp instanceof LinkLabel)
				((LinkLabel)comp).setEnabledForeground(color);
			else if (comp instanceof Container)
				setAllLinkLabelsEnabledFG(color, (Container)comp);
		}
	}

	private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
		int i = c.getComponentCount();
		while (i-- > 0) {
			Component comp = c.getComponent(i);
			if (comp instanceof LinkLabel)
				((LinkLabel)comp).setDisabledForeground(color);
			else if (comp instanceof Container)
				setAllLinkLabelsDisabledFG(color, (Container)comp);
		}
	}

	public static void setAllLinkLabelsFont(Font font, Container c) {
		int i = c.getComponentCount();
		while (i-- > 0) {
			Component comp = c.getComponent(i);
			if (comp instanceof LinkLabel)
				((LinkLabel)comp).setFont(font);
			else if (comp instanceof Container)
				setAllLinkLabelsFont(font, (Container)comp);
		}
	}

	/**
	 * Returns false for every instance, whatever the model.
	 */
	public boolean canChangeTitle() {
		return false;
	}
}
