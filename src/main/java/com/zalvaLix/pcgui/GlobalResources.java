/*
 * Holds process-wide static helpers for the GUI. Locale-based date, time and number formats are
 * built once in the static initializer, and two resource bundles translate enum values and keys.
 * Network elements on the links tree are found by key or TID through the shared top frame. Each
 * bundle hit in translation is routed through the selected network element's peer-string
 * rewriting. The frame is cached on the first call to getComTopFrame or set by setComTopFrame, and
 * several accessors read the cached field directly, so one of those must run first. The static
 * methods marked synchronized share the class lock.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.MultiNeTreePanel;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.zalvaLix.util.DebugUtil;

import java.awt.Cursor;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JFrame;

/**
 * This class includes public static resources
 */
public class GlobalResources
{

  /**
   * Connection logger kept for other classes; it is only set and returned here, never created.
   */
  private static ConnectionLogger logger;
  /**
   * Bundle for this package's strings, tried first by every getLocalString lookup.
   */
  private static ResourceBundle localStrings;
    /**
     * Fallback bundle tried after localStrings misses a key; the getLocalString branches differ in
     * which value types reach it.
     */
    private static ResourceBundle commonLocalStrings;
  /**
   * Short locale date with the year field removed, so a pattern such as "M/d/yy" becomes "M/d";
   * used by parseDate, formatDate and checkDateFormat.
   */
  private static DateFormat dateFormat;
  private static DateFormat yearDateFormat;
  private static DateFormat timeFormat;

  private static DateFormat shortTimeFormat;
  /**
   * Short date plus medium time with the year removed; getLocalString also uses it to render Date
   * values.
   */
  private static DateFormat fullDateFormat;
  /**
   * Short date plus medium time with the year widened to four digits.
   */
  private static DateFormat fullYearDateFormat;
  /**
   * Fixed, locale-independent pattern, used for formatting and for the date part of
   * yearParseDate(date, time).
   */
  private static SimpleDateFormat dateYYMMDD_format;
  /**
   * Default-locale DecimalFormat, so grouping follows the locale; under a US locale 1234567
   * becomes "1,234,567".
   */
  private static NumberFormat intFormat;

  /**
   * Cached top frame; null until getComTopFrame or setComTopFrame fills it.
   */
  private static com.dalmetro.pcgui.TopFrame comTopFrame;


    private static final String LANGUAGE_PROPERTY = "user.language";
    private static final String COUNTRY_PROPERTY = "user.country";

  static {
    // Every locale-based format comes from the default locale captured once here, so a later
    // Locale.setDefault does not change them.
    Locale locale = Locale.getDefault();
    fullYearDateFormat = getFormatFullYear(DateFormat.getDateTimeInstance(DateFormat.SHORT,
      DateFormat.MEDIUM, locale));
      dateYYMMDD_format = new SimpleDateFormat("yy-MM-dd");
      fullDateFormat = getFormatWithoutDate(DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                                        DateFormat.MEDIUM, locale));

    yearDateFormat = getFormatFullYear(DateFormat.getDateInstance(DateFormat.SHORT,
      locale));
    dateFormat = getFormatWithoutDate(DateFormat.getDateInstance(DateFormat.SHORT, locale));
    timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
    shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

    // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them over;
    // shortTimeFormat and dateYYMMDD_format keep default leniency.
    fullYearDateFormat.setLenient(false);
      fullDateFormat.setLenient(false);
    yearDateFormat.setLenient(false);
    dateFormat.setLenient(false);
    timeFormat.setLenient(false);
    intFormat = new DecimalFormat();


