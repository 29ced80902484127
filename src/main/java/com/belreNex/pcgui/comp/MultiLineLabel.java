package com.belreNex.pcgui.comp;

import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Cursor;

import javax.swing.JTextArea;

/**
 * MultiLineLabel is a JTextArea but works like a JLabel without focus and editable.
 *
 */
public abstract class MultiLineLabel extends JTextArea implements MLSupportable{
	
	// initial support type, until setSupport is called
	private int supportType = 3;

	public MultiLineLabel() {
		this(null,0,0);
	}

	public MultiLineLabel(String text) {
		this(text,0,0);
	}

	public MultiLineLabel(int rows, int columns) {
		this(null,rows,columns);
	}

	/**
	 * Read-only, non-focusable, word-wrapped and borderless, so the text area looks like a label.
	 */
	public MultiLineLabel(String text, int rows, int columns) {
		super(text,rows,columns);
		this.setLineWrap(true);
		this.setRequestFocusEnabled(false);
		this.setWrapStyleWord(true);
		this.setEditable(false);
		this.setCursor(Cursor.getDefaultCursor());
		this.setBorder(null);
	}

	/**
	 * Notifies this component that it now has a parent component.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		// The subclass font and color are applied once there is a parent, so they override
		// constructor-time settings.
		setLabelFontAndForeground();
		setOpaque(false);
		
		// Selection colors equal the normal colors, so selected text looks the same as unselected
		// text.
		setSelectionColor(this.getBackground());
		setSelectedTextColor(this.getForeground());

	}

	/**
	 * Returns false to indicate that the <code>JTextArea</code> can never have the focus.
	 */
	@Override
	public boolean isFocusable() {
		return false;
	}

	/**
	 * set the label font and foreground color.
	 */
	public abstract void setLabelFontAndForeground();
	
	/* (non-Javadoc)
	 * @see com.belreNex.version.MLSupportable#setSupport(int)
	 */
	public void setSupport(int supportType){
		// The stored type is used later by setEnabled to decide through MLSupportUtil whether
		// enabling is allowed.
		this.supportType=supportType;
		MLSupportUtil.setSupport(this,supportType);
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.version.MLSupportable#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean b) {
		// Enabling goes through MLSupportUtil, which may call doEnable for the real state change.
		MLSupportUtil.setEnabled(this,supportType,b);
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.version.MLSupportable#doEnable(boolean)
	 */
	@Override
	public void doEnable(boolean b) {
		super.setEnabled(b);
	}
}
