package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.zalvaLix.formatter.properties100e.MLPProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the MLPs Loopback Statistics characteristic.
 */
public class MLPLoopbackStatistics extends EnabledAgentEntity implements AutonomousClient {

  // Constructors
  
  /** 
   * Constructs a MLPLoopbackStatistics.
   * @param mluSlot is the slot number of the MLU. 
   * @param port is the port of the MLP. 
   * @param ne is the NE containing the MLP.
   */
  MLPLoopbackStatistics(int mluSlot, int port, MetaLightNE ne) {
    super(MLPAid.MLP(mluSlot, port), ne);
    init();
    setAccessble(false);
    // Add to autonomous dispatcher
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  // //////////////////////////////////////////////////////////////////
  // Public Services
  // //////////////////////////////////////////////////////////////////

  // /////////////////////
  // AutonomousClient Interface
  // //////////////////// 
  
  /**
   * This method will be executed after that accept returned true.
   * @param msg the new accepted autonomous.
   */  
  public void notifyNewAutonomous(TL1Autonomous msg) {
  }

  /**
   * This method is executed by the AutonomousDispatcher every time an autonomous message arrives.
   * The AutonomousClient must inform the AutonomousDispatcher if he wants or not the autonomous.
   * The AutonomousClient can set the autonomous to passed by setting the confirmation of the autonomous.
   * @param msg autonomous TL1Autonomous
   * @return true if the AutonomousClient wants the autonomous
   */  
  public boolean accept(TL1Autonomous msg) {
    // Only EVT_MLP reports whose event AID equals this entity's AID string, on this NE's TID, are
    // accepted.
    if ((msg.getSid().equals(getMetaLightNE().getTID())) && (msg.getReport() == AutonomousReport.EVT_MLP) 
        && (msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())))
      return true;
    return false;
  }

  /**
   * Handles a DBCHG autonomous; nothing to do for this entity.
   * @param msg TL1Autonomous
   */  
  void handleDBCHG(TL1Autonomous msg) {
  }
  
  /**
   * Destroy the entity.
   */
  public void destroy() {
    // The null checks let destroy finish even after the NE interface has been torn down.
    if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
        && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    super.destroy();
  }

  /**
   * Refresh the data (blocking call).
   * @param fetchAlarms ignored.
   */  
  public void refresh(boolean fetchAlarms) {
    // Skipped when the product lacks MLP_LOOPBACK or there is no AID to address.
    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_LOOPBACK) && (getAid() != null)) {
    	refreshLoopbackStatisticsData();
    }
  }

  /**
   * This method reset the MLP Loopback statistics.
   */
  public void resetStatistics() {
    // On the Swing thread the reset is moved to the TL1 worker so the blocking call stays off the
    // UI thread.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          resetStatistics();
        }
      });
      return;
    }    
    MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.LPBK);
    command.setAidWithoutChangeModifier(getAid());
    try {
      // Any failure of the reset is ignored; the statistics are still re-read in finally.
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());      
    }
    catch (Exception ex) {
      //  Do nothing
    }
    finally {
      refreshLoopbackStatisticsData();
    }
  }

  /**
   * Get the Loopback Ber value.
   * @return the Ber value.
   */
  public Float getLoopbackBer() {
    return lpbkStatsBer;
  }

  /**
   * Get the Loopback data.
   */
  public void refreshLoopbackStatisticsData() {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          refreshLoopbackStatisticsData();
        }
      });
      return;
    }
    try {            
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.LPBK);        
      cmd.setAidWithoutChangeModifier(getAid());
      CLine []resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
      // The BER is overwritten only when exactly one line carries a value; otherwise the last
      // known value stays.
      if ((resp.length == 1) && (resp[0].getPropertyValue(MLPProperty.LOOPACK_STATS_BER) != null)) {
        lpbkStatsBer = (Float) resp[0].getPropertyValue(MLPProperty.LOOPACK_STATS_BER);               
      }        
    }
    catch (Exception e) {
      //  Do nothing
    }
  }
  
  // //////////////////////////////////////////////////////////////////
  // Abstract Method Implementation
  // //////////////////////////////////////////////////////////////////

  /**
   * Return the appropriate <CODE>RTRV</CODE> <CODE>MetaLightCommand</CODE>. 
   * @return the refresh command
   */
  protected MetaLightCommand getRefreshCommand() {
	  // This uses RTRV with only the LPBK modifier, while refreshLoopbackStatisticsData sends RTRV
	  // with STATS and LPBK.
	  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
	  cmd.setAidWithoutChangeModifier(getAid());
	  return cmd;
  }

  /**
   * Return the appropriate <CODE>SET</CODE> <CODE>MetaLightCommand</CODE>,
   * according to the changed properties. 
   * @return null - because the loopback statistics are read only.
   */
  protected MetaLightCommand getUpdateCommand() {
    // Read Only
    return null;
  }

  /**
   * Return the list of <code>Property</code>s which are configurable/supported by the entity. 
   * @return the list of properties.
   */
  public Map getProperties() {
    return properties;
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
      // The field name must match lpbkStatsBer, or construction fails with
      // InternalSoftwareException.
      associateProperty(properties, MLPProperty.LOOPACK_STATS_BER, "lpbkStatsBer");        
    }
    catch (NoSuchFieldException exc) {
      exc.printStackTrace();
      throw new InternalSoftwareException("One of the MLPLoopbackStatistics fields not found");
    }
  }

  /**
   * Associate a property to a field of the Entity. The association is placed in the map.
   * @param map the map that store association between properties and fields.
   * @param prop the property to associate.
   * @param fieldName the name of the field in the class to associate.
   * @throws java.lang.NoSuchFieldException the field doesn't exist.
   */
  private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
    Field field = MLPLoopbackStatistics.class.getDeclaredField(fieldName);
    field.setAccessible(true);
    map.put(prop, field);
  }

  // //////////////////////////////////////////////////////////////////
  // Private variables
  // //////////////////////////////////////////////////////////////////

  /** This list contains the properties of the MLPLoopbackStatistics. */
  private HashMap properties;
  /** The loopback BER value. */
  private Float lpbkStatsBer;
}
