/*
 * Shows a tree of ConfigScreenModel nodes whose icon, text color and font follow each node's agent
 * status. The constructor wires a custom selection model that refuses inaccessible nodes, the
 * per-status renderer and a mouse adapter that shares the owning PairTreePanel. Labels come from
 * each node's MessageFormat, and navigate selects a node, optionally collapsing every other
 * branch, then scrolls it into view. Every tree value is cast to ConfigScreenModel, so the model
 * may hold only such nodes. destroy tears down selection, model and renderer and ends the tree's
 * useful life.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.pcgui.comp.PairTreeMouseAdapter;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.MessageFormat;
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

/** Performs communication with the actual tree
 */
public class PairTree extends JTree {
    /**
     * Created by the field initializer, which runs before the constructor body, so setCellRenderer
     * below already has it; destroy releases it and sets it to null.
     */
    private IconSensitiveCellRenderer iconSensitiveCellRenderer = new IconSensitiveCellRenderer();
    private PairTreeMouseAdapter pairTreeMouseAdapter;
    private PairTreePanel pairTreePanel;

    /**
     *
     * @param newPairTreeModel the pair tree model to use
     * @param pairTreePanel see the corresponding data member
     */
    public PairTree(PairTreeModel newPairTreeModel, PairTreePanel pairTreePanel) {
        super(newPairTreeModel);
        this.pairTreePanel = pairTreePanel;
        this.setCellRenderer(iconSensitiveCellRenderer);
        this.setOpaque(false);
        this.setBackground(UIResources.getColorResource("Tree.BG"));
        // DefaultTreeSelectionModel routes setSelectionPath through setSelectionPaths, so clicks,
        // keys and navigate all pass this check. A node with a null status stays selectable here,
        // although the renderer draws it as Inaccessible.
        this.setSelectionModel(new DefaultTreeSelectionModel() {
            public void setSelectionPaths(TreePath[] path) {
                // Null or empty input goes straight to the superclass, which clears the selection.
                if (path == null || path.length == 0 || path[0] == null || path[0].getLastPathComponent() == null) {
                    super.setSelectionPaths(path);
                    return;
                }

                // inaccessible nodes cannot be selected
                if (((ConfigScreenModel) path[0].getLastPathComponent()).getTreeStatus() != null) {
                    // An Inaccessible target is refused silently, so the previous selection stays
                    // in place.
                    if (((ConfigScreenModel) path[0].getLastPathComponent()).getTreeStatus().equals(AgentEntityStatus.Inaccessible)) {
                        return;
                    } else {
                        super.setSelectionPaths(path);
                    }
                } else {
                    super.setSelectionPaths(path);
                }
            }
        });
        // In single selection mode only the first path is kept, which is why the check above looks
        // at path[0] alone.
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        pairTreeMouseAdapter = new PairTreeMouseAdapter(this, pairTreePanel);
        addMouseListener(pairTreeMouseAdapter);
    }

    /** Gets the configuration screen model corresponding to the current selection in the tree.
     * @return the configuration screen model corresponding to the current selection in the tree.
     */
    public ConfigScreenModel getSelectedConfigScreenModel() {
        // With single selection, the lead path is the one selected path, and it is null when
        // nothing is selected.
        if (this.getSelectionModel().getLeadSelectionPath() == null)
            return null;
        return (ConfigScreenModel) this.getSelectionModel().getLeadSelectionPath().getLastPathComponent();
    }

    //releases all resources held by this tree
    void destroy() {
        // Selection and expansion state are cleared while the model is still attached; the model,
        // JTree's model listener field and the renderer are dropped only after that, and
        // iconSensitiveCellRenderer ends up null.
        clearToggledPaths();
        clearSelection();
        setSelectionPath(null);
        clearSelection();

        this.removeNotify();
        this.setModel(null);

        this.treeModelListener = null;
        this.setCellRenderer(null);
        this.setCellRenderer(null);
        iconSensitiveCellRenderer.destroy();
        iconSensitiveCellRenderer = null;
        this.removeAll();
    }

