/*
 * Loads colors and fonts from the com.dalmetro.pcgui.uiresource properties bundle into one static
 * map, and builds a fixed set of static icons from image files. The static block calls load(),
 * which reads every key. Keys ending in FONT are parsed as "name, style, size" into Font objects,
 * and all other keys are parsed as "r, g, b" into Color objects. Callers then fetch them by key
 * through getColorResource and getFontResource, which throw when a key is absent. Static fields
 * initialize in textual order, so the map and every icon exist before load() runs.
 */
package com.dalmetro.guipackage;

import com.dalmetro.guipackage.images.EResourceLoader;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

//Utility class for accessing/loading UI resources (colors, fonts)
public class EUIResources
{		      
      //container for key-value UI resource pairs 
      private static HashMap resources = new HashMap();
       
       /**
        * Public and repeatable: a second call re-reads the bundle and overwrites entries with
        * matching keys without clearing the map. Any failure (missing bundle, missing comma, bad
        * number, unknown style) ends in the catch block, and entries put before the failing key
        * stay in the map.
        */
       public static void load()
       {        
          
           try
           {
               //grab Java resource bundle for UI resources
               final ResourceBundle bundle = PropertyResourceBundle.getBundle("com.dalmetro.pcgui.uiresource");
               
               //iterate Java resource bundle
               for (Enumeration iter = bundle.getKeys(); iter.hasMoreElements();)
               {
                    // The FONT test is a case-sensitive suffix match, so a key such as titleFont
                    // goes to the color branch and fails to parse as three numbers.
                    final String key = (String)iter.nextElement();
                    final String valueString = bundle.getString(key);
                    
                    //check if we harvesting FONTs
                    if (key.endsWith("FONT"))
                    {
                         //retrieve font attributes
                         int idx1 = 0, idx2 = valueString.indexOf(',');
                         // For "Arial, bold,12" the name is "Arial", taken from index 0 up to the
                         // first comma; with no comma, indexOf gives -1, substring throws, and the
                         // catch turns that into an InternalSoftwareException.
                         final String fontName = valueString.substring(idx1, idx2).trim();
                         
                         idx1 = idx2 + 1; idx2 = valueString.indexOf(',', idx1);
                         // The style part is trimmed here, so "Arial, bold,12" matches the
                         // style name "bold".
                         final int fontStyle = string2FontStyle(valueString.substring(idx1, idx2).trim());
                         
                         // The size is everything after the second comma, "12" in the example, so
                         // any extra comma ends up in this text and makes parseInt fail.
                         idx1 = idx2 + 1; idx2 = valueString.length();
                         // The size is trimmed, so spaces around the number are accepted by
                         // parseInt.
                         final int fontSize = Integer.parseInt(valueString.substring(idx1, idx2).trim());
                         
                         // Fonts and colors share one map keyed by the full bundle key, so the
                         // getters must be asked for the right type.
                         resources.put(key, new Font(fontName, fontStyle, fontSize));
                    }                    
                    else  //harvesting COLORs
                    { 
                        final int r, g, b;
                         
                        //retrieve color RGB values
                        int idx1 = 0, idx2 = valueString.indexOf(',');
                        // Colors use the same comma scan, so "0, 128, 255" gives r = 0, g = 128, b
                        // = 255, and "0,128,255,10" leaves "255,10" for b, where parseInt throws.
                        r = Integer.parseInt(valueString.substring(idx1, idx2).trim());
                         
                        idx1 = idx2 + 1; idx2 = valueString.indexOf(',', idx1);
                        g = Integer.parseInt(valueString.substring(idx1, idx2).trim());
                        
                        idx1 = idx2 + 1; idx2 = valueString.length();
                        b = Integer.parseInt(valueString.substring(idx1, idx2).trim());
                            
                        // The Color constructor rejects components outside 0 to 255 with
                        // IllegalArgumentException, which also lands in the catch below.
                        resources.put(key, new Color(r, g, b));
                    }
               }
           }
           catch (Exception exc)
           {
                //log error
                exc.printStackTrace();
                
           		// Since load() runs from the static initializer, this exception escaping makes
           		// class initialization fail, so the first use of any member, icon constants
           		// included, fails as well.
           		throw new InternalSoftwareException("couldn't read EUIResources: " + exc.getMessage());
           }
       }
       
       //utility function, convert font style to string designation
       private static final String fontStyle2String(int fontStyle)
       {
             String ret = null;
             
             // PLAIN and BOLD map to their own names; every other value, ITALIC and combined
             // values such as BOLD|ITALIC included, takes the default and yields "italic".
             switch (fontStyle)
             {
                case Font.PLAIN:
                    ret = "plain";
                    break;
                case Font.BOLD:
                    ret = "bold";
                    break;
                default:
                    ret = "italic";
                    break;
             }
             
             return ret;
       }
       
       //utility function, convert string to font style
       private static final int string2FontStyle(String fontStyle)
       {
             int ret = 0;
             
             // Matching ignores case, so "Bold" and "BOLD" both give Font.BOLD; one name maps to
             // one style, and any other text, including an empty string, throws, which load()
             // reports as an InternalSoftwareException.
             if (fontStyle.equalsIgnoreCase("plain"))
             {
                ret = Font.PLAIN;
             }
             else if (fontStyle.equalsIgnoreCase("bold"))
            	 ret = Font.BOLD;
             else if (fontStyle.equalsIgnoreCase("italic"))
            	 ret = Font.ITALIC;
             else
            	 throw new IllegalArgumentException("illegal font style: " + fontStyle);
             
             return ret;
       }
       
