package com.belreNex.pcgui;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//=============================================================================================
/**
 The tree used to display the current Pairs and Agents.
 
 */
//=============================================================================================
public class PairTree
    extends JTree
    {
    /**
     * Field initializers run before the constructor body, so the renderer already exists when
     * setCellRenderer is called.
     */
    private IconSensitiveCellRenderer iconSensitiveCellRenderer = new IconSensitiveCellRenderer();

    //---------------------------------------------------------------------------------------------
    /**
     The constructor. Let JTree do its initialization, then install our
     renderer and a single selection model that refuses inaccessible nodes.
 
     @param newPairTreeModel   The model representing pairs and agents at their current states.
     */
    //---------------------------------------------------------------------------------------------
    public PairTree(PairTreeModel newPairTreeModel)
        {
        super(newPairTreeModel);

        setCellRenderer(iconSensitiveCellRenderer);

        setOpaque(false);
        setBackground(UIResources.getColorResource("Tree.BG"));

        // Only the first path is checked. With the single selection mode set below, it is the only
        // path there is. A null tree status is still selectable, though it is drawn as
        // Inaccessible.
        setSelectionModel(new DefaultTreeSelectionModel()
            {
            @Override
            public void setSelectionPaths(TreePath[] path)
                {
                // Never allow the selection of an inaccessible tree node.
                if (path == null || path.length == 0 || path[0] == null || path[0].getLastPathComponent() == null)
                    super.setSelectionPaths(path);
                else if (((ConfigScreenModel)path[0].getLastPathComponent()).getTreeStatus() != null)
                    {
                    // A rejected selection returns without change, so the previous selection stays
                    // in place rather than being cleared.
                    if (((ConfigScreenModel)path[0].getLastPathComponent()).getTreeStatus().equals(AgentEntityStatus.Inaccessible))
                        return;
                    else
                        super.setSelectionPaths(path);
                    }
                else
                    super.setSelectionPaths(path);
                }
            });

        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        }
    
    //---------------------------------------------------------------------------------------------
    /**
     Allow objects to cleanup their mess prior to deletion.
     */
    //---------------------------------------------------------------------------------------------
    void destroy()
        {
        // The selection and expanded paths are dropped before the model, so no listener works on a
        // model that is going away. The renderer is detached before its map is emptied, so a late
        // paint cannot reach an emptied renderer.
        clearToggledPaths();
        clearSelection();
        setSelectionPath(null);
        clearSelection();
        removeNotify();
        setModel(null);
        treeModelListener = null;
        setCellRenderer(null);
        setCellRenderer(null);
        iconSensitiveCellRenderer.destroy();
        iconSensitiveCellRenderer = null;
        removeAll();
        }

    //---------------------------------------------------------------------------------------------
    /**
     Convert the Object into a string for display in the tree. The model only
     holds ConfigScreenModel nodes; the title is null when the node or its
     label format is missing.
     *
     * @param value        Current value.
     * @param selected     <code>true</code> if the node is selected.
     * @param expanded     <code>true</code> if the node is expanded.
     * @param leaf         <code>true</code> if the node is a leaf node.
     * @param row          An integer specifying the row of the node.
     * @param hasFocus     <code>true</code> if the node is currently focused.
     *
     @return    A string representation of the object for display in the tree.
     */
    //---------------------------------------------------------------------------------------------
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
        // Every node is assumed to be a ConfigScreenModel; any other type throws
        // ClassCastException. A null title leaves the row without text.
        ConfigScreenModel node = (ConfigScreenModel)value;
        String title = null;

        if (node != null && node.getTreeLabelFormat() != null)
            title = node.getTreeLabelFormat().format(node.getTreeLabelArgs());

        return title;
        }

    //---------------------------------------------------------------------------------------------
    /**
     Method used to navigate to a given node. This node is selected,
     made visible and scrolled into view.
     *
     * @param node         The node to navigate to.
     * @param closeOtherBranches If true, any non-ancestor branches of the tree will be closed.
     */
    //---------------------------------------------------------------------------------------------
    void navigate(ConfigScreenModel node, boolean closeOtherBranches)
        {
        // node.getPath() runs from the root down to the node, so this path is absolute.
        TreePath path = new TreePath(node.getPath());

        setSelectionPath(path);

        if (closeOtherBranches)
            {
            // The branch cleanup also collapses the target node itself. When the target is the
            // root, this would fold the whole tree, so the root is expanded again.
            closeUnselectedBranches(node);
            if (node.isRoot())
            	expandPath(new TreePath(node));
            }
        // makeVisible expands every ancestor of the path so the row exists before scrolling to it.
        makeVisible(path);
        scrollPathToVisible(path);
        }

    //---------------------------------------------------------------------------------------------
    /**
     Close all nodes in the tree that are not part of the ancestry path for the given
     node.
     *
     * @param node         The node to mark as the leaf who's parents will not be closed.
     */
    //---------------------------------------------------------------------------------------------
    private void closeUnselectedBranches(DefaultMutableTreeNode node)
        {
        // Postorder visits descendants before their parents, so inner branches collapse first.
        // Reopening a parent later shows its children folded.
        Enumeration<?> e = ((DefaultMutableTreeNode)node.getRoot()).postorderEnumeration();

        while (e.hasMoreElements())
            {
            DefaultMutableTreeNode curr = (DefaultMutableTreeNode)e.nextElement();
            TreePath path = new TreePath(curr.getPath());
            // isNodeAncestor counts a node as its own ancestor, so the curr == node test makes the
            // target's own branch close while its true ancestors stay open. Leaves are skipped
            // because they cannot be expanded.
            if (isExpanded(path) && !curr.isLeaf() && (!node.isNodeAncestor(curr) || curr == node))
                collapsePath(path);
            }
        }

    //=============================================================================================
    /**
     A custom renderer used to provide our status icons. We use
     a hash map to track which renderer to use based on state.
     *
     */
    //=============================================================================================
    public class IconSensitiveCellRenderer
        implements TreeCellRenderer
        {
        /**
         * One renderer per status is shared by every row with that status. Each call must
         * therefore set the foreground and font again.
         */
        private HashMap<AgentEntityStatus, DefaultTreeCellRenderer> renderers;
        private Color dashColor = UIResources.getColorResource("Tree.Focus.Border.COLOR");
        
        public void destroy()
            {
            if (renderers != null)
                {
                renderers.values().clear();
                renderers.clear();
                }
            renderers = null;
            }

        //-----------------------------------------------------------------------------------------
        /**
         The constructor. Create the set of renderers we'll be using
         for our tree.
         */
        //-----------------------------------------------------------------------------------------
        public IconSensitiveCellRenderer() {
            renderers = new HashMap<AgentEntityStatus, DefaultTreeCellRenderer>();

            createRenderer(AgentEntityStatus.Critical,      com.dalmetro.pcgui.UIResources.ICON_STATUS_CR_TREE);
            createRenderer(AgentEntityStatus.Major,         com.dalmetro.pcgui.UIResources.ICON_STATUS_MG_TREE);
            createRenderer(AgentEntityStatus.Minor,         com.dalmetro.pcgui.UIResources.ICON_STATUS_MN_TREE);
            createRenderer(AgentEntityStatus.NonAlarmed,    com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Disabled,      com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Enabled,       com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Accessible,    com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Inaccessible,  com.dalmetro.pcgui.UIResources.ICON_STATUS_INACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Unchanging,    com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Maintenance,   com.dalmetro.pcgui.UIResources.ICON_STATUS_MAINTENANCE_TREE);
            }

        //-----------------------------------------------------------------------------------------
        /**
         Create a specific renderer and map under its associated AgentEntityStatus
         state for later lookup.
 
         @param state       The state for this particular renderer.
         @param icon        The icon for this particular renderer.
         */
        //-----------------------------------------------------------------------------------------
        private void createRenderer(AgentEntityStatus state, Icon icon)
            {
            DefaultTreeCellRenderer rnd = new DefaultTreeCellRenderer()
                {
                @Override
                public Insets getInsets()
                    {
                    // The insets are fixed at 2 pixels on the left and right, whatever border is
                    // installed.
                    return new Insets(0, 2, 0, 2);
                    }

                @Override
                public Insets getInsets(Insets insets)
                    {
                    // The given Insets object is filled in and returned when present. A new one is
                    // allocated only for null.
                    if (insets == null)
                        insets = getInsets();

                    insets.right = 2;
                    insets.left = 2;
                    insets.bottom = 0;
                    insets.top = 0;
                    return insets;
                    }
                    
                @Override
                public void paint(java.awt.Graphics g)
                    {
                    super.paint(g);
                    if (hasFocus)
						{
						// The box starts past the icon and the gap. For example, a 16 pixel icon
						// with gap 0 gives 16 + max(0, -1) = 16.
						int imageOffset = getIcon().getIconWidth() +  Math.max(0, getIconTextGap() - 1);
						Color bsColor = dashColor;
						
						g.setColor(bsColor);
						drawBrokenRect(g, imageOffset, 0, getWidth() - 1 - imageOffset, getHeight() - 1);
						}
                    }
                
                private void drawBrokenRect(Graphics g, int x, int y, int width, int height)
                    {
                    // Every second pixel is drawn. The bottom edge is shifted by one pixel: with x
                    // = 0 and width 6, the top gets 0, 2, 4 and the bottom gets 1, 3, 5.
                    for (int i=x; i < (x + width); i+=2)
                        {
                        g.drawRect(i, y, 0, 0);
                        g.drawRect(i+1, y + height, 0, 0);
                        }
                    
                    for (int i=y; i < (y + height); i+=2)
                        {
                        g.drawRect(x, i, 0, 0);
                        g.drawRect(x+width, i, 0, 0);
                        }
                    }
                };

                // These calls run once per status while the constructor builds the map.
                rnd.setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
                rnd.setBackgroundSelectionColor(UIResources.getColorResource("Tree.Selection.BG"));
                rnd.setOpenIcon(icon);
                rnd.setClosedIcon(icon);
                rnd.setLeafIcon(icon);
                // This narrows the icon-to-text gap by 4 from the default; the focus box offset at
                // paint time never goes below zero.
                rnd.setIconTextGap(rnd.getIconTextGap() - 4);
                
                // Remove focus border but keep same space for it
                rnd.setBorderSelectionColor(UIResources.getColorResource("Tree.BG"));
                renderers.put(state, rnd);
                }

            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
                {
                ConfigScreenModel model = (ConfigScreenModel)value;
                // A node without a status is drawn like an inaccessible one.
                AgentEntityStatus status = model.getTreeStatus() == null ? AgentEntityStatus.Inaccessible : model.getTreeStatus();
                TreeCellRenderer rnd = renderers.get(status);
                Component comp = rnd.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                
                // Critical and disabled or inaccessible colors apply whether or not the row is
                // selected. Only the other statuses switch color with selection.
                if (status == AgentEntityStatus.Critical)
                    comp.setForeground(UIResources.getColorResource("Tree.Critical.FG"));
                else if (status == AgentEntityStatus.Disabled ||  status == AgentEntityStatus.Inaccessible)
                    comp.setForeground(UIResources.getColorResource("Tree.Disabled.FG"));
                else
                    comp.setForeground(UIResources.getColorResource((selected ?  "Tree.Selection.FG" : "Tree.FG")));
                    
                    comp.setFont(UIResources.getFontResource(selected ? "Tree.Selection.FONT" : "Tree.FONT"));
                return comp;
                }
            }
    }
