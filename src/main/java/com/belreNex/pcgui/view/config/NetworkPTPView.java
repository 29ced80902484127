/*
 * Draws the point-to-point network screen: a row of device and link icons above per-node data
 * panels and an HSL data panel between them. The constructor builds the layout, recolors the
 * labels and shows a disabled start state drawn from the last saved connection. setModelObject
 * hands the model to the four node panels, and each later refreshFromModel reads a NetworkPTPModel
 * to set navigation commands, tooltips, icons, enabled states and HSL values before refreshing
 * those panels. iconModel, peerIconModel, isCOAttached and isTCPConnect keep their values between
 * refreshes and decide which icons setIconsByConnectionType picks. setVersionSupport chooses which
 * of two node-panel pairs is shown, because each pair shares the same grid cells.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLVersion;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.LinesBorder;
import com.belreNex.pcgui.comp.ActionLabel;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LinkLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.NetworkPTPModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.Persistency;
import com.belreNex.version.MLSupport;
import com.belreNex.version.MLSupportView;
import com.belreNex.version.ProductSupport;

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
     * Both borders are two units thick and take the title background colors for the enabled and
     * disabled states. The static block sets three of their lines by index.
     */
    public final static LinesBorder borderEnabled, borderDisabled;
    public static final Color fgTitleEnabled, fgTitleDisabled, bgTitleEnabled, bgTitleDisabled, color_FieldLabelEnabled;
    
    static {
        // The colors come from the same resource keys as bgTitleEnabled and bgTitleDisabled below,
        // so each border matches the title background of its state.
        borderEnabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
        borderDisabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"), 2);
        borderEnabled.drawLine(2);
        borderEnabled.drawLine(3);
        borderEnabled.drawLine(1);
        borderDisabled.drawLine(2);
        borderDisabled.drawLine(3);
        borderDisabled.drawLine(1);
        

        // These fields use the other UIResources class, written out in full, because the imported
        // UIResources name refers to the com.dalmetro package.
        fgTitleEnabled = com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
        fgTitleDisabled = com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");
        bgTitleEnabled = com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
        bgTitleDisabled = com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
        color_FieldLabelEnabled = com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");
    }
    
    private final ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
    private final ActionLabel l_GraphicsPCLabelRT = new ActionLabel();
    private final FieldLabel l_CO = new FieldLabel();
    private final ActionLabel l_GraphicsLineCO = new ActionLabel();
    private final FieldLabel l_HSL = new FieldLabel();
    private final ActionLabel l_GraphicsLineRT = new ActionLabel();
    private final ActionLabel l_GraphicsCODevice = new ActionLabel();
    private final ActionLabel l_GraphicsHSLLink = new ActionLabel();
    private final ActionLabel l_GraphicsRTDevice = new ActionLabel();
    /**
     * Each NodeConfig passed here picks the node a panel shows. The full panels cover CO and CPE,
     * while the PTP-only panels cover CO and RT.
     */
    private final NetworkPTPNodePanel p_COData = new NetworkPTPNodePanel(NodeConfig.CO);
    private final NetworkPTPNodePanel p_RTData = new NetworkPTPNodePanel(NodeConfig.CPE);
    private final NetworkPTPOnlyNodePanel p_COPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.CO);
    private final NetworkPTPOnlyNodePanel p_RTPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.RT);
    private final JPanel p_HSLData = new JPanel();
    private final JPanel jPanel5 = new JPanel();
    private final JPanel jPanel6 = new JPanel();
    private final LinkLabel l_TitleHSL = new LinkLabel();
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
    private final GridBagLayout gridBagLayout12 = new GridBagLayout();
    private final FieldLabel l_CalibMode = new FieldLabel();
    private final FlowLayout flowLayout1 = new FlowLayout();
    /**
     * The two flags and the two icon models keep their last values whenever a refresh cannot
     * decide them. They start as a TCP link with the CO attached, showing ML100E icons.
     */
    private boolean isCOAttached = true;
    private boolean isTCPConnect = true;
    private NEModel iconModel = NEModel.ML100E, peerIconModel = NEModel.ML100E;

    public NetworkPTPView() {
        super(ConfigViewTypeSpecifier.NETWORKPTP);
        // The empty title format is replaced by the full one in setModelObject once a model is
        // assigned.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
        try {
            // A layout failure is only printed, and construction goes on with whatever components
            // were added.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must run after jbInit, because it walks the component tree and would find nothing
        // before the panels are added. The recursion reaches FieldLabels inside nested panels too.
        setAllFieldLabelsDisabledColor(bgTitleDisabled, this);
        initLabels();
        // setInitState comes last because it calls setVersionSupport, which shows one node-panel
        // pair and hides the other.
        setInitState();
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // The CTC and Ethernet labels and their values take the same support level, so a label and
        // its value show or hide together.
        l_ctcHSL.setSupport(ver.getCTCSupport());
        v_ctcHSL.setSupport(ver.getCTCSupport());
        l_ConnEthHSL.setSupport(ver.getEthernetSupport());
        v_ConnEthHSL.setSupport(ver.getEthernetSupport());
        // When the RT-as-peer support level equals 3, the PTP-only panels and the HSL title and
        // field panels are shown, and the full CO and CPE panels are hidden. Any other level shows
        // the reverse. Both pairs sit in the same grid cells, so only the visible pair takes
        // space.
        if(ver.getRtAsPeerSupport() == 3) {
            p_COPTPOnlyData.setVersionSupport(ver);
            p_RTPTPOnlyData.setVersionSupport(ver);
            p_COPTPOnlyData.setVisible(true);
            p_RTPTPOnlyData.setVisible(true);
            jPanel5.setVisible(true);
            jPanel6.setVisible(true);
            p_COData.setVisible(false);
            p_RTData.setVisible(false);
        } 
        else {
            p_COData.setVersionSupport(ver);
            p_RTData.setVersionSupport(ver);
            p_COData.setVisible(true);
            p_RTData.setVisible(true);
            jPanel5.setVisible(false);
            jPanel6.setVisible(false);
            p_COPTPOnlyData.setVisible(false);
            p_RTPTPOnlyData.setVisible(false);
        }
        // The Ethernet connections label stays visible only when the Ethernet support level is
        // exactly 3. Its value label's visibility is left unchanged here.
        l_ConnEthHSL.setVisible(ver.getEthernetSupport() == 3);
    }
    
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The cast assumes the view was given a NetworkPTPModel. Any other ConfigScreenModel
        // throws ClassCastException here.
        NetworkPTPModel model = (NetworkPTPModel)getModel();
        setLinksActionCommand(model);
        setToolTipTexts(model);
        // Connection state must be read before the icons are drawn.
        // setAttachedGraphicsConnectionState updates iconModel, peerIconModel and the two flags,
        // then applies the icons.
        setAttachedGraphicsConnectionState(model);
        setNEsGraphicsEnabledState(model);
        setHSLGraphicsEnabledState(model);

        //Set HSL Data.
        if (!model.isNodeAccessible(NodeConfig.RT) && !model.isNodeAccessible(NodeConfig.CPE) && !model.isNodeAccessible(NodeConfig.CO))
            setAllHSLDataEnabled(false);
        else {
            // At least one of RT, CPE or CO is accessible, so the labels are enabled and filled
            // from the model. When none is accessible, setAllHSLDataEnabled(false) above also
            // blanks every value label.
            setAllHSLDataEnabled(true);
            setHSLData(model);
        }

        // Wizard mode can change between refreshes, so link enabling is recomputed here as well as
        // in setModelObject.
        setLinksStatus();
        p_COPTPOnlyData.refreshFromModel();
        p_RTPTPOnlyData.refreshFromModel();
        p_COData.refreshFromModel();
        p_RTData.refreshFromModel();
        // hide the remote side when the CO has no detected CPEs
        if(model.getPair() != null && model.getPair().getCO() != null
                && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEs().length == 0 ) {
            // With zero detected CPEs on the CO, the whole remote side and the HSL area are
            // hidden. A pair with no CO, or a null pair, goes to the else branch.
            p_RTData.setVisible(false);
            p_HSLData.setVisible(false);
            l_GraphicsHSLLink.setVisible(false);
            l_GraphicsRTDevice.setVisible(false);
            l_HSL.setVisible(false);
        }
        else {
            // The CPE panel mirrors the CO panel instead of always becoming visible. In the
            // PTP-only layout, where setVersionSupport hid p_COData, p_RTData stays hidden.
            p_RTData.setVisible(p_COData.isVisible());
            p_HSLData.setVisible(true);
            l_GraphicsHSLLink.setVisible(true);
            l_GraphicsRTDevice.setVisible(true);
            l_HSL.setVisible(true);
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model still reaches super.setModelObject and swaps the title format, but the
        // child panels keep their previous model.
        if (model != null) {
            p_COPTPOnlyData.setModelObject(model);
            p_RTPTPOnlyData.setModelObject(model);
            p_COData.setModelObject(model);
            p_RTData.setModelObject(model);
            setLinksStatus();
        }
        
        // Once a model is set, the title format switches from the empty variant to the full one.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));
    }   

    private void setLinksStatus() {
        // This reads the inherited model field, so it must run after setModelObject. The top
        // frame's wizard mode turns off navigation on all six link labels at once.
        NetworkPTPModel model = (NetworkPTPModel) this.model;
        boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();

        l_GraphicsCODevice.setLinkingEnabled(isLink);
        l_GraphicsRTDevice.setLinkingEnabled(isLink);
        l_GraphicsHSLLink.setLinkingEnabled(isLink);
        l_TitleHSL.setLinkingEnabled(isLink);
        l_ConnEthHSL.setLinkingEnabled(isLink);
        l_ModemsHSL.setLinkingEnabled(isLink);
    }

    private void setLinksActionCommand(NetworkPTPModel model) {
        // Commands have the form navigate:<attached|peer>:<target>. For example, a CO that is the
        // local node yields "navigate:attached:com.belreNex.pcgui.model.config.SystemModel".
        final String navigate = "navigate:";
        final String delim = ":";
        //set action commands for NEs...
        if (model.isNodeAccessible(NodeConfig.CO)) {
            // The node is "attached" when it is the local node the PC connects to, and "peer"
            // otherwise. For example, if RT is local, the CO device command becomes
            // "navigate:peer:com.belreNex.pcgui.model.config.SystemModel".
            String ne = model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer";

            l_GraphicsCODevice.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.SystemModel");
            l_ConnEthHSL.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.ConnectionsModel");
            l_GraphicsHSLLink.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.COHSLModel");
        } 
        
        //set action commands for NEs...
        if (model.isNodeAccessible(NodeConfig.RT)) {
            // An accessible RT gets a SystemModel command just like the CO. The CPE branch below
            // runs only when RT is not accessible.
            String ne = model.getLocalNodeConfig() == NodeConfig.RT ? "attached" : "peer";

            l_GraphicsRTDevice.setActionCommand(navigate + ne + delim + "com.belreNex.pcgui.model.config.SystemModel");
        } else if (model.isNodeAccessible(NodeConfig.CPE)){
            // The CPE address comes from the CO: its first HSL index gives an HSL, that HSL gives
            // the detected CPE, and the CPE gives an IP. NeMng is then asked for an NE with that
            // IP, and the link is used only if that NE's connection level equals LOGGED_IN.
            if(NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()) != null
                    && NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel()) {
                // This uses a different prefix, "navigateToLink:", followed by the CPE IP, so it
                // targets another managed NE instead of a screen of this one.
                String navigateTo = "navigateToLink:";
                navigateTo = navigateTo + model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
                l_GraphicsRTDevice.setActionCommand(navigateTo);
            }
            else {
                // When the CPE is not a logged-in NE, the device label's command is cleared to
                // null.
                l_GraphicsRTDevice.setActionCommand(null);
            }
        }
        
        //set action commands for links
        String ne = null;
        // hslCommand stays null unless the CO is accessible, and both HSL link labels then get
        // that null command. For example, with the CO local, the command is "navigate:attached:"
        // followed by the aid text of the CO's first HSL.
        String hslCommand = null;
        if (model.isNodeAccessible(NodeConfig.CO)) {
            ne = model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer";
            hslCommand = navigate + ne + ":" + model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL()).getAid().toString();
        }
        else {
            l_GraphicsHSLLink.setToolTipText(null);
        }
        l_GraphicsHSLLink.setActionCommand(hslCommand);
        l_TitleHSL.setActionCommand(hslCommand);
        // The modems command reuses the ne value chosen in the CO branch above.
        l_ModemsHSL.setActionCommand(navigate + ne + ":" + "com.belreNex.pcgui.model.config.MLPListModel");
    }


    private void setToolTipTexts(NetworkPTPModel model) {
        // Each array fills the {0} and {1} placeholders of the localized patterns. The CO and RT
        // arrays give the node and its TID, while the CPE array gives only the aid EQPTAid.CPE(1).
        Object[] co_params = new Object[]{NodeConfig.CO, model.getTID(NodeConfig.CO)};
        Object[] cpe_params = new Object[]{EQPTAid.CPE(1)};
        Object[] rt_params = new Object[]{NodeConfig.RT, model.getTID(NodeConfig.RT)};

        l_GraphicsCODevice.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), co_params));
        l_ConnEthHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthConn"), co_params));
        // These three tooltips are set on every refresh, even when their nodes are inaccessible.
        l_GraphicsRTDevice.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"), cpe_params));
        
        if (model.isNodeAccessible(NodeConfig.CO)) {
            // A 50-family CO points its HSL tooltips at the CPE text with the CPE aid, and other
            // models use the plain HSL text with the CO parameters.
            if(NEModel.isModel50(model.getModel(NodeConfig.CO))) {
                l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"), cpe_params));
                l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"), cpe_params));
            }
            else {    
                l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
                l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
            }   
            l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), co_params));
        } 
        else if (model.isNodeAccessible(NodeConfig.RT)) {
            // The RT wording is used only when the CO is inaccessible. If neither CO nor RT is
            // accessible, the HSL and modem tooltips keep their earlier text.
            l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
            l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
            l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), rt_params));
        }
    }
    

    /**
     * Sets the Model and TCP icons according to the given model's attached ne.
     *
     * @param model the network model.
     */
    private void setAttachedGraphicsConnectionState(NetworkPTPModel model) {
        //set proper Attached ne model and connection system type
        if (model != null && model.getPair() != null && model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
            // A logged-in attached NE first sets both icon models to its own product model. A
            // logged-in peer then overrides one of them, so each side ends up showing its own
            // product.
            iconModel = model.getPair().getAttached().getIProductSupport().getModel();
            peerIconModel = model.getPair().getAttached().getIProductSupport().getModel();
        }
        // A peer that is a COMetaLightNE is the CO and replaces iconModel; any other peer replaces
        // peerIconModel. For example, an attached RT of model A and a peer CO of model B give
        // iconModel B and peerIconModel A.
        if (model != null && model.getPair() != null && model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN) {
            if(model.getPair().getPeer() instanceof COMetaLightNE)
                iconModel = model.getPair().getPeer().getIProductSupport().getModel();
            else
                peerIconModel = model.getPair().getPeer().getIProductSupport().getModel();
        }
        if(model != null) {
            // Which node is local decides which PC icon and line are shown. A NodeConfig other
            // than CO, CPE or RT leaves isCOAttached unchanged.
            if(model.getLocalNodeConfig() == NodeConfig.CO) {
                isCOAttached = true;
            }
            else if(model.getLocalNodeConfig() == NodeConfig.CPE) {
                isCOAttached = false;
            }
            else if(model.getLocalNodeConfig() == NodeConfig.RT) {
                isCOAttached = false;
            }
            
            // The flag changes only while connected. A disconnected model keeps the last known
            // connection type, so the icons don't jump to a default on disconnect.
            if(model.isSerialConnection() && model.isConnected()) 
                isTCPConnect = false;
            else if(model.isTCPConnection() && model.isConnected())
                isTCPConnect = true;
        }
        
        setIconsByConnectionType(isTCPConnect);
        // Only one PC-and-line pair is visible at a time: the CO-side pair when the CO is
        // attached, otherwise the RT-side pair.
        l_GraphicsPCLabelRT.setVisible(!isCOAttached);
        l_GraphicsLineRT.setVisible(!isCOAttached);
        l_GraphicsPCLabelCO.setVisible(isCOAttached);
        l_GraphicsLineCO.setVisible(isCOAttached);
       
        //set enable state
        if (model != null) {
            // All four PC and line labels follow the same connected flag. Visibility, set above,
            // decides which pair is actually seen.
            l_GraphicsPCLabelCO.setEnabled(model.isConnected());
            l_GraphicsPCLabelRT.setEnabled(model.isConnected());
            l_GraphicsLineCO.setEnabled(model.isConnected());
            l_GraphicsLineRT.setEnabled(model.isConnected());
        }
    }

    
    private void setNEsGraphicsEnabledState(NetworkPTPModel model) {
        if (model != null) {
            l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
            l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
        }
        // The remote device is enabled from CPE accessibility, and only when the pair has an
        // attached NE. A null model or pair, or no attached NE, always disables it.
        if (model != null && model.getPair() != null && model.getPair().getAttached() != null) {
            l_GraphicsRTDevice.setEnabled(model.isNodeAccessible(NodeConfig.CPE));
        }
        else 
            l_GraphicsRTDevice.setEnabled(false);
    }

    private void setHSLGraphicsEnabledState(NetworkPTPModel model) {
        // Unlike the other state setters, this one has no null check, so the model must be
        // non-null.
        l_GraphicsHSLLink.setEnabled(model.isHSLUp());
        l_HSL.setEnabled(model.isHSLUp());
    }

    private void setHSLData(NetworkPTPModel model) {
        // A planning fault shows the operation status and a planning-fault note through one
        // two-argument pattern. Otherwise only the localized status is shown.
        if (model.isPlanningFault()) {
            v_CalibState1HSL.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"),
                    GlobalResources.getLocalString(model.getHSLOperationStatus()), GlobalResources.getLocalString("NetworkView.PlanningFault")));
        }
        else
            v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
        // The HSL status, calibration mode and operation status from the model are used as
        // resource keys and shown in their localized form.
        v_CalibState2HSL.setText(GlobalResources.getLocalString(model.getHSLStatus()));
        v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));
        int hsl_mlps = model.getMLPAct();
        // A count of zero or less shows the localized "ZeroValue" text instead of a number. For
        // example, 3 shows "3", while 0 or -1 show the ZeroValue string.
        v_ModemsHSL.setText(hsl_mlps > 0 ? String.valueOf(hsl_mlps) : GlobalResources.getLocalString("ZeroValue"));
        l_BWLabelHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
        // A null bandwidth leaves the field empty instead of formatting a null argument.
        v_BWAvailableHSL.setText(model.getHSLAvailableBW() == null ? ""
                : MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.HSLBWAvailableFormat"),
                model.getHSLAvailableBW()));

        if (model.isNodeAccessible(NodeConfig.CO)) {
            v_ConnEthHSL.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.EthConnFormat"), model.getEthConnBW()));
        } else {
            v_ConnEthHSL.setText("");
        }
        // A null CTC value shows an empty field. TRUE and FALSE map to the ON and OFF mode
        // strings.
        v_ctcHSL.setText(model.getCTC() != null ? GlobalResources.getLocalString(model.getCTC().booleanValue() ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");

        l_ConnEthHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    }

    private void setAllHSLDataEnabled(boolean enabled) {
        // Only labels inside p_HSLData are affected, so the graphics-row labels keep their own
        // enabled state.
        setAllFieldLabelsEnabled(enabled, p_HSLData);
        setAllActionLabelsEnabled(enabled, p_HSLData);
        // The disabled title color comes from its own TitleHSL resource key rather than the shared
        // fgTitleDisabled.
        l_TitleHSL.setForeground(enabled ? fgTitleEnabled : com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.TitleHSL.Disabled.FG"));
        if (!enabled) {
            // Disabling wipes every value label in the HSL panel. Enabling does not restore any
            // text, which is why refreshFromModel calls setHSLData right after enabling.
            setAllValueLabelsText("", p_HSLData);
        }
    }


    private void setInitState() {
        //set proper model  graphics enabled state
        final String ver_string = Persistency.getProperty("ConnectionManager.last_connect");

        if (ver_string == null) {
            iconModel = NEModel.ML100E;
            peerIconModel = NEModel.ML100E;
        } else {
            iconModel = MLVersion.getNeModel(ver_string);
            peerIconModel = MLVersion.getNeModel(ver_string);
        }
        // Everything starts disabled until the first refreshFromModel supplies a model.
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
        // Both Ethernet labels start at support level 1 until setVersionSupport, just below,
        // applies the level from the saved version.
        l_ConnEthHSL.setSupport(1);
        v_ConnEthHSL.setSupport(1);
        // A missing saved version is replaced by an empty string, so MLVersion parses "" for both
        // the model and the major build.
        setVersionSupport(new MLSupportView(new ProductSupport(MLVersion.getNeModel( ver_string != null ? ver_string : ""), 
                MLVersion.getNeMajorBuild(ver_string != null ? ver_string : ""), 1, "", null)));
    }

    /**
     * sets the icons according to the connection type to the NE (serial or
     * TCP).
     *
     * @param isTCPConnect true for TCP connection or false for serial.
     */
    private void setIconsByConnectionType(boolean isTCPConnect) {
        
        // The CO device icon depends on iconModel. ML1500 gets the plain NE icons, the E1 group
        // and ML150 get the E1 icons, the listed 50-family models get the large 50 icons, and any
        // other model falls back to the 100E icons.
        if (iconModel == NEModel.ML1500) {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        } else if (iconModel == NEModel.ML100E_E1 || iconModel == NEModel.ML100E1 || iconModel == NEModel.ML150) {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
        } else if (iconModel == NEModel.ML51 || iconModel == NEModel.ML52N || iconModel == NEModel.ML52 || iconModel == NEModel.ML54N || iconModel == NEModel.ML54C || iconModel == NEModel.ML58N || iconModel == NEModel.ML58C) {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
        } else {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
        }
        // The remote device icon follows the same pattern for peerIconModel. Here the 50-family
        // check is NEModel.isModel50 rather than an explicit list.
        if (peerIconModel == NEModel.ML1500) {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        } else if (peerIconModel == NEModel.ML100E_E1 || peerIconModel == NEModel.ML100E1 || peerIconModel == NEModel.ML150) {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
        } else if (NEModel.isModel50(peerIconModel)) {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
        } else {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
        }
        // TCP shows PC icons, and the line icons also depend on the CO model: ML1500 uses the
        // plain line and other models use the 100E line. Serial shows laptop and serial-line icons
        // for every model.
        if (isTCPConnect) {
            l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
            l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
            l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
            l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
            if(iconModel == NEModel.ML1500) {
                l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
                l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
                l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
                l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
            }
            else {
                l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
                l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
                l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
                l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
            }
        } else {
            l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
            l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
            l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
            l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
            l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
            l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
            l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
            l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
        }
    }

    private void initLabels() {
        // Enabled and disabled link-label colors reach all five data panels. The font calls below
        // walk four of them, leaving out p_RTData.
        setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COData);
        setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COPTPOnlyData);
        setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_HSLData);
        setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_RTData);
        setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_RTPTPOnlyData);
        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COData);
        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COPTPOnlyData);
        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_HSLData);
        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_RTData);
        setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_RTPTPOnlyData);
        setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_COData);
        setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_COPTPOnlyData);
        setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_HSLData);
        setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_RTPTPOnlyData);
        // The HSL title gets the larger title font separately from the other link labels.
        l_TitleHSL.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
    }

    @Override
    public boolean canChangeTitle() {
        // Returning false keeps this view's title under its own format rather than letting the
        // title be changed.
        return false;
    }

    private void jbInit() throws Exception {
        // The view is a two-row grid: the icon row sits at the top, centered and at its natural
        // size, and the data row below fills horizontally.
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
        l_GraphicsPCLabelRT.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
        l_GraphicsPCLabelRT.setLinkingEnabled(false);
        l_GraphicsPCLabelCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
        l_GraphicsPCLabelCO.setLinkingEnabled(false);
        l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));
        l_GraphicsLineCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
        l_GraphicsLineCO.setActionCommand("");
        l_GraphicsLineCO.setLinkingEnabled(false);
        l_HSL.setText(GlobalResources.getLocalString("NetworkView.HSL"));
        l_GraphicsLineRT.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
        l_GraphicsLineRT.setLinkingEnabled(false);
        // These icons are only a starting point. setIconsByConnectionType replaces the CO and
        // remote device icons from the icon models.
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        l_GraphicsHSLLink.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_HSL);
        l_GraphicsHSLLink.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_HSL_DOWN);
        l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
        l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        p_HSLData.setLayout(gridBagLayout5);
        jPanel6.setLayout(gridBagLayout9);
        l_TitleHSL.setText(GlobalResources.getLocalString("NetworkView.Title.HSL"));
        jPanelDummy1.setOpaque(false);
        p_HSLData.setOpaque(false);
        // The title holder is fixed at 18 pixels high, up to 25 at most, and its zero-gap
        // FlowLayout keeps the HSL title tight to the top.
        jPanel5.setMaximumSize(new Dimension(32767, 25));
        jPanel5.setMinimumSize(new Dimension(101, 18));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(101, 18));
        jPanel5.setLayout(flowLayout1);
        jPanel6.setOpaque(false);
        jPanel12.setLayout(gridBagLayout13);
        l_CalibStateHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibStatus"));
        l_CalibMode.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibMode"));
        // "---" is a placeholder until setHSLData writes real values.
        v_CalibState1HSL.setText("---");
        v_CalibState2HSL.setText("---");
        v_CalibMode.setText("---");
        jPanel12.setOpaque(false);
        l_ctcHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CTC"));
        v_ctcHSL.setText("---");
        l_ModemsHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.Modems"));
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
        this.add(p_graphics,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(p_data,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
        // The CO full panel and the CO PTP-only panel share cell (0,0), and the two remote panels
        // share cell (2,0). setVersionSupport keeps only one of each pair visible, so they never
        // overlap on screen.
        p_data.add(p_COData,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
        p_data.add(p_COPTPOnlyData,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
        // The HSL panel is the only data cell with weight 1.0 in both directions, so it takes all
        // spare space, plus 40 pixels of internal width padding.
        p_data.add(p_HSLData,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 8, 3, 0), 40, 0));
        p_data.add(p_RTData,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
        p_data.add(p_RTPTPOnlyData,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
        // The icon grid has three rows. Row 0 holds the PC icons (CO side in columns 0-1, RT side
        // in 3-4). Row 1 holds the CO label, the two line icons and the HSL label. Row 2 holds the
        // CO device, the HSL link and the remote device.
        p_graphics.add(l_GraphicsPCLabelCO,
                new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsPCLabelRT,
                new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_CO,
                new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 3, 15), 0, 0));
        p_graphics.add(l_GraphicsLineCO,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The negative bottom inset lets the HSL label's area reach 5 pixels past its cell,
        // bringing it closer to the link icon below.
        p_graphics.add(l_HSL,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, -5, 0), 0, 0));
        p_graphics.add(l_GraphicsLineRT,
                new GridBagConstraints(3, 1, 2, 1, 0.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsCODevice,
                new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsHSLLink,
                new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsRTDevice,
                new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The HSL title holder is at row 0 and the field grid at row 2. Only the field grid
        // stretches vertically.
        p_HSLData.add(jPanel5,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel5.add(l_TitleHSL, null);
        p_HSLData.add(jPanel6,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(l_CalibStateHSL,
                new GridBagConstraints(0, 0, 1, 1, 0,0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(l_CalibMode,
                new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        jPanel6.add(v_CalibState1HSL,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_CalibMode,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        jPanel6.add(l_BWLabelHSL,
                new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel6.add(v_BWAvailableHSL,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel6.add(l_ctcHSL,
                new GridBagConstraints(0, 3, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        jPanel6.add(v_ctcHSL,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        // The spacer at row 5 has vertical weight 1.0, which pushes the modem and Ethernet rows (6
        // and 7) to the bottom of the panel. Row 4 is left empty.
        jPanel6.add(jPanelDummy1,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        // The -1 top inset draws the modem and Ethernet rows one pixel closer to the row above.
        jPanel6.add(l_ModemsHSL,
                new GridBagConstraints(0, 6, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
        jPanel6.add(v_ModemsHSL,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
        jPanel6.add(l_ConnEthHSL,
                new GridBagConstraints(0, 7, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
        jPanel6.add(v_ConnEthHSL,
                new GridBagConstraints(1, 7, 1, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
    }
    
    /**
     * Sets all the {@link FieldLabel}s under this panel, to the given disabled
     * color.
     *
     * @param color the color to set.
     * @param c the panel in which to change the field labels.
     */
    public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
        // The walk counts down from the last child, so it ends when i passes zero. An empty
        // container does nothing. A FieldLabel that matches is changed but not searched further,
        // and other containers are searched recursively.
        int i = c.getComponentCount();
        Component comp;
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof FieldLabel) {
                ((FieldLabel) comp).setDisabledForeground(color);
            } else if (comp instanceof Container) {
                setAllFieldLabelsDisabledColor(color, (Container) comp);
            }
        }
    }
    
    /**
     * Sets the enabled state of all action labels.
     *
     * @param b true to enable, false to disable.
     */
    public static void setAllActionLabelsEnabled(boolean b, Container c) {
        // Same descending recursive walk. Every ActionLabel at any depth gets the flag, and a
        // matching label is not searched further.
        int i = c.getComponentCount();
        Component comp;
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof ActionLabel) {
                ((ActionLabel) comp).setEnabled(b);
            } else if (comp instanceof Container) {
                setAllActionLabelsEnabled(b, (Container) comp);
            }
        }
    }
    
    /**
     * Sets all the {@link LinkLabel}s under this panel, to the given enabled
     * foreground color.
     *
     * @param color the color to set.
     * @param c the panel in which to change the link labels.
     */
    public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
        // Same descending recursive walk. Every LinkLabel found gets the enabled foreground, and a
        // match is not searched further.
        int i = c.getComponentCount();
        Component comp;
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof LinkLabel) {
                ((LinkLabel) comp).setEnabledForeground(color);
            } else if (comp instanceof Container) {
                setAllLinkLabelsEnabledFG(color, (Container) comp);
            }
        }
    }

    /**
     * Sets all the {@link LinkLabel}s under this panel, to the given disabled
     * foreground color.
     *
     * @param color the color to set.
     * @param c the panel in which to change the link labels.
     */
    private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
        // Same walk for the disabled foreground. It is used only by initLabels in this class.
        int i = c.getComponentCount();
        Component comp;
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof LinkLabel) {
                ((LinkLabel) comp).setDisabledForeground(color);
            } else if (comp instanceof Container) {
                setAllLinkLabelsDisabledFG(color, (Container) comp);
            }
        }
    }

    /**
     * Sets all the {@link LinkLabel}s under this panel to the given font.
     *
     * @param font the font to set.
     * @param c the panel in which to change the Link labels.
     */
    public static void setAllLinkLabelsFont(Font font, Container c) {
        // Same descending recursive walk. It sets the font of each LinkLabel found and leaves
        // other components' fonts unchanged.
        int i = c.getComponentCount();
        Component comp;
        while (i-- > 0) {
            comp = c.getComponent(i);
            if (comp instanceof LinkLabel) {
                ((LinkLabel) comp).setFont(font);
            } else if (comp instanceof Container) {
                setAllLinkLabelsFont(font, (Container) comp);
            }
        }
    }
}
