/*
 * Hosts a set of ConfigView panels in a JTabbedPane and keeps the selected tab bound to its own
 * screen model. Tabs are added with addPanelToTab, and setModelObject then passes the model to
 * every tab, installs one selection listener and binds the selected tab to
 * getModel().getTabModel(index). On each tab switch the listener highlights the chosen tab,
 * reports the index to the parent view, drops the previous tab's dynamic buttons, then loads the
 * new tab and detaches the old one. currentTab and oldTab are shared by the listener, destroy and
 * the accessors.
 */
package com.belreNex.pcgui.view;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.version.MLSupport;
import com.belreNex.version.MLSupportView;
import com.belreNex.version.ProductSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
	 * This is a base class for all Tabbed configuration screens.
	 */
public class ConfigViewJTabbed extends ConfigView
{
	 /**
	  * Every component placed in this pane is cast to ConfigView elsewhere, so only ConfigView
	  * tabs may be added.
	  */
	 private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
	 private ConfigView oldTab;
	 private ConfigView currentTab;
	 private ConfigView parentView;
	 /**
	  * Kept so setModelObject can remove the previous listener before installing a new one.
	  */
	 private ChangeListener tabChangeListener;
	 
	 public ConfigViewJTabbed(ConfigViewTypeSpecifier newType, ConfigView parent)
	 {
		  super(newType);
		  // The tab listener calls setTabIndex and removeDynamicButtons on this parent, so it must
		  // be set before any tab switch.
		  parentView=parent;
		  setTabb(true);
		  try
		  {
			   jbInit();
		  }
		  catch(Exception e)
		  {
			   e.printStackTrace();
		  }
	 }
	 
	 public ConfigViewJTabbed(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType, ConfigView parent)
	 {
		  super(newType);
		  setTabb(true);
		  parentView=parent;
		  try
		  {
			   jbInit();
		  }
		  catch(Exception e)
		  {
			   e.printStackTrace();
		  }
	 }
	 
	 public ConfigViewJTabbed(ConfigView parent)
	 {
		  // The cast picks the first constructor, since a bare null would match both specifier
		  // overloads.
		  this((ConfigViewTypeSpecifier)null, parent);
	 }
	 
	 private void jbInit()
	 {
		  tabbedPane.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		  this.setLayout(new GridBagLayout());
		  // Both weights are 1.0 and fill is BOTH, so the pane takes all extra space, with a
		  // one-pixel bottom inset.
		  this.add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
	 }
	 
	 public void addPanelToTab(ConfigView view, String title)
	 {
		  tabbedPane.add(title, view);
	 }
	 
