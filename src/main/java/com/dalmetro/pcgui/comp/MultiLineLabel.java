/*
 * Read-only, word-wrapping text area that acts as a label: it never takes focus, has no border,
 * and on addNotify applies the subclass's font and color, turns transparent and sets the selection
 * colors equal to the normal colors, so selected text looks unselected. setEnabled is routed
 * through MLSupportUtil with the current support type, while doEnable reaches the text area's own
 * setEnabled directly.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Cursor;

import javax.swing.JTextArea;

public abstract class MultiLineLabel extends JTextArea implements MLSupportable
{
	/**
	 * Starts at 3 until setSupport changes it, and is passed to MLSupportUtil on each enable
	 * change.
	 */
	private int supportType = 3;

	public MultiLineLabel()
	{
		this(null, 0, 0);
	}

	public MultiLineLabel(String text)
	{
		this(text, 0, 0);
	}

	public MultiLineLabel(int rows, int columns)
	{
		this(null, rows, columns);
	}

	public MultiLineLabel(String text, int rows, int columns)
	{
		super(text, rows, columns);
		setLineWrap(true);
		setRequestFocusEnabled(false);
		setWrapStyleWord(true);
		setEditable(false);
		setCursor(Cursor.getDefaultCursor());
		setBorder(null);
	}

        @Override
	public void addNotify()
	{
		super.addNotify();
		// Styling runs here rather than in the constructor, so the subclass override works on a
		// fully built object and is applied again each time addNotify runs.
		setLabelFontAndForeground();
		setOpaque(false);
		setSelectionColor(getBackground());
		setSelectedTextColor(getForeground());
	}

        @Override
	public boolean isFocusable()
	{
		return false;
	}

	public abstract void setLabelFontAndForeground();

        @Override
        public void setSupport(int supportType) {
        	this.supportType = supportType;
        	MLSupportUtil.setSupport(this,supportType);
        }
        
        @Override
        public void setEnabled(boolean enabled) {
        	MLSupportUtil.setEnabled(this,supportType,enabled);
        }

        @Override
        public void doEnable(boolean enabled) {
        	super.setEnabled(enabled);
        }
}
