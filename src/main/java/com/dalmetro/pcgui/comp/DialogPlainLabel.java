/*
 * Single-line dialog label in the plain font and colour that never holds empty text and formats
 * Integers with locale grouping, with the shared support-level enabling and painting.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class DialogPlainLabel extends JLabel implements MLSupportable {
    public DialogPlainLabel(String text) {
        // JLabel's constructor goes through the overridden setText, so the null text of the
        // no-argument constructor becomes a space.
        super(text);
        setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
        setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    }

    public DialogPlainLabel() {
        this(null);
    }

    private int supportType = 3;
    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }

    public void paint(Graphics g) {
        if (supportType != 1)
            super.paint(g);
    }

    @Override
    public void setText(String text) {
        // A single space replaces null or empty text, so the label keeps a line of text and its
        // height in layouts.
        if (text == null || text.length() == 0)
            super.setText(" ");
        else
            super.setText(text);
    }

    /**
     * Shared by all instances; it formats with grouping in the default locale, for example 12345
     * as 12,345 in a US locale.
     */
    private static MessageFormat integerFormat = new MessageFormat("{0, number}");

    public void setText(Object o) {
        // Null ends up as a space through setText(String); Integers are formatted and any other
        // object uses toString.
        if (o == null)
            setText("");
        else if (o instanceof Integer)
            setText(integerFormat.format(new Object[] { o }));
        else
            setText(o.toString());
    }

    @Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

}// DialogPlainLabel
