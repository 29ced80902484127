/*
 * Shows a borderless Swing button with a hand cursor, styled as a hyperlink. A LinkIcon draws an
 * underline as wide as the current text. The shown text and foreground colour switch between an
 * enabled and a disabled variant whenever setEnabled runs. Each setNavigateTo... method resets the
 * inherited command, picks a MavActionCommand and stores a target in nevigateObj. initMavEvent
 * later copies that command, the inherited args, the target and the operation type into a
 * MavActionEvent.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * LinkButton is a simple component which act as a button and change its text when enabled.
 */
public class LinkButton extends DynamicButton 
{

	/**
	 * Texts that setEnabled swaps in. Each is seeded by the first setText call made while it is
	 * still null.
	 */
	private String enabledText;
	private String disabledText;

	/**
	 * Navigation target read by initMavEvent. Depending on which setter ran last, it holds a
	 * ConfigScreenModel class, a tab index, an Aid or CAid, or an address string.
	 */
	private Object nevigateObj;

	/**
	 * Constructs a new LinkButton with no text.
	 * Sets click cursor.
	 */
	public LinkButton()
	{
		// Passing null leaves both texts unset, so the first later setText seeds them.
		this(null);
	}

	/**
	 * Constructs a new LinkButton with the text button
	 * Sets click cursor.
	 */
	public LinkButton(String text)
	{
		LinkIcon icon = new LinkIcon();
		this.setText(text);
		// Text sits above the icon, centred, so the one-pixel-high LinkIcon reads as an underline.
		this.setVerticalTextPosition(SwingConstants.TOP);
		this.setHorizontalTextPosition(SwingConstants.CENTER);
		this.setMargin(new Insets(1, 0, 1, 0));
		this.setIcon(icon);
		this.setForeground(UIResources.getColorResource("ObjectArea.Link.FG"));

		this.setFont(UIResources.getFontResource("ObjectArea.Link.FONT"));
		this.setBorderPainted(false);
		this.setFocusPainted(false);
		this.setContentAreaFilled(false);
		this.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		super.setEnabledOnReadOnly(true);
		setEnabledOnWizardMode(false);
	}

    /**
     * Sets the text shown while the button is enabled.
     * @param text
     */
    public void setEnabledText(String text)
    {
        enabledText = text;
    }
    
    /**
     * Sets the text shown while the button is disabled.
     * @param text
     */
    public void setDisabledText(String text)
    {
        disabledText = text;
    }

	/**
	 * @see javax.swing.AbstractButton#setText(java.lang.String)
	 */
	public void setText(String text)
	{
		// This only fills texts that are still unset. For example, setText("Link") followed by
		// setDisabledText(...) keeps "Link" as the enabled text, and a later setText never
		// overwrites a text already chosen.
		if (enabledText == null)
			enabledText = text;
		if (disabledText == null)
			disabledText = text;
		super.setText(text);
	}

	/**
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		// If the chosen text is null, the superclass receives null and the label is cleared.
		setText(b ? enabledText : disabledText);

		// Enabled buttons use the resource link colour; disabled ones use the look-and-feel
		// disabled label colour.
		setForeground(b ? UIResources.getColorResource("ObjectArea.Link.FG") : (Color) UIManager.get("Label.disabledForeground"));
	}


	/**
	 * One pixel high and as wide as the button's current text in its font, measured at paint time,
	 * so it follows text changes.
	 */
	private class LinkIcon implements Icon
	{
			public void paintIcon(Component c, Graphics g, int x, int y) {
				Color oldColor = g.getColor();
				// The line is drawn 4 pixels above the icon's y, moving it up toward the text.
				// Disabled buttons paint it in a darkened background colour instead of the
				// foreground.
				g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
				g.drawLine(x, y-4, x + getIconWidth(), y-4);
				// Restores the graphics colour so later painting is not tinted.
				g.setColor(oldColor);
			}
			private int getFontHieght() {
				return LinkButton.this.getFontMetrics(LinkButton.this.getFont()).getHeight();
			}
		public int getIconHeight() {
			return 1;
			
		}
		public int getIconWidth() {
			// Null text is measured as an empty string, giving width 0.
			return LinkButton.this.getFontMetrics(LinkButton.this.getFont()).stringWidth(LinkButton.this.getText()!=null? LinkButton.this.getText():""); 
		}
	}

	/**
	 * @see DynamicButton#refresh()
	 */
	public void refresh()
	{
		// A null model counts as not readable and leaves enabledText unchanged. The swap happens
		// before super.refresh, so the replaced text is in place when DynamicButton refreshes.
		boolean permission = (containingConfigView.getModel()!=null? containingConfigView.getModel().isReadable():false);
		enabledText = permission? readOnlyPermissionText: enabledText;
		super.refresh();
	}
	
	
	public void setNavigateToView(Class<? extends ConfigScreenModel> reqClass){
		// Every navigate setter first resets the inherited command state, then records the command
		// kind and target; the last setter called wins.
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = reqClass;
	}
	
	public void setNavigateToPhysicalView(Class<? extends ConfigScreenModel> reqClass, String ip){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE_PHYSICAL;
		nevigateObj = reqClass;
		// The address travels in the inherited args, while the class goes in nevigateObj.
		super.setArgs(ip);
	}

	public void setNavigateToLogicalView(Integer tabIndex){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE_LOGICAL;
		nevigateObj = tabIndex;
	}

	public void setNavigateToConnectivityView(Integer tabIndex){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE_CONNECTIVITY_TAB;
		nevigateObj = tabIndex;
	}

	public void setNavigateToAid(Aid aid){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = aid;
	}

	public void setNavigateToAid(CAid aid, CommandOperationType commandOperationType){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = aid;
		// Only this overload assigns commandOperationType itself.
		this.commandOperationType = commandOperationType;
	}

	public void setNavigateToLink(String ip){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE_TO_LINK;
		nevigateObj = ip;
	}
	
	public void initMavEvent(MavActionEvent mavActionEvent)
	{
		// Copies the state left by the navigate setters, so one of them must run first for the
		// event to carry a target.
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setArgs(args);
		mavActionEvent.setObj(nevigateObj);
		mavActionEvent.setCommandOperationType(commandOperationType);
	}


/** for debug
 * ====================================================*/
    public static void main(String[] args)
    {
        // Clicking the demo button disables it, which shows "Link Button(not accessible)" in the
        // disabled colour.
        final LinkButton button = new LinkButton();
        button.setText("Link Button");
        button.setDisabledText(button.getText() + "(not accessible)");

        JFrame frame = new JFrame();
        frame.getContentPane().add(button);
        frame.setBounds(100, 100, 200, 70);
        frame.setVisible(true);

        button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                
                button.setEnabled(false);
                
            }
        });
      
     
    }

	
	/**
	 * @return the nevigateObj
	 */
	public Object getNevigateObj() {
		return nevigateObj;
	}

	
	/**
	 * @param nevigateObj the nevigateObj to set
	 */
	public void setNevigateObj(Object nevigateObj) {
		this.nevigateObj = nevigateObj;
	}	
	
}
