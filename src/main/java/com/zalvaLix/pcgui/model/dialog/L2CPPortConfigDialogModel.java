package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.L2CPPort;
import com.zalvaLix.metalight.STPPort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.metalight.logic.L2CPLimitationManager;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.dialog.L2CPPortDialogContent;

import javax.swing.SwingUtilities;

/**
 * Dialog model for editing one or more L2CP port handlers at once; reads current values from the
 * first selected port and collects edits in a separate port object.
 */
public class L2CPPortConfigDialogModel extends MultipleEntitiesDialogModel{

    private boolean multipleSelectionMode;
    private L2CPPort[] handlers;
    private L2CPPort inHandler;
    private L2CPPort outHandler;
    private DialogContent ownerContent = null;

    /**
     * Needs at least one selected entity; with an empty selection reading the first element
     * throws. Every selected entity must be an L2CPPort or the cast fails.
     */
    public void initFromDialog(DialogContent dialog) {
        super.initFromDialog(dialog);
        ownerContent = dialog;
        IAgentEntity[] ent =((L2CPPortDialogContent)dialog).getSelctedEntities();
        handlers=new L2CPPort[ent.length];
        for (int i = 0; i<ent.length;i++)
        {
            handlers[i] = (L2CPPort)ent[i];
        }
        inHandler = handlers[0];
        // Edits go into a fresh port built from the first port's AID and owner, so the selected
        // ports are not changed until the command is sent.
        outHandler = new L2CPPort(handlers[0].getAid(), ne, handlers[0].getOwnerMac());
        if(handlers.length > 1) {
            multipleSelectionMode = true;
        }else {
            multipleSelectionMode = false;
        }
        
        
    }

    public void setBehaviorType(L2CPHandlerType newType) {
        outHandler.setBehaviorType(newType);
    }

    /**
     * Returns valid ports minus the selected ones. The array is sized by subtracting the selection
     * count, so each selected AID must appear once in the valid list; otherwise trailing slots
     * stay null or the index overflows.
     */
    public CAid[] getEgressPorts() {
        CAid[] allPorts = ne.getL2CP().getValidPorts();
        CAid[] egressPorts = new CAid[allPorts.length - handlers.length];
        int egressPortsIndex = 0;
        boolean currentPortAllowed = true;
        for (int allPortsIndex = 0; allPortsIndex < allPorts.length; allPortsIndex++) {
            for (int handlerPortsIndex = 0; handlerPortsIndex<handlers.length; handlerPortsIndex++) {
                if (handlers[handlerPortsIndex].getAid().equals(allPorts[allPortsIndex])) {
                    currentPortAllowed = false;
                    break;
                }
            }
            if (currentPortAllowed) {
                egressPorts[egressPortsIndex] = allPorts[allPortsIndex];
                egressPortsIndex++;
            } else {
                // Reset the flag so the next port starts out allowed.
                currentPortAllowed = true;
            }
        }
        return egressPorts;
    }
    
    public String getEgressPort() {
        return inHandler.getEgPort();
    }

    public void setEgressPort(String port) {
        outHandler.setEgPort(port);
    }

    public String getMacAddress() {
        return inHandler.getMacAddressString();
    }
    
    public void setMacOutAddress(String mac) {
    	
    	 if (mac != null) {
         	outHandler.setMacOut(new MACAddress(mac));
         } else {
         	outHandler.setMacOut(null);
         }
       }
    public String getMacOutAddress() {
        // Reads from the first selected port, not from the pending edits.
        return inHandler.getMacOut().toString();
    }



    /**
     * With several ports selected there is no single tag to show, so null is returned.
     */
    public String getTag() {
    	   if(multipleSelectionMode){
    	           return null;
    	   } else{
    	           return inHandler.getTag() ;
    	   }
    	 }
    public void setTag(String tag) {
        outHandler.setTag(tag);
    }
    
    public String getVlanId() {
    	    if (multipleSelectionMode) {
    	    	   	        return null;
    	    	   	    } else {
    	    	   	        return inHandler.getVId().toString();
    	    	   	    }
    	    	   	}
    	    	   
