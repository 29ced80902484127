/*
 * Builds the TDM connectivity screen: the inherited logical view panel sits on top, and a tabbed
 * pane at the bottom holds a DSX1 port setup panel and a PWE setup panel. The view registers as a
 * connection status listener when constructed and unregisters in destroy, and it adds or removes
 * NEs from the combo boxes as they log in or out. The selected tab is tracked in selectedTab and
 * copied into the LogicalResource singleton, and the constructor reads it back, so a new view
 * opens on the last chosen tab. Most inherited hooks (clearValues, setNE*Values, the port value
 * setters) pass their work to the bottom panel that matches selectedTab.
 */
package com.belreNex.pcgui.view.config;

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

public class TDMConnectionView extends DSX1LogicalView implements ConnectionStatusListener {

	// tabs
	public static final int DSX1_PORT_SETUP_TAB_PANEL = 0;

	/**
	 * These indices must match the order in which init adds the two panels to tabbedPane, because
	 * the change listener maps the selected index straight onto them.
	 */
	public static final int PWE_SETUP_TAB_PANEL = 1;

	public boolean firstTime = true;
	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

	private LogicalConnectivityDSX1PortSetupView panelBottomDsx1PortSetup;

	private LogicalConnectivityDSX1PWESetupView panelBottomPweSetup;

	/**
	 * Starts on the port setup tab and changes only in the tab change listener;
	 * setParametersPanel, clearValues and the port value setters all branch on it.
	 */
	private int selectedTab = DSX1_PORT_SETUP_TAB_PANEL;

