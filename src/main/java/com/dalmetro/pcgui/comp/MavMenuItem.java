/*
 * Menu item using the menu bar font and colors from UIResources, with an optional action command
 * name.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

import java.awt.Color;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MavMenuItem extends JMenuItem
{
	private String actionName;
	
	public MavMenuItem(String text, String actionName)
	{
		super(text);
		this.actionName = actionName;
		initialize();
	}

	public MavMenuItem(String text)
	{
		super(text);
		initialize();
	}

	private void initialize()
	{
		// With no actionName the action command is left unset, so JMenuItem reports the item text
		// as its command.
		if (actionName != null)
		{
			setActionCommand(actionName);
		}
		setBackground(UIResources.getColorResource("MenuBar.BG"));
		setForeground(UIResources.getColorResource("MenuBar.FG"));
		setFont(UIResources.getFontResource("MenuBar.FONT"));
	}
	
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		// Disabled items use the look-and-feel disabled label color, and enabled ones return to
		// the menu bar color.
		setForeground(enable ? UIResources.getColorResource("MenuBar.FG") : (Color) UIManager.get("Label.disabledForeground"));
	}

}
