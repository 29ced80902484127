/*
 * A non-editable, non-focusable, word-wrapping text area used as a label, whose subclasses supply
 * the font and foreground that are applied once it is added to a displayable parent.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Cursor;

import javax.swing.JTextArea;

public abstract class MultiLineLabel extends JTextArea implements MLSupportable {

	private int supportType = 3;
	
	public MultiLineLabel() {
		this(null,0,0);
	}

	public MultiLineLabel(final String text) {
		this(text,0,0);
	}

	public MultiLineLabel(final int rows, final int columns) {
		this(null, rows, columns);
	}

	public MultiLineLabel(final String text, final int rows, final int columns) {
		super(text, rows, columns);
		setLineWrap(true);
		setRequestFocusEnabled(false);
		setWrapStyleWord(true);  
		setEditable(false);
		setCursor(Cursor.getDefaultCursor());
		setBorder(null);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Font and foreground are applied here rather than in the constructor, so each time the
		// label joins a displayable hierarchy it takes the values the subclass supplies.
		setLabelFontAndForeground();
		setOpaque(false);
		// Selection colors match the normal colors, so selecting text shows no highlight.
		setSelectionColor(getBackground());
		setSelectedTextColor(getForeground());
	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	public abstract void setLabelFontAndForeground();

	@Override
	public void setSupport(final int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);	
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Enabling goes through MLSupportUtil with the stored support type rather than to Swing
		// directly, and doEnable is the plain Swing setter.
		MLSupportUtil.setEnabled(this,supportType, enabled);
	}
	
	@Override
	public void doEnable(final boolean enabled) {
		super.setEnabled(enabled);
	}
}