    // If a bundle fails to load, the exception is printed and that bundle field, along with any
    // not yet loaded, stays null.
    try {
      localStrings = PropertyResourceBundle.getBundle("com.zalvaLix.LocalStrings");
        commonLocalStrings = PropertyResourceBundle.getBundle("com.dalmetro.LocalStrings");
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  // Widens the year field of the pattern to four digits
  private static final DateFormat getFormatFullYear(DateFormat format) {
    // Finds the first run of 'y' characters; a run shorter than four is replaced by "yyyy",
    // otherwise the given format object is returned unchanged. For "M/d/yy h:mm:ss a", start is 4
    // and stop is 6, giving "M/d/yyyy h:mm:ss a".
    DateFormat ret = format;
    // The cast requires the passed format to be a SimpleDateFormat.
    String pattern = ((SimpleDateFormat) format).toPattern();
    int start = 0;
    int stop = 0;

    for (start = 0; start < pattern.length() && pattern.charAt(start) != 'y'; start++);
    for (stop = start + 1; stop < pattern.length() && pattern.charAt(stop) == 'y'; stop++);
    if (stop - start < 4) {
      ret = new SimpleDateFormat(pattern.substring(0, start) + "yyyy" +
                                 pattern.substring(stop, pattern.length()));
    }
    return ret;
  }

  // Removes the year field and one adjacent separator from the pattern
  private static final DateFormat getFormatWithoutDate(DateFormat format) {
    // Drops the year run plus one neighbouring '/', '.' or '-'. For "M/d/yy" the run spans 4 to 6
    // and the '/' before it moves start to 3, giving "M/d". For "yy-MM-dd" nothing precedes the
    // run, so the trailing '-' is taken instead, giving "MM-dd".
    String pattern = ((SimpleDateFormat) format).toPattern();
    int start = 0;
    int stop = 0;

    for (start = 0; start < pattern.length() && pattern.charAt(start) != 'y'; start++);
    for (stop = start + 1; stop < pattern.length() && pattern.charAt(stop) == 'y'; stop++);
    if (start > 0 && (pattern.charAt(start - 1) == '/' || pattern.charAt(start - 1) == '.'
                      || pattern.charAt(start - 1) == '-')) {
      start--;
    }
    if (stop < pattern.length() && (pattern.charAt(stop) == '/' || pattern.charAt(stop) == '.'
                                    || pattern.charAt(stop) == '-')) {
      stop++;
    }
    String ret = pattern.substring(0, start) + pattern.substring(stop, pattern.length());
    return new SimpleDateFormat(ret);
  }

  public static com.dalmetro.pcgui.TopFrame getComTopFrame() {
    // Copies the frame held by the common GlobalResources on first use; later calls return the
    // cached value.
    if (comTopFrame == null) {
      comTopFrame = com.dalmetro.pcgui.GlobalResources.getTopFrame();
    }
    return comTopFrame;
  }

  /**
   * Reads comTopFrame directly rather than through getComTopFrame, so the cache must already be
   * filled.
   */
  public static LinksTreePanel getCommonLinksTreePanel() {
    return comTopFrame.getLinksTreePanel();
  }

  public static com.dalmetro.pcgui.Controller getCommonController() {
    return comTopFrame.getController();
  }

  public static MultiNeTreePanel getCommonMultiNeTreePanel() {
    return comTopFrame.getMultiNeTreePanel();
  }

  public static void selectRootNode() {
    // JTree counts visible rows, so row 0 is the root and row 1 is the first visible row beneath
    // it.
    getCommonMultiNeTreePanel().getTree().setSelectionRow(0);
  }

  public static void selectConnectivityRootNode() {
    getCommonMultiNeTreePanel().getTree().setSelectionRow(1);
  }


  public static void setComTopFrame(JFrame fr) {
    // A JFrame that is not a TopFrame causes a ClassCastException here.
    comTopFrame = (com.dalmetro.pcgui.TopFrame) fr;
  }

  public GlobalResources() {
  }

  public static ConnectionLogger getLogger()
  {
    return logger;
  }

  public static void setLogger(ConnectionLogger logger)
  {
    GlobalResources.logger = logger;
  }

  public static String fullYearFormatDate(Date date) {
    return fullYearDateFormat.format(date);
  }
  public static String yearFormatDate(Date date) {
    return yearDateFormat.format(date);
  }

    public static String fullFormatDate(Date date) {
      return fullDateFormat.format(date);
    }

  public static String formatDate(Date date) {
    return dateFormat.format(date);
  }

  public static String formatTime(Date date) {
    return timeFormat.format(date);
  }

  public static String formatDateYYMMDD (Date date) {
      return dateYYMMDD_format.format(date);
   }

   public static Date yearParseDateYYMMDD (String date) throws ParseException {
        return dateYYMMDD_format.parse(date);
     }

  public static String formatShortTime(Date date) {
    return shortTimeFormat.format(date);
  }

  public static Date yearParseDate(String date) throws ParseException {
    return yearDateFormat.parse(date);
  }

  public static Date parseDate(String date) throws ParseException {
    return dateFormat.parse(date);
  }

  public static Date parseTime(String time) throws ParseException {
    return timeFormat.parse(time);
  }

  public static Date parseShortTime(String time) throws ParseException {
    return shortTimeFormat.parse(time);
  }

  public static Date parseDate(String date, String time) throws ParseException {
    // The date pattern has no year, so the parse lands at local midnight of that day in 1970.
    long date_l = dateFormat.parse(date).getTime();
    // A time parsed alone gives milliseconds from the epoch in the default zone; adding the raw
    // offset turns it into milliseconds since midnight. With a +2 h offset, "00:00:00" parses to
    // -7,200,000 and becomes 0.
    long time_l = timeFormat.parse(time).getTime() + TimeZone.getDefault().getRawOffset();

    return new Date(date_l + time_l);
  }

    public static Date yearParseDate(String date, String time) throws ParseException {
      // The date part uses the fixed yy-MM-dd pattern, so the year is kept.
      long date_l = dateYYMMDD_format.parse(date).getTime();
      // The shared timeFormat switches zone only for this one parse.
      timeFormat.setTimeZone(TimeZone.getTimeZone(com.dalmetro.pcgui.GlobalResources.getSystemLocale().getDisplayName()));
      long time_l;
      try {
        time_l = timeFormat.parse(time).getTime();
      } finally {
        // Restored in finally so that later users of timeFormat see the default zone again, even
        // when parsing throws.
        timeFormat.setTimeZone(TimeZone.getDefault());
      }
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(date_l+time_l);
      return cal.getTime();
        }


  public static final Calendar getCalendar(Date date) {
    // Each call returns a new calendar, so callers may change it without affecting others.
    Calendar ret = new GregorianCalendar(TimeZone.getDefault());
    ret.setTime(date);
    return ret;
  }

  public static final boolean checkDateFormat(String date_str) {
    return checkFormat(dateFormat, date_str);
  }

  public static final boolean checkTimeShortFormat(String date_str) {
    return checkFormat(shortTimeFormat, date_str);
  }

  /**
   * Accepts only text that survives a round trip: it must parse and then format back to exactly
   * the same string. Under the pattern "M/d", "01/01" parses but formats as "1/1", so the check
   * returns false.
   */
  private static final boolean checkFormat(DateFormat format, String date_str) {
    Date date;

    try {
      date = format.parse(date_str);
    }
    catch (ParseException exc) {
      return false;
    }
    return date_str.equals(format.format(date));
  }

  public static String getCounterTimeWithDays(Date date, long secondsTime) {
      // Splits a seconds count into days, hours, minutes and seconds, each padded to at least two
      // digits. 90061 seconds is 1 day, 1 hour, 1 minute and 1 second, giving "01:01:01:01"; a day
      // count above 99 prints all its digits.
      int seconds = (int) (secondsTime % 60);
      int minutes = (int) ((secondsTime / 60) % 60);
      int hours   = (int) ((secondsTime / 60 / 60) % 24);
      int days    = (int) ((secondsTime / 60 / 60) / 24);

      String secondsStr = (seconds < 10 ? "0" : "") + seconds;
      String minutesStr = (minutes < 10 ? "0" : "") + minutes;
      String hoursStr = (hours < 10 ? "0" : "") + hours;
      String daysStr = (days < 10 ? "0" : "") + days;
      return daysStr + ":" + hoursStr + ":" + minutesStr + ":" +
        secondsStr;
    }

    public static String getWizardDir() {
    // Built from the working directory at call time and ends with a separator, so file names can
    // be appended.
    return
      System.getProperty("user.dir") + File.separator + "wizard" + File.separator;
  }

  /**
   * Turns a value into display text by type. StringEnumeration and enum values are looked up under
   * "<class name>.<toString()>" in localStrings, then in commonLocalStrings. A StringEnumeration
   * then falls back to its own getLocalString and throws MissingResourceException if that is null
   * or empty; an enum logs and returns toString(). Dates use fullDateFormat, Integer and Long use
   * intFormat, a String is itself the key in localStrings, and anything else uses toString().
   * Bundle hits pass through getPeerFixedString.
   */
  public static String getLocalString (Object o, boolean changePeerString) {
          // A null value yields an empty string instead of an exception.
          if (o == null) {
            return "";
          }

          if (o instanceof StringEnumeration) {
	    try {
	      return getPeerFixedString(localStrings.getString(o.getClass().getName()
					      + "." +
					      o.toString()),
			      changePeerString);
	    } catch (MissingResourceException e) {
          try {
              return getPeerFixedString(commonLocalStrings.getString(o.getClass().getName()
                                                              + "." +
                                                              o.toString()),
                                 changePeerString);}
              catch(MissingResourceException ex) {
            String localString=
	      ((StringEnumeration)o).getLocalString();
	    if (localString == null ||
	        localString.equals("") ||
	        localString.length() == 0)
	      {
		String key = o.getClass().getName()
						      + "." +
						      o.toString();
		throw new MissingResourceException("Can't find resource for bundle "+ o.getClass().getName()+", key "+key, o.getClass().getName(), key);
	      }

            // The enumeration's own text is returned without peer-string rewriting.
            String localString1 = ((StringEnumeration) o).getLocalString();
            return localString1;
          }
	}
          }
            else if (o.getClass().isEnum()) {
	      try {
		return getPeerFixedString(localStrings.getString(o.getClass().getName()
						     + "." +
						     o.toString()),
					changePeerString);}
                  catch (MissingResourceException e) {
                     try {
                      return getPeerFixedString(commonLocalStrings.getString(o.getClass().getName()
                                                                      + "." +
                                                                      o.toString()),
                                         changePeerString);}
                      catch(MissingResourceException ex) {
		    //Rather then throwing exception, return the value from local list
		    DebugUtil.println("Can't find resource for bundle "+ o.getClass().getName()+", key "+o);
		    return o.toString();

            }
		}
	    }
            else if (o instanceof Date) {
                    return fullDateFormat.format((Date)o);
            }
            else if (o instanceof Integer) {
                    return intFormat.format(((Integer)o).intValue());
            }
            else if (o instanceof Long) {
                    return intFormat.format(((Long)o).longValue());
            }
            else if (o instanceof String) {
	      // A missing String key is not caught here, so the MissingResourceException reaches the
	      // caller.
	      return getPeerFixedString(localStrings.getString((String)o), changePeerString);
            }
            else {
	      return o.toString();
            }
  }


    /**
     * Returns the local string of the object, with peer strings changed.
     * @param o Object
     * @return String rep
     */
    public static String getLocalString (Object o)
    {
        // Uses changePeerString set to true.
        return getLocalString(o, true);
    }


  /**
   * Follows the same type dispatch as the two-argument form, with two differences. A
   * StringEnumeration skips commonLocalStrings and goes straight to its own getLocalString. A
   * String key is rewritten by the given ne instead of the selected element. Other bundle hits
   * still go through the selected element via getPeerFixedString.
   */
  public static String getLocalString(IVersionNetworkElement ne, Object o, boolean changePeerString) {
       if (o == null) {
         return "";
       }

       if (o instanceof StringEnumeration) {
          try {
            return getPeerFixedString(localStrings.getString(o.getClass().getName()
                                            + "." +
                                            o.toString()),
	            changePeerString);
          } catch (MissingResourceException e) {
              String localString=
	        ((StringEnumeration)o).getLocalString();
	      if (localString == null ||
	          localString.equals("") ||
	          localString.length() == 0)
	        {
	          String key = o.getClass().getName()
	    						      + "." +
	    						      o.toString();
	    	throw new MissingResourceException("Can't find resource for bundle "+ o.getClass().getName()+", key "+key, o.getClass().getName(), key);
                }
  	// The enumeration's own text is returned without peer rewriting.
  	return localString;
  	}
      }
         else if (o.getClass().isEnum()) {
              try {
                return getPeerFixedString(localStrings.getString(o.getClass().getName()
                                                     + "." +
                                                     o.toString()),
                                changePeerString);}
              catch (MissingResourceException e) {
                 try {
                  return getPeerFixedString(commonLocalStrings.getString(o.getClass().getName()
                                                                  + "." +
                                                                  o.toString()),
                                     changePeerString);}
                  catch(MissingResourceException ex) {
            //Rather then throwing exception, return the value from local list
            DebugUtil.println("Can't find resource for bundle "+ o.getClass().getName()+", key "+o);
            return o.toString();

        }
          }
          }
     else if (o instanceof Date) {
             return fullDateFormat.format((Date)o);
     }
     else if (o instanceof Integer) {
             return intFormat.format(((Integer)o).intValue());
     }
     else if (o instanceof Long) {
             return intFormat.format(((Long)o).longValue());
     }
     else if (o instanceof String) {
       return ne.getPeerFixedString(localStrings.getString((String)o),changePeerString);
     }
     else {
       return o.toString();
     }
}



  public static String getLocalString(VersionNetworkElement ne, Object o)
  {
    // Passes changePeerString as true.
    return getLocalString(ne, o, true);
  }



  private static String getPeerFixedString(String strBeforeEdit, boolean changePeerString)
  {
  		// Peer rewriting depends on whichever element the common GUI has selected; with none
  		// selected, the text comes back unchanged.
  		IVersionNetworkElement selectedNe = getSelectedNetworkElement();
		if (selectedNe != null)
		{
			return selectedNe.getPeerFixedString(strBeforeEdit, changePeerString);
		}
		return strBeforeEdit;
  }


  public static void main(String[] args) throws Exception
  {
      // Manual check of the date-plus-time arithmetic: parseShortTime's result is shifted by the
      // raw offset, as in parseDate(date, time).
      System.out.println(new Date(parseDate("01/01").getTime()+parseShortTime("00:00").getTime() + TimeZone.getDefault().getRawOffset()));
  }


  public static IVersionNetworkElement getSelectedNetworkElement()
  {
    // Maps the common selection to its version interface; the result is null when nothing is
    // selected.
    com.dalmetro.pcgui.NetworkElement commonNetworkElement = com.dalmetro.pcgui.GlobalResources.getSelectedNetworkElement();
    IVersionNetworkElement verNetworkElement = null;
    if (commonNetworkElement != null)
    {
      verNetworkElement = commonNetworkElement.getVerNetworkElement();
    }
    return verNetworkElement;
  }
      
  
  public static synchronized IVersionNetworkElement getNE(String key)
  {  
	  IVersionNetworkElement ver = null;
      // The links tree matches the key; an unknown key gives null.
      NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
	      if (net != null)
	      {
	    	  ver = net.getVerNetworkElement(); 
	      }
	      return ver;
  }
  
  public static synchronized IVersionNetworkElement getNEByTID(String tid)
  {
	  IVersionNetworkElement ver = null;
	  //convert tid to ver key
	  String key = convertNeTidToVerKey(tid);
	  // Resolves the TID to a key first, then looks up the tree node by that key.
	  NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
	      if (net != null)
	      {
	    	  ver = net.getVerNetworkElement(); 
	      }
	      return ver;
  }
  
  public static synchronized IGroupVersionNetworkElement getGroupNEByTID(String tid)
  {
	  //convert tid to ver key
	  String key = convertNeTidToVerKey(tid);
	  // Takes the same TID-to-key path as getNEByTID but returns the node's group interface.
	  NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
	      if (net != null)
	      {
	    	  return net.getGroupVerNetworkElement(); 
	      }
	      return null;
  }
  
  public static synchronized String convertNeTidToVerKey(String tid)
  {
	  String key = null;
	  // Linear scan that skips entries lacking a pair model, a pair or a MetaLight NE. The first
	  // TID match wins, so duplicate TIDs resolve to the earliest element in tree order.
	  IVersionNetworkElement[] elements = getAllElementsOnTree();
	  if (elements == null)
	  {
		  return null;
	  }
	  for (int i = 0; i < elements.length; i++)
	  {
		  IVersionNetworkElement verElement = elements[i];
		  if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null
				  && verElement.getMetaLightNE() != null && verElement.getMetaLightNE().getTID().equals(tid))
		  {
			  return verElement.getKey();
		  }
	  }
	  // Null when no element matches.
	  return key;
  }
  
