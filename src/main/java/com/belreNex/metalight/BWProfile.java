/*
 * Models one bandwidth profile on the network element, keyed by its profile id string rather than
 * by an AID, and talks to the agent through RTRV, ENT, ED and DLT BWPROFILE commands. New values
 * are staged through the setTl1 methods, which pass field names to addSetCall; getProperties maps
 * each BWProfileProperty to the same field names, so agent response lines can fill the fields. The
 * edit flag must be set before an update because getUpdateCommand reads it to choose between ED
 * and ENT. Delete and refresh treat an IENE error as the profile no longer existing.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.BWProfileProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for manage a BWProfile
 */
public class BWProfile extends EnabledAgentEntity implements IBWProfile
{
	public static final int MIN_PROF = 1;
	public static final int MAX_PROF = 33;
	/**
	 * Built lazily by getProperties and shared by every instance because it is static; it holds
	 * only field names, not values.
	 */
	private static Map<Property, String> prop = null;
	private String profileId;
	private Integer cir;
	private Integer cbs;
	private Integer eir;
	private Integer ebs;
	private String description;

	private AutonomousClient client;

	/** Initialize the properies for the BWProfile */
	private void initProperties()
	{
		prop = new HashMap<Property, String>();
		try
		{
			associateProperty(prop, BWProfileProperty.PROFILE_ID, "profileId");
			associateProperty(prop, BWProfileProperty.CIR, "cir");
			associateProperty(prop, BWProfileProperty.CBS, "cbs");
			associateProperty(prop, BWProfileProperty.EIR, "eir");
			associateProperty(prop, BWProfileProperty.EBS, "ebs");
			associateProperty(prop, BWProfileProperty.DESCRIPTION, "description");
		}
		catch (NoSuchFieldException exc)
		{
			// Turns the checked exception into an unchecked one, so a misspelled field name fails
			// loudly instead of being skipped.
			throw new InternalSoftwareException("One of the BWPROFILE fields not found");
		}
	}

	/**
	 * Associate the property with the specified field name
	 *
	 * @param prop the property map
	 * @param prop2 the property
	 * @param string the field name
	 * @throws NoSuchFieldException
	 */
	private static void associateProperty(Map<Property, String> prop, Property prop2, String string)
			throws NoSuchFieldException
	{
		prop.put(prop2, string);
	}

	/**
	 * Constructor
	 *
	 * @param ne
	 * @param profileId
	 */
	BWProfile(MetaLightNE ne, String profileId)
	{
		// Passes a null AID because a profile is identified by profileId.
		super(null, ne);
		this.profileId = profileId;
		// Registers with the autonomous dispatcher; destroy removes this registration.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client);
	}

	@Override
	public void destroy()
	{
		// Each link in the chain is checked so that destroy still reaches super.destroy when the
		// element or its interface is already gone.
		if (getMetaLightNE() != null && 
				getMetaLightNE().getInterface() != null && 
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
		}
		super.destroy();
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// ED edits an existing profile and ENT creates one; the flag is cleared right away, so the
		// next update is a create unless setEdit(true) is called again.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.BWPROFILE);
		setEdit(false);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BWPROFILE);
		cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
		return cmd;
	}

	public void delete()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.BWPROFILE);
			cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch (TL1ErrorException e)
		{
			// With IENE, the profile is marked disabled and listeners are notified instead of
			// reporting an error; any other TL1 error is rethrown to the caller.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
			{
				throw e;
			}
		}
	}

	public void refresh()
	{
		try
		{
			super.refresh();
		}
		catch (TL1ErrorException e)
		{
			// Same handling as in delete: a profile missing on the agent becomes disabled rather
			// than failing the refresh.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
			{
				throw e;
			}
		}
	}

	@Override
	public String getProfileId()
	{
		return profileId;
	}

	@Override
	public Integer getCir()
	{
		return cir;
	}

	@Override
	public Integer getEir()
	{
		return eir;
	}

	@Override
	public Integer getEbs()
	{
		return ebs;
	}

	@Override
	public Integer getCbs()
	{
		return cbs;
	}

	@Override
	public String getDescr()
	{
		return description;
	}

	@Override
	public void setTl1Eir(Integer eir)
	{
		addSetCall("eir", eir);
	}

	@Override
	public void setTl1Ebs(Integer ebs)
	{
		this.addSetCall("ebs", ebs);
	}

	@Override
	public void setTl1Cir(Integer cir)
	{
		this.addSetCall("cir", cir);
	}

	@Override
	public void setTl1Cbs(Integer cbs)
	{
		this.addSetCall("cbs", cbs);
	}

	@Override
	public void setTl1Descr(String description)
	{
		this.addSetCall("description", description);
	}

	@Override
	public void setTl1BWProfileId(String profileId)
	{
		this.addSetCall("profileId", profileId);
	}

	@Override
	public Map<Property, String> getProperties()
	{
		if (prop == null)
		{
			initProperties();
		}
		return prop;
	}


	public String[] getBWProfileConnection()
	{
		// Only enabled services are counted, and ids are compared ignoring case, so a service
		// naming "P1" matches profile "p1".
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i = 0; i < services.length; i++)
		{
			if (((EnabledAgentEntity) services[i]).isEnabled())
			{
				if (((IService) services[i]).getBWProfileId() != null
				        && ((IService) services[i]).getBWProfileId().equalsIgnoreCase(this.getProfileId()))
				{
					stringArray.add(((IService) services[i]).getServiceId());
				}
			}
		}
		// Returns null rather than an empty array when no service uses this profile, so callers
		// must check for null.
		if(stringArray.size() == 0)
		{
			return null;
		} 
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	public CAgentEntity getAgentEntity()
	{
		return this;
	}



}
