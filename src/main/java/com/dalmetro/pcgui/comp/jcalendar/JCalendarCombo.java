package com.dalmetro.pcgui.comp.jcalendar;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Date and/or time chooser: an editable field whose parts (day, month, hour, ...) are typed or
 * stepped with the arrows. The style is DATE (1), TIME (2) or both (3).
 */
public class JCalendarCombo extends JSpinner {

	private static final int DATE = 1;
	private static final int TIME = 2;

	private final boolean editable;
	private Font timeFont;

	/**
	 * @param style DATE (1), TIME (2) or DATE | TIME (3): which parts the field shows at first
	 * @param editable whether the text may be typed; the arrows work either way
	 */
	public JCalendarCombo(int style, boolean editable) {
		// Starts at the current time with no lower or upper bound. The default step field is the
		// day when a date is shown, otherwise the minute.
		super(new SpinnerDateModel(new Date(), null, null, (style & DATE) != 0 ? Calendar.DAY_OF_MONTH : Calendar.MINUTE));
		this.editable = editable;
		DateFormat format;
		// Style 2 gives time only, a style without the TIME bit (1, or 0) gives date only, and 3
		// gives both.
		if ((style & (DATE | TIME)) == TIME)
			format = DateFormat.getTimeInstance(DateFormat.SHORT);
		else if ((style & TIME) == 0)
			format = DateFormat.getDateInstance(DateFormat.SHORT);
		else
			format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		setDateFormat(format);
	}

	/**
	 * Shows the date in the given format, its time zone included. A format that is not a
	 * SimpleDateFormat leaves the current one.
	 */
	public void setDateFormat(DateFormat format) {
		if (!(format instanceof SimpleDateFormat))
			return;
		JSpinner.DateEditor editor = new JSpinner.DateEditor(this, ((SimpleDateFormat) format).toPattern());
		// A DateEditor's own format does not take the zone from the pattern, so the given format's
		// time zone is copied over.
		editor.getFormat().setTimeZone(format.getTimeZone());
		// Each call builds a new editor, so the editable flag and any time font are applied again.
		editor.getTextField().setEditable(editable);
		if (timeFont != null)
			editor.getTextField().setFont(timeFont);
		setEditor(editor);
	}

	public void setTimeFont(Font font) {
		timeFont = font;
		((JSpinner.DefaultEditor) getEditor()).getTextField().setFont(font);
	}

	/**
	 * A null date leaves the shown date unchanged.
	 */
	public void setDate(Date date) {
		if (date != null)
			setValue(date);
	}

	/**
	 * Typed text counts once it is committed (Enter, or the field losing focus).
	 */
	public Date getDate() {
		// Text typed but not yet committed is not part of the returned date.
		return (Date) getValue();
	}

	public void requestFocus() {
		((JSpinner.DefaultEditor) getEditor()).getTextField().requestFocus();
	}
}
