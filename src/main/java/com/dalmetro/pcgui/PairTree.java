/*
 * Tree whose every node is a ConfigScreenModel. Each row's text comes from the ConfigView
 * registered for the model's type specifier. Each row's icon and colours come from one prebuilt
 * renderer per AgentEntityStatus. navigate selects a model and can collapse every branch outside
 * the path to it, so only that branch stays open.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.model.ConfigScreenModel;
import com.dalmetro.pcgui.view.ConfigView;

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
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Provides the User with visualization and navigational ability within the current focused
 * {@link ConfigScreenModel}.
 */
@SuppressWarnings("serial")
public class PairTree extends JTree {

    public PairTree() {
        this.setCellRenderer(new PairTree.IconSensitiveCellRenderer());
        this.setOpaque(false);
        // Because the tree is non-opaque, this background colour is painted only where the parent
        // container does not cover it.
        this.setBackground(UIResources.getColorResource("Tree.BG"));
    }

    @Override
	public String convertValueToText(Object value, boolean selected,
                                     boolean expanded, boolean leaf, int row, boolean hasFocus) {
		
		// Every node value must be a ConfigScreenModel, otherwise this cast throws
		// ClassCastException.
		ConfigScreenModel model = (ConfigScreenModel) value;
		ConfigView view = ConfigScreenFactory.getInstance().getConfigView(model.getTypeSpecifier());
		return view.getTreeLabelFormat().format(model.getTreeLabelArgs());
	}

    /**
     * Tells the PairTree to navigate to the selected {@link ConfigScreenModel}.
     * 
     * @param node
     *            the node to navigate to
     * @param closeOtherBranches
     *            if true the tree will close all branches besides the branch of the selected
     *            node's root
     */
    public void navigate(ConfigScreenModel node, boolean closeOtherBranches) {
        // The order matters. Selection is set first, then branches collapse, the root is
        // re-expanded if it is the target (collapsing also closes the selected node itself), and
        // scrolling comes last so it uses the final layout.
        TreePath path = new TreePath(node.getPath());
        this.setSelectionPath(path);
        if (closeOtherBranches) {
            this.closeUnselectedBranches(node);
            if (node.isRoot()) this.expandPath(new TreePath(node));
        }
        this.scrollPathToVisible(path);
    }

