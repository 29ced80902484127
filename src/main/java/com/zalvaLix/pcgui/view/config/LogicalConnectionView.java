package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class represent the <b><i>LogicalConnectionView</i></b> object. This
 * object is one of the most important object in the program- this object
 * responsible to displays all the information related to the Connectivity
 * Configuration Parameters (like Connectivity Configuration Setup Parameters,
 * VLAN Configuration Setup Parameters, etc.) in the Tab of Logical.
 * 
 * <br>
 * <br>
 * 
 * See Also: LogicalResource
 * <ul>
 * <li>LogicalConnectivityPhysicalSetupView - Physical Configuration Setup
 * Parameters view;</li>
 * <li>LogicalConnectivitySetupView - Connectivity Configuration Setup Parameters
 * view;</li>
 * <li>LogicalConnectivityStatisticsView - Statistics Configuration Setup
 * Parameters view;</li>
 * <li>LogicalConnectivityVLANSetupView - A VLAN Configuration Setup Parameters
 * view;</li>
 * <li>LogicalConnectivityEVCSetupView - A EVC Setup view;</li>
 * </ul>
 * 
 */

public class LogicalConnectionView extends LogicalView implements ConnectionStatusListener {

	/**
	 * These indexes are both the tab positions in the pane and the values stored through
	 * LogicalResource, so renumbering them changes which tab a stored value restores.
	 */
	public static final int PHYSICAL_SETUP_TAB_PANEL = 0;// Physical Configuration Setup Parameters
	public static final int LOGICAL_SETUP_TAB_PANEL = 1;// Connectivity Configuration Setup Parameters
	public static final int STATISTICS_TAB_PANEL = 2;// Statistics Configuration Setup Parameters
	public static final int VLAN_TAB_PANEL = 3;// VLAN Configuration Setup Parameters
	
	public static final int EVC_SETUP_TAB_PANEL = 4;// EVC Configuration Setup Parameters
	public static final int EVC_STATISTICS_TAB_PANEL = 5;// EVC Statistics Configuration Setup Parameters
	
	/**
	 * firstTime starts as true and is public; this file never reads or changes it.
	 */
	public boolean firstTime = true;

	/** Definition for the <b><i>JTabbedPane</i></b> object inside this container. */
	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

	/** Definition for the <b><i>Physical Configuration Setup View</i></b> object inside this container. */
	private LogicalConnectivityPhysicalSetupView panelBottomPhysicalSetup;

	/** Definition for <b><i>Connectivity Configuration Setup View</i></b> object inside this container. */
	private LogicalConnectivitySetupView panelBottomConnectivitySetup;

	/** Definition for the <b><i>Statistics Configuration Setup View</i></b> object inside this container. */
	private LogicalConnectivityStatisticsView panelBottomStatistics;

	/** Definition for the <b><i>VLAN Configuration Setup View</i></b> object inside this container. */
	private LogicalConnectivityVLANSetupView panelBottomVLANSetup;
	
	/** Definition for the <b><i>EVC Configuration Setup View</i></b> object inside this container. */
	private LogicalConnectivityEVCSetupView panelBottomEVCSetup;
	
	/** Definition for the <b><i>EVC Statistics Configuration Setup View</i></b> object inside this container.  */
	private LogicalConnectivityEVCStatisticsView panelBottomEVCStatistics;

	/**
	 * Definition for the <b><i>selectedTab</i></b> integer object holds the tab
	 * number.
	 */
	private int selectedTab = PHYSICAL_SETUP_TAB_PANEL;

