/*
 * Builds and refreshes a fixed-size Swing panel showing one node's summary in a point-to-point
 * network view: a title, model, revision, equipment, modems, Ethernet ports, and either a session
 * row or an IP row. The node side is fixed at construction. The constructor lays out the labels in
 * jbInit and starts with all data disabled. setModelObject then attaches a NetworkPTPModel and
 * picks which rows are visible for the CO side or any other side. refreshFromModel does nothing
 * until a model is attached and while the panel is hidden; otherwise it sets link action commands,
 * tooltips, link enablement and data, in that order. Wizard mode of the model's top frame turns
 * linking off, and setVersionSupport adjusts only the Ethernet ports row.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EQPTAid;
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

/**
 *  Node panel in the network view
 */

public class NetworkPTPNodePanel extends JPanel
{
    /**
     * jbInit stacks four of these into rows 0 to 3 of this panel's grid: jPanel1 holds the title,
     * jPanel6 the model and revision, jPanel2 the modems, and jPanel4 the session, connection and
     * IP rows.
     */
    private final JPanel jPanel1 = new JPanel();
    private final JPanel jPanel2 = new JPanel();
    private final JPanel jPanel3 = new JPanel();
    private final JPanel jPanel4 = new JPanel();
    private final JPanel jPanel5 = new JPanel();
    private final JPanel jPanel6 = new JPanel();
    /**
     * Shows the formatted TID only while the node is accessible and is empty otherwise; its action
     * command decides where a click on the title navigates.
     */
    private final ActionLabel  l_TitleTid = new ActionLabel();
    private final LinkLabel  l_Session = new LinkLabel();
    private final ValueLabel  v_Session = new ValueLabel();
    private final LinkLabel   l_Alarms = new LinkLabel();
    private final FieldLabel  l_Model = new FieldLabel();
    private final ValueLabel  v_Model = new ValueLabel();
    private final LinkLabel  l_Rev = new LinkLabel();
    private final ValueLabel  v_Rev = new ValueLabel();
    private final LinkLabel   l_Eqpt = new LinkLabel();
    private final ValueLabel  v_Eqpt = new ValueLabel();
    private final LinkLabel  l_Modems = new LinkLabel();
    private final ValueLabel  v_Modems = new ValueLabel();
    private final FieldLabel l_ip = new FieldLabel();
    private final ValueLabel  v_ip = new ValueLabel();
    private final LinkLabel  l_EthPorts = new LinkLabel();
    private final ValueLabel  v_EthPorts = new ValueLabel();
    private final LinkLabel  l_conn = new LinkLabel();
    /**
     * Placed in the same jPanel4 cell (column 1, row 1) as v_ip, just as l_conn shares column 0,
     * row 1 with l_ip; setModelObject hides it on both sides, so visibility settings decide which
     * of the overlapping labels appears.
     */
    private final ValueLabel  l_linkBw = new ValueLabel();
    /**
     * Stays null until setModelObject; refreshFromModel and setLinksStatus check for null, while
     * the private helpers they call assume a model is present.
     */
    private NetworkPTPModel model;
    private final NodeConfig config;  // CO or CPE

    /**
     * Any exception from jbInit is printed and construction carries on, so a panel can exist with
     * a partial layout.
     */
    public NetworkPTPNodePanel(NodeConfig config)
    {
        this.config=config;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Passing false also calls NetworkPTPView.setAllValueLabelsText with an empty string for
        // this panel, so the "---" placeholders set in jbInit do not stay on screen before the
        // first refresh.
        setAllDataEnabled(false);   // disable display if no data.
        // Ethernet port support starts at 1 for both labels until setVersionSupport supplies a
        // value from the device version.
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
    }

