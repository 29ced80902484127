package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a CheckboxNode as its check box icon and its text; a disabled node gets the greyed check
 * box. Any other node is drawn as the default renderer draws it.
 */
public class CheckboxTreeRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The default renderer sets the text, colours and icon first; only the icon is replaced
		// below.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof CheckboxNode) {
			CheckboxNode node = (CheckboxNode) value;
			if (node.isEnabled()) {
				setIcon(node.getIcon());
			} else {
				// A disabled node's own icon is not used; the greyed one follows its selected
				// flag.
				setIcon(node.isSelected() ? UIResources.ICON_CHECKBOX_SELECTED_DISABLED
						: UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
			}
		}
		return this;
	}
}
