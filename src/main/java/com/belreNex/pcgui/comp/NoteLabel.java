package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

/** A multi-line label for the note of the ObjectArea. */
public class NoteLabel extends MultiLineLabel {

	/** Constructor. */
	public NoteLabel() {
		// Passing zero for rows and columns leaves sizing to MultiLineLabel.
		super(null, 0, 0);
	}

	/** Constructor that sets the note. */
	public NoteLabel(String note) {
		super(note, 0, 0);
	}

	/** Constructor that sets the number of rows and columns. */
	public NoteLabel(int rows, int cols) {
		super(null, rows, cols);
	}

	/**
	 * Constructor that sets the note, number of rows and number of columns.
	 */
	public NoteLabel(String note, int rows, int cols) {
		super(note, rows, cols);
	}

	/** Set the note font and foreground color. */
	@Override
	public void setLabelFontAndForeground() {
		setFont(UIResources.getFontResource("ObjectArea.NoteLabel.FONT"));
		setForeground(UIResources
				.getColorResource("ObjectArea.NoteLabel.FG"));
	}
}