  public static synchronized String convertNeKeyToTid(String key)
  {
	  String tid = null;
	  IVersionNetworkElement[] elements = getAllElementsOnTree();
	  if (elements == null)
	  {
		  return null;
	  }
	  for (int i = 0; i < elements.length; i++)
	  {
		  IVersionNetworkElement verElement = elements[i];
		  // Reverse of convertNeTidToVerKey: the same eligibility checks apply, and the first key
		  // match returns its TID.
		  if (verElement != null && verElement.getKey().equals(key) && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null
				  && verElement.getMetaLightNE() != null)
		  {
			  return verElement.getMetaLightNE().getTID();
		  }
	  }
	  return tid;
  }
  
  public static void setCursor(Cursor cursor) {
      getComTopFrame().setCursor(cursor);
   }
  
  public static synchronized int getVersionNetworkElementCount()
  {
	 IVersionNetworkElement[] elements = getAllElementsOnTree();
	 // Counts array slots, including slots left null for null tree entries.
	 return elements.length;
  }
  
  public static synchronized IVersionNetworkElement getNeAccordingTID(String tid)
  {
	  IVersionNetworkElement[] elements = getAllElementsOnTree();
	  // Same scan and eligibility test as convertNeTidToVerKey, but it returns the element itself,
	  // or null.
	  for (int i = 0; i < elements.length; i++)
	  {
		  IVersionNetworkElement verElement = elements[i];
		  if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null
				  && verElement.getMetaLightNE() != null && verElement.getMetaLightNE().getTID().equals(tid))
		  {
			  return verElement;
		  }
	  }
	  return null;
  }
  
  public static synchronized String getFirstElemntkey()
  {
	 // Key of the frame's first element, or null when the frame has none.
	 IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
	 if (verNE != null)
	 {
		 return verNE.getKey();
	 }
	 return null;
  }
  public static synchronized String getCOSDU2key()
  {
	 IVersionNetworkElement verNE = getComTopFrame().getCOSDU2Version();
	 if (verNE != null)
	 {
		 return verNE.getKey();
	 }
	 return null;
  }
  
  public static synchronized String getFirstElementTid()
  {
	 // Same lookup as getFirstElemntkey, returning the TID instead.
	 IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();

	 if (verNE != null)
	 {
		 return verNE.getTid();
	 }
	 return null;
  }
  
  public static synchronized IVersionNetworkElement[] getAllElementsOnTree()
  {
	  NetworkElement[] networkElemetns = getComTopFrame().getAllElementsOnTree();
	  // The result keeps the tree's length and order, and a null tree entry leaves a null slot,
	  // which is why callers check each element. Nested calls from other synchronized statics
	  // re-enter the class lock.
	  IVersionNetworkElement[] iver = new IVersionNetworkElement[networkElemetns.length];
	  for (int i = 0; i < networkElemetns.length; i++)
	  {
		 if (networkElemetns[i] != null)
		 {
			 iver[i] =  networkElemetns[i].getVerNetworkElement();
		 }
	  }
	  return iver;
  }

    public static String getPackageJar()
    {
        // This part's jar name, as TopFrameFactory maps it to this part's package root.
        return "_" + com.dalmetro.pcgui.TopFrameFactory.getVersionNumber(GlobalResources.class.getPackage());

    }

}
