package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.pcgui.model.DialogModel;

public class DialupModemDialogModel extends DialogModel{

  public BoolYN getDialupModemStatus(){
    return ne.getCommunication().getDialupModemStatus();
  }

  public void setDialupModemStatus( BoolYN status ){
    ne.getCommunication().setDialupModemStatus( status );
  }
 
  public void setModemRole( ModemRoleType modemRole ){
    ne.getCommunication().setModemRole( modemRole );
  }

  public CraftRate getDefaultCraft2Rate(){
    // The fallback rate offered when none is set is 9600 bps.
    return CraftRate.BitPS_9600;
  }

  public CraftRate getCraft2Rate(){
    return ne.getCommunication().getCraft2Rate();
  }
  public void setCraft2Rate( CraftRate rate ){
   ne.getCommunication().setCraft2Rate( rate );
  }

 //---------------------------------------------------------------
 public ModemRoleType getModelRole(){
    return ne.getCommunication().getModemRole();
  }

  public ModemRoleType getDefaultModelRole(){
    return ModemRoleType.NONE;
  }
  public BoolYN getDetectedSDUModem(){
    return ne.getDetectedSDU().getDetectedSDUModem();
  }
    
  public ModemRoleType getDetectedSDUModemRole(){
    return ne.getDetectedSDU().getDetectedSDUModemRole();
  }
  
  
 
  // ---------------------------------------------------------------

  public boolean performEdit(){

   // The staged settings are only applied to the agent here, in one update.
   ne.getCommunication().updateAgent();
   return true;
  }

  //------------------------------------------------
  public Object[] getTitleParams() {
    return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }
  
  /**
   * this  method is used in properties dialog.
   * the rule to define PFU enabled is that
   * check if  each PFU if enable. if yes the result value should be true
   * @return boolean
   */
  public boolean isPFUEnable(){
  	try {

		// Starts at 1, so index 0 is never checked; the upper bound is exclusive.
		for (int i = 1;i < ne.getPFUCount();i++){
			if (ne.getPFU(i).isEnabled()){
				return true;
			}
		}
	} 
	catch (NullPointerException e) {
		return true;
	}
  	return false;
  }
  
  /**
   * Clears the subnet mask, IP address and gateway address of the communication settings.
   */
public void setProperyNull()
{
	ne.getCommunication().setSubnetMask(null);
	ne.getCommunication().setIPAddr(null);
	ne.getCommunication().setGatewayAddr(null);
}

}