	/**
	 * This method creates new JPanel with specified type destination GUI's fields
	 * to do the function.
	 */
	public LogicalConnectionView() {
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		try {
			
			// All six tab panels must exist before init(), which adds them to the tabbed pane and
			// colours them.
			panelBottomPhysicalSetup = new LogicalConnectivityPhysicalSetupView(this);
			panelBottomStatistics = new LogicalConnectivityStatisticsView(this);
			panelBottomConnectivitySetup = new LogicalConnectivitySetupView(this);
			panelBottomVLANSetup = new LogicalConnectivityVLANSetupView(this);
			panelBottomEVCSetup = new LogicalConnectivityEVCSetupView(this);
			panelBottomEVCStatistics = new LogicalConnectivityEVCStatisticsView(this);
			
			// The listener is registered here and removed only in destroy(); a view that is never
			// destroyed stays registered with the top frame.
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			int rememberedTab = LogicalResource.getInstance().getSelecetedTab();
			init();

			titleFormat = new MessageFormat(
					GlobalResources.getLocalString("LogicalConnectionTabView.TitleFormat"));

			treeLabelFormat = new MessageFormat(
					GlobalResources.getLocalString("LogicalConnectionTabView.TreeLabelFormat"));

			// This selects the tab remembered in LogicalResource. The change listener is already
			// attached by init(), so this call loads that tab's data and starts its polling if
			// needed.
			getTabbedPane().setSelectedIndex(rememberedTab);

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * This method is used to initialize Logical Connectivity Configuration View.
	 * 
	 * @throws Exception
	 *             on failed operation.
	 */
	private void init() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelBottomPhysicalSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomConnectivitySetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomVLANSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomEVCSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		
		// Each tab switch stops the polling of the statistics panels that are not shown, so at
		// most one of them polls at a time. Interface statistics and EVC statistics then start
		// polling when their own tab is selected.
		tabbedPane.addChangeListener(new ChangeListener() {
			/**
			 * This method loads the data of the newly selected tab and starts or
			 * stops the statistics polling accordingly.
			 * 
			 * @param evt (javax.swing.event.ChangeEvent).
			 */
			@Override
			public void stateChanged(ChangeEvent evt) {
				JTabbedPane pane = (JTabbedPane) evt.getSource();
				selectedTab = pane.getSelectedIndex();
				
				// While a refresh is running, the stored tab is left unchanged, so a refresh that
				// switches tabs programmatically does not overwrite the user's last choice.
				if (!LogicalResource.getInstance().isRefresh())
					LogicalResource.getInstance().setSelecetedTab(selectedTab);

				switch (selectedTab) {
				
				case PHYSICAL_SETUP_TAB_PANEL:// Physical Setup tab panel
					logicalViewPanel.setArrowIconVisible(false);
					
					panelBottomEVCStatistics.stop();
					panelBottomStatistics.stop();
					loadPhysicalData();
					break;

				case LOGICAL_SETUP_TAB_PANEL:// Connectivity Setup page
					logicalViewPanel.setArrowIconVisible(false);
					
					panelBottomStatistics.stop();
					panelBottomEVCStatistics.stop();
					loadBridgeSetupData();
					break;
					
				// Nothing is loaded here; the statistics panel fills its own values through
				// start().
				case STATISTICS_TAB_PANEL:// Statistics tab panel
					logicalViewPanel.setArrowIconVisible(true);
					panelBottomEVCStatistics.stop();
					panelBottomStatistics.start();
					break;
				case VLAN_TAB_PANEL:// VLAN setup tab panel
					logicalViewPanel.setArrowIconVisible(false);
					panelBottomEVCStatistics.stop();
					panelBottomStatistics.stop();
					loadVLANSetupData();
					break;
					
				case EVC_SETUP_TAB_PANEL:// EVC Setup tab panel 
					logicalViewPanel.setArrowIconVisible(false);
					panelBottomStatistics.stop();
					panelBottomEVCStatistics.stop();
					loadEVCSetupData();
					break;
					
				// The EVC services are loaded before polling starts, so the first poll already has
				// the services for the chosen EVC.
				case EVC_STATISTICS_TAB_PANEL:// EVC Statistics tab panel
					logicalViewPanel.setArrowIconVisible(false);	
					panelBottomStatistics.stop();
					loadEVCStatisticsData();
					
					panelBottomEVCStatistics.start();
				break;

				default:
					break;
				}
			}
		});

		tabbedPane.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		// The selection panel takes grid rows 0-3 and does not grow vertically; the tab pane takes
		// rows 4-11 and gets all extra height (weighty 1.0).
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));

		// The tabs must be added in this order: their indexes 0..5 must match the *_TAB_PANEL
		// constants that the listener and the other switches use.
		tabbedPane.add(panelBottomPhysicalSetup, GlobalResources
				.getLocalString("LogicalConnectionView.tabPhysicalSetup"));
		tabbedPane.add(panelBottomConnectivitySetup, GlobalResources
				.getLocalString("LogicalConnectionView.tabLogicalSetup"));
		tabbedPane.add(panelBottomStatistics, GlobalResources
				.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
		tabbedPane.add(panelBottomVLANSetup, GlobalResources.getLocalString("LogicalConnectionView.tabVLAN"));
		tabbedPane.add(panelBottomEVCSetup, GlobalResources.getLocalString("LogicalConnectionView.tabEVCSetup"));
		tabbedPane.add(panelBottomEVCStatistics, GlobalResources.getLocalString("LogicalConnectionView.tabEVCStatistics"));
		
	}
	
	/**
	 * This function returns the tab container of this view.
	 * 
	 * @return the instance of JTabbedPane
	 */
	public JTabbedPane getTabbedPane() {
		return this.tabbedPane;
	}

