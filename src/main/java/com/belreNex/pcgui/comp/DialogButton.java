/*
 * Provides a dialog button styled from UIResources, with a compact margin and a capped height.
 * Like the bold label, it carries a support level, default 3, that can suppress painting. That
 * level also routes setEnabled through MLSupportUtil. All five constructors funnel into
 * initialize, so every instance gets the same look whatever it starts with, whether an Action,
 * text, an icon, or both.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class DialogButton extends JButton implements MLSupportable{
  private int supportType = 3;
  
	public DialogButton(Action act) {
		super(act);
		initialize();
	}
	public DialogButton(String text) {
		super(text);
		initialize();
	}
	public DialogButton(Icon icon) {
		super(icon);
		initialize();
	}
	public DialogButton(String text, Icon icon) {
		super(text, icon);
		initialize();
	}
	public DialogButton() {
		initialize();
	}
	
	
	private void initialize() {
		// A height cap of 19 stops layouts such as BoxLayout from stretching the button
		// vertically. A width of 9999 leaves horizontal growth effectively free.
		this.setMaximumSize(new Dimension(9999,19));
		this.setFocusPainted(false);
		this.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
		this.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
		this.setFont(UIResources.getFontResource("Dialog.Button.FONT"));
		setMargin(new Insets(1,14,1,14));
	}

	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	public void paint(Graphics graph) {
		// support type 1 hides the button
		if (supportType != 1) {
			super.paint(graph);
		}
	}

	/**
	 * The override never calls Swing's setEnabled. Callers wanting the plain Swing behaviour use
	 * doEnable.
	 */
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType, enabled);
	}

	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);			
	}
}
