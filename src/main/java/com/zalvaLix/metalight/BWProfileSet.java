/*
 * Keeps the NE's BW profiles in a list and keeps that list in step with the device. refresh sends
 * one RTRV, rebuilds the list with a new BWProfile per response line and fires a single change
 * event; a call made on the Swing event thread is re-posted to the TL1 worker. Create, edit and
 * delete go through the profile's updateAgent or delete and then adjust the list. The set listens
 * to each profile and to BWPROFILE DBCHG messages and reloads on either. After destroy the list is
 * null and additions are ignored.
 */
package com.zalvaLix.metalight;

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
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.BWProfileProperty;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class BWProfileSet extends AgentEntity implements IBWProfileSet, AgentChangeListener
{

	/**
	 * Returned by getMaxProfile; same value as BWProfile.MAX_PROF.
	 */
	private static final int MAX_PROFILES = 33;

	/**
	 * Searched linearly by ID; set to null by destroy.
	 */
	private transient ArrayList<IBWProfile> idToProfile = new ArrayList<IBWProfile>();
	
	public BWProfileSet(MetaLightNE ne) {
		super(ne);
	}
	
	@Override
	public void handleDBCHG(TL1Autonomous msg)
	{
		// Case-insensitive substring test for the BWPROFILE modifier in the reported command text.
		if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BWPROFILE.toString().toUpperCase()) > 0)
			refresh();
	}
	
	@Override
	public void refresh()
	{
		// executeCommand waits for a response, so a call on the event thread is handed to the TL1
		// worker and this call returns at once.
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					refresh();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.BWPROFILE);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The list is rebuilt from scratch; entries are added without events so only the single
		// event at the end fires.
		idToProfile.clear();
		String strPid;
		for(int i = 0;i<resp.getLines().length;i++)
		{
			strPid = (String)resp.getLines()[i].getPropertyValue(BWProfileProperty.PROFILE_ID);
			
			IBWProfile bwProfile = new BWProfile(getMetaLightNE(),strPid);
			// Writes this line's values into the new profile's fields using its property-to-field
			// map.
			resp.getLines()[i].applyProperties(bwProfile,bwProfile.getProperties());
			((EnabledAgentEntity)bwProfile).updateEnabledState(true);
			addBWProfileToMap(strPid,bwProfile,false);
		}
		entityChanged = true;
		super.manageEvents();
	}


	@Override
	public IBWProfile getBWProfile(String pid) {
		for(int i = 0;i<idToProfile.size();i++)
		{
			// The match ignores case and skips null IDs; the first match wins, else null.
			if(idToProfile.get(i).getProfileId() != null &&
					idToProfile.get(i).getProfileId().equalsIgnoreCase(pid)){
				return idToProfile.get(i);
			}
		}
		return null;
	}

	@Override
	public IBWProfile[] getProfiles() {
		IBWProfile[] ret = new IBWProfile[idToProfile.size()];
		idToProfile.toArray(ret);
		return ret;
	}

	@Override
	public IAgentEntity[] getProfilesAgents() {
		IAgentEntity[] ret = new IAgentEntity[idToProfile.size()];
		idToProfile.toArray(ret);
		return ret;
	}


	/**
	 * Returns a profile's AgentEntity
	 *
	 * @return a profile's AgentEntity
	 */
	public CAgentEntity[] getBWProfileAsAgentEntity()
	{
		// toArray throws ArrayStoreException if an element is not an AgentEntity.
		com.zalvaLix.metalight.AgentEntity[] ret = new AgentEntity[idToProfile.size()];
		idToProfile.toArray(ret);
		return ret;
	}

	@Override
	public int getMaxProfile() {
		return MAX_PROFILES ;
	}

	@Override
	public void updateBwProfile(String pid, Integer cir, Integer cbs,
			Integer eir, Integer ebs,boolean isEdit) {
		// An unknown ID gets a new, not yet listed profile; all five values are queued and the
		// edit flag picks ED or ENT.
		IBWProfile profile = getBWProfile(pid);
		if(profile == null){
			profile = new BWProfile(getMetaLightNE(),pid);
		}
		profile.setTl1BWProfileId(pid);
		profile.setTl1Cbs(cbs);
		profile.setTl1Cir(cir);
		profile.setTl1Ebs(ebs);
		profile.setTl1Eir(eir);
		profile.setEdit(isEdit);
		try {
			profile.updateAgent();
			}
			catch(Exception e) {
				// The failure goes to ExcHandler, but the finally block still runs, so a new
				// profile is still listed and the set is reloaded.
				new ExcHandler().handle(e);
				return;
			}
			finally{
				if(!isEdit)
					addBWProfileToMap(pid, profile, true);
				refresh();
			}
	}


	@Override
	public void deleteBWProfile(String pid) {
		// Unknown IDs are ignored; the profile leaves the list even when delete throws, and the
		// exception still reaches the caller.
		IBWProfile profile = getBWProfile(pid);
		if(profile != null){
			try {
				profile.delete();
			}
			finally{
				removeBWProfileFromMap(pid);
			}

		}
	}


	private void addBWProfileToMap(String pid,IBWProfile profile,boolean dispatchEvent)
	{
		if(idToProfile == null)
			return; // already disposed
		// A duplicate ID is skipped, so the listener is not registered twice.
		if(getBWProfile(pid)==null)
		{	
			((AgentEntity)profile).addAgentChangeListener(this);
			synchronized (this) {
				idToProfile.add(profile);
			}
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void removeBWProfileFromMap(String pid)
	{
		removeBWProfileFromMap(pid,true);
	}

	private void removeBWProfileFromMap(String pid,boolean dispatchEvent)
	{
		synchronized (this) {
			if(pid == null){
				return;
			}
			BWProfile profile;
			if ((profile=(BWProfile) getBWProfile(pid))!= null) {
				profile.removeAgentChangeListener(this);
				idToProfile.remove(profile);
				profile.destroy();
				if (dispatchEvent) {
					entityChanged = true;
					super.manageEvents();
				}
			}		
		}
	}

	@Override
	public void destroy()
	{
		if(idToProfile !=null)
		{
			// Iterates over a copy because each removal shrinks the list; events are suppressed
			// during teardown.
			IBWProfile [] profiles = getProfiles();
			for(int i = 0;i<profiles.length;i++)
				removeBWProfileFromMap(profiles[i].getProfileId(),false);		
			idToProfile.clear();
			idToProfile = null;
		}
		super.destroy();	
	}


	@Override
	public void agentChanged(AgentChangeEvent agentE) {
		// Any profile change reloads every profile from the NE.
		refresh();
	}

	@Override
	public boolean isBWProfileAttachedOtherModel(String bwProfile) {
		// Checks only when services are supported and, unlike getBWProfileConnection, counts
		// disabled services too.
		if(getMetaLightNE().isSupported(SupportItem.SERVICE))
		{
			IService [] services = getMetaLightNE().getMEFSet().getServiceSet().getServices();
			for(int i = 0;i<services.length;i++)
			{
				if(services[i].getBWProfileId() != null && services[i].getBWProfileId().equalsIgnoreCase(bwProfile)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This overload and the methods after it are stubs that do nothing or return null.
	 */
	@Override
	public void updateBwProfile(String pid, Integer cir, Integer cbs,
			Integer eir, Integer ebs, boolean isEdit, String descr) {
	}

    @Override
    public int[] getCesReservedProfileAwfqY() {
        return null;
    }

    @Override
    public IAgentEntity[] getEntities() {
        return null;
    }

    @Override
    public List<IAgentEntity> getEntitiesAsList() {
        return null;
    }

    @Override
    public IAgentEntity getEntity(Object aid) {
        return null;
    }

    @Override
    public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity) {
    }
	
}
