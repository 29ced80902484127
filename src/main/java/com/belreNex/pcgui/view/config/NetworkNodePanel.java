/*
 * Shows one network node's summary in a fixed 210x270 Swing panel: a title link, identity details,
 * equipment counts, modem and repeater data, CPE data and session rows. The constructor builds the
 * layout and starts with every value blank and disabled. setModelObject attaches the NetworkModel,
 * and refreshFromModel then sets navigation commands, tooltips, link states and displayed data, in
 * that order, for the node given at construction. setVersionSupport hides or marks rows by the
 * features the node's version reports. NetworkView's static helpers, borders and colours do the
 * shared enable/disable styling.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.ActionLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LinkLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.NetworkModel;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkNodePanel extends JPanel {

    private final JPanel monitoringPanel = new JPanel();
    private final JPanel modemDataPanel = new JPanel();
    private final JPanel cardsDataPanel = new JPanel();
    private final JPanel jPanel4 = new JPanel();
    private final JPanel jPanel5 = new JPanel();
    private final JPanel detailsPanel = new JPanel();
    private final ActionLabel l_TitleTid = new ActionLabel();
    private final LinkLabel l_SessionSDU = new LinkLabel();
    private final ValueLabel v_SessionSDU = new ValueLabel();
    private final LinkLabel l_SessionDetSDU = new LinkLabel();
    private final ValueLabel v_SessionDetSDU = new ValueLabel();
    private final ValueLabel v_Login = new ValueLabel();
    private final LinkLabel l_Alarms = new LinkLabel();
    private final FieldLabel l_Model = new FieldLabel();
    private final ValueLabel v_Model = new ValueLabel();
    private final FieldLabel l_Sdu = new FieldLabel();
    private final ValueLabel v_Sdu = new ValueLabel();
    private final LinkLabel l_Rev = new LinkLabel();
    private final ValueLabel v_Rev = new ValueLabel();
    private final LinkLabel l_Eqpt = new LinkLabel();
    private final ValueLabel v_Eqpt = new ValueLabel();
    private final LinkLabel l_Modems = new LinkLabel();
    private final ValueLabel v_Modems = new ValueLabel();
    private final LinkLabel l_Repeater = new LinkLabel();
    private final ValueLabel v_Repeater = new ValueLabel();
    private final LinkLabel l_EthPorts = new LinkLabel();
    private final ValueLabel v_EthPorts = new ValueLabel();
    private final ValueLabel v_Tid = new ValueLabel();
    /**
     * Null until setModelObject runs; refreshFromModel, setLinksStatus and everything they call
     * dereference it, so they must not run before a model is attached.
     */
    private NetworkModel model;
    /**
     * The node this panel describes; it is passed to every per-node model query and compared by
     * reference with model.getLocalNodeConfig() to tell the attached node from the peer.
     */
    private final NodeConfig nodeConfig;

    private final FieldLabel l_CPES = new FieldLabel();
    private final ValueLabel v_CPES = new ValueLabel();

    /**
     * Layout errors from jbInit are printed and swallowed, so the panel is still created, possibly
     * half built. setAllDataEnabled(false) then greys the labels and blanks the values until the
     * first refresh. The Ethernet-port row starts at support level 1 until setVersionSupport
     * passes the real level.
     */
    public NetworkNodePanel(NodeConfig nodeConfig) {
        super();
        this.nodeConfig = nodeConfig;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAllDataEnabled(false);
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
    }

    /**
     * The cast throws ClassCastException for any ConfigScreenModel that is not a NetworkModel.
     * Link states are updated at once, but data and action commands wait for refreshFromModel.
     */
    public void setModelObject(final ConfigScreenModel model) {
        this.model = (NetworkModel) model;
        setLinksStatus();
    }

    /**
     * The order matters: setData runs last and turns title linking off again after setLinksStatus
     * may have turned it on. For an SDU model the detected-session row is hidden first; setData
     * may show it again when the node is accessible.
     */
    public void refreshFromModel() {
        if (model.isSDU()) {
            l_SessionDetSDU.setVisible(false);
            v_SessionDetSDU.setVisible(false);
        }
        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        setData();
    }

    /**
     * With no top frame this returns at once and leaves every link as it was. In wizard mode every
     * link is disabled. The session and title links also need the node to be accessible, so an
     * unreachable peer keeps them disabled even outside wizard mode.
     */
    public void setLinksStatus() {
        if (model.getNetworkElement().getTopFrame() == null) {
            return;
        }

        final boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();

        l_Alarms.setLinkingEnabled(isLink);
        l_Rev.setLinkingEnabled(isLink);
        l_Eqpt.setLinkingEnabled(isLink);
        l_EthPorts.setLinkingEnabled(isLink);
        l_Modems.setLinkingEnabled(isLink);
        l_Repeater.setLinkingEnabled(isLink);
        l_SessionSDU.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
        l_SessionDetSDU.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
        l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));

        // For model 500 the modem panel and the CPE panel are hidden. Nothing here shows them
        // again, and any exception from the product-support query is ignored, leaving both panels
        // as they were.
        try {
            if (model.getIProductSupport().isModel500()) {
                modemDataPanel.setVisible(false);
                jPanel5.setVisible(false);
            }
        } catch (final Exception e) {
            // Do Nothing
        }
    }

    /**
     * Each command is "navigate:", then "attached" or "peer", then a model class name. For a peer
     * node the alarms link gets "navigate:peer:com.belreNex.pcgui.model.config.AlarmsModel". When
     * the node is not accessible no command is set, and any earlier commands stay on the labels.
     */
    private void setLinksActionCommand() {
        if (model.isNodeAccessible(nodeConfig)) {
            final String prefix = "navigate:" + (model.getLocalNodeConfig() == nodeConfig ? "attached" : "peer") + ":";
            l_TitleTid.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SystemModel");
            l_Alarms.setActionCommand(prefix + "com.belreNex.pcgui.model.config.AlarmsModel");
            l_Eqpt.setActionCommand(prefix + "com.belreNex.pcgui.model.config.EQPTListModel");
            // The revision link goes to a different release model depending on whether the product
            // reports TL1 version 6.1 or later support.
            if (model.getIProductSupport().isTl1VerSupport_6_1andUp()) {
                l_Rev.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SWReleaseMainModel");
            } else {
                l_Rev.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SWReleaseModel");
            }
            l_EthPorts.setActionCommand(prefix + "com.belreNex.pcgui.model.config.EthernetPortListModel");
            l_Modems.setActionCommand(prefix + "com.belreNex.pcgui.model.config.MLPListModel");
            l_SessionSDU.setActionCommand(prefix + "com.belreNex.pcgui.model.config.MgmtInterfacesModel");
            l_SessionDetSDU.setActionCommand(prefix + "com.belreNex.pcgui.model.config.MgmtInterfacesModel");
            l_Repeater.setActionCommand(prefix + "com.belreNex.pcgui.model.config.HSLListModel");
        }
    }

    /**
     * The same two arguments fill every tooltip pattern: {0} is the node config and {1} its TID.
     * The repeater and CPE labels get no tooltip here.
     */
    private void setToolTipTexts() {
        final String tid = model.getTID(nodeConfig);
        final Object[] param = new Object[] { nodeConfig, tid };

        l_TitleTid.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param));
        l_Alarms.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), param));
        l_SessionSDU.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
        l_SessionDetSDU.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
        l_Eqpt.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), param));
        l_Rev.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), param));
        l_EthPorts.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), param));
        l_Modems.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), param));
    }

    /**
     * Ethernet rows take the version's Ethernet support level, and the label is visible only when
     * that level is exactly 3. CPE rows are forced to level 3. The cards panel is hidden when the
     * MLxx card support level is 3. The repeater row is always hidden here, and setData never
     * shows it again.
     */
    public void setVersionSupport(MLSupport ver) {
        l_EthPorts.setSupport(ver.getEthernetSupport());
        v_EthPorts.setSupport(ver.getEthernetSupport());
        l_EthPorts.setVisible(ver.getEthernetSupport() == 3);

        l_CPES.setSupport(3);
        v_CPES.setSupport(3);

        cardsDataPanel.setVisible(ver.getMlxxCardSupport() != 3);
        l_Repeater.setVisible(false);
        v_Repeater.setVisible(false);
    }

    /**
     * Data is shown when the node is accessible or the HSL is up. In the HSL-only case the panel
     * looks enabled, but each link label is disabled and the login, equipment and count values say
     * no login or stay blank. Otherwise everything is greyed and blanked.
     */
    private void setData() {

        final boolean accessible = model.isNodeAccessible(nodeConfig);

        if (accessible || model.isHSLUp()) {

            // Enabling first and then setting each label's state from accessible lets the labels
            // differ from the panel-wide style; reversing the order would undo the per-label
            // states.
            setAllDataEnabled(true);

            l_Alarms.setEnabled(accessible);
            l_Model.setEnabled(accessible);
            l_Sdu.setEnabled(accessible);
            l_Rev.setEnabled(accessible);
            l_Eqpt.setEnabled(accessible);
            l_CPES.setEnabled(accessible);
            l_Modems.setEnabled(accessible);
            l_Repeater.setEnabled(accessible);
            l_EthPorts.setEnabled(accessible);
            l_SessionSDU.setEnabled(accessible);
            l_SessionDetSDU.setEnabled(accessible);

            l_TitleTid.setText(model.isSDU() ? GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe.sdu")
                    : GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe"));
            v_Tid.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"),
                    model.getTID(nodeConfig)));
            v_Tid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"),
                    model.getTID(nodeConfig)));
            // The title link is always disabled while data is shown, overriding what
            // setLinksStatus set just before.
            l_TitleTid.setLinkingEnabled(false);

            // The session text has three cases. Remote access shows the paired network element's
            // key. The local node shows baud rate, SSH address or TCP address. Any other node
            // shows the via-HSL text.
            String session;
            if (model.getMetaLightNE().isRemoteAccess()) {
                session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnRemote"),
                        model.getMetaLightNE().getPair().getNetworkElement().getKey());
                v_SessionSDU.setText(session);
            } else if (model.getLocalNodeConfig() == nodeConfig) {
                if (model.isSerialConnection()) {
                    session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"),
                            model.getBoudRate());
                } else if (model.isSSHConnection()) {
                    session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"),
                            model.getAttachedIP());
                } else {
                    session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"),
                            model.getAttachedIP());
                    // Only for a TCP session on an SDU model is the detected IP written into the
                    // second session row; a null detected IP formats as an empty string, not
                    // "null".
                    if (model.isSDU()) {
                        String sessionSDU = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"),
                                model.getDetectedIP() != null ? model.getDetectedIP() : "");
                        v_SessionDetSDU.setText(sessionSDU);
                    }
                }
                v_SessionSDU.setText(session);
            } else {
                v_SessionSDU.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
            }

            // Login
            if (accessible) {
                v_Login.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"),
                        model.getUser(nodeConfig), model.getUserPrivilege(nodeConfig)));
            } else {
                v_Login.setText(GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));
            }

            // The model value is used as a resource key, so the text shown is its localised form
            // and not the raw value.
            v_Model.setText(GlobalResources.getLocalString(model.getModel(nodeConfig)));

            // A node that has an SDU gets the Slave text; a node without one gets Master.
            v_Sdu.setText(model.hasSDU(nodeConfig) ? GlobalResources.getLocalString("DetectedSDU.Slave")
                    : GlobalResources.getLocalString("DetectedSDU.Master"));

            v_Rev.setText(model.getRevision(nodeConfig));

            // For model 500 the MLU count stays 0 and protection stays false, so no MLU part is
            // added to the equipment text.
            if (accessible) {
                int mlus = 0;
                boolean mluprot = false;
                if (!model.getIProductSupport().isModel500()) {
                    mlus = model.getMLUEnabled(nodeConfig);
                    mluprot = model.isMLUProtectionON(nodeConfig);
                }
                boolean sduprot = model.isSDUProtectionON(nodeConfig);
                boolean sduRedundant = model.isSDURedundant();

                v_Sdu.setVisible(model.isSDU());
                l_Sdu.setVisible(model.isSDU());
                l_SessionDetSDU.setVisible(model.isSDU());
                v_SessionDetSDU.setVisible(model.isSDU());

                // With MLU protection one enabled MLU is left out of the shown count: 3 enabled
                // with protection formats 2, while 3 without protection formats 3.
                String mlusubstr;
                if (mluprot) {
                    mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"),
                            Integer.valueOf(mlus - 1));
                } else {
                    mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"),
                            Integer.valueOf(mlus));
                }
                // SDU protection takes priority over redundancy; the no-protection text is used
                // only when both are false.
                String sdusubstr;
                if (sduprot) {
                    sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
                } else if (sduRedundant) {
                    sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDURedundant");
                } else {
                    sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
                }

                // The MLU part is added after ", " only when the MLU count is nonzero. With
                // redundancy and 2 unprotected MLUs the text is the redundant text, ", ", then the
                // no-protection format filled with 2.
                v_Eqpt.setText(sdusubstr + (mlus == 0 ? "" : ", " + mlusubstr));

                // Any count of 0 or less shows the localised zero text. The CPE value also uses
                // the Ethernet port count.
                int count = model.getEthPortCount(nodeConfig);
                v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
                v_CPES.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));

                // For model 500 the modem count is not read, and v_Modems keeps whatever text it
                // had.
                if (!model.getIProductSupport().isModel500()) {
                    count = model.getMLPEnabled(nodeConfig);
                    v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
                }

                // Visibility here can only go from shown to hidden. The value row stays visible
                // only if it already was and the site is CO. The label copies the value's new
                // state.
                v_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());
                l_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());

                // With CO-fed repeater support, a CO site shows the NO type for a non-repeater or
                // the model's CO-fed value for a repeater. A null value leaves the previous text.
                // A non-CO site hides the value. Without that support a plain Yes/No is shown.
                if (model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)) {
                    if (model.isSiteCo()) {

                        if (!model.isRepeater()) {
                            v_Repeater.setText(COfedRepeatersType.NO);
                        } else {
                            if (model.getCoFedrepn() != null) {
                                v_Repeater.setText(model.getCoFedrepn());
                            }
                        }
                    } else {
                        v_Repeater.setVisible(false);
                        v_Repeater.setVisible(false);
                    }
                } else {
                    v_Repeater.setText(model.isRepeater() ? GlobalResources.getLocalString("HSLListView.Repeater.Yes")
                            : GlobalResources.getLocalString("HSLListView.Repeater.No"));
                }

            } else {
                v_Eqpt.setText("");
                v_EthPorts.setText("");
                v_Modems.setText("");
            }
            // On an SDU model the two session labels swap by SDU presence: a node with an SDU gets
            // the non-master label on the first row and the master label on the second, and a node
            // without one gets the reverse.
            if (model.isSDU()) {
                l_SessionSDU.setText(model.hasSDU(nodeConfig)
                        ? GlobalResources.getLocalString("NetworkView.Label.PhyConnection.NonMaster")
                        : GlobalResources.getLocalString("NetworkView.Label.PhyConnection.Master"));
                l_SessionDetSDU.setText(model.hasSDU(nodeConfig)
                        ? GlobalResources.getLocalString("NetworkView.Label.PhyConnection.Master")
                        : GlobalResources.getLocalString("NetworkView.Label.PhyConnection.NonMaster"));
            } else {
                l_SessionSDU.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
            }

        } else {
            setAllDataEnabled(false);
        }
    }

    /**
     * The NetworkView helpers find and change all field, action and value labels inside this
     * panel. Borders, title foreground and title background switch between NetworkView's enabled
     * and disabled constants. Value text is cleared only on disable; enabling restores no text, so
     * setData must fill the values afterwards.
     */
    private void setAllDataEnabled(boolean enabled) {

        NetworkView.setAllFieldLabelsEnabled(enabled, this);
        NetworkView.setAllActionLabelsEnabled(enabled, this);

        modemDataPanel.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        cardsDataPanel.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        detailsPanel.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        monitoringPanel.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
        if (!enabled) {
            NetworkView.setAllValueLabelsText("", this);
        }
    }

    /**
     * One GridBagLayout instance is set as the layout of this panel and five sub-panels. The panel
     * stacks, top to bottom: the title (row 0), details (row 1), cards (row 2), modems (row 3),
     * CPE (row 4) and session rows (row 5) with a 25-pixel bottom inset. The "---" placeholder
     * values are replaced once the constructor calls setAllDataEnabled(false), which passes empty
     * text to NetworkView.setAllValueLabelsText for this panel.
     */
    void jbInit() throws Exception {

        final GridBagLayout gridBagLayout = new GridBagLayout();
        final FieldLabel l_Login = new FieldLabel();
        final JPanel p_Alarms = new JPanel();
        final BorderLayout borderLayout1 = new BorderLayout();
        final FieldLabel l_Tid = new FieldLabel();

        setLayout(gridBagLayout);
        modemDataPanel.setLayout(gridBagLayout);
        cardsDataPanel.setLayout(gridBagLayout);
        jPanel4.setLayout(gridBagLayout);
        jPanel5.setLayout(gridBagLayout);
        detailsPanel.setLayout(gridBagLayout);
        l_Tid.setText(GlobalResources.getLocalString("NetworkNodePanel.Tid"));
        l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
        this.setMinimumSize(new Dimension(210, 270));
        this.setPreferredSize(new Dimension(210, 270));
        this.setOpaque(false);
        modemDataPanel.setOpaque(false);
        cardsDataPanel.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        detailsPanel.setOpaque(false);
        l_CPES.setMaximumSize(new Dimension(65, 21));
        l_CPES.setMinimumSize(new Dimension(65, 21));
        l_CPES.setPreferredSize(new Dimension(65, 21));
        l_CPES.setText(GlobalResources.getLocalString("NetworkView.Label.CPES"));
        v_CPES.setText("---");
        monitoringPanel.setLayout(new GridBagLayout());
        monitoringPanel.add(l_TitleTid,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(monitoringPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(detailsPanel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cardsDataPanel,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(modemDataPanel,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel5,
                new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The CPE label takes column 0; column 1 of this row is left for the filter combo box
        // added by addFilterCpe.
        jPanel5.add(l_CPES,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(jPanel4,
                new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 25, 0), 0, 0));
        // Detail rows put labels in column 0 with 14 pixels of extra internal width. Values go in
        // column 1 with weight 1, so the values column takes any spare width.
        detailsPanel.add(l_Tid,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        detailsPanel.add(v_Tid,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        detailsPanel.add(l_Model,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        detailsPanel.add(v_Model,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        detailsPanel.add(l_Sdu,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        detailsPanel.add(v_Sdu,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        detailsPanel.add(l_Rev,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        detailsPanel.add(v_Rev,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        cardsDataPanel.add(l_Eqpt,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        cardsDataPanel.add(v_Eqpt,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        modemDataPanel.add(l_Modems,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        modemDataPanel.add(v_Modems,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        modemDataPanel.add(l_Repeater,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
        modemDataPanel.add(v_Repeater,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The title strip's preferred and minimum height is 35 pixels, so it keeps its height when
        // space is tight.
        monitoringPanel.setPreferredSize(new Dimension(27, 35));
        monitoringPanel.setMinimumSize(new Dimension(27, 35));
        l_Modems.setMaximumSize(new Dimension(62, 19));
        l_Modems.setMinimumSize(new Dimension(62, 19));
        l_Modems.setPreferredSize(new Dimension(62, 19));
        l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));

        v_Modems.setText("---");
        l_Eqpt.setMaximumSize(new Dimension(62, 19));
        l_Eqpt.setMinimumSize(new Dimension(62, 19));
        l_Eqpt.setPreferredSize(new Dimension(62, 19));
        l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
        v_Eqpt.setText("---");
        l_Repeater.setMaximumSize(new Dimension(62, 19));
        l_Repeater.setMinimumSize(new Dimension(62, 19));
        l_Repeater.setPreferredSize(new Dimension(62, 19));
        l_Repeater.setText(GlobalResources.getLocalString("NetworkView.Label.Repeater"));
        v_Repeater.setText("---");
        v_SessionSDU.setText("---");
        l_Login.setMaximumSize(new Dimension(62, 15));
        l_Login.setMinimumSize(new Dimension(62, 15));
        l_Login.setPreferredSize(new Dimension(62, 15));
        l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
        v_Login.setText("---");
        l_Alarms.setMaximumSize(new Dimension(62, 19));
        l_Alarms.setMinimumSize(new Dimension(62, 19));
        l_Alarms.setPreferredSize(new Dimension(62, 19));
        l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
        p_Alarms.setOpaque(false);
        p_Alarms.setLayout(borderLayout1);
        l_Model.setMaximumSize(new Dimension(62, 15));
        l_Model.setMinimumSize(new Dimension(62, 15));
        l_Model.setPreferredSize(new Dimension(62, 15));
        l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
        v_Model.setText("---");
        l_Sdu.setMaximumSize(new Dimension(62, 15));
        l_Sdu.setMinimumSize(new Dimension(62, 15));
        l_Sdu.setPreferredSize(new Dimension(62, 15));
        l_Sdu.setText(GlobalResources.getLocalString("NetworkView.Label.Sdu"));
        v_Sdu.setText("---");
        l_Rev.setMaximumSize(new Dimension(62, 19));
        l_Rev.setMinimumSize(new Dimension(62, 19));
        l_Rev.setPreferredSize(new Dimension(62, 19));
        l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
        v_Rev.setText("---");
        l_EthPorts.setMaximumSize(new Dimension(62, 19));
        l_EthPorts.setMinimumSize(new Dimension(62, 19));
        l_EthPorts.setPreferredSize(new Dimension(62, 19));
        l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
        v_EthPorts.setText("---");

        // The session rows use grid rows 1 and 2 and leave row 0 empty; an empty GridBagLayout row
        // gets no height, so no gap appears above them.
        jPanel4.add(l_SessionSDU,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        jPanel4.add(v_SessionSDU,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

        jPanel4.add(l_SessionDetSDU,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        jPanel4.add(v_SessionDetSDU,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

    }

    /**
     * The combo box goes beside the CPE label in row 0, column 1 of the CPE panel. Each call adds
     * another component to that same cell.
     */
    public void addFilterCpe(DialogComboBox filter) {
        jPanel5.add(filter,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));

    }
}
