/*
 * Hosts the logical-connectivity screen, with the inherited logicalViewPanel at the top and a
 * six-tab pane below for physical setup, logical setup, interface statistics, VLAN, EVC setup and
 * EVC statistics. A change listener on the pane copies the new index into selectedTab and, outside
 * a refresh, into the LogicalResource singleton so it survives re-creation. The listener also
 * stops whichever statistics sub-view is not the target and loads the new tab's data. The
 * overridden selection callbacks switch on selectedTab so that only the sub-view of the current
 * tab is updated for NE 1 or NE 2 and its external (index 0) or internal (index 1) port. NE
 * connection events arrive through a listener that is registered in the constructor and removed in
 * destroy.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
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

/**
 * Tab view for one connectivity screen, and also a connection-status listener so it can react when
 * an NE logs in or drops while the view is visible.
 */
public class LogicalConnectionView extends LogicalView implements ConnectionStatusListener {

    /**
     * These indices must match the order in which init adds the sub-views to tabbedPane, because
     * the tab listener and every dispatch switch compare them with the pane's selected index.
     */
    public static final int PHYSICAL_SETUP_TAB_PANEL = 0;
    public static final int LOGICAL_SETUP_TAB_PANEL = 1;
    public static final int STATISTICS_TAB_PANEL = 2;
    public static final int VLAN_TAB_PANEL = 3;
    public static final int EVC_SETUP_TAB_PANEL = 4;
    public static final int EVC_STATISTICS_TAB_PANEL = 5;

    public boolean firstTime = true;
    /**
     * Tabs are drawn along the bottom edge; the pane is also handed to the base class through
     * getTabbedPane.
     */
    public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
    private LogicalConnectivityPhysicalSetupView panelBottomPhysicalSetup;
    private LogicalConnectivitySetupView panelBottomConnectivitySetup;
    private LogicalConnectivityStatisticsView panelBottomStatistics;
    private LogicalConnectivityVLANSetupView panelBottomVLANSetup;
    private LogicalConnectivityEVCSetupView panelBottomEVCSetup;
    private LogicalConnectivityEVCStatisticsView panelBottomEVCStatistics;
    /**
     * Mirror of the pane's selected index, written only by the tab change listener; every per-tab
     * switch below reads it, and it starts at 0, the physical setup tab.
     */
    private int selectedTab = 0;

    public LogicalConnectionView() {
        super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);

