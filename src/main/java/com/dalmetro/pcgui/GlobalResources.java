/*
 * Holds the GUI's process-wide static state: the top frame, connection logger, localized string
 * bundle, locale-derived date and time formats, and models and multi-agents created by reflection
 * from a package chosen per product. The static initializer builds every format from the default
 * locale and loads the bundle before any method can run. Many methods dereference the top frame,
 * so setTopFrame must be called before tree, alarm or NE lookups, or they throw
 * NullPointerException. Model getters are synchronized and cache into shared fields; the clear
 * methods null those fields so the next getter call rebuilds.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IERPSTreeModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.commontoversion.IMultiNeTreeModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.metalight.MultiAgent;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.comp.ColumnDescription;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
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

import javax.swing.tree.DefaultMutableTreeNode;

public class GlobalResources {

	/**
	 * Null until setTopFrame is called; getLinksTreePanel, the tree-model getters, getNE and
	 * clearMultiNeAlarmModel dereference it without a check.
	 */
	private static TopFrame frame;

	private static ConnectionLogger logger;

	/**
	 * Stays null if the static initializer fails to load the bundle; getLocalString then throws
	 * NullPointerException for StringEnumeration, enum and String keys.
	 */
	private static ResourceBundle localStrings;

	/**
	 * Short date with the year and one adjoining separator removed by getFormatWithoutDate;
	 * parsing with it yields dates in 1970.
	 */
	private static DateFormat dateFormat;

	/**
	 * Short date with its year widened to four digits by getFormatFullYear.
	 */
	private static DateFormat yearDateFormat;

	private static DateFormat timeFormat;

	private static DateFormat shortTimeFormat;

	/**
	 * Short date plus medium time, year removed; getLocalString uses it for dates in 1970.
	 */
	private static DateFormat fullDateFormat;

	/**
	 * Short date plus medium time with a four-digit year; getLocalString uses it for dates not in
	 * 1970.
	 */
	private static DateFormat fullYearDateFormat;

	private static NumberFormat intFormat;

	private static IMultiNeTreeModel multiNeTreeModel;

	private static IERPSTreeModel erpsTreeModel;

	private static IMultiNeAlarmsTableModel multiNeAlarmsTableModel;

	private static IMultiNeAlarmsSummeryTableModel multiNeAlarmsSummeryTableModel;

	private static IMultiNeAlarmsStatusModel multiNeAlarmStatusTable;

	/**
	 * Cached after the first successful reflective creation and never reset in this class.
	 */
	private static MultiAgent mefMultiAgent = null;

	private static MultiAgent cfmMultiAgent = null;

	private static MultiAgent vlanMultiAgent = null;

	/**
	 * Starts empty so that setCoVersionPackage accepts only the first value it is given.
	 */
	private static String coVersionPackage = "";
	
	
	private static final String LANGUAGE_PROPERTY = "user.language";
	
	private static final String COUNTRY_PROPERTY = "user.country";

	/**
	 * Widens the first run of 'y' in the pattern to "yyyy" when it is shorter than four letters;
	 * for example "M/d/yy h:mm a" gives base 4 and stop 6, a run of 2, so the result is "M/d/yyyy
	 * h:mm a". The cast requires the locale to supply a SimpleDateFormat, otherwise
	 * ClassCastException.
	 */
	private static final DateFormat getFormatFullYear(DateFormat form) {
		DateFormat ret = form;
		String s = ((SimpleDateFormat) form).toPattern();
		int base = 0;
		int stop = 0;

		// Leaves base at the first 'y', or at the pattern length when there is none.
		for (base = 0; base < s.length(); ++base) {
			if (s.charAt(base) == 'y')
				break;
		}
		// Leaves stop just past the run of consecutive 'y' letters.
		for (stop = base + 1; stop < s.length(); ++stop) {
			if (s.charAt(stop) != 'y')
				break;
		}

		// A run of four or more keeps the original format object unchanged.
		if ((stop - base) < 4)
			ret = new SimpleDateFormat(s.substring(0, base) + "yyyy"
					+ s.substring(stop, s.length()));

		return ret;
	}

	/**
	 * Cuts the year run out of the pattern together with one '/', '.' or '-' directly before it
	 * and one directly after it; for example "M/d/yy" gives base 4, stop 6, the slash at 3 moves
	 * base to 3, and the result is "M/d", while "yy/MM/dd" drops the trailing slash and becomes
	 * "MM/dd".
	 */
	private static final DateFormat getFormatWithoutDate(DateFormat form) {
		String s = ((SimpleDateFormat) form).toPattern();
		int base = 0;
		int stop = 0;

		for (base = 0; base < s.length(); ++base) {
			if (s.charAt(base) == 'y')
				break;
		}
		for (stop = base + 1; stop < s.length(); ++stop) {
			if (s.charAt(stop) != 'y')
				break;
		}
		if (base > 0) {
			if (s.charAt(base - 1) == '/' || s.charAt(base - 1) == '.'
					|| s.charAt(base - 1) == '-')
				--base;
		}
		if (stop < s.length()) {
			if (s.charAt(stop) == '/' || s.charAt(stop) == '.'
					|| s.charAt(stop) == '-')
				++stop;
		}

		String ret = s.substring(0, base) + s.substring(stop, s.length());
		return new SimpleDateFormat(ret);
	}

	static {
		// Style 3 is DateFormat.SHORT and style 2 is DateFormat.MEDIUM, so the date-time formats
		// pair a short date with a medium time.
		Locale loc = Locale.getDefault();

		fullYearDateFormat = GlobalResources.getFormatFullYear(DateFormat
				.getDateTimeInstance(3, 2, loc));
		fullDateFormat = GlobalResources.getFormatWithoutDate(DateFormat
				.getDateTimeInstance(3, 2, loc));
		yearDateFormat = GlobalResources.getFormatFullYear(DateFormat
				.getDateInstance(3, loc));
		dateFormat = GlobalResources.getFormatWithoutDate(DateFormat
				.getDateInstance(3, loc));
		timeFormat = DateFormat.getTimeInstance(2, loc);
		shortTimeFormat = DateFormat.getTimeInstance(3, loc);

		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over; shortTimeFormat stays lenient, and checkTimeShortFormat's round-trip comparison is
		// what screens its input.
		fullYearDateFormat.setLenient(false);
		fullDateFormat.setLenient(false);
		yearDateFormat.setLenient(false);
		dateFormat.setLenient(false);
		timeFormat.setLenient(false);

		// Uses the default locale's number pattern, so in a US locale 1234567 formats as
		// "1,234,567".
		intFormat = new DecimalFormat();

		try {
			// A failure is only printed, leaving localStrings null while class loading still
			// succeeds.
			localStrings = PropertyResourceBundle.getBundle("com.dalmetro.LocalStrings");

		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	public static TopFrame getTopFrame() {
		return frame;
	}

	/**
	 * Throws NullPointerException when no top frame has been set.
	 */
	public static LinksTreePanel getLinksTreePanel() {
		return getTopFrame().getLinksTreePanel();
	}

	public static void setTopFrame(TopFrame fr) {
		frame = fr;
	}

	public static ConnectionLogger getLogger() {
		return logger;
	}

	public static void setLogger(ConnectionLogger log) {
		logger = log;
	}

	public static String fullYearFormatDate(Date d) {
		return fullYearDateFormat.format(d);
	}

	public static String yearFormatDate(Date d) {
		return yearDateFormat.format(d);
	}

	public static String fullFormatDate(Date d) {
		return fullDateFormat.format(d);
	}

	public static String formatDate(Date d) {
		return dateFormat.format(d);
	}

	public static String formatTime(Date d) {
		return timeFormat.format(d);
	}

	public static String formatShortTime(Date d) {
		return shortTimeFormat.format(d);
	}

	public static Date yearParseDate(String d) throws ParseException {
		return yearDateFormat.parse(d);
	}

	/**
	 * The pattern has no year, so the result falls in 1970, which getLocalString later shows
	 * without a year.
	 */
	public static Date parseDate(String d) throws ParseException {
		return dateFormat.parse(d);
	}

	public static Date parseTime(String t) throws ParseException {
		return timeFormat.parse(t);
	}

	public static Date parseShortTime(String t) throws ParseException {
		return shortTimeFormat.parse(t);
	}

	/**
	 * The time parses as a local time on 1 Jan 1970, so adding the raw offset turns it into plain
	 * millis since midnight; in UTC+2, "10:00" parses to 28,800,000 ms, plus 7,200,000 gives
	 * 36,000,000 (10 h), which is added to the local-midnight millis of the date. DST is not
	 * included in the raw offset.
	 */
	public static Date parseDate(String d, String t) throws ParseException {
		long date = dateFormat.parse(d).getTime();
		long time = timeFormat.parse(t).getTime()
				+ TimeZone.getDefault().getRawOffset();

		return new Date(date + time);
	}

	public static Date yearParseDate(String d, String t) throws ParseException {
		long date = yearDateFormat.parse(d).getTime();

		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, such as a locale
		// display name, and the time then parses as millis since midnight GMT.
		timeFormat.setTimeZone(TimeZone.getTimeZone(getSystemLocale().getDisplayName()));
		long time;
		try {
			time = timeFormat.parse(t).getTime();
		} finally {
			// Restores the shared timeFormat's zone even when parsing throws, so later formatTime
			// and parseTime calls keep the default zone.
			timeFormat.setTimeZone(TimeZone.getDefault());
		}
		// The calendar only wraps the sum; the returned Date equals new Date(date + time).
		Calendar utcCalendar = Calendar.getInstance();
		utcCalendar.setTimeInMillis(date + time);

		return utcCalendar.getTime();
	}
	
	public static final Calendar getCalendar(Date date) {
		Calendar ret = new GregorianCalendar(TimeZone.getDefault());

		ret.setTime(date);

		return ret;
	}

	public static final boolean checkDateFormat(String d) {
		return checkFormat(dateFormat, d);
	}

	public static final boolean checkTimeShortFormat(String d) {
		return checkFormat(shortTimeFormat, d);
	}

	/**
	 * Accepts input only when reformatting the parsed date reproduces it exactly; with pattern
	 * "M/d", "01/01" parses but formats back as "1/1", and "1/1abc" parses while ignoring the
	 * trailing text, so both return false.
	 */
	private static final boolean checkFormat(DateFormat f, String pd) {
		Date date;

		try {
			date = f.parse(pd);
		} catch (ParseException e) {
			return false;
		}

		return pd.equals(f.format(date));
	}

	/**
	 * Resolves against the working directory and ends with a separator so callers can append file
	 * names directly.
	 */
	public static String getWizardDir() {
		return System.getProperty("user.dir") + File.separator + "wizard"
				+ File.separator;
	}

	/**
	 * Checks run in order, so StringEnumeration keys are handled before the general enum branch,
	 * and a null key gives an empty string.
	 */
	public static String getLocalString(Object key) {
		if (key == null)
			return "";

		// Looks up "<class name>.<value>"; a missing entry is not caught here, so
		// MissingResourceException reaches the caller, unlike in the enum branch.
		if (key instanceof StringEnumeration) {
			return getPeerFixedString(localStrings.getString(key.getClass()
					.getName()
					+ "." + key.toString()));
		}

		if (key.getClass().isEnum()) {
			try {
				return getPeerFixedString(localStrings.getString(key.getClass()
						.getName()
						+ "." + key.toString()));
			} catch (MissingResourceException ex) {
				// A missing enum entry is logged and the raw constant text is shown instead.
				DebugUtil.println("Common Can't find resource for bundle "
						+ key.getClass().getName() + ", key " + key.toString());
				return key.toString();
			}
		}

		if (key instanceof java.util.Date) {
			Date date = (Date) key;
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The year is read in the default time zone; only a year other than 1970 selects the
			// four-digit-year format.
			if (calendar.get(Calendar.YEAR) != 1970)
				try {
					return fullYearDateFormat.format((java.util.Date) key);
				} catch (Exception ex) {
				}

			// Also reached when formatting with the full-year format throws, since that exception
			// is swallowed.
			return fullDateFormat.format((java.util.Date) key);
		}

		// Only Integer and Long go through intFormat; other Number types fall through to toString.
		if (key instanceof Integer)
			return intFormat.format((Integer) key);

		if (key instanceof Long)
			return intFormat.format((Long) key);

		// String keys are looked up as given, with no class-name prefix, and fall back to the key
		// itself.
		if (key instanceof String) {
			try {
				/* Return local string if available */
				return localStrings.getString((String) key);
			} catch (MissingResourceException ex) {
				DebugUtil.println("Common Can't find resource for bundle "
						+ key.getClass().getName() + ", key " + key.toString());
				return key.toString();
			}
		}

		return key.toString();
	}

	public static boolean isCO() {
		// Always returns true, so getPeerFixedString takes its else branch.
		return true;
	}

	/**
	 * Return the given string unchanged.
	 * 
	 * @param strBeforeEdit
	 * @return the same string
	 */
	public static String getPeerFixedString(String strBeforeEdit) {
		if (!isCO())
			return strBeforeEdit;
		else
			return strBeforeEdit;
	}

	/**
	 * Return true if the string contains none of "peer", "local node" and
	 * "local only" (ignoring case).
	 * 
	 * @param strBeforeEdit
	 * @return true if no conversion is needed
	 */
	private static boolean notNeedConvertion(String strBeforeEdit) {
		int index1 = strBeforeEdit.toLowerCase().indexOf("peer");
		int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
		int index3 = strBeforeEdit.toLowerCase().indexOf("local only");
		if (index1 == -1 && index2 == -1 && index3 == -1)
			return true;
		else
			return false;
	}

	/**
	 * Return the ne selected in the tree.
	 * 
	 * @return ne.
	 */
	public static synchronized NetworkElement getSelectedNetworkElement() {
		// Returns null when the frame, the links tree panel or the selected node is missing, and
		// below when the node's user object is not a Link.
		if (getTopFrame() == null)
			return null;
		if (getTopFrame().getLinksTreePanel() == null)
			return null;
		if (getTopFrame().getLinksTreePanel().getSelectedNode() == null)
			return null;

		Object linkObj = getTopFrame().getLinksTreePanel().getSelectedNode()
				.getUserObject();
		if (linkObj instanceof Link) {
			// The element is resolved by the link's name through NeMng.
			return NeMng.getInstance().getNe(((Link) linkObj).getName());
		} else {
			return null;
		}
	}

	/**
	 * Return the MEF multiagent.
	 * 
	 * @return MEF multiagent
	 */
	public static synchronized MultiAgent getMEFMultiAgent(String product) {
		// Only the three reflective exceptions are caught and printed; the method then returns
		// null, and a later call retries until an instance is created and cached.
		try {
			if (mefMultiAgent == null) {
				// The product string picks the versioned package, for example
				// "com.talnoTec.metalight.MEFMultiAgent" for "Ver5". The instance is cached on first
				// success, and a later call with a different product still gets the cached agent.
				mefMultiAgent = (MultiAgent) Class.forName(
						TopFrameFactory.getVersionPackage(product) + ".metalight.MEFMultiAgent")
						.newInstance();
			}
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		}
		return mefMultiAgent;
	}

	/**
	 * Return the CFM multiagent.
	 * 
	 * @return CFM multiagent
	 */
	public static synchronized MultiAgent getCFMMultiAgent() {
		try {
			if (cfmMultiAgent == null) {
				// Uses a fixed class name with no version package; cached after the first success.
				cfmMultiAgent = (MultiAgent) Class.forName(
						"com.dalmetro.metalight.CFMMultiAgent").newInstance();
			}
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		}
		return cfmMultiAgent;
	}

	/**
	 * Return the VLAN multiagent.
	 * 
	 * @return VLAN multiagent
	 */
	public static synchronized MultiAgent getVLANMultiAgent(String product) {
		try {
			if (vlanMultiAgent == null) {
				// Uses a fixed class name with no version package and keeps the first successful
				// instance for every later call.
				vlanMultiAgent = (MultiAgent) Class.forName(
						"com.dalmetro.metalight.VLANMultiAgent").newInstance();
			}
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		}
		return vlanMultiAgent;
	}

	public static synchronized void clearMultiNeTreeModel() {
		// After this, the no-argument getMultiNeTreeModel returns null until
		// getMultiNeTreeModel(product) runs again.
		multiNeTreeModel = null;
	}

	/**
	 * Return the multi NE tree model.
	 * 
	 * @return multi NE tree model
	 */
	public static synchronized IMultiNeTreeModel getMultiNeTreeModel(
			String product) {
		// Unlike the alarm getters, builds a new model on every call and replaces the cached one;
		// when creation fails it returns null and the field keeps the previous model.
		try {
			System.out.println("getMultiNeTreeModel " + product);
			Class<?> className = Class.forName(TopFrameFactory.getVersionPackage(product)
					+ ".pcgui.model.MultiNeTreeModel");
			Constructor<?> constructor = className
					.getConstructor(DefaultMutableTreeNode.class);
			// The constructor receives the multi-NE tree's root; a missing frame or panel throws
			// NullPointerException, which none of these catch blocks handle.
			multiNeTreeModel = (IMultiNeTreeModel) constructor
					.newInstance(getTopFrame()
							.getMultiNeTreePanel().getTree().getRoot());
			return multiNeTreeModel;
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		} catch (java.lang.NoSuchMethodException ex) {
			System.out.println("NoSuchMethodException ex=" + ex.getMessage());
		} catch (java.lang.reflect.InvocationTargetException ex) {
			System.out.println("NoSuchMethodException ex=" + ex.getMessage());
		}
		return null;
	}

	public static synchronized IERPSTreeModel getErpsTreeModel(String product) {
		// Follows the same per-call reflective pattern as getMultiNeTreeModel, rooted at the ERPS
		// tree panel.
		try {
			System.out.println("getErpsTreeModel " + product);
			Class<?> className = Class.forName(TopFrameFactory.getVersionPackage(product)
					+ ".pcgui.model.ERPSTreeModel");
			Constructor<?> constructor = className
					.getConstructor(DefaultMutableTreeNode.class);
			erpsTreeModel = (IERPSTreeModel) constructor
					.newInstance(getTopFrame()
							.getERPSTreePanel().getTree().getRoot());
			return erpsTreeModel;
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		} catch (java.lang.NoSuchMethodException ex) {
			System.out.println("NoSuchMethodException ex=" + ex.getMessage());
		} catch (java.lang.reflect.InvocationTargetException ex) {
			System.out.println("NoSuchMethodException ex=" + ex.getMessage());
		}
		return null;
	}

	/**
	 * Return the multi NE tree model.
	 * 
	 * @return multi NE tree model
	 */
	public static synchronized IMultiNeTreeModel getMultiNeTreeModel() {

		// Returns whatever the last successful getMultiNeTreeModel(product) stored, possibly null.
		return multiNeTreeModel;
	}

	/**
	 * Return the multi NE alarm table model.
	 * 
	 * @return multi NE alarm table model
	 */
	public static synchronized IMultiNeAlarmsTableModel getMultiNeAlarmTableModel(
			String product) {
		try {
			// Built once and reused until clearMultiNeAlarmModel nulls it, so product matters only
			// on the call that creates it.
			if (multiNeAlarmsTableModel == null) {
				Class<?> className = Class.forName(TopFrameFactory.getVersionPackage(product)
						+ ".pcgui.model.MultiNeAlarmsSortableTableModel");
				Constructor<?> constructor = className
						.getConstructor(ColumnDescription[].class);
				// Wrapping the column array in Object[] passes it as the one constructor argument;
				// passed bare, newInstance would treat the ColumnDescription[] itself as its
				// argument array.
				multiNeAlarmsTableModel = (IMultiNeAlarmsTableModel) constructor
						.newInstance(new Object[] { getTopFrame()
								.getMultiNeAlarmStatusPanel().getAlarmsTable()
								.getColumns() });
			}
			return multiNeAlarmsTableModel;
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		} catch (java.lang.NoSuchMethodException ex) {
			System.out.println("NoSuchMethodException ex=" + ex.getMessage());
		} catch (java.lang.reflect.InvocationTargetException ex) {
			System.out.println("NoSuchMethodException ex=" + ex.getMessage());
		}
		return null;
	}

	/**
	 * Return the multi NE alarm summery table model.
	 * 
	 * @return multi NE alarm summery table model
	 */
	public static synchronized IMultiNeAlarmsSummeryTableModel getMultiNeAlarmSummeryTableModel(
			String product) {
		try {
			// Created through the public no-argument constructor and cached until
			// clearMultiNeAlarmModel.
			if (multiNeAlarmsSummeryTableModel == null) {
				multiNeAlarmsSummeryTableModel = (IMultiNeAlarmsSummeryTableModel) Class
						.forName(
								TopFrameFactory.getVersionPackage(product) + ".pcgui.model.MultiNeAlarmsSummaryModel")
						.newInstance();
			}
			return multiNeAlarmsSummeryTableModel;
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			ex.printStackTrace();

			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		}
		return null;
	}

	/**
	 * Return the multi NE alarm status table model.
	 * 
	 * @return multi NE alarm status table model
	 */
	public static synchronized IMultiNeAlarmsStatusModel getMultiNeAlarmStatusTableModel(
			String product) {
		try {
			// Cached like the other alarm models but not reset by clearMultiNeAlarmModel, so it
			// survives a clear.
			if (multiNeAlarmStatusTable == null) {
				multiNeAlarmStatusTable = (IMultiNeAlarmsStatusModel) Class
						.forName(
								TopFrameFactory.getVersionPackage(product) + ".pcgui.model.MultiNeAlarmStatusModel")
						.newInstance();
			}
			return multiNeAlarmStatusTable;
		} catch (java.lang.ClassNotFoundException ex) {
			System.out.println("ClassNotFoundException ex=" + ex.getMessage());
		} catch (java.lang.IllegalAccessException ex) {
			ex.printStackTrace();

			System.out.println("IllegalAccessException ex=" + ex.getMessage());
		} catch (java.lang.InstantiationException ex) {
			System.out.println("InstantiationException ex=" + ex.getMessage());
		}
		return null;
	}

	/**
	 * Clear the multi NE alarm table and summery models.
	 */
	public static synchronized void clearMultiNeAlarmModel() {
		// Nulls both models so the next getter calls rebuild them, then lets the frame drop its
		// own copies; throws NullPointerException if no frame is set.
		multiNeAlarmsSummeryTableModel = null;
		multiNeAlarmsTableModel = null;
		frame.clearMultiNeAlarmModel();
	}

	public static void main(String[] args) throws Exception {
		// Builds a date from a year-less date and a short time and adds the raw offset, mirroring
		// parseDate(String, String); the input strings must match the default locale's patterns.
		System.out.println(new Date(parseDate("01/01").getTime()
				+ parseShortTime("00:00").getTime()
				+ TimeZone.getDefault().getRawOffset()));
	}

	public static synchronized IVersionNetworkElement getNE(String key) {
		// Looks the key up in the links tree and returns that element's versioned view, or null
		// when no element has the key.
		NetworkElement net = getTopFrame().getLinksTreePanel().getElementByKey(
				key);
		if (net != null)
			return net.getVerNetworkElement();

		return null;
	}

	public static synchronized IVersionNetworkElement getNEByTID(String tid) {
		// A TID with no match gives a null key, which is still passed to getElementByKey.
		String key = convertNeTidToVerKey(tid);
		NetworkElement net = getTopFrame().getLinksTreePanel().getElementByKey(
				key);
		if (net != null)
			return net.getVerNetworkElement();

		return null;
	}

	/**
	 * Scans linearly and returns the first element whose MetaLight NE has the given TID; only
	 * elements with a pair model, a pair and a MetaLight NE are compared.
	 */
	public static synchronized String convertNeTidToVerKey(String tid)
    {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		if (elements == null)
			return null;
		for (int i = 0; i < elements.length; i++)
		{
			IVersionNetworkElement verElement = elements[i];
			if (verElement != null && verElement.getPairModel() != null
					&& verElement.getPairModel().getPair() != null && verElement.getMetaLightNE() != null)
			{
				if (verElement.getMetaLightNE().getTID().equals(tid))
					return verElement.getKey();
			}
		}
		return null;
    }
	
	/**
	 * Applies the same filter as convertNeTidToVerKey, but matches on key and returns the TID of
	 * the first match, or null.
	 */
	public static synchronized String convertNeKeyToTid(String key)
    {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		if (elements == null)
			return null;
		for (int i = 0; i < elements.length; i++)
		{
			IVersionNetworkElement verElement = elements[i];
			if (verElement != null && verElement.getKey().equals(key) && verElement.getPairModel() != null
					&& verElement.getPairModel().getPair() != null && verElement.getMetaLightNE() != null)
			{
				return verElement.getMetaLightNE().getTID();
			}
		}
		return null;
    }

	
	/**
	 * The result has the same length as the frame's array and keeps null slots where the frame had
	 * null entries, which is why the conversion loops check each element.
	 */
	public static synchronized IVersionNetworkElement[] getAllElementsOnTree() {
		NetworkElement[] networkElemetns = getTopFrame()
				.getAllElementsOnTree();
		IVersionNetworkElement[] iver = new IVersionNetworkElement[networkElemetns.length];
		for (int i = 0; i < networkElemetns.length; i++) {
			if (networkElemetns[i] != null)
				iver[i] = networkElemetns[i].getVerNetworkElement();
		}

		return iver;
	}
	
	public static void setCoVersionPackage(String versionPackage){
		// Only the first call made while the value is still empty takes effect; later calls are
		// ignored.
		if (coVersionPackage.equals(""))
		   coVersionPackage = versionPackage;
	}
	
	public static String getCoVersionPackage(){
		return coVersionPackage;
	}

	/**
	 * Builds a fully qualified class name "<version package>.<dialogToLoad>" from the TL1 version
	 * of the attached NE. Throws NullPointerException if no NE is attached.
	 */
	public static String getDialogVersionToLoad(IVersionNetworkElement ver,String dialogToLoad){
		String jarLoad = "com.dalmetro_";
		String classNameDialogStr = "";
		IMetaLightNE selectedNe = ver.getAttached();
		String tl1Ver = selectedNe.getTl1Ver();
		// Maps the attached NE's TL1 version to a jar version, then to a version package that
		// prefixes the dialog's class name.
		String jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
		jarLoad = TopFrameFactory.getVersionPackage(jarVer);
		try{
			classNameDialogStr = jarLoad+"."+dialogToLoad;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return classNameDialogStr;
	}
	
	   /**
     * @return the localStrings
     */
    public static ResourceBundle getLocalStrings()
    {
        return localStrings;
    }

    public static Locale getSystemLocale()
    {
        // Builds a locale from the user.language and user.country properties only when both are
        // non-empty; otherwise, or on an exception, the default locale is kept.
        Locale locale = Locale.getDefault();
        try
        {
            String language = System.getProperty(LANGUAGE_PROPERTY);
            if (!("").equals(language) && language != null)
            {
                String country = System.getProperty(COUNTRY_PROPERTY);
                if (!("").equals(country) && country != null)
                {
                    locale =  new Locale(language, country);
                }
            }
        }
        catch (Exception ex)
        {
            DebugUtil.printStackTrace(ex, DebugUtil.LOW);
            // use default locale
            locale = Locale.getDefault();
        }
        return locale;
    }
    
    /**
     * Logs the message, then turns a parenthesized part into a dash; "a.txt (No such file)"
     * becomes "a.txt - No such file".
     */
    public static String formatFileNotFound(String terminate)
    {
        System.out.println("Couldn't load file: " + terminate);
        // format string
        terminate = terminate.replace("(", "- ");
        terminate = terminate.replace(")", "");
        return terminate;
    }
    
    /**
     * Get the IP address of a given host name.
     * 
     * @param hostName
     *            the name of the host
     * @return the ip address of the host, or an empty string if it can't be resolved
     * @see java.net.InetAddress
     */
    public static String getIPAddressByHostName(String hostName)
    {
        try
        {
            // A null or empty name resolves to the loopback address; a name that cannot be
            // resolved throws, and the catch block prints it and returns an empty string.
            InetAddress ipaddress = InetAddress.getByName(hostName);
            if (ipaddress == null)
            {
                return "";
            }
            return ipaddress.getHostAddress(); // the ip address
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
