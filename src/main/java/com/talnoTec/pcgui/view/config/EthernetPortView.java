/*
 * Builds the Swing screen for one Ethernet port: a configuration group with a tabbed pane of
 * sub-views and a row of buttons and links, stacked above the alarms table. The constructor lays
 * out the fixed widgets through jbInit. setModelObject then creates the sub-views and adds tabs
 * according to what the model and product support, sets the navigation commands and hands the
 * model to the tabbed pane. refreshFromModel applies this screen's enable rules on top of the
 * superclass refresh, setVersionSupport shows or hides buttons by support level, and
 * initButtonsActions assigns the listener and dialogs each button opens.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.ConfigViewJTabbed;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.EthernetDialogContent;
import com.talnoTec.pcgui.view.dialog.EthernetPortHQClusterProfileDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Port screen whose alarm table is fed from the model, which is cast to AlarmsContainer in
 * setModelObject, so the model passed there must implement that interface.
 */
public class EthernetPortView extends  AlarmedConfigView{
	/**
	 * Alarm panel owned by the superclass; jbInit fetches it, and initPanelAlarms titles it and
	 * places it under the configuration group.
	 */
	private AlarmsTablePanel panelAlarms;
	/** Pane for configuration */
	ConfigViewJTabbed tabbedPaneView = new ConfigViewJTabbed(this);
	/** Pane of inventory sub view */
	private EthernetPortInventoryView invnentorylView;
	/** Pane of OAM sub view */
	private EthernetPortOAMView oamView;
	/** Pane of Rate sub view */
	private EthernetPortRateView rateView;
	/** Pane of PoE sub view */
	private EthernetPortPoEView poeView;

	/** Pane of SynchE sub view */
	private EthernetPortSSMView ssmView;
	/** Pane of VLAN-MAC sub view */
	private EthernetPortMACVLANView vlanMacView;
	/** Pane of MAC Swap/LPBK sub view */
	private EthernetPortMACSwapLPBKView swapMACLPBKView;
	/** pane of LBR/LBM sub view */
	private EthernetPortLbrMPBKView lbrLbmLpbkView;
	/** pane of HQ Cluster Profile sub view */
	private EthernetPortHQClusterProfileView qCSetProfileView;
	/**
	 * Created only when the model supports IPPROBE_PORT and the port AID has the HSL prefix;
	 * otherwise it stays null.
	 */
	private EthernetPortIPProbeView ipProbeView;
	/**
	 * Created whenever MAC_SEC is supported, but its tab is added only when the model reports the
	 * port as a MACsec port.
	 */
	private EthernetPortMacSecView macSecView;

	/**
	 * Opens the Ethernet dialog through MultipleEntitiesDialogContent; refreshFromModel may
	 * replace this with an error message when queue-cluster profiles are supported but none exist.
	 */
	private final DynamicButton   buttonConfiguration   = new DynamicButton();
	/**
	 * Visible only when the maintenance-warning support level is 3, and always disabled on HSL
	 * ports by refreshFromModel.
	 */
	private final RemoveRestoreButton   buttonRemoveRestore   = new   RemoveRestoreButton();
	private final DynamicButton   buttonStatistics  = new DynamicButton();
	private final DynamicButton   buttonQueuesConfiguration         = new DynamicButton();
	/**
	 * Navigates to the VLAN screen of the attached or peer element; refreshFromModel keeps it
	 * enabled only when the bridge is not in DOT1D mode.
	 */
	private final LinkButton linkButtonConfigVlans          = new LinkButton();
	private final LinkButton linkButtonViewBridge = new LinkButton();
    private final LinkButton linkButtonViewStatisticsTab = new LinkButton();

	private final FlowLayout flowLayoutButtonsConfig= new FlowLayout();
	private final FlowLayout flowLayoutButtonsOam = new FlowLayout();
	/**
	 * Its enabled state is narrowed in refreshFromModel to ports that are in the CO or can reach
	 * it.
	 */
	private final LinkButton buttonServiceConnection= new LinkButton();
	private final DynamicButton buttonRestart = new DynamicButton();
    /**
     * Localized "not available" text, resolved once when the class is loaded.
     */
    public static final String NOT_APPLICABLE               = GlobalResources.getLocalString("GeneralState.NotAvailable");