        try {
            // All six sub-views must exist before init runs, since init sets their backgrounds and
            // adds them as tabs; each receives this view as its owner.
            panelBottomPhysicalSetup = new LogicalConnectivityPhysicalSetupView(this);
            panelBottomStatistics = new LogicalConnectivityStatisticsView(this);
            panelBottomConnectivitySetup = new LogicalConnectivitySetupView(this);
            panelBottomVLANSetup = new LogicalConnectivityVLANSetupView(this);
            panelBottomEVCSetup = new LogicalConnectivityEVCSetupView(this);
            panelBottomEVCStatistics = new LogicalConnectivityEVCStatisticsView(this);
            // The matching deleteConnectionStatusListener call is in destroy, so a view that is
            // never destroyed keeps receiving events.
            GlobalResources.getComTopFrame().addConnectionStatusListener(this);
            // The saved tab is read before init, because adding the first tab can fire the change
            // listener, which would then store index 0 over the remembered value.
            int rememberedTab = LogicalResource.getInstance().getSelecetedTab();
            // titleFormat and treeLabelFormat are inherited fields that are filled after the
            // layout is built.
            init();

            // Instantiate format objects
            titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionTabView.TitleFormat"));
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionTabView.TreeLabelFormat"));

            // Set selected tab as defined in config
            getTabbedPane().setSelectedIndex(rememberedTab);

        } catch (Exception e) {
            // Any failure while building the view is only printed, so the constructor returns
            // normally even when some sub-views were not set up.
            e.printStackTrace();
        }
    }

    /**
     * Places logicalViewPanel in grid row 0 (spanning 4 rows, weighty 0, horizontal fill) and
     * tabbedPane from row 4 (spanning 8 rows, weighty 1, fill both), so the tabs take all extra
     * height; the change listener is attached before any tab is added.
     */
    private void init() throws Exception {
        GridBagLayout gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        panelBottomPhysicalSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomConnectivitySetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomVLANSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelBottomEVCSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
        tabbedPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                JTabbedPane pane = (JTabbedPane) evt.getSource();

                // Save index of selected tab to navigate to this tab
                // when re-initialization occurs
                selectedTab = pane.getSelectedIndex();
                // During a refresh the tab index is not saved, so a selection change caused by a
                // rebuild leaves the user's stored choice intact.
                if (!LogicalResource.getInstance().isRefresh()) {
                    LogicalResource.getInstance().setSelecetedTab(selectedTab);
                }
                // Each case sets the arrow icon (shown only on the interface statistics tab),
                // stops the statistics view or views that are not the target, and only then loads
                // or starts the new tab.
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
                // The EVC statistics view first gets its services for the current NEs and EVC,
                // then is started; it is the last case, so no break is needed.
                case EVC_STATISTICS_TAB_PANEL:
                    logicalViewPanel.setArrowIconVisible(false);
                    panelBottomStatistics.stop();
                    loadEVCStatisticsData();
                    panelBottomEVCStatistics.start();
                }
            }
        });
        tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
        tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

        // Constraint arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
        // fill, insets, ipadx, ipady.
        add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 1, 0), 0, 0));
        add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));

        // Add order defines the tab indices, so it must match the *_TAB_PANEL constants above.
        tabbedPane.add(panelBottomPhysicalSetup, GlobalResources.getLocalString("LogicalConnectionView.tabPhysicalSetup"));
        tabbedPane.add(panelBottomConnectivitySetup, GlobalResources.getLocalString("LogicalConnectionView.tabLogicalSetup"));
        tabbedPane.add(panelBottomStatistics, GlobalResources.getLocalString("LogicalConnectionView.tabInterfaceStatistics"));
        tabbedPane.add(panelBottomVLANSetup, GlobalResources.getLocalString("LogicalConnectionView.tabVLAN"));
        tabbedPane.add(panelBottomEVCSetup, GlobalResources.getLocalString("LogicalConnectionView.tabEVCSetup"));
        tabbedPane.add(panelBottomEVCStatistics, GlobalResources.getLocalString("LogicalConnectionView.tabEVCStatistics"));

    }

    @Override
    public JTabbedPane getTabbedPane() {
        return this.tabbedPane;
    }

    /**
     * Stops the interface statistics view before destroying it, then destroys and nulls each
     * sub-view; the null checks in the dispatch methods turn later calls into no-ops. Only after
     * that is the status listener removed and the base class destroyed, and any exception is
     * printed instead of propagated.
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
     * Asks the current tab's sub-view to set up its panel; both statistics tabs use
     * setStatisticsTabPanel, the other tabs use setSetupTabPanel, and an unknown index falls back
     * to the physical setup view.
     */
    public void setParametersPanel() {
        switch (selectedTab) {
        case PHYSICAL_SETUP_TAB_PANEL: {
            if (panelBottomPhysicalSetup != null) {
                panelBottomPhysicalSetup.setSetupTabPanel();
            }
            break;
        }
        case LOGICAL_SETUP_TAB_PANEL: {
            if (panelBottomConnectivitySetup != null) {
                panelBottomConnectivitySetup.setSetupTabPanel();
            }
            break;
        }
        case STATISTICS_TAB_PANEL: {
            if (panelBottomStatistics != null) {
                panelBottomStatistics.setStatisticsTabPanel();
            }
            break;
        }
        case VLAN_TAB_PANEL: {
            if (panelBottomVLANSetup != null) {
                panelBottomVLANSetup.setSetupTabPanel();
            }
            break;
        }
        case EVC_SETUP_TAB_PANEL: {
            if (panelBottomEVCSetup != null) {
                panelBottomEVCSetup.setSetupTabPanel();
            }
            break;
        }
        case EVC_STATISTICS_TAB_PANEL: {
            if (panelBottomEVCStatistics != null) {
                panelBottomEVCStatistics.setStatisticsTabPanel();
            }
            break;
        }
        default: {
            if (panelBottomPhysicalSetup != null) {
                panelBottomPhysicalSetup.setSetupTabPanel();
            }
        }
        }
    }

    @Override
    public void refreshFromModel() {
        // Hidden views skip the refresh entirely, so a model change while the view is not showing
        // leaves its contents as they are until the next refresh.
        if (isShowing()) {
            // A pending connectivity object on the top frame is cleared, and this one refresh is
            // skipped; the next refreshFromModel call goes through normally.
            if (GlobalResources.getComTopFrame().getConnectivityObject() != null) {
                GlobalResources.getComTopFrame().setConnectivityObject(null);
                return;
            }
            super.refreshFromModel();
            refresh();
        }
    }

    /**
     * The first flag passed to setPanelN2GreyOut comes from hasCpe() only while the tree holds
     * elements; with no tree element list, all three flags are false.
     */
    public void refresh() {
        if (GlobalResources.getAllElementsOnTree() == null) {
            logicalViewPanel.setPanelN2GreyOut(false, false, false);
        } else {
            logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
        }
    }

    /**
     * A null model is ignored, so the sub-views and the base class keep the model they already
     * have; otherwise every live sub-view gets the model before the base class does.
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
        // Reads through the inherited model field, so it depends on a model having been set first.
        return model.getMetaLightNE();
    }

    /**
     * Only the physical setup and interface statistics tabs are handled; on any other tab, and on
     * physical setup once a VLAN is selected, nothing is written.
     */
    protected void setParametersValues() {
        switch (selectedTab) {
        case PHYSICAL_SETUP_TAB_PANEL:
            if (logicalViewPanel.getPanelNe1().getSelectedVlan() == null) {
                return;
            }

            break;
        case STATISTICS_TAB_PANEL:
            // With no NE 1 selected, neither NE's statistics are loaded.
            if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
                return;
            }
            if (panelBottomStatistics != null) {
                // NE 1 is filled first for its external port (0) and then its internal port (1),
                // using the NE name shown in the combo box.
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0,
                        getSelectedPort(1, 0));
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1,
                        getSelectedPort(1, 1));
                // An empty NE 2 external-port combo ends the method after NE 1, so with one NE
                // only slots (1,0) and (1,1) get values.
                if (logicalViewPanel.getPanelNe2().comboBoxNEExtPort.getItemCount() == 0) {
                    return;
                }
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0,
                        getSelectedPort(2, 0));
                panelBottomStatistics.setStatisticsValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1,
                        getSelectedPort(2, 1));
            }
            break;
        }

    }

    @Override
    protected void clearValues(int NEIndex) {
        switch (selectedTab) {
        case PHYSICAL_SETUP_TAB_PANEL:
            if (panelBottomPhysicalSetup != null) {
                panelBottomPhysicalSetup.clearValues(NEIndex, 0);
                panelBottomPhysicalSetup.clearValues(NEIndex, 1);
            }
            break;
        case STATISTICS_TAB_PANEL:
            if (panelBottomStatistics != null) {
                panelBottomStatistics.clearValues(NEIndex, 0);
                panelBottomStatistics.clearValues(NEIndex, 1);
            }
            break;
        case LOGICAL_SETUP_TAB_PANEL:
            if (panelBottomConnectivitySetup != null) {
                panelBottomConnectivitySetup.clearValues(NEIndex);
            }
            break;
        case VLAN_TAB_PANEL:
            if (panelBottomVLANSetup != null) {
                panelBottomVLANSetup.clearValues(NEIndex, 0);
                panelBottomVLANSetup.clearValues(NEIndex, 1);
            }
            break;
        case EVC_SETUP_TAB_PANEL:
            if (panelBottomEVCSetup != null) {
                panelBottomEVCSetup.clearValues(NEIndex);
            }
            break;
        case EVC_STATISTICS_TAB_PANEL:
            if (panelBottomEVCStatistics != null) {
                panelBottomEVCStatistics.clearValues(NEIndex);
            }
            break;
        default:
            if (panelBottomPhysicalSetup != null) {
                panelBottomPhysicalSetup.clearValues(NEIndex, 0);
                panelBottomPhysicalSetup.clearValues(NEIndex, 1);
            }
            break;
        }

    }

    @Override
    protected void clearValues(int NEIndex, int portIndex) {
        switch (selectedTab) {
        case PHYSICAL_SETUP_TAB_PANEL:
            if (panelBottomPhysicalSetup != null) {
                panelBottomPhysicalSetup.clearValues(NEIndex, portIndex);
            }
            break;
        case STATISTICS_TAB_PANEL:
            if (panelBottomStatistics != null) {
                panelBottomStatistics.clearValues(NEIndex, portIndex);
            }
            break;
        case LOGICAL_SETUP_TAB_PANEL:
            panelBottomConnectivitySetup.clearValues(NEIndex, portIndex);
            break;
        case VLAN_TAB_PANEL:
            if (panelBottomVLANSetup != null) {
                panelBottomVLANSetup.clearValues(NEIndex, portIndex);
            }
            break;
        case EVC_SETUP_TAB_PANEL:
            panelBottomEVCSetup.clearValues(NEIndex);
            break;
        case EVC_STATISTICS_TAB_PANEL:
            panelBottomEVCStatistics.clearValues(NEIndex);
            break;
        default:
            if (panelBottomPhysicalSetup != null) {
                panelBottomPhysicalSetup.clearValues(NEIndex, portIndex);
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
     * Fills all four NE/port slots of the physical setup view, NE 1 internal then external, then
     * NE 2 external then internal; the NE names come straight from the combo boxes and may be
     * null.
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
     * Does nothing until both NE parameter panels of the logical setup view exist; otherwise it
     * prepares the panel and loads (1,0), (1,1), (2,0), (2,1) in that order.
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
     * For each NE, DOT1Q mode enables its VLAN buttons and loads the external and internal ports
     * for the selected VLAN. DOT1D only disables the buttons, and no NE selected also disables
     * them. A null or other mode leaves the buttons unchanged. For example, NE 1 in DOT1Q with no
     * NE 2 gives two loads for NE 1 and disabled NE 2 buttons.
     */
    public void loadVLANSetupData() {
        if (panelBottomVLANSetup == null) {
            return;
        }

        if (panelBottomVLANSetup.panelNE2VLANSetupParamaters == null || panelBottomVLANSetup.panelNE2VLANSetupParamaters == null) {
            return;
        }

        // The current model must be a MultiNeConnectionTreeModel, or this cast throws
        // ClassCastException.
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();

        panelBottomVLANSetup.setSetupTabPanel();
        if (getSelectedNE1() != null) {
            // Modes are compared by their TL1 string value, not by enum identity.
            if (model.getVlanMode((String) getSelectedNE1()) != null
                    && model.getVlanMode((String) getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
                panelBottomVLANSetup.setVlansNE1ButtonsState(true);
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(), 1, 0, logicalViewPanel.getPanelNe1().getSelectedVlan(), logicalViewPanel
                        .getPanelNe1().getSelectedExtPort());
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(), 1, 1, logicalViewPanel.getPanelNe1().getSelectedVlan(), logicalViewPanel
                        .getPanelNe1().getSelectedIntPort());
            } else {
                if (getSelectedNE1() != null) {
                    if (model.getVlanMode((String) getSelectedNE1()) != null
                            && model.getVlanMode((String) getSelectedNE1()).getTl1value().equals(VlanMode.DOT1D.getTl1value())) {
                        panelBottomVLANSetup.setVlansNE1ButtonsState(false);
                    }
                }
            }

        } else {
            if (getSelectedNE1() == null) {
                panelBottomVLANSetup.setVlansNE1ButtonsState(false);
            }
        }
        if (getSelectedNE2() != null) {
            if (model.getVlanMode((String) getSelectedNE2()) != null
                    && model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
                panelBottomVLANSetup.setVlansNE2ButtonsState(true);
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE2(), 2, 0, logicalViewPanel.getPanelNe2().getSelectedVlan(), logicalViewPanel
                        .getPanelNe2().getSelectedExtPort());
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE2(), 2, 1, logicalViewPanel.getPanelNe2().getSelectedVlan(), logicalViewPanel
                        .getPanelNe2().getSelectedIntPort());
            } else {
                if (model.getVlanMode((String) getSelectedNE2()) != null
                        && model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1D.getTl1value())) {
                    panelBottomVLANSetup.setVlansNE2ButtonsState(false);
                }
            }
        } else {
            if (getSelectedNE2() == null) {
                panelBottomVLANSetup.setVlansNE2ButtonsState(false);
            }
        }

    }

    /**
     * Refreshes the EVC setup view only once both of its NE parameter panels exist.
     */
    public void loadEVCSetupData() {
        if (panelBottomEVCSetup.panelNE1EVCSetupParamaters == null || panelBottomEVCSetup.panelNE2EVCSetupParamaters == null) {
            return;
        }

        panelBottomEVCSetup.refresh();
    }

    /**
     * Loads services for NE 1 into slot 1 and NE 2 into slot 2, both for the same EVC selected in
     * the top panel.
     */
    public void loadEVCStatisticsData() {
        if (panelBottomEVCStatistics.panelNE1StatisticsParamaters == null || panelBottomEVCStatistics.panelNE2StatisticsParamaters == null) {
            return;
        }

        panelBottomEVCStatistics.setServices((String) getSelectedNE1(), logicalViewPanel.getSelectedEVC(), 1);
        panelBottomEVCStatistics.setServices((String) getSelectedNE2(), logicalViewPanel.getSelectedEVC(), 2);
    }

    /**
     * Only the EVC setup view and only NE 1 are updated when the EVC selection changes.
     */
    @Override
    protected void setEVCValues() {
        if (panelBottomEVCSetup != null) {
            panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 1);
        }
    }

    /**
     * The EVC setup view is updated whenever an NE 1 is selected. JTabbedPane hides unselected tab
     * components, so the isVisible check limits the EVC statistics update to when its tab is
     * shown.
     */
    @Override
    protected void setNE1Values() {

        if (panelBottomEVCSetup != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
            panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 1);
        }
        if (panelBottomEVCStatistics != null && panelBottomEVCStatistics.isVisible() && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
            panelBottomEVCStatistics.setServices((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 1);
        }
    }

    /**
     * Same as setNE1Values, but for NE 2 and slot 2.
     */
    @Override
    protected void setNE2Values() {
        if (panelBottomEVCSetup != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
            panelBottomEVCSetup.setServices((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 2);
        }
        if (panelBottomEVCStatistics != null && panelBottomEVCStatistics.isVisible() && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
            panelBottomEVCStatistics.setServices((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getSelectedEVC(), 2);
        }
    }

    /**
     * Acts only on the VLAN tab, where both ports of NE 1 are reloaded for the selected VLAN,
     * internal port first; changing the VLAN on any other tab does nothing here.
     */
    @Override
    protected void setNE1VLANValues() {
        switch (selectedTab) {
        case LOGICAL_SETUP_TAB_PANEL:
            break;
        case STATISTICS_TAB_PANEL:
            break;
        case VLAN_TAB_PANEL: {
            if (panelBottomVLANSetup != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), 1, 1, logicalViewPanel.getPanelNe1()
                        .getSelectedVlan(), logicalViewPanel.getPanelNe1().getSelectedIntPort());
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) getSelectedNE1(), 1, 0, logicalViewPanel.getPanelNe1().getSelectedVlan(),
                        logicalViewPanel.getPanelNe1().getSelectedExtPort());
            }
            break;
        }
        case EVC_SETUP_TAB_PANEL:
            break;
        default:
        }
    }

    /**
     * VLAN-tab-only counterpart for NE 2, loading the external port first and then the internal
     * port.
     */
    @Override
    protected void setNE2VLANValues() {
        switch (selectedTab) {
        case LOGICAL_SETUP_TAB_PANEL:
            break;
        case STATISTICS_TAB_PANEL:
            break;
        case VLAN_TAB_PANEL: {
            if (panelBottomVLANSetup != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), 2, 0, logicalViewPanel.getPanelNe2()
                        .getSelectedVlan(), logicalViewPanel.getPanelNe2().getSelectedExtPort());
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), 2, 1, logicalViewPanel.getPanelNe2()
                        .getSelectedVlan(), logicalViewPanel.getPanelNe2().getSelectedIntPort());
            }
            break;
        }
        default:
        }
    }

    /**
     * Called when NE 1's internal port selection changes; it updates slot (1,1) on the current
     * tab. It does nothing without a selected NE and on the EVC tabs, and a null NE key is
     * replaced by an empty string.
     */
    @Override
    protected void setNE1IntPortValues() {
        if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        String keyNe1 = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String) logicalViewPanel.getSelectedNE1();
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
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe1, 1, 1, logicalViewPanel.getPanelNe1().getSelectedVlan(), logicalViewPanel.getPanelNe1()
                        .getSelectedIntPort());
            }
            break;
        case EVC_SETUP_TAB_PANEL:
            break;
        }
    }

    /**
     * External-port counterpart of setNE1IntPortValues, updating slot (1,0); no case exists for
     * the EVC tabs, so they are left alone.
     */
    @Override
    protected void setNE1ExtPortValues() {
        if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        String keyNe1 = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String) logicalViewPanel.getSelectedNE1();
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
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe1, 1, 0, logicalViewPanel.getPanelNe1().getSelectedVlan(),
                        logicalViewPanel.getPanelNe1().getSelectedExtPort());
            }
            break;
        }
    }

    /**
     * Besides the missing-selection guard, this returns when the connection has a single NE, so NE
     * 2's internal port (2,1) is only loaded for a two-NE connection.
     */
    @Override
    protected void setNE2IntPortValues() {
        if (getNEsCount() == 1 || logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        String keyNe2 = (logicalViewPanel.getSelectedNE2() == null) ? "" : (String) logicalViewPanel.getSelectedNE2();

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
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe2, 2, 1, logicalViewPanel.getPanelNe2().getSelectedVlan(), logicalViewPanel.getPanelNe2()
                        .getSelectedIntPort());
            }
            break;
        }
    }

    /**
     * Updates slot (2,0) on the current tab under the same single-NE and selection guards; both
     * EVC tabs fall into empty cases.
     */
    @Override
    protected void setNE2ExtPortValues() {
        if (getNEsCount() == 1 || logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        String keyNe2 = (logicalViewPanel.getSelectedNE2() == null) ? "" : (String) logicalViewPanel.getSelectedNE2();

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
                panelBottomVLANSetup.setSetupValuesNeAccordingVLAN(keyNe2, 2, 0, logicalViewPanel.getPanelNe2().getSelectedVlan(),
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
     * Runs setParametersValues through a ProcessWindow built for the model's network element, with
     * the localized editing message and the top frame as parent, so its effect depends on the tab
     * selected when the task runs.
     */
    public void setValues() {

        ProcessWindow processWindow = new ProcessWindow(getModel().networkElement);
        processWindow.start(new Runnable() {

            @Override
            public void run() {
                setParametersValues();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 1000);

    }

    /**
     * Ignored while the view is not visible. A new status of LOGGED_IN adds the NE's entries to
     * the EVC combo, and a change away from LOGGED_IN removes them, showing a notification with
     * the NE key if the logical tab is shown. Any other transition does nothing.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println("LogicalConnectionView ----------- connectionStatusChanged: " + event.getNetworkElement().getKey() + " " + event.toString());
        if (isVisible()) {
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                isNewNELoggedIn = true;
                neKey = event.getNetworkElement().getKey();
                refreshElementsToComboEVC(true, event.getNetworkElement().getKey());
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                isNewNELoggedIn = false;
                neKey = event.getNetworkElement().getKey();
                refreshElementsToComboEVC(false, event.getNetworkElement().getKey());
                if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
                    MessageDialog.showNotificationDialog(this, MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"),
                            neKey));
                }
            }
        }
        // Both fields are reset after every event, visible or not, so they hold the event's values
        // only during the refreshElementsToComboEVC call above.
        isNewNELoggedIn = true;
        neKey = "";
    }

    /**
     * Returns the VLAN setup sub-view, or null once destroy has run.
     */
    public LogicalConnectivityVLANSetupView getLogicalVLANSetupView() {
        return this.panelBottomVLANSetup;
    }

}