 /**
  * The cast throws ClassCastException for any ConfigScreenModel that is not a NetworkPTPModel. Any
  * config other than CO takes the first branch. Only link enablement is updated here; text stays
  * as it was until refreshFromModel calls setData.
  */
 public void setModelObject(ConfigScreenModel model)
    {
        this.model = (NetworkPTPModel)model;
        if(this.config!=NodeConfig.CO){
            l_conn.setVisible(true);
            l_linkBw.setVisible(false);
            l_Session.setVisible(false);
            v_Session.setVisible(false);
            jPanel2.setVisible(false);
            l_Rev.setVisible(false);
            // The CPE branch turns l_conn visible and then hidden again a few lines later, so the
            // final state is hidden; only the IP row stays shown for a CPE.
            v_Rev.setVisible(false);
            l_conn.setVisible(false);
            l_ip.setVisible(true);
            v_ip.setVisible(true);

        }
        else{
            l_conn.setVisible(false);
            l_linkBw.setVisible(false);
            l_Session.setVisible(true);
            v_Session.setVisible(true);
            jPanel2.setVisible(true);
            l_Rev.setVisible(true);
            v_Rev.setVisible(true);
            l_ip.setVisible(false);
            v_ip.setVisible(false);

        }
        setLinksStatus();
    }

 /**
  * Because hidden panels return early, a panel that becomes visible again needs another call to
  * show current data. setLinksStatus runs before setData, and setData sets the session and title
  * linking again from the same accessibility and wizard-mode test.
  */
 public void refreshFromModel()
 {
        if(model == null)
            return;

        if(!isVisible())
            return;

        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        setData();
    }

