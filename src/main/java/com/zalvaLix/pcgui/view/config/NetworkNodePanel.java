/*
 * Swing panel that shows a summary card for one network node: title, TID, model, SDU role,
 * revision, equipment, modems, repeater, CPE count, login and physical connection. The constructor
 * builds the layout in jbInit and then greys everything out with all values cleared.
 * setModelObject stores the NetworkModel and sets link state. refreshFromModel then sets
 * navigation commands, tooltips, link state and the displayed values. setVersionSupport hides or
 * shows rows by feature level. The model must be set before refreshFromModel or setLinksStatus
 * run, because both use it without a null check.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.ActionLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LinkLabel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkNodePanel extends JPanel
{
	/**
	 * Sub-panels: jPanel1 holds the title and gets a background colour by enabled state, jPanel6
	 * the identity rows, jPanel3 equipment, jPanel2 modems and repeater, jPanel5 the CPE row, and
	 * jPanel4 the connection rows.
	 */
	private final JPanel jPanel1 =  new JPanel();
	private final JPanel jPanel2 =  new JPanel();
	private final JPanel jPanel3 =  new JPanel();
	private final JPanel jPanel4 =  new JPanel();
    private final JPanel jPanel5 =  new JPanel();
    private final JPanel jPanel6 =  new JPanel();

	/**
	 * Title label; setLinksStatus may enable its link, but every setData run turns linking off
	 * again.
	 */
	private final ActionLabel          l_TitleTid      = new ActionLabel();

	private final LinkLabel     l_SessionSDU      = new LinkLabel();
    private final ValueLabel    v_SessionSDU      = new ValueLabel();
    
    /**
     * Second connection row, shown only when the model is in SDU mode and the node is accessible.
     */
    private final LinkLabel l_SessionDetSDU = new LinkLabel();
    private final ValueLabel v_SessionDetSDU = new ValueLabel();

    private final ValueLabel    v_Login           = new ValueLabel();
    private final LinkLabel     l_Alarms          = new LinkLabel();
    
	private final FieldLabel    l_Model           = new FieldLabel();
	private final ValueLabel    v_Model           = new ValueLabel();

    private final FieldLabel    l_Sdu             = new FieldLabel();
	private final ValueLabel    v_Sdu             = new ValueLabel();

    private final LinkLabel     l_Rev             = new LinkLabel();
	private final ValueLabel    v_Rev             = new ValueLabel();

	private final LinkLabel     l_Eqpt            = new LinkLabel();
	private final ValueLabel    v_Eqpt            = new ValueLabel();
	
    private final LinkLabel     l_Modems          = new LinkLabel();
	private final ValueLabel    v_Modems          = new ValueLabel();

	private final LinkLabel     l_Repeater        = new LinkLabel();
	private final ValueLabel    v_Repeater        = new ValueLabel();

	private final LinkLabel     l_EthPorts        = new LinkLabel();
	private final ValueLabel    v_EthPorts        = new ValueLabel();

    private final ValueLabel    v_Tid             = new ValueLabel();

    /**
     * Null until setModelObject is called.
     */
    private NetworkModel        model;


    /**
     * Node this panel describes; it is compared by reference with model.getLocalNodeConfig() to
     * decide between attached and peer.
     */
    private final NodeConfig nodeConfig;

    /**
     * CPE row; setData fills its value with the same Ethernet port count used for v_EthPorts.
     */
    private final FieldLabel    l_CPES            = new FieldLabel();
    private final ValueLabel    v_CPES            = new ValueLabel();
    
	/**
	 * If jbInit throws, the trace is printed and construction goes on, so the panel can end up
	 * partly built. It then starts disabled with Ethernet support at level 1 until
	 * setVersionSupport gives the real level.
	 */
	public NetworkNodePanel(NodeConfig nodeConfig) {
		this.nodeConfig = nodeConfig;
    	try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        setAllDataEnabled(false);
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
	}

	/**
	 * The cast throws ClassCastException for any other ConfigScreenModel subtype.
	 */
	public void setModelObject(ConfigScreenModel model) {
        this.model = (NetworkModel)model;
        setLinksStatus();
	}

    /**
     * SDU mode hides the detected-port rows first; setData shows them again only when the node is
     * accessible. setData runs last so its title link override wins over setLinksStatus.
     */
    public void refreshFromModel()
    {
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
	 * With no top frame this returns early and leaves each link's previous state as it was.
	 */
	public void setLinksStatus()
    {
       if (model.getNetworkElement().getTopFrame() == null)
           return;

        // Links are live only outside wizard mode.
        boolean    isLink = ! (model.getNetworkElement().getTopFrame().isWizardMode());

        l_Alarms.setLinkingEnabled(isLink);
        l_Rev.setLinkingEnabled(isLink);
        l_Eqpt.setLinkingEnabled(isLink);
		l_EthPorts.setLinkingEnabled(isLink);
		l_Modems.setLinkingEnabled(isLink);
        l_Repeater.setLinkingEnabled(isLink);

        // Connection and title links also need the node to be accessible, so an HSL-only node
        // shows them without navigation.
        l_SessionSDU.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
        l_SessionDetSDU.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
        
        l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
    }

    /**
     * Set action command for all ActionLabels according to locallity.
     * Note that ActionLabels status is derived from the Frame wizard state, 
     * not the own status
     */
    private void setLinksActionCommand() {
        
        // When the node is not accessible, the action commands keep whatever they held before.
        if (model.isNodeAccessible(nodeConfig)) {
            // Example: for the local node the title command becomes
            // "navigate:attached:com.zalvaLix.pcgui.model.config.SystemModel"; for any other node
            // "attached" becomes "peer".
            String prefix = "navigate:" + (model.getLocalNodeConfig() == nodeConfig ? "attached" : "peer") + ":";
            
            l_TitleTid.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.SystemModel");
            
            l_Alarms.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.AlarmsModel");           
            l_Eqpt.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.EQPTListModel");
            // The revision link goes to the main release screen when the element supports repeater
            // software download, and to the plain release screen otherwise.
            if(model.getMetaLightNE().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
            l_Rev.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.SWReleaseMainModel");
            else
            l_Rev.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.SWReleaseModel");
            l_EthPorts.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.EthernetPortListModel");
            l_Modems.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.MLPListModel");
            l_SessionSDU.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.MgmtInterfacesModel");
            l_SessionDetSDU.setActionCommand(prefix + "com.zalvaLix.pcgui.model.config.MgmtInterfacesModel");
            l_Repeater.setActionCommand(prefix  + "com.zalvaLix.pcgui.model.config.HSLListModel");
        }
    }


    /**
     * Each tooltip pattern gets {0} as the NodeConfig, formatted through its string form, and {1}
     * as the node's TID.
     */
    private void setToolTipTexts() {
        String tid = model.getTID(nodeConfig);
        Object[] param = new Object[] {nodeConfig, tid};
        
        l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param));
        l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), param));
        l_SessionSDU.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
        l_SessionDetSDU.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
        l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), param));
        l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), param));
        l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), param));
        l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), param));
  }


	/**
	 * Feature levels come from MLSupport. Only level 3 makes the Ethernet label visible;
	 * v_EthPorts keeps its visibility.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_EthPorts.setSupport(ver.getEthernetSupport());
		v_EthPorts.setSupport(ver.getEthernetSupport());
		
		l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
		
		// CPES view is always supported.
		l_CPES.setSupport(3);
        v_CPES.setSupport(3);
        
        // The equipment sub-panel is hidden when card support is exactly 3.
        boolean supportcards =  ver.getMlxxCardSupport() != 3; 
		jPanel3.setVisible(supportcards);
		
		// The repeater row is hidden here. setData ANDs repeater visibility with its current
		// value, so after this call it stays hidden.
		l_Repeater.setVisible(false);
		v_Repeater.setVisible(false);
		
	}

/**
 * Three outcomes. If the node is neither accessible nor reachable over HSL, everything is cleared
 * and disabled. If it is reachable only over HSL, data is shown but the labels are dimmed. If it
 * is accessible, everything is fully enabled.
 */
