/*
 * Single-line text field of 15 columns. Its document is a TL1StringDocument by default or a
 * PlainDocument when tl1Enabled is false. It has the shared support-level enabling and painting,
 * and its background shows whether it is enabled.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

@SuppressWarnings ("serial")
public class DialogTextField extends JTextField implements MLSupportable {
    public DialogTextField(boolean tl1Enabled) {
        // false gives a PlainDocument without the TL1 document in between.
        this(tl1Enabled ? new TL1StringDocument() : new PlainDocument());
    }

    public DialogTextField() {
        this(new TL1StringDocument());
    }

    private DialogTextField(Document doc){
        super(doc, "", 15);

    }

    public void setText(String t){
        // Moves the caret to 0, the only position of an empty document, before the text is
        // emptied.
        if(t != null && t.length() == 0)
            setCaretPosition(0);
        super.setText(t);
    }

    private int supportType = 3;
    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }
    public void paint(Graphics g) {
        // Level 1 fills the field's area with the dialog background.
        if (supportType != 1)
            super.paint(g);
        else {
            g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
    }
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
        // The background is white when enabled and the dialog text-field colour when disabled,
        // whatever MLSupportUtil does with the support level.
        if (enabled)
            setBackground(Color.white);
        else
            setBackground(UIResources.getColorResource("Dialog.TextField.BG"));

    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

}
