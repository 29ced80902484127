/*
 * Builds the HSL connectivity screen: a logical NE selection panel above a bottom tabbed pane
 * holding one bandwidth tab. The constructor creates the bandwidth panel, registers with the top
 * frame for connection status, lays out the components and restores the remembered tab; destroy
 * undoes the registration. A tab change listener keeps selectedTab and the LogicalResource
 * singleton in step. Hooks from the base view are forwarded to the bandwidth panel, guarded
 * against it being null after destroy.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.LogicalResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Entry point for HSL connectivity module
 *  which includes the bandwidth tab.
 */
public class HSLConnectionView extends HSLLogicalView implements ConnectionStatusListener {
	/**
	 * Index of the bandwidth tab; it is the only tab added in init, so it sits at index 0.
	 */
	public static final int BANDWIDTH_TAB_PANEL = 0;
	public boolean firstTime = true;
	public JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.BOTTOM);

	private HSLConnectivityBandwidthView panelBottomBandwidth;
	/**
	 * Mirrors the tabbed pane's selection through the change listener and decides which panel the
	 * forwarding hooks address.
	 */
	private int selectedTab = BANDWIDTH_TAB_PANEL;

	public HSLConnectionView() {
		super(ConfigViewTypeSpecifier.HSL_CONNECTIVITY);
		try {
			// Must be created before init, which colours this panel and adds it as a tab.
			this.panelBottomBandwidth = new HSLConnectivityBandwidthView(this);
			GlobalResources.getComTopFrame().addConnectionStatusListener(this);
			init();
			this.titleFormat = new MessageFormat(GlobalResources.getLocalString("HSLConnectivityTabView.TitleFormat"));
			this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("HSLConnectivityTabView.TreeLabelFormat"));
			// Reopens the view on the tab index remembered in the shared LogicalResource
			// singleton.
			getTabbedPane().setSelectedIndex(LogicalResource.getInstance().getSelecetedTab());
		} catch (Exception e) {
			// Any setup failure is printed and swallowed, so the view can be left partly built.
			e.printStackTrace();
		}
	}
	
	private void init() throws Exception {
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.panelBottomBandwidth.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		this.tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent evt) {
				JTabbedPane pane = (JTabbedPane) evt.getSource();

				// Get current tab
				selectedTab = pane.getSelectedIndex();
				// While a refresh is in progress, selection changes are not saved, so the
				// remembered tab is not overwritten.
				if(!LogicalResource.getInstance().isRefresh())
					LogicalResource.getInstance().setSelecetedTab(selectedTab);
				switch (selectedTab) {
				case BANDWIDTH_TAB_PANEL:
					logicalViewPanel.setArrowIconVisible(false);
					break;
				default:
					break;
				}
			}
		});
		this.tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource
			("ObjectArea.EntityTable.Frame.COLOR"),2));
		this.tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));
		// The logical panel takes grid rows 0 to 3 and stretches only horizontally; the tabbed
		// pane takes rows 4 to 11 and, with weighty 1.0, all remaining height.
		this.add(this.logicalViewPanel, new GridBagConstraints(0, 0, 1, 4, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0,  1, 0), 0, 0));
		this.add(this.tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0,  1, 0), 0, 0));
		this.tabbedPane.add(this.panelBottomBandwidth, GlobalResources.getLocalString("HSLConnectivity.tabBandwidth"));
	}

	@Override
	public JTabbedPane getTabbedPane() {
		return this.tabbedPane;
	}

	@Override
	public void destroy() {
		// The panel is nulled after destroy so later hooks skip it through their null checks, and
		// the listener is removed so the top frame stops calling this view.
		try {
			if (this.panelBottomBandwidth != null) {
				this.panelBottomBandwidth.destroy();
				this.panelBottomBandwidth = null;
			}
			GlobalResources.getComTopFrame().deleteConnectionStatusListener(this);
			super.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setParametersPanel() {
		// Both branches do the same, since bandwidth is the only tab.
		switch (this.selectedTab) {
		case BANDWIDTH_TAB_PANEL:
			if (this.panelBottomBandwidth != null)
				this.panelBottomBandwidth.setSetupTabPanel();
			break;

		default:
			if (this.panelBottomBandwidth != null)
				this.panelBottomBandwidth.setSetupTabPanel();

			break;
		}
	}
	
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		refresh();
		if(this.panelBottomBandwidth != null)
			this.panelBottomBandwidth.refreshFromModel();
	}

	public void refresh() {
		// With no elements on the tree, the NE2 panel call gets all false flags; otherwise the
		// rule in setEnableComponents applies.
		if (GlobalResources.getAllElementsOnTree() == null) {
			this.logicalViewPanel.setPanelN2GreyOut(false, false, false);
		} else {
			setEnableComponents();
		}
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		// A null model is ignored and the previous model stays in place.
		if (model == null)
			return;
		// The bandwidth panel gets the model before the superclass does.
		if (this.panelBottomBandwidth != null)
			this.panelBottomBandwidth.setModelObject(model);
		super.setModelObject(model);
	}
	
	@Override
	public IMetaLightNE getMetaLightNE() {
		return this.model.getMetaLightNE();
	}

	@Override
	protected void setEVCValues() {
	}

	@Override
	protected void setNE1ExtPortValues() {}

	@Override
	protected void setNE2IntPortValues() {}

	@Override
	protected void setNE2VLANValues() {
	}

	@Override
	protected void setNE1IntPortValues() {
		// Nothing to set up until an NE is chosen in the NE1 combo.
		if(this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() == null)
			return;
		// A null selection becomes an empty key; the second argument 1 matches the 2 passed in
		// setNE2ExtPortValues for NE2.
		String keyNe1 = this.logicalViewPanel.getSelectedNE1() == null ? "" : (String) this.logicalViewPanel.getSelectedNE1();
		switch(this.selectedTab){
		case(BANDWIDTH_TAB_PANEL):
			if(this.panelBottomBandwidth != null)
				this.panelBottomBandwidth.setSetupValuesNe(keyNe1, 1, 0);
			break;
		}
		
	}

	@Override
	protected void setNE2ExtPortValues() {
		if(this.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() == null)
			return;
		String keyNe2 = this.logicalViewPanel.getSelectedNE2() == null ? "" : (String) this.logicalViewPanel.getSelectedNE2();
		switch(this.selectedTab){
		case(BANDWIDTH_TAB_PANEL):
			if(this.panelBottomBandwidth != null)
			this.panelBottomBandwidth.setSetupValuesNe(keyNe2, 2, 0);
			break;
		}
	}

	@Override
	protected void setNE1VLANValues() {
		
	}

	@Override
	protected void clearValues(int NEIndex) {
		switch (this.selectedTab) {
		case BANDWIDTH_TAB_PANEL:
			if (this.panelBottomBandwidth != null)
				this.panelBottomBandwidth.clearValues(NEIndex);
			break;

		default:
			
			if (this.panelBottomBandwidth != null)
				this.panelBottomBandwidth.clearValues(NEIndex);
			break;
		}
	}

	@Override
	protected void clearValues(int NEIndex, int locate) {
	}

	@Override
	protected int getSelectedTab() {
		return this.selectedTab;
	}

	@Override
	protected void setNE1Values() {
		// Only refreshes while the bandwidth panel is visible.
		if (this.panelBottomBandwidth != null && this.panelBottomBandwidth.isVisible())
			this.panelBottomBandwidth.refresh();
	}

	@Override
	protected void setNE2Values() {
		if (this.panelBottomBandwidth != null && this.panelBottomBandwidth.isVisible())
			this.panelBottomBandwidth.refresh();
	}
}
