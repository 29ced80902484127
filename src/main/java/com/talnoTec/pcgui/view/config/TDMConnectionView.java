/*
 * A Swing configuration panel for a TDM connection. It stacks the inherited logicalViewPanel above
 * a bottom tabbed pane that holds a DSX1 port setup tab and a PWE setup tab. When the user changes
 * tabs, a change listener stores the index in selectedTab and in the LogicalResource singleton,
 * then loads that tab's data; most later dispatch methods branch on that stored index. The view
 * registers itself with the top frame for NE connection status events when it is built and removes
 * itself in destroy, and those events add or remove NEs in the combo boxes. refreshFromModel fills
 * the VLAN combos, fixes which components are enabled, and then refreshes the child panels.
 */
package com.talnoTec.pcgui.view.config;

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

// Logical view of a TDM connection with DSX1 port setup and PWE setup tabs
public class TDMConnectionView extends DSX1LogicalView implements
		ConnectionStatusListener {
	/**
	 * Tab indices compared with the tabbed pane's selected index in the change listener and in
	 * every method that dispatches on selectedTab.
	 */
	public static final int DSX1_PORT_SETUP_TAB_PANEL = 0;
	public static final int PWE_SETUP_TAB_PANEL = 1;
	public static final int V35_PORT_SETUP_TAB_PANEL = 2;

	public boolean firstTime = true;

	/**
	 * Tabs are drawn along the bottom edge of the pane.
	 */
	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
	private LogicalConnectivityDSX1PortSetupView panelBottomDsx1PortSetup;
	private LogicalConnectivityDSX1PWESetupView panelBottomPweSetup;
	private LogicalConnectivityDSX1PortSetupView panelBottomV35PortSetup;

	/**
	 * Written only by the tab change listener and starts at the DSX1 port setup tab (0);
	 * setParametersPanel, both clearValues overloads and the port setters read it.
	 */
	private int selectedTab = 0;

	/**
	 * The child panels must exist before init runs, because init adds them to the tabbed pane. The
	 * saved tab is restored last, so the change listener is already installed and can load that
	 * tab's data. Any exception is only printed, which can leave the view partly built.
	 */
	public TDMConnectionView() {
		super(ConfigViewTypeSpecifier.TDM_CONNECTIVITY);

		try {
			panelBottomDsx1PortSetup = new LogicalConnectivityDSX1PortSetupView(this);
			panelBottomPweSetup = 
				new LogicalConnectivityDSX1PWESetupView(this);
			panelBottomV35PortSetup = new LogicalConnectivityDSX1PortSetupView(this);

			// Listen to NE connection status changes
			GlobalResources.getComTopFrame()
					.addConnectionStatusListener(this);
			init();
			titleFormat = new MessageFormat(GlobalResources
					.getLocalString("TDMConnectionView.TitleFormat"));
			treeLabelFormat = new MessageFormat(GlobalResources
					.getLocalString("TDMConnectionView.TreeLabelFormat"));
			// JTabbedPane fires stateChanged only when the index actually changes, so restoring 0
			// loads no data. An index outside the pane's range throws, and the catch below handles
			// it.
			getTabbedPane().setSelectedIndex(
					LogicalResource.getInstance().getSelecetedTab());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelBottomDsx1PortSetup.setBackground(UIResources
				.getColorResource("Dialog.Window.BG"));

		panelBottomPweSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		// This listener is the only place selectedTab is updated.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent evt) {
				final JTabbedPane pane = (JTabbedPane) evt.getSource();
				selectedTab = pane.getSelectedIndex();
				// While LogicalResource reports a refresh, a selection change is not saved, so the
				// remembered tab survives programmatic selection.
				if (!LogicalResource.getInstance().isRefresh()) {
					LogicalResource.getInstance().setSelecetedTab(selectedTab);
				}

				// Each case hides the arrow icon and then loads the data for the newly shown tab.
				switch (selectedTab) {
				case DSX1_PORT_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					loadDsx1PortData();

					break;
				case PWE_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					loadPWEData();
										
					break;
				case V35_PORT_SETUP_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);					
					loadV35PortData();
					
					break;
				}
			}
		});
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		// The logical panel fills rows 0 to 3 and stretches only horizontally. The tabbed pane
		// starts at row 4 and, with weighty 1.0, takes all the extra vertical space.
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, // x, y
				1, 4, // width, height
				1.0, 0.0, // weightx, weighty
				GridBagConstraints.NORTH, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(0, 0, 1, 0), 0, 0)); // inset, ipadx, ipady

		this.add(tabbedPane, new GridBagConstraints(0, 4, // x, y
				1, 8, // width, height
				1.0, 1.0, // weightx, weighty
				GridBagConstraints.CENTER, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(0, 0, 1, 0), 0, 0)); // inset, ipadx, ipady

		// The order of these adds sets the tab indices: the first add is index 0
		// (DSX1_PORT_SETUP_TAB_PANEL) and the second is index 1 (PWE_SETUP_TAB_PANEL).
		tabbedPane.add(panelBottomDsx1PortSetup, GlobalResources
				.getLocalString("DSx1ConnectionTabView.tabDsx1PortSetup"));

		tabbedPane.add(panelBottomPweSetup, GlobalResources
				.getLocalString("DSx1ConnectionTabView.tabDsx1PweSetup"));		

	}

	public javax.swing.JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Each child is destroyed once and its field set to null, so a repeated call skips it; the
	 * null checks in later methods depend on this. The listener is removed before the superclass
	 * tears down.
	 */
	public void destroy() {
		try {
			
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.destroy();
				panelBottomDsx1PortSetup = null;
			}
			if (panelBottomPweSetup != null) {
				panelBottomPweSetup.destroy();
				panelBottomPweSetup = null;
			}
			if (panelBottomV35PortSetup != null) {
				panelBottomV35PortSetup.destroy();
				panelBottomV35PortSetup = null;
			}

			GlobalResources.getComTopFrame().deleteConnectionStatusListener(
					this);
			super.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any tab index other than PWE_SETUP_TAB_PANEL falls through to the DSX1 port setup panel.
	 */
	public void setParametersPanel() {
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

	@Override
	public void refreshFromModel() {
		if (model == null) { // No model to retrieve information from!
			return;
		}
		// The cast below needs the model to be a MultiNeDSx1ConnectionTreeModel; any other model
		// throws ClassCastException.
		super.refreshFromModel();
		MultiNeDSx1ConnectionTreeModel multiModel = (MultiNeDSx1ConnectionTreeModel) model;
		
		if (logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
			String neTid = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
			// The NE combo selection is looked up by its string form; a TID that the model does
			// not know makes getNE return null, and then no VLAN is added.
			IMetaLightNE curNe = multiModel.getNE(neTid) == null ? null : multiModel.getNE(neTid).getMetaLightNE();
			if(curNe != null)
			{
				// An NE that supports PWE gets the model's PWE VLAN for its TID. Any other NE gets
				// the fixed DSX1 label.
				if(curNe.isSupported(SupportItem.PWE))
				{
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem(multiModel.getPWEVLAN(neTid));
					if(curNe.isSupported(SupportItem.PWE))
					{
						
						}
				}
				else//DSX-1
				{
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
				}
			}
			
		}
		// Same steps as the NE1 block, applied to the second NE panel.
		if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
			String neTid = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
			IMetaLightNE curNe = multiModel.getNE(neTid) == null ? null : multiModel.getNE(neTid).getMetaLightNE();
			if(curNe != null)
			{
				if(curNe.isSupported(SupportItem.PWE))
				{
					logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem(multiModel.getPWEVLAN(neTid));					
				}
				else//DSX-1
				{
					logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
				}
			}
		}
		//not interactive VLAN combo
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
		//refresh-read selected values from model
		if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null)
		{
			// The combo's selected item is cast to String. When the model has no entry for it, or
			// the entry has no meta NE, the enabled state is left as it was.
			if( (multiModel.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem())) != null)
			{
				IMetaLightNE curNe = multiModel.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
				if(curNe != null)
				{
					GlobalResources.getFirstElemntkey().equals(curNe.getNEKey());
					logicalViewPanel.setComponentsEnable(isBPL32Port());
				}
			}
		}
		else
		{
			// With no second NE selected, the components are enabled exactly when isBPL32Port() is
			// true.
			if(isBPL32Port())
			{
				logicalViewPanel.setComponentsEnable(true);
			}
			else
			{
				logicalViewPanel.setComponentsEnable(false);				
			}
		}			
		// isInit is cleared before refresh runs; refresh calls setEnableComponents again whenever
		// tree elements exist.
		setEnableComponents();
		isInit = false;
		refresh();

		// The child panels are refreshed after the top panel's combos and enabled state are
		// settled.
		if (panelBottomDsx1PortSetup != null) {
			panelBottomDsx1PortSetup.refreshFromModel();
		}
		if (panelBottomPweSetup != null) {
			panelBottomPweSetup.refreshFromModel();
		
		}
	}

	public void refresh() {
		// With no elements on the tree, setPanelN2GreyOut is called with all flags false instead
		// of recomputing enablement.
		if (GlobalResources.getAllElementsOnTree() == null) {
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
		} else {
			setEnableComponents();
		}
	}

	public void setModelObject(ConfigScreenModel model) {
		// A null model returns early, so any model set earlier stays in place.
		if (model == null) { // Can not set model if initial model configuration
			// is not yet available
			return;
		}

		// The children receive the model before the superclass does.
		if (panelBottomDsx1PortSetup != null) {
			panelBottomDsx1PortSetup.setModelObject(model);
		}
		if (panelBottomPweSetup != null) {
			panelBottomPweSetup.setModelObject(model);
		}

		super.setModelObject(model);
	}

	public IMetaLightNE getMetaLightNE() {
		// Delegates to the model, so this throws NullPointerException if no model has been set.
		return model.getMetaLightNE();
	}

	protected void clearValues(int locate) {
		// Because the PWE case falls into default, every tab index sends the clear to the PWE
		// panel.
		switch (selectedTab) {
		case PWE_SETUP_TAB_PANEL:
		default:
			if (panelBottomPweSetup != null) {
				panelBottomPweSetup.clearValues(locate);
			}
			break;
		}
	}

	protected void clearValues(int locate, int iface) {
		// Only the DSX1 port setup tab acts on this overload; the other tabs ignore it.
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:			
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup.clearValues(locate, iface);
			}
			break;
		default:
			break;
		}
	}

	protected int getSelectedTab() {
		return selectedTab;
	}

	public void setVersionSupport(MLSupport newSupport) {
	}

	public void loadDsx1PortData() {
		// Does nothing until the child panel has built both NE parameter panels. The selected NE
		// combo items are cast to String.
		if ((panelBottomDsx1PortSetup.panelNE1SetupParamaters == null)
				|| (panelBottomDsx1PortSetup.panelNE2SetupParamaters == null)) {
			return;
		}

	
		// The four calls use the same (NE index, port flag) pairs as setNE1IntPortValues (1,1),
		// setNE1ExtPortValues (1,0), setNE2ExtPortValues (2,0) and setNE2IntPortValues (2,1).
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
				(String) logicalViewPanel.getPanelNe1().comboBoxNE
				.getSelectedItem(),
				1, 1, 
				getSelectedPort(1, 1));
		
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe1().comboBoxNE
						.getSelectedItem(),
						1, 0, 
						getSelectedPort(1, 0));
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe2().comboBoxNE
						.getSelectedItem(),
						2, 0, 
						getSelectedPort(2, 0));
		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe2().comboBoxNE
						.getSelectedItem(),
						2, 1, 
						getSelectedPort(2, 1));

	};
	public void loadPWEData(){
		if(panelBottomPweSetup == null){
			return;
		}
		// The PWE tab is reloaded by a plain refresh of its panel.
		panelBottomPweSetup.refresh();
	};
	
	public void loadV35PortData(){	
		// Same guard and the same four (NE, port) calls as loadDsx1PortData, directed at the V35
		// port setup panel.
		if ((panelBottomV35PortSetup.panelNE1SetupParamaters == null)
				|| (panelBottomV35PortSetup.panelNE2SetupParamaters == null)) {
			return;
		}
	
	
		panelBottomV35PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe1().comboBoxNE
						.getSelectedItem(),
						1, 1, 
						getSelectedPort(1, 1));
		panelBottomV35PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe1().comboBoxNE
						.getSelectedItem(),
						1, 0, 
						getSelectedPort(1, 0));
		panelBottomV35PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe2().comboBoxNE
						.getSelectedItem(),
						2, 0, 
						getSelectedPort(2, 0));
		panelBottomV35PortSetup.setSetupValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe2().comboBoxNE
						.getSelectedItem(),
						2, 1, 
						getSelectedPort(2, 1));
	};
	
	/**
	 * Only visible children are updated: the DSX1 panel re-reads the model and the PWE panel
	 * refreshes. setNE2Values has the same body.
	 */
	protected void setNE1Values() {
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

	protected void setNE1VLANValues() {
		// VLAN combo is not interactive in this view
	}

	@Override
	protected void setNE2VLANValues() {
		// VLAN combo is not interactive in this view
	}
	
	protected void setNE1IntPortValues() {
		// Returns early when no NE is selected. A null from getSelectedNE1 becomes an empty
		// string, so the key passed on is never null.
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe1 = logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel
				.getSelectedNE1();
		// Only the DSX1 port setup tab reacts; on other tabs the call has no effect.
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup
						.setSetupValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(
								1, 1));
			}
			break;
		}
	}

	protected void setNE1ExtPortValues() {
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe1 = logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel
				.getSelectedNE1();
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup
						.setSetupValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(
								1, 0));
			}
			break;
		}

	};

	protected void setNE2IntPortValues() {
		// Also skipped when the connection has only one NE, since there is no second NE to set up.
		if (getNEsCount() == 1) {
			return;
		}

		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? ""
				: (String) logicalViewPanel.getSelectedNE2();
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup
						.setSetupValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(
								2, 1));
			}
			break;
		}
	}

	protected void setNE2ExtPortValues() {
		if (getNEsCount() == 1) {
			return;
		}

		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? ""
				: (String) logicalViewPanel.getSelectedNE2();
		switch (selectedTab) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if (panelBottomDsx1PortSetup != null) {
				panelBottomDsx1PortSetup
						.setSetupValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(
								2, 0));
			}
			break;
		}

	};

	/**
	 * When a ConnectionStatusEvent is detected the method adds the NE that
	 * has logged in to the NE comboboxes, or removes the NE that has logged
	 * off from them.
	 * 
	 * @param event The connection status event
	 */
	public void connectionStatusChanged(final ConnectionStatusEvent event) {
		System.out.println("DSX1LogicalView connectionStatusChanged");
		// A transition into LOGGED_IN adds the NE's key, and a transition out of LOGGED_IN removes
		// it. Any other transition changes only the two fields reset below.
		if (event.getNewStatus() == (NEConnectionStatus.LOGGED_IN)) {
			isNewNELoggedIn = true;
			neKey = (event.getNetworkElement()).getKey();
			addNeToCombobox(neKey);

		} else if (event.getOldStatus() == (NEConnectionStatus.LOGGED_IN)) {
			isNewNELoggedIn = false;
			neKey = (event.getNetworkElement()).getKey();
			removeNeFromCombobox(neKey);
			// When we 'log off' a NE while the logical tab is shown, warn the user
			if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
				MessageDialog
						.showNotificationDialog(
								this,
								MessageFormat
										.format(
												GlobalResources
														.getLocalString("LogicalConnectionView.Notification.NeDisconnected"),
												neKey));
			}
		}

		// Runs after either branch, so isNewNELoggedIn and neKey hold the event's values only
		// while the add or remove call runs.
		isNewNELoggedIn = true;
		neKey = "";

	}
	
	protected void setEVCValues() {
	}
	
	@Override
	public MessageFormat getTitleFormat()
	{
		// Returns the PWE-specific format when the model's NE supports PWE, otherwise the default
		// format. A new MessageFormat is built on each call; the titleFormat field set in the
		// constructor is not returned.
		if (model != null) {
			if(model.getMetaLightNE() != null)
			{
				if(model.getMetaLightNE().isSupported(SupportItem.PWE))
				{
					 return new MessageFormat(
								GlobalResources.getLocalString("TDMConnectionView.TitleFormat.PWE"));
				}
			}
		}

		return new MessageFormat(
				GlobalResources.getLocalString("TDMConnectionView.TitleFormat"));
	}
}
