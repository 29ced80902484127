/*
 * Sends L3 priority edits and inits for a chosen set of equipment AIDs and reads the whole L3
 * priority table back into the L3Prio object of the card that matches the product model. Callers
 * set the AID list, traffic class and priority list through the setters, then call update or init;
 * nothing is sent until then. Every write path ends in refresh, which also runs on agent change
 * events and on handleDBCHG. Refresh moves itself to the TL1 worker when called on the Swing event
 * thread, while update, init and initAll execute their command on the calling thread.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EthPriority;

import javax.swing.SwingUtilities;

/*
 * Edits, initializes and retrieves the L3PRIO map for a list of equipment AIDs.
 */
public class L3PrioSet extends AgentEntity implements AgentChangeListener {
    private CAid[] aids;
    private EthPriority trfclass;
    private String priolist;
    public L3PrioSet(MetaLightNE ne) {
        super(ne);
    }
    /**
     * The AID list is ignored; any reported database change re-reads the full table.
     */
    void handleDBCHG(CAid[] aids) {
       refresh();
    }

    public void refresh() {
       if(SwingUtilities.isEventDispatchThread()) {
          getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
             public void run() { refresh(); }
          });
          return;
       }
       MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
       TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
       L3Prio l3Prio = null;
       int i = resp.getLines().length;
       while(i-- >0) {
           // the response is applied to the L3 priority table of the card matching the product model
           if(getMetaLightNE().getProductSupport().isModel50() || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
               l3Prio = ((Card)getMetaLightNE().
                       getEntity(EQPTAid.ML50())).getL3Prio();

           } else if(getMetaLightNE().getProductSupport().isModel60()) {
               l3Prio = ((Card)getMetaLightNE().
                       getEntity(EQPTAid.ML60())).getL3Prio();
           } else if(getMetaLightNE().getProductSupport().isModel700()) {
               l3Prio = ((Card)getMetaLightNE().
                       getEntity(EQPTAid.ML70())).getL3Prio();
           } else {
               l3Prio = ((Card)getMetaLightNE().
                       getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL3Prio();
               // The SDU branch first takes the card at getSDUIndex, then replaces it: a dual-SDU
               // element keeps that card, otherwise the card at getActiveSDUIndex is used.
               if(getMetaLightNE().isDualSDU()) {
                   l3Prio = ((Card)getMetaLightNE().
                           getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL3Prio();
               } else {
                   l3Prio = ((Card)getMetaLightNE().
                           getEntity(EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()))).getL3Prio();
               }               
           }
           if(l3Prio != null) {
               // getProperties picks the property map from product support, so which L3Prio fields
               // a line fills depends on the product model.
               if(!resp.getLines()[i].applyProperties(l3Prio, l3Prio.getProperties())){ }                 
           }
           
       }
       entityChanged = true;
       super.manageEvents();
    }
     public void setAIDs(CAid[] aids) {
        this.aids=aids;
     }
     public void setTrafficClass(EthPriority trafficClass) {
        trfclass=trafficClass;
     }
     public void setPrioList(String prioList) {
        priolist=prioList;
     }
     private String getEqptString() {
        StringBuffer aid_block=new StringBuffer();
        // Joins the AIDs with "&": AIDs A and B give "A&B"; a null or empty list gives an empty
        // string.
        if(aids!=null) for(int i=0; i<aids.length; i++) {
           if(i>0) aid_block.append("&");
           aid_block.append(aids[i].toString());
        }
        return aid_block.toString();
     }
     /**
      * Sends the priority list and traffic class last set, which are null if their setters were
      * never called.
      */
     public void update() {
        MetaLightCommand cmd=new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS,getEqptString());
        cmd.setProperty(EthBridgeProperty.PRIOLIST,priolist);
        cmd.setProperty(EthBridgeProperty.TRFCLASS,trfclass);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
     }
      public void init() {
         MetaLightCommand cmd=new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
         cmd.setProperty(EthBridgeProperty.EQPT_AIDS,getEqptString());
         getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
         refresh();
      }
      
      /**
       * Unlike init, sends no EQPT_AIDS property.
       */
      public void initAll() {
          MetaLightCommand cmd=new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
          getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
          refresh();
       }     
     
      public CAid[] getEqptArray(String eqptStr){
        // Inverse of getEqptString: "X&Y" becomes [X, Y] through Aid.valueOf, filled from the last
        // index down; null or empty input yields an empty array.
        if(eqptStr==null || eqptStr.length()<=0) return new CAid[0];
        Tokenizer t=new Tokenizer(eqptStr,"&");
        CAid [] aids=new CAid[t.countTokens()];
          for(int i=t.countTokens();i-->0; ) aids[i]=Aid.valueOf(t.getTokenAt(i));
        return aids;
     }      
      public void agentChanged(final AgentChangeEvent e) {
          refresh();
     }

}
