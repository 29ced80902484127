/*
 * Swaps both scroll bars of a JScrollPane for bars painted by ScrollUI, so their track, thumb,
 * track-highlight and arrow-button colours can be set from outside; each colour setter casts both
 * bars' UI to ScrollUI and writes the same value into each.
 */
package com.talnoTec.pcgui.comp;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class CustomScrollPane extends JScrollPane {

	public CustomScrollPane() {
		// Fills the upper-right corner, where the vertical bar meets the column header, with a
		// plain panel.
		this.setCorner(JScrollPane.UPPER_RIGHT_CORNER,new JPanel());
	}

	/** to create new ScrollBar instance if needed */
	@Override
	public JScrollBar createHorizontalScrollBar() {
		return new Scroll(JScrollBar.HORIZONTAL);
	}
	/** to create new ScrollBar instance if needed */
	@Override
	public JScrollBar createVerticalScrollBar(){
		return new Scroll(JScrollBar.VERTICAL);
	}

  /**
   * The casts hold only while both bars still carry the ScrollUI installed by Scroll; the new
   * colour shows on the next repaint.
   */
  public void setScrollThumbColor(Color col){
		((ScrollUI)(super.getVerticalScrollBar().getUI())).setThumbColor(col);;
		((ScrollUI)(super.getHorizontalScrollBar().getUI())).setThumbColor(col);;
  }

  public void setScrollBackground(Color col){
		((ScrollUI)(super.getVerticalScrollBar().getUI())).setBackground(col);;
		((ScrollUI)(super.getHorizontalScrollBar().getUI())).setBackground(col);;
	}

  public void setScrollArrowButtonsColor(Color col){
		((ScrollUI)(super.getVerticalScrollBar().getUI())).setArrowButtonsBackground(col);
		((ScrollUI)(super.getHorizontalScrollBar().getUI())).setArrowButtonsBackground(col);
  }

  public void setScrollTrackHighlightColor(Color col){
		((ScrollUI)(super.getVerticalScrollBar().getUI())).setTrackHighlightColor(col);
		((ScrollUI)(super.getHorizontalScrollBar().getUI())).setTrackHighlightColor(col);
  }

	/** to paint scroll bars */
	private final class Scroll extends JScrollPane.ScrollBar {
		Scroll(int orientation) {
			super(orientation);
			// setUI installs the UI, which creates decrButton and incrButton, so
			// setArrowButtonsBackground can reach them afterwards.
			setUI(new ScrollUI());
			// Each arrow click scrolls 15 units.
			setUnitIncrement(15);
		}
	}

  /** UI associated with the scroll bars of this pane */
	private static class ScrollUI extends BasicScrollBarUI
	{
        void setBackground(Color backg) {
          trackColor = backg;
        }

        void setThumbColor(Color col) {
            thumbColor = col;
        }

        void setArrowButtonsBackground(Color col) {
            decrButton.setBackground(col);
            incrButton.setBackground(col);
        }

        void setTrackHighlightColor(Color col) {
            trackHighlightColor = col;
        }
	}

}