	/**
	 * Formats are assigned before jbInit so they exist even if layout fails; on an exception the
	 * trace is printed and the tabbed pane is not registered with the superclass.
	 */
	public EthernetPortView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));
		try {
			jbInit();
			setTabbedPane(tabbedPaneView.getTabbedPane());
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	@Override
    public void refreshFromModel() {
		// Runs the superclass refresh first so the rules below adjust the enable states it has
		// just set instead of being overwritten by them.
		super.refreshFromModel();
		EthernetPortModel myModel =  (EthernetPortModel)getModel();
        // With queue-cluster profiles supported, the configuration button opens the dialog only
        // when at least one profile exists; otherwise pressing it shows the localized error for a
        // missing queues profile.
        if (myModel.isSupported(SupportItem.QCLUSTERPROFILES)) {
            if (myModel.isQueuesClustersProfilesExists()) {
                buttonConfiguration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                buttonConfiguration.setArgs(EthernetDialogContent.class.getName());
                buttonConfiguration.setTl1Commands(EthernetDialogContent.getTl1Command());
            } else {
               buttonConfiguration.setErrorMessage("EthernetPortView.ErrorMSG.CannotSetPortWHenNoQueuesProfile");
            }
        }
        // ANDs with the current state, so a button already disabled by the superclass stays
        // disabled even when the port is in the CO.
        this.buttonServiceConnection.setEnabled(this.buttonServiceConnection.isEnabled() && (myModel.isEntityInCO() || myModel.isCOAccessible()));

       // HSL ports cannot be restarted or removed/restored here, while configuration depends only
       // on the entity being enabled and editable.
       if (((CEthAid)myModel.getAid()).getPrefix().equals(AIDPrefix.HSL)){
    	   this.buttonRestart.setEnabled(false);
    	   this.buttonRemoveRestore.setEnabled(false);
		   this.buttonConfiguration.setEnabled(myModel.isEnabled()  && model.isEditable());
           
       }
       // Example: an enabled link with the bridge in DOT1D mode is switched off; in any other VLAN
       // mode it keeps its current enabled state.
       if(this.linkButtonConfigVlans.isEnabled()  && (myModel.getMetaLightNE().getIBridge().getVlanMode() != VlanMode.DOT1D)){
    	   this.linkButtonConfigVlans.setEnabled(true);
       }else{
    	   this.linkButtonConfigVlans.setEnabled(false);
       }
      
	}
	@Override
	public void setModelObject(ConfigScreenModel  model) {
		super.setModelObject(model);
		// Set before the null check, so a null model also clears the alarm table's container.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
		if(model != null){
			invnentorylView = new EthernetPortInventoryView();
			oamView=new EthernetPortOAMView();
			rateView = new EthernetPortRateView();
			vlanMacView = new EthernetPortMACVLANView();
			poeView = new EthernetPortPoEView();
			tabbedPaneView.addPanelToTab(invnentorylView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.Inventory"));
			tabbedPaneView.addPanelToTab(oamView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.OAMLLCF"));
			tabbedPaneView.addPanelToTab(vlanMacView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACVLAN"));
			tabbedPaneView.addPanelToTab(rateView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.RateQos"));
			// PoE tab appears only on 6xxDP products and only for ports the model reports as
			// PoE-capable.
			if (model.getIProductSupport().isModel6xxDP() && ((EthernetPortModel)model).isPortPoE((CEthAid)model.getAid()))
				tabbedPaneView.addPanelToTab(poeView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.PoE"));
			
			if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
				qCSetProfileView = new EthernetPortHQClusterProfileView();
				tabbedPaneView.addPanelToTab(qCSetProfileView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.SchedulerProfiles"));
			}

			// The swap/loopback and IP probe views below are built only for HSL ports, so this
			// flag gates both.
			boolean isHsl = model.getAid().getPrefix().equals(AIDPrefix.HSL);
			// Tab choice for the MAC swap view: with LBM_LBR_LPBK, NGN products use the formatted
			// swap title and others the Lbm label; without it, iCPE products add the tab only when
			// the first AID index is 2 (index 1 gets no tab), and other products always add it.
			if (model.getIProductSupport().isSupported(SupportItem.MACLPBK)){
					if (isHsl)
					swapMACLPBKView = new EthernetPortMACSwapLPBKView();
				if (model.isSupported(SupportItem.LBM_LBR_LPBK)) {
					if (model.getIProductSupport().isModelNgn()){
					if (isHsl)
						tabbedPaneView.addPanelToTab(swapMACLPBKView, MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACSwapLPBK"),((EthernetPortModel)model).getSwapTitle() ));
					} else {
						if (isHsl)
							tabbedPaneView.addPanelToTab(swapMACLPBKView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACSwapLPBKLbm"));
					}
				}else{
					if (isHsl){
                        if (model.getIProductSupport().isModelICpe()) {
                             if (model.getAid().getIndexes()[0]==2)
                                tabbedPaneView.addPanelToTab(swapMACLPBKView, MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACSwapLPBK"),((EthernetPortModel)model).getSwapTitle() ));                           	
                        } else
                          tabbedPaneView.addPanelToTab(swapMACLPBKView, MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACSwapLPBK"),((EthernetPortModel)model).getSwapTitle() ));
					}
				}

			}
			// The LBR/LBM loopback tab needs both the LBM_LBR_LPBK item and an NGN product,
			// independent of the port prefix.
			if (model.isSupported(SupportItem.LBM_LBR_LPBK) && model.getIProductSupport().isModelNgn()) {
				lbrLbmLpbkView = new EthernetPortLbrMPBKView();
				tabbedPaneView.addPanelToTab(lbrLbmLpbkView , GlobalResources.getLocalString("EthernetPortView.TabbedPane.LbrLbmLPBK"));
			}
			// NGN products use the IpProbeViewT title; all others use the IpProbeView title.
			if (model.isSupported(SupportItem.IPPROBE_PORT) && isHsl){
				ipProbeView = new EthernetPortIPProbeView();
				if (model.getIProductSupport().isModelNgn())
					tabbedPaneView.addPanelToTab(ipProbeView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.IpProbeViewT"));
				else 
					tabbedPaneView.addPanelToTab(ipProbeView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.IpProbeView"));

			}
			// SynchE tab needs SSM or ML650S card support plus a SynchE-capable port; its title
			// becomes SynchESSM only when SSM itself is supported.
			if ((model.isSupported(SupportItem.SSM) ||model.isSupported(SupportItem.ML650S_CARD) ) && ((EthernetPortModel)model).isPortSynchE((CEthAid)model.getAid())){
				ssmView  = new EthernetPortSSMView();
				String titleName = GlobalResources.getLocalString("EthernetPortView.TabbedPane.SynchE");
				if(model.isSupported(SupportItem.SSM)){
					titleName = GlobalResources.getLocalString("EthernetPortView.TabbedPane.SynchESSM");
				}
				tabbedPaneView.addPanelToTab(ssmView  , titleName);
			}
			if (model.isSupported(SupportItem.MAC_SEC)){
				macSecView = new EthernetPortMacSecView();
				if (((EthernetPortModel)model).isPortMacSec((CEthAid)model.getAid()))
					tabbedPaneView.addPanelToTab(macSecView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACsec"));
			}
			// Selected after every tab is added so the stored index refers to the final tab list.
			tabbedPaneView.selectTab(getTabIndex());
	        // Example: on an attached element the VLAN link command becomes "navigate:attached:"
	        // followed by the VLANModel class name; on a peer it uses "peer".
	        String navigate = "navigate:" + ((model.getMetaLightNE().isAttached())? "attached" : "peer")+":";
	        linkButtonConfigVlans.setActionCommand(navigate+VLANModel.class.getName());
	        navigate = "navigate:" + (model.getMetaLightNE().isAttached()? "attached" : "peer")+":";
	        linkButtonViewBridge.setActionCommand(navigate+BridgeModel.class.getName());
	        // The statistics link uses a logical-navigation command with tab index 2 instead of a
	        // model class name.
	        navigate = "navigateLogical:";
	        linkButtonViewStatisticsTab.setActionCommand(navigate+2);
		}
		// Called outside the null check, so the tabbed pane also receives a null model.
		tabbedPaneView.setModelObject(model);
	}

	@Override
	public void setVersionSupport(MLSupport ver){
		this.buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
		this.buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport()==3);	
		
		this.linkButtonViewStatisticsTab.setSupport(ver.getL1Support());
		this.linkButtonViewStatisticsTab.setVisible(ver.getL1Support()==3);
		
		 this.buttonQueuesConfiguration.setSupport(ver.getQClusterProfileSupport());
	     this.buttonQueuesConfiguration.setVisible(ver.getQClusterProfileSupport()==3);
	}

	/**
	 * Texts and gaps are set first, then the configuration group goes in grid row 0 and the alarms
	 * panel in row 1.
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayoutMain = new GridBagLayout();

		this.setLayout(gridBagLayoutMain);

		panelAlarms = super.getAlaramsPanel();
		buttonConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.Config"));
		buttonStatistics.setText(GlobalResources.getLocalString("EthernetPortView.Button.Statistics"));
		buttonRestart.setText(GlobalResources.getLocalString("EthernetPortView.Button.Restart"));
		buttonQueuesConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.Queues"));
		linkButtonConfigVlans.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonConfigVlans.setReadOnlyPermissionText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		linkButtonConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs"));
		linkButtonViewBridge.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonViewBridge.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewBridge"));
		linkButtonViewStatisticsTab.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonViewStatisticsTab.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewStatistics"));
	    flowLayoutButtonsConfig.setHgap(3);
	    flowLayoutButtonsConfig.setVgap(0);
	    flowLayoutButtonsOam.setHgap(3);
	    flowLayoutButtonsOam.setVgap(0);
	    buttonServiceConnection.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConnections"));
		int panelsRow = 0;
		this.initPanelConfiguration( panelsRow );
		panelsRow++;
		this.initPanelAlarms( panelsRow );
	}
	/********************  initPanelAlarms   ********************/
	private void initPanelAlarms(int panelsRow) {

		panelAlarms.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleAlarms"));
		// Weights of 1.0 in both directions make the alarms panel absorb all extra space, while
		// the configuration group above keeps its height.
		add( panelAlarms, new GridBagConstraints(0, panelsRow, 1, 2 , 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
		// The statistics button lives in the alarms panel's button row, not in the configuration
		// button row.
		panelAlarms.addButton(buttonStatistics);
	}
	/********************  initPanelConfiguration   ********************/
	private void initPanelConfiguration(int panelsRow) {

		// Links and buttons are added left to right in this order, and the row is anchored
		// north-east without fill so it hugs the right edge under the tabs.
		GroupPanel  panelConfiguration     = new   GroupPanel();
		JPanel      panelConfigurationButtons  = new JPanel();
		
		panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));

		panelConfiguration.setLayout(new GridBagLayout());
		panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);
		panelConfigurationButtons.setOpaque(false);

		panelConfigurationButtons.add(linkButtonViewStatisticsTab, null);
		panelConfigurationButtons.add(linkButtonViewBridge, null);
		panelConfigurationButtons.add(linkButtonConfigVlans, null);
		panelConfigurationButtons.add(buttonRemoveRestore, null);
		panelConfigurationButtons.add(buttonRestart, null);
		panelConfigurationButtons.add(buttonQueuesConfiguration, null);
	    panelConfigurationButtons.add(buttonConfiguration, null);
		// Preferred and minimum size are fixed at 300 by 290 so the tab area does not collapse
		// when the alarms panel takes the remaining space.
		tabbedPaneView.setPreferredSize(new  Dimension(300, 290));
		tabbedPaneView.setMinimumSize(new  Dimension(300, 290));
		panelConfiguration.add(tabbedPaneView, new GridBagConstraints(0, 0, 1, 1
				, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelConfiguration.add(panelConfigurationButtons, new GridBagConstraints(0, 1, 1, 1
				, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


		// Weighty 0 keeps this group at its preferred height; only horizontal space is shared.
		add( panelConfiguration,  new GridBagConstraints(0, panelsRow, 1, 1
				, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
	
		
	}
	
	/**
	 * Uses the clock-specific warning when the port serves as a clock source; if the user
	 * declines, nothing is sent.
	 */
	private void buttonRestartActionPerformed() {
		String initWarn = GlobalResources.getLocalString("EthernetPortView.Restart.WarnMsg");
    	EthernetPortModel myModel = ((EthernetPortModel)model);
		if(myModel.isUsedAsClock()){
			initWarn = GlobalResources.getLocalString("EthernetPortView.Restart.WarnMsg.AsClock");
		}
		if (MessageDialog.showWarningDialog(initWarn))
		{

			// On confirmation the model re-initialises the port and then refreshes it inside a
			// process window tied to this network element.
			ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
			processWindow.start(new Runnable() { @Override public void run() { 
							((EthernetPortModel)model).init();
		    				((EthernetPortModel)model).refreshPort(); }},
					GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 6000);
			return;
		}
	}
	@Override
	public MessageFormat getTitleFormat(){
		if(model==null)
			return super.getTitleFormat();
		if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
			if(((CEthAid)model.getAid()).getPrefix().equals(AIDPrefix.COLAN))
				return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
			if (((CEthAid)model.getAid()).isPrefixHSL()){
				return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
			}

			// Example: with a first SFP offset of 4, index 5 gets the GigaPort title; index 3
			// falls through to the SDU check and otherwise to the plain ETH title.
			if(((CEthAid)model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset()){
				return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));	
			} else {
				// The SDU title needs dual-SDU product support, dual SDU enabled in system
				// parameters and a detected SDU, all three together.
				if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() && model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() && model.getMetaLightNE().getIDetectedSDU() != null)
					return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));
			}

			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));
	}
	@Override
	public void destroy() {
		super.destroy();
		// Detaches the alarm table from the model after the superclass teardown so the table no
		// longer holds the destroyed entity.
		super.getAlarmsTable().setContainer(null);
	}
	/********************  initButtonsActions   ********************/
	@Override
	public void initButtonsActions() {
		// The restart listener is attached only when the user may send the INIT ETH command;
		// without permission the button does nothing when pressed.
		String command = Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.ETH);
		if(buttonRestart.checkPermission(command)) {
			buttonRestart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) { buttonRestartActionPerformed(); }
			});
		}

		buttonStatistics.setDialogToInvoke(ETHStatsDialogContent.class);
		// These defaults match the branch in refreshFromModel that applies when queue profiles
		// exist, so both paths open the same dialog.
		buttonConfiguration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		buttonConfiguration.setArgs(EthernetDialogContent.class.getName());
		buttonConfiguration.setTl1Commands(EthernetDialogContent.getTl1Command());
		buttonConfiguration.setEnabledWhenEntityDisabled(true);
		// Configuration is blocked in read-only mode, whereas statistics and the view links stay
		// usable there.
		buttonConfiguration.setEnabledOnReadOnly(false);
		
		buttonStatistics.setEnabledOnReadOnly(true);
		linkButtonConfigVlans.setEnabledWhenEntityDisabled(true);
		linkButtonConfigVlans.setEnabledOnReadOnly(true);
		linkButtonViewBridge.setEnabledWhenEntityDisabled(true);
		linkButtonViewStatisticsTab.setEnabledOnReadOnly(true);
		linkButtonViewStatisticsTab.setEnabledWhenEntityDisabled(true);
		buttonServiceConnection.setEnabledWhenEntityDisabled(true);
		// The queues button opens the HQ cluster profile dialog but is checked against the
		// Ethernet dialog's TL1 commands.
		buttonQueuesConfiguration.setDialogToInvoke(EthernetPortHQClusterProfileDialogContent.class);
	    buttonQueuesConfiguration.setTl1Commands(EthernetDialogContent.getTl1Command());
	}
}
