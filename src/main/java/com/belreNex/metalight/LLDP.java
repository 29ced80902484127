/*
 * Mirrors the element's LLDP settings, a transmit period and an enable flag, on the client side.
 * Construction fills a shared property-to-field map and registers for autonomous messages.
 * Accepted reports call refresh, which sends an RTRV command and copies the first response line
 * into the fields through that map. Setters queue values by field name, and doUpdateAgent later
 * packs them into an ED command.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.InternalSoftwareException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.LLDPProperty;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LLDP extends ConfigurableAgentEntity implements AutonomousClient,ILLDP
{
      public static final int MAX_PERIOD = 28800;
      public static final int MIN_PERIOD = 5;
      public static final int DEFAULT_PERIOD = 30;

  private Integer txperiod;
  private BoolYN enable ;

  /**
   * Static, so every LLDP instance shares it; init re-puts the same two entries each time, and put
   * overwrites, so the contents never grow.
   */
  private static final Map<Property,String> properties = new HashMap<Property,String> ();

  public LLDP (MetaLightNE ne) {
    super (null, ne);
    init();
    // Registration comes after init, so the map is filled before any autonomous message can start
    // a refresh.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  void init () {
    try {
        associatePropertyToField (properties, LLDPProperty.TXPERIOD, "txperiod");
        associatePropertyToField (properties, LLDPProperty.ENABLE, "enable");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException ("One of the LLDP fields not found");
    }
  }

  void associatePropertyToField (Map <Property,String> map, Property prop, String fieldName)
               throws NoSuchFieldException {
       map.put (prop, fieldName);
  }

  /**
   * this client handles:
   *    - requested LLDP changes
   *    - LLDP transmission detection
   */
  public boolean accept (TL1Autonomous msg) {
    // The DBCHG/LLDP if-else below is the body of this SID check, so both branches need the SID to
    // equal this element's TID. For DBCHG the command text must contain the LLDP modifier,
    // case-insensitive, at an index above zero, so a match at position 0 is not accepted.
    if (msg.getSid().equals(getMetaLightNE().getTID()))
    if (msg.getReport().equals(AutonomousReport.DBCHG)) {
         if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().
                              indexOf(CommandModifier.LLDP.toString().toUpperCase()) > 0)
          return true;
    }
    else if (msg.getReport().equals(AutonomousReport.LLDP))
      return true;
    return false;
  }

  public void notifyNewAutonomous (TL1Autonomous msg) {
    refresh();
  }

  public Map<Property,String> getProperties () {
     return properties;
  }

  protected MetaLightCommand getRefreshCommand () {
    MetaLightCommand cmd = new MetaLightCommand (CommandVerb.RTRV, CommandModifier.LLDP);
    return cmd;
  }

  protected  MetaLightCommand getUpdateCommand () {
    MetaLightCommand cmd = new MetaLightCommand (CommandVerb.ED, CommandModifier.LLDP);
    return cmd;
  }

  /**
   * The aid is set and applyTransaction and completeTransaction run on the command before
   * createTL1Command, so whatever they add is part of the TL1 text sent.
   */
  protected void doUpdateAgent() {
      MetaLightCommand cmd = getUpdateCommand();
      cmd.setAidWithoutChangeModifier(getAid());
      applyTransaction(cmd);
      completeTransaction(cmd);
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  }

  public void refresh () {
    // On the Swing event thread the call is re-posted to the TL1 worker, so the blocking
    // executeCommand runs there and not on that thread.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater (new Runnable () {
        public void run () {
         refresh();
       }
     });
    } else try {
      MetaLightCommand command = getRefreshCommand ();
      TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      // Only the first response line is read. Any exception, including an empty response, is
      // printed and swallowed, leaving the previous values.
      resp.getLines()[0].applyProperties (this, getProperties());
      entityChanged = true;
      super.manageEvents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  void handleDBCHG (TL1Autonomous msg) {
    refresh();
  }
  
  public Integer getTxPeriod () {
      // Until a refresh sets txperiod this reports DEFAULT_PERIOD, 30; getEnable likewise reports
      // NO.
      if (txperiod == null)
          return LLDP.DEFAULT_PERIOD;
      return txperiod;
  }
  
  public BoolYN getEnable() {
      if (enable == null)
          return BoolYN.NO;
      return enable;
  }

  public void setTxPeriod(Integer component) {
    // The string must match a field name registered in init.
    addSetCall ("txperiod", component);
  }

  public void setEnable(BoolYN component) {
    addSetCall ("enable", component);
  }
  
}
