/*
 * A MultiLineLabel for notes whose constructors default the text to null and rows and columns to
 * 0. setLabelFontAndForeground must be called separately to apply the note font and color.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;

public class NoteLabel extends MultiLineLabel {
    public NoteLabel() {
	super(null, 0, 0);
    }

    public NoteLabel(String text) {
	super(text, 0, 0);
    }

    public NoteLabel(int rows, int columns) {
	super(null, rows, columns);
    }

    public NoteLabel(String text, int rows, int columns) {
	super(text, rows, columns);
    }

    public void setLabelFontAndForeground() {
	setFont(UIResources.getFontResource("ObjectArea.NoteLabel.FONT"));
	setForeground(UIResources.getColorResource("ObjectArea.NoteLabel.FG"));
    }
}
