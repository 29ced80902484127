package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

/**
	This is a variant of the MultiLineLabel styled with the object area note label resources.
*/
public class NoteLabel extends MultiLineLabel {
public NoteLabel() {
	// Zero rows and columns are passed to MultiLineLabel for the no-size constructors.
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
/**
 * Overrides the base styling with the ObjectArea note label font and color.
 */
public void setLabelFontAndForeground() {
	setFont(UIResources.getFontResource("ObjectArea.NoteLabel.FONT"));
	setForeground(UIResources.getColorResource("ObjectArea.NoteLabel.FG"));
}
}