    /**
     * PRIVATE HELPER METHOD: Collapses all paths in the tree besides the selected branch. Called
     * as a preprocessing step for navigation if the tree-layout is to be compacted.
     * 
     * @param node
     *            the selected node
     */
    private void closeUnselectedBranches(DefaultMutableTreeNode node) {
        // Postorder visits children before parents. JTree reports a path as expanded only while
        // all its ancestors are expanded, so collapsing deep branches first keeps them from
        // staying remembered as open under a collapsed parent.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();
        Enumeration allNodes = root.postorderEnumeration();
        while (allNodes.hasMoreElements()) {
            DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) allNodes.nextElement();
            TreePath path = new TreePath(currNode.getPath());
            if (this.isExpanded(path) && !currNode.isLeaf()) {
                // collapse anything that isnt part of selected branch
                if (!node.isNodeAncestor(currNode)) {
                    this.collapsePath(path);
                }
                // collapse the selected node itself
                else if (node == currNode) {
                    this.collapsePath(path);
                }
            }
        }
    }

    /**
     * TreeCellRenderer implementation for PairTree - shows customized icon representing
     * {@link AgentEntityStatus} for each tree node
     */
    private static class IconSensitiveCellRenderer implements TreeCellRenderer {
        /**
         * Maps each AgentEntityStatus to its own preconfigured DefaultTreeCellRenderer. The same
         * instance is reused for every row with that status.
         */
        private HashMap renderers;
        private Color dashColor = UIResources.getColorResource("Tree.Focus.Border.COLOR");

        /**
         * Statuses that share the accessible icon still get separate renderer instances.
         */
        public IconSensitiveCellRenderer() {
            this.renderers = new HashMap();

            //create the renderers for each possible status type
            this.createRenderer(AgentEntityStatus.Critical, UIResources.ICON_STATUS_CR_TREE);
            this.createRenderer(AgentEntityStatus.Major, UIResources.ICON_STATUS_MG_TREE);
            this.createRenderer(AgentEntityStatus.Minor, UIResources.ICON_STATUS_MN_TREE);
            this.createRenderer(AgentEntityStatus.NonAlarmed,
                    UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            this.createRenderer(AgentEntityStatus.Disabled,
                    UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            this.createRenderer(AgentEntityStatus.Enabled,
                    UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            this.createRenderer(AgentEntityStatus.Accessible,
                    UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            this.createRenderer(AgentEntityStatus.Inaccessible,
                    UIResources.ICON_STATUS_INACCESSIBLE_TREE);
            this.createRenderer(AgentEntityStatus.Unchanging,
                    UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            this.createRenderer(AgentEntityStatus.Maintenance,
                    UIResources.ICON_STATUS_MAINTENANCE_TREE);
        }

        /**
         * Builds a renderer with fixed 0/2/0/2 insets and a dotted focus rectangle drawn to the
         * right of the icon.
         */
        private void createRenderer(AgentEntityStatus status, Icon icon) {
            DefaultTreeCellRenderer rnd = new DefaultTreeCellRenderer() {
                @Override
                public Insets getInsets() {
                    return new Insets(0, 2, 0, 2);
                }

                @Override
                public Insets getInsets(Insets insets) {
                    // Follows the Component.getInsets(Insets) contract: it reuses the caller's
                    // object when one is given, else it returns a new one.
                    if (insets == null) {
                        return this.getInsets();
                    }
                    else {
                        insets.right = 2;
                        insets.left = 2;
                        insets.bottom = 0;
                        insets.top = 0;
                        return insets;
                    }
                }

                @Override
                public void paint(Graphics g) {
                    super.paint(g);
                    // hasFocus is the protected field DefaultTreeCellRenderer sets on each render
                    // call. The rectangle starts after the icon: with a 16-pixel icon and an
                    // icon-text gap of 0, max(0, -1) is 0, giving an offset of 16.
                    if (this.hasFocus) {
                        int imageOffset = this.getIcon().getIconWidth()
                                + Math.max(0, this.getIconTextGap() - 1);
                        Color bsColor = dashColor;
                        g.setColor(bsColor);
                        this.drawBrokenRect(g, imageOffset, 0, this.getWidth() - 1 - imageOffset,
                                this.getHeight() - 1);
                    }
                }

                // Each drawRect with zero width and height paints one pixel, and a step of 2 makes
                // the line dotted. The bottom and right edges are shifted by one so the dots
                // alternate. With x=16 and width 20, the top dots fall on 16, 18, ... 34 and the
                // bottom dots on 17, 19, ... 35.
                private void drawBrokenRect(Graphics g, int x, int y, int width, int height) {
                    for (int i = x; i < x + width; i = i + 2) {
                        g.drawRect(i, y, 0, 0);
                        g.drawRect(i + 1, y + height, 0, 0);
                    }
                    for (int i = y; i < y + height; i = i + 2) {
                        g.drawRect(x, i, 0, 0);
                        g.drawRect(x + width, i, 0, 0);
                    }
                }
            };
            rnd.setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
            rnd.setBackgroundSelectionColor(UIResources.getColorResource("Tree.Selection.BG"));
            rnd.setOpenIcon(icon);
            rnd.setClosedIcon(icon);
            rnd.setLeafIcon(icon);
            // Shrinks the icon-text gap by 4; from JLabel's default gap of 4 this puts the text
            // right against the icon.
            rnd.setIconTextGap(rnd.getIconTextGap() - 4);
            // Setting the selection border to the tree background hides the stock selection
            // border. The dotted rectangle in paint marks focus instead.
            rnd.setBorderSelectionColor(UIResources.getColorResource("Tree.BG"));
            this.renderers.put(status, rnd);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                      boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // A null tree status is rendered as Inaccessible. Any other status must be one of the
            // ten keys registered in the constructor, or the lookup returns null and the call
            // below fails.
            ConfigScreenModel model = (ConfigScreenModel) value;
            AgentEntityStatus status = (model.getTreeStatus() == null ? AgentEntityStatus.Inaccessible
                    : model.getTreeStatus());
            TreeCellRenderer rnd = (TreeCellRenderer) this.renderers.get(status);
            Component ret = rnd.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
                    row, hasFocus);

            // Colour precedence: Critical first, then Disabled or Inaccessible, and only otherwise
            // the selection-dependent normal colour.
            if (status == AgentEntityStatus.Critical) {
                ret.setForeground(UIResources.getColorResource("Tree.Critical.FG"));
            }
            else if (status == AgentEntityStatus.Disabled
                    || status == AgentEntityStatus.Inaccessible) {
                ret.setForeground(UIResources.getColorResource("Tree.Disabled.FG"));
            }
            else {
                ret.setForeground(UIResources
                        .getColorResource(selected ? "Tree.Selection.FG" : "Tree.FG"));
            }
            // The selected cell gets "Tree.Selection.FONT" and unselected cells get "Tree.FONT".
            ret.setFont(UIResources.getFontResource(selected ? "Tree.Selection.FONT"
                    : "Tree.FONT"));
            return ret;
        }
    }
}