	/**
	 * This method is used with purpose to destroy this object.
	 */
	public void destroy() {
		try {
			// Polling is stopped before destroy so that no refresh can run on a panel that is
			// being torn down. Each reference is then set to null, which makes the null checks
			// elsewhere skip the removed panels.
			if (panelBottomStatistics != null) {
				panelBottomStatistics.stop();
				panelBottomStatistics.destroy();
				panelBottomStatistics = null;
			}
			if (panelBottomPhysicalSetup != null) {
				panelBottomPhysicalSetup.destroy();
				panelBottomPhysicalSetup = null;
			}
			if (panelBottomConnectivitySetup != null) {
				panelBottomConnectivitySetup.destroy();
				panelBottomConnectivitySetup = null;
			}
			if (panelBottomVLANSetup != null) {
				panelBottomVLANSetup.destroy();
				panelBottomVLANSetup = null;
			}
			if (panelBottomEVCSetup != null) {
				panelBottomEVCSetup.destroy();
				panelBottomEVCSetup = null;
			}
			if (panelBottomEVCStatistics != null) {
				panelBottomEVCStatistics.destroy();
				panelBottomEVCStatistics = null;
			}

			// The listener is removed before super.destroy(), so no status event can reach this
			// view after its panels are gone.
			GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);

			super.destroy();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * This method is used to set the corresponding panel from the existing:
	 * Physical Configuration Setup View, Connectivity Configuration Setup View,
	 * Statistics Configuration View and VLAN Configuration View; according to the
	 * selected tab.
	 * 
	 */
	public void setParametersPanel() {
		// An unknown tab index falls back to the physical setup panel, just as clearValues does.
		switch (selectedTab) {
		case PHYSICAL_SETUP_TAB_PANEL:// Physical Configuration Setup Parameters
			if (panelBottomPhysicalSetup != null)
				panelBottomPhysicalSetup.setSetupTabPanel();
			break;

		case LOGICAL_SETUP_TAB_PANEL:// Connectivity Configuration Setup Parameters
			if (panelBottomConnectivitySetup != null)
				panelBottomConnectivitySetup.setSetupTabPanel();
			break;

		case STATISTICS_TAB_PANEL:// Statistics Configuration Setup Parameters
			if (panelBottomStatistics != null)
				panelBottomStatistics.setStatisticsTabPanel();
			break;
		case VLAN_TAB_PANEL:// VLAN Configuration Setup Parameters
			if (panelBottomVLANSetup != null)
				panelBottomVLANSetup.setSetupTabPanel();
			break;
			
		case EVC_SETUP_TAB_PANEL:// EVC Configuration Setup Parameters
			if (panelBottomEVCSetup != null)
				panelBottomEVCSetup.setSetupTabPanel();
			break;
			
			
		case EVC_STATISTICS_TAB_PANEL:// EVC Statistics Configuration Setup Parameters
			if (panelBottomEVCStatistics != null)
				panelBottomEVCStatistics.setStatisticsTabPanel();
			break;

		default:
			if (panelBottomPhysicalSetup != null)
				panelBottomPhysicalSetup.setSetupTabPanel();
			break;
		}
	}

	/**
	 * This method returns the model class used by this view.
	 * 
	 * @return Class Model that use throw this view.
	 */
	public Class getModelClass() {
		return MultiNeConnectionTreeModel.class;
	}

	/**
	 * This method is used to refresh the value of the model.
	 */
	public void refreshFromModel() {
		// Refreshing happens only while the view is on screen.
		if (this.isShowing()) {
			// A pending connectivity object means this one refresh is consumed: the object is
			// cleared and the refresh is skipped. The next call will refresh normally.
			if (GlobalResources.getComTopFrame().getConnectivityObject() != null) {
				GlobalResources.getComTopFrame().setConnectivityObject(null);
				return;
			}
			super.refreshFromModel();
			refresh();
		}
	}

	/**
	 * This method is used to check and set if NE2 panel should be grayed out
	 * entirely. It's checked if send to existence of CPE and about locked and
	 * un-locked lines.
	 */
	public void refresh() {

		// With no tree element list (tree view), NE2 is never greyed out. Otherwise it is greyed
		// out according to hasCpe().
		if (GlobalResources.getAllElementsOnTree() == null) // Tree View
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
		else
			logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);

	}

