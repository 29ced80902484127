/*
 * Keeps every system protection switch of a network element in a list rebuilt from the RTRV-PS
 * response. refresh moves to the TL1 worker when called on the Swing thread, then destroys and
 * unhooks the old switches. It then builds one switch per response line, identified by its
 * TIME_STAMP, and fires a single event. The set listens to each switch it stores, and any change a
 * switch reports triggers a full refresh. Lookups by time stamp are linear, case-insensitive
 * scans.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SysProtectionSwitchProperty;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class SysProtectionSwitchSet extends AgentEntity implements AgentChangeListener{
    //all protection switches, looked up by time stamp
    private transient ArrayList<SysProtectionSwitch> idToSysProtectionSwitch = new ArrayList<SysProtectionSwitch>();
        
    /**
     * @param ne the MetaLightNE
     */
     public SysProtectionSwitchSet(MetaLightNE ne) 
    {
        super(ne);
           
    }

     public void handleDBCHG(TL1Autonomous msg)
    {
        // Both texts are upper-cased, and a match at index 0 is not counted because the test is
        // greater than zero.
        if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.PS.toString().toUpperCase()) > 0 )
                        refresh();
    }
    
    @Override
    public void refresh() {
         // Re-posts itself to the TL1 worker and returns, keeping the blocking command off the
         // Swing thread.
         if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run() {
                    refresh();

                }
            });
            return;
        }
        try {
            MetaLightCommand cmd =new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PS);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
              // The old switches are destroyed before clearing, so none stays registered with the
              // autonomous dispatcher.
              for (SysProtectionSwitch oldSwitch : getSysProtectionSwitchs()) {
                  oldSwitch.removeAgentChangeListener(this);
                  oldSwitch.destroy();
              }
              idToSysProtectionSwitch.clear();
           for(int i =0;i<resp.getLines().length;i++)
            {
                String strTimeStamp =(String)resp.getLines()[i].getPropertyValue(SysProtectionSwitchProperty.TIME_STAMP);

                 SysProtectionSwitch sysProtectSwitch =new SysProtectionSwitch(getMetaLightNE(), strTimeStamp);
                resp.getLines()[i].applyProperties(sysProtectSwitch, sysProtectSwitch.getProperties());
                // Passing false suppresses per-switch events so one event fires after the loop.
                addSysProtectionSwitchToMap(strTimeStamp, sysProtectSwitch, false);
            }
                // Events fire after every successful retrieval, even when the response matches the
                // old list; any exception is printed and can leave the list cleared or partly
                // filled.
                entityChanged = true;
               super.manageEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
     public SysProtectionSwitch getSysProtectionSwitch(String timeStamp) {
        
         // Entries with a null time stamp are skipped, and a null argument finds nothing because
         // equalsIgnoreCase(null) is false.
         for(int i =0;i<idToSysProtectionSwitch.size();i++)
        {
           if(idToSysProtectionSwitch.get(i).getTimeStamp()!=null)
           {    
            if(idToSysProtectionSwitch.get(i).getTimeStamp().equalsIgnoreCase(timeStamp))    
                return idToSysProtectionSwitch.get(i);
           }
        }
        return null;
       
    }
     public SysProtectionSwitch[] getSysProtectionSwitchs() {
         
        // Returns a copy, which lets refresh destroy the old switches while it iterates them.
        SysProtectionSwitch[] ret = new SysProtectionSwitch[idToSysProtectionSwitch.size()];
        idToSysProtectionSwitch.toArray(ret);
        return ret;
    }
    public AgentEntity[] getSysProtectionSwitchsAsAgentEntity() {
        AgentEntity[] ret = new AgentEntity[idToSysProtectionSwitch.size()];
        idToSysProtectionSwitch.toArray(ret);
        return ret;
    }
    public IAgentEntity[] getSysProtectionSwitchsAgents() {
            IAgentEntity[] ret = new IAgentEntity[idToSysProtectionSwitch.size()];
        idToSysProtectionSwitch.toArray(ret);
        return ret;
    }
    
    private void addSysProtectionSwitchToMap(String timeStamp,SysProtectionSwitch sysProtSwitch, boolean dispatchEvent) {
        // The list is null only after destroy, so later adds are quietly ignored.
        if(idToSysProtectionSwitch ==null)
            return;
        // A switch whose time stamp already matches one in the list, ignoring case, is not added
        // or listened to.
        if ((getSysProtectionSwitch(timeStamp))==null) {
            sysProtSwitch.addAgentChangeListener(this);
            synchronized (this) {
                
                idToSysProtectionSwitch.add(sysProtSwitch);                       
                
            }
            if (dispatchEvent) 
            {
                entityChanged = true;
                super.manageEvents();
                    
            }
        }
       
    }

   
    private void removeSysProtectionSwitchFromMap(String timeStamp) {
        removeSysProtectionSwitchFromMap(timeStamp, true);
       
    }
  
    private void removeSysProtectionSwitchFromMap(String servId, boolean dispatchEvent) {
        synchronized (this) {
            // A null id returns at once; otherwise the matching switch is unhooked, removed and
            // destroyed, which unregisters it from the dispatcher.
            if (servId == null) {
                return;
            }
            SysProtectionSwitch service = getSysProtectionSwitch(servId);
            if (service != null) {
                service.removeAgentChangeListener(this);
                idToSysProtectionSwitch.remove(service);                
                service.destroy();
                if (dispatchEvent) {
                   entityChanged = true;
                    super.manageEvents();
                    
                }
            }
        }
    }

      @Override
    public void destroy() {
        if (idToSysProtectionSwitch != null) {
            SysProtectionSwitch[] sysProtSwitch;

            sysProtSwitch = getSysProtectionSwitchs();
            for (int i = 0; i < sysProtSwitch.length; i++) {
               // Removes each switch without events, since the whole set is going away.
               removeSysProtectionSwitchFromMap(sysProtSwitch[i].getTimeStamp(), false);
            }
 
            idToSysProtectionSwitch.clear();  
            // Nulling the list makes later adds return early instead of reviving the set.
            idToSysProtectionSwitch=null;
        }
          super.destroy();
       
     
    }

   
    public void agentChanged(AgentChangeEvent agentE) {
        
         // Any switch change re-reads every switch from the element instead of updating only the
         // one that changed.
         refresh();
        
    }
    
}
