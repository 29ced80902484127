/*
 * Represents one bandwidth profile of a network element and builds the TL1 commands that create or
 * edit it (ENT or ED), retrieve it (RTRV) and delete it (DLT), all keyed by its profile id. The
 * rate, burst and description fields are read through getters, while the setTl1 methods queue
 * changes by field name through addSetCall. A static property-to-field-name map is shared by all
 * instances and built on first use by getProperties. The constructor registers the client field
 * with the NE's autonomous dispatcher and destroy removes it. Delete and refresh turn an IENE
 * error into a disabled state rather than an exception.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.BWProfileProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *	BWProfile class defines a single Bandwidth profile
 *
 * @see         AbstractAgentSet
 */
public class BWProfile extends EnabledAgentEntity implements IBWProfile, Comparable<Object> {

    /**
     *	constants
     */
    public static final int MAX_PROF = 33;
    public static final int MIN_PROF = 1;


    /**
     * Shared by every instance; null until getProperties first builds it.
     */
    private static Map<Property, String> prop;

    private String profileId;
    private Integer cir;
    private Integer cbs;
    private Integer eir;
    private Integer ebs;
    private String description;
    private AutonomousClient client;

    /**
     * The field-name strings must match the names used in the setTl1 methods; the checked
     * NoSuchFieldException is rethrown as an unchecked InternalSoftwareException.
     */
    private void initProperties() {
		prop = new HashMap<Property, String>();
		try {
			associateProperty(prop, BWProfileProperty.PROFILE_ID, "profileId");
			associateProperty(prop, BWProfileProperty.CIR, "cir");
			associateProperty(prop, BWProfileProperty.CBS, "cbs");
			associateProperty(prop, BWProfileProperty.EIR, "eir");
			associateProperty(prop, BWProfileProperty.EBS, "ebs");
			associateProperty(prop, BWProfileProperty.DESCRIPTION, "description");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the BWPROFILE fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> map,
							Property prop, String field) throws NoSuchFieldException {

		// A repeated property would replace the earlier field name, as with any HashMap put.
		map.put(prop, field);

	}


	/**
	 * 	Create a bandwidth profile object.
	 *
	 *	@param ne the network element owning the profile.
	 *	@param profileId the profile identifier.
	 */
	BWProfile (MetaLightNE ne, String profileId) {
		super(null, ne);
		this.profileId =  profileId;
		// Add a call back for the BWPROFILE autonomous messages
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client);
		
	}

	/**
	 *	Destroy the bandwidth profile.
	 * 
 	 */
	public void destroy() {
		// Deregistration runs only when the NE, its interface and its dispatcher all exist, so
		// destroy does not fail after the NE is torn down; super.destroy runs in every case.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
		super.destroy();
	}
	/**
	 * 	Returns the command for creating/modifying a bandwidth
	 * 	profile.
	 *
	 * 	@return the command for creating/modifying a bandwidth profile.
	*/
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd;
		// The edit flag picks ED for an existing profile and ENT for a new one.
		cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.BWPROFILE);
        // Clears the flag after each use, so the next update sends ENT unless setEdit(true) is
        // called again.
        setEdit(false);
		return cmd;
	}


	/**
	 * 	Get the refresh command
	 *
	 * 	@return the refresh command
	*/
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BWPROFILE);
		// Scopes the retrieve to this profile only.
		cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
		return cmd;
	}

    /**
     *	Delete the BWPROFILE.
     */
	public void delete() {
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.BWPROFILE);
            cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
            // Runs synchronously; only TL1ErrorException is handled below.
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        catch (TL1ErrorException e){
            // IENE marks this profile disabled and fires events instead of failing; any other TL1
            // error propagates to the caller.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.updateEnabledState(false);
				super.manageEvents();
        }
         else
            throw e;
        }
		}


	 /**
	 	 *  Refresh the profile
		 */
	public void refresh() {
	try{
		super.refresh();
	}
	catch (TL1ErrorException e){
            // Same IENE handling as delete: the profile is marked disabled rather than the error
            // escaping.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.updateEnabledState(false);
				super.manageEvents();
        }
        else throw e;
	}
		
	}

	/*
	 *  Get the attributes
 	 */
	 public String getProfileId() { return profileId; }
	 /**
	  * These return null until a value has been stored in the field.
	  */
	 public Integer getCir() { return cir; }
	 public Integer getEir() { return eir; }
	 public Integer getEbs() { return ebs; }
	 public Integer getCbs() { return cbs; }
	 public String getDescr() { return description; }

	 /*
	 TL1 interface - change the profile attributes.
	 */
	 public void setTl1Eir(Integer eir) { addSetCall("eir",eir); }
	 /**
	  * These do not assign fields; each queues a set call under the field name, which must match
	  * the names in the property map.
	  */
	 public void setTl1Ebs(Integer ebs) { addSetCall("ebs",ebs); }
	 public void setTl1Cir(Integer cir) { addSetCall("cir",cir); }
	 public void setTl1Cbs(Integer cbs) { addSetCall("cbs",cbs); }
	 public void setTl1Descr(String description) { addSetCall("description",description); }
	 public void setTl1BWProfileId(String profileId) { addSetCall("profileId",profileId); }

	 
	/**
          *  Returns the mapping of properties to field names.
          */
	 public Map<Property,String> getProperties() {
		// The first call on any instance builds the shared map, and later calls return that same
		// map.
		if (prop == null)
			initProperties();
		return prop;
	}

	/**
          *  Get BWProfile attached connections  
	  *  @return BW profile connections  in a array of string
          */
	  public String [] getBWProfileConnection(){
		// Every service is cast to EnabledAgentEntity and IService; only enabled services are
		// counted.
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		ArrayList <String> stringArray = new ArrayList<String>();
      		for (int i =0; i < services.length; i++){      			
            //check if its enabled - not ghost 
            if (((EnabledAgentEntity)services[i]).isEnabled()){
                // Ids match ignoring case, so with profile "p1", enabled services S1 on "p1" and
                // S3 on "P1" give {S1, S3}.
                if (((IService)services[i]).getBWProfileId()!=null)
                    if (((IService)services[i]).getBWProfileId().equalsIgnoreCase(getProfileId()))
                       stringArray.add(((IService)services[i]).getServiceId());
            }  
      } // for
      // Returns null, not an empty array, when no service uses this profile.
      if (stringArray.size() == 0) return null;
      String[] ret = new String[stringArray.size()];
      stringArray.toArray(ret);
      return ret;
}
	/**
	 * 	Returns the agent entity
	 * 	@return the agent entity
	 */
	public CAgentEntity getAgentEntity() {
		return this;
	}

	public int compareTo(Object o) {
        // Null or non-profile arguments compare as equal, returning 0.
        if(o != null && o instanceof IBWProfile){
			Integer num1 = getNumberFromStrAId(((IBWProfile)o).getProfileId());
			Integer numLocal = getNumberFromStrAId(getProfileId());
			// Orders by the numbers getNumberFromStrAId derives from the ids; a negative result
			// means this profile's number is smaller.
			return(numLocal.compareTo(num1));
		}
		return(0);
	}

}