    public void setVlanId(String VlanId) {
    	        // A string that is not a number throws NumberFormatException here; callers check
    	        // the value first.
    	        outHandler.setVId(Integer.valueOf(VlanId));
    	    }
   public String getPortAidString() {
	   if (multipleSelectionMode)
	   	    {
	   	        return "";
	   	    }
	   	    else
	   	    {
	   	        return inHandler.getAid().toString();
	   	    }

	   	   }
    

    
    public boolean isMultipleSelectionMode() {
        return multipleSelectionMode;
    }
    
    /**
     * @param mac
     * @return true if the string can be parsed as a MAC address*/
    public boolean checkMAC(String mac) {
    	boolean result=true;
		try { new MACAddress(mac);}
		catch (Exception e) { result=false; e.printStackTrace();}
		return result;
	}
 /**
 * Checks that the string parses as a MAC address and passes the address validation*/
public boolean isMacAddressValid(String mac) {
		try { new MACAddress(mac);}
		catch (Exception e) {
			e.printStackTrace();return false;}
		return MACAddress.isAddressValid(mac, false);
	}
    

 
 

 /**
  * In order to understand if the address is a Multicast address or not,
  * the second hex digit should be odd, because the LSB bit will be 1
  * */
 public boolean isMacMulticast(String mac) {
	 // Looks only at the second character, the low nibble of the first octet. Example: "01..."
	 // gives 1, which is odd, so it is multicast; "02..." gives 2, so it is not. Any parse error
	 // or a short string gives false.
	 boolean ret = false;
	 try{
		 String number = mac.substring(1, 2);
		 int intN = Integer.parseInt(number, 16);
		 if ((Integer.lowestOneBit(intN)) == 1)
		 {
			 ret = true;
		 }
		 return(ret);
	 }catch(Exception e)
	 {
		return false; 
	 }
 }
 /**
  * check if MAC is broadcast - limit input*/
 public boolean isMacBroadcast(String mac)
 {
	 return MACAddress.isBraodcastMAC(mac);	 
 }
 /**
  * check if MAC is L2CP controled - limit input*/
 public boolean isMacL2cpControlled(String mac) 
 {
	 if(ne.getL2CP().getL2CPMAC(MACAddress.toStringWithDelim(mac))!=null)
		 return true;
	 return false;
 }
 
 /**
  * check if MAC is in range of 0180C2000022 to 0180C200003F  - limit input*/
 public boolean isMacRange(String mac)
 {
	 // Expects a 12-digit string with no delimiters: the first ten digits are the prefix and the
	 // last two the range byte. Example: "0180C2000030" gives prefix "0180C20000" and 0x30, which
	 // is in range. Shorter input throws.
	 String number = mac.substring(0, 10);
	 String rangeS = mac.substring(10);
	 int range = Integer.parseInt(rangeS, 16);
	 if (number.equalsIgnoreCase("0180C20000"))
     {
		 if ((range >= 0x22) && (range <= 0x3F))
		 {
		      return true;
		 }
	  }
	 return false;
 }
 
 
 /**
  * We check if the VLAN is MGMN VLAN - limit input*/
 public boolean isVlanMGMN(String vid) 
	{	
	// A non-numeric id or a missing VLAN set yields false rather than an exception.
	try { 	
	   IVLAN vlan = ne.getVLANSet().getMGMTVLAN();
		int vidI=Integer.parseInt(vid); 
		if(vlan != null && vlan.getVID().intValue() == vidI)
			return true;
		}
		catch (Exception e) {	 return false;}
		return false;
	}
 
