/*
 * Provides a transparent panel whose top 18 pixels are a section header drawn by its own border: a
 * background strip, a gradient icon at the right, an underline icon and a title. The title lives
 * in the SeparationBorder, so setTitle and getTitle need that border to stay installed, and
 * setTitle also copies the title into the component name. supportType drives both paint, which
 * draws nothing while it is 1, and the colour of the header text.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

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

public class GroupPanel  extends JPanel implements MLSupportable   {
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * 3 selects the normal title colour in the border; any other value selects the disabled
	 * colour.
	 */
	private int supportType=3;
		public GroupPanel()
		{
			super();
			
			try
			{
				jbInit();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		/**
		 * Each panel gets its own border instance and so its own title.
		 */
		void jbInit() throws Exception
		{
			setBorder(new SeparationBorder());
			setOpaque(false);
			setLayout(gridBagLayout1);
		}

		/**
		 * Casts the border, so after another Border is installed this throws ClassCastException.
		 */
		public void setTitle(String title)
		{
			((SeparationBorder)getBorder()).setTitle(title);
			setName(title);
		}

		public String getTitle()
		{
			return ((SeparationBorder)getBorder()).getTitle();
		}
		
		@Override
		public void doEnable(boolean b) {
			super.setEnabled(b);
		}

		@Override
		public void paint(Graphics graph) {
			
			if (supportType != 1) {
				super.paint(graph);
			}
		}

		@Override
		public void setSupport(int supportType) {
			this.supportType = supportType;
			MLSupportUtil.setSupport(this, supportType);
			
		}
		//===================Separation border======================================
		private static final  class SeparationBorder  implements Border
		{
			private static final Icon gradient = UIResources.ICON_SEPARATED_GRADIENT;
			private static final Icon underline = UIResources.ICON_SEPARATED_UNDERLINE;
			/**
			 * A top inset of 18 reserves the header band; the other edges take no space.
			 */
			private static final Insets insets = new Insets(18,0,0,0);
			/**
			 * Shown until setTitle is called.
			 */
			private String title = "Title";
			/**
			 * Fills a strip insets.top - 1 = 17 pixels high and width - 1 wide, right-aligns the
			 * gradient, lines the underline up with the gradient's bottom edge, and draws the
			 * title at x 9 with its baseline one ascent below y. Font and colour are restored
			 * afterwards so later painting is unaffected. The component must be a GroupPanel.
			 */
			@Override
			public void paintBorder(Component component, Graphics graph, int x, int y,
					int width, int height)
			{
				Font oldFont = graph.getFont();
				Color oldColor = graph.getColor();
				graph.setColor(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.Section.BG"));
				graph.fillRect(x,y,width-1,insets.top-1);
				gradient.paintIcon(component,graph,x+width-gradient.getIconWidth(),y);
				underline.paintIcon(component,graph,x,y+gradient.getIconHeight()-underline.getIconHeight());
				graph.setFont(com.belreNex.pcgui.UIResources.getFontResource("ObjectArea.Section.FONT"));
				graph.setColor( ((GroupPanel)component).supportType ==3?com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.Section.FG"): com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.Section.Disabled.FG"));
				graph.drawString(title,9,y+graph.getFontMetrics().getAscent());
				graph.setFont(oldFont);
				graph.setColor(oldColor);
			}

			@Override
			public Insets getBorderInsets(Component component)
			{
				return insets;
			}

			@Override
			public boolean isBorderOpaque()
			{
				return true;
			}

			void setTitle(String title)
			{
				this.title = title;
			}

			String getTitle()
			{
				return title;
			}
		}
	/**
	 * Shows a bare panel with the default "Title" header in a 600 by 150 frame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new GroupPanel());
		frame.setBounds(100, 100, 600, 150);
		frame.setVisible(true);
	}
}
