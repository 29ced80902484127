/*
 * Multi-line label for dialog notes, built through the MultiLineLabel constructors with null text
 * or 0 rows and columns where those are omitted.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;

/**
 * The implementation is the same as <code>MultiLineLabel</code>
 * except for the font.
 */
public class DialogNoteLabel
    extends MultiLineLabel {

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
     * Applies the "Dialog.NoteLabel" font and foreground resources in place of the MultiLineLabel
     * ones.
     */
    public void setLabelFontAndForeground(){
        setFont(UIResources.getFontResource(
            "Dialog.NoteLabel.FONT"));
        setForeground(UIResources.getColorResource(
            "Dialog.NoteLabel.FG"));
    }

}
