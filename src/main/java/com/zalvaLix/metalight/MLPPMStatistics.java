package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.PMStatsProperty;
import com.zalvaLix.mlenum.Aid;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the Statistics PM of the MLPs.
 */
public class MLPPMStatistics extends ConfigurableAgentEntity {

  // Constructors
  
  /**
   * Constructs a NULL MLPPMStatistics.
   * @param ne is the NE containing the MLP Statistics.
   */
  public MLPPMStatistics(MetaLightNE ne) {
    // With a null AID, init is not called, so properties stays null and getProperties returns
    // null.
    super(null, ne);
  }

  /** 
   * Constructs a MLPPMStatistics.
   * @param aid the Aid of the MLPPMStatistics.
   * @param ne is the NE containing the MLP Statistics.
   */
  public MLPPMStatistics(CAid aid, MetaLightNE ne) {
    super(aid, ne);
    init();
  }

  // //////////////////////////////////////////////////////////////////
  // Public Services
  // //////////////////////////////////////////////////////////////////

  /**
   * Get the ES value.
   * @return the ES value.
   */
  public Long getES() {
    return es;
  }

  /**
   * Get the SES value.
   * @return the SES value.
   */
  public Long getSES() {
    return ses;
  }

  /**
   * Get the UAS value.
   * @return the UAS value.
   */
  public Long getUAS() {
    return uas;
  }
  
  // //////////////////////////////////////////////////////////////////
  // Abstract Method Implementation
  // //////////////////////////////////////////////////////////////////

  /**
   * Return the appropriate <CODE>SET</CODE> <CODE>MetaLightCommand</CODE>,
   * according to the changed properties. 
   * @return null - because the PM statistics are read only.
   */
  protected MetaLightCommand getUpdateCommand() {
    // Read only.
    return null;
  }

  /**
   * Return the appropriate <CODE>RTRV</CODE> <CODE>MetaLightCommand</CODE>. 
   * @return the refresh command.
   */
  protected MetaLightCommand getRefreshCommand() {
	  // The AID type of the entity's own AID selects the target, so the AID must be set before
	  // this is called.
	  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS, getAid().getAIDType());
	  cmd.setAID(getAid());
	  return cmd;
  }

  /**
   * Initialize the MLPs statistics (blocking call).
   */
  public void initStatistics() {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          initStatistics();
        }
      });
      return;
    }
    // The command is aimed at this entity's AID only; the static overload clears every MLP at
    // once.
    MetaLightCommand cmd = new MetaLightCommand(
        CommandVerb.INIT, CommandModifier.PMSTATS, getAid().getAIDType());
    cmd.setAID(getAid());
    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally {
      // The counters are re-read even when INIT fails. An exception from the command still
      // propagates after the refresh.
      refresh();
    }
  }
  
  /**
   * Init all Statistics from the NE.
   * @param ne the ne to init its Statistics.
   */
  public static void initStatistics(final MetaLightNE ne) {
    if (SwingUtilities.isEventDispatchThread()) {
      ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable () {
        public void run() {
          initStatistics(ne);
        }
      });
      return;
    }
    try {
      // No AID is set, so the INIT covers all MLPs of the NE by AID type.
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS, AIDType.MLP);
      ne.getInterface().executeCommand(cmd.createTL1Command());
    }
    finally {
      refreshStatistics(ne);
    }
  }

  /**
   * Refresh the MLPs Statistics settings (blocking call).
   * @param ne the ne to refresh its Statistics.
   */
  public static void refreshStatistics(final MetaLightNE ne) {
    if (SwingUtilities.isEventDispatchThread()) {
      ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
        public void run() {
          refreshStatistics(ne);
        }
      });
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS, AIDType.MLP);
    // The TL1 query runs on the worker thread. The entities are then updated on the Swing thread
    // through invokeAndWait, which blocks until that update is done.
    TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
    final CLine []lines = resp.getLines();

    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          Map aidToResult = new HashMap();

          // An empty response clears the counters of MLU 1's MLPs, ports 1 to getMLPCount().
          if ((lines.length == 0)) {
            int count = ne.getMLU(1).getMLPCount();

            for (int i = 1; i <= count; ++i) {
              MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(1, i));
              MLPPMStatistics stat = mlp.getPMStatistics();
              stat.clearProperties();
            }
          }              
          else {  // Parse the properties from the lines
            // Lines are walked from last to first. If an AID appears twice, the earlier line
            // overwrites the later one in the map and wins.
            int i = lines.length;
            while (i-- > 0) {
              CLine line = lines[i];
              Aid aid = (Aid) line.getPropertyValue(Property.ENTITY);            
              if (aid == null)  // Ignore Line
                continue;
              aidToResult.put(aid, line);
            }
            Iterator iter = aidToResult.keySet().iterator();            
            while (iter.hasNext()) {
              // AIDs that match no entity on this NE are skipped.
              MLP mlp = (MLP) ne.getEntity((Aid) iter.next());
              if (mlp == null) {  // Ignore line
                continue;
              }

              // The line is looked up again by the entity's AID, which relies on it being equal to
              // the map key.
              CLine line = (CLine) aidToResult.get(mlp.getAid());
              MLPPMStatistics stat = mlp.getPMStatistics();
              // Events fire only for statistics whose values changed.
              if (line.applyProperties(stat, stat.getProperties())) {
                stat.manageEvents();
              }
            }
          }
        }
      });
    }
    catch (Exception exc) {
      // Exceptions thrown inside the Swing update, and interruption of the wait, are passed to
      // ExcHandler rather than rethrown.
      new ExcHandler().handle(exc);
    }
  }
  
  // //////////////////////////////////////////////////////////////////
  // Private Services
  // //////////////////////////////////////////////////////////////////
  
  /**
   * Initialize local variables.
   */
  void init () {
    properties = new HashMap();
    try {
      associateProperty(PMStatsProperty.ES, "es");
      associateProperty(PMStatsProperty.SES, "ses");
      associateProperty(PMStatsProperty.UAS, "uas");
     } 
    catch (NoSuchFieldException exc) {
      // A field renamed without updating these names fails construction here.
      throw new InternalSoftwareException("One of the MLPPMStatistics fields not found");
    }    
  }

  /**
   * Associate a property to a field of the Mlp Statistics. The association is placed in the map.
   * @param prop the property to associate.
   * @param fieldName the name of the field in the class to associate.
   * @throws java.lang.NoSuchFieldException the field doesn't exist.
   */
  private void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
    Field field = MLPPMStatistics.class.getDeclaredField(fieldName);
    field.setAccessible(true);
    properties.put(prop, field);
  }

  // //////////////////////////////////////////////////////////////////
  // Attributes
  // //////////////////////////////////////////////////////////////////

  /** This list contains the properties of the MLP Statistics. */
  protected Map<Property, Field> properties;

  /** This is the ES value. */
  protected Long es = new Long(0);
  /** This is the SES value. */
  protected Long ses = new Long(0);
  /** This is the UAS value. */
  protected Long uas = new Long(0);
  
  // //////////////////////////////////////////////////////////////////
  // Inherited Public Services
  // //////////////////////////////////////////////////////////////////

  /**
   * Get the properties of the entity.
   * @return a map containing the entity properties.
   */
  public Map getProperties() {
    return properties;
  }

  /**
   * Return a pretty string of the <code>MLPPMStatistics</code>.
   * @return the description of the <code>MLPPMStatistics</code>
   */
  public String toString() {
    return "MLPPMStatistics for " + getAid() + ": "
           + " es ='" + es
           + "' ses ='" + ses
           + "' uas ='" + uas
           + "'";
  }
}
