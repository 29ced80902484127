/*
 * Shows DSX1 connectivity as a logical panel for two NEs above a tab pane holding a CES clock
 * setup panel and a DSX1 port setup panel. The constructor builds both child panels, registers for
 * connection status events and reselects the tab index remembered in LogicalResource. The tab
 * change listener keeps selectedTab in step with the pane, persists it unless a refresh is running
 * and loads that tab's data. Model, refresh and per-NE port calls fan out to the child panels,
 * with port values pushed only while the port tab is selected. destroy releases both panels and
 * unregisters the listener.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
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

@SuppressWarnings("serial")
public class DSX1ConnectionView extends DSX1LogicalView implements ConnectionStatusListener {
    
    /**
     * Tab indices follow the order in which init() adds the panels: CES clock first at 0, port
     * setup second at 1.
     */
    public static final int CESCLK_SETUP_TAB_PANEL = 0;
    public static final int DSX1_PORT_SETUP_TAB_PANEL = 1;
    public boolean firstTime = true;
    public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM); 
    
    private LogicalConnectivityDSX1CESClkView panelBottomCesClkSetup;
    private LogicalConnectivityDSX1PortSetupView panelBottomDsx1PortSetup;
    /**
     * Mirrors the pane's selected index through the change listener; setParametersPanel,
     * clearValues and the port setters branch on it.
     */
    private int selectedTab = CESCLK_SETUP_TAB_PANEL; // default selection

    public DSX1ConnectionView() {  	
        super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
        try {
            // Both child panels must exist before init(), which colors them and adds them as tabs.
            panelBottomCesClkSetup = new LogicalConnectivityDSX1CESClkView(this);
            panelBottomDsx1PortSetup = new LogicalConnectivityDSX1PortSetupView(this);
            GlobalResources.getComTopFrame().addConnectionStatusListener(this);
            // Read before init(), because adding the first tab selects index 0 and fires the
            // change listener, which may store 0 in LogicalResource and overwrite the remembered
            // value.
            int rememberedTab = LogicalResource.getInstance().getSelecetedTab();
            init();
            titleFormat = new MessageFormat(GlobalResources.getLocalString("DSx1ConnectionTabView.TitleFormat"));
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSx1ConnectionTabView.TreeLabelFormat"));            
            // Selecting the remembered index fires the listener, which loads that tab's data; an
            // index outside -1..1 throws and is caught below.
            getTabbedPane().setSelectedIndex(rememberedTab);            
        } catch (Exception e) {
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
                JTabbedPane pane = (JTabbedPane) evt.getSource();
                selectedTab = pane.getSelectedIndex();
                // During a LogicalResource refresh the new index is not persisted, although
                // selectedTab is still updated.
                if (!LogicalResource.getInstance().isRefresh()) {
                    LogicalResource.getInstance().setSelecetedTab(selectedTab);
                }
                // The default branch covers -1, the index a pane reports with no tab selected.
                switch (selectedTab) {
                case CESCLK_SETUP_TAB_PANEL:
                    logicalViewPanel.setArrowIconVisible(false);    
                    loadCesClockData();                 
                    break;
                case DSX1_PORT_SETUP_TAB_PANEL:
                    logicalViewPanel.setArrowIconVisible(false);
                    loadDsx1PortData();
                    break;  
                default:
                   // do nothing;                
                }
            }
        });
            
        tabbedPane.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
        tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

        // The logical panel spans rows 0–3 with weighty 0, so it keeps its preferred height; the
        // tab pane spans rows 4–11 with weighty 1.0 and takes all spare vertical space.
        add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 1, 0), 0, 0));
        
        add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 1, 0), 0, 0));
        
        // Adding order fixes the tab indices the constants refer to.
        tabbedPane.add(panelBottomCesClkSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabCesClkSetup"));        
        tabbedPane.add(panelBottomDsx1PortSetup, GlobalResources.getLocalString("DSx1ConnectionTabView.tabDsx1PortSetup"));        

    }
    
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }    
    
    /**
     * Children are destroyed and nulled before the listener is removed and the superclass cleans
     * up; later calls guard against the nulled fields.
     */
    public void destroy() {
        try {
            if (panelBottomCesClkSetup != null) {
                panelBottomCesClkSetup.destroy();
                panelBottomCesClkSetup = null;
            }
            if (panelBottomDsx1PortSetup != null) {
                panelBottomDsx1PortSetup.destroy();
                panelBottomDsx1PortSetup = null;
            }
            GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
            super.destroy();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setParametersPanel() {
        switch(selectedTab) {
            
        case CESCLK_SETUP_TAB_PANEL:
            if(panelBottomCesClkSetup != null)
                panelBottomCesClkSetup.setSetupTabPanel();  
            break;
            
        case DSX1_PORT_SETUP_TAB_PANEL:
            if(panelBottomDsx1PortSetup != null)
                panelBottomDsx1PortSetup.setSetupTabPanel();  
            break;
            
        // Any unexpected tab index falls back to the CES clock panel.
        default:
            if(panelBottomCesClkSetup != null) {
                panelBottomCesClkSetup.setSetupTabPanel();  
            }
        } 
    }   
    
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Both NE VLAN selectors show a fixed reserved-VLAN entry and are disabled, so no VLAN can
        // be picked in this view.
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);

        
        // With an NE2 selection, the enable state is applied only if the model knows that NE and
        // it has a MetaLightNE; with no selection it is applied unconditionally.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
            if(model.getNE((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null) {
                IMetaLightNE selectedNE = model.getNE((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
                if (selectedNE != null) {    
                    logicalViewPanel.setComponentsEnable(isBPL32Port());
                }
            }
        } else {
            logicalViewPanel.setComponentsEnable(isBPL32Port()); 
        }
        setEnableComponents();
        // isInit is cleared before refresh() and the child refreshes, which run after the parent
        // state is settled.
        isInit = false;
        refresh();
        
        if (panelBottomCesClkSetup != null) {
            panelBottomCesClkSetup.refreshFromModel();
        }  
        if (panelBottomDsx1PortSetup != null) {
            panelBottomDsx1PortSetup.refreshFromModel();
        }  
    }    
    
    public void refresh() {
        // With no elements on the tree, the NE2 panel is greyed out through three false flags;
        // otherwise the enable state is recomputed.
        if (GlobalResources.getAllElementsOnTree() == null) {
            logicalViewPanel.setPanelN2GreyOut(false, false, false);
        } else {
            setEnableComponents();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel cModel) {
        // A null model is ignored entirely, leaving children and parent on their previous model;
        // otherwise the children receive the model before the superclass does.
        if (cModel == null) {
            return;            
        }
        if (panelBottomCesClkSetup != null) {
            panelBottomCesClkSetup.setModelObject(cModel);
        }
        if (panelBottomDsx1PortSetup != null) {
            panelBottomDsx1PortSetup.setModelObject(cModel);
        }
		super.setModelObject(cModel);
    }
	
    @Override
    public IMetaLightNE getMetaLightNE() {
    	return model.getMetaLightNE();
    }
    
    @Override
    protected void clearValues(int activeSelected) {
        // Both branches clear the CES clock panel, so the single-argument form always targets that
        // panel whatever tab is shown.
        switch (selectedTab) {
            case CESCLK_SETUP_TAB_PANEL:
                if (panelBottomCesClkSetup != null) {
                    panelBottomCesClkSetup.clearValues(activeSelected);                 
                }
                break;
            default:
                if (panelBottomCesClkSetup != null) {
                    panelBottomCesClkSetup.clearValues(activeSelected);                 
                }
                break;
        }
    }    
    @Override
    protected void clearValues(int activeSelected, int portSelected) {
        // The two-argument form acts only while the port setup tab is selected; on any other tab
        // nothing is cleared.
        switch (selectedTab) {
            case DSX1_PORT_SETUP_TAB_PANEL:
                if (panelBottomDsx1PortSetup != null) {
                    panelBottomDsx1PortSetup.clearValues(activeSelected, portSelected);                 
                }
                break;
            default:
                break;
        }
    }
    protected int getSelectedTab() {
        return selectedTab;
    }    
    @Override
    public void setVersionSupport(MLSupport verSupport) {

    }
    
    /**
     * Refreshes the CES clock panel, doing nothing once destroy() has released it.
     */
    public void loadCesClockData() {
        if (panelBottomCesClkSetup == null) {
            return;
        }
        panelBottomCesClkSetup.refresh();
    }
    
    public void loadDsx1PortData() {
        // Stops if either NE setup sub-panel of the port panel is missing.
        if((panelBottomDsx1PortSetup.panelNE1SetupParamaters == null) || 
                (panelBottomDsx1PortSetup.panelNE2SetupParamaters == null)) {
              return; 
        }
        // NE index: 1 = first NE, 2 = second NE; port: 1 = internal, 0 = external
        panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
                (String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 
                1, 1, getSelectedPort(1, 1));  
        // The four calls cover NE1 internal, NE1 external, NE2 external and NE2 internal, each
        // using the port that getSelectedPort returns for that NE and port kind.
        panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
                (String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 
                1, 0, getSelectedPort(1, 0));  
        panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
                (String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 
                2, 0, getSelectedPort(2, 0));  
        panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(
                (String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 
                2, 1, getSelectedPort(2, 1));  
    }
    
    @Override
    protected void setNE1Values() {
        // Only visible child panels are refreshed; the CES panel uses refresh() while the port
        // panel reloads with refreshFromModel().
        if (panelBottomCesClkSetup != null) {
            if (panelBottomCesClkSetup.isVisible()) {
                panelBottomCesClkSetup.refresh();
            }
        }
        if (panelBottomDsx1PortSetup != null) {
            if (panelBottomDsx1PortSetup.isVisible()) {
                    panelBottomDsx1PortSetup.refreshFromModel();
            }
        }
    }

    @Override
    protected void setNE2Values() {        
        // Same handling as setNE1Values, so either NE's change refreshes whichever child panel is
        // visible.
        if (panelBottomCesClkSetup != null) {
            if (panelBottomCesClkSetup.isVisible()) {
                panelBottomCesClkSetup.refresh();
            }
        }
        if (panelBottomDsx1PortSetup != null) {
            if (panelBottomDsx1PortSetup.isVisible()) {
                    panelBottomDsx1PortSetup.refreshFromModel();
            }
        }        
    }
    protected void setEVCValues() {
    }      

    @Override
    protected void setNE1VLANValues() {
    }

    @Override
    protected void setNE2VLANValues() {
    }
    
    @Override
    protected void setNE1IntPortValues() {
        String selectedNeKey;
        // No NE1 selection means nothing to load; a null selected key becomes the empty string.
        if(logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        selectedNeKey = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String)logicalViewPanel.getSelectedNE1();
        // Only the port setup tab reacts, pushing NE1 internal-port values (NE index 1, port flag
        // 1); the CES tab ignores port changes.
        switch (selectedTab) {
            case CESCLK_SETUP_TAB_PANEL:                
                 break;
            case DSX1_PORT_SETUP_TAB_PANEL:
                if (panelBottomDsx1PortSetup != null){
                    panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(selectedNeKey, 1, 1, getSelectedPort(1, 1));
                 }
                break;
            default:
                // do nothing
        }  
    }
 
    @Override
    protected void setNE1ExtPortValues() {
        String selectedNeKey;
        
        if(logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        selectedNeKey = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String)logicalViewPanel.getSelectedNE1();
        switch (selectedTab) {
            case CESCLK_SETUP_TAB_PANEL:                
                 break;
            
            case DSX1_PORT_SETUP_TAB_PANEL:
                if (panelBottomDsx1PortSetup != null){
                    panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(selectedNeKey, 1, 0, getSelectedPort(1, 0));
                }
                break;
            default:
                // do nothing
        }  
    }    

 
    @Override
    protected void setNE2IntPortValues() {
        String selectedNeKey;
        // With a single NE there is no second NE to update, so the NE2 setters return early.
        if (getNEsCount() == 1) {
            return;
        }
        if(logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        selectedNeKey = (logicalViewPanel.getSelectedNE2() == null) ? "" : (String)logicalViewPanel.getSelectedNE2();
        switch (selectedTab) {
            case CESCLK_SETUP_TAB_PANEL:                
                 break;
            
            // Pushes NE2 internal-port values (NE index 2, port flag 1) into the port setup panel.
            case DSX1_PORT_SETUP_TAB_PANEL:
                if (panelBottomDsx1PortSetup != null){
                    panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(selectedNeKey, 2, 1, getSelectedPort(2, 1));
                }
                break;
            default:
                // do nothing
            }  
    }

    @Override
    protected void setNE2ExtPortValues() {
        String selectedNeKey;
        if (getNEsCount() == 1) {
            return;  
        }
        if(logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null) {
            return;
        }
        selectedNeKey = (logicalViewPanel.getSelectedNE2() == null) ? "" : (String)logicalViewPanel.getSelectedNE2();
        switch (selectedTab) {
            case CESCLK_SETUP_TAB_PANEL:                
                 break;
            // Pushes NE2 external-port values (NE index 2, port flag 0) into the port setup panel.
            case DSX1_PORT_SETUP_TAB_PANEL:
                if (panelBottomDsx1PortSetup != null){
                    panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(selectedNeKey, 2, 0, getSelectedPort(2, 0));
                }
                break;
            default:
                // do nothing
            }  
    }   
    
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent csEvent) {
        System.out.println("DSX1LogicalView connectionStatusChanged");
        // A login adds the NE to the combo boxes; a change away from LOGGED_IN removes it and, if
        // the logical tab is shown, notifies the user.
        if (csEvent.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
            isNewNELoggedIn = true;
            neKey = csEvent.getNetworkElement().getKey();
        	addNeToCombobox(neKey);
        } else if (csEvent.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
            isNewNELoggedIn = false;
            neKey = csEvent.getNetworkElement().getKey();
            removeNeFromCombobox(neKey);
            if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
                MessageDialog.showNotificationDialog(this,
                        MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey));
            }
        }      
        // Both fields are reset after either branch, so they hold the event's values only while
        // the add or remove call runs.
        isNewNELoggedIn = true;
        neKey = ""; 
    }

}
