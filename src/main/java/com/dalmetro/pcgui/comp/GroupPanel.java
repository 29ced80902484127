/*
 * A transparent GridBagLayout panel whose border paints an 18-pixel header strip above the
 * content: a background fill, a gradient icon aligned to the right, an underline icon, and the
 * title text. The title is drawn in the normal section color only when the panel's supportType is
 * 3, and in the disabled color otherwise. When the type is 1, paint skips the whole panel.
 * FieldLabel looks for this type among its ancestors to pick bold styling. main shows an empty
 * panel in a frame so it can be checked by eye.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * GroupPanel is a JPanel with a title and a line separator.<p>
 */
public class GroupPanel extends JPanel implements MLSupportable{
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * SeparationBorder reads this through a cast to choose the title color, and paint reads it to
	 * decide whether to draw at all.
	 */
	private int supportType = 3;
	/**
	 * GroupPanel constructor
	 */
	public GroupPanel() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		// setTitle casts getBorder() to SeparationBorder, so installing any other border makes
		// setTitle throw ClassCastException.
		setBorder(new SeparationBorder());
		setOpaque(false);
		setLayout(gridBagLayout1);
	}
	/**
	 * set the title in the title line
	 * @param title
	 */
	public void setTitle(String title) {
		((SeparationBorder)getBorder()).setTitle(title);
	}
	/**
	 * enable/disable this panel
	 * @param b
	 */
	public void doEnable(boolean b) {
		// Only this panel's enabled flag changes; child components are not touched.
		super.setEnabled(b);
	}

	public void paint(Graphics g) {
		if (supportType != 1) {
			super.paint(g);
		}
	}

	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);

	}

	/**
	 * Each panel gets its own instance so titles are not shared, while the icons and insets are
	 * static and shared.
	 */
	private static final class SeparationBorder implements Border {
		private static final Icon gradient = UIResources.ICON_SEPARATED_GRADIENT;
		private static final Icon underline = UIResources.ICON_SEPARATED_UNDERLINE;
		/**
		 * The 18-pixel top inset reserves the header strip. getBorderInsets hands back this one
		 * shared object, so callers must not change it.
		 */
		private static final Insets insets = new Insets(
				18,
				0,
				0,
				0);
		private String title = "Title";
		/*
		 * (non-Javadoc)
		 * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Font oldFont = g.getFont();
			Color oldColor = g.getColor();
			g.setColor(UIResources.getColorResource("ObjectArea.Section.BG"));
			// Fills the header area only: width-1 by insets.top-1, which is 17 pixels.
			g.fillRect(x,y,width-1,insets.top-1);
			// Right-aligned: with a width of 600 and a 200-pixel icon, the gradient starts at
			// x+400.
			gradient.paintIcon(c,g,x+width-gradient.getIconWidth(),y);
			// Placed so that the underline's bottom edge lines up with the gradient's bottom edge.
			underline.paintIcon(c,g,x,y+gradient.getIconHeight()-underline.getIconHeight());
			g.setFont(UIResources.getFontResource("ObjectArea.Section.FONT"));
			// The cast assumes this border is only ever installed on a GroupPanel.
			g.setColor(((GroupPanel)c).supportType == 3 ? UIResources.getColorResource("ObjectArea.Section.FG") : UIResources.getColorResource("ObjectArea.Section.Disabled.FG"));
			// The x position is a fixed 9, not offset by x; using the ascent as the baseline puts
			// the top of the text at y.
			g.drawString(title,9,y+g.getFontMetrics().getAscent());
			// The font and color are restored because the same Graphics object is used for the
			// rest of the painting.
			g.setFont(oldFont);
			g.setColor(oldColor);
		}
		/*
		 * (non-Javadoc)
		 * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
		 */
		public Insets getBorderInsets(Component c) {
			return insets;
		}
		/*
		 * (non-Javadoc)
		 * @see javax.swing.border.Border#isBorderOpaque()
		 */
		public boolean isBorderOpaque() {
			return true;
		}

		void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * test main
	 * @param args
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new GroupPanel());
		frame.setBounds(100,100,600,150);
		frame.setVisible(true);
	}
}
