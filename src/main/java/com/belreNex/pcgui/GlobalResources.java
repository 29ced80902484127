/*
 * Holds the shared locale-based date, time and number formats and the two string bundles that the
 * GUI uses to turn values into display text. It also gives static access to the main frame, its
 * tree panels and the network elements shown on them. The static block builds each format once
 * from the system locale, rewriting patterns so that some show a four-digit year and others drop
 * the year. It then loads the local bundle and takes the common one from the pcgui
 * GlobalResources. getLocalString chooses a lookup by the value's type, and network-element
 * lookups all go through the top frame.
 */
package com.belreNex.pcgui;

import com.dalmetro.commontoversion.ILLDPNetworkElement;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ERPSTreePanel;
import com.dalmetro.pcgui.MultiNeTreePanel;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.belreNex.formatter.Property;
import com.belreNex.util.DebugUtil;

import java.awt.Cursor;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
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

public class GlobalResources{
	/**
	 * Only read through getLogger, which falls back to the common logger while this field is still
	 * null.
	 */
	private static ConnectionLogger logger;
	private static ResourceBundle localStrings, commonLocalStrings;
	
    private static DateFormat dateFormat;
    private static DateFormat yearDateFormat;
    private static DateFormat timeFormat;
    private static DateFormat shortTimeFormat;
    private static DateFormat fullDateFormat;
    private static DateFormat fullYearDateFormat;
    private static DateFormat fullYearMonthDateFormat;
    private static NumberFormat intFormat;
    /**
     * Filled lazily by getComTopFrame or directly by setComTopFrame; the tree-panel getters below
     * read this field directly, so one of those two must run first.
     */
    private static com.dalmetro.pcgui.TopFrame comTopFrame;

    /**
     * Fixed patterns that do not depend on the locale: tl1_format parses a date and time joined by
     * a comma, and dateYYMMDD_format handles the two-digit-year date alone.
     */
    private static SimpleDateFormat tl1_format	= new SimpleDateFormat( "yy-MM-dd,HH:mm:ss" );
    private static SimpleDateFormat dateYYMMDD_format			= new SimpleDateFormat( "yy-MM-dd" );
    
