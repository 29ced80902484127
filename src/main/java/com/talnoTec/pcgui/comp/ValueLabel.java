/*
 * A label for showing values, styled from UI resources, whose text is never left empty. Objects
 * are turned into text by type: Integer values are number-formatted and TL1 enumerations are
 * localized. A support type controls painting and enabling: the label paints only while the type
 * is 3, and setEnabled goes through MLSupportUtil, while doEnable is the direct route to JLabel's
 * own setEnabled.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class ValueLabel extends JLabel implements MLSupportable {
    //---------------------------------------------------------------------------
    private static MessageFormat integerFormat = new MessageFormat("{0, number}");
    /**
     * Starts at 3, the only value for which paint draws the label.
     */
    private int supportType = 3;

    //---------------------------------------------------------------------------
    public ValueLabel() {
        setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        Font font = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
        setFont(font);
    }

    //---------------------------------------------------------------------------
    public ValueLabel(String text) {
        this();

        setText(text);
    }

    //---------------------------------------------------------------------------
    public void setText(String text) {
        // Null or empty text becomes one space, so the label still holds a line of text.
        if ((text == null) || (text.length() == 0))
            super.setText(" ");
        else
            super.setText(text);
    }

    //---------------------------------------------------------------------------
    public void setText(Object obj) {
        // Null ends up as a single space through setText(String). An Integer such as 40000 gives
        // "40,000" in an English default locale, since the shared MessageFormat uses the default
        // locale.
        if (obj == null)
            setText("");
        else if (obj instanceof Integer)
            setText(integerFormat.format(new Object[]{obj}));
        else if (obj instanceof ITL1Enumeration)
            setText(GlobalResources.getLocalString(obj));
        else
            setText(obj.toString());
    }

    //---------------------------------------------------------------------------
    public void setSupport(int supportType) {
        this.supportType = supportType;
        // The value is stored before MLSupportUtil is called, so paint and setEnabled already see
        // the new type.
        MLSupportUtil.setSupport(this, supportType);
    }

    //---------------------------------------------------------------------------
    public void paint(Graphics graph) {
        // Any other support type skips painting entirely, so the label keeps its space but draws
        // nothing.
        if (supportType == 3)
            super.paint(graph);
    }

    //---------------------------------------------------------------------------
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    //---------------------------------------------------------------------------
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

    //---------------------------------------------------------------------------
    public static void main(String[] args) {
        ValueLabel val = new ValueLabel();
        val.setText(new Integer(40000));
    }
}
