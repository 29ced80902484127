package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTTemplateSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * This Class is the base of the DMT Profiles views.
 * It provides: getTableData, getMaxProfiles, getUneditableProfiles, getProfilesSet, 
 * 				canProfileDeletedOrChanged, deleteProfile, getProfileAgent, doAgentChanged.
 * It contain: DMTTemplateSet.
 *
 */
public abstract class DMTParentProfilesModel extends ConfigScreenModel
{
	/**
	 * These are property names shared by all profile table views. The description is read from the
	 * entry's "Name" field.
	 */
	public static final String	PROFILE_AID_PROPERTY		     = "ProfileAid";
	public static final String	DESCRIPTION_PROPERTY		     = "Name";
	public static final String	USEDBY_HSL_PROPERTY   			 = "UsedByHSL";
	
	/** The profile entities */
	protected AgentEntity[] entities;
	
	/** The profile Table data model */
	protected EntityTableData tableData;
	
	/** The selected DMT Profiles Set */
	protected DMTParentProfilesSet profilesSet;
	
	/** The selected DMT Template Set */
	protected DMTTemplateSet templateSet;
	
	/**
	 * Constructor
	 * 
	 * @param newConfigViewTypeSpecifier The selected view
	 * @param newMetaLightNE The Network element
	 * @param newNetworkElement the father network element
	 */
	public DMTParentProfilesModel(
			ConfigViewTypeSpecifier newConfigViewTypeSpecifier,
			MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) 
	{
		super(newConfigViewTypeSpecifier, newMetaLightNE, newNetworkElement);
		// This runs inside the base constructor, before the subclass's own field initialisers.
		// Implementations must only assign the label format.
		initTreeLabelFormat();
	}		
	
	// ---------------------------------------------------------------------- //
	//                                                                        //
	//                            Abstract Methods                            //
	//                                                                        //
	// ---------------------------------------------------------------------- //
    
    /* This abstract method should initialize the tree's node label. */
    protected abstract void initTreeLabelFormat();

	/**
	 * This abstract method is returning the DMT profile set
	 * @return the DMTParentProfilesSet
	 */
	protected abstract DMTParentProfilesSet getProfilesSet();

	// ---------------------------------------------------------------------- //
	//                                                                        //
	//                            Overrides                                   //
	//                                                                        //
	// ---------------------------------------------------------------------- //

	@Override
	protected void destroy() 
	{
		// Each set is detached and nulled before the superclass teardown, so a destroyed model no
		// longer receives its change events.
		if(profilesSet!=null)
		{
			profilesSet.removeAgentChangeListener(this);
			profilesSet=null;
		}
		if(templateSet!=null)
		{
			templateSet.removeAgentChangeListener(this);
			templateSet=null;
		}
		super.destroy();
	}

	/**
	 * Default Profile Aid.
	 * @return the default profile aid
	 */
	public static String getDefaultProfileAid()
	{
		// This is the placeholder AID used when no actual profile is selected.
		return "-1";
	}

	@Override
	protected void recalculateSelfStatus() 
	{
		// Profiles are accessible only on an ML700 CO
	    if (((MetaLightNE)getMetaLightNE()).isML700CO()) 
	    {
	      // Profiles are shown only on an ML700 CO element. On any other element the view is
	      // marked inaccessible.
	      setSelfStatus(AgentEntityStatus.Unchanging);
	    } 
	    else 
	    {
	      setSelfStatus(AgentEntityStatus.Inaccessible);      
	    }
	}

	@Override
	public void doRefreshFromNE() 
	{
		// This assumes initAgents has already run. After clearAgents the profiles set is null and
		// this call would throw.
		profilesSet.refresh();
	}
	
	/**
	 * Entity's Table Data Getter.
	 * 
	 * @return entity's table data
	 */
	public EntityTableData getTableData() 
	{
		return tableData;
	}
	
	/**
	 * Get maximum number of profiles that can be defined.
	 * @return profiles max count.
	 */
	public int getMaxProfiles()
	{
		// When the set is not loaded, this falls back to a maximum of 1.
		if(profilesSet!=null)
			return profilesSet.getMaxProfiles();
		return 1;
	}
	
	/**
	 * Get the uneditable profiles number.
	 * @return int[] uneditable profiles numbers.
	 */
	public int[] getUneditableProfiles()
	{
		if(profilesSet!=null)
			return profilesSet.getUneditableProfiles();
		// Without a loaded set, profile number 1 is treated as uneditable.
		return new int[]{1};
	}

	/**
	 * Check if it is possible to delete or to change a profile.
	 * Profiles whose AID ends with an uneditable profile number are forbidden. 
	 * @param entry
	 * @return
	 */
	public boolean canProfileDeletedOrChanged(DMTParentProfileEntry entry)
	{
		int[] unEdtaibleProfiles = getUneditableProfiles();
		for(int profileAid:unEdtaibleProfiles)
		{
			// The match is on the suffix after a hyphen, so number 1 blocks an AID ending in "-1"
			// but not one ending in "-11".
			if(entry.getProfileAid().endsWith("-"+Integer.toString(profileAid)))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 *  Delete a Profile.
	 *   
	 * @param entry profile to delete
	 * @throws TL1ErrorException
	 */
	public void deleteProfile(DMTParentProfileEntry entry) throws TL1ErrorException 
	{
		if (profilesSet != null)
		{
			// The deletion is skipped silently when no set is loaded. Any error reported by the
			// element is passed on to the caller as a TL1ErrorException.
			profilesSet.deleteProfileEntry(entry, false);
		}
	}

	/**
	 * Profile Agent Getter.
	 * 
	 * @param aidPrefix AID Prefix
	 * @param profileAid profile aid
	 * @return DMTParentProfileEntry
	 */
	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix, String profileAid) 
	{
		return ((MetaLightNE) metaLightNE).getProfileAgent(aidPrefix, profileAid);
	}
	
	@Override
	public void doAgentChanged(AgentChangeEvent evt) 
	{
		// Reloads the table rows from the set before the superclass handles the event, so the view
		// sees the current entries. This requires tableData to exist, that is, initAgents must
		// have run.
		tableData.setEntities(getProfilesSet().getProfilesEntries());
		super.doAgentChanged(evt);
	}
	
	@Override
	public void clearAgents() 
	{
		// Everything that initAgents builds is reset to null, and the getters above then fall back
		// to their defaults.
		removeAllAgents();
		templateSet=null;
		profilesSet=null;
		entities = null;
		tableData = null;
	}

	@Override
	public void initAgents() 
	{
		// The template set is registered next to the profiles set, so changes to templates also
		// trigger doAgentChanged.
		templateSet = ((MetaLightNE)getMetaLightNE()).getDMTTemplateSet();
		addAgent(templateSet);
		profilesSet = getProfilesSet();
		addAgent(profilesSet);
		entities=profilesSet.getProfilesEntries();
		// The table starts from the entries as they are now. Later changes replace its contents
		// through doAgentChanged.
		tableData = new EntityTableData(entities);
	}		
	
}
