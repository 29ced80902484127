package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * This components is used like as an hypertext, providing an action when
 * clicked, and a dash style border ("Broken rectangle") when focused.
 * 
 *
 */
public class ActionLabel extends JLabel implements MLSupportable {
  /**
   * The enabled and disabled icons and colours are applied by doEnable; a null one leaves the
   * current icon or colour as it is.
   */
  private Icon   enabledIcon;
  private Icon   disabledIcon;
  private Color  enabledFG;
  private Color  disabledFG;
  private Border border       = new DashedBorder();
  private boolean borderPainted = false;

  /**
   * This flag is separate from Component.isEnabled; it is changed only by doEnable, and clicks,
   * tooltips and the cursor all follow it.
   */
  private boolean isEnabled;
  private String  actionCommand;
  private boolean linkingEnabled = true;
  /**
   * Support type 1 suppresses painting, and every other value paints normally; the same value is
   * passed to MLSupportUtil on each enable call.
   */
  private int     supportType    = 3;

  /**
   * Default Constructor.
   */
  public ActionLabel() {
    super();
    isEnabled = true;
    addFocusListener(new FocusHandler());
    setRequestFocusEnabled(true);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // The focus request comes first so the dashed border appears even when the click fires no
        // action.
        requestFocus();
        // If enabled - fire event.
        if (getIsEnabled() && linkingEnabled) {
          // The command falls back to the label text when no command was set, so listeners always
          // receive a non-null command if text exists.
          fireActionPerformed(new ActionEvent(ActionLabel.this,
              ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
      }
    });
  }

  /**
   * Adds an ActionListener.
   * 
   * @param aListener
   *          the ActionListener to be added
   */
  public void addActionListener(ActionListener aListener) {
    // Forward the request to the base list of listeners
    listenerList.add(ActionListener.class, aListener);
  }

  /**
   * Sets the action command. When no command is set, getActionCommand
   * returns the result of getText.
   */
  public void setActionCommand(String command) {
    actionCommand = command;
  }

  public String getActionCommand() {
    return (actionCommand != null ? actionCommand : getText());
  }

  /**
   * Removes an ActionListener.
   * 
   * @param aListener
   *          the ActionListener to be removed
   */
  public void removeActionListener(ActionListener aListener) {
    // Forward the request to the base list of listeners
    listenerList.remove(ActionListener.class, aListener);
  }

