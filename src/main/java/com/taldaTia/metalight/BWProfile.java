package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.BWProfileProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The class implements the IBWProfile interface.
 */
public class BWProfile extends EnabledAgentEntity implements IBWProfile, AutonomousClient
{
	/**
	 * Valid profile numbers run from 1 to 33 inclusive; BWProfileSet keeps its own copy of the
	 * upper bound in MAX_PROFILES.
	 */
	public static final int MIN_PROF = 1;
	public static final int MAX_PROF = 33;

	/**
	 * Picks ENT or ED for the next update command and is reset to false once that command is
	 * built, so each edit needs its own setIsEdit(true).
	 */
	private boolean isEdit = false;

	//define properties associated with this entity
	private static Map prop = new HashMap();
	private String profileId;
	private Integer cir;
	private Integer cbs;
	private Integer eir;
	private Integer ebs;
	private AutonomousClient client;

	/**
	 * Maps each BWPROFILE property to the field of the same name, so response lines can fill these
	 * fields through reflection.
	 */
	static
	{
		try
		{
			associateProperty(prop, BWProfileProperty.PROFILE_ID, "profileId");
			associateProperty(prop, BWProfileProperty.CIR, "cir");
			associateProperty(prop, BWProfileProperty.CBS, "cbs");
			associateProperty(prop, BWProfileProperty.EIR, "eir");
			associateProperty(prop, BWProfileProperty.EBS, "ebs");
		}
		catch(NoSuchFieldException exc)
		{
			// A renamed or removed field fails here when the class loads, not later on the first
			// command.
			throw new InternalSoftwareException("One of the BWPROFILE fields not found");
		}
	}

	private static void associateProperty(Map map,Property prop, String field) throws NoSuchFieldException
	{
		Field file = BWProfile.class.getDeclaredField(field);
		// The fields are private, so reflective writes need access turned on.
		file.setAccessible(true);
		map.put(prop,file);
	}

