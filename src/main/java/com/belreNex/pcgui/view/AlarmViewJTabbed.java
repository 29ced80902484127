/*
 * Hosts ConfigView panels in a JTabbedPane and binds each selected tab to its own model.
 * setModelObject registers the change listener. On each selection, that listener fetches the model
 * for the tab's index through getTabModel and pushes it into the selected view. currentTab and
 * oldTab record which views refreshFromModel and destroy act on.
 */
package com.belreNex.pcgui.view;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlarmViewJTabbed extends AlarmedConfigView {

	public JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
	/**
	 * Set by the change listener to the view that was current just before the latest tab switch;
	 * null until the first switch.
	 */
	private ConfigView oldTab;
	private ConfigView currentTab;

	public AlarmViewJTabbed(ConfigViewTypeSpecifier newType) {
		super(newType);
		setTabb(true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public AlarmViewJTabbed(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType) {
		super(newType);
		setTabb(true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public AlarmViewJTabbed() {
		// The cast selects the belreNex constructor overload, since a bare null would match both.
		this((ConfigViewTypeSpecifier)null);
	}
	
	private void jbInit() {
		tabbedPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 2));
		tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));
		setLayout(new GridBagLayout());
		// Placed at column 0, row 4, spanning eight rows with full weight and BOTH fill, so the
		// tabs take the space the GridBagLayout has left.
		add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
	}

	public void addPanelToTab(ConfigView view, String title){
		tabbedPane.add(title, view);
	}
	
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		tabbedPane.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent evt) {
				JTabbedPane  pane = (JTabbedPane)evt.getSource();
				int selectedTab = pane.getSelectedIndex();
				// The tab model is looked up by position, so selecting tab 2 binds getTabModel(2).
				ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
				ConfigView selectedComponent = (ConfigView)pane.getSelectedComponent();
				// The tab shown before this change is kept so destroy() can release it as well as
				// the current one.
				oldTab = currentTab;
				setCurrentTab(selectedComponent);
				try {
					currentTab.setModelObject(currentConfigScreenModel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		if(tabbedPane.getSelectedIndex() == 0)
		tabbedPane.setSelectedIndex(0);
		// Binds the tab that is selected now, since no change event may have fired for it; with no
		// tabs, getSelectedComponent yields null and nothing is bound.
		if(currentTab != null){
			int selectedTab = tabbedPane.getSelectedIndex();
			ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
			currentTab.setModelObject(currentConfigScreenModel);
		}else{
			currentTab = (ConfigView)tabbedPane.getSelectedComponent();
			if(currentTab != null){
				int selectedTab = tabbedPane.getSelectedIndex();
				ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
				currentTab.setModelObject(currentConfigScreenModel);
			}
		}
	}
	/**
	 * Delegates to the selected tab only and does not call super, so the alarms panel's
	 * maintenance state is not updated here.
	 */
	public void refreshFromModel() {
		if(currentTab!= null)
		currentTab.refreshFromModel();
	}

	/**
	 * Releases both tracked tab views and clears the references; super.destroy is not called.
	 */
	public void destroy() {
		if(currentTab!= null)
			currentTab.destroy();
		if(oldTab!= null)
			oldTab.destroy();
		currentTab = null;
		oldTab = null;
	}
	
	public ConfigView getOldTab() {
		return oldTab;
	}

	public void setOldTab(ConfigView oldTab) {
		this.oldTab = oldTab;
	}

	public ConfigView getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(ConfigView currentTab) {
		this.currentTab = currentTab;
	}

	
}
