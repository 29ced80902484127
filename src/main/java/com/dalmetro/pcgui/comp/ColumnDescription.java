package com.dalmetro.pcgui.comp;

/**
 * A table column: the header text it shows and the index of the data field it displays.
 */
public class ColumnDescription {

	/** Index of the data field this column shows; the table models switch on it. */
	public final int idx;

	private final String name;

	/**
	 * The name is used as given, and idx is not checked against any data field.
	 */
	public ColumnDescription(String name, int idx) {
		this.name = name;
		this.idx = idx;
	}

	public String getName() {
		return name;
	}
}
