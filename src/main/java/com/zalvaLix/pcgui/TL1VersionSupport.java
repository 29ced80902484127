package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.NEModel;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class TL1VersionSupport
{
  /**
   * Null when the bundle failed to load; every lookup then throws, and the public
   * isSupportedVersion turns that into false.
   */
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
        versions = PropertyResourceBundle.getBundle("com.zalvaLix.TL1_version_compatibility"); 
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
   * The last TL1 version supported for each NE model stands in the compatibility bundle, keyed by
   * the model's name.
   * @param model the NE's model
   * @param tl1Ver the NE's TL1 version
   * @return true if version is supported or lower
   */
  public static boolean isSupportedVersion(NEModel model, String tl1Ver)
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
    
    try
    {
      // A model missing from the bundle counts as unsupported.
      return isSupportedVersion(versions.getString(model.toString()), newTl1Ver);
    }
    catch(Exception e)
    {
      return false;
    }
  }
  
  private static boolean isSupportedVersion(String startVer, float tl1Ver)
  {
    try
    {
      float lastSupportedTl1Ver = Float.parseFloat(startVer);
      // Supported only when the last supported version parses to a positive number and is at
      // least tl1Ver; for example, "4.2" accepts 4.0 and 4.2 but rejects 4.3.
      return (lastSupportedTl1Ver > 0 && tl1Ver <= lastSupportedTl1Ver); 
    }
    catch (NumberFormatException e)
    {
      // A bundle entry that is not a number is printed and counts as unsupported, the same as a
      // missing model.
      e.printStackTrace();
      return false;
    }
  }
  

  /**
   * Carries both revision strings. No message goes to the superclass, so getMessage() is null and
   * the text comes only from toString().
   */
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
  
  /**
   * Only static members; no instances are made.
   */
  private TL1VersionSupport()
  {
  }
}
