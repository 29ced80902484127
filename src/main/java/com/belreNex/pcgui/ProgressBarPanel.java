/*
 * Builds a fixed-size panel holding a progress bar with range 0 to 100 inside a nested border. The
 * constructor lays out the panel and then fixes the range. setProgressValue sets the bar's value,
 * and setText sets the text of the label field.
 */
package com.belreNex.pcgui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ProgressBarPanel extends JPanel {
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
         JLabel label = new JLabel();
	 JProgressBar jProgressBar1 = new JProgressBar();
	Border border_empty_out;
	Border border_bevel;
	Border border_line;
	Border border_empty_in;
	
	public ProgressBarPanel() {
		
		try {
			jbInit();	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Fixes the range at 0 to 100, so setProgressValue takes a percentage; the bar's model
		// clamps out-of-range values, e.g. 150 shows as 100.
		getProgressBar().setMinimum(0);
		getProgressBar().setMaximum(100);
	}
	
	public void setText(String s) {
		label.setText(s);
	}
	
	public JProgressBar getProgressBar() {
		return jProgressBar1;
	}
	
	public void setProgressValue(int value) {
		getProgressBar().setValue(value);
	}
	
	private void jbInit() throws Exception {
		
		border_line = BorderFactory.createLineBorder(
				UIResources.getColorResource("ProgressBar.Bar.Border.COLOR"),
					     1);
		
		border_bevel = BorderFactory.createRaisedBevelBorder();
		
		border_empty_out = BorderFactory.createEmptyBorder(4, 4, 4, 4);
									
		border_empty_in = BorderFactory.createEmptyBorder(3, 3, 3, 3);
		
		// Nested from outside in: raised bevel, 4 px empty, 1 px line, 3 px empty, so the plain
		// borders take 8 px on each side in addition to the bevel's own inset.
		Border border_panel =  BorderFactory.createCompoundBorder(
													border_bevel,
													BorderFactory.createCompoundBorder(
														border_empty_out,
														BorderFactory.createCompoundBorder(
															border_line,
															border_empty_in
														)
													)
												 );
		
		label.setText("Download");
		label.setForeground(UIResources.getColorResource("ProgressBar.Label.FG"));
		label.setFont(UIResources.getFontResource("ProgressBar.Label.FONT"));
		
		setLayout(gridBagLayout1);
		
		setBorder(border_panel);
		
		// With 16 px of plain border across the height, at most 17 of the 33 px remain for the
		// bar, less the bevel.
		this.setPreferredSize(new Dimension(190, 33));
		jProgressBar1.setBackground(UIResources.getColorResource("ProgressBar.Bar.BG"));
		jProgressBar1.setForeground(UIResources.getColorResource("ProgressBar.Bar.FG"));
		// The bar is placed at row 1 with weights 1.0 and BOTH fill, so it takes all space inside
		// the borders.
		add(jProgressBar1,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST,GridBagConstraints.BOTH,
				new Insets(0,0,0,0), 0, 0));
	}
}