private void setData() {
    boolean accessible = model.isNodeAccessible(nodeConfig); 
    if (! accessible && ! model.isHSLUp()) {
        setAllDataEnabled(false);
        return;
    } else {
        // Enable the whole panel first, then dim each label one by one according to accessibility.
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
    }
    
    // The title text depends on SDU mode only, not on the node.
    l_TitleTid.setText(model.isSDU() ? 
        GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe.sdu") :
            GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe"));
    
    // The same formatted TID is used as both text and tooltip.
    v_Tid.setText(MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.NETitleFormat"),
            model.getTID(nodeConfig)));
    v_Tid.setToolTipText(MessageFormat.format(
            GlobalResources.getLocalString("NetworkView.NETitleFormat"),
            model.getTID(nodeConfig)));
    
	// Title linking is always off after a data refresh, whatever setLinksStatus decided.
	l_TitleTid.setLinkingEnabled(false);
	
    // Remote access shows the key of the paired element's network element. Direct access shows
    // transport details for the local node only; other nodes show the via-HSL text.
    if (model.getMetaLightNE().isRemoteAccess()) {
        String session = MessageFormat.format(
                GlobalResources.getLocalString("NetworkView.Value.PhyConnRemote"),
                model.getMetaLightNE().getPair().getNetworkElement().getKey());
        v_SessionSDU.setText(session);
    } else {
        // Direct Access.
        if (model.getLocalNodeConfig() == nodeConfig) {
            String session;
            // Serial shows the baud rate, SSH the attached IP, and everything else is treated as
            // TCP with the attached IP.
            if (model.isSerialConnection()) {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"),
                        model.getBoudRate());
                
            } else if (model.isSSHConnection()) {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"),
                        model.getAttachedIP());
            } else {
                // TCP
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"),
                        model.getAttachedIP());
                // In SDU mode the detected port also gets a TCP line, formatted with an empty
                // string when no detected IP is known.
                if (model.isSDU()) {
                    //Secondary (detected) port has TCP port as well. 
                    String sessionSDU = MessageFormat.format(
                            GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"),
                            model.getDetectedIP() != null ? model.getDetectedIP() : "");
                    
                    v_SessionDetSDU.setText(sessionSDU);
                }
                
            }
            v_SessionSDU.setText(session);
        } else {
            // Connection via HSL:
            v_SessionSDU.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
        }
    }

    // User and privilege fill {0} and {1} only when the node is accessible; otherwise a fixed
    // no-login text is shown.
    v_Login.setText(accessible ? 
            MessageFormat.format(
                    GlobalResources.getLocalString("NetworkView.Value.UserFormat"),
                    model.getUser(nodeConfig),
                    model.getUserPrivilege(nodeConfig)):
            GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));

    // The model value returned by the NetworkModel is used as a resource key, not shown as it is.
    v_Model.setText(GlobalResources.getLocalString(model.getModel(nodeConfig)));

	// hasSDU true gives the slave text; false gives the master text.
	v_Sdu.setText(model.hasSDU(nodeConfig) ? GlobalResources.getLocalString("DetectedSDU.Slave") : GlobalResources.getLocalString("DetectedSDU.Master"));

	v_Rev.setText(model.getRevision(nodeConfig));
	
    // Counts and equipment are filled only for accessible nodes. An HSL-only node goes to the else
    // branch and gets blanks.
    if (accessible) {
        int mlus = model.getMLUEnabled(nodeConfig);
        boolean mluprot = model.isMLUProtectionON(nodeConfig);
        boolean sduprot = model.isSDUProtectionON(nodeConfig);
            
            // SDU role and detected-connection rows follow SDU mode on each refresh.
            v_Sdu.setVisible(model.isSDU());
            l_Sdu.setVisible(model.isSDU());
            
            l_SessionDetSDU.setVisible(model.isSDU());
            v_SessionDetSDU.setVisible(model.isSDU());
            
            
            String mlusubstr;
            // With MLU protection on, the shown count is one less than the enabled count. For
            // example, 3 enabled units display as 2 under the protected format.
            if (mluprot) {
                mlusubstr = 
                    MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"),
                                         new Integer(mlus-1));
                
            } else {
                mlusubstr = 
                    MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"),
                                         new Integer(mlus));
                
            }
            String sdusubstr;
            if (sduprot) {
                sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
            } else {
                sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
            }


            // Example: mlus 0 gives only the SDU text. mlus 2 without protection gives the SDU
            // text, ", " and the no-protection MLU text formatted with 2.
            v_Eqpt.setText(sdusubstr + (mlus == 0 ? "" : ", " + mlusubstr));

            int count = model.getEthPortCount(nodeConfig);
            // Zero or a negative count shows the localised zero text instead of a number.
            v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString ("ZeroValue"));
            
            v_CPES.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString ("ZeroValue"));

            // count is reused here for the number of enabled MLP modems.
            count = model.getMLPEnabled(nodeConfig);
            v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString ("ZeroValue"));
            
            // The label's visibility is read from v_Repeater after this line updates it, so label
            // and value always match.
            v_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());
            l_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());
            // Only with CO-fed repeater support, on a CO site: a non-repeater shows the NO value,
            // and a repeater shows the localised name of its CoFedrepn value. When that value is
            // null, the previous text stays.
            if(model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)){            
            	if(model.isSiteCo()) {
            		if(!model.isRepeater()) {
            		v_Repeater.setText(GlobalResources.getLocalString(COfedRepeatersType.NO));
            		}
            		else if(model.getCoFedrepn() != null){
            			v_Repeater.setText(GlobalResources.getLocalString(COfedRepeatersType.valueOf(model.getCoFedrepn())));
            		}
            	}
            	else{
            		// Not a CO site, so the repeater value is hidden.
            		v_Repeater.setVisible(false);
            		v_Repeater.setVisible(false);
            	}
            }
            else{
            // Without CO-fed support, the text is a plain yes or no from isRepeater.
            v_Repeater.setText(model.isRepeater() ? GlobalResources.getLocalString("HSLListView.Repeater.Yes") : GlobalResources.getLocalString("HSLListView.Repeater.No"));
            }
    } else {
        // Only these three values are blanked here; v_CPES and v_Repeater keep their earlier text.
        v_Eqpt.setText("");
        v_EthPorts.setText("");
        v_Modems.setText("");
    }
    
    // In SDU mode the two connection labels are swapped: a node with an SDU gets the non-master
    // label on its first row and the master label on the detected row.
    if (model.isSDU()) {
      l_SessionSDU.setText(model.hasSDU(nodeConfig) ? 
              GlobalResources.getLocalString("NetworkView.Label.PhyConnection.NonMaster") :
                  GlobalResources.getLocalString("NetworkView.Label.PhyConnection.Master"));
      l_SessionDetSDU.setText(model.hasSDU(nodeConfig) ?
              GlobalResources.getLocalString("NetworkView.Label.PhyConnection.Master") :
                  GlobalResources.getLocalString("NetworkView.Label.PhyConnection.NonMaster"));

    } else {
      l_SessionSDU.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
      
    }

}


    /**
     * The NetworkView helpers walk this panel's labels. Value texts are cleared only when
     * disabling; enabling leaves them for setData to fill.
     */
    private void setAllDataEnabled(boolean enabled) {
        NetworkView.setAllFieldLabelsEnabled(enabled, this);
        NetworkView.setAllActionLabelsEnabled(enabled, this);
        
        jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);

        l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
        
        if (! enabled) {
        	NetworkView.setAllValueLabelsText("", this);
        } 
    }
    
	/**
	 * One GridBagLayout instance serves this panel and five sub-panels. This works because
	 * GridBagLayout stores constraints per component.
	 */
	void jbInit() throws Exception
	{
		GridBagLayout     gridBagLayout          = new GridBagLayout();
		FieldLabel       l_Login           = new FieldLabel();
		JPanel            p_Alarms			= new JPanel();
		BorderLayout      borderLayout1          = new BorderLayout();
		FieldLabel       l_Tid             = new FieldLabel();
		this.setLayout(gridBagLayout);
		jPanel2.setLayout(gridBagLayout);
		jPanel3.setLayout(gridBagLayout);
		jPanel4.setLayout(gridBagLayout);
        jPanel5.setLayout(gridBagLayout);
        jPanel6.setLayout(gridBagLayout);

        l_Tid.setText(GlobalResources.getLocalString("NetworkNodePanel.Tid"));
		
		l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
		
		
		// Minimum and preferred size are fixed at 210 by 260.
		this.setMinimumSize(new Dimension(210, 260));
		this.setPreferredSize(new Dimension(210, 260));
		this.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel4.setOpaque(false);

        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);

        
        l_CPES.setMaximumSize(new Dimension(62, 21));
        l_CPES.setMinimumSize(new Dimension(62, 21));
        l_CPES.setPreferredSize(new Dimension(62, 21));
        l_CPES.setText(GlobalResources.getLocalString("NetworkView.Label.CPES"));
        
        v_CPES.setText("---");
		
		
		// Rows of the outer grid: 0 title, 1 identity, 2 equipment, 3 modems and repeater, 4 CPE,
		// 5 connection. The last row has a 32-pixel bottom inset.
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		
		this.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel5, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel5.add(l_CPES, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        
		this.add(jPanel4, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
		,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 32, 0), 0, 0));
		// jPanel1 keeps its default layout, so the title label needs no constraints object.
		jPanel1.add(l_TitleTid, null);
		
        // Label columns get ipadx 14 and weight 0. Value columns get weightx 1.0, so they take up
        // any extra width.
        jPanel6.add(l_Tid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));

        jPanel6.add(v_Tid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		jPanel6.add(l_Model, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		jPanel6.add(v_Model, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        jPanel6.add(l_Sdu, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		jPanel6.add(v_Sdu, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        jPanel6.add(l_Rev, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		jPanel6.add(v_Rev, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));


		jPanel3.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		jPanel3.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

		jPanel2.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		jPanel2.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_Repeater, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
		jPanel2.add(v_Repeater, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));


		
		// A height of 25 sets the title bar height; its width is stretched by the horizontal fill
		// at row 0.
		jPanel1.setPreferredSize(new Dimension(27, 25));
		
        // Labels have a fixed width of 62. Values show "---" until the first setData.
        l_Modems.setMaximumSize(new Dimension(62, 19));
		l_Modems.setMinimumSize(new Dimension(62, 19));
		l_Modems.setPreferredSize(new Dimension(62, 19));
		l_Modems.setText(GlobalResources.getLocalString ("NetworkView.Label.Modems"));
        v_Modems.setText("---");

		l_Eqpt.setMaximumSize(new Dimension(62, 19));
		l_Eqpt.setMinimumSize(new Dimension(62, 19));
		l_Eqpt.setPreferredSize(new Dimension(62, 19));
		l_Eqpt.setText(GlobalResources.getLocalString ("NetworkView.Label.Eqpt"));
        v_Eqpt.setText("---");
        
        l_Repeater.setMaximumSize(new Dimension(62, 19));
		l_Repeater.setMinimumSize(new Dimension(62, 19));
		l_Repeater.setPreferredSize(new Dimension(62, 19));
		l_Repeater.setText(GlobalResources.getLocalString ("NetworkView.Label.Repeater"));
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
		l_Alarms.setText(GlobalResources.getLocalString ("NetworkView.Label.Alarms"));

		p_Alarms.setOpaque(false);
		p_Alarms.setLayout(borderLayout1);

		l_Model.setMaximumSize(new Dimension(62, 15));
		l_Model.setMinimumSize(new Dimension(62, 15));
		l_Model.setPreferredSize(new Dimension(62, 15));
		l_Model.setText(GlobalResources.getLocalString ("NetworkView.Label.Model"));
		v_Model.setText("---");

		l_Sdu.setMaximumSize(new Dimension(62, 15));
		l_Sdu.setMinimumSize(new Dimension(62, 15));
		l_Sdu.setPreferredSize(new Dimension(62, 15));
		l_Sdu.setText(GlobalResources.getLocalString ("NetworkView.Label.Sdu"));
		v_Sdu.setText("---");

        l_Rev.setMaximumSize(new Dimension(62, 19));
		l_Rev.setMinimumSize(new Dimension(62, 19));
		l_Rev.setPreferredSize(new Dimension(62, 19));
		l_Rev.setText(GlobalResources.getLocalString ("NetworkView.Label.Revision"));
		v_Rev.setText("---");


		l_EthPorts.setMaximumSize(new Dimension(62, 19));
		l_EthPorts.setMinimumSize(new Dimension(62, 19));
		l_EthPorts.setPreferredSize(new Dimension(62, 19));
		l_EthPorts.setText(GlobalResources.getLocalString ("NetworkView.Label.EthPorts"));
		v_EthPorts.setText("---");

		
		// Connection rows start at gridy 1 in jPanel4; the first detected row goes to gridy 2.
		jPanel4.add(l_SessionSDU, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		jPanel4.add(v_SessionSDU, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

        jPanel4.add(l_SessionDetSDU, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        jPanel4.add(v_SessionDetSDU, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
	}

	/**
	 * Puts the filter combo in column 1 of the CPE row, beside l_CPES. Each call adds another
	 * component to the same cell.
	 */
	public void addFilterCpe(DialogComboBox filter) {
	    jPanel5.add(filter, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
	}

    
}