	static {
		// Every locale-based format comes from the common system locale, so display text follows
		// that locale and not the JVM default.
		Locale locale = com.dalmetro.pcgui.GlobalResources.getSystemLocale();
		fullYearDateFormat =             getFormatFullYear( DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.MEDIUM, locale ) );
		fullYearMonthDateFormat =        getFormatFullYear( DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.MEDIUM, locale ) );
		fullDateFormat =                 getFormatWithoutDate(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale)); 
		yearDateFormat =            getFormatFullYear( DateFormat.getDateInstance( DateFormat.SHORT, locale ) );
		dateFormat =                 getFormatWithoutDate(DateFormat.getDateInstance(DateFormat.SHORT, locale)); 
		timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over; fullYearMonthDateFormat and shortTimeFormat are left lenient.
		fullYearDateFormat.setLenient( false );
		fullDateFormat.setLenient(false);
		yearDateFormat.setLenient( false );
		dateFormat.setLenient(false);
		timeFormat.setLenient(false);
		intFormat = new DecimalFormat();

		// If loading fails, the exception is printed and both bundles stay null.
		try {
			localStrings = PropertyResourceBundle.getBundle("com.belreNex.LocalStrings");
			commonLocalStrings = com.dalmetro.pcgui.GlobalResources.getLocalStrings();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Widens the year field to four letters; for example "M/d/yy h:mm a" becomes "M/d/yyyy h:mm
	 * a". A pattern that already has four or more y's is returned unchanged, and the rebuilt
	 * format uses the default locale rather than the input's.
	 */
	private final static DateFormat getFormatFullYear( DateFormat format ){
		DateFormat ret = format;
		int start, stop;
		String pattern = ((SimpleDateFormat)format).toPattern();

		// start stops at the first 'y' and stop at the first non-'y' after it, so stop minus start
		// is the year width.
		for( start = 0; start < pattern.length(); start++ )
			if( pattern.charAt( start ) == 'y' )
				break;
		for( stop = start + 1; stop < pattern.length(); stop++ )
			if( pattern.charAt( stop ) != 'y' )
				break;
		if( stop - start < 4 )
			ret = new SimpleDateFormat( pattern.substring( 0, start ) + "yyyy" + pattern.substring( stop, pattern.length() ) );

		return ret;
	}
	
	/**
	 * Removes the year run together with one adjacent '/', '.' or '-' on each side. For example,
	 * "M/d/yy" becomes "M/d" and "yy-MM-dd" becomes "MM-dd". A later parse then fills in the epoch
	 * year.
	 */
	private final static DateFormat getFormatWithoutDate( DateFormat format )
	{
		int start, stop;
		String pattern = ((SimpleDateFormat)format).toPattern();

		for( start = 0; start < pattern.length(); start++ )
			if( pattern.charAt( start ) == 'y' )
				break;
		for( stop = start + 1; stop < pattern.length(); stop++ )
			if( pattern.charAt( stop ) != 'y' )
				break;
		if(start > 0)
			if((pattern.charAt(start - 1) == '/') ||
				(pattern.charAt(start - 1) == '.') ||
				(pattern.charAt(start - 1) == '-'))
				--start;
		if(stop < pattern.length())
			if((pattern.charAt(stop) == '/') ||
				(pattern.charAt(stop) == '.') ||
				 (pattern.charAt(stop) == '-'))
				++stop;	
			
		// Rebuilt from the pattern text, so the result uses the default locale and time zone.
		String ret = pattern.substring( 0, start ) + pattern.substring( stop, pattern.length() ) ;
		
		return new SimpleDateFormat(ret);
	}
	
	/**
	 * The common frame is cast to this package's TopFrame type by the shared GlobalResources call.
	 */
	public static com.dalmetro.pcgui.TopFrame getComTopFrame(){
		if(comTopFrame == null)
			comTopFrame = com.dalmetro.pcgui.GlobalResources.getTopFrame();
		
		return comTopFrame;
	}
	public static LinksTreePanel getCommonLinksTreePanel() {
		return comTopFrame.getLinksTreePanel();
	}
	public static com.dalmetro.pcgui.Controller getCommonController() {
		return com.dalmetro.pcgui.TopFrame.getController();
	}
	public static MultiNeTreePanel getCommonMultiNeTreePanel() {
		return comTopFrame.getMultiNeTreePanel();
	}
	public static ERPSTreePanel getCommonERPSTreePanel() {
		return comTopFrame.getERPSTreePanel();
	}
	/**
	 * Row 0 and row 1 are the fixed positions of the two root nodes in the tree's visible row
	 * order.
	 */
	public static void selectRootNode(){
		getCommonMultiNeTreePanel().getTree().setSelectionRow(0);
	}
	public static void selectConnectivityRootNode(){
		getCommonMultiNeTreePanel().getTree().setSelectionRow(1);
	}
	public static void selectERPSRootNode(){
		getCommonERPSTreePanel().getTree().setSelectionRow(1);
	}
    
	/**
	 * The cast through Object allows any JFrame at compile time; a frame that is not a TopFrame
	 * fails here with ClassCastException.
	 */
	public static void setComTopFrame( JFrame fr ) {
		comTopFrame = (com.dalmetro.pcgui.TopFrame)(Object)fr;
	}
    public static ConnectionLogger getLogger() {
		return logger != null ? logger : com.dalmetro.pcgui.GlobalResources.getLogger();
	}

	public static void setLogger(ConnectionLogger logger) {
		GlobalResources.logger = logger;
	}

	public static String fullYearFormatDate( Date date )
    {
    	return fullYearDateFormat.format(date);
    }
    

	public static String fullYearMonthFormatDate( Date date )
    {
    	return fullYearMonthDateFormat.format(date);
    }
    
    public static String yearFormatDate( Date date )
    {
    	return yearDateFormat.format(date);
    }
    
    public static String fullFormatDate(Date date)
    {
        return fullDateFormat.format(date);
    }

    public static String formatDate(Date date)
    {
        return dateFormat.format(date);
    }
    

    public static String formatTime(Date date)
    {
        String timeDate;
        
    	// A fixed 24-hour "HH:mm" pattern is created on each call, so the output ignores the
    	// locale.
    	SimpleDateFormat formatTemp = new SimpleDateFormat( "HH:mm" );
        timeDate = formatTemp.format(date);
        
        return timeDate;
    }
    
    public static String formatDateYYMMDD( Date date )
	{
		return dateYYMMDD_format.format( date );
	}
    
	public static Date yearParseDateYYMMDD(String date) throws ParseException
	{
		return dateYYMMDD_format.parse(date);
	}
	
	public static String formatShortTime(final Date date)
	{
		return shortTimeFormat.format(date);
	}
	
	public static Date yearParseDate(String date) throws ParseException
	{
		return yearDateFormat.parse(date);
	}
	
    public static Date parseDate(String date) throws ParseException
	{
		return dateFormat.parse(date);
	}
    
    public static Date parseTime(String time) throws ParseException
    {
    	return timeFormat.parse(time);
    } 
    
    public static Date parseShortTime(String time) throws ParseException
    {
    	return shortTimeFormat.parse(time);
    }
    
	public static Date parseDate(String date, String time)
			throws ParseException {
		// dateFormat has no year, so this gives local midnight of that day in the epoch year.
		long date_l = dateFormat.parse(date).getTime();
		// Parsing a time alone lands on the epoch day in the local zone; adding the raw offset
		// turns it into milliseconds since local midnight. In UTC+2, "00:00:00" parses to
		// -7,200,000 and becomes 0.
		long time_l = timeFormat.parse(time).getTime() + TimeZone.getDefault().getRawOffset();
		return new Date(date_l + time_l);
	}
	public static Date yearParseDate(String date, String time) throws ParseException{
		// This sets the time zone of the shared time format to the default zone, which later
		// parseTime and parseDate(date, time) calls rely on.
		timeFormat.setTimeZone(TimeZone.getDefault());
		
		// Slashes are converted so that a date like "24/03/15" fits the "yy-MM-dd" part of
		// tl1_format.
		date = date.replaceAll("/", "-");
		
		Date dateFormat = tl1_format.parse(date + "," + time);
		return dateFormat;
	}
	
	public final static Calendar getCalendar( Date date )
	{
		Calendar ret = new GregorianCalendar( TimeZone.getDefault() );

		ret.setTime( date );
		return ret;
	}

	public final static boolean checkDateFormat( final String date_str )
	{
		return checkFormat( dateFormat, date_str );
	}
	
	public final static boolean checkTimeShortFormat( final String date_str )
	{
		return checkFormat( shortTimeFormat, date_str );
	}
	
	public final static boolean checkTimeFormat( final String date_str )
	{
		return checkFormat( timeFormat, date_str );
	}

	private final static boolean checkFormat( DateFormat format, String date_str )
	{
		Date date;
		try {
			date = format.parse( date_str );
		} catch( ParseException exc )
		{
			return false;
		}
		// Round-trip check: the text counts as valid only if formatting the parsed value gives the
		// same text back.
		String tempFormat = format.format( date );
		
		// One leading zero is allowed. With a "M/d" pattern, "01/5" formats back as "1/5" and
		// matches after padding, but "01/05" does not.
		if (date_str.length() != tempFormat.length())
			tempFormat = "0" + tempFormat;

		return date_str.equals( tempFormat );
	}

	public static String getCounterTimeWithDays(Date date, long secondsTime)
    {
        
    	// Splits a second count into days, hours, minutes and seconds, each padded to two digits.
    	// For example, 90061 gives "01:01:01:01". A day count of 100 or more prints as is.
    	int seconds = (int)(secondsTime % 60);
    	int minutes = (int)((secondsTime / 60) % 60);
    	int hours   = (int)((secondsTime / 3600) % 24);  
    	int days = (int)(secondsTime / 3600 / 24);
    	
    	String secondsStr = ((seconds < 10) ? "0" : "") + seconds;
    	String minutesStr = ((minutes < 10) ? "0" : "") + minutes;
    	String hoursStr   = ((hours   < 10) ? "0" : "") + hours;   
    	String daysStr = ((days   < 10) ? "0" : "") + days;   
    	

    	String retStr =daysStr + ":" + hoursStr + ":" + minutesStr + ":" + secondsStr;

    	return retStr;
    	
    }
    


	/**
	 * Builds the path to the wizard folder under the working directory, ending with a separator.
	 */
	public static String getWizardDir(){
		return System.getProperty("user.dir") + File.separator + "wizard" + File.separator;
	}
	
	
    /**
     * Bundle keys are the class name, a dot and the value's text. For string enumerations, the
     * order is the local bundle, then the common bundle, then the enumeration's own text, and
     * otherwise an exception. Other enums fall back to toString. A String is itself the key, and a
     * missing key throws from getString.
     */
    public static String getLocalString( Object o, boolean changePeerString )
    {
    	if( o == null )
    		return "";
    	if( o instanceof StringEnumeration ) {
     		try {
    			return getPeerFixedString( localStrings.getString( o.getClass().getName()+"."+o.toString() ),changePeerString);

     		} catch( MissingResourceException e ) {
     			try {
     				return getPeerFixedString(commonLocalStrings.getString( o.getClass().getName()+"."+o.toString() ), changePeerString);

        		} catch( MissingResourceException ex ) {
        			// Reached only when neither bundle has the key.
        			String localString= ((StringEnumeration)o).getLocalString();
        			if (localString != null && !localString.equals("") && localString.length()!= 0)
        				return ((StringEnumeration)o).getLocalString();

        			String key = localStrings.getString( o.getClass().getName()+"."+o.toString() );
        			throw new MissingResourceException( "Can't find resource for bundle " +
        					o.getClass().getName()+", key "+key, o.getClass().getName(), key );
        		}
     		}

    	}

    	// Enums that are not string enumerations arrive here, because the branch above always
    	// returns or throws.
    	if(o.getClass().isEnum())
    	{

    		try {
    			return getPeerFixedString(localStrings.getString(o.getClass().getName() + "." + o.toString()), changePeerString);

     		} catch( MissingResourceException e ) {
     			try {
     				return getPeerFixedString(commonLocalStrings.getString( o.getClass().getName()+"."+o.toString() ),changePeerString);
    			    
        		} catch( MissingResourceException ex ) {
        			DebugUtil.println("Can't find resource for bundle " + o.getClass().getName() + ", key " +o.toString());
        			return o.toString();
        		}
    		}
    	}
    	else if( o instanceof Date ){
    		Date date=(Date)o;
    		Calendar cal = Calendar.getInstance();
    		cal.setTime(date);
    		// A value from a time-only parse falls in 1970, so it is shown with fullDateFormat,
    		// which has no year.
    		if(cal.get(Calendar.YEAR)!=1970)
    			try{
    				return fullYearDateFormat.format((Date)o);
    			}catch(Exception e){}
    			return fullDateFormat.format((Date)o);
    	}
    	else if( o instanceof Integer ) {
    		// DecimalFormat applies default-locale grouping, so 1234567 shows as "1,234,567" in an
    		// English locale.
    		return intFormat.format( (Integer) o);
    	}
    	else if( o instanceof Long ) {
    		return intFormat.format( (Long) o);
    	}
    	else if( o instanceof String)
    		return getPeerFixedString( localStrings.getString( (String)o ),changePeerString);
    	else if (o instanceof Property) {
    		// A Property is keyed by its class name and TL1 name, and its raw TL1 name is shown
    		// when the key is missing.
    		try{
    			return getPeerFixedString( localStrings.getString( o.getClass().getName()+"."+((Property)o).getTL1Name()),changePeerString );

    		} catch( MissingResourceException e ) {
    			return ((Property)o).getTL1Name();
    		}
    	}



    	return o.toString();
    }
    
    
    public static String getLocalString( Object o )
    {
       return getLocalString(o, true);
    }
    
        
    /**
     * Differs from the one-value overload in four ways. String enumerations skip the common
     * bundle. Dates always try the full-year format. String keys use the given element's peer fix,
     * so ne must not be null. Property values fall through to toString.
     */
    public static String getLocalString( IVersionNetworkElement ne, Object o, boolean changePeerString )
    {
   		if( o == null )
    		return "";
    	if( o instanceof StringEnumeration ) {
     		try {
     			String key = o.getClass().getName()+"."+o.toString(); 
    			return getPeerFixedString(localStrings.getString(key), changePeerString);

     		} catch( MissingResourceException e ) {
    			String localString= ((StringEnumeration)o).getLocalString();
    			if (localString != null && !localString.equals("") && localString.length()!= 0)
    				return localString;

     			String key = localStrings.getString( o.getClass().getName()+"."+o.toString() );
    			throw new MissingResourceException( "Can't find resource for bundle " +
    					o.getClass().getName()+", key "+key, o.getClass().getName(), key );
     		}

    	}

    	if(o.getClass().isEnum())
    	{

    		try {
    			String key = o.getClass().getName() + "." + o.toString();
    			return getPeerFixedString(localStrings.getString(key),changePeerString);

     		} catch( MissingResourceException e ) {
     			try {
     				return getPeerFixedString(commonLocalStrings.getString( o.getClass().getName()+"."+o.toString() ),changePeerString);

        		} catch( MissingResourceException ex ) {
        			// The key is built only for the debug print before the fallback return below.
        			String key = o.getClass().getName()+"."+o.toString();
        			DebugUtil.println("Version Can't find resource for bundle " + o.getClass().getName() + ", key " + key);
        			return o.toString();
        		}
    		}
    	}
    	else if( o instanceof Date ){
    			// There is no 1970 check here, so time-only values also show a year.
    			try
    			{
    				return fullYearDateFormat.format((Date)o);
    			}catch(Exception e)
    			{
    				return fullDateFormat.format((Date)o);
    			}
    	}
    	else if( o instanceof Integer ) {
    		return intFormat.format( (Integer) o);
    	}
    	else if( o instanceof Long ) {
    		return intFormat.format( (Long) o);
    	}
    	else if( o instanceof String)
    		return ne.getPeerFixedString( localStrings.getString( (String)o ),changePeerString);


    	return o.toString();
    }
    
    public static String getLocalString( VersionNetworkElement ne, Object o )
    {
    	return getLocalString(ne, o, true);
    }
    
    /**
     * Applies the peer fix of the currently selected element; with no selection, the text is
     * returned unchanged.
     */
    private static String getPeerFixedString(String strBeforeEdit,boolean changePeerString){
    	IVersionNetworkElement selectedNe = getSelectedNetworkElement();
    	if (selectedNe != null)
    		return selectedNe.getPeerFixedString(strBeforeEdit,changePeerString);
    	else
    		return strBeforeEdit;
    }
    
	/**
	 * Uses the same date-plus-time arithmetic as parseDate(date, time) and prints the result.
	 */
	public static void main(String[] args) throws Exception{		
		System.out.println(new Date(parseDate( "01/01").getTime() +
				parseShortTime("00:00").getTime() + TimeZone.getDefault().getRawOffset()));
	}
	
	public static IVersionNetworkElement getSelectedNetworkElement(){
		NetworkElement commonNetworkElement = com.dalmetro.pcgui.GlobalResources.getSelectedNetworkElement();
		if (commonNetworkElement != null)
			return commonNetworkElement.getVerNetworkElement();
		return null;
	}
	
	/**
	 * These lookups are static synchronized, so they all share the class lock.
	 */
	public static synchronized IVersionNetworkElement getNE(String key) {
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if(net != null)
			return net.getVerNetworkElement();
		return null;
	}
	
	public static synchronized NetworkElement getNetworkElementFromResource(String key) {
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if(net != null)
			return  net;
		return null;
	}
	
	/**
	 * The TID is mapped to a key by scanning every element on the tree, and the key is then looked
	 * up in the links tree.
	 */
	public static synchronized IVersionNetworkElement getNEByTID(String tid) {
		String key = convertNeTidToVerKey(tid);
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if(net != null)
			return net.getVerNetworkElement();
		return null;
	}
	
	
	public static ILLDPNetworkElement getLLDPNEByTID(String key) {
		return null;
	}
	public static NetworkElement getLLDPNEByAID(CAid caid) {
		return null;
	}
	
	public static ArrayList<ILLDPNetworkElement> getAllLLDPNEs(){
		ArrayList<ILLDPNetworkElement> lldpList = new ArrayList<ILLDPNetworkElement>();
		return lldpList;
	}
	
	public static NetworkElement getNeByPort(CAid aid) {
		return NeMng.getInstance().getNeByPort(aid);
	}

	
	public static synchronized  IGroupVersionNetworkElement getGroupNEByTID(String tid) {
		String key = convertNeTidToVerKey(tid);
		NetworkElement net = getComTopFrame().getLinksTreePanel().getElementByKey(key);
		if(net != null)
			return net.getGroupVerNetworkElement();
		return null;
	}

	public static synchronized String convertNeTidToVerKey(String tid) {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		if(elements == null)
			return null;
		
		for (int i = 0; i < elements.length; i++) {
			IVersionNetworkElement verElement = elements[i];
			// Only elements with a pair model, a pair and meta data take part in TID matching; all
			// others are skipped.
			if(verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null && verElement.getMetaLightNE() != null)
				if(verElement.getMetaLightNE().getTID().equals(tid))
					return verElement.getKey();
		}
		return null;
	}
	
	public static synchronized String convertNeKeyToTid(String key) {
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		if(elements == null)
			return null;
		
		for (int i = 0; i < elements.length; i++) {
			IVersionNetworkElement verElement = elements[i];
			if(verElement != null && verElement.getKey().equals(key) && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null && verElement.getMetaLightNE() != null)
					return verElement.getMetaLightNE().getTID();
		}
		return null;
	}
		
	public static void setCursor(Cursor cursor) {
		getComTopFrame().setCursor(cursor);
	}

		
	public static synchronized int getVersionNetworkElementCount(){
		IVersionNetworkElement[] elements = getAllElementsOnTree();
		// The count includes null slots left for tree entries that have no network element.
		return elements.length;
	}
	
	public static synchronized IVersionNetworkElement getNeAccordingTID(String tid){
		IVersionNetworkElement[] elements = getAllElementsOnTree();			
		for (int i = 0; i < elements.length; i++) {
			IVersionNetworkElement verElement = elements[i];
			if(verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null && verElement.getMetaLightNE() != null)
				if(verElement.getMetaLightNE().getTID().equals(tid))
					return verElement;
		}
		return null;
	}
	

	
	public static synchronized String getFirstElemntkey(){
		if(getComTopFrame() != null){
			IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
			if(verNE != null)
				return verNE.getKey();
			return null;
		}
		return null;
	}
	
	
	public static synchronized IVersionNetworkElement getFirstElemntOnTree() {
		if(getComTopFrame() != null){
			IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
			return verNE;
		}
		return null;
	}
	
	public static synchronized String getCOSDU2key(){
		
		IVersionNetworkElement verNE = getComTopFrame().getCOSDU2Version();
		if(verNE != null)
			return verNE.getKey();
		return null;
	}
	
	public static synchronized String getFirstElementTid(){
		IVersionNetworkElement verNE = getComTopFrame().getFirstElementNetworkVersion();
		if(verNE != null)
			return verNE.getTid();
		return null;
	}
	
	public static synchronized IVersionNetworkElement[] getAllElementsOnTree(){
		NetworkElement[] networkElemetns = getComTopFrame().getAllElementsOnTree();
		// The array has the same length as the frame's array, and an entry stays null where the
		// frame's entry is null, so callers check each slot.
		IVersionNetworkElement[] iver = new IVersionNetworkElement[networkElemetns.length];
		for (int i = 0; i < networkElemetns.length; i++) {
			if(networkElemetns[i] != null)
				iver[i] = networkElemetns[i].getVerNetworkElement();
		}
		return iver;
	}
	
	
	/**
	 * This part's jar name, as TopFrameFactory maps it to this part's package root.
	 */
	public static String getPackageJar(){
		// The class's package is passed to TopFrameFactory, and the version number it returns gets
		// a leading underscore.
		return "_" + com.dalmetro.pcgui.TopFrameFactory.getVersionNumber(GlobalResources.class.getPackage());
	}
	
	public static DateFormat getFullYearMonthDateFormat() {
		return fullYearMonthDateFormat;
	}
	
	public static ObjectEnumerationType[] getSortedEnumByLocalString(Class<? extends ObjectEnumerationType> enumClass){
		if( enumClass != null) {
			ObjectEnumerationType[] arr = StringEnumeration.getValues(enumClass);
			// Sorts by localized text, in place, on the array that getValues returned; a null or
			// empty array is returned unsorted.
			if(arr != null && arr.length > 0 )
				Arrays.sort(arr, comperatorByLocalStr);
			return arr;
		} else {
			return null;
		}
	}

	protected static Comparator<ObjectEnumerationType> comperatorByLocalStr = new Comparator<ObjectEnumerationType>() {
		@Override
		public int compare(ObjectEnumerationType o1, ObjectEnumerationType o2) {
			// Nulls sort before any value.
			if (o1 == null && o2 == null)
				return 0;
			if (o1 == null)
				return -1;
			if (o2 == null)
				return 1;
			String str1 = GlobalResources.getLocalString((Object) o1);
			String str2 = GlobalResources.getLocalString((Object) o2);
			// String.compareTo orders by character code and is case-sensitive, so the result does
			// not follow locale collation.
			return str1.compareTo(str2);
		}
	};
	
	public static Comparator<ObjectEnumerationType> getComperatorByLocalStr(){
		return comperatorByLocalStr;
	}
}
