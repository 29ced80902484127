package com.dalmetro.pcgui.comp;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * The Class CustomScrollPane.
 * A custom scroll pane which allows the user to set the colors of scroll (Thumb, Background, buttons) of a JScrollPane.
 */
public class CustomScrollPane extends JScrollPane {
  /**
   * Instantiates a new custom scroll pane.
   */
  public CustomScrollPane() {
    super();
    // The JPanel fills the top-right corner so it takes on the panel's look instead of leaving a
    // gap.
    setCorner("UPPER_RIGHT_CORNER", new JPanel());
  }

  /**
   * Creates the horizontal scroll bar.
   *
   */
  public JScrollBar createHorizontalScrollBar() {
    // The value 0 is the JScrollBar orientation constant HORIZONTAL, and 1 is VERTICAL.
    return (new Scroll(0));
  }

  /**
   *  Creates the vertical scroll bar.
   *
   */
  public JScrollBar createVerticalScrollBar() {
    // Both bars must stay Scroll instances, because the setters below cast their UI to ScrollUI.
    return (new Scroll(1));
  }

  /**
   * Change the scroll color component.
   * 
   * @param c
   *          the color of the scroll thumb.
   */
  public void setScrollThumbColor(Color c) {
    ((ScrollUI) super.getVerticalScrollBar().getUI()).setThumbColor(c);
    ((ScrollUI) super.getHorizontalScrollBar().getUI()).setThumbColor(c);
  }

  /**
   * Set the scroll's background.
   * 
   * @param c
   *          the new background.
   */
  public void setScrollBackground(Color c) {
    ((ScrollUI) super.getVerticalScrollBar().getUI()).setBackground(c);
    ((ScrollUI) super.getHorizontalScrollBar().getUI()).setBackground(c);
  }

  /**
   * Set the arrows' (buttons) background color.
   * 
   * @param c
   *          the new background.
   */
  public void setScrollArrowButtonsColor(Color c) {
    ((ScrollUI) super.getVerticalScrollBar().getUI()).setArrowButtonsBackground(c);
    ((ScrollUI) super.getHorizontalScrollBar().getUI()).setArrowButtonsBackground(c);
  }

  /**
   * Set the scroll's track highlight color.
   * 
   * @param c
   *          the new track highlight color.
   */
  public void setScrollTrackHighlightColor(Color c) {
    ((ScrollUI) super.getVerticalScrollBar().getUI()).setTrackHighlightColor(c);
    ((ScrollUI) super.getHorizontalScrollBar().getUI()).setTrackHighlightColor(c);
  }

  /**
   * The Class ScrollUI.
   * An extendable UI class for customizing scroll bars.
   */
  private static class ScrollUI extends BasicScrollBarUI {
    /**
     * These set protected BasicScrollBarUI fields and take effect on the next repaint.
     */
    void setBackground(Color bg) {
      trackColor = bg;
    }

    void setThumbColor(Color c) {
      thumbColor = c;
    }

    void setArrowButtonsBackground(Color c) {
      // The arrow buttons exist only after the UI has been installed on a scroll bar.
      decrButton.setBackground(c);
      incrButton.setBackground(c);
    }

    void setTrackHighlightColor(Color c) {
      trackHighlightColor = c;
    }
  }

  /**
   * The Class Scroll.
   * The custom scroll bar.
   */
  private final class Scroll extends ScrollBar {
    Scroll(int orientation) {
      super(orientation);
      // The custom UI is installed here, which the ScrollUI casts in the setters depend on.
      setUI(new ScrollUI());
      // DEFAULT INCREMENT.
      setUnitIncrement(15);
    }
  }
}
