/*
 * Runs the enable and assignment checks for equipment cards, mainly PFU cards. Each check reads
 * the first selected entity and, when it is a PFU, compares it with the element's PFUs, craft
 * rate, modem role, MLP assignments and detected SDU. Most checks catch NullPointerException and
 * return false. setIsPFUAssignedToDetectedSDU refreshes the cached flag, so it must run before
 * isPFUAssignedToDetectedSDU.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;

public class EQPTConfigDialogModel extends MultipleEntitiesDialogModel {
	private boolean isPFUAssignedToDetectedSDU = false;
    /**
     * A PFU card is valid only at a 9600 bps craft rate. Non-PFU cards and a missing communication
     * object or rate count as valid.
     */
    public boolean isCraftRateValid()
	{
		if (getMetaLightNE().getCommunication()!=null
				&& getMetaLightNE().getCommunication().getCraftRate()!=null) {
			@SuppressWarnings("deprecation")
			ConfigurableAgentEntity cardType= (ConfigurableAgentEntity)this.getEntities()[0];
			
			if(cardType instanceof PFU){
				return getMetaLightNE().getCommunication().getCraftRate().equals(CraftRate.BitPS_9600);
				
			}		
		}
		return true;
	}

	
	
	
	// EQPT
	public boolean isPFU()
	{  
		try{
		@SuppressWarnings("deprecation")
		ConfigurableAgentEntity cardType= (ConfigurableAgentEntity)this.getEntities()[0];
			
		 if(cardType instanceof PFU){
			return true;
		
		  }
		}catch(NullPointerException e){
			return false;
		}
		
		return false;
		
	}
	
	
	/**
	 * For a PFU card, true when the modem role is PFU. It is false for other cards or on a
	 * NullPointerException.
	 */
	public boolean isModemRoleValid()
	{
		try{
			ConfigurableAgentEntity cardType= (ConfigurableAgentEntity)this.getEntities()[0];
			
			if(cardType instanceof PFU){
				return getMetaLightNE().getCommunication().getModemRole().equals(ModemRoleType.PFU);
			}
			
		}catch(NullPointerException e){
			return false;
		}
		
		
		
		return false;
		
	}
	
	
	/**
	 * Tells whether the selected PFU is next in line. When enabling, that is the lowest-numbered
	 * disabled PFU, which on dual-SDU elements must also be outside the detected SDU. When
	 * disabling, it is the highest-numbered enabled PFU, or on dual-SDU the highest in the
	 * detected SDU. Example: with PFUs 1 and 2 enabled and 3 and 4 disabled, enabling is true only
	 * for 3 and disabling only for 2.
	 */
	public boolean isPFUlowest(boolean enabled)
	{
			if(getMetaLightNE().getProductSupport().isSupportedDualSDU()
					&& getMetaLightNE().getSystemParams().isDualSDU().booleanValue()){
				try {
					@SuppressWarnings("deprecation")
					ConfigurableAgentEntity  cardType= (ConfigurableAgentEntity)this.getEntities()[0];
					if(cardType instanceof PFU){
						 CAid aid = cardType.getAid();
						 if(enabled){
							 // Adding one makes the loop cover PFU indexes 1 through the count.
							 int pfuCount=getMetaLightNE().getPFUCount()+1;
							 for(int i=1;i<pfuCount;i++ ){
								 PFU pfu = getMetaLightNE().getPFU(i);
								 if((!pfu.isEnabled())&&(!getMetaLightNE().getDetectedSDU().isPFUInDetectedSDU(pfu.getAid()))){
									 if(pfu.getAid().equals(aid)){
										 return true;
									 }else{
										 return false;
									 }
								 }
							 }
							return false;
						 }else{
							 int pfuCount=getMetaLightNE().getPFUCount();
							 for(int i=pfuCount;i>0;i-- ){
								 PFU pfu = getMetaLightNE().getPFU(i);
								 if(pfu.isEnabled() || (getMetaLightNE().getDetectedSDU().isPFUInDetectedSDU(pfu.getAid()))){
									 if(pfu.getAid().equals(aid)){
										 return true;
									 }else{
										 return false;
									 }
								 }
							 }
							return false;
						 }
						
						
					}else
						return false;
					
				}catch(NullPointerException e){
					return false;
				}
			}else{
				try {
					@SuppressWarnings("deprecation")
					ConfigurableAgentEntity  cardType= (ConfigurableAgentEntity)this.getEntities()[0];
					
					if(cardType instanceof PFU){
						 CAid aid = cardType.getAid();
						 if(enabled){
							 int pfuCount=getMetaLightNE().getPFUCount()+1;
							 for(int i=1;i<pfuCount;i++ ){
								 if(!getMetaLightNE().getPFU(i).isEnabled()){
									 if(getMetaLightNE().getPFU(i).getAid().equals(aid)){
										 return true;
									 }else{
										 return false;
									 }
								 }
							 }
							 return false;
						 }else{
							int pfuCount=getMetaLightNE().getPFUCount();
							 for(int i=pfuCount;i>0;i-- ){
								 if(getMetaLightNE().getPFU(i).isEnabled()){
									 if(getMetaLightNE().getPFU(i).getAid().equals(aid)){
										 return true;
									 }else{
										 return false;
									 }
								 }
							 }
							return false;
						 }
						
						
					}else
						return false;
					
				}catch(NullPointerException e){
					return false;
				}
			}
			

	}
	
	/**
	 * True when any enabled MLP has a PFU port other than NONE that points to the selected PFU.
	 */
	public boolean isPFUportsAssignmet()
	{
	
			try {
				@SuppressWarnings("deprecation")
				ConfigurableAgentEntity  cardType= (ConfigurableAgentEntity)this.getEntities()[0];
				
					if(cardType instanceof PFU){
						 CAid aid = cardType.getAid();
						 MLP[] mlps = getMetaLightNE().getMlpsForPFU();
						
						 for(int i=0; i<mlps.length;i++){
							  if((mlps)[i].isEnabled()){
								  String st_pfu =(mlps)[i].getPFUPort();
								  
								  // For a value such as 2-1, the part after the first hyphen, 1,
								  // is the PFU index that is looked up.
								  if(!st_pfu.equalsIgnoreCase("NONE")){   // 2-1
									  String[] splitPFU =  st_pfu.split("-");
									  String pfuNumber = splitPFU[1];
									  int number = new Integer(pfuNumber);
									  if(getMetaLightNE().getPFU(number).getAid().equals(aid)){
											 return true;
										 }
								  }
								  
							  }
						 }
						
						 
						return false;
					  }else
						 return false;
						
					
				}catch(NullPointerException e){
					return false;
				}
			
			
		
	}
	
	public CAid getPFUAid(){
		@SuppressWarnings("deprecation")
		ConfigurableAgentEntity  cardType= (ConfigurableAgentEntity)this.getEntities()[0];
		return cardType.getAid(); 
	}
	
	public void changeEnabled(Boolean newEnabled){
		// Sets the field directly, without passing the value to the card.
		this.enabled = newEnabled;
	}
	
	public void setIsPFUAssignedToDetectedSDU(){
		@SuppressWarnings("deprecation")
		ConfigurableAgentEntity  cardType= (ConfigurableAgentEntity)this.getEntities()[0];
		isPFUAssignedToDetectedSDU = (getMetaLightNE().getDetectedSDU().rtrvPFU(cardType.getAid()));
		
	}
	 public boolean isPFUAssignedToDetectedSDU(){
		return isPFUAssignedToDetectedSDU;
	 }
	 
	 public boolean isMaxPFUEnabled(){
		 // True only when PFUs 1..count are all enabled. With zero PFUs, 0 >= 0 also gives true.
		 int count =0;
		 int maxPFUCount= getMetaLightNE().getPFUCount();
		 for(int i=1;i<maxPFUCount+1;i++){
			 if(getMetaLightNE().getPFU(i).isEnabled()){
				 count ++;
			 }
		 }
		 
		 if(count >= maxPFUCount)
			return true; 
		return false;	 
	 }
	 
	 public void setMLPAutoAssign(boolean auto){
		@SuppressWarnings("deprecation")
		ConfigurableAgentEntity  card= (ConfigurableAgentEntity)this.getEntities()[0];
		// The entity is cast to PFU without a type check, so callers must use this only when a PFU
		// is selected.
		if(card != null){
			((PFU)card).setAutoMapMlp(auto);
			
		}
		
	 }
	 
	
	 
	 public boolean isPFUEnable()
		{
			@SuppressWarnings("deprecation")
			ConfigurableAgentEntity  cardType= (ConfigurableAgentEntity)this.getEntities()[0];
				
			 // Reports the selected card's enabled state, or false when it is not a PFU.
			 if(cardType instanceof PFU){
				return (((PFU)cardType).isEnabled());
			
			  }
			return false;
			
		}
}
