/*
 * Gives a borderless button that looks like a hyperlink: an underline icon sits below the text and
 * the colour tracks the enabled state. setText fills the enabled and disabled texts only while
 * they are unset, and setEnabled later swaps between them, so setEnabledText or setDisabledText
 * must be called before setText to keep custom strings. The setNavigateTo methods each reset the
 * inherited command and then store a navigation command and target. initMavEvent copies that
 * command and target, plus the args and operation type, into an outgoing MavActionEvent.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;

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
 * LinkButton acts like a button drawn in link colour with an underline. You can use this in the case 
 * when a button cannot be used. For example a Labels.
 */
@SuppressWarnings("serial")
public class LinkButton extends DynamicButton {

	private String enabledText;
	private String disabledText;
	
	/**
	 * Target handed to the event by initMavEvent. It is a model class, tab index, Aid, CAid or
	 * interface name, depending on which setNavigateTo method ran last.
	 */
	private Object nevigateObj;
 

	public LinkButton() {
		// Passing null leaves both stored texts null, so the first non-null setText fills them.
		this(null);
	}

	public LinkButton(String text) {
		Icon linkIcon = new LinkIcon();
		setText(text);
		// Text above and centred over the icon puts the one-pixel LinkIcon line just under the
		// text, which forms the underline.
		setVerticalTextPosition(SwingConstants.TOP);
		setHorizontalTextPosition(SwingConstants.CENTER);

		setMargin(new Insets(1, 0, 1, 0));
		setIcon(linkIcon);
		setForeground(UIResources.getColorResource("ObjectArea.Link.FG"));//$NON-NLS-1$
		setFont(UIResources.getFontResource("ObjectArea.Link.FONT"));//$NON-NLS-1$
		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		super.setEnabledOnReadOnly(true);
		setEnabledOnWizardMode(false);
	}

	/**
	 * Set the enabled text for linkbutton.
	 * @param text String to display.
	 */
	public void setEnabledText(String text) {
		enabledText = text;
	}

	/**
	 * Set the disabled text for linkbutton.
	 * @param text String to display.
	 */
	public void setDisabledText(String text) {
		disabledText = text;
	}

	/*
	 * @see javax.swing.AbstractButton#setText(String)
	 */
	@Override
	public void setText(String text) {
		// Only the first text fills an unset slot. For example, setText("A") followed by
		// setText("B") keeps "A" as the enabled and disabled text while showing "B".
		if(enabledText == null)
			enabledText = text;
		if(disabledText == null)
			disabledText = text;
		super.setText(text);
	}

	/*
	 * @see javax.swing.AbstractButton#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// If the chosen text is null, it goes through setText, which then fills whichever slot is
		// still null with it.
		setText(b ? enabledText : disabledText);
		setForeground(b ? UIResources.getColorResource("ObjectArea.Link.FG"): //$NON-NLS-1$
			(Color)UIManager.get("Label.disabledForeground"));	//$NON-NLS-1$
	}
	
	private class LinkIcon implements Icon {

		public LinkIcon() {
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			// Enabled draws in the link foreground. Disabled uses a darker background colour, so
			// the line stays visible but muted.
			g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground()
					.darker());
			// Drawn 4 pixels above the icon's origin so that it sits close under the text
			// baseline.
			g.drawLine(x, y -4, x + getIconWidth(), y - 4);
			g.setColor(oldColor);
		}

		/*
		 * @see javax.swing.Icon#getIconHeight()
		 */
		public int getIconHeight() {
			return 1;
		}

		/*
		 * @see javax.swing.Icon#getIconWidth()
		 */
		public int getIconWidth() {
			// Width tracks the current text in the current font, so the underline grows and
			// shrinks with setText and setFont. Null text gives width 0.
			return LinkButton.this.getFontMetrics(LinkButton.this.getFont())
					.stringWidth(
							LinkButton.this.getText() != null ? LinkButton.this.getText() : ""); //$NON-NLS-1$
		}

	}

	@Override
	public void refresh(){
		// A null model counts as not readable, so the enabled text stays as it is.
		boolean isReadable = this.containingConfigView.getModel()!=null?this.containingConfigView.getModel().isReadable():false;
		// This overwrites the field itself, so once the model reports readable, later
		// setEnabled(true) calls show readOnlyPermissionText.
		this.enabledText = isReadable?this.readOnlyPermissionText:this.enabledText;
		super.refresh();
	}
	
	public void setNavigateToView(Class<? extends ConfigScreenModel> reqClass){
		
		// Clears the inherited command state first so that args or operation type from an earlier
		// target do not leak into this one.
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = reqClass;
	}

	public void setNavigateToPhysicalView(Class<? extends ConfigScreenModel> reqClass,String ip){
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE_PHYSICAL;
		nevigateObj = reqClass;
		// Only the physical-view target carries an argument, the address string, which reaches the
		// event through args.
		this.setArgs(ip);
	}

	public void setNavigateToLogicalView(Integer tabIndex){
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE_LOGICAL;
		nevigateObj = tabIndex;
	}

	public void setNavigateToConnectivityView(Integer tabIndex){
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE_CONNECTIVITY_TAB;
		nevigateObj = tabIndex;
	}
	
	public void setNavigateToAid(Aid aid){
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = aid;
	}
	
	public void setNavigateToAid(CAid aid, CommandOperationType commandOperationType) {
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = aid;
		// Only this overload records an operation type. The other setters rely on
		// resetCurrentCommand for it.
		this.commandOperationType = commandOperationType;
	}
	
	public void setNavigateToLink(String interfaceName){
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.NAVIGATE_TO_LINK;
		nevigateObj = interfaceName;
	}
	
	@Override
	public void initMavEvent(MavActionEvent mavActionEvent) {
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setArgs(args);
		mavActionEvent.setObj(nevigateObj);
		mavActionEvent.setCommandOperationType(commandOperationType);
	}

	
	/**
	 * Small demo showing the link button, which disables itself when clicked.
     */
    public static void main (String args[]) {
        final LinkButton button = new LinkButton ();
        button.setText("Link Button");
        // setText has already filled both slots with "Link Button", so this only replaces the
        // disabled one, giving "Link Button(not accessible)".
        button.setDisabledText(button.getText()+"(not accessible)");
        JFrame frame = new JFrame ();
        frame.getContentPane().add (button);
        frame.setBounds (100, 100, 200, 70);
        frame.setVisible (true);
        button.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Disabling swaps the text to the disabled string and greys both the text and the
				// underline.
				button.setEnabled(false);
				
			}});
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
