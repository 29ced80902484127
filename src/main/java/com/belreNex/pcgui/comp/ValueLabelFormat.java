package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.GlobalResources;

import java.text.MessageFormat;

/**
 * Supplies a format for a ValueLabel. Gets a local string as its format, and
 * formats the text set.
 */
public class ValueLabelFormat extends ValueLabel {
	/**
	 * The format for the message format.
	 */
	private String format;

	/**
	 * The default value for this value label. If the object to set the text is
	 * equal to this object, will not try to use the format.
	 */
	private String defaultValue;

	/**
	 * The object to compare to in order to decide if to use the default value.
	 */
	private Object objectToSetDefaultValue;

	/**
	 * Construct a value label with a specified format
	 * 
	 * @param format1
	 *            the format key (for local strings) to use
	 */
	public ValueLabelFormat(String format1) {
		setFormat(format1);
	}

	/**
	 * Construct a value label with a specified format and default values
	 * 
	 * @param format1
	 *            the format key (for local strings) to use
	 * @param defaultValue
	 *            default text
	 * @param objectToSetDefaultValue
	 *            the object that will cause opting for default text instead of the
	 *            format
	 */
	public ValueLabelFormat(String format1, String defaultValue, Object objectToSetDefaultValue) {
		this(format1);
		this.defaultValue = defaultValue;
		this.objectToSetDefaultValue = objectToSetDefaultValue;
	}

	/**
	 * Constructs a value label with specified format and text.
	 * 
	 * @param format1
	 *            the format key (for local strings) to use
	 * @param text
	 *            text to set
	 */
	public ValueLabelFormat(String format1, String text) {
		// super(text) runs before setFormat, but the String overload does no formatting, so the
		// null format at that moment does no harm.
		super(text);
		setFormat(format1);
	}

	/**
	 * Sets text. The text is not formatted, but merely set.
	 * 
	 * @param t
	 *            text to set
	 */
	public void setText(String t) {
		// This overrides the String path only to state that plain strings are never formatted. The
		// empty-to-space rule from ValueLabel still applies.
		super.setText(t);
	}

	/**
	 * Sets text. The supplied object is formatted based on the format for this
	 * object. Note that the object is not used on its own, but rather its local
	 * string is formatted.
	 * 
	 * @param obj
	 *            object to set.
	 * @see #setText(String)
	 */
	public void setText(Object obj) {
		if (obj != null) {
			// The default text applies when equals holds. A null defaultValue then shows a blank
			// space rather than the word "null".
			if (obj.equals(objectToSetDefaultValue)) {
				setText(defaultValue);
			} else {
				// Both the format and the object are first looked up as local strings, and the
				// object's local string fills placeholder {0}.
				setText(MessageFormat.format(GlobalResources.getLocalString(format), GlobalResources.getLocalString(obj)));
			}
		} else {
			setText("");
		}
	}

	/**
	 * Set the format of this label
	 * 
	 * @param format1
	 *            format
	 */
	private void setFormat(String format1) {
		format = format1;
	}
}
