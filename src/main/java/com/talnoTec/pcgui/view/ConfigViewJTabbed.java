/*
 * Configuration view that holds child ConfigViews in a JTabbedPane and gives each tab the model
 * that belongs to it. setModelObject first hands the whole model to every tab. It then installs a
 * change listener that, on each tab switch, highlights the selected tab, fetches that tab's model
 * with getTabModel, passes it and a matching version support to the tab, and detaches the previous
 * tab. The selected index is also written to the parent view, so the parent must be non-null
 * before a tab switch with a model. Tabs must be added with addPanelToTab before setModelObject,
 * or they receive no model.
 */
package com.talnoTec.pcgui.view;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.version.MLSupport;
import com.talnoTec.version.MLSupportView;
import com.talnoTec.version.ProductSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is a sub class of  {@link ConfigView}. 
 * This includes a JTabbed pane which can have more {@link ConfigView}s.
 * A {@link ChangeListener} on the pane listens for tab change
 * and gets the selected tab to be display and refresh accordingly.
 * 
 * @see ConfigView
 */
public class ConfigViewJTabbed extends ConfigView {
	
	/** The interface component JTabbedPane where many views will be added  */
	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
	
	private ConfigView oldTab;		/*the old selected tab*/
	private ConfigView currentTab;	/*the current selected tab*/
	private ConfigView parentView;	/*the ConfigViewJTabbed's parent view*/
	private ChangeListener tabChangeListener;
	
	/**
     * Constructor specifying the view type
     * @param newType Type of the created view
	 */
	public ConfigViewJTabbed(ConfigViewTypeSpecifier newType, ConfigView parent)
	{
		super (newType);
		parentView = parent;
		// Marks the view as tabbed for callers that check isTabb; errors from jbInit are printed
		// and construction continues.
		setTabb(true);
	    try {
	        jbInit();
	      }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	}

	/**
     * Constructor specifying the view type
     * @param newType Type of the created view
	 */
	public ConfigViewJTabbed(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType, ConfigView parent)
	{
		super (newType);
		setTabb(true);
		parentView = parent;
	    try {
	        jbInit();
	      }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	}

	/**
     * Constructor specifying default view type
     * @param parent the parent view
	 */
	public ConfigViewJTabbed(ConfigView parent)
	{
		this((ConfigViewTypeSpecifier)null, parent);
	}

