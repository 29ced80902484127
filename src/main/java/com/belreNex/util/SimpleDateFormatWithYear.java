package com.belreNex.util;

import com.belreNex.pcgui.GlobalResources;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The Class SimpleDateFormatWithYear.
 */
public class SimpleDateFormatWithYear extends SimpleDateFormat{

	/**
	 * <p>Constructor for SimpleDateFormatWithYear.</p>
	 *
	 * @param pattern a {@link java.lang.String} object.
	 */
	public SimpleDateFormatWithYear(String pattern) {
		// A year field is prepended so parse can supply the current year for patterns that have
		// none.
		super("yyyy-" + pattern);
	}

	/** {@inheritDoc} */
	@Override
	public Date parse(String text, ParsePosition pos) {
		Calendar cal = GlobalResources.getCalendar(new Date());
		// Uses the current year from GlobalResources' calendar, so dates are always placed in this
		// year.
		return super.parse(cal.get(Calendar.YEAR) + "-" + text, pos);
	}
}