       //get color resource by name
       public static Color getColorResource(String name)
       {
           // The cast expects a key parsed by the color branch of load(); asking for a FONT key
           // throws ClassCastException instead of the not-found exception, and getFontResource
           // behaves the same way for color keys.
           final Color ret = (Color)resources.get(name);
           
           if (ret == null)
        	   throw new InternalSoftwareException("Color resource " + name + " not found");

           return ret;
       }
       
       //get font resource by name
       public static Font getFontResource(String name)
       {
           final Font ret = (Font)resources.get(name);
           
           if (ret == null)
        	   throw new InternalSoftwareException("Font resource " + name + " not found");

           return ret;
       }
        
        /**
         * Each icon is built during class initialization from an image file found through
         * EResourceLoader; the groups differ by file-name suffix (100, 50, 1000) and by severity
         * code CR, MJ, MN, WR or nonalarm.
         */
        public final static Icon ICON_NE_CR_100 = new ImageIcon(EResourceLoader.getResource("Ne_CR_100.gif"));
	public final static Icon ICON_NE_MJ_100 = new ImageIcon(EResourceLoader.getResource("Ne_MJ_100.gif"));
	public final static Icon ICON_NE_MN_100 =  new ImageIcon(EResourceLoader.getResource("Ne_mn_100.gif"));
	public final static Icon ICON_NE_WR_100 =  new ImageIcon(EResourceLoader.getResource("Ne_WR_100.gif"));
	public final static Icon ICON_NE_NONALARM_100 =  new ImageIcon(EResourceLoader.getResource("Ne_nonalarm_100.gif"));
	public final static Icon ICON_ML40_CPE =  new ImageIcon(EResourceLoader.getResource("Ne_nonalarm_40.gif"));
	public final static Icon ICON_3RD_PARTY_CPE =  new ImageIcon(EResourceLoader.getResource("3RdParty_CPE.gif"));
	
	public final static Icon ICON_NE_CR_50 = new ImageIcon(EResourceLoader.getResource("Ne_CR_50.gif"));
	public final static Icon ICON_NE_MJ_50 = new ImageIcon(EResourceLoader.getResource("Ne_MJ_50.gif"));
	public final static Icon ICON_NE_MN_50 = new ImageIcon(EResourceLoader.getResource("Ne_mn_50.gif"));
	public final static Icon ICON_NE_WR_50 = new ImageIcon(EResourceLoader.getResource("Ne_WR_50.gif"));
	public final static Icon ICON_NE_NONALARM_50 = new ImageIcon(EResourceLoader.getResource("Ne_nonalarm_50.gif"));  
	
	public final static Icon ICON_NE_CR_1000 = new ImageIcon(EResourceLoader.getResource("Ne_CR_1000.gif"));
	public final static Icon ICON_NE_MJ_1000 = new ImageIcon(EResourceLoader.getResource("Ne_MJ_1000.gif"));
	public final static Icon ICON_NE_MN_1000 = new ImageIcon(EResourceLoader.getResource("Ne_mn_1000.gif"));
	public final static Icon ICON_NE_WR_1000 = new ImageIcon(EResourceLoader.getResource("Ne_WR_1000.gif"));
	public final static Icon ICON_NE_NONALARM_1000 = new ImageIcon(EResourceLoader.getResource("Ne_nonalarm_1000.gif"));
	
	public final static Icon ICON_SITE_CR = new ImageIcon(EResourceLoader.getResource("Site_CR.gif"));
	public final static Icon ICON_SITE_MJ = new ImageIcon(EResourceLoader.getResource("Site_MJ.gif"));
	public final static Icon ICON_SITE_MN = new ImageIcon(EResourceLoader.getResource("Site_mn.gif"));		
	public final static Icon ICON_SITE_WR = new ImageIcon(EResourceLoader.getResource("Site_WR.gif"));
	public final static Icon ICON_SITE_NONALARM = new ImageIcon(EResourceLoader.getResource("Site_nonalarm.gif"));
	
	public final static Icon ICON_TABLE_CR = new ImageIcon(EResourceLoader.getResource("Table_CR.gif"));
	public final static Icon ICON_TABLE_MJ = new ImageIcon(EResourceLoader.getResource("Table_MJ.gif"));
	public final static Icon ICON_TABLE_MN = new ImageIcon(EResourceLoader.getResource("Table_mn.gif"));
	public final static Icon ICON_TABLE_WR = new ImageIcon(EResourceLoader.getResource("Table_WR.gif"));
	
	public final static Icon ICON_TOP_FRAME = new ImageIcon(EResourceLoader.getResource("topframe_icon.gif"));
	public final static Icon ICON_OBJECT_NAME_UNDERLINES = new ImageIcon(EResourceLoader.getResource("object_name_underlines_long.gif"));
	public final static Icon ICON_OBJECT_NAME_BG = new ImageIcon(EResourceLoader.getResource("object_name_bg_long.gif"));
	public final static Icon ICON_TRY_TO_CONNECT = new ImageIcon(EResourceLoader.getResource("Ne_WR_100_TryToConnect.gif"));
	
       //load UI resources when class loaded
       static 
       {
           // Runs once, when the JVM initializes the class, after every static field above has
           // been assigned.
           load();
       }
        
        /**
         * Running main first initializes the class, so the bundle and all icon images must load
         * before any name prints.
         */
        public static void main(String[] args)
        {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            String []fontList  = ge.getAvailableFontFamilyNames();
            int i = fontList.length;
            // Counts down from the last index, so family names print in the reverse of the order
            // getAvailableFontFamilyNames returns.
            while(i-- > 0)
            {
                System.out.println(fontList[i]);
            }
        }
    
}
