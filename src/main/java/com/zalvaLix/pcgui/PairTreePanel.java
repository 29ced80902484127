/*
 * Shows a pair's configuration tree in a scroll pane, with back and forward history buttons above
 * it, all inside a root pane whose glass pane can block mouse input. The panel listens to the tree
 * model: node removals re-select a selected parent, and structure changes prune history entries
 * that are no longer reachable. NavigationPath keeps up to 11 visited models and a cursor.
 * navigate and updateHistory add entries, navigateBack and navigateForward only move the cursor,
 * and each of these ends in refreshButtons so the buttons match the cursor. destroy detaches every
 * listener and must run before the panel is dropped.
 */
package com.zalvaLix.pcgui;

import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.model.config.CFMDomainListModel;
import com.zalvaLix.pcgui.model.config.CFMDomainModel;
import com.zalvaLix.pcgui.model.config.CFMMaModel;
import com.zalvaLix.pcgui.model.config.CFMMepModel;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.pcgui.model.config.NetworkPTPModel;
import com.zalvaLix.pcgui.model.config.PFUListModel;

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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Registered in the two-argument constructor as a listener of the pair's tree model and removed
 * again in destroy.
 */
public class PairTreePanel extends JPanel implements TreeModelListener {
  private TopFrame topFrame;
  private PairModel pairModel;
  private PairTree pairTree;

  /**
   * True until the first setSensitive(false), which creates the beeping glass-pane listener and
   * clears this flag.
   */
  private boolean firstTime = true;

  /**
   * Set to null by destroy, so history methods must not be called after it.
   */
  private NavigationPath navPath = new NavigationPath();

  /**
   * Holds the title strip and the tree; its glass pane covers both when the panel is made
   * insensitive.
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
   * Kept so destroy can remove exactly the listener that setSensitive attached.
   */
  private MouseListener rootMouseListener;

  /**
   * Wires the panel to newPairModel: builds the layout through this(), then listens to its tree
   * model, wraps that model in a PairTree, shows the current config screen and seeds the history
   * with it.
   */
  public PairTreePanel(TopFrame newTopFrame, PairModel newPairModel) {
    // Builds the components and disables both history buttons before the model is attached.
    this();
    topFrame = newTopFrame;
    pairModel = newPairModel;
    // Registered before the tree exists, so the panel also hears tree-model events raised during
    // setup.
    pairModel.getTreeModel().addTreeModelListener(this);
    pairTree = new PairTree(pairModel.getTreeModel());
    // Asks for 180x180 but allows the height to shrink to 100 pixels.
    this.setPreferredSize(new Dimension(180, 180));
    this.setMinimumSize(new Dimension(180, 100));
    sp_tree.setViewportView(pairTree);

    // Starts from an empty history so the current screen becomes its only entry.
    this.resetHistory();

    // Passing false here keeps other branches open; only the history entry below records the
    // screen.
    pairTree.navigate(pairModel.getCurrentConfigScreenModel(), false);

    // The history was just reset, so this becomes entry 0 with cursor 0; back and forward both
    // stay disabled, which is why no refreshButtons call follows.
    navPath.addToPath(pairModel.getCurrentConfigScreenModel());

    // topFrame gets the tree's will-expand and expansion events; destroy removes both
    // registrations first.
    pairTree.addTreeWillExpandListener(topFrame);
    pairTree.addTreeExpansionListener(topFrame);
  }