	/**
	 * This method displays the config values edit on new or standalone...
	 * 
	 * @param model
	 *            (ConfigScreenModel) object.
	 */
	public void setModelObject(ConfigScreenModel model) {
		// A null model is ignored, and every sub panel keeps its previous model.
		if (model == null)
			return;

		if (panelBottomStatistics != null)
			panelBottomStatistics.setModelObject(model);
		if (panelBottomPhysicalSetup != null)
			panelBottomPhysicalSetup.setModelObject(model);
		if (panelBottomConnectivitySetup != null)// Setup
			panelBottomConnectivitySetup.setModelObject(model);
		if (panelBottomVLANSetup != null)// VLAN
			panelBottomVLANSetup.setModelObject(model);
		if (panelBottomEVCSetup != null)//EVC
			panelBottomEVCSetup.setModelObject(model);
		if (panelBottomEVCStatistics != null)//EVC Statistics
			panelBottomEVCStatistics.setModelObject(model);
		// The base class is updated after the sub panels.
		super.setModelObject(model);
	}

	/**
	 * This method is used to received the Meta Light NE object.
	 * 
	 * @return meta light NE (IMetaLightNE) object.
	 */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}

	/**
	 * This method is used when the ALL button button clicked - the method
	 * DISPLAYS the received information the info on the screen from the refresh all
	 * script, to all GUI fields.
	 */
	protected void setParametersValues() {
		// Only the statistics tab is filled here. On the physical tab, a missing NE1 VLAN only
		// causes an early return, and every other tab does nothing.
		switch (selectedTab) {
		
		case PHYSICAL_SETUP_TAB_PANEL:
			if (logicalViewPanel.getPanelNe1().getSelectedVlan() == null)
				return;

			break;
			
		case STATISTICS_TAB_PANEL:
			// The NE1 selection is required; ports use index 0 for external and 1 for internal.
			if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null || panelBottomStatistics == null)
				return;

			panelBottomStatistics.setStatisticsValuesNeAccordingPort(
					(String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
					1, 0,
					getSelectedPort(1, 0));

			panelBottomStatistics.setStatisticsValuesNeAccordingPort(
					(String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
					1, 1,
					getSelectedPort(1, 1));

			// The NE2 rows are filled only when NE2 has external ports listed, which is treated as
			// NE2 being present.
			if (logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getItemCount() != 0) {

				panelBottomStatistics.setStatisticsValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
						2, 0,
						getSelectedPort(2, 0));
				panelBottomStatistics.setStatisticsValuesNeAccordingPort(
						(String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
						2, 1,
						getSelectedPort(2, 1));

			}

			break;

		default:
			break;
		}
	}

	/**
	 * This method is used to delete the fields in the internal port.
	 * 
	 * @param neIndex
	 */
	@Override
	protected void clearValues(int neIndex) {
		switch (selectedTab) {
		case PHYSICAL_SETUP_TAB_PANEL:// Physical setup
			if (panelBottomPhysicalSetup != null) {

				// Without a port index, both ports (0 external, 1 internal) of the element are
				// cleared. The connectivity and EVC panels are cleared per element in one call.
				panelBottomPhysicalSetup.clearValues(neIndex, 0);
				panelBottomPhysicalSetup.clearValues(neIndex, 1);
			}
			break;
		case LOGICAL_SETUP_TAB_PANEL:// Connectivity Setup page
			if (panelBottomConnectivitySetup != null) {
				panelBottomConnectivitySetup.clearValues(neIndex);
			}
			break;
		case STATISTICS_TAB_PANEL:// Statistics page
			if (panelBottomStatistics != null) {

				panelBottomStatistics.clearValues(neIndex, 0);
				panelBottomStatistics.clearValues(neIndex, 1);
			}

			break;
			
		case VLAN_TAB_PANEL:// VLAN page
			if (panelBottomVLANSetup != null) {

				panelBottomVLANSetup.clearValues(neIndex, 0);
				panelBottomVLANSetup.clearValues(neIndex, 1);
			}

			break;
			
		case EVC_SETUP_TAB_PANEL:// EVC page
			if (panelBottomEVCSetup != null) {
				panelBottomEVCSetup.clearValues(neIndex);
			}

			break;
			
		case EVC_STATISTICS_TAB_PANEL:// EVC Statistics tab panel
			if (panelBottomEVCStatistics != null) {
				panelBottomEVCStatistics.clearValues(neIndex);
			}

			break;

		default:
			if (panelBottomPhysicalSetup != null) {

				panelBottomPhysicalSetup.clearValues(neIndex, 0);
				panelBottomPhysicalSetup.clearValues(neIndex, 1);

			}

			break;
		}
	}

	/**
	 * This method is used to delete the fields in the session and ports.
	 * 
	 * @param neIndex
	 * @param locate
	 */
	@Override
	protected void clearValues(int neIndex, int locate) {

		switch (selectedTab) {
		case PHYSICAL_SETUP_TAB_PANEL:// Physical setup page
			if (panelBottomPhysicalSetup != null) {
				panelBottomPhysicalSetup.clearValues(neIndex, locate);
			}
			break;
		case LOGICAL_SETUP_TAB_PANEL:// Connectivity Setup page
			// This branch and the two EVC branches below call their panels without a null check.
			// After destroy() they would throw if the matching tab is still selected.
			panelBottomConnectivitySetup.clearValues(neIndex, locate);
			break;
		case STATISTICS_TAB_PANEL:// Statistics page
			if (panelBottomStatistics != null)
				panelBottomStatistics.clearValues(neIndex, locate);
			break;
			
		case VLAN_TAB_PANEL:// VLAN page
			if (panelBottomVLANSetup != null)
				panelBottomVLANSetup.clearValues(neIndex, locate);
			break;
			
		case EVC_SETUP_TAB_PANEL:// EVC Setup page
			// The EVC panels ignore locate and clear the whole element.
			panelBottomEVCSetup.clearValues(neIndex);
			break;
			
		case EVC_STATISTICS_TAB_PANEL:// EVC Statistics page
			panelBottomEVCStatistics.clearValues(neIndex);
			break;

		default:
			if (panelBottomPhysicalSetup != null) {
				panelBottomPhysicalSetup.clearValues(neIndex, locate);
			}
			break;
		}
	}

	/**
	 * This function get and returns to caller the selected tab.
	 * 
	 * @return An integer the represents the selected tab.
	 */
	@Override
	protected int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * This function is used to set the version support for the support ML.
	 * 
	 * @param ver
	 *            (com.zalvaLix.version.MLSupport) object.
	 */
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * This function the called when the Physical tab is selected it load and
	 * display the relevant data to the screen
	 */
	public void loadPhysicalData() {

		// The physical panel is null only after destroy(). NE1 is loaded internal port first, then
		// external; NE2 is loaded external first.
		if (panelBottomPhysicalSetup == null)
			return;

		// Load physical setup data for NE1
		panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(
				(String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
				1, 1,
				getSelectedPort(1, 1));// internal port index = 1

		panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(
				(String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),
				1, 0,
				getSelectedPort(1, 0));// external port index = 0

		// Load physical setup data for NE2
		panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(
				(String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
				2, 0,
				getSelectedPort(2, 0));

		panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(
				(String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(),
				2, 1,
				getSelectedPort(2, 1));
	}

	/**
	 * This function the called when the Logical Connectivity tab is selected it
	 * load and display the relevant data to the screen
	 */
	public void loadBridgeSetupData() {

		// Loading is skipped until both NE parameter sub panels of the connectivity panel exist.
		if (panelBottomConnectivitySetup.panelNE1ConnectivitySetupParamaters == null || 
			panelBottomConnectivitySetup.panelNE2ConnectivitySetupParamaters == null)
			return;

		// Load NE Bridge Setup data for NE1 External port
		panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE1(),
				1,
				0,
				getSelectedPort(1, 0));// external port index = 0
		
		// set the bridge setup data of internal port for NE1
		panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE1(),
				1, 
				1,
				getSelectedPort(1, 1));

		
		// Load NE Bridge Setup data for NE2 External port
		panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE2(), 
				2,
				0, 
				getSelectedPort(2, 0));// external port index = 0
		
		// set the bridge setup data of internal port for NE2
		panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE2(), 
				2, 
				1,// internal port index = 1
				getSelectedPort(2, 1));

	}

	/**
	 * This function the called when the VLAN tab is selected it load and display the
	 * relevant data to the screen
	 */
	public void loadVLANSetupData() {

		// This also requires the connectivity panel's sub panels, not the VLAN panel's own, before
		// loading VLAN data.
		if (panelBottomConnectivitySetup.panelNE1ConnectivitySetupParamaters == null ||
			panelBottomConnectivitySetup.panelNE2ConnectivitySetupParamaters == null)
			return;
		
		if(panelBottomVLANSetup == null)
			return;
		
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		
		
		
		// A DOT1Q element enables its VLAN buttons and loads both ports for the selected VLAN. A
		// DOT1D element or no selection disables the buttons. A null or other mode leaves the
		// buttons as they were.
		if (getSelectedNE1() != null) {
			if(model.getVlanMode((String) getSelectedNE1()) != null && 
					model.getVlanMode((String) getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {

				
				panelBottomVLANSetup.setVlansNE1ButtonsState(true);
				
				// set the vlan data of external port for NE1
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(),
						1,
						0,
						logicalViewPanel.getPanelNe1().getSelectedVlan(),
						logicalViewPanel.getPanelNe1().getSelectedExtPort());
				
				// set the vlan data of internal port for NE1
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(),
						1,
						1,
						logicalViewPanel.getPanelNe1().getSelectedVlan(),
						logicalViewPanel.getPanelNe1().getSelectedIntPort());
				
				
			} else if (getSelectedNE1() != null && model.getVlanMode((String) getSelectedNE1()) != null
					&& model.getVlanMode((String) getSelectedNE1()).getTl1value()
							.equals(VlanMode.DOT1D.getTl1value())) {
				panelBottomVLANSetup.setVlansNE1ButtonsState(false);
			}
		} else if (getSelectedNE1() == null) {
			panelBottomVLANSetup.setVlansNE1ButtonsState(false);
		}
		
		// This is the same rule for NE2, with element index 2.
		if (getSelectedNE2() != null) {
			if(model.getVlanMode((String) getSelectedNE2()) != null &&
				model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {

				panelBottomVLANSetup.setVlansNE2ButtonsState(true);
				// set the vlan data of external port for NE2
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE2(),
						2,
						0,
						logicalViewPanel.getPanelNe2().getSelectedVlan(),
						logicalViewPanel.getPanelNe2().getSelectedExtPort());
				
				// set the vlan data of internal port for NE2
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE2(),
						2,
						1,
						logicalViewPanel.getPanelNe2().getSelectedVlan(),
						logicalViewPanel.getPanelNe2().getSelectedIntPort());
				
			} else if (model.getVlanMode((String) getSelectedNE2()) != null
					&& model.getVlanMode((String) getSelectedNE2()).getTl1value()
							.equals(VlanMode.DOT1D.getTl1value())) {
				panelBottomVLANSetup.setVlansNE2ButtonsState(false);
			}
		} else if (getSelectedNE2() == null) {
			panelBottomVLANSetup.setVlansNE2ButtonsState(false);
		}
	}
	
	
	/**
	 * This function the called when the EVC tab is selected it load and display the
	 * relevant data to the screen
	 */
	public void loadEVCSetupData() {

		// The EVC setup view refreshes only once both of its NE sub panels exist; otherwise
		// nothing happens.
		if (panelBottomEVCSetup.panelNE1EVCSetupParamaters != null && 
			panelBottomEVCSetup.panelNE2EVCSetupParamaters != null){
			
			panelBottomEVCSetup.refresh();
			
			return;	
		}	
	}
	

	/**
	 * This function the called when the EVC  Statistics tab is selected it load and display the
	 * relevant data to the screen
	 */
	public void loadEVCStatisticsData() {

		// Services are set for both elements with the same selected EVC; index 1 is NE1 and index
		// 2 is NE2.
		if (panelBottomEVCStatistics.panelNE1StatisticsParamaters != null &&
				panelBottomEVCStatistics.panelNE2StatisticsParamaters != null) {
		
			panelBottomEVCStatistics.setServices((String) getSelectedNE1(),logicalViewPanel.getSelectedEVC(), 1);

				
			panelBottomEVCStatistics.setServices((String) getSelectedNE2(),	logicalViewPanel.getSelectedEVC(), 2);


			return;
		}
	}


	/**
	 * This method is used to set the data of EVC tab, when the selected EVC changes.
	 */
	@Override
	protected void setEVCValues() {
		
		if (panelBottomEVCSetup != null) {
		
			panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 1);
				

			
			
		}
	}
	
	/**
	 * This method is used to set the data of EVC tab, when the selected Network Element 1 changes.
	 */
	@Override
	protected void setNE1Values() {
		
		if (panelBottomEVCSetup != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
			
			panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 1);			
		}
		

		// EVC statistics follow an NE1 change only while that panel is visible, so hidden
		// statistics are not reloaded.
		if (panelBottomEVCStatistics != null && panelBottomEVCStatistics.isVisible() && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
			
			
				panelBottomEVCStatistics.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 1);
			
			
		}

	}
	
	/**
	 * This method is used to set the data of EVC tab, when the selected Network Element 2 changes.
	 */
	@Override
	protected void setNE2Values() {
		
		if (panelBottomEVCSetup != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
			
				panelBottomEVCSetup.setServices(	(String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 2);
			
			
		}
		
		// This is the same visibility rule for NE2.
		if (panelBottomEVCStatistics != null && panelBottomEVCStatistics.isVisible() && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
			
			panelBottomEVCStatistics.setServices((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 2);
				
		}

	}

	/**
	 * This method is used to select the vlan tab, and set the data of VLAN for Network Element 1 corresponding to the selected tab.
	 */
	@Override
	protected void setNE1VLANValues() {
		
		switch(selectedTab) 
		{
		case VLAN_TAB_PANEL:
			// This has effect only on the VLAN tab. The internal port uses the NE from the NE1
			// panel, while the external port uses getSelectedNE1(); the two may differ.
			if (panelBottomVLANSetup != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {// Set Vlan, when NE1 changes
				
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(),
						1,
						1,
						logicalViewPanel.getPanelNe1().getSelectedVlan(),
						logicalViewPanel.getPanelNe1().getSelectedIntPort());
					
					panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(),
							1,
							0,
							logicalViewPanel.getPanelNe1().getSelectedVlan(),
							logicalViewPanel.getPanelNe1().getSelectedExtPort());
						
					
				
				
				
			}
			break;
			
		case EVC_SETUP_TAB_PANEL:
			break;
			
		default:
			break;
	
		}
	}

	/**
	 * This method is used to select the vlan tab, and set the data of VLAN for Network Element 2 corresponding to the selected tab.
	 */
	@Override
	protected void setNE2VLANValues() {
		
		switch(selectedTab) 
		{
		case VLAN_TAB_PANEL:
			
			if (panelBottomVLANSetup != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
				
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(),
						2,
						0,
						logicalViewPanel.getPanelNe2().getSelectedVlan(),
						logicalViewPanel.getPanelNe2().getSelectedExtPort());
					
				
					panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(),
							2,
							1,
							logicalViewPanel.getPanelNe2().getSelectedVlan(),
							logicalViewPanel.getPanelNe2().getSelectedIntPort());
					
				
			}
			break;
			
	
			default:
				break;
		}
	}

	/**
	 * This method is used to set the data of the selected tab for the internal port of selected Network Element 1.
	 */
	@Override
	protected void setNE1IntPortValues() {// set the selected tab's data for the internal port
		String keyNe1;
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;

		// A missing NE1 key becomes "" rather than null, so the panels always get a String. The
		// guard above already returns when the combo has no selection.
		keyNe1 = (logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1());

		switch (selectedTab) {
		
		case PHYSICAL_SETUP_TAB_PANEL:
			if (panelBottomPhysicalSetup != null) {
				panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe1,
						1,
						1,
						getSelectedPort(1, 1));
			}			
			break;
			
		case LOGICAL_SETUP_TAB_PANEL:
			if (panelBottomConnectivitySetup != null) {
				panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe1,
						1,
						1,
						getSelectedPort(1, 1));
			}
			break;
			
		case STATISTICS_TAB_PANEL:
			if (panelBottomStatistics != null) {
				panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe1,
						1,
						1,
						getSelectedPort(1, 1));
			}	
			break;
			
		case VLAN_TAB_PANEL:
			if (panelBottomVLANSetup != null) {
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe1,
						1,
						1,
						logicalViewPanel.getPanelNe1().getSelectedVlan(),
						logicalViewPanel.getPanelNe1().getSelectedIntPort());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * This method is used to set the data of the selected tab for the external port of selected Network Element 1.
	 */
	@Override
	protected void setNE1ExtPortValues() {

		String keyNe1;
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;

		keyNe1 = (logicalViewPanel.getSelectedNE1() == null ? "" : (String) logicalViewPanel.getSelectedNE1());

		switch (selectedTab) {
		
		case PHYSICAL_SETUP_TAB_PANEL:
			if (panelBottomPhysicalSetup != null) {
				panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe1,
						1,
						0,
						getSelectedPort(1, 0));
			}
			break;
			
		case LOGICAL_SETUP_TAB_PANEL:
			if (panelBottomConnectivitySetup != null) {
				panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe1,
						1,
						0,
						getSelectedPort(1, 0));
			}
			break;
			
		case STATISTICS_TAB_PANEL:
			if (panelBottomStatistics != null) {
				panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe1,
						1,
						0,
						getSelectedPort(1, 0));
				
			}
			break;
			
		case VLAN_TAB_PANEL:
			if (panelBottomVLANSetup != null) {
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe1,
						1,
						0,
						logicalViewPanel.getPanelNe1().getSelectedVlan(),
						logicalViewPanel.getPanelNe1().getSelectedExtPort());
			}

			break;

		default:
			break;
		}

	}

	/**
	 * This method is used to set the data of the selected tab for the internal port of selected Network Element 2.
	 */
	@Override
	protected void setNE2IntPortValues() {
		// With a single element, or no NE2 selection, there is nothing to load for NE2.
		if (getNEsCount() == 1 || logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;
		
		String keyNe2;
		keyNe2 = (logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2());

		switch (selectedTab) {
		
		case PHYSICAL_SETUP_TAB_PANEL:
			if (panelBottomPhysicalSetup != null) {// Set physical setup
				panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe2,
						2,
						1,
						getSelectedPort(2, 1));
			}
			break;
			
		case LOGICAL_SETUP_TAB_PANEL:
			if (panelBottomConnectivitySetup != null) {
				panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe2,
						2,
						1,
						getSelectedPort(2, 1));
			}
			break;
			
		case STATISTICS_TAB_PANEL:
			if (panelBottomStatistics != null) {
				panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe2,
						2,
						1,
						getSelectedPort(2, 1));
			}
			break;
			
		case VLAN_TAB_PANEL:// set vlan setup
			if (panelBottomVLANSetup != null) {
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe2,
						2,
						1,
						logicalViewPanel.getPanelNe2().getSelectedVlan(),
						logicalViewPanel.getPanelNe2().getSelectedIntPort());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * This method is used to set the data of the selected tab for the external port of selected Network Element 2.
	 */
	@Override
	protected void setNE2ExtPortValues() {
		if (getNEsCount() == 1 || logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;
		
		String keyNe2 = (logicalViewPanel.getSelectedNE2() == null ? "" : (String) logicalViewPanel.getSelectedNE2());

		switch (selectedTab) {
		
		case PHYSICAL_SETUP_TAB_PANEL:
			if (panelBottomPhysicalSetup != null) { // physical Setup
				panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe2,
						2,
						0,
						getSelectedPort(2, 0));
			}
			break;
				
		case LOGICAL_SETUP_TAB_PANEL:
			if (panelBottomConnectivitySetup != null) {
				panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe2,
						2,
						0,
						getSelectedPort(2, 0));
			}
			break;
			
		case STATISTICS_TAB_PANEL:
			if (panelBottomStatistics != null) {
				panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe2, //Set Interface statistic Port
						2,
						0,
						getSelectedPort(2, 0));
			}
			break;
			
		case VLAN_TAB_PANEL:// set vlan setup
			if (panelBottomVLANSetup != null) { // Set Vlan Port 2
				panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe2,
						2,
						0,
						logicalViewPanel.getPanelNe2().getSelectedVlan(),
						logicalViewPanel.getPanelNe2().getSelectedExtPort());
			}
			break;
			
		case EVC_SETUP_TAB_PANEL:
			
			break;
			
		case EVC_STATISTICS_TAB_PANEL:
			
			break;	

		default:
			break;
		}

	}

	/**
	 * This method is used when clicks the Read All button on the tool bar (we
	 * call it the RefreshAll button). each panel's singelton in the tab View set
	 * the parameters values into the fields.
	 */
	public void setValues() {
		// The tab values are filled inside a ProcessWindow run for the model's network element,
		// with 1000 passed as its last argument.
		ProcessWindow processWindow = new ProcessWindow(getModel().networkElement);
		processWindow.start(new Runnable() {
			public void run() {

				// This uses selectedTab as it is when the task runs, so a tab switch during that
				// time changes which values are filled.
				setParametersValues();

			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame(), 1000);

	}
	
	
	/** 
	 *  This method responsible for receiving the connection status changed event.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		DebugUtil.println("LogicalConnectionView ----------- connectionStatusChanged: "
				+ event.getNetworkElement().getKey() + " " + event.toString());

		if (isVisible()) {

			// A transition into LOGGED_IN adds the element to the EVC choices; a transition out of
			// LOGGED_IN removes it. Any other status change leaves the combos untouched.
			if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
				
				this.isNewNELoggedIn = true;
				// neKey must be set before the combo refresh and the dialog, which read it to name
				// the element that changed.
				this.neKey = event.getNetworkElement().getKey();
				
				refreshElementsToComboEVC(true, event.getNetworkElement().getKey());
			}
			else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
				
				this.isNewNELoggedIn = false;
				this.neKey = event.getNetworkElement().getKey();
				
				refreshElementsToComboEVC(false, event.getNetworkElement().getKey());
				
				// The disconnect dialog is shown only when the logical tab is on screen; the EVC
				// combo refresh above runs whenever this view is visible.
				if (GlobalResources.getComTopFrame().isLogicalTabShown())
					MessageDialog.showNotificationDialog(this, MessageFormat.format(
							GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey));
			}
		}
		
		// Runs on every event, visible or not: the login flag is put back to true and neKey to
		// empty after each notification, so the fields hold the event's values only while the
		// combo refresh and dialog above run.
		this.isNewNELoggedIn = true; // default is True
		neKey = "";
	}
	
	
	/**
	 * This method is used to get the Logical Connectivity Setup panel
	 * 
	 * @return the LogicalConnectivityVLANSetupView object
	 */
	public LogicalConnectivityVLANSetupView getLogicalVLANSetupView() {
		return panelBottomVLANSetup;
	}
	
	
}