	 @Override
	 public void setModelObject(final ConfigScreenModel model)
	 {
		  super.setModelObject(model);
		  tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		  for (int i = 0; i < tabbedPane.getComponentCount(); i++)
			   ((ConfigView)tabbedPane.getComponentAt(i)).setModelObject(model);
		  // add tab change listener
		  if (tabChangeListener != null)
			   tabbedPane.removeChangeListener(tabChangeListener);
		  // The earlier listener has just been removed, so repeated calls leave exactly one
		  // handler on the pane.
		  tabChangeListener = new ChangeListener(){
			   public void stateChanged(ChangeEvent evt)
			   {
				    JTabbedPane pane = (JTabbedPane)evt.getSource();
				    // Captures the tab being left before currentTab is replaced below.
				    oldTab = currentTab;
				    //set all backgrounds to default
				    for (int i = 0; i < tabbedPane.getComponentCount(); i++)
				    {
					     // All tabs are reset first so only the newly selected one ends up
					     // highlighted.
					     tabbedPane.setBackgroundAt(i, UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
				    }
				    // With no model, the switch only resets the colours and binds nothing.
				    if(getModel()==null)
				 	  return;
				    // get selected tab
				    int selectedTab = pane.getSelectedIndex();
				    //make the selected tab have a highlighted background
				    tabbedPane.setBackgroundAt(selectedTab, UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				    // Tab models are indexed by tab position, so tab 2 gets getTabModel(2).
				    ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
				    ConfigView selectedComponent = (ConfigView)pane.getSelectedComponent();
					setCurrentTab(selectedComponent);
					parentView.setTabIndex(selectedTab);
				    try
				    {
					     // remove the previous tab's dynamic buttons
					     parentView.removeDynamicButtons(oldTab);
					     MLSupport support=new MLSupportView((ProductSupport)currentConfigScreenModel.getIProductSupport());
					     currentTab.setVersionSupport(support);
					     currentTab.setModelObject(currentConfigScreenModel);
					     currentTab.refreshFromModel();
					     // The old tab is detached only after the new tab has been loaded and
					     // refreshed.
					     oldTab.setModelObject(null);
					     // update old tab
					     oldTab = currentTab;
				    }
				    catch(Exception e)
				    {
					     e.printStackTrace();
				    }
			   }
		  };
		  tabbedPane.addChangeListener(tabChangeListener);
		  tabbedPane.setSelectedIndex(tabbedPane.getSelectedIndex());
		  if (currentTab != null)
		  {
			   // An existing current tab only gets its model re-pointed here, and its version
			   // support is left as it was.
			   int selectedTab = tabbedPane.getSelectedIndex();
			   if(getModel()!=null)
			   {
				    ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
				    currentTab.setModelObject(currentConfigScreenModel);
			   }
			   else
				    currentTab.setModelObject(null);
		  }
		  else
		  {
			   // On the first call, the pane's selected component becomes the current tab.
			   currentTab = (ConfigView)tabbedPane.getSelectedComponent();
			   if (currentTab != null)
			   {
				    int selectedTab = tabbedPane.getSelectedIndex();
				    if(getModel()!=null)
				    {
					     tabbedPane.setSelectedIndex(selectedTab);
					     ConfigScreenModel currentConfigScreenModel = getModel().getTabModel(selectedTab);
					     // Version support comes from the selected tab's own model, not from the
					     // container's model.
					     MLSupport support=new MLSupportView((ProductSupport)currentConfigScreenModel.getIProductSupport());
					     currentTab.setVersionSupport(support);
					     tabbedPane.setBackgroundAt(selectedTab, UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					     // set new model
					     currentTab.setModelObject(currentConfigScreenModel);
				    }
				    else
					     currentTab.setModelObject(null);
			   }
		  }
	 }
	 
	 @Override
	 public void refreshFromModel()
	 {
		  int compCount = tabbedPane.getComponentCount();
		  for (int i = 0; i < compCount; i++)
		  {
			   // The pane normally hides unselected tab components, so this usually refreshes only
			   // the selected tab.
			   final ConfigView view = (ConfigView)tabbedPane.getComponentAt(i);
			   if(view.isVisible())
				    view.refreshFromModel();
		  }
	 }
	 
	 @Override
	 public void setVersionSupport(MLSupport ver)
	 {
		  // Forwards to every tab, whether selected or not.
		  for (int i = 0; i < tabbedPane.getComponentCount(); i++)
			   ((ConfigView)tabbedPane.getComponentAt(i)).setVersionSupport(ver);
	 }
	 @Override
	 public void destroy()
	 {
		  // Only the current and previous tabs are destroyed, and both references are then
		  // cleared.
		  if (currentTab != null)
			   currentTab.destroy();
		  if (oldTab != null)
			   oldTab.destroy();
		  currentTab = null;
		  oldTab = null;
	 }
	 
	 public ConfigView getOldTab()
	 {
		  return oldTab;
	 }
	 
	 public void setOldTab(ConfigView oldTab)
	 {
		  this.oldTab=oldTab;
	 }
	 
	 public ConfigView getCurrentTab()
	 {
		  return currentTab;
	 }
	 
	 public void setCurrentTab(ConfigView newCurrentTab)
	 {
		  currentTab=newCurrentTab;
	 }
	 
	 /**
	 * Selects the tab at the given index. The change listener is triggered
	 * only if the selection actually changes.
	 * 
	 * @param index
	 */
	 public void selectTab(int index)
	 {
		  // Before setModelObject has run there is no listener, so the new tab gets no model.
		  tabbedPane.setSelectedIndex(index);
	 }
	 
	 @Override
	 public JTabbedPane getTabbedPane()
	 {
		  return tabbedPane;
	 }
	 
}
