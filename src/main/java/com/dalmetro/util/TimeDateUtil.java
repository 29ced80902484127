/*
 * Turns the system clock or an epoch-millisecond value into fixed, zero-padded string layouts. It
 * parses some of those layouts back into Date, shifts Date values by minutes, hours or seconds,
 * and renders tick or second counts as day-hour-minute-second text. Almost every method builds its
 * own Calendar or SimpleDateFormat per call, so the only formatter kept between calls is
 * fullYearDateFormat, built once from the locale's short date-time pattern and read by
 * yearFormatDate. Several parse methods accept exactly the strings that the current-time
 * formatters produce.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDateUtil {
    /**
     * Durations in milliseconds: SECOND is 1000 and MINUTE 60000; HOUR (3,600,000) is computed as
     * int times int and then widened, while DAY (86,400,000) and WEAK (604,800,000) are computed
     * in long.
     */
    static public final int SECOND = 1000;
    static public final int MINUTE = 60*SECOND;
    static public final long HOUR = 60*MINUTE;
    static public final long DAY = 24*HOUR;
    static public final long WEAK = 7*DAY;
    /**
     * Set at class load and rebuilt by yearFormatDate only if it is found null.
     */
    private static DateFormat fullYearDateFormat;
    /**
     * Declared before the static block below because static initializers run in textual order and
     * that block reads this field.
     */
    private static Locale locale=GlobalResources.getSystemLocale();
    
    static {
        // Built once from this locale's short date-time format; getFormatYearDate may swap it for
        // a new SimpleDateFormat that uses the JVM default locale.
        fullYearDateFormat=getFormatYearDate(DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,locale));
    }
   /**
    * Supported parsing Date Formats down to the minute
    */
    public final static String[] DATE_FORMATS = {
        "MMM d, yyyy hh:mm",
        "h:mm a z EEEE, MMMM d, yyyy",
        "h:mm a z EEEE, MMMM d, yyyy",
        "h:mm a EEEE, MMMM d, yyyy",
        "h:mm a EEEE, MMMM d, yyyy",
        "h:mm a z MMMM d, yyyy",
        "h:mm a z MMMM d, yyyy",
        "h:mm a MMMM d, yyyy",
        "h:mm a MMMM d, yyyy",
        "h:mm a z MMM d, yyyy",
        "h:mm a z MMM d, yyyy",
        "h:mm a MMM d, yyyy",
        "h:mm a MMM d, yyyy",
        "h:mm a z M/d/yy",
        "h:mm a z M/d/yy",
        "h:mm a M/d/yy",
        "h:mm a M/d/yy"
        };


   /**
    * Main test method
    */
   static public void main (String args[]) {

   }   
   
    /**
     * This method gets the current time and date of this system and 
     * RETURNS IN "MM-dd,HH-mm-ss" fornmat
     * @return formatted date 
     */
    static public String getCurrentDateTime() 
    {
    	// All fields come from this one Calendar snapshot, so they cannot straddle a second;
    	// values under 10 get a leading zero. Example: 5 March 09:07:03 gives "03-05,09-07-03",
    	// the first layout getFormatedTimeDate parses.
    	Calendar calendar = Calendar.getInstance();
    	
    	int monthInt = calendar.get(Calendar.MONTH) +1;	    	
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
    	int dayInt = calendar.get(Calendar.DATE); 
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	
    	int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
    	String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt; 	
    	int minutesInt = calendar.get(Calendar.MINUTE);
    	String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt; 
    	int secondsInt = calendar.get(Calendar.SECOND);
    	String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;    
    	
    	return month + "-" + day + "," + hour + "-" + minutes + "-" + seconds;    	
    }

    /**
     * This method gets the current time and date of this system and RETURNS IN
     * "MM-dd HH:mm:ss" fornmat
     * 
     * @return formatted date
     */
    static public String getCurrentDateHeaderFormat()
    {
        // Same fields as getCurrentDateTime, joined with a space and colons: 5 March 09:07:03
        // gives "03-05 09:07:03".
        Calendar calendar = Calendar.getInstance();

        int monthInt = calendar.get(Calendar.MONTH) + 1;
        String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt;
        int dayInt = calendar.get(Calendar.DATE);
        String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;
        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt;
        int minutesInt = calendar.get(Calendar.MINUTE);
        String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt;
        int secondsInt = calendar.get(Calendar.SECOND);
        String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;
        
        return month + "-" + day + " " + hour + ":" + minutes + ":" + seconds;
    }

    /**
    * This method gets the current time and date of this system and 
    * RETURNS IN "dd-MM-yyyy_HH-mm" fornmat
    * @return formatted date 
    */
   static public String getCurrentDateTimeHeaderFormat() 
   {
   	// The year is left unpadded; 5 March 2024 09:07 gives "05-03-2024_09-07", with no seconds in
   	// the result.
   	Calendar calendar = Calendar.getInstance();
   	
   	int monthInt = calendar.get(Calendar.MONTH) +1;	    	
   	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
   	int dayInt = calendar.get(Calendar.DATE); 
   	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	
   	int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
   	String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt; 	
   	int minutesInt = calendar.get(Calendar.MINUTE);
   	String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt; 
   	int secondsInt = calendar.get(Calendar.SECOND);
   	String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;
    int yearInt = calendar.get(Calendar.YEAR);
    String year=""+yearInt;    
   	
   	return day + "-" + month + "-" + year + "_" + hour + "-" + minutes ;    	
   }
    static public String getFullCurrentDateTime() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int  yearInt = calendar.get(Calendar.YEAR) ;
    	// The year is reduced modulo 100 and padded, so 2007 gives "07" and 2024 gives "24". The
    	// rest comes from getCurrentDateTime, which reads the clock through its own Calendar,
    	// giving for example "24-03-05,09-07-03", the first layout getFormatedTimeYearDate parses.
    	String year = (yearInt % 100 < 10) ? "0" + (yearInt % 100) : "" + yearInt % 100; 	
    	return year + "-" +getCurrentDateTime();
    }
    
    static public String getFullCurrentDateTimeHeaderFormat() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int  yearInt = calendar.get(Calendar.YEAR) ;
    	// Same two-digit year rule, prefixed to getCurrentDateHeaderFormat, for example "24-03-05
    	// 09:07:03".
    	String year = (yearInt % 100 < 10) ? "0" + (yearInt % 100) : "" + yearInt % 100; 	
    	return year + "-" +getCurrentDateHeaderFormat();
    }

     static public String getDate() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int  yearInt = calendar.get(Calendar.YEAR) ;
    	// Two-digit year, month and day, for example "24-03-05".
    	String year = (yearInt % 100 < 10) ? "0" + (yearInt % 100) : "" + yearInt % 100; 	
    	int monthInt = calendar.get(Calendar.MONTH) +1;	    	
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
    	int dayInt = calendar.get(Calendar.DATE); 
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;
    	return year + "-" + month+"-"+day;
    }
    
    /**
     * This method gets the current date and time and RETURNS IN "MM/dd/yy,HH:mm:ss"
     * format
     * 
     * @return formatted date
     */
    static public String getCurrentYearDateTime() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int  yearInt = calendar.get(Calendar.YEAR) ;
    	String year = (yearInt % 100 < 10) ? "0" + (yearInt % 100) : "" + yearInt % 100;	
    	
    	int monthInt = calendar.get(Calendar.MONTH) +1;	    	
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
    	int dayInt = calendar.get(Calendar.DATE); 
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	
    	int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
    	String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt; 	
    	int minutesInt = calendar.get(Calendar.MINUTE);
    	String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt; 
    	int secondsInt = calendar.get(Calendar.SECOND);
    	String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt; 
    	    	
    	// Example: 5 March 2024 09:07:03 gives "03/05/24,09:07:03".
    	return month + "/" + day + "/" + year + "," + hour + ":" + minutes + ":" + seconds;
    }
    
    /**
     * This method gets the current date and time and RETURNS IN
     * "HH:mm:ss, MM/dd/yy" format
     * 
     * @return formatted date
     */

    static public String getCurrentTimeDateYear() {
        Calendar calendar = Calendar.getInstance();

        int yearInt = calendar.get(Calendar.YEAR);
        String year = (yearInt % 100 < 10) ? "0" + (yearInt % 100) : "" + yearInt % 100;
        int monthInt = calendar.get(Calendar.MONTH) + 1;
        String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt;
        int dayInt = calendar.get(Calendar.DATE);
        String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;
        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt;
        int minutesInt = calendar.get(Calendar.MINUTE);
        String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt;
        int secondsInt = calendar.get(Calendar.SECOND);
        String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;

        // Example: "09:07:03, 03/05/24", the fallback layout that both getFormatedTimeDate and
        // getFormatedTimeYearDate accept.
        return hour + ":" + minutes + ":" + seconds + ", " + month + "/" + day + "/" + year;
    }
    
    /**
     * This method accepts a string that represents the time in "HH-mm" or
     * "HH:mm" format and RETURNS a time in type Date
     * 
     * @return the formatted time in Date format
     */
    static public Date getFormatedTime(String time)
    {
    	SimpleDateFormat formatter; 
    	Date parsed_date = null; 	
    	
    	// The pattern has no date fields, so the returned Date falls on 1 January 1970 in the
    	// default time zone. SimpleDateFormat is lenient by default and parse reads only a prefix,
    	// so trailing text is ignored.
    	formatter=	new SimpleDateFormat("HH-mm");
    	try 
    { 	
    	parsed_date = formatter.parse(time); 
					} 
		catch (ParseException ex) 
					{	
						// Reached only when the dash pattern throws ParseException; if this one
						// also fails, the trace is printed and null is returned.
						formatter = new SimpleDateFormat("HH:mm"); 	
						try {
        		parsed_date = formatter.parse(time); 
					} 
						catch(Exception e)
						{e.printStackTrace();	}
    }
		catch(Exception ex)
					{
						// Any exception other than ParseException from the first attempt skips the
						// colon fallback and leaves the result null.
						ex.printStackTrace();		
					}
    	if(parsed_date != null)        		
    		return parsed_date;    	
    	return null;    	
    }
    
    /**
     * This method accepts a string that represents the time in "MM-dd,HH-mm-ss"
     * or "HH:mm:ss, MM/dd/yy" format and RETURNS a time in type Date
     * 
     * @return the formatted time in Date format
     */
    static public Date getFormatedTimeDate(String time)
    {
    	SimpleDateFormat formatter; 
    	Date parsed_date = null; 	
    	
    	// No year field, so the year defaults to 1970; this layout matches getCurrentDateTime's
    	// output.
    	formatter=	new SimpleDateFormat("MM-dd,HH-mm-ss");        	
    	try 
    	{ 				
    		parsed_date = formatter.parse (time); 
    	} 
    	catch (ParseException ex) 
    	{	
    		// Matches getCurrentTimeDateYear's output; SimpleDateFormat places the two-digit year
    		// within 80 years before and 20 years after the formatter's creation.
    		formatter = new SimpleDateFormat ("HH:mm:ss, MM/dd/yy");    	
            try 
            { 				
            	parsed_date = formatter.parse (time); 
            } 
            catch (Exception e)
            {
            	e.printStackTrace();
            }			
        }
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
        }
    	
    	if(parsed_date != null)        		
    		return parsed_date;    	
    	return null;    	
    }
    
    static public Date getFormatedTimeYearDate(String time)
    {
    	SimpleDateFormat formatter; 
    	Date parsed_date = null; 	
    	
    	// Tries three layouts in order, each with the shared locale: "yy-MM-dd,HH-mm-ss"
    	// (getFullCurrentDateTime's output), then "HH:mm:ss, MM/dd/yy", then "yy-MM-dd-HH-mm-ss".
    	// For example, "24-03-05,09-07-03" parses on the first try.
    	formatter=	new SimpleDateFormat("yy-MM-dd,HH-mm-ss",locale);        	
    	try 
    	{ 				
    		parsed_date = formatter.parse (time); 
    	} 
    	catch (ParseException ex) 
    	{	
    		// Only a ParseException from the first layout leads to the later layouts; any other
    		// exception goes to the outer catch and the result stays null.
    		formatter = new SimpleDateFormat ("HH:mm:ss, MM/dd/yy",locale);
            try { 				
            	parsed_date = formatter.parse (time); 
            } 
            catch (Exception e)
            {
            	// Third layout, tried only after the second also fails; a failure here is printed
            	// and null is returned.
            	formatter = new SimpleDateFormat ("yy-MM-dd-HH-mm-ss",locale);    	
                try 
                { 
                	parsed_date = formatter.parse (time); 
                } 
                catch (Exception exx)
                {
                	exx.printStackTrace();}
            }}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	
    	if(parsed_date != null)        		
    		return parsed_date;    	
    	return null;    	
    }
    
    /**
     * This method gets the current date and time and RETURNS IN month+day+year
     * format
     * 
     * @return formatted date
     */
    static public String getCurrentDateMMDDYear() 
    {    	
    	// Each part reads the clock separately through its own Calendar; for example, 5 March 2024
    	// gives "03052024".
    	return getCurrentMonth() +  getCurrentDay() + getCurrentYear();
    }

    /**
     * 
     * Gets a calendar object representing date, and retruns a date in MMDDYYYY
     * format
     * 
     * @param cal The calendar object
     * @return The date in MMDDYYYY format
     */
    static public String getMLDateMMDDYear(Calendar cal) 
    {  
    	
    	// Same month-day-year layout as getCurrentDateMMDDYear but taken from the caller's
    	// calendar, in that calendar's time zone; for example, 5 March 2024 gives "03052024".
    	int  yearInt = cal.get(Calendar.YEAR) ;
    	String year = ""+yearInt; 	
    	int monthInt = cal.get(Calendar.MONTH) +1;	    	
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
    	int dayInt = cal.get(Calendar.DATE); 
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	   	
    	
    	return month + day + year;
    }
    
    static public boolean checkTimeFormat(String time)
    {
    	SimpleDateFormat formatterAmPm; 
    	SimpleDateFormat formatterTime;
    	// Counts failed parses over four patterns, and the result is true unless all four fail.
    	// Parsing reads only a prefix, so both "9-30" and "9-30 abc" pass on "H-mm", while "ab"
    	// fails all four and returns false. Each failure prints a stack trace.
    	int correctFormat = 0;    	
    	    	
    	formatterAmPm = new SimpleDateFormat ("h-mm a"); 
    	formatterTime = new SimpleDateFormat ("H-mm");        	
    	try    	{ 
    		formatterAmPm.parse (time);    		
    	}     	
    	catch (Exception ex) 	{    		
    		    		ex.printStackTrace();
    		correctFormat++;    		    		
    	}
    	try    	{ 
    		formatterTime.parse (time);    		
    	}     	
    	catch (Exception ex) 	{    		
    		    		ex.printStackTrace();
    		correctFormat++;
    	}
    	
    	// The second pair switches to the k (1-24) and K (0-11) hour letters; one match from
    	// either pair is enough.
    	formatterAmPm = new SimpleDateFormat ("k-mm a"); 
    	formatterTime = new SimpleDateFormat ("K-mm");
    	try    	{ 
    		formatterAmPm.parse (time);    		
    	}     	
    	catch (Exception ex) 	{    		
    		    		ex.printStackTrace();
    		correctFormat++;    		    		
    	}
    	try    	{ 
    		formatterTime.parse (time);    		
    	}     	
    	catch (Exception ex) 	{    		
    		ex.printStackTrace();
    		correctFormat++;
    	}
    	return correctFormat != 4;    	
    }
    
    static public String getTime() 
    {
    	Calendar calendar = Calendar.getInstance();    	
    	
    	// Example: 14:05:09 gives "14-05-09".
    	int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
    	String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt; 	
    	int minutesInt = calendar.get(Calendar.MINUTE);
    	String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt; 
    	int secondsInt = calendar.get(Calendar.SECOND);
    	String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;    
    	
    	return hour + "-" + minutes + "-" + seconds;    	
    	
    }

    public static String getTime(long time, boolean withSeconds) {
        // The millisecond value is read in the default time zone. With withSeconds, 14:05:09 gives
        // "14-05-09"; without it, "14-05".
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(time);

        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt;
        int minutesInt = calendar.get(Calendar.MINUTE);
        String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt;
        if (withSeconds) {
            int secondsInt = calendar.get(Calendar.SECOND);
            String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;

            return hour + "-" + minutes + "-" + seconds;
        } else {
            return hour + "-" + minutes;
        }
    }
    
    static public String getCurrentYear() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int  yearInt = calendar.get(Calendar.YEAR) ;
    	// Unpadded full year, for example "2024".
    	String year = ""+yearInt; 	
    	
    	return year;    	    	
    }
    
    static public String getCurrentMonth() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int monthInt = calendar.get(Calendar.MONTH) +1;	    	
    	// March gives "03".
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
    	
    	return month;    	    	
    }
    
    static public String getCurrentDay() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	int dayInt = calendar.get(Calendar.DATE); 
    	// Day of month, padded, so the 5th gives "05".
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	
    	
    	return day;    	    
    }

    /**
     * Each add method works on a GregorianCalendar in the default time zone and returns a new
     * Date. A negative amount moves the time backwards.
     */
    static public Date addMinutes(Date date, int minutes) {
         Calendar cal = new GregorianCalendar(TimeZone.getDefault());
         cal.setTime(date);
         cal.add(Calendar.MINUTE, minutes);
         return cal.getTime();
   }

    static public Date addHours(Date date, int hours) {
         Calendar cal = new GregorianCalendar(TimeZone.getDefault());
         cal.setTime(date);
         // Example: adding 3 hours to 23:00 gives 02:00 the next day.
         cal.add( Calendar.HOUR, hours);
         return cal.getTime();
   }
    
    static public Date addSeconds(Date date, int sec) {
        Calendar cal = new GregorianCalendar(TimeZone.getDefault());
        cal.setTime(date);
        cal.add( Calendar.SECOND, sec);
        return cal.getTime();
    }

    /**
     * Finds the first run of 'y' in the pattern. If that run is one letter long, it is replaced by
     * "yy", so the year is formatted with two digits; otherwise the format is returned as given.
     * For example, "M/d/y h:mm a" becomes "M/d/yy h:mm a". The cast requires the given format to
     * be a SimpleDateFormat.
     */
    private static final DateFormat getFormatYearDate(DateFormat format) {
        DateFormat ret=format;
        String pat=((SimpleDateFormat)format).toPattern();
        int start=0,stop=0;
        for (start=0 ; start<pat.length() && pat.charAt(start) != 'y' ; start++) {
        }
        for (stop=start+1 ; stop<pat.length() && pat.charAt(stop)=='y' ; stop++) {
        }
        if ((stop-start)<2)  ret=new SimpleDateFormat(pat.substring(0,start)+"yy"+pat.substring(stop,pat.length()));
        return ret;
    }
    
    public static String yearFormatDate(Date date) {
        // Rebuilds the shared format with the JVM default locale when the field is null; a null
        // date yields an empty string.
        if (fullYearDateFormat==null) {
            Locale locale=Locale.getDefault();
            fullYearDateFormat=getFormatYearDate(DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,locale));
        }    
        return date==null ? "" : fullYearDateFormat.format(date);
    }
    
    static public String getYearFormatedDate(String time)
    {
    	SimpleDateFormat formatter; 
    	Date parsed_date = null; 	
    	
    	// Expects input such as "09-07-03, 03-05-24" and reformats it through yearFormatDate. A
    	// string this pattern cannot read prints a trace and yields null.
    	formatter=	new SimpleDateFormat ("HH-mm-ss, MM-dd-yy",Locale.getDefault());
        try 
        { 				
        	parsed_date = formatter.parse (time); 
        } 
        catch (ParseException ex) 
        {
        	ex.printStackTrace();
        }
        if(parsed_date != null) 
        	return yearFormatDate(parsed_date);    	
        return null;    	
    }
    
    /**
     * Expects "H:mm" with hours in 0..23 and minutes in 0..59. A string with no ':' returns
     * false, and a null string throws NullPointerException, which is not caught here.
     */
    static public Boolean isTimeCorrect(String time)
    {
    	try
    	{
    	// Extra colon-separated parts are ignored, so "8:30:15" returns true and "08:75" returns
    	// false; a leading space, as in " 8:30", makes parseInt fail and the method return false.
    	int hours = Integer.parseInt(time.split(":")[0]);
    	int minutes = Integer.parseInt(time.split(":")[1]);
    	if(hours <= 23 && hours >= 0 && minutes <= 59 && minutes >= 0)
    		return true;
    	else return false;
    	}
    	catch(NumberFormatException ex)
    	{
    		return false;
    	}
    	catch(ArrayIndexOutOfBoundsException ex)
    	{
    		return false;
    	}

    }
    
    static public String getCurrentWeekDay() 
    {
    	Calendar calendar = Calendar.getInstance();
    	
    	// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is returned unpadded, for example
    	// "1".
    	int dayInt = calendar.get(Calendar.DAY_OF_WEEK); 
    	String day = ""+dayInt;     	
    	
    	return day;    	
    }
    
    static public String getWeekDayByTimeMilli(long milli) 
    {
    	Calendar calendar = Calendar.getInstance();    
    	calendar.setTimeInMillis(milli);
    	
    	// Same numbering as getCurrentWeekDay, for an epoch-millisecond value in the default time
    	// zone.
    	int dayInt = calendar.get(Calendar.DAY_OF_WEEK); 
    	String day = ""+dayInt;     	
    	
    	return day;    	
    }
    
    static public String getDayByTimeMilli(long milli) 
    {
    	Calendar calendar = Calendar.getInstance();   
    	calendar.setTimeInMillis(milli);
    	
    	int dayInt = calendar.get(Calendar.DATE); 
    	// Example: the 5th gives "05".
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	
    	
    	return day;    	       	
    }
    
    static public String getMonthByTimeMilli(long milli) 
    {
    	Calendar calendar = Calendar.getInstance();   
    	calendar.setTimeInMillis(milli);
    	
    	// Calendar.MONTH is zero-based, so 1 is added, as in every other month method here.
    	int monthInt = calendar.get(Calendar.MONTH) +1; 
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt;     	
    	
    	return month;        
    }
    
    static public String getDateTimeByTimeMilli(long milli) 
    {
    	Calendar calendar = Calendar.getInstance();   
    	calendar.setTimeInMillis(milli);
    	
    	// Hours use the 24-hour field. Month and day come from the helpers with the same milli, so
    	// all parts describe the same instant; an example result is "03-05, 14:05:09".
    	int hourInt = calendar.get(Calendar.HOUR_OF_DAY); 
    	String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt; 
    	int minInt = calendar.get(Calendar.MINUTE); 
    	String min = (minInt < 10) ? "0" + minInt : "" + minInt; 
    	int secInt = calendar.get(Calendar.SECOND); 
    	String sec = (secInt < 10) ? "0" + secInt : "" + secInt; 
    	
    	return  getMonthByTimeMilli(milli) + "-" +
    			getDayByTimeMilli(milli) + ", " +
    			hour + ":" + min + ":" + sec;     	       	
    }
    
    static public int howManyDaysInMonth(int month)
    {
    	// Takes a 1-based month (1 = January), unlike Calendar.MONTH. February returns 29 whatever
    	// the year, and any value outside 1..12 returns -1.
    	if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
    		return 31;
    	else if(month == 4 || month == 6 || month == 9 || month == 11)
    		return 30;
    	else if(month == 2)
    		return 29;
    	return -1;    		    	
    }
    
    /**
    * This method gets the current date and time and RETURNS IN "HH-mm-ss yyyy-MM-dd" format  
    * @return formatted date
    */
    static public String getFullCurrentTimeDateYear() 
    {
    	// Example: 5 March 2024 09:07:03 gives "09-07-03 2024-03-05".
    	Calendar calendar = Calendar.getInstance();    	    	    	
    	int yearInt = calendar.get(Calendar.YEAR);    	
    	String year = ""+yearInt;     	         	
    	int monthInt = calendar.get(Calendar.MONTH) +1;	    	
    	String month = (monthInt < 10) ? "0" + monthInt : "" + monthInt; 	
    	int dayInt = calendar.get(Calendar.DATE); 
    	String day = (dayInt < 10) ? "0" + dayInt : "" + dayInt;     	
    	int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
    	String hour = (hourInt < 10) ? "0" + hourInt : "" + hourInt; 	
    	int minutesInt = calendar.get(Calendar.MINUTE);
    	String minutes = (minutesInt < 10) ? "0" + minutesInt : "" + minutesInt; 
    	int secondsInt = calendar.get(Calendar.SECOND);
    	String seconds = (secondsInt < 10) ? "0" + secondsInt : "" + secondsInt;     	    	
    	return hour + "-" + minutes + "-" + seconds + " " + 
    		   year + "-" +  month + "-" + day;   	    	
    }

    /**
     * Checks whether the default locale's short date format matches the US one.
     * 
     * @return true if both format the current date the same way
     */

    static public boolean isUSFormat() {

        try {
            // Only today's date is formatted in each locale, and the two strings must match
            // exactly, separators and padding included.
            String usDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(new Date());

            String parseDate =DateFormat.getDateInstance(DateFormat.SHORT,Locale.getDefault()).format(new Date());

            if (!usDate.toString().equals(parseDate.toString())) {
                return false;
            }
        } catch (RuntimeException e) {
            // Any runtime failure is treated as a non-US format.
            e.printStackTrace();
            return false;
        }

        return true;

    }
    
    public static String calcTimeFromSnmpTimeticks(long timeticks) {
    	// Ticks are hundredths of a second (the local SECOND is 100 and shadows the class's
    	// millisecond constants). Values outside 0..4294967295, the unsigned 32-bit range, give
    	// "N/A".
    	if(timeticks < 0 || timeticks > 4294967295L)
    		return "N/A";
    	final int  MILI_SECOND = 1;
        final int  SECOND = 100;
        final int  MINUTE = 60*SECOND;
        final int  HOUR = 60*MINUTE;
      	final int  DAY = 24*HOUR; 
      	
      	// Each unit is taken from the remainder of the next larger unit, and leftover hundredths
      	// are dropped. Example: 12,345,678 ticks gives 1 day, 10 hours, 17 minutes and 36 seconds,
      	// shown as "1d 10h:17m:36s"; days are left unpadded.
      	final long DAYS = timeticks/DAY;
      	final long HOURS = (timeticks%DAY)/HOUR;
      	final long MINUTES = (timeticks%HOUR)/MINUTE;
      	final long SECONDS = (timeticks%MINUTE)/SECOND;
      	
      	StringBuilder time = new StringBuilder();
      	time.append(DAYS); time.append("d ");
      	time.append(HOURS < 10 ? ("0" + HOURS) : HOURS); time.append("h:");
      	time.append(MINUTES < 10 ? ("0" + MINUTES) : MINUTES); time.append("m:");
      	time.append(SECONDS < 10 ? ("0" + SECONDS) : SECONDS); time.append('s');
      	
      	return time.toString();
    }
    
    public static String calcTimeFromSecondsTime(long timeticks) {
      	// Same breakdown with one-second units and no range check; for example, 90,061 gives "1d
      	// 01h:01m:01s".
      	final int  SECOND = 1;
        final int  MINUTE = 60*SECOND;
        final int  HOUR = 60*MINUTE;
      	final int  DAY = 24*HOUR; 
      	
      	final long DAYS = timeticks/DAY;
      	final long HOURS = (timeticks%DAY)/HOUR;
      	final long MINUTES = (timeticks%HOUR)/MINUTE;
      	final long SECONDS = (timeticks%MINUTE)/SECOND;
      	
      	StringBuilder time = new StringBuilder();
      	time.append(DAYS); time.append("d ");
      	time.append(HOURS < 10 ? ("0" + HOURS) : HOURS); time.append("h:");
      	time.append(MINUTES < 10 ? ("0" + MINUTES) : MINUTES); time.append("m:");
      	time.append(SECONDS < 10 ? ("0" + SECONDS) : SECONDS); time.append('s');
      	
      	return time.toString();
    }
    
}
