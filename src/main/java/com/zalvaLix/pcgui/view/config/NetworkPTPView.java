/*
 * Builds and refreshes a configuration screen for a point-to-point network: a graphics strip (PC,
 * connection line, CO device, HSL link, RT device) above a data row of CO, HSL and RT panels. The
 * constructor lays out the components in jbInit, styles the labels, then sets a disconnected
 * starting state taken from the last saved connection. setModelObject passes the model to the four
 * node panels. Each refreshFromModel then reads the NetworkPTPModel to set navigation commands,
 * tooltips, icons, enabled and visible states and HSL values, and forwards the refresh to the node
 * panels. setVersionSupport chooses which pair of CO/RT panels is shown, and the icon-model and
 * attachment fields carry over between refreshes into setIconsByConnectionType.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLVersion;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.LinesBorder;
import com.zalvaLix.pcgui.comp.ActionLabel;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LinkLabel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.NetworkPTPModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.dalmetro.util.Persistency;
import com.zalvaLix.version.MLSupport;
import com.zalvaLix.version.MLSupportView;
import com.zalvaLix.version.ProductSupport;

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

public class NetworkPTPView extends ConfigView
{

    /**
     * Shared borders built from the enabled and disabled title background colors with thickness 2;
     * the static block below chooses which of their edges are drawn.
     */
    public static final LinesBorder borderEnabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"),2);
    public static final LinesBorder borderDisabled = new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"),2);
    /**
     * Runs once at class load, before any view exists, and turns on edges 1, 2 and 3 of both
     * borders; which sides these indexes mean is defined by LinesBorder.
     */
    static
    {
        borderEnabled.drawLine(2);
        borderEnabled.drawLine(3);
        borderEnabled.drawLine(1);
        borderDisabled.drawLine(2);
        borderDisabled.drawLine(3);
        borderDisabled.drawLine(1);
    }
    /**
     * Title and field-label colors are read from the UI resources once at class load;
     * bgTitleDisabled is also used by the constructor as the disabled foreground of every
     * FieldLabel.
     */
    public static final Color fgTitleEnabled = com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
    public static final Color fgTitleDisabled = com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");
    public static final Color bgTitleEnabled = com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
    public static final Color bgTitleDisabled = com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
    public static final Color color_FieldLabelEnabled = com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");

    /**
     * PC icon and line on the left side, shown when the CO is the attached node; the RT pair at
     * the right edge of the strip is shown otherwise.
     */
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
     * Two panel pairs share grid cells in p_data, the CO panels in column 0 and the RT panels in
     * column 2; setVersionSupport shows one panel of each pair and hides the other. The regular RT
     * panel is built for CPE, the PTP-only one for RT.
     */
    private final NetworkPTPNodePanel p_COData = new NetworkPTPNodePanel(NodeConfig.CO);
    private final NetworkPTPNodePanel p_RTData = new NetworkPTPNodePanel(NodeConfig.CPE);
    private final NetworkPTPOnlyNodePanel p_COPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.CO);
    private final NetworkPTPOnlyNodePanel p_RTPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.RT);
    /**
     * Middle column of p_data; setAllHSLDataEnabled walks its whole component tree.
     */
    private final JPanel p_HSLData = new JPanel();
    /**
     * jPanel5 holds the HSL title link and jPanel6 the HSL value grid; setVersionSupport shows
     * both only in the PTP-only layout.
     */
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
     * Which side the PC is attached to and whether the link is TCP. Each refresh overwrites them
     * only when the model reports a matching state; otherwise the previous value stays.
     */
    private boolean isCOAttached = true;
    private boolean isTCPConnect = true;
    /**
     * Device models that choose the icons for the CO device on the left and the RT device on the
     * right. Both start from the last saved connection in setInitState and are updated from
     * logged-in elements on refresh.
     */
    private NEModel iconModel = NEModel.ML100E;
    private NEModel peerIconModel = NEModel.ML100E;

    /**
     * The order matters: the components must sit in their containers before the recursive styling
     * helpers and setInitState walk them. An exception from jbInit is only printed, so
     * construction carries on with whatever layout was built.
     */
    public NetworkPTPView()
    {
        super(ConfigViewTypeSpecifier.NETWORKPTP);
        // The empty title format is used until setModelObject switches to the full one.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Applied recursively to the whole view, so every FieldLabel at any depth gets the
        // disabled title background color as its disabled foreground.
        setAllFieldLabelsDisabledColor(bgTitleDisabled,this);
        initLabels();
        setInitState();
    }

    /**
     * The CTC and Ethernet label pairs take their support values from ver. Only when
     * getRtAsPeerSupport returns 3 are the PTP-only node panels shown, together with jPanel5 and
     * jPanel6. Any other value shows the regular node panels and hides the HSL title and value
     * grid; a value of 2, for example, shows p_COData and p_RTData. Only the pair that is shown
     * receives setVersionSupport.
     */
    @Override
    public void setVersionSupport(MLSupport ver)
    {
        l_ctcHSL.setSupport(ver.getCTCSupport());
        v_ctcHSL.setSupport(ver.getCTCSupport());
        l_ConnEthHSL.setSupport(ver.getEthernetSupport());
        v_ConnEthHSL.setSupport(ver.getEthernetSupport());
        if (ver.getRtAsPeerSupport() == 3)
        {
            p_COPTPOnlyData.setVersionSupport(ver);
            p_RTPTPOnlyData.setVersionSupport(ver);
            p_COPTPOnlyData.setVisible(true);
            p_RTPTPOnlyData.setVisible(true);
            jPanel5.setVisible(true);
            jPanel6.setVisible(true);
            p_COData.setVisible(false);
            p_RTData.setVisible(false);
        }
        else
        {
            p_COData.setVersionSupport(ver);
            p_RTData.setVersionSupport(ver);
            p_COData.setVisible(true);
            p_RTData.setVisible(true);
            jPanel5.setVisible(false);
            jPanel6.setVisible(false);
            p_COPTPOnlyData.setVisible(false);
            p_RTPTPOnlyData.setVisible(false);
        }
        // The Ethernet connections link is visible only when Ethernet support equals 3, whichever
        // panel layout was chosen above.
        l_ConnEthHSL.setVisible(ver.getEthernetSupport() == 3);
    }

    /**
     * Each step runs after super.refreshFromModel and reads the NetworkPTPModel returned by
     * getModel. Navigation commands and tooltips are set first, then the graphics state, then the
     * HSL values, then link enabling. The node panels refresh last, so the final visibility pass
     * reads p_COData.isVisible after they have refreshed.
     */
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        // The cast requires that this view is only given a NetworkPTPModel.
        NetworkPTPModel model = (NetworkPTPModel)getModel();
        // set links action command
        setLinksActionCommand(model);
        // config tool tip text
        setToolTipTexts(model);
        // set graphics connection state between attached and target
        setAttachedGraphicsConnectionState(model);
        // set NE's icons on graphics panel accessibility
        setNEsGraphicsEnabledState(model);
        // set hsl graphics enable/dis
        setHSLGraphicsEnabledState(model);
        // RT status & HSL data
        if (!model.isNodeAccessible(NodeConfig.RT) && !model.isNodeAccessible(NodeConfig.CPE) && !model.isNodeAccessible(NodeConfig.CO))
        {
            // With none of RT, CPE or CO accessible, the HSL panel is disabled and its value
            // labels blanked. setHSLData is skipped here, so it runs only when at least one node
            // is reachable.
            setAllHSLDataEnabled(false);
        }
        else
        {
            setAllHSLDataEnabled(true);
            setHSLData(model);
        }
        // set links status (enable/disable)
        setLinksStatus();
        // refresh CO & RT panels

        p_COPTPOnlyData.refreshFromModel();
        // Both panel pairs are refreshed whether or not they are visible.
        p_RTPTPOnlyData.refreshFromModel();

        p_COData.refreshFromModel();
        p_RTData.refreshFromModel();
        // With a CO whose detected-CPE list is empty, the RT side and the HSL panel and graphics
        // are hidden; any other case, including a null pair or CO, shows them (the RT panel only
        // beside the regular CO panel).
        if (model.getPair() != null && model.getPair().getCO() != null &&
                model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEs().length == 0)
        {
            p_RTData.setVisible(false);
            p_HSLData.setVisible(false);
            l_GraphicsHSLLink.setVisible(false);
            l_GraphicsRTDevice.setVisible(false);
            l_HSL.setVisible(false);
        }
        else
        {
            p_RTData.setVisible(p_COData.isVisible());
            p_HSLData.setVisible(true);
            l_GraphicsHSLLink.setVisible(true);
            l_GraphicsRTDevice.setVisible(true);
            l_HSL.setVisible(true);
        }
    }

    /**
     * The node panels and link states are updated only for a non-null model, but the title format
     * switches to the full format in every case, null included.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        if (model != null)
        {
            p_COPTPOnlyData.setModelObject(model);
            p_RTPTPOnlyData.setModelObject(model);
            p_COData.setModelObject(model);
            p_RTData.setModelObject(model);
            // setLinksStatus reads the model field, so it has to run after the superclass call
            // above.
            setLinksStatus();
        }
        titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));
    }

    /**
     * Enable/disable links according to wizard mode.
     */
    private void setLinksStatus()
    {
        // Called from setModelObject and on each refresh. The model must already be set, because
        // getNetworkElement and getTopFrame are dereferenced without checks. In wizard mode all
        // six navigation labels stop acting as links.
        NetworkPTPModel model = (NetworkPTPModel)this.model;
        boolean isLink = ! model.getNetworkElement().getTopFrame().isWizardMode();
        l_GraphicsCODevice.setLinkingEnabled(isLink);
        l_GraphicsRTDevice.setLinkingEnabled(isLink);
        l_GraphicsHSLLink.setLinkingEnabled(isLink);
        l_TitleHSL.setLinkingEnabled(isLink);
        l_ConnEthHSL.setLinkingEnabled(isLink);
        l_ModemsHSL.setLinkingEnabled(isLink);
    }

    /**
     * set links action command
     */
    private void setLinksActionCommand(NetworkPTPModel model)
    {
        // A command is the prefix, then "attached" or "peer", then ":", then the target. For
        // example, when the local node is CO and the CO is accessible, the CO device gets
        // "navigate:attached:" followed by the SystemModel class name. When the local node is RT,
        // it gets "navigate:peer:" instead.
        String navigate = "navigate:";
        String navigateTo = "navigateToLink:";
        String targetRecipient = ":";
        if (model.isNodeAccessible(NodeConfig.CO))
        {
            String ne = (model.getLocalNodeConfig() == NodeConfig.CO) ? "attached" : "peer";
            // System
            l_GraphicsCODevice.setActionCommand(navigate + ne + targetRecipient + "com.zalvaLix.pcgui.model.config.SystemModel");
            l_ConnEthHSL.setActionCommand(navigate + ne + targetRecipient + "com.zalvaLix.pcgui.model.config.ConnectionsModel");
            // HSL Node
            l_GraphicsHSLLink.setActionCommand(navigate + ne + targetRecipient + "com.zalvaLix.pcgui.model.config.COHSLModel");
        }
        if (model.isNodeAccessible(NodeConfig.RT))
        {
            String ne = (model.getLocalNodeConfig() == NodeConfig.RT) ? "attached" : "peer";
            // System
            l_GraphicsRTDevice.setActionCommand(navigate + ne + targetRecipient + "com.zalvaLix.pcgui.model.config.SystemModel");
        }
        else
        {
            // Without RT access, a CPE is reached through the CPE detected on the CO's first HSL.
            // Its IP is looked up in NeMng, and the RT device gets a "navigateToLink:" command
            // only if that element exists and is logged in.
            if (model.isNodeAccessible(NodeConfig.CPE))
            {
                if (NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp())!=null&&NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel())
                {
                    // The CPE's IP is appended to the prefix: an IP X gives "navigateToLink:X".
                    navigateTo += (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp());
                    l_GraphicsRTDevice.setActionCommand(navigateTo);
                }
                else
                {
                    // The command is cleared when no element is registered for the CPE's IP or it
                    // is not logged in.
                    l_GraphicsRTDevice.setActionCommand(null);
                }
            }
        }
        // The HSL target prefers the CO side when the CO is accessible and uses the RT side
        // otherwise; both take the CO's first HSL index. The target here is the string form of the
        // HSL aid, not a model class name.
        String ne = null;
        String hslCommand = null;
        if (model.isNodeAccessible(NodeConfig.CO))
        {
            ne = (model.getLocalNodeConfig() == NodeConfig.CO) ? "attached" : "peer";
            hslCommand = navigate + ne + targetRecipient + model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL()).getAid().toString();
        }
        else if (model.isNodeAccessible(NodeConfig.RT))
        {
            ne = (model.getLocalNodeConfig() == NodeConfig.RT) ? "attached" : "peer";
            hslCommand = navigate + ne + targetRecipient + model.getPair().getRT().getHSL(model.getPair().getCO().getFirstIndexOfHSL()).getAid().toString();
        }
        else
        {
            // With neither side accessible, hslCommand stays null, and that null is then set on
            // both HSL labels.
            l_GraphicsHSLLink.setToolTipText(null);
        }
        // configure HSL node data with the detected hsl aid
        l_GraphicsHSLLink.setActionCommand(hslCommand);
        l_TitleHSL.setActionCommand(hslCommand);

        // Modems
        l_ModemsHSL.setActionCommand(navigate + ne + targetRecipient + "com.zalvaLix.pcgui.model.config.MLPListModel");
    }

    /**
     * Tooltips for the CO device, the Ethernet link and the RT device are set on every call. The
     * parameter arrays fill MessageFormat placeholders with the node config and its TID, while the
     * RT device and the CPE-style HSL tooltips use the first CPE aid. HSL and Modems tooltips take
     * CO data when the CO is accessible, RT data otherwise, and are left unchanged when neither is
     * accessible.
     */
    private void setToolTipTexts(NetworkPTPModel model)
    {
        Object[] co_params =
        {
            NodeConfig.CO, model.getTID(NodeConfig.CO)
        };
        Object[] cpe_params =
        { EQPTAid.CPE(1)};
        Object[] rt_params =
        {
            NodeConfig.RT, model.getTID(NodeConfig.RT)
        };
        l_GraphicsCODevice.setToolTipText(MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), co_params));
        l_ConnEthHSL.setToolTipText(MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthConn"), co_params));
        l_GraphicsRTDevice.setToolTipText(MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"), cpe_params));

        // CO or RT is needed for the HSL panel
        if (model.isNodeAccessible(NodeConfig.CO))
        {
            // A CO whose model passes NEModel.isModel50 gets the CPE-style HSL tooltip filled with
            // the CPE aid; other CO models use the CO config and its TID.
            if(NEModel.isModel50(model.getModel(NodeConfig.CO)))
            {
                l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"), cpe_params));
                l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"), cpe_params));
            }
            else
            {
                l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
                l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
            }
            l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), co_params));
        }
        else if (model.isNodeAccessible(NodeConfig.RT))
        {
            l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
            l_TitleHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
            l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), rt_params));
        }
    }

    /**
     * A logged-in attached element sets both icon models to its own model. A logged-in peer then
     * overrides the left icon if it passes the instanceof check, and the right icon if it does
     * not. For example, attached model A and a logged-in peer of model B that fails the check give
     * A on the left and B on the right.
     */
    private void setAttachedGraphicsConnectionState(NetworkPTPModel model)
    {
        if (model != null && model.getPair() != null &&
                model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
        {
            iconModel = model.getPair().getAttached().getIProductSupport().getModel();
            peerIconModel = model.getPair().getAttached().getIProductSupport().getModel();
        }
        if (model != null && model.getPair() != null &&
                model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN)
        {
            if(model.getPair().getPeer() instanceof COMetaLightNE)
            {
                iconModel = model.getPair().getPeer().getIProductSupport().getModel();
            }
            else
            {
                peerIconModel = model.getPair().getPeer().getIProductSupport().getModel();
            }
        }
        // A local node config other than CO, CPE or RT leaves isCOAttached at its previous value.
        if (model.getLocalNodeConfig() == NodeConfig.CO)
        {
            isCOAttached = true;
        }
        else if (model.getLocalNodeConfig() == NodeConfig.CPE)
        {
            isCOAttached = false;
        }
        else if (model.getLocalNodeConfig() == NodeConfig.RT)
        {
            isCOAttached = false;
        }
        // The connection type changes only while connected, so a disconnect keeps the last icon
        // style, which is TCP at start.
        if (model.isSerialConnection() && model.isConnected())
        {
            isTCPConnect = false;
        }
        else if (model.isTCPConnection() && model.isConnected())
        {
            isTCPConnect = true;
        }
        // The icons are reapplied from the fields just updated. The PC and line on the attached
        // side are shown and those on the other side hidden, and all four are enabled only while
        // connected.
        setIconsByConnectionType(isTCPConnect);
        // set visible attached graphics elements
        l_GraphicsPCLabelRT.setVisible(!isCOAttached);
        l_GraphicsLineRT.setVisible(!isCOAttached);
        l_GraphicsPCLabelCO.setVisible(isCOAttached);
        l_GraphicsLineCO.setVisible(isCOAttached);
        // enable/disable graphics connection elements
        l_GraphicsPCLabelCO.setEnabled(model.isConnected());
        l_GraphicsPCLabelRT.setEnabled(model.isConnected());
        l_GraphicsLineCO.setEnabled(model.isConnected());
        l_GraphicsLineRT.setEnabled(model.isConnected());
    }

    /**
     * The RT device icon follows CPE accessibility, not RT accessibility, and is enabled only
     * while the pair has an attached element; otherwise it is disabled.
     */
    private void setNEsGraphicsEnabledState(NetworkPTPModel model)
    {
            // System
            l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
            l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
            if(model!=null&&model.getPair()!=null&&model.getPair().getAttached()!=null)
            {
                l_GraphicsRTDevice.setEnabled(model.isNodeAccessible(NodeConfig.CPE));
            }
            else
            {
                l_GraphicsRTDevice.setEnabled(false);
            }
    }

    /**
     * The HSL link icon and its "HSL" caption both follow isHSLUp, so a down link shows the
     * disabled, down-state icon.
     */
    private void setHSLGraphicsEnabledState(NetworkPTPModel model)
    {
        l_GraphicsHSLLink.setEnabled(model.isHSLUp());
        l_HSL.setEnabled(model.isHSLUp());
    }

    /**
     * Called only when at least one node is accessible. The status values from the model are used
     * as resource keys and localized.
     */
    private void setHSLData(NetworkPTPModel model)
    {
        if (model.isPlanningFault())
        {
            // With a planning fault, the operation status and the planning-fault text are combined
            // through the HSL status format.
            v_CalibState1HSL.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"),
                GlobalResources.getLocalString(model.getHSLOperationStatus()),
                GlobalResources.getLocalString("NetworkView.PlanningFault")));
        }
        else
        {
            v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
        }
        v_CalibState2HSL.setText(GlobalResources.getLocalString(model.getHSLStatus()));
        v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));

        int hsl_mlps = model.getMLPAct();
        // A count of zero or below shows the localized ZeroValue text; a count of 4 shows "4".
        v_ModemsHSL.setText(hsl_mlps > 0 ? (String.valueOf(hsl_mlps)) : GlobalResources.getLocalString("ZeroValue"));

        // The bandwidth label and the Ethernet link are enabled only with CO access; a null
        // available bandwidth leaves the value empty.
        l_BWLabelHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
        v_BWAvailableHSL.setText(model.getHSLAvailableBW() == null ? "" :
            MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.HSLBWAvailableFormat"),
            model.getHSLAvailableBW()));
        if (model.isNodeAccessible(NodeConfig.CO))
        {
            v_ConnEthHSL.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.EthConnFormat"),
                model.getEthConnBW()));
        }
        else
        {
            v_ConnEthHSL.setText("");
        }
        // A null CTC value gives an empty string; true and false map to the ON and OFF mode texts.
        v_ctcHSL.setText((model.getCTC() != null) ? GlobalResources.getLocalString(
            model.getCTC().booleanValue() ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
            : "");
        l_ConnEthHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
}

    /**
     * Recurses only through p_HSLData, so the graphics strip is not touched. Disabling also clears
     * the text of every ValueLabel in the panel, and refreshFromModel refills them through
     * setHSLData right after enabling.
     */
    private void setAllHSLDataEnabled(boolean enabled)
    {
        ConfigView.setAllFieldLabelsEnabled(enabled, p_HSLData);
        setAllActionLabelsEnabled(enabled, p_HSLData);
        l_TitleHSL.setForeground(enabled ? fgTitleEnabled :
            com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.NetworkView.TitleHSL.Disabled.FG"));
        if (!enabled)
        {
            ConfigView.setAllValueLabelsText("", p_HSLData);
        }
    }

    /**
     * Reads the last connection's version string from Persistency to pick both device icons before
     * any model arrives; with no stored string both default to ML100E. Everything that needs a
     * live connection starts disabled, and the attached-side graphics use the field defaults of CO
     * attached and TCP.
     */
    private void setInitState()
    {
        // read last connect model
        String ver_string = Persistency.getProperty("ConnectionManager.last_connect");
        if(ver_string == null)
        {
            iconModel = NEModel.ML100E;
            peerIconModel = NEModel.ML100E;
        }
        else
        {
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

        // Starting support level 1 for the Ethernet pair; the setVersionSupport call below then
        // replaces it with the value from the support object it builds.
        l_ConnEthHSL.setSupport(1);
        v_ConnEthHSL.setSupport(1);

        // Builds a support view from the saved version's model and major build, so the panel
        // layout and field support match that device before any connection is made.
        setVersionSupport(
                new MLSupportView(
                new ProductSupport(
                MLVersion.getNeModel(ver_string),
                MLVersion.getNeMajorBuild(ver_string),
                1, "", null)));
    }

    /**
     * Icons are chosen from the iconModel and peerIconModel fields, not from the model; the
     * parameter only picks PC versus laptop icons and the line style. For the left device the
     * 50-family test is an explicit list of seven models, while the right device uses
     * NEModel.isModel50. Any model not matched gets the 100E icons; for example, iconModel ML150
     * gives the 100E_E1 icons.
     */
    private void setIconsByConnectionType(boolean isTCPConnect)
    {
        if(iconModel == NEModel.ML1500)
        {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        }
        else if((iconModel == NEModel.ML100E_E1) ||(iconModel ==NEModel.ML100E1)||(iconModel ==NEModel.ML150))
        {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);

        }
        else if((iconModel == NEModel.ML51) ||(iconModel ==NEModel.ML52N)
                ||(iconModel ==NEModel.ML52) ||(iconModel ==NEModel.ML54N)||(iconModel ==NEModel.ML54C)
                ||(iconModel ==NEModel.ML58N)||(iconModel ==NEModel.ML58C))
        {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
        }
        else
        {
            l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
            l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
        }
        if(peerIconModel == NEModel.ML1500)
        {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        }
        else if((peerIconModel == NEModel.ML100E_E1)||(peerIconModel ==NEModel.ML100E1)||(peerIconModel ==NEModel.ML150))
        {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
        }
        else if (NEModel.isModel50(peerIconModel))
        {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
        }
        else
        {
            l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
            l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
        }
        // assign icons regards with the connection type
        if(isTCPConnect)
        {
            l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
            l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
            l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
            l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
            if (iconModel == NEModel.ML1500) //divider line
            {
                l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
                l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
                l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
                l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
            }
            else
            {
                l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
                l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
                l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
                l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
            }
        }
        else
        {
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

    /**
     * Styles every LinkLabel nested in the five data panels. The link font is applied to four of
     * them, all but p_RTData. The HSL title then gets the title font, replacing the link font it
     * received through p_HSLData.
     */
    private void initLabels()
    {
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
        l_TitleHSL.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
    }

    /**
     * Builds the fixed layout: p_graphics in row 0 above p_data in row 1, which stretches in both
     * directions. p_graphics is a three-row grid: PC icons first, then the CO caption, lines and
     * HSL caption, then the CO device, HSL link and RT device. Both panels of each CO/RT pair are
     * added to the same cell, and setVersionSupport decides which one shows.
     */
    private void jbInit() throws Exception
    {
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
        // The HSL title row is kept between 18 and 25 pixels high; its FlowLayout gaps are set to
        // zero further down.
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
        this.add(p_graphics, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(p_data, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
        // Shares cell 0,0 with p_COPTPOnlyData; setVersionSupport shows one of the two and hides
        // the other.
        p_data.add(p_COData,              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
        p_data.add(p_COPTPOnlyData,              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
        // The HSL panel is the only one in p_data with weight, so extra space goes to the middle
        // column; ipadx 40 widens its minimum width.
        p_data.add(p_HSLData, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 8, 3, 0), 40, 0));
        p_data.add(p_RTData, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
        p_data.add(p_RTPTPOnlyData, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
        p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_GraphicsPCLabelRT, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_graphics.add(l_CO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 3, 15), 0, 0));
        p_graphics.add(l_GraphicsLineCO, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The negative bottom inset lets the HSL caption reach 5 pixels below its cell toward the
        // link icon.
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
        p_HSLData.add(jPanel5,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel5.add(l_TitleHSL, null);
        // jPanel6 sits in grid row 2 with full weight; row 1 of p_HSLData holds nothing.
        p_HSLData.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(l_CalibStateHSL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(l_CalibMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
     jPanel6.add(v_CalibState1HSL, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_CalibMode,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        jPanel6.add(l_BWLabelHSL,         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel6.add(v_BWAvailableHSL,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel6.add(l_ctcHSL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        jPanel6.add(v_ctcHSL, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
  // jPanelDummy1 in row 5 takes all the vertical weight, which pushes the Modems and Ethernet rows
  // to the bottom of jPanel6.
  jPanel6.add(jPanelDummy1,         new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        // The -1 top insets move each of the last two rows up by one pixel.
        jPanel6.add(l_ModemsHSL,        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( -1, 0, 0, 0), 0, 0));
        jPanel6.add(v_ModemsHSL, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( -1, 5, 0, 0), 0, 0));
        jPanel6.add(l_ConnEthHSL,          new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( -1, 0, 0, 0), 0, 0));
        jPanel6.add(v_ConnEthHSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( -1, 5, 0, 0), 0, 0));
    }

    /**
     * Visits children from last to first and recurses into any container that is not a FieldLabel,
     * so a FieldLabel's own children are never visited. The four helpers below walk the tree the
     * same way.
     */
    public static void setAllFieldLabelsDisabledColor(Color color, Container c)
    {
        int i = c.getComponentCount();
        while (i-- > 0)
        {
            Component comp = c.getComponent(i);
            if (comp instanceof FieldLabel)
            {
                ((FieldLabel)comp).setDisabledForeground(color);
            }
            else if (comp instanceof Container)
            {
                setAllFieldLabelsDisabledColor(color, (Container)comp);
            }
        }
    }

    /**
     * setAllHSLDataEnabled uses this to enable or disable every ActionLabel under p_HSLData.
     */
    public static void setAllActionLabelsEnabled(boolean b, Container c)
    {
        int i = c.getComponentCount();
        while (i-- > 0)
        {
            Component comp = c.getComponent(i);
            if (comp instanceof ActionLabel)
            {
                ((ActionLabel)comp).setEnabled(b);
            }
            else if (comp instanceof Container)
            {
                setAllActionLabelsEnabled(b, (Container)comp);
            }
        }
    }

    /**
     * Called by initLabels to give every nested LinkLabel the shared link color.
     */
    public static void setAllLinkLabelsEnabledFG(Color color, Container c)
    {
        int i = c.getComponentCount();
        while (i-- > 0)
        {
            Component comp = c.getComponent(i);
            if (comp instanceof LinkLabel)
            {
                ((LinkLabel)comp).setEnabledForeground(color);
            }
            else if (comp instanceof Container)
            {
                setAllLinkLabelsEnabledFG(color, (Container)comp);
            }
        }
    }

    /**
     * Unlike the helpers around it this one is private; initLabels is its only caller here.
     */
    private static void setAllLinkLabelsDisabledFG(Color color, Container c)
    {
        int i = c.getComponentCount();
        while (i-- > 0)
        {
            Component comp = c.getComponent(i);
            if (comp instanceof LinkLabel)
            {
                ((LinkLabel)comp).setDisabledForeground(color);
            }
            else if (comp instanceof Container)
            {
                setAllLinkLabelsDisabledFG(color, (Container)comp);
            }
        }
    }

    /**
     * Called by initLabels on four of the five data panels.
     */
    public static void setAllLinkLabelsFont(Font font, Container c)
    {
        int i = c.getComponentCount();
        while (i-- > 0)
        {
            Component comp = c.getComponent(i);
            if (comp instanceof LinkLabel)
            {
                ((LinkLabel)comp).setFont(font);
            }
            else if (comp instanceof Container)
            {
                setAllLinkLabelsFont(font, (Container)comp);
            }
        }
    }

    /**
     * Always false, whatever the model or connection state.
     */
    @Override
    public boolean canChangeTitle()
    {
        return false;
    }
}
