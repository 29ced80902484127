/*
 * Plain-styled label whose text is never empty: a null or empty string is shown as one space, and
 * Integer values are formatted as localized numbers. Enabling restores the resource foreground,
 * while disabling uses the look-and-feel disabled label colour. Painting is skipped when the
 * support type is 1.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class DialogPlainLabel extends JLabel implements MLSupportable
{
    // == Constructor and Methods ============================================

    public DialogPlainLabel(String text)
    {
        super(text);
        setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
        setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    }

    public DialogPlainLabel()
    {
        // JLabel's constructor routes null through the overridden setText, so this label starts
        // with a single space.
        this(null);
    }

    public void setSupport(int supportType)
    { 
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);
    }

    public void paint(Graphics graph)
    {
        if (supportType != 1)
            super.paint(graph);
    }

    public void setText(String text)
    {
        if (text == null || (text.length() == 0))
           super.setText(" ");
        else
        super.setText(text);
    }

    public void setText(Object obj)
    {
    // Null ends up as a single space through setText(String). An Integer such as 12345 gets the
    // default locale's grouping, for instance 12,345 in English.
    if (obj == null)
            setText("");
    else
        if (obj instanceof Integer)
        setText(integerFormat.format(new Object [] { obj }));
    else
        setText(obj.toString());
    }

    public void setEnabled(boolean enabled)
    {
        MLSupportUtil.setEnabled(this,supportType,enabled);

        super.setForeground(enabled
                        ? UIResources.getColorResource("Dialog.PlainLabel.FG")
                        : (Color)UIManager.get("Label.disabledForeground"));
    }

    /** 
     * returns original setEnabled()
     */
    public void doEnable(boolean enabled)
    {
        super.setEnabled(enabled);
    }

    // == Private Part ============================================

    private int supportType = 3;
    private static MessageFormat integerFormat
                    = new MessageFormat("{0, number}");
}
