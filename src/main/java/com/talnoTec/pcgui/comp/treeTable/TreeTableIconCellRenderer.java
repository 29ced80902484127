/*
 * Tree cell renderer that runs the default rendering first, then replaces the icon with
 * getIconForNode's result and the text with getNodeName's. Selection colors come from UIResources,
 * and the label is opaque only when selected; subclasses override the two hooks to choose icon and
 * text.
 */
package com.talnoTec.pcgui.comp.treeTable;

import com.dalmetro.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class TreeTableIconCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// The cast requires every node value to be an AbstractObjectRow; any other type throws
		// ClassCastException.
		setIcon(getIconForNode((AbstractObjectRow)value, expanded));
		
		if (selected) {
			setBackground(
				     UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			setForeground(
				     UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			setOpaque(true);
		} else {
			setBackground(Color.white);

			setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			// When not selected the label is not opaque, so the white background set above is not
			// painted.
			setOpaque(false);
		}
		
		setText(getNodeName(value));
		return this;
	}

	protected Icon getIconForNode(AbstractObjectRow node, boolean expanded) {
		return new EmptyTreeIcon();
	}

	protected String getNodeName(Object value) {
		// A null node value throws NullPointerException here.
		return value.toString();
	}
}
