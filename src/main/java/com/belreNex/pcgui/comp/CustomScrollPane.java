/*
 * Provides a scroll pane whose scroll bars carry a BasicScrollBarUI subclass, so track, thumb,
 * highlight and arrow-button colors can be set from outside. JScrollPane's constructor calls the
 * overridden create methods, so both bars get that UI from the start. The public setters cast each
 * bar's UI to ScrollUI. That cast holds only while the bars keep the UI installed by Scroll.
 */
package com.belreNex.pcgui.comp;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class CustomScrollPane extends JScrollPane
{
	public CustomScrollPane()
	{
		super();
		// A plain panel fills the upper-right corner beside the column header, above the vertical
		// bar.
		setCorner(UPPER_RIGHT_CORNER,new JPanel());
	}

	@Override
	public JScrollBar createHorizontalScrollBar()
	{
                return new Scroll(JScrollBar.HORIZONTAL);
	}
	@Override
	public JScrollBar createVerticalScrollBar()
	{
                return new Scroll(JScrollBar.VERTICAL); 
	}
    	/**
    	 * These setters only change fields that BasicScrollBarUI reads while painting, so the new
    	 * color shows on the next repaint.
    	 */
    	public void setScrollThumbColor(Color col)
    	{
		((ScrollUI)super.getVerticalScrollBar().getUI()).setThumbColor(col);
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setThumbColor(col);
	}
    	public void setScrollBackground(Color col)
    	{
		((ScrollUI)super.getVerticalScrollBar().getUI()).setBackground(col);
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setBackground(col);
	}
    	public void setScrollArrowButtonsColor(Color col)
    	{
		((ScrollUI)super.getVerticalScrollBar().getUI()).setArrowButtonsBackground(col);
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setArrowButtonsBackground(col);
	}
    	public void setScrollTrackHighlightColor(Color col)
    	{
		((ScrollUI)super.getVerticalScrollBar().getUI()).setTrackHighlightColor(col);;
		((ScrollUI)super.getHorizontalScrollBar().getUI()).setTrackHighlightColor(col);;
	}

	private final class Scroll extends JScrollPane.ScrollBar
	{
		Scroll(int orientation)
		{
			super(orientation);
			setUI(new ScrollUI());
			// Each arrow click or unit scroll moves 15 pixels.
			setUnitIncrement(15);
		}
	}
	private static class ScrollUI extends BasicScrollBarUI
	{
		void setBackground(Color backg)
		{
                        trackColor=backg;
		}
		void setThumbColor(Color col)
		{
                        thumbColor=col;
		}
		void setArrowButtonsBackground(Color col)
		{
                        // decrButton and incrButton exist only once the UI is installed on a bar,
                        // which the Scroll constructor does before any setter can run.
                        decrButton.setBackground(col);
                        incrButton.setBackground(col);
		}
		void setTrackHighlightColor(Color col)
		{
                        trackHighlightColor=col;
		}
	}
}
