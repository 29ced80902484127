/*
 * Swing configuration view for clock-synchronization connectivity between network elements, built
 * on DSX1LogicalView, with a bottom tabbed pane that holds a CES clock setup panel and a SyncE SSM
 * setup panel. The constructor creates both sub-panels, registers for connection status events,
 * lays out the view and restores the tab choice kept in LogicalResource. A tab change records
 * selectedTab and reloads that tab's data, and selectedTab then routes the NE and port setter
 * callbacks to the matching sub-panel. Model objects and refreshes go to both sub-panels, destroy
 * tears them down and unregisters the listener, and connection status events add or remove NEs in
 * the combo boxes.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeDSx1ConnectionTreeModel;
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

public class ClockSynchConnectionView extends DSX1LogicalView implements ConnectionStatusListener {

	/**
	 * Tab indices; they match the order in which init adds the panels, so the CES clock panel is
	 * index 0 and the SSM panel index 1.
	 */
	public static final int CESCLK_SETUP_TAB_PANEL = 0;
	public static final int SYNCE_SSM_SETUP_TAB_PANEL = 1;
	public boolean firstTime = true;
	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
	private LogicalConnectivityDSX1CESClkView panelBottomCesClkSetup;
	private LogicalConnectivityDSX1SyncESSMView panelBottomSyncSSMSetup;
	/**
	 * Starts on the CES clock tab and is changed only by the tab change listener;
	 * setParametersPanel, clearValues and the port setters branch on it.
	 */
	private int selectedTab = CESCLK_SETUP_TAB_PANEL;

	public ClockSynchConnectionView() {
		super(ConfigViewTypeSpecifier.CLOCK_SYNCH_CONNECTIVITY);
		try {
			// Both sub-panels must exist before init, which sets their background and adds them as
			// tabs; each receives this view as its parent.
			panelBottomCesClkSetup = new LogicalConnectivityDSX1CESClkView(this);
			panelBottomSyncSSMSetup = new LogicalConnectivityDSX1SyncESSMView(this);

			// The registration is paired with deleteConnectionStatusListener in destroy.
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			init();
			titleFormat = new MessageFormat(
					GlobalResources.getLocalString("ClockSynchConnectionTabView.TitleFormat"));
			treeLabelFormat = new MessageFormat(
					GlobalResources.getLocalString("ClockSynchConnectionTabView.TreeLabelFormat"));
			// The selection model fires a change event only when the index actually changes, so
			// restoring index 0 loads no tab data here.
			getTabbedPane().setSelectedIndex(LogicalResource.getInstance().getSelecetedTab());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize GUI components
	 */
	private void init() throws Exception {
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomCesClkSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomSyncSSMSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		// Remember the selected tab and load its data
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JTabbedPane pane = (JTabbedPane) evt.getSource();

				selectedTab = pane.getSelectedIndex();
				// The shared tab index is stored only outside a refresh, so a selection change
				// made while LogicalResource reports a refresh does not overwrite it.
				if (!LogicalResource.getInstance().isRefresh()) {
					LogicalResource.getInstance().setSelecetedTab(selectedTab);
				}
				switch (selectedTab) {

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
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));
		// The logical view panel sits at row 0 with no vertical weight, and the tabbed pane starts
		// at row 4 with weight 1.0, so the tabs take all extra height.
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));

		tabbedPane.add(panelBottomCesClkSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabCesClkSetup"));
		tabbedPane.add(panelBottomSyncSSMSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabSyncSSMSetup"));

	}

	/**
	 * Returns the tabbed panel
	 * 
	 * @return the tabbed panel
	 */
	@Override
	public JTabbedPane getTabbedPane() {
		return this.tabbedPane;
	}

	/**
	 * This Method must be called when this view is no longer needed so that every
	 * sub-component is also destroyed and the circular references are removed so
	 * that the garbage collector will remove it.
	 */
	@Override
	public void destroy() {
		// Sub-panels are destroyed and set to null first; the null checks throughout this class
		// then turn later calls into no-ops. An exception in any step skips the remaining steps
		// and is only printed.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setParametersPanel() {
		// Any index other than the SSM tab falls back to the CES clock panel.
		switch (selectedTab) {

		case CESCLK_SETUP_TAB_PANEL:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.setSetupTabPanel();
			}
			break;
		case SYNCE_SSM_SETUP_TAB_PANEL:
			if (panelBottomSyncSSMSetup != null) {
				panelBottomSyncSSMSetup.setSetupTabPanel();
			}
			break;
		default:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.setSetupTabPanel();
			}
			break;
		}
	}

	/**
	 * Updates the screen from the model.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The cast requires the model set through setModelObject to be a
		// MultiNeDSx1ConnectionTreeModel, otherwise a ClassCastException is thrown.
		final MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.model;
		if (logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
			final String neTid1 = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
			final IMetaLightNE ne1 = model.getNE(neTid1).getMetaLightNE();
			if (ne1 != null) {
				if (ne1.isSupported(SupportItem.PWE)) {

					// VLAN combo is hidden for PWE
					logicalViewPanel.setComboBoxVlanVisible(false, 1);
					if (ne1.isSupported(SupportItem.PWE)) {

						// Add the external clocks and the Ethernet ports
						for (int i = 1; i <= ne1.getExternlaClockCount(); i++) {
							final IExteranlClock extClk = ne1.getIExternalClock(i);
							this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(extClk.getAid());
						}
						for (int i = 0; i < model.getEthCount(neTid1); i++) {

							final IEthernetPort port = model.getIEthernetPort(neTid1, CEthAid.Eth(i + 1));
							if (port != null) {
								logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(CEthAid.Eth(i + 1));
							}
						}
					}
				} else {
					// An NE1 without PWE support gets only the reserved VLAN text in its VLAN
					// combo.
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem(
							"4092 - reserved for DSX1");
				}
			}
		}
		if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
			final String neTid2 = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
			final IMetaLightNE ne2 = model.getNE(neTid2).getMetaLightNE();
			if (ne2 != null) {
				// Unlike the NE1 block, a PWE NE2 also gets the model's PWE VLAN in its VLAN
				// combo, and its clocks and ports go into the internal-port combo.
				if (ne2.isSupported(SupportItem.PWE)) {
					logicalViewPanel.setComboBoxVlanVisible(false, 2);
					logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem(model.getPWEVLAN(neTid2));
					for (int i = 1; i <= ne2.getExternlaClockCount(); i++) {
						final IExteranlClock extClk = ne2.getIExternalClock(i);
						this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(extClk.getAid());
					}
					for (int i = 0; i < model.getEthCount(neTid2); i++) {

						final IEthernetPort port = model.getIEthernetPort(neTid2, CEthAid.Eth(i + 1));
						if (port != null) {
							logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(CEthAid.Eth(i + 1));
						}
					}
				}
			} else {
				// This branch belongs to the ne2 null check, so the reserved VLAN text is added
				// when ne2 is null, not when PWE is unsupported.
				logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem(
						"4092 - reserved for DSX1");
			}
		}
		// Both VLAN combos end up read-only whatever was added to them above.
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
		// Enablement is set from isBPL32Port when NE2 has no selection or when its selected NE
		// resolves to a MetaLight NE; if the selected NE is not found, it stays unchanged here.
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
			if (model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null) {
				final IMetaLightNE ne = model
						.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
				if (ne != null) {
					if (GlobalResources.getFirstElemntkey().equals(ne.getNEKey())) {
						// nothing to do for the first element
					}
					logicalViewPanel.setComponentsEnable(isBPL32Port());
				}
			}
		} else {
			logicalViewPanel.setComponentsEnable(isBPL32Port());
		}
		setEnableComponents();
		isInit = false;
		refresh();
		refresh();
		// The sub-panels are refreshed last, after the enable state of the shared panel has been
		// settled.
		if (panelBottomCesClkSetup != null) {
			panelBottomCesClkSetup.refreshFromModel();
		}
		if (panelBottomSyncSSMSetup != null) {
			panelBottomSyncSSMSetup.refreshFromModel();
		}
	}

	/**
	 * Refreshes the enabled state of the components.
	 */
	public void refresh() {
		// With no elements on the tree, the NE2 panel is greyed out with all three flags false;
		// otherwise the normal enablement rules apply.
		if (GlobalResources.getAllElementsOnTree() == null) {
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
		} else {
			setEnableComponents();
		}
	}

	@Override
	public void setModelObject(ConfigScreenModel amodel) {
		// A null model is ignored entirely, so the sub-panels and the superclass keep their
		// previous model; the sub-panels receive a new model before the superclass does.
		if (amodel == null) {
			return;
		}
		if (panelBottomCesClkSetup != null) {
			panelBottomCesClkSetup.setModelObject(amodel);
		}
		if (panelBottomSyncSSMSetup != null) {
			panelBottomSyncSSMSetup.setModelObject(amodel);
		}
		super.setModelObject(amodel);
	}

	public IMetaLightNE getMetaLightNE() {

		return model.getMetaLightNE();

	}

	/**
	 * need to check which configuration need to be clear; for Data NE1 and for data
	 * NE2
	 */

	protected void clearValues(int selectedNE) {
		// Only a default branch exists, so clearing always goes to the CES clock panel whatever
		// tab is selected.
		switch (selectedTab) {

		default:
			if (panelBottomCesClkSetup != null) {
				panelBottomCesClkSetup.clearValues(selectedNE);
			}
		}
	}

	protected void clearValues(int selectedNE, int locate) {
		// The two-argument variant does nothing for any tab.
		switch (selectedTab) {
		case SYNCE_SSM_SETUP_TAB_PANEL: // SSM panel
			break;
		}
	}

	protected int getSelectedTab() {
		return selectedTab;
	}

	public void setVersionSupport(MLSupport ver) {
	}

	public void loadCesClockData() {
		if (panelBottomCesClkSetup == null) {
			return;
		}

		panelBottomCesClkSetup.refresh();

	}

	public void loadSSMData() {
		if (panelBottomSyncSSMSetup == null) {
			return;
		}
		// Runs only when both NE parameter panels of the SSM view exist. The third argument is 1
		// for the internal port and 0 for the external port, as in the single-port setters below,
		// and getSelectedPort receives the same NE index and flag.
		if (panelBottomSyncSSMSetup.panelNE1SyncESSMParamaters != null
				&& panelBottomSyncSSMSetup.panelNE2SyncESSMParamaters != null) {
			panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(
					(String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1,
					1, getSelectedPort(1, 1));
			panelBottomSyncSSMSetup
					.setSetupValuesNeAccordingPort(
							(String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1,
					0, getSelectedPort(1, 0));
			panelBottomSyncSSMSetup
					.setSetupValuesNeAccordingPort(
							(String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2,
							0, getSelectedPort(2, 0));
			panelBottomSyncSSMSetup
					.setSetupValuesNeAccordingPort(
							(String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2,
							1, getSelectedPort(2, 1));
		}
	}

	protected void setNE1Values() {
		// JTabbedPane keeps only the selected tab's component visible, so only the sub-panel on
		// the shown tab is refreshed.
		if (panelBottomCesClkSetup != null && panelBottomCesClkSetup.isVisible())
			panelBottomCesClkSetup.refresh();


		if (panelBottomSyncSSMSetup != null && panelBottomSyncSSMSetup.isVisible()) {
			panelBottomSyncSSMSetup.refresh();

		}

	}

	protected void setNE2Values() {
		if (panelBottomCesClkSetup != null && panelBottomCesClkSetup.isVisible())
			panelBottomCesClkSetup.refresh();

		if (panelBottomSyncSSMSetup != null && panelBottomSyncSSMSetup.isVisible())
			panelBottomSyncSSMSetup.refresh();
	}

	protected void setEVCValues() {
	}

	protected void setNE1VLANValues() {

	}

	protected void setNE2VLANValues() {
	}

	protected void setNE1IntPortValues() {
		// Nothing happens when the NE1 combo has no selection; the key falls back to an empty
		// string when getSelectedNE1 returns null.
		if (this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;
		final String keyNe1 = (logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1());

		// Only the SSM tab reacts to port changes; on the CES clock tab this call does nothing.
		switch (selectedTab) {
		case SYNCE_SSM_SETUP_TAB_PANEL:

			if (panelBottomSyncSSMSetup != null) {
				panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe1, 1,
						1,
						getSelectedPort(1, 1));
			}
			break;

		}
	}

	protected void setNE1ExtPortValues() {
		if (this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;
		final String keyNe1 = (logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1());
		switch (selectedTab) {
		case SYNCE_SSM_SETUP_TAB_PANEL:
			if (panelBottomSyncSSMSetup != null) {
				panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe1, 1,
						0,
						getSelectedPort(1, 0));
			}
			break;

		}
	}

	protected void setNE2IntPortValues() {

		// The NE2 setters also return early when only one NE is in use.
		if (getNEsCount() == 1 || logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;

		final String keyNe2 = (logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2());

		switch (selectedTab) {
		case SYNCE_SSM_SETUP_TAB_PANEL:

			if (panelBottomSyncSSMSetup != null) {
				panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe2, 2,
						1,
						getSelectedPort(2, 1));
			}
			break;

		}
	}

	protected void setNE2ExtPortValues() {
		if (getNEsCount() == 1 || logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;

		final String keyNe2 = (logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2());

		switch (selectedTab) {
		case SYNCE_SSM_SETUP_TAB_PANEL:
			if (panelBottomSyncSSMSetup != null) {
				panelBottomSyncSSMSetup.setSetupValuesNeAccordingPort(keyNe2, 2,
						0,
						getSelectedPort(2, 0));
			}
			break;

		}
	}

	public void connectionStatusChanged(ConnectionStatusEvent event) {

		//DEBUG
		System.out.println("DSX1LogicalView connectionStatusChanged");
		
		// Upon NE logged in event add the new NE to the combo boxes
		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {

			isNewNELoggedIn = true;
			neKey = event.getNetworkElement().getKey();
			addNeToCombobox(neKey);
		} else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {

			isNewNELoggedIn = false;
			neKey = event.getNetworkElement().getKey();
			removeNeFromCombobox(neKey);
			// Show notification dialog when viewing the 'Logical' tab
			if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
				MessageDialog.showNotificationDialog(this,
						MessageFormat.format(
								GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"),
								neKey));
			}
		}
		// Both branches end here, so isNewNELoggedIn is true and neKey is empty again after every
		// event, and the values set above last only for the add or remove call.
		isNewNELoggedIn = true;
		neKey = "";

	}

}
