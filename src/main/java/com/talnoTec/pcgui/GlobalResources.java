package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.ILLDPNetworkElement;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ERPSTreePanel;
import com.dalmetro.pcgui.MultiNeTreePanel;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.talnoTec.formatter.Property;
import com.talnoTec.util.DebugUtil;

import java.awt.Cursor;
import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JFrame;

public class GlobalResources {

	/**************************************************************************
	 * static fields for all package classes
	 **************************************************************************/
	private static ConnectionLogger logger;

	private static ResourceBundle localStrings;
	private static ResourceBundle commonLocalStrings;
	private static DateFormat dateFormat;
	private static DateFormat yearDateFormat;
	private static DateFormat timeFormat;
	private static DateFormat shortTimeFormat;

	private static DateFormat fullDateFormat;
	private static DateFormat fullYearDateFormat;
	private static DateFormat fullYearMonthDateFormat;
	private static NumberFormat intFormat;
	private static SimpleDateFormat tl1_format;
	private static SimpleDateFormat dateYYMMDD_format;

	private static com.dalmetro.pcgui.TopFrame comTopFrame;

	private static DateFormat formatterFullYear = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	static {

		// Get the locale from the common gui package.
		Locale locale = com.dalmetro.pcgui.GlobalResources.getSystemLocale();

		tl1_format = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");
		dateYYMMDD_format = new SimpleDateFormat("yy-MM-dd");
		// Every date format is derived from the system locale of the common GUI package; SHORT
		// date and MEDIUM time give day, month, year and seconds.
		fullYearDateFormat = getFormatFullYear(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM,
				locale));
		fullYearMonthDateFormat = getFormatFullYear(DateFormat.getDateTimeInstance(DateFormat.LONG,
				DateFormat.MEDIUM, locale));
		fullDateFormat = getFormatWithoutDate(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM,
				locale));
		yearDateFormat = getFormatFullYear(DateFormat.getDateInstance(DateFormat.SHORT, locale));
		dateFormat = getFormatWithoutDate(DateFormat.getDateInstance(DateFormat.SHORT, locale));
		timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		// Strict parsing makes out-of-range input such as day 32 raise ParseException instead of
		// rolling over. fullYearMonthDateFormat, shortTimeFormat and the fixed-pattern formats
		// keep the default lenient mode.
		fullYearDateFormat.setLenient(false);
		fullDateFormat.setLenient(false);
		yearDateFormat.setLenient(false);
		dateFormat.setLenient(false);
		timeFormat.setLenient(false);

		intFormat = new java.text.DecimalFormat();

		/**********************************************************************************
		 * Initialize local strings and some of the strings from the GUI
		 **********************************************************************************/
		try {
			// Both bundles must load before any getLocalString call. If loading fails, the
			// exception is only printed and the bundles stay null, so later lookups throw
			// NullPointerException.
			localStrings = PropertyResourceBundle.getBundle("com.talnoTec.LocalStrings");
			commonLocalStrings = com.dalmetro.pcgui.GlobalResources.getLocalStrings();

		} catch (Exception e) {

			System.out.println(e);
		}
	}

	/**
	 * Takes a locale date pattern and returns one that prints the full year. Assumes the
	 * DateFormat is a SimpleDateFormat; any other subclass throws ClassCastException.
	 */
	private final static DateFormat getFormatFullYear(DateFormat format) {

		DateFormat ret = format;

		String pattern = ((SimpleDateFormat) format).toPattern();

		int start = 0;
		int stop = 0;

		// Scans to the first 'y'; if the pattern has none, start ends at pattern.length() and the
		// loops leave stop one past the end, so the substring calls below would throw.
		for (start = 0; (start < pattern.length()) && (pattern.charAt(start) != 'y'); ++start)
			;
		for (stop = start + 1; (stop < pattern.length()) && (pattern.charAt(stop) == 'y'); ++stop)
			;

		// Widens a year field shorter than four letters to "yyyy", e.g. "M/d/yy h:mm:ss a" becomes
		// "M/d/yyyy h:mm:ss a"; a pattern that already has four or more 'y' is returned as the
		// same object.
		if ((stop - start) < 4) {
			// The new SimpleDateFormat is built without a locale argument, so it uses the default
			// locale's symbols rather than the locale the input pattern came from.
			ret = new SimpleDateFormat(pattern.substring(0, start) + "yyyy" + pattern.substring(stop, pattern.length()));
		}

		return ret;
	}

	/**
	 * Removes the year field and one adjoining separator, so a date shows only day and month. Like
	 * getFormatFullYear, it requires a SimpleDateFormat.
	 */
	private final static DateFormat getFormatWithoutDate(DateFormat format) {

		String pattern = ((SimpleDateFormat) format).toPattern();

		int start = 0;
		int stop = 0;

		for (start = 0; (start < pattern.length()) && (pattern.charAt(start) != 'y'); ++start)
			;
		for (stop = start + 1; (stop < pattern.length()) && (pattern.charAt(stop) == 'y'); ++stop)
			;
		// Eats the separator before the year when there is one, e.g. "M/d/yy" becomes "M/d"
		// instead of "M/d/".
		if ((start > 0)
				&& ((pattern.charAt(start - 1) == '/') || (pattern.charAt(start - 1) == '.') || (pattern
						.charAt(start - 1) == '-')))
			--start;
		// When the year is at the front, the separator after it is removed instead, e.g.
		// "yy-MM-dd" becomes "MM-dd". Only '/', '.' and '-' count as separators.
		if ((stop < pattern.length())
				&& ((pattern.charAt(stop) == '/') || (pattern.charAt(stop) == '.') || (pattern.charAt(stop) == '-')))
			++stop;

		String ret = pattern.substring(0, start) + pattern.substring(stop, pattern.length());

		return new SimpleDateFormat(ret);
	}

	public static com.dalmetro.pcgui.TopFrame getComTopFrame() {
		if (comTopFrame == null) {
			comTopFrame = com.dalmetro.pcgui.GlobalResources.getTopFrame();
		}
		return comTopFrame;
	}
	
	/**
	 * return the Links Tree Panel
	 * 
	 * @return LinkTreePanel Object
	 */
	public static LinksTreePanel getCommonLinksTreePanel() {
		// Reads the field directly instead of calling getComTopFrame, so it throws
		// NullPointerException until the frame has been set or fetched once.
		return comTopFrame.getLinksTreePanel();
	}

	public static com.dalmetro.pcgui.Controller getCommonController() {
		return com.dalmetro.pcgui.TopFrame.getController();
	}

	/**
	 * return the Network Elements Tree Panel
	 * 
	 * @return MultiNeTreePanel Object
	 */
	public static MultiNeTreePanel getCommonMultiNeTreePanel() {
		return comTopFrame.getMultiNeTreePanel();
	}

	public static ERPSTreePanel getCommonERPSTreePanel() {
		return comTopFrame.getERPSTreePanel();
	}

	/**
	 * set the first node as the selected
	 * */
	public static void selectRootNode() {

		// Row 0 is the first visible row; rows 1 are the connectivity and ERPS roots only if the
		// trees keep that layout.
		getCommonMultiNeTreePanel().getTree().setSelectionRow(0);
	}

	/**
	 * set the connectivity root node as the selected
	 * */
	public static void selectConnectivityRootNode() {

		getCommonMultiNeTreePanel().getTree().setSelectionRow(1);
	}

	/**
	 * set the ERPS root node as the selected
	 * */
	public static void selectERPSRootNode() {

		getCommonERPSTreePanel().getTree().setSelectionRow(1);
	}

	public static void setComTopFrame(JFrame fr) {
		comTopFrame = (com.dalmetro.pcgui.TopFrame) fr;
	}

	/**
	 * get a ConnectionLogger instance
	 * 
	 * @return ConnectionLogger Object
	 */
	public static ConnectionLogger getLogger() {
		return logger;
	}

	/**
	 * set a ConnectionLogger instance
	 * 
	 * @param ConnectionLogger
	 *            Object
	 */
	public static void setLogger(ConnectionLogger logger) {
		GlobalResources.logger = logger;
	}

	/**************************************************************************
	 * Formatting methods
	 **************************************************************************/

	public static String fullYearFormatDate(Date date) {
		return fullYearDateFormat.format(date);
	}

	public static String fullYearMonthFormatDate(Date date) {
		return fullYearMonthDateFormat.format(date);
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

		SimpleDateFormat formatTemp = new SimpleDateFormat("HH:mm");
		String timeDate = formatTemp.format(date);

		return timeDate;
	}

	public static String formatDateYYMMDD(Date date) {
		return dateYYMMDD_format.format(date);
	}

	public static Date yearParseDateYYMMDD(String date) throws ParseException {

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

		long date_l = dateFormat.parse(date).getTime();
		// Time in this format is always computed according to GMT zone.
		// We have to correct it to the default zone of the OS
		long time_l = timeFormat.parse(time).getTime() + TimeZone.getDefault().getRawOffset();

		return new Date(date_l + time_l);
	}

	public static Date yearParseDate(String date, String time) throws ParseException {
		// The date and time are parsed only by tl1_format in "yy-MM-dd,HH:mm:ss". The date may use
		// '/' or '-', e.g. "24/03/05" and "13:07:00" become "24-03-05,13:07:00". The time zone set
		// on timeFormat is the default zone, which later users of that format rely on.
		timeFormat.setTimeZone(TimeZone.getDefault());
		date = date.replaceAll("/", "-");

		Date dateFormat = tl1_format.parse(date + "," + time);

		return dateFormat;
	}

	public static Date getParsedFullYear(String date) throws ParseException {
		Date dateFormat = formatterFullYear.parse(date);
		return dateFormat;

	}

	// places the given date in a calendar and returns it
	public static final Calendar getCalendar(Date date) {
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

	public static final boolean checkTimeFormat(String date_str) {
		return checkFormat(timeFormat, date_str);
	}

	/**
	 * Parses the text, then formats the result back and compares, so a string that parses but is
	 * not in canonical form, e.g. with extra text after the date, is rejected.
	 */
	private final static boolean checkFormat(DateFormat format, String date_str) {
		Date date;

		try {
			date = format.parse(date_str);
		} catch (ParseException exc) {
			return false;
		}

		String tempFormat = format.format(date);
		// Short formats print single-digit fields without a leading zero, e.g. "9:05" for input
		// "09:05", so one "0" is put in front before comparing. A zero missing from any other
		// field still makes the check fail.
		if (date_str.length() != tempFormat.length()) {
			tempFormat = "0" + tempFormat;// used for short date format
		}
		return date_str.equals(tempFormat);
	}

	/**
	 * Splits a second count into dd:hh:mm:ss, e.g. 90061 becomes "01:01:01:01". Days are not
	 * capped, so 100 days prints "100". The date argument is not used.
	 */
	public static String getCounterTimeWithDays(Date date, long secondsTime) {
		int seconds = (int) (secondsTime % 60);
		int minutes = (int) (secondsTime / 60 % 60);
		int hours = (int) (secondsTime / 3600 % 24);
		int days = (int) (secondsTime / 3600 / 24);

		String secondsStr = (seconds < 10 ? "0" : "") + seconds;
		String minutesStr = (minutes < 10 ? "0" : "") + minutes;
		String hoursStr = (hours < 10 ? "0" : "") + hours;
		String daysStr = (days < 10 ? "0" : "") + days;

		String ret = daysStr + ":" + hoursStr + ":" + minutesStr + ":" + secondsStr;

		return ret;
	}

	public static String getWizardDir() {
		return System.getProperty("user.dir") + File.separator + "wizard" + File.separator;

	}

	/**
	 * Get resource strings for Enums and other arbitrary objects.
	 */
	public static String getLocalString(Object o, boolean changePeerString) {
		if (o == null)
			return "";
		if (o instanceof StringEnumeration) {
			try {
				return getPeerFixedString(localStrings.getString(o.getClass().getName() + "." + o.toString()),
						changePeerString);
			} catch (MissingResourceException e) {
			}
			try {
				return getPeerFixedString(commonLocalStrings.getString(o.getClass().getName() + "." + o.toString()),
						changePeerString);
			} catch (MissingResourceException e) {
			}

			// fall back to the enumeration's own local string
			String localString = ((StringEnumeration) o).getLocalString();
			// When neither bundle has the key and the enumeration has no own text, this lookup
			// runs again only to build the message. It is already known to be missing, so it
			// throws that MissingResourceException itself instead of the one below.
			if ((localString == null) || localString.equals("") || (localString.length() == 0)) {
				String key = localStrings.getString((o.getClass().getName() + "." + o.toString()));
				throw new MissingResourceException("Can't find resource for bundle 5.1 " + o.getClass().getName()
						+ ", key " + key, o.getClass().getName(), key);
			} else {
				String enumLocalString = ((StringEnumeration) o).getLocalString();

				return enumLocalString;
			}
		}
		else if (o.getClass().isEnum()) {
			try {
				// TL1 enumerations are looked up first by their TL1 value and then by their
				// constant name.
				if (o instanceof ITL1Enumeration) {
					try {
						return getPeerFixedString(localStrings.getString((o.getClass().getName() + "." + ((ITL1Enumeration) o)
								.getTl1value())), changePeerString);
					} catch (MissingResourceException e) {
						return getPeerFixedString(localStrings.getString((o.getClass().getName() + "." + o.toString())),
								changePeerString);
					}
				} else {
					return getPeerFixedString(localStrings.getString((o.getClass().getName() + "." + o.toString())),
							changePeerString);
				}
			} catch (MissingResourceException e) {
			}
			try {
				return getPeerFixedString(commonLocalStrings.getString((o.getClass().getName() + "." + o.toString())),
						changePeerString);
			} catch (MissingResourceException e) {
				DebugUtil.println("Can't find resource for bundle 5.2 " + o.getClass().getName() + ", key "
						+ o.toString());

				return o.toString();
			}
		} else if (o instanceof Date) {
			Date date = ((Date) o);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			// A date in the year 1970 is taken as a time-of-day value counted from the epoch, so
			// it is printed without the year.
			if (cal.get(Calendar.YEAR) != 1970) {
				try {
					return fullYearDateFormat.format((Date) o);
				} catch (Exception e) {
				}
			}

			return fullDateFormat.format((Date) o);
		} else if (o instanceof Integer) {
			return intFormat.format((Integer) o);
		} else if (o instanceof Long) {
			return intFormat.format((Long) o);
		} else if (o instanceof String) {
			try {

				return getPeerFixedString(localStrings.getString((String) o), changePeerString);

			} catch (MissingResourceException e) {
			}

			try {

				return getPeerFixedString(commonLocalStrings.getString((String) o), changePeerString);

			} catch (MissingResourceException e) {
				// A string missing from both bundles falls through to the final return and is
				// shown unchanged.
				DebugUtil.println("Can't find resource for bundle 5.3 " + o.getClass().getName() + ", key "
						+ o.toString());
			}
		}
		else if (o instanceof com.talnoTec.formatter.Property) {
			try {
				// Property keys are the class name plus the TL1 name. When the key is missing, the
				// bare TL1 name is returned, without the peer fix.
				return getPeerFixedString(localStrings.getString((o.getClass().getName() + "." + ((Property) o)
						.getTL1Name())), changePeerString);
			} catch (MissingResourceException e) {
				String localString = ((Property) o).getTL1Name();
				return localString;
			}
		}

		return o.toString();
	}

	/**
	 * Get resource strings for Enums and other arbitrary objects.
	 */
	public static String getLocalString(Object o) {
		return getLocalString(o, true);
	}

	/**
	 * Get resource strings for Enums and other arbitrary objects.
	 */
	public static String getLocalString(IVersionNetworkElement ne, Object o, boolean changePeerString) {
		if (o == null) {
			return "";
		}
		if (o instanceof StringEnumeration) {
			try {
				return getPeerFixedString(localStrings.getString(o.getClass().getName() + "." + o.toString()),
						changePeerString);
			} catch (MissingResourceException e) {
			}

			// fall back to the enumeration's own local string
			String localString = ((StringEnumeration) o).getLocalString();
			if ((localString == null) || localString.equals("") || (localString.length() == 0)) {
				String key = localStrings.getString((o.getClass().getName() + "." + o.toString()));
				throw new MissingResourceException("Can't find resource for bundle 1 " + o.getClass().getName()
						+ ", key " + key, o.getClass().getName(), key);
			} else {
				return localString;
			}
		} else if (o.getClass().isEnum()) {
			try {
				return getPeerFixedString(localStrings.getString(o.getClass().getName() + "." + o.toString()),
						changePeerString);
			} catch (MissingResourceException e) {
			}
			try {
				return getPeerFixedString(commonLocalStrings.getString(o.getClass().getName() + "." + o.toString()),
						changePeerString);
			} catch (MissingResourceException e) {
				String key = o.getClass().getName() + "." + o.toString();
				DebugUtil.println("Version Can't find resource for bundle 2 " + o.getClass().getName() + ", key " + key);

				return o.toString();
			}
		} else if (o instanceof Date) {
			// Always prints with the full-year format. The catch is reached only if formatting
			// throws.
			try {
				return fullYearDateFormat.format((Date) o);
			} catch (Exception e) {
				return fullDateFormat.format((Date) o);
			}
		} else if (o instanceof Integer) {
			return intFormat.format((Integer) o);
		} else if (o instanceof Long) {
			return intFormat.format((Long) o);
		} else if (o instanceof String) {
			return ne.getPeerFixedString(localStrings.getString((String) o), changePeerString);
		}
		return o.toString();
	}

	/**
	 * Get resource strings for Enums and other arbitrary objects.
	 */
	public static String getLocalString(VersionNetworkElement ne, Object o) {
		return getLocalString(ne, o, true);
	}

	/**
	 * set the fixed peer string reference to the given string
	 * 
	 * @param strBeforeEdit
	 *            the given string to replace
	 * @return the repleced string
	 */
	private static String getPeerFixedString(String strBeforeEdit, boolean changePeerString) {
		// Peer text is adapted to the NE selected in the common tree; with no selection the string
		// is returned as it is.
		IVersionNetworkElement selectedNe = getSelectedNetworkElement();
		if (selectedNe != null) {
			return selectedNe.getPeerFixedString(strBeforeEdit, changePeerString);
		}
		return strBeforeEdit;
	}

	public static void main(String args[]) throws Exception {
		System.out.println(new Date(parseDate("01/01").getTime() + parseShortTime("00:00").getTime()
				+ TimeZone.getDefault().getRawOffset()));
	}

	/**
	 * @return the current NE selected
	 */
	public static IVersionNetworkElement getSelectedNetworkElement() {
		NetworkElement commonNetworkElement = com.dalmetro.pcgui.GlobalResources.getSelectedNetworkElement();
		if (commonNetworkElement != null) {
			return commonNetworkElement.getVerNetworkElement();
		} else {
			return null;
		}
	}

	/**
	 * return the NetworkElemennt according to the given NE Key
	 * @param key the key to search by
	 * @return IVersionNetworkElement object or null if the NE doesn't in the tree
	 */
	public static synchronized IVersionNetworkElement getNE(String key) {
		// Requires the top frame to be set; these lookups throw NullPointerException before
		// setComTopFrame or before getTopFrame returns a frame.
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if (net != null) {
			return net.getVerNetworkElement();

		}
		return null;
	}

	public static synchronized NetworkElement getNetworkElementFromResource(String key) {		
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if (net != null) {
			return net;
		}
		return null;
	}

	/**
	 * return the NetworkElemennt according to the given NE TID
	 * @param tid the TID of the node
	 * @return IVersionNetworkElement object or null if the NE doesn't in the tree
	 */
	public static synchronized IVersionNetworkElement getNEByTID(String tid) {		
		String key = convertNeTidToVerKey(tid);
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if (net != null) {
			return net.getVerNetworkElement();
		}

		return null;
	}

	/**
	 * LLDP elements are not available in this version
	 * @return always null
	 */
	public static ILLDPNetworkElement getLLDPNEByTID(String key) {
		return null;
	}

	public static NetworkElement getLLDPNEByAID(CAid caid) {
		return null;
	}	
	
	public static ArrayList<ILLDPNetworkElement> getAllLLDPNEs() {
		ArrayList<ILLDPNetworkElement> lldpList = new ArrayList<ILLDPNetworkElement>();

		return lldpList;
	}

	/**
	 * return the NetworkElemennt according to the given NE TID
	 * @param tid the TID of the node
	 * @return IGroupVersionNetworkElement object or null if the NE doesn't in the tree
	 */
	public static synchronized IGroupVersionNetworkElement getGroupNEByTID(String tid) {
		String key = convertNeTidToVerKey(tid);
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if (net != null) {
			return net.getGroupVerNetworkElement();
		} else {
			return null;
		}
	}

	/**
	 * search by the TID the current Network element key
	 * @param tid the TID of the NE
	 * @return the Key of the NE or null if the searched Network element doesn't in the tree
	 */
	public static synchronized String convertNeTidToVerKey(String tid) {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		if (elements == null) {
			return null;
		}

		for (int i = 0; i < elements.length; i++) {
			IVersionNetworkElement verElement = elements[i];
			// Only elements with a pair and meta NE count; getTID must be non-null on those or
			// equals throws.
			if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null
					&& verElement.getMetaLightNE() != null && verElement.getMetaLightNE().getTID().equals(tid)) {
				return verElement.getKey();
			}
		}
		return null;
	}

	/**
	 * search by the given key the TID of the NE
	 * @param key the key of the NE
	 * @return the TID of the NE or null if the searched Network element doesn't in the tree
	 */
	public static synchronized String convertNeKeyToTid(String key) {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		if (elements == null) {
			return null;
		}

		for (int i = 0; i < elements.length; i++) {
			IVersionNetworkElement verElement = elements[i];
			// verElement.getKey() is called before the pair checks and must be non-null for every
			// element.
			if (verElement != null && verElement.getKey().equals(key) && verElement.getPairModel() != null
					&& verElement.getPairModel().getPair() != null && verElement.getMetaLightNE() != null) {

				return verElement.getMetaLightNE().getTID();
			}
		}
		return null;
	}

	public static void setCursor(Cursor cursor) {
		getComTopFrame().setCursor(cursor);
	}

	public static synchronized int getVersionNetworkElementCount() {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		// Counts array slots, including null slots for tree entries that have no version element.
		return elements.length;
	}

	/**
	 * Search by the TID a Network element
	 * @param tid the TID of the NE
	 * @return IVersionNetworkElement that found or null if the Network element doesn't in the tree
	 */
	public static synchronized IVersionNetworkElement getNeAccordingTID(String tid) {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		// Unlike convertNeTidToVerKey, there is no null check here, so a null array throws.
		for (int i = 0; i < elements.length; i++) {
			IVersionNetworkElement verElement = elements[i];
			if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null
					&& verElement.getMetaLightNE() != null && verElement.getMetaLightNE().getTID().equals(tid)) {
				return verElement;
			}
		}
		return null;
	}

	/**
	 * find the first node on the tree according to insertion
	 * @return the key of the NE that found
	 */
	public static synchronized String getFirstElemntkey() {
		if (getComTopFrame() != null) {
			IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
			if (verNE != null) {
				return verNE.getKey();
			} else {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * find the first node on the tree according to insertion
	 * @return the NE that found
	 */
	public static synchronized IVersionNetworkElement getFirstElemntOnTree() {
		if (getComTopFrame() != null) {
			IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
			return verNE;
		}
		return null;
	}
	
	/**
	 * get the key of the COSDU2 element on the tree
	 * @return the key of the NE that found
	 */
	public static synchronized  String getCOSDU2key() {		
			IVersionNetworkElement verNE = getComTopFrame().getCOSDU2Version();
			if (verNE != null) {
				return verNE.getKey();
			} else {
				return null;
			}
	
	}

	
	/**
	 * Find the first Network element TID
	 * @return the TID of the NE that found
	 */
	public static synchronized String getFirstElementTid() {
		IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
			if (verNE != null) {
				return verNE.getTid();
			} else {
				return null;
			}
	}

	/**
	 * return all version Network elements that on the tree
	 * @return an arrray of IVersionNetworkElement objects
	 */
	public static synchronized IVersionNetworkElement[] getAllElementsOnTree() {
		// The result has the same length as the frame's array; slots whose element has no version
		// element stay null, so callers must skip nulls.
		NetworkElement[] networkElemetns = getComTopFrame().getAllElementsOnTree();

		IVersionNetworkElement[] verElements = new IVersionNetworkElement[networkElemetns.length];

		for (int i = 0; i < networkElemetns.length; i++) {
			if (networkElemetns[i] != null && networkElemetns[i].getVerNetworkElement() != null) {
				verElements[i] = networkElemetns[i].getVerNetworkElement();

			}
		}

		return verElements;

	}

	public static String getPackageJar() {
		// This part's jar name, as TopFrameFactory maps it to this part's package root.
		return "_" + com.dalmetro.pcgui.TopFrameFactory.getVersionNumber(GlobalResources.class.getPackage());
	}

	public static DateFormat getFullYearMonthDateFormat() {
		return fullYearMonthDateFormat;
	}
	
	/**
	 * Nulls sort first; the rest are ordered by their localized text using String.compareTo, which
	 * is case-sensitive and not locale-aware.
	 */
	static protected Comparator<ObjectEnumerationType> comperatorByLocalStr =  new Comparator<ObjectEnumerationType>(){
		public int compare(ObjectEnumerationType o1, ObjectEnumerationType o2) {
			if (o1==null && o2==null){
				return 0;
			}
			if (o1==null){
				return -1;
			}
			if (o2==null){
				return 1;
			}
			String str1 = getLocalString (o1);
			String str2 = getLocalString (o2);
			return str1.compareTo(str2);
		}		
	};

	public static ObjectEnumerationType[] getSortedEnumByLocalString(Class<?extends ObjectEnumerationType> enumClass) {
		if (enumClass != null){
			ObjectEnumerationType[] arr = StringEnumeration.getValues(enumClass);
			if (arr != null && arr.length > 0){
				// Sorts the returned array in place.
				Arrays.sort(arr, comperatorByLocalStr);
			}
			return arr;
		}
		return null;
	}
	
	
	public static Comparator<ObjectEnumerationType> getComperatorByLocalStr(){
		return comperatorByLocalStr;
	}

	public static Method getMethod(String name, Class<?> dataClass) {
		Method m = null;
		// first try the getter name, then the boolean "is" form
		try {
			// A SecurityException on the "get" lookup leaves m null without trying the "is" form.
			m = dataClass.getMethod("get" + name);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
			try {
				m = dataClass.getMethod("is" + name);
			} catch (SecurityException e1) {
				e1.printStackTrace();
				return null;
			} catch (NoSuchMethodException e1) {
				DebugUtil.println("Could not find method: " + name + " for " + dataClass);
				return null;
			}
		}
		return m;
	}

	public static String getValidCsvValue(String value) {
		value = value.trim();

		// if only field is -3 the csv takes it as value (seems be number) and remove -
		if (value.startsWith("-") && value.length() > 1) {
			value = value.substring(1);
		}
		value = value.replaceAll("\"", "'");
		// Commas are replaced and double quotes become single quotes so the value cannot break the
		// CSV field.
		value = value.replaceAll(",", " / ");

		// signs that it is not number and keep 000034
		value = "=\"" + value + "\"";

		return value;
	}

	

	
}
