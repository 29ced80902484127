/*
 * Multi-line text area on a TL1StringDocument with the plain dialog font, a white background and a
 * lowered bevel border, enabled and painted through the shared support level.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.Document;

@SuppressWarnings ("serial")
public class DialogTextArea extends JTextArea implements MLSupportable {
	
	public DialogTextArea() {
		super();
		
		Font f = UIResources.getFontResource("Dialog.PlainLabel.FONT");
		setFont(f);
		setBackground(Color.white);
		setBorder (BorderFactory.createLoweredBevelBorder());
	}

	@Override
    protected Document createDefaultModel() {
       // Called from the superclass constructor, before this constructor sets the font and border.
       return new TL1StringDocument();
    }

    public void setText(String t) {
        // Moves the caret to 0, the only position of an empty document, before the text is
        // emptied.
        if (t != null && t.length() == 0)
            setCaretPosition(0);
        super.setText(t);
    }

    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }

    public void paint(Graphics g) {
        if (supportType != 1)
            super.paint(g);
    }

    // Declared after the methods but still set to 3 whenever an instance is constructed.
    private int supportType = 3;

    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
