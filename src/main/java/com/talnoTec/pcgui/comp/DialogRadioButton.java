/*
 * Radio button styled with either the bold or the plain dialog label font and colour, chosen at
 * construction and reapplied on every enable change. The no-argument constructor uses the bold
 * style, matching the default of isBold. Painting is skipped when the support type is 1.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class DialogRadioButton extends JRadioButton  implements MLSupportable{
    // == Constructors ============================================
    public DialogRadioButton(String aText) {
        // The no-argument path applies the bold style before the text is set.
        this();
        setText(aText);
    }
    public DialogRadioButton(boolean isBold, String aText) {
        this(isBold);
        setText(aText);
    }

    public DialogRadioButton(boolean isBold) {
        super();
        this.isBold = isBold; 
        if (isBold)
        {
            setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
            setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));        	
        }
        else
        {
            setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
            setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));        	
        }
        // Not opaque, so the container behind shows through the button's background.
        setOpaque(false);
    }
    
 
    public DialogRadioButton() {
        super();
        setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        setOpaque(false);
    }

    // == Public Methods ============================================
    public void setEnabled(boolean b) {
        // The foreground is set after the support call, so the enabled or disabled colour for the
        // current style is what remains.
        super.setEnabled(b);
        MLSupportUtil.setEnabled(this,supportType,b);
        if (isBold)
        {
            super.setForeground(b
                ? UIResources.getColorResource("Dialog.BoldLabel.FG")
                : disableColor);        	
        }
        else
        {
            super.setForeground(b
                        ? UIResources.getColorResource("Dialog.PlainLabel.FG")
                        : disableColor);        	
        }
    }

    public void setSupport(int supportType)
    { 
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);
    }

    public void paint(Graphics g)
    {
        if (supportType != 1)
            super.paint(g);
    }
    /** 
     * returns original setEnabled()
     */
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
    // == Private fields ============================================
    private boolean isBold = true; 

    private int supportType = 3;

    /**
     * Read once when the class loads, so every instance shares the disabled colour of the look and
     * feel active at that time.
     */
    private static final Color disableColor
    = (Color)UIManager.get("Label.disabledForeground");
}
