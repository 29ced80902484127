/*
 * A text area for dialogs that uses the dialog label font, a white background and a lowered bevel
 * border, and holds a TL1StringDocument unless it is given a PlainDocument. Enabling goes through
 * MLSupportUtil, and doEnable reaches the plain Swing enabled state.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.text.PlainDocument;

public class DialogTextArea extends javax.swing.JTextArea implements MLSupportable {
    private final int supportType = 3;
    private PlainDocument document = null;

    public DialogTextArea() {
        super();
        setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        setBackground(Color.white);
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    /**
     * 
     * @param doc
     *            the Doc
     */
    public DialogTextArea(PlainDocument doc) {
        this();
        this.document = doc;
        // The superclass constructor calls createDefaultModel before this class's fields are
        // assigned, so a TL1StringDocument is already installed; this call replaces it with the
        // given document.
        this.setDocument(document);
    }

    /**
     * create the Document model
     */
    protected javax.swing.text.Document createDefaultModel() {
        if(document != null) {
            return document;
        } else {
            return new TL1StringDocument();
        }
    }

    public void setText(String s) {
        // Only an empty string, not null, moves the caret to the start before the text is
        // replaced.
        if(s != null && s.length() == 0) {
            this.setCaretPosition(0);
        }
        super.setText(s);
    }

    @Override
    public void setSupport(int supportType) {
        MLSupportUtil.setSupport(this, supportType);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    @Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, 3, enabled);
    }

    @Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
