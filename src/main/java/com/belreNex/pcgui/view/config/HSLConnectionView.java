/*
 * Shows the connectivity of two network elements: the inherited logical panel for choosing them
 * sits on top, and below it is a tab pane whose only tab is a bandwidth view. Almost every hook of
 * the base view passes work on to that bandwidth view, and most check first that it still exists.
 * The constructor creates the bandwidth view before anything else, because init adds it as a tab
 * and colours it. It also registers as a connection status listener on the top frame, which
 * destroy undoes. The chosen tab index is copied to the LogicalResource singleton and read back
 * when a new view opens.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.LogicalResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HSLConnectionView extends HSLLogicalView implements ConnectionStatusListener
{
	/**
	 * Matches index 0, the single tab that init adds.
	 */
	public static final int	BANDWIDTH_TAB_PANEL = 0;
	public boolean			firstTime = true;

	public  JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
	private HSLConnectivityBandwidthView panelBottomBandwidth;

	/**
	 * Follows the pane's selection through the change listener and decides which branch the
	 * switches below take.
	 */
	private int selectedTab = 0;

	public HSLConnectionView()
	{
		super(ConfigViewTypeSpecifier.HSL_CONNECTIVITY);

		try
		{
		    // Must come first: init reads this field, and a failure here skips registration, init
		    // and the title formats.
		    panelBottomBandwidth = new HSLConnectivityBandwidthView(this);

		    GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			init();
			this.titleFormat = new MessageFormat(GlobalResources.getLocalString("HSLConnectivityTabView.TitleFormat"));
			this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("HSLConnectivityTabView.TreeLabelFormat"));

	        // Restores the last saved tab; a saved index other than -1 or 0 makes setSelectedIndex
	        // throw IndexOutOfBoundsException, which is caught and printed.
	        getTabbedPane().setSelectedIndex(LogicalResource.getInstance().getSelecetedTab());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void init() throws Exception
	{
	    GridBagLayout gridBagLayout1 = new GridBagLayout();
	    this.setLayout(gridBagLayout1);
	    this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	    this.panelBottomBandwidth.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

	    tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
	    tabbedPane.addChangeListener(new ChangeListener()
	    {
	        @Override
			public void stateChanged(ChangeEvent evt)
	        {
	            JTabbedPane pane = (JTabbedPane)evt.getSource();
	            selectedTab = pane.getSelectedIndex();
	            // While LogicalResource reports a refresh, tab changes are not saved, so the
	            // stored tab keeps the value chosen by the user.
	            if (!LogicalResource.getInstance().isRefresh())
	                LogicalResource.getInstance().setSelecetedTab(selectedTab);

	            switch (selectedTab)
	            {
	            case BANDWIDTH_TAB_PANEL:
	                logicalViewPanel.setArrowIconVisible(false);
	                break;
	            }
	        }
	    });
	    this.tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),2));
	    tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));

		// The logical panel spans rows 0 to 3 without vertical weight, and the tab pane spans rows
		// 4 to 11 with weight 1.0, so the tabs take all extra height.
		this.add(logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
		this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 1, 0), 0, 0));

		tabbedPane.add(panelBottomBandwidth,GlobalResources.getLocalString("HSLConnectivity.tabBandwidth"));
	}

	@Override
	public JTabbedPane getTabbedPane(){return tabbedPane;}

	@Override
	public void destroy()
	{
    	try
    	{
    		if (panelBottomBandwidth != null)
    		{
    	        // The field is nulled after teardown, so the null-guarded hooks skip the panel if
    	        // they run later.
    	        panelBottomBandwidth.destroy();
    	        panelBottomBandwidth = null;
    		}

            // Undoes the constructor's registration; any exception is printed, not thrown.
            GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
    		super.destroy();
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	/**
	 * Build parameters panel
	 */
	public void setParametersPanel()
	{
		// Both the bandwidth case and the default go to the bandwidth panel, so any tab index ends
		// up there.
		switch(selectedTab)
		{
		    case BANDWIDTH_TAB_PANEL:
		    if (panelBottomBandwidth != null)
		        panelBottomBandwidth.setSetupTabPanel();
		    break;

		default:
            if (panelBottomBandwidth != null)
                panelBottomBandwidth.setSetupTabPanel();
		}
	}

	@Override
	public void refreshFromModel()
	{
	    super.refreshFromModel();
	    refresh();

	    if (panelBottomBandwidth != null)
	        panelBottomBandwidth.refreshFromModel();
	}

	public void refresh()
	{
		// With no elements on the tree, all three grey-out flags are false; otherwise
		// setEnableComponents decides from the NE2 list.
		if (GlobalResources.getAllElementsOnTree() == null)
		{
			logicalViewPanel.setPanelN2GreyOut(false,false,false);
		}
		else
		{
		    this.setEnableComponents();
		}

	}

	@Override
	public void setModelObject(final ConfigScreenModel model)
	{
		// A null model is ignored completely; the bandwidth panel and the base view keep the model
		// they had.
		if (model == null)
			return;

		// The bandwidth panel gets the model before the base view does.
		if (panelBottomBandwidth != null)
		    panelBottomBandwidth.setModelObject(model);

	    super.setModelObject(model);


	}

    @Override
    public IMetaLightNE getMetaLightNE()
    {
        return  model.getMetaLightNE();
    }

    @Override
    protected void clearValues(int keyIndex)
    {
        switch(selectedTab)
        {
            case BANDWIDTH_TAB_PANEL:
            if (panelBottomBandwidth != null)
                panelBottomBandwidth.clearValues(keyIndex);
            break;

        default:
            if (panelBottomBandwidth != null)
                panelBottomBandwidth.clearValues(keyIndex);
        }
    }

    @Override
    protected int getSelectedTab()
    {
        return selectedTab;
    }

    @Override
    protected void setNE1Values()
    {
        // Only a visible bandwidth panel is refreshed.
        if (panelBottomBandwidth != null && panelBottomBandwidth.isVisible())
            panelBottomBandwidth.refresh();

    }

    @Override
    protected void setNE1VLANValues() {
    }

    @Override
    protected void setNE1IntPortValues()
    {
        // Nothing happens until an NE1 is chosen; a null selected key turns into "".
        if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
            return;

        String keyNe1 = logicalViewPanel.getSelectedNE1() == null ? "" : (String)logicalViewPanel.getSelectedNE1();

        switch(selectedTab)
        {
            case BANDWIDTH_TAB_PANEL:
            if (panelBottomBandwidth != null)
                panelBottomBandwidth.setSetupValuesNe(keyNe1,1, 0);
            break;
        }
    }

    @Override
    protected void setNE1ExtPortValues()  {}

    @Override
    protected void setNE2Values()
    {
        if (panelBottomBandwidth != null && panelBottomBandwidth.isVisible())
            panelBottomBandwidth.refresh();
    }

    @Override
    protected void setNE2IntPortValues() { }

    @Override
    protected void setNE2ExtPortValues()
    {
        // Same as the NE1 path, but uses the NE2 combo and key, and element index 2.
        if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
            return;

        String keyNe2 = logicalViewPanel.getSelectedNE2() == null ? "" : (String)logicalViewPanel.getSelectedNE2();

        switch (selectedTab)
        {
            case BANDWIDTH_TAB_PANEL:
            if (panelBottomBandwidth != null)
                panelBottomBandwidth.setSetupValuesNe(keyNe2, 2, 0);
            break;
        }
    }

    @Override
    protected void setNE2VLANValues() {}

    @Override
    protected void clearValues(int indexNe,int index) {}

    @Override
    protected void setEVCValues() {}
}
