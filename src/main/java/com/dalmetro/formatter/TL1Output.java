/*
 * Base for TL1 outputs: holds the parsed header shared with subclasses and delegates SID, tag,
 * date and text queries to it.
 */
package com.dalmetro.formatter;

import com.dalmetro.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * This class represents the output of a TL1 command.
 * (i.e. including REPT)
 */
public abstract class TL1Output {
	protected TL1Header hdr;
	

	public TL1Output (TL1Header hdr) {
		this.hdr = hdr;
	}
	
	
	public String getSid() {
		return hdr.getSID();
	}
	
	
	public String getTag() {
		return hdr.getTag();
	}
	
	
	public String getDate() {
		return hdr.getDate();
	}
	
	
	/**
	 * Parses the header date with the two-digit-year pattern and returns the calendar year, or -1
	 * when parsing throws ParseException.
	 */
	public int getYear() {
		DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd");		
		try {
			Date parsed_date = formatterWithYear.parse(hdr.getDate());
			Calendar cal = Calendar.getInstance();
			cal.setTime(parsed_date);
			return cal.get(Calendar.YEAR);			
		}
		catch (ParseException exc) {
			return -1;
		}
	}
	
	
	public String toString() {
		return hdr.getAsString();
	}
}
