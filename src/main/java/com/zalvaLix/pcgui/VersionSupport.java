/*
 * Reads the MetaASSIST release from the INI properties and loads a table, from a
 * version_compatibility file in the working directory, that maps each release to the
 * network-element revisions it accepts. The static initializer reads the release before loading
 * the table, because the load looks entries up by that release. Revisions take the form
 * major/minor, and isSupportedVersion compares one against the table. If no release is found, or
 * the table has no entry for it, an error dialog is shown and the application exits.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.GlobalResources;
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
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class VersionSupport
{
	/**
	 * Maps a release string to an ArrayList of revision strings; a key that is repeated in the
	 * file adds to the same list instead of replacing it.
	 */
	private static HashMap versionsMap = new HashMap();
	private static String release;

	static
	{
		 release = getMetaASSISTRelease();
	     load();
	}

	private static void load()
	{
		try
		{
			BufferedReader reader  = new BufferedReader(new FileReader("version_compatibility"));
			String line;

			while ((line = reader.readLine()) != null)
			{
				if (line.trim().length() == 0)
					continue;
				StringTokenizer tokenizer = new StringTokenizer(line,"=");
				// Lines that do not split on '=' into exactly one key and one value are skipped
				// silently.
				if (tokenizer.countTokens() != 2)
					continue;
				String key = tokenizer.nextToken().trim();
				String value = tokenizer.nextToken().trim();

				ArrayList list;
				if ((list = (ArrayList)versionsMap.get(key)) == null)
				{
					list = new ArrayList();
					versionsMap.put(key,list);
				}

				list.add(value);
			}
			// The dialog and the exit are queued on the Swing event thread, so load() returns
			// first and the exit comes later.
			if (versionsMap.get(getMetaASSISTRelease()) == null)
			{
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("VersionSupport.NoInfo"));
						System.exit(0);
					}
				});
			}
		}
		catch (IOException e)
		{
			(new ExcHandler()).handle(e);
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
				{
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("VersionSupport.InfoFailure"));
					System.exit(0);
				}
			});
		}
	}

	public static String getMetaASSISTRelease()
	{
		if (release == null)
		{
			Properties properties = new Properties();
			try
			{
				PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
				if(propUtil != null)
				{
					release = propUtil.getProperty(MetaAssistIniProperties.VERSION.getPropertyName());
				}
			}
			catch (Exception e)
			{
			}
		}
		// Reached when the INI lookup fails or has no version entry; any exception from the lookup
		// above is swallowed and ends up here.
		if (release == null)
		{
			MessageDialog.showErrorDialog(null, GlobalResources.getLocalString("VersionSupport.MetaASSISTIniFile"));
			System.exit(0);
		}
		
		return release;
	}


	public static String getMetaASSISTVersion()
	{
		// Drops leading zeros and the last dot-separated part: for 02.5.103, the first non-zero
		// character is at index 1 and the last dot is at index 4, which gives 2.5.
		return release != null ? release.substring(indexOfFirstNonzero(release,0),release.lastIndexOf('.')) : "";
	}

	private static int indexOfFirstNonzero(String str, int from)
	{
		for (int i = from; i < str.length(); i++)
		{
			if (str.charAt(i) != '0')
			{
				return i;
			}
		}
		return 0;
	}

	public static String getMetaASSISTBuild()
	{
		// Everything after the last dot, for example 103 for 02.5.103.
		return release.substring(release.lastIndexOf('.')+1);
	}

	public static boolean isSupportedVersion(String rev)
	{
		int FirstSupportedBuild = getFirstSupportedMLBuild(rev);
		// Example: with entries 4.1/20 and 4.1/15 for the current release, rev 4.1/17 has a
		// minimum of 15, and 15 <= 17, so it is supported; an unlisted major gives -1 and fails.
		return FirstSupportedBuild > 0 && 
				FirstSupportedBuild <= Integer.parseInt((rev.substring(rev.indexOf('/')+1)));
	}


	private static int getFirstSupportedMLBuild(String rev)
	{
		ArrayList list = (ArrayList)versionsMap.get(release);
		int firstSupportedBuild = -1;

		if (list != null)
		{
			Iterator iterator = list.iterator(); 

			while (iterator.hasNext())
			{
				String listRev = (String)iterator.next();
				String majorBuild = rev.substring(0,rev.indexOf('/'));
				String majorBuildFromList = listRev.substring(0,listRev.indexOf('/'));

				if (majorBuild.equals(majorBuildFromList))
				{
					int MinorBuild = Integer.parseInt((listRev.substring(listRev.indexOf('/')+1)));
					// -1 means no match has been seen yet, so the first matching minor is taken
					// and a later one replaces it only if it is smaller.
					if (firstSupportedBuild > MinorBuild || firstSupportedBuild == -1) 
					{
						firstSupportedBuild = MinorBuild;
					}
				}
			}
		}
		return firstSupportedBuild;
	}

	public static class UnsupportedVersionException extends RuntimeException
	{
		private String metaLightRev;
		private String metaAssistRev;
		private String metaLightModel;
		private Boolean isModel;

		public UnsupportedVersionException(String metaLightRev, String metaAssistRev, String metaLightModel, Boolean isModel)
		{
			this.metaLightRev = metaLightRev;
			this.metaAssistRev = metaAssistRev;
			this.metaLightModel = metaLightModel;
			this.isModel = isModel;
		}

		public String toString()
		{
			// Both messages receive the MetaASSIST revision as the first format argument.
			if(isModel)
			{
				return MessageFormat.format(GlobalResources.getLocalString("VersionSupport.UnsupportedModelException"),metaAssistRev,metaLightModel);
			}
			else
			{
				return MessageFormat.format(GlobalResources.getLocalString("VersionSupport.UnsupportedVersionException"),metaAssistRev,metaLightRev);
			}
		}
	}

	private VersionSupport()
	{
	}
}
