/*
 * Backs the system protection switch configuration screen. The constructor registers the switch
 * set, each switch in it and the system parameters as agents. Most switch getters read only the
 * first switch of the set, and the trigger, block-time and block-count values pass through to the
 * system parameters. getSysProtectionSwitch drops the old agent registrations and registers the
 * current switches again, and updateData gives that array to the table data when table data
 * exists. doRefreshFromNE refreshes the set, registers its switches again, then refreshes the
 * system parameters.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.SysProtectionSwitch;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.ProtectSwitchReason;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class SystemProtectSwitchModel extends ConfigScreenModel{


	
	public static final boolean ATTACHED = true;
    public static final boolean PEER = false;
    
   
    public static final String TIME_STAMP_PROPERTY ="TimeStamp";
    public static final String ACT_AID_PROPERTY ="ActiveAid";
    public static final String STBY_AID_PROPERTY  ="StandbyAid";
    public static final String PASS_PROPERTY  =  "Pass";
    public static final String SWITCH_REASON_PROPERTY ="SwitchReason";
    
    public static final String    ANY_TRIGGER_LIST_FAULT_PROPERTY="AnyTriggerListFault";
    public static final String   ALL_TRIGGER_LIST_FAULT_PROPERTY= "AllTriggerListFault";
       
    public static final String   ANY_TRIGGER_LIST_PROPERTY="AnyTriggerList";
    public static final String   ANY_TRIGGER_LISTSTATUS__PROPERTY= "AnyTriggerListStatus";
    
    public static final String   ALL_TRIGGER_LIST_PROPERTY="AllTriggerList";
    public static final String   ALL_TRIGGER_LIST__STATUS_PROPERTY= "AllTriggerListStatus";
 
    
 
    /**
     * The switch array cached by the last getSysProtectionSwitch call, so that the next call can
     * unregister those same switches before fetching the current ones.
     */
    private AgentEntity[] entities;
    private EntityTableData tableData;
 
    public SystemProtectSwitchModel(MetaLightNE newMetaLightNE, 
    								   VersionNetworkElement newNetworkElement) {

        super(ConfigViewTypeSpecifier.SYSTEM_PROTECTION_SWITCH, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.SysProtectionSwitchModel;
        // The set is registered first, then each switch, then the system parameters, so the model
        // listens to all three kinds of agent.
        addAgent(((MetaLightNE) this.getMetaLightNE()).getSysProtectionSwitchSet());

        // The switch array is fetched again through the whole chain on each test and each index,
        // so a set that changed during the loop is read afresh.
        for (int j=0; j<((MetaLightNE) this.getMetaLightNE()).getSysProtectionSwitchSet().getSysProtectionSwitchs().length;j++) { 
			addAgent(((MetaLightNE) this.getMetaLightNE()).getSysProtectionSwitchSet().getSysProtectionSwitchs()[j]);
		}
       
        addAgent(((MetaLightNE) this.getMetaLightNE()).getISystemParams());
        
       
    }
    
    public void updateData() {
    	
   
	
        if(tableData != null){
        
            // Calling getSysProtectionSwitch here also re-registers the switches as agents and
            // replaces the cached array, so a refresh of the table also refreshes the listener
            // set.
            tableData.setEntities((AgentEntity[])getSysProtectionSwitch());
        }
 
    
    }
    
  
   
    
    /**
     * Unregisters the switches left from the previous call and any current switches, then registers
     * the current switches again, caches the current array and returns it. A null array is
     * cached and returned as it is.
     */
    public SysProtectionSwitch[] getSysProtectionSwitch() {
		
        // On the first call nothing is cached yet, so only the current switches are unregistered.
        if (this.entities != null) 
            for (int i=0; i<this.entities.length; i++)
                this.removeAgent(this.entities[i]);
        
        // The set itself is not null-checked; only the array it returns is.
        SysProtectionSwitch[] sysProtectSwitch = ((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs();
        
        if (sysProtectSwitch != null) 
            for (int i =0 ; i<sysProtectSwitch.length; i++)
            	 this.removeAgent(sysProtectSwitch[i]);
        
        // This registers the same array that the loop above unregistered.
        if (sysProtectSwitch != null) 
            for (int i =0 ; i<sysProtectSwitch.length; i++)
            	 this.addAgent(sysProtectSwitch[i]);

        // Caching the array, including a null one, makes the next call remove exactly these
        // agents.
        this.entities = sysProtectSwitch;
        
        return(sysProtectSwitch);
    }
    
    public EntityTableData getTableData() {
    	
        return(this.tableData);
    }
       
    protected void doAgentChanged(AgentChangeEvent evt) {
    	
        super.doAgentChanged(evt);
    }
  

 
    public String getApsTriggerAny() {
        // The getters return null when there is no NE or no system parameters, while the setters
        // have no such check and need both to be present.
        if (metaLightNE != null && metaLightNE.getISystemParams() != null){
            return ((SystemParams) metaLightNE.getISystemParams()).getApsTriggerAny();
        } else 
            return null;
    }

    
    public void setApsTriggerAny(String  value) {
        ((SystemParams) metaLightNE.getISystemParams()).setApsTriggerAny(value);
    }

    
    public String getApsTriggerAll() {
        if (metaLightNE != null && metaLightNE.getISystemParams() != null) {
            return ((SystemParams) metaLightNE.getISystemParams()).getApsTriggerAll();
        } else 
            return null;
    }

    public void setApsTriggerAll(String  value) {
        ((SystemParams ) metaLightNE.getISystemParams()).setApsTriggerAll(value);
    }
    
    public Integer getBlkTime() {
        if (metaLightNE != null && metaLightNE.getISystemParams() != null) {
            return ((SystemParams) metaLightNE.getISystemParams()).getBlkTime();
        } else 
            return null;
    }

    public void setBlkTime(Integer   value) {
        ((SystemParams) metaLightNE.getISystemParams()).setBlkTime(value);
    }
    
    public Integer getBlkCount() {
        if (metaLightNE != null && metaLightNE.getISystemParams() != null) {
            return ((SystemParams) metaLightNE.getISystemParams()).getBlkCount();
        } else 
            return null;
    }

    public void setBlkCount(Integer  value) {
        ((SystemParams) metaLightNE.getISystemParams()).setBlkCount(value);
    }
    
  
    //Entities
    public CAid getStbyAid(){
    	
    	// This index 0 read has no length check, so the set must hold at least one switch;
    	// getTimeStamp and the getters below it check the length first.
    	return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getStandbyAid());
    }
    
    public CAid getActiveAid(){
    	
    	 return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getActiveAid());
    }
    
    public String[] getAllTriggerListFault(){
   	 
    	return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAllTriggerListFault());
    }

    public String[] getAnyTriggerListFault(){
      	 
    	return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAnyTriggerListFault());
    }
    
    public String  getTimeStamp(){
     	 // With an empty switch array the time stamp is "" rather than null, while the pass status
     	 // and switch reason return null in that case.
     	 if (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length>0){
     			return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getTimeStamp()) ;
     	}else 
     		return ("");
     }
    
    public BoolYN getPassStatus(){
   	 if (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length>0)
   		 return ( ((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getPass()); 
   	else 
   		return (null);
	}

    public ProtectSwitchReason getSwitchReason(){
 	 
     	 if (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length>0) { 
     			 return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getSwitchReason()); 
     	}else 
     		return (null);
	}

  
  public boolean isBothSDUsPresents(){
	 	 // Both SDU 1 and SDU 2 must be not flagged as unequipped; if either one is, the result is
	 	 // false.
	 	 return ( !SDUStatus.isFltUnequipped( (SDU)metaLightNE.getISDU(1)) && !SDUStatus.isFltUnequipped( (SDU)metaLightNE.getISDU(2)));	
	}	
  
  public int getSDUCount(){
	  return (metaLightNE.getSDUCount());
  }
  
  

  @Override
  protected void recalculateSelfStatus() {
    // With an NE, the status is Accessible only when SDU 1 and SDU 2 are both enabled; one
    // disabled SDU makes it Inaccessible.
    if (metaLightNE != null) { 
      boolean tempBoolean = (metaLightNE.getISDU(1).isEnabled() && metaLightNE.getISDU(2).isEnabled());
      setSelfStatus(tempBoolean ? AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
    } else 
      setSelfStatus((metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) ? AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
  }
  
  /**
   * The set is refreshed before the loop so that the switches it holds after the refresh are the
   * ones registered as agents.
   */
  public void doRefreshFromNE() { 
    if (metaLightNE != null) { 
      ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().refresh();
      for (int f= 0; f<((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length; f++)
    	  addAgent(((MetaLightNE) metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[f]);
    	  ((MetaLightNE)this.getMetaLightNE()).getISystemParams().refresh();
    } 
}
  
 
  
  public void destroy() { 
    super.destroy();
  }

  public void refreshProt() {
	  ((SystemParams) metaLightNE.getISystemParams()).refreshProtectedSwitch();
}
  
  @Override
  public void clearAgents() {
  }

  @Override
  public void initAgents() {
  }
  
  //********************************************************************************************************
  
  public String getAllPortLos() {
	   // Returns "" when the set holds no switches, like getAnyPortLos below.
	   if (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length>0)
		   return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAllPortLos());
	   else 
		   return ("");
  }
  
  public String getAnyPortLos() {
	   if (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length>0)
		   return (((MetaLightNE)this.metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAnyPortLos());
	   else 
		   return ("");
  }
  
  
  
}
