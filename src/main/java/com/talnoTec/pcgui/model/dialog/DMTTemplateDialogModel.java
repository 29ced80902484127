/*
 * Backs the DMT template create and edit dialog. In edit or view mode it keeps the template entry
 * selected in the templates view, and its getters report that entry's name and profile aids. Its
 * setters fill separate fields that performEdit sends to the NE's template set, so a value that is
 * set is not read back by the matching getter. The profile helpers resolve profile aids to profile
 * agents on the NE, including following a line spec profile to one of its mode spec profiles
 * chosen by tab key.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.metalight.DMTLineSpecProfilesSet;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.DMTProfilesTabbedPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.DMTTemplatesView;

import java.util.ArrayList;
import java.util.List;

public class DMTTemplateDialogModel extends DialogModel {

	/**
	 * Set only in edit or view mode with a selection; otherwise it stays null, and the profile
	 * getters return null while getTemplateName returns "".
	 */
	protected DMTTemplateSet.TemplateEntry templateEntry;
	private DMTTemplateSet dmtTemplateSet;

	/**
	 * Sent by performEdit; this value comes only from setTemplateAid, not from templateEntry.
	 */
	protected String templateAid;
	protected String templateName; // Template Name
	private String rateProfile;
	private String lineScpecProfile;
	private String usPboProfile;
	private String dsPboProfile;
	private String rfiProfile;
	private String snrProfile;
	private String inpDelayProfile;
	private String virtualNoiseProfile;
	private String inmProfile;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		// The view is cast to DMTTemplatesView only in edit mode; any other view type would throw
		// ClassCastException here.
		isEdit = isArgsContainEditOrView();
		if (isEdit) {
			IAgentEntity[] selectedEntities = ((DMTTemplatesView) view).getSelectedEntities();
			if ((selectedEntities != null) && (selectedEntities.length > 0)) {
				this.templateEntry = ((DMTTemplatesView) view).getSelectedTemplateEntry();
			}
		}

		super.initFromView(view);
		// The template set is fetched last; getTemplateEntries and getAvailableTemplates need it
		// and so need this call first.
		dmtTemplateSet = ne.getDMTTemplateSet();
	}

	public DMTTemplateSet.TemplateEntry[] getTemplateEntries() {
		return dmtTemplateSet.getTemplateEntries();
	}

	/**
	 * @return the list of template Aids which are available for creation
	 */
	public List<String> getAvailableTemplates() {
		// Candidate aids are the DMTTEMPLATE modifier value plus "-" plus a number from 1 to 10.
		// If only template 3 exists, the list holds the other nine aids in order.
		List<String> list = new ArrayList<>();
		for (int i = 1; i < 11; i++) {
			String templateAid = CommandModifier.DMTTEMPLATE.getValue().toString() + "-" + i;
			DMTTemplateSet.TemplateEntry entry = dmtTemplateSet.getTemplate(templateAid);
			if (entry == null)
				list.add(templateAid);
		}
		return list;
	}

	public boolean performEdit() {
		// Sends all collected fields in a single update call and always returns true; nothing from
		// the update is checked.
		boolean retVal = true;
			ne.getDMTTemplateSet().updateTemplateEntry(templateAid, templateName, rateProfile, lineScpecProfile,
					usPboProfile, dsPboProfile, rfiProfile, snrProfile, inpDelayProfile, virtualNoiseProfile, inmProfile);
		return retVal;
	}

	public Object[] getTitleParams() {
		// The title gets one argument, the loaded entry's aid, or none when no entry is loaded.
		String templateAid = getTemplateAid();
		if (templateAid != null) {
			Object[] args = new Object[1];
			args[0] = templateAid;
			return args;
		} else
			return new Object[0];
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Reads the loaded entry's aid, not the field filled by setTemplateAid.
	 */
	public String getTemplateAid() {
		if (templateEntry != null)
			return templateEntry.getTemplateAid();
		return null;
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public void setTemplateAid(String templateAid) {
		this.templateAid = templateAid;
	}

	public String getTemplateName() {
		if (templateEntry != null)
			return templateEntry.getName();
		else
			return "";
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getRateProfile() {
		if (templateEntry != null)
			return templateEntry.getRateProfile();
		return null;
	}

	public void setRateProfile(String rateProfile) {
		this.rateProfile = rateProfile;
	}

	public String getInmProfile() {
		if (templateEntry != null)
			return templateEntry.getInmProfile();
		return null;
	}

	public void setInmProfile(String inmProfile) {
		this.inmProfile = inmProfile;
	}

	public String getLineScpecProfile() {
		if (templateEntry != null)
			return templateEntry.getLineScpecProfile();
		return null;
	}

	public void setLineScpecProfile(String lineScpecProfile) {
		this.lineScpecProfile = lineScpecProfile;
	}

	public String getUsPboProfile() {
		if (templateEntry != null)
			return templateEntry.getUsPboProfile();
		return null;
	}

	public void setUsPboProfile(String usPboProfile) {
		this.usPboProfile = usPboProfile;
	}

	public String getDsPboProfile() {
		if (templateEntry != null)
			return templateEntry.getDsPboProfile();
		return null;
	}

	public void setDsPboProfile(String dsPboProfile) {
		this.dsPboProfile = dsPboProfile;
	}

	public String getRfiProfile() {
		if (templateEntry != null)
			return templateEntry.getRfiProfile();
		return null;
	}

	public void setRfiProfile(String rfiProfile) {
		this.rfiProfile = rfiProfile;
	}

	public String getSnrProfile() {
		if (templateEntry != null)
			return templateEntry.getSnrProfile();
		return null;
	}

	public void setSnrProfile(String snrProfile) {
		this.snrProfile = snrProfile;
	}

	public String getInpDelayProfile() {
		if (templateEntry != null)
			return templateEntry.getInpDelayProfile();
		return null;
	}

	public void setInpDelayProfile(String inpDelayProfile) {
		this.inpDelayProfile = inpDelayProfile;
	}

	public String getVirtualNoiseProfile() {
		if (templateEntry != null)
			return templateEntry.getVirtualNoiseProfile();
		return null;
	}

	public void setVirtualNoiseProfile(String virtualNoiseProfile) {
		this.virtualNoiseProfile = virtualNoiseProfile;
	}

	
	/**
	 * @param aidPrefix - DMT profile aid prefix
	 * @return the profile aid of the requested profile
	 */
	public String getProfileAid(AIDPrefix aidPrefix) {
		
		// Null when no template entry is loaded.
		if (templateEntry != null)
			return templateEntry.getProfileAid(aidPrefix);
		return null;
	}

	
	/**
	 * The tab key chooses which mode profile reference of the line spec entry to follow: first,
	 * second or third VDSL2, ADSL2+ or ADSL2. Any other key, or a null reference, gives null. A
	 * reference that is found is looked up under the mode spec prefix.
	 */
	public DMTParentProfileEntry getModeSpecProfile(DMTLineSpecProfilesSet.DMTLineSpecProfileEntry lineEntryProfile,
			DMTProfilesTabbedPanel.ProfileKey profileKey) {
		if (lineEntryProfile != null) {
			String modeProfileAid = null;
			if (DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey))
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile1st();
			else if (DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey))
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile2nd();
			else if (DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey))
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile3rd();
			else if (DMTProfilesTabbedPanel.ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)) 
				modeProfileAid = lineEntryProfile.getAdsl2PlusModeProfileIndex();
			else if (DMTProfilesTabbedPanel.ProfileKey.ADSL_MODE_SPEC.equals(profileKey))
				modeProfileAid = lineEntryProfile.getAdsl2ModeProfileIndex();
			
			if (modeProfileAid != null) {
				DMTParentProfileEntry modeProfile = ne.getProfileAgent(AIDPrefix.DMT_MODE_SPEC_PROFILE, modeProfileAid);
				return modeProfile;
			}
		}
		return null; 	
	}
	
	public DMTParentProfileEntry getModeSpecProfile(String lineProfileAid, DMTProfilesTabbedPanel.ProfileKey profileKey) {
		// The line spec profile found here is cast to DMTLineSpecProfileEntry before delegating.
		DMTParentProfileEntry entryProfile = getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE, lineProfileAid);  
		if (entryProfile != null)
			return getModeSpecProfile((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) entryProfile, profileKey);
		else
			return null;
	}
	
	public DMTParentProfileEntry getModeSpecProfile(DMTProfilesTabbedPanel.ProfileKey profileKey) {
		// The line spec profile aid comes from the loaded template entry; with no entry, a null
		// aid is passed to the NE lookup.
		DMTParentProfileEntry entryProfile = getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE);
		if (entryProfile != null)
			return getModeSpecProfile((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry) entryProfile, profileKey);
		else
			return null;
	}

	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix) {
		// profileAid is null when no template entry is loaded and is passed on as it is.
		String profileAid = getProfileAid(aidPrefix);
		DMTParentProfileEntry profileEntry = ne.getProfileAgent(aidPrefix, profileAid);
		return profileEntry;
	}

	
	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix, String profileAid) {
		DMTParentProfileEntry profileEntry = ne.getProfileAgent(aidPrefix, profileAid);
		return profileEntry;
	}
	
	public DMTParentProfileEntry getProfileAgent(String profileAid) {
		// The prefix is derived from the aid itself; a null prefix returns null without any NE
		// lookup.
		AIDPrefix aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
		if (aidPrefix != null) {
			DMTParentProfileEntry profileEntry = ne.getProfileAgent(aidPrefix, profileAid);
			return profileEntry;
		}
		return null;
	}

	
	/**
	 * @param aidPrefix can be mode specific prefix or line specific prefix
	 * @return all DMT profiles entries of specific profile set
	 */
	public DMTParentProfileEntry[] getProfilesEntries(AIDPrefix aidPrefix) {
		// Returns null for a null prefix or when the NE has no set for it.
		if (aidPrefix != null) {
			DMTParentProfilesSet profilesSet = ne.getDMTProfilesSet(aidPrefix);
			if (profilesSet != null)
				return profilesSet.getProfilesEntries();
		}
		return null;
	}

	
	public boolean isProfileEditable(AIDPrefix aidPrefix, String profileAid) {
		// Reports editable when the NE has no profile set for the prefix.
		DMTParentProfilesSet profilesSet = ne.getDMTProfilesSet(aidPrefix);
		if (profilesSet != null){
			
			return profilesSet.isProfileEditable(profileAid);
		}
		return true;
	}
	
	@Override
	public boolean isCO() {
		return ne.isML700CO();
	}

	public Integer getHSLDpboEsel(DMTParentProfileEntry entry) {
		// Null for a null entry.
		if (entry != null)
			return entry.getHSLDpboEsel();
		return null;
	}
}
