/*
 * Holds the Ethernet map of one ETH port as an enabled agent entity. SET, RTRV and INIT ETHMAP
 * commands carry the port AID, except the all-ports reset, which sends INIT without one. Calls
 * made on the event dispatch thread are re-queued on the TL1 worker. On refresh an IENE error
 * marks the entity disabled instead of propagating. The two port lists are stored as single
 * strings and split on "&" when read.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.EthMapProperty;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Tokenizer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class EthMap extends EnabledAgentEntity implements AutonomousClient {
  /**
   * Static and built lazily by getProperties, so all instances share one property-to-field-name
   * map.
   */
  private static Map<Property, String> prop;
  private CEthAid eth;
  private String oldSdu1Ports;
  private String oldSdu2Ports;
  
  private void initProperties() {
    prop=new HashMap<Property, String>();
    try {
      associatePropertyToField(prop, EthMapProperty.OLDSDU1PORTS, "oldSdu1Ports");
      associatePropertyToField(prop, EthMapProperty.OLDSDU2PORTS, "oldSdu2Ports");
    } catch(NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the ETHMAP fields not found");
    }
  }

  static void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
    map.put(prop, fieldName);
  }
  
  public EthMap(MetaLightNE ne, CAid id) {
    super(id, ne);
    // The AID must be a CEthAid, otherwise the cast throws ClassCastException.
    eth=(CEthAid) id;
    // Registers this object with the dispatcher. destroy deletes it again when the dispatcher is
    // reachable.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  public void destroy() {
    if (getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    super.destroy();
  }

  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand cmd=new MetaLightCommand(CommandVerb.SET, CommandModifier.ETHMAP);
    cmd.setAidWithoutChangeModifier(eth);
    return cmd;
  }

  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd=null;
    // The refresh command carries this entity's ETH AID, so it retrieves only this port's map.
    cmd=new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETHMAP);
    cmd.setAidWithoutChangeModifier(eth);
    return cmd;
  }

  public void defaultEthMap() {
    // Runs the INIT on the TL1 worker when called from the event dispatch thread.
    if(SwingUtilities.isEventDispatchThread()){
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
        public void run(){
          defaultEthMap();
        }
      });
    }
    else{
      MetaLightCommand cmd=new MetaLightCommand(CommandVerb.INIT, CommandModifier.ETHMAP);
      cmd.setAidWithoutChangeModifier(eth);
      // Resets only this port. The local fields are not reread here.
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
  }
  public void defaultAllEthMap() {
    if(SwingUtilities.isEventDispatchThread()){
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
        public void run(){
          defaultAllEthMap();
        }
      });
    }
    else{
      // No AID is set, so the INIT is not limited to this port. refresh then reloads this entity.
      MetaLightCommand cmd=new MetaLightCommand(CommandVerb.INIT, CommandModifier.ETHMAP);
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      refresh();
    }
  }
  public void refresh() {
    try {
      super.refresh();
    } catch(TL1ErrorException e) {
      // Only IENE is handled here. Every other TL1 error is rethrown.
      if (e.getTL1Error().getErrorCode()!=ErrorCode.IENE) {
        throw e;
      }
      // The entity is marked disabled and its events are fired instead of the error being
      // reported.
      super.updateEnabledState(false);
      super.manageEvents();
    }
  }

  public void setEth(CEthAid eth) {
    this.eth=eth;
  }
  public void setOldSdu1Ports(String oldSdu1Ports) {
    this.oldSdu1Ports=oldSdu1Ports;
    // Besides storing the value, records the field name and value through addSetCall.
    addSetCall("oldSdu1Ports", oldSdu1Ports);
  }
  
  public void setOldSdu2Ports(String oldSdu2Ports) {
    this.oldSdu2Ports=oldSdu2Ports;
    addSetCall("oldSdu2Ports", oldSdu2Ports);
  }
  
  public Map<Property, String> getProperties() {
    if (prop==null) {
      initProperties();
    }
    return prop;
  }
  public CAgentEntity getAgentEntity() {
    return this;
  }
  public void notifyNewAutonomous(TL1Autonomous msg) {
  }
  /**
   * Returns false for every message.
   */
  public boolean accept(TL1Autonomous msg) {
    return false;
  }
  public CEthAid getEth() {
    return eth;
  }
  
  public String[] getOldSdu1Ports() {
    // Splits on "&", so "1&2&5" gives {"1","2","5"}. The array is filled from the last token back.
    Tokenizer t = new Tokenizer(oldSdu1Ports,"&");
    String[] oldSdu1 = new String[t.countTokens()];
    for(int i = t.countTokens(); i-- >0;){
      oldSdu1[i] = t.getTokenAt(i);
    }
    return oldSdu1;
  }
  
  public String[] getOldSdu2Ports() {
    Tokenizer t = new Tokenizer(oldSdu2Ports,"&");
    String[] oldSdu2 = new String[t.countTokens()];
    for(int i = t.countTokens(); i-- >0;){
      oldSdu2[i] = t.getTokenAt(i);
    }
    return oldSdu2;
  }
}
