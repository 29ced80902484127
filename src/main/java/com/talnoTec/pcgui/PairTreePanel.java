/*
 * Shows the pair's configuration tree in a scroll pane under a title bar with back and forward
 * history buttons, all placed inside a JRootPane so its glass pane can block mouse input. The
 * two-argument constructor first runs the no-argument one to build the components, then attaches
 * the tree, registers this panel on the pair's tree model and seeds the history with the current
 * screen model. Tree-model removals can move the selection to the parent node, and structure
 * changes prune the history. The nested NavigationPath class keeps up to 11 visited models and a
 * cursor that drives the buttons. The CFM delete actions confirm with the user, run the deletion
 * through a ProcessWindow, then navigate to the parent node; destroy detaches listeners and nulls
 * the fields, so the panel must not be used afterwards.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.tree.SearchTreeController;
import com.talnoTec.pcgui.comp.tree.SearchTreeFloatingPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.model.config.CFMDomainListModel;
import com.talnoTec.pcgui.model.config.CFMDomainModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.pcgui.model.config.NetworkPTPModel;
import com.talnoTec.pcgui.model.config.PFUListModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Acts as a TreeModelListener only after the two-argument constructor registers it; only removal
 * and structure-change events have any effect.
 */
public class PairTreePanel extends JPanel implements TreeModelListener
  {
    
    private TopFrame topFrame;
    private PairModel pairModel;
    private PairTree pairTree;
    
    /**
     * Ensures the glass-pane mouse listener is added only once, however often setSensitive(false)
     * is called.
     */
    private boolean firstTime = true;
    
    /**
     * Back/forward history of visited tree nodes; every change to it is followed by refreshButtons
     * so the buttons match the cursor.
     */
    private NavigationPath navPath = new NavigationPath();

    /**
     * Hosts the title bar and scroll pane in its content pane so that its glass pane can cover
     * both when the panel is made insensitive.
     */
    private JRootPane root = new JRootPane();
    private CustomScrollPane sp_tree = new CustomScrollPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel pnalePrevButtons = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private DynamicButton b_back = new DynamicButton();
    private DynamicButton b_forward = new DynamicButton();
    
    /**
     * Kept in a field so destroy can remove the exact listener it added; it stays null until
     * setSensitive(false) runs.
     */
    private MouseListener rootMouseListener;
    private SearchTreeFloatingPanel searchFloatingPanel;

    /**
     * Construct PairTreePanel.
     *
     * @param newTopFrame TopFrame
     * @param newPairModel PairModel
     */
    public PairTreePanel(TopFrame newTopFrame, PairModel newPairModel)
      {
        // Runs jbInit and the first refreshButtons before any model or tree exists, so the layout
        // is complete before the tree is put into the scroll pane.
        this();
        topFrame = newTopFrame;
        pairModel = newPairModel;
        pairModel.getTreeModel().addTreeModelListener(this);
        pairTree = new PairTree(pairModel.getTreeModel(), this);
        this.setPreferredSize(new Dimension(180, 180));
        this.setMinimumSize(new Dimension(180, 100));
        sp_tree.setViewportView(pairTree);
        // After reset plus one addToPath the history holds one entry with cursor 0: back needs
        // cursor - 1 >= 0 (false) and forward needs 1 < 1 (false), so no further refreshButtons
        // call is needed.
        resetHistory();
        // Calls the tree directly rather than this.navigate, and then adds the model to the
        // history separately.
        pairTree.navigate(pairModel.getCurrentConfigScreenModel(), false);
        navPath.addToPath(pairModel.getCurrentConfigScreenModel());
        // TopFrame receives the tree's expand events; destroy removes these same two listeners.
        pairTree.addTreeWillExpandListener(topFrame);
        pairTree.addTreeExpansionListener(topFrame);

        // Search panel, added directly to the tree
        searchFloatingPanel = new SearchTreeFloatingPanel(new SearchTreeController(pairTree));
        // The search panel is a child of the tree component itself, not of the scroll pane or root
        // pane.
        pairTree.add(searchFloatingPanel, BorderLayout.WEST);
        searchFloatingPanel.requestFocus();
      }

    /**
     * destroy
     */
    void destroy()
      {
        // Listener removal must come before the fields are nulled, because it needs pairModel,
        // topFrame and pairTree.
        pairTree.removeTreeWillExpandListener(topFrame);
        pairTree.removeTreeExpansionListener(topFrame);
        pairModel.getTreeModel().removeTreeModelListener(this);
        pairModel = null;
        topFrame = null;
        // Runs while navPath and the buttons still exist, since it resets the history and then
        // refreshes the buttons.
        resetHistory();
        // Destroy the scrollpane
        sp_tree.setViewportView(null);
        sp_tree.setViewport(null);
        sp_tree.removeAll();
        sp_tree = null;
        // Destroy the tree
        pairTree.destroy();
        pairTree = null;
        // Destroy the navigation path
        navPath.reset();
        navPath = null;
        // Destroy tree content
        this.removeAll();
        searchFloatingPanel = null;
        // If setSensitive(false) was never called, rootMouseListener is null, and AWT ignores
        // removing a null listener.
        if (root != null)
          {
            root.getGlassPane().removeMouseListener(rootMouseListener);
            rootMouseListener = null;
            root.removeAll();
            this.remove(root);
            root = null;
          }
        super.removeAll();
      }

    /**
     * Gets pairTree.
     *
     * @return PairTree
     */
    public PairTree getTree()
      {
        return pairTree;
      }

    /**
     * Construct an empty PairTreePanel.
     */
    public PairTreePanel()
      {
        // A failure here is only printed; construction goes on with whatever parts jbInit had
        // already set up.
        try
          {
            jbInit();
          }
        catch(Exception e)
          {
            e.printStackTrace();
          }
        // With the empty history (cursor -1), both history buttons start disabled.
        refreshButtons();
      }

    /**
     * treeNodesChanged
     *
     * @param e TreeModelEvent
     */
    public void treeNodesChanged(TreeModelEvent e)
      {}

    /**
     * treeNodesInserted
     *
     * @param e TreeModelEvent
     */
    public void treeNodesInserted(TreeModelEvent e)
      {}

    /**
     * treeNodesRemoved
     *
     * @param e TreeModelEvent
     */
    public void treeNodesRemoved(TreeModelEvent e)
      {
        // if the PFUList node has been removed from the tree model, navigate to it.
        Object[] obj = e.getPath();

        // Path of the parent of the removed nodes.
        Object objParentRemoved = e.getTreePath();

        // The event's tree path is the parent of the removed nodes; the selection moves to that
        // parent only when the parent path is selected and its node is one of the four CFM model
        // types, and navigate also records it in the history.
        if (objParentRemoved != null)
          {
            // Translating Object to TreePath.
            Object objPath = ((TreePath) objParentRemoved)
                .getLastPathComponent();
            if (objPath instanceof CFMMaModel
                && getTree().isPathSelected((TreePath) objParentRemoved))
              {
                navigate((ConfigScreenModel) objPath, true);
              }
            else if (objPath instanceof CFMMepModel
                && getTree().isPathSelected((TreePath) objParentRemoved))
              {
                navigate((ConfigScreenModel) objPath, true);
              }
            else if (objPath instanceof CFMDomainModel
                && getTree().isPathSelected((TreePath) objParentRemoved))
              {
                navigate((ConfigScreenModel) objPath, true);
              }
            else if (objPath instanceof CFMDomainListModel
                && getTree().isPathSelected((TreePath) objParentRemoved))
              {
                navigate((ConfigScreenModel) objPath, true);
              }

            // The parent path is expanded after every removal whose path is not null, whether or
            // not navigation happened.
            getTree().expandPath((TreePath) objParentRemoved);
          }
        else if (obj != null && obj.length > 0)
          {
            // Each PFUListModel found among the path components triggers a navigation with other
            // branches closed.
            for (int i = 0; i < obj.length; i++)
              {
                if (obj[i] != null && (obj[i] instanceof PFUListModel))
                  navigate((ConfigScreenModel) obj[i], true);
              }
          }
      }

    /**
     * treeStructureChanged
     *
     * @param e TreeModelEvent
     */
    public void treeStructureChanged(TreeModelEvent e)
      {
        // Any structural change can orphan history entries, so the history is pruned against the
        // current root.
        checkHistoryConnectivity();
      }

    /**
     * setSensitive
     *
     * @param sensitive boolean
     */
    public void setSensitive(boolean sensitive)
      {
        // When insensitive, the visible glass pane lies over the whole content pane, so mouse
        // presses reach its listener instead of the tree or the buttons.
        if (!sensitive)
          {
            if (firstTime)
              {
                // Beeps on every press while the panel is blocked; it is registered once and only
                // shown or hidden afterwards.
                rootMouseListener = new MouseAdapter()
                  {
                    public void mousePressed(MouseEvent e)
                      {
                        Toolkit.getDefaultToolkit().beep();
                      }
                  };
                root.getGlassPane().addMouseListener(rootMouseListener);
                firstTime = false;
              }
            root.getGlassPane().setVisible(true);
          }
        else
          root.getGlassPane().setVisible(false);
      }

    /**
     * Navigates tree.
     *
     * @param node
     *          a ConfigScreenModel which contains a Pair
     * @param closeOtherBranches
     *          boolean
     */
    void navigate(ConfigScreenModel node, boolean closeOtherBranches)
      {
        // Unlike navigateBack/navigateForward, this records the node in the history, dropping any
        // forward entries beyond the cursor.
        pairTree.navigate(node, closeOtherBranches);
        navPath.addToPath(node);
        refreshButtons();
      }

    /**
     * resetHistory
     */
    private void resetHistory()
      {
        navPath.reset();
        refreshButtons();
      }

    /**
     * checkHistoryConnectivity
     */
    private void checkHistoryConnectivity()
      {
        // Assumes the tree model's root is a ConfigScreenModel; entries not under it are removed
        // by NavigationPath.
        navPath.checkHistoryConnectivity(
          (ConfigScreenModel) pairTree.getModel().getRoot());
        refreshButtons();
      }

    /**
     * updateHistory
     *
     * @param node ConfigScreenModel
     */
    public void updateHistory(ConfigScreenModel node)
      {
        navPath.addToPath(node);
        refreshButtons();
      }

    /**
     * navigateForward
     *
     */
    public void navigateForward()
      {
        // Precondition: isForwardAvailable() is true (as the enabled button shows); otherwise
        // forward() indexes past the end. Moving the cursor does not change the stored list.
        pairTree.navigate(navPath.forward(), false);
        refreshButtons();
      }

    /**
     * navigateBack
     *
     */
    public void navigateBack()
      {
        // Precondition: isBackAvailable() is true; with cursor 0, back() would read index -1.
        pairTree.navigate(navPath.back(), false);
        refreshButtons();
      }

    /**
     * refreshButtons
     *
     */
    private void refreshButtons()
      {
        // Example: 3 entries with cursor 1 enable both buttons; cursor 2 disables forward only.
        b_back.setEnabled(navPath.isBackAvailable());
        b_forward.setEnabled(navPath.isForwardAvailable());
      }

    /**
     * navigateBackFromLogicalTree
     *
     */
    public void navigateBackFromLogicalTree()
      {
        // backFromLogicalTree returns the entry at the cursor without moving it, so all three
        // calls here yield the same model: the current history entry is shown again in the tree
        // and, if it exists, in the config screen panel.
        if (navPath.backFromLogicalTree() != null)
          {
            pairTree.navigate(navPath.backFromLogicalTree(), false);

            // The config screen panel may not exist yet; in that case only the tree is updated.
            if (topFrame.getVersionNetworkElement().getConfigScreenPanel() != null)
              ((ConfigScreenPanel) topFrame.getVersionNetworkElement().getConfigScreenPanel()).navigate(
                navPath.backFromLogicalTree());
          }
      }

    /**
     * isConnected
     *
     * @param model ConfigScreenModel
     *
     * @return boolean
     */
    private boolean isConnected(ConfigScreenModel model)
      {
        // Network and NetworkPTP models count as connected without asking any element; for other
        // models the answer comes from their network element, and any exception (including a
        // missing element) yields false.
        try
          {
            return (model != null
                    && (model instanceof NetworkModel
                        || model instanceof NetworkPTPModel
                        || model.getMetaLightNE().isConnected()));
          }
        catch(Exception exc)
          {
            return false;
          }
      }

    /**
     * Component initialization.
     *
     * @throws Exception
     */
    private void jbInit()
    throws
      Exception
      {
        // All colours and fonts come from UIResources keys, so theming is changed there rather
        // than in this method.
        this.setLayout(borderLayout1);
        this.setOpaque(true);
        this.setBackground(UIResources.getColorResource("Tree.BG"));
        root.setBackground(UIResources.getColorResource("Tree.BG"));
        root.getContentPane().setBackground(UIResources.getColorResource("Tree.BG"));

        sp_tree.getViewport().setBackground(UIResources.getColorResource("Tree.BG"));
        sp_tree.setBackground(UIResources.getColorResource("Tree.BG"));
        // A 3-pixel empty left border keeps the tree off the panel edge.
        sp_tree.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        sp_tree.setOpaque(false);
        sp_tree.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
        sp_tree.setScrollBackground(UIResources.getColorResource("Tree.ScrollBar.BG"));
        sp_tree.setScrollThumbColor(UIResources.getColorResource("Tree.ScrollBar.Thumb.COLOR"));
        sp_tree.setScrollTrackHighlightColor(UIResources.getColorResource("Tree.ScrollBar.TrackHighlight.COLOR"));

        jPanel1.setLayout(gridBagLayout1);
        pnalePrevButtons.setLayout(gridLayout1);

        b_back.setText(GlobalResources.
                       getLocalString("PairTreePanel.HistoryBackButton"));
        b_forward.setText(GlobalResources.
                          getLocalString("PairTreePanel.HistoryForwardButton"));

        b_back.setFont(UIResources.getFontResource("Tree.HistoryButton.FONT"));
        b_back.setBackground(UIResources.getColorResource("Tree.HistoryButton.BG"));
        b_back.setForeground(UIResources.getColorResource("Tree.HistoryButton.FG"));
    
        b_forward.setFont(UIResources.getFontResource("Tree.HistoryButton.FONT"));
        b_forward.setBackground(UIResources.getColorResource("Tree.HistoryButton.BG"));
        b_forward.setForeground(UIResources.getColorResource("Tree.HistoryButton.FG"));
        
        // Both buttons share the NAVIGATE action command and differ only in their operation type,
        // FORWARD or BACK.
        b_forward.setActionCommand(MavActionCommand.NAVIGATE);
        b_forward.setCommandOperationType(CommandOperationType.FORWARD);
        b_back.setActionCommand(MavActionCommand.NAVIGATE);
        b_back.setCommandOperationType(CommandOperationType.BACK);
        
        jPanel1.setBackground(UIResources.getColorResource("Tree.Title.BG"));
        gridLayout1.setHgap(4);
        pnalePrevButtons.setOpaque(false);
        
        // Fixes the title bar height at 22 pixels; the width of 145 is only a size hint.
        jPanel1.setMinimumSize(new Dimension(145,22));
        jPanel1.setPreferredSize(new Dimension(145,22));
            
        // With BorderLayout and no constraint, the root pane goes to CENTER and fills the panel.
        add(root);
        root.getContentPane().add(jPanel1, BorderLayout.NORTH);
        // The single cell has weight 1.0 with no fill and EAST anchor, so the button pair keeps
        // its preferred size against the right edge, 3 pixels in.
        jPanel1.add(pnalePrevButtons,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        // GridLayout with hgap 4 gives both buttons equal width, back on the left.
        pnalePrevButtons.add(b_back, null);
        pnalePrevButtons.add(b_forward, null);
        root.getContentPane().add(sp_tree, BorderLayout.CENTER);
      }

    /**
     * NavigationPath
     */
    private class NavigationPath
      {
        /**
         * Upper bound on stored entries; once it is reached, the oldest entry is dropped on each
         * append.
         */
        private int MAX_STEPS = 11;
        /**
         * -1 only when models is empty; otherwise the index of the current entry.
         */
        private int cursor = -1;
        ArrayList<ConfigScreenModel> models = new ArrayList<ConfigScreenModel>();

        /**
         * addToPath
         *
         * @param model ConfigScreenModel
         */
        void addToPath(ConfigScreenModel model)
          {
            // Uses reference equality, so recording the current node again (e.g. after a back step
            // to it) adds nothing.
            if (models.size() > 0 && model == models.get(cursor))
              return;

            // Normal append when the cursor is at the last entry; the first add turns cursor -1
            // into 0.
            if (models.size() < MAX_STEPS && cursor == models.size() - 1)
              {
                models.add(model);
                cursor = models.size() - 1;
              }
            else if (models.size() >= MAX_STEPS && cursor == models.size() - 1)
              {
                models.remove(0);
                models.add(model);
              }
            else if (cursor < models.size() - 1)
              {
                models.set(++cursor, model);
                for (int size = models.size(), i = cursor + 1; i < size; i++)
                  models.remove(cursor + 1);
              }
          }

        /**
         * checkHistoryConnectivity
         *
         * @param root ConfigScreenModel
         */
        void checkHistoryConnectivity(ConfigScreenModel root)
          {
                // idx advances only when an entry is kept, because a removal shifts the next entry
                // into idx.
                for (int idx = 0; idx < models.size(); )
                  {
                    ConfigScreenModel model = models.get(idx);
                    // Network and NetworkPTP entries are always kept; any other entry is dropped
                    // when it is no longer under root or its tree status is Inaccessible.
                    if (!(model instanceof NetworkModel)
                         && !(model instanceof NetworkPTPModel)
                         && (!root.isNodeDescendant(model)
                             || model.getTreeStatus() == com.dalmetro.pcgui.AgentEntityStatus.Inaccessible))
                      {
                        models.remove(idx);
                        // Removing an entry at or before the cursor shifts the current entry down
                        // one place, so the cursor follows it. If the current entry itself is
                        // removed, the cursor ends on the entry before it, or on the next one
                        // when it was the first.
                        if (idx <= cursor && (cursor > 0 || models.isEmpty()))
                          cursor--;
                      }
                    else
                      idx++;
                  }
          }

        /**
         * back
         *
         * @return ConfigScreenModel
         */
        ConfigScreenModel back()
          {
            // Pre-decrements the cursor and returns the new current entry.
            return models.get(--cursor);
          }

        /**
         * Peeks at the previous entry without moving the cursor; needs cursor >= 1.
         */
        ConfigScreenModel getBack()
          {
            return models.get(cursor - 1);
          }

        /**
         * isBackAvailable
         *
         * @return boolean
         */
        boolean isBackAvailable()
          {
            return cursor - 1 >= 0;
          }

        /**
         * Returns the entry at the cursor itself, not the one after it, and leaves the cursor
         * unchanged.
         */
        ConfigScreenModel getForward()
          {
            return models.get(cursor);
          }

        /**
         * forward
         *
         * @return ConfigScreenModel
         */
        ConfigScreenModel forward()
          {
            // Pre-increments the cursor and returns the new current entry.
            return models.get(++cursor);
          }

        /**
         * isForwardAvailable
         *
         * @return boolean
         */
        boolean isForwardAvailable()
          {
            return cursor + 1 < models.size();
          }

        /**
         * backFromLogicalTree
         *
         * @return ConfigScreenModel
         */
        ConfigScreenModel backFromLogicalTree()
          {
            // Needs a non-empty history, since a cursor of -1 would index out of range.
            return models.get(cursor);
          }

        /**
         * reset
         */
        void reset()
          {
            // Clears the list and also replaces it with a fresh one, leaving an empty history with
            // cursor -1.
            cursor = -1;
            if (models != null && models.size() > 0)
              models.clear();
            models = new ArrayList<ConfigScreenModel>();
          }
      }

    /**
     * Gets selectedConfigScreenNode.
     *
     * @return ConfigScreenModel
     */
    public ConfigScreenModel getSelectedConfigScreenModel()
      {
    		// Returns null when nothing is selected; otherwise the cast assumes every tree node is
    		// a ConfigScreenModel.
    		if(getTree().getSelectionModel().getLeadSelectionPath() == null)
    			return null;
    		
    		return (ConfigScreenModel) getTree().getSelectionModel().getLeadSelectionPath().getLastPathComponent();
      }

    /**
     * Gets backNavObj.
     *
     * @return ConfigScreenModel
     */
    public ConfigScreenModel getBackNavObj()
      {
        // Needs isBackAvailable(); it does not move the cursor.
        return navPath.getBack();
      }

    /**
     * Gets forwardNavObj.
     *
     * @return ConfigScreenModel
     */
    public ConfigScreenModel getForwardNavObj()
      {
        // Returns the current entry, as NavigationPath.getForward does.
        return navPath.getForward();
      }

    /**
     * Called when user clicks the 'remove CFM MEP' action.
     */
    public void deleteCFMMEP()
      {
    	// All three locals are final so the Runnable passed to the ProcessWindow can use them.
    	final ProcessWindow processWindow;
    	final CFMMaModel parentModel;
    	final CFMMepModel cfmMepModel;

        try
          {
            // A selection that is not a MEP fails the cast, and a missing selection fails on the
            // next line; both are caught by the outer catch and only printed.
            cfmMepModel = (CFMMepModel)getSelectedConfigScreenModel();
            parentModel = (CFMMaModel) cfmMepModel.getParentModel();
            processWindow = new ProcessWindow(cfmMepModel.getMetaLightNE().getPair().getNetworkElement());

            // Ask the user to confirm
        	if (!MessageDialog.showStandAloneWarningDialog(
        			MessageFormat.format(
        					GlobalResources.
        					getLocalString("CFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),
                            cfmMepModel.getCFMMepAid()),
                            GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + cfmMepModel.getCFMMepAid()))
      		      return;
        	
    		// The deletion itself runs inside the ProcessWindow; a TL1 error is shown to the user
    		// by its description.
    		processWindow.start(new Runnable()
        		{
        			public void run()
        			{
        				try
        					{
        						parentModel.deleteCfmMep(cfmMepModel.getCFMMepAid() );
        					}
        				catch(TL1ErrorException e)
        					{
        						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
        					}
        			}
        		},
        		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    		// Moves to the parent MA after start returns; this also records it in the history.
    		navigate(parentModel, false);
          }
        catch(Exception ex) { ex.printStackTrace(); }
      }
    
    /**
     * Called when user clicks the 'remove CFM DOMAIN' action.
     */
    public void deleteCFMDomain()
      {
    	// Same flow as deleteCFMMEP, but for a domain whose parent is the domain list.
    	final ProcessWindow processWindow;
    	final CFMDomainListModel parentModel;
    	final CFMDomainModel cfmDomainModel;
    	

        try
          {
            cfmDomainModel = (CFMDomainModel)getSelectedConfigScreenModel();
            parentModel = (CFMDomainListModel) cfmDomainModel.getParentModel();
            processWindow = new ProcessWindow(cfmDomainModel.getMetaLightNE().getPair().getNetworkElement());

            // Ask the user to confirm
            ICFMDomain selectedDomain = cfmDomainModel.getCFMDomain();
            
        	// The dialog label is the domain's aid name, followed by its name in parentheses when
        	// that name is not blank; for example aid X and name Core give "X (Core)".
        	String temp = selectedDomain.getCFMDomainName();
        	StringBuilder domainAid = new StringBuilder(selectedDomain.getCfmDomainAidName());
        	if(temp != null && !"".equals(temp.trim()))
        		domainAid.append(" (").append(temp).append(")");

        	String warning = MessageFormat.format(GlobalResources.getLocalString("CFMDomainListView.WarnMsgDeleteAll"), domainAid.toString());
        	
        	if(!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warning))
        		return;
        	
    		processWindow.start(new Runnable()
        		{
        			public void run()
        			{
        				try
        					{
        						// These checks run on the ProcessWindow side; a null parent or
        						// domain skips the deletion silently.
        						if(parentModel == null)
        							return;
        						
        						ICFMDomain domain = selectedDomain;
        						if(domain == null)
        							return;
        						
        						parentModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
        					}
        				catch(TL1ErrorException e)
        					{
        						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
        					}
        				catch(Exception ex)
        					{
        					// Errors other than TL1 errors are printed and then passed to
        					// ExcHandler.
        					ex.printStackTrace();
        					new com.dalmetro.pcgui.ExcHandler().handle(ex);
        					}
        			}
        		},
        		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    		navigate(parentModel, false);
          }
        catch(Exception ex) { ex.printStackTrace(); }
      }
    
    /**
     * Called when user clicks the 'remove CFM MA' action.
     */
    public void deleteCFMMA()
      {
    	final ProcessWindow processWindow;
    	final CFMDomainModel parentModel;
    	final CFMMaModel cfmMaModel;

        try
          {
            // Deletes an MA under a CFMDomainModel parent; deleteCFMMEG handles an MA whose parent
            // is the domain list instead.
            cfmMaModel = (CFMMaModel)getSelectedConfigScreenModel();
            parentModel = (CFMDomainModel) cfmMaModel.getParentModel();
            processWindow = new ProcessWindow(cfmMaModel.getMetaLightNE().getPair().getNetworkElement());
        	if (!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
        			MessageFormat.format(
        					GlobalResources.
        					getLocalString("CFMDomainView.WarnMsgDeleteAll"),
                            cfmMaModel.getMAName())))
        		return;
        	
        	
        	
    		processWindow.start(new Runnable()
        		{
        			public void run()
        			{
        				try
        					{
        						if(parentModel == null)
        							return;
        						
        						ICFMMA cfmMA = cfmMaModel.getCFMMA();
        						if(cfmMA == null)
        							return;
        						
        						// Deletes by the MA's aid with the flag set to true; deleteCFMMEG
        						// passes false only when it deletes the domain right after.
        						parentModel.getMetaLightNE().getICFMMASet().deleteCfmMA(cfmMA.getAid(), true);
        					}
        				catch(TL1ErrorException e)
        					{
        						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
        					}
        				catch(Exception ex)
        					{
        					new com.dalmetro.pcgui.ExcHandler().handle(ex);
        					}
        			}
        		},
        		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    		navigate(parentModel, false);
          }
        catch(Exception ex) { ex.printStackTrace(); }
      }

	public void deleteCFMMEG()
      {
    	final ProcessWindow processWindow; 	
    	final CFMDomainListModel parentModel;
    	final CFMMaModel cfmMaModel;

        try
          {
            // Here the selected MA is expected to sit directly under the domain list.
            cfmMaModel = (CFMMaModel)getSelectedConfigScreenModel();
            parentModel = (CFMDomainListModel) cfmMaModel.getParentModel();
            processWindow = new ProcessWindow(cfmMaModel.getMetaLightNE().getPair().getNetworkElement());
            
    		// Any MEP assigned to this MA blocks the deletion: an error naming the MA and the MEPs
    		// is shown and nothing is deleted.
    		String meps = parentModel.getMepAssignedToPort(cfmMaModel.getCfmMAAid());
    		
    		// check if there are MEPS on this MEG (MA) and refuse if yes
    		if(meps != null && !meps.isEmpty())
    			{
    				MessageDialog.showErrorDialog(MessageFormat.format(
    						                        GlobalResources.getLocalString("CFMDomainListView.DeleteCfmMEPDialogContent.ErrorMsg"), 
    						                      cfmMaModel.getMAName(),
    						                      meps));
    				return;
    			}
    		
        	// Confirmation is asked only after the MEP check has passed.
        	if (!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
        			MessageFormat.format(
        					GlobalResources.
        					getLocalString("CFMDomainListView.MEG.WarnMsgDeleteAll"),
                            cfmMaModel.getMAName())))
        		return;
        	
    		processWindow.start(new Runnable()
        		{
        			public void run()
        			{
        				try
        					{
        						if(parentModel == null)
        							return;
        						
        						// Both the parent domain and the MA are needed, because the domain
        						// may be deleted too.
        						ICFMDomain domain = cfmMaModel.getDomainParent();
        						ICFMMA ma = cfmMaModel.getCFMMA();

        						if(domain == null || ma == null)
        							return;

        						// If this is the last MA on the domain, the domain is deleted as well.
        						if(!parentModel.isLastMaOnDomain(ma))
        							{
        								// Other MAs remain on the domain, so only this MA is
        								// deleted, with the flag set to true.
        								parentModel.getMetaLightNE().getICFMMASet().deleteCfmMA(ma.getAid(), true);
        							}
        						else
        							{
        								// For the last MA the flag is false, and the domain is
        								// deleted explicitly right after.
        								parentModel.getMetaLightNE().getICFMMASet().deleteCfmMA(ma.getAid(), 
        									                      			false);

        								// now delete the domain
        								parentModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
        							}
        					}
        				catch(TL1ErrorException e)
        					{
        						// This method reads the TL1 error text through
        						// getErrorDescription, while the other delete actions use
        						// getDescription.
        						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
        					}
        				catch(Exception ex)
        					{
        				      new com.dalmetro.pcgui.ExcHandler().handle(ex);
        					}
        			}
        		},
        		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

    		// Moves to the domain list, which remains in the tree even when the domain itself was
    		// deleted.
    		navigate(parentModel, false);
          }
        catch(Exception ex) { ex.printStackTrace(); }
      }

  }
