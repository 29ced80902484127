/*
 * A label for field names that styles itself when added to a container: bold under the nearest
 * GroupPanel ancestor, plain under a SubGroupPanel. Empty or null text is replaced by a single
 * space. setEnabled routes through MLSupportUtil with the current supportType, while doEnable
 * changes only the colour when a disabled colour exists. When supportType is 1, paint draws
 * nothing.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class FieldLabel extends JLabel implements MLSupportable{

	/**
	 * Per label and replaceable through setDisabledForeground; the static fonts and colours are
	 * shared by every label and loaded once with the class.
	 */
	private Color disabledColor = UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG");
	private static Font boldfont = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
	private static Color boldcolor = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
	private static Color plaincolor = UIResources.getColorResource("ObjectArea.FieldLabelPlain.FG");
	private static Font plainfont = UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT");
	private boolean isBold;
	/**
	 * Tracks doEnable's last argument rather than Swing's enabled flag; setFontByParent uses it to
	 * pick the colour.
	 */
	private boolean isEnabled = true;
	private int supportType = 3;
	
	public FieldLabel() {
		try {
			jbInit();
		}
		catch(Exception e) {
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
	
	public void setText(String text){
		// A single space keeps the label reserving a line of text instead of collapsing.
		if(text == null || text.length() == 0){
			super.setText(" ");
		}else{
			super.setText(text);
		}
	}
	
	public void setDisabledForeground(Color col){
		this.disabledColor = col;
	}
	
	public void setEnabled(boolean enabled){
		MLSupportUtil.setEnabled(this, supportType, enabled);
		// When enabled, this uses the bold colour whatever the current style; doEnable picks bold
		// or plain by isBold.
		super.setForeground(enabled? boldcolor:disabledColor);
	}

	public void addNotify() {
		// Styling runs before super.addNotify, once getParent is already set.
		setFontByParent(this,getParent());
		super.addNotify();
	}

	// picks bold or plain styling from the nearest GroupPanel or SubGroupPanel ancestor
	private static void setFontByParent(FieldLabel label,Container parent){
		// The nearest matching ancestor wins, so a SubGroupPanel inside a GroupPanel gives plain
		// styling. With neither ancestor, the bold styling from jbInit stays.
		if(parent==null){
			return;
		}else if(parent instanceof GroupPanel){
			label.setFont(boldfont);
			label.setForeground(label.isEnabled ? boldcolor:label.disabledColor);
			label.isBold = true;
		}else if(parent instanceof SubGroupPanel){
			label.setFont(plainfont);
			label.setForeground(label.isEnabled ? plaincolor:label.disabledColor);
			label.isBold = false;
		}else{
			setFontByParent(label,parent.getParent());
		}
	}

	/**
	 * Implements MLSupportable interface
	 */
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	/**
	 * Overrides Component method
	 */
	public void paint(Graphics graph) {
		if(supportType == 1){
			return;
		}
		super.paint(graph);
	}

	public void doEnable(boolean enabled) {
		this.isEnabled = enabled;
		// With a disabled colour, only the foreground changes and Swing's enabled flag is left as
		// it was. With a null disabled colour, it falls back to Swing's own enable.
		if(disabledColor != null){
			setForeground(enabled? (isBold? boldcolor:plaincolor) :this.disabledColor);
		}else{
			super.setEnabled(enabled);
		}
	}
}
