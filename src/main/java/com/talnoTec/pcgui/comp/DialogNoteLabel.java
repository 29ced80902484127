/*
 * Note label built on MultiLineLabel whose font and colour come from the note or bold resource
 * keys, chosen by a flag fixed at construction. setLabelFontAndForeground applies them, and a
 * custom foreground, once set, replaces the resource colour.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

import java.awt.Color;

public class DialogNoteLabel extends MultiLineLabel {
    // == Private Fields ============================================
    /**
    * The parameter which determines if this label is bold 
    */
    private boolean isBoldLabel = false;

    // == Public Constructor and Methods ============================================
    public DialogNoteLabel() {
        super(null, 0, 0);
    }

    public DialogNoteLabel(String text) {
        super(text, 0, 0);
    }

    public DialogNoteLabel(int rows, int columns) {
        super(null, rows, columns);
    }

    public DialogNoteLabel(String text, int rows, int columns) {
        super(text, rows, columns);
    }
    
    
    /**
     * An new constructor for bold or regular label.
     */
    public DialogNoteLabel(boolean isBoldLabel) {
        // Passes no text, rows or columns, like the no-argument constructor; only the bold flag
        // differs, and it takes effect when setLabelFontAndForeground is called.
        super(null, 0, 0);
        this.isBoldLabel = isBoldLabel;
     }

    public void setLabelFontAndForeground() {
        if (!isBoldLabel) 
        { 
            setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
        }
        else
        {
            setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        }
        setForeground(getColor());
    }

    
    private Color getColor()
    {
        Color color = null;

        // A custom colour, when set, wins over both resource colours; null falls back to the bold
        // or note resource colour.
        if(customForegroundColor == null)
        {
            if (!isBoldLabel)
            {
                color = UIResources.getColorResource("Dialog.NoteLabel.FG");
            }
            else 
            {
                color = UIResources.getColorResource("Dialog.BoldLabel.FG");
            }
           
        }
        else
        {
            color = customForegroundColor;
        }
        return color;
    }
    
    public void setCustomForegroundColor(Color customColor)
    {
        // Stores the colour for getColor to pick up the next time setLabelFontAndForeground runs;
        // passing null restores the resource colour.
        customForegroundColor = customColor;
        addNotify();
    }
    
    private Color customForegroundColor;
}
