package com.talnoTec.pcgui;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.MLVersion;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class TL1VersionSupport
{
	private static ResourceBundle versions;
	private static final String TL1_VERSION_COMPATIBILITY_BUNDLE = "com.talnoTec.TL1_version_compatibility";
	
	static
	{
		load();
	}
	
	private static void load()
	{
		try
		{
			// The bundle maps NEModel.toString() names to TL1 version numbers.
			versions = PropertyResourceBundle.getBundle(TL1_VERSION_COMPATIBILITY_BUNDLE);
		}
		catch (Exception e)
		{
			new com.dalmetro.pcgui.ExcHandler().handle(e);
			// If the bundle cannot be loaded, an error is shown on the EDT and the application
			// exits. versions stays null until then.
			SwingUtilities.invokeLater(new Runnable() { public void run() { MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("VersionSupport.InfoFailure")); System.exit(0); } });
		}
	}

	

	// check if the ML version 'mlVersion' supports the given TL1 version
	public static boolean isSupportedVersion(MLVersion mlVersion,String tl1Ver)
	{
		float newTl1Ver = -1;
		try
		{
			newTl1Ver = Float.parseFloat(tl1Ver);
		}
		catch (Exception e)
		{
			return false;
		}
		return isSupportedVersion(mlVersion,newTl1Ver);
	}
    
	/**
	 * The ML start version is taken as the highest TL1 version it supports. For example, start
	 * "5.2" accepts 5.0 and 5.2 but rejects 5.3. A start of zero or below, or one that does not
	 * parse, rejects everything.
	 */
	private static boolean isSupportedVersion(MLVersion mlVersion,float tl1Ver)
	{
		String startVer = mlVersion.getStartVersion();
		
		try
		{
			float lastSupportedTl1Ver = Float.parseFloat(startVer);
			return (lastSupportedTl1Ver > 0) && (tl1Ver <= lastSupportedTl1Ver);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	
	/**
	 * For a given metaLight N.E type the method will determine the first supported version in TL1 version table file
	 * @param ne the Network element
	 * @param metaLightVersion - currently not in use
	 * @return the first supported version in TL1 version table file, or -1 if there is none
	 */
	private static  float getFirstSupportedTl1Ver(NEModel ne,float metaLightVersion)
	{
		if (versions != null)
		{
			// getString throws MissingResourceException for an unknown NE model rather than
			// returning null. That exception is not caught here.
			String Tl1VerFromTable = versions.getString(ne.toString());
			if (Tl1VerFromTable != null && !Tl1VerFromTable.equals(""))
			{
				try {
					return Float.parseFloat(Tl1VerFromTable);
				}
				catch (Exception e) {
					return -1f; }
			} else
				return -1f;
		} else
			return -1f;
	}


	public static class UnsupportedVersionException extends RuntimeException
	{
		String metaLightRev;
		String metaAssistRev;

		public UnsupportedVersionException(String metaLightRev,String metaAssistRev)
		{
			this.metaLightRev = metaLightRev;
			this.metaAssistRev = metaAssistRev;
		}

		public String toString()
		{
			return "MetaASSIST version " + metaAssistRev + " doesn't support MetaLIGHT version " + metaLightRev;
		}
	}

	private TL1VersionSupport()
	{
	}

}
