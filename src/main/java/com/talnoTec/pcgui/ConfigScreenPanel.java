/*
 * Hosts the configuration screen area of a pair view: a title label, two icons and one ConfigView
 * inside a private root pane, swapping that view as the user moves between configuration screen
 * models. navigate and init both go through switchView, which builds the new view by reflection
 * from the model's type specifier, wires controller buttons and mouse actions, tears down the old
 * view, and stores the model both here and in the PairModel. When the new model is not already
 * showing, switchView also logs the navigation and initializes and refreshes the model's agents.
 * Agent change events and refresh rebuild the title from the current view's title format and the
 * model's label arguments. Tree structure changes refresh the view only when the NE is connected
 * and the model allows it, and destroy unregisters both listeners and removes the views.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.util.MavAuditLogAction;
import com.dalmetro.util.MavAuditLogInstance;
import com.dalmetro.util.MavAuditLogManager;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;
import com.talnoTec.version.MLSupport;
import com.talnoTec.version.MLSupportView;
import com.talnoTec.version.ProductSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * The constructor registers the panel as agent listener and tree model listener of the PairModel;
 * of the tree callbacks, only treeStructureChanged does any work.
 */
public class ConfigScreenPanel extends JPanel  implements AgentChangeListener, TreeModelListener{
	/**
	 * Empty view created in jbInit; it is shown before any navigation and again after
	 * navigateDefaultConnectionView.
	 */
	private ConfigView defaultPanel;
	/**
	 * View currently in the content pane's view cell; starts as defaultPanel and is replaced by
	 * switchView.
	 */
	private ConfigView currentConfigView;
	/**
	 * Model of the shown screen; null until switchView first runs with a model, so agentChanged
	 * skips title updates until then.
	 */
	private ConfigScreenModel currentConfigScreenModel;	
	/**
	 * When true, switchView makes every newly shown model refresh from the NE; it is read from and
	 * saved to the persistent property refresh.enable_on_navigation.
	 */
	private boolean navigationRefreshEnabled;
	/**
	 * The title row, the underline row and the view all live in this root pane's content pane, and
	 * its glass pane is toggled by setSensitive.
	 */
	private final JRootPane root = new JRootPane();
	private final JLabel titleLabel = new JLabel();
	private PairModel pairModel;
    private static final int MIN_WIDTH = 700;
	private static final int MIN_HEIGHT = 498;  
	/**
	 * Row 2 with full weight, filling both directions; every view is added with these constraints,
	 * so each new view takes the same place below the title row and the underline row.
	 */
	private static GridBagConstraints mainPanelLocation =
	      new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
	                             GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0); 
	
	
	/**
	 * Constructor
	 */
	public ConfigScreenPanel(PairModel newPairModel) {
		pairModel = newPairModel;
		try {
			// Components are built before the size and the listeners are set; a failure is only
			// printed, so the panel is still constructed.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
		setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

		//
		// Listen to agent changes so we can update the title
		//
		pairModel.addAgentChangeListener(this);
		// If the property is missing, refresh on navigation stays off.
		if(Persistency.getBooleanProperty("refresh.enable_on_navigation")!=null)
		navigationRefreshEnabled =Persistency.getBooleanProperty("refresh.enable_on_navigation").booleanValue()== Boolean.TRUE.booleanValue();
		else
			navigationRefreshEnabled = Boolean.FALSE;
		
		// Registering on the tree model is what drives treeStructureChanged below.
		pairModel.getTreeModel().addTreeModelListener(this);
	}
	
	
	/**
	 * init
	 * 
	 */
	void init() {
		// Shows the model the PairModel currently holds; if that is null, switchView only re-adds
		// the current view and clears the stored model.
		switchView(pairModel.getCurrentConfigScreenModel());
	}
	  
	/**
	 * Init gui components
	 * 
	 * @exception Exception
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		
		setLayout(new BorderLayout());

	    root.getContentPane().setLayout(gridBagLayout1);

		setBackground(UIResources.getColorResource("ObjectArea.Title.BG"));
		jLabel1.setBackground(new Color(241,242,247));
		jLabel1.setOpaque(true);
		titleLabel.setBackground(new Color(241,242,247));
	    setOpaque(true);
	    titleLabel.setForeground(UIResources.getColorResource("ObjectArea.Title.FG"));
	    
	    titleLabel.setFont(UIResources.getFontResource("ObjectArea.Title.FONT"));


	    jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);

	    defaultPanel = new ConfigView();  


	    currentConfigView=defaultPanel;


	    titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));

	    titleLabel.setText(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
	    jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);
	    add(root);        
	    root.getContentPane().add(defaultPanel, mainPanelLocation);

	    // Title and the right-hand icon share row 0, one anchored west and the other east; the
	    // underline icon sits in row 1 and the view in row 2.
	    root.getContentPane().add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	    root.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));            

	    root.getContentPane().add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	    repaint();
	}
      
	 /**
	   * set version support for components of views
	   * @param productSupport - Product support 
	   */	  
	private void setSupport(ProductSupport productSupport) {
		// Wraps the product support in an MLSupportView and passes it to the current view when
		// there is one.
		MLSupport support = new MLSupportView(productSupport);
		if (currentConfigView != null)
			currentConfigView.setVersionSupport(support);
	}
	/**
	 * updateControllerActions
	 * 
	 * @param view
	 * @param updateMouseAction
	 */
	private void updateControllerActions(ConfigView view, boolean updateMouseAction) {
		// Buttons are always registered with the top frame's controller, while mouse actions are
		// added only on request; switchView requests both for each tab view.
		pairModel.getNetworkElement().getTopFrame().getController().addButtons(view);
		if (updateMouseAction) {
			pairModel.getNetworkElement().getTopFrame().getController().addMouseActions(view);                                   
		}
	}
	
	/**
	 * factoryCreateConfigView
	 * 
	 * @param type
	 * @return the created view
	 */
	private ConfigView factoryCreateConfigView(ConfigViewTypeSpecifier type) {
		ConfigView view;

		// Instantiates the specifier's class through its public no-argument constructor, registers
		// its controller actions, then calls the named methods; any failure is printed and
		// rethrown as InternalSoftwareException, and a specifier without a class throws as well.
		if (type.getConfigView() != null) {
			Class contentClass = (Class) type.getConfigView();

			try {
				Constructor c = contentClass.getConstructor(new Class[] {});
				view = (ConfigView) c.newInstance(new Object[] {});
				
				updateControllerActions(view, view.isUpdateControllerActions());               

				// Invoke the named no-argument methods from the second argument on
				String[] args = type.getArgs();
				if (args != null) {
					for (int i = 1; i < args.length; i++) {
						Method method = view.getClass().getMethod(args[i].toString(), new Class[] {});
						method.invoke(view, new Object[] {});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new InternalSoftwareException("Could not create ConfigView ");
			}            
			// Version support comes from the attached object's product support and is set only
			// when an attached object exists.
			if (pairModel != null && pairModel.getAttached() != null) {                     
				MLSupport support = new MLSupportView((ProductSupport)pairModel.getAttached().getIProductSupport());
				if (view != null)
					view.setVersionSupport(support);                            
			}
		} else {
			throw new InternalSoftwareException("ConfigViewTypeSpecifier was not found");
		}
		return view;
	}
	
	
	/**
	 * Remove config view
	 * 
	 * @param view
	 */
	private void removeConfigView(ConfigView view) {
		// Detaches the view from the content pane, then unregisters its buttons and mouse actions
		// from the controller and destroys it.
		root.getContentPane().remove(view);    
		if (view != null) {
			pairModel.getNetworkElement().getTopFrame().getController().removeButtons(view);
			pairModel.getNetworkElement().getTopFrame().getController().removeMouseActions(view);    	        
			view.destroy();
			// Clearing the parameter has no effect on the caller's field.
			view = null;
		}
	}    
    
	/**
	 * Navigation to the received configuration screen model
	 * @param newConfigScreenModel
	 */
	public void navigate(ConfigScreenModel newConfigScreenModel) {
	  // The wait cursor is shown while the view is rebuilt and reset to the default afterwards.
	  GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	  
	  switchView(newConfigScreenModel);
	  GlobalResources.setCursor(Cursor.getDefaultCursor());
	}

	 /**
	  * Navigate to default connection view
	  */
	public void navigateDefaultConnectionView() {
		GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if (currentConfigView != null)      
		{  
			// Tears down the current view and shows defaultPanel again; the current model, the
			// title and the PairModel's model are left unchanged.
			removeConfigView(currentConfigView);
			currentConfigView.removeAll();
			currentConfigView.destroy();
		}

		currentConfigView = defaultPanel;

		try              
		{
			root.getContentPane().add(currentConfigView, mainPanelLocation);
		}

		catch (Exception ex)
		{
			DebugUtil.printStackTrace(ex, 2);
		}

		GlobalResources.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Set the navigation refresh flag
	 * 
	 * @param newNavigationRefreshEnabled
	 */
	void setNavigationRefreshEnabled(boolean newNavigationRefreshEnabled) {
		// The setting is saved at once, and the constructor reads it back on the next start.
		navigationRefreshEnabled = newNavigationRefreshEnabled;
		Persistency.setProperty("refresh.enable_on_navigation", navigationRefreshEnabled);
		Persistency.save(); 
	}

	/**
	 * Update the title for this panel based on the current configuration view.
	 */
	private void updateTitle() {
		String paramStr;
		
		if ( (pairModel != null) && 
		     (pairModel.getNetworkElement() != null) &&
		     (pairModel.getNetworkElement().isCO()) ) {
		    paramStr = NodeConfig.CO.toString();
		}
		else {
		    paramStr = NodeConfig.RT.toString();
		}
		
		// Title text is the current view's format applied to the model's label arguments;
		// currentConfigScreenModel must be set, so callers check it first or run after switchView.
		titleLabel.setText( currentConfigView.getTitleFormat()
				.format(currentConfigScreenModel.getTitleLabelArgs()));
	}

	/**
	 * This method will be called by the agent when the agent changes.
	 * 
	 * @param evt
	 *            the event object
	 */
	public void agentChanged(AgentChangeEvent evt) {
		// Skips the update until a model has been shown, since updateTitle reads it.
		if (currentConfigScreenModel != null)
			updateTitle();
	}        
     
	
	/**
	 * getCurrentConfigView
	 * 
	 * @return the current view
	 */
	public ConfigView getCurrentConfigView() {
		return currentConfigView;
	}           
	/**
	 * getTitle
	 * 
	 * @return the title text
	 */
	public String getTitle() {
		return titleLabel.getText();
	}    
    
	/**
	 * setSensitive
	 * 
	 * @param sensitive
	 */
	public void setSensitive(boolean sensitive)
	{      
		// An insensitive panel shows the glass pane over the content; a sensitive one hides it.
		root.getGlassPane().setVisible(!sensitive);
	}
	
	/** 
     * refresh
     * 
     */
	public void refresh()
    {	  
		updateTitle();
		// validate so that all changes show up in the GUI
		invalidate();
        // Invalidate followed by validate forces a relayout after a view swap or a title change.
        validate();        
        repaint();
    }
    
	/**
	 *  switchView
	 *
	 */
    
	private void switchView(ConfigScreenModel newConfigScreenModel) 
	{
		
		// A null model skips building a view; the current view is re-added, the stored model is
		// cleared, and the method returns before the audit and refresh steps.
		if (newConfigScreenModel != null )
		{
			ConfigViewTypeSpecifier type = newConfigScreenModel.getTypeSpecifier();
			ConfigView newView = factoryCreateConfigView(type);
			// The old view's selected tree node is handed to the new model before the old view is
			// torn down; this also happens on the early return below.
			if ( (newConfigScreenModel != null) && (newConfigScreenModel.getNetworkElement()!=null))
				newConfigScreenModel.setSelectedAid(currentConfigView.getSelectedTreeNode());

			// Returning here discards the view created above and keeps the current view
			// and model unchanged; only the logical connectivity screen is skipped when its own
			// model is navigated to again.
			if ((currentConfigView != null)
					&& (currentConfigView.getModel() == newConfigScreenModel)
					&& (newConfigScreenModel != null)
					&& (newConfigScreenModel.getTypeSpecifier().equals(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY))) {
				removeConfigView(newView);
				return;
			}

			if (currentConfigView != null)
			{
				// Keeps the same tab position across the switch.
				newView.setTabIndex(currentConfigView.getTabIndex());
				removeConfigView(currentConfigView);
			}
			// Runs while currentConfigView still points to the old view, so the NE leaves the old
			// multi-view and enters the new one.
			updateMultiMenuAccess(newView);
			currentConfigView.removeAll();

			currentConfigView = newView;
		}
		// Stored here and in the PairModel before the later steps, because they read
		// currentConfigScreenModel.
		setCurrentConfigScreenModel(newConfigScreenModel);
		try
		{
			root.getContentPane().add(currentConfigView, mainPanelLocation);
		}
		catch (Exception ex)
		{
			DebugUtil.printStackTrace(ex, 2);
		}
		if (newConfigScreenModel == null)
			return;

		// A model that is not yet showing is logged as a view navigation, with its aid as info
		// when present, and its agents are initialized and refreshed between setInit(true) and
		// setInit(false).
		if (!newConfigScreenModel.isShowing()){

			MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.NAVIGATE_VIEW,newConfigScreenModel.getClass());							
			if (newConfigScreenModel.getAid()!=null)
				mavAuditLogInstance.setInfo(newConfigScreenModel.getAid().toString());
			MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
			newConfigScreenModel.setInit(true);
			newConfigScreenModel.initAgents();
			newConfigScreenModel.refreshAgent();
			newConfigScreenModel.refreshAnotherAgent();
			newConfigScreenModel.setInit(false);
		}                                                
		
		// The view receives the model only after the agents are initialized.
		currentConfigView.setModelObject(currentConfigScreenModel);
		
		//update buttons and mouse mappings to new view
		JTabbedPane tabbedPane = currentConfigView.getTabbedPane();
		if (tabbedPane != null) {
			// Every tab gets buttons and mouse actions; each tab must be a ConfigView, or the cast
			// throws ClassCastException.
			for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
				ConfigView tempView = (ConfigView) tabbedPane
						.getComponent(i);
				updateControllerActions(tempView, true);
			}
		}
		currentConfigView.addNotify();
		// Refreshes from the NE when the persisted flag is on or the model reports that its agents
		// need it.
		if (navigationRefreshEnabled
				|| currentConfigScreenModel.needToRefreshAgents()) {
			currentConfigScreenModel.doRefreshFromNE();
		}

		refresh();
	}

	/**
	 * @return true if any HSL of the current NE is at site STU_C
	 */
	public boolean isSiteCo(){
		// Walks the HSL indices from getFirstIndexOfHSL up to and including getHSLCount, casting
		// each to COHSL, and returns on the first with site STU_C; with no NE the answer is false.
		// currentConfigScreenModel must be non-null.
		if (currentConfigScreenModel.getMetaLightNE()!=null){
			IMetaLightNE ne = currentConfigScreenModel.getMetaLightNE();
			for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount();i++){
				if (((COHSL) ne.getIHSL(i)).getSite()!=null
						&& ((COHSL) ne.getIHSL(i)).getSite().equals(Site.STU_C))
					return true;
			}
		}
		return false;

	}
	
	private void updateMultiMenuAccess( ConfigView newView) {
		  try {
			  // Runtime failures are printed so a multi-view error does not stop the view switch.
			  if (currentConfigView != null && currentConfigView instanceof IMultiView)
				  pairModel.getNetworkElement().exitView(currentConfigView.getType().toString());
			  
			  if (newView instanceof IMultiView)
				  pairModel.getNetworkElement().enterView(newView.getType().toString());
		  }
		  catch (RuntimeException e) {
			  e.printStackTrace();	  
		  }
	  
	}
		
	  
	/**
	 * Set the current configuration screen model.
	 * @param newConfigScreenModel the new configuration screen model.
	 */
    private void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel) {
        // The PairModel gets the same model, and init reads it back from there.
        currentConfigScreenModel = newConfigScreenModel;
        pairModel.setCurrentConfigScreenModel(currentConfigScreenModel);
    }

    /**
     * toString
     * 
     * @return the class label followed by the current view
     */
    public String toString() {
        // Used for debug output: the fixed label, followed by the current view when there is one.
        String ret = ("ConfigScreenPanel ");

        if (currentConfigView != null)
            ret += currentConfigView.toString();

        return ret;
    }
    
    /**
     * Destroy the panel so that it can be garbage collected. It will no longer be useful
     * after this method is called.
     */
    void destroy() {
    	// Listeners are removed before the views; a NullPointerException at any step ends the rest
    	// of the teardown without a report.
    	try {
    		pairModel.removeAgentChangeListener(this);
    		pairModel.getTreeModel().removeTreeModelListener(this);
    		removeConfigView(currentConfigView);
    		removeConfigView(defaultPanel);    	
    		removeAll();
    	}
    	catch (NullPointerException e) {
    		
    	}
    }

	/** 
	 * treeNodesChanged
	 * 
	 * @param e
	 */
	public void treeNodesChanged(TreeModelEvent e) {
		
	}
	
	/** 
	 * treeNodesInserted
	 * 
	 * @param e
	 */
	public void treeNodesInserted(TreeModelEvent e) {

	}
	
	/** 
	 * treeNodesRemoved
	 * 
	 * @param e
	 */
	public void treeNodesRemoved(TreeModelEvent e) {
	}
    
	/** 
	 * treeStructureChanged
	 * 
	 * @param e
	 */
	public void treeStructureChanged(TreeModelEvent e) {

		// Without a model or an NE the panel counts as disconnected, and nothing is refreshed.
		boolean isConnected=false;
		boolean isRefreshModel=true;

		if (currentConfigScreenModel!=null &&
				currentConfigScreenModel.getMetaLightNE()!=null){
			isConnected=currentConfigScreenModel.getMetaLightNE().isConnected();
		}

		if (currentConfigScreenModel!=null){
			// The model may veto the refresh; without a model this default never matters, because
			// the check below also needs a model.
			isRefreshModel = currentConfigScreenModel.isRefreshModel();
		}

		// Update the view from the model. This should allow new selection to take action
		if (currentConfigView!=null && currentConfigScreenModel!=null && isConnected && isRefreshModel){
			// Refresh and validate happen only when a model exists, its NE is connected and the
			// model allows refresh.
			currentConfigView.refreshFromModel();
			currentConfigView.validate();
		}

	}
}
