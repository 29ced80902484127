/*
 * A read-only JTextArea made to look like a wrapping label: it wraps at word boundaries, cannot be
 * edited or focused, and draws no border. Subclasses supply the font and color in
 * setLabelFontAndForeground, which addNotify calls once the component gets a native peer. The area
 * is then made transparent, and its selection colors are set to match its normal colors so that
 * highlighted text looks unselected. Enabling goes through MLSupportUtil with the stored support
 * type, while doEnable reaches the real JTextArea setting.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Cursor;

import javax.swing.JTextArea;

public abstract class MultiLineLabel
    extends JTextArea
    implements MLSupportable
{
    private int supportType = 3;



/* ================================================================= */



    public MultiLineLabel()
    {
        this(null, 0, 0);
    }



/* ================================================================= */



    public MultiLineLabel(String text)
    {
        this(text, 0, 0);
    }



    /* ================================================================= */



    public MultiLineLabel(int rows, int columns)
    {
        this(null, rows, columns);
    }



    /* ================================================================= */



    public MultiLineLabel(String text, int rows, int columns)
    {
        super(text, rows, columns);
        setLineWrap(true);
        setRequestFocusEnabled(false);
        setWrapStyleWord(true);
        setEditable(false);
        setCursor(Cursor.getDefaultCursor());
        setBorder(null);
    }



    /* ================================================================= */



    public void addNotify()
    {
        super.addNotify();

        // Set the font and the colors
        setLabelFontAndForeground();
        setOpaque(false);
        setSelectionColor(getBackground());
        // getForeground is read after setLabelFontAndForeground, so the selected-text color
        // follows the color the subclass chose.
        setSelectedTextColor(getForeground());
    }



    /* ================================================================= */



    public boolean isFocusable()
    {
        return false;
    }



    /* ================================================================= */



    public abstract void setLabelFontAndForeground();

    public void setSupport(int supportType)
    {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }



    /* ================================================================= */



    public void setEnabled(boolean supportType)
    {
        // The parameter is the enabled flag despite its name; this.supportType is the field.
        MLSupportUtil.setEnabled(this, this.supportType, supportType);
    }



    /* ================================================================= */



    public void doEnable(boolean enabled)
    {
        super.setEnabled(enabled);
    }
}
