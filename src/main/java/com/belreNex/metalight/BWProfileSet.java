/*
 * Keeps the network element's bandwidth profiles in a map keyed by profile id string, and keeps
 * that map in line with the agent. A create or edit stages values on a new or existing BWProfile,
 * sends the update, adds the profile to the map when it was a create, and then refreshes. A
 * refresh sends RTRV BWPROFILE, reads each response line's PROFILE_ID as the key, and builds a
 * BWProfile from each line. Any AgentChangeEvent also starts a full refresh.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties100e.BWProfileProperty;

public class BWProfileSet extends AbstractAgentSet implements IBWProfileSet, AgentChangeListener
{
	/**
	 * Matches BWProfile.MAX_PROF, so profile ids run up to 33.
	 */
	private static final int MAX_PROFILES = 33;
	
	/**
	 * Holds profile ids 29 to 32; the getter returns this same array instance.
	 */
	public final int []  cesReservedProfileAwfqY = {29,30,31,32}; 
	/**
	 * Constructor
	 *
	 * @param ne the ne
	 */
	public BWProfileSet(MetaLightNE ne)
	{
		super(ne);
	}

	public IBWProfile getBWProfile(String pid)
	{
		return null;
	}

	public IBWProfile[] getProfiles()
	{
		return null;
	}

	public IAgentEntity[] getProfilesAgents()
	{
		return null;
	}

	public CAgentEntity[] getBWProfileAsAgentEntity()
	{
		return null;
	}

	public int getMaxProfile()
	{
		return MAX_PROFILES;
	}



	public void updateBwProfile(String pid, Integer cir, Integer cbs, Integer eir, Integer ebs, boolean isEdit,String descr) {
		// A profile missing from the map is created locally here, so a call with isEdit false both
		// builds and enters the profile.
		IBWProfile profile = (BWProfile) this.getEntity(pid);
		if (profile == null) {
			profile = new BWProfile(getMetaLightNE(), pid);
		}
		profile.setTl1BWProfileId(pid);
		profile.setTl1Cbs(cbs);
		profile.setTl1Cir(cir);
		profile.setTl1Ebs(ebs);
		profile.setTl1Eir(eir);
		// Must come before updateAgent, since BWProfile.getUpdateCommand chooses ED or ENT from
		// this flag and then clears it.
		profile.setEdit(isEdit);
		profile.setTl1Descr(descr);
		try {
			profile.updateAgent();
		} catch (Exception e) {
			new ExcHandler().handle(e);
		} finally {
			// Runs whether or not updateAgent succeeded, so a failed create still puts the profile
			// in the map; the refresh that follows then reloads the set from the agent.
			if (!isEdit) {
				this.addAgentToMap(pid, profile, true);
			}
			refresh();
		}
	}
	
	/**
	 * Same steps as the overload above, but without staging a description.
	 */
	public void updateBwProfile(String pid, Integer cir, Integer cbs, Integer eir, Integer ebs, boolean isEdit) 
	{		
		IBWProfile profile = (BWProfile) this.getEntity(pid);

		if (profile == null)
			profile = new BWProfile(getMetaLightNE(), pid);		

		profile.setTl1BWProfileId(pid);
		profile.setTl1Cbs(cbs);
		profile.setTl1Cir(cir);
		profile.setTl1Ebs(ebs);
		profile.setTl1Eir(eir);
		profile.setEdit(isEdit);
		try
		{	
			profile.updateAgent();
		}
		catch (Exception e)
		{
			new ExcHandler().handle(e);
		}
		finally
		{
			if(!isEdit)
			{
				this.addAgentToMap(pid, profile, true);
			}
			refresh();
		}
	}

	public void deleteBWProfile(String pid)
	{
		BWProfile profile = (BWProfile) getEntity(pid);
		if (profile !=null)
		{
			// BWProfile.delete absorbs an IENE error, so a profile already missing on the agent is
			// still removed from the map; any other TL1 error propagates and skips the removal.
			profile.delete();			
			this.removeEntityFromMap(pid, true);
		}
	}

	public void agentChanged(AgentChangeEvent agentE)
	{
		refresh();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dalmetro.metalight.IBWProfileSet#isBWProfileAttachedOtherModel(java.lang.String)
	 */
	public boolean isBWProfileAttachedOtherModel(String bwProfile)
	{
		// Returns false when the element does not support services; otherwise it checks every
		// service, enabled or not, unlike BWProfile.getBWProfileConnection, which checks only
		// enabled ones.
		if (getMetaLightNE().isSupported(SupportItem.SERVICE))
		{
			IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			for (int i = 0; i < services.length; i++)
			{
				if (((IService) services[i]).getBWProfileId() != null
						&& ((IService) services[i]).getBWProfileId().equalsIgnoreCase(bwProfile))
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#getRefreshCommand()
	 */
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.BWPROFILE);

	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#createEntity(com.dalmetro.formatter.CLine)
	 */
	@Override
	protected IAgentEntity createEntity(CLine line)
	{
		// The profile id from the line is both the new entity's identity and its map key, as in
		// getAidFromLine.
		String strPid = (String) line.getPropertyValue(BWProfileProperty.PROFILE_ID);
		IBWProfile bwProfile = new BWProfile(getMetaLightNE(), strPid);
		line.applyProperties(bwProfile, bwProfile.getProperties());	
		((EnabledAgentEntity) bwProfile).updateEnabledState(true);		
		return  bwProfile;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#getAidFromLine(com.dalmetro.formatter.CLine)
	 */
	@Override
	protected Object getAidFromLine(CLine line)
	{
		String strPid = (String) line.getPropertyValue(BWProfileProperty.PROFILE_ID);
		return strPid;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#getAid(java.lang.String)
	 */
	@Override
	protected CAid getAid(String aid)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#getCommandModifier()
	 */
	@Override
	protected CommandModifier getCommandModifier()
	{
		return CommandModifier.BWPROFILE;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#getAidStr(java.lang.Object)
	 */
	@Override
	protected Object getAidStr(Object aid)
	{		
		// Keys are already plain profile id strings, so they are returned unchanged.
		return aid;
	}

	/* (non-Javadoc)
	 * @see com.belreNex.metalight.AbstractAgentSet#createEntity(com.dalmetro.formatter.CLine, boolean)
	 */
	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp)
	{
		return null;
	}


	
	public int[] getCesReservedProfileAwfqY() {
		return cesReservedProfileAwfqY;
	}
}