 /**
  * We check if all the given ports are members of the given AID list*/
 public boolean isPortVlanMember(CAid[] aids,String[] ports) 
	{	
 		  // Counts matches over all AIDs, so a port listed twice in the AID list is counted twice
 		  // and can cover a different missing port. Null AIDs give a count of 0, so this returns
 		  // true only when the port list is empty.
 		  try { 
	    	  int numPorts=0;
	    	  if(aids != null)
	    	  { 
	    		  for(int j=0;j<aids.length;j++){
	    			 for(int i=0;i<ports.length;i++){
	    				 if(aids[j].toString().equals(ports[i]))
	    				 {
	    					numPorts++; 
	    				 }
	    			 }
	    		  }
	    	  }
	    	  if (numPorts != ports.length)
	    		  return false;
	     }
		  catch(Exception e){
			  e.printStackTrace();
			  return false;   }  
		  return true;
	}
 
 
   
 /**
  * We check if the port is member of the VLAN - egress*/
 public boolean isPortsVlanMemberEgress(String vid,String[] ports) 
 {	
		// Returns true when the VLAN exists and some egress port is not a member. Returns false
		// when the VLAN is absent, all ports are members, or parsing fails.
		try { 	
		   int vidI=Integer.parseInt(vid); 
		   IVLAN[]  vlans = ne.getVLANSet().getVLANs();
		   if(vlans!=null){ 
		     for(int i=0;i<vlans.length;i++){	
		   	   if(vlans[i].getVID().intValue() == vidI) {
                    boolean egress = isPortVlanMember(vlans[i].getPorts(), ports);
		   		   if(egress == false){
				   	      return true; }
		   	   }
		      }
		   }
		}
		catch (Exception e) {	 return false;}
		return false;
	}
 
 /**
  * We check if the port is member of the VLAN - ingress*/
 public boolean isPortsVlanMemberIngress(String vid) 
 {	
		// Same rule as the egress check, applied only to the first selected port.
		try { 	
		   int vidI=Integer.parseInt(vid); 
		   IVLAN[]  vlans = ne.getVLANSet().getVLANs();
		   String[] ingrss = new String[1]; 
		   ingrss[0] = inHandler.getAid().toString();
		   if(vlans!=null){ 
		     for(int i=0;i<vlans.length;i++){	
		   	   if(vlans[i].getVID().intValue() == vidI) {
                     boolean ingress = isPortVlanMember(vlans[i].getPorts(), ingrss);
		   		   if(ingress == false){
				   	      return true; }
		   	   }
		      }
		   }
		}
		catch (Exception e) {	 return false;}
		return false;
	}
 

    public L2CPHandlerType getBehaviorType() {
        // For a multiple selection the handler's default type is shown in place of any one port's
        // type.
        if (multipleSelectionMode) {
            return inHandler.getDefaultHandlerType();
        }else {
            return inHandler.getBehaviorType();
        }
        
    }