	public TDMConnectionView() {
		super(ConfigViewTypeSpecifier.TDM_CONNECTIVITY);
		try {
			// Both panels must exist before init, which sets their background and adds them as
			// tabs; each panel is given this view.
			panelBottomDsx1PortSetup = new LogicalConnectivityDSX1PortSetupView(this);
			panelBottomPweSetup = new LogicalConnectivityDSX1PWESetupView(this);
			// Paired with deleteConnectionStatusListener in destroy.
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			init();

			titleFormat = new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TitleFormat"));
			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TreeLabelFormat"));
			// If the stored index differs from the current selection, the change listener runs and
			// loads that tab's data; an index outside -1..1 makes setSelectedIndex throw, and the
			// catch below prints it.
			getTabbedPane().setSelectedIndex(LogicalResource.getInstance().getSelecetedTab());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lays out a single-column GridBagLayout: logicalViewPanel fills rows 0-3 with no vertical
	 * weight, and tabbedPane fills rows 4-11 with weighty 1.0, so all extra height goes to the
	 * tabs.
	 */
	private void init() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelBottomDsx1PortSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomPweSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		tabbedPane.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent evt) {
				// The listener is attached only to tabbedPane, so the source is always that pane.
				JTabbedPane pane = (JTabbedPane) evt.getSource();
				// Get current tab
				selectedTab = pane.getSelectedIndex();
				// Remember the selected tab unless a refresh is in progress
				if (!LogicalResource.getInstance().isRefresh()) {
					LogicalResource.getInstance().setSelecetedTab(selectedTab);
				}
				// Each tab switch reloads that tab's data, and both branches hide the arrow icon.
				// Any other index, such as -1 when no tab is selected, only updates selectedTab.
				switch (selectedTab) {
				case DSX1_PORT_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					loadDsx1PortData();
					break;
				case PWE_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					loadPWEData();
					break;
				}

			}
		});
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		// add the logicalViewPanel
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));

		// Adding the port setup panel first gives it index 0 and the PWE panel index 1, matching
		// the constants.
		tabbedPane.add(panelBottomDsx1PortSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabDsx1PortSetup"));
		tabbedPane.add(panelBottomPweSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabDsx1PweSetup"));
	}

	@Override
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	@Override
	public void destroy() {
		try {
			// Each panel is destroyed once and then set to null; this is why the other methods
			// check the panels for null. Next the listener is removed, and super.destroy runs
			// last.
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.destroy();
				panelBottomDsx1PortSetup = null;
			}
			if (panelBottomPweSetup != null) {
				panelBottomPweSetup.destroy();
				panelBottomPweSetup = null;
			}
			GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
			super.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setParametersPanel() {
		// An unknown tab index falls back to the port setup panel.
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupTabPanel();
			}
			break;
		case PWE_SETUP_TAB_PANEL:
			if (panelBottomPweSetup != null) {
				panelBottomPweSetup.setSetupTabPanel();
			}
			break;
		default:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupTabPanel();
			}
			break;
		}
	}

	public void refreshFromModel() {
		super.refreshFromModel();

		// Requires the model set on this view to be a MultiNeDSx1ConnectionTreeModel; the cast
		// fails for any other type.
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.model;
		// For each selected NE known to the model, one entry is appended to its VLAN combo box:
		// the model's PWE VLAN if the NE supports PWE, otherwise the fixed DSX1 text.
		if (logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
			String neTid1 = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
			// If getNE returns null for the selected TID, no meta NE is used and no VLAN is added.
			IMetaLightNE ne1 = model.getNE(neTid1) == null ? null : model.getNE(neTid1).getMetaLightNE();
			if (ne1 != null) {
				if (ne1.isSupported(SupportItem.PWE)) {
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem(model.getPWEVLAN(neTid1));
					if (ne1.isSupported(SupportItem.PWE)) {
					}

				} else {
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
				}
			}
		}
		if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
			String neTid2 = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
			IMetaLightNE ne2 = model.getNE(neTid2) == null ? null : model.getNE(neTid2).getMetaLightNE();
			if (ne2 != null) {
				if (ne2.isSupported(SupportItem.PWE)) {
					logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem(model.getPWEVLAN(neTid2));
				} else {
					logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
				}
			}
		}
		// The VLAN combo boxes are display-only in this view, whatever was added above.
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);

		// Enablement follows isBPL32Port when NE2 has no selection, or when the selected NE2 is in
		// the model and has a meta NE. If the NE2 name is unknown to the model, enablement is left
		// as it was.
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
			if (model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) == null) {
			} else {
				IMetaLightNE ne = model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
				if (ne != null) {
					if (GlobalResources.getFirstElemntkey().equals(ne.getNEKey())) {
					}
					logicalViewPanel.setComponentsEnable(isBPL32Port());

				}

			}
		} else {
			logicalViewPanel.setComponentsEnable(isBPL32Port());
		}
		setEnableComponents();
		isInit = false;

		// Runs after isInit is cleared. The bottom panels are refreshed last, once the top panel's
		// state is set.
		refresh();
		if (panelBottomDsx1PortSetup != null) {
			panelBottomDsx1PortSetup.refreshFromModel();
		}
		if (panelBottomPweSetup != null) {
			panelBottomPweSetup.refreshFromModel();
		}

	}

	public void refresh() {
		// When getAllElementsOnTree returns null, setPanelN2GreyOut is called with every flag
		// false; otherwise component enablement is worked out again.
		if (GlobalResources.getAllElementsOnTree() == null) {
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
		} else {

			setEnableComponents();
		}
	}

	/**
	 * Sets the model object from which this view reads and writes its values. The model is passed to both bottom panels and then to
	 * super.setModelObject().
	 * 
	 * @param model the model
	 */
	public void setModelObject(ConfigScreenModel model) {
		// A null model is ignored and the previous model stays in place. The bottom panels get the
		// model before the superclass.
		if (model == null) {
			return;
		}

		if (panelBottomDsx1PortSetup != null) {
			panelBottomDsx1PortSetup.setModelObject(model);
		}

		if (panelBottomPweSetup != null) {
			panelBottomPweSetup.setModelObject(model);
		}

		super.setModelObject(model);

	}

	@Override
	public IMetaLightNE getMetaLightNE() {
		// Needs a model to be set; with a null model this throws NullPointerException.
		return model.getMetaLightNE();
	}

	@Override
	protected void clearValues(int neIndex) {
		// This overload clears only the PWE panel, whichever tab is selected.
		switch (selectedTab) {
		case PWE_SETUP_TAB_PANEL:
			if (panelBottomPweSetup != null) {
				panelBottomPweSetup.clearValues(neIndex);
			}
			break;
		default:
			if (panelBottomPweSetup != null) {
				panelBottomPweSetup.clearValues(neIndex);
			}
			break;
		}
	}

	@Override
	protected void clearValues(int neIndex, int locate) {
		// This overload clears only on the port setup tab.
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.clearValues(neIndex, locate);
			}
			break;
		case PWE_SETUP_TAB_PANEL:

			break;
		default:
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

	public void loadDsx1PortData() {
		// Runs only once both NE setup parameter panels of the port setup panel exist. It fills
		// four port setups in this order: NE1 internal (1,1), NE1 external (1,0), NE2 external
		// (2,0), NE2 internal (2,1).
		if (panelBottomDsx1PortSetup.panelNE1SetupParamaters != null && panelBottomDsx1PortSetup.panelNE2SetupParamaters != null) {
			// value for NE1 Int
			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, getSelectedPort(1, 1));
			// value for NE1 Ext
			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, getSelectedPort(1, 0));
			// value for NE2 Ext
			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, getSelectedPort(2, 0));
			// value for NE2 Int
			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, getSelectedPort(2, 1));

		}

	}

	public void loadPWEData() {
		// The panel is null after destroy.
		if (panelBottomPweSetup == null) {
			return;
		}
		panelBottomPweSetup.refresh();
	}

	@Override
	protected void setNE1Values() {
		// Only visible bottom panels are updated: the port panel through refreshFromModel and the
		// PWE panel through refresh. setNE2Values does the same.
		if (panelBottomDsx1PortSetup != null) {
			if (panelBottomDsx1PortSetup.isVisible()) {
				panelBottomDsx1PortSetup.refreshFromModel();
			}
		}
		if (panelBottomPweSetup != null) {
			if (panelBottomPweSetup.isVisible()) {
				panelBottomPweSetup.refresh();
			}
		}

	}

	@Override
	protected void setNE2Values() {
		if (panelBottomDsx1PortSetup != null) {
			if (panelBottomDsx1PortSetup.isVisible()) {
				panelBottomDsx1PortSetup.refreshFromModel();
			}
		}
		if (panelBottomPweSetup != null) {
			if (panelBottomPweSetup.isVisible()) {
				panelBottomPweSetup.refresh();
			}
		}
	}

	@Override
	protected void setNE1VLANValues() {
		// do nothing this is DSx1 view
	}

	@Override
	protected void setNE2VLANValues() {
	}

	@Override
	protected void setNE1IntPortValues() {
		// Does nothing until an NE is chosen in the NE1 combo. A null getSelectedNE1 becomes the
		// key "", and only the port setup tab is updated, for NE 1, internal port (1,1).
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}

		String keyNe1 = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String) logicalViewPanel.getSelectedNE1();
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(1, 1));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void setNE1ExtPortValues() {
		// Same as setNE1IntPortValues, but for the NE1 external port (1,0).
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe1 = logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1();
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(1, 0));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void setNE2IntPortValues() {
		// Also skipped when getNEsCount() is 1, so a single-NE setup never touches NE2 ports.
		if (getNEsCount() != 1 && logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() != null) {
			String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2();
			switch (selectedTab) {
			case DSX1_PORT_SETUP_TAB_PANEL:
				if (panelBottomDsx1PortSetup != null) {
					panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(2, 1));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void setNE2ExtPortValues() {
		// Same guard as setNE2IntPortValues, for the NE2 external port (2,0).
		if (getNEsCount() != 1 && logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() != null) {
			String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2();
			switch (selectedTab) {
			case DSX1_PORT_SETUP_TAB_PANEL:
				if (panelBottomDsx1PortSetup != null) {
					panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(2, 0));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		System.out.println("DSX1LogicalView connectionStatusChanged");
		// A new status of LOGGED_IN adds the NE. Leaving LOGGED_IN removes it, and a notification
		// appears only if the logical tab is shown. Any other transition changes no combo box.
		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
			isNewNELoggedIn = true;
			neKey = event.getNetworkElement().getKey();
			addNeToCombobox(neKey);
		} else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
			isNewNELoggedIn = false;
			neKey = event.getNetworkElement().getKey();
			removeNeFromCombobox(neKey);
			if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
				MessageDialog.showNotificationDialog(this, MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey));
			}
		}
		// Both fields are reset after every event, so they hold the event's values only while
		// addNeToCombobox or removeNeFromCombobox runs. For example, a logout sets isNewNELoggedIn
		// to false during removal, then back to true.
		isNewNELoggedIn = true;
		neKey = "";
	}

	protected void setEVCValues() {
		// do nothing this is DSx1 view
	}

	public MessageFormat getTitleFormat() {
		// A new format is built on each call and the titleFormat field is not used. The PWE
		// variant is chosen only when a model and its meta NE exist and the NE supports PWE.
		if (model == null || model.getMetaLightNE() == null) {
			return new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TitleFormat"));
		} else {
			if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
				return (new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TitleFormat.PWE")));
			} else {
				return (new MessageFormat(GlobalResources.getLocalString("TDMConnectionView.TitleFormat")));
			}
		}
	}
}
