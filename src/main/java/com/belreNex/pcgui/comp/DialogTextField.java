/*
 * A single-line dialog field, 15 columns wide with a preferred and minimum size of 60 by 21. Its
 * document is a TL1StringDocument unless the boolean constructor asks for a PlainDocument. The
 * support type stored by setSupport decides painting: type 1 only fills the field with the
 * Dialog.Window.BG color. setEnabled passes the stored type to MLSupportUtil and then picks white
 * or the Dialog.TextField.BG background. Two helpers test the current text against inclusive
 * bounds.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DialogTextField extends JTextField implements MLSupportable {
    private static final long serialVersionUID = -3164460948251724393L;

    private int supportType = 3; 
    
    public DialogTextField(boolean supportTL1){this(supportTL1 ? new TL1StringDocument(): new PlainDocument()); }

    public DialogTextField(){this(new TL1StringDocument());}
    
    private DialogTextField(Document doc) {
        super(doc, "", 15);
        setPreferredSize();
        setMinimumSize();
    }

    @Override
    public void setText(String s) {
        if (s != null && s.length() == 0) {
            setCaretPosition(0);
        }
        super.setText(s);
    }

    @Override
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }

    @Override
    public void paint(Graphics g) {
        if (supportType != 1) {
            super.paint(g);
        } else {
            g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            g.fillRect(0, 0, this.getSize().width, this.getSize().height);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
        super.setBackground(enabled ? Color.white : UIResources.getColorResource("Dialog.TextField.BG"));
    }

    @Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setPreferredSize() {
        this.setPreferredSize(new Dimension(60, 21));
    }

    public void setMinimumSize() {
        this.setMinimumSize(new Dimension(60, 21));
    }

    public boolean isNotInRange(int min, int max) {
        // Bounds are inclusive: with min 1 and max 10, text "10" gives false and "11" gives true;
        // text that is empty or not an integer makes parseInt throw NumberFormatException.
        int ans = Integer.parseInt(this.getText());
        if (ans >= min && ans <= max)
            return false;
        else
            return true;
    }

    public boolean isNotInLength(int min, int max) {
        // Counts characters, inclusive at both ends: min 2, max 4 and text "abcde" gives true.
        int length = this.getText().length();
        if (length >= min && length <= max)
            return false;
        else
            return true;
    }
}
