/*
 * Holds the application's release string and a table of which element revisions each release
 * supports, both read once when the class initializes. The release comes from the ini properties,
 * and the table comes from a key=value file in the working directory, grouped per key. Other
 * methods slice the release string into version, build and numeric tokens. isSupportedVersion
 * checks a revision against the smallest minor number listed for the current release. Missing
 * release or table data ends the program after an error dialog.
 */
package com.dalmetro.pcgui;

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

public class VersionSupport {

	private static HashMap<String, ArrayList<String>> versionsMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Static initializers run in text order: this reads the ini while release is still null. The
	 * two fields below are set to empty before the static block calls load, so load's values
	 * survive.
	 */
	private static String release = getMetaASSISTRelease();
	private static String firstSupportMLVer = "";
	private static String lastSupportMLVer = "";

	static {
		load();
	}

	private VersionSupport(){
	}

	/**
	 * Reads version_compatibility line by line, skipping blank lines and lines that do not split
	 * into exactly two tokens on '='. Every value is appended to the list for its key, so repeated
	 * keys accumulate. A support value of the form x-y also sets the first and last supported
	 * versions. A missing file, or no entry for the current release, queues an error dialog and
	 * exit on the event thread.
	 */
	private static void load() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("version_compatibility"));
			ArrayList<String> list = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0){continue;}
			    StringTokenizer sto=new StringTokenizer(line,"=");
			    if(sto.countTokens()!=2){
			    	continue;
			    }
				String key = sto.nextToken().trim();
				String value = sto.nextToken().trim();
				if(key.equalsIgnoreCase("support")){
					String[] supVer = value.split("-");
					if(supVer.length==2){
						firstSupportMLVer=supVer[0];
						lastSupportMLVer=supVer[1];
					}
				}
				if ((list = versionsMap.get(key)) == null) {
					list = new ArrayList<String>();
					versionsMap.put(key, list);
				}
				list.add(value);
			}
			if(versionsMap.get(getMetaASSISTRelease())==null){
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),GlobalResources.getLocalString("VersionSupport.NoInfo"));
						System.exit(0);
					}
				});
			}
		} catch (IOException e) {
			new ExcHandler().handle(e);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame(),GlobalResources.getLocalString("VersionSupport.InfoFailure"));
					System.exit(0);
				}
			});
		}
	}
	public static  String getMetaASSISTRelease() {
		// Reads the version property only while release is still null. If it stays null, the
		// dialog is shown and the program exits at once, not later on the event thread.
		if (release == null) {
			try {
				PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
				if (propUtil != null) 
					release = propUtil.getProperty(MetaAssistIniProperties.VERSION.getPropertyName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (release == null) {
			MessageDialog.showErrorDialog(null,GlobalResources.getLocalString("VersionSupport.MetaASSISTIniFile"));
			System.exit(0);
		}
		
		
		return release;
	}

	public static String getMetaASSISTVersion() {
		return release != null ?release.substring(indexOfFirstNonzero(release, 0), release.lastIndexOf('.')) : "";
	}

    private static int indexOfFirstNonzero(String str, int from) {
		for (int i = from;i<str.length(); i++)
			if (str.charAt(i) != '0') return i;
		return 0;
	    }
    
	public static String getMetaASSISTBuild() {
    	return release.substring(release.lastIndexOf('.')+1);
	}
	
    /**
     * gets rev with form of a.b/c where a.b is ML formal rev and c is minor rev
     */
	public static boolean isSupportedVersion(String rev) {
		// rev must contain '/'. For example, with list entries 2.5/7 and 2.5/3 for the current
		// release, rev 2.5/9 gives a minimum of 3, which is at most 9, so the result is true. A
		// major part with no listed entry gives -1, and the result is false.
		int firstSupportedBuild = getFirstSupportedMLBuild(rev);
		return firstSupportedBuild  > 0 && firstSupportedBuild <=  Integer.parseInt(rev.substring(rev.indexOf('/')+1));

	}

	/**
	 * gets rev with form of a.b/c where a.b is ML formal rev and c is minor rev
	 */
	private static int getFirstSupportedMLBuild(String rev){
		// Scans the current release's list for entries whose part before '/' equals rev's, keeping
		// the smallest minor number. The result is -1 when there is no list or no match.
		ArrayList<String> list = versionsMap.get(release);
		int firstSupportedBuild = -1;
		if (list !=null) {
			for(Iterator<String> i=list.iterator();i.hasNext();) {
				String listRev = i.next();
				String majorBuild = rev.substring(0, rev.indexOf('/'));
				String majorBuildFromList = listRev.substring(0, listRev.indexOf('/'));
				if (majorBuild.equals(majorBuildFromList)) {

					int MinorBuild = Integer.parseInt(listRev.substring(listRev.indexOf('/')+1));
					if (firstSupportedBuild > MinorBuild || firstSupportedBuild == -1)
						firstSupportedBuild = MinorBuild;
				}
			}

		}
		return firstSupportedBuild;
	}

	public static String getSplashMetaASSISTVersion() {
		return getToken(release,1) + "." +  getToken(release,2) + "." + getToken(release,3);
	}
	
	public static String getSSHSupport() {
		// Returns the third dot-separated token as text, e.g. 1 for 03.2.1.45.
		return "" + getToken(release,3);
	}

	// release format is a.b.c buildNum
	private static int getToken(String release, int index) {
		// Skips index-1 tokens and parses the next one. Too few tokens or a non-numeric token
		// throws.
		StringTokenizer t = new StringTokenizer(release, ".");
		for (int i = 1; i < index; i++)
			t.nextElement();
		return Integer.parseInt((String) t.nextElement());
	}
	
	public static String getFirstSupportMLVer(){
		return firstSupportMLVer;
	}
	
	public static String getLastSupportMLVer(){
		return lastSupportMLVer;
	}

	//////// Inner classes

	public static class UnsupportedVersionException extends RuntimeException{
		private String metaLightRev;
		private String metaAssistRev;
		private String metaLightModel;
		private Boolean isModel;

		public UnsupportedVersionException(String metaLightRev, String metaAssistRev, String metaLightModel,Boolean isModel){
			this.metaLightRev = metaLightRev;
			this.metaAssistRev = metaAssistRev;
			this.metaLightModel = metaLightModel;
			this.isModel = isModel;
		}

		public String toString(){
			// isModel chooses between the model message (release and model) and the revision
			// message (release and revision).
			if(isModel){
				return MessageFormat.format(GlobalResources.getLocalString("VersionSupport.UnsupportedModelException"),
					metaAssistRev, metaLightModel);
			}else{
				return MessageFormat.format(GlobalResources.getLocalString("VersionSupport.UnsupportedVersionException"),
					metaAssistRev, metaLightRev);
			}
		}
	}

	public static class CancelWarningException extends RuntimeException{

		public CancelWarningException(){
		}

		public String toString(){
			return GlobalResources.getLocalString("VersionSupport.canceledWarning");
		}
	}
}
