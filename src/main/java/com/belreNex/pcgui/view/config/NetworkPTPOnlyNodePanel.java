/*
 * A Swing panel that summarises one network node from its NodeConfig: a title link, session and
 * login, model and revision, alarms, equipment, modems and Ethernet ports. After construction the
 * caller hands it a NetworkPTPModel through setModelObject, then calls refreshFromModel, which
 * sets the navigation commands, tooltips, link states and displayed values in that order. Whether
 * the node is accessible, whether the HSL is up and whether the top frame is in wizard mode decide
 * which labels are enabled, which ones link and what text appears. Until the first refresh the
 * panel keeps the disabled look it is given in the constructor.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.ActionLabel;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LinkLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.NetworkPTPModel;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkPTPOnlyNodePanel extends JPanel
{
    /**
     * jPanel1 is the title strip; jPanel2 to jPanel6 are the bordered sections, stacked in the row
     * order set in jbInit rather than in name order.
     */
    private final JPanel jPanel1 = new JPanel();
    private final JPanel jPanel2 = new JPanel();
    private final JPanel jPanel3 = new JPanel();
    private final JPanel jPanel4 = new JPanel();
    private final JPanel jPanel5 = new JPanel();
    private final JPanel jPanel6 = new JPanel();

    private final ActionLabel l_TitleTid = new ActionLabel();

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
     * Stays null until setModelObject is called; refreshFromModel and setLinksStatus check for
     * this before using it.
     */
    private NetworkPTPModel model;
    /**
     * Identifies the node shown here and is compared by reference with the model's local node
     * config to tell the attached node from a peer.
     */
    private NodeConfig config;

    public NetworkPTPOnlyNodePanel(NodeConfig config)
    {
        // Must be assigned before jbInit runs, because jbInit uses config.toString() as the first
        // title text.
        this.config = config;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            // A failure in jbInit is only printed, and construction goes on with whatever layout
            // was built up to that point.
            ex.printStackTrace();
        }
        // Starts in the disabled look with value texts cleared, so the "---" placeholders from
        // jbInit are not what is shown before a refresh.
        setAllDataEnabled(false);
        // Initial support level for the Ethernet and modem labels; setVersionSupport later
        // replaces these values.
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
        v_Modems.setSupport(1);
        l_Modems.setSupport(1);
    }

    public void setModelObject(ConfigScreenModel model)
    {
        // The cast throws ClassCastException for any ConfigScreenModel that is not a
        // NetworkPTPModel. Only link states are updated here; values wait for refreshFromModel.
        this.model = (NetworkPTPModel)model;
        setLinksStatus();
    }

    public void refreshFromModel()
    {
        if(model == null) {
            return;
        }
        // A hidden panel is not refreshed at all, so the caller must refresh again after showing
        // it or it keeps stale text.
        if(!this.isVisible()){
            return;
        }
        // setData runs last so that its link and enabled settings for the session and title labels
        // take effect over those from setLinksStatus.
        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        setData();
    }

    public void setLinksStatus()
    {
        if(model != null) {
            // In wizard mode every link on the panel is switched off, whatever the node's state.
            boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
            l_Alarms.setLinkingEnabled(isLink);
            l_Session.setLinkingEnabled(isLink);
            l_Rev.setLinkingEnabled(isLink);
            l_Eqpt.setLinkingEnabled(isLink);
            l_EthPorts.setLinkingEnabled(isLink);
            l_Modems.setLinkingEnabled(isLink);
            // The session and title links also need the node to be accessible, so for these two
            // labels this setting replaces the one made above.
            l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(config));
            l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(config));
        }
        else {
            // With no model only these two links are switched off; the other labels keep their
            // earlier linking state.
            l_Session.setLinkingEnabled(false);
            l_TitleTid.setLinkingEnabled(false);
        }
    }

    private void setLinksActionCommand()
    {
        // For an inaccessible node the commands stay as they were from an earlier call, or unset
        // if the node was never accessible.
        if(model.isNodeAccessible(config))
        {
            // Example: for the local node the title command becomes "navigate:attached:" followed
            // by the SystemModel class name; for any other node it is "navigate:peer:" followed by
            // that name.
            String prefix = "navigate:"
                +(model.getLocalNodeConfig() == config ? "attached" : "peer")
                +":";
            l_TitleTid.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SystemModel");
            l_Alarms.setActionCommand(prefix+"com.belreNex.pcgui.model.config.AlarmsModel");
            l_Session.setActionCommand(prefix + "com.belreNex.pcgui.model.config.MgmtInterfacesModel");
            l_Eqpt.setActionCommand(prefix + "com.belreNex.pcgui.model.config.EQPTListModel");
            // The revision link opens a different software release screen depending on whether the
            // network element supports REPEATERS_SW_DOWNLOAD.
            if(model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
                l_Rev.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SWReleaseMainModel");
            else
                l_Rev.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SWReleaseModel");
            l_EthPorts.setActionCommand(prefix + "com.belreNex.pcgui.model.config.EthernetPortListModel");
            l_Modems.setActionCommand(prefix + "com.belreNex.pcgui.model.config.MLPListModel");
        }
    }

    private void setToolTipTexts()
    {
        String tid = model.getTID(config);
        // In each tooltip pattern, {0} is filled with the node config and {1} with its TID.
        Object[] param = {config,tid};
        l_TitleTid.setToolTipText(
            MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param ));
        l_Alarms.setToolTipText(
            MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), param ));
        l_Session.setToolTipText(
            MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param ));
        l_Eqpt.setToolTipText(
            MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), param ));
        l_Rev.setToolTipText(
            MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), param ));
        l_EthPorts.setToolTipText(
            MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), param ));
        l_Modems.setToolTipText(
            MessageFormat.format(
                GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), param ));
    }

    public void setVersionSupport(MLSupport ver)
    {
        // The Ethernet support value is passed straight through, and the Ethernet label is shown
        // only when it is exactly 3. The modem labels get 3 whatever ver holds.
        l_EthPorts.setSupport(ver.getEthernetSupport());
        v_EthPorts.setSupport(ver.getEthernetSupport());
        l_EthPorts.setVisible(ver.getEthernetSupport()==3);
        v_Modems.setSupport(3);
        l_Modems.setSupport(3);
    }

    private void setData()
    {
        boolean accessible = model.isNodeAccessible(config);
        // The panel goes fully disabled only when the node is inaccessible and the HSL is also
        // down; either condition alone keeps the enabled look.
        if(!accessible && !model.isHSLUp())
        {
            l_TitleTid.setText(config.toString());
            setAllDataEnabled(false);
            return;
        }

        // When the HSL is up but the node is inaccessible, the frames and title look enabled while
        // each link label below is disabled, and the title shows the plain config text.
        setAllDataEnabled(true);
        l_Alarms.setEnabled(accessible);
        l_Model.setEnabled(accessible);
        l_Rev.setEnabled(accessible);
        l_Eqpt.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_Modems.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_Session.setLinkingEnabled( accessible && !model.getNetworkElement().getTopFrame().isWizardMode() );
        // An accessible node gets a title formatted from the config and the TID; otherwise the
        // title is config.toString().
        l_TitleTid.setText(accessible
            ? MessageFormat.format(
                GlobalResources.getLocalString("NetworkView.NETitleFormat"),
                    config, model.getTID(config)) : config.toString());
        l_TitleTid.setLinkingEnabled( accessible && !model.getNetworkElement().getTopFrame().isWizardMode() );
        // Reference comparison: the local node shows its physical connection, formatted from the
        // baud rate for serial, or from the attached IP for SSH and for any other connection
        // (TCP).
        if ( model.getLocalNodeConfig() == config )
        {
            String session;
            if(model.isSerialConnection())
                session = MessageFormat.format(GlobalResources.getLocalString(
                                                   "NetworkView.Value.PhyConnSerialFormat"),
                    model.getBoudRate());
            else if(model.isSSHConnection())
                session = MessageFormat.format(GlobalResources.getLocalString(
                                                   "NetworkView.Value.PhyConnSSHFormat"),
                    model.getAttachedIP());
            else
                session = MessageFormat.format(GlobalResources.getLocalString(
                                                   "NetworkView.Value.PhyConnTCPFormat"),
                    model.getAttachedIP());
            v_Session.setText( session );
        }
        else
        {
            // Every node other than the local one is described as reached through the HSL.
            v_Session.setText(
                GlobalResources.getLocalString(
                "NetworkView.Value.PhyConnViaHSL") );
        }

        // The user name and privilege are shown only for an accessible node; otherwise a fixed
        // no-login text.
        v_Login.setText(accessible
            ? MessageFormat.format(
                GlobalResources.getLocalString(
                "NetworkView.Value.UserFormat"),
            model.getUser(config), model.getUserPrivilege(config))
            : GlobalResources.getLocalString(
                "NetworkView.Value.UserNoLogin") );

        // The NEModel value itself is passed as the resource lookup key. Model and revision are
        // filled even when the node is inaccessible.
        v_Model.setText(
            GlobalResources.getLocalString( model.getModel(config) ) );
        v_Rev.setText( model.getRevision(config) );

        if(accessible)
        {
            int mlus = model.getMLUEnabled(config);
            boolean mluprot = model.isMLUProtectionON(config);
            boolean sduprot = model.isSDUProtectionON(config);
            String mlusubstr;
            // With MLU protection on, one enabled MLU is not counted, so 3 enabled MLUs are
            // formatted as 2.
            if(mluprot)
                mlusubstr = MessageFormat.format(GlobalResources.getLocalString(
                    "NetworkView.Value.MLUFormat.Prot"),
                                                 new Integer(mlus-1));
            else
                mlusubstr = MessageFormat.format(GlobalResources.getLocalString(
                    "NetworkView.Value.MLUFormat.NOProt"),
                                                 new Integer(mlus));
            String sdusubstr;
            if(sduprot)
                sdusubstr = GlobalResources.getLocalString(
                    "NetworkView.Value.SDUProt");
            else
                sdusubstr = GlobalResources.getLocalString(
                    "NetworkView.Value.SDUNOProt");
            NEModel neModel = model.getModel(config);
            // These six models always show one fixed equipment text, and the SDU and MLU strings
            // built above are not used for them.
            if( neModel == NEModel.ML52  || neModel == NEModel.ML52N ||
                neModel == NEModel.ML54N ||  neModel == NEModel.ML58N ||
                neModel == NEModel.ML54C || neModel == NEModel.ML58C )
            {
            	v_Eqpt.setText( GlobalResources.getLocalString("NetworkView.Value.ML50"));
            }else
            {
            	// Example: SDU protection off and 2 unprotected MLUs give the SDU-no-protection
            	// text, then ", ", then the MLU text for 2; with 0 MLUs only the SDU text appears.
            	v_Eqpt.setText( sdusubstr +
            			(mlus==0?"":", "+mlusubstr));
            }

            int count = model.getEthPortCount(config);
            // A count of zero or below shows the localized ZeroValue text instead of a number.
            v_EthPorts.setText((count > 0) ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));

            // count is reused for the number of enabled MLPs, shown in the modems row with the
            // same zero-or-below rule.
            count = model.getMLPEnabled(config);
            v_Modems.setText((count > 0) ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
        }
        else
        {
            // An inaccessible node with the HSL up gets these three values cleared instead of
            // showing stale counts.
            v_Eqpt.setText("");
            v_EthPorts.setText("");
            v_Modems.setText("");
        }
    }

    /**
     * Switches the whole panel between its enabled and disabled look using the shared NetworkView
     * styles for borders, title colour and title background.
     */
    private void setAllDataEnabled(boolean enabled)
    {
        NetworkView.setAllFieldLabelsEnabled(enabled,this);
        NetworkView.setAllActionLabelsEnabled(enabled,this);
        jPanel2.setBorder(enabled
            ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel3.setBorder(enabled
            ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled
            ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled
            ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel6.setBorder(enabled
            ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        l_TitleTid.setForeground(enabled
            ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        jPanel1.setBackground(enabled
            ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
        // Value texts are cleared only when disabling; enabling leaves them for setData to fill.
        if(!enabled)
            NetworkView.setAllValueLabelsText("", this);
    }
    /**
     * Builds the fixed layout once. It is called only from the constructor and relies on config
     * already being set.
     */
    void jbInit() throws Exception
    {
        // The panel and all five section panels are given this one GridBagLayout instance.
        GridBagLayout gridBagLayout = new GridBagLayout();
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
        // The panel asks for the same minimum and preferred size, 188 by 235 pixels, to keep its
        // size stable in the surrounding view.
        this.setMinimumSize(new Dimension(188, 235));
        this.setPreferredSize(new Dimension(188, 235));
        this.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);
        // One column, six rows from the top: title, model and revision, alarms, session and login,
        // equipment, then modems and Ethernet ports.
        this.add(jPanel1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel6,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel3,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel2,  new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel5,  new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Only this bottom section has vertical weight 1.0, so it takes all extra height and keeps
        // its contents anchored at the top.
        this.add(jPanel4,  new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // jPanel1 keeps the default JPanel layout, so the title label is added without
        // constraints.
        jPanel1.add(l_TitleTid, null);
        jPanel2.add(l_Session,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Session,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_Login,  new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Login,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel3.add(l_Alarms,  new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // An empty transparent panel with a BorderLayout, placed in the alarms row to the right of
        // the alarms link.
        jPanel3.add(p_Alarms,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel6.add(l_Model,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Model,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(l_Rev,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Rev,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(l_Eqpt,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(v_Eqpt,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_Modems,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_Modems,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_EthPorts,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_EthPorts,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The alarms section is sized to 48 by 55 pixels for both minimum and preferred size.
        jPanel3.setMinimumSize(new Dimension(48, 55));
        jPanel3.setPreferredSize(new Dimension(48, 55));
        jPanel1.setPreferredSize(new Dimension(27, 25));

        // Field labels are fixed at 62 pixels wide so the value columns line up across the
        // separate section panels.
        l_Modems.setMaximumSize(new Dimension(62, 21));
        l_Modems.setMinimumSize(new Dimension(62, 21));
        l_Modems.setPreferredSize(new Dimension(62, 21));
        l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
        // "---" is the placeholder value text before any data arrives.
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