	BWProfile(MetaLightNE ne,String profileId)
	{
		// The parent is null; this profile is reached through the NE.
		super(null,ne);
		this.profileId=profileId;

		//subscribe accept
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * This method tests if the Autonomous msg received from the NE is the expected formal or not.
	 * @param message - the Autonomous TL1Autonomous  message received from the NE
	 * @return true if the  message is accepted
	 */
	public boolean accept(TL1Autonomous message)
	{
		//test if a BWPROFILE report was received from this NE
		if (  message.getSid().equals(getMetaLightNE().getTID())
				&& message.getReport().equals(AutonomousReport.BWPROFILE))
			return true;
		else
			return false;
	}

	/**
	 * This method is called only if accept returns true.
	 * This method handles the new arrived message from the NE.
	 * It forks the expected actions according to the kind of then new arrived message.
	 * @param message - the Autonomous TL1Autonomous message received from the NE
	 */
	public void notifyNewAutonomous(TL1Autonomous message)
	{
		// Any BWPROFILE report from this NE re-reads the profile rather than parsing the report.
		refresh();
	}

	public void destroy()
	{
		// Unsubscribe before the base teardown so no report reaches a destroyed entity.
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	/**
	 * @return CommandVerb.ENT for creating BW profile or CommandVerb.ED for modifying a BW profile.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		// Reading the flag also clears it, so asking for the command twice gives ED and then ENT.
		MetaLightCommand cmd = new MetaLightCommand( isEdit ?  CommandVerb.ED : CommandVerb.ENT,
			CommandModifier.BWPROFILE);
		isEdit=false;
		return cmd;
	}

	/**
	 * Get the command for retrieving the entities from the NE.
	 * @return An instance of RTRV-BWPROFILE command
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.BWPROFILE);
		cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
		return cmd;
	}

	/**
	 * Delete BW profile.
	 */
	public void delete()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand( CommandVerb.DLT,
					CommandModifier.BWPROFILE);
			cmd.setProperty(BWProfileProperty.PROFILE_ID,profileId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(TL1ErrorException e)
		{
			// IENE means the profile is already absent on the NE; it is marked disabled and
			// listeners are told. Any other error is rethrown.
			if( e.getTL1Error().getErrorCode()!=ErrorCode.IENE )
				throw e;
			super.updateEnabledState(false);
			super.manageEvents();
		}
	}

	public void refresh()
	{
		try
		{
			super.refresh();
		}
		catch(TL1ErrorException e)
		{
			// As in delete, IENE marks the profile disabled and does not fail the refresh.
			if( e.getTL1Error().getErrorCode()!=ErrorCode.IENE )
				throw e;
			super.updateEnabledState(false);
			super.manageEvents();
		}
	}

	public void setTl1Descr(String descr)
	{
		//not implemented
	}

	/**
	 * Get BW profile id
	 */
	public String getProfileId()
	{
		return profileId;
	}

	/**
	 * Get CIR
	 */
	public Integer getCir()
	{
		return cir;
	}

	/**
	 * Get EIR
	 */
	public Integer getEir()
	{
		return eir;
	}

	/**
	 * Get EBS
	 */
	public Integer getEbs()
	{
		return ebs;
	}

	/**
	 * Get CBS
	 */
	public Integer getCbs()
	{
		return cbs;
	}

	/**
	 * Get profile description
	 * @return at the moment returns an empty string
	 */
	public  String getDescr()
	{
		return "";
	}

	/**
	 * Set Eir
	 */
	public void setTl1Eir(Integer eir)
	{
		addSetCall(getField("eir"),eir);
	}

	/**
	 * Set Ebs
	 */
	public void setTl1Ebs(Integer bs)
	{
		addSetCall(getField("ebs"),bs);
	}

	/**
	 * Set Cir
	 */
	public void setTl1Cir(Integer cir)
	{
		addSetCall(getField("cir"),cir);
	}

	/**
	 * Set Cbs
	 */
	public void setTl1Cbs(Integer cbs)
	{
		addSetCall(getField("cbs"),cbs);
	}

	/**
	 * Set BW Profile Id
	 */
	public void setTl1BWProfileId(String bwProfileId)
	{
		addSetCall(getField("profileId"),bwProfileId);
	}

	/**
	 * @param isEdit set isEdit
	 */
	public void setIsEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
	}

	/**
	 * Get number equivalent to BW Profile ID.
	 * @param ruleId BW profile ID
	 * @return number equivalent to BW Profile ID
	 */
	public int getNumberFromBWprofileId(String ruleId)
	{
		// Parses IDs shaped like "name-number", e.g. "BWP-7" gives 7. Any other token count,
		// including no dash, gives 1. A non-numeric second part throws NumberFormatException.
		int d;
		String proStr = "";
		String proNum = "";
	    StringTokenizer stToken = new StringTokenizer(ruleId, "-");

	    if (stToken.countTokens()==2)
	    {
	      proStr = stToken.nextToken();
	      proNum = stToken.nextToken();
	    }
	    if (!proNum.equals(""))
	      d = Integer.parseInt(proNum);
	    else
	      d = Integer.parseInt("1");

	    return d;
	}

	public Map getProperties()
	{
		return prop;
	}

	/**
	 * Used to get services which attached to BW profiles.
	 * @return Service Ids which attached to BW profiles
	 */
	public String[] getBWProfileConnection()
	{

		// Only enabled services are counted, and the ID comparison ignores case.
		IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
		ArrayList<String> stringArray = new ArrayList<String>();

	    for(int i=0; i<services.length;i++)
	    	if(((EnabledAgentEntity)services[i]).isEnabled()){
	    		if(services[i].getBWProfileId()!=null){
	    			if(services[i].getBWProfileId().equalsIgnoreCase(this.getProfileId()))
	    				stringArray.add(services[i].getServiceId());
	    		}
	    	}

	    // if BW Profile hasn't a Service, return null
	    if(stringArray.size()==0)
	    	return null;

	    String[] ret = new String[stringArray.size()];
	    stringArray.toArray(ret);
	    return ret;
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}
}
