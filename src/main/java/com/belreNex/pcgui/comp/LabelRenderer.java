package com.belreNex.pcgui.comp;

/**
 * Turns a field's value into the text of its label (EntityDetailsPanel, FieldDescriptor).
 */
public interface LabelRenderer {

	/**
	 * Takes the field's raw value and returns the text the label shows.
	 */
	String getValue(Object value);
}
