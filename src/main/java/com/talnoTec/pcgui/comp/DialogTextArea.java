package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text area used in dialogs - such text area is not used for editing huge text.
 * 
 * It is enabled and editable
 */
public class DialogTextArea extends JTextArea implements MLSupportable {

	/** Used by Java for serialization of object */
	private static final long serialVersionUID = 3986086670828890907L;
	/** Current support status for the dialog component. */
	private int supportType = 3;
	/**
	 * Document supplied by the second constructor; null means the default model builds a
	 * TL1StringDocument.
	 */
	private PlainDocument document = null;

	/** Constructs new instance of a text area */
	public DialogTextArea()
	{
		super();
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setBackground(Color.white);
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public DialogTextArea(PlainDocument doc)
	{
		// this() runs first and super() calls createDefaultModel while document is still null, so
		// a TL1StringDocument is built and then replaced here by setDocument.
		this();
		this.document = doc;
		setDocument(doc);
	}
	
	/** @see javax.swing.text.JTextComponent#createDefaultModel() */
	@Override
	protected Document createDefaultModel()
	{
		// Also reached from setDocument paths only after construction; during the JTextArea
		// constructor this field is always still null.
		if (document != null)
			return document;
		else
			return new TL1StringDocument();
	}
	
	/** It moves the cursor to the start position if the str is empty.
	 *  @param str A string text to set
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
		// support type 1: component is not painted
		if (supportType != 1)
			super.paint(g);
	}

	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// The enabled state is routed through MLSupportUtil with the current support type instead
		// of set directly; doEnable is the hook that really changes it.
		MLSupportUtil.setEnabled(this,supportType,enabled);
		// Background is set on every call, even when MLSupportUtil leaves the enabled state
		// unchanged: white when enabled, the dialog text field colour otherwise.
		super.setBackground(enabled ? Color.white : UIResources.getColorResource("Dialog.TextField.BG"));
	}
	
	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void doEnable(boolean enabled)
	{
		// Bypasses the overriding setEnabled so MLSupportUtil can change the state without
		// recursing back into itself.
		super.setEnabled(enabled);
	}

}