  /**
   * Listeners are removed before the references are cleared, because removal needs topFrame and
   * the tree model.
   */
  void destroy() {
    pairTree.removeTreeWillExpandListener(topFrame);
    pairTree.removeTreeExpansionListener(topFrame);
    pairModel.getTreeModel().removeTreeModelListener(this);
    pairModel = null;
    topFrame = null;
    // resetHistory also disables both buttons, which are still attached at this point.
    this.resetHistory();
    // The tree is unhooked from the viewport and the scroll pane emptied before pairTree.destroy
    // runs and the reference is dropped.
    sp_tree.setViewportView(null);
    sp_tree.setViewport(null);
    sp_tree.removeAll();
    sp_tree = null;
    pairTree.destroy();
    pairTree = null;
    // Empties the list a second time, just before the history object itself is dropped.
    navPath.reset();
    navPath = null;
    this.removeAll();
    // The glass-pane listener is detached only here; root is checked because it is cleared at the
    // end.
    if (root != null) {
      root.getGlassPane().removeMouseListener(rootMouseListener);
      rootMouseListener = null;
      root.removeAll();
      this.remove(root);
      root = null;
    }
    super.removeAll();
  }

  public PairTree getTree() {
    return pairTree;
  }

  //Construct the panel
  public PairTreePanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Runs with an empty history (cursor -1), so both buttons start disabled.
    this.refreshButtons();
  }

  //called when something has been changed in the nodes collection
  public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
    //pass
  }

  //called when something has been added to the nodes collection
  public void treeNodesInserted(javax.swing.event.TreeModelEvent e) {
    //pass
  }

  //called when something has been removed from a node collection
  public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) {

    // A non-null tree path means the parent of the removed nodes is known; the path array is only
    // used when it is missing.
    Object[] obj = e.getPath();
    Object objParentRemoved = e.getTreePath();
    if (objParentRemoved != null) {
      // The last component of the event's tree path is the parent whose children were removed.
      Object objPath = ((TreePath)objParentRemoved).getLastPathComponent();

      // re-navigate to the parent of the removed nodes if it is selected
      if ((objPath instanceof CFMMaModel) && pairTree.isPathSelected((TreePath)objParentRemoved)) {
        // Passing true records the parent in history as well as selecting it again, so the view
        // leaves the removed child.
        navigate( (ConfigScreenModel)objPath, true);
      }
      else if ((objPath instanceof CFMMepModel) && pairTree.isPathSelected((TreePath)objParentRemoved)) {
        navigate( (ConfigScreenModel)objPath, true);
      }
      else if ((objPath instanceof CFMDomainModel) && pairTree.isPathSelected((TreePath)objParentRemoved)) {
        navigate( (ConfigScreenModel)objPath, true);
      }
      else if ((objPath instanceof CFMDomainListModel) && pairTree.isPathSelected((TreePath)objParentRemoved)) {
        navigate( (ConfigScreenModel)objPath, true);
      }

      // The parent is expanded again whether or not it was selected, so its remaining children
      // stay visible.
      this.getTree().expandPath((TreePath)objParentRemoved);
    }
    else if (obj != null && obj.length > 0) {
      // The event path runs from the root downward, so when several PFUListModel nodes appear, the
      // deepest one ends up selected.
      for (int i = 0; i < obj.length; i++) {
        if (obj[i] != null) {
          // Without a parent path, only PFUListModel nodes in the event path are navigated to,
          // each one recorded in history.
          if (obj[i] instanceof PFUListModel)
          {
            navigate( (ConfigScreenModel)obj[i], true);
          }
        }
      }
    }
  }

  //called after some major change in nodes collection has occurred
  public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
    // A structure change can remove nodes or make them unreachable, so stale history entries are
    // pruned and the buttons updated.
    this.checkHistoryConnectivity();
  }

  /**
   * Blocks mouse input to the whole panel by showing the root pane's glass pane when sensitive is
   * false; true hides it again.
   */
  public void setSensitive(boolean sensitive) {
    // The mouse listener is added on the first disable only, so repeated calls do not stack beeps;
    // later calls just toggle the glass pane.
    if (!sensitive) {
      if (firstTime) {
        rootMouseListener = new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
            Toolkit.getDefaultToolkit().beep();
          }
        };
        root.getGlassPane().addMouseListener(rootMouseListener);
        firstTime = false;
      }
      // While visible, the glass pane takes the clicks, so they beep instead of reaching the tree
      // or the buttons.
      root.getGlassPane().setVisible(true);
    }
    else {
      // Hiding the glass pane lets events through again; the listener stays attached until
      // destroy.
      root.getGlassPane().setVisible(false);
    }
  }

  /**
   * Moves the tree selection and records the node, so the forward entries after the cursor are
   * dropped.
   */
  void navigate(ConfigScreenModel node, boolean closeOtherBranches) {
    pairTree.navigate(node, closeOtherBranches);//navigate to item
    navPath.addToPath(node);//update navigation history
    // For example, with 4 entries and cursor 2 after one back step, a new node replaces entry 3
    // and forward turns off.
    this.refreshButtons();
  }

  /**
   * Empties the history and disables both buttons; used before the first entry is added and again
   * in destroy.
   */
  private void resetHistory() {
    navPath.reset();
    this.refreshButtons();
  }

  private void checkHistoryConnectivity() {
    // The tree model's root bounds reachability: entries no longer under it are dropped, and the
    // cursor may move, so the buttons are refreshed.
    navPath.checkHistoryConnectivity((ConfigScreenModel)pairTree.getModel().getRoot());
    this.refreshButtons();
  }

  /**
   * Records a node that was selected some other way, without moving the tree selection; a node
   * identical to the current entry is ignored.
   */
  public void updateHistory(ConfigScreenModel node) {
    navPath.addToPath(node);
    this.refreshButtons();
  }

  /**
   * Unlike navigate, this does not add to the history; it only moves the cursor.
   */
  public void navigateForward() {
    this.pairTree.navigate(this.navPath.forward(), false);
    this.refreshButtons();
  }

  /**
   * Only valid while isBackAvailable holds, which the enabled state of the back button mirrors;
   * other branches stay open.
   */
  public void navigateBack() {
    this.pairTree.navigate(this.navPath.back(), false);
    this.refreshButtons();
  }

  /**
   * Back is enabled from cursor 1 on, forward while entries remain past the cursor; e.g. 3 entries
   * with cursor 1 enable both, and cursor 2 enables only back.
   */
  private void refreshButtons() {
    this.b_back.setEnabled(navPath.isBackAvailable());
    this.b_forward.setEnabled(navPath.isForwardAvailable());
  }

  /**
   * Selects the current history entry again in the tree and, when a config screen panel exists,
   * there too, without changing history; a null entry does nothing.
   */
  public void navigateBackFromLogicalTree() {
    // backFromLogicalTree is read three times; each read gives the same entry because it does not
    // move the cursor.
    if (navPath.backFromLogicalTree() != null) {
      this.pairTree.navigate(this.navPath.backFromLogicalTree(), false);
      // Navigate also in the config screen panel
      if (topFrame.getVersionNetworkElement().getConfigScreenPanel() != null) {
        ( (ConfigScreenPanel) (topFrame.getVersionNetworkElement().getConfigScreenPanel()))
            .navigate(navPath.backFromLogicalTree());
      }
    }
  }

  /**
   * Network and PTP models count as connected; any exception while reading the NE state is
   * reported as not connected.
   */
  private boolean isConnected(ConfigScreenModel model) {
    try {

      // The instanceof checks come first, so getMetaLightNE is only reached for other models.
      return (model != null &&
              ( (model instanceof NetworkModel) ||
               (model instanceof NetworkPTPModel) ||
               (model.getMetaLightNE().isConnected())));
    }
    catch (Exception exc) {
      return false;
    }
  }

  /** Back/forward navigation history of the tree. */
  private class NavigationPath {

    /**
     * Upper bound on stored entries; once it is reached, each new entry appended at the end drops
     * the oldest.
     */
    private int MAX_STEPS = 11;
    /**
     * Index of the current entry; -1 while the history is empty.
     */
    private int cursor = -1;

    /**
     * Entries are kept oldest first, and the entry at cursor is the one currently shown.
     */
    ArrayList<ConfigScreenModel> models = new ArrayList<>();

    void addToPath(ConfigScreenModel model) {
      // With an empty list the size check stops models.get(cursor) being called while cursor is
      // -1; the == compares identity, so an equal but distinct model is still added.
      if(models.size()>0 && model==models.get(cursor)) {
        return;// no need to add same model twice.
      }
      // Cursor at the last entry and below MAX_STEPS (11): append and move the cursor to the new
      // end, so the list holds at most 11 entries.
      if (models.size() < this.MAX_STEPS && cursor==models.size()-1) {
        models.add(model);
        this.cursor = this.models.size()-1;
      }
      else if ((models.size() >= this.MAX_STEPS) && cursor==models.size()-1) {
        //restrict history above limit.
        this.models.remove(0);
        this.models.add(model);
      }
      else if (cursor<models.size()-1){
        // The cursor is behind the end after going back: the new model overwrites the next slot
        // and every later forward entry is discarded, e.g. size 5 with cursor 1 leaves size 3 with
        // cursor 2.
        models.set(++cursor, model);
        int size = this.models.size();
        // Removing at the fixed index cursor+1 each pass works because the list shifts left; the
        // bound uses the size taken before the loop.
        for (int i = this.cursor+1; i < size; i++) {
          this.models.remove(this.cursor + 1);
        }
      }
    }

    /**
     * Drops entries that left the tree under root or became Inaccessible, and keeps the cursor on
     * the same model whenever that model survives.
     */
    void checkHistoryConnectivity(ConfigScreenModel root) {
      // The index only advances when an entry is kept, since removal shifts the next entry into
      // slot i.
      for (int i = 0; i < this.models.size(); ) {
        ConfigScreenModel model = this.models.get(i);
        // Network and PTP models are always kept; others must still sit under the root and not be
        // Inaccessible.
        if (model instanceof NetworkModel
            || model instanceof NetworkPTPModel
            || (root.isNodeDescendant(model)
                && model.getTreeStatus() != com.dalmetro.pcgui.AgentEntityStatus.Inaccessible)
            ) {
          i++;
        }
        else {
          this.models.remove(i);
          // Removing an entry at or before the cursor moves the cursor back one so it still points
          // to the same model; removing the current entry leaves it on the one before, or on the
          // next one when it was the first.
          if (i <= this.cursor && (this.cursor > 0 || this.models.isEmpty())) {
            // For example, with four entries and cursor 2, dropping index 1 moves the cursor to 1,
            // still on the same model.
            this.cursor--;
          }
        }
      }
    }

    /**
     * Caller must check isBackAvailable first; with the cursor at 0 this reads index -1 and
     * throws.
     */
    ConfigScreenModel back() {
      --cursor;
      return models.get(this.cursor);
    }

    /**
     * Reads the entry before the cursor without moving it; throws at cursor 0.
     */
    ConfigScreenModel getBack() { //call this BEFORE back() or it'll be off by 1
      return models.get(this.cursor-1);
    }

    boolean isBackAvailable() {
      return this.cursor-1 >= 0;
    }

    /**
     * Returns the current entry, which becomes the forward target only after back() has moved the
     * cursor.
     */
    ConfigScreenModel getForward() { //call this BEFORE forward or it'll be off by 1
      return models.get(this.cursor);
    }

    /**
     * Caller must check isForwardAvailable first, or the read runs past the end of the list.
     */
    ConfigScreenModel forward() {
      ++cursor;
      return models.get(this.cursor);
    }

    boolean isForwardAvailable() {
      return this.cursor+1 < models.size();
    }

    /**
     * Returns the current entry without moving the cursor; throws when the history is empty.
     */
    ConfigScreenModel backFromLogicalTree() {
      return models.get(this.cursor);
    }

    /**
     * The cursor goes back to -1, so an empty history reports neither back nor forward.
     */
    void reset() {
      this.cursor = -1;
      if (models != null && models.size() > 0) {
        models.clear();
      }
      // A new list replaces the cleared one, so models is not null after reset.
      models = new ArrayList<>();
    }
  }

  /**
   * Uses the lead selection path, so with several rows selected the most recently selected one
   * decides.
   */
  public ConfigScreenModel getSelectedConfigScreenModel() {
    // Without a lead selection there is nothing to cast, so null is returned.
    if (pairTree.getSelectionModel().getLeadSelectionPath() == null) {
      return null;
    }
    // Each tree node is treated as a ConfigScreenModel.
    return (ConfigScreenModel) this.pairTree.getSelectionModel().
        getLeadSelectionPath().getLastPathComponent();

  }

  /**
   * Lays out a 22 px title strip holding the right-aligned back/forward pair at NORTH of the root
   * pane's content, with the tree scroll pane filling CENTER.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setOpaque(true);
    this.setBackground(UIResources.getColorResource("Tree.BG"));
    this.root.setBackground(UIResources.getColorResource("Tree.BG"));
    this.root.getContentPane().setBackground(UIResources.getColorResource("Tree.BG"));
    this.sp_tree.getViewport().setBackground(UIResources.getColorResource("Tree.BG"));
    this.sp_tree.setBackground(UIResources.getColorResource("Tree.BG"));
    // A 3 px left inset separates the tree from the panel edge; the scroll pane is transparent
    // over the Tree.BG background.
    this.sp_tree.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
    this.sp_tree.setOpaque(false);
    this.sp_tree.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
    this.sp_tree.setScrollBackground(UIResources.getColorResource("Tree.ScrollBar.BG"));
    this.sp_tree.setScrollThumbColor(UIResources.getColorResource("Tree.ScrollBar.Thumb.COLOR"));
    this.sp_tree.setScrollTrackHighlightColor(UIResources.getColorResource("Tree.ScrollBar.TrackHighlight.COLOR"));
    this.jPanel1.setLayout(gridBagLayout1);
    pnalePrevButtons.setLayout(gridLayout1);
    b_back.setText(GlobalResources.getLocalString("PairTreePanel.HistoryBackButton"));
    b_forward.setText(GlobalResources.getLocalString("PairTreePanel.HistoryForwardButton"));
    b_back.setFont(UIResources.getFontResource("Tree.HistoryButton.FONT"));
    b_back.setBackground(UIResources.getColorResource("Tree.HistoryButton.BG"));
    b_back.setForeground(UIResources.getColorResource("Tree.HistoryButton.FG"));
    b_forward.setFont(UIResources.getFontResource("Tree.HistoryButton.FONT"));
    b_forward.setBackground(UIResources.getColorResource("Tree.HistoryButton.BG"));
    b_forward.setForeground(UIResources.getColorResource("Tree.HistoryButton.FG"));
    // The action commands let one ActionListener tell the two history buttons apart.
    b_forward.setActionCommand("navigate:forward");
    b_back.setActionCommand("navigate:back");

    this.jPanel1.setBackground(UIResources.getColorResource("Tree.Title.BG"));

    // A default GridLayout is one row, so back and forward sit side by side with a 4 px gap.
    this.gridLayout1.setHgap(4);
    this.pnalePrevButtons.setOpaque(false);

    this.jPanel1.setMinimumSize(new Dimension(145, 22));
    this.jPanel1.setPreferredSize(new Dimension(145, 22));

    // The root pane holds all content so its glass pane can cover the whole panel when it is
    // disabled.
    this.add(root);

    this.root.getContentPane().add(jPanel1, BorderLayout.NORTH);
    // Weight 1.0 with an EAST anchor and no fill pushes the button pair to the right edge, 3 px
    // in.
    this.jPanel1.add(pnalePrevButtons, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                              , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
    this.pnalePrevButtons.add(b_back, null);
    this.pnalePrevButtons.add(b_forward, null);

    this.root.getContentPane().add(sp_tree, BorderLayout.CENTER);

  }

}
