/*
 * Builds and fills a Swing summary card for one network node, showing its title, model, revision,
 * connection and login, alarms, equipment, modems and Ethernet ports, with several labels acting
 * as navigation links to that node's detail screens. The constructor lays out the widgets and
 * starts in the disabled look. setModelObject stores the NetworkPTPModel, and refreshFromModel
 * then pulls everything from it in a fixed order: link targets, tooltips, link enabling, then
 * values. setData picks one of three looks: node not accessible and HSL down (all greyed and
 * blanked), HSL up but node not accessible (card enabled, field labels greyed, partial values), or
 * accessible (all values). Bulk enabling and blanking are delegated to static helpers on
 * NetworkView.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.ActionLabel;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LinkLabel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.NetworkPTPModel;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkPTPOnlyNodePanel extends JPanel {
    /**
     * Six sub-panels stacked in one column by jbInit in the order jPanel1 (title), jPanel6
     * (model/revision), jPanel3 (alarms), jPanel2 (session/login), jPanel5 (equipment), jPanel4
     * (modems/Ethernet ports); jPanel2 through jPanel6 take the enabled or disabled border from
     * setAllDataEnabled.
     */
    private final JPanel jPanel1 = new JPanel( );
    private final JPanel jPanel2 = new JPanel( );
    private final JPanel jPanel3 = new JPanel( );
    private final JPanel jPanel4 = new JPanel( );
    private final JPanel jPanel5 = new JPanel( );
    private final JPanel jPanel6 = new JPanel( );
    /**
     * Title of the card and link to the node's system screen; its text is either config.toString()
     * or the formatted title with the TID, chosen in setData.
     */
    private final ActionLabel l_TitleTid = new ActionLabel( );
    private final LinkLabel l_Session = new LinkLabel( );
    private final ValueLabel v_Session = new ValueLabel( );
    /**
     * Login value; its field label l_Login is a local of jbInit, not a field.
     */
    private final ValueLabel v_Login = new ValueLabel( );
	/**
	 * Alarms link with no value label; jbInit puts an empty opaque-less panel beside it.
	 */
	private final LinkLabel l_Alarms = new LinkLabel( );
    private final FieldLabel l_Model = new FieldLabel( );
    private final ValueLabel v_Model = new ValueLabel( );
    private final LinkLabel l_Rev = new LinkLabel( );
    private final ValueLabel v_Rev = new ValueLabel( );
    private final LinkLabel l_Eqpt = new LinkLabel( );
    private final ValueLabel v_Eqpt = new ValueLabel( );
    private final LinkLabel l_Modems = new LinkLabel( );
    private final ValueLabel v_Modems = new ValueLabel( );
    private final LinkLabel l_EthPorts = new LinkLabel( );
    private final ValueLabel v_EthPorts = new ValueLabel( );
    /**
     * Null until setModelObject is called; refreshFromModel and setLinksStatus guard against that,
     * while the private fill methods assume it is set.
     */
    private NetworkPTPModel model;
    /**
     * Compared by identity, not equals, with model.getLocalNodeConfig() to tell the attached node
     * from a peer.
     */
    private NodeConfig config;
    /**
     * Constructs a <code>NetworkPTPOnlyNodePanel</code>.
     */
    public NetworkPTPOnlyNodePanel(NodeConfig config) {
        // Must be assigned before jbInit, which uses config.toString() as the initial title text.
        this.config = config;
        try {
            jbInit();
        }
        catch (Exception ex) {
            // A layout failure is only printed; construction goes on and the panel is left with
            // whatever jbInit had built.
            ex.printStackTrace();
        }
        // Starts in the disabled look; passing false also hands the value labels to
        // NetworkView.setAllValueLabelsText with an empty string, so the "---" placeholders set by
        // jbInit are replaced at once.
        setAllDataEnabled(false);
        // Default support levels; setVersionSupport later overwrites the Ethernet pair from the
        // version, while the modem pair is set to 3 both here and there.
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
        v_Modems.setSupport(3);
        l_Modems.setSupport(3);
    }

    /**
     * The cast throws ClassCastException for any other ConfigScreenModel subtype; null passes the
     * cast, and setLinksStatus then turns every link off.
     */
    public void setModelObject(ConfigScreenModel model) {
        this.model = (NetworkPTPModel)model;
        setLinksStatus();
    }

    /**
     * Does nothing without a model or while hidden, so a panel shown later keeps stale values
     * until the next call; targets and tooltips are set before link enabling and data so that
     * setData's overrides come last.
     */
    public void refreshFromModel() {
        if (model == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        setData();
    }

    /**
     * Links work only with a model and outside the top frame's wizard mode; the session and title
     * links also need the node to be accessible, and setData later recomputes both with its own
     * rule.
     */
    public void setLinksStatus() {
        boolean isLink = model != null && !model.getNetworkElement().getTopFrame().isWizardMode();
        l_Alarms.setLinkingEnabled(isLink);
        l_Session.setLinkingEnabled(isLink);
        l_Rev.setLinkingEnabled(isLink);
        l_Eqpt.setLinkingEnabled(isLink);
        l_EthPorts.setLinkingEnabled(isLink);
        l_Modems.setLinkingEnabled(isLink);

        // This second pass replaces the value the first pass gave l_Session, and is the only place
        // here besides setData that sets the title link.
        if (model != null) {
            l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(config));
            l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(config));
        } else {
            l_Session.setLinkingEnabled(false);
            l_TitleTid.setLinkingEnabled(false);
        }
    }

    private void setLinksActionCommand( ) {
        // For an inaccessible node the labels keep whatever commands they had before, possibly
        // those of an earlier refresh.
        if (!model.isNodeAccessible(config)) {
            return;
        }
        // Targets are addressed relative to the connection. The node matched by identity with the
        // local config is "attached" and any other node is "peer". For example, the attached
        // node's title becomes
        // "navigate:attached:com.zalvaLix.pcgui.model.config.SystemModel".
        String prefix = "navigate:" + (model.getLocalNodeConfig() == config ? "attached" : "peer") + ":";
        l_TitleTid.setActionCommand(
                prefix + "com.zalvaLix.pcgui.model.config.SystemModel"
        );
        l_Alarms.setActionCommand(
		        prefix + "com.zalvaLix.pcgui.model.config.AlarmsModel"
        );
        l_Session.setActionCommand(
		        prefix + "com.zalvaLix.pcgui.model.config.MgmtInterfacesModel"
		);
        l_Eqpt.setActionCommand(
		        prefix + "com.zalvaLix.pcgui.model.config.EQPTListModel"
		);
        // The revision link goes to the main software-release screen only when the element
        // supports REPEATERS_SW_DOWNLOAD, otherwise to the plain software-release screen.
        if (model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
            l_Rev.setActionCommand(
                prefix + "com.zalvaLix.pcgui.model.config.SWReleaseMainModel"
            );
        } else {
            l_Rev.setActionCommand(
                prefix + "com.zalvaLix.pcgui.model.config.SWReleaseModel"
            );
        }
        l_EthPorts.setActionCommand(
                prefix + "com.zalvaLix.pcgui.model.config.EthernetPortListModel"
        );
	    l_Modems.setActionCommand(
			    prefix + "com.zalvaLix.pcgui.model.config.MLPListModel"
	    );
    }

    private void setToolTipTexts( ) {
        // Each tooltip format receives the node config as argument 0 and its TID as argument 1.
        String tid = model.getTID(config);
        Object[] param = {config, tid};
        l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param));
        l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), param));
	    l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
	    l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), param));
        l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), param));
	    l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), param));
        l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), param));
	}

    /**
     * Called with version data to replace the constructor's Ethernet defaults; the Ethernet field
     * label is visible only when the Ethernet support value equals 3, while its value label stays
     * visible either way.
     */
    public void setVersionSupport(MLSupport ver) {
	    l_EthPorts.setSupport( ver.getEthernetSupport( ) );
	    v_EthPorts.setSupport( ver.getEthernetSupport( ) );

	    l_EthPorts.setVisible(ver.getEthernetSupport( ) == 3);
        v_Modems.setSupport(3);
        l_Modems.setSupport(3);
    }

    private void setData( ) {
        // Example: accessible false and HSL down shows the plain title and greys and blanks
        // everything; accessible false with HSL up enables the card but greys the field labels
        // below and blanks equipment, ports and modems; accessible true fills every value.
        boolean accessible = model.isNodeAccessible(config);
        if (!accessible && !model.isHSLUp()) {
            l_TitleTid.setText(config.toString());
            setAllDataEnabled(false);
            return;
        }
        // Enabling first and then greying single labels lets the HSL-up but inaccessible case show
        // an enabled card with dimmed fields.
        setAllDataEnabled(true);
        l_Alarms.setEnabled(accessible);
        l_Model.setEnabled(accessible);
        l_Rev.setEnabled(accessible);
        l_Eqpt.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
	    l_Modems.setEnabled(accessible);
	    l_EthPorts.setEnabled(accessible);

        // This overrides the value setLinksStatus gave l_Session; it still honours wizard mode.
        l_Session.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
        l_TitleTid.setText(
                accessible ?
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), config, model.getTID(config)) :
                config.toString());
        // Same rule as the session link, so the title is a working link only for an accessible
        // node outside wizard mode.
        l_TitleTid.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
        // set the session data (attached node)
        if (model.getLocalNodeConfig() == config) {
            String session;
            // Serial is checked before SSH, and plain TCP is the fallback when neither matches;
            // serial shows the baud rate, the other two the attached IP.
            if (model.isSerialConnection()) {
                session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
            } else if (model.isSSHConnection()) {
                session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
            } else {
                session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
            }
            v_Session.setText(session);
        } else {
            v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
        }
        v_Login.setText(
                accessible ?
                MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"), model.getUser(config), model.getUserPrivilege(config)) :
                GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));
        // The model text is looked up through GlobalResources from the value
        // model.getModel(config) returns, and the revision is shown as the model returns it.
        v_Model.setText(GlobalResources.getLocalString(model.getModel(config)));
        v_Rev.setText(model.getRevision(config));
        // Equipment, port and modem queries are made only for accessible nodes; otherwise those
        // three values are blanked and the method stops here.
        if (!accessible) {
            v_Eqpt.setText("");
            v_EthPorts.setText("");
            v_Modems.setText("");
            return;
        }

        // set the equipment info
        int mlus = model.getMLUEnabled(config);
        boolean mluprot = model.isMLUProtectionON(config);
        boolean sduprot = model.isSDUProtectionON(config);
        String mlusubstr, sdusubstr;
        if (mluprot) {
            mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), new Integer(mlus-1));
        } else {
            mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));
        }
        if (sduprot) {
            sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
        } else {
            sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
        }
        NEModel neModel = model.getModel(config);
        // For these six models the equipment line is a fixed localized string and the SDU and MLU
        // parts computed above are not used.
        if (neModel == NEModel.ML52 || neModel == NEModel.ML52N ||
            neModel == NEModel.ML54N || neModel == NEModel.ML58N ||
            neModel == NEModel.ML54C || neModel == NEModel.ML58C) {
            v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
        } else {
            // With no enabled MLUs only the SDU part is shown; for example 2 MLUs without
            // protection give the SDU text, a comma, then the MLU text built with 2.
            v_Eqpt.setText(sdusubstr + ((mlus == 0) ? "" : (", " + mlusubstr)));
        }
        // set the modems and eth ports data
        int count = model.getEthPortCount(config);
        // A count of zero or below shows the localized ZeroValue text instead of a number; the
        // same rule is applied to the modem count next.
        v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
        count = model.getMLPEnabled(config);
        v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
    }

    /**
     * Switches the whole card between its enabled and disabled look; callers then re-enable or
     * grey single labels, as setData does, so this must run before those overrides.
     */
    private void setAllDataEnabled(boolean enabled) {
        // first the Field or Action labels
        NetworkView.setAllFieldLabelsEnabled(enabled, this);
        NetworkView.setAllActionLabelsEnabled(enabled, this);

        // second, the panel borders
        jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);

        // third, the title label and its panel
        l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);

        // at last, if not enabled, delete the data from the valuelabels
        if (!enabled) {
            NetworkView.setAllValueLabelsText("", this);
        }
    }

    /**
     * Builds the widget tree once from the constructor; a single GridBagLayout instance serves
     * this panel and five sub-panels, which works because GridBagLayout keeps constraints per
     * component.
     */
    void jbInit() throws Exception {
        GridBagLayout gridBagLayout = new GridBagLayout();
        // l_Login and p_Alarms are locals, so after construction no method here reaches them
        // except through the container passed to the NetworkView helpers.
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
	    l_TitleTid.setFont( UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT") );
        // Fixed minimum and preferred size of 188 by 235 pixels keep every node card the same size
        // in the network view.
        this.setMinimumSize(new Dimension(188, 235));
        this.setPreferredSize(new Dimension(188, 235));
        this.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);
 	    // Title row sits at row 0 and fills horizontally; rows 1 to 5 follow in the stacking order
 	    // given for the sub-panel fields.
 	    this.add(
                jPanel1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
                jPanel6,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
                jPanel3,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(
                jPanel2,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(
                jPanel5,
                new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The modem/port panel is the only one with weighty 1.0, so it takes any spare vertical
        // space at the bottom of the card.
        this.add(
                jPanel4,
                new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    // jPanel1 keeps the JPanel default layout, so the title is added with null constraints.
	    jPanel1.add(l_TitleTid, null);
	    jPanel2.add(l_Session,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Session,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // Weighty 1.0 on the login label lets the login row take the spare height inside jPanel2.
        jPanel2.add(l_Login,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Login,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel3.add(l_Alarms,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                                           , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel3.add(p_Alarms,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel6.add(l_Model,
		            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Model,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(l_Rev,
		            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	    jPanel6.add(v_Rev,
			    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(l_Eqpt,
		            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	    jPanel5.add(v_Eqpt,
			    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_Modems,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_Modems,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_EthPorts,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // Unlike the other value labels the port value has weightx 0.0, so it does not take spare
        // width in jPanel4.
        jPanel4.add(v_EthPorts,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The alarms panel gets a fixed size of 48 by 55 and the title bar a preferred height of
        // 25.
        this.jPanel3.setMinimumSize(new Dimension(48, 55));
        this.jPanel3.setPreferredSize(new Dimension(48, 55));
        jPanel1.setPreferredSize(new Dimension(27, 25));

        // Link labels are pinned to 62 pixels wide so the value column lines up across sub-panels;
        // heights are 21, or 15 for the rows that are plain field labels.
        l_Modems.setMaximumSize(new Dimension(62, 21));
        l_Modems.setMinimumSize(new Dimension(62, 21));
        l_Modems.setPreferredSize(new Dimension(62, 21));
        l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
        // The "---" placeholders set here are cleared by the constructor's
        // setAllDataEnabled(false) and replaced by setData on refresh.
        v_Modems.setText("---");
        l_Eqpt.setMaximumSize(new Dimension(62, 21));
        l_Eqpt.setMinimumSize(new Dimension(62, 21));
        l_Eqpt.setPreferredSize(new Dimension(62, 21));
        l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
	    v_Eqpt.setText("---");
        l_Session.setMaximumSize(new Dimension(62, 21));
        l_Session.setMinimumSize(new Dimension(62, 21));
        // The session label's preferred height of 15 is below its minimum and maximum of 21.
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
