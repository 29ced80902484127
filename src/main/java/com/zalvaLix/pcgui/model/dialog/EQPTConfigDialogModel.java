/*
 * Answers checks for the card configuration dialog about the first selected entity, most of them
 * only meaningful when that entity is a PFU. They cover the craft rate, the modem role, whether
 * this PFU is next in the enable or disable order, whether an enabled MLP points at it, and
 * whether the number of enabled PFUs has reached eight. Several checks catch NullPointerException
 * and answer false, so missing NE data reads as "not valid". setIsPFUAssignedToDetectedSDU caches
 * a value that isPFUAssignedToDetectedSDU later returns, so it has to be called first.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;

/**
 * Model for 'Card Configuration' dialog
 * It works only for one entity
 */
public class EQPTConfigDialogModel extends MultipleEntitiesDialogModel {
       /**
        * Limit used by isMaxPFUEnabled: a count of enabled PFUs at or above this value reports the
        * maximum as reached.
        */
       private static final int MAX_SDU_PFU = 8;
       //true if PFU assigned to Detected SDU
       private boolean isPFUAssignedToDetectedSDU = false;
       
       /**
        * Return true if baudRate valid for PFU
        */
       public boolean isCraftRateValid(){
           // When the communication data or craft rate is missing, or the card isn't a PFU, the
           // answer is true; only a PFU with a known rate must be at 9600 bps.
           if (getMetaLightNE().getCommunication() != null &&
                getMetaLightNE().getCommunication().getCraftRate()!= null) {
                IAgentEntity cardType = getEntities()[0]; 
                if(cardType instanceof PFU) {
                    return getMetaLightNE().getCommunication().getCraftRate().equals(CraftRate.BitPS_9600);
                }
           }
           return true;
       }
       
       /**
        * Return true if PFU
        */
       public boolean isPFU(){
           // A NullPointerException while reading the entity is caught and read as "not a PFU".
           try{
               IAgentEntity cardType = getEntities()[0]; 
               if (cardType instanceof PFU) {
                   return true;
               }
               return false;
           }
           catch(NullPointerException e){
               return false;
           }
       }
       
       /**
        * Is valid Modem Role
        */
       public boolean isModemRoleValid(){
           // Gives false for non-PFU cards and whenever any link in the communication chain is
           // null.
           try {
               IAgentEntity cardType = getEntities()[0]; 
               if (cardType instanceof PFU) {
                   return (getMetaLightNE().getCommunication().getModemRole().equals(ModemRoleType.PFU));
               }
             return false;
           }
           catch(NullPointerException e){
               return false;
           }
       }
       
