/*
 * Edits the element's dial-up modem and second craft port settings. Getters and setters pass
 * straight through to the communication object, while detected-SDU values are read-only.
 * performEdit pushes the accumulated changes with updateAgent.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.pcgui.model.DialogModel;

public class DialupModemDialogModel extends DialogModel
{
	public BoolYN getDialupModemStatus ()
	{
		return ne.getCommunication ().getDialupModemStatus ();
	}
	
	public void setDialupModemStatus (final BoolYN val)
	{
		ne.getCommunication ().setDialupModemStatus (val);
	}
	
	public void setModemRole (final ModemRoleType val)
	{
		ne.getCommunication ().setModemRole (val);
	}
	
	/**
	 * Returns true at the first PFU numbered 1..count that is enabled. A NullPointerException
	 * along the way is treated as an enabled PFU.
	 */
	public boolean isPFUEnable()
	{
		try{
	    	
	    int numPFU=	ne.getPFUCount();
	      for (int i=1; i<=numPFU;i++){
	    	PFU pfu =ne.getPFU(i);
	        if(pfu.isEnabled()){
	        	return true;
	        }
	    }
		return false;
		}catch (NullPointerException e){
		return true;
	}
	}
	
	public CraftRate getDefaultCraft2Rate (){
		return CraftRate.BitPS_9600;
	}
	
	public CraftRate getCraft2Rate (){
		
		return ne.getCommunication ().getCraft2Rate ();
	}
	
	public void setCraft2Rate (final CraftRate value){
		
		   ne.getCommunication ().setCraft2Rate (value);
		}
	
	
	public ModemRoleType getModelRole (){
		
		return ne.getCommunication ().getModemRole ();
	}
	
	public ModemRoleType getDefaultModelRole (){
		return ModemRoleType.NONE;
	}
	
	public BoolYN getDetectedSDUModem(){
		
	  return ne.getDetectedSDU().getDetectedSDUModem();
	}
	
	public ModemRoleType getDetectedSDUModemRole(){
		return ne.getDetectedSDU().getDetectedSDUModemRole();
	}
	
	
	@Override
	public boolean performEdit ()
	{
		// Sends the values set through this model to the agent in one update.
		ne.getCommunication ().updateAgent ();
		return true;
	}
	
	/**
	 * Clears the subnet mask, IP address and gateway on the communication object; nothing is sent
	 * until performEdit calls updateAgent.
	 */
	public void setProperyNull(){		 
		ne.getCommunication().setSubnetMask(null);
		ne.getCommunication().setIPAddr(null);
		ne.getCommunication().setGatewayAddr(null);
	}
	
	@Override
	public Object [] getTitleParams ()
	{
		return new Object [] {ne.getSystemParams ().getNodeConfig (), ne.getTID ()}; 
	}
	
}
