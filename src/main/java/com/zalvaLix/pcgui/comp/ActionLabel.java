package com.zalvaLix.pcgui.comp;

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
 * Used to create a link functionality with a jlabel.<br>
 * The enabled and disabled states can each use their own icon and foreground (color).<br>
 * Clicking the label fires an ActionEvent while linking is enabled.
 */
public class ActionLabel
	extends JLabel
	implements MLSupportable
{
	/** @uml.property  name="enabledIcon" */
   private Icon enabledIcon; // The icon to use when the button is enabled
	/** @uml.property  name="disabledIcon" */
   private Icon disabledIcon;
	/** @uml.property  name="enabledFG" */
   private Color enabledFG; // foreground to use when the button is enabled
	/** @uml.property  name="disabledFG" */
   private Color disabledFG;

	/** @uml.property  name="borderPainted" */
   private boolean borderPainted = false;
	/** @uml.property  name="isEnabled" */
   private boolean isEnabled = true;
	/** @uml.property  name="actionCommand" */
   private String actionCommand;
	/** @uml.property  name="linkingEnabled" */
   private boolean linkingEnabled = true;

   /** @uml.property  name="supportType" */
   private int supportType = 3;
	
  	/**
  	 * Starts in the enabled state with linking on, so the hand cursor is set here to match that
  	 * state before any setEnabled call.
  	 */
  	public ActionLabel() {
  	  addFocusListener(new FocusHandler());
  	  setRequestFocusEnabled(true);
  	  setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent evt) {
			  // Focus is requested on every click, even when disabled or not linking, so the
			  // dashed focus border can still appear.
			  ActionLabel.this.requestFocus();
        if(getIsEnabled() && linkingEnabled)
        	fireActionPerformed(
              new ActionEvent(ActionLabel.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
      });
    }

	/**
	 * Adds a listener that will be notified when an ActionEvent has occured
	 * @param aListener The listener to be added
	 */
	public void addActionListener(ActionListener aListener) 
   {
   	listenerList.add(ActionListener.class, aListener);
   }

  /**
   * Sets the actionCommand.<br>
   * This string will be used when the action listener is fired
   * @param command See method desc.
   */
  public void setActionCommand(String command)
  {
  	actionCommand = command;
  }

  /**
   * Returns the actionCommand
   * @return See method desc.
   */
  public String getActionCommand()
  {
  	// If no action command was set then return the label text
  	return ((actionCommand!=null) ? actionCommand : getText());
  }

	/**
	 * Removes a listener so that it will no longer be notified when an ActionEvent has occured
	 * @param aListener The listener to be removed
	 */
	public void removeActionListener(ActionListener aListener) 
   {
   	listenerList.remove(ActionListener.class, aListener);
   }

	/**
	 * Notifies all listeners that have registered for this event
	 * @param event The ActionEvent that has occured
	 */
	private void fireActionPerformed(ActionEvent event) 
   {
   	Object[] listeners = listenerList.getListenerList();
    // The listener list holds pairs of class and listener, so the loop steps by two from the last
    // pair and notifies the most recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) 
	{
     if (listeners[i] == ActionListener.class)
    	((ActionListener)listeners[i + 1]).actionPerformed(event);
    }
   }

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getToolTipText()
	 */
	public String getToolTipText()
  {
    // While disabled or not linking, no tooltip is shown, whatever text was set.
    return ((isEnabled) && linkingEnabled) ?
            super.getToolTipText() : null;
  }

	/**
	* Lets us move the tooltip if the mouse is past the bottom of the root pane.
	*/
	public Point getToolTipLocation(MouseEvent event)
  {
  	// The location is only adjusted when the mouse enters; for every other event null leaves
  	// Swing's default placement.
  	if (event.getID() == MouseEvent.MOUSE_ENTERED)
    {
    	JToolTip temptip = new JToolTip();
      temptip.setTipText(getToolTipText());

      JRootPane pane = getRootPane();
      // The height of the cursor is taken as 20 pixels; the tip is moved only if it would not fit
      // below the cursor.
      int cursor_height = 20;
      Point p_pane = pane.getLocationOnScreen();
      Point p_label = getLocationOnScreen();
      Point p_event = new Point(p_label.x +
                                event.getX(), p_label.y + event.getY());

      boolean exceedBottom = (p_event.y + cursor_height +
                              temptip.getPreferredSize().height >
                              p_pane.y + pane.getHeight());
      if (exceedBottom)
      {
      	// Here y is relative to the label. For example, a pane top of 100 on screen, a label top
      	// of 300, a pane height of 250 and a tip height of 20 give 100 - 300 + 250 - 20 = 30, the
      	// lowest y at which the tip still fits inside the pane.
      	int max_height = (p_pane.y - p_label.y + pane.getHeight()) -
                         temptip.getPreferredSize().height;
        // The tip is put above the mouse, and never lower than the bottom of the pane allows.
        int y = Math.min(max_height,	event.getY() -	temptip.getPreferredSize().height);
        int x = event.getX();
        return new Point(x,	y);
      }
      else
      {
      	return null;
      }
    }
    else
    {
    	return null;
    }
  }

	public void setEnabledIcon(Icon enabledIcon) {
    this.enabledIcon = enabledIcon;
    // Re-applying the current state makes a new icon or colour show at once if it belongs to the
    // state the label is in now.
    setEnabled(getIsEnabled());
  }

  public void setDisabledIcon(Icon disabledIcon) {
    this.disabledIcon = disabledIcon;
    setEnabled(getIsEnabled());
  }

  public Icon getEnabledIcon() {
    return enabledIcon;
  }

  public Icon getDisabledIcon() {
    return disabledIcon;
  }

  public void setEnabledForeground(Color col) {
    enabledFG = col;
    setEnabled(getIsEnabled());
  }

  public void setDisabledForeground(Color col) {
    disabledFG = col;
    setEnabled(getIsEnabled());
  }

  public Color getEnabledForeground() {
    return enabledFG;
  }

  public Color getDisabledForeground() {
    return disabledFG;
  }

  public void setEnabled(boolean enabled) 
  {
  	// The state change goes through MLSupportUtil with the current support type, and the flag,
  	// icon and cursor are updated by doEnable.
  	MLSupportUtil.setEnabled(this,supportType,enabled);
  }

	public void setLinkingEnabled(boolean linkingEnabled)
	{
		this.linkingEnabled = linkingEnabled;
		// The hand cursor is only shown when a click would really fire, that is, when linking and
		// the enabled flag are both on.
		if(linkingEnabled && isEnabled)
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    else
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public boolean isLinkingEnabled()
	{
		return linkingEnabled;
	}
  public boolean getIsEnabled(){
    return isEnabled;
  }

  public void setBorderPainted(boolean bool) {
	borderPainted = bool;
  }

  public boolean isBorderPainted() {
	return borderPainted;
  }

  // Never want the default
  public boolean isFocusable() {
    // Focus follows the Component enabled state, not the isEnabled flag used for linking.
    return isEnabled();
  }

  private void drawBrokenRect(Graphics g,int x,int y,int width,int height) {
    // Draws dashes 3 pixels long every 4 pixels along each edge, which gives the dotted focus
    // rectangle.
    for(int i=x; i<x+width; i+=4) {
      g.drawLine(i,y,i+2,y);
      g.drawLine(i,y+height-1,i+2,y+height-1);
    }
    for(int i=y; i<y+height; i+=4) {
      g.drawLine(x,i,x,i+2);
      g.drawLine(x+width-1,i,x+width-1,i+2);
    }

  }
    /**
   * Shows the dashed focus border while the label has the focus.
   */
  class FocusHandler extends FocusAdapter {
    	public void focusGained(FocusEvent evt) {
          focusPic();
    	}

    	public void focusLost(FocusEvent evt) 
		{
		  unfocusPic();
    	}
  }

  private void focusPic()
  {
  	Border border = new DashedBorder();
    // When borderPainted is false, the focus is taken without any visible border.
    setBorder(borderPainted ? border : null);
  }

  private void unfocusPic()
  {
  	setBorder(null);
  }
  private class DashedBorder extends AbstractBorder {
    public void paintBorder(Component c,Graphics g, int x, int y,
                            int width, int height) {
		  drawBrokenRect(g,x,y,width,height);
		}
  }

	public static void main(String[] args)
	{
		ActionLabel l = new ActionLabel();
		l.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
		l.setEnabled(true);  
		l.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
			}
		});
		JFrame f = new JFrame();
		f.getContentPane().add(l);
		f.setBounds(100,100,200,70);
		f.setVisible(true);
	} // main

    /* (non-Javadoc)
     * @see com.zalvaLix.version.MLSupportable#setSupport(int)
     */
    public void setSupport(int type)
    {
        this.supportType = type;
        MLSupportUtil.setSupport(this, type);
    }

    public void paint(Graphics graph)
    {
        // With support type 1 nothing is painted, so the label stays in the layout but is
        // invisible.
        if (supportType != 1)
            super.paint(graph);
    }

    public void doEnable(boolean enabled)
    {
        this.isEnabled = enabled;
        // A state with no icon of its own keeps the icon being shown now, so setting only the
        // enabled icon leaves it in place when disabled as well.
        this.setIcon(enabled ? (this.enabledIcon != null) ? this.enabledIcon : this.getIcon() : (this.disabledIcon != null) ? this.disabledIcon : this.getIcon());
        // The foreground follows the same rule: a null colour for a state keeps the current
        // foreground.
        this.setForeground(enabled ? (this.enabledFG != null) ? this.enabledFG : this.getForeground() : (this.disabledFG!=null) ? this.disabledFG : this.getForeground());
        this.setCursor((enabled && linkingEnabled) ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
} // class
