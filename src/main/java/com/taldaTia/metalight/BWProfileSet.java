/*
 * Keeps the list of bandwidth profiles read from the NE in step with the device. refresh sends
 * RTRV-BWPROFILE off the Swing event thread, rebuilds the list from the response lines and fires
 * change events. It runs on DBCHG messages that name BWPROFILE and on change events from any
 * listed profile, which this set subscribes to when it adds a profile. updateBwProfile and
 * deleteBWProfile push a change through the profile, then add the profile, re-read the list or
 * remove it. destroy empties and nulls the list, after which addBWProfileToMap does nothing.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.BWProfileProperty;
import com.taldaTia.pcgui.ExcHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The class implements the BW PROFILE Set
 */
public class BWProfileSet extends AgentEntity
	implements IBWProfileSet,AgentChangeListener
{
	private static final int MAX_PROFILES=33; // from BWProfile.MAX_PROF

	// BW profiles retrieved from the NE
	private transient ArrayList<IBWProfile> idToProfile = new ArrayList<IBWProfile>();

	public BWProfileSet(MetaLightNE ne)
	{
		super(ne);
	}

	public void handleDBCHG(TL1Autonomous msg)
	{
		// indexOf must be greater than zero, so the modifier has to appear after the first
		// character of the command text; a command text starting with BWPROFILE does not trigger a
		// refresh.
		if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BWPROFILE.toString().toUpperCase())>0)
			refresh();
	}

	@Override
	public void refresh()
	{
		// The retrieval below blocks on a TL1 exchange, so a call on the event thread is handed to
		// the NE's TL1 worker and returns at once; the list is rebuilt later on that worker.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.BWPROFILE);
		TL1Response resp = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		// Clearing first matters because addBWProfileToMap skips ids already listed, so without it
		// stale entries would stay and the new ones would be dropped.
		idToProfile.clear();
		for(int i=0; i<resp.getLines().length; i++ )
		{
			String strPid = (String)resp.getLines()[i].getPropertyValue(BWProfileProperty.PROFILE_ID);
			IBWProfile bwProfile = new BWProfile((MetaLightNE)(getIMetaLightNE()), strPid);
			// Fills profileId, cir, cbs, eir and ebs of the new profile through the field map
			// returned by getProperties.
			resp.getLines()[i].applyProperties(bwProfile,bwProfile.getProperties());
			((EnabledAgentEntity)bwProfile).updateEnabledState(true);
			// No per-profile events here; a single event is fired after the loop.
			addBWProfileToMap(strPid,bwProfile,false);
		}

		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * Get BW profile
	 * @param pid BW profile ID
	 * @return BW profile
	 */
	public IBWProfile getBWProfile(String pid)
	{
		// Linear scan with a case-insensitive match; entries with a null id are skipped, and the
		// first match wins.
		for (int i=0;i<idToProfile.size();i++)
		{
			if (idToProfile.get(i).getProfileId()!=null)
				if (idToProfile.get(i).getProfileId().equalsIgnoreCase(pid))
					return idToProfile.get(i);
		}
		return null;
	}

	/**
	 * Get all BW profiles
	 * @return  all BW profiles
	 */
	public IBWProfile[] getProfiles()
	{
		IBWProfile[] ret = new IBWProfile[idToProfile.size()];
		idToProfile.toArray(ret);
		return ret;
	}

	/**
	 * Get all BW profiles
	 * @return  all BW profiles
	 */
	public IAgentEntity[] getProfilesAgents()
	{
		IAgentEntity[] ret = new IAgentEntity[idToProfile.size()];
		idToProfile.toArray(ret);
		return ret;
	}

	/**
	 * Returns reference to data as IBWProfile agent entity objects array.
	 */
	public CAgentEntity[] getBWProfileAsAgentEntity()
	{
		CAgentEntity[] ret = new CAgentEntity[idToProfile.size()];
		idToProfile.toArray(ret);
		return ret;
	}

	/**
	 * Get max number of BW profiles
	 */
	public int getMaxProfile()
	{
		return MAX_PROFILES;
	}

	public void updateBwProfile(String pid, Integer cir,Integer cbs,Integer eir,Integer ebs, boolean isEdit)
	{
		// An unknown id gets a fresh local profile, which only joins the list in the finally block
		// below.
		IBWProfile profile = getBWProfile(pid);
		if ( profile == null  )
		{
			profile = new BWProfile(((MetaLightNE)getIMetaLightNE()), pid);
		}
		profile.setTl1BWProfileId(pid);
		profile.setTl1Cbs(cbs);
		profile.setTl1Cir(cir);
		profile.setTl1Ebs(ebs);
		profile.setTl1Eir(eir);
		profile.setEdit(isEdit);

		try	{
			profile.updateAgent();
		} catch(Exception exc ) {
			(new ExcHandler()).handle(exc);
		} finally {
			// This runs whether or not updateAgent succeeded: a new profile is added to the list
			// if its id is not already there, while an edit re-reads every profile from the NE.
			if( !isEdit ) // new profile - add it to map
				addBWProfileToMap(pid, profile, true);
			else
				refresh();
		}
	}

	/**
	 * Delete BW profile
	 * @param pid BW profile ID
	 */
	public void deleteBWProfile(String pid)
	{
		IBWProfile profile = getBWProfile(pid);
		if ( profile != null )
		{
			try
			{
				profile.delete();
			}
			finally
			{
				// The local entry is removed even when delete throws.
				removeBWProfileFromMap(pid);
			}
		}
	}

	private void addBWProfileToMap(String pid, IBWProfile profile, boolean dispatchEvent)
	{
		if(idToProfile==null)
			return;
		if(getBWProfile(pid)==null)
		{
			((AgentEntity)profile).addAgentChangeListener(this);
			synchronized(this)
			{
				idToProfile.add(profile);
			}
			if(dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void removeBWProfileFromMap(String pid)
	{
		removeBWProfileFromMap(pid, true);
	}

	private void removeBWProfileFromMap(String pid, boolean dispatchEvent)
	{
		synchronized(this)
		{
			if(pid==null) return;
			BWProfile profile;
			// The lookup is case-insensitive, and a matching entry is destroyed after removal,
			// which also takes it off the autonomous dispatcher.
			if( (profile = (BWProfile)getBWProfile(pid))!=null )
			{
				profile.removeAgentChangeListener(this);
				idToProfile.remove(profile);
				profile.destroy();
				if(dispatchEvent)
				{
					entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	public void destroy()
	{
		// Works on an array copy because each removal changes the list; false suppresses one event
		// per profile.
		IBWProfile[] profiles = getProfiles();
		for(int i=0; i<profiles.length; i++)
			removeBWProfileFromMap(profiles[i].getProfileId(), false);
		idToProfile.clear();
		idToProfile = null;
		super.destroy();
	}

	public void agentChanged(AgentChangeEvent e)
	{
		// Any change in one profile triggers a full re-read of the list.
		refresh();
	}

	/**
	 * Check if bw profile is attached to other model.
	 * @param bwProfile BW profile id.
	 * @return true if the bw profile is attached to other model.
	 */
	public boolean isBWProfileAttachedOtherModel(String bwProfile)
	{
		// Disabled services count here too, and nothing is checked when the NE does not support
		// services.
		if(getIMetaLightNE().isSupported(SupportItem.SERVICE))
		{
			IService[] services = getIMetaLightNE().getIMEFSet().getServiceSet().getServices();
			for(int i =0;i<services.length;i++)
				if( services[i].getBWProfileId()!=null && services[i].getBWProfileId().equalsIgnoreCase(bwProfile))
					return true;
		}

		return false;
	}

	@Override
	public void updateBwProfile(String id, Integer cir, Integer cbs, Integer eir, Integer ebs, boolean isEdit, String descr)
	{
	}

	@Override
	public int[] getCesReservedProfileAwfqY()
	{
		return null;
	}

	@Override
	public IAgentEntity[] getEntities()
	{
		return null;
	}

	@Override
	public List<IAgentEntity> getEntitiesAsList()
	{
		return null;
	}

	@Override
	public IAgentEntity getEntity(Object aid)
	{
		return null;
	}

	@Override
	public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity)
	{
	}

}
