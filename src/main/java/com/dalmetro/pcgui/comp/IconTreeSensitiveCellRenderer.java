/*
 * Renders tree nodes with a status icon and a tooltip, both taken from the node when it implements
 * IConfigScreenModel, using a status-to-icon map built once in the constructor. Each cell goes
 * through getTreeCellRendererComponent: the base renderer first sets text and selection state,
 * then the icon and tooltip are replaced and colors and font are reapplied from UIResources. Nodes
 * that are not config models, and statuses with no icon in the map, get the accessible icon.
 * destroy empties and drops the map, so the renderer must not draw config-model nodes after it.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.model.IConfigScreenModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class IconTreeSensitiveCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {

    /**
     * Maps each status to its icon; values are typed Object and cast to Icon on lookup, and
     * several statuses share the accessible icon.
     */
    private HashMap<AgentEntityStatus,Object> renderers;
    /**
     * Read once per instance from UI resources and used as the color of the dotted focus outline.
     */
    private final Color dashColor = UIResources.getColorResource("Tree.Focus.Border.COLOR");

    
    /**
     * After this the map is null, so getIconForNode would fail on any config-model node; call it
     * only once the tree no longer uses this renderer.
     */
    public void destroy(){
    	if ( renderers != null ){
    		renderers.values().clear();
    		renderers.clear();
    	}
    	renderers = null;
    }
    /**
     * Critical, Major, Minor, Inaccessible and Maintenance get their own icons; NonAlarmed,
     * Disabled, Enabled, Accessible and Unchanging share the accessible icon.
     */
    public IconTreeSensitiveCellRenderer() {
    	renderers = new HashMap<AgentEntityStatus,Object>();
    	renderers.put(AgentEntityStatus.Critical, UIResources.ICON_STATUS_CR_TREE);
    	renderers.put(AgentEntityStatus.Major, UIResources.ICON_STATUS_MG_TREE);
    	renderers.put(AgentEntityStatus.Minor, UIResources.ICON_STATUS_MN_TREE);
    	renderers.put(AgentEntityStatus.NonAlarmed, UIResources.ICON_STATUS_ACCESSIBLE_TREE);
    	renderers.put(AgentEntityStatus.Disabled, UIResources.ICON_STATUS_ACCESSIBLE_TREE);
    	renderers.put(AgentEntityStatus.Enabled, UIResources.ICON_STATUS_ACCESSIBLE_TREE);
    	renderers.put(AgentEntityStatus.Accessible, UIResources.ICON_STATUS_ACCESSIBLE_TREE);
    	renderers.put(AgentEntityStatus.Inaccessible, UIResources.ICON_STATUS_INACCESSIBLE_TREE);
    	renderers.put(AgentEntityStatus.Unchanging, UIResources.ICON_STATUS_ACCESSIBLE_TREE);
    	renderers.put(AgentEntityStatus.Maintenance, UIResources.ICON_STATUS_MAINTENANCE_TREE);
    }

    /**
     * Builds a separate renderer whose open, closed and leaf icons are all the given icon, with
     * 2-pixel side insets and a dotted focus outline, and stores it in the map under the status.
     */
    private void createRenderer(AgentEntityStatus status, Icon icon) {
        DefaultTreeCellRenderer rnd = new DefaultTreeCellRenderer() {
            public Insets getInsets() {
                return new Insets(0, 2, 0, 2);
            }

            // Fills a caller-supplied Insets in place so no object is allocated; a null argument
            // falls back to a new Insets.
            public Insets getInsets(Insets result) {
                if (result == null) {
                    return getInsets();
                } else {
                    result.right = 2;
                    result.left = 2;
                    result.bottom = 0;
                    result.top = 0;
                    return result;
                }
            }

            public void paint(Graphics graph) {
                super.paint(graph);
                if (hasFocus) {
                    // The outline starts just right of the icon, for example a 16-pixel icon with
                    // a gap of 4 gives 16 + 3 = 19.
                    int imageOffset = getIcon().getIconWidth() + Math.max(0, getIconTextGap() - 1);
                    Color bsColor = dashColor;
                    graph.setColor(bsColor);
                    this.drawBrokenRect(graph, imageOffset, 0, getWidth() - 1 - imageOffset, getHeight() - 1);
                }
            }
            // Draws every second pixel along each edge as a 1x1 dot; the bottom row is shifted one
            // pixel from the top so the dots alternate.
            private void drawBrokenRect(Graphics graph, int x, int y, int width, int height) {
                for (int i = x; i < x + width; i += 2) {
                    graph.drawRect(i, y, 0, 0);
                    graph.drawRect(i + 1, y + height, 0, 0);
                }
                for (int i = y; i < y + height; i += 2) {
                    graph.drawRect(x, i, 0, 0);
                    graph.drawRect(x + width, i, 0, 0);
                }
            }
        };

        rnd.setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
        rnd.setBackgroundSelectionColor(UIResources.getColorResource("Tree.Selection.BG"));
    	rnd.setOpenIcon(icon);
        rnd.setClosedIcon(icon);
        rnd.setLeafIcon(icon);
        // Narrows the icon-text gap by 4 pixels from the default.
        rnd.setIconTextGap(rnd.getIconTextGap() - 4);
        rnd.setBorderSelectionColor(UIResources.getColorResource("Tree.BG"));
        renderers.put(status, rnd);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The base call sets text, selection and focus state first, and the lines after it
        // override its icon and colors. value must be a DefaultMutableTreeNode or the casts below
        // throw ClassCastException.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        setIcon(getIconForNode((DefaultMutableTreeNode) value, expanded));
        setToolTipText(getNodeToolTip((DefaultMutableTreeNode) value));
        setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
        setBackgroundSelectionColor(Color.blue);
        setBackgroundSelectionColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.BG"));
        setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
        setFont(UIResources.getFontResource("Tree.FONT"));
        return this;

    }

    private String getNodeToolTip(DefaultMutableTreeNode node) {
        if (node instanceof IConfigScreenModel)
        {
            return ((IConfigScreenModel) node).getToolTip();
        }
        else
        {
            return null;
        }
    }

    private Icon getIconForNode(DefaultMutableTreeNode node, boolean expanded) {
        if (node instanceof IConfigScreenModel)
        {
            IConfigScreenModel model = (IConfigScreenModel) node;
            // A missing status counts as Inaccessible, so such a node shows the inaccessible icon;
            // Maintenance maps to the maintenance icon, and any status absent from the map falls
            // through to the accessible icon.
            AgentEntityStatus status = model.getTreeStatus() == null ? AgentEntityStatus.Inaccessible : model.getTreeStatus();
            Icon icon = (Icon) renderers.get(status);
            if (icon != null)
            {
                return icon;
            }
        }
        return UIResources.ICON_STATUS_ACCESSIBLE_TREE;
    }
}
