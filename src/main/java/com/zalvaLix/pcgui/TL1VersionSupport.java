package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.MLVersion;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class TL1VersionSupport
{
  private static ResourceBundle versions;
  
  static 
  {
    // Runs once, when the class is first used.
    load();
  }
  
  private static void load()
  {
      try
      {
        // If the bundle is missing, versions stays null, and the application shows an error and
        // then exits on the event thread.
        versions = PropertyResourceBundle.getBundle("com.belreNex.TL1_version_compatibility"); 
      }
      catch(Exception e)
      {
        (new com.dalmetro.pcgui.ExcHandler()).handle(e);
        SwingUtilities.invokeLater(new Runnable()
        { public void run()
          { MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("VersionSupport.InfoFailure"));
            System.exit(0);
          }
        });
      }
  }
  
  
  /**
   * @param mlVersion
   * @param tl1Ver
   * @return true if version is supported or lower
   */
  public static boolean isSupportedVersion(MLVersion mlVersion, String tl1Ver)
  {
    float newTl1Ver = -1;
    
    try
    {
      // Text that is not a number, or null, counts as unsupported.
      newTl1Ver = Float.parseFloat(tl1Ver);
    }
    catch(Exception e)
    {
      return false;
    }
    
    return isSupportedVersion(mlVersion, newTl1Ver);
  }
  
  private static boolean isSupportedVersion(MLVersion mlVersion, float tl1Ver)
  {
    String startVer = mlVersion.getStartVersion();
    try
    {
      float lastSupportedTl1Ver = Float.parseFloat(startVer);
      // Supported only when the start version parses to a positive number and is at least tl1Ver;
      // for example, a start of "4.2" accepts 4.0 and 4.2 but rejects 4.3.
      return (lastSupportedTl1Ver > 0 && tl1Ver <= lastSupportedTl1Ver); 
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
      return false;
    }
  }
  

  public static class UnsupportedVersionException extends RuntimeException
  {
    String metaLightRev;
    String metaAssistRev;
    public UnsupportedVersionException(String metaLightRev, String metaAssistRev)
    {
      this.metaLightRev = metaLightRev;
      this.metaAssistRev = metaAssistRev;
    }

    public String toString()
    {
      return "MetaASSIST version " + metaAssistRev + 
             " doesn't support MetaLIGHT version " + metaLightRev;
    }
  }
  
  private TL1VersionSupport()
  {
  }
}
