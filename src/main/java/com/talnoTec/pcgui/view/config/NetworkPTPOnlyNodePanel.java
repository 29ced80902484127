/*
 * Builds and refreshes a Swing summary panel for one network node in a PTP network view, showing
 * its title, connection session, login, model, revision, equipment, modems and Ethernet ports in
 * stacked bordered sections. The constructor lays out the components through jbInit and then shows
 * everything disabled and blank. setModelObject attaches a NetworkPTPModel, and refreshFromModel
 * then pulls action commands, tooltips, link status and values from it for the NodeConfig given at
 * construction. Enabled and disabled colours, borders and bulk label updates come from static
 * members of NetworkView, and setVersionSupport adjusts the support level of the modem and
 * Ethernet labels.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.ActionLabel;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.NetworkPTPModel;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * <p>
 * <b>Title:</b>NetworkPTPOnlyNodePanel
 * </p>
 * <p>
 * <b>Description: </b> This class extends JPanel and represents a View, such as those in the MVC
 * architecture
 * </p>
 */
public class NetworkPTPOnlyNodePanel extends JPanel {
    /**
     * Section panels, stacked top to bottom in grid rows 0 to 5 in this order: jPanel1 (title),
     * jPanel6 (model and revision), jPanel3 (alarms), jPanel2 (session and login), jPanel5
     * (equipment), jPanel4 (modems and Ethernet ports).
     */
    private final JPanel jPanel1 = new JPanel();
    private final JPanel jPanel2 = new JPanel();
    private final JPanel jPanel3 = new JPanel();
    private final JPanel jPanel4 = new JPanel();
    private final JPanel jPanel5 = new JPanel();
    private final JPanel jPanel6 = new JPanel();
    private final com.talnoTec.pcgui.comp.ActionLabel l_TitleTid = new ActionLabel();
    private final LinkLabel l_Session = new LinkLabel();
    private final ValueLabel v_Session = new ValueLabel();
    private final ValueLabel v_Login = new ValueLabel();
    private final LinkLabel l_Alarms = new LinkLabel();
    private final FieldLabel l_Model = new FieldLabel();
    private final ValueLabel v_Model = new ValueLabel();
    private final LinkLabel l_Rev = new LinkLabel();
    private final ValueLabel v_Rev = new ValueLabel();
    private final LinkLabel l_Eqpt = new LinkLabel();
    private final ValueLabel v_Eqpt = new ValueLabel();
    private final LinkLabel l_Modems = new LinkLabel();
    private final ValueLabel v_Modems = new ValueLabel();
    private final LinkLabel l_EthPorts = new LinkLabel();
    private final ValueLabel v_EthPorts = new ValueLabel();
    /**
     * Null until setModelObject is called; the public methods check for null, but the private
     * refresh helpers assume it is set.
     */
    private NetworkPTPModel model;
    /**
     * The node this panel shows. It is compared by reference with model.getLocalNodeConfig() to
     * decide between attached and peer behaviour.
     */
    private NodeConfig config;

    /**
     * The panel starts disabled with value texts cleared, and the Ethernet and modem labels start
     * at support level 1 until setVersionSupport sets other levels.
     */
    public NetworkPTPOnlyNodePanel(NodeConfig config) {
        this.config = config;
        // Exceptions from jbInit are printed and swallowed, so construction still completes even
        // with a partly built layout.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after jbInit so that the "---" placeholders jbInit sets are replaced by empty text
        // through NetworkView.setAllValueLabelsText.
        setAllDataEnabled(false);
        //set the correct support
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
        v_Modems.setSupport(1);
        l_Modems.setSupport(1);
    }

    /**
     * The cast throws ClassCastException for any other ConfigScreenModel. Only link status is
     * updated here; values appear only after refreshFromModel.
     */
    public void setModelObject(ConfigScreenModel model) {
        this.model = (NetworkPTPModel) model;
        setLinksStatus();
    }

