/*
 * Makes a JLabel act as a clickable link. A mouse click takes focus and, when the label is enabled
 * and linking is on, fires an ActionEvent through MavActionEventUtil that carries
 * getActionCommand(). The enabled state lives in the isEnabled field, which only doEnable writes;
 * doEnable swaps in the enabled or disabled icon and foreground and picks a hand or default
 * cursor, while setEnabled passes the request to MLSupportUtil together with supportType. Instead
 * of a plain string command, the label can carry a navigation command aimed at a view class or an
 * Aid, plus arguments, and initMavEvent copies these into a MavActionEvent.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.util.MavActionEventUtil;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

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

public class ActionLabel extends JLabel implements MLSupportable, IMavActionEventListener
{
	/**
	 * A null enabled or disabled icon, or foreground colour, makes doEnable keep whatever icon or
	 * colour the label already shows.
	 */
	private Icon enabledIcon;
	private Icon disabledIcon;
	private Color enabledFG;
    private Color disabledFG;
    private boolean borderPainted = false;
    /**
     * This flag is separate from Component's own enabled flag. Click handling, the tooltip, the
     * cursor and getIsEnabled read it, and only doEnable writes it.
     */
    private boolean isEnabled = true;
    private String actionCommand;
	private boolean linkingEnabled = true;
	private MavActionCommand mavActionCommand;
	protected CommandOperationType commandOperationType;
    /**
     * Holds either a ConfigScreenModel subclass or an Aid, depending on which navigate setter ran
     * last. It is null after resetCurrentCommand.
     */
    private Object nevigateObj;
    protected String[] args;
    /**
     * Passed to MLSupportUtil on every setEnabled call. The value 1 also makes paint draw nothing.
     */
    private int supportType = 3;
    public ActionLabel()
    {
        addFocusListener(new FocusHandler());
        setRequestFocusEnabled(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                // Focus is requested before the enabled check, so a click on a disabled label can
                // still take focus and show the dashed border when the component accepts focus.
                requestFocus();
                if(getIsEnabled())
                {
                    // An event fires only when both getIsEnabled() and linkingEnabled are true;
                    // otherwise the click just moves focus.
                    if(linkingEnabled)
                        ActionLabel.this.fireActionPerformed(new ActionEvent(ActionLabel.this, ActionEvent.ACTION_PERFORMED, ActionLabel.this.getActionCommand()));
                    
                    
                }
               
            }
        });

    }

    /**
     * Listeners go into the inherited listenerList under ActionListener.class, and
     * removeActionListener takes them out of the same list.
     */
    public void addActionListener(ActionListener aListener) {
        listenerList.add(ActionListener.class, aListener);
    }

    public void setActionCommand(String command)
    {
    	// Setting a string command first clears any navigation command, navigation target and
    	// args, so only one kind of action stays configured.
    	resetCurrentCommand();
        actionCommand = command;
    }

    public String getActionCommand()
    {
        // With no explicit command, the label's current text serves as the command string.
        return (actionCommand != null ?actionCommand : this.getText());
    }

    public void removeActionListener(ActionListener aListener) {
            listenerList.remove(ActionListener.class, aListener);
    }

    private void fireActionPerformed(ActionEvent event) {
    	MavActionEventUtil.fireActionPerformed(this,event);
    }
    
	public String getToolTipText()
    {
        // Returning null shows no tooltip at all while the label is disabled or linking is off.
        return (isEnabled && linkingEnabled ? super.getToolTipText(): null);
	    
    }
    
	public Point getToolTipLocation(MouseEvent event) 
	{
	    // The position is adjusted only on MOUSE_ENTERED; every other event returns null, and
	    // Swing then uses its default placement.
	    if(event.getID() == MouseEvent.MOUSE_ENTERED )
	    {
		    // This tooltip is never shown; it exists only to measure the preferred height of a tip
		    // with the current text.
		    JToolTip temptip = new JToolTip();
			temptip.setTipText(getToolTipText()); 
			JRootPane pane = getRootPane();
							
			// Allows 20 pixels below the pointer for the cursor itself when testing whether the
			// tip fits.
			int cursor_height = 20;
			boolean exceedBottom = false;
							
			Point p_pane = pane.getLocationOnScreen();
			Point p_label = ActionLabel.this.getLocationOnScreen();
			Point p_event = new Point(p_label.x + event.getX(), p_label.y + event.getY());
			
			// For example, a pane at screen y 0 with height 500, a label at screen y 480, a
			// pointer at y 10 in the label and a tip 30 high give 490 + 20 + 30 = 540 > 500, so
			// the tip must move.
			exceedBottom = (p_event.y + cursor_height + temptip.getPreferredSize().height > p_pane.y + pane.getHeight());
			if(exceedBottom)
			{
			    // max_height is the label-relative y at which the tip's bottom meets the pane's
			    // bottom edge. In the example it is 0 - 480 + 500 - 30 = -10; y = min(-10, 10 -
			    // 30) = -20, so the tip ends right at the pointer.
			    int max_height = p_pane.y - p_label.y 
			                     + pane.getHeight() - temptip.getPreferredSize().height;
			    int y = Math.min(max_height, event.getY() - temptip.getPreferredSize().height);
			    int x = event.getX();
			    return new Point(x, y);
			}
		}
		
	    return null;
	}
	
	
	public void setEnabledIcon(Icon enabledIcon)
	{
		this.enabledIcon = enabledIcon;
		// Passes the current state back through setEnabled so the new icon can take effect now
		// rather than at the next enable change. The three setters below do the same.
		setEnabled(getIsEnabled());
	}
	
	public void setDisabledIcon(Icon disabledIcon)
	{
		this.disabledIcon = disabledIcon;
		setEnabled(getIsEnabled());
	}
	
	public Icon getEnabledIcon()
	{
		return enabledIcon;
	}
	
	public Icon getDisabledIcon()
	{
		return disabledIcon;
	}
	
	public void setEnabledForeground(Color col)
	{
		this.enabledFG = col;
		setEnabled(getIsEnabled());
	}
	
    public void setDisabledForeground(Color col)
    {
        this.disabledFG = col;
        setEnabled(getIsEnabled());
    }
    
    public Color getEnabledForeground()
    {
        return enabledFG;
    }
    
    public Color getDisabledForeground()
    {
        return disabledFG;
    }
    
    /**
     * The request goes through MLSupportUtil with supportType; nothing here writes the isEnabled
     * field.
     */
    public void setEnabled(boolean enabled)
    {
    	MLSupportUtil.setEnabled(this,supportType,enabled);
    }
    
    
    /**
     * The cursor changes at once and shows the hand only when the label is also enabled. The
     * tooltip follows through getToolTipText.
     */
    public void setLinkingEnabled(boolean linkingEnabled)
    {
    	this.linkingEnabled = linkingEnabled;
		if(linkingEnabled && isEnabled)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else
		{
	        	this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
    }
    
	public boolean isLinkingEnabled()
	{
		return linkingEnabled;
	}
    
    public boolean getIsEnabled()
    {
        return isEnabled;
    }

    public void setBorderPainted(boolean bool)
    {
        borderPainted  = bool;
    }
    
    public boolean isBorderPainted()
    {
        return borderPainted;
    }

    /**
     * Uses Component.isEnabled(), not the isEnabled field behind getIsEnabled.
     */
    public boolean isFocusable()
    {
        return this.isEnabled();
    }

    
    // <-- for DashedBorder
    
    private void drawBrokenRect(Graphics g, int x0, int y0, int width, int height)
    {
        // Draws 3-pixel dashes every 4 pixels along all four edges, with the bottom and right
        // edges at y1 - 1 and x1 - 1. For example, x0 = 0 and width 10 start dashes at x 0, 4 and
        // 8.
        int x1 = x0 + width;
        int y1 = y0 + height;

        for (int i = x0; i < x1; i += 4)
        {
            g.drawLine(i, y0, i + 2, y0);
            g.drawLine(i, y1 - 1, i + 2, y1 - 1);
        }
        for (int i = y0; i < y1; i += 4)
        {
            g.drawLine(x0, i, x0, i + 2);
            g.drawLine(x1 - 1, i, x1 - 1, i + 2);
        }
    }
    
	
	class FocusHandler extends FocusAdapter
	{
		public void focusGained(FocusEvent evt)
		{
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

        // A fresh dashed border appears on focus only when setBorderPainted(true) was called;
        // otherwise the border is cleared.
        this.setBorder(borderPainted ? border : null);
	}

	private void unfocusPic()
	{
        // Removes whatever border the label has, not only the dashed one.
        this.setBorder(null);
	}
    
    private class DashedBorder extends AbstractBorder
    {
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            drawBrokenRect(g, x, y, width, height);
        }
    }

	/**
	 * @see com.talnoTec.version.MLSupportable#setSupport(int)
	 */
	public void setSupport(int supportType)
	{
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}
	
	public void paint(Graphics graph)
	{
		// With supportType 1 the label draws nothing but keeps its place in the layout.
		if(supportType != 1)
		{
			super.paint(graph);
		}
	}
	
	/**
	 * @see com.talnoTec.version.MLSupportable#doEnable(boolean)
	 */
	public void doEnable(boolean enabled)
	{
		isEnabled = enabled;
		// A missing icon or colour for the target state leaves the current one in place instead of
		// clearing it.
		setIcon(enabled?(enabledIcon!=null?enabledIcon:getIcon()):(disabledIcon!=null?disabledIcon:getIcon()));
		setForeground(enabled?(enabledFG!=null?enabledFG:getForeground()):(disabledFG!=null?disabledFG:getForeground()));
    	setCursor(enabled && linkingEnabled?Cursor.getPredefinedCursor(Cursor.HAND_CURSOR):Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
    /**
     * Shows one label in a small frame, with an empty listener, for manual checking.
     */
    public static void main(String[] args)
    {
        ActionLabel l = new ActionLabel();
		l.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
		l.setEnabled(true); 		
		l.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e)   			
			{
				 
			}
		});
		
		
		JFrame f = new JFrame();
		f.getContentPane().add(l);
		f.setBounds(100,100,200,70);
		f.setVisible(true);
    }
    
	public MavActionCommand getMavActionCommand()
	{
		return mavActionCommand;
	}

	/**
	 * @param mavActionCommand the mavActionCommand to set
	 */
	public void setMavActionCommand(MavActionCommand mavActionCommand)
	{
		this.mavActionCommand = mavActionCommand;
	}

	
	/**
	 * Called by setActionCommand and both navigate setters, so each of them replaces the whole
	 * previous command.
	 */
	protected void resetCurrentCommand()
	{
		this.actionCommand = null;
		this.mavActionCommand = null;
		this.args =  null;
		this.nevigateObj = null;
	}
	
	public void setNavigateToView(Class<? extends ConfigScreenModel> reqClass)
	{
		// Because the reset clears args, setArgs has to be called after a navigate setter, not
		// before it.
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE;
		this.nevigateObj = reqClass;		
	}
	
	public void setNavigateToAid(Aid aid)
	{
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE;
		this.nevigateObj = aid;		
	}
	

	/**
	 * @return the args
	 */
	public String[] getArgs()
	{
		return args;
	}

	/**
	 * @param args the args to set
	 */
	public void setArgs(String[] args)
	{
		this.args = args;
	}

	/**
	 * Copies the navigation command, target, args and commandOperationType into the event.
	 * commandOperationType is not assigned anywhere in this class.
	 */
	public void initMavEvent(MavActionEvent mavActionEvent)
	{
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setObj(nevigateObj);
		mavActionEvent.setArgs(args);
		mavActionEvent.setCommandOperationType(commandOperationType);
		
	}
	
}
