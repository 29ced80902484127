/*
 * Backs a dialog that creates or edits a DMT template, a name plus a set of profile AIDs, on the
 * NE. In edit or view mode initFromView captures the selected template entry. The getters read
 * from that entry, while the setters store pending values that performEdit sends in a single
 * updateTemplateEntry call. The model also resolves profile entries by prefix and AID, including
 * mode-specific profiles referenced from a line-spec profile, and lists free template slots.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.metalight.DMTLineSpecProfilesSet;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTTemplateSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.DMTProfilesTabbedPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.DMTTemplatesView;

import java.util.ArrayList;
import java.util.List;

public class DMTTemplateDialogModel extends DialogModel
{

	/**
	 * Pending values for performEdit, written only by the setters; any left unset are passed as
	 * null.
	 */
	protected String templateAid;

	protected String templateName;

	private String rateProfile;

	private String lineScpecProfile;

	private String usPboProfile;

	private String dsPboProfile;

	private String rfiProfile;

	private String snrProfile;

	private String inpDelayProfile;
	
	private String virtualNoiseProfile;
	
	private String inmProfile;

	/**
	 * Set only in edit or view mode when the view has a selection; when it is null, the getters
	 * return null, or an empty string for the name.
	 */
	protected DMTTemplateSet.TemplateEntry templateEntry;

	private DMTTemplateSet dmtTemplateSet;

	public DMTTemplateDialogModel()
	{
		super();
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);

		// The selected entry is read only in edit or view mode, so a create dialog starts with no
		// entry.
		isEdit = isArgsContainEditOrView();
		if (isEdit)
		{
			IAgentEntity[] selectedEntities = ((DMTTemplatesView)view).getSelectedEntities();
			if (selectedEntities != null && selectedEntities.length > 0)
				templateEntry = ((DMTTemplatesView)view).getSelectedTemplateEntry();
		}

		super.initFromView(view);
		dmtTemplateSet = ne.getDMTTemplateSet();
	}
	
	public DMTTemplateSet.TemplateEntry[] getTemplateEntries() {
		return dmtTemplateSet.getTemplateEntries();
	}
	
	/**
	 * Tries slot numbers 1 through 10 and returns the AIDs, modifier plus "-" plus number, that
	 * the template set does not hold yet. For example, if slots 1 and 3 exist, the result has
	 * eight AIDs starting with slot 2.
	 */
	public List<String> getAvailableTemplates(){
		List<String> list = new ArrayList<>();
		String templateAid;
		for(int i=1;i<11;i++) {
			templateAid = CommandModifier.DMTTEMPLATE.getValue().toString()+"-"+i;
			if(dmtTemplateSet.getTemplate(templateAid) == null)
				list.add(templateAid);
			}
		return list;
		}
	
	@Override
	public boolean performEdit(){
		ne.getDMTTemplateSet().updateTemplateEntry(templateAid, templateName, rateProfile, lineScpecProfile, usPboProfile,
				dsPboProfile, rfiProfile, snrProfile, inpDelayProfile, virtualNoiseProfile, inmProfile);
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		String templateAid = getTemplateAid();
		if(templateAid != null) {
			return new Object[] {templateAid};
		}else {
			return new Object[] {};
		}
		
	}
	
	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	/**
	 * Reads the loaded entry, not the value stored by setTemplateAid.
	 */
	public String getTemplateAid() {
		if(templateEntry != null)
			return this.templateEntry.getTemplateAid();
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
		if(templateEntry != null) {
			return templateEntry.getName();
		}else {
			return "";
		}
		
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	public String getRateProfile() {
		if(templateEntry != null)
			return this.templateEntry.getRateProfile();
		return null;
	}
	
	public void setRateProfile(String rateProfile) {
		this.rateProfile = rateProfile;
	}
	
	public String getInmProfile() {
		if(templateEntry != null)
		return this.templateEntry.getInmProfile();
		return null;
	}
	public void setInmProfile(String InmProfile) {
		this.inmProfile = InmProfile;
	}
	
	public String getLineScpecProfile() {
		if(templateEntry != null)
		return this.templateEntry.getLineScpecProfile();
		return null;
	}
	public void setLineScpecProfile(String lineScpecProfile) {
		this.lineScpecProfile = lineScpecProfile;
	}
	
	public String getUsPboProfile() {
		if(templateEntry != null)
		return this.templateEntry.getUsPboProfile();
		return null;
	}
	public void setUsPboProfile(String usPboProfile) {
		this.usPboProfile = usPboProfile;
	}
	
	public String getDsPboProfile() {
		if(templateEntry != null)
		return this.templateEntry.getDsPboProfile();
		return null;
	}
	public void setDsPboProfile(String dsPboProfile) {
		this.dsPboProfile = dsPboProfile;
	}
	
	public String getRfiProfile() {
		if(templateEntry != null)
		return this.templateEntry.getRfiProfile();
		return null;
	}
	public void setRfiProfile(String rfiProfile) {
		this.rfiProfile = rfiProfile;
	}
	
	public String getSnrProfile() {
		if(templateEntry != null)
		return this.templateEntry.getSnrProfile();
		return null;
	}
	public void setSnrProfile(String snrProfile) {
		this.snrProfile = snrProfile;
	}
	
	public String getInpDelayProfile() {
		if(templateEntry != null)
		return this.templateEntry.getInpDelayProfile();	
		return null;
	}
	public void setInpDelayProfile(String inpDelayProfile) {
		this.inpDelayProfile = inpDelayProfile;
	}
	
	public String getVirtualNoiseProfile() {
		if(templateEntry != null)
			return this.templateEntry.getVirtualNoiseProfile();	
		return null;
	}
	public void setVirtualNoiseProfile(String virtualNoiseProfile) {
		this.virtualNoiseProfile = virtualNoiseProfile;
	}
	
	public String getProfileAid(AIDPrefix aidPrefix) {
		if(templateEntry != null)
			return this.templateEntry.getProfileAid(aidPrefix);
		return null;
	}
	
	/**
	 * Picks the line-spec field that matches the key. A key outside the five handled ones, or an
	 * empty field, gives null.
	 */
	public DMTParentProfileEntry getModeSpecProfile(DMTLineSpecProfilesSet.DMTLineSpecProfileEntry lineEntryProfile,DMTProfilesTabbedPanel.ProfileKey profileKey) {
		if(lineEntryProfile != null) {
			String modeProfileAid = null;
			
			if(DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)){
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile1st();
			}else if(DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)) {
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile2nd();
			}else if(DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)) {
				modeProfileAid = lineEntryProfile.getVdsl2ModeProfile3rd();
			}else if(DMTProfilesTabbedPanel.ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)) {
				modeProfileAid = lineEntryProfile.getAdsl2PlusModeProfileIndex();
			}else if(DMTProfilesTabbedPanel.ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) {
				modeProfileAid = lineEntryProfile.getAdsl2ModeProfileIndex();
			}
			if(modeProfileAid != null) {
				return ne.getProfileAgent(AIDPrefix.DMT_MODE_SPEC_PROFILE, modeProfileAid);
			}
		}
		return null;
	}
	/**
	 * Assumes an entry found under the line-spec prefix is a DMTLineSpecProfileEntry, as the cast
	 * requires.
	 */
	public DMTParentProfileEntry getModeSpecProfile(String lineProfileAid,DMTProfilesTabbedPanel.ProfileKey profileKey) {
		DMTParentProfileEntry lineEntry = this.getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE, lineProfileAid);
		if(lineEntry!=null) {
			return getModeSpecProfile((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)lineEntry,profileKey);
		}
		return null;
	}
	/**
	 * Uses the line-spec profile that the loaded template references.
	 */
	public DMTParentProfileEntry getModeSpecProfile(DMTProfilesTabbedPanel.ProfileKey profileKey) {
		DMTParentProfileEntry lineEntry = this.getProfileAgent(AIDPrefix.DMT_LN_SPEC_PROFILE);
		if(lineEntry!=null) {
			return getModeSpecProfile((DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)lineEntry,profileKey);
		}
		return null;
	}
	
	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix) {
		String profileAid = this.getProfileAid(aidPrefix);
		return ne.getProfileAgent(aidPrefix, profileAid);
	}
	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix,String profileAid) {
		return ne.getProfileAgent(aidPrefix, profileAid);
	}
	/**
	 * The prefix is derived from the AID itself; an AID with no recognised prefix gives null.
	 */
	public DMTParentProfileEntry getProfileAgent(String profileAid) {
		AIDPrefix aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
		if(aidPrefix != null) {
			return ne.getProfileAgent(aidPrefix, profileAid);
		}
		return null;
	}
	
	/**
	 * Returns null for a null prefix or when the NE has no set for it.
	 */
	public DMTParentProfileEntry[] getProfilesEntries(AIDPrefix aidPrefix) {
		if(aidPrefix != null) {
			DMTParentProfilesSet set = ne.getDMTProfilesSet(aidPrefix);
			if(set != null) {
				return set.getProfilesEntries();
			}
		}
		return null;
	}
	
	/**
	 * Defaults to editable when the NE has no set for the prefix.
	 */
	public boolean isProfileEditable(AIDPrefix aidPrefix,String profileAid) {
		DMTParentProfilesSet set = ne.getDMTProfilesSet(aidPrefix);
		if(set != null) {
			return set.isProfileEditable(profileAid);
		}
		return true;
	}
	
	@Override
	public boolean isCO() {
		return ne.isML700CO();
	}
	
	/**
	 * Null-safe wrapper: a missing entry gives null instead of throwing.
	 */
	public Integer getHSLDpboEsel(DMTParentProfileEntry entry) {
		if(entry != null)
			return entry.getHSLDpboEsel();
		return null;
	}
}