    /** Gets the label of the node
     * @param value The node of which to get the label
     * @param selected dummy
     * @param expanded dummy
     * @param leaf dummy
     * @param row dummy
     * @param hasFocus dummy
     * @return the label of the node
     */
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // JTree's default renderer takes its label from this method. When the node is null or has
        // no format, the result is null; otherwise a format of "{0} ({1})" with args ["Card", 3]
        // gives "Card (3)".
        ConfigScreenModel model = (ConfigScreenModel) value;
        String title = null;
        MessageFormat labelFormat = model == null ? null : model.getTreeLabelFormat();

        if (model != null && labelFormat != null) {
            title = labelFormat.format(model.getTreeLabelArgs());
        }

        return title;
    }

    /** Navigates in the tree to the position corresponding to a given configuration screen model
     * @param node the position
     * @param closeOtherBranches indicates whether to close all the branches that are not selected
     */
    void navigate(ConfigScreenModel node, boolean closeOtherBranches) {
        // getPath runs from the root down to the node. If the selection model refuses an
        // inaccessible node, the tree still expands and scrolls to it.
        TreePath path = new TreePath(node.getPath());
        setSelectionPath(path);
        if (closeOtherBranches) {
            closeUnselectedBranches(node);
            // closeUnselectedBranches also collapses the selected node itself, and when that node
            // is the root this would fold up the whole tree, so the root is opened again.
            if (node.isRoot()) // keep the root expanded
                expandPath(new TreePath(node));
        }
        makeVisible(path);
        scrollPathToVisible(path);
    }


    private void closeUnselectedBranches(DefaultMutableTreeNode selected) {
        // Postorder visits children before their parents. isExpanded is false under a collapsed
        // ancestor, so collapsing parents first would skip the descendants and leave their
        // remembered expanded state to reappear later.
        Enumeration nodes = ((DefaultMutableTreeNode) selected.getRoot()).postorderEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            TreePath path = new TreePath(node.getPath());
            // isNodeAncestor is true for the node itself, so the extra test is needed to collapse
            // the selected node too. With R > A > B selected and R > C open, C and B close while R
            // and A stay open.
            if (isExpanded(path) && !node.isLeaf())
                if (!selected.isNodeAncestor(node) || node == selected)
                    collapsePath(path);
        }
    }

    /** A cell renderer that adapts to the agent status.
     */
    public class IconSensitiveCellRenderer implements TreeCellRenderer {
        /**
         * One renderer per status, because each instance carries its own icon.
         */
        private HashMap<AgentEntityStatus, DefaultTreeCellRenderer> renderers;
        /**
         * Read once when the renderer is built, so it does not change while the application runs.
         */
        private Color dashColor = UIResources.getColorResource("Tree.Focus.Border.COLOR");

        /** destroys the resources associated with an instance of this class.
         */
        public void destroy() {
            if (renderers != null) {
                renderers.values().clear();
                renderers.clear();
            }
            renderers = null;
        }

        /**
         * Default constructor
         */
        public IconSensitiveCellRenderer() {
            // Several statuses share the accessible icon but still get separate renderer
            // instances, so text color can differ by status in getTreeCellRendererComponent.
            renderers = new HashMap<AgentEntityStatus, DefaultTreeCellRenderer>();
            createRenderer(AgentEntityStatus.Critical, com.dalmetro.pcgui.UIResources.ICON_STATUS_CR_TREE);
            createRenderer(AgentEntityStatus.Major, com.dalmetro.pcgui.UIResources.ICON_STATUS_MG_TREE);
            createRenderer(AgentEntityStatus.Minor, com.dalmetro.pcgui.UIResources.ICON_STATUS_MN_TREE);
            createRenderer(AgentEntityStatus.NonAlarmed, com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Disabled, com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Enabled, com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Accessible, com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Inaccessible, com.dalmetro.pcgui.UIResources.ICON_STATUS_INACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Unchanging, com.dalmetro.pcgui.UIResources.ICON_STATUS_ACCESSIBLE_TREE);
            createRenderer(AgentEntityStatus.Maintenance, com.dalmetro.pcgui.UIResources.ICON_STATUS_MAINTENANCE_TREE);
        }

        private void createRenderer(AgentEntityStatus status, Icon icon) {
            // Fixed insets of 2 pixels on the left and right and none above or below keep the
            // dashed border flush with the cell edges.
            DefaultTreeCellRenderer rnd = new DefaultTreeCellRenderer() {
                public Insets getInsets() {
                    return new Insets(0, 2, 0, 2);
                }

                // Fills the caller's Insets object when one is given, so no new object is
                // allocated per layout call.
                public Insets getInsets(Insets insets) {
                    if (insets == null) {
                        insets = getInsets();
                    }
                    insets.right = 2;
                    insets.left = 2;
                    insets.bottom = 0;
                    insets.top = 0;
                    return insets;
                }

                public void paint(Graphics g) {
                    super.paint(g);
                    // hasFocus is the superclass field set by getTreeCellRendererComponent. With a
                    // 16 pixel icon and a gap of 0, the offset is 16; in a 100 by 18 cell the
                    // dashed rectangle starts at x=16 and is 83 wide and 17 high.
                    if (hasFocus) {
                        // dashed focus border around the text only
                        int imageOffset = getIcon().getIconWidth() + Math.max(0, getIconTextGap() - 1);
                        Color bsColor = dashColor;
                        g.setColor(bsColor);
                        drawBrokenRect(g, imageOffset, 0, getWidth() - 1 - imageOffset, getHeight() - 1);
                    }
                }

                // A zero-size drawRect paints one pixel, and stepping by 2 gives the dotted line.
                // The bottom edge is shifted by one pixel, so the dots alternate with those on the
                // top edge.
                private void drawBrokenRect(Graphics g, int x, int y, int width, int height) {
                    for (int i = x; i < x + width; i += 2) {
                        g.drawRect(i, y, 0, 0);
                        g.drawRect(i + 1, y + height, 0, 0);
                    }
                    for (int i = y; i < y + height; i += 2) {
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
            // Cuts the default gap between icon and text by 4 pixels, and the focus offset in
            // paint uses this reduced gap.
            rnd.setIconTextGap(rnd.getIconTextGap() - 4);

            // A border color equal to the background hides the default focus border, leaving only
            // the dashed one from paint.
            rnd.setBorderSelectionColor(UIResources.getColorResource("Tree.BG"));
            renderers.put(status, rnd);
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            ConfigScreenModel model = (ConfigScreenModel) value;
            // A missing status is drawn as Inaccessible, and every listed status has a renderer,
            // so the lookup below finds one.
            AgentEntityStatus status = model.getTreeStatus() == null ? AgentEntityStatus.Inaccessible : model.getTreeStatus();

            TreeCellRenderer rnd = renderers.get(status);
            Component ret = rnd.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

            // A Critical node uses its own foreground even when selected.
            if (status == AgentEntityStatus.Critical) { // the agent status overrides the selection
                ret.setForeground(UIResources.getColorResource("Tree.Critical.FG"));
            } else {
                if (status != AgentEntityStatus.Disabled && status != AgentEntityStatus.Inaccessible) {
                    ret.setForeground(UIResources.getColorResource(selected ? "Tree.Selection.FG" : "Tree.FG"));
                } else {
                    ret.setForeground(UIResources.getColorResource("Tree.Disabled.FG"));
                }
            }
            // Selected rows get the selection font key and unselected rows the plain one.
            ret.setFont(UIResources.getFontResource(selected ? "Tree.Selection.FONT" : "Tree.FONT"));

            return ret;
        }
    }

}
