/*
 * Builds the Swing view for a connection between two network elements, NE1 and NE2, with a shared
 * selection panel (logicalViewPanel, inherited) above a bottom tab pane of six sub-panels.
 * Switching tabs records selectedTab and stores it in LogicalResource unless a refresh is in
 * progress. It also stops whichever statistics panel is not shown and loads data into the newly
 * shown panel. The overridden selection hooks (NE, port, VLAN, EVC changes) switch on selectedTab
 * and push the current NE1/NE2 selection into the panel for that tab. The view registers for
 * connection-status events in the constructor and unregisters in destroy(), which also releases
 * every sub-panel.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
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

/**
 * The view for 2 NE config, DOT1Q, DOT1D. Each page is implemented in separated panels.
 */
public class LogicalConnectionView extends LogicalView implements ConnectionStatusListener{
	
    /**
     * Tab indices; they match the order in which init() adds the panels to tabbedPane, so
     * reordering those add calls requires renumbering these constants.
     */
    public static final int PHYSICAL_SETUP_TAB_PANEL = 0;//Physical Setup Tab
    public static final int LOGICAL_SETUP_TAB_PANEL = 1;//Logical Setup (Bridge) Tab
    public static final int STATISTICS_TAB_PANEL = 2;//Statistics Tab
    public static final int VLAN_TAB_PANEL = 3;//VLAN Tab
    public static final int EVC_SETUP_TAB_PANEL = 4;//EVC Setup Tab
    public static final int EVC_STATISTICS_TAB_PANEL = 5;//EVC Statistics Tab
    
    public boolean firstTime = true;
    /**
     * Tabs sit at the bottom edge. destroy() sets this field to null, so getTabbedPane() returns
     * null after the view is destroyed.
     */
    public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
    private LogicalConnectivityPhysicalSetupView panelBottomPhysicalSetup;
    private LogicalConnectivitySetupView panelBottomConnectivitySetup;
    private LogicalConnectivityStatisticsView panelBottomStatistics;
    private LogicalConnectivityVLANSetupView panelBottomVLANSetup;
    private LogicalConnectivityEVCSetupView panelBottomEVCSetup;
    private LogicalConnectivityEVCStatisticsView panelBottomEVCStatistics;
    
    /**
     * Written only by the tab change listener; every dispatch method below switches on it. Starts
     * at the physical tab, matching the first tab JTabbedPane selects when tabs are added.
     */
    private int selectedTab = PHYSICAL_SETUP_TAB_PANEL;

	/**
	 * The sub-panels are created first because init() sets their backgrounds and adds them as
	 * tabs. Each takes this view as its owner.
	 */
	public LogicalConnectionView()
	{
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
        try {
			panelBottomPhysicalSetup  = new LogicalConnectivityPhysicalSetupView(this);
			panelBottomStatistics = new LogicalConnectivityStatisticsView(this);
			panelBottomConnectivitySetup = new LogicalConnectivitySetupView(this);
			panelBottomVLANSetup = new LogicalConnectivityVLANSetupView(this);
			panelBottomEVCSetup = new LogicalConnectivityEVCSetupView(this);
			panelBottomEVCStatistics = new LogicalConnectivityEVCStatisticsView(this);
			
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			// Read before init() because adding the first tab makes JTabbedPane select index 0 and
			// fire the change listener. Outside a refresh, that listener would overwrite the
			// remembered tab with 0.
			int rememberedTab = LogicalResource.getInstance().getSelecetedTab();
			init();
			
            titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionTabView.TitleFormat"));
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionTabView.TreeLabelFormat"));
            // Restores the remembered tab. If the index differs from the current one, this fires
            // the change listener, which loads that tab's data. An index outside the six tabs
            // makes setSelectedIndex throw, and the catch below only prints it.
            getTabbedPane().setSelectedIndex(rememberedTab);
        } catch (Exception e) {
            // Any failure during construction is printed, and the view is left as far as it got;
            // later methods guard most panels with null checks.
            e.printStackTrace();
        }
    }

