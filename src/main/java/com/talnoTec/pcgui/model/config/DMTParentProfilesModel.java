/*
 * Gives every DMT profile-list screen one shared model. A subclass supplies the profile set and
 * the tree label, and this class keeps that set, the element's template set, an entry snapshot and
 * an EntityTableData built from it. initAgents fills these fields and must run before
 * doRefreshFromNE, doAgentChanged or getTableData; clearAgents and destroy null them again. While
 * no profile set is attached, the limit queries fall back to fixed values and deletion does
 * nothing. Editability is decided by matching AID suffixes against the set's uneditable numbers.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public abstract class DMTParentProfilesModel extends ConfigScreenModel
{
	//------------------------------------------------------------------------------------------------
	//		public final properties
	//------------------------------------------------------------------------------------------------
	
	
	public static final String PROFILE_AID_PROPERTY = "ProfileAid";
	public static final String DESCRIPTION_PROPERTY = "Name";
	public static final String USEDBY_HSL_PROPERTY = "UsedByHSL";
	
	//------------------------------------------------------------------------------------------------
	//		protected internal properties
	//------------------------------------------------------------------------------------------------
	
	protected AgentEntity[] entities;
	/**
	 * Created in initAgents over the entity array and refilled on each agent change; entities
	 * keeps only the array from that first load.
	 */
	protected EntityTableData tableData; 
	/**
	 * Both sets are null before initAgents and after clearAgents or destroy, and the null checks
	 * below rely on this.
	 */
	protected DMTParentProfilesSet profilesSet;
	protected DMTTemplateSet templateSet;

	
	//------------------------------------------------------------------------------------------------
	//		Constructor
	//------------------------------------------------------------------------------------------------

	public DMTParentProfilesModel(ConfigViewTypeSpecifier type,MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement)
	{
		super(type,newMetaLightNE,newNetworkElement);
		// Called from the constructor, so a subclass override runs before the subclass's own field
		// initializers and constructor body. It may only touch inherited state, as the shown
		// overrides do by assigning treeLabelFormat.
		initTreeLabelFormat();
	}
	
	//------------------------------------------------------------------------------------------------
	//		Abstract Methods
	//------------------------------------------------------------------------------------------------
	
	protected abstract void initTreeLabelFormat();
	
	protected abstract DMTParentProfilesSet getProfilesSet();
	
	//------------------------------------------------------------------------------------------------
	//		Override methods
	//------------------------------------------------------------------------------------------------
	
	@Override
	protected void destroy()
	{
		// Each set is detached as a change listener and nulled before the base teardown runs; a
		// set already cleared by clearAgents is skipped.
		if(profilesSet!=null)
		{
			profilesSet.removeAgentChangeListener(this);
			profilesSet = null;
		}

		if(templateSet!=null)
		{
			templateSet.removeAgentChangeListener(this);
			templateSet = null;
		}

		super.destroy();
	}

	//------------------------------------------------------------------------------------------------
	//		Helper Methods
	//------------------------------------------------------------------------------------------------
	
	public static String getDefaultProfileAid()
	{
		return "-1";
	}

	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//		AgentEntity Subclass Methods
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	
	
	@Override
	protected void recalculateSelfStatus()
	{
		// Status depends only on the element check: Unchanging when isML700CO is true, otherwise
		// Inaccessible.
		if(((MetaLightNE)getMetaLightNE()).isML700CO()) setSelfStatus(AgentEntityStatus.Unchanging);
		else setSelfStatus(AgentEntityStatus.Inaccessible);
	}
	
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//		ConfigScreenModel and AgentEntity Subclass Methods
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	
	@Override
	public void doRefreshFromNE()
	{
		// Uses the stored field, so initAgents must have run first. Only the subclass's profile
		// set is reloaded, not the template set.
		profilesSet.refresh();
	}
	

	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//		Profile-List Methods
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	
	public EntityTableData getTableData()
	{
		return tableData;
	}
	
	public int getMaxProfiles()
	{
		// The fallback applies before initAgents and after clearAgents or destroy.
		if (profilesSet != null) return profilesSet.getMaxProfiles();
		return 1; // fallback when no profile set is attached
	}
	
	public int[] getUneditableProfiles()
	{
		if (profilesSet != null) return profilesSet.getUneditableProfiles();
		// With that fallback, profile number 1 is treated as uneditable by
		// canProfileDeletedOrChanged.
		return new int[]{1}; // fallback when no profile set is attached
	}
	
	public boolean canProfileDeletedOrChanged(DMTParentProfileEntry entry)
	{
		// This method checks if it is allowed to delete a profile in metalight
		int[] unEdtaibleProfiles = getUneditableProfiles();
		// Matches a hyphen plus the number at the end of the AID. With uneditable numbers {1}, an
		// AID ending in -1 gives false, while one ending in -11 or -21 does not match and gives
		// true. An empty array always gives true.
		for (int profileAid: unEdtaibleProfiles)
			if(entry.getProfileAid().endsWith("-"+Integer.toString(profileAid)))
				return false;
		return true;
	}

	public void deleteProfile(DMTParentProfileEntry entry) throws TL1ErrorException
	{
		// With no set attached, the call does nothing and throws nothing; otherwise the set
		// performs the delete and any TL1ErrorException reaches the caller.
		if (profilesSet != null) profilesSet.deleteProfileEntry(entry,false);
	}

	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix,String profileAid)
	{
		// The lookup goes through the element by prefix and AID, not through this model's own set.
		return ((MetaLightNE)metaLightNE).getProfileAgent(aidPrefix,profileAid);
	}
	
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//		AgentEntity Subclass Methods
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------

	
	@Override
	public void doAgentChanged(AgentChangeEvent evt)
	{
		// Rows are reloaded through getProfilesSet rather than the field, and before the base
		// handling, so super runs with the table already updated. tableData must exist, so
		// initAgents has to have run.
		tableData.setEntities(getProfilesSet().getProfilesEntries());
		super.doAgentChanged(evt);
	}

	@Override
	public void clearAgents()
	{
		// Every cached field is reset after the agents are dropped, so the null checks above
		// switch to their fallbacks until initAgents runs again.
		removeAllAgents();
		templateSet = null;
		profilesSet = null;
		entities = null;
		tableData = null;
	}

	@Override
	public void initAgents()
	{
		// The template set is registered first, then the subclass's set. The entity snapshot and
		// table are built last because they need profilesSet.
		templateSet =  ((MetaLightNE)getMetaLightNE()).getDMTTemplateSet();
		addAgent(templateSet);
		profilesSet = getProfilesSet();
		addAgent(profilesSet);
		entities = profilesSet.getProfilesEntries();
		tableData = new EntityTableData(entities);
	}
}
