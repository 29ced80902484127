/*
 * Password field of 15 columns on a TL1StringDocument, with the shared support-level enabling.
 * Enabling restores the foreground captured at construction, and disabling switches to the
 * disabled text colour.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

@SuppressWarnings ("serial")
public class DialogPasswordField extends JPasswordField implements MLSupportable {
    private Color foreground;
    private Color disable_foreground;
    public DialogPasswordField() {
        setColumns(15);
        // Both colours are read once here and reused by every setEnabled call.
        disable_foreground = getDisabledTextColor();
        foreground = getForeground();
    }

    /**
     * return new TL1StringDocument()
     */
    protected Document createDefaultModel() {
        // Called while the superclass builds the field, so the document is in place before this
        // constructor body runs.
        return new TL1StringDocument();
    }

    public void setText(String t) {
        if (t != null && t.length() == 0)
            setCaretPosition(0);
        super.setText(t);
    }

    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);

        setForeground(enabled ? foreground : disable_foreground);
    }

    private int supportType = 3;
    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }
    public void paint(Graphics g) {
        // At level 1 nothing is painted, not even a background.
        if (supportType != 1)
            super.paint(g);
    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

}
