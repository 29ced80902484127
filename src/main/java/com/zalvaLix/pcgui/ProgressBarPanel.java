/*
 * Shows a horizontal progress bar that fills a fixed-size panel inside a layered border. The
 * constructor builds the components and sets the range to 0–100, so setProgressValue takes a
 * percentage. The colours and fonts come from UIResources keys.
 */
package com.zalvaLix.pcgui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ProgressBarPanel extends JPanel
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel label = new JLabel();
	JProgressBar jProgressBar1 = new JProgressBar();
	Border border_empty_out;
	Border border_bevel;
	Border border_line;
	Border border_empty_in;


	public ProgressBarPanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// With this range, a value of 50 shows the bar half full.
		getProgressBar().setMinimum(0);
		getProgressBar().setMaximum(100);
	}

	public void setText(String s)
	{
		label.setText(s);
	}

	public JProgressBar getProgressBar()
	{
		return jProgressBar1;
	}

	public void setProgressValue(int value)
	{
		getProgressBar().setValue(value);
	}

	private void jbInit() throws Exception
	{
        border_line = BorderFactory.createLineBorder(
            UIResources.getColorResource("ProgressBar.Bar.Border.COLOR"),1);

		setBackground(UIResources.getColorResource("ProgressBar.Label.BG"));

		border_bevel = BorderFactory.createRaisedBevelBorder();
		border_empty_out = BorderFactory.createEmptyBorder(4,4,4,4);
		border_empty_in = BorderFactory.createEmptyBorder(3,3,3,3);

        // The layers from outside in are a raised bevel, 4 pixels of space, a 1-pixel line in the
        // border colour, and 3 pixels of space.
        Border border_panel = BorderFactory.createCompoundBorder(
			border_bevel,
			BorderFactory.createCompoundBorder(
				border_empty_out,
				BorderFactory.createCompoundBorder(
					border_line,
					border_empty_in)));

		// Setup label

        label.setText("Download");
        label.setForeground(UIResources.getColorResource("ProgressBar.Label.FG"));
        label.setFont(UIResources.getFontResource("ProgressBar.Label.FONT"));

		// Setup panel
        this.setLayout(gridBagLayout1);
        this.setBorder(border_panel);
        // The fixed 190×33 preferred size leaves the bar whatever height the border does not use.
        this.setPreferredSize(new Dimension(190, 33));

        jProgressBar1.setBackground(UIResources.getColorResource("ProgressBar.Bar.BG"));
        jProgressBar1.setForeground(UIResources.getColorResource("ProgressBar.Bar.FG"));
        // The bar sits in grid cell (0,1) with both weights at 1.0, so it stretches to fill the
        // panel.
        this.add(jProgressBar1,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
}