    /**
     * Nothing is refreshed while no model is attached or the panel is hidden. Order matters:
     * setData runs last, so its session and title linking, based on accessibility and wizard mode,
     * replaces what setLinksStatus set.
     */
    public void refreshFromModel() {
        // Nothing is refreshed while no model is attached or the panel is hidden.
        if (model == null) {
            return;
        }
        if (!this.isVisible()) {
            return;
        }
        // Order matters: setData runs last, so its session and title linking, based on
        // accessibility and wizard mode, replaces what setLinksStatus set.
        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        setData();
    }

    /**
     * Linking is turned off for all link labels while the top frame is in wizard mode. With no
     * model, only the session and title links are turned off, and the other labels keep whatever
     * linking state they already had.
     */
    public void setLinksStatus() {
        if (model != null) {
            boolean isLink = !(model.getNetworkElement().getTopFrame().isWizardMode());
            l_Alarms.setLinkingEnabled(isLink);
            l_Session.setLinkingEnabled(isLink);
            l_Rev.setLinkingEnabled(isLink);
            l_Eqpt.setLinkingEnabled(isLink);
            l_EthPorts.setLinkingEnabled(isLink);
            l_Modems.setLinkingEnabled(isLink);
            // These two calls replace the values set a few lines above, so session and title links
            // also need the node to be accessible; for example, outside wizard mode with an
            // inaccessible node, alarms still links but session does not.
            l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(config));
            l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(config));
        } else {
            l_Session.setLinkingEnabled(false);
            l_TitleTid.setLinkingEnabled(false);
        }
    }

    private void setLinksActionCommand() {
        // For an inaccessible node the action commands are left unchanged, so they keep the values
        // from an earlier refresh, or stay unset if there was none.
        if (model.isNodeAccessible(config)) {
            // The reference comparison picks "attached" only for the very config object the model
            // holds as local. A peer title link, for example, becomes
            // "navigate:peer:com.talnoTec.pcgui.model.config.SystemModel".
            String prefix = "navigate:" + ((model.getLocalNodeConfig() == config) ? "attached" : "peer") + ":";
            l_TitleTid.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.SystemModel");
            l_Alarms.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.AlarmsModel");
            l_Session.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.MgmtInterfacesModel");
            l_Eqpt.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.EQPTListModel");
            // The revision link targets a different model class depending on whether the element
            // returned by getMetaLightNE supports REPEATERS_SW_DOWNLOAD.
            if (model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
                l_Rev.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.SWReleaseMainModel");
            else
                l_Rev.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.SWReleaseModel");

            l_EthPorts.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.EthernetPortListModel");
            l_Modems.setActionCommand(prefix + "com.talnoTec.pcgui.model.config.MLPListModel");
        }
    }

    /**
     * Tooltips are set whether or not the node is accessible. In each resource pattern, {0} is the
     * config and {1} is its TID.
     */
    private void setToolTipTexts() {
        String tid = model.getTID(config);
        Object[] param = { config, tid };
        l_TitleTid.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param));
        l_Alarms.setToolTipText(
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), param));
        l_Session.setToolTipText(MessageFormat
                .format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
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
     * Ethernet label and value take the version's Ethernet support level, and the Ethernet label
     * is visible only when that level equals 3. The modem label and value are always set to level
     * 3 here, replacing the constructor's 1.
     */
    public void setVersionSupport(MLSupport ver) {
        l_EthPorts.setSupport(ver.getEthernetSupport());
        v_EthPorts.setSupport(ver.getEthernetSupport());
        l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
        v_Modems.setSupport(3);
        l_Modems.setSupport(3);
    }

    /**
     * Three cases. Inaccessible with HSL down: title shows the plain config, and all data is
     * disabled and cleared. Inaccessible with HSL up: panel enabled, but link labels and the model
     * label disabled, title plain, login shows the no-login text, and equipment, Ethernet and
     * modem values are empty. Accessible: everything is filled from the model.
     */
    private void setData() {
        boolean accessible = model.isNodeAccessible(config);

        if (!accessible && !model.isHSLUp()) {
            l_TitleTid.setText(config.toString());
            setAllDataEnabled(false);
            return;
        }
        // Everything is enabled first, and the individual labels are then disabled again when the
        // node is inaccessible; reversing this order would re-enable them.
        setAllDataEnabled(true);
        l_Alarms.setEnabled(accessible);
        l_Model.setEnabled(accessible);
        l_Rev.setEnabled(accessible);
        l_Eqpt.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_Modems.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_Session.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());

        // When accessible, the title uses the NETitleFormat pattern with the config as {0} and the
        // TID as {1}; otherwise it shows config.toString().
        l_TitleTid.setText(accessible
                ? MessageFormat
                        .format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), config, model.getTID(config))
                : config.toString());
        l_TitleTid.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
        String session;
        // Only the very config object the model holds as local shows a physical connection: serial
        // shows the getBoudRate value, and SSH or otherwise TCP shows the attached IP. Every other
        // node shows the fixed PhyConnViaHSL text.
        if (model.getLocalNodeConfig() == config) {
            if (model.isSerialConnection()) {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"),
                        model.getBoudRate());
            } else if (model.isSSHConnection()) {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"),
                        model.getAttachedIP());
            } else {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"),
                        model.getAttachedIP());
            }
        } else {
            session = GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL");
        }
        v_Session.setText(session);
        // The tooltip repeats the session text so that it can be read in full if the label cuts it
        // off.
        v_Session.setToolTipText(v_Session.getText());
        // For an accessible node the login line formats the user as {0} and the privilege as {1};
        // otherwise it shows the UserNoLogin text.
        v_Login.setText(accessible
                ? MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"),
                        model.getUser(config), model.getUserPrivilege(config))
                : GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));
        // The NEModel returned for the config is used as the resource key for the displayed model
        // name.
        v_Model.setText(GlobalResources.getLocalString(model.getModel(config)));
        v_Rev.setText(model.getRevision(config));

        if (accessible) {
            int mlus = model.getMLUEnabled(config);
            boolean mluprot = model.isMLUProtectionON(config);
            boolean sduprot = model.isSDUProtectionON(config);
            String mlusubstr;
            String sdusubstr;
            // With MLU protection on, the number shown is one less than getMLUEnabled: for
            // example, 3 enabled with protection formats 2 with the Prot pattern, and 3 without
            // protection formats 3 with the NOProt pattern.
            if (mluprot)
                mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"),
                        new Integer(mlus - 1));// with protection
            else
                mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"),
                        new Integer(mlus));// without protection
            if (sduprot)
                sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");// with protection
            else
                sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");// without protection
            NEModel neModel = model.getModel(config);
            // The six listed models always show the fixed ML50 text. For any other model, with
            // mlus 0 only the SDU text is shown; otherwise it becomes the SDU text, a comma and
            // space, then the MLU text.
            if ((neModel == NEModel.ML52) || (neModel == NEModel.ML52N) || (neModel == NEModel.ML54N)
                    || (neModel == NEModel.ML58N) || (neModel == NEModel.ML54C) || (neModel == NEModel.ML58C))
                v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
            else
                v_Eqpt.setText(sdusubstr + ((mlus == 0) ? "" : ", " + mlusubstr));

            int count = model.getEthPortCount(config);
            // A count of zero or less shows the ZeroValue resource text instead of a number, for
            // both Ethernet ports and modems.
            v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
            count = model.getMLPEnabled(config);
            v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
        } else {
            // Reached only when the node is inaccessible but HSL is up, so these values are
            // blanked instead of left from a previous refresh.
            v_Eqpt.setText("");
            v_EthPorts.setText("");
            v_Modems.setText("");
        }
    }

    /**
     * Toggles the whole panel's look: field and action labels through NetworkView, section
     * borders, and the title colours. jPanel1 gets no border; its background colour changes
     * instead.
     */
    private void setAllDataEnabled(boolean enabled) {
        NetworkView.setAllFieldLabelsEnabled(enabled, this);
        NetworkView.setAllActionLabelsEnabled(enabled, this);
        jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        //format panel of name
        l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);

        //reset data
        if (!enabled) {
            NetworkView.setAllValueLabelsText("", this);
        }
    }

    //Component initialization
    void jbInit() throws Exception {
        // One GridBagLayout instance serves this panel and five subpanels; this works because
        // GridBagLayout stores constraints per component.
        GridBagLayout gridBagLayout = new GridBagLayout();
        // The login label and the alarms filler panel are locals, so no other method can reach
        // them after layout; p_Alarms receives no children here.
        FieldLabel l_Login = new FieldLabel();
        JPanel p_Alarms = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        this.setLayout(gridBagLayout);
        jPanel2.setLayout(gridBagLayout);
        jPanel3.setLayout(gridBagLayout);
        jPanel4.setLayout(gridBagLayout);
        jPanel5.setLayout(gridBagLayout);
        jPanel6.setLayout(gridBagLayout);
        l_TitleTid.setText(config.toString());
        l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
        // Minimum and preferred sizes are both fixed at 188 by 235, so the outer layout is asked
        // for that size whatever the label texts are.
        this.setMinimumSize(new Dimension(188, 235));
        this.setPreferredSize(new Dimension(188, 235));
        this.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);
        //add panels
        this.add(jPanel1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel6,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel3,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel2,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel5,
                new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        // jPanel4 is the only section with vertical weight 1.0 and BOTH fill, so it takes up any
        // extra height below the other sections.
        this.add(jPanel4,
                new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        //construct panels
        jPanel1.add(l_TitleTid, null);
        jPanel2.add(l_Session,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Session,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_Login, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Login,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel3.add(l_Alarms, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel3.add(p_Alarms,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(3, 0, 0, 0), 0, 0));
        jPanel6.add(l_Model,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Model,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(l_Rev,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Rev,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(l_Eqpt,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(v_Eqpt,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_Modems,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_Modems,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_EthPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_EthPorts,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        // Most field labels are given a fixed width of 62, so the value column starts at the same
        // x position in every section even though each section has its own grid.
        jPanel3.setMinimumSize(new Dimension(48, 55));
        jPanel3.setPreferredSize(new Dimension(48, 55));
        jPanel1.setPreferredSize(new Dimension(27, 25));
        l_Modems.setMaximumSize(new Dimension(62, 21));
        l_Modems.setMinimumSize(new Dimension(62, 21));
        l_Modems.setPreferredSize(new Dimension(62, 21));
        l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
        // The "---" placeholders are replaced with empty text by the constructor's
        // setAllDataEnabled(false), and later with model values by setData.
        v_Modems.setText("---");
        l_Eqpt.setMaximumSize(new Dimension(62, 21));
        l_Eqpt.setMinimumSize(new Dimension(62, 21));
        l_Eqpt.setPreferredSize(new Dimension(62, 21));
        l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
        v_Eqpt.setText("---");
        l_Session.setMaximumSize(new Dimension(62, 21));
        l_Session.setMinimumSize(new Dimension(62, 21));
        l_Session.setPreferredSize(new Dimension(62, 15));
        l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
        v_Session.setText("---");
        l_Login.setMaximumSize(new Dimension(62, 15));
        l_Login.setMinimumSize(new Dimension(62, 15));
        l_Login.setPreferredSize(new Dimension(62, 15));
        l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
        v_Login.setText("---");
        l_Alarms.setMaximumSize(new Dimension(62, 21));
        l_Alarms.setMinimumSize(new Dimension(62, 21));
        l_Alarms.setPreferredSize(new Dimension(62, 21));
        l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
        p_Alarms.setOpaque(false);
        p_Alarms.setLayout(borderLayout1);
        l_Model.setMaximumSize(new Dimension(62, 15));
        l_Model.setMinimumSize(new Dimension(62, 15));
        l_Model.setPreferredSize(new Dimension(62, 15));
        l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
        v_Model.setText("---");
        l_Rev.setMaximumSize(new Dimension(62, 21));
        l_Rev.setMinimumSize(new Dimension(62, 21));
        l_Rev.setPreferredSize(new Dimension(62, 21));
        l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
        v_Rev.setText("---");
        l_EthPorts.setMaximumSize(new Dimension(62, 21));
        l_EthPorts.setMinimumSize(new Dimension(62, 21));
        l_EthPorts.setPreferredSize(new Dimension(62, 21));
        l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
        v_EthPorts.setText("---");

    }
}
