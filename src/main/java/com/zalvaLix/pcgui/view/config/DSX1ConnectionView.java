/*
 * Builds the DSX1 connectivity configuration screen: a logical-view header panel sits above a
 * bottom-aligned tabbed pane that holds a CES clock setup panel and a DSX1 port setup panel. When
 * the user switches tabs, the new index is recorded in the shared LogicalResource singleton,
 * unless a refresh is in progress, and that tab's data is loaded. Refresh, model, clear and
 * per-port calls are passed on to the two sub-panels, mostly chosen by selectedTab. The view
 * registers with the top frame for NE connection status events in its constructor and unregisters
 * only in destroy(), so destroy() must run to stop those events.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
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

public class DSX1ConnectionView extends DSX1LogicalView implements ConnectionStatusListener
{
	/**
	 * Tab indices; they match the order in which init() adds the panels, CES clock first and port
	 * setup second.
	 */
	public final static int CESCLK_SETUP_TAB_PANEL = 0;
	public final static int DSX1_PORT_SETUP_TAB_PANEL = 1;
	
	private LogicalConnectivityDSX1CESClkView panelBottomCesClkSetup;
	private LogicalConnectivityDSX1PortSetupView panelBottomDsx1PortSetup;
	
	public boolean firstTime = true;
	
	/**
	 * Changed only by the tab change listener; setParametersPanel, both clearValues variants and
	 * the per-port setters branch on it.
	 */
	private int selectedTab = CESCLK_SETUP_TAB_PANEL;
    public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

	public DSX1ConnectionView()
	{
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		try {
			// The sub-panels must exist before init(), which sets their backgrounds and adds them
			// to the tabbed pane.
			panelBottomCesClkSetup = new LogicalConnectivityDSX1CESClkView(this);
			panelBottomDsx1PortSetup = new LogicalConnectivityDSX1PortSetupView(this);
			GlobalResources.getComTopFrame().addConnectionStatusListener( this );
            // Read before init() because adding the first tab to an empty JTabbedPane selects
            // index 0 and fires the change listener, which (outside a refresh) writes 0 back to
            // LogicalResource and would overwrite the stored tab.
            int rememberedTab = LogicalResource.getInstance().getSelecetedTab();
            init();

            titleFormat = new MessageFormat(GlobalResources
					.getLocalString("DSx1ConnectionTabView.TitleFormat"));

            treeLabelFormat = new MessageFormat(GlobalResources
                                    .getLocalString("DSx1ConnectionTabView.TreeLabelFormat"));
            // Restoring the remembered index fires the listener if it differs from 0, loading that
            // tab's data. An index outside 0..1 makes JTabbedPane throw IndexOutOfBoundsException,
            // which the catch below prints; the title formats above are already set by then.
            getTabbedPane().setSelectedIndex(rememberedTab);
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception
	{
		this.setLayout(new GridBagLayout());
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelBottomCesClkSetup.setBackground ( UIResources.getColorResource ( "Dialog.Window.BG" ) );

        panelBottomDsx1PortSetup.setBackground ( UIResources.getColorResource ( "Dialog.Window.BG" ) );

		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
        tabbedPane.addChangeListener( new ChangeListener()
            {
               public void stateChanged( ChangeEvent evt) {
                  JTabbedPane pane = (JTabbedPane)evt.getSource();

                  // Get current tab
                  selectedTab = pane.getSelectedIndex();

                  // While LogicalResource reports a refresh, tab changes are not stored, so the
                  // remembered index stays as it was.
                  if (LogicalResource.getInstance().isRefresh()==false){
                      LogicalResource.getInstance().setSelecetedTab(selectedTab);
                  }

                  // Both known tabs hide the header's arrow icon before loading their data; any
                  // other index only updates selectedTab.
                  switch(selectedTab){
                      case CESCLK_SETUP_TAB_PANEL :
                      	  logicalViewPanel.setArrowIconVisible(false);
                          loadCesClockData();
                          break;
                      case DSX1_PORT_SETUP_TAB_PANEL :
                      	logicalViewPanel.setArrowIconVisible(false);
                      	loadDsx1PortData();
                      	break;
                  }
               }
         });
        tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		// Header at grid row 0, spanning 4 rows, with zero vertical weight so it keeps its height;
		// the tabbed pane starts at row 4 with weight 1.0 both ways and takes the remaining space.
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets (
				0, 0, 1, 0), 0, 0));
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
				0, 1, 0), 0, 0));
        // Insertion order fixes the tab indices used by the constants.
        tabbedPane.add(panelBottomCesClkSetup, GlobalResources
                   .getLocalString("DSx1ConnectionTabView.tabCesClkSetup"));

        tabbedPane.add(panelBottomDsx1PortSetup, GlobalResources
                       .getLocalString("DSx1ConnectionTabView.tabDsx1PortSetup"));
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

    @Override
	public void destroy()
	{
		try {
			// Each sub-panel is destroyed once and set to null; the null checks in the other
			// methods then turn later calls into no-ops.
			if ( panelBottomCesClkSetup != null ) {
				panelBottomCesClkSetup.destroy();
				panelBottomCesClkSetup = null;
			}
            if ( panelBottomDsx1PortSetup != null ) {
				panelBottomDsx1PortSetup.destroy();
				panelBottomDsx1PortSetup = null;
			}
			
            // Unregisters from the top frame before the base class is torn down.
            GlobalResources.getComTopFrame().deleteConnectionStatusListener( this );
            super.destroy();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public void setParametersPanel()
	{
		// Any index other than the two constants falls back to the CES clock panel.
		switch ( selectedTab ) {
		case CESCLK_SETUP_TAB_PANEL:
			if ( panelBottomCesClkSetup != null ) {
				panelBottomCesClkSetup.setSetupTabPanel();
			}
			break;
        case DSX1_PORT_SETUP_TAB_PANEL:
			if ( panelBottomDsx1PortSetup != null ) {
				panelBottomDsx1PortSetup.setSetupTabPanel();
			}
			break;
		default:
			if ( panelBottomCesClkSetup != null ) {
				panelBottomCesClkSetup.setSetupTabPanel();
		    }
		}
	}


    @Override
	public void refreshFromModel()
	{
        // Order: base refresh, then enable or grey out the header, then both sub-panels.
        super.refreshFromModel();
        this.refresh();
		if ( panelBottomCesClkSetup != null )
			panelBottomCesClkSetup.refreshFromModel();
        if ( panelBottomDsx1PortSetup != null )
			panelBottomDsx1PortSetup.refreshFromModel();
	}


    public void refresh(){
        // With no elements on the tree, the header's grey-out call is made with all flags false;
        // otherwise setEnableComponents() decides.
        if (GlobalResources.getAllElementsOnTree()==null){
            logicalViewPanel.setPanelN2GreyOut(false, false, false);
        }
        else{
            setEnableComponents();
        }
    }

    @Override
		public void setModelObject(ConfigScreenModel model)
		{
			// A null model is ignored entirely. Otherwise the sub-panels receive it before the
			// base class does.
			if(model == null){return;}
			if ( panelBottomCesClkSetup != null )
				panelBottomCesClkSetup.setModelObject(model);
		    if ( panelBottomDsx1PortSetup != null )
				panelBottomDsx1PortSetup.setModelObject(model);
		    super.setModelObject(model);
		}

    @Override
	public IMetaLightNE getMetaLightNE(){
		   return (model.getMetaLightNE());
		}

    @Override
	protected void clearValues(int neIndex)
    {
    	// Both branches clear the CES clock panel, so this always targets it, whichever tab is
    	// selected.
    	switch ( selectedTab ) {
		case CESCLK_SETUP_TAB_PANEL:
			if ( panelBottomCesClkSetup != null )
				panelBottomCesClkSetup.clearValues(neIndex);
			break;
    	default:
			if ( panelBottomCesClkSetup != null )
				panelBottomCesClkSetup.clearValues(neIndex);
			break;
    	}
    	
    }

    @Override
	protected void clearValues(int neIndex, int locate)
    {
    	// The two-argument clear acts only while the port setup tab is selected.
    	switch ( selectedTab ) {
		case DSX1_PORT_SETUP_TAB_PANEL:
			if ( panelBottomDsx1PortSetup != null )
	    		panelBottomDsx1PortSetup.clearValues(neIndex, locate);
    		break;
    	default:
			break;
    	}
    }
    


	@Override
	protected int getSelectedTab()
	{
		return selectedTab;
	}

    /**
     * Version support is ignored by this view.
     */
    @Override
	public void setVersionSupport(MLSupport ver)
	{
    }

public void loadCesClockData(){
       // Does nothing after destroy() has nulled the panel.
       if (panelBottomCesClkSetup==null){return;}
                panelBottomCesClkSetup.refresh();
    }
public void loadDsx1SystemData()
{
}
public void loadDsx1PortData()
{
       // Needs both NE setup panels. It then loads the same (NE, side) pairs the four
       // setNE…PortValues methods use: (1,1), (1,0), (2,0) and (2,1), each keyed by the item
       // currently selected in that NE's combo box.
       if (panelBottomDsx1PortSetup.panelNE1SetupParamaters==null || panelBottomDsx1PortSetup.panelNE2SetupParamaters==null) return;

   		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 1, getSelectedPort(1, 1));
   		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), 1, 0, getSelectedPort(1, 0));
   		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 0, getSelectedPort(2, 0));
   		panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem(), 2, 1, getSelectedPort(2, 1));
}

