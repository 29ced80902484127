/*
 * Label for form fields whose font and colour follow its container: bold inside a GroupPanel and
 * plain inside a SubGroupPanel, resolved when the label is added to a displayed hierarchy.
 * Enabling goes through MLSupportUtil with the current support type, and doEnable applies it by
 * changing the foreground to a disabled colour, or by the Swing enabled state when no such colour
 * is set.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class FieldLabel extends JLabel implements MLSupportable {
	private Color disabledColor = UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG");
	/**
	 * Fonts and colours are read from UI resources once, when the class is loaded, and are shared
	 * by all labels.
	 */
	private static Font boldfont = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
	private static Color boldcolor = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
	
	private static Color plaincolor = UIResources.getColorResource("ObjectArea.FieldLabelPlain.FG");
	private static Font plainfont = UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT");
	
	private boolean isBold;
	private boolean isEnabled = true;
	private int supportType = 3;
	
	public FieldLabel() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public FieldLabel(String text) {
		this();
		setText(text);
	}
	
	private void jbInit() throws Exception {
		setFont(boldfont);
		setForeground(boldcolor);
		isBold = true;
		setOpaque(false);
	}
	
	public void setText(String text) {
		// Null or empty text is stored as a single space, so getText never returns an empty
		// string.
		if(text == null || text.length() == 0) {
			super.setText(" ");
		} else
			super.setText(text);
	}
	
	public void setDisabledForeground(Color col) {
		disabledColor = col;
	}
	
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}
	
	public void addNotify() {
		// The style is chosen before super.addNotify, from the nearest GroupPanel or SubGroupPanel
		// ancestor; with neither, the label keeps its current style, bold by default from jbInit.
		setFontByParent(this, getParent());
		super.addNotify();
	}
	
	private static void setFontByParent(FieldLabel label, Container parent) {
		if (parent == null)
			return;
		if (parent instanceof GroupPanel) {
			label.setFont(boldfont);
			label.setForeground(label.isEnabled ? boldcolor : label.disabledColor);
			label.isBold = true;
		}
		else if (parent instanceof SubGroupPanel) {
			label.setFont(plainfont);
			label.setForeground(label.isEnabled ? plaincolor : label.disabledColor);
			label.isBold = false;
		}
		else
			setFontByParent(label, parent.getParent());
	}
	
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	
	public void paint(Graphics graph) {
		if(supportType == 1)
			return;
		super.paint(graph);
	}
	
	public void doEnable(boolean enabled) {
		isEnabled = enabled;
		if (disabledColor != null) {
			// With a disabled colour set, the label stays enabled in Swing terms and only its
			// colour shows the state, using isBold to pick the matching enabled colour.
			setForeground(enabled ? (isBold ? boldcolor : plaincolor) : disabledColor);
		}
		else
			super.setEnabled(enabled);
	}
}
