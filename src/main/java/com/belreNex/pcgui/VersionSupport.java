/*
 * Loads the running release string and a table of which device builds each release supports, both
 * during class initialization. The release comes from the INI properties. The static block then
 * reads key=value lines that map a release to "<major>/<minor>" builds. isSupportedVersion accepts
 * a build whose minor number is at least the lowest minor listed for its major under the current
 * release. If either source is missing, the code shows an error dialog and exits.
 */
package com.belreNex.pcgui;

import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class VersionSupport
{
	
	/**
	 * Keyed by release string; each list keeps every build listed for that key in file order,
	 * duplicates included.
	 */
	private static HashMap<String, ArrayList<String>> versionsMap= new HashMap<String, ArrayList<String>>();
	/**
	 * Static initializers run in textual order, so the release is resolved (or the process exits)
	 * before the static block calls load(), and the map above already exists when load() fills it.
	 */
	private static String release = getMetaASSISTRelease(); 
	
	static
	{	
	    load();
	}
	
	private static void load()
	{
		BufferedReader reader;
		try
		{
		    	String line;
			reader = new BufferedReader(new FileReader("version_compatibility"));
			while ((line = reader.readLine()) != null)			
			{
			    if(line.trim().length() == 0)
				continue;
			    // StringTokenizer merges adjacent '=' signs, so "a==b" still gives two tokens,
			    // while "a=b=c" gives three and is skipped.
			    StringTokenizer tokenizer = new StringTokenizer(line,"=");
			    if(tokenizer.countTokens() != 2)
				continue;
			    String key = tokenizer.nextToken().trim();
			    String value = tokenizer.nextToken().trim();
			    
			    ArrayList<String> list;
			    if((list = versionsMap.get(key)) == null)
			    {
				list = new ArrayList<String>();
				versionsMap.put(key, list);
			    }			    
			    list.add(value);
			}
			// No entry for the running release: the dialog and exit are queued on the Swing event
			// thread instead of running inside class initialization.
			if(versionsMap.get(getMetaASSISTRelease()) == null){
			    SwingUtilities.invokeLater( new Runnable()
			    {
				
				@Override
				public void run()
				{
				    MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.getTopFrame(), com.dalmetro.pcgui.GlobalResources.getLocalString("VersionSupport.NoInfo"));
				    System.exit(0);
				}
			   }
			   );
			 }
		}
		catch (IOException e)
		{
		    	new ExcHandler().handle(e);
		    	SwingUtilities.invokeLater( new Runnable()
			    {
				@Override
				public void run()
				{
				    MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.getTopFrame(), com.dalmetro.pcgui.GlobalResources.getLocalString("VersionSupport.InfoFailure"));
				    System.exit(0);
				}
			   }
			   );
		}
		
	}
	/**
	 * When the INI lookup fails or lacks the version property, this shows a dialog with no parent
	 * frame and exits, so a normal return is never null.
	 */
	public static String getMetaASSISTRelease()
	{	
	    	if (release==null)
	    	{
	    	    	try {			    	    
				PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
				if (propUtil!=null)
				    release = propUtil.getProperty(MetaAssistIniProperties.VERSION.getPropertyName());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	}
	    	if (release==null) {
	    	    MessageDialog.showErrorDialog(null, com.dalmetro.pcgui.GlobalResources.getLocalString("VersionSupport.MetaASSISTIniFile"));
	    	    System.exit(0);
	    	}
		return release;
	}
	public static String getMetaASSISTVersion()
	{	
	    	// 00123.24.0456 => 123.24
		return (release != null) ? release.substring(indexOfFirstNonzero(release,0),release.lastIndexOf('.')) : "";
	}
	
	/**
	 * Returns 0, not from, when only zeros remain, so an all-zero string is kept whole.
	 */
	private static int indexOfFirstNonzero(String text, int from)
	{
	    for(int i = from; i < text.length(); i++)
	    {
		if(text.charAt(i) == '0')
		    continue;
		return i;
	    }
	    return 0;
	}
	
	/**
	 * Text after the last '.', leading zeros kept: "00123.24.0456" gives "0456".
	 */
	public static String getMetaASSISTBuild()
	{	return release.substring(release.lastIndexOf('.') + 1);
	}
	
	/**
	 * Example: with "5/10", "5/7" and "6/3" listed, "5/8" passes (7 <= 8), "5/6" fails, and "4/1"
	 * fails because no major 4 is listed (-1); a lowest minor of 0 also fails.
	 */
	public static boolean isSupportedVersion(String rev)
	{
	    int firstSupportedBuild = getFirstSupportedMLBuild(rev);
	    return firstSupportedBuild > 0 && firstSupportedBuild <= Integer.parseInt(rev.substring(rev.indexOf('/')+1));
	}
	
	// lowest listed minor build for the major build of <major>/<minor>, or -1 if none
	private static int getFirstSupportedMLBuild(String rev)
	{   
	    ArrayList<String> list = versionsMap.get(release);
	    int firstSupportedBuild = -1;
	    if(list != null)
		for(Iterator<String> iterator = list.iterator(); iterator.hasNext();)
		{
		    String listRev = iterator.next();
		    
		    String majorBuild = rev.substring(0,rev.indexOf('/'));
		    String majorBuildFromList = listRev.substring(0,listRev.indexOf('/'));
		    if(majorBuild.equals(majorBuildFromList))
		    {
		        int MinorBuild =  Integer.parseInt(listRev.substring(listRev.indexOf('/')+1));
			if(firstSupportedBuild > MinorBuild || firstSupportedBuild == -1)
				firstSupportedBuild = MinorBuild;
		    }
		    
		}	
	    return firstSupportedBuild;

	}
	
	public static class UnsupportedVersionException extends RuntimeException
	{	
	    private String	metaLightRev;
	    private String	metaAssistRev;
	    private String	metaLightModel;
	    private Boolean	isModel;
	    
	    public UnsupportedVersionException(String metaLightRev,String metaAssistRev,String metaLightModel,Boolean isModel)
	    {  	super();
		this.metaLightRev = metaLightRev;
		this.metaAssistRev = metaAssistRev;
		this.metaLightModel = metaLightModel;
		this.isModel = isModel;
	    }
	    
	    /**
	     * isModel picks the model message or the revision message; both take metaAssistRev as the
	     * first argument.
	     */
	    public String toString()
	    {
		if(isModel)
		    return MessageFormat.format(com.dalmetro.pcgui.GlobalResources.getLocalString("VersionSupport.UnsupportedModelException"), metaAssistRev ,metaLightModel);
		return MessageFormat.format(com.dalmetro.pcgui.GlobalResources.getLocalString("VersionSupport.UnsupportedVersionException"), metaAssistRev ,metaLightRev);
	    }
	}
	
	public static class CancelWarningException extends RuntimeException
	{	
	    public CancelWarningException()
	    {
		super();
	    }
	    
	    public String toString()
	    {
		return com.dalmetro.pcgui.GlobalResources.getLocalString("VersionSupport.canceledWarning");
	    }
	}
	private VersionSupport()
	{
	}
	
}
