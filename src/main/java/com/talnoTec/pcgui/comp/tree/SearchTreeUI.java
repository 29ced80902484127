package com.talnoTec.pcgui.comp.tree;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * The search box of a SearchTreeController: a text field shown over the tree, at the top or the
 * bottom of the tree's visible part, while the user types a search.
 */
public class SearchTreeUI {

	public static final int POSITION_TOP = 0;
	public static final int POSITION_BOTTOM = 1;

	private final JTextField field = new JTextField(12);
	private int position = POSITION_TOP;
	private float transparency = 1.0f;
	private Color background = Color.white;
	private Popup popup;

	SearchTreeUI() {
		field.setBorder(BorderFactory.createLineBorder(Color.gray));
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * The opacity of the box background, from 0 (clear) to 1 (opaque).
	 */
	public void setTransparency(float transparency) {
		this.transparency = Math.max(0f, Math.min(1f, transparency));
		applyBackground();
	}

	public void setBackground(Color background) {
		this.background = background;
		applyBackground();
	}

	public void setForeground(Color foreground) {
		field.setForeground(foreground);
	}

	private void applyBackground() {
		field.setBackground(new Color(background.getRed(), background.getGreen(), background.getBlue(),
				Math.round(transparency * 255)));
	}

	JTextField getField() {
		return field;
	}

	boolean isShowing() {
		return popup != null;
	}

	void show(JTree tree) {
		if (popup != null || !tree.isShowing()) {
			return;
		}
		Rectangle visible = tree.getVisibleRect();
		int height = field.getPreferredSize().height;
		Point p = new Point(visible.x, position == POSITION_BOTTOM ? visible.y + visible.height - height : visible.y);
		SwingUtilities.convertPointToScreen(p, tree);
		popup = PopupFactory.getSharedInstance().getPopup(tree, field, p.x, p.y);
		popup.show();
	}

	void hide() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
		field.setText("");
	}
}
