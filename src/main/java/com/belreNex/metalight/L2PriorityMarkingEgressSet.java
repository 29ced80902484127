/*
 * Keeps a local copy of the egress table that maps each of eight queues, named LLL through HHH, to
 * a layer 2 output priority, and keeps it in step with the network element over TL1. Edits go out
 * through update, one ED command per queue. Every write or init ends in a RTRV that rewrites the
 * local priorities in response-line order. A registered autonomous client triggers the same
 * refresh when the element reports a database change for this table. Update, refresh and init each
 * requeue themselves on the element's TL1 worker when called on the Swing event thread.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;

import javax.swing.SwingUtilities;

/** This class represents the Layer 2 egress priority marking table: each of the 8 queues is mapped to an L2 output priority.
 * 
 */
public class L2PriorityMarkingEgressSet extends AgentEntity  {
   public static final int NUM_OF_LEVELS=8;
   private static final int NUM_OF_IN=8;    //from user priority
   /**
    * Indexed from lowest (index 0, "LLL") to highest (index 7, "HHH"); doRefresh relies on this
    * order matching the order of the retrieved response lines.
    */
   private transient L2PriorityMarkingEgress [] l2PriorityMarkingsEgress=new L2PriorityMarkingEgress[NUM_OF_LEVELS];

   /**
    * Kept so destroy can deregister the exact instance the constructor added to the dispatcher.
    */
   private transient AutonomousClient autonomousClient;
/** ctor
 */

   public L2PriorityMarkingEgressSet(MetaLightNE metaLightNE)  {
      super(metaLightNE);
      l2PriorityMarkingsEgress[0]=new L2PriorityMarkingEgress(getMetaLightNE(),"LLL");
      l2PriorityMarkingsEgress[1]=new L2PriorityMarkingEgress(getMetaLightNE(),"LL");
      l2PriorityMarkingsEgress[2]=new L2PriorityMarkingEgress(getMetaLightNE(),"L");
      l2PriorityMarkingsEgress[3]=new L2PriorityMarkingEgress(getMetaLightNE(),"ML");
      l2PriorityMarkingsEgress[4]=new L2PriorityMarkingEgress(getMetaLightNE(),"MH");
      l2PriorityMarkingsEgress[5]=new L2PriorityMarkingEgress(getMetaLightNE(),"H");
      l2PriorityMarkingsEgress[6]=new L2PriorityMarkingEgress(getMetaLightNE(),"HH");
      l2PriorityMarkingsEgress[7]=new L2PriorityMarkingEgress(getMetaLightNE(),"HHH");
//listen to autonomous messages for this table
     autonomousClient=new AutonomousClient() {
             public void notifyNewAutonomous(TL1Autonomous message) {
               refresh();
             }
             // Accepts only DBCHG reports whose source id equals this element's TID and whose
             // logged command contains "-" followed by the table's modifier; the command is
             // upper-cased first, so the search runs against its upper-case form.
             public boolean accept(TL1Autonomous message) {
                if( message.getSid().equals(getMetaLightNE().getTID()) ) {
                if(message.getReport().equals(AutonomousReport.DBCHG)) {
                    String command=((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                    if(command.indexOf("-"+CommandModifier.QUEUEL2OUTPRIO)>=0) return true;
                    }
                }
                return false;
             }
           };
         getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);

   }
   public void destroy(){
      if (getMetaLightNE()!=null  &&  getMetaLightNE().getInterface()!=null  &&
              getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
      super.destroy();
   }

  /** updates the network element with our data
   */
   public void update() {
      // On the event thread the work is queued on the TL1 worker and this call returns at once;
      // the queued run re-enters update off that thread and takes the normal path.
      if(SwingUtilities.isEventDispatchThread()) {
         getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
            public void run(){ update(); }});
         return;
      }
      // Sends one ED per entry, for example entry 3 sends QUEUE "ML" with L2OUTPRIO set to its
      // current to-priority; the bound NUM_OF_IN must not exceed NUM_OF_LEVELS, the array length.
      for (int i=0;i<NUM_OF_IN;i++)
      {
       MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.QUEUEL2OUTPRIO);
       metalightCommand.setProperty(EthBridgeProperty.QUEUE,l2PriorityMarkingsEgress[i].getFromPriority());
       metalightCommand.setProperty(EthBridgeProperty.L2OUTPRIO,l2PriorityMarkingsEgress[i].getToPriority());
       getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
      }
      // Re-reading after the edits makes the local values show what the element reports after the
      // edits.
      refresh();
   }
   /** refreshes our data from the network element
   */
   public void refresh() {
      if(SwingUtilities.isEventDispatchThread()) {
         getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
            public void run(){ refresh(); }});
         return;}
      doRefresh();
      entityChanged=true;
      manageEvents();
   }
   /** initialize all fields
    */
   public void init() {
      if(SwingUtilities.isEventDispatchThread())  {
         getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {public void run(){ init(); }});
         return;}

      // INIT is sent with no queue or priority property; refresh then loads whatever values the
      // element reports afterwards.
      MetaLightCommand cmd=new MetaLightCommand(CommandVerb.INIT, CommandModifier.QUEUEL2OUTPRIO);

      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      refresh();
   }
   /** refreshes our data from the network element
    */
   private void doRefresh() {
      MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QUEUEL2OUTPRIO);
      TL1Response tL1Response=getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
      l2PriorityMarkingsEgress[0].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[1].setToPriority((Integer)tL1Response.getLines()[1].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[2].setToPriority((Integer)tL1Response.getLines()[2].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[3].setToPriority((Integer)tL1Response.getLines()[3].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[4].setToPriority((Integer)tL1Response.getLines()[4].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[5].setToPriority((Integer)tL1Response.getLines()[5].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[6].setToPriority((Integer)tL1Response.getLines()[6].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
      l2PriorityMarkingsEgress[7].setToPriority((Integer)tL1Response.getLines()[7].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
   }
   public AgentEntity [] getL2PriorityMarkingsEgress(){
     // Returns the internal array itself, so entries changed through it are what the next update
     // sends.
     return l2PriorityMarkingsEgress;
   }

   /**
    * One queue-to-priority row, created only by the enclosing set through the private constructor;
    * its to-priority stays null until doRefresh fills it.
    */
   public static class L2PriorityMarkingEgress extends AgentEntity
   {
    private transient String fromPriority;
    private transient Integer  toPriority;
    private L2PriorityMarkingEgress(MetaLightNE metaLightNE, String queue)
    {
      super(metaLightNE);
      fromPriority=queue;
    }
    public void refresh(){ }
    public String getFromPriority(){return fromPriority;}
    public Integer getToPriority(){return toPriority;}
    /**
     * Replaces the queue name that update sends as QUEUE.
     */
    public void setToQueue(final String queue){fromPriority=queue;}
    public void setToPriority(Integer priorityTo)
    {
      this.toPriority = priorityTo;
    }
   }
}
