package com.talnoTec.util;

import com.talnoTec.pcgui.GlobalResources;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date format for patterns without a year; parsing assumes the current year.
 */
public class SimpleDateFormatWithYear extends SimpleDateFormat
{
    public SimpleDateFormatWithYear(String format)
    {
        // The year is put first so that parse can add the current year as a prefix; format output
        // also shows it.
        super("yyyy-" + format);
    }

    @Override
    public Date parse(String text, ParsePosition pos)
    {
        Calendar cal = GlobalResources.getCalendar(new Date());
        // Uses the calendar's current year, so "02-29" fails to parse or rolls over in a non-leap
        // year.
        return super.parse(cal.get(Calendar.YEAR) + "-" + text, pos);
    }
}