    /**
     * Lays out the selection panel above the tab pane with GridBagLayout and attaches the tab
     * change listener before any tab is added. Adding the tabs therefore already drives the
     * listener once.
     */
    private void init() throws Exception {

        GridBagLayout gridBagLayout = new GridBagLayout();
        
        setLayout(gridBagLayout);
		
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		panelBottomPhysicalSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		panelBottomConnectivitySetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomVLANSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomEVCSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
        tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
        tabbedPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                // The pane index is cached in selectedTab so that the hooks below can dispatch
                // without asking the pane, which may already be null after destroy().
                JTabbedPane pane = (JTabbedPane) evt.getSource();
                selectedTab = pane.getSelectedIndex();
                // While LogicalResource reports a refresh, tab changes are not persisted, so the
                // remembered tab survives programmatic reselection.
                if (!LogicalResource.getInstance().isRefresh()) {
                    LogicalResource.getInstance().setSelecetedTab(selectedTab);
                }
                // Each case stops the statistics panels that are not shown, so polling runs only
                // for the visible statistics tab, then loads the new tab's data.
                switch (selectedTab) {
                    case PHYSICAL_SETUP_TAB_PANEL:
                        logicalViewPanel.setArrowIconVisible(false);
						panelBottomEVCStatistics.stop();
						panelBottomStatistics.stop();
						loadPhysicalData();
                        break;
                    case LOGICAL_SETUP_TAB_PANEL:
                        logicalViewPanel.setArrowIconVisible(false);
                        panelBottomStatistics.stop();
						panelBottomEVCStatistics.stop();
						loadBridgeSetupData();
                        break;
                    case STATISTICS_TAB_PANEL:
                        // The interface statistics tab is the only one that shows the arrow icon
                        // in the selection panel. Unlike the EVC statistics case, no load call
                        // precedes start() here.
                        logicalViewPanel.setArrowIconVisible(true);
						panelBottomEVCStatistics.stop();
						panelBottomStatistics.start();
                        break;
                    case VLAN_TAB_PANEL:
                        logicalViewPanel.setArrowIconVisible(false);
						panelBottomEVCStatistics.stop();
						panelBottomStatistics.stop();
						loadVLANSetupData();
                        break;
					case EVC_SETUP_TAB_PANEL:
						logicalViewPanel.setArrowIconVisible(false);
						panelBottomStatistics.stop();
						panelBottomEVCStatistics.stop();
						loadEVCSetupData();
						break;
					// The interface statistics panel is stopped here, so only one statistics
					// panel polls at a time. Data is loaded
					// before start() so that polling begins with services that are already set.
					case EVC_STATISTICS_TAB_PANEL:
						logicalViewPanel.setArrowIconVisible(false);
						panelBottomStatistics.stop();
						loadEVCStatisticsData();
						panelBottomEVCStatistics.start();
						break;
                }
            }
        });
        tabbedPane.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		
        tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		// The selection panel takes rows 0 to 3 with no vertical weight, while the tab pane below
		// takes rows 4 to 11 with weight 1.0. All extra height therefore goes to the tabs.
		add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 1, 0), 0, 0));
		add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 1, 0), 0, 0));
		
        // The order of these add calls defines the tab indices used by the constants at the top:
        // physical 0, logical 1, statistics 2, VLAN 3, EVC setup 4, EVC statistics 5.
        tabbedPane.add(panelBottomPhysicalSetup, GlobalResources.getLocalString("LogicalConnectionView.tabPhysicalSetup"));
        tabbedPane.add(panelBottomConnectivitySetup, GlobalResources.getLocalString("LogicalConnectionView.tabLogicalSetup"));
        tabbedPane.add(panelBottomStatistics, GlobalResources.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
        tabbedPane.add(panelBottomVLANSetup, GlobalResources.getLocalString("LogicalConnectionView.tabVLAN"));
		tabbedPane.add(panelBottomEVCSetup, GlobalResources.getLocalString("LogicalConnectionView.tabEVCSetup"));
		tabbedPane.add(panelBottomEVCStatistics, GlobalResources.getLocalString("LogicalConnectionView.tabEVCStatistics"));
    }

	@Override
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Interface statistics polling is stopped before its panel is destroyed. Every sub-panel field
     * is then set to null, so that the null-guarded hooks below become no-ops. The view leaves the
     * top frame's listener list before the base class tears down; any exception is only printed.
     */
    @Override
    public void destroy() {
        try {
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
            if (tabbedPane != null) {
                tabbedPane = null;
            }
			GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the panel of the current tab to set up its parameter area. An unknown tab index falls
     * back to the physical setup panel, as in clearValues.
     */
    public void setParametersPanel() {
        switch (selectedTab) {
            case PHYSICAL_SETUP_TAB_PANEL:
                if (panelBottomPhysicalSetup != null) {
                    panelBottomPhysicalSetup.setSetupTabPanel();
                }
                break;

            case LOGICAL_SETUP_TAB_PANEL:
                if (panelBottomConnectivitySetup != null) {
                    panelBottomConnectivitySetup.setSetupTabPanel();
                }
                break;
            case STATISTICS_TAB_PANEL:
                if (panelBottomStatistics != null) {
                    panelBottomStatistics.setStatisticsTabPanel();
                }
                break;
            case VLAN_TAB_PANEL:
                if (panelBottomVLANSetup != null) {
                    panelBottomVLANSetup.setSetupTabPanel();
                }
                break;
			case EVC_SETUP_TAB_PANEL:
				if (panelBottomEVCSetup != null) {
					panelBottomEVCSetup.setSetupTabPanel();
				}
				break;
			case EVC_STATISTICS_TAB_PANEL:
				if (panelBottomEVCStatistics != null) {
					panelBottomEVCStatistics.setStatisticsTabPanel();
				}
				break;
			default:
				if (panelBottomPhysicalSetup != null) {
					panelBottomPhysicalSetup.setSetupTabPanel();
				}
				break;
        }
    }

	@Override
	public void refreshFromModel()
    {
		// Does nothing while the view is not on screen.
		if (isShowing())
        {
			// A pending connectivity object on the top frame uses up this refresh call: the object
			// is cleared and neither the base refresh nor refresh() runs this time.
			if (GlobalResources.getComTopFrame().getConnectivityObject() != null)
			{
				GlobalResources.getComTopFrame().setConnectivityObject(null);
                return;
            }
			super.refreshFromModel();
            //check if some elements of 2NE config removed from tree
            refresh();
        }
    }

    /**
     * Enables or greys the NE2 panel. With no elements on the tree, all three flags are false;
     * otherwise the first flag comes from hasCpe() and the other two stay false.
     */
    public void refresh() {
        if (GlobalResources.getAllElementsOnTree() == null) {
            logicalViewPanel.setPanelN2GreyOut(false, false, false);
        } else {
            logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
        }
    }

    /**
     * A null model is ignored entirely. Otherwise the model is handed to every sub-panel that
     * still exists, and only then to the base class.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        if (model == null) {
            return;
        }
        if (panelBottomStatistics != null) {
            panelBottomStatistics.setModelObject(model);
        }
        if (panelBottomPhysicalSetup != null) {
            panelBottomPhysicalSetup.setModelObject(model);
        }
        if (panelBottomConnectivitySetup != null) {
            panelBottomConnectivitySetup.setModelObject(model);
        }
        if (panelBottomVLANSetup != null) {
            panelBottomVLANSetup.setModelObject(model);
        }
        if (panelBottomEVCSetup != null) {
            panelBottomEVCSetup.setModelObject(model);
        }
        if (panelBottomEVCStatistics != null) {
            panelBottomEVCStatistics.setModelObject(model);
        }
        super.setModelObject(model);
    }

    @Override
    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Only the statistics tab pushes values; the physical case returns early when NE1 has no VLAN
     * selected, and the other tabs do nothing. Location 0 is the external port and location 1 the
     * internal one, as in setNE1ExtPortValues and setNE1IntPortValues.
     */
    protected void setParametersValues() {
        switch (selectedTab) {

            case PHYSICAL_SETUP_TAB_PANEL:
                if (logicalViewPanel.getPanelNe1().getSelectedVlan() == null) {
                    return;
                }
                break;

            case LOGICAL_SETUP_TAB_PANEL:
                break;
            case STATISTICS_TAB_PANEL:
                if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null || panelBottomStatistics == null) {
                    return;
                }
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, getSelectedPort(1, 0));
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, getSelectedPort(1, 1));

                // NE2 rows are filled only when the NE2 external-port combo has items. With an
                // empty combo, only the two NE1 rows are updated.
                if (logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getItemCount() == 0) {
                    return;
                }
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, getSelectedPort(2, 0));
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, getSelectedPort(2, 1));
                break;
        }
    }

    /**
     * Clears the current tab's values for one NE. Panels that keep values per location get both
     * locations cleared (0 and 1); the logical and EVC panels take only the NE index.
     */
    @Override
    protected void clearValues(int neIndex) {
        switch (selectedTab) {

            case PHYSICAL_SETUP_TAB_PANEL:
                if (panelBottomPhysicalSetup != null) {
                    panelBottomPhysicalSetup.clearValues(neIndex, 0);
                    panelBottomPhysicalSetup.clearValues(neIndex, 1);
                }
                break;
            case LOGICAL_SETUP_TAB_PANEL:
                if (panelBottomConnectivitySetup != null) {
                    panelBottomConnectivitySetup.clearValues(neIndex);
                }
                break;
            case STATISTICS_TAB_PANEL:
                if (panelBottomStatistics != null) {
                    panelBottomStatistics.clearValues(neIndex, 0);
                    panelBottomStatistics.clearValues(neIndex, 1);
                }
                break;
            case VLAN_TAB_PANEL:
                if (panelBottomVLANSetup != null) {
                    panelBottomVLANSetup.clearValues(neIndex, 0);
                    panelBottomVLANSetup.clearValues(neIndex, 1);
                }
                break;
			case EVC_SETUP_TAB_PANEL:
				if (panelBottomEVCSetup != null) {
					panelBottomEVCSetup.clearValues(neIndex);
				}
				break;
			case EVC_STATISTICS_TAB_PANEL:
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
     * Clears one location of one NE on the current tab. The EVC panels have no per-location
     * values, so locate is ignored for them.
     */
    @Override
    protected void clearValues(int neIndex, int locate) {
        switch (selectedTab) {
            case PHYSICAL_SETUP_TAB_PANEL:
                if (panelBottomPhysicalSetup != null) {
                    panelBottomPhysicalSetup.clearValues(neIndex, locate);
                }
                break;
            case LOGICAL_SETUP_TAB_PANEL:
                panelBottomConnectivitySetup.clearValues(neIndex, locate);
                break;
            case STATISTICS_TAB_PANEL:
                if (panelBottomStatistics != null) {
                    panelBottomStatistics.clearValues(neIndex, locate);
                }
                break;
            case VLAN_TAB_PANEL:
                if (panelBottomVLANSetup != null) {
                    panelBottomVLANSetup.clearValues(neIndex, locate);
                }
                break;
			case EVC_SETUP_TAB_PANEL:
				panelBottomEVCSetup.clearValues(neIndex);
				break;
			case EVC_STATISTICS_TAB_PANEL:
				panelBottomEVCStatistics.clearValues(neIndex);
				break;

            default:
                if (panelBottomPhysicalSetup != null) {
                    panelBottomPhysicalSetup.clearValues(neIndex, locate);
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

    /**
     * Pushes all four NE/location combinations into the physical panel: NE1 internal and external,
     * then NE2 external and internal, each with its port from getSelectedPort.
     */
    public void loadPhysicalData() {
        if (panelBottomPhysicalSetup == null) {
            return;
        }
        panelBottomPhysicalSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, getSelectedPort(1, 1));
        panelBottomPhysicalSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, getSelectedPort(1, 0));
        panelBottomPhysicalSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, getSelectedPort(2, 0));
        panelBottomPhysicalSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, getSelectedPort(2, 1));
    }

    /**
     * Runs only once both per-NE parameter panels exist. The setup area is prepared before values
     * are filled for NE1 and NE2 on both locations.
     */
    public void loadBridgeSetupData() {
        if (panelBottomConnectivitySetup.panelNE1ConnectivitySetupParamaters == null
                || panelBottomConnectivitySetup.panelNE2ConnectivitySetupParamaters == null) {

            return;
        }

        panelBottomConnectivitySetup.setSetupTabPanel();
        panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE1(), 1, 0, getSelectedPort(1, 0));
        panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE1(), 1, 1, getSelectedPort(1, 1));
        panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE2(), 2, 0, getSelectedPort(2, 0));
        panelBottomConnectivitySetup.setSetupValuesNeAccordingPort((String) getSelectedNE2(), 2, 1, getSelectedPort(2, 1));
    }

    /**
     * The model is cast to MultiNeConnectionTreeModel, so this view expects that model type. For
     * each NE, the VLAN mode decides the buttons.
     */
    public void loadVLANSetupData() {
        if (panelBottomVLANSetup == null) {
            return;
        }
        if (panelBottomVLANSetup.panelNE2VLANSetupParamaters == null
                || panelBottomVLANSetup.panelNE2VLANSetupParamaters == null) {

            return;
        }

        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();

        panelBottomVLANSetup.setSetupTabPanel();

        if (getSelectedNE1() != null) {
            // Modes are compared by their Tl1 value. For example, an NE in DOT1Q mode gets its
            // buttons enabled and both its external (0) and internal (1) VLAN values loaded.
            if (model.getVlanMode((String) getSelectedNE1()) != null && model.getVlanMode((String) getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
                panelBottomVLANSetup.setVlansNE1ButtonsState(true);
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(), 1, 0, logicalViewPanel.getPanelNe1().getSelectedVlan(),
                        logicalViewPanel.getPanelNe1().getSelectedExtPort());
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(), 1, 1, logicalViewPanel.getPanelNe1().getSelectedVlan(),
                        logicalViewPanel.getPanelNe1().getSelectedIntPort());

            } else if (getSelectedNE1() != null && model.getVlanMode((String) getSelectedNE1()) != null && model.getVlanMode((String) getSelectedNE1()).getTl1value().equals(VlanMode.DOT1D.getTl1value())) {
                // A DOT1D NE gets its buttons disabled. An NE with no known mode keeps its buttons
                // as they were and loads nothing.
                panelBottomVLANSetup.setVlansNE1ButtonsState(false);

            }
        } else if (getSelectedNE1() == null) {
            // No NE1 selected: buttons disabled.
            panelBottomVLANSetup.setVlansNE1ButtonsState(false);

        }

        // Same decision as for NE1, using the NE2 selection, index 2 and the NE2 VLAN and port
        // choices.
        if (getSelectedNE2() != null) {

            if (model.getVlanMode((String) getSelectedNE2()) != null && model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
                panelBottomVLANSetup.setVlansNE2ButtonsState(true);
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE2(), 2, 0, logicalViewPanel.getPanelNe2().getSelectedVlan(),
                        logicalViewPanel.getPanelNe2().getSelectedExtPort());
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE2(), 2, 1, logicalViewPanel.getPanelNe2().getSelectedVlan(),
                        logicalViewPanel.getPanelNe2().getSelectedIntPort());
            } else if (model.getVlanMode((String) getSelectedNE2()) != null && model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1D.getTl1value())) {
                panelBottomVLANSetup.setVlansNE2ButtonsState(false);

            }
        } else if (getSelectedNE2() == null) {
            panelBottomVLANSetup.setVlansNE2ButtonsState(false);

        }
    }

	/**
	 * Refreshes the EVC setup panel, but only once both per-NE parameter panels exist.
	 */
	public void loadEVCSetupData()
	{
		if (panelBottomEVCSetup.panelNE1EVCSetupParamaters == null
				|| panelBottomEVCSetup.panelNE2EVCSetupParamaters == null) {

			return;
		}
		panelBottomEVCSetup.refresh();

	}

	/**
	 * Both NEs get the same selected EVC, with index 1 for NE1 and 2 for NE2, once both statistics
	 * parameter panels exist.
	 */
	public void loadEVCStatisticsData()
	{
		if (panelBottomEVCStatistics.panelNE1StatisticsParamaters == null
				|| panelBottomEVCStatistics.panelNE2StatisticsParamaters == null) {

			return;
		}

		panelBottomEVCStatistics.setServices((String) getSelectedNE1(),logicalViewPanel.getSelectedEVC(),1);
		panelBottomEVCStatistics.setServices((String) getSelectedNE2(),logicalViewPanel.getSelectedEVC(),2);
    }
	
    /**
     * Updates only the NE1 side of the EVC setup panel for the selected EVC.
     */
    @Override
	protected void setEVCValues()
	{
		if(panelBottomEVCSetup != null)
			panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(),logicalViewPanel.getSelectedEVC(),1);
	}

	/**
	 * The EVC setup panel is updated whatever tab is shown. The EVC statistics panel is updated
	 * only while it is visible, and both updates require an NE1 selection.
	 */
	@Override
	protected void setNE1Values() {
		if(panelBottomEVCSetup!= null && logicalViewPanel.getPanelNe1().getSelectedNE()!= null)
			panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(),logicalViewPanel.getSelectedEVC(),1);
		if(panelBottomEVCStatistics!= null && panelBottomEVCStatistics.isVisible() && logicalViewPanel.getPanelNe1().getSelectedNE()!= null)
			panelBottomEVCStatistics.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(),logicalViewPanel.getSelectedEVC(),1);
	}
	
	/**
	 * Mirror of setNE1Values for NE2, with index 2.
	 */
	@Override
	protected void setNE2Values() {
		if(panelBottomEVCSetup!= null && logicalViewPanel.getPanelNe2().getSelectedNE()!= null)
			panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe2().getSelectedNE(),logicalViewPanel.getSelectedEVC(),2);
		if(panelBottomEVCStatistics!= null && panelBottomEVCStatistics.isVisible() && logicalViewPanel.getPanelNe2().getSelectedNE()!= null)
			panelBottomEVCStatistics.setServices((String) logicalViewPanel.getPanelNe2().getSelectedNE(),logicalViewPanel.getSelectedEVC(),2);
	}

    /**
     * Acts only on the VLAN tab, loading NE1's internal (1) then external (0) VLAN values; every
     * other tab ignores the VLAN change.
     */
    @Override
    protected void setNE1VLANValues() {
        switch (selectedTab) {
            case VLAN_TAB_PANEL:
                if (panelBottomVLANSetup != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
                    panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), 1, 1, logicalViewPanel.getPanelNe1().getSelectedVlan(),
                            logicalViewPanel.getPanelNe1().getSelectedIntPort());
                    panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(), 1, 0, logicalViewPanel.getPanelNe1().getSelectedVlan(),
                            logicalViewPanel.getPanelNe1().getSelectedExtPort());
                }
                break;
			case EVC_SETUP_TAB_PANEL:

				break;
        }
    }

    /**
     * NE2 counterpart of setNE1VLANValues, loading external (0) before internal (1).
     */
    @Override
    protected void setNE2VLANValues() {

        switch (selectedTab) {
            case VLAN_TAB_PANEL:
                if (panelBottomVLANSetup != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
                    panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), 2, 0, logicalViewPanel.getPanelNe2().getSelectedVlan(),
                            logicalViewPanel.getPanelNe2().getSelectedExtPort());
                    panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), 2, 1, logicalViewPanel.getPanelNe2().getSelectedVlan(),
                            logicalViewPanel.getPanelNe2().getSelectedIntPort());
                }
                break;
            case EVC_SETUP_TAB_PANEL:

                break;
        }
    }

    /**
     * Returns when the NE1 combo has no selection. Otherwise it pushes the newly chosen NE1
     * internal port (location 1) into the current tab's panel; the EVC tabs ignore port changes. A
     * null NE1 key is replaced by an empty key.
     */
    @Override
    protected void setNE1IntPortValues() {
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe1 = logicalViewPanel.getSelectedNE1()==null? "":(String) logicalViewPanel.getSelectedNE1();
		switch (selectedTab) {
			case PHYSICAL_SETUP_TAB_PANEL:
				if (panelBottomPhysicalSetup != null) {
					panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(1, 1));
				}
				break;
			case LOGICAL_SETUP_TAB_PANEL:
				if (panelBottomConnectivitySetup != null) {
					panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(1, 1));
				}
				break;
			case STATISTICS_TAB_PANEL:
				if (panelBottomStatistics != null) {
					panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(1, 1));
				}
				break;
			case VLAN_TAB_PANEL:
				if (panelBottomVLANSetup != null) {
					panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe1, 1, 1,
							logicalViewPanel.getPanelNe1().getSelectedVlan(),
									logicalViewPanel.getPanelNe1().getSelectedIntPort());
				}
				break;
			case EVC_SETUP_TAB_PANEL:

				break;
			case EVC_STATISTICS_TAB_PANEL:

				break;
		}

	}
	
    /**
     * Same as setNE1IntPortValues, but for the NE1 external port, location 0.
     */
    @Override
    protected void setNE1ExtPortValues() {
		if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe1 = logicalViewPanel.getSelectedNE1()==null? "":(String) logicalViewPanel.getSelectedNE1();
		switch (selectedTab) {
			case PHYSICAL_SETUP_TAB_PANEL:
				if (panelBottomPhysicalSetup != null) {
					panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(1, 0));
				}
				break;
			case LOGICAL_SETUP_TAB_PANEL:
				if (panelBottomConnectivitySetup != null) {
					panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(1, 0));
				}
				break;
			case STATISTICS_TAB_PANEL:
				if (panelBottomStatistics != null) {
					panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(1, 0));
				}
				break;
			case VLAN_TAB_PANEL:
				if (panelBottomVLANSetup != null) {
					panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe1, 1, 0,
							logicalViewPanel.getPanelNe1().getSelectedVlan(),
									logicalViewPanel.getPanelNe1().getSelectedExtPort());
				}
				break;

			case EVC_SETUP_TAB_PANEL:

				break;
			case EVC_STATISTICS_TAB_PANEL:

				break;
		}
	}

    /**
     * With a single NE configured, there is no NE2 side to update, so the call returns at once.
     * Otherwise it behaves like setNE1IntPortValues for NE2, index 2, location 1.
     */
    @Override
    protected void setNE2IntPortValues() {
		if (getNEsCount() == 1) {
			return;
		}

		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
			return;
		}
		String keyNe2 =logicalViewPanel.getSelectedNE2()==null? "":(String) logicalViewPanel.getSelectedNE2();
		switch (selectedTab) {
			case PHYSICAL_SETUP_TAB_PANEL:
				if (panelBottomPhysicalSetup != null) {
					panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(2, 1));
				}
				break;
			case LOGICAL_SETUP_TAB_PANEL:
				if (panelBottomConnectivitySetup != null) {
					panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(2, 1));
				}
				break;
			case STATISTICS_TAB_PANEL:
				if (panelBottomStatistics != null) {
					panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(2, 1));
				}
				break;
			case VLAN_TAB_PANEL:
				if (panelBottomVLANSetup != null) {
					panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe2, 2, 1,
							logicalViewPanel.getPanelNe2().getSelectedVlan(),
									logicalViewPanel.getPanelNe2().getSelectedIntPort());
				}
				break;

			case EVC_SETUP_TAB_PANEL:

				break;
			case EVC_STATISTICS_TAB_PANEL:

				break;
		}
	}

    /**
     * NE2 external port (location 0) counterpart of setNE2IntPortValues, with the same single-NE
     * and empty-combo early returns.
     */
    @Override
    protected void setNE2ExtPortValues() {
		if (getNEsCount() == 1) {
			return;
		}

		if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
			return;
		}

		String keyNe2 =logicalViewPanel.getSelectedNE2()==null? "":(String) logicalViewPanel.getSelectedNE2();
		switch (selectedTab) {
			case PHYSICAL_SETUP_TAB_PANEL:
				if (panelBottomPhysicalSetup != null) {
					panelBottomPhysicalSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(2, 0));
				}
				break;
			case LOGICAL_SETUP_TAB_PANEL:
				if (panelBottomConnectivitySetup != null) {
					panelBottomConnectivitySetup.setSetupValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(2, 0));
				}
				break;
			case STATISTICS_TAB_PANEL:
				if (panelBottomStatistics != null) {
					panelBottomStatistics.setStatisticsValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(2, 0));
				}
				break;
			case VLAN_TAB_PANEL:
				if (panelBottomVLANSetup != null) {
					panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe2, 2, 0,
							logicalViewPanel.getPanelNe2().getSelectedVlan(),
									logicalViewPanel.getPanelNe2().getSelectedExtPort());
				}
				break;

			case EVC_SETUP_TAB_PANEL:

				break;
			case EVC_STATISTICS_TAB_PANEL:

				break;
		}
	}
		
	/**
	 * Runs setParametersValues inside a ProcessWindow for the model's network element, shown over
	 * the top frame with the editing message, instead of calling it directly.
	 */
	public void setValues()
	{
		ProcessWindow processWindow = new ProcessWindow(getModel().networkElement);
		processWindow.start(new Runnable()
		{			
			@Override
			public void run()
			{
				setParametersValues();				
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 1000);		
	}
	
	/**
	 * Reacts only while the view is visible. A transition to LOGGED_IN adds that NE to the EVC
	 * combo; a transition away from LOGGED_IN removes it and, if the logical tab is shown,
	 * notifies the user with the NE key. Other transitions change nothing.
	 */
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event)
	{
		DebugUtil.println("LogicalConnectionView ----------- connectionStatusChanged: "+event.getNetworkElement().getKey() + " " + event.toString());
		if (isVisible()) {
			if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
				isNewNELoggedIn = true;
				neKey = event.getNetworkElement().getKey();
				refreshElementsToComboEVC(true, event.getNetworkElement().getKey());
			} else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
				isNewNELoggedIn = false;
				neKey = event.getNetworkElement().getKey();
				refreshElementsToComboEVC(false, event.getNetworkElement().getKey());
				
				if (GlobalResources.getComTopFrame().isLogicalTabShown())
				{
					MessageDialog.showNotificationDialog(this, MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey));			
				}
			}
		}
		// The flag and key are reset after every event, so they carry an NE only while
		// refreshElementsToComboEVC and the dialog run.
		isNewNELoggedIn = true;
		neKey = "";
	}

	/**
	 * Returns null once destroy() has run.
	 */
	public LogicalConnectivityVLANSetupView getLogicalVLANSetupView()
	{
		return panelBottomVLANSetup;
	}
}
