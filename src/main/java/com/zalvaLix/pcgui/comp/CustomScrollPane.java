package com.zalvaLix.pcgui.comp;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Overrides the scrollbars created by a JScrollPane
 * and gives it a UI that allows it to be painted in 
 * customized colors and bckgrounds and adds a JPanel into 
 * the Upper Right corner.
 */
public class CustomScrollPane extends JScrollPane
{
	public CustomScrollPane()
	{
		// The upper right corner is filled with a blank panel so it is not left empty beside the
		// column header.
		this.setCorner(UPPER_RIGHT_CORNER, new JPanel());
	}
	/**
	 * Creates the horizontal scroll bar.
	 * This method should not be called by the programmer.
	 * @return	The new horiznotal ScrollBar.
	 */
	public JScrollBar createHorizontalScrollBar() {
		return new Scroll(JScrollBar.HORIZONTAL);
	}

	/**
	 * Creates the vertical scroll bar.
	 * This method should not be called by the programmer.
	 * @return	The new vertical ScrollBar.
	 */
	public JScrollBar createVerticalScrollBar() {
		return new Scroll(JScrollBar.VERTICAL);
	}

	/**
	 * Sets the thumb color of both scroll bars of the scroll pane.
	 * @param col See method desc.
	 */
	public void setScrollThumbColor(final Color col)
	{
		// These casts are only valid because the scroll bars made by this pane carry a ScrollUI; a
		// scroll bar set from elsewhere would throw ClassCastException.
		ScrollUI sui = (ScrollUI)super.getVerticalScrollBar().getUI();
		sui.setThumbColor(col);
		sui = (ScrollUI)super.getHorizontalScrollBar().getUI();
		sui.setThumbColor(col);
	}

	/**
	 * Sets the background color of the scroll panes corresponding scroll
	 * bar. When using the default color, there will usually be no difference
	 * between the color of the space in which the scroll bar moves, and the
	 * background color of the scroll pane itself.
	 * @param col See method desc.
	 */
	public void setScrollBackground(final Color col)
	{
		ScrollUI sui = (ScrollUI)super.getVerticalScrollBar().getUI();
		sui.setBackground(col);
		sui = (ScrollUI)super.getHorizontalScrollBar().getUI();
		sui.setBackground(col);
	}

	/**
	 * Sets the background color of the scroll buttons of the scroll pane.
	 * Use this color to claberate the difference between the buttons and 
	 * the background of the scroll pane.
	 * @param col See method desc. 
	 */
	public void setScrollArrowButtonsColor(final Color col)
	{
		ScrollUI sui = (ScrollUI)super.getVerticalScrollBar().getUI();
		sui.setArrowButtonsBackground(col);
		sui = (ScrollUI)super.getHorizontalScrollBar().getUI();
		sui.setArrowButtonsBackground(col);
	}

	/**
	 * Sets the highlighted track color of the scroll bars of the scroll pane.
	 * 
	 * @param col See method desc. 
	 */
	public void setScrollTrackHighlightColor(final Color col)
	{
		ScrollUI sui = (ScrollUI)super.getVerticalScrollBar().getUI();
		sui.setTrackHighlightColor(col);
		sui = (ScrollUI)super.getHorizontalScrollBar().getUI();
		sui.setTrackHighlightColor(col);
	}


	private static class ScrollUI
		extends BasicScrollBarUI
	{
				
    void setBackground(Color backg)
    {
        // New colours are used the next time the track is painted. Nothing here triggers a
        // repaint.
        ScrollUI.this.trackColor = backg;
    }

	void setThumbColor(Color col)
	{
		ScrollUI.this.thumbColor = col;
	}

	void setArrowButtonsBackground(Color col)
	{
    // The arrow buttons are created when the UI is installed, so calling this earlier would throw
    // a NullPointerException.
    ScrollUI.this.decrButton.setBackground(col);
    ScrollUI.this.incrButton.setBackground(col);
	}
	
	void setTrackHighlightColor(Color col)
	{
		ScrollUI.this.trackHighlightColor = col;
	}

	}
	private final class Scroll extends JScrollPane.ScrollBar
    {
        Scroll(final int orientation)
        {
            super(orientation);
            this.setUI(new ScrollUI());
            // Scrolls 15 pixels for each arrow click or unit step.
            this.setUnitIncrement(15);
        }
    }

}
