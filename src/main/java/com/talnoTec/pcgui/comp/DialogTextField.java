package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field used in dialogs - such text field is not used for editing huge text.
 * 
 * It is enabled and editable
 */
public class DialogTextField extends JTextField implements MLSupportable{

	/** Used by Java for serialization of object */
	private static final long serialVersionUID = -3164460948251724393L;
	/** Current support status for the dialog component. */
	private int supportType = 3;

	/**
	 * Constructs new instance of a text field
	 * @param tl1 true to accept TL1 language strings only
	 */
	public DialogTextField(boolean tl1)
	{
		// Chooses the document before the private constructor runs, since JTextField takes its
		// model only at construction here.
		this(tl1 ? new TL1StringDocument() : new PlainDocument());
	}

	/**
	 * Constructs new instance of a text field that accepts TL1 language string
	 */
	public DialogTextField()
	{
		this(new TL1StringDocument());
	}
	/**
	 * Constructs new instance of a text field
	 * @param doc given document of text
	 */
	private DialogTextField(Document doc)
	{
		// Empty initial text and 15 columns; the fixed preferred size set next decides the actual
		// layout width.
		super(doc, "", 15);
		setPreferredSize();
		// Both sizes are 60 by 21, so layouts that honour the minimum cannot shrink the field
		// below that.
		setMinimumSize();
	}
	

	/**
	 * It moves the cursor to the start position if the str is empty.
	 * @param str A string text to set
	 */
	@Override
	public void setText(String str)
	{
		// A null string skips the caret move and is passed on unchanged to the superclass.
		if (str != null && str.length() == 0)
		{
			this.setCaretPosition(0);
		}
		super.setText(str);
	}
	
	
	/**
	 * @see com.talnoTec.version.MLSupportable#setSupport(int)
	 */
	@Override
	public void setSupport(int supportType)
	{
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}

	/**
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g)
	{
		if (supportType != 1)
			super.paint(g);
		else // support type 1: fill with the window background
		{
			// With support type 1 the field is painted as a solid block of the window background,
			// hiding text and border.
			g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
			g.fillRect(0, 0, getSize().width, getSize().height);

		}
	}
	@Override
	public void setEnabled(boolean enabled)
	{
		// The enabled state is routed through MLSupportUtil with the current support type;
		// doEnable is the hook that really changes it.
		MLSupportUtil.setEnabled(this,supportType,enabled);
		// Background is set on every call: white when enabled, the dialog text field colour
		// otherwise.
		super.setBackground(enabled ? Color.white : UIResources.getColorResource("Dialog.TextField.BG"));
	}
	
	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void doEnable(boolean enabled)
	{
		// Bypasses the overriding setEnabled so MLSupportUtil can change the state without
		// recursing.
		super.setEnabled(enabled);
	}
	
	public void setPreferredSize()
	{
		this.setPreferredSize(new Dimension(60,21));
	}
	
	public void setMinimumSize()
	{
		this.setMinimumSize(new Dimension(60,21));
	}

	/**
	 * @param min A min value
	 * @param max A max value
	 * @return True if the value is not between min and max inc., false otherwise.
	 */
	public boolean isInvalidRange(int min, int max)
	{
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, so callers
		// must handle that case themselves.
		int inval = Integer.parseInt(this.getText());
		// Bounds are inclusive: with min 1 and max 10, 1 and 10 are valid and 0 or 11 are invalid.
		return !(inval >= min && inval <= max);
	}

	/**
	 * @param min A min value
	 * @param max A max value
	 * @return True if the length is not between min and max inc., false otherwise
	 */
	public boolean isLengthInvalid(int min, int max)
	{
		// Counts characters, not bytes; with min 1 and max 8, "" and a nine-character text are
		// both invalid.
		int length = this.getText().length();
		return !(length >= min && length <= max);
	}
}
