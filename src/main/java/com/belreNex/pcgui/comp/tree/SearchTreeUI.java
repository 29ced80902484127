package com.belreNex.pcgui.comp.tree;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;

/**
 * The search box that SearchTreeController shows over its tree while the user types: the typed text
 * and the number of matching nodes, drawn at the top or bottom of the tree's visible area, with the
 * set transparency.
 */
public class SearchTreeUI extends JLabel {

	private static final long serialVersionUID = 1L;

	public static final int POSITION_TOP = 0;
	public static final int POSITION_BOTTOM = 1;

	private int position = POSITION_TOP;
	private float transparency = 1.0f;

	SearchTreeUI() {
		setOpaque(false);
		// Hidden until show is first called with text.
		setVisible(false);
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
	}

	public void setPosition(int position) {
		// Any value other than POSITION_BOTTOM puts the box at the top.
		this.position = position;
	}

	/**
	 * @param transparency the opacity of the box, from 0 (invisible) to 1 (opaque)
	 */
	public void setTransparency(float transparency) {
		// Clamped to 0..1, so 1.5 gives 1 and -0.2 gives 0.
		this.transparency = Math.max(0f, Math.min(1f, transparency));
	}

	/** Shows the text in the box over the visible area of the tree, or hides the box for null. */
	void show(JTree tree, String text) {
		if (text == null) {
			setVisible(false);
			// The tree is repainted so the area the box covered is redrawn.
			tree.repaint();
			return;
		}
		setText(text);
		Rectangle visible = tree.getVisibleRect();
		int height = getPreferredSize().height;
		// At the bottom, a visible area at y 100 and 300 high with a box 20 high gives y 380.
		int y = position == POSITION_BOTTOM ? visible.y + visible.height - height : visible.y;
		setBounds(visible.x, y, visible.width, height);
		setVisible(true);
		tree.repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Painting uses a copy so that the composite does not carry over to painting done after
		// this box.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency));
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		// The text is drawn with the same composite, so it fades together with the background.
		super.paintComponent(g2);
		g2.dispose();
	}
}
