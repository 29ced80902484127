/*
 * Provides a bold dialog label whose font and color come from UIResources. An integer support
 * level, default 3, decides whether the label paints at all. That level also routes enabling
 * through MLSupportUtil, while doEnable reaches Swing's own setEnabled directly.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class DialogBoldLabel extends JLabel implements MLSupportable {
	private int supportType = 3;
	
	public DialogBoldLabel(String text) {
		super(text);
		setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	}
	
	public DialogBoldLabel() {
		this(null);
	}

	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	public void paint(Graphics graph) {
		// support type 1 hides the label
		if (supportType != 1) {
			super.paint(graph);
		} 
	}

	/**
	 * Null or empty text becomes a single space, so the label keeps a text height in layouts
	 * instead of collapsing.
	 */
	public void setText(String text) {
		if ((text == null) || (text.length() == 0)) {
			super.setText(" ");
		} else {
			super.setText(text);
		}
	}

	/**
	 * Swing's enabled state is not set here. Only MLSupportUtil and the foreground change,
	 * choosing either the resource color or the look-and-feel disabled color.
	 */
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType, enabled);
		super.setForeground(enabled ? UIResources.getColorResource("Dialog.BoldLabel.FG") : (Color)UIManager.get("Label.disabledForeground"));
	}

	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
	
	public int getSupport() {
		return supportType;
	}
	
}
