/*
 * Represents an element's port mirroring: the mirrored source port and its receive and, where
 * supported, transmit destination ports. getData sends RTRV MIRROR and passes a single-line reply,
 * with a property-to-field map built in init, to applyProperties. setMirror sends SET MIRROR and
 * then re-reads. Both move themselves onto the element's TL1 worker when called on the Swing event
 * thread. Each instance registers with the autonomous dispatcher on construction and unregisters
 * in destroy.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.PortMirroringProperty;
import com.zalvaLix.mlenum.Aid;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PortMirroring extends ConfigurableAgentEntity implements AutonomousClient
{
   private HashMap propertiesPortMirror;   
   private CAid srcPort;
   private CAid destTxPort;
   private CAid destRxPort;

   
   /**
    * Maps each PortMirroringProperty to its field by literal name, so renaming srcPort, destRxPort
    * or destTxPort without updating these strings makes construction throw. TXDESTPORT enters the
    * map only when the element supports PORT_MIRROR_SINGLE_2_MULTI.
    */
   void init(){
         propertiesPortMirror = new HashMap();          
         try{
            associateProperty(propertiesPortMirror, PortMirroringProperty.SRCPORT, "srcPort");
            associateProperty(propertiesPortMirror, PortMirroringProperty.RXDESTPORT, "destRxPort");
            if(ne.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
            	associateProperty(propertiesPortMirror,PortMirroringProperty.TXDESTPORT, "destTxPort");
            }
         }catch(NoSuchFieldException exc){
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the PortMirroring fields not found");
         }
   }
   
   /**
    * setAccessible is needed because the target fields are private; getDeclaredField searches only
    * this class, not its superclasses.
    */
   private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException{
         Field field = PortMirroring.class.getDeclaredField(fieldName);
         field.setAccessible(true);
         map.put(prop,field);
   }        
      

      /**
       * Both constructors register this object with the element's autonomous dispatcher, so
       * destroy must be called to remove it again.
       */
      PortMirroring(Aid aid, MetaLightNE ne){
         super(aid,ne);
         init();      
   		 setAccessble(false);
         getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
      }
      
      PortMirroring(MetaLightNE ne){
         super(null,ne);
         init();       
   		 setAccessble(false);
         getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
      }
      

      public void notifyNewAutonomous(TL1Autonomous msg) {}
      
      /**
       * Returns false for every message, and notifyNewAutonomous is empty; refreshes come from
       * handleDBCHG, setMirror or direct calls.
       */
      public boolean accept(TL1Autonomous msg) {
         return false;
      }

      void handleDBCHG(TL1Autonomous msg){
         refresh();
      }
      
   
      /**
       * Each link of the chain is null-checked so that super.destroy is still reached when the
       * element, its interface or its dispatcher is missing.
       */
      public void destroy(){
         if(getMetaLightNE()!=null && 
            getMetaLightNE().getInterface()!=null &&
            getMetaLightNE().getInterface().getAutonomousDispatcher()!=null){
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
         }
         super.destroy();
      }
   
      public void refresh(){
         getData();
      } 
     
      /**
       * On the event thread it re-queues itself on the paired element's TL1 worker and returns
       * true before anything is sent. The transmit destination is sent only with
       * PORT_MIRROR_SINGLE_2_MULTI support; otherwise srcTxDest is ignored. It returns true on
       * every path, and the follow-up refresh re-reads the element's state.
       */
      public boolean setMirror(final CAid srcAid, final CAid srcRxDest, final CAid srcTxDest){  
 
         if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
            invokeLater(new Runnable(){
               public void run(){
                  setMirror(srcAid, srcRxDest, srcTxDest);
               }
            });
            return true;
         }

         MetaLightCommand command = new MetaLightCommand(CommandVerb.SET,CommandModifier.MIRROR);
         command.setProperty(PortMirroringProperty.SRCPORT, srcAid);
         command.setProperty(PortMirroringProperty.RXDESTPORT, srcRxDest);
         if(getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
         	 command.setProperty(PortMirroringProperty.TXDESTPORT, srcTxDest);
         }
         getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
         
       
         refresh();
         
         return true;
      }
      /**
       * Only a reply of exactly one line is applied. When applyProperties returns true, the entity
       * is marked changed and manageEvents fires. Any exception is printed and swallowed.
       */
      public void getData(){
        if(SwingUtilities.isEventDispatchThread())
         {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
            invokeLater(new Runnable(){
               public void run(){
                  getData();
               }
            });
            return;
         }
         try{ 
             MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MIRROR);
             CLine[] resp=getMetaLightNE().getInterface().
                 executeCommand(cmd.createTL1Command()).getLines();
             if(resp.length==1&&resp[0].applyProperties(this,propertiesPortMirror)){
                 entityChanged=true;
                 super.manageEvents();
             }
        }catch(Exception e){
            e.printStackTrace();
        }
      }
      
      public CAid getSrcPort() {
      		return srcPort;
      	}
   
      public CAid getDestTxPort() {
      		return destTxPort;
      	}

      public CAid getDestRxPort() {
      		return destRxPort;
      	}
   	
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd= new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MIRROR);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd= new MetaLightCommand(CommandVerb.SET,CommandModifier.MIRROR);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

    /**
     * Returns the live property-to-field map itself, not a copy.
     */
    public Map getProperties(){
       return propertiesPortMirror;
    }
}
