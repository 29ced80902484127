/*
 * Shows a summary card for one node of a point-to-point link, the CO or the CPE side as fixed by
 * the NodeConfig given to the constructor: model, revision, session, IP, equipment, modem and
 * Ethernet port counts, with link labels that carry navigation commands. The constructor builds
 * the layout through jbInit and starts in the disabled look. setModelObject attaches a
 * NetworkPTPModel, picks the visible rows for the node side and sets link status. refreshFromModel
 * is the update path: once a model is set and the panel is visible it sets action commands,
 * tooltips, link status and then data, in that order. setData switches on the enabled look when
 * the node is reachable or the HSL is up, while each label's enabled state follows reachability
 * alone.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.EQPTAid;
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

public class NetworkPTPNodePanel extends JPanel
{
	
	/**
	 * jbInit stacks jPanel1 (title), jPanel6 (model and revision), jPanel2 (modem count) and
	 * jPanel4 (session, connection and IP rows) top to bottom in this panel; jPanel5 holds the
	 * equipment row.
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
	private final LinkLabel l_Alarms = new LinkLabel();
	private final FieldLabel l_Model = new FieldLabel();
	private final ValueLabel v_Model = new ValueLabel();
	private final LinkLabel l_Rev = new LinkLabel();
	private final ValueLabel v_Rev = new ValueLabel();
	private final LinkLabel l_Eqpt = new LinkLabel();
	private final ValueLabel v_Eqpt = new ValueLabel();
	private final LinkLabel l_Modems =  new LinkLabel();
	private final ValueLabel v_Modems = new ValueLabel();


	private final FieldLabel l_ip = new FieldLabel();
    private final ValueLabel v_ip = new ValueLabel();

	private final LinkLabel l_EthPorts = new LinkLabel();
	private final ValueLabel v_EthPorts = new ValueLabel();
	private final LinkLabel l_conn = new LinkLabel();
	/**
	 * Shares grid cell (1,1) of jPanel4 with v_ip; its text is "---" from jbInit and afterwards
	 * only the empty string that setData writes when the node data is cleared.
	 */
	private final ValueLabel l_linkBw = new ValueLabel(); 

	/**
	 * Null until setModelObject runs; refreshFromModel returns early while it is null.
	 */
	private NetworkPTPModel model;

	/**
	 * Fixed at construction; every CO/CPE difference in this class tests this value, and it is the
	 * key handed to the model's per-node getters such as getTID, isNodeAccessible and getRevision.
	 */
	private final NodeConfig config;


    public NetworkPTPNodePanel(NodeConfig config) {
        this.config=config;
        // If jbInit throws, the stack trace is printed and construction goes on, so the panel can
        // come up with only part of its layout built.
        try
        {
           jbInit();
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
		// Starts in the disabled look, with the value labels handed an empty string, until setData
		// finds the node accessible or the HSL up.
		setAllDataEnabled(false);
		// Ethernet port labels begin at support level 1; setVersionSupport later replaces this
		// with the level reported by MLSupport.
		this.l_EthPorts.setSupport(1);
		this.v_EthPorts.setSupport(1);
    }

	public void setModelObject(ConfigScreenModel model)
	{
			// Any ConfigScreenModel that is not a NetworkPTPModel makes this cast throw
			// ClassCastException before any visibility is changed.
			this.model = (NetworkPTPModel)model;
			// l_conn and l_ip share grid cell (0,1) in jPanel4, as do l_linkBw and v_ip, so
			// visibility decides which pair shows. In this branch l_conn and l_linkBw end up
			// hidden, so only the IP row shows.
			if(config != NodeConfig.CO){
				l_conn.setVisible(true);
				l_linkBw.setVisible(false);

				l_Session.setVisible(false);
				v_Session.setVisible(false);
				jPanel2.setVisible(false);
				l_Rev.setVisible(false);
				v_Rev.setVisible(false);
				l_conn.setVisible(false);
                                
				l_ip.setVisible(true);
				v_ip.setVisible(true);
			
			}
			else {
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
			// Link state is applied immediately so the labels reflect wizard mode and reachability
			// before the first refreshFromModel.
			setLinksStatus();
	}

	public void refreshFromModel()
	{
			if (this.model == null)
					return;

			// A hidden panel skips the whole refresh, so after it is shown again its contents stay
			// as they were until the next refreshFromModel call.
			if (!isVisible())
					return;

			// Action commands and tooltips come first, then link status, then setData, which
			// overrides the session and title linking chosen by setLinksStatus.
			setLinksActionCommand();
			setToolTipTexts();
			setLinksStatus();
			setData();
	}

    public void setLinksStatus ()
    {
        // Every link label is switched off while the top frame is in wizard mode; reachability
        // plays no part for the labels set in this first group.
        boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
        l_Alarms.setLinkingEnabled(isLink);
        this.l_Session.setLinkingEnabled(isLink);
        this.l_Rev.setLinkingEnabled(isLink);
        this.l_Eqpt.setLinkingEnabled(isLink);
		this.l_EthPorts.setLinkingEnabled(isLink);
        this.l_Modems.setLinkingEnabled(isLink);
		this.l_conn.setLinkingEnabled(isLink);
        if (this.model != null)
        {
            // Session and title links also need the node to be reachable. setData later sets
            // both links again from the accessibility flag and wizard mode.
            this.l_Session.setLinkingEnabled(isLink&&this.model.isNodeAccessible(this.config));
            this.l_TitleTid.setLinkingEnabled(isLink&&this.model.isNodeAccessible(this.config));
        }
        else
        {
            this.l_Session.setLinkingEnabled(false);
            this.l_TitleTid.setLinkingEnabled(false);
        }
    }




	private void setLinksActionCommand()
	{
			// When the node is not accessible nothing here runs, so each label keeps the action
			// command it already had.
			if (this.model.isNodeAccessible(this.config))
			{
					// Each command is this prefix plus a fully qualified model class name, for
					// example navigate:attached:com.zalvaLix.pcgui.model.config.AlarmsModel for
					// the alarms link.
					String prefix = "navigate:attached:";
					if (this.config == NodeConfig.CO)
							this.l_TitleTid.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.SystemModel");
					else
                    {
                        // The CPE title links to the detected CPE only when a logged-in session to it exists
                        if ((NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()) != null)&&
                            (NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp()).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel())
                           )
                        {
		                    
		                    // The command is navigateToLink: followed by the IP of the detected
		                    // CPE found through the CO's first HSL index, the same address checked
		                    // in the condition above.
		                    String navigateTo = "navigateToLink:"+model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
		                    this.l_TitleTid.setActionCommand(navigateTo);
                        }
                        else
                            this.l_TitleTid.setActionCommand(null);
                    }
                    // The alarms, session, equipment, revision, Ethernet port, modem and
                    // connection commands are set the same way for both node sides.
                    this.l_Alarms.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.AlarmsModel");
                    this.l_Session.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.MgmtInterfacesModel");
					this.l_Eqpt.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.EQPTListModel");
					// Nodes that support repeater software download open SWReleaseMainModel from
					// the revision link; the rest open SWReleaseModel.
					if(this.model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
					{
							this.l_Rev.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.SWReleaseMainModel");
					}
					else
					{
							this.l_Rev.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.SWReleaseModel");
					}
					this.l_EthPorts.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.EthernetPortListModel");
                    this.l_Modems.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.MLPListModel");
					this.l_conn.setActionCommand(prefix+"com.zalvaLix.pcgui.model.config.ConnectionsModel");
			}
	}

	private void setToolTipTexts()
	{
			String tid = this.model.getTID(this.config);
			// MessageFormat fills {0} with the node config and {1} with its TID from these two
			// arguments.
			Object[] CoParam = {this.config, tid};
			// CPE-side tooltips get a single argument, the text of the CPE with index 1, whatever
			// TID the model reports.
			Object[] CpeParam = {EQPTAid.CPE(1).toString()};
			if (this.config == NodeConfig.CO)
			{
					this.l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), CoParam));
					this.l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), CoParam));
                    this.l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), CoParam));
			}
			else
			{
					this.l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"), CpeParam));
					this.l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPESWRelease"),CpeParam));
                    this.l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPEModems"), CpeParam));
					// The connection tooltip is set only for the CPE side; on a CO panel l_conn
					// keeps no tooltip from this method.
					this.l_conn.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConn"),CpeParam));
			}
			// These four tooltips use CoParam on both node sides, so a CPE panel also formats them
			// with its config and TID.
			this.l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), CoParam));
			this.l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), CoParam));
			this.l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), CoParam));
			this.l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), CoParam));
	}



    public void setVersionSupport(MLSupport ver)
	{
        // Both Ethernet port labels take the support level from MLSupport, replacing the level 1
        // set in the constructor.
        this.l_EthPorts.setSupport(ver.getEthernetSupport());
        this.v_EthPorts.setSupport(ver.getEthernetSupport());
		// The port link label is shown only when the reported Ethernet support level equals 3; any
		// other level hides it while v_EthPorts stays as it is.
		this.l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
    }

	private void setData()
	{
			boolean accessible = this.model.isNodeAccessible(this.config);

			// Only this call enables the look from setData; it is not switched back off here, so a
			// later unreachable state keeps the enabled borders and colours.
			if (accessible || this.model.isHSLUp())
					setAllDataEnabled(true);
			
			// Per-label enabled states follow accessibility alone: with the HSL up but the node
			// unreachable, the panel looks enabled while these labels are disabled.
			this.l_Alarms.setEnabled(accessible);
			this.l_Model.setEnabled(accessible);
			this.l_ip.setEnabled(accessible);
			this.v_ip.setEnabled(accessible);
			this.l_Rev.setEnabled(accessible);
			this.l_Eqpt.setEnabled(accessible);
			this.l_EthPorts.setEnabled(accessible);
            this.l_Modems.setEnabled(accessible);
			this.l_Session.setEnabled(accessible);
            this.l_EthPorts.setEnabled(accessible);
			this.l_Session.setLinkingEnabled(accessible && !this.model.getNetworkElement().getTopFrame().isWizardMode());
			this.l_conn.setEnabled(accessible);

			// An unreachable node shows an empty title, and its title link is off whatever the
			// wizard mode.
			this.l_TitleTid.setText(accessible? MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), this.model.getTID(this.config)):"");
			this.l_TitleTid.setLinkingEnabled(accessible && !this.model.getNetworkElement().getTopFrame().isWizardMode());
			// A physical session description appears only on the CO panel when the CO is the
			// locally attached node; any other case reports a connection through the HSL.
			if ((this.model.getLocalNodeConfig() == this.config) && (this.config == NodeConfig.CO))
			{
					String session;
					// Serial sessions show the baud rate, while SSH and plain TCP sessions show
					// the attached IP, each through its own format string.
					if (this.model.isSerialConnection())
							session = java.text.MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"),this.model.getBoudRate());
					else if (this.model.isSSHConnection())
							session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), this.model.getAttachedIP());
					else
							session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"), this.model.getAttachedIP());
					this.v_Session.setText(session);
			}
			else
					this.v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
			this.v_Model.setText(GlobalResources.getLocalString(this.model.getModel(this.config)));
			// The IP value is written only for the CPE side, matching setModelObject, which shows
			// the IP row only when the config is not CO.
			if(this.config == NodeConfig.CPE) this.v_ip.setText(model.getCpeIp());
			this.v_Rev.setText(this.model.getRevision(this.config));
			// Equipment, port and modem values are computed only for an accessible CO.
			if (accessible && (this.config==NodeConfig.CO))
			{
					int mlus = this.model.getMLUEnabled(this.config);
					boolean mluprot = this.model.isMLUProtectionON(this.config);
					boolean sduprot = this.model.isSDUProtectionON(this.config);
					String mlusubstr;
					// With MLU protection on, one enabled MLU is left out of the count: 3 enabled
					// with protection formats 2, and 3 without protection formats 3.
					if (mluprot)
							mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"),new Integer(mlus-1));
					else
							mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"),new Integer(mlus));
					String sdusubstr;
					if (sduprot)
							sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
					else
							sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
					NEModel neModel = this.model.getModel(this.config);
					// These listed models show one fixed equipment string instead of the SDU and
					// MLU summary.
					if ((neModel == NEModel.ML51) || (neModel == NEModel.ML52) ||
							(neModel == NEModel.ML52N) ||(neModel == NEModel.ML54N) || (neModel == NEModel.ML58N) ||
							(neModel == NEModel.ML54C) || (neModel == NEModel.ML58C)
							)
					{
                            this.v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
					}
					else
                        {
                            // With mlus 0 only the SDU text shows; with mlus 2 and no protection
                            // the text is the SDU part, a comma and space, then the MLU part
                            // formatted with 2.
                            this.v_Eqpt.setText(sdusubstr + (mlus == 0 ? "" : (", " + mlusubstr)));
                        }
                    int count = model.getEthPortCount(config);
					// Any count of zero or below shows the localised ZeroValue string instead of a
					// number; the same rule is applied to the modem count.
					this.v_EthPorts.setText(count >0? (String.valueOf(count)):GlobalResources.getLocalString("ZeroValue"));
                    count = model.getMLPEnabled(config);
                    this.v_Modems.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));
			}
			else if ((accessible) && (this.config == NodeConfig.CPE))
			{
			}
			else
			{
					// Runs after the session text was set above, so an unreachable node ends with
					// an empty session value as well.
					this.v_Eqpt.setText("");
					this.v_EthPorts.setText("");
 					this.v_Modems.setText("");
					this.l_linkBw.setText("");
					this.v_Session.setText("");
			}
	}

	/**
	 * Drives the shared enabled or disabled look: the NetworkPTPView helpers walk this panel's
	 * field and action labels, and the borders and title colours come from NetworkView.
	 */
	private void setAllDataEnabled(boolean enabled)
	{
			NetworkPTPView.setAllFieldLabelsEnabled(enabled, this);
			NetworkPTPView.setAllActionLabelsEnabled(enabled, this);
			// jPanel2 to jPanel6 all switch between the same pair of enabled and disabled borders.
			this.jPanel2.setBorder(enabled?NetworkView.borderEnabled:NetworkView.borderDisabled);
			this.jPanel3.setBorder(enabled?NetworkView.borderEnabled:NetworkView.borderDisabled);
			this.jPanel4.setBorder(enabled?NetworkView.borderEnabled:NetworkView.borderDisabled);
			this.jPanel5.setBorder(enabled?NetworkView.borderEnabled:NetworkView.borderDisabled);
			this.jPanel6.setBorder(enabled?NetworkView.borderEnabled:NetworkView.borderDisabled);
			this.l_TitleTid.setForeground(enabled?NetworkView.fgTitleEnabled:NetworkView.fgTitleDisabled);
			this.jPanel1.setBackground(enabled?NetworkView.bgTitleEnabled:NetworkView.bgTitleDisabled);
			// Only the disabled state hands an empty string to every value label; enabling leaves
			// the values for setData to fill.
			if (!enabled)
					NetworkPTPView.setAllValueLabelsText("", this);
	}

    /**
     * Builds the fixed layout; the only field it leaves for later is the choice of visible rows,
     * which setModelObject makes per node side.
     */
    void jbInit() throws Exception
    {
			FieldLabel l_Login = new FieldLabel();

			GridBagLayout gridBagLayout = new GridBagLayout();

			ValueLabel v_Login = new ValueLabel();
			JPanel p_Alarms = new JPanel();
			BorderLayout borderLayout1 = new BorderLayout();
			// One GridBagLayout instance is set on this panel and on jPanel2 to jPanel6, and each
			// component is added with its own constraints.
			this.setLayout(gridBagLayout);
			this.jPanel2.setLayout(gridBagLayout);
			this.jPanel3.setLayout(gridBagLayout);
			this.jPanel4.setLayout(gridBagLayout);
			this.jPanel5.setLayout(gridBagLayout);
			this.jPanel6.setLayout(gridBagLayout);
			this.l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
			// Minimum and preferred size are both 188 by 235, so the card does not shrink below
			// that when its parent lays it out.
			this.setMinimumSize(new Dimension(188, 235));
			this.setPreferredSize(new Dimension(188, 235));
			this.setOpaque(false);
			this.jPanel2.setOpaque(false);
			this.jPanel3.setOpaque(false);
			this.jPanel4.setOpaque(false);
			this.jPanel5.setOpaque(false);
			this.jPanel6.setOpaque(false);
	        this.v_ip.setToolTipText("");
        	this.v_ip.setText(" ---");

			// The title row has an ipady of -8, which makes it 8 pixels shorter than the title
			// panel's own preferred height.
			this.add(this.jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -8));
			this.add(this.jPanel6,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			this.add(this.jPanel2,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			// jPanel4 is the only row here with vertical weight 1.0, so it takes any extra height,
			// and its NORTH anchor keeps its rows at the top.
			this.add(this.jPanel4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// jPanel1 keeps the default layout of a JPanel, so the title label needs no
			// constraints.
			this.jPanel1.add(this.l_TitleTid, null);
			// jPanel4 puts the session pair in row 0 and the connection or IP pair in row 1, with
			// labels in column 0 and values in column 1.
			this.jPanel4.add(this.l_Session, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        	this.jPanel4.add(this.v_Session, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
			this.jPanel4.add(this.l_conn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	        this.jPanel4.add(this.l_linkBw, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), 0, 0));

            this.jPanel4.add(this.l_ip, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	        this.jPanel4.add(this.v_ip, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
			// jPanel6 holds the model pair in row 0 and the revision pair in row 1.
			this.jPanel6.add(this.l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	        this.jPanel6.add(this.v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	        this.jPanel6.add(this.l_Rev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.jPanel6.add(this.v_Rev, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
			this.jPanel5.add(this.l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.jPanel5.add(this.v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));


			this.jPanel2.add(this.l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.jPanel2.add(this.v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

            this.jPanel3.setMinimumSize(new Dimension(48, 55));
            this.jPanel3.setPreferredSize(new Dimension(48, 55));
			this.jPanel1.setPreferredSize(new Dimension(27, 25));
			// Field and link labels are fixed at 62 pixels wide so that the value column lines up
			// across the rows.
			this.l_Modems.setMaximumSize(new Dimension(62, 21));
			this.l_Modems.setMinimumSize(new Dimension(62, 21));
			this.l_Modems.setPreferredSize(new Dimension(62, 21));

            this.l_ip.setMaximumSize(new Dimension(62, 15));
            this.l_ip.setMinimumSize(new Dimension(62, 15));
            this.l_ip.setPreferredSize(new Dimension(62, 15));

			this.l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));

            this.l_ip.setText("IP:");
			// Value labels start with "---"; setData or the disabled state replaces this text
			// later.
			this.v_Modems.setText("---");

			this.l_Eqpt.setMaximumSize(new Dimension(62, 21));
			this.l_Eqpt.setMinimumSize(new Dimension(62, 21));
			this.l_Eqpt.setPreferredSize(new Dimension(62, 21));
			this.l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));

			this.v_Eqpt.setText("---");
			this.l_conn.setText(GlobalResources.getLocalString("NetworkView.Label.Connection"));

			this.l_Session.setMaximumSize(new Dimension(62, 21));
			this.l_Session.setMinimumSize(new Dimension(62, 21));
			this.l_Session.setPreferredSize(new Dimension(62, 15));
			this.l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));

		    this.v_Session.setText("---");
			this.l_conn.setMaximumSize(new Dimension(62, 21));
			this.l_conn.setMinimumSize(new Dimension(62, 21));
			this.l_conn.setPreferredSize(new Dimension(62, 15));
			this.l_linkBw.setText("---");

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


			this.l_Model.setMaximumSize(new Dimension(62, 15));
			this.l_Model.setMinimumSize(new Dimension(62, 15));
	        this.l_Model.setPreferredSize(new Dimension(62, 15));
			this.l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));

			this.v_Model.setText("---");
			this.l_Rev.setMaximumSize(new Dimension(62, 21));
			this.l_Rev.setMinimumSize(new Dimension(62, 21));
	        this.l_Rev.setPreferredSize(new Dimension(62, 21));
			this.l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));

			this.v_Rev.setText("---");
			this.l_EthPorts.setMaximumSize(new Dimension(62, 21));
			this.l_EthPorts.setMinimumSize(new Dimension(62, 21));
	        this.l_EthPorts.setPreferredSize(new Dimension(62, 21));
			this.l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));

			this.v_EthPorts.setText("---");
    }
}
