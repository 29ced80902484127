package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EVCProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**Represents an EVC. EVC are supported by the deviceUx40, systems
 * In order for the EVC agent to refresh automatically and be aware of changes on the deviceUx40 (for example, system create new EVC after refreshEvcSet() was called),
 * the Autonomous feature is used.
 * The EVC object always listen to any EVC change/create message on the deviceUx40 via the autonomous message.
 */
public class EVC extends ConfigurableAgentEntity implements IEVC, AutonomousClient
{
	/**
	 * One map shared by all EVC instances, from each property to the private field it writes; it
	 * is filled by the static block.
	 */
	private static final Map<Property, AccessibleObject> prop = new HashMap<Property, AccessibleObject>();
    static
    {
        try
        {
			// These names must match declared fields of EVC; a mismatch stops the class from
			// loading.
			associateProperty(prop, EVCProperty.EVC_AID, "evcAid");
			associateProperty(prop, EVCProperty.EVCID, "evcId");
		}
	    catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the EVC fields not found");
        }
    }
	
	/**
     * Associate a field with the property it corresponds to.
     * See getProperties() description for more info.
     * @param map the map object where the propertie field should be saved
     * @param prop the property object
     * @param fieldName the name of the field
     * @throws NoSuchFieldException
     */
    private static void associateProperty(Map map, Property prop, String fieldName)
        throws NoSuchFieldException
    {
		final AccessibleObject accessObj = 
			EVC.class.getDeclaredField(fieldName);
		accessObj.setAccessible(true);
	    map.put(prop, accessObj);
    }
    
    /**The evcAid used by the device in order to identify the EVC.*/
    private String evcAid;
    
    /**The evcId description. */
    private String evcId;
	
    /** Builds a EVC object.   The EVC object is built with the specified deviceUx40 & evc aid
     *	@param ne the meta light deviceUx40 which the EVC belong to.
     *  @param evcAid the aid that identify the EVC in the network element.
     */
    public EVC(MetaLightNE ne, String evcAid)
    {
        super(null, ne);
        this.evcAid = evcAid;
        // Registers for autonomous reports as soon as the object exists, so destroy() must be
        // called to unregister it or the dispatcher keeps a reference to it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	/** Returns true for the "EVC" autonomous according to SID (NE) and REPORT.
     * @see AutonomousClient
     */
    public boolean accept(TL1Autonomous message)
    {
		// Only EVC reports from this element's TID are accepted; reports from other network
		// elements are ignored even when they name an EVC.
		if(message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.EVC))
			return true;
		return false;
    }

	/**
	 * This method is called only if accept() returns true for the given message.
	 * This method refreshes this EVC for every "EVC" autonomous 
	 * from the Metalight the object represent.
     * @param message incoming message TL1AutonomousMessage
	 */
    public void notifyNewAutonomous(TL1Autonomous message)
    {
		// Any accepted report causes a full re-read of this EVC, whichever EVC the report is
		// about.
		refresh();
    }
	
	public void destroy()
	{
		// Each link of the chain is checked because destroy may run after the element or its
		// interface has been torn down.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
		    && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
	    super.destroy();
	}


    /**
 	 * Set the evc descriptor of evc.
 	 *	@param to the new evc descriptor
 	 */
    public void setTl1EvcIdDesc(String to)
    {
        addSetCall(getField("evcId"), to);
    } 
	
	/**
 	* Set the evc aid of evc.
 	*	@param to the new evc aid
 	*/
	public void setTl1EvcAid(String to)
	{
		addSetCall(getField("evcAid"), to);
	}

    /** Gets the AID.
     *	@return The AID
     */
    public String getEvcAid()
    {
        return (evcAid);
    }

    public String getEvcId()
    {
        return (evcId);
    }
	 protected MetaLightCommand getUpdateCommand()
    {
        // ED when editing an existing EVC, ENT otherwise.
        MetaLightCommand cmd =
            new MetaLightCommand(
                isEdit() ? CommandVerb.ED : CommandVerb.ENT,
                CommandModifier.EVC);
        // The edit flag is reset as soon as the command is built, so the next update command is
        // ENT unless the flag is set again.
        setEdit(false);
        return cmd;
    }
    
    /**
    * Refresh from the network current evc profile.
    * The method send the RTRV-EVC cmd to the deviceUx40 in order to update the  
    * local interface Evc object.
    */
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd = null;
        cmd = new MetaLightCommand(
                CommandVerb.RTRV,
                CommandModifier.EVC);
        // The retrieve is keyed by evcAid, so evcAid must be set before a refresh.
        cmd.setProperty(EVCProperty.EVC_AID, evcAid);

        return cmd;
    }
	 /** Deletes the agent */
    public void delete()
    {
        try
        {
            MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.DLT, CommandModifier.EVC);
            cmd.setProperty(EVCProperty.EVC_AID, evcAid);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        catch (TL1ErrorException e)
        {
            // Only the IENE error is absorbed; the local object is then cleaned up through
            // manageEvents, and every other error is rethrown to the caller.
            if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
                throw(e);
            //if there is a sync problem delete object
            super.manageEvents();
        }
    }
	
    /**
     * Retrieves the service number part of an EVC aid.
     * The EVC aid is composed of the service type, service number separated by a '-' sign.
     * @return the evc number.
     */
    public int getNumberFromEVCAId(String evcAId)
	{
		StringTokenizer stToken = new StringTokenizer(evcAId,"-");
		
		String evcStr = "";
		String evcNum = "";
		// Any aid without exactly two dash-separated parts yields 1, e.g. "EVC-7" gives 7 and
		// "EVC" or "A-B-C" gives 1. A non-numeric second part throws NumberFormatException.
		if (stToken.countTokens()==2){
			evcStr = stToken.nextToken();
			evcNum = stToken.nextToken();
		}

		if (!evcNum.equals("")) 
			return Integer.parseInt(evcNum);
		else	
            return Integer.parseInt("1");

     }
	/**
 	 * Returns the properties for this object.
 	 *
 	 * @return a map of property objects(@see Property) and their associated fields.
 	 */
	public Map getProperties()
	{
		return prop;
	}

	/**build a list of the VLAN Ids that this EVC is connected to
	 * @return Integer array of VLANIDs, or null if the EVC is not connected to any VLAN
	 */
	public Integer[] getEVCVlanConnection()
	{
		if (getMetaLightNE() == null) return null;
		IVLAN [] vlans = getMetaLightNE().getVLANSet().getVLANs();
		ArrayList<Integer> stringArray = new ArrayList<Integer>();
		for (int i=0; i< vlans.length; i++)
		{
			if (vlans[i] != null) 		
			{
				// Aids are compared without regard to case; VLANs with no EVC aid are skipped.
				if (vlans[i].getEvcAid() != null && vlans[i].getEvcAid().equalsIgnoreCase(this.getEvcAid()))
				{
					stringArray.add( vlans[i].getVID());
				}
			}
		}
		// An empty result is returned as null, never as an empty array, so callers must check for
		// null.
		if (stringArray.size() == 0) return (Integer []) null;
		else
		{
			Integer [] ret = new Integer [stringArray.size()];
			stringArray.toArray(ret);
			//sorted into ascending order
			Arrays.sort(ret);
			return ret;
		}
	}

    /**build a list of the service Ids that this EVC is connected to
	 * @return String array of services IDs, or null if the EVC is not connected to any services
	 */
	public String[] getEVCServiceConnection()
	{
		// Returns null when the element has no service set; unlike getEVCVlanConnection, a null
		// element is not guarded against here.
		if (getMetaLightNE().getMEFSet().getServiceSet() != null)
		{
			
			IService[] service = getMetaLightNE().getMEFSet().getServiceSet().getServices();
			ArrayList<String> stringArray = new ArrayList<String>();
			for (int i=0; i< service.length; i++)
			{
				if (service[i].getEvcAid() != null && service[i].getEvcAid().equalsIgnoreCase(this.getEvcAid()))
				{
					stringArray.add(service[i].getServiceId());
				}
			}
			if (stringArray.size() == 0) return null;
			else
			{
				String [] ret = new String [stringArray.size()];
				stringArray.toArray(ret);
				return ret;
			}
		}
		return null;
	}

    /**
    * retrieves all the services of this EVC.
 	 *	@return the services defined on this EVC, or null if there are none
 	 */
    public IService[] getEVCServices()
    {
        if (getMetaLightNE().getMEFSet().getServiceSet() == null)
        {
            return null;
        }
        IService[] service = getMetaLightNE().getMEFSet().getServiceSet().getServices();
        ArrayList<IService> stringArray = new ArrayList<IService>();
        for (int i = 0; i < service.length; i++)
        {
            if (service[i].getEvcAid() != null &&
                service[i].getEvcAid().equalsIgnoreCase(this.getEvcAid()))
            {
                stringArray.add(service[i]);
            }
        }
        if (stringArray.size() == 0)
        {
            return null;
        }
        else
        {
            IService[] ret = new IService[stringArray.size()];
            stringArray.toArray(ret);
            return ret;
        }
    }

    /** Overrides default implementation. Test equality by comparing evcId.
    * @param obj Object the other object with which to compare
    * @return true if the current object is equal to the other object, else false.
    */
   public boolean equals(Object obj)
   {
       if (obj instanceof EVC)
       {
           // Two EVCs with ids are equal only when the ids match. When either id is null, the base
           // class comparison decides.
           if(getEvcId() != null && ((EVC)obj).getEvcId() != null)
           {
               if(getEvcId().equals(((EVC)obj).getEvcId()))
               {
                   return true;
               }
           }
           else
           {
               return super.equals(obj);
           }
       }
       return false;
   }
    @Override
    public String toString()
    {
        return getEvcId();
    }

	public AgentEntity getAgentEntity()
	{
		return this;
	}

}