    /** Set links enabled */
    public  void setLinksStatus()
    {
        if(model!=null)
        {
            boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();

            l_Alarms.setLinkingEnabled(isLink);
            l_Session.setLinkingEnabled(isLink);
            l_Rev.setLinkingEnabled(isLink);
            l_Eqpt.setLinkingEnabled(isLink);
            l_EthPorts.setLinkingEnabled(isLink);
            l_Modems.setLinkingEnabled(isLink);
            l_conn.setLinkingEnabled(isLink);
            l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(this.config));
            l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(this.config));
        }
        else
        {
            l_Session.setLinkingEnabled(false);
            l_TitleTid.setLinkingEnabled(false);
        }
    }

    /**
     * Nothing is changed while the node is inaccessible, so action commands from an earlier
     * accessible refresh stay in place. Each command is the "navigate:attached:" prefix followed
     * by a fully qualified model class name.
     */
    private void setLinksActionCommand()
    {
      
        if(model.isNodeAccessible(this.config))
        {
            String prefix = "navigate:attached:";
            if(this.config == NodeConfig.CO){
            l_TitleTid.setActionCommand(prefix + "com.belreNex.pcgui.model.config.SystemModel");
            }
            else{
                // For a non-CO node, the CO's detected CPE on its first HSL index gives an IP that
                // is looked up in NeMng. The title navigates with "navigateToLink:" plus that IP
                // only if an element exists for it and its connection level equals LOGGED_IN's
                // level; otherwise the title gets a null command. Only the getNe result is
                // null-checked, and the chain before it is evaluated up to three times.
                String navigateTo=null;
                if(NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp())!=null &&
                        NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()).getConnectionManager().getConnectionStatus().getLevel()==NEConnectionStatus.LOGGED_IN.getLevel()){
                 navigateTo="navigateToLink:" + model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
                 l_TitleTid.setActionCommand(navigateTo);
               }
                else
                    l_TitleTid.setActionCommand(null);


            }

            l_Alarms.setActionCommand(prefix+"com.belreNex.pcgui.model.config.AlarmsModel");

            l_Session.setActionCommand(prefix+"com.belreNex.pcgui.model.config.MgmtInterfacesModel");

            l_Eqpt.setActionCommand(prefix+"com.belreNex.pcgui.model.config.EQPTListModel");

            // The revision link opens SWReleaseMainModel when the element supports
            // REPEATERS_SW_DOWNLOAD, and SWReleaseModel otherwise.
            if(model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
                l_Rev.setActionCommand(prefix+"com.belreNex.pcgui.model.config.SWReleaseMainModel");
            else
                l_Rev.setActionCommand(prefix+"com.belreNex.pcgui.model.config.SWReleaseModel");

            l_EthPorts.setActionCommand(prefix+"com.belreNex.pcgui.model.config.EthernetPortListModel");

            l_Modems.setActionCommand(prefix+"com.belreNex.pcgui.model.config.MLPListModel");

            l_conn.setActionCommand(prefix+"com.belreNex.pcgui.model.config.ConnectionsModel");
        }
    }

   /**
    * CoParam fills {0} with the config and {1} with the TID, while CpeParam holds only the string
    * form of EQPTAid.CPE(1). The alarms, session, equipment and Ethernet ports tooltips use
    * CoParam on both sides. The connection tooltip is set only for the non-CO side.
    */
   private void setToolTipTexts()  //funkcia generuje toolTipove v Network view - obrazom k OBJECT linkom (CO / CPE)
   {
           String tid = model.getTID(this.config);
           Object[] CoParam = {this.config, tid};
           Object[] CpeParam = {EQPTAid.CPE(1).toString()};
           if(this.config == NodeConfig.CO){

               l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"),CoParam));
               l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"),CoParam));
               l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"),CoParam));
           }
           else{
               l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"),CpeParam));
               l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPESWRelease"),CpeParam));
               l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPEModems"),CpeParam));
               l_conn.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConn"),CpeParam));

           }
           l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"),CoParam));
           l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"),CoParam));
           l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"),CoParam));
           l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"),CoParam));
   }

    //sets support and visibility of the Ethernet ports label
    public void setVersionSupport(MLSupport ver)
    {
        l_EthPorts.setSupport(ver.getEthernetSupport());
        v_EthPorts.setSupport(ver.getEthernetSupport());
        l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
    }

    /**
     * Enabling is one-way here: everything is switched on when the node is accessible or the HSL
     * is up, and nothing is switched back off. The labels below then follow accessibility alone.
     * For example, with the HSL up and the node inaccessible, the borders and title colours look
     * enabled, but the links are disabled and the title is empty.
     */
    private void setData()  //funkcia nastavuje status (console + popis) v Network view - obrazom k node-om.
    {
        boolean accessible = model.isNodeAccessible(this.config);
        if(accessible || model.isHSLUp())
        {
            setAllDataEnabled(true);
        }

        l_Alarms.setEnabled(accessible);
        l_Model.setEnabled(accessible);
        l_ip.setEnabled(accessible);
        v_ip.setEnabled(accessible);
        l_Rev.setEnabled(accessible);
        l_Eqpt.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_Modems.setEnabled(accessible);
        l_Session.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_Session.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
        l_conn.setEnabled(accessible);
        l_TitleTid.setText(accessible ? MessageFormat.format
                (GlobalResources.getLocalString("NetworkView.NETitleFormat"), model.getTID(this.config)) : "");

         l_TitleTid.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
        // Only the local CO node describes its own session: serial shows the baud rate, while SSH
        // and all other cases show the attached IP with their own format. Every other node gets
        // the fixed via-HSL text.
        if(model.getLocalNodeConfig() == this.config && this.config == NodeConfig.CO)
        {
            String session;
            if(model.isSerialConnection())
                session = MessageFormat.format
                (GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
            else if(model.isSSHConnection())
                session = MessageFormat.format
                (GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
            else
                session = MessageFormat.format
                (GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
            v_Session.setText(session);
        }
        else   v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));

        // The value returned by getModel for this config is passed to
        // GlobalResources.getLocalString to get the displayed model text.
        v_Model.setText(GlobalResources.getLocalString(model.getModel(this.config)));
        // Only the CPE side fills the IP value; the CO side hides that row in setModelObject.
        if(this.config==NodeConfig.CPE)
       v_ip.setText(model.getCpeIp());

        v_Rev.setText(model.getRevision(this.config));
         // Equipment, Ethernet port and modem values are computed only for an accessible CO node.
         if(accessible && this.config == NodeConfig.CO)
        {
            int mlus = model.getMLUEnabled(this.config);
            
            boolean mluprot = model.isMLUProtectionON(this.config);
            boolean sduprot = model.isSDUProtectionON(this.config);
            String mlusubstr;
            // With MLU protection on, the Prot format receives mlus-1; otherwise the NOProt format
            // receives mlus. For example, 3 enabled MLUs show as 2 with protection and as 3
            // without.
            if(mluprot)
            {
                mlusubstr = MessageFormat.format(GlobalResources.getLocalString(
                    "NetworkView.Value.MLUFormat.Prot"), new Integer(mlus-1));
            }
            else
            {
                mlusubstr = MessageFormat.format(GlobalResources.getLocalString(
                    "NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));
            }
            String sdusubstr;
            if(sduprot)
            {
                sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
            }
            else
            {
                sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
            }
            NEModel neModel = model.getModel(this.config);
            // These models show the fixed ML50 resource string in place of the SDU/MLU summary.
            if(neModel == NEModel.ML51 ||
               neModel == NEModel.ML52 ||
               neModel == NEModel.ML52N ||
               neModel == NEModel.ML54N ||
               neModel == NEModel.ML58N ||
               neModel == NEModel.ML54C ||
               neModel == NEModel.ML58C ) {

                v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
            }
            else {
                // When mlus is 0, the MLU part and its comma are dropped, leaving only the SDU
                // text. For example, 2 unprotected MLUs give the SDU text, then ", ", then the
                // NOProt text formatted with 2.
                v_Eqpt.setText(sdusubstr+ (mlus==0?"":", " + mlusubstr));

            }

             int count = model.getEthPortCount(this.config);   //update the eqptpanel for ethernet ports
             // A count of 0 or less shows the ZeroValue resource instead of a number; the same
             // test is applied to the enabled MLP count for the modems value.
             v_EthPorts.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));
             count = model.getMLPEnabled(this.config);
             v_Modems.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));

        }
        else if(!accessible || this.config != NodeConfig.CPE) {
            v_Eqpt.setText("");
            v_EthPorts.setText("");
            v_Modems.setText("");
            l_linkBw.setText("");
            v_Session.setText("");
        }
    }

    /** Method to set all data enabled/disabled
     * @param enabled true to enable
     */
    private void setAllDataEnabled(boolean enabled)     //status of labels (enabled/disabled)
    {
        NetworkPTPView.setAllFieldLabelsEnabled(enabled, this);
        NetworkPTPView.setAllActionLabelsEnabled(enabled, this);
        jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
        if(!enabled)
        {
            NetworkPTPView.setAllValueLabelsText("", this);
        }
    }

    /**
     * A single GridBagLayout instance is set on this panel and on jPanel2 to jPanel6, and each
     * component is added with its own constraints object.
     */
    void jbInit() throws Exception
    {
        FieldLabel l_Login = new FieldLabel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        ValueLabel v_Login = new ValueLabel();
        JPanel p_Alarms = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        setLayout(gridBagLayout);
        jPanel2.setLayout(gridBagLayout);
        jPanel3.setLayout(gridBagLayout);
        jPanel4.setLayout(gridBagLayout);
        jPanel5.setLayout(gridBagLayout);
        jPanel6.setLayout(gridBagLayout);
        l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
        // Minimum and preferred size are both fixed at 188 by 235 pixels, so the surrounding view
        // lays out node panels at a constant size.
        setMinimumSize(new Dimension(188, 235));
        setPreferredSize(new Dimension(188, 235));
        setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);

        v_ip.setToolTipText("");
        v_ip.setText(" ---");

        // The title row's ipady of -8 makes the title area 8 pixels shorter than its minimum
        // height.
        this.add(jPanel1,         new GridBagConstraints(
                0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -8));
        this.add(jPanel6,         new GridBagConstraints(
                0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel2,         new GridBagConstraints(
                0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // jPanel4 is the only row with weighty 1.0, so it takes all extra vertical space and keeps
        // the rows above it packed at the top.
        this.add(jPanel4,         new GridBagConstraints(
                0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(l_TitleTid, null);

        jPanel4.add(l_Session,        new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // Value labels use a top inset of -1 or 1 so their text lines up with the captions in
        // column 0.
        jPanel4.add(v_Session,        new GridBagConstraints(
                1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
        // l_conn and l_ip share column 0, row 1, and the next two adds put l_linkBw and v_ip in
        // column 1 of that row. setModelObject makes only one caption and value pair visible per
        // side.
        jPanel4.add(l_conn,        new GridBagConstraints(
                0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_linkBw,        new GridBagConstraints(
                   1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), 0, 0));
        jPanel4.add(l_ip,        new GridBagConstraints(
                0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_ip,        new GridBagConstraints(
                1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(l_Model,        new GridBagConstraints(
                0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Model,        new GridBagConstraints(
                1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         jPanel6.add(l_Rev,        new GridBagConstraints(
                0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Rev,        new GridBagConstraints(
                1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        jPanel5.add(l_Eqpt,        new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(v_Eqpt,        new GridBagConstraints(
                1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_Modems,        new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Modems,        new GridBagConstraints(
                1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        // Sizes are fixed in pixels, and the caption labels share a width of 62 so the value
        // columns line up across sub-panels.
        jPanel3.setMinimumSize(new Dimension(48, 55));
        jPanel3.setPreferredSize(new Dimension(48, 55));
        jPanel1.setPreferredSize(new Dimension(27, 25));
        l_Modems.setMaximumSize(new Dimension(62, 21));
        l_Modems.setMinimumSize(new Dimension(62, 21));
        l_Modems.setPreferredSize(new Dimension(62, 21));

        l_ip.setMaximumSize(new Dimension(62, 15));
        l_ip.setMinimumSize(new Dimension(62, 15));
        l_ip.setPreferredSize(new Dimension(62, 15));
        l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
        // Unlike the other captions, this text is a literal rather than a GlobalResources lookup.
        l_ip.setText("IP:");
        v_Modems.setText("---");
        l_Eqpt.setMaximumSize(new Dimension(62, 21));
        l_Eqpt.setMinimumSize(new Dimension(62, 21));
        l_Eqpt.setPreferredSize(new Dimension(62, 21));
        l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
        v_Eqpt.setText("---");
        l_conn.setText(GlobalResources.getLocalString("NetworkView.Label.Connection"));
        l_Session.setMaximumSize(new Dimension(62, 21));
        l_Session.setMinimumSize(new Dimension(62, 21));
        l_Session.setPreferredSize(new Dimension(62, 15));
        l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
        v_Session.setText("---");
        l_conn.setMaximumSize(new Dimension(62, 21));
        l_conn.setMinimumSize(new Dimension(62, 21));
        l_conn.setPreferredSize(new Dimension(62, 15));
        l_linkBw.setText("---");


        l_Login.setMaximumSize(new Dimension(62, 15));
        l_Login.setMinimumSize(new Dimension(62, 15));
        l_Login.setPreferredSize(new Dimension(62, 15));
        // l_Login and v_Login are local to jbInit, so nothing outside this method can reach them
        // after layout.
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

        // The Ethernet ports caption gets its size and text here, but setVersionSupport later
        // decides whether it is visible.
        l_EthPorts.setMaximumSize(new Dimension(62, 21));
        l_EthPorts.setMinimumSize(new Dimension(62, 21));
        l_EthPorts.setPreferredSize(new Dimension(62, 21));
        l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
        v_EthPorts.setText("---");




    }
}
