/*
 * Builds and refreshes a Swing summary card for one node of a point-to-point network view, with
 * the CO or CPE role fixed at construction. The card shows a title, model, revision, physical
 * session, IP address, equipment, Ethernet port and modem counts. setModelObject attaches a
 * NetworkPTPModel and chooses which rows are visible for the role. refreshFromModel then rebuilds
 * the navigation commands, tooltips, link states and values, and does nothing until a model is
 * attached. Link labels carry "navigate:attached:" commands naming a target model class. Linking
 * is turned off in wizard mode, and values stay greyed and blank until the node is accessible or
 * the HSL is up.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EQPTAid;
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

public class NetworkPTPNodePanel extends JPanel
{
  /**
   * Strip holding the title label; setAllDataEnabled switches its background between the enabled
   * and disabled title colours.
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
  private final LinkLabel l_Modems = new LinkLabel();
  private final ValueLabel v_Modems = new ValueLabel();
  private final FieldLabel l_ip = new FieldLabel();
  private final ValueLabel v_ip = new ValueLabel();
  private final LinkLabel l_EthPorts = new LinkLabel();
  private final ValueLabel v_EthPorts = new ValueLabel();
  private final LinkLabel l_conn = new LinkLabel();
  /**
   * Hidden in both branches of setModelObject and only ever set to placeholder or empty text.
   */
  private final ValueLabel l_linkBw = new ValueLabel();
  /**
   * Null until setModelObject runs; refreshFromModel and setLinksStatus check for null, while the
   * private helpers assume a model is present.
   */
  private NetworkPTPModel model;
  /**
   * Role of the node this card shows; every model lookup, tooltip choice and visibility rule is
   * keyed on it.
   */
  private final NodeConfig config;
  


  /**
   * Constructor.
   */
  public NetworkPTPNodePanel(NodeConfig config)
  {
    this.config = config;
    try
    {
      // If layout building throws, the trace is printed and construction continues, so the
      // disabled state below is applied even to a partly built card.
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    // The card starts greyed with every value label blank until setData finds the node accessible
    // or the HSL up.
    this.setAllDataEnabled(false);
    // Ethernet support defaults to level 1 until setVersionSupport supplies the real level.
    l_EthPorts.setSupport(1);
    v_EthPorts.setSupport(1);
  }

	
	
  public void setModelObject(ConfigScreenModel model)
  {
    // Any other ConfigScreenModel subtype makes this cast throw ClassCastException.
    this.model = (NetworkPTPModel) model;
    
    // For a non-CO node, l_conn ends hidden because its later setVisible(false) wins. The session,
    // revision and modem panel are hidden and only the IP row shows. A CO shows session, revision
    // and modems and hides the IP row.
    if (this.config != NodeConfig.CO)
    {
      l_conn.setVisible(true);
      l_linkBw.setVisible(false);
      l_Session.setVisible(false);
      v_Session.setVisible(false);
      this.jPanel2.setVisible(false);
      l_Rev.setVisible(false);
      v_Rev.setVisible(false);
      l_conn.setVisible(false);
      l_ip.setVisible(true);
      v_ip.setVisible(true);
    }
    else
    {
      l_conn.setVisible(false);
      l_linkBw.setVisible(false);
      l_Session.setVisible(true);
      v_Session.setVisible(true);
      this.jPanel2.setVisible(true);
      l_Rev.setVisible(true);
      v_Rev.setVisible(true);
      l_ip.setVisible(false);
      v_ip.setVisible(false);
    }
    
    // Recomputes linking straight away so the labels match wizard mode and accessibility before
    // the first refresh.
    setLinksStatus();
  }
	

  public void refreshFromModel()
  {  
    // A hidden card is skipped entirely, so it needs another refresh call after it becomes visible
    // to show current data.
    if (model == null) return;
    if (!isVisible()) return;
    setLinksActionCommand();
    setToolTipTexts();
    // setLinksStatus runs before setData because setData then sets the session and title
    // linking again from accessibility and wizard mode.
    setLinksStatus();
    setData();
  }



  public void setLinksStatus()
  {
    if (model != null)
    {
      // Every link label is enabled only outside wizard mode; this is the base rule that the next
      // lines narrow.
      boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
      l_Alarms.setLinkingEnabled(isLink);
      l_Session.setLinkingEnabled(isLink);
      l_Rev.setLinkingEnabled(isLink);
      l_Eqpt.setLinkingEnabled(isLink);
      l_EthPorts.setLinkingEnabled(isLink);
      l_Modems.setLinkingEnabled(isLink);
      l_conn.setLinkingEnabled(isLink);

      // Session and title also need the node to be accessible. For example, outside wizard mode
      // with an inaccessible node, alarms still link but session and title do not.
      l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(this.config));

      l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(this.config));
    }
    else
    {
      // Without a model, only session and title are switched off; the other labels keep whatever
      // linking state they already had.
      l_Session.setLinkingEnabled(false);
      l_TitleTid.setLinkingEnabled(false);
    }
  }
	

  private void setLinksActionCommand()
  {
	  
    // For an inaccessible node, no command is touched, so labels keep the commands from the last
    // refresh in which the node was accessible.
    if (model.isNodeAccessible(this.config))
    {
      // Each command is this prefix followed by the fully qualified class name of the screen model
      // to open.
      final String prefix = "navigate:attached:";
      
      
      // The CO title opens the system screen. For a CPE, the CO's first HSL index selects the
      // detected CPE and its IP is looked up in NeMng; only a known element at the LOGGED_IN level
      // gets a link, otherwise the command is cleared.
      if (config == NodeConfig.CO)
      {
        l_TitleTid.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.SystemModel");
      }
      else
      {	
        //cpe is attach directly by hsl
    	
    	 if((NeMng.getInstance()).getNe(model.getPair().getCO().getIDetectedCPEsList()
      			.getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp())!= null && 
    			 (NeMng.getInstance()).getNe(model.getPair().getCO().getIDetectedCPEsList()
              			.getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp())
    			 			.getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel()) {
        // The target of this link command is the detected CPE's IP itself rather than a screen
        // model class.
        String navigateTo = "navigateToLink:" + this.model.getPair().getCO().getIDetectedCPEsList()
            .getDetectedCPEByHSL(model.getPair().getCO().getIHSL(model.getPair().getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
        l_TitleTid.setActionCommand(navigateTo);
        
	    	 
    	 }
    	 else
    		 l_TitleTid.setActionCommand(null);
        
      }

      l_Alarms.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.AlarmsModel");
      l_Session.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.MgmtInterfacesModel");
      l_Eqpt.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.EQPTListModel");
      
      // Chooses the software-release screen by a support flag on the element.
      if (model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
        l_Rev.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.SWReleaseMainModel");
      } else {
        l_Rev.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.SWReleaseModel");
      }
      
      l_EthPorts.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.EthernetPortListModel");
      l_Modems.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.MLPListModel");

      l_conn.setActionCommand(prefix+"com.talnoTec.pcgui.model.config.ConnectionsModel");
    }
  }
	

  private void setToolTipTexts()
  {	
    String tid = model.getTID(this.config);
    // MessageFormat fills {0} with the node role and {1} with its TID in the CO-style texts.
    Object[] CoParam = {this.config , tid};
    // CPE texts receive a single argument, the text of CPE AID number 1.
    Object[] CpeParam = {EQPTAid.CPE(1).toString()};
    
    // Title, revision and modem tooltips depend on the role, and only a CPE sets a connection
    // tooltip; the last four tooltips always use the CO-style arguments.
    if (config == NodeConfig.CO)
    {
      l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"),CoParam));
      l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"),CoParam));
      l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"),CoParam));
    }
    else
    {	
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
	

  public void setVersionSupport(MLSupport ver)
  {
    l_EthPorts.setSupport(ver.getEthernetSupport());
    v_EthPorts.setSupport(ver.getEthernetSupport());
    // The port label shows only at support level 3; the value label's visibility is left as it is.
    l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
  }
	

  private void setData()
  {
	// Accessibility is read once and drives each enabled state, link state and branch below.
	boolean accessible = model.isNodeAccessible(this.config);
        
    // The whole card is switched on when the node is accessible or the HSL is up, but this method
    // never switches it off again. Once enabled, the card stays enabled on later refreshes while
    // the labels below follow accessibility.
    if (accessible || model.isHSLUp())
    {	
      this.setAllDataEnabled(true);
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
    
    // Repeats the session link rule from setLinksStatus, because setEnabled calls in this method
    // run after that method.
    l_Session.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());

    l_conn.setEnabled(accessible);

    // An inaccessible node shows an empty title instead of its TID.
    l_TitleTid.setText(accessible ? MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), model.getTID(this.config))
    					: "");
    l_TitleTid.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());

    // Only a CO that is also the locally attached node describes its own transport: serial with
    // baud rate, SSH or TCP with the attached IP. Every other case reports a connection through
    // the HSL.
    if ((model.getLocalNodeConfig() == this.config) && this.config == NodeConfig.CO)
    {
      String session;
      if (model.isSerialConnection())
        session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
      else if (model.isSSHConnection())
        session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
      else  //TCP connection
        session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
      
      v_Session.setText(session);
    }
    else
    {	
      v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
    }
    
    // The tooltip mirrors the session text so that long session strings can still be read in full.
    v_Session.setToolTipText(v_Session.getText());
    
    
    // The NEModel from the model is passed to the localized-string lookup to give the display
    // name.
    v_Model.setText(GlobalResources.getLocalString(model.getModel(this.config)));

    // Only a CPE fills the IP row, matching the row visibility chosen in setModelObject.
    if (this.config == NodeConfig.CPE)
    	v_ip.setText(model.getCpeIp());
    
    v_Rev.setText(model.getRevision(this.config));

    // Counts and protection details are filled only for an accessible CO.
    if (accessible && this.config == NodeConfig.CO)
    {
      int mlus = model.getMLUEnabled(this.config);
      boolean mluprot = model.isMLUProtectionON(this.config);
      boolean sduprot = model.isSDUProtectionON(this.config);

      String mlusubstr;
      // With MLU protection on, one fewer than the enabled count is shown; for example, 3 enabled
      // units with protection are formatted as 2.
      if (mluprot)
        mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), new Integer(mlus-1));
      else
        mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));
      String sdusubstr;
      if (sduprot)
        sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
      else
        sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
      
      NEModel neModel = model.getModel(this.config);
      // These ML5x models show one fixed equipment string instead of the SDU/MLU summary.
      if(neModel==NEModel.ML51 ||
    		  neModel==NEModel.ML52 ||
    		  neModel==NEModel.ML52N ||
    		  neModel==NEModel.ML54N ||
    		  neModel==NEModel.ML58N ||
    		  neModel==NEModel.ML54C ||
    		  neModel==NEModel.ML58C) {
    	  v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
      }
      else {
    	  // The MLU part is appended only when the count is non-zero; for example, 0 units gives
    	  // just the SDU text, while 2 gives the SDU text, a comma and the MLU text.
    	  v_Eqpt.setText(sdusubstr + (mlus == 0 ? ""  : ", " + mlusubstr));
      }
      
      int count;
      
      // Add Ethernet Ports
      count = model.getEthPortCount(this.config);
      // A count of zero or less shows the localized zero text instead of a number.
      v_EthPorts.setText(count > 0 ? String.valueOf(count) :
                  GlobalResources.getLocalString("ZeroValue"));

      // Add the number of MLP's.
      count = model.getMLPEnabled(this.config);
      v_Modems.setText(count > 0 ? String.valueOf(count):
                  GlobalResources.getLocalString("ZeroValue"));
    }
    else if (!accessible || this.config != NodeConfig.CPE)
    {
      // Reached for an inaccessible node, or for an accessible node that is neither CO nor CPE. An
      // accessible CPE keeps its current values, including the HSL session text, while this branch
      // blanks the session text set above.
      v_Eqpt.setText("");
      v_EthPorts.setText("");
      v_Modems.setText("");
      l_linkBw.setText("");     
      v_Session.setText("");
      v_Session.setToolTipText(v_Session.getText());
    }
  }
	

  private void setAllDataEnabled(boolean enabled)
  {
    // Static helpers on NetworkPTPView walk this card and toggle every field and action label
    // together.
    NetworkPTPView.setAllFieldLabelsEnabled(enabled, this);
    NetworkPTPView.setAllActionLabelsEnabled(enabled, this);
    jPanel2.setBorder((enabled ? NetworkView.borderEnabled: NetworkView.borderDisabled));
    jPanel3.setBorder((enabled ? NetworkView.borderEnabled: NetworkView.borderDisabled));
    jPanel4.setBorder((enabled ? NetworkView.borderEnabled: NetworkView.borderDisabled));
    jPanel5.setBorder((enabled ? NetworkView.borderEnabled: NetworkView.borderDisabled));
    jPanel6.setBorder((enabled ? NetworkView.borderEnabled: NetworkView.borderDisabled));
    l_TitleTid.setForeground((enabled ? NetworkView.fgTitleEnabled: NetworkView.fgTitleDisabled));
    jPanel1.setBackground((enabled ? NetworkView.bgTitleEnabled: NetworkView.bgTitleDisabled));
    
    // Disabling also clears every value label, which is why a freshly built card shows no
    // placeholders.
    if (!enabled)
    {
      NetworkPTPView.setAllValueLabelsText("", this);
    }
  }


  /**
   * Component initialization.
   */
  void jbInit() throws Exception
  {
	  FieldLabel l_Login = new FieldLabel();
	  // One GridBagLayout instance lays out this card and all five sub-panels; it stores
	  // constraints per component, so the grids stay separate.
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
	  // Fixed size of 188 by 235 pixels for the card.
	  setMinimumSize(new Dimension(188, 235));
	  setPreferredSize(new Dimension(188, 235));
	  setOpaque(false);
	  jPanel2.setOpaque(false);
	  jPanel3.setOpaque(false);
	  jPanel4.setOpaque(false);
	  jPanel5.setOpaque(false);
	  jPanel6.setOpaque(false);
	  v_ip.setToolTipText("");
	  // Placeholder shown until setData writes a CPE IP.
	  v_ip.setText(" ---");
	  // The card stacks the title strip, model and revision, modems, and then the session block in
	  // rows 0 to 3; the title row's negative ipady reduces its height by 8 pixels.
	  add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -8));
	  add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	  add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	  // The session block is the only row with vertical weight, so it takes any extra height.
	  add(jPanel4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
			  ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	  jPanel1.add(l_TitleTid, null);
	  jPanel4.add(l_Session, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel4.add(v_Session, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
	  jPanel4.add(l_conn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel4.add(l_linkBw, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), 0, 0));
	  // The IP pair shares row 1 with the connection and bandwidth pair; setModelObject keeps the
	  // pairs from both showing at once.
	  jPanel4.add(l_ip, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel4.add(v_ip, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel6.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel6.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel6.add(l_Rev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel6.add(v_Rev, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
	  jPanel5.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel5.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel2.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	  jPanel2.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
	  jPanel3.setMinimumSize(new Dimension(48, 55));
	  jPanel3.setPreferredSize(new Dimension(48, 55));
	  jPanel1.setPreferredSize(new Dimension(27, 25));
	  // The labels get a fixed 62-pixel width so that the value column starts at the same x
	  // position in every sub-panel.
	  l_Modems.setMaximumSize(new Dimension(62, 21));
	  l_Modems.setMinimumSize(new Dimension(62, 21));
	  l_Modems.setPreferredSize(new Dimension(62, 21));
	  l_ip.setMaximumSize(new Dimension(62, 15));
	  l_ip.setMinimumSize(new Dimension(62, 15));
	  l_ip.setPreferredSize(new Dimension(62, 15));
	  l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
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
