/*
 * Parses dates that carry no year. "yyyy-" is prefixed to the pattern and the year from
 * GlobalResources.getCalendar for now to the text, so with "MM-dd", "03-15" parses as 15 March of
 * that year.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SimpleDateFormatWithYear extends SimpleDateFormat
{
	public SimpleDateFormatWithYear(String formatString)
	{
		super("yyyy-" + formatString);
	}
	
	@Override
	public Date parse(String s, ParsePosition pos)
	{
		Calendar calendar = GlobalResources.getCalendar(new Date());
		s = calendar.get(Calendar.YEAR) + "-" + s;
		return super.parse(s, pos);
	}
}
