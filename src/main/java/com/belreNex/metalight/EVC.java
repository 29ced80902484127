/*
 * Represents one Ethernet virtual connection on a network element, identified by its EVC AID and
 * carrying a descriptive EVC id. Each instance registers itself with the element's autonomous
 * dispatcher when constructed and refreshes whenever an accepted autonomous report arrives, so
 * destroy must be called to deregister it. Setters record changes with addSetCall,
 * getUpdateCommand picks the ENT or ED verb, and refresh and delete address the element by the EVC
 * AID. The connection helpers search the element's VLAN and service sets for entries whose EVC AID
 * matches this one.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EVCProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EVC extends ConfigurableAgentEntity implements IEVC, AutonomousClient {
  /**
   * Shared by every EVC and filled on first use by getProperties; maps each property to the name
   * of the field it fills.
   */
  private static Map<Property, String> prop;

  private String evcAid;
  private String evcId;

  private void initProperties() {
    prop = new HashMap<Property, String>();

    try {
    	// The names must match the fields evcAid and evcId, the same strings the setters pass to
    	// addSetCall.
    	associateProperty(prop, EVCProperty.EVC_AID, "evcAid");
    	associateProperty(prop, EVCProperty.EVCID, "evcId");

    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the EVC fields not found");
    }
  }

  
  private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
	  map.put(prop, fieldName);
  }

  public EVC(MetaLightNE ne, String evcAid) {
    super(null, ne);
    
    this.evcAid = evcAid;
    // Registration happens in the constructor, so every EVC receives autonomous messages until
    // destroy removes it.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  @Override
  public boolean accept(TL1Autonomous message) {
    // Filters only on the element's TID and the EVC report type, not on this EVC's AID, so every
    // registered EVC of the element accepts each EVC report and refreshes.
    if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.EVC)) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous message) {
    refresh();
  }

  @Override
  public void destroy() {
    // Each link is checked so destroy still reaches super.destroy when the element, its interface
    // or its dispatcher is null.
    if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    super.destroy();
  }

  @Override
  public void setTl1EvcIdDesc(String evcId) {
    // Records the change under the field name; the evcId field itself is not assigned here.
    addSetCall("evcId", evcId);
  }

  @Override
  public void setTl1EvcAid(String evcAId) {
    addSetCall("evcAid", evcAId);
  }

  @Override
  public String getEvcAid() {
    return evcAid;
  }

  @Override
  public String getEvcId() {
    return evcId;
  }


  @Override
  protected MetaLightCommand getUpdateCommand() {
    // The edit flag is cleared once it has chosen the verb, so a later update sends ENT unless
    // setEdit(true) is called again.
    MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.EVC);
    setEdit(false);

    return cmd;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd = null;

	cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EVC);
    // Retrieves only this EVC by filtering on its AID.
    cmd.setProperty(EVCProperty.EVC_AID, evcAid);

    return cmd;
  }

  @Override
  public void delete() {
    try {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.EVC);
      cmd.setProperty(EVCProperty.EVC_AID, evcAid);
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } catch (TL1ErrorException e) {
      // An IENE error is not rethrown; the method fires the pending change events instead. Any
      // other TL1 error reaches the caller.
      if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
        throw e;
      } else {
        super.manageEvents();
      }
    }
  }

  @Override
  public Map<Property, String> getProperties() {

    // The first call on any instance builds the shared map; there is no locking around this check.
    if (prop == null) { initProperties(); }
    return prop;
  }

  public Integer[] getEVCVlanConnection() {
    // Null both when there is no element and when no VLAN matches, so callers never get an empty
    // array.
    if (this.getMetaLightNE() == null)
      return null;

    IVLAN[] vlans = this.getMetaLightNE().getVLANSet().getVLANs();
    ArrayList<Integer> stringArray = new ArrayList<Integer>();
    for (int i = 0; i < vlans.length; i++) {
      // VLANs with an empty EVC AID are skipped and matching ignores case. Example: VLANs 300 and
      // 100 on this EVC yield [100, 300] after the sort.
      if (vlans[i] != null && !vlans[i].getEvcAid().equals("") && vlans[i].getEvcAid().equalsIgnoreCase(this.getEvcAid())) {
        stringArray.add(vlans[i].getVID());
      }
    }
    if (stringArray.size() == 0)
      return null;

    Integer[] ret = new Integer[stringArray.size()];
    stringArray.toArray(ret);
    Arrays.sort(ret);
    return ret;
  }
  
  public String[] getEVCServiceConnection() {   
	 // Returns null when there is no service set or no service matches; ids keep the service set's
	 // order and are not sorted.
	 if (this.getMetaLightNE().getMEFSet().getServiceSet() != null) {
      IAgentEntity[] service = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();
    	ArrayList<String> stringArray = new ArrayList<String>();
    	for (int i = 0; i < service.length; i++) {
    		if (((IService)service[i]).getEvcAid() != null && ((IService)service[i]).getEvcAid().equalsIgnoreCase(this.getEvcAid())) {
    			stringArray.add(((IService)service[i]).getServiceId());
    		}
    	}
    	if (stringArray.size() == 0)
    		return null;

    	String[] ret = new String[stringArray.size()];
    	stringArray.toArray(ret);
    	return ret;
	 }
	 return null;
  }
 
  @Override
  public IService[] getEVCServices() {   
      // Like getEVCServiceConnection, this returns null when there is no service set.
      if (this.getMetaLightNE().getMEFSet().getServiceSet() == null)
    	  return null;
      IAgentEntity[] service = this.getMetaLightNE().getMEFSet().getServiceSet().getEntities();
    	ArrayList<IService> stringArray = new ArrayList<IService>();
    	for (int i = 0; i < service.length; i++) {
    		if (((IService)service[i]).getEvcAid() != null && ((IService)service[i]).getEvcAid().equalsIgnoreCase(this.getEvcAid())) {
    			stringArray.add(((IService)service[i]));
    		}
    	}
    	if (stringArray.size() == 0)
    		return null;

    	IService[] ret = new IService[stringArray.size()];
    	stringArray.toArray(ret);
    	return ret;
  }
 
  @Override
  public boolean equals(Object obj) {
    // EVCs that both have ids compare by id alone; if either id is null the base class decides.
    // Any non-EVC object is unequal.
    if (obj instanceof EVC) {
    	if(this.getEvcId() == null || ((EVC)obj).getEvcId() == null){
	      return super.equals(obj);
    	}else{
	    	if (this.getEvcId().equals(((EVC)obj).getEvcId())) {
	    		return true;
	    	}   		
    	}        	      
    }
    return false;
  }
  
  @Override
  public String toString() {
	  // The EVC id field starts null, so this can return null.
	  return getEvcId();
  }
    
  @Override
  public AgentEntity getAgentEntity() {
      return this;
  }	  
}