@Override
protected void setNE1Values()
{
	// Only visible sub-panels are updated: the CES panel through refresh(), the port panel through
	// refreshFromModel().
	if(panelBottomCesClkSetup != null && panelBottomCesClkSetup.isVisible()) panelBottomCesClkSetup.refresh();
	if(panelBottomDsx1PortSetup != null && panelBottomDsx1PortSetup.isVisible()) panelBottomDsx1PortSetup.refreshFromModel();
}

@Override
protected void setNE2Values()
{
	if(panelBottomCesClkSetup != null && panelBottomCesClkSetup.isVisible()) panelBottomCesClkSetup.refresh();
	if(panelBottomDsx1PortSetup != null && panelBottomDsx1PortSetup.isVisible()) panelBottomDsx1PortSetup.refreshFromModel();
}

@Override
protected void setNE1IntPortValues()
{
	if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
		return;
	// A null selection becomes an empty key rather than null.
	String keyNe1 = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String) logicalViewPanel.getSelectedNE1();
	// Only the port setup tab has per-port values; on the CES clock tab the call does nothing.
	switch (selectedTab)
	{
		case CESCLK_SETUP_TAB_PANEL:
    		break;
    	case DSX1_PORT_SETUP_TAB_PANEL:
    		if ( panelBottomDsx1PortSetup != null ) {
    			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 1, getSelectedPort(1,1));
    		}
    		break;
	}
}

