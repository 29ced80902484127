/*
 * Integer-only text field whose document, an IntegerDocumentDigitsLimit, is built from either the
 * column count or a separate limit. It shares the support-level enabling and painting of the other
 * dialog fields, and it checks its parsed value against an inclusive range.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.IntegerDocumentDigitsLimit;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class DialogIntegerTextField extends JTextField implements MLSupportable {
    private static final long serialVersionUID = -8802740992955915830L;

    public DialogIntegerTextField(int columns) {
        // The column count also serves as the document limit.
        this(new IntegerDocumentDigitsLimit(columns), columns);
    }

    /**
     * limitRange goes to the document; columns sets only the visible width.
     */
    public DialogIntegerTextField(int columns, int limitRange) {
        this(new IntegerDocumentDigitsLimit(limitRange), columns);
    }

    private DialogIntegerTextField(Document doc, int columns) {
        super(doc, "", columns);
    }

    public void setText(String t) {
        // Before the text is emptied, the caret goes to 0, the only position an empty document
        // has.
        if (t != null && t.length() == 0)
            setCaretPosition(0);
        super.setText(t);
    }

    private int supportType = 3;

    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }

    public void paint(Graphics g) {
        if (supportType != 1)
            super.paint(g);
        else {
            g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
    }

    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
        // An enabled field gets a white background and a disabled one gets the dialog text-field
        // colour.
        super.setBackground(enabled ? Color.white : UIResources.getColorResource("Dialog.TextField.BG"));
    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

    public boolean isRangeInvalid(int minRange, int maxRange) {

        // Throws NumberFormatException for empty or non-numeric text. Bounds are inclusive, so
        // with 1 and 10 a value of 10 gives false and 11 gives true.
        int value = Integer.parseInt(getText());

        if (value >= minRange && value <= maxRange)
            return false;

        return true;

    }
}
