package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that carries a check box: its selected and enabled state and the icon that
 * CheckboxTreeRenderer draws for it.
 */
public class CheckboxNode extends DefaultMutableTreeNode {

	private boolean selected;
	private boolean enabled = true;
	/**
	 * The icon is kept apart from selected: setSelected does not change it, and the renderer shows
	 * it only while the node is enabled.
	 */
	private Icon icon = UIResources.ICON_CHECKBOX_UNSELECTED;

	public CheckboxNode(Object userObject) {
		super(userObject);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}
}
