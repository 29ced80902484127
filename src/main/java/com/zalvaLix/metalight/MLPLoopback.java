package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.zalvaLix.formatter.properties100e.MLPProperty;
import com.zalvaLix.mlenum.LoopbackDirection;
import com.zalvaLix.mlenum.LpbkStatus;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the MLUs loopback characteristic.
 */
public class MLPLoopback extends EnabledAgentEntity
  implements AutonomousClient {
  // Constructors
  
  /** 
   * Constructs an MLPLoopback.
   * @param mluSlot is the slot number of the MLU.
   * @param port is the port of the MLP. 
   * @param ne is the NE containing the MLP.
   */
  MLPLoopback(int mluSlot, int port, MetaLightNE ne)    {
    // The AID is built from slot and port; getLoopbackData later reads them back as
    // getIndexes()[0] and [1] to find the owning MLP.
    super(MLPAid.MLP(mluSlot, port), ne);
    // init must run before the entity is used, because it builds the property-to-field map that
    // applyProperties writes through.
    init();
    setAccessble(false);
    // Add to autonomous dispatcher
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  // //////////////////////////////////////////////////////////////////
  // Public Services
  // //////////////////////////////////////////////////////////////////

  /** 
   * Returns true if errors happened during the last activate.
   * @return  true if errors happened during the last activate.
   */ 
  public boolean hasErrors() {
    return hasErrors;
  }
  
  /** 
   * Returns the latest error message.
   * @return the latest error message.
   */ 
  public String getErrorString() {
    return errorString;
  }

  /** 
   * Set a mark to know if there's errors.
   * @param error whether there's errors.
   */ 
  public void setHasErrors(boolean error) {
    hasErrors = error;
  }
  
  /** 
   * Set a error string when trying to activate a loopback.
   * @param value the error string.
   */ 
  public void setErrorString(String value) {
    errorString = value;
  }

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
    // All three must match: same NE TID, an LPBK report, and an event AID equal to this loopback's
    // AID string. Reports for other ports or NEs are left for other clients.
    if ((msg.getSid().equals(getMetaLightNE().getTID())) && (msg.getReport() == AutonomousReport.LPBK) 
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
    // Each link is null-checked, so destroy still completes when the NE or its interface is
    // already gone.
    if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
        && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    super.destroy();
  }

  /**
   * This Method Refresh the data (blocking call).
   */  
  public void refresh() {
    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_LOOPBACK)) {
      getLoopbackData();
    }
  }

  /**
   * This method activate the MLU Loopback.
   * @param lpbkLocation the location of the loopback.
   * @param lpbkDirection the direction of the loopback.
   */
  public void activateLoopback(final Location lpbkLocation, final LoopbackDirection lpbkDirection) {
    // A TL1 call blocks, so on the Swing thread the work is re-queued on the TL1 worker and this
    // call returns at once. The re-run then takes the non-EDT path.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          activateLoopback(lpbkLocation, lpbkDirection);
        }
      });
      return;
    }
    // Location and direction come from the caller; this method does not check them.
    MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
    command.setAidWithoutChangeModifier(getAid());
    command.setProperty(MLPProperty.LOCATION, lpbkLocation);
    command.setProperty(MLPProperty.LOOPBACK_DIRECTION, lpbkDirection);
    try {      
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());            
    }
    catch (TL1ErrorException e) {
      // A device rejection is recorded and events fire, so listeners can show the error text.
      // Other exceptions are not caught here.
      errorString = e.getTL1Error().getErrorDescription().trim();
      hasErrors = true;
      entityChanged = true;
      manageEvents();
    }
    finally {
      // The state is re-read whether the command succeeded or failed, so the shown state reflects
      // the device. refresh does nothing when MLP_LOOPBACK is unsupported.
      refresh();
    }
  }

  /**
   * This method release the MLU Loopback.
   */
  public void releaseLoopback() {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          releaseLoopback();
        }
      });
      return;
    }    
    MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK);
    command.setAidWithoutChangeModifier(getAid());
    try {
      // A TL1ErrorException is not caught and so reaches the worker, but only after the refresh in
      // finally has run.
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());      
    }
    finally {
      refresh();
    }
  }

  /**
   * Get loopback data.
   */
  public void getLoopbackData() {
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        public void run() {
          getLoopbackData();
        }
      });
      return;
    }
    try {      
      // Check if the related MLP is enabled.
      if (((MLP) getMetaLightNE().getEntity(MLPAid.MLP(getAid().getIndexes()[0], getAid().getIndexes()[1]))).isEnabled()) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);        
        cmd.setAidWithoutChangeModifier(getAid());
        CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        // Exactly one response line is expected. Events fire only when applyProperties reports a
        // change.
        if ((resp.length == 1) && resp[0].applyProperties(this, propertiesLoopbackMlp)) {
          entityChanged = true;
          manageEvents();
        }
      }
    }
    catch (Exception e) {
    	// A failure is printed and swallowed, leaving the previous state, location and direction
    	// unchanged.
    	e.printStackTrace();    	
    }
  }
  
  // //////////////////////////////////////////////////////////////////
  // Attribute Access Method
  // //////////////////////////////////////////////////////////////////

  /**
   * Get the state of the Loopback.
   * @return the state (LPBK) of the Loopback.
   */
  public LpbkStatus getLoopbackState() {
    return lpbkState;
  }

  /**
   * Get the direction of the Loopback.
   * @return the direction (LoopbackDirection) of the Loopback.
   */
  public LoopbackDirection getLoopbackDirection() {
    return lpbkDirection;
  }

  /**
   * Get the location of the Loopback.
   * @return the location (Location) of the Loopback.
   */
  public Location getLoopbackLocation() {
    return lpbkLocation;
  }

  // //////////////////////////////////////////////////////////////////
  // Abstract Method Implementation
  // //////////////////////////////////////////////////////////////////

  /**
   * Return the appropriate <CODE>RTRV</CODE> <CODE>MetaLightCommand</CODE>. 
   * @return the refresh command.
   */
  protected MetaLightCommand getRefreshCommand() {
	  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
	  cmd.setAidWithoutChangeModifier(getAid());        
	  return cmd;
  }

  /**
   * Return the appropriate <CODE>OPR</CODE> <CODE>MetaLightCommand</CODE>. 
   * @return the update command.
   */
  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
    command.setAidWithoutChangeModifier(getAid());
    return command;
  }

  /**
   * Return the list of <code>Property</code>s which are configurable/supported by the entity. 
   * @return the list of properties.
   */
  public Map getProperties() {
    return propertiesLoopbackMlp;
  }

  // //////////////////////////////////////////////////////////////////
  // Private Services
  // //////////////////////////////////////////////////////////////////

  /**
   * Initialize local variables.
   */
  void init () {
    propertiesLoopbackMlp = new HashMap();
    try {
      // These strings must match the declared field names exactly; renaming a field makes init
      // throw InternalSoftwareException.
      associateProperty(propertiesLoopbackMlp, MLPProperty.STATE, "lpbkState");        
      associateProperty(propertiesLoopbackMlp, MLPProperty.LOCATION, "lpbkLocation");        
      associateProperty(propertiesLoopbackMlp, MLPProperty.LOOPBACK_DIRECTION, "lpbkDirection");        
    } 
    catch (NoSuchFieldException exc) {
      exc.printStackTrace();
      throw new InternalSoftwareException("One of the MLPLoopback fields not found");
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
    // getDeclaredField looks only in this class, so a mapped field must be declared here, not
    // inherited.
    Field field = MLPLoopback.class.getDeclaredField(fieldName);
    field.setAccessible(true);
    map.put(prop, field);
  }

  // //////////////////////////////////////////////////////////////////
  // Private variables
  // //////////////////////////////////////////////////////////////////

  /** This list contains the properties of the MLP Loopback. */
  private HashMap propertiesLoopbackMlp;
  /** The state of the Loopback of the MLP. */  
  private LpbkStatus lpbkState;
   /** The direction of the Loopback of the MLP. */  
  private LoopbackDirection lpbkDirection;
   /** The location of the Loopback of the MLP. */  
  private Location lpbkLocation;

  /** Mark to know if there's errors. */
  private boolean hasErrors = false;
  /** Error string */
  private String errorString;  
}