  /**
   * Fires an ActionEvent of type ACTION_PERFORMED to all registered
   * ActionListeners
   */
  private void fireActionPerformed(ActionEvent event) {
    // Get the current list of listeners
    Object[] listeners = listenerList.getListenerList();

    // Process the listeners last to first, Each listener's type is stored as
    // element listeners[i] and its data is stored as element listeners[i + 1]
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      // Listeners registered under other types share this list, so only the ActionListener entries
      // are called.
      if (listeners[i] == ActionListener.class)
        ((ActionListener) listeners[i + 1]).actionPerformed(event);
    }
  }

  /**
   * This Method is used for showing tooltips (In case of a disabled
   * label tooltip is not shown).
   */
  public String getToolTipText() {
    // Returning null here hides the tooltip whenever the label is inactive or linking is off.
    if (isEnabled && linkingEnabled) { // Prevent the tooltip's showing when it is
                               // disabled
      return super.getToolTipText();
    }

    return null;
  }

  /**
   * This method recieve of specified position were the tooltip should be
   * shown. In our case when the tip exceed the frame's size we want to
   * locate it above the label.
   * Note - the implementation is tightly bound to the use of tooltips +
   * the frame's layout.
   */
  public Point getToolTipLocation(MouseEvent event) {
    if (event.getID() == MouseEvent.MOUSE_ENTERED) {
      // A throwaway tooltip is built only to measure the preferred size of the current tip text.
      JToolTip temptip = new JToolTip();
      temptip.setTipText(getToolTipText());
      JRootPane pane = getRootPane();
      // This is a fixed allowance for the cursor height, so the tip is placed below the pointer
      // rather than under it.
      int cursor_height = 20;
      Point p_pane = pane.getLocationOnScreen();
      Point p_label = getLocationOnScreen();
      Point p_event = new Point(p_label.x + event.getX(),
	  p_label.y + event.getY());
      // Example: with the event at screen y 500, a tip height of 30, and a pane reaching y 520,
      // 500 + 20 + 30 exceeds 520, so the tip is raised.
      boolean exceedBottom = (p_event.y + cursor_height + temptip
	  .getPreferredSize().height) > (p_pane.y + pane.getHeight());
      // This value is computed but never used in the placement decision.
      boolean exceedRight = (p_event.x + temptip.getPreferredSize().width) > (p_pane.y + pane
	  .getWidth());

      if (exceedBottom) {
	// This is the highest label-relative y at which the whole tip still fits inside the root pane.
	int max_height = (p_pane.y - p_label.y + pane.getHeight())
	    - temptip.getPreferredSize().height;
	// The tip goes just above the pointer, clamped so it stays inside the pane.
	int y = Math.min(max_height, event.getY()
	    - temptip.getPreferredSize().height);
	int x = event.getX();
	return new Point(x, y);
      }
    }
    // Null lets Swing use its default placement, including for any event other than mouse-entered.
    return null;
  }

  /**
   * Sets the Label's Enabled icon.
   * 
   * @param enabledIcon
   *          Enabled icon.
   */
  public void setEnabledIcon(Icon enabledIcon) {
    this.enabledIcon = enabledIcon;
    // Each setter re-applies the current state, so a new icon or colour shows at once.
    setEnabled(getIsEnabled());
  }

  /**
   * Sets the Label's Disabled icon.
   * 
   * @param disabledIcon
   *          Disabled icon.
   */
  public void setDisabledIcon(Icon disabledIcon) {
    this.disabledIcon = disabledIcon;
    setEnabled(getIsEnabled());
  }

  /**
   * Sets the Label's Enabled foreground color.
   * 
   * @param c
   *          Color.
   */
  public void setEnabledForeground(Color c) {
    enabledFG = c;
    setEnabled(getIsEnabled());
  }

  /**
   * Sets the Label's Disabled foreground color.
   * 
   * @param c
   *          Color.
   */
  public void setDisabledForeground(Color c) {
    disabledFG = c;
    setEnabled(getIsEnabled());
  }

  /**
   * Returns the Label's Enabled foreground color.
   * 
   * @return Enabled foreground color.
   */
  public Color getEnabledForeground() {
    return enabledFG;
  }

  /**
   * Returns the Label's Disabled foreground color.
   * 
   * @return Disabled foreground color.
   */
  public Color getDisabledForeground() {
    return disabledFG;
  }

  /**
   * Enable/Disable the Label.
   */
  public void setEnabled(boolean enabled) {
    // The real change happens in doEnable, which MLSupportUtil is expected to call according to
    // the support type.
    MLSupportUtil.setEnabled(this, supportType, enabled);
  }

  /**
   * Enable/Disable the Label's link-ability.
   */
  public void setLinkingEnabled(boolean linkingEnabled) {
    this.linkingEnabled = linkingEnabled;
    // The hand cursor is shown only when the label is both active and linkable.
    if (linkingEnabled && isEnabled) {
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    else {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Returns true if the label is linkinged or false otherwise.
   * 
   */
  public boolean isLinkingEnabled() {
    return linkingEnabled;
  }

  /**
   * Returns true if the label is active or false otherwise.
   * 
   */
  public boolean getIsEnabled() {
    return isEnabled;
  }

  /**
   * Sets the Label's border painted.
   * 
   * @param b
   *          true for a painted border or false otherwise.
   */
  public void setBorderPainted(boolean b) {
    borderPainted = b;
  }

  /**
   * Returns true if the border should be painted or false otherwise.
   * 
   */
  public boolean isBorderPainted() {
    return borderPainted;
  }

  /**
   * Overridden Focusable - Makes this component disabled. (cannot be
   * focused when disabled)
   */
  public boolean isFocusable() {
    // This reads Component.isEnabled, not the isEnabled field that doEnable sets.
    return isEnabled();
  }

  /**
   * A method to draw a dynamic dashed border.
   * Blocks of width of 2 and a space of width 2 are used.
   */
  private void drawBrokenRect(Graphics g, int x, int y, int width, int height) {
    // Horizontal lines
    for (int i = x; i < x + width; i += 4) {
      // Dashes are 3 pixels long, since drawLine includes both ends, followed by a 1 pixel gap on
      // a 4 pixel step; the last dash can run past the edge.
      g.drawLine(i, y, i + 2, y); // Upper side of the rect.
      g.drawLine(i, y + height - 1, i + 2, y + height - 1); // Bottom side of the
                                             // rect.
    }
    // Vertical lines
    for (int i = y; i < y + height; i += 4) {
      g.drawLine(x, i, x, i + 2); // Left side of the rect.
      g.drawLine(x + width - 1, i, x + width - 1, i + 2); // Right side of the rect.
    }
  }

  /**
   * A basic focus handler.
   * Triggered upon gaining/loosing focus.
   */
  class FocusHandler extends FocusAdapter {
    public void focusGained(FocusEvent e) {
      focusPic();
    }

    public void focusLost(FocusEvent e) {
      unfocusPic();
    }
  }

  private void focusPic() {
    // The dashed border appears on focus only if setBorderPainted(true) was called first.
    setBorder(this.borderPainted ? border : null);
  }

  private void unfocusPic() {
    setBorder(null);
  }

  /**
   * A dynamic dashed border.
   */
  private class DashedBorder extends AbstractBorder {
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
                            int height) {
      drawBrokenRect(g, x, y, width, height);
    }
  }

  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this,supportType);
  }
  public void paint(Graphics g) {
    // Support type 1 leaves the label unpainted.
    if (this.supportType != 1) {
      super.paint(g);
    }
  }

  public void doEnable(boolean enabled) {
    this.isEnabled = enabled;
    // A null icon for the target state keeps whatever icon is currently set.
    setIcon(enabled ? (enabledIcon != null ? enabledIcon : getIcon())
	: (disabledIcon != null ? disabledIcon : getIcon()));
    setForeground(enabled ? (enabledFG != null ? enabledFG : getForeground())
	: (disabledFG != null ? disabledFG : getForeground()));
    setCursor((enabled && linkingEnabled) ? Cursor
	.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor
	.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * This is a standalone demo that shows one label in a frame and prints on click.
   */
  public static void main(String[] args) {
    ActionLabel l = new ActionLabel();
    l.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
    
    l.setEnabled(true);
    l.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	System.out.println("action");
      }
    });
    JFrame f = new JFrame();
    f.getContentPane().add(l);
    f.setBounds(100, 100, 200, 70);
    f.setVisible(true);
  }
}
