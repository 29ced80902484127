/*
 * A Swing view for a clock synchronization connection screen. It stacks a top logical view panel,
 * used to pick network elements and ports, above a bottom tabbed pane that holds a CES clock setup
 * panel and a SyncE SSM setup panel. Tab changes are saved in the shared LogicalResource singleton
 * and reload the chosen panel's data. refreshFromModel fills the NE port combo boxes from the
 * model and then refreshes both child panels, while setModelObject hands the model to both
 * children before the superclass. The view registers as a connection status listener when built
 * and unregisters in destroy, so the NE combo boxes follow elements as they log in and out.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ClockSynchConnectionView extends DSX1LogicalView implements ConnectionStatusListener{
	
	private LogicalConnectivityDSX1CESClkView 	panelBottomCesClkSetup;
	private LogicalConnectivityDSX1SyncESSMView panelBottomSyncSSMSetup;
	public boolean firstTime = true;

	/**
	 * Tab indices follow the add order in init: the CES clock panel is index 0 and the SSM panel
	 * is index 1, matching the constants below.
	 */
	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
	/**
	 * Mirrors the tabbed pane's selected index, kept current by the change listener installed in
	 * init.
	 */
	private int selectedTab = CESCLK_SETUP_TAB_PANEL;
	
	public static final int CESCLK_SETUP_TAB_PANEL 			 =   0; // CES clock setup tab panel
	public static final int SYNCE_SSM_SETUP_TAB_PANEL 		 =   1; // SyncE SSM setup tab panel

	
	/**
	 * The child panels must exist before init(), because init colors them and adds them as tabs.
	 * Any exception is only printed, so a failure can leave a partly built view that is still
	 * registered as a listener.
	 */
	public ClockSynchConnectionView() {
		super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
		try {
			panelBottomCesClkSetup = new LogicalConnectivityDSX1CESClkView(this);
			panelBottomSyncSSMSetup = new LogicalConnectivityDSX1SyncESSMView(this);
			
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			
			init();
			
			titleFormat = new MessageFormat(GlobalResources.getLocalString("ClockSynchConnectionTabView.TitleFormat"));
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ClockSynchConnectionTabView.TreeLabelFormat"));
			
			// Restore the last selected tab
			this.getTabbedPane().setSelectedIndex(LogicalResource.getInstance().getSelecetedTab());	
			
		} catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * The change listener is attached before the tabs are added, so tab selection changes made
	 * while building the view also reach it.
	 */
	private void init() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomCesClkSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomSyncSSMSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JTabbedPane pane = (JTabbedPane) evt.getSource();
				
				// The index is saved in LogicalResource only when it is not refreshing, so a
				// selection made during a refresh does not overwrite the stored choice.
				selectedTab = pane.getSelectedIndex();
				if (!LogicalResource.getInstance().isRefresh())
					LogicalResource.getInstance().setSelecetedTab(selectedTab);
				

				// Each known tab hides the arrow icon and reloads its own panel. Any other index
				// is ignored.
				switch (selectedTab){
	 				case CESCLK_SETUP_TAB_PANEL:
	 					logicalViewPanel.setArrowIconVisible(false);
	 					loadCesClockData();
	 					break;
	 				case SYNCE_SSM_SETUP_TAB_PANEL:
	 					logicalViewPanel.setArrowIconVisible(false);
	 					loadSSMData();
	 					break;
				}
			}
		});
		
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),2));	
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));
		
		// The logical view panel spans rows 0-3 with weighty 0, so all extra height goes to the
		// tabbed pane in rows 4-11, which has weighty 1 and fills both ways.
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));			
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
		
		// Add the setup panels as tabs
		tabbedPane.add(panelBottomCesClkSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabCesClkSetup"));
		tabbedPane.add(panelBottomSyncSSMSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabSyncSSMSetup"));
		
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}
	
	/**
	 * Children are destroyed and nulled first, so a second call skips them; the listener is then
	 * removed so the frame stops notifying this view before the superclass tears down.
	 */
	public void destroy() {
		try {
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.destroy();
				panelBottomCesClkSetup = null;
			}
			if (panelBottomSyncSSMSetup != null) {
				panelBottomSyncSSMSetup.destroy();
				panelBottomSyncSSMSetup = null;
			}

			GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
			
			super.destroy();
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Delegates to the setup panel of the current tab, and an unknown index falls back to the CES
	 * clock panel.
	 */
	public void setParametersPanel()
	{
		switch (selectedTab){
			case CESCLK_SETUP_TAB_PANEL:
				if (panelBottomCesClkSetup != null)
					panelBottomCesClkSetup.setSetupTabPanel();
				break;
			case SYNCE_SSM_SETUP_TAB_PANEL:
				if (panelBottomSyncSSMSetup != null)
					panelBottomSyncSSMSetup.setSetupTabPanel();
				break;
			default:
				if (panelBottomCesClkSetup != null)
					panelBottomCesClkSetup.setSetupTabPanel();
				break;			
		}
	}
	
	/**
	 * The superclass refresh runs first, and nothing more happens without a model. For each
	 * selected NE that supports PWE or an external clock, the port combo is rebuilt: external
	 * clock AIDs come first, then Ethernet AIDs. For example, 2 clocks and 3 Ethernet ports with
	 * port 2 absent give clk1, clk2, Eth(1), Eth(3).
	 */
	public void refreshFromModel() {
         
		super.refreshFromModel();
		if (model == null)
			return;

		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel)this.model;
        // Initialize the combo boxes.
        if (logicalViewPanel.getPanelNe1().getSelectedNE() != null) {	
        	String neTid1 =  logicalViewPanel.getPanelNe1().getSelectedNE().toString();
			IMetaLightNE ne1 = ((MultiNeDSx1ConnectionTreeModel)this.model).getNE(neTid1).getMetaLightNE();
			if (ne1 != null){
				if (ne1.isSupported(SupportItem.PWE) || ne1.isSupported(SupportItem.EXTCLOCK_SDU)){	
					logicalViewPanel.setComboBoxVlanVisible(false, 1);
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
	
					// External clocks are numbered from 1, so the loop runs to the count
					// inclusive.
					for (int i = 1; i <= ne1.getExternlaClockCount() ; i++) {
						IExteranlClock extClk = ne1.getIExternalClock(i);
						logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(extClk.getAid());
					}
	
					// Ethernet ports
					for (int i=0; i< ((MultiNeDSx1ConnectionTreeModel)this.model).getEthCount(neTid1); ++i){
						// Ethernet AIDs are 1-based, hence i+1, and ports the model returns as
						// null are left out of the combo.
						IEthernetPort port = ((MultiNeDSx1ConnectionTreeModel)this.model).getIEthernetPort(neTid1, CEthAid.Eth(i+1));
						if (port != null) {
							logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(CEthAid.Eth(i+1));
						}
					}
				} else {
					// An NE without PWE or external clock support only gets a fixed label entry in
					// its VLAN combo.
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
				}
			}
        }

        if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
        	String neTid2 =  logicalViewPanel.getPanelNe2().getSelectedNE().toString();
			IMetaLightNE ne2 = ((MultiNeDSx1ConnectionTreeModel)this.model).getNE(neTid2).getMetaLightNE();
			if (ne2 != null){
				if (ne2.isSupported(SupportItem.PWE) || ne2.isSupported(SupportItem.EXTCLOCK_SDU)){
		           // For NE2 the internal-port combo is rebuilt instead, and the model's PWE VLAN
		           // for that NE is added to its VLAN combo.
		           logicalViewPanel.setComboBoxVlanVisible(false, 2);
		           logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
		           logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem(
		                   ((MultiNeDSx1ConnectionTreeModel)this.model).getPWEVLAN(neTid2));
	
		           for (int i = 1; i <= ne2.getExternlaClockCount() ; i++) {
			        	IExteranlClock extClk = ne2.getIExternalClock(i);
			        	logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(extClk.getAid());
					}
	
		           // Ethernet ports
		           for (int i=0; i<((MultiNeDSx1ConnectionTreeModel)this.model).getEthCount(neTid2); ++i){
						IEthernetPort port = ((MultiNeDSx1ConnectionTreeModel)this.model).getIEthernetPort(neTid2, CEthAid.Eth(i+1));
						if (port != null) {
							logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(CEthAid.Eth(i+1));
						}
					}		        	
				}
			}else {
				logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
			}
        }
        
        // Both VLAN combos stay read-only whatever branch ran above.
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);	        
		// In both branches the enable state of the top panel comes from isBPL32Port().
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()!= null) {
			if (((MultiNeDSx1ConnectionTreeModel)this.model).getNE((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null) {
				IMetaLightNE ne = ((MultiNeDSx1ConnectionTreeModel)this.model).getNE((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();

				// enable components
				if (ne != null){
					GlobalResources.getFirstElemntkey().equals(ne.getNEKey()); {
						logicalViewPanel.setComponentsEnable(isBPL32Port());
					}	
				}
			}
		}
		else {
			logicalViewPanel.setComponentsEnable(isBPL32Port());
		}

		setEnableComponents();
		isInit = false;
		refresh();
		refresh();
		
		// The child panels refresh last, after the top panel's combos have been filled.
		if (panelBottomCesClkSetup != null)
			panelBottomCesClkSetup.refreshFromModel();
		if (panelBottomSyncSSMSetup != null)
			panelBottomSyncSSMSetup.refreshFromModel();
	}
	
	/**
	 * With no elements on the tree, the NE2 panel is greyed out with all flags false, and
	 * setEnableComponents is skipped.
	 */
	public void refresh() {
		if (GlobalResources.getAllElementsOnTree() == null ) {
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
			return;
		}
		setEnableComponents();
		return;
	}
	
	
	/**
	 * A null model is ignored, so the previous model stays in place. The children receive the
	 * model before the superclass does.
	 */
	public void setModelObject(ConfigScreenModel model) {
		if(model == null) return;

		if (panelBottomCesClkSetup != null)
			panelBottomCesClkSetup.setModelObject(model);
		if (panelBottomSyncSSMSetup != null)
			panelBottomSyncSSMSetup.setModelObject(model);
		
		super.setModelObject(model);
	}

	/**
	 * Delegates to the current model, so a model must already be set.
	 */
	public IMetaLightNE getMetaLightNE()
	{
		return model.getMetaLightNE();
	}
	
	/**
	 * Whatever tab is selected, only the CES clock panel is cleared.
	 */
	protected void clearValues(int neIndex)
	{
		switch (selectedTab){
		 	case CESCLK_SETUP_TAB_PANEL:
				if (panelBottomCesClkSetup != null)
					panelBottomCesClkSetup.clearValues(neIndex);
				break;
			default:
				if (panelBottomCesClkSetup != null)
					panelBottomCesClkSetup.clearValues(neIndex);
				break;
		}
	}
	
	protected void clearValues(int neIndex, int locate)
	{
		switch (selectedTab){
		}
	}
	
	protected int getSelectedTab(){
		return selectedTab;
	}
	public void setVersionSupport(MLSupport ver)
	{
	
	}
	
	/**
	 * Does nothing once destroy has nulled the panel.
	 */
	public void loadCesClockData()
	{
		if (panelBottomCesClkSetup == null)
			return;
		
		panelBottomCesClkSetup.refresh();
	}
	
	/**
	 * Needs both NE parameter panels of the SSM view. It pushes NE1 values for port kinds 1 and 0,
	 * then NE2 values for kinds 0 and 1; the port handlers below use 1 for the internal port and 0
	 * for the external port.
	 */
	public void loadSSMData()
	{
		if (panelBottomSyncSSMSetup == null)
			return;
		
		if (panelBottomSyncSSMSetup.panelNE1SyncESSMParamaters == null ||
			panelBottomSyncSSMSetup.panelNE2SyncESSMParamaters == null) 		
			return;		

		panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort((String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, getSelectedPort(1,1));
		panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort((String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, getSelectedPort(1,0));

		panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort((String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, getSelectedPort(2,0));	
		panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort((String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, getSelectedPort(2,1));
		
	}	
	
	/**
	 * Only a visible child panel is refreshed, which in a tabbed pane means the one on the
	 * selected tab.
	 */
	protected void setNE1Values()
	{
		if (panelBottomCesClkSetup != null)
		{
			if (panelBottomCesClkSetup.isVisible())
				panelBottomCesClkSetup.refresh();
		}
		if (panelBottomSyncSSMSetup != null)
		{
			if (panelBottomSyncSSMSetup.isVisible())
				panelBottomSyncSSMSetup.refresh();
		}
	}
	
	/**
	 * Same refresh rule as setNE1Values, applied when NE2 changes.
	 */
	protected void setNE2Values()
	{
		if (panelBottomCesClkSetup != null)
		{
			if (panelBottomCesClkSetup.isVisible())
				panelBottomCesClkSetup.refresh();
		}
		if (panelBottomSyncSSMSetup != null)
		{
			if (panelBottomSyncSSMSetup.isVisible())
				panelBottomSyncSSMSetup.refresh();
		}
	}	
	
	protected void setNE1VLANValues() {}
	protected void setNE2VLANValues() {}
	protected void setEVCValues() {}

	/**
	 * Returns when NE1 has no selection. The key falls back to an empty string, and values are
	 * pushed only while the SSM tab is selected.
	 */
	protected void setNE1IntPortValues()
	{
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;

		String keyNe1 = 
			logicalViewPanel.getSelectedNE1() == null ? "" : (String)logicalViewPanel.getSelectedNE1();

		switch (selectedTab){
			case SYNCE_SSM_SETUP_TAB_PANEL:
				if (panelBottomSyncSSMSetup != null)
					panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(1,1));
				break;
			default:
				break;
		}	
	}
	
	/**
	 * Like setNE1IntPortValues, but for the external port, which is port kind 0.
	 */
	protected void setNE1ExtPortValues()
	{
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;

		String keyNe1 = 
			logicalViewPanel.getSelectedNE1() == null ? "" : (String)logicalViewPanel.getSelectedNE1();

		switch (selectedTab){
			case SYNCE_SSM_SETUP_TAB_PANEL:
				if (panelBottomSyncSSMSetup != null)
					panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(1,0));
				break;
			default:
				break;
		}	
	}
	
	/**
	 * Returns early when only one NE is in use, since then there is no NE2 side to update.
	 */
	protected void setNE2IntPortValues()
	{
		if (getNEsCount() == 1)
			return;
		
		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;
		
		String keyNe2 = 
				logicalViewPanel.getSelectedNE2() == null ? "" : (String)logicalViewPanel.getSelectedNE2();

		switch (selectedTab){
			case SYNCE_SSM_SETUP_TAB_PANEL:
				if (panelBottomSyncSSMSetup != null)
					panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(2,1));
				break;
			default:
				break;
		}	
	}
	
	/**
	 * Like setNE2IntPortValues, but for the external port, which is port kind 0.
	 */
	protected void setNE2ExtPortValues()
	{
		if (getNEsCount() == 1)
			return;
		
		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;
		
		String keyNe2 = 
				logicalViewPanel.getSelectedNE2() == null ? "" : (String)logicalViewPanel.getSelectedNE2();
		
		switch (selectedTab){
			case SYNCE_SSM_SETUP_TAB_PANEL:
				if (panelBottomSyncSSMSetup != null)
					panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(2,0));
				break;
			default:
				break;
		}	
	}    
	
	/**
	 * A login adds the NE key to the combo boxes. A change away from the logged-in state removes
	 * it and shows a notice if the logical tab is visible.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		System.out.println("DSX1LogicalView connectionStatusChanged");

		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {	
			
			isNewNELoggedIn = true;
			neKey = event.getNetworkElement().getKey();
			
			addNeToCombobox(neKey);
		}
		else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
			isNewNELoggedIn = false;
			neKey = event.getNetworkElement().getKey();
			
			removeNeFromCombobox(neKey);
			
			if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
				MessageDialog.showNotificationDialog(this,
						MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected")
								, new Object[] { neKey }));	
			}
		}
		// After every event the flag is set back to true and the key cleared, so the values set
		// above hold only during the add or remove call.
		isNewNELoggedIn = true;
		neKey = "";
	}

}
