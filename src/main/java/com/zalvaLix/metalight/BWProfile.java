/*
 * Represents one BW profile on a MetaLight NE: its ID plus the cir, cbs, eir and ebs values. A
 * static map ties each BWProfileProperty key to a private field through reflection, so a TL1
 * response line can be applied straight onto an instance. The setTl1 methods queue changes through
 * addSetCall instead of assigning fields. delete and refresh turn an IENE TL1 error into a
 * disabled state plus events instead of an exception.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.BWProfileProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class BWProfile extends EnabledAgentEntity implements IBWProfile  
{

	public static final int MAX_PROF = 33;
	public static final int MIN_PROF = 1;
	/**
	 * Shared by every instance and filled once by the static block; BWProfileSet passes it to
	 * applyProperties to write response values into these fields.
	 */
	private static Map<Property,Field> prop = new HashMap<Property,Field>();	
	/* Application  properties */
	private String profileId;
	private Integer cir;
	private Integer cbs;
	private Integer eir;
	private Integer ebs;
		
	private AutonomousClient client;
	
	static
	{
		try
		{
			associateProperty(prop,BWProfileProperty.PROFILE_ID, "profileId"); 
			associateProperty(prop,BWProfileProperty.CIR, "cir"); 
			associateProperty(prop,BWProfileProperty.CBS, "cbs");
			associateProperty(prop,BWProfileProperty.EIR, "eir"); 
			associateProperty(prop,BWProfileProperty.EBS, "ebs"); 
		}
		catch(NoSuchFieldException exc)
		{
			// A field name string that no longer matches a declared field fails class
			// initialization here, so renaming a field needs the string changed too.
			throw new InternalSoftwareException("One of the BWPROFILE fields not found");
		}
	}
	private static void associateProperty(Map<Property,Field> map, Property prop, String field) throws NoSuchFieldException
	{
		// getDeclaredField reaches only fields declared in this class, private ones included, and
		// setAccessible lets the reflective writes get past the private modifier.
		Field declaredField = BWProfile.class.getDeclaredField(field);
		declaredField.setAccessible(true);
		map.put(prop,declaredField);
	}
	
	BWProfile(MetaLightNE ne, String profileId) {
		super(null,ne);
		this.profileId = profileId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client); 
	}

	@Override
	public void destroy() {
		if ( getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
		super.destroy();
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// The edit flag picks ED for an existing profile, else ENT; it is cleared so the next
		// update uses ENT unless setEdit is called again.
		MetaLightCommand cmd = new MetaLightCommand(isEdit()? CommandVerb.ED : CommandVerb.ENT,CommandModifier.BWPROFILE);
		setEdit(false);	
		return cmd;	
	}	
	
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.BWPROFILE);
		cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
		return cmd;
	}
	
	public void delete()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.BWPROFILE);
			cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);			
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(TL1ErrorException exc)
		{
			// Only an IENE error is absorbed, by marking the profile not enabled and firing
			// events; any other TL1 error reaches the caller.
			if(exc.getTL1Error().getErrorCode() == ErrorCode.IENE) 
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
				throw exc;
		}
	}
	
	@Override
	public void refresh()
	{
		try 
		{	
			super.refresh();
		}
		catch(TL1ErrorException exc)
		{
			if(exc.getTL1Error().getErrorCode() == ErrorCode.IENE) 
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else 
				throw exc;
		}
	}
	

	public String getProfileId() {
		return profileId;
	}

	public Integer getCir() {
		return cir;
	}

	public Integer getEir() {
		return eir;
	}

	public Integer getEbs() {
		return ebs;
	}

	public Integer getCbs() {
		return cbs;
	}
	
	public void setTl1Eir(Integer eir) {
		// Values are queued with the field looked up by name, so these strings must match the
		// field declarations.
		addSetCall(getField("eir"),eir);
	}

	public void setTl1Ebs(Integer ebs) {
		addSetCall(getField("ebs"),ebs);
	}

	public void setTl1Cir(Integer cir) {
		addSetCall(getField("cir"),cir);
	}

	public void setTl1Cbs(Integer cbs) {
		addSetCall(getField("cbs"),cbs);
	}

	public void setTl1BWProfileId(String profileId) {
		addSetCall(getField("profileId"),profileId);
	}	
	
	/**
	 * Splits on hyphens and parses the second part only when there are exactly two parts: "BWP-7"
	 * gives 7, while "7" or "A-B-3" gives 1. A non-numeric second part throws
	 * NumberFormatException.
	 */
	public int getNumberFromBWprofileId(String ruleId){
		StringTokenizer stToken = new StringTokenizer(ruleId,"-");
		String proStr="",proNum="";
		if( stToken.countTokens()== 2){
			proStr = stToken.nextToken();
			proNum = stToken.nextToken();
		}
		if( !proNum.equals(""))
			return Integer.parseInt(proNum);
		return Integer.parseInt("1");
	}
	

	/**
	 * Descriptions are not kept: the setter ignores its input and getDescr returns an empty
	 * string.
	 */
	public void setTl1Descr(String descr) {
	}

	public String getDescr() {
		return "";
	}
	
	public Map<Property,Field> getProperties()
	{
		return prop;
	}

	@Override
	public String[] getBWProfileConnection()
	{
		IService[] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
		ArrayList<String> stringArray = new ArrayList<String>();
		// Collects IDs of enabled services whose BW profile ID matches this one
		// case-insensitively; each service must be an EnabledAgentEntity or the cast fails.
		for(int i=0; i<services.length; i++)
		{
			// Not include out of service
			if(((EnabledAgentEntity)services[i]).isEnabled() && services[i].getBWProfileId() != null 
					&& services[i].getBWProfileId().equalsIgnoreCase(getProfileId()))
			{ 
				stringArray.add(services[i].getServiceId());
			}
		}
		if (stringArray.size() == 0)
		{
			// Callers get null, not an empty array, when no service uses the profile.
			return null;
		}
		else
		{
			String[] ret = new String[stringArray.size()];
			stringArray.toArray(ret);
			return ret;
		}
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}
}