    /**
     * This function may be called from EDT (by user interaction) or from L2CP controller thread. 
     * If called from the EDT it will: transfer the operation to the 
     * L2CP controller thread and return true. It won't wait the operation to be 
     * finished ! 
     *
     * If called from L2CP controller it will finish the operation  
     * */
    public boolean performEdit() {
          //if called from EDT - move to other thread
       	
        if (SwingUtilities.isEventDispatchThread()) {
            
            // On the event thread the same method is queued on the TL1 worker and true is returned
            // at once; the return value does not report the command's outcome.
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {                             
                    performEdit();
                }
                }); 
            return true;
            }
            
            MetaLightCommand cmd = outHandler.getUpdateCommandWithoutAid();
            
            // One command carries the AIDs of every selected port, so all of them get the same
            // settings.
            CAid[] outAids = new CAid[handlers.length];
            for (int i =0 ;i<outAids.length ;i++) {
                outAids[i] = handlers[i].getAid();
            }
            
            cmd.setAIDWithoutChangeModifier(outAids); //AID should be list of all selected ports, not only inHandler aid
            
            ne.getInterface().executeCommand(cmd.createTL1Command());
            // For several ports all ports of the owning MAC are reloaded; for one port only that
            // port is refreshed. The dialog is refreshed afterwards so it shows the reloaded
            // values.
            if (handlers.length >1) {
                //Multiple
                inHandler.getOwnerMac().initAllPorts();
            }else {
                //Single
                inHandler.refresh();
            }
            
            ((L2CPPortDialogContent) ownerContent).refresh();
            
          
        return true; //everything is OK
    }



	public L2CPHandlerType[] getEnabledHandlerTypes() {
		return inHandler.getEnabledHandlers();
	}
	

    public Object[] getTitleParams() {
        return new Object[]{getPortAidString()};
    }

    public boolean isValidConfiguration(String egPort, Integer vidOut, String tagOut) {
    	return inHandler.getOwnerMac().isValidConfiguration(egPort,vidOut,tagOut);
    }

    public boolean isValidConfigurationforMac(String egPort, Integer vidOut, String macOut) {
    	return inHandler.getOwnerMac().isValidConfigurationforMac(egPort,vidOut,macOut);
    }
    
    /**
     * check if STP is enabled and belongs to specific lists
     * @return - true if STP enabled */
    public boolean  isStpEnabled(){
    	  // True only when the owner MAC depends on STP, global STP is on, and at least one
    	  // selected port has STP enabled.
    	  if(L2CPLimitationManager.getInstance().isStpDependenceMac(inHandler.getOwnerMac()))
    	  {
    		  for(int i =0 ;i<handlers.length ;i++)
    		  {
    			 if(ne.getSTP().getEnabled().booleanValue())
    			 { 
    				 STPPort p=ne.getSTP().getSTPPort(handlers[i].getAid());
    				 if(p!=null&&p.getStpEnabled().booleanValue())
    					 return true;
    	          }
    		   }
    	  }
    	return false;
    }
    
    public boolean isPEERpermission(){
   	  return ne.getSTP().isPEERpermission(inHandler.getOwnerMac().getMACAddressString());
       }
    
    /**
     * check if RSTP is enabled and belongs to specific lists
     * @return - true if RSTP enabled */
    public boolean  isRstpEnabled(){
    	try{ 
    	 if(L2CPLimitationManager.getInstance().isRstpDependenceMac(inHandler.getOwnerMac()))
    	  {
    		  for(int i =0 ;i<handlers.length ;i++)
    		  {
    			 if(ne.getSTP().getEnabled().booleanValue())
    			 { 
    				 STPPort p=ne.getSTP().getSTPPort(handlers[i].getAid());
    				 if(p!=null&&p.getStpEnabled().booleanValue())
    					 return true;
    	          }
    		   }
    	  }
    	}catch(Exception e){e.printStackTrace();return false;}
    	return false;
    }
    
    /*global VLAN mode of the site is DOT1Q*/
    public boolean isVlanModeDOT1Q(){
    	return ne.getBridge().getVlanMode().equals(VlanMode.DOT1Q);
    }
    
    /*is assigned as destination port for Mirroring*/
                              
    public boolean isAssignedAsDstMirrorPort(){
    	// Uses the first selected port only, and assumes its AID is an Ethernet AID.
    	if(getMetaLightNE().getEthernetPort((CEthAid) handlers[0].getAid())!=null){
    		EthernetPort port=getMetaLightNE().getEthernetPort((CEthAid) handlers[0].getAid());
    		return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), getMetaLightNE())==EthernetPortStatus.MIRRORDST;
    		}
    	    return false;
    }
    
    public boolean isAssignedAsDstMirrorPort(CAid ethAid){
            if(ethAid!=null){
                return EthernetPortStatus.getEthernetPortMirrorStatus(ethAid, getMetaLightNE())==EthernetPortStatus.MIRRORDST;
              }
            return false;
    }
    
    /**
     * We check if the VLAN is in the metalight*/
    public boolean isVlanInMetlight(String vid) {
        try {
            int vidI = Integer.parseInt(vid);
            IVLAN[] vlans = ne.getVLANSet().getVLANs();
            if (vlans != null) {
                for (int i = 0; i < vlans.length; i++) {
                    if (vlans[i].getVID().intValue() == vidI) {
                        return true;
                    }
                }
                return false;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

}