@Override
protected void setNE1ExtPortValues()
{
  	if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
		return;
  	String keyNe1 = (logicalViewPanel.getSelectedNE1() == null) ? "" : (String) logicalViewPanel.getSelectedNE1();
	switch (selectedTab)
	{
    	case CESCLK_SETUP_TAB_PANEL:
    		break;
    	case DSX1_PORT_SETUP_TAB_PANEL:
    		if ( panelBottomDsx1PortSetup != null ) {
    			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe1, 1, 0, getSelectedPort(1,0));
    		}
    		break;
	}
}

@Override
protected void setNE2IntPortValues()
{
  	// With a single NE there is no second NE to load values for.
  	if (getNEsCount() == 1)
  		return;
  	if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
		return;
	String keyNe2 = (logicalViewPanel.getSelectedNE2() == null) ? "" : (String) logicalViewPanel.getSelectedNE2();
	switch (selectedTab)
	{
	case CESCLK_SETUP_TAB_PANEL:
		break;
	case DSX1_PORT_SETUP_TAB_PANEL:
		if ( panelBottomDsx1PortSetup != null ) {
			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 1, getSelectedPort(2,1));
		}
	break;
	}
}

@Override
protected void setNE2ExtPortValues()
{
  	if (getNEsCount() == 1)
  		return;
  	if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
		return;
	String keyNe2 = (logicalViewPanel.getSelectedNE2() == null) ? "" : (String) logicalViewPanel.getSelectedNE2();
	switch (selectedTab)
	{
		case CESCLK_SETUP_TAB_PANEL:
			break;
    	case DSX1_PORT_SETUP_TAB_PANEL:
    		if ( panelBottomDsx1PortSetup != null ) {
    			panelBottomDsx1PortSetup.setSetupValuesNeAccordingPort(keyNe2, 2, 0, getSelectedPort(2,0));
    		}
    		break;
	}
}

/**
 * The VLAN and EVC hooks have empty bodies in this view.
 */
@Override
protected void setNE1VLANValues()
{
}

@Override
protected void setNE2VLANValues(){
}

protected void setEVCValues() {}

@Override
public void connectionStatusChanged(ConnectionStatusEvent event)
{

    // Printed to standard output for every status event.
    System.out.println("DSX1LogicalView connectionStatusChanged");

    // A move into LOGGED_IN adds the NE key to the combo boxes. A move out of LOGGED_IN removes
    // it, and shows a notice only while the logical tab is displayed. Changes between other states
    // only reach the reset below.
    if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN){
            isNewNELoggedIn=true;
            neKey = event.getNetworkElement().getKey();
            addNeToCombobox(neKey);

        }else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN){
            isNewNELoggedIn=false;
            neKey = event.getNetworkElement().getKey();
            removeNeFromCombobox(neKey);
            /* Notify about the disconnected NE only while the logical tab is shown */
            if (GlobalResources.getComTopFrame().isLogicalTabShown())
                MessageDialog.showNotificationDialog(DSX1ConnectionView.this,
                    MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"),neKey));
        }
        // Runs after either branch, so isNewNELoggedIn is false only during removeNeFromCombobox,
        // and neKey is cleared once the add or remove is done.
        isNewNELoggedIn=true;
        neKey="";
}

}
