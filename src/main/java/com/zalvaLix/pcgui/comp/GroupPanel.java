/*
 * Panel for a titled group of fields, laid out with GridBagLayout and framed by a private border
 * that paints a section header strip above the content. The title lives in that border, so
 * setTitle and getTitle only work while the panel keeps the border installed by jbInit. Like the
 * other components here it carries a support type that can suppress painting and that the border
 * uses to pick the title colour.
 */
package com.zalvaLix.pcgui.comp;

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
 * <code>GroupPanel</code> is a representation of framed group of components.
 * <p>Currently the GroupPanel is kind of JPanel with SeparationBorder border only. 
 */
public class GroupPanel extends JPanel implements MLSupportable {
		
	/**
	 * Border to create a separation between the group panels.
	 */
	private static final class SeparationBorder implements Border {
		private static final Icon gradient = UIResources.ICON_SEPARATED_GRADIENT;
		private static final Icon underline = UIResources.ICON_SEPARATED_UNDERLINE;
		/**
		 * The 18-pixel top inset reserves the header strip; the header painting also uses it for
		 * the height of the filled background.
		 */
		private static final Insets insets = new Insets(18, 0, 0, 0);
		private String title = "Title";
		
		public void paintBorder(Component component, Graphics graph, int x, int y, int width, int height) {
			Font oldFont = graph.getFont();
			Color oldColor = graph.getColor();
			
			graph.setColor(com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.Section.BG"));
			graph.fillRect(x, y, width - 1, insets.top - 1);
			// The gradient icon is right-aligned at the border's edge, and the underline icon is
			// aligned with the bottom of the gradient.
			gradient.paintIcon(component, graph, x + width - gradient.getIconWidth(), y);
			underline.paintIcon(component, graph, x, y + gradient.getIconHeight() - underline.getIconHeight());
			graph.setFont(com.zalvaLix.pcgui.UIResources.getFontResource("ObjectArea.Section.FONT"));
			// The cast ties this border to GroupPanel; the title uses the normal colour only when
			// the support type is 3 and the disabled colour for any other value.
			graph.setColor(((((GroupPanel)component).supportType) == 3) ?
					com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.Section.FG") : com.zalvaLix.pcgui.UIResources.getColorResource("ObjectArea.Section.Disabled.FG"));
			// The title x position is fixed at 9 pixels and ignores the x passed in, while y
			// follows the border origin plus the font ascent.
			graph.drawString(title, 9, y + graph.getFontMetrics().getAscent());
			
			// Font and colour are restored so that later painting on the same Graphics is
			// unaffected.
			graph.setFont(oldFont);
			graph.setColor(oldColor);
		}

		public Insets getBorderInsets(Component component) {
			return insets;
		}

		public boolean isBorderOpaque() {
			return true;
		}
		
		void setTitle(String title) {
			this.title = title;
		}
		
		String getTitle() {
			return title;
		}
	}

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private int supportType = 3;

	public GroupPanel() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		setBorder(new SeparationBorder());
		setOpaque(false);
		setLayout(gridBagLayout1);
	}
	
	/**
	 * Throws ClassCastException if another border replaced the SeparationBorder; the title is also
	 * copied into the component name.
	 */
	public void setTitle(String title) {
		((SeparationBorder)getBorder()).setTitle(title);
		setName(title);
	}
	
	public String getTitle() {
		return ((SeparationBorder)getBorder()).getTitle();
	}

	public void doEnable(boolean b) {
		super.setEnabled(b);
	}
	public void paint(Graphics graph) {
		// With support type 1 neither the panel nor its children are painted.
		if(supportType == 1)
			return;
		super.paint(graph);
	}
	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	
	/**
	 * Test
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		GroupPanel panel = new GroupPanel();
		frame.getContentPane().add(panel);
		frame.setBounds(100, 100, 600, 150);
		frame.setVisible(true);
	}

}
