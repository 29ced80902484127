/*
 * Shows a DSX1 connection between two network elements: the inherited logical view panel on top
 * chooses the NEs, and a bottom tabbed pane holds a CES clock setup tab and a DSX1 port setup tab.
 * The selected tab is remembered in the LogicalResource singleton and decides which child panel
 * receives port, parameter and clear requests. refreshFromModel pins both VLAN combos to a
 * reserved entry, sets enablement and then refreshes both child panels. The view also follows NE
 * logins and logouts from the top frame to update the NE combos; destroy unregisters that listener
 * and tears down the child panels.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DSX1ConnectionView extends DSX1LogicalView implements ConnectionStatusListener {

	public boolean firstTime = true;

	// tab panels
	public static final int CESCLK_SETUP_TAB_PANEL = 0;
	/**
	 * Tab indexes, following the order in which init adds the tabs.
	 */
	public static final int DSX1_PORT_SETUP_TAB_PANEL = 1;
	
	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

	// bottom components
	private LogicalConnectivityDSX1CESClkView panelBottomCesClkSetup;
	private LogicalConnectivityDSX1PortSetupView panelBottomDsx1PortSetup;

	/**
	 * Index last reported by the tab change listener; it stays 0, the CES clock tab, until the
	 * listener runs.
	 */
	private int selectedTab = 0;

	public DSX1ConnectionView() {
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		
		try {
			panelBottomCesClkSetup = new LogicalConnectivityDSX1CESClkView(this);
			panelBottomDsx1PortSetup = new LogicalConnectivityDSX1PortSetupView(this);

			GlobalResources.getComTopFrame().addConnectionStatusListener(this);

			// Read before init because adding the first tab makes JTabbedPane select index 0 and
			// fire the change listener, which would overwrite the stored tab with 0 unless a
			// refresh is in progress.
			int rememberedTab = LogicalResource.getInstance().getSelecetedTab();
			init();
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSx1ConnectionTabView.TreeLabelFormat"));
			titleFormat = new MessageFormat(GlobalResources.getLocalString("DSx1ConnectionTabView.TitleFormat"));

			// Restores the remembered tab; when this changes the selection, the change listener
			// loads that tab's data.
			getTabbedPane().setSelectedIndex(rememberedTab);

		} 
		catch (Exception e) { 
			e.printStackTrace(); 
		}
	}

	private void init() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		setLayout(gridBagLayout1);
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomCesClkSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomDsx1PortSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JTabbedPane pane = (JTabbedPane)evt.getSource();
				selectedTab = pane.getSelectedIndex();
				// The tab is not persisted while LogicalResource reports a refresh, so selection
				// changes made during a refresh keep the stored choice.
				if (!LogicalResource.getInstance().isRefresh()) {
					LogicalResource.getInstance().setSelecetedTab(selectedTab);
				}

				// Both tabs hide the logical panel's arrow icon; any other index does nothing
				// more.
				switch (selectedTab) {
				case CESCLK_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					loadCesClockData();
					break;
					
				case DSX1_PORT_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					loadDsx1PortData();
					break;
				}

			}
		});
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));
		
		
		// The logical panel takes rows 0 to 3 with weighty 0, and the tab pane takes rows 4 to 11
		// with weighty 1, so extra height goes to the tabs.
		add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, 
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));

		add(tabbedPane,
				new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, 
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));


		// add tabs to bottom pane
		tabbedPane.add(panelBottomCesClkSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabCesClkSetup"));
		tabbedPane.add(panelBottomDsx1PortSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabDsx1PortSetup"));
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void destroy() {
		try {
			// Panels are nulled after destruction so that the null checks elsewhere skip them from
			// then on.
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.destroy();
				panelBottomCesClkSetup = null;
			}
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.destroy();
				panelBottomDsx1PortSetup = null;
			}
			// An exception in an earlier step skips the remaining ones, including this
			// unregistration and super.destroy.
			GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
			super.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void setParametersPanel() {
		
		// Routes to the panel of the selected tab; an unexpected index falls back to the CES clock
		// panel.
		switch (selectedTab) {
		case CESCLK_SETUP_TAB_PANEL:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.setSetupTabPanel();
			}
			break;
			
		case DSX1_PORT_SETUP_TAB_PANEL:	
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupTabPanel();
			}
			break;
		default:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.setSetupTabPanel();
			}
		}
	}
	
	@Override
	public void refreshFromModel() {
		
		super.refreshFromModel();
		//call dsx with the same vlan for both ne's
		
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
		
		// When NE2 has a selection, enablement follows isBPL32Port only if that key resolves to a
		// model NE that carries a meta-light NE; otherwise it is not changed here. With no
		// selection it is applied directly.
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
			if (model.getNE((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null) {
				IMetaLightNE ne = model.getNE((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
				if (ne != null) {					
					logicalViewPanel.setComponentsEnable(isBPL32Port());
				}
			}			
		}
		else {
			logicalViewPanel.setComponentsEnable(isBPL32Port());
		}
		setEnableComponents();
		isInit = false;
		
		refresh();
		
		// The child panels refresh last, after the logical panel state is set.
		if (panelBottomCesClkSetup != null) {
			panelBottomCesClkSetup.refreshFromModel();
		}

		if (panelBottomDsx1PortSetup != null) {
			panelBottomDsx1PortSetup.refreshFromModel();
		}
		
	}
	
	public void refresh() {
		// With no elements on the tree, the NE2 panel is greyed out with all three flags false;
		// otherwise normal enablement applies.
		if (GlobalResources.getAllElementsOnTree() == null){
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
		}
		else {
			setEnableComponents();
		}
		
	}
	
	public void setModelObject(ConfigScreenModel model) {
		// A null model is ignored entirely, so neither the child panels nor the parent view are
		// updated.
		if (model == null) {
			return;
		}
		
		if (panelBottomCesClkSetup != null) {
			panelBottomCesClkSetup.setModelObject(model);
		}
		
		if (panelBottomDsx1PortSetup != null) {
			panelBottomDsx1PortSetup.setModelObject(model);
		}
		super.setModelObject(model);
	}
	
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}
	
	@Override
	protected void clearValues(int neIndex) {

		// Both branches clear the CES clock panel, so this overload clears it whatever tab is
		// selected.
		switch (selectedTab) {
		case CESCLK_SETUP_TAB_PANEL:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.clearValues(neIndex);
			}
			break;
		default:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.clearValues(neIndex);
			}
		}
	}
	
	@Override
	protected void clearValues(int neIndex, int locate) {

		// The two-argument overload acts only while the port setup tab is selected.
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:	
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.clearValues(neIndex, locate);
			}
			break;
		}
	}
	
	@Override
	protected int getSelectedTab() {
		return selectedTab;
	}
	
	@Override
	public void setVersionSupport(MLSupport ver) {
	}
	
	public void loadCesClockData() {
		if (panelBottomCesClkSetup == null) {
			return;
		}
		panelBottomCesClkSetup.refresh();
	}
	
	public void loadDsx1PortData() {
		// Returns until both NE parameter panels of the port setup tab exist. It then fills all
		// four NE and port slots: NE1 with 1 and 0, and NE2 with 0 and 1, the same pairings that
		// the int and ext port setters pass.
		if ((panelBottomDsx1PortSetup.panelNE1SetupParamaters == null) || 
				(panelBottomDsx1PortSetup.panelNE2SetupParamaters == null)) {
			return;
		}
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
				(String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 
				1, 
				getSelectedPort(1, 1));
		
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
				(String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 
				0, 
				getSelectedPort(1, 0));
		
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
				(String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 
				0, 
				getSelectedPort(2, 0));
		
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
				(String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 
				1, 
				getSelectedPort(2, 1));

	}
	

	@Override
	protected void setNE1Values() {
		// Only visible panels are reloaded: the CES clock panel through refresh and the port panel
		// through refreshFromModel.
		if (panelBottomCesClkSetup != null && panelBottomCesClkSetup.isVisible()) {
			panelBottomCesClkSetup.refresh();
		}
		if (panelBottomDsx1PortSetup != null && panelBottomDsx1PortSetup.isVisible()) {
			panelBottomDsx1PortSetup.refreshFromModel();
		}
	}

	@Override
	protected void setNE2Values() {
		if (panelBottomCesClkSetup != null && panelBottomCesClkSetup.isVisible()) {
			panelBottomCesClkSetup.refresh();
		}
		if (panelBottomDsx1PortSetup != null && panelBottomDsx1PortSetup.isVisible()) {
			panelBottomDsx1PortSetup.refreshFromModel();
		}
	}
	/**
	 * The VLAN setters are empty because refreshFromModel fixes both VLAN combos to the reserved
	 * entry.
	 */
	@Override
	protected void setNE1VLANValues() {}
	@Override
	protected void setNE2VLANValues() {}

	@Override
	protected void setNE1IntPortValues() {

		// Does nothing while NE1 has no selection; a null selected NE1 key is passed on as an
		// empty string.
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}

		String keyNe1 = logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1();

		switch (selectedTab) {
		// Port values are pushed only while the port setup tab is selected.
		case DSX1_PORT_SETUP_TAB_PANEL:	
			if (panelBottomDsx1PortSetup != null) {
				
				panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
						keyNe1, 1, 1, 
						getSelectedPort(1, 1));
			}
			break;
		}

	}

	@Override
	protected void setNE1ExtPortValues() {

		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}

		String keyNe1 = logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1();

		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:	
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
						keyNe1, 1, 0, 
						getSelectedPort(1, 0));
			}
			break;
		}
	}
	@Override
	protected void setNE2IntPortValues() {
		// When only one NE is counted, NE2 port values are skipped, as they are when NE2 has no
		// selection.
		if (getNEsCount() == 1) {
			return;
		}
		
		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		
		String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2();

		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:	
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 
						1, 
						getSelectedPort(2, 1));
			}
			break;
		}
	}
	@Override
	protected void setNE2ExtPortValues() {
		// Uses the same guards as setNE2IntPortValues, with argument 0 in place of 1.
		if (getNEsCount() == 1) {
			return;
		}
		
		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		
		String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2();
		
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:	
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 
						0, 
						getSelectedPort(2, 0));
			}
			break;
		}
		
	}

	
	/**
	 * Empty, so EVC values are not handled by this view.
	 */
	protected void setEVCValues() {}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		System.out.println("DSX1LogicalView connectionStatusChanged");
		// A change into LOGGED_IN adds the NE to the combos. A change out of LOGGED_IN removes it
		// and, if the logical tab is shown, notifies the user. Other changes leave the combos as
		// they are.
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
				MessageDialog.showNotificationDialog(this, MessageFormat.format(
						GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey)); 
			}

		}
		// The flags hold event values only during the add or remove call above; afterwards they go
		// back to true and an empty key.
		isNewNELoggedIn = true;
		neKey = "";
		
	}
}
