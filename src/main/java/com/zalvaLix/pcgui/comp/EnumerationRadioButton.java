/*
 * Radio button that carries one enumeration value, shows that value's localized string as its
 * label and takes its font and colour from UI resources. Through MLSupportable it keeps a support
 * type: painting is skipped when the type is 1, and enabling is routed through MLSupportUtil,
 * while doEnable is the path that reaches the real Swing enabled state.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * <code>EnumerationRadioButton</code> is a specific representation of {@link javax.swing.JRadioButton}
 * supporting Enumeration values.
 * It is to be used in conjuction with {@link com.zalvaLix.pcgui.comp.EnumerationButtonGroup}
 * only.
 */
public class EnumerationRadioButton extends JRadioButton implements MLSupportable {
	private ObjectEnumerationType value;
	/**
	 * Starts at 3; paint checks this value against 1 on every repaint.
	 */
	private int supportType = 3;
	
	public EnumerationRadioButton(ObjectEnumerationType value) {
		super(GlobalResources.getLocalString(value));
		this.value = value;
		initUI();
	}

	public EnumerationRadioButton() {
		initUI();
	}
	
	private void initUI() {
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		setFocusPainted(false);
	}
	
	public ObjectEnumerationType getEnumValue() {
		return value;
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

	/**
	 * The superclass setEnabled is not called here; only the colour changes directly, switching
	 * between the label resource colour and the look-and-feel disabled label colour.
	 */
	public void setEnabled(boolean b) {
		MLSupportUtil.setEnabled(this, supportType, b);
		super.setForeground(b ? UIResources.getColorResource("Dialog.PlainLabel.FG") :
			(Color)UIManager.get("Label.disabledForeground"));
	}

	public void doEnable(boolean b) {
		super.setEnabled(b);
	}
}