    //Component initialization
    private void jbInit()
    {
	    tabbedPane.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
	    
	    setLayout(new GridBagLayout());        
	    // The pane sits at grid column 0, row 4, spanning 8 rows, with full weights and BOTH fill
	    // so it takes all the space in this panel, with a 1-pixel bottom inset.
	    add(tabbedPane, new GridBagConstraints(0, 4, 1, 8, 1.0, 1.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
    }
	
	/**
	 * This method helps to add a panel to a specified title - to the tabbedPane
	 * @param view
	 * @param title
	 */
	public void addPanelToTab(ConfigView view, String title)
	{
		tabbedPane.add(title, view);
	}
	
	/**
	 * Sets all its ConfigView tabs with a model specific for the selected tab
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		// The base call attaches the model to this view; every tab then gets the same whole model,
		// and the selected tab is narrowed to its own tab model further down.
		super.setModelObject(model);
		
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));
		//update models - iterate through all the tabs
		for (int i=0; i<tabbedPane.getComponentCount(); i++)
		{
			((ConfigView)tabbedPane.getComponentAt(i)).setModelObject(model);
		}
		
		//then return the selected tab of the tabbedPane and set the model to it, with specific agents
		if (tabChangeListener != null)
			tabbedPane.removeChangeListener(tabChangeListener);
		// The previous listener is removed first, so repeated calls keep a single listener and a
		// tab switch runs the handler only once.
		tabChangeListener = new ChangeListener() 
		{							 
		  public void stateChanged (ChangeEvent evt)
		  {
			JTabbedPane pane = (JTabbedPane) evt.getSource();
			// The previous selection is captured before currentTab moves, so it can be stripped of
			// its buttons and model afterwards.
			oldTab = currentTab;
			
			for (int i=0; i<tabbedPane.getComponentCount(); i++)
			{
				// All tabs return to the normal background before the selected one is highlighted;
				// with no model the handler stops after this reset.
				tabbedPane.setBackgroundAt(i, UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));				  
			}						
			  
			if (getModel() == null) {
					return;
			}
			
			int selectedTab = pane.getSelectedIndex ();
			tabbedPane.setBackgroundAt(selectedTab, UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			
			ConfigScreenModel currentConfigScreenModel = getModel().getTabModel (selectedTab);
			
			ConfigView selectedComponent = (ConfigView) pane.getSelectedComponent();   
			
			setCurrentTab (selectedComponent);
			
			// Storing the index on the parent view is how the parent learns which tab is shown.
			parentView.setTabIndex (selectedTab);					
			
			try 
			{
				// The steps run in order: remove the old tab's buttons from the parent's list,
				// give the new tab version support from its tab model, attach and refresh the new
				// tab, then detach the old one. Any exception is printed and skips the remaining
				// steps, so a failure part-way leaves the old tab still attached.
				parentView.removeDynamicButtons(oldTab);
				MLSupport support = new MLSupportView((ProductSupport)currentConfigScreenModel.getIProductSupport());
				currentTab.setVersionSupport(support);
				
				currentTab.setModelObject(currentConfigScreenModel);
				currentTab.refreshFromModel();												
				
				oldTab.setModelObject(null);
				oldTab = currentTab;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}					
		  }};
		tabbedPane.addChangeListener(tabChangeListener);

		// Swing's selection model fires only when the index changes, so reselecting the current
		// index normally does not run the listener; the branches below apply the tab model
		// directly instead.
		tabbedPane.setSelectedIndex (tabbedPane.getSelectedIndex ());
		if (currentTab != null)
		{
			int selectedTab = tabbedPane.getSelectedIndex ();
			// sometimes do not have models - so, just in case
			if (getModel() != null) 
			{
				ConfigScreenModel currentConfigScreenModel = getModel().getTabModel (selectedTab);
	
				currentTab.setModelObject(currentConfigScreenModel);
			}
			else
			{
				currentTab.setModelObject(null);
			}
		}
		else 
		{
			// On the first call currentTab is still null, so the selected component is taken and
			// set up the way the listener would, including version support and highlight; an empty
			// pane leaves it null and nothing is set.
			currentTab = (ConfigView)tabbedPane.getSelectedComponent();					
			
			if (currentTab != null)
			{
				int selectedTab = tabbedPane.getSelectedIndex ();
				// sometimes do not have models - so, just in case
				if (getModel() != null) 
				{
					tabbedPane.setSelectedIndex (selectedTab);
					ConfigScreenModel currentConfigScreenModel = getModel().getTabModel (selectedTab);
	
					// Setting the tab version support
					MLSupport support = new MLSupportView((ProductSupport)currentConfigScreenModel.getIProductSupport());
					currentTab.setVersionSupport(support);
					tabbedPane.setBackgroundAt(selectedTab, UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					currentTab.setModelObject(currentConfigScreenModel);
				}
				else
				{
					currentTab.setModelObject(null);
				}
			}
		}
	}
	
	/**
	 * Refreshes every visible tab view from its model.
	 */
	public void refreshFromModel()
	{
		//Refresh all Tabs
		int compCount = tabbedPane.getComponentCount();
		for (int i=0;i<compCount;i++)
		{
			ConfigView view = (ConfigView) tabbedPane.getComponentAt(i);
			// JTabbedPane normally keeps only the selected tab's component visible, so this
			// usually refreshes just the shown tab. This view's own buttons and filter panel are
			// not refreshed, because the base method is not called.
			if (view.isVisible()) {
				view.refreshFromModel ();
			}
		}
	}
	
	/**
	 * Sets the MLSupport version support to be used by all tabbed view
	 * @param ver MLSupport
	 */
	public void setVersionSupport(MLSupport ver)
	{
		int compCount = tabbedPane.getComponentCount();
		for (int i=0;i<compCount;i++)
		{
			ConfigView view = (ConfigView) tabbedPane.getComponentAt(i);
			// Passes the same version support to every tab; this view keeps none itself.
			view.setVersionSupport(ver);
		}		
	}

	/**
	 * Destroy the current and old tab views and set them to null
	 */
	public void destroy()
	{
		// Only the tracked current and previous tabs are destroyed; other tabs and this view's own
		// model are left as they are.
		if (currentTab != null)
			currentTab.destroy();
		
		if (oldTab != null)
			oldTab.destroy();
		
		currentTab = null;
		oldTab = null;
	}
	
	/**
	 * Method to get the old tab view
	 */
	public ConfigView getOldTab() {
		return oldTab;
	}
	
	/**
	 * Method to set the old tab view
	 */
	public void setOldTab(ConfigView oldTab) {
		this.oldTab = oldTab;
	}
	
	/**
	 * Method to get the current tab view
	 */
	public ConfigView getCurrentTab() {
		return currentTab;
	}
	
	/**
	 * Method to set the current tab view
	 */
	public void setCurrentTab(ConfigView currentTab) {
		this.currentTab = currentTab;
	}

	/**
	 * This method is used to select a specific tab of a multi tab operation
	 * @param index
	 */
	public void selectTab(int index) 
	{
		// An index beyond the last tab falls back to the first tab; for example, with 3 tabs,
		// selectTab(5) selects index 0.
		if (tabbedPane.getTabCount() > index)
			tabbedPane.setSelectedIndex (index);
		else 
			tabbedPane.setSelectedIndex (0);
	}
	
	/**
	 * Returns the current JTabbedPane of this view
	 */
	public JTabbedPane getTabbedPane() {
		// Returns this class's own pane, which is separate from the base class field set through
		// setTabbedPane.
		return tabbedPane;
	}
}
