package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

// Much like JLabel, but deals with mostly the value label of the object view.
public class ValueLabel extends JLabel implements MLSupportable {
	/**
	 * Hold a message format for formatting integers.
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}");

	/**
	 * The support level for this label.
	 */
	private int supportType = 3;

	/**
	 * Creates a value label.
	 */
	public ValueLabel() {
		// Colour and font come from UI resources, so every value label looks the same.
		setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		Font font = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
		setFont(font);
	}

	/**
	 * Creates a value label with specified text.
	 * 
	 * @param txt
	 *            the text
	 */
	public ValueLabel(String txt) {
		this();
		setText(txt);
	}

	/**
	 * Sets the text of the label. If the text is null (or zero-length), will show
	 * a single blank space, to prevent layout distortion.
	 * 
	 * @param txt
	 *            the text
	 */
	public void setText(String txt) {
		// Null or empty text falls back to a single space, so the label keeps its height in
		// layouts.
		if (txt == null || txt.length() == 0) {
			super.setText(" ");
		} else {
			super.setText(txt);
		}
	}

	/**
	 * Sets the text of the label. If the supplied object is not a string, calls
	 * its toString method before setting the value.
	 * 
	 * @param obj
	 *            the text
	 */
	public void setText(Object obj) {
		// Null becomes an empty string, which the String overload then turns into a single space.
		if (obj == null) {
			setText("");
			return;
		}
		// Integers go through a number MessageFormat, which adds locale grouping, for example
		// 40000 becomes "40,000" in English locales.
		if (obj instanceof Integer) {
			// Use the integer formatter
			setText(ValueLabel.integerFormat.format(new Object[] { obj }));
		}
		else {
			setText(obj.toString());
		}
	}

	/**
	 * Sets the support level of the label.
	 * 
	 * @param newSupportType
	 *            the new support type
	 */
	public void setSupport(final int newSupportType) {
		// The field must be set as well, because paint reads supportType directly.
		this.supportType = newSupportType;
		MLSupportUtil.setSupport(this, newSupportType);
	}

	/**
	 * Paints the label. Does not paint the label if it's an advanced level label
	 * and the panel is not at the expert level.
	 * 
	 * @param gc
	 *            The graphics context in which to paint.
	 */
	public void paint(Graphics gc) {
		// Only support type 3 paints. Any other level keeps the label invisible, though it still
		// holds its space in the layout.
		if (supportType == 3) {
			super.paint(gc);
		}
	}

	/**
	 * Prevents the label from even being enabled on advanced level panels.
	 * 
	 * @param enabled
	 *            true to enable, false to disable.
	 */
	public void setEnabled(boolean enabled) {
		// Enabling is left to MLSupportUtil, so the support level can veto it. Use doEnable to
		// bypass that check.
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}

	/**
	 * Enables or disables the label directly, without checking the support
	 * level.
	 * 
	 * @param enabled
	 *            true to enable, false to disable.
	 */
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}

	/**
	 * Main method for testing.
	 * 
	 * @param s
	 *            Assumed command line args - ARE NOT USED
	 */
	public static void main(String[] s) {
		ValueLabel val = new ValueLabel();
		val.setText(new Integer(40000));
	}
}