       /**
        * Return true if the selected PFU is the lowest numbered disabled PFU
        * when enabling (enabled==true), or the highest numbered enabled PFU
        * when disabling (enabled==false)
        */
       public boolean isPFUlowest(boolean enabled){
           //Dual SDU
           if (getMetaLightNE().getProductSupport().isSupportedDualSDU() && getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
               // In dual SDU mode, a PFU that belongs to the detected SDU counts as taken: it is
               // skipped when looking for the lowest disabled PFU and counted when looking for the
               // highest enabled one. Example: PFUs 1–4, where 1 and 2 are enabled, 3 is in the
               // SDU and 4 is disabled. Enabling answers true only for 4; disabling scans down
               // past 4 and answers true only for 3.
               try {
                   IAgentEntity cardType = getEntities()[0];
                   if (cardType instanceof PFU) {
                       CAid aid = cardType.getAid();
                       if (enabled) {
                           //Enable PFU
                           for (int i = 1 ; i < getMetaLightNE().getPFUCount() + 1; i++) {
                               PFU pfu = getMetaLightNE().getPFU(i);
                               if (!pfu.isEnabled() && !getMetaLightNE().getDetectedSDU().isPFUInDetectedSDU(pfu.getAid())) {
                                   if (pfu.getAid().equals(aid)) {
                                       return true;
                                   }
                                   return false;
                               }
                           }
                           return false;
                       }
                       //Disable PFU
                       for (int i = getMetaLightNE().getPFUCount() ; i > 0 ; i--) {
                           PFU pfu = getMetaLightNE().getPFU(i);
                           if (pfu.isEnabled() || getMetaLightNE().getDetectedSDU().isPFUInDetectedSDU(pfu.getAid())) {
                               if (pfu.getAid().equals(aid)) {
                                   return true;
                               }
                               return false;
                           }
                       }
                       return false;
                    }
                   return false;
               }
               catch(NullPointerException e){
                   return false;
               }
             //Regular SDU   
           } else {
               // Regular SDU mode uses the plain enabled flag, without regard to the detected SDU.
               try {
                  IAgentEntity cardType = getEntities()[0]; 
                  if (cardType instanceof PFU) {
                      CAid aid = cardType.getAid();
                      if (enabled) {
                          //Enable PFU
                          for (int i = 1 ; i < getMetaLightNE().getPFUCount() + 1; i++) {
                              if (!getMetaLightNE().getPFU(i).isEnabled()) {
                                  if (getMetaLightNE().getPFU(i).getAid().equals(aid)) {
                                      return true;
                                  }
                                  return false;
                              }
                          }
                          return false;
                      }
                      //Disable PFU
                      for (int i = getMetaLightNE().getPFUCount() ; i > 0 ; i--) {
                          if (getMetaLightNE().getPFU(i).isEnabled()) {
                              if (getMetaLightNE().getPFU(i).getAid().equals(aid)) {
                                  return true;
                              }
                              return false;
                          }
                      }
                      return false;
                  }
                 return false;
               }
             catch(NullPointerException e){
                 return false;
             }
           }
       }
       
       
       /**
        * Is valid assignments ports for enabled PFU
        */
       public boolean isPFUportsAssignmet(){
           // Looks through the enabled MLPs whose PFU port is not "NONE" and returns true when one
           // names this PFU.
           try{
               IAgentEntity cardType = getEntities()[0]; 
               if (cardType instanceof PFU) {
                   CAid aid = cardType.getAid();
                   MLP[] mlps = getMetaLightNE().getMlpsForPFU();
                   for (int i = 0 ; i < mlps.length; i++) {
                       if (mlps[i].isEnabled()) {
                           String st_pfu = mlps[i].getPFUPort();
                           if (!st_pfu.equalsIgnoreCase("NONE")) {
                               int shiftNumber = st_pfu.indexOf("-");
                               // Reads the single character right after the first '-' as the PFU
                               // number, so "P-3" gives 3. Only one digit is taken, and with no
                               // '-' the first character is read.
                               String pfuNumber = st_pfu.substring(shiftNumber+1 , shiftNumber+2);
                               int number = new Integer(pfuNumber);
                               if (getMetaLightNE().getPFU(number).getAid().equals(aid)) {
                                   return true;
                               }
                           }
                       }
                   }
               }
               return false;
           }
           catch(NullPointerException e){
               return false;
           }
       }
       
       /**
        * Return PFU AID
        * @return AID
        */
       public CAid getPFUAid(){
               // Reads index 0 directly, so it needs at least one selected entity.
               IAgentEntity cardType = getEntities()[0]; 
               return cardType.getAid();
       }
       
       /**
        * Change Enabled value to newEnabled
        * @param newEnabled
        */
       public void changeEnabled(Boolean newEnabled){
           // Sets the inherited field only; the entity itself is not touched.
           enabled = newEnabled;
       }
       
       /**
        * Stores whether the PFU is assigned to the detected SDU
        */
       public void setIsPFUAssignedToDetectedSDU(){
           IAgentEntity cardType = getEntities()[0]; 
           // The answer comes from the detected SDU for this card's aid and is stored for later
           // reads.
           isPFUAssignedToDetectedSDU = getMetaLightNE().getDetectedSDU().rtrvPFU(cardType.getAid());
           
       }
       
       /**
        * Return true if assigned to detected SDU, else return false
        * @return isPFUAssignedToDetectedSDU
        */
       public boolean isPFUAssignedToDetectedSDU() {
          return isPFUAssignedToDetectedSDU; 
       }
       
       /**
        * Returns true if Max PFU are enabled
        */
       public boolean isMaxPFUEnabled() {
           int i = 1;
           int count = 0;
           // Counts every enabled PFU on the NE, not just the selected card.
           for (; i < getMetaLightNE().getPFUCount() + 1; i++) {
               if(getMetaLightNE().getPFU(i).isEnabled()) {
                   ++count;
               }
           }
           if (count >= MAX_SDU_PFU) {
               return true;
           }
           return false;
       }
       
       public void setMLPAutoAssign(boolean auto) {
    	   // The first entity must be a PFU when this is called, or the cast fails.
    	   IAgentEntity card = getEntities()[0];
    	   if (card != null) {
    		   ((PFU)card).setAutoMapMlp(auto);
    	   }
       }
       
       public boolean isPFUEnable() {
    	   ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) getEntities()[0];
    	   // A card that isn't a PFU reports false whatever its own state.
    	   if( cardType instanceof PFU) {
    		   return ((PFU)cardType).isEnabled();
    	   }	
    	   return false;
       }
       
       
}
