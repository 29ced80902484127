/*
 * Multi-line dialog note label that takes its font and colour from the UIResources note entries
 * through setLabelFontAndForeground; rows and columns are 0 unless the caller gives them.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

@SuppressWarnings ("serial")
public class DialogNoteLabel extends MultiLineLabel {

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

    @Override
    public void setLabelFontAndForeground() {
        setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));
        setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
    }

}
